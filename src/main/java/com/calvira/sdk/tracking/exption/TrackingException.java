package com.calvira.sdk.tracking.exption;

/**
 * Unchecked, so callers are not forced to catch it; it carries only a message.
 */
public class TrackingException extends RuntimeException {


  /**
   * Constructs a new TrackingException with the specified detail message. The cause is not
   * initialized, and may subsequently be initialized by a call to {@link #initCause}.
   *
   * @param msg the detail message. The detail message is saved for later retrieval by the {@link
   * #getMessage()} method.
   */
  public TrackingException(String msg) {
    super(msg);
  }

}
