/*
 * Shows a user's database connections in a read-only table of type, connection and alias, with
 * Add, Modify and Remove buttons, and keeps a connection manager informed of what is selected. The
 * constructor builds the list of offered database types, then jbInit lays out the table, wires the
 * buttons to actions from the manager and fills the rows through getColumns. Each finished row
 * selection passes the lowest selected connection and all selected connections to the manager,
 * then calls its setState. When the manager reports a change, propertyChanged refetches the
 * databases from the session, rebuilds the rows, clears the selection state and notifies dialog
 * listeners with the new list.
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
import com.brinera.analyzer.gui.util.HYAGUIUtil;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * This class encapsulates the panel listing the user's database connections
 *
 */
public class HYAUIConnections extends HYAAbstractDlgPanel implements IHYAPropertyChangeListener
{
	/**
	 * Declared before the localized fields below, because instance initializers run in textual
	 * order and those fields read from this bundle.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUIConnections");
	/**
	 * Not localized; it is both an entry in mDBTypeList and the label shown for type code 1.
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
	TableColumn	connectionColumn;
	int	selectedRow; 
	protected List mConnectList;
	protected HYAOLAPDBConnection mSelectedConn;  
	DefaultTableCellRenderer myTblCellRenderer = new DefaultTableCellRenderer();
	DefaultTableModel myTblModel;
	/**
	 * Holds the same rows as myTblModel, in the same order; column 1 holds the HYAOLAPDBConnection
	 * object itself, so getValueAt(r, 1) returns a connection.
	 */
	Object[][] connectionData;	
	String[] headers = {res.getString("TypeHeaderText"), res.getString("NameHeaderText"), res.getString("Alias_TableHeaderText")};
	HYAGUIConnectionManager cMgr;
	/**
	 * Refilled on every selection change with the connections of all selected rows, then handed to
	 * cMgr.
	 */
	List mConnections = new LinkedList();
	/**
	 * Order is Essbase, then Relational if supported, then HFM if the plug-in is available;
	 * AddDatabaseAction maps the chosen index by this order.
	 */
	List mDBTypeList = new LinkedList();
	HYAOLAPDBConnection mConnection;
	HYASecUser mUser = null;
	HYAUserProps mProperties = null;
	BorderLayout borderLayout1 = new BorderLayout();
	
   /**
    * Constructor for HYAUIConnections
    *
    * @param userSession HYACSUserSession Object
    * @param user A HYASecUser Object
    * @param props A HYAUserProps Object 
    * @param connectList A List Object containing database connections
    */
    public HYAUIConnections(HYACSUserSession userSession, HYASecUser user, HYAUserProps props, List connectList)
	{
		setContent(userSession);
		mUserSession = userSession;
		mUser = user;
		mProperties = props;
		cMgr = new HYAGUIConnectionManager(this, mUserSession, mUser);
		// Registering this panel makes the manager's changes arrive in propertyChanged.
		cMgr.addPropertyChangedListener(this);
		// Kept by reference, so clearing it in propertyChanged also empties the caller's list.
		mConnectList = connectList;
		mDBTypeList.add(ESSBASE);
        if ( HYAAnalyzerConsts.SUPPORT_RELATIONAL )
           mDBTypeList.add( RELATIONAL );         

        try
        {
           if (userSession.isHFMPlugInSupported(this))
               mDBTypeList.add(HFM);
        }
        catch (Exception ex) 
        {
           // A failed plug-in check is only logged, and HFM is then not offered.
           HYAUtil.DebugExceptionOut(ex);
        }
        try 
        { 
			// Must run after mConnectList, mProperties and cMgr are set, since getColumns reads
			// the list and the button actions read the role permissions; a failure is only logged.
			jbInit();
		}
		catch(Exception ex) 
        {
		  HYAUtil.DebugExceptionOut(ex);  
		}				
	}

