/*
 * Builds a Swing panel for editing the measures of a relational virtual cube. It fetches the fact
 * table's columns through a pass-through request and lists them in a left table, then lets the
 * user move columns into a dimensions table and a measures table, or add named virtual columns.
 * The constructor must set acube and dataSource before buildUi, and buildUi must create the tables
 * before populateTables fills them from the cube's existing dimensions and measure members.
 * loadColumns caches the column list in columnCacheList, so after the first successful fetch every
 * button handler reuses it. onOK commits any pending cell edit and calls saveMeasures, which
 * rewrites the cube's measures name and members from the table rows; getContent hands back that
 * same cube object.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.FormLayout;
import com.brinera.analyzer.gui.RadioButtonCellEditor;
import com.brinera.analyzer.gui.RadioButtonCellRenderer;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.sql.Column;
import com.brinera.analyzer.olap.sql.MeasureMember;
import com.brinera.analyzer.olap.sql.SqlColumn;
import com.brinera.analyzer.olap.sql.SqlDimension;
import com.brinera.analyzer.olap.sql.SqlMeasures;
import com.brinera.analyzer.olap.sql.VirtualCube;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.WaitCursor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

/*=========================================================
 * MeasuresPropertiesDialog - Dialog used to allow users
 *      to setup properties for sqlMeasureDimensions.
 * How it works: When the dialog is brought up, the database
 *      table columns are displayed on the left side of the
 *      dialog.  The user selects a particular table column
 *      to bring over to the Selected Members table on the
 *      right.
 * ========================================================
 */
public class MeasuresPropertiesDialog extends HYAAbstractDlgPanel
{
    //====================================================== 
    // Declare variables
    //====================================================== 
    private ResourceCatalog res;
    /**
     * Localized title, used for the error dialogs that loadColumns shows when the column fetch
     * fails.
     */
    private String DLGTITLE;

    /**
     * Localized aggregation labels; aggStrings fixes their order and with it the numeric
     * aggregation codes.
     */
    private String AGGREGATION_SUM_STR;
    private String AGGREGATION_COUNT_STR;
    private String AGGREGATION_MAX_STR;
    private String AGGREGATION_MIN_STR;
    private String AGGREGATION_AVG_STR;

    /**
     * Position plus one is the aggregation code: 1 sum, 2 count, 3 min, 4 max, 5 avg.
     * getAggregationName reads this order and saveMeasures writes it back, so the two stay
     * consistent only while this order is shared.
     */
    private String aggStrings[];

    /**
     * Cache filled by loadColumns on its first successful fetch; it stays null until then, so a
     * failed fetch is retried on the next call.
     */
    private List    columnCacheList;
    					 // holds table columns

    private Hashtable dimLookup;     
    					 // keeps track of dimensions
    private Hashtable virtualColumns;
    					 // keeps track of virtual columns

    VirtualCube acube;        
    					 // the virtual cube being edited
    SqlDimension adim;
    /**
     * Set once in the constructor; saveMeasures and populateTables fetch the measures again from
     * acube rather than reading this field.
     */
    SqlMeasures ameasuredim;  // the sqlMeasureDimensions dimension 
    HYACSDataSource dataSource;
    					 // the data source used by this measure

    JTable availableColumnsTable;
    					 // left table that displays
					 //    available columns
					 //    for a user to choose from
    JTable selectedDimensionsTable;
    					 // Middle table that displays
					 //    selected dimensions
    JTable selectedMeasuresTable;
    					 // Right table that displays 
    					 //    only measures 
    JCheckBox aggregateCheckBox;
    /**
     * Holds the measures dimension name; its setText override and input verifier both compare it
     * against the member names in column 2 of the measures table.
     */
    HYATextField measuresNameTextField; 
    					 // for setting measures name
    ButtonGroup radioButtonGroup; 
    					 // for defaultLabel radio buttons
    boolean bNeedsDims;

    /**
     * Holds the column list that populateTables worked from, or an empty list when loading failed.
     */
    List m_Columns;

    //====================================================== 
    // returns aggregation name associated with integer
    //====================================================== 
    private String getAggregationName(int aggregation)
    {
        // Maps a 1-based aggregation code to its label; for example, code 3 returns aggStrings[2],
        // the min label. Zero, negative codes and codes above the array length return null, and
        // the measures table then shows an empty aggregation cell.
        if (aggStrings.length > 0)
	    if (aggregation > 0 && 
	        aggregation <= aggStrings.length)
                    return aggStrings[aggregation - 1];
	    else
	        return null;
	else
	    return null;
    }

