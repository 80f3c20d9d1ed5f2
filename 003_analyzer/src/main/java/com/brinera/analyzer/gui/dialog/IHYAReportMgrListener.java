package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.util.List;

/**
 * The IHYAReportMgrListener interface provides callback methods for Report Objects.
 */
public interface IHYAReportMgrListener
{
    /**
     * Open the Report Group
     */
    public void openReportGroup(HYAReportGroup rptGroup);

    /**
     * call when Report Group props are changed
     */
    public void reportGroupPropsChanged(HYAReportGroup rptGroup);

    /**
     * call when Report Group is deleted
     */
    public void reportGroupDeleted(HYAReportGroup rptGroup);

    /**
     * call when report props are changed
     *
     * @param rProps - ReportProperties
     */
    public void reportPropsChanged(HYAReportProps rProps);

    /**
     * call when reports are deleted
     */
    public void reportsDeleted(List reports);

    /**
     * call when Report Group is Imported
     *
     * @return false if import fails
     */
    public boolean doImportReportGroup();

    /**
     * call when Report Group is Exported
     *
     * @return false if export fails
     */
    public boolean doExportReportGroup(Integer groupId, String fileName);

    /**
     * call when Report properties specified to group
     */
    public boolean doReportProps(HYACSReport rptObj);
}