	void jbInit() throws Exception
	{
		mSelectedConn = null;
		// Every cell returns false, so the JTable shown is read-only.
		myTblModel = new DefaultTableModel()
		{
			public boolean isCellEditable(int row, int col)
			{
				return false;
			}
		};
		
		myTblModel.setColumnIdentifiers(headers);
		border2 = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(178, 178, 178), new Color(124, 124, 124));
		this.setBorder(BorderFactory.createTitledBorder(res.getString("ConnectionsBorderTitle")));
		this.setLayout(borderLayout1);
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),res.getString("ConnectionsBorderTitle"));
		JTable connectionsTable = new JTable(myTblModel);
		connectionsTable.setBorder(border2);
		AddNewBtn.setText(res.getString("Add_NewBtnText"));
		jPanel1.setToolTipText("");
		add(jPanel1,BorderLayout.SOUTH);
		jPanel1.add(AddNewBtn);
        HYAGUIUtil.setAction(AddNewBtn, new AddDatabaseAction(this));
		jPanel1.add(ModifyBtn);
		// Modify and Remove both get the user's create-databases permission from the role.
		HYAGUIUtil.setAction(ModifyBtn, cMgr.getModifyAction(mProperties.getUserRolePerms().getPermCreateDatabases()));
		jPanel1.add(RemoveBtn);
		HYAGUIUtil.setAction(RemoveBtn, cMgr.getRemoveAction(mProperties.getUserRolePerms().getPermCreateDatabases()));
		add(jPanel2,BorderLayout.WEST);		
		JScrollPane jsp = new JScrollPane(connectionsTable);
		this.add(jsp,BorderLayout.CENTER);
		jsp.getViewport().add(connectionsTable, null);

		connectionsTable.setDefaultRenderer(String.class,myTblCellRenderer);			
		// Runs after setColumnIdentifiers so each added row fits the three columns.
		getColumns();

		// Pass the selected connections on to the connection manager
		ListSelectionModel rowSM = connectionsTable.getSelectionModel();
		rowSM.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Skips the intermediate events of a drag so only the final selection reaches the
				// manager.
				if (e.getValueIsAdjusting())
					return;
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (!lsm.isSelectionEmpty())
				{
					// Rows 1 and 3 selected gives mConnection from row 1 and mConnections holding
					// the connections of rows 1 and 3.
					setSelectedRow(lsm.getMinSelectionIndex());									
					mConnections.clear();
					mConnection = (HYAOLAPDBConnection) getValueAt(getSelectedRow(), 1);
					// Every selected row from the lowest to the highest selected index is passed on.
					for (int i = lsm.getMinSelectionIndex(); i <= lsm.getMaxSelectionIndex(); i++)
						if (lsm.isSelectedIndex(i))
							mConnections.add(getValueAt(i, 1));
				}
				else
				{
					mConnection = null;
					mConnections.clear();
					
				}
				// The manager gets both values and a state update on every final event, including
				// when the selection becomes empty.
				cMgr.setConnection(mConnection);
				cMgr.setConnections(mConnections);
				cMgr.setState();
			}
		});
		// Sets the initial button state while nothing is selected.
		cMgr.setState();
	}
	/**
	 * getRowCount
	 *
	 * @return int
	 */
	public int getRowCount()
	{
		return connectionData.length;
	}
	/**
	 * getColumnCount
	 *
	 * @return int
	 */
	public int getColumnCount()
	{
		// Reads the first row's length, so it needs at least one connection row.
		return connectionData[0].length;
	}
	/**
	 * getColumnName
	 *
	 * @param c int
	 * @return String
	 */
	public String getColumnName(int c)
	{
		return headers[c];
	}
	/**
	 * isCellEditable
	 *
	 * @param r int
	 * @param c int
	 * @return boolean
	 */
	public boolean isCellEditable(int r, int c)
	{
		return true;
	}
	/**
	 * getValueAt
	 *
	 * @param r int
	 * @param c int
	 * @return Object
	 */
	public Object getValueAt(int r, int c)
	{
		return connectionData[r][c];
	}
	/**
	 * getContent
	 *
	 * @return Object
	 */
	public Object getContent()
	{
		return mUserSession;
	}
	/**
	 * setContent
	 *
	 * @param dataValue Object
	 */
	public void setContent(Object dataValue)
	{
		// Any argument that is not a HYACSUserSession throws ClassCastException.
		mUserSession = (HYACSUserSession)dataValue;
	}
	/**
	 * getSelectedRow
	 *
	 * @return int
	 */
	public int getSelectedRow()
	{
		return selectedRow;
	}

	/**
	 * setSelectedRow
	 *
	 * @param selectedRow int
	 */
	public void setSelectedRow(int selectedRow)
	{
		this.selectedRow = selectedRow;
	}
	/**
	 * getColumns
	 */
	public void getColumns()
	{
		connectionData = null;
		// The model must be empty before this call, or rows are added twice; propertyChanged
		// removes the old rows first.
		connectionData = new Object[mConnectList.size()][3];
		for (int i = 0;i < mConnectList.size(); i++)
		{
			// After the loop this field refers to the last listed connection, not to a table
			// selection.
			mSelectedConn = (HYAOLAPDBConnection)mConnectList.get(i);
			String type;
			String name = new String(mSelectedConn.getName());
			String alias = new String(mSelectedConn.getAliasTable());
			type = new String(getOLAPType(mSelectedConn.getType().intValue()));
			// An empty alias is shown as the localized default text.
			if (alias.length() == 0)
              alias = res.getString("DefaultText");
			Object[] rowData = {type, mSelectedConn, alias};
			connectionData[i] = rowData;
			myTblModel.addRow(rowData);
		}
	}

	/**
	 * getOLAPType gets OLAP type specified.
	 *
	 * @param type int
	 * @return String representation of the Type
	 */
	public String getOLAPType(int type)
	{
		switch(type)
		{
			case 1:
				return ESSBASE;
			case 2:
				return VIRTCUBE;
            case 3:
                return HFM;
			// Any other code, such as 0 or a negative value, shows the localized invalid-type
			// message as its label.
			default:
				return res.getString("InvalidDBTypeErrorMsg");
		}
	}	
	/**
	 * propertyChanged
	 *
	 * @param e HYAPropertyChangedEvent
	 */
	public void propertyChanged(HYAPropertyChangedEvent e)
	{
		// Taken before the refetch, because the model still holds this many rows even if
		// mConnectList is replaced.
		int oldListSize = mConnectList.size();
		if (cMgr.hasChanged())
		{
			// Until it is reassigned below, this is the list passed to the constructor, so the
			// caller's list is emptied too. If the refetch throws, it is kept.
			try 
            {
				// If this throws, the clear and reassignment are skipped, so the old list is kept
				// and its rows are rebuilt below.
				List databases = ((HYACSBaseSession)mUserSession).getDatabases(this, mUser.getUserID());
				mConnectList.clear();
				mConnectList = databases;
			}
			catch (HYAException ex)
			{
                HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("Error_Getting_Databases"), ex);
			}
			// Removes from the last row to the first so earlier indices stay valid; with 3 old
			// rows it removes 2, 1 and 0.
			for (int i = oldListSize - 1;i >= 0; i--)
				myTblModel.removeRow(i);
			getColumns();		
			// Listeners receive whichever list the rows were rebuilt from.
			fireDialogPropertyChanged(new HYAPropertyChangedEvent(mConnectList));
			// The rows were rebuilt, so the manager's connections are reset to none.
			mConnection = null;
			mConnections.clear();
			cMgr.setConnection(mConnection);
			cMgr.setConnections(mConnections);	
			cMgr.setState();
		}
	}

   /* (non-Javadoc)
    * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#onOK()
    */
   public boolean onOK() {
      // Always accepts; this panel stores nothing on OK.
      return true;
   }

   /* (non-Javadoc)
    * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#onApply()
    */
   public void onApply() {
      // nothing to do here
      return;
   }

   /* (non-Javadoc)
    * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#onCancel()
    */
   public void onCancel() {
      // nothing to do here
      return;
   }

   /**
    * Action handler to add a new Database
    * 
    */
   public static class AddDatabaseAction extends AbstractAction
   {

      /**
       * Gives the action access to the panel's type list and connection manager.
       */
      private final HYAUIConnections outer;

      public AddDatabaseAction( HYAUIConnections outer )
      {
         // The action's name comes from the same bundle key as the button text.
         super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResUIConnections").getString( "Add_NewBtnText" ));
         this.outer = outer;
      }

      /*
       * (non-Javadoc)
       * 
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed( ActionEvent e )
      {
         // The dialog offers the entries of mDBTypeList, and its chosen index is a position in
         // that list.
         HYAGenericAppDialog myDlg = HYADialogFactory.MakeDBTypeSelectionDlg( null, outer.mDBTypeList );
         myDlg.show();
         if ( myDlg.wasSuccessful() )
         {
            // With Relational off and HFM on the list is Essbase then HFM, so choosing HFM gives
            // 1, which becomes 2 and reaches the HFM case.
            int index = ( ( HYAComboChoiceDlg ) myDlg.getContentPanel() ).getValueIndex();
            // Without Relational in the list, HFM sits one position earlier.
            if ( !HYAAnalyzerConsts.SUPPORT_RELATIONAL && index >= 1 )
               index++;
            switch ( index )
            {
               case 0: // User selected Essbase Database DB Type
                  outer.cMgr.getEssbaseAddAction().actionPerformed( e );
                  break;
               case 1:
                  outer.cMgr.getRelationalAddAction().actionPerformed( e );
                  break;
               case 2 :
                  outer.cMgr.getHFMAddAction().actionPerformed(e);
                  break;
               // An index outside the three known positions starts no add action.
               default:
                  break;
            }
         }
         // Disposed whether or not the user confirmed a choice.
         myDlg.dispose();
      }
   }
}
