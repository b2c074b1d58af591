/*
 * Stand-in for the reporting server SDK: a detail of a report service reply.
 */
package com.cognos.developer.schemas.bibus._3;

public abstract class AsynchDetail {
}
