/*
 * Draws a list cell as a solid color swatch or as a read-only text field inside a
 * selection-dependent border. getListCellRendererComponent records the value in this one reused
 * panel, and paintComponent turns that record into the background. A value that is neither a Color
 * nor a String therefore keeps whatever the previous cell left.
 */
package com.brinera.analyzer.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

class ColorListCellRenderer extends JPanel implements ListCellRenderer
{
	protected Color m_Color = null;
	protected Color m_focusColor = null;
	protected Color m_nonFocusColor = null;
	protected JTextField m_textField = null;

	boolean b_TextAreaVisable = false;

	// Constructor
	public ColorListCellRenderer()
	{
		init();
	}

	// Initialization of the renderer's colors and text field
	protected void init()
	{
		m_Color = Color.black;
		// Selected or focused cells use the look and feel's list selection background for their
		// outer band.
		m_focusColor = (Color)UIManager.get("List.selectionBackground");
		m_nonFocusColor = Color.white;
		m_textField = new JTextField();
		m_textField.setEditable(false);
		b_TextAreaVisable = false;
	}

	// Return Component
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		if(cellHasFocus || isSelected)
		{
			// The outer band is 2 pixels top and bottom and 10 left and right, with a one-pixel
			// black line inside it.
			setBorder(new CompoundBorder(new MatteBorder(2, 10, 2, 10, m_focusColor), new LineBorder(Color.black)));
		}
		else
		{
			setBorder(new CompoundBorder(new MatteBorder(2, 10, 2, 10, m_nonFocusColor), new LineBorder(Color.black)));
		}

		// If the value is a Color, assign it to m_Color; a String is shown in the text field
		// Return the component
		if(value instanceof Color)
		{
			m_Color = (Color)value;
			hideTextField();
			return this;
		}
		else if(value instanceof String)
		{
			m_textField.setText((String)value);
			showTextField();
			return this;
		}

		return this;
	}

	public void paintComponent(Graphics g)
	{
		if(b_TextAreaVisable)
		{
			// Gray fills the panel behind the text field while a String is shown.
			setBackground(Color.gray);
		}
		else
		{
			setBackground(m_Color);
		}

		super.paintComponent(g);
	}

	protected void showTextField()
	{
		add(m_textField);
		b_TextAreaVisable = true;
	}

	protected void hideTextField()
	{
		remove(m_textField);
		b_TextAreaVisable = false;
	}
}
