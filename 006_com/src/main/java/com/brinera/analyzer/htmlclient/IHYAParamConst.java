/*
 * Defines the request parameter key names and the values that the ACTION key takes. Every key
 * constant equals its own name, while the ACTION_ values are mixed case. Constant strings in an
 * interface are compile-time constants that Java copies into each class that reads them, so
 * changing a value means recompiling those classes too.
 */
package com.brinera.analyzer.htmlclient;

/**
 * Fields here are implicitly public, static and final, and a class that implements this interface
 * can use the names without a prefix.
 */
public interface IHYAParamConst 
{
  public static final String ACITEM = "ACITEM";
  public static final String ACNAME = "ACNAME";
  /**
   * ACTION is the key whose values are the ACTION_ constants further down; setParameter(ACTION,
   * ACTION_LOGIN) stores the pair ACTION and Login.
   */
  public static final String ACTION = "ACTION";
  public static final String APPLY = "APPLY";

  public static final String AUTHSVR = "AUTHSVR";
  /**
   * AXISFROM and AXISTO form a from/to pair of keys, like POSFROM and POSTO further down.
   */
  public static final String AXISFROM = "AXISFROM";
  public static final String AXISTO = "AXISTO";

  public static final String BASEURL = "BASEURL";
  public static final String BROWSE = "BROWSE";

  public static final String CALCNAME = "CALCNAME";
  public static final String CALLBACK = "CALLBACK";
  public static final String CANCEL = "CANCEL";
  public static final String CLONESESSION = "CLONESESSION";
  /**
   * Several keys here extend a shorter key, such as CLOSE and CLOSEALL, GROUP and GROUPID, or
   * REMOVE and REMOVEALL. A startsWith test on the shorter name also matches the longer one, so
   * compare whole strings.
   */
  public static final String CLOSE = "CLOSE";
  public static final String CLOSEALL = "CLOSEALL";
  public static final String COL = "COL";
  public static final String COLLAPSE = "COLLAPSE";
  public static final String CT = "CT";

  /**
   * The DB keys form their own set, separate from USERID and PASSWORD further down; a value stored
   * under one key is not found under the other.
   */
  public static final String DBID = "DBID";
  public static final String DBMESSAGE = "DBMESSAGE";
  public static final String DBNAME = "DBNAME";
  public static final String DBPASSWORD = "DBPASSWORD";
  public static final String DBUSERID = "DBUSERID";
  public static final String DESELECT = "DESELECT";
  public static final String DIMENSION = "DIMENSION";
  public static final String DIR = "DIR";
  public static final String DISPTYPE = "DISPTYPE";
  public static final String DISPSUBTYPE = "DISPSUBTYPE";
  public static final String DRILLLINK = "DRILLLINK";
  public static final String DRILLTHRU = "DRILLTHRU";
  public static final String DT = "DT";

  public static final String EVENT = "EVENT";
  public static final String EXPAND = "EXPAND";
  public static final String EXTPOV = "EXTPOV";

  public static final String FILE = "FILE";
  public static final String FIRSTREP = "FIRSTREP";
  public static final String FOCUS = "FOCUS";
  public static final String FONTS = "FONTS";
  public static final String FORCELOAD = "FORCELOAD";

  public static final String GETDATA = "GETDATA";
  public static final String GROUP = "GROUP";
  public static final String GROUPID = "GROUPID";
  /**
   * The GRP keys come as START, END and OPEN forms, each with an OWNER variant, plus GRPACTION,
   * making seven in all.
   */
  public static final String GRPACTION = "GRPACTION";
  public static final String GRPEND = "GRPEND";
  public static final String GRPENDOWNER = "GRPENDOWNER";
  public static final String GRPOPEN = "GRPOPEN";
  public static final String GRPOPENOWNER = "GRPOPENOWNER";
  public static final String GRPSTART = "GRPSTART";
  public static final String GRPSTARTOWNER = "GRPSTARTOWNER";

  public static final String HANDLE = "HANDLE";
  public static final String HVID = "HVID";

  public static final String IDLECHECK = "IDLECHECK";
  public static final String IDLEDISCONNECT = "IDLEDISCONNECT";
  public static final String IMAGE = "IMAGE";

  public static final String LASTREP = "LASTREP";
  public static final String LAYOUT = "LAYOUT";

  public static final String MEMBER = "MEMBER";
  public static final String MULTIPAGE = "MULTIPAGE";
  public static final String MODE = "MODE";
  public static final String MOVEDOWN = "MOVEDOWN";
  public static final String MOVEUP = "MOVEUP";

