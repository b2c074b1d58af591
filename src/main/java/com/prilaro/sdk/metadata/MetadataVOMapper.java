package com.prilaro.sdk.metadata;

import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.common.valueobject.FileExtensionVO;
import com.prilaro.aurora.common.valueobject.MimeTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps value objects as defined within the client-server layer to the sdk layer
 * and back.
 *
 */
public class MetadataVOMapper {

	//Thread local VOMapper Cache
	private static ThreadLocal MAPPER_CACHE = new ThreadLocal();
	
	/**
	* Sets VO Mapper cache for the current request processing thread.
	*/
	public static void setVOMapperCache(VOMapperCache vom){
		// The cache belongs to the calling thread only and stays until it is set again. Passing
		// null turns caching off for this thread's later mapping calls.
		MAPPER_CACHE.set(vom);
	}
	
	/**
	 * Gets VO Mapper cache for the current request processing thread.
	 */
	public static VOMapperCache getVOMapperCache(){
		// Returns null on a thread where nothing was set. The mapping methods treat null as "build
		// a new object each time".
		return (VOMapperCache)MAPPER_CACHE.get();
	}
	
    /**
     * Returns null for null input. With a cache on this thread, a VO that was already mapped gives
     * back the same BundleType, so changes made through one reference show through every other.
     * Without a cache, each call builds a new object.
     */
    public static BundleType getBundleType(final BundleDefinitionVO bundleVO) {
        if ( bundleVO == null ){
            return null;
        }
    	VOMapperCache cache = getVOMapperCache();
    	if(cache!=null)
    	{
    		// The lookup and store use VOMapperCache's static methods. The instance fetched above
    		// only decides whether caching is used at all.
    		BundleType bt = VOMapperCache.getBundleType(bundleVO);
    		if(bt==null)
    		{
    			bt = new BundleType(bundleVO);
    			VOMapperCache.setBundleType(bundleVO,bt);
    		}
    		return bt;
    	}
    	else
    	{
	    	return new BundleType(bundleVO);
    	}
    }

    /**
     * Hands back the VO held inside the sdk object; it is not rebuilt from the object's fields.
     */
    public static BundleDefinitionVO getBundleDefinitionVO(final BundleType sdkObject) {
        if ( sdkObject == null ){
            return null;
        }
        return sdkObject.getBundleDefinitionVO();
    }
    
    /**
     * Returns a list of BundleType from the list of BundleDefinitionVOs
     * @param bundleVOList
     * @return
     */
    public static ArrayList getBundleTypeList(final ArrayList bundleVOList)
    {
        // A null list throws NullPointerException. A null element maps to a null entry, so the
        // result keeps the input's size and order.
        final ArrayList bundleTypeList = new ArrayList();
        for (int i = 0; i < bundleVOList.size(); i++) {
            final BundleDefinitionVO bundleVO = (BundleDefinitionVO) bundleVOList.get(i);
            final BundleType bundleType = getBundleType(bundleVO);
            bundleTypeList.add(bundleType);
        }
        return bundleTypeList;
    }
    
    
	public static ContentTypeSummary getContentTypeSummary(final AssetTypeVO contentTypeSummaryVO) {
        if ( contentTypeSummaryVO == null ){
            return null;
        }
		return new ContentTypeSummary(contentTypeSummaryVO);
	}

    public static AssetTypeVO getAssetTypeVO(final ContentTypeSummary sdkObject) {
        if ( sdkObject == null ){
            return null;
        }
        return sdkObject.getAssetTypeVO();
    }

    public static ContentType getContentType(final AssetTypeVO contentTypeVO,
			final ArrayList fileTypeVOList, final ArrayList bundleTypeVOList) {
		// A null file type list gives an empty list. A null bundle list throws instead, because
		// getBundleTypeList does not check for null.
		final ArrayList fileTypeSummaryList = getFileTypeSummaryList(fileTypeVOList);
		final ArrayList bundleTypeList = getBundleTypeList(bundleTypeVOList);
		return new ContentType(contentTypeVO, bundleTypeList,
				fileTypeSummaryList);
	}

