/*
 * Swing page of the chart properties dialog that edits pie settings held in a ChartData. Only the
 * fill is kept per value, picked in the values combo box; show-values, label font, label location
 * and the multiple-pie flag always read and write index 0 or chart-wide fields. The constructor
 * builds the components, loads value 0 through refreshFromChart and only then binds actions. Each
 * action marks the chart modified and sets mValueDirty. applyToChart writes the edits back, and
 * switching values first asks whether to apply pending edits.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.FontAction;
import com.brinera.analyzer.gui.FontPreviewLabel;
import com.brinera.analyzer.gui.MemberCellRenderer;
import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.util.FillObject;
import com.brinera.analyzer.gui.util.FillButton;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PieChartPropertiesPanel extends BaseDialogPanel {

    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.chartPiePanelBundle);

	ChartData mChartData = null;
	/**
	 * Values listed in cbValues; its order sets the index passed to refreshFromChart and
	 * applyToChart.
	 */
	List mValuesList = null;
	/**
	 * True once any control changed since the last refresh or apply; checked when the user
	 * switches values.
	 */
	boolean mValueDirty = false;
	/**
	 * True only while mParent.setCommitted(false) runs after the user agrees to apply changes;
	 * reset before the switch action returns.
	 */
	boolean mUsePrevious = false;
	/**
	 * Index shown before the latest switch; set to the new selection only after setCommitted has
	 * run.
	 */
	int mPreviousValue = 0;
	ChartPropertiesDialog mParent = null;
	/**
	 * Fill being edited for the shown value; it reaches ChartData only through applyToChart.
	 */
	FillObject mFill = null;
	

	/** Creates the pie chart properties page. */
	public PieChartPropertiesPanel(ChartPropertiesDialog parent, ChartData cdata, List valuesList) {
		mParent = parent;
		mChartData = cdata;
		mValuesList = valuesList;
		// Loaded before initComponents because the FillButton preview is built from it.
		mFill = mChartData.getFill(0);
		try {
			// A failure here is only logged, so construction goes on with whatever components were
			// built.
			initComponents();
		} catch (Exception exception) {
			HYAUtil.logException(exception);
		}
		// Runs before bindActions, so setting the controls here fires no actions and leaves the
		// chart unmodified.
		refreshFromChart(0);
		
		bindActions();
	}

	/**
	 * Builds and lays out the components of the page.
	 */
	void initComponents() throws Exception {
		setHelpContext("pie_tab_chart_properties.htm");
		
		// Built here rather than as a field because it needs the values list from the constructor.
		cbValues = new JComboBox(new Vector(mValuesList));
        cbValues.setRenderer(new MemberCellRenderer());
        
		setPreferredSize(new Dimension(460, 485));
		jLabel1.setText(res.getString("Values_Label")); 
		setLayout(borderLayout1);
		pnlMain.setBorder(BorderFactory.createEtchedBorder());
		pnlMain.setLayout(gridBagLayout1);
		pnlValues.setBorder(BorderFactory.createTitledBorder(res.getString("ValuesBorderTitle")));
		pnlValues.setLayout(gridBagLayout2);
		// The preview button shares the current fill object and is updated through setFill when
		// the fill changes.
		lblColorPreview = new FillButton(mFill,true);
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
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));
		pnlMain.add(cxMultiPie, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 4, 20), 0, 0));
		pnlMain.add(pnlLabels, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), 0, 0));
		pnlValues.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 17, 0, 20), 20, 0));
		pnlValues.add(cbValues, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 17, 0, 20), -20, 0));
		pnlValues.add(lblColorPreview, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 17, 15, 0), 30, 20));
		pnlValues.add(btnColor, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 13, 15, 20), 0, 0));
		pnlLabels.add(cxShowValues, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 14, 0, 20), 20, 0));
		pnlLabels.add(btnLabelFont, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 12, 20), 0, 0));
		pnlLabels.add(lblLabelFontPreview, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 14, 12, 0), 0, 0));
		pnlLabels.add(cbLocation, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 14, 0, 20), -20, 0));
		pnlLabels.add(jLabel2, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 14, 0, 20), 20, 0));
		
		// Fixed component names give each control a stable identifier that other code can look up
		// by name.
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

	public void bindActions(){
        cbValues.setAction(new AbstractAction(""){
            
            public void actionPerformed(ActionEvent evt)
            {
                // the previous value has unsaved changes: ask before switching
                if( mValueDirty )
                {
                    // A result of 0 means the user chose to apply. With mPreviousValue still on
                    // the old index, getSelectedValueIndex returns that index during
                    // setCommitted(false). Example: switching from value 2 to 5 with edits pending
                    // reports 2 during the call.
                    if( HYADialogFactory.showApplyChangesDialog((IHYADialogOnShowListener)null,(Component)mParent) == 0) {
                        mUsePrevious = true;
                        mParent.setCommitted(false);
                    }
                    mValueDirty = false;
                }
                // Cleared on both paths, so later calls to getSelectedValueIndex report the combo
                // selection again.
                mUsePrevious = false;
                mPreviousValue = cbValues.getSelectedIndex();
                refreshFromChart(cbValues.getSelectedIndex());
            }
        });
        
        // Shared by the show-values check box and the location combo; it also enables or disables
        // the label controls.
        AbstractAction nameAction = new AbstractAction(""){
            
            public void actionPerformed(ActionEvent evt)
            {
                mChartData.setModified(true);
                mValueDirty = true;
                updateLabelControls();
            }
        };
        
        cxShowValues.setAction(nameAction);
        cxShowValues.setText(res.getString("Show_valuesCxText"));
        cxMultiPie.setAction(new AbstractAction(res.getString("Show_multiple_piesCxText")){   // Multiple Pie Slices
            
            public void actionPerformed(ActionEvent evt)
            {
                // Turning on multiple pies while the legend is visible resets the legend position
                // to 0.
                if( cxMultiPie.isSelected() && mChartData.isLegendVisible() )
                {
                    mChartData.setLegendPosition(0);
                }
                mChartData.setModified(true);
                mValueDirty = true;
            }
        });
        
        btnColor.setAction(new AbstractAction(res.getString("Color_BtnText")){

            public void actionPerformed(ActionEvent evt) {
                // The fill changes only if the dialog reports success; a cancel keeps mFill and
                // the preview unchanged.
                HYAGenericAppDialog dlg = DialogFactory.createFillDialog(null,mFill);
                dlg.show();
                if(dlg.wasSuccessful())
                {
                    mFill = (FillObject)dlg.getValue();
                    lblColorPreview.setFill(mFill);
                    lblColorPreview.repaint();
                    mChartData.setModified(true);
                    mValueDirty = true;
                }
            }
            
        });
        btnColor.setText(res.getString("Color_BtnText")); // Color
        
        // The font action is bound to the preview label and to the label font info for index 0,
        // not the selected value. The chart is marked modified only when the font choice succeeds.
        btnLabelFont.setAction( new FontAction(res.getString("Font_BtnText"),lblLabelFontPreview,this.mChartData.getLabelFontInfo(0),false){           
            
            public void actionPerformed(ActionEvent evt)
            {
                super.actionPerformed(evt);
                if( isSuccess() ) {
                    mChartData.setModified(true);
                    mValueDirty = true;
                }
            }
            
        }); // Font
        cbLocation.setAction(nameAction);
        cxShowValues.setAction(nameAction);
        
    }
	
	/**
	 * Loads the fill for the given value and the shared label settings into the controls.
	 * setSelectedIndex on cbLocation fires nameAction once actions are bound, which sets the chart
	 * modified and the value dirty. The modified and dirty flags are therefore cleared afterwards,
	 * in this order.
	 */
	public void refreshFromChart(int cformula) {
		mFill = mChartData.getFill(cformula);
		lblColorPreview.setFill(mFill);
		lblColorPreview.repaint();
		cxShowValues.setSelected(mChartData.isShowValues(0));
		lblLabelFontPreview.setForeground(mChartData.getLabelFontInfo(0).getForeground());
		lblLabelFontPreview.setFont(mChartData.getLabelFontInfo(0).getFont());
		cxMultiPie.setSelected(mChartData.isMultiPie());
		// The label location is stored as an index into ChartData.LABEL_LOCATIONS, the model of
		// this combo.
		cbLocation.setSelectedIndex(mChartData.getLabelLocation());
		mChartData.setModified(false);
		mValueDirty = false;
		updateLabelControls();
	}

	/**
	 * Writes the pending fill to the given value and the label and multi-pie settings to their
	 * shared slots. It clears mValueDirty but leaves the chart's modified flag as it is.
	 */
	public void applyToChart(int cformula) {
		mChartData.setFill(cformula, mFill);
		mChartData.setShowValues(0, cxShowValues
				.isSelected());
		// With values hidden, the label location is stored as 0 whatever the combo shows.
		if (!cxShowValues.isSelected())
			mChartData.setLabelLocation(0);
		else
			mChartData.setLabelLocation(cbLocation.getSelectedIndex());
		mChartData.setMultiPie(cxMultiPie.isSelected());
		mValueDirty = false;
	}

	/**
	 * The font button, font preview and location combo are enabled only while values are shown.
	 */
	private void updateLabelControls() {
		btnLabelFont.setEnabled(cxShowValues.isSelected());
		lblLabelFontPreview.setEnabled(cxShowValues.isSelected());
		cbLocation.setEnabled(cxShowValues.isSelected());
	}
	
	public void setValueDirty(boolean b) {
		mValueDirty = b;
	}
	
	/**
	 * Tells the caller which value to apply to. Example: switching from value 2 to 5 returns 2
	 * while mUsePrevious is set, otherwise 5.
	 */
	public int getSelectedValueIndex()
	{
		if( mUsePrevious )
			return mPreviousValue;
		return cbValues.getSelectedIndex();
	}
	
	/**
	 * No checks on this page; every state is accepted.
	 */
	public boolean validateInput()
    {
        return true;
    }

    /**
     * The panel itself is the result, so callers read its state through getSelectedValueIndex and
     * applyToChart.
     */
    public Object getResult()
    {
        return this;
    }

	/**
	 * Field initializers run before the constructor body, so these components exist when
	 * initComponents uses them; the two left null are created there.
	 */
	JLabel jLabel1 = new JLabel();
	FillButton lblColorPreview = null;
	JPanel pnlMain = new JPanel();
	JPanel pnlValues = new JPanel();
	JPanel pnlLabels = new JPanel();
	JComboBox cbValues = null;
	JButton btnColor = new JButton();
	JButton btnLabelFont = new JButton();
	FontPreviewLabel lblLabelFontPreview = new FontPreviewLabel();
	JCheckBox cxShowValues = new JCheckBox();
	JCheckBox cxMultiPie = new JCheckBox();
	/**
	 * Items come from ChartData.LABEL_LOCATIONS, so the selected index matches the stored label
	 * location.
	 */
	JComboBox cbLocation = new JComboBox(ChartData.LABEL_LOCATIONS);
	JLabel jLabel2 = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	BorderLayout borderLayout1 = new BorderLayout();

}
