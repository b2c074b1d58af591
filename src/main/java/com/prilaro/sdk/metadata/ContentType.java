/*
 * ContentType adds lists of bundle types and file types to a content type summary built from an
 * AssetTypeVO. Its setters keep the inherited asset-type VO in step by handing it the ids mapped
 * from each new list, and clone copies both lists.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.util.ArrayList;

/**
 * Represents a Aurora content type in the SDK
 */
public class ContentType extends ContentTypeSummary {

	public static final String BUNDLE_TYPES = "bundleTypes";

	public static final String FILE_TYPES = "fileTypes";

	private ArrayList bundleTypes;

	private ArrayList fileTypes;

	public ContentType() {
		super();
	}

	/**
	 * Package-private; the VO goes to ContentTypeSummary and the lists are stored as given,
	 * without writing their ids into the VO.
	 */
	ContentType(AssetTypeVO vo, ArrayList bundleTypes, ArrayList fileTypes) {
		super(vo);
		this.bundleTypes = bundleTypes;
		this.fileTypes = fileTypes;
	}

	public ArrayList getBundleTypes() {
		return this.bundleTypes;
	}

	public ArrayList getFileTypes() {
		return this.fileTypes;
	}
    @Override
	public boolean equals(Object object) {
		return super.equals(object);
	}
    @Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		s.append("\nBundleTypes : \n" + (bundleTypes != null ? bundleTypes.toString() : "NULL"));
		s.append("\nFileTypes : \n" + (fileTypes != null ? fileTypes.toString() : "NULL"));
		return s.toString();
	}

	/**
	 * Set BundleTypes for this ContentType.
	 * 
	 * @param bundleTypes
	 */
	public void setBundleTypes(ArrayList bundleTypes) {
		// The change is recorded with the old list before the field is overwritten at the end of
		// the method.
		this.propertyChanged(BUNDLE_TYPES, this.bundleTypes, bundleTypes);

		// Null entries are skipped in the VO id list but stay in the stored list; for example [a,
		// null, b] yields two VO ids while getBundleTypes still returns three entries.
		ArrayList voIdList = new ArrayList();

		for (int i = 0; i < bundleTypes.size(); i++) {
			BundleType bundleType = (BundleType) bundleTypes.get(i);
			if (bundleType != null) {
				voIdList.add(ObjectIdMapper.getVOBundleDefId(bundleType
						.getBundleTypeId()));
			}
		}
		getAssetTypeVO().setBundleDefIds(voIdList);

		this.bundleTypes = bundleTypes;
	}

	/**
	 * Set FileTypes for this ContentType.
	 * 
	 * @param fileTypes
	 */
	public void setFileTypes(ArrayList fileTypes) {
		this.propertyChanged(FILE_TYPES, this.fileTypes, fileTypes);

		ArrayList voIdList = new ArrayList();

		for (int i = 0; i < fileTypes.size(); i++) {
			// Each element must be a FileTypeSummary; its file type id is mapped to a VO content
			// type id, and nulls are skipped as in setBundleTypes.
			FileTypeSummary ftId = (FileTypeSummary) fileTypes
					.get(i);
			if (ftId != null) {
				voIdList.add(ObjectIdMapper.getVOContentTypeId(ftId.getFileTypeId()));
			}
		}
		getAssetTypeVO().setContentTypeIds(voIdList);

		this.fileTypes = fileTypes;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prilaro.sdk.common.AbstractObject#clone()
	 */
    @Override
	public Object clone() {
		ContentType cloned = null;
		try {
			cloned = (ContentType) super.clone();

			// After the inherited clone, both lists are copied with cloneHelper so the copy does
			// not hold this object's list instances.
			cloned.bundleTypes = super.cloneHelper(this.bundleTypes);
			cloned.fileTypes = super.cloneHelper(this.fileTypes);

		} catch (CloneNotSupportedException e) {
			return cloned;
		}
		return cloned;
	}

}
