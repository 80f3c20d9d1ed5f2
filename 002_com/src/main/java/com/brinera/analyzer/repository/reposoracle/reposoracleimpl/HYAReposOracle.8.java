package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

public class HYAReposOracle extends HYAErrorLog implements IHYAReposOracle, IHYASecStd, Serializable {
  protected static final Integer m_intAdd = new Integer(1);
  protected static final Integer m_intGet = new Integer(2);
  protected static final Integer m_intUpdate = new Integer(3);
  protected static final Integer m_intSuper = new Integer(5);

  protected ResourceBundle res;
  protected IHYAReposPoolManager poolmgr = null;
  protected String m_strConnName;
  protected IHYASecProps m_ISecProps = null;

  public String
  addObjLink ( String userId, final HYASecObjLink objlink )
 throws RemoteException
  {
    Connection con = null;

    try
   { 
      con = poolmgr.getConnection( m_strConnName );
      con.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED );
      con.setAutoCommit( false );
      return addObjectLink( objlink, con, true );
    }
    catch( HYAJDBCException dbe )
   {
      try {
        poolmgr.releaseConnection( m_strConnName, con ); 
      }
      catch ( HYAJDBCException dbe1 ) {
        throw new HYAReposException( 200, 2, false, dbe1.getMessage() ); 
      }
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch( Exception jdbce )
   {
      try {
        poolmgr.releaseConnection( m_strConnName, con ); 
      }
      catch ( HYAJDBCException dbe ) {
        throw new HYAReposException( 200, 2, false, dbe.getMessage() ); 
      }
      throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
    }
  }

  protected String
  addObjectLink( final HYASecObjLink objLink, Connection con, boolean bCommit )
 throws RemoteException, SQLException
  {
    int nLinkPropsId;

    HYAReposPrepStmt rps = null;
    HYASecOracleObjLink hyasoll = null;
    HYASecOracleObjLinkProps hyasollp = null;

    Vector vStmts = new Vector();

    rps = null;
    hyasoll = new HYASecOracleObjLink();
    hyasollp = new HYASecOracleObjLinkProps();

    hyasoll.copy( objLink );
    hyasollp.copy( objLink.getLinkProps() );

    if( hyasollp.getObjLinkProperties()==null ||
        hyasollp.getObjLinkProperties().equals("") )
   {
      //no link props, nothing to save
    }
    else
   {
      rps = new HYAReposPrepStmt();
      rps.setSQLStmt( "INSERT INTO tblObjLinkProps (LPID, Prop) VALUES(tblObjLinkProps_LPID_SEQ.nextval, empty_clob())" );
      rps.setReposObjType("AUTO_ID");
      rps.setSequence( "tblObjLinkProps_LPID_SEQ" );
      rps.setReposObj( hyasollp );
      vStmts.add( rps );

      nLinkPropsId = executeInsert( vStmts, con, false );

      // reset the linkProps parent with the correct linkPropsID.
      hyasoll.setLinkPropsID( (new Integer( nLinkPropsId )).toString() );

      /** 
       *  Get the linkProps Clob object and populate object
       */

      rps = new HYAReposPrepStmt();
      rps.setSQLStmt( "SELECT Prop FROM tblObjLinkProps WHERE LPID = " + nLinkPropsId );
      rps.setReposObjType("Prop");

      hyasollp.propFill( getClob( rps, con ) );
    }

    // Link to instance permission.
    /** 
     *  INSERT EXISTING INST PERM 
     */
    vStmts.clear();
    rps = new HYAReposPrepStmt();
    rps.setSQLStmt( "INSERT INTO tblObjLinks " +
                    "(LID, ObjID, AssignedToID, IPID, LPID) " +
                    "VALUES (tblObjLinks_LID_SEQ.nextval, ?, ?, ?, ?)" );
    rps.setReposObjType("AUTO_ID");
    rps.setSequence( "tblObjLinks_LID_SEQ" );
    rps.setReposObj( hyasoll );

    vStmts.add( rps );
    return (new Integer( executeInsert( vStmts, con, bCommit ) )).toString();
  }

