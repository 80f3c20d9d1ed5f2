/*
 * Shows a report group's permissions per user group in a table backed by
 * ReportGroupPermissionsModel. User group cells show the group's display name; String cells are
 * drawn as a combo and edited through PermissionCellEditor with a shared combo. The model's cells
 * hold fixed codes "Read", "Update", "Delete" or null, while the combos show localized labels. The
 * renderer maps codes to labels, and editingStopped maps the chosen label back to a code.
 * refreshPermissions asks the model to save.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

 public class PermissionTable extends JTable
 {
    private static final ResourceCatalog resources =
        ResourceBundleLoader.getBundle(ResourceBundleLoader.reportGrpPropertiesPanelBundle);

    protected JComboBox cPermsComboBox = new JComboBox();
    /**
     * Field initializers run in order, so cPermsComboBox already exists when the editor takes it
     * from this table.
     */
    protected PermissionCellEditor cPermEditor = new PermissionCellEditor(this, cPermsComboBox);

    /**
     * Localized labels shown in the combos; editingStopped writes the matching codes, not these
     * labels, into the model.
     */
    public static final String READ_PERMISSION = resources.getString("ReadPermission");
    public static final String UPDATE_PERMISSION = resources.getString("UpdatePermission");
    public static final String DELETE_PERMISSION = resources.getString("DeletePermission");
    public static final String NO_PERMISSION = resources.getString("NoPermission");
    public static final String UNKNOWN_PERMISSION = resources.getString("UnknownPermission");

    /**
    * Constructor.
    */
    public PermissionTable(ReportGroup rgroup, String login, HYACSBaseSession session)
    {
        setModel(new ReportGroupPermissionsModel(rgroup, login, 
            				session));

        cPermsComboBox.addItem(READ_PERMISSION);
        cPermsComboBox.addItem(UPDATE_PERMISSION);
        cPermsComboBox.addItem(DELETE_PERMISSION);
        cPermsComboBox.addItem(NO_PERMISSION);

        // Install renderes & editors
        setDefaultRenderer((userGrpClass == null) ? (userGrpClass =
            classForName("com.brinera.analyzer.security.common.HYASecUserGrp")) : userGrpClass,
            new DefaultTableCellRenderer()
            {

                public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column)
                {
                    JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);

                    HYASecUserGrp grp = (HYASecUserGrp) value;
                    comp.setText(grp.getDisplayName());

                    return comp;
                }
            });
        setDefaultRenderer((stringClass == null) ? (stringClass =
            classForName("java.lang.String")) : stringClass,
            new PermissionComboRenderer());

        // The String renderer and editor are keyed by the same cached class, so every String
        // column both shows and edits as a permission combo.
        setDefaultEditor((stringClass == null) ? (stringClass =
            classForName("java.lang.String")) : stringClass, cPermEditor);

        // Row height matches the combo's preferred height so the combo renderer fits each row.
        setRowHeight(cPermsComboBox.getPreferredSize().height);
    }

    /**
    * Saves the permissions held by the model.
    */
    public void refreshPermissions() throws HYAException
    {
        ((ReportGroupPermissionsModel) getModel()).savePermissions();
    }

    /**
    * Update data when a cell editing is stopped.
    */
    public void editingStopped(ChangeEvent e)
    {
        // Overrides JTable's handling, so the editor's own value is not read. Instead the label
        // picked in the shared combo is mapped to its code: the UPDATE_PERMISSION label writes
        // "Update", and NO_PERMISSION writes null. With no selection nothing is written.
        if (cPermsComboBox.getSelectedIndex() >= 0)
        {
            String p = (String) cPermsComboBox.getSelectedItem();

            if (READ_PERMISSION.equals(p))
                setValueAt("Read", editingRow, editingColumn);
            else if (UPDATE_PERMISSION.equals(p))
                setValueAt("Update", editingRow, editingColumn);
            else if (DELETE_PERMISSION.equals(p))
                setValueAt("Delete", editingRow, editingColumn);
            else if (NO_PERMISSION.equals(p))
                setValueAt(null, editingRow, editingColumn);
        }
        // The editor is removed in every case, ending the edit even when no value was written.
        removeEditor();
    }

    // -----------------------------------------------------------------------
    static Class userGrpClass;

    static Class stringClass;

    // -----------------------------------------------------------------------
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cne)
        {
            // A missing class becomes an unchecked NoClassDefFoundError, so callers need no try.
            throw new NoClassDefFoundError(cne.getMessage());
        }
    }

    // -----------------------------------------------------------------------

    protected class PermissionComboRenderer extends JComboBox implements TableCellRenderer
    {
        /**
         * The renderer has a fifth entry, UNKNOWN_PERMISSION, which the editor's combo lacks; it
         * shows any code the renderer does not recognize.
         */
        public PermissionComboRenderer()
        {
            super();
            addItem(READ_PERMISSION);
            addItem(UPDATE_PERMISSION);
            addItem(DELETE_PERMISSION);
            addItem(NO_PERMISSION);
            addItem(UNKNOWN_PERMISSION);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int col)
        {
            // The combo looks disabled whenever the table is disabled.
            setEnabled(table.isEnabled());

            // One component draws every cell, so its selection is reset and then set from this
            // cell's code. For example "Delete" selects index 2, null selects NO_PERMISSION at 3,
            // and any other value selects UNKNOWN_PERMISSION at 4.
            setSelectedIndex(-1);

            if ("Read".equals(value))
                setSelectedIndex(0); // READ
            else if ("Update".equals(value))
                setSelectedIndex(1);
            else if ("Delete".equals(value))
                setSelectedIndex(2);
            else if (null == value)
                setSelectedIndex(3);
            else
                setSelectedIndex(4);

            return this;
        }
    }
 }
