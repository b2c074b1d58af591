package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.service.persistence.store.PersistentObject;

import java.util.HashMap;

/**
 * Converts between value objects and persistent objects and maps value object attribute names to
 * persistent names.
 */
public interface ValueObjectHelper {

	/**
	 * Returns the persistent attribute name used for the given value object attribute name.
	 */
	public String getPOAttrName( String voAttrName );

	/**
	 * Figure out which of the given attributes have been modified.
	 * 
	 * @param vo
	 *            valueObject whose properties we are checking for modifications
	 * @return HashMap of the changed properties
	 */
	public HashMap getChangedAttributes(AbstractValueObject vo);

	/**
	 * Convert a PersistentObject to a value object
	 * 
	 * @param po
	 *            PersistentObject to be converted to a value object
	 * @return associated value object
	 */
	public AbstractValueObject getValueObject(PersistentObject po);

	/**
	 * Convert PersistentObjects to a value object
	 * 
	 * @param pos
	 *            PersistentObjects to be converted to a value object
	 * @return associated value object
	 */
	public AbstractValueObject getValueObject(PersistentObject[] pos);
}
