package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.sql.Level;
import com.brinera.analyzer.olap.sql.ResultRow;
import com.brinera.analyzer.olap.sql.SqlColumn;
import com.brinera.analyzer.olap.sql.OlapCube;

import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 *  THis class allows us to override the isCellEditable method and
 *  thus to control which cells are editable and which are not
 */
class MemberMappingTable extends JTable	{

    /**
     * Must be set through setLevel before column 4 or 5 is edited, because setValueAt dereferences
     * it. The model must also be a DefaultTableModel, since setValueAt casts it.
     */
    Level mLevel = null;

    /**
     * Constructs a default <code>MemberMappingTable</code>.
     */
    public MemberMappingTable() {
        super();
    }

    /**
     * Constructs a <code>MemberMappingTable</code> that is
     * initialized with <code>dataModel</code> for the data model,
     * a default column model, and a default selection model.
     */
    public MemberMappingTable(TableModel dm) {
        super(dm);
    }

    /**
     * Constructs a <code>MemberMappingTable</code> that is
     * initialized with <code>dataModel</code> for the data model,
     * <code>columnModel</code> for the column model and
     * a default selection model.
     */
    public MemberMappingTable(TableModel dm, TableColumnModel cm) {
        super(dm,cm);
    }

    /**
     * Constructs a <code>MemberMappingTable</code> that is
     * initialized with <code>dataModel</code> for the data model,
     * <code>columnModel</code> for the column model and
     * <code>selectionModel</code> for the selection model.
     */
    public MemberMappingTable(TableModel dm, TableColumnModel cm,
        ListSelectionModel sm) {
        super(dm, cm, sm);
    }

    /**
     * Constructs a <code>MemberMappingTable</code> with <code>numRows</code>
     * and <code>numColumns</code> of empty cells using
     * <code>DefaultTableModel</code>.
     * Calls <code>super(numRows, numColumns)</code>
     */
    public MemberMappingTable(int numRows, int numColumns) {
        super(numRows, numColumns);
    }

    /**
     * Constructs a <code>MemberMappingTable</code> to display the values in
     * the Vector <code>rowData</code> with column names
     * <code>columnNames</code>.
     * Calls <code>super(rowData, columnNames)</code>
     */
    public MemberMappingTable(Vector rowData, Vector columnNames) {
        super(rowData, columnNames);
    }

    /**
     * Constructs a <code>MemberMappingTable</code> to display the values in
     * the two dimensional array, <code>rowData</code>, with column names
     * <code>columnNames</code>.
     * Calls <code>super(rowData, columnNames)</code>
     */
    public MemberMappingTable(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
    }

    /**
     * Overrides the  inherited isCellEditable and sets
     * the editable flag on certain cells
     */
    public boolean isCellEditable( int rowIndex, int columnIndex ) {
        // Columns 0 and 1 are read-only. Columns 2 to 5 are editable, but only edits to 4 and 5
        // update the mapping.
        if (columnIndex < 2)    // the first two columns
            return(false);      // are not editable
        return(true);
    }

    /**
     * Sets the level object to the inbound object
     *
     * @param l  the level that this MemberMappingTable should
     *              be associated with
     */
    public void setLevel(Level l) {
        mLevel = l;
    }