  public static final String NAME = "NAME";
  public static final String NEWDESC = "NEWDESC";
  public static final String NEWGROUP = "NEWGROUP";
  public static final String NEWNAME = "NEWNAME";
  public static final String NEWPASSWORD = "NEWPASSWORD";
  public static final String NEXTREP = "NEXTREP";
  public static final String NEXTBOARD = "NEXTBOARD";
  public static final String NODE = "NODE";

  public static final String OBJECTID = "OBJECTID";
  public static final String OWNER = "OWNER";

  /**
   * HYARequestParams stores numeric values such as this one as text and parses them back in
   * getIntParameter.
   */
  public static final String PAGENO = "PAGENO";
  public static final String PASSWORD = "PASSWORD";
  public static final String PORT = "PORT";
  public static final String PORTAL = "PORTAL";
  public static final String POSFROM = "POSFROM";
  public static final String POSTLOGIN = "POSTLOGIN";
  /**
   * POSTO and POSTLOGIN share their first four letters but are separate keys, so a prefix test on
   * POST would match both.
   */
  public static final String POSTO = "POSTO";
  public static final String PREVREP = "PREVREP";
  public static final String PROPNAME = "PROPNAME";

  public static final String RC = "RC";
  public static final String ROW = "ROW";
  public static final String REDIRECT = "REDIRECT";
  public static final String REMOVE = "REMOVE";
  public static final String REMOVEALL = "REMOVEALL";
  public static final String REPORTID = "REPORTID";
  public static final String REPORTWIDTH = "REPORTWIDTH";
  public static final String REPORTHEIGHT = "REPORTHEIGHT";
  /**
   * OVERWRITE sits among the R keys, but its position has no effect; only the string value
   * matters.
   */
  public static final String OVERWRITE = "OVERWRITE";

  public static final String SAVETO = "SAVETO";
  public static final String SAVEUID = "SAVEUID";
  public static final String SCITEM = "SCITEM";
  public static final String SCNAME = "SCNAME";
  public static final String SCSELECTED = "SCSELECTED";
  public static final String SCTYPE = "SCTYPE";
  public static final String SDNAME = "SDNAME";
  public static final String SEARCH = "SEARCH";
  // comma delimited list of aliastables to select searches on
  public static final String SEARCHALIASES = "SEARCHALIASES";
  // comma delimited list of dims to create searchdims from, ie 3->1,2,4
  public static final String SEARCHDIMTOP = "SEARCHDIMTOP";
  // comma delimited list of wanted monitored searches,ie ,3->1,2,4
  public static final String SEARCHIDS = "SEARCHIDS";
  public static final String SEARCHMODE = "SEARCHMODE";
  /**
   * When built into a query by HYARequestParams.getRequestString, this value passes through
   * HYAURLEncoder, while the key itself is appended unencoded.
   */
  public static final String SEARCHSTRING = "SEARCHSTRING";

  public static final String SELECT = "SELECT";
  public static final String SELECTCOUNT = "SELECTCOUNT";
  public static final String SERVER = "SERVER";
  public static final String SERVERIP = "SERVERIP";
  public static final String SESSIONCONNECT = "SESSIONCONNECT";
  public static final String SID = "SID";
  /**
   * Only these three keys contain an underscore. Underscore is an unreserved character in URLs, so
   * a key appended unencoded still reads the same in the query.
   */
  public static final String SSO_PASSWORD = "SSO_PASSWORD";
  public static final String SSO_TOKEN = "SSO_TOKEN";
  public static final String SSO_USERNAME = "SSO_USERNAME";
  public static final String STATIC = "STATIC";
  public static final String STATUS = "STATUS";

  public static final String TARGET = "TARGET";
  public static final String TLINDEX = "TLINDEX";
  public static final String TEMPLATE = "TEMPLATE";
  public static final String TEMPLATENAME = "TEMPLATENAME";
  public static final String TEMPLATEPATH = "TEMPLATEPATH";
  public static final String TMPIMAGESDIRURL = "TMPIMAGESDIRURL";
  public static final String TOC = "TOC";
  
  public static final String USEALIAS = "USEALIAS";
  public static final String USEBOTH = "USEBOTH";
  public static final String USEDEFAULT = "USEDEFAULT";
  public static final String USEID = "USEID";
  public static final String USERCREDENTIAL = "USERCREDENTIAL";
  public static final String USERID = "USERID";

