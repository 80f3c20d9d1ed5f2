/*
 * Declares the operations of an OLAP session service: connecting a user, sending a raw XML
 * pass-through request, getting an initial HYAOLAPState, navigating and resolving dimension
 * members, loading and writing cell data, running calc scripts, managing LROs on a cell, and
 * fetching drill-through reports. Each group pairs XMLTAG_ constants, which mostly spell the
 * method names, with PARAMTAG_ constants that name the arguments. Every method takes an
 * IHYATransmitListener first and declares HYAException. The cell, LRO and drill-through methods
 * all take an HYAOLAPState. The many raw List results and arguments leave their element types
 * unchecked by the compiler.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPackage;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;

/**
 * Provides access to OLAP data loading, manipulation, and cube drilling
 */
public interface IHYAXOLAP {

    /*****************************************************************************************
     * User Session
     *****************************************************************************************/
    public static final String XMLTAG_CONNECT = "connect";

    /**
     * The values match connect's Java parameter names strUserID and strUserInfo exactly, including
     * case.
     */
    public static final String PARAMTAG_STRUSERID = "strUserID";
    public static final String PARAMTAG_STRUSERINFO = "strUserInfo";


    /**
     * Takes the two strings keyed by the tags above and returns an HYAConnectResult. That type is
     * resolved from this package because it is not imported.
     */
    public HYAConnectResult connect(IHYATransmitListener listener, String strUserID, String strUserInfo) throws HYAException;


    /*****************************************************************************************
     * General Functions
     *****************************************************************************************/
    public static final String XMLTAG_PASSTHRURESULT = "PassThroughResult";
    public static final String XMLTAG_OLAPPASSTHRU = "callOLAPPassThrough";
    public static final String XMLTAG_INITOLAPSTATE = "initOLAPState";
    public static final String XMLTAG_RESOLVEOLAPSTATE = "resolveOLAPState";

    public static final String PARAMTAG_STRDBID = "strDBID";
    public static final String PARAMTAG_DBCONNECTID = "DBConnectionID";
    /**
     * The value PassThroughString is not callOLAPPassThrough's parameter name strXML, so the tag
     * cannot be derived from the parameter name.
     */
    public static final String PARAMTAG_PASSTHRUXML = "PassThroughString";

    /**
     * Both the request and the reply are single strings, so the caller builds and parses any
     * structure on each side.
     */
    public String callOLAPPassThrough(IHYATransmitListener listener, String strXML) throws HYAException;


    /**
     * Takes only the listener and is the one method here that returns an HYAOLAPState, the type
     * that the cell, LRO and drill-through methods take as input.
     */
    public HYAOLAPState initOLAPState(IHYATransmitListener listener) throws HYAException;


    /*****************************************************************************************
     * Cube Drill
     *****************************************************************************************/
    public static final String XMLTAG_GETMEMPARENT = "getMemParent";
    public static final String XMLTAG_DRILLUP = "drillUp";
    public static final String XMLTAG_GETTOPMEMBERS = "getTopMembers";
    public static final String XMLTAG_GETMEMCHILDREN = "getMemChildren";
    public static final String XMLTAG_GETMEMSIBLINGS = "getMemSiblings";
    public static final String XMLTAG_GETMEMANCESTORS = "getMemAncestors";
    public static final String XMLTAG_GETMEMDESCENDANTS = "getMemDescendants";
    public static final String XMLTAG_GETDIMSUBVARS = "getSubVarsForDim";
    public static final String XMLTAG_VALIDDIMSUBVAR = "isValidSubVarForDim";
    public static final String XMLTAG_RESOLVESUBVAR = "resolveSubVar";
    public static final String XMLTAG_ORGBYPERIODENABLED = "isOrgByPeriodEnabled";
    public static final String XMLTAG_RESOLVEMEMBER = "resolveMember";
    public static final String XMLTAG_GETUNIQUEMEMBERS = "getUniqueMembers";
    public static final String XMLTAG_RESOLVEDIMENSIONALIASES = "resolveDimensionAliases";
    public static final String XMLTAG_GETMEMBERLISTNAMES = "getMemberListNames";
    public static final String XMLTAG_GETVALIDSELECTIONMODES = "getValidSelectionModes";
    public static final String XMLTAG_FINDMEMBER = "findMember";
    public static final String XMLTAG_FINDMEMBERS = "findMembers";
    public static final String XMLTAG_QUERYMEMBERS = "queryMembers";
    public static final String XMLTAG_GETDBNOTE = "getDBNote";
    public static final String XMLTAG_SETDBNOTE = "setDBNote";