    public static ArrayList getContentTypeSummaryList(final ArrayList assetTypeVOList)
    {
        // Same contract as getBundleTypeList: a null list throws, and null elements stay as null
        // entries in the same positions.
        final ArrayList CTSList = new ArrayList();
        for (int i = 0; i < assetTypeVOList.size(); i++) {
            final AssetTypeVO assetTypeVO = (AssetTypeVO) assetTypeVOList.get(i);
            final ContentTypeSummary cts = getContentTypeSummary(assetTypeVO);
            CTSList.add(cts);
        }
        return CTSList;
    }


    /**
     * Creates and returns a new ContentTypeAssociationMap.
     * @param ctas the initial list of ContentTypeAssociations to place on the map.
     * May not be null.
     * @return the new ContentTypeAssociationMap containing the given initial set
     * of ContentTypeAssociations.
     */
    public static ContentTypeAssociationMap getContentTypeAssociationMap(final List ctas) {
        // No null check here; per the javadoc, ctas must not be null.
        return new ContentTypeAssociationMap(ctas);
    }

    /**
     * Creates and returns a new ContentTypeAssociation.
     */
    public static ContentTypeAssociation getContentTypeAssociation
    (final ContentTypeAssociationId ctai, 
     final ContentTypeId pctId,
     final ContentTypeId cctId, 
     final String hierarchyType, 
     final int type, 
     final int isSupported, 
     final int minParents, 
     final int maxParents, 
     final int minChildren,
     final int maxChildren)
    {
        return new
        ContentTypeAssociation(ctai, pctId, cctId, hierarchyType, type, isSupported, minParents, 
        maxParents, minChildren, maxChildren);
    }

    /**
     * Same caching pattern as getBundleType, with one EnumType per VO on a thread that has a
     * cache.
     */
    public static EnumType getEnumType(final EnumTypeVO enumTypeVO) {
        if ( enumTypeVO == null ){
            return null;
        }
    	VOMapperCache cache = getVOMapperCache();
    	if(cache!=null)
    	{
    		EnumType et = VOMapperCache.getEnumType(enumTypeVO);
    		if(et==null)
    		{
    			et = new EnumType(enumTypeVO);
    			VOMapperCache.setEnumType(enumTypeVO,et);
    		}
    		return et;
    	}
    	else
    	{
	    	return new EnumType(enumTypeVO);
    	}
    }

    public static EnumTypeVO getEnumTypeVO(final EnumType sdkObject) {
        if ( sdkObject == null ){
            return null;
        }
        return sdkObject.getEnumTypeVO();
    }

    public static EnumVal getEnumVal(final EnumValVO enumValVO) {
        if ( enumValVO == null ){
            return null;
        }
    	// Same caching pattern as getBundleType, with one EnumVal per VO on a thread that has a
    	// cache.
    	VOMapperCache cache = getVOMapperCache();
    	if(cache!=null)
    	{
    		EnumVal ev = VOMapperCache.getEnumVal(enumValVO);
    		if(ev==null)
    		{
    			ev = new EnumVal(enumValVO);
    			VOMapperCache.setEnumVal(enumValVO,ev);
    		}
    		return ev;
    	}
    	else
    	{
        	return new EnumVal(enumValVO);
    	}
    }

    public static EnumValVO getEnumValVO(final EnumVal sdkObject) {
        if ( sdkObject == null ){
            return null;
        }
        return sdkObject.getEnumValVO();
    }

    public static FileTypeSummary getFileTypeSummary(final  ContentTypeVO contentTypeVO) {
        if ( contentTypeVO == null ){
            return null;
        }
        return new FileTypeSummary(contentTypeVO);
    }

    public static ContentTypeVO getContentTypeVO(final FileType sdkObject) {
        if ( sdkObject == null ){
            return null;
        }
        return sdkObject.getContentTypeVO();
    }

    public static FileType getFileType(final  ContentTypeVO contentTypeVO,
            final BundleDefinitionVO bundleDefinitionVO) {
        final BundleType bundleType = getBundleType(bundleDefinitionVO);
        return new FileType(contentTypeVO, bundleType);
    }

