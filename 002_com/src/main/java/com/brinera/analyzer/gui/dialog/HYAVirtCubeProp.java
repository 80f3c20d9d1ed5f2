/*
 * A Swing panel for editing a relational cube. It fetches the columns of the cube's table through
 * a pass-through request and lists them in an available-columns table, and the user moves each
 * column into a dimensions table or a measures table. The constructor runs init to build the
 * tables, their move buttons and the text fields, then runs populateUI to move columns that the
 * cube already uses out of the available list. dimLookup (member-query SQL for each dimension
 * column), virtualColumns and the radio button group for the default measure are shared by the
 * listeners. onOK commits any open cell edit, then populateCube rebuilds the cube's measure
 * members and SQL dimensions from the table rows.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYARadioButtonEditor;
import com.brinera.analyzer.gui.HYARadioButtonRenderer;
import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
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

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

/**
 * Panel for properties of a relational cube
 * This panel store the dimensions and store
 * the measures.
 */
//------------------------------------------------------------------------------------------------
public class  HYAVirtCubeProp extends HYAAbstractDlgPanel {
	/* Resource Bundle. */
    ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResVirtCubeProp");

	/* Dialog title */
	private String DLGTITLE            	= res.getString("Relational_PropertiesDialog_Title");

	//Aggregation type
	private String AGGREGATION_SUM_STR   = res.getString("SumAggString");
	private String AGGREGATION_COUNT_STR = res.getString("CountAggString");
	private String AGGREGATION_MAX_STR   = res.getString("MaxAggString");
	private String AGGREGATION_MIN_STR   = res.getString("MinAggString");
    private String AGGREGATION_AVG_STR   = res.getString("AvgAggString");

	/**
	 * Aggregation IDs are 1-based positions in this array: 1 sum, 2 count, 3 min, 4 max, 5 avg.
	 * The same array fills the aggregation combo box, so every label the user picks can be mapped
	 * back to an ID.
	 */
	String [] aggStrings = {AGGREGATION_SUM_STR, AGGREGATION_COUNT_STR, AGGREGATION_MIN_STR, AGGREGATION_MAX_STR, AGGREGATION_AVG_STR};
	/**
	 * Maps a 1-based ID to its label, for example id 3 gives aggStrings[2], the min label. An ID
	 * of 0, a negative ID or one above 5 returns null, which leaves the aggregation cell empty.
	 */
	private String getAggregationString( int id ) {
        if( aggStrings.length > 0 && id > 0 && id <= aggStrings.length )
			return aggStrings[id-1];
        return null;
	}
	/**
	 * Returns the zero-based index of the first label that matches without regard to case. It
	 * returns 0 when nothing matches, and also for a null argument, because equalsIgnoreCase(null)
	 * is false.
	 */
	private int getAggregationID( String aggString ) {
		for( int i = 0; i < aggStrings.length; i++ )
			if( aggStrings[i].equalsIgnoreCase(aggString) )
				return i;
		return 0;
	}

	/* Dimensions lookup */
	Hashtable dimLookup = new Hashtable();
	/**
	 * dimLookup maps a dimension's table column name to its member-query SQL and is read by
	 * populateCube. virtualColumns maps the name of each column added with the Add button to its
	 * HYAColumnInfo.
	 */
	Hashtable virtualColumns = new Hashtable();

	/* Current Cube */
	HYAOLAPSQLCube acube = null;
	HYAOLAPSQLDim adim = null;
	/**
	 * Set once in the constructor and read by populateUI to list the existing measure members.
	 */
	HYAOLAPSQLMeasureDim ameasuredim = null;

	/* Data source */
	HYACSDataSource dataSource = null;

	/* All selection tables */
	JTable availableColumnsTable = null;
	JTable selectedDimensionsTable = null;
	JTable selectedMeasuresTable = null;
	JCheckBox aggregateCheckBox = null;

	/* TextFields */
	HYATextField cubeNameTextField = null;
    HYATextField measuresNameTextField = null;

	/* Used to group radiobuttons */
	ButtonGroup radioButtonGroup = new ButtonGroup();

    /**
     * The column list captured by populateUI, which getColumn searches when populateCube sets
     * dimension column types.
     */
    List m_Columns = null;

	/**
	 * Constructor for the dialog.
	 *
	 * @param dataSource   The data source, or null to query through the cube
	 * @param cube         Initial properties
	 */
	public HYAVirtCubeProp(HYACSDataSource dataSource, HYAOLAPSQLCube cube) {
		this.acube = cube;
		// The cube must not be null, and its measure dimension must be a HYAOLAPSQLMeasureDim, or
		// this cast throws.
		this.ameasuredim = (HYAOLAPSQLMeasureDim) acube.getMeasureDimension();

		// The data source must be set before init, because getColumns inside init chooses its
		// request route from it.
		this.dataSource = dataSource;

		/* Inits the UI */
		init();

		/* Populates the UI with already existing items */
		populateUI();
	}

