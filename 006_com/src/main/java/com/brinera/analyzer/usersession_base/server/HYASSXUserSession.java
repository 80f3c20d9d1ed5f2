/*
 * Handles the XML requests of a user session by turning each one into a call on the host
 * HYASSUserSession and sending back a Serializable reply. Each handler reads its named parameters
 * from the request node with the inherited helpers getParameterString, getParameterInteger,
 * getParameterObject or getListParameter. It then calls the session method of the same name with
 * null as the first argument and wraps a boolean result in a Boolean. Most handlers catch any
 * Throwable from that call and return what handleException gives back, so a failure still produces
 * a reply. Some handlers skip the session call and return false or null when a required parameter
 * cannot be read. The run of one-line methods in the middle passes its request straight to the
 * base class.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportStrings;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * XML request handlers for the user session.
 */
public class HYASSXUserSession extends HYASSXBaseSession {
  // Classes a serialized member list holds: the list (LinkedList, ArrayList, Vector or Arrays.asList),
  // its members with their properties, dim selection, personal vars, tuple header and font (with
  // its attributes and colour); any other class in the memberList parameter is refused
  protected static final String MEMBERLIST_CLASSES = "java.util.LinkedList;java.util.ArrayList;"
      + "java.util.Arrays$ArrayList;java.util.Vector;java.util.Hashtable;java.util.Map$Entry;"
      + "java.lang.Object;java.lang.String;java.lang.Number;java.lang.Integer;java.lang.Float;"
      + "java.awt.Font;java.awt.Color;java.awt.font.TextAttribute;java.text.AttributedCharacterIterator$Attribute;"
      + "com.brinera.analyzer.utils.xml.HYAXMLBase;com.brinera.analyzer.olap.common.HYAOLAPBaseXML;"
      + "com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;com.brinera.analyzer.olap.common.HYAOLAPMember;"
      + "com.brinera.analyzer.olap.common.HYAOLAPProperty;com.brinera.analyzer.olap.common.HYAOLAPDimSelection;"
      + "com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;!*";

  public HYASSXUserSession(IHYASSBaseXML xmlDispatcher, HYASSCache cache) {
    // The dispatcher and cache go only to the base class; this class keeps no state of its own,
    // and each handler gets the session again through getUserSession.
    super(xmlDispatcher, cache);
  }

  // gets the user session, which is the host object
  private HYASSUserSession getUserSession() {
    // The cast needs the host object to be a HYASSUserSession; any other host throws
    // ClassCastException on the first handler call.
    return (HYASSUserSession) getHostObj();
  }

  /**
   * Handler: "pingRequest"
   */
  public Serializable pingRequest(IHYAXMLNodeGen data) {
    // This call has no try, so an exception from the session reaches the dispatcher instead of
    // going through handleException.
    boolean ret = getUserSession().pingRequest(null);
    return new Boolean(ret);
  }

  /**
   * Handler: "saveUserProps"
   */
  public Serializable saveUserProps(IHYAXMLNodeGen data) {
    boolean ret = false;

    // The default is null, so a request without userProps returns false and never touches the
    // session.
    String userProps = getParameterString(data, "userProps", null);
    if(userProps != null) {
      HYASecUser user = new HYASecUser();
      // getParameterObject fills the new HYASecUser from the "user" node; if that fails the reply
      // is false. The try below is the whole body of this unbraced if.
      if(getParameterObject(data, "user", user))
        try {
          ret = getUserSession().saveUserProps(null, user, userProps);
        } catch(Throwable ex) {
          return handleException(ex);
        }
    }

    return new Boolean(ret);
  }

  /**
   * Handler: "createSSOLAP"
   */
  public Serializable createSSOLAP(IHYAXMLNodeGen data) {
    boolean ret = false;

    // serviceID defaults to an empty string, so it never stops the call; only a readable
    // olapConnect object decides whether createSSOLAP runs.
    String serviceID = getParameterString(data, "serviceID", "");
    HYAOLAPDBConnection olapConnect = new HYAOLAPDBConnection();
    if(getParameterObject(data, "olapConnect", olapConnect))
      try {
        ret = getUserSession().createSSOLAP(null, serviceID, olapConnect);
      } catch(Throwable ex) {
        return handleException(ex);
      }

    return new Boolean(ret);
  }

