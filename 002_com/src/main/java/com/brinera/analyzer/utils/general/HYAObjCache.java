package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.license.licensemgr.IHYALicenseMgr;

import java.util.Locale;

/** This object will store the commonly used objects that have only a single instance
 * within a user session/thread in the application.<br>
 * An example is IHYAReposGen, which is a singleton object belonging to a user session/thread.
 * The cached object is to avoid always passing this and other objects as parameter
 * in the method call.<br>
 * To put an object in the cache, use the setXXX methods.
 * to retrieve an object, use the getXXX methods.
 **/
public class HYAObjCache implements IHYAObjCache{
	protected HYASecUser m_secUser = null;
	protected IHYAReposGen m_Repos = null;
	protected IHYASecGen m_Security = null;
	protected  IHYAGlobalProps m_GblProps = null;
	protected IHYAClassFactory m_ClsFact = null;
	protected IHYALicenseMgr m_LicenseMgr = null;

	/**
	 * getLocale never returns null: the field starts at the JVM default locale, and setLocale maps
	 * null back to that default.
	 */
	protected Locale m_LocaleUser = Locale.getDefault();
	/**
	 * The OBJID_ strings are the keys that getObject accepts; matching is exact and
	 * case-sensitive.
	 */
	public static final String OBJID_REPOS = "IHYAReposGen";
	public static final String OBJID_SECUR = "IHYASecGen";
	public static final String OBJID_GBL_PROPS = "IHYAGlobalProps";
	public static final String OBJID_CLS_FACT = "IHYAClassFactory";
	public static final String OBJID_LICENSE = "IHYALicenseMgr";
	public static final String OBJID_LOCALE = "UserLocale";
/**
 * @see IHYAObjCache
 * @param: IHYAReposGen obRepos: object to set
	*/
	public synchronized void setRepository( IHYAReposGen obRepos) {
		m_Repos = obRepos;
	}
/**
 * @see IHYAObjCache
 * @param: IHYASecGen obSecur: object to set
	*/
	public synchronized void setSecurity( IHYASecGen obSecur)
	{
		m_Security = obSecur;
	}
	public synchronized void setLicenseManager( IHYALicenseMgr obLic)
	{
		m_LicenseMgr = obLic;
	}
/**
 * @See IHYAObjCache
 * @param: IHYAGlobalProps obProps: object to set
	*/
	public synchronized void setGlobalProps( IHYAGlobalProps obProps)
	{
		m_GblProps = obProps;
	}
/**
* @See IHYAObjCache
* @param: IHYAClassFactory obClsFact: object to set
	*/
	public synchronized void setClassFactory(IHYAClassFactory obClsFact)
	{
		m_ClsFact = obClsFact;
	}
/**
*@See IHYAObjCache
* @param: Locale obLocale: object to set, null sets the default locale
	*/
	public synchronized void setLocale(Locale obLocale)
	{
		// A null locale resets to the default instead of being stored, which keeps the never-null
		// rule for getLocale.
		if (obLocale == null)
			m_LocaleUser = Locale.getDefault();
		else
			m_LocaleUser = obLocale;
	}
/**
 * @see IHYAObjCache
	* @param: HYASecUser obRepos: object to set
	*/
	 public synchronized void setCurrentUser(HYASecUser obRepos)
	 {
		 m_secUser = obRepos;
	 }
/**
 * @see IHYAObjCache
 */
	public IHYAReposGen getRepository()
	{
		// Each getter returns null until its matching setter has been called in this cache.
		return m_Repos;
	}
/**
 * @see IHYAObjCache
*/
	public IHYASecGen getSecurity() {
		return m_Security;
	}
/**
 * @see IHYAObjCache
 */
	public IHYALicenseMgr getLicenseManager() {
		return m_LicenseMgr;
	}


	/**
 * @see IHYAObjCache
 */
	public IHYAGlobalProps getGlobalProps()
	{
		return m_GblProps;
	}
/**
 * @see IHYAObjCache
 */
	public IHYAClassFactory getClassFactory()
	{
		return m_ClsFact;
	}
/**
 * @see IHYAObjCache
 */
	public HYASecUser getCurrentUser() {
		return m_secUser;
	}
/**
 * @see IHYAObjCache
 */
	public Locale getLocale() {
			return m_LocaleUser;
	}
/**
 * @see IHYAObjCache
 * param objectId: one of the OBJID_XX variables defined
 */
	public Object getObject(String objectId) {
		// objectId must not be null, because equals is called on it. An unknown id returns null,
		// the same as a known id whose object was never set.
		if (objectId.equals(OBJID_REPOS))
			return m_Repos;
		if (objectId.equals(OBJID_SECUR))
			return m_Security;
		if (objectId.equals(OBJID_CLS_FACT))
			return m_ClsFact;
		if (objectId.equals(OBJID_GBL_PROPS))
			return m_GblProps;
		if (objectId.equals(OBJID_LOCALE))
			return m_LocaleUser;
		return null;
	}

}
