/*
 * Lists drill links in a seven-column table and lets the user pick or clear a target report and
 * set three options for each. Row 0 is always the general drill-on-data row, followed by one row
 * for each dimension selection name of the data source. The constructor builds the model, then
 * jbInit lays out the panel, setupTable sets headers and renderers, and initColumns loads the rows
 * from the data source's drill link manager. Clicks on the set and remove columns go through
 * MyMouseListener to doSetLink and doRemoveLink, which change only table values. The manager is
 * rewritten only when onOK calls applyTableToDrillLinkMgr, so a cancel leaves it as it was.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.dialog.reportmanager.HYABaseReportManager;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYADrillLinkItem;
import com.brinera.analyzer.usersession_base.HYADrillLinkMgr;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

//=======================================================================================
public class HYADrillLinkPanel extends HYAAbstractDlgPanel {

	/**
	 * Column positions in the model; this order must match the header array in setupTable and the
	 * row array built in addRowForDim.
	 */
	private static final int INDEX_DIM        = 0;
	private static final int INDEX_LINK       = 1;
	private static final int INDEX_SETLINK    = 2;
	private static final int INDEX_REMOVELINK = 3;
	private static final int INDEX_ATBOTTOM	  = 4;
	private static final int INDEX_PASSPAGES  = 5;
	private static final int INDEX_PASSFILTERS= 6;

	private ResourceBundle res = HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.dialog.HYAResDrillLinkDlg" );
	/**
	 * Label for the row that has no dimension; equals() against it is how rows are mapped back to
	 * a null dimension and how confirmation messages are chosen.
	 */
	private final String DRILL_LINK_ON_DATA = res.getString("Drill_Link_on_DataText");

	//=======================================================================================
	JScrollPane jScrollPane1 = new JScrollPane();
	JTable  mTable = null;
	JComboBox cellEditComboBox = new JComboBox(new DefaultComboBoxModel());
	DefaultTableModel tblModel = null;  // For read-only aspects made not user editable.

	protected HYACSUserSession mUserSession = null;
	protected HYACSDataSource mDataSource = null;
	protected HYADrillLinkMgr mDrillLinkMgr = null;

	//=======================================================================================
	BorderLayout borderLayout1 = new BorderLayout();


	//=======================================================================================
	public HYADrillLinkPanel( HYACSUserSession userSession, HYACSDataSource datasource ){

		super();

		mUserSession = userSession;
		mDataSource = datasource;
		// Read once; the panel loads rows from this manager at construction and writes back to the
		// same instance on OK.
		mDrillLinkMgr = datasource.getDrillLinkMgr();
		// Option columns (index above 3) are editable only while the row's report has a non-empty
		// string form, so options cannot be ticked on a row with no target; columns 0 to 3 are
		// never edited through the model.
		tblModel = new DefaultTableModel( 0, 7 ){
			public boolean isCellEditable( int row, int column ) {
				boolean result = false;
				if (column > 3){
					if (!((HYAReportIDwithNames)getValueAt(row,INDEX_LINK)).toString().equals(""))
						result = true;
				}
				return result;
			}

			// The class comes from the row-0 value, so the Boolean option columns get JTable's
			// check-box renderer and editor.
			public Class getColumnClass(int col) {
				return getValueAt(0, col).getClass();
			}


		};
		mTable = new JTable( tblModel );
		// The button cells are only painted, so this listener carries out the set and remove
		// actions.
		mTable.addMouseListener( new MyMouseListener(this) );
		mTable.getTableHeader().setReorderingAllowed( false );

		// A layout failure is logged and construction continues, so the table is still filled.
		try {
			jbInit();
		}
		catch ( Exception e ) {

			HYAUtil.logException( e );
		}

		setupTable();
		initColumns();
	}
	//=======================================================================================
	void jbInit() throws Exception {

		//set component names
		this.jScrollPane1.setName( "name_jScrollPane1" );
		mTable.setName( "name_mTable" );
		cellEditComboBox.setName( "name_cellEditComboBox" );

		this.setPreferredSize( new Dimension( 640, 480 ) );
		this.setLayout( borderLayout1 );
		mTable.setAutoscrolls(false);
		this.setMinimumSize(new Dimension(400, 300));
		this.add( jScrollPane1, BorderLayout.CENTER );
		jScrollPane1.getViewport().add( mTable, null );
	}

	private void setupTable() {
		// Labels in column index order; giving seven identifiers keeps the model at seven columns.
		Object[] sButtonLabels = {res.getString( "DRILLLINK_FROM" ), res.getString( "DRILLLINK_TO" ),
				res.getString( "DRILLLINK_ADD" ), res.getString( "DRILLLINK_REMOVE" ), res.getString( "DRILLLINK_BOTTOM" ),
				res.getString( "DRILLLINK_PAGES" ), res.getString( "DRILLLINK_FILTERS" )};
		tblModel.setColumnIdentifiers( sButtonLabels );

		mTable.setDoubleBuffered( true );

		//set column width
		TableColumnModel model = mTable.getColumnModel();
		model.getColumn( INDEX_DIM ).setPreferredWidth( 200 );
		model.getColumn( INDEX_LINK ).setPreferredWidth( 300 );
		model.getColumn( INDEX_SETLINK ).setPreferredWidth( 70 );
		model.getColumn( INDEX_REMOVELINK ).setPreferredWidth( 70 );
		model.getColumn( INDEX_ATBOTTOM ).setPreferredWidth( 50 );
		model.getColumn( INDEX_PASSPAGES ).setPreferredWidth( 50 );
		model.getColumn( INDEX_PASSFILTERS ).setPreferredWidth( 50 );
		// One renderer instance is shared by the three option columns and picks the tooltip from
		// the column index.
		MyDefaultRenderer tcRenderer = new MyDefaultRenderer();

		model.getColumn( INDEX_ATBOTTOM ).setCellRenderer( tcRenderer );
		model.getColumn( INDEX_PASSPAGES ).setCellRenderer( tcRenderer );
		model.getColumn( INDEX_PASSFILTERS ).setCellRenderer( tcRenderer );

		//Define button renderer and editor
		JButton button = new JButton( "..." );
		button.setName( "name_setRemoveButton" );
		button.setToolTipText( res.getString( "DRILLLINK_SET_TT" ) );
		TableCellRenderer buttonRenderer = new ButtonRenderer( this, button );
		model.getColumn( INDEX_SETLINK ).setCellRenderer( buttonRenderer );
		model.getColumn( INDEX_SETLINK ).setCellEditor(
		new ButtonEditor( this,(ButtonRenderer) buttonRenderer ) );
		//Define button renderer and editor
		JButton removeButton = new JButton( "X" );
		removeButton.setToolTipText( res.getString( "DRILLLINK_REMOVE_TT" ) );
		buttonRenderer = new ButtonRenderer( this, removeButton );
		model.getColumn( INDEX_REMOVELINK ).setCellRenderer( buttonRenderer );
		model.getColumn( INDEX_REMOVELINK ).setCellEditor(
		new ButtonEditor( this, (ButtonRenderer) buttonRenderer ) );


	}

	/**
	 * A null dim stands for the data row. A missing item or missing report is replaced by an empty
	 * report, so column 1 never holds null, which the toString checks elsewhere depend on.
	 */
	private void addRowForDim( String dim) {

		HYADrillLinkItem item = mDrillLinkMgr.getDrillLink( dim );
		String dimLabel;
		if (dim == null){
			dimLabel = DRILL_LINK_ON_DATA;
		} else{
			dimLabel = dim;
		}
		if (item == null)
			item = new HYADrillLinkItem( dimLabel, new HYAReportIDwithNames() );
		if (item.getReportIDwithNames() == null)
			item.setReportIDwithNames( new HYAReportIDwithNames());

		Boolean used =  new Boolean( item.getDrillAtBottom());
		Boolean passPages =  new Boolean( item.getApplyPages());
		Boolean passFilters =  new Boolean( item.getApplyFilters());
		// Columns 2 and 3 hold null because their cells are drawn by the button renderers.
		Object[] dataRow = { dimLabel, item.getReportIDwithNames(), null, null, used, passPages, passFilters};

		tblModel.addRow( dataRow );
	}

	private void initColumns() {

		// The model is emptied first, so calling this again does not duplicate rows.
		mTable.removeAll();
		tblModel.setNumRows( 0 );

		// adds the general case...Drill on data
		addRowForDim( null );

		// now, go through the dimensions...
		for ( Iterator dims = mDataSource.getDimensionSet().getDimSelectionNames().iterator(); dims.hasNext(); ) {
			addRowForDim( (String)dims.next() );
		}
	}

	/**
	 * Does nothing when there is no session. Otherwise it marks the report dirty, asks before
	 * replacing an existing link, and then opens the report selection dialog for the current user.
	 */
	private void doSetLink( int row, int column ) {
		if (mUserSession != null){
			try{
				// Any failure while marking the report dirty, such as there being no current
				// report, is ignored.
				mUserSession.getAnalyzerClient().getCurrentReport().setDirty(true);
			}catch(Exception e){
			}

			String sDim = ( String )mTable.getValueAt( row, INDEX_DIM );
			HYAReportIDwithNames origRep = ( HYAReportIDwithNames )mTable.getValueAt( row, INDEX_LINK );
			int proceed = JOptionPane.YES_OPTION;
			// An empty string form means the row has no link, so no confirmation is needed.
			if (!(origRep.toString().equals(""))){
				String message = "";
				if (sDim.equals(DRILL_LINK_ON_DATA)){
					message = res.getString( "CONFIRM_OVERWRITELINKONDATA" );
				}else{
					message = res.getString( "CONFIRM_OVERWRITELINKONDIM" );
				}

				int result = HYADialogFactory.showConfirmDialog( null, this, message
					,res.getString( "AddLinkDialogTitle" ), JOptionPane.YES_NO_OPTION );
				if (result != JOptionPane.YES_OPTION){
					proceed = JOptionPane.NO_OPTION;
				}
			}

			if (proceed == JOptionPane.YES_OPTION){
				HYAGenericAppDialog dlg = null;
				try{
					// The finally block restores the cursor and disposes the dialog even if
					// creating or showing it throws.
					this.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
					dlg = HYADialogFactory.MakeReportManagerSelect( null, ((HYACSBaseSession)mUserSession).getCSCache().getCurrentUser().getUserID(), mUserSession );
					dlg.show();
					if ( dlg.wasSuccessful() ){
						HYAReportIDwithNames ric = (( HYABaseReportManager )dlg.getContentPanel()).getSelectedReportIDwithNames();
						if (ric != null){
							// Columns 1, 5 and 6 are INDEX_LINK, INDEX_PASSPAGES and
							// INDEX_PASSFILTERS. Pages and filters are reset to the manager
							// defaults, while at-bottom keeps its value.
							mTable.setValueAt(ric, row, 1 );
							mTable.setValueAt( new Boolean(mDrillLinkMgr.getDefaultApplyPages()), row, 5);
							mTable.setValueAt( new Boolean(mDrillLinkMgr.getDefaultApplyFilters()), row, 6);
						}
					}
				}
				finally{
					if (dlg != null)
						dlg.dispose();
					this.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
				}
			}
		}
	}

	/**
	 * A null session throws inside the try and is swallowed. For a row with no link, only the
	 * dirty flag is set and nothing else changes.
	 */
	private void doRemoveLink( int row, int column ) {
		try{
			mUserSession.getAnalyzerClient().getCurrentReport().setDirty(true);
		}catch(Exception e){
		}

		String sDim = ( String )mTable.getValueAt( row, INDEX_DIM );
		HYAReportIDwithNames origRep = ( HYAReportIDwithNames )mTable.getValueAt( row, INDEX_LINK );
		if (!(origRep.toString().equals(""))){
			// ask if they want to REALLY remove it...
			String message = "";
			if (sDim.equals(DRILL_LINK_ON_DATA)){
				message = res.getString( "CONFIRM_REMOVELINKONDATA" );
			} else	{
				message = res.getString("CONFIRM_REMOVELINKONDIM" );
			}

			int result = HYADialogFactory.showConfirmDialog( null, this, message
				,res.getString( "Remove_Drill_LinkTitle" ), JOptionPane.YES_NO_OPTION );
			if (result == JOptionPane.YES_OPTION){
				// The empty report makes the option cells read-only and makes
				// applyTableToDrillLinkMgr skip this row.
				HYAReportIDwithNames ric = new HYAReportIDwithNames();
				mTable.setValueAt(ric, row, INDEX_LINK );
				Boolean unselected = new Boolean(false);
					// All three options are cleared so that a later OK writes nothing for this
					// row.
					mTable.setValueAt( unselected, row, INDEX_ATBOTTOM );
					mTable.setValueAt( unselected, row, INDEX_PASSPAGES );
					mTable.setValueAt( unselected, row, INDEX_PASSFILTERS );
			}
		}
	}

	/**
	 * Need to apply the current table values to the mDrillLinkMgr
	 *
	 */
	public void applyTableToDrillLinkMgr() {
		// Links are cleared first, and then an item is written for each row that has a report.
		mDrillLinkMgr.clearLinks();
		for (int row = 0; row < mTable.getRowCount(); row++) {
			String sDim = (String) mTable.getValueAt(row, INDEX_DIM);
			HYAReportIDwithNames ric = (HYAReportIDwithNames) mTable.getValueAt(row, INDEX_LINK);
			if (!(ric.toString().equals(""))) {
				// don't write anything if they don't have a report selected
				if (sDim.equals(DRILL_LINK_ON_DATA))
					sDim = null;
				HYADrillLinkItem item = new HYADrillLinkItem(sDim, ric);
				// These casts hold because every writer of these cells stores a Boolean.
				Boolean atBottom = (Boolean) mTable.getValueAt(row, INDEX_ATBOTTOM);
				Boolean passPages = (Boolean) mTable.getValueAt(row, INDEX_PASSPAGES);
				Boolean passFilters = (Boolean) mTable.getValueAt(row, INDEX_PASSFILTERS);
				item.setDrillAtBottom(atBottom.booleanValue());
				item.setApplyPages(passPages.booleanValue());
				item.setApplyFilters(passFilters.booleanValue());
				mDrillLinkMgr.setDrillLink(item);
			}
		}
	}
	//=======================================================================================
	public boolean onOK() {

		// Always returns true, so OK never keeps the dialog open.
		applyTableToDrillLinkMgr();
		return true;
	}

	/**
	 * Nothing needs undoing, because table edits reach the manager only in onOK.
	 */
	public void onCancel() {
	}

	public Object getContent() {
		return null;
	}
	public void setContent( Object content ) {
	}

	static class MyMouseListener extends MouseAdapter {
		private final HYADrillLinkPanel drillLinkPanel;
		MyMouseListener( HYADrillLinkPanel parent){
			super();
			drillLinkPanel = parent;
		}

		public void mouseClicked( MouseEvent e ) {

			// The column and row come from the click point. Only the two button columns trigger
			// actions; other cells use the table's normal editing.
			int col = ((JTable)e.getSource()).columnAtPoint( new Point( e.getX(), e.getY() ) );
			int row = ((JTable)e.getSource()).rowAtPoint( new Point( e.getX(), e.getY() ) );
			if (col == INDEX_SETLINK){
				drillLinkPanel.doSetLink(row, col);
			} else if (col == INDEX_REMOVELINK){
				drillLinkPanel.doRemoveLink(row, col);
			}
		}
	}

	private class MyDefaultRenderer implements TableCellRenderer {

		public MyDefaultRenderer() {
			super();
		}

		/**
		 *  Uses the default renderer of the column class and adds a tooltip for the option columns.
		 */
		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ){

			// Uses the table's default renderer for the column class, which is a check box for
			// Boolean, and only adds a tooltip to it.
			Object component = mTable.getDefaultRenderer( mTable.getColumnClass( column ) ).getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
			if (component instanceof JComponent){
				JComponent c = (JComponent) component;
				if (column == INDEX_ATBOTTOM)
					c.setToolTipText(res.getString( "DRILLLINK_ATBOTTOM_TT" ));
				else if (column == INDEX_PASSPAGES)
					c.setToolTipText(res.getString( "DRILLLINK_APPLYPAGES_TT" ));
				else if (column == INDEX_PASSFILTERS)
					c.setToolTipText(res.getString( "DRILLLINK_APPLYFILTERS_TT" ));
			}
			return (Component) component;
		}
	}

	/**
	 * Returns the same button for every cell whatever the value, so all rows in a button column
	 * look identical.
	 */
	private static class ButtonRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
		JButton navButton;

		private final HYADrillLinkPanel drillLinkPanel;
		public ButtonRenderer( HYADrillLinkPanel parent, JButton navButton ) {
			super();
			drillLinkPanel = parent;
			this.navButton = null;
			this.navButton = navButton;
			setLayout( new BorderLayout() );
			add( this.navButton, BorderLayout.CENTER );
		}

		public Component getTableCellRendererComponent( JTable jtable, Object obj, boolean isSelected, boolean hasFocus, int row, int column ) {
			return navButton;
		}
	}

	/**
	 * The editor shows the renderer's button and keeps value as null unless setCellEditorValue is
	 * called; the action itself is run by MyMouseListener.
	 */
	private static class ButtonEditor extends AbstractCellEditor implements TableCellEditor {

		TableCellRenderer renderer;
		Object value;
		private final HYADrillLinkPanel drillLinkPanel;

		public ButtonEditor( HYADrillLinkPanel parent, ButtonRenderer newRenderer) {
			super();
			drillLinkPanel = parent;
			this.renderer = null;
			value = null;
			renderer = newRenderer;
		}

		public Component getTableCellEditorComponent( JTable jtable, Object obj, boolean isSelected, int row, int col ) {
			// The cast holds because ButtonRenderer always returns its JButton.
			return ( JButton )renderer.getTableCellRendererComponent( jtable, obj, isSelected, true, row, col );
		}

		public Object getCellEditorValue() {
			return value;
		}

		public void setCellEditorValue( Object obj ) {
			value = obj;
		}
	}
}
