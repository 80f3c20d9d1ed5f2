/*
 * Declares the view-display contract that HYAmViewDisplay implements. It is a DataEventListener
 * tied to one DataSource2 and PagingModel, with display type and row count, cached grid, chart and
 * pinboard models, the current screen, traffic-light state, an enabled flag and print parameters.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.chart.ChartModel;
import com.brinera.analyzer.gui.event.DataEventListener;
import com.brinera.analyzer.gui.paging.PagingModel;
import com.brinera.analyzer.gui.pinboard.PinboardData;
import com.brinera.analyzer.gui.table.SpreadsheetLookAndFeel;
import com.brinera.analyzer.olap.common.CellSelection;
import com.brinera.analyzer.printing.PrintParams;
import com.brinera.analyzer.usersession_base.client.DataSource2;
import com.brinera.analyzer.utils.general.UpdateInfo;

public interface IHYAViewDisplay extends IHYAJComponent, DataEventListener{

    public abstract String getInstanceName();

    public abstract int getDisplayType();
    
    public abstract int getDisplayRowCount();

    public abstract DataSource2 getDataSource();

    public abstract PagingModel getPagingModel();

    /**
     * In HYAmViewDisplay this is true only after setTrafficLightState(true).
     */
    public abstract boolean isTrafficLightOn();

    public abstract HYAmViewScreen getScreen();

    public abstract SpreadsheetLookAndFeel getGrid();

    public abstract ChartModel getChart();

    public abstract PinboardData getPinboard();
    
    public abstract void setGrid(SpreadsheetLookAndFeel grid);

    public abstract void setChart(ChartModel chart);

    public abstract void setPinboard(PinboardData pinboard);

    public abstract void forwardUpdate(UpdateInfo evt);

    public abstract void setInstanceName(String instanceName);

    public abstract void setDisplayType(int displayType);

    public abstract void setDisplayRowCount(int displayRowCount);

    /**
     * In HYAmViewDisplay, type 3 is refused without a traffic-light definition, and a passed
     * screen is kept only if it matches the type.
     */
    public abstract void showViewWithScreen(int type, int displayRowCount, HYAmViewScreen screen);

    /**
     * HYAmViewDisplay's setDataSource always rebuilds the paging model, while its init creates one
     * only when none exists.
     */
    public abstract void setDataSource(DataSource2 dataSource);

    public abstract void setTrafficLightState(boolean rgOnOffState);

    public abstract void setOlapDefinition(CellSelection olapDefinition);

    public abstract void setInitialPage(int initialPage);
    
    public abstract void setEnabled(boolean enabled);
    
    public abstract boolean isEnabled();

    /**
     * HYAmViewDisplay asks its peer through this method when its own data source holds no
     * definition.
     */
    public abstract boolean hasTrafficLightDefinition();

    public abstract void init(DataSource2 dataSource);

    public abstract void clearView();
    
    public abstract void setPrinter(PrintParams printer);
    
    public abstract PrintParams getPrinter();
}//end IHYAViewDisplay
