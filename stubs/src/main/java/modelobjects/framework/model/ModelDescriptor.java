// Stand-in for the modelobjects framework: describes a kind of model object by its aspects.
// Each descriptor is registered under its edit type key (the model class unless one is given),
// which is how edit forms and lookups find it.
package modelobjects.framework.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelDescriptor {

	private static final Map registry = new HashMap();

	private final Class modelType;

	private final Object editTypeKey;

	private final List aspectAdapters = new ArrayList();

	private ModelObjectPropagator modelObjectPropagator;

	public ModelDescriptor(Class modelType, Object editTypeKey) {
		this.modelType = modelType;
		this.editTypeKey = editTypeKey == null ? modelType : editTypeKey;
		synchronized (registry) {
			registry.put(this.editTypeKey, this);
		}
	}

	/**
	 * Null when no descriptor is registered under the key.
	 */
	public static ModelDescriptor forEditTypeKey(Object editTypeKey) {
		synchronized (registry) {
			return (ModelDescriptor) registry.get(editTypeKey);
		}
	}

	public static ModelDescriptor forClass(Class modelType) {
		return forEditTypeKey(modelType);
	}

	public Class getModelType() {
		return modelType;
	}

	public Object getEditTypeKey() {
		return editTypeKey;
	}

	public ModelAspectAdapter[] getModelAspectAdapters() {
		return (ModelAspectAdapter[]) aspectAdapters.toArray(new ModelAspectAdapter[aspectAdapters.size()]);
	}

	/**
	 * An adapter added under an existing aspect id replaces the earlier one.
	 */
	public void addModelAspectAdapter(ModelAspectAdapter aspectAdapter) {
		ModelAspectAdapter old = findModelAspectAdapter(aspectAdapter.getModelAspectId());
		if (old != null) {
			aspectAdapters.set(aspectAdapters.indexOf(old), aspectAdapter);
		} else {
			aspectAdapters.add(aspectAdapter);
		}
	}

	public ModelAspectAdapter getModelAspectAdapter(ModelAspectId aspectId) {
		ModelAspectAdapter adapter = findModelAspectAdapter(aspectId);
		if (adapter == null) {
			throw new IllegalArgumentException("no aspect " + aspectId + " in " + modelType.getName());
		}
		return adapter;
	}

	private ModelAspectAdapter findModelAspectAdapter(ModelAspectId aspectId) {
		for (int i = 0; i < aspectAdapters.size(); i++) {
			ModelAspectAdapter adapter = (ModelAspectAdapter) aspectAdapters.get(i);
			if (adapter.getModelAspectId() == aspectId) {
				return adapter;
			}
		}
		return null;
	}

	public ModelObjectAdapter makeModelObjectAdapter(Object modelObject) {
		return new ModelObjectAdapter(this, modelObject);
	}

	public ModelObjectPropagator getModelObjectPropagator() {
		return modelObjectPropagator;
	}

	public void setModelObjectPropagator(ModelObjectPropagator modelObjectPropagator) {
		this.modelObjectPropagator = modelObjectPropagator;
	}
}
