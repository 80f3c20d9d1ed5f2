/*
 * Holds the application's shared services and session state in plain fields, written through
 * synchronized setters and read through plain getters. It also adds a locale and a string-keyed
 * lookup covering some of those fields. Every field starts null except the locale, which starts at
 * the JVM default.
 */
package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.babelfish.common.ContentServers;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.license.licensemgr.LicenseManager;

import java.util.Locale;

public class DefaultAppContext implements AppContext {
    protected HYASecUser currentUser = null;
    protected IHYAReposGen repository = null;
    protected IHYASecGen security = null;
    protected IHYAGlobalProps globalProps = null;
    protected ClassFactory classFactory = null;
    protected LicenseManager licenseManager = null;
    /**
     * Never null, because setLocale maps a null argument back to the JVM default.
     */
    protected Locale locale = Locale.getDefault();
    protected ContentServers relatedContentServers = null;

    public DefaultAppContext() {
    }
    
    public synchronized void setRepository(IHYAReposGen repository) {
        this.repository = repository;
    }
    

    public synchronized void setSecurity(IHYASecGen security) {
        this.security = security;
    }
    

    public synchronized void setLicenseManager(LicenseManager licenseManager) {
        this.licenseManager = licenseManager;
    }
    

    public synchronized void setGlobalProps(IHYAGlobalProps globalProps) {
        this.globalProps = globalProps;
    }
    

    public synchronized void setClassFactory(ClassFactory classFactory) {
        this.classFactory = classFactory;
    }
    

    /**
     * A null argument resets the locale to the current JVM default instead of storing null, so
     * both getLocale and lookup("UserLocale") always return a Locale.
     */
    public synchronized void setLocale(Locale locale) {
        if (locale == null) {
            this.locale = Locale.getDefault();
        } else {
            this.locale = locale;
        }
    }
    

    public synchronized void setCurrentUser(HYASecUser currentUser) {
        this.currentUser = currentUser;
    }
    

    public synchronized void setRelatedContentServers(ContentServers relatedContentServers) {
        this.relatedContentServers = relatedContentServers;
    }

    
    public IHYAReposGen getRepository() {
        return repository;
    }

    public IHYASecGen getSecurity() {
        return this.security;
    }

    public LicenseManager getLicenseManager() {
        return this.licenseManager;
    }

    public IHYAGlobalProps getGlobalProps() {
        return this.globalProps;
    }
    
    public ClassFactory getClassFactory() {
        return this.classFactory;
    }

    public HYASecUser getCurrentUser() {
        return this.currentUser;
    }

    public ContentServers getRelatedContentServers() {
        return this.relatedContentServers;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * The handle must match one of five fixed names exactly, case included; any other handle
     * returns null. A null handle throws NullPointerException from equals. The license manager,
     * current user and content servers cannot be reached through this method.
     */
    public Object lookup(String handle) {
        if (handle.equals("IHYAReposGen")) {
            return repository;
        }
        if (handle.equals("IHYASecGen")) {
            return security;
        }
        if (handle.equals("IHYAClassFactory")) {
            return classFactory;
        }
        if (handle.equals("IHYAGlobalProps")) {
            return globalProps;
        }        
        if (handle.equals("UserLocale")) {
            return locale;
        }
        return null;
    }

}
