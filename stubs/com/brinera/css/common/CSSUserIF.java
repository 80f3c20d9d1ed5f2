/*
 * Stand-in for com.brinera.css.common.CSSUserIF of the maker's shared security services (not
 * served by any registry): a user of a directory provider. Written from the project's callers.
 */
package com.brinera.css.common;

import java.util.Map;

public interface CSSUserIF {

    String getIdentity();

    String getLoginName();

    String getToken();

    String getFirstName();

    String getLastName();

    String[] getEmailAddress();

    /** Identities of the groups the user belongs to. */
    String[] getGroupsList();

    /** Further attributes; "hyperion.loginName" holds the login name. */
    Map getUserInfo();
}
