// Stand-in for the modelobjects framework: binds one view component to one model aspect through
// a ModelEditMediator, which shows the aspect's value in the view and writes the view's value
// back when the edit is applied. Subclasses adapt particular components.
package modelobjects.framework;

import java.awt.Component;

import modelobjects.framework.model.ModelAspectId;

public abstract class ViewAspectAdapter {

	private final ModelAspectId modelAspectId;

	private final Component viewComponent;

	private final EditRule editRule;

	private final ViewValueConverter converter;

	private final ModelEditMediator mediator;

	boolean changed;

	/**
	 * A null edit rule makes a view that only shows the value; a null converter passes values
	 * through unchanged.
	 */
	protected ViewAspectAdapter(ModelAspectId modelAspectId, Component viewComponent, EditRule editRule,
			ViewValueConverter converter, ModelEditMediator mediator) {
		this.modelAspectId = modelAspectId;
		this.viewComponent = viewComponent;
		this.editRule = editRule;
		this.converter = converter;
		this.mediator = mediator;
		mediator.addViewAspectAdapter(this);
	}

	public ModelAspectId getModelAspectId() {
		return modelAspectId;
	}

	public Component getViewComponent() {
		return viewComponent;
	}

	protected abstract Object getViewValue() throws ViewValueConversionException;

	protected abstract void setViewValue(Object viewValue);

	/**
	 * Called by the subclasses' listeners when the view's value changes.
	 */
	protected void viewValueChanged() {
		if (!mediator.loading) {
			changed = true;
		}
	}

	boolean isEditable() {
		return editRule != null && editRule.isEditable();
	}

	Object getModelValue() throws ViewValueConversionException {
		Object viewValue = getViewValue();
		return converter == null ? viewValue : converter.viewValueToModel(viewValue);
	}

	void showModelValue(Object modelValue) throws ViewValueConversionException {
		setViewValue(converter == null ? modelValue : converter.modelValueToView(modelValue));
	}

	void setViewEnabled(boolean enabled) {
		if (editRule != null) {
			viewComponent.setEnabled(enabled && editRule.isEditable());
		}
	}
}
