package com.brinera.analyzer.gui.event;

import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import java.util.EventObject;

/**
 * Carries the session and report from when the event was fired. Either may be null, and only the
 * source must be non-null.
 */
public class HYAReportEvent extends EventObject
{

    protected HYACSUserSession mUserSession;
    protected HYApGUIReport mCurrentReport;


    /**
     * Constructor for the ReportEvent object
     * @param source
     * @param us
     * @param report
     */
    public HYAReportEvent(Object source, HYACSUserSession us,
                       HYApGUIReport report)
    {
        super(source);
        mUserSession = us;
        mCurrentReport = report;

    }


    /**
     * Gets the userSession attribute of the ReportEvent object
     * @return The userSession value
     */
    public HYACSUserSession getUserSession()
    {
        return mUserSession;
    }


    /**
     * Gets the currentReport attribute of the ReportEvent object
     * @return The currentReport value
     */
    public HYApGUIReport getCurrentReport() {
        return mCurrentReport;
    }
}
