package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.utils.classfactory.HYAClassCreator;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassObject;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import org.apache.regexp.RE;

public class HYAReposDB2 extends com.brinera.analyzer.utils.errorlog.HYAErrorLog implements com.brinera.analyzer.repository.reposdb2.reposdb2impl.IHYAReposDB2,
                                                                                             com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd,
                                                                                             java.io.Serializable
{
   /**
    *  To do the current localization
    */
   protected ResourceBundle res;

   // Repository Pool Manager
   protected IHYAReposPoolManager poolmgr = null;

   protected  String m_strConnName;

   // An object which handles CSS authentication
   protected IHYASecProvider  m_cssProvider = null;

  protected IHYASecProps m_ISecProps = null;

  protected IHYAClassObject m_clsObj = null;

  protected IHYAClassObject m_clsObjXML = null;
  
  protected IHYAObjCache m_objCache = null;

  protected static final String m_strLocation = "HYAReposDB2";

  protected String  m_strErrLevel = "Unknown";

  protected static final Integer m_intAdd = new Integer(1);

  protected static final Integer m_intGet = new Integer(2);

  protected static final Integer m_intUpdate = new Integer(3);

  protected static final Integer m_intDelete = new Integer(4);

  protected static final Integer m_intSuper = new Integer(5);

  // Used to indicate that there is no auth svr id stored
  protected static final String m_strAuthDummyValue = "0";

  protected static final String NO_ID_RETURNED = "NO_ID";
  protected static final String AUTO_ID_RETURNED = "AUTO_ID";

  // Authentication security types
  protected static final String M_STR_AUTH_SEC_TYPE_STD = "1";
  protected static final String M_STR_AUTH_SEC_TYPE_ESSBASE = "2";
  protected static final String M_STR_AUTH_SEC_TYPE_CSS = "3";
  protected static final String M_STR_AUTH_ESSBASE_USER_NAME = "ESSBASE CREATED USER";
  protected static final String M_STR_AUTH_ESSBASE_USER_PWD = "ESSBASE AUTHENTICATED";

  // Used when CSS security is in use and user passwords are not
  // changed or set here
  protected static final String
      M_STR_NO_PWD_CHANGE_CSS = "M_STR_NO_PWD_CHANGE_CSS";

  protected static final String M_STR_AUTH_SVR_NOT_FOUND =
      "AUTH_SVR_NOT_FOUND";

  protected static final String
      M_STR_NO_AUTH_SVRS = "CssNoProviders";

  protected static final String
      ResCssAuthenticateFailure = "CssAuthenticateFailure";

  protected static final String
    ResCssUserCreationAccessDenied = "CssUserCreationAccessDenied";


     protected static final String
        ResAuthenticateFailure = "UserAuthenticateFailure";

      protected static final String
        ResUserIDorPwdInvalid = "UserIDorPwdInvalid";

      protected static final String
        ResInvalidInputParams = "InvalidInputParams";

  // Used for reporting about attempts to add an already
  // existing entry
  protected static final String M_STR_ADD_FAIL_DUP_ENTRY = "ENTRY_EXISTS";
    // constructor
  public HYAReposDB2()
     {
     m_strConnName = "DB2Analyzer";
     res  = com.brinera.analyzer.resource.HYAResourceFactory.getBundle(
         "com.brinera.analyzer.repository.HYAResRepos");
     }


    public Boolean init (IHYAObjCache aobjc ) throws java.rmi.RemoteException
    {
     try
     {
         if ( aobjc == null ) return null;

      m_objCache = aobjc;

      boolean lblHaveCachedClasses = false;

      IHYAClassFactory  alocalClsFact = null;

      alocalClsFact = aobjc.getClassFactory();
      m_clsObj  = alocalClsFact.getObject("IHYAReposPoolManager");
      m_clsObjXML = alocalClsFact.getObject("IHYAXMLGen");

      if ( m_clsObj != null && m_clsObjXML != null )
      {
        lblHaveCachedClasses = true;
      }

      HYAClassCreator             lclsCreator = new HYAClassCreator();

      m_ISecProps =  new HYASecPropsStd();
      // get connection to repository

      poolmgr = (IHYAReposPoolManager)lclsCreator.createObject(m_clsObj);
      poolmgr.init(m_clsObj.getProperties());

      if ( lblHaveCachedClasses == true )
      {
          try
          {
            // get a list of av authentication servers and write out
            // type being used
            LinkedList lclAuthSrvrList = null;

            com.brinera.analyzer.security.common.HYASecAuthSrvr     lHYAAuthObj = null;
            java.lang.String                   lstrName =null;

            lclAuthSrvrList = getAuthSrvrs();
            // Walk through List processing each element

            Iterator literAuthSrvrs = lclAuthSrvrList.iterator();
            while (literAuthSrvrs.hasNext() )
            {
              // Still have to cast to get at methods
              lHYAAuthObj= (com.brinera.analyzer.security.common.HYASecAuthSrvr)
                                     literAuthSrvrs.next();

              lstrName  = lHYAAuthObj.getName();

               if ( lstrName == null )
               {
                   lstrName = lHYAAuthObj.getAliasName();
               }

               // types: 2 = Essbase, 1 = standard, 3 = CSS
               if ( lHYAAuthObj.getType() == 2)
               {
                  System.out.println( res.getString("Using_Essbase_Auth_Sec") + ": " +
                                      lstrName );

               }
               else if ( lHYAAuthObj.getType() == 1)
               {
                       System.out.println(res.getString("Using_Std_Sec")+ ": " +
                                          lstrName ) ;
               }
               else if ( lHYAAuthObj.getType() == 3)
               {
                         System.out.println(res.getString("Using_CSS_Sec")+ ": " +
                                            lstrName ) ;
              }
          }
    }
    catch ( Throwable e )
    {
       System.out.println(res.getString("Err_Finding_Dflt_Auth_Serv")+ e.getMessage());
    }
  }
  else
  {
    return java.lang.Boolean.FALSE;
  }
  }
  catch( Throwable ethrw )
  {
    throw new HYAReposException(200,
                                2,
                                false,
                                ethrw.getMessage(), ethrw);

  }

  return java.lang.Boolean.TRUE;
}

 public java.lang.Boolean initSecurity(IHYAObjCache aobjc)
          throws java.rmi.RemoteException
 {
     return(init(aobjc));
 }

 protected IHYAClassObject
  getXMLClassObj()
  {
    return ( m_clsObjXML );
  }

  /*
   * executeDelete(java.lang.String) - executes the delete statement
   */
  protected int executeDelete(java.lang.String astrQuery) 
                                            throws HYAReposException
  {
    java.sql.Connection lconn = null;
    java.sql.Statement stmt = null;
    int liRowsDeleted = 0;

    try
    {
      // get a connection to repository db
      lconn = poolmgr.getConnection(m_strConnName);

      // create the statement
      stmt = lconn.createStatement();

      // execute the statement
      liRowsDeleted = stmt.executeUpdate(astrQuery);
      stmt.close();

      //  release the connection
      poolmgr.releaseConnection(m_strConnName, lconn);

      return liRowsDeleted;
    }
    catch(java.sql.SQLException esqlException)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep)
      {
           throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep.getMessage(), ejdbcExcep);
        }

       throw new HYAReposException(200,
                                   2,
                                   false,
                                   esqlException.getMessage(), esqlException);
    }
    catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep2)
      {
        throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep2.getMessage(), ejdbcExcep2);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    ejdbcExcep.getMessage(), ejdbcExcep);
    }
    catch(java.lang.Throwable e)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep2)
      {
        throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep2.getMessage(), ejdbcExcep2);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    e.getMessage(), e);
    }
  }

    /*
     * executeSelect(java.lang.String, IHYASQLParse) - executes the
     * select statement. sqlparse object used to do setting of attr
     * values from sql query rs
     */
    protected boolean executeSelect(java.lang.String astrQuery,
                                                 IHYASQLParse aobjISQLParse)
                                          throws HYAReposException
  {
    java.sql.Connection lconn = null;
    java.sql.Statement stmt = null;
    java.sql.ResultSet rs = null;
    boolean lboolFoundRows = false;

    try
    {
      // get a connection to repository db
      lconn = poolmgr.getConnection(m_strConnName);

      // create the statement
      stmt = lconn.createStatement();

      // execute the statement
      rs = stmt.executeQuery(astrQuery);

      // process the resultset setting needed attribute values
      while ( rs.next() )
      {
      aobjISQLParse.sqlParse(rs);
      lboolFoundRows = true;
      }

      // close the statement and result set
      stmt.close();
      rs.close();

      //  release the connection
      poolmgr.releaseConnection(m_strConnName, lconn);

       // true if any rows were found
      return lboolFoundRows;
    }
    catch(java.sql.SQLException esqlException)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep)
      {
          throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep.getMessage(), ejdbcExcep);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    esqlException.getMessage(), esqlException);
    }
    catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep2)
      {
        throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep2.getMessage(), ejdbcExcep2);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    ejdbcExcep.getMessage(), ejdbcExcep);
    }
    catch(java.lang.Throwable e)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep2)
      {
        throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep2.getMessage(), ejdbcExcep2);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    e.getMessage(), e);
    }
  }

    /*
     * executeSelect(java.lang.String, IHYASQLParse, java.util.LinkedList) -
     * executes the select statement. sqlparse object used to do setting
     * of attr values from sql query rs; a clone of it is added to the
     * list for every row
     */
  protected boolean
  executeSelect(java.lang.String astrQuery,
                IHYASQLParse aobjISQLParse,
                java.util.LinkedList aobjList)
  throws HYAReposException
  {
    java.sql.Connection lconn = null;
    java.sql.Statement stmt = null;
    java.sql.ResultSet rs = null;
    boolean lboolFoundRows = false;

    try
    {
      // get a connection to repository db
      lconn = poolmgr.getConnection(m_strConnName);

      // create the statement
      stmt = lconn.createStatement();

      // execute the statement
      rs = stmt.executeQuery(astrQuery);

      // process the resultset setting needed attribute values
      // and collect a copy of the parsed object per row
      while ( rs.next() )
      {
        aobjISQLParse.sqlParse(rs);
        aobjList.add(aobjISQLParse.clone());

        lboolFoundRows = true;
      }

      // close the statement and result set
      stmt.close();
      rs.close();

      //  release the connection
      poolmgr.releaseConnection(m_strConnName, lconn);

       // true if any rows were found
      return lboolFoundRows;
    }
    catch(java.sql.SQLException esqlException)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep)
      {
          throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep.getMessage(), ejdbcExcep);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    esqlException.getMessage(), esqlException);
    }
    catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep2)
      {
        throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep2.getMessage(), ejdbcExcep2);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    ejdbcExcep.getMessage(), ejdbcExcep);
    }
    catch(java.lang.Throwable e)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep2)
      {
        throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep2.getMessage(), ejdbcExcep2);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    e.getMessage(), e);
    }
  }

  /**
    *  executeUpdate(java.util.Vector) - executes the
    *  update statements
    *  contained in the vector inside a transaction
    */
   protected int executeUpdate(java.util.Vector avec)
                                throws HYAReposException
   {
    java.sql.Connection lconn = null;
    java.sql.PreparedStatement stmt = null;
    int liRowsUpdated = 0;

    java.util.Enumeration lenumHYAReposPrepStmts = avec.elements();

    String lstrQuery = null;
    IHYASQLParse lIHYASQLParsetoUse = null;
    com.brinera.analyzer.utils.sql.HYAReposPrepStmt lHYAReposPrepStmtReturned
       = null;

    try
    {
      // get a connection to repository db
      lconn = poolmgr.getConnection(m_strConnName);

      // set up a transaction
      lconn.setTransactionIsolation((int)Connection.TRANSACTION_READ_UNCOMMITTED);
      lconn.setAutoCommit(false);

      // loop through all prepared statements
      while ( lenumHYAReposPrepStmts.hasMoreElements() )
      {
        lHYAReposPrepStmtReturned = (com.brinera.analyzer.utils.sql.HYAReposPrepStmt)
                                    lenumHYAReposPrepStmts.nextElement();
        lstrQuery = lHYAReposPrepStmtReturned.getSQLStmt();
        lIHYASQLParsetoUse = lHYAReposPrepStmtReturned.getReposObj();

        // create the statement
        stmt =  lconn.prepareStatement(lstrQuery);

        // load the prepared statement based on parameters in an object
        lIHYASQLParsetoUse.sqlFill(stmt);

        // execute the statement, keeping track of total rows
        // updated across all stmts
        liRowsUpdated += stmt.executeUpdate();
        } // while

      // commit and end transaction
      lconn.commit();
      lconn.setAutoCommit(true);

      //  release the connection
      poolmgr.releaseConnection(m_strConnName, lconn);

      return liRowsUpdated;
    }
    catch(java.sql.SQLException esqlException)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep)
      {
           throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep.getMessage(), ejdbcExcep);
        }

       throw new HYAReposException(200,
                                   2,
                                   false,
                                   esqlException.getMessage(), esqlException);
    }
    catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep2)
      {
        throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep2.getMessage(), ejdbcExcep2);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    ejdbcExcep.getMessage(), ejdbcExcep);
    }
    catch(java.lang.Throwable e)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep2)
      {
        throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep2.getMessage(), ejdbcExcep2);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    e.getMessage(), e);
    }
  }


    /**
     * executeInsert(java.lang.String) - executes the
     * insert statement.
     */
