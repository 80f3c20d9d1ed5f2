/*
 * Edits OLAP server options in the user settings: three suppression checkboxes grouped in a titled
 * sub-panel, plus a separate grid API checkbox. The constructor snapshots the stored
 * OlapServerSettings as XML, builds the controls and loads the settings into them. Only after that
 * does it attach the listeners that mark the panel dirty. onOpen, which validateInput also calls,
 * writes the checkboxes into the settings and refreshes the snapshot. When the panel is dirty,
 * onClose restores the snapshot and reloads the controls.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.usersettings.OlapServerSettings;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Suppression checkbox options
 */
public class SuppressSettingsPanel extends BaseDialogPanel
{
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.uiOlapServerBundle);
	HYACSUserSession mUserSession;
    /**
     * XML of the OLAP server settings as last committed; onClose rolls back to it.
     */
    String mPreservedSettings = "";
	UserProperties mProperties = null;
	
    JPanel suppressPanel = new JPanel();
    JCheckBox zeroRowsCbx = new JCheckBox();
	JCheckBox sharedMemCbx = new JCheckBox();
	JCheckBox missRowsCbx = new JCheckBox();
    JCheckBox useGridAPICbx = new JCheckBox();
    
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();

    public SuppressSettingsPanel( 
        HYACSUserSession s,
        UserProperties p)
    {
      mProperties = p;
      setUserSession(s);
      
      // The snapshot is taken before any control exists, from the settings as stored.
      mPreservedSettings = mProperties.getSettings().getOlapServerSettings().objectToXMLString();
      
      try
      {
        buildLayout();
        loadSettings();
      }
      catch (Exception e)
      {
        HYAUtil.logException(e);
      }
      // Attaching listeners after loadSettings keeps the initial setSelected calls from marking
      // the panel dirty; being outside the try, this also runs if building or loading throws.
      addListeners();
    }

	void buildLayout() throws Exception
	{
		this.setLayout(gridBagLayout1);
		this.setBorder(BorderFactory.createTitledBorder(res.getString("OLAPServerBorderTitle")));  
        
        suppressPanel.setBorder(BorderFactory.createTitledBorder(res.getString("SupressBorderTitle")));
        suppressPanel.setLayout(gridBagLayout3);
        
		zeroRowsCbx.setText(res.getString("Zero_RowsCbxText"));

		missRowsCbx.setText(res.getString("Missing_RowsCbxText"));

		sharedMemCbx.setText(res.getString("Shared_MembersCbxText"));

        useGridAPICbx.setText(res.getString("UseGridAPI"));
     
        // The suppression sub-panel sits in row 1 and the grid API checkbox in row 2; only the
        // checkbox has vertical weight, so it takes the spare height and the sub-panel stays near
        // the top.
        this.add(suppressPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 25, 5), 30, 0));
        
        // Checkbox rows are 0, 2 and 3; the unused row 1 has nothing in it and so takes no height
        // in the GridBagLayout.
        suppressPanel.add(missRowsCbx, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 25, 0, 5), 30, 0));
        suppressPanel.add(sharedMemCbx, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 0, 5), 30, 0));
        suppressPanel.add(zeroRowsCbx, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 0, 5), 30, 0));
        
        this.add(useGridAPICbx, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 5), 30, 0));
       
        suppressPanel.setName("name_suppressPanel");
        zeroRowsCbx.setName("name_zeroRowsCbx");
        sharedMemCbx.setName("name_sharedMemCbx");
        missRowsCbx.setName("name_missRowsCbx");
        useGridAPICbx.setName("name_useGridAPICbx");
	}
	
	public void loadSettings()
	{
        OlapServerSettings os = mProperties.getSettings().getOlapServerSettings();
        sharedMemCbx.setSelected(os.getSuppressSharedMembers());
		missRowsCbx.setSelected(os.getSuppressMissingRows());
		zeroRowsCbx.setSelected( os.getSuppressZeroRows());
        useGridAPICbx.setSelected( os.getUseGridAPI() );
        // Needed even though listeners are attached later, because onClose calls this method while
        // the listeners are live, and any checkbox whose state changes then sets the dirty flag.
        setDirty(false);
	}

	public void addListeners()
	{
		// Each checkbox gets its own listener, which does nothing but set the dirty flag.
		missRowsCbx.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                setDirty(true);
            }
        });
		
		sharedMemCbx.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
				setDirty(true);
            }
        });
		
        zeroRowsCbx.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
				setDirty(true);
            }
        });
		useGridAPICbx.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
				setDirty(true);
            }
        });
	}

	public void applySettings()
	{
        // Writes into the live OlapServerSettings object held by the user properties; the snapshot
        // is refreshed by onOpen, not here.
        OlapServerSettings os = mProperties.getSettings().getOlapServerSettings();
        os.setSuppressMissingRows(missRowsCbx.isSelected() );
        os.setSuppressSharedMembers(sharedMemCbx.isSelected());
        os.setSuppressZeroRows(zeroRowsCbx.isSelected());
        os.setUseGridAPI(useGridAPICbx.isSelected());
        setDirty(false);
	}

	public Object getResult()
	{
		// Returns the session, not the settings, which are changed in place through mProperties.
		return mUserSession;
	}

	public void setUserSession(Object s)
	{
		mUserSession = (HYACSUserSession)s;
	}

	public boolean validateInput()
	{
	    // Commits pending changes; the panel is valid when nothing is left dirty.
	    if (isDirty())
			onOpen();
		
		return !isDirty();
	}
	
	public void onOpen()
	{
		if (isDirty())
		{
			applySettings();
			mPreservedSettings = mProperties.getSettings().getOlapServerSettings().objectToXMLString();	        
		}
	}
	
	public void onClose()
	{
		if (isDirty())  // restore original settings
		{
			// Discards only the changes made since the last onOpen, since each commit replaces the
			// snapshot.
			mProperties.getSettings().getOlapServerSettings().objectFromXML(mPreservedSettings);	        
			loadSettings();
		}
	}	
}
