/*
 * Exposes user-session operations to callers that send XML requests. Each public method reads
 * named parameters from the request node with the inherited getParameter helpers and fills or
 * builds the argument objects. It then calls the same-named method on the host object, cast to
 * HYASSUserSession, and returns the answer as a Serializable: booleans are boxed and lists are
 * cast. Where a session call sits in a try block, any Throwable becomes the return value through
 * handleException instead of propagating. The database, group and user maintenance methods only
 * forward to the superclass, and each direct session call here passes null as its first argument.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportStrings;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.HYAUserRolePerms;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAInfo;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps no fields of its own besides the constant below; the host and cache given to the
 * constructor go to the base class, and the host is read back through getHostObj on every call.
 */
public class HYASSXUserSession extends HYASSXBaseSession
{
   // Classes a serialized member list holds: the LinkedList and its members with their
   // properties; any other class in the memberList parameter is refused
   protected static final String MEMBERLIST_CLASSES = "java.util.LinkedList;java.lang.String;"
      + "com.brinera.analyzer.utils.xml.HYAXMLBase;com.brinera.analyzer.olap.common.HYAOLAPBaseXML;"
      + "com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;com.brinera.analyzer.olap.common.HYAOLAPMember;"
      + "com.brinera.analyzer.olap.common.HYAOLAPProperty;!*";

   public HYASSXUserSession(IHYASSBaseXML hostObj, HYASSCache ssCache)
   {
      super(hostObj, ssCache);
   }

   /**
    * The host passed to the constructor must be a HYASSUserSession, or this cast throws
    * ClassCastException when a handler first uses it; inside a try block that exception is handed
    * to handleException like any other.
    */
   private HYASSUserSession getUserSession()
   {
      return (HYASSUserSession) getHostObj();
   }

   public Serializable pingRequest(IHYAXMLNodeGen requestNode)
   {
      // The request node is not read. There is no try block here, so anything thrown by the
      // session's ping reaches the caller unchanged.
      boolean result = ((HYASSBaseSession) getUserSession()).pingRequest(null);
      return new Boolean(result);
   }

   public Serializable saveUserProps(IHYAXMLNodeGen requestNode)
   {
      boolean result = false;
      HYAUserProps userProps = new HYAUserProps();
      // Both parameters must fill their objects; if userProps or user is missing or fails to
      // parse, the session is never called and false is returned.
      if (getParameterObject(requestNode, "userProps", userProps))
      {
         HYASecUser user = new HYASecUser();
         if (getParameterObject(requestNode, "user", user))
         {
            try
            {
               result = getUserSession().saveUserProps(null, user, userProps);
            }
            catch (Throwable ex)
            {
               return handleException(ex);
            }
         }
      }
      return new Boolean(result);
   }

   public Serializable reportNameExists(IHYAXMLNodeGen requestNode)
   {
      boolean result = false;
      // A missing report name becomes the empty string, while a missing group ID stays null; both
      // are passed on unchecked, so the session decides what they mean.
      String strReportName = getParameterString(requestNode, "strReportName", "");
      Integer reportGrpID = getParameterInteger(requestNode, "ReportGroupID", null);
      try
      {
         result = getUserSession().reportNameExists(null, strReportName, reportGrpID);
      }
      catch (Throwable ex)
      {
         return handleException(ex);
      }
      return new Boolean(result);
   }

   public Serializable updateReportProps(IHYAXMLNodeGen requestNode)
   {
      boolean result = false;

      // A parameter that fails to fill its object is passed on as null instead of the half-filled
      // instance, so the session can tell a missing reportID or ReportProps from a real one; the
      // session is called in every case.
      HYAReportID reportID = new HYAReportID();
      if (!getParameterObject(requestNode, "reportID", reportID))
      {
         reportID = null;
      }

      HYAReportProps reportProps = new HYAReportProps();
      if (!getParameterObject(requestNode, "ReportProps", reportProps))
      {
         reportProps = null;
      }

      try
      {
         result = getUserSession().updateReportProps(null, reportID, reportProps);
      }
      catch (Throwable ex)
      {
         return handleException(ex);
      }
      return new Boolean(result);
   }

   public Serializable listReportGroups(IHYAXMLNodeGen requestNode)
   {
      List reportGroupList = null;
      // Without strUserID no lookup happens and null is returned, unlike listReports, where a
      // missing user ID is turned into the empty string and the session is still called.
      String strUserID = getParameterString(requestNode, "strUserID", null);
      if (strUserID != null)
      {
         try
         {
            reportGroupList = getUserSession().listReportGroups(null, strUserID);
         }
         catch (Throwable ex)
         {
            return handleException(ex);
         }
      }
      return (Serializable) reportGroupList;
   }

