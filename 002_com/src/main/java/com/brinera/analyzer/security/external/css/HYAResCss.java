package com.brinera.analyzer.security.external.css;

import java.util.ListResourceBundle;

/**
 * Default (English) resource bundle for the external authentication messages that
 * HYASecCssProvider puts in front of the provider's own error text.
 */
public class HYAResCss extends ListResourceBundle {

    static final Object[][] contents = new String[][] {
        { "CSS_INIT_FAIL", "Initializing external authentication failed:" },
        { "CSS_AUTH_FAIL", "External authentication of the user failed:" },
        { "CSS_GRP_READ_FAIL", "Reading the group from external authentication failed:" },
        { "CSS_LIST_SVR_FAIL", "Listing the external authentication providers failed:" },
        { "CSS_USER_READ_FAIL", "Reading the user from external authentication failed:" },
        { "CSS_TOKEN_CRACK_FAIL", "Reading the single sign-on token failed:" },
    };

    public Object[][] getContents() {
        return contents;
    }
}
