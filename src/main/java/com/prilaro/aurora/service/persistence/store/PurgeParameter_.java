/*
 * Holds one purge parameter record (its own id, an internal job id and an expiry date) and
 * converts it to and from a property map keyed by the name constants below. initializeProps reads
 * ids stored as BigDecimal and wraps them in id objects. serializeProps and the static
 * translateProps go the other way, turning id objects into BigDecimal. equals, cloneObject and
 * toString all work over the same three fields, and hashCode is derived from the toString text.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.PurgeParameterId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

public class PurgeParameter_ extends PersistentObject
{
	
    /**
     * Shared by all instances; the only use is logging a failed clone in cloneObject.
     */
    static EventLogger logger=EventLogger.getInstance(PurgeParameter_.class.getName(), componentName);

    /**
     * These keys are used by initializeProps, serializeProps and translateProps, and getId returns
     * the first one as the name of the id field.
     */
    public static final String PURGE_PARAMETER_ID = "purgeParameterId";
    public static final String JOB_ID = "jobId";
    public static final String DATE_EXPIRED = "dateExpired";

    private PurgeParameterId purgeParameterId = null;
    private com.prilaro.aurora.common.objectid.InternalJobId jobId = null;
    private java.util.Date dateExpired;

    public PurgeParameterId getPurgeParameterId()
    {
        return this.purgeParameterId;
    }

    public void setPurgeParameterId(PurgeParameterId value)
    {
        purgeParameterId  = value;
    }

    public com.prilaro.aurora.common.objectid.InternalJobId getJobId()
    {
        return this.jobId;
    }

    public void setJobId(com.prilaro.aurora.common.objectid.InternalJobId value)
    {
        jobId  = value;
    }

    public java.util.Date getDateExpired()
    {
        return this.dateExpired;
    }

    public void setDateExpired(java.util.Date value)
    {
        dateExpired  = value;
    }

    /**
     * A key that is absent or maps to null leaves its field unchanged, and an empty map returns
     * before anything is read. Id values must already be BigDecimal, otherwise the cast throws
     * ClassCastException.
     */
    public void initializeProps(HashMap _props)
    {
        if (_props.isEmpty() == true)
            return;

        if (_props.containsKey(PURGE_PARAMETER_ID) && _props.get(PURGE_PARAMETER_ID) != null) 
        {
            BigDecimal _PURGE_PARAMETER_ID_converter = (BigDecimal)_props.get(PURGE_PARAMETER_ID);
            // The BigDecimal is turned into a long by TypeConverter before it is wrapped, so the
            // field holds a new id object rather than the map's value.
            purgeParameterId = new PurgeParameterId(TypeConverter.bigDecimalToLong(_PURGE_PARAMETER_ID_converter));
        }

        if (_props.containsKey(JOB_ID) && _props.get(JOB_ID) != null) 
        {
            BigDecimal _JOB_ID_converter = (BigDecimal)_props.get(JOB_ID);
            jobId = new InternalJobId(TypeConverter.bigDecimalToLong(_JOB_ID_converter));
        }

        if (_props.containsKey(DATE_EXPIRED) && _props.get(DATE_EXPIRED) != null)
            dateExpired = (java.util.Date)_props.get(DATE_EXPIRED);

    }

    /**
     * A new map is built on each call. Null ids are left out, but dateExpired is always put, even
     * as null; initializeProps treats a null value the same as a missing key.
     */
    public HashMap serializeProps()
    {
        HashMap _props = new HashMap();

        if (purgeParameterId != null) 
        {
            BigDecimal _PURGE_PARAMETER_ID_converter = TypeConverter.idToBigDecimal(purgeParameterId);
            _props.put(PURGE_PARAMETER_ID, _PURGE_PARAMETER_ID_converter);
        }

        if (jobId != null) 
        {
            BigDecimal _JOB_ID_converter = TypeConverter.idToBigDecimal(jobId);
            _props.put(JOB_ID, _JOB_ID_converter);
        }

        _props.put(DATE_EXPIRED, dateExpired);

        return _props;
    }

    /**
     * Unlike initializeProps, the source map here holds id objects, which are cast to their exact
     * id classes and converted to BigDecimal. Only keys present in sourceProps are copied, and the
     * date is passed through unchanged.
     */
    public static HashMap translateProps(HashMap sourceProps)
    {
        HashMap result = new HashMap();

        if (sourceProps.containsKey(PURGE_PARAMETER_ID)) 
        {
            BigDecimal _PURGE_PARAMETER_ID_converter = TypeConverter.idToBigDecimal((PurgeParameterId)sourceProps.get(PURGE_PARAMETER_ID));
            result.put(PURGE_PARAMETER_ID, _PURGE_PARAMETER_ID_converter);
        }

        if (sourceProps.containsKey(JOB_ID)) 
        {
            BigDecimal _JOB_ID_converter = TypeConverter.idToBigDecimal((InternalJobId)sourceProps.get(JOB_ID));
            result.put(JOB_ID, _JOB_ID_converter);
        }

        if (sourceProps.containsKey(DATE_EXPIRED))
            result.put(DATE_EXPIRED, (java.util.Date)sourceProps.get(DATE_EXPIRED));

        return result;
    }

    public static String getId()
    {
        return PURGE_PARAMETER_ID;
    }

    /**
     * The text matches the simple name of the PurgeParameterId class.
     */
    public static String getIdClass()
    {
        return "PurgeParameterId";
    }
    
    /**
     * Retrieve an object id object of the type of this store object.
     * @return object id object
     */
    public ObjectId getIdObject()
    {
    	// A fresh id is returned on each call, not the purgeParameterId held by this record.
    	return new PurgeParameterId();
    }
    
    /**
     * An object of another type is not equal. All three fields are
     * compared, and an unset field equals only an unset field.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof PurgeParameter_))
            return false;

        PurgeParameter_ pObj = (PurgeParameter_)obj;
        if ((jobId != null ? jobId.equals(pObj.jobId) : pObj.jobId == null) &&
            			        (purgeParameterId != null ? purgeParameterId.equals(pObj.purgeParameterId) : pObj.purgeParameterId == null) &&
                                (dateExpired != null ? dateExpired.equals(pObj.dateExpired) : pObj.dateExpired == null))
            return true;
        return false;

    }

    /**
     * super.clone copies the field references, and each non-null id and the date are then replaced
     * by their own copies. If super.clone throws CloneNotSupportedException, the error is logged
     * and null is returned.
     */
    public PurgeParameter_ cloneObject()
    {
        PurgeParameter_ result = null;

        try
        {
            result = (PurgeParameter_)super.clone();
            result.jobId = jobId != null ? (InternalJobId)jobId.cloneObject() : null;
            result.purgeParameterId = purgeParameterId != null ? (PurgeParameterId)purgeParameterId.cloneObject() : null;
            result.dateExpired = dateExpired != null ? (java.util.Date)dateExpired.clone() : null;
        } catch (CloneNotSupportedException e) {
            logger.error("COMMON.notLocalizedOneArg",new Object[]{"The following exception occurred: "}, e);
        }
        return result;
    }

    /**
     * toString prints all three fields that equals compares, so the hash changes whenever a field
     * is set. An instance must not be changed while it sits in a hashed collection.
     */
    public int hashCode()
    {
        return toString().hashCode();
    }

    public String toString()
    {
        // Unset fields print as "null", giving text of the form "PurgeParameterId : { id } JobId :
        // { id } DateExpired : date". The date is formatted by DateUtil.
        String result = new StringBuilder().append("PurgeParameterId").append(" : { ").append(purgeParameterId != null ? purgeParameterId.toString() : "null").append(" } ").append("JobId").append(" : { ").append(jobId != null ? jobId.toString() : "null").append(" } ").append("DateExpired").append(" : ").append(dateExpired == null ? "null" : DateUtil.dateToString(dateExpired)).toString();
        
        return result;
        
    }
}