protected int executeInsert(java.lang.String astrQuery) 
                                            throws HYAReposException
  {
  java.sql.Connection lconn = null;
  java.sql.Statement stmt = null;
  int liQueryResult = 0;

  try
  {

    // get a connection to repository db
    lconn = poolmgr.getConnection(m_strConnName);

    // create the statement
    stmt = lconn.createStatement();

    // execute the statement
    liQueryResult = stmt.executeUpdate(astrQuery);
    stmt.close();

    //  release the connection
    poolmgr.releaseConnection(m_strConnName, lconn);

    return liQueryResult;
  }
    catch(java.sql.SQLException esqlException)
    {
     try
     {
      poolmgr.releaseConnection(m_strConnName, lconn);
     }
     catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep)
      {
        throw new HYAReposException(
                                               200,
                                               2,
                                               false,
                                               ejdbcExcep.getMessage(), ejdbcExcep);
      }

    throw new HYAReposException(200,
                                                 2,
                                                 false,
                                                 esqlException.getMessage(), esqlException);
    }
    catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep2)
      {
         throw new HYAReposException(
                                               200,
                                               2,
                                               false,
                                               ejdbcExcep2.getMessage(), ejdbcExcep2);
        }

         throw new HYAReposException(200,
                                    2,
                                    false,
                                    ejdbcExcep.getMessage(), ejdbcExcep);
    }
    catch(java.lang.Throwable e)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep2)
      {
         throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep2.getMessage(), ejdbcExcep2);
       }

         throw new HYAReposException(200,
                                   2,
                                   false,
                                   e.getMessage(), e);
    }
  }

    /**
     * executeInsert(java.util.Vector, java.sql.Connection, boolean)
     * aconnOutside as null means not apart of any
     * other transaction,  else  will be apart of a
     * transaction, so take this into account when
     * using the connection. An "outside connection" if
     * provided will already have autocommit off --
     * we don't finish off the transaction in that case
     * unless the flag asks for it.
     *
     * Will do all inserts as part of one transaction and returns the
     * most recently obtained identity value.
     */
 protected int
      executeInsert(java.util.Vector avec,
                 java.sql.Connection aconnOutside,
                 boolean             ablnOutsideConnApartOfOtherTrans)
                   throws HYAReposException
 {
    // true when this method is to commit and release the connection
    boolean lblnOutsideConnApartOfExternalTrans =
                                        ablnOutsideConnApartOfOtherTrans;

    java.sql.Connection lconn = null;
    java.sql.PreparedStatement stmt = null;

    int liRowsUpdated = 0;

    java.util.Enumeration lenumHYAReposPrepStmts = avec.elements();

    String lstrQuery = null;
    com.brinera.analyzer.utils.sql.IHYASQLParse lIHYASQLParsetoUse = null;
    com.brinera.analyzer.utils.sql.HYAReposPrepStmt lHYAReposPrepStmtReturned
            = null;

    // the most recently generated ID, taken from the IDENTITY col
    int                        liIdentityValue = 0;
    String                     lstrSpecialGetIdentityValDB2 =
                                       new String("select INTEGER(identity_val_local()) AS Identity from (values(1)) as temp");
    int                        liColNum = 0;

    try
    {
    // without an outside connection we create our own transaction,
    // which we also finish off here
    if ( aconnOutside == null )
    {
        // get a connection to repository db
        lconn = poolmgr.getConnection(m_strConnName);
        lconn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
        lconn.setAutoCommit(false);
        lblnOutsideConnApartOfExternalTrans = true;
    }
    else
    {
      lconn = aconnOutside;
    } // else


      // loop through all prepared statements
      while ( lenumHYAReposPrepStmts.hasMoreElements() )
      {
         lHYAReposPrepStmtReturned = (com.brinera.analyzer.utils.sql.HYAReposPrepStmt)
                                    lenumHYAReposPrepStmts.nextElement();

         // Unless the type is NO_ID or AUTO_ID, a row is inserted into
         // the objects table first to obtain a new identity value
         if ( !lHYAReposPrepStmtReturned.getReposObjType().equalsIgnoreCase(NO_ID_RETURNED)
                &&
              !lHYAReposPrepStmtReturned.getReposObjType().equalsIgnoreCase(AUTO_ID_RETURNED) )
         {
              Statement stmt2 = lconn.createStatement();
              String lstrStmt2Rebound = "INSERT INTO tblObjects (OTID) VALUES (" + lHYAReposPrepStmtReturned.getReposObjType() + ")";
               stmt2.executeUpdate(lstrStmt2Rebound);

              stmt2.close();

              // Now get the identity associated with this insert into objects
              // table
              stmt2 = lconn.createStatement();
              ResultSet rs2 = stmt2.executeQuery(lstrSpecialGetIdentityValDB2);

          while ( rs2.next() )
          {
          // get identity val from getIdentity query
              liIdentityValue = rs2.getInt("Identity");
          }
          rs2.close();
          stmt2.close();
          } // if

          // continue with this objects insertion into appropriate rep table
          lstrQuery = lHYAReposPrepStmtReturned.getSQLStmt();
          lIHYASQLParsetoUse = lHYAReposPrepStmtReturned.getReposObj();

          // create the statement
          stmt =  lconn.prepareStatement(lstrQuery);

          // load the prepared statement based on parameters in an object;
          // a positive result is the column that takes the identity value
          liColNum = lIHYASQLParsetoUse.sqlFill(stmt);
          if ( liColNum > 0 )
          {
             stmt.setInt(liColNum, liIdentityValue);
          }

          // execute the statement
          liRowsUpdated += stmt.executeUpdate();

          // For AUTO_ID the identity value is generated by this insert
          // itself, so fetch it afterwards
          if ( ( lHYAReposPrepStmtReturned.getReposObjType().equalsIgnoreCase(AUTO_ID_RETURNED)) )
          {
            Statement stmt2 = lconn.createStatement();
            ResultSet rs2 = stmt2.executeQuery(lstrSpecialGetIdentityValDB2);

            while ( rs2.next() )
             {
              // get identity val from getIdentity query
              liIdentityValue = rs2.getInt("Identity");

            }
           rs2.close();
            stmt2.close();
         }
    } // while


      // commit, end the transaction and release the connection
      // if this method is responsible for it
       if ( lblnOutsideConnApartOfExternalTrans == true )
       {
          lconn.commit();
          lconn.setAutoCommit(true);
         if ( poolmgr != null )
         {
           //  release the connection
           poolmgr.releaseConnection(m_strConnName, lconn);
         }
      }
        return liIdentityValue;
    }
    catch(java.sql.SQLException esqlException)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep)
      {
           throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep.getMessage(), ejdbcExcep);
        }

       throw new HYAReposException(200,
                                   2,
                                   false,
                                   esqlException.getMessage(), esqlException);
    }
    catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep2)
      {
        throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep2.getMessage(), ejdbcExcep2);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    ejdbcExcep.getMessage(), ejdbcExcep);
    }
    catch(java.lang.Throwable e)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException ejdbcExcep2)
      {
        throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep2.getMessage(), ejdbcExcep2);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    e.getMessage(), e);
    }
 }

    /**
    * executeDelete(java.util.Vector, java.sql.Connection, boolean)
    * aconnOutside as null means not apart of any
    * other transaction,  else  will be apart of a
    * transaction, so take this into account when
    * using the connection. An "outside connection" if
     * provided will already have autocommit off --
     * we don't finish off the transaction in that case
     * unless the flag asks for it.
     *
     * Will do all deletions as part of one transaction
     */
