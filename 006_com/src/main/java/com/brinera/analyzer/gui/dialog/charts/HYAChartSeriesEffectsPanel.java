/*
 * Builds the chart properties tab that edits scrolling, whole-dimension charting and series border
 * settings held in a shared HYAChartData. The constructor lays out the widgets, copies the data
 * into them with setFields, applies the per-type enablement with setState, and only then attaches
 * actions, so filling the controls fires no dirty events. After that, control actions, key
 * presses, spins and colour picks mark the shared data dirty, and each toggle reruns setState to
 * work out again which controls are enabled. getFields writes the widget values back into the same
 * HYAChartData.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.spinner.HYAIntSpinListener;
import com.brinera.analyzer.gui.util.spinner.HYASpinEvent;
import com.brinera.analyzer.gui.util.spinner.HYASpinner;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * "Series" panel for chart properties
 * 
 */
public class HYAChartSeriesEffectsPanel extends HYAAbstractDlgPanel implements ActionListener, KeyListener {
	/**
	 * Labels come from the general-panel bundle, and every key used here must exist in it, since
	 * ResourceBundle.getString throws on a missing key.
	 */
	private ResourceBundle res=HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.charts.HYAResChartGeneralPanel");
	/**
	 * Tag stored under the "LABEL" key of a ColorChooserAction to mark it as the border colour
	 * button; actionPerformed compares it case-insensitively.
	 */
	private final static String ACTION_BORDER = "BORDER";
	/**
	 * Shared chart settings that setFields reads and getFields writes; the colour action and the
	 * dirty handlers also write to it directly.
	 */
	HYAChartData mChartData = null;
	boolean mSample = false;

	JPanel pnlCharting = new JPanel();
	JPanel pnlBorders = new JPanel();
	JPanel pnlBlank = new JPanel();
 
	JLabel lblStyle = new JLabel();
	JLabel lblWidth = new JLabel();
	JLabel lblBorderColorPreview = new JLabel();
	JLabel lblScroll = new JLabel();

	JButton btnBorderColor = new JButton();
 
	/**
	 * Combo indices map onto data values: the style index is stored as the style itself, while the
	 * width index is one less than the stored width.
	 */
	JComboBox cbBorderStyle = new JComboBox(new DefaultComboBoxModel(HYAChartData.aLineStyles));
	JComboBox cbBorderWidth = new JComboBox(new DefaultComboBoxModel(HYAChartData.aWidths));
	JCheckBox cxChartAll = new JCheckBox();
	JCheckBox cxShowBorder = new JCheckBox();
	JCheckBox cxScroll = new JCheckBox();

	/**
	 * borderGroup collects the border panel and its style, width and colour controls so setState
	 * can switch them together; scrollGroup does the same for the scroll label and spinner.
	 */
	HYAComponentGroup borderGroup = new HYAComponentGroup(null, true, true);
	HYAComponentGroup scrollGroup = new HYAComponentGroup(null, true, true);

	/**
	 * The spinner is built around this field, and getFields reads the scroll viewport from the
	 * field's text.
	 */
	HYANumericField txtScroll = new HYANumericField(3, 50);
	HYASpinner spinnerScroll = new HYASpinner(txtScroll);

	/**
	 * Creates a new HYAChartSeriesEffectsPanel object
	 *
	 * @param data
	 */
	public HYAChartSeriesEffectsPanel(HYAChartData data, boolean inSample) {
		super();
		mSample = inSample;
		mChartData = data;
		// Layout failures are logged rather than thrown, so construction still goes on to fill and
		// enable whatever was built.
		try {
			jbInit();
		} catch (Exception ex) {
			HYAUtil.logException(ex);
		}
		// setFields already calls setState, and the call after it repeats it with the same type;
		// setActions comes last so the values set here do not trigger the dirty action.
		setFields();
		setState(mChartData.getChartType());
		setActions();
	}

