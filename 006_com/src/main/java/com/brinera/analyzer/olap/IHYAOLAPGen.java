package com.brinera.analyzer.olap;

import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassObject;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

/**
 * The lifecycle is: call one init overload, then getServer, getServerByName or getQuery, and
 * finally destroy. init reports failure through its Boolean rather than throwing, so a false
 * result must be checked before the throwing getters are used.
 */
public interface IHYAOLAPGen {
	/**
	 * Initializes the OLAP connection objects. This method should be called before any other OLAP server / database / cube related calls.
	 */
	public Boolean init(IHYAClassFactory classFactory);
	
	/**
	 * Initializes the OLAP connection objects. This method should be called before any other OLAP server / database / cube related calls.
	 */
  public Boolean init(IHYAClassObject classObject);
  
	/**
	 * Get an IHYAOLAPServer object, using the provided server name to establish
	 * the connection.
	 *
	 * @param serverName - the name of the server to connect to (including potential port number)
	 * @return - IHYAOLAPServer for the requested server (if successful)
	 */
	public IHYAOLAPServer getServer(String serverName) throws HYAOLAPException;
  
	/**
	 * Get an IHYAOLAPServer object, using the provided server name to establish
	 * the connection.
	 *
	 * @param serverName - the name of the server to connect to (including potential port number)
	 * @return - IHYAOLAPServer for the requested server (if successful)
	 */
	public IHYAOLAPServer getServerByName(String serverName) throws HYAOLAPException;
	
	/**
	 * Get an IHYAOLAPQuery object
	 *
	 * @return - IHYAOLAPQuery (can be used to run calcs / queries / data pull scenarios
	 */
	public IHYAOLAPQuery getQuery() throws HYAOLAPException;
	
	/**
	 * Get product-specific extension interface
	 *
	 * @return - IHYAOLAPGenExtended - product-specific interface
	 */
	public IHYAOLAPGenExtended getExtendedInterface();
	
	/**
	 * Destroy method to be called after the IHYAOLAPGen interface
	 * has finished being used.
	 */
	public void destroy();
}
