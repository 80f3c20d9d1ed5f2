/*
 * Displays OLAP data in a JTable whose renderer is registered for the class that loadClass
 * resolves and caches in the shared static valueClass. initialize installs a mouse listener that
 * reports each clicked cell to the owner, toggles expansion on a triangle click or a double-click,
 * and opens the data popup on a meta click. initializeSpanning switches to the spanning renderer,
 * enables cell selection, binds OlapTableBinding and drops that listener. processKeyBinding and
 * getCellEditor share useInitialValue to decide whether a new editor starts blank. setOwner must
 * be called before clicks or edits, since both go through the owner.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.AppToolTip;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.util.ExpandableCellRenderer;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.olap.common.AppInfo;
import com.brinera.analyzer.olap.common.OlapDimension;
import com.brinera.analyzer.usersession_base.usersettings.DisplayData;

import java.awt.Component;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * Table view for OLAP data.
 */
public class HYAOLAPTable extends JTable implements TableView ,
	IHYATransmitListener {
    /** owner */
    HYApSpreadSheetScreen mOwner = null;

    /**
     * True makes the next editor open with an empty field; any key binding sets it false so the
     * editor keeps the cell's text, and getCellEditor sets it back to true.
     */
    boolean useInitialValue = true;

    /** mouse listener for resolving treenode expand/collapse and details */
    MouseListener mouseListener;

    /**
     * Constructor.
     */
    public HYAOLAPTable() {
	this(null);
    }

    /**
     * Constructor.
     *
     * @param dmm
     *            <CODE>TableModel</CODE>
     */
    public HYAOLAPTable(TableModel dmm) {
	super(dmm);
	initialize();
    }

    /**
     * initialize table
     */
    public void initialize() {
	// register custom cell renderer
	setDefaultRenderer((valueClass == null) ? (valueClass = loadClass("com.brinera.analyzer.olap.common.l")) : valueClass, new OlapCellRenderer());
	setCellSelectionEnabled(false);
	// Drops any listener from an earlier initialize call so repeated calls do not stack listeners;
	// on the first call the field is still null, which AWT ignores.
	removeMouseListener(mouseListener);
	requestFocus();
	try {
	    // Failures while removing a possibly absent editor are ignored so initialization always
	    // continues.
	    removeEditor();
	}
	catch (Exception ex) {
	}
	// init MouseListener
	mouseListener = new MouseAdapter() {
	    /**
	     * mouse clicked
	     *
	     * @param e
	     *            <CODE>MouseEvent</CODE>
	     */
	    public void mouseClicked(MouseEvent e) {
		int row;
		// Row and column come from JTable's plain point lookup and are used as is in the calls
		// that follow.
		int column = ((HYAOLAPTable) e.getSource()).columnAtPoint(new Point(e.getX(), e.getY()));
		// The selected cell is shifted by the length of the owner's first header-cell row and by
		// its header-row count: with 3 and 2, a click at row 1, column 2 becomes (5, 3).
		row = ((HYAOLAPTable) e.getSource()).rowAtPoint(new Point(e.getX(), e.getY()));
		((HYAOLAPTable) e.getSource()).getOwner().setSelectedCell(
			new OlapDimension(column + ((HYAOLAPTable) e.getSource()).getOwner().getHeaderCells()[0].length,
				row + ((HYAOLAPTable) e.getSource()).getOwner().getHeaderRows().length));
		// delegate treenode expand/collapse to the owner
		AppInfo element = (AppInfo) ((HYAOLAPTable) e.getSource()).getValueAt(row, column);
		// The renderer is asked for its component as a selected, focused cell so the triangle it
		// reports belongs to this cell.
		Component dataTable = ((HYAOLAPTable) e.getSource()).getCellRenderer(row, column).getTableCellRendererComponent(((HYAOLAPTable) e.getSource()), element, true, true, row, column);
		if (dataTable instanceof ExpandableCellRenderer) {
		    Polygon triangle = ((ExpandableCellRenderer) dataTable).getTriangle();
		    if (((ExpandableCellRenderer) dataTable).hasTriangle()) {
			Rectangle rect = ((HYAOLAPTable) e.getSource()).getCellRect(row, column, false);
			// The triangle is in cell-local coordinates, so the cell origin is subtracted: a click
			// at (130, 45) in a cell starting at (100, 40) tests (30, 5).
			if (triangle.contains(new Point(e.getX() - rect.x, e.getY() - rect.y))) {
			    mOwner.toggleExpansion(element);
			}
		    }
		}
		// A meta click opens the data popup with type -2; only a non-meta double-click toggles
		// expansion here, while a triangle hit toggles on any click.
		if (e.isMetaDown()) {
		    JPopupMenu popup = null;
		    mOwner.setPopupType(new Integer(-2));
		    popup = mOwner.getPopupMenu();
		    mOwner.fillDataPopupMenu(popup, element);
		    mOwner.showPopupMenu((Component) e.getSource(), popup, e.getX(), e.getY());
		}
		else if (e.getClickCount() == 2) {
		    mOwner.toggleExpansion(element);
		}
	    }
	};
	addMouseListener(mouseListener);
    }

    /**
     * Intialize spanning table.
     */
    public void initializeSpanning() {
	// register custom cell renderer
	setDefaultRenderer((valueClass == null) ? (valueClass = loadClass("com.brinera.analyzer.olap.common.l")) : valueClass, new SpanningOlapCellRenderer());
	setCellSelectionEnabled(true);
	new OlapTableBinding(this);
	// In spanning mode clicks no longer toggle expansion or open the data popup.
	removeMouseListener(mouseListener);
    }

    /**
     * This method returns a HYAGroupableTableHeader object
     *
     * @return
     */
    protected JTableHeader createDefaultTableHeader() {
	return new HYAGroupableTableHeader(columnModel, this);
    }

    /**
     * Set the owner of this table.
     *
     * @param owner
     *            <CODE>HYApSpreadSheetScreen</CODE>
     */
    public void setOwner(HYApSpreadSheetScreen owner) {
	mOwner = owner;
    }

    /**
     * returns the owner of this table
     *
     * @return owner
     *            <CODE>HYApSpreadSheetScreen</CODE>
     */
    public HYApSpreadSheetScreen getOwner() {
	return mOwner;
    }

    /**
     * process mnemonics and function keys
     *
     * @return boolean
     */
    public boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
	// Marks that editing was started from the keyboard, so the editor built next shows the current
	// value.
	useInitialValue = false;
	return super.processKeyBinding(ks, e, condition, pressed);
    }

    /**
     * getCellEditor
     *
     * @param row
     * @param column
     * @return
     */
    public TableCellEditor getCellEditor(int row, int column) {
	// Calls toString on the model value, so the cell must not hold null.
	String value = getValueAt(row, column).toString();
	if (useInitialValue) {
	    value = "";
	}
	JTextField textField = new JTextField(value);
	DisplayData dd = getOwner().getUserSession().getSettings().getDisplaySettings().getDataSettings().getDisplayData();
	OlapCellEditor cellEditor = new OlapCellEditor(textField, dd, useInitialValue);
	// Resets the flag so the next editor opens blank unless another key binding comes first.
	useInitialValue = true;
	textField.requestFocus();
	return cellEditor;
    }

    /**
     * create tool tip for customized table
     *
     * @return new tooltip
     */
    public JToolTip createToolTip() {
	AppToolTip tip = new AppToolTip();
	return tip;
    }

    /**
     * Cut.
     *
     */
    public void beforeTransmit() {
	GuiUtilities.applyTransmitCursor(this);
    }

    /**
     * Copy.
     */
    public void afterTransmit() {
	GuiUtilities.resetCursor(this);
    }

    /**
     * Paste.
     */
    public void paste() {
	GuiUtilities.setWaitCursor(this);
    }

    /**
     * Delete.
     */
    public void delete() {
	GuiUtilities.clearCursor((Component) this);
    }

    /**
     * Method loadClass.
     * @param className
     * @return Class
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	}
	catch (ClassNotFoundException exception) {
	    // Turns the checked exception into an error so the renderer lookup needs no try block.
	    throw new NoClassDefFoundError(exception.getMessage());
	}
    }

    // Variables declaration
    static Class valueClass;
}