    //====================================================== 
    // Creates the Measures properties dialog.
    //====================================================== 
    public MeasuresPropertiesDialog(HYACSDataSource reportDataSource, VirtualCube avc, boolean bCubeHasDims) 
    {
	//====================================================== 
	// Create resource strings 
	//====================================================== 
	res = ResourceBundleLoader.getBundle(ResourceBundleLoader.dialogFactoryBundle);
	// The bundle must be loaded first, because every label below and every table header built in
	// buildUi comes from it.
	DLGTITLE = res.getString("Relational_PropertiesDialog_Title"); 

	AGGREGATION_SUM_STR = res.getString("SumAggString");
	AGGREGATION_COUNT_STR = res.getString("CountAggString");
	AGGREGATION_MAX_STR = res.getString("MaxAggString");
	AGGREGATION_MIN_STR = res.getString("MinAggString");
	AGGREGATION_AVG_STR = res.getString("AvgAggString");

	// MIN comes before MAX here, although the fields are declared the other way round; the codes
	// follow this array, not the field order.
	aggStrings = new String[]{AGGREGATION_SUM_STR, AGGREGATION_COUNT_STR, AGGREGATION_MIN_STR, AGGREGATION_MAX_STR, AGGREGATION_AVG_STR};
	columnCacheList = null;

        // The fields are reset explicitly so that buildUi and loadColumns start from a known
        // state: an empty cache and no tables yet.
        this.dimLookup = new Hashtable();
	this.virtualColumns = new Hashtable();
	this.acube = null;
	this.adim = null;
	this.ameasuredim = null;
	this.dataSource = null;
	this.availableColumnsTable = null;
	this.selectedDimensionsTable = null;
	this.selectedMeasuresTable = null;
	this.aggregateCheckBox = null;
	this.measuresNameTextField = null;
	this.radioButtonGroup = new ButtonGroup();
	this.m_Columns = null;

	// Decides whether buildUi attaches the dimensions table and arrow buttons, and whether
	// saveMeasures demands at least one dimension row.
	this.bNeedsDims = bCubeHasDims;

        acube = avc;

        // The cast assumes the cube's measures dimension is a SqlMeasures.
        ameasuredim = (SqlMeasures)acube.getMeasures();

        dataSource = reportDataSource;

        // Must come after acube and dataSource are set, because buildUi calls loadColumns, which
        // needs both to fetch the columns.
        buildUi();

	// Must come after buildUi, because populateTables writes into the tables and the name field
	// that buildUi creates.
	populateTables();
    }

    //====================================================== 
    // populateTables - iterates through the dimension and 
    //                  measures for the current cube so
    //                  that these can be added to the 
    //                  selected dimensions and 
    //                  measure members tables.
    //====================================================== 
    public void populateTables()
    {
        // The list comes from the cache that buildUi already filled; a failed load is replaced by
        // an empty list so that the loops below simply do nothing.
        List LColumns = loadColumns();
        if (LColumns == null)
            LColumns = new ArrayList();
        m_Columns=LColumns;

        // Each name is resolved with findDimension; only SqlDimension results are matched against
        // columns, so other dimension kinds get no row.
        List l_Dimensions = acube.getMemberNames();

        Column l_Column = null;
        SqlDimension l_SqlDimension = null;

	// for all columns 		
	for (int i=0; i < LColumns.size(); i++)
	{
	    // for all dimensions in our cube
	    for (int j=0; j < l_Dimensions.size(); j++)
	         if (acube.findDimension((String)l_Dimensions.get(j)) instanceof SqlDimension)
		 {
		     // A dimension row is added when the dimension's fact column name equals the column
		     // name, ignoring case. The row shows the column name, the dimension's own name and
		     // the column type.
		     l_SqlDimension = 
		         (SqlDimension)acube.findDimension((String)l_Dimensions.get(j));
		     l_Column = (Column)LColumns.get(i);
		     if (l_Column.getName().equalsIgnoreCase(l_SqlDimension.getFactColumn().getName()))
		     {
			 DefaultTableModel model = 
			     (DefaultTableModel)availableColumnsTable.getModel();

			 DefaultTableModel model2 = 
			     (DefaultTableModel)selectedDimensionsTable.getModel();

			 model2.addRow(new Object[]{l_Column.getName(), 
			     l_SqlDimension.getName(), l_Column.getDataTypeName()});
		     }
		}
	}

        List l_Members = ameasuredim.getMembers();

        MeasureMember	l_MeasureMember;

	// for all measure members in our cube
	for (int k=0; k < l_Members.size(); k++)
	{
	    // The name is inverted: found stays true when no loaded column matches the member's SQL
	    // column, so the member is treated as a virtual column.
	    boolean found = true;

	    // for all columns
	    for (int j=0; j < LColumns.size(); j++)
	    {
	       l_MeasureMember = (MeasureMember)l_Members.get(k);
	       l_Column = (Column)LColumns.get(j);

	       // Names are compared ignoring case, so a member on "amount" matches a loaded column
	       // "AMOUNT".
	       if (l_Column.getName().equalsIgnoreCase(l_MeasureMember.getSqlColumn().getName()))
	       {
	           found = false;

	           DefaultTableModel model = 
	               (DefaultTableModel)availableColumnsTable.getModel();

	           DefaultTableModel model2 = 
	               (DefaultTableModel)selectedMeasuresTable.getModel();

		   // Row layout: default radio button, column name, member name, data type, aggregation
		   // label. The radio button starts selected when the member is the cube's default.
		   model2.addRow(new Object[]{new JRadioButton("", 
		       (l_MeasureMember.isDefault())), l_MeasureMember.getSqlColumn().getName(), 
		        l_MeasureMember.getName(), l_Column.getDataTypeName(), 
			getAggregationName(l_MeasureMember.getAggregation())});
	    
		    // Each row's radio button joins one group, so selecting one as default clears the
		    // others.
		    radioButtonGroup.add((JRadioButton)model2.getValueAt(model2.getRowCount()-1, 0));

	           // stop processing rows for this measure member
		   break;
	       }
	    }

	    // No loaded column matched, so the member is shown with the marker type "VirtCol", the
	    // same marker that the Add button gives virtual columns.
	    if (found)
	    {
		l_MeasureMember = (MeasureMember)l_Members.get(k);

	        DefaultTableModel model = 
	            (DefaultTableModel)availableColumnsTable.getModel();

		// Removes at most one available-column row with the member's column name, then stops.
		for (int l=0; l < model.getRowCount(); l++)
		     if (((String)model.getValueAt(l, 0)).equalsIgnoreCase(
		         l_MeasureMember.getSqlColumn().getName()))
		     {
			 model.removeRow(l);
			 break;
		     }

	        DefaultTableModel model2 = 
	            (DefaultTableModel)selectedMeasuresTable.getModel();

		model2.addRow(new Object[]{new JRadioButton("", 
		       (l_MeasureMember.isDefault())), l_MeasureMember.getSqlColumn().getName(), 
		        l_MeasureMember.getName(), "VirtCol", 
			getAggregationName(l_MeasureMember.getAggregation())});
	    
		radioButtonGroup.add((JRadioButton)model2.getValueAt(model2.getRowCount()-1, 0));
	    }
	}	

        // now set the measures name
	SqlMeasures l_ameasuredim = (SqlMeasures)acube.getMeasures();

        // Skipped for a null or empty name. A non-empty name that equals a member name is also
        // ignored by the field's setText override, so the default label from buildUi stays.
        if (l_ameasuredim.getName() != null && 
	    !l_ameasuredim.getName().equalsIgnoreCase(""))
	    measuresNameTextField.setText(l_ameasuredim.getName());
    }


