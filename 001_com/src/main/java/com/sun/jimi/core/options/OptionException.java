/*
 * Signals a problem with an option value, and passes an optional message on to JimiException.
 */
package com.sun.jimi.core.options;

import com.sun.jimi.core.JimiException;

/**
 * An option exception.
 *
 */

public class OptionException extends JimiException {

    // Constructors ---------------------------

    public OptionException() {

    }

    public OptionException(String message) {

        super(message);
    }
}