	// Public Methods .
	//------------------------------------------------------------------------------------------------

	/**
	 * Populates the UI with already existing items
	 */
	public void populateUI() {
		/* Retrieve table columns */
		List columns = getColumns();
		// A failed fetch returns null after showing an error. An empty list lets the loops below
		// run without any rows.
		if( columns == null )
			columns = new ArrayList();

        /* Set table columns */
        m_Columns = columns;

		// Each column is compared with the table column of each SQL dimension, without regard to
		// case. Dimensions of other types are skipped by the instanceof check.
		List dimNames = acube.getDimensionNames();
		/* Populate Selected columns fields */
		/* Dimensions */
		int j = 0;
		for( int i = 0; i < columns.size(); i++ ) {
			for( j = 0; j < dimNames.size(); j++ ) {
				/* Dimension found ? */
                if( acube.getDimension((String)dimNames.get(j)) instanceof HYAOLAPSQLDim ) {
                    HYAOLAPSQLDim dim = (HYAOLAPSQLDim)acube.getDimension((String)dimNames.get(j));
                    HYAColumnInfo columnInfo = (HYAColumnInfo)columns.get(i);
                    if( columnInfo.getName().equalsIgnoreCase(dim.getTableColumnName()) ) {
                        // A matching column moves from the available table to the selected
                        // dimensions, and any non-empty member-query SQL is kept in dimLookup so
                        // the lookup popup and populateCube can reuse it.
                        DefaultTableModel model = (DefaultTableModel)availableColumnsTable.getModel();
                        /* Store dim lookup table if any */
                        if( dim.getMemberQuerySQL() != null && !dim.getMemberQuerySQL().equalsIgnoreCase("") )
                            dimLookup.put( dim.getTableColumnName(), dim.getMemberQuerySQL() );

                        /* Remove from available columns table */
                        for( int z = 0; z < model.getRowCount(); z++ ) {
                            // The String cast relies on column 0 of the available model holding
                            // the column names that init wrote there.
                            if( ((String)model.getValueAt(z,0)).equalsIgnoreCase(dim.getTableColumnName()) )
                                model.removeRow(z);
                        }
                        model = (DefaultTableModel)selectedDimensionsTable.getModel();
                        // Row layout is column name, dimension name, type. Only the dimension name
                        // (index 1) can be edited.
                        model.addRow( new Object [] { columnInfo.getName(), dim.getName(), columnInfo.getType() });
                    }
				}
			}
		}
		/* Measures */
		List members = ameasuredim.getMembers();
		for( j = 0; j < members.size(); j++ ) {
			// foundVC stays true when no fetched column matches the member's table column. Such a
			// member is then shown with the type "VirtCol" in the block below.
			boolean foundVC = true;
			for( int i = 0; i < columns.size(); i++ ) {
				HYAOLAPSQLMeasureMember mem = (HYAOLAPSQLMeasureMember)members.get(j);
				HYAColumnInfo columnInfo = (HYAColumnInfo)columns.get(i);
				if( columnInfo.getName().equalsIgnoreCase(mem.getTableColumnName()) ) {
					foundVC = false;

					/* Remove from available columns table */
					DefaultTableModel model = (DefaultTableModel)availableColumnsTable.getModel();
					for( int z = 0; z < model.getRowCount(); z++ ) {
						if( ((String)model.getValueAt(z,0)).equalsIgnoreCase(mem.getTableColumnName()) ) {
							model.removeRow(z);
							break;
						}
					}

					model = (DefaultTableModel)selectedMeasuresTable.getModel();
					// Row layout is default radio, table column name, member name, type,
					// aggregation label. The radio starts selected when the member is the default.
					model.addRow( new Object [] { new JRadioButton("", mem.isDefault()), mem.getTableColumnName(), mem.getName(), columnInfo.getType(), getAggregationString(mem.getAggregationType()) });
					// The ButtonGroup lets only one default measure stay selected. If the group
					// already has a selection, a selected button added later is deselected by
					// Swing.
					radioButtonGroup.add((JRadioButton)model.getValueAt(model.getRowCount()-1,0));
					break;
				}
			}
			// A member whose column is not in the table keeps its name and aggregation but is
			// marked with the type "VirtCol".
			if( foundVC ) {
				HYAOLAPSQLMeasureMember mem = (HYAOLAPSQLMeasureMember)members.get(j);

				/* Remove from available columns table */
				DefaultTableModel model = (DefaultTableModel)availableColumnsTable.getModel();
				for( int z = 0; z < model.getRowCount(); z++ ) {
					if( ((String)model.getValueAt(z,0)).equalsIgnoreCase(mem.getTableColumnName()) ) {
						model.removeRow(z);
						break;
					}
				}

				model = (DefaultTableModel)selectedMeasuresTable.getModel();
				model.addRow( new Object [] { new JRadioButton("", mem.isDefault()), mem.getTableColumnName(), mem.getName(), "VirtCol", getAggregationString(mem.getAggregationType()) });
				radioButtonGroup.add((JRadioButton)model.getValueAt(model.getRowCount()-1,0));
			}
		}
		//Set measure dimension name.
		HYAOLAPSQLMeasureDim adim = (HYAOLAPSQLMeasureDim)acube.getMeasureDimension();
		// The stored measure dimension name replaces init's default text only when it is
		// non-empty. This works because populateUI runs after init.
		if( adim.getName() != null && !adim.getName().equalsIgnoreCase("") )
			measuresNameTextField.setText(adim.getName());
	}

