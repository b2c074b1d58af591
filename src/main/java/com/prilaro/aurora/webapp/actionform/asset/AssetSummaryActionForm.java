/*
 * Holds display strings for one asset's summary (id, dates, owner, checked-out user, content type,
 * asset type) beside a ResourceSummaryVO. Struts calls reset() before filling the form.
 * getAssetDetailLinkParams combines the asset id with the VO's full path to build link parameters.
 */
package com.prilaro.aurora.webapp.actionform.asset;

import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class AssetSummaryActionForm extends AbstractActionForm  { 
      /**
       * Starts as a new instance and reset() replaces it with another, so getFullPath below has an
       * object to call unless setResourceSummaryVO was given null.
       */
      private ResourceSummaryVO resourceSummaryVO = new ResourceSummaryVO();
      private String assetId      = "";
      
      private String createDate   = "";
      private String modifiedDate = "";
      private String owner        = "";
      private String checkedOutBy        = "";
      private String contentType = "";
      private String assetType = "";

      public ResourceSummaryVO getResourceSummaryVO() {
        return this.resourceSummaryVO;
      }

      public void setResourceSummaryVO( ResourceSummaryVO resourceSummaryVO ) {
        this.resourceSummaryVO = resourceSummaryVO;
      }


      public String getOwner() {
              return owner;
      }

      public void setOwner(String owner) {
              this.owner = owner;
      }
      
      public String getCheckedOutBy() {
        return checkedOutBy;
      }

      public void setCheckedOutBy(String checkedOutBy) {
              this.checkedOutBy = checkedOutBy;
      }
      
      public String getAssetId() {
              return assetId;
      }

      public void setAssetId(String assetId) {
              this.assetId = assetId;
      }
      
      public String getCreateDate() {
        return createDate;
      }

      public void setCreateDate(String createDate) {
        this.createDate = createDate;
      }

      public String getModifiedDate() {
              return modifiedDate;
      }

      public void setModifiedDate(String modifiedDate) {
              this.modifiedDate = modifiedDate;
      }
      
    public void setContentType(String contentType) {
        this.contentType = contentType;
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
     * Replaces the VO and sets assetId, createDate, modifiedDate and checkedOutBy to ""; owner,
     * contentType and assetType keep their current values.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) { 
      this.resourceSummaryVO = new ResourceSummaryVO();
      this.assetId    = "";
      this.createDate = "";
      this.modifiedDate = "";
      this.checkedOutBy = "";
    }
    
    /**
     * Returns two entries: assetId as stored, and path read from the current VO's getFullPath().
     */
    public HashMap getAssetDetailLinkParams() {
        
        HashMap params = new HashMap();       
        params.put("assetId", assetId); 
        params.put("path", getResourceSummaryVO().getFullPath());
        return params;
    }
}
