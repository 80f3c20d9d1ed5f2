/*
 * Dialog panel that shows a given TableModel in a scrollable table below an empty label, each
 * inside a titled border with an empty title. The caller's width and height become the preferred
 * size. It has no result and always accepts input.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

public class TableDialogPanel extends BaseDialogPanel
{
	JPanel toppanel = new JPanel();
	JPanel bottompanel = new JPanel();
	TitledBorder topborder = new TitledBorder("");
	TitledBorder bottomborder = new TitledBorder("");
	JLabel textLabel = new JLabel();
	JTable table = new JTable();
	/**
	 * The table is handed to the scroll pane when the panel is built, so it scrolls and gets a
	 * header.
	 */
	JScrollPane scrollPane = new JScrollPane(table);
	
	ArrayList dataarray = null;

	public TableDialogPanel(TableModel model, int width, int height)
	{
		super();

		setLayout(new BorderLayout());
		
		table.setModel(model);

		initPanels(width, height);
	}

	private void initPanels(int width, int height)
	{
		toppanel.setName("name_toppanel");
		bottompanel.setName("name_bottompanel");
		textLabel.setName("name_textLabel");
		scrollPane.setName("name_textAreaScrollPane");
		
		// The label takes its preferred height at the top, and the table's panel fills the
		// remaining CENTER area.
		add(toppanel, BorderLayout.NORTH);
		add(bottompanel, BorderLayout.CENTER);

		toppanel.setBorder(topborder);
		bottompanel.setBorder(bottomborder);

		toppanel.setLayout(new BorderLayout());
		toppanel.add(textLabel, BorderLayout.CENTER);
		
		bottompanel.setLayout(new BorderLayout());
		bottompanel.add(scrollPane, BorderLayout.CENTER);
		
		setPreferredSize(new Dimension(width, height));
	}

	public boolean validateInput()
	{
		return true;
	}

	public Object getResult()
	{
		return null;
	}
}
