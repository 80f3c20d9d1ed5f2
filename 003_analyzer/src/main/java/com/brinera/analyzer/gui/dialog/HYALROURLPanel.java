package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that collects a URL and a description for a URL-type LRO. The trimmed URL text itself
 * becomes the LRO contents, with no encoding.
 */
public class HYALROURLPanel extends HYAAbstractDlgPanel
{
    private ResourceBundle res = HYAResourceFactory
	    .getBundle("com.brinera.analyzer.gui.HYAResLROStrings");

    protected HYAOLAPLRO mLRO = null;

    JPanel pnlURL = new JPanel(new GridBagLayout());

    JLabel lblDesc = new JLabel();

    JLabel lblURL = new JLabel();

    HYATextField txtURL = new HYATextField(80);

    HYATextField txtDescription = new HYATextField(80);

    public HYALROURLPanel()
    {
	super();

	try
	{
	    mLRO = new HYAOLAPLRO();

	    jbInit();
	}
	catch (Exception ex)
	{
	    HYAUtil.logException(ex);
	}
    }

    /* ************************************************ */
    /*
     * Description: Initialize components
     */
    /*
     * Input Parameters: -
     *
     */
    /*
     * Returns: void
     *
     */
    /* ************************************************ */
    void jbInit() throws Exception
    {
	setLayout(new BorderLayout());

	pnlURL.setBorder(BorderFactory.createTitledBorder(res
		.getString("URLPanelTitle")));

	// Set URL description label properly
	lblDesc.setText(res.getString("URLDescription"));

	lblURL.setText(res.getString("URL"));

	add(pnlURL, BorderLayout.CENTER);

	pnlURL.add(lblURL, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(10, 5, 0, 5), 300, 0));

	// The URL and description fields both have weightx 1.0 and take the extra width. Their labels
	// have weightx 0.0 and do not grow.
	pnlURL.add(txtURL, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(10, 5, 0, 5), 300, 0));

	pnlURL.add(lblDesc, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(10, 5, 0, 5), 300, 0));

	pnlURL.add(txtDescription, new GridBagConstraints(0, 3, 1, 1, 1.0,
		0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(10, 5, 0, 5), 300, 0));

    }

    /* ************************************************ */
    /*
     * Description: Get User input
     */
    /*
     * Input Parameters: -
     */
    /*
     * Returns: Object - The user inputed data in the form of a HYAOLAPLRO
     *          object
     */
    /* ************************************************ */
    public Object getPanelData()
    {
	return mLRO;
    }

    public Object getContent()
    {
	return mLRO;
    }

    public boolean onOK()
    {
	getFields();
	return true;
    }

    /* ************************************************ */
    /*
     * Description: Check that data is correctly entered
     */
    /*
     * Input Parameters: -
     */
    /*
     * Returns: boolean - true or false depending on whether data is
     *         consistent.
     */
    /* ************************************************ */
    public boolean isInputValid()
    {
	// The description is checked before the URL, even though the URL row is shown first. Only the
	// first problem found gets a dialog.
	boolean result = true;

	// Make sure that all fields are there.
	if (txtDescription.getText().trim().length() <= 0)
	{
	    result = false;
	    HYADialogFactory.showErrorDialog(null, this,
		    res.getString("MissingURLDescription"), res
			    .getString("IncompleteLRO"));
	}

	// Make sure that a URL is entered
	if (result && (txtURL.getText().trim().length() <= 0))
	{
	    result = false;
	    HYADialogFactory.showErrorDialog(null, this, res
		    .getString("MissingURL"), res.getString("IncompleteLRO"));
	}

	return result;
    }

    /* ************************************************ */
    /*
     * Description: Based on user input, will create an LRO url
     */
    /*
     * Input Parameters: -
     */
    /*
     * Returns: void
     */
    /* ************************************************ */
    public void getFields()
    {
	// Call this only after isInputValid returned true and before clearFields, since mLRO is used
	// without a null check.
	mLRO.setLROTypeURL();
	mLRO.setDescription(txtDescription.getText().trim());
	mLRO.setContents(txtURL.getText().trim());
    }

    /* ************************************************ */
    /*
     * Description: clear any inputed fields
     */
    /*
     * Input Parameters: -
     */
    /*
     * Returns: void
     */
    /* ************************************************ */
    public void clearFields()
    {

	txtDescription.setText("");
	txtURL.setText("");
	// After this, getPanelData returns null. No new LRO is created here.
	mLRO = null;

    }
}
