/*
 * Wraps one DatabaseInfo for editing. The constructor parses the connection XML into a
 * ConnectInfo, lays out the labelled text fields and then fills them from that object. applyFields
 * writes the trimmed field text back into mConnectObj and mName, and callers read the results
 * through getConnectObject and getConnectionName. The add button creates a relational
 * drill-through model through two dialogs in a row, or edits the existing model through one
 * dialog. The remove button clears the model after a confirmation, and both paths keep the add
 * button's label in step with whether a model is present.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.ConnectInfo;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.JdbcConnectionInfo;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalDrillThroughModel;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A panel used to display and edit data source properties, such as name, server,
 * and database. The panel has add and remove buttons for a separate dialog
 * for configuring a corresponding relational database via JDBC.
 * 
 */
public class DataSourcePanel extends JPanel {
	/**
	 * Supplies the label, button and confirmation texts; res2 below only supplies the empty-name
	 * error message and title.
	 */
	private ResourceCatalog res = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.olapDatabaseInfoPanelBundle);

	private ResourceCatalog res2 = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.olapDatabasePropertiesPanelBundle);

	JLabel nameLbl = new JLabel();

	JLabel serverLbl = new JLabel();

	JLabel applicationLbl = new JLabel();

	JLabel databaseLbl = new JLabel();

	HYATextField txtName = new HYATextField (80);

	HYATextField txtServer = new HYATextField (80);

	HYATextField txtApplication = new HYATextField(80);

	HYATextField txtDatabase = new HYATextField(80);

	/**
	 * Holds the connection properties parsed from the database's XML; applyFields and the
	 * drill-through handlers change this one instance in place.
	 */
	protected ConnectInfo mConnectObj = null;

	/**
	 * The last applied name; the focus-lost handler restores the field to this value, not to the
	 * text typed just before.
	 */
	protected String mName = null;

	protected HYACSUserSession mUserSession = null;

	protected DatabaseInfo mDBConnection = null;

	JButton addRelationalBtn = new JButton();

	JButton removeRelationalBtn = new JButton();

	GridBagLayout gridBagLayout1 = new GridBagLayout();


	/**
	 * Constructor
	 *
	 * @param db
	 *            The database info object to wrap
	 * @param u
	 *            the user session object
	 */
	public DataSourcePanel(DatabaseInfo db, HYACSUserSession u) {
		// Any exception thrown while parsing or building is logged and swallowed, so a caller can
		// receive a partly built panel.
		try {
			mDBConnection = db;
			mName = db.getName();
			mUserSession = u;
			mConnectObj = new ConnectInfo();

			String s = db.getConnectionXML();
			// An empty XML string leaves the newly created default ConnectInfo as it is; only
			// non-empty text is parsed.
			if (s.length() > 0) {
				mConnectObj.objectFromXML(s);
			}

			// Must run after mConnectObj is set, because the add button's initial label depends on
			// its drill-through model; loadFields then fills the fields that now exist.
			buildPanel();

			loadFields();

		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	/**
	 * Enable or disable a component and, recursively, all of its children
	 */
	public void setComponentsEnabled(Component c, boolean enabled) {
		// Recurses depth-first, so every descendant is switched before the container itself; a
		// plain component only has its own state set.
		if (c instanceof Container) {
			Container con = (Container)c;
			int count = con.getComponentCount();
			for (int i = 0; i < count; i++) {
				setComponentsEnabled(con.getComponent(i), enabled);
			}
		}
		c.setEnabled(enabled);
	}

	void buildPanel() throws Exception {
		nameLbl.setName("name_nameLbl");
		serverLbl.setName("name_serverLbl");
		applicationLbl.setName("name_applicationLbl");
		databaseLbl.setName("name_databaseLbl");
		txtName.setName("name_txtName");
		txtServer.setName("name_txtServer");
		txtApplication.setName("name_txtApplication");
		txtDatabase.setName("name_txtDatabase");

		nameLbl.setText(res.getString("Datasource_NameLabel"));
		this.setLayout(gridBagLayout1);
		serverLbl.setText(res.getString("ServerLabel"));
		applicationLbl.setText(res.getString("ApplicationLabel"));
		databaseLbl.setText(res.getString("DatabaseLabel"));

		// The label and name are first chosen here. Creation and removal later reset the label text
		// but not the component name.
		if (mConnectObj == null || mConnectObj.getDrillThroughModel() == null) {
			addRelationalBtn
					.setText(res.getString("DefineRelationalDrillConnection"));
			addRelationalBtn.setName("name_addRelationalBtn");
		} else {
			addRelationalBtn.setText(res.getString("ModifyRelationalDrillConnection"));
			addRelationalBtn.setName("name_modifyRelationalBtn");
		}

		addRelationalBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				DataSourcePanel.this.onAddRelationalClick(e);
			}
		});

		txtName.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Reset name to the previous value if user clears it...
				String s = txtName.getText();

				// Only a fully empty name is rejected; whitespace-only text passes this check but
				// becomes empty once applyFields trims it.
				if (s.equalsIgnoreCase("") || s == null) {

					txtName.setText(mName);

					HYADialogFactory.showErrorDialog(null, null, res2
									.getString("NameError"), res2.getString("ErrorTitle"));

				}
			}
		});

		removeRelationalBtn.setText(res
				.getString("RemoveRelationalDrillThroughConnection"));
		removeRelationalBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				DataSourcePanel.this.onRemoveRelationalClick(e);
			}
		});
		// Layout is one column, with each label on an even row and its field on the next odd row:
		// name 0–1, server 2–3, application 4–5, database 6–7, buttons 8. Fields get weightx 1.0
		// and 30 pixels of internal padding so they stretch horizontally.
		this.add(txtApplication, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 24, 0, 26), 30, 0));
		this.add(nameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						22, 24, 0, 26), 0, 0));
		this.add(txtName, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 24, 0, 26), 30, 0));
		this.add(serverLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7,
						24, 0, 26), 0, 0));
		this.add(txtServer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 24, 0, 26), 30, 0));
		this.add(applicationLbl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7,
						24, 0, 26), 0, 0));
		// The database label and field are shown only for database type 1. For other types
		// txtDatabase is still loaded and applied while hidden, so its loaded value goes back
		// trimmed.
		if (mDBConnection.getDatabaseType().intValue() == 1) {
			this
					.add(databaseLbl, new GridBagConstraints(0, 6, 1, 1, 0.0,
							0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(7, 24, 0,
									26), 0, 0));
			this.add(txtDatabase, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 24, 0, 26), 30, 0));
		}
		// A 2x1 grid stacks the two buttons at equal size, add above remove.
		JPanel buttonPanel = new JPanel(new GridLayout(2, 1));
		buttonPanel.setName("name_buttonPanel");
		buttonPanel.add(addRelationalBtn);
		buttonPanel.add(removeRelationalBtn);
		removeRelationalBtn.setName("name_removeRelationalBtn");

		this.add(buttonPanel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(14, 24, 0, 26), 0, 0));

	}

	/**
	 * Get the ConnectInfo object bean which contains the updated connection
	 * properties
	 *
	 * @return ConnectInfo
	 */
	public Object getConnectObject() {
		return mConnectObj;
	}

	/**
	 * Return the name of the connection
	 *
	 * @return String
	 */
	public String getConnectionName() {
		return mName;
	}

	/**
	 * Load the fields from the ConnectInfo object
	 *
	 */
	public void loadFields() {
		txtName.setText(mName);
		txtApplication.setText(mConnectObj.getApplication());
		txtServer.setText(mConnectObj.getServer());
		txtDatabase.setText(mConnectObj.getDatabase());
	}

	/**
	 * Apply the changes to the ConnectInfo object
	 *
	 */
	public void applyFields() {
		// Updating mName here makes later focus-loss resets fall back to this applied name.
		mName = txtName.getText().trim();
		mConnectObj.setApplication(txtApplication.getText().trim());
		mConnectObj.setDatabase(txtDatabase.getText().trim());
		mConnectObj.setServer(txtServer.getText().trim());
	}

	private boolean showDefinitionDialog(JdbcConnectionInfo jdbc, HYACSUserSession seession) {
		HYAGenericAppDialog generic = DialogFactory.createJdbcConnectionDialog(SwingUtilities
                .windowForComponent(this), jdbc, seession);
		// The success flag is read after dispose, so the dialog object must still report its
		// outcome once disposed.
		generic.show();
		generic.dispose();
		return generic.wasSuccessful();
	}

	private boolean showConnectionDialog(RelationalDrillThroughModel model, HYACSUserSession session) {
		HYAGenericAppDialog generic = DialogFactory.createRelationalDtModelDialog(SwingUtilities
                .windowForComponent(this), model, session, mDBConnection);
		generic.show();
		generic.dispose();
		return generic.wasSuccessful();
	}

	private void createRelationalConnection() {
		mConnectObj.getDrillThroughModel();

		JdbcConnectionInfo jdbc = new JdbcConnectionInfo();
		RelationalDrillThroughModel model = new RelationalDrillThroughModel();
		model.setJdbcConnectionInfo(jdbc);

		// Because && short-circuits, the model dialog opens only after the JDBC dialog succeeds.
		// The new model is stored, and the label switched to "modify", only when both succeed;
		// cancelling either leaves mConnectObj without a model.
		if (showDefinitionDialog(model.getJdbcConnectionInfo(), mUserSession)
				&& showConnectionDialog(model, mUserSession)) {
			mConnectObj.setDrillThroughModel(model);
			addRelationalBtn.setText(res.getString("ModifyRelationalDrillConnection"));
		}

	}

	private void editRelationalConnection(RelationalDrillThroughModel model) {
		// The existing model object is passed to the dialog directly and is stored back only when
		// the dialog reports success.
		if (showConnectionDialog(model, mUserSession)) {
			mConnectObj.setDrillThroughModel(model);
		}
	}

	void onAddRelationalClick(ActionEvent e) {
		// Does nothing without a ConnectInfo; otherwise the presence of a model decides between
		// editing and creating.
		if (mConnectObj != null) {
			if (mConnectObj.getDrillThroughModel() != null) {
				editRelationalConnection(mConnectObj.getDrillThroughModel());
			} else {
				createRelationalConnection();
			}
		}
	}

	void onRemoveRelationalClick(ActionEvent e) {
		int i = DialogFactory.showConfirmDialog(null, this, res
				.getString("ConfirmRemoveRelationalDrillThroughConnection"), res
				.getString("ConfirmRemoveDlgTitle"),
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		// Only NO_OPTION cancels; every other returned value falls through to the removal.
		if (i == JOptionPane.NO_OPTION) {
			return;
		}

		// The cast selects the overload that takes a RelationalDrillThroughModel for the null
		// argument.
		mConnectObj.setDrillThroughModel((RelationalDrillThroughModel)null);
		addRelationalBtn.setText(res.getString("DefineRelationalDrillConnection"));
	}

}
