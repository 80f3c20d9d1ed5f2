/*
 * Wraps another ServerContext, forwarding repository, security, user, license, class factory,
 * related-content and global-property calls to it, while keeping its own attribute table and a
 * cached CSS config path that are never forwarded. Most of the remaining getters read one named
 * entry from the delegate's global properties. Flags are parsed with Boolean, so any value other
 * than a case-insensitive "true", including a missing one, yields false. Blank EES settings are
 * replaced by fixed defaults. Only a few accessors check for a null delegate; the rest dereference
 * it directly, so a delegate must be set before they are called. The attribute table is also
 * drained by freeOlapConnections, which expects every stored value to be an OLAP connection.
 */
package com.brinera.analyzer.analyzer_base.server;

import com.brinera.analyzer.babelfish.common.RelatedContentServers;
import com.brinera.analyzer.olap.OlapConnection2;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.general.GlobalProperties;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.ServerContext;
import com.brinera.analyzer.utils.license.licensemgr.LicenseManager;

import java.util.Collection;
import java.util.Hashtable;

public class ContextWrapper implements ServerContext {

  /**
   * Target of all forwarded calls. setDelegate can replace it at any time, and only some methods
   * tolerate it being null.
   */
  protected ServerContext delegate;
  /**
   * Local key/value store, separate from the delegate. As a Hashtable it rejects null keys and
   * values with a NullPointerException.
   */
  protected Hashtable attributes;
  
  /**
   * Filled lazily by getCssConfigFile. It stays null, and is looked up again on the next call,
   * until the repository returns a value.
   */
  protected String cssConfigFile = null; 
  
  /**
   * The delegate may be null here, but then only the null-checked accessors work until setDelegate
   * is called.
   */
  public ContextWrapper (ServerContext delegate) {
    this.delegate = delegate;
    this.attributes = new Hashtable();
  }

  /**
   * Replaces only the target; the attributes and any CSS path already cached through the old
   * delegate's repository are kept.
   */
  public void setDelegate (ServerContext context) {
    delegate = context;   
  }
  
  /**
   * This method returns the current repository.
   *
   * @return the repository
   *
   * @see ServerContext
   */
  public IHYAReposGen getRepository() {
    // Not null-guarded, unlike getClassFactory, so this throws a NullPointerException while no
    // delegate is set.
    return delegate.getRepository();
  }

  /**
   * This method returns the current security.
   *
   * @return the security
   *
   * @see ServerContext
   */
  public IHYASecGen getSecurity() {
    return delegate.getSecurity();
  }

  /**
   * This method returns the global classfactory.
   *
   * @return the classfactory
   *
   * @see ServerContext
   */
  public ClassFactory getClassFactory() {
    if (delegate != null)
      return delegate.getClassFactory();
    else
      return null;
  }

  /**
   * This method lets you associate a classfactory with this
   * context.
   *
   * @param aFactory the classfactory
   *
   * @see ServerContext
   */
  public synchronized void setClassFactory(ClassFactory aFactory) {

    // The synchronization is on this wrapper, so it only orders callers that go through this same
    // wrapper instance.
    delegate.setClassFactory(aFactory);
  }

  /**
   * This method retrieves the LicenseManager.
   *
   * @return the LicenseManager
   *
   * @see ServerContext
   */
  public LicenseManager getLicenseManager() {
    return delegate.getLicenseManager();
  }

  /**
   * This method retrieves the current user.
   *
   * @return the currentuser
   *
   * @see ServerContext
   */
  public HYASecUser getCurrentUser() {
    return delegate.getCurrentUser();
  }

  /**
   * This method lets you set the current user.
   *
   * @param aUser the current user to be set
   *
   * @see ServerContext
   */
  public void setCurrentUser(HYASecUser aUser) {

    delegate.setCurrentUser(aUser);
  }

  public void putAttribute(Object key, Object value) {
    // Stored locally only; other contexts sharing the delegate do not see these entries.
    this.attributes.put(key, value);
  }