    public static final String PARAMTAG_MEMBER = "Member";
    public static final String PARAMTAG_DIMSELECTION = "DimSelection";
    public static final String PARAMTAG_SHOWPARENT = "ShowParent";
    public static final String PARAMTAG_USECACHED = "useCached";
    public static final String PARAMTAG_STRDIMNAME = "strDimName";
    public static final String PARAMTAG_STRMEMNAME = "strMemName";
    public static final String PARAMTAG_SUBVARNAME = "subVarName";
    public static final String PARAMTAG_PERSONALVAR = "PersonalVar";

    /**
     * Returns a single HYAOLAPMember, whereas the other navigation calls below return a List.
     */
    public HYAOLAPMember getMemParent(IHYATransmitListener listener, HYAOLAPMember member) throws HYAException;


    /**
     * Also takes an HYAOLAPDimSelection, unlike the single-member calls that follow.
     */
    public List drillUp(IHYATransmitListener listener, HYAOLAPMember member, HYAOLAPDimSelection dimSelection) throws HYAException;


    /**
     * Addresses the dimension by a name string keyed by PARAMTAG_STRDIMNAME rather than by an
     * HYAOLAPMember.
     */
    public List getTopMembers(IHYATransmitListener listener, String strDimName) throws HYAException;


    public List getMemChildren(IHYATransmitListener listener, HYAOLAPMember member) throws HYAException;


    public List getMemSiblings(IHYATransmitListener listener, HYAOLAPMember member) throws HYAException;


    public List getMemAncestors(IHYATransmitListener listener, HYAOLAPMember member) throws HYAException;


    public List getMemDescendants(IHYATransmitListener listener, HYAOLAPMember member) throws HYAException;


    public List getSubVarsForDim(IHYATransmitListener listener, HYAOLAPMember member) throws HYAException;


    /**
     * Both inputs are plain strings keyed by PARAMTAG_STRDIMNAME and PARAMTAG_SUBVARNAME, and the
     * answer is a primitive boolean.
     */
    public boolean isValidSubVarForDim(IHYATransmitListener listener, String strDimName, String subVarName) throws HYAException;


    public boolean isOrgByPeriodEnabled(IHYATransmitListener listener) throws HYAException;


    /**
     * Takes the same two inputs as isValidSubVarForDim but returns an HYAOLAPMember instead of a
     * flag.
     */
    public HYAOLAPMember resolveSubVar(IHYATransmitListener listener, String strDimName, String subVarName) throws HYAException;


    /**
     * showParent corresponds to PARAMTAG_SHOWPARENT, whose value is ShowParent.
     */
    public List resolveMember(IHYATransmitListener listener, HYAOLAPMember passedMember, boolean showParent) throws HYAException;


    /**
     * Here the selection is a List rather than the single HYAOLAPDimSelection that drillUp takes.
     * useCached is keyed by PARAMTAG_USECACHED.
     */
    public List getUniqueMembers(IHYATransmitListener listener, List dimSelection, boolean useCached) throws HYAException;


    public List resolveDimensionAliases(IHYATransmitListener listener) throws HYAException;


    public List getMemberListNames(IHYATransmitListener listener, String strDimName) throws HYAException;


    /**
     * strMode has no PARAMTAG constant in this interface.
     */
    public List getValidSelectionModes(IHYATransmitListener listener, String strMode) throws HYAException;


    /**
     * The name pair is keyed by PARAMTAG_STRDIMNAME and PARAMTAG_STRMEMNAME. findMembers below
     * takes a List of selections and returns a List instead.
     */
    public HYAOLAPMember findMember(IHYATransmitListener listener, String strDimName, String strMemName) throws HYAException;


    public List findMembers(IHYATransmitListener listener, List dimSelection) throws HYAException;


    /**
     * HYAOLAPMemberQueryContainer is not imported, so it resolves to this package.
     */
    public List queryMembers(IHYATransmitListener listener, HYAOLAPMemberQueryContainer query) throws HYAException;


    /**
     * getDBNote and setDBNote read and write one String, and neither has a PARAMTAG for the note.
     */
    public String getDBNote(IHYATransmitListener listener) throws HYAException;


    public void setDBNote(IHYATransmitListener listener, String strNote) throws HYAException;


    /*****************************************************************************************
     * Cell
     *****************************************************************************************/
    public static final String XMLTAG_LOADDATA = "loadData";
    public static final String XMLTAG_LOADPACKAGE = "loadPackage";
    public static final String XMLTAG_WRITEDATA = "writeData";
    public static final String XMLTAG_LISTCALCSCRIPTS = "listCalcScripts";
    public static final String XMLTAG_RUNCALCSCRIPT = "runCalcScript";


