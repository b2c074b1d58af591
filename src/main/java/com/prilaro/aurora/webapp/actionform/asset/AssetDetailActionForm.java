/*
 * Holds what the asset detail page reads and writes: the detail value object, a job status object,
 * flags about versions, renditions and checkout, several lists, and some text fields. Each value
 * is stored through its own setter and read back through a getter. Apart from the upper-casing in
 * setContentType, setters store the argument as given, so a list passed in is the same object the
 * page later reads. getRecentVersion combines three flags set separately. The two parameter-map
 * methods dereference the stored detail and rendition-source objects, so those must be filled in
 * before either map is requested.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Backs the asset detail page: the detail value object, lists of versions, renditions, bundles and
 * ACLs, and checkout state.
 */
public class AssetDetailActionForm extends AbstractActionForm {
    /**
     * Object and list fields start non-null, so a page can read them before they are loaded.
     */
    private ResourceDetailVO detail = new ResourceDetailVO();
    /**
     * Starts as a fresh object, like detail, so getJobStatusVO returns non-null until a caller
     * passes null to the setter.
     */
    private SGJobStatusVO jobStatusVO = new SGJobStatusVO();
    private boolean checkedOutByCurrentUser = false;
    private boolean isCheckedOutVersion = false;
    private boolean formEnabled = false;
    /**
     * Exposed as the bean property isOlderVersion through setIsOlderVersion and getIsOlderVersion,
     * not under its field name.
     */
    private boolean olderVersion = false;
    /**
     * hasVersions and hasBundles are set on their own and are never computed from the versions or
     * bundles lists, so a caller must keep each flag in step with its list.
     */
    private boolean hasVersions = false;
    private boolean isRendition = false;
    private boolean hasBundles = false;
    private ArrayList versions = new ArrayList();
    private ArrayList renditions = new ArrayList();
    private ArrayList bundles = new ArrayList();
    private ArrayList acls = new ArrayList();

    /**
     * publishDetails and ruleList are only stored and returned here; no other method in this class
     * reads them.
     */
    private ArrayList publishDetails = new ArrayList();
    private ArrayList ruleList = new ArrayList();

    private String versionNumber = "";
    /**
     * Holds the checking-out user as text; it is not compared with anything here, and
     * checkedOutByCurrentUser is set separately rather than derived from it.
     */
    private String checkedOutBy = "";

    private String contentType = "";
    private String assetType = "";
    private String owner = "";
    private String creationDate = "";
    /**
     * getSourceDetailParams reads this object's id and path, so passing null to setRenditionSource
     * makes that method throw a NullPointerException.
     */
    private ResourceSummaryVO renditionSource = new ResourceSummaryVO();

    /**
     * Defaults to an empty string, so the taskId entry in getSourceDetailParams is present even if
     * setTaskId is never called.
     */
    private String taskId = "";

    public void setRenditionSource(ResourceSummaryVO sum) {
        renditionSource = sum;
    }

    public ResourceSummaryVO getRenditionSource() {
        return renditionSource;
    }

    public void setDetail(ResourceDetailVO d) {
        detail = d;
    }

    public ResourceDetailVO getDetail() {
        return detail;
    }


    public void setJobStatusVO(SGJobStatusVO jobStatusVO) {
        this.jobStatusVO = jobStatusVO;
    }

    public SGJobStatusVO getJobStatusVO() {
        return jobStatusVO;
    }

    public boolean getIsCheckedOutVersion() {
        return isCheckedOutVersion;
    }

    public void setIsCheckedOutVersion(boolean arg) {
        this.isCheckedOutVersion = arg;
    }

    /**
     * True only for a non-rendition that is either not an older version or is the checked-out
     * version. Example: an older, checked-out, non-rendition version gives true; any rendition
     * gives false.
     */
    public boolean getRecentVersion() {
        boolean retval = false;

        // Another trace: not a rendition, not older, not checked out gives true through the first
        // operand of the OR. An older version that is not checked out gives false.
        if ((!isRendition) && (olderVersion == false || isCheckedOutVersion)) {
            retval = true;
        }

        return retval;
    }

    public boolean getCheckedOutByCurrentUser() {
        return checkedOutByCurrentUser;
    }

