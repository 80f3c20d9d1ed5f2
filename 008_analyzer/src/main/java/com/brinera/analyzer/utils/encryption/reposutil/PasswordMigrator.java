package com.brinera.analyzer.utils.encryption.reposutil;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JProgressBar;

/**
 * Converts the passwords stored in tblUsers to PasswordCrypter form. It runs once per repository,
 * guarded by the PasswordEncrypted row in tblSystemProps, and reports progress on a Swing progress
 * bar.
 */
public class PasswordMigrator {

  protected JProgressBar progressBar;
  protected IHYAReposPoolManager poolManager = null;

  public PasswordMigrator(IHYAReposPoolManager aPoolManager, JProgressBar aProgressBar)
      throws Exception {
    super();
    poolManager = aPoolManager;
    progressBar = aProgressBar;
  }

  public void migrate() throws Exception {
    try {
      Connection connection = null;
      int userCount = 0;
      // Nothing is read or written unless the flag is absent or not "true". Once the flag is
      // committed, calling migrate again does nothing.
      if (isPasswordEncrypted() == false) {
        //Load all users
        LinkedList userList = loadUsers();
        // Encrypt password
        userCount = userList.size();
        // The bar is advanced by one per user in updatePasswords. With 25 users it runs from its
        // current value up by 25.
        progressBar.setMaximum(userCount);
        // Encryption is done in memory before the write connection is taken. If the cipher fails,
        // no update statement has been issued yet.
        encryptPasswords(userList);
        connection = null;
        connection = poolManager.getConnection("OracleAnalyzer");
        if(connection != null)
        {
          // Autocommit is off, so the password updates and the flag insert are committed together
          // by the single commit below.
          try {
            connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            connection.setAutoCommit(false);
          } catch (SQLException e) {
            poolManager.releaseConnection("OracleAnalyzer", connection);
            throw(e);
          }
          updatePasswords(userList, connection);
          // The flag is written after every user row has been updated, inside the same
          // transaction.
          markPasswordsEncrypted(connection);
          try {
            connection.commit();
          } catch (SQLException e) {
            rollback(connection);
            poolManager.releaseConnection("OracleAnalyzer", connection);
            throw(e);
          }
          poolManager.releaseConnection("OracleAnalyzer", connection);
        }
      }
    } catch (Exception e) {
      throw(e);
    }
  }

  /**
   * Returns true only when PropValue equals "true" ignoring case. A missing row gives false, and
   * with several matching rows the last one read decides.
   */
  protected boolean isPasswordEncrypted() throws Exception {
    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    Statement statement = null;
    String val = null;
    try {
      connection = poolManager.getConnection("OracleAnalyzer");
      statement = connection.createStatement();
      resultSet = statement.executeQuery("select PropValue from tblSystemProps where name = 'PasswordEncrypted'");
            
      while (resultSet.next()) {
        val = resultSet.getString("PropValue");
      }
      statement.close();
      resultSet.close();
      poolManager.releaseConnection("OracleAnalyzer", connection);

      if(val != null && val.equalsIgnoreCase("true")) {
        return(true);
      } else {
        return(false);
      }

    } catch (SQLException e) {
      // Every failure path releases the connection and then throws HYAReposException(200, 2,
      // ...). If the release itself fails, its message replaces the original one.
      try {
        poolManager.releaseConnection("OracleAnalyzer", connection);
      } catch (HYAJDBCException innerEx) {
        throw(new HYAReposException(200, 2, false, innerEx.getMessage()));
      }
      throw(new HYAReposException(200, 2, false, e.getMessage()));

    } catch (HYAJDBCException e) {
      try {
        poolManager.releaseConnection("OracleAnalyzer", connection);
      } catch (HYAJDBCException innerEx) {
        throw(new HYAReposException(200, 2, false, innerEx.getMessage()));
      }
      throw(new HYAReposException(200, 2, false, e.getMessage()));

    } catch (Exception e) {
      try {
        poolManager.releaseConnection("OracleAnalyzer", connection);
      } catch (HYAJDBCException innerEx) {
        throw(new HYAReposException(200, 2, false, innerEx.getMessage()));
      }

      throw(new HYAReposException(200, 2, false, e.getMessage()));
    } finally {
      close(resultSet, statement);
    }
  }
  
