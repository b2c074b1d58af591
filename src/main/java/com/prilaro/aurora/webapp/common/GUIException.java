package com.prilaro.aurora.webapp.common;

/**
 * Represents an exception during the creation of a GUI form.
 */
public class GUIException extends Exception {

  /**
   * Leaves the message null; use the String constructor to give one.
   */
  public GUIException() {
  }

  public GUIException(String message) {
    super(message);
  }

}
