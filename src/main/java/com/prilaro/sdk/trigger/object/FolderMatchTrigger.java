/*
 * Fires when a resource's parent folder path matches the folder.path attribute under a scope of
 * self or recursive. The parent folder is loaded without versions and cached in the trigger
 * context under its id, so resources sharing a parent in one call load it only once.
 */
package com.prilaro.sdk.trigger.object;

import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.common.OpenpagesException;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceOptions;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.trigger.TriggerException;
import com.prilaro.sdk.trigger.object.TriggerConstants.ResourceTriggerConstants;

import java.util.ArrayList;
import java.util.Map;

public class FolderMatchTrigger extends AbstractResourceTrigger {

    public static String ATTR_FOLDER_PATH = "folder.path";
    public static String ATTR_SCOPE = "scope";

    public FolderMatchTrigger(Map<String, Object> triggerAttrs) {
	super(triggerAttrs);
    }


    @Override
    public boolean isApplicable(OpenpagesSession session, Resource res) throws Exception {
	try {
	// Both attributes are read on each call rather than in the constructor.
	String scopeFolderPath = getGoodTriggerAttribute(ATTR_FOLDER_PATH);
	String scope = getGoodTriggerAttribute(ATTR_SCOPE);
	
	ResourceSummary parentFolderSummary = 
	    (ResourceSummary)getContext().getContextAttribute(ResourceTriggerConstants.CONTEXT_ATTR_PARENT_FOLDER+res.getParentFolderId());
	if (parentFolderSummary == null) {
	    ResourceOptions ro = new SysResourceOptions(); // versions are not needed for the parent folder
	    ro.setRetrieveVersions(0);
	    Resource parentResource = session.getRepositoryService().getResource(res.getParentFolderId(), ro);
	    parentFolderSummary = parentResource;
	    getContext().addContextAttribute(ResourceTriggerConstants.CONTEXT_ATTR_PARENT_FOLDER+res.getParentFolderId(), parentFolderSummary);
	}

	// Scope is matched case-insensitively. self needs an exact path; recursive matches the folder
	// itself or any path below it, e.g. "/A/B" matches "/A".
	if (scope.equalsIgnoreCase("self")) {
	    return parentFolderSummary.getFullPath().equals(scopeFolderPath);
	} else if (scope.equalsIgnoreCase("recursive")){
	    String parentPath = parentFolderSummary.getFullPath();
	    // The slash is appended before the prefix test so "/A" does not match a sibling such as
	    // "/AB"; a configured "/A/" already ends in one and is used as is.
	    return parentPath.equals(scopeFolderPath)
		|| parentPath.startsWith(scopeFolderPath.endsWith("/") ? scopeFolderPath : scopeFolderPath + "/");
	} else {
	    // Any other scope value is reported through the unknown-error key with the scope in the
	    // message.
	    throwException(TriggerConstants.UNKNOWN_TRIGGER_ERROR_KEY, new ArrayList<Object>(), new Exception("Invalid scope:  "+scope), session);
	}


	    }catch(OpenpagesException ope) {
		// Repository failures keep their message, parameters and cause; everything else goes
		// through the unknown-error key.
		throw new TriggerException(ope.getErrorMessage(), ope.getParameters(), ope.getOriginalCause());
	    }catch (Throwable t) {
		throwException(TriggerConstants.UNKNOWN_TRIGGER_ERROR_KEY, new ArrayList<Object>(), t, session);
	    }
	    return false;
    }

}
