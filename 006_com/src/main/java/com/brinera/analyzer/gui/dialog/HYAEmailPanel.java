/*
 * Builds an email-composition panel with a recipient list managed by Add and Remove buttons, plus
 * From, Subject and Body fields. The constructor calls init to lay out the components and wire the
 * listeners, then fills the body, subject and From fields. The Add button's enabled state follows
 * the recipient text field through a document listener. The Remove button's enabled state follows
 * the list selection. getContent flattens everything into one list, and onOK accepts the input
 * only when a From value and at least one recipient are present.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HYAEmailPanel extends HYAAbstractDlgPanel {
	/**
	 * Supplies every border title and button label used in init; a key missing from the bundle
	 * makes getString throw MissingResourceException.
	 */
	private ResourceBundle res = HYAResourceFactory
			.getBundle("com.brinera.analyzer.gui.dialog.HYAResMemberSearchPanel");

	HYATextField toField = new HYATextField();

	HYATextField fromField = new HYATextField();

	HYATextField subjectField = new HYATextField();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JTextArea bodyField = new JTextArea();
	
	JScrollPane bodyFieldScrollPane = new JScrollPane(bodyField);

	JButton addButton = new JButton();

	JButton removeButton = new JButton();

	/**
	 * Holds recipient strings in the order they were added; getContent appends them after the
	 * three fixed fields.
	 */
	DefaultListModel toListModel = new DefaultListModel();
	
	JList toList = new JList(toListModel);
	
	JScrollPane toListScrollPane = new JScrollPane(toList);
	
	/**
	 * The text is set only after init has laid out the panels; the addressees argument goes into
	 * the From field, not the recipient list.
	 */
	public HYAEmailPanel(String subject, String body, String addressees) {
		init();
		bodyField.setText(body);
		subjectField.setText(subject);
		fromField.setText(addressees);
	}

	public void init() {
		setPreferredSize(new Dimension(300, 500));
		setLayout(gridBagLayout1);
		JPanel toPanel = new JPanel();
		Container mainPanel = new JPanel();
		JPanel fromPanel = new JPanel();
		JPanel subjectPanel = new JPanel();
		JPanel bodyPanel = new JPanel();
		Container toItemPanel = new JPanel();
		Container addRemovePanel = new JPanel();

		toPanel.setBorder(BorderFactory.createTitledBorder(res
				.getString("ToAddresses")));
		fromPanel.setBorder(BorderFactory.createTitledBorder(res
				.getString("FromAddress")));
		subjectPanel.setBorder(BorderFactory.createTitledBorder(res
				.getString("Subject")));
		bodyPanel.setBorder(BorderFactory.createTitledBorder(res
				.getString("Body")));
		addButton.setText(res.getString("Add"));
		removeButton.setText(res.getString("Remove"));

		// Stacks the Add/Remove row above the recipient text field inside the To border.
		toItemPanel.setLayout(new HYAVerticalFlowLayout());
		toItemPanel.add(addRemovePanel);
		toItemPanel.add(toField);
		
		addRemovePanel.setLayout(new BorderLayout());
		addRemovePanel.add(addButton, BorderLayout.WEST);
		addRemovePanel.add(removeButton, BorderLayout.EAST);
		
		toPanel.setLayout(new HYAVerticalFlowLayout());
		toPanel.add(toListScrollPane);
		toPanel.add(toItemPanel);

		bodyField.setLineWrap(true);
		bodyField.setWrapStyleWord(true);

		fromPanel.setLayout(new BorderLayout());
		fromPanel.add(fromField, BorderLayout.CENTER);

		subjectPanel.setLayout(new BorderLayout());
		subjectPanel.add(subjectField, BorderLayout.CENTER);

		bodyPanel.setLayout(new BorderLayout());
		bodyPanel.add(bodyFieldScrollPane, BorderLayout.CENTER);

		mainPanel.setLayout(new HYAVerticalFlowLayout());
		mainPanel.add(toPanel);
		mainPanel.add(fromPanel);
		mainPanel.add(subjectPanel);

		// The header block spans two columns and rows with weighty 0, so it keeps its preferred
		// height; the body panel is the only component with nonzero weighty and therefore takes
		// all extra vertical space.
		add(mainPanel, new GridBagConstraints(0, 0, 2, 2, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		add(bodyPanel, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.5,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		// Add is enabled only by the document listener and Remove only by a list selection.
		addButton.setEnabled(false);
		removeButton.setEnabled(false);
		
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The button is enabled only for text that is non-empty after trimming, but the
				// text is stored untrimmed, so " a@b " is added with its spaces; clearing the
				// field fires removeUpdate, which disables Add again.
				if (toField.getText().length() == 0) return;
				toListModel.addElement(toField.getText());
				toField.setText("");
			}
		});
		
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// After removal the list may select a neighbouring row, so Remove's state is
				// recomputed from the new selection rather than simply switched off.
				if (toList.getSelectedIndex() == -1) return;
				toListModel.remove(toList.getSelectedIndex());
				removeButton.setEnabled(toList.getSelectedIndex() != -1);
			}
		});
		
		toList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				removeButton.setEnabled(toList.getSelectedIndex() != -1);
			}
		});
		
		// All three document callbacks share one check, so Add tracks every edit; whitespace-only
		// text such as "   " keeps it disabled.
		toField.getDocument().addDocumentListener(new DocumentListener(){
			public void insertUpdate(DocumentEvent e) { update(); }
			public void removeUpdate(DocumentEvent e) { update(); }
			public void changedUpdate(DocumentEvent e) { update(); }
			private void update() {
				addButton.setEnabled(toField.getText().trim().length()>0);
			}
		});
	}

	public void setContent(Object data) {
	}

	/**
	 * Index 0 holds From, 1 Subject, 2 Body, and 3 onward the recipients; with two recipients the
	 * list has five elements.
	 */
	public Object getContent() {
		ArrayList a = new ArrayList();
		a.add(fromField.getText());
		a.add(subjectField.getText());
		a.add(bodyField.getText());
		for (int i=0; i<toListModel.size(); i++) {
			a.add(toListModel.get(i));
		}
		return a;
	}

	/**
	 * Neither check trims, so a From field containing only spaces passes.
	 */
	public boolean onOK() {
		if (fromField.getText().length() == 0) return false;
		if (toListModel.size() < 1) return false;
		return true;
	}
}
