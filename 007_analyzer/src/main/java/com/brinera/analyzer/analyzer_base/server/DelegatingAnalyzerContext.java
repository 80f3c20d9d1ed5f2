/*
 * Implements AnalyzerContext by forwarding repository, security, user, class factory and property
 * calls to a delegate context that can be replaced, and adds a key-value cache of its own. Global
 * settings are read from the delegate's GlobalProperties. The boolean flags are true only when the
 * text is "true" in any case, and the EES string settings fall back to fixed defaults when blank.
 * Cached OlapConnection objects stay open until closeOlapConnections destroys them and empties the
 * cache. The CSS configuration path is fetched from the repository once and then kept in a field.
 */
package com.brinera.analyzer.analyzer_base.server;

import com.brinera.analyzer.babelfish.common.RelatedContentServers;
import com.brinera.analyzer.olap.OlapConnection;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.general.AnalyzerContext;
import com.brinera.analyzer.utils.general.GlobalProperties;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Collection;
import java.util.Hashtable;

/**
 * Context that passes its calls on to a delegate context and keeps a cache
 * of objects such as OLAP connections. Extend it and override the methods
 * you want to change.
 */
public class DelegatingAnalyzerContext implements AnalyzerContext {

	/**
	 * The context that receives the forwarded calls. It may be null or swapped by setDelegate.
	 * Only getClassFactory, the related-content-server methods, getGlobalProps and setGlobalProps
	 * check for null; the other methods call it directly and need it set.
	 */
	protected AnalyzerContext delegate;
	/** Cache for OLAP connections (or other objects) */
	protected Hashtable cache;

	/**
	 * The cache starts empty for each instance; in this class entries are added only through
	 * putCached.
	 */
	public DelegatingAnalyzerContext(AnalyzerContext delegate) {
		this.delegate = delegate;
		cache = new Hashtable();
	}

	public void setDelegate(AnalyzerContext delegate) {
		this.delegate = delegate;
	}

	/**
	 * Needs a non-null delegate; getCssConfigFile relies on this method for its repository lookup.
	 */
	public com.brinera.analyzer.repository.IHYAReposGen getRepository() {
		return delegate.getRepository();
	}

	public com.brinera.analyzer.security.IHYASecGen getSecurity() {
		return delegate.getSecurity();
	}

	public ClassFactory getClassFactory() {
		if (delegate != null) {
			return delegate.getClassFactory();
		} else {
			return null;
		}
	}

	/**
	 * Synchronized on this object, the same lock closeOlapConnections takes, but the new factory
	 * is stored in the delegate, not here.
	 */
	public synchronized void setClassFactory(ClassFactory newClassFactory) {
		delegate.setClassFactory(newClassFactory);
	}

	public com.brinera.analyzer.utils.license.licensemgr.LicenseManager getLicenseManager() {
		return delegate.getLicenseManager();
	}

	public com.brinera.analyzer.security.common.HYASecUser getCurrentUser() {
		return delegate.getCurrentUser();
	}

	public void setCurrentUser(com.brinera.analyzer.security.common.HYASecUser user) {
		delegate.setCurrentUser(user);
	}

	/**
	 * Hashtable rejects a null key or value with NullPointerException. A second put with an equal
	 * key replaces the earlier value without destroying it, so a replaced OlapConnection is no
	 * longer reached by closeOlapConnections.
	 */
	public void putCached(Object key, Object value) {
		cache.put(key, value);
	}

	/**
	 * Since Hashtable never holds null values, a null result always means the key is absent.
	 */
	public Object getCached(Object key) {
		return cache.get(key);
	}

	public synchronized void closeOlapConnections() {
		// Every cached value that is an OlapConnection is destroyed on its own. A destroy() that
		// throws is reported and the loop goes on, and the cache is then cleared.
		try {
			// destroy and clear hash table of open olap connections
			for (Object cached : (Collection<Object>) cache.values()) {
				if (cached instanceof OlapConnection) {
					try {
						((OlapConnection) cached).destroy();
					} catch (Throwable t) {
						System.out.println("Exception while freeing OLAP Connections. Exception: " + t.getMessage());
					}
				}
			}
			// Clearing drops every entry, not only the OLAP connections, so any other cached
			// objects are lost too.
			cache.clear();
		} catch (Throwable t) {
			// Reached if iterating or clearing itself fails; entries not yet cleared then stay in
			// the cache.
			System.out.println("Exception while freeing OLAP Connections. Exception: " + t.getMessage());
		}
	}

	public RelatedContentServers getRelatedContentServers() {
		if (delegate == null)
			return null;

		return delegate.getRelatedContentServers();
	}

	/**
	 * Sets the related content servers on the delegate, if there is one.
	 * 
	 * @param servers
	 *            the related content servers
	 */
	public void setRelatedContentServers(RelatedContentServers servers) {
		if (delegate != null) {
			delegate.setRelatedContentServers(servers);
		}
	}

	/**
	 * Returns the global properties of the delegate, or null if there is no
	 * delegate.
	 */
	public GlobalProperties getGlobalProps() {
		GlobalProperties retValue = null;
		if (delegate != null) {
			retValue = delegate.getGlobalProps();
		}
		return retValue;
	}

