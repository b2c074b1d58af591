package com.prilaro.aurora.webapp.actionform.asset;

/**
 * Form bean for the <code>undoCheckOut</code> action. The only operation is to perform an undo of a checkout
 * on the Resource.
 */
public final class UndoCheckOutActionForm extends AssetIdActionForm {
}
