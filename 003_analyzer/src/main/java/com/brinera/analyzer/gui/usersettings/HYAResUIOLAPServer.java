/*
 * English base texts for an OLAP server settings group: a suppress title, labels for zero, shared
 * and missing rows, an indicator option and a group title, used when no locale bundle matches.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIOLAPServer extends ListResourceBundle 
{
  static final Object[][] contents =
  {
    {"SupressBorderTitle", "Suppress"},
    {"Zero_RowsCbxText", "Zero Rows"},
    {"Shared_MembersCbxText", "Shared Members"},
    {"Missing_RowsCbxText", "Missing Rows"},
    {"UseGridAPI", "Show Linked Reporting Object Indicators"},
    {"OLAPServerBorderTitle", "OLAP Server"}


  };
    

  public Object[][] getContents ()
  {
    return contents;
  }
}