	/**
	 * Inits the UI
	 */
	public void init() {
		// Cube properties go north, the available columns go west and the selected dimensions and
		// measures take the center.
		setLayout( new BorderLayout() );

		/* Name of cube panel */
		JPanel cubePropsPanel = new JPanel( new BorderLayout() );
		cubePropsPanel.setBorder(BorderFactory.createTitledBorder(res.getString("CubePropString")));
		JLabel cubeNameLabel = new JLabel(res.getString("CubeString"));
		cubeNameTextField = new HYATextField(40,40);

		// A null or empty cube name falls back to the resource default name.
		if( acube.getName() != null && !acube.getName().equalsIgnoreCase("") )
			cubeNameTextField.setText(acube.getName());
		else
			cubeNameTextField.setText(res.getString("RelationalCubeName"));
		// Aggregate
        aggregateCheckBox = new JCheckBox(res.getString("AggLabel"),acube.getDrillable());

		/* Panel */
		JPanel labelPanel = new JPanel(new GridLayout(1,1));
		// GridLayout(1,1) fixes one row, so the two components added below share it as two
		// columns. The empty label takes half the width beside the name field.
		JPanel textFieldPanel = new JPanel(new GridLayout(1,1));
		labelPanel.add(cubeNameLabel);
		textFieldPanel.add(cubeNameTextField);
		textFieldPanel.add(new JLabel(""));
		cubePropsPanel.add(labelPanel, BorderLayout.WEST);
		cubePropsPanel.add(textFieldPanel, BorderLayout.CENTER);

		JPanel cubePropsPanelHolderPanel = new JPanel(new BorderLayout());
		cubePropsPanelHolderPanel.add(cubePropsPanel, BorderLayout.NORTH);

		// Available Columns Table.
		List columns = getColumns();
		// This is a second pass-through request, separate from the one in populateUI. On failure
		// the table starts empty.
		if( columns == null )
			columns = new ArrayList();
		// The model is created with one row per column and then filled with setValueAt. Its cells
		// are read-only, so rows change only through the move buttons and populateUI.
		DefaultTableModel availableColumnsModel = new DefaultTableModel( columns.size(), 2 ) {
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		availableColumnsModel.setColumnIdentifiers( new Object[] { res.getString("ColNameString") , res.getString("Data_TypeLabel")} );
		for( int i = 0; i < columns.size(); i++ ) {
			availableColumnsModel.setValueAt( ((HYAColumnInfo)columns.get(i)).getName(), i, 0 );
			availableColumnsModel.setValueAt( ((HYAColumnInfo)columns.get(i)).getType(), i, 1 );
		}
		availableColumnsTable = new JTable(availableColumnsModel);
		JScrollPane availableColumnsScroller = new JScrollPane(availableColumnsTable);
		// A height of 0 leaves the height to the BorderLayout; only the width of 260 matters.
		availableColumnsScroller.setPreferredSize(new Dimension(260,0));
		availableColumnsScroller.setBorder(BorderFactory.createTitledBorder(res.getString("ColumnString")));

		/* Selected columns panels */
		JPanel selectedColumnsPanel = new JPanel(new BorderLayout());
		JPanel selectedColumnDimensionsAndControlPanel = new JPanel(new BorderLayout());
		// The dimensions area is fixed at a height of 200, and the measures area gets the
		// remaining center space.
		selectedColumnDimensionsAndControlPanel.setPreferredSize(new Dimension(0,200));
		JPanel selectedColumnDimensionsPanel = new JPanel(new BorderLayout());
		selectedColumnDimensionsPanel.setBorder(BorderFactory.createTitledBorder(res.getString("DimensionString")));

		/* Selected Dimensions columns Table */
		DefaultTableModel selectedDimensionsModel = new DefaultTableModel(0,0) {
			public boolean isCellEditable(int row,int col) {
				// Only the dimension name can be edited; the column name and type come from the
				// database.
				return (col == 1);
			}
		};
		selectedDimensionsModel.setColumnIdentifiers( new Object[] { res.getString("ColNameString"), res.getString("DimensionNameString"), res.getString("Data_TypeLabel")} );
		selectedDimensionsTable = new JTable(selectedDimensionsModel);
		selectedDimensionsTable.addMouseListener( new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Single clicks are ignored. A double-click on the name cell starts editing it,
				// and a double-click on the column cell opens a popup with the member-lookup
				// action.
				if( e.getClickCount() < 2 )
					return;
				/* Get cell */
				int row = selectedDimensionsTable.getSelectedRow();
				int col = selectedDimensionsTable.getSelectedColumn();
				if ( col == 1 && selectedDimensionsTable.isCellEditable(row, col))
					selectedDimensionsTable.editCellAt(row,col);
				else if( col == 0 ) {
                    Action action = new AbstractAction(res.getString("AggSelectedMeasuresButtonText")) {
                        public void actionPerformed( ActionEvent e ) {
                            // Builds a temporary SQL dimension for the selected row, carrying any
                            // stored lookup SQL so the lookup dialog starts from it. On success
                            // the dialog content is stored in dimLookup under the column name, and
                            // populateCube applies it later.
                            HYAOLAPSQLDim adim = new HYAOLAPSQLDim( acube, acube.getXMLParserClass() );
                            DefaultTableModel model = (DefaultTableModel)selectedDimensionsTable.getModel();
                            // The row is read when the popup action runs, so it is the row
                            // selected at that moment.
                            adim.setName( (String)model.getValueAt(selectedDimensionsTable.getSelectedRow(),0) );
                            adim.setTableColumnName( (String)model.getValueAt(selectedDimensionsTable.getSelectedRow(), 0) );

                            if( dimLookup.containsKey(adim.getTableColumnName()) )
                                adim.setMemberQuerySQL((String)dimLookup.get(adim.getTableColumnName()));

                            HYAGenericAppDialog dlg = HYADialogFactory.MakeVirtCubeLookup( null, dataSource, acube, adim );
                            dlg.show();
                            if( dlg.wasSuccessful() ) {
                                dimLookup.put( adim.getTableColumnName(), dlg.getContentPanel().getContent() );
                            }
                        }
                    };
                    JPopupMenu popUp = new JPopupMenu();
                    popUp.add(action);
                    // The popup opens at the table's top-left corner, not at the mouse position.
                    popUp.show( e.getComponent(), 0, 0);
                    popUp.setLightWeightPopupEnabled(true);
				}
			}
		}
		);
		JScrollPane selectedDimensionsScroller = new JScrollPane(selectedDimensionsTable);