    /**
     * Overrides the superclass setValueAt to allow us
     * to reconfigure the rest of the table to
     * address the constraints introduced by the change
     * made by the user
     *
     * @param value  the new value
     * @param row    the row affected by the change
     * @param col    the column affected by the change
     */
    public void setValueAt(Object value, int row, int col) {
        // The value is stored first so that getValueAt(row, 4) below already sees the new text
        // when column 4 is the one edited.
        super.setValueAt(value, row, col);

        if ( col==4 || col==5 ) {    // if we are editing a column containing column value(s)...
            // get the sql column that is associated with the level
            OlapCube cube = (OlapCube)mLevel.getMapping().getCube();
            String schemaName = cube.getSource().getName();
            // Both cells must be non-null, because toString is called on them.
            String tableName = getValueAt(row,3).toString();
            String columnName = getValueAt(row,4).toString();

            // When column 4 is edited, the value stays "?" and the type stays null.
            String columnValue = "?";
            String valueType = null;
            String tempValue = null;
            if (col==5) {
                columnValue = value.toString();
                valueType = null;
                tempValue = columnValue;
                // Parses "value [TYPE]". For example, "20 [VARCHAR]" gives type "VARCHAR" and
                // value "20". A ']' must follow the last '[', and exactly one character before '['
                // is dropped as the separator.
                if (tempValue.lastIndexOf('[')>0 && tempValue.lastIndexOf(']')>tempValue.lastIndexOf('[')) {
                    valueType = tempValue.substring(tempValue.lastIndexOf('[')+1, tempValue.lastIndexOf(']'));
                }
                if (tempValue.lastIndexOf('[')>0) {
                    columnValue = tempValue.substring(0, tempValue.lastIndexOf('[')-1);
                }
            }
            int valueTypeCode = LevelMappingPanel.sqlTypeFor(valueType);

            // The edited row now points at the cube's own source column, so the mapping column is
            // created or updated. Every row below is then dropped, because the chain ends at the
            // cube.
            if (tableName.equals(cube.getSource().getTableName()) && columnName.equals(cube.getSource().getColumnName()) ) {
                if (mLevel.getMapping().getColumn() == null )
                    mLevel.getMapping().setColumn(new SqlColumn(schemaName, tableName,
                    columnName, columnValue, valueTypeCode ));
                else {
                    mLevel.getMapping().getColumn().setColumnName(columnName);
                    mLevel.getMapping().getColumn().setColumnType(valueTypeCode);
                }
                // get the table model for the table and if necessary, delete rows to
                // remove any rows that will be left over after the change
                for(int i = ((DefaultTableModel)getModel()).getRowCount()-1; i>row ; i--)
                    ((DefaultTableModel)getModel()).removeRow(i);
            } else {    // else if cube field was not updated, then we need to see if we can map to a
                        // column related to the current member element
                SqlColumn column = new SqlColumn(schemaName, tableName, columnName, columnValue, valueTypeCode);
                // Null or empty means no mapping path links this column to the cube field.
                List rows = mLevel.getMapping().findRows(column);
                // Rows below the edited one are removed from the end backwards so indexes stay
                // valid. The found path is then appended, one table row per ResultRow.
                if (rows != null && rows.size()!=0) {   // then there is some sort of mapping link between this column
                                                        // and the cube field. We can update the table!
                    // get the table model for the table and delete rows below row
                    // that is to be the last row
                    for(int i = ((DefaultTableModel)getModel()).getRowCount()-1; i>row ; i--)
                        ((DefaultTableModel)getModel()).removeRow(i);
                    // now that all of the rows are removed, we can add back the rows
                    // of the found mapping
                    for(int i=0; i<rows.size(); i++) {
                        ResultRow rr = (ResultRow)rows.get(i);

                        // Uses the same six-column layout, with "size [TYPE]" cells in the format
                        // parsed above. For example, size 10 with type name VARCHAR gives "10
                        // [VARCHAR]".
                        String rowdata[] = {    rr.getSourceColumn().getTableName(),
                                                rr.getSourceColumn().getColumnName(),
                                                rr.getSourceColumn().getSize() + " [" + LevelMappingPanel.sqlTypeName(rr.getSourceColumn().getType()) + "]",
                                                rr.getTargetColumn().getTableName(),
                                                rr.getTargetColumn().getColumnName(),
                                                rr.getTargetColumn().getSize() + " [" + LevelMappingPanel.sqlTypeName(rr.getTargetColumn().getType()) + "]"
                                            };
                        ((DefaultTableModel)getModel()).addRow(rowdata);
                    }
                }
                // else, we just added a new value (i.e., then we set a mapping to
                // to the cube),
                //    or value that was not previously in member table, so lets
                // destroy any existing rows below this one and then add one for this new mapping
                else {
                    String cubeTable = cube.getSource().getTableName();
                    String cubeColumn = cube.getSource().getColumnName();

                    // After a column 4 edit the third cell is just "?". After a column 5 edit with
                    // no bracketed type, it reads "value [null]". The last cell stays "?" until a
                    // value is chosen.
                    String rowdata[] = {    tableName,
                                            columnName,
                                            (col==5?(columnValue + " [" + valueType + "]"):columnValue),
                                            cubeTable,
                                            cubeColumn,
                                            "?"
                                        };
                    // get the table model for the table and delete rows below row
                    // that is to be the last row
                    for(int i = ((DefaultTableModel)getModel()).getRowCount()-1; i>row ; i--)
                        ((DefaultTableModel)getModel()).removeRow(i);
                    // add a row for this mapping
                    ((DefaultTableModel)getModel()).addRow(rowdata);
                }
            }
        }

    } // end setValueAt()
} // end class MemberMappingTable
