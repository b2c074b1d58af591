package com.prilaro.sdk.metadata;

import com.prilaro.aurora.common.valueobject.MimeTypeVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.util.Date;

/**
 * 
 *         Represents a single record of a Mime Type.
 *
 */
public class MimeType extends AbstractObject {

	/**
	 * The name of the only settable property in this class
	 */
	public static final String NAME 	= "name";

	private String name;	
	/**
	 * Created up front so setName always has a VO to write to. The value-object constructor
	 * replaces it.
	 */
	private com.prilaro.aurora.common.valueobject.MimeTypeVO mimeTypeVO = new com.prilaro.aurora.common.valueobject.MimeTypeVO();

	/**
	 * Constructs a new, empty instance
	 */
	public MimeType() {
		super();
	}

	/**
	 * Constructs a new instance having the given name.
	 *
	 * @param name the name of the mime type
	 */
	public MimeType(String name) {
		super();
		setName(name);
	}

	/**
	 * Constructs an instance based on a given value object.
	 *
	 * @param mimeTypeVO An instance of a value object containing MimeType attributes.
	 */
	MimeType(MimeTypeVO mimeTypeVO) {
		this(ObjectIdMapper.getSDKMimeTypeId(mimeTypeVO.getMimeTypeId())
					,mimeTypeVO.getModifyDate()
					,mimeTypeVO.getRetrieveDate()
					,mimeTypeVO.getName());
		// Assigned after this(...) so that the VO passed in, not the empty default, backs
		// getMimeTypeVO and later setName calls.
		this.mimeTypeVO = mimeTypeVO;
	}

	com.prilaro.aurora.common.valueobject.MimeTypeVO getMimeTypeVO() {
		return mimeTypeVO;
	}

	MimeType(MimeTypeId mimeTypeId, Date lastModifyDate, Date retrieveDate, String name) {
		super(mimeTypeId,lastModifyDate, retrieveDate);
		this.name = name;
		// Instances built through this constructor are marked read-only.
		this.setIsObjectInstanceReadOnly(true);
	}

	/**
	 * Returns the id for this MimeType record
	 * @return the id for this MimeType record
	 */
	public MimeTypeId getMimeTypeId() {
		return (MimeTypeId)objectId;
	}

	/**
	 * Returns the name for this MimeType record
	 * @return the name for this MimeType record
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name property for this MimeType record
	 * @param name The name to set
	 */

	public void setName(String name) {

		// Called before the field is assigned, so the old name is still available to pass along.
		propertyChanged(NAME, this.name, name);

		this.name = name;
		// Keeps the VO's name in step with the field, because getMimeTypeVO hands that VO out.
		mimeTypeVO.setName(name);
	}


	/**
	 * Compares this instance with another using the superclass comparison
	 * @return True if the superclass considers both instances equal, false otherwise
	 */
	public boolean equals(Object o) {
		return super.equals(o);
	}

	/**
	 * Provides a useful debug String representation of this object instance
	 * @return The String representation of this object instance
	 */
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		// A null name prints as "NULL".
		s.append("Name : "+((name != null)?name:"NULL"));
		return s.toString();
	}

	/**
	 * Returns a clone of this instance
	 * @return Object that is a clone of this
	 */
	public Object clone() {
		MimeType clone;
		clone = (MimeType)super.clone();
		if (mimeTypeVO != null) {
			// Replaces the VO reference taken over from super.clone() with the result of the VO's
			// own clone().
			clone.mimeTypeVO = (com.prilaro.aurora.common.valueobject.MimeTypeVO)mimeTypeVO.clone();
		}
		return clone;
	}
	
}
