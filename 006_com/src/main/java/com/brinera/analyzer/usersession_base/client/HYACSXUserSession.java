/*
 * Implements the user-session operations on the client by turning each call into a request node
 * and passing it to request helpers inherited from HYACSXBaseSession. Each operation method
 * follows the same order: composeRequest names the remote operation together with the
 * XMLTAG_VERSION600 tag, setMethodParameter calls attach named arguments to that node, and
 * sendRequest sends it with the caller's transmit listener. The object that comes back is either
 * cast to the declared return type or passed through toBoolean. Several methods skip the round
 * trip when a required argument is null and return false or null instead. The class declares no
 * fields, so any shared state lives in the base session.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportStrings;
import com.brinera.analyzer.usersession_base.HYAUserRolePerms;
import com.brinera.analyzer.usersession_base.IHYAXUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAInfo;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;
import java.util.Properties;

/**
 * This class is the client-server proxy class for User Session functions.  
 * Note that the prefix "CS" in "HYACSXUserSession" stands for "Client-Server". Thus it represents a client-side proxy
 * implementation of IHYAXUserSession interface.
 */
public class HYACSXUserSession extends HYACSXBaseSession implements IHYAXUserSession{

  /**
   * Constructor.
   * 
   * @param icsBaseXML
   */
  public HYACSXUserSession(HYACSCache cache, IHYACSBaseXML icsBaseXML) {
    // Both arguments go straight to the base session, whose helpers every method below relies on.
    super(cache, icsBaseXML);
  }

  /**
   * @see IHYAXUserSession#saveUserProps(IHYATransmitListener, HYASecUser, String)
   */
  public boolean saveUserProps(IHYATransmitListener transmitListener, HYASecUser user, String userProps) throws HYAException {
    boolean retObj = false;
    // A null userProps returns false without any request; a null user is not checked and is still
    // attached.
    if(userProps != null) {      
      // The request must be composed before parameters are attached, because each setter writes
      // into the returned node.
      IHYAXMLNodeGen node = composeRequest("saveUserProps", XMLTAG_VERSION600);      
      setMethodParameterString(node,"userProps",userProps);
      setMethodParameterObject(node,"user",user);
      // toBoolean turns the untyped reply into the primitive result, so callers never see the raw
      // reply object.
      retObj = toBoolean(sendRequest(transmitListener, node, "saveUserProps"));
    }
    return retObj;    
  }
  
