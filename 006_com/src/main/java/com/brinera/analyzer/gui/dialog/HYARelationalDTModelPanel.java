/*
 * Edits a relational data-table model: the SELECT, FROM, WHERE and ORDER BY parts of an SQL query,
 * a maximum row count, two pass-through flags, and a two-column table that maps each query column
 * to a dimension name. The constructor snapshots the model as XML, builds the widgets in jbInit,
 * copies the model's values into them, and then fills the dimension combo box by connecting
 * through the given connection. The reconcile button first writes the widgets back into the model.
 * It then asks the user session for the query's columns and rebuilds the table from them, keeping
 * existing dimension mappings by name. OK writes the widgets into the model, and Cancel restores
 * the model from the snapshot.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.spinner.HYAIntSpinListener;
import com.brinera.analyzer.gui.util.spinner.HYASpinEvent;
import com.brinera.analyzer.gui.util.spinner.HYASpinner;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTColumn;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/** Relational Data Table Model Panel
 * This dialog allows the user to modify the information
 * required to extract data from a JDBC source
 *
 */

// Note that a Reconcile operation will wholesale replace the columns!
public class HYARelationalDTModelPanel extends HYAAbstractDlgPanel{
	/**
	 * All label, button and tooltip texts in the panel are looked up in this bundle by key.
	 */
	private ResourceBundle res=HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResRelationalDTModelPanel");
	JPanel mainPanel = new JPanel();
	JTextField selectTF = new JTextField();
	JLabel selectLbl = new JLabel();
	JLabel fromLbl = new JLabel();
	JLabel whereLbl = new JLabel();
	JLabel orderByLbl = new JLabel();
	JTextField fromTF = new JTextField();
	JTextField whereTF = new JTextField();
	JTextField orderByTF = new JTextField();
	JPanel buttonPanel = new JPanel();
	JButton jdbcParamsBtn = new JButton();
	JButton reconcileColumnsBtn = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * The table is created in the constructor, with an overridden cell editor, before jbInit runs,
	 * because jbInit names the table and places it in the scroll pane.
	 */
	JTable columnTable = null;
	/**
	 * A single combo box is shared by every cell of the dimension column; its entries are a blank
	 * string followed by the dimension names loaded by initComboBox.
	 */
	JComboBox cellEditComboBox = new JComboBox(new DefaultComboBoxModel());

	JLabel maxRowLbl=new JLabel();

	/**
	 * The model is edited in place: reconcile and onOK write straight into it, so onCancel has to
	 * restore it from strOldState.
	 */
	protected HYARelationalDTModel mDTModel = null;
	protected HYACSUserSession mUserSession = null;
	/**
	 * XML form of the model taken at construction; it stays null when no model was given, and then
	 * onCancel does nothing.
	 */
	protected String strOldState = null;

	GridBagLayout gridBagLayout3 = new GridBagLayout();
	JCheckBox passPagesCb = new JCheckBox();
	JCheckBox passFiltersCb = new JCheckBox();
	/**
	 * Text field inside the max-rows spinner; updateModel parses this text rather than reading a
	 * spinner value.
	 */
	HYATextField spinnerTxtFixed = new HYATextField(10);
	HYASpinner maxRowsSpinner = new HYASpinner(spinnerTxtFixed);
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

