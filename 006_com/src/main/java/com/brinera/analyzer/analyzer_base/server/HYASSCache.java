/*
 * Wraps another IHYAObjCache and forwards repository, security, class factory, license, user,
 * locale and global-property calls to it. It also keeps its own table of OLAP generator objects,
 * which addOlapGen fills, getOlapGen reads and closeAllOlapConnections destroys and empties. Most
 * of the remaining getters each read one named global property from the delegate and turn it into
 * a boolean flag or a string with a fixed default.
 */
package com.brinera.analyzer.analyzer_base.server;

import com.brinera.analyzer.olap.IHYAOLAPGen;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.general.IHYAGlobalProps;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.general.IHYAParent;
import com.brinera.analyzer.utils.license.licensemgr.IHYALicenseMgr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class HYASSCache implements IHYAObjCache {

  /**
   * Delegate that receives the forwarded calls. It can be replaced through setObjCache, and only
   * getClassFactory, getGlobalProps, setGlobalProps and getGlobalPropValue check it for null.
   */
  protected IHYAObjCache m_objCache;
  /**
   * Keys and values are arbitrary objects. Hashtable rejects null keys and values, so addOlapGen
   * with either one throws NullPointerException. Values must be IHYAOLAPGen for
   * closeAllOlapConnections to destroy them.
   */
  protected Hashtable m_OlapGenList;
  
  public HYASSCache(IHYAObjCache objCache)
  {
    m_objCache = objCache;
    m_OlapGenList = new Hashtable();
  }
  
  public void setObjCache(IHYAObjCache objCache) {
    m_objCache = objCache;
  }
  
  public IHYAReposGen getRepository() {
    return m_objCache.getRepository();
  }

  public IHYASecGen getSecurity() {
    return m_objCache.getSecurity();
  }

  public IHYAClassFactory getClassFactory() {
    // Returns null when no delegate is set instead of throwing.
    if (m_objCache != null) {
       return m_objCache.getClassFactory();
     }
     else return null;
   }

  public synchronized void setClassFactory(IHYAClassFactory value) {
    m_objCache.setClassFactory(value);
  }

  public IHYALicenseMgr getLicenseManager() {
    return m_objCache.getLicenseManager();
  }

  public HYASecUser getCurrentUser() {
    return m_objCache.getCurrentUser();
  }

  public void setCurrentUser(HYASecUser value) {
    m_objCache.setCurrentUser(value);
  }

  public Object getObject(String key) {
    // The delegate must also implement IHYAParent, otherwise this cast throws ClassCastException.
    return ((IHYAParent)m_objCache).getObject(key);
  }

  public Locale getLocale()
  {
    return m_objCache.getLocale();
  }
  
  public void addOlapGen(Object key, Object value) {
    m_OlapGenList.put(key, value);
  }

  public Object getOlapGen(Object key) {
    return m_OlapGenList.get(key);
  }

  public synchronized void closeAllOlapConnections()
  {
		// Each generator is destroyed in its own try, so one failure is logged and the loop goes
		// on with the rest. A value that is not an IHYAOLAPGen fails the cast inside the try and
		// is only logged.
		for (Enumeration elements = m_OlapGenList.elements();elements.hasMoreElements();) {
		  try {
		    ((IHYAOLAPGen)elements.nextElement()).destroy();
		  } catch (Throwable error) {
		    System.out.println("Exception while freeing OLAP Connections. Exception: " + error.getMessage());
		  }
		}
		// Cleared after the loop, so entries whose destroy failed are removed as well.
		m_OlapGenList.clear();
  }

  public IHYAGlobalProps getGlobalProps() {
    IHYAGlobalProps value = null;
    if (m_objCache != null) {
      value = m_objCache.getGlobalProps();
    }
    return value;
  }

  public void setGlobalProps(IHYAGlobalProps value) {
    if (m_objCache != null) {
      m_objCache.setGlobalProps(value);
    }
  }

  public String getGlobalPropValue(String key) {
    String value = null;
    // Goes through getGlobalProps, so a missing delegate or a null property set yields null rather
    // than an exception.
    if (getGlobalProps() != null) {
      value = getGlobalProps().getGlobalPropValue(key);
    }
    return value;
  }

  public boolean isHFMPlugInSupported() {
    boolean result;
    // Boolean(String) is true only for "true" ignoring case, so "TRUE" gives true while "yes", "1"
    // or null give false. The parse itself does not throw, and the other boolean flag getters
    // below follow the same rule.
    String temp = m_objCache.getGlobalProps().getGlobalPropValue("OLAPDBHFM");
    try {
      result =  (new Boolean(temp)).booleanValue();
    } catch (Exception e) {
      result = false;
    }
    return result;    
  }
  
  
  public String getHFMRMIServerName() {
    String result = null;
    result =  m_objCache.getGlobalProps().getGlobalPropValue("HFMRMISERVER");
    return result;    
  }

  public boolean dumpALE()
  {
    boolean result;
    String value = m_objCache.getGlobalProps().getGlobalPropValue("DumpALE");
    try {
      result = (new Boolean(value)).booleanValue();
    } catch (Exception e) {
      result = false;
    }
    return result;
  }
  
  public boolean dumpReport()
  {
      boolean result;
      String value = m_objCache.getGlobalProps().getGlobalPropValue("DumpReport");
      try {
        result = (new Boolean(value)).booleanValue();
      } catch (Exception e) {
        result = false;
      }
      return result;
  }
    
  public boolean fastSearchDisabled() {

      boolean result;
      String temp = m_objCache.getGlobalProps().getGlobalPropValue("DisableFastSearch");
      try {
          result =  (new Boolean(temp)).booleanValue();
      } catch (Exception e) {
          result = false;
      }
      return result;    
  }
  public boolean isEESPlugInSupported() {

      boolean result;
      String temp = m_objCache.getGlobalProps().getGlobalPropValue("UseEES");
      try {
          result =  (new Boolean(temp)).booleanValue();
      } catch (Exception e) {
          result = false;
      }
      return result;
  }

  public String getEESDriverName() {
    Object result = null;
    String temp = m_objCache.getGlobalProps().getGlobalPropValue("EESDriverName");
    // A null or blank value such as "  " falls back to the default. Any other value is returned
    // untrimmed, so " host " stays " host ". The other EES string getters below work the same way.
    if (temp == null || temp.trim().length() == 0) {
        temp = "adm:thin:com.brinera.ap.ees.EESHssDriver";
    }
    return temp;    
  }
  
  public String getEESServerName() {
    Object result = null;
    String temp = m_objCache.getGlobalProps().getGlobalPropValue("EESServerName");
    if (temp == null || temp.trim().length() == 0) {
      temp = "localhost";
    }
    return temp;    
  }

  public String getEESLocale() {
    Object result = null;
    String temp = m_objCache.getGlobalProps().getGlobalPropValue("EESLocale");
    if (temp == null || temp.trim().length() == 0) {
      temp = "en";
    }
    return temp;    
  }


  public String getEESDomain() {
    Object result = null;
    String temp = m_objCache.getGlobalProps().getGlobalPropValue("EESDomain");
    if (temp == null || temp.trim().length() == 0) {
      temp = "essbase";
    }
    return temp;    
  }

  public String getEESORBType() {
    Object result = null;
    String temp = m_objCache.getGlobalProps().getGlobalPropValue("EESORBType");
    if (temp == null || temp.trim().length() == 0) {
      temp = "TCPIP";
    }
    return temp;    
  }

  public String getEESPort() {
    String result = "5001";
    Object result1 = null;
    String temp = m_objCache.getGlobalProps().getGlobalPropValue("EESPort");
    try {
      (new Integer(temp)).intValue();
    } catch (Exception e) {
      temp = result;
    }
    return temp;    
  }


  public String getEESUseConnPool() {
    String result;
    IHYAGlobalProps props = m_objCache.getGlobalProps();
    try {
      // The property is read inside the try, so a null property set is caught and yields "false".
      // Otherwise the result is the canonical text, so "True" becomes "true" and anything else
      // becomes "false". The next three getters follow the same pattern.
      String temp = props.getGlobalPropValue("EESUseConnPool");
      result =  (new Boolean(temp)).toString();
    } catch (Exception e) {
      result = "false";
    }
    return result;
  }

  public String getEESConnPerOp() {
    String result;
    IHYAGlobalProps props = m_objCache.getGlobalProps();
    try {
      String temp = props.getGlobalPropValue("EESConnPerOp");
      result =  (new Boolean(temp)).toString();
    } catch (Exception e) {
      result = "false";
    }
    return result;
  }

  public String getEESUseCluster() {
    String result;
    IHYAGlobalProps props = m_objCache.getGlobalProps();
    try {
      String temp = props.getGlobalPropValue("EESUseCluster");
      result =  (new Boolean(temp)).toString();
    } catch (Exception e) {
      result = "false";
    }
    return result;
  }

  public String getEESUseReportOption() {
    String result;
    IHYAGlobalProps props = m_objCache.getGlobalProps();
    try {
      String temp = props.getGlobalPropValue("EESUseReportOption");
      result =  (new Boolean(temp)).toString();
    } catch (Exception e) {
      result = "false";
    }
    return result;
  }

  public boolean getRemoveLink(){
    boolean result;
    IHYAGlobalProps props = m_objCache.getGlobalProps();
    try {
      String temp = props.getGlobalPropValue("RemoveLink");
      result =  (new Boolean(temp)).booleanValue();
    } catch (Exception e) {
      result = false;
    }
    return result;
  }  
  
}