  /**
   * Handler: "closeSSOLAP"
   */
  public Serializable closeSSOLAP(IHYAXMLNodeGen data) {
    boolean ret = false;

    // No parameter is required here: a missing serviceID reaches the session as an empty string.
    String serviceID = getParameterString(data, "serviceID", "");
    try {
      ret = getUserSession().closeSSOLAP(null, serviceID);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return new Boolean(ret);
  }

  /**
   * Handler: "createSQLDataSource"
   */
  public Serializable createSQLDataSource(IHYAXMLNodeGen data) {
    boolean ret = false;

    // As in closeSSOLAP, an absent serviceID is sent on as an empty string rather than refused.
    String serviceID = getParameterString(data, "serviceID", "");
    try {
      ret = getUserSession().createSQLDataSource(null, serviceID);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return new Boolean(ret);
  }

  /**
   * Handler: "closeSQLDataSource"
   */
  public Serializable closeSQLDataSource(IHYAXMLNodeGen data) {
    boolean ret = false;

    String serviceID = getParameterString(data, "serviceID", "");
    try {
      ret = getUserSession().closeSQLDataSource(null, serviceID);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return new Boolean(ret);
  }

  /**
   * Handler: "reportNameExists"
   */
  public Serializable reportNameExists(IHYAXMLNodeGen data) {
    boolean ret = false;

    String strReportName = getParameterString(data, "strReportName", "");
    // A missing or unreadable ReportGroupID reaches the session as null; the report name defaults
    // to an empty string.
    Integer ReportGroupID = getParameterInteger(data, "ReportGroupID", null);
    try {
      ret = getUserSession().reportNameExists(null, strReportName, ReportGroupID);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return new Boolean(ret);
  }

  /**
   * Handler: "reportGroupNameExists"
   */
  public Serializable reportGroupNameExists(IHYAXMLNodeGen data) {
    boolean ret = false;

    String strReportGroupName = getParameterString(data, "strReportGroupName", "");
    String strUserID = getParameterString(data, "strUserID", "");
    try {
      // The session takes the user ID first and then the group name, which is the reverse of the
      // order the parameters are read above.
      ret = getUserSession().reportGroupNameExists(null, strUserID, strReportGroupName);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return new Boolean(ret);
  }

  /**
   * Handler: "updateReportProps"
   */
  public Serializable updateReportProps(IHYAXMLNodeGen data) {
    boolean ret = false;

    HYAReportID reportID = new HYAReportID();
    // Unlike loadReport and deleteReport, a reportID that cannot be read does not skip the call;
    // the object is replaced by null and the session receives null.
    if(!getParameterObject(data, "reportID", reportID)) reportID = null;
    HYAReportProps reportProps = new HYAReportProps();
    // The same rule applies to the props: a failed read sends null, so both arguments may be null
    // at once.
    if(!getParameterObject(data, "ReportProps", reportProps)) reportProps = null;

    try {
      ret = getUserSession().updateReportProps(null, reportID, reportProps);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return new Boolean(ret);
  }

  /**
   * Handler: "listReportGroups"
   */
  public Serializable listReportGroups(IHYAXMLNodeGen data) {
    List ret = null;

    String strUserID = getParameterString(data, "strUserID", null);
    // A missing strUserID leaves ret null, and the reply is null rather than an empty list.
    if(strUserID != null) {
      try {
        ret = getUserSession().listReportGroups(null, strUserID);
      } catch(Throwable ex) {
        return handleException(ex);
      }
    }

    // The List the session returns must also be Serializable; the cast is outside the try, so a
    // ClassCastException here would not go through handleException.
    return (Serializable) ret;
  }

  /**
   * Handler: "listReports"
   */
  public Serializable listReports(IHYAXMLNodeGen data) {
    List ret = null;

    String strUserID = getParameterString(data, "strUserID", "");
    Integer ReportGroupID = getParameterInteger(data, "ReportGroupID", null);
    try {
      // Here the user ID defaults to an empty string and is not checked, unlike listReportGroups,
      // where a missing ID skips the call.
      ret = getUserSession().listReports(null, strUserID, ReportGroupID);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return (Serializable) ret;
  }

  /**
   * Handler: "getReportGroupByID"
   */
  public Serializable getReportGroupByID(IHYAXMLNodeGen data) {
    Serializable ret = null;

    Integer ReportGroupID = getParameterInteger(data, "ReportGroupID", null);
    try {
      ret = getUserSession().getReportGroupByID(null, ReportGroupID);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return ret;
  }

  /**
   * Handler: "getReportByName"
   */
  public Serializable getReportByName(IHYAXMLNodeGen data) {
    Serializable ret = null;

    // Both names default to null and are passed on unchecked, so the session must accept a null
    // name or group name.
    String strReportName = getParameterString(data, "strReportName", null);
    String strReportGroupName = getParameterString(data, "strReportGroupName", null);
    try {
      ret = getUserSession().getReportByName(null, strReportName, strReportGroupName);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return ret;
  }

  /**
   * Handler: "loadReport"
   */
  public Serializable loadReport(IHYAXMLNodeGen data) {
    HYAReportStrings ret = null;

    HYAReportID reportID = new HYAReportID();
    // The reply is null both when reportID cannot be read and when the session finds nothing; the
    // caller cannot tell the two apart.
    if(getParameterObject(data, "reportID", reportID))
      try {
        ret = getUserSession().loadReport(null, reportID);
      } catch(Throwable ex) {
        return handleException(ex);
      }

    return ret;
  }

  /**
   * Handler: "saveReport"
   */
  public Serializable saveReport(IHYAXMLNodeGen data) {
    boolean ret = false;

    String strReportName = getParameterString(data, "strReportName", null);
    // Here the report is named by an Integer parameter rather than by an HYAReportID object as in
    // loadReport and deleteReport; every value may be null.
    Integer reportID = getParameterInteger(data, "reportID", null);
    String reportProps = getParameterString(data, "ReportProps", null);
    String reportState = getParameterString(data, "ReportState", null);
    try {
      ret = getUserSession().saveReport(null, strReportName, reportID,
          reportProps, reportState);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return new Boolean(ret);
  }

  /**
   * Handler: "saveReportAs"
   */
  public Serializable saveReportAs(IHYAXMLNodeGen data) {
    Serializable ret = null;

    String strReportName = getParameterString(data, "strReportName", null);
    Integer ReportGroupID = getParameterInteger(data, "ReportGroupID", null);
    // Both the group ID and the group name are read and passed on, and either may be null; the
    // session's Serializable result goes back unchanged.
    String strReportGroupName = getParameterString(data, "strReportGroupName",
        null);
    String ReportProps = getParameterString(data, "ReportProps", null);
    String ReportState = getParameterString(data, "ReportState", null);
    try {
      ret = getUserSession().saveReportAs(null, strReportName, ReportGroupID,
          strReportGroupName, ReportProps, ReportState);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return ret;
  }

  /**
   * Handler: "getMailServer"
   */
  public Serializable getMailServer(IHYAXMLNodeGen data) {
    String ret = null;

    try {
      ret = getUserSession().getMailServer(null);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return ret;
  }

  /**
   * Handler: "setMailServer"
   */
  public Serializable setMailServer(IHYAXMLNodeGen data) {
    boolean ret = false;

    // An absent MailServer is sent on as an empty string rather than refused.
    String MailServer = getParameterString(data, "MailServer", "");
    try {
      ret = getUserSession().setMailServer(null, MailServer);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return new Boolean(ret);
  }

  /**
   * Handler: "deleteReport"
   */
  public Serializable deleteReport(IHYAXMLNodeGen data) {
    boolean ret = false;

    HYAReportID reportID = new HYAReportID();
    // If reportID cannot be read, no delete happens and the reply is false.
    if(getParameterObject(data, "reportID", reportID))
      try {
        ret = getUserSession().deleteReport(null, reportID);
      } catch(Throwable ex) {
        return handleException(ex);
      }

    return new Boolean(ret);
  }

  /**
   * Handler: "deleteReports"
   */
  public Serializable deleteReports(IHYAXMLNodeGen data) {
    boolean ret = false;

    List reportIDs = new LinkedList();
    int reportIDIdx = 1;
    List xlist = new LinkedList();

    // read the report ID nodes from the request
    xlist = getListParameter(data, "reportID", "ReportID");

    try {
      // Each node from the request is parsed into a new HYAReportID, and nodes that objectFromXML
      // rejects are dropped. For example, three nodes with one bad node give a list of two. An
      // empty list is still passed to deleteReports. Parsing is inside the try, so a parse
      // exception also goes through handleException.
      for(Iterator itor = xlist.iterator(); itor.hasNext(); ) {
        HYAReportID reportID = new HYAReportID();
        if(reportID.objectFromXML((IHYAXMLNodeGen) itor.next()))
            reportIDs.add(reportID);
      }

      ret = getUserSession().deleteReports(null, reportIDs);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return new Boolean(ret);
  }

  /**
   * Handler: "deleteReportGroup"
   */
  public Serializable deleteReportGroup(IHYAXMLNodeGen data) {
    boolean ret = false;

    Integer reportGroupID = getParameterInteger(data, "ReportGroupID", null);
    // A missing group ID returns false without calling the session; the try is the body of this
    // unbraced if.
    if(reportGroupID != null)
      try{
        ret = getUserSession().deleteReportGroup(null, reportGroupID);
      } catch(Throwable ex) {
        return handleException(ex);
      }

    return new Boolean(ret);
  }

  /**
   * Handler: "getUserRolePerms"
   */
  public Serializable getUserRolePerms(IHYAXMLNodeGen data) {
    Serializable ret = null;

    try {
      ret = getUserSession().getUserRolePerms(null);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return ret;
  }

  /**
   * Handler: "getServerProps"
   */
  public Serializable getServerProps(IHYAXMLNodeGen data) {
    Serializable ret = null;

    try {
      ret = getUserSession().getServerProps(null);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return ret;
  }

  /**
   * Handler: "getServerInfo"
   */
  public Serializable getServerInfo(IHYAXMLNodeGen data) {
    Serializable ret = null;
    // There is no try here, so an exception from getServerInfo goes straight to the dispatcher.
    ret = getUserSession().getServerInfo(null);
    return ret;
  }

  /**
   * This method and the ones after it up to updatePasswordForUser only pass the request node to
   * the base class version and return its reply unchanged.
   */
  public Serializable getNewDatabasesFromServer(IHYAXMLNodeGen data) {
	    return super.getNewDatabasesFromServer(data);
  }
  
  public Serializable getHFMApplicationsFromServer(IHYAXMLNodeGen data) {
	    return super.getHFMApplicationsFromServer(data);
  }
  
  public Serializable getAuthServers(IHYAXMLNodeGen data) {
	    return super.getAuthServers(data);
  }
  
  public Serializable getAliasTableNames(IHYAXMLNodeGen data) {
	    return super.getAliasTableNames(data);
  }
  
  public Serializable saveDatabases(IHYAXMLNodeGen data) {
	    return super.saveDatabases(data);
  }
  
  public Serializable getDatabases(IHYAXMLNodeGen data) {
	    return super.getDatabases(data);
  }
  
  public Serializable getAllDatabases(IHYAXMLNodeGen data) {
	    return super.getAllDatabases(data);
  }
  
  public Serializable getDatabaseByName(IHYAXMLNodeGen data) {
	    return super.getDatabaseByName(data);
  }
  
  public Serializable getDatabase(IHYAXMLNodeGen data) {
	    return super.getDatabase(data);
  }
  
  public Serializable updateReportGroupProps(IHYAXMLNodeGen data) {
	    return super.updateReportGroupProps(data);
  }
  
  public Serializable getReposReportGrp(IHYAXMLNodeGen data) {
	    return super.getReposReportGrp(data);
  }
  
  public Serializable addDBToUser(IHYAXMLNodeGen data) {
	    return super.addDBToUser(data);
  }
  
  public Serializable addUserGrpToReportGrp(IHYAXMLNodeGen data) {
	    return super.addUserGrpToReportGrp(data);
  }
  
  public Serializable deleteUserGrpFromReportGrp(IHYAXMLNodeGen data) {
	    return super.deleteUserGrpFromReportGrp(data);
  }
  
  public Serializable updateReportGrpPermForUserGrp(IHYAXMLNodeGen data) {
	    return super.updateReportGrpPermForUserGrp(data);
  }
  
  public Serializable getUserGroupsForUser(IHYAXMLNodeGen data) {
	    return super.getUserGroupsForUser(data);
  }
  
  public Serializable updateDBForUser(IHYAXMLNodeGen data) {
	    return super.updateDBForUser(data);
  }
  
  public Serializable deleteDBFromUser(IHYAXMLNodeGen data) {
	    return super.deleteDBFromUser(data);
  }
  
  public Serializable deleteDatabaseConnection(IHYAXMLNodeGen data) {
	    return super.deleteDatabaseConnection(data);
  }
  
  public Serializable getReportGroupByName(IHYAXMLNodeGen data) {
	    return super.getReportGroupByName(data);
  }
  
  public Serializable updateUser(IHYAXMLNodeGen data) {
	    return super.updateUser(data);
  }
  
  public Serializable updatePasswordForUser(IHYAXMLNodeGen data) {
	    return super.updatePasswordForUser(data);
  }
  
  
  /**
   * Handler: "testJDBCConnection"
   */
  public Serializable testJDBCConnection(IHYAXMLNodeGen data) {
    boolean ret = false;

    HYAJDBCConnectParams jdbcConnectParams = new HYAJDBCConnectParams();
    // The connection test runs only when the parameters object can be filled from the request;
    // otherwise the reply is false.
    if(getParameterObject(data, "jdbcConnectParams", jdbcConnectParams))
      try {
        ret = getUserSession().testJDBCConnection(null, jdbcConnectParams);
      } catch(Throwable ex) {
        return handleException(ex);
      }

    return new Boolean(ret);
  }

  /**
   * Handler: "doRelationalQuery"
   */
  public Serializable doRelationalQuery(IHYAXMLNodeGen data) throws HYAException {
    HYAOLAPDrillThrough ret = null;

    HYARelationalDTModel relModel = new HYARelationalDTModel();
    // Both RelationalModel and memberList are required; if either is missing the handler returns
    // null without calling the session.
    if(getParameterObject(data, "RelationalModel", relModel)) {
      String memberList64 = null;
      List members = null;
      // get the member list
      memberList64 = getParameterString(data, "memberList", null);
      if(memberList64 != null) {
        try {
          // The memberList text is Base64-decoded to bytes, deserialized by HYAUtil.deserialize
          // with the class list in MEMBERLIST_CLASSES, and cast to List. A decode failure, a
          // refused class or a result that is not a List lands in the catch and goes through
          // handleException.
          members = (List)HYAUtil.deserialize(HYABase64Encoder.decode(memberList64), true, MEMBERLIST_CLASSES);
          // The decoded members go to the session together with the model, and its drill-through
          // result becomes the reply.
          ret = getUserSession().doRelationalQuery(null, relModel, members);
        } catch(Throwable ex) {
          return handleException(ex);
        }
      }
    }

    return ret;
  }

  /**
   * Handler: "getColumnsForSQLQuery"
   */
  public Serializable getColumnsForSQLQuery(IHYAXMLNodeGen data) {
    List ret = null;

    HYARelationalDTModel relModel = new HYARelationalDTModel();
    // With no readable RelationalModel the reply is null; the returned column list has the same
    // Serializable cast as listReportGroups.
    if(getParameterObject(data, "RelationalModel", relModel)) {
      try {
        ret = getUserSession().getColumnsForSQLQuery(null, relModel);
      } catch(Throwable ex) {
        return handleException(ex);
      }
    }

    return (Serializable) ret;
  }

  /**
   * Handler: "isHFMPlugInSupported"
   */
  public Serializable isHFMPlugInSupported(IHYAXMLNodeGen data) {
    boolean ret = false;

    try {
      // The boolean answer comes from the session; any failure goes through handleException
      // instead of being reported as false.
      ret = getUserSession().isHFMPlugInSupported(null);
    } catch(Throwable ex) {
      return handleException(ex);
    }

    return new Boolean(ret);
  }
}