    public static  ArrayList getFileTypeSummaryList (final  ArrayList contentTypeVOList){
        final ArrayList FTSList = new ArrayList();
        // Unlike the other list mappers here, a null list gives an empty result rather than an
        // exception.
        if(contentTypeVOList != null) {
            for (int i = 0; i < contentTypeVOList.size(); i++) {
                final ContentTypeVO contentTypeVO =
                (ContentTypeVO) contentTypeVOList.get(i);
                final FileTypeSummary fts = getFileTypeSummary(contentTypeVO);
                FTSList.add(fts);
            }
        }
        return FTSList;
    }

    public static PropertyType getPropertyType(final PropertyDefinitionVO pdvo) {
        if ( pdvo == null ){
            return null;
        }
    	VOMapperCache cache = getVOMapperCache();
    	if(cache!=null)
    	{
    		// Data type id 5 decides the subclass. The same test is repeated in the uncached
    		// branch below, so both must change together. A null data type id throws on
    		// intValue().
    		PropertyType pt = VOMapperCache.getPropertyType(pdvo);
    		if(pt==null)
    		{
    			// data type id 5 is the currency data type
    			if(pdvo.getDataTypeId().intValue()==PropertyTypeConstants.CURRENCY_TYPE)
    			{
    				pt = new CurrencyPropertyType(pdvo);
    			}
    			else
    			{
    				pt = new PropertyType(pdvo);
    			}
    			VOMapperCache.setPropertyType(pdvo,pt);
    		}
    		return pt;
    	}
    	else
    	{
    		// Must stay the same test as in the cached branch above. Otherwise the class of the
    		// result would depend on whether a cache is set.
    		if(pdvo.getDataTypeId().intValue()==PropertyTypeConstants.CURRENCY_TYPE)
    		{
    			return new CurrencyPropertyType(pdvo);
    		}
    		return new PropertyType(pdvo);
    	}
    }

    public static PropertyDefinitionVO getPropertyDefinitionVO(final  PropertyType sdkObject) {
        if ( sdkObject == null ){
            return null;
        }
        return sdkObject.getPropertyDefinitionVO();
    }

    /**
     * Returns a MimeType sdk object for the given MimeTypeVO value object.
     *
     * @param mimeTypeVO The MimeTypeVO value object that the MimeType sdk
     * object will be returned for.
     * @return The corresponding sdk MimeType object for the given MimeTypeVO
     * value object.
     */
    public static MimeType getMimeType( final MimeTypeVO  mimeTypeVO ) {
        if ( mimeTypeVO == null ){
            return null;
        }
        return new MimeType( mimeTypeVO );
    }

    /**
     * Returns a MimeTypeVO value object for the given MimeType sdk object.
     *
     * @param mimeType The MimeType sdk object that the MimeTypeVO value object
     * will be returned for.
     * @return The corresponding value object MimeTypeVO for the given MimeType
     * sdk object.
     */
    public static MimeTypeVO getMimeTypeVO( final MimeType mimeType ) {
        if ( mimeType == null ){
            return null;
        }
        return mimeType.getMimeTypeVO();
    }
    
    /**
     * Given a list of MimeTypeVO value objects this method returns a list
     * of corresponding MimeType sdk objects.
     *
     * @param mimeTypeVOList The list of MimeTypeVO value objects that the list
     * of MimeType sdk objects will be returned for.
     * @return The list of corresponding sdk MimeType objects for the given list
     * of MimeTypeVO value objects.
     */
    public static ArrayList getMimeTypeList(final ArrayList mimeTypeVOList)
    {
        final ArrayList mimeTypeList = new ArrayList();
        for (int i = 0; i < mimeTypeVOList.size(); i++) {
            final MimeTypeVO mimeTypeVO = (MimeTypeVO) mimeTypeVOList.get(i);
            final MimeType mimeType = getMimeType(mimeTypeVO);
            mimeTypeList.add(mimeType);
        }
        return mimeTypeList;
    }

	public static FileExtension getFileExtension(final FileExtensionVO fileExtensionVO) {
		if ( fileExtensionVO == null ){
            return null;
        }
		return new FileExtension(fileExtensionVO);
	}

