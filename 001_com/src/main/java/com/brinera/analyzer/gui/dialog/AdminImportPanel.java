/*
 * Builds a dialog panel with a localized label and a progress bar on one row. getProgressBar hands
 * the bar to the caller so it can advance it during the import. The panel takes no input:
 * validateInput always accepts and getResult yields null.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class AdminImportPanel extends BaseDialogPanel
{
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.adminImportPanelBundle);
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel mImportLbl = new JLabel();
	JProgressBar mProgressBar = new JProgressBar();
	
	public AdminImportPanel() 
	{
		try
		{
			// Any exception from building the layout is logged and swallowed, so construction
			// still returns a panel, possibly only partly filled.
			buildUI();	
		}	
		catch( Exception e )
		{
			HYAUtil.logException(e);
		}	
	}
	
	private void buildUI() throws Exception
	{		
		mImportLbl.setName("NAME_mImportLbl");
		mProgressBar.setName("NAME_mProgressBar");
		setName("NAME_AdminImportPanel");
		mImportLbl.setText(res.getString("ProgressBarLabel"));
		
		Dimension d = mProgressBar.getPreferredSize();
		// Only the preferred width grows, by 100 pixels over the bar's default; the height stays
		// as reported.
		d.width += 100;
    	mProgressBar.setPreferredSize(d);
		setLayout(gridBagLayout1);
		
		add(mImportLbl,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(15, 5, 15, 5), 0, 0));
				
		// Weight x 1.0 here, against 0.0 for the label, gives all extra width to the bar, which
		// fills it horizontally.
		add(mProgressBar,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(15, 5, 15, 5), 0, 0));
	}
	
	//validates input
	public boolean validateInput()
	{
		return(true);
	}
	
	//Return custom result from panel
	public Object getResult ()
	{
		return(null);
	}
	
	public JProgressBar getProgressBar()
	{
		return(mProgressBar);
	}
}
