/*
 * Table model over the DTO list held by an HYADTOManager, one row per DTO, with columns for the
 * active flag, an icon with type text, and the DTO's text. Row indices pass straight to the
 * manager's getDTOByIndex. Toggling the active box or moving a row changes the manager's list and
 * then calls applyAllDTOs(null); any DTO error is logged rather than passed on. Column names come
 * from a resource bundle, and column classes are resolved by name and cached in static fields.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.common.HYAAbstractDTOObject;
import com.brinera.analyzer.usersession_base.dto.common.HYADTOIconDescription;
import com.brinera.analyzer.usersession_base.dto.defaultformat.HYADTODefaultFormatting;
import com.brinera.analyzer.usersession_base.dto.memberfirst.HYADTOSelectedMemberFirst;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.ResourceBundle;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class HYADTOTableModel extends AbstractTableModel {

    // data members
    private HYADTOManager dtoManager;
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDTOManagerDlgPanel");

    // ctor
    public HYADTOTableModel(HYADTOManager manager) {
        this.dtoManager = manager;
    }

    /**
     * Column 0 gives the active flag as a Boolean, column 1 an icon description and column 2 the
     * DTO's toString text. Any other column gives null.
     */
    public Object getValueAt(int row, int col) {

        HYAAbstractDTOObject dto = dtoManager.getDTOByIndex(row);

        switch (col) {
            case 0:
                return new Boolean(dto.getActive());
            case 1:
                return new HYADTOIconDescription(dto.getIcon(), dto.getTypeStr());
            case 2:
                return dto.toString();
        }

        return null;
    }

    /**
     * Sets the active flag of the DTO in the given row and reapplies all DTOs.
     *
     * @param aValue   value to assign to cell
     * @param rowIndex row of cell
     * @param columnIndex column of cell
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        // Only column 0 is written and other columns ignore the value. For column 0, aValue must
        // be a Boolean.
        if (columnIndex == 0) {
            dtoManager.getDTOByIndex(rowIndex).setActive(((Boolean) aValue).booleanValue());
            try {
                dtoManager.applyAllDTOs(null);
            } catch (HYADTOValidationException valex) {
                HYAUtil.logException(valex);
            } catch (HYADTOException dtoex) {
                HYAUtil.logException(dtoex);
            }
        }
    }

    /**
     * Default-formatting and selected-member-first DTOs are read-only in every column. For all
     * other DTOs, only the active column is editable.
     */
    public boolean isCellEditable(int row, int col) {
        HYAAbstractDTOObject dto = dtoManager.getDTOByIndex(row);

        if (dto instanceof HYADTODefaultFormatting ||
                dto instanceof HYADTOSelectedMemberFirst) {
            return false;
        }

        if (col == 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getColumnCount() {
        return 3;
    }

    /**
     * Any exception from the manager is treated as zero rows, so the table shows nothing instead
     * of failing.
     */
    public int getRowCount() {
        int count;
        try {
            count = dtoManager.getDTOs().size();
        } catch (Exception ex) {
            count = 0;
        }
        return count;
    }

    /**
     * this method is used to clean the Table.
     */
    public void removeAllRows() {
        try {
            dtoManager.removeAllDTOs();
        } catch (HYADTOException ex) {
            HYAUtil.logException(ex);
        }
        // A whole-table change event fires even when removal failed, so the view re-reads its rows
        // either way.
        fireTableChanged(new TableModelEvent(this));
    }

    public HYAAbstractDTOObject getDTObyRow(int index) {
        return dtoManager.getDTOByIndex(index);
    }

    /**
     * Removes the DTO at index, reinserts it one place higher, then reapplies all DTOs. For
     * example, index 2 is removed and added back at 1, which swaps it with the row above.
     */
    public void moveRowUp(int index) {
        HYAAbstractDTOObject dto = getDTObyRow(index);
        dtoManager.removeDTObyIndex(index);
        try {
            dtoManager.addDTO(dto, index - 1);
            dtoManager.applyAllDTOs(null);
        } catch (HYADTOValidationException valex) {
            HYAUtil.logException(valex);
        } catch (HYADTOException dtoex) {
            HYAUtil.logException(dtoex);
        }
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Mirror of moveRowUp. For example, index 1 is removed and added back at 2, which swaps it
     * with the row below.
     */
    public void moveRowDown(int index) {
        HYAAbstractDTOObject dto = getDTObyRow(index);
        dtoManager.removeDTObyIndex(index);
        try {
            dtoManager.addDTO(dto, index + 1);
            dtoManager.applyAllDTOs(null);
        } catch (HYADTOValidationException valex) {
            HYAUtil.logException(valex);
        } catch (HYADTOException dtoex) {
            HYAUtil.logException(dtoex);
        }
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Returns the localized name for the column.
     *
     * @param column  the column being queried
     * @return the name of <code>column</code>, or an empty string for an unknown column
     */
    public String getColumnName(int column) {
        // Columns outside 0 to 2 get an empty name.
        String result = "";
        switch (column) {
            case 0:
                result = res.getString("Active_Col");
                break;
            case 1:
                result = res.getString("Type_Col");
                break;
            case 2:
                result = res.getString("Name_Col");
        }
        return result;
    }

    /**
     * Caches shared by all instances, each filled on first use by getColumnClass.
     */
    static Class booleanClass;
    static Class imageIconClass;
    static Class dtoObjectClass;
    static Class objectClass;

    // Column classes are loaded lazily and cached
    public Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                if (booleanClass == null)
                    booleanClass = classForName("java.lang.Boolean");
                return booleanClass;
            case 1:
                if (imageIconClass == null)
                    imageIconClass = classForName("javax.swing.ImageIcon");
                return imageIconClass;
            case 2:
                if (dtoObjectClass == null)
                    dtoObjectClass = classForName("com.brinera.analyzer.usersession_base.dto.common.HYAAbstractDTOObject");
                return dtoObjectClass;
        }
        // Any column outside 0 to 2 reports Object.
        if (objectClass == null)
            objectClass = classForName("java.lang.Object");
        return objectClass;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
     * getColumnClass need not declare it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
