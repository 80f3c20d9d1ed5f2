/*
 * Stand-in for com.brinera.css.common.CSSGroupIF of the maker's shared security services (not
 * served by any registry): a group of a directory provider. Written from the project's callers.
 */
package com.brinera.css.common;

import java.util.Map;

public interface CSSGroupIF {

    String getIdentity();

    String getName();

    Map getGroupInfo();
}
