package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.classfactory.ClassDescriptor;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.classfactory.ClassInstantiator;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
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

/**
 * Each helper borrows a connection from poolmgr under m_strConnName. It hands the connection back
 * on success and on every failure path. Failures are rethrown as
 * RepositoryException(200,2,false,...).
 */
public class HYAReposMSSQL extends ErrorLog implements IHYAReposMSSQL, IHYASecStd, Serializable {

  protected IHYAReposPoolManager poolmgr = null;
  /**
   * Key for every getConnection and releaseConnection call on the pool.
   */
  protected String m_strConnName = "MSSQLAnalyzer";
  protected IHYASecProvider m_cssProvider = null;
  protected IHYASecProps m_ISecProps = null;
  protected ClassDescriptor m_clsObj = null;
  protected ClassDescriptor m_clsObjXML = null;
  protected AppContext m_objCache = null;
  protected ResourceStrings res = null;
  protected String m_strErrLevel = "Unknown";
  protected static final Integer ACCESS_ADD = new Integer(1);
  protected static final Integer ACCESS_READ = new Integer(2);
  protected static final Integer OP_UPDATE = new Integer(3);
  protected static final Integer DELETE_PRIV = new Integer(4);
  protected static final Integer FIVE = new Integer(5);

  public HYAReposMSSQL() {
    super();
    res = ResourceManager.getResources(ResourceManager.REPOSITORY_BUNDLE);
  }

  /**
   * Returns null for a null context. It returns TRUE when both class descriptors are found, even
   * if listing the auth servers fails, and FALSE when either is missing. The pool manager is
   * created and configured before that check, so a failure there is thrown as RepositoryException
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
      throw new RepositoryException(200,2,false,gE, e);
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

  /**
   * Runs one unbound SQL statement and returns its update count.
   */
  protected int executeUpdate3(String strSQL)
   throws RepositoryException {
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
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
    catch (JdbcException f) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException g) {
        String gE = g.getMessage();
        throw new RepositoryException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new RepositoryException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
  } // end of executeUpdate3()

  
  /**
   * readRow is called for each row, so the binding ends up holding the last row. Returns true when
   * at least one row was read.
   */
  protected boolean query( String sql, SqlBinding binding )
   throws RepositoryException {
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
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
    catch (JdbcException f) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException g) {
        String gE = g.getMessage();
        throw new RepositoryException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new RepositoryException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
  } // end of method
  
  /**
   * Each row is cloned so the list entries do not share the one binding. Rows are appended to the
   * caller's list, which is never cleared.
   */
  protected boolean queryInto( String sql, SqlBinding binding, LinkedList list ) 
   throws RepositoryException {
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
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
    catch (JdbcException f) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException g) {
        String gE = g.getMessage();
        throw new RepositoryException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new RepositoryException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
  } // end of method
  
  /**
   * All statements run in one transaction at READ_UNCOMMITTED with autocommit off. It returns the
   * summed update counts. An empty vector commits nothing and returns 0.
   */
  protected int executeBatch(Vector vSQL) 
   throws RepositoryException {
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
      }

      // Autocommit is switched back on before release, so the pooled connection is returned in its
      // default mode.
      connection.commit();
      connection.setAutoCommit(true);
      poolmgr.releaseConnection(m_strConnName, connection);

      return lRows;
    }
    catch (SQLException e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
    catch (JdbcException f) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException g) {
        String gE = g.getMessage();
        throw new RepositoryException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new RepositoryException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
  } // end of executeBatch()
  
  /**
   * Same steps as executeUpdate3: one unbound statement, with its update count returned.
   */
  protected int executeUpdateStatement( String sql ) 
   throws RepositoryException {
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
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
    catch (JdbcException f) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException g) {
        String gE = g.getMessage();
        throw new RepositoryException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new RepositoryException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
  } // end of method
  
  /**
   * Runs the statements in order and returns the last identity read, not the row count. With no
   * auxConn it takes a pooled connection at READ_COMMITTED and owns the commit. With a caller's
   * connection, isTrans decides whether this method commits and releases it.
   */
  protected int insertObjects(Vector vSQL, Connection auxConn, boolean isTrans)
   throws RepositoryException {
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
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
    catch (JdbcException f) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException g) {
        String gE = g.getMessage();
        throw new RepositoryException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new RepositoryException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
  } // end of method
  
  /**
   * Returns true only when the summed update count is above zero. Statements that succeed but
   * touch no rows, such as DDL, give false. The SQL is run as is, and its bindings are not
   * applied.
   */
  protected boolean executeStatements(Vector vSQL, Connection auxConn, boolean isTrans)
                                      throws RepositoryException {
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
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
    catch (JdbcException f) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException g) {
        String gE = g.getMessage();
        throw new RepositoryException(200,2,false,gE, g);
      }
      String gE = f.getMessage();
      throw new RepositoryException(200,2,false,gE, f);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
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
    catch (JdbcException e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
    catch (SQLException e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
    catch (Throwable e) {
      try {
        poolmgr.releaseConnection(m_strConnName, connection);
      }
      catch (JdbcException f) {
        String gE = f.getMessage();
        throw new RepositoryException(200,2,false,gE, f);
      }
      String gE = e.getMessage();
      throw new RepositoryException(200,2,false,gE, e);
    }
  } // end of method


}
