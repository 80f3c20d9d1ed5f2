/*
 * Builds the series effects page of the chart properties dialog, which covers scrolling,
 * chart-all-dimensions and border settings. The constructor lays out the controls, fills them from
 * ChartData through loadFromChart, and then binds the actions, so loading is not counted as an
 * edit. Edits mark ChartData modified. The border color goes into ChartData at once, while the
 * other settings are written only when saveToChart runs. updateState decides which controls are
 * usable for the current chart type and the checked boxes, and it reruns after every checkbox or
 * combo change.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.gui.util.spinner.NumericSpinner;
import com.brinera.analyzer.gui.util.spinner.SpinnerRangeListener;
import com.brinera.analyzer.gui.util.spinner.SpinnerEvent;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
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

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SeriesEffectsPanel extends BaseDialogPanel implements ActionListener, KeyListener {

    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.chartGeneralPanelBundle);
    
	ChartData mChartData = null;
	boolean mSample = false;

	public SeriesEffectsPanel(ChartData chartData, boolean sample) {
		super();
		mSample = sample;
		mChartData = chartData;
		try {
			initComponents();
		} catch (Exception exception) {
			HYAUtil.logException(exception);
		}

		loadFromChart();
		updateState(mChartData.getChartType());
		// Actions are bound after loading because setSelectedIndex on the border combos fires
		// action events, which would otherwise run stateAction during construction.
		bindActions();
	}

	/**
	 * Builds and lays out the components of the page.
	 */
	void initComponents() throws Exception {
		setHelpContext("series_effects_tab_chart_properties.htm");
		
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
		pnlCharting.add(cxScroll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
		pnlCharting.add(lblScroll, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 0), 0, 0));
		pnlCharting.add(spinnerScroll, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 5), 30, 0));
		pnlCharting.add(cxChartAll, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 3, 0, 0), 0, 0));
		pnlCharting.add(new JLabel(), new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 3, 0, 0), 0, 0));
		pnlBorders.add(cxShowBorder, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
		pnlBorders.add(lblStyle, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 0), 0, 0));
		pnlBorders.add(cbBorderStyle, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 13, 0, 0), 30, 0));
		pnlBorders.add(lblWidth, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 13, 0, 0), 0, 0));
		pnlBorders.add(cbBorderWidth, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 13, 0, 0), 30, 0));
		pnlBorders.add(lblBorderColorPreview, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 13, 0, 0), 30, 20));
		pnlBorders.add(btnBorderColor, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 3, 0, 0), 0, 0));
		pnlBorders.add(new JLabel(), new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(7, 3, 0, 0), 0, 0));
		// The charting panel takes 30% of any extra width and the borders panel 70%; pnlBlank in
		// row 1 absorbs the remaining height, which keeps both panels at the top.
		this.add(pnlCharting, new GridBagConstraints(0, 0, 1, 1, 0.3, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 20));
		this.add(pnlBorders, new GridBagConstraints(1, 0, 1, 1, 0.7, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 30, 20));
		this.add(pnlBlank, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10), 30, 20));
		// borderGroup gathers the border controls so updateState can switch them together from
		// cxShowBorder; scrollGroup does the same for the scroll-port label and spinner from
		// cxScroll.
		borderGroup.addComponent(pnlBorders);
		borderGroup.addComponent(btnBorderColor);
		borderGroup.addComponent(lblBorderColorPreview);
		borderGroup.addComponent(cbBorderWidth);
		borderGroup.addComponent(lblStyle);
		borderGroup.addComponent(cbBorderStyle);
		borderGroup.addComponent(lblWidth);
		scrollGroup.addComponent(lblScroll);
		scrollGroup.add(spinnerScroll);

		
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

	
	public void bindActions(){
        
        btnBorderColor.setAction(new AbstractAction(res.getString("Color_BtnText")){ // Color

            {
                // The LABEL value tags which color this action edits; only BORDER is handled, and
                // the same value is tested both before and after the chooser.
                putValue("LABEL","BORDER");
            }
            
            public void actionPerformed(ActionEvent evt)
            {
                Color color=null;
                String source = (String)this.getValue("LABEL");
                if( source.equalsIgnoreCase("BORDER") )
                {
                    color = mChartData.getBorderColor();
                }
                
                // The chooser starts from the current border color and returns null on cancel, in
                // which case nothing changes.
                Color selectedColor = JColorChooser.showDialog(SeriesEffectsPanel.this,res.getString("Select_ColorDialog_Title"),color);
                if( selectedColor != null )
                {
                    if( source.equalsIgnoreCase("BORDER") )
                    {
                        lblBorderColorPreview.setBackground(selectedColor);
                        // Unlike the other controls, the border color goes into ChartData
                        // immediately; saveToChart later writes the preview background back, which
                        // holds the same color.
                        mChartData.setBorderColor(selectedColor);
                        lblBorderColorPreview.revalidate();
                    }
                    mChartData.setModified(true);
                }
            }
            
        });
        
        // Shared by both border combos and all three checkboxes. Every change recomputes which
        // controls are usable; e.g. unchecking show borders disables the style, width and color
        // controls through borderGroup.
        AbstractAction stateAction = new AbstractAction(){
            
            public void actionPerformed(ActionEvent evt)
            {
                updateState(mChartData.getChartType());
                mChartData.setModified(true);
            }
        };
        
        cxChartAll.setAction(stateAction);
        cxShowBorder.setAction(stateAction);
        cbBorderStyle.setAction(stateAction);
        cbBorderWidth.setAction(stateAction);
        cxScroll.setAction(stateAction);
        // Any key in the scroll field marks the chart modified through the key handlers below.
        txtScroll.addKeyListener(this);
        // Each spinner step marks the chart modified first and then leaves the stepping to
        // SpinnerRangeListener.
        spinnerScroll.addSpinnerListener(new SpinnerRangeListener(1,50){
            
            public void increment(SpinnerEvent evt)
            {
                mChartData.setModified(true);
                super.increment(evt);
            }

            public void decrement(SpinnerEvent evt)
            {
                mChartData.setModified(true);
                super.decrement(evt);
            }

        });
        
        
        // Texts are set after setAction, since setAction replaces a button's text with the
        // action's name, which stateAction does not have.
        cxChartAll.setText(res.getString("Chart_All_Dimensions_CxText"));
        cxShowBorder.setText(res.getString("Show_BordersCxText"));
        cxScroll.setText(res.getString("Scroll"));
        
    }

	public void setActionListener(ActionListener listener) {
	}

	public void loadFromChart() {
		cxChartAll.setSelected(mChartData.isChartAllDimensions());
		cxShowBorder.setSelected(mChartData.isShowBorder());
		cbBorderStyle.setSelectedIndex(mChartData.getBorderStyle());
		// Border width is stored 1-based but the combo is 0-based: a width of 3 selects index 2,
		// and saveToChart adds the 1 back.
		cbBorderWidth.setSelectedIndex(mChartData.getBorderWidth() - 1);
		lblBorderColorPreview.setBackground(mChartData.getBorderColor());
		txtScroll.setText(String.valueOf(mChartData.getScrollPort()));
		cxScroll.setSelected(mChartData.isScrollEnabled());
		updateState(mChartData.getChartType());
		// The modified flag is cleared last, so loading is not counted as a user edit, including
		// any boxes that updateState unchecks for the chart type.
		mChartData.setModified(false);
	}

	public void saveToChart() {
		mChartData.setChartAllDimensions(cxChartAll.isSelected());
		mChartData.setBorderColor(lblBorderColorPreview.getBackground());
		mChartData.setBorderStyle(cbBorderStyle.getSelectedIndex());
		mChartData.setBorderWidth(cbBorderWidth.getSelectedIndex() + 1);
		mChartData.setShowBorder(cxShowBorder.isSelected());
		// The typed scroll port is kept only when the field is not blank and scrolling is checked;
		// otherwise the port falls back to 2 and the field shows 2. E.g. with scrolling unchecked
		// and 7 typed, 2 is saved.
		if (txtScroll.getText().trim().length() != 0 && cxScroll.isSelected()) {
			mChartData.setScrollPort(Integer.parseInt(txtScroll.getText()));
		} else {
			mChartData.setScrollPort(2);
			txtScroll.setText("2");
		}
		mChartData.setScrollEnabled(cxScroll.isSelected());
	}

	/**
	 * Re-enables every control, then disables those that do not apply to the
	 * given chart type.
	 */
	public void updateState(int mainType) {
		// Everything is enabled first, so controls disabled for an earlier chart type or an
		// unchecked box come back; the rules below then only ever disable.
		this.setAllEnabled(this);
		borderGroup.setEnabled(cxShowBorder.isSelected());
		// Border style is disabled when the chart type supports neither a border style nor an
		// outline style, even while borders are shown.
		if (!ChartData.hasBorderStyle(mainType) && !ChartData.hasOutlineStyle(mainType))
			cbBorderStyle.setEnabled(false);
		// Types 3, 4, 17 and 23 clear and lock options. Type 3 loses scrolling, type 4 also loses
		// chart-all, and types 17 and 23 also lose the whole border group and its checkbox. Any
		// other type keeps every control that the checks above leave.
		switch (mainType) {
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
		// The scroll label and spinner are usable only when scrolling is both checked and allowed;
		// the cases above uncheck it, so for those types they stay disabled.
		scrollGroup.setEnabled(cxScroll.isSelected() && cxScroll.isEnabled());
	}

	/**
	 * Enables the component and, recursively, all of its children.
	 */
	public void setAllEnabled(Component cont) {
		// Children are enabled before the component itself. Every Swing component is a Container,
		// so the recursion walks the whole tree, and a component with no children is simply
		// enabled.
		if (cont instanceof Container) {
			for (int t = 0; t < ((Container) cont).getComponentCount(); t++)
				setAllEnabled(((Container) cont).getComponent(t));
		}
		cont.setEnabled(true);
	}

	/**
	 * Besides recomputing which controls are usable, this relays out the panel through invalidate
	 * and validate, then marks the chart modified.
	 */
	public void actionPerformed(ActionEvent evt) {
		updateState(mChartData.getChartType());
		invalidate();
		validate();
		mChartData.setModified(true);
	}

	/**
	 * Pressing, typing and releasing a key each go through notifyChanged, so every keystroke in
	 * the scroll field marks the chart modified.
	 */
	public void keyPressed(KeyEvent evt) {
		notifyChanged();
	}

	public void keyReleased(KeyEvent evt) {
		notifyChanged();
	}

	public void keyTyped(KeyEvent evt) {
		notifyChanged();
	}

	private void notifyChanged() {
		mChartData.setModified(true);

	}

	JPanel pnlCharting = new JPanel();
	JPanel pnlBorders = new JPanel();
	JPanel pnlBlank = new JPanel();
	JLabel lblStyle = new JLabel();
	JLabel lblWidth = new JLabel();
	JLabel lblBorderColorPreview = new JLabel();
	JLabel lblScroll = new JLabel();
	JButton btnBorderColor = new JButton();
	/**
	 * The style combo index equals ChartData's border style value, while the width combo index is
	 * one less than the width.
	 */
	JComboBox cbBorderStyle = new JComboBox(new DefaultComboBoxModel(ChartData.BORDER_STYLES));
	JComboBox cbBorderWidth = new JComboBox(new DefaultComboBoxModel(ChartData.BORDER_WIDTHS));
	JCheckBox cxChartAll = new JCheckBox();
	JCheckBox cxShowBorder = new JCheckBox();
	JCheckBox cxScroll = new JCheckBox();
	HYAComponentGroup borderGroup = new HYAComponentGroup(null, true, true);
	HYAComponentGroup scrollGroup = new HYAComponentGroup(null, true, true);
	HYANumericField txtScroll = new HYANumericField(3, 50);
	/**
	 * The spinner is built around txtScroll, so the text field holds the scroll port value that
	 * loadFromChart writes and saveToChart parses.
	 */
	NumericSpinner spinnerScroll = new NumericSpinner(txtScroll);

    /**
     * No checks are made here; saveToChart itself falls back to 2 for a blank scroll field.
     */
    public boolean validateInput()
    {
        return true;
    }

    /**
     * Returns the panel itself, so the caller works through its methods such as saveToChart.
     */
    public Object getResult()
    {
        return this;
    }

}
