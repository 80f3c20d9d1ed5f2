/*
 * Shows a color picker: a grid of clickable swatches built from a list of color values, next to a
 * 40x40 preview of the current choice. Each swatch keeps a back-reference to the panel, and a
 * click on it calls updateSelectedColor with the swatch's background. That method keeps the
 * preview background and mColor in step, so getColor and getContent report the same color. The
 * two-argument constructor runs the layout setup first, then adds the swatches and shows the
 * default color.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * The class <code>HYATLColorChooserPanel</code> is underlying UI for choosing
 * a color from a list of predefined colors.
 * 
 * 
 */
public class HYATLColorChooserPanel extends HYAAbstractDlgPanel {
	Color mColor = null;

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel selectedColor = new JPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JPanel optionsPanel = new JPanel();

	FlowLayout flowLayout1 = new FlowLayout();

	JPanel selectedColorPanel = new JPanel();

	Border border1;

	public HYATLColorChooserPanel(Object defColor, Object selectionList) {
		this();
		// The default color must be a java.awt.Color and the selection list a LinkedList, or the
		// casts throw ClassCastException.
		mColor = (Color) defColor;
		int w = (int) Math.sqrt(((LinkedList) selectionList).size());
		if (w < Math.sqrt(((LinkedList) selectionList).size())) {
			w++;
		}
		Iterator i = ((LinkedList) selectionList).iterator();
		while (i.hasNext()) {
			// Each entry's string form is parsed as an int and passed to new Color(int), which
			// reads its low 24 bits as RGB; a non-numeric entry throws NumberFormatException out
			// of this constructor, since only jbInit failures are caught.
			optionsPanel.add(new ColorSelectionLabel(this, new Color(Integer
					.parseInt(i.next().toString()))));
		}
		// Paints the preview and sets mColor to the default; a null default leaves both null.
		updateSelectedColor(mColor);
	}

	/**
	 * default constructor.
	 */
	public HYATLColorChooserPanel() {
		try {
			jbInit();
		} catch (Exception e) {
			// An exception from jbInit is only logged, so the panel may be built without its
			// preview or swatch area.
			HYAUtil.logException(e);
		}
	}

	/**
	 * This returns the color shown in the preview, which follows the last clicked swatch, as
	 * getColor does.
	 */
	public Object getContent() {
		return mColor;
	}

	public boolean onOK() {
		// Any selection is acceptable, so there is nothing to validate.
		return true;
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140));
		this.setLayout(borderLayout1);
		selectedColor.setLayout(gridBagLayout1);
		// FlowLayout wraps swatches onto new rows as the available width runs out.
		optionsPanel.setLayout(flowLayout1);
		this.setBorder(BorderFactory.createRaisedBevelBorder());
		selectedColor.setBorder(border1);
		selectedColorPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		selectedColorPanel.setMaximumSize(new Dimension(40, 40));
		selectedColorPanel.setMinimumSize(new Dimension(40, 40));
		selectedColorPanel.setPreferredSize(new Dimension(40, 40));
		add(selectedColor, BorderLayout.WEST);
		selectedColor.add(selectedColorPanel, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(optionsPanel, BorderLayout.CENTER);
	}

	/**
	 * A 20x20 swatch that listens to its own mouse events; only a completed click changes the
	 * selection.
	 */
	static class ColorSelectionLabel extends JPanel implements MouseListener {
		private final HYATLColorChooserPanel owner;

		public ColorSelectionLabel(HYATLColorChooserPanel owner, Color bkGround) {
			this.owner = owner;
			this.setBackground(bkGround);
			this.setBorder(BorderFactory.createLoweredBevelBorder());
			this.setMaximumSize(new Dimension(20, 20));
			this.setMinimumSize(new Dimension(20, 20));
			this.setPreferredSize(new Dimension(20, 20));
			addMouseListener(this);
		}

		public void mouseClicked(MouseEvent e) {
			owner.updateSelectedColor(this.getBackground());
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}
	}

	/**
	 * Sets the preview and mColor together so the two accessors never disagree.
	 */
	protected void updateSelectedColor(Color color) {
		selectedColorPanel.setBackground(color);
		mColor = color;
	}

	public Color getColor() {
		return selectedColorPanel.getBackground();
	}
}
