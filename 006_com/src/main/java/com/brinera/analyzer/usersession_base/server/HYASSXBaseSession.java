/*
 * Turns XML client requests into calls on the host user-session object and turns what those calls
 * return into a Serializable reply. processClientRequest parses the request text and hands a root
 * named "request" to the inherited processRequest. Each public handler takes a request node, reads
 * named parameters with the inherited getParameter helpers, and calls the method of the same name
 * on the host session with a null first argument. Boolean results are boxed. Any Throwable from
 * the session call is passed to handleException, and whatever that returns becomes the reply, so
 * handlers do not throw to their caller.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds no state of its own: the host object and cache go to the base class, and each handler
 * works only from its node argument and the host session.
 */
public class HYASSXBaseSession extends HYASSX_Base
{
  public HYASSXBaseSession(IHYASSBaseXML pHostObject, HYASSCache pCache)
  {
    super(pHostObject, pCache);
  }

  /**
   * The cast assumes the host object given to the constructor is a HYASSBaseSession. Every handler
   * calls this inside its try block, so a wrong host type arrives as a ClassCastException in
   * handleException rather than escaping.
   */
  private HYASSBaseSession getBaseSession()
  {
    return (HYASSBaseSession) this.getHostObj();
  }

  /**
   * Returns null in three cases: the text does not parse, the parsed document has no root, or the
   * root is not named "request". Only HYAClassCreateException is caught here; any other exception
   * thrown while parsing leaves this method.
   */
  public Serializable processClientRequest(String pstrXMLReq)
  {
    Serializable pResObj = null;
    IHYAXMLGen pParser = null;

    try
    {
      //Lets try to parse for a req
      pParser = HYAXMLBase.createXMLGen();
      // When createFromString reports failure, the whole if is skipped and the reply stays null.
      if (pParser.createFromString(pstrXMLReq))
      {
        IHYAXMLNodeGen pRoot = pParser.getRoot();
        if (pRoot == null)
        {
          //No root?
        }
        else
        {
          // The name match is exact and case-sensitive, so a root named "Request" also yields a
          // null reply.
          if (!pRoot.getName().equals("request"))
          {
            //No request at this level ? 
          }
          else
          {
            //Process the incoming request 
            //and get result obj - possibly an exception
            pResObj = processRequest(pRoot);
          }
        }
      }
    }
    catch (HYAClassCreateException e)
    {
      HYAUtil.logException(e);
      // The exception object itself is the reply, so the caller has to check the reply's type to
      // tell a failure from a result.
      pResObj = e;
    }

    return (pResObj);
  }

