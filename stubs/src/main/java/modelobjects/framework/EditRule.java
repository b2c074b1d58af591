// Stand-in for the modelobjects framework: whether the views bound to a model aspect may edit it.
package modelobjects.framework;

public final class EditRule {

	public static final EditRule ALWAYS = new EditRule(true);

	public static final EditRule NEVER = new EditRule(false);

	private final boolean editable;

	private EditRule(boolean editable) {
		this.editable = editable;
	}

	boolean isEditable() {
		return editable;
	}
}
