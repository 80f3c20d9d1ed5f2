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

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

public class HYASSCache implements IHYAObjCache
{
	/** Reference to Object Cache that was passed down to this SS Cache */
	protected IHYAObjCache m_objCache;
	
	/** Cached OLAP Connections.  This list stores all added OLAP Generics. */
	protected Hashtable m_OlapGenList;
	
	public HYASSCache(IHYAObjCache objCache)
	{
		m_objCache = objCache;
		m_OlapGenList = new Hashtable();
	}
	
	public void setObjCache (IHYAObjCache cache) 
	{
		m_objCache = cache;
	}
	
	public  IHYAReposGen			getRepository()				
	{
		return m_objCache.getRepository();
	}
    
    public IHYASecGen  				getSecurity() 				
    {
        return m_objCache.getSecurity();
    }
	
    public IHYAClassFactory		 	getClassFactory() 			
    {
        if (null != m_objCache)
            return m_objCache.getClassFactory();
        else
            return null;
    }
    
	public  synchronized void setClassFactory(IHYAClassFactory clsFact) 
	{
		m_objCache.setClassFactory(clsFact);
	}
	
	public  IHYALicenseMgr 			getLicenseManager() 
	{
		return m_objCache.getLicenseManager();
	}
	
	public	HYASecUser				getCurrentUser()
	{
	    return m_objCache.getCurrentUser();
	}
	
	public void						setCurrentUser(HYASecUser secUser)
	{
	    m_objCache.setCurrentUser(secUser);
	}
	
    /** Returns the object for the given interface id from the object cache.
     * @param strIFaceID
     * @return
     */
    public Object getObject(String strIFaceID)
    {
        return ((IHYAParent)m_objCache).getObject(strIFaceID);
    }
    
    /** This method will return the locale of the object cache. */
    public Locale getLocale()
    {
        return m_objCache.getLocale();
    }
	
    /** This method will add an OLAP Generic to a hashtable.  If the same key is used 
     *  then the current value will be overwritten!  */
    public void addOlapGen(Object key, Object value)
    {
        m_OlapGenList.put(key, value);
    }
    
    /** This method will get an OLAP Generic from the cache. */
    public Object getOlapGen(Object key)
    {
        return m_OlapGenList.get(key);
    }
    
    /** This function will destroy all OLAP Connections
     * and also clears the cached OLAP Generics. */ 
    public synchronized void closeAllOlapConnections()
    {
        try
        {
            Iterator iter = m_OlapGenList.values().iterator();
            
            while (iter.hasNext())
            {
                IHYAOLAPGen olapGen = (IHYAOLAPGen) iter.next();
                try
                {
                    olapGen.destroy();
                }
                catch (Throwable ex)
                {
                    System.out.println("Exception while freeing OLAP Connections. "
                            + "Exception: " + ex.getMessage());
                }
            }
        }
        catch (Throwable ex)
        {
            System.out.println("Exception while freeing OLAP Connections. "
                    + "Exception: " + ex.getMessage());
        }
        finally
        {
            m_OlapGenList.clear();
        }
    }
    
    /** Returns the reference of global property class.*/
	public IHYAGlobalProps getGlobalProps()
	{
	    IHYAGlobalProps result = null;
	    
		if(m_objCache != null)
		    result = m_objCache.getGlobalProps();

		return result;
	}
	
    /** Set the reference of global property class in object cache.*/
	public void setGlobalProps(IHYAGlobalProps gblProps)
	{
	    if(m_objCache != null)
	        m_objCache.setGlobalProps(gblProps);
	}
	
	public String getGlobalPropValue(String keyName)
	{
	    String result = null;
	    
		if(getGlobalProps() != null)
		    result = getGlobalProps().getGlobalPropValue(keyName);
			
		return result;
	}
	
	public boolean isHFMPlugInSupported()
	{
		boolean bRtn = false;
		IHYAGlobalProps _props = m_objCache.getGlobalProps();
		String strRtn = _props.getGlobalPropValue("OLAPDBHFM");
		try
		{
			bRtn = new Boolean(strRtn).booleanValue();
		}
		catch(Exception e)
		{
			bRtn = false;  //default value of db supported is no
		}
		
		return bRtn;
	}
}
