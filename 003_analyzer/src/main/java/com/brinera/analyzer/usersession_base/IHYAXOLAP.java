/*
 * Declares OLAP commands: connecting to a database by ID, building and resolving an HYAOLAPState,
 * navigating members, reading and writing data, running calc scripts, and working with LROs and
 * drill-through reports on one cell. Each method has an XMLTAG whose value equals its name, and
 * every method takes an IHYATransmitListener first and declares HYAException. HYAOLAPState runs
 * through most calls: initOLAPState and resolveOLAPState return one, while connect, loadData,
 * writeData and the cell-level methods take one.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;

public interface IHYAXOLAP{
	
	/**
	 * Each value equals the name of the method it stands for, also where the constant's name is
	 * shortened: XMLTAG_GETDIMSUBVARS holds "getSubVarsForDim" and XMLTAG_OLAPPASSTHRU holds
	 * "callOLAPPassThrough". These are compile-time constants, inlined into the classes that use
	 * them.
	 */
	public final static String XMLTAG_CONNECT = "connect";
	public final static String XMLTAG_GETMEMCHILDREN ="getMemChildren";
	public final static String XMLTAG_GETMEMANCESTORS ="getMemAncestors";
	public final static String XMLTAG_GETMEMDESCENDANTS = "getMemDescendants";
	public final static String XMLTAG_GETDIMSUBVARS = "getSubVarsForDim";
	public final static String XMLTAG_VALIDDIMSUBVAR = "isValidSubVarForDim";
	public final static String XMLTAG_ORGBYPERIODENABLED = "isOrgByPeriodEnabled";
	public final static String XMLTAG_RESOLVESUBVAR = "resolveSubVar";
	public final static String XMLTAG_GETMEMSIBLINGS = "getMemSiblings";
	public final static String XMLTAG_RESOLVEMEMBER ="resolveMember";
	public final static String XMLTAG_FINDMEMBER ="findMember";
	public final static String XMLTAG_FINDMEMBERS ="findMembers";
	public final static String XMLTAG_QUERYMEMBERS ="queryMembers";
	public final static String XMLTAG_GETDBNOTE = "getDBNote";
	public final static String XMLTAG_SETDBNOTE = "setDBNote";
	public final static String XMLTAG_GETMEMPARENT = "getMemParent";
	public final static String XMLTAG_LOADDATA = "loadData";
	public final static String XMLTAG_INITOLAPSTATE = "initOLAPState";
	public final static String XMLTAG_RESOLVEOLAPSTATE = "resolveOLAPState";
	public final static String XMLTAG_OLAPPASSTHRU = "callOLAPPassThrough";
	public final static String XMLTAG_WRITEDATA = "writeData";
	public final static String XMLTAG_LISTCALCSCRIPTS = "listCalcScripts";
	public final static String XMLTAG_RUNCALCSCRIPT = "runCalcScript";	
	public final static String XMLTAG_PASSTHRURESULT = "PassThroughResult";	
	public final static String XMLTAG_GETLROCATALOG = "getLROCatalog";
	public final static String XMLTAG_GETFILELRO = "getFileLRO";
	public final static String XMLTAG_ADDCELLNOTELRO = "addCellNoteLRO";
	public final static String XMLTAG_ADDURLLRO = "addURLLRO";
	public final static String XMLTAG_ADDFILELRO = "addFileLRO";
	public final static String XMLTAG_DELETELRO = "deleteLRO";
	public final static String XMLTAG_GETDRILLTHROUGHREPORTNAMES = "getDrillThroughReportNames";
	public final static String XMLTAG_GETDRILLTHROUGHREPORT = "getDrillThroughReport";
	public final static String XMLTAG_DRILLUP ="drillUp";
	public final static String XMLTAG_GETTOPMEMBERS = "getTopMembers";
	public final static String XMLTAG_GETVALIDSELECTIONMODES = "getValidSelectionModes";
	public final static String XMLTAG_GETMEMBERLISTNAMES = "getMemberListNames";
	
	
	/**
	 * Argument tags differ from the Java parameter names in places: "DBConnectionID" for
	 * dbConnectID, "PassThroughString" for passThroughXML, and "fileLROFileName" for the
	 * dataFileName of addFileLRO.
	 */
	public final static String PARAMTAG_DBCONNECTID = "DBConnectionID";
	public final static String PARAMTAG_MEMBER = "Member";
	public final static String PARAMTAG_DIMSELECTION = "DimSelection";
	public final static String PARAMTAG_SHOWPARENT = "ShowParent";
	public final static String PARAMTAG_OLAPSTATE = "OLAPState";
	public final static String PARAMTAG_OLAPCELL = "OLAPCell";
	public final static String PARAMTAG_PASSTHRUXML = "PassThroughString";
	/**
	 * IHYAXBaseSession also declares this field with the same value, as it does PARAMTAG_STRDBID.
	 * A type that inherits both interfaces must qualify either name.
	 */
	public final static String PARAMTAG_STRUSERID = "strUserID";
	public final static String PARAMTAG_STRUSERINFO = "strUserInfo";
	public final static String PARAMTAG_STRDBID = "strDBID";
	public final static String PARAMTAG_PERSONALVAR="PersonalVar";
	public final static String PARAMTAG_USECACHED="useCached";
	public final static String PARAMTAG_CALCNAME = "calcName";
	public final static String PARAMTAG_STRDIMNAME = "strDimName";
	public final static String PARAMTAG_STRMEMNAME = "strMemName";
	public final static String PARAMTAG_SUBVARNAME = "subVarName";
	public final static String PARAMTAG_LRONAME = "LROName";
	public final static String PARAMTAG_FILELROFILENAME = "fileLROFileName";
	public final static String PARAMTAG_LROCONTENTS = "LROContents";
	public final static String PARAMTAG_LRODESCRIPTION = "LRODescription";
	public final static String PARAMTAG_LROFILEEXT = "LROFileExt";
	public final static String PARAMTAG_DTREPORTNAME = "dtReportName";
	
	/**
	 * Identifies the database by the String dbConnectID rather than by an HYAOLAPDBConnection. It
	 * also takes an existing HYAOLAPState alongside the useCached flag and the user-info String.
	 */
	HYAConnectResult connect(IHYATransmitListener transmitListener, String dbConnectID, boolean useCached, HYAOLAPState olapState, String strUserInfo) throws HYAException;
	/**
	 * Both the request and the result travel as plain Strings, so the compiler checks nothing
	 * about their format.
	 */
	String callOLAPPassThrough(IHYATransmitListener transmitListener, String passThroughXML) throws HYAException;
	/**
	 * initOLAPState takes nothing but the listener. resolveOLAPState takes a state and returns an
	 * HYAOLAPState, and the signature does not say whether that is the object passed in.
	 */
	HYAOLAPState initOLAPState(IHYATransmitListener transmitListener) throws HYAException;
	HYAOLAPState resolveOLAPState(IHYATransmitListener transmitListener, HYAOLAPState olapState) throws HYAException;
	/**
	 * The member-navigation methods return raw Lists, so their elements come back as Object and
	 * need a cast at the caller.
	 */
	List getMemChildren(IHYATransmitListener transmitListener, HYAOLAPMember member) throws HYAException;
	List getMemSiblings(IHYATransmitListener transmitListener, HYAOLAPMember member) throws HYAException;
	List getMemAncestors(IHYATransmitListener transmitListener, HYAOLAPMember childMember) throws HYAException ;
	List getMemDescendants(IHYATransmitListener transmitListener, HYAOLAPMember member) throws HYAException;
	List getSubVarsForDim(IHYATransmitListener transmitListener, HYAOLAPMember member) throws HYAException;
	/**
	 * These SubVar lookups name the dimension by a String, whereas getSubVarsForDim takes an
	 * HYAOLAPMember.
	 */
	boolean isValidSubVarForDim(IHYATransmitListener transmitListener, String strDimName, String subVarName ) throws HYAException;
	HYAOLAPMember resolveSubVar(IHYATransmitListener transmitListener, String strDimName, String subvarName) throws HYAException;
	boolean isOrgByPeriodEnabled(IHYATransmitListener transmitListener) throws HYAException;
	/**
	 * Takes a single HYAOLAPMember despite the parameter name memberSet, and returns a raw List.
	 */
	List resolveMember(IHYATransmitListener transmitListener, HYAOLAPMember memberSet, boolean showParent) throws HYAException;	
	List getTopMembers(IHYATransmitListener transmitListener, String strDimName) throws HYAException;	
	List getValidSelectionModes(IHYATransmitListener transmitListener, String strDimName) throws HYAException;	
	List getMemberListNames(IHYATransmitListener transmitListener, String strDimName) throws HYAException;	
	/**
	 * findMember maps one dimension-and-member name pair to a single HYAOLAPMember, while
	 * findMembers takes and returns raw Lists.
	 */
	HYAOLAPMember findMember(IHYATransmitListener transmitListener, String strDimName, String strMemName) throws HYAException;
	List findMembers(IHYATransmitListener transmitListener, List memberList) throws HYAException;
	List queryMembers(IHYATransmitListener transmitListener, HYAOLAPMemberQueryContainer qMQContainer) throws HYAException;
	String getDBNote(IHYATransmitListener transmitListener) throws HYAException;
	void setDBNote(IHYATransmitListener transmitListener, String dbNote) throws HYAException;
	HYAOLAPMember getMemParent(IHYATransmitListener transmitListener, HYAOLAPMember childMember) throws HYAException;
	/**
	 * loadData and writeData both take an HYAOLAPState. The storedCells argument of writeData is a
	 * raw List, so the compiler does not check its elements.
	 */
	HYAOLAPData loadData(IHYATransmitListener transmitListener, HYAOLAPState olapState) throws HYAException;
	boolean writeData(IHYATransmitListener transmitListener, HYAOLAPState olapState, List storedCells) throws HYAException;
	List listCalcScripts(IHYATransmitListener transmitListener) throws HYAException;
	boolean runCalcScript(IHYATransmitListener transmitListener, String calcName) throws HYAException;
	/**
	 * Each LRO method locates its cell by an HYAOLAPState plus an HYAOLAPCell. The others name one
	 * LRO by lroName, except addCellNoteLRO, which takes only contents.
	 */
	List getLROCatalog(IHYATransmitListener transmitListener, HYAOLAPState olapState, HYAOLAPCell olapCell) throws HYAException;
	HYAOLAPFileLRO getFileLRO(IHYATransmitListener transmitListener, HYAOLAPState olapState, HYAOLAPCell olapCell, String lroName) throws HYAException;
	boolean addCellNoteLRO(IHYATransmitListener transmitListener, HYAOLAPState olapState, HYAOLAPCell olapCell, String lroContents) throws HYAException;	
	boolean addURLLRO(IHYATransmitListener transmitListener, HYAOLAPState olapState, HYAOLAPCell olapCell, String lroName, String lroContents) throws HYAException;
	/**
	 * lroName, dataFileName and lroContents are all Strings, so the compiler cannot catch them
	 * being passed in the wrong order.
	 */
	boolean addFileLRO(IHYATransmitListener transmitListener, HYAOLAPState olapState, HYAOLAPCell olapCell, String lroName, String dataFileName, String lroContents) throws HYAException;
	boolean deleteLRO(IHYATransmitListener transmitListener, HYAOLAPState olapState, HYAOLAPCell olapCell, String lroName) throws HYAException;			
	/**
	 * getDrillThroughReport takes the same state and cell as getDrillThroughReportNames, plus a
	 * dtReportName String.
	 */
	List getDrillThroughReportNames(IHYATransmitListener transmitListener, HYAOLAPState olapState, HYAOLAPCell olapCell) throws HYAException;
	HYAOLAPDrillThrough getDrillThroughReport(IHYATransmitListener transmitListener, HYAOLAPState olapState, HYAOLAPCell olapCell, String dtReportName) throws HYAException;
	/**
	 * Takes the member to drill from and an HYAOLAPDimSelection, and returns a raw List.
	 */
	List drillUp(IHYATransmitListener transmitListener, HYAOLAPMember drillBelowMember, HYAOLAPDimSelection dimSelection) throws HYAException;
	
	
}
