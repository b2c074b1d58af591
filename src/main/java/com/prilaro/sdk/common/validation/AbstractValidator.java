package com.prilaro.sdk.common.validation;

/**
 * Base for validators that ignore the old value: subclasses implement only validate(String).
 */
public abstract class AbstractValidator implements IValidator {

    /**
     * Options for validation process.
     */
    protected ValidationOptions options;

    /**
     * Ctor.
     * @param options The vaidation options.
     */
    public AbstractValidator( ValidationOptions options ) {
        // Stored as given and may be null; some subclasses check for that.
        this.options = options;
    }

    /**
     * Default implementation merely delegates to {@link #validate(String)} by default.
     * */
	public void validate(String newValue, String oldValue)
            throws ValidationException {
        validate( newValue );
    }

}
