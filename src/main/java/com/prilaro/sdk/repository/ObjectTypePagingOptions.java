package com.prilaro.sdk.repository;

import com.prilaro.sdk.metadata.ContentTypeId;

import java.io.Serializable;

/**
 * ObjectTypePagingOptions is a set of options specific to {@link BundleType} that allows you to
 * specify paging (PageNumber, and PageSize) for querying children or parents
 * 
 * @see BundleType
 */
@SuppressWarnings("serial")
public class ObjectTypePagingOptions implements Serializable
{
   /**
    * Only the page number and the total record count can change after construction. The other
    * fields are fixed by the constructor.
    */
   private ContentTypeId _contentTypeId;
   private int _pageNumber;
   private int _pageSize;
   private int _associationType;
   /**
    * Starts at 0 because the constructor does not set it. It holds a value only after
    * setTotalRecordCount is called.
    */
   private int _totalRecordCount;

   /** Association type used to retrieve the child bundles of a given parent bundle */
   public static final int ASSOC_TYPE_CHILD = 1;

   /** Association type used to retrieve the parent bundles of a given child bundle */
   public static final int ASSOC_TYPE_PARENT = 2;

   /**
    * Constructs a new ObjectTypePagingOptions object
    * 
    * @param contentTypeId contain the bundleTypeId |documentTypeId if related to a BundleType or
    *        the documentTypeId if related to a DocumentType
    * @param pageNumber The page number to retrieve.
    * @param pageSize Number of records per page.
    * @param associationType Either ASSOC_TYPE_CHILD for children or ASSOC_TYPE_PARENT for parents
    */
   public ObjectTypePagingOptions(ContentTypeId contentTypeId, int pageNumber, int pageSize, int associationType)
   {
      // Values are stored as given and not checked. For example, an association type other than 1
      // or 2 is kept unchanged.
      _contentTypeId = contentTypeId;
      _pageNumber = pageNumber;
      _pageSize = pageSize;
      _associationType = associationType;
   }

   /**
    * Returns the ContentTypeId
    * 
    * @return ContentTypeId - the ContentTypeId
    */
   public ContentTypeId getContentTypeId()
   {
      return _contentTypeId;
   }

   /**
    * Retruns the page number
    * 
    * @return int - the page number
    */
   public int getPageNumber()
   {
      return _pageNumber;
   }

   /**
    * Returns the page size
    * 
    * @return int - the page size
    */
   public int getPageSize()
   {
      return _pageSize;
   }

   /**
    * Returns the association type
    * 
    * @return int - ASSOC_TYPE_CHILD for children or ASSOC_TYPE_PARENT for parents
    */
   public int getAssociationType()
   {
      return _associationType;
   }

   /**
    * Gets the total number of records
    * 
    * @return int - the total number of records
    */
   public int getTotalRecordCount()
   {
      return this._totalRecordCount;
   }

   /**
    * Sets the total number of records
    * 
    * @param totalRecordCount parameter for setting
    */
   public void setTotalRecordCount(int totalRecordCount)
   {
      this._totalRecordCount = totalRecordCount;
   }

   /**
    * Sets the PageNumber
    * 
    * @param pageNumber parameter for setting
    */
   public void setPageNumber(int pageNumber)
   {
      // This is the only setter for paging input. It lets one options object step through pages
      // while keeping the same type, size and association.
      this._pageNumber = pageNumber;
   }
}
