/*
 * Holds one version's ResourceVersionVO together with a comment, a name and a task id, and builds
 * from them the parameter map for a link to that version.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.HashMap;

public class AssetDetailVersionForm extends AbstractActionForm {

    private ResourceVersionVO versionVo = null;
    private String comment = null;
    /**
     * name and taskId default to "", so the map built below holds empty strings, not nulls, when
     * they were never set.
     */
    private String name = "";
    private String taskId = "";

    public void setResourceVersionVo(ResourceVersionVO vo) {
        this.versionVo = vo;
    }

    public ResourceVersionVO getVersionVo() {
        return versionVo;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    
    /**
     * Builds four entries: assetId and versionId from the VO's ids, turned into strings by
     * concatenation with "", then taskId and filename from the fields. A VO must have been set
     * first, since both ids are read from it.
     */
    public HashMap getVersionDetailParams() {
        
        HashMap urlParams = new HashMap();    
        urlParams.put("assetId", ""+versionVo.getResourceId().getId());
        urlParams.put("versionId", ""+versionVo.getVersionId().getId());
        urlParams.put("taskId", taskId);
        urlParams.put("filename", name);
        return urlParams;
    }

}
