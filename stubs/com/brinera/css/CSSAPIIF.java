/*
 * Stand-in for com.brinera.css.CSSAPIIF of the maker's shared security services (not served by any
 * registry): authentication and directory look-ups. Written from the project's callers.
 */
package com.brinera.css;

import com.brinera.css.application.CSSApplicationIF;
import com.brinera.css.common.CSSGroupIF;
import com.brinera.css.common.CSSUserIF;

import java.util.Map;

public interface CSSAPIIF {

    void initialize(CSSApplicationIF application) throws CSSException;

    String[] getProviderNames(Map context) throws CSSException;

    /**
     * Checks "hyperion.loginName" ("name" or "name@provider") with "hyperion.password", or a token
     * given as "hyperion.token". Returns null when the credentials are not accepted.
     */
    CSSUserIF authenticate(Map credentials) throws CSSException;

    /** Users whose "login@provider" matches the pattern ('*' matches any text; null: all). */
    CSSUserIF[] getUsers(Map filter, String pattern) throws CSSException;

    CSSUserIF getUserByIdentity(Map filter, String identity) throws CSSException;

    /** Groups whose "name@provider" matches the pattern ('*' matches any text; null: all). */
    CSSGroupIF[] getGroups(Map filter, String pattern) throws CSSException;

    CSSGroupIF getGroupByIdentity(Map filter, String identity) throws CSSException;

    /** True for a token this API issued; the token's login name and password go into the map. */
    boolean isValidCSSToken(Map context, String token) throws CSSException;

    /** True when a web server security agent is configured ("securityagent.headers" in the configuration). */
    boolean isSecurityAgentProtected(Map context) throws CSSException;

    /** The request header names in which the web server security agent passes the user's token. */
    String[] getHeaderNamesFromSecurityAgent(Map context) throws CSSException;
}