	public static FileExtensionVO getFileExtensionVO(final FileExtension sdkObject) {
		if ( sdkObject == null ){
            return null;
        }
		return sdkObject.getFileExtensionVO();
	}
	
	/**
	 * Given a list of FileExtensionVO value objects this method returns a list
	 * of corresponding FileExtension sdk objects.
	 *
	 * @param fileExtensionVOList
	 *            The list of FileExtensionVO value objects that the list of
	 *            FileExtension sdk objects will be returned for.
	 * @return The list of corresponding sdk FileExtension objects for the given
	 *         list of FileExtensionVO value objects.
	 */
	public static ArrayList getFileExtensionList(
			final ArrayList fileExtensionVOList) {
		final ArrayList fileExtensionList = new ArrayList();
		for (int i = 0; i < fileExtensionVOList.size(); i++) {
			final FileExtensionVO fileExtensionVO = (FileExtensionVO) fileExtensionVOList
					.get(i);
			final FileExtension fileExtension = getFileExtension(fileExtensionVO);
			fileExtensionList.add(fileExtension);
		}
		return fileExtensionList;
	}
    
	
	/**
	 * Returns a HierarchyType sdk object for the given HierarchyTypeId, name and
	 * HierarchyTypeId and name.
	 *
	 * @param hierarchyId The id of the hierarchy type to create.
	 * @param hierarchyName The name of the hierarchy type.
	 * @param inherits The id of the hierarchy type that this one iherits from
	 * may be null
	 * @param inheritsName the name of the hierarchy type that this one inherits from
	 * @return The corresponding sdk HierarchyType object for the given 
	 * HierarchyTypeId, name and other data provided.
	 */
	public static HierarchyType getHierarchyType( final HierarchyTypeId hierarchyId, 
														final String hierarchyName, 
														final HierarchyTypeId inherits,
														final String inheritsName) {
		return new HierarchyType(hierarchyId,hierarchyName,inherits,inheritsName);
	}
    static BundleType getCurrencyBundleTypeInstance()
    {
        // Builds a new nested bundle from the system currency template. If the cache returns null
        // for that name, the getDescription call below throws.
        BundleType systemBT = MetadataCache.BundleTypeCache.getBundleType(MetadataConstants.SYSTEM_CURRENCY_BUNDLE_TYPE);
        BundleType CBT = new BundleType();
        // The millisecond suffix makes names differ between calls. Two calls within the same
        // millisecond still get the same name.
        CBT.setName("Currency_"+System.currentTimeMillis());
        CBT.setDescription(systemBT.getDescription());
        // 6 is the nested bundle type
        CBT.setType(MetadataConstants.BUNDLE_TYPE_NESTED);
        // Records which template this bundle came from. The copy has no bundle type id of its own.
        CBT.setTemplateBundleTypeId(systemBT.getBundleTypeId());
        ArrayList pts = systemBT.getPropertyTypes();
        ArrayList cpts = new ArrayList();
        for (int i = 0; i < pts.size(); i++) {
            PropertyType pt = (PropertyType)pts.get(i);
            // Only definition fields are copied. The new property type's own id is left unset, and
            // the template's id is stored at the end of the loop.
            PropertyType cpt = new PropertyType();
            cpt.setName(pt.getName());
            cpt.setDescription(pt.getDescription());
            cpt.setDataType(pt.getDataType());
            cpt.setDefaultValue(pt.getDefaultValue());
            cpt.setIsRequired(pt.getIsRequired());
            cpt.setIsMultiValued(pt.getIsMultiValued());
            cpt.setMinValue(pt.getMinValue());
            cpt.setMaxValue(pt.getMaxValue());
            if(pt.getEnumType()!=null)
            {
                // Each copy gets a clone of the template's enum type and is marked as using a
                // shared enum.
                cpt.setEnumType((EnumType)pt.getEnumType().clone());
                cpt.setIsEnumShared(true);
            }
            cpt.setTemplatePropertyTypeId(pt.getPropertyTypeId());
            cpts.add(cpt);
        }
        CBT.setPropertyTypes(cpts);
        return CBT;
    }
}
