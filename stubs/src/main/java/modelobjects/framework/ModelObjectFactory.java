// Stand-in for the modelobjects framework: makes the new model objects that an editor adds;
// null when none is made (for example when the user cancels).
package modelobjects.framework;

public interface ModelObjectFactory {

	Object createNewInstance();
}
