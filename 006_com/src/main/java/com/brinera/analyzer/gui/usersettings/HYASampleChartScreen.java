/*
 * Displays a small bar-chart preview in a dialog panel, drawn from a fixed grid of sample numbers,
 * with the chart settings taken from the given HYAChartData. refresh discards the current graph
 * and builds a new one through getSampleChart. getSampleChart fills a HYA1DChartModel via
 * setExampleData and renders it through a HYABarChartModel. Close, OK and window closing each stop
 * the graph and reset the text of the button that opened the screen. A popup settings submenu
 * opens the property dialog for the current graph.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.chart.HYA1DChartModel;
import com.brinera.analyzer.gui.chart.HYABarChartModel;
import com.brinera.analyzer.gui.chart.HYABaseChartModel;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.chart.HYAChartPropDlg;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.HYASecurity;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import branorel.pro.common.NFGraph;

public class HYASampleChartScreen extends HYAAbstractDlgPanel {
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResSampleChartScreen");
    private NFGraph          mChart;
    private HYAChartData     mChartData;
    private HYAChartPropDlg  propDlg;
    private JPopupMenu       mSelectMenu            = null;
    private JPopupMenu       popupMenu;
    private JMenu            settings               = null;
    private boolean          isMouseDragging        = false;
    private String           source;
    private String           target;
    private JButton mSourceButton = null;    
    
    
    public HYASampleChartScreen() {
        this(new HYAChartData(), null);
    }

    /**
     * The two arguments are cast to HYAChartData and JButton, so arguments of any other type throw
     * ClassCastException.
     */
    public HYASampleChartScreen(Object chartData, Object inSrcButton) {
        mChartData = (HYAChartData) chartData;
        mSourceButton = (JButton)inSrcButton;
        setupMenu();
        add(popupMenu);
        this.setLayout(new BorderLayout());
        refresh(mChartData);
    }

	public void refresh(HYAChartData inChartData) {
		// The previous graph is removed and stopped before the new one is added, so only one chart
		// panel sits in the centre.
		removeChart();
		mChart = getSampleChart(inChartData);
		setPreferredSize(new Dimension(300, 200));
		add(mChart.getPanel(), BorderLayout.CENTER);
		// Triggers a new layout so the replacement panel appears.
		revalidate();
	}

    public NFGraph getChart() {
        return mChart;
    }

    public String getProperties() {
        // Serializes the chart settings to XML; the chart data must be a HYAXMLBase for the cast
        // to succeed.
        return ((HYAXMLBase) mChartData).objectToXMLString();
    }

    /**
     * @param inChartData
     */
    public void setChartData(HYAChartData inChartData) {
        // Only stores the data; the graph is not redrawn until refresh is called.
        mChartData = inChartData;
    }

    public HYAChartData getChartData() {
        return mChartData;
    }

    public static NFGraph getSampleChart(HYAChartData inChartData) {
    // Enable the UniversalConnect privilege
    try {
			// If enabling the privilege throws, the exception is logged and the chart is still
			// built.
			HYASecurity.enable().invoke(null, HYASecurity.get("UniversalConnect"));
    }
    catch (Exception e) {
        HYAUtil.logException(e);
    }


    // Chart initialization
            HYA1DChartModel cmodel = new HYA1DChartModel(inChartData);
        
    //init the chart model
            setExampleData(inChartData, cmodel);
        
            // The one-dimensional model holds the sample values, and the bar model draws them
            // using inChartData's settings.
            HYABaseChartModel model = new HYABarChartModel(inChartData, cmodel);
    if (model != null) {
                model.updateGraph();
            }
    
        return model.getGraph();

    }
    
    /**
     * @param chartData
     * @param cmodel
     */
    private static boolean setExampleData(HYAChartData chartData, HYA1DChartModel cmodel) {
        HYAOLAPDataCell [][] cells = null;
		// Each new cell gets the running value plus 5, filled row by row: cells[0][0] is 55,
		// cells[0][3] is 70 and cells[4][3] is 150.
		double dval = 50.;
        cells = new HYAOLAPDataCell[5][4];
		for (int a = 0; a < cells.length; a++) {
			for (int b = 0; b < cells[b].length; b++){
				dval = dval + 5.;
				cells[a][b] = new HYAOLAPDataCell(new HYAOLAPCell(), null, null);
                cells[a][b].getCell().setValue(new Double(dval));
			}
		}

        // Check for null
        if (cells == null) {
            cmodel.setData(new Object[0][0], new String[0], new String[0], new String[0], new String[0]);
            return false;
        }
        
		// Set up labels arrays - row (A) is series, col (B) is value
		// This just provides default labels
		int a_cnt = cells.length;
        // Rows become series and columns become values, so the sample shows five series of four
        // values each.
        int b_cnt = 0;

        if (a_cnt != 0) {
            b_cnt = cells[0].length;
        } else {
            b_cnt = 0;
                // An empty grid clears the model with empty arrays and reports false.
                cmodel.setData(new Object[0][0], new String[0], new String[0], new String[0], new String[0]);
        // No data to display
        return false;
        }

        String [] vLabels = new String[b_cnt];
        String [] vNames  = new String[b_cnt];
        String [] sLabels = new String[a_cnt];
        String [] sNames  = new String[a_cnt];

		for (int b = 0; b < b_cnt; b++){
            // Default labels are numbered from zero: Value0 to Value3 and Series0 to Series4.
            vLabels[b] = "Value" + String.valueOf(b);
            vNames[b] = "Value" + String.valueOf(b);
		}

		for (int a = 0; a < a_cnt; a++) {
            sLabels[a] = "Series" + String.valueOf(a);
            sNames[a] = "Series" + String.valueOf(a);
		}
		
	 	cmodel.setData(cells, sLabels, sNames, vLabels, vNames);
        
	 	// Builds one series per row, matching the five sample rows.
	 	chartData.buildSeries(a_cnt);
        
        return true;
    }
    
    public void destroy()
    {
    	removeChart();
    }
    
    protected void finalize() throws Throwable{
    }

	protected void removeChart() {
		// The null check lets destroy, onClose, onOK and onWindowClosing call this repeatedly
		// without effect after the first call.
		if(mChart != null) {
            remove(mChart.getPanel());
			mChart.stop();
			// Cleared so that a later refresh or another close finds no graph to remove.
			mChart = null;
		}
	}
	public Object getContent() {
		return mChartData;
	}
	public void setContent(Object inContent) {
	}
	public boolean onClose() {
		removeChart();
		// Restores the source button's label from the resource bundle when the screen closes.
		mSourceButton.setText(res.getString("mSourceBtnText"));
		return true;
	}
	public boolean onOK() {
		removeChart();
		mSourceButton.setText(res.getString("mSourceBtnText"));
		return true;        
	}
	public void onWindowClosing() {
		removeChart();
		mSourceButton.setText(res.getString("mSourceBtnText"));        
	}
	
	public void setupMenu() {

            // The settings submenu holds a single entry, EditPropertiesAction.
            settings = new JMenu(res.getString("SettingsMenuTitle"));

            EditPropertiesAction editProp = new EditPropertiesAction(this);
            settings.add(editProp);
			popupMenu = new HYAPopupMenu();

			settings.setName("name_settings");
			popupMenu.setName("name_popupMenu");

            popupMenu.add(settings);
            add(popupMenu);
        }         
	
	static class EditPropertiesAction extends AbstractAction
	{
		private final HYASampleChartScreen screen;

		public EditPropertiesAction(HYASampleChartScreen display) {
			super("Edit Properties");
			this.screen = display;
		}

		public void actionPerformed(ActionEvent e)
		{
			// The dialog opens only while a graph exists; after removeChart has run, the action
			// does nothing.
			if (screen.mChart != null)
			{
				// Each use builds a new property dialog on the current graph, placed at the origin
				// with a size of 600 by 600.
				screen.propDlg = new HYAChartPropDlg(screen.mChart);
				screen.propDlg.setName("name_propDlg");
				screen.propDlg.setBounds(0, 0, 600, 600);
				screen.propDlg.show();
			}
		}
	}
}
