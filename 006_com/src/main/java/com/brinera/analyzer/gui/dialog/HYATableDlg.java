/*
 * Shows a given table model in a scrolling table under a label strip, both framed by titled
 * borders, at a preferred size set by the caller. No value is collected: onOK always succeeds and
 * getContent returns null.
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

public class HYATableDlg extends HYAAbstractDlgPanel
{
	//***************************************************************
	// Member Data

	JPanel toppanel = new JPanel();
	JPanel bottompanel = new JPanel();

	TitledBorder topborder = new TitledBorder("");
	TitledBorder bottomborder = new TitledBorder("");

	JLabel textLabel = new JLabel();
	JTable table = new JTable ();

	JScrollPane scrollPane = new JScrollPane (table);
	ArrayList dataarray = null;

	//***************************************************************
	// Constructors

	public HYATableDlg(TableModel mm, int width, int height)
	{
		this.setLayout(new BorderLayout());

		// The model is set on the table that the scroll pane already wraps from its field
		// initializer, so init only has to place that pane.
		table.setModel(mm);

		init(width, height);
	}

	private void init(int width, int height)
	{
		toppanel.setName("name_toppanel");
		bottompanel.setName("name_bottompanel");
		textLabel.setName("name_textLabel");
		scrollPane.setName("name_textAreaScrollPane");

		this.add(toppanel, BorderLayout.NORTH);
		// The label strip at NORTH takes only its preferred height. The table area in CENTER gets
		// all remaining space.
		this.add(bottompanel, BorderLayout.CENTER);

		toppanel.setBorder(topborder);
		bottompanel.setBorder(bottomborder);

		toppanel.setLayout(new BorderLayout());
		toppanel.add(textLabel, BorderLayout.CENTER);

		bottompanel.setLayout(new BorderLayout());
		bottompanel.add(scrollPane, BorderLayout.CENTER);

		// The caller's width and height become the preferred size used when the enclosing window
		// is laid out.
		this.setPreferredSize(new Dimension(width, height));
	}

	//***************************************************************
	// HYAAbstractDlgPanel methods

	public boolean onOK()
	{
		return true;
	}

	public Object getContent()
	{
		return null;
	}
	public void setContent(Object content)
	{
	}

}
