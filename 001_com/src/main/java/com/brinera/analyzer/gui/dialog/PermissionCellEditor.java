/*
 * Edits permission cells with the combo box owned by the given PermissionTable, turning a null
 * cell value into the NO_PERMISSION label so the combo starts on that entry.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

 public class PermissionCellEditor extends DefaultCellEditor
 {
     public PermissionCellEditor(PermissionTable table, JComboBox combo)
     {
         super(table.cPermsComboBox);
     }

     public Component getTableCellEditorComponent(JTable table, Object value,
         boolean isSelected, int row, int column)
     {
         if (null == value)
             value = PermissionTable.NO_PERMISSION;

         return super.getTableCellEditorComponent(table, value, isSelected, row, column);
     }
 }
