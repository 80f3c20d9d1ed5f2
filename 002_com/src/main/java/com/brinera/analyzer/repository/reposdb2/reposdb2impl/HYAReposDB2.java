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

import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.repository.common.HYAReposReportType;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPADMGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPGen;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.adm.HYAOLAPADMGen;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.util.Date;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import java.sql.Types;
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
   protected volatile IHYASecProvider  m_cssProvider = null;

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
      lconn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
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
        stmt.close();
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
        // Roll back, and release the connection if taken here (an outside one is released by its caller)
        if (lconn != null) { try { lconn.rollback(); lconn.setAutoCommit(true); } catch (java.sql.SQLException re) { } }
        if (aconnOutside == null) poolmgr.releaseConnection(m_strConnName, lconn);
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
        // Release the connection if taken here (an outside one is released by its caller)
        if (aconnOutside == null) poolmgr.releaseConnection(m_strConnName, lconn);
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
        // Roll back, and release the connection if taken here (an outside one is released by its caller)
        if (lconn != null) { try { lconn.rollback(); lconn.setAutoCommit(true); } catch (java.sql.SQLException re) { } }
        if (aconnOutside == null) poolmgr.releaseConnection(m_strConnName, lconn);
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
        // Roll back, and release the connection if taken here (an outside one is released by its caller)
        if (lconn != null) { try { lconn.rollback(); lconn.setAutoCommit(true); } catch (java.sql.SQLException re) { } }
        if (aconnOutside == null) poolmgr.releaseConnection(m_strConnName, lconn);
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
        // Release the connection if taken here (an outside one is released by its caller)
        if (aconnOutside == null) poolmgr.releaseConnection(m_strConnName, lconn);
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
        // Roll back, and release the connection if taken here (an outside one is released by its caller)
        if (lconn != null) { try { lconn.rollback(); lconn.setAutoCommit(true); } catch (java.sql.SQLException re) { } }
        if (aconnOutside == null) poolmgr.releaseConnection(m_strConnName, lconn);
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


	/**
	 * Converts a numeric ID into its SQL literal form.
	 */
	private static String toSQLInteger(String id) throws HYAReposException {
		try {
			// Trimming then parsing means only a plain decimal number ever reaches the SQL text.
			// For example " 042 " becomes "42", and "4a" is rejected.
			return String.valueOf(Long.parseLong(id.trim()));
		} catch (RuntimeException e) {
			// A null ID raises NullPointerException and a bad number raises NumberFormatException.
			// Both are RuntimeExceptions, so both come out as HYAReposException.
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
	}


	/**
	 * Converts a comma-separated list of numeric IDs into its SQL literal form.
	 */
	private static String toSQLIntegerList(String ids) throws HYAReposException {
		// The limit of -1 keeps trailing empty parts. So "1,2," fails on its empty last part
		// instead of dropping it, and "" fails as a single empty part. "3, 17" becomes "3,17".
		String[] parts = ids.split(",", -1);
		StringBuffer list = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) list.append(",");
			list.append(toSQLInteger(parts[i]));
		}
		return list.toString();
	}


	/**
	 * @param reportName
	 * @param groupName
	 * @return com.brinera.analyzer.repository.common.HYAReposReportID
	 */
	public HYAReposReportID getReportID(String reportName, String groupName)
			throws HYAReposException {

		String strSQL = null;

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;

		HYAReposReportID reposReportID = null;

		try {
			// Quotes are doubled because both names are written into the SQL as quoted literals.
			RE reg = new RE("'");

			// Escape single quotes for the SQL literals.
			groupName = reg.subst(groupName, "''", RE.REPLACE_ALL);

			reportName = reg.subst(reportName, "''", RE.REPLACE_ALL);

			// UPPER on both sides makes the name match case-insensitive, so "Sales" matches
			// "SALES".
			strSQL = (new StringBuffer())
					.append(
							"SELECT r.RPTID, rg.RPTGRPID FROM tblReports r, tblParentChild p, tblReportGroups rg WHERE ((p.ObjID = r.RptID) AND (p.ParentID = rg.RPTGRPID)) AND UPPER(rg.Name) = UPPER('")
					.append(groupName).append("') AND UPPER(r.Name) = UPPER('").append(reportName).append(
							"')")
					.toString();
			connection = poolmgr.getConnection(m_strConnName);
			statement = connection.createStatement();
			resultSet = statement.executeQuery(strSQL);
			// Only the first row is used, and the result stays null when nothing matches. With no
			// ORDER BY, the database decides which of several matches comes first.
			if (resultSet.next()) {
				reposReportID = new HYAReposReportID();
				reposReportID.setReposReportID(new Integer(resultSet.getInt("RPTID")));

				reposReportID.setReposGroupID(new Integer(resultSet.getInt("RPTGRPID")));
			}
			statement.close();
			resultSet.close();
			poolmgr.releaseConnection(m_strConnName, connection);
			return reposReportID;
		} catch (HYAJDBCException e) {
			// The connection is released before rethrowing. If the release itself fails, that
			// failure's message is thrown instead of the original one.
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		} catch (SQLException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		}
	}


	/**
	 * Retrieves a listing of all the reports.
	 * 
	 * @param user
	 *            java.lang.String
	 * @return java.util.LinkedList
	 */
	public LinkedList getAllReports(String user) throws RemoteException {

		LinkedList reportCollection = new LinkedList();
		HYAReposDB2Report report = new HYAReposDB2Report();

		// Listing every report takes the Super permission, checked against group "0" rather than a
		// real group.
		if (!this.authenticateReportGroupAccess(user, "0", m_intSuper)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("not super user to list reports"));

		}

		this.executeSelect(
				"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReports r, tblReportType rt WHERE (r.RTID = rt.RTID)",
				report,
				reportCollection);
		return reportCollection;
	}


	/**
	 * Retrieves a list of all of the reports. It is ok if filterID is null.
	 * 
	 * @param user
	 *            java.lang.String
	 * @param groupID
	 *            java.lang.String
	 * @param filterID
	 *            java.lang.String
	 * @return java.util.LinkedList
	 */
	public LinkedList getReports(String user, String groupID, String filterID)
			throws RemoteException {
		// The filterID is currently ignored.
		filterID = (filterID == null) ? "0" : filterID;
		LinkedList reportCollection = new LinkedList();
		HYAReposDB2Report report = new HYAReposDB2Report();

		// The permission check runs on the raw groupID. Only afterwards does toSQLInteger reject a
		// non-numeric value.
		if (!this.authenticateReportGroupAccess(user, groupID, m_intGet)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U or UG cannot list repots"));

		}

		// Build the SQL string for the query.
		String sqlStmt = (new StringBuffer())
				.append(
						"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReportGroups rg, tblReports r, tblReportType rt, tblParentChild pc WHERE ((r.RTID = rt.RTID) AND (r.RptID = pc.ObjID AND rg.RptGrpID = pc.ParentID)) AND rg.RptGrpID = ")
				.append(toSQLInteger(groupID)).toString();

		this.executeSelect(sqlStmt, report, reportCollection);
		return reportCollection;
	}


	/**
	 * 
	 * @param user
	 *            java.lang.String
	 * @param reportID
	 *            java.lang.String
	 * @return com.brinera.analyzer.repository.common.HYAReposReport
	 */
	public HYAReposReport getReport(String user, String reportID)
			throws RemoteException {

		HYAReposDB2Report db2report = null;
		HYAReposDB2ReportState db2Report = null;

		// A Get check on the report itself. deleteReport also relies on this check through its
		// call to getReport.
		if (!this.authenticateReportAccess(user, reportID, m_intGet)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U or UG cannot retrieve reports"));

		}

		db2report = new HYAReposDB2Report();
		db2Report = db2report.getState();

		String sqlStmt = (new StringBuffer())
				.append(
						"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReports r, tblReportType rt WHERE (r.RTID = rt.RTID) AND r.RptID = ")
				.append(toSQLInteger(reportID)).toString();

		// Null means no report row with this ID.
		if (!this.executeSelect(sqlStmt, db2report)) {
			return null;
		}

		// The state row is found through the RSID just loaded from the report row, so this query
		// must follow the first one.
		sqlStmt = (new StringBuffer())
				.append("SELECT RSID, State FROM tblReportState WHERE RSID = ")
				.append(db2report.getReportStateID())
				.toString();

		// Null also when the report exists but its state row does not.
		if (!this.executeSelect(sqlStmt, db2Report)) {
			return null;
		}

		// Populate with the links to string property lists.
		this.getObjLinkList(user, reportID, db2report.getObjectLinkList());

		// Hands back a clone of the populated object rather than db2report itself.
		return (HYAReposReport) db2report.clone();

	}


	/**
	 * Adds a new report.
	 * 
	 * @param user
	 *            java.lang.String
	 * @param reposObjID
	 *            java.lang.String
	 * @param reposGroupID
	 *            java.lang.String
	 * @param iReport
	 *            com.brinera.analyzer.repository.common.HYAReposReport
	 * @return java.lang.String
	 */
	public String addReport(String user, String reposObjID, String reposGroupID,
			HYAReposReport iReport) throws RemoteException {

		Connection connection = null;

		HYAReposDB2Report db2Report = new HYAReposDB2Report();
		db2Report.copy(iReport);

		HYAReposPrepStmt reportPrepStmt = null;
		HYAReposPrepStmt objPrepStmt = null;

		HYAReposObjMapping oCLink = null;

		Vector preparedStmtVector = new Vector();

		String newReportID = null;

		HYAReposDB2ReportState db2ReportState = null;

		// **Permission property ID for the report creator.
		String creatorID = m_ISecProps.getSecObjInstPermPropertyID("Creator");

		// **Set ObjType -- REPORT.
		String objectType = "5";

		try {
			// Adding needs two permissions: Update on the target group, and Add checked against
			// report "0".
			if (!this.authenticateReportGroupAccess(user, reposGroupID, m_intUpdate)) {
				throw new HYAReposAuthenException(1,
						2,
						false,
						res.getString("U cannot add rpt to rptgrp"));

			}
			if (!this.authenticateReportAccess(user, "0", m_intAdd)) {
				throw new HYAReposAuthenException(1,
						2,
						false,
						res.getString("U cannot creat rpt"));
			}

			// **Get connection on a transaction basis.
			connection = poolmgr.getConnection(m_strConnName);
			connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			// With auto-commit off, all inserts below run on this one connection. Only the last
			// executeInsert call passes true.
			connection.setAutoCommit(false);

			// ** start by inserting the report's state information
			db2ReportState = db2Report.getState();
			// The state row goes in first. Its generated ID becomes the new report's RSID, so the
			// report insert cannot come before it.
			reportPrepStmt = new HYAReposPrepStmt();
			String strSQL = "INSERT INTO tblReportState (State) VALUES (?)";
			reportPrepStmt.setSQLStmt(strSQL);
			reportPrepStmt.setReposObjType("AUTO_ID");

			reportPrepStmt.setReposObj(db2ReportState);
			preparedStmtVector.add(reportPrepStmt);
			int intTemp = executeInsert(preparedStmtVector, connection, false);
			// At this point newReportID holds the state ID. It is overwritten with the report ID
			// below.
			newReportID = String.valueOf(intTemp);
			preparedStmtVector.clear();
			db2Report.setReportStateID(new Integer(newReportID));

			// ** now do the report we're actually adding***
			strSQL = "INSERT INTO tblReports (Name, ReportProps, RTID, RSID, RptID) VALUES (?, ?, ?, ?, ?)";

			reportPrepStmt = new HYAReposPrepStmt();
			reportPrepStmt.setSQLStmt(strSQL);

			reportPrepStmt.setReposObjType(objectType);
			reportPrepStmt.setReposObj(db2Report);
			preparedStmtVector.add(reportPrepStmt);
			intTemp = executeInsert(preparedStmtVector, connection, false);
			// From here on newReportID is the report's ID. The group link, the creator link and
			// the return value all use it.
			newReportID = String.valueOf(intTemp);
			preparedStmtVector.clear();

			// ** insert report parent/child link
			objPrepStmt = new HYAReposPrepStmt();
			oCLink = new HYAReposObjMapping();
			// The report is linked to reposGroupID, which passed the Update check above.
			oCLink.addViewToViewGrpLink(newReportID, reposGroupID);
			objPrepStmt.setReposObjType("NO_ID");
			objPrepStmt.setSQLStmt(oCLink.getSQL());
			objPrepStmt.setReposObj(oCLink);
			preparedStmtVector.add(objPrepStmt);

			// *** insert security for creator of report
			objPrepStmt = new HYAReposPrepStmt();
			oCLink = new HYAReposObjMapping();
			// The creator gets the "Creator" permission property on the new report, recorded
			// against reposObjID.
			oCLink.insertObjLink(newReportID, reposObjID, creatorID, null);
			objPrepStmt.setSQLStmt(oCLink.getSQL());
			objPrepStmt.setReposObjType("NO_ID");
			objPrepStmt.setReposObj(oCLink);
			preparedStmtVector.add(objPrepStmt);

			// The group link and the creator link are sent together in one call, the only one
			// passing true.
			intTemp = executeInsert(preparedStmtVector, connection, true);

		} catch (HYAClassCreateException clsExp) {
			// The connection is released and the cause rethrown as HYAReposException, with the
			// same release handling as in getReportID.
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException excp) {
				throw new HYAReposException(200,
						2,
						false,
						excp.getMessage());
			}
			String msg = clsExp.getMessage();
			throw new HYAReposException(200,
					2,
					false,
					msg);
		} catch (HYAJDBCException jdbcExp) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException excp) {
				throw new HYAReposException(200,
						2,
						false,
						excp.getMessage());
			}
			String msg = jdbcExp.getMessage();
			throw new HYAReposException(200,
					2,
					false,
					msg);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		}

		// Returns the ID of the report row, not the state row.
		return newReportID;
	}


	/**
	 * Update a report and all its associated information.
	 * 
	 * @param user
	 *            java.lang.String
	 * @param iReport
	 *            com.brinera.analyzer.repository.common.HYAReposReport
	 * @return java.lang.Boolean
	 */
	public Boolean updateReport(String user, HYAReposReport iReport)
			throws RemoteException {

		Vector preparedStmtVector = new Vector();

		HYAReposPrepStmt reportPrepStmt = new HYAReposPrepStmt();

		HYAReposDB2Report db2Report = new HYAReposDB2Report();
		db2Report.copy(iReport);

		String strSQL = null;
		String objectType = null;

		// The permission check uses the report ID carried by iReport, so iReport must have one.
		if (!this.authenticateReportAccess(user, db2Report.getReportID().toString(), m_intUpdate)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U cannot update rpt"));
		}

		// Set ObjType.
		objectType = "5";

		int numUpdated = 0;

		// If there is a report state object then update the report state
		// information.
		HYAReposDB2ReportState reportState = db2Report.getState();

		// The state is written only when iReport carries one. The subquery finds it through the
		// report's current RSID.
		if (reportState != null) {
			// Create the update statement for updating the report state
			// information.

			strSQL = (new StringBuffer())
					.append(
							"UPDATE tblReportState SET State = ? WHERE RSID IN(SELECT RSID FROM tblReports WHERE RptID = ")
					.append(db2Report.getReportID().toString()).append(")").toString();

			reportPrepStmt.setSQLStmt(strSQL);
			reportPrepStmt.setReposObjType(objectType);
			reportPrepStmt.setReposObj(reportState);
			preparedStmtVector.add(reportPrepStmt);
		}

		reportPrepStmt = new HYAReposPrepStmt();

		// Create the update statement for updating the report information.
		strSQL = (new StringBuffer())
				.append(
						"UPDATE tblReports SET Name = ?, ReportProps = ?, RTID = ? WHERE RptID = ")
				.append(db2Report.getReportID().toString()).toString();

		// The UPDATE sets only Name, ReportProps and RTID, so the report's RSID is left as it is
		// in the table.
		db2Report.setReportStateID(0);
		reportPrepStmt.setSQLStmt(strSQL);
		reportPrepStmt.setReposObjType(objectType);
		reportPrepStmt.setReposObj(db2Report);
		preparedStmtVector.add(reportPrepStmt);

		// FALSE when executeUpdate reports zero rows, for example when no report has this ID.
		if ((numUpdated = this.executeUpdate(preparedStmtVector)) > 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}


	/**
	 * Deletes a report and all its associated information.
	 * 
	 * @param user
	 *            java.lang.String
	 * @param reportID
	 *            java.lang.String
	 * @return java.lang.Boolean
	 */
	public Boolean deleteReport(String user, String reportID)
			throws RemoteException {

		Connection aConnection = null;

		// Check permissions first.
		if (!this.authenticateReportAccess(user, reportID, m_intDelete)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U cannot delete rpt"));
		}

		// getReport runs its own Get check, so deleting needs both Delete and Get on the report.
		return this.deleteReport(user, this.getReport(user, reportID), aConnection, true);
	}


	/**
	 * Deletes the report, its state, its parent/child link, its object links
	 * and its object entry.
	 * 
	 * @param user
	 *            java.lang.String
	 * @param iReport
	 *            com.brinera.analyzer.repository.common.HYAReposReport
	 * @param dbTransCon
	 *            java.sql.Connection
	 * @param AutoCommit
	 *            boolean
	 * @return java.lang.Boolean
	 */
	protected Boolean deleteReport(String user, HYAReposReport iReport, Connection dbTransCon,
			boolean AutoCommit) throws RemoteException {

		// iReport must carry both its report ID and its state ID. Each one feeds a DELETE below.
		Vector preparedStmtVector = new Vector();
		HYAReposPrepStmt reportPrepStmt = new HYAReposPrepStmt();

		// **Create the delete statement for the actual report
		String strSQL = (new StringBuffer()).append("DELETE FROM tblReports WHERE RptID = ")
				.append(iReport.getReportID().toString()).toString();
		reportPrepStmt.setSQLStmt(strSQL);
		preparedStmtVector.add(reportPrepStmt);

		// **Create the delete statement for the report state.
		reportPrepStmt = new HYAReposPrepStmt();
		strSQL = (new StringBuffer()).append("DELETE FROM tblReportState WHERE RSID = ")
				.append(iReport.getReportStateID().toString()).toString();
		reportPrepStmt.setSQLStmt(strSQL);
		preparedStmtVector.add(reportPrepStmt);

		// **Create the delete statement for the parent/child relationship.
		reportPrepStmt = new HYAReposPrepStmt();
		strSQL = new StringBuffer().append("DELETE FROM tblParentChild WHERE objID = ").append(
				iReport.getReportID().toString()).toString();
		reportPrepStmt.setSQLStmt(strSQL);
		preparedStmtVector.add(reportPrepStmt);

		// **Create the delete statement for the objectlinks.
		reportPrepStmt = new HYAReposPrepStmt();
		strSQL = new StringBuffer().append("DELETE FROM tblObjLinks WHERE objID = ").append(
				iReport.getReportID().toString()).toString();
		reportPrepStmt.setSQLStmt(strSQL);
		preparedStmtVector.add(reportPrepStmt);

		// **Create the delete statement for the object entry.
		reportPrepStmt = new HYAReposPrepStmt();
		strSQL = new StringBuffer().append("DELETE FROM tblObjects WHERE objID = ").append(
				iReport.getReportID().toString()).toString();
		reportPrepStmt.setSQLStmt(strSQL);
		preparedStmtVector.add(reportPrepStmt);

		// **Delete the entries in the vector, and return a boolean success/fail.
		return new Boolean(this.executeDelete(preparedStmtVector, dbTransCon, AutoCommit));
	}


	/**
	 * Retrieve all report types.
	 * 
	 * @param user
	 *            java.lang.String
	 * @return java.util.LinkedList
	 */
	public LinkedList getReportTypes(String user) throws RemoteException {

		LinkedList theList = new LinkedList();

		this.executeSelect("SELECT RTID, Descrip, Icon FROM tblReportType",
				new HYAReposDB2ReportType(),
				theList);
		return theList;
	}


	/**
	 * @param user
	 *            java.lang.String
	 * @param type
	 *            java.lang.String
	 * @return com.brinera.analyzer.repository.common.HYAReposReportType
	 */
	public HYAReposReportType getReportType(String user, String type)
			throws RemoteException {

		String sqlStmt = null;
		HYAReposDB2ReportType theReportType = null;

		// Build the SQL string for the query.
		sqlStmt = (new StringBuffer()).append("SELECT RTID, Descrip, Icon FROM tblReportType WHERE RTID = ")
				.append(toSQLInteger(type)).toString();

		theReportType = new HYAReposDB2ReportType();

		// Null when no type has this RTID.
		if (!this.executeSelect(sqlStmt, theReportType)) return null;

		return (HYAReposReportType) theReportType.clone();
	}


	/**
	 * @param user
	 *            java.lang.String
	 * @param iReportType
	 *            com.brinera.analyzer.repository.common.HYAReposReportType
	 * @return java.lang.String - the id for the newly inserted reporttype
	 */
	public String addReportType(String user, HYAReposReportType iReportType)
			throws RemoteException {

		HYAReposDB2ReportType db2ReportType = new HYAReposDB2ReportType();
		db2ReportType.copy(iReportType);
		Connection dbTransCon = null;
		Vector preparedStmtVector = new Vector();

		HYAReposPrepStmt rptTypePrepStmt = new HYAReposPrepStmt();
		rptTypePrepStmt
				.setSQLStmt("INSERT INTO tblReportType (RTID, Descrip, Icon ) VALUES (?, ?, ?)");
		// RTID is one of the inserted values, so the statement is marked NO_ID rather than AUTO_ID
		// as for tblReportState.
		rptTypePrepStmt.setReposObjType("NO_ID");
		rptTypePrepStmt.setReposObj(db2ReportType);
		preparedStmtVector.add(rptTypePrepStmt);

		// Returns whatever executeInsert returns, as text.
		return new Integer(executeInsert(preparedStmtVector, dbTransCon, true)).toString();
	}


	/**
	 * @param user
	 *            java.lang.String
	 * @param iReportType
	 *            com.brinera.analyzer.repository.common.HYAReposReportType
	 * @return java.lang.Boolean
	 */
	public Boolean updateReportType(String user, HYAReposReportType iReportType)
			throws RemoteException {

		HYAReposDB2ReportType db2ReportType = new HYAReposDB2ReportType();
		db2ReportType.copy(iReportType);
		Vector preparedStmtVector = new Vector();
		HYAReposPrepStmt rptTypePrepStmt = new HYAReposPrepStmt();
		String sqlStmt = null;
		Boolean success = Boolean.FALSE;

		// The ID is captured before it is overwritten, because it is needed for the WHERE clause.
		Integer reportTypeID = new Integer(db2ReportType.getReportTypeID());
		// The ID goes into the WHERE clause; only Descrip and Icon are set.
		db2ReportType.setReportTypeID(-1);

		sqlStmt = (new StringBuffer()).append("UPDATE tblReportType SET Descrip = ?, Icon = ? WHERE RTID = ")
				.append(reportTypeID.toString()).toString();

		rptTypePrepStmt.setSQLStmt(sqlStmt);
		rptTypePrepStmt.setReposObj(db2ReportType);
		preparedStmtVector.add(rptTypePrepStmt);

		if (executeUpdate(preparedStmtVector) > 0) success = Boolean.TRUE;
		return success;
	}


	/**
	 * 
	 * @param groupName
	 * @return Boolean
	 */
	public Boolean checkReportGroupNameExist(String groupName) throws RemoteException {

		String strSQL = null;

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;

		Boolean flag = Boolean.FALSE;

		try {

			RE reg = new RE("'");

			// Escape single quotes for the SQL literal.
			groupName = reg.subst(groupName, "''", RE.REPLACE_ALL);

			// Case-insensitive, like getReportID, so "Sales" and "SALES" count as the same name.
			strSQL = (new StringBuffer())
					.append(
							"SELECT rg.name FROM tblReportGroups rg WHERE UPPER(rg.Name) = UPPER('")
					.append(groupName).append("')").toString();

			connection = poolmgr.getConnection(m_strConnName);
			statement = connection.createStatement();
			resultSet = statement.executeQuery(strSQL);
			// Any row at all means the name exists. The loop only drains the result.
			while (resultSet.next()) {
				flag = Boolean.TRUE;
			}
			statement.close();
			resultSet.close();
			poolmgr.releaseConnection(m_strConnName, connection);
			return flag;
		} catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		} catch (SQLException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, connection);
			} catch (HYAJDBCException ex) {
				throw new HYAReposException(200, 2, false, ex.getMessage());
			}
			String msg = e.getMessage();
			throw new HYAReposException(200, 2, false, msg);
		}
	}


	/**
	 * 
	 * @param user
	 * @return LinkedList
	 */
	public LinkedList getAllReportGroups(String user) throws RemoteException {

		LinkedList reportGrpCollection = new LinkedList();
		HYAReposDB2ReportGrp reportGrp = new HYAReposDB2ReportGrp();
		String sqlStmt = null;

		// Listing every group takes the Super permission, checked against "0".
		if (!this.authenticateReportGroupAccess(user, "0", m_intSuper)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U or UG cannot list rptgrps"));

		}
		sqlStmt = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg";
		this.executeSelect(sqlStmt, reportGrp, reportGrpCollection);
		return reportGrpCollection;
	}


	/**
	 * Retrieves the user's & the user's group's report groups
	 * 
	 * @param user
	 * @param user_id
	 * @return LinkedList
	 */
	public LinkedList getAllReportGroupsForUser(String user, String user_id)
			throws RemoteException {
		String sqlStmt = null, strUserGrps = null;
		HYAReposDB2ReportGrp reportGrp = new HYAReposDB2ReportGrp();
		int intPrevGrpID = 0;

		// The check runs on user_id before null is replaced by "0".
		if (!this.authenticateReportGroupAccess(user, user_id, m_intGet)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U or UG cannot list rptgrps"));

		}

		if (user_id != null) {
			strUserGrps = getUserGroupsForUserSQL(user_id);
		} else
			user_id = "0";
		// "0" keeps the IN list non-empty when there is no user or no group list. strUserGrps is
		// appended as returned, without toSQLIntegerList.
		if (strUserGrps == null) strUserGrps = "0";
		LinkedList reportGrpCollection = new LinkedList();

		// For user_id "12" and groups "3,4", this gives IN(12,3,4).
		sqlStmt = new StringBuffer().append(
				"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM " +
						"tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) " +
						"AND (ol.AssignedToID IN(").append(toSQLIntegerList(user_id)).append(",").append(strUserGrps)
				.append(")) ").append("ORDER BY rg.RptGrpID").toString();

		this.executeSelect(sqlStmt, reportGrp, reportGrpCollection);

		// A group assigned to both the user and one of the user's groups comes back twice. ORDER
		// BY RptGrpID puts such rows next to each other, so checking only the previous ID is
		// enough: IDs 3, 3, 5 become 3, 5.
		for (Iterator iter = reportGrpCollection.iterator(); iter.hasNext();) {
			HYAReposReportGrp reportGroup = (HYAReposReportGrp) iter.next();
			if (intPrevGrpID != reportGroup.getReportGroupID().intValue())
				intPrevGrpID = reportGroup.getReportGroupID().intValue();
			// If two groups are the same, (e.g. user + group) remove the
			// duplicate
			else
				iter.remove();
		}

		return reportGrpCollection;
	}


	/**
	 * Retrieves the report groups assigned to the given user or user group.
	 * 
	 * @param user
	 * @param user_gr_id
	 * @return LinkedList
	 */
	public LinkedList getReportGroupsForUserOrGroup(String user, String user_gr_id)
			throws RemoteException {
		String sqlStmt = null;
		HYAReposDB2ReportGrp reportGrp = new HYAReposDB2ReportGrp();
		int intPrevGrpID = 0;
		// Null becomes "0" before the permission check and before the ID goes into the IN list.
		if (user_gr_id == null) user_gr_id = "0";
		if (!this.authenticateReportGroupAccess(user, user_gr_id, m_intGet)) {
			throw new HYAReposAuthenException(1,
					2,
					false,
					res.getString("U or UG cannot list rptgrps"));

		}

		LinkedList reportGrpCollection = new LinkedList();

		sqlStmt = new StringBuffer().append(
				"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM "
						+ "tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) "
						+ "AND (ol.AssignedToID IN(").append(toSQLIntegerList(user_gr_id)).append(")) ").append(
				"ORDER BY rg.RptGrpID").toString();

		this.executeSelect(sqlStmt, reportGrp, reportGrpCollection);

		// The same adjacent-duplicate removal as in getAllReportGroupsForUser. It relies on the
		// ORDER BY.
		for (Iterator iter = reportGrpCollection.iterator(); iter.hasNext();) {
			HYAReposReportGrp reportGroup = (HYAReposReportGrp) iter.next();
			if (intPrevGrpID != reportGroup.getReportGroupID().intValue())
				intPrevGrpID = reportGroup.getReportGroupID().intValue();
			// If two groups are the same, (e.g. user + group) remove the
			// duplicate
			else
				iter.remove();
		}

		return reportGrpCollection;
	}


	/**
	 * Get Report groups visible to the supplied User or User group.
	 * 
	 * @param strUsersLoginId User LoginId
	 * @param strUserGrpId UserGroup ID
	 * @return a List of Report Group objects
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public LinkedList getReportGroupsForUsersGroups (String strUsersLoginId, String strUserGrpId) throws RemoteException{
		
		String          sql = null;
		LinkedList      lstRptGrps = null;
		HYAReposDB2ReportGrp reportGroup = new HYAReposDB2ReportGrp();
		String     strUserGroupsListForUser = null;
		
//		   User/Group has Read (2) Permission to Report	 	
				//Test for User-based access permissions
		if(!authenticateReportGroupAccess(strUsersLoginId, strUserGrpId, m_intGet))
			{
				throw new HYAReposAuthenException(1,2,false, res.getString("U or UG cannot list rptgrps"));
			}	
				
				if(strUserGrpId == null)
		{
			strUserGroupsListForUser = null;
		}
		else
		{
			strUserGroupsListForUser = getUserGroupsForUserSQL(strUserGrpId); // get all groups where user is a member
		}
		
		if(strUserGroupsListForUser == null)
		{
			strUserGroupsListForUser = "0";
		}
		
		lstRptGrps = new LinkedList();
		
		sql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture " + 
			"FROM tblReportGroups rg, tblObjLinks ol " +
			"WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(" + strUserGroupsListForUser + ")) " + 
			"ORDER BY rg.RptGrpID" ;
		
		executeSelect(sql, reportGroup, lstRptGrps);
		
		//rows are ordered by report group id, so duplicates are adjacent
		Iterator list = lstRptGrps.iterator();
		HYAReposReportGrp rptGrp;
		
		int intTemp = 0;
		
		// remove duplicate report groups
		while(list.hasNext())
		{
			rptGrp = (HYAReposReportGrp) list.next();
			if(intTemp == rptGrp.getReportGroupID())
			{
				list.remove();
			}
			else
			{
				intTemp = rptGrp.getReportGroupID().intValue();
			}
		}
		return lstRptGrps;
	}

	
	/**
	 * Get the report group with the supplied id.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param intReportGrpID Report group ID
	 * @return a ReportGroup object
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public HYAReposReportGrp getReportGroup (String strUsersLoginId, String intReportGrpID) throws RemoteException {
		
		String     sql = null;
		HYAReposDB2ReportGrp	rptGrp = null;
		
	//	   User/Group has Read (2) Permission to Report	 	
				//Test for User-based access permissions
			if(!authenticateReportGroupAccess(strUsersLoginId, intReportGrpID, m_intGet))
			{
				throw new HYAReposAuthenException(1,2,false, res.getString("U cannot retrieve rptgrp"));
			}

		rptGrp = new HYAReposDB2ReportGrp();
		sql = "SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg" + 
					"\tWHERE rg.RptGrpID = " + toSQLInteger(intReportGrpID);
		if(executeSelect(sql, rptGrp))
		{
			//Get object links, if any
			getObjLinkList(strUsersLoginId, intReportGrpID, rptGrp.getObjectLinkList());
			return(HYAReposReportGrp)rptGrp.clone();
		}
		
		return null;
	}

	
	/**
	 * Add Report group with supplied Report Group, Object Link, Assigned to pairs.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param strAssgndToID User or group the new report group is assigned to
	 * @param reportGroup New report group to add.
	 * @return the new RptGroupID
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public String addReportGroup(String strUsersLoginId, String strAssgndToID, HYAReposReportGrp reportGroup) throws RemoteException {
		
		Connection conn = null;
		
		String			intRptGrpID = null;
		int intCorp = 0;
		
		Vector   vPrepStmts = new Vector();
		HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		HYAReposPrepStmt prepStmt2 = new HYAReposPrepStmt();

		HYAReposDB2ReportGrp reportgrp = new HYAReposDB2ReportGrp();
		reportgrp.Copy(reportGroup);
		String strObjPermID = null;
		
		String strObjType = "3" ; // fixed value for report groups
		
		strObjPermID = m_ISecProps.getSecObjInstPermPropertyID( "Creator" );
		
		//   User/Group has Add (1) Permission to Report Groups	 	
				//Test for User-based access permissions
		try
		{
			if(!authenticateReportGroupAccess(strUsersLoginId, "0" , m_intAdd))
			{
				throw new HYAReposAuthenException(1,2,false, res.getString("U cannot create rptgrp"));
			}
			
			conn = poolmgr.getConnection(m_strConnName);
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			//autocommit OFF
			conn.setAutoCommit(false);
		
			
			if (reportgrp.getCorporate())
			{
				intCorp = 1;
			}
			else
			{
				intCorp = 0;
			}
			
			//insert the report group
			prepStmt.setSQLStmt("INSERT INTO tblReportGroups (Name, Corporate, Picture, RptGrpID) VALUES (?, CHR(" + intCorp + "), ?, ?)");
			prepStmt.setReposObjType(strObjType);
			prepStmt.setReposObj(reportgrp);
			vPrepStmts.add(prepStmt);

			intRptGrpID = String.valueOf(executeInsert(vPrepStmts, conn, false));
			vPrepStmts.clear();	
			
			String strObjLinkID = null;
			
			//link the new report group to the assignee
			prepStmt2 = new HYAReposPrepStmt();
			HYAReposObjMapping objMapping = new HYAReposObjMapping();
			objMapping.insertObjLink (intRptGrpID, strAssgndToID, strObjPermID,strObjLinkID);
			prepStmt2.setSQLStmt( objMapping.getSQL() );
			prepStmt2.setReposObjType( "NO_ID" );
			prepStmt2.setReposObj( objMapping );
			vPrepStmts.add( prepStmt2 );
			
			executeInsert(vPrepStmts, conn, true);
		
			return intRptGrpID;		
		}
		//Search Exceptions
		catch (HYAClassCreateException cc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rc)
			{
				throw new HYAReposException(200,2,false, rc.getMessage());
			}
			
			String message = cc.getMessage();
			throw new HYAReposException(200,2,false, message);
		}
		catch (HYAJDBCException rc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rex)
			{
				throw new HYAReposException(200,2,false, rex.getMessage());
			}
			
			String message = rc.getMessage();		
			throw new HYAReposException(200,2,false, message);
		}
		catch (Exception e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rex)
			{
				throw new HYAReposException(200,2,false, rex.getMessage());
			}
			
			String message = e.getMessage();		
			throw new HYAReposException(200,2,false, message);
		}
	
	}

	
	/**
	 * Update Report group with supplied ReportGroup Object
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param reportGroup Report group holding the new values
	 * @return TRUE if a row was updated
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public Boolean updateReportGroup(String strUsersLoginId, HYAReposReportGrp reportGroup) throws RemoteException {
		

		Vector   vPrepStmts = new Vector();
		HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();

		HYAReposDB2ReportGrp reportgrp = new HYAReposDB2ReportGrp();
		reportgrp.Copy(reportGroup);
		
		Boolean retObj = Boolean.FALSE;
	//	   User/Group has Update (3) Permission to Report Groups
			//Test for User-based access permissions
		if(!authenticateReportGroupAccess(strUsersLoginId, reportGroup.getReportGroupID().toString() , m_intUpdate))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot update rptgrp"));
		}			

		int intCorp =0;
		if (reportGroup.getCorporate())
		{
			intCorp = 1;
		}
		else
		{
			intCorp = 0;
		}

		//set up update prepared statement
		prepStmt.setSQLStmt("UPDATE tblReportGroups SET Name = ?, " + "Corporate = CHR(" + intCorp + "), " + "Picture = ? " 
		+ "WHERE " + "RptGrpID = " + reportgrp.getReportGroupID() );
		prepStmt.setReposObj(reportgrp);
		
		// put update in a collection because thats the way executeUpdate works.
		vPrepStmts.add(prepStmt);
		
		int intUpdCount = executeUpdate(vPrepStmts);	

		if(intUpdCount>0)
			retObj = Boolean.TRUE;

		return retObj;		
	}


	/**
	 * Delete report group members and the report group.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param strReportGrpID Report group ID
	 * @param strUserGroupsListForUser Passed on to getReports
	 * @return TRUE if the delete succeeded
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public Boolean deleteReportGroup(String strUsersLoginId, String strReportGrpID, String strUserGroupsListForUser) throws RemoteException {
		
		Connection conn = null;
		
		Boolean retObj = Boolean.FALSE;
		
		Vector   vPrepStmts = new Vector();
		
		HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		
		// User/Group has Remove (4) Permission to Report Groups
		//Test for User-based access permissions
		try
		{
			if(!authenticateReportGroupAccess(strUsersLoginId, strReportGrpID, m_intDelete))
			{
				throw new HYAReposAuthenException(1,2,false, res.getString("U or UG cannot delete rptgrp"));
			}

		    LinkedList lstRpts = getReports(strUsersLoginId, strReportGrpID, strUserGroupsListForUser);
			conn = poolmgr.getConnection(m_strConnName);
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			//autocommit OFF
			conn.setAutoCommit(false);

			HYAReposReport report;
			for(Iterator iRpts = lstRpts.iterator();iRpts.hasNext();)
			{
				report = (HYAReposReport)iRpts.next();
				deleteReport(strUsersLoginId, report, conn, false);
			}

			prepStmt.setSQLStmt("DELETE FROM tblReportGroups WHERE RptGrpID = " + strReportGrpID);
			vPrepStmts.add(prepStmt);
			
			prepStmt = new HYAReposPrepStmt();
			prepStmt.setSQLStmt("DELETE FROM tblParentChild WHERE ParentID = " + strReportGrpID);
			vPrepStmts.add(prepStmt);
			
			//delete from tblObjLinks
			prepStmt = new HYAReposPrepStmt();
			prepStmt.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = " + strReportGrpID);
			vPrepStmts.add(prepStmt);
			
			//delete from tblObjects
			prepStmt = new HYAReposPrepStmt();
			prepStmt.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = " + strReportGrpID);
			vPrepStmts.add(prepStmt);
			
			retObj = new Boolean(executeDelete(vPrepStmts, conn, true));
			return retObj;
		}
		//Search Exceptions
		catch (SQLException se)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rc)
			{
				throw new HYAReposException(200,2,false, rc.getMessage());
			}
			
			String message = se.getMessage();
			throw new HYAReposException(200,2,false, message);
		}
		catch (HYAClassCreateException cc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rc)
			{
				throw new HYAReposException(200,2,false, rc.getMessage());
			}
			
			String message = cc.getMessage();
			throw new HYAReposException(200,2,false, message);
		}
		catch (HYAJDBCException rc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rex)
			{
				throw new HYAReposException(200,2,false, rex.getMessage());
			}
			
			String message = rc.getMessage();		
			throw new HYAReposException(200,2,false, message);
		}
		catch (Exception e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rex)
			{
				throw new HYAReposException(200,2,false, rex.getMessage());
			}
			
			String message = e.getMessage();		
			throw new HYAReposException(200,2,false, message);
		}
	}


	/**
	 * Move a report into another report group.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param intReportID The report
	 * @param intNewRptGrpID The new report group
	 * @return TRUE if the report was moved
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public Boolean moveReportToReportGroup(String strUsersLoginId, String intReportID, String intNewRptGrpID) throws RemoteException{
		
		Connection conn = null;

		Vector   vPrepStmts = new Vector();
		HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();

		// User/Group has Add (1) Permission to Report Groups
		//Test for User-based access permissions
		try
		{
			if(!authenticateReportGroupAccess(strUsersLoginId, intNewRptGrpID, m_intAdd))
			{
				throw new HYAReposAuthenException(1,2,false, res.getString("U cannot add rpt ot rptgrp"));
			}	
			conn = poolmgr.getConnection(m_strConnName);
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			//autocommit OFF
			conn.setAutoCommit(false);

		
			prepStmt.setSQLStmt("DELETE FROM tblParentChild WHERE ObjID = " + toSQLInteger(intReportID));
			vPrepStmts.add(prepStmt);
			
			if(executeDelete(vPrepStmts, conn, false))
			{
				vPrepStmts.clear();
				
				//link the report to the new report group
				prepStmt = new HYAReposPrepStmt();
				HYAReposObjMapping objMapping = new HYAReposObjMapping();
				objMapping.addViewToViewGrpLink (intReportID, intNewRptGrpID);
				prepStmt.setReposObjType( "NO_ID" );
				prepStmt.setSQLStmt( objMapping.getSQL() );
				prepStmt.setReposObj( objMapping );

				vPrepStmts.add( prepStmt );
		
				executeInsert(vPrepStmts, conn, true);
				return Boolean.TRUE;
			}
			else
				throw new HYAReposException(200,2,false, res.getString("cannot remove rpt from rptgrp"));
		}
		//Search Exceptions
		catch (HYAClassCreateException cc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rc)
			{
				throw new HYAReposException(200,2,false, rc.getMessage());
			}
			
			String message = cc.getMessage();
			throw new HYAReposException(200,2,false, message);
		}
		catch (HYAJDBCException rc)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rex)
			{
				throw new HYAReposException(200,2,false, rex.getMessage());
			}
			
			String message = rc.getMessage();		
			throw new HYAReposException(200,2,false, message);
		}
		catch (Exception e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException rex)
			{
				throw new HYAReposException(200,2,false, rex.getMessage());
			}
			
			String message = e.getMessage();		
			throw new HYAReposException(200,2,false, message);
		}
	}


	/**
	 * Get list of  Databases visible to the supplied User or Group.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param strUserGrpId User group ID
	 * @return a List of databases
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public LinkedList getAllDatabasesForUser(String strUsersLoginId, String strUserGrpId) throws RemoteException {
		LinkedList databaseList = new LinkedList();
		HYAReposDB2Database database = new HYAReposDB2Database();
		String     sql = null;
		String      strUserGroupsListForUser = null;

		// User/Group has Read (2) Permission to Databases
		//Test for User-based access permissions
		if(!authenticateDatabaseAccess(strUsersLoginId, strUserGrpId, m_intGet))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot list db"));
		}			
		
		if(strUserGrpId != null)
		{
			strUserGroupsListForUser = getUserGroupsForUserSQL( strUserGrpId ); // get all groups where user is a member
			if(strUserGroupsListForUser == null)
			{
				strUserGroupsListForUser = "0";
			}
		}
		else
		{
			strUserGrpId = "0";
		}
		
		sql = 	"SELECT DISTINCT db.DBID, db.Name, '' AS ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
				"FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
				"WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (" + toSQLInteger(strUserGrpId) + ", " + strUserGroupsListForUser + ")";
		executeSelect(sql, database, databaseList);
		
		return databaseList;
	}

	
	/**
	 * Get list of Databases assigned to the supplied User or Group
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param strUserGrpId User group ID
	 * @return a List of databases
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public LinkedList getDatabasesForUserOrGroup(String strUsersLoginId, String strUserGrpId) throws RemoteException {
		LinkedList databaseList = new LinkedList();
		HYAReposDB2Database database = new HYAReposDB2Database();
		String     sql = null;
		// User/Group has Read (2) Permission to Databases
		//Test for User-based access permissions
		if(!authenticateDatabaseAccess(strUsersLoginId, "0", m_intGet))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot list db"));
		}			
		
		if(strUserGrpId == null)
		{
			strUserGrpId = "0";
		}
		
		sql = "SELECT DISTINCT db.DBID, db.Name, '' AS ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
			"FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
			"WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (" + toSQLIntegerList(strUserGrpId) + ")";
		executeSelect(sql, database, databaseList);
		return databaseList;
	}


	
	/**
	 * Get list of databases visible to the supplied User and User's group IDs.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param strUserGrpId User group ID Comma delimited list
	 * @return a List of databases
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public LinkedList getDatabasesForUsersGroups(String strUsersLoginId, String strUserGrpId) throws RemoteException {
		LinkedList databaseList = new LinkedList();
		HYAReposDB2Database database = new HYAReposDB2Database();
		String     sql = null;
		String		strUserGroupsListForUser = null;
		// User/Group has Read (2) Permission to Databases
		//Test for User-based access permissions
		if(!authenticateDatabaseAccess(strUsersLoginId, "0", m_intGet))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot list db"));
		}			
		if(strUserGrpId != null)
		{
			strUserGroupsListForUser = getUserGroupsForUserSQL(strUserGrpId); // get all groups where user is a member
			if(strUserGroupsListForUser == null)
			{
				strUserGroupsListForUser = "0";
			}
		}
		else
		{
			strUserGroupsListForUser = "0";
		}
		sql = 	"SELECT DISTINCT db.DBID, db.Name, '' AS ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
				"FROM tblDatabases db, tblDBType dt, tblObjLinks ol " +
				"WHERE (db.DBTID = dt.DBTID) AND (ol.ObjID = db.DBID) and ol.AssignedToID in (" + strUserGroupsListForUser + ")";
		executeSelect(sql, database, databaseList);
		return databaseList;
	}

		
	/**
	 * Get list of all databases.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @return a List of databases
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public LinkedList getAllDatabases(String strUsersLoginId) throws RemoteException {
		LinkedList databaseList = new LinkedList();
		HYAReposDB2Database database = new HYAReposDB2Database();
		String     sql = null;
		// User/Group has Read (2) Permission to Databases
		//Test for User-based access permissions
		if(!authenticateDatabaseAccess(strUsersLoginId, "0", m_intGet))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot list db"));
		}			
		
		sql = "SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM tblDatabases db, tblDBType dt WHERE (db.DBTID = dt.DBTID)";
		executeSelect(sql, database,databaseList);
		return databaseList;
	}


	/**
	 * Get list of all databases filtered on, Database Type and GlobalDBID
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param strGlobalDBIDs Comma Delimited Global DB Key
	 * @param intDBTypeIDs Comma Delimited Database Type Key
	 * @return a List of databases
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public LinkedList 
		getAllDatabases(String strUsersLoginId, String strGlobalDBIDs, String intDBTypeIDs) throws RemoteException {
		LinkedList databaseList = new LinkedList();
		HYAReposDB2Database database = new HYAReposDB2Database();
		String     sql = null;
		// User/Group has Read (2) Permission to Databases
		//Test for User-based access permissions
		if(!authenticateDatabaseAccess(strUsersLoginId, "0", m_intGet))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot list db"));
		}			
		
		sql = "SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM tblDatabases db, tblDBType dt WHERE (db.DBTID = dt.DBTID)" + 
			"AND db.GlobalDBID IN(" + toSQLIntegerList(strGlobalDBIDs) + ") AND db.DBTID IN(" + toSQLIntegerList(intDBTypeIDs) + ")";
		executeSelect(sql, database, databaseList);
		return databaseList;
	}

	
	/**
	 * Get individual Database object.
	 * 
	 * @param strUsersLoginId User LoginID
	 * @param intDatabaseID Passed on as the first argument of getObjLinkList
	 * @param intReportGrpID Database ID used for the access check and the lookup
	 * @return the database, or null if not found
	 * @exception RemoteException
	 * @see {@link IHYASecStd} StandardSecurityProperties
	 */
	public HYAReposDatabase getDatabase(String strUsersLoginId, String intDatabaseID, String intReportGrpID) throws RemoteException {
		String     sql = null;
		HYAReposDB2Database database;
		// User/Group has Read (2) Permission to Databases
		//Test for User-based access permissions
		if(!authenticateDatabaseAccess(strUsersLoginId, intReportGrpID, m_intGet))
		{
			throw new HYAReposAuthenException(1,2,false, res.getString("U cannot get DB"));
		}
			database = new HYAReposDB2Database();
		
		sql = "SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip " +
				"FROM tblDatabases db, tblDBType dt " +
				"WHERE (db.DBTID = dt.DBTID) AND db.DBID = " +
				toSQLInteger(intReportGrpID);
		if(executeSelect(sql, database))
		{
			//Get object links, if any
			getObjLinkList(intDatabaseID, intReportGrpID, database.getObjectLinkList());
			return(HYAReposDatabase)database.clone();
		}
		
		return null;
	}

    

    /**
     * Adds database information
     *
     * @param   String usrLoginID
     * @param   String assignedToID
     * @param   HYAReposDatabase database information
     * @return  String database insatnce id
     * @exception RemoteException Thrown by all Implementations
     */
    public String addDatabase(String usrLoginID, String assignedToID, HYAReposDatabase reposDB) throws RemoteException {

        HYAReposPrepStmt reposPreparedStmt = null;
        /// Clone this object
        HYAReposDB2Database clnReposDB = new HYAReposDB2Database();
        clnReposDB.copy(reposDB);
        Vector rowofResultSet;
        Connection objConn = null;
        HYASecObjLink reposObjMapping = null;
        String strReposSQL = null;
        String linksPropID = null;
        String uid = null;
        String addObjLinks = m_ISecProps.getSecObjInstPermPropertyID("Creator");
        try {
            if (authenticateDatabaseAccess(usrLoginID, "0", m_intAdd)){
                String strInsertSQL = "INSERT INTO tblDatabases" +
                                "(Name, DBTID, ConnectInfo, MeasureDim, " +
                                "AliasTable, GlobalDBID, DBID) VALUES " +
                                "(?, ?, ?, ?, ?, ?, ?)";
                rowofResultSet = new Vector();

                objConn = poolmgr.getConnection(m_strConnName);
                objConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                objConn.setAutoCommit(false);

                reposPreparedStmt = new HYAReposPrepStmt(); 
                reposPreparedStmt.setSQLStmt(strInsertSQL);
                reposPreparedStmt.setReposObjType("4");
                reposPreparedStmt.setReposObj(clnReposDB);
                rowofResultSet.add(reposPreparedStmt);
                linksPropID = String.valueOf(executeInsert(rowofResultSet,objConn,false));
                rowofResultSet.clear();
                LinkedList objLinkList = clnReposDB.getObjectLinkList();
                /* If no object links have been added then make sure to add the creator */
                if (objLinkList.size() == 0) {
                    reposPreparedStmt = new HYAReposPrepStmt();
                    HYAReposObjMapping objMapping = new HYAReposObjMapping();
                    objMapping.insertObjLink(linksPropID, assignedToID, addObjLinks, uid);
                    strReposSQL = objMapping.getSQL();
                    reposPreparedStmt.setSQLStmt(strReposSQL);
                    reposPreparedStmt.setReposObjType("AUTO_ID");
                    reposPreparedStmt.setReposObj(objMapping);
                    rowofResultSet.add(reposPreparedStmt);
                    executeInsert(rowofResultSet, objConn, true);
                } else {      	
                    boolean blnLinked = false;
                    for (Iterator it = objLinkList.iterator(); it.hasNext(); ) {
                        reposObjMapping = (HYASecObjLink) it.next();
                        if (reposObjMapping.getAssignedToID().equalsIgnoreCase(assignedToID)) {
                            reposObjMapping.setObjectID(linksPropID);
                            reposObjMapping.setInstancePermissionID(m_ISecProps.getSecObjInstPermPropertyID("Creator"));
                            addObjectLink(reposObjMapping, objConn, true);
                            blnLinked = true;
                        }
                    }
                    if (!blnLinked) {
                        objConn.commit();
                        objConn.setAutoCommit(true);
                        poolmgr.releaseConnection(m_strConnName, objConn);
                    }
                }
            }
            else{
            	throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot create DB"));
            }
        } catch (HYAClassCreateException clsCrt) {
            try {
                poolmgr.releaseConnection(m_strConnName, objConn);
            } catch (HYAJDBCException jdbcExcp) {
                throw new HYAReposException(200, 2, false, jdbcExcp.getMessage());
            }
            String strMessage = clsCrt.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        } catch (HYAJDBCException jdbcExcp) {
            try {
                poolmgr.releaseConnection(m_strConnName, objConn);
            } catch (HYAJDBCException innerJdbcExcp) {
                throw new HYAReposException(200, 2, false, innerJdbcExcp.getMessage());
            }
            String strMessage = jdbcExcp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, objConn);
            } catch (HYAJDBCException exc) {
                throw new HYAReposException(200, 2, false, exc.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        return linksPropID;
    }



    /**
     * Update an existing database information
     *
     * @param   String usrLoginID
     * @param   String assignedToID
     * @param   HYAReposDatabase database information
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    public Boolean updateDatabase(
            String usrLoginID,
            String assignedToID,
            HYAReposDatabase reposDB) throws RemoteException {

        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2Database clnReposDB = new HYAReposDB2Database(); //Clone this object
        clnReposDB.copy(reposDB);
        Vector rowofResultSet = new Vector();
        String strSql = "UPDATE tblDatabases SET " +
                        "Name = ?, " +
                        "DBTID = ?, " +
                        "ConnectInfo = ?, " +
                        "MeasureDim = ?, " +
                        "AliasTable = ?, " +
                        "GlobalDBID = ? " +
                        "WHERE DBID = " + clnReposDB.getDBID();
        Boolean boolReturn = Boolean.FALSE;
        reposPreparedStmt = new HYAReposPrepStmt(); 
        reposPreparedStmt.setSQLStmt(strSql);
        reposPreparedStmt.setReposObj(clnReposDB);
        rowofResultSet.add(reposPreparedStmt);
        	if (authenticateDatabaseAccess(usrLoginID,clnReposDB.getDBID().toString(),m_intUpdate)){
        		int chk= executeUpdate(rowofResultSet);
        		if (chk> 0){
        			boolReturn = Boolean.TRUE;
        		}	
            	else{
            		boolReturn = Boolean.FALSE;
            	}
        	}
        	else{
        		throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot update DB"));
        		
        	}
        	
        return boolReturn;
    }


    /**
     * Delete a database information from an Repository
     *
     * @param   usrLoginID
     * @param   assignedToID
     * @param   dbLongID
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    public Boolean deleteDatabase(
            String usrLoginID,
            String assignedToID,
            String dbLongID) throws RemoteException {
        
        Connection objConn = null;
        Vector rowofResultSet = new Vector();
        HYAReposPrepStmt reposPreparedStmt = null;
        String strReposSQL = null;
            if (authenticateDatabaseAccess(usrLoginID, dbLongID, m_intDelete)) {
            String strDBID = toNumericID(dbLongID);
            reposPreparedStmt = new HYAReposPrepStmt();
            strReposSQL = "DELETE FROM tblDatabases WHERE DBID = " + strDBID;
            reposPreparedStmt.setSQLStmt(strReposSQL);
            rowofResultSet.add(reposPreparedStmt);
            reposPreparedStmt = new HYAReposPrepStmt();
            strReposSQL = "DELETE FROM tblObjLinks WHERE ObjID = " + strDBID;
            reposPreparedStmt.setSQLStmt(strReposSQL);
            rowofResultSet.add(reposPreparedStmt);

            /* Object Link Properties that are no longer used must be removed */
            reposPreparedStmt = new HYAReposPrepStmt();
            strReposSQL = "DELETE FROM tblObjLinkProps WHERE " +
                          " LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)";
            reposPreparedStmt.setSQLStmt(strReposSQL);
            rowofResultSet.add(reposPreparedStmt);
            reposPreparedStmt = new HYAReposPrepStmt();
            strReposSQL = "DELETE FROM tblObjects WHERE ObjID = " + strDBID;
            reposPreparedStmt.setSQLStmt(strReposSQL);
            rowofResultSet.add(reposPreparedStmt);
            }
            else {
            	throw new HYAReposAuthenException(1, 2, false, res.getString("U cannot delete DB"));
            }
        return new Boolean(executeDelete(rowofResultSet, objConn, true));
    }


    /**
     * Reterieves database types information
     *
     * @param   String usrLoginID
     * @return  LinkedList List of of HYADatabaseType
     * @exception RemoteException Thrown by all Implementations
     */
    public LinkedList getDBTypes(String usrLoginID) throws RemoteException {

        HYAReposDB2DatabaseType objDBTypes = new HYAReposDB2DatabaseType();
        String strSQLStmt = "SELECT DBTID, Descrip FROM tblDBType";
        LinkedList lstResults = new LinkedList();
        executeSelect(strSQLStmt, objDBTypes, lstResults);
        return lstResults;
    }


    /**
     * Reterieves a database types information
     *
     * @param   String usrLoginID
     * @param   propID
     * @return  HYAReposDatabaseType database type information
     * @exception RemoteException Thrown by all Implementations
     */
    public HYAReposDatabaseType getDBType(String usrLoginID, String propID) throws RemoteException {
        HYAReposDB2DatabaseType objDatabaseType = new HYAReposDB2DatabaseType();
        String strSQLStmt = "SELECT DBTID, Descrip FROM tblDBType WHERE DBTID = " + toNumericID(propID);

        if (executeSelect(strSQLStmt, objDatabaseType)) {
            return (HYAReposDatabaseType) objDatabaseType.clone();
        } else {
            return null;
        }
    }


    /**
     * Adds a new database type to existing database types
     *
     * @param   String usrLoginID
     * @param   HYAReposDatabaseType database type information
     * @return  String database type instance id
     * @exception RemoteException Thrown by all Implementations
     */
    public String addDBType(String usrLoginID, HYAReposDatabaseType reposDBType) throws RemoteException {

        String strSQLStmt = null;
        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2DatabaseType clnReposDBType = new HYAReposDB2DatabaseType(); //Clone this object
        clnReposDBType.copy(reposDBType);
        Vector rowofResultSet = new Vector();
        Connection objConn = null;
            reposPreparedStmt = new HYAReposPrepStmt(); // SQL For Inserting
            // Database Type
            strSQLStmt = "INSERT INTO tblDBType (DBTID, Descrip) VALUES (?, ?)";
            reposPreparedStmt.setSQLStmt(strSQLStmt);
            reposPreparedStmt.setReposObjType("NO_ID");
            reposPreparedStmt.setReposObj(clnReposDBType);
            rowofResultSet.add(reposPreparedStmt);
            Integer intDBTypeID = new Integer(executeInsert(rowofResultSet, objConn, true));
        return intDBTypeID.toString();
    }


    public Boolean updateDBType(String usrLoginID, HYAReposDatabaseType reposDBType) throws RemoteException {

        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2DatabaseType clnReposDBType = new HYAReposDB2DatabaseType(); //Clone this object
        clnReposDBType.copy(reposDBType);
        Vector rowofResultSet = new Vector();
        String strSql = "UPDATE tblDBType SET " +
                        "Descrip = ? " +
                        "WHERE DBTID = ";
        Boolean boolReturn = Boolean.FALSE;
        reposPreparedStmt = new HYAReposPrepStmt(); 
        Integer intDBTypeID = new Integer(clnReposDBType.getDBTypeID());
        clnReposDBType.setDBTypeID(-1);
        strSql += intDBTypeID.toString();
        reposPreparedStmt.setSQLStmt(strSql);
        reposPreparedStmt.setReposObj(clnReposDBType);
        rowofResultSet.add(reposPreparedStmt);
            if (executeUpdate(rowofResultSet) > 0) {
                boolReturn = Boolean.TRUE;
            } else
                boolReturn = Boolean.FALSE;
        return boolReturn;
    }


    /**
     * Reterieves object types information
     *
     * @param   String usrLoginID
     * @return  LinkedList List of HYAReposObjectType
     * @exception RemoteException Thrown by all Implementations
     */
    public LinkedList getObjTypes(String usrLoginID) throws RemoteException {

        HYAReposDB2ObjectType objObjTypes = new HYAReposDB2ObjectType();
        String strSQLStmt = "SELECT OTID, Descrip FROM tblObjTypes";
        LinkedList lstResults = new LinkedList();
        executeSelect(strSQLStmt, objObjTypes, lstResults);
        return lstResults;
    }


    /**
     * Reterieves an object type information
     *
     * @param   String usrLoginID
     * @param   propID
     * @return  HYAReposObjectType object type information
     * @exception RemoteException Thrown by all Implementations
     */
    public HYAReposObjectType getObjType(String usrLoginID, String propID) throws RemoteException {

        HYAReposDB2ObjectType objObjectType = new HYAReposDB2ObjectType();
        String strSQLStmt = "SELECT OTID, Descrip FROM tblObjTypes " +
                            "WHERE OTID = " + toNumericID(propID);
        if (executeSelect(strSQLStmt, objObjectType)) {
            return(HYAReposObjectType) objObjectType.clone();
        } else {
            return null;
        }
    }



    public String addObjType(String usrLoginID, HYAReposObjectType reposObjType)
            throws RemoteException {

        String strSQLStmt = null;
        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2ObjectType clnReposObjType = new HYAReposDB2ObjectType(); //Clone this object
        clnReposObjType.copy(reposObjType);
        Vector rowofResultSet = new Vector();
        Connection objConn = null;
        reposPreparedStmt = new HYAReposPrepStmt(); // SQL For Inserting Object Type
        strSQLStmt = "INSERT INTO tblObjTypes (OTID, Descrip) " +
                     "VALUES (?, ?)";
        reposPreparedStmt.setSQLStmt(strSQLStmt);
        reposPreparedStmt.setReposObjType("NO_ID");
        reposPreparedStmt.setReposObj(clnReposObjType);
        rowofResultSet.add(reposPreparedStmt);
        Integer intObjTypeID = new Integer(executeInsert(rowofResultSet, objConn, true));
        return intObjTypeID.toString();
    }


    public Boolean updateObjType(String usrLoginID, HYAReposObjectType reposObjType) throws RemoteException {

        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2ObjectType clnReposObjType = new HYAReposDB2ObjectType(); //Clone this object
        clnReposObjType.copy(reposObjType);
        Vector rowofResultSet = new Vector();
        String strSql = "UPDATE tblObjTypes SET " +
                        "Descrip = ? " +
                        "WHERE OTID = ";
        Boolean boolReturn = Boolean.FALSE;
        reposPreparedStmt = new HYAReposPrepStmt();
        Integer intOTTypeID = new Integer(clnReposObjType.getObjectTypeID());
        clnReposObjType.setObjectTypeID(-1);
        strSql += intOTTypeID.toString();
        reposPreparedStmt.setSQLStmt(strSql);
        reposPreparedStmt.setReposObj(clnReposObjType);
        rowofResultSet.add(reposPreparedStmt);
            if (executeUpdate(rowofResultSet) > 0) {
                boolReturn = Boolean.TRUE;
            } else
                boolReturn = Boolean.FALSE;
        return boolReturn;
    }


    /**
     * Reterieves system properties
     *
     * @param   String usrLoginID
     * @return  LinkedList List of HYASysProps
     * @exception RemoteException Thrown by all Implementations
     */
    public LinkedList getSystemProps(String usrLoginID) throws RemoteException {

        HYAReposDB2SysProps objSysProps = new HYAReposDB2SysProps();
        String strSQLStmt = "SELECT SPID, Name, PropValue " +
                            "FROM tblSystemProps";
        LinkedList lstResults = new LinkedList();
        executeSelect(strSQLStmt, objSysProps, lstResults);
        return lstResults;
    }


    /**
     * Reterieves a system property
     *
     * @param   String usrLoginID
     * @param   propID
     * @return  HYASysProps system property information
     * @exception RemoteException Thrown by all Implementations
     */
    public HYAReposSysProps getSystemProp(String usrLoginID, String propID) throws RemoteException {

         HYAReposDB2SysProps objSysProps = new HYAReposDB2SysProps();
        String strSQLStmt = "SELECT SPID, Name, PropValue " +
                            "FROM tblSystemProps " +
                            "WHERE SPID = " + toNumericID(propID);
        if (executeSelect(strSQLStmt, objSysProps)) {
            return (HYAReposSysProps) objSysProps.clone(); 
        } else {
            return null;
        }
    }


    /**
     * Retrieves a system property by a property name
     *
     * @param   String usrLoginID
     * @param   String propName
     * @return  HYASysProps system property information
     * @exception RemoteException Thrown by all Implementations
     */
    public HYAReposSysProps getSystemPropByName(String usrLoginID, String propName) throws RemoteException {
        return getSystemPropByName(propName);
    }


    /**
     * Retrieves a system property by name
     *
     * @param   propName
     * @return  HYASysProps system properties
     * @exception RemoteException Thrown by all Implementations
     */
    protected HYAReposSysProps getSystemPropByName(String propName) throws RemoteException {

        HYAReposDB2SysProps objSysProps = new HYAReposDB2SysProps();
        // Double the single quotes so the name stays inside the SQL literal
        String strName = (propName == null) ? null : new RE("'").subst(propName, "''", RE.REPLACE_ALL);
        String strSQLStmt = "SELECT SPID, Name, PropValue " +
                            "FROM tblSystemProps " +
                            "WHERE Name = '" + strName + "'";
        if (executeSelect(strSQLStmt, objSysProps)) {
            return (HYAReposSysProps) objSysProps.clone();
        } else {
            return null;
        }
    }


    /**
     * Adds a system property
     *
     * @param   reposSysProp System property information
     * @return  String system property id
     * @exception RemoteException Thrown by all Implementations
     */
    protected String addSystemProp(HYAReposSysProps reposSysProp) throws RemoteException {

        String strSQLStmt = null;
        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2SysProps clnReposSysProps = new HYAReposDB2SysProps(); //Clone this object
        clnReposSysProps.copy(reposSysProp);
        Vector rowofResultSet = new Vector();
        Connection objConn = null;

        reposPreparedStmt = new HYAReposPrepStmt();
        strSQLStmt = "INSERT INTO tblSystemProps (Name, PropValue ) " +
                     "VALUES (?, ? )";
        reposPreparedStmt.setSQLStmt(strSQLStmt);
        reposPreparedStmt.setReposObjType("AUTO_ID");
        reposPreparedStmt.setReposObj(clnReposSysProps);
        rowofResultSet.add(reposPreparedStmt);
        Integer intSysPropID = new Integer(executeInsert(rowofResultSet, objConn, true));
        return intSysPropID.toString();
    }



    /**
     * Adds a system property
     *
     * @param   reposSysProp System property information
     * @param   String usrLoginID
     * @return  String system property id
     * @exception RemoteException Thrown by all Implementations
     */
    public String addSystemProp(String usrLoginID, HYAReposSysProps reposSysProp) throws RemoteException {
       return addSystemProp(reposSysProp);
    }


    /**
     * Updates a system property
     *
     * @param   reposSysProp System property information
     * @param   String usrLoginID
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    public Boolean updateSystemProp(String usrLoginID, HYAReposSysProps reposSysProp) throws RemoteException {
        return updateSystemProp(reposSysProp);
    }


    /**
     * Updates a system property
     *
     * @param   reposSysProp System property information
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    protected Boolean updateSystemProp(HYAReposSysProps reposSysProp) throws RemoteException {

        HYAReposPrepStmt reposPreparedStmt = null;
        HYAReposDB2SysProps clnReposSysProps = new HYAReposDB2SysProps(); //Clone this object
        clnReposSysProps.copy(reposSysProp);
        Vector rowofResultSet = new Vector();
        String strSql = "UPDATE tblSystemProps SET " +
                        "Name = ?, " +
                        "PropValue = ? " +
                        "WHERE SPID = " + clnReposSysProps.getSPID();
        Boolean boolReturn = Boolean.FALSE;
       
        reposPreparedStmt = new HYAReposPrepStmt();
        reposPreparedStmt.setSQLStmt(strSql);
        reposPreparedStmt.setReposObj(clnReposSysProps);
        rowofResultSet.add(reposPreparedStmt);
            if (executeUpdate(rowofResultSet) > 0) {
                boolReturn = Boolean.TRUE;
            } else
                boolReturn = Boolean.FALSE;
        
        return boolReturn;
    }


    /**
     * Deletes a system property
     *
     * @param   usrLoginID
     * @param   sysPropID
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    public Boolean deleteSystemProp(String usrLoginID, String sysPropID) throws RemoteException {
        
        Connection objConn = null;
        Vector rowofResultSet = new Vector();
        HYAReposPrepStmt reposPreparedStmt = null;
        String strReposSQL = null;
        Boolean boolReturn = Boolean.FALSE;
                reposPreparedStmt = new HYAReposPrepStmt();
                strReposSQL = "DELETE FROM tblSystemProps WHERE SPID = " + toNumericID(sysPropID);
                reposPreparedStmt.setSQLStmt(strReposSQL);
                rowofResultSet.add(reposPreparedStmt);
                boolReturn = new Boolean(executeDelete(rowofResultSet, objConn, true));
        return boolReturn;
    }


    /*
     * Checks whether a system property with the given name exists.
     * The names are compared in upper case.
     */
    protected Boolean checkSystemPropExist(String propName) throws RemoteException {

        String strQuery = null;
        ResultSet resultSet = null;
        Statement psSelect = null;
        Connection dbConn = null;
        Boolean booReturn = Boolean.FALSE;

        try {
            RE reNonWord = new RE("'");
            String strSQL = reNonWord.subst(propName, "''", RE.REPLACE_ALL);
            strQuery = "SELECT sys.Name FROM tblSystemProps sys " +
                       "WHERE UPPER(sys.Name) = " +
                       "UPPER('" + strSQL + "')";

            dbConn = poolmgr.getConnection(m_strConnName);
            psSelect = dbConn.createStatement();

            resultSet = psSelect.executeQuery(strQuery);

            while (resultSet.next()) {
                booReturn = Boolean.TRUE;
            }

            psSelect.close();
            resultSet.close();
            poolmgr.releaseConnection(m_strConnName, dbConn);

        } catch (HYAJDBCException jdbcExcp) {
            try {
                poolmgr.releaseConnection(m_strConnName, dbConn);
            } catch (HYAJDBCException jdbcExcp1) {
                throw new HYAReposException(200, 2, false, jdbcExcp1.getMessage());
            }
            String strMessage1 = jdbcExcp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage1);
        } catch (SQLException sqlexcp) {
            try {
                poolmgr.releaseConnection(m_strConnName, dbConn);
            } catch (HYAJDBCException jdbcExcp1) {
                throw new HYAReposException(200, 2, false, jdbcExcp1.getMessage());
            }
            String strMessage = sqlexcp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        } catch (Exception e) {

            try {
                poolmgr.releaseConnection(m_strConnName, dbConn);
            } catch (HYAJDBCException jdbcExcp1) {
                throw new HYAReposException(200, 2, false, jdbcExcp1.getMessage());
            }
            String strMessage2 = e.getMessage();
            throw new HYAReposException(200, 2, false, strMessage2);
        }
        return booReturn;

    }


    /**
     * Checks if a login id is exist in the repository
     *
     * @param usrLoginID
     * @param loginID
     * @param authSrvID
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    public Boolean checkLoginIDExist(
        String usrLoginID,
        String loginID,
        Integer authSrvID) throws RemoteException{

        Boolean boolReturn = Boolean.FALSE;

        try {
            if (authenticateUserAccess(usrLoginID, "0",
                    m_intSuper)){
                boolReturn = checkLoginIDExist(loginID,authSrvID);
            }
            else{
                throw new HYAReposException(200, 2, false, res.getString("Cannot check ID Existence"));
            }

        } catch (HYAReposException reposExc) {
            throw reposExc;
        } catch (HYASecException secExcp) {
            throw secExcp;
        } catch (Throwable excp) {
            String strMessage = excp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        }
        return boolReturn;
    }


    /**
     * Checks if a login id is already exist in the repository
     *
     * @param usrLoginID
     * @param loginID
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    public Boolean checkLoginIDExist(
        String usrLoginID,
        String loginID) throws RemoteException{

        Boolean boolReturn = Boolean.FALSE;

        try {
                if (authenticateUserAccess(usrLoginID, "0",
                    m_intSuper)){
                HYASecAuthenticationCredential authCredential = new HYASecAuthenticationCredential();
                authCredential.setLoginID(loginID, (String) null);
                String strLognID = authCredential.getLoginID();
                String strName = authCredential.getAuthenticationSvr().getName();
                int intType = authCredential.getAuthenticationSvr().getType();
                boolean blnAuthSrvrFnd = false;
                HYASecAuthSrvr authSrvr = null;
                LinkedList authList = getAuthSrvrs();
                //get the authSrvrID from the name passed in
                Iterator iter = authList.iterator();
                while (iter.hasNext() && !blnAuthSrvrFnd) {
                    authSrvr = (HYASecAuthSrvr) iter.next();
                    if (authSrvr.getName().compareToIgnoreCase(strName) == 0) {
                        if (authSrvr.getType() == intType) {
                            blnAuthSrvrFnd = true;
                        }
                    }
                }
                if (!blnAuthSrvrFnd || authSrvr == null) {
                    throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
                }
                boolReturn = checkLoginIDExist(strLognID,new Integer(authSrvr.getId()));

            }
            else{
                throw new HYAReposException(200, 2, false, res.getString("Cannot check ID Existence"));
            }

        } catch (HYAReposException reposExc) {
            throw reposExc;
        } catch (HYASecException secExcp) {
            throw secExcp;
        } catch (Throwable excp) {
            String strMessage = excp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        }
        return boolReturn;

    }

    /**
     * Checks if a login id and authentication svr is already exist in the repository
     *
     * @param LoginID
     * @param authSrvID
     * @return  Boolean exceution result
     * @exception RemoteException Thrown by all Implementations
     */
    protected Boolean checkLoginIDExist(
        String loginID,
        Integer authSrvID) throws RemoteException{

        String strQuery = null;
        ResultSet resultSet = null;
        java.sql.Statement psSelect = null;
        Connection dbConn = null;
        Boolean booReturn = Boolean.FALSE;
        String strSQL = null;

        try {
            RE reNonWord = new RE("'");
            strSQL = reNonWord.subst(loginID, "''", RE.REPLACE_ALL);
            strQuery = "SELECT u.LoginID, c.AuthSrvrID FROM tblUsers u, " +
                       "tblUserCredentials c " +
                       "WHERE " +
                       "(UPPER(u.LoginID) = UPPER('" + strSQL + "')) AND " +
                       "u.USRID = c.USRID " +
                       "AND c.AuthSrvrID = " + authSrvID.toString();
            dbConn = poolmgr.getConnection(m_strConnName);
            psSelect = dbConn.createStatement();
            resultSet = psSelect.executeQuery(strQuery);

            while (resultSet.next()) {
                booReturn = Boolean.TRUE;
            }

            psSelect.close();
            resultSet.close();
            poolmgr.releaseConnection(m_strConnName, dbConn);

        } catch (HYAJDBCException jdbcExcp) {
            try {
                poolmgr.releaseConnection(m_strConnName, dbConn);
            } catch (HYAJDBCException jdbcExcp1) {
                throw new HYAReposException(200, 2, false, jdbcExcp1.getMessage());
            }
            String strMessage = jdbcExcp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        } catch (SQLException sqlexcp) {

            try {
                poolmgr.releaseConnection(m_strConnName, dbConn);
            } catch (HYAJDBCException jdbcExcp1) {
                throw new HYAReposException(200, 2, false, jdbcExcp1.getMessage());
            }
            String strMessage = sqlexcp.getMessage();
            throw new HYAReposException(200, 2, false, strMessage);
        } catch (Throwable e) {

            try {
                poolmgr.releaseConnection(m_strConnName, dbConn);
            } catch (HYAJDBCException jdbcExcp1) {
                throw new HYAReposException(200, 2, false, jdbcExcp1.getMessage());
            }
            String strMessage2 = e.getMessage();
            throw new HYAReposException(200, 2, false, strMessage2);
        }
        return booReturn;
    }


    /*
     * Returns the given identifier in its numeric form.
     */
    private static String toNumericID(String strID) throws RemoteException {
        try {
            return String.valueOf(Long.parseLong(strID == null ? null : strID.trim()));
        } catch (NumberFormatException nfe) {
            throw new HYAReposException(200, 2, false, nfe.getMessage());
        }
    }



		/**
		 * Rights are checked against ID "0" with add access. Any failure, including one from the
		 * protected addUser, is replaced by the generic "Cannot Add U" error, and the underlying
		 * message is dropped.
		 */
		public String addUser(String strSessUserID, HYASecUser user) 
			throws RemoteException
		{
			HYASecDB2User	IUser;	//holder for converted object
			Boolean 		bReturn = new Boolean(false);
			try	
			{
				//CHECK RIGHTS
				if (!authenticateUserAccess(strSessUserID, "0", m_intAdd).booleanValue())
					throw new HYAReposException(200, 2, false, res.getString("Cannot Add U"));

				// INIT
				IUser = new HYASecDB2User();
				// COPY USER INFO
				IUser.copy(user);
				//INSERT USER
				return addUser(strSessUserID, IUser, true);	//true indicates direct addUser

			}
			catch (Exception e)
			{
				throw new HYAReposException(200, 2, false, res.getString("Cannot Add U"));
			}
		}

		
		/** This method inserts a user account, its credential and its default object links
		 *  into the Repository database within one transaction. If a user with the same
		 *  external identity already exists, the ID of that user is returned instead.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param DB2User The user account to add to the Repository.
		 *  @param bAdmin Not used by this method.
		 *  @return The user ID of the added or already existing user account.
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////		
		protected String addUser(String strSessUserID, HYASecDB2User DB2User, boolean bAdmin) 
			throws RemoteException
		{
			String							strID = null;	//return variable
			String 							strSQL = null;	//string building variable
			String 							strType = "1";	//type of sql statement
			Connection						con = null;
			HYAReposPrepStmt 			stmtMapping = null;  

			HYAReposPrepStmt				autoincstmt = null;

			// INIT VECTOR OF SQL STATEMENTS
			Vector 							vPrepStmt = new Vector();

			HYAReposObjMapping 			SQLObjACLLink = null;
			HYAReposPrepStmt 			stmtACLLink = null;
			// This variable is never assigned, so null is passed to every insertObjLink call in
			// this method.
			String 							strObjLinkList = null;

			// SEE IF THE USER ALREADY EXIST
			String strPotentialDup = getUserIDbyIdentity(strSessUserID, DB2User.getExternalIdentity());

			// A user whose external identity already exists is not inserted again. The existing ID
			// is returned before any connection is opened. If the identity is null, this check is
			// skipped, because getUserIDbyIdentity returns null for it.
			if (strPotentialDup != null)
			{
				return strPotentialDup;
			}

			// GET DEFAULT OBJ ACL
			String strDefUsrACL = m_ISecProps.getSecObjInstPermPropertyID("Creator");
			// Both permission lookups run outside the try block, so a failure here reaches the
			// caller without being rewrapped. The session user's link gets the "Creator"
			// permission, and the user's link to itself gets "Update".
			String strDefUsrGrpACL = m_ISecProps.getSecObjInstPermPropertyID("Update");


			// SETUP QUERY AND EXECUTE
			try 
			{
				//create sqlstatement
				String strPwdChange = null;
				// Only the literal "0" or "1" is ever concatenated into CHR(...). A null PwdChange
				// throws a NullPointerException, which the Throwable handler below wraps.
				if (!DB2User.getPwdChange().booleanValue())
				{
					strPwdChange = "0";
				}
				else
				{
					strPwdChange = "1";
				}

				// PwdChange is written inline, so the statement has six placeholders for its seven
				// columns.
				strSQL = "INSERT INTO tblUsers (LoginID, LoginPwd, Name, Perms, PwdChange, LastPwdDate, USRID)" +
					" VALUES (?, ?, ?, ?, CHR("+
					strPwdChange +"), ?, ?)" ;

				// CREATE THE CONNECTION
				con = poolmgr.getConnection(m_strConnName);
				// Autocommit is off, so the user row, the credential row and the ACL links form
				// one transaction. Each executeInsert below passes false to keep it open, and only
				// the final self-link insert passes true.
				con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

				con.setAutoCommit(false);

				autoincstmt = new HYAReposPrepStmt();
				autoincstmt.setSQLStmt(strSQL);
				autoincstmt.setReposObjType(strType);
				autoincstmt.setReposObj(DB2User);
			
				// the insert returns the generated id
				vPrepStmt.add(autoincstmt);
				// The first insert returns the generated user ID. That ID must be stored on
				// DB2User before the credential object is taken at line 189, so that the
				// credential row refers to the new user.
				strID = String.valueOf(executeInsert(vPrepStmt, con, false));
				
				//- get rid of the sucessful statements
				vPrepStmt.clear();

				// SET THE USRID (GENERATED)
				DB2User.setUserID(strID); 

				//     SQL FOR INSERTING INTO THE USER CREDENTIAL TABLE
				strSQL = "INSERT INTO tblUserCredentials (USRID, AuthSrvrID, Ident)" +
					" VALUES (?, ?, ?)";

				strType = "AUTO_ID";
				//     INSERT USER CREDENTIALS WITHOUT CLOSING TRANSACTION
				stmtMapping = new HYAReposPrepStmt();
				stmtMapping.setSQLStmt(strSQL);
				stmtMapping.setReposObjType(strType);
				stmtMapping.setReposObj(DB2User.getCredentialSqlClass());
				//add to the vector
				vPrepStmt.add(stmtMapping);
				executeInsert(vPrepStmt, con, false);
				
				stmtMapping = null;
				//---got rid of the statement
				vPrepStmt.clear();



				// LINK CREATOR ACL TO USER
				if (strSessUserID != null)	 
				{
					// The creator link is made only when there is a session user. When the session
					// user is null, the new user gets only its self link.
					stmtACLLink = new HYAReposPrepStmt();
					SQLObjACLLink = new HYAReposObjMapping();	                   	               	                       	

					SQLObjACLLink.insertObjLink(strID, strSessUserID, strDefUsrACL, strObjLinkList);

					stmtACLLink.setSQLStmt(SQLObjACLLink.getSQL()); 
					stmtACLLink.setReposObjType("NO_ID");  //unused 
					stmtACLLink.setReposObj(SQLObjACLLink); 

					vPrepStmt.add(stmtACLLink);
					executeInsert(vPrepStmt, con, false);
					
					//--GET RID OF SUCESSFUL STATEMENTS
					stmtACLLink = null;
					SQLObjACLLink = null;
					vPrepStmt.clear();
				}

				// LINK USER ACL TO ITSELF
				stmtACLLink = new HYAReposPrepStmt();
				SQLObjACLLink = new HYAReposObjMapping();	                   	               	                       	
				SQLObjACLLink.insertObjLink(strID, strID, strDefUsrGrpACL, strObjLinkList);

				stmtACLLink.setSQLStmt(SQLObjACLLink.getSQL());
				stmtACLLink.setReposObjType("NO_ID");  //unused not needed
				stmtACLLink.setReposObj(SQLObjACLLink); 

				// This executeInsert passes true. It is the last insert in the method and the one
				// that closes the transaction.
				vPrepStmt.add(stmtACLLink);
				// the last insert closes the transaction
				executeInsert(vPrepStmt, con, true);
				
				stmtACLLink = null;
				SQLObjACLLink = null;
				vPrepStmt.clear();
			}
			catch(HYAJDBCException e)
			{
				// On any failure the connection goes back to the pool and the error is rethrown as
				// HYAReposException. If releasing the connection fails, that error is thrown in
				// place of the original one.
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage(), e2);	
				}				
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch(Throwable e)	
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage(), e2);	
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			// CHANGE TO RETURN STRING
			return(strID);
		}


		/** This method queries a user account by userID in the Repository database.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param strUserID The user account to return from the Repository.
		 *  @return A HYASecUser object representing the user account returned from the Repository.
		 *  If a user account is not found null is returned from this method. <p>
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////		
		public HYASecUser getUser(String strSessUserID, String strUserID) 
			throws RemoteException
		{
			Boolean bReturn = new Boolean(false);
			HYASecDB2User dbUser = new HYASecDB2User();
			//SQL STATEMENT FOR OBTAINING USER INFO
			String strUserSQL = null;	//string building variable
			
			try
			{
				// CHECK RIGHTS
				if (!authenticateUserAccess(strSessUserID, strUserID, m_intGet).booleanValue())
				{
					//invalid accesss right cannot get that user
					throw new HYAReposException(	200, 	2, false,
												res.getString("Cannot get U"));
				
				}

				// SQL FOR OBTAINING USER
				strUserSQL = new StringBuffer().append(
					"SELECT"+
					" u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\""+
					" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a"+ 
					" WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID) AND u.USRID = ").append(numericId(strUserID)).toString();			
				// GET USER INFO
				if (executeSelect(strUserSQL, dbUser))
				{
					// GET OBJECT LIST FOR USER
					getObjLinkList(strSessUserID, strUserID, dbUser.getObjectLinkList());
				}
				else 
				{
					// The three-way join requires a credential row and an auth server row. A user
					// that is missing either one is reported as not found.
					return null;
				}
			}
			catch (HYAClassCreateException e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch (HYAJDBCException e)	
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch (Throwable e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			//RETURN A NEW USER(DONT WANT THE PREPSTMT SENT UP
			return new HYASecUser(dbUser);
		}


		/** This method queries a user account by userID in the Repository database
		 *  without reading its object links.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param strUserID The user account to return from the Repository.
		 *  @return A HYASecUser object representing the user account returned from the Repository.
		 *  If a user account is not found null is returned from this method. <p>
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////		
		public HYASecUser getUserWithoutLinks(String strSessUserID, String strUserID) 
			throws RemoteException
		{
			Boolean bReturn = new Boolean(false);
			HYASecDB2User dbUser = new HYASecDB2User();
			//SQL STATEMENT FOR OBTAINING USER INFO
			String strUserSQL = null;	//string building variable

			try
			{
				// CHECK RIGHTS
				if (!authenticateUserAccess(strSessUserID, strUserID, m_intGet).booleanValue())
				{
					//invalid accesss right cannot get that user
					throw new HYAReposException(200, 2, false,
												res.getString("Cannot get U"));
				
				}

				// SQL FOR OBTAINING USER
				strUserSQL = new StringBuffer().append(
					"SELECT"+
					" u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\""+
					" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a"+ 
					" WHERE (c.AuthSrvrID = a.AuthSrvrID) AND u.USRID = c.USRID AND u.USRID = ").append(numericId(strUserID)).toString();			
				// GET USER INFO
				if (executeSelect(strUserSQL, dbUser))
				{
				}
				else 
				{
					// The result is the same as getUser, except the object link list is left
					// unread.
					return null;
				}
			}
			catch (HYAClassCreateException e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch (HYAJDBCException e)	
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch (Throwable e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			//RETURN A NEW USER(DONT WANT THE PREPSTMT SENT UP
			return new HYASecUser(dbUser);
		}


		/** This method returns the user ID based on the identity provided.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param identity the "loginID" of the user
		 *  @return  java.lang.String if a user account is not found null 
		 *  is returned from this method. <p>
		 *  @throw HYAReposException if a failure occurred. */				
