/*
 * Extends the cube extension contract with sub-variable lookups, alias table names (the current
 * one and a separately settable cached one), calc script listing and running, data writing from an
 * OlapState, and an isASO flag.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.List;

public interface AsoCubeExtension extends IHYAOLAPCubeExtended {

	public List getSubVarNames();

	public String getSubVar(String subVar);

	public List getAliasTableNames();

	public String getCurrentAliasTableName();

	public void setCachedAliasTableName(String val);

	public String getCachedAliasTableName();

	public List getCalcScriptNames() throws OlapException;

	public Boolean executeCalcScript(String name);

	public void writeData(OlapState ol, List lstMember) throws OlapException;

	public boolean isASO();

}
