package com.prilaro.sdk.repository;

import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.ContentTypeOptions;

import java.io.Serializable;
import java.util.List;

/**
 * An options class for abstract delete operations in the repository
 * services.
 *
 */
public abstract class DeleteOptions implements Serializable
{
   private SetId setId;
   
   /**
    * Each options object owns one ContentTypeOptions. The include and exclude methods change it in
    * place, and getContentTypeOptions returns this same instance, so caller edits affect this
    * object.
    */
   private ContentTypeOptions ctOptions = new ContentTypeOptions();
   
   public SetId getSetId()
   {
      return  setId;
   }
   
   public void setSetId(SetId setId)
   {
      this.setId = setId;
   }
   
   /**
    * A delete is hierarchical exactly when a set id is present. Passing null to setSetId makes it
    * non-hierarchical again.
    */
   public boolean isHierarchical()
   {
      //if set is specified, then delete is hierarchical
      //otherwise, not
      if (setId!= null)
      {
         return true;
      }         

      return false;
   } 

   /**
    * The delete content types options
    */
   public ContentTypeOptions getContentTypeOptions()
   {
      return this.ctOptions;
   }
   
   /**
    * The list of content types
    */
   public List getContentTypesToInclude()
   {
      // Returns whatever list the ContentTypeOptions holds; this class makes no copy.
      return this.ctOptions.getContentTypesToInclude();
   }
   
   /**
    * Disallow updates for the passed content type
    * 
    * @param contentTypeId Content type that should not be allowed to be updated
    *             as part of the delete operation
    */
   public void excludeContentType(ContentTypeId contentTypeId)
   {
      this.ctOptions.hideContentType(contentTypeId);
   }
   
   /**
    * Disallow updates for the passed content types
    * 
    * @param contentTypeIds The content types that should not be allowed to be updated
    *             as part of the delete operation
    */
   public void excludeContentTypes(List contentTypeIds)
   {
      this.ctOptions.hideContentTypes(contentTypeIds);
   }
   
   /**
    * Allow updates for the passed content type
    * 
    * @param contentTypeId Content type that should be allowed to be updated
    *             as part of the delete operation
    */
   public void includeContentType(ContentTypeId contentTypeId)
   {
      this.ctOptions.includeContentType(contentTypeId);
   }
   
   /**
    * Allow updates for the passed content types
    * 
    * @param contentTypeIds The content types that should be allowed to be updated
    *             as part of the delete operation
    */
   public void includeContentTypes(List contentTypeIds)
   {
	   this.ctOptions.includeContentTypes(contentTypeIds);
   }
}