//////////////////////////////////////////////////////////////////////////////////////////		
		public String getUserIDbyIdentity(String strSessUserID, String identity)
			throws RemoteException
		{
			//SQL FOR GETTING CREDENTIAL INFO
			String                	strCredentialSQL = null;	//string building variables        	
			HYASecDB2UserCredential  	db2UserCredential = null;
			
			if (identity == null)
				return null;

			db2UserCredential = new HYASecDB2UserCredential();
						
			try 
			{
				// SQL FOR FINDING CREDENTIAL (QUOTES IN THE IDENTITY ARE DOUBLED)
				strCredentialSQL = new StringBuffer().append(
					"SELECT c.CredID, c.USRID, c.Ident, c.AuthSrvrID"+ 
					" FROM tblUsers u, tblUserCredentials c"+ 
					" WHERE (u.USRID = c.USRID) AND c.Ident = '").append(identity.replace("'", "''")).append("'").toString();

				if (executeSelect(strCredentialSQL, db2UserCredential))
				{
					// A matching credential row that has no user ID is treated the same as no
					// match.
					if (db2UserCredential.getUserID() == null)
						return null;
					else
						return db2UserCredential.getUserID();
				}

			}
			catch(Throwable e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}

			return null;
		}


		
		/** This method updates a user account in the Repository database.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param user A HYASecUser object representing the user account to be updated in 
		 *  the Repository. 
		 *  @return A boolean value true or false indicating the result of the update operation.
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////

		public Boolean updateUser(String strSessUserID, HYASecUser user) 
			throws RemoteException
		{
			Boolean 		bReturn = new Boolean(false);
			Vector 			vPrepStmt = new Vector();

			HYASecDB2User DB2User;		//holder for converted object

			//CONVERT INSTANCE TO INCLUDE EXTRA FIELDS OF DB2 BY COPY
			DB2User = new HYASecDB2User();
			// The copy is made before the try block, so a failure while copying reaches the caller
			// without being wrapped.
			DB2User.copy(user);

			try 
			{
				// CHECK RIGHTS
				bReturn = authenticateUserAccess(strSessUserID, DB2User.getUserID(), m_intUpdate);
				if (!bReturn.booleanValue())
				{
					//invalid accesss right cannot update that user
					throw new HYAReposException(200, 2, false,
												res.getString("Cannot update U"));
				
				}

				String strPwdChange = null;
				if (!DB2User.getPwdChange().booleanValue())
				{
					strPwdChange = "0";
				}
				else
				{
					strPwdChange = "1";
				}

				// The same canonical key limits both UPDATE statements to this user's rows.
				String strUserKey = numericId(DB2User.getUserID());

				// UPDATE USER STATEMENT
				HYAReposPrepStmt userStmt = new HYAReposPrepStmt();
				userStmt.setSQLStmt( "UPDATE tblUsers SET " + 
							  "LoginID = ?," +
							  "LoginPwd= ?, " +
							  "Name = ?, " +
							  "Perms = ?, " +
							  "PwdChange = CHR(" + strPwdChange + "), " +
							  "LastPwdDate = ? " +
							  "WHERE " + 
							  "USRID = " +
								strUserKey);
				
				userStmt.setReposObj(DB2User);
				
				vPrepStmt.add(userStmt);
				
				
				// UPDATE CREDENTIAL STATEMENT
				HYAReposPrepStmt credentialStmt = new HYAReposPrepStmt();
				// The credential update also rewrites USRID from the credential object, not only
				// AuthSrvrID and Ident.
				credentialStmt.setSQLStmt("UPDATE tblUserCredentials SET USRID = ?, AuthSrvrID = ?, " + 
								"Ident = ? WHERE USRID = " + 
								strUserKey);
				credentialStmt.setReposObj(DB2User.getCredentialSqlClass());
				
				vPrepStmt.add(credentialStmt);
				
				
				// Both updates are sent in one executeUpdate call. The result is true only when
				// the reported count is above zero, and stays false otherwise.
				if (executeUpdate(vPrepStmt) > 0)
					bReturn = new Boolean("true");
			}
			catch(HYAClassCreateException e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch(HYAJDBCException e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch(Throwable e)
			{
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			return(bReturn);
		}



		/** This method removes a user account and its links using the given connection.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param strUserID Takes the user ID as an argument.
		 *  @param con Uses the connection to delete the user.
		 *  @param bCommit Whether the delete closes the transaction.
		 *  @param bRightsChecked true if the caller has already checked the access rights.
		 *  @return A boolean value <code>true</code> or <code>false</code> indicating
		 *  the outcome of running this method.
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////

		protected Boolean deleteUser(String strSessUserID, String strUserID, Connection con,
									 boolean bCommit, boolean bRightsChecked) 
			throws RemoteException
		{
			Vector vPrepStmt = new Vector();
			HYAReposPrepStmt clearstmt = new HYAReposPrepStmt();

			// CHECK RIGHTS UNLESS THE CALLER ALREADY DID
			if (!bRightsChecked && !authenticateUserAccess(strSessUserID, strUserID, m_intDelete).booleanValue())
			{
				throw new HYAReposException(200, 2, false, res.getString("Cannot delete U"));
			}

			String strUserKey = numericId(strUserID);

			// TBLUSERSINUSERGRPMAP
			clearstmt = new HYAReposPrepStmt();
			// Rows in the mapping and credential tables are removed before the user row they refer
			// to.
			clearstmt.setSQLStmt("DELETE FROM tblUsersInUserGroupMap WHERE USRID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			// TBLUSERCREDENTIALS
			clearstmt = new HYAReposPrepStmt();				
			clearstmt.setSQLStmt("DELETE FROM tblUserCredentials WHERE USRID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			//  TBLUSERS
			clearstmt = new HYAReposPrepStmt();				
			clearstmt.setSQLStmt("DELETE FROM tblUsers WHERE USRID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			// TBLUSERANDGROUPHASROLEMAP
			clearstmt = new HYAReposPrepStmt();				
			clearstmt.setSQLStmt("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			//  TBLOBJLINKS (ASSIGN)
			clearstmt = new HYAReposPrepStmt();				
			// Object links are cleared in both directions: links assigned to this user, and links
			// whose object is this user.
			clearstmt.setSQLStmt("DELETE FROM tblObjLinks WHERE AssignedToID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			//  TBLOBJLINKS  (REMOVE OBJECT LINKS FOR USER)
			clearstmt = new HYAReposPrepStmt();				
			clearstmt.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			// TBLOBJECTS
			clearstmt = new HYAReposPrepStmt();				
			clearstmt.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = " + strUserKey);				
			vPrepStmt.add(clearstmt);

			//PASS IN CON
			return new Boolean(executeDelete(vPrepStmt, con, bCommit));
		}


		/** This method removes a user account in the Repository based on the userID.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param strUserID The user account to remove from the Repository.
		 *  @return The <code>java.lang.Boolean</code> class returns true if the operation 
		 *  is successful and false if it is not.
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////					
		public Boolean deleteUser(String strSessUserID, String strUserID) 
			throws RemoteException
		{
			Connection con = null; 
			Boolean bReturn = new Boolean(false);
			try 
			{            
				// CHECK RIGHTS
				if (!authenticateUserAccess(strSessUserID, strUserID, m_intDelete).booleanValue())
				{
					//invalid accesss right cannot delete that user
					throw new HYAReposException(200, 2, false,
												res.getString("Cannot delete U"));
				
				}
                            
 				// CREATE THE CONNECTION
				con = poolmgr.getConnection(m_strConnName);
				con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
				
				//turn autocommit off to keep track of the transaction
				con.setAutoCommit(false);                

				// Rights were already checked above, so the check is skipped here, and the delete
				// commits when done.
				bReturn = deleteUser(strSessUserID, strUserID, con, true, true);	//rights already checked, commit when done
			}
			catch(SQLException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage(), e2);	
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch(HYAClassCreateException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage(), e2);	
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch(HYAJDBCException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage(), e2);	
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			catch(Throwable e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage(), e2);	
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg, e);
			}
			return(bReturn);  
		}


		/** This method queries a user group in the repository database to find out if the
		 *  use group name exist.
		 * @param strSessUserID The User ID of the user currently accessing this method.
		 * @param strUsrGrpName The user group name is used to query the repository.
		 * @return A boolean value that indicates if the name group exist.
		 * @throw HYAReposException if a failure occurred.
		 */	