   public Serializable listReports(IHYAXMLNodeGen requestNode)
   {
      List reportList = null;
      String strUserID = getParameterString(requestNode, "strUserID", "");
      // A null group ID is passed through as is; what the session lists for it is its own concern.
      Integer reportGrpID = getParameterInteger(requestNode, "ReportGroupID", null);
      try
      {
         reportList = getUserSession().listReports(null, strUserID, reportGrpID);
      }
      catch (Throwable ex)
      {
         return handleException(ex);
      }
      return (Serializable) reportList;
   }

   public Serializable newReport(IHYAXMLNodeGen requestNode)
   {
      // There is no try block here, so an exception from creating the report propagates; the
      // returned instance name is the String the session hands back, possibly null.
      String strReportState = getParameterString(requestNode, "ReportState", null);
      String strReportInstName = getUserSession().newReport(null, strReportState);
      return strReportInstName;
   }

   public Serializable getReportGroupByID(IHYAXMLNodeGen requestNode)
   {
      HYAReportGroup resultGroup = null;
      // A missing ReportGroupID reaches the session as null rather than being refused here.
      Integer groupID = getParameterInteger(requestNode, "ReportGroupID", null);
      try
      {
         resultGroup = getUserSession().getReportGroupByID(null, groupID);
      }
      catch (Throwable ex)
      {
         return handleException(ex);
      }

      return resultGroup;
   }

   public Serializable getReportByName(IHYAXMLNodeGen requestNode)
   {
      HYAReportID reportID = null; 
      // Either name may be null when absent; the session resolves the pair to a report ID.
      String strReportName = getParameterString(requestNode, "strReportName", null);
      String strReportGroupName = getParameterString(requestNode, "strReportGroupName", null);
      try
      {
         reportID = getUserSession().getReportByName(null, strReportName, strReportGroupName);
      }
      catch (Throwable ex)
      {
         return handleException(ex);
      }

      return reportID;
   }

   public Serializable loadReport(IHYAXMLNodeGen requestNode)
   {
      HYAReportStrings result = null;
      HYAReportID reportID = new HYAReportID();
      // A reportID that cannot be parsed skips the load and returns null, which the caller cannot
      // tell apart from a null result of the session itself.
      if (getParameterObject(requestNode, "reportID", reportID))
      {
         try
         {
            result = getUserSession().loadReport(null, reportID);
         }
         catch (Throwable ex)
         {
            return handleException(ex);
         }
      }
      return result;
   }

   public Serializable getReport(IHYAXMLNodeGen requestNode)
   {
      HYAReportStrings result = null;
      HYAReportID reportID = new HYAReportID();
      // Same flow as loadReport, but through the session's getReport.
      if (getParameterObject(requestNode, "reportID", reportID))
      {
         try
         {
            result = getUserSession().getReport(null, reportID);
         }
         catch (Throwable ex)
         {
            return handleException(ex);
         }
      }
      return result;
   }

   public Serializable saveReport(IHYAXMLNodeGen requestNode)
   {
      boolean result = false;
      String strReportName = getParameterString(requestNode, "strReportName", null);
      // Here the report is identified by a plain Integer, not a parsed HYAReportID, and props and
      // state travel as strings, each null when absent.
      Integer reportID = getParameterInteger(requestNode, "reportID", null);
      String strReportProps = getParameterString(requestNode, "ReportProps", null);
      String strReportState = getParameterString(requestNode, "ReportState", null);

      try
      {
         result = getUserSession().saveReport(null, strReportName, reportID, strReportProps, strReportState);
      }
      catch (Throwable ex)
      {
         return handleException(ex);
      }

      return new Boolean(result);
   }

   public Serializable saveReportAs(IHYAXMLNodeGen requestNode)
   {
      HYAReportID resultReportID = null; 
      String strReportName = getParameterString(requestNode, "strReportName", null);
      // Both the group ID and the group name are passed, so the session gets whichever the request
      // carried, with null for the other.
      Integer reportGroupID = getParameterInteger(requestNode, "ReportGroupID", null);   
      String strReportGroupName = getParameterString(requestNode, "strReportGroupName", null);   
      String strReportProps = getParameterString(requestNode, "ReportProps", null);
      String strReportState = getParameterString(requestNode, "ReportState", null);
      
      try
      {
         resultReportID = getUserSession().saveReportAs(null, strReportName, reportGroupID, strReportGroupName, strReportProps, strReportState);
      }
      catch (Throwable ex)
      {
         return handleException(ex);
      }

      return resultReportID;
   }

   public Serializable deleteReport(IHYAXMLNodeGen requestNode)
   {
      boolean result = false;
      HYAReportID reportID = new HYAReportID();
      if (getParameterObject(requestNode, "reportID", reportID))
      {
         try
         {
            result = getUserSession().deleteReport(null, reportID);
         }
         catch (Throwable ex)
         {
            return handleException(ex);
         }
      }
      return new Boolean(result);
   }

