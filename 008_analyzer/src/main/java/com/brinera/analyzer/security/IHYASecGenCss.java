/*
 * Declares the calls against a CSS directory: importing one of its users with an authentication
 * server and a list, syncing, loading one user, listing users and groups for a server, and reading
 * settings as a string array. Unlike IHYASecGen, it returns raw java.util.List rather than
 * LinkedList.
 */
package com.brinera.analyzer.security;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.utils.exception.security.SecurityException;

import java.util.List;

public abstract interface IHYASecGenCss
{
  public abstract HYASecUser importCssUser(HYASecCssUser cssUser, HYASecAuthSrvr authSrvr, List list)
    throws SecurityException;

  public abstract Boolean syncCss(Boolean flag)
    throws SecurityException;

  public abstract HYASecUser loadCssUser(String key, boolean flag)
    throws SecurityException;

  public abstract List listCssUsers(HYASecAuthSrvr authSrvr, String key)
    throws SecurityException;

  public abstract List listCssGroups(HYASecAuthSrvr authSrvr)
    throws SecurityException;

  public abstract String[] getCssSettings()
    throws SecurityException;
}
