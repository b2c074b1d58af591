package com.prilaro.sdk.common.validation;

/**
 * Contract for a validator.
 */
public interface IValidator {

	/**
	 * Optional signature if implementation requires the old value.
	 *
	 * @param newValue The new value.
	 * @param oldValue The old value.
	 * @throws ValidationException Thrown if the property is invalid.
	 */
	public void validate(String newValue, String oldValue) throws ValidationException;

	/**
	 * Signature if implementation does not require the old value.
	 *
	 * @param newValue The new value.
	 * @throws ValidationException Thrown if the property is invalid.
	 */
	public void validate(String newValue) throws ValidationException;
}
