/*
 * Declares lookup, listing, saving and removal of external user group mappings. All of these work
 * through HYASecExternUserGroupMap objects except the list call, and each throws
 * java.rmi.RemoteException.
 */
package com.brinera.analyzer.security.securitystd.securitystdimpl;

import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;

import java.rmi.RemoteException;
import java.util.List;

/**
 * IHYASecStdExternalMapping is the remote interface for
 * external user group mappings.
 */

public interface  IHYASecStdExternalMapping
{
	
public String						getExternalGroupName(String aSessionID,HYASecExternUserGroupMap aPartialMatch)
									throws RemoteException;

/**
 * This is the only method here without a session ID argument, and it returns a raw List.
 */
public List							listExternalMappings()
									throws RemoteException;

public Boolean						saveExternalMapping(String aSessionID,HYASecExternUserGroupMap aMappingToSave)
									throws RemoteException;

public Boolean						removeExternalMapping(String aSessionID,HYASecExternUserGroupMap aMappingToDelete)
									throws RemoteException;
	
}
