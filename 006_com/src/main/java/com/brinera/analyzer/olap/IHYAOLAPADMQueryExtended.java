package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.io.InputStream;
import java.util.List;

/**
 * This extends IHYAOLAPQueryExtended, which extends IHYAOLAPQuery, so implementations must also
 * provide doQuery and getExtendedInterface. Every call addresses one cell through the state, the
 * cube and the cell coordinates together. Names passed to getFileLRO and deleteLRO are expected to
 * come from getLROCatalog for the same cell. Unlike the HFM variant, file LROs are read back as
 * HYAOLAPFileLRO, and they are added from an InputStream, which returns a String, rather than from
 * a file path.
 */
public interface IHYAOLAPADMQueryExtended extends IHYAOLAPQueryExtended {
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
     *     found in the list of cell LROs
     * @return HYAOLAPFileLRO containing the LRO file
	 */
	public HYAOLAPFileLRO getFileLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord, String fileObjectName) throws HYAOLAPException;
	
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
	 * @param fileData - InputStream containing the file data
	 * @param fileObjectName - String containing the LRO object name
	 * @param description - String containing the LRO description
	 */
	public String addFileLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord, InputStream fileData, String fileObjectName, String description) throws HYAOLAPException;
	
	/**
	 * Deletes an LRO attached to a cube cell.
	 *
	 * @param state - HYAOLAPState
	 * @param cellCoord - HYAOLAPCell coordinates for the request
	 * @param objectName - LRO object name to delete
	 */
	public void deleteLRO(HYAOLAPState state, IHYAOLAPCube cube, HYAOLAPCell cellCoord, String objectName) throws HYAOLAPException;
	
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
