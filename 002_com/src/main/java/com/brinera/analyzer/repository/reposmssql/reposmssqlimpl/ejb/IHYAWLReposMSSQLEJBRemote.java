package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.ejb;

import com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.IHYAReposMSSQL;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;

import javax.ejb.EJBObject;

/**
 * <p>Title: <i>IHYAWLReposMSSQLEJBRemote</i></p>
 */
public interface IHYAWLReposMSSQLEJBRemote extends EJBObject,
												   IHYAReposMSSQL,
												   IHYASecStd
{
}
