/*
 * Previews a sample chart built from chart data inside a dialog panel, with an optional background
 * image. The constructor builds a popup menu and then calls refresh, which swaps any existing
 * chart for a new sample chart, applies the background and places the graph in the centre. The
 * close, OK and window-closing handlers stop and remove the chart, then reset the text of the
 * button passed in as the source. The popup's settings menu opens a property dialog on the current
 * chart.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.chart.HYAChartPropDlg;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olapgui.components.chart.HYAChartManager;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import branorel.chart.JChart;
import branorel.graphics.NFRegion;

public class HYASampleChartScreen extends HYAAbstractDlgPanel {

    private ResourceBundle res;

    private JChart mChart;
    private HYAChartData mChartData;

    private HYAChartPropDlg propDlg;
    private JPopupMenu mSelectMenu = null;
    private JPopupMenu popupMenu;
    private JMenu settings = null;
    private boolean isMouseDragging = false;
    private String source;
    private String target;
    private JButton mSourceButton = null;

    public HYASampleChartScreen() {
        this(null, null);
    }

    /**
     * Both arguments are cast, so they must be an HYAChartData and a JButton (or null), or a
     * ClassCastException is thrown. setupMenu has to run before add(popupMenu) because it creates
     * popupMenu.
     */
    public HYASampleChartScreen(Object chartData, Object source) {
        res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.usersettings.HYAResSampleChartScreen");
        mChartData = (HYAChartData) chartData;
        mSourceButton = (JButton) source;
        setupMenu();
        add(popupMenu);
        setLayout(new BorderLayout());
        refresh(mChartData);
    }

    public void refresh(HYAChartData chartData) {
        // The old chart is stopped and removed first, so repeated refreshes do not stack several
        // graphs in the panel.
        removeChart();
        mChart = HYAChartManager.getSampleChart(true, chartData, false);
        mChart.graph.addObserver(this);
        setPreferredSize(new Dimension(300,200));
        mChart.display();
        // The background comes from the mChartData field, not from the chartData argument.
        loadBackgroundImage();
        add(mChart.graph, BorderLayout.CENTER);
        revalidate();
    }

    public JChart getChart() {
        return mChart;
    }

    public String getProperties() {
        // The cast requires the chart data to also be an HYAXMLBase.
        return ((HYAXMLBase)mChartData).objectToXMLString();
    }

    public void setChartData(HYAChartData chartData) {
        mChartData = chartData;
    }

    public HYAChartData getChartData() {
        return mChartData;
    }

    // Maps the chart data's background mode to a BranoRel image type.
    public int getImageStyle() {

        // Background mode 1 gives 4 and mode 4 gives 1. Mode 3 and any unlisted mode give 0.
        switch (mChartData.getImage().getBackgroundMode()) {

            case 1:
                return 4;

            case 3:
                return 0;

            case 4:
                return 1;

            default:
                return 0;
        }

    }

    public void loadBackgroundImage() {

        // Without data or an image, the step is skipped and the chart keeps its default
        // background.
        if (mChartData != null && mChartData.getImage() != null) {

            NFRegion imageRegion = new NFRegion();
            imageRegion.setImage(mChartData.getImage().getImageIcon().getImage());
            imageRegion.setImageMode(getImageStyle());
            imageRegion.setBorderType(0);
            imageRegion.setColor(mChartData.getBackColor());

            mChart.graph.setBackground(imageRegion);
            // The chart is displayed again so the new background region takes effect.
            mChart.display();
        }
    }

    public void destroy() {
        removeChart();
    }

    protected void finalize() throws Throwable {
    }

    protected void removeChart() {
        // The null check makes repeated calls harmless: after the first call, later ones do
        // nothing.
        if (mChart != null) {
            remove(mChart.graph);
            mChart.stop();
            mChart = null;
        }
    }

    public Object getContent() {
        return mChartData;
    }

    public void setContent(Object dataValue) {
    }

    public boolean onClose() {
        removeChart();
        // The button label is restored from the resource bundle after the chart is gone.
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
        settings = new JMenu(res.getString("SettingsMenuTitle"));
        EditPropertiesAction edit = new EditPropertiesAction(this);

        settings.add(edit);

        popupMenu = new HYAPopupMenu();
        popupMenu.add(settings);

        this.add(popupMenu);
    }

    /**
     * A static nested class, so it reaches the panel's private fields through the explicit outer
     * reference.
     */
    static class EditPropertiesAction extends AbstractAction {
		private final HYASampleChartScreen outer;
		public EditPropertiesAction(HYASampleChartScreen outer) {
			super("Edit Properties");
			this.outer = outer;
		}
		public void actionPerformed(ActionEvent e) {
            // Nothing happens once a close handler has removed the chart. Each click creates a new
            // dialog and stores it in propDlg.
            if (outer.mChart != null) {
                outer.propDlg = new HYAChartPropDlg(outer.mChart);
                outer.propDlg.setBounds(0, 0, 600, 600);
                outer.propDlg.show();
            }
		}
	}
}
