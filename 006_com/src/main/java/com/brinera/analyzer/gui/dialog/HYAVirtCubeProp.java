/*
 * Builds a Swing panel that edits a relational cube. It queries the cube's table columns with a
 * pass-through request, lists them as available, and lets the user move them into a dimensions
 * table or a measures table, or add measure rows that match no table column. The constructor
 * stores the cube, its measure dimension and the data source, then calls init to build the widgets
 * and populateUI to move the cube's existing SQL dimensions and measure members out of the
 * available list. The three JTables, the radio button group for the default measure and the
 * dimLookup map of per-column member queries are shared by the button actions and by populateCube.
 * On OK, onOK commits any cell still being edited, and populateCube checks the tables and rewrites
 * the cube's name, drill flag, measure members and SQL dimensions from them.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYARadioButtonEditor;
import com.brinera.analyzer.gui.HYARadioButtonRenderer;
import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.sql.HYAColumnInfo;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLCube;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLDim;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLMeasureDim;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLMeasureMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAWaitCursor;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

public class HYAVirtCubeProp extends com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel
{
       /**
        * Field initializers run in textual order after super(), so this bundle must be declared
        * before the strings below that read from it.
        */
       ResourceBundle res = HYAResourceFactory.getBundle(
               "com.brinera.analyzer.gui.dialog.HYAResVirtCubeProp");

       /**
        * Used as the title of every column-query error dialog shown by getColumns.
        */
       private String DLGTITLE                 = res.getString("Relational_PropertiesDialog_Title");
       private String AGGREGATION_SUM_STR      = res.getString("SumAggString");
       private String AGGREGATION_COUNT_STR    = res.getString("CountAggString");
       private String AGGREGATION_MAX_STR      = res.getString("MaxAggString");
       private String AGGREGATION_MIN_STR      = res.getString("MinAggString");
       private String AGGREGATION_AVG_STR      = res.getString("AvgAggString");
       
       /**
        * The order here fixes the numeric aggregation codes: position plus one is the type stored
        * on a member, so sum is 1, count 2, min 3, max 4 and avg 5. Min comes before max here even
        * though the fields above list max first. The same array feeds the aggregation combo box,
        * so its order is also the order the user sees.
        */
       String[] aggStrings = { 
               AGGREGATION_SUM_STR, 
               AGGREGATION_COUNT_STR, 
               AGGREGATION_MIN_STR,
               AGGREGATION_MAX_STR,
               AGGREGATION_AVG_STR
       };
       
       /**
        * Maps a one-based aggregation type to its display string, e.g. 1 gives the sum string and
        * 4 gives the max string. Zero, negative values and anything above the array length, such
        * as 6, give null, and that null is what lands in the aggregation cell of the measure row.
        */
       private String getAggregationString(int aggregationType)
       {
           if(aggStrings.length > 0 && aggregationType > 0 && aggregationType <= aggStrings.length)
           {
               return aggStrings[aggregationType-1];
           }
           
           return null;
       }
       
       /**
        * Returns the zero-based position of a display string, compared without case, so the sum
        * string gives 0 and the avg string gives 4. A name that matches nothing also gives 0, the
        * same result as the sum string.
        */
       private int getAggregationID(String aggregationName)
       {
           for(int i=0;i < aggStrings.length;i++)
           {
               if(aggStrings[i].equalsIgnoreCase(aggregationName))
               {
                   return i;
               }
           }
           
           return 0;
       }
       
       /**
        * Maps a table column name to the member query SQL for the dimension built on that column.
        * It is filled from the cube's existing dimensions in populateUI and by the lookup popup,
        * and read in populateCube. Hashtable keys are compared exactly, while the tables match
        * column names without case.
        */
       Hashtable dimLookup      = new Hashtable();
       /**
        * Virtual measure columns added with the add button, keyed by the name the user typed; the
        * remove button drops the entry when it removes such a row.
        */
       Hashtable virtualColumns = new Hashtable();
       
       /**
        * The cube being edited; getColumns returns null while it is null, and populateCube writes
        * the user's choices back into it.
        */
       HYAOLAPSQLCube acube = null;
       
       HYAOLAPSQLDim adim = null;
       
       /**
        * Measure dimension taken from the cube in the constructor; populateUI reads its members to
        * fill the measures table.
        */
       HYAOLAPSQLMeasureDim ameasuredim = null;
       
       /**
        * When null, getColumns asks the cube itself to run the pass-through request instead of
        * this data source.
        */
       HYACSDataSource dataSource = null;
       
       /**
        * Available table columns: two read-only cells, name and type. A column moved into either
        * selected table is taken off this one and comes back only by the matching left-arrow
        * action.
        */
       JTable availableColumnsTable   = null;
       JTable selectedDimensionsTable = null;
       JTable selectedMeasuresTable   = null;
       /**
        * Its state is written to the cube's drillable flag in populateCube.
        */
       JCheckBox aggregateCheckBox    = null;
       
       /**
        * Both text fields hold 40 columns. The measures field is a subclass created in init that
        * refuses some names.
        */
       HYATextField cubeNameTextField     = null;
       HYATextField measuresNameTextField = null;
       
       /**
        * Holds the radio button of every measure row, so at most one row can be the default
        * measure. Each action that adds or removes a measure row keeps this group in step with the
        * table.
        */
       ButtonGroup radioButtonGroup = new ButtonGroup();

       /**
        * Must run after init, because it fills the tables init creates. Columns that already back
        * an SQL dimension or a measure member are moved from the available table into the matching
        * selected table. Members with no matching column are shown as virtual columns.
        */
       public void populateUI()
       {
           // Bring in the list of available columns.
           
           List columns = getColumns();       // Get the list of columns for the table name.
           // A failed query has already shown its error dialog; an empty list lets the rest run.
           // In that case no dimension row is matched, and every measure member is shown as a
           // virtual column.
           if(columns == null)
               columns = new ArrayList();
           
           // Only this call sets m_Columns, so getColumn in populateCube works from the columns
           // fetched here and not from any later query.
           m_Columns = columns;
           
           // Every column is compared with every dimension, so a cube with 10 columns and 3
           // dimensions does 30 checks. Only dimensions of the SQL dimension class are matched;
           // other dimension types are left out of the table.
           List dimensionNames = acube.getDimensionNames();
           
           for(int i=0;i < columns.size();i++)
           {
               for(int j=0;j < dimensionNames.size();j++)
               {
                   if(acube.getDimension((String) dimensionNames.get(j)) instanceof HYAOLAPSQLDim)
                   {
                       HYAOLAPSQLDim dimension = (HYAOLAPSQLDim)acube.getDimension((String) dimensionNames.get(j));
                        
                       HYAColumnInfo info = (HYAColumnInfo) columns.get(i);
                       
                       // Column names match without case. Each match adds a dimensions row, so two
                       // dimensions over the same column give two rows.
                       if(info.getName().equalsIgnoreCase(dimension.getTableColumnName()))
                       {
                           // Take the column off the available list.
                           
                           DefaultTableModel model = (DefaultTableModel) availableColumnsTable.getModel();

                           // Only a non-empty member query is remembered. populateCube later puts
                           // it back on the rebuilt dimension with the same column name.
                           if(dimension.getMemberQuerySQL() != null && !dimension.getMemberQuerySQL().equalsIgnoreCase(""))
                           {
                               dimLookup.put(dimension.getTableColumnName(), dimension.getMemberQuerySQL());
                           }

                           // Clears the available row whose name matches this dimension's column.
                           // The new dimension row keeps the column name in cell 0, the dimension
                           // name in the editable cell 1 and the type in cell 2.
                           for(int k=0;k < model.getRowCount();k++)
                           {
                               if(((String)model.getValueAt(k, 0)).equalsIgnoreCase(dimension.getTableColumnName()))
                               {
                                   model.removeRow(k);
                               }
                           }

                           ((DefaultTableModel) selectedDimensionsTable.getModel()).addRow(
                                   new Object[] { info.getName(), dimension.getName(), info.getType()});
                       }
                   }
               }
           }
           
           // Each member is matched against the queried columns by its table column name. A match
           // gives a normal measure row carrying the column's type. A member with no match gets
           // the type marker VirtCol instead.
           List members = ameasuredim.getMembers();
           
           // Populate all the members.  To do this, we'll go through the members, and figure out if
           // they exist in available table columns.  If they don't exist in available columns, we'll
           // label this virtual column with a specific type so we can distinguish it in the population routine.
           
           for(int i=0;i < members.size();i++)
           {
               // Stays true unless some queried column has this member's table column name, which
               // decides between the two row shapes below.
               boolean notFound = true;
               
               for(int j=0;j < columns.size();j++)
               {
                   HYAOLAPSQLMeasureMember member = (HYAOLAPSQLMeasureMember) members.get(i);
                   
                   HYAColumnInfo info = (HYAColumnInfo) columns.get(j);
                        
                   // Match found: the member's row copies its default flag, column name, member
                   // name, the column's real type and the display string for its aggregation code.
                   if(info.getName().equalsIgnoreCase(member.getTableColumnName()))
                   {
                       // So, add this entry to the list of measures.
                       notFound = false;
                       
                       // Take the column off the available list.
                       
                       DefaultTableModel model = (DefaultTableModel) availableColumnsTable.getModel();

                       // The break stops after the first match, so only one available row with
                       // this name is removed.
                       for(int k=0;k < model.getRowCount();k++)
                       {
                           if(((String)model.getValueAt(k, 0)).equalsIgnoreCase(member.getTableColumnName()))
                           {
                               model.removeRow(k);
                               
                               break;
                           }
                       }

                       DefaultTableModel measuresModel = (DefaultTableModel) selectedMeasuresTable.getModel();
                       
                       // The row layout is radio button, table column name, member name, type,
                       // aggregation string. The table's renderer and editors, the move and remove
                       // actions and populateCube all rely on these positions.
                       measuresModel.addRow(
                                      new Object[] { new JRadioButton("", member.isDefault()), member.getTableColumnName(), member.getName(), 
                                                     info.getType(), getAggregationString(member.getAggregationType())});
                       
                       // ButtonGroup.add deselects a button that is already selected when the
                       // group has a selection, so if several members are marked default, only the
                       // first one added stays selected.
                       radioButtonGroup.add((JRadioButton) measuresModel.getValueAt(measuresModel.getRowCount()-1, 0));
                       
                       break;
                   }
               }
               
               // A member whose column the query did not return still gets a row. Its VirtCol type
               // marks it as a virtual column, the same marker the add button uses.
               if(notFound)
               {
                   HYAOLAPSQLMeasureMember member = (HYAOLAPSQLMeasureMember) members.get(i);
                   
                   DefaultTableModel model = (DefaultTableModel) availableColumnsTable.getModel();

                   for(int k=0;k < model.getRowCount();k++)
                   {
                       if(((String)model.getValueAt(k, 0)).equalsIgnoreCase(member.getTableColumnName()))
                       {
                           model.removeRow(k);
                           
                           break;
                       }
                   }

                   DefaultTableModel measuresModel = (DefaultTableModel) selectedMeasuresTable.getModel();
                   
                   // Same row layout as a matched member, with VirtCol in place of a data type.
                   measuresModel.addRow(
                                  new Object[] { new JRadioButton("", member.isDefault()), member.getTableColumnName(), member.getName(), 
                                                 "VirtCol", getAggregationString(member.getAggregationType())});
                   
                   radioButtonGroup.add((JRadioButton) measuresModel.getValueAt(measuresModel.getRowCount()-1, 0));
               }
           }
                
           // The cube's measure dimension name fills the measures name field only when it is
           // non-empty. The field's setText override also ignores a name equal to any member name,
           // and in that case the default label set in init stays.
           HYAOLAPSQLMeasureDim measureDimension = (HYAOLAPSQLMeasureDim) acube.getMeasureDimension();
           
           if(measureDimension.getName() != null && !measureDimension.getName().equalsIgnoreCase(""))
           {
               measuresNameTextField.setText(measureDimension.getName());
           }
           
       }
       
       /**
        * Builds the whole panel: cube name and aggregate flag at the top, available columns on the
        * left, and the dimensions and measures tables with their move buttons in the centre. It
        * reads acube, so the constructor sets the cube, and the data source used by getColumns,
        * before calling it.
        */
       public void init()
       {
           setLayout(new BorderLayout());

           // Set up the global cube properties panel.
           
           JPanel cubePropsPanel = new JPanel(new BorderLayout());
           
           cubePropsPanel.setName("name_cubePropsPanel");
           
           cubePropsPanel.setBorder(BorderFactory.createTitledBorder(res.getString("CubePropString")));
           
           JLabel cubeNameLabel = new JLabel(res.getString("CubeString"));
           
           cubeNameLabel.setName("name_cubeNameLabel");
           
           cubeNameTextField = new HYATextField(40, 40);
           
           cubeNameTextField.setName("name_cubeNameTextField");
           
           // An empty or null cube name is shown as the bundle's default relational cube name, so
           // the name field is not blank.
           if(acube.getName() != null && !acube.getName().equalsIgnoreCase(""))
           {
               cubeNameTextField.setText(acube.getName());
           }
           
           else
           {
               cubeNameTextField.setText(res.getString("RelationalCubeName"));
           }
           
           // The checkbox starts from the cube's current drillable flag.
           aggregateCheckBox = new JCheckBox(res.getString("AggLabel"), acube.getDrillable());
           
           JPanel labelPanel     = new JPanel(new GridLayout(1,1));
           JPanel textFieldPanel = new JPanel(new GridLayout(1,1));
           
           labelPanel.setName("name_labelPanel");
           
           textFieldPanel.setName("name_textFieldPanel");
           
           labelPanel.add(cubeNameLabel);
           
           textFieldPanel.add(cubeNameTextField);
           
           // The empty label adds a second cell to the one-by-one grid, which then lays out two
           // equal cells side by side. The text field takes only half the row.
           textFieldPanel.add(new JLabel());
           
           cubePropsPanel.add(labelPanel, BorderLayout.WEST);
           
           cubePropsPanel.add(textFieldPanel, BorderLayout.CENTER);
           
           JPanel cubePropsHolderPanel = new JPanel(new BorderLayout());
           
           cubePropsHolderPanel.setName("name_cubePropsPanelHolderPanel");
           
           cubePropsHolderPanel.add(cubePropsPanel, BorderLayout.NORTH);
           
           // Set up UI for columns.
           
           List columns = getColumns();       // Get the list of columns for the table name.
           if(columns == null)
               columns = new ArrayList();
           
           // Created with one row per queried column, then filled cell by cell below.
           // isCellEditable returns false, so none of these cells can be edited in place.
           DefaultTableModel availableModel = new DefaultTableModel(columns.size(), 2) 
                                              {
                                                  public boolean isCellEditable(int row, int col)
                                                                          { return false; }
                                              };

           // Identifiers are the visible headers: column name and data type.
           availableModel.setColumnIdentifiers( new Object[] { res.getString("ColNameString"),
                                                          res.getString("Data_TypeLabel")});
                    
           // Row i holds the name and type of the i-th queried column, in query order. Later moves
           // back from the selected tables append at the end instead.
           for(int i=0;i < columns.size();i++)
           {
               availableModel.setValueAt(((HYAColumnInfo) columns.get(i)).getName(), i, 0);
               
               availableModel.setValueAt(((HYAColumnInfo) columns.get(i)).getType(), i, 1);
           }

           availableColumnsTable = new JTable(availableModel);

           JScrollPane availableColumnsScroller = new JScrollPane(availableColumnsTable);

           availableColumnsScroller.setName("name_availableColumnsScroller");
           
           availableColumnsTable.setName("name_availableColumnsTable");
           
           // Fixes the available list at 260 pixels wide; height is left to the border layout.
           availableColumnsScroller.setPreferredSize(new Dimension(260, 0));
               
           availableColumnsScroller.setBorder(BorderFactory.createTitledBorder(res.getString("ColumnString")));
           
           JPanel selectedColumnsPanel = new JPanel(new BorderLayout());
           
           selectedColumnsPanel.setName("name_selectedColumnsPanel");

           JPanel dimensionsAndControlPanel = new JPanel(new BorderLayout());
           
           dimensionsAndControlPanel.setName("name_selectedColumnDimensionsAndControlPanel");
           
           dimensionsAndControlPanel.setPreferredSize(new Dimension(0, 200));
                   
           JPanel dimensionsPanel = new JPanel(new BorderLayout());
           
           dimensionsPanel.setName("name_selectedColumnDimensionsPanel");
           
           dimensionsPanel.setBorder(BorderFactory.createTitledBorder(res.getString("DimensionString")));
                      
           // Only column 1, the dimension name, can be edited. Column name and type stay as copied
           // from the query.
           DefaultTableModel dimensionsModel = new DefaultTableModel(0, 0) 
                                               { 
                                                   public boolean isCellEditable(int row, int col)
                                                   {
                                                       if(col != 1)
                                                       {
                                                           return false;
                                                       }
                                                       
                                                       return true;
                                                   }
                                               };
           
           dimensionsModel.setColumnIdentifiers(new Object[] { res.getString("ColNameString"), res.getString("DimensionNameString"),
                                                               res.getString("Data_TypeLabel")} );
           
           selectedDimensionsTable = new JTable(dimensionsModel);
           
           // A button-3 press selects the cell under the pointer and shows a popup. Its one item
           // opens the member lookup dialog for the dimension in that row.
           selectedDimensionsTable.addMouseListener(new MouseAdapter() 
                                                    {	
                                        				public void mousePressed(MouseEvent e)
                                                        {
                                                            // Compares the modifier bits with BUTTON3_MASK, so
                                                            // only presses that include mouse button 3 open the
                                                            // menu.
                                                            if((e.getModifiers() & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK)
                                                            {
                                                                Point p = new Point(e.getX(), e.getY());
                                                        
                                                                int selectedRow = selectedDimensionsTable.rowAtPoint(p);
                                                        
                                                                int selectedColumn = selectedDimensionsTable.columnAtPoint(p);
                                                
                                                                // Selecting the row under the pointer first lets the
                                                                // lookup action read it later through
                                                                // getSelectedRow.
                                                                selectedDimensionsTable.setRowSelectionInterval(selectedRow, selectedRow);
                                                                
                                                                selectedDimensionsTable.setColumnSelectionInterval(selectedColumn, selectedColumn);
                                                        
                                                                // Fire up a popup menu for this table row.
                                                        
                                                                JPopupMenu menu = new JPopupMenu("");
                                                                
                                                                menu.setName("name_popup");
                                                                
                                                                JMenuItem item = new JMenuItem();
                                                                
                                                                item.setName("name_editLookup");
                                                                
                                                                // The menu item's text comes from the bundle, and
                                                                // its action runs when the item is chosen.
                                                                item.setAction(new AbstractAction(res.getString("LookupString"))
                                                                               {
                                                                                   public void actionPerformed(ActionEvent e)
                                                                                   {
                                                                                       // A temporary dimension is built only to carry the
                                                                                       // column and any saved query into the lookup dialog.
                                                                                       // It is never added to the cube; populateCube builds
                                                                                       // the real dimensions later.
                                                                                       HYAOLAPSQLDim dim = new HYAOLAPSQLDim(acube);
                                                                                       
                                                                                       DefaultTableModel model = (DefaultTableModel) 
                                                                                               selectedDimensionsTable.getModel();
                                                                                       
                                                                                       // Both name and table column come from cell 0, the
                                                                                       // table column name. The dimension name the user
                                                                                       // typed in cell 1 is not passed to the dialog.
                                                                                       dim.setName((String) model.getValueAt(
                                                                                                    selectedDimensionsTable.getSelectedRow(), 0));
                                                                                                    
                                                                                       dim.setTableColumnName((String) model.getValueAt(
                                                                                                    selectedDimensionsTable.getSelectedRow(), 0));
                                                                                                    
                                                                                       // Any query already saved for this column is
                                                                                       // preloaded so the dialog opens on it.
                                                                                       if (dimLookup.containsKey(dim.getTableColumnName())) 
                                                                                       {
                                                                                           dim.setMemberQuerySQL((String) dimLookup.get(dim.getTableColumnName()));
                                                                                       }
                                                                                       
                                                                                       // The dialog is created with a null parent, and the
                                                                                       // data source, cube and temporary dimension are
                                                                                       // passed to it.
                                                                                       HYAGenericAppDialog dialog = 
                                                                                               HYADialogFactory.MakeVirtCubeLookup(null, dataSource, acube, dim);
                            
                                                                                       dialog.show();
                                                                                   
                                                                                       // Only a successful close replaces the saved query
                                                                                       // for this column. Cancelling leaves dimLookup
                                                                                       // unchanged.
                                                                                       if(dialog.wasSuccessful())
                                                                                       {
                                                                                           dimLookup.put(dim.getTableColumnName(), dialog.getContentPanel().getContent());
                                                                                       }
                                                                                   }
                                                                               });
                                                                menu.add(item);
                                                                
                                                                menu.show((Component) e.getSource(), e.getX(), e.getY() );
                                                            }
                                                        }
                                                    });
           
           JScrollPane selectedDimensionsScroller = new JScrollPane(selectedDimensionsTable);

           JPanel dimensionsButtonPanel = new JPanel(new HYAVerticalFlowLayout(1));

           JButton toDimButton = new JButton();
           
           selectedDimensionsScroller.setName("name_selectedDimensionsScroller");
           
           dimensionsButtonPanel.setName("name_selectedColumnDimensionsButtonControlPanel");
           
           toDimButton.setName("name_toDimButton");
           
           // Moves the selected available columns into the dimensions table, using the column name
           // as the first dimension name.
           toDimButton.setAction(
               new AbstractAction()
               {
                   public void actionPerformed(ActionEvent e)
                   {
                       // This runs until no row is selected, or stops at a column the fresh query
                       // no longer returns. Each removeRow also drops that row from the selection,
                       // so every selected row is moved once. Each pass calls getColumns, which
                       // queries the data source again.
                       while(availableColumnsTable.getSelectedRow() != -1)
                       {
                           // Reads the first selected row each pass. Removing it shifts the
                           // selection, so the next pass sees the next selected row.
                           String columnName = (String) availableColumnsTable.getValueAt(
                                                        availableColumnsTable.getSelectedRow(), 0);
                               
                           // If the query fails, the error dialog has already been shown and the
                           // remaining selected rows stay put.
                           List list = getColumns();
                           if(list == null) return;
                           
                           HYAColumnInfo info = null;
                           
                           for(int i=0;i < list.size();i++)
                           {
                               if(((HYAColumnInfo) list.get(i)).getName().equalsIgnoreCase(columnName))
                               {
                                   info = (HYAColumnInfo) list.get(i);
                                   
                                   break;
                               }
                           }
                           
                           // Only columns the fresh query still returns are moved, and the new row
                           // takes its type from that query result.
                           if(info != null)
                           {
                               ((DefaultTableModel) availableColumnsTable.getModel()).removeRow(
                                                            availableColumnsTable.getSelectedRow());
                                                
                               ((DefaultTableModel) selectedDimensionsTable.getModel()).addRow(
                                   new Object[] { info.getName(), info.getName(), info.getType()});
           }
                           else
                           {
                               break;
                           }
                       }
                   }
               });
           
           toDimButton.setIcon(AnalyzerResource.res.getIcon("RIGHTARROW"));
           
           JButton fromDimButton = new JButton();
           
           fromDimButton.setName("name_fromDimButton");
           
           // Moves the selected dimension rows back to the available table, matched by the table
           // column name in cell 0. A renamed dimension returns under its column name, and its
           // edited name is lost.
           fromDimButton.setAction(
               new AbstractAction()
               {
                   public void actionPerformed(ActionEvent e)
                   {
                       // Same loop shape as the right-arrow action: it runs until nothing is
                       // selected, a query fails, or a column is no longer returned.
                       while(selectedDimensionsTable.getSelectedRow() != -1)
                       {
                           String columnName = (String) selectedDimensionsTable.getValueAt(
                                                        selectedDimensionsTable.getSelectedRow(), 0);
                               
                           List list = getColumns();
                           if(list == null) return;
                           
                           HYAColumnInfo info = null;
                           
                           for(int i=0;i < list.size();i++)
                           {
                               if(((HYAColumnInfo) list.get(i)).getName().equalsIgnoreCase(columnName))
                               {
                                   info = (HYAColumnInfo) list.get(i);
                                   
                                   break;
                               }
                           }
                           
                           // The column comes back at the end of the available table with the type
                           // from the fresh query, not at its old position.
                           if(info != null)
                           {
                               ((DefaultTableModel) selectedDimensionsTable.getModel()).removeRow(
                                                                selectedDimensionsTable.getSelectedRow());
                           
                               ((DefaultTableModel) availableColumnsTable.getModel()).addRow(
                                   new Object[] { info.getName(), info.getType()});
           }
                           else
                           {
                               break;
                           }
                       }
                   }
               });
           
           fromDimButton.setIcon(AnalyzerResource.res.getIcon("LEFTARROW"));
           
           dimensionsPanel.add(selectedDimensionsScroller, BorderLayout.CENTER);
           
           dimensionsButtonPanel.add(toDimButton);
           
           dimensionsButtonPanel.add(fromDimButton);
           
           dimensionsAndControlPanel.add(dimensionsButtonPanel, BorderLayout.WEST);
           
           dimensionsAndControlPanel.add(dimensionsPanel, BorderLayout.CENTER);
           
           JPanel measuresAndControlPanel = new JPanel(new BorderLayout());
           
           JPanel measuresPanel = new JPanel(new BorderLayout());
           
           measuresAndControlPanel.setName("name_selectedColumnMeasuresAndControlPanel");
           
           measuresPanel.setName("name_selectedColumnMeasuresPanel");
           
           measuresPanel.setBorder(BorderFactory.createTitledBorder(res.getString("MeauresString")));
                      
           // The measures model is final so the measures name field's setText override and input
           // verifier can read the member names in column 2.
           final DefaultTableModel measuresModel = new DefaultTableModel(0, 0) 
                                             { 
                                                 public boolean isCellEditable(int row, int col)
                                                 {
                                                     // Only the default radio (0), member name (2) and
                                                     // aggregation (4) can be edited. Column name and
                                                     // type are fixed once a row is added.
                                                     if(col == 0 || col == 2 || col == 4)
                                                     {
                                                         return true;
                                                     }
                                                     
                                                     return false;
                                                 }
                                         
                                                 // Every cell edit passes through here, while addRow
                                                 // does not, so rows built in code skip this check.
                                                 public void setValueAt( Object value, int row, int col )
                                                 {
                                                     String measuresDimName = measuresNameTextField.getText();
                                                     
                                                     // A member name equal to the measures dimension
                                                     // name, compared without case, shows an error and is
                                                     // not stored. For example, with the field set to
                                                     // Measures, typing measures into cell 2 leaves the
                                                     // old name. The && keeps the String cast to column
                                                     // 2. measuresNameTextField is assigned later in
                                                     // init, but edits happen only after init has
                                                     // finished.
                                                     if(col == 2 && ((String) value).equalsIgnoreCase(measuresDimName))
                                                     {
                                                         JOptionPane.showMessageDialog(HYAVirtCubeProp.this, 
                                                             res.getString("InvalidColumnName"), res.getString("ErrorString"), 
                                                             JOptionPane.ERROR_MESSAGE);
                                                     }
                                                     
                                                     else
                                                     {
                                                         super.setValueAt(value, row, col);
                                                     }
                                                 }
                                             };
           
           // The header strings double as identifiers, and getColumn uses them below to find the
           // radio and aggregation columns.
           measuresModel.setColumnIdentifiers(
               new Object[] { res.getString("DefaultLabel"), res.getString("ColNameString"), res.getString("MemberNameString"),
                              res.getString("Data_TypeLabel"), res.getString("AggregationTypeString")} );
           
           selectedMeasuresTable = new JTable(measuresModel);
           
           selectedMeasuresTable.setName("name_selectedMeasuresTable");
           
           // The radio button stored in each cell is drawn and edited through these classes, so
           // clicking a cell selects that row's button within the group.
           selectedMeasuresTable.getColumn(res.getString("DefaultLabel")).setCellRenderer(new HYARadioButtonRenderer());
           selectedMeasuresTable.getColumn(res.getString("DefaultLabel")).setCellEditor(new HYARadioButtonEditor(new JCheckBox()));

           // The combo offers exactly the aggStrings entries, so an edited aggregation cell holds
           // one of the five strings populateCube can map back to a code.
           JComboBox comboBox = new JComboBox(aggStrings);
           
           comboBox.setName("name_comboBox");
           
           selectedMeasuresTable.getColumn(res.getString("AggregationTypeString")).setCellEditor(new DefaultCellEditor(comboBox));

           JScrollPane selectedMeasuresScroller = new JScrollPane(selectedMeasuresTable);

           JPanel measuresButtonPanel = new JPanel(new HYAVerticalFlowLayout(1));

           JButton toMeasuresButton = new JButton();
           
           selectedMeasuresScroller.setName("name_selectedMeasuresScroller");
           
           measuresButtonPanel.setName("name_selectedColumnMeasuresButtonControlPanel");
           
           toMeasuresButton.setName("name_toMeasuresButton");
           
           // Moves the selected available columns into the measures table. A column whose type
           // fails the numeric check stops the whole action.
           toMeasuresButton.setAction(
               new AbstractAction()
               {
                   public void actionPerformed(ActionEvent e)
                   {
                       while(availableColumnsTable.getSelectedRow() != -1)
                       {
                           String columnName = (String) availableColumnsTable.getValueAt(
                                                        availableColumnsTable.getSelectedRow(), 0);
                               
                           List list = getColumns();
                           if(list == null) return;
                           
                           HYAColumnInfo info = null;
                           
                           for(int i=0;i < list.size();i++)
                           {
                               if(((HYAColumnInfo) list.get(i)).getName().equalsIgnoreCase(columnName))
                               {
                                   info = (HYAColumnInfo) list.get(i);
                                   
                                   break;
                               }
                           }
                           
                           if(info != null)
                           {
                               // The check uses the column's table column type, not the type shown
                               // in the table.
                               if(!HYAOLAPSQLMeasureDim.verifyMemberColumnDataType(info.getTableColumnType()))
                               {
                                   JOptionPane.showMessageDialog(
                                       HYAVirtCubeProp.this, res.getString("NonNumericColumnErrorMsg"),
                                       res.getString("ErrorString"), JOptionPane.ERROR_MESSAGE);
                                       
                                    // Returning here leaves the rejected column and every
                                    // remaining selected row in the available table.
                                    return;
                               }
                               
                               ((DefaultTableModel) availableColumnsTable.getModel()).removeRow(
                                                            availableColumnsTable.getSelectedRow());
                                                
                               DefaultTableModel model = (DefaultTableModel) selectedMeasuresTable.getModel();
                               
                               // A new measure is not the default. It takes the column name as
                               // member name and starts with the sum aggregation, which
                               // populateCube stores as type 1.
                               model.addRow(
                                   new Object[] { new JRadioButton("", false), info.getName(), info.getName(), info.getType(),
                                                  aggStrings[0] });
                        
                               // The new row's button joins the group so it can become the single
                               // default later.
                               radioButtonGroup.add((JRadioButton)model.getValueAt(model.getRowCount()-1, 0));
           }
                           else
                           {
                               break;
                           }
                       }
                   }
               });
           
           toMeasuresButton.setIcon(AnalyzerResource.res.getIcon("RIGHTARROW"));
           
           JButton fromMeasuresButton = new JButton();
           
           fromMeasuresButton.setName("name_fromMeasuresButton");
           
           // Moves selected measure rows back to the available table, matched by the table column
           // name in cell 1. A row whose column the query does not return, such as a virtual
           // column, stops the loop.
           fromMeasuresButton.setAction(
               new AbstractAction()
               {
                   public void actionPerformed(ActionEvent e)
                   {
                       while(selectedMeasuresTable.getSelectedRow() != -1)
                       {
                           // Cell 1, the table column name, is used here because cell 2 may hold
                           // an edited member name.
                           String columnName = (String) selectedMeasuresTable.getValueAt(
                                                        selectedMeasuresTable.getSelectedRow(), 1);
                               
                           List list = getColumns();
                           if(list == null) return;
                           
                           HYAColumnInfo info = null;
                           
                           for(int i=0;i < list.size();i++)
                           {
                               if(((HYAColumnInfo) list.get(i)).getName().equalsIgnoreCase(columnName))
                               {
                                   info = (HYAColumnInfo) list.get(i);
                                   
                                   break;
                               }
                           }
                           
                           if(info != null)
                           {
                               DefaultTableModel model = (DefaultTableModel) selectedMeasuresTable.getModel();
                                                
                               // The button leaves the group before its row is removed, so the
                               // group holds no buttons of rows that are gone. If it was the
                               // default, no default remains until the user picks one, and
                               // populateCube checks for that.
                               radioButtonGroup.remove((JRadioButton)model.getValueAt(selectedMeasuresTable.getSelectedRow(), 0));
                                
                               model.removeRow(selectedMeasuresTable.getSelectedRow());

                               ((DefaultTableModel) availableColumnsTable.getModel()).addRow(new Object[] { info.getName(), info.getType()});
                               
                           }
                           
                           else
                           {
                               // Virtual columns are not table columns; leave them for the remove button.
                               break;
                           }
                       }
                   }
               });
           
           fromMeasuresButton.setIcon(AnalyzerResource.res.getIcon("LEFTARROW"));
           
           measuresPanel.add(selectedMeasuresScroller, BorderLayout.CENTER);
           
           measuresButtonPanel.add(toMeasuresButton);
           
           measuresButtonPanel.add(fromMeasuresButton);
           
           JPanel addRemovePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
           
           JButton addVirtualColumnButton = new JButton();
           
           addRemovePanel.setName("name_selectedColumnMeasuresAddRemoveButtonControlPanel");
           
           addVirtualColumnButton.setName("name_addVirtualColumnButton");
           
           // Adds one measure row that matches no table column. The name typed in the dialog
           // becomes both its column name and its member name.
           addVirtualColumnButton.setAction(new AbstractAction(res.getString("AddLabel"))
                                            {
                                                public void actionPerformed(ActionEvent e)
                                                {
                                                    DefaultTableModel model = (DefaultTableModel) selectedMeasuresTable.getModel();
                                                    
                                                    HYAColumnInfo info = new HYAColumnInfo();
                                                    
                                                    String name = JOptionPane.showInputDialog(HYAVirtCubeProp.this, "Enter Virtual Column Name", 
                                                                      "New Virtual Column", JOptionPane.QUESTION_MESSAGE);
                                                    
                                                    // A cancelled dialog returns null and adds nothing.
                                                    // An empty entry is still added as a row.
                                                    if(name == null) return;
                                                    
                                                    info.setName(name);
                                                    // VirtCol is the same type marker populateUI gives
                                                    // members with no matching column.
                                                    info.setType("VirtCol");
                                                    
                                                    model.addRow(new Object[] { new JRadioButton("", false), info.getName(), 
                                                                    info.getName(), info.getType(), aggStrings[0]});
                                                    
                                                    // A second row with the same name replaces the
                                                    // earlier map entry, while the table keeps both
                                                    // rows.
                                                    virtualColumns.put(info.getName(), info);
                                                    
                                                    radioButtonGroup.add((JRadioButton) model.getValueAt(model.getRowCount()-1, 0));
                                                    
                                                }
                                            });
           
           JButton removeVirtualColumnButton = new JButton();
           
           removeVirtualColumnButton.setName("name_removeVirtualColumnButton");
           
           // Removes only the first selected measure row. A real table column goes back to the
           // available list; any other row is dropped and its name removed from virtualColumns.
           removeVirtualColumnButton.setAction(new AbstractAction(res.getString("RemoveLabel"))
                                               {
                                                   public void actionPerformed(ActionEvent e)
                                                   {
                                                       // With no row selected the button does nothing.
                                                       if(selectedMeasuresTable.getSelectedRow() == -1) return;
                                                       
                                                       String columnName = (String) selectedMeasuresTable.getValueAt(
                                                                                        selectedMeasuresTable.getSelectedRow(), 1);

                                                       // The query decides whether the row is a real
                                                       // column. If it fails, its dialog has been shown and
                                                       // the row is kept.
                                                       List list = getColumns();
                                                       if(list == null) return;

                                                       HYAColumnInfo info = null;

                                                       for(int i=0;i < list.size();i++)
                                                       {
                                                           if(((HYAColumnInfo) list.get(i)).getName().equalsIgnoreCase(columnName))
                                                           {
                                                               info = (HYAColumnInfo) list.get(i);

                                                               break;
                                                           }
                                                       }

                                                       // Found in the query: same steps as the left-arrow
                                                       // action for one row, taking the button out of the
                                                       // group before the row.
                                                       if(info != null)
                                                       {
                                                           DefaultTableModel model = (DefaultTableModel) selectedMeasuresTable.getModel();

                                                           radioButtonGroup.remove((JRadioButton)model.getValueAt(selectedMeasuresTable.getSelectedRow(), 0));

                                                           model.removeRow(selectedMeasuresTable.getSelectedRow());

                                                           ((DefaultTableModel) availableColumnsTable.getModel()).addRow(new Object[] { info.getName(), info.getType()});

                                                       }
                                                       
                                                       else
                                                       {
                                                           // Not found: the row is simply deleted, so a virtual
                                                           // column, or a column the query no longer returns,
                                                           // does not reappear in the available table.
                                                           DefaultTableModel model = (DefaultTableModel) selectedMeasuresTable.getModel();

                                                           radioButtonGroup.remove((JRadioButton)model.getValueAt(selectedMeasuresTable.getSelectedRow(), 0));

                                                           model.removeRow(selectedMeasuresTable.getSelectedRow());
                                                           
                                                           // Only virtual columns added in this session are in
                                                           // the map. Members loaded in populateUI never are,
                                                           // and for them this check fails.
                                                           if(virtualColumns.containsKey(columnName))
                                                           {
                                                               virtualColumns.remove(columnName);
                                                           }
                                                       }
                                                   }
                                               });
                                               
           addRemovePanel.add(addVirtualColumnButton);
           addRemovePanel.add(removeVirtualColumnButton);
           
           JPanel measuresPropsPanel = new JPanel(new BorderLayout());
           
           JLabel measuresNameLabel = new JLabel(res.getString("MeasuresNameString"));
           
           measuresPropsPanel.setName("name_measuresPropsPanel");
           
           measuresNameLabel.setName("name_measuresNameLabel");
           
           // The measures name field ignores a new name that matches any member name in the
           // measures table once it already holds text. For example, with a member named Sales,
           // setText("sales") leaves the old text. While the field is empty, any text is accepted.
           measuresNameTextField = new HYATextField(40, 40)
           {
               @Override
               public void setText(String text)
               {
                   // The first call, made by init below, meets an empty field and is accepted
                   // without comparing against members.
                   if(this.getText() == null || this.getText().equalsIgnoreCase(""))
                   {
                       super.setText(text);
                   }
                   
                   else
                   {
                       // Compares the proposed name with every member name in column 2, without
                       // case, and returns without changing the text on the first match.
                       for(int i=0;i < measuresModel.getRowCount();i++)
                       {
                           if(((String) measuresModel.getValueAt(i, 2)).equalsIgnoreCase(text))
                           {
                               return;
                           }
                       }
                       
                       super.setText(text);
                   }
               }
           };
           
           // Typed names get the same rule: a name equal to a member name shows an error, and
           // returning false keeps focus in the field. Together with the measures model's
           // setValueAt, this keeps the measures dimension name different from every member name.
           measuresNameTextField.setInputVerifier(
               new InputVerifier()
               {
                   public boolean verify(JComponent input) 
                   {
                       for(int i=0;i < measuresModel.getRowCount();i++)
                       {
                           // The field's current text is compared without case against each member
                           // name in column 2.
                           if(((HYATextField)input).getText().equalsIgnoreCase((String)measuresModel.getValueAt(i, 2)))
                           {
                               JOptionPane.showMessageDialog(HYAVirtCubeProp.this, res.getString("InvalidDimensionName"),
                                       res.getString("ErrorString"), JOptionPane.ERROR_MESSAGE);
                                       
                               return false;
                           }
                       }
                       
                       return true;
                   }
               });
           
           // Sets the default label while the measures table is still empty. populateUI may
           // replace it with the cube's own measures dimension name.
           measuresNameTextField.setText(res.getString("MeauresString"));
           
           JPanel measuresLabelPanel     = new JPanel(new GridLayout(1,1));
           JPanel measuresTextFieldPanel = new JPanel(new GridLayout(1,1));
           
           measuresLabelPanel.setName("name_measuresLabelPanel");
           
           measuresTextFieldPanel.setName("name_measuresTextFieldPanel");
           
           measuresLabelPanel.add(measuresNameLabel);
           
           measuresTextFieldPanel.add(measuresNameTextField);
           
           measuresPropsPanel.add(measuresLabelPanel, BorderLayout.WEST);
           
           measuresPropsPanel.add(measuresTextFieldPanel, BorderLayout.CENTER);
           
           JPanel measuresHolderPanel = new JPanel(new BorderLayout());
           
           measuresHolderPanel.setName("name_measuresPropsPanelHolderPanel");
           
           measuresHolderPanel.add(measuresPropsPanel, BorderLayout.NORTH);
           
           measuresPanel.add(measuresHolderPanel, BorderLayout.NORTH);
                      
           measuresAndControlPanel.add(measuresButtonPanel, BorderLayout.WEST);
           
           measuresAndControlPanel.add(measuresPanel, BorderLayout.CENTER);
           
           selectedColumnsPanel.add(dimensionsAndControlPanel, BorderLayout.NORTH);
           
           selectedColumnsPanel.add(measuresAndControlPanel, BorderLayout.CENTER);
           
           // The cube properties span the top, the available list sits on the left and the two
           // selected tables share the centre, with dimensions above measures.
           add(cubePropsHolderPanel, BorderLayout.NORTH);        
           
           add(availableColumnsScroller, BorderLayout.WEST);        

           add(selectedColumnsPanel, BorderLayout.CENTER);        
           
           // Only the preferred size is set; the enclosing dialog decides the final size.
           setPreferredSize(new Dimension(800, 500));
       }
    
       // Column info for last queried table name.
       
       List m_Columns = null;
       
       /**
        * The cube must be non-null and its measure dimension must be the SQL measure class, or the
        * cast fails.
        */
       public HYAVirtCubeProp(HYACSDataSource dataSource, HYAOLAPSQLCube acube)
       {
           super();
           
           // The cube and data source are stored before init, because init reads the cube and
           // queries columns through both.
           this.acube = acube;
           
           ameasuredim = (HYAOLAPSQLMeasureDim) this.acube.getMeasureDimension();
           
           this.dataSource = dataSource;
           
           // init must run before populateUI, which fills the tables init creates. The column
           // query therefore runs twice while the panel is built.
           init();
           
           populateUI();
       }        
       
       /**
        * Looks up a column by name, without case, in the list stored by populateUI, with no new
        * query. Returns null when that list was never set, when the name is null, or when nothing
        * matches.
        */
       protected HYAColumnInfo getColumn(String columnName)
       {
           if(m_Columns == null || columnName == null)
           {
               return null;
           }
            
           HYAColumnInfo column = null;
            
           // column is set to null at the end of each non-matching pass, so an unmatched search
           // returns null and not the last column seen.
           for (Iterator i = m_Columns.iterator(); i.hasNext();) 
           {
               column = (HYAColumnInfo) i.next();
                
               if (columnName.equalsIgnoreCase(column.getName())) 
               {
                   break;
               } 
                
               column = null;
           }
            
           return column;
       }
    
       /**
        * Runs a fresh column query for the cube's table on each call and returns the parsed
        * columns, or null after showing an error dialog. A wait cursor is shown while it runs and
        * reset on every path that created it.
        */
       final List getColumns()
       {
           // With no cube there is nothing to query; null is returned with no dialog and no cursor
           // change.
           if(acube == null)
           {
               return null;
            }
            
           // Force the cursor to wait.
           
           HYAWaitCursor cursor = new HYAWaitCursor(this);
            
           // Go query the data source for the propery fetch.  Use the login data source
           // if supplied.
            
           String xml = null;
                        
           try 
           {
               // Without a data source the cube runs the request itself, and the request is built
               // with its flag false. With a data source, the flag is true and this panel is
               // passed along.
               if (dataSource == null) 
               {
                   xml = acube.callPassThrough(acube.getColumnsXThruRequest(false, acube.getTable()));
               }
               else
               {
                   xml = dataSource.callOLAPPassThrough(this, acube.getColumnsXThruRequest(true, acube.getTable()));
               }
           }
           catch (Exception e) {}

           // xml is null here both when the call returned null and when it threw, because the
           // catch leaves xml unset. Both cases get the same error dialog.
           if(xml == null)
            {
               cursor.resetCursor();
            
                HYADialogFactory.showErrorDialog(null, this, 
                   res.getString("ColumnsErrorMsg"), DLGTITLE);
                
               return null;
            }
           
           HYAOLAPPassThru ret = new HYAOLAPPassThru();
            
           // Parsing failure and a non-zero status are both reported; only the status case adds
           // the server's message to the dialog text.
           if(!ret.objectFromXML(xml))
            {
                cursor.resetCursor();
            
                HYADialogFactory.showErrorDialog(null, this,
                   res.getString("ColumnsErrorMsg"), DLGTITLE);
               
               return null;
           }
            
           if(ret.getStatus() != 0)
           {
                cursor.resetCursor();
            
                HYADialogFactory.showErrorDialog(null, this,
               res.getString("ColumnsErrorMsg") + ret.getMessage(), DLGTITLE);
                
               return null;
            }
            
           ArrayList list = new ArrayList();
            
           // The cursor is reset before parsing the parameters, which needs no further query.
           cursor.resetCursor();
            
           Iterator iter = ret.getParams().iterator();
               
           while(iter.hasNext())
           {
               // Each parameter string is parsed as one column. A string that fails to parse is
               // skipped, so the list can be shorter than the parameter count.
               HYAXMLBase base2 = new HYAColumnInfo();
                   
               if(base2.objectFromXML((String) iter.next()))
               {
                   list.add(base2);
               }
            }
            
            return list;
        }
       
       /**
        * Checks the tables and writes them into the cube. It returns false, after an error dialog,
        * when there are no dimension rows, no measure rows, or no default measure. The checks run
        * before any write, so a rejected call leaves the cube unchanged.
        */
       public boolean populateCube()
       {
           if(selectedDimensionsTable.getRowCount() < 1)
           {
               HYADialogFactory.showErrorDialog(null, this, 
                   res.getString("Error_Dimension_Required"), "");
                       
               return false;
           }
           
           if(selectedMeasuresTable.getRowCount() < 1)
           {
               HYADialogFactory.showErrorDialog(null, this, 
                   res.getString("Error_Measures_Required"), "");
                       
               return false;
           }
           
           // Iterate through the table and build up the list of dimensions, measures.
           
           boolean isDefaultCheck = false;
           
           // A default measure is required. This is checked before anything on the cube changes.
           for(int i=0;i < selectedMeasuresTable.getRowCount();i++)
           {
               // ORs the default flag of every row. One selected radio is enough, and the button
               // group allows at most one.
               isDefaultCheck |= ((JRadioButton) selectedMeasuresTable.getModel().getValueAt(i, 0)).isSelected();
           }
           
           if(!isDefaultCheck)
            {
               HYADialogFactory.showErrorDialog(null, this, 
                   res.getString("Set_Default_Measure"), "");
                       
               return false;
           }
           
           // From here on the cube is changed: drill flag, cube name and measures dimension name
           // are copied from the widgets.
           acube.setDrillable(aggregateCheckBox.isSelected());
           
           acube.setName(cubeNameTextField.getText());
           
           HYAOLAPSQLMeasureDim measureDimension = (HYAOLAPSQLMeasureDim) acube.getMeasureDimension();
           
           DefaultTableModel model = (DefaultTableModel) selectedMeasuresTable.getModel();

           measureDimension.setName(measuresNameTextField.getText());
           
           // Members are removed from the front until none remain, so the measure dimension ends
           // up holding only the rows below.
           while(measureDimension.getMembers().size() > 0)
           {
               measureDimension.getMembers().remove(0);
           }
                          
           // One new member per measures row, built from the table columns in the row layout
           // shared with populateUI.
           for(int i=0;i < selectedMeasuresTable.getRowCount();i++)
           {
               HYAOLAPSQLMeasureMember member = new HYAOLAPSQLMeasureMember(measureDimension);
           
               member.setTableColumnName((String) model.getValueAt(i, 1));
                            
               member.setName((String) model.getValueAt(i, 2));
               
               // The selected radio in cell 0 marks the default member.
               member.isDefault(((JRadioButton) model.getValueAt(i, 0)).isSelected());
               
               String aggregation = (String) model.getValueAt(i, 4);
               
               // The display string is mapped back to a one-based code. For example, the max
               // string sits at index 3, so the member gets type 4, which getAggregationString
               // turns back into the same string. A string that matches none leaves the member's
               // type unset here.
               for(int j=0;j < aggStrings.length;j++)
               {
                   if(aggStrings[j].equalsIgnoreCase(aggregation))
                   {
                       member.setAggregationType(j+1);
                       
                       break;
                   }
               }
               
               member.setTableColumnName((String) model.getValueAt(i, 1));
               
               // Each measure member is placed at level 1.
               member.setLevel(new Integer(1));
               
               measureDimension.addMember(member);
           }
           
           // Remove all relational dimensions.
           
           List dimensionNames = acube.getDimensionNames();

           // Every dimension of the SQL class is removed by name, so the rows below become the
           // cube's full set of relational dimensions. Other dimension types are kept.
           for(int i=0;i < dimensionNames.size();i++)
           {
               if(acube.getDimension((String) dimensionNames.get(i)) instanceof HYAOLAPSQLDim)
               {
                    acube.removeDimension((HYAOLAPSQLDim)acube.getDimension((String) dimensionNames.get(i)));
                }
            }
            
            // Now, add in dimensions that we found.
            
           HYAOLAPSQLDim dim              = null;
           DefaultTableModel model2       = (DefaultTableModel) selectedDimensionsTable.getModel();
        
           // One new SQL dimension per dimensions row.
           for(int i=0;i < selectedDimensionsTable.getRowCount();i++)
            {
               dim = new HYAOLAPSQLDim(acube);
            
               // The edited name in cell 1 is used for both name and alias, and the table column
               // comes from cell 0.
               dim.setName((String) model2.getValueAt(i, 1));
                                            
               dim.setAlias((String) model2.getValueAt(i, 1));
            
               dim.setTableColumnName((String) model2.getValueAt(i, 0));

               // Uses the columns stored at construction, not a new query.
               HYAColumnInfo columnInfo = getColumn(dim.getTableColumnName());
            
               // When the column is not in that list, for example because the query failed while
               // the panel was built, the level-1 column type is left unset.
               if(columnInfo != null)
               {
                   dim.getLevelByNumber(1).setTableColumnType(columnInfo.getTableColumnType());
                }
            
               // A saved member query is attached only when its key matches the column name
               // exactly. Entries for columns moved back to the available list remain in the map
               // but are not used.
               if (dimLookup.containsKey(dim.getTableColumnName())) 
               {
                    dim.setMemberQuerySQL((String) dimLookup.get(dim.getTableColumnName()));
                }
            
               acube.addDimension(dim);
            }
            
            return true;
        }
        
        /**
         * Writes any cell still open in an editor into its model, then builds the cube. It returns
         * false when populateCube rejects the tables, with the cube left unchanged.
         */
        public boolean onOK() 
        {
            // The only editable dimension cell is the name column, whose editor is a text
            // component. Its text is read directly, written with setValueAt, and the edit is
            // cancelled so the editor does not write it a second time.
            if (selectedDimensionsTable.isEditing()) 
            {
                String newValue = ((JTextComponent) selectedDimensionsTable.getEditorComponent()).getText();

                int row = selectedDimensionsTable.getEditingRow();
            
                int col = selectedDimensionsTable.getEditingColumn();
            
                // Goes through the table to the model, so the typed dimension name is stored
                // before populateCube reads cell 1.
                selectedDimensionsTable.setValueAt(newValue, row, col);
            
                selectedDimensionsTable.getCellEditor().cancelCellEditing();
            }

            // Other editors, such as the combo and radio cells, are stopped so their value is committed.
            if (selectedMeasuresTable.isEditing() && !(selectedMeasuresTable.getEditorComponent() instanceof JTextComponent))
            {
                selectedMeasuresTable.getCellEditor().stopCellEditing();
            }
            else if (selectedMeasuresTable.isEditing()) 
            {
               // A member name being typed in cell 2 is written the same way as a dimension name.
               // The model's setValueAt may still reject it with an error dialog, and the old name
               // then goes to populateCube.
               String newValue = ((JTextComponent) selectedMeasuresTable.getEditorComponent()).getText();

                int row = selectedMeasuresTable.getEditingRow();
            
                int col = selectedMeasuresTable.getEditingColumn();
            
                selectedMeasuresTable.setValueAt(newValue, row, col);
            
                selectedMeasuresTable.getCellEditor().cancelCellEditing();
            }

            // Validation and the write to the cube happen only in populateCube. A false result is
            // passed on unchanged.
            if (!populateCube()) 
            {
                return false;
            }

            return true;
        }
    
        /**
         * Returns the cube populateCube wrote into, so the caller gets the edited cube back.
         */
        public Object getContent() 
        {
            return acube;
        }

        /**
         * Only the cube reference is replaced. The tables, ameasuredim and dimLookup still hold
         * what the constructor loaded, and a later populateCube writes them into the new cube.
         */
        public void setContent(Object content) 
        {
            acube = (HYAOLAPSQLCube) content;
        }
}