	/**
	 * Builds two columns, with scrolling and charting options on the left and border options on
	 * the right, plus an empty panel below whose 1.0 weights take all spare space.
	 */
	void jbInit() throws Exception {
		setHelpContext("general_tab_chart_properties.htm");
		this.setLayout(new GridBagLayout());
		pnlCharting.setLayout(new GridBagLayout());
		pnlCharting.setBorder(BorderFactory.createTitledBorder(res.getString("ChartingTitle")));
		pnlBorders.setBorder(BorderFactory.createTitledBorder(res.getString("BordersTitle")));
		pnlBorders.setLayout(new GridBagLayout());

		lblBorderColorPreview.setOpaque(true);
		lblBorderColorPreview.setBorder(BorderFactory.createEtchedBorder());
		lblBorderColorPreview.setBackground(Color.white);

		lblWidth.setText(res.getString("Width_Label"));
		lblStyle.setText(res.getString("Style_Label"));
		lblScroll.setText(res.getString("Scrollport"));

		this.add(pnlCharting, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 0, 0), 30, 20));
		this.add(pnlBorders, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 10), 30, 20));
		this.add(pnlBlank, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10), 30, 20));

		pnlCharting.add(cxScroll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		pnlCharting.add(lblScroll, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 30, 0));
		pnlCharting.add(spinnerScroll, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 5), 30, 0));
		pnlCharting.add(cxChartAll, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		// The trailing empty label takes the leftover space, so the controls above stay packed at
		// the top-left.
		pnlCharting.add(new JLabel(), new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 0, 0), 0, 0));

		pnlBorders.add(cxShowBorder, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		pnlBorders.add(lblStyle, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
		pnlBorders.add(cbBorderStyle, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 20, 0, 0), 30, 0));
		pnlBorders.add(lblWidth, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 20, 0, 0), 0, 0));
		pnlBorders.add(cbBorderWidth, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 20, 0, 0), 30, 0));
		pnlBorders.add(lblBorderColorPreview, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 20, 0, 0), 30, 20));
		pnlBorders.add(btnBorderColor, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 10, 0, 0), 0, 0));
		pnlBorders.add(new JLabel(), new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(7, 10, 0, 0), 0, 0));

		// These are the components that borderGroup.setEnabled switches on or off according to the
		// Show Borders box.
		borderGroup.addComponent(pnlBorders);
		borderGroup.addComponent(btnBorderColor);
		borderGroup.addComponent(lblBorderColorPreview);
		borderGroup.addComponent(cbBorderWidth);
		borderGroup.addComponent(lblStyle);
		borderGroup.addComponent(cbBorderStyle);
		borderGroup.addComponent(lblWidth);

		scrollGroup.addComponent(lblScroll);
		scrollGroup.addComponent(spinnerScroll);

		// Component names give each widget a fixed identifier that does not depend on its
		// localised text.
		pnlCharting.setName("name_pnlCharting");
		pnlBorders.setName("name_pnlBorders");
		pnlBlank.setName("name_pnlBlank");
		lblStyle.setName("name_lblStyle");
		lblWidth.setName("name_lblWidth");
		lblBorderColorPreview.setName("name_lblBorderColorPreview");
		lblScroll.setName("name_lblScroll");
		btnBorderColor.setName("name_btnBorderColor");
		cbBorderStyle.setName("name_cbBorderStyle");
		cbBorderWidth.setName("name_cbBorderWidth");
		cxChartAll.setName("name_cxChartAll");
		cxShowBorder.setName("name_cxShowBorder");
		cxScroll.setName("name_cxScroll");
		txtScroll.setName("name_txtScroll");
		spinnerScroll.setName("name_spinnerScroll");
	}

	/**
	 * Attaches the colour chooser and one shared DirtyDataAction to the checkboxes and combos,
	 * then registers the key and spin listeners.
	 */
	public void setActions() {
		btnBorderColor.setAction(new ColorChooserAction(this, res.getString("Color_BtnText"), ACTION_BORDER));
		DirtyDataAction a = new DirtyDataAction(this);
		cxChartAll.setAction(a);
		cxShowBorder.setAction(a);
		cbBorderStyle.setAction(a);
		cbBorderWidth.setAction(a);
		cxScroll.setAction(a);
		
		txtScroll.addKeyListener(this);
		// The spin listener passes 1 and 50 as its minimum and maximum and marks the data dirty on
		// each spin.
		spinnerScroll.addSpinListener(new MySpinListener(1,50));

		// Texts are set after setAction because setAction resets a button's text from the action's
		// name, and DirtyDataAction has none, which would blank the checkbox labels.
		cxChartAll.setText(res.getString("Chart_All_Dimensions_CxText"));
		cxShowBorder.setText(res.getString("Show_BordersCxText"));
		cxScroll.setText(res.getString("Scroll"));
	}
	
	public void addActionListener(ActionListener l) {
		
	}
		
	/**
	 * Fill the fields from the given HYAChartData data member
	 */
	public void setFields() {
		cxChartAll.setSelected(mChartData.isChartAllDimensions());
		cxShowBorder.setSelected(mChartData.isBorderShowing());
		cbBorderStyle.setSelectedIndex(mChartData.getBorderStyle());
		// Widths are stored starting at 1 while combo indices start at 0, so a stored width of 3
		// selects index 2.
		cbBorderWidth.setSelectedIndex(mChartData.getBorderWidth()-1);
		lblBorderColorPreview.setBackground(mChartData.getBorderColor());
		txtScroll.setText(String.valueOf(mChartData.getScrollViewPort()));
		cxScroll.setSelected(mChartData.isUsingScroll());
		// Reruns the enablement rules because the show-border and scroll boxes have just changed.
		setState(mChartData.getChartType());
		// Filling the fields from code is not a user edit, so the dirty flag is cleared last.
		mChartData.setDirtyFlag(false);
	}


	/**
	 * Assign some fields back to the data member
	 */
	public void getFields() {
		mChartData.setChartAllDimensions(cxChartAll.isSelected());
		mChartData.setBorderColor(lblBorderColorPreview.getBackground());
		mChartData.setBorderStyle(cbBorderStyle.getSelectedIndex());
		mChartData.setBorderWidth(cbBorderWidth.getSelectedIndex()+1);
		mChartData.setShowBorder(cxShowBorder.isSelected());		
		// The typed viewport is kept only when scrolling is ticked and the field is not blank;
		// otherwise the viewport resets to 2 and the field shows 2. For example, unticking Scroll
		// with 10 entered stores 2.
		if (txtScroll.getText().trim().length() != 0 && cxScroll.isSelected()) {
			mChartData.setScrollViewPort(Integer.parseInt(txtScroll.getText()));
		} else {
			mChartData.setScrollViewPort(2);
			txtScroll.setText("2");
		}
		mChartData.setUseScroll(cxScroll.isSelected());
	}

	/**
	 * Enable or disable components for the given chart type
	 *
	 * @param type
	 */
	public void setState(int type) {
		// Starts from everything enabled so that restrictions from a previous chart type do not
		// linger.
		enableAll(this);

		// Border controls follow the Show Borders box, and the type rules below may narrow this
		// further.
		borderGroup.setEnabled(cxShowBorder.isSelected());
		// The border style choice stays enabled only for bar-like and pie-like types.
		if (!HYAChartData.isBarLike(type) && !HYAChartData.isPieLike(type)) {
			cbBorderStyle.setEnabled(false);
		}
		// Type codes 3, 4, 17 and 23 also untick and lock options; because they are unticked
		// first, getFields later stores them as off.
		switch (type)
		{
		case 3:
					cxScroll.setSelected(false);
					cxScroll.setEnabled(false);
					break;
		
		case 4:
					cxChartAll.setSelected(false);
					cxScroll.setSelected(false);
					cxChartAll.setEnabled(false);
					cxScroll.setEnabled(false);
					break;
					 
		// For 17 and 23 the show-border box keeps its tick but is locked, and the whole border
		// group is disabled.
		case 17:
		case 23:
					cxChartAll.setSelected(false);
					cxScroll.setSelected(false);
					borderGroup.disable();
					cxShowBorder.setEnabled(false);
					cxChartAll.setEnabled(false);
					cxScroll.setEnabled(false);
					break;
		}
		// Evaluated last because the cases above may have cleared cxScroll; the spinner is live
		// only when scrolling is both ticked and available.
		scrollGroup.setEnabled(cxScroll.isSelected() &&	cxScroll.isEnabled()); 
	}
	
	/**
	 * Walks the component tree depth-first and enables the children before the container itself,
	 * which reaches every nested widget, including those the groups manage.
	 */
	public void enableAll(Component comp) {
		if (comp instanceof Container) {
			for (int i = 0; i < ((Container) comp).getComponentCount(); i++) {
				enableAll(((Container) comp).getComponent(i));
			}
		}
		comp.setEnabled(true);
	}
	
	/**
	 * Button action that opens a colour dialog seeded with the current border colour and applies
	 * the choice at once, without waiting for getFields.
	 */
	public static class ColorChooserAction extends AbstractAction {
		private final HYAChartSeriesEffectsPanel panel;
		
		public ColorChooserAction(HYAChartSeriesEffectsPanel panel, String label, String value) {
			super(label);
			this.panel = panel;
			this.putValue("LABEL", value);
		}

		public void actionPerformed(ActionEvent e) {
			Color c = null;
			// The LABEL value selects which colour is edited; any tag other than the border tag
			// opens the dialog with no starting colour.
			String col = (String) this.getValue("LABEL");
			if (col.equalsIgnoreCase(ACTION_BORDER)) {
				c = panel.mChartData.getBorderColor();
			} 
			c = JColorChooser.showDialog(panel, panel.res.getString("Select_ColorDialog_Title"), c);
			// A null result means the dialog was cancelled, so the preview, the data and the dirty
			// flag are left as they were.
			if (c != null) {
				if (col.equalsIgnoreCase(ACTION_BORDER)) {
					panel.lblBorderColorPreview.setBackground(c);
					panel.mChartData.setBorderColor(c);
					panel.lblBorderColorPreview.revalidate();	
				}
				panel.mChartData.setDirtyFlag(true);
			}							
		}

	}
	
	/**
	 * Shared by every checkbox and combo: each change reruns setState, so ticking Show Borders or
	 * Scroll enables the dependent controls at once, and then the data is flagged as edited.
	 */
	public static class DirtyDataAction extends AbstractAction {
		private final HYAChartSeriesEffectsPanel panel;

		public DirtyDataAction(HYAChartSeriesEffectsPanel panel) {
			this.panel = panel;
		}

		public void actionPerformed(ActionEvent e) {
			panel.setState(panel.mChartData.getChartType());
			panel.mChartData.setDirtyFlag(true);
		}
	}

	
	/**
	 * ActionListener entry that reapplies the type rules and revalidates the layout so enablement
	 * changes are redrawn, then marks the data dirty.
	 */
	public void actionPerformed(ActionEvent ae) {
		setState(mChartData.getChartType());
		this.invalidate();
		this.validate();
		mChartData.setDirtyFlag(true);
	}
	
	/** Implementation of{@link KeyListener}. */
	public void keyPressed(KeyEvent keyEvent) {
		handleKeyActions();
	}

	/** Implementation of{@link KeyListener}. */
	public void keyReleased(KeyEvent keyEvent) {
		handleKeyActions();
	}

	/** Implementation of{@link KeyListener}. */
	public void keyTyped(KeyEvent keyEvent) {
		handleKeyActions();
	}

	/**
	 * Every key event on the scroll field counts as an edit, including keys that change no text.
	 */
	private void handleKeyActions() {
		mChartData.setDirtyFlag(true);
	}

	/**
	 * Always accepts; this panel does no validation of its own when the dialog is confirmed.
	 */
	public boolean onOK() {
		return true;
	}		
	
	/**
	 * Flags the data dirty before delegating each spin to the base listener, which was given 1 and
	 * 50 as bounds.
	 */
	class MySpinListener extends HYAIntSpinListener {
		public MySpinListener(int min, int max) {
			super(min, max);
		}
		public void spinnerSpunUp(HYASpinEvent event) {
			mChartData.setDirtyFlag(true);
			super.spinnerSpunUp(event);
			
		}
		public void spinnerSpunDown(HYASpinEvent event) {
			mChartData.setDirtyFlag(true);
			super.spinnerSpunDown(event);
		}
	
	}

	@Override
	public Object getContent() {
		return this;
	}
}