  /**
   * Each user's login ID is the cipher key. Users with a null login ID or a null password are left
   * unchanged and are still written back by updatePasswords.
   */
  protected void encryptPasswords(LinkedList userList) throws Exception {
    PasswordCrypter pc = null;
    String encryptedVal = null;
    String plainValue = null;
    String key = null;
    Iterator itr = userList.iterator();
    SecurityUser user = null;
    if(itr != null) {
      while(itr.hasNext()) {
        user = (SecurityUser) itr.next();
        if(user !=null) {
          pc = new PasswordCrypter();
          encryptedVal = null;
          plainValue = null;
          key = null;
          plainValue = user.getLoginPwd();
          key = user.getLoginID();
          if(key != null && plainValue != null) {
            encryptedVal = pc.encrypt(key, plainValue);
            user.setLoginPwd(encryptedVal);
          }
        }   
      }
    }
  }

  protected void markPasswordsEncrypted(Connection connection) throws Exception {
    Statement statement = null;
    try {
      statement = connection.createStatement();
      // Updates an existing PropValue, or inserts a new row with SPID 1 when there is none.
      if (statement.executeUpdate("update tblSystemProps set PropValue = 'true' where Name = 'PasswordEncrypted'") == 0)
        statement.executeUpdate("insert into tblSystemProps(SPID, Name, PropValue) values( 1, 'PasswordEncrypted', 'true' )");
      statement.close();
    } catch (SQLException e) {
      rollback(connection);
      try {
        poolManager.releaseConnection("OracleAnalyzer", connection);
      } catch (HYAJDBCException innerEx) {
        throw(new HYAReposException(200, 2, false, innerEx.getMessage()));
      }
      throw(new HYAReposException(200, 2, false, e.getMessage()));

    } catch (Exception e) {
      try {
        poolManager.releaseConnection("OracleAnalyzer", connection);
      } catch (HYAJDBCException innerEx) {
        throw(new HYAReposException(200, 2, false, innerEx.getMessage()));
      }
      throw(new HYAReposException(200, 2, false, e.getMessage()));
    }

  }

  protected void updatePasswords(LinkedList userList,Connection connection) throws Exception {
    PreparedStatement updatePassword = null;
    String query = null;
    PreparedStatement preparedStatement = null;
    try {
          Iterator i = userList.iterator();
          while (i.hasNext()) {
                 // The bar is advanced before each update, so it shows the user about to be
                 // written.
                 progressBar.setValue(progressBar.getValue() + 1);
                 SecurityUser user = (SecurityUser)i.next();
                 query = "UPDATE tblUsers SET LoginPwd= ? WHERE USRID = "+user.getUserID();
                 updatePassword = connection.prepareStatement(query);
                 updatePassword.setString(1,user.getLoginPwd());
                 updatePassword.executeUpdate();
                 updatePassword.close();
          }
    } catch (SQLException e) {
      rollback(connection);
      try {
        poolManager.releaseConnection("OracleAnalyzer", connection);
      } catch (HYAJDBCException innerEx) {
        throw(new HYAReposException(200, 2, false, innerEx.getMessage()));
      }
      throw(new HYAReposException(200, 2, false, e.getMessage()));

    } catch (Exception e) {
      try {
        poolManager.releaseConnection("OracleAnalyzer", connection);
      } catch (HYAJDBCException innerEx) {
        throw(new HYAReposException(200, 2, false, innerEx.getMessage()));
      }
      throw(new HYAReposException(200, 2, false, e.getMessage()));
    }
  }
  
