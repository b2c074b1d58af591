/*
 * Requires implementers to provide a no-argument release method.
 */
package com.prilaro.sdk.helper;

/** 
 * @hidden
 *
 */
public interface IQueueManagable {
    void release();
}
