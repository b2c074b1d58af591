/*
 * An AuroraException subtype whose constructors pass the message and cause straight to
 * AuroraException.
 */
package com.prilaro.aurora.service.common;

public class FilteredQueryException extends AuroraException {

  public FilteredQueryException() {
    super();
  }

  public FilteredQueryException(String msg) {
    super(msg);
  }

  public FilteredQueryException(Exception e) {
    super(e);
  }

  public FilteredQueryException(String msg, Exception e) {
    super(msg, e);
  }
}
