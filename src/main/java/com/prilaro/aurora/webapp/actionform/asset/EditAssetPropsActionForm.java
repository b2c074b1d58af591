/*
 * Holds a ResourceDetailVO, a list of bundle definitions and a task id, and reports how many
 * bundle definitions there are.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;

public class EditAssetPropsActionForm extends AbstractActionForm  {
    private ResourceDetailVO detail = null;
    private ArrayList bundleDefs = null;
    private boolean hasVersions = false;
    /**
     * Defaults to "" rather than null.
     */
    private String taskId = "";

    public void setDetail(ResourceDetailVO arg) {
        detail = arg;
    }
    
    public ResourceDetailVO getDetail() {
        return detail;
    }

    public void setBundleDefs(ArrayList bundleDefs) {
        this.bundleDefs = bundleDefs;
    }

    public ArrayList getBundleDefs() {
        return bundleDefs;
    }
    
    /**
     * bundleDefs starts as null, so setBundleDefs must have supplied a list before this is called.
     */
    public int getNumBundles() {
        return bundleDefs.size();
    }
    
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    
}
