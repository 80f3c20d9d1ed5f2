/*
 * Swing table header that draws stacked column groups above the ordinary column headers and turns
 * mouse positions into header cells, values and spreadsheet selections. Groups are registered with
 * addColumnGroup, and groupsOf resolves a column to its chain of groups. Hit tests read the
 * rectangles held by GroupableHeaderUI. A click is mapped by columnAt and spanIndexAt to a column
 * index and a span row, and that cell position is pushed to the owning spreadsheet screen. A
 * double click selects the member under the pointer, and a meta click fills and shows a popup menu
 * with a column-sizing submenu. A drag that starts well inside a header cell begins a move
 * carrying the column name, and the isResizing flag separates column resizing from other mouse
 * drags.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HeaderToolTip;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.olap.ColumnHeaderValue;
import com.brinera.analyzer.olap.common.CellPosition;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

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
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolTip;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class HYAGroupableTableHeader extends JTableHeader implements DragGestureListener,DragSourceListener {

	private IHYATransmitListener tmListener;
	/**
	 * Created on the first addColumnGroup call; while it is null, groupsOf returns null and
	 * updateGroupMargins does nothing.
	 */
	protected Vector columnGroups = null;

	private ResourceCatalog res = ResourceBundleLoader.
	getBundle(ResourceBundleLoader.spreadSheetScreenBundle);
	
    /**
     * Set by any mouse drag on the header, read on mouse release to mark the spreadsheet, and
     * cleared on release or when a header drag starts.
     */
    boolean isResizing = false;
 	

	public HYAGroupableTableHeader(TableColumnModel model,IHYATransmitListener tmListener) {
		super(model);
		// getValueAt, getCellBoundsAt and spanIndexAt cast getUI() to GroupableHeaderUI to read
		// its rectangles, so the UI must stay of this type.
		setUI(new GroupableHeaderUI());
		setReorderingAllowed(false);
		setResizingAllowed(true);
		new GroupHeaderHelper(this);
        addMouseMotionListener(new MouseMotionAdapter () {
        public void mouseDragged(MouseEvent e) {
            isResizing = true;
        }
        });
		
		this.addMouseListener(new java.awt.event.MouseAdapter() {
			// In the shown code, selMode stays 1 and level stays -1; both are only passed on to
			// the spreadsheet with the popup menu.
			Member  selected = null;
			int selMode = 1;
			int level = -1;
			public void mouseClicked(MouseEvent e) {
				HYAGroupableTableHeader gTable = (HYAGroupableTableHeader)e.getSource();
				Point p = new Point(e.getX(),e.getY());
				int[] array = getCellIndexAt(p); 
				// The header column index is shifted by the length of the first row of the
				// spreadsheet's cell array. For example, with a row length of 3, a click in column
				// 2, span 1 becomes position (5,1).
				gTable.getSpreadSheet().setCellPosition(new CellPosition(array[0]+gTable.getSpreadSheet().getCellArray()[0].length,array[1]));
				selected  = (Member)gTable.getValueAt(p);
				if(selected !=null) {
					// A double click without the meta button selects the member, and a meta click
					// opens the popup. A single plain click only updates the cell position.
					if(e.getClickCount()==2 && !e.isMetaDown()){
						gTable.getSpreadSheet().selectMember(HYAGroupableTableHeader.this.tmListener,
							            selected, selected.getDimName(),
							            e.isShiftDown(), e.isControlDown());
					}
					else if(e.isMetaDown()){
						TupleHeaders sHeaderText = getSelectionAt(p);
						gTable.getSpreadSheet().setSelectedHeaders(sHeaderText);
						gTable.getSpreadSheet().setHeaderText(sHeaderText.getHeaderText());
						gTable.getSpreadSheet().setSelectedMember(selected);
						gTable.getSpreadSheet().setSelMode(new Integer(selMode));
						JPopupMenu popupMenu = gTable.getSpreadSheet().getPopupMenu();
						// A new sizing submenu is appended to the spreadsheet's popup menu on each
						// meta click, enabled only when the spreadsheet state is multi-select.
						popupMenu.add(createColumnSizingMenu(gTable.getSpreadSheet().getDisplayFlag(),array[0],
                                                            gTable.getSpreadSheet().getState().isMultiSelect()));
						gTable.getSpreadSheet().showMenu(popupMenu,new Integer(selMode),new Integer(level)	,selected);
                        gTable.getSpreadSheet().showPopup((java.awt.Component)e.getSource(), popupMenu,e.getX(),e.getY());
					}
				}
			}
			
			public void mouseReleased(MouseEvent e) {
				// A meta-button release returns before the flag is reset, so isResizing keeps its
				// value.
				if (e.isMetaDown())
					return;
				if(getSpreadSheet()!=null) {
				    // The spreadsheet is told setDirty(false) only when a drag happened between
				    // press and release.
				    if(isResizing) {
					    getSpreadSheet().setDirty(false);
					}
				}
				isResizing = false;
			}
		
		});
		DragSource dragSource = DragSource.getDefaultDragSource( );
		dragSource.createDefaultDragGestureRecognizer(this,DnDConstants.ACTION_MOVE,this);
		this.tmListener = tmListener;
	}

	/**
	 * The argument is ignored, so reordering always stays off, including the call made from the
	 * constructor.
	 */
	public void setReorderingAllowed(boolean b) {
		reorderingAllowed = false;
	}
	
	public void addColumnGroup(ColumnGroup g) {
		if(columnGroups==null)
			columnGroups = new Vector();
		columnGroups.addElement(g);
	}

	/**
	 * Returns the enumeration from the first group whose findColumns, given an empty Vector,
	 * yields non-null. It returns null when there are no groups or when no group holds the column.
	 */
	public Enumeration groupsOf(TableColumn column) {
		if(columnGroups==null)
			return null;
		Enumeration groups = columnGroups.elements();
		for(;groups.hasMoreElements();) {
			ColumnGroup columnGroup = (ColumnGroup)groups.nextElement();
			Vector v = columnGroup.findColumns(column, new Vector());
			if(v!=null) {
				return v.elements();
			}
		}
		return null;
	}

	public void updateGroupMargins() {
		if(columnGroups==null)
			return;
		// Groups get one pixel less than the column model's margin.
		int margin = columnModel.getColumnMargin()-1;
		Enumeration groups = columnGroups.elements();
		for(;groups.hasMoreElements();) {
			ColumnGroup columnGroup = (ColumnGroup)groups.nextElement();
			columnGroup.setMargin(margin);
		}
	}
	
	/**
	 * Requires the value under the point to be a ColumnHeaderValue, and returns an empty string
	 * when nothing is there.
	 */
	public String getColumnNameAt(Point p) {
	            ColumnHeaderValue columnHeader = (ColumnHeaderValue)getValueAt(p);
	            if(columnHeader!=null)
	                return columnHeader.getHeaderName();
                return new String("");
        }
	
	/**
	 * Columns are walked in model order, and each column's group rectangles are tested before its
	 * own rectangle, so a point in a spanning group returns the group's header value. Every group
	 * of a column needs a rectangle, since cellRect is used without a null check. A column hit
	 * returns the table model header at the same model index i.
	 */
	public Object getValueAt(Point p) {
		Hashtable gCells = ((GroupableHeaderUI)getUI()).getRectangles();
		Enumeration columns = getColumnModel().getColumns();
		int i=0;
		for(;columns.hasMoreElements();) {
			TableColumn column = (TableColumn)columns.nextElement();
			Enumeration cgroups = groupsOf(column);
			if(cgroups!=null) {
  				
				for(;cgroups.hasMoreElements();) {
					ColumnGroup cgroup = (ColumnGroup)cgroups.nextElement();
					Rectangle cellRect =(Rectangle) gCells.get(cgroup);
					if(cellRect.contains(p)) {
						return cgroup.getHeaderValue();
					}
				}
			}
			Rectangle outer = (Rectangle) gCells.get(column);
			if(outer!=null && outer.contains(p)) {
                EditableTableModel tableModel = (EditableTableModel)getTable().getModel();
				return tableModel.getTableHeaders()[i];
			}
			i++;
		}
		return null;
	}

	/**
	 * Uses the same walk as getValueAt but returns the matched group or column rectangle instead
	 * of its value.
	 */
	protected Rectangle getCellBoundsAt(Point p) {
		Hashtable gCells = ((GroupableHeaderUI)getUI()).getRectangles();
		Enumeration columns = getColumnModel().getColumns();
		int i=0;
		for(;columns.hasMoreElements();) {
			TableColumn column = (TableColumn)columns.nextElement();
			Enumeration cgroups = groupsOf(column);
			if(cgroups!=null) {
  				
				for(;cgroups.hasMoreElements();) {
					ColumnGroup cgroup = (ColumnGroup)cgroups.nextElement();
					Rectangle cellRect =(Rectangle) gCells.get(cgroup);
					if(cellRect.contains(p)) {
						return cellRect;
					}
				}
			}
			Rectangle outer = (Rectangle) gCells.get(column);
			if(outer!=null && outer.contains(p)) {
				return outer;
			}
			i++;
		}
		return null;
	}
	
	/*
	 *  Find the index of the nearest columns according to the 
	 * position in the X axis
	 */
	private int columnAt(int px) {
         // Column right edges are summed from the left, and the first edge greater than px wins.
         // With widths 50 and 80, px 60 passes end 50 and stops at 130, giving index 1. Any px at
         // or beyond the total width gives -1.
         int foundIndex = -1;
         int columnEndPos = 0;
         int i = -1;
         boolean found = false;
         Enumeration columns = getColumnModel().getColumns();
         while(columns.hasMoreElements() && !found) {
         	i++;
            TableColumn c = (TableColumn)columns.nextElement();
            columnEndPos += c.getWidth();
            if (px < columnEndPos) {
                foundIndex = i;
                found = true;
            }
         }
         return foundIndex;
	}
	
	/* 
	 *  find the cell that corresponds with the passed
	 * columnIndex and the py coordinate (the row).
	 */
	private int spanIndexAt(int columnIndex, int py) {
     	// A negative index, meaning the point lies past the last column, is treated as the last
     	// column.
     	if (columnIndex < 0) {
        	columnIndex = getColumnModel().getColumnCount() - 1;
        }
        int spanDepth = 0;
        TableColumn column = getColumnModel().getColumn(columnIndex);
        Enumeration groups = groupsOf(column);
        if (groups != null) { // has spans, get the depth
          	while (groups.hasMoreElements()) {
          		spanDepth++;
                groups.nextElement();
            }
        }
        // If no group rectangle contains py, the result is the group count, which is the row of
        // the column's own header below all groups.
        int col = spanDepth; // start with the lowest span
        int i = 0;
        boolean found = false;
        // loop through the spans
        Hashtable gCells = ((GroupableHeaderUI)getUI()).getRectangles();
        
        Enumeration spans = groupsOf(column);
        Rectangle deepest = null;
        if (spans != null) {
          	while (spans.hasMoreElements() && !found) {
                ColumnGroup span = (ColumnGroup)spans.nextElement();
                Rectangle r = (Rectangle) gCells.get(span);
                if (deepest == null) {
               		deepest = r;
                }
                // Bounds are strict, so a py exactly on a rectangle's top or bottom edge matches
                // no group. The result is the position of the first match in groupsOf order; with
                // two groups, a py inside the second gives 1.
                if (py > r.getY() && py < (r.getY() + r.height)) {
               		col = i;
               		found = true;
                }
                i++;
            }
        }
        return col;
     }

	/**
	 * Returns {column, span}. The column part is -1 when the point lies right of the last column,
	 * while the span part then refers to the last column.
	 */
	public int[] getCellIndexAt(Point p) {
     	int nearestColumnIndex = columnAt(p.x);
     	int spanIndex = spanIndexAt(nearestColumnIndex, p.y);
     	return new int[] {nearestColumnIndex, spanIndex};
	}
	
   /**
    * Returns null before the header is attached to a table; otherwise the table must be an
    * HYAOLAPTable.
    */
   protected HYApSpreadSheetScreen getSpreadSheet() {
       if(getTable() == null)
            return null;
       HYAOLAPTable _table =(HYAOLAPTable)getTable();
       return _table.getOwner();
	}
	
	/**
	 * Collects the members in rows 0 through spanIndex of the chosen column of the spreadsheet's
	 * cells. For example, spanIndex 2 adds rows 0, 1 and 2, and spanIndex 0 adds row 0 only.
	 */
	protected TupleHeaders getSelectionAt(Point p) {
		int nearestColumnIndex = columnAt(p.x);
		int spanIndex = spanIndexAt(nearestColumnIndex, p.y);
		Object[][] cellObjects = getSpreadSheet().getCells();
		Member member = null;
		TupleHeaders tupleHeaders = new TupleHeaders();
		if (spanIndex > 0){
			for(int ii=0;ii<=spanIndex;ii++){
				member = (Member)cellObjects[ii][nearestColumnIndex];
				tupleHeaders.addHeader(member);
			}
		}
		else {
			member = (Member)cellObjects[spanIndex][nearestColumnIndex];
			tupleHeaders.addHeader(member);
		}
		return tupleHeaders;
	}
	public JToolTip createToolTip() {
      HeaderToolTip headerToolTip = new HeaderToolTip();
      return headerToolTip;
    }
    /**
     * displayFlag selects the first radio item when true and the second when false. The set-width
     * item and the final action both act on column col.
     */
    public JMenu createColumnSizingMenu(boolean displayFlag,final int col,
                                        boolean multiSel) {
        JMenu menu = new JMenu(res.getString("Column_Sizing"));
        menu.setEnabled(multiSel);
        JRadioButtonMenuItem _menuItem;
        _menuItem = new JRadioButtonMenuItem(new HYAGroupableTableHeader$4(this));
        _menuItem.setSelected(displayFlag);
        menu.add(_menuItem);
        
        _menuItem = new JRadioButtonMenuItem(new HYAGroupableTableHeader$2(this, col));
        _menuItem.setSelected(!displayFlag);
        menu.add(_menuItem);
        
        menu.add(new JSeparator());
        
        menu.add(new HYAGroupableTableHeader$5(this, col));
                return menu;
    }
    
    /**
     * A drag starts only if the press lies inside a header cell and at least 8 pixels from its
     * left and right edges. Presses nearer a border are left to column resizing.
     */
    public void dragGestureRecognized(DragGestureEvent dge) {    
    	Point p = dge.getDragOrigin();
    	Rectangle r = getCellBoundsAt(p);
    	if(r == null){
    		return;
    	}
    	final Rectangle r2 = new Rectangle(r);
    	r2.grow(-8,0);
    	if(!r2.contains(p)){
    		return;
    	}
        if(dge.getDragAction( ) == DnDConstants.ACTION_MOVE){
        	// The transferable is the column name under the origin as plain text, and this header
        	// receives the drag-source callbacks.
        	dge.startDrag(null,new StringSelection(getColumnNameAt(p)),this);
        	isResizing = false;
        }
    }

    /**
     * Drag-source callbacks have no effect. Only the gesture handling above acts on a drag.
     */
    public void dragEnter(DragSourceDragEvent dsde) {
    }

    public void dragOver(DragSourceDragEvent dsde) {
    }

    public void dragExit(DragSourceEvent dse) {
    }

    public void dropActionChanged(DragSourceDragEvent dsde) {
    }

    public void dragDropEnd(DragSourceDropEvent dsde) {
    }

    /**
     * Gives the action classes built with this header access to its resource catalog.
     */
    static ResourceCatalog getResources(HYAGroupableTableHeader header) {
        return header.res;
    }
}