		// The connection is passed in so we can extract dim lists
		public HYARelationalDTModelPanel(HYARelationalDTModel p_DTModel,HYACSUserSession p_UserSession, HYAOLAPDBConnection connection) {
			mDTModel = p_DTModel;
			if (mDTModel != null) strOldState = (( HYAXMLBase) mDTModel).objectToXMLString();
			mUserSession = p_UserSession;
			DefaultTableModel tModel =
				new DefaultTableModel(0, 2) {

				// Only the dimension column can be edited; column names come from the model or
				// from the query and stay read-only.
				public boolean isCellEditable(int row, int col)
				{ if (col >0) return true; else return false; }
				};
			tModel.setColumnIdentifiers(new Object[]
			  {
				  res.getString("ColumnName"),
				  res.getString("RelatedDimension")
				  });
			columnTable= new JTable(tModel){
				public TableCellEditor getCellEditor(int row, int column){
					// For column 1, the shared combo box is preset to the cell's current
					// dimension, or else to index 0, the blank entry that initComboBox always adds
					// first, so the editor opens on the existing mapping.
					if (column == 1){
						/** We create our own cell editor
							to provide a combo-box
						*/
						String modelstr = (String) ((DefaultTableModel) getModel()).getValueAt(row, column);
						if (modelstr != null && modelstr.length() > 0)
							cellEditComboBox.setSelectedItem(modelstr);
						else
							cellEditComboBox.setSelectedIndex(0);
						// A new DefaultCellEditor is made on each call, but every one of them
						// wraps the same combo box.
						DefaultCellEditor dce = new DefaultCellEditor(cellEditComboBox);
						return dce;
					}
					else
						return super.getCellEditor(row,column);
			}
			};
			try
			{
				// Exceptions from building the widgets are only logged, so construction continues
				// even if the panel is only partly laid out.
				jbInit();
			}
			catch(Exception e)
			{HYAUtil.logException(e);}
			// Without a model, the fields keep their empty defaults and the table stays empty.
			if (p_DTModel != null) {
				selectTF.setText(p_DTModel.getSQLQuerySelect());
				fromTF.setText(p_DTModel.getSQLQueryFrom());
				whereTF.setText(p_DTModel.getSQLQueryWhere());
				orderByTF.setText(p_DTModel.getSQLQueryOrderBy());
				spinnerTxtFixed.setText(Integer.toString(p_DTModel.getSQLQueryMaxRows()));
				passPagesCb.setSelected(p_DTModel.getPassPages());
				passFiltersCb.setSelected(p_DTModel.getPassFilters());
			}
			// This runs last and may block: it connects through the connection to fetch dimension
			// names, which can bring up a login prompt.
			initColumns(connection);
	}



