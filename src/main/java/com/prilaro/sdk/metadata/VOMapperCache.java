/*
 * A set of process-wide static maps that link metadata SDK objects to the value objects they were
 * built from, so code that converts a value object can reuse an earlier result. Each pair of
 * methods reads or writes one map, and the key is the id taken from the value object rather than
 * the value object itself. Any two value objects that return equal ids therefore share one entry.
 * A getter returns null until the matching setter has stored something for that id.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.common.valueobject.FileExtensionVO;
import com.prilaro.aurora.common.valueobject.MimeTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;

import java.util.HashMap;

/**
 * Caches metadata objects keyed by the ids of their value objects.
 */
public class VOMapperCache {

    /**
     * Returns null when no BundleType was stored for this bundle definition id; a null value
     * object throws NullPointerException when its id is read.
     */
    public static BundleType getBundleType(BundleDefinitionVO val) {
        return (BundleType)bundleTypeCache.get(val.getBundleDefId());
    }

    /**
     * Storing under an id that is already present replaces the earlier BundleType, so the last
     * writer wins.
     */
    public static void setBundleType(BundleDefinitionVO key, BundleType val) {
        bundleTypeCache.put(key.getBundleDefId(), val);
    }

    /**
     * Reads the summary by the asset type id, the same key that setContentTypeSummary writes.
     */
    public static ContentTypeSummary getContentTypeSummary(AssetTypeVO val) {
        return (ContentTypeSummary)contentTypeSummaryCache.get(val.getAssetTypeId());
    }

    public static void setContentTypeSummary(AssetTypeVO key, ContentTypeSummary val) {
        contentTypeSummaryCache.put(key.getAssetTypeId(), val);
    }

    public static EnumType getEnumType(EnumTypeVO val) {
        return (EnumType)enumTypeCache.get(val.getEnumTypeId());
    }

    public static void setEnumType(EnumTypeVO key, EnumType val) {
        enumTypeCache.put(key.getEnumTypeId(), val);
    }

    public static EnumVal getEnumVal(EnumValVO val) {
        return (EnumVal)enumValCache.get(val.getEnumValId());
    }

    public static void setEnumVal(EnumValVO key, EnumVal val) {
        enumValCache.put(key.getEnumValId(), val);
    }

    /**
     * Reads the summary by the content type id, the same key that setFileTypeSummary writes.
     */
    public static FileTypeSummary getFileTypeSummary(ContentTypeVO val) {
        return (FileTypeSummary)fileTypeSummaryCache.get(val.getContentTypeId());
    }

    public static void setFileTypeSummary(ContentTypeVO key, FileTypeSummary val) {
        fileTypeSummaryCache.put(key.getContentTypeId(), val);
    }
    
    /**
     * Lookup depends on the equals and hashCode of whatever getPropertyDefId returns; a different
     * value object with an equal id gets the same PropertyType.
     */
    public static PropertyType getPropertyType(PropertyDefinitionVO val) {
        return ((PropertyType)propertyTypeCache.get(val.getPropertyDefId()));
    }

    public static void setPropertyType(PropertyDefinitionVO key, PropertyType val) {
        propertyTypeCache.put(key.getPropertyDefId(), val);
    }

    public static MimeType getMimeType(MimeTypeVO val) {
        return (MimeType)mimeTypeCache.get(val.getMimeTypeId());
    }

    public static void setMimeType(MimeTypeVO key, MimeType val) {
        mimeTypeCache.put(key.getMimeTypeId(), val);
    }

    public static FileExtension getFileExtension(FileExtensionVO val) {
        return (FileExtension)fileExtensionCache.get(val.getFileExtensionId());
    }

    public static void setFileExtension(FileExtensionVO key, FileExtension val) {
        fileExtensionCache.put(key.getFileExtensionId(), val);
    }

    /**
     * These maps are untyped, so each getter casts its result; the typed setter parameters keep
     * each map holding a single kind of value. The maps are static, so every caller in the class
     * loader shares them, and entries stay until they are replaced.
     */
    private static HashMap bundleTypeCache = new HashMap();
    private static HashMap contentTypeSummaryCache = new HashMap();
    private static HashMap contentTypeNodeCache = new HashMap();
    private static HashMap enumTypeCache = new HashMap();
    private static HashMap enumValCache = new HashMap();
    private static HashMap fileTypeSummaryCache = new HashMap();
    private static HashMap propertyTypeCache = new HashMap();
    private static HashMap mimeTypeCache = new HashMap();
    private static HashMap fileExtensionCache = new HashMap();
}