  public Object getAttribute(Object key) {
    return this.attributes.get(key);
  }
  
  /**
   * Disconnects each stored value as an OLAP connection, then empties the table. A value of
   * another type causes a ClassCastException inside the loop. The catch prints it and skips the
   * clear, so the table keeps all its entries, including connections that were already
   * disconnected.
   */
  public synchronized void freeOlapConnections() {
    try {
    for (OlapConnection2 connection : (Collection<OlapConnection2>)this.attributes.values()) {
      connection.disconnect();
    }
    this.attributes.clear();
    }catch (Throwable e  ) {
      System.out.println("Exception while freeing OLAP Connections. Exception: "+e.getMessage());
    }
  }
  
  
    public RelatedContentServers getRelatedContentServers()
    {
        if (delegate == null)
            return null;
        else
            return delegate.getRelatedContentServers();
    }
    
    public void setRelatedContentServers(RelatedContentServers aRelatedContentServers)
    {
        if (delegate != null)
            delegate.setRelatedContentServers(aRelatedContentServers);
    }

  public GlobalProperties getGlobalProps() {
    GlobalProperties result = null;
    if (delegate != null) {
      // Returns null instead of throwing when no delegate is set, which getGlobalProp relies on.
      result = delegate.getGlobalProps();
    }
    return result;
  }
  
  public void setGlobalProps(GlobalProperties props) {
    if (delegate != null) {
      delegate.setGlobalProps(props);
    }
  }
  
  /** get the supplied global property */
public String getGlobalProp(String what) {
  String result = null;
  // Yields null when there is no delegate, no properties object, or no such key.
  if ( getGlobalProps() != null)
    result = getGlobalProps().getProperty(what);
  return result;
}

  /**
   * isHfmDb
   *
   * @return boolean
   */
  public boolean isHfmDb( ) {

    boolean retVal = false;
 
    // The lookup sits outside the try, so a missing delegate or properties object propagates. new
    // Boolean never throws on a string: "TRUE" gives true, while "yes" or null give false.
    String db = delegate.getGlobalProps().getProperty("OLAPDBHFM");
    
    try {
       retVal = (new Boolean(db)).booleanValue();
    } catch (Throwable e ) {
      
    }
    return retVal;
    
  }

  public String getHfmRmiServer( ) {
    String hfmRmiServer = null;

    // Returned as stored, with no default, so an unset key gives null.
    hfmRmiServer = delegate.getGlobalProps().getProperty("HFMRMISERVER");
   
    return hfmRmiServer;
}

  /**
   * isMsas
   *
   * @return boolean
   */
  public boolean isMsas( ) {

    boolean retVal = false;
 
    // Same parsing rule as isHfmDb, applied to the OLAPMSAS key.
    String db = delegate.getGlobalProps().getProperty("OLAPMSAS");
    
    try {
       retVal = (new Boolean(db)).booleanValue();
    } catch (Throwable e ) {
      
    }
    return retVal;
    
  }




  /**
   * isLogQueries
   *
   * @return boolean
   */
  public boolean isLogQueries( ) {

    boolean retVal = false;
 
    // Reads the same LogQueries key with the same parsing as isLogQueriesFlag, so both methods
    // always agree.
    String flag = delegate.getGlobalProps().getProperty("LogQueries");
    
    try {
       retVal = (new Boolean(flag)).booleanValue();
    } catch (Exception e ) {
      
    }
    return retVal;

  }

  /**
   * This method returns the global system flag 'Essbase 
   * Connection Log Queries'. "true" if essbase queries
   * should be logged and "false" otherwise.
   */
  public boolean isLogQueriesFlag( ) {

    boolean queriesFlag = false;
    String  sysPropValue;

    GlobalProperties globalProperties = delegate.getGlobalProps();

    sysPropValue = globalProperties.getProperty("LogQueries");
    
    try {
      queriesFlag = (new Boolean(sysPropValue)).booleanValue();
    } catch (Exception e ) {
      queriesFlag = false;
    }
    return queriesFlag;
  }
    
