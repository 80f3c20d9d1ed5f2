package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.classfactory.ClassDescriptor;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.classfactory.ClassInstantiator;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.general.AppContext;
import com.brinera.analyzer.utils.sql.SqlBinding;
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;
import com.brinera.analyzer.repository.common.HYAReposReport;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposReportID;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.repository.HYAReposAuthenException;
import org.apache.regexp.RE;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.security.common.HYASecObjLink;
import java.util.AbstractSequentialList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import java.util.Hashtable;
import com.brinera.analyzer.analyzer_base.server.ServerSettings;
import com.brinera.analyzer.olap.OlapContext;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.OlapUserManager;
import com.brinera.analyzer.olap.SubsetEditor;
import com.brinera.analyzer.olap.SubsetQueryContext;
import com.brinera.analyzer.olap.adm.OlapAdminServer;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;
import java.util.Date;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.analyzer_base.server.ServerHelper;
import com.brinera.analyzer.olap.OlapErrorSource;

/**
 * Each helper borrows a connection from poolmgr under m_strConnName. It hands the connection back
 * on success and on every failure path. Failures are rethrown as
 * HYAReposException(200,2,false,...).
 */
public class HYAReposMSSQL extends ErrorLog implements IHYAReposMSSQL, IHYASecStd, Serializable {

  protected IHYAReposPoolManager poolmgr = null;
  /**
   * Key for every getConnection and releaseConnection call on the pool.
   */
  protected String m_strConnName = "MSSQLAnalyzer";
  protected volatile IHYASecProvider m_cssProvider = null;
  protected IHYASecProps m_ISecProps = null;
  protected ClassDescriptor m_clsObj = null;
  protected ClassDescriptor m_clsObjXML = null;
  protected AppContext m_objCache = null;
  protected ResourceCatalog res = null;
  protected String m_strErrLevel = "Unknown";
  protected static final Integer ACCESS_ADD = new Integer(1);
  protected static final Integer ACCESS_READ = new Integer(2);
  protected static final Integer OP_UPDATE = new Integer(3);
  protected static final Integer DELETE_PRIV = new Integer(4);
  protected static final Integer FIVE = new Integer(5);

  public HYAReposMSSQL() {
    super();
    res = ResourceBundleLoader.getBundle(ResourceBundleLoader.reposBundle);
  }

