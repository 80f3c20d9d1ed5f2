/*
 * A Swing panel that edits pie-chart settings held in an HYAChartData: the fill of each value,
 * whether value labels are shown, their position and font, and whether multiple pies are drawn.
 * The constructor builds the layout, loads the controls for value 0, and only then attaches the
 * actions. The actions write edits into the panel's state and set two flags: the chart data's
 * dirty flag and the panel's own mValueDirty. When the user picks another value while edits are
 * pending, ChangeValuesAction offers to apply them through the parent properties panel. getFields
 * then copies the controls back into the chart data.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.HYAEditFontAction;
import com.brinera.analyzer.gui.HYAJLabel;
import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.HYAFill;
import com.brinera.analyzer.gui.util.HYAFillRectangle;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class HYAChartPiePanel extends HYAAbstractDlgPanel
{
	private ResourceBundle			res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.charts.HYAResChartPiePanel");
	/**
	 * Shared model: initFields reads from it, getFields writes to it, and every action sets its
	 * dirty flag.
	 */
	HYAChartData			mChartData = null;
	List							mValuesList = null;
	/**
	 * True when the currently shown value has edits that getFields has not yet saved; initFields
	 * and getFields clear it.
	 */
	boolean							mValueDirty = false;
	/**
	 * While true, getSelectedValue reports mPreviousValue instead of the combo's current index, so
	 * an apply started by a selection change targets the value the edits belong to.
	 */
	boolean							mUsePrevious = false;	
	int								mPreviousValue = 0;
	/**
	 * Receives onApply when the user agrees to save pending edits before switching values.
	 */
	HYAChartPropertiesPanel		mParent = null;
	HYAFill							mFill = null;
	JLabel 							jLabel1 = new JLabel();
	HYAFillRectangle				lblColorPreview = null;
	JPanel 							pnlMain = new JPanel();
	JPanel 							pnlValues = new JPanel();
	JPanel 							pnlLabels = new JPanel();
	JComboBox 						cbValues = null;
	JButton 						btnColor = new JButton();
	JButton 						btnLabelFont = new JButton();
	HYAJLabel						lblLabelFontPreview = new HYAJLabel();
	JCheckBox 						cxShowValues = new JCheckBox();
	JCheckBox 						cxMultiPie = new JCheckBox();
	JComboBox 						cbLocation = new JComboBox(HYAChartData.aPieLocations);
	JLabel 							jLabel2 = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	BorderLayout borderLayout1 = new BorderLayout();

    public HYAChartPiePanel(HYAChartPropertiesPanel parent, HYAChartData chartData, List aList)
    {
    	super();
    	mParent = parent;
    	mChartData = chartData;
    	mValuesList = aList;
    	// The fill must be set before jbInit, because jbInit builds the preview rectangle from it.
    	mFill = mChartData.getValueFill(0);
    	
        try {
            // A failure while building the layout is only logged, and construction goes on to
            // initFields and setActions.
            jbInit();
        }
        catch(Exception e) {
        	HYAUtil.logException(e);
        }
        // Controls are loaded before actions are attached. The programmatic setSelectedIndex on
        // cbLocation therefore cannot trigger DirtyDataAction during construction.
        initFields(0);
        setActions();
    }

    /**
     * Builds the component tree. pnlMain stacks three rows: the values box (row 0), the labels box
     * (row 1) and the multi-pie checkbox (row 2). The values box holds the combo of chart values
     * and the fill preview with its color button. The labels box holds show-values, the position
     * combo and the font preview with its button.
     */
    void jbInit() throws Exception 
    {
    	setHelpContext("pie_tab_chart_properties.htm");
    	// The combo's index is used as the value index into the chart data, so the list order must
    	// match the chart's value order.
    	cbValues	= new JComboBox(new Vector(mValuesList)) ;
		cbValues.setRenderer(new HYAMemberListRenderer());
    	jLabel1.setText(res.getString("Values_Label"));
    	this.setLayout(borderLayout1);
    	pnlMain.setBorder(BorderFactory.createEtchedBorder());
    	pnlMain.setLayout(gridBagLayout1);
    	pnlValues.setBorder(BorderFactory.createTitledBorder(res.getString("ValuesBorderTitle")));
    	pnlValues.setLayout(gridBagLayout2);
    	lblColorPreview = new HYAFillRectangle(mFill, true);
    	lblColorPreview.setBorder(BorderFactory.createEtchedBorder());
    	lblColorPreview.setOpaque(true);
    	pnlLabels.setBorder(BorderFactory.createTitledBorder(res.getString("LabelsBorderTitle")));
    	pnlLabels.setLayout(gridBagLayout3);
    	lblLabelFontPreview.setOpaque(true);
    	lblLabelFontPreview.setHorizontalAlignment(SwingConstants.CENTER);
    	lblLabelFontPreview.setHorizontalTextPosition(SwingConstants.CENTER);
    	lblLabelFontPreview.setText(res.getString("LabelFontPreviewText"));
    	lblLabelFontPreview.setBorder(BorderFactory.createEtchedBorder());
    	lblLabelFontPreview.setBackground(Color.white);
    	lblLabelFontPreview.setPreferredSize(new Dimension(34, 24));
    	jLabel2.setText(res.getString("Label_position_Label"));
    	this.add(pnlMain, BorderLayout.CENTER);
		pnlMain.add(pnlValues, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));
		pnlMain.add(cxMultiPie, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 4, 20), 0, 0));
		pnlMain.add(pnlLabels, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), 0, 0));
		pnlValues.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 17, 0, 20), 20, 0));
		pnlValues.add(cbValues, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 17, 0, 20), -20, 0));
		pnlValues.add(lblColorPreview, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 17, 15, 0), 30, 20));
		pnlValues.add(btnColor, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 13, 15, 20), 0, 0));
		pnlLabels.add(cxShowValues, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 14, 0, 20), 20, 0));
		pnlLabels.add(btnLabelFont, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 12, 20), 0, 0));
		pnlLabels.add(lblLabelFontPreview, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 14, 12, 0), 0, 0));
		pnlLabels.add(cbLocation, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 14, 0, 20), -20, 0));
		pnlLabels.add(jLabel2, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 14, 0, 20), 20, 0));
    	
    	
		// **********************************************************
		// set the names of the gui controls
		//
		jLabel1.setName("name_jLabel1");
    	lblColorPreview.setName("name_lblColorPreview");
    	pnlMain.setName("name_pnlMain");
    	pnlValues.setName("name_pnlValues");
    	pnlLabels.setName("name_pnlLabels");
    	cbValues.setName("name_cbValues");
    	btnColor.setName("name_btnColor");
    	btnLabelFont.setName("name_btnLabelFont");
    	lblLabelFontPreview.setName("name_lblLabelFontPreview");
    	cxShowValues.setName("name_cxShowValues");
    	cxMultiPie.setName("name_cxMultiPie");
    	cbLocation.setName("name_cbLocation");
    	jLabel2.setName("name_jLabel2");
    }

    /**
     * Each setAction replaces the component's text with the action's name. The checkbox text is
     * therefore set after its empty-named action is attached.
     */
    public void setActions() 
    {
		cbValues.setAction(new ChangeValuesAction(this));
		DirtyDataAction act = new DirtyDataAction(this);
		cxShowValues.setAction(act);
		cxShowValues.setText(res.getString("Show_valuesCxText"));
		cxMultiPie.setAction(new ChangeMultiAction(this, res.getString("Show_multiple_piesCxText")));
		btnColor.setAction(new FillAction(this, res.getString("Color_BtnText")));
		btnColor.setText(res.getString("Color_BtnText"));
		// The font action edits series 0's value-label model directly and previews it in
		// lblLabelFontPreview.
		btnLabelFont.setAction(new EditFontPropertiesAction(this, res.getString("Font_BtnText"), lblLabelFontPreview, 
			mChartData.getSeriesValueLabel(0)));
		cbLocation.setAction(act);
		cxShowValues.setAction(act);
    }
    
    /**
     * Initialize the fields of this control
     */
    public void initFields( int seriesIdx )
    {
    	// Only the fill depends on seriesIdx. Show-values, label font, multi-pie and label
    	// position are read from series 0 or from chart-wide settings.
    	mFill = mChartData.getValueFill(seriesIdx);
		lblColorPreview.setFill(mFill);
    	lblColorPreview.repaint();
   		cxShowValues.setSelected(mChartData.isSeriesShowValues(0));		
    	lblLabelFontPreview.setForeground(mChartData.getSeriesValueLabel(0).getColor());
    	lblLabelFontPreview.setFont(mChartData.getSeriesValueLabel(0).getFont());
    	cxMultiPie.setSelected(mChartData.isMultiPie());
    	// This can fire cbLocation's DirtyDataAction when called from ChangeValuesAction. The
    	// flags are reset below so that loading does not count as an edit.
    	cbLocation.setSelectedIndex(mChartData.getPieLabelStyle());
    	
    	// The flags are reset last, after all setters that might have marked the data dirty.
    	mChartData.setDirtyFlag(false);
    	mValueDirty = false;
    	setState();
    }
    
    /**
     * Writes the fill to the given value index, and the label and multi-pie settings to series 0
     * and chart level.
     */
    public void getFields( int seriesIdx )
    {
		mChartData.setValueFill(seriesIdx, mFill);
		mChartData.setSeriesShowValues(0, cxShowValues.isSelected());
		// With value labels hidden, the stored label style is forced to 0 regardless of the
		// position combo.
		if (!cxShowValues.isSelected()) {
			mChartData.setPieLabelStyle( 0 );
		} else {
			mChartData.setPieLabelStyle( cbLocation.getSelectedIndex());
		}
		mChartData.setMultiPie(cxMultiPie.isSelected());
    	
    	mValueDirty = false;
    }

    /**
     * The font and position controls are enabled only while show-values is checked.
     * DirtyDataAction calls this after each toggle.
     */
    private void setState() 
    {
    	btnLabelFont.setEnabled(cxShowValues.isSelected());
		lblLabelFontPreview.setEnabled(cxShowValues.isSelected());
		cbLocation.setEnabled(cxShowValues.isSelected());
	}
    
    public void setValueDirty(boolean dirty) { mValueDirty = dirty; }
    
    /**
     * Example: the user edits value 2, then picks value 5. The combo already reports 5, but
     * mPreviousValue is 2 and mUsePrevious is true during onApply, so 2 is returned.
     */
    public int getSelectedValue() {
    	if (mUsePrevious)
    		return mPreviousValue;
    	return cbValues.getSelectedIndex();
    }
    
	public boolean onOK() {
		return true;
	}
	
	public Object getContent() { return this; }

	/**
	 * Runs the shared font editor on the preview label and label model. It marks the chart data
	 * dirty only if the editor reports success.
	 */
	private static class EditFontPropertiesAction extends HYAEditFontAction 
	{
		private final HYAChartPiePanel owner;
		
		public EditFontPropertiesAction( HYAChartPiePanel dlgPanel,	 String aText,
			HYAJLabel aPreviewLabel, HYALabel aModelLabel) 	{
			super(aText, aPreviewLabel, aModelLabel, false);
			owner = dlgPanel;
		}
		public void actionPerformed(ActionEvent e) {
			super.actionPerformed(e);
			if (wasSuccessful()) owner.mChartData.setDirtyFlag(true);
			owner.mValueDirty = true;
		}
	};

	/**
	 * Opens the fill dialog seeded with the current fill. The panel's fill, preview and dirty
	 * flags change only if the dialog succeeds.
	 */
	private static class FillAction extends AbstractAction 
	{
		private final HYAChartPiePanel owner;
		
		public FillAction( HYAChartPiePanel dlgPanel, String aText) 	{
			super(aText);
			owner = dlgPanel;
		}
		public void actionPerformed(ActionEvent e) {
			// A null parent is passed, so the dialog is not tied to this panel's window.
			HYAGenericAppDialog d = HYADialogFactory.MakeFillDialog(null, owner.mFill);
			d.show();
			if (d.wasSuccessful()) {
				owner.mFill = (HYAFill) d.getDialogData();
				owner.lblColorPreview.setFill(owner.mFill);
                owner.lblColorPreview.repaint();

				owner.mChartData.setDirtyFlag(true);
				owner.mValueDirty = true;
			}
		}
	};
	
	/**
	 * Runs when the values combo changes. By then the combo already shows the new value, while the
	 * controls still hold edits for the old one.
	 */
	public static class ChangeValuesAction extends AbstractAction 
	{
		private final HYAChartPiePanel owner;
		
		public ChangeValuesAction( HYAChartPiePanel dlgPanel) 	{
			super("");
			owner = dlgPanel;
		}
		public void actionPerformed(ActionEvent e) {
			// Asks about applying only when the previous value has unsaved edits. Declining
			// discards them, because initFields below reloads the controls.
			if (owner.mValueDirty) {
				int answer = HYADialogFactory.showApplyChangesDialog(null, owner.mParent);
	
				// apply changes?
				if (answer == JOptionPane.YES_OPTION) {
					// use prev. as "gone" item
					owner.mUsePrevious = true;
					// Apply runs while mUsePrevious is true, so getSelectedValue yields the old
					// index.
					owner.mParent.onApply(false);
				}
				owner.mValueDirty = false;
			}
			// Cleared in every case so that later calls report the live combo index.
			owner.mUsePrevious = false;
			// save current as "prev" item
			owner.mPreviousValue = owner.cbValues.getSelectedIndex();
			
			// Loads the newly selected value, which resets both dirty flags.
			owner.initFields( owner.cbValues.getSelectedIndex());
		}
	};
	
	/**
	 * Shared by the show-values checkbox and the position combo. It marks edits and refreshes the
	 * enabled state of the label controls.
	 */
	public static class DirtyDataAction extends AbstractAction 
	{
		private final HYAChartPiePanel owner;
		
		public DirtyDataAction( HYAChartPiePanel dlgPanel) 	{
			super("");
			owner = dlgPanel;
		}
		public void actionPerformed(ActionEvent e) {
			owner.mChartData.setDirtyFlag(true);
			owner.mValueDirty = true;
			owner.setState();
		}
	};
	
	/**
	 * Marks the chart dirty whether multi-pie was checked or unchecked.
	 */
	public static class ChangeMultiAction extends AbstractAction 
	{
		private final HYAChartPiePanel owner;
		
		public ChangeMultiAction( HYAChartPiePanel dlgPanel, String aText) 	{
			super(aText);
			owner = dlgPanel;
		}
		public void actionPerformed(ActionEvent e) {

			// reset the legend location when multiple pies are shown
			if (owner.cxMultiPie.isSelected() && owner.mChartData.isLegendVisible()) {
				// When switching to multiple pies with a visible legend, the legend location is
				// reset to 0.
				owner.mChartData.setLegendLoc(0);
			}
			
			owner.mChartData.setDirtyFlag(true);
			owner.mValueDirty = true;
		}
	};

}
