/*
 * Swing table for header cells that can span several rows and columns, driven by the CellSpanMap
 * that its SpanTableModel supplies. getCellRect, getSpanCellAt and the overridden rowAtPoint and
 * columnAtPoint convert between pixels and the cell that owns a span. The mouse listener built in
 * initTable uses them to report the current cell to the owning HYApSpreadSheetScreen, to forward
 * member double-clicks and to build a right-click popup. Column widths change by dragging a border
 * (isOnResizeBorder records the column, then press and release finish it) or through the column
 * sizing menu, and both paths store the widths on the owner. setOwner must be called before any
 * click is handled.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HeaderToolTip;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.olap.ColumnHeaderValue;
import com.brinera.analyzer.olap.common.TupleHeaders;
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

public class HYAMultiSpanCellTable extends JTable implements DragGestureListener, DragSourceListener, IHYATransmitListener {
	private com.brinera.analyzer.resource.ResourceCatalog resources = com.brinera.analyzer.resource.ResourceBundleLoader
			.getBundle(com.brinera.analyzer.resource.ResourceBundleLoader.spreadSheetScreenBundle);

	/**
	 * Screen that receives cell, selection and popup callbacks; null until setOwner is called, and
	 * every mouse handler and menu action dereferences it.
	 */
	HYApSpreadSheetScreen mOwner = null;
	/**
	 * Set to this table in the constructor and passed as the listener argument of
	 * onMemberDoubleClick.
	 */
	private IHYATransmitListener tmListener;
	/**
	 * While true, a mouse press starts a resize and drag gestures are ignored; nothing in this
	 * class sets it.
	 */
	public boolean isResizingAvailable = false;
	/**
	 * True between the press and the release of a border drag; it also suppresses drag-and-drop.
	 */
	public boolean isResizing = false;
	/**
	 * Column under the resize border, written by isOnResizeBorder and read by finishResizing; -1
	 * when the last check found no border.
	 */
	int colNum = -1;
	/**
	 * Column recorded on the last right-click, used by the "Set column width" menu action.
	 */
	int colIndex = -1;

	public HYAMultiSpanCellTable() {
		this(null);
	}

	/**
	 * Constructs a <code>HYAMultiSpanCellTable</code> that is initialized with
	 * <code>model</code> as the data model, a default column model, and a
	 * default selection model.
	 * 
	 * @see #createDefaultColumnModel
	 * @see #createDefaultSelectionModel
	 */
	public HYAMultiSpanCellTable(TableModel model) {
		super(model);
		initTable();
		tmListener = this;
	}

	/**
	 * Called from the constructor to initialize the class.
	 */
	protected void initTable() {
		setUI(new SpanCellTableUI());
		// Reordering stays off so view column indices match model column indices, because the span
		// lookups and getValueAt calls below use the two interchangeably.
		getTableHeader().setReorderingAllowed(false);
		setCellSelectionEnabled(true);
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		new SpanCellSelectionHandler(this);

		addMouseListener(new MouseAdapter() {
			// Popup context code sent to the owner for header popups; spanIndex is always passed
			// as -1.
			int spanMode = 2;
			int spanIndex = -1;

			@Override
			public void mousePressed(MouseEvent e) {

				// Relies on isOnResizeBorder having matched already, so colNum names the column
				// being resized.
				if (isResizingAvailable) {
					HYAUtil.log("start resizing col " + colNum);
					isResizing = true;
				}
			}

			public void mouseReleased(MouseEvent e) {
				if (isResizing) {
					finishResizing(e.getPoint());
					isResizing = false;
				}
			}

			public void mouseClicked(MouseEvent e) {

				// locateCell returns {column, row}, the reverse of getSpanCellAt; a click on
				// column 2, row 3 with 2 column-header rows gives CellPosition(2, 5).
				int[] aPoint = locateCell(new Point(e.getX(), e.getY()));
				((HYAMultiSpanCellTable) e.getSource()).getOwner().setCurrentCell(new com.brinera.analyzer.olap.common.CellPosition(aPoint[0], aPoint[1] + ((HYAMultiSpanCellTable) e.getSource()).getOwner().getColumnHeaders().length));

				Point p = new Point(e.getX(), e.getY());

				// Because rowAtPoint and columnAtPoint are overridden, a click anywhere inside a
				// spanned cell reads the member stored at the span's owning cell.
				com.brinera.analyzer.olap.common.Member member = (com.brinera.analyzer.olap.common.Member) getModel().getValueAt(rowAtPoint(p), columnAtPoint(p));

				// isMetaDown is true for the right mouse button, so a right double-click goes to
				// the popup branch instead of the double-click handler.
				if (e.getClickCount() == 2 && (!e.isMetaDown())) {
					mOwner.onMemberDoubleClick(tmListener, member, member.getDimName(), e.isShiftDown(), e.isControlDown());
				} else if (e.isMetaDown()) {
					TupleHeaders mt = getSelectedCells(p);
					mOwner.setSelectedHeaders(mt);
					mOwner.setSelectedHeaderText(mt.getHeaderText());
					mOwner.setSelectedMember(member);
					mOwner.setPopupContext(new Integer(spanMode));
					JPopupMenu spreadMenu = mOwner.getPopupMenu();

					// Remembered so that the width dialog in the column sizing menu acts on the
					// clicked column.
					colIndex = aPoint[0];
					spreadMenu.add(createColumnSizingMenu(mOwner.isColumnSizingReset(), mOwner.isColumnSizingEnabled()));
					mOwner.addHeaderMenuItems(spreadMenu, new Integer(spanMode), new Integer(spanIndex), member);
					mOwner.showPopupMenu((Component) e.getSource(), spreadMenu, e.getX(), e.getY());
				}
			}
		});

		// Zero margins keep the row arithmetic in locateCell and getSpanCellAt (y divided by
		// rowHeight + rowMargin) aligned with the painted rows.
		setRowMargin(0);
		getColumnModel().setColumnMargin(0);
		DragSource dragSource = DragSource.getDefaultDragSource();
		// Move drags that start on this table call dragGestureRecognized.
		dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
	}

	public void setOwner(HYApSpreadSheetScreen mOwner) {
		this.mOwner = mOwner;
	}

	public HYApSpreadSheetScreen getOwner() {
		return mOwner;
	}

	/**
	 * Returns the rectangle of the whole span that contains the cell. With rowHeight 16, zero
	 * margins, column widths 50, 60, 70 and 80, and a span of [2, 3] at row 3, column 1, the
	 * result is y = 48, height = 32, x = 50 and width = 60 + 70 + 80 = 210.
	 */
	public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
		Rectangle sRect = super.getCellRect(row, column, includeSpacing);
		// Out-of-range coordinates fall back to JTable's own rectangle, so callers such as
		// valueChanged may pass -1.
		if (row < 0 || column < 0 || getRowCount() <= row || getColumnCount() <= column) {
			return sRect;
		}

		CellSpanMap hdrValues = (CellSpanMap) ((SpanTableModel) getModel()).getCellSpans();

		// For a hidden cell, the span map entry is added as an offset to reach the cell that owns
		// the span.
		if (!hdrValues.isVisible(row, column)) {
			int oRow = row;
			int oColumn = column;
			row += hdrValues.getSpan(oRow, oColumn)[0];
			column += hdrValues.getSpan(oRow, oColumn)[1];
		}

		// span holds {rows, columns} covered by the owning cell.
		int[] span = hdrValues.getSpan(row, column);

		int a_Column = 0;

		int margin = getColumnModel().getColumnMargin();

		Rectangle rect = new Rectangle();
		int h = rowHeight + rowMargin;
		rect.y = row * h;
		rect.height = span[0] * h;

		Enumeration enum1 = getColumnModel().getColumns();
		// Accumulates x across columns up to the target column and leaves that column's width plus
		// margin in rect.width.
		while (enum1.hasMoreElements()) {
			rect.width = ((TableColumn) enum1.nextElement()).getWidth();
			rect.width += margin;
			if (a_Column == column) {
				break;
			}
			rect.x += rect.width;
			a_Column++;
		}

		// Continues the same enumeration, adding the span[1] - 1 columns to the right of the
		// target.
		for (int ii = 0; ii < span[1] - 1; ii++) {
			TableColumn aColumn = (TableColumn) enum1.nextElement();
			rect.width += aColumn.getWidth() + margin;
		}

		// Shrinks the rectangle by the intercell spacing, half on each side.
		if (!includeSpacing) {
			Dimension spacing = getIntercellSpacing();
			rect.setBounds(rect.x + spacing.width / 2, rect.y + spacing.height / 2, rect.width - spacing.width, rect.height - spacing.height);
		}
		return rect;
	}

	/**
	 * Maps a point to {column, row} without resolving spans; it returns {-1, -1} when the row is
	 * outside the table, while an x past the last column yields column -1 from getColumnIndexAtX.
	 */
	public int[] locateCell(Point pos) {
		int[] index = { -1, -1 };
		int row = pos.y / (rowHeight + rowMargin);

		if (row < 0 || getRowCount() <= row) {
			return index;
		}
		int column = getColumnModel().getColumnIndexAtX(pos.x);

		index[1] = row;
		index[0] = column;
		return index;
	}

	// If not a span cell return the same location
	public int[] getSpanCellAt(Point pos) {
		int[] index = { -1, -1 };
		int row = pos.y / (rowHeight + rowMargin);
		if (row < 0 || getRowCount() <= row) {
			return index;
		}
		int column = getColumnModel().getColumnIndexAtX(pos.x);

		CellSpanMap hdrValue = (CellSpanMap) ((SpanTableModel) getModel()).getCellSpans();
		if (hdrValue.isVisible(row, column)) {
			index[1] = column;
			index[0] = row;
			return index;
		}

		// Uses the same hidden-cell offset convention as getCellRect.
		index[1] = column + hdrValue.getSpan(row, column)[1];
		index[0] = row + hdrValue.getSpan(row, column)[0];
		return index;
	}

	public int rowAtPoint(Point point) {
		return getSpanCellAt(point)[0];
	}

	public int columnAtPoint(Point point) {
		return getSpanCellAt(point)[1];
	}

	public void columnSelectionChanged(ListSelectionEvent e) {
		repaint();
	}

	/**
	 * Repaints the strip that covers every column of the first and last changed rows;
	 * getCellRect's fallback handles indexes outside the table.
	 */
	public void valueChanged(ListSelectionEvent e) {
		int firstIndex = e.getFirstIndex();
		int lastIndex = e.getLastIndex();
		if (firstIndex == -1 && lastIndex == -1) { // Selection cleared.
			repaint();
		}
		Rectangle dirtyRegion = getCellRect(firstIndex, 0, false);
		int numCols = getColumnCount();
		int index = firstIndex;
		for (int i = 0; i < numCols; i++) {
			dirtyRegion.add(getCellRect(index, i, false));
		}
		index = lastIndex;
		for (int i = 0; i < numCols; i++) {
			dirtyRegion.add(getCellRect(index, i, false));
		}
		repaint(dirtyRegion.x, dirtyRegion.y, dirtyRegion.width, dirtyRegion.height);
	}

	/**
	 * 
	 * return the TupleHeaders
	 */
	protected TupleHeaders getSelectedCells(Point p) {
		int aRow = rowAtPoint(p);
		int aColumn = columnAtPoint(p);

		TupleHeaders mt = new TupleHeaders();
		com.brinera.analyzer.olap.common.Member mbrs = null;

		// Add a MultiHeader
		if (aColumn > 0) {
			// Collects the members from column 0 through the clicked column in the clicked row, in
			// column order, so clicking column 2 yields three headers.
			for (int i = 0; i <= aColumn; i++) {
				mt.addHeader((com.brinera.analyzer.olap.common.Member) getModel().getValueAt(aRow, i));
			}
		} else {
			mt.addHeader((com.brinera.analyzer.olap.common.Member) getModel().getValueAt(rowAtPoint(p), columnAtPoint(p)));
		}
		return mt;
	}// getSelectedCells

	//
	// CREATE TOOL TIP
	//
	public JToolTip createToolTip() {
		HeaderToolTip tip = new HeaderToolTip();
		return tip;
	}

	/**
	 * Checks the running right edge of each column for a hit within 5 pixels and records that
	 * column in colNum. Any x beyond the last column's edge minus 5 counts as the last column:
	 * with widths 100 and 100, x = 250 gives colNum 1 and x = 97 gives colNum 0.
	 */
	public boolean isOnResizeBorder(Point p) {

		int currWidth = 0;
		int lastColIndex = getColumnCount() - 1;
		for (int i = 0; i < lastColIndex + 1; i++) {
			currWidth += getColumnModel().getColumn(i).getWidth();

			if (currWidth - 5 < p.x && i == lastColIndex) {
				colNum = i;
				return true;
			}

			if (currWidth + 5 > p.x && currWidth - 5 < p.x) {
				colNum = i;
				// it is on resizing border
				return true;
			}
		}
		colNum = -1;
		return false;
	}

	/**
	 * Create column sizing menu
	 * 
	 * @param selected
	 *            boolean true: to select 'reset' menu
	 * @param enable
	 *            boolean true: to enable
	 * @return JMenu
	 */
	public JMenu createColumnSizingMenu(boolean selected, boolean enable) {
		// A new menu is built on each call, with Reset checked when selected is true and the width
		// item checked otherwise.
		JMenu menu = new JMenu(resources.getString("Column_Sizing"));
		menu.setEnabled(enable);

		JRadioButtonMenuItem item = new JRadioButtonMenuItem(resources.getString("Reset"), selected);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Puts the owner back in reset sizing mode, then refreshes it.
				getOwner().setColumnSizingReset(true);
				mOwner.refresh();
			}
		});

		menu.add(item);

		item = new JRadioButtonMenuItem(resources.getString("Set_column_width"), !selected);

		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// colIndex comes from the last right-click on this table.
				TableColumn column = getColumnModel().getColumn(colIndex);

				HYAGenericAppDialog input = DialogFactory.createIntegerInputDialog(null, resources.getString("Column_Width"), column.getPreferredWidth());
				input.show();

				// A cancelled dialog leaves the width and the sizing mode unchanged.
				if (!input.isSuccess()) {
					return;
				}

				TableColumnSizer.setColumnWidth(column, ((Integer) input.getContent().getInputValue()).intValue());

				// Takes the owner out of reset mode before the new widths are stored.
				getOwner().setColumnSizingReset(false);

				resizeAndRepaint();
				getOwner().storeColumnWidths();
			}
		});

		menu.add(item);

		return menu;
	}

	/**
	 * Sets the resized column's minimum and preferred width to the distance from its left edge to
	 * the release point; with a 100-pixel first column, releasing column 1 at x = 180 gives 80.
	 */
	public void finishResizing(Point p) {
		int w = 0;
		HYAUtil.log("finish resizing col " + colNum);
		for (int i = 0; i < colNum; i++) {
			w += getColumnModel().getColumn(i).getWidth();
		}
		int _width = p.x - w;
		getColumnModel().getColumn(colNum).setMinWidth(_width);
		getColumnModel().getColumn(colNum).setPreferredWidth(_width);
		resizeAndRepaint();
		getOwner().storeColumnWidths();
		getOwner().setColumnSizingReset(false);
	}

	//
	// DragGestureListener
	//
	public void dragGestureRecognized(DragGestureEvent e) {
		// Drags are ignored while a resize can start or is in progress, so a border drag does not
		// also start drag-and-drop.
		if ((isResizingAvailable) || (isResizing)) {

		} else {
			if (e.getDragAction() == DnDConstants.ACTION_MOVE) {
				Point clickPoint = e.getDragOrigin();
				int selectRow = rowAtPoint(clickPoint);
				int selectCol = columnAtPoint(clickPoint);

				TableModel _model = getModel();
				// The cast requires the model to hold a ColumnHeaderValue at this cell; its text
				// is exported as a plain string.
				ColumnHeaderValue cellValue = (ColumnHeaderValue) _model.getValueAt(selectRow, selectCol);
				StringSelection text = new StringSelection(cellValue.getText());

				e.startDrag(null, text, this);
			}
		}
	}

	//
	// DragSourceListener interface methods
	//
	public void dragEnter(DragSourceDragEvent e) {
	}

	/**
	 * This and the other DragSourceListener callbacks are empty, so nothing here reacts to drag
	 * progress or to the drop result.
	 */
	public void dragOver(DragSourceDragEvent e) {
	}

	public void dragExit(DragSourceEvent e) {
	}

	public void dropActionChanged(DragSourceDragEvent e) {
	}

	public void dragDropEnd(DragSourceDropEvent e) {
	}

	/**
	 * These lifecycle methods hand this table to the matching DialogUtil call.
	 */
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
	 * Package-level accessors for the private resources and tmListener fields.
	 */
	static com.brinera.analyzer.resource.ResourceCatalog getResources(HYAMultiSpanCellTable x0) {
		return x0.resources;
	}

	static IHYATransmitListener getTmListener(HYAMultiSpanCellTable x0) {
		return x0.tmListener;
	}
}