  public boolean isFastSearchDisabled() {
    String sysPropValue;
    boolean bRet = false;
    // The key is DisableFastSearch, so a "true" value means fast search is off.
    sysPropValue = delegate.getGlobalProps().getProperty("DisableFastSearch");
    try {
      bRet = (new Boolean(sysPropValue)).booleanValue();
    } catch(Exception e) {
      bRet = false;
    }
    return bRet;
  }


  /**
   * Returns the global property "UseEES".
   * @return Returns the useEes. True if the EES service should be used.
   */
  public boolean isUseEes() {
    String sysPropValue;
    boolean useEes = false;
    sysPropValue = delegate.getGlobalProps().getProperty("UseEES");
    try {
      useEes = (new Boolean(sysPropValue)).booleanValue();
    } catch(Exception e) {
      useEes = false;
    }
    return useEes;
  }

  public String getEesDriverName() {
    String sysPropName = "EESDriverName";
    String sysPropValue = null;
    sysPropValue = delegate.getGlobalProps().getProperty(sysPropName);
    // Whitespace-only values count as unset, so a value of "   " gets the default driver class
    // name.
    if (sysPropValue == null || sysPropValue.trim().length() == 0) {
      sysPropValue = "com.brinera.ap.ees.EESHssDriver";
    }
    return sysPropValue;
  }

  public String getEesServerName() {
    String sysPropName = "EESServerName";
    String sysPropValue = null;
    sysPropValue = delegate.getGlobalProps().getProperty(sysPropName);
    // Same blank-means-default rule as the driver name, with localhost as the fallback.
    if (sysPropValue == null || sysPropValue.trim().length() == 0) {
      sysPropValue = "localhost";
    }
    return sysPropValue;
  }

  public String getEesLocale() {
    String sysPropName = "EESLocale";
    String sysPropValue = null;
    sysPropValue = delegate.getGlobalProps().getProperty(sysPropName);
    if (sysPropValue == null || sysPropValue.trim().length() == 0) {
      sysPropValue = "en";
    }
    return sysPropValue;
  }

  public String getEesDomain() {
    String sysPropName = "EESDomain";
    String sysPropValue = null;
    sysPropValue = delegate.getGlobalProps().getProperty(sysPropName);
    if (sysPropValue == null || sysPropValue.trim().length() == 0) {
      sysPropValue = "essbase";
    }
    return sysPropValue;
  }

  public String getEesOrbType() {
    String sysPropName = "EESORBType";
    String sysPropValue = null;
    sysPropValue = delegate.getGlobalProps().getProperty(sysPropName);
    if (sysPropValue == null || sysPropValue.trim().length() == 0) {
      sysPropValue = "TCPIP";
    }
    return sysPropValue;
  }

  public String getEesPort() {
    String sysPropName = "EESPort";
    String sysPropValue = null;
    String defaultPort = "5001";
    sysPropValue = delegate.getGlobalProps().getProperty(sysPropName);
    // The value is only checked to be an int; the original string is returned. " 6000" fails
    // parseInt because of the space, and a null value fails too, so both fall back to 5001. "-1"
    // passes and is returned.
    try {
      Integer.parseInt(sysPropValue);
    } catch(Exception e) {
      sysPropValue = defaultPort;
    }
    return sysPropValue;
  }

  // Connection Pool
  public String getEesUseConnPool() {
    String sysPropName = "EESUseConnPool";
    String sysPropValue = null;
    GlobalProperties aGlobalProperties = delegate.getGlobalProps();
    try {
      // Normalizes the value to exactly "true" or "false": "True" becomes "true", and a missing
      // key becomes "false". The catch is reached only when the properties object is null.
      sysPropValue = new Boolean(aGlobalProperties.getProperty(sysPropName)).toString();
    } catch(Exception e) {
      sysPropValue = "false";
    }
    return sysPropValue;
  }
  
