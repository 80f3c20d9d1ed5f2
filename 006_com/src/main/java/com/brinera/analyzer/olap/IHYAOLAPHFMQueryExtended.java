package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.util.List;

/**
 * Unlike the ADM variant, file LROs come back as a byte[] holding the whole file. They are added
 * and updated from a local file-system path and return nothing. Update calls exist for URL, file
 * and cell note LROs. updateURLLRO takes a description that addURLLRO does not. Cell notes are
 * updated by object name, whereas addCellNoteLRO takes none. Names for get, update and delete are
 * expected to come from getLROCatalog for the same state, cube and cell.
 */
public interface IHYAOLAPHFMQueryExtended extends IHYAOLAPQueryExtended {
	/**
	 * Gets a list of all LROs associated with a given cell
	 *
	 * @param state - HYAOLAPState
	 * @param cellCoord - HYAOLAPCell coordinates for the request
	 * @return List of Strings representing attached LRO names for the cell
 	 */
	public List getLROCatalog(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord) throws HYAOLAPException;
	
  /**
   * Fetches an LRO that is attached to a cube cell
	 *
   * @param state - HYAOLAPState
   * @param fileObjectName - The name of a file LRO that is
   * found in the list of cell LROs
   * @return byte[] containing the LRO file
   */
	public byte[] getFileLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord, String fileObjectName) throws HYAOLAPException;
	
	/**
   * Adds a Cell Note to the cube cell.
	 *
   * @param state - HYAOLAPState
   * @param cellCoord - HYAOLAPCell coordinates for the request
	 * @param cellNoteValue - String containing the cell note contents
	 */
	public void addCellNoteLRO( HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord, String cellNoteValue) throws HYAOLAPException;
	
	/**
   * Adds a URL LRO to a cube cell
	 *
   * @param state - HYAOLAPState
   * @param cellCoord - HYAOLAPCell coordinates for the request
	 * @param urlObjectName - URL LRO Name
   * @param urlString - URL value
	 */
	public void addURLLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord, String urlObjectName, String urlString) throws HYAOLAPException;
	
  /**
   * Adds a file LRO to a cube cell
   *
   * @param state - HYAOLAPState
   * @param cellCoord - HYAOLAPCell coordinates for the request
   * @param fileObjectName - String containing the LRO object name
   * @param filePath - String containing the local FS path to the file
   */
	public void addFileLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord, String fileObjectName, String filePath) throws HYAOLAPException;
	
	/**
   * Deletes an LRO attached to a cube cell.
	 *
   * @param state - HYAOLAPState
   * @param cellCoord - HYAOLAPCell coordinates for the request
	 * @param objectName - LRO object name to delete
	 */
	public void deleteLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord, String objectName) throws HYAOLAPException;
	
	/**
   * Updates a URL LRO to a cube cell
	 *
   * @param state - HYAOLAPState
   * @param cellCoord - HYAOLAPCell coordinates for the request
	 * @param urlObjectName - URL LRO Name
	 * @param urlString - URL value
	 * @param description - Description of URL
	 */
	public void updateURLLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord, String urlObjectName, String urlString, String description) throws HYAOLAPException;
	
  /**
   * Updates a file LRO to a cube cell
   *
   * @param state - HYAOLAPState
   * @param cellCoord - HYAOLAPCell coordinates for the request
   * @param fileObjectName - String containing the LRO object name
   * @param filePath - String containing the local FS path to the file
   */
	public void updateFileLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord, String fileObjectName, String filePath) throws HYAOLAPException;
	
  /**
   * Updates a Cell Note LRO to a cube cell
	 *
   * @param state - HYAOLAPState
   * @param cellCoord - HYAOLAPCell coordinates for the request
	 * @param objectName - Cell Note LRO Name
	 * @param newCellNote - New Cell Note text
	 */
	public void updateCellNoteLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord, String objectName, String newCellNote) throws HYAOLAPException;
	
	/**
	 * Gets DrillThrough report names associated with a cube cell.
	 *
	 * @param state - HYAOLAPState
	 * @param cellCoord - HYAOLAPCell coordinates for the request
	 * @return List of Strings containing the DrillThrough report names
 	 */
	public List getDrillThroughReportNames(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord) throws HYAOLAPException;
	
	/**
	 * Gets the DrillThrough report associated with a given cube cell.
	 *
	 * @param state - HYAOLAPState
	 * @param cellCoord - HYAOLAPCell coordinates for the request
	 * @param drillThroughReportName - String containing report name
	 * @return HYAOLAPDrillThrough containing report results
	 */
	public HYAOLAPDrillThrough getDrillThroughReport(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord, String drillThroughReportName) throws HYAOLAPException;
}
