// Stand-in for the modelobjects framework: an aspect that can be shown but not changed.
package modelobjects.framework.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

public abstract class ReadonlyModelAspectAdapter extends ModelAspectAdapter {

	public ReadonlyModelAspectAdapter(ModelAspectId modelAspectId, Class modelAspectType) {
		super(modelAspectId, modelAspectType);
	}

	protected void setAspectValue(Object modelObject, Object newAspectValue, ModelObjectAdapter modelObjectAdapter)
			throws PropertyVetoException {
		String name = getModelAspectId().getName();
		throw new PropertyVetoException(name + " is read-only",
				new PropertyChangeEvent(modelObject, name, null, newAspectValue));
	}
}