//////////////////////////////////////////////////////////////////////////////////////////	
		public Boolean checkUserGrpNameExist(String strSessUserID, String strUsrGrpName)
			throws RemoteException
		{
			Connection        con = null;
			String  	strSelect = null;
			Boolean 	bExist = new Boolean(false);

			String strUserGrpName = null;
			try	
			{
				// CHECK IF HAS RIGHTS
				if (!authenticateUserGroupAccess(strSessUserID, "0", m_intSuper).booleanValue())
				{
					//invalid accesss rights
					throw new HYAReposException(200, 2, false,
												res.getString("Cannot check ug name existences"));
				
				}

				// create the corresponding reg ex         	
				RE regex = new RE("'");

				// double the quotes in the name
				strUserGrpName = regex.subst(strUsrGrpName, "''", RE.REPLACE_ALL);  

				strSelect = new StringBuffer().append(
					"SELECT ug.Name FROM tblUserGroups ug WHERE UPPER(ug.Name) = UPPER('").append(strUserGrpName).append("')").toString();

				// CREATE THE CONNECTION
				con = poolmgr.getConnection(m_strConnName);
                                               
				Statement stmt = con.createStatement();  
				ResultSet result = stmt.executeQuery(strSelect);
				// Any returned row marks the name as existing. Zero rows leave the result false.
				while (result.next())
				{
					bExist = new Boolean(true);
				}     
				stmt.close();
				result.close();
				stmt = null;
				result = null;
				// On success the connection is released here, after the statement and result set
				// are closed.
				poolmgr.releaseConnection(m_strConnName, con );                                           
			}
			catch(HYAJDBCException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					// These handlers pass only the message, so the original exception is not
					// attached as the cause. addUserGrp behaves the same way.
					throw new HYAReposException(200, 2, false, e2.getMessage());
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg);
			}
			catch(SQLException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage());
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg);
			}
			catch(Exception e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage());
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg);
			}     
			return(bExist);                        	  
		}



		/** This method creates a new user group in the Repository database based on
		 *  the user group info obtained.
		 *  @param strSessUserID The User ID of the user currently accessing this object.
		 *  @param userGrp A HYASecUserGrp object representing the user group to add.
		 *  @return A java.lang.String object containing the user group ID representing
		 *  the user group added to the Repository database.
		 *  @throw HYAReposException if a failure occurred. */	