	public void setGlobalProps(GlobalProperties globalProps) {
		if (delegate != null) {
			delegate.setGlobalProps(globalProps);
		}
	}

	/**
	 * Convenience method to return String value for specified prop, null if not
	 * set
	 */
	public String getGlobalProperty(String propName) {
		String retVal = null;
		// Goes through this class's own getGlobalProps, so a subclass override applies here. The
		// isXxx and getEesXxx readers below call delegate.getGlobalProps() directly and bypass
		// such an override.
		if (getGlobalProps() != null) {
			retVal = getGlobalProps().getProperty(propName);
		}

		return retVal;
	}

	/**
	 * Whether the OLAPDBHFM global property is set to true.
	 */
	public boolean isOlapDbHfm() {
		String key = "OLAPDBHFM";
		// The lookup is outside the try, so a null delegate or null GlobalProperties throws
		// instead of giving false.
		String value = delegate.getGlobalProps().getProperty(key);
		boolean retVal = false;

		try {
			// new Boolean(String) yields true only for "true" ignoring case, so "TRUE" gives true,
			// while null, "yes" or "1" all give false.
			retVal = new Boolean(value).booleanValue();
		} catch (Throwable t) {
			// OK, false;
		}

		return retVal;
	}

	/**
	 * Returns the HFMRMISERVER global property.
	 * 
	 * @return null if not set
	 */
	public String getHfmRmiServer() {
		String retVal = null;

		// No default is applied: an unset property comes back as null.
		retVal = delegate.getGlobalProps().getProperty("HFMRMISERVER");

		return retVal;
	}

	public boolean isOlapMsas() {
		String value = delegate.getGlobalProps().getProperty("OLAPMSAS");
		boolean retVal = false;

		try {
			retVal = new Boolean(value).booleanValue();
		} catch (Throwable t) {
			// OK, false;
		}

		return retVal;
	}

	/**
	 * Reads the same LogQueries key as isQueryLogEnabled, so the two methods always return the
	 * same value.
	 */
	public boolean isLogQueries() {
		String value = "";
		boolean retVal = false;
		String logQueries = "LogQueries";
		value = delegate.getGlobalProps().getProperty(logQueries);
		try {
			retVal = new Boolean(value).booleanValue();
		} catch (Exception e) {
			// OK, false;
		}
		return retVal;
	}

	public boolean isQueryLogEnabled() {
		String value = "";
		boolean retVal = false;
		String logQueries = "LogQueries";
		value = delegate.getGlobalProps().getProperty(logQueries);
		try {
			retVal = new Boolean(value).booleanValue();
		} catch (Exception e) {
			// OK, false;
		}
		return retVal;
	}

	public boolean isFastSearchDisabled() {
		String value = "";
		boolean retVal = false;
		String disableFastSearch = "DisableFastSearch";
		value = delegate.getGlobalProps().getProperty(disableFastSearch);
		try {
			retVal = new Boolean(value).booleanValue();
		} catch (Exception e) {
			// OK, false;
		}
		return retVal;
	}

	public boolean isSortHierarchiesEnabled() {
		String value = "";
		boolean retVal = false;
		String enableSortHierarchies = "EnableSortHierarchies";
		value = delegate.getGlobalProps().getProperty(enableSortHierarchies);
		try {
			retVal = new Boolean(value).booleanValue();
		} catch (Exception e) {
			// OK, false;
		}
		return retVal;
	}

	/**
	 * Should EES be used - this is a system wide setting
	 */
	public boolean isUseEes() {
		String value = "";
		boolean retVal = false;
		String useEEs = "UseEES";
		value = delegate.getGlobalProps().getProperty(useEEs);
		try {
			retVal = new Boolean(value).booleanValue();
		} catch (Exception e) {
			// OK, false;
		}
		return retVal;
	}

	// the following methods read the EES properties
	public String getEesDriverName() {
		String retVal = null;
		retVal = delegate.getGlobalProps().getProperty("EESDriverName");
		// A whitespace-only value counts as unset, so "  " gives the default driver class. Any
		// other value is returned untrimmed, and " x " keeps its spaces. The next four getters
		// follow this pattern with their own defaults.
		if (retVal == null || retVal.trim().length() == 0) {
			retVal = "com.brinera.ap.ees.EESHssDriver";
		}
		return retVal;
	}

	public String getEesServerName() {
		String retVal = null;
		retVal = delegate.getGlobalProps().getProperty("EESServerName");
		if (retVal == null || retVal.trim().length() == 0) {
			retVal = "localhost";
		}
		return retVal;
	}

	public String getEesLocale() {
		String retVal = null;
		retVal = delegate.getGlobalProps().getProperty("EESLocale");
		if (retVal == null || retVal.trim().length() == 0) {
			retVal = "en";
		}
		return retVal;
	}

	public String getEesDomain() {
		String retVal = null;
		retVal = delegate.getGlobalProps().getProperty("EESDomain");
		if (retVal == null || retVal.trim().length() == 0) {
			retVal = "essbase";
		}
		return retVal;
	}