		/* 2 Buttons to move contents */
		JPanel selectedColumnDimensionsButtonControlPanel = new JPanel(new HYAVerticalFlowLayout(1));
		JButton toDimButton = new JButton();
		/* Action of button */
		HYAGUIUtil.setAction( toDimButton, new AbstractAction(">") {
			// Without a selection getSelectedRow is -1 and nothing happens. Otherwise the column
			// name is copied twice, as table column and as the initial dimension name, together
			// with its type.
			public void actionPerformed(ActionEvent e) {
				DefaultTableModel model = (DefaultTableModel)availableColumnsTable.getModel();
				if( availableColumnsTable.getSelectedRow() >= 0 && availableColumnsTable.getSelectedRow() < availableColumnsTable.getRowCount() ) {
					/* Copy the selected column in the dimension table */
					DefaultTableModel dimModel = (DefaultTableModel)selectedDimensionsTable.getModel();
					dimModel.addRow( new Object [] { (String)model.getValueAt(availableColumnsTable.getSelectedRow(),0), (String)model.getValueAt(availableColumnsTable.getSelectedRow(),0), (String)model.getValueAt(availableColumnsTable.getSelectedRow(),1) } );
					model.removeRow(availableColumnsTable.getSelectedRow());
				}
			}
		}
		);
		JButton fromDimButton = new JButton();
		/* Action of button */
		HYAGUIUtil.setAction( fromDimButton, new AbstractAction("<") {
			// Only the column name (index 0) and type (index 2) go back to the available table. An
			// edited dimension name is dropped, while any stored dimLookup entry for the column
			// remains.
			public void actionPerformed(ActionEvent e) {
				DefaultTableModel selectedModel = (DefaultTableModel)selectedDimensionsTable.getModel();
				if( selectedDimensionsTable.getSelectedRow() >= 0 && selectedDimensionsTable.getSelectedRow() < selectedDimensionsTable.getRowCount() ) {
					/* Move the selected dimension back to the available columns table */
					DefaultTableModel avModel = (DefaultTableModel)availableColumnsTable.getModel();
					avModel.addRow( new Object [] { selectedModel.getValueAt(selectedDimensionsTable.getSelectedRow(),0), selectedModel.getValueAt(selectedDimensionsTable.getSelectedRow(),2) } );
					selectedModel.removeRow(selectedDimensionsTable.getSelectedRow());
				}
			}
		}
		);

