/*
 * Shows the user's OLAP database connections in a sortable four-column table, with Add New, Modify
 * and Remove buttons beneath it. The constructor builds the list of database types that can be
 * added, then jbInit lays out the table, fills it from the passed list through getColumns, and
 * adds a selection listener. That listener hands the selected connection or connections to the
 * HYAGUIConnectionManager and asks it to update its actions. The manager reports edits back
 * through propertyChanged, which refetches the list from the session, rebuilds and re-sorts the
 * rows, passes the new list on to dialog listeners and clears the selection.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.analyzer_base.HYAAnalyzerConsts;
import com.brinera.analyzer.gui.HYAGUIConnectionManager;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYAComboChoiceDlg;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.event.HYAPropertyChangedEvent;
import com.brinera.analyzer.gui.event.IHYAPropertyChangeListener;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.sorttable.HYASortTable;
import com.brinera.analyzer.gui.util.sorttable.SortTableModel;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

//----------------------------------------------------------------------------
public class HYAUIConnections extends HYAAbstractDlgPanel implements IHYAPropertyChangeListener
{
	/**
	 * Instance initializers run in textual order, so this bundle must stay declared above
	 * VIRTCUBE, HFM, RELATIONAL and headers, which all read from it.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUIConnections");
	
	/**
	 * A fixed literal rather than bundle text; it is both the label for type code 1 and the first
	 * entry of mDBTypeList.
	 */
	static final String ESSBASE = "Essbase";
	private String VIRTCUBE = res.getString("VirtCubeText");
	private String HFM = res.getString("HFMText");
	private String RELATIONAL = res.getString("RelationalText");

	TitledBorder titledBorder1;
	HYACSUserSession mUserSession;
	JPanel jPanel1 = new JPanel();
	JButton AddNewBtn = new JButton();
	JButton ModifyBtn = new JButton();
	JButton RemoveBtn = new JButton();
	Border border2;
	JPanel jPanel2 = new JPanel();
	int selectedRow;
	protected List mConnectList; // list of connections passed in
	protected HYAOLAPDBConnection mSelectedConn; // current OLAPDBConnection
	SortTableModel myTblModel;
	HYASortTable connectionsTable;
	/**
	 * Column order matches the rows built in getColumns: 0 type text, 1 global ID, 2 the
	 * connection object itself, 3 alias table; the selection listener and default sort rely on
	 * index 2.
	 */
	String[] headers =
	{
		"Connection", 
		res.getString("TypeHeaderText"), 
		res.getString("NameHeaderText"), 
		res.getString("Alias_TableHeaderText")
	};
	HYAGUIConnectionManager cMgr;
	List mConnections = new LinkedList(); // holds possibly multiple OLAPDBConnections
	/**
	 * Order is Essbase, then Relational if supported, then HFM if the plug-in is supported;
	 * AddDatabaseAction turns the chosen index back into an add action based on this order.
	 */
	List mDBTypeList = new LinkedList();
	HYAOLAPDBConnection mConnection; // a single selected OLAPDBConnection
	HYASecUser mUser = null;// used to pass in secUser
	HYAUserProps mProperties = null; //user properties
	BorderLayout borderLayout1 = new BorderLayout();
    	
	//----------------------------------------------------------------------------
	public HYAUIConnections(HYACSUserSession userSession, HYASecUser user, HYAUserProps properties, List connectList)
	{
		setContent(userSession);
		mUserSession = userSession;
		mUser = user;
		mProperties = properties;
		// The manager is created here, before jbInit, because jbInit takes the Modify and Remove
		// actions from it; registering this panel routes manager edits to propertyChanged.
		cMgr = new HYAGUIConnectionManager(this, mUserSession,mUser);
		cMgr.addPropertyChangedListener(this);
		mConnectList = connectList;
		mDBTypeList.add(ESSBASE);
		
		if (HYAAnalyzerConsts.SUPPORT_RELATIONAL)
			mDBTypeList.add(RELATIONAL);
	
		try 
		{
			// If the check throws, the error is only logged and HFM is left out of the type list.
			if (mUserSession.isHFMPlugInSupported(this))
				mDBTypeList.add(HFM);
		}
		catch (Exception ex)
		{
			HYAUtil.logException(ex);
		}
		
		try 
		{
			jbInit();
		}
		catch (Exception e) 
		{
			HYAUtil.logException(e);
		}
	}

	//----------------------------------------------------------------------------
	void jbInit() throws Exception
	{
		mSelectedConn = null;
		myTblModel = new SortTableModel();
		myTblModel.setColumnIdentifiers(headers);  
		border2 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(178, 178, 178),new Color(124, 124, 124));
		setBorder(BorderFactory.createTitledBorder(res.getString("ConnectionsBorderTitle")));
		setLayout(borderLayout1);
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("ConnectionsBorderTitle"));
		connectionsTable = new HYASortTable(myTblModel);
		
		// All four columns share the same renderer class, so these indices must stay within the
		// four headers.
		connectionsTable.getColumnModel().getColumn(0).setCellRenderer(new IconTableCellRenderer(this));
		connectionsTable.getColumnModel().getColumn(1).setCellRenderer(new IconTableCellRenderer(this));
		connectionsTable.getColumnModel().getColumn(2).setCellRenderer(new IconTableCellRenderer(this));
		connectionsTable.getColumnModel().getColumn(3).setCellRenderer(new IconTableCellRenderer(this));
		
		connectionsTable.getColumnModel().getColumn(0).setPreferredWidth(50);
		connectionsTable.getColumnModel().getColumn(1).setPreferredWidth(3);
		connectionsTable.getColumnModel().getColumn(2).setPreferredWidth(175);
		connectionsTable.getColumnModel().getColumn(3).setPreferredWidth(50);
		connectionsTable.setBorder(border2);
		
		AddNewBtn.setText(res.getString("Add_NewBtnText"));
		jPanel1.setToolTipText("");
		add(jPanel1,BorderLayout.SOUTH);
		jPanel1.add(AddNewBtn);
		AddNewBtn.setAction(new AddDatabaseAction(this));
		jPanel1.add(ModifyBtn);
		// Modify and Remove get their actions from the manager, built with the create-databases
		// permission.
		ModifyBtn.setAction(cMgr.getModifyAction(mProperties.getUserRolePerms().getPermCreateDatabases()));
		jPanel1.add(RemoveBtn);
		RemoveBtn.setAction(cMgr.getRemoveAction(mProperties.getUserRolePerms().getPermCreateDatabases()));        
		add(jPanel2,BorderLayout.WEST);
		JScrollPane jScrollPane = new JScrollPane(connectionsTable);
		add(jScrollPane,BorderLayout.CENTER);
		jScrollPane.getViewport().add(connectionsTable, null);
		// Rows are filled before the selection listener is attached and before the default sort is
		// applied.
		getColumns();
		connectionsTable.getSelectionModel().addListSelectionListener
		(
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{    
					if (e.getValueIsAdjusting())
						return; // Selection still changing, wait until done!
					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					if (!lsm.isSelectionEmpty()) 
					{
						mConnections.clear();
						// mConnection is the row at the lowest selected index; column 2 holds the
						// connection object, not text.
						mConnection = (HYAOLAPDBConnection)myTblModel.getValueAt(lsm.getMinSelectionIndex(), 2);
						// Every selected row from the lowest to the highest selected index is
						// collected.
						for (int i = lsm.getMinSelectionIndex(); i <= lsm.getMaxSelectionIndex() ; i++)
							if (lsm.isSelectedIndex(i))
								mConnections.add(myTblModel.getValueAt(i, 2));
					}
					else 
					{
						mConnection = null;
						mConnections.clear();
					}
					// Connection and list are set before setState so the manager computes button
					// state from the new selection.
					cMgr.setConnection(mConnection);
					cMgr.setConnections(mConnections);
					cMgr.setState();
				}
			}
		);
			
		// Initial state with nothing selected.
		cMgr.setState();
		//Disable add_new based on user role.
		boolean enable = ((HYACSBaseSession)mUserSession).getCSCache().getUserProps().getUserRolePerms().getPermCreateDatabases();
		AddNewBtn.setEnabled(enable);
		
		//Set default sort 
		myTblModel.sortRows(2, true); //sort by database column
		// Both the model and the table are told about the sort, so the table's sorted-column index
		// is set for propertyChanged to reuse.
		connectionsTable.sortByColumn(2,true);
		
		//assign component names
		jPanel1.setName("name_jPanel1");
		AddNewBtn.setName("name_AddNewBtn");
		ModifyBtn.setName("name_ModifyBtn");
		RemoveBtn.setName("name_RemoveBtn");
		jPanel2.setName("name_jPanel2");

	}
	
	//----------------------------------------------------------------------------
	public Object getContent()
	{
		return mUserSession;
	}
	
	//----------------------------------------------------------------------------
	public void setContent(Object content)
	{
		// Throws ClassCastException if the content is not an HYACSUserSession.
		mUserSession = (HYACSUserSession)content;
	}
	
	//----------------------------------------------------------------------------
	public void getColumns()
	{
		// One row per connection; for example, a type 1 connection with an empty alias table gives
		// {"Essbase", its global ID, the connection, the default text}. mSelectedConn is left
		// holding the last connection.
		for (int i = 0; i < mConnectList.size(); i++)
		{
			mSelectedConn = (HYAOLAPDBConnection)mConnectList.get(i);
			String alias = new String(mSelectedConn.getAliasTable());
			String olapType = new String(getOLAPType(mSelectedConn.getType().intValue()));
			
			// Use the default alias table name when none is set
			if (alias.length() == 0)
				alias = res.getString("DefaultText");
			
			Object[] data = {olapType, mSelectedConn.getGlobalID(),
				mSelectedConn, alias};
			myTblModel.addRow(data);
		}
		
	}
	
	//----------------------------------------------------------------------------
	public String getOLAPType(int olapType)
	{
		// Code 1 gives the fixed Essbase label, 2 and 3 give bundle text, and any other code gives
		// the bundle's invalid-type message as the label.
		switch (olapType)
		{
			case 1: return ESSBASE;
			case 2: return VIRTCUBE;
			case 3: return HFM;
		}
		return res.getString("InvalidDBTypeErrorMsg");
	}
	
	//----------------------------------------------------------------------------
	public void propertyChanged(HYAPropertyChangedEvent event)
	{
		// Captured before the list is replaced, because the current rows were built from the old
		// list.
		int rowCount = mConnectList.size(); // current number of rows in table
		if (cMgr.hasChanged())
		{
			// This list is the same object passed to the constructor, so clearing it also empties
			// the caller's list. If the refetch throws, it is kept and the table is refilled from it.
			try 
			{
				// reget the list of connections from the server
				List databases = ((HYACSBaseSession)mUserSession).getDatabases(this, mUser.getUserID());
				// Clearing comes before replacement, so the caller's list is emptied only when the
				// refetch succeeds.
				mConnectList.clear();
				mConnectList = databases;
			} 
			catch (HYAException ex) 
			{
				HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("Error_Getting_Databases"),ex);
			}
            // remove rows in the table so it will properly fill up
			for (int i = rowCount - 1; i >= 0; i--)
				myTblModel.removeRow(i);

			getColumns();
			
            // Reapplies the user's current sort; -1 means no column is sorted.
            if (connectionsTable.getSortedColumnIndex() != -1)
            {
                myTblModel.sortRows(connectionsTable.getSortedColumnIndex(),
                                                connectionsTable.isSortedColumnAscending());
            }

			// Dialog listeners receive the refreshed list, which may be a new object.
			fireDialogPropertyChanged(new HYAPropertyChangedEvent(mConnectList));
			
			// The old selection refers to rows that were just rebuilt, so it is dropped and the
			// manager's state is recomputed.
			mConnection = null;
			mConnections.clear();
			cMgr.setConnection(mConnection);
			cMgr.setConnections(mConnections);
			cMgr.setState();
		}	
	}
	
	//----------------------------------------------------------------------------
	public boolean onOK()		{ return true; }
	public void onApply()		{}
	public void onCancel()		{ }
	
	//----------------------------------------------------------------------------
	// inner classes:
	
	//----------------------------------------------------------------------------
	static class IconTableCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer
	{
		private final HYAUIConnections owner;
		
		//----------------------------------------------------------------------------
		IconTableCellRenderer(HYAUIConnections owner)
		{
			this.owner = owner;
		}
		
		//----------------------------------------------------------------------------
		public Component getTableCellRendererComponent(JTable table, Object value,
						   boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// Integer cells show an icon with no text: value 1 gets IP_DATABASE and any other
			// integer gets IP_PERSONAL_DATABASE.
			if (value instanceof Integer)
			{
				setText("");
				String type = String.valueOf(((Integer)value).intValue());
				if (type.equalsIgnoreCase("1"))
				{
					setIcon(AnalyzerResource.res.getIcon("IP_DATABASE"));
				}
				else			
				{
					setIcon(AnalyzerResource.res.getIcon("IP_PERSONAL_DATABASE"));
				}
			}
				// One renderer component paints many cells, so the colors are set again on every
				// call.
				if (isSelected)
				{
					setBackground(table.getSelectionBackground());
					setForeground(table.getSelectionForeground());
				}
				else
				{
					setBackground(table.getBackground());
					setForeground(table.getForeground());
				}
				return this;
		}
	}
	

	
	/**
	 * The action's name comes from the same bundle key as the button text, and setAction puts that
	 * name on the button.
	 */
	public static class AddDatabaseAction extends AbstractAction
	{
		private final HYAUIConnections owner;
		
		public AddDatabaseAction(HYAUIConnections owner)
		{
			super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUIConnections")
						.getString("Add_NewBtnText"));
			this.owner = owner;
		}
		
		public void actionPerformed(ActionEvent event)
		{
			// The result is read after show returns, from the combo panel inside the dialog.
			HYAGenericAppDialog dlg = HYADialogFactory.MakeDBTypeSelectionDlg(null, owner.mDBTypeList);
			dlg.show();
			
			if (dlg.wasSuccessful())
			{
				HYAComboChoiceDlg comboDlg = (HYAComboChoiceDlg) dlg.getContentPanel();
				int idx = comboDlg.getValueIndex();
				// Without relational in the list, HFM sits one position earlier.
				if (!HYAAnalyzerConsts.SUPPORT_RELATIONAL && idx >= 1)
					idx++;
				// An index outside 0 to 2 runs nothing.
				switch (idx)
				{
					case 0:		owner.cMgr.getEssbaseAddAction().actionPerformed(event);	break;
					case 1:		owner.cMgr.getRelationalAddAction().actionPerformed(event);	break;
					case 2:		owner.cMgr.getHFMAddAction().actionPerformed(event);		break;
				}
			}
			// The dialog is disposed whether or not the user confirmed.
			dlg.dispose();
		}
	}
	
}
