/*
 * Renders a text description of the filters active in the current view's data source. getHTML
 * returns an empty string when filters are not included or no view exists; otherwise it calls
 * buildFilters. buildFilters looks up the dimension selection for each info item of type 11003 and
 * has addFilter describe that selection's members. When no description results, a filter label
 * followed by the filter panel's "descLabel" resource string is shown instead.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAGUIOLAPSupport;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.util.List;

/**
 * Tag that displays any filters that might be active
 */

public class FiltersTag extends HYAHTMLCustomTag {

    public String getHTML() {
        if (!super.htmlContext.incFilters)
            return "";

        if (getCurrentView() == null)
            return "";

        StringBuffer sb = new StringBuffer();
        String filter = "";

        HYACSDataSource ds = getCurrentView().getDataSource();

        filter = buildFilters(ds);

        // A null or whitespace-only result means no selection produced member descriptions, so the
        // filter panel's fallback text is shown.
        if (filter == null || filter.trim().length() <= 0) {
            sb.append(getResourceString("label_FILTER"));
            sb.append(HYAResourceFactory.getBundle("com.brinera.analyzer.olapgui.components.HYAResFilterPanel")
                    .getString("descLabel"));
        }
        else
            sb.append(filter);

        return sb.toString();
    }

    public String buildFilters(HYACSDataSource ds) {
        String filters = "";

        if (ds != null) {
            String filter = "";

            // Build filters from the info items of type 11003
            String infoKeys[] = getInfoItems(11003);

            for (int i = 0; i < infoKeys.length; i++) {
                HYAOLAPDimSelection dimSel = ds.getDimSelection(infoKeys[i]);
                if (dimSel != null) {

                    // Selections with no members are skipped, leaving filter empty so nothing is
                    // appended for them.
                    if (dimSel.getAllMemberCount().intValue() > 0)
                        filter = addFilter(ds, dimSel);

                    if (filter.trim().length() > 0)
                        filters = filters + filter;

                    // Reset
                    filter = "";
                }
            }

            // Every member description from addFilter ends in ", ", so the joined string always
            // ends with those two characters; for example "A, B, " is cut to "A, B" before the
            // label is prefixed.
            if (filters != null && filters.trim().length() > 0) {
                // Remove the last comma
                filters = filters.substring(0, filters.length() - 2);
                filters = getResourceString("label_FILTER") + filters;
            }
        }
        return filters;
    }

    public String addFilter(HYACSDataSource ds, HYAOLAPDimSelection selection) {
        String filter = "";

        if (selection != null) {
            List members = selection.getAllMembers();

            for (int i = 0; i < members.size(); i++) {
                HYAOLAPMember member = (HYAOLAPMember) members.get(i);

                String memberFilter = "";

                // msPREVIOUS carries extra selection info in the description
                if (member.getSelMode().intValue() == IHYAOLAPTypes.msPREVIOUS) {
                    // For msPREVIOUS members, the display name and the selection-mode info are
                    // passed as the two arguments used to build the description.
                    Object newValues[] = new Object[2];
                    String selModeInfo = member.getSelModeInfo();

                    newValues[0] = member.getDisplayName();
                    newValues[1] = selModeInfo;
                    memberFilter = HYAGUIOLAPSupport.getMemberSelectionDescription(member, newValues);
                }
                else
                    memberFilter = HYAGUIOLAPSupport.getMemberSelectionDescription(member);

                // Separate the member descriptions
                filter = filter + memberFilter + ", ";
            }
        }
        // The result also ends in ", " after the last member, and buildFilters relies on this when
        // it cuts off the last two characters.
        return filter;
    }
}
