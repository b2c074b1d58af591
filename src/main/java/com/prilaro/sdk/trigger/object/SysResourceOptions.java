/*
 * Resource options subclass with no added members, used by the trigger classes for their
 * repository lookups.
 */
package com.prilaro.sdk.trigger.object;

import com.prilaro.sdk.repository.ResourceOptions;

public class SysResourceOptions extends ResourceOptions {

	private static final long serialVersionUID = 525727305495910514L;

}
