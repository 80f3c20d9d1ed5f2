/*
 * Table header that draws multi-level grouped column headings through its own UI and maps screen
 * points to header objects and (column, row) coordinates. It also acts as drag source, drop target
 * host and click handler. The UI's rectangle map, keyed by column group and by TableColumn, is the
 * shared lookup for all hit testing. A drag carries the dimension name from getDimensionString,
 * which the drop listener reads back. A click sets the owner's cell coordinate; a double-click
 * drills and a meta-click opens a popup.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYASpreadSheetScreen;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPoint;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class HYAGroupableTableHeader extends JTableHeader implements DragGestureListener, DragSourceListener, IHYATransmitListener { 
    private IHYATransmitListener tmListener; 
    private static final String uiClassID = "HYAGroupableTableHeaderUI";  
    protected Vector columnGroups = null; 
            
    public HYAGroupableTableHeader(TableColumnModel model) { 
        super(model); 
        // The UI must be installed before anything casts getUI to HYAGroupableTableHeaderUI.
        setUI(new HYAGroupableTableHeaderUI());
        setReorderingAllowed(false);
        setResizingAllowed(false); 
        new HYAGroupableHeaderDropTargetListener(this); 
        addMouseListener(new MyMouseListener(this)); 
        DragSource dragSource = DragSource.getDefaultDragSource(); 
        dragSource.createDefaultDragGestureRecognizer(this,java.awt.dnd.DnDConstants.ACTION_MOVE, this); 
        // The header is its own transmit listener and is handed to doDrill so it can switch the
        // cursor.
        tmListener = this; 
    } 
            
    /**
     * The argument is ignored; reordering always stays off.
     */
    public void setReorderingAllowed(boolean b) { 
    	this.reorderingAllowed=false;
    } 
        
    public void addColumnGroup(HYAColumnGroup g) { 
        if (columnGroups == null) 
            columnGroups = new Vector();  
        columnGroups.addElement(g); 
    } 
            
    /**
     * Asks each top-level group in turn for the chain of groups containing col and returns the
     * first non-null chain. Returns null when there are no groups or none contains the column.
     */
    public Enumeration getColumnGroups(TableColumn col) { 
        if (columnGroups == null)  
            return null; 
        Enumeration enumeration = columnGroups.elements(); 

        while (enumeration.hasMoreElements()) { 
        	HYAColumnGroup cGroup = (HYAColumnGroup)enumeration.nextElement(); 
        	Vector retGroups = cGroup.getColumnGroups(col, new Vector());
        	if (retGroups != null) 
        		return retGroups.elements(); 
        } 
        return null; 
    } 

    public void setColumnMargin() { 
        if (columnGroups == null)
            return; 
        // Groups get a margin one less than the column model's.
        int columnMargin = getColumnModel().getColumnMargin()-1; 
            
        Enumeration enumeration = columnGroups.elements(); 
        while(enumeration.hasMoreElements()) { 
	   	    HYAColumnGroup cGroup = (HYAColumnGroup)enumeration.nextElement(); 
            cGroup.setColumnMargin(columnMargin); 
        } 
    } 
 
    public String getDimensionString(Point hdrPoint) {
		IHYAOLAPMember hdrObject = (IHYAOLAPMember)getHeaderObject(hdrPoint);
		if (hdrObject != null)
			return hdrObject.getDimName(); 
    	// Empty string when no header object lies under the point.
    	return (new String("")); 
    }
    
    /**
     * Walks columns in model order, testing each column's group cells before its own cell so a
     * spanning heading wins. The running column counter indexes the model's header objects.
     */
    public Object getHeaderObject(Point hdrPoint) {
		Hashtable theHdrRects = ((HYAGroupableTableHeaderUI)getUI()).getHeaderRects();
		Enumeration enumeration = getColumnModel().getColumns(); 
		Rectangle groupRect = null;
		Rectangle colRect = null; 
		HYAColumnGroup cGroup = null; 
		Enumeration cGroups = null;
		TableColumn aColumn; 
		int column = 0;
		
		while (enumeration.hasMoreElements()) { 
			aColumn=(TableColumn)enumeration.nextElement(); 
			cGroups = getColumnGroups(aColumn); 
			if (cGroups != null) { 
				while(cGroups.hasMoreElements()) { 
					cGroup = (HYAColumnGroup)cGroups.nextElement(); 
					// Every group is assumed to have a rectangle in the UI map.
					groupRect = (Rectangle)theHdrRects.get(cGroup);
					if (groupRect.contains(hdrPoint)) 
						return cGroup.getHeaderValue();  
				} 
			}
			colRect = (Rectangle)theHdrRects.get(aColumn);
			// colRect is null when the point lies outside the header range
			if ((colRect != null) && (colRect.contains(hdrPoint))) 
				return ((HYAGroupableHeaderTableModel)getTable().getModel()).getHeaderObjects()[column];
			column++; 
		}
		return null;
	} 

	/**
	 * Sums column widths from the left. With widths 50 and 80: x=30 gives 0, x=100 gives 1, and
	 * x=130 gives -1.
	 */
	private int columnAtLoc(int x) {
		boolean found = false;
		int retVal = -1;
		int currentWidth = 0;
		Enumeration columns = getColumnModel().getColumns();
		TableColumn aColumn;
		
		int currentCol = -1;
		while (columns.hasMoreElements() && !(found)) {  
			currentCol++;
			aColumn = (TableColumn)columns.nextElement(); 
			currentWidth += aColumn.getWidth();
			if (x < currentWidth) {
				retVal = currentCol;
				found = true;
			}
		} 
		return retVal;
	}

	/**
	 * Returns the depth of the group whose rect strictly contains y. If none does, it returns the
	 * group count, which is the column's own row under its groups. With groups spanning y 0-20 and
	 * 20-40: y=25 gives 1, and y=20 or y=50 gives 2. Column -1 means the last column.
	 */
	private int rowAtLoc(int column, int y) {
    	Hashtable headerRects; 
		Rectangle groupRect, firstGrpRect; 
		HYAColumnGroup cGroup;
		Enumeration cGroups;
		TableColumn aColumn;
		int maxDepth = 0;
		int retVal; 
		boolean found = false;
		int depth = 0;
		
		if (column < 0) 
			column = getColumnModel().getColumnCount() - 1;
		
		aColumn = getColumnModel().getColumn(column);
		
		cGroups = getColumnGroups(aColumn);
		if (cGroups != null) { 
			while(cGroups.hasMoreElements()) { 
				maxDepth++;
				cGroups.nextElement();
			}
		}

		retVal = maxDepth;
		
		headerRects = ((HYAGroupableTableHeaderUI)getUI()).getHeaderRects();
		cGroups = getColumnGroups(aColumn);
		firstGrpRect = null;
		if (cGroups != null) { 
			while((cGroups.hasMoreElements()) && !(found))  {
				cGroup = (HYAColumnGroup)cGroups.nextElement(); 
				groupRect = (Rectangle)headerRects.get(cGroup); 
				if (firstGrpRect == null)
					firstGrpRect = groupRect;
				if ((y > groupRect.getY()) && (y < (groupRect.getY() + groupRect.height))) {
					retVal = depth;
					found = true;
				}
				depth++;
			}
		}
		return retVal;
	} 

 	public int[] rowColumnAtPoint(Point point) { 
    	int[] retVal = {-1,-1};
    	retVal[0] = columnAtLoc(point.x);
    	retVal[1] = rowAtLoc(retVal[0],point.y);
    	
    	return retVal;
	}

	protected HYASpreadSheetScreen getOwner() { 
		return((HYAOLAPTable)getTable()).getOwner();
	} 

	static class MyMouseListener extends MouseAdapter {
		HYAOLAPMember member;
		int axis;
		int pos;
		private final HYAGroupableTableHeader header;

		MyMouseListener(HYAGroupableTableHeader header) { 
			this.header = header;
			member = null;
			axis = 1;
			pos = -1;
		} 

		public void mouseClicked(MouseEvent evt) { 
			HYAGroupableTableHeader src = (HYAGroupableTableHeader) evt.getSource();
			int[] intCoord = header.rowColumnAtPoint(new Point(evt.getX(),evt.getY()));
			
            // The column index is shifted by the length of the owner's first across-members array
            // before being stored with the row depth.
            src.getOwner().setCellCoordinate(new HYAOLAPPoint(intCoord[0] + src.getOwner().getAcrossMembers()[0].length, intCoord[1]));
			member = (HYAOLAPMember)src.getHeaderObject(new Point(evt.getX(),evt.getY()));
			if (member != null) {  
				// A double-click without meta drills into the member. A meta-click instead opens
				// the popup, always with axis 1 and position -1.
				if ((evt.getClickCount() == 2) && (!(evt.isMetaDown()))) { 
					src.getOwner().doDrill(header.tmListener, member, member.getDimName(), true);
				} else { 
					if (evt.isMetaDown()) { 
						JPopupMenu thePopup = src.getOwner().createPopupMenu(); 
						src.getOwner().onShowPopup(thePopup, new Integer(axis),new Integer(pos), member);
						src.getOwner().showMenu((Component) evt.getSource(), thePopup, evt.getX(), evt.getY());
					}
				} 	
			} 			
		} 
	} 

	public void dragGestureRecognized(DragGestureEvent dge) { 
		// Only move gestures start a drag; the null cursor lets the drag source pick its default.
		if (dge.getDragAction() == java.awt.dnd.DnDConstants.ACTION_MOVE) { 
			Point dragStart = dge.getDragOrigin();
			Transferable transferable = new StringSelection(getDimensionString(dragStart));
			dge.startDrag(null, transferable, this); 
		}
	} 

	public void dragEnter(DragSourceDragEvent dsde) {}
	public void dragOver(DragSourceDragEvent dsde) {}
	public void dragExit(DragSourceEvent dse) {} 
	public void dropActionChanged(DragSourceDragEvent dsde) {}
	public void dragDropEnd(DragSourceDropEvent dsde) {}
	
	public void beforeTransmit() { 
		// Passes the runtime class and this header so the utility can set the transmit cursor, and
		// afterTransmit clears it the same way.
		HYAGUIUtil.setTransmitCursor(((Object)this).getClass(), this);
	}
	
	public void afterTransmit() { 
		HYAGUIUtil.clearTransmitCursor(((Object)this).getClass(), this);
	}
	
}
