/*
 * Extends ObjectProfileView_ with a view element id and a content type id, and chains every map
 * conversion to the parent so its properties and these travel in one map. initializeProps lets the
 * parent read first, then reads its own BigDecimal ids; serializeProps starts from the parent's
 * map, adds its own keys and copies the parent's view id again under atViewId. translateProps
 * likewise extends the parent's translation. equals and hashCode use only the two ids declared
 * here.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

public class ObjectProfileContentTypeView_ extends ObjectProfileView_ {

   public static final String VIEW_ELEMENT_ID = "viewElementId";
   public static final String CONTENT_TYPE_ID = "contentTypeId";
   public static final String ASSETTYPE_VIEW_ID = "atViewId";
   
   private ProfileViewId viewElementId;
   private ContentTypeId contentTypeId;

   public ProfileViewId getViewElementId() {
      return viewElementId;
   }

   public void setViewElementId(ProfileViewId newViewElementId) {
      this.viewElementId = newViewElementId;
   }

   public ContentTypeId getContentTypeId() {
      return contentTypeId;
   }

   public void setContentTypeId(ContentTypeId newContentTypeId) {
      this.contentTypeId = newContentTypeId;
   }

   /**
    * The parent is called before the empty check, so it sees the map even when nothing here will
    * be read.
    */
   public void initializeProps(HashMap props) {
      // let the parent read its own props first
      super.initializeProps(props);
      if (props.isEmpty())
         return;

      if (props.get(VIEW_ELEMENT_ID) != null)
         this.viewElementId = new ProfileViewId(TypeConverter.bigDecimalToLong((BigDecimal) (props.get(VIEW_ELEMENT_ID))));
      if (props.get(CONTENT_TYPE_ID) != null)
         this.contentTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal) (props.get(CONTENT_TYPE_ID))));
   }

   public HashMap serializeProps() {
      // The parent's map is extended in place, so the parent must return a non-null map that
      // accepts puts.
      HashMap props = super.serializeProps();

      if (viewElementId != null)
         props.put(VIEW_ELEMENT_ID, TypeConverter.idToBigDecimal(viewElementId));
      if (contentTypeId != null)
         props.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal(contentTypeId));
      // The parent's view id is stored a second time under the atViewId key, so both keys carry
      // the same value.
      if (this.getViewId() != null)
         props.put(ASSETTYPE_VIEW_ID, TypeConverter.idToBigDecimal(this.getViewId()));

      return props;
   }

   public static HashMap translateProps(HashMap source) {
      HashMap dest = ObjectProfileView_.translateProps(source);

      if (source.containsKey(VIEW_ELEMENT_ID))
         dest.put(VIEW_ELEMENT_ID, TypeConverter.idToBigDecimal((ProfileViewId) (source.get(VIEW_ELEMENT_ID))));
      if (source.containsKey(CONTENT_TYPE_ID))
         dest.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId) (source.get(CONTENT_TYPE_ID))));
      // An atViewId entry must hold a ProfileViewId for the cast to succeed.
      if (source.containsKey(ASSETTYPE_VIEW_ID))
         dest.put(ASSETTYPE_VIEW_ID, TypeConverter.idToBigDecimal((ProfileViewId) (source.get(ASSETTYPE_VIEW_ID))));

      return dest;

   }

   /**
    * Static, so it hides rather than overrides any parent getId; the id key seen depends on the
    * class named in the call.
    */
   public static String getId() {
      return VIEW_ELEMENT_ID;
   }

   public static String getIdClass() {
      return ProfileViewId.class.getSimpleName();
   }

   public ObjectId getIdObject() {
      return new ProfileViewId();
   }

   /**
    * Parent fields are ignored, so two objects with the same two ids are equal even if their
    * parent properties differ; hashCode uses the same two fields.
    */
   public boolean equals(Object other) {
      if (!(other instanceof ObjectProfileContentTypeView_))
         return false;

      ObjectProfileContentTypeView_ otherObj = (ObjectProfileContentTypeView_) other;

      if (Objects.equals(viewElementId, otherObj.viewElementId) && Objects.equals(contentTypeId, otherObj.contentTypeId))
         return true;

      return false;
   }

   public int hashCode() {
      return Objects.hash(viewElementId, contentTypeId);
   }

   /**
    * Appends to the parent's text, so the string shows inherited fields first.
    */
   public String toString() {
      String result = super.toString();

      result += "ViewElementId : " + (viewElementId != null ? viewElementId.toString() : "null") + "\n" + "ContentTypeId : " + (contentTypeId != null ? contentTypeId.toString() : "null") + "\n";
      return result;
   }
}
