/*
 * A JTable for OLAP data that draws cells of the HYAOLAPCell class with HYAOLAPCellRenderer, uses
 * a groupable header and builds a new HYAOLAPCellEditor for each edit. Mouse clicks are passed to
 * the owning HYASpreadSheetScreen, which records the clicked cell's coordinate, shows popup menus
 * and drills. useInitialValue links processKeyBinding and getCellEditor and decides whether an
 * edit starts with the old value.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.HYASpreadSheetScreen;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPoint;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class HYAOLAPTable extends JTable
{
    HYASpreadSheetScreen mOwner = null;
    /**
     * Cleared by any key binding the table processes, including navigation keys, and set back to
     * true each time an editor is built.
     */
    boolean useInitialValue = true;
    /**
     * The HYAOLAPCell class is loaded by name on the first setupTable call and cached for later
     * tables.
     */
    static Class cellClass;

    public HYAOLAPTable()
    {
        this(null);
    }

    public HYAOLAPTable(TableModel tm)
    {
        super(tm);
        setupTable();
    }

    public void setupTable()
    {
        setDefaultRenderer(cellClass==null ? (cellClass = loadClass("com.brinera.analyzer.olap.common.HYAOLAPCell")) : cellClass,
                           new HYAOLAPCellRenderer());
        addMouseListener(new MyMouseListener(this));
    }

    protected JTableHeader createDefaultTableHeader() {
        return new HYAGroupableTableHeader(columnModel);
    }

    public void setOwner(HYASpreadSheetScreen aOwner)
    {
        mOwner = aOwner;
    }

    public HYASpreadSheetScreen getOwner()
    {
        return mOwner;
    }

    public boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed)
    {
        useInitialValue = false;
        return super.processKeyBinding(ks,e,condition,pressed);
    }

    public TableCellEditor getCellEditor(int row, int col)
    {
        // This text is replaced when the editor's delegate setValue runs. The final text is the
        // cell value after a mouse start, and empty after a keystroke start.
        String editText = getValueAt(row, col).toString();
        if (useInitialValue)
            editText = "";
        JTextField editField = new JTextField(editText);
        DefaultCellEditor editor = new HYAOLAPCellEditor(editField, useInitialValue);
        useInitialValue = true;
        editField.requestFocus();

        return editor;
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // A missing class becomes a NoClassDefFoundError, so table construction fails instead
            // of registering no renderer.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static class MyMouseListener extends MouseAdapter {
        private final HYAOLAPTable table;

        MyMouseListener(HYAOLAPTable table) {
            this.table = table;
        }
        public void mouseClicked(MouseEvent evt)
        {
            // The variable named row receives the column index under the click, and col receives
            // the row index.
            int row = ((HYAOLAPTable)evt.getSource()).columnAtPoint(new Point(evt.getX(), evt.getY()));
            int col = ((HYAOLAPTable)evt.getSource()).rowAtPoint(new Point(evt.getX(), evt.getY()));
            ((HYAOLAPTable)evt.getSource()).getOwner().setCellCoordinate(new HYAOLAPPoint(row + ((HYAOLAPTable)evt.getSource()).getOwner().getAcrossMembers()[0].length,
                col + ((HYAOLAPTable)evt.getSource()).getOwner().getDownMembers().length));
            HYAOLAPDataCell cellValue = (HYAOLAPDataCell)((HYAOLAPTable)evt.getSource()).getValueAt(col, row);
            // AWT reports a right-button click as meta-down, which opens the owner's popup for the
            // clicked cell. A plain double-click drills into the cell instead.
            if (evt.isMetaDown())
            {
                JPopupMenu thePopup = table.mOwner.createPopupMenu();
                table.mOwner.onShowPopup(thePopup, cellValue);
                table.mOwner.showMenu((Component)evt.getSource(), thePopup, evt.getX(), evt.getY());
            }
            else if (evt.getClickCount() == 2)
            {
                table.mOwner.doDrillCell(cellValue);
            }
        }
    }


}
