/*
 * A JTable whose cells can span several rows and columns. It reads the spans from the IHYACellSpan
 * that the HYAAttributiveCellTableModel holds, and resolves a covered cell to the cell whose span
 * covers it. getCellRect, the hit-test methods and HYAMultiSpanCellTableUI use this, so painting,
 * clicks and drops agree on merged cells. A move gesture drags the dimension name of the member
 * under the pointer as a string, which HYAMultiSpanCellTableDropTargetListener reads on drop.
 * Clicks go to the owning HYApSpreadSheetScreen, so setOwner must be called before the user clicks
 * or drops.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.FixedWidthToolTip;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPoint;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class HYAMultiSpanCellTable extends JTable implements DragGestureListener,DragSourceListener,IHYATransmitListener {
    private IHYATransmitListener tmListener;
  	HYApSpreadSheetScreen mOwner = null;

    /**Empty Constructor*/
    public HYAMultiSpanCellTable() {
        // JTable creates its default model when given null; the span methods later cast the model
        // to HYAAttributiveCellTableModel.
        this(null);
    }

    // Initializers.

    public HYAMultiSpanCellTable(TableModel dm) {
        super(dm);
        setupTable();
		// The table passes itself to the owner on a double click, so the owner can call
		// beforeTransmit and afterTransmit.
		tmListener = this;
    }

    protected void setupTable() {
    	setUI(new HYAMultiSpanCellTableUI());
		getTableHeader().setReorderingAllowed(false);
		setCellSelectionEnabled(true);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The listener registers itself as the DropTarget in its own constructor, so the instance
		// need not be kept.
		new HYAMultiSpanCellTableDropTargetListener(this);
    	addMouseListener(new MyMouseListener(this));
        // With both margins zero, the row height used by getCellRect and the hit tests equals
        // rowHeight, and cell rectangles abut exactly.
        setRowMargin(0);
        getColumnModel().setColumnMargin(0);
        //add the drag n drop listeners
		 DragSource dragSource = DragSource.getDefaultDragSource();
    dragSource.createDefaultDragGestureRecognizer(this,
    		DnDConstants.ACTION_MOVE, this);

    }


    public void setOwner(HYApSpreadSheetScreen aScreen) {
    	mOwner = aScreen;
    }

    public HYApSpreadSheetScreen getOwner() {
    	return mOwner;
    }

     // Rectangle calculations.

    /**
     *	Returns the rectangle of the (possibly spanned) cell. Coordinates
     *	outside the table fall back to the default JTable calculation.
     */
    public Rectangle getCellRect(int row, int column, boolean includeSpacing)

	{
        Rectangle sRect	= super.getCellRect(row, column, includeSpacing);
		if ( (row<0) || (column< 0) || (getRowCount()<=row) || (getColumnCount()<=column) ) {
	    	return sRect;
		}

		IHYACellSpan cellAtt = (IHYACellSpan)((HYAAttributiveCellTableModel)getModel()).getCellAttribute();
		// A covered cell's span values are added as offsets to reach the cell whose span rectangle
		// is returned.
		if (!cellAtt.isVisible(row, column)) {
	    	int temp_row = row;
	    	int temp_column = column;
	    	row    += cellAtt.getSpan(temp_row, temp_column)[0];
	    	column += cellAtt.getSpan(temp_row, temp_column)[1];
		}

		int[] n = cellAtt.getSpan(row, column);

		int index = 0;
		int columnMargin = getColumnModel().getColumnMargin();

		Rectangle	rect = new Rectangle();

		// Example: rowHeight 16, rowMargin 0 and an anchor at row 3 spanning 2 rows give y 48 and
		// height 32.
		int hHeight = rowHeight+rowMargin;
		rect.y    = row * hHeight;
		rect.height = n[0] * hHeight;

		// Each pass sets width to the current column and stops at the target, so x ends as the sum
		// of earlier widths. With widths 50, 60 and 70, column 2 gives x 110 and width 70.
		Enumeration e = getColumnModel().getColumns();
		for ( ; e.hasMoreElements() ; ) {
	    	TableColumn cm = (TableColumn)e.nextElement();
	    	rect.width  = cm.getWidth() + columnMargin;
					
	    	if (index == column) break;
	    	rect.x += rect.width;
	    	index++;
		}

		// The loop continues the same enumeration past the anchor column, adding one column for
		// each extra column of the span.
		for (int i = 0 ; i < n[1]-1 ; i++) {
	    	TableColumn cm = (TableColumn)e.nextElement();
	    	rect.width += cm.getWidth() + columnMargin;
		}

		if (!includeSpacing) {
	    	Dimension		spacing =	getIntercellSpacing();
	    	rect.setBounds(rect.x		+	spacing.width	/	2,
                 		   rect.y   	+	spacing.height	/	2,
                 		   rect.width	-	spacing.width,
                 		   rect.height	-	spacing.height);
		}
		return rect;
    }

	/**
	 * Returns {column, row}, the reverse order of rowColumnAtPoint, without resolving spans. A row
	 * outside the table yields {-1, -1}.
	 */
	public int[] expandedRowColumnAtPoint(Point point){	


		int[] retValue = {-1,-1};            
		int row = point.y /(rowHeight+rowMargin);
		if ((row < 0) || (getRowCount() <= row)) {
			return retValue;
		}
		else {
			int column = getColumnModel().getColumnIndexAtX(point.x);
			retValue[1] = row;
			retValue[0] = column;
			return retValue;
		}
	}


    /**
     * Returns {row, column}. A covered cell is shifted by its span offsets onto the cell covering
     * it, so every point in a merged area maps to one cell.
     */
    public int[] rowColumnAtPoint(Point point) {
		int[] retValue = {-1,-1};            
		int row = point.y /(rowHeight+rowMargin);
		if ((row < 0) || (getRowCount() <= row)) {
			return retValue;
		}
		else {
			int column = getColumnModel().getColumnIndexAtX(point.x);
            IHYACellSpan cellAtt = (IHYACellSpan)((HYAAttributiveCellTableModel)getModel()).getCellAttribute();
		    if (cellAtt.isVisible(row, column)) {
                retValue[1] = column;
                retValue[0] = row;
                return retValue;
		    }
		    else {
                retValue[1] = column + cellAtt.getSpan(row, column)[1];
                retValue[0]    = row  + cellAtt.getSpan(row, column)[0];
                return retValue;
			}
		}

    }

    /**
     * Both overrides delegate here, so JTable's own hit testing and the drop listener also land on
     * the spanning cell.
     */
    public int rowAtPoint(Point point) {
        return rowColumnAtPoint(point)[0];
    }


    public int columnAtPoint(Point point) {
        return rowColumnAtPoint(point)[1];
    }

    // ListSelectionListener interfaces

    /*
     *	When user dragges the mouse button along the header, the selected
     *	rectangle must be updated.
     */
    @Override
    public	void	columnSelectionChanged(ListSelectionEvent	e) {
		repaint();
    }

    /*
     *	Repaints the rows between the first and last changed selection index.
     */
    public void	valueChanged(ListSelectionEvent	e) {
		int r1 = e.getFirstIndex();
		int	r2 = e.getLastIndex();
		if (r1==-1 && r2==-1) { // Selection model is just	changed
	    	repaint();
		}

		// Rectangle.add keeps a bounding box, so every row between r1 and r2 falls inside the
		// repainted area too.
		Rectangle cellRect = getCellRect(r1, 0, false);
		int columnCount = getColumnCount();
		for (int i = 0 ; i < columnCount ; i++) {
	    	cellRect.add(getCellRect(r1, i, false));
		}
		for (int i = 0 ; i < columnCount ; i++) {
	    	cellRect.add(getCellRect(r2, i, false));
		}
		repaint(cellRect.x, cellRect.y, cellRect.width, cellRect.height);

    }

	public boolean CellEditable(int row, int column) {
		return false;
    }

	
	/**
	 * For a column above 0, the header collects the members in columns 0 through col of the
	 * resolved row, for example three members for column 2. Otherwise it holds only the member in
	 * that cell.
	 */
	protected HYAOLAPTupleHeader getTupleHdr(Point pt) {
	    int row = rowAtPoint(pt);
	    int col = columnAtPoint(pt);
	    HYAOLAPTupleHeader tupHdr = new HYAOLAPTupleHeader();
	    if (col > 0) {
	        for (int i = 0; i <= col; i++) {
	            tupHdr.addMember((HYAOLAPMember)getModel().getValueAt(
	                row, i));
	        }            
	    } else {
	        tupHdr.addMember ((HYAOLAPMember)getModel().getValueAt(
	            rowAtPoint(pt), columnAtPoint(pt)));
	    }

	    return tupHdr;
	}

	 public JToolTip createToolTip() {
	 	return new FixedWidthToolTip();
	 	
	 }
	 


		 /*
		  * implement the DragGestureListener interface
		  */ 
		 
		    public void dragGestureRecognized(DragGestureEvent event) {
		        // The member is looked up through the span-resolving hit test, and its dimension
		        // name becomes the stringFlavor payload the drop listener reads.
		        if (event.getDragAction() == DnDConstants.ACTION_MOVE) {
		            java.awt.Point p = event.getDragOrigin();
		            IHYAOLAPMember mbr = (IHYAOLAPMember)
				    getModel().getValueAt(rowAtPoint(p), columnAtPoint(p));
		            Transferable transferable = new StringSelection(mbr.getDimName());
		            event.startDrag(null, transferable, this);
		        }
		    }		 
		       
		    /**
		     * These drag-source callbacks do nothing; the drop target listener draws the drag
		     * feedback.
		     */
		    public void dragEnter(DragSourceDragEvent e){};
	       public void dragOver(DragSourceDragEvent e){};
	       public void dragExit(DragSourceEvent e){};
	       public void dropActionChanged(DragSourceDragEvent e){};
	       public void dragDropEnd(DragSourceDropEvent dsde){};

       /**
        * These IHYATransmitListener callbacks set and clear the transmit cursor on this table.
        */
       public void beforeTransmit() {
		HYAGUIUtil.setTransmitCursor(getClass(), this);
        }


       public void afterTransmit() {
		HYAGUIUtil.clearTransmitCursor(getClass(), this);
       }	 


       //write the cell/mouse listeners
