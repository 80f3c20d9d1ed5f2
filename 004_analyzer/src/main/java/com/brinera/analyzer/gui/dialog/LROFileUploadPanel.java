/*
 * Collects a description and a chosen file, and turns them into a file-type LRO whose contents are
 * stored Base64 encoded along with the file extension. The Browse action stores the selected file
 * on the panel and shows its path. isInputValid checks the description first and then the file.
 * onOK calls populateLRO, which fills in the one shared LRO that getContent returns. onOK refuses
 * only when reading the file threw.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.Base64;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JFileChooser;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class LROFileUploadPanel extends HYAAbstractDlgPanel {
    /**
     * Supplies the titles, labels and message texts used in the panel and the Browse action.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.cellContentStringsBundle);

    /**
     * Created once in the constructor; each populateLRO overwrites its fields, and getContent
     * hands out this same instance.
     */
    protected HYAOLAPLRO mLRO = null;
    /**
     * Stays null until a file is approved in the chooser; BrowseFileAction assigns it directly.
     */
    protected File mFile = null;
    /**
     * Set only when reading the file throws; onOK returns its negation.
     */
    private boolean mReadFailed = false;

    JPanel pnlFile = new JPanel(new GridBagLayout());
    JTextArea lblFileNameDisplay = new JTextArea(2,10);
    JLabel lblFileName =  new JLabel();
    JLabel lblDesc = new JLabel("");
    JButton btnBrowse = new JButton();
    HYATextField txtDescription = new HYATextField(80);
    /**
     * Method LROFileUploadPanel
     */
    public LROFileUploadPanel() {
        super();
        // Any exception while building the LRO or the layout is only logged, so construction still
        // returns.
        try {
            mLRO = new HYAOLAPLRO();
            
            initComponents();
            // Installed after layout; setAction also replaces the button text with the action's
            // name, the "Browse" string.
            btnBrowse.setAction( new BrowseFileAction(this));
        }
        catch (Exception e) {
            com.brinera.analyzer.utils.general.HYAUtil.logException(e);
        }
    }

    /**
     * Stacks description label, description field, file label and path display in rows 0 to 3
     * across two columns, with the Browse button alone in column 1 of row 4, aligned east.
     */
    void initComponents() throws Exception {

        lblFileNameDisplay.setName("name_lblFileNameDisplay");
        lblFileName.setName("name_lblFileName");
        lblDesc.setName("name_lblDesc");
        btnBrowse.setName("name_btnBrowse");
        txtDescription.setName("name_txtDescription");
        
        this.setLayout(new BorderLayout());
        // Disabled so the path can only change through Browse; its background is copied from the
        // label so it reads as a label.
        lblFileNameDisplay.setEnabled(false);
        lblFileNameDisplay.setBackground(lblFileName.getBackground());
        lblFileNameDisplay.setWrapStyleWord(false);

        pnlFile.setBorder(BorderFactory.createTitledBorder(res.getString( "File")));
        lblFileName.setText(res.getString( "FileName"));
        lblDesc.setText(res.getString( "Description"));

        add(pnlFile, BorderLayout.CENTER);
        pnlFile.add(lblDesc, 
			new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(10, 5, 0, 5), 300, 0));
        pnlFile.add(txtDescription, 
			new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(10, 5, 0, 5), 300, 0));		
        pnlFile.add(lblFileName, 
			new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(10, 5, 0, 5), 300, 0));
        pnlFile.add(lblFileNameDisplay, 
        	new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(10, 5, 0, 5), 300, 0));

        pnlFile.add(btnBrowse, 
			new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE,
					new Insets(10, 5, 0, 5), 30,0));
    }

    /**
     * Only the first failing check shows a message, because the file check runs only while retVal
     * is still true; a description of only spaces counts as missing.
     */
    public boolean isInputValid() {
        boolean retVal = true;
        if( txtDescription.getText().trim().length() <= 0 ) {
            retVal = false;
            DialogFactory.showQuestionDialog( null, this, 
				res.getString( "MissingFileDescription"), 
				res.getString( "IncompleteLRO"));
        }

        if (retVal && mFile == null) {
            retVal = false;
            DialogFactory.showQuestionDialog( null, this, 
				res.getString("MissingFile"), 
				res.getString("IncompleteLRO"));
        }
        return retVal;
    }

    /**
     * Method populateLRO
     */
    public void populateLRO() {

        // Cleared first so that a failure on an earlier OK does not block a later one.
        mReadFailed = false;
        // mark the LRO as a file LRO
        mLRO.setLROTypeFile();

        // Stored trimmed, matching the check in isInputValid.
        mLRO.setDescription( txtDescription.getText().trim() );

        // check for a source file.
        if (mFile != null) {
            // The stream is closed even on failure. With no file chosen, the contents and
            // extension keep whatever the LRO held before.
            try (FileInputStream fis = new FileInputStream(mFile)) { // load the file contents
                // The contents are read into one array and stored Base64 encoded. The extension
                // comes from getFileExtension of the path.
                byte[] contents = new byte[fis.available()];
                new DataInputStream(fis).readFully(contents);
                mLRO.setContents(Base64.encodeBase64(contents));
                mLRO.setFileExt(HYAUtil.getFileExtension(mFile.getPath()));
            }
            catch (Exception e) {
                // On a read failure the error is logged and shown, and onOK keeps the dialog open.
                HYAUtil.logException(e);
                // e.toString() puts the exception class and message in the dialog text.
                DialogFactory.showQuestionDialog(null, this, e.toString(), res.getString("IncompleteLRO"));
                mReadFailed = true;
            }
        }
    }
    /**
     * Method getResult
     * 
     * @return Object
     */
    public Object getContent() {
        // Reflects the input only as of the last populateLRO call.
        return mLRO;
    }
    
    /**
     * Accepts the input unless the file cannot be read. It copies the fields into the LRO so that getResult reflects the
     * current input.
     */
    public boolean onOK() {
        // The description is written but not validated here; the result depends only on whether
        // the file could be read.
        populateLRO();
        return !mReadFailed;
    }


    /**
     * Browse button action: lets the user pick the file and shows its path in the panel.
     */
    static class BrowseFileAction extends AbstractAction {

        private final LROFileUploadPanel panel;

        public BrowseFileAction(LROFileUploadPanel panel) {
            super(ResourceBundleLoader.getBundle(ResourceBundleLoader.cellContentStringsBundle).getString("Browse"));
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            // A new chooser on each click, so it does not remember the previous folder.
            JFileChooser fc = new JFileChooser();
            fc.setName("name_fileChooser");
            // Cancelling leaves any earlier selection and its displayed path unchanged.
            if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                panel.mFile = fc.getSelectedFile();
                if (panel.mFile != null)
                    panel.lblFileNameDisplay.setText(panel.mFile.getPath());
            }
        }
    }
}
