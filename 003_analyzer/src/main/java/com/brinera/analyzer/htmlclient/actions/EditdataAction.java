package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.HYABaseReport;

/**
 * Handles an HTML context "action" for the HTML client.
 * <br>
 */
class EditdataAction implements IHYAAction
{
    EditdataAction() { }

    public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)
    {
        HYAHTMLClientContext state = htmlServer.getContext();
        // With no current report or view there is nothing to edit, so the report page is shown
        // again without a message.
        if (htmlServer.getCurrentReport() == null ||
                htmlServer.getCurrentReport().getCurrentView() == null)
            return "report.jsp";

        HYAViewDisplay view = htmlServer.getCurrentReport().getCurrentView();

        // make sure the report allows editing; bounce back if not
        boolean lockable = (((HYABaseReport) view.getGUIReport().getReport()).getReportProps().isRightClickAllowed());
        // Editing is gated on the report's right-click permission; when that is off, a locked-view
        // message is queued.
        if (!lockable)
        {
            String msg = HTMLResource.getStr("action_VIEW_LOCKED_EDIT");
            state.addMessage(msg);
            return "report.jsp";
        }

        // make sure view can be edited.  If not, just go immediately back
        // to the report.
        boolean editable = true;

        // If the data source's filters are aggregated, bypass editing.
        if ( view.getDataSource().isFiltersAggregated() )
            editable = false;

        // Aggregated filters return to the report silently, with no message and edit mode
        // unchanged.
        if (editable == false)
            return "report.jsp";

        // set isEditMode flag
        state.isEditMode = true;
        // Edit mode stays set until LoadreportAction, LoadgroupAction or CanceleditAction clears
        // it.
        return "edit.jsp";
    }
}
