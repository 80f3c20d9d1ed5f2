/*
 * Cube extension that reports its name and checks both access for given credentials and validity.
 */
package com.brinera.analyzer.olap;

public interface CubeOperations extends IHYAOLAPCubeExtended {

	public String getCubeName();

	public Boolean validateCubeAccess(Boolean readOnly, String username,
			String password, String domainName);

	public Boolean isCubeValid();

}
