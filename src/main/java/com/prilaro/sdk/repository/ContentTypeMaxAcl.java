package com.prilaro.sdk.repository;

import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.security.ActorId;

import java.io.Serializable;

/***
 * contains all access information that a user has on a Contenttype (for all bundles) or a piece of Content (for all bundles)
 *
 */
public class ContentTypeMaxAcl implements Serializable, Cloneable {
	private static final long serialVersionUID = -4211920523944471202L;

	/**
	 * One bit per permission, combined with OR. For example, READ_BIT | WRITE_BIT = 0x05.
	 * MANAGE_BIT is 0x08 and DELETE_BIT is 0x10.
	 */
	public static final int READ_BIT = 0x01;
    public static final int ASSOCIATE_BIT = 0x02;
    public static final int WRITE_BIT = 0x04;
    public static final int DELETE_BIT = 0x10;
    public static final int MANAGE_BIT = 0x08;
    public static final int NAVIGATE_BIT = 0x020;

    private final ActorId userId;
    private final ContentTypeId contentTypeId;

    /**
     * Only the mask and the flags derived from it can change after construction; the user and
     * content type ids are final.
     */
    private int maxAclMask;
    
    private final boolean rlsRulesEnabled;
    
    private boolean canRead = false;
    private boolean canWrite = false;
    private boolean canDelete = false;
    private boolean canManage = false;
    private boolean canAssociate = false;
    private boolean canNavigate = false;

	/*****
	 * Constructor
	 * @param userId	userId to whom ACL for User permissions is for
	 * @param contentTypeId	contentTypeId to whom ACL for Content permissions is for
	 * @param maxAclMask Access Control List for user permissions on content defined by the bundle
	 * @param hasRLSRule flag for presence of rls
	 */
	public ContentTypeMaxAcl (ActorId userId, ContentTypeId contentTypeId, int maxAclMask, boolean hasRLSRule)
	{
		this.userId = userId;
		this.contentTypeId = contentTypeId;
		this.maxAclMask = maxAclMask;
		this.rlsRulesEnabled = hasRLSRule;
		// Flags come from the raw mask, widened by implication: manage gives delete, write and
		// read; delete gives write and read; write gives read; read gives navigate. For example,
		// mask 0x08 yields every flag except associate.
		setAclFlagsFromMask(maxAclMask);
	}
	
	/***
	 * A helper method to convert ACL mask to ACL flags
	 * @param maxAclMask
	 */
	private void setAclFlagsFromMask(int maxAclMask) {
		// @formatter:off
		canRead = ((maxAclMask&READ_BIT)>0);
		canWrite = ((maxAclMask&WRITE_BIT)>0);
		canDelete = ((maxAclMask&DELETE_BIT)>0);
		canManage = ((maxAclMask&MANAGE_BIT)>0);
		canAssociate = ((maxAclMask&ASSOCIATE_BIT)>0);
		canNavigate = ((maxAclMask&NAVIGATE_BIT)>0);
		// @formatter:on
		/*
		 * In case the ACL mask retrieved from the DB contains some permissions
		 * not bit-wise ORed with the other permissions, e.g. write but not read
		 * etc.
		 */
		canRead = canRead || canWrite || canDelete || canManage;
		canWrite = canWrite || canDelete || canManage;
		canDelete = canDelete || canManage;
		// Handling For Navigate
		canNavigate = canNavigate || canRead;
	}
	
	
	/**
	 * Flags are added, not ORed. Distinct bits give the same result as OR, e.g. READ_BIT,
	 * WRITE_BIT gives 5. A repeated bit carries over, e.g. READ_BIT twice gives 2, which is
	 * ASSOCIATE_BIT. With no arguments the result is 0.
	 */
	public static Integer createAclMaskFromBitFlags(int...aclBitFlags) {
	
			int maskSum = 0;
			for(int flag : aclBitFlags){
				maskSum += flag;
			}
			
			
			return new Integer(maskSum);
	}

	public int getMaxAclMask() 
	{
		return maxAclMask;
	}

	public void setMaxAclMask(int maxAclMask) {
		this.maxAclMask = maxAclMask;
		// The flags must be re-derived whenever the mask changes. maxAclMask keeps the raw value,
		// not the widened one.
		setAclFlagsFromMask(maxAclMask);
	}
	
	/***
	 * Get User Id
	 * @return
	 */
	public ActorId getUserId() {
		return userId;
	}
	
	/***
	 * Gets base content type id
	 * @return
	 */
	public ContentTypeId getContentTypeId() 
	{
		return contentTypeId;
	}

	public boolean isRlsRulesEnabled() {
		return rlsRulesEnabled;
	}

	public boolean isCanRead() {
		return canRead;
	}

	public boolean isCanWrite() {
		return canWrite;
	}

	public boolean isCanDelete() {
		return canDelete;
	}

	public boolean isCanManage() {
		return canManage;
	}

	public boolean isCanAssociate() {
		return canAssociate;
	}

	public boolean isCanNavigate() {
		return canNavigate;
	}

	@Override
	public String toString() {
		return "ContentTypeMaxAcl [" + (userId != null ? "userId=" + userId + ", " : "") + (contentTypeId != null ? "contentTypeId=" + contentTypeId + ", " : "") + "maxAclMask=" + maxAclMask + ", rlsRulesEnabled=" + rlsRulesEnabled + ", canRead=" + canRead + ", canWrite=" + canWrite + ", canDelete="
			+ canDelete + ", canManage=" + canManage + ", canAssociate=" + canAssociate + ", canNavigate=" + canNavigate + "]";
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false. The fields
		// hashed here are the same ones equals compares.
		result = prime * result + (canAssociate ? 1231 : 1237);
		result = prime * result + (canDelete ? 1231 : 1237);
		result = prime * result + (canManage ? 1231 : 1237);
		result = prime * result + (canNavigate ? 1231 : 1237);
		result = prime * result + (canRead ? 1231 : 1237);
		result = prime * result + (canWrite ? 1231 : 1237);
		result = prime * result + ((contentTypeId == null) ? 0 : contentTypeId.hashCode());
		result = prime * result + maxAclMask;
		result = prime * result + (rlsRulesEnabled ? 1231 : 1237);
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ContentTypeMaxAcl))
			return false;
		ContentTypeMaxAcl other = (ContentTypeMaxAcl) obj;
		if (canAssociate != other.canAssociate)
			return false;
		if (canDelete != other.canDelete)
			return false;
		if (canManage != other.canManage)
			return false;
		if (canNavigate != other.canNavigate)
			return false;
		if (canRead != other.canRead)
			return false;
		if (canWrite != other.canWrite)
			return false;
		if (contentTypeId == null) {
			if (other.contentTypeId != null)
				return false;
		} else if (!contentTypeId.equals(other.contentTypeId))
			return false;
		if (maxAclMask != other.maxAclMask)
			return false;
		if (rlsRulesEnabled != other.rlsRulesEnabled)
			return false;
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		return true;
	}
	
}
