/*
 * Keeps a combo box and a horizontal scroll bar on the same selected index: moving the bar selects
 * the matching item, and a combo selection moves the bar. Listeners added here are registered on
 * the combo, so they also hear selections made with the bar.
 */
package com.brinera.analyzer.gui.pinboard;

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

/**
 * Combo box paired with a scroll bar; both stay on the same selected index.
 */
public class HYAScrollComboBar extends JPanel implements AdjustmentListener, ActionListener {
	JScrollBar scrollBar;
	JComboBox comboBox;

	public HYAScrollComboBar(Icon a_icon) {
		JPanel spinnerPane = new JPanel();
		if (a_icon != null)
			spinnerPane.add(new JLabel(a_icon));
		// Value, extent, minimum and maximum all start at 0. With extent 0, the bar's values run
		// from 0 to the maximum, one value per item.
		scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0, 0, 0);
		scrollBar.addAdjustmentListener(this);
		spinnerPane.add(scrollBar);

		setLayout(new BorderLayout());
		add(spinnerPane, BorderLayout.WEST);

		comboBox = new JComboBox();
		comboBox.addActionListener(this);
		add(comboBox, BorderLayout.CENTER);
	}

	public void setRenderer(ListCellRenderer a_renderer) {
		comboBox.setRenderer(a_renderer);
	}

	public void addItem(Object a_item) {
		comboBox.addItem(a_item);
		// The maximum is the last index; for example, three items give bar values 0 to 2.
		scrollBar.setMaximum(comboBox.getItemCount() - 1);
	}

	public void removeItem(Object a_item) {
		comboBox.removeItem(a_item);
		scrollBar.setMaximum(comboBox.getItemCount() - 1);
	}

	public Object getSelectedItem() {
		return comboBox.getSelectedItem();
	}

	public void addActionListener(ActionListener a_listener) {
		comboBox.addActionListener(a_listener);
	}

	public void removeActionListener(ActionListener a_listener) {
		comboBox.removeActionListener(a_listener);
	}

	public void adjustmentValueChanged(AdjustmentEvent a_event) {
		int value = a_event.getValue();
		// The guard stops the combo's resulting action event from setting the bar back, so the two
		// listeners don't keep triggering each other.
		if (comboBox.getSelectedIndex() != value)
			comboBox.setSelectedIndex(value);
	}

	public void actionPerformed(ActionEvent a_event) {
		int index = comboBox.getSelectedIndex();
		if (scrollBar.getValue() != index)
			scrollBar.setValue(comboBox.getSelectedIndex());
	}
}
