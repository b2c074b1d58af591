/*
 * Holds a rule definition for one asset type. It contains option sets for read, write, associate
 * and delete, a master RLS flag plus one flag per operation, and a stored XML string. toXML()
 * builds XML from the four option sets only; the flags and the stored string are not part of its
 * output.
 */
package com.prilaro.sdk.admin.rls;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.sdk.common.ObjectId;

public class RuleDefinition extends AbstractRuleDefinition {
	private static final long serialVersionUID = 114574920308480517L;

	private AssetTypeId assetTypeId;

	private RuleOptions readOptions;

	private RuleOptions writeOptions;
	
	private RuleOptions associateOptions;
	
	private RuleOptions deleteOptions;
	
	/**
	 * Master flag; the four per-operation flags below are separate fields and are not derived from
	 * it.
	 */
	private boolean isRLSEnabled;
	
	private boolean isRLSEnabledRead;
	
	private boolean isRLSEnabledWrite;
	
	private boolean isRLSEnabledAssociate;
	
	private boolean isRLSEnabledDelete;
	
	/**
	 * Set only through setRuleDefXML; toXML() neither reads nor updates it.
	 */
	private String ruleDefXML;
	
	/**
	 * Leaves assetTypeId and all option sets null, so toXML() cannot be called until the options
	 * are set.
	 */
	public RuleDefinition() {
		super();
	}

	public RuleDefinition(ObjectId objectId) {
		super(objectId);

		// The cast requires the id to be an AssetTypeId; any other ObjectId subtype throws
		// ClassCastException here, after the base constructor has already run.
		this.assetTypeId = (AssetTypeId) objectId;
	}

	public AssetTypeId getAssetTypeId() {
		return assetTypeId;
	}

	public void setAssetTypeId(AssetTypeId contentTypeId) {
		this.assetTypeId = contentTypeId;
	}

	public RuleOptions getReadOptions() {
		return readOptions;
	}

	public void setReadOptions(RuleOptions readOptions) {
		this.readOptions = readOptions;
	}

	public RuleOptions getWriteOptions() {
		return writeOptions;
	}

	public void setWriteOptions(RuleOptions writeOptions) {
		this.writeOptions = writeOptions;
	}

	public RuleOptions getAssociateOptions() {
		return associateOptions;
	}

	public void setAssociateOptions(RuleOptions associateOptions) {
		this.associateOptions = associateOptions;
	}

	public RuleOptions getDeleteOptions() {
		return deleteOptions;
	}

	public void setDeleteOptions(RuleOptions deleteOptions) {
		this.deleteOptions = deleteOptions;
	}

	public boolean isRLSEnabled() {
		return isRLSEnabled;
	}

	public void setRLSEnabled(boolean isRLSEnabled) {
		this.isRLSEnabled = isRLSEnabled;
	}

	public boolean isRLSEnabledRead() {
		return isRLSEnabledRead;
	}

	public void setRLSEnabledRead(boolean isRLSEnabledRead) {
		this.isRLSEnabledRead = isRLSEnabledRead;
	}

	public boolean isRLSEnabledWrite() {
		return isRLSEnabledWrite;
	}

	public void setRLSEnabledWrite(boolean isRLSEnabledWrite) {
		this.isRLSEnabledWrite = isRLSEnabledWrite;
	}

	public boolean isRLSEnabledAssociate() {
		return isRLSEnabledAssociate;
	}

	public void setRLSEnabledAssociate(boolean isRLSEnabledAssociate) {
		this.isRLSEnabledAssociate = isRLSEnabledAssociate;
	}

	public boolean isRLSEnabledDelete() {
		return isRLSEnabledDelete;
	}

	public void setRLSEnabledDelete(boolean isRLSEnabledDelete) {
		this.isRLSEnabledDelete = isRLSEnabledDelete;
	}

	public String getRuleDefXML() {
		return ruleDefXML;
	}

	public void setRuleDefXML(String ruleDefXML) {
		this.ruleDefXML = ruleDefXML;
	}
	
	/**
	 * Appends each option set's XML in the fixed order read, write, associate, delete, with
	 * nothing around or between them. All four must be set first, since a null one throws
	 * NullPointerException.
	 */
	public String toXML() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(readOptions.toXML());		
		sb.append(writeOptions.toXML());
		sb.append(associateOptions.toXML());
		sb.append(deleteOptions.toXML());
		
		return sb.toString();
	}
	
	public void loadFromXML(String XML) {
	}

}