  /**
   * Returns null for a null context. It returns TRUE when both class descriptors are found, even
   * if listing the auth servers fails, and FALSE when either is missing. The pool manager is
   * created and configured before that check, so a failure there is thrown as HYAReposException
   * rather than returning FALSE.
   */
  public Boolean initialize(AppContext objCache) 
   throws RemoteException {
    try {
      if ( objCache == null )
        return null;

      m_objCache = objCache;
      boolean boolOplock = false;
      ClassFactory objClsFac = objCache.getClassFactory();
      m_clsObj = objClsFac.getClassDescriptor("IHYAReposPoolManager");
      m_clsObjXML = objClsFac.getClassDescriptor("IHYAXMLGen");
      if ( m_clsObj != null && m_clsObjXML != null )
        boolOplock = true;
  
      ClassInstantiator clsInstant = new ClassInstantiator();
  
      m_ISecProps = new HYASecPropsStd();

      poolmgr = (IHYAReposPoolManager)clsInstant.createInstance(m_clsObj);
      poolmgr.configure( m_clsObj.getParameters() );

      // The auth server list is only read to print which security each server uses. Errors here
      // are printed and still give TRUE.
      if (boolOplock == true) {
        try {
          String strAuthName = null;
          LinkedList lstAuthSrvrs = loadAuthSrvrs();

          Iterator iterList = lstAuthSrvrs.iterator();
          HYASecAuthSrvr objAuthSrvr = null;
          while (iterList.hasNext()) {
            objAuthSrvr = (HYASecAuthSrvr)iterList.next();
            strAuthName = objAuthSrvr.getAlias();
            // The alias is preferred for the printed name, with the server name as fallback.
            if (strAuthName == null)
              strAuthName = objAuthSrvr.getServerName();

            // 1 = standard security, 2 = Essbase authentication, 3 = CSS
            switch ( objAuthSrvr.getSecurityType() ) {
              case 2:
                System.out.println(res.getString("Using_Essbase_Auth_Sec")+": "+strAuthName);
                break;

              case 1:
                System.out.println(res.getString("Using_Std_Sec")+": "+strAuthName);
                break;

              case 3:
                System.out.println(res.getString("Using_CSS_Sec")+": "+strAuthName);
                break;
            } // end switch
          }// end while
          return Boolean.TRUE;
        }
        catch (Throwable e) {
          String gE = e.getMessage();
          System.out.println(res.getString("Err_Finding_Dflt_Auth_Serv")+gE);
          return Boolean.TRUE;
        }
      }
  
      return Boolean.FALSE;
  
      
    } catch(Throwable e) {
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
  } // end of method
  
  /**
   * validateContext
   * @param objCache AppContext
   * @return Boolean
   * @throws RemoteException
   */
  public Boolean validateContext(AppContext objCache)
   throws RemoteException {

    // Runs the full initialize again, so the pool manager and descriptors are replaced on each
    // call.
    return initialize( objCache );
  
  } // end of method
  
  protected ClassDescriptor getClsObjXML() {
    return m_clsObjXML;
  }

  private static void closeQuietly(Statement stat, ResultSet rs) {
    try { if (rs != null) rs.close(); } catch (SQLException ignored) { }
    try { if (stat != null) stat.close(); } catch (SQLException ignored) { }
  }

  private static void rollbackQuietly(Connection connection) {
    if (connection == null)
      return;
    try { connection.rollback(); } catch (SQLException ignored) { }
    try { connection.setAutoCommit(true); } catch (SQLException ignored) { }
  }

  /**
   * Runs one unbound SQL statement and returns its update count.
   */
  protected int executeUpdate3(String strSQL)
   throws HYAReposException {
    Connection connection = null;
    int rowsResult = 0;
    Statement stat = null;
    try {
      connection = poolmgr.getConnection(m_strConnName);
      stat = connection.createStatement();

      rowsResult = stat.executeUpdate(strSQL);

      stat.close();
      poolmgr.releaseConnection(m_strConnName, connection);
      return rowsResult;
    }
    catch (SQLException e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
    catch (HYAJDBCException f) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException g) {
        String gE = g.getMessage();
        throw new HYAReposException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new HYAReposException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
  } // end of executeUpdate3()

  
  /**
   * readRow is called for each row, so the binding ends up holding the last row. Returns true when
   * at least one row was read.
   */
  protected boolean query( String sql, SqlBinding binding )
   throws HYAReposException {
    boolean boolPermit = false;
    Connection connection = null;
    Statement stat = null;
    ResultSet rs = null;
    try {
      connection = poolmgr.getConnection(m_strConnName);
      stat = connection.createStatement();
      rs = stat.executeQuery(sql);

      while ( rs.next() ) {
        binding.readRow(rs);
        boolPermit = true;
      }

      stat.close();
      rs.close();

      poolmgr.releaseConnection(m_strConnName, connection);
      return boolPermit;
    }
    catch (SQLException e) {
      closeQuietly(stat, rs);
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
    catch (HYAJDBCException f) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException g) {
        String gE = g.getMessage();
        throw new HYAReposException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new HYAReposException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
  } // end of method
  
  /**
   * Each row is cloned so the list entries do not share the one binding. Rows are appended to the
   * caller's list, which is never cleared.
   */
  protected boolean queryInto( String sql, SqlBinding binding, LinkedList list ) 
   throws HYAReposException {
    boolean boolPermit = false;
    Connection connection = null;
    Statement stat = null;
    ResultSet rs = null;
    try {
      connection = poolmgr.getConnection(m_strConnName);
      stat = connection.createStatement();

      rs = stat.executeQuery(sql);

      while (rs.next()) {
        binding.readRow(rs);
        list.add(binding.clone());
        boolPermit = true;
      }

      stat.close();
      rs.close();

      poolmgr.releaseConnection(m_strConnName, connection);
      return boolPermit;
    }
    catch (SQLException e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
    catch (HYAJDBCException f) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException g) {
        String gE = g.getMessage();
        throw new HYAReposException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new HYAReposException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
  } // end of method
  
  /**
   * All statements run in one transaction at READ_UNCOMMITTED with autocommit off. It returns the
   * summed update counts. An empty vector commits nothing and returns 0.
   */
  protected int executeBatch(Vector vSQL) 
   throws HYAReposException {
    Connection connection = null;
    int lRows = 0;
    Enumeration enumStatements = vSQL.elements();
    SqlStatement sqlStatement = null;
    String strStatement = null;
    SqlBinding sqlBinding = null;

    PreparedStatement preparedStatement = null;
    try {
      connection = poolmgr.getConnection(m_strConnName);
      connection.setTransactionIsolation(connection.TRANSACTION_READ_UNCOMMITTED);
      connection.setAutoCommit(false);

      while (enumStatements.hasMoreElements()) {

        sqlStatement = (SqlStatement) enumStatements.nextElement();
        strStatement = sqlStatement.getSql();
        sqlBinding = sqlStatement.getBinding();

        preparedStatement = connection.prepareStatement(strStatement);

        sqlBinding.bindParameters(preparedStatement);

        lRows += preparedStatement.executeUpdate();
        preparedStatement.close();
      }

      // Autocommit is switched back on before release, so the pooled connection is returned in its
      // default mode.
      connection.commit();
      connection.setAutoCommit(true);
      poolmgr.releaseConnection(m_strConnName, connection);

      return lRows;
    }
    catch (SQLException e) {
      closeQuietly(preparedStatement, null);
      rollbackQuietly(connection);
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
    catch (HYAJDBCException f) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException g) {
        String gE = g.getMessage();
        throw new HYAReposException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new HYAReposException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
  } // end of executeBatch()
  
  /**
   * Same steps as executeUpdate3: one unbound statement, with its update count returned.
   */
  protected int executeUpdateStatement( String sql ) 
   throws HYAReposException {
    int rowsResult = 0;
    Connection connection = null;
    Statement stat = null;
    try {
      connection = poolmgr.getConnection(m_strConnName);
      stat = connection.createStatement();

      rowsResult = stat.executeUpdate(sql);

      stat.close();
      poolmgr.releaseConnection(m_strConnName, connection);
      return rowsResult;
    }
    catch (SQLException e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
    catch (HYAJDBCException f) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException g) {
        String gE = g.getMessage();
        throw new HYAReposException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new HYAReposException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
  } // end of method
  
  /**
   * Runs the statements in order and returns the last identity read, not the row count. With no
   * auxConn it takes a pooled connection at READ_COMMITTED and owns the commit. With a caller's
   * connection, isTrans decides whether this method commits and releases it.
   */
  protected int insertObjects(Vector vSQL, Connection auxConn, boolean isTrans)
   throws HYAReposException {
    int lRows = 0;
    String objectID = "NO_ID";
    int tempID = 0;
    Enumeration enumStatements = vSQL.elements();
    PreparedStatement preparedStatement = null;
    SqlStatement sqlStatement = null;
    String strStatement = null;
    SqlBinding sqlBinding = null;
    Statement stTemp = null;
    ResultSet rsTemp = null;
    Connection connection = auxConn;
    try {
      if (connection == null) {
        connection = poolmgr.getConnection(m_strConnName);
        connection.setTransactionIsolation(connection.TRANSACTION_READ_COMMITTED);
        connection.setAutoCommit(false);
        isTrans = true;
      }

      while (enumStatements.hasMoreElements()) {
        sqlStatement = (SqlStatement) enumStatements.nextElement();

        // A statement carrying an object type id first gets a new row in tblObjects
        if (!sqlStatement.getObjectId().equalsIgnoreCase("NO_ID") && !sqlStatement.getObjectId().equalsIgnoreCase("AUTO_ID")) {
          objectID = sqlStatement.getObjectId();
          PreparedStatement psObject = connection.prepareStatement("INSERT INTO tblObjects (OTID) VALUES (?)");
          psObject.setString(1, objectID);
          psObject.executeUpdate();
          psObject.close();

          stTemp = connection.createStatement();
          // @@IDENTITY is the last identity value made on this connection's session in any scope,
          // so it must be read before any other insert runs on this connection. It reads back the
          // tblObjects row just added.
          rsTemp = stTemp.executeQuery("SELECT CAST(@@IDENTITY AS int) AS 'Identity'");
          while (rsTemp.next()) {
            tempID = rsTemp.getInt("Identity");
          }

          rsTemp.close();
          stTemp.close();
        }

        strStatement = sqlStatement.getSql();
        sqlBinding = sqlStatement.getBinding();

        preparedStatement = connection.prepareStatement(strStatement);
        // a positive result is the index of the parameter that takes the new object id
        int finalPos = sqlBinding.bindParameters(preparedStatement);
        if (finalPos > 0)
          preparedStatement.setInt(finalPos,tempID);

        lRows += preparedStatement.executeUpdate();
        preparedStatement.close();

        // An AUTO_ID statement's own insert makes the identity that later statements bind.
        if (sqlStatement.getObjectId().equalsIgnoreCase("AUTO_ID")) {
          stTemp = connection.createStatement();
          rsTemp = stTemp.executeQuery("SELECT CAST(@@IDENTITY AS int) AS 'Identity'");
          while (rsTemp.next()) {
            tempID = rsTemp.getInt("Identity");
          }

          rsTemp.close();
          stTemp.close();
        }
      }

      // With a caller's connection and isTrans false, the work is left uncommitted and the
      // connection stays with the caller.
      if (isTrans) {
        connection.commit();
        connection.setAutoCommit(true);
        // The release is skipped when no pool manager is set, even though the connection has been
        // committed.
        if (poolmgr != null)
          poolmgr.releaseConnection(m_strConnName, connection);
      }

      return tempID;
    }
    catch (SQLException e) {
      closeQuietly(preparedStatement, null);
      rollbackQuietly(connection);
      try {
        if (auxConn == null)
          poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
    catch (HYAJDBCException f) {
      try {
        if (auxConn == null)
          poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException g) {
        String gE = g.getMessage();
        throw new HYAReposException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new HYAReposException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      closeQuietly(preparedStatement, null);
      rollbackQuietly(connection);
      try {
        if (auxConn == null)
          poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
  } // end of method
  
  /**
   * Returns true only when the summed update count is above zero. Statements that succeed but
   * touch no rows, such as DDL, give false. The SQL is run as is, and its bindings are not
   * applied.
   */
  protected boolean executeStatements(Vector vSQL, Connection auxConn, boolean isTrans)
                                      throws HYAReposException {
    int iRows = 0;
    Enumeration enumStatements = vSQL.elements();
    SqlStatement sqlStatement = null;
    Statement statement = null;
    Connection connection = auxConn;
    try {
      if (connection == null) {
        connection = poolmgr.getConnection(m_strConnName);
        connection.setTransactionIsolation(connection.TRANSACTION_READ_COMMITTED);
        connection.setAutoCommit(false);
        isTrans = true;
      }

      while (enumStatements.hasMoreElements()) {
        sqlStatement = (SqlStatement) enumStatements.nextElement();

        statement = connection.createStatement();
        iRows += statement.executeUpdate(sqlStatement.getSql());
        statement.close();
      }
      if (isTrans) {
        connection.commit();
        connection.setAutoCommit(true);
        if (poolmgr != null)
          poolmgr.releaseConnection(m_strConnName, connection);
      }
    }
    catch (SQLException e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
    catch (HYAJDBCException f) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException g) {
        String gE = g.getMessage();
        throw new HYAReposException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new HYAReposException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
    if ( iRows > 0 )
      return true;
    return false;
  } // end of method
  
  /**
   * Looks for a report under the given parent, matching the name without regard to case. Both
   * values are bound parameters. Returns TRUE if any row matches.
   */
  public Boolean hasReport(String strRptName, String strParentID)
   throws RemoteException {
    Connection connection = null;
    PreparedStatement stat = null;
    ResultSet rs = null;
    Boolean boolFound = Boolean.FALSE;

    try {
      String sql = "SELECT r.name FROM tblReports r, tblParentChild p " +
                   "WHERE (p.ObjID = r.RptID) AND p.ParentID = ?" +
                   " AND UPPER(r.Name) = UPPER(?)";
      connection = poolmgr.getConnection(m_strConnName);
      stat = connection.prepareStatement(sql);
      stat.setString(1, strParentID);
      stat.setString(2, strRptName);
      rs = stat.executeQuery();

      while (rs.next()) {
        boolFound = Boolean.TRUE;
      }

      stat.close();
      rs.close();

      poolmgr.releaseConnection(m_strConnName, connection);
      return boolFound;
    }
    catch (HYAJDBCException e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
    catch (SQLException e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (HYAJDBCException f) {
        String gE = f.getMessage();
        throw new HYAReposException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new HYAReposException(200,2,false,gE, e);
    }
  }

	/**
	 * Reads the report row and then its state row. Returns null if either query finds nothing. The
	 * state query uses the RSID loaded by the first query, so the order is fixed.
	 */
	public HYAReposReport getReport(String userId, String reportId)
			throws RemoteException {

		// Requires read permission on the report before anything is loaded.
		if (!checkReportPermission(userId, reportId, ACCESS_READ)) {
			throw new HYAReposAuthenException(1, 2, false,
					res.getString("U or UG cannot retrieve reports"));
		}

		HYAReposMSSQLReport report = new HYAReposMSSQLReport();
		HYAReposMSSQLReportState state = report.getState();

		String strSQL = "SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReports r, tblReportType rt WHERE (r.RTID = rt.RTID) AND r.RptID = " + toNumericId(reportId);

		if (!query(strSQL, report))
			return null;

		strSQL = "SELECT RSID, State FROM tblReportState WHERE RSID = " + report.getRsid();

		if (!query(strSQL, state))
			return null;

		loadObjLinks(userId, reportId, report.getReportLinks());
		// Returns clone() of the loaded report rather than the working instance.
		return (HYAReposReport) report.clone();
	}

	/**
	 * Delete a report.
	 * 
	 * @param userId
	 *            user id.
	 * @param reportId
	 *            report id.
	 * @return true if successful.
	 */
	public Boolean deleteReport(String userId, String reportId)
			throws RemoteException {

		Connection conn = null;

		// Delete permission is checked here. getReport then also checks read permission, so the
		// user needs both.
		if (!checkReportPermission(userId, reportId, DELETE_PRIV)) {
			throw new HYAReposAuthenException(1, 2, false,
					res.getString("U cannot delete rpt"));
		}

		HYAReposReport report = getReport(userId, reportId);
		if (report == null)
			throw new HYAReposException(200, 2, false, "Report not found: " + reportId);

		return deleteReportRows(userId, report, conn, true);
	}

	/**
	 * Delete the rows associated with the specified report.
	 * 
	 * @param userId
	 *            user id.
	 * @param report
	 *            report object.
	 * @param conn
	 *            active connection.
	 * @param commit
	 *            true if commiting statements.
	 * @return true if successful.
	 */
	protected Boolean deleteReportRows(String userId, HYAReposReport report,
			Connection conn, boolean commit) throws RemoteException {

		Vector HYASQLStatements = new Vector();
		SqlStatement onestatement;
		// The report id is also used as objID in tblParentChild, tblObjLinks and tblObjects.
		String rptid = report.getReportId().toString();
		String sql = null;

		/* Delete report and state */
		onestatement = new SqlStatement();
		sql = new StringBuffer().append("DELETE FROM tblReports WHERE RptID = ")
				.append(rptid).toString();
		onestatement.setSql(sql);
		HYASQLStatements.add(onestatement);

		onestatement = new SqlStatement();
		sql = new StringBuffer()
				.append("DELETE FROM tblReportState WHERE RSID = ").append(
						report.getStateId().toString()).toString();
		onestatement.setSql(sql);
		HYASQLStatements.add(onestatement);

		onestatement = new SqlStatement();
		sql = new StringBuffer().append(
				"DELETE FROM tblParentChild WHERE objID = ").append(
				rptid.toString()).toString();
		onestatement.setSql(sql);
		HYASQLStatements.add(onestatement);

		/* Delete links for report */
		onestatement = new SqlStatement();
		sql = new StringBuffer().append(
				"DELETE FROM tblObjLinks WHERE objID = ")
				.append(rptid.toString()).toString();
		onestatement.setSql(sql);
		HYASQLStatements.add(onestatement);

		/* Delete objects */
		onestatement = new SqlStatement();
		sql = new StringBuffer().append("DELETE FROM tblObjects WHERE objID = ")
				.append(rptid.toString()).toString();
		onestatement.setSql(sql);
		HYASQLStatements.add(onestatement);

		return new Boolean(executeStatements(HYASQLStatements, conn, commit));
	}

	/**
	 * Retrieve report group data.
	 * 
	 * @param userid
	 *            user id.
	 * @param rptgrpid
	 *            report group id.
	 * @return the report group or null if none.
	 */
	public HYAReposReportGrp getReportGroup(String userid, String rptgrpid)
			throws RemoteException {

		if (!checkReportGroupPermission(userid, rptgrpid, ACCESS_READ)) {
			throw new HYAReposAuthenException(1, 2, false,
					res.getString("U cannot retrieve rptgrp"));
		}

		HYAReposMSSQLReportGrp reportgrp = new HYAReposMSSQLReportGrp();

		// The tab before WHERE separates the table alias from the keyword. Without it the text
		// would read "rgWHERE".
		String strSQL = new StringBuffer()
				.append(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg")
				.append("\tWHERE rg.RptGrpID = ").append(toNumericId(rptgrpid)).toString();

		// Returns null when no group has this id.
		if (!query(strSQL, reportgrp))
			return null;

		loadObjLinks(userid, rptgrpid, reportgrp.getGroupLinks());
		return (HYAReposReportGrp) reportgrp.clone();
	}

	/**
	 * Looks up a report's id and its group's id by group name and report name.
	 */
	public HYAReposReportID getReportId(String reportName, String groupName)
			throws HYAReposException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		HYAReposReportID idReport = null;
		String strSql = null;

		try {
			// Each apostrophe is doubled so the name stays inside the quoted SQL literal. For
			// example, O'Brien becomes O''Brien.
			RE regCheckAphos = new RE("'");
			String groupNamePattern = regCheckAphos.subst(
								groupName,"''", 0);
			String reportNamePattern = regCheckAphos.subst(reportName,"''", 0);
			
			strSql = new StringBuffer()
					.append("SELECT r.RPTID, rg.RPTGRPID FROM ")
							.append(
									"tblReports r, tblParentChild p, tblReportGroups rg ")
							.append("WHERE ((p.ObjID = r.RptID) AND ")
							.append("(p.ParentID = rg.RPTGRPID)) ")
							.append("AND UPPER(rg.Name) = UPPER('")
							.append(groupNamePattern)
							.append("') AND UPPER(r.Name) = UPPER('")
							.append(reportNamePattern)
							.append("')")
							.toString();

			conn = poolmgr.getConnection(m_strConnName);
			stmt = conn.createStatement();
			rs = stmt.executeQuery(strSql);

			// Only the first matching row is used. If nothing matches, the method returns null.
			if (rs.next()) {
				idReport = new HYAReposReportID();

				idReport.setReportId(new Integer(rs.getInt("RPTID")));
				idReport.setReportGroupId(new Integer(rs.getInt("RPTGRPID")));
			}

			stmt.close();
			rs.close();

			poolmgr.releaseConnection(m_strConnName, conn);

		} catch (HYAJDBCException e) {
			// The connection is released before rethrowing. If the release itself fails, that
			// failure's message replaces the original one.
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException je) {
				String strMessage = je.getMessage();
				throw new HYAReposException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new HYAReposException(200, 2, false,
					strMessage);
		} catch (SQLException s) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException je) {
				String strMessage = je.getMessage();
				throw new HYAReposException(200, 2,
						false, strMessage);
			}
			String strMessage = s.getMessage();
			throw new HYAReposException(200, 2, false,
					strMessage);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException je) {
				String strMessage = je.getMessage();
				throw new HYAReposException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new HYAReposException(200, 2, false,
					strMessage);
		}

		return idReport;
	}

	/**
	 * Retrieve the list of reports for the specified report group.
	 * 
	 * @param userid
	 *            user id.
	 * @param rptgrpid
	 *            report group id.
	 * @param crefs
	 *            unused.
	 * @return list of reports for the specified report group.
	 */
	public LinkedList listReports(String userid, String rptgrpid, String crefs)
			throws RemoteException {
		String sql = null;

		// crefs is defaulted but not used afterwards.
		if (crefs == null)
			crefs = "0";

		LinkedList rpts = new LinkedList();
		HYAReposMSSQLReport report = new HYAReposMSSQLReport();

		// Permission is checked on the report group, not on the individual reports.
		if (!checkReportGroupPermission(userid, rptgrpid, ACCESS_READ)) {
			throw new HYAReposAuthenException(1, 2, false,
					res.getString("U or UG cannot list repots"));
		}

		sql = new StringBuffer()
				.append(
						"SELECT r.RptID, r.Name, r.RTID, r.RSID, r.ReportProps, rt.Descrip AS TypeDescrip, rt.Icon FROM tblReportGroups rg, tblReports r, tblReportType rt, tblParentChild pc ")
				.append(
						"WHERE ((r.RTID = rt.RTID) AND (r.RptID = pc.ObjID AND rg.RptGrpID = pc.ParentID))")
				.append(" AND rg.RptGrpID = ").append(toNumericId(rptgrpid)).toString();

		queryInto(sql, report, rpts);

		return rpts;
	}

	/**
	 * Save a report.
	 * 
	 * @param loginuserid
	 *            user id.
	 * @param ownerid
	 *            id the new report is assigned to.
	 * @param rptgrpid
	 *            report group id.
	 * @param oldreport
	 *            report to save.
	 * @return new report id.
	 */
	public String saveReport(String loginuserid, String ownerid,
			String rptgrpid, HYAReposReport oldreport) throws RemoteException {
		Connection conn = null;
		Object HYASqlStatement = null;
		Object HYAObjMapping = null;
		Object HYAObjMapping2 = null;

		HYAReposMSSQLReport newreport = new HYAReposMSSQLReport();
		newreport.copyFrom(oldreport);

		Vector HYASQLStatements = new Vector();
		Object HYASqlStatement3 = null;
		Object HYASqlStatement4 = null;
		String myreptid = null;
		String myuserid = m_ISecProps.getProperty("Creator");

		try {
			if (!checkReportGroupPermission(loginuserid, rptgrpid, OP_UPDATE)) {
				throw new HYAReposAuthenException(1, 2,
						false, res.getString("U cannot add rpt to rptgrp"));
			}

			// This value is passed as the id type of the tblReports insert.
			String num_type = "5";

			// "0" stands in for the report id, because the new report has none until it is
			// inserted.
			if (!checkReportPermission(loginuserid, "0", ACCESS_ADD)) {
				throw new HYAReposAuthenException(1, 2,
						false, res.getString("U cannot creat rpt"));
			}

			// Auto-commit is off, so the inserts below form one transaction. Only the final
			// insertObjects call commits it.
			conn = poolmgr.getConnection(m_strConnName);
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			conn.setAutoCommit(false);

			// The state row is inserted first because its generated id is needed as the RSID of
			// the report row.
			HYASqlStatement4 = newreport.getState();

			String sql = "INSERT INTO tblReportState (State) VALUES (?)";

			HYASqlStatement = new SqlStatement();
			((SqlStatement) HYASqlStatement).setSql(sql);
			((SqlStatement) HYASqlStatement).setIdType("AUTO_ID");
			((SqlStatement) HYASqlStatement).setBinding(HYASqlStatement4);
			HYASQLStatements.add(HYASqlStatement);

			// insertObjects with commit false leaves the transaction open and returns the
			// generated id.
			String myrepstateid = String.valueOf(insertObjects(
					HYASQLStatements, conn, false));

			// The statement list is reused, so it must be cleared between insert calls. Otherwise
			// earlier statements would run again.
			HYASQLStatements.clear();

			// The report gets its RSID here, before the report row is bound and inserted.
			newreport.setStateId(new Integer(myrepstateid).intValue());

			sql = "INSERT INTO tblReports (Name, ReportProps, RTID, RSID, RptID) VALUES (?, ?, ?, ?, ?)";

			HYASqlStatement = new SqlStatement();
			((SqlStatement) HYASqlStatement).setSql(sql);
			((SqlStatement) HYASqlStatement).setIdType(num_type);
			((SqlStatement) HYASqlStatement).setBinding(newreport);
			HYASQLStatements.add(HYASqlStatement);

			myreptid = String
					.valueOf(insertObjects(HYASQLStatements, conn, false));

			HYASQLStatements.clear();

			// The parent-child and object-link rows both need the new report id, so they can only
			// be built after the report insert.
			HYASqlStatement3 = new SqlStatement();

			HYAObjMapping2 = new HYAReposObjMapping();

			((HYAReposObjMapping) HYAObjMapping2).setParentChild(myreptid, rptgrpid);

			((SqlStatement) HYASqlStatement3).setIdType("NO_ID");
			((SqlStatement) HYASqlStatement3).setSql(((HYAReposObjMapping) HYAObjMapping2)
					.getSql());
			((SqlStatement) HYASqlStatement3).setBinding(HYAObjMapping2);
			HYASQLStatements.add(HYASqlStatement3);

			String creatorstr = null;

			HYASqlStatement = new SqlStatement();

			HYAObjMapping = new HYAReposObjMapping();

			((HYAReposObjMapping) HYAObjMapping).setObjLink(myreptid,
					ownerid, myuserid, creatorstr);

			((SqlStatement) HYASqlStatement).setSql(((HYAReposObjMapping) HYAObjMapping)
					.getSql());

			((SqlStatement) HYASqlStatement).setIdType("NO_ID");
			((SqlStatement) HYASqlStatement).setBinding(HYAObjMapping);
			HYASQLStatements.add(HYASqlStatement);

			// commit true ends the transaction that began after setAutoCommit(false).
			insertObjects(HYASQLStatements, conn, true);
		} catch (HYAException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException je) {
				String strMessage = je.getMessage();
				throw new HYAReposException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new HYAReposException(200, 2, false,
					strMessage);
		} catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException je) {
				String strMessage = je.getMessage();
				throw new HYAReposException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new HYAReposException(200, 2, false,
					strMessage);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException je) {
				String strMessage = je.getMessage();
				throw new HYAReposException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new HYAReposException(200, 2, false,
					strMessage);
		}

		return myreptid;
	}

	/**
	 * Update a report.
	 * 
	 * @param userid
	 *            user id.
	 * @param report
	 *            report to update.
	 * @return true if at least one record was updated.
	 */
	public Boolean addReport(String userid, HYAReposReport report)
			throws RemoteException {
		Object HYASqlStatement2 = null;
		Vector HYASQLStatements = new Vector();
		Object newreport = new HYAReposMSSQLReport();
		((HYAReposMSSQLReport) newreport).copyFrom(report);

		// Requires update permission on the report being changed.
		if (!checkReportPermission(userid, ((HYAReposMSSQLReport) newreport).getReportId()
				.toString(), OP_UPDATE)) {
			throw new HYAReposAuthenException(1, 2, false,
					res.getString("U cannot update rpt"));
		}

		String num_type = "5";
		int myupdatedrecords = 0;
		HYAReposMSSQLReportState myreportstate = ((HYAReposMSSQLReport) newreport)
				.getState();

		// The state row is updated only when the report carries a state. It is found through
		// tblReports by RptID, so the caller's state id is not needed.
		if (myreportstate != null) {
			SqlStatement onestatement = new SqlStatement();

			String sql = new StringBuffer()
					.append(
							"UPDATE tblReportState SET State = ? WHERE RSID IN(SELECT RSID FROM tblReports WHERE RptID = ")
					.append(((HYAReposMSSQLReport) newreport).getReportId().toString()).append(")")
					.toString();

			onestatement.setSql(sql);
			onestatement.setIdType(num_type);
			onestatement.setBinding(myreportstate);
			HYASQLStatements.add(onestatement);
		}

		HYASqlStatement2 = new SqlStatement();

		String sql = new StringBuffer()
				.append(
						"UPDATE tblReports SET Name = ?, ReportProps = ?, RTID = ? WHERE RptID = ")
				.append(((HYAReposMSSQLReport) newreport).getReportId().toString()).toString();

		((HYAReposMSSQLReport) newreport).setStateId(0);

		((SqlStatement) HYASqlStatement2).setSql(sql);
		((SqlStatement) HYASqlStatement2).setIdType(num_type);
		((SqlStatement) HYASqlStatement2).setBinding(newreport);
		HYASQLStatements.add(HYASqlStatement2);

		myupdatedrecords = executeBatch(HYASQLStatements);

		// TRUE when executeBatch reports at least one changed row.
		return myupdatedrecords > 0 ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * Check whether a report group with the given name exists.
	 * 
	 * @param strRptGroupName
	 *            report group name.
	 * @return true if a report group with that name exists.
	 */
	public Boolean removeReportGroup(String strRptGroupName) throws RemoteException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String strSql = null;
		Boolean boolExists = Boolean.FALSE;

		try {
			RE regCheckAphos = new RE("'");
			String strSqlRptGroupName = regCheckAphos
							.subst(strRptGroupName,"''", 0);
			
			strSql = new StringBuffer()
						.append(
								"SELECT rg.name FROM tblReportGroups rg ")
			.append("WHERE UPPER(rg.Name) = UPPER('").append(strSqlRptGroupName).append("')")
			.toString();

			conn = poolmgr.getConnection(m_strConnName);
			stmt = conn.createStatement();
			rs = stmt.executeQuery(strSql);

			// Any matching row makes the result TRUE. Names compare case-insensitively.
			while (rs.next()) {
				boolExists = Boolean.TRUE;
			}

			stmt.close();
			rs.close();

			poolmgr.releaseConnection(m_strConnName, conn);

		} catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException je) {
				String strMessage = je.getMessage();
				throw new HYAReposException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new HYAReposException(200, 2, false,
					strMessage);
		} catch (SQLException s) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException je) {
				String strMessage = je.getMessage();
				throw new HYAReposException(200, 2,
						false, strMessage);
			}
			String strMessage = s.getMessage();
			throw new HYAReposException(200, 2, false,
					strMessage);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			} catch (HYAJDBCException je) {
				String strMessage = je.getMessage();
				throw new HYAReposException(200, 2,
						false, strMessage);
			}
			String strMessage = e.getMessage();
			throw new HYAReposException(200, 2, false,
					strMessage);
		}

		return boolExists;
	}

	/**
	 * Retrieve a list of report groups.
	 * 
	 * @param userid
	 *            user id.
	 * @return a list of report groups.
	 */
	public LinkedList listGroups(String userid) throws RemoteException {

		LinkedList rptgrps = new LinkedList();
		HYAReposMSSQLReportGrp reportgrp = new HYAReposMSSQLReportGrp();
		String sql = null;

		// Permission is checked against group id "0", since no single group is involved.
		if (!checkReportGroupPermission(userid, "0", FIVE)) {
			throw new HYAReposAuthenException(1, 2, false,
					res.getString("U or UG cannot list rptgrps"));
		}

		// There is no WHERE clause, so every report group is returned, linked or not.
		sql = new StringBuffer()
				.append(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture FROM tblReportGroups rg")
				.toString();

		queryInto(sql, reportgrp, rptgrps);

		return rptgrps;
	}

	/**
	 * Retrieve the report groups assigned to the given id or to its user
	 * groups.
	 * 
	 * @param userid
	 *            user id.
	 * @param rptgrpid
	 *            id the report groups are assigned to.
	 * @return the list of report groups.
	 */
	public LinkedList listReportsByGroup(String userid, String rptgrpid)
			throws RemoteException {

		Object sql = null;
		int lastgroupid = 0;
		HYAReposMSSQLReportGrp reportgrp1 = new HYAReposMSSQLReportGrp();
		String ugroups = null;

		if (!checkReportGroupPermission(userid, rptgrpid, ACCESS_READ)) {
			throw new HYAReposAuthenException(1, 2, false,
					res.getString("U or UG cannot list rptgrps"));
		}

		// For a null id, the group id becomes "0" and no user-group lookup is made.
		if (rptgrpid != null)
			ugroups = getUserGroupIds(rptgrpid);
		else
			rptgrpid = "0";

		// "0" keeps the IN list well formed when no user groups are found. For example, "IN(12,0)"
		// instead of "IN(12,)".
		if(ugroups == null)
			ugroups = "0";

		LinkedList rptgrps = new LinkedList();

		sql = new StringBuffer()
				.append(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture")
				.append(
						" FROM tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(")
				.append(toNumericId(rptgrpid)).append(",").append(ugroups).append(")) ")
				.append("ORDER BY rg.RptGrpID").toString();
		queryInto((String) sql, reportgrp1, rptgrps);

		Iterator iter = rptgrps.iterator();

		/* Drop consecutive entries of the same group */
		while (iter.hasNext()) {
			HYAReposReportGrp rptgrp;

			rptgrp = (HYAReposReportGrp) iter.next();

			// lastgroupid starts at 0, so a group whose id is 0 is always removed.
			if (lastgroupid == rptgrp.getGroupId().intValue()) {
				iter.remove();
			} else {
				lastgroupid = rptgrp.getGroupId().intValue();
			}
		}

		return rptgrps;
	}

	/**
	 * Retrieve the report groups assigned to the given id.
	 * 
	 * @param userid
	 *            user id.
	 * @param rptgrpid
	 *            id the report groups are assigned to.
	 * @return the list of report groups.
	 */
	public LinkedList listReportGroups(String userid, String rptgrpid)
			throws RemoteException {

		// A null id becomes "0" before the permission check and the query.
		if (rptgrpid == null)
			rptgrpid = "0";
		String sql;
		HYAReposMSSQLReportGrp reportgrp = new HYAReposMSSQLReportGrp();
		int lastgroupid;

		if (!checkReportGroupPermission(userid, rptgrpid, ACCESS_READ)) {
			throw new HYAReposAuthenException(1, 2, false,
					res.getString("U or UG cannot list rptgrps"));
		}

		LinkedList rptgrps = new LinkedList();

		sql = new StringBuffer()
				.append(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture")
				.append(
						" FROM tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(")
				.append(toNumericId(rptgrpid)).append(")) ").append("ORDER BY rg.RptGrpID")
				.toString();

		queryInto(sql, reportgrp, rptgrps);

		lastgroupid = 0;

		Iterator iter = rptgrps.iterator();

		/* Drop consecutive entries of the same group */
		while (iter.hasNext()) {
			HYAReposReportGrp rptgrp;

			rptgrp = (HYAReposReportGrp) iter.next();

			if (lastgroupid == rptgrp.getGroupId().intValue()) {
				iter.remove();
			} else {
				lastgroupid = rptgrp.getGroupId().intValue();
			}
		}

		return rptgrps;
	}

	/**
	 * Retrieve the report groups assigned to the user groups of the given id.
	 * 
	 * @param userid
	 *            user id.
	 * @param dbid
	 *            id whose user groups are looked up.
	 * @return the list of report groups.
	 */
	public LinkedList listDatabases(String userid, String dbid)
			throws RemoteException {
		Object sql = null;
		int lastgroupid = 0;
		HYAReposMSSQLReportGrp report = new HYAReposMSSQLReportGrp();
		String ugroups = null;

		if (!checkReportGroupPermission(userid, dbid, ACCESS_READ)) {
			throw new HYAReposAuthenException(1, 2, false,
					res.getString("U or UG cannot list rptgrps"));
		}

		// Only the user groups of dbid are searched, not dbid itself. With a null dbid or no user
		// groups, the list is "IN(0)".
		if (dbid != null)
			ugroups = getUserGroupIds(dbid);

		if (ugroups == null)
			ugroups = "0";

		LinkedList dbs = new LinkedList();

		sql = new StringBuffer()
				.append(
						"SELECT rg.RptGrpID, rg.Name, rg.Corporate, rg.Picture")
				.append(
						" FROM tblReportGroups rg, tblObjLinks ol WHERE (rg.RptGrpID = ol.ObjID) AND (ol.AssignedToID IN(")
				.append(ugroups).append(")) ").append("ORDER BY rg.RptGrpID")
				.toString();
		queryInto((String) sql, report, dbs);

		Iterator iter = dbs.iterator();

		/* Drop consecutive entries of the same group */
		while (iter.hasNext()) {
			HYAReposReportGrp rptgrp;

			rptgrp = (HYAReposReportGrp) iter.next();

			if (lastgroupid == rptgrp.getGroupId().intValue()) {
				iter.remove();
			} else {
				lastgroupid = rptgrp.getGroupId().intValue();
			}
		}

		return dbs;
	}

	/**
	 * Parses and re-prints the id, so only a plain integer reaches the SQL text. " 42 " becomes
	 * "42" and "007" becomes "7". Non-numeric text throws NumberFormatException, and null throws
	 * NullPointerException before any query runs.
	 */
	private static String toNumericId(String id) {
		return String.valueOf(Integer.parseInt(id.trim()));
	}

	// Returns the given object ID if it is a numeric ID.
	private static String checkId(String p_strID)
		throws HYAReposException
		{
		try
			{
			String strID = p_strID.trim();
			Long.parseLong(strID);
			return (strID);
			}
		catch (RuntimeException e)
			{
			throw new HYAReposException(200, 2, false, "Invalid object ID: " + p_strID);
			}
		}

	// Creates a report group under the given parent and returns its new ID.
	public String saveReportGroup(
				String		p_strLogin,
				String		p_strParentID,
				HYAReposReportGrp p_oReportGroup
				)
		throws RemoteException
		{
    Connection dbConn = null;
    Vector vStatements = new Vector();
    SqlStatement sqlInsertRptGrp = new SqlStatement();
    SqlStatement sqlInsertObj = new SqlStatement();
    HYAReposMSSQLReportGrp dbReportGroup = new HYAReposMSSQLReportGrp();
    dbReportGroup.copyFrom(p_oReportGroup);
		String strCreator = m_ISecProps.getProperty("Creator");
    String strObjType = "3";
    String strAutoID = null;
    
    try 
      {
			
			if (!checkReportGroupPermission(p_strLogin, "0", ACCESS_ADD))
				throw new HYAReposAuthenException(
					1, 
					2, 
					false,
					res.getString("U cannot create rptgrp"));
     
      // Get a connection to the DB
      dbConn = poolmgr.getConnection( m_strConnName );
      		
			// Set the transaction isolation level
			dbConn.setTransactionIsolation(
				Connection.TRANSACTION_READ_COMMITTED);
			
			dbConn.setAutoCommit(false);
			
			
			// insert the report group
			sqlInsertRptGrp.setSql("INSERT INTO tblReportGroups (Name, Corporate, Picture, RptGrpID) VALUES (?, ?, ?, ?)");
			sqlInsertRptGrp.setIdType(strObjType);
			sqlInsertRptGrp.setData(dbReportGroup);
			vStatements.add(sqlInsertRptGrp);
			
			strAutoID = String.valueOf(insertObjects(vStatements, dbConn, false));
			vStatements.clear();
			
			// insert the object mapping
			String strArgumentForObj = null;
			HYAReposObjMapping mapping = new HYAReposObjMapping();
			mapping.setValues(strAutoID, p_strParentID, strCreator, strArgumentForObj);
			sqlInsertObj.setSql(mapping.getInsertSQL());
			sqlInsertObj.setIdType("NO_ID");
			sqlInsertObj.setData(mapping);
			vStatements.add(sqlInsertObj);
			
			insertObjects(vStatements, dbConn, true);
			
			return(strAutoID); 
			}
    catch ( HYAException de )
      {
      try 
				{
        poolmgr.releaseConnection ( m_strConnName, dbConn );
				}
      catch ( HYAJDBCException je )
		 	  {
        throw new HYAReposException(200, 2, false, je.getMessage() );
        }
			String strErrMsg = de.getMessage();
			throw new HYAReposException(200, 2, false, strErrMsg);
      }
    catch ( HYAJDBCException je )
      {
      try 
				{
        poolmgr.releaseConnection ( m_strConnName, dbConn );
				}
      catch ( HYAJDBCException e1 )
		 	  {
        throw new HYAReposException(200, 2, false, e1.getMessage() );
        }
			String strErrMsg = je.getMessage();
			throw new HYAReposException(200, 2, false, strErrMsg);
      }
    catch ( Exception e )
      {
      try 
				{
        poolmgr.releaseConnection ( m_strConnName, dbConn );
				}
      catch ( HYAJDBCException je )
		 	  {
        throw new HYAReposException(200, 2, false, je.getMessage() );
        }
			String strErrMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strErrMsg);
      }
		}
		
	public Boolean addReportGroup(
				String		p_strLogin,
				HYAReposReportGrp p_oReportGroup
				)
		throws RemoteException
		{
    Vector vStatements = new Vector();
    SqlStatement sqlInsertClass = new SqlStatement();
    HYAReposMSSQLReportGrp hReportGroup = new HYAReposMSSQLReportGrp();
    
    hReportGroup.copyFrom(p_oReportGroup);
		
		Boolean bResult = Boolean.FALSE;
		
		if (!checkReportGroupPermission(p_strLogin, p_oReportGroup.getID().toString(), OP_UPDATE))
			{
			throw new HYAReposAuthenException(
				1, 
				2, 
				false,
				res.getString("U cannot update rptgrp"));
			}
	
    // update the report group row
    sqlInsertClass.setSql( 
      "UPDATE tblReportGroups SET Name = ?, Corporate = ?, Picture = ? WHERE RptGrpID = " + 
			checkId(String.valueOf(hReportGroup.getID())));
    sqlInsertClass.setData(hReportGroup);
    vStatements.add(sqlInsertClass);
    if (executeBatch(vStatements) > 0)
		  bResult = Boolean.TRUE;
    else
		  bResult = Boolean.FALSE;
		
		return (bResult);

		}

	public Boolean updateReport(
				String		p_strLogin,
				String		p_strRptGrpID,
				String		p_strRptID
				)
		throws RemoteException
		{

    Connection dbConn = null;
    Boolean bRetVal = Boolean.FALSE;
		Vector vPreparedStatements = new Vector();
		AbstractSequentialList lReportsForGroup = new LinkedList();
    SqlStatement stmt1 = new SqlStatement();
    
    try 
			{
      if (!checkReportGroupPermission(p_strLogin, p_strRptGrpID, DELETE_PRIV))
      	{
      	throw new HYAReposAuthenException(
      		1,
      		2,
      		false,
      		res.getString("U or UG cannot delete rptgrp"));
      	}
      		
      // get a list of reports in the report group
			lReportsForGroup = listReports(p_strLogin, p_strRptGrpID, p_strRptID);
      
      // Get a connection to the DB
      dbConn = poolmgr.getConnection(m_strConnName);

		// Set the transaction isolation level
		dbConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			
		dbConn.setAutoCommit(false);
			
		// First delete all reports in the group
  		for(ListIterator iter = lReportsForGroup.listIterator(); iter.hasNext(); ) 
			{
	  	HYAReposReport hReport = (HYAReposReport)iter.next();
	  	deleteReportRows(p_strLogin, hReport, dbConn, false);
			}
			
		// Now delete the report group itself
		p_strRptGrpID = checkId(p_strRptGrpID);
		stmt1.setSql("DELETE FROM tblReportGroups WHERE RptGrpID = " + p_strRptGrpID);
		vPreparedStatements.add(stmt1);
			
		SqlStatement sqlDeleteRowsFromParentChild = new SqlStatement();
		sqlDeleteRowsFromParentChild.setSql( "DELETE FROM tblParentChild WHERE ParentID = " + p_strRptGrpID);
		vPreparedStatements.add(sqlDeleteRowsFromParentChild);

		SqlStatement sqlDeleteRowsFromObjLinks = new SqlStatement();
		sqlDeleteRowsFromObjLinks.setSql( "DELETE FROM tblObjLinks WHERE ObjID = " + p_strRptGrpID);
		vPreparedStatements.add(sqlDeleteRowsFromObjLinks);

		// remove the object ids
		SqlStatement sqlDeleteRowsFromObjects = new SqlStatement();
		sqlDeleteRowsFromObjects.setSql( "DELETE FROM tblObjects WHERE ObjID = " + p_strRptGrpID);
		vPreparedStatements.add(sqlDeleteRowsFromObjects);

		bRetVal = executeStatements(vPreparedStatements, dbConn, true);

		return (new Boolean(bRetVal));
		}
    catch ( SQLException ae )
      {
      try 
      	{
         poolmgr.releaseConnection ( m_strConnName, dbConn );
      	}
      catch ( HYAJDBCException je )
		 	  {
        throw new HYAReposException(200, 2, false, je.getMessage() );
        }
      String strErrMsg = ae.getMessage();
			throw new HYAReposException(200, 2, false, strErrMsg);
      }
    catch ( HYAException de )
      {
      try 
      	{
         poolmgr.releaseConnection (m_strConnName, dbConn);
      	}
      catch ( HYAJDBCException je )
		 	  {
        throw new HYAReposException(200, 2, false, je.getMessage() );
        }
      String strErrMsg = de.getMessage();
			throw new HYAReposException(200, 2, false, strErrMsg);
      }
    catch (HYAJDBCException je )
      {
      try 
      	{
        poolmgr.releaseConnection ( m_strConnName, dbConn );
      	}
      catch ( HYAJDBCException e1 )
		 	  {
        throw new HYAReposException(200, 2, false, e1.getMessage() );
        }
      String strErrMsg = je.getMessage();
			throw new HYAReposException(200, 2, false, strErrMsg);
      }
    catch ( Exception e )
      {
      try 
      	{
        poolmgr.releaseConnection ( m_strConnName, dbConn );
      	}
      catch ( HYAJDBCException je )
		 	  {
        throw new HYAReposException(200, 2, false, je.getMessage() );
        }
      String strErrMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strErrMsg);
      }
	}


	public Boolean copyReport(
			String		p_strLogin,
			String		p_strRptID,
			String		p_strRptGrpIDToCopy
			)
			throws RemoteException
		{

    Connection dbConn = null;
		Vector vPreparedStatements = new Vector();
		
    SqlStatement sqlDeleteRowsFromParentChild = new SqlStatement();
    
    try 
			{
		
		if (!checkReportGroupPermission(p_strLogin, p_strRptGrpIDToCopy, ACCESS_ADD))
			throw new HYAReposAuthenException(1, 2, false,
					res.getString("U cannot add rpt ot rptgrp"));
	      
		

		// Get a connection to the DB
		dbConn = poolmgr.getConnection(m_strConnName);
			
		// Set the transaction isolation level
		dbConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			
		dbConn.setAutoCommit(false);

		
		// remove the mapping from tblParentChild
		p_strRptID = checkId(p_strRptID);
		sqlDeleteRowsFromParentChild.setSql( "DELETE FROM tblParentChild WHERE ObjID = " + p_strRptID);
		vPreparedStatements.add(sqlDeleteRowsFromParentChild);
		
    	if (!executeStatements(vPreparedStatements, dbConn, false))
    		{
    		throw new HYAReposException(
	    		200, 
		    	2, 
			    false, res.getString("cannot remove rpt from rptgrp"));
    		}
    vPreparedStatements.clear();
			
			// insert into tblParentChild
    SqlStatement sqlInsertObj = new SqlStatement();
		
		HYAReposObjMapping mapping = new HYAReposObjMapping();
		
		// insert the object mapping
		mapping.setParentChild(p_strRptID, p_strRptGrpIDToCopy);
		
		sqlInsertObj.setIdType("NO_ID");
		sqlInsertObj.setSql(mapping.getInsertSQL());
		sqlInsertObj.setData(mapping);
		vPreparedStatements.add(sqlInsertObj);
		insertObjects(vPreparedStatements, dbConn, true);
		
		return (Boolean.TRUE);
		}
    catch ( HYAException ae )
      {
      try 
      	{
         poolmgr.releaseConnection (m_strConnName, dbConn);
      	}
      catch ( HYAJDBCException je )
		 	  {
        throw new HYAReposException(200, 2, false, je.getMessage() );
        }

		String strErrMsg = ae.getMessage();
		throw new HYAReposException(200, 2, false, strErrMsg);
      }
    catch (HYAJDBCException je )
      {
      try 
      	{
        poolmgr.releaseConnection ( m_strConnName, dbConn );
      	}
      catch ( HYAJDBCException e1 )
		 	  {
        throw new HYAReposException(200, 2, false, e1.getMessage() );
        }
      String strErrMsg = je.getMessage();
			throw new HYAReposException(200, 2, false, strErrMsg);
      }
    catch ( Exception e )
      {
      try 
      	{
        poolmgr.releaseConnection (m_strConnName, dbConn);
      	}
      catch ( HYAJDBCException je )
		 	  {
        throw new HYAReposException(200, 2, false, je.getMessage() );
        }
      String strErrMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strErrMsg);
      }
	}




	public LinkedList listSubgroups(
				String strLogin,
				String strRptGrpID
				)
		throws RemoteException
		{
		LinkedList llGroups = new LinkedList();
		HYAReposMSSQLDatabase hReposGroup = new HYAReposMSSQLDatabase();
		String strUGIds = null;
		
		if (!checkDatabasePermission(strLogin, strRptGrpID, ACCESS_READ))
			throw new HYAReposAuthenException(1, 2, false,
				res.getString("U cannot list db"));
		
		// Try to get the User Group Dimension IDs
		if (strRptGrpID != null)
			{
			strRptGrpID = checkId(strRptGrpID);
			strUGIds = getUserGroupIds(strRptGrpID);
			if (strUGIds == null)
				strUGIds = "0";
			}
		else
			strRptGrpID = "0";
		queryInto("SELECT db.DBID, db.Name, db.ConnectInfo AS ConnectInfo, db.MeasureDim, " +
				"db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM " +
			"tblDatabases db, tblDBType dt, tblObjLinks ol WHERE (db.DBTID = dt.DBTID) AND " +
				"(ol.ObjID = db.DBID) and ol.AssignedToID in (" + strRptGrpID + ", " + strUGIds + ") ORDER BY " +
				"db.DBID",
				hReposGroup, llGroups);
		
		HYAReposDatabase.cloneList(llGroups);
		
		List lObjLinks = loadObjLinks(strRptGrpID);
		
		Map mpObjLinksByUniqueID = new TreeMap();
		
		// group the obj links by the object they belong to
		for (ListIterator iter = lObjLinks.listIterator();iter.hasNext();)
			{
			HYAReposObjLink link = (HYAReposObjLink)iter.next();
			Collection lMyList = (Collection)mpObjLinksByUniqueID.get(link.getObjID());
			
			if (lMyList == null)
				{
				lMyList = new LinkedList();
				mpObjLinksByUniqueID.put(link.getObjID(), lMyList);
				}
				
			lMyList.add(link);
			}
		
		// attach each database's obj links to it
		Object kMatch = null;
		for (int j = 0; j < llGroups.size(); j++)
			{
			HYAReposDatabase db = (HYAReposDatabase)llGroups.get(j);
			
			kMatch = mpObjLinksByUniqueID.get(db.getID().toString());
			db.getObjLinks().addAll((Collection)kMatch);
			}
		
		return (llGroups);
		}

	
	private List loadObjLinks(String p_strBasePriv)
		throws HYAReposException
		{
		LinkedList llRetVal = new LinkedList();
		HYAReposMSSQLObjLink objLink = new HYAReposMSSQLObjLink();
		String strUGIds = null;
		
		try
			{
			// Try to get the User Group Dimension IDs
			p_strBasePriv = checkId(p_strBasePriv);
			strUGIds = getUserGroupIds(p_strBasePriv);
			if (strUGIds == null)
				strUGIds = "0";
				
			queryInto("SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, " +
			"ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName " +
			"FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op ON ol.IPID = op.IPID) " +
			"LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) " +
			"LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) " +
			"LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID " +
			"WHERE (AssignedToID in(" + strUGIds + "," + p_strBasePriv + "))",
			objLink, llRetVal);
			}
		catch (HYAException ex)
			{
			String strErrMsg = ex.getMessage();
			throw new HYAReposException(200, 2, 
				false, strErrMsg);
			}
		catch (HYAJDBCException je)
			{
			String strErrMsg = je.getMessage();
			throw new HYAReposException(200, 2, 
				false, strErrMsg);
			}
		catch (Exception e)
			{
			String strErrMsg = e.getMessage();
			throw new HYAReposException(200, 2, 
				false, strErrMsg);
			}
		
		return(llRetVal);
				
		}	
	
	
	

	public LinkedList listDatabaseReports(
				String strLogin,
				String strGroupID
				)
		throws RemoteException
		{
		LinkedList llGroups = new LinkedList();
		HYAReposMSSQLDatabase hReposGroup = new HYAReposMSSQLDatabase();
		
		if (!checkDatabasePermission(strLogin, "0", ACCESS_READ))
			throw new HYAReposAuthenException(1, 2, false,
				res.getString("U cannot list db"));
		
		if (strGroupID == null)
			strGroupID = "0";
		else
			strGroupID = checkId(strGroupID);
		queryInto("SELECT db.DBID, db.Name, db.ConnectInfo AS ConnectInfo, db.MeasureDim, " +
				"db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM " +
			"tblDatabases db, tblDBType dt, tblObjLinks ol WHERE (db.DBTID = dt.DBTID) AND " +
				"(ol.ObjID = db.DBID) and ol.AssignedToID in (" + strGroupID + ")",
				hReposGroup, llGroups);
		
		return (llGroups);
		}

	public LinkedList listAllReports(
				String strLogin,
				String strUserID
				)
		throws RemoteException
		{
		LinkedList llGroups = new LinkedList();
		HYAReposMSSQLDatabase hReposGroup = new HYAReposMSSQLDatabase();
		String strUGIds = null;
		
		if (!checkDatabasePermission(strLogin, "0", ACCESS_READ))
			throw new HYAReposAuthenException(1, 2, false,
				res.getString("U cannot list db"));
		
		// Try to get the User Group Dimension IDs
		if (strUserID != null)
			{
			strUGIds = getUserGroupIds(strUserID);
			if (strUGIds == null)
				strUGIds = "0";
			}
		else
			strUserID = "0";
		
		queryInto("SELECT DISTINCT db.DBID, db.Name, NULL AS ConnectInfo, db.MeasureDim, " +
				"db.AliasTable, db.DBTID,  db.GlobalDBID, dt.Descrip FROM " +
			"tblDatabases db, tblDBType dt, tblObjLinks ol WHERE (db.DBTID = dt.DBTID) AND " +
				"(ol.ObjID = db.DBID) and ol.AssignedToID in (" + strUGIds + ")",
				hReposGroup, llGroups);
		
		return (llGroups);

		}

	public LinkedList listDatabases(
				String strLogin
				)
		throws RemoteException
		{
		LinkedList llGroups = new LinkedList();
		HYAReposMSSQLDatabase hReposGroup = new HYAReposMSSQLDatabase();
		
		if (!checkDatabasePermission(strLogin, "0", ACCESS_READ))
			throw new HYAReposAuthenException(1, 2, false,
				res.getString("U cannot list db"));
		
		queryInto("SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, " +
				"db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM " +
			"tblDatabases db, tblDBType dt WHERE (db.DBTID = dt.DBTID)",
				hReposGroup, llGroups);

		
		return (llGroups);
		}
		
	public HYAReposDatabase getDatabase(String strLogin, String strUniqueID,
			String strDatabaseID)
		throws RemoteException
		{
		boolean bRetVal = true;
		HYAReposMSSQLDatabase hDatabase = new HYAReposMSSQLDatabase();
		
		if (!checkDatabasePermission(strLogin, strDatabaseID, ACCESS_READ))
			throw new HYAReposAuthenException(1, 2, false,
				res.getString("U cannot get DB"));
		
		strDatabaseID = checkId(strDatabaseID);
		bRetVal = queryOne("SELECT db.DBID, db.Name, db.ConnectInfo, db.MeasureDim, " +
				"db.AliasTable, db.DBTID, db.GlobalDBID, dt.Descrip FROM " +
			"tblDatabases db, tblDBType dt WHERE (db.DBTID = dt.DBTID) " +
			"AND db.DBID = " + strDatabaseID,
				hDatabase);
		
		if (bRetVal == true)
			{
			// Next get the object linked ids for this database
			loadObjLinksForObject(strUniqueID, strDatabaseID, hDatabase.getObjLinks());
			return ((HYAReposDatabase)hDatabase.clone());
			}
		else 
			{
			return (null);
 			}
		}

	public String saveDatabase(
				String		p_strLogin,
				String		p_strUniqueID,
				HYAReposDatabase p_oDatabase
				)
		throws RemoteException
		{
    HYAReposMSSQLDatabase dbDatabase = new HYAReposMSSQLDatabase();
    dbDatabase.copyFrom(p_oDatabase);
    Connection dbConn = null;
    String strTblName = null;
    String strColNames = null;
    String strColValues = null;
    Vector vStatements = null;
    SqlStatement sqlInsertDatabase = null;
    SqlStatement sqlInsertMapping = null;
    String strDBID = null;
    
    String strCreator = m_ISecProps.getProperty("Creator");
    String strObjType = "4";
    

    try
      {
		if (!checkDatabasePermission(p_strLogin, "0", ACCESS_ADD))
			{
			throw new HYAReposAuthenException(
				1, 
				2,
				false,
				res.getString("U cannot create DB"));
			}
      dbConn = poolmgr.getConnection ( m_strConnName );
		
	    strTblName = "tblDatabases";
	    strColNames = "Name, DBTID, ConnectInfo, MeasureDim, AliasTable, GlobalDBID, DBID";
	    strColValues = " VALUES (?, ?, ?, ?, ?, ?, ?)";
		// Set the transaction isolation level
		dbConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			
		dbConn.setAutoCommit(false);
			
	    // insert the database row
	    vStatements = new Vector();
	    sqlInsertDatabase = new SqlStatement();
	  	sqlInsertDatabase.setSql("INSERT INTO " + strTblName + "(" + strColNames + ")" + strColValues);
		sqlInsertDatabase.setIdType(strObjType);
	  	sqlInsertDatabase.setData(dbDatabase);
		vStatements.add(sqlInsertDatabase);
	
		strDBID = String.valueOf(insertObjects(vStatements, dbConn, false));
		vStatements.clear();
		
		String strArgumentForObj = null;
		HYAReposObjMapping mapping = new HYAReposObjMapping();
		sqlInsertMapping = new SqlStatement();
		
		LinkedList lObjLinks = dbDatabase.getObjLinks();
		
		if (lObjLinks.size() > 0)
			{
			// store the links assigned to the given ID against the new database
			Iterator li = lObjLinks.iterator();
			for( ; li.hasNext(); )
				{
				HYASecObjLink link = ( HYASecObjLink )li.next();
				if (link.getAssignedToID().equalsIgnoreCase(p_strUniqueID))
					{
					link.setObjID(strDBID);
					link.setCreator(m_ISecProps.getProperty("Creator"));
					insertObjLink(link, dbConn, false);
					}
				}
			// commit the inserted rows and return the connection
			insertObjects(vStatements, dbConn, true);
			}
		else
			{
			// insert the object mapping
			mapping.setValues(strDBID, p_strUniqueID, strCreator, strArgumentForObj);
			sqlInsertMapping.setSql(mapping.getInsertSQL());
			sqlInsertMapping.setIdType("AUTO_ID");
			sqlInsertMapping.setData(mapping);
			vStatements.add(sqlInsertMapping);
			insertObjects(vStatements, dbConn, true);
			}
			
		return(strDBID); 
	    }
    catch ( HYAException de )
      {
      try 
      	{
         poolmgr.releaseConnection (m_strConnName, dbConn );
      	}
      catch ( HYAJDBCException je )
		 	  {
        throw new HYAReposException(200, 2, false, je.getMessage() );
        }
      String strErrMsg = de.getMessage();
			throw new HYAReposException(200, 2, false, strErrMsg);
      }
    catch ( HYAJDBCException je )
      {
      try 
      	{
         poolmgr.releaseConnection (m_strConnName, dbConn );
      	}
      catch ( HYAJDBCException e1 )
		 	  {
        throw new HYAReposException(200, 2, false, e1.getMessage() );
        }
      String strErrMsg = je.getMessage();
			throw new HYAReposException(200, 2, false, strErrMsg);
      }
    catch ( Exception e )
      {
      try 
      	{
        poolmgr.releaseConnection (m_strConnName, dbConn );
      	}
      catch ( HYAJDBCException je )
		 	  {
        throw new HYAReposException(200, 2, false, je.getMessage() );
        }
      String strErrMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strErrMsg);
      }
    }
            
	public Boolean updateDatabase( String sessionID,
									 String databaseID,
									 HYAReposDatabase database )
									   throws RemoteException
   {
      HYAReposMSSQLDatabase storedDatabase = new HYAReposMSSQLDatabase() ;
      storedDatabase.copyFrom( database ) ;
   	Vector sqlStatements = new Vector() ;
      SqlStatement updateStatement  = new SqlStatement() ;

      Boolean isUpdated = Boolean.FALSE ;
      
      
      	if( !checkDatabasePermission( sessionID, storedDatabase.getDatabaseId().toString(), 
      			OP_UPDATE ) )
         	throw new HYAReposAuthenException( 
            	1, 
            	2, 
   				false, res.getString("U cannot update DB") ) ;
   	

      updateStatement.setSql( "UPDATE tblDatabases SET " +
                                      "Name = ?, " + 
                                      "DBTID = ?, " + 
                                      "ConnectInfo = ?, " + 
                                      "MeasureDim = ?, " + 
                                      "AliasTable = ?, "  +
                                      "GlobalDBID = ? " + 
                                      "WHERE DBID = " + storedDatabase.getDatabaseId() ) ;
      updateStatement.setBinding( storedDatabase ) ;
      sqlStatements.add( updateStatement ) ;
      
   	if ( executeBatch( sqlStatements ) > 0 )
          isUpdated = Boolean.TRUE ;
   	
   	

      return isUpdated ;
   }	

	public Boolean deleteDatabase( String sessionID,
                                    String parentFolderID,
                                    String databaseID )
         throws RemoteException
   	{
      Connection conn = null ;
      Vector sqlStatements = new Vector() ;
      SqlStatement deleteStatement = new SqlStatement() ;
      
      if( !checkDatabasePermission( sessionID, databaseID, DELETE_PRIV ) )
         throw new HYAReposAuthenException( 1, 
            2, false,res.getString("U cannot delete DB") ) ;
      
      String dbKey = idLiteral( databaseID ) ;
      deleteStatement.setSql( 
      "DELETE FROM tblDatabases WHERE DBID = " + dbKey ) ;
      sqlStatements.add( deleteStatement ) ;
      deleteStatement = new SqlStatement() ;
      deleteStatement.setSql( 
      "DELETE FROM tblObjLinks WHERE ObjID = " + dbKey ) ;
      sqlStatements.add( deleteStatement ) ;
      
      // remove link properties no longer referenced by any link
      deleteStatement = new SqlStatement() ;
      deleteStatement.setSql( 
      "DELETE FROM tblObjLinkProps " +
      "WHERE " +
      " LPID NOT IN(SELECT DISTINCT ol.LPID " +
      "FROM tblObjLinks ol " +
      "WHERE ol.LPID > 0)"); 
      sqlStatements.add( deleteStatement );
      
      deleteStatement = new SqlStatement();
      deleteStatement.setSql( "DELETE FROM tblObjects WHERE ObjID = " + dbKey );
      sqlStatements.add( deleteStatement ) ;
      return new Boolean( executeStatements( sqlStatements, conn ,true) ) ;
   	}	

	private static String idLiteral( Object id )
	{
		return String.valueOf( Long.parseLong( String.valueOf( id ).trim() ) ) ;
	}

	
	

	public HYAReposSysProps getSysProps( String sessionID, 
			  String sysPropId )throws RemoteException
	{
		
		return loadSysProps( sysPropId ) ;    
	} 

    protected HYAReposSysProps loadSysProps(String name) throws RemoteException {
        HYAReposMSSQLSysProps getSysProps = new HYAReposMSSQLSysProps();
        String escapedName = name == null ? null : name.replace( "'", "''" );
        String sql = "SELECT SPID, Name, PropValue FROM tblSystemProps " + 
            "WHERE Name = '" + escapedName + "'";  
     
       if( !query( sql, getSysProps ) ) return null;
       return (HYAReposSysProps)getSysProps.clone() ;
    }

    protected String insertSysProps( HYAReposSysProps sysProps )
		  		throws RemoteException
	   {
     
       HYAReposMSSQLSysProps storedSysProps = new HYAReposMSSQLSysProps();
         storedSysProps.copyFrom( sysProps ) ;
         Connection conn = null;

         Vector sqlStatements = new Vector();
         SqlStatement insertSysPropsStmnt = new SqlStatement();
         
         String sysPropID = null;

         insertSysPropsStmnt.setSql(
           "INSERT INTO tblSystemProps (Name, PropValue ) " +
            "VALUES (?, ? )"  );

         insertSysPropsStmnt.setIdType( "AUTO_ID" );
         insertSysPropsStmnt.setBinding( storedSysProps );
         sqlStatements.add( insertSysPropsStmnt ); 

            sysPropID = new Integer( this.insertObjects
               ( sqlStatements, conn, Boolean.TRUE.booleanValue() )).toString();
         
      
      return sysPropID;
	   }


public String saveSysProps( String sessionID, HYAReposSysProps sysProps )
		  		throws RemoteException
	   {
	   	
			// insert sysProps
		  		return insertSysProps(sysProps);
	   				
	   }

public Boolean updateSysProps(String sessionID, HYAReposSysProps sysProps)
			throws RemoteException {
		return updateSysProps(sysProps);

	}

	 protected Boolean updateSysProps( HYAReposSysProps sysProps )
	 throws RemoteException
		{
	    HYAReposMSSQLSysProps storedSysProps = new HYAReposMSSQLSysProps() ;
	    storedSysProps.copyFrom( sysProps ) ;


	    Vector sqlStatements = new Vector() ;
	    SqlStatement updateStatement  = new SqlStatement() ;

	    Boolean isUpdated = Boolean.FALSE ;
	      
	    updateStatement.setSql( "UPDATE tblSystemProps SET " +
	                                    "Name = ?, " + 
	                                    "PropValue = ? " +
	                                    "WHERE SPID = " + idLiteral( storedSysProps.getId() ) ) ;
	    updateStatement.setBinding( storedSysProps ) ;
	    sqlStatements.add( updateStatement ) ;


	    if(executeBatch( sqlStatements ) > 0)
	       isUpdated = Boolean.TRUE ;
	    else
	       isUpdated = Boolean.FALSE ;

	    return isUpdated ;
	}

	
	public Boolean deleteSysProps( String sessionID, String spID )
		throws RemoteException
	  {
	  
	  Connection conn = null;
	  Vector sqlStatements = new Vector();
	  SqlStatement deleteStatement = new SqlStatement();
	  
		  deleteStatement.setSql( "DELETE FROM tblSystemProps WHERE SPID = " + idLiteral( spID ) ); 
		  sqlStatements.add( deleteStatement ); 
	 
	   
	  return new Boolean( executeStatements( sqlStatements, conn, true )) ;
	  
    }

	 public Boolean checkLoginExists( String sessionID, 
	           String loginID,
	           Integer authSrvrType )
	 		throws RemoteException 
	 {
	 	Boolean loginExists = Boolean.FALSE ;
	 	try
	 	{
		  	if( !this.checkUserPermission( sessionID, "0", FIVE ) )
	   	{
	  			throw new HYAReposException( 200,
	      	2, false,res.getString("Cannot check ID Existence") ) ;
	   	}
		  	
		  	loginExists = this.loginExists( loginID, authSrvrType ) ;
		 
	   	return loginExists ;
	  	} catch ( com.brinera.analyzer.utils.exception.repository.HYAReposException exception ) 
	  	{
	   	throw exception ;
	  	} catch ( com.brinera.analyzer.utils.exception.security.HYASecException exception ) 
	  	{
	   	throw exception; 
	  	} catch ( java.lang.Throwable e ){
	   	String err = e.getMessage() ;
	   	throw new HYAReposException( 200,
	    2, false,err ) ;
	  	}
	 }
	
	
	 protected Boolean loginExists( String loginID, Integer authSrvrType ) 
	   throws RemoteException 
	 {
		 	Connection conn = null ;
		 	String sql = null ;
		 	ResultSet rset = null ;
		 	Statement stmt = null ;
		 	Boolean returnValue = Boolean.FALSE ;
		 	  
		 	try 
		 	{
		  	loginID = (new RE( "'")).subst( loginID, "''", RE.REPLACE_ALL ) ;

		  // sql to return records
		  	sql = new String( 
		    "SELECT u.LoginID, c.AuthSrvrID " + 
		    "FROM tblUsers u, tblUserCredentials c " +
		    "WHERE (UPPER(u.LoginID) = UPPER('" + loginID + "')) AND " + 
		    "u.USRID = c.USRID " +

		    "AND c.AuthSrvrID = " + authSrvrType.toString() ) ; 

		    conn = poolmgr.getConnection(m_strConnName); 

		  	stmt = conn.createStatement() ;

		    rset = stmt.executeQuery( sql ) ;
		  	
		 	while( rset.next() )
		  	{
		    	returnValue = Boolean.TRUE ;
		  	} // end while
		 	
		 	stmt.close() ;
		 	rset.close();
		   
		 	poolmgr.releaseConnection(m_strConnName, conn);
		 	
		 	} catch( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcEx ) 
		 	{
		    try 
		    { 
		    	poolmgr.releaseConnection(m_strConnName, conn);
		    } catch ( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException e )
		    {
		    	throw new com.brinera.analyzer.utils.exception.repository.HYAReposException( 
                        200, 
                        2,
                        false, e.getMessage() ) ;	
		}
		   String err = jdbcEx.getMessage() ;
		   
		   throw new com.brinera.analyzer.utils.exception.repository.HYAReposException( 
		       200, 
		       2,
		       false, err ) ;	
		  	
		  	} catch( java.sql.SQLException sqlEx ) 
		  	{
		    	try { poolmgr.releaseConnection(m_strConnName, conn); } 
		    	catch ( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException e )
		    	{
		    		throw new com.brinera.analyzer.utils.exception.repository.HYAReposException( 
                          200, 
                          2,
                          false, e.getMessage() ) ;	
		    	}
		    	String err = sqlEx.getMessage() ;
		 		   	throw new com.brinera.analyzer.utils.exception.repository.HYAReposException( 
				200, 
		        2, 	        
		        	false ,err ) ;
		  
		  	} catch (java.lang.Throwable e) 
		  	{
		   		try 
		   		{ 
		   		   poolmgr.releaseConnection(m_strConnName, conn);
		  	    } catch ( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException j ) 
		  	    {
               throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                  200, 
                  2, 	        
                  false, j.getMessage() ) ;
		  	     }
		   		 String err = e.getMessage() ;
		  	     throw new com.brinera.analyzer.utils.exception.repository.HYAReposException( 
	                200, 
		              2,
		              false, err ) ;
		  
		  	} 
		 
		 	return returnValue ;
	 }
	   
 	/**
  * Add a user definition to the repository.
  */
 	public String addUser( String sessionID, HYASecUser user ) 
   throws RemoteException 
    {
  
 	   HYASecMSSQLUser tmpHYASecUser  = null ;

      try 
      {
         if( !this.checkUserPermission( sessionID, "0", ACCESS_ADD ) )
         {
            
            throw new HYAReposException( 200,
               2, false,res.getString("Cannot Add U") ) ;
         }
         tmpHYASecUser = new HYASecMSSQLUser();
      	tmpHYASecUser.copyFrom( user );
      	return insertUser( sessionID, tmpHYASecUser, true );
      } catch( java.lang.Exception e ) 
      {
      	
         throw new HYAReposException( 200,
               2, false, res.getString("Cannot Add U") ) ;
      }
   }

   protected String insertUser( String sessionID, HYASecMSSQLUser user, boolean main ) 
   throws RemoteException 
    {
      String userID = null ;
      String ident = null ;
      
      ident = user.getIdent(); 
      //check to see if the ident already exists.
      String nUserID = findUserIdByIdent( sessionID, ident );

      if( nUserID != null )
      {
         return nUserID;
      }

      String permissions = "1";
      Connection conn = null ;
      Vector sqlStatements = null ;
      SqlStatement insertUserStmnt = null ;
      SqlStatement insertUserCredStmnt = null ;
      String creatorId = null;
      String updateId = null;

      sqlStatements = new Vector() ;
      insertUserStmnt = new SqlStatement() ;
      insertUserCredStmnt = new SqlStatement() ;

      creatorId = m_ISecProps.getProperty("Creator");
      updateId = m_ISecProps.getProperty("Update");

      try 
      {

         StringBuffer insertUserSB = new StringBuffer() ;
         insertUserSB.append( "INSERT INTO tblUsers " ) ;
         insertUserSB.append( "(LoginID, LoginPwd, Name, Perms, PwdChange, LastPwdDate, USRID) " ) ;
         insertUserSB.append( "VALUES (?, ?, ?, ?, ?, ?, ?)" ) ;
         conn = poolmgr.getConnection(m_strConnName); 
         conn.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED ) ;
         conn.setAutoCommit( Boolean.FALSE.booleanValue() ) ;

         insertUserStmnt.setSql( insertUserSB.toString() ) ;
         insertUserStmnt.setIdType(permissions);
         insertUserStmnt.setBinding( user );
         sqlStatements.add( insertUserStmnt ) ;

         userID = String.valueOf( this.insertObjects( sqlStatements, conn, Boolean.FALSE.booleanValue() ) );
         user.setUserId(userID);

         sqlStatements.clear() ;

         insertUserCredStmnt.setSql( "INSERT INTO tblUserCredentials " + 
                                              "(USRID, AuthSrvrID, Ident) " + 
                                              "VALUES (?, ?, ?)" ) ;
         insertUserCredStmnt.setIdType( "AUTO_ID" ) ;
         insertUserCredStmnt.setBinding( user.getCredential() ) ;     

         sqlStatements.add( insertUserCredStmnt ) ;
         this.insertObjects( sqlStatements, conn, Boolean.FALSE.booleanValue() ) ;

         sqlStatements.clear();

         // creator mapping of the new user, only when a session is given
         if ( sessionID != null ) 
         {
            SqlStatement insertObjMapStmnt = new SqlStatement();

            HYAReposObjMapping creatorMap = new HYAReposObjMapping();
            creatorMap.setLink(userID, sessionID, creatorId, null);

            insertObjMapStmnt.setSql( creatorMap.getInsertSql() ) ;
            insertObjMapStmnt.setIdType( "NO_ID" );
            insertObjMapStmnt.setBinding(creatorMap);
            sqlStatements.add( insertObjMapStmnt );
            this.insertObjects( sqlStatements, conn, Boolean.FALSE.booleanValue() );
            sqlStatements.clear();
         }

         // the user's own update mapping, committing the transaction
         SqlStatement insertObjLinkStmnt = new SqlStatement();
         HYAReposObjMapping selfMap = new HYAReposObjMapping();
         selfMap.setLink(userID, userID, updateId, null);
         insertObjLinkStmnt.setSql( selfMap.getInsertSql() ) ;
         insertObjLinkStmnt.setIdType( "NO_ID" );
         insertObjLinkStmnt.setBinding(selfMap);
         sqlStatements.add( insertObjLinkStmnt );
         this.insertObjects( sqlStatements, conn, Boolean.TRUE.booleanValue() );

      }
      catch(com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcEx ) {
         try { poolmgr.releaseConnection(m_strConnName, conn); } 
         catch ( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException e )
         {  
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException( 
                  200, 
                  2,
                  false, e.getMessage(), e ) ;
            }
         String err = jdbcEx.getMessage() ;
         throw new com.brinera.analyzer.utils.exception.repository.HYAReposException( 
             200, 
             2,
             false, err, jdbcEx ) ;
      }
      catch (java.lang.Throwable e) {
         try { poolmgr.releaseConnection(m_strConnName, conn); } 
         catch ( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException j ) 
         {
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                  200,
                  2, false, j.getMessage(), j ) ;
         }
         String err = e.getMessage() ;
         throw new com.brinera.analyzer.utils.exception.repository.HYAReposException( 
             200, 
             2, 
             false, err, e ) ;
      } 

      return userID ;
    }


   /**
   * Gets a user from the repository.
   */
   
  public HYASecUser getUser( String sessionID, String userID ) 
  throws RemoteException 
   {
     
     HYASecMSSQLUser getUser = new HYASecMSSQLUser() ;

     try 
     {
        
        if( !this.checkUserPermission( sessionID, userID, ACCESS_READ ) )
        {
         
           throw new HYAReposException( 200,
              2, false, res.getString("Cannot get U") ) ;
        }

        String getUserSql = "SELECT u.USRID, " +
                              "u.LoginPwd, " +
                              "u.Name, " +
                              "u.LoginID, " +
                              "u.Perms ," +
                              "u.PwdChange ," +
                              "u.LastPwdDate, " +
                              "c.Ident, " +
                              "c.AuthSrvrID, " + 
                              "a.AuthTypeID, " + 
                              "a.Name \"AuthSrvrName\" " +
                              "FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a " +
                              "WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID) " +
                              "AND u.USRID = " + idLiteral( userID ) ;
                              
        if( !this.query( getUserSql, getUser ) ) return null ;
        this.loadObjLinks( sessionID, userID, getUser.getObjLinks() );
          
     } catch( com.brinera.analyzer.utils.exception.HYAException e2 ) {

        String err = e2.getMessage() ;
        throw new com.brinera.analyzer.utils.exception.repository.HYAReposException( 
            200, 
            2, 
            false, err, e2 ) ;

     } catch( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException j ) {
        
        String err = j.getMessage() ;
        throw new com.brinera.analyzer.utils.exception.repository.HYAReposException( 
            200, 
            2, 
            false, err, j ) ;

     } catch( java.lang.Throwable e ) {

        String err = e.getMessage() ;
        throw new com.brinera.analyzer.utils.exception.repository.HYAReposException( 
            200, 
             2, 
                  false, err, e ) ;

     } 


    return new HYASecUser( getUser ) ;
   
   }

   public String findUserIdByIdent( String sessionID, String ident )
   throws RemoteException 
    {
      if( ident == null ) return null ;

      HYASecMSSQLUserCredential getUserCredential = new HYASecMSSQLUserCredential() ;

      try 
      {
         
         String findSql = "SELECT c.CredID, c.USRID, c.Ident, c.AuthSrvrID " + 
                              "FROM tblUsers u, tblUserCredentials c " + 
                              "WHERE " + 
                              "(u.USRID = c.USRID) AND " +
                              "c.Ident = '" + ident.replace( "'", "''" ) + "'" ;

         if( !this.query( findSql, getUserCredential ) ) return null ;

         if( getUserCredential.getUserId() == null ) 
         {
            
           return null ;

         } else {

            return getUserCredential.getUserId() ;
         }
      } catch( java.lang.Throwable e ) {
         String err = e.getMessage() ;
         
         throw new com.brinera.analyzer.utils.exception.repository.HYAReposException( 
             200, 
             2, 
             false, err, e ) ;
      }
    }

   /**
   * Updates a user and its credentials in the repository.
   */
   public Boolean updateUser( String sessionID, HYASecUser user ) 
         throws RemoteException 
    {
       Vector sqlStatements = new Vector() ;
       SqlStatement updateUserStmnt = new SqlStatement() ;
       SqlStatement updateUserCredStmnt = new SqlStatement() ;
       
       HYASecMSSQLUser tmpHYASecUser = new HYASecMSSQLUser() ;
       tmpHYASecUser.copyFrom( user ) ;

       try 
       {

          Boolean isUpdated = this.checkUserPermission( sessionID, tmpHYASecUser.getUserId(), OP_UPDATE ) ;
          if( !isUpdated )
          {
            
             throw new HYAReposException( 200,
                2, false,res.getString("Cannot update U") ) ;
          }

          updateUserStmnt.setSql( new StringBuffer( 
                "UPDATE tblUsers SET " +
                "LoginID = ?, " +
                "LoginPwd= ?, " +
                "Name = ?, " +
                "Perms = ?, " +
                "PwdChange = ?, " +
                "LastPwdDate = ? " +
                "WHERE USRID = ").append( idLiteral( tmpHYASecUser.getUserId() ) ).toString() ) ;

              updateUserStmnt.setBinding( tmpHYASecUser ) ;
          sqlStatements.add( updateUserStmnt ) ;

          updateUserCredStmnt.setSql( new StringBuffer        
             ("UPDATE tblUserCredentials SET " +
                 "USRID = ?, " +
                 "AuthSrvrID = ?, " +
                 "Ident = ? " +
                 "WHERE USRID = ").append( idLiteral( tmpHYASecUser.getUserId() ) ).toString() ) ;

          updateUserCredStmnt.setBinding( tmpHYASecUser.getCredential() ) ;
          sqlStatements.add( updateUserCredStmnt ) ;

             if(executeBatch( sqlStatements ) > 0)
                 isUpdated = Boolean.TRUE ;

             return isUpdated ;
             
       } catch( com.brinera.analyzer.utils.exception.HYAException e2 )
       {
        
         String err = e2.getMessage() ;
          throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
              200,
              2, false, err, e2 ) ;
       } catch( com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException j ) 
       {
          
          String err = j.getMessage() ;
          throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
              200,
              2, false, err, j ) ;
       } catch( java.lang.Throwable e )
       {
          String err = e.getMessage() ;
          throw new com.brinera.analyzer.utils.exception.repository.HYAReposException( 
              200, 
              2, 
              false, err, e ) ;
       }
     }   
   
   protected Boolean deleteUser(
           String sessionID,
           String userID,
           Connection conn,
           boolean isRootOfDeletion,
           boolean overrideInit ) throws RemoteException 
    {

       Vector sqlStatements = null ;
       SqlStatement deleteUserStmnt = null ;
       SqlStatement removeUserInGroupStmnt = null ;
       SqlStatement deleteUserCredentialsStmnt = null ;
       SqlStatement deleteObjStmnt = null ;
       SqlStatement deleteObjLinksStmnt = null ;
       SqlStatement deleteRoleAssociationStmnt = null ;
       SqlStatement deleteObjLinkPropsStmnt = null ;

       Boolean isDeleted = Boolean.FALSE ;
       sqlStatements = new Vector() ;

          // check the permissions unless they are overridden
if( !overrideInit )    {       
          if( !this.checkUserPermission( sessionID, userID, DELETE_PRIV ) )
          {
             
             throw new HYAReposException( 200,
                2, false, res.getString("Cannot delete U") ) ;
          }
}

          // retrieve the link prop id to delete the association properties 
		  String lpIDs = getObjLinkPropIds(userID);
          String userKey = idLiteral( userID ) ;

          // remove user from group
          removeUserInGroupStmnt = new SqlStatement() ;
          removeUserInGroupStmnt.setSql( 
             "DELETE FROM tblUsersInUserGroupMap WHERE USRID = " + userKey ) ;
          sqlStatements.add( removeUserInGroupStmnt ) ;

          // remove the user credential info from the credentials table 
          deleteUserCredentialsStmnt = new SqlStatement() ;
          deleteUserCredentialsStmnt.setSql( 
             "DELETE FROM tblUserCredentials WHERE USRID = " + userKey ) ;
          sqlStatements.add( deleteUserCredentialsStmnt ) ;
          
          // delete user from user table
          deleteUserStmnt = new SqlStatement() ;
          deleteUserStmnt.setSql( "DELETE FROM tblUsers WHERE USRID = " + userKey ) ;
          sqlStatements.add( deleteUserStmnt ) ;

          deleteRoleAssociationStmnt = new SqlStatement() ;
          deleteRoleAssociationStmnt.setSql(
             "DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = " + userKey ) ;
          sqlStatements.add( deleteRoleAssociationStmnt ) ;
          // remove the object links to and from the user
          deleteObjLinksStmnt = new SqlStatement();
          deleteObjLinksStmnt.setSql( "DELETE FROM tblObjLinks WHERE AssignedToID = " + userKey ) ;
          sqlStatements.add( deleteObjLinksStmnt );
          
          deleteObjLinksStmnt = new SqlStatement();
          deleteObjLinksStmnt.setSql( "DELETE FROM tblObjLinks WHERE ObjID = " + userKey ) ;
          sqlStatements.add( deleteObjLinksStmnt );
          
          if ( lpIDs != null )
          {
          	deleteObjLinkPropsStmnt = new SqlStatement();
          	deleteObjLinkPropsStmnt.setSql("DELETE FROM tblObjLinkProps WHERE LPID IN(" + lpIDs + ")" );
          	sqlStatements.add( deleteObjLinkPropsStmnt ) ;
          }
          
          // delete the user object from tblObjects
          deleteObjStmnt = new SqlStatement() ;
          deleteObjStmnt.setSql( "DELETE FROM tblObjects WHERE ObjID = " + userKey ) ;
          sqlStatements.add( deleteObjStmnt ) ;
          
          isDeleted = new Boolean( executeStatements( sqlStatements, conn, isRootOfDeletion ) );
          
       return  isDeleted;

   }

	// renders a value as a quoted SQL string literal
	private static String toSqlLiteral(String strValue){
		// A null value becomes the bare keyword NULL, not a quoted string. Under SQL comparison
		// rules, "UGID = NULL" matches no rows.
		if (strValue == null)
			return "NULL";
		// Each single quote is doubled so the value stays inside the literal, e.g. it's becomes
		// 'it''s'.
		RE reQuote = new RE("'");
		return "'" + reQuote.subst(strValue,"''",RE.REPLACE_ALL) + "'";
	}

	////////////////////////////////////////////////////////////
	//
	// implements IHYASecStd interface
	//
	////////////////////////////////////////////////////////////


	public Boolean isUserAuthorized(String strID,String strUserID) throws RemoteException{
		Boolean blValue = Boolean.FALSE;
		Connection connection = null;

		try{

			// first check to see if we have delete user privs on delete user workspace
			if (checkUserPermission(strID,strUserID,DELETE_PRIV)==false)
				throw new HYAReposException(200,2,false,res.getString("Cannot delete U"));
			connection = poolmgr.getConnection(m_strConnName);
			connection.setTransactionIsolation( java.sql.Connection.TRANSACTION_READ_COMMITTED );
			// Auto-commit is off, so the statements issued through deleteUser are not committed
			// one by one.
			connection.setAutoCommit(false);
		  blValue = deleteUser(strID,strUserID,connection,true,true);
		}catch(SQLException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException E){
				throw new HYAReposException(200,2,false,E.getMessage(),E);
			}
			throw new HYAReposException(200,2,false,e.getMessage(),e);
		}catch(HYAException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException E){
				throw new HYAReposException(200,2,false,E.getMessage(),E);
			}
			throw new HYAReposException(200,2,false,e.getMessage(),e);
		}catch(HYAJDBCException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException E){
				throw new HYAReposException(200,2,false,E.getMessage(),E);
			}
			throw new HYAReposException(200,2,false,e.getMessage(),e);
		}catch(Throwable e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException E){
				throw new HYAReposException(200,2,false,E.getMessage(),E);
			}
			throw new HYAReposException(200,2,false,e.getMessage(),e);
		}
		return blValue;
	}

	// checks whether a user group with the given name already exists
	public Boolean isPermitted(String strUserID,String strName) throws RemoteException{

		Connection connection = null;
		Statement stmt = null;
		ResultSet rset = null;
  	Boolean blCheck = Boolean.FALSE;
		Boolean blValue = Boolean.FALSE;

		try{
			// The existence check is made against id "0" with the FIVE privilege, not against a
			// particular group.
			if (checkUserGroupPermission(strUserID,"0",FIVE)==false)
				throw new HYAReposException(200,2,false,res.getString("Cannot check ug name existences"));
			Boolean blAddPriv = Boolean.FALSE;
			RE reQuote = new RE("'");
			String strSafe = reQuote.subst(strName,"''",RE.REPLACE_ALL);
			// UPPER on both sides makes the match case-insensitive, so "Sales" matches an existing
			// "SALES".
			StringBuffer selectStr = new StringBuffer("SELECT ug.Name FROM tblUserGroups ug WHERE UPPER(ug.Name) = UPPER('");
		  selectStr.append(strSafe);
		  selectStr.append("')");

		  connection=poolmgr.getConnection(m_strConnName);
			stmt = connection.createStatement();
		  rset = stmt.executeQuery(selectStr.toString());
			// Any returned row means the name is taken; no rows leaves the result FALSE.
			while (rset.next()) {
	 			blAddPriv = Boolean.TRUE;
			}

			stmt.close();
			rset.close();
			poolmgr.releaseConnection(m_strConnName,connection);
			return blAddPriv;
		}catch(HYAJDBCException J){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException JX){
				throw new HYAReposException(200,2,false,JX.getMessage());
			}
			String strMesg = J.getMessage();
			throw new HYAReposException(200,2,false,strMesg);
		}catch(SQLException S){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException JX){
				throw new HYAReposException(200,2,false,JX.getMessage());
			}
			String strMesg = S.getMessage();
			throw new HYAReposException(200,2,false,strMesg);
		}catch (Exception e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException JX){
				throw new HYAReposException(200,2,false,JX.getMessage());
			}
			String strMesg = e.getMessage();
			throw new HYAReposException(200,2,false,strMesg);
		}
	}


	 /**
	  * Requires ACCESS_ADD, inserts the group, then records object mappings for it on the same
	  * connection. Only the last insertObjects call passes true.
	  */
	 public String getUserGroupId(String strID,HYASecUserGrp ug) throws RemoteException{

	Connection connection = null;
 	int iID = 0;
	String strUgId="2";
	Boolean blValue = Boolean.FALSE;
	java.sql.Connection con = null;
	String strResults=null;
	Vector vUGSQL = new Vector();

		String strCreatorProp = m_ISecProps.getProperty("Creator");
		String strModifierPrp = m_ISecProps.getProperty("Update");

		HYASecMSSQLUserGrp usergrp = new HYASecMSSQLUserGrp();
		usergrp.copyFrom(ug);

		try{
			if (checkUserGroupPermission(strID,"0",ACCESS_ADD)==false)
				throw new HYAReposException(200,2,false,res.getString("Cannot Add UG"));

	    //write out an ug
			StringBuffer sqlStr = new StringBuffer();
			sqlStr.append("INSERT INTO tblUserGroups (Name, Descrip, UGID) VALUES (?, ?, ?)");
			connection = poolmgr.getConnection(m_strConnName);
			connection.setTransactionIsolation( java.sql.Connection.TRANSACTION_READ_COMMITTED );
			connection.setAutoCommit(false);
			SqlStatement statement = new SqlStatement();
			statement.setSql(sqlStr.toString());
			statement.setIdMode(strUgId);
			statement.setBinding(usergrp);
			vUGSQL.add(statement);
			// The value returned by the insert becomes the id used by both mapping rows below.
			strResults = String.valueOf(insertObjects(vUGSQL,connection,false));

			/////////////////////////
			//Now we need to do the associations
			////////////////////

			vUGSQL.clear();
			String strCollName=null;
			statement = new SqlStatement();
			HYAReposObjMapping objmapping = new HYAReposObjMapping();
			// Maps the new group to the calling id under the "Creator" property.
			objmapping.set(strResults,strID,strCreatorProp,strCollName);
			statement.setSql(objmapping.getInsertSql());
			statement.setIdMode("NO_ID");
			statement.setBinding(objmapping);
			vUGSQL.add(statement);
			insertObjects(vUGSQL,connection,false);

			if(strID != usergrp.getId()){
				vUGSQL.clear();
				statement = new SqlStatement();
				objmapping = new HYAReposObjMapping();
				// The second mapping uses the new id in both positions, under the "Update"
				// property.
				objmapping.set(strResults,strResults,strModifierPrp,strCollName);
  			statement.setSql(objmapping.getInsertSql());
				statement.setIdMode("NO_ID");
				statement.setBinding(objmapping);
				vUGSQL.add(statement);
				insertObjects(vUGSQL,connection,true);
			}

		}catch(HYAException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException JX){
				throw new HYAReposException(200,2,false,JX.getMessage());
			}
			String strMesg = e.getMessage();
			throw new HYAReposException(200,2,false,strMesg);
		}catch(HYAJDBCException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException JX){
				throw new HYAReposException(200,2,false,JX.getMessage());
			}
			String strMesg = e.getMessage();
			throw new HYAReposException(200,2,false,strMesg);
		}catch(Exception e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException JX){
				throw new HYAReposException(200,2,false,JX.getMessage());
			}
			String strMesg = e.getMessage();
			throw new HYAReposException(200,2,false,strMesg);
		}
		return strResults;
	}

	/**
	 * Requires ACCESS_READ on the group. Returns null when no group has this id; otherwise returns
	 * a HYASecUserGrp built from the loaded one.
	 */
	public HYASecUserGrp getUserGroup(String strID,String strUGID) throws RemoteException{
		Boolean blValue = Boolean.FALSE;
		HYASecUserGrp mssqlug=null;
		try{
			if (checkUserGroupPermission(strID,strUGID,ACCESS_READ)==false)
				throw new HYAReposException(200,2,false,res.getString("Cannot get UG"));
			mssqlug=loadUserGroup(strID,strUGID,true);
			if(mssqlug==null)
				return null;
		}catch(HYAException e){
			throw new HYAReposException(200,2,false,e.getMessage());
		}catch(HYAJDBCException e){
			throw new HYAReposException(200,2,false,e.getMessage());
		}catch(Exception e){
			throw new HYAReposException(200,2,false,e.getMessage());
		}
		return new HYASecUserGrp(mssqlug);
	}

		/**
		 * Returns null when the query finds no row. Object links are loaded only when strID is not
		 * null.
		 */
		protected HYASecUserGrp loadUserGroup(String strID,String strUGID,boolean links) throws RemoteException{
		HYASecMSSQLUserGrp usergrp = new HYASecMSSQLUserGrp();
		String strQuery=null;

		try{
			strQuery=(new StringBuffer("SELECT ug.UGID,ug.Name,ug.Descrip FROM tblUserGroups ug WHERE ug.UGID = "))
						.append(toSqlLiteral(strUGID)).toString();
	    if (query(strQuery,(SqlBinding)usergrp)) {
	      if (strID != null) loadObjLinks(strID,strUGID,usergrp.getObjLinks());
	      return usergrp;
	    }
		}catch(Exception e){throw new HYAReposException(200,2,false,e.getMessage());}
		return null;
	}


	/**
	 * Requires OP_UPDATE on the group's own id. Name and Descrip are bound from the group, and the
	 * UGID is written into the SQL as a quoted literal.
	 */
	public Boolean saveUserGroup(String strID,HYASecUserGrp ug) throws RemoteException{

	String strCollName=null;
	Boolean blValue = Boolean.FALSE;
	Vector vSQLStatements = null;
	SqlStatement statement = null;

  vSQLStatements = new Vector();
  statement = new SqlStatement();
	HYASecMSSQLUserGrp usergrp = new HYASecMSSQLUserGrp();
	usergrp.copyFrom(ug);

		try{

	    //write out an ug
			///////////////////////
			// If we are modifieing
			// the ug we better be assessory
			// to modify the UG.
			//////////////////////

			blValue = checkUserGroupPermission(strID,usergrp.getId(),OP_UPDATE);

			if(blValue == false)
				throw new HYAReposException(200,2,false, res.getString("Cannot update UG"));


			StringBuffer sqlStr = new StringBuffer();
			sqlStr.append("UPDATE tblUserGroups SET Name = ?, Descrip = ? WHERE UGID = ");
			sqlStr.append(toSqlLiteral(usergrp.getId()));
			statement.setSql(sqlStr.toString());
			statement.setBinding(usergrp);
			vSQLStatements.add(statement);

			///////////////////
			//Perform the DB update
			//////////////////
			if(executeBatch(vSQLStatements)>0)
				blValue = Boolean.TRUE;

		}catch(HYAException e){
			throw new HYAReposException(200,2,false,e.getMessage());
		}catch(HYAJDBCException e){
			throw new HYAReposException(200,2,false,e.getMessage());
		}catch(Exception e){
			throw new HYAReposException(200,2,false,e.getMessage());
		}
		return blValue;
	}

	/**
	 * Requires DELETE_PRIV on the group. It then removes the group with its memberships, role
	 * assignments and object links in both directions.
	 */
	public Boolean isRoleAssigned(String strID,String strUGID) throws RemoteException{

  	 Connection connection = null;
  	 Boolean blValue = Boolean.FALSE;
		 Object obj = null;
		 Vector vUGSQL = new Vector();
		 SqlStatement statement=null;

		 try{
  		// check for delete group priv on user group workspace
			if (checkUserGroupPermission(strID,strUGID,DELETE_PRIV)==false)
				throw new HYAReposException(200,2,false,res.getString("Cannot delete UG"));


			 connection = poolmgr.getConnection(m_strConnName);
			 connection.setTransactionIsolation( java.sql.Connection.TRANSACTION_READ_COMMITTED );
			 connection.setAutoCommit(false);

			 statement = new SqlStatement();
			 // Rows that refer to the group are deleted before the group row, and tblObjects goes
			 // last. Every statement runs on the same connection with auto-commit off.
			 statement.setSql(("DELETE FROM tblUsersInUserGroupMap WHERE UGID = ")+toSqlLiteral(strUGID));
  		 vUGSQL.add(statement);

			 statement = new SqlStatement();
			 statement.setSql(("DELETE FROM tblUserGroups WHERE UGID = ")+toSqlLiteral(strUGID));
  		 vUGSQL.add(statement);

			 statement = new SqlStatement();
			 statement.setSql(("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = ")+toSqlLiteral(strUGID));
  		 vUGSQL.add(statement);

			 statement = new SqlStatement();
			 statement.setSql(("DELETE FROM tblObjLinks WHERE AssignedToID = ")+toSqlLiteral(strUGID));
  		 vUGSQL.add(statement);

			 statement = new SqlStatement();
			 statement.setSql(("DELETE FROM tblObjLinks WHERE ObjID = ")+toSqlLiteral(strUGID));
  		 vUGSQL.add(statement);

       statement = new SqlStatement();
       // This must run after both tblObjLinks deletes, so that link properties left unreferenced
       // by them are removed too. The LPID > 0 filter also keeps NULL out of the subquery, since
       // one NULL in a NOT IN list makes it match nothing.
       statement.setSql("DELETE FROM tblObjLinkProps WHERE LPID NOT IN(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
       vUGSQL.add(statement);

			 statement = new SqlStatement();
			 statement.setSql(("DELETE FROM tblObjects WHERE ObjID = ")+toSqlLiteral(strUGID));
  		 vUGSQL.add(statement);

       return new Boolean(executeStatements(vUGSQL,connection,true));
		 }catch(SQLException e){
			 try{
			   poolmgr.releaseConnection(m_strConnName,connection);
			 }catch(HYAJDBCException E){
				 throw new HYAReposException(200,2,false,E.getMessage());
			 }
			 throw new HYAReposException(200,2,false,e.getMessage());
		 }catch(HYAException e){
			 try{
			   poolmgr.releaseConnection(m_strConnName,connection);
			 }catch(HYAJDBCException E){
				 throw new HYAReposException(200,2,false,E.getMessage());
			 }
		   throw new HYAReposException(200,2,false,e.getMessage());
		 }catch(HYAJDBCException e){
			 try{
			   poolmgr.releaseConnection(m_strConnName,connection);
			 }catch(HYAJDBCException E){
				 throw new HYAReposException(200,2,false,E.getMessage());
			 }
		   throw new HYAReposException(200,2,false,e.getMessage());
		 }catch(Exception e){
			 try{
			   poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException E){
				 throw new HYAReposException(200,2,false,E.getMessage());
			 }
		   throw new HYAReposException(200,2,false,e.getMessage());
		 }
	}


	// checks whether a role with the given name already exists
	public Boolean enableAccount(String strID,String strRole) throws RemoteException{
		Connection connection = null;
		Statement stmt = null;
		ResultSet rset = null;
  	Boolean blCheck = Boolean.FALSE;
		Boolean blValue = Boolean.FALSE;


		try{
			if (checkRolePermission(strID,"0",FIVE)==false)
				throw new HYAReposException(200,2,false,res.getString("Cannot check rolename existance"));
			Boolean blAddPriv = Boolean.FALSE;
			RE reQuote = new RE("'");
			String strSafe = reQuote.subst(strRole,"''",RE.REPLACE_ALL);
			// Case-insensitive as well: "Admin" matches an existing "ADMIN".
			StringBuffer selectStr = new StringBuffer("SELECT r.Name FROM tblRoles r WHERE UPPER(r.Name) = UPPER('");
		  selectStr.append(strSafe);
		  selectStr.append("')");

		  connection=poolmgr.getConnection(m_strConnName);
			stmt = connection.createStatement();
		  rset = stmt.executeQuery(selectStr.toString());
			while (rset.next()) {
	 			blAddPriv = Boolean.TRUE;
			}

			stmt.close();
			rset.close();
			poolmgr.releaseConnection(m_strConnName,connection);
			return blAddPriv;
		}catch(HYAJDBCException J){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException JX){
				throw new HYAReposException(200,2,false,JX.getMessage());
			}
			String strMesg = J.getMessage();
			throw new HYAReposException(200,2,false,strMesg);
		}catch(SQLException S){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException JX){
				throw new HYAReposException(200,2,false,JX.getMessage());
			}
			String strMesg = S.getMessage();
			throw new HYAReposException(200,2,false,strMesg);
		}catch (Exception e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException JX){
				throw new HYAReposException(200,2,false,JX.getMessage());
			}
			String strMesg = e.getMessage();
			throw new HYAReposException(200,2,false,strMesg);
		}
	}


  	/**
  	 * Requires ACCESS_ADD, then inserts the role name in AUTO_ID mode. It returns the
  	 * insertObjects result as a string.
  	 */
  	public String getRoleId(String strID,HYASecRole role) throws RemoteException{


		String strMesg=null;
		int iID = 0;
 		Connection connection = null;
		String strResults =null;
		Vector vRoleSQL = new Vector();
		SqlStatement statement = new SqlStatement();
		Boolean blValue = Boolean.FALSE;
		HYASecMSSQLRole rolebean = new HYASecMSSQLRole();
		rolebean.copyFrom(role);

		try{
			if (checkRolePermission(strID,"0",ACCESS_ADD)==false)
				throw new HYAReposException(200,2,false,res.getString("Cannot Add Role"));
	    //write out a role
			statement.setSql("INSERT INTO tblRoles ( Name ) VALUES ( ? )");
			statement.setIdMode("AUTO_ID");
			statement.setBinding(rolebean);
			vRoleSQL.add(statement);
			strResults = String.valueOf(insertObjects(vRoleSQL,connection,true));

		}catch(HYAException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException JX){
				throw new HYAReposException(200,2,false,JX.getMessage());
			}
			strMesg = e.getMessage();
			throw new HYAReposException(200,2,false,strMesg);
		}catch(HYAJDBCException e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException JX){
				throw new HYAReposException(200,2,false,JX.getMessage());
			}
			strMesg = e.getMessage();
			throw new HYAReposException(200,2,false,strMesg);
		}catch(Exception e){
			try{
			  poolmgr.releaseConnection(m_strConnName,connection);
			}catch(HYAJDBCException JX){
				throw new HYAReposException(200,2,false,JX.getMessage());
			}
			strMesg = e.getMessage();
			throw new HYAReposException(200,2,false,strMesg);
		}
		return strResults;
	}
    
    /**
     * Returns null when no row matches roleid. A failed permission check is thrown inside the try,
     * so it reaches the caller rewrapped with the same code.
     */
    public HYASecRole getRole(String flg, String roleid) throws RemoteException
    {
        SqlStatement stmt = null;
        Connection conn = null;
        Boolean canaccess = Boolean.FALSE;
        HYASecMSSQLRole role = new HYASecMSSQLRole();

        try {
            if (!checkRolePermission(flg, roleid, ACCESS_READ)) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot get role"));
            }
            // numericId throws on a null or non-numeric roleid, before any SQL is built.
            String querystr = "SELECT r.RID,r.Name FROM tblRoles r WHERE r.RID = " + numericId(roleid);
            if (!query(querystr, role)) {
                return null;
            }
        } catch (HYAException ex) {
            throw new HYAReposException(200, 2, false, ex.getMessage());
        } catch (HYAJDBCException ex) {
            throw new HYAReposException(200, 2, false, ex.getMessage());
        } catch (Exception e) {
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        return (HYASecRole) role.clone();
    }

    /**
     * Returns TRUE only when the update reports more than zero rows.
     */
    public Boolean saveRole(String flg, HYASecRole hyslrole) throws RemoteException
    {
        Connection conn = null;
        Boolean canaccess = Boolean.FALSE;
        Vector sqlvec = new Vector();
        SqlStatement sqlstmt = new SqlStatement();
        HYASecMSSQLRole role = new HYASecMSSQLRole();

        role.copyFrom(hyslrole);

        try {
            // The permission is checked on the id after copyFrom, not on hyslrole itself.
            canaccess = checkRolePermission(flg, role.getId(), OP_UPDATE);
            if (!canaccess) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot update Role"));
            }

            // Only Name is bound from the role. The RID is spliced in as a parsed number.
            sqlstmt.setSql("UPDATE tblRoles SET Name = ? WHERE RID = " + numericId(String.valueOf(role.getId())));
            sqlstmt.setBinding(role);
            sqlvec.add(sqlstmt);

            // From here on res means the row count, not the ResourceCatalog field.
            int res = executeBatch(sqlvec);
            if (res > 0) {
                canaccess = Boolean.TRUE;
            }
        } catch (HYAException ex) {
            throw new HYAReposException(200, 2, false, ex.getMessage());
        } catch (HYAJDBCException ex) {
            throw new HYAReposException(200, 2, false, ex.getMessage());
        } catch (Exception e) {
            throw new HYAReposException(200, 2, false, e.getMessage());
        }

        return canaccess;
    }

    /**
     * Deletes the role and its mapping rows, and returns whether executeStatements reported
     * success.
     */
    public Boolean hasObjectLink(String flg, String roleid) throws RemoteException
    {
        Connection conn = null;
        Boolean canaccess = Boolean.FALSE;
        SqlStatement sqlstmt = null;
        Vector sqlvec = new Vector();
        SqlStatement sqlstmt1 = null;
        boolean deleted = false;

        try {
            if (!checkRolePermission(flg, roleid, DELETE_PRIV)) {
                throw new HYAReposException(200, 2, false, res.getString("Cannot delete role"));
            }
            // Parsed once, so all three deletes use the same canonical id.
            String rid = numericId(roleid);
            conn = poolmgr.getConnection(m_strConnName);

            //set transaction isolation level
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            // With auto-commit off, the three deletes are not each committed on their own.
            conn.setAutoCommit(false);

            sqlstmt = new SqlStatement();
            // Mapping rows go before the tblRoles row, so no mapping is left pointing at a removed
            // RID.
            String querystr = "DELETE FROM tblUserAndGroupHasRoleMap WHERE RID = " + rid;
            sqlstmt.setSql(querystr);
            sqlvec.add(sqlstmt);

            sqlstmt1 = new SqlStatement();
            querystr = "DELETE FROM tblPermsInRolesMap WHERE RID = " + rid;
            sqlstmt1.setSql(querystr);
            sqlvec.add(sqlstmt1);

            sqlstmt1 = new SqlStatement();
            querystr = "DELETE FROM tblRoles WHERE RID = " + rid;
            sqlstmt1.setSql(querystr);
            sqlvec.add(sqlstmt1);

            deleted = executeStatements(sqlvec, conn, true);

            canaccess = new Boolean(deleted);
            return canaccess;
        } catch (SQLException sqlex) {
            // Each catch releases the connection before rethrowing. If the release itself fails,
            // its message replaces the original one.
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200, 2, false, ex.getMessage());
            }
            throw new HYAReposException(200, 2, false, sqlex.getMessage());
        } catch (HYAException ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException ex1) {
                throw new HYAReposException(200, 2, false, ex1.getMessage());
            }
            throw new HYAReposException(200, 2, false, ex.getMessage());
        } catch (HYAJDBCException ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException ex1) {
                throw new HYAReposException(200, 2, false, ex1.getMessage());
            }
            throw new HYAReposException(200, 2, false, ex.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(200, 2, false, ex.getMessage());
            }
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
    }

    /**
     * A null argument returns FALSE without touching the database. Enabling needs at least one CSS
     * provider, or it throws HYAReposException code 100.
     */
    public Boolean setExternalAuthEnabled(Boolean enable) throws RemoteException
    {
        Connection conn = null;
        Statement stmt = null;

        try {
            if (enable == null) {
                return Boolean.FALSE;
            }
            // Disables every external (AuthTypeID 3) server. Both branches run it.
            String sql = "update tblAuthSrvr set Enabled = 0 WHERE AuthTypeID=3";
            if (enable.booleanValue()) {

                //	get provider list
                List pl = getCssProvider(true).getProviderNames();

                if (pl == null || pl.isEmpty()) {
                    throw new HYAReposException(100, 2, false, res.getString("CssNoProviders"));
                }

                LinkedList authList = loadAuthSrvrs();
                if (authList == null) {
                    authList = new LinkedList();
                }

                //	ids of the external servers that stay enabled
                Hashtable selUpdAuths = new Hashtable();
                List keeper = null;
                List found = null;

                boolean recordFound = false;
                boolean anproviderFound = false;

                // Create a list of authservers which need to be created.
                List registerInfo = new LinkedList();
                HYASecAuthSrvr newAuth = null;

                // loops through the providers which were discovered to exist
                for (Iterator it = pl.iterator(); it.hasNext();) {
                    recordFound = false;
                    String provName = (String) it.next();

                    // collect the external servers stored for this provider or for "Any External Provider"
                    for (Iterator it1 = authList.iterator(); it1.hasNext();) {
                        HYASecAuthSrvr srvr = (HYASecAuthSrvr) it1.next();
                        if (srvr.getAuthType() != 3) {
                            continue;
                        }

                        // Names compare case-insensitively, so a provider "LDAP" matches a stored
                        // "ldap".
                        if (provName.compareToIgnoreCase(srvr.getName()) == 0 ||
                                "Any External Provider".compareToIgnoreCase(srvr.getName()) == 0) {
                            Integer id = new Integer(srvr.getId());
                            selUpdAuths.put(id, id);
                            if (provName.compareToIgnoreCase(srvr.getName()) == 0) {
                                recordFound = true;
                            }
                            if ("Any External Provider".compareToIgnoreCase(srvr.getName()) == 0) {
                                anproviderFound = true;
                            }
                        }

                    }	//	authSrvr loop
                    // recordFound is reset for each provider. Only providers with no stored row of
                    // their own get a new entry.
                    if (recordFound == false) {
                        //	shouldn't be identical to "Any External Provider"
                        if ("Any External Provider".compareToIgnoreCase(provName) != 0) {
                            newAuth = null;
                            newAuth = (HYASecAuthSrvr) new HYASecMSSQLAuthSrvr();
                            newAuth.setDefault(false);
                            newAuth.setEnabled(true);
                            newAuth.setName(provName);
                            newAuth.setAuthType(3);
                            registerInfo.add(newAuth);
                            newAuth = null;
                        }
                    }
                }	//provider loop

                // Create an "Any External Provider" entry if none is stored yet
                if (anproviderFound == false) {
                    newAuth = null;
                    newAuth = (HYASecAuthSrvr) new HYASecMSSQLAuthSrvr();
                    newAuth.setDefault(false);
                    newAuth.setEnabled(true);
                    newAuth.setName("Any External Provider");
                    newAuth.setAuthType(3);
                    registerInfo.add(newAuth);
                    newAuth = null;
                }

                // disable all external servers first
                conn = poolmgr.getConnection(m_strConnName);
                stmt = conn.createStatement();
                // Everything is disabled before the selected ids are re-enabled, so servers of
                // vanished providers end up disabled.
                stmt.executeUpdate(sql);
                stmt.close();

                // update for enabled those servers that we need.
                if (selUpdAuths.isEmpty() == false) {

                    // Builds a comma list, e.g. ids 5 and 9 give "IN (5, 9)". Hashtable order
                    // varies, which IN does not care about.
                    StringBuffer ids = new StringBuffer();
                    boolean first = true;
                    for (Iterator it = selUpdAuths.values().iterator(); it.hasNext();) {
                        Integer id = (Integer) it.next();
                        if (first == true) {
                            first = false;
                        } else {
                            ids.append(", ");
                        }
                        ids.append(id.intValue());
                    }
                    String idStr = ids.toString();

                    String statement = "update tblAuthSrvr set Enabled = 1 WHERE AuthTypeID=3 AND AuthSrvrID IN (" + idStr + ")";

                    stmt = conn.createStatement();
                    stmt.executeUpdate(statement);
                }

                conn.commit();
                // The connection is released before the purge and the registrations, which do
                // their own statement work.
                poolmgr.releaseConnection(m_strConnName, conn);

                //	remove disabled external servers that no group refers to
                purgeExternalAuthSrvrs(true);

                //	Register any of the providers below
                for (Iterator it = registerInfo.iterator(); it.hasNext();) {
                    registerAuthServer(null, (HYASecMSSQLAuthSrvr) it.next());
                }
            } else {
                // the purge needs to delete all the external records in this case.
                purgeExternalAuthSrvrs(false);

                // disable the remaining external servers
                conn = poolmgr.getConnection(m_strConnName);
                stmt = conn.createStatement();
                stmt.executeUpdate(sql);
                stmt.close();
                poolmgr.releaseConnection(m_strConnName, conn);
            }
        } catch (HYAJDBCException ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException dex) {
                throw new HYAReposException(100, 2, false, dex.getMessage(), dex);
            }
            throw new HYAReposException(100, 2, false, ex.getMessage(), ex);
        } catch (HYASecException ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException dex) {
                throw new HYAReposException(100, 2, false, dex.getMessage(), dex);
            }
            throw ex;
        } catch (HYAReposException re) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(100, 2, false, ex.getMessage(), ex);
            }
            throw re;
        } catch (SQLException ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException dex) {
                throw new HYAReposException(100, 2, false, dex.getMessage(), dex);
            }
            throw new HYAReposException(100, 2, false, ex.getMessage(), ex);
        } catch (Throwable t) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (HYAJDBCException ex) {
                throw new HYAReposException(100, 2, false, ex.getMessage(), ex);
            }

            throw new HYAReposException(100, 2, false, t.getMessage(), t);
        }

        return Boolean.TRUE;
    }

    /**
     * Returns null for a null or non-external server.
     */
    public List findExternalGroups(HYASecAuthSrvr srvr, String groupPrefix) throws RemoteException
    {
        List res = null;

        try {
            if (srvr == null || srvr.getAuthType() != 3) {
                return null;
            }
            //	the "Any External Provider" entry is passed on without a provider name
            String provName = srvr.getName();
            // This match is exact and case-sensitive. A null name makes compareTo throw, which
            // surfaces as HYAReposException.
            if ("Any External Provider".compareTo(provName) == 0) {
                provName = null;
            }

            res = getCssProvider(false).findGroups(provName, groupPrefix);
        } catch (Throwable t) {
            throw new HYAReposException(100, 2, false, t.getMessage(), t);

        }
        return res;
    }

    public List listProviderGroups(HYASecAuthSrvr srvr) throws RemoteException
    {
        List res = null;
        try {
            if (srvr == null || srvr.getAuthType() != 3) {
                return null;
            }

            // Unlike findExternalGroups, the stored name is passed as is, even for the catch-all
            // entry.
            res = getCssProvider(false).listGroups(srvr.getName());
        } catch (Throwable t) {
            throw new HYAReposException(100, 2, false, t.getMessage(), t);
        }
        return res;
    }

    public List getExternalGroups() throws RemoteException
    {
        LinkedList res = new LinkedList();
        try {
            queryInto("Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups", new HYASecMSSQLExternUserGroupMap(), res);
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
        return res;
    }

    public HYASecExternUserGroupMap getExternalGroupByIdent(String ident) throws RemoteException
    {
        HYASecExternUserGroupMap res = null;

        try {
            // A null ident returns null rather than querying.
            if (ident == null) {
                return null;
            }

            HYASecMSSQLExternUserGroupMap uig = new HYASecMSSQLExternUserGroupMap();

            // quotes are doubled so the ident stays inside the string literal
            if (!query("Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups where Ident = '" + ident.replace("'", "''") + "'", uig)) {
                return null;
            }

            res = new HYASecExternUserGroupMap(uig);
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
        return res;
    }

    /**
     * Returns the generated id as a string, or null when the insert reports no id. extmap gets the
     * id only on success.
     */
    public String addExternalGroup(String flg, HYASecExternUserGroupMap extmap) throws RemoteException
    {
        try {
            HYASecMSSQLExternUserGroupMap egm = new HYASecMSSQLExternUserGroupMap();
            egm.copyFrom(extmap);

            // The duplicate check runs first. Its ENTRY_EXISTS error is caught below, so it
            // reaches the caller as code 200.
            if (getExternalGroupByIdent(egm.getIdent()) != null) {
                throw new HYAReposException(100, 2, false, res.getString("ENTRY_EXISTS"));
            }

            Connection conn = null;
            Vector sqlvec = new Vector();
            SqlStatement sqlstmt = new SqlStatement();
            SqlBinding rowid = null;

            sqlstmt.setSql("insert into tblExternalGroups (Name, Ident, AuthSrvrID, UGIDInternMap) values (?,?,?,?)");
            // AUTO_ID makes insertObjects return the generated key, used as the new id.
            sqlstmt.setKeyMode("AUTO_ID");
            sqlstmt.setBinding(egm);

            sqlvec.add(sqlstmt);

            int res = insertObjects(sqlvec, conn, true);
            if (res <= 0)
                return null;
            
            extmap.setId(String.valueOf(res));
            return String.valueOf(res);
                
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
    }

    /**
     * Returns TRUE only when at least one row was updated. The id is parsed, so a non-numeric id
     * throws.
     */
    public Boolean updateExternalGroup(String flg, HYASecExternUserGroupMap extmap) throws RemoteException
    {
        try {
            HYASecMSSQLExternUserGroupMap egm = new HYASecMSSQLExternUserGroupMap();
            egm.copyFrom(extmap);

            Vector sqlvec = new Vector();
            SqlStatement sqlstmt = new SqlStatement();

            Connection conn = null;
            Boolean canaccess = Boolean.FALSE;

            sqlstmt.setSql("update tblExternalGroups set Name = ?, Ident = ?, AuthSrvrID = ?, UGIDInternMap = ? " +
                    " where UGID = " + numericId(String.valueOf(egm.getId())));
            sqlstmt.setBinding(egm);
            sqlvec.add(sqlstmt);

            int res = executeBatch(sqlvec);
            if (res > 0) {
                canaccess = Boolean.TRUE;
            }
            return canaccess;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
    }

    public Boolean deleteExternalGroup(String flag, HYASecExternUserGroupMap extmap) throws RemoteException
    {
        try {
            HYASecMSSQLExternUserGroupMap egm = new HYASecMSSQLExternUserGroupMap();
            egm.copyFrom(extmap);

            Connection conn = null;
            Vector sqlvec = new Vector();
            SqlStatement sqlstmt = new SqlStatement();

            sqlstmt.setSql("delete from tblExternalGroups where UGID = " + numericId(String.valueOf(egm.getId())));
            sqlvec.add(sqlstmt);

            // The result is executeStatements' own success flag, not a row count.
            return new Boolean(executeStatements(sqlvec, conn, true));
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
    }

    /** Returns the stored authentication servers as plain
    HYASecAuthSrvr copies.*/
    public LinkedList listRoles(String flag) throws RemoteException
    {

        try {
            LinkedList res = loadAuthSrvrs();

            if (res == null || res.isEmpty()) {
                return res;
            }

            // externalise them
            Iterator it = res.iterator();
            HYASecAuthSrvr srvrExternal = null;
            HYASecMSSQLAuthSrvr srvrInternal = null;
            LinkedList newres = new LinkedList();

            while (it.hasNext()) {
                srvrInternal = (HYASecMSSQLAuthSrvr) it.next();

                srvrExternal = new HYASecAuthSrvr(srvrInternal);
                newres.add(srvrExternal);
            }

            return newres;
        } catch (HYAReposException e) {
            throw e;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
    }

    /** Loads all authentication server records.*/
    protected LinkedList loadAuthSrvrs() throws RemoteException
    {
        try {
            LinkedList resObjs = new LinkedList();
            queryInto("Select AuthSrvrID, AuthTypeID, Name, Props, UGID, Enabled, Deflt from tblAuthSrvr", new HYASecMSSQLAuthSrvr(), resObjs);
            return resObjs;
        } catch (HYAReposException re) {
            throw re;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
    }

    /**
     *  Inserts an authentication server record.
     */
    public Boolean registerAuthServer(String flag, HYASecAuthSrvr hyAuthSrvr) throws RemoteException
    {
        try {
            HYASecMSSQLAuthSrvr authSrvr = new HYASecMSSQLAuthSrvr();
            authSrvr.copyFrom(hyAuthSrvr);

            Connection conn = null;
            Vector sqlvec = new Vector();
            SqlStatement sqlstmt = new SqlStatement();

            sqlstmt.setSql("insert into tblAuthSrvr (AuthTypeID, Name, Props, UGID, Enabled, Deflt) values (?,?,?,?,?,?)");
            sqlstmt.setKeyMode("NO_ID");
            sqlstmt.setBinding(authSrvr);

            sqlvec.add(sqlstmt);

            insertObjects(sqlvec, conn, true);

            return Boolean.TRUE;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
    }

    /**
     *    Updates the stored authentication server record.
     */
    public Boolean unregisterAuthServer(String flag, HYASecAuthSrvr srv) throws RemoteException
    {
        try {
            return saveAuthSrvr(srv, true);
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
    }

    /**
     *    Save authentication server attributes.
     */
    protected Boolean saveAuthSrvr(HYASecAuthSrvr authority, boolean delDef) throws RemoteException
    {
        try {
            HYASecMSSQLAuthSrvr authSrvr = new HYASecMSSQLAuthSrvr();
            authSrvr.copyFrom(authority);

            // register the auth selected as default
            if (authSrvr.isDefault() && delDef) {
                clearDefaultsAndSet(authSrvr);
            }

            Vector sqlvec = new Vector();
            SqlStatement sqlstmt = new SqlStatement();
            Boolean canaccess = Boolean.FALSE;

            sqlstmt.setSql("update tblAuthSrvr set AuthTypeID = ?, Name = ?, Props = ?, UGID = ?, Enabled = ?, Deflt = ? " +
                    " where AuthSrvrID = " + Integer.toString(authSrvr.getId()));
            sqlstmt.setBinding(authSrvr);

            sqlvec.add(sqlstmt);

            int resInt = executeBatch(sqlvec);
            if (resInt > 0) {
                canaccess = Boolean.TRUE;
            }

            return canaccess;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
    }

    /**
     * purge the external authservers
     */
    protected void purgeExternalAuthSrvrs(boolean selectedOnly) throws RemoteException
    {
        try {
            Connection conn = null;
            Vector sqlvec = new Vector();
            SqlStatement sqlstmt = new SqlStatement();

            String querystr = "delete from tblAuthSrvr where AuthTypeID=3 AND ";
            String queryk = "Enabled!=1 AND ";
            // only disabled entries are removed when selectedOnly is set
            if (selectedOnly) {
                querystr += queryk;
            }

            // Under SQL NOT IN rules, a NULL AuthSrvrID in tblExternalGroups makes the condition
            // match no row, so nothing is deleted.
            querystr += "(AuthSrvrID NOT IN (SELECT DISTINCT ext.AuthSrvrID FROM tblExternalGroups ext) AND AuthSrvrID NOT IN (SELECT DISTINCT cre.AuthSrvrID FROM tblUserCredentials cre) )";
            sqlstmt.setSql(querystr);
            sqlvec.add(sqlstmt);

            executeStatements(sqlvec, conn, true);

        } catch (HYAReposException e) {
            throw e;
        } catch (Throwable t) {
            throw new HYAReposException(1, 2, false, t.getMessage(), t);
        }
    }

    /** Returns the given numeric record id in its canonical decimal form. */
    private static String numericId(String id)
    {
        return String.valueOf(Long.parseLong(id.trim()));
    }  

    private static String toIdLiteral(String id) throws HYAReposException
    {
        try
        {
            return String.valueOf(Long.parseLong(id == null ? null : id.trim()));
        }
        catch (NumberFormatException nfe)
        {
            throw new HYAReposException(200, 2, false, "Invalid id: " + id);
        }
    }

    private static String toIdList(String ids) throws HYAReposException
    {
        if (ids == null)
        {
            return toIdLiteral(ids);
        }
        String[] parts = ids.split(",");
        StringBuffer list = new StringBuffer();
        for (int i = 0; i < parts.length; i++)
        {
            if (i > 0)
            {
                list.append(",");
            }
            list.append(toIdLiteral(parts[i]));
        }
        return list.toString();
    }


    /**
     * Inserts an object link into the Repository.
     * @param strUserInfo
	 * @param iHYASecObjLink
     * @exception RemoteException
     * @return the id of the new link
     */
    public String addObjLink(String strUserInfo,  HYASecObjLink iHYASecObjLink) throws RemoteException{
        return insertObjLink(iHYASecObjLink, null,true);
    }  


    /**
     * Inserts an object link into the Repository.
     * @param iHYASecObjLink
     * @param i_con
     * @param commit
     * @exception RemoteException
     * @return the id of the new link
     */
    protected String insertObjLink(HYASecObjLink iHYASecObjLink, Connection i_con, boolean commit) throws RemoteException
    {
		Vector v_sql = new Vector();
		SqlStatement stmt = null;
        SqlStatement stmt2 = null;
        HYASecMSSQLObjLink cloneObjLink =  new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps cloneObjLinkProp = new HYASecMSSQLObjLinkProps();

		cloneObjLink.copyFrom(iHYASecObjLink);
		cloneObjLinkProp.copyFrom(iHYASecObjLink.getLinkProps());

        if((cloneObjLinkProp.getProp() != null) && (!cloneObjLinkProp.getProp().equals("")))
		{
			stmt2 = new SqlStatement();
			stmt2.setSql("INSERT INTO tblObjLinkProps (Prop) VALUES(?)");
			stmt2.setKeyColumn("AUTO_ID");
			stmt2.setBinding(cloneObjLinkProp);       
			v_sql.add(stmt2);
			String t_NewLPID = new Integer(insertObjects(v_sql, i_con,false)).toString();
			cloneObjLink.setLinkPropId(t_NewLPID);
		}
		v_sql.clear();

        stmt = new SqlStatement();
        stmt.setSql("INSERT INTO tblObjLinks (ObjID, AssignedToID, IPID, LPID) VALUES (?, ?, ?, ?)");
        stmt.setKeyColumn("AUTO_ID");
        stmt.setBinding(cloneObjLink);       
        v_sql.add(stmt);

        String s_ReturnGid = new Integer(insertObjects(v_sql,i_con,commit)).toString();
		return s_ReturnGid;
    }

    /**
     * Returns an object link corresponding to the given link id.
     * @param strUserInfo
     * @param strLID
     * @exception RemoteException
     * @return HYASecObjLink, or null if no link was found
     */
    public HYASecObjLink getObjectLink(String strUserInfo, String strLID) throws RemoteException
    {
		Boolean objLinkPermission = Boolean.FALSE;
        HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps objLinkProps = new HYASecMSSQLObjLinkProps();

        try
        {
			objLinkPermission = checkObjectLinkPermission(strUserInfo, strLID,ACCESS_READ);
	
			if(objLinkPermission)
			{
	
				// get the object access. 
				String select = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName," ; 
                select += " ug.Name AS UserGroupName FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID WHERE LID = ";
			    select += toIdLiteral(strLID);

                if (query(select, objLink))
                {
                    // from the security records get the pertanent info
					String strProps = objLink.getLinkPropId();
					if((strProps != null))
					{
						// get the prop information
						select = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = ";
						select += strProps;
                        query(select, objLinkProps);
						objLink.setLinkProps(objLinkProps);
					}
                }
                else
                {
                    return null;
                }
			}
			else
			{
				throw new HYAReposException(200, 2, false, res.getString("Cannot get Obj link Access"));
			}
        }
        catch (HYAException ae) 
        {
			String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch (HYAJDBCException se) 
        {
			String message = se.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch (Throwable e) 
        {
			String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message, e );
        } 
        finally 
        {
        }

		return((HYASecObjLink)objLink.clone());
    }

    /**
     * Returns the object link for an object and user.
	 * @param strObjectInstanceID
	 * @param strUserGID
     * @exception RemoteException
     * @return HYASecObjLink, or null if no link was found
     */
    protected HYASecObjLink getObjLinkByObjAndUser(String strObjectInstanceID, String strUserGID) throws RemoteException
    {
        HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps objLinkProps = new HYASecMSSQLObjLinkProps();

        try
        {
			String select = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID WHERE ObjID= "+ toIdLiteral(strObjectInstanceID) + " AND AssignedToID= " + toIdLiteral(strUserGID);
			boolean Ok = query(select, objLink);
			if(Ok) 
			{
				String strProps = objLink.getLinkPropId();
				if((strProps != null))
				{
					// get the prop information
					select = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = ";
					select += strProps;
					query(select, objLinkProps);               
					objLinkProps.setLinkPropId(strProps);
					objLink.setLinkProps(objLinkProps);
				}
			}
			else
			{
				return null;
			}
        }
        catch (Exception e)
        {
			String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message );
        } 
        finally 
        {
        }
		return((HYASecObjLink)objLink.clone());
    }

    /**
     * Returns the list of HYASecObjLinks of an object
     * @param strUserInfo
     * @param strObjectInstanceID
     * @exception RemoteException
     * @return LinkedList 
     */
    public LinkedList listObjectLinks(String strUserInfo, String strObjectInstanceID) throws RemoteException
    {
        HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
        LinkedList v_ObjSecRec = new LinkedList();

        boolean objLevelPermission = Boolean.FALSE;
			
        try
        { 
			
			// check to see if the user has permission to 
			// rETURN THE LIST OF THE ANALYZER OBJECTS
			objLevelPermission = checkObjectLinkPermission(strUserInfo, "0", FIVE);

			if(objLevelPermission)
			{
				String select = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID WHERE ol.ObjID = " + toIdLiteral(strObjectInstanceID);
				queryInto(select, objLink, v_ObjSecRec);	
			}
			else
			{
				throw new HYAReposException(200, 2, false, res.getString("Cannot get all Obj Links"));
			}
        }
        catch(HYAException ae) 
        { 
			String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch(HYAJDBCException se) 
        {
		    String message = se.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch(Exception e) 
        {
		    String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message );
        } 
        finally 
        {
        }
            return v_ObjSecRec;
    }


	/**
     * Loads the object links of an object for the given users and their groups into the list.
     * @param strUserGIDS
     * @param strInstanceID
     * @param secLevelList
     * @exception HYAReposException
     */
    protected void loadObjLinks(String strUserGIDS, String strInstanceID, LinkedList secLevelList)throws HYAReposException
    {    
        HYAReposMSSQLObjLink objLink = new HYAReposMSSQLObjLink();

		try
		{      
		// get the user and group information if needed
		String listOfUsers = getUserGroupIds(strUserGIDS);    

			if(listOfUsers == null)
			{
			listOfUsers = "0";
			}

		// get the object level information for the object or 
		// object_user_object rights 
		String select = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID WHERE (ol.ObjID = ";
		select += toIdLiteral(strInstanceID);
		select += " and AssignedToID in(";
		select += toIdList(listOfUsers);
		select += ",";
		select += toIdList(strUserGIDS);
		select += "))";
            queryInto(select, objLink, secLevelList);

        }
        catch(HYAException ae)
        {
			String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch(HYAJDBCException se)
        {
		String message = se.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch(Exception e)
        {
		    String message = e.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        finally
        {
        }
    }


    /**
     * Changes an existing object link given a link id.
     * @param strUserInfo
     * @param iHYASecObjLink
     * @exception RemoteException
     * @return Boolean.TRUE if any row was updated
     */
    public Boolean updateObjLink(String strUserInfo,  HYASecObjLink iHYASecObjLink) throws RemoteException
    {	

		Vector v_sql = new Vector();
		SqlStatement stmt = null;
		SqlStatement stmt2 = null;
        HYASecMSSQLObjLink cloneObjLink =  new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps cloneObjLinkProp = new HYASecMSSQLObjLinkProps();

		Boolean postOK = Boolean.FALSE;

		// copy the desired object link and its properties
		cloneObjLink.copyFrom(iHYASecObjLink);
		cloneObjLinkProp.copyFrom(iHYASecObjLink.getLinkProps());


        if((cloneObjLinkProp.getProp() != null) && (!cloneObjLinkProp.getProp().equals("")))
		{
			stmt2 = new SqlStatement(); 
			String select = "UPDATE tblObjLinkProps SET Prop = ? WHERE LPID = ";
			select += toIdLiteral(cloneObjLinkProp.getLinkPropId());
			stmt2.setSql(select);
			stmt2.setBinding(cloneObjLinkProp);       
			v_sql.add(stmt2);// update obj link prop    
		} 

        // update Obj Links
        stmt = new SqlStatement();
        String select = "UPDATE tblObjLinks SET ObjID = ?, AssignedToID = ?, IPID = ?, LPID = ? WHERE LID = ";
		select += toIdLiteral(iHYASecObjLink.getLinkId());

        stmt.setSql(select);
        stmt.setBinding(cloneObjLink);
        v_sql.add(stmt);

        
        // do the post using the vector of statements.
		if(executeBatch(v_sql) > 0)
		{
			postOK = Boolean.TRUE;
		}
		else
		{
			postOK = Boolean.FALSE;
		}

        return postOK;

    }

    /**
     * Removes the object links of an object assigned to a user, then the link properties no link uses any more
     * @param strUserInfo
     * @param blankParam the object id
     * @param strUserGID
     * @exception RemoteException
     * @return Boolean result of executing the delete statements
     */
    public Boolean deleteObjLinks(String strUserInfo, String blankParam, String strUserGID) throws RemoteException
    {
	Connection con = null;
        Vector v_sql = new Vector();
        SqlStatement stmt = new SqlStatement();		
     
        stmt.setSql("DELETE FROM tblObjLinks WHERE ObjID= " + toIdLiteral(blankParam) + " AND AssignedToID= " + toIdLiteral(strUserGID));
		v_sql.add(stmt);

		stmt = new SqlStatement();
		String select = "DELETE FROM tblObjLinkProps WHERE  LPID NOT IN(";
		select += "SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)";
		stmt.setSql(select);
		v_sql.add(stmt);
		    
        return new Boolean(executeStatements(v_sql, con,true));
    }



    /**
     * Returns the link property ids of the links assigned to a user or group
     * @param strUserGIDS
     * @return comma-separated list of LPIDs, or null if there are none
     */
	protected String getObjLinkPropIds(String strUserGIDS) throws RemoteException
	{
		Connection con = null;
        Statement stmt = null; 
        ResultSet rs = null;
		String strReturn = null;
		String retStringLPIDS = null;

		String select = "Select tblObjLinks.LID, tblObjLinkProps.LPID from tblObjLinks, tblObjLinkProps ";
		select += " WHERE (tblObjLinks.LPID = tblObjLinkProps.LPID) AND (tblObjLinks.AssignedToID =";
		select += toIdLiteral(strUserGIDS);
		select += ")";

		try 
		{
            con = poolmgr.getConnection(m_strConnName);
            stmt = con.createStatement();      
            rs = stmt.executeQuery(select);

			// collect the LPIDs as a comma-separated list
			while(rs.next()) 
			{
				retStringLPIDS = String.valueOf(rs.getInt("LPID"));

				if(strReturn != null)
				{
					strReturn += "," + retStringLPIDS;
				}
				else
				{
					strReturn = retStringLPIDS;
				}
			}
			stmt.close();
			rs.close();
            poolmgr.releaseConnection(m_strConnName, con);
		}
		catch(HYAJDBCException se) 
		{       
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(HYAJDBCException se1){
				throw new HYAReposException(200,2,false,se1.getMessage());
			}
				String message = se.getMessage();
			    throw new HYAReposException(200, 2, false, message );
		}  
		catch(Exception e) 
		{       
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(HYAJDBCException se){
				throw new HYAReposException(200,2,false,se.getMessage());
			}
				String message = e.getMessage();
			    throw new HYAReposException(200, 2, false, message );
		}     
		return strReturn;
	}


    /**
     * Inserts a new object link for a user
     * @param strUserInfo
     * @param strObjectInstanceID
	 * @param strUserGID
     * @param strLinkPropValue
     * @exception RemoteException
	 * @return the id of the new link
     */
    public String createObjectLink(String strUserInfo, String strObjectInstanceID, String strUserGID, String strLinkPropValue)
		throws RemoteException
	{

		Boolean objLinkPermission = Boolean.FALSE;
		Connection con = null;
		String strInsertReturnValue = null;

		String propType = m_ISecProps.getProperty("Update");
        HYASecMSSQLObjLink objLink =  new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps objLinkProps = new HYASecMSSQLObjLinkProps();

		try 
		{

			// determine if the user has update permission
			objLinkPermission = checkUserPermission(strUserInfo, strUserGID, OP_UPDATE);

			if(!objLinkPermission)
			{
				throw new HYAReposException(200, 2, false, res.getString("Cannot add DB to U"));
			}		

			// check the obj link add permission
			objLinkPermission = checkDatabasePermission(strUserInfo, "0", ACCESS_ADD);

			if(!objLinkPermission)
			{
				throw new HYAReposException(200, 2, false, res.getString("Cannot add DB to U"));
			}

			objLinkProps.setProp(strLinkPropValue);
			objLink.setPermission(propType);
			objLink.setObjId(strObjectInstanceID);
			objLink.setAssignedToId(strUserGID);
            objLink.setLinkProps(objLinkProps);

			strInsertReturnValue = addObjLink(strUserInfo, (HYASecObjLink)objLink.clone());
		}
        catch (HYAException ae) 
        {
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(HYAJDBCException se){
				throw new HYAReposException(200,2,false,se.getMessage());
			}

			String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch (HYAJDBCException se) 
        {
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(HYAJDBCException se0){
				throw new HYAReposException(200,2,false,se0.getMessage());
			}	

			String message = se.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch(Exception re) 
        {
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(HYAJDBCException se){
				throw new HYAReposException(200,2,false,se.getMessage());
			}   
		
			String message = re.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        finally
        {
        }
	return strInsertReturnValue;      
	}
       
    /**
     * Updates an existing object link
     * @param strUserInfo
     * @param strObjectInstanceID
     * @param strUserGID
     * @param strLinkPropType
     * @param strLinkPropValue
     * @exception RemoteException
	 * @return Boolean.TRUE on success
     */
    public Boolean updateObjectLink(String strUserInfo, String strObjectInstanceID, String strUserGID, String strLinkPropType, String strLinkPropValue)throws RemoteException
	{

		Boolean objLinkPermission = Boolean.FALSE;
		Connection con = null;
		Boolean returnValue = Boolean.FALSE;

        try
        {
			objLinkPermission = checkUserPermission(strUserInfo, strUserGID, OP_UPDATE);

			if(!objLinkPermission)
			{
				throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));
			}

			objLinkPermission = checkDatabasePermission(strUserInfo, strObjectInstanceID, OP_UPDATE);

			if(!objLinkPermission)
			{
				throw new HYAReposException(200, 2, false, res.getString("Cannot update DB for U"));
			}

			returnValue = objLinkPermission;
        

			// do get on the Link.
			HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
			objLink.copyFrom(getObjLinkByObjAndUser(strObjectInstanceID,strUserGID));

			if(strLinkPropType != null)
			{
				if (!strLinkPropType.equals("")) 
				{
					objLink.setPermission(strLinkPropType);
				}
			}

			if(strLinkPropValue != null)
			{
				if(!(strLinkPropValue.equals(""))) 
				{
					// set up the security properties
					HYASecMSSQLObjLinkProps objLinkProps = objLink.getMSSQLProps();
					objLinkProps.setProp(strLinkPropValue);
					objLink.setLinkProps(objLinkProps);
				}
			}
			
            updateObjLink(strUserInfo, (HYASecObjLink)objLink.clone());
        }
        catch (HYAException ae) 
        {

			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(HYAJDBCException se){
				throw new HYAReposException(200,2,false,se.getMessage());
			}
			String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch (HYAJDBCException se) 
        {

			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(HYAJDBCException se0){
				throw new HYAReposException(200,2,false,se0.getMessage());
			}			
		
			String message = se.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch(Exception re) 
        {

			try{
					poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(HYAJDBCException se){
				throw new HYAReposException(200,2,false,se.getMessage());
			}
			String message = re.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        finally
        {
        }	

	return returnValue;
	}
        
    /**
     * Removes an existing object link
     * @param strUserInfo
     * @param strUserGID
     * @param strObjectInstanceID
     * @exception RemoteException
	 * @return Boolean.TRUE on success
     */
    public Boolean removeObjectLink(String strUserInfo, String strUserGID, String strObjectInstanceID) throws RemoteException
	{
        
		Boolean objLinkPermission = Boolean.FALSE;
		Boolean returnValue = Boolean.FALSE;

        try 
        {
			objLinkPermission = checkUserPermission(strUserInfo, strUserGID, OP_UPDATE);

			if(!objLinkPermission)
			{
				throw new HYAReposException(200, 2, false, res.getString("Cannot delete DB for U"));
			}

			objLinkPermission = checkDatabasePermission(strUserInfo, strObjectInstanceID, DELETE_PRIV);

			if(!objLinkPermission)
			{
				throw new HYAReposException(200, 2, false, res.getString("Cannot delete DB for U"));
			}

			returnValue = objLinkPermission;

			deleteObjLinks(strUserInfo, strObjectInstanceID,strUserGID);
        }
        catch (HYAException ae) 
        {
			
			String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch (HYAJDBCException se) 
        {
			
			String message = se.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch(Exception re) 
        {
			String message = re.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        finally
        {
        }	

	return returnValue;
	}

    /**
     * Inserts a new object link for a user group
     * @param strUserInfo
     * @param strObjectInstanceID
     * @param strUserGID
     * @param strLinkPropValue
     * @exception RemoteException
     * @return String indicating the key of the new object link
     */
    public String getObjectLinkKey(String strUserInfo, String strObjectInstanceID, String strUserGID, String strLinkPropValue)
		throws RemoteException
	{

		Boolean objLinkPermission = Boolean.FALSE;
		Connection con = null;
		String strReturnStringValue = null;
		String propType = m_ISecProps.getProperty("Update");
        HYASecMSSQLObjLink objLink =  new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps objLinkProps = new HYASecMSSQLObjLinkProps();

		try
		{
		// determine if the user has update permission on the group
		objLinkPermission = checkUserGroupPermission(strUserInfo, strUserGID, OP_UPDATE);
		if(!objLinkPermission)
		{
			throw new HYAReposException(200, 2, false, res.getString("Cannot update UG"));
		}
		

		// check the obj link add permission
		objLinkPermission = checkDatabasePermission(strUserInfo, "0", ACCESS_ADD);

		if(!objLinkPermission)
		{
			throw new HYAReposException(200, 2, false, res.getString("Cannot add DB"));
		}

		objLinkProps.setProp(strLinkPropValue);
		objLink.setPermission(propType);
		objLink.setObjId(strObjectInstanceID);
		objLink.setAssignedToId(strUserGID);
        objLink.setLinkProps(objLinkProps);

        strReturnStringValue = addObjLink(strUserInfo, (HYASecObjLink)objLink.clone());
        }
		catch (HYAException ae) 
        {
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(HYAJDBCException se){
				throw new HYAReposException(200,2,false,se.getMessage());
			}
			String message = ae.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch (HYAJDBCException se) 
        {
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(HYAJDBCException se0){
				throw new HYAReposException(200,2,false,se0.getMessage());
			}

			String message = se.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        catch(Exception re) 
        {
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(HYAJDBCException se){
				throw new HYAReposException(200,2,false,se.getMessage());
			}			
			String message = re.getMessage();
            throw new HYAReposException(200, 2, false, message );
        }
        finally
        {
        }

	return strReturnStringValue;      
	}
    // permission levels passed to the user, group and database permission checks
    protected static final Integer PERM_ADD;
    protected static final Integer PERM_READ;
    protected static final Integer PERM_UPDATE;
    protected static final Integer PERM_DELETE;
    protected static final Integer PERM_LIST_ALL;

    /**
     * Needs update permission on the new user and on the original link's database. Loads the link
     * for that database and user, optionally swaps its group and role, and saves a clone.
     */
    public Boolean checkObjectLinkAccess(String strUserAlias, String strOriginalLinkID, String strNewUsrID, String strNewUgID, String strNewRoleID) throws RemoteException {
        Connection con = null;
        Boolean retVal = Boolean.FALSE;
        try {
            if (!this.checkUserPermission(strUserAlias, strNewUsrID, PERM_UPDATE).booleanValue()) {
                throw new HYAReposException(200, 2, false, this.res.a("Cannot update DB for U"));
            }
            retVal = this.checkDatabasePermission(strUserAlias, strOriginalLinkID, PERM_UPDATE);
            if (!retVal.booleanValue()) {
                throw new HYAReposException(200, 2, false, this.res.a("Cannot update DB for U"));
            }
            HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
            objLink.a(this.getObjLinkByObjAndUser(strOriginalLinkID, strNewUsrID));
            // A null or empty group or role ID leaves the loaded value unchanged.
            if (strNewUgID != null && !strNewUgID.equals("")) {
                objLink.g(strNewUgID);
            }
            if (strNewRoleID != null && !strNewRoleID.equals("")) {
                HYASecMSSQLObjLinkProps objLinkProps = objLink.d();
                objLinkProps.b(strNewRoleID);
                objLink.a(objLinkProps);
            }
            this.updateObjLink(strUserAlias, (HYASecObjLink)objLink.clone());
        }
        catch (HYAException e1) {
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (HYAJDBCException e) {
                throw new HYAReposException(200, 2, false, e.getMessage());
            }
            String msg = e1.getMessage();
            throw new HYAReposException(200, 2, false, msg);
        }
        catch (HYAJDBCException e1) {
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (HYAJDBCException e) {
                throw new HYAReposException(200, 2, false, e.getMessage());
            }
            String msg = e1.getMessage();
            throw new HYAReposException(200, 2, false, msg);
        }
        catch (Exception e1) {
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (HYAJDBCException e) {
                throw new HYAReposException(200, 2, false, e.getMessage());
            }
            String errMsg = e1.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        return retVal;
    }

    /**
     * Needs update permission on the user and delete permission on the object, then removes that
     * user's links to objID. Returns TRUE whenever it returns normally.
     */
    public Boolean revokeAccess(String strUserAlias, String strUsrID, String objID) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        try {
            if (!this.checkUserPermission(strUserAlias, strUsrID, PERM_UPDATE).booleanValue()) {
                throw new HYAReposException(200, 2, false, this.res.a("Cannot delete DB for UG"));
            }
            retVal = this.checkDatabasePermission(strUserAlias, objID, PERM_DELETE);
            if (!retVal.booleanValue()) {
                throw new HYAReposException(200, 2, false, this.res.a("Cannot delete DB for UG"));
            }
            this.deleteObjLinks(strUserAlias, objID, strUsrID);
        }
        catch (HYAException e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        catch (HYAJDBCException e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        catch (Exception e2) {
            String errMsg = e2.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        return retVal;
    }

    /**
     * Needs update permission on the group and add permission on the user, then inserts the
     * user-to-group mapping. The returned value is the permission result, so it is TRUE whenever
     * no exception is thrown.
     */
    public Boolean lockAccount(String strUserAlias, String strUGID, String strUsrID) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        try {
            if (!this.checkUserGroupPermission(strUserAlias, strUGID, PERM_UPDATE).booleanValue()) {
                throw new HYAReposException(200, 2, false, this.res.a("UG Cannot add U to UG"));
            }
            retVal = this.checkUserPermission(strUserAlias, strUsrID, PERM_ADD);
            if (!retVal.booleanValue()) {
                throw new HYAReposException(200, 2, false, this.res.a("U Cannot add U to UG"));
            }
            this.insertUserGroupMapping(strUGID, strUsrID);
        }
        catch (Exception e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        return retVal;
    }

    protected Boolean insertUserGroupMapping(String strUGID, String strUsrID) throws RemoteException {
        String strUpdate = null;
        Boolean retVal = Boolean.FALSE;
        try {
            // Values follow the column list, so the user ID comes first and the group ID second.
            strUpdate = new StringBuffer().append("INSERT INTO tblUsersInUserGroupMap (USRID, UGID) VALUES (").append(this.toIdLiteral(strUsrID)).append(",").append(this.toIdLiteral(strUGID)).append(")").toString();
            int nRowsUpdated = this.executeUpdateStatement(strUpdate);
            if (nRowsUpdated > 0) {
                retVal = Boolean.TRUE;
            }
        }
        catch (Exception e0) {
            String errMsg = e0.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        return retVal;
    }

    /**
     * Only the group's update permission is checked. retVal is already TRUE after the check, so
     * zero deleted rows still return TRUE.
     */
    public Boolean unlockAccount(String strUserAlias, String ugID, String usrID) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String strDelete = null;
        try {
            retVal = this.checkUserGroupPermission(strUserAlias, ugID, PERM_UPDATE);
            if (!retVal.booleanValue()) {
                throw new HYAReposException(200, 2, false, this.res.a("Cannot delete U for UG"));
            }
            strDelete = new StringBuffer().append("DELETE FROM tblUsersInUserGroupMap ").append("WHERE UGID = ").append(this.toIdLiteral(ugID)).append(" AND USRID = ").append(this.toIdLiteral(usrID)).toString();
            int rowsDeleted = this.executeUpdateStatement(strDelete);
            if (rowsDeleted > 0) {
                retVal = Boolean.TRUE;
            }
        }
        catch (HYAException e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        catch (HYAJDBCException e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        catch (Exception e2) {
            String errMsg = e2.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        return retVal;
    }

    public LinkedList listAuthServers(String strUserAlias) throws RemoteException {
        HYASecMSSQLUser queryBase = new HYASecMSSQLUser();
        Boolean retVal = Boolean.FALSE;
        LinkedList<HYASecUser> vResults = new LinkedList<HYASecUser>();
        String strQuery = null;
        try {
            // The list-all check targets user ID "0" rather than a specific user.
            retVal = this.checkUserPermission(strUserAlias, "0", PERM_LIST_ALL);
            if (!retVal.booleanValue()) {
                throw new HYAReposException(200, 2, false, this.res.a("Cannot get all U"));
            }
            // Inner join: users without a credentials row are left out, and a user with several
            // credentials appears once per credential.
            strQuery = new StringBuffer().append("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ").append(",u.PwdChange ").append(",u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name ").append("\"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a WHERE ").append("(c.AuthSrvrID = a.AuthSrvrID) AND u.USRID = c.USRID").toString();
            this.queryInto(strQuery, queryBase, vResults);
        }
        catch (HYAException e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg, e);
        }
        catch (HYAJDBCException e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg, e);
        }
        catch (Throwable t) {
            String errMsg = t.getMessage();
            throw new HYAReposException(200, 2, false, errMsg, t);
        }
        return vResults;
    }

    /**
     * Requires update permission on changer's user ID, then changes the password in the store used
     * by newUser's auth server. Returns TRUE without changing anything when no auth server
     * matches, or when its type is not 1, 2 or 3.
     */
    public Boolean transferOwnership(String strUserAlias, String strLoginID, String strPwd, HYASecUser newUser, HYASecUser changer) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        HYASecAuthSrvr authSrvr = new HYASecAuthSrvr();
        HYASecAuthSrvr orig = new HYASecMSSQLAuthSrvr();
        try {
            retVal = this.checkUserPermission(strUserAlias, changer.t(), PERM_UPDATE);
            if (!retVal.booleanValue()) {
                throw new HYAReposException(200, 2, false, "Failed to Grant Access to Update Password For User");
            }
            boolean found = false;
            // Stops at the first auth server whose f() matches newUser's.
            Iterator it = this.loadAuthSrvrs().iterator();
            while (it.hasNext() && !found) {
                orig = (HYASecMSSQLAuthSrvr)it.next();
                if (orig.f() != newUser.j().f()) continue;
                found = true;
            }
            // the password is changed where the user's auth server keeps it
            if (found && orig != null) {
                if (orig.j() == 2) {
                    retVal = this.changePasswordInOlap(strUserAlias, strLoginID, strPwd, newUser, changer, orig);
                } else if (orig.j() == 1) {
                    retVal = this.changePasswordInDb(strUserAlias, strLoginID, strPwd, newUser, changer);
                } else if (orig.j() == 3) {
                    throw new HYAReposException(1, 1, false, this.res.a("M_STR_NO_PWD_CHANGE_CSS"));
                }
            }
        }
        catch (Exception e) {
            String errMsg = e.getMessage();
            // Passed through as-is so callers keep the OLAP error code and classification.
            if (e instanceof HYASecEssException) {
                throw (HYASecEssException)e;
            }
            throw new HYAReposException(200, 2, false, errMsg);
        }
        return retVal;
    }

    /**
     * Checks the caller's current credentials, then writes the new encrypted password for the row
     * selected by changer.t().
     */
    protected Boolean changePasswordInDb(String strUserAlias, String strLoginID, String strPwd, HYASecUser newUser, HYASecUser changer) throws RemoteException {
        PreparedStatement stmt = null;
        Boolean retVal = Boolean.FALSE;
        Connection con = null;
        int nParam = 1;
        int rowsUpdated = 0;
        String currConnID = null;
        String strUpdate = null;
        HYASecUser toUpdate = new HYASecMSSQLUser();
        HYASecUser authed = new HYASecMSSQLUser();
        try {
            // strLoginID and strPwd are the current credentials. They are encrypted the same way
            // as the stored password before comparison.
            retVal = this.validateLogin(strUserAlias, PasswordCrypter.f(strLoginID, strPwd));
            if (!retVal.booleanValue()) {
                throw new HYAReposException(200, 2, false, "Unable to Authenticate User Via Analyzer Standard Security To Allow Password Change");
            }
            toUpdate.a(newUser);
            authed.a(changer);
            // The written values all come from changer: u()/o() give the password, l() sets
            // PwdChange and t() selects the row. newUser is only copied into toUpdate.
            String encryptedPwd = PasswordCrypter.f(authed.u(), authed.o());
            strUpdate = new StringBuffer().append("UPDATE tblUsers SET LoginPwd= ?, ").append("PwdChange = ?, LastPwdDate = ? WHERE USRID = ?").toString();
            con = this.poolmgr.a(this.m_strConnName);
            PreparedStatement stmt2 = con.prepareStatement(strUpdate);
            // nParam runs from 1 to 4 in placeholder order: LoginPwd, PwdChange, LastPwdDate,
            // USRID.
            stmt2.setString(nParam++, encryptedPwd);
            stmt2.setBoolean(nParam++, authed.l());
            Date myTime = new Date();
            myTime.setTime(System.currentTimeMillis());
            java.sql.Date pwdDate = new java.sql.Date(myTime.getTime());
            stmt2.setDate(nParam++, pwdDate);
            stmt2.setString(nParam++, authed.t());
            rowsUpdated = stmt2.executeUpdate();
            // The connection goes back to the pool before the row count is tested. TRUE only if at
            // least one row changed.
            stmt2.close();
            this.poolmgr.a(this.m_strConnName, con);
            if (rowsUpdated > 0) {
                retVal = Boolean.TRUE;
            }
        }
        catch (SQLException e0) {
            // con is still null if validation failed before a connection was taken.
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (HYAJDBCException e) {
                throw new HYAReposException(200, 2, false, e.getMessage());
            }
            String errMsg = e0.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        catch (HYAException e0) {
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (HYAJDBCException e) {
                throw new HYAReposException(200, 2, false, e.getMessage());
            }
            String errMsg = e0.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        catch (HYAJDBCException e0) {
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (HYAJDBCException e) {
                throw new HYAReposException(200, 2, false, e.getMessage());
            }
            String errMsg = e0.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        catch (Exception e1) {
            try {
                this.poolmgr.a(this.m_strConnName, con);
            }
            catch (HYAJDBCException e) {
                throw new HYAReposException(200, 2, false, e.getMessage());
            }
            String errMsg = e1.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        return retVal;
    }

    /**
     * Logs in to the OLAP admin server for authSrvr.g() and changes changer.u()'s password from
     * newUser.o() to changer.o().
     */
    protected Boolean changePasswordInOlap(String strUserAlias, String strLoginID, String strPwd, HYASecUser newUser, HYASecUser changer, HYASecAuthSrvr authSrvr) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        OlapUserManager adminManager = null;
        SubsetQueryContext adminSrvr = null;
        OlapSession objAdminSession = null;
        int nCode = 1;
        String strOlapAdminErrMsg = null;
        String olapCurrPwd = null;
        String olapNewPwd = null;
        try {
            olapCurrPwd = newUser.o();
            olapNewPwd = changer.o();
            adminSrvr = new OlapAdminServer();
            adminSrvr.a(this.getClsObjXML());
            ServerSettings settings = new ServerSettings(this.m_objCache);
            // The extra connection settings are copied onto the admin server only when
            // settings.j() is set.
            if (settings.j()) {
                ((SubsetEditor)adminSrvr).d(true);
                ((SubsetEditor)adminSrvr).e(settings.g());
                ((SubsetEditor)adminSrvr).d(settings.p());
                ((SubsetEditor)adminSrvr).g(settings.l());
                ((SubsetEditor)adminSrvr).j(settings.i());
                ((SubsetEditor)adminSrvr).h(settings.r());
                ((SubsetEditor)adminSrvr).c(settings.a());
                ((SubsetEditor)adminSrvr).b(settings.h());
                ((SubsetEditor)adminSrvr).k(settings.c());
                ((SubsetEditor)adminSrvr).f(settings.b());
                ((SubsetEditor)adminSrvr).a(settings.m());
            }
            objAdminSession = adminSrvr.i(authSrvr.g());
            adminManager = (OlapUserManager)objAdminSession.a();
            nCode = adminManager.b(changer.u(), olapCurrPwd, olapNewPwd);
            // A result of 0 means success. Other codes are classified. Class 100 throws with the
            // user looked up by newUser.u(), class 200 throws without it, and any other class
            // returns FALSE.
            if (nCode == 0) {
                retVal = Boolean.TRUE;
            } else {
                // On this path the exception carries code 0 and an empty message. The catch path
                // below carries the HYAOLAPException's code and message.
                int nReportedCode = 0;
                int nReportedType = 0;
                int nCodeType = this.classifyErrorCode(nCode);
                if (nCodeType == 100) {
                    HYASecUser objUser = this.getUser(newUser.u(), newUser.u());
                    throw new HYASecEssException(200, 2, false, nReportedCode, nCodeType, objUser, "");
                }
                if (nCodeType == 200) {
                    throw new HYASecEssException(200, 2, false, nReportedCode, nCodeType, "");
                }
            }
        }
        catch (HYASecEssException e3) {
            throw e3;
        }
        catch (Exception ex) {
            strOlapAdminErrMsg = ex.getMessage();
            if (ex instanceof HYAOLAPException) {
                int nReportedCode = 0;
                int nReportedType = 0;
                // objAdminSession is null if the failure came before the session was opened.
                nCode = this.olapErrorCode((HYAOLAPException)ex, (OlapContext)objAdminSession);
                int nCodeType = this.classifyErrorCode(nCode);
                if (nCodeType == 100) {
                    HYASecUser objUser = this.getUser(newUser.u(), newUser.u());
                    throw new HYASecEssException(200, 2, false, nCode, nCodeType, objUser, strOlapAdminErrMsg);
                }
                if (nCodeType == 200) {
                    throw new HYASecEssException(200, 2, false, nCode, nCodeType, strOlapAdminErrMsg);
                }
                throw new HYAReposException(200, 2, false, strOlapAdminErrMsg);
            }
            throw new HYAReposException(200, 2, false, strOlapAdminErrMsg);
        }
        return retVal;
    }

    public LinkedList listUsersInGroup(String strUserAlias, String strUGID) throws RemoteException {
        LinkedList vResults = new LinkedList();
        try {
            vResults = this.queryGroupUsers(strUserAlias, strUGID, false);
        }
        catch (Exception e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        return vResults;
    }

    /**
     * ignorePerms true skips the read check. Only the public wrapper passes false.
     */
    protected LinkedList queryGroupUsers(String strUserAlias, String strUGID, boolean ignorePerms) throws RemoteException {
        HYASecMSSQLUser queryBase = new HYASecMSSQLUser();
        Boolean retVal = Boolean.FALSE;
        LinkedList<HYASecUser> vResults = new LinkedList<HYASecUser>();
        String strQuery = null;
        try {
            if (!ignorePerms) {
                retVal = this.checkUserGroupPermission(strUserAlias, strUGID, PERM_READ);
                if (!retVal.booleanValue()) {
                    throw new HYAReposException(200, 2, false, this.res.a("Cannot get UG"));
                }
            }
            // The closing parenthesis before AND separates the tokens, so no space is needed
            // there. The group ID is the only value spliced in, and it goes through toIdLiteral.
            strQuery = new StringBuffer().append("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ").append(",u.PwdChange ").append(",u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name ").append("\"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblUserGroups ug").append(", tblUsersInUserGroupMap ugum, tblAuthSrvr a WHERE ").append("(c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID)").append("AND (ug.UGID = ugum.UGID) AND (u.USRID = ugum.USRID) AND ug.UGID= ").append(this.toIdLiteral(strUGID)).toString();
            this.queryInto(strQuery, queryBase, vResults);
        }
        catch (HYAException e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg, e);
        }
        catch (HYAJDBCException e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg, e);
        }
        catch (Throwable t) {
            String errMsg = t.getMessage();
            throw new HYAReposException(200, 2, false, errMsg, t);
        }
        return vResults;
    }

    public LinkedList listUserRoles(String strUserAlias, String strUsrID) throws RemoteException {
        HYASecMSSQLRole queryBase = new HYASecMSSQLRole();
        Boolean retVal = Boolean.FALSE;
        LinkedList vResults = new LinkedList();
        String strQuery = null;
        try {
            retVal = this.checkUserPermission(strUserAlias, strUsrID, PERM_READ);
            if (!retVal.booleanValue()) {
                throw new HYAReposException(200, 2, false, this.res.a("Cannot get Role for U"));
            }
            // Covers only roles mapped directly to the user's own object ID. Roles held through
            // groups come from listGroupRoles.
            strQuery = new StringBuffer().append("SELECT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, ").append("tblRoles r WHERE (ugrm.RID = r.RID) AND ugrm.ObjID = ").append(this.toIdLiteral(strUsrID)).toString();
            this.queryInto(strQuery, queryBase, vResults);
        }
        catch (HYAException e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        catch (HYAJDBCException e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        catch (Exception e2) {
            String errMsg = e2.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        return vResults;
    }

    public LinkedList listGroupRoles(String strUserAlias, String strUsrID) throws RemoteException {
        HYASecMSSQLRole queryBase = new HYASecMSSQLRole();
        Boolean retVal = Boolean.FALSE;
        LinkedList vResults = new LinkedList();
        String strQuery = null;
        try {
            retVal = this.checkUserPermission(strUserAlias, strUsrID, PERM_READ);
            if (!retVal.booleanValue()) {
                throw new HYAReposException(200, 2, false, "Failed to Grant Access to Get Roles For User ");
            }
            // Roles granted to any group the user belongs to. The outer uug table has no join
            // condition, so every row repeats once per mapping row. DISTINCT collapses those
            // repeats, and also lists a role once when it comes through two groups.
            strQuery = new StringBuffer().append("SELECT DISTINCT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, ").append("tblUsersInUserGroupMap uug, ").append("tblRoles r, tblObjects o ").append("WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID=o.ObjID) ").append("AND o.ObjID in (SELECT DISTINCT o.ObjID ").append("FROM tblObjects o, tblUserGroups ug , tblUsersInUserGroupMap uiug ").append("WHERE o.ObjID = ug.UGID AND uiug.USRID = ").append(this.toIdLiteral(strUsrID)).append(" AND uiug.UGID=ug.UGID)").toString();
            this.queryInto(strQuery, queryBase, vResults);
        }
        catch (HYAException e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        catch (HYAJDBCException e) {
            String errMsg = e.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        catch (Exception e2) {
            String errMsg = e2.getMessage();
            throw new HYAReposException(200, 2, false, errMsg);
        }
        return vResults;
    }

    static {
        // Permission levels in order: add 1, read 2, update 3, delete 4, list all 5.
        PERM_ADD = new Integer(1);
        PERM_READ = new Integer(2);
        PERM_UPDATE = new Integer(3);
        PERM_DELETE = new Integer(4);
        PERM_LIST_ALL = new Integer(5);
    }

    /**
     * Maps roleId onto the object userRoleId in tblUserAndGroupHasRoleMap. The caller needs update
     * rights on userRoleId and add rights on roles, the latter checked against ID "0" rather than
     * roleId. Both checks run before any SQL, so a denial leaves the table untouched.
     */
    public Boolean grantRole(String userId, String userRoleId, String roleId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        StringBuffer sql = null;

        try {
            //check Update priv. in the user&groupobj 
            boolean permission = checkUserPermission(userId, userRoleId, OP_UPDATE);
            // A denial thrown here is caught by this method's own catch blocks and rethrown with
            // the same message, so the caller still sees the text looked up in res.
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("U Cannot all role to U"));


            //check Add priv. in the rolesobj 
            permission = checkRolePermission(userId, "0", ACCESS_ADD);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot add Role to U"));


            //Insert role to the user
            sql = new StringBuffer();
            sql.append("INSERT " + "INTO " + "tblUserAndGroupHasRoleMap " + "(ObjID, RID) " + "VALUES ");
	    // Both IDs go through sqlId, so only a decimal number is spliced into the statement. A
	    // null or non-numeric ID fails there and ends as HYAReposException before anything is
	    // executed.
	    sql.append("(" + sqlId(userRoleId) + "," + sqlId(roleId) + ")");

            // permission is already true at this point, so the method returns TRUE whenever the
            // insert runs without an exception, even if count is 0.
            int count = executeUpdateStatement(sql.toString());
            if (count > 0)
                permission = true;

            return permission;
        }
        //Transform unexpected exception to HYAReposException
        catch (com.brinera.analyzer.utils.exception.HYAException aex) {
            // Only the message of the caught exception is carried over. The codes 200, 2 and false
            // are the same for every failure in this class, so callers cannot tell a denial from a
            // database error by code.
            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                            200,
                                                                                            2,
                                                                                            false,
                                                                                            m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                            200,
                                                                                            2,
                                                                                            false,
                                                                                            m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                            200,
                                                                                            2,
                                                                                            false,
                                                                                            m);
        }
    }

    /**
     * Removes the mapping of roleId from the object userRoleId. The caller needs update rights on
     * userRoleId and delete rights on roleId itself, whereas grantRole checks add rights against
     * ID "0".
     */
    public Boolean revokeRole(String userId, String userRoleId, String roleId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        StringBuffer sql = null;

        try {
            //check Update priv. in the user&groupobj 
            boolean permission = checkUserPermission(userId, userRoleId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot delete Role from U"));


            //check Delete priv. in the roles obj 
            permission = checkRolePermission(userId, roleId, DELETE_PRIV);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot delete Role"));


            //Delete role from user
            sql = new StringBuffer();
	    sql.append("DELETE " + "FROM " + "tblUserAndGroupHasRoleMap " + "WHERE ");
	    // ObjID and RID must both match, so only this one pairing is removed; other roles of the
	    // object and other holders of the role stay. The trailing space keeps the ID apart from
	    // the AND that follows.
	    sql.append("ObjID = " + sqlId(userRoleId) + " ");
	    sql.append("AND RID = " + sqlId(roleId));

            // A count of 0 means no such mapping existed. The method still returns TRUE in that
            // case, since permission is already true.
            int count = executeUpdate3(sql.toString());
            if (count > 0)
                permission = true;

            return permission;
        }
        //Transform unexpected exception to HYAReposException
        catch (com.brinera.analyzer.utils.exception.HYAException aex) {
            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                            200,
                                                                                            2,
                                                                                            false,
                                                                                            m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                            200,
                                                                                            2,
                                                                                            false,
                                                                                            m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                            200,
                                                                                            2,
                                                                                            false,
                                                                                            m);
        }
    }

    // Links a report group to a user with the read access level
    public String getPolicyValue(String userId, String rptGrpId, String userGrpId, String credentials) throws java.rmi.RemoteException {
        // The caller needs update rights on the user object userGrpId and add rights on report
        // groups; the add check runs against ID "0", not rptGrpId.
        Boolean success = Boolean.FALSE;
        java.sql.Connection conn = null;
        String objId = null;
        // m_ISecProps must be set before this method runs. It is read before the try, so a failure
        // on this line is not turned into HYAReposException.
        String accessLevel = m_ISecProps.getProperty("Read");

        HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps objLinkProps = new HYASecMSSQLObjLinkProps();

        try {
            //check Update priv. in the user&groupobj 
            boolean permission = checkUserPermission(userId, userGrpId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot Add RptGrp to U"));


            //check Add priv. in the rpt obj 
            permission = checkReportGroupPermission(userId, "0", ACCESS_ADD);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot Add RptGrp to U"));

            // The connection is only taken after both checks pass, so a denial never borrows one
            // from the pool.
            conn = poolmgr.getConnection(m_strConnName);
            // Isolation is set before auto-commit is switched off so that it covers the whole
            // transaction. JDBC leaves a change of isolation in the middle of a transaction up to
            // the driver.
            conn.setTransactionIsolation(java.sql.Connection.TRANSACTION_READ_COMMITTED);
            // With auto-commit off, the statements insertObjLink runs on this connection stay
            // uncommitted until a commit is issued on it.
            conn.setAutoCommit(false);

            // Populate the instance vars of HYASecMSSQLObjLink and HYASecMSSQLObjLinkProps
            objLinkProps.setCredentials(credentials);
            objLink.setAccessLevel(accessLevel);
            objLink.setObjId(rptGrpId);
            // The link's user field holds userGrpId, the object receiving access, not userId, the
            // caller whose rights were checked.
            objLink.setUserId(userGrpId);
            objLink.setProps(objLinkProps);
            objId = insertObjLink(
                        (com.brinera.analyzer.security.common.HYASecObjLink)objLink.clone(), conn, true);

            return objId;
        }
        //Transform unexpected exception to HYAReposException
        catch (com.brinera.analyzer.utils.exception.HYAException aex) {
            // conn is still null here when the failure came before getConnection, a denial for
            // example; that null is passed to releaseConnection as is.
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
                // If releasing fails, this exception replaces the original one, and the caller
                // sees the release message instead of aex's.
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcexRelease) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcexRelease.getMessage());
            }

            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (Exception ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
    }

    /**
     * Changes the existing link between report group rptGroupId and userGrpId. The caller needs
     * update rights on both the user object userGrpId and the report group rptGroupId.
     */
    public Boolean setPolicyValue(String userId, String rptGroupId, String userGrpId, String accessLevel, String credentials) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        java.sql.Connection conn = null;

        try {
            //check Update priv. in the user&groupobj 
            boolean permission = checkUserPermission(userId, userGrpId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot Update RptGrp to U"));

            //check Update priv. in the rpt obj 
            permission = checkReportGroupPermission(userId, rptGroupId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot Update RptGrp to U"));

            HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();

            // The stored link is loaded first, so any field not supplied below keeps its stored
            // value.
            objLink.copyFrom(getObjLinkByObjAndUser(rptGroupId, userGrpId));

            // check whether accessLevel and credentials are null or empty
            if (null != accessLevel && !accessLevel.equals(""))
                objLink.setAccessLevel(accessLevel);

            // As with accessLevel above, a null or empty credentials value keeps the stored one,
            // so neither field can be set to empty through this method.
            if (null != credentials && !credentials.equals("")) {
                HYASecMSSQLObjLinkProps objlinkPropsHold = objLink.getProps();

                objlinkPropsHold.setCredentials(credentials);
                objLink.setProps(objlinkPropsHold);
            }

            updateObjLink(userId, (com.brinera.analyzer.security.common.HYASecObjLink)objLink.clone()); 

            // Only TRUE is ever returned; a denial or failure arrives as HYAReposException,
            // never as FALSE.
            return permission;
        }
        //Transform unexpected exception to HYAReposException
        catch (com.brinera.analyzer.utils.exception.HYAException aex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = aex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcexRelease) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcexRelease.getMessage());
            }
            String m = jdbcex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (Exception ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = ex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
    }

    /**
     * Deletes the report-group links between rptGrpId and userGrpId through deleteObjLinks. The
     * caller needs update rights on the user object userGrpId and delete rights on rptGrpId.
     */
    public Boolean hasPermission(String userId, String rptGrpId, String userGrpId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;

        try {
            //check Update priv. in the user&groupobj 
            boolean permission = checkUserPermission(userId, userGrpId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot delete RptGrp from U"));


            //check Delete priv. in the rpt obj 
            permission = checkReportGroupPermission(userId, rptGrpId, DELETE_PRIV);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot delete RptGrp from U"));

            deleteObjLinks(userId, rptGrpId, userGrpId);
            success = permission;
            
            // success is TRUE here, because both checks passed; any failure leaves through the
            // catch blocks instead, so FALSE is never returned.
            return success;
        }
        //Transform unexpected exception to HYAReposException
        catch (com.brinera.analyzer.utils.exception.HYAException aex) {
            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
    }

    /**
     * Lists the user groups that the user userGrpId belongs to. The caller needs read rights on
     * that user object, and userGrpId is spliced in only after sqlId.
     */
    public java.util.LinkedList searchUsers(String userId, String userGrpId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        java.util.LinkedList list = new java.util.LinkedList();
        HYASecMSSQLUserGrp usrGrp =
        new HYASecMSSQLUserGrp();
        StringBuffer sql = null;

        try {
            //check Read priv. in the user obj 
            boolean permission = checkUserPermission(userId, userGrpId, ACCESS_READ);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("U Cannot get UG for U"));


            //Select the user groups the user is member of
            queryInto(new StringBuffer().append(
            "select ug.UGID, ug.Name, ug.Descrip ")
                    .append("from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u ")
                    .append("where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) ")
                    .append("AND u.USRID = ").append(sqlId(userGrpId)).toString(), usrGrp, list);

            // The returned list is the one created at the start of this call, so it is never null
            // and is not shared between calls.
            return list;
        }
        //Transform unexpected exception to HYAReposException
        catch (com.brinera.analyzer.utils.exception.HYAException aex) {
            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
    }

     /**
     * Returns the user group IDs that the specified user is member of.
     * @parm String userId User ID.
     * @return String Comma delimited String that holds the user group IDs the
     *         specified user is member of.
     */

    protected String getUserGroupIds(String userId) throws java.rmi.RemoteException {
        String retStr = null;
        String tmpStr = null;
        StringBuffer sql = null;
        java.sql.PreparedStatement stmt = null;
        java.sql.Connection conn = null;
        java.sql.ResultSet rs = null;

        try {
            // Unlike the other queries in this class, the user ID is bound as a parameter, so it
            // is passed as given, without sqlId's parsing.
            sql = new StringBuffer();
            sql.append("select  ug.UGID "
                            + "from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u " +
            "where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID=");
            sql.append("?");

            conn = poolmgr.getConnection(m_strConnName);
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, userId);
            rs = stmt.executeQuery();

            while (rs.next()) {
                tmpStr = String.valueOf(rs.getInt("UGID"));
                // IDs are joined in row order. Example: rows with UGID 3, 7 and 12 give "3,7,12",
                // and a single row 5 gives "5". With no rows retStr stays null, so callers get
                // null, not an empty string.
                if (null != retStr) {
                    retStr = new StringBuffer().append(retStr).append(",").append(tmpStr).toString();
                }
                else {
                    retStr = tmpStr;
                }
            } //end of var. result while loop

            //Clean up
            stmt.close();
            // Under JDBC, closing the statement also closed this result set, so this call has no
            // further effect.
            rs.close();
            // On success the connection is returned here; the catch blocks below return it on the
            // failure paths.
            poolmgr.releaseConnection(m_strConnName, conn); 

        }
        catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
            // conn is null here if getConnection itself failed, and that null is passed on as is.
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcexRelease) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcexRelease.getMessage());
            }

            String m = jdbcex.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (Exception ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = ex.getMessage();
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }

        return retStr;
    }

    /**
     * Returns every user group, because the query has no filter. The check uses code FIVE on user
     * groups against ID "0", not against any particular group.
     */
    public java.util.LinkedList listPolicies(String userId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        java.util.LinkedList list = new java.util.LinkedList();
        HYASecMSSQLUserGrp usrGrp =
        new HYASecMSSQLUserGrp();
        StringBuffer sql = null;

        try {
            //check priv. in the user group obj 
            boolean permission = checkUserGroupPermission(userId, "0", FIVE);

            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot Get all UG"));


            sql = new StringBuffer();
            // SELECT * hands queryInto whatever columns tblUserGroups has, whereas searchUsers
            // names UGID, Name and Descrip.
            sql.append("SELECT * FROM tblUserGroups");

            queryInto(sql.toString(),usrGrp,list);

            return list;
        }
        //Transform unexpected exception to HYAReposException
        catch (com.brinera.analyzer.utils.exception.HYAException aex) {
            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
    }

    /**
     * Lists RID and Name of the roles mapped to userGrpId, after checking code FIVE on that user
     * group. ObjID in tblUserAndGroupHasRoleMap holds user IDs in grantRole and revokeRole, and
     * user group IDs here and in changePassword.
     */
    public java.util.LinkedList listSessions(String userId, String userGrpId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        java.util.LinkedList list = new java.util.LinkedList();
        HYASecMSSQLRole role =
        new HYASecMSSQLRole();
        StringBuffer sql = null;

        try {
            //check priv. in the user group obj 
            boolean permission = checkUserGroupPermission(userId, userGrpId, FIVE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("UG cannot get Roles for UG"));


            sql = new StringBuffer();

            sql.append("SELECT r.RID, r.Name ")
                    .append("FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r ")
                    .append("WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID = ")
                    .append(sqlId(userGrpId)).append(")");

            queryInto(sql.toString(), role, list);

            return list;
        }
        //Transform unexpected exception to HYAReposException
        catch (com.brinera.analyzer.utils.exception.HYAException aex) {
            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
    }

    /**
     * Removes roleId from the user group userGroupId with the same DELETE as revokeRole. The first
     * check runs through checkUserGroupPermission instead of checkUserPermission, and the caller
     * also needs delete rights on roleId. Returns TRUE even when no mapping was removed.
     */
    public Boolean changePassword(String userId, String userGroupId, String roleId) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        StringBuffer sql = null;

        try {
            //check Update priv. in the user group obj 
            boolean permission = checkUserGroupPermission(userId, userGroupId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("UG Cannot detele Role from UG"));

            //check Delete priv. in the roles obj 
            permission = checkRolePermission(userId, roleId, DELETE_PRIV);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot delete role from UG"));

            sql = new StringBuffer();
	    sql.append("DELETE FROM tblUserAndGroupHasRoleMap WHERE ");
	    sql.append("ObjID = ");
	    // The trailing space keeps the ObjID value apart from the AND appended next.
	    sql.append(sqlId(userGroupId) + " ");
	    sql.append("AND RID = ");
	    sql.append(sqlId(roleId));

            // A count of 0 means no mapping existed; permission is already true, so the result is
            // still TRUE.
            int count = executeUpdate3(sql.toString());
            if (count > 0)
                permission = true;

            return permission;
        }

        //Transform unexpected exception to HYAReposException
        catch (com.brinera.analyzer.utils.exception.HYAException aex) {
            String m = aex.getMessage(); 
           throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
            String m = jdbcex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (Exception ex) {
            String m = ex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
    }

    // Links a report group to a user group with the read access level
    public String generatePassword(String userId, String rptGrpId, String userGrpId, String credentials) throws java.rmi.RemoteException {
        // Same steps as getPolicyValue, except that the first check is read rights, not update
        // rights, on the user group userGrpId.
        Boolean success = Boolean.FALSE;
        java.sql.Connection conn = null;
        String objId = null;
        // As in getPolicyValue, the "Read" property is read before the try, so m_ISecProps must
        // already be set.
        String accessLevel = m_ISecProps.getProperty("Read");

        HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps objLinkProps = new HYASecMSSQLObjLinkProps();

        try {
            //check Read priv. in the user&groupobj 
            boolean permission = checkUserGroupPermission(userId, userGrpId, ACCESS_READ);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot add RptGrp to UG"));


            //check Add priv. in the rpt obj 
            permission = checkReportGroupPermission(userId, "0", ACCESS_ADD);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot add RptGrp to UG"));

            // The connection is only taken once both checks pass; isolation is set before
            // auto-commit is switched off, as in getPolicyValue.
            conn = poolmgr.getConnection(m_strConnName);
            conn.setTransactionIsolation(java.sql.Connection.TRANSACTION_READ_COMMITTED);
            conn.setAutoCommit(false);

            // Populate the instance vars of HYASecMSSQLObjLink and HYASecMSSQLObjLinkProps
            objLinkProps.setCredentials(credentials);
            objLink.setAccessLevel(accessLevel);
            objLink.setObjId(rptGrpId);
            objLink.setUserId(userGrpId);
            objLink.setProps(objLinkProps);
            objId = insertObjLink(
                        (com.brinera.analyzer.security.common.HYASecObjLink)objLink.clone(), conn, true);

            return objId;
        }
        //Transform unexpected exception to HYAReposException
        catch (com.brinera.analyzer.utils.exception.HYAException aex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = aex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcexRelease) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcexRelease.getMessage());
            }

            String m = jdbcex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
        catch (Exception ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = ex.getMessage(); throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                                                200,
                                                                                                2,
                                                                                                false,
                                                                                                m);
        }
    }

    /**
     * Same steps as setPolicyValue, except that the first check runs through
     * checkUserGroupPermission on userGrpId. A null or empty accessLevel or credentials keeps the
     * stored value.
     */
    public Boolean verifyCredentials(String userId, String rptGroupId, String userGrpId, String accessLevel, String credentials) throws java.rmi.RemoteException {
        Boolean success = Boolean.FALSE;
        java.sql.Connection conn = null;

        try {
            //check Update priv. in the user&groupobj 
            boolean permission = checkUserGroupPermission(userId, userGrpId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot update RptGrp to U"));


            //check Update priv. in the rpt obj 
            permission = checkReportGroupPermission(userId, rptGroupId, OP_UPDATE);
            if (!permission)
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                        200,
                                                        2,
                                                        false,
                                                        res.getString("Cannot update RptGrp to U"));

            // Populate the instance vars of HYASecMSSQLObjLink and HYASecMSSQLObjLinkProps
            HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();

            objLink.copyFrom(getObjLinkByObjAndUser(rptGroupId, userGrpId));

            // check whether accessLevel and credentials are null or empty
            if (null != accessLevel && !accessLevel.equals(""))
                objLink.setAccessLevel(accessLevel);

            if (null != credentials && !credentials.equals("")) {
                HYASecMSSQLObjLinkProps objlinkPropsHold = objLink.getProps();

                objlinkPropsHold.setCredentials(credentials);
                objLink.setProps(objlinkPropsHold);
            }

            updateObjLink(userId, (com.brinera.analyzer.security.common.HYASecObjLink)objLink.clone());
            // Only TRUE is ever returned; a denial or failure arrives as HYAReposException.
            return permission;
        }
        //Transform unexpected exception to HYAReposException
        catch (com.brinera.analyzer.utils.exception.HYAException aex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = aex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcexRelease) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcexRelease.getMessage());
            }

            String m = jdbcex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
        catch (Exception ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn); 
            }
            catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException jdbcex) {
                throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                            200,
                            2,
                            false,
                            jdbcex.getMessage());
            }

            String m = ex.getMessage(); 
            throw new com.brinera.analyzer.utils.exception.repository.HYAReposException(
                                                                            200,
                                                                            2,
                                                                            false,
                                                                            m);
        }
    }

    // Renders a numeric object ID as an SQL literal
    private static String sqlId(String id) {
        // Examples: " 42 " gives "42", "007" gives "7" and "-3" stays "-3". Empty, blank or
        // non-numeric text and values outside the long range throw NumberFormatException, and null
        // throws NullPointerException; the callers' catch blocks turn either into
        // HYAReposException. Because the result is re-rendered from a long, the text spliced
        // into SQL is only digits with an optional leading minus sign.
        return String.valueOf(Long.parseLong(id.trim()));
    }

    /**
     * Parses a numeric repository identifier for use in a statement.
     */
    private static long parseIdent(String ident) {
        // A null id fails the same way as a malformed one, so callers need only one handler.
        if (ident == null) {
            throw new NumberFormatException("null");
        }

        // Trimming lets " 42 " parse as 42. An empty, non-numeric or out-of-range value throws
        // NumberFormatException, which the callers' handlers turn into a HYAReposException
        // before any statement runs. Only the parsed number, never the raw text, is placed into
        // SQL.
        return Long.parseLong(ident.trim());
    }

    /**
     * Removes a report group from a user group.  All permission checks will be
     * applied.
     */
    public Boolean resetPassword(
        String sessionIdentifier, String reportGroupIdent, 
        String userGroupIdent)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;

        // The user group needs OP_UPDATE and the report group DELETE_PRIV. Both are checked before
        // deleteObjLinks runs, so a denial changes nothing.
        try {
            // Check for permission to operate on the ObjectInstance identified by userGroupIdent
            if (!checkUserGroupPermission(sessionIdentifier, userGroupIdent,
                    OP_UPDATE)) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("Cannot delete RptGrp from UG"));
            }

            // Check for permission to delete the ObjectInstance named by reportGroupIdent
            retVal = checkReportGroupPermission(sessionIdentifier, reportGroupIdent,
                    DELETE_PRIV);

            if (!retVal.booleanValue()) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("Cannot delete RptGrp from UG"));
            }

            // remove the obj insts
            deleteObjLinks(sessionIdentifier, reportGroupIdent, userGroupIdent);
        } catch (HYAException ex) {
            // Every failure, the denials above included, leaves as a HYAReposException with code
            // 200, 2 and the original message, without the cause. An exception with no message
            // yields a null message.
            String m = ex.getMessage();

            throw new HYAReposException(
                200, 2, false, 
                m);
        } catch (HYAJDBCException ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        }

        return retVal;
    }

    /**
     * Returns all Roles from the Repository.  All permission checks will be
     * applied.
     */
    public LinkedList listUsers(String sessionIdentifier)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;
        // A fresh list is returned, so a query with no rows gives an empty list, never null.
        LinkedList results = new LinkedList();
        HYASecMSSQLRole str = new HYASecMSSQLRole();
        String sql = null;

        try {
            // Determine if the user should be allowed to get all the roles
            // Check for permission to access all Roles
            retVal = checkRolePermission(sessionIdentifier, "0", FIVE);

            if (!retVal.booleanValue()) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("Cannot get all Roles"));
            }

            sql = "SELECT * FROM tblRoles ";
            queryInto(sql, str, results);
        } catch (HYAException ex) {
            String m = ex.getMessage();

            throw new HYAReposException(
                200, 2, false, m);
        } catch (HYAJDBCException ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        }

        return results;
    }

    /**
     * Retrieve all Users within a role Role.  User Role mappings will be
     * derived from the UserAndGroupHasRoleMap table.  All permission checks
     * will be applied.
     *
     * @param sessionIdentifier the session identifier such as a userId
     * @param roleIdent the unique role id
     * @return a list of HYASecUser objects
     */
    public LinkedList listUserObjects(
        String sessionIdentifier, String roleIdent)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecMSSQLUser str = new HYASecMSSQLUser();
        String sql = null;

        try {
            // Determine if the user is allowed to get the users
            // Check for permission to read the ObjectInstance named by roleIdent
            retVal = checkRolePermission(sessionIdentifier, roleIdent,
                    ACCESS_READ);

            // The permission check sees the raw roleIdent, so an id that passes it can still fail
            // at parseIdent below.
            if (!retVal.booleanValue()) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("Cannot get U for Roles"));
            }

            // Inner joins leave out a user with no credential row or whose credential names no
            // existing server. A user with several credential rows appears once per row. The
            // quoted alias keeps the server's Name apart from the user's Name column.
            sql = new StringBuffer().append(
                "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ")
                                    .append(",u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, ")
                                    .append(
                "a.Name \"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblRoles r, tblUserAndGroupHasRoleMap ughrm, tblAuthSrvr a ")
                                    .append(
                "WHERE (c.AuthSrvrID = a.AuthSrvrID) ")
                                    .append(
                "AND (u.USRID = c.USRID)")
                                    .append(
                "AND (u.USRID = ughrm.ObjID)")
                                    .append(
                "AND (ughrm.RID=r.RID) AND r.RID = ")
                                    .append(parseIdent(roleIdent)).toString();
            queryInto(sql, str, results);
        } catch (HYAException ex) {
            // Unlike most methods here, this one catches Throwable and attaches the cause.
            String m = ex.getMessage();

            throw new HYAReposException(
                200, 2, false, m, ex);
        } catch (HYAJDBCException ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, m, ex);
        } catch (Throwable ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, m, ex);
        }

        return results;
    }

    /**
     * Returns all User Groups within a Role.  User Group Role mappings will be
     * derived from the UserAndGroupHasRoleMap.  All permission checks will be
     * applied.
     *
     * @param sessionIdentifier the session identifier such as a userId
     * @param roleIdent the unique role id
     * @return a list of HYASecUserGrp objects
     */
    public LinkedList listAuditEntries(
        String sessionIdentifier, String roleIdent)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecMSSQLUserGrp lst = new HYASecMSSQLUserGrp();
        String sql = null;

        try {
            // Determine if the user is allowed to get the user groups
            // Check for permission to read the ObjectInstance named by roleIdent
            retVal = checkRolePermission(sessionIdentifier, roleIdent,
                    ACCESS_READ);

            if (!retVal.booleanValue()) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("Cannot get UG for Role"));
            }

            // Only groups with a row in tblUserAndGroupHasRoleMap for this role are returned; a
            // role with none gives an empty list.
            sql = new StringBuffer().append(
                "select ug.UGID, ug.Name, ug.Descrip ")
                                    .append(
                "from tblUserGroups ug, tblRoles r , tblUserAndGroupHasRoleMap ughrm ")
                                    .append(
                " where (ug.UGID = ughrm.ObjID) ")
                                    .append(
                "AND (ughrm.RID=r.RID) AND r.RID = ")
                                    .append(parseIdent(roleIdent)).toString();

            queryInto(sql, lst, results);
        } catch (HYAException ex) {
            String m = ex.getMessage();

            throw new HYAReposException(
                200, 2, false, m);
        } catch (HYAJDBCException ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        }

        return results;
    }

    /**
     * Returns HYASecObjTypePerm objects within a Role.  Object Type Permission
     * Role mappings will be derived from the PermissionsInRolesMap table.  All
     * permission checks will be applied.
     *
     * @param sessionIdentifier the session identifier such as a userId
     * @param roleIdent the unique role id
     * @return a list of HYASecObjTypePerm objects
     */
    public LinkedList listGroups(String sessionIdentifier, String roleIdent)
        throws RemoteException {
        // Object declarations
        HYASecMSSQLObjTypePerm str = new HYASecMSSQLObjTypePerm();
        Boolean retVal = Boolean.FALSE;
        LinkedList results = new LinkedList();
        String sql = null;

        try {
            // Determine if the user is allowed to get HYASecObjTypePerm in the Role.
            // Look for permission to read the ObjectInstance named by roleIdent
            retVal = checkRolePermission(sessionIdentifier, roleIdent,
                    ACCESS_READ);

            if (!retVal.booleanValue()) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("Cannot get Role"));
            }

            // Load the list
            sql = new StringBuffer().append(
                "SELECT otp.PID, otp.Name ")
                                    .append(
                "FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp ")
                                    .append(
                "WHERE pirm.RID = ")
                                    .append(parseIdent(roleIdent))
                                    .append(
                " AND ")
                                    .append(
                "(pirm.PID = otp.PID)").toString();

            // Returns the permissions mapped to the role in tblPermsInRolesMap; a role with no
            // mapping gives an empty list.
            queryInto(sql, str, results);
        } catch (HYAException ex) {
            String m = ex.getMessage();

            throw new HYAReposException(
                200, 2, false, m);
        } catch (HYAJDBCException ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        }

        return results;
    }

    /**
     * Inserts a Role / HYASecObjTypePerm mapping into the Repository.  All
     * permission checks will be applied.
     */
    public Boolean disableAccount(
        String sessionIdentifier, String roleIdent, String objTypePermIdent)
        throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String sql = null;

        try {
            // Determine if the user is allowed to add HYASecObjTypePerm to the Role
            // Determine if the user is allowed to update the ObjectInstance named by roleIdent
            retVal = checkRolePermission(sessionIdentifier, roleIdent,
                    OP_UPDATE);

            if (!retVal.booleanValue()) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("Cannot add ObjTypePerm to Role"));
            }

            // Check for permission to Add the ObjectInstance named by objTypePermIdent
            retVal = checkObjectTypePermission(sessionIdentifier,
                    objTypePermIdent, ACCESS_ADD);

            if (!retVal.booleanValue()) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("Cannot add ObjTypePerm"));
            }

            // Both permission checks run before either id is parsed. The role needs OP_UPDATE and
            // the object type permission ACCESS_ADD. An id that cannot be parsed fails here, and
            // nothing is inserted.
            sql = new StringBuffer().append(
                "INSERT INTO tblPermsInRolesMap ")
                                    .append(
                "(RID, PID) VALUES (")
                                    .append(parseIdent(roleIdent))
                                    .append(
                ",")
                                    .append(parseIdent(objTypePermIdent))
                                    .append(
                ")")
                                    .toString();

            if (executeUpdateStatement(sql) > 0) {
                retVal = Boolean.TRUE;
            }
        } catch (HYAException ex) {
            String m = ex.getMessage();

            throw new HYAReposException(
                200, 2, false, m);
        } catch (HYAJDBCException ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        }

        return retVal;
    }

    /**
     * Delete's a Role / HYASecObjTypePerm mapping from the Repository.  All
     * permission checks will be applied.
     */
    public Boolean isAccountActive(
        String sessionIdentifier, String roleIdent, String objTypePermIdent)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;
        String sql = null;

        try {
            // Check to see that we have OP_UPDATE on the roleIdent
            retVal = checkRolePermission(sessionIdentifier, roleIdent,
                    OP_UPDATE);

            if (!retVal.booleanValue()) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("Cannot update Role"));
            }

            // Only the role is permission-checked; the object type permission id is only parsed. A
            // DELETE that matches no row does not throw.
            sql = new StringBuffer().append(
                "DELETE FROM tblPermsInRolesMap WHERE RID = ")
                                    .append(parseIdent(roleIdent))
                                    .append(" AND PID = ")
                                    .append(parseIdent(objTypePermIdent)).toString();

            if (executeUpdate3(sql) > 0) {
                retVal = Boolean.TRUE;
            }
        } catch (HYAException ex) {
            String m = ex.getMessage();

            throw new HYAReposException(
                200, 2, false, m);
        } catch (HYAJDBCException ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        }

        return retVal;
    }

    /**
     * Returns all HYASecObjTypePerm objects from the Repository.  All
     * permission checks will be applied.
     */
    public LinkedList listPermissions(String sessionIdentifier)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecMSSQLObjTypePerm str = new HYASecMSSQLObjTypePerm();
        String sql = null;

        try {
            // Determine if the user is allowed to get HYASecObjTypePerm from the repository
            // Determine if the user is allowed to get all the ObjectInstance's
            retVal = checkObjectTypePermission(sessionIdentifier, "0", FIVE);

            if (!retVal.booleanValue()) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("Cannot get all ObjTypePerm"));
            }

            // Reads every row, and only after the table-wide check on "0" with FIVE.
            sql = "SELECT * FROM tblObjTypePermissions ";
            queryInto(sql, str, results);
        } catch (HYAException ex) {
            String m = ex.getMessage();

            throw new HYAReposException(
                200, 2, false, m);
        } catch (HYAJDBCException ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        }

        return results;
    }

    /**
     * Returns all HYASecObjInstPerm objects from the Repository.  All permission
     * checks will be applied.
     */
    public LinkedList listAuthMethods(String sessionIdentifier)
        throws RemoteException {
        // Object declarations
        Boolean retVal = Boolean.FALSE;
        LinkedList results = new LinkedList();
        HYASecMSSQLObjInstPerm str = new HYASecMSSQLObjInstPerm();
        String sql = null;

        try {
            // Determine if the user is allowed to get All ObjInstPerms from the repository
            // Determine if the user is allowed to retrieve all the ObjectInstances
            retVal = checkObjectInstancePermission(sessionIdentifier, "0",
                    FIVE);

            if (!retVal.booleanValue()) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("Cannot get All ObjInstPerm"));
            }

            // Reads every row, and only after the instance-wide check on "0" with FIVE.
            sql = "SELECT * FROM tblObjInstancePermissions ";
            queryInto(sql, str, results);
        } catch (HYAException ex) {
            String m = ex.getMessage();

            throw new HYAReposException(
                200, 2, false, m);
        } catch (HYAJDBCException ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        } catch (Exception ex) {
            String m = ex.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m);
        }

        return results;
    }

    /**
     * Returns the repository user bound to the given user name on the given
     * Essbase authentication server.  If the user is not in the repository yet,
     * it is added.
     *
     * @param userName the user name to look up or add
     * @param userPwd the password to set on the returned user
     * @param authSrvr the authentication server the user belongs to
     * @param addIfNecessary if true, a newly added user is also linked to the
     * server's default user group
     * @return the user object
     */
    public HYASecUser createUser(
        String userName, String userPwd, HYASecAuthSrvr authSrvr,
        boolean addIfNecessary)
        throws RemoteException {
        Object retVal = null;

        // authSrvr is dereferenced here, outside any try, so a null server escapes as a raw
        // NullPointerException rather than a HYAReposException.
        String lookupAuthId = lookupUserId(userName, authSrvr.getAuthSrvrID());

        if (lookupAuthId != null) {
            // The user id also serves as the session id. If an id is found but the user cannot be
            // loaded, null is returned and nothing is added.
            retVal = this.getUser(lookupAuthId, lookupAuthId);

            // The password goes only onto the returned object; no statement in this method writes
            // it to the repository.
            if (retVal != null) {
                ((HYASecUser) retVal).setLoginPwd(userPwd);
            }

            return (HYASecUser) retVal;
        }

        String newuserid = null;

        try {
            HYASecMSSQLAuthSrvr boundSrvr = null;

            // Remember to filter this for privilege checking
            LinkedList listAuthSrvrs = loadAuthSrvrs();
            Iterator itr = listAuthSrvrs.iterator();
            boolean found = false;

            while (itr.hasNext() && !found) {
                boundSrvr = (HYASecMSSQLAuthSrvr) itr.next();

                // The id and type 2 must both match. On a miss the loop leaves boundSrvr on the
                // last server in the list, so the found flag decides, not boundSrvr.
                if ((boundSrvr.getAuthSrvrID() == authSrvr.getAuthSrvrID()) &&
                        (boundSrvr.getAuthTypeID() == 2)) {
                    found = true;
                }
            }

            // An empty server list leaves boundSrvr null.
            if (!found || (boundSrvr == null)) {
                throw new HYAReposException(
                    200, 1, false, 
                    res.getString("AUTH_SVR_NOT_FOUND"));
            }

            HYASecMSSQLUser newUser = new HYASecMSSQLUser();
            // For example, a user name of "abc" is stored with the display name "ESSBASE CREATED
            // USER:abc".
            newUser.setName(
                new StringBuffer().append("ESSBASE CREATED USER:").append(
                    userName).toString());

            newUser.setLoginID(userName);
            newUser.setPwdChange(Boolean.FALSE);
            newUser.setLoginPwd(userPwd);
            newUser.setAuthSrvr(boundSrvr);
                        
            Date thisdate = new Date();
            thisdate.setTime(System.currentTimeMillis());

            newUser.setLastPwdDate(thisdate);

            newuserid = insertUser(null, newUser, true);

            newUser.setUserID(newuserid);

            retVal = newUser;
        } catch (Throwable t) {
            // This also catches the AUTH_SVR_NOT_FOUND exception thrown above, so that case
            // reaches the caller with code 2 and this user-name message, not code 1.
            String msg = new StringBuffer().append(res.getString("Ess Auth U")).append(
                userName).append(res.getString("Cannot add to Repos")).append(
                t.getMessage()).toString();

            System.out.println(msg);
            throw new HYAReposException(
                200, 2, false, msg, 
                t);
        }

        // Reached only when insertUser returned null without throwing.
        if (newuserid == null) {
            String msg = new StringBuffer().append(res.getString("Ess Auth U")).append(
                userName).append(res.getString("Cannot add to Repos")).toString();

            System.out.println(msg);
            throw new HYAReposException(
                200, 2, false, msg);
        }

        // now that you added you U, try to link U to user Group
        try {
            // Linking to the default group is best effort. Every failure below is printed and
            // swallowed, so the user stays added and is still returned.
            HYASecAuthSrvr authsrvr = new HYASecMSSQLAuthSrvr();

            if (authSrvr != null) {
                // Linking needs addIfNecessary true and a non-null, non-empty default group;
                // otherwise the new user is returned unlinked.
                authsrvr.copyFrom(authSrvr);

                // Get the Default User Group UID named by the AuthServer Default User Group
                if ((authsrvr.getDefaultUserGroup() != null) && addIfNecessary &&
                        !authsrvr.getDefaultUserGroup().equals("")) {
                    HYASecUserGrp userGroup = null;

                    // The load only confirms that the group exists. The mapping below is given the
                    // server's default group value, not the loaded group.
                    userGroup = this.loadUserGroup(null,
                            authsrvr.getDefaultUserGroup(), true);

                    if (userGroup != null) {
                        if (!insertUserGroupMapping(authsrvr.getDefaultUserGroup(), newuserid)) {
                            String msg = new StringBuffer().append(res.getString(
                                        "Ess Auth U")).append(userName).append(res.getString(
                                        "Add to Repos, but Cannot all Dflt UG")).append(userGroup.getName())
                                                .toString();
                            System.out.println(msg);
                        }
                    } else {
                        String msg = new StringBuffer().append(res.getString(
                                    "Ess Auth U")).append(userName).append(res.getString(
                                    "Add to Repos, but Cannot add to Dflt Ug, no UG")).toString();
                        System.out.println(msg);
                    }
                }
            }
        } catch (Throwable t) {
            String msg = new StringBuffer().append(res.getString("Ess Auth U")).append(
                userName).append(res.getString("Add to Repos: Cannot add Dflt UG")).append(
                t.getMessage()).toString();

            System.out.println(msg);
        }

        return (HYASecUser) retVal;
    }

    /**
     * Authenticates a user based on a CSS format token.
     *
     * @param cssToken the css token to authenticate.
     * @return the user object initialized from the authentication information.
     */
    public HYASecUser authenticateCssUser(
        String cssToken, boolean isProviderObject)
        throws RemoteException {
        HYASecUser retVal = null;
        IHYASecProvider cssProv = null;
        boolean foundAny = false;

        try {
            cssProv = this.getCssProvider(false);

            HYASecCssUser cssUser;
            cssUser = (HYASecCssUser) cssProv.authenticate(cssToken, 
                    isProviderObject);

            if (cssUser == null) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("CssAuthenticateFailure"));
            }

            LinkedList listAuthSrvrs = null;
            HYASecMSSQLAuthSrvr srvr = null;

            listAuthSrvrs = loadAuthSrvrs();

            Iterator itr = listAuthSrvrs.iterator();

            foundAny = false;

            while (itr.hasNext() && !foundAny) {
                HYASecMSSQLAuthSrvr maybeSrvr = (HYASecMSSQLAuthSrvr) itr.next();

                // Only type 3 servers qualify. A server named exactly "Any External Provider"
                // (case-sensitive) wins and stops the loop; otherwise srvr ends on the last type 3
                // server in list order.
                if ("3".equals(Integer.toString(maybeSrvr.getAuthTypeID()))) {
                    srvr = maybeSrvr;

                    if ("Any External Provider".equals(srvr.getName())) {
                        foundAny = true;
                    }
                }
            } // While

            if (srvr == null) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("CssNoProviders"));
            }

            try {
                // A failure here is printed and ignored, and cssUser keeps whatever authenticate
                // set. A provider that is not a HYASecCssProvider fails the cast and is swallowed
                // the same way. With a one-element array the login id is set before the index
                // error skips the password.
                String[] prin = ((HYASecCssProvider) cssProv).getTokenDetails(cssToken,
                        null);

                cssUser.setLoginID(prin[0]);
                cssUser.setLoginPwd(prin[1]);
            } catch (Throwable t) {
                System.out.println(new StringBuffer().append(new java.util.Date().toString()).append(
                        ": unable to retrieve details from SSO Token. Message: ").append(
                        t.getMessage()).toString());
            }

            retVal = resolveCssUser(cssUser, srvr);

            if (retVal == null) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("CssAuthenticateFailure"));
            }

            // The caller gets a HYASecUser built from the resolved user, not the object
            // resolveCssUser returned.
            retVal = new HYASecUser(retVal);
        } // If its a repository exception, just rethrow it
        catch (HYAReposException ex) {
            // Repository and security exceptions pass through unchanged with their own codes;
            // anything else is wrapped with code 200, 2 and the cause attached.
            throw ex;
        } // If its a security exception, just rethrow it
        catch (HYASecException ex) {
            // This is the imported security class, which shadows java.lang.SecurityException.
            throw ex;
        } // Any other exceptions, wrap in an repos exception
        catch (Throwable t) {
            String m = t.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m, t);
        }

        return retVal;
    }

    /**
     * Authenticates a user.  An external token is authenticated through CSS;
     * otherwise the authentication server is chosen by its id, or else by its
     * type and name.
     *
     * @param credentials the credentials to authenticate
     * @return the user object initialized from the authentication information
     *
     * @throws HYAReposException - A general security defined exception
     */
    public HYASecUser authenticateUser(HYASecAuthenticationCredential credentials)
        throws RemoteException {
        HYASecUser retVal = null;

        // make certain the input parameters are good
        if (credentials == null) {
            // A null credential fails with code 1 before validate runs.
            throw new HYAReposException(
                200, 1, false, 
                res.getString("InvalidInputParams"));
        } else {
            credentials.validate();
        }

        HYASecAuthSrvr info = credentials.getAuthenticationSvr();

        // Precedence: a non-empty external token first, then a server id above zero, then the
        // server type. info is read only when there is no token.
        if ((credentials.getExternalToken() != null) &&
                (credentials.getExternalToken().length() > 0)) {
            retVal = authenticateCssUser(credentials.getExternalToken(),
                    credentials.isSecurityAgentToken());
        } else if (info.getAuthSrvrID() > 0) //If a valid id is set, authenticate by id.
         {
            retVal = authenticateWithSrvrId(credentials.getLoginID(),
                    credentials.getLoginPwd(), new Integer(info.getAuthSrvrID()));
        } else {
            int iType = info.getAuthTypeID();

            switch (iType) {
            // Type 1 always goes to the first type 1 server and ignores any name given.
            case 1:
                retVal = authenticateWithDefaultSrvr(credentials.getLoginID(),
                        credentials.getLoginPwd());
                break;

            default:
            {
                String sName = info.getName();

                // Without a server name, pick one according to the server type
                if (sName == null) {
                    // Only a null name is replaced. An empty name is passed on as it is and
                    // matches only a server whose name is empty.
                    sName = "";

                    switch (iType) {
                    case 2:

                        // The loop does not stop at a match, so the last type 2 server in list
                        // order is chosen. With none, the name stays empty.
                        LinkedList authSrvrs = loadAuthSrvrs();

                        for (Object o1 : authSrvrs) {
                            HYASecAuthSrvr iAuthSrvr = (HYASecAuthSrvr) o1;

                            if (iAuthSrvr.getAuthTypeID() == 2) {
                                sName = iAuthSrvr.getName();
                            }
                        }

                        break;

                    case 3:

                        sName = "Any External Provider";
                        break;
                    // Other types keep the empty name, which matches only a server whose name is
                    // empty.
                    default:

                        break;
                    }
                }

                retVal = authenticateWithNamedSrvr(credentials.getLoginID(),
                        credentials.getLoginPwd(), sName, new Integer(iType));
            }

            break;
            }
        }

        return retVal;
    }

    /**
     * Authenticates a user against the default authentication server.
     *
     * @param loginID the login name / id to use during the authentication
     * @param loginPwd the password to use during the authentication
     * @return the user object initialized from the authentication information
     */
    protected HYASecUser authenticateWithDefaultSrvr(
        String loginID, String loginPwd)
        throws RemoteException {
        HYASecUser retVal = null;

        try {
            HYASecMSSQLAuthSrvr srvr = null;

            //Try to load it from the database.
            LinkedList listAuthSrvrs = loadAuthSrvrs();

            boolean foundDefault = false;
            Iterator itr = listAuthSrvrs.iterator();

            while (itr.hasNext() && (!foundDefault)) {
                srvr = (HYASecMSSQLAuthSrvr) itr.next();

                // The first type 1 server in list order is used; later ones are never tried.
                if (srvr.getAuthTypeID() == 1) {
                    foundDefault = true;
                }
            }

            // if no default server was found, then throw exception
            if (!foundDefault || (srvr == null)) {
                // On a miss srvr holds the last server, so foundDefault decides; an empty list
                // leaves srvr null.
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("AUTH_SVR_NOT_FOUND"));
            }

            retVal = authenticateByServer(loginID, loginPwd, srvr);
        } // If its a repository exception, just rethrow it
        catch (HYAReposException ex) {
            // Repository, Essbase security and security exceptions are rethrown unchanged. Any
            // other failure, such as a runtime error in the search, is wrapped with its cause.
            throw ex;
        } // If its a essbase security exception, just rethrow it
        catch (HYASecEssException ex) {
            throw ex;
        } // If its a security exception, just rethrow it
        catch (HYASecException ex) {
            throw ex;
        } // Any other exceptions, wrap in an repos exception
        catch (Throwable t) {
            String m = t.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m, t);
        }

        return retVal;
    }

    /**
    * Authenticates a user against the server with the given name and type.
    *
    * @param loginID the login name / id to use during the authentication
    * @param loginPwd the password to use during the authentication
    * @param serverHostName the name of the server used for the attempt
    * @param type the authentication type of the server
    * @return the user object initialized from the authentication information
    */
    protected HYASecUser authenticateWithNamedSrvr(
        String loginID, String loginPwd, String serverHostName, Integer type)
        throws RemoteException {
        HYASecUser retVal = null;

        try {
            HYASecMSSQLAuthSrvr srvr = null;

            //Load the list of servers & find the first one in the list matching the input server's name
            LinkedList listAuthSrvrs = loadAuthSrvrs();

            boolean foundServer = false;
            Iterator itr = listAuthSrvrs.iterator();

            // look for the server based on name
            while (itr.hasNext() && (!foundServer)) {
                srvr = (HYASecMSSQLAuthSrvr) itr.next();

                // Name matching ignores case, so "Main" matches "MAIN", and the type must match
                // too. Once the list is non-empty, a null serverHostName, server name or type
                // throws NullPointerException, which the last handler wraps.
                if ((srvr.getName().compareToIgnoreCase(serverHostName) == 0) &&
                        (srvr.getAuthTypeID() == type.intValue())) {
                    foundServer = true;
                }
            }

            // if no matching server was found, then throw exception
            if (!foundServer || (srvr == null)) {
                // On a miss srvr holds the last server in the list, so foundServer decides.
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("AUTH_SVR_NOT_FOUND"));
            }

            retVal = authenticateByServer(loginID, loginPwd, srvr);
        } // If its a repository exception, just rethrow it
        catch (HYAReposException ex) {
            throw ex;
        } // If its a essbase security exception, just rethrow it
        catch (HYASecEssException ex) {
            throw ex;
        } // If its a security exception, just rethrow it
        catch (HYASecException ex) {
            throw ex;
        } // Any other exceptions, wrap in an repos exception
        catch (Throwable t) {
            String m = t.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m, t);
        }

        return retVal;
    }

    /**
    * Authenticates a user against the server with the given id.
    *
    * @param loginID the login name / id to use during the authentication
    * @param loginPwd the password to use during the authentication
    * @param serverID the repository id of the authentication server
    * @return the user object initialized from the authentication information
    */
    protected HYASecUser authenticateWithSrvrId(
        String loginID, String loginPwd, Integer serverID)
        throws RemoteException {
        HYASecUser retVal = null;

        try {
            HYASecMSSQLAuthSrvr srvr = null;

            //Load the list of servers & find the first one in the list matching the input server's id.
            int authSrvrID = serverID.intValue();

            // A null serverID has already thrown NullPointerException inside the try, and the last
            // handler wraps it.
            LinkedList listAuthSrvrs = loadAuthSrvrs();

            boolean foundServer = false;
            Iterator itr = listAuthSrvrs.iterator();

            // look for the server based on id
            while (itr.hasNext() && (!foundServer)) {
                srvr = (HYASecMSSQLAuthSrvr) itr.next();

                // The first server with this id wins, whatever its type.
                if (srvr.getAuthSrvrID() == authSrvrID) {
                    foundServer = true;
                }
            }

            // if no matching server was found, then throw exception
            if (!foundServer || (srvr == null)) {
                throw new HYAReposException(
                    200, 2, false, 
                    res.getString("AUTH_SVR_NOT_FOUND"));
            }

            retVal = authenticateByServer(loginID, loginPwd, srvr);
        } // If its a repository exception, just rethrow it
        catch (HYAReposException ex) {
            throw ex;
        } // If its a essbase security exception, just rethrow it
        catch (HYASecEssException ex) {
            throw ex;
        } // If its a security exception, just rethrow it
        catch (HYASecException ex) {
            throw ex;
        } // Any other exceptions, wrap in an repos exception
        catch (Throwable t) {
            String m = t.getMessage();
            throw new HYAReposException(
                200, 2, false, 
                m, t);
        }

        return retVal;
    }

    /**
    * Attempts to authenticate the username and password specified
    * using the auth server identified. Auth server type 2 validates
    * against the OLAP server, type 3 against the CSS provider, and any
    * other type against the local repository. Validation against CSS
    * may cause a new repository user to be created.
    * 
    * @param String username is the username entered by the user
    * @param String password is what the user supposedly provided
    * @return HYASecUser user, if authentication succeeds.
    * @throws HYAReposException if the auth server is missing or comm problems
    * @throws HYASecEssException if the OLAP server rejects the user
    * @throws HYASecException if authentication fails
    */

    protected HYASecUser authenticateByServer( String username,
                                               String password,
                                               HYASecMSSQLAuthSrvr authsrvr )
    throws RemoteException
    {
        try
        {
            HYASecUser newuser = null;
            if (authsrvr==null) {
                // A missing auth server is reported as a HYAReposException, not as an
                // authentication failure.
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }

            // Now branch to validate based on the DB Auth Server type (1, 2 or 3)
            if (Integer.toString(authsrvr.getAuthType()).equals("2")) {
                newuser = authenticateOlap(username, password, authsrvr);
            } else if (Integer.toString(authsrvr.getAuthType()).equals("3")) {
                newuser = authenticateCss(username, password, authsrvr);
            } else {
                // Authenticate locally
                newuser = authenticateLocal(username, password);
            }

            // If failed to authenticate as any of the above...
            if (newuser == null) {
                throw new HYASecException( 1, 1, false,
                        res.getString("UserAuthenticateFailure")); 
            }
            // Returns a new HYASecUser built from the authenticated one, not the same object.
            return new HYASecUser(newuser);
            
        } catch (HYAReposException x) {
            throw x;
        } catch (HYASecEssException x) {
            throw x;
        } catch (HYASecException x) {
            throw x;
        } catch (Throwable e) {
            throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }
    }
    
    protected int olapErrorCode(HYAOLAPException ox, OlapErrorSource source)
    {
    	// Any failure to read a code, including a null source, gives 0. classifyErrorCode maps 0
    	// to neither class.
    	int olaperr = 0;
    	try {
    		olaperr = source.getErrorCode(ox.detail);
    	}
    	catch (Exception e2) { }
    	return olaperr;
    }
    
    protected int classifyErrorCode(int olaperr)
    {
    	// Returns 100 or 200 for the listed codes and 0 for every other code. Callers treat 100
    	// and 200 differently, so moving a code between the lists changes whether a repository
    	// user is created.
    	int errtyp = 0;
    	
    	if (olaperr==1051090 ||
    			olaperr==1051022 || 
    			olaperr==1051093 ||
    			olaperr==1051094 ||
    			olaperr==1051089 ||
    			olaperr==1051108)
    		errtyp = 100;
    	else if (olaperr==1051091 ||
    			olaperr==1051092 ||
    			olaperr==1051005 ||
    			olaperr==1051007 ||
    			olaperr==1051064 ||
    			olaperr==1051012)
    		errtyp = 200;
    	
    	return errtyp;
    }
    
    protected String lookupUserId(String user, int asid)
    throws RemoteException
    {
        String userid = null;
        String sql = null;
        Connection con = null;
        PreparedStatement stm = null;
        
        try {
            // The login match ignores case and is limited to the given auth server. Returns null
            // when nothing matches, and the last USRID read when several do.
            sql = new StringBuffer().append("SELECT u.USRID ")
                                    .append("FROM tblUsers u, ") 
                                    .append("tblUserCredentials c ")
                                    .append("WHERE (u.USRID = c.USRID) ") 
                                    .append("AND (c.AuthSrvrID = ?) AND ") 
                                    .append("UPPER(u.LoginID) = UPPER(?)").toString();

            con = poolmgr.getConnection(m_strConnName);
            stm = con.prepareStatement(sql);
            stm.setInt(1, asid);
            stm.setString(2, user);
            ResultSet rs = stm.executeQuery();
 
            while (rs.next()){
                    userid = String.valueOf(rs.getInt("USRID"));
            }   
 
            stm.close();
            rs.close();
            poolmgr.releaseConnection(m_strConnName, con);
            return userid;
        } catch (HYAJDBCException x) {
	    	try {
	    		poolmgr.releaseConnection(m_strConnName, con);
	    	} catch (HYAJDBCException x1) {
	    		throw new HYAReposException(200, 2, false, x1.getMessage());
	    	}
	    	throw new HYAReposException(200, 2, false, x.getMessage());
        } catch (Exception x) {
	        try {
	    		poolmgr.releaseConnection(m_strConnName, con);
		    } catch (HYAJDBCException x1) {
		    	throw new HYAReposException(200, 2, false, x1.getMessage());
		    }
		   throw new HYAReposException(200, 2, false, x.getMessage());
        }
    }

    /**
    * Used by the Authentication servers as a way to specify that 
    * the associated auth server is the default auth server overall.
    * 
    * Any previously defined default auth server is undefined first.
    * 
    * @param String username is the username performing the action
    * @param HYASecAuthSrvr authsvr is the auth server in question
    * @return Boolean indicating success or failure of the operation
    * @throws HYAReposException if the user is not allowed or on any other failure
    */
    public Boolean testAuthServer(String username, HYASecAuthSrvr asvr)
    throws RemoteException
    {
        Boolean test = Boolean.FALSE;
        try {
            // Adding a default server requires ACCESS_ADD. Reading it (getAuthServer) requires
            // ACCESS_READ.
            if (!allowAll(username, "0", ACCESS_ADD)) {
                String y = res.getString("Cannot add Dflt Auth Serv");
                throw new HYAReposException(200, 2, false, y);
            }
            return clearDefaultsAndSet(asvr);
        } catch (Exception e) {
	
	    // Every failure, including the permission refusal above, is rewrapped with only its
	    // message.
	    throw new HYAReposException(200, 2, false, e.getMessage());
        } 
    }

       
    /**
     * The flag is cleared on every row before the save, so that once saveAuthSrvr writes this
     * server, it is the only one marked default.
     */
    protected Boolean clearDefaultsAndSet(HYASecAuthSrvr asvr)
    throws RemoteException
    {
        Connection con = null;
        Statement stm = null;
     
        try {
            // This marks the caller's object, and it stays marked even if a later step fails.
            asvr.setDefault(true);
            String sql = "update tblAuthSrvr set Deflt = 0";
            con = poolmgr.getConnection(m_strConnName);
            stm = con.createStatement();
            int rc = stm.executeUpdate(sql);
            stm.close();
            poolmgr.releaseConnection(m_strConnName, con);

            return saveAuthSrvr(asvr, false);
 
        } catch (HYAJDBCException x) {
        	try {
        		poolmgr.releaseConnection(m_strConnName, con);
        	} catch (HYAJDBCException x1) {
        		throw new HYAReposException(200, 2, false, x1.getMessage(), x1);
        	}
        	throw new HYAReposException(200, 2, false, x.getMessage(), x);
        } catch (SQLException e) {
            try {
        		poolmgr.releaseConnection(m_strConnName, con);
	    	} catch (HYAJDBCException x1) {
	    		throw new HYAReposException(200, 2, false, x1.getMessage(), x1);
	    	}
        	throw new HYAReposException(200, 2, false, e.getMessage(), e);
        } catch (Throwable e) {
    	    try {
        		poolmgr.releaseConnection(m_strConnName, con);
	    	} catch (HYAJDBCException x1) {
	    		throw new HYAReposException(200, 2, false, x1.getMessage(), x1);
	    	}
        	throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }
    }

    /**
    * Used by the Authentication servers as a way to ask which auth server 
    * is the default auth server. If there is none indicated, this returns
    * null. If more than one auth server is marked as the default, the last
    * one found is returned.
    * 
    * @param String username is the username performing the action
    * @return HYASecAuthSrvr that is the default, or null if there is none.
    * @throws HYAReposException if the user is not allowed or on any other failure
    */
    public HYASecAuthSrvr getAuthServer (String username) throws RemoteException
    {
        Boolean test = Boolean.FALSE;
        HYASecAuthSrvr dflt = null;
        try {
            if (!allowAll(username, "0", ACCESS_READ)) {
                String y = res.getString("Cannot add Dflt Auth Serv");
                throw new HYAReposException(200, 2, false, y);
            }
            dflt = findDefaultAuthSrvr();
            if (dflt==null) {
                return null;
            }
        } catch (Exception e) {
        	throw new HYAReposException(200, 2, false, e.getMessage());
        } 

        // Returns a copy. The result is null when no server is marked default.
        return new HYASecAuthSrvr(dflt);
    }

    protected HYASecAuthSrvr findDefaultAuthSrvr() throws RemoteException
    {
        // Load all the auth servers
        HYASecAuthSrvr dflt = null;
        try {
            AbstractSequentialList lst = loadAuthSrvrs();
            HYASecAuthSrvr asrvr = null;
            Iterator spin = lst.iterator();       
            // All servers are scanned, so if several are marked default the last one in list order
            // is returned.
            while (spin.hasNext()) {
                asrvr = (HYASecAuthSrvr) spin.next();
                if (asrvr.isDefault()) {
                    dflt = asrvr;
                }
            }
            return dflt;
 
        } catch (Throwable e) {
            throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }
    }

    /** The CSS provider is created on first access, then cached;
    * passing refresh=true forces it to be created again.
    */

    protected IHYASecProvider getCssProvider(boolean refresh) throws RemoteException
    {
        // Unlocked fast path. The check is repeated under the lock so only one thread builds the
        // provider. refresh=true skips both checks and always builds a new one.
        if ((m_cssProvider != null) && !refresh) return m_cssProvider;

        synchronized (this) {
            if ((m_cssProvider != null) && !refresh) return m_cssProvider;

            try {
                // Lookup:
                // 1. the location of the config file from the system properties
                HYAReposSysProps props = loadSysProps("CssConfigFile");
                if (props == null) {
                    throw new HYAReposException(200, 2, false,
                    	res.getString("CssConfigFileMissing"));
                }
                String loc = props.getValue();
      
                // 2. setup a real CSS provider here
                m_cssProvider = new HYASecCssProvider(loc);
                return m_cssProvider;
            } catch (HYAReposException re) {
                throw re;
            } catch (HYASecException se) {
                throw se;
            } catch (Throwable e) {
                throw new HYAReposException(200, 2, false, e.getMessage(), e);
            }
        }
    }


    protected HYASecUser authenticateCss(String username,
                                         String password,
                                         HYASecMSSQLAuthSrvr authsvr)
    throws RemoteException
    {
        try {
            IHYASecProvider cssProvider = getCssProvider(false);

            // Ask for user from CSS
            HYASecCssUser cu = null;
            boolean cssAny = false;
            // A null authsvr fails at this call and ends as a HYAReposException from the
            // catch-all below.
            if ("Any External Provider".equals(authsvr.getServerName())) {
                cssAny = true;
            }

            // Call different APIs depend on if auth server specified.
            if (authsvr!=null && authsvr.getServerName()!=null
            		&& authsvr.getServerName().length()>0 && !cssAny) {
                cu = (HYASecCssUser)cssProvider.authenticateWithProvider(username, password, authsvr.getServerName() );

            } else {
                cu = (HYASecCssUser)cssProvider.authenticate(username, password);

            }

            // A CSS rejection throws here as a HYAReposException, so authenticateByServer's null
            // check is never reached for CSS.
            if (cu == null) {
            	throw new HYAReposException(200, 2, false,
            			res.getString("CssAuthenticateFailure"));
            }

            // Save password
            cu.setPassword(password);

            // Find or Create hyp User
            return resolveCssUser(cu, authsvr);

        } catch (HYAReposException re) {
            throw re;
        } catch (HYASecException se) {
            throw se;
        } catch (Throwable e) {
            throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }
    }

    protected HYASecUser resolveCssUser(HYASecCssUser cssuser,
                                        HYASecMSSQLAuthSrvr authsrvr)
    throws RemoteException
    {
        HYASecUser hypuser = null;
        try {
            // Find the repository user matching the CSS identity
            String cssuserid = findUserIdByIdent(null, cssuser.getIdentity());
            if (cssuserid != null) {
                // get HYP user
            	hypuser = getUser(cssuserid, cssuserid);

            } else {
                // At this point, the CSS user is not a known HA-A user. 
                // Need to see if can auto-create based on UserGroup mapping.
                Iterator mannyItr = cssuser.getGroups().iterator();
                HYASecExternUserGroupMap map = null;
                List mygroups = new LinkedList();

    
                // Read in all the know External User-Group Mappings
                // first ...
                List gmlst = getExternalGroups();
                String namehyptype = null;
                boolean assigned = false;
                String mygroup = null;
                while (mannyItr.hasNext()) {
                    mygroup = ((String)mannyItr.next());
                    if (mygroup != null && mygroup.length()>0) {
                        assigned = false;
                        Iterator spin = gmlst.iterator();
                        // Group names match exactly and case-sensitively. Each CSS group adds at
                        // most the first mapping with its name. A group listed twice adds the same
                        // mapping twice. Example: CSS groups [A, B] with mappings {A, C} gives one
                        // mapping (A).
                        while (!assigned && spin.hasNext()) {
                            map = (HYASecExternUserGroupMap)spin.next();
                            namehyptype = map.getExternalGroupName();
                            if (namehyptype!=null && namehyptype.length()>0) {
                                if (namehyptype.compareTo(mygroup)==0) {
                                    mygroups.add(map);
                                    assigned = true;
                                }
                            }
                        }   
                    }
                }

                // Now, if have some groups, create HYA entry for the CSS user.
                // Otherwise, fail.
                if (!mygroups.isEmpty()) {
                    hypuser = createUserFromCss(cssuser, authsrvr, mygroups);

                } else {
                    throw new HYASecException(200, 2, false,
                        res.getString("CssUserCreationAccessDenied"));
                
                }
            }

            // Synch the UserInfo property and password from the CSS user,
            // then return it.
            if (hypuser!=null) {
                // Runs for existing and new users alike, so UserInfo and password are refreshed
                // from CSS on every login.
                hypuser.setUserInfo( cssuser.getUserInfo() );
                hypuser.setPassword(cssuser.getPassword());
            }
            return hypuser;

        } catch (HYAReposException re) {
            throw re;
        } catch (HYASecException se) {
            throw se;
        } catch (Throwable e) {
            throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }
    }

    public HYASecUser createUserFromCss(HYASecCssUser cssuser,
                                        HYASecAuthSrvr authsrvr,
                                        List mapGrps)
    throws RemoteException
    {
        // Create DBUser object to represent new user
        HYASecUser hypuser = null;
        HYASecMSSQLUser dbxuser = null;
        String id = null;
        try {
            // Double check that the user does not already exist
            String existing = findUserIdByIdent(null, cssuser.getIdentity());
            if (existing != null) {
                // get HYP user & leave
                hypuser = getUser(existing, existing);
                return hypuser;
            }

            // Build HYA user, full name as "last, first"
            String lnfn = cssuser.getLastName();
            if (lnfn!=null && lnfn.length()>0) {
                if (cssuser.getFirstName()!=null && cssuser.getFirstName().length()>0)
                    lnfn = new StringBuffer().append(lnfn)
                	.append(", ").append(cssuser.getFirstName()).toString();

            } else {
                lnfn = cssuser.getFirstName();
            }
            
            dbxuser = new HYASecMSSQLUser();
            dbxuser.setFullName(lnfn);        
            dbxuser.setLoginId(cssuser.getLoginId());
            dbxuser.setDefaultRole(Boolean.FALSE); //def profile, er, def role
            dbxuser.setPassword((String)null);
            dbxuser.setIdentity(cssuser.getIdentity());
            dbxuser.setUserInfo( cssuser.getUserInfo() );
            // The stored user holds a clone, not the caller's auth server instance.
            dbxuser.setAuthServer((HYASecAuthSrvr)(authsrvr.clone()));
            Date date = new Date();
            date.setTime(System.currentTimeMillis());
            dbxuser.setCreated(date);
            id = insertUser(null, dbxuser, true);
            dbxuser.setId(id);
            if (id==null) {
                String y =
                    new StringBuffer().append(res.getString("Css Auth U"))
                    .append(cssuser.getUserName())
                    .append(res.getString("Cannot add to Repos")).toString();
                System.out.println(y);
                throw new HYAReposException(200, 2, false, y);
            }
        } catch (HYAReposException re) {
            throw re;
        } catch (HYASecException se) {
            throw se;
        } catch (Throwable e) {
            String y2 =
                new StringBuffer().append(res.getString("Css Auth U"))
                .append(cssuser.getUserName())
                .append(res.getString("Cannot add to Repos"))
                .append(e.getMessage()).toString();
            System.out.println(y2);
            throw new HYAReposException(200, 2, false, y2, e);
        }

        // Group mapping failures are only printed. The user already exists and is still returned.
        try {
            // Insert User-Group mappings
            Iterator igm = mapGrps.iterator();
            HYASecExternUserGroupMap mg = null;
            while (igm.hasNext()) {
                mg = (HYASecExternUserGroupMap)igm.next();
                if (mg != null && mg.getGroupId()!=null
                && mg.getGroupId().length()>0) {
                    boolean ok = insertUserGroupMapping(mg.getGroupId(), id);
                    if (!ok) {
                        String y =
                            new StringBuffer().append(res.getString("Css Auth U"))
                            .append(cssuser.getUserName())
                            .append(res.getString("Add to Repos, but Cannot all Dflt UG"))
                            .append(mg.getGroupName()).toString();
                        System.out.println(y);
                    }

                } else {
                    String y =
                        new StringBuffer().append(res.getString("Css Auth U"))
                        .append(cssuser.getUserName())
                        .append(res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG"))
                        .toString();
                    System.out.println(y);
                }
            }

        } catch (Throwable e) {
            // Not a fail condition, just write error
            String y =
                new StringBuffer().append(res.getString("Css Auth U"))
                .append(cssuser.getUserName())
                .append(res.getString("Add to Repos: Cannot add Dflt UG"))
                .append(e.getMessage()).toString();

            System.out.println(y);
        }

        // Built from the in-memory object, not re-read from the repository.
        return new HYASecUser(dbxuser);
    }

    protected HYASecUser authenticateOlap(String userid, 
                                          String pwd, 
                                          HYASecAuthSrvr server)
    throws RemoteException
    {
        HYASecUser usr = null;
        OlapContext conn = null;
        OlapSession sess = null;
        int groupid = 1;
        try {
            ServerHelper helper = null;
            conn = new OlapAdminServer();
            conn.isSupported(getClsObjXML());
            helper = new ServerHelper(m_objCache);
            if (helper.isEnabled()) {
                ((SubsetEditor)conn).setNegated(true);
                ((SubsetEditor)conn).setSubsetValue(helper.getSubsetValue());

                ((SubsetEditor)conn).setNegated(helper.isNegated());
                ((SubsetEditor)conn).setGenerationName(helper.getGenerationName());
                ((SubsetEditor)conn).setMemberName(helper.getMemberName());
                ((SubsetEditor)conn).setLevelName(helper.getLevelName());
                ((SubsetEditor)conn).setUdaName(helper.getUdaName());
        
                ((SubsetEditor)conn).setAlias(helper.getAlias());
                ((SubsetEditor)conn).setDimensionName(helper.getDimensionName());
                ((SubsetEditor)conn).setFilterName(helper.getFilterName());
                ((SubsetEditor)conn).setLabel(helper.getLabel());
            }
            sess = conn.lookupMember(server.getServerName());
            OlapUserManager um = (OlapUserManager)(sess.getUserManager());
            int olaperr = 0;
            olaperr = um.validateUser(userid,pwd);
            // validateUser returns 0 on success. A nonzero code that classifyErrorCode maps to
            // neither 100 nor 200 throws nothing here, so usr stays null and authenticateByServer
            // reports the failure as a HYASecException.
            if (olaperr==0) {
            	usr = createUser(userid, pwd, server, true);
    	    } else {
    	    	int osqlerr = 0;
    	    	int errtyp = classifyErrorCode(olaperr);
    	    	if (errtyp==100) {
    	    		
    	    		// Class 100 still creates the repository user and hands it to the caller
    	    		// inside the HYASecEssException. Class 200 throws without a user. On
    	    		// this path the code passed in the exception is always 0; the catch path below
    	    		// passes the real OLAP code.
    	    		usr = createUser(userid, pwd, server, true);
    	    		throw new HYASecEssException(200,2, false,
    	    				osqlerr, errtyp, usr, "");
    	    	} else if (errtyp==200) {
    	    		throw new HYASecEssException(200,2, false,
    	    				osqlerr, errtyp, "");
    	    	}
    	    }
    	   
        } catch(HYASecEssException es) {
        	// These rethrows come before the Throwable handler so exceptions raised on purpose in
        	// the try block are not reclassified as OLAP failures.
        	throw es;
        } catch (HYAReposException re) {
            throw re;
        }  catch (HYASecException se) {
            throw se;
        } catch( Throwable x) {
        	String z = x.getMessage();
            if (x instanceof HYAOLAPException) {
            	// sess is still null if the failure came before lookupMember returned.
            	// olapErrorCode then yields 0, so such failures end as a plain
            	// HYAReposException.
            	int olaperr = olapErrorCode((HYAOLAPException)x, (OlapErrorSource)sess);
            	int errtyp = classifyErrorCode(olaperr);
            	if (errtyp==100) {
            		// If createUser itself throws here, that exception escapes in place of the
            		// HYASecEssException.
            		usr = createUser(userid, pwd, server, true);
            		throw new HYASecEssException(200,2, false,
            				olaperr, errtyp, usr, z);
            	} else if (errtyp==200) {
            		throw new HYASecEssException(200,2, false,
            				olaperr, errtyp, z);
            	} else {
            		throw new HYAReposException(200, 2, false, z);
            	}
            } else {
            	throw new HYAReposException(200, 2, false, z);
            }
        } finally {
           // Runs on every path, including the rethrows above, so the admin context is always
           // reset.
           if (conn!=null) conn.reset();
        }
        return usr;    
    }

    /**
    * @throws HYASecException if wrong/invalid username entered
    * @throws HYAReposException if network problems
    */
    protected HYASecUser authenticateLocal(String username, String password)
    throws RemoteException
    {
        String query = null;
        String userid = null;
        String encrPwd = null;
        Connection con = null;
        PreparedStatement stm = null;
        try {
            // Two-parter: first, validate the user-pwd combo
            encrPwd = PasswordCrypter.encrypt(username, password);

            // Create a query to lookup a user based on username 
            query = new StringBuffer().
                        append("SELECT u.USRID").
                        append(" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a").
                        append(" WHERE u.LoginID= ? AND ").
                        append("u.LoginPwd = ? ").
                        append(" AND ").
                        append("u.USRID=c.USRID").
                        append(" AND ").
                        append("c.AuthSrvrID=a.AuthSrvrID").
                        append(" AND ").
                        append("a.AuthTypeID=1").toString();

            con = poolmgr.getConnection(m_strConnName);
            stm = con.prepareStatement(query);
            stm.setString(1, username);
            stm.setString(2, encrPwd);
            
            ResultSet rsa = stm.executeQuery();
            // If several rows match, the last USRID read wins.
            while (rsa.next()) {
                userid = String.valueOf(rsa.getInt("USRID"));
            }   
            stm.close();
            rsa.close();

            if (userid==null) {
                throw new HYASecException(1, 1, false, res.getString("UserIDorPwdInvalid"));
            }

            poolmgr.releaseConnection(m_strConnName, con);
            return getUser(userid, userid);
        } catch (HYASecException se) {
        	// The connection is released on every failure before the exception is passed on or
        	// wrapped.
        	try {
        		poolmgr.releaseConnection(m_strConnName, con);
        	} catch (HYAJDBCException x1) {
        		throw new HYAReposException(200, 2, false,
        				x1.getMessage(), x1);
        	}
        	throw se;
        } catch (HYAJDBCException x) {
        	try {
        		poolmgr.releaseConnection(m_strConnName, con);
        	} catch (HYAJDBCException x1) {
        		throw new HYAReposException(200, 2, false,
        				x1.getMessage(), x1);
        	}
        	throw new HYAReposException(200, 2, false,
        			x.getMessage(), x);
        } catch (Throwable e) {
        	try {
        		poolmgr.releaseConnection(m_strConnName, con);
        	} catch (HYAJDBCException x1) {
        		throw new HYAReposException(200, 2, false,
        				x1.getMessage(), x1);
        	}
        	throw new HYAReposException(200, 2, false,
                    e.getMessage(), e);
        }
    }
    protected static final Integer ACCESS_SUPER = new Integer( 5 );

	protected Boolean validateLogin(String userId, String pwd) throws RemoteException {
		PreparedStatement st = null;
		ResultSet rs = null;
		String sqlString = null;
		Connection con = null;
		String qDBName = null;
		String rQDBName = null;
		Boolean flag = Boolean.FALSE;

		try {
			//let's check here if there is record with given userId
			sqlString = new StringBuffer().append("SELECT u.USRID, u.LoginPwd ").append(
					"FROM tblUsers u WHERE u.USRID = ?").toString();

			con = this.poolmgr.getConnection(m_strConnName);
			st = con.prepareStatement(sqlString);
			st.setString(1, userId);
			rs =  st.executeQuery();

			//this loop just to make sure that if userName & pwd not equals to passed parameters
			// then do not grant access
			while (rs.next()) {
				String dbUName = String.valueOf(rs.getInt("USRID"));
				String dbPwd = rs.getString("LoginPwd");

				if (userId.equals(dbUName) && dbPwd.equals(pwd)){
					flag = Boolean.TRUE;
				}
			}

			st.close();	rs.close();
			this.poolmgr.releaseConnection(this.m_strConnName,con);
		} catch (HYAJDBCException jhe) {
			try { this.poolmgr.releaseConnection(this.m_strConnName,con);
			} catch (HYAJDBCException je) {throw new HYAReposException(200, 2, false, je.getMessage());}
			String exp = jhe.getMessage();
			throw new HYAReposException(200, 2, false, exp);
		} catch (Exception e) {
			try {this.poolmgr.releaseConnection(this.m_strConnName, con);
			}catch (HYAJDBCException je) {throw new HYAReposException(200, 2, false, je.getMessage());}
			String exp = e.getMessage();
			throw new HYAReposException(200, 2, false, exp);
		}
		return flag;
	}

	 // Check permission of object ID for given user based on accesslevel
    public Boolean checkUserPermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
    	Boolean retVal = Boolean.FALSE;
    	String query = null;
    	String queryPermID = null;

    	String superUser = m_ISecProps.getPermissionId("UserSuper");

    	// 1 = add, 2 = read, 3 = update, 4 = delete, 5 = super user
    	switch (requestedAccess.intValue()) { // switch level 1
    		case 1:
    			queryPermID = m_ISecProps.getPermissionId("UserAdd");
    			retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
    			break;

    		case 2:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Read"),
    								m_ISecProps.getPermissionId("UserRead"), superUser);
    			break;

    		case 3:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Update"),
    								m_ISecProps.getPermissionId("UserUpdate"), superUser);
    			break;

    		case 4:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Delete"),
    								m_ISecProps.getPermissionId("UserDelete"), superUser);
    			break;

    		case 5:
    			queryPermID = "0";  		// Any perm on 0 is really a SupUser permission
    			retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
    			break;

    		default: break;
    	} // end switch level 1

    	return retVal;
    }

    // Check permission of object ID for given user group based on accesslevel
    public Boolean checkUserGroupPermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
    	Boolean retVal = Boolean.FALSE;
    	String query = null;
    	String queryPermID = null;

    	String superUser = m_ISecProps.getPermissionId("UserGroupSuper");

    	switch (requestedAccess.intValue()) { // switch level 1
    		case 1:
    			queryPermID = m_ISecProps.getPermissionId("UserGroupAdd");
    			retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
    			break;

    		case 2:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Read"),
    									m_ISecProps.getPermissionId("UserGroupRead"), superUser);
    			break;

    		case 3:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Update"),
    									m_ISecProps.getPermissionId("UserGroupUpdate"), superUser);
    			break;

    		case 4:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Delete"),
    									m_ISecProps.getPermissionId("UserGroupDelete"), superUser);
    			break;

    		case 5:
    			queryPermID = "0";  		// Any perm on 0 is really a SupUser permission
    			retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
    			break;

    		default: break;
    	} // end switch level 1

    	return retVal;
    }

    public Boolean checkReportPermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
    	Boolean retVal = Boolean.FALSE;
    	String query = null;
    	String queryPermID = null;

    	String superUser = m_ISecProps.getPermissionId("ReportSuper");

    	switch (requestedAccess.intValue()) { // switch level 1
    		case 1:
    			queryPermID = m_ISecProps.getPermissionId("ReportAdd");
    			retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
    			break;

    		case 2:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Read"),
    					m_ISecProps.getPermissionId("ReportRead"), superUser);
    			break;

    		case 3:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Update"),
    					m_ISecProps.getPermissionId("ReportUpdate"), superUser);
    			break;

    		case 4:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Delete"),
    					m_ISecProps.getPermissionId("ReportDelete"), superUser);
    			break;

    		case 5:
    			queryPermID = "0";  		// Any perm on 0 is really a SupUser permission
    			retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
    			break;

    		default: break;
    		} // end switch level 1
    	
    	return retVal;
    	
    }

    public Boolean checkReportGroupPermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String query = null;
        String queryPermID = null;

        String superUser = m_ISecProps.getPermissionId("ReportGroupSuper");

        switch (requestedAccess.intValue()) { // switch level 1
        	case 1:
        		queryPermID = m_ISecProps.getPermissionId("ReportGroupAdd");
        		retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
        		break;

        	case 2:
        		retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Read"),
        				m_ISecProps.getPermissionId("ReportGroupRead"), superUser);
        		break;

        	case 3:
        		retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Update"),
        				m_ISecProps.getPermissionId("ReportGroupUpdate"), superUser);
        		break;

        	case 4:
        		retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Delete"),
        				m_ISecProps.getPermissionId("ReportGroupDelete"), superUser);
        		break;

        	case 5:
        		queryPermID = "0";  		// Any perm on 0 is really a SupUser permission
        		retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
        		break;

        	default: break;
        } // end switch level 1

        return retVal;
    }

    public Boolean checkDatabasePermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String query = null;
        String queryPermID = null;

        String superUser = m_ISecProps.getPermissionId("DatabaseSuper");

        switch (requestedAccess.intValue()) { // switch level 1
        	case 1:
        		queryPermID = m_ISecProps.getPermissionId("DatabaseAdd");
        		retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
        		break;

        	case 2:
        		retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Read"),
        							m_ISecProps.getPermissionId("DatabaseRead"), superUser);
        		break;

        	case 3:
        		retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Update"),
        									m_ISecProps.getPermissionId("DatabaseUpdate"), superUser);
        		break;

        	case 4:
        		retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Delete"),
        							m_ISecProps.getPermissionId("DatabaseDelete"), superUser);
        		break;

        	case 5:
        		queryPermID = "0";  		// Any perm on 0 is really a SupUser permission
        		retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
        		break;

        	default: break;
        } // end switch level 1

        return retVal;
    }

    public Boolean checkRolePermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String query = null;
        String queryPermID = null;

        String superUser = m_ISecProps.getPermissionId("RoleSuper");

        switch (requestedAccess.intValue()) { // switch level 1
        	case 1:
        		retVal = checkAccess(contextId, userId, null, m_ISecProps.getPermissionId("RoleAdd"), superUser);
        		break;

        	case 2:
        		retVal = Boolean.TRUE;
        		break;

        	case 3:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("RoleUpdate"), superUser);
        		break;

        	case 4:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("RoleDelete"), superUser);
        		break;

        	case 5:
        		retVal = checkAccess(contextId, userId, null, "0", superUser);  // Any perm on 0 is really a SupUser permission
        		break;

        	default: break;
        } // end switch level 1

        return retVal;

    }

    public Boolean allowAll( String contextId, String userId, Integer requestedAccess) throws RemoteException {
    	return Boolean.TRUE;  // ignore all parameters
    }

    public Boolean checkObjectInstancePermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String query = null;
        String queryPermID = null;

        String superUser = m_ISecProps.getPermissionId("ObjectInstancePermissionSuper");

        switch (requestedAccess.intValue()) { // switch level 1
        	case 1:
        		retVal = checkAccess(contextId, userId, null, m_ISecProps.getPermissionId("ObjectInstancePermissionAdd"), superUser);
        		break;

        	case 2:
        		retVal = Boolean.TRUE;
        		break;

        	case 3:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("ObjectInstancePermissionUpdate"), superUser);
        		break;

        	case 4:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("ObjectInstancePermissionDelete"), superUser);
        		break;

        	case 5:
        		retVal = checkAccess(contextId, userId, null, "0", superUser);  // Any perm on 0 is really a SupUser permission
        		break;

        	default: break;
        } // end switch level 1

        return retVal;

    }

    public Boolean checkObjectTypePermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String query = null;
        String queryPermID = null;

        String superUser = m_ISecProps.getPermissionId("ObjectTypePermissionSuper");

        switch (requestedAccess.intValue()) { // switch level 1
        	case 1:
        		retVal = checkAccess(contextId, userId, null, m_ISecProps.getPermissionId("ObjectTypePermissionAdd"), superUser);
        		break;

        	case 2:
        		retVal = Boolean.TRUE;
        		break;

        	case 3:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("ObjectTypePermissionUpdate"), superUser);
        		break;

        	case 4:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("ObjectTypePermissionDelete"), superUser);
        		break;

        	case 5:
        		retVal = checkAccess(contextId, userId, null, "0", superUser);  // Any perm on 0 is really a SupUser permission
        		break;

        	default: break;
        } // end switch level 1

        return retVal;

    }

    public Boolean checkObjectLinkPermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String query = null;
        String queryPermID = null;

        String superUser = m_ISecProps.getPermissionId("ObjectLinkSuper");

        switch (requestedAccess.intValue()) { // switch level 1
        	case 1:
        		retVal = checkAccess(contextId, userId, null, m_ISecProps.getPermissionId("ObjectLinkAdd"), superUser);
        		break;

        	case 2:
        		retVal = Boolean.TRUE;
        		break;

        	case 3:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("ObjectLinkUpdate"), superUser);
        		break;

        	case 4:
        		retVal = checkAccess(contextId, userId, queryPermID,
        			m_ISecProps.getPermissionId("ObjectLinkDelete"), superUser);
        		break;
    	
    		case 5:
    			retVal = checkAccess(contextId, userId, null, "0", superUser);  // Any perm on 0 is really a SupUser permission
    			break;

    		default: break;
    	} // end switch level 1
    
    	return retVal;
    }
    	

	public Boolean hasGroupAccess(String contextId, String userId,
		String readPermID, String updatePermID) throws RemoteException {
		String sqlString = null;

		Boolean retVal = Boolean.FALSE;
		try {
		// the caller needs read access on the user object itself
		if (! checkUserPermission( contextId, userId, ACCESS_READ ))
			throw new HYAReposException(200,2,false,
				res.getString("Cannot get U ObjType Info for U"));
		//call the helper method
		String groupIds = getUserGroupIds(userId);
		String objIds ;
		if ( null != groupIds) objIds = new StringBuffer().append(groupIds).append(",").append(userId).toString();
		else objIds = userId;
		retVal = hasRoleAccess(readPermID, updatePermID, objIds);
		if ( retVal.booleanValue() ) retVal = Boolean.TRUE;
		return retVal;
		} catch (Exception e) {
			String exp = e.getMessage();
			throw new HYAReposException(200,2,false,exp);
		}
	}

	// helper method for the permission checks above
    protected Boolean checkAccess( String contextId, String userId, String readPermID,
    		String updatePermID, String superPermID ) throws RemoteException {

    	Boolean retVal = Boolean.FALSE;
    	String query = null;
    	Connection con = null;
    	PreparedStatement st = null;
    	ResultSet rs  = null;
    	String groupIds = null;
       	String objIds = userId;

    	if ( null != readPermID ) {
    		if ( 0 < Integer.valueOf(readPermID).intValue() ) {
    			try {
    				// links assigned directly to the user
    				query = new StringBuffer()
    						.append("select ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID from tblObjLinks ol where ObjID = ?")
    						.append(" and AssignedToID = ?").toString();

    				con = this.poolmgr.getConnection(m_strConnName);
    				st = con.prepareStatement(query);
    				st.setString(1, contextId);
    				st.setString(2, userId);
    				rs =  st.executeQuery();
    		
    				Integer perm = new Integer(readPermID);
    				while (rs.next()) {
    					String asnToId = String.valueOf(rs.getInt("AssignedToID"));
    	           		Integer ipID = new Integer(rs.getInt("IPID"));

    	  	      			if ( ipID.intValue() >= perm.intValue() ) {
            	     				st.close();
                     				rs.close();

     						this.poolmgr.releaseConnection(this.m_strConnName, con);
     		 				retVal = Boolean.TRUE;
                        				return retVal;
        					}
     				} // end while

     				st.close();
     				rs.close();

     				// links assigned to the user's groups
     				query = new StringBuffer()
     						.append("SELECT DISTINCT ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID FROM tblObjLinks ol, tblUsersInUserGroupMap ugu WHERE ((ugu.USRID = ?) or (ugu.UGID = ?)) ")
     						.append("and (ol.AssignedToID in( ugu.UGID, ugu.USRID))\tand ")
     						.append("ol.ObjID = ?").toString();

     				st = con.prepareStatement(query);
     				st.setString(1, userId);
     				st.setString(2, userId);
     				st.setString(3, contextId);
     				rs =  st.executeQuery();

     				while (rs.next()) {
     					String asnToId = String.valueOf(rs.getInt("AssignedToID"));
     					Integer ipID = new Integer(rs.getInt("IPID"));

     					if ( ipID.intValue() >= perm.intValue() ) {
     						st.close();
     						rs.close();

     						this.poolmgr.releaseConnection(this.m_strConnName, con);
     						retVal = Boolean.TRUE;
     						return retVal;
     					} else {
     						if ( objIds != null )
     							objIds = new StringBuffer().append(objIds).append(",").append(asnToId).toString();
     						else
     							objIds = asnToId;
     					}// end else
     				} // end while

     				st.close();
     				rs.close();
     				this.poolmgr.releaseConnection(this.m_strConnName, con);

					if ( objIds != null) {
   	        			groupIds = getUserGroupIds(userId);
			        	if ( null != groupIds) objIds = new StringBuffer().append(groupIds).append(",").append(userId).toString();
   			     		else objIds = userId;
   					
   			     		retVal = hasRoleAccess(updatePermID, superPermID, objIds);	
   			    			return retVal;
   			   		}
   			  		else {
 						groupIds = getUserGroupIds(userId);
	           		if ( null != groupIds) objIds = new StringBuffer().append(groupIds).append(",").append(userId).toString();
   						else objIds = userId;

  						retVal = hasRoleAccess(updatePermID, superPermID, objIds);	
   						return retVal;
   					}

  		    	} catch (SQLException sqle) {
  	  			try { this.poolmgr.releaseConnection(this.m_strConnName,con);
 				} catch (HYAJDBCException je) {throw new HYAReposException(200, 2, false, je.getMessage());}
  	   			String exp = sqle.getMessage();
   	  			throw new HYAReposException(200, 2, false, exp);
     			} catch (HYAException he) {
     				try {this.poolmgr.releaseConnection(this.m_strConnName,con);
     				} catch (HYAJDBCException je) {throw new HYAReposException(200, 2, false, je.getMessage());}
     				String exp = he.getMessage();
      				throw new HYAReposException(200, 2, false, exp);
     				} catch (HYAJDBCException jhe) {
     					try { this.poolmgr.releaseConnection(this.m_strConnName,con);
    				} catch (HYAJDBCException je) {throw new HYAReposException(200, 2, false, je.getMessage());}
    				String exp = jhe.getMessage();
    				throw new HYAReposException(200, 2, false, exp);
    			} catch (Exception e) {
    				try {this.poolmgr.releaseConnection(this.m_strConnName,con);
    				} catch (HYAJDBCException je) {throw new HYAReposException(200, 2, false, je.getMessage());}
    				String exp = e.getMessage();
    				throw new HYAReposException(200, 2, false, exp);
    		    	}
    			} 

    		} // end if readPerm
    	else {
    		// no read permission given: check the roles of the user and its groups
    		try {
				if ( null != groupIds ) {
					retVal = hasRoleAccess(updatePermID, superPermID, groupIds);
    			} else {
					groupIds = getUserGroupIds(userId);
					if ( null != groupIds) 
    					objIds = new StringBuffer().append(groupIds).append(",").append(userId).toString();
    				else
    					objIds = userId;

    				retVal = hasRoleAccess(updatePermID, superPermID, objIds);
    			}
    		} catch (Exception e) {
    			String exp = e.getMessage();
    			throw new HYAReposException(200, 2, false, exp);
    		}
    	}
    	return retVal;
    }

    // helper method for above method
    protected Boolean hasRoleAccess( String readPermID,
    				String updatePermID, String objIds) throws RemoteException {

    	Boolean retVal = Boolean.FALSE;
    	String query = null;
    	Connection con = null;
    	PreparedStatement st = null;
    	ResultSet rs  = null;


    	try {
    		java.util.List params = new java.util.ArrayList();
    		StringBuffer sb = new StringBuffer().append("SELECT ugr.ObjID, pirm.PID ")
    				.append("FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr ")
    				.append("WHERE otp.PID in (");
    		appendParams(sb, params, readPermID);
    		if( null != updatePermID && !updatePermID.equals("") ) {
    			sb.append(",");
    			appendParams(sb, params, updatePermID);
    		}
    		sb.append(") ")
    				.append("AND ")
    				.append("(otp.PID = pirm.PID) ")
    				.append("AND ")
    				.append("(pirm.RID= ugr.RID ) ")
    				.append("AND ")
    				.append("ugr.ObjID IN ( ");
    		appendParams(sb, params, objIds);
    		sb.append(" )");
    		query = sb.toString();

     		con = this.poolmgr.getConnection(m_strConnName);
     		st = con.prepareStatement(query);
     		for (int i = 0; i < params.size(); i++) {
     			st.setString(i + 1, (String) params.get(i));
     		}
     		rs =  st.executeQuery();

     		while (rs.next()) {
     			String pid = Integer.toString(rs.getInt("PID"));
     			if (pid.equals(readPermID) || pid.equals(updatePermID) ) {
     				retVal = Boolean.TRUE;
    				}
    		  	}

			st.close();
			rs.close();

    		this.poolmgr.releaseConnection(this.m_strConnName,con);
    		return retVal;
    	} catch (SQLException sqle) {
    		try { this.poolmgr.releaseConnection(this.m_strConnName,con);
    		} catch (HYAJDBCException je) {throw new HYAReposException(200, 2, false, je.getMessage());}
    		String exp = sqle.getMessage();
    		throw new HYAReposException(200, 2, false, exp);
    	} catch (HYAJDBCException jhe) {
    		try { this.poolmgr.releaseConnection(this.m_strConnName,con);
    		} catch (HYAJDBCException je) {throw new HYAReposException(200, 2, false, je.getMessage());}
    		String exp = jhe.getMessage();
    		throw new HYAReposException(200, 2, false, exp);
    	} catch (Exception e) {
    		try {this.poolmgr.releaseConnection(this.m_strConnName,con);
    		} catch (HYAJDBCException je) {throw new HYAReposException(200, 2, false, je.getMessage());}
    		String exp = e.getMessage();
    		throw new HYAReposException(200, 2, false, exp);
    		}
    	}

	private static void appendParams(StringBuffer sb, java.util.List params, String csv) {
		if (csv == null) {
			sb.append("?");
			params.add(null);
			return;
		}
		String[] parts = csv.split(",");
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) sb.append(",");
			sb.append("?");
			params.add(parts[i].trim());
		}
	}

	public String[] getNames() throws RemoteException{

	String[] s = new String[0];
	try
	{
		return getCssProvider( false ).getNames();
	}
	catch( Throwable e )
	{

		throw new HYAReposException(100, 2,
				false, e.getMessage(),e);
	}
	} // end of method


}