protected boolean executeDelete(java.util.Vector avec,
                                java.sql.Connection aconnOutside,
                                boolean             ablnOutsideConnApartOfOtherTrans)
                                         throws HYAReposException
{
    // true when this method is to commit and release the connection
    boolean lblnOutsideConnApartOfExternalTrans =
                                        ablnOutsideConnApartOfOtherTrans;

    java.sql.Connection lconn = null;
    java.sql.Statement stmt = null;

    int liRowsDeleted = 0;
  java.util.Enumeration  lenumHYAReposPrepStmts = avec.elements();

    String lstrQuery = null;
    com.brinera.analyzer.utils.sql.HYAReposPrepStmt lHYAReposPrepStmtReturned
       = null;

    try
    {
       // without an outside connection we create our own transaction,
       // which we also finish off here
       if ( aconnOutside == null )
       {
        // get a connection to repository db
        lconn = poolmgr.getConnection(m_strConnName);
        lconn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
        lconn.setAutoCommit(false);
        lblnOutsideConnApartOfExternalTrans = true;
    }
    else
    {
      lconn = aconnOutside;
    } // else


      // loop through all prepared statements
      while ( lenumHYAReposPrepStmts.hasMoreElements() )
      {
        lHYAReposPrepStmtReturned = (com.brinera.analyzer.utils.sql.HYAReposPrepStmt)
                                    lenumHYAReposPrepStmts.nextElement();
        lstrQuery = lHYAReposPrepStmtReturned.getSQLStmt();

        // create the statement
        stmt =  lconn.createStatement();

        // execute the statement
        liRowsDeleted += stmt.executeUpdate(lstrQuery);

        // close statement, intended to be re-used in a while loop
        stmt.close();
     } //while


     // commit, end the transaction and release the connection
     // if this method is responsible for it
     if ( lblnOutsideConnApartOfExternalTrans == true )
     {
      lconn.commit();
      lconn.setAutoCommit(true);
      if ( poolmgr != null )
      {
        //  release the connection
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
    } // if

    if ( liRowsDeleted > 0 )   // not every op does something
    {
      return true;
    }
    else
    {
      return  false;
    }
  }
    catch(java.sql.SQLException esqlException)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(HYAJDBCException ejdbcExcep)
      {
           throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep.getMessage(), ejdbcExcep);
        }

       throw new HYAReposException(200,
                                   2,
                                   false,
                                   esqlException.getMessage(), esqlException);
    }
    catch(HYAJDBCException ejdbcExcep)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(HYAJDBCException ejdbcExcep2)
      {
        throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep2.getMessage(), ejdbcExcep2);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    ejdbcExcep.getMessage(), ejdbcExcep);
    }
    catch(java.lang.Throwable e)
    {
      try
      {
        poolmgr.releaseConnection(m_strConnName, lconn);
      }
      catch(HYAJDBCException ejdbcExcep2)
      {
        throw new HYAReposException(
                                      200,
                                      2,
                                      false,
                                      ejdbcExcep2.getMessage(), ejdbcExcep2);
      }

        throw new HYAReposException(200,
                                    2,
                                    false,
                                    e.getMessage(), e);
    }
  }

  /**
    * checkReportNameExist(java.lang.String, java.lang.String) - Check if the report name exists within a folder
    */
    public java.lang.Boolean checkReportNameExist(String astrRptName, String astrParentIDs) 
            throws java.rmi.RemoteException {
              Connection lconn = null;
              ResultSet rs = null;
              java.sql.PreparedStatement stmt = null;              
              Boolean lblRet= Boolean.FALSE;
              try {
                 RE lREHandler = new RE("\'");
                 // Double the single quotes in the search string so they are escaped in the query
                 String searchstrRpt = lREHandler.subst(astrRptName, "''", 0);
                 
                 String lstrQuery = "SELECT r.name FROM tblReports r, tblParentChild p WHERE (p.ObjID = r.RptID) AND p.ParentID = ? AND UPPER(r.Name) = UPPER(\'" + searchstrRpt + "\')";
                 
                 //Get the connection from the pool
                 lconn = poolmgr.getConnection(m_strConnName);
                 stmt = lconn.prepareStatement(lstrQuery);
                 stmt.setString(1, astrParentIDs);
                 rs = stmt.executeQuery();
                 while (rs.next()) {
                    lblRet = Boolean.TRUE;
                 }
               stmt.close();
               rs.close();
               poolmgr.releaseConnection(m_strConnName, lconn);
               return lblRet;
               
              } catch (HYAJDBCException ejdbcExcep) {
                  try {
                     poolmgr.releaseConnection(m_strConnName, lconn);
                  } catch (HYAJDBCException ejdbcExcep2) {
                  throw new HYAReposException(200, 
                                  2, false, ejdbcExcep2.getMessage(), ejdbcExcep2);
                 }
                throw new HYAReposException(200, 
                              2, false, ejdbcExcep.getMessage(), ejdbcExcep);
               } catch(java.sql.SQLException sqlExcep) {
                   try {
                      poolmgr.releaseConnection(m_strConnName, lconn);
                   } catch(HYAJDBCException ejdbcExcep2) {
                        throw new HYAReposException(200, 
                                      2, false,ejdbcExcep2.getMessage(), 
                                      ejdbcExcep2);
                   }
                    throw new HYAReposException(200, 
                                2, false, sqlExcep.getMessage(), sqlExcep);
              }catch(java.lang.Throwable e) {
                 try {
                   poolmgr.releaseConnection(m_strConnName, lconn);
                  } catch(HYAJDBCException ejdbcExcep2) {
                      throw new HYAReposException(200, 
                                      2, false,ejdbcExcep2.getMessage(),ejdbcExcep2);
                  
                   }
                  throw new HYAReposException(200, 
                      2, false, e.getMessage(),e);
                  
              }
    }


}
