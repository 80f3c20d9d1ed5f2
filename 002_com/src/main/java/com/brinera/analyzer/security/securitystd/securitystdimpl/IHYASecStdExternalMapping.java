package com.brinera.analyzer.security.securitystd.securitystdimpl;

import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Defines the mapping between external group names and JAS group names
 *
 */
public interface IHYASecStdExternalMapping{
    /**
     *
     * @param sessionID LPCSTR
     * @param userGrpMapped HYASecExternUserGroupMap the map to add.
     * @exception RemoteException
     */
    String addUserGrpsExternMapped(String sessionID,HYASecExternUserGroupMap userGrpMapped) throws RemoteException;

    /**
     *
     * @param sessionID LPCSTR
     * @return HYASecExternUserGroupMap the map
     * @exception RemoteException
     */
    HYASecExternUserGroupMap getUserGrpsExternMapped(String sessionID) throws RemoteException;

    /**Gets all of the external Groups mapped
    * @return List  = List of external user groups.
    * @exception RemoteException
     */
    List getUserGrpsExternMapped() throws RemoteException;

    /**
        *
        * @param sessionID LPCSTR
        * @param userGrpMapped HYASecExternUserGroupMap the map to update.
        * @return bool TRUE = successful, FALSE =failed
     * @exception RemoteException
        */
    Boolean updateUserGrpsExternMapped(String sessionID,HYASecExternUserGroupMap userGrpMapped ) throws RemoteException;

    /**
     *
     * @param sessionID LPCSTR
     * @param userGrpMapped HYASecExternUserGroupMap the map to delete.
     * @return bool TRUE = successful, FALSE =failed
     * @exception RemoteException
    */
    Boolean deleteUserGrpsExternMapped(String sessionID,HYASecExternUserGroupMap userGrpMapped) throws RemoteException;
}
