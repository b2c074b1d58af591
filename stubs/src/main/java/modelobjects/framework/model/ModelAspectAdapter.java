// Stand-in for the modelobjects framework: reads and writes one aspect of the model objects that
// a ModelDescriptor describes.
package modelobjects.framework.model;

import java.beans.PropertyVetoException;

public abstract class ModelAspectAdapter {

	private final ModelAspectId modelAspectId;

	private final Class modelAspectType;

	public ModelAspectAdapter(ModelAspectId modelAspectId, Class modelAspectType) {
		this.modelAspectId = modelAspectId;
		this.modelAspectType = modelAspectType;
	}

	public ModelAspectId getModelAspectId() {
		return modelAspectId;
	}

	public Class getModelAspectType() {
		return modelAspectType;
	}

	protected abstract Object getAspectValue(Object modelObject, ModelObjectAdapter modelObjectAdapter);

	protected abstract void setAspectValue(Object modelObject, Object newAspectValue,
			ModelObjectAdapter modelObjectAdapter) throws PropertyVetoException;
}