   public Serializable deleteReports(IHYAXMLNodeGen requestNode)
   {
      // This starting value only survives if nothing is called; on a normal path it is replaced by
      // the session's answer.
      boolean result = true;
      List reportIDs = new LinkedList();
      List nodes = new LinkedList();
      // Each child node under reportID named ReportID is parsed on its own. A node that fails to
      // parse is skipped silently: with three nodes and one bad one, only two IDs are deleted.
      // With no nodes, the session is still called with an empty list, and a null list makes the
      // iterator call throw inside the try block.
      nodes = getListParameter(requestNode, "reportID","ReportID");
      try
      {
         Iterator itr = nodes.iterator();
         while (itr.hasNext())
         {
            HYAReportID reportID = new HYAReportID();
            if (reportID.objectFromXML((IHYAXMLNodeGen)itr.next()))
            {
               reportIDs.add(reportID);
            }
         }
         result = getUserSession().deleteReports(null, reportIDs);
      }
      catch (Throwable ex)
      {
         return handleException(ex);
      }
      return new Boolean(result);
   }

   public Serializable deleteReportGroup(IHYAXMLNodeGen requestNode)
   {
      boolean result = false;
      HYAReportGroup dummy = new HYAReportGroup();
      // A missing group ID returns false without touching the session.
      Integer reportGroupID = getParameterInteger(requestNode, "ReportGroupID", null);   
      if (reportGroupID != null)
      {
         try
         {
            result = getUserSession().deleteReportGroup(null, reportGroupID);
         }
         catch(Throwable ex)
         {
            return handleException(ex);
         }
      }
      return new Boolean(result);
   }

   public Serializable removeReport(IHYAXMLNodeGen requestNode)
   {
      // A missing instanceName is passed on as null; with no try block, a failure in the session
      // propagates to the caller.
      String instanceName = getParameterString(requestNode, "instanceName", null);
      boolean result = getUserSession().removeReport(null, instanceName);
      return new Boolean(result);
   }

   public Serializable removeAllReports(IHYAXMLNodeGen requestNode)
   {
      // The request node is not read, and exceptions propagate as in removeReport.
      boolean result = getUserSession().removeAllReports(null);
      return new Boolean(result);
   }

   public Serializable getUserRolePerms(IHYAXMLNodeGen requestNode)
   {
      HYAUserRolePerms userRolePerms = null;
      try
      {
         // Any Throwable from the permission lookup is returned through handleException instead of
         // a HYAUserRolePerms.
         userRolePerms = getUserSession().getUserRolePerms(null);
      }
      catch (Throwable ex)
      {
         return handleException(ex);
      }
      return userRolePerms;
   }

   public Serializable getServerInfo(IHYAXMLNodeGen requestNode)
   {
      // Not guarded by a try block, unlike most session calls in this class.
      HYAInfo infoObject = getUserSession().getServerInfo(null);
      return infoObject;
   }

   public Serializable getNewDatabasesFromServer(IHYAXMLNodeGen requestNode)
   {
      // This and the following methods down to updatePasswordForUser only forward to the
      // superclass, so their parameter handling and results are the base session's.
      return super.getNewDatabasesFromServer(requestNode);
   }

   public Serializable getHFMApplicationsFromServer(IHYAXMLNodeGen requestNode)
   {
      return super.getHFMApplicationsFromServer(requestNode);
   }

   public Serializable getAliasTableNames(IHYAXMLNodeGen requestNode)
   {
      return super.getAliasTableNames(requestNode);
   }

   public Serializable saveDatabases(IHYAXMLNodeGen requestNode)
   {
      return super.saveDatabases(requestNode);
   }

   public Serializable getDatabases(IHYAXMLNodeGen requestNode) 
   {
      return super.getDatabases(requestNode);
   }

   public Serializable getAllDatabases(IHYAXMLNodeGen requestNode) 
   {
      return super.getAllDatabases(requestNode);
   }

   public Serializable getDatabaseByName(IHYAXMLNodeGen requestNode)
   {
      return super.getDatabaseByName(requestNode);
   }

   public Serializable getDatabase(IHYAXMLNodeGen requestNode)
   {
      return super.getDatabase(requestNode);
   }

   public Serializable updateReportGroupProps(IHYAXMLNodeGen requestNode)
   {
      return super.updateReportGroupProps(requestNode);
   }

   public Serializable getReposReportGrp(IHYAXMLNodeGen requestNode)
   {
      return super.getReposReportGrp(requestNode);
   }

   public Serializable addDBToUser(IHYAXMLNodeGen requestNode)
   {
      return super.addDBToUser(requestNode);
   }

   public Serializable addUserGrpToReportGrp(IHYAXMLNodeGen requestNode)
   {
      return super.addUserGrpToReportGrp(requestNode);
   }