  // Open connection per operation and closed after
  public String getEesConnPerOp() {
    String sysPropName = "EESConnPerOp";
    String sysPropValue = null;
    GlobalProperties aGlobalProperties = delegate.getGlobalProps();
    try {
      // Same normalization as getEesUseConnPool, for the per-operation connection flag.
      sysPropValue = new Boolean(aGlobalProperties.getProperty(sysPropName)).toString();
    } catch(Exception e) {
      sysPropValue = "false";
    }
    return sysPropValue;
  }
  
  // Use essbase clustering support
  public String getEesUseCluster() {
    String sysPropName = "EESUseCluster";
    String sysPropValue = null;
    GlobalProperties aGlobalProperties = delegate.getGlobalProps();
    try {
      // Same normalization, for the cluster flag.
      sysPropValue = new Boolean(aGlobalProperties.getProperty(sysPropName)).toString();
    } catch(Exception e) {
      sysPropValue = "false";
    }
    return sysPropValue;
  }
  
  public String getEesUseReportOption() {
    String sysPropName = "EESUseReportOption";
    String sysPropValue = null;
    GlobalProperties aGlobalProperties = delegate.getGlobalProps();
    try {
      // Same normalization, for the report-option flag.
      sysPropValue = new Boolean(aGlobalProperties.getProperty(sysPropName)).toString();
    } catch(Exception e) {
      sysPropValue = "false";
    }
    return sysPropValue;
  }
  
  public boolean isRemoveLink() {
    GlobalProperties aGlobalProperties = delegate.getGlobalProps();
    boolean removeLinkFlag = false;
    try {
      // Here getProperty is inside the try, so a null properties object also gives false. A null
      // delegate still throws at the line before.
      removeLinkFlag = new Boolean(aGlobalProperties.getProperty("RemoveLink")).booleanValue();
    } catch(Exception e) {
      removeLinkFlag = false;
    }
    return removeLinkFlag;
  }

  public boolean isEnableEssbaseCss() {
    GlobalProperties aGlobalProperties = delegate.getGlobalProps();
    boolean flag = false;
    try {
      // Same pattern as isRemoveLink, for the EnableEssbaseCSS key.
      flag = new Boolean(aGlobalProperties.getProperty("EnableEssbaseCSS")).booleanValue();
    } catch(Exception e) {
      flag = false;
    }
    return flag;
  }

  public boolean isFastResolveEssbaseSubscriptions() {
    GlobalProperties aGlobalProperties = delegate.getGlobalProps();
    boolean flag = false;
    try {
      // Same pattern, for the FastResolveEssbaseSubscriptions key.
      flag = new Boolean(aGlobalProperties.getProperty("FastResolveEssbaseSubscriptions")).booleanValue();
    } catch(Exception e) {
      flag = false;
    }
    return flag;
  }

  public boolean isDisableSparseForSuppressMissing() {
    GlobalProperties aGlobalProperties = delegate.getGlobalProps();
    boolean flag = false;
    try {
      // Same pattern, for the DisableSparseForSuppressMissing key.
      flag = new Boolean(aGlobalProperties.getProperty("DisableSparseForSuppressMissing")).booleanValue();
    } catch(Exception e) {
      flag = false;
    }
    return flag;
  }

  public String getCssConfigFile() {
    if (this.cssConfigFile == null) {
      // getRepository is outside the try, so with no delegate this throws rather than returning
      // null.
      IHYAReposGen aIHYAReposGen = getRepository();
      if (aIHYAReposGen != null) {
          try {
            // Looked up per current user. Any failure, including a null current user, is logged
            // and leaves the cache null, so the next call retries.
            HYAReposSysProps aHYAReposSysProps = aIHYAReposGen.getSysProps(getCurrentUser().getUserId(), "CssConfigFile");
            if (aHYAReposSysProps != null) {
                this.cssConfigFile = aHYAReposSysProps.getValue();
            }
          } catch (Throwable e) {
            HYAUtil.logException(e);
          }
      }
    }
    return this.cssConfigFile;
  }
  
}
