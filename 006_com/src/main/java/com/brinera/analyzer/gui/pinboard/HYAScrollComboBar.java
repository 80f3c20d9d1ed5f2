/*
 * Keeps a horizontal scroll bar and a combo box on the same item index, so dragging the bar picks
 * an entry and picking an entry moves the bar. Each item change resizes the bar's range to the
 * item count.
 */
package com.brinera.analyzer.gui.pinboard;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.ListCellRenderer;

// a combobox with a visual scrollbar indicating a selection number
public class HYAScrollComboBar extends JPanel implements AdjustmentListener , ActionListener
{
	JScrollBar scrollBar;
	JComboBox comboBox;

	// icon may be null if you don't want to have one
	public HYAScrollComboBar(Icon aIcon)
	{
		JPanel panel = new JPanel();
		panel.setName("name_panel");

		if (aIcon!=null)
			panel.add(new JLabel(aIcon));

		// Starts with zero extent, so the bar's value can span exactly 0 to item count minus one.
		scrollBar = new JScrollBar(Adjustable.HORIZONTAL, 0, 0, 0, 0);
		scrollBar.setName("name_scrollBar");
		scrollBar.addAdjustmentListener(this);
		panel.add(scrollBar);

		setLayout(	new BorderLayout());

		add(panel,BorderLayout.WEST);

		comboBox = new JComboBox();
		comboBox.setName("name_comboBox");

		comboBox.addActionListener(this);
		add(comboBox,BorderLayout.CENTER);
	}

	public void setRenderer(ListCellRenderer aCellRenderer)
	{
		comboBox.setRenderer(aCellRenderer);
	}

	public void addItem(Object aItem)
	{
		comboBox.addItem(aItem);
		// With extent zero, three items give maximum 2, so values 0, 1 and 2 match the three
		// indexes.
		scrollBar.setMaximum(comboBox.getItemCount()-1);
	}

	public void removeItem(Object aItem)
	{
		comboBox.removeItem(aItem);
		scrollBar.setMaximum(comboBox.getItemCount()-1);
	}

	public Object getSelectedItem()
	{
		return comboBox.getSelectedItem();
	}

	public void addActionListener(ActionListener aActionListener)
	{
		// Outside listeners go on the inner combo box, so they also hear selections made by
		// dragging the bar.
		comboBox.addActionListener(aActionListener);
	}
	public void removeActionListener(ActionListener aActionListener)
	{
		comboBox.removeActionListener(aActionListener);
	}

	public void adjustmentValueChanged(AdjustmentEvent aEvent)
	{
		int lValue = aEvent.getValue();

		// Stops a loop: setting the index fires actionPerformed, which finds the bar already at
		// that value and does nothing.
		if (comboBox.getSelectedIndex()!=lValue)
			comboBox.setSelectedIndex(lValue);
	}


	public void actionPerformed(ActionEvent aEvent)
	{
		int lValue = comboBox.getSelectedIndex();

		if (scrollBar.getValue()!=lValue)
			scrollBar.setValue(comboBox.getSelectedIndex());
	}
}
