/*
 * Stand-in for com.brinera.css.CSSNoProviderException of the maker's shared security services (not
 * served by any registry): no directory provider matches the requested domain. Written from the
 * project's callers.
 */
package com.brinera.css;

public class CSSNoProviderException extends CSSException {

    public CSSNoProviderException(String message) {
        super(ERR_NO_PROVIDER, message);
    }
}