  public HYASecObjLink
  getObjLink ( String userId, String objlinkId )
 throws RemoteException
  {
    Boolean bResult = new Boolean( false );
    HYASecOracleObjLink oraObjLink = new HYASecOracleObjLink();
    HYASecOracleObjLinkProps oraObjLinkProps = new HYASecOracleObjLinkProps();
    Connection hyac = null;
    try
   {     
      if (!authenticateObjectLinkAccess( userId, objlinkId, m_intGet ).booleanValue())   
     {
        throw new HYAReposException( 200, 2, false, res.getString("Cannot get Obj link Access") );
      } 
      if (!executeSelect( "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " + 
                       "FROM tblObjLinkProps lp, tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug " +
                       "WHERE " + 
                         "(op.IPID" + "  (+)= " + "ol.IPID) " + 
                         "AND " +
                         "(lp.LPID (+) = ol.LPID) " +
                         " AND " +
                         "(u.USRID (+) = " + "ol.AssignedToID) " + 
                         "AND " +
                         "(ug.UGID (+) = " + "ol.AssignedToID) " + 
                         "AND " +
                         "LID = " + objlinkId, oraObjLink ) )
     {
        return null;
      }

      String sLinkPropsID = oraObjLink.getLinkPropsID();

      if( sLinkPropsID != null )
     {
        executeSelect( "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = " + sLinkPropsID, oraObjLinkProps );

        oraObjLink.setLinkProps( oraObjLinkProps );
      }
    }
    catch (HYAClassCreateException cce ) //probably already handled in here, just passing on
    {     
      throw new HYAReposException( 200, 2, false, cce.getMessage() );
    }
    catch (HYAJDBCException dbe )
   {     
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch (Throwable t )
   {     
      throw new HYAReposException( 200, 2, false, t.getMessage(), t);
    }
    return ( HYASecObjLink )oraObjLink.clone();
  }

  protected HYASecObjLink
  getObjLinkByObjectID ( String objID, String sAssignedToID )
 throws RemoteException
  {
    HYASecOracleObjLink oraObjLink = new HYASecOracleObjLink();
    HYASecOracleObjLinkProps oraObjLinkProps = new HYASecOracleObjLinkProps();
    Connection hyac = null;
    try
   {     
      if (!executeSelect( "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " + 
                       "FROM tblObjLinkProps lp, tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug " +
                       "WHERE " + 
                         "(op.IPID" + "  (+)= " + "ol.IPID) " + 
                         "AND " +
                         "(lp.LPID (+) = ol.LPID) " +
                         " AND " +
                         "(u.USRID (+) = " + "ol.AssignedToID) " + 
                         "AND " +
                         "(ug.UGID (+) = " + "ol.AssignedToID) " + 
                         "AND " +
                         "ol.ObjID= " +objID+
                         " AND "+
                         "ol.AssignedToID= " +sAssignedToID, oraObjLink ) )
     {
        return null;
      }

      String sLinkPropsID = oraObjLink.getLinkPropsID();

      if( sLinkPropsID != null )
     {
        executeSelect( "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = " + sLinkPropsID, oraObjLinkProps );
        oraObjLinkProps.setObjLinkPropID(sLinkPropsID);
        oraObjLink.setLinkProps( oraObjLinkProps );
      }
    }
    catch (Exception e )
   {     
      throw new HYAReposException( 200, 2, false, e.getMessage() );
    }
    return ( HYASecObjLink )oraObjLink.clone();
  }

  public LinkedList
  getObjLinks( String sUserID )
 throws RemoteException
  {
    Boolean bResult = new Boolean( false );
    LinkedList ll = new LinkedList();
    HYASecOracleObjLink oraObjLink = new HYASecOracleObjLink();
    Connection hyac = null;

    try
   { 

      if (!authenticateObjectLinkAccess( sUserID, "0", m_intSuper ).booleanValue())   
     {
        throw new HYAReposException( 200, 2, false, res.getString("Cannot get all Obj Links") );
      } 

      // QUERY THE DATABASE AND POPULATE THE LINKED LIST
      executeSelect( "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " + 
                     "FROM tblObjLinkProps lp, tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug " +
                     "WHERE " + 
                       "(op.IPID  " + "(+)= " + "ol.IPID) " + 
                       "AND " +
                       "(lp.LPID (+) = ol.LPID) " +
                       "AND " +
                       "(u.USRID (+) = " + "ol.AssignedToID) " + 
                       "AND " +
                       "(ug.UGID (+) = " + "ol.AssignedToID)", oraObjLink, ll);
    }
    catch (HYAClassCreateException cce )
   {     
      throw new HYAReposException( 200, 2, false, cce.getMessage() );
    }
    catch (HYAJDBCException dbe )
   {     
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch( Exception jdbce )
   {
      throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
    }

    return ll;
  }

  public LinkedList
  getObjectLinksForObject( String sUserID, String sObjID )
 throws RemoteException
  {
    LinkedList ll = new LinkedList();
    HYASecOracleObjLink oraObjLink = new HYASecOracleObjLink();
    Connection hyac = null;

    try
   { 
      String sGroupStr= null;
      sGroupStr = getUserGroupsForUserSQL( sUserID );
      if (sGroupStr==null)
        sGroupStr="0";
      // QUERY THE DATABASE AND POPULATE THE LINKED LIST
      executeSelect( "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " + 
                     "FROM tblObjLinkProps lp, tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug " +
                     "WHERE " + 
                       "(op.IPID  " + "(+)= " + "ol.IPID) " + 
                       "AND " +
                       "(lp.LPID (+) = ol.LPID) " +
                       "AND " +
                       "(u.USRID (+) = " + "ol.AssignedToID) " + 
                       "AND " +
                       "(ug.UGID (+) = " + "ol.AssignedToID) " + 
                       "AND " +
                       "ol.ObjID = "+ sObjID, oraObjLink, ll);
    }
    catch (HYAClassCreateException cce )
   {     
      throw new HYAReposException( 200, 2, false, cce.getMessage() );
    }
    catch (HYAJDBCException dbe )
   {     
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch( Exception jdbce )
   {
      throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
    }

    return ll;
  }

  protected void
  getObjLinkList( String sUserID, String sObjectID, LinkedList ll)
                 throws HYAReposException
  {    
    HYAReposOracleObjLink oraObjLink = new HYAReposOracleObjLink();
    Connection hyac = null;

    try
   { 
      String sGroupStr= null;
      sGroupStr = getUserGroupsForUserSQL( sUserID );
      if (sGroupStr==null)
        sGroupStr="0";
      // QUERY THE DATABASE AND POPULATE THE LINKED LIST
      executeSelect( "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " + 
                     "FROM tblObjLinkProps lp, tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug " +
                     "WHERE " + 
                       "(op.IPID  " + "(+)= " + "ol.IPID) " + 
                       "AND " +
                       "(lp.LPID (+) = ol.LPID) " +
                       "AND " +
                       "(u.USRID (+) = " + "ol.AssignedToID) " + 
                       "AND " +
                       "(ug.UGID (+) = " + "ol.AssignedToID) " + 
                      "AND " +
                       "ol.ObjID = "+ sObjectID + " and AssignedToID in(" + sGroupStr + "," + sUserID + ")", oraObjLink, ll);
    }
    catch (HYAClassCreateException cce )
   {     
      throw new HYAReposException( 200, 2, false, cce.getMessage() );
    }
    catch (HYAJDBCException dbe )
   {     
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch( Exception jdbce )
   {
      throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
    }
  }

  public Boolean
  updateObjLink ( String userId, final HYASecObjLink objlink )
 throws RemoteException
  {
    Vector vStmts = new Vector();
    HYAReposPrepStmt rps = null;
    Connection con = null;
    Boolean bResult = new Boolean( false );
    HYASecOracleObjLink objlinkora = new HYASecOracleObjLink();
    HYASecOracleObjLinkProps objlinkpropsora = new HYASecOracleObjLinkProps();
    objlinkora.copy( objlink );
    objlinkpropsora.copy(objlink.getLinkProps());
    try
   { 
      con = poolmgr.getConnection( m_strConnName );
      con.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED );
      con.setAutoCommit( false );

      if( objlinkpropsora.getObjLinkProperties()==null ||
          objlinkpropsora.getObjLinkProperties().equals("") )
     {
        // no properties to save.
      }
      else
      {
        rps = new HYAReposPrepStmt();
        rps.setSQLStmt( new StringBuffer()
                       .append( "UPDATE tblObjLinkProps " )
                       .append( "SET Prop = empty_clob() " )
                       .append( "WHERE LPID = " )
                       .append( objlinkpropsora.getObjLinkPropID() )
                       .toString() );
        rps.setReposObj( objlinkpropsora );
        vStmts.add( rps );

        executeUpdate( vStmts, con, false );

        rps = new HYAReposPrepStmt();
        rps.setSQLStmt( new StringBuffer()
                       .append( "SELECT Prop FROM tblObjLinkProps " )
                       .append( "WHERE LPID = " )
                       .append( objlinkpropsora.getObjLinkPropID() )
                       .toString() );

        rps.setReposObjType("Prop");

        objlinkpropsora.propFill( getClob( rps, con ) );
      }

      rps = new HYAReposPrepStmt();
      String sSQL = new StringBuffer() 
                    .append( "UPDATE tblObjLinks " )
                    .append( "SET ObjID = ?, AssignedToID = ?, IPID = ?, LPID = ? " )
                    .append( "WHERE LID = " ) 
                    .append( objlink.getLinkID() )
                    .toString();
      vStmts.clear();
      rps.setSQLStmt( sSQL );
      rps.setReposObj( objlinkora );
      vStmts.add( rps );

      if( executeUpdate( vStmts, con, true ) > 0 )
     {
        bResult = new Boolean( true );
      }
        
      return bResult;
    }
    catch( HYAJDBCException dbe )
   {
      try {
        poolmgr.releaseConnection( m_strConnName, con ); 
      }
      catch ( HYAJDBCException dbe1 ) {
        throw new HYAReposException( 200, 2, false, dbe1.getMessage() ); 
      }
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch( Exception jdbce )
   {
      try {
        poolmgr.releaseConnection( m_strConnName, con ); 
      }
      catch ( HYAJDBCException dbe ) {
        throw new HYAReposException( 200, 2, false, dbe.getMessage() ); 
      }
      throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
    }
  }

  public Boolean
  deleteObjLink ( String userId, String sObjID, String sAssignedToID )
 throws RemoteException
  {
    Connection con = null;
    Vector v = new Vector();
    HYAReposPrepStmt rps = new HYAReposPrepStmt();
    String sSQL = null;
    rps.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID= " + sObjID +" AND "+"AssignedToID= "+sAssignedToID);
    v.add(rps);

    // remove link properties no longer referenced by any link
    rps = new HYAReposPrepStmt();
    sSQL = "DELETE FROM tblObjLinkProps WHERE  LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)";
    rps.setSQLStmt( sSQL );
    v.add( rps);

    return new Boolean( executeDelete( v, con, true ) );
  }  


  public HYASecObjLinkProps
  getObjLinkProp ( String userId, String objlinkpropId )
 throws RemoteException
  {
    Boolean bResult = new Boolean( false );
    HYASecOracleObjLinkProps oraObjLinkProps = new HYASecOracleObjLinkProps();
    Connection hyac = null;
    try
   {     
      if (!authenticateObjectLinkPropsAccess( userId, objlinkpropId, m_intGet ).booleanValue())   
     {
        throw new HYAReposException( 200, 2, false, res.getString("Cannot get Obj link Props Access") );
      } 

      if (!executeSelect( "SELECT olp.LPID, olp.Prop FROM tblObjLinkProps olp WHERE olp.LPID = " + objlinkpropId, oraObjLinkProps ) )
     {
        return null;
      }
    }
    catch (HYAClassCreateException cce )
   {     
      throw new HYAReposException( 200, 2, false, cce.getMessage() );
    }
    catch (HYAJDBCException dbe )
   {     
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch (Exception e )
   {     
      throw new HYAReposException( 200, 2, false, e.getMessage() );
    }

    return ( HYASecObjLinkProps )oraObjLinkProps.clone();
  }


  public LinkedList
  getObjLinkProps( String sUserID )
 throws RemoteException
  {
    Boolean bResult = new Boolean( false );
    LinkedList ll = new LinkedList();
    HYASecOracleObjLinkProps oraObjLinkProps = new HYASecOracleObjLinkProps();
    Connection hyac = null;

    try
   { 

      if (!authenticateObjectLinkPropsAccess( sUserID, "0", m_intSuper ).booleanValue())   
     {
        throw new HYAReposException( 200, 2, false, res.getString("Cannot get all Obj Link Props") );
      } 

      // QUERY THE DATABASE AND POPULATE THE LINKED LIST
      executeSelect( "SELECT * FROM tblObjLinkProps ", oraObjLinkProps, ll);
    }
    catch (HYAClassCreateException cce )
   {     
      throw new HYAReposException( 200, 2, false, cce.getMessage() );
    }
    catch (HYAJDBCException dbe )
   {     
      throw new HYAReposException( 200, 2, false, dbe.getMessage() );
    }
    catch( Exception jdbce )
   {
      throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
    }

    return ll;
  }

  public String
  addDBToUser(String sUserID, String sDBID, String sUsrID, String sDBProp)
         throws RemoteException
  {
    Boolean bResult = new Boolean( false );
    Connection con = null;

    strcon:
    {
      // InstPermId for Update
      String sInstPermID = m_ISecProps.getSecObjInstPermPropertyID("Update");

      HYASecOracleObjLink oraObjLink = new HYASecOracleObjLink();
      HYASecOracleObjLinkProps oraObjLinkProps = new HYASecOracleObjLinkProps();
      try
      {
        /** Authenticate Access Here **/
        if (!authenticateUserAccess( sUserID, sUsrID, m_intUpdate ).booleanValue())   
       {
          throw new HYAReposException( 200, 2, false, res.getString("Cannot add DB to U") );
        } 
        if (!authenticateDatabaseAccess( sUserID, "0", m_intAdd ).booleanValue())   
       {
          throw new HYAReposException( 200, 2, false, res.getString("Cannot add DB to U") );
        } 

        oraObjLinkProps.setObjLinkProperties( sDBProp );
        oraObjLink.setInstPermID( sInstPermID );
        oraObjLink.setObjectID( sDBID );
        oraObjLink.setAssignedToID( sUsrID );
        oraObjLink.setLinkProps( oraObjLinkProps );
        return addObjLink( sUserID, ( HYASecObjLink )oraObjLink.clone() );
      }
      catch (HYAClassCreateException cce )
     {     
        try {
          poolmgr.releaseConnection( m_strConnName, con );
        }
        catch ( HYAJDBCException dbe ) {
          throw new HYAReposException( 200, 2, false, dbe.getMessage() );
        }
        throw new HYAReposException( 200, 2, false, cce.getMessage() );
      }
      catch (HYAJDBCException dbe )
     {     
        try {
          poolmgr.releaseConnection( m_strConnName, con );
        }
        catch ( HYAJDBCException dbe1 ) {
          throw new HYAReposException( 200, 2, false, dbe1.getMessage() );
        }
        throw new HYAReposException( 200, 2, false, dbe.getMessage() );
      }
      catch( Exception jdbce )
     {
        try {
          poolmgr.releaseConnection( m_strConnName, con ); 
        }
        catch ( HYAJDBCException dbe ) {
          throw new HYAReposException( 200, 2, false, dbe.getMessage() ); 
        }
        throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
      }
    }
  }

  public Boolean
  updateDBForUser( String sUserID, String sDBID, String sUsrID, String sInstPermID, String sDBProp )
         throws RemoteException
  {
    Boolean bDBAccess;
    Boolean bResult = new Boolean( false );
    Connection con = null;

    strcon:
    {
      try
      {
        if (!authenticateUserAccess( sUserID, sUsrID, m_intUpdate ).booleanValue())   
       {
          throw new HYAReposException( 200, 2, false, res.getString("Cannot update DB for U") );
        } 
        bDBAccess = authenticateDatabaseAccess( sUserID, sDBID, m_intUpdate );
        if (!bDBAccess.booleanValue())   
       {
          throw new HYAReposException( 200, 2, false, res.getString("Cannot update DB for U") );
        } 

        HYASecOracleObjLink oraObjLink = new HYASecOracleObjLink();
        oraObjLink.copy( getObjLinkByObjectID(sDBID, sUsrID) );
        if( sInstPermID!=null && !sInstPermID.equals(""))
          oraObjLink.setInstPermID( sInstPermID );
        if( sDBProp!=null && !sDBProp.equals(""))
       {
          HYASecOracleObjLinkProps oraObjLinkProps = (HYASecOracleObjLinkProps)oraObjLink.getLinkProps();
          oraObjLinkProps.setObjLinkProperties( sDBProp );
          oraObjLink.setLinkProps( oraObjLinkProps );
        }
        updateObjLink( sUserID, ( HYASecObjLink )oraObjLink.clone());

        return bDBAccess;
      }
      catch (HYAClassCreateException cce )
     {     
        try {
          poolmgr.releaseConnection( m_strConnName, con );
        }
        catch ( HYAJDBCException dbe ) {
          throw new HYAReposException( 200, 2, false, dbe.getMessage() );
        }
        throw new HYAReposException( 200, 2, false, cce.getMessage() );
      }
      catch (HYAJDBCException dbe )
     {     
        try {
          poolmgr.releaseConnection( m_strConnName, con );
        }
        catch ( HYAJDBCException dbe1 ) {
          throw new HYAReposException( 200, 2, false, dbe1.getMessage() );
        }
        throw new HYAReposException( 200, 2, false, dbe.getMessage() );
      }
      catch( Exception jdbce )
     {
        try {
          poolmgr.releaseConnection( m_strConnName, con ); 
        }
        catch ( HYAJDBCException dbe ) {
          throw new HYAReposException( 200, 2, false, dbe.getMessage() ); 
        }
        throw new HYAReposException( 200, 2, false, jdbce.getMessage() );
      }
    }
  }

}
