package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Panel that collects a description and a local file for a file-type LRO. getFields stores the
 * file's bytes in the LRO as a Base64 string, together with the file extension.
 */
public class HYALROFilePanel extends JPanel
{
    private ResourceBundle res = HYAResourceFactory
	    .getBundle("com.brinera.analyzer.gui.HYAResLROStrings");

    protected HYAOLAPLRO mLRO = null;

    protected File mFile = null;

    private String mXMLParserClass = null;

    JPanel pnlFile = new JPanel(new GridBagLayout());

    JTextArea lblFileNameDisplay = new JTextArea(2, 10);

    JLabel lblFileName = new JLabel();

    JLabel lblDesc = new JLabel("");

    JButton btnBrowse = new JButton();

    HYATextField txtDescription = new HYATextField(80);

    public HYALROFilePanel(String xmlParserName)
    {
	super();

	try
	{
	    mLRO = new HYAOLAPLRO();

	    mXMLParserClass = xmlParserName;

	    // The same try block covers layout and the browse action, so if the LRO constructor
	    // throws, the panel is left empty and has no working browse button.
	    jbInit();

	    btnBrowse.setAction(new BrowseAction(this));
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

	// Set file description label properly
	lblFileNameDisplay.setEnabled(false);
	// The text area is disabled and given the label's background so it reads like a label, while
	// its two rows still let a long path wrap.
	lblFileNameDisplay.setBackground(lblFileName.getBackground());
	lblFileNameDisplay.setWrapStyleWord(false);

	pnlFile.setBorder(BorderFactory
		.createTitledBorder(res.getString("File")));

	lblFileName.setText(res.getString("FileName"));

	lblDesc.setText(res.getString("Description"));

	add(pnlFile, BorderLayout.CENTER);

	pnlFile.add(lblDesc, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(10, 5, 0, 5), 300, 0));

	// Every row spans both columns. Only the description field has weightx 1.0, so it alone takes
	// extra width. The ipadx of 300 makes each row at least that much wider than its natural size.
	pnlFile.add(txtDescription, new GridBagConstraints(0, 1, 2, 1, 1.0,
		0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(10, 5, 0, 5), 300, 0));

	pnlFile.add(lblFileName, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(10, 5, 0, 5), 300, 0));

	pnlFile.add(lblFileNameDisplay, new GridBagConstraints(0, 3, 2, 1,
		0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 300, 0));

	// The browse button sits alone in column 1 of row 4, anchored east, so it lines up with the
	// right edge of the rows above.
	pnlFile.add(btnBrowse, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
		GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10,
			5, 0, 5), 30, 0));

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
	// Only the first missing item is reported. The file check runs only if the description passed,
	// so the user never sees two dialogs at once.
	boolean result = true;

	// Make sure that all fields are there.
	if (txtDescription.getText().trim().length() <= 0)
	{
	    result = false;
	    HYADialogFactory.showErrorDialog(null, this, res
		    .getString("MissingFileDescription"), res
		    .getString("IncompleteLRO"));
	}

	// Make sure that a file is selected
	if (result && (mFile == null))
	{
	    result = false;
	    HYADialogFactory.showErrorDialog(null, this, res
		    .getString("MissingFile"), res.getString("IncompleteLRO"));
	}

	return result;
    }

    /* ************************************************ */
    /*
     * Description: Based on user input, will create an LRO file
     */
    /*
     * Input Parameters: -
     */
    /*
     * Returns: boolean - false if the file cannot be read
     */
    /* ************************************************ */
    public boolean getFields()
    {
	String result = "";
	// Call this only after isInputValid returned true and before clearFields. It uses mLRO and mFile
	// directly.
	mLRO.setLROTypeFile();
	mLRO.setDescription(txtDescription.getText().trim());
	try (FileInputStream stream = new FileInputStream(mFile))
	{
	    // Read file as base64 string
	    byte source[] = new byte[stream.available()];

	    stream.read(source);

	    result = HYABase64Encoder.encode(source);
	}
	catch (Exception e)
	{
	    // On a read or encode failure the error is shown and the LRO is not completed.
	    HYAUtil.logException(e);
	    HYADialogFactory.showErrorDialog(null, this, e.toString(), res.getString("IncompleteLRO"));
	    return false;
	}

	mLRO.setContents(result);
	mLRO.setFileExt(HYAUtil.getFileExtension(mFile.getPath()));
	return true;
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
	lblFileNameDisplay.setText("");

	// After this, getPanelData returns null until a new panel is built. No replacement LRO is
	// created here.
	mFile = null;
	mLRO = null;

    }

    /* ---- Inner Actions ---- */
    static class BrowseAction extends AbstractAction
    {
	private final HYALROFilePanel filePanel;

	public BrowseAction(HYALROFilePanel filePanel)
	{
	    super(HYAResourceFactory.getBundle(
	            "com.brinera.analyzer.gui.HYAResLROStrings").getString("Browse"));
            
            this.filePanel = filePanel;
	}

	public void actionPerformed(ActionEvent e)
	{
	    JFileChooser fileChooser = new JFileChooser();

	    int result = fileChooser.showOpenDialog(null);
	    boolean success = (result == JFileChooser.APPROVE_OPTION);

	    if (success)
	    {
		// Retrieve selected file
		try
		{
                    // The selection goes straight into the panel's fields. Cancelling the chooser
                    // leaves the earlier file and path text unchanged.
                    filePanel.mFile = fileChooser.getSelectedFile();

                    if (filePanel.mFile != null)
                    {
                        // Set path if a file is selected
                        filePanel.lblFileNameDisplay.setText(filePanel.mFile.getPath());
                    }
		}
		catch (Exception ex)
		{
		}
	    }
	}
    }
}
