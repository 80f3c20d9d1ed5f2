package com.brinera.analyzer.usersession_base.relational_dt;

import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThroughColumnMetaData;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThroughResultRow;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

/**
 * This class executes a JDBC Query
 */
public class HYARelationalDTQuery {
  protected HYAJDBCQuery   m_jdbcQuery = null;
  protected String         m_xmlClassName = null;

  /**
   * Constructor
   *
   */
  public HYARelationalDTQuery(String aXMLClassName) {
    m_xmlClassName = aXMLClassName;
    m_jdbcQuery = new HYAJDBCQuery();
  }

  /**
   * Tests a JDBC Connection
   *
   * @param connectParams Connection parameters
   * @return boolean connection successful
   * @exception HYAException Real exception as translation to client of SQLException
   */
  public boolean testJDBCConnection(HYAJDBCConnectParams connectParams) throws HYAException {
    boolean result = false;
    try {
      result = m_jdbcQuery.connect(connectParams);
    } catch(ClassNotFoundException cnfe) {
      HYAUtil.DebugExceptionOut(cnfe);
    } catch(SQLException sqlEx) {
      convertAndThrowException(sqlEx);
    } finally {
      try {
        m_jdbcQuery.disconnect();
      } catch(SQLException sqlEx) {
        convertAndThrowException(sqlEx);
      }
    }
    return result;
  }

  //! returns isConnected
  public boolean isConnected() {
    return m_jdbcQuery.isConnected();
  }

  /**
   * Returns a HYAOLAPDrillThrough object give a result set
   * Converts a SQLException into HYAException
   *
   * @param resultSet ResultSet from JDBC query
   * @param xmlClassName XMLName
   * @return HYAOLAPDrillThrough object
   * @exception HYAException Real exception as translation of SQLException
   */
  private HYAOLAPDrillThrough getResult(ResultSet resultSet, String xmlClassName) throws HYAException {
    HYAOLAPDrillThrough result = new HYAOLAPDrillThrough(xmlClassName);
    try {
      ResultSetMetaData metaData = resultSet.getMetaData();
      for (int i = 1; i <= metaData.getColumnCount(); i++) {
        HYAOLAPDrillThroughColumnMetaData columnMetaData = new HYAOLAPDrillThroughColumnMetaData(metaData.getColumnName(i),
                                          metaData.getColumnLabel(i), metaData.getColumnType(i), metaData.getColumnTypeName(i),
                                          metaData.isReadOnly(i), metaData.isWritable(i));
        result.getMetaData().add(columnMetaData);
      }
      while (resultSet.next()) {
        HYAOLAPDrillThroughResultRow row = new HYAOLAPDrillThroughResultRow();
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
          row.getRowData().add(resultSet.getString(i));
        }
        result.getResultSet().add(row);
      }
      resultSet.close();
    } catch(SQLException sqlEx) {
      convertAndThrowException(sqlEx);
    }
    return result;
  }

  /**
   * Returns a list of columns based on a passed JDBC parameters and SQL query
   *
   * @param dtModel DRILLTHROUGH datatarget model containing JDBC parms and Query to execute
   * @return list of column names
   * @exception HYAException Real exception as translation of SQLException
   */
  public List getColumnsForQuery(HYARelationalDTModel dtModel) throws HYAException {
    List result = new LinkedList();
    ResultSet resultSet = null;

    try {
      if (m_jdbcQuery.connect(dtModel.getJDBCConnectParams())) {
        // only the column metadata is needed, so fetch a single row
        resultSet = m_jdbcQuery.runQuery(dtModel.getQueryString(), 1);
        if (resultSet != null) {
          ResultSetMetaData metaData = resultSet.getMetaData();
        if (metaData != null)
          for(int i = 1; i <= metaData.getColumnCount(); i++)
            result.add(metaData.getColumnName(i));
        }
      }
    } catch(ClassNotFoundException cnfe) {
      HYAUtil.DebugExceptionOut(cnfe);
	    System.out.println(cnfe.getMessage());
	    HYAException hyaEx = new HYAException(0,0,false,cnfe.getMessage());
      throw hyaEx;
    } catch(SQLException sqlEx) {
      convertAndThrowException(sqlEx);
    } finally {
      try {
        m_jdbcQuery.disconnect();
      } catch(SQLException sqlEx) {
        convertAndThrowException(sqlEx);
      }
    }
    return result;
  }

  /**
   * Runs the query based on JDBC parameters passed
   *
   * @param dtModel DRILLTHROUGH datatarget model based on which to run query
   * @param memList List of member coordinates to use as parameters on the query
   * @param labelModeAlias useAlias flag
   * @return query result
   * @exception HYAException Real exception as translation of SQLException
   */
  public HYAOLAPDrillThrough processQuery(HYARelationalDTModel dtModel, List memList, boolean labelModeAlias) throws HYAException {
    HYAOLAPDrillThrough result = null;
    ResultSet resultSet = null;

    try {
      if (m_jdbcQuery.connect(dtModel.getJDBCConnectParams())) {
        resultSet = m_jdbcQuery.runQuery(dtModel.getQueryString(memList, labelModeAlias), dtModel.getSQLQueryMaxRows());
        if (resultSet != null)
          result = getResult(resultSet, m_xmlClassName);
      }
    } catch(ClassNotFoundException cnfe) {
      HYAUtil.DebugExceptionOut(cnfe);
	    System.out.println(cnfe.getMessage());
	    HYAException hyaEx = new HYAException(0,0,false,cnfe.getMessage());
      throw hyaEx;
    } catch(SQLException sqlEx) {
      convertAndThrowException(sqlEx);
    } finally {
      try {
        m_jdbcQuery.disconnect();
      } catch(SQLException sqlEx) {
        convertAndThrowException(sqlEx);
      }
    }
    return result;
  }

  private void convertAndThrowException(SQLException sqlEx) throws HYAException {
    String exMsg="";

    while(sqlEx != null) {
      HYAUtil.DebugExceptionOut(sqlEx);
      exMsg = exMsg+sqlEx.getMessage()+"     ";
      sqlEx = sqlEx.getNextException();
    }
    throw new HYAException(0,0,false,exMsg);
  }
}
