/*
 * Service operations against an OlapCubeView, each able to throw OlapException: an LRO catalog,
 * reading a file entry, adding cell notes, URLs and files, deleting by id, drill-through report
 * names and reports, and EIS server and login settings.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.DrillThrough;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.SerializedFile;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.io.InputStream;
import java.util.List;

public interface LroOperations extends OlapServiceBase {

	public List getLROCatalog(OlapState ol, OlapCubeView db)
			throws OlapException;

	public SerializedFile getFileLRO(OlapState ol, OlapCubeView db,
			String strLROId) throws OlapException;

	public void addCellNoteLRO(OlapState ol, OlapCubeView db,
			String strCellNote) throws OlapException;

	public void addURLLRO(OlapState ol, OlapCubeView db, String strURL,
			String strAnnotation) throws OlapException;

	/**
	 * Unlike the other add methods, this one returns a String; the caller supplies the stream, the
	 * file name and the annotation.
	 */
	public String addFileLRO(OlapState ol, OlapCubeView db, InputStream in,
			String fileName, String strAnnotation) throws OlapException;

	public void deleteLRO(OlapState ol, OlapCubeView db, String strId)
			throws OlapException;

	public List getDrillThroughReportNames(OlapState ol, OlapCubeView db)
			throws OlapException;

	public DrillThrough getDrillThroughReport(OlapState ol, OlapCubeView db,
			String strReportId) throws OlapException;

	/**
	 * The EIS setters take only the cube view, not an OlapState.
	 */
	public void setEisServer(OlapCubeView db, String eisServer)
			throws OlapException;
	
	public void setEisLogin(OlapCubeView db, String eisUser, String eisPassword)
	throws OlapException;

}
