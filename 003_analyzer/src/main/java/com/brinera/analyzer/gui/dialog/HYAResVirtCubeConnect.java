/*
 * English text for a relational-database connection dialog: JDBC driver choices and property
 * labels, labels for testing the connection and selecting a table, and error, confirmation and
 * information messages about fetching connection data from the server. Callers fetch each string
 * by key through ResourceBundle, so every key here is part of the contract with the dialog code.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Having no locale suffix, this is the base bundle for its name and is returned for any locale
 * that has no more specific variant.
 */
public class HYAResVirtCubeConnect extends ListResourceBundle
{
  /**
   * Several values end in two spaces or a newline (InfoMsg, InfoMsg2, PropsMsg,
   * ConnectConfirmMsg), and ListResourceBundle returns them verbatim, so that whitespace carries
   * into any text built from them. TableSelectionMismatchMsg holds {0} for the newly selected
   * table and {1} for the original one. These are java.text.MessageFormat placeholders, and they
   * stay literal unless the caller formats the string.
   */
  static final Object[][] contents = new String[][]
  {
        {"NoConnectionMsg", "There is no connection.  "},
        {"Username", "Username"},
        {"Password", "Password"},
        {"ConnectConfirmMsg", "Are you sure you want to continue without testing the connection?\n"},
        {"SelectTableMsg","Are you sure you want to continue without selecting a Table?"},
        {"Relational_ConnectionDialog_Title", "Configure JDBC Driver"},
        {"Select_TableDlgTitle", "Select Table"},
        {"Test_ConnectionDlgTitle", "Test Connection"},
        {"ConnectionFailedErrorMsg", "Getting Connection Failed.  "},
        {"Getting_Tables_FailedErrorMsg", "Getting Tables Failed.  "},
        {"Getting_MetaDataErrorMsg", "Getting MetaData Information Failed"},
        {"Getting_InformationErrorMsg", "Getting Information and Properties Failed.  "},
        {"Connection_SuccededMsg", "Connection Succeeded.  "},
        {"Connection_SuccededDlgTitle", "Test Connection"},
        {"SQL_ServerDriverText", "Microsoft SQL Server"},
        {"DB2DriverText", "IBM DB2"},
        {"OracleDriverText", "Oracle"},
        {"OtherDriverText", "Other"},
        {"1JDBC_DriverBorderTitle", "JDBC Driver Properties"},
        {"2Select_TableBorderTitle", "Select Table"},
        {"Driver_TypeLabel", "Use Driver Type"},
        {"JDBC_DriverLabel", "JDBC Driver"},
        {"Database_ConnectionLabel", "Database Connection String"},
        {"TextConnBtnText", "Test Connection..."},
        {"getTableBtnText", "Retrieve Table List"},
        {"SchemaLabel", "Schema Filter"},
        {"Table_TypeLabel", "Table Type Filter"},
        {"VCInfoErrorMsg", "Error occurred while retrieving Relational Database " +
           "Connection information from the server."},
        {"InfoMsg", "The information for this driver is as follows:\n"},
        {"MetaDataErrorMsg", "Error occurred while retrieving Relational Database " +
           "Connection meta data from the server."},
        {"VirtCubesErrorMsg", "Error occurred while retrieving a list of Relational " +
           "Database Connection tables from the server."},
        {"VirtCubePropsErrorMsg", "Error occurred while retrieving a list of Relational " +
           "Database Connection properties from the server."},
        {"TableSelectionMismatchMsg", "Table {0} has been selected instead of original " +
           "table {1}.  Do you want to continue?"},
        {"InfoMsg2", "The properties for this driver are as follows:\n"},
        {"PropsMsg", "Name, Description, Value, Required\n\n"},
        {"NoPropsReturnedMsg", "There were no properties returned for this driver."},
        {"What_HintText", "What Hint"},
        {"VirtCubeDBErrorMsg", "Error occurred while creating a Relational " +
           "Database Connection database entry on the server."}
  };

  /**
   * Hands ListResourceBundle the table it reads into its key map on the first lookup. Later calls
   * are not needed for lookups, because the map is cached.
   */
  public java.lang.Object[][] getContents()
  {
    return contents;
  }

}// end of HYAResVirtCubeConnect.java
