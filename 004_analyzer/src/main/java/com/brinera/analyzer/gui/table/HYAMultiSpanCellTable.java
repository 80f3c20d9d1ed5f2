package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.AppToolTip;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.olap.MemberSource;
import com.brinera.analyzer.olap.common.Hierarchy;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapDimension;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Table whose cells can span several rows and columns, as described by the CellSpan of its
 * SpanCellModel. It is its own drag source and is the IHYATransmitListener handed to the owner on
 * double-click. Column resizing by mouse is tracked with the two flags below and colNum.
 */
public class HYAMultiSpanCellTable extends JTable
	implements DragGestureListener, DragSourceListener, IHYATransmitListener {
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.spreadsheetDataBundle);

    private IHYATransmitListener tmListener;

    HYApSpreadSheetScreen mOwner = null;

    /**
     * this flag sets when mouse is on resize border
     */
    public boolean isResizingAvailable = false;

    /**
     * flag sets when column is being resized
     */
    public boolean isResizing = false;

    /**
     * index of column that is to be resized
     */
    int colNum = -1;

    /**
     * index of the column the popup menu was opened on
     */
    int colIndex = -1;

    public HYAMultiSpanCellTable() {
	this(null);
    }

    public HYAMultiSpanCellTable(TableModel dmm) {
	super(dmm);
	initialize();
	// Read by the mouse listener only at click time, so assigning it after initialize() is early
	// enough.
	tmListener = this;
    }

    protected void initialize() {
	setUI(new MultiSpanCellTableUI());
	// getCellRect walks the column model in view order and treats that position as the model
	// column, so columns must stay in model order.
	getTableHeader().setReorderingAllowed(false);
	setCellSelectionEnabled(true);
	setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	new MultiSpanTableBinding(this);
	// init MouseListener
	MouseListener mouseListener = new MouseAdapter() {
	    int menuType = 2;

	    int menuSubType = -1;

	    // A resize starts only if the pointer was already flagged as on a border, so colNum must
	    // already hold the column found by isOnResizeBorder.
	    public void mousePressed(MouseEvent e) {
		if (isResizingAvailable) {
		    HYAUtil.log("start resizing col " + colNum);
		    isResizing = true;
		}
	    }

	    // The flag is cleared after finishing, so a release without a matching press changes
	    // nothing.
	    public void mouseReleased(MouseEvent e) {
		if (isResizing) {
		    finishResizing(e.getPoint());
		    isResizing = false;
		}
	    }

	    // cellIndex is {column, row}, the reverse of rowAtPoint/columnAtPoint. The owner's
	    // selected cell is shifted down by the number of header rows.
	    public void mouseClicked(MouseEvent e) {
		Point point = new Point(e.getX(), e.getY());
		int[] cellIndex = getCellIndexAtPoint(new Point(e.getX(), e.getY()));
		((HYAMultiSpanCellTable) e.getSource()).getOwner()
			.setSelectedCell(new OlapDimension(cellIndex[0], cellIndex[1] + ((HYAMultiSpanCellTable) e.getSource())
				.getOwner().getHeaderRows().length));
		// rowAtPoint and columnAtPoint resolve to the span origin, so a click anywhere inside a
		// spanned cell yields the origin's member.
		Member member = (Member) getModel().getValueAt(rowAtPoint(point), columnAtPoint(point));
		// isMetaDown is true for the right button, so a right double-click opens the popup
		// instead.
		if (e.getClickCount() == 2 && !e.isMetaDown()) {
		    mOwner.handleDoubleClick(tmListener, member, member.getName(), e.isShiftDown(), e.isControlDown());
		}
		else if (e.isMetaDown()) {
		    Hierarchy selectedCellsHierarchy = getSelectedCellsAt(point);
		    mOwner.setSelectedHierarchy(selectedCellsHierarchy);
		    mOwner.setSelectedHierarchyName(selectedCellsHierarchy.getName());
		    mOwner.setSelectedMember(member);
		    mOwner.setPopupType(new Integer(this.menuType));
		    JPopupMenu popupmenu = mOwner.getPopupMenu();
		    // Remembered for the "Set column width" action, which runs after the popup closes.
		    // This is the column under the pointer, not the span origin.
		    colIndex = cellIndex[0];
		    JMenu columnSizingMenu = createColumnSizingMenu(mOwner.isColumnWidthReset(), mOwner.isColumnSizingEnabled());
		    popupmenu.add(columnSizingMenu);
		    mOwner.fillPopupMenu(popupmenu, new Integer(menuType), new Integer(menuSubType), member);
		    mOwner.showPopupMenu((Component) e.getSource(), popupmenu, e.getX(), e.getY());
		}
	    }
	};
	addMouseListener(mouseListener);
	// With zero margins the row arithmetic below uses rowHeight alone, and column widths need no
	// gap.
	setRowMargin(0);
	getColumnModel().setColumnMargin(0);
	DragSource dragsource = DragSource.getDefaultDragSource();
	// Only move drags are recognised, and dragGestureRecognized checks the action again.
	dragsource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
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
     * get Rectangle of cell
     *
     * @param row,
     *            int index
     * @param column,
     *            int index
     * @param includeSpacing,
     *            boolean flag
     *
     * @return Rectangle
     */
    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
	// The superclass result is used only for indices outside the table.
	Rectangle r = super.getCellRect(row, column, includeSpacing);
	// if not ok exit
	if (row < 0 || column < 0 || getRowCount() <= row || getColumnCount() <= column) {
	    return r;
	}
	// calculate the result
	CellSpan model = (CellSpan) ((SpanCellModel) getModel()).getCellSpan();
	// if cell is spanned, it has no properties
	// get the properties from the origin
	if (!model.isVisible(row, column)) {
	    int spannedRow = row;
	    int spannedColumn = column;
	    row += model.getSpan(spannedRow, spannedColumn)[0];
	    column += model.getSpan(spannedRow, spannedColumn)[1];
	}
	// n is {row span, column span} of the origin cell.
	int[] n = model.getSpan(row, column);
	int index = 0;
	int columnMargin = getColumnModel().getColumnMargin();
	Rectangle rect = new Rectangle();
	// All rows are assumed to have the same height. With height 16 and margin 0, row 4 gives y=64,
	// and a 2-row span gives height 32.
	int height = rowHeight + rowMargin;
	rect.y = row * height;
	rect.height = n[0] * height;
	// Sums the widths of the columns before the origin into x. The loop stops with width set to
	// the origin column's width and the enumeration positioned just after it. Widths 50,60,70 with
	// column 1 give x=50 and width=60.
	Enumeration enumeration = getColumnModel().getColumns();
	while (enumeration.hasMoreElements()) {
	    rect.width = ((TableColumn) enumeration.nextElement()).getWidth() + columnMargin;
	    if (index == column) {
		break;
	    }
	    rect.x += rect.width;
	    index++;
	}
	// Adds the remaining spanned columns. With the example above and a span of 2, width becomes
	// 130. A span must not reach past the last column.
	for (int i = 0; i < n[1] - 1; i++) {
	    TableColumn mcolumn = (TableColumn) enumeration.nextElement();
	    rect.width += mcolumn.getWidth() + columnMargin;
	}
	// Half the intercell spacing is trimmed from each side.
	if (!includeSpacing) {
	    Dimension dimension = getIntercellSpacing();
	    rect.setBounds(rect.x + dimension.width / 2, rect.y + dimension.height / 2,
		    rect.width - dimension.width, rect.height - dimension.height);
	}
	return rect;
    }

    /**
     * Returns the column and row index at the given point as an integer
     * array of length 2. The first element is the column index, the second
     * element is the row index. If the point lies outside the table's rows,
     * the array element values will both be -1.
     *
     * @param point,
     *            <CODE>Point</CODE>
     *
     * @return array of 2 integers containing column and row indexes
     */
    public int[] getCellIndexAtPoint(Point point) {
	int[] cellIndex = new int[] { -1, -1 };
	// Rows have uniform height here as well. The column can be -1 when x is beyond the columns,
	// even if the row is valid.
	int row = point.y / (rowHeight + rowMargin);
	// if not ok exit
	if (row < 0 || getRowCount() <= row) {
	    return cellIndex;
	}
	// calculate the result
	int column = getColumnModel().getColumnIndexAtX(point.x);
	cellIndex[1] = row;
	cellIndex[0] = column;
	return cellIndex;
    }

    /**
     * Returns the row and column index of the spanning cell at the given point
     * as an integer array of length 2. The first element is the row index, the
     * second element is the column index. If the point lies outside the
     * table's rows, the array element values will both be -1.
     *
     * @param point,
     *            <CODE>Point</CODE>
     *
     * @return array of 2 integers containing row and column indexes
     */
    public int[] getSpanningCellAtPoint(Point point) {
	int[] cellIndex = new int[] { -1, -1 };
	int row = point.y / (rowHeight + rowMargin);
	// if not ok exit
	if (row < 0 || getRowCount() <= row) {
	    return cellIndex;
	}
	// calculate the result
	int column = getColumnModel().getColumnIndexAtX(point.x);
	// Returns {row, column} of the origin: a hidden cell is moved by its stored offsets.
	CellSpan model = (CellSpan) ((SpanCellModel) getModel()).getCellSpan();
	if (model.isVisible(row, column)) {
	    cellIndex[1] = column;
	    cellIndex[0] = row;
	}
	else {
	    cellIndex[1] = column + model.getSpan(row, column)[1];
	    cellIndex[0] = row + model.getSpan(row, column)[0];
	}
	return cellIndex;
    }

    /**
     * Returns the row index of the cell at the given point
     *
     * @param point,
     *            <CODE>Point</CODE>
     *
     * @return row index
     */
    public int rowAtPoint(Point point) {
	// Overrides JTable hit-testing, so every caller gets the span origin, or -1 outside the rows.
	return getSpanningCellAtPoint(point)[0];
    }

    /**
     * Returns the column index of the cell at the given point
     *
     * @param point,
     *            <CODE>Point</CODE>
     *
     * @return column index
     */
    public int columnAtPoint(Point point) {
	return getSpanningCellAtPoint(point)[1];
    }

    /**
     * @param listselectionevent
     *            <CODE>ListSelectionEvent</CODE>
     */
    public void columnSelectionChanged(ListSelectionEvent listselectionevent) {
	// Repaints the whole table, not just the changed columns.
	repaint();
    }

    /**
     * @param listselectionevent
     *            <CODE>ListSelectionEvent</CODE>
     */
    public void valueChanged(ListSelectionEvent listselectionevent) {
	// Repaints rows i and j across all columns. Rectangle.add unions the rects, so rows in between
	// are covered too. Spanned cells widen the area to their origin rects.
	int i = listselectionevent.getFirstIndex();
	int j = listselectionevent.getLastIndex();
	if (i == -1 && j == -1) {
	    repaint();
	}
	Rectangle rect = getCellRect(i, 0, false);
	int k = getColumnCount();
	int l = i;
	for (int i1 = 0; i1 < k; i1++) {
	    rect.add(getCellRect(l, i1, false));
	}
	l = j;
	for (int j1 = 0; j1 < k; j1++) {
	    rect.add(getCellRect(l, j1, false));
	}
	repaint(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Collects the members of the row at the given point, from the first
     * column up to the column at the point.
     *
     * @param point
     *            <CODE>Point</CODE>
     *
     * @return the collected members
     */
    protected Hierarchy getSelectedCellsAt(Point point) {
	Hierarchy selection = null;
	int row = rowAtPoint(point);
	int column = columnAtPoint(point);
	int startColumn = 0;
	selection = new Hierarchy();
	// For column 2 this collects columns 0, 1 and 2 of the origin row. Column 0 or less yields
	// only the single cell.
	if (column > 0) {
	    for (int j = startColumn; j <= column; j++) {
		selection.addMember((Member) getModel().getValueAt(row, j));
	    }
	}
	else {
	    selection.addMember((Member) getModel().getValueAt(rowAtPoint(point), columnAtPoint(point)));
	}
	return selection;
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
     * check if current position is on the col's resize border
     *
     * @param point
     *            <CODE>Point</CODE>
     *
     * @return true if resize border is reached, false otherwise
     */
    public boolean isOnResizeBorder(Point point) {
	// A hit is within 5 px either side of a right border. Widths 50,60: x=47 matches column 0. For
	// the last column, any x beyond its right edge minus 5 matches, including past the table. Sets
	// colNum as a side effect, or -1 when nothing matches.
	int border = 5;
	int colNumber = getColumnCount();
	// go through all the col in the table
	int width = 0;
	for (int i = 0; i < colNumber; i++) {
	    width += this.getColumnModel().getColumn(i).getWidth();
	    // special handling for the last column
	    if (width - 5 < point.x && i == colNumber - 1) {
		colNum = i;
		return true;
	    }
	    // for other col, return true if the point is near their border
	    if ((width + border) > point.x && (width - border) < point.x) {
		colNum = i;
		return true;
	    }
	}
	colNum = -1;
	return false;
    }

    /**
     * Create column sizing menu.
     *
     * @param resetStatus
     * @param setWidthStatus
     * @return JMenu
     */
    public JMenu createColumnSizingMenu(boolean resetStatus, boolean setWidthStatus) {
	// The whole menu is disabled when sizing is off. The two radio items are not grouped; their
	// states come only from resetStatus each time the menu is built.
	JMenu menu = new JMenu(res.getString("Column_Sizing"));
	menu.setEnabled(setWidthStatus);
	JRadioButtonMenuItem mitem = null;
	mitem = new JRadioButtonMenuItem(res.getString("Reset"), resetStatus);
	mitem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// reset column widths
		getOwner().setColumnWidthReset(true);
		getOwner().refresh();
	    }
	});
	menu.add(mitem);
	mitem = new JRadioButtonMenuItem(res.getString("Set_column_width"), !resetStatus);
	mitem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// set column width.
		TableColumn fixedCol = getColumnModel().getColumn(colIndex);
		HYAGenericAppDialog dlg = DialogFactory.createColumnWidthDialog(null, res.getString("Column_Width"), fixedCol.getPreferredWidth());
		dlg.show();
		if (!dlg.wasSuccessful()) {
		    return;
		}
		// The dialog's value is the chosen width, as an Integer.
		int selectedRow = ((Integer) dlg.getContentPanel().getContent()).intValue();
		TableStyler.setColumnWidth(fixedCol, selectedRow);
		getOwner().setColumnWidthReset(false);
		resizeAndRepaint();
		getOwner().columnsResized();
	    }
	});
	menu.add(mitem);
	return menu;
    }

    /**
     * Called when finishing resizing col. Sets the new width and de-selects
     * the auto adjust width option.
     *
     * @param ps
     *            <CODE>Point</CODE>, end point
     */
    public void finishResizing(Point ps) {
	HYAUtil.log("finish resizing col " + colNum);
	// get width of columns before this col
	int width = 0;
	// New width is the release x minus the widths of the preceding columns. Widths 50,60 with
	// colNum 1 and release at 140 give 90. colNum must be 0 or more.
	for (int i = 0; i < colNum; i++) {
	    width += this.getColumnModel().getColumn(i).getWidth();
	}
	// now calculate new size, pretty simple, which is end point's x - width
	int size = ps.x - width;
	// The minimum width is also set, so layout cannot shrink the column below the dragged size.
	this.getColumnModel().getColumn(colNum).setMinWidth(size);
	this.getColumnModel().getColumn(colNum).setPreferredWidth(size);
	// repaint
	resizeAndRepaint();
	getOwner().columnsResized();
	// de-select auto adjust width menu
	getOwner().setColumnWidthReset(false);
    }

    /**
     * dragGestureRecognized
     *
     * @param e
     *            <CODE>DragGestureEvent</CODE>
     */
    public void dragGestureRecognized(DragGestureEvent e) {
	// if cell is on resize border or is being resized exit
	if (isResizingAvailable || isResizing) {
	    return;
	}
	int nativeEvent = e.getDragAction();
	if (nativeEvent == DnDConstants.ACTION_MOVE) {
	    Point point = e.getDragOrigin();
	    // Drags the name of the span origin's value as text. That value must be a MemberSource.
	    MemberSource dm = (MemberSource) getModel().getValueAt(rowAtPoint(point), columnAtPoint(point));
	    e.startDrag(null, new StringSelection(dm.getName()), this);
	}
    }

    /**
     * dragEnter
     *
     * @param e
     *            <CODE>DragSourceDragEvent</CODE>
     */
    public void dragEnter(DragSourceDragEvent e) {
    }

    /**
     * dragOver
     *
     * @param e
     *            <CODE>DragSourceDragEvent</CODE>
     */
    public void dragOver(DragSourceDragEvent e) {
    }

    /**
     * dragExit
     *
     * @param e
     *            <CODE>DragSourceEvent</CODE>
     */
    public void dragExit(DragSourceEvent e) {
    }

    /**
     * dropActionChanged
     *
     * @param e
     *            <CODE>DragSourceDragEvent</CODE>
     */
    public void dropActionChanged(DragSourceDragEvent e) {
    }

    /**
     * dragDropEnd
     *
     * @param e
     *            <CODE>DragSourceDropEvent</CODE>
     */
    public void dragDropEnd(DragSourceDropEvent e) {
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
}
