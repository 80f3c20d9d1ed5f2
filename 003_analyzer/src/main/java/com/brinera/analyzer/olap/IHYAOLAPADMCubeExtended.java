/*
 * Declares the administrative side of a cube: substitution variables, alias tables, enabled DTS
 * types, calc scripts, data write-back and database notes. Only writeData takes a state argument;
 * the other methods work on the cube alone.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.util.List;

public abstract interface IHYAOLAPADMCubeExtended extends IHYAOLAPCubeExtended
{
  public abstract List getSubVarNames();
  
  public abstract String getSubVar(String subVarName);
  
  public abstract List getAliasTableNames();
  
  public abstract String getCurrentAliasTableName();
  
  public abstract void setCurrentAliasTableName(String aliasTableName);
  
  public abstract List getEnabledDTSTypes();
  
  public abstract List getCalcScriptNames();
  
  /**
   * The result is a boxed Boolean, so by its type it can be null as well as true or false.
   */
  public abstract Boolean executeCalcScript(String scriptName);
  
  public abstract void writeData(HYAOLAPState state, List data)
    throws HYAOLAPException;
  
  public abstract String getDBNotes()
    throws HYAOLAPException;
  
  public abstract void setDBNote(String note)
    throws HYAOLAPException;
}
