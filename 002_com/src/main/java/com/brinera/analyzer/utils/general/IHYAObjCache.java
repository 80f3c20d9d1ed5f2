/*
 * Contract for one shared holder of application-wide services and session state, built on the
 * parent object lookup; only the class factory, current user and global properties can be replaced
 * through setters, while the repository, security, license manager and locale are read-only here.
 */
package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.license.licensemgr.IHYALicenseMgr;

import java.util.Locale;

/**
 *IHYAObjCache - An interface for the
 *Analyzer singleton object cache.
**/
public interface IHYAObjCache extends IHYAParent{

    public IHYAReposGen getRepository();

    public IHYASecGen getSecurity();

    public IHYAClassFactory getClassFactory();

    public void setClassFactory(IHYAClassFactory classFactory);

    /**
     * Because setCurrentUser can swap this value, callers that keep the returned user may hold a
     * stale one.
     */
    public HYASecUser getCurrentUser();

    public void setCurrentUser(HYASecUser currentUser);

    public IHYAGlobalProps getGlobalProps();

    public void setGlobalProps(IHYAGlobalProps aglobalProps);

    public IHYALicenseMgr getLicenseManager();

    /**
     * No setter is declared here, so callers cannot change the locale through this interface.
     */
    public Locale getLocale();
}
