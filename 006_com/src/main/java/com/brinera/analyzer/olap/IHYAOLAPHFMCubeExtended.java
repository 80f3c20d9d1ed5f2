package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.util.List;

/**
 * This parallels IHYAOLAPADMCubeExtended, but it has no cached alias table calls, and its
 * getCalcScriptNames declares no exception. It adds organize-by-period control, which takes
 * scenario, entity and year dimension names. The two interfaces only share IHYAOLAPCubeExtended,
 * so an object of one cannot be cast to the other.
 */
public interface IHYAOLAPHFMCubeExtended extends IHYAOLAPCubeExtended {
	/**
	 * Gets substitution variable names
	 *
	 * @return List containing all substitution variable names
	 */
	public List getSubVarNames();
	
	/**
	 * Gets a substitution variable by name
	 *
	 * @param subvarName - substitution variable name
	 * @return String containing substitution variable value
	 */
	public String getSubVar(String subvarName);
	
	/**
	 * Gets alias table names
	 *
	 * @return List containing all alias table names
	 */
	public List getAliasTableNames();
	
	/**
	 * Gets current alias table name
	 *
	 * @return String containing alias table name
	 */
	public String getCurrentAliasTableName();
	
	/**
	 * Sets current alias table by name
	 *
	 * @param aliasTableName - alias table name
	 */
	public void setCurrentAliasTableName(String aliasTableName);
	
	/**
	 * Gets enabled dynamic time series types
	 *
	 * @return List containing dynamic time series types
	 */
	public List getEnabledDTSTypes();
	
	/**
	 * Gets calculation script names for this cube
	 *
	 * @return List containing all calc script names
	 */
	public List getCalcScriptNames();
	
	/**
	 * Executes a calculation script for this cube
	 *
	 * @param scriptName - name of calculation script to be run
	 * @return True if execution was successful, False otherwise
	 */
	public Boolean executeCalcScript(String scriptName);
	
	/**
	 * Writes a List of HYAOLAPCells to the cube.
	 *
	 * @param state - HYAOLAPState
	 * @param cellsToSave - List of HYAOLAPCells to be written
	 */
	public void writeData(HYAOLAPState state, List cellsToSave) throws HYAOLAPException;
	
	/**
	 * Attempts to set cube to organize by period.
	 *
	 * @param orgByPeriodSetting - Boolean value (True, False) used to set the cube type
	 * @param scenario - scenario dim
	 * @param entity - entity dim
	 * @param year - year dim
	 */
	public Boolean setOrgByPeriod(Boolean orgByPeriodSetting, String scenario, String entity, String year);
	
	/**
	 * Checks if organize by period is enabled
	 *
	 * @return True if organize by period is enabled, False otherwise
	 */
	public Boolean isOrgByPeriodEnabled();
	
	/**
	 * Gets cube notes
	 *
	 * @return String containing DB note
	 */
	public String getDBNotes() throws HYAOLAPException;
	
	/**
	 * Sets cube notes
	 *
	 * @param dbNotes - DB note to be set
	 */
	public void setDBNote(String dbNotes) throws HYAOLAPException;
}
