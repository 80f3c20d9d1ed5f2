/*
 * Wraps an editor component with stacked up and down arrow buttons, laid out with GridBagLayout.
 * The editor spans both rows and takes all spare width, while the fixed 14-pixel buttons fill the
 * second column. addSpinnerListener turns button clicks into spinUp and spinDown calls carrying
 * the editor component. setEnabled and setToolTipText are forwarded to the editor and both buttons
 * so they act as one control.
 */
package com.brinera.analyzer.gui.util.spinner;

import com.brinera.analyzer.gui.util.LocalizedResources;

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

public class SpinnerPanel extends JPanel {
	private String actionCommand = null;
	private JComponent component;
	private JButton spinnerUp, spinnerDown;

	public SpinnerPanel(JComponent component) {
		this.component = component;

		// Icons are looked up by key from the shared resource instance.
		ImageIcon upIcon = LocalizedResources.instance.getIcon("SPINNER_UP");
		ImageIcon downIcon = LocalizedResources.instance.getIcon("SPINNER_DOWN");

		spinnerUp = new JButton(upIcon);
		spinnerDown = new JButton(downIcon);
		spinnerUp.setName("name_spinnerUp");
		spinnerDown.setName("name_spinnerDown");

		// Each button is half the editor's height, with the down button one pixel taller to cover
		// an odd remainder: a height of 21 gives 10 and 11.
		spinnerUp.setPreferredSize(new Dimension(14, component.getPreferredSize().height/2));
		spinnerDown.setPreferredSize(new Dimension(14, component.getPreferredSize().height/2+1));

		spinnerUp.setOpaque(false);
		spinnerDown.setOpaque(false);

		spinnerUp.setBorder(BorderFactory.createEtchedBorder());
		spinnerDown.setBorder(BorderFactory.createEtchedBorder());

		// Added before the layout is set. The per-child constraints registered below still apply,
		// because GridBagLayout looks them up by component.
		add(component);
		add(spinnerUp);
		add(spinnerDown);

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.ipadx=0;
		constraints.ipady=0;
		constraints.insets = new Insets(0,0,0,0);

		constraints.gridy=0;
		constraints.gridx=0;
		// The editor spans both button rows and stretches horizontally with all the extra width.
		constraints.gridheight = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx=1;
		layout.setConstraints(component, constraints);

		// The same constraints object is reused; setConstraints stores a copy, so changing it
		// afterwards does not affect the editor.
		constraints.gridx=1;
		constraints.gridheight=1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx=0;
		layout.setConstraints(spinnerUp, constraints);

		constraints.gridy=1;
		layout.setConstraints(spinnerDown, constraints);

		setLayout(layout);
		setOpaque(false);
	}

	/**
	 * Each call adds another pair of button listeners, so registering twice makes each press spin
	 * twice.
	 */
	public void addSpinnerListener(final SpinnerListener listener) {
		spinnerUp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				listener.spinUp(new SpinnerEvent(spinnerUp, actionCommand, component));
			}
		});

		spinnerDown.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				listener.spinDown(new SpinnerEvent(spinnerDown, actionCommand, component));
			}
		});
	}

	public void setToolTipText(String text) {
		component.setToolTipText(text);
		spinnerUp.setToolTipText(text);
		spinnerDown.setToolTipText(text);
	}

	/**
	 * Disables the buttons and the editor too, since disabling a JPanel alone does not disable its
	 * children.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		spinnerUp.setEnabled(enabled);
		spinnerDown.setEnabled(enabled);
		component.setEnabled(enabled);
	}
}
