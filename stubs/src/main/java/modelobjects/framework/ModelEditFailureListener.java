// Stand-in for the modelobjects framework: hears of edits that could not be applied.
package modelobjects.framework;

import java.util.EventListener;

public interface ModelEditFailureListener extends EventListener {

	void modelEditFailed(ModelEditFailureEvent event);
}
