package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.htmlclient.DisplayTypeEnum;

import java.util.Enumeration;

/**
 * Tag that displays a list of display types available
 * and marks the one currently in on the client's view
 */


public class DisplayTypesTag extends HYAHTMLCustomTag {

    /**
     * Builds a SELECT of display types with the current view's type marked. In static mode only
     * the current type is written as a single plain OPTION.
     */
    public String getHTML() {
        StringBuffer sb = new StringBuffer();
        StringBuffer options = new StringBuffer();
        boolean isStatic = super.getContext().isStaticMode;
        DisplayTypeEnum selected = null;
        HYAmViewDisplay view = getCurrentView();

        // With no current view nothing is written at all.
        if (view == null)
            return "";

        // Get current view display type whether its static or not
        int viewDisplayType = view.getDisplayType();
        int viewDisplaySubType = view.getDisplaySubType();

        sb.append("<SELECT NAME=\"changeDispType\"");
        // The list stays visible but disabled when the report does not allow display changes.
        if (view.getReport().getReportProps().isDisplayAllowed() == false)
            sb.append(" DISABLED");

        // Static pages get no change handler, so choosing an option does nothing there.
        if (!isStatic)
            sb.append(" onChange=\"doSelect('changeDispType')\"");

        sb.append(">\n");

        for (Enumeration e = DisplayTypeEnum.elements(); e.hasMoreElements(); ) {
            DisplayTypeEnum type = (DisplayTypeEnum) e.nextElement();

            // Get display type
            if (viewDisplayType == type.analyzerOrd &&
                viewDisplaySubType == type.analyzerSubOrd) {
                // A type matches only when both the ord and the sub-ord equal the view's values.
                // 'selected' is set before the filters below, so the current type is always
                // listed.
                selected = type;
            }

            // PINBOARD is offered only when the view is already a pinboard.
            if (type == DisplayTypeEnum.PINBOARD && viewDisplayType != type.analyzerOrd)
                continue;

            // Only list types that can be changed to, or the selected one
            if (!type.changeOK && !(type.changeOK || selected == type))
                continue;

            // For example, ords 3 and 0 give VALUE="newdisptype&DISPTYPE=3&DISPSUBTYPE=0".
            options.append("\t<OPTION VALUE=\"newdisptype&").append("DISPTYPE").append("=");
            options.append(type.analyzerOrd).append("&").append("DISPSUBTYPE").append("=")
                .append(type.analyzerSubOrd).append("\"");

            // Check the selected display type
            if (selected == type) {
                options.append(" SELECTED");
            }
            options.append(">").append(type.toString()).append("\n");
        }

        // No enum entry matches the view, so the built markup is dropped and an empty disabled
        // list is returned.
        if (selected == null) {
            return "<SELECT DISABLED><OPTION></SELECT>\n";
        }

        // If static -just display the selected item, otherwise add all
        if (isStatic)
            sb.append("\t<OPTION>").append(selected.toString()).append("\n");
        else
            sb.append(options.toString());

        sb.append("</SELECT>\n");
        return sb.toString();
    }
}
