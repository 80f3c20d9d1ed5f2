/*
 * Stand-in for com.brinera.css.application.CSSApplicationIF of the maker's shared security
 * services (not served by any registry): what an application hands the security API when it
 * initializes it. Written from the project's callers.
 */
package com.brinera.css.application;

import java.net.URL;

public interface CSSApplicationIF {

    URL getConfigFile();

    void log(String message);

    String[] getUserIdentities();

    void reAssignIdentity(String oldIdentity, String newIdentity);
}
