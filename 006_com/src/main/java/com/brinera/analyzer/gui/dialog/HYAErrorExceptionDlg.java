/*
 * Shows an error message in a read-only, word-wrapped text area sized by the caller, and keeps the
 * related exception for later. onDetails opens a separate info dialog containing the exception's
 * message text. OK always succeeds, and the panel carries no content.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JTextArea;

public class HYAErrorExceptionDlg extends HYAAbstractDlgPanel {
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResErrorExceptionDlg");

	protected Exception mException = null;

	BorderLayout borderLayout1 = new BorderLayout();

	JTextArea jTextArea1 = new JTextArea();

	/**
	 * The caller's width and height are applied after jbInit, so they replace the 250x100
	 * preferred size set there. A failure inside jbInit is logged, and the panel is still built.
	 */
	public HYAErrorExceptionDlg(String message, Exception e, int width, int height) {
		mException = e;
		try {
			jbInit();
			jTextArea1.setText(message);
		} catch (Exception ex) {
			HYAUtil.logException(ex);
		}
		setPreferredSize(new Dimension(width, height));
	}

	void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		// The maximum size of 600x800 applies regardless of the width and height passed in.
		this.setMaximumSize(new Dimension(600, 800));
		this.setPreferredSize(new Dimension(250, 100));
		jTextArea1.setLineWrap(true);
		jTextArea1.setWrapStyleWord(true);
		// The text area is transparent, so it shows the panel background and reads like a label.
		jTextArea1.setOpaque(false);
		jTextArea1.setMargin(new Insets(10, 10, 10, 10));
		jTextArea1.setRequestFocusEnabled(false);
		jTextArea1.setText("");
		jTextArea1.setEditable(false);
		jTextArea1.setName("name_jTextArea1");
		this.add(jTextArea1, BorderLayout.CENTER);
	}

	public boolean onOK() {
		return true;
	}

	public void onDetails() {
		// When the exception has no message, nothing is shown at all.
		if (mException.getMessage() != null) {
			JTextArea msgTA = new JTextArea();
			msgTA.setLineWrap(true);
			msgTA.setWrapStyleWord(true);
			msgTA.setBackground(this.getBackground());
			msgTA.setEditable(false);
			msgTA.setText(mException.getMessage());
			// The details area has a fixed preferred size of 400x150 whatever the message length.
			msgTA.setPreferredSize(new Dimension(400, 150));
			msgTA.setRequestFocusEnabled(false);
			msgTA.setName("name_textArea");
			HYADialogFactory.showInfoDialog(null, this, msgTA, res.getString("Exception_Message"));
		}
	}

	public Object getContent() {
		return null;
	}

	public void setContent(Object o) {
	}
}
