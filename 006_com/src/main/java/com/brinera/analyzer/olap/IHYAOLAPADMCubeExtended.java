package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.util.List;

/**
 * Callers reach this by casting the result of IHYAOLAPCube.getExtendedInterface(). The current and
 * cached alias table names have separate setters and getters, so setting one does not set the
 * other through this interface. getCalcScriptNames throws the checked HYAOLAPException here,
 * unlike the HFM counterpart. executeCalcScript reports failure through its Boolean result, not an
 * exception.
 */
public interface IHYAOLAPADMCubeExtended extends IHYAOLAPCubeExtended {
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
	 * Sets current cached alias table by name
	 *
	 * @param aliasTableName - alias table name
	 */
	public void setCachedAliasTableName(String aliasTableName);
	
	/**
	 * Gets current cached alias table name
	 *
	 * @return String containing alias table name
	 */
	public String getCachedAliasTableName();
	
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
	public List getCalcScriptNames() throws HYAOLAPException;
	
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
