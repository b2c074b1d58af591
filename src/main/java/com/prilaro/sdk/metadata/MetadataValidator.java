package com.prilaro.sdk.metadata;

import com.prilaro.aurora.service.repository.profile.InvalidProfileException;
import com.prilaro.aurora.service.repository.profile.ProfileValidator;

import java.util.List;

/**
 * The validator class for metadata objects. Verifies whether values provided by
 * the user are valid.
 *
 */
public class MetadataValidator {
	
	/**
     * Validates all property types associated with the bundle type.
     * 
     * @param bt BundleType to be validated
     * @throws InvalidPropertyTypeException
     *             if a validation error occurs.
     */
    public static void validate(BundleType bt) throws InvalidPropertyTypeException
    {
    	// A null bundle or a null property type list throws NullPointerException. Validation stops
    	// at the first invalid property type, so the later ones are not checked.
    	List pts = bt.getPropertyTypes();
    	for (int i = 0; i < pts.size(); i++) {
    		PropertyType pt = (PropertyType) pts.get(i);
    		validate(pt);
    	}
    }
    
    /**
     * Validates the supplied property type.
     * 
     * @param propertyType
     *            The property type to validate.
     * @throws InvalidPropertyTypeException
     *             if a validation error occurs.
     */
    public static void validate(PropertyType propertyType) throws InvalidPropertyTypeException {
        try {
			ProfileValidator.validate(propertyType.getPropertyDefinitionVO());
		} catch (InvalidProfileException e) {
			// Keeps the error code and parameters of the profile exception but does not attach it
			// as the cause.
			throw new InvalidPropertyTypeException(e.getErrorCode(), e.getParameters());
		}
    }
	
}
