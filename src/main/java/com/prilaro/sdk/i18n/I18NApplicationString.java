package com.prilaro.sdk.i18n;

import com.prilaro.aurora.util.HashCodeUtil;

import java.util.Date;

/**
 * An application string keyed by its own String key. getKeyForString returns that key, so the
 * cache files it as key within its locale.
 */
public class I18NApplicationString extends AbstractI18NString
    implements I18NString
{
	private static final long serialVersionUID = -960745590788521698L;
	/** Constant: Property name for category id **/
    public static final String CATEGORY_ID = "categoryId";
    
    /** Constant: Property name for key **/
    public static final String KEY = "key";
    
    /** Constant: Property name for translated string **/
    public static final String TRANSLATED_STRING = "translatedString";
    
	private KeyCategoryId categoryId;
	private String key;
	private String translatedString;
	
    /**
     * The constructor for this class.
     * The parameters corresponding to the values of the instance variables 
     * of <code>I18NApplicationString</code> that are part of 
     * persistent data.
     *
     * @param objectId The id uniquely identifying the object in the 
     * persistent storage.
     * @param lastModifyDate Last modified date for the i18n string.
     * @param localeId The locale that this string is for.
     * @param categoryId KeyCategoryId of the i18n string.
     * @param key Key used to identify the string in the scripts.
     * @param message Translated string.
     * @param isSuppliedByVendor Indicates whether the string was supplied by the vendor.
     * @param isOverridenByUser Indicates whether the string was overridden by the user.
     */
    I18NApplicationString( I18NTranslationId objectId,
                            Date lastModifyDate,
                            LocaleId localeId,
                            KeyCategoryId categoryId,
                            String key,
                            String message,
                            boolean isSuppliedByVendor,
                            boolean isOverridenByUser )
    {
        // The superclass constructor marks instances built here as read-only.
        super( objectId, lastModifyDate, localeId,  
            isSuppliedByVendor, isOverridenByUser );
        this.categoryId = categoryId;
        this.key = key;
        this.translatedString = message;
    }

	public I18NTranslationId getTranslationId()
	{
		return (I18NTranslationId) this.objectId;
	}
	
	public KeyCategoryId getCategoryId()
	{
		return categoryId;
	}
	
	public String getKey()
	{
		return key;
	}
	
	public String getTranslatedString()
	{
		return translatedString;
	}
	
	public void setTranslatedString( String translatedString )
	{
		// The change is reported with the current value as old before the field is replaced. The
		// order matters for the same reason as in the superclass setters.
		propertyChanged( TRANSLATED_STRING, this.translatedString, translatedString );
        this.translatedString = translatedString;
	}

	/**
     * <p>
     * The equals method compares two I18NApplicationString objects. Beyond the checks
     * of the superclass, the category ids, keys and translated strings must be equal.
     * You should provide the same definition of equality if you override the
     * <code>hashCode</code> method.
     * </p>
     *
     * <p>
     * The implementation of this method in the superclass <code>AbstractObject</code>
     * compares the class of the argument with the class of the object. If they are
     * different this method returns <code>false</code>. Otherwise, it compares the objectId
     * of the argument with the objectId of the object being compared. If they are equal
     * it returns <code>true</code>, otherwise it returns <code>false</code>.
     * </p>
     *
     * @param object The object being compared to "this" object. 
     * @return true if the argument is equal to the "this" object else return <code>false</code>.
     *
     */
    public boolean equals( Object object )
    {
        if( object == null )
            return false;

        if( ! super.equals( object ) )
            return false;
    
        // The cast depends on super.equals having rejected arguments of another class.
        I18NApplicationString other = (I18NApplicationString) object;
        // For each field, two nulls count as equal, and a null never equals a non-null value.
        if ( categoryId == null && other.categoryId != null )
        	return false;
        
        if ( categoryId != null && !categoryId.equals( other.categoryId ))
        	return false;

        if ( key == null && other.key != null )
        	return false;

        if ( key != null && !key.equals( other.key ))
        	return false;

        if ( translatedString == null && other.translatedString != null )
        	return false;

        // The translated text takes part in equality, so the same key in the same locale with
        // different text is not equal.
        if ( translatedString != null && !translatedString.equals( other.translatedString ))
        	return false;

        return true;
    }

    /**
     * <p>
     * The hashCode method returns a hash code for the object. The value returned
     * is based upon the values of all the non-transient instance variables of the
     * object.
     * You should provide the same definition of equality if you override the equals
     * method.
     * </p>
     *
     * <p>
     * The default implementation in the superclass combines the attributes of
     * AbstractObject. Subclasses should override this method and as HashCodeUtil.hash()
     * to hash the attributes declared in the subclass and then call super.hashCode().
     * </p>
     *
     */
    public int hashCode()
    {
        int hash = super.hashCode();
        hash = HashCodeUtil.hash( hash, categoryId );
        hash = HashCodeUtil.hash( hash, key );
        // setTranslatedString changes this field and therefore the hash. An instance already held
        // in a hash-based set or used as a map key is no longer found after the change.
        hash = HashCodeUtil.hash( hash, translatedString );
        return hash;
    }

    /**
     * A method for printing an object to a human readable form. It is
     * intended for debugging purposes and the representation may change in
     * future release.
     *
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append( super.toString() );
        sb.append( "\nCategoryId: " + categoryId );
        sb.append( "\nKey: " + key );
        sb.append( "\nString: " + translatedString );
        return sb.toString(); 
    }

    /**
     * <p>
     * This method clones an object. It performs a "deep copy" of this object. It 
     * is an override of the Object implementation.
     * </p>
     *
     * <p>
     * More details on how object is cloned:
     * 1) First the superclass creates a clone object of the same runtime class of
     * this object. All its object reference fields are shallow copied. Object
     * references of the clone now point to the same objects as the original 
     * counter parts. 
     * 2) I18NApplicationString changes the object references in the clone to
     * new objects which are exactly same but do not point to some one else's 
     * references. Subclasses of I18NApplicationString should change all their 
     * object references (including the inherited ones) as shown in the above 
     * example.
     * </p>
     *
     * @return The cloned object as type Object.
     *
     */
    public Object clone()
    {
        I18NApplicationString cloned = (I18NApplicationString) super.clone();
        
        try
        {
            // If any cloneHelper call throws, the exception is swallowed and the fields not yet
            // replaced stay shared with the original.
            cloned.categoryId = (KeyCategoryId) super.cloneHelper( categoryId );
            cloned.key = super.cloneHelper( key );
            cloned.translatedString = super.cloneHelper( translatedString );
        }
        catch( CloneNotSupportedException e )
        {
            // Assert false.
        }
        return cloned;
    }

    /**
     * Checks whether this object is in correct state for either constructing or
     * persisting in the database. If this object is in correct state it returns  
     * <code>true</code> otherwise <code>false</code>
     *
     * @param forUpdate whether the object is being checked for persisting in
     * the database
     *
     * @return boolean indicating whether the object is valid or not
     *
     */
    public boolean validate( boolean forUpdate )
    {
        if( ! super.validate( forUpdate ) )
            return false;
    
        // All three fields are required. A null key in particular would make the cache's
        // ConcurrentHashMap throw.
        if ( categoryId == null || key == null || translatedString == null )
            return false;

        return true;
    }	
    
	/*
	 * (non-Javadoc)
	 * @see com.prilaro.sdk.i18n.AbstractI18NString#getKeyForString()
	 */
    Object getKeyForString()
    {
    	// This is the per-locale cache key, and it also forms the "locale.key" ids built in
    	// doUpdate.
    	return key;
    }    
}
