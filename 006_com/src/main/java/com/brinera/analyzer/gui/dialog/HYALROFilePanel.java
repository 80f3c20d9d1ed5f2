package com.brinera.analyzer.gui.dialog;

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
import java.io.DataInputStream;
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
 * A JPanel where users can add files as LROs
 * 
 * 
 */
public class HYALROFilePanel extends HYAAbstractDlgPanel {
	/*
	 * Variables
	 */
	private ResourceBundle res = HYAResourceFactory
			.getBundle("com.brinera.analyzer.gui.HYAResCellContentStrings");

	protected HYAOLAPLRO mLRO = null;
	protected File mFile = null;

	JPanel pnlFile = new JPanel(new GridBagLayout());
	JTextArea lblFileNameDisplay = new JTextArea(2, 10);
	JLabel lblFileName = new JLabel();
	JLabel lblDesc = new JLabel("");
	JButton btnBrowse = new JButton();
	HYATextField txtDescription = new HYATextField(80);

	/*
	 * Methods
	 */
	public HYALROFilePanel() {
		try {
			// The LRO exists from construction; clearFields sets it to null, after which
			// getContent returns null and getFields must not run.
			mLRO = new HYAOLAPLRO();
			jbInit();
			btnBrowse.setAction(new BrowseAction(this));
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	/**
	 * Set up GUI elements for this panel to show in its place in the user
	 * interface
	 * 
	 * @throws Exception
	 *             GUI exceptions
	 */
	void jbInit() throws Exception {
		lblFileNameDisplay.setName("name_lblFileNameDisplay");
		lblFileName.setName("name_lblFileName");
		lblDesc.setName("name_lblDesc");
		btnBrowse.setName("name_btnBrowse");
		txtDescription.setName("name_txtDescription");
		this.setLayout(new BorderLayout());
		// Disabled so the path cannot be edited; it is set only by the Browse action. The
		// background matches the label.
		lblFileNameDisplay.setEnabled(false);
		lblFileNameDisplay.setBackground(lblFileName.getBackground());
		lblFileNameDisplay.setWrapStyleWord(false);
		pnlFile
				.setBorder(BorderFactory.createTitledBorder(res
						.getString("File")));
		lblFileName.setText(res.getString("FileName"));
		lblDesc.setText(res.getString("Description"));
		add(pnlFile, BorderLayout.CENTER);
		pnlFile.add(lblDesc, new GridBagConstraints(0, 0, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 0, 5), 300, 0));
		pnlFile.add(txtDescription, new GridBagConstraints(0, 1, 2, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 0, 5), 300, 0));
		pnlFile.add(lblFileName, new GridBagConstraints(0, 2, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 0, 5), 300, 0));
		pnlFile.add(lblFileNameDisplay, new GridBagConstraints(0, 3, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 0, 5), 300, 0));
		pnlFile.add(btnBrowse, new GridBagConstraints(1, 4, 1, 1, 0, 0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(10, 5, 0, 5), 30, 0));

	}

	/*
	 * Validation and population
	 */

	/**
	 * Validates that input is correct and sufficient
	 * 
	 * @return TRUE if the content is valid and FALSE otherwise
	 */
	public boolean isInputValid() {
		boolean valid = true;

		if (txtDescription.getText().trim().length() <= 0) {
			valid = false;
			HYADialogFactory.showErrorDialog(null, this, res
					.getString("MissingFileDescription"), res
					.getString("IncompleteLRO"));
		}

		if (valid && mFile == null) {
			valid = false;
			HYADialogFactory.showErrorDialog(null, this, res
					.getString("MissingFile"), res.getString("IncompleteLRO"));
		}

		return valid;
	}

	/**
	 * Gets content from children GUI elements and store them in the LRO object
	 *
	 * @return false if the file cannot be read
	 */
	public boolean getFields() {
		// Requires mFile to be set; isInputValid checks this. A null file ends with a
		// NullPointerException at the extension lookup.
		String content = "";

		mLRO.setLROTypeFile();
		mLRO.setDescription(txtDescription.getText().trim());
		try (FileInputStream file = new FileInputStream(mFile)) {
			// Uses available() as the file size and reads it fully. If opening or reading throws,
			// the error is shown and the LRO is not completed.
			byte[] bytes = new byte[file.available()];
			new DataInputStream(file).readFully(bytes);
			content = HYABase64Encoder.encode(bytes);
		} catch (Exception ioe) {
			HYAUtil.logException(ioe);
			HYADialogFactory.showErrorDialog(null, this, ioe.toString(), res.getString("IncompleteLRO"));
			return false;
		}

		mLRO.setContents(content);
		mLRO.setFileExt(HYAUtil.getFileExtension(mFile.getPath()));
		return true;
	}

	/**
	 * Resets all GUI as well as data elements
	 */
	public void clearFields() {
		txtDescription.setText("");
		lblFileNameDisplay.setText("");
		mFile = null;
		mLRO = null;
	}

	/*
	 * Data accessors
	 */

	/**
	 * Extracts the contents of the panel
	 * 
	 * @return the lro object
	 */
	public Object getContent() {
		return mLRO;
	}

	public boolean onOK() {
		// Copies the fields into the LRO and accepts unless the file cannot be read; validation
		// is done separately in isInputValid.
		return getFields();
	}

	/*
	 * Actions and handlers
	 */

	static class BrowseAction extends AbstractAction {

		private final HYALROFilePanel panel;

		public BrowseAction(HYALROFilePanel panel) {
			super(HYAResourceFactory.getBundle(
					"com.brinera.analyzer.gui.HYAResCellContentStrings")
					.getString("Browse"));
			this.panel = panel;
		}

		public void actionPerformed(ActionEvent e) {

			JFileChooser fc = new JFileChooser();
			fc.setName("name_fileChooser");
			boolean retVal = fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? true
					: false;

			// Only an approved choice replaces the file, so cancelling keeps the earlier selection
			// and its displayed path.
			if (retVal) {
				try {
					panel.mFile = fc.getSelectedFile();
					if (panel.mFile != null)
						panel.lblFileNameDisplay
								.setText(panel.mFile.getPath());

				} catch (Exception ioe) {
					;
				}
			}
		}
	}
}
