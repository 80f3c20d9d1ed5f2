/*
 * EJB home interface whose only call, create, returns a remote stub exposing both IHYAReposMSSQL
 * and IHYASecStd operations.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <p>Title: <i>IHYAWLReposMSSQLEJBHome</i></p>
 */
public interface IHYAWLReposMSSQLEJBHome extends EJBHome
{
	/**
	 * Per EJB rules, CreateException signals bean creation failure; RemoteException signals a
	 * remote call failure.
	 */
	public IHYAWLReposMSSQLEJBRemote create() 
		throws RemoteException,
			   CreateException;
}
