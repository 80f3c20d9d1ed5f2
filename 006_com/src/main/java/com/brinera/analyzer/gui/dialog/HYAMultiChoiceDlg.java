package com.brinera.analyzer.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

/*
 * This class provides a list of choices for user to select one or more items.
 */

public class HYAMultiChoiceDlg extends HYAAbstractDlgPanel {

	JPanel bottompanel = new JPanel();
	TitledBorder bottomborder = new TitledBorder("");

	DefaultListModel listModel = new DefaultListModel();
	JList itemList = new JList(listModel);

	JScrollPane itemListSrcollPane = new JScrollPane(itemList);

	List items = null;
	List selectedItems = null;

	/**
	 * This is the constructor function for HYAMultiChoiceDlg.
	 * @param	title				- the label of the list 
	 * @param	items				- set of items which the list shows to the user
	 * @param	selectedItems		- selected items of what user have selected
	 */
	public HYAMultiChoiceDlg(String title, List items, List selectedItems) {
		// items and selectedItems must not be null. The list shows each item's toString, so a null
		// item throws here.
		this.items = items;
		this.selectedItems = selectedItems;
		
		this.bottomborder.setTitle(title);
		
		for (int i = 0; i < this.items.size(); i++) {
			listModel.addElement(this.items.get(i).toString());
		}

		init();
	}

	private void init() {
		bottompanel.setName("name_bottompanel");
		itemList.setName("itemList");
		itemListSrcollPane.setName("name_itemListSrcollPane");

		this.setLayout(new BorderLayout());

		this.add(bottompanel, BorderLayout.CENTER);

		bottompanel.setBorder(bottomborder);

		itemList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		bottompanel.setLayout(new BorderLayout());
		bottompanel.add(itemListSrcollPane, BorderLayout.CENTER);

		// Fixed preferred size of 200 by 300 pixels, whatever the item count.
		this.setPreferredSize(new Dimension(200, 300));

	}

	/**
	 * This is what will be called when the user presses OK on the dialog.
	 * @return	- if OK pressed
	 */
	public boolean onOK() {
		// Clears and refills the caller's own list, so getContent returns that same object.
		// Indices map back to the original items rather than their strings, in ascending order,
		// and items with the same text stay distinct. items must keep its size and order after
		// construction.
		selectedItems.clear();
		int [] selectedIndices = itemList.getSelectedIndices();
		for (int i = 0; i < selectedIndices.length; i++) {
			selectedItems.add(items.get(selectedIndices[i]));
		}
		return true;
	}

	/**
	 * Return the panel content
	 * @return content data : list of selected items
	 */
	public Object getContent() {
		return selectedItems;
	}

	/**
	 * Set the panel content
	 * @param content - the content passed in
	 */
	public void setContent(Object content) {
	}
}