	void jbInit() throws Exception
	{
		mainPanel.setName("name_mainPanel");
		selectTF.setName("name_selectTF");
		selectLbl.setName("name_selectLbl");
		fromLbl.setName("name_fromLbl");
		whereLbl.setName("name_whereLbl");
		orderByLbl.setName("name_orderByLbl");
		fromTF.setName("name_fromTF");
		whereTF.setName("name_whereTF");
		orderByTF.setName("name_orderByTF");
		buttonPanel.setName("name_buttonPanel");
		jdbcParamsBtn.setName("name_jdbcParamsBtn");
		reconcileColumnsBtn.setName("name_reconcileColumnsBtn");
		jScrollPane1.setName("name_jScrollPane1");
		columnTable.setName("name_columnTable");
		cellEditComboBox.setName("name_cellEditComboBox");
		maxRowLbl.setName("name_maxRowLbl");
		passPagesCb.setName("name_passPagesCb");
		passFiltersCb.setName("name_passFiltersCb");
		spinnerTxtFixed.setName("name_spinnerTxtFixed");
		maxRowsSpinner.setName("name_maxRowsSpinner");
		setPreferredSize(new Dimension(640,480));
		this.setLayout(gridBagLayout2);
		// Any key press in the max-rows text marks the panel dirty.
		spinnerTxtFixed.addKeyListener(new MyKeyListener(this));
		spinnerTxtFixed.setEnabled(false);
		maxRowsSpinner.addSpinListener(new MySpinListener(50000, 1000, 1000000, 1000));
		mainPanel.setBorder(BorderFactory.createEtchedBorder());
		mainPanel.setMinimumSize(new Dimension(626, 250));

		mainPanel.setLayout(gridBagLayout1);
		selectLbl.setText(res.getString("LBL_SELECT"));

		fromLbl.setText(res.getString("LBL_FROM"));

		whereLbl.setText(res.getString("LBL_WHERE"));

		orderByLbl.setText(res.getString("LBL_ORDERBY"));

		maxRowLbl.setText(res.getString("LBL_MAXROWS"));

		jdbcParamsBtn.setToolTipText(res.getString("BTNTIP_MODIFYJDBC"));
		jdbcParamsBtn.setText(res.getString("BTN_MODIFY"));
		jdbcParamsBtn.addActionListener(new ActionListener()
									  {
										  public void actionPerformed(ActionEvent e)
										  {
											  jdbcParamsBtn_actionPerformed(e);
										  }
									  });
		reconcileColumnsBtn.setToolTipText(res.getString("BTNTIP_UPDATECOLUMNS"));
		reconcileColumnsBtn.setText(res.getString("BTN_UPDATECOLUMNS"));
		reconcileColumnsBtn.addActionListener(new ActionListener()
											{
												public void actionPerformed(ActionEvent e)
												{
												  reconcileColumnsBtn_actionPerformed(e);
												}
											});
		buttonPanel.setLayout(gridBagLayout3);
		columnTable.setAutoscrolls(false);
		this.setMinimumSize(new Dimension(400, 300));
		passPagesCb.setText(res.getString("CB_APPLYPAGES"));
		passPagesCb.setToolTipText(res.getString("CBTIP_APPLYPAGES"));
		passFiltersCb.setText(res.getString("CB_APPLYFILTERS"));
		passFiltersCb.setToolTipText(res.getString("CBTIP_APPLYFILTERS"));

		maxRowsSpinner.setToolTipText(res.getString("SPNTIP_MAXROWS"));
		orderByTF.setToolTipText(res.getString("TFTIP_ORDERBY"));
		whereTF.setToolTipText(res.getString("TFTIP_WHERE"));
		fromTF.setToolTipText(res.getString("TFTIP_FROM"));
		selectTF.setToolTipText(res.getString("TFTIP_SELECT"));

		// The panel has three rows: the buttons, the query fields, and the column table, which
		// alone has weighty 1.0 and so takes any extra height.
		this.add(buttonPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 1, 1));
		this.add(mainPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 30));
		this.add(jScrollPane1, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));

		buttonPanel.add(jdbcParamsBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 6, 0), 0, 0));
		buttonPanel.add(reconcileColumnsBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 6, 79), 0, 0));
		mainPanel.add(selectLbl,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 339), 0, 0));
		mainPanel.add(selectTF,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 359, 0));

		mainPanel.add(fromLbl,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 344), 0, 0));
		mainPanel.add(fromTF,
				new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 359, 0));

		mainPanel.add(whereLbl,
				new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 337), 0, 0));
		mainPanel.add(whereTF,
				new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 359, 0));

		mainPanel.add(orderByLbl,
				new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 326), 0, 0));
		mainPanel.add(orderByTF,
				new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 359, 0));

		mainPanel.add(passPagesCb,
				new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 280), 0, 0));
		mainPanel.add(passFiltersCb,
				new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 10, 0, 282), 0, 0));

		mainPanel.add(maxRowLbl,
				new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 127), 147, 0));
		mainPanel.add(maxRowsSpinner,
				new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 8, 241), 112, 0));

		jScrollPane1.getViewport().add(columnTable, null);
	}

	void jdbcParamsBtn_actionPerformed(ActionEvent e)
	{
		// Does nothing when there is no model or the model has no JDBC parameters; the same check
		// guards reconcile.
		if (mDTModel != null && mDTModel.getJDBCConnectParams() != null)
		{
			HYAGenericAppDialog jdbcDialog = HYADialogFactory.MakeJdbcConnect(SwingUtilities.windowForComponent(this), mDTModel.getJDBCConnectParams(),mUserSession);
			// The dialog receives the model's own parameters object and is disposed as soon as
			// show returns.
			jdbcDialog.show();
			jdbcDialog.dispose();
		}
	}

	void reconcileColumnsBtn_actionPerformed(ActionEvent e)
	{
		if (mDTModel != null && mDTModel.getJDBCConnectParams() != null)
		{
		    // Writes the current query texts and table mappings into the model first, so the
		    // column query runs on what is on screen and findColumn in updateColumns still sees
		    // the dimensions just chosen.
		    updateModel();//update this first

			List strColList = null;
			try
			{
				this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// On failure the error is shown and strColList stays null, which makes
				// updateColumns leave both the table and the model untouched.
				strColList = mUserSession.getColumnsForSQLQuery(this, mDTModel);
			}
			catch (HYAException sqlExcept)
			{
				HYADialogFactory.showErrorExceptionDialog(null, null,
														  res.getString("ErrorWhileExecutingSQLQuery"),
														  sqlExcept);
			}
			finally
			{
				// Runs whether or not the query threw, so the wait cursor never stays on.
				this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}

			updateColumns(strColList);
		}
	}

	/**
	 * Returns the dimension names of the data source behind the connection. It returns an empty
	 * list when the connection is null, when the connect or login does not end in code 1, when the
	 * source has no dimension set, or when an exception was shown to the user.
	 */
	private List getDimList(HYAOLAPDBConnection connection){
		List dimList = new LinkedList();
		if (connection == null) return dimList;
		HYACSReport aReport = null;
		try{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			aReport = new HYACSReport(mUserSession);
			// A temporary report is opened only to reach the connection's data source; the finally
			// block closes it.
			HYACSDataSource newEssSource = aReport.newDataSource(this, connection);
			HYAConnectResult cResult = newEssSource.connect(this);
			// 2: authentication needed
			if (cResult.resultCode == 2  ||
					cResult.useCached){
				// The login prompt is also used when the result asks for cached credentials, and
				// its return code replaces the connect result.
				cResult.resultCode =HYAGUIUtil.performManualLogin(this, newEssSource, cResult.useCached, true );
			}
			// 1: connected
			if (cResult.resultCode == 1 && newEssSource.isConnected() )
			{
				newEssSource.initializeOLAP(this);
				if (newEssSource.getDimensionSet() != null){
					Iterator dimIter = newEssSource.getDimensionSet().getDimSelections().iterator();
					dimList = new LinkedList();
					while (dimIter.hasNext()){
						dimList.add(((HYAOLAPDimSelection)dimIter.next()).getName());
					}
					// Returning from inside the try still runs the finally block, so the report is
					// closed and the cursor reset on this path too.
					return dimList;
				}
			}
		}
		catch (HYAException theEx)
		{
			HYADialogFactory.showErrorExceptionDialog(null, null,
													  res.getString("ErrorWhileRetrievingEssbaseDimensions"),
													  theEx);
		}
		finally
		{
			try{
			// aReport stays null only if creating the report failed, in which case there is
			// nothing to close.
			if (aReport !=null) aReport.close(this);
			}catch (HYAException ex){
				HYADialogFactory.showErrorExceptionDialog(null, null,
						  res.getString("ErrorWhileRetrievingEssbaseDimensions"),
						  ex);
			}
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		return dimList;
	}
	/**
	 * Appends a blank entry and then each dimension name to the combo box's model; with dimensions
	 * Year and Market, the list becomes "", Year, Market. Entries already present are kept.
	 */
	private void initComboBox(JComboBox aComboBox,HYAOLAPDBConnection connection){
		List dimList = getDimList( connection);
		DefaultComboBoxModel theModel = (DefaultComboBoxModel)aComboBox.getModel();
		theModel.addElement("");
		if (dimList != null){
			Iterator theIter = dimList.iterator();
			while (theIter.hasNext()){
				theModel.addElement(theIter.next());
			}
		}
	}

	/**
	 * Fills the combo box, then replaces the table rows with one row per model column, holding the
	 * column's name and dimension name.
	 */
	private void initColumns(HYAOLAPDBConnection connection)
	{
	    initComboBox(cellEditComboBox,connection);
		// removeAll removes child components of the table; the rows themselves are cleared by
		// setNumRows(0) on the next line.
		columnTable.removeAll();
	    ((DefaultTableModel)columnTable.getModel()).setNumRows(0);
		if (mDTModel != null)
		{
			Iterator modelIter = mDTModel.getColumnList().iterator();
			while(modelIter.hasNext())
			{
				HYARelationalDTColumn aCol = (HYARelationalDTColumn) modelIter.next();
				Object [] oArray = new Object[2];
				oArray[0]=aCol.getColName();
				// A null dimension name stays null here, whereas updateColumns shows it as an
				// empty string.
				oArray[1]=aCol.getDimName();
				((DefaultTableModel)columnTable.getModel()).addRow(oArray);

			}
		}
	}

	/**
	 * Copies every widget into the model, rebuilding the column list from the table rows in table
	 * order.
	 */
	private void updateModel(){
		mDTModel.setSQLQuerySelect(selectTF.getText());
		mDTModel.setSQLQueryFrom(fromTF.getText());
		mDTModel.setSQLQueryWhere(whereTF.getText());
		mDTModel.setSQLQueryOrderBy(orderByTF.getText());
		try{
			// Non-numeric or empty text falls back to 50000; for example, "2000" stores 2000 and
			// "abc" stores 50000.
			mDTModel.setSQLQueryMaxRows( new Integer(spinnerTxtFixed.getText()).intValue());
		}catch (Exception theE){
			mDTModel.setSQLQueryMaxRows( 50000);
		}
		mDTModel.setPassPages(passPagesCb.isSelected());
		mDTModel.setPassFilters(passFiltersCb.isSelected());
		LinkedList colList = new LinkedList();
		for (int i = 0; i < columnTable.getModel().getRowCount(); i++){
			// A blank dimension picked in the combo box is stored as an empty string, not as null.
			colList.add(new HYARelationalDTColumn((String)columnTable.getModel().getValueAt(i,0),(String)columnTable.getModel().getValueAt(i,1)));
		}
		mDTModel.setColumnList(colList);
	}

	/**
	 * Rebuilds both the table and the model's column list from the column names returned by the
	 * query, in that order. Columns found by name keep their dimension, new names get none, and
	 * columns the query no longer returns are dropped. Example: a model with A→Year and B→none,
	 * given names [B, C], yields rows B "" and C "", and A is gone.
	 */
	private void updateColumns(List p_InputList)
	{
		if (mDTModel != null && p_InputList != null)
		{
			LinkedList newList = new LinkedList();
			columnTable.removeAll();
			((DefaultTableModel)columnTable.getModel()).setNumRows(0);
			for (Iterator strIter = p_InputList.iterator(); strIter.hasNext(); )
			{
				String aColName =(String) strIter.next();
				// findColumn searches the old column list, which stays in place until
				// setColumnList runs after the loop.
				HYARelationalDTColumn theColumn = mDTModel.findColumn(aColName);
				if (theColumn == null) theColumn = new HYARelationalDTColumn(aColName, null);
				newList.add(theColumn);// an existing column may keep its dimension mapping
				Object [] oArray = new Object[2];
				oArray[0]=aColName;
				if (theColumn.getDimName() == null)
				{
				    oArray[1]="";
	        	    ((DefaultTableModel)columnTable.getModel()).addRow(oArray);
				}
				else
				{
				    oArray[1]=theColumn.getDimName();
	        	    ((DefaultTableModel)columnTable.getModel()).addRow(oArray);
				}

			}
			// The model now holds exactly the returned columns, in query order, matching the table
			// rows.
			mDTModel.setColumnList(newList);
		}
	}

	/**
	 * Always accepts; the values are written into the model without validation.
	 */
	public boolean onOK(){
		updateModel();
		return true;
	}
	/**
	 * Restores the model from the constructor's snapshot, which also undoes the writes made by
	 * reconcile.
	 */
	public void onCancel(){
		if (strOldState != null)
			(( HYAXMLBase) mDTModel).objectFromXML(strOldState);
	}
	public Object getContent(){
		return mDTModel;
	}
	/**
	 * Only replaces the reference; the widgets and strOldState are not refreshed from the new
	 * content.
	 */
	public void setContent(Object p_Content){
		mDTModel = ( HYARelationalDTModel)p_Content;
	}

	/**
	 * Static, so it keeps the panel in a field; each key press marks that panel dirty.
	 */
	static class MyKeyListener extends KeyAdapter {
		private final HYARelationalDTModelPanel panel;

		MyKeyListener(HYARelationalDTModelPanel panel) {
			this.panel = panel;
		}

		public void keyPressed(KeyEvent e) {
			panel.setDirty(true);
		}
	}
	// -- inner class MySpinListener -------------------------------------------
	/* (non-javadoc)
	 *   extends HYAIntSpinListener
	 */
	class MySpinListener extends HYAIntSpinListener {       
		// -- constructor
		/** Creates a new instance of MySpinListener
		 */
		public MySpinListener(int p_initialIntVal, int p_initialStep,
		                    int p_minIntVal, int p_maxIntVal)
		{
			super(p_initialIntVal, p_initialStep, p_minIntVal, p_maxIntVal);
			// Marks the panel dirty as soon as the listener is created, which happens inside
			// jbInit.
			HYARelationalDTModelPanel.this.setDirty(true);
		}

		// -- spinnerSpunUp (instance method)
		
		public void spinnerSpunUp(HYASpinEvent e)
		{
			// Marks the panel dirty before the base class steps the value; spinning down does the
			// same.
			HYARelationalDTModelPanel.this.setDirty(true);
			super.spinnerSpunUp(e); 
		}
		
		// -- spinnerSpunDown (instance method)
		public void spinnerSpunDown(HYASpinEvent e)
		{   
			HYARelationalDTModelPanel.this.setDirty(true);
			super.spinnerSpunDown(e);
		}    
	
	} // -- end inner class MySpinListener --------------------------------------

}
