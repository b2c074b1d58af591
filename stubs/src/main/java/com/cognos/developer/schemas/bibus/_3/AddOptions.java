/*
 * Stand-in for the reporting server SDK: the options of an add.
 */
package com.cognos.developer.schemas.bibus._3;

public class AddOptions {
	private UpdateActionEnum updateAction;

	public UpdateActionEnum getUpdateAction() {
		return updateAction;
	}

	public void setUpdateAction(UpdateActionEnum updateAction) {
		this.updateAction = updateAction;
	}
}