    public void setCheckedOutByCurrentUser(boolean arg) {
        this.checkedOutByCurrentUser = arg;
    }

    public void setVersions(ArrayList versions) {
        this.versions = versions;
    }

    public ArrayList getVersions() {
        return versions;
    }

    public boolean getHasVersions() {
        return hasVersions;
    }

    public void setHasVersions(boolean arg) {
        this.hasVersions = arg;
    }

    public void setIsOlderVersion(boolean arg) {
        this.olderVersion = arg;
    }

    public boolean getIsOlderVersion() {
        return olderVersion;
    }

    public void setIsRendition(boolean arg) {
        this.isRendition = arg;
    }

    public boolean getIsRendition() {
        return isRendition;
    }

    public void setVersionNumber(String arg) {
        this.versionNumber = arg;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setRenditions(ArrayList renditions) {
        this.renditions = renditions;
    }

    public ArrayList getRenditions() {
        return renditions;
    }

    /**
     * Stores the argument as the bundle list.
     */
    public void setBundles(ArrayList renditions) {
        this.bundles = renditions;
    }

    public ArrayList getBundles() {
        return bundles;
    }

    public boolean getHasBundles() {
        return hasBundles;
    }

    public void setHasBundles(boolean arg) {
        this.hasBundles = arg;
    }

    public void setContentType(String contentType) {
        // Upper-cases the content type, so "pdf" is stored as "PDF". Null stays null.
        this.contentType = (contentType == null) ? contentType : contentType.toUpperCase();
    }

    public String getContentType() {
        return contentType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getAssetType() {
        return assetType;
    }

    /**
     * Takes the name as a plain string with no null or empty check, so a null argument replaces
     * the empty default.
     */
    public void setCheckedOutBy(String checkedout) {
        this.checkedOutBy = checkedout;
    }

    public String getCheckedOutBy() {
        return checkedOutBy;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }
    
	/**
	 * Stored as text exactly as supplied; no date parsing or formatting happens here.
	 */
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getCreationDate() {
		return creationDate;
	}

    public void setAcls(ArrayList acls) {
        this.acls = acls;
    }

    public ArrayList getAcls() {
        return acls;
    }
    
    public void setPublishDetails(ArrayList publishDetails) {
        this.publishDetails = publishDetails;
    }

    public ArrayList getPublishDetails() {
        return publishDetails;
    }
    
    public void setRuleList(ArrayList ruleList) {
        this.ruleList = ruleList;
    }

    public ArrayList getRuleList() {
        return ruleList;
    }
    
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    
    /**
     * Link parameters for the rendition's source asset. The id becomes text through "" +
     * concatenation. The file name comes from this asset's own summary, not from the source.
     */
    public HashMap getSourceDetailParams() {
        HashMap params = new HashMap();
        // Needs the rendition source's resource id to be set, because getId is called on it
        // directly.
        params.put("assetId", ""+renditionSource.getResourceId().getId());
        params.put("path", renditionSource.getFullPath());
        params.put("taskId", taskId);
        // Calls getSummary on detail with no null check, so a detail object without a summary
        // makes this throw a NullPointerException.
        params.put("filename", detail.getSummary().getName());
        
        return params;
    }
    
    /**
     * Link parameters for the current asset. parentFolderId is filled from the parent folder's id.
     */
    public HashMap getRecentVersionParams() {
        HashMap params = new HashMap();    
        // Unlike the source parameters, this map carries no taskId and adds parentFolderId. Each
        // entry calls detail.getSummary() again instead of keeping it in a local variable.
        params.put("assetId", ""+detail.getSummary().getResourceId().getId());
        params.put("path", detail.getSummary().getFullPath());
        params.put("filename", detail.getSummary().getName());
        // getParentFolderId is dereferenced directly, so an asset summary without a parent folder
        // id makes this method throw a NullPointerException.
        params.put("parentFolderId", ""+detail.getSummary().getParentFolderId().getId());
        return params;
    }
    
	/**
	 * Bean property isFormEnabled, matching setIsFormEnabled.
	 */
	public boolean getIsFormEnabled() {
		return formEnabled;
	}
	
	public void setIsFormEnabled(boolean formEnabled) {
		this.formEnabled = formEnabled;
	}
 
}