	public String getEesOrbType() {
		String retVal = null;
		retVal = delegate.getGlobalProps().getProperty("EESORBType");
		if (retVal == null || retVal.trim().length() == 0) {
			retVal = "TCPIP";
		}
		return retVal;
	}

	public String getEesPort() {
		String retVal = null;
		String defaultPort = "5001";
		retVal = delegate.getGlobalProps().getProperty("EESPort");
		try {
			// The parse only validates and its result is discarded. Integer parsing throws on
			// null, blanks or surrounding spaces, so null, "abc" or " 5002" all become "5001",
			// while "5002" is returned as the original string.
			new Integer(retVal).intValue();
		} catch (Exception e) {
			retVal = defaultPort;
		}
		return retVal;
	}

	public String getEesUseConnPool() {
		String retVal = null;
		GlobalProperties analyzerRuntime = null;
		analyzerRuntime = delegate.getGlobalProps();
		try {
			// Here the property lookup sits inside the try, so a null GlobalProperties also yields
			// "false". The result is always the text "true" or "false", and the next three getters
			// behave the same way.
			retVal = new Boolean(analyzerRuntime.getProperty("EESUseConnPool")).toString();
		} catch (Exception e) {
			retVal = "false";
		}
		return retVal;
	}

	public String getEesConnPerOp() {
		String retVal = null;
		GlobalProperties analyzerRuntime = null;

		analyzerRuntime = delegate.getGlobalProps();
		try {
			retVal = new Boolean(analyzerRuntime.getProperty("EESConnPerOp")).toString();
		} catch (Exception e) {
			retVal = "false";
		}
		return retVal;
	}

	public String getEesUseCluster() {
		String retVal = null;
		GlobalProperties analyzerRuntime = null;

		analyzerRuntime = delegate.getGlobalProps();
		try {
			retVal = new Boolean(analyzerRuntime.getProperty("EESUseCluster")).toString();
		} catch (Exception e) {
			retVal = "false";
		}
		return retVal;
	}

	public String getEesUseReportOption() {
		String retVal = null;
		GlobalProperties analyzerRuntime = null;

		analyzerRuntime = delegate.getGlobalProps();
		try {
			retVal = new Boolean(analyzerRuntime.getProperty("EESUseReportOption")).toString();
		} catch (Exception e) {
			retVal = "false";
		}
		return retVal;
	}

	/**
	 * Whether the RemoveLink global setting is set to true.
	 */
	public boolean isRemoveLink() {
		boolean returnBool = false;
		GlobalProperties analyzerRuntime;
		// A null delegate throws here, outside the try, while a null GlobalProperties fails inside
		// it and gives false. The next three flag readers share this split.
		analyzerRuntime = delegate.getGlobalProps();

		try {
			returnBool = new Boolean(analyzerRuntime.getProperty("RemoveLink")).booleanValue();
		} catch (Exception e) {
			returnBool = false;
		}
		return returnBool;
	}

	public boolean isEnableEssbaseCss() {
		boolean returnBool = false;
		GlobalProperties analyzerRuntime;
		analyzerRuntime = delegate.getGlobalProps();

		try {
			returnBool = new Boolean(analyzerRuntime.getProperty("EnableEssbaseCSS")).booleanValue();
		} catch (Exception e) {
			returnBool = false;
		}
		return returnBool;
	}

	public boolean isFastResolveEssbaseSubscriptions() {
		boolean returnBool = false;
		GlobalProperties analyzerRuntime;
		analyzerRuntime = delegate.getGlobalProps();

		try {
			returnBool = new Boolean(analyzerRuntime.getProperty("FastResolveEssbaseSubscriptions")).booleanValue();
		} catch (Exception e) {
			returnBool = false;
		}
		return returnBool;
	}

	/**
	 * Global setting for the SuppressMissing option
	 */
	public boolean isDisableSparseForSuppressMissing() {
		boolean returnBool = false;
		GlobalProperties analyzerRuntime;
		analyzerRuntime = delegate.getGlobalProps();

		try {
			returnBool = new Boolean(analyzerRuntime.getProperty("DisableSparseForSuppressMissing")).booleanValue();
		} catch (Exception e) {
			returnBool = false;
		}
		return returnBool;
	}

	/**
	 * Cached path of the CSS configuration file, read on first use from the
	 * repository's CssConfigFile system property.
	 */
	protected String cssConfigFile = null;

	public String getCssConfigFile() {
		// Only a non-null result is kept, so while the property is missing or the lookup fails,
		// every call queries the repository again.
		if (cssConfigFile == null) {
			IHYAReposGen rGen = getRepository();
			if (rGen != null) {
				try {
					// The lookup is keyed by the current user's unique id. A null user throws
					// NullPointerException here, which the catch logs, leaving the value null.
					HYAReposSysProps sysProp = rGen.getSystemProperty(getCurrentUser().getUniqueId(), "CssConfigFile");
					if (sysProp != null) {
						cssConfigFile = sysProp.getValue();
					}
				} catch (Throwable t) {
					HYAUtil.logException(t);
				}
			}
		}

		return cssConfigFile;
	}
}
