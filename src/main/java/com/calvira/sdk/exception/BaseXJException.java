/*
 * Checked exception. The message-only constructor leaves code at 0, so getSimpleMsg gives "[0]
 * timeout" for the message timeout, and with code 5 it gives "[5] timeout".
 */
package com.calvira.sdk.exception;

/**
 * A failure of the SDK's own work (a request, the resource package), with an optional code.
 */
public class BaseXJException extends Exception {

    private int code;

    public BaseXJException(String msg) {
        super(msg);
    }

    public BaseXJException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** The code and message in one short line, for the log. */
    public String getSimpleMsg() {
        return "[" + code + "] " + getMessage();
    }
}