    //====================================================== 
    // buildUi - displays the contents of the Measures 
    //           Properties Dialog.
    //====================================================== 
    public void buildUi()
    {
        // The panel uses BorderLayout: name field at the top (NORTH), available columns on the
        // left (WEST), measures in the middle (CENTER).
        setLayout(new BorderLayout());


        //====================================================== 
        // First create the table to the left with a list of 
        // data columns that the user can choose from
        //====================================================== 
        List LColumns = loadColumns();
        if (LColumns == null)
            LColumns = new ArrayList();

        // The model is created with one row per column and filled by index; overriding
        // isCellEditable makes the whole table read-only.
        DefaultTableModel columnsModel = new DefaultTableModel(LColumns.size(), 2) 
        { 
            public boolean isCellEditable(int rowIndex, int colIndex) 
	    { 
                return false; 
            } 
        }; 

        Column anItem; 
        columnsModel.setColumnIdentifiers(new Object[] {res.getString("ColNameString"), 
	    res.getString("Data_TypeLabel")}); 

        for (int i=0; i < LColumns.size(); i++) 
        { 
            anItem = (Column)LColumns.get(i); 

            columnsModel.setValueAt(anItem.getName(), i, 0); 
            columnsModel.setValueAt(anItem.getDataTypeName(), i, 1); 
        } 
        availableColumnsTable = new JTable(columnsModel);
        JScrollPane availableColumnsScrollPane = new JScrollPane(availableColumnsTable); 
        availableColumnsScrollPane.setName("name_availableColumnsScroller");
	availableColumnsTable.setName("name_availableColumnsTable");

        // A width of 260 with height 0 fixes the width, and the BorderLayout WEST slot stretches
        // the height.
        availableColumnsScrollPane.setPreferredSize(new Dimension(260,0));

        availableColumnsScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("ColumnString")));

        //====================================================== 
        // Next create the dimensions and measures table
        //====================================================== 
        JPanel dataMembersPanel = new JPanel(new BorderLayout());
	dataMembersPanel.setName("name_selectedColumnsPanel");

	//====================================================== 
	// Now create a panel for allowing users to create
	//    dimension members 
	//====================================================== 
        JPanel selectedDimensionsPanel = new JPanel(new BorderLayout());
	selectedDimensionsPanel.setName("name_selectedColumnDimensionsAndControlPanel");

	selectedDimensionsPanel.setPreferredSize(new Dimension(0,200));
	JPanel dimensionsPanel = new JPanel(new BorderLayout());
	dimensionsPanel.setName("name_selectedColumnDimensionsPanel");
	dimensionsPanel.setBorder(BorderFactory.createTitledBorder(res.getString("DimensionString")));

        // Dimension rows hold column name, dimension name and data type; only the dimension name
        // in column 1 can be edited.
        DefaultTableModel dimensionsModel =  new DefaultTableModel(0, 0) { 
	        public boolean isCellEditable(int rowIndex, int colIndex) 
		{ 
		    if (colIndex == 1)
                        return true;
		    else
                        return false; 
		} 
            };

            dimensionsModel.setColumnIdentifiers(new Object[] {res.getString("ColNameString"), 
	        res.getString("DimensionNameString"), 
		res.getString("Data_TypeLabel")}); 

        selectedDimensionsTable = new JTable(dimensionsModel);
        // Makes the dimension name cell open for editing only on a double click.
        selectedDimensionsTable.addMouseListener(new SelectedDimensionsMouseListener(this));

	JScrollPane selectedDimensionsScrollPane = new JScrollPane(selectedDimensionsTable);

	//====================================================== 
	// Add arrow buttons to select a given dimension 
        // this panel contains the buttons needed for selecting
	//     the dimensions.
	//====================================================== 
        JPanel dimensionsButtonPanel = new JPanel(new FormLayout(1));
	JButton toDimensionsArrowButton = new JButton();

	selectedDimensionsScrollPane.setName("name_selectedDimensionsScroller");
	dimensionsButtonPanel.setName("name_selectedColumnDimensionsButtonControlPanel");
	toDimensionsArrowButton.setName("name_toDimButton");

        // Each pass moves the first selected row, which shifts the selection, until no row is
        // selected. The new dimension is first named after its column.
        toDimensionsArrowButton.setAction(new AbstractAction() 
        { 
            public void actionPerformed(ActionEvent ae) 
            { 
		//====================================================== 
		// Move every selected column over to the
		//   dimensions table
		//====================================================== 
		while (availableColumnsTable.getSelectedRow() != -1)
		{ 
		    // get current row
		    String ColName = (String)availableColumnsTable.getValueAt(availableColumnsTable.getSelectedRow(),0); 
		    Column col = null;
		    // The column is looked up again by name, ignoring case, to get its type for the new
		    // row.
		    List columns = loadColumns();

		    for (int i=0; i < columns.size(); i++)
			 if (((Column)columns.get(i)).getName().equalsIgnoreCase(ColName))
		         { 
			     col = (Column)columns.get(i);
			     break;
			 }

		    if (col != null) 
		    { 
			DefaultTableModel model = (DefaultTableModel)availableColumnsTable.getModel(); 

			DefaultTableModel model2 = (DefaultTableModel)selectedDimensionsTable.getModel(); 

			// Rows are removed by their current selected index, so the value read above and the
			// row removed are the same.
			model.removeRow(availableColumnsTable.getSelectedRow()); 
			model2.addRow(new Object[]{col.getName(), col.getName(), col.getDataTypeName()}); 
		    } 
		} //while 
            } 
        }); 

        toDimensionsArrowButton.setIcon(LocalizedResources.instance.getIcon("RIGHTARROW"));

        JButton fromDimensionsArrowButton = new JButton();

        fromDimensionsArrowButton.setName("name_fromDimButton");
        fromDimensionsArrowButton.setAction(new AbstractAction() { 
                public void actionPerformed(ActionEvent ae) 
		{ 
		    //====================================================== 
		    // Move every selected dimension back to the
		    //   available columns table
		    //====================================================== 
		    while (selectedDimensionsTable.getSelectedRow() != -1)
		    { 
			// Column 0 holds the source column name, not the possibly renamed dimension name, so
			// the lookup still finds the column.
			String ColName = (String)selectedDimensionsTable.getValueAt(selectedDimensionsTable.getSelectedRow(), 0);
    			Column col = null;
			List columns = loadColumns();

			for (int i=0; i < columns.size(); i++)
			     if (((Column)columns.get(i)).getName().equalsIgnoreCase(ColName))
			     { 
				 col = (Column)columns.get(i);
				 break;
			     }

			if (col != null)
			{ 
			    DefaultTableModel model = (DefaultTableModel)selectedDimensionsTable.getModel(); 

			    DefaultTableModel model2 = (DefaultTableModel)availableColumnsTable.getModel(); 

			    model.removeRow(selectedDimensionsTable.getSelectedRow());
			    // The column goes back to the end of the available table, not to its first
			    // position.
			    model2.addRow(new Object[]{col.getName(), col.getDataTypeName()}); 
			} 
		    } 
		} 
	}); 

	fromDimensionsArrowButton.setIcon(LocalizedResources.instance.getIcon("LEFTARROW"));

	//====================================================== 
	// Add all panels and buttons to the window
	//====================================================== 
	if (bNeedsDims)
	{
	    dimensionsPanel.add(selectedDimensionsScrollPane, BorderLayout.CENTER);

	    dimensionsButtonPanel.add(toDimensionsArrowButton);
	    dimensionsButtonPanel.add(fromDimensionsArrowButton);

	    selectedDimensionsPanel.add(dimensionsButtonPanel, BorderLayout.WEST);
	    selectedDimensionsPanel.add(dimensionsPanel, BorderLayout.CENTER);
	}


	JPanel physicalMeasuresPanel = new JPanel(new BorderLayout());

	JPanel measuresPanel = new JPanel(new BorderLayout());

	//====================================================== 
	// Name the measures panels
	//====================================================== 
	physicalMeasuresPanel.setName("name_selectedColumnMeasuresAndControlPanel");
	measuresPanel.setName("name_selectedColumnMeasuresPanel");
	measuresPanel.setBorder(BorderFactory.createTitledBorder(res.getString("MeasureMembers")));

	//====================================================== 
	// Create a sub-panel to allow users to create measure
	//    members
	//====================================================== 
        DefaultTableModel measuresModel =  new DefaultTableModel(0, 0) { 
	        public boolean isCellEditable(int rowIndex, int colIndex) 
		{ 
		    if (colIndex == 0 || colIndex == 2 || colIndex == 4)
                        return true;
		    else
                        return false; 
		} 
		// Every write to the model, including a pending edit committed through onOK, passes
		// through this check.
		public void setValueAt(Object value, int row, int col) {
		    String otherDim = measuresNameTextField.getText();

		    // A member name equal to the measures name, ignoring case, is rejected with an error
		    // and the cell keeps its old value; for example, "Sales" is refused when the field
		    // reads "sales". The cast assumes member names arrive as strings.
		    if (col == 2 && ((String)value).equalsIgnoreCase(
		        otherDim))
		    {
		        JOptionPane.showMessageDialog(MeasuresPropertiesDialog.this,
			    res.getString("InvalidColumnName"),
			    res.getString("ErrorString"), JOptionPane.ERROR_MESSAGE);
		    }
		    else
			super.setValueAt(value, row, col);
		}
            };

        measuresModel.setColumnIdentifiers(new Object[] {res.getString("DefaultLabel"), res.getString("ColNameString"), 
	    res.getString("MemberNameString"), res.getString("Data_TypeLabel"), res.getString("AggregationTypeString")}); 

        selectedMeasuresTable = new JTable(measuresModel);
        selectedMeasuresTable.setName("name_selectedMeasuresTable");

        // Columns are looked up by their header string, so these keys must match the identifiers
        // given to the model just above.
        selectedMeasuresTable.getColumn(res.getString("DefaultLabel"))
	    .setCellRenderer(new RadioButtonCellRenderer());
        selectedMeasuresTable.getColumn(res.getString("DefaultLabel"))
	    .setCellEditor(new RadioButtonCellEditor(new JCheckBox()));

	// The combo box offers exactly the aggStrings labels, so saveMeasures can always match a
	// picked value back to a code.
	JComboBox aggComboBox = new JComboBox(aggStrings);
	aggComboBox.setName("name_comboBox");
        selectedMeasuresTable.getColumn(res.getString("AggregationTypeString"))
	    .setCellEditor(new DefaultCellEditor(aggComboBox));

        JScrollPane selectedMeasuresScrollPane = new JScrollPane(selectedMeasuresTable);

	//====================================================== 
	// Add arrow buttons to allow users to place
        // a column in the measures panel; this panel 
	// contains the buttons needed for selecting
	//     the measures.
	//====================================================== 
        JPanel measuresButtonPanel = new JPanel(new FormLayout(1));
	JButton toMeasuresArrowButton = new JButton();

	selectedMeasuresScrollPane.setName("name_selectedMeasuresScroller");
	measuresButtonPanel.setName("name_selectedColumnMeasuresButtonControlPanel");
	toMeasuresArrowButton.setName("name_toMeasuresButton");
        toMeasuresArrowButton.addActionListener(new ActionListener() { 
	public void actionPerformed(ActionEvent ae) { 

        // Selected rows are copied, not moved: the available table keeps them, so the same column
        // can be added more than once.
        for (int i=0; i < availableColumnsTable.getSelectedRowCount(); i++)
        {
		// get current row
	        String ColName = 
		    (String)availableColumnsTable.getValueAt(availableColumnsTable.getSelectedRows()[i], 0); 
			
    		Column col = null;
		List columns = loadColumns();
			
		for (int k=0; k < columns.size(); k++)
		     if (((Column)columns.get(k)).getName().equalsIgnoreCase(ColName))
		     { 
			 col = (Column)columns.get(k);
			 break;
		     }
			
		if (col != null) 
		{ 
			//====================================================== 
			// Make sure the user is selecting a numeric column 
			// that we can actually use for measures!
			//====================================================== 
			if (!SqlMeasures.isAggregateType(col.getDataType()))
			{
				JOptionPane.showMessageDialog(MeasuresPropertiesDialog.this,
					res.getString("NonNumericColumnErrorMsg"),
					res.getString("ErrorString"), JOptionPane.ERROR_MESSAGE);
				return;
			}

			DefaultTableModel model = (DefaultTableModel)selectedMeasuresTable.getModel(); 

			// The first measure in an empty table becomes the default, so a new table always
			// starts with a selected default; later rows start unselected.
			if (model.getRowCount() == 0)
			{
				model.addRow(new Object[]{
					new JRadioButton("", true), col.getName(), col.getName(), col.getDataTypeName(),
					aggStrings[0]}); 
			}
			else
			{
				// New measures take their member name from the column and start with aggregation
				// aggStrings[0], the sum label.
				model.addRow(new Object[]{
					new JRadioButton("", false), col.getName(), col.getName(), col.getDataTypeName(),
					aggStrings[0]}); 
			}

			// The new row's radio button joins the shared group, so only one row can be the
			// default.
			radioButtonGroup.add((JRadioButton)model.getValueAt(model.getRowCount()-1, 0));
		} 
        } 
	    } 
	}); 

	toMeasuresArrowButton.setIcon(LocalizedResources.instance.getIcon("RIGHTARROW"));

        JButton fromMeasuresArrowButton = new JButton();

        fromMeasuresArrowButton.setName("name_fromMeasuresButton");
        fromMeasuresArrowButton.setAction(new AbstractAction() { 
                public void actionPerformed(ActionEvent ae) 
		{ 
		    //====================================================== 
		    // Remove every selected measure that belongs to a
		    //   table column
		    //====================================================== 
		    while (selectedMeasuresTable.getSelectedRow() != -1)
		    { 
			String ColName = selectedMeasuresTable.getValueAt(selectedMeasuresTable.getSelectedRow(), 1).toString();
    			Column col = null;
			List columns = loadColumns();

			for (int i=0; i < columns.size(); i++)
			     if (((Column)columns.get(i)).getName().equalsIgnoreCase(ColName))
			     { 
				 col = (Column)columns.get(i);
				 break;
			     }

			if (col != null)
			{ 
			    DefaultTableModel model = (DefaultTableModel)selectedMeasuresTable.getModel(); 
			    // The button leaves the group before its row is removed, so the group does not
			    // keep a button that is no longer in the table.
			    radioButtonGroup.remove((JRadioButton)model.getValueAt(selectedMeasuresTable.getSelectedRow(), 0));
			    model.removeRow(selectedMeasuresTable.getSelectedRow());
			} 
			else
			    // the selected row is not a table column, so it stays selected
			    break;
		    } 
		} 
	}); 

	fromMeasuresArrowButton.setIcon(LocalizedResources.instance.getIcon("LEFTARROW"));

	//====================================================== 
	// Add all panels and buttons to the window
	//====================================================== 
	measuresPanel.add(selectedMeasuresScrollPane, BorderLayout.CENTER);

	measuresButtonPanel.add(toMeasuresArrowButton);
	measuresButtonPanel.add(fromMeasuresArrowButton);

	JPanel virtualAddRemoveColumnsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

	JButton addVirtualColumnButton = new JButton();

	virtualAddRemoveColumnsPanel.setName("name_selectedColumnMeasuresAddRemoveButtonControlPanel");
	addVirtualColumnButton.setName("name_addVirtualColumnButton");

        addVirtualColumnButton.setAction(new AbstractAction(res.getString("AddLabel")) { 
                public void actionPerformed(ActionEvent ae) 
		{ 
			DefaultTableModel measuremodel = (DefaultTableModel)selectedMeasuresTable.getModel();

			// A virtual column has no table column behind it; it exists only as a row here and an
			// entry in virtualColumns.
			Column virtCol = new Column();


			String inputStr = null;

			inputStr = JOptionPane.showInputDialog(
			    MeasuresPropertiesDialog.this,
			    "Enter Virtual Column Name", "New Virtual Column",
			    JOptionPane.QUESTION_MESSAGE);

			//============================================ 
			// User clicked on the cancel button
			//============================================ 
			if (inputStr == null)
			    return;

			// The name is used exactly as typed for both the column name and the member name.
			virtCol.setName(inputStr);
			virtCol.setDataTypeName("VirtCol");

			// Virtual rows are never made the default automatically, not even in an empty table.
			measuremodel.addRow(new Object[]{
			    new JRadioButton("", false), virtCol.getName(),
			    virtCol.getName(), virtCol.getDataTypeName(), aggStrings[0]});

			// Keyed by the typed name, so adding the same name twice replaces the earlier map
			// entry while both rows stay in the table.
			virtualColumns.put(
			    virtCol.getName(), virtCol);

			// The new radio button joins the shared default group, the same as rows added from
			// table columns.
			radioButtonGroup.add((JRadioButton)measuremodel.getValueAt(
			    measuremodel.getRowCount()-1,0));
		} 
	}); 

	JButton removeVirtualColumnButton = new JButton();
	removeVirtualColumnButton.setName("name_removeVirtualColumnButton");

        removeVirtualColumnButton.setAction(new AbstractAction(res.getString("RemoveLabel")) { 
                public void actionPerformed(ActionEvent ae) 
		{ 
			// Acts on the first selected row only, unlike the arrow buttons, which loop over the
			// whole selection.
			if (selectedMeasuresTable.getSelectedRow() == -1)
			    return;

			String ColName = (String)selectedMeasuresTable.getValueAt(
			    selectedMeasuresTable.getSelectedRow(),1);

    			Column col = null;
			List columns = loadColumns();

			for (int i = 0; i < columns.size(); i++)
				 if (((Column)columns.get(i)).getName().equalsIgnoreCase(ColName))
				 { 
				     col = (Column)columns.get(i);
				     break;
				 }

			// remove a column from the measures table and put it
			// back in the available columns table
			if (col != null)
			{
	                    // A row backed by a real column is removed, and the column is listed again
	                    // on the left unless a row with that name is already there.
	                    DefaultTableModel measuremodel = (DefaultTableModel)selectedMeasuresTable.getModel();
			    radioButtonGroup.remove((JRadioButton)measuremodel.getValueAt(selectedMeasuresTable.getSelectedRow(), 0));
			    measuremodel.removeRow(selectedMeasuresTable.getSelectedRow());

	                    DefaultTableModel dimensionModel = (DefaultTableModel)availableColumnsTable.getModel();

			    // The check keeps the available table free of duplicate names, because adding a
			    // measure from the left table copies the column without removing it.
			    boolean listed = false;
			    for (int i = 0; i < dimensionModel.getRowCount(); i++)
				 if (((String)dimensionModel.getValueAt(i, 0)).equalsIgnoreCase(col.getName()))
				     listed = true;

			    if (!listed)
			    dimensionModel.addRow(
				new Object []{
				    col.getName(), col.getDataTypeName()});
			}
			else
			{
	                    // A row with no matching loaded column is treated as virtual: its row is
	                    // removed and its name is dropped from virtualColumns.
	                    DefaultTableModel measuremodel = (DefaultTableModel)selectedMeasuresTable.getModel();
			    radioButtonGroup.remove((JRadioButton)measuremodel.getValueAt(selectedMeasuresTable.getSelectedRow(), 0));
			    measuremodel.removeRow(selectedMeasuresTable.getSelectedRow());

			    // remove from virtual columns list
			    if (virtualColumns.containsKey(ColName))
				virtualColumns.remove(ColName);
			}
		} 
	}); 

	virtualAddRemoveColumnsPanel.add(addVirtualColumnButton);
	virtualAddRemoveColumnsPanel.add(removeVirtualColumnButton);

	physicalMeasuresPanel.add(measuresButtonPanel, BorderLayout.WEST);

	physicalMeasuresPanel.add(measuresPanel, BorderLayout.CENTER);

	dataMembersPanel.add(physicalMeasuresPanel, BorderLayout.CENTER);

	JPanel measuresPropsPanel = new JPanel(new BorderLayout());
	JLabel measuresNameLabel = new JLabel(res.getString("MeasuresNameString"));
	measuresPropsPanel.setName("name_measuresPropsPanel");
	measuresNameLabel.setName("name_measuresNameLabel");

	// A 40-wide field whose setText override guards the measures name against clashing with member
	// names.
	measuresNameTextField = new HYATextField(40,40)
	{
		// ignore a new name that clashes with a member name
		public void setText(String newText)
		{

			String OldText = getText();

			// The check only runs when the field already has text. The first call, from buildUi,
			// always goes through; later calls with a name equal to any member name, ignoring
			// case, are silently dropped.
			if (OldText != null && !OldText.equalsIgnoreCase(""))
			    for (int i = 0; i < measuresModel.getRowCount(); i++)
				 if (((String)measuresModel.getValueAt(
				     i, 2)).equalsIgnoreCase(newText))
				     return;
					 
			super.setText(newText);
		}
	};

	
        // Swing calls the verifier when focus tries to leave the field. Returning false keeps
        // focus in the field until the name no longer equals a member name in column 2.
        measuresNameTextField.setInputVerifier(new InputVerifier() { 
            public boolean verify(JComponent comp) 
            { 
		HYATextField field = ((HYATextField)comp);

		for (int i=0; i < measuresModel.getRowCount(); i++)
		    if (field.getText().equalsIgnoreCase((String)measuresModel.getValueAt(i, 2)))
		         {
			     JOptionPane.showMessageDialog(
			         MeasuresPropertiesDialog.this, 
				 res.getString("InvalidDimensionName"),
				 res.getString("ErrorString"), 
				 JOptionPane.ERROR_MESSAGE);
			     return false;
		         }

                return true; 
            } 
        }); 

	// The localized label doubles as the initial measures name; populateTables replaces it with
	// the cube's own name when it can.
	measuresNameTextField.setText(res.getString("MeasuresNameString"));

	JPanel filledRightSideMeasuresPropsPanel = new JPanel();

	// A 1-by-2 grid with an empty right cell keeps the text field to half the panel width.
	JPanel measuresNameLabelContainer = new JPanel(new GridLayout(1,2,10,5));

	measuresNameLabelContainer.setBorder(BorderFactory.createTitledBorder(res.getString("MeasuresNameString")));
	measuresNameLabelContainer.setName("name_measuresLabelPanel");

        measuresNameLabelContainer.add(measuresNameTextField);
        measuresNameLabelContainer.add(filledRightSideMeasuresPropsPanel);

	add(measuresNameLabelContainer, BorderLayout.NORTH);

	add(availableColumnsScrollPane, BorderLayout.WEST);
	add(dataMembersPanel, BorderLayout.CENTER);
	// Preferred size of the whole panel: 840 by 400 pixels.
	setPreferredSize(new Dimension(840, 400));
    }

    //====================================================== 
    // Load the table columns through the data source and
    // cache them
    //====================================================== 
    private List loadColumns()
    {
        // After one successful fetch, every caller shares this same list; it is never refreshed
        // while the dialog lives.
        if (columnCacheList != null) {
            return columnCacheList;
        }

	// Returns null without a wait cursor or error dialog when no cube is set.
	if (acube == null)
	    return null;

        // The wait cursor must be restored on every exit path below; each early return restores it
        // first.
        WaitCursor cw = new WaitCursor(MeasuresPropertiesDialog.this);

        String colSpec = null;

        try {
	    // Without a report data source the request goes straight through the cube (flag false);
	    // otherwise it goes through the data source with this dialog as the owner (flag true).
	    if (dataSource == null)
                colSpec = acube.passThrough(
		    acube.buildGetColumnsRequest(false,
		    acube.getSqlTable().getTableName()));
	    else
                colSpec = dataSource.callPassThrough(
		    MeasuresPropertiesDialog.this,
		    acube.buildGetColumnsRequest(true,
		        acube.getSqlTable().getTableName()));
        } catch (Exception e) {
            // Any exception is turned into a null reply, so it is handled by the same error path
            // as an empty reply.
            colSpec = null;
        }

        // A failed fetch is not cached, so the next call tries again and may show the error dialog
        // again.
        if (colSpec == null) {
            cw.restoreCursor();
            DialogFactory.showQuestionDialog(null,
	        MeasuresPropertiesDialog.this,
		res.getString("ColumnsErrorMsg"), DLGTITLE);
            return null;
        }

        // The reply is parsed from XML; a parse failure and a non-zero status both show the
        // columns error, and the status case appends the server message.
        HYAOLAPPassThru columnResp = new HYAOLAPPassThru();
        if(!columnResp.objectFromXML(colSpec))
        {
            cw.restoreCursor();
            DialogFactory.showQuestionDialog(null, MeasuresPropertiesDialog.this,
	        res.getString("ColumnsErrorMsg"), DLGTITLE);
            return null;
        }

        if (columnResp.getStatus() != 0) {
            cw.restoreCursor();
            DialogFactory.showQuestionDialog(null,
	        MeasuresPropertiesDialog.this,
		res.getString("ColumnsErrorMsg") +
                columnResp.getMessage(), DLGTITLE);
            return null;
        }

        // Each result string is parsed as one column; entries that fail to parse are skipped
        // without any message.
        ArrayList cols = new ArrayList();

        cw.restoreCursor();

        Iterator ite = columnResp.getResults().iterator();

        String colString = null;

        while(ite.hasNext()) {

            Column aCol = new Column();
            colString = (String)ite.next();

            // When the cube's driver type is 1, each name is wrapped in square brackets, so ORDERS
            // becomes [ORDERS]. All the later name matching then compares the bracketed form.
            if(aCol.objectFromXML(colString))
		if (acube.getDriverType() == 1)
			{
                            aCol.setName("[" + aCol.getName() + "]");
                            cols.add(aCol);
			}
		else
                    cols.add(aCol);
        }

        // Only a fully parsed reply is cached; an empty result is cached too, as an empty list.
        columnCacheList = cols;

        return cols;
    }

    /**
     * Mouse listener on the dimensions table that sets the click count the table's editor needs
     * before a dimension name cell starts editing.
     */
    class SelectedDimensionsMouseListener extends MouseAdapter
    {
        /**
         * Kept so the listener can reach the dialog's dimensions table.
         */
        private final MeasuresPropertiesDialog dialog;

        public SelectedDimensionsMouseListener(MeasuresPropertiesDialog dial)
        {
            dialog = dial;
        }

        public void mousePressed(MouseEvent e) 
	{ 
	    // Presses outside any row give -1 and are ignored.
	    int row = dialog.selectedDimensionsTable.rowAtPoint(e.getPoint()); 

	    // dimension names are edited one at a time with a double click
	    if (row != -1 && !dialog.selectedDimensionsTable.isEditing()) 
	    { 
		// The editor is the one the table returns for String.class; the cast assumes it is a
		// DefaultCellEditor.
		DefaultCellEditor editor =
		    (DefaultCellEditor)dialog.selectedDimensionsTable.getDefaultEditor(String.class);

		// Set again on every press that is not already editing, so a double click is needed to
		// start editing.
		editor.setClickCountToStart(2);	
	    } 
        } 
    } 

    // puts back the measures name and members held before a save attempt
    private void restoreMeasures(SqlMeasures dim, String name, List members)
    {
        // Used by saveMeasures to undo a partial rewrite after the members list has already been
        // cleared.
        dim.setName(name);
        // Entries are removed one at a time from the list that getMembers returns; the code relies
        // on that list being the dimension's own, so clearing and refilling it changes the cube.
        while (dim.getMembers().size() > 0)
            dim.getMembers().remove(0);
        dim.getMembers().addAll(members);
    }

    /**
     * Writes the measures table into the cube's measures dimension; returns true only when the
     * required rows exist, member names are unique and one row is the default.
     */
    public boolean saveMeasures()
    {
	//======================================================
	// Check dimension and measures members.
	//======================================================
	if (bNeedsDims && selectedDimensionsTable.getRowCount() < 1)
	{
	    DialogFactory.showQuestionDialog(null, this,
		res.getString("Error_Dimension_Required"),"");

	    return false;
	}

	if (selectedMeasuresTable.getRowCount() < 1)
	{
	    DialogFactory.showQuestionDialog(null, this,
		res.getString("Error_Measures_Required"),"");

	    return false;
	}

	boolean hasDefaultMember = false;

	SqlMeasures ameasureDim = (SqlMeasures)acube.getMeasures();

        DefaultTableModel model = (DefaultTableModel)selectedMeasuresTable.getModel(); 

	// The name and a copy of the member list are taken before the rewrite, so restoreMeasures can
	// put them back when a later check fails.
	String oldName = ameasureDim.getName();
	List oldMembers = new ArrayList(ameasureDim.getMembers());

	ameasureDim.setName(measuresNameTextField.getText());

	// remove all old members
	while (ameasureDim.getMembers().size() > 0)
	       ameasureDim.getMembers().remove(0);

	// For all the measures tables rows
        for (int i=0; i < selectedMeasuresTable.getRowCount(); i++) 
	{
           // Each row becomes a new member whose SQL column is built on the cube's table, named
           // after the row's column-name cell.
           MeasureMember amem =
	       new MeasureMember(ameasureDim);

	   String measureColString = model.getValueAt(i, 1).toString();
           SqlColumn atab = acube.getSqlTable();
	   SqlColumn acol = new SqlColumn(atab);

	   acol.setName(measureColString);

	   amem.setSqlColumn(acol);

	   amem.setName(
	       (String)model.getValueAt(i, 2));

	   amem.setDisplayName(amem.getName());
	   // The default flag is read from the row's radio button, which is still selected in the
	   // shared group.
	   amem.setDefault(
	       (((JRadioButton)model.getValueAt(i,0)).isSelected()));

	   if (!hasDefaultMember)
	       hasDefaultMember = amem.isDefault();

	//============================================================
	// Set aggregation based on the string in the measures table
	//============================================================
	String temp = 
	    (String)model.getValueAt(i,4);

	    // The label is matched back to its code by position plus one; for example, the count label
	    // at index 1 gives 2. An unmatched label leaves the member's aggregation at its
	    // constructor value.
	    for (int j=0; j < aggStrings.length; j++)
		if (aggStrings[j].equalsIgnoreCase(temp))
		{ 
		    amem.setAggregation(j + 1);
			break;
		}

	// Every rebuilt member gets default aggregation 1, whatever aggregation the row chose.
	amem.setDefaultAggregation(new Integer(1));

        // Members are added one by one, so finding the name already present means an earlier row
        // used the same member name; the whole save is then undone.
        if (ameasureDim.findMember(amem.getName()) != null)
        {
            DialogFactory.showQuestionDialog(null, this,
	        res.getString("Duplicate_Measure_Name")+amem.getName(),
		res.getString("ErrorString"));
	    restoreMeasures(ameasureDim, oldName, oldMembers);
	    return false;
        }
	//============================================================
	// Add this member to the measures dimension members.
	//============================================================
	ameasureDim.addMember(amem);
    }

        // Checked only after all rows are added; the rewritten members are then replaced by the
        // snapshot.
        if (!hasDefaultMember)
        {
            DialogFactory.showQuestionDialog(null, this,
	        res.getString("Set_Default_Measure"),"");

            restoreMeasures(ameasureDim, oldName, oldMembers);
            return false;
        }

	return true;
    }

    //====================================================== 
    // isValid2 - commits a pending measures table edit and
    //              saves the measures
    //====================================================== 
    public boolean onOK()
    {
        // A pending edit is written through the table so the model's setValueAt name check still
        // applies. The edit is then cancelled so the editor does not write the value a second
        // time. Other editors, such as the aggregation combo box, are stopped so they commit
        // their own value.
        if (selectedMeasuresTable.isEditing()
            && !(selectedMeasuresTable.getEditorComponent() instanceof JTextComponent))
            selectedMeasuresTable.getCellEditor().stopCellEditing();

        // Only a text editor can still be active here, because other editors were stopped just
        // above.
        if (selectedMeasuresTable.isEditing()
            && selectedMeasuresTable.getEditorComponent() instanceof JTextComponent)
        {
                String dimTextFieldName = 
		    ((JTextComponent)selectedMeasuresTable.getEditorComponent()).getText();

                // The row and column are read before cancelling, because cancelling ends the edit
                // and they would no longer be available.
                int row = selectedMeasuresTable.getEditingRow();
                int col = selectedMeasuresTable.getEditingColumn();

                selectedMeasuresTable.setValueAt(dimTextFieldName, row, col);
                selectedMeasuresTable.getCellEditor().cancelCellEditing();
        }


	// The outcome is decided by saveMeasures alone; a rejected cell value does not block saving.
	if (!saveMeasures())
	    return false;

	return true;
    }

    //====================================================== 
    // getResult() returns the virtual cube
    //====================================================== 
    public Object getContent()
    {
        // Returns the same cube passed to the constructor; any successful save has already changed
        // its measures in place.
        return acube;
    }
}
