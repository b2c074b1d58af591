/*
 * Holds the search service's settings and status (a label id, mode, state, four flags and a
 * last-modified date) and converts them to and from a property map. initializeProps reads a stored
 * map in which the label id is a BigDecimal and the flags are strings. serializeProps writes that
 * same form back, turning the flags into strings with booleanToYNString. translateProps, with no
 * instance, turns a map of typed values (LabelId, Boolean) into that stored form. equals compares
 * all eight fields, and hashCode hashes the toString text, which prints the same eight fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.repository.LabelId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * Plain old java class with setters and getters for the configuration parameters
 * and status of the search service.
 *
 */
public class SearchStatus_ extends PersistentObject
{
	
	/**
	 * These strings are the map keys shared by initializeProps, serializeProps and translateProps,
	 * so changing one changes what is read and written.
	 */
	public static final String LABEL_ID = "labelId" ;
	public static final String CURRENT_MODE = "currentMode" ;
	public static final String CURRENT_STATE = "currentState" ;
	public static final String IS_ENABLED = "isEnabled" ;
	public static final String IS_READY_FOR_USE = "isReadyForUse" ;
	public static final String LAST_MODIFIED_ON = "lastModifiedOn" ;
	public static final String IS_SYNC_REQUIRED = "isSyncRequired" ;
	public static final String IS_FILE_ATTCH_ENABLED = "isFileAttchEnabled";
	
	private LabelId labelId;
	private String currentMode ;
	private String currentState ;
	/**
	 * The primitive flags default to false, so on a fresh object a flag missing from the map stays
	 * false.
	 */
	private boolean isEnabled ;
	private boolean isReadyForUse ;
	private Date lastModifiedOn ;
	private boolean isSyncRequired ;
	private boolean isFileAttchEnabled;
	
	public LabelId getLabelId()
	{
	    return labelId;
	}
	
	public void setLabelId(LabelId labelId)
	{
	    this.labelId = labelId;
	}
	
	public String getCurrentMode()
	{
	    return currentMode;
	}
	
	public void setCurrentMode(String mode)
	{
	    this.currentMode = mode;
	}

	public String getCurrentState()
	{
	    return currentState;
	}
	
	public void setCurrentState(String state)
	{
	    this.currentState = state;
	}

	
	public boolean getIsEnabled()
	{
	    return isEnabled;
	}
	
	public void setIsEnabled(boolean isEnabled)
	{
	    this.isEnabled = isEnabled;
	}
	
	public boolean getIsReadyForUse()
	{
	    return isReadyForUse;
	}
	
	public void setIsReadyForUse(boolean isReadyForUse)
	{
	    this.isReadyForUse = isReadyForUse;
	}
	
	public Date getLastModifiedOn()
	{
	    return lastModifiedOn;
	}
	
	public void setLastModifiedOn(Date lastModifiedOn)
	{
	    this.lastModifiedOn = lastModifiedOn;
	}
	
	public boolean getIsSyncRequired()
	{
	    return isSyncRequired;
	}
	
	public void setIsSyncRequired(boolean isSyncRequired)
	{
	    this.isSyncRequired = isSyncRequired;
	}
	
	/**
	 * These accessors read and write the field stored under IS_FILE_ATTCH_ENABLED.
	 */
	public boolean getIsFileAttchSearchEnabled()
	{
	    return isFileAttchEnabled;
	}
	
