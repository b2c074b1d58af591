// Stand-in for the modelobjects framework: hears of model objects created, edited or deleted.
package modelobjects.framework;

import java.util.EventListener;

public interface ModelEditListener extends EventListener {

	void modelCreated(ModelEditEvent event);

	void modelDeleted(ModelEditEvent event);

	void modelEdited(ModelEditEvent event);
}
