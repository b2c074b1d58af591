/*
 * Adds no members; the getResourceId used by ResourceDetailAction is inherited from its base form.
 */
package com.prilaro.aurora.webapp.tiles.resource;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

public final class ResourceDetailActionForm extends AbstractActionForm {
	
}