		/* Layout */
		selectedColumnDimensionsPanel.add(selectedDimensionsScroller, BorderLayout.CENTER);
		selectedColumnDimensionsButtonControlPanel.add(toDimButton);
		selectedColumnDimensionsButtonControlPanel.add(fromDimButton);
		selectedColumnDimensionsAndControlPanel.add(selectedColumnDimensionsButtonControlPanel, BorderLayout.WEST);
		selectedColumnDimensionsAndControlPanel.add(selectedColumnDimensionsPanel, BorderLayout.CENTER);

		/***************************************************************************************************/

		/* Selected measures panels */
		JPanel selectedColumnMeasuresAndControlPanel = new JPanel(new BorderLayout());
		JPanel selectedColumnMeasuresPanel = new JPanel(new BorderLayout());
		selectedColumnMeasuresPanel.setBorder(BorderFactory.createTitledBorder(res.getString("MeauresString")));

		/* Selected measures columns Table */
		DefaultTableModel selectedMeasuresModel = new DefaultTableModel(0,0) {
			public boolean isCellEditable(int row,int col) {
				// Editable cells are the default radio (0), member name (2) and aggregation (4).
				// The table column name and type stay fixed.
				return (col == 0 || col == 2 || col == 4);
			}
		};
		selectedMeasuresModel.setColumnIdentifiers( new Object[] { res.getString("DefaultLabel"), res.getString("ColNameString"), res.getString("MemberNameString"), res.getString("Data_TypeLabel"), res.getString("AggregationTypeString")} );
		selectedMeasuresTable = new JTable(selectedMeasuresModel);
		// The renderer and editor show the JRadioButton objects stored in column 0. populateCube
		// reads their selection state from those objects.
		selectedMeasuresTable.getColumn(res.getString("DefaultLabel")).setCellRenderer( new HYARadioButtonRenderer() );
		selectedMeasuresTable.getColumn(res.getString("DefaultLabel")).setCellEditor( new HYARadioButtonEditor( new JCheckBox() ) );

		// The combo limits the aggregation cell to the labels in aggStrings, and populateCube maps
		// the chosen label back to a 1-based ID.
		JComboBox comboBox = new JComboBox(aggStrings);
		selectedMeasuresTable.getColumn(res.getString("AggregationTypeString")).setCellEditor(new DefaultCellEditor(comboBox));

		JScrollPane selectedMeasuresScroller = new JScrollPane(selectedMeasuresTable);

		/* 2 Buttons to move measures */
		JPanel selectedColumnMeasuresButtonControlPanel = new JPanel(new HYAVerticalFlowLayout(1));
		JButton toMeasuresButton = new JButton();
		/* Action of button */
		HYAGUIUtil.setAction( toMeasuresButton, new AbstractAction(">") {
			// The new measure starts unselected, uses the column name as its member name and gets
			// getAggregationString(1), the sum label. Its radio joins the group only after the row
			// exists.
			public void actionPerformed(ActionEvent e) {
				DefaultTableModel model = (DefaultTableModel)availableColumnsTable.getModel();
				if( availableColumnsTable.getSelectedRow() >= 0 && availableColumnsTable.getSelectedRow() < availableColumnsTable.getRowCount() ) {
					/* Copy the selected column in the measure table */
					DefaultTableModel measuresModel = (DefaultTableModel)selectedMeasuresTable.getModel();
					measuresModel.addRow( new Object [] {new JRadioButton("",false), (String)model.getValueAt(availableColumnsTable.getSelectedRow(),0), (String)model.getValueAt(availableColumnsTable.getSelectedRow(),0), (String)model.getValueAt(availableColumnsTable.getSelectedRow(),1), getAggregationString(1) } );
					model.removeRow(availableColumnsTable.getSelectedRow());
					radioButtonGroup.add( (JRadioButton)measuresModel.getValueAt(measuresModel.getRowCount()-1,0) );
				}

			}
		}
		);
		JButton fromMeasuresButton = new JButton();
		/* Action of button */
		HYAGUIUtil.setAction( fromMeasuresButton, new AbstractAction("<") {
			// The table column name (1) and type (3) return to the available list. A virtual
			// column row therefore comes back there with the type "VirtCol".
			public void actionPerformed(ActionEvent e) {
				DefaultTableModel model = (DefaultTableModel)selectedMeasuresTable.getModel();
				if( selectedMeasuresTable.getSelectedRow() >= 0 && selectedMeasuresTable.getSelectedRow() < selectedMeasuresTable.getRowCount() ) {
					/* Move the selected measure back to the available columns table */
					DefaultTableModel availableColumsModel = (DefaultTableModel)availableColumnsTable.getModel();
					availableColumsModel.addRow( new Object [] {model.getValueAt(selectedMeasuresTable.getSelectedRow(),1), model.getValueAt(selectedMeasuresTable.getSelectedRow(),3)} );
					model.removeRow(selectedMeasuresTable.getSelectedRow());
				}

			}
		}
		);

