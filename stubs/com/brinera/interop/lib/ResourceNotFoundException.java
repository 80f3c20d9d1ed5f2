/*
 * Stand-in for com.brinera.interop.lib.ResourceNotFoundException of the maker's shared repository
 * library (not served by any registry). Written from the project's callers.
 */
package com.brinera.interop.lib;

public class ResourceNotFoundException extends Exception {

    public ResourceNotFoundException(String message) {
        super(message);
    }
}
