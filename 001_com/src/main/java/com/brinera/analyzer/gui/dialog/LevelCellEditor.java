/*
 * A combo-box cell editor whose choices are rebuilt each time a cell starts editing, chosen by the
 * edited column and the cells to its left in the same row. Columns 0 and 3 use loadTableNames, 1
 * and 4 use loadTableNamesOfType, and 2 and 5 use loadColumnNames. The current selection is
 * written back to the table before the box is returned.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.sql.Level;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

class LevelCellEditor extends DefaultCellEditor {
    ReportDataSource dataSource = null;
    Level level = null;
    JTable table = null;

    public LevelCellEditor(Level levelIn, ReportDataSource datasource, JComboBox comboBox) {
      super(comboBox);
      level = levelIn;
      dataSource = datasource;
    }

    public Component getTableCellEditorComponent(JTable tableIn, Object value,
                                                 boolean isSelected, int row, int column){
      JComboBox comboBox = (JComboBox)super.getTableCellEditorComponent(tableIn, value, isSelected, row, column);
      DefaultComboBoxModel dm = (DefaultComboBoxModel)comboBox.getModel();
      // DefaultCellEditor reuses one combo box for every cell, so the previous cell's choices must
      // be cleared first.
      dm.removeAllElements();
      table = tableIn;
      if(column == 0 || column == 3){
        LevelMappingPanel.loadTableNames(level, dataSource, dm);
        dm.setSelectedItem(value);
      }
      else if(column == 1 || column == 4){
        // The cell one column left supplies the name, so column 4 reads column 3.
        String dbName = (String)table.getValueAt(row, column-1);
        LevelMappingPanel.loadTableNamesOfType(level, dataSource, dm, dbName);
        dm.setSelectedItem(value);
      }
      else if(column == 2 || column == 5){
        // Two cells to the left are read, so column 5 reads columns 3 and 4.
        String dbName = (String)table.getValueAt(row, column-2);
        String tableName = (String)table.getValueAt(row, column-1);
        LevelMappingPanel.loadColumnNames(level, dataSource, dm, dbName, tableName);
        dm.setSelectedItem(value);
      }
      // An empty value falls back to the first choice. A null value falls back to it as
      // well.
      if((value == null || value.equals("")) && dm.getSize()>0){
        comboBox.setSelectedIndex(0);
      }
      // Writing back at once means the index-0 fallback reaches the table as soon as editing
      // starts.
      table.setValueAt(comboBox.getSelectedItem(), row, column);
      return comboBox;
    }
  }
