/*
 * Declares a report panel that returns its view displays as a List and has three init steps. It
 * loads subscriptions with three flags and holds a PrintParams print manager.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.printing.PrintParams;

import java.util.List;

/**
 * Interface for generic type of an gui report.
 *
 */

public interface IHYAGUIReport extends IHYAImagePanel{

    public abstract List getViewDisplays();

    public abstract void initMultiLineLabels();

    public abstract void initSQLViewDisplays();

    public abstract void initFDServices();

    public abstract void loadSubscriptions(boolean pEC, boolean aSel, boolean showErr);

    public abstract void setPrintManager(PrintParams printManager);

    public abstract PrintParams getPrintManager();

}//end IHYAGUIReport
