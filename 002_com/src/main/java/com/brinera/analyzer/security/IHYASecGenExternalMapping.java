/*
 * Declares add, read, update and delete for HYASecExternUserGroupMap entries. The two read methods
 * take no credentials string, unlike the three methods that change a mapping.
 */
package com.brinera.analyzer.security;

import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.utils.exception.security.HYASecException;

import java.util.List;

public interface IHYASecGenExternalMapping
{  
	public String addUserGrpsExternMapped( String credentials, HYASecExternUserGroupMap aUserGroupMap) throws HYASecException;

	public HYASecExternUserGroupMap getUserGrpsExternMapped( String userGroupID ) throws HYASecException;

	/**
	 * The no-argument form returns a raw List, so each element must be cast by the caller.
	 */
	public List getUserGrpsExternMapped() throws HYASecException;

	public Boolean updateUserGrpsExternMapped(String credentials, HYASecExternUserGroupMap aUserGroupMap) throws HYASecException;

	public Boolean deleteUserGrpsExternMapped(String credentials, HYASecExternUserGroupMap aUserGroupMap) throws HYASecException;
}