  public Serializable addDBToUser(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;

    // Absent parameters default to null and are passed on unchanged; the session's result is
    // returned without wrapping.
    String strDBID = getParameterString(pNode, "strDBID", null);
    String strUserID = getParameterString(pNode, "strUserID", null);
    String strConnectInfo = getParameterString(pNode, "connectInfo", null);

    try
    {
      pRetObj = getBaseSession().addDBToUser(null, strUserID, strDBID, strConnectInfo);
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable updateReportGrpPermForUserGrp(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;
    Boolean rBool = null;
    boolean bRet = false;

    String strUserGroupID = getParameterString(pNode, "strUserGroupID", null);
    // Integer parameters also default to null, so a request without ReportGroupID passes a null
    // group ID to the session.
    Integer reportGroupID = getParameterInteger(pNode, "ReportGroupID", null);
    String strInstancePermID = getParameterString(pNode, "strInstancePermID", null);

    try
    {
      bRet = getBaseSession().updateReportGrpPermForUserGrp(null, strUserGroupID, reportGroupID, strInstancePermID);
      rBool = new Boolean(bRet);
      pRetObj = rBool;
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable updateReportGroupProps(IHYAXMLNodeGen pNode)
  {
    // Starting from Boolean false means a reportGroup parameter that cannot be read gives a plain
    // false reply, and the session is never called.
    Serializable pRetObj = new Boolean(false);
    Boolean rBool = null;
    boolean bRet = false;

    //Update the properties of the specified report group.
    HYAReportGroup pReportGroup = new HYAReportGroup();
    // The helper fills the freshly built report group from the node and returns whether it
    // succeeded. Only on success is the object sent to the session.
    if (getParameterObject(pNode, "reportGroup", pReportGroup))
    {
      try
      {
        bRet = getBaseSession().updateReportGroupProps(null, pReportGroup);
        rBool = new Boolean(bRet);
        pRetObj = rBool;
      }
      catch (Throwable t)
      {
        pRetObj = handleException(t);
      }
    }
    return (pRetObj);
  }

  public Serializable updateDBForUser(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;
    Boolean rBool = null;
    boolean bRet = false;

    //Update the specified DB information assoc with this user.
    String strUserID = getParameterString(pNode, "strUserID", null);
    String strDBID = getParameterString(pNode, "strDBID", null);
    String strInstancePermID = getParameterString(pNode, "strInstancePermID", null);
    String strObjLinkProps = getParameterString(pNode, "strObjLinkProps", null);

    try
    {
      bRet = getBaseSession().updateDBForUser(null, strUserID, strDBID, strInstancePermID, strObjLinkProps);
      rBool = new Boolean(bRet);
      pRetObj = rBool;
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable deleteDBFromUser(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;
    Boolean rBool = null;
    boolean bRet = false;

    //Try to remove this dbid (linked) from the user
    String strDBID = getParameterString(pNode, "strDBID", null);
    String strUserID = getParameterString(pNode, "strUserID", null);

    try
    {
      bRet = getBaseSession().deleteDBFromUser(null, strDBID, strUserID);
      rBool = new Boolean(bRet);
      pRetObj = rBool;
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable updateUser(IHYAXMLNodeGen pNode)
  {
    // Same pattern as updateReportGroupProps: a missing or unreadable SecUser parameter replies
    // false without reaching the session.
    Serializable pRetObj = new Boolean(false);
    Boolean rBool = null;
    boolean bRet = false;

    HYASecUser pUser = new HYASecUser();
    if (getParameterObject(pNode, "SecUser", pUser))
    {
      try
      {
        bRet = getBaseSession().updateUser(null, pUser);
        rBool = new Boolean(bRet);
        pRetObj = rBool;
      }
      catch (Throwable t)
      {
        pRetObj = handleException(t);
      }
    }
    return (pRetObj);
  }

  public Serializable updatePasswordForUser(IHYAXMLNodeGen pNode)
  {
    // Reads the same SecUser parameter as updateUser but sends it to the password-update call
    // instead.
    Serializable pRetObj = new Boolean(false);
    Boolean rBool = null;
    boolean bRet = false;

    HYASecUser pUser = new HYASecUser();
    if (getParameterObject(pNode, "SecUser", pUser))
    {
      try
      {
        bRet = getBaseSession().updatePasswordForUser(null, pUser);
        rBool = new Boolean(bRet);
        pRetObj = rBool;
      }
      catch (Throwable t)
      {
        pRetObj = handleException(t);
      }
    }
    return (pRetObj);
  }

  public Serializable getNewDatabasesFromServer(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;

    // Unlike the update handlers, an absent connectInfo becomes an empty string here, not null.
    String strConnectInfo = getParameterString(pNode, "connectInfo", "");

    try
    {
      //Try to get the databases from the server
      pRetObj = getBaseSession().getNewDatabasesFromServer(null, strConnectInfo);
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable getHFMApplicationsFromServer(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;

    String strConnectInfo = getParameterString(pNode, "connectInfo", "");

    try
    {
      //Try to get the HFM applications from the server
      pRetObj = (Serializable) getBaseSession().getHFMApplicationsFromServer(null, strConnectInfo);
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable getAliasTableNames(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;

    HYAOLAPDBConnection pConnect = new HYAOLAPDBConnection();
    // When the connection parameter cannot be read, the reply is null instead of false, and the
    // session is not called.
    if (getParameterObject(pNode, "connection", pConnect))
    {
      try
      {
        //Try to get the alias table names for the connection
        pRetObj = (Serializable) getBaseSession().getAliasTableNames(null, pConnect);
      }
      catch (Throwable t)
      {
        pRetObj = handleException(t);
      }
    }
    return (pRetObj);
  }

  public Serializable saveDatabases(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;

    String strUserID = getParameterString(pNode, "strUserID", "");
    String strLinkUserID = getParameterString(pNode, "strLinkUserID", "");
    // Link information is saved unless the request says otherwise, because savelinkinfo defaults
    // to true.
    boolean bSaveLinkInfo = getParameterBoolean(pNode, "savelinkinfo", true);
    // Collects every child node that carries a connection, each expected to describe a
    // HYAOLAPDBConnection.
    List pDBList = getListParameter(pNode, "connection", "HYAOLAPDBConnection");

    LinkedList pConnectList = new LinkedList();
    Iterator oIter = pDBList.iterator();
    while (oIter.hasNext())
    {
      HYAOLAPDBConnection pNewConn = new HYAOLAPDBConnection();
      // A node that fails objectFromXML is dropped without notice. For example, three connection
      // nodes with one bad one send a two-element list, and if none parse the session gets an
      // empty list.
      if (pNewConn.objectFromXML((IHYAXMLNodeGen) oIter.next()))
      {
        pConnectList.add(pNewConn);
      }
    }

    try
    {
      pRetObj = (Serializable) getBaseSession().saveDatabases(null, strUserID, strLinkUserID, bSaveLinkInfo, pConnectList);
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable getDatabases(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;

    String strUserID = getParameterString(pNode, "strUserID", "");

    try
    {
      // A missing strUserID is sent as an empty string, so the session sees "" and not null.
      pRetObj = (Serializable) getBaseSession().getDatabases(null, strUserID);
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable getAllDatabases(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;

    try
    {
      // The node argument is not read; the handler keeps the common handler signature but takes no
      // parameters.
      pRetObj = (Serializable) getBaseSession().getAllDatabases(null);
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable getAuthServers(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;

    try
    {
      // Like getAllDatabases, this takes nothing from the node.
      pRetObj = (Serializable) getBaseSession().getAuthServers(null);
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable getReportGroupByName(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;

    String strReportGroupName = getParameterString(pNode, "strReportGroupName", "");

    try
    {
      // The report group returned by the session is the reply as it stands, with no cast or
      // wrapping.
      pRetObj = getBaseSession().getReportGroupByName(null, strReportGroupName);
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable getDatabase(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;

    String strDBID = getParameterString(pNode, "strDBID", "");
    String strUserID = getParameterString(pNode, "strUserID", "");

    try
    {
      // Both IDs default to empty strings when the request omits them.
      pRetObj = getBaseSession().getDatabase(null, strDBID, strUserID);
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable getDatabaseByName(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;

    String strUserID = getParameterString(pNode, "strUserID", "");
    String strDBName = getParameterString(pNode, "strDBName", "");

    try
    {
      // The arguments go in the order user ID, then database name, which is the reverse of the
      // parameter names' order in getDatabase.
      pRetObj = getBaseSession().getDatabaseByName(null, strUserID, strDBName);
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable deleteDatabaseConnection(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;
    Boolean rBool = null;
    boolean bDeleted = false;

    // The parameter order matches getDatabase: database ID first, then user ID.
    String strDBID = getParameterString(pNode, "strDBID", "");
    String strUserID = getParameterString(pNode, "strUserID", "");

    try
    {
      // The boxed value reports the session's own delete result; a failure during the call
      // produces the handleException reply instead of false.
      bDeleted = getBaseSession().deleteDatabaseConnection(null, strDBID, strUserID);
      rBool = new Boolean(bDeleted);
      pRetObj = rBool;
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable deleteUserGrpFromReportGrp(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;
    Boolean rBool = null;
    boolean bRet = false;

    //Remove the user group from the specified report group.
    Integer reportGroupID = getParameterInteger(pNode, "ReportGroupID", null);
    String strUserGroupID = getParameterString(pNode, "strUserGroupID", null);

    try
    {
      bRet = getBaseSession().deleteUserGrpFromReportGrp(null, reportGroupID, strUserGroupID);
      rBool = new Boolean(bRet);
      pRetObj = rBool;
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable getReposReportGrp(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;

    Integer reportGroupID = getParameterInteger(pNode, "ReportGroupID", null);

    try
    {
      // The single Integer parameter is passed as is, including null when absent.
      pRetObj = getBaseSession().getReposReportGrp(null, reportGroupID);
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable addUserGrpToReportGrp(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;
    Boolean rBool = null;
    boolean bRet = false;

    //Add the user group to the specified report group.
    Integer reportGroupID = getParameterInteger(pNode, "ReportGroupID", null);
    String strUserGroupID = getParameterString(pNode, "strUserGroupID", null);

    try
    {
      // Takes the same two parameters as deleteUserGrpFromReportGrp and boxes the session's
      // boolean in the same way.
      bRet = getBaseSession().addUserGrpToReportGrp(null, reportGroupID, strUserGroupID);
      rBool = new Boolean(bRet);
      pRetObj = rBool;
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }

  public Serializable getUserGroupsForUser(IHYAXMLNodeGen pNode)
  {
    Serializable pRetObj = null;
    List pRetList = null;

    // An absent strUserID is sent as null here, while getDatabases sends an empty string.
    String strUserID = getParameterString(pNode, "strUserID", null);

    try
    {
      // The cast to Serializable assumes the session returns a serializable list.
      // Anything else is caught and goes to handleException as a ClassCastException.
      pRetList = getBaseSession().getUserGroupsForUser(null, strUserID);
      pRetObj = (Serializable) pRetList;
    }
    catch (Throwable t)
    {
      pRetObj = handleException(t);
    }
    return (pRetObj);
  }
}