static	class	MyMouseListener extends MouseAdapter{

	/**
	 * Both are set only here and are passed unchanged to the owner's popup calls.
	 */
	int axis;
	int pos;
	
 private final HYAMultiSpanCellTable table;

	MyMouseListener(HYAMultiSpanCellTable table){
	 this.table = table;
 	 axis = 2;
 	 pos = -1;
	}

	    public void mouseClicked(MouseEvent e) {
	       //first get the member under
		 Point pt = new Point(e.getX(),e.getY());

		 // The raw {column, row} is stored with the row shifted by the owner's down-member count.
		 // For example, column 1, row 3 with 2 down members becomes (1, 5).
		 int[] c = table.expandedRowColumnAtPoint(new Point(e.getX(),e.getY()));
        ((HYAMultiSpanCellTable)e.getSource()).getOwner().setCellCoordinate(new HYAOLAPPoint(
	        c[0],
    	    c[1]+((HYAMultiSpanCellTable)e.getSource()).getOwner().getDownMembers().length));

	        
		 // This uses the span-resolved cell, unlike the coordinate above, and the cell is expected
		 // to hold an HYAOLAPMember.
		 HYAOLAPMember mbr = (HYAOLAPMember)
				    table.getModel().getValueAt(table.rowAtPoint(pt), table.columnAtPoint(pt));

	//second perform the action
	if (e.getClickCount() == 2 && (!e.isMetaDown())) {
		// A double click without the meta flag goes to the owner, along with the shift and control
		// state.
		table.mOwner. onDoubleClick(table.tmListener, mbr,
				mbr.getDimName(), e.isShiftDown(), e.isControlDown());;   
	
	}
	else if (e.isMetaDown()) {
	// On a meta click, the tuple header, its unique string, the member and the axis are stored on
	// the owner before the popup is created and shown at the click point.
	HYAOLAPTupleHeader tup = table.getTupleHdr(pt);
	table.mOwner.setTupleHdr(tup);
	table.mOwner.setTupleString(tup.getUniqueHeader());		 
	table.mOwner.setTupleMbr(mbr);
	table.mOwner.setAxis(new Integer(axis));
	JPopupMenu pop = table.mOwner.createPopupMenu();
	table.mOwner.onShowPopup(pop,new Integer(axis), new Integer(pos), mbr);
	table.mOwner.showMenu((Component)e.getSource(), pop, e.getX(), e.getY());
	}
         
	}                
 	}

}
