/*
 * Collects a URL and its description through two text fields and turns them into a URL-type
 * HYAOLAPLRO. The constructor builds the form. isInputValid checks that both fields are non-blank
 * and shows an info dialog for the first one that is missing. validateInput calls saveLro, which
 * fills mLRO from the fields, and getResult hands mLRO back. Until validateInput or saveLro runs,
 * getResult returns the empty LRO made in the constructor.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LroUrlPanel extends BaseDialogPanel 
{	
	private ResourceCatalog	res = ResourceBundleLoader.getBundle(ResourceBundleLoader.cellContentStringsBundle);
	/**
	 * The constructor sets this to an empty LRO, and each saveLro call replaces it with a new one.
	 */
	protected HYAOLAPLRO mLRO = null;
	
	JPanel pnlURL = new JPanel(new GridBagLayout());
	JLabel lblDesc = new JLabel();
	JLabel lblURL = new JLabel();
	HYATextField txtURL = new HYATextField(80);
	HYATextField txtDescription = new HYATextField(80);
	
	public LroUrlPanel()
	{
		try
		{ 
			mLRO = new HYAOLAPLRO();
			buildUI();
		}
		catch (Exception e)
		{
			// Errors from building the LRO or the UI are logged, not rethrown, so the panel can
			// end up only partly built.
			HYAUtil.logException(e);
		}				
	}//LroUrlPanel()
	
	void buildUI() throws Exception
	{	
		lblDesc.setName("name_lblDesc");
		lblURL.setName("name_lblURL");
		txtURL.setName("name_txtURL");
		txtDescription.setName("name_txtDescription");
		
		this.setLayout( new BorderLayout() );
		
		pnlURL.setBorder( BorderFactory.createTitledBorder(res.getString("URLPanelTitle")) );		
		lblDesc.setText(res.getString("URLDescription"));
		lblURL.setText(res.getString("URL"));
		add(pnlURL, BorderLayout.CENTER);
		// Each row spans one column and stretches horizontally, and ipadx 300 adds width to every
		// row. Only the two text fields get weightx 1, so they take up any spare width.
		pnlURL.add(lblURL, 			new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,   GridBagConstraints.HORIZONTAL, new Insets(10,5,0,5),300,0));
		pnlURL.add(txtURL, 			new GridBagConstraints(0,1,1,1,1,0,GridBagConstraints.WEST,   GridBagConstraints.HORIZONTAL, new Insets(10,5,0,5),300,0));	
		pnlURL.add(lblDesc, 		new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.WEST,   GridBagConstraints.HORIZONTAL, new Insets(10,5,0,5),300,0));
		pnlURL.add(txtDescription, 	new GridBagConstraints(0,3,1,1,1,0,GridBagConstraints.WEST,   GridBagConstraints.HORIZONTAL, new Insets(10,5,0,5),300,0));	
		
	}

	public boolean isInputValid()
	{
		boolean isRandomLRO = true;
		
		// The description is checked first, and the URL check runs only if the description passed,
		// so at most one dialog appears per call. With both fields blank, only
		// MissingURLDescription is shown and the method returns false.
		if (txtDescription.getText().trim().length() <= 0)
		{
			isRandomLRO = false;
			HYADialogFactory.showInfoDialog(null, this, res.getString("MissingURLDescription"), res.getString("IncompleteLRO"));
		}
		if (isRandomLRO == true)
		{
			if (txtURL.getText().trim().length() <= 0)
			{
				isRandomLRO = false;
				HYADialogFactory.showInfoDialog(null, this, res.getString("MissingURL"), res.getString("IncompleteLRO"));
			} 
		}
				
		return(isRandomLRO);
	}
	
	/**
	 * A fresh LRO is made first so no earlier values survive. Both values are stored trimmed; the URL
	 * is the contents of a URL-type LRO.
	 */
	public void saveLro()
	{
		mLRO = new HYAOLAPLRO();
		mLRO.setDescription(txtDescription.getText().trim());
		mLRO.setLROTypeURL();
		mLRO.setContents(txtURL.getText().trim());
	}
	
	public Object getResult ()
	{
		return (mLRO);
	}
	
	/**
	 * Copies the fields into mLRO and always accepts. The completeness checks are only in
	 * isInputValid().
	 */
	public boolean validateInput()	
	{
		saveLro();
		return(true);	
	}
}