   public Serializable deleteUserGrpFromReportGrp(IHYAXMLNodeGen requestNode)
   {
      return super.deleteUserGrpFromReportGrp(requestNode);
   }

   public Serializable updateReportGrpPermForUserGrp(IHYAXMLNodeGen requestNode)
   {
      return super.updateReportGrpPermForUserGrp(requestNode);
   }

   public Serializable getUserGroupsForUser(IHYAXMLNodeGen requestNode)
   {
      return super.getUserGroupsForUser(requestNode);
   }

   public Serializable updateDBForUser(IHYAXMLNodeGen requestNode)
   {
      return super.updateDBForUser(requestNode);
   }

   public Serializable deleteDBFromUser(IHYAXMLNodeGen requestNode)
   {
      return super.deleteDBFromUser(requestNode);
   }

   public Serializable deleteDatabaseConnection(IHYAXMLNodeGen requestNode)
   {
      return super.deleteDatabaseConnection(requestNode);
   }

   public Serializable getReportGroupByName(IHYAXMLNodeGen requestNode)
   {
       return super.getReportGroupByName(requestNode);
   }

   public Serializable updateUser(IHYAXMLNodeGen requestNode)
   {
       return super.updateUser(requestNode);
   }

   public Serializable updateEssbaseShadowPwd(IHYAXMLNodeGen requestNode)
   {
       return super.updateEssbaseShadowPwd(requestNode);
   }

   public Serializable updatePasswordForUser(IHYAXMLNodeGen requestNode)
   {
       return super.updatePasswordForUser(requestNode);
   }
   
   public Serializable testJDBCConnection(IHYAXMLNodeGen requestNode)
   {
      boolean result = false;
      HYAJDBCConnectParams connectParams = new HYAJDBCConnectParams();
      // If jdbcConnectParams cannot be parsed, no connection is attempted and false is returned.
      if (getParameterObject(requestNode, "jdbcConnectParams", connectParams)) 
      {
         try
         {
            result = getUserSession().testJDBCConnection(null, connectParams);
         }
         catch (Throwable ex)
         {
            return handleException(ex);
         }
      }
      return new Boolean(result);
   }

   
   /**
    * Runs a relational drill-through for a parsed model together with a member list sent as Base64
    * text. The model and the member list must both be present; with a valid model but no
    * memberList, no query runs and null is returned. Although HYAException is declared, throws
    * from decoding, deserializing and querying are caught and returned through handleException.
    */
   public Serializable doRelationalQuery(IHYAXMLNodeGen requestNode) throws HYAException
   {
      HYAOLAPDrillThrough dtReport = null;
      HYARelationalDTModel relationalModel = new HYARelationalDTModel();
      if (getParameterObject(requestNode, "RelationalModel", relationalModel)) 
      {
         // The flag defaults to false when absent and is handed unchanged to the session query.
         boolean labelModeAlias = getParameterBoolean(requestNode, "labelModeAlias", false);
         LinkedList memList = null;
         String strMemList = getParameterString(requestNode, "memberList", null);   
         if (strMemList != null)
         {
            try
            {
               // Order matters: the Base64 text must be decoded to bytes before
               // HYAUtil.deserialize can rebuild the list, and the query only runs after both
               // steps succeed.
               byte[] memListBytes = HYABase64Encoder.decode(strMemList);
               // The cast requires the top-level object to be a LinkedList; anything else raises
               // ClassCastException, which the catch below hands to handleException.
               memList = (LinkedList) HYAUtil.deserialize(memListBytes, true, MEMBERLIST_CLASSES);
               dtReport = getUserSession().doRelationalQuery(null, relationalModel, memList, labelModeAlias);
            }
            catch (Throwable ex)
            {
               return handleException(ex);
            }
         }
      } 
      return (Serializable) dtReport;
   }

   public Serializable getColumnsForSQLQuery(IHYAXMLNodeGen requestNode)
   {
      List result = null;
      HYARelationalDTModel relationalModel = new HYARelationalDTModel();
      // An unparseable RelationalModel skips the session and returns null, as does a null list
      // from the session.
      if (getParameterObject(requestNode, "RelationalModel", relationalModel)) 
      {
         try
         {
            result = getUserSession().getColumnsForSQLQuery(null, relationalModel);
         }
         catch (Throwable ex)
         {
            return handleException(ex);
         }
      }
      return (Serializable) result;
   }

   public Serializable isHFMPlugInSupported(IHYAXMLNodeGen requestNode)
   {
      boolean result = false;
      try
      {
         // The request node is not read; any Throwable from the check is returned through
         // handleException instead of a Boolean.
         result = (getUserSession().isHFMPlugInSupported(null));
      }
      catch (Throwable ex)
      {
         return handleException(ex);
      }
      return new Boolean(result);
   }
}