    /**
     * PARAMTAG_OLAPSTATE names the HYAOLAPState argument shared by the cell, LRO and drill-through
     * methods.
     */
    public static final String PARAMTAG_OLAPCELL = "OLAPCell";
    public static final String PARAMTAG_OLAPSTATE = "OLAPState";
    public static final String PARAMTAG_CALCNAME = "calcName";


    /**
     * loadData and loadPackage take the same HYAOLAPState and differ in returning HYAOLAPData
     * versus HYAOLAPPackage.
     */
    public HYAOLAPData loadData(IHYATransmitListener listener, HYAOLAPState olapState) throws HYAException;


    public HYAOLAPPackage loadPackage(IHYATransmitListener listener, HYAOLAPState olapState) throws HYAException;


    /**
     * cells is a raw List with no declared element type. The result is a primitive boolean, not
     * updated data.
     */
    public boolean writeData(IHYATransmitListener listener, HYAOLAPState olapState, List cells) throws HYAException;


    public List listCalcScripts(IHYATransmitListener listener) throws HYAException;


    /**
     * strCalcName is keyed by PARAMTAG_CALCNAME, whose value is calcName.
     */
    public boolean runCalcScript(IHYATransmitListener listener, String strCalcName) throws HYAException;


    /*****************************************************************************************
     * LRO
     *****************************************************************************************/
    public static final String XMLTAG_GETLROCATALOG = "getLROCatalog";
    public static final String XMLTAG_GETFILELRO = "getFileLRO";
    public static final String XMLTAG_ADDCELLNOTELRO = "addCellNoteLRO";
    public static final String XMLTAG_ADDURLLRO = "addURLLRO";
    public static final String XMLTAG_ADDFILELRO = "addFileLRO";
    public static final String XMLTAG_DELETELRO = "deleteLRO";


    public static final String PARAMTAG_LRONAME = "LROName";
    public static final String PARAMTAG_FILELROFILENAME = "fileLROFileName";
    public static final String PARAMTAG_LROCONTENTS = "LROContents";
    public static final String PARAMTAG_LRODESCRIPTION = "LRODescription";
    public static final String PARAMTAG_LROFILEEXT = "LROFileExt";


    /**
     * Every LRO method addresses its target by the pair of an HYAOLAPState and an HYAOLAPCell.
     */
    public List getLROCatalog(IHYATransmitListener listener, HYAOLAPState olapState, HYAOLAPCell cell) throws HYAException;


    /**
     * Adds an LRO name to the state-and-cell pair and returns an HYAOLAPFileLRO.
     */
    public HYAOLAPFileLRO getFileLRO(IHYATransmitListener listener, HYAOLAPState olapState, HYAOLAPCell cell, String strLROName) throws HYAException;


    public boolean addCellNoteLRO(IHYATransmitListener listener, HYAOLAPState olapState, HYAOLAPCell cell, String strLROContent) throws HYAException;


    public boolean addURLLRO(IHYATransmitListener listener, HYAOLAPState olapState, HYAOLAPCell cell, String strLROName, String strLROContents) throws HYAException;


    /**
     * Returns a String, whereas addCellNoteLRO and addURLLRO return boolean. The file name, LRO
     * name and extension are keyed by PARAMTAG_FILELROFILENAME, PARAMTAG_LRONAME and
     * PARAMTAG_LROFILEEXT.
     */
    public String addFileLRO(IHYATransmitListener listener, HYAOLAPState olapState, HYAOLAPCell cell, String strLROFileName, String strLROName, String strLROFileExt) throws HYAException;


    /**
     * Takes the same arguments as getFileLRO but returns a boolean instead of the object.
     */
    public boolean deleteLRO(IHYATransmitListener listener, HYAOLAPState olapState, HYAOLAPCell cell, String strLROName) throws HYAException;


    /*****************************************************************************************
     * Drill Through
     *****************************************************************************************/
    public static final String XMLTAG_GETDRILLTHROUGHREPORTNAMES = "getDrillThroughReportNames";
    public static final String XMLTAG_GETDRILLTHROUGHREPORT = "getDrillThroughReport";

    /**
     * Names the strReportName argument of getDrillThroughReport.
     */
    public static final String PARAMTAG_DTREPORTNAME = "dtReportName";

    /**
     * Uses the same state-and-cell addressing as the LRO methods. getDrillThroughReport takes the
     * same pair plus a report name.
     */
    public List getDrillThroughReportNames(IHYATransmitListener listener, HYAOLAPState olapState, HYAOLAPCell cell) throws HYAException;


    public HYAOLAPDrillThrough getDrillThroughReport(IHYATransmitListener listener, HYAOLAPState olapState, HYAOLAPCell cell, String strReportName) throws HYAException;


}
