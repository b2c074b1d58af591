/*
 * Reuses the aurora ValidationUtil unchanged under this SDK package name.
 */
package com.prilaro.sdk.common;

public class ValidationUtil extends com.prilaro.aurora.util.ValidationUtil{

}