  /**
   * @see IHYAXUserSession#reportNameExists(IHYATransmitListener, String, Integer)
   */
  public boolean reportNameExists(IHYATransmitListener transmitListener, String reportName, Integer reportGroupID) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("reportNameExists", XMLTAG_VERSION600);
    setMethodParameterString(node,"strReportName", reportName);
    // The boxed group ID is attached as given, so a null ID is passed on rather than rejected
    // here.
    setMethodParameterInteger(node,"ReportGroupID", reportGroupID);
    return toBoolean(sendRequest(transmitListener, node, "reportNameExists"));
  }
  
  /**
   * @see IHYAXUserSession#reportGroupNameExists(IHYATransmitListener, String, String)
   **/
  public boolean reportGroupNameExists(IHYATransmitListener transmitListener, String userID, String reportGroupName) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("reportGroupNameExists", XMLTAG_VERSION600);
    setMethodParameterString(node,"strUserID", userID);
    setMethodParameterString(node,"strReportGroupName", reportGroupName);
    return toBoolean(sendRequest(transmitListener, node, "reportNameExists"));
  }
  
  /**
   * @see IHYAXUserSession#updateReportProps(IHYATransmitListener, HYAReportID, HYAReportProps)
   */
  public boolean updateReportProps(IHYATransmitListener transmitListener, HYAReportID reportID, HYAReportProps reportProps) throws HYAException {
    boolean result = false;
    // Only reports with a repository ID are sent; otherwise false is returned. A null reportID
    // itself throws NullPointerException on this call.
    if(reportID.getReposReportID() != null) {
      IHYAXMLNodeGen node =composeRequest("updateReportProps", XMLTAG_VERSION600);
      setMethodParameterObject(node,"reportID",reportID);
      setMethodParameterObject(node,"ReportProps",reportProps);
      result = toBoolean(sendRequest(transmitListener, node, "updateReportProps"));
    }
    return result;
  }
  
  /**
   * @see IHYAXUserSession#listReports(IHYATransmitListener, String, Integer)
   */
  public List listReports(IHYATransmitListener transmitListener, String userID, Integer reportGroupID) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("listReports", XMLTAG_VERSION600);
    setMethodParameterString(node,"strUserID", userID);
    setMethodParameterInteger(node,"ReportGroupID", reportGroupID);
    // The reply is cast to a raw List, so the element type is whatever the reply holds; a reply of
    // another type throws ClassCastException.
    return (List)sendRequest(transmitListener, node, "listReports");
  }
  
  /**
   * @see IHYAXUserSession#listReportGroups(IHYATransmitListener, String)
   */
  public List listReportGroups(IHYATransmitListener transmitListener, String userID) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("listReportGroups", XMLTAG_VERSION600);
    setMethodParameterString(node,"strUserID", userID);    
    return (List)sendRequest(transmitListener, node, "listReportGroups");  
  }  
  
  /**
   * @see IHYAXUserSession#getReportGroupByID(IHYATransmitListener, Integer)
   */
  public HYAReportGroup getReportGroupByID(IHYATransmitListener transmitListener, Integer reportGroupID) throws HYAException {
    HYAReportGroup retObj = null;
    if(reportGroupID != null) { // only query when a group ID is given
      IHYAXMLNodeGen node = composeRequest("getReportGroupByID", XMLTAG_VERSION600);
      setMethodParameterInteger(node,"ReportGroupID", reportGroupID);
      // When no ID is given the request is skipped and retObj stays null, so callers must handle
      // null as well as a missing group.
      retObj = (HYAReportGroup)sendRequest(transmitListener, node, "getReportGroupByID");
    }    
    return retObj;
  }  
  
  /**
   * @see IHYAXUserSession#getReportByName(IHYATransmitListener, String, String)
   */
  public HYAReportID getReportByName(IHYATransmitListener transmitListener, String reportName, String reportGroupName) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("getReportByName", XMLTAG_VERSION600);
    setMethodParameterString(node,"strReportName", reportName);
    setMethodParameterString(node,"strReportGroupName", reportGroupName);
    return (HYAReportID)sendRequest(transmitListener, node, "getReportByName");   
  }
  
  /**
   * @see IHYAXUserSession#loadReport(IHYATransmitListener, HYAReportID)
   */
  public HYAReportStrings loadReport(IHYATransmitListener transmitListener, HYAReportID handle) throws HYAException {
    
    IHYAXMLNodeGen node = composeRequest("loadReport", XMLTAG_VERSION600);      
    // The whole HYAReportID is attached as an object parameter rather than as separate fields.
    setMethodParameterObject(node,"reportID",handle);
    return (HYAReportStrings)sendRequest(transmitListener, node, "loadReport"); 
  }  
  
  /**
   * @see IHYAXUserSession#saveReport(IHYATransmitListener, String, Integer, String, String)
   */
  public boolean saveReport(IHYATransmitListener transmitListener, String userID, Integer reportID, 
                  String reportState, String reportProps) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("saveReport", XMLTAG_VERSION600);      
    setMethodParameterString(node,"strReportName", userID);
    setMethodParameterInteger(node,"reportID", reportID);
    setMethodParameterString(node,"ReportProps", reportState);
    setMethodParameterString(node,"ReportState", reportProps);
    // The boolean reply reports the save; the report ID is not returned, unlike saveReportAs
    // below.
    return toBoolean(sendRequest(transmitListener, node, "saveReport"));
  }  

  /**
   * @see IHYAXUserSession#saveReportAs(IHYATransmitListener, String, Integer, String, String, String)
   */
  public HYAReportID saveReportAs(IHYATransmitListener transmitListener, String userID, Integer reportGroupID, 
                    String reportGroupName, String reportProps, String reportState) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("saveReportAs", XMLTAG_VERSION600);      
    setMethodParameterString(node,"strReportName", userID);
    setMethodParameterInteger(node,"ReportGroupID", reportGroupID);
    setMethodParameterString(node,"strReportGroupName", reportGroupName);
    setMethodParameterString(node,"ReportProps", reportProps);
    setMethodParameterString(node,"ReportState", reportState);    
    // The reply is cast to HYAReportID, which identifies the report created by this call.
    return (HYAReportID)sendRequest(transmitListener, node, "saveReportAs");     
  }
  
  /**
   * @see IHYAXUserSession#deleteReport(IHYATransmitListener, HYAReportID)
   */
  public boolean deleteReport(IHYATransmitListener transmitListener, HYAReportID handle) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("deleteReport", XMLTAG_VERSION600);      
    setMethodParameterObject(node,"reportID",handle);
    return toBoolean(sendRequest(transmitListener, node, "deleteReport")); 
  }

  /**
   * @see IHYAXUserSession#deleteReports(IHYATransmitListener, List)
   */
  public boolean deleteReports(IHYATransmitListener transmitListener, List reports) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("deleteReports", XMLTAG_VERSION600);      
    // setListParameter creates one list parameter under the reportID key, and the loop fills it
    // before the request is sent.
    IHYAXMLNodeGen list = setListParameter(node,"reportID");
    // Items are added in list order; an empty list still sends a request with an empty list, and a
    // null list throws NullPointerException.
    for(int i=0; i < reports.size(); i++) {
      // Each element must be a HYAReportID, or the cast throws ClassCastException before anything
      // is sent.
      setListItem(list,(HYAReportID)reports.get(i));
    }
    return toBoolean(sendRequest(transmitListener, node, "deleteReports"));
  }

  /**
   * @see IHYAXUserSession#deleteReportGroup(IHYATransmitListener, Integer)
   */
  public boolean deleteReportGroup(IHYATransmitListener transmitListener, Integer reportGroupID) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("deleteReportGroup", XMLTAG_VERSION600);      
    setMethodParameterInteger(node,"ReportGroupID", reportGroupID);
    return toBoolean(sendRequest(transmitListener, node, "deleteReportGroup"));
  }

  /**
   * @see IHYAXUserSession#getMailServer(IHYATransmitListener)
   */
  public String getMailServer(IHYATransmitListener transmitListener) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("getMailServer", XMLTAG_VERSION600);      
    // A null reply yields null, because casting null to String succeeds.
    return  (String)sendRequest(transmitListener, node, "getMailServer");     
  }

  /**
   * @see IHYAXUserSession#setMailServer(IHYATransmitListener, String)
   */
  public boolean setMailServer(IHYATransmitListener transmitListener, String mailServer) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("setMailServer", XMLTAG_VERSION600);      
    setMethodParameterString(node,"MailServer", mailServer);
    return toBoolean(sendRequest(transmitListener, node, "setMailServer"));    
  }
  
  /** 
   * @see IHYAXUserSession#getServerInfo(IHYATransmitListener)
   */
  public HYAInfo getServerInfo(IHYATransmitListener transmitListener) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("getServerInfo", XMLTAG_VERSION600);      
    return  (HYAInfo)sendRequest(transmitListener, node, "getServerInfo");     
  }  

  /** 
   * @see IHYAXUserSession#getUserRolePerms(IHYATransmitListener)
   */
  public HYAUserRolePerms getUserRolePerms(IHYATransmitListener transmitListener) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("getUserRolePerms", XMLTAG_VERSION600);      
    return  (HYAUserRolePerms)sendRequest(transmitListener, node, "getUserRolePerms");     
  }    

  
  /** 
   * @see IHYAXUserSession#getServerProps(IHYATransmitListener)
   */  
  public Properties getServerProps(IHYATransmitListener transmitListener) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("getServerProps", XMLTAG_VERSION600);      
    // The reply is cast to java.util.Properties, so callers read server settings through its
    // getProperty lookups.
    return  (Properties)sendRequest(transmitListener, node, "getServerProps");     
  }

  /**
   * Sends the connection parameters for a connection test and returns the server's boolean answer.
   */
  public boolean testJDBCConnection(IHYATransmitListener transmitListener, HYAJDBCConnectParams connectParams) throws HYAException {
    boolean result = false;
    // Null parameters return false at once with no request, which a caller cannot tell apart from
    // a failed test.
    if(connectParams != null) {
      IHYAXMLNodeGen node = composeRequest("testJDBCConnection", XMLTAG_VERSION600);      
      // The parameters object is attached whole under the jdbcConnectParams key.
      setMethodParameterObject(node,"jdbcConnectParams",connectParams);
      result = toBoolean(sendRequest(transmitListener, node, "testJDBCConnection"));
    }
    return result;        
  }


  /**
   * @see IHYAXUserSession#doRelationalQuery(IHYATransmitListener, HYARelationalDTModel, List)
   */
  public HYAOLAPDrillThrough doRelationalQuery(IHYATransmitListener transmitListener, 
                        HYARelationalDTModel model, List memberList) throws HYAException {
    HYAOLAPDrillThrough returnValue = null;
    // Both arguments are required; if either is null the method returns null without contacting
    // the server.
    if(memberList != null && model != null) {
      IHYAXMLNodeGen node = composeRequest("doRelationalQuery", XMLTAG_VERSION600);      
      setMethodParameterObject(node, "RelationalModel", model);
      try {
        // The member list is serialized with HYAUtil.serialize and then Base64-encoded, so it can
        // be attached as a string parameter like the other arguments.
        setMethodParameterString(node, "memberList", 
            HYABase64Encoder.encode(HYAUtil.serialize(memberList,true)));        
        returnValue = (HYAOLAPDrillThrough)sendRequest(transmitListener, node, "doRelationalQuery");
      }
      catch(HYAException ex) {
        // HYAException is rethrown unchanged so the declared exception reaches callers as it was
        // thrown.
        throw ex;
      }
      catch(Exception ex) {
        // Any other exception from serializing, encoding or sending is wrapped in the unchecked
        // IllegalStateException, so callers need not declare it.
        throw new IllegalStateException(ex);
      }
    }
    // Stays null when the guard above skipped the request.
    return returnValue;        
  }
  
  /**
   * Asks the server for the columns of the model's SQL query; the reply is returned as a raw List.
   */
  public List getColumnsForSQLQuery(IHYATransmitListener transmitListener, HYARelationalDTModel model) throws HYAException {
    List list = null;
    // A null model returns null without a request.
    if(model != null) {
      IHYAXMLNodeGen node = composeRequest("getColumnsForSQLQuery", XMLTAG_VERSION600);      
      setMethodParameterObject(node,"RelationalModel", model);
      list = (List)sendRequest(transmitListener, node, "getColumnsForSQLQuery");
    }
    return list;        
  }
  
  /**
   * Takes no parameters beyond the listener; the request carries only the operation name and
   * version tag.
   */
  public boolean isHFMPlugInSupported(IHYATransmitListener transmitListener) throws HYAException {
    IHYAXMLNodeGen node = composeRequest("isHFMPlugInSupported", XMLTAG_VERSION600);      
    return toBoolean(sendRequest(transmitListener, node, "isHFMPlugInSupported"));
  }  

}
