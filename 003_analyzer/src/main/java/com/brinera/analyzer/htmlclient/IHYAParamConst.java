/*
 * Declares the request parameter names and the values of the ACTION parameter as String constants
 * shared by the HTML client. Each field is implicitly public, static and final, so a class can
 * read it as IHYAParamConst.NAME or, by implementing the interface, by its bare name. These are
 * compile-time constants, so their values are copied into each class that uses them, and changing
 * one means recompiling those classes too. Parameter names are upper case and equal to their field
 * names, while action values are mixed case.
 */
package com.brinera.analyzer.htmlclient;

/**  Names and values of the request parameters used by the HTML client.
 */
public interface IHYAParamConst
{
    // Parameter field names
    public static final String ACTION                   = "ACTION";
    /**
     * All parameter names in this list are distinct, so each maps to one field. Several are
     * prefixes of others, for example CLOSE of CLOSEALL, GROUP of GROUPID, PORT of PORTAL and
     * SERVER of SERVERIP, so they must be compared as whole strings rather than by prefix.
     */
    public static final String AXISFROM                 = "AXISFROM";
    public static final String AXISTO                   = "AXISTO";
    public static final String BASEURL                  = "BASEURL";
    public static final String CALCNAME                 = "CALCNAME";
    public static final String CALLBACK                 = "CALLBACK";
    public static final String CLONESESSION             = "CLONESESSION";
    public static final String CLOSE                    = "CLOSE";
    public static final String CLOSEALL                 = "CLOSEALL";
    public static final String CT                       = "CT";
    public static final String DBMESSAGE                = "DBMESSAGE";
    public static final String DBNAME                   = "DBNAME";
    public static final String DBPASSWORD               = "DBPASSWORD";
    public static final String DBUSERID                 = "DBUSERID";
    public static final String DIMENSION                = "DIMENSION";
    public static final String DIR                      = "DIR";
    public static final String DISPTYPE                 = "DISPTYPE";
    public static final String DISPSUBTYPE              = "DISPSUBTYPE";
    public static final String DT                       = "DT";
    public static final String FILE                     = "FILE";
    public static final String FIRSTREP                 = "FIRSTREP";
    public static final String FONTS                    = "FONTS";
    public static final String FORCELOAD                = "FORCELOAD";
    public static final String GETDATA                  = "GETDATA";
    public static final String GROUP                    = "GROUP";
    public static final String GROUPID                  = "GROUPID";
    /**
     * The GRP names and the VIEW names further down run in parallel with ACTION, END, OPEN and
     * START suffixes. The GRP set alone also has OWNER variants, GRPENDOWNER, GRPOPENOWNER and
     * GRPSTARTOWNER, which have no VIEW counterparts.
     */
    public static final String GRPACTION                = "GRPACTION";
    public static final String GRPEND                   = "GRPEND";
    public static final String GRPENDOWNER              = "GRPENDOWNER";
    public static final String GRPOPEN                  = "GRPOPEN";
    public static final String GRPOPENOWNER             = "GRPOPENOWNER";
    public static final String GRPSTART                 = "GRPSTART";
    public static final String GRPSTARTOWNER            = "GRPSTARTOWNER";
    public static final String HANDLE                   = "HANDLE";
    public static final String HVID                     = "HVID";
    public static final String IDLECHECK                = "IDLECHECK";
    public static final String IDLEDISCONNECT           = "IDLEDISCONNECT";
    public static final String LASTREP                  = "LASTREP";
    public static final String MEMBER                   = "MEMBER";
    public static final String MULTIPAGE                = "MULTIPAGE";
    public static final String MODE                     = "MODE";
    public static final String NAME                     = "NAME";
    public static final String NEWDESC                  = "NEWDESC";
    public static final String NEWGROUP                 = "NEWGROUP";
    public static final String NEWNAME                  = "NEWNAME";
    public static final String NEWPASSWORD              = "NEWPASSWORD";
    public static final String NEXTREP                  = "NEXTREP";
    public static final String NEXTBOARD                = "NEXTBOARD";
    public static final String OWNER                    = "OWNER";
    public static final String PAGENO                   = "PAGENO";
    public static final String PASSWORD                 = "PASSWORD";
    public static final String PORT                     = "PORT";
    public static final String PORTAL                   = "PORTAL";
    public static final String POSFROM                  = "POSFROM";
    /**
     * POSTLOGIN and POSTO share the letters POST only by chance of spelling. By name, POSTO pairs
     * with POSFROM, as AXISTO pairs with AXISFROM.
     */
    public static final String POSTLOGIN                = "POSTLOGIN";
    public static final String POSTO                    = "POSTO";
    public static final String PREVREP                  = "PREVREP";
    public static final String PROPNAME                 = "PROPNAME";
    public static final String RC                       = "RC";
    public static final String REDIRECT                 = "REDIRECT";
    public static final String REPORTID                 = "REPORTID";
    public static final String REPORTWIDTH              = "REPORTWIDTH";
    public static final String REPORTHEIGHT             = "REPORTHEIGHT";
    public static final String SAVEUID                  = "SAVEUID";
    public static final String SCITEM                   = "SCITEM";
    public static final String SCNAME                   = "SCNAME";
    public static final String SCSELECTED               = "SCSELECTED";
    public static final String SCTYPE                   = "SCTYPE";
    public static final String SDNAME                   = "SDNAME";
    public static final String SELECTCOUNT              = "SELECTCOUNT";
    public static final String SERVER                   = "SERVER";
    public static final String SERVERIP                 = "SERVERIP";
    public static final String SESSIONCONNECT           = "SESSIONCONNECT";
    public static final String SID                      = "SID";
    public static final String STATIC                   = "STATIC";
    public static final String STATUS                   = "STATUS";
    public static final String TARGET                   = "TARGET";
    public static final String TLINDEX                  = "TLINDEX";
    public static final String TEMPLATENAME             = "TEMPLATENAME";
    public static final String TEMPLATEPATH             = "TEMPLATEPATH";
    public static final String TMPIMAGESDIRURL          = "TMPIMAGESDIRURL";
    public static final String TOC                      = "TOC";
    public static final String USERID                   = "USERID";
    public static final String VIEW                     = "VIEW";
    public static final String VIEWACTION               = "VIEWACTION";
    public static final String VIEWCOUNT                = "VIEWCOUNT";
    public static final String VIEWEND                  = "VIEWEND";
    public static final String VIEWOPEN                 = "VIEWOPEN";
    public static final String VIEWSTART                = "VIEWSTART";
    // Values of the ACTION parameter
    public static final String ACTION_ABOUT             = "About";
    /**
     * Action values are mixed case and differ from their field names. A request with
     * ACTION=Analyze matches ACTION_ANALYZE under String.equals, while ACTION=ANALYZE does not;
     * equalsIgnoreCase would match both.
     */
    public static final String ACTION_ANALYZE           = "Analyze";
    public static final String ACTION_CANCELDBLOGIN     = "CancelDBLogin";
    public static final String ACTION_CANCELEDIT        = "CancelEdit";
    public static final String ACTION_CHANGEPASSWORD    = "ChangePassword";
    public static final String ACTION_EDITDATA          = "EditData";
    public static final String ACTION_FOCUSDISPLAYOBJECT="FocusDisplayObject";
    public static final String ACTION_GETPROPERTY       = "GetProperty";
    public static final String ACTION_HOME              = "Home";
    public static final String ACTION_LOADREPORT        = "LoadReport";
    public static final String ACTION_LOADGROUP         = "LoadGroup";
    public static final String ACTION_LOGIN             = "Login";
    public static final String ACTION_LOGOUT            = "Logout";
    public static final String ACTION_MOVEDIM           = "MoveDim";
    /**
     * NewDispType is a value sent under ACTION and is distinct from DISPTYPE and DISPSUBTYPE,
     * which are parameter names of their own.
     */
    public static final String ACTION_NEWDISPTYPE       = "NewDispType";
    public static final String ACTION_NEWPAGE           = "NewPage";
    /**
     * NextReport and PrevReport are action values. They differ in spelling and case from the
     * parameter names NEXTREP and PREVREP.
     */
    public static final String ACTION_NEXTREPORT        = "NextReport";
    public static final String ACTION_PREVREPORT        = "PrevReport";
    public static final String ACTION_RELOAD            = "Reload";
    public static final String ACTION_REFRESHEDITS      = "RefreshEdits";
    public static final String ACTION_REPORTMANAGER     = "ReportManager";
    public static final String ACTION_RUNCALC           = "RunCalc";
    /**
     * Save is a prefix of SaveAs, which is in turn a prefix of SaveAsPage. A check with startsWith
     * or indexOf would take SaveAsPage for Save, so these three must be compared as whole strings.
     */
    public static final String ACTION_SAVE              = "Save";
    public static final String ACTION_SAVEAS            = "SaveAs";
    public static final String ACTION_SAVEASPAGE        = "SaveAsPage";
    public static final String ACTION_SETDIM            = "SetDim";
    public static final String ACTION_SETSERVICEDISPATCHER = "SetServiceDispatcher";
    public static final String ACTION_SETSUBSCRIPTIONCONTROLLER = "SetSubscriptionController";
    public static final String ACTION_SHOWTEMPLATE      = "ShowTemplate";
    public static final String ACTION_STARTUP           = "Startup";
    public static final String ACTION_TOGGLEINFO        = "ToggleInfo";
    public static final String ACTION_TOGGLEMULTIPAGE   = "ToggleMultiPage";
    /**
     * All action values in this list are distinct. A new action needs a value not already used
     * here so that it stays distinguishable from the rest.
     */
    public static final String ACTION_TOGGLESTYLE       = "ToggleStyle";
    
}
