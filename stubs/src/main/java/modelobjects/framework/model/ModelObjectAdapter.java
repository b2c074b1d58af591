// Stand-in for the modelobjects framework: one model object seen through its ModelDescriptor,
// with its aspect values and annotation values (data kept for the object by the editors).
package modelobjects.framework.model;

import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Map;

public class ModelObjectAdapter {

	private final ModelDescriptor modelDescriptor;

	private final Object modelObject;

	private final Map annotations = new HashMap();

	ModelObjectAdapter(ModelDescriptor modelDescriptor, Object modelObject) {
		this.modelDescriptor = modelDescriptor;
		this.modelObject = modelObject;
	}

	public Object getModelObject() {
		return modelObject;
	}

	public ModelDescriptor getModelDescriptor() {
		return modelDescriptor;
	}

	public Object getAspectValue(ModelAspectId aspectId) {
		return modelDescriptor.getModelAspectAdapter(aspectId).getAspectValue(modelObject, this);
	}

	public void setAspectValue(ModelAspectId aspectId, Object newValue) throws PropertyVetoException {
		modelDescriptor.getModelAspectAdapter(aspectId).setAspectValue(modelObject, newValue, this);
	}

	public Object getAnnotationAspectValue(ModelAspectId aspectId) {
		return annotations.get(aspectId);
	}

	public void setAnnotationAspectValue(ModelAspectId aspectId, Object value) {
		annotations.put(aspectId, value);
	}
}