  /**
   * Runs a repository query.
   * @param aSqlQuery is the SQL query to run.
   * @param aSqlTask is an object of the SqlTask interface.  This
   * object must be cloneable in order to populate the LinkedList
   * with all valid results from the query performed.
   * @param aQueryResults is a reference to a LinkedList object.
   * This LinkedList object is populated as a result of running
   * this method.
   */
  protected void runQuery(String aSqlQuery, SqlTask aSqlTask, LinkedList aQueryResults) throws HYAReposException
  {

    // This is the connection used by this method
    Connection oConnection = null;

    // Statement and Result objects used
    Statement oStatement = null;
    ResultSet oResultSet = null;

    // Perform processing locally
    try
    {

      // Obtain Connection Used by this method
      oConnection = poolManager.getConnection("OracleAnalyzer");
       
      // Create Objects to use
      oStatement = oConnection.createStatement();
       
      // Execute SQL Statement
      oResultSet = oStatement.executeQuery(aSqlQuery);

      // Process Result Set fetched.
      while(oResultSet.next())
      {

        // This adds each query result to the list
        aSqlTask.loadResult(oResultSet);
        // loadResult overwrites the same task object for every row. clone produces a new
        // SecurityUser, so each list entry is a separate snapshot.
        aQueryResults.add(aSqlTask.clone());
         
      } // End of "while" result set has results

      // Close Statement
      oStatement.close();
      oResultSet.close();

      // Release connection
       poolManager.releaseConnection("OracleAnalyzer", oConnection);
       

    } // End of "try" block to run query
    catch(SQLException e)
    {

      // Release connection
      try
      {

        poolManager.releaseConnection("OracleAnalyzer", oConnection);

      } // End of "try" block for return connection
      catch(HYAJDBCException e2)
      {

        throw(new HYAReposException(200,
                                      2,
                                      false,
                                      e2.getMessage()));

      } // End of "catch" block for return connection

      throw(new HYAReposException(200,
                                    2,
                                    false,
                                    e.getMessage()));

    } // End of "catch" block for run query processing

    catch(HYAJDBCException e)
    {

      // Release connection
      try
      {

        poolManager.releaseConnection("OracleAnalyzer", oConnection);

      } // End of "try" block for return connection
      catch(HYAJDBCException e2)
      {

        throw(new HYAReposException(200,
                                      2,
                                      false,
                                      e2.getMessage()));

      } // End of "catch" block for return connection

      throw(new HYAReposException(200,
                                    2,
                                    false,
                                    e.getMessage()));

    } // End of "catch" block for run query processing

    catch(Exception e)
    {

      // Release connection
      try
      {

        poolManager.releaseConnection("OracleAnalyzer", oConnection);

      } // End of "try" block for return connection
      catch(HYAJDBCException e2)
      {

        throw(new HYAReposException(200,
                                      2,
                                      false,
                                      e2.getMessage()));

      } // End of "catch" block for return connection

      throw(new HYAReposException(200,
                                    2,
                                    false,
                                    e.getMessage()));

    } // End of "catch" block for run query processing
    finally
    {
      close(oResultSet, oStatement);
    }

  } // End of method:  runQuery().

  private void rollback(Connection connection) {
    try {
      connection.rollback();
    } catch (SQLException ignore) {
    }
  }

  private void close(ResultSet resultSet, Statement statement) {
    try {
      if (resultSet != null) resultSet.close();
      if (statement != null) statement.close();
    } catch (SQLException ignore) {
    }
  }
  
  /**
   * Loads all users available in the repository.
   * @throws HYAReposException involved if this operation fails.
   */
  protected LinkedList loadUsers() throws HYAReposException
  {
    // These fields are used
    LinkedList oRet = new LinkedList();
    HYAReposException rptEx = null;
    OracleUserRow oSqlTask = new OracleUserRow();
    String strQuery = null;
    
    // Then, we process
    try
    {
  
      // Create "Select" Query String.
      strQuery = "SELECT * FROM tblUsers ";
      // OracleUserRow.clone yields SecurityUser objects, which is what encryptPasswords and
      // updatePasswords cast to.
      runQuery(strQuery, oSqlTask, oRet);
     
    } // End of "try" block
    catch(Exception e)
    {

      // This object failed to load
      rptEx = new HYAReposException(200,
                                      2,
                                      false,
                                      e.getMessage());
      // A HYAReposException from runQuery is wrapped again, keeping only its message.
      throw(rptEx);

    } // End of "catch" block for loading object.

    // Process Successful
    return(oRet);

  } // End of method:  loadUsers().
}