		/* Layout */
		selectedColumnMeasuresPanel.add(selectedMeasuresScroller, BorderLayout.CENTER);
		selectedColumnMeasuresButtonControlPanel.add(toMeasuresButton);
		selectedColumnMeasuresButtonControlPanel.add(fromMeasuresButton);

		/* Button to add or remove a virtual column */
		JPanel selectedColumnMeasuresAddRemoveButtonControlPanel = new JPanel(new FlowLayout(FlowLayout.CENTER ));
		JButton addVirtualColumnButton = new JButton();
		/* Action of button */
		HYAGUIUtil.setAction( addVirtualColumnButton, new AbstractAction(res.getString("AddLabel")) {
			public void actionPerformed(ActionEvent e) {
				DefaultTableModel model = (DefaultTableModel)selectedMeasuresTable.getModel();
				HYAColumnInfo columnInfo = new HYAColumnInfo(acube.getXMLParserClass());

				// showInputDialog returns null on cancel, which leaves the table unchanged.
				String input = JOptionPane.showInputDialog(HYAVirtCubeProp.this,"Enter Virtual Column Name","New Virtual Column",JOptionPane.QUESTION_MESSAGE);
				if( input == null )
					return;
				columnInfo.setName(input);
				columnInfo.setType("VirtCol");

				// A virtual column uses its name as both column and member name and starts with
				// aggStrings[0], the same sum default as the ">" button.
				model.addRow( new Object [] { new JRadioButton("",false), columnInfo.getName(), columnInfo.getName(), columnInfo.getType(), aggStrings[0] } );

				/* Add it to the hashtable */
				virtualColumns.put(columnInfo.getName(), columnInfo);
				radioButtonGroup.add( (JRadioButton)model.getValueAt(model.getRowCount()-1,0) );
			}
		}
		);
		JButton removeVirtualColumnButton = new JButton();
		/* Action of button */
		HYAGUIUtil.setAction( removeVirtualColumnButton, new AbstractAction(res.getString("RemoveLabel")) {
			public void actionPerformed(ActionEvent e) {
				DefaultTableModel model = (DefaultTableModel)selectedMeasuresTable.getModel();
				// A selection of -1 or an index past the last row makes the button do nothing.
				if( selectedMeasuresTable.getSelectedRow() < 0 || selectedMeasuresTable.getSelectedRow() >= selectedMeasuresTable.getRowCount() )
					return;
				String columnName = (String)model.getValueAt(selectedMeasuresTable.getSelectedRow(),1);

				// Any selected measure row is deleted, not only a virtual one. A virtualColumns
				// entry is dropped only when the name matches, and the row is not returned to the
				// available columns.
				if( virtualColumns.containsKey(columnName) )
					virtualColumns.remove(columnName);
				model.removeRow(selectedMeasuresTable.getSelectedRow());
			}
		}
		);

		/* Add buttons to panel */
		selectedColumnMeasuresAddRemoveButtonControlPanel.add(addVirtualColumnButton);
		selectedColumnMeasuresAddRemoveButtonControlPanel.add(removeVirtualColumnButton);

		/* Name of measure members panel */
		JPanel measuresPropsPanel = new JPanel( new BorderLayout() );
		JLabel measuresNameLabel = new JLabel(res.getString("MeasuresNameString"));
		measuresNameTextField = new HYATextField(selectedMeasuresModel,40,40) {
		};
		// The verifier returns false for empty text, so Swing keeps focus in the field until a
		// name is entered.
		measuresNameTextField.setInputVerifier( new InputVerifier() {
			public boolean verify( JComponent comp ) {
				HYATextField textField = (HYATextField)comp;
				String text = textField.getText();
				return !(text.equals(""));
			}
		} );
		// This default text holds unless populateUI later copies a non-empty measure dimension
		// name over it.
		measuresNameTextField.setText(res.getString("MeauresString"));
		/* Panel */
		JPanel measuresLabelPanel = new JPanel(new GridLayout(1,1));
		JPanel measuresTextFieldPanel = new JPanel(new GridLayout(1,1));
		measuresLabelPanel.add(measuresNameLabel);
		measuresTextFieldPanel.add(measuresNameTextField);
		measuresPropsPanel.add(measuresLabelPanel, BorderLayout.WEST);
		measuresPropsPanel.add(measuresTextFieldPanel, BorderLayout.CENTER);

		JPanel measuresPropsPanelHolderPanel = new JPanel(new BorderLayout());
		measuresPropsPanelHolderPanel.add(measuresPropsPanel, BorderLayout.NORTH);
		selectedColumnMeasuresPanel.add(measuresPropsPanelHolderPanel, BorderLayout.NORTH);

		selectedColumnMeasuresAndControlPanel.add(selectedColumnMeasuresButtonControlPanel, BorderLayout.WEST);
		selectedColumnMeasuresAndControlPanel.add(selectedColumnMeasuresPanel, BorderLayout.CENTER);

