/*
 * Default English text for a relational query panel: column and dimension headers, labels and
 * tooltips for the Select, From, Where and Order By clauses, a row limit, buttons to change the
 * JDBC connection or refresh columns, and checkboxes to pass pages and filters when drilling.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResRelationalDTModelPanel extends ListResourceBundle
{
    /**
     * Each key appears once. If a key were repeated, the later pair would replace the earlier one
     * when ListResourceBundle builds its map.
     */
    static final Object[][] contents = new String[][] {
        {"ColumnName", "Column Name"},
        {"RelatedDimension", "Related Dimension"},
        {"ModifyJDBCConnection", "Modify JDBC Connection"},
        {"UpdateColumns", "Update Columns"},
        {"ErrorWhileExecutingSQLQuery", "Error while executing SQL Query"},
        {"ErrorWhileRetrievingEssbaseDimensions", "Error while retrieving Essbase dimensions"},
        {"LBL_SELECT", "Select"},
        {"LBL_FROM", "From"},
        {"LBL_WHERE", "Where"},
        {"LBL_ORDERBY", "Order By"},
        {"LBL_MAXROWS", "Max rows to return"},
        {"BTNTIP_MODIFYJDBC", "Modify JDBC connection parameters"},
        {"BTN_MODIFY", "ModifyJDBCConnection"},
        {"BTNTIP_UPDATECOLUMNS", "Refresh the column information from the relational tables"},
        {"BTN_UPDATECOLUMNS", "UpdateColumns"},
        {"CB_APPLYPAGES", "Pass Pages"},
        {"CBTIP_APPLYPAGES", "Pass Pages when drilling"},
        {"CB_APPLYFILTERS", "Pass Filters"},
        {"CBTIP_APPLYFILTERS", "Pass Filters when drilling"},
        {"SPNTIP_MAXROWS", "Maximun number of rows to return"},
        {"TFTIP_ORDERBY", "OrderBy SQL clause"},
        {"TFTIP_WHERE", "Where SQL clause"},
        {"TFTIP_FROM", "From SQL clause"},
        {"TFTIP_SELECT", "Select SQL clause"}
    };

    public Object[][] getContents() { return contents; }
}
