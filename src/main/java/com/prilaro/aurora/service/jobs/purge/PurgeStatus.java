/*
 * Declares an empty class with no fields or methods.
 */
package com.prilaro.aurora.service.jobs.purge;

public class PurgeStatus {

}
