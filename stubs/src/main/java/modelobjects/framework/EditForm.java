// Stand-in for the modelobjects framework: a form component that edits the model objects of one
// ModelDescriptor through its ModelEditMediator.
package modelobjects.framework;

import java.awt.Component;

import modelobjects.framework.model.ModelDescriptor;

public class EditForm {

	private final ModelDescriptor modelDescriptor;

	private final Component formComponent;

	private final ModelEditMediator modelEditMediator;

	public EditForm(ModelDescriptor modelDescriptor, Component formComponent, ModelEditMediator modelEditMediator) {
		this.modelDescriptor = modelDescriptor;
		this.formComponent = formComponent;
		this.modelEditMediator = modelEditMediator;
	}

	public Component getFormComponent() {
		return formComponent;
	}

	ModelDescriptor getModelDescriptor() {
		return modelDescriptor;
	}

	ModelEditMediator getModelEditMediator() {
		return modelEditMediator;
	}
}
