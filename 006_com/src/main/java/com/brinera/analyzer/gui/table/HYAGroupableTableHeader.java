package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.FixedWidthToolTip;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPoint;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.Component;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 *
 A GroupableTableHeader extends JTableHeader by allowing the header to display
 parent column names along with children names

 */

public class HYAGroupableTableHeader extends JTableHeader implements DragGestureListener, DragSourceListener,
        IHYATransmitListener {
    private IHYATransmitListener tmListener;
    private static final String uiClassID = "HYAGroupableTableHeaderUI";
    protected Vector columnGroups = null;

    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResSpreadSheetScreen");

    /**
     * Handles drills on double click, the header popup on meta clicks, and saving column widths
     * after a release.
     */
    static class MyMouseListener extends MouseAdapter {
        HYAOLAPMember member;
        int axis;
        int pos;
        private final HYAGroupableTableHeader header;

        MyMouseListener(HYAGroupableTableHeader header) {
            this.header = header;

            member = null;
            axis = 1; // columns
            pos = -1; // dont care
        }

        public void mouseClicked(MouseEvent e) {
            HYAGroupableTableHeader source = (HYAGroupableTableHeader) e.getSource();
            Point thePoint = new Point(e.getX(), e.getY());
            int[] thePositions = header.ColumnRowAtPoint(thePoint);
            source.getOwner()
                    .setCellCoordinate(new HYAOLAPPoint(thePositions[0] + source.getOwner().getAcrossMembers()[0].length, thePositions[1]));
            member = (HYAOLAPMember) source.getHeaderObject(thePoint);
            if (member != null) {
                // A meta-down double click skips the drill and shows the popup instead.
                if (e.getClickCount() == 2 && (!e.isMetaDown())) {
                    source.getOwner().doDrill(header.tmListener, member, member.getDimName(), true);
                } else if (e.isMetaDown()) {
                    HYAOLAPTupleHeader tupleHdr = header.getTupleHdr(thePoint);
                    source.getOwner().setTupleHdr(tupleHdr);
                    source.getOwner().setTupleString(tupleHdr.getUniqueHeader());
                    source.getOwner().setTupleMbr(member);
                    source.getOwner().setAxis(new Integer(axis));

                    JPopupMenu pop = source.getOwner().createPopupMenu();
                    JMenu columnsMenu = new JMenu(header.res.getString("Column_Sizing"));

                    columnsMenu.add(new HYAGroupableTableHeader.ResetColumnsAction(header));
                    columnsMenu.add(new HYAGroupableTableHeader.SetSameWidthAction(header, thePositions[0]));
                    columnsMenu.add(new HYAGroupableTableHeader.SetColumnPixelWidth(header, thePositions[0]));
                    pop.add(columnsMenu);

                    // only allow fixed width when header freeze is on.
                    columnsMenu.setEnabled(source.getOwner().getUserSettings().getFreezeHeaders());


                    source.getOwner().onShowPopup(pop, new Integer(axis), new Integer(pos), member);
                    source.getOwner().showMenu((Component) e.getSource(), pop, e.getX(), e.getY());
                } // end if else
            }

        }

        public void mouseReleased(MouseEvent e) {
            if (header.getOwner() != null) {
                //user may have resized columns, so save the widths
                header.getOwner().saveColumnWidths();
            }
        }
    }

    static class ResetColumnsAction extends AbstractAction {
        private final HYAGroupableTableHeader header;

        public ResetColumnsAction(HYAGroupableTableHeader header) {
            super(header.res.getString("Reset"));
            this.header = header;
        }

        /**
         * called when the "reset" item is chosen
         * @param e
         */
        public void actionPerformed(ActionEvent e) {
            //set column widths to null so they will get reset and recalculated
            header.getOwner().getUserSettings().setColumnWidths(null);
            header.getOwner().refresh();
        }
    }

    /**
     * Applies one width to all columns and stores it in the user settings before refreshing.
     */
    static class SetSameWidthAction extends AbstractAction {
        int col;
        private final HYAGroupableTableHeader header;

        public SetSameWidthAction(HYAGroupableTableHeader header, int col) {
            super(header.res.getString("Set_All_Columns_To_This_Width"));
            this.header = header;
            this.col = col;
        }

        public void actionPerformed(ActionEvent e) {

            // Every column gets the clicked column's current width, one entry per column in model
            // order.
            final int w = header.getColumnModel().getColumn(col).getWidth();
            Vector v = new Vector();
            for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
                v.add(i, new Integer(w));
            }
            // save settings
            header.getOwner().getUserSettings().setColumnWidths(v);
            header.getOwner().refresh();
        }

    };

    /**
     * Asks for one column's pixel width and stores the full width list in the user settings.
     */
    static class SetColumnPixelWidth extends AbstractAction {
        int col;
        private final HYAGroupableTableHeader header;

        public SetColumnPixelWidth(HYAGroupableTableHeader header, int col) {
            super(header.res.getString("Set_column_width"));
            this.header = header;
            this.col = col;
        }

        public void actionPerformed(ActionEvent e) {
            // first, pop up the dialog
            HYAGenericAppDialog dlg = HYADialogFactory.MakeColumnWidthDlg(null,
                    "Column Width",
                    header.getColumnModel().getColumn(col).getWidth());

            dlg.show();

            // if not canceled
            if (dlg.wasSuccessful()) {
                Vector v = new Vector();
                for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
                    // Starts from the current widths so that only the chosen column changes.
                    v.add(i, new Integer(header.getColumnModel().getColumn(i).getWidth()));
                }
                //..and set the col the user chose in the panel
                v.set(col, (Integer) dlg.getContentPanel().getContent());
                // save settings
                header.getOwner().getUserSettings().setColumnWidths(v);
                header.getOwner().refresh();
            }
        }
    };

    public HYAGroupableTableHeader(TableColumnModel model) {
        super(model);
        // Must run before any hit test, because lookups cast getUI() to HYAGroupableTableHeaderUI
        // to read the header rectangles.
        setUI(new HYAGroupableTableHeaderUI());
        //reordering of columns is never allowed
        setReorderingAllowed(false);
        //setting resizingallowed because we will manage the saving of the column resize values..
        setResizingAllowed(true);
        new HYAGroupableHeaderDropTargetListener(this);
        addMouseListener(new HYAGroupableTableHeader.MyMouseListener(this));

        DragSource dragSource = DragSource.getDefaultDragSource();
        // Only move gestures are recognised; dragGestureRecognized filters on the same action.
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
        // Drills started from this header report back here, so beforeTransmit and afterTransmit
        // switch this header's cursor.
        tmListener = this;
    }

    public void setReorderingAllowed(boolean b) {
        // Ignores its argument and always clears the flag. JTableHeader's own setter is bypassed,
        // so the constructor call and any later call both leave column reordering off.
        reorderingAllowed = false;
    }

    /**
     * The vector is created on first use, so code reading columnGroups must handle null until a
     * group is added.
     */
    public void addColumnGroup(HYAColumnGroup g) {
        if (columnGroups == null) {
            columnGroups = new Vector();
        }
        columnGroups.addElement(g);
    }

    /**
     * The first top-level group, in the order added, that returns a non-null path for the column
     * decides the result. Returns null when no groups exist or none contains the column.
     */
    public Enumeration getColumnGroups(TableColumn col) {
        if (columnGroups == null) {
            return null;
        }
        Enumeration e = columnGroups.elements();
        while (e.hasMoreElements()) {
            HYAColumnGroup cGroup = (HYAColumnGroup) e.nextElement();
            Vector groups = cGroup.getColumnGroups(col, new Vector());
            if (groups != null) {
                return groups.elements();
            }
        }
        return null;
    }

    public void setColumnMargin() {
        if (columnGroups == null) {
            return;
        }
        // Groups get the model margin less one, so a margin of 1 becomes 0.
        int columnMargin = getColumnModel().getColumnMargin() - 1;
        Enumeration e = columnGroups.elements();
        while (e.hasMoreElements()) {
            HYAColumnGroup cGroup = (HYAColumnGroup) e.nextElement();
            cGroup.setColumnMargin(columnMargin);
        }
    }

    // gets the dimension string from the point type
    public String getDimensionString(Point p) {

        IHYAOLAPMember mbr = (IHYAOLAPMember) getHeaderObject(p);
        if (mbr != null) {
            return mbr.getDimName();
        }
        // A point with no member yields an empty string, so the drag payload is never null.
        return new String("");
    }

    public Object getHeaderObject(Point p) {
        Hashtable h = ((HYAGroupableTableHeaderUI) getUI()).getHeaderRects();
        Enumeration enumeration = getColumnModel().getColumns();
        // scan specific headers
        for (int i = 0; enumeration.hasMoreElements(); i++) {
            TableColumn aColumn = (TableColumn) enumeration.nextElement();
            Enumeration cGroups = getColumnGroups(aColumn);
            if (cGroups != null) {
                while (cGroups.hasMoreElements()) {
                    HYAColumnGroup cGroup = (HYAColumnGroup) cGroups.nextElement();
                    Rectangle cGroupRect = (Rectangle) h.get(cGroup);
                    if (cGroupRect.contains(p)) {
                        return cGroup.getHeaderValue();
                    }
                }
            }
            Rectangle hr = (Rectangle) h.get(aColumn);
            if (hr != null && hr.contains(p)) {
                return ((HYAGroupableHeaderTableModel) getTable().getModel()).getHeaderObjects()[i];
            }
        } // end for
        return null;
    }

    protected Rectangle getHeaderRectangle(Point p) {
        Hashtable h = ((HYAGroupableTableHeaderUI) getUI()).getHeaderRects();
        Enumeration enumeration = getColumnModel().getColumns();
        // scan specific headers
        for (int i = 0; enumeration.hasMoreElements(); i++) {
            TableColumn aColumn = (TableColumn) enumeration.nextElement();
            Enumeration cGroups = getColumnGroups(aColumn);
            if (cGroups != null) {
                while (cGroups.hasMoreElements()) {
                    HYAColumnGroup cGroup = (HYAColumnGroup) cGroups.nextElement();
                    Rectangle cGroupRect = (Rectangle) h.get(cGroup);
                    if (cGroupRect.contains(p)) {
                        return cGroupRect;
                    }
                }
            }
            Rectangle hr = (Rectangle) h.get(aColumn);
            if (hr != null && hr.contains(p)) {
                return hr;
            }
        } // end for
        return null;
    }

    /**
     * now that a mouse listener returns thePoint to us instead of a column index we must know how to get the column
     * index based on the x value of that point
     * @param x x value of a running total counted by width of each column
     * @return the index of the column that contains this x value
     */
    private int columnAtLoc(int x) {
        int colNum = -1;
        int lastVal = 0;

        int currCol = -1;

        boolean done = false;

        Enumeration enumeration = getColumnModel().getColumns();

        while (enumeration.hasMoreElements() && !done) {
            TableColumn aColumn = (TableColumn) enumeration.nextElement();
            currCol++;
            // add current column and check to see if x is in this column
            lastVal += aColumn.getWidth();
            if (x < lastVal) {
                done = true;
                colNum = currCol;
            }
        }
        return colNum;
    }

    private int rowAtLoc(int col, int y) {
        int rowNum;
        //if we are row header, column will be passed in as -1
        if (col < 0) {
            col = getColumnModel().getColumnCount() - 1;
        }

        // Defaults to the number of groups above the column, which is the column's own header row.
        // A y that lies in no group's rectangle, including one exactly on a group's top or bottom
        // edge, lands here.
        rowNum = 0;
        //need to get count of levels so we know what the last row is
        TableColumn lastHeaderColumn = getColumnModel().getColumn(col);
        Enumeration e = getColumnGroups(lastHeaderColumn);
        if (e != null) {
            int r = 0;
            while (e.hasMoreElements()) {
                r++;
                e.nextElement();
            }
            rowNum = r;
        }

        boolean done = false;
        int lastRowValue = 0;

        Hashtable h = ((HYAGroupableTableHeaderUI) getUI()).getHeaderRects();
        Enumeration enumeration = getColumnGroups(lastHeaderColumn);

        Rectangle rect = null;

        if (enumeration != null) {
            // The row number is the group's position in the enumeration. Only a y strictly inside
            // a group's rectangle matches.
            while (enumeration.hasMoreElements() && !done) {
                HYAColumnGroup cGroup = (HYAColumnGroup) enumeration.nextElement();

                Rectangle cGroupRect = (Rectangle) h.get(cGroup);

                if (rect == null) {
                    rect = cGroupRect;
                }

                //check whether y falls within this group's header row
                if ((y > cGroupRect.getY()) && (y < (cGroupRect.getY() + cGroupRect.height))) {
                    done = true;
                    rowNum = lastRowValue;
                }
                lastRowValue++;
            }
        }
        return rowNum;
    }

    /**
     * returns a 2 position int array of the col and row you are on
     * @param p the mouse listener return type
     * @return array of ints with [0] being the column, [1] being the row
     */
    public int[] ColumnRowAtPoint(Point p) {
        //use existing functions to determine positions
        int col = columnAtLoc(p.x);
        int row = rowAtLoc(col, p.y);

        return new int[]{col, row};
    }

    protected HYApSpreadSheetScreen getOwner() {
        HYApSpreadSheetScreen owner = null;
        if (getTable() != null) {
            // Assumes the table is an HYAOLAPTable. Returns null while the header has no table.
            owner = ((HYAOLAPTable) getTable()).getOwner();

        }

        return owner;
    }

    /**
     * builds the tuple header for the header cell at the given point
     * @param thePoint the point within the header
     */
    protected HYAOLAPTupleHeader getTupleHdr(Point thePoint) {
        int[] thePositions = ColumnRowAtPoint(thePoint);
        Object[][] headerObjects = null;

        headerObjects = getOwner().getDownMembers();

        HYAOLAPMember nextMbr = null;
        HYAOLAPTupleHeader tupleHdr = new HYAOLAPTupleHeader();
        // For row n above 0, the column's members from rows 0 through n are collected. For
        // example, row 2 adds three members. Row 0 adds only the top member. Both index
        // getDownMembers() as [row][column].
        if (thePositions[1] > 0) {
            //add all the members in this column since we are going to drill on a header member
            for (int i = 0; i <= thePositions[1]; i++) {
                nextMbr = (HYAOLAPMember) headerObjects[i][thePositions[0]];
                tupleHdr.addMember(nextMbr);
            }

            return tupleHdr;
        } else {
            //only want the top row of members
            nextMbr = (HYAOLAPMember) headerObjects[thePositions[1]][thePositions[0]];
            tupleHdr.addMember(nextMbr);
            return tupleHdr;
        }
    }

    /**
     * Uses a tooltip that can show multiple lines.
     */
    public JToolTip createToolTip() {
        return new FixedWidthToolTip();
    }

    // ---------------------------------------------------------------------------
    // begin DnD stuff for column selection

    public void dragGestureRecognized(DragGestureEvent e) {
        Point p = e.getDragOrigin();
        Rectangle hr = getHeaderRectangle(p);

        if (hr == null) {
            return;
        }

        // Shrinks the header rectangle by 8 pixels on the left and right only. A press near a
        // column edge is then left to column resizing and starts no drag. For example, a rectangle
        // at x 100 with width 60 accepts drags from x 108 through 151.
        Rectangle cannotMoveResizeZoneXpct = new Rectangle(hr);
        cannotMoveResizeZoneXpct.grow(-8, 0);
        if (cannotMoveResizeZoneXpct.contains(p) && (e.getDragAction() == DnDConstants.ACTION_MOVE)) {
            StringSelection dimNameXferable = new StringSelection(getDimensionString(p));
            // The transferable carries the dimension name as text. The null cursor lets the drag
            // source pick its default cursors.
            e.startDrag(null, dimNameXferable, this);
        }
    }

    /**
     * The drag source callbacks need no work; the drop side handles the transfer.
     */
    public void dragEnter(DragSourceDragEvent dsde) {
    } // end dragEnter

    public void dragOver(DragSourceDragEvent dsde) {
    } // end dragOver

    public void dragExit(DragSourceEvent dse) {
    } // end dragExit

    public void dropActionChanged(DragSourceDragEvent dsde) {
    } // end dropActionChanged

    public void dragDropEnd(DragSourceDropEvent dsde) {
    } // end dragDropEnd

    // end DnD stuff for column selection

    public void beforeTransmit() {
        HYAGUIUtil.setTransmitCursor(this.getClass(), this);
    }

    public void afterTransmit() {
        HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
    }

} // End of class GroupableTableHeader