		selectedColumnsPanel.add(selectedColumnDimensionsAndControlPanel, BorderLayout.NORTH);
		selectedColumnsPanel.add(selectedColumnMeasuresAndControlPanel, BorderLayout.CENTER);

		add(cubePropsPanelHolderPanel, BorderLayout.NORTH);
		add(availableColumnsScroller, BorderLayout.WEST);
		add(selectedColumnsPanel, BorderLayout.CENTER);

		// The preferred size for the whole panel is 800 by 500.
		this.setPreferredSize( new Dimension(800,500));

	}


    /**
     * A case-insensitive linear search of m_Columns. It returns null before populateUI has run,
     * for a null name or when no column matches.
     */
    protected HYAColumnInfo getColumn( String strTableColName ) {
        if( m_Columns == null || strTableColName == null )
            return null;
        HYAColumnInfo col = null;
        Iterator iter = m_Columns.iterator();
        while( iter.hasNext() ) {
            col = (HYAColumnInfo)iter.next();
            if( strTableColName.equalsIgnoreCase(col.getName()) )
                return col;
        }
        return null;
    }


	/**
	 * Retrieve Columns from database.
	 */
	final List getColumns() {
		// acube is already dereferenced by the constructor, so this guard only matters if
		// setContent has stored null.
		if( acube == null )
			return null;
		// The wait cursor is reset on every return path below, before any error dialog is shown.
		HYAWaitCursor waitCursor = new HYAWaitCursor(this);
		String resultset = null;
		try {
            // Call pass-through against the cube table
			resultset = (dataSource == null) ? acube.callPassThrough( acube.getColumnsXThruRequest(false, acube.getTable()))
			        : dataSource.callOLAPPassThrough( this, acube.getColumnsXThruRequest(true, acube.getTable()));
		}
		catch (Exception ex) {}

		// Check for errors.
		if( resultset == null ) {
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog( null, this, res.getString("ColumnsErrorMsg"), DLGTITLE);
			return null;
		}

		// The XML reply is parsed into a pass-through object. A parse failure or a nonzero status
		// shows the error dialog and returns null; the status message is appended to the text.
		HYAOLAPPassThru passThru = new HYAOLAPPassThru();
		if(!passThru.objectFromXML(resultset)) {
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog( null, this, res.getString("ColumnsErrorMsg"), DLGTITLE);
			return null;
		}
		if( passThru.getStatus() != 0) {
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null, this, res.getString("ColumnsErrorMsg")+passThru.getMessage(), DLGTITLE);
			return null;
		}
        /*
         *  Collect returned list.
         */
		ArrayList columnList = new ArrayList();
		waitCursor.resetCursor();
		// Each parameter is the XML for one column. Entries that fail to parse are skipped without
		// a message, so the list may be shorter than the reply.
		LinkedList lstParams = passThru.getParams();
		Iterator iter = lstParams.iterator();
		HYAColumnInfo colItem = null;
		while (iter.hasNext()) {
			colItem = new HYAColumnInfo(acube.getXMLParserClass());
			if( colItem.objectFromXML( (String)iter.next() ))
				columnList.add(colItem);
		}
		return columnList;
	}

	// Method to populate the cube .
	//------------------------------------------------------------------------------------------------

	/**
	 * Method to populate the cube with the current properties.
	 */
	public boolean populateCube() {

		// Becomes true once any row's radio is selected. At most one can be selected because all
		// radios share one group.
		boolean hasDefault = false;
		// The drillable flag, cube name and measure dimension name are written before the
		// default-measure check, so they remain changed even when the method returns false.
		acube.setDrillable(aggregateCheckBox.isSelected());
		acube.setName(cubeNameTextField.getText());

		HYAOLAPSQLMeasureDim adim = (HYAOLAPSQLMeasureDim)acube.getMeasureDimension();

		DefaultTableModel selectedMeasuresTableModel = (DefaultTableModel)selectedMeasuresTable.getModel();
		adim.setName(measuresNameTextField.getText());

		// remove all previous measures from this cube.
		while (adim.getMembers().size()>0)
			adim.getMembers().remove(0);

		// add the measures defined in the table to the cube
		for (int i=0; i < selectedMeasuresTable.getRowCount(); i++) {
			// For each row, index 1 gives the table column, index 2 the member name, index 0 the
			// radio and index 4 the aggregation label.
			HYAOLAPSQLMeasureMember amem = new HYAOLAPSQLMeasureMember(adim, acube.getXMLParserClass());
			amem.setTableColumnName((String)selectedMeasuresTableModel.getValueAt(i,1));
            amem.setName((String)selectedMeasuresTableModel.getValueAt(i,2));
			amem.isDefault(((JRadioButton)selectedMeasuresTableModel.getValueAt(i,0)).isSelected());
			if( !hasDefault )
				hasDefault = amem.isDefault();
			String aggType = (String)selectedMeasuresTableModel.getValueAt(i,4);
			int j = 0;
			// Maps the label to a 1-based ID, for example the min label at index 2 gives 3. If no
			// label matches, setAggregationType is not called and the member keeps the value it
			// was built with.
			for( j = 0; j < aggStrings.length; j++ ) {
				if( aggStrings[j].equalsIgnoreCase(aggType) ) {
					amem.setAggregationType( j + 1 );
					break;
				}
			}

			amem.setTableColumnName( (String)((DefaultTableModel)selectedMeasuresTable.getModel()).getValueAt(i,1) );
            // Every measure member is placed at level 1.
            amem.setLevel( new Integer( 1 ) );

			adim.addMember(amem);
			System.out.println(amem);
		}
		// Without a default measure the user sees an error and onOK returns false. By then the
		// measure members have already been replaced.
		if( !hasDefault ) {
			HYADialogFactory.showErrorDialog( null, null, res.getString("Set_Default_Measure"), "" );
			return false;
		}

		// remove all previous dimensions from this cube.
		List dimNames = acube.getDimensionNames();
		// Only SQL dimensions are removed; dimensions of any other type stay on the cube.
		for( int i = 0; i < dimNames.size(); i++ ) {
            if( acube.getDimension((String)dimNames.get(i)) instanceof HYAOLAPSQLDim )
                acube.removeDimension( (HYAOLAPSQLDim)acube.getDimension((String)dimNames.get(i)) );
		}

		// add the dimensions defined in the table to the cube
        HYAColumnInfo objCol = null;
		DefaultTableModel selectedDimensionsTableModel = (DefaultTableModel)selectedDimensionsTable.getModel();
		for( int i = 0; i < selectedDimensionsTable.getRowCount(); i++ ) {
			// The edited dimension name (index 1) becomes both name and alias, and index 0 gives
			// the table column.
			HYAOLAPSQLDim dim = new HYAOLAPSQLDim(acube, acube.getXMLParserClass());
			dim.setName( (String)selectedDimensionsTableModel.getValueAt(i,1) );
			dim.setAlias( (String)selectedDimensionsTableModel.getValueAt(i,1) );
			dim.setTableColumnName( (String)selectedDimensionsTableModel.getValueAt(i,0) );

            // set corresponding table column type.
            objCol = getColumn(dim.getTableColumnName());
            if( objCol != null )
                dim.getLevelByNumber(1).setTableColumnType(objCol.getTableColumnType());
			/* Dimension member lookup */
			if( dimLookup.containsKey(dim.getTableColumnName()) )
				dim.setMemberQuerySQL((String)dimLookup.get(dim.getTableColumnName()));

			// The lookup SQL stored by populateUI or the popup is applied just before the
			// dimension is added.
			acube.addDimension( dim );
		}
		return true;
	}


	// Dialog OnOK :Check and prepare data back to object.
	//------------------------------------------------------------------------------------------------
	public boolean onOK() {
		// An open text edit in the dimension name cell is written into the model directly and the
		// editor is then cancelled. Without this, populateCube would read the old value.
		if(selectedDimensionsTable.isEditing()) {
			String t = ((JTextComponent)selectedDimensionsTable.getEditorComponent()).getText();
			int row = selectedDimensionsTable.getEditingRow();
			int column = selectedDimensionsTable.getEditingColumn();
			selectedDimensionsTable.setValueAt(t,row,column);
			selectedDimensionsTable.getCellEditor().cancelCellEditing();
		}
		// Same commit of an in-progress edit for the measures table. Other editors, such as the
		// combo and radio cells, are stopped so their value is committed.
		if(selectedMeasuresTable.isEditing()) {
			// Text editors (member name) are committed the same way. The combo and radio editors
			// are stopped instead, so their value is saved.
			if(selectedMeasuresTable.getEditorComponent() instanceof JTextComponent) {
				String t = ((JTextComponent)selectedMeasuresTable.getEditorComponent()).getText();
				int row = selectedMeasuresTable.getEditingRow();
				int column = selectedMeasuresTable.getEditingColumn();
				selectedMeasuresTable.setValueAt(t,row,column);
				selectedMeasuresTable.getCellEditor().cancelCellEditing();
			} else
				selectedMeasuresTable.getCellEditor().stopCellEditing();
		}

		// Returns the result of populateCube, which is false only when no default measure is
		// selected.
		if(!populateCube()) return false;
		return true;
	}


	// Some methods for content panel interface.
	//------------------------------------------------------------------------------------------------
	public Object getContent() {
		// Returns the same cube instance that populateCube changed in place.
		return acube;
	}

	public void setContent(Object dataValue) {
		// Only the reference is replaced. The tables, ameasuredim and m_Columns still reflect the
		// cube given to the constructor.
		acube = (HYAOLAPSQLCube)dataValue;
	}

}
