/*
 * Base for helpers that turn persistent store objects into value objects; subclasses implement the
 * array conversion and the changed-attribute mapping, while this class adds a single-object entry
 * point, a name lookup and small numeric and date conversions.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.service.persistence.store.PersistentObject;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

abstract public class AbstractValueObjectHelper implements ValueObjectHelper
{
	/**
	 * Maps value-object attribute names to persistent attribute names; it is never assigned here,
	 * so a subclass must fill it, and an unknown name gives null.
	 */
	protected HashMap attributes;

	public String getPOAttrName(String voAttr)
	{
		return (String) attributes.get(voAttr);
	}

	abstract public HashMap getChangedAttributes( AbstractValueObject valueObject );

	abstract public AbstractValueObject getValueObject( PersistentObject[] persistentObjects );

	public AbstractValueObject getValueObject( PersistentObject persistentObject )
	{
		PersistentObject po[] = new PersistentObject[1];
		po[0] = persistentObject;
		return getValueObject(po);
	}

	protected static Timestamp convertDateToTimestamp( Date val )
	{
		return new Timestamp( val.getTime() );
	}

	/**
	 * Narrowing keeps only the low 32 bits, so 4294967297L becomes 1.
	 */
	protected static Integer convertLongToInteger( Long val )
	{
		return new Integer( val.intValue() );
	}

	protected static Integer convertLongToInteger( long val )
	{
		return new Integer( new Long(val).intValue() );
	}

	protected static Long convertIntegerToLong( Integer val )
	{
		return new Long( val.longValue() );
	}



}
