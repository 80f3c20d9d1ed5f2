/*
 * Server extension for user administration that lists an application's database and cube names and
 * a group's users, and validates credentials or changes a password, the last two returning an
 * Integer.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.Applications;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.List;

public interface UserAdmin extends IHYAOLAPServerExtended {

	public Applications getAvailableDBandCubeNames(String applicationName)
			throws OlapException;

	public List getUserNames(String groupName) throws OlapException;

	public Integer validateUser(String userName, String password);

	public Integer changePassword(String userName, String oldPwd, String newPwd);

}
