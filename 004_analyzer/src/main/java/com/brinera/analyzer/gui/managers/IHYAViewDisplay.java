/*
 * Declares the contract for a view display that also listens for data events. It covers the mode
 * and chart type, the table, chart and pinboard models, the pager, traffic-light and active flags,
 * print settings and the screen being shown. HYAmViewDisplay implements it and also casts its GUI
 * peer to this type to forward events, data changes and traffic-light queries. Both sides of a
 * manager-peer pair can therefore carry these calls.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.event.DataListener;
import com.brinera.analyzer.gui.paging.PageState;
import com.brinera.analyzer.gui.pinboard.PinboardModel;
import com.brinera.analyzer.gui.table.DisplaySettings;
import com.brinera.analyzer.olap.common.Hierarchy;
import com.brinera.analyzer.printing.PrintParameters;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.OperationResult;

public interface IHYAViewDisplay extends IHYAJComponent, DataListener
{
    public String getInstanceName();

    public int getViewMode();

    public int getChartType();

    public HYACSDataSource getDataSource();

    public PageState getPager();

    public boolean isTrafficLight();

    public HYAmViewScreen getScreen();

    public DisplaySettings getTable();

    public ChartData getChart();

    public PinboardModel getPinboard();

    public void setTable(DisplaySettings table);

    public void setChart(ChartData chart);

    public void setPinboard(PinboardModel pinboard);

    public void forwardEvent(OperationResult result);

    public void setInstanceName(String instanceName);

    public void setViewMode(int viewMode);

    public void setChartType(int chartType);

    /**
     * In HYAmViewDisplay the screen may be null, and a screen whose type does not fit typeOfView
     * is replaced by a new one.
     */
    public void showView(int typeOfView, int chartType, HYAmViewScreen screen);

    public void setDataSource(HYACSDataSource dataSource);

    public void setTrafficLight(boolean trafficLight);

    public void setOlapSettings(Hierarchy olapSettings);

    public void setInitialPage(int initialPage);

    public void setActive(boolean active);

    public boolean isActive();

    /**
     * HYAmViewDisplay requires this to be true before it switches to view mode 3.
     */
    public boolean hasTrafficLightDefinition();

    public void init(HYACSDataSource dataSource);

    public void releaseScreen();

    public void setPrintSettings(PrintParameters printSettings);

    public PrintParameters getPrintSettings();
}
