package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A helper class that allows you to specify a list of objects, and upon closing
 * shows you the selected item
 */
public class ChoiceListDialog extends BaseDialogPanel {
	JTextArea lblDescription = new JTextArea();
	JPanel jPanel1 = new JPanel();
	JList lstValue = new JList();

	DefaultListModel model = null;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	FlowLayout flowLayout1 = new FlowLayout(FlowLayout.CENTER,0,15);

	String mDesc = "";
	String mTitle = "";
	int mDefaultIndex = 0;
	Object mDefaultItem = null;
	List mChoices = null;

	/**
	 * Private constructor
	 */
	private ChoiceListDialog(List choices, String title, String desc) {
		try {
			mDesc = desc;
			mTitle = title;
			mChoices = choices;

			buildUi();
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	/**
	 * Create a choice list specifying the default index
	 * 
	 * @param choices
	 * @param title
	 */
	public ChoiceListDialog(List choices, int defaultIndex,String title, String desc) {
		this(choices, title, desc);
		// The default index is set after buildUi so the list exists before a selection is applied.
		mDefaultIndex = defaultIndex;

		applyDefaultSelection();
	}

	/**
	 * Builds the panel's components.
	 */
	void buildUi() throws Exception {
		lblDescription.setLineWrap(true);
		lblDescription.setWrapStyleWord(true);
		lblDescription.setBackground(this.getBackground());
		lblDescription.setEditable(false);
		lblDescription.setText(mDesc);
		// Replaces the list from the field initializer. A null mChoices makes the Vector
		// constructor throw, which leaves the earlier empty list in place.
		lstValue = new JList(new Vector(mChoices));

		this.setLayout(gridBagLayout1);

		if ((mTitle != null) && (!mTitle.equals(""))) {
			jPanel1.setBorder(BorderFactory.createTitledBorder(mTitle));
		}

		jPanel1.setLayout(new BorderLayout());

		this.add(lblDescription, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 0, 5), 0, 0));

		this.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 10, 5), 20, 20));

		JScrollPane pane = new JScrollPane(lstValue);
		pane.setName("name_scrollPane");
		jPanel1.add(pane, BorderLayout.CENTER);

		this.setPreferredSize(new Dimension(350, 150));

		lblDescription.setName("name_lblDescription");
		jPanel1.setName("name_jPanel1");
		lstValue.setName("name_lstValue");
	}



	/**
	 * Make the selected item and index default
	 */
	public void applyDefaultSelection() {
		// mDefaultItem stays null until validateInput runs, so the index is used at construction.
		// JList ignores an index past the end.
		if (mDefaultItem != null) lstValue.setSelectedValue(mDefaultItem, true);
		else lstValue.setSelectedIndex(mDefaultIndex);
	}

	/**
	 * Retrieves the default item
	 * @return
	 */
	public Object getDefaultItem() {
		return mDefaultItem;
	}

	/**
	 * Validates the dialog input. Overriding from superclass
	 */
	public boolean validateInput() {
		// Records -1 and null when nothing is selected. Any selection, including none, is
		// accepted.
		mDefaultIndex = lstValue.getSelectedIndex();
		mDefaultItem = lstValue.getSelectedValue();
		return true;
	}

	/**
	 * Returns the default item as result
	 */
	public Object getResult() {
		return getDefaultItem();
	}

}
