package com.brinera.analyzer.usersession_base;

import java.io.Serializable;

/**
 * Class contains query execution results. Supports object persistence.
 */
public class QueryResult implements Serializable
{

  /**
   * Each setter stores the caller's array itself, so later changes to that array show through the
   * getters.
   */
  protected String[][] data;

  protected String[] columnNames;

  protected int[] columnTypes;

  /**
   * The exception flag and the message are set independently; one does not imply the other.
   */
  protected boolean exceptionTripped;

  protected String exceptionMessage;

  protected boolean rowLimitReached;

  /**
   * All arrays start null and both flags start false until set.
   */
  public QueryResult()
  {
    ;
  }

  /**
   * Sets data.
   * 
   * @param aData Data.
   */
  public void setData(String[][] aData)
  {
    data = aData;
  }

  /**
   * Returns data.
   * 
   * @return Data.
   */
  public String[][] getData()
  {
    return data;
  }

  /**
   * Sets exception occurance flag.
   * 
   * @param aExceptionTripped True if exception has occured.
   */
  public void setExceptionTripped(boolean aExceptionTripped)
  {
    exceptionTripped = aExceptionTripped;
  }

  /**
   * Returns exception occurrence flag.
   * 
   * @return True if exception has occured, false otherwise.
   */
  public boolean isExceptionTripped()
  {
    return exceptionTripped;
  }

  /**
   * Sets rows limit reached flag.
   * 
   * @param aRowLimitReached True if rows limit has been reached.
   */
  public void setRowLimitReached(boolean aRowLimitReached)
  {
    rowLimitReached = aRowLimitReached;
  }

  /**
   * Returns rows limit reached flag.
   * 
   * @return True if rows limit has been reached, false otherwise.
   */
  public boolean isRowLimitReached()
  {
    return rowLimitReached;
  }

  /**
   * Sets exception message.
   * 
   * @param aExceptionMessage Exception message.
   */
  public void setExceptionMessage(String aExceptionMessage)
  {
    exceptionMessage = aExceptionMessage;
  }

  /**
   * Returns exception message.
   * 
   * @return Exception message.
   */
  public String getExceptionMessage()
  {
    return exceptionMessage;
  }

  /**
   * Sets coumn names.
   * 
   * @param aColumnNames Coumn names.
   */
  public void setColumnNames(String[] aColumnNames)
  {
    columnNames = aColumnNames;
  }

  /**
   * Returns column names.
   * 
   * @return Column names.
   */
  public String[] getColumnNames()
  {
    return columnNames;
  }

  /**
   * Sets column types.
   * 
   * @param aColumnTypes Column types.
   */
  public void setColumnTypes(int[] aColumnTypes)
  {
    columnTypes = aColumnTypes;
  }

  /**
   * Returns column types.
   * 
   * @return Column types.
   */
  public int[] getColumnTypes()
  {
    return columnTypes;
  }

}
