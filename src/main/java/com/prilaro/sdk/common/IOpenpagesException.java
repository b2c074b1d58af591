package com.prilaro.sdk.common;

import java.io.Serializable;
import java.util.List;

/**
 * All exceptions raised by the Openpages SDK should implement this
 * OpenpagesException Object.
 * 
 * 
 */
public interface IOpenpagesException extends Serializable {
    /**
     * Serialization reads serialVersionUID only from each class's own declaration, so this
     * constant does not set the id of implementing classes.
     */
    public static final long serialVersionUID = 6651362281185443540L;

    public int getCode();

    public String getCodeString();

    /**
     * A String, separate from the int returned by getCode.
     */
    public String getErrorNumber();

    /**
     * Returns the original Throwable that caused this Exception
     * 
     * @return the original cause
     */
    public Throwable getOriginalCause();

    /**
     * Returns the parameters specific to this exception instance.
     * 
     * @return a {@link List} of Strings
     */
    public List getParameters();

    /**
     * Returns the ErrorMessage instance specific to this exception instance.
     * 
     * @return a defined instance, otherwise null
     */
    public ErrorMessage getErrorMessage();
    public int getLevel();
}
