/*
 * Extends queries with per-cell linked reporting objects and drill-through reports. Every method
 * addresses one cell through the same state, cube and cell arguments and reports failures as
 * HYAOLAPException. getLROCatalog and getDrillThroughReportNames return lists, while getFileLRO,
 * deleteLRO and getDrillThroughReport each pick one item by a name string.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.io.InputStream;
import java.util.List;

public abstract interface IHYAOLAPADMQueryExtended extends IHYAOLAPQueryExtended
{
  public abstract List getLROCatalog(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell)
    throws HYAOLAPException;
  
  public abstract HYAOLAPFileLRO getFileLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String lroName)
    throws HYAOLAPException;
  
  public abstract void addCellNoteLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String note)
    throws HYAOLAPException;
  
  public abstract void addURLLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String url, String description)
    throws HYAOLAPException;
  
  /**
   * Unlike addURLLRO, which takes a URL string, this takes the file content as an InputStream plus
   * a separate fileName and description.
   */
  public abstract void addFileLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, InputStream input, String fileName, String description)
    throws HYAOLAPException;
  
  public abstract void deleteLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String lroName)
    throws HYAOLAPException;
  
  public abstract List getDrillThroughReportNames(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell)
    throws HYAOLAPException;
  
  public abstract HYAOLAPDrillThrough getDrillThroughReport(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cell, String reportName)
    throws HYAOLAPException;
}
