/*
 * Declares callbacks for a component that manages connections: it takes a connection list, selects
 * connections and checks whether each may be chosen, checks name duplicates, and receives
 * report-group added, updated and removed notices.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.usersession_base.Connection2;
import com.brinera.analyzer.usersession_base.ReportGroup;

import java.util.List;

public interface ConnectionMapListener
{



    void setConnections(List elements);
    void selectConnection(Connection2 connection2);
    boolean isValid();
    boolean checkDuplicate(Integer integer, String name);
    boolean canSelect(Connection2 connection2);
    void notifyUpdated(ReportGroup rgrp);
    void notifyRemoved(ReportGroup rgrp);
    void notifyAdded(ReportGroup group);
}