	public void setIsFileAttchSearchEnabled(boolean isFileAttchEnabled)
	{
	    this.isFileAttchEnabled = isFileAttchEnabled;
	}
	@SuppressWarnings("rawtypes")
	@Override
	public void initializeProps(HashMap props) 
	{
		// An empty map leaves every field as it was.
		if( props.isEmpty() )
		{
		    return;
		}
		
		// Each field is set only when its key maps to a non-null value, so a partial map updates
		// just the fields it carries and a stored null never clears a field. The casts expect a
		// BigDecimal label id and String flags; any other type throws ClassCastException.
		if( props.get(LABEL_ID) != null )
		{
		    labelId = new LabelId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get(LABEL_ID) ) );
		}
		
		if( props.get(CURRENT_MODE) != null )
		{
		    currentMode = (String) props.get(CURRENT_MODE) ;
		}
		
		if( props.get(CURRENT_STATE) != null )
		{
		    currentState = (String) props.get(CURRENT_STATE) ;
		}
		
		if( props.get(IS_ENABLED) != null )
		{
		    isEnabled = TypeConverter.stringToBoolean( (String)props.get(IS_ENABLED) );
		}
		
		if( props.get(IS_READY_FOR_USE) != null )
		{
		    isReadyForUse = TypeConverter.stringToBoolean( (String)props.get(IS_READY_FOR_USE) );
		}
		
		if( props.get(LAST_MODIFIED_ON) != null )
		{
			// The Date is stored as the same instance found in the map.
			lastModifiedOn = (Date) props.get(LAST_MODIFIED_ON);
		}
		
		if( props.get(IS_SYNC_REQUIRED) != null )
		{
		    isSyncRequired = TypeConverter.stringToBoolean( (String)props.get(IS_SYNC_REQUIRED) );
		}
		
		if( props.get(IS_FILE_ATTCH_ENABLED) != null )
		{
		    isFileAttchEnabled = TypeConverter.stringToBoolean( (String)props.get(IS_FILE_ATTCH_ENABLED) );
		}
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public HashMap serializeProps() 
	{
		HashMap props = new HashMap() ;
		
		// The label id and date are left out when null, while mode and state below are put even
		// when null, so those two keys can map to null.
		if( labelId != null )
		    props.put(LABEL_ID, TypeConverter.idToBigDecimal(labelId) );
		
		props.put(CURRENT_MODE, currentMode );
		props.put(CURRENT_STATE, currentState );
		// Flags are written as strings so that initializeProps can read them back with
		// stringToBoolean.
		props.put(IS_ENABLED, TypeConverter.booleanToYNString(isEnabled) );
		props.put(IS_READY_FOR_USE, TypeConverter.booleanToYNString(isReadyForUse) );
		
		if( lastModifiedOn != null )
	       props.put(LAST_MODIFIED_ON, lastModifiedOn );
		
		props.put(IS_SYNC_REQUIRED, TypeConverter.booleanToYNString(isSyncRequired) );
		props.put(IS_FILE_ATTCH_ENABLED, TypeConverter.booleanToYNString(isFileAttchEnabled) );
		return props ; 
	}
	
	/**
	 * Convenience function for converting marshal/serialize properties to internal
	 *  property representation.
	 *  
	 *  There is currently no logic for a property=null.  If this were allowed,
	 * an 'else' would be needed to set to null.
	*/
	@SuppressWarnings("unchecked")
    public static HashMap translateProps(HashMap marshalProps)
	{
	    // Keys are tested with containsKey, not a null check, so a key present with a null value
	    // is still translated. Example: {isEnabled=TRUE, currentMode="x", other=1} gives
	    // {isEnabled=booleanToYNString(TRUE), currentMode="x"}, and keys not listed here are
	    // dropped.
	    HashMap props = new HashMap();
	    if (marshalProps.containsKey(LABEL_ID))
	    {
	        // The LabelId is turned into the BigDecimal form that initializeProps expects for this
	        // key.
	        props.put(LABEL_ID, TypeConverter.idToBigDecimal((LabelId)marshalProps.get(LABEL_ID)));
	    }	
        if (marshalProps.containsKey(CURRENT_MODE))
        {
            props.put(CURRENT_MODE, marshalProps.get(CURRENT_MODE));
        }	
        if (marshalProps.containsKey(CURRENT_STATE))
        {
            props.put(CURRENT_STATE, marshalProps.get(CURRENT_STATE));
        }	
        if (marshalProps.containsKey(IS_ENABLED))
        {
            props.put(IS_ENABLED, TypeConverter.booleanToYNString((Boolean)marshalProps.get(IS_ENABLED)));
        }	
        if (marshalProps.containsKey(IS_READY_FOR_USE))
        {
            props.put(IS_READY_FOR_USE, TypeConverter.booleanToYNString((Boolean)marshalProps.get(IS_READY_FOR_USE)));
        }	
        if (marshalProps.containsKey(LAST_MODIFIED_ON))
        {
            props.put(LAST_MODIFIED_ON, marshalProps.get(LAST_MODIFIED_ON));
        }	
        if (marshalProps.containsKey(IS_SYNC_REQUIRED))
        {
            props.put(IS_SYNC_REQUIRED, TypeConverter.booleanToYNString((Boolean)marshalProps.get(IS_SYNC_REQUIRED)));
        }	
        if (marshalProps.containsKey(IS_FILE_ATTCH_ENABLED))
        {
            props.put(IS_FILE_ATTCH_ENABLED, TypeConverter.booleanToYNString((Boolean)marshalProps.get(IS_FILE_ATTCH_ENABLED)));
        }	
	    return props;
	}

	public boolean equals(Object other) 
	{
        // instanceof is false for null, so equals(null) returns false.
        if( !(other instanceof SearchStatus_) )
        {
            return false; 
        }

        SearchStatus_ otherObj = (SearchStatus_)other;
           
        // An unset field equals only an unset field.
        if( Objects.equals(labelId, otherObj.labelId) &&
        		Objects.equals(currentMode, otherObj.currentMode) &&
        		Objects.equals(currentState, otherObj.currentState) &&
            isEnabled == otherObj.isEnabled &&
            isReadyForUse == otherObj.isReadyForUse &&
            Objects.equals(lastModifiedOn, otherObj.lastModifiedOn) &&
            isSyncRequired == otherObj.isSyncRequired &&
            isFileAttchEnabled == otherObj.isFileAttchEnabled )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
	
    public int hashCode()
    {
        // Equal objects give equal toString text when their equal LabelId and Date values print
        // alike, which keeps this consistent with equals. Any change to toString also changes the
        // hash.
        return this.toString().hashCode();
    }

    public String toString()
    {
        // The separator comes from the platform, so the text, and the hash built from it, can
        // differ between platforms.
        String NEW_LINE = System.getProperty("line.separator");
        StringBuilder sb = new StringBuilder();
        sb.append( "LabelId: " );
        // Null fields print as "null", so an unset field still adds a line and appending never
        // fails on null.
        sb.append( (labelId!=null)? labelId.toString():"null" );
        sb.append( NEW_LINE );
        sb.append( "CurrentMode: " );
        sb.append( (currentMode !=null)? currentMode .toString():"null" );
        sb.append( NEW_LINE );
        sb.append( "CurrentState: " );
        sb.append( (currentState !=null)? currentState .toString():"null" );
        sb.append( NEW_LINE );
        sb.append( "IsEnabled: " );
        sb.append( String.valueOf(isEnabled) );
        sb.append( NEW_LINE );
        sb.append( "IsReadyForUse: " );
        sb.append( String.valueOf(isReadyForUse) );
        sb.append( NEW_LINE );
        sb.append( "LastModifiedOn: " );
        sb.append( (lastModifiedOn!=null)? lastModifiedOn.toString():"null" );
        sb.append( NEW_LINE );
        sb.append( "IsSyncRequired: " );
        sb.append( String.valueOf(isSyncRequired) );
        sb.append( NEW_LINE );
        sb.append( "isFileAttchEnabled: ");
        sb.append( String.valueOf(isFileAttchEnabled) );
        sb.append( NEW_LINE );
        return sb.toString();
    }

}
