// Stand-in for the modelobjects framework: told when an edit form creates, changes or deletes a
// model object, so the change can be carried on (for example to a server).
package modelobjects.framework.model;

public interface ModelObjectPropagator {

	void propagateModelCreation(ModelObjectAdapter modelObjectAdapter) throws ModelPropagationException;

	void propagateModelDeletion(ModelObjectAdapter modelObjectAdapter) throws ModelPropagationException;

	void propagateModelEdit(ModelObjectAdapter modelObjectAdapter) throws ModelPropagationException;
}
