/*
 * Presents a table header whose columns can sit under nested ColumnGroup headers, turning mouse
 * positions into header objects, cell indices and member selections for the owning spreadsheet
 * screen. Hit testing walks the column model and looks up each group's and column's Rectangle in
 * the map kept by GroupableHeaderUI, testing groups before the column itself. Every click selects
 * the header cell, a double click drills into the member, and a meta click builds a context menu
 * with a column sizing submenu. The header is also a drag source whose transfer text is the column
 * handle. The isResizing flag is set by mouse drags and cleared on release or drag start, and it
 * decides whether a release switches auto-resize off.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.gui.FixedWidthToolTip;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.olap.OlapObjectInfo;
import com.brinera.analyzer.olap.common.CellSelection;
import com.brinera.analyzer.olap.common.IntPair;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceManager;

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
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class HYAGroupableTableHeader extends JTableHeader implements DragGestureListener, DragSourceListener{
	/**
	 * Passed to drillMember on double clicks; it is assigned at the end of the constructor, before
	 * any click can arrive.
	 */
	private RequestListener tmListener;
	/**
	 * Top-level ColumnGroups in the order added; null until the first addColumnGroup, which every
	 * lookup treats as no groups.
	 */
	protected Vector columnGroups = null;
    private ResourceCatalog res = ResourceManager.getCatalog( ResourceManager.TABLE_BUNDLE );

    /**
     * Set by any mouse drag over the header; mouseReleased reads it to turn off auto-resize, and
     * starting a drag-and-drop clears it.
     */
    boolean isResizing = false;

    public HYAGroupableTableHeader(TableColumnModel cm, RequestListener listener) {
        super(cm);
        setUI(new GroupableHeaderUI());
        // The override below ignores its argument, so reordering stays off whatever is passed.
        setReorderingAllowed(false);
        setResizingAllowed(true);
		new GroupHeaderPainter(this);
		addMouseMotionListener(
				new MouseMotionAdapter(){
		            public void mouseDragged(MouseEvent e){
		            	isResizing=true;
		            }
		        });

        addMouseListener(
        		new MouseAdapter(){
        			Member member = null;
        			int level = 1;
    				int col = -1;
        			
					public void mouseClicked(MouseEvent e){
	        			
	        			HYAGroupableTableHeader  temp = (HYAGroupableTableHeader) e.getSource();
	        	
	        			Point p = new Point(e.getX(),e.getY());
	        			int[] index = getCellIndex(p);
	        			
	        			// The selected cell is (column index plus the width of the row header
	        			// data, group level); with two row header columns a click on column 3 at
	        			// level 1 selects (5, 1).
	        			temp.getSpreadSheetScreen().setSelectedCell(new IntPair(index[0]+temp.getSpreadSheetScreen().getRowHeaderData()[0].length,index[1]));
	        			member=
        					(Member)temp.getObjectAt(p);
		        		if (member!=null ){
		        			// Double clicks drill with shift and control passed as modifiers; meta
		        			// clicks take the context menu branch instead.
		        			if (e.getClickCount()==2 && ! e.isMetaDown()){
		        				 temp.getSpreadSheetScreen().drillMember(tmListener,member,member.getHandle(), 
											e.isShiftDown(),
											e.isControlDown());		
							}
		        			else
	                        	if (e.isMetaDown())
	                        	  {
					                    // The menu is prepared around the clicked member with the
					                    // selection path from getSelectionAt and a level that
					                    // keeps its initial 1; the sizing submenu targets the
					                    // clicked column.
					                    CellSelection gcs = HYAGroupableTableHeader.this.getSelectionAt(p);
	                                    temp.getSpreadSheetScreen().setCellSelection(gcs);
	                                    temp.getSpreadSheetScreen().setSelectedMembers(gcs.getMembers());
	                                    temp.getSpreadSheetScreen().setContextMember(member);
	                                    temp.getSpreadSheetScreen().setContextLevel(new Integer(level));
										
										JPopupMenu jp= temp.getSpreadSheetScreen().getContextMenu();
					            		jp.add( HYAGroupableTableHeader.this.createColumnSizingMenu(temp.getSpreadSheetScreen().isAutoResizeColumns(),index[0],temp.getSpreadSheetScreen().getSettings().isColumnSizingEnabled()));
					            		temp.getSpreadSheetScreen().prepareContextMenu(jp,new Integer(level), new Integer(col), member);
					            		temp.getSpreadSheetScreen().showContextMenu((Component)e.getSource(), jp,e.getX(),e.getY());
	                               }
		        		}	        		
	        		}
		        	
		            public void mouseReleased(MouseEvent e){
		        		
		        		 // context menu clicks are ignored
		                if (e.isMetaDown()) return; 
		                // A release that ends a mouse drag counts as a manual resize, so automatic
		                // sizing is switched off; for non-meta releases the flag is then cleared.
		                if(getSpreadSheetScreen()!= null && isResizing)
	        			{
	        				getSpreadSheetScreen().setAutoResizeColumns(false);
	        			}
		        		isResizing=false;
		            }
		        });
		// Move gestures on the header are reported to dragGestureRecognized.
		DragSource.getDefaultDragSource().
        						createDefaultDragGestureRecognizer(this,
        															DnDConstants.ACTION_MOVE,
        															this);
        			this.tmListener = listener;
    }

    /**
     * @see javax.swing.table.JTableHeader#setReorderingAllowed(boolean)
     */
    public void setReorderingAllowed(boolean b) {
         // Ignores the argument and keeps reordering disabled.
         reorderingAllowed = false;
    }
    

    public void addColumnGroup(ColumnGroup g) {
        if (columnGroups == null) {
            columnGroups = new Vector();
        }

        columnGroups.addElement(g);
    }

    /**
     * Returns the group chain from the first top-level group whose getColumnGroups reports the
     * column, or null when there are no groups or none holds it; callers must handle null.
     */
    public java.util.Enumeration getGroupsFor(TableColumn col) {
        if (columnGroups == null) {
            return null;
        }

        for (Enumeration e = columnGroups.elements(); e.hasMoreElements();) {
            ColumnGroup cGroup = (ColumnGroup)e.nextElement();
            Vector v_ret = cGroup.getColumnGroups(col, new Vector());

            if (v_ret != null) {
                return v_ret.elements();
            }
        }

        return null;
    }

    /**
     * Only margins change: every top-level group gets the column margin minus one, e.g. 1 becomes
     * 0.
     */
    public void updateGroupWidths() {
        if (columnGroups == null) {
            return;
        }

        int margin = getColumnModel().getColumnMargin();
        int corr = margin-1;

        for (Enumeration e2 = columnGroups.elements();
            e2.hasMoreElements();) {
            ColumnGroup cg = (ColumnGroup)e2.nextElement();
            cg.setColumnMargin(corr);
        }
    }

    public String getColumnNameAt(Point p) {
    	OlapObjectInfo o = (OlapObjectInfo) getObjectAt(p);
    	// Gives an empty string when the point hits no header object; dragGestureRecognized uses
    	// the handle as transfer text.
    	return o==null? new String(""): o.getHandle();
    }
   
   
    /**
     * Group rectangles are tested before the column's own, so a point in a spanning group header
     * returns that group's header value; a point in a leaf header returns the model's header
     * object at the column's position. Null outside every rectangle.
     */
    public Object getObjectAt(Point p) {
    
        Hashtable columnGroups = ( (GroupableHeaderUI)getUI() ).getHeaderRectangles();
        TableColumnModel cm = getColumnModel();
        int column = 0;
        for (Enumeration e = cm.getColumns(); e.hasMoreElements();) {
            TableColumn aColumn = (TableColumn)e.nextElement();
            Enumeration cGroups = getGroupsFor(aColumn);
            if ( cGroups != null) {
                while (cGroups.hasMoreElements()) {
                    ColumnGroup cGroup = (ColumnGroup)cGroups.nextElement();
                    Rectangle rect = (Rectangle)columnGroups.get(cGroup);
                    if (rect.contains(p)) {
                        return cGroup.getHeaderValue();
                    }
                }
            }
            
            Rectangle rect = (Rectangle)columnGroups.get(aColumn);
            if ( (rect != null) && (rect.contains(p)) ) {
                return ((GroupableTableModel)getTable().getModel()).getColumnHeaderObjects()[column];
            }
            column++;
        }
        return null;
    }
    
    /**
     * Same walk as getObjectAt but returns the matching rectangle, which dragGestureRecognized
     * uses to leave cell edges to resizing.
     */
    protected Rectangle getCellRectangle(Point p)
    {
        Hashtable columnGroups = ((GroupableHeaderUI)getUI()).getHeaderRectangles();
 
        TableColumnModel cm = getColumnModel();
        int column = 0;
        for(Enumeration e = cm.getColumns(); e.hasMoreElements();) {
            TableColumn aColumn = (TableColumn)e.nextElement();
            Enumeration cGroups = getGroupsFor(aColumn);
            if (cGroups != null) {
                while(cGroups.hasMoreElements()) {
                    ColumnGroup cGroup = (ColumnGroup)cGroups.nextElement();
                    Rectangle rect = (Rectangle)columnGroups.get(cGroup);
                    if (rect.contains(p)) 
                        return rect;
                }
            }
            
            Rectangle rect = (Rectangle)columnGroups.get(aColumn);
            if (rect!=null && rect.contains(p))
                return rect;
            
            column++;
        }
        return null;
    }

    /**
     * Sums widths from the left until x falls inside a column; e.g. widths 80 and 100 give 0 for
     * x=50, 1 for x=150 and -1 for x=200, past the last column. Any x below the first width, even
     * a negative one, gives 0.
     */
    private int columnIndexAt( int x )
	{
		int col = -1;
		int width = 0, i=-1;
		boolean found = false;
		Enumeration enumCols = getColumnModel().getColumns();
		while(enumCols.hasMoreElements() && !found)
		{
			TableColumn tc = (TableColumn)enumCols.nextElement();
			i++;
			width += tc.getWidth();
			if(x < width)
			{
				col = i;
				found = true;
			}
		}
		return col;
	}

	
    // Returns the level of the column group under y in the given column, or the
    // number of groups when none matches; a negative index means the last column
    private int getGroupLevelAt(int col_index, int y) {
		if (col_index<0){
			col_index = getColumnModel().getColumnCount()-1;
		}	
		// The group count is the result when no group rectangle holds y.
		int ret =0;  
		TableColumn col = getColumnModel().getColumn(col_index);
		Enumeration colGroups = getGroupsFor(col);
		if (colGroups!=null) 
		    while (colGroups.hasMoreElements()) {
				ret ++;
				colGroups.nextElement();				  
			}
		int level = ret;
		ret =0;
		// Groups are scanned in enumeration order and the first whose vertical span strictly
		// contains y gives its 0-based position; e.g. with two groups, y inside the second gives 1
		// and y below both gives 2.
		boolean found = false;
        Hashtable columnGroups = ((GroupableHeaderUI)getUI()).getHeaderRectangles();
		Enumeration e = getGroupsFor(col); 
		Rectangle r = null;
					
		if (e!=null){
			while (e.hasMoreElements() && !found ) {
				ColumnGroup cGroup =(ColumnGroup) e.nextElement();
				Rectangle  rc=(Rectangle) columnGroups.get(cGroup);
				if (r==null ) r = rc;
				if ( y > rc.getY() && y < rc.getY() + rc.height) {
					found = true;
					level = ret;
				}
				ret++;					
			}
		}
		return  level ;
    }
	
	
    public int[] getCellIndex(Point p) {
		// A column of -1 makes getGroupLevelAt use the last column, while the returned column
		// index stays -1.
		int col_index = columnIndexAt(p.x);
		int row_index = getGroupLevelAt(col_index,p.y);
		return new int[] {col_index, row_index};    	
    }

    protected HYApSpreadSheetScreen getSpreadSheetScreen() {
		// Null before the header is attached to a table; otherwise the table must be an
		// HYAOLAPTable.
		JTable table=getTable();
	    if (table != null) {
	    	return ((HYAOLAPTable)table).getScreen();
	    }
    	return null;
	}

    protected CellSelection getSelectionAt(Point p) {
    	int col = columnIndexAt(p.x);
		int level = getGroupLevelAt(col,p.y);
        Object[][] data = getSpreadSheetScreen().getColumnHeaderData();
	 
		CellSelection gcs = new CellSelection();
		// Column header data is indexed [row][column]; level 2 adds rows 0, 1 and 2 of the column,
		// the path from the top header down to the clicked one, while level 0 adds only row 0.
		if (level >0) {
		    for (int i =0; i<=level; i++) { 
			    gcs.addMember((Member)data[i][col]);
			}
			return gcs;
		}
		else {
			gcs.addMember((Member)data[level][col]);
			return gcs;
		}
     }      
    
    public JToolTip createToolTip(){
		return new FixedWidthToolTip();
	}  

	public JMenu createColumnSizingMenu(boolean isAutoResize, int mCol, boolean enabled) {
		
		
		// The two radio items reflect the current mode; Reset turns auto-resize on and refreshes,
		// while the other two actions set fixed widths through ColumnWidths and turn auto-resize
		// off. enabled only greys out the submenu.
		JMenu colSizingMenu = new JMenu(  res.getString( "Column_Sizing" ) );
		colSizingMenu.setEnabled(enabled);
	
		JRadioButtonMenuItem menuItem = null;
	
		// Reset column	

		menuItem = new JRadioButtonMenuItem( new AbstractAction(res.getString("Reset") ) {
			
					public void actionPerformed(ActionEvent ev){
					getSpreadSheetScreen().setAutoResizeColumns(true);
	
					getSpreadSheetScreen().refresh();
				}
			});
		menuItem.setSelected(isAutoResize);
		colSizingMenu.add(menuItem);
	
		//	Set column width manually
		menuItem = new JRadioButtonMenuItem(   new AbstractAction(res.getString("Set_column_width")) {
			
						public void actionPerformed(ActionEvent ev){
											// The dialog starts from the preferred width, and
											// nothing changes unless the user confirms.
											int currentWidth = getColumnModel().getColumn(mCol).getPreferredWidth();
	
											HYAGenericAppDialog  iDialog = DialogFactory.createIntegerDialog(null,res.getString("Column_Width"),
						currentWidth);
	
											iDialog.show();
	
											if (iDialog.isConfirmed()){
												int newValue = ((Integer) iDialog.getInputComponent().getValue()).intValue();
						ColumnWidths.setWidth(getColumnModel().getColumn(mCol),newValue);
						getSpreadSheetScreen().setAutoResizeColumns(false);
												  
											}
										}					 							
					}
			
				
		);
		menuItem.setSelected(!isAutoResize);
		colSizingMenu.add(menuItem);
	
		// Apply same size to all columns
		colSizingMenu.add(new JSeparator());
		colSizingMenu.add(new AbstractAction(res.getString("Set_All_Columns_To_This_Width")) {
		
						public void actionPerformed(ActionEvent ev) {
								// The actual current width of mCol, not its preferred width, is
								// copied to every column, itself included.
								int currentWidth = getColumnModel().getColumn(mCol).getWidth();
	
								Enumeration colEnum = getColumnModel().getColumns();
								while (colEnum.hasMoreElements()) {
									TableColumn tc = (TableColumn)colEnum.nextElement();
									ColumnWidths.setWidth(tc, currentWidth);
								}
	
								getSpreadSheetScreen().setAutoResizeColumns(false);
	
							}
	
						 }
				   );
	
		return colSizingMenu;
	
	}

	public void dragGestureRecognized(DragGestureEvent dge) {
    	
        Point tip = dge.getDragOrigin();
        Rectangle r = getCellRectangle(tip);
        if (r == null) {
            return;
        }
        // drags starting near a cell edge are left to column resizing
        Rectangle r1 = new Rectangle(r);
        // Shrinking by 8 pixels on each side gives the inner zone; for a cell at x=100 with width
        // 80, only x from 108 to 171 starts a drag.
        r1.grow(-8,0);
        if (r1.contains(tip)) {
            if (dge.getDragAction() == DnDConstants.ACTION_MOVE) {
            	
            	dge.startDrag(null,  new StringSelection(getColumnNameAt(tip)), this);
					// A started drag is not a resize, so mouseReleased must not switch off
					// auto-resize.
					isResizing = false;
            }
	    		
        }
	
	}

	/**
	 * The header only starts drags; no drag feedback or drop result is handled.
	 */
	public void dragEnter(DragSourceDragEvent dsde) {}
		
	public void dragOver(DragSourceDragEvent dsde) {
	}      
	
	public void dragExit(DragSourceEvent dse) {}
	public void dropActionChanged(DragSourceDragEvent dsde) {
			}
	
	public void dragDropEnd(DragSourceDropEvent dsde) {
	}


}
