package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.common.logging.EventLogger;

import java.io.Serializable;

/**
 * This Object represents the Version consisting of the major and minor version.
 */
public class Version implements Serializable, Cloneable
{
	private int major = 1;
	private int minor = 0;

    // The current class name
    static final String componentName = "Version";
    static EventLogger logger = EventLogger.getInstance( Version.class.getName(), componentName );

	/**
	 * Construct the object with major and minor versions.
	 * @param major	the major version.
	 * @param minor	the minor version.
	 */
	public Version( int major, int minor )
	{
		this.major = major;
		this.minor = minor;
	}

	/**
	 * Returns the major version.
	 * @return	the major version.
	 */
	public int getMajor()
	{
		return major;
	}

	/**
	 * Returns the minor version.
	 * @return	the minor version.
	 */
	public int getMinor()
	{
		return minor;
	}

	 /**
     * Indicate the equality of the current object with other
     * @return true if current Version is logically equal to the other
     */
    @Override
    public boolean equals( Object pOther )
    {
    	if( !( pOther instanceof Version ) )
			return false;
    	
		Version otherObj = (Version)pOther;
		
		// Only major and minor take part, matching hashCode, which hashes the same two values
		// through toString.
		if( this.major == otherObj.getMajor() && this.minor == otherObj.getMinor() )
		{
			return true;
		}
		else
		{
			return false;
		}
    }

    /**
     * Creates a separate copy of this object
     */
    public Version cloneObject()
    {
        Version result = null;
        try
        {
            // Both fields are primitives, so the shallow copy made by Object.clone is fully
            // independent.
            result = ( Version ) super.clone();
        }
        catch( CloneNotSupportedException exc )
        {
            logger.error( "COMMON.notLocalizedOneArg",
                    new Object[]
                    { "The following exception occurred: " }, exc );
        }
        return result;
    }

    /**
     * Returns the hashCode representing this Version instance.
     *
     * @return int, the hashCode of the "major.minor" form of this instance.
     */
    public int hashCode() {
        // Equal versions always give the same "major.minor" string and therefore the same hash.
        return this.toString().hashCode();
    }

	public String toString()
	{
		// There is no padding, so 1.10 gives "1.10" and 1.1 gives "1.1", and the two stay
		// distinct. A negative major such as -1 gives "-1.0".

		return major + "." + minor;
	}
}
