package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.regexp.RE;

/**
 * This class implements the customized interface of the Remote Object. This is
 * the actual implementation that talks to the repository.
  */
public class HYAReposOracle extends HYAErrorLog
		implements IHYAReposOracle,IHYASecStd,Serializable
{
	/**
	 * Message texts are looked up here by keys such as "U cannot list db";
	 * ResourceBundle.getString throws MissingResourceException for an absent key, in place of the
	 * error being built.
	 */
	protected ResourceBundle	res;	// default local resource bundle
	/** Bean that contains the database connection pool */
	protected IHYAReposPoolManager poolmgr = null;

	/** Connection pool name */
	protected String m_strConnName;

   /** Interface to security properties Bean */
   protected IHYASecProps 							m_ISecProps = null;
   /** One of authorization types through which user wants to add an object to the repository. */
   protected static final Integer m_intAdd = new Integer(1);
   /** One of authorization types through which user wants to get an object from the repository. */
   protected static final Integer m_intGet = new Integer(2);
   /** One of authorization types through which user wants to update an object in the repository. */
   protected static final Integer m_intUpdate = new Integer(3);
   /** One of authorization types through which user wants to delete an object from the repository. */
   protected static final Integer m_intDelete = new Integer(4);
   /** One of authorization types through which a super user wants to make system wide updates */
   protected static final Integer m_intSuper = new Integer(5);

   /**
    * Returns the numeric literal for a repository object ID, so that it can
    * be placed in an SQL statement.
    *
    * @param strID The ID as passed by the client
    */
   private static String idLiteral(String strID) throws RemoteException
   {
      try
      {
         // Long.parseLong throws NumberFormatException for null as well as for bad text, so a
         // null, empty, non-numeric or out-of-long-range id ends as error 200 below. Only
         // surrounding blanks are tolerated, and the result is rebuilt from the parsed number, so
         // " 007 " becomes "7" and only an optional minus sign and digits reach the SQL text.
         return String.valueOf(Long.parseLong(strID == null ? null : strID.trim()));
      }
      catch (NumberFormatException e)
      {
         throw new HYAReposException(200, 2, false, e.getMessage());
      }
   }


   /**
    * This method is called from the client to check if the
    * specified Report Group Name already exists
    *
    * @param strName The name of the report
    */
 public Boolean checkReportGroupNameExist(String strName)
	  throws RemoteException
  {
    Connection Connection = null;
	 Statement s = null;
	 ResultSet rs  = null;
	 String strSQL = null;
	 /* reset the return to false */
	 Boolean bRet = Boolean.FALSE;

      try
		{
       // See if the name passed in already exists in the database or not
       strName = new RE("'").subst(strName, "''", RE.REPLACE_ALL);

       // Single quotes are doubled so the name stays one SQL string literal, e.g. Region's becomes
       // 'Region''s'; UPPER on both sides makes the check ignore case.
       strSQL = "SELECT rg.name FROM tblReportGroups rg WHERE UPPER(rg.Name) = UPPER('" + strName + "')";
       Connection = poolmgr.getConnection(m_strConnName);
       s = Connection.createStatement();

       rs = s.executeQuery(strSQL);
       // Any matching row sets TRUE; the loop still reads every row.
       while ( rs.next() )
       {
				bRet = Boolean.TRUE;  // a matching name exists
			}
			// cleanup, any exceptions will be caught and reported,
			// just clean up these before we go
			s.close();
			s = null;
			rs.close();
			rs = null;
			// close the connection
			poolmgr.releaseConnection(m_strConnName, Connection);
			Connection = null;
		}
		catch (HYAJDBCException jdbcE)
		{
			// The connection goes back to the pool before the error is rethrown; if releasing
			// fails, that failure's message replaces the original one. Every handler in this class
			// follows this pattern.
			try {poolmgr.releaseConnection(m_strConnName, Connection);}
			catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = jdbcE.getMessage();
			throw new HYAReposException(200, 2, false, strError);
	   }
		catch (SQLException sqlE)
		{
			try {poolmgr.releaseConnection(m_strConnName, Connection);}
			catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = sqlE.getMessage();
			throw new HYAReposException(200, 2, false, strError);
		}
		catch (Exception e)
		{
			try {poolmgr.releaseConnection(m_strConnName, Connection);}
			catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = e.getMessage();
			throw new HYAReposException(200, 2, false, strError);
		}
	 // FALSE when no row matched.
	 return bRet;
  }


  /**
   * This method is called from the client to get all the report groups
   * in the database
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   */
  public LinkedList getAllReportGroups(String strUserID)
		throws RemoteException
  {
	 LinkedList lst = new LinkedList();
	 HYAReposOracleReportGrp reportGrp = new HYAReposOracleReportGrp();
	 String strSQL = null;

	 // Listing every group is checked against object "0" with super rights, so unlike the per-user
	 // lists it needs system-wide rights.
	 if (authenticateReportGroupAccess(strUserID, "0", m_intSuper) == false)
        throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot list rptgrps"));

    // No ORDER BY and no duplicate filter; each row of tblReportGroups is listed once.
    strSQL = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg";

    executeSelect(strSQL, reportGrp, lst);
    return lst;
  }

  /**
   * This method is called from the client to get all report groups assigned to
   * a user and the user's groups
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation.
   * @param strAssignToID This will be the user or group that has report groups
   * assigned to thme. If there is nothing assigned to this user or group then a zero
   * length list will be returned.
   */
  public LinkedList getAllReportGroupsForUser(String strUserID, String strAssignToID)
		throws RemoteException
  {
    LinkedList lst = null;

	 String strSQL = null;
	 String strAuthStmt1 = null;

	 HYAReposOracleReportGrp reportGrp = new HYAReposOracleReportGrp();

	 // Authorization sees strAssignToID as passed, possibly null, because the "0" default is
	 // applied only afterwards.
	 if (authenticateReportGroupAccess(strUserID, strAssignToID, m_intGet) == false)
        throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot list rptgrps"));

	 if (strAssignToID != null)
	 {
		 strAuthStmt1 = getUserGroupsForUserSQL(strAssignToID);
		 }
	 else strAssignToID = "0";

	 if (strAuthStmt1 == null)
	 {
		 strAuthStmt1 = "0";
		 }

	 lst = new LinkedList();
	 // The text from getUserGroupsForUserSQL is placed unchanged after the assignee id, so it must
	 // itself be valid inside the IN list; with assignee 17 and a value of "3,5" the list reads
	 // IN(17,3,5). "0" stands in when there is no such text.
	 strSQL = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + idLiteral(strAssignToID) + "," +  strAuthStmt1 + ")) " +
					"ORDER BY rg.RptGrpID";
	 executeSelect(strSQL, reportGrp, lst);


		// A group linked both to the assignee and to one of its groups comes back once per link.
		// Because the query orders by RptGrpID, repeats are adjacent and only the first of each
		// run is kept, so ids 4, 4, 7 become 4, 7. n starts at 0, so this relies on group ids
		// never being 0.
		Iterator it = lst.iterator();//get an iterator
    int n = 0;
		HYAReposReportGrp rptGrp = null;
		while (it.hasNext() == true) // while not end of list
    {
			rptGrp = (HYAReposReportGrp)it.next();//get the item
			if (n != rptGrp.getReportGroupID().intValue()) //the list is ordered by id, so a new id differs from the previous one
			{
				n = rptGrp.getReportGroupID().intValue();//remember this report group id
				}
			else
			{
				it.remove();
				}
			}

	 return lst;
  }

  /**
   * This method is called from the client to get all report groups assigned to
   * a user or group
   *
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param strAssignToID This will be the user or group that has report groups
   * assigned to thme. If there is nothing assigned to this user or group then a zero
   * length list will be returned.
   */
  public LinkedList getReportGroupsForUserOrGroup(String strUserID, String strAssignToID)
		throws RemoteException
  {
    LinkedList lst = null;
	 HYAReposReportGrp rptGrp = null;
	 Iterator it = null;
	 int n = 0;
	 String strSQL = null;
	 HYAReposOracleReportGrp reportGrp = new HYAReposOracleReportGrp();

	 // Here the "0" default is applied before both authorization and the query.
	 if ( strAssignToID == null)
    	strAssignToID = "0";

	 if(authenticateReportGroupAccess(strUserID, strAssignToID, m_intGet) == false)
        throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot list rptgrps"));

	 lst = new LinkedList();
	 strSQL = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + idLiteral(strAssignToID) + ")) " +
					"ORDER BY rg.RptGrpID";
	 executeSelect(strSQL, reportGrp, lst);
	 it = lst.iterator();//get an iterator
    n = 0;
		// Same adjacent-duplicate removal as in getAllReportGroupsForUser; here repeats come from
		// the same group being linked more than once to strAssignToID.
		while (it.hasNext() == true) // while not end of list
		{
			rptGrp = (HYAReposReportGrp)it.next();//get the item
			if (n != rptGrp.getReportGroupID().intValue()) //the list is ordered by id, so a new id differs from the previous one
			{
				n = rptGrp.getReportGroupID().intValue();//remember this report group id
			}
			else
			{
				it.remove();
			}
		}

	return lst;
}

/**
  * This method is called from the client to get all report groups assigned to
  * a user's groups
  *
  * @param strUserID The user ID doing this method invovation. This user should be verified
  * by the security agent with respect to wether he has rights to do this operation or not.
  * @param strAssignToID This will be the user or group that has report groups
  * assigned to thme. If there is nothing assigned to this user or group then a zero
  * length list will be returned.
  */
 public LinkedList getReportGroupsForUsersGroups(String strUserID, String strAssignToID)
		throws RemoteException
 {
    LinkedList lst = null;
	 String strSQL = null;
	 String strGroups = null;
	 HYAReposOracleReportGrp reportGrp1 = new HYAReposOracleReportGrp();
	 Iterator it = null;

	 if (authenticateReportGroupAccess(strUserID, strAssignToID, m_intGet) == false)
        throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot list rptgrps"));

	 // need to get the users groups that they belong to.
	 if (strAssignToID != null)
		 strGroups = getUserGroupsForUserSQL(strAssignToID);

    if (strGroups == null)
    	strGroups = "0";

    lst = new LinkedList();// list to return with all the reports groups assigned to the user's groups

    // Only links to the user's groups are read, not links made directly to strAssignToID; "0"
    // stands in when strAssignToID is null or getUserGroupsForUserSQL returns null.
    strSQL = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + strGroups + ")) " +
					"ORDER BY rg.RptGrpID";
	 executeSelect(strSQL, reportGrp1, lst);


		// Same adjacent-duplicate removal as above; a group linked to several of the user's groups
		// appears once per link before this loop.
		it = lst.iterator();//get an iterator to the list of report groups
		int n = 0;
		HYAReposReportGrp rptGrp = null;
		while (it.hasNext() == true)
		{
			rptGrp = (HYAReposReportGrp)it.next();//get the report group
			if (n != rptGrp.getReportGroupID().intValue()) //the list is ordered by id, so a new id differs from the previous one
			{
				n = rptGrp.getReportGroupID().intValue();//remember this report group id
				}
			else //same id as the previous report group, remove the duplicate
			{
				it.remove();
				}
			}

	 return lst;
 }

  /**
   * This method is called from the client to get the report group
   * given the report group id
   *
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param strRptGrpID The report group id of the report group needed from the database
   */
 public HYAReposReportGrp getReportGroup(String strUserID, String strRptGrpID)
		throws RemoteException
 {
    String strSQL 	= null;
	 Object obj = null;
	 if ( authenticateReportGroupAccess(strUserID, strRptGrpID, m_intGet) == false)
      throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot retrieve rptgrp"));

	 HYAReposOracleReportGrp rptGrp = new HYAReposOracleReportGrp();

	 strSQL =  "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg" +
					"\tWHERE rg.RptGrpID = " + idLiteral(strRptGrpID);

	 // Null is returned when no row has this id; links are read only for a found group.
	 if (executeSelect(strSQL, rptGrp) == false)
	 	return null;

	 // Links are loaded with the caller's id and the strRptGrpID as passed.
	 getObjLinkList(strUserID, strRptGrpID, rptGrp.getObjectLinkList());

	 // The caller receives a clone of rptGrp, not rptGrp itself.
	 obj = rptGrp.clone();
	 return (HYAReposReportGrp)obj;
 }

  /**
   * This method is called from the client to add a report group
   *
   * @param strParentGrpID The report group id that will be the parent of the added
   * report group.
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param rptGroup The report group to add to the database.
   */
  public String addReportGroup(String strUserID, String strParentGrpID, HYAReposReportGrp rptGroup)
		throws RemoteException
  {
    Connection myConnection 	= null;
	 String strObjID			= null;
	 Vector vJDBCParams 		= new Vector();
	 HYAReposPrepStmt repPos 			= new HYAReposPrepStmt();
	 HYAReposPrepStmt repPosBlob     = new HYAReposPrepStmt();
	 HYAReposOracleReportGrp pRG 		= new HYAReposOracleReportGrp();
	 pRG.Copy(rptGroup);
	 HYAReposPrepStmt repPos1 = null;
	 String objLinkID 					= null;
	 String strCreatorName			= null;
	 String objType					= "3";
	 HYAReposObjMapping objMap = null;

	 // Looked up before the try, so a failure here is not wrapped in HYAReposException.
	 strCreatorName = m_ISecProps.getSecObjInstPermPropertyID("Creator");

	 try
	 {
		// Creating a group is checked against object "0" with add rights, not against
		// strParentGrpID.
		if (authenticateReportGroupAccess(strUserID, "0", m_intAdd) == false)
           throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot create rptgrp"));

		// get a connection
		myConnection = poolmgr.getConnection(m_strConnName);
		// set isolation so only commited data can be read
		myConnection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
		// take full control of any transactions, as in don't commit unless you have parent/child relationship established
		myConnection.setAutoCommit(false);
		// add the report group to the tblReportGroups table
		repPos.setSQLStmt("INSERT INTO tblReportGroups (Name, Corporate, Picture, RptGrpID) VALUES (?, ?, empty_blob(), ?)");
		// set the repository object type
		repPos.setReposObjType(objType);
		// add a pointer to the object so we can fillout the sql statement
		repPos.setReposObj(pRG);
		// add to jdbc parameter vector
		vJDBCParams.add(repPos);
		// post
		strObjID = String.valueOf(executeInsert(vJDBCParams,myConnection,false));
		// Cleared so the second executeInsert receives only the link statement and not the group
		// insert again.
		vJDBCParams.clear();
		// Picture was inserted as empty_blob(); it is selected back by the new id on this same
		// connection, where autocommit is off so the uncommitted row is visible, and the result is
		// passed to blobFill.
		repPosBlob.setSQLStmt("SELECT Picture FROM tblReportGroups WHERE RptGrpID = " + strObjID);
		repPosBlob.setReposObjType("Picture");
		pRG.blobFill(getBlob(repPosBlob, myConnection));

		// the link can only be added once the new report group id is available
		  objLinkID = null;

			  repPos1 = new HYAReposPrepStmt();
			  objMap = new HYAReposObjMapping();
			  // The link joins the new id strObjID to strParentGrpID with the creator property id;
			  // it needs strObjID, so it can only follow the first insert.
			  objMap.insertObjLink(strObjID,strParentGrpID,strCreatorName,objLinkID);

			  repPos1.setSQLStmt(objMap.getSQL());
			  repPos1.setReposObjType("NO_ID");
			  // make sure we get the generic naming convention
			  repPos1.setSequence("tblObjLinks_LID_SEQ");
			  repPos1.setReposObj(objMap);
			  vJDBCParams.add(repPos1);
			// post
			executeInsert(vJDBCParams,myConnection,true);
	 }
	 catch (HYAClassCreateException jdbcE)
	 {
		try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		String strError = jdbcE.getMessage();
		throw new HYAReposException(200, 2, false, strError);
	 }
	 catch (HYAJDBCException jdbcE)
	 {
		try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		String strError = jdbcE.getMessage();
		throw new HYAReposException(200, 2, false, strError);
	 }
	 catch (Exception e)
	 {
		try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		String strError = e.getMessage();
		throw new HYAReposException(200, 2, false, strError);
	 }

	// The id executeInsert produced for the new group row, as text.
	return strObjID;
  }

  /**
   * This method is called from the client to update a report group
   * The method updates the report group and its properties.
   * If the props data member is null in the report group, the picture
   * is not written.
   *
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param rptGroup The report group to update
   */
  public Boolean updateReportGroup(String strUserID,HYAReposReportGrp rptGroup)
		throws RemoteException
  {
    Vector vJDBCParams 		= new Vector();
	 HYAReposPrepStmt pUpt			= new HYAReposPrepStmt();
	 HYAReposOracleReportGrp pRG = new HYAReposOracleReportGrp();
	 pRG.Copy(rptGroup);
	 Boolean bRet 					= Boolean.FALSE;
	 Connection myConnection 	= null;

	 // This runs before the try, so a null report group id raises NullPointerException to the
	 // caller without the HYAReposException wrapping.
	 if (authenticateReportGroupAccess(strUserID, rptGroup.getReportGroupID().toString(), m_intUpdate) == false)
        throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot update rptgrp"));

	try
	{
		// get a connection
		myConnection = poolmgr.getConnection(m_strConnName);
		// set isolation so only commited data can be read
		myConnection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
		// take full control of any transactions, as in don't commit unless you have parent/child relationship established
		myConnection.setAutoCommit(false);

		// Update the report group in the tblReportGroups table
		pUpt.setSQLStmt("UPDATE tblReportGroups SET Name = ?, Corporate = ?, Picture = empty_blob() WHERE RptGrpID = " + pRG.getReportGroupID());
		// add a pointer to the object so we can fillout the sql statement
		pUpt.setReposObj(pRG);
		// add to jdbc parameter vector
		vJDBCParams.add(pUpt);
		// run the update
		if (executeUpdate(vJDBCParams, myConnection, false) > 0)
		{
			// TRUE only if the UPDATE touched a row; the picture step and the commit run either
			// way.
			bRet = Boolean.TRUE; // done with update
		}

		// The UPDATE has already reset Picture to empty_blob(), so when props is null the stored
		// picture is left empty rather than unchanged.
		if (pRG.getProps() != null)
		{
			HYAReposPrepStmt repPos = new HYAReposPrepStmt();
			repPos.setSQLStmt("SELECT Picture FROM tblReportGroups WHERE RptGrpID = " + pRG.getReportGroupID());
			repPos.setReposObjType("Picture");
			pRG.blobFill(getBlob(repPos,myConnection));
		}
		// Commit first, then turn autocommit back on, so the connection returns to the pool with
		// autocommit on.
		myConnection.commit();
		myConnection.setAutoCommit(true);
		// close the connection
		poolmgr.releaseConnection(m_strConnName, myConnection);
		myConnection = null;
	}
	catch (HYAJDBCException jdbcE)
	{
		try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		String strError = jdbcE.getMessage();
		throw new HYAReposException(200, 2, false, strError);
	}
	catch (Exception e)
	{
		try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		String strError = e.getMessage();
		throw new HYAReposException(200, 2, false, strError);
	}

	return bRet;
 }

  /**
   * This method is called from the client to delete a report group
   * The reports in the report group are deleted along with it.
   *
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param strRptGrpID The report group ID of the report group to be deleted
   * @param strToken The authentication token of the current user, used to get the reports
   * of the report group.
   */
	 public Boolean deleteReportGroup(String strUserID, String strRptGrpID, String strToken) throws RemoteException
	 {
	    Connection myConnection 	= null;
	    Boolean bDelete = Boolean.FALSE;
		 LinkedList reports = null;
		 Vector vJDBCParams 		= new Vector();
	    Iterator it = null;
		 HYAReposReport rpt = null;
	    HYAReposPrepStmt repPos 	= new HYAReposPrepStmt();
		Boolean bSuccess = null;

	   try
	   {
			if (authenticateReportGroupAccess(strUserID, strRptGrpID, m_intDelete) == false)
            throw new HYAReposAuthenException(1, 2, false, res.getString("U or UG cannot delete rptgrp"));


			// Reports are read with the caller's token before a connection is taken, so this
			// lookup does not use myConnection.
			reports = getReports(strUserID, strRptGrpID, strToken);

			 myConnection = poolmgr.getConnection(m_strConnName);
			 // set isolation so only commited data can be read
			 myConnection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			 // take full control of any transactions, as in don't commit unless you have parent/child relationship established
			 myConnection.setAutoCommit(false);

			// Each report is deleted on this connection before the group rows, with the last
			// argument false; only the final executeDelete passes true.
			it = reports.iterator();
			while (it.hasNext() == true)
			{
				rpt = (HYAReposReport)it.next();
				deleteReport(strUserID, rpt, myConnection, false);
			}

		   	// Now remove the report group.
		    // tblReportGroups
			repPos.setSQLStmt("DELETE FROM tblReportGroups WHERE RptGrpID = " + idLiteral(strRptGrpID));

           	vJDBCParams.add(repPos);

		   // Remove parent/child relationship
		   // tblParentChild
		   repPos = new HYAReposPrepStmt();
		   repPos.setSQLStmt("DELETE FROM tblParentChild WHERE ParentID = " + idLiteral(strRptGrpID));

		   vJDBCParams.add(repPos);

		   // tblObjLinks
		   repPos = new HYAReposPrepStmt();
		   repPos.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = " + idLiteral(strRptGrpID));

		   vJDBCParams.add(repPos);


	      // Now remove the object from the object table
		  // tblObjects
		  repPos = new HYAReposPrepStmt();
		  repPos.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = " + idLiteral(strRptGrpID));

		  vJDBCParams.add(repPos);

		   // FALSE is returned, not an exception, when executeDelete does not report success.
		   bSuccess = new Boolean((executeDelete(vJDBCParams, myConnection, true)));

			if (bSuccess.booleanValue() == true)
					bDelete = Boolean.TRUE;

	   }
	   catch (SQLException sqlE)
	   {
		   try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		   catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		   String strError = sqlE.getMessage();
		   throw new HYAReposException(200, 2, false, strError);
	   }
	   catch (HYAClassCreateException jdbcE)
	   {
			try {poolmgr.releaseConnection(m_strConnName, myConnection);}
			catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = jdbcE.getMessage();
			throw new HYAReposException(200, 2, false, strError);
       }
	   catch (HYAJDBCException jdbcE)
	   {
			try {poolmgr.releaseConnection(m_strConnName, myConnection);}
			catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = jdbcE.getMessage();
			throw new HYAReposException(200, 2, false, strError);
	   }
	   catch (Exception e)
	   {
			try {poolmgr.releaseConnection(m_strConnName, myConnection);}
			catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = e.getMessage();
			throw new HYAReposException(200, 2, false, strError);
	   }

      return bDelete;
		}

  /**
   * This method is called from the client to move a report to a report group
   *
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param strReportID The report ID of the report to be moved into the specified
   * report group.
   * @param strRptGrpID The report ID to the report group the report specified by the
   * strReportID would be myved in to.
   */
 public Boolean moveReportToReportGroup(String strUserID, String strReportID, String strRptGrpID)
		throws RemoteException
 {
	 Connection myConnection 	= null;
	 Boolean objected				= Boolean.TRUE;
	 Vector vJDBCParams 		= new Vector();
	HYAReposPrepStmt stmt 		= new HYAReposPrepStmt();
	HYAReposObjMapping objMap 	= null;

	try
	{
		// Checked with add rights against the target group; no check is made here against the
		// report's current group.
		if (authenticateReportGroupAccess(strUserID, strRptGrpID, m_intAdd) == false)
            throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot add rpt ot rptgrp"));

		 myConnection = poolmgr.getConnection(m_strConnName);
		 // set isolation so only commited data can be read
		 myConnection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
		 // take full control of any transactions, as in don't commit unless you have parent/child relationship established
		 myConnection.setAutoCommit(false);

		 // Removes every parent link of the report, not just one, so after the insert below the
		 // report belongs only to strRptGrpID.
		 stmt.setSQLStmt("DELETE FROM tblParentChild WHERE ObjID = " + idLiteral(strReportID));

		 vJDBCParams.add(stmt);

		 objected = executeDelete(vJDBCParams, myConnection, false);

		 if (objected == true)
		 {
			vJDBCParams.clear();

			stmt = new HYAReposPrepStmt();
			objMap = new HYAReposObjMapping();
			objMap.addViewToViewGrpLink(strReportID,strRptGrpID);

			stmt.setReposObjType("NO_ID");
			stmt.setSQLStmt(objMap.getSQL());
			stmt.setReposObj(objMap);
			vJDBCParams.add(stmt);

			executeInsert(vJDBCParams,myConnection,true);
			objected = Boolean.TRUE;
		 }
		 else
		 {
			 // This exception is caught by one of the handlers below, which release the connection
			 // and rethrow error 200 with the same message.
			 throw new HYAReposException(200, 2, false, res.getString("cannot remove rpt from rptgrp"));
		 }
	}
	catch (HYAClassCreateException jdbcE)
	{
			try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		    catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = jdbcE.getMessage();
			throw new HYAReposException(200, 2, false, strError);
	}
	catch (HYAJDBCException jdbcE)
	{
			try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		    catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
			String strError = jdbcE.getMessage();
			throw new HYAReposException(200, 2, false, strError);
	}
	catch (Exception e)
	{
		try {poolmgr.releaseConnection(m_strConnName, myConnection);}
		catch (HYAJDBCException e1){throw new HYAReposException(200, 2, false, e1.getMessage());}
		String strError = e.getMessage();
		throw new HYAReposException(200, 2, false, strError);
	}


	 return objected;
 }

  /**
   * This method is called from the client to get all databases from the
   * repository that are assigned to the current user
   *
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param strAssignToID The user ID or group ID, who's databases we are trying to get
   */
 public LinkedList getAllDatabasesForUser(String strUserID, String strAssignToID)
		throws RemoteException
 {
	 LinkedList lst = new LinkedList();
	 HYAReposOracleDatabase reportGrp = new HYAReposOracleDatabase();
	 String strSQL = null;
	 String strAuthStmt = null;

	 // Checked with authenticateUserAccess against the assignee, while getDatabasesForUserOrGroup
	 // uses authenticateDatabaseAccess against object "0".
	 if (authenticateUserAccess(strUserID, strAssignToID, m_intGet) == false)
         throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot list db"));

	 if (strAssignToID != null)
     {
		strAuthStmt = getUserGroupsForUserSQL(strAssignToID);
        if (strAuthStmt == null)
        {
     		strAuthStmt = "0";
           }
     }
     else strAssignToID = "0";

    // When strAssignToID is null, strAuthStmt is still null here and the list reads "in (0,
    // null)"; an SQL NULL in an IN list matches nothing, so only id 0 is looked up. DISTINCT drops
    // rows repeated by several links, which the report group methods do in Java instead.
    strSQL = "SELECT DISTINCT db.DBID, db.Name, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
					"WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (" + idLiteral(strAssignToID) + ", " + strAuthStmt + ")";
    executeSelect(strSQL, reportGrp, lst);

	 return lst;
  }

 /**
   * This method is called from the client to get all databases from the
   * repository that are assigned to the specified user or group id
   * @param strUserID The user ID doing this method invovation. This user should be verified
   * by the security agent with respect to wether he has rights to do this operation or not.
   * @param strAssignToID The user ID or group ID, who's databases we are trying to get
   */
 public LinkedList getDatabasesForUserOrGroup(String strUserID, String strAssignToID)
		throws RemoteException
 {
	 LinkedList lst = new LinkedList();
	 HYAReposOracleDatabase reportGrp = new HYAReposOracleDatabase();
	 String strSQL = null;

	 // Checked against object "0", not against strAssignToID.
	 if (authenticateDatabaseAccess(strUserID, "0", m_intGet) == false)
         throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot list db"));

	 if ( strAssignToID == null)
     {
     	strAssignToID = "0";
        }

	 strSQL = "SELECT DISTINCT db.DBID, db.Name, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM tblDatabases db, tblDBType dt, tblObjLinks ol WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (" + idLiteral(strAssignToID) + ")";
	 executeSelect(strSQL, reportGrp, lst);

	 return lst;

 }

}
