/*
 * Wraps any component in a panel with small up and down buttons stacked to its right, and turns
 * clicks on them into spin events for registered listeners. The panel only lays out and relays
 * events: it changes no value itself, so a listener such as the integer spin listener must read
 * and update the wrapped component. The tooltip, enabled state and action command set on the panel
 * are passed down to the parts.
 */
package com.brinera.analyzer.gui.util.spinner;

import com.brinera.analyzer.gui.util.AnalyzerResource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class takes in any JComponent and spruces it up with a spinner that returns the results.
 * Note that this panel won't do anything without an implementer of SpinListener.
 *
 */
public class HYASpinner extends JPanel {

	private JComponent component;

	private JButton spinnerUp;

	private JButton spinnerDown;
	
	/**
	 * Null until setActionCommand is called; it is read at click time, so a command set after
	 * listeners are added still reaches them.
	 */
	private String ac = null;

	public HYASpinner(JComponent jc) {
		super();

		component = jc;
		ImageIcon iiup = AnalyzerResource.res.getIcon("SPINNER_UP");
        ImageIcon iidown = AnalyzerResource.res.getIcon("SPINNER_DOWN");
		spinnerUp = new JButton(iiup);
		spinnerDown = new JButton(iidown);
		spinnerUp.setName("name_spinnerUp");
		spinnerDown.setName("name_spinnerDown");
		spinnerUp.setPreferredSize(new Dimension(14, jc.getPreferredSize().height / 2));
		// The down button gets one extra pixel so the two halves cover an odd height: for a
		// component 21 high the buttons are 10 and 11.
		spinnerDown.setPreferredSize(new Dimension(14, (jc.getPreferredSize().height / 2) + 1));
		spinnerUp.setOpaque(false);
		spinnerDown.setOpaque(false);
		spinnerUp.setBorder(BorderFactory.createEtchedBorder());
		spinnerDown.setBorder(BorderFactory.createEtchedBorder());
		this.add(jc);
		this.add(spinnerUp);
		this.add(spinnerDown);

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridy = 0;
		gbc.gridx = 0;
		// The wrapped component spans both rows and takes all extra width; the buttons share the
		// next column, one per row, at their fixed size.
		gbc.gridheight = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbl.setConstraints(jc, gbc);
		gbc.gridx = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
		gbl.setConstraints(spinnerUp, gbc);
		gbc.gridy = 1;
		gbl.setConstraints(spinnerDown, gbc);

		this.setLayout(gbl);
		this.setOpaque(false);
	}

	public void addSpinListener(final HYASpinListener spinListener) {
		// Each call adds another pair of button listeners, so registering the same listener twice
		// makes it fire twice per click.
		spinnerUp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				spinListener.spinnerSpunUp(new HYASpinEvent(spinnerUp, ac, component));
			}
		});
		spinnerDown.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				spinListener.spinnerSpunDown(new HYASpinEvent(spinnerDown, ac, component));
			}
		});
	}

	public void removeSpinListener(HYASpinListener spinListener) {
		spinListener = null;
	}

	public void setToolTipText(String arg) {
		component.setToolTipText(arg);
		spinnerUp.setToolTipText(arg);
		spinnerDown.setToolTipText(arg);
	}
	
	public void setActionCommand(String ac) {
		this.ac = ac;
	}
		
	public JComponent getComponent() {
		return component;
	}

	public void setEnabled(boolean isOn) {
		super.setEnabled(isOn);
		spinnerUp.setEnabled(isOn);
		spinnerDown.setEnabled(isOn);
		component.setEnabled(isOn);
	}
}