//////////////////////////////////////////////////////////////////////////////////////////
		public String addUserGrp(String strSessUserID, HYASecUserGrp userGrp)
			throws RemoteException
		{
			String 		strSQL = null;
			// Type "2" marks a group insert, where a user insert uses "1".
			String 		strType = "2";
			Boolean 	bRtn = new Boolean(false);
			Connection	con = null;
			//user object
			HYASecDB2UserGrp 	DB2UserGrp;


			HYAReposPrepStmt 	autoincstmt = null;
			Vector 					vPrepStmt = new Vector();

			//INSERT USER OBJECT VARIABLES
			HYAReposObjMapping SQLObjACLLink = null;	//will need to link default ACL
			HYAReposPrepStmt 	stmtACLLink = null;
			String 				strObjLinkList = null;

			// The result stays "0" if the insert never runs.
			String 				strID="0";


			// GET DEFAULT OBJ ACL
			String strDefUsrACL = m_ISecProps.getSecObjInstPermPropertyID("Creator");
			String strDefUsrGrpACL = m_ISecProps.getSecObjInstPermPropertyID("Update");

			DB2UserGrp = new HYASecDB2UserGrp();
			DB2UserGrp.copy(userGrp);

			try 
			{
				// CHECK IF HAS RIGHTS
				if (!authenticateUserGroupAccess(strSessUserID, "0", m_intAdd).booleanValue())
				{
					//invalid accesss rights
					throw new HYAReposException(200, 2, false, res.getString("Cannot Add UG"));
				
				}

				//create sqlstatement
				strSQL = "INSERT INTO tblUserGroups (Name, Descrip, UGID) VALUES (?, ?, ?)";                                          
			
				//CREATE CONNECTION
				con = poolmgr.getConnection(m_strConnName);
				con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

				con.setAutoCommit(false);               	

				//INSERT USER GROUP
				autoincstmt = new HYAReposPrepStmt();
				autoincstmt.setSQLStmt(strSQL);
				autoincstmt.setReposObjType(strType);
				autoincstmt.setReposObj(DB2UserGrp);
				// the insert returns the generated id
				
				vPrepStmt.add(autoincstmt);
				strID = String.valueOf(executeInsert(vPrepStmt, con, false));
				
				// DONT FORGET TO GET RID OF IT
				vPrepStmt.clear();

				// LINK CREATOR ACL TO USER GROUP
				stmtACLLink = new HYAReposPrepStmt();
				SQLObjACLLink = new HYAReposObjMapping();	                   	               	                       	

				// Unlike addUser, the creator link is always inserted, even when strSessUserID is
				// null.
				SQLObjACLLink.insertObjLink(strID, strSessUserID, strDefUsrACL, strObjLinkList);
		                       	               	    	
				stmtACLLink.setSQLStmt(SQLObjACLLink.getSQL()); 
				stmtACLLink.setReposObjType("NO_ID");  //unused 
				stmtACLLink.setReposObj(SQLObjACLLink); 

				vPrepStmt.add(stmtACLLink);
				
				executeInsert(vPrepStmt, con, false);

				SQLObjACLLink = null;
				
				// GET RID OF IT
				vPrepStmt.clear();


				// LINK USER GROUP ACL TO USER GROUP
				if (strSessUserID != DB2UserGrp.getUserGrpID())
				{                                               	            
                            
					// The self link uses the "Update" permission. This is the only insert in the
					// method that passes true, the one that closes the transaction.
					stmtACLLink = new HYAReposPrepStmt();
					SQLObjACLLink = new HYAReposObjMapping();	                   	               	                       	
					// LINK TO SELF
					SQLObjACLLink.insertObjLink(strID, strID, strDefUsrGrpACL, strObjLinkList);
     	                       	               	    	
					stmtACLLink.setSQLStmt(SQLObjACLLink.getSQL()); 
					stmtACLLink.setReposObjType("NO_ID"); 	//unused 
					stmtACLLink.setReposObj(SQLObjACLLink); 

					vPrepStmt.add(stmtACLLink);
					
					// the last insert closes the transaction
					executeInsert(vPrepStmt, con, true);
				}
				// GET RID OF IT
				vPrepStmt.clear();
			}
			catch(HYAClassCreateException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage());
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg);
			}
			catch(HYAJDBCException e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage());
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg);
			}
			catch(Exception e)
			{
				try
				{
					poolmgr.releaseConnection(m_strConnName, con );
				}
				catch (HYAJDBCException e2)
				{
					throw new HYAReposException(200, 2, false, e2.getMessage());
				}
				String strMsg = e.getMessage() ;
				throw new HYAReposException(200, 2, false, strMsg);
			}
			return(strID);
		}


    /*
     * Returns the given object ID as a numeric SQL literal.
     */
    private static String numericId(String strID)
    {
        // A null ID yields null, which string concatenation writes into the statement as the word
        // null.
        if (strID == null) return null;
        // Parsing and re-rendering means only a signed base-10 long reaches the SQL text. For
        // example, " 42 " becomes "42" and "007" becomes "7", while "4a" or a value beyond the
        // long range throws NumberFormatException. Callers catch that as Exception and rethrow it
        // as HYAReposException.
        return String.valueOf(Long.parseLong(strID.trim()));
    }


	/* HYASecStd methods */

	// UserGroup Methods

	public HYASecUserGrp getUserGrp(String userID, String userGrpID)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
   		HYASecUserGrp db2UserGroup = null;
   		String errMsg = null;

   		// An access refusal thrown inside this try is caught by the last handler and rethrown as a
   		// new HYAReposException with the same message.
   		try {
        if (!authenticateUserGroupAccess(userID,userGrpID,m_intGet)
                        .booleanValue()) {
  				errMsg = res.getString("Cannot get UG");
      			throw new HYAReposException(200, 2, false, errMsg);
  		  }
        db2UserGroup = getUserGrp(userID,userGrpID,true);
  			if(db2UserGroup == null)
  				return null;
  		} catch (HYAClassCreateException ex3) {
      	errMsg = ex3.getMessage();
  			throw new HYAReposException(200, 2, false, errMsg);
  		} catch (HYAJDBCException ex4) {
	      	errMsg = ex4.getMessage();
  			throw new HYAReposException(200, 2, false, errMsg);
        } catch (Exception ex) {
        	errMsg = ex.getMessage();
    			throw new HYAReposException(200, 2, false, errMsg);
  		}

  		// The caller gets a new HYASecUserGrp built from the DB2 object, never the DB2 object
  		// itself; null above means no group has that id.
  		return new HYASecUserGrp(db2UserGroup);
  	}


  	/**
  	 * Returns null when no tblUserGroups row has the id. Object links are loaded only when userID
  	 * is non-null.
  	 */
  	protected HYASecUserGrp getUserGrp(String userID, String userGrpID,
        boolean isallowGetObjLinks)
        throws RemoteException {
      String sql = null;
      HYASecDB2UserGrp db2UserGrp = new HYASecDB2UserGrp();
      String errMsg = null;

  		try {
        sql = "SELECT ug.UGID,ug.Name,ug.Descrip FROM tblUserGroups ug WHERE ug.UGID = "+idLiteral(userGrpID);
        // parse sql result into HYASecDB2UserGrp
        if (executeSelect(sql, db2UserGrp) == false)
            return null;

        // gets the obj links for individual details
        if(userID != null)
          getObjLinkList(userID,userGrpID,db2UserGrp.getObjectLinkList());

    		return db2UserGrp;
  		} catch (Exception ex) {
        errMsg = ex.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		}
  	}


	public Boolean updateUserGrp(String userID, HYASecUserGrp userGrp)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
  		Vector vtSQLCommands = new Vector();
  		HYAReposPrepStmt reposPS = new HYAReposPrepStmt();
  		HYASecDB2UserGrp db2UserGroup = new HYASecDB2UserGrp();
  		String errMsg = null;
  		// The statement below gets this DB2 copy as its object for the two placeholders. The id
  		// goes into the SQL text through idLiteral.
  		db2UserGroup.copy(userGrp);

  		try {
        if (!authenticateUserGroupAccess(userID,db2UserGroup.getUserGrpID(),m_intUpdate)
                         .booleanValue()) {
  				errMsg = res.getString("Cannot update UG");
          throw new HYAReposException(200, 2, false, errMsg);
  		  }

        reposPS.setSQLStmt("UPDATE tblUserGroups SET Name = ?, Descrip = ? WHERE UGID = "+idLiteral(db2UserGroup.getUserGrpID()));
  			reposPS.setReposObj(db2UserGroup);
  			vtSQLCommands.add(reposPS);

   			// TRUE only when at least one row changed. An id with no matching row gives FALSE, not
   			// an error.
   			if (executeUpdate(vtSQLCommands) > 0)
  				return Boolean.TRUE;

  			return Boolean.FALSE;
  		}
  		catch (HYAClassCreateException e) {
  			errMsg = e.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		}
  		catch (HYAJDBCException ex2) {
  			errMsg = ex2.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		} catch (Exception e) {
  			errMsg = e.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		}
	}


	public Boolean deleteUserGrp(String userID, String userGrpID)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
      Connection con = null;
  		String errMsg = null;

  		Vector vtSQLCommands = new Vector();

		try {
      if (!authenticateUserGroupAccess(userID,userGrpID,m_intDelete)
                     .booleanValue()) {
				errMsg = res.getString("Cannot delete UG");
      	throw new HYAReposException(200, 2, false, errMsg);
  		}

  			// Establish the connection.
  			con = poolmgr.getConnection(this.m_strConnName);

  			// set read-committed isolation and turn autocommit off for the transaction
  			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
  			con.setAutoCommit(false);

				// create list of commands required to delete a user group
  			HYAReposPrepStmt reposPS = new HYAReposPrepStmt();
  			// Membership rows go before the group row, and tblObjects is cleared last. All seven
  			// statements use this one connection with autocommit off, so none of them is committed
  			// on its own.
  			reposPS.setSQLStmt("DELETE FROM tblUsersInUserGroupMap WHERE UGID = "+idLiteral(userGrpID));
  			vtSQLCommands.add(reposPS);

  			reposPS = new HYAReposPrepStmt();
  			reposPS.setSQLStmt("DELETE FROM tblUserGroups WHERE UGID = "+idLiteral(userGrpID));
  			vtSQLCommands.add(reposPS);

       reposPS = new HYAReposPrepStmt();
  			reposPS.setSQLStmt("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = "+idLiteral(userGrpID));
  			vtSQLCommands.add(reposPS);

  			reposPS = new HYAReposPrepStmt();
       // Links are removed in both directions: those assigned to the group and those whose object
       // is the group.
       reposPS.setSQLStmt("DELETE FROM tblObjLinks WHERE AssignedToID = "+idLiteral(userGrpID));
  			vtSQLCommands.add(reposPS);

  			reposPS = new HYAReposPrepStmt();
  			reposPS.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = "+idLiteral(userGrpID));
  			vtSQLCommands.add(reposPS);

       reposPS = new HYAReposPrepStmt();
       // This removes every link-property row that no link references any more, not only rows tied
       // to this group, so it must run after both tblObjLinks deletes. The LPID > 0 filter also
       // keeps NULL out of the subquery; one NULL there would make NOT IN match nothing.
       reposPS.setSQLStmt("DELETE FROM tblObjLinkProps WHERE LPID NOT IN"+
            "(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
      vtSQLCommands.add(reposPS);

  			reposPS = new HYAReposPrepStmt();
  			reposPS.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = "+idLiteral(userGrpID));
  			vtSQLCommands.add(reposPS);

  			return new Boolean(executeDelete(vtSQLCommands,con,true));
		} catch (SQLException ex) {
  			// On failure the pooled connection is handed back before the error is rethrown. If the
  			// release itself fails, the release error's message replaces the original one.
  			try {
          poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ex.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAClassCreateException ex3) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ex3.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAJDBCException ex4) {
  			try {
          poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ex4.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		}catch (Exception ex) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ex.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		}
	}


	// Role Methods

  public Boolean checkRoleNameExist(String userID, String roleName)
                              throws RemoteException {
    String sql = null;
  	// Declare the JDBC objects.
  	Connection con = null;
    Statement stmt = null;

    ResultSet rs = null;
    Boolean foundRoleName = Boolean.FALSE;
  	String errMsg = null;

		try {
      // This check is not about one role, so it passes id "0" with the super operation code.
      if(!authenticateRoleAccess(userID,"0",m_intSuper).booleanValue()) {
        errMsg = res.getString("Cannot check rolename existance");
        throw new HYAReposException(200, 2, false, errMsg);
      }

      // Doubling each single quote lets the name sit inside the quoted SQL literal, e.g. O'Neil
      // becomes O''Neil.
      RE regex = new RE("\'");
      roleName = regex.subst(roleName,"\'\'");
      // find whether duplication role name exist in tblrole table
      sql = "SELECT r.Name FROM tblRoles r WHERE UPPER(r.Name) = UPPER('"+roleName+"')";

			// Establish the connection.
			con = poolmgr.getConnection(m_strConnName);

	    // The query compares with UPPER on both sides, so the match ignores case: "Admin" finds an
	    // existing "ADMIN".
	    stmt = con.createStatement();
	    rs = stmt.executeQuery(sql);
  		// Any returned row means the name is taken; with no rows the result stays FALSE.
  		while (rs.next()) {
        foundRoleName = Boolean.TRUE;
      }
			stmt.close();
			rs.close();

			poolmgr.releaseConnection(m_strConnName, con);

      return foundRoleName;
		} catch (HYAJDBCException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException ex2) {
         throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			errMsg = ex.getMessage();
      throw new HYAReposException(200, 2, false, errMsg);
		} catch (SQLException ex3) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException ex2) {
         throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			errMsg = ex3.getMessage();
      throw new HYAReposException(200, 2, false, errMsg);
		} catch (Exception ex4) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException ex2) {
         throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			errMsg = ex4.getMessage();
      throw new HYAReposException(200, 2, false, errMsg);
		}
  }


	public String addRole(String userID, HYASecRole role)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
  		Vector vtSQLCommands = new Vector();
  		HYAReposPrepStmt reposPS = new HYAReposPrepStmt();
  		HYASecDB2Role db2Role = new HYASecDB2Role();
  		String errMsg=null;
  		int result = 0;
  		String sql = null;

  		// Declare the JDBC objects.
  		Connection con = null;

  		db2Role.copy(role);

  		try {
  			if(!authenticateRoleAccess(userID,"0",m_intAdd).booleanValue()) {
          errMsg = res.getString("Cannot Add Role");
          throw new HYAReposException(200, 2, false, errMsg);
        }

  			sql = "INSERT INTO tblRoles ( Name ) VALUES ( ? )";

        reposPS.setSQLStmt(sql);
  			reposPS.setReposObjType("AUTO_ID");
  			reposPS.setReposObj(db2Role);
  			vtSQLCommands.add(reposPS);

  			// con is still null when passed here. The int result is returned as decimal text, e.g.
  			// 17 becomes "17".
  			result = executeInsert(vtSQLCommands,con,true);
  			return String.valueOf(result);
  		}
  		catch (HYAClassCreateException ex) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
         throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			errMsg = ex.getMessage();
      throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAJDBCException ex3) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
         throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			errMsg = ex3.getMessage();
      throw new HYAReposException(200, 2, false, errMsg);
		} catch (Exception ex4) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
         throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			errMsg = ex4.getMessage();
      throw new HYAReposException(200, 2, false, errMsg);
		}
	}


  public HYASecRole getRole(String userID, String roleID)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
   		String sql = null;
  		String errMsg = null;
  		HYASecDB2Role db2Role = new HYASecDB2Role();

   		try {
        if (!authenticateRoleAccess(userID,roleID,m_intGet).booleanValue()) {
    			errMsg = res.getString("Cannot get role");
    			throw new HYAReposException(200, 2, false, errMsg);
    		}

    		sql = "SELECT r.RID,r.Name FROM tblRoles r WHERE r.RID = "+idLiteral(roleID);
    		if(executeSelect(sql,db2Role)==false)
  				return null;
  		} catch (HYAClassCreateException e) {
  			errMsg = e.getMessage();
  			throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAJDBCException ex) {
  			errMsg = ex.getMessage();
			throw new HYAReposException(200, 2, false, errMsg);
      } catch (Exception e2) {
  			errMsg = e2.getMessage();
  			throw new HYAReposException(200, 2, false, errMsg);
		}

  		// Return the values dealing with a standard Java type.
  		return (HYASecRole)db2Role.clone();
  	}


  public Boolean updateRole(String userID, HYASecRole role)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
  		Vector vtSQLCommands = new Vector();
  		HYAReposPrepStmt reposPS = new HYAReposPrepStmt();
      String errMsg = null;
      HYASecDB2Role db2Role = new HYASecDB2Role();
   		db2Role.copy(role);

  		try {
  			if(!authenticateRoleAccess(userID,db2Role.getRID(),m_intUpdate).booleanValue()) {
          errMsg = res.getString("Cannot update Role");
          throw new HYAReposException(200, 2, false, errMsg);
        }

  			reposPS.setSQLStmt("UPDATE tblRoles SET Name = ? WHERE RID = "+idLiteral(db2Role.getRID()));
  			reposPS.setReposObj(db2Role);
  			vtSQLCommands.add(reposPS);

  			if (executeUpdate(vtSQLCommands) > 0)
  				return Boolean.TRUE;

  			return Boolean.FALSE;
  		} catch (HYAClassCreateException e) {
  			errMsg = e.getMessage();
  			throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAJDBCException ex2) {
  			errMsg = ex2.getMessage();
			throw new HYAReposException(200, 2, false, errMsg);
      } catch (Exception e) {
  			errMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, errMsg);
		}
	}


	public Boolean deleteRole(String userID, String roleID)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
  		String errMsg = null;
  		Vector vtSQLCommands = new Vector();

   		Connection con = null;

	    try {
        if (!authenticateRoleAccess(userID,roleID,m_intDelete).booleanValue()) {
  				errMsg = res.getString("Cannot delete role");
    			throw new HYAReposException(200, 2, false, errMsg);
  		  }

  			// Establish the connection.
  			con = poolmgr.getConnection(m_strConnName);

  			// set read-committed isolation and turn autocommit off for the transaction
  			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
  			// Autocommit is off, so the three deletes below are not committed one by one.
  			con.setAutoCommit(false);

  	    // create list of commands required to delete a role
  			HYAReposPrepStmt reposPS = new HYAReposPrepStmt();
  			// Both mapping tables are cleared before the tblRoles row, so no mapping row is left
  			// holding the deleted role id.
  			reposPS.setSQLStmt("DELETE FROM tblUserAndGroupHasRoleMap WHERE RID = "+idLiteral(roleID));
  			vtSQLCommands.add(reposPS);

   		 	reposPS = new HYAReposPrepStmt();
  			reposPS.setSQLStmt("DELETE FROM tblPermsInRolesMap WHERE RID = "+idLiteral(roleID));
  			vtSQLCommands.add(reposPS);

  			reposPS = new HYAReposPrepStmt();
  			reposPS.setSQLStmt("DELETE FROM tblRoles WHERE RID = "+idLiteral(roleID));
  			vtSQLCommands.add(reposPS);

  			return new Boolean(executeDelete(vtSQLCommands,con,true));
		} catch (SQLException ex) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ex.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAClassCreateException ex3) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ex3.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAJDBCException ex4) {
  			try {
          poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ex4.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		} catch (Exception ex) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ex.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
		}
	}


	// Object Type Permission Methods
	public HYASecObjTypePerm getObjTypePermission(String userID,String objPermID)
      throws RemoteException  {
      Boolean authFlag = Boolean.FALSE;
  		String sql;
  		String errMsg;

  		HYASecDB2ObjTypePerm db2ObjTypePerm = new HYASecDB2ObjTypePerm();
  		try {
        if (!authenticateObjectTypePermAccess(userID,objPermID,m_intGet).booleanValue()) {
  				// This refusal carries a numeric code instead of a bundle message. The last
  				// handler below rewraps it with whatever getMessage returns.
  				throw new HYAReposException(200, 2, false, 18020);
  		  }

  			sql = "SELECT otp.PID, otp.Name FROM tblObjTypePermissions otp WHERE otp.PID = "+idLiteral(objPermID);
  			if(executeSelect(sql,db2ObjTypePerm) == false)
  				return null;
  		} catch (HYAClassCreateException ex) {
  			errMsg = ex.getMessage();
  			throw new HYAReposException(200, 2, false, errMsg);
	    } catch (HYAJDBCException ex2) {
  			errMsg = ex2.getMessage();
			  throw new HYAReposException(200, 2, false, errMsg);
      } catch (Exception ex3) {
  			errMsg = ex3.getMessage();
			  throw new HYAReposException(200, 2, false, errMsg);
		}

  		// Return the values dealing with a standard Java type.
		return (HYASecObjTypePerm)db2ObjTypePerm.clone();
  	}


	public HYASecObjInstPerm getObjInstancePerm(String userID,String objPermID)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
      String errMsg = null;
      HYASecDB2ObjInstPerm db2ObjInstPerm = new HYASecDB2ObjInstPerm();
   		String sql = null;

		  try {
        if (!authenticateObjectInstancePermAccess(userID,objPermID,m_intGet).booleanValue()) {
  				errMsg = res.getString("Cannot get Obj Type Perm");
    			throw new HYAReposException(200, 2, false, errMsg);
  		  }

  			sql = "SELECT oip.IPID, oip.Name FROM tblObjInstancePermissions oip WHERE oip.IPID = "+idLiteral(objPermID);
  			if(executeSelect(sql,db2ObjInstPerm)==false)
  				return null;
  		} catch (HYAClassCreateException e) {
  			errMsg = e.getMessage();
    		throw new HYAReposException(200, 2, false, errMsg);
      } catch (HYAJDBCException ex) {
  			errMsg = ex.getMessage();
			  throw new HYAReposException(200, 2, false, errMsg);
      } catch (Exception e2) {
  			errMsg = e2.getMessage();
			  throw new HYAReposException(200, 2, false, errMsg);
  		}

  		// Return the values dealing with a standard Java type.
		  return (HYASecObjInstPerm)db2ObjInstPerm.clone();
  	}


  // renders a numeric repository id as an SQL literal
  private static String idLiteral(String id) {
    // A null id becomes the SQL keyword NULL, so a clause such as UGID = NULL compares as unknown
    // and matches no rows; selects then find nothing and deletes remove nothing.
    if (id == null)
      return "NULL";
    // Parsing as a long lets only a plain number reach the SQL text. Blanks are trimmed first, so
    // " 042 " becomes 42, and anything non-numeric throws NumberFormatException, which the
    // callers' last handler turns into HYAReposException.
    return String.valueOf(Long.parseLong(id.trim()));
  }



  public Boolean setEnabledCSS(Boolean flip) throws RemoteException{
	Connection			con = null;
  	try{
		if (flip == null) return Boolean.FALSE;
    	LinkedList curExtSrvrs = null;
		String sqlQuery = "update tblAuthSrvr set Enabled = CHR(0) WHERE AuthTypeID=3";			
		if(flip.booleanValue()){
			// Get the directory servers known to CSS
			List listIdents = getCssInterface(true).getDirectoryServers();
			if (listIdents==null || listIdents.isEmpty()) throw new HYAReposException(100, 2, false, res.getString("CssNoProviders"));
			curExtSrvrs = this.getAuthSrvrs();
			if (curExtSrvrs==null) curExtSrvrs=new LinkedList();
			Hashtable authSrvrIDsToEnable = new Hashtable();
			HYASecAuthSrvr authSrvr = null;
			HYASecDB2AuthSrvr db2AuthSrvr = null;
			String strName;
			boolean foundGenericExternal=false,foundGivenExternal=false;
			LinkedList newSrvrs = new LinkedList();
			// Iterate through the CSS directory servers to find the ones not yet defined
			Iterator iter = listIdents.iterator();
			while (iter.hasNext()){
				strName = (String) iter.next();
				Iterator eiter = curExtSrvrs.iterator();
				// Iterate through the current defined external servers for a match
				foundGivenExternal=false;
				while (eiter.hasNext()) {
					authSrvr = (HYASecAuthSrvr) eiter.next();
					if (authSrvr.getType() == 3){
						if (strName.compareToIgnoreCase(authSrvr.getName())==0 || "Any External Provider".compareToIgnoreCase(authSrvr.getName())==0){
							Integer value = new Integer(authSrvr.getId());
							authSrvrIDsToEnable.put(value,value);
							// Found the CSS external provider
							if (strName.compareToIgnoreCase(authSrvr.getName())==0) foundGivenExternal=true;
							// Found a generic CSS external provider
							if ("Any External Provider".compareToIgnoreCase(authSrvr.getName())==0) foundGenericExternal=true;
						}
					}
				}
				// CSS external provider already defined
				if (foundGivenExternal) continue;
				// The generic external provider is handled below
				if ("Any External Provider".compareToIgnoreCase(strName)==0) continue;
				// Not found
				authSrvr = new HYASecDB2AuthSrvr();
				authSrvr.setDefault(false);
				authSrvr.setEnabled(true);
				authSrvr.setName(strName);
				authSrvr.setType(3);
				newSrvrs.add(authSrvr);		
			}
			// Generate the generic external server if not found
			if (!foundGenericExternal){
				authSrvr = new HYASecDB2AuthSrvr();
				authSrvr.setDefault(false);
				authSrvr.setEnabled(true);
				authSrvr.setName("Any External Provider");
				authSrvr.setType(3);
				newSrvrs.add(authSrvr);											
			}
			// Disable all external servers, then re-enable the matched ones
			con = this.poolmgr.getConnection(this.m_strConnName);
			Statement stmt = con.createStatement();
			stmt.executeUpdate(sqlQuery);
			stmt.close();
			// Reenable the matched servers
			if(!authSrvrIDsToEnable.isEmpty()){
				StringBuffer buff = new StringBuffer();
				boolean first=false;
				Integer strID;
				Collection c = authSrvrIDsToEnable.values();
				Iterator iterIDs = c.iterator();
				while (iterIDs.hasNext()){
					strID = (Integer)iterIDs.next();
					if (first)
						buff.append(", ");
					else
						first = true;
					buff.append(strID.intValue());
				}
				sqlQuery = "update tblAuthSrvr set Enabled = CHR(1) WHERE AuthTypeID=3 AND AuthSrvrID IN ("+buff.toString()+")";
				con.createStatement().executeUpdate(sqlQuery);
			}
			con.commit();
			// Release the connection
			this.poolmgr.releaseConnection(this.m_strConnName, con);	
			this.deleteAuthSrvrsCSSUnused(true);
			Iterator iter1 = newSrvrs.iterator();
			while (iter1.hasNext()) {
				authSrvr = (HYASecDB2AuthSrvr) iter1.next();
				this.addAuthSrvr(null, authSrvr);
			}
		} else {
			this.deleteAuthSrvrsCSSUnused(false);
			con = this.poolmgr.getConnection(this.m_strConnName);
			Statement stmt = con.createStatement();
			stmt.executeUpdate(sqlQuery);
			stmt.close();
			this.poolmgr.releaseConnection(this.m_strConnName, con);		
		}	
		return Boolean.TRUE;
    } catch (HYAJDBCException le){
    	try{
    		this.poolmgr.releaseConnection(this.m_strConnName, con);
    	} catch (HYAJDBCException ie){
    		throw new HYAReposException(100, 2, false,ie.getMessage(),ie);
    	}
		Throwable cause = (Throwable) le;
		StringBuffer errorMessage = new StringBuffer().append(cause.getMessage());
      throw new HYAReposException(100, 2, false,errorMessage.toString(),(Throwable)le);
    } catch (HYASecException se){
    	try{
    		this.poolmgr.releaseConnection(this.m_strConnName, con);
    	} catch (HYAJDBCException ie){
    		throw new HYAReposException(100, 2, false,ie.getMessage(),ie);
    	}
    	throw se;
    } catch (HYAReposException re){
    	try{
    		this.poolmgr.releaseConnection(this.m_strConnName, con);
    	} catch (HYAJDBCException ie){
    		throw new HYAReposException(100, 2, false,ie.getMessage(),ie);
    	}
    	throw re;
    } catch (SQLException e){
    	try{
    		this.poolmgr.releaseConnection(this.m_strConnName, con);
    	} catch ( HYAJDBCException ie){
    		throw new HYAReposException(100, 2, false,ie.getMessage(),ie);
    	}
		StringBuffer errorMessage = new StringBuffer().append(e.getMessage());
      throw new HYAReposException(100, 2, false,errorMessage.toString(),e);
    } catch (Throwable t){
    	try{
    		this.poolmgr.releaseConnection(this.m_strConnName, con);
    	} catch (HYAJDBCException ie){
    		throw new HYAReposException(100, 2, false,ie.getMessage(),ie);
    	}
		StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
      	throw new HYAReposException(100, 2, false,errorMessage.toString(),t);
    }
  }


	public List getUsersCSS(HYASecAuthSrvr authSrvr,String filter) throws RemoteException{
		try {
			if ((authSrvr == null) || (authSrvr.getType() != 3)) return null;
			String strTmp = authSrvr.getName();
			if ("Any External Provider".compareTo(strTmp)==0) strTmp = null;
			return getCssInterface(false).getUsers(strTmp,filter);			
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(100, 2, false,errorMessage.toString(),t);	
		}
	}


	public List getUserGrpsCSS(HYASecAuthSrvr authSrvr) throws RemoteException{
		try {
			if ((authSrvr == null) || (authSrvr.getType() != 3)) return null;
			 return getCssInterface(false).getUserGroups(authSrvr.getName());
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(100, 2, false,errorMessage.toString(),t);	
		}
	}


	public List getUserGrpsExternMapped() throws RemoteException{
		try {
			LinkedList lreturn = new LinkedList();
			this.executeSelect("Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups",new HYASecDB2ExternUserGroupMap(),lreturn);
			return lreturn;
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}


	public HYASecExternUserGroupMap getUserGrpsExternMapped(String grpFilter) throws RemoteException{
		try {
			   if (grpFilter == null) return null;
			   HYASecDB2ExternUserGroupMap db2ExternUserGroupMap = new HYASecDB2ExternUserGroupMap();		
			   // Quotes are doubled so the filter stays inside the SQL string literal
			   String sqlTemp = "Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups where Ident = '"+grpFilter.replace("'", "''")+"'";
			   boolean found = this.executeSelect(sqlTemp, db2ExternUserGroupMap);
			   if (!found) return null;
			   return new HYASecExternUserGroupMap(db2ExternUserGroupMap);
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}


	public String addUserGrpsExternMapped(String authSrvrID,HYASecExternUserGroupMap mapping) throws RemoteException{
		try {
		 HYASecDB2ExternUserGroupMap db2ExternUserGroupMap = new HYASecDB2ExternUserGroupMap();
		 db2ExternUserGroupMap.copyFrom(mapping);		
		 // Reject a mapping whose external identity already exists
		 HYASecExternUserGroupMap extUGroup=this.getUserGrpsExternMapped(db2ExternUserGroupMap.getExternIdentity());
		 if (extUGroup != null) throw new HYAReposException(100, 2, false, res.getString("ENTRY_EXISTS"));
		 Connection con = null;
		 Vector vPreps = new Vector();
		 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		 prepStmt.setSQLStmt("insert into tblExternalGroups (Name, Ident, AuthSrvrID, UGIDInternMap) values (?,?,?,?)");
		 prepStmt.setReposObjType("AUTO_ID");
		 prepStmt.setReposObj(db2ExternUserGroupMap);
		 vPreps.addElement(prepStmt);
		 int uid_pk=this.executeInsert(vPreps,con,true);
		 if (uid_pk > 0){
		 	mapping.setExternUserGrpID(String.valueOf(uid_pk));
		 	return String.valueOf(uid_pk);
		 } else
		 	return null;	
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}


	public Boolean updateUserGrpsExternMapped(String authSrvrID,HYASecExternUserGroupMap mapping) throws RemoteException{
		try {
		 HYASecDB2ExternUserGroupMap db2ExternUserGroupMap = new HYASecDB2ExternUserGroupMap();
		 db2ExternUserGroupMap.copyFrom(mapping);  
			 Vector vPreps = new Vector();
			 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
			 String strQuery = "update tblExternalGroups set Name = ?, Ident = ?, AuthSrvrID = ?, UGIDInternMap = ?  where UGID = ";
			 Boolean retBool=false;
			 strQuery+= db2ExternUserGroupMap.getExternUserGrpID();
			 prepStmt.setSQLStmt(strQuery);
			 prepStmt.setReposObj(db2ExternUserGroupMap);  
			 vPreps.addElement(prepStmt);  
			 int result=this.executeUpdate(vPreps);
			 if (result > 0)
				 return Boolean.TRUE;
			 else
			 	return Boolean.FALSE;   
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}


	public Boolean deleteUserGrpsExternMapped(String authSrvrID,HYASecExternUserGroupMap extUsrGrp) throws RemoteException{
		try {
			 HYASecExternUserGroupMap db2ExternUserGroupMap = new HYASecDB2ExternUserGroupMap();
			 db2ExternUserGroupMap.copyFrom(extUsrGrp);  
			 Connection con = null;
			 Vector vPreps = new Vector();
			 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
			 String strQuery = "delete from tblExternalGroups where UGID = ";
			 strQuery+= toSQLNumber(db2ExternUserGroupMap.getExternUserGrpID());
			 prepStmt.setSQLStmt(strQuery);
			 vPreps.addElement(prepStmt);      
			 return new Boolean(this.executeDelete(vPreps,con,true));
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}


	public LinkedList getAuthSrvrs(String strName) throws RemoteException{
		try {
			LinkedList addSrvrs = new LinkedList();
			LinkedList tmpAuthSrvrs = this.getAuthSrvrs();
			if ((tmpAuthSrvrs == null) || tmpAuthSrvrs.isEmpty()) return tmpAuthSrvrs;
			Iterator iter = tmpAuthSrvrs.iterator();
			while (iter.hasNext()){
				  HYASecDB2AuthSrvr authSrvr = (HYASecDB2AuthSrvr) iter.next();
		  	  addSrvrs.add(new HYASecAuthSrvr(authSrvr));			
			}
			return addSrvrs;
		} catch (HYAReposException re){
		  throw re;
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}


	protected LinkedList getAuthSrvrs() throws RemoteException{
		try {
			LinkedList lreturn = new LinkedList();
			executeSelect("Select AuthSrvrID, AuthTypeID, Name, Props, UGID, Enabled, Deflt from tblAuthSrvr",new HYASecDB2AuthSrvr(),lreturn);
			return lreturn;
		} catch (HYAReposException re){
			throw re;
		} catch (Throwable t){
			StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
			throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}


	public Boolean addAuthSrvr(String strUserID, HYASecAuthSrvr srvr) throws RemoteException{
		try {
		 HYASecDB2AuthSrvr db2AuthSrvr = new HYASecDB2AuthSrvr();
		 db2AuthSrvr.copy(srvr);
		 Connection con = null;
		 Vector vPreps = new Vector();
		 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		 String strQuery = "insert into tblAuthSrvr (AuthTypeID, Name, Props, UGID, Enabled, Deflt) values (?,?,?,?,CHR(";
		 String strEnabled ="0";
		 if (db2AuthSrvr.getEnabled()) strEnabled ="1";
		 String strDefault ="0";
		 if (db2AuthSrvr.getDefault()) strDefault ="1";		 
		 StringBuffer buff = new StringBuffer(strQuery);
		 buff.append(strEnabled);
		 buff.append("),CHR(");
		 buff.append(strDefault);
		 buff.append("))");
		 prepStmt.setSQLStmt(buff.toString());
		 prepStmt.setReposObjType("NO_ID");
		 prepStmt.setReposObj(db2AuthSrvr); 
		 vPreps.addElement(prepStmt);
		 this.executeInsert(vPreps,con,true);
		 return Boolean.TRUE;
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}

	public Boolean deleteAuthSrvr(String strUserID, HYASecAuthSrvr srvr) throws RemoteException{
		try {
		 Connection con = null;
		 Vector vPreps = new Vector();
		 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		 String strQuery = "delete from tblAuthSrvr where AuthSrvrID = ";

		 StringBuffer buff = new StringBuffer(strQuery);
		 buff.append(Integer.toString(srvr.getId()));
		 prepStmt.setSQLStmt(buff.toString());
		 vPreps.addElement(prepStmt);
		 return new Boolean(this.executeDelete(vPreps,con,true));
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}


	public Boolean updateAuthSrvr(String strUserID,HYASecAuthSrvr srvr) throws RemoteException{
		try {
		  return this.updateAuthSrvr(srvr,true);
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}


	protected Boolean updateAuthSrvr(HYASecAuthSrvr srvr,boolean flag) throws RemoteException{
		try {
		 HYASecDB2AuthSrvr db2AuthSrvr = new HYASecDB2AuthSrvr();
		 db2AuthSrvr.copy(srvr);
		 // Check to see if this is the default 
		 if (db2AuthSrvr.getDefault() && flag) this.setDefaultAuthSrvr(db2AuthSrvr);
		 Vector vPreps = new Vector();
		 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		 String strQuery = "update tblAuthSrvr set AuthTypeID = ?, Name = ?, Props = ?, UGID = ?, ";
		 Boolean retBool=false;
		 String strEnabled ="0";
		 if (db2AuthSrvr.getEnabled()) strEnabled ="1";
		 String strDefault ="0";
		 if (db2AuthSrvr.getDefault()) strDefault ="1";		 
		 StringBuffer buff = new StringBuffer(strQuery);
		 buff.append("Enabled = CHR(");
		 buff.append(strEnabled);
		 buff.append("), ");
		 buff.append("Deflt = CHR(");
		 buff.append(strDefault);
		 buff.append(")  where AuthSrvrID = ");
		 buff.append(Integer.toString(db2AuthSrvr.getId()));				 
		 prepStmt.setSQLStmt(buff.toString());
		 prepStmt.setReposObj(db2AuthSrvr);  
		 vPreps.addElement(prepStmt);  
		 int result=this.executeUpdate(vPreps);
		 if (result > 0)
			 return Boolean.TRUE;
		 else
		 	return Boolean.FALSE;   
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);	
		}
	}


	protected void deleteAuthSrvrsCSSUnused(boolean disabled) throws RemoteException{
		try {
		 Connection con = null;
		 Vector vPreps = new Vector();
		 HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
		 String strQueryP1 ="delete from tblAuthSrvr where AuthTypeID=3 AND ";
		 String strQueryWhereclause="Enabled!=CHR(1) AND ";
		 if (disabled)
		 	 strQueryP1+=strQueryWhereclause;		 
		 String strQuery = strQueryP1+"(AuthSrvrID NOT IN (SELECT DISTINCT ext.AuthSrvrID FROM tblExternalGroups ext) AND AuthSrvrID NOT IN (SELECT DISTINCT cre.AuthSrvrID FROM tblUserCredentials cre) )";
		 prepStmt.setSQLStmt(strQuery);
		 vPreps.addElement(prepStmt);
		 this.executeDelete(vPreps,con,true); 
		} catch (HYAReposException re){
		  throw re;
		} catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(1, 2, false,errorMessage.toString(),t);	
		}
	}

	
	public String addObjLink(String strUserID, HYASecObjLink objLink) throws RemoteException{
		return this.addObjectLink(objLink,null,true);
	}

	
	protected String addObjectLink(HYASecObjLink objLink,Connection con,boolean close) throws RemoteException{
		Vector vPreps = new Vector();
		HYAReposPrepStmt prepStmt = null;
		HYASecDB2ObjLink db2ObjLink = new HYASecDB2ObjLink();
		HYASecDB2ObjLinkProps db2LinkProps = new HYASecDB2ObjLinkProps();
		db2ObjLink.copy(objLink);
		// Set the properties
		db2LinkProps.copy(objLink.getLinkProps());
		if ((db2LinkProps.getObjLinkProperties() != null) && (!db2LinkProps.getObjLinkProperties().equals(""))){
			prepStmt = new HYAReposPrepStmt();
			prepStmt.setSQLStmt("INSERT INTO tblObjLinkProps (Prop) VALUES(?)");
			prepStmt.setReposObjType("AUTO_ID");
			prepStmt.setReposObj(db2LinkProps);
			vPreps.addElement(prepStmt);
			db2ObjLink.setLinkPropsID(new Integer(this.executeInsert(vPreps,con, false)).toString());
		}
		vPreps.clear();	
		prepStmt = new HYAReposPrepStmt();	
		prepStmt.setSQLStmt("INSERT INTO tblObjLinks (ObjID, AssignedToID, IPID, LPID) VALUES (?, ?, ?, ?)");
		prepStmt.setReposObjType("AUTO_ID");
		prepStmt.setReposObj(db2ObjLink);
		vPreps.addElement(prepStmt);	
		return (new Integer(this.executeInsert(vPreps,con, close)).toString());
	}

	
	public HYASecObjLink getObjLink(String strUserID, String strObjLinkID) throws RemoteException
	  {
		 Boolean unCondMap = Boolean.FALSE;
		 HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
	    HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();
		 Vector vPreps = null;
		 try{
			 // Check if user can do a get on this object
			 boolean ok = this.authenticateObjectLinkAccess(strUserID,strObjLinkID,m_intGet);
			 if (!ok) throw new HYAReposException(200, 2, false,res.getString("Cannot get Obj link Access"));
			StringBuffer objLinkRequest = new StringBuffer("SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID WHERE LID = ");
			objLinkRequest.append(Integer.parseInt(strObjLinkID.trim()));
			ok = this.executeSelect(objLinkRequest.toString(),objLink);
			if (!ok) return null;
			String linkPropID=objLink.getLinkPropsID();
			if (linkPropID != null){
				StringBuffer buff = new StringBuffer("SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = ");
				buff.append(linkPropID);
				this.executeSelect(buff.toString(),objLinkProps);
				objLink.setLinkProps(objLinkProps);
			}
		} catch (HYAClassCreateException ce){
			throw new HYAReposException(200,2,false,ce.getMessage());		  
		 } catch (HYAJDBCException je){
		  throw new HYAReposException(200,2,false,je.getMessage());
		 } catch (Throwable t){
		  StringBuffer errorMessage = new StringBuffer().append(t.getMessage());
		  throw new HYAReposException(200, 2, false,errorMessage.toString(),t);			  
		}
		return (HYASecObjLink)objLink.clone();
	  }


	/** Returns the Object Link with the supplied ObjID and AssignedTo ID
	*@param Object ID
	*@param Assigned To ID
	*@return HYASecObjLink
	*@exception RemoteException
	*/
	protected HYASecObjLink getObjLinkByObjectID(String intObjID, String intAssigned) throws RemoteException {

		HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
		HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();
		String sqlStmt = null;
		try {
			sqlStmt = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, "
					+ "u.LoginID AS UserName, ug.Name AS UserGroupName "
					+ "FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op "
					+ "ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) "
					+ "LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID "
					+ "WHERE ObjID= " + toSQLNumber(intObjID) + " AND AssignedToID= " + toSQLNumber(intAssigned);

			boolean v = executeSelect(sqlStmt, objLink);

			if (v == false) {
				return null;
			}

			String lpid = objLink.getLinkPropsID();

			if (lpid != null) {
				sqlStmt = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = " + toSQLNumber(lpid);
				executeSelect(sqlStmt, objLinkProps);
				objLinkProps.setObjLinkPropID(lpid);
				objLink.setLinkProps(objLinkProps);
			}
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(
				200,
				2,
				false,
				err);
		}

		return (HYASecObjLink) objLink.clone();
	}


	/**  returns a LinkedList of Objects of HYASecObjLink
	*@exception RemoteException
	*@return LinkedList of HYASecObjLink
	*/
	public LinkedList getObjLinks(String userID) throws RemoteException { //used by administrator to get all objLinks

		Boolean isAuthenticated = Boolean.FALSE;

		LinkedList list = new LinkedList();
		HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();

				String sqlStmt = null;
		try {
			if (authenticateObjectLinkAccess(userID, "0", m_intSuper) == false) { //if not the Super User
				throw new HYAReposException(200, 2, false, res.getString("Cannot get all Obj Links"));
			}
				   sqlStmt = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, "
							+ "u.LoginID AS UserName, ug.Name AS UserGroupName "
							+ "FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op "
							+ "ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) "
							+ "LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID ";

			executeSelect(sqlStmt, objLink, list);

		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return list;

	}


	/**  returns a LinkedList of Objects of HYASecObjLink for a specific object
	*@param Object ID of the Object
	*@return LinkedList of Obj Links for the Object
	*@exception RemoteException
	*/
	public LinkedList getObjectLinksForObject(String userID, String objID) throws RemoteException { //used by administrator to get the objLinks of one object

		HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
		LinkedList list = new LinkedList();

		String sqlStmt = null;
		try {

			if (authenticateObjectLinkAccess(userID, "0", m_intSuper) == false) { //if not the Super User
				 throw new HYAReposException(200, 2, false, res.getString("Cannot get all Obj Links"));
			}
						sqlStmt = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, "
							+ "u.LoginID AS UserName, ug.Name AS UserGroupName "
							+ "FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op "
							+ "ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) "
							+ "LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID "
							+ "WHERE ol.ObjID = " + toSQLNumber(objID);

			executeSelect(sqlStmt, objLink, list);
		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return list;
	}


	/**  Gets the object link list of an object that is assigned to the User or to one of the User's groups
	*@param User ID
	*@param Object ID
	*@param LinkedList of Obj Links
	*@exception HYAReposException
	*/
	protected void getObjLinkList(String userID, String objID, LinkedList list) throws HYAReposException {
		HYAReposDB2ObjLink objLink = new HYAReposDB2ObjLink();
		String sqlStmt = null;
		try {

			// Build the UserGroups string
			String uGrps = getUserGroupsForUserSQL(userID);

			if (uGrps == null) {
				uGrps = "0";
			}

			sqlStmt = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, "
				+ "u.LoginID AS UserName, ug.Name AS UserGroupName "
				+ "FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op "
				+ "ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) "
				+ "LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID "
				+ "WHERE (ol.ObjID = " + toSQLNumber(objID)
				+ " and AssignedToID in(" + uGrps + "," + toSQLNumber(userID) + "))";

			executeSelect(sqlStmt, objLink, list);

		} catch (HYAClassCreateException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

	}


	/** Updates the ObjLink in the tblObjLinks from the ObjLinks Object and ObjLinkProps
	in tblObjLinkProps
	* @param the ObjLink to be updated
	* @return Boolean
	* @exception RemoteException
	*/
	public Boolean updateObjLink(String userID, HYASecObjLink objLinkP) throws RemoteException {

		Vector objIStmt = new Vector();
		HYAReposPrepStmt hyaPStmt = null;

		Boolean isAuthenticated = Boolean.FALSE;
		HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
		HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();

		objLink.copy(objLinkP);

		objLinkProps.copy(objLinkP.getLinkProps());

		if (((objLinkProps.getObjLinkProperties() != null)) && (!objLinkProps.getObjLinkProperties().equals(""))) {

			hyaPStmt = new HYAReposPrepStmt();
			hyaPStmt.setSQLStmt("UPDATE tblObjLinkProps SET Prop = ? WHERE LPID = " + toSQLNumber(objLinkProps.getObjLinkPropID()));
			hyaPStmt.setReposObj(objLinkProps);
			objIStmt.add(hyaPStmt);
		}

		hyaPStmt = new HYAReposPrepStmt();
		hyaPStmt.setSQLStmt("UPDATE tblObjLinks SET ObjID = ?, AssignedToID = ?, IPID = ?, LPID = ? WHERE LID = " + toSQLNumber(objLinkP.getLinkID()));
		hyaPStmt.setReposObj(objLink);
		objIStmt.add(hyaPStmt);

		//execute the update
		int i = executeUpdate(objIStmt);

		Boolean result = Boolean.FALSE;
		if (i > 0) {
			result = Boolean.TRUE;
		}
		return result;

	}



	/** Deletes the direct association between the User/UserGroup and a Database
	* and removes the link properties no longer used by any link
	* @param ObjID of the Obj Link
	* @param AssignedToID of the Obj Link
	* @return Boolean - true - if sucessfully deleted
	*/
	public Boolean deleteObjLink(String userID, String intObjID, String intAssignedToID) throws RemoteException {

		Boolean result = Boolean.FALSE;
		Connection conn = null;

		Vector objLnkStmt = new Vector();
		HYAReposPrepStmt hyaPStmt = null;

		hyaPStmt = new HYAReposPrepStmt();

		String sql = "DELETE FROM tblObjLinks WHERE ObjID= " + toSQLNumber(intObjID)
			+ " AND AssignedToID= " + toSQLNumber(intAssignedToID);

		hyaPStmt.setSQLStmt(sql);
		objLnkStmt.add(hyaPStmt);

		hyaPStmt = new HYAReposPrepStmt();
		hyaPStmt.setSQLStmt("DELETE FROM tblObjLinkProps WHERE  LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
		objLnkStmt.add(hyaPStmt);

		boolean b = executeDelete(objLnkStmt, conn, true);
		result = new Boolean(b);

		return result;
	}


	/** gets a HYASecObjLinkProps by ReposObj Prop ID
	* @param User ID
	* @param Repos Object Property ID
	* @return HYASecObjLinkProps
	*/
	public HYASecObjLinkProps getObjLinkProp(String enteredUserID, String aRepObjPropID) throws RemoteException {
				String sqlStmt = null;
		Boolean isAuthenticated = Boolean.FALSE;
		HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();
		String userId = enteredUserID;

		try {
			if (authenticateObjectLinkPropsAccess(userId, aRepObjPropID, m_intGet) == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot get Obj link Props Access"));
			}

				   sqlStmt = "SELECT olp.LPID, olp.Prop FROM tblObjLinkProps olp WHERE olp.LPID = "
						+ toSQLNumber(aRepObjPropID);

			boolean v = executeSelect(sqlStmt, objLinkProps);

			if (v == false) {
				return null;
			}
		} catch (HYAClassCreateException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return (HYASecObjLinkProps) objLinkProps.clone();
	}


	/**  returns a LinkedList of Objects of HYASecObjLinkProps
	*@exception RemoteException
	*@return LinkedList of HYASecObjLinkProps
	*/

	public LinkedList getObjLinkProps(String enteredUserID) throws RemoteException {
				String sqlStmt = null;
		Boolean isAuthenticated = Boolean.FALSE;
		LinkedList list = new LinkedList();
		HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();
		String userId = enteredUserID;

		try {
			 if (authenticateObjectLinkPropsAccess(userId, "0", m_intSuper) == false) { //if not the Super User
				   throw new HYAReposException(200, 2, false, res.getString("Cannot get all Obj Link Props"));
			   }

				   sqlStmt = "SELECT * FROM tblObjLinkProps ";

			executeSelect(sqlStmt, objLinkProps, list);
		} catch (HYAClassCreateException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return list;
	}



	/* Called by the administrator to associate a user with a Database
	(adds directly to tblObjLinks) with the "Update" instance permission
	(considers database an Object. Allows for customization such as
	database shares to be restricted within an enterprise)
	May need to check for duplicates and do something about it.
	<p>The HYASecDB2ObjLink obj which is the input value is passed in to
	the addObjLink method of the HYAReposDB2 and is inserted into tblObjLinks.</p>
	The parameters passed in add the appropriate information to
	the members of the HYASecDB2ObjLink obj
	@param enteredUserID the user ID of the user adding the association
	@param databseID the database ID for the object
	@param assignedToID the ID of the user which is associated with the Database
	@param linkProp the code or string of information about the Object Link
	@return the result of addObjLink for the new Object Link
	@exception HYAReposException is thrown if the data cannot be accessed
	@exception RemoteException is thrown if there is a remote access error
		*/
	public String addDBToUser(String enteredUserID, String databseID, String assignedToID, String linkProp) throws RemoteException {
		Boolean isAuthenticated = Boolean.FALSE;
		String userID = enteredUserID;

		Connection conn = null;

		// Get the instance property ID
		String instancePermissionID = m_ISecProps.getSecObjInstPermPropertyID("Update");

		// create the objects for the insertion
		HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
		HYASecDB2ObjLinkProps objLinkProp = new HYASecDB2ObjLinkProps();

		try {

			// Check user - see if they can create an Obj Link
			if (authenticateUserAccess(userID, assignedToID, m_intUpdate) == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot add DB to U"));
			}

			// check database to see if it can be created
			if (authenticateDatabaseAccess(userID, "0", m_intAdd) == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot add DB to U"));
			}

			// set the obj link prop
			objLinkProp.setObjLinkProperties(linkProp);

			// set the obj link properties
			objLink.setInstPermID(instancePermissionID);
			objLink.setObjectID(databseID);
			objLink.setAssignedToID(assignedToID);
			objLink.setLinkProps(objLinkProp);
			return addObjLink(userID, (HYASecObjLink) objLink.clone());

		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}
	}


	/* Called by the administrator to update a association
	with a Database
	with a user - allows the update of a non-SuperUser so
	he can further delegate permissions within the enterprise.
	<p> The parameter values are used to set the members of the HYASecObjLink obj.
	Once that occurs, the updateObjLink method is called and the HYASecObjLink obj is
	passed to it. That method then actually insert the values into the tblObjLinks. </p>
	@param enteredUserID the user ID of the user updating the association
	@param databseID the database ID for the object
	@param assignedToID the ID of the user which is associated with the Database
	@param instPermID update instance permission ID
	@param linkProp the new linkProp information
	@return Boolean - true if the access checks passed
	@exception HYAReposException is thrown if the update cannot occur
	@exception RemoteException is thrown if there is a remote access error
	*/

	public Boolean updateDBForUser(String enteredUserID, String databaseID, String assignedToID, String instPermID, String linkProp) throws RemoteException {
		Boolean isAuthenticated = Boolean.FALSE;

		String userID = enteredUserID;
		Connection conn = null;

		try {
			// Validate the User's Access
			if (authenticateUserAccess(userID, assignedToID, m_intUpdate) == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));
			}

			// validate the database access
			isAuthenticated = authenticateDatabaseAccess(userID, databaseID, m_intUpdate);
			if (isAuthenticated == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));
			}

			HYASecDB2ObjLink hso = new HYASecDB2ObjLink();

			hso.copy(getObjLinkByObjectID(databaseID, assignedToID));

			if (instPermID != null && !instPermID.equals("")) {
				hso.setInstPermID(instPermID);
			}

			if (linkProp != null && !linkProp.equals("")) {
				HYASecDB2ObjLinkProps hsolp = hso.getLinkProps();
				hsolp.setObjLinkProperties(linkProp);
				hso.setLinkProps(hsolp);
			}
			updateObjLink(userID, (HYASecObjLink) hso.clone());

		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return isAuthenticated;
	}



	/* Called by the administrator to remove
	a direct association of a user and a database
	(delete from tblObjLinks)
	<p>The HYAReposDB2 deleteObjLink method is called, passing in the values
of the direct association.</p>
	@param enteredUserID the user ID of the user deleting the association
	@param assignedToID the ID of the user which is associated with the Database
	@param databseID the database ID for the object
	@return Boolean - true if the access checks passed
	@exception HYAReposException is thrown if the delete cannot be made
	@exception RemoteException is thrown if there is a remote access error
		*/
	public Boolean deleteDBFromUser(String enteredUserID, String assignedToID, String databaseID) throws RemoteException {
		Boolean isAuthenticated = Boolean.FALSE;
		String userID = enteredUserID;
		String entireUserID = assignedToID;

		try {
			// The assignedToID here IS the User-ID entered from the form - thats where the database mapping is
			// currently assigned to
			if (authenticateUserAccess(userID, assignedToID, m_intUpdate) == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot delete DB for U"));
			}

			isAuthenticated = authenticateDatabaseAccess(userID, databaseID, m_intDelete);
			if (isAuthenticated == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot delete DB for U"));
			}
			entireUserID = assignedToID;

			deleteObjLink(userID, databaseID, entireUserID);

		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return isAuthenticated;
	}




	/* Called by the administrator to associate a UserGroup with a Database
	(adds directly to tblObjLinks) with the "Update" instance permission
	(considers database an Object. Allows for customization such as
	database shares to be restricted within an enterprise)
	May need to check for duplicates and do something about it.
	<p>The HYASecDB2ObjLink obj which is the input value is passed in to
	the addObjLink method of the HYAReposDB2 and is inserted into tblObjLinks.</p>
	The parameters passed in add the appropriate information to
	the members of the HYASecDB2ObjLink obj
	@param enteredUserID the user ID of the user adding the association
	@param databseID the database ID for the object
	@param assignedToID the ID of the UserGroup which is associated with the Database
	@param linkProp the code or string of information about the Object Link
	@return the result of addObjLink for the new Object Link
	@exception HYAReposException is thrown if the data cannot be accessed
	@exception RemoteException is thrown if there is a remote access error
	*/
	public String addDBToUserGrp(String enteredUserID, String databseID, String assignedToID, String linkProp) throws RemoteException {
		Boolean isAuthenticated = Boolean.FALSE;
		String userID = enteredUserID;

		Connection conn = null;

		// Get the instance property ID
			String instancePermissionID = m_ISecProps.getSecObjInstPermPropertyID("Update");
		// create the objects for the insertion
		HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
		HYASecDB2ObjLinkProps objLinkProp = new HYASecDB2ObjLinkProps();

		try {

			// check user - see if they can create an Obj Link
			 if (authenticateUserGroupAccess(userID, assignedToID, m_intUpdate) == false) {
				 throw new HYAReposException(200, 2, false, res.getString("Cannot update UG"));
			 }

			// check database to see if it can be created
			boolean canAdd = authenticateDatabaseAccess(userID, "0", m_intAdd).booleanValue();
			if (!canAdd) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot add DB"));
			}

			// set the obj link prop
			objLinkProp.setObjLinkProperties(linkProp);

			// set the obj link properties
			objLink.setInstPermID(instancePermissionID);
			objLink.setObjectID(databseID);
			objLink.setAssignedToID(assignedToID);
			objLink.setLinkProps(objLinkProp);

			return addObjLink(userID, (HYASecObjLink) objLink.clone());
		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}
	}



	/* Called by the administrator to update a association
	of a UserGroup with a Database
	- allows the update of a UserGroup so
	he can further delegate permissions within the enterprise.
	<p> The parameter values are used to set the members of the HYASecObjLink obj.
	Once that occurs, the updateObjLink method is called and the HYASecObjLink obj is
	passed to it. That method then actually insert the values into the tblObjLinks. </p>
	@param enteredUserID the user ID of the user updating the association
	@param databseID the database ID for the object
	@param assignedToID the ID of the UserGroup which is associated with the Database
	@param intInstancePermID update instance permission ID
	@param linkProps the new linkProp information
	@return Boolean - true if the access checks passed
	@exception HYAReposException is thrown if the update cannot occur
	@exception RemoteException is thrown if there is a remote access error
	*/
	public Boolean updateDBForUserGrp(String enteredUserID, String databseID, String assignedToID, String intInstancePermID, String linkProps) throws RemoteException {
		Boolean isAuthenticated = Boolean.FALSE;

		String userID = enteredUserID;

		Connection conn = null;

		try {
			if (authenticateUserGroupAccess(userID, assignedToID, m_intUpdate) == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));
			}

			isAuthenticated = authenticateDatabaseAccess(userID, databseID, m_intUpdate);
			if (isAuthenticated == false) {
				throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));
			}

			// Get the link and get the userID parameter to pass in to the update statement
			// create the objects for the UPDATE
			HYASecDB2ObjLink hso = new HYASecDB2ObjLink();
			hso.copy(getObjLinkByObjectID(databseID, assignedToID));

			if (intInstancePermID != null && !intInstancePermID.equals("")) {
				hso.setInstPermID(intInstancePermID);
			}

			if (linkProps != null && !linkProps.equals("")) {
				HYASecDB2ObjLinkProps hsolp = hso.getLinkProps();
				hsolp.setObjLinkProperties(linkProps);
				hso.setLinkProps(hsolp);
			}
			updateObjLink(userID, (HYASecObjLink) hso.clone());
		} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (HYAJDBCException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		} catch (Exception ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException k) {
				throw new HYAReposException(200, 2, false, k.getMessage());
			}
			String err = ex.getMessage();
			throw new HYAReposException(200, 2, false, err);
		}

		return isAuthenticated;
	}


	/** Returns the numeric ID as an SQL numeric literal
	*@param the ID
	*@return the ID as an SQL numeric literal
	*@exception HYAReposException if the ID is not a number
	*/
	private static String toSQLNumber(Object value) throws HYAReposException {
		if (value == null) {
			return String.valueOf(value);
		}
		try {
			return String.valueOf(Long.parseLong(value.toString().trim()));
		} catch (NumberFormatException ex) {
			throw new HYAReposException(200, 2, false, ex.getMessage());
		}
	}

    
    /**
     * Parses the trimmed ID as a BigDecimal and writes it back out, so only a number goes into the
     * SQL text. For example " 42 " becomes "42" and "007" becomes "7". A non-numeric ID throws
     * NumberFormatException and a null ID throws NullPointerException, both before any statement
     * runs. Callers catch either one and rethrow it as HYAReposException.
     */
    private static String numericLiteral( String strID ) {
        return new BigDecimal( strID.trim() ).toString();
    }

    
    /**
     * The caller needs Update on the group and Delete on the database. The link is removed only
     * after both checks pass.
     */
    public Boolean deleteDBFromUserGrp( String strUserID, String strUserGrpID, String strDBID )
     throws RemoteException {
        Boolean bResults = Boolean.FALSE;
        
        
        // A refusal thrown inside this try is caught by the catch blocks below and rethrown with
        // the same message. Whenever this method returns, it returns TRUE.
        try {
      
        	 if ( !authenticateUserGroupAccess( strUserID, strUserGrpID, this.m_intUpdate )) {
                 throw  new HYAReposException( 200,
                                               2,
                                               false,
                                               res.getString("Cannot delete DB for UG"));
             }
        	 Boolean blPermissions = authenticateDatabaseAccess( strUserID, strDBID, this.m_intDelete );
        
        	
            if ( blPermissions == false ){
                throw  new HYAReposException( 200,
                                              2,
                                              false,
                                              res.getString("Cannot delete DB for UG"));
            }
       
            
            deleteObjLink(strUserID, strDBID, strUserGrpID);
            
            bResults = blPermissions;
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( HYAJDBCException ex )  {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        
        return bResults;
    }

    
    /**
     * The caller needs Update on the group and Add on the user being added. The insert runs only
     * after both checks pass.
     */
    public Boolean addUserToUserGrp( String strUserID, String strUserGrpID, String strAddUserID )
     throws RemoteException {
        Boolean bResults = Boolean.FALSE;
        try {
       
        	 if ( !authenticateUserGroupAccess( strUserID, strUserGrpID, this.m_intUpdate )) {
                 throw  new HYAReposException( 200,
                                               2,
                                               false,
                                               res.getString("UG Cannot add U to UG") );
             }
        	 
        	 Boolean blPermissions = authenticateUserAccess( strUserID, strAddUserID, this.m_intAdd );
            
            if ( blPermissions == false ){
                throw  new HYAReposException( 200,
                                              2,
                                              false,
                                              res.getString("U Cannot add U to UG") );
            }
            
            addUserToUserGrp(strUserGrpID,strAddUserID);
      
            bResults = blPermissions;
        	
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        return bResults;
    }

    
    /**
     * Runs no rights check of its own, so callers must check first. Returns TRUE only when the
     * insert reports at least one row.
     */
    protected Boolean addUserToUserGrp( String strUserGrpID, String strAddUserID )
     throws RemoteException {
        String      strSQL  = null;
        Boolean     bResults = Boolean.FALSE;
        Object      oParams  = null;
        try   {
            // Add the user to the user group
            strSQL = "INSERT INTO tblUsersInUserGroupMap (USRID, UGID) VALUES (" + numericLiteral(strAddUserID) + ","+numericLiteral(strUserGrpID) + ")";
            if (executeInsert(strSQL) > 0) bResults = Boolean.TRUE;
        }  
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        return bResults;
    }

    
    /**
     * Only the caller's Update right on the group is checked before the membership row is deleted.
     */
    public Boolean deleteUserFromUserGrp( String strUserID, String strUserGrpID, String strDelUserID )
     throws RemoteException {
        Boolean bResults = Boolean.FALSE;
        String strSQL = null;
       
        try   {
            
            Boolean blPermissions = authenticateUserGroupAccess( strUserID, strUserGrpID, this.m_intUpdate );
            
            if ( blPermissions == false ){
                throw  new HYAReposException(  200,
                                               2,
                                               false,
                                               res.getString("Cannot delete U for UG")  );
            }
            
            // Delete from Table
            // remove the user from the UserGroup 
            strSQL = "DELETE FROM tblUsersInUserGroupMap WHERE UGID = " + numericLiteral(strUserGrpID) +
                     " AND USRID = " + numericLiteral(strDelUserID);
            
            if (executeDelete( strSQL ) > 0) blPermissions = Boolean.TRUE;
            
            bResults = blPermissions;
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( HYAJDBCException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        
        return bResults;
    }

    
    /**
     * Requires the m_intSuper right, checked against object "0".
     */
    public LinkedList getUsers( String strUserID )
     throws RemoteException  {
        Boolean bResults = Boolean.FALSE;
        String strSQL = null;
        LinkedList ll = new LinkedList();
        HYASecDB2User u = new HYASecDB2User();
        IHYAObjCache objCache = null;
        try {
            if (!authenticateUserAccess( strUserID, "0",  m_intSuper )) {
                throw new HYAReposException( 200, 2, false, res.getString("Cannot get all U") );
            }

           
            // Inner joins, so a user without a credential row or a known auth server is left out.
            // A user with several credential rows appears once per row. The double quotes keep the
            // alias exactly as AuthSrvrName instead of folding it to upper case.
            strSQL = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\"" +
                     " FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a" +
                     " WHERE (c.AuthSrvrID = a.AuthSrvrID) AND u.USRID = c.USRID";
          
            executeSelect( strSQL, u, ll );
            
            bResults = Boolean.TRUE;
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException(200, 
            							 2,
            							 false, msg, ex ); 
        }
        catch ( HYAJDBCException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException(200,
            							 2, 
            							 false, msg, ex );
        }
        catch ( Throwable t ) {
            String msg = t.getMessage();
            throw  new HYAReposException( 200,
            							  2, false, msg, t );
        }
        
       return ll;
    }

    
   
    
    /**
     * Checks Update on the stored user, then sends the change to the password path that matches
     * the type of the user's auth server. Type 1 is standard, type 2 is Essbase, and type 3 is
     * refused. If no server matches, or the type is none of these, no password is changed and the
     * permission result is returned.
     */
    public Boolean updatePasswordForUser( String strUserIDChanger,
                                          String loginID,
    				                      String loginPwd,
    		                              HYASecUser objUser,
                                          HYASecUser objStoredUser )
     throws RemoteException {
        Boolean bResults = Boolean.FALSE;
        HYASecAuthSrvr objAuthenticated = new HYASecAuthSrvr();
        HYASecAuthSrvr objAuthSrvr = new HYASecDB2AuthSrvr();
        try {
   
        	 Boolean blPermissions = authenticateUserAccess( strUserIDChanger,
                                                             objStoredUser.getUserID(),
                                                             this.m_intUpdate );

        	
            if ( blPermissions == false ) {
                throw  new HYAReposException( 200,
                                              2,
                                              false,
                                              "Failed to Grant Access to Update Password For User");
            }
            
            // Despite the name, this flag turns true once a match is found, and that ends the
            // loop.
            boolean blKeepGoing = false;
            LinkedList vAuthSrvrs = getAuthSrvrs();
            Iterator itAuthSrvr = vAuthSrvrs.iterator();
       
            
            // The loop stops right after the match, so objAuthSrvr still holds the matched server
            // when it is passed to the Essbase path below.
            while ( itAuthSrvr.hasNext() && !blKeepGoing ) {
                // Every entry from getAuthSrvrs must be a HYASecDB2AuthSrvr. Any other entry
                // throws ClassCastException, which is rewrapped below.
                objAuthSrvr = (HYASecDB2AuthSrvr)itAuthSrvr.next();
                if ( objAuthSrvr.getId() == objUser.getAuthenticationServer().getId()){
                    objAuthenticated = objAuthSrvr;
                    blKeepGoing = true;
                }
            }
            
            
            if ( ( objAuthenticated!= null ) && blKeepGoing) {
                if ( objAuthenticated.getType() == 2 ) {
                    blPermissions = updatePasswordForUserEssbase( strUserIDChanger,
                    		                                      loginID,
                    		                                      loginPwd,
                                                                  objUser,
                                                                  objStoredUser,
                                                                  objAuthSrvr );
                }
                else if ( objAuthenticated.getType() == 1 ) {
                    blPermissions = updatePasswordForUserStd( strUserIDChanger,
                    		                                  loginID,
                    		                                  loginPwd,
                    		                                  objUser,
                    		                                  objStoredUser );
                }
                else if ( objAuthenticated.getType() == 3 ) {
                	// This refusal is caught below like any other exception and rethrown as
                	// HYAReposException(200, 2) with this message.
                	throw new HYAReposException(1,
    					                        1,
    					                        false,
                    				            res.getString("M_STR_NO_PWD_CHANGE_CSS"));
                }
            }
            
            bResults = blPermissions;
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            
            // HYASecEssException is rethrown as it is, so its Essbase codes and user reach the
            // caller. Every other exception is rewrapped.
            if ( ex instanceof HYASecEssException ) {
                throw (HYASecEssException)ex;
            }
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        
        return bResults;
    }

    
    /**
     * Standard security path. The changer must prove their own password, and only then is the
     * stored user's password row updated.
     */
    protected Boolean updatePasswordForUserStd( String strUserIDChanger,
                                                String loginID,
            				                    String loginPwd,
            		                            HYASecUser objUser,
                                                HYASecUser objStoredUser )
     throws RemoteException {
        String        strSQL   = null;
        Boolean       bResults = Boolean.FALSE;
        Object        oParams  = null;
	    PreparedStatement prepared_statement = null;
	    int intCount = 0;
	    int i = 1;
	    int nRowsUpdated = 0;
	    Connection jdbc = null;
	    String strTemp1 = "";
	    HYASecUser currentUser = new HYASecDB2User();
        HYASecUser changingUser = new HYASecDB2User();
        
        try   {
        	
        	// ensure current user entered correct password
        	Boolean blAuthenticated = authenticateUserLoginByID(strUserIDChanger, HYAPwdEncrypt.encryptPwd(loginID,loginPwd));

        	 // A failed proof is caught by the last catch below, which releases the connection and
        	 // rethrows with this message.
        	 if ( !blAuthenticated.booleanValue()) {
                 throw  new HYAReposException( 200,
                                               2,
                                               false,
                                               "Unable to Authenticate User Via Analyzer Standard Security To Allow Password Change");
             }
        	
            currentUser.copy(objUser);
            changingUser.copy(objStoredUser);
            
            // The password is encrypted together with the target user's own login ID, the same
            // pairing of login ID and password used for the changer's check above.
            String strPassword = HYAPwdEncrypt.encryptPwd(changingUser.getLoginID(),changingUser.getLoginPwd());
            
            if (!changingUser.getPwdChange())	strTemp1 = "0";
            else strTemp1 = "1"; 
            
            
            // CHR(0) or CHR(1) stores the character with code 0 or 1, not the digit. The user ID
            // is the only value written into the text; the password and the date are bound below.
            strSQL = "UPDATE tblUsers SET LoginPwd= ?, PwdChange = CHR(" + strTemp1 + "), LastPwdDate = ? " + 
            				 "WHERE USRID = " + numericLiteral(changingUser.getUserID());

        	jdbc = poolmgr.getConnection(m_strConnName);
			prepared_statement = jdbc.prepareStatement(strSQL);

            // The bind order follows the placeholders: 1 is LoginPwd and 2 is LastPwdDate.
            prepared_statement.setString(i++, strPassword);
            
        	Date jd = new Date();
        	jd.setTime(System.currentTimeMillis());
			// A java.sql.Date is bound, so LastPwdDate receives the day of the change.
			java.sql.Date dt3 = new java.sql.Date(jd.getTime());
			prepared_statement.setDate(i++, dt3);
			
		    nRowsUpdated = nRowsUpdated + prepared_statement.executeUpdate();
		    
    	    prepared_statement.close();

			// Release Connection Back to Pool.
			poolmgr.releaseConnection(m_strConnName,jdbc);
			// blAuthenticated is already TRUE at this point, so the result stays TRUE whether or
			// not a row was updated.
			if (nRowsUpdated > 0) blAuthenticated = Boolean.TRUE;
			
			bResults = blAuthenticated;
        }
        catch ( SQLException ex )    {
            // Every catch releases the connection before rethrowing. If the release itself fails,
            // that error's message is thrown instead of the original one.
            try {
                poolmgr.releaseConnection(m_strConnName, jdbc);
            }
            catch ( HYAJDBCException ex1 ) {
                throw  new HYAReposException( 200,
                                              2,
                                              false, ex1.getMessage() );
            }
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( HYAClassCreateException ex )  {
            try  {
                poolmgr.releaseConnection(m_strConnName, jdbc);
            }
            catch ( HYAJDBCException ex1 ) {
                throw  new HYAReposException( 200,
                                              2,
                                              false, ex1.getMessage());
            }
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( HYAJDBCException ex ) {
            try  {
                poolmgr.releaseConnection(m_strConnName, jdbc);
            }
            catch ( HYAJDBCException ex1 ) {
                throw  new HYAReposException( 200,
                                              2,
                                              false, ex1.getMessage() );
            }
            
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        catch ( Exception ex ) {
            try {
                poolmgr.releaseConnection(m_strConnName, jdbc);
            }
            catch ( HYAJDBCException ex1 )   {
                throw  new HYAReposException( 200, 
                		                      2,
                                              false, ex1.getMessage());
            }
            String msg = ex.getMessage();
            throw  new HYAReposException( 200, 
            		                      2,false, msg );
        }
        
        return bResults;
    }

    
    /**
     * Essbase path. The change goes through the ADM API, with the old password taken from objUser
     * and the new one from objStoredUser.
     */
    protected Boolean updatePasswordForUserEssbase( String strUserIDChanger,
                                                    String loginID,
                                                    String loginPwd,
            		                                HYASecUser objUser,
                                                    HYASecUser objStoredUser,
                                                    HYASecAuthSrvr objAuthSrvr )
     throws RemoteException {
 
    	Boolean bResults = Boolean.FALSE;
        Object oParams  = null;
        IHYAOLAPServer olapServer = null;
        String[] strCompare = null;
        int nResult = 1;
        HYASecUser errorUser = null;
        IHYAOLAPGen admGen = null;
        try {
            
            String strOldPwd = objUser.getLoginPwd();
            String strNewPwd = objStoredUser.getLoginPwd();
      
            // use adm api to login
            admGen = new HYAOLAPADMGen();
            // The generator must be initialised before any EES settings or server lookup below.
            admGen.init( this.getXMLClassObj() );

           
        
            HYASSCache objSSCache = new HYASSCache( m_objCache );
            // Every EES setting is copied from the server cache only when the plug-in is
            // supported. Otherwise the generator keeps its defaults.
            if ( objSSCache.isEESPlugInSupported() == true ) {
                // EES Driver
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setUseEES( true );

                // set EES Driver
                ( ( IHYAOLAPADMGenExtended)(admGen ) ).setEESDriverName( objSSCache.getEESDriverName() );

                // set EES Server
                ( ( IHYAOLAPADMGenExtended)(admGen ) ).setEESServerName( objSSCache.getEESServerName() );

                // set EES Locale
                ( ( IHYAOLAPADMGenExtended)(admGen ) ).setEESLocale( objSSCache.getEESLocale() );

                // set EES Domain
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESDomain( objSSCache.getEESDomain() );

                // set EES ORB Type
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESORBType( objSSCache.getEESORBType() );

                // set EES Port
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESPort( objSSCache.getEESPort() );

                // set EES connection Pooling
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESUseConnPool( objSSCache.getEESUseConnPool() );

                // set EES Connections Per Operation
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESConnPerOp( objSSCache.getEESConnPerOp() );

                // set EES Cluster
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESUseCluster( objSSCache.getEESUseCluster() );

                // set EES Report Option
                ( ( IHYAOLAPADMGenExtended)( admGen ) ).setEESUseReportOption( objSSCache.getEESUseReportOption() );
            }
            
            // The server is chosen by the name of the matched auth server.
            olapServer = admGen.getServerByName( objAuthSrvr.getName() );
            
            // change the password through the extended ADM server interface
            nResult = ( ( IHYAOLAPADMServerExtended)( olapServer.getExtendedInterface() ) ).changePassword( 
                objStoredUser.getLoginID(), 
                strOldPwd, 
                strNewPwd
            );
            
            // A result of 0 means the change succeeded. Any other result is mapped through
            // checkADMErrorCode.
            if ( nResult == 0 ) {
                bResults = Boolean.TRUE;
            }
            else  {
                int nSecError = 0;
                int nESSError = 0;
                Object oEssError = null;
                nSecError = checkADMErrorCode( nResult );
   
                // A mapped code of 100 throws with the user looked up by login ID, and 200 throws
                // without a user. Any other code falls through and the method returns FALSE
                // without throwing.
                if ( nSecError == 100 ) {
                    errorUser = getUser( objUser.getLoginID(),  objUser.getLoginID() );
                    throw  new HYASecEssException( 200, 2, false,
                                                   nESSError, nSecError, errorUser,
                                                   "");
                }
                else if ( nSecError == 200 ) {
                    throw  new HYASecEssException( 200, 2, false,
                                                   nESSError, nSecError,
                                                   "");
                }
            }
        }
        catch ( HYASecEssException ex ) {
            throw ex;
            
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            // ADM failures are mapped with the same 100/200 rule, with the raw ADM code carried
            // along. Unmapped codes become a plain HYAReposException.
            if ( ex instanceof HYAOLAPException ) {
                int admerrcode = 0;
                int essErrCode = 0;
                Object oError = null;
                admerrcode = getADMErrorCode( (HYAOLAPException)(ex), (IHYAOLAPADMBase)( olapServer ) );
                essErrCode = checkADMErrorCode( admerrcode );
                
                if ( essErrCode == 100 ) {
                    errorUser = getUser( objUser.getLoginID(),  objUser.getLoginID() );
                    throw  new HYASecEssException( 200, 2, false, 
                    		                       admerrcode, 
                    		                       essErrCode, errorUser, msg);
                }
                else if ( essErrCode == 200 ) {
                    throw  new HYASecEssException( 200, 2, false, 
                    		                       admerrcode, 
                    		                       essErrCode, msg );
                }
                throw  new HYAReposException( 200, 
                		                      2, 
                		                      false, msg );
            }
            throw  new HYAReposException( 200, 
            								2, false, msg );
        }
        finally {
            if ( admGen != null )
                admGen.destroy();
        }
        
        return bResults;
    }

    
    /**
     * Always passes false, so the caller's Get right on the group is always checked.
     */
    public LinkedList getUsersForUserGrp( String strUserID,
                                          String strUserGroupID )
     throws RemoteException {
        LinkedList ll = new LinkedList();
        try {
            ll = getUsersForUserGrp( strUserID,  strUserGroupID,  false );
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg );
        }
        
        return ll;
    }

    
    /**
     * With bAllowBuiltIn true the rights check is skipped, and the caller is responsible for it.
     */
    protected LinkedList getUsersForUserGrp( String strUserID,
                                             String strUserGrpID, 
                                             boolean bAllowBuiltIn )
     throws RemoteException {
        Boolean bResults = Boolean.FALSE;
        LinkedList ll = new LinkedList();
        HYASecDB2User objType = new HYASecDB2User();
        String strSQL = null;
    
        try  {
            
            if ( !bAllowBuiltIn) {
               
            	 Boolean blPermissions = authenticateUserGroupAccess (strUserID, strUserGrpID, this.m_intGet );
               
                if ( !blPermissions.booleanValue() ) {
                    throw  new HYAReposException( 200,
                                                  2,
                                                  false, 
                                                  res.getString("Cannot get UG"));
                }
            
            }
            
            // The parentheses keep tokens apart where the strings join without spaces, as in
            // ")AND". Removing a parenthesis would merge tokens. Inner joins leave out members
            // without a credential row or a known auth server.
            strSQL = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\"" +
                     " FROM tblUsers u, tblUserCredentials c, tblUserGroups ug, tblUsersInUserGroupMap ugum, tblAuthSrvr a" + 
                     " WHERE (c.AuthSrvrID = a.AuthSrvrID) " +
                     "AND (u.USRID = c.USRID)" + 
                     "AND (ug.UGID = ugum.UGID) AND " +
                     "(u.USRID = ugum.USRID)" + 
                     " AND ug.UGID= "+ numericLiteral(strUserGrpID);
                   
            executeSelect( strSQL, objType, ll );
            
            bResults = Boolean.TRUE;
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2,
                                          false, msg , ex);
        }
        catch ( HYAJDBCException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
                                          2, 
                                          false, msg , ex);
        }
        catch ( Throwable t ) {
            String msg = t.getMessage();
            throw  new HYAReposException(200,
                                         2, 
                                         false,msg, t );
        }
        
        return ll;
    }

   
    /**
     * Returns only the roles mapped directly to strObjID. The list is empty when there are none.
     */
    public LinkedList getRolesForUser( String strUserID,  String strObjID )
     throws RemoteException {
    	HYASecDB2Role objType = new HYASecDB2Role();
        Boolean bResults = Boolean.FALSE;
        LinkedList ll = new LinkedList();
        String strSQL = null;
        
 
        try {
            if ( !authenticateUserAccess( strUserID, strObjID, this.m_intGet )) {
                throw  new HYAReposException(200,
                                             2,
                                             false, 
                                             res.getString("Cannot get Role for U") );
            }

            strSQL = "SELECT r.RID,r.Name" + 
                " FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r" +
                " WHERE (ugrm.RID = r.RID) AND ugrm.ObjID = " + numericLiteral(strObjID);
                       
            executeSelect( strSQL,  objType, ll);
            
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException(200, 
            		                     2, 
            		                     false, msg ); 
        }
        catch ( HYAJDBCException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200, 
            		                      2, 
            		                      false, msg);
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200, 
            		                      2, 
            		                      false, msg  );
        }
        
        return ll;
    }

    
    /**
     * Returns the roles inherited from every group that user strObjID belongs to. Groups are
     * matched to tblObjects by UGID equal to ObjID. DISTINCT lists a role reached through several
     * groups only once.
     */
    public LinkedList getRolesForUserFromUserGroups(String strUserID, String strObjID )
    		throws RemoteException {
        HYASecDB2Role objType = new HYASecDB2Role();
        Boolean bResults = Boolean.FALSE;
        LinkedList ll = new LinkedList();
        String strSQL = null;
 
        try {
         
            if ( !authenticateUserAccess( strUserID, strObjID, this.m_intGet  ) ) {
                throw  new HYAReposException( 200, 
                		                      2,
                		                      false, 
                		                      "Failed to Grant Access to Get Roles For User " );
            }

    
            strSQL = 
                "SELECT DISTINCT r.RID,r.Name" + 
                " FROM tblUserAndGroupHasRoleMap ugrm, tblUsersInUserGroupMap uug, tblRoles r, tblObjects o" + 
                " WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID=o.ObjID) AND o.ObjID in (SELECT DISTINCT o.ObjID FROM tblObjects o, tblUserGroups ug , tblUsersInUserGroupMap uiug " +  
                       "WHERE o.ObjID = ug.UGID AND uiug.USRID = " + numericLiteral(strObjID) + " AND uiug.UGID=ug.UGID)";
    
            executeSelect( strSQL, objType, ll );
            
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200, 
            							  2, 
            							  false, msg ); 
        }
        catch ( HYAJDBCException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200,
            							  2,
            							  false,msg);
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException( 200, 
            							  2,
            							  false, msg );
        }
        
        return ll;
    }

   
    /**
     * Permissions granted by the user's direct roles. With no roles, no query runs and the empty
     * list is returned.
     */
    public LinkedList getObjTypePermsForUser( String strUserID,  String strObjID )
     throws RemoteException {
        HYASecDB2ObjTypePerm objType = new HYASecDB2ObjTypePerm();
        Boolean bResults = Boolean.FALSE;
        LinkedList ll = new LinkedList();
        Object   oParams = null;
        String   strSQL = null;
        String   strDelimitedRIDs = null;
        Object   oRole      = null;
        int      i = 0;
  
        try {
            if ( !authenticateUserAccess( strUserID, strObjID, this.m_intGet ) ) {
                throw  new HYAReposException(  200,
                                               2,
                                               false, 
                                               res.getString("Cannot get Role") );
            }
            ll = getRolesForUser( strUserID,  strObjID );
            
            // build list of RID's
            if ( !ll.isEmpty() ) {
                // append the list together.
                for ( i = 0; i < ll.size(); i++ )  {
                    // The ID of each role entry is joined with commas. For example, roles
                    // 3 and 7 give "3,7", which becomes IN (3,7).
                    String Role = ((HYASecRole)ll.get(i)).getRoleID();
                    if ( strDelimitedRIDs != null )  {
                        strDelimitedRIDs = strDelimitedRIDs + "," + Role;
                    }
                    else {
                        strDelimitedRIDs = Role;
                    }
                }

                strSQL = "SELECT DISTINCT otp.PID, otp.Name" + 
                    " FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp " + 
                    "WHERE pirm.RID IN (" + strDelimitedRIDs + ")" +
                     " AND (pirm.PID = otp.PID)";
                
                // The role list is reused for the result, so it must be cleared first to hold only
                // permissions. DISTINCT keeps a permission granted by several roles to a single
                // entry.
                ll.clear();
                executeSelect( strSQL, objType, ll );
            }
            
        }
        catch ( HYAClassCreateException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException(200,
                                         2, false, msg );
        }
        catch ( HYAJDBCException ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException(200,
                                         2, false, msg );
        }
        catch ( Exception ex ) {
            String msg = ex.getMessage();
            throw  new HYAReposException(200,
                                         2, false,msg);
        }
        
        return ll;
    }


    public Boolean addRoleToUser(String strSurrogateUserID, String strUserID, String strRoleID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        String strSql = null;
        try {
            boolean authorized;
            // Changing what is mapped to a user is checked as an update on the target user. This
            // check runs before the role itself is checked.
            authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("U Cannot all role to U"));
            }
            // The role check uses "0" with the add code rather than strRoleID. deleteRoleFromUser,
            // by contrast, checks the specific role.
            return_val = this.authenticateRoleAccess(strSurrogateUserID, "0", m_intAdd);
            if (!return_val) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot add Role to U"));
            }
            // Both ids pass through numericId, so an id that is not a whole number fails before
            // any statement runs.
            int rows = this.executeInsert("INSERT INTO tblUserAndGroupHasRoleMap "
            + "(ObjID, RID) VALUES ("
            + numericId(strUserID)
            + ","
            + numericId(strRoleID)
            + ")");
            if (rows > 0) {
                return_val = Boolean.TRUE;
            }
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return return_val;
    }


    public Boolean deleteRoleFromUser(String strSurrogateUserID, String strUserID, String strRoleID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        String strSql = null;
        try {
            boolean authorized;
            authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot delete Role from U"));
            }
            // Unlike the add path, this checks the specific role with the delete code.
            return_val = this.authenticateRoleAccess(strSurrogateUserID, strRoleID, m_intDelete);
            if (!return_val) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot delete Role"));
            }
            int rows = this.executeDelete("DELETE FROM tblUserAndGroupHasRoleMap WHERE "
            + "ObjID = "
            + numericId(strUserID)
            + " AND RID = "
            + numericId(strRoleID));
            if (rows > 0) {
                return_val = Boolean.TRUE;
            }
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return return_val;
    }


    public String addReportToUser(String strSurrogateUserID, String strReportID, String strUserID, String strContent)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        Connection SecConn = null;
        String strSql = null;
        String strNewObjLinkId = null;
        // This lookup runs outside the try, so a failure here propagates as thrown, not wrapped.
        // Every new link starts with the Read instance permission.
        String strInstPermId = this.m_ISecProps.getSecObjInstPermPropertyID("Read");
        HYASecDB2ObjLink objToAdd = new HYASecDB2ObjLink();
        HYASecDB2ObjLinkProps linkProps = new HYASecDB2ObjLinkProps();
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot add Rpt to U"));
            }
            authorized = this.authenticateReportAccess(strSurrogateUserID, "0", m_intAdd);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot add Rpt to U"));
            }
            SecConn = this.poolmgr.getConnection(this.m_strConnName);
            // 2 is JDBC's TRANSACTION_READ_COMMITTED. With auto-commit off, the driver does not
            // commit the work done through addObjectLink on its own.
            SecConn.setTransactionIsolation(2);
            SecConn.setAutoCommit(false);
            linkProps.setObjLinkProperties(strContent);
            objToAdd.setInstPermID(strInstPermId);
            objToAdd.setObjectID(strReportID);
            objToAdd.setAssignedToID(strUserID);
            objToAdd.setLinkProps(linkProps);
            // A clone of objToAdd is passed, and the id returned by addObjectLink becomes the
            // method's result.
            strNewObjLinkId = this.addObjectLink((HYASecObjLink)objToAdd.clone(), SecConn, true);
        }
        catch (HYAClassCreateException e) {
            // SecConn is still null if the failure came before getConnection, and it is passed to
            // releaseConnection as it is. A failure to release replaces the original error.
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return strNewObjLinkId;
    }


    public Boolean updateReportForUser(String strSurrogateUserID, String strReportID, String strUserID, String strInstPermId, String strContent)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        Connection SecConn = null;
        String strSql = null;
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot update Rpt for U"));
            }
            return_val = this.authenticateReportAccess(strSurrogateUserID, strReportID, m_intUpdate);
            if (!return_val) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot update Rpt for U"));
            }
            HYASecDB2ObjLink objToUpdate = new HYASecDB2ObjLink();
            // The stored link for this report and user is copied first, so any field not supplied
            // keeps its stored value.
            objToUpdate.copy(this.getObjLinkByObjectID(strReportID, strUserID));
            // A null or empty value leaves the stored instance permission unchanged. The same rule
            // applies to the content below.
            if (strInstPermId != null && !strInstPermId.equals("")) {
                objToUpdate.setInstPermID(strInstPermId);
            }
            if (strContent != null && !strContent.equals("")) {
                HYASecDB2ObjLinkProps linkProps = objToUpdate.getLinkProps();
                linkProps.setObjLinkProperties(strContent);
                objToUpdate.setLinkProps(linkProps);
            }
            // The outcome of updateObjLink is not read. return_val already holds TRUE from the
            // report check, so the method returns TRUE whenever nothing is thrown.
            this.updateObjLink(strSurrogateUserID, (HYASecObjLink)objToUpdate.clone());
        }
        catch (HYAClassCreateException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return return_val;
    }


    public Boolean deleteReportFromUser(String strSurrogateUserID, String strReportID, String strUserID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot delte Rpt for U"));
            }
            return_val = this.authenticateReportAccess(strSurrogateUserID, strReportID, m_intDelete);
            if (!return_val) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot delte Rpt for U"));
            }
            // return_val holds TRUE from the check above, so the result is TRUE whenever
            // deleteObjLink throws nothing.
            this.deleteObjLink(strSurrogateUserID, strReportID, strUserID);
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return return_val;
    }


    public String addReportGrpToUser(String strSurrogateUserID, String strReportGrpID, String strUserID, String strContent)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        Connection SecConn = null;
        String strSql = null;
        String strNewObjLinkId = null;
        String strInstPermId = this.m_ISecProps.getSecObjInstPermPropertyID("Read");
        HYASecDB2ObjLink objToAdd = new HYASecDB2ObjLink();
        HYASecDB2ObjLinkProps linkProps = new HYASecDB2ObjLinkProps();
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot Add RptGrp to U"));
            }
            // As with reports, the add right for report groups is checked against "0" rather than
            // strReportGrpID.
            authorized = this.authenticateReportGroupAccess(strSurrogateUserID, "0", m_intAdd);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot Add RptGrp to U"));
            }
            SecConn = this.poolmgr.getConnection(this.m_strConnName);
            SecConn.setTransactionIsolation(2);
            SecConn.setAutoCommit(false);
            linkProps.setObjLinkProperties(strContent);
            objToAdd.setInstPermID(strInstPermId);
            objToAdd.setObjectID(strReportGrpID);
            objToAdd.setAssignedToID(strUserID);
            objToAdd.setLinkProps(linkProps);
            strNewObjLinkId = this.addObjectLink((HYASecObjLink)objToAdd.clone(), SecConn, true);
        }
        catch (HYAClassCreateException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return strNewObjLinkId;
    }


    public Boolean updateReportGrpForUser(String strSurrogateUserID, String strReportID, String strUserID, String strInstPermId, String strContent)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        Connection SecConn = null;
        String strSql = null;
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot Update RptGrp to U"));
            }
            // strReportID is checked here as a report group id.
            return_val = this.authenticateReportGroupAccess(strSurrogateUserID, strReportID, m_intUpdate);
            if (!return_val) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot Update RptGrp to U"));
            }
            HYASecDB2ObjLink objToUpdate = new HYASecDB2ObjLink();
            objToUpdate.copy(this.getObjLinkByObjectID(strReportID, strUserID));
            if (strInstPermId != null && !strInstPermId.equals("")) {
                objToUpdate.setInstPermID(strInstPermId);
            }
            if (strContent != null && !strContent.equals("")) {
                HYASecDB2ObjLinkProps linkProps = objToUpdate.getLinkProps();
                linkProps.setObjLinkProperties(strContent);
                objToUpdate.setLinkProps(linkProps);
            }
            this.updateObjLink(strSurrogateUserID, (HYASecObjLink)objToUpdate.clone());
        }
        catch (HYAClassCreateException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, SecConn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return return_val;
    }


    public Boolean deleteReportGrpFromUser(String strSurrogateUserID, String strReportGrpID, String strUserID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intUpdate);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot delete RptGrp from U"));
            }
            return_val = this.authenticateReportGroupAccess(strSurrogateUserID, strReportGrpID, m_intDelete);
            if (!return_val) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot delete RptGrp from U"));
            }
            this.deleteObjLink(strSurrogateUserID, strReportGrpID, strUserID);
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return return_val;
    }


    public LinkedList getUserGrpsForUser(String strSurrogateUserID, String strUserID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        LinkedList llistRow = new LinkedList();
        HYASecDB2UserGrp objParse = new HYASecDB2UserGrp();
        String strSql = null;
        try {
            boolean authorized = this.authenticateUserAccess(strSurrogateUserID, strUserID, m_intGet);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("U Cannot get UG for U"));
            }
            // A user in no group yields an empty list, not an error.
            strSql = "select ug.UGID, ug.Name, ug.Descrip from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID = " + numericId(strUserID);
            this.executeSelect(strSql, objParse, llistRow);
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return llistRow;
    }


    /**
     * Returns the user's group ids joined by commas, e.g. groups 3, 7 and 12 give "3,7,12". If the
     * user is in no group, it returns null rather than an empty string. Unlike the public methods,
     * it makes no access check.
     */
    protected String getUserGroupsForUserSQL(String userID)
    throws RemoteException {
        String strSql = null;
        Connection conn = null;
        ResultSet rsetSelect = null;
        Statement sttResult = null;
        String usergroups = null;
        String currUserGroup = null;
        try {
            strSql = "select  ug.UGID from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID=" + numericId(userID);
            conn = this.poolmgr.getConnection(this.m_strConnName);
            sttResult = conn.createStatement();
            rsetSelect = sttResult.executeQuery(strSql);
            // The first id starts the string; each later id is appended after a comma.
            while (rsetSelect.next()) {
                currUserGroup = String.valueOf(rsetSelect.getInt("UGID"));
                if (usergroups != null) {
                    usergroups = usergroups.concat(",").concat(currUserGroup);
                    continue;
                }
                usergroups = currUserGroup;
            }
            // Closing the Statement also closes its ResultSet under JDBC, so the second close acts
            // on an already closed set, which JDBC treats as a no-op.
            sttResult.close();
            rsetSelect.close();
            this.poolmgr.releaseConnection(this.m_strConnName, conn);
        }
        catch (HYAJDBCException e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, conn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            try {
                this.poolmgr.releaseConnection(this.m_strConnName, conn);
            }
            catch (HYAJDBCException e1) {
                throw new HYAReposException(200, 2, false, e1.getMessage());
            }
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return usergroups;
    }


    public LinkedList getUserGrps(String strSurrogateUserID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        LinkedList llistRow = new LinkedList();
        HYASecDB2UserGrp objParse = new HYASecDB2UserGrp();
        String strSql = null;
        try {
            // Listing every group needs the super code, checked against group "0".
            boolean authorized = this.authenticateUserGroupAccess(strSurrogateUserID, "0", m_intSuper);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot Get all UG"));
            }
            strSql = "SELECT * FROM tblUserGroups";
            this.executeSelect(strSql, objParse, llistRow);
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return llistRow;
    }


    public LinkedList getRolesForUserGrp(String strSurrogateUserID, String strUserGrpID)
    throws RemoteException {
        Boolean return_val = Boolean.FALSE;
        LinkedList llistRow = new LinkedList();
        HYASecDB2Role objParse = new HYASecDB2Role();
        String strSql = null;
        try {
            // The super code is required even though this method only reads.
            boolean authorized = this.authenticateUserGroupAccess(strSurrogateUserID, strUserGrpID, m_intSuper);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("UG cannot get Roles for UG"));
            }
            strSql = "SELECT r.RID, r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID = " + numericId(strUserGrpID) + ")";
            this.executeSelect(strSql, objParse, llistRow);
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return llistRow;
    }


    public LinkedList getObjTypePermsForUserGrp(String strSurrogateUserID, String strUserGrpID)
    throws RemoteException {
        HYASecDB2ObjTypePerm otpParse = new HYASecDB2ObjTypePerm();
        Boolean return_val = Boolean.FALSE;
        String userGrps = null;
        LinkedList llistRow = new LinkedList();
        String strSql = null;
        String str = null;
        int i = 0;
        try {
            // Only the get code is checked here. getRolesForUserGrp below makes its own super
            // check on the same group, so a caller with get but not super is refused there.
            boolean authorized = this.authenticateUserGroupAccess(strSurrogateUserID, strUserGrpID, m_intGet);
            if (!authorized) {
                throw new HYAReposException(200, 2, false, this.res
                .getString("Cannot get ObjTypePerms for UG"));
            }
            llistRow = this.getRolesForUserGrp(strSurrogateUserID, strUserGrpID);
            // An empty role list returns an empty result without a second query. This also keeps
            // the IN clause from ever being built with nothing between the brackets.
            if (!llistRow.isEmpty()) {
                for (i = 0; i < llistRow.size(); ++i) {
                    // The ID of each role entry is joined with commas. For example, roles
                    // "2" and "5" give "2,5", and the query reads IN (2,5).
                    str = ((HYASecRole)llistRow.get(i)).getRoleID();
                    if (userGrps != null) {
                        userGrps = userGrps + "," + str;
                        continue;
                    }
                    userGrps = str;
                }
                // With DISTINCT, a permission reached through several roles appears once.
                strSql = "SELECT DISTINCT otp.PID, otp.Name FROM tblPermsInRolesMap " + "pirm, tblObjTypePermissions otp " + "WHERE pirm.RID IN (" + userGrps + ")" + " AND " + "(pirm.PID = otp.PID)";
                // Cleared before reuse, so role entries never mix with the permission rows added
                // by executeSelect.
                llistRow.clear();
                this.executeSelect(strSql, otpParse, llistRow);
            }
        }
        catch (HYAClassCreateException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (HYAJDBCException e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        catch (Exception e) {
            String error = e.getMessage();
            throw new HYAReposException(200, 2, false, error);
        }
        return llistRow;
    }


    /*
     *  Role Object API
     */

    public Boolean addRoleToUserGrp( String strUser,
                                     String  strUGID,
                                     String  strRoleID)
    throws RemoteException
    {
        Connection conn = null;
        Boolean result = Boolean.FALSE;
        try
        {
            //First Authenticate user against UG
            Boolean result0 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate );
            if( !result0.booleanValue() )
            throw new HYAReposException( 200,
                    2, false, res.getString("UG Cannot add Role to UG"));


            // Now authenticate user to add role
            Boolean result1 = authenticateRoleAccess( strUser, "0", m_intAdd );
            if( !result1.booleanValue() )
            throw new HYAReposException( 200, 2, false,
                                res.getString("Cannot add Role to UG"));

            result = result1;

            StringBuffer sb = new StringBuffer();

            sb.append("INSERT INTO tblUserAndGroupHasRoleMap ");
            sb.append("(ObjID, RID) ");
            sb.append("VALUES ");
            sb.append("(" + numericId(strUGID) + ",");
            sb.append(numericId(strRoleID) + ")");

            int intResult = executeInsert( sb.toString() );

            if( intResult > 0 ) result = Boolean.TRUE;
        }
  	catch( HYAClassCreateException cnf )
        {
            String strMesg = cnf.getMessage();
            throw new HYAReposException( 200, 2, false, strMesg);
        }
  	catch( HYAJDBCException sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException( 200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException( 200, 2, false, strMesg);
        }

        return result;
    }


    public Boolean deleteRoleFromUserGrp( String strUser,
                                          String  strUGID,
									      String  strRoleID)
    throws RemoteException
    {
        Boolean result = Boolean.FALSE;
        Connection conn = null;
        
        try
        {
			Boolean result0 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate );
			if( !result0.booleanValue() )
			throw new HYAReposException( 200, 
					2, false, res.getString("UG Cannot detele Role from UG"));

          // Now authenticate user to delete the role
            
            Boolean result1 = authenticateRoleAccess( strUser, strRoleID, m_intDelete );
            if( !result1.booleanValue() )
                throw new HYAReposException( 200, 2, false,
                                    res.getString("Cannot delete role from UG"));

            result = result1;
                                 
			StringBuffer sb = new StringBuffer();

			sb.append("DELETE FROM tblUserAndGroupHasRoleMap ");
			sb.append("WHERE ");
			sb.append("ObjID = " + numericId(strUGID));
			sb.append(" AND RID = " + numericId(strRoleID));

			int intResult = executeDelete( sb.toString() );

			if( intResult > 0 ) result = Boolean.TRUE;
        }
      	catch( HYAClassCreateException cnf )
      	{
            String strMesg = cnf.getMessage();
            throw new HYAReposException( 200, 2, false, strMesg);
        }
       	catch( HYAJDBCException sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException( 200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException( 200, 2, false, strMesg);
        }


        return result;
    }


/*
 * Add Report to UserGrp.  This will set the
 * linkproperties of the instance.
 */
    public String addReportToUserGrp(String strUser,
                                     String strRptID,
                                     String strUGID,
                                     String strLinkProps)
           throws RemoteException

    {
        Boolean result = Boolean.FALSE;
        String objInstPermID = "0";
        Connection conn = null;
        String ID = null;


        // The new link always starts with the "Read" instance permission. This lookup runs outside
        // the try, so a failure here is not wrapped as HYAReposException.
        objInstPermID = m_ISecProps.getSecObjInstPermPropertyID("Read");

        HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
        HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();


        try{
            Boolean result1 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate);
            if(!result1.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot Add rpt to UG"));
            }

            // Now authenticate user to add a report
            Boolean result2 = authenticateReportAccess( strUser, "0", m_intAdd);
            if(!result2.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot Add rpt to UG"));
            }
            
            conn = poolmgr.getConnection( m_strConnName );
            // Read-committed isolation and manual commit are set before the connection is passed
            // on with the link.
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);


            // Link properties are stored as given, with no blank or null check, unlike the update
            // methods.
            objLinkProps.setObjLinkProperties(strLinkProps);
            objLink.setInstPermID(objInstPermID);
            objLink.setObjectID( strRptID);
            objLink.setAssignedToID(strUGID);
            objLink.setLinkProps(objLinkProps);

            // On success the connection is handed to addObjectLink. This method releases it only
            // in the catch blocks below.
            ID = addObjectLink((HYASecObjLink)objLink.clone(), conn, true);
        }
	catch(HYAClassCreateException cnf ) {
            // If releasing the connection fails, that error is thrown instead and the original
            // failure message is lost. The same holds in every catch below that releases a
            // connection.
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = cnf.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
        catch( HYAJDBCException sql )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
            return ID;
    }


    /*
     * Updates the report InstPerm and LinkProps for the UserGrp. A blank
     * or null argument leaves the referenced value unchanged.
     */

    public Boolean updateReportForUserGrp(String strUser,
                                     String strRptID,
                                     String strUGID,
                                     String strInstPermID,
                                     String strLinkProps)
           throws RemoteException
    {
        Boolean result = Boolean.FALSE;

        Connection conn = null;
        try{
            Boolean result1 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate);
            if(!result1.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot update Rpt for UG"));
            }

            // Now authenticate user to update the report
            Boolean result2 = authenticateReportAccess( strUser, strRptID, m_intUpdate);
            if(!result2.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot update Rpt for UG"));
            }

            HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();

            // The existing link for this report and user group is the base, so fields not
            // overridden below keep their stored values.
            objLink.copy(getObjLinkByObjectID(strRptID, strUGID));

            // A null or empty argument leaves the stored instance permission unchanged.
            if(((strInstPermID != null) && (!strInstPermID.equals("")))){
                objLink.setInstPermID(strInstPermID);
            }
            // The stored link properties object is edited in place and set back on the link,
            // rather than replaced.
            if(((strLinkProps != null) && (!strLinkProps.equals("")))){
                HYASecDB2ObjLinkProps objLinkProps = objLink.getLinkProps();
                objLinkProps.setObjLinkProperties(strLinkProps);
                objLink.setLinkProps(objLinkProps);
            }

            // A clone is passed, so later changes to objLink here do not reach the update.
            updateObjLink(strUser, (HYASecObjLink)objLink.clone());

            result = result2;
        }
      	catch( HYAClassCreateException cnf )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = cnf.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( HYAJDBCException sql )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }

        return result;
    }



    /*
     * Delete the Report from the UserGrp
     */

    public Boolean deleteReportFromUserGrp(String strUser,
                                     String strRptID,
                                     String strUGID)
           throws RemoteException

    {
        Boolean result = Boolean.FALSE;
        try{
            Boolean result1 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate);
            if(!result1.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot delte Rpt fro UG"));
            }

            // Now authenticate user to delete the report
            Boolean result2 = authenticateReportAccess( strUser, strRptID, m_intDelete);
            if(!result2.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot delete Rpt fro UG"));
            }

            // The link is removed by report ID and user group ID under strUser. Both checks above
            // must pass first: Update on the group and Delete on the report.
            deleteObjLink(strUser, strRptID, strUGID);

            result = result2;
        }
  	catch( HYAClassCreateException cnf )
        {
            String strMesg = cnf.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( HYAJDBCException sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }

        return result;
    }


    /*
     * Add Report Group to UserGroup
     */

    public String addReportGrpToUserGrp(String strUser,
                                             String strRptGrpID,
                                             String strUGID,
                                             String strLinkProps)
           throws RemoteException
    {
        Boolean result = Boolean.FALSE;
        String objInstPermID = "0";
        Connection conn = null;
        String ID = null;


        objInstPermID = m_ISecProps.getSecObjInstPermPropertyID("Read");

        HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();
        HYASecDB2ObjLinkProps objLinkProps = new HYASecDB2ObjLinkProps();


        try{
            // Get rights on the user group are checked here, as in the other repositories.
            Boolean result1 = authenticateUserGroupAccess( strUser, strUGID, m_intGet);
            if(!result1.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot add RptGrp to UG"));
            }

            // The report group add check uses object ID "0", not strRptGrpID.
            Boolean result2 = authenticateReportGroupAccess( strUser, "0", m_intAdd);
            if(!result2.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot add RptGrp to UG"));
            }
            
            conn = poolmgr.getConnection( m_strConnName );
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);

            objLinkProps.setObjLinkProperties(strLinkProps);
            objLink.setInstPermID(objInstPermID);
            objLink.setObjectID( strRptGrpID);
            objLink.setAssignedToID(strUGID);
            objLink.setLinkProps(objLinkProps);

            // The same connection hand-off and release-on-failure rule as in addReportToUserGrp
            // applies here.
            ID = addObjectLink((HYASecObjLink)objLink.clone(), conn, true);
        }
  	catch( HYAClassCreateException cnf )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = cnf.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( HYAJDBCException sql )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }

        return ID;
        
    }


    /*
     * Change the InstPerm for the ReportGrp. The UGID refers to the target
     * UserGroup. A blank or Null parameter is considered as no change to the 
     * referenced value.
     */
    public Boolean updateReportGrpForUserGrp(String strUser,
                                     String strRptGrpID,
                                     String strUGID,
                                     String strInstPermID,
                                     String strLinkProps)
           throws RemoteException
    {
        Boolean result = Boolean.FALSE;

        Connection conn = null;

        try{
            Boolean result1 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate);
            if(!result1.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot update RptGrp to U"));
            }

            // Now authenticate user to update the report group
            Boolean result2 = authenticateReportGroupAccess( strUser, strRptGrpID, m_intUpdate);
            if(!result2.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot update RptGrp to U"));
            }

            HYASecDB2ObjLink objLink = new HYASecDB2ObjLink();

            // The stored link for this report group and user group is copied first. A blank or
            // null argument below keeps the copied value.
            objLink.copy(getObjLinkByObjectID(strRptGrpID, strUGID));

            if(((strInstPermID != null) && (!strInstPermID.equals("")))){
                objLink.setInstPermID(strInstPermID);
            }
            if(((strLinkProps != null) && (!strLinkProps.equals("")))){
                HYASecDB2ObjLinkProps objLinkProps = objLink.getLinkProps();
                objLinkProps.setObjLinkProperties(strLinkProps);
                objLink.setLinkProps(objLinkProps);
            }

            updateObjLink(strUser, (HYASecObjLink)objLink.clone());

            result = result2;
        }
  	catch( HYAClassCreateException cnf )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = cnf.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( HYAJDBCException sql )
        {
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            try {poolmgr.releaseConnection(m_strConnName, conn);} catch( HYAJDBCException ex ) {
                throw new HYAReposException(200, 2, false, ex.getMessage()); }
                String strMesg = sql.getMessage();
                throw new HYAReposException(200, 2, false, strMesg);
        }

        return result;
    }



    /*
     * Delete the Report Group from the UserGroup
     */

    public Boolean deleteReportGrpFromUserGrp(String strUser,
            String strRptGrpID, String strUGID)
    throws RemoteException

    {
        Boolean result = Boolean.FALSE;
        try{
            Boolean result1 = authenticateUserGroupAccess( strUser, strUGID, m_intUpdate);
            if(!result1.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot delete RptGrp from UG"));
            }

            // Now authenticate user to delete the report group
            Boolean result2 = authenticateReportGroupAccess( strUser, strRptGrpID, m_intDelete);
            if(!result2.booleanValue()){
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot delete RptGrp from UG"));
            }

            // Deletion runs only after Update on the user group and Delete on the report group
            // both pass.
            deleteObjLink(strUser, strRptGrpID, strUGID);

            result = result2;
        }
  	catch( HYAClassCreateException cnf )
        {
            String strMesg = cnf.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( HYAJDBCException sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }

        return result;
    }


    /*
     * Return all defined Roles
     * A specialized Mngr right authorisation is needed to call it
     */

    public LinkedList getRoles(String strUser) throws RemoteException {

        Boolean result = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecDB2Role objRole = new HYASecDB2Role();
        Connection conn = null;


        try {
            // Listing all roles needs the Super operation code, checked against role ID "0" rather
            // than a specific role.
            Boolean result1 = authenticateRoleAccess(strUser, "0", m_intSuper);
            if (!result1.booleanValue()) {
                throw new HYAReposException(200,
                        2, false, res.getString("Cannot get all Roles"));
            }

            StringBuffer sb = new StringBuffer();

            // Every column of tblRoles is selected, so result rows follow the table's column
            // layout.
            sb.append("SELECT * FROM tblRoles ");

            // The boolean result of executeSelect is ignored; rows are collected in results.
            boolean bResult = executeSelect( sb.toString(), objRole, results );
        }
	catch(HYAClassCreateException cnf ) {
            String strMesg = cnf.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
     	catch( HYAJDBCException sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }

        return results;

    }


    /*
     * Allows viewing of the Users for a given Role
     */

     public LinkedList getUsersForRole(String strUser, String strRoleID)
                throws RemoteException{
        Boolean result = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecDB2User objUser = new HYASecDB2User();
        Connection conn = null;

        try{
            // Get rights on the requested role are required before its members are listed.
            Boolean result1 = authenticateRoleAccess( strUser, strRoleID, m_intGet);

            if(!result1.booleanValue())
            {
                throw new HYAReposException(200,
                    2, false,
                    res.getString("Cannot get U for Roles"));
            }

            StringBuffer sb = new StringBuffer();

            sb.append("SELECT ");
            sb.append("u.USRID, ");
            sb.append("u.LoginPwd, ");
            sb.append("u.Name, ");
            sb.append("u.LoginID, ");
            sb.append("u.Perms ,");
            sb.append("u.PwdChange ,");
            sb.append("u.LastPwdDate, ");
            sb.append("c.Ident, ");
            sb.append("c.AuthSrvrID, ");
            sb.append("a.AuthTypeID, ");
            // The quotes keep the alias in mixed case. DB2 folds unquoted identifiers to upper
            // case, so a reader asking for AuthSrvrName would not match without them.
            sb.append("a.Name \"AuthSrvrName\" ");
            sb.append("FROM ");
            sb.append("tblUsers u, ");
            sb.append("tblUserCredentials c, ");
            sb.append("tblRoles r, ");
            sb.append("tblUserAndGroupHasRoleMap ughrm, ");
            sb.append("tblAuthSrvr a ");
            sb.append("WHERE ");
            sb.append("(c.AuthSrvrID = a.AuthSrvrID) AND ");
            // The closing parentheses separate these fragments from the following AND, so no space
            // is needed. A fragment edited to end without one would run into the next keyword.
            sb.append("(u.USRID = c.USRID)");
            // ObjID in tblUserAndGroupHasRoleMap is matched against user IDs here and against
            // group IDs in getUserGrpsForRole, so the map holds both kinds of member.
            sb.append("AND (u.USRID = ughrm.ObjID)");
            sb.append("AND (ughrm.RID=r.RID) AND ");
            sb.append("r.RID = ");
            sb.append(numericId(strRoleID));

            boolean bResult = executeSelect( sb.toString(), objUser, results );

        }
        catch(HYAClassCreateException cnf )
        {
            String strMesg = cnf.getMessage();
            // Unlike the other methods, this one passes the cause along with the message.
            throw new HYAReposException(200, 2, false, strMesg, cnf);
        }
       	catch( HYAJDBCException sql )
        {
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg, sql);
        }
       	catch( Throwable sql )
       	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg, sql);
        }
            return results;
    }


    /*
     * Allows viewing of the UserGrps for a given Role
     */

    public LinkedList getUserGrpsForRole(String strUser, String strRoleID)
                throws RemoteException{
            
        Boolean result = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecDB2UserGrp objUserGrp = new HYASecDB2UserGrp();
        Connection conn = null;

        try{
            Boolean result1 = authenticateRoleAccess( strUser, strRoleID, m_intGet);

            if(!result1.booleanValue())
            {
                throw new HYAReposException(200,
                    2, false,
                    res.getString("Cannot get UG for Role"));
            }

            StringBuffer sb = new StringBuffer();

            sb.append("select ug.UGID, ug.Name, ug.Descrip ");
            sb.append("from ");
            sb.append("tblUserGroups ug, ");
            sb.append("tblRoles r , ");
            sb.append("tblUserAndGroupHasRoleMap ughrm ");
            sb.append(" where ");
            // Only groups holding a map row for this role are returned.
            sb.append("(ug.UGID = ughrm.ObjID) AND (ughrm.RID=r.RID) ");
            sb.append("AND r.RID = ");
            sb.append(numericId(strRoleID));

            boolean bResult = executeSelect( sb.toString(), objUserGrp, results );
        }
  	catch(HYAClassCreateException cnf )
        {
            String strMesg = cnf.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( HYAJDBCException sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
      	catch( Exception sql )
      	{
            String strMesg = sql.getMessage();
            throw new HYAReposException(200, 2, false, strMesg);
        }
            return results;

    }


    /*
     * Allows viewing of the Permissions for the given Role
     */

     public LinkedList getObjTypePermsForRole(String strUser, String strRoleID)
                    throws RemoteException{
        HYASecDB2ObjTypePerm objObjPerm = new HYASecDB2ObjTypePerm();
        Boolean result = Boolean.FALSE;
        LinkedList results = new LinkedList();
        Connection conn = null;

        try{
            Boolean result1 = authenticateRoleAccess( strUser, strRoleID, m_intGet);

            if(!result1.booleanValue())
            {
                throw new HYAReposException(200,
                    2, false,
                    res.getString("Cannot get Role"));
            }

            StringBuffer sb = new StringBuffer();

            sb.append("SELECT ");
            sb.append("otp.PID, ");
            sb.append("otp.Name ");
            sb.append("FROM ");
            sb.append("tblPermsInRolesMap pirm, ");
            sb.append("tblObjTypePermissions otp ");
            sb.append("WHERE ");
            // Permissions come from tblPermsInRolesMap joined to tblObjTypePermissions on PID,
            // filtered to one role.
            sb.append("pirm.RID = " + numericId(strRoleID));
            sb.append(" AND ");
            sb.append("(pirm.PID = otp.PID)");

            boolean bResult = executeSelect( sb.toString(), objObjPerm, results );
        }
	catch( HYAClassCreateException cnf )
    {
      			String strMesg = cnf.getMessage();
          		throw new HYAReposException( 200, 2, false, strMesg);
    }
  	catch( HYAJDBCException sql )
  	{
        			String strMesg = sql.getMessage();
          		throw new HYAReposException( 200, 2, false, strMesg);
    }

        catch( Exception sql )
  	{
        			String strMesg = sql.getMessage();
          		throw new HYAReposException( 200, 2, false, strMesg);
   }

     return results;
  }


    /*
	 * Adds an ObjType Permission to a Role.
    */

     public Boolean addObjTypePermToRole(String strUser, String strRoleID, String strObjTypePermID)
                          throws RemoteException
   {

    Connection conn = null;
    Boolean result = Boolean.FALSE;

    try
    {
        // Adding a permission requires Update on the role and also Add on the permission being
        // linked.
        Boolean result0 = authenticateRoleAccess( strUser, strRoleID, m_intUpdate );
        if( !result0.booleanValue() )
        {
             throw new HYAReposException( 200, 2, false,
                                                res.getString("Cannot add ObjTypePerm to Role"));
         }

        Boolean result1 = authenticateObjectTypePermAccess(strUser, strObjTypePermID, m_intAdd );
        if( !result1.booleanValue() )
        {
            throw new HYAReposException( 200, 2, false,
                                                res.getString("Cannot add ObjTypePerm"));
        }

        result = result1;

        StringBuffer sb = new StringBuffer();

        // Column order is RID then PID, the reverse of the argument names' order in the insert for
        // user group roles.
        sb.append("INSERT INTO tblPermsInRolesMap ");
        sb.append("(RID, PID) ");
        sb.append("VALUES ");
        sb.append("(" + numericId(strRoleID) + ",");
        sb.append(numericId(strObjTypePermID) + ")");

        int intResult = executeInsert( sb.toString() );

        if( intResult > 0 ) result = Boolean.TRUE;
    }
    catch( HYAClassCreateException e )
    {
               String st = e.getMessage();
         throw new HYAReposException( 200, 2, false, st);
    }
    catch( HYAJDBCException e )
    {
               String st = e.getMessage();
         throw new HYAReposException( 200, 2, false, st);
    }
    catch(Exception e)
    {
              String st = e.getMessage();
         throw new HYAReposException( 200, 2, false, st);
    }

    return result;

    }


    /*
     * Deletes an ObjType Permission from a Role.
     */

    public Boolean deleteObjTypePermForRole(String strUser, String strRoleID, String strObjTypePermID)
    throws RemoteException
    {
        Boolean result = Boolean.FALSE;
        Connection conn = null;

        try
        {
            // Removing a permission from a role checks only Update on the role. The permission ID
            // itself is not checked.
            Boolean result0 = authenticateRoleAccess( strUser, strRoleID, m_intUpdate );
            if( !result0.booleanValue())
            {
                throw new HYAReposException( 200, 2, false,
                                                  res.getString("Cannot update Role"));
            }

            result = result0;

            StringBuffer sb = new StringBuffer();

            sb.append("DELETE FROM tblPermsInRolesMap ");
            // Both IDs are parsed by numericId, so a non-numeric role or permission ID fails
            // before the delete runs.
            sb.append("WHERE RID = " + numericId(strRoleID));
            sb.append(" AND PID = " + numericId(strObjTypePermID));

            int intResult = executeDelete( sb.toString() );
            if( intResult > 0 ) result = Boolean.TRUE;
        }
        catch( HYAClassCreateException e )
        {
                String st = e.getMessage();
        throw new HYAReposException( 200, 2, false, st);
        }
        catch( HYAJDBCException e )
        {
                String st = e.getMessage();
        throw new HYAReposException( 200, 2, false, st);
        }
        catch(Exception e)
        {
                String st = e.getMessage();
        throw new HYAReposException( 200, 2, false, st);
        }
        return result;
    }



public java.util.LinkedList getObjTypePerms(String strCoGroupId) throws RemoteException
	{
		Boolean blnSuccess = new Boolean(false);
		java.util.LinkedList lstTP = new java.util.LinkedList();
		HYASecDB2ObjTypePerm objTP = new HYASecDB2ObjTypePerm();
		
		try
        {		
			// Reading the whole table needs m_intSuper access on object "0".
			if (!authenticateObjectTypePermAccess(strCoGroupId, "0", m_intSuper))
                throw new HYAReposException(200, 2, false,
	                                          res.getString("Cannot get all ObjTypePerm"));

			String strSQL = "SELECT * FROM tblObjTypePermissions ";
			 
			executeSelect(strSQL, objTP, lstTP);
			return lstTP;
		}
		catch (HYAClassCreateException e) {
              throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (HYAJDBCException e) {
              throw new HYAReposException(200, 2, false, e.getMessage());
        }		
		catch (Exception e) {
              throw new HYAReposException(200, 2, false, e.getMessage());
        }		
	}


public java.util.LinkedList getObjInstancePerms(String strCoGroupId) throws RemoteException
	{
		Boolean blnSuccess = new Boolean(false);
		java.util.LinkedList lstIP = new java.util.LinkedList();
		HYASecDB2ObjInstPerm objIP = new HYASecDB2ObjInstPerm();
		
		try
        {		
			// Reading the whole table needs m_intSuper access on object "0".
			if (!authenticateObjectInstancePermAccess(strCoGroupId, "0", m_intSuper))
                throw new HYAReposException(200, 2, false,
	                                          res.getString("Cannot get All ObjInstPerm"));

			String strSQL = "SELECT * FROM tblObjInstancePermissions ";
			 
			executeSelect(strSQL, objIP, lstIP);
			return lstIP;
		}
		catch (HYAClassCreateException e) {
              throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (HYAJDBCException e) {
              throw new HYAReposException(200, 2, false, e.getMessage());
        }		
		catch (Exception e) {
              throw new HYAReposException(200, 2, false, e.getMessage());
        }		
	}

	/**
	 * If the login ID already exists for this server, the existing user is returned with the given
	 * password set on the object. No repository write is made here in that case.
	 */
	public HYASecUser addUserEssbase(String sLoginID, String sLoginPwd, HYASecAuthSrvr authSrvr, boolean blUseDfltGrp) throws RemoteException {
		String sUserID = null;
		HYASecUser lUser = null;
		
		//----- Cannot add A user that already exists
		sUserID = getUserIDbyLoginIDAndAuthentication(sLoginID, authSrvr.getId());
		if (sUserID != null) {
			lUser = getUser(sUserID, sUserID);
			if(lUser != null) {
				lUser.setLoginPwd(sLoginPwd);
			}
			return lUser; //Already exists
		}
	
		//ADD TO REPOSITORY---------------------------------
		try {
			boolean blAuthSrvrFound = false;
			HYASecAuthSrvr lHYASecAuthSrvr = null;
			Iterator it = getAuthSrvrs().iterator();

			// only add the user if the given Essbase authentication server exists
			while(it.hasNext() && !blAuthSrvrFound) {
				// Every server from getAuthSrvrs must be an HYASecDB2AuthSrvr. Otherwise the
				// ClassCastException is caught at line 137 and wrapped.
				lHYASecAuthSrvr = (HYASecDB2AuthSrvr) it.next();
				if (lHYASecAuthSrvr.getId() == authSrvr.getId() && 
				    lHYASecAuthSrvr.getType() == 2) {
					blAuthSrvrFound = true;
				}
			}
			if (!blAuthSrvrFound || lHYASecAuthSrvr == null) {
				throw new HYAReposException(200, 1, false, res.getString("AUTH_SVR_NOT_FOUND"));
	        }
		
			lUser = new HYASecDB2User();
			lUser.setUserName("ESSBASE CREATED USER:" + sLoginID);
			lUser.setLoginID(sLoginID);
			lUser.setPwdChange(false);
			lUser.setLoginPwd(sLoginPwd);
			lUser.setAuthenticationServer(lHYASecAuthSrvr);
			Date lastPwdDate = new Date();
			lastPwdDate.setTime(System.currentTimeMillis());
			lUser.setLastPwdDate(lastPwdDate);
			
			sUserID = addUser(null, (HYASecDB2User) lUser, true);
			lUser.setUserID(sUserID);
		} catch (Throwable t) {
			String sTemp = res.getString("Ess Auth U")+sLoginID+res.getString("Cannot add to Repos")+t.getMessage();
			java.lang.System.out.println(sTemp);
			throw new HYAReposException(200, 2, false, sTemp, t);
		}
		if (sUserID == null) {
			//throw exception
			String sTemp = res.getString("Ess Auth U")+sLoginID+res.getString("Cannot add to Repos");
			java.lang.System.out.println(sTemp);
			throw new HYAReposException(200, 2, false, sTemp);
		}
	    // Adding to the default group is best effort. Failures are only printed, and the new user
	    // is still returned. The group ID comes from the caller's authSrvr, not from the
	    // repository record found above.
	    try {
		//----- Add the default User Group
        HYASecAuthSrvr lHYASecAuthSrvr = new HYASecDB2AuthSrvr();
        if (authSrvr != null) {
        	lHYASecAuthSrvr.copy(authSrvr);
			if(lHYASecAuthSrvr.getUserGroupID() != null) {
				// A group is added only when blUseDfltGrp is set and the group ID is neither null
				// nor "".
				if (blUseDfltGrp == true && !(lHYASecAuthSrvr.getUserGroupID().equals(""))) {
					// At this point we have a User ID and Auth Server
					// Get usergroup and set default group
					HYASecUserGrp lHYASecUserGrp = null;
				
					lHYASecUserGrp = getUserGrp(null, lHYASecAuthSrvr.getUserGroupID(), true);
					if (lHYASecUserGrp != null) {
						boolean blAddedToGrp = addUserToUserGrp(lHYASecAuthSrvr.getUserGroupID(), sUserID).booleanValue();
						if (!blAddedToGrp) {
							String sTemp = res.getString("Ess Auth U")+sLoginID+res.getString("Add to Repos, but Cannot all Dflt UG")+lHYASecUserGrp.getUserGrpName();
							java.lang.System.out.println(sTemp);
						}
					} else {
						String sTemp = res.getString("Ess Auth U")+sLoginID+res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG");
						java.lang.System.out.println(sTemp);
					}
				}
 			}
        }
        } catch (Throwable t) {
        	 String sTemp = res.getString("Ess Auth U")+sLoginID+res.getString("Add to Repos: Cannot add Dflt UG")+t.getMessage();
        	 java.lang.System.out.println(sTemp);
        }			
	    
		return lUser;
	}

	
	/**
	 * A new HYASecUser built from the CSS result is returned, not the provider's object. A null
	 * result fails with CssAuthenticateFailure.
	 */
	public HYASecUser authenticateUserLogin(String strSessionToken) throws RemoteException {
		try {
            HYASecUser lHYASecUser = authenticateUserLoginCSS(strSessionToken);
            
			// authenticate USER
            if (lHYASecUser == null) 
                throw new HYAReposException(200, 2, false, res.getString("CssAuthenticateFailure"));
            	HYASecUser lUserCopy = new HYASecUser(lHYASecUser);
            
            return lUserCopy;
        } catch (HYAReposException t) {
			throw t;
        } catch (HYASecException t) {
			throw t;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }

	}


	/**
	 * Resolution order is: an external token goes to CSS, then an id above 0 looks up the server
	 * by id, then type 1 uses the system database, and any other type looks up by name and type.
	 * When the name is null, type 2 takes an Essbase name from the list, type 3 uses a fixed name,
	 * and other types keep "".
	 */
	public HYASecUser authenticateUserLogin(com.brinera.analyzer.security.common.HYASecAuthenticationCredential authenticationCredential)
			throws java.rmi.RemoteException {
		String authenticationServerType;
		
		// Validate inputs
		if (authenticationCredential == null) { throw new HYAReposException(200, 1, false, res.getString("InvalidInputParams")); }

		HYASecAuthSrvr authenticationSvr = authenticationCredential.getAuthenticationSvr();

       	authenticationCredential.validate();
		// If an external app sent session token, need to try css api
		if(authenticationCredential.getExternalToken() != null && authenticationCredential.getExternalToken().length() > 0)
			return authenticateUserLogin(authenticationCredential.getExternalToken());
		else if(authenticationSvr.getId() > 0)
			return authenticateUserLogin(authenticationCredential.getLoginID(), authenticationCredential.getLoginPwd(), new Integer(authenticationSvr.getId()));
		else {
		
		    int authSrvrType = authenticationSvr.getType();
		    switch(authSrvrType) {
		      case 1:
		      		// System d/b Authentication
		      		return authenticateUserLogin(authenticationCredential.getLoginID(), authenticationCredential.getLoginPwd());
		      default:
		    	  	authenticationServerType = authenticationSvr.getName();

					if(authenticationServerType == null) {
						authenticationServerType = "";
						switch(authSrvrType) {
							case 2:
								//	Need to get default Essbase server
								Iterator it = getAuthSrvrs().iterator();
								HYASecAuthSrvr lHYASecAuthSrvr = null;

								// The loop does not stop at a match, so the last type 2 server in
								// the list wins. With servers [A type 2, B type 2], the name used
								// is B. If there is none, the name stays "" and only a server with
								// an empty name can match at line 297.
								while(it.hasNext()) {
									lHYASecAuthSrvr = (HYASecAuthSrvr)it.next();
									
									if(lHYASecAuthSrvr.getType() == authSrvrType)
										authenticationServerType = lHYASecAuthSrvr.getName();
								}								
								break;
							case 3:
								// This literal is matched ignoring case against server names at
								// line 297, so a type 3 server is found only if its name equals
								// it.
								authenticationServerType = "Any External Provider";
								break;
						}
					}
					
					return authenticateUserLogin(authenticationCredential.getLoginID(), authenticationCredential.getLoginPwd(), 
												authenticationServerType, new Integer(authSrvrType));
		    }
		}
	}


	/**
	 * The first type 1 server, the system database, in the list is used.
	 */
	protected HYASecUser authenticateUserLogin(String strLoginID, String strLoginPwd) throws RemoteException {

		// Note try/catch block at bottom of function
		try {
            HYASecDB2AuthSrvr lHYASecAuthSrvr = null;
            
            Iterator it = getAuthSrvrs().iterator();
            boolean found = false;
            
            // look for the system database authentication server
            while(it.hasNext() && !found) {
            	lHYASecAuthSrvr = (HYASecDB2AuthSrvr)it.next();
            	
            	if(lHYASecAuthSrvr.getType() == 1)
            	   found = true;
            }
            if(!found || lHYASecAuthSrvr == null) {
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }
            return authenticateUserLogin(strLoginID, strLoginPwd, lHYASecAuthSrvr);
			
		} catch (HYAReposException t) {
			throw t;
		} catch (HYASecEssException t) {
			throw t;
		} catch (HYASecException t) {
			throw t;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
	}

	
	/**
	 * The server must match both the name, ignoring case, and the type.
	 */
	protected HYASecUser authenticateUserLogin(String strLoginID, String strLoginPwd, String authServer, Integer authType) throws RemoteException {

		// Note try/catch block at bottom of function
		try {
            HYASecDB2AuthSrvr lHYASecAuthSrvr = null;
            
            Iterator it = getAuthSrvrs().iterator();
            boolean found = false;
            
            while(it.hasNext() && !found) {
            	lHYASecAuthSrvr = (HYASecDB2AuthSrvr)it.next();
            	
            	if(lHYASecAuthSrvr.getName().compareToIgnoreCase(authServer) == 0 && 
            	   lHYASecAuthSrvr.getType() == authType.intValue())
            	   found = true;
            }
            if(!found || lHYASecAuthSrvr == null) {
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }
            return authenticateUserLogin(strLoginID, strLoginPwd, lHYASecAuthSrvr);
			
		} catch (HYAReposException t) {
			throw t;
		} catch (HYASecEssException t) {
			throw t;
		} catch (HYASecException t) {
			throw t;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
	}

	
	/**
	 * The first server whose id equals authId is used.
	 */
	protected HYASecUser authenticateUserLogin(String strLoginID, String strLoginPwd, Integer authId) throws RemoteException {
		// Note try/catch block at bottom of function
		try {
            HYASecDB2AuthSrvr lHYASecAuthSrvr = null;
            int id = authId.intValue();
            
            Iterator it = getAuthSrvrs().iterator();
            boolean found = false;
            
            while(it.hasNext() && !found) {
            	lHYASecAuthSrvr = (HYASecDB2AuthSrvr)it.next();
            	
            	if(lHYASecAuthSrvr.getId() == id) {
            		found = true;
            	}
            }
            if(!found || lHYASecAuthSrvr == null) {
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }
            return authenticateUserLogin(strLoginID, strLoginPwd, lHYASecAuthSrvr);
			
		} catch (HYAReposException t) {
			throw t;
		} catch (HYASecEssException t) {
			throw t;
		} catch (HYASecException t) {
			throw t;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
	}


	/**
	 * Type 2 goes to Essbase and type 3 to CSS. Every other type, including 1, uses the system
	 * database. A null user becomes HYASecException(1, 1).
	 */
	protected HYASecUser authenticateUserLogin(String strLoginID, String strLoginPwd, HYASecDB2AuthSrvr authSrvr) throws RemoteException {
		// Note try/catch block at bottom of function
		try {
            HYASecUser lHYASecUser = null;
            
            if (authSrvr == null) {
				throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }

			if(Integer.toString(authSrvr.getType()).equals("2")) {
				// Authentication is using ESSBASE server
	   			lHYASecUser = authenticateUserLoginEssbase(strLoginID, strLoginPwd, authSrvr);
	   		}
			else if(Integer.toString(authSrvr.getType()).equals("3")) {
				// Authentication is using CSS module
	   			lHYASecUser = authenticateUserLoginCSS(strLoginID, strLoginPwd, authSrvr);
	   		}
			else {
				// Authentication is using the system database
	   			lHYASecUser = authenticateUserLoginStd(strLoginID, strLoginPwd);
			}
	    	
	    	if (lHYASecUser == null) {
	    		throw new HYASecException(1, 1, false, res.getString("UserAuthenticateFailure"));
	    	}
	
	    	return new HYASecUser(lHYASecUser);
		} catch (HYAReposException t) {
			// Repository and security exceptions pass through unchanged. HYASecEssException is
			// caught before HYASecException, so it stays first if it is a subclass. Only other
			// throwables are wrapped with their cause.
			throw t;
		} catch (HYASecEssException t) {
			throw t;
		} catch (HYASecException t) {
			throw t;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
	}


	/**
	 * 0 is returned when the native code cannot be read, so 0 also means unknown.
	 */
	protected int getADMErrorCode(HYAOLAPException e, IHYAOLAPADMBase m_pAdmBase) {
		int nativeErrorCode = 0;
    	
    	try {
    		nativeErrorCode = m_pAdmBase.getNativeExceptionCode(e.detail);
    	} catch(Exception ex) {
    		// Ignored; the error code stays 0.
    	}
    	
    	return nativeErrorCode;
	}

	
	/**
	 * Native codes fall into two groups, 100 and 200, and all others give 0. For example, 1051090
	 * gives 100, 1051005 gives 200, and 1 gives 0.
	 */
	protected int checkADMErrorCode(int code) {
		int retCode = 0;
		
		if (code == 1051090 || code == 1051022 || code == 1051093 || code == 1051094 || code == 1051089 || code == 1051108)	{
			retCode = 100;
		}
		else {
			if (code == 1051091	|| code == 1051092	|| code == 1051005 || code == 1051007 || code == 1051064 || code == 1051012)	{
				retCode = 200;
			}
			else {
				retCode = 0;
			}
		}

		return retCode;
	}

	
	protected String getUserIDbyLoginIDAndAuthentication(String strLoginID, int authenticationServerID) throws RemoteException {
        String strSQL = "";
        java.sql.PreparedStatement stmt = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn = null;
		String strUserId = null;

		//-----We will need the user's User ID
		try {
			// The server id is an int joined into the SQL text. The login ID is bound as a
			// parameter.
			strSQL = "SELECT u.USRID FROM tblUsers u, tblUserCredentials c WHERE (u.USRID = c.USRID) AND (c.AuthSrvrID = "+Integer.toString(authenticationServerID)+") AND "+"u.LoginID= ?";
			
			conn = poolmgr.getConnection(m_strConnName);
			stmt = conn.prepareStatement(strSQL);
			stmt.setString(1, strLoginID);
			rs = stmt.executeQuery();
            // If several rows match, the last USRID read is returned. With no rows the result is
            // null.
            while (rs.next()) {
            	strUserId = String.valueOf(rs.getInt("USRID"));
	        }
	        stmt.close();
	        rs.close();
            this.poolmgr.releaseConnection(this.m_strConnName,conn);		    
		}
        catch (HYAJDBCException t) {
            // If releasing the connection fails, that error is thrown in place of the original
            // one.
            try { 
            	this.poolmgr.releaseConnection(this.m_strConnName,conn); 
			} catch (HYAJDBCException jdbce) { throw new HYAReposException(200, 2, false, jdbce.getMessage());}
		    throw new HYAReposException(200, 2, false,
	                                    t.getMessage());
		}
        catch (Exception t) {
            try { 
            	this.poolmgr.releaseConnection(this.m_strConnName,conn); 
			} catch (HYAJDBCException jdbce) { throw new HYAReposException(200, 2, false, jdbce.getMessage());}
		    throw new HYAReposException(200, 2, false,
	                                    t.getMessage());
		}
        return strUserId;
	}


	/**
	 * Setting the default needs m_intAdd access. Any failure is rewrapped keeping only the
	 * message.
	 */
	public Boolean setDefaultAuthSrvr(String strCoGroupId ,HYASecAuthSrvr authSrvr) throws RemoteException {
		Boolean blnSuccess = new Boolean(false);
 
		try {
			//Check to determine if current user log of has permission to execute this method
			if (!authenticateAuthSrvrAccess(strCoGroupId , "0", m_intAdd)) {
				String sTemp = res.getString("Cannot add Dflt Auth Serv");
				throw new HYAReposException(200, 2, false, sTemp);
			}
		    		blnSuccess = setDefaultAuthSrvr(authSrvr);
		}
		catch(Exception e) {
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
		return blnSuccess;
	}


	/**
	 * Order matters here. Every row's Deflt flag is cleared first, then updateAuthSrvr writes this
	 * server with default set, so afterwards only this server carries the flag. The caller's
	 * object is marked default at line 482, before any SQL runs, so it stays changed even when the
	 * update fails.
	 */
	protected Boolean setDefaultAuthSrvr(HYASecAuthSrvr authSrvr) throws RemoteException {
		
		java.sql.Connection conn = null;
		
		try {
	        //we will set Last Default authentication server to be FALSE
	        //we will update( typically one ) the last default auth serv so default is false
	        String sSQL;
			authSrvr.setDefault(true);

			// CHR(0) is stored as the not-default value for every row.
			sSQL = "update tblAuthSrvr set Deflt = CHR(0)";
	        conn = this.poolmgr.getConnection(m_strConnName);
	        Statement stmt = conn.createStatement();
	        stmt.executeUpdate(sSQL);
	        stmt.close();
	       	// The connection is handed back before updateAuthSrvr runs, so the clearing update and
	       	// the final write do not share this connection.
	       	this.poolmgr.releaseConnection(this.m_strConnName,conn);

			Boolean blnSuccess = updateAuthSrvr(authSrvr,false);

			return blnSuccess;
		}
        catch (HYAJDBCException t) {
            try { 
            	this.poolmgr.releaseConnection(this.m_strConnName,conn); 
            } catch (HYAJDBCException jdbce) {throw new HYAReposException(200, 2, false, jdbce.getMessage(), jdbce);}
		    throw new HYAReposException(200, 2, false, t.getMessage(), t);
		}
        catch (SQLException t) {
            try { 
            	this.poolmgr.releaseConnection(this.m_strConnName,conn); 
            } catch (HYAJDBCException jdbce) {throw new HYAReposException(200, 2, false, jdbce.getMessage(), jdbce);}
		    throw new HYAReposException(200, 2, false, t.getMessage(), t);
		}
        catch (Throwable t) {
            try { 
            	this.poolmgr.releaseConnection(this.m_strConnName,conn); 
            } catch (HYAJDBCException jdbce) {throw new HYAReposException(200, 2, false, jdbce.getMessage(), jdbce);}
		    throw new HYAReposException(200, 2, false, t.getMessage(), t);
		}
	}


	/**
	 * This needs m_intGet access. It returns null when no server is default, and otherwise a new
	 * HYASecAuthSrvr built from the stored one.
	 */
	public HYASecAuthSrvr getDefaultAuthSrvr(String strCoGroupId) throws RemoteException {
		Boolean blnSuccess = new Boolean(false);
		HYASecAuthSrvr recDflAS = null;
		HYASecAuthSrvr recAS = null;

		try {
			//Check to determine if current user log of has permission to execute this method
				if (!authenticateAuthSrvrAccess(strCoGroupId, "0", m_intGet))
				{
					String sTemp = res.getString("Cannot add Dflt Auth Serv");
					throw new HYAReposException(200, 2, false, sTemp);
				}

			//-----Return the Default Authentication server back to caller
			recAS = getDefaultAuthSrvr();

			if (recAS == null) return null;
		}
		catch(Exception e) {
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
		return new HYASecAuthSrvr(recAS);
	}


	/**
	 * The loop does not stop, so if several servers are flagged default the last one is returned.
	 * It returns null when none is.
	 */
	protected HYASecAuthSrvr getDefaultAuthSrvr() throws RemoteException {

		HYASecAuthSrvr lHYASecAuthSrvr = null;

		try
		{
			//----- Get Available Authentication Servers
			java.util.LinkedList lstAS = getAuthSrvrs();
			
			// Define a Iterator to access lstAS
			HYASecAuthSrvr lcAS = null;
			java.util.Iterator it = lstAS.iterator();
			while(it.hasNext())
			{
				lcAS = (HYASecAuthSrvr)it.next();
				if (lcAS.getDefault() == true)
				{
					lHYASecAuthSrvr = lcAS;
				}
			}
			
			return lHYASecAuthSrvr;
		}
		catch (Throwable t) {
			throw new HYAReposException(200, 2, false, t.getMessage(), t);
		}
    }

	
	// Creates the CSS provider once under a lock; a reinitialize request
	// always creates a new one.
    protected IHYASecProvider getCssInterface(boolean blReInitialize)  throws RemoteException
    {
    	if(m_cssProvider != null && blReInitialize == false)
    		return m_cssProvider;
    		
    	synchronized(this) {
    		// This second check, made under the lock, stops two racing callers from both creating
    		// a provider. A reinitialize request skips it and always replaces the provider.
    		if(m_cssProvider != null && blReInitialize == false)
	    		return m_cssProvider;
    		
		  HYAReposSysProps propCssConfigFile = null;
		  String strConfigFilePath = null;
	      // Note try/catch block at bottom of function
	       try {
			 propCssConfigFile = getSystemPropByName("CssConfigFile");
			 // The CssConfigFile system property must exist, and its value is used as the config
			 // path. If construction fails, m_cssProvider keeps its earlier value.
			 if(propCssConfigFile == null) throw new HYAReposException(200, 2, false, res.getString("CssConfigFileMissing"));
		   	 strConfigFilePath = propCssConfigFile.getPropValue();
	   	   	 m_cssProvider = new HYASecCssProvider(strConfigFilePath );
			 return m_cssProvider;   	 
		 } catch (HYAReposException t) {
			throw t;
		 } catch (HYASecException t) {
			throw t;
         } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
         }
    	}
    }

    // Header names of the web server security agent, as the CSS provider reports them
    public String[] getAgentHeaders() throws RemoteException {
        return getCssInterface(false).getSecurityAgentHeaderNames();
    }

		
	/**
	 * This method authenticates a user through CSS by an SSO token.
	 * @param sSSOtoken SSO token of the user
	 * @return HYASecUser containing info about the user, if login successful.
	 * @throws RemoteException
	 */

	protected HYASecUser authenticateUserLoginCSS (String  sSSOtoken)
		throws RemoteException{
		
		
		IHYASecProvider		cssInter	= null;
		
		try {
			cssInter = getCssInterface(false);
			
			HYASecCssUser	oUserCss	= null;
			
			oUserCss = (HYASecCssUser) cssInter.authenticateUser(sSSOtoken);
			if (oUserCss==null) {
				throw new HYAReposException(200, 2, 
													false, res.getString("CssAuthenticateFailure"));
			}
			
					
			//no internal authentication here; 
			//the user only needs to be in the mapped user groups
			
			HYASecDB2AuthSrvr	oAuthSrvr		= null;
			boolean			b			= false;
			
			
			Iterator		o			= getAuthSrvrs().iterator();
			//take an external server, stopping at "Any External Provider"
			while (o.hasNext() && !b) {
				HYASecDB2AuthSrvr oAuth1 = (HYASecDB2AuthSrvr) o.next();
				if ("3".equals(Integer.toString(oAuth1.getType()))) {
					oAuthSrvr = oAuth1;
					if ("Any External Provider".equals(oAuth1.getName())) {
						b=true;
					}
				}
			}
				
			if (oAuthSrvr==null) {
				throw new HYAReposException(200, 2, 
														false, res.getString("CssNoProviders"));
				
			}
			
			try {
				String[] sArray = ((HYASecCssProvider)cssInter).getTokenDetails(sSSOtoken, null);
				oUserCss.setLoginID(sArray[0]); 
				oUserCss.setLoginPwd(sArray[1]);
				
			} catch (Throwable t) {
				System.out.println(new Date().toString() + ": unable to retrieve details from SSO Token. Message: " + t.getMessage());
			}
			
			
			return authenticateUserLoginCSSMapped(oUserCss,  oAuthSrvr);
		} catch (HYAReposException e) {	
			throw e;
		} catch (HYASecException e) {
			throw e;
		} catch (Throwable e) {
			String sMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, sMsg, e);
		}
	}

	
	protected HYASecUser authenticateUserLoginCSS(String sUser, String sPwd, HYASecDB2AuthSrvr oAuthSrvr)
		throws RemoteException{
		
		
		IHYASecProvider 		cssInter		= null;
		
		try {
					
		cssInter = getCssInterface(false);
		
		HYASecCssUser oUserCss;
		
		boolean bAnyProvider = false;
		if ("Any External Provider".equals(oAuthSrvr.getName())) {
			bAnyProvider=true;
		}
		
		//authenticate to Css, against the named provider unless any provider is allowed
		if (oAuthSrvr!=null && oAuthSrvr.getName()!=null && oAuthSrvr.getName().length()>0 && !bAnyProvider) {
			
			oUserCss = (HYASecCssUser)cssInter.authenticateUser(sUser, sPwd, oAuthSrvr.getName());
		} else {
			oUserCss = (HYASecCssUser)cssInter.authenticateUser(sUser, sPwd);
		} if (oUserCss==null) {
			throw new HYAReposException(200, 2, 
												false, res.getString("CssAuthenticateFailure"));
		}
				
		oUserCss.setLoginPwd(sPwd);
				
			
		return authenticateUserLoginCSSMapped(oUserCss,  oAuthSrvr);
	} catch (HYAReposException e) {	
		throw e;
	} catch (HYASecException e) {
		throw e;
	} catch (Throwable e) {
		String sMsg = e.getMessage();
		throw new HYAReposException(200, 2, false, sMsg, e);
	}
}

	
	protected HYASecUser authenticateUserLoginCSSMapped(HYASecCssUser oUserCss, HYASecDB2AuthSrvr oAuthSrvr)
		throws RemoteException {
		
		
		HYASecUser 		oUser			= null;
		
		try {
				
			
				String sUserID = getUserIDbyIdentity(null, oUserCss.getExternalIdentity());
				if (sUserID!=null) {
					//if user exists, then authentication was successful
					oUser = getUser(sUserID, sUserID);
					
					if (oUser!=null) {
						oUser.setExternalToken(oUserCss.getExternalToken());
						oUser.setLoginPwd( oUserCss.getLoginPwd());
					}
									
				} else {
					//if user does not exist, add the user
					
					//get external user groups
					Iterator o  = oUserCss.getExternalUserGroups().iterator();
					LinkedList oLLEUGM = new LinkedList();
					
					//first, get external user group to group mapped
					//then create the user
					
					String sGrp = null;
					HYASecExternUserGroupMap oEUGM = null;
					List oList = getUserGrpsExternMapped();
					Iterator oEUGMIter = null;
					boolean b = false;
					while (o.hasNext()) {
						sGrp = (String) o.next();
						if (sGrp!=null && sGrp.length()>0) {
							oEUGMIter = oList.iterator();
							b = false;
							while (!b && oEUGMIter.hasNext()) {
								oEUGM = (HYASecExternUserGroupMap) oEUGMIter.next();
								String str = oEUGM.getExternIdentity();
								if (str!=null && str.length()>0 && str.compareTo(sGrp)==0) {
									oLLEUGM.add(oEUGM);
									b=true;
								}
							}
						}
					}
					
					if (oLLEUGM.isEmpty()) {
						throw new HYASecException(200, 2, false, res.getString("CssUserCreationAccessDenied"));
					} else {
						oUser = addUserCss(oUserCss, oAuthSrvr, oLLEUGM);
						if (oUser != null) {
							oUser.setExternalToken(oUserCss.getExternalToken());
							oUser.setLoginPwd( oUserCss.getLoginPwd());
						}
					}
				}
			
			
			return oUser;
		} catch (HYAReposException e) {	
			throw e;
		} catch (HYASecException e) {
			throw e;
		} catch (Throwable e) {
			String sMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, sMsg, e);
		}
	}

	
	
	public HYASecUser addUserCss (HYASecCssUser oCUser, HYASecAuthSrvr oAuthSrvr, List oList)
		throws RemoteException {
		String sMsg		= null;
		HYASecUser oUser			= null;
		Date dt			= null;
		String sUserId		= null;
		HYASecDB2User	oUserDB2	= null;
		
		
		try {
			
			String sUserID = null;
			
			sUserID = getUserIDbyIdentity(null, oCUser.getExternalIdentity());
			if (sUserID!=null) {
				//if user exists, then authentication was successful
				return getUser(sUserID, sUserID);
			}
			
			String strName = oCUser.getExternalNameLast();
			if (strName==null || strName.length()<=0) {
				strName = oCUser.getExternalNameFirst();
			} else {
				if (oCUser.getExternalNameFirst()!=null && oCUser.getExternalNameFirst().length()>0) {
					strName += ", " + oCUser.getExternalNameFirst();
				}
			}
				
				
				
				
				
				oUserDB2= new HYASecDB2User();
				oUserDB2.setUserName(strName);
				oUserDB2.setLoginID(oCUser.getExternalLoginId());
				oUserDB2.setPwdChange(Boolean.FALSE);
				oUserDB2.setLoginPwd(null);
				oUserDB2.setExternalIdentity(oCUser.getExternalIdentity());
				oUserDB2.setExternalToken(oCUser.getExternalToken());
				oUserDB2.setAuthenticationServer((HYASecAuthSrvr) oAuthSrvr.clone());
				 
				dt = new Date();
				dt.setTime(System.currentTimeMillis());
				oUserDB2.setLastPwdDate(dt);
				
				sUserId = addUser(null, oUserDB2, true);
				
				
				oUserDB2.setUserID(sUserId);
				
				if (sUserId==null) {
					sMsg = res.getString("Css Auth U") + oCUser.getLoginID() + res.getString("Cannot add to Repos");
					System.out.println(sMsg);
					throw new HYAReposException(200, 2, 
														false, sMsg);
				} 
		} catch (HYAReposException e) {	
			throw e;
		} catch (HYASecException e) {
			throw e;
		} catch (Throwable e) {
			sMsg = res.getString("Css Auth U") + oCUser.getLoginID() + res.getString("Cannot add to Repos") + e.getMessage();
			System.out.println(sMsg);
			throw new HYAReposException(200, 2, false, sMsg, e);
		}
					
		try {
			//now associate the user with each mapped user group
			String  strDfltUG = null;
			HYASecExternUserGroupMap oEUGM = null;
			Iterator o = oList.iterator();
			while (o.hasNext()) {
				oEUGM = (HYASecExternUserGroupMap) o.next();
			
				if (oEUGM!=null && oEUGM.getUserGrpIdMapped()!=null && oEUGM.getUserGrpIdMapped().length()>0) {
					strDfltUG = oEUGM.getUserGrpIdMapped();
					if (!addUserToUserGrp(strDfltUG, sUserId)) {
						sMsg = res.getString("Css Auth U") + oCUser.getLoginID() + res.getString("Add to Repos, but Cannot all Dflt UG") + 
								oEUGM.getExternUserGrpName(); 
						System.out.println(sMsg);
					}
				} else {
					sMsg = res.getString("Css Auth U") + oCUser.getLoginID() + res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG");
					System.out.println(sMsg);
				}
			}	
			
		} catch (Throwable t) {
			sMsg = res.getString("Css Auth U") + oCUser.getLoginID() + res.getString("Add to Repos: Cannot add Dflt UG") + t.getMessage();
			System.out.println(sMsg);
		}
		
		
		oUser = new HYASecUser(oUserDB2);

				
				
		return oUser;
	}

		

	/**
	 * Targeted to Essbase.
	 * This method will authenticate a a user, based on user id, password and authentication server/provider.
	 * The user is added to the repository when validation succeeds or when the user does not exist yet;
	 * in the latter case an exception carrying the new user is thrown.
	 * @param sUser
	 * @param sPwd
	 * @param oAuthSrvr
	 * @return HYASecUser representing user, upon successful authentication
	 * @throws HYASecException when the user was added or the password is invalid.
	 * @throws RemoteException
	 */
	protected HYASecUser authenticateUserLoginEssbase(String sUser, String sPwd, HYASecAuthSrvr oAuthSrvr)
		throws RemoteException {
			
			
		IHYAOLAPGen 		oADM			= null;
		IHYAOLAPServer		oSrvr			= null;
		HYASecUser  oUser			= null;
		
		try {
			oADM = new HYAOLAPADMGen();
			oADM.init(getXMLClassObj());
	
			HYASSCache cache = new HYASSCache(m_objCache);
			
			// use the EES plugin when it is supported
			if (cache.isEESPlugInSupported()){
				((IHYAOLAPADMGenExtended)oADM).setUseEES(true);
				((IHYAOLAPADMGenExtended)oADM).setEESDriverName(cache.getEESDriverName());
				((IHYAOLAPADMGenExtended)oADM).setEESServerName(cache.getEESServerName());
				((IHYAOLAPADMGenExtended)oADM).setEESLocale(cache.getEESLocale());
				((IHYAOLAPADMGenExtended)oADM).setEESDomain(cache.getEESDomain());	
				((IHYAOLAPADMGenExtended)oADM).setEESORBType(cache.getEESORBType());					
				((IHYAOLAPADMGenExtended)oADM).setEESPort(cache.getEESPort());					
				((IHYAOLAPADMGenExtended)oADM).setEESUseConnPool(cache.getEESUseConnPool());
				((IHYAOLAPADMGenExtended)oADM).setEESConnPerOp(cache.getEESConnPerOp());
				((IHYAOLAPADMGenExtended)oADM).setEESUseCluster(cache.getEESUseCluster());
				((IHYAOLAPADMGenExtended)oADM).setEESUseReportOption(cache.getEESUseReportOption());
			}
			oSrvr = oADM.getServerByName(oAuthSrvr.getName());
				int iErrCode = 0;
				
				iErrCode = ((IHYAOLAPADMServerExtended)oSrvr.getExtendedInterface()).validateUser(sUser, sPwd);
				if (iErrCode !=0) {
					int iSubErrCode = 0;
					iErrCode = checkADMErrorCode(iErrCode);
					
					if (iErrCode==100) {
						HYASecUser oUserTemp = addUserEssbase(sUser, sPwd, oAuthSrvr, true);
						//the logic here is that if a user was added, then there will be an 
						//exception thrown, so that the user can be notified
						//of the fact that his/her user was created in the repository
						throw new HYASecEssException(200, 2,
																		false,
																		iSubErrCode,
																		iErrCode,
																		oUserTemp, "");
						
					} else if (iErrCode==200) {
						throw new HYASecEssException(200, 2,
																		false,
																		iSubErrCode,
																		iErrCode, "");
					} 
				} else {
					oUser = addUserEssbase(sUser, sPwd, oAuthSrvr, true);
				}

		} catch (HYASecEssException e) {
			throw e;
		} catch (HYAReposException e) {
			throw e;
		} catch (HYASecException e) {
			throw e;
		} catch (Throwable e) {
			String sMsg = e.getMessage();
			if (e instanceof HYAOLAPException) {
				int iSubErrCode = getADMErrorCode((HYAOLAPException) e, (IHYAOLAPADMBase) oSrvr);
				int iErrCode = checkADMErrorCode(iSubErrCode);
				HYASecUser oUserTemp = null;
				if (iErrCode==100) {
					oUserTemp = addUserEssbase(sUser, sPwd, oAuthSrvr, true);
					//the logic here is that if a user was added, then there will be an 
					//exception thrown, so that the user can be notified
					//of the fact that his/her user was created in the repository
					throw new HYASecEssException(200, 2,
																	false,
																	iSubErrCode,
																	iErrCode,
																	oUserTemp, sMsg);
					
				} else if 
				(iErrCode==200) {
					throw new HYASecEssException(200, 2,
																	false,
																	iSubErrCode,
																	iErrCode,
																	 sMsg);
				} else {
					throw new HYAReposException(200, 2,
																	false,
																	sMsg);
				}
			} else {
				throw new HYAReposException(200, 2,
																		false,
																		sMsg);
			}
		} finally {
			if (oADM!=null)
				oADM.destroy();
		}
		
		return oUser;
		}

		
	/**
	 * This method will authenticate a a user, from the system (non-external) repository
	 * based on user id and password.
	 * @param sUser Unique user id
	 * @param sPwd Password for the user
	 * @return HYASecUser representing user, upon successful authentication
	 * @throws HYASecException if the user id or password is invalid.
	 * @throws RemoteException
	 */
	protected HYASecUser authenticateUserLoginStd(String sUser, String sPwd)
		throws RemoteException {
			
		PreparedStatement 	oPreparedStmt	= null;
		String				sSQL			= null;
		ResultSet 			oResultSet		= null;
		String 				strUserID		= null;
		Connection			oConn			= null;

		try {
			String strEnc = HYAPwdEncrypt.encryptPwd(sUser,sPwd);
			sSQL = "SELECT u.USRID FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a WHERE "+
					"u.LoginID= ? "+
					"AND "+
					"u.LoginPwd = ? "+
					" AND " +
					"u.USRID=c.USRID" +
					" AND " +
					"c.AuthSrvrID=a.AuthSrvrID" +
					" AND " +
					"a.AuthTypeID=1";
			
			oConn = poolmgr.getConnection(m_strConnName);
			oPreparedStmt	= oConn.prepareStatement(sSQL);
			oPreparedStmt.setString(1, sUser);
			oPreparedStmt.setString(2, strEnc);
			oResultSet = oPreparedStmt.executeQuery();
			while(oResultSet.next()){
				strUserID = String.valueOf(oResultSet.getInt("USRID"));
			}
			oPreparedStmt.close();
			oResultSet.close();
			if (strUserID != null) {
				poolmgr.releaseConnection(m_strConnName, oConn);
				return getUser(strUserID, strUserID); 
			}	
			else {
				throw new HYASecException(1, 
											   1, 
											   false, 
											   res.getString("UserIDorPwdInvalid"));
				}
			} catch (HYASecException e) {
				try {
					poolmgr.releaseConnection(m_strConnName, oConn);
				} catch (HYAJDBCException e1) {
					throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
				}
				throw e;
			}catch (HYAJDBCException e) {
				try {
					poolmgr.releaseConnection(m_strConnName, oConn);
				} catch (HYAJDBCException e1) {
					throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
				}
				String sMsg = e.getMessage();
				throw new HYAReposException(200, 2, false, sMsg, e);
			} catch (Throwable e) {
				try {
					poolmgr.releaseConnection(m_strConnName, oConn);
				} catch (HYAJDBCException e1) {
					throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
				}
				String sMsg = e.getMessage();
				throw new HYAReposException(200, 2, false, sMsg, e);
			}
	}

	
	/**
	 * This method will check a user, from the system (non-external) repository
	 * based on user id and stored password.  Internal use only
	 * @param sUserId Unique user id
	 * @param sPwd Stored password for the user
	 * @return Boolean.TRUE if the user id and password match, Boolean.FALSE otherwise
	 * @throws HYAReposException on repository errors.
	 * @throws RemoteException
	 */
	protected Boolean authenticateUserLoginByID(String sUserId, String sPwd)
		throws RemoteException {
			
		PreparedStatement	oStmt			= null;
		String				sSQL			= null;
		ResultSet 			oResultSet		= null;
		String 				sUserID			= null,
							sLoginPwd		= null;
		Connection			oConn			= null;
		Boolean				bValidate		= Boolean.FALSE;
		
		try {
			sSQL = "SELECT u.USRID, u.LoginPwd FROM tblUsers u WHERE u.USRID = ?";
			
			oConn = poolmgr.getConnection(m_strConnName);
			oStmt	= oConn.prepareStatement(sSQL);
			if (sUserId == null) {
				oStmt.setNull(1, Types.INTEGER);
			} else {
				oStmt.setInt(1, Integer.parseInt(sUserId));
			}
			oResultSet = oStmt.executeQuery();
			while(oResultSet.next()){
				sUserID = String.valueOf(oResultSet.getInt("USRID"));
				sLoginPwd = oResultSet.getString("LoginPwd");
				if(sUserId.equals(sUserID) && sLoginPwd.equals(sPwd)){
					bValidate = Boolean.TRUE;
				}
			}
			oStmt.close();
			oResultSet.close();
			poolmgr.releaseConnection(m_strConnName, oConn);
			return bValidate;
		}  catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, oConn);
			} catch (HYAJDBCException e1) {
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			String sMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, sMsg);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, oConn);
			} catch (HYAJDBCException e1) {
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			String sMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, sMsg);
		}
	}

	
	/**
	 * This method determines user access to the current object.
	 * @param sUserID user id
	 * @param sPwd password
	 * @param iAction action: 1 insert, 2 read, 3 update, 4 delete, 5 superuser
	 * @return whether access is granted
	 * @throws RemoteException
	 */
	public Boolean authenticateUserAccess(String sUserID, String sPwd, Integer iAction)
		throws RemoteException {
		Boolean bFlag = Boolean.FALSE;	
		String sTemp = null;
		
		sTemp = m_ISecProps.getSecObjTypePermPropertyID("UserSuper");
		
		switch (iAction.intValue()) {
			case 1:
				bFlag = authenticateObjectAccess(sUserID, sPwd, null, 
							m_ISecProps.getSecObjTypePermPropertyID("UserAdd"), sTemp);
				break; 
			
			case 2:
				bFlag = authenticateObjectAccess(sUserID, sPwd, m_ISecProps.getSecObjInstPermPropertyID("Read"), 
						m_ISecProps.getSecObjTypePermPropertyID("UserRead"), sTemp);
			break; 
			case 3:
				bFlag = authenticateObjectAccess(sUserID, sPwd, m_ISecProps.getSecObjInstPermPropertyID("Update"), 
						m_ISecProps.getSecObjTypePermPropertyID("UserUpdate"), sTemp);
			break;
			case 4:
				bFlag = authenticateObjectAccess(sUserID, sPwd, m_ISecProps.getSecObjInstPermPropertyID("Delete"), 
						m_ISecProps.getSecObjTypePermPropertyID("UserDelete"), sTemp);
			break; 
			case 5:
				bFlag = authenticateObjectAccess(sUserID, null, null, 
						"0", sTemp);
			}
		
		return bFlag;
	}

	
	/**
	 * This method determines user group access to the current object.
	 * @param sUserID user id
	 * @param sPwd password
	 * @param iAction action: 1 insert, 2 read, 3 update, 4 delete, 5 superuser
	 * @return whether access is granted
	 * @throws RemoteException
	 */
	public Boolean authenticateUserGroupAccess(String sUserID, String sPwd, Integer iAction)
		throws RemoteException {
		Boolean bFlag = Boolean.FALSE;	
		String sTemp = null;
		
		sTemp = m_ISecProps.getSecObjTypePermPropertyID("UserGroupSuper");
		
		switch (iAction.intValue()) {
			case 1:
				bFlag = authenticateObjectAccess(sUserID, sPwd, null, 
							m_ISecProps.getSecObjTypePermPropertyID("UserGroupAdd"), sTemp);
				break; 
			
			case 2:
				bFlag = authenticateObjectAccess(sUserID, sPwd, m_ISecProps.getSecObjInstPermPropertyID("Read"), 
						m_ISecProps.getSecObjTypePermPropertyID("UserGroupRead"), sTemp);
			break; 
			case 3:
				bFlag = authenticateObjectAccess(sUserID, sPwd, m_ISecProps.getSecObjInstPermPropertyID("Update"), 
						m_ISecProps.getSecObjTypePermPropertyID("UserGroupUpdate"), sTemp);
			break;
			case 4:
				bFlag = authenticateObjectAccess(sUserID, sPwd, m_ISecProps.getSecObjInstPermPropertyID("Delete"), 
						m_ISecProps.getSecObjTypePermPropertyID("UserGroupDelete"), sTemp);
			break;
			case 5:
				bFlag = authenticateObjectAccess(sUserID, null, null, 
						"0", sTemp);
			}
	
		return bFlag;
	}

	
     public Boolean authenticateReportAccess(String userId, String objectId, Integer accessType) throws RemoteException{
        Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ReportSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Read");
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportRead");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 3:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Update");
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Delete");
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }

    public Boolean authenticateReportGroupAccess(String userId, String objectId, Integer accessType) throws RemoteException{
        Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Read");
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupRead");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 3:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Update");
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Delete");
            permId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }

    public Boolean authenticateDatabaseAccess(String userId, String objectId, Integer accessType) throws RemoteException{
         Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Read");
            permId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseRead");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 3:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Update");
            permId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            propID = m_ISecProps.getSecObjInstPermPropertyID("Delete");
            permId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }


    public Boolean authenticateRoleAccess(String userId, String objectId, Integer accessType) throws RemoteException{
         Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("RoleSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("RoleAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            perm =  Boolean.TRUE;
            break;
        case 3:
            permId = m_ISecProps.getSecObjTypePermPropertyID("RoleUpdate");

            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            permId = m_ISecProps.getSecObjTypePermPropertyID("RoleDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }

    /**
    * Always grants access to the authentication servers.
    */
     public Boolean authenticateAuthSrvrAccess(String userId, String objectId, Integer accessType) throws RemoteException{
        return Boolean.TRUE;
    }

    public Boolean authenticateObjectInstancePermAccess(String userId, String objectId, Integer accessType) throws RemoteException{
          Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            perm =  Boolean.TRUE;
            break;
        case 3:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }

    public Boolean authenticateObjectTypePermAccess(String userId, String objectId, Integer accessType) throws RemoteException{
          Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            perm =  Boolean.TRUE;
            break;
        case 3:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }

    public Boolean authenticateObjectLinkAccess(String userId, String objectId, Integer accessType) throws RemoteException{
          Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            perm =  Boolean.TRUE;
            break;
        case 3:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }

    public Boolean authenticateObjectLinkPropsAccess(String userId, String objectId, Integer accessType) throws RemoteException{
          Boolean perm = Boolean.FALSE;
        String permId = null;
        String propID = null;
        String objTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropSuper");
        switch (accessType.intValue()) {
        case 1:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropAdd");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 2:
            perm =  Boolean.TRUE;
            break;
        case 3:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropUpdate");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 4:
            permId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropDelete");
            perm = authenticateObjectAccess(userId, objectId, propID, permId, objTypePermId);
            break;
        case 5:
            perm = authenticateObjectAccess(userId, null, null, "0", objTypePermId);
            break;
        default:
            break;
        }
        return perm;
    }


    public Boolean authenticateObjectTypePermForUser(String serverLoginname, String userID, String typePermID, String superID) throws RemoteException{
        Boolean perm = Boolean.FALSE;
        try{
            // Prior to determining user permissions make sure you can access U Obj Type
            // Info for the destination U.
            Boolean canAccessUserDomain = authenticateUserAccess(serverLoginname, userID, m_intGet);

            if(!canAccessUserDomain){
                // Can Not Access U Obj Type Info
                throw new HYAReposException(200, 2, false, res.getString("Cannot get U ObjType Info for U"));
            }

            // Operation is allowed.  Now go check U objID
            String UGIDSql = getUserGroupsForUserSQL(userID);

            // Have SQL String for the Destination User and its U Group List,
            // Check the Inputed Permission Settings.
            perm = this.authenticateObjectTypePermission(typePermID, superID, UGIDSql, userID);
            if(perm)
                perm = Boolean.TRUE;
        }catch(Exception e){
            String pstrMessage = e.getMessage();
            throw new HYAReposException(200, 2, false, pstrMessage);            
        }
        return perm;
    }


    /**
     * Checks the instance permission links of the object for the U and its U Groups first;
     * without a sufficient link the object type permissions of the U and its U Groups decide.
     */
   protected Boolean authenticateObjectAccess(String userID, String objID, String objPropID, String objTypePermID, String SuperObjTypePermID)
            throws RemoteException {
        Boolean bHasPermissions = Boolean.FALSE;
        Connection conn = null;
        String strSQLStmt = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        String sqlString = null;
        String allIDs = userID;

        if (objPropID != null) {
            // inst. permission test
            Integer pintmap = new Integer(objPropID);
            if (pintmap.intValue() > 0) {
                // Check U individual act. token
                try {
                    strSQLStmt =
                            "select ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID from tblObjLinks ol where ObjID = ? and AssignedToID = ?";

                    conn = poolmgr.getConnection(m_strConnName);
                    stmt = conn.prepareStatement(strSQLStmt);
                    stmt.setString(1, objID);
                    stmt.setString(2, userID);
                    rs = stmt.executeQuery();

                    Integer pid = new Integer(objPropID);

                    while (rs.next()) {
                        int ipid = rs.getInt("IPID");

                        if (pid.intValue() <= ipid) {
                            // Directly U has permission, we're set.
                            stmt.close();
                            rs.close();
                            poolmgr.releaseConnection(m_strConnName, conn);
                            return Boolean.TRUE;
                        }
                    }
                    stmt.close();
                    rs.close();

                    // No direct link, check the links assigned to the U and its U Groups
                    strSQLStmt =
                            "SELECT DISTINCT ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID FROM tblObjLinks ol, tblUsersInUserGroupMap ugu WHERE ((ugu.USRID = ?) or (ugu.UGID = ?)) and (ol.AssignedToID in( ugu.UGID, ugu.USRID))\tand ol.ObjID = ?";

                    stmt = conn.prepareStatement(strSQLStmt);
                    stmt.setString(1, userID);
                    stmt.setString(2, userID);
                    stmt.setString(3, objID);
                    rs = stmt.executeQuery();
                    while (rs.next()) {
                        int rsAT = rs.getInt("AssignedToID");
                        int rsIPID = rs.getInt("IPID");
                        if (rsIPID >= pid.intValue()) {
                            // A U Group of the U has permission, we're set.
                            stmt.close();
                            rs.close();
                            poolmgr.releaseConnection(m_strConnName, conn);
                            return Boolean.TRUE;
                        }
                        if (allIDs != null)
                            allIDs =
                                    new StringBuffer().append(allIDs).append(",").append(
                                            rsAT).toString();
                        else
                            allIDs = String.valueOf(rsAT);
                    }
                    stmt.close();
                    rs.close();
                    poolmgr.releaseConnection(m_strConnName, conn);

                    // Attempt to Auth. the object type permission for the U and its U Groups.
                    String pstrUGMSSQL = getUserGroupsForUserSQL(userID);
                    return authenticateObjectTypePermission(objTypePermID, SuperObjTypePermID, pstrUGMSSQL, userID);
                } catch (SQLException sqle) {
                    try {
                        poolmgr.releaseConnection(m_strConnName, conn);
                    } catch (HYAJDBCException j) {
                        throw new HYAReposException(200, 2, false, j.getMessage());
                    }
                    String pstrMessage = sqle.getMessage();
                    throw new HYAReposException(200, 2, false, pstrMessage);

                } catch (HYAClassCreateException e) {
                    try {
                        poolmgr.releaseConnection(m_strConnName, conn);
                    } catch (HYAJDBCException j) {
                        throw new HYAReposException(200, 2, false, j.getMessage());
                    }
                    String pstrMessage = e.getMessage();
                    throw new HYAReposException(200, 2, false, pstrMessage);

                } catch (HYAJDBCException hyae) {
                    try {
                        poolmgr.releaseConnection(m_strConnName, conn);
                    } catch (HYAJDBCException j) {
                        throw new HYAReposException(200, 2, false, j.getMessage());
                    }
                    String pstrMessage = hyae.getMessage();
                    throw new HYAReposException(200, 2, false, pstrMessage);
                } catch (Exception ex) {
                    try {
                        poolmgr.releaseConnection(m_strConnName, conn);
                    } catch (HYAJDBCException j) {
                        throw new HYAReposException(200, 2, false, j.getMessage());
                    }
                    String pstrMessage = ex.getMessage();
                    throw new HYAReposException(200, 2, false, pstrMessage);
                }
            }
        } else {
            // Global Permission - User Group Perm goes here.
            try {
                if (sqlString != null) {
                    bHasPermissions = authenticateObjectTypePermission(objTypePermID, SuperObjTypePermID, sqlString);
                } else {
                    //Fetch UArray and pass in objIDString.
                    String pstrUGMSSQL2 = getUserGroupsForUserSQL(userID);
                    bHasPermissions = authenticateObjectTypePermission(objTypePermID, SuperObjTypePermID, pstrUGMSSQL2, userID);
                }
            } catch (Exception e) {
                String pstrMessage = e.getMessage();
                throw new HYAReposException(200, 2, false, pstrMessage);
            }
        }
        return bHasPermissions;
    }



 	protected Boolean authenticateObjectTypePermission(String objTypePermID, String SuperObjTypePermID, String objIDString)
            throws RemoteException {
        return authenticateObjectTypePermission(objTypePermID, SuperObjTypePermID, objIDString, null);
    }


 	private Boolean authenticateObjectTypePermission(String objTypePermID, String SuperObjTypePermID, String objIDString, String boundObjID)
            throws RemoteException {
        Connection conn = null;
        ResultSet rs = null;
        Boolean bHasPermissions = Boolean.FALSE;
        PreparedStatement stmt = null;
        String strSQLStmt = null;
        String inList = objIDString;
        if (boundObjID != null)
            inList = (objIDString != null) ? objIDString + ",?" : "?";
        try {
            if (SuperObjTypePermID != null) {
                if (!SuperObjTypePermID.equals(""))
                    strSQLStmt =
                            new StringBuffer()
                                    .append(
                                            "SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr WHERE otp.PID in (")
                                    .append(objTypePermID).append(",")
                                    .append(SuperObjTypePermID).append(") ")
                                    .append("AND ").append("(otp.PID = pirm.PID) ")
                                    .append("AND ").append("(pirm.RID= ugr.RID ) ")
                                    .append("AND ").append("ugr.ObjID IN ( ").append(
                                            inList).append(" )")
                                    .toString();
                 else {
                    strSQLStmt =
                            new StringBuffer()
                                    .append(
                                            "SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr WHERE otp.PID in (")
                                    .append(objTypePermID).append(") ").append("AND ")
                                    .append("(otp.PID = pirm.PID) ").append("AND ")
                                    .append("(pirm.RID= ugr.RID ) ").append("AND ").append(
                                            "ugr.ObjID IN ( ").append(inList).append(" )")
                                    .toString();
                }

            } else {

                strSQLStmt =
                        new StringBuffer()
                                .append(
                                        "SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr WHERE otp.PID in (")
                                .append(objTypePermID).append(") ").append("AND ")
                                .append("(otp.PID = pirm.PID) ").append("AND ").append(
                                        "(pirm.RID= ugr.RID ) ").append("AND ").append(
                                        "ugr.ObjID IN ( ").append(inList).append(" )")
                                .toString();
            }
            conn = poolmgr.getConnection(m_strConnName);
            stmt = conn.prepareStatement(strSQLStmt);
            if (boundObjID != null)
                stmt.setString(1, boundObjID);
            rs = stmt.executeQuery();
            while (rs.next()) {
                String AssignedIDOut = Integer.toString(rs.getInt("PID"));
                if (AssignedIDOut.equals(objTypePermID)
                        || AssignedIDOut.equals(SuperObjTypePermID)) {
                    bHasPermissions = Boolean.TRUE;
                }
            }
            stmt.close();
            rs.close();
            poolmgr.releaseConnection(m_strConnName, conn);
            return bHasPermissions;

        } catch (SQLException sqle) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());
            }
            String pstrMessage = sqle.getMessage();
            throw new HYAReposException(200, 2, false, pstrMessage);
        } catch (HYAJDBCException hyae) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());
            }
            String pstrMessage = hyae.getMessage();
            throw new HYAReposException(200, 2, false, pstrMessage);
        } catch (Exception ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException j) {
                throw new HYAReposException(200, 2, false, j.getMessage());
            }
            String pstrMessage = ex.getMessage();
            throw new HYAReposException(200, 2, false, pstrMessage);
        }
    }
}