  public static final String VIEW = "VIEW";
  /**
   * The VIEW keys mirror the GRP set, with ACTION, END, OPEN and START forms, but they add
   * VIEWCOUNT and have no OWNER variants.
   */
  public static final String VIEWACTION = "VIEWACTION";
  public static final String VIEWCOUNT = "VIEWCOUNT";
  public static final String VIEWEND = "VIEWEND";
  public static final String VIEWOPEN = "VIEWOPEN";
  public static final String VIEWSTART = "VIEWSTART";

  // Values for ACTION 
  public static final String ACTION_ABOUT = "About";
  /**
   * ACTION values start with a capital letter and otherwise use their own casing, so equals treats
   * Analyze and analyze as different.
   */
  public static final String ACTION_ANALYZE = "Analyze";
  public static final String ACTION_CANCELDBLOGIN = "CancelDBLogin";
  public static final String ACTION_CANCELDIMBROWSE = "CancelDimBrowse";
  public static final String ACTION_CANCELEDIT = "CancelEdit";
  public static final String ACTION_CANCELSAVE = "CancelSave";
  public static final String ACTION_CHANGEPASSWORD = "ChangePassword";
  public static final String ACTION_CUBENAV = "CubeNav";
  public static final String ACTION_DESKTOP = "Desktop";
  public static final String ACTION_DELETEIMAGE = "DeleteImage";
  public static final String ACTION_DIMBROWSER = "DimBrowser";
  public static final String ACTION_DRILLCELL = "DrillCell";
  public static final String ACTION_DRILLDOWN = "DrillDown";
  public static final String ACTION_DRILLTOTOP = "DrillToTop";
  public static final String ACTION_DRILLUP = "DrillUp";
  public static final String ACTION_EDITDATA = "EditData";
  /**
   * The value is Exporttohtml, with only the first letter capitalized, which differs from the
   * constant's name, so compare against the constant rather than retyping the text.
   */
  public static final String ACTION_EXPORTHTML = "Exporttohtml";
  public static final String ACTION_FOCUSDISPLAYOBJECT = "FocusDisplayObject";
  public static final String ACTION_GETOBJECT = "GetObject";
  public static final String ACTION_GETPROPERTY = "GetProperty";
  public static final String ACTION_HOME = "Home";
  public static final String ACTION_LOADREPORT = "LoadReport";
  public static final String ACTION_LOADGROUP = "LoadGroup";
  public static final String ACTION_LOGIN = "Login";
  public static final String ACTION_LOGOUT = "Logout";

  public static final String ACTION_MOVEDIM = "MoveDim";
  public static final String ACTION_NEWDISPTYPE = "NewDispType";
  public static final String ACTION_NEWPAGE = "NewPage";
  public static final String ACTION_NEWREPORT = "NewReport";
  public static final String ACTION_NEXTREPORT = "NextReport";
  /**
   * PostLogin is an ACTION value, while POSTLOGIN above is a key; the two strings differ in case
   * and role.
   */
  public static final String ACTION_POSTLOGIN = "PostLogin";
  public static final String ACTION_PREVREPORT = "PrevReport";
  public static final String ACTION_RELOAD = "Reload";
  public static final String ACTION_REFRESHEDITS = "RefreshEdits";
  public static final String ACTION_REPORTMANAGER = "ReportManager";
  public static final String ACTION_RUNCALC = "RunCalc";

  public static final String ACTION_SAVE = "Save";
  /**
   * SaveAs and SaveAsPage both begin with Save, so a prefix match on ACTION_SAVE would catch all
   * three values.
   */
  public static final String ACTION_SAVEAS = "SaveAs";
  public static final String ACTION_SAVEASPAGE = "SaveAsPage";
  public static final String ACTION_SETALIASCONTROLLER = "SetAliasController";
  public static final String ACTION_SETDIM = "SetDim";
  public static final String ACTION_SETPARAM = "SetParam";
  public static final String ACTION_SETSERVICEDISPATCHER = "SetServiceDispatcher";
  public static final String ACTION_SETSUBSCRIPTIONCONTROLLER = "SetSubscriptionController";
  public static final String ACTION_STARTUP = "Startup";

  /**
   * The four Toggle values share a prefix and differ only in what follows it.
   */
  public static final String ACTION_TOGGLEFILTERS = "ToggleFilters";
  public static final String ACTION_TOGGLEINFO = "ToggleInfo";
  public static final String ACTION_TOGGLEMULTIPAGE = "ToggleMultiPage";
  public static final String ACTION_TOGGLESTYLE = "ToggleStyle";


}
