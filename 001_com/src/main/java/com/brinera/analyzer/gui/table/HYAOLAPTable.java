/*
 * Swing table for the OLAP data cells of the spreadsheet screen. initialize installs a renderer
 * and a click listener that reports the current cell to the owning HYApSpreadSheetScreen, forwards
 * clicks on a cell's expand icon and opens a data-cell popup on right-click. configureDisplayMode
 * swaps in another renderer, enables cell selection and copy/paste, and removes that listener.
 * getCellEditor builds a new OlapValueCellEditor for each edit and uses the useInitialValue flag,
 * which processKeyBinding clears, to tell edits started by typing from other edits. setOwner must
 * be called before any click or edit.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HeaderToolTip;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.util.StyledLabel;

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

public class HYAOLAPTable extends JTable implements GridTable, IHYATransmitListener {
	HYApSpreadSheetScreen mOwner = null;
	/**
	 * False only between a key binding and the next getCellEditor call, which resets it to true.
	 */
	boolean useInitialValue = true;

	/**
	 * Kept so that initialize and configureDisplayMode can remove the listener installed here.
	 */
	MouseListener mouseListener;
	/**
	 * Cache of the class loaded by name, shared across instances, so the lookup runs once.
	 */
	static Class olapValueClass;

	/**
	 * Constructs a HYAOLAPTable with a default model, a default column model,
	 * and a default selection model.
	 * 
	 */
	public HYAOLAPTable() {
		this(null);
	}

	/**
	 * Constructs a HYAOLAPTable that is initialized with dm as the data model,
	 * a default column model, and a default selection model.
	 * 
	 * @see #createDefaultColumnModel
	 * @see #createDefaultSelectionModel
	 */
	public HYAOLAPTable(TableModel dm) {
		super(dm);
		initialize();
	}

	/**
	 * Called from the constructor to initialize the table.
	 */
	public void initialize() {
		// Registers OlapCellRenderer for values of the class loaded by name.
		setDefaultRenderer(olapValueClass == null ? (olapValueClass = classForName("com.brinera.analyzer.olap.common.l")) : olapValueClass, new OlapCellRenderer());
		setCellSelectionEnabled(false);
		// Removing first stops repeated initialize calls from stacking listeners; on the first
		// call the field is null and removeMouseListener ignores it.
		removeMouseListener(mouseListener);

		requestFocus();
		try {
			// Any exception from removeEditor is swallowed.
			removeEditor();
		} catch (Exception e) {
		}

		mouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int popupContext = -2;

				// The current cell is reported in whole-grid coordinates by adding the row-header
				// width and the number of column-header rows; with 2 row-header columns and 1
				// header row, row 4, column 3 becomes CellPosition(5, 5).
				int selectCol = ((HYAOLAPTable) e.getSource()).columnAtPoint(new Point(e.getX(), e.getY()));
				int selectRow = ((HYAOLAPTable) e.getSource()).rowAtPoint(new Point(e.getX(), e.getY()));

				((HYAOLAPTable) e.getSource()).getOwner().setCurrentCell(new com.brinera.analyzer.olap.common.CellPosition(selectCol
						+ ((HYAOLAPTable) e.getSource()).getOwner().getRowHeaders()[0].length,
						selectRow + ((HYAOLAPTable) e.getSource()).getOwner().getColumnHeaders().length));
				com.brinera.analyzer.olap.common.DataCell cell = (com.brinera.analyzer.olap.common.DataCell) ((HYAOLAPTable) e.getSource()).getValueAt(selectRow, selectCol);

				// The renderer component is requested only to read the expand-icon polygon for
				// this cell.
				Component rd = ((HYAOLAPTable) e.getSource()).getCellRenderer(selectRow, selectCol).getTableCellRendererComponent((HYAOLAPTable) e.getSource(), cell, true, true,
						selectRow, selectCol);

				if (rd instanceof StyledLabel) {
					Polygon exPoly = ((StyledLabel) rd).getExpandPolygon();

					if (((StyledLabel) rd).hasExpandIcon()) {
						Rectangle rect2 = ((HYAOLAPTable) e.getSource()).getCellRect(selectRow, selectCol, false);
						// The polygon is in cell coordinates, so the click point is shifted by the
						// origin of the cell rectangle.
						if (exPoly.contains(new Point(e.getX() - rect2.x, e.getY() - rect2.y)))
							mOwner.onDataCellClick(cell);
					}
				}
				// Right button: popup context -2 is passed for data cells before the menu is
				// filled and shown.
				if (e.isMetaDown()) {
					mOwner.setPopupContext(new Integer(popupContext));
					JPopupMenu spreadMenu = mOwner.getPopupMenu();
					mOwner.addDataCellMenuItems(spreadMenu, cell);
					mOwner.showPopupMenu((Component) e.getSource(), spreadMenu, e.getX(), e.getY());
				} else if (e.getClickCount() == 2)
					mOwner.onDataCellClick(cell);
			}
		};
		addMouseListener(mouseListener);
	}

	/**
	 * Configure the table in the different display mode.
	 * 
	 */
	public void configureDisplayMode() {
		setDefaultRenderer(olapValueClass == null ? (olapValueClass = classForName("com.brinera.analyzer.olap.common.l")) : olapValueClass, new OlapDataCellRenderer());

		setCellSelectionEnabled(true);

		// Installs CopyPasteHandler on this table; removing the click listener turns off expand
		// clicks, the popup and current-cell reporting.
		new CopyPasteHandler(this);
		removeMouseListener(mouseListener);
	}

	/**
	 * Created the default table header.
	 * 
	 * @see #createDefaultTableHeader
	 */
	protected JTableHeader createDefaultTableHeader() {
		return new HYAGroupableTableHeader(columnModel, this);
	}

	public void setOwner(HYApSpreadSheetScreen mOwner) {
		this.mOwner = mOwner;
	}

	public HYApSpreadSheetScreen getOwner() {
		return mOwner;
	}

	/**
	 * Overrides processKeyBinding in JComponent to clear the initial value
	 * flag before the key binding is processed.
	 * 
	 */
	public boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
		// A keystroke that starts editing arrives here before getCellEditor, so the cleared flag
		// tells the editor that typing began the edit.
		useInitialValue = false;
		return super.processKeyBinding(ks, e, condition, pressed);
	}

	/**
	 * Overrides getCellEditor in JTable to return an OlapValueCellEditor
	 * 
	 */
	public TableCellEditor getCellEditor(int row, int column) {
		// While the flag is true the field starts empty; in both cases the editor's setValue
		// replaces the text when editing begins, with the formatted value if useInitialValue is
		// true and empty text otherwise.
		String val = getValueAt(row, column).toString();
		if (useInitialValue) {
			val = "";
		}

		JTextField txf = new JTextField(val);
		com.brinera.analyzer.usersession_base.usersettings.DisplayDataSettings dds = getOwner().getUserSession().getSessionContext().getUserSettings().getViewSettings().getDisplayDataSettings();
		OlapValueCellEditor editor = new OlapValueCellEditor(txf, dds, useInitialValue);
		// Reset so that later edits started without a keystroke show the current value again.
		useInitialValue = true;
		txf.requestFocus();
		return editor;
	}

	//
	// CREATE TOOL TIP
	//
	public JToolTip createToolTip() {
		HeaderToolTip tip = new HeaderToolTip();
		return tip;
	}

	public void register() {
		com.brinera.analyzer.gui.util.DialogUtil.register(this);
	}

	public void unregister() {
		com.brinera.analyzer.gui.util.DialogUtil.unregister(this);
	}

	public void dispose() {
		com.brinera.analyzer.gui.util.DialogUtil.dispose(this);
	}

	public void release() {
		com.brinera.analyzer.gui.util.DialogUtil.release((Object) this);
	}

	/**
	 * Turns a missing class into an unchecked NoClassDefFoundError.
	 */
	static Class classForName(String classname) {
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
