/*
 * Stand-in for com.brinera.css.CSSException of the maker's shared security services (not served by
 * any registry). Written from the project's callers.
 */
package com.brinera.css;

public class CSSException extends Exception {

    public static final int ERR_NOT_INITIALIZED = 1001;
    public static final int ERR_CONFIG = 1002;
    public static final int ERR_AUTHENTICATION = 1003;
    public static final int ERR_NO_PROVIDER = 1004;

    private final int errorCode;
    private final Throwable rootCause;

    public CSSException(int errorCode, String message) {
        this(errorCode, message, null);
    }

    public CSSException(int errorCode, String message, Throwable rootCause) {
        super(message);
        this.errorCode = errorCode;
        this.rootCause = rootCause;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Throwable getRootCause() {
        return rootCause;
    }
}
