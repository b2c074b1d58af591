/*
 * Exception for content-type associations that already exist, which can collect every duplicate
 * parent-to-child pair found so that all of them travel in one exception.
 */
package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.ArrayList;
import java.util.HashMap;

public class ContentTypeAssociationExistsException extends AuroraException
{
   /**
    * Maps each parent ContentTypeId to an ArrayList of its duplicate child ids; it starts empty
    * and is never reassigned.
    */
   private HashMap errors = new HashMap();

   /**
    * Class constructor.
    */
   public ContentTypeAssociationExistsException() {}

   /**
    * Class constructor.
    * 
    * @param exceptionMessage : Exception message.
    */
   public ContentTypeAssociationExistsException(String exceptionMessage) { super(exceptionMessage); }
   
   /**
   * Class constructor.
   *  
   * @param  original  The original exception
   */
   public ContentTypeAssociationExistsException(Exception original) { super(original); }

   /**
   * Class constructor.
   * 
   * @param exceptionMessage : Exception message.
   * @param original : Original exception.
   */
   public ContentTypeAssociationExistsException(String exceptionMessage, Exception original) { super(exceptionMessage,original); }
      
   /**
    * Appends the child to the parent's list and creates the list on first use; the same child
    * added twice appears twice.
    */
   public void addDuplicateAssociation(ContentTypeId parent,ContentTypeId child) {
      ArrayList c = (ArrayList) errors.get(parent);
      if (c==null) c = new ArrayList();
      c.add(child);
      errors.put(parent,c);
   }
   
   /**
    * Returns the map itself rather than a copy, so changes made by a caller show up in this
    * exception.
    */
   public HashMap getDuplicateAssociations() {
      return errors;
   }
}
