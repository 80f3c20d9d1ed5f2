/*
 * Renders the dimension browser's selection-mode menu for the current node as an HTML table.
 * getHTML reads the current node, its OLAP member and the list of offered modes from the dim
 * browser. It sets the two menu flags, then hands off to getSelectionModeMenu. That method writes
 * one checkbox row per displayable mode, followed by optional Search and Move/Remove link rows.
 * Each control navigates to a DimBrowser request URL carrying an EVENT and the node's hash code,
 * and getSelectionModeName supplies each row's label text.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.htmlclient.HYADimBrowser;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

public class DimBrowserModeMenuTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag  {

    /**
     * Placeholder {0} receives either "checked" or an empty string; {1} receives the request URL
     * already wrapped in single quotes, so the onclick assigns a JavaScript string literal.
     */
    private static final String HTML_CHECKBOX = "<input type=\"checkbox\" {0} onclick=\"self.location.href={1}\">";
    private static final String HTML_ANCHOR = "<a href=\"{1}\">{0}</a>";
    private static final String HTML_ANCHOR_TARGET = "<a href=\"{1}\" target=\"{2}\">{0}</a>";

    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDimBrowserPanel");
    /**
     * Both flags are per-instance state written by getHTML and read by getSelectionModeMenu;
     * calling getSelectionModeMenu directly uses whatever the last getHTML set, or false before
     * any call.
     */
    private boolean showSearchMenu = false;
    private boolean showMoveMenu = false;


    public String getHTML() {
        HYADimBrowser dimBrowser = super.htmlServer.getDimBrowser();
        HYABaseNode curr = dimBrowser.getCurrentNode();
        HYAOLAPMember memb = dimBrowser.getNodeMember(curr);
        List selModeList = dimBrowser.getSelectionModeList();

        // If any of these pieces is missing there is nothing to render, so the tag yields null
        // rather than an empty table.
        if((selModeList == null) || (curr == null) || (memb == null)) {
            return null;
        }

        showSearchMenu = dimBrowser.isSupportedForDB(15);
        // The Move Up, Move Down and Remove links appear only when the current node is already one
        // of the dimension selections.
        showMoveMenu = dimBrowser.getDimSelectionsList().contains(curr);
        return (getSelectionModeMenu(selModeList, curr, memb)).toString();
    }


    public StringBuffer getSelectionModeMenu(java.util.List selectionModes, HYABaseNode node, HYAOLAPMember member) {
        StringBuffer sb = new StringBuffer();
        sb.append("<table>");

        Iterator it = selectionModes.iterator();

        while(it.hasNext()) {
            // Elements are cast to Integer, and null entries are skipped without a row.
            Integer mode = (Integer)it.next();
            if(mode == null) {
                continue;
            }

            // The listed mode values produce no row; every other value falls through and renders
            // one, and a value with no case in getSelectionModeName gets an empty label cell.
            switch(mode.intValue()) {
            case 0:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 23:
            case 30:
            case 31:
            case 32:

                // skip the following modes
                continue;
            default:

                // process the rest of SelectionModes
            }

            String modeName = getSelectionModeName(mode.intValue());
            // A mode is active when it equals the member's current selection mode; e.g. with
            // member mode 5, list entry 5 gives a checked box whose click sends DESELECT, while
            // entry 4 gives an unchecked box that sends SELECT.
            boolean isActive = (member.getSelMode() == mode.intValue());
            String checkboxStatus = isActive ? "checked" : "";
            HYARequestParams params = new HYARequestParams();
            params.setParameter("ACTION", "DimBrowser");
            params.setParameter("EVENT", isActive ? "DESELECT" : "SELECT");
            // The node is sent as its hashCode, the same identifier the selection list tag uses
            // for its links and span ids.
            params.setParameter("NODE", node.hashCode());
            params.setParameter("MODE", mode.intValue());

            // Each row builds a fresh parameter set, so no EVENT or MODE value carries over from
            // one row to the next.
            String url = params.getURLString(getContext().getBaseURL());

            String checkbox = MessageFormat.format( HTML_CHECKBOX, checkboxStatus, ("'" + url + "'")  );
            sb.append("<tr><td>");
            sb.append( checkbox);
            sb.append("</td><td>");
            sb.append( modeName );
            sb.append("</td></tr>");

        } // end of while(it.hasNext())


        // add the "Search" menu option
        if (showSearchMenu) {
            sb.append("<tr><td colspan=2><hr></td></tr>");

            // show the "Search..." menu option
            HYARequestParams params = new HYARequestParams();
            params.setParameter("ACTION", "DimBrowser");
            params.setParameter("EVENT", "SEARCH");
            params.setParameter("NODE", node.hashCode());
            String url = params.getURLString(getContext().getBaseURL());

            sb.append("<tr><td colspan=2>");
            // The target attribute opens the Search link in a window or frame named "search"
            // instead of replacing the current page.
            sb.append(MessageFormat.format(HTML_ANCHOR_TARGET, res.getString("Search"), url, "search"));
            sb.append("</td></tr>");
        }


        // add the "Move Member Up"... menu options
        if(showMoveMenu) {
            // Three links follow this separator, each with its own parameter object carrying only
            // ACTION, EVENT and NODE, with no MODE; their labels come from getResourceString
            // rather than the dialog bundle held in res.
            sb.append("<tr><td colspan=2><hr></td></tr>");

            // show the "Move Up" menu option
            HYARequestParams params = new HYARequestParams();
            params.setParameter("ACTION", "DimBrowser");
            params.setParameter("EVENT", "MOVEUP");
            params.setParameter("NODE", node.hashCode());
            String url = params.getURLString(getContext().getBaseURL());
            sb.append("<tr><td colspan=2>");
            sb.append(MessageFormat.format(HTML_ANCHOR, this.getResourceString("NODE_MOVE_UP"), url));
            sb.append("</td></tr>");

            // show the "Move Down" menu option
            HYARequestParams params1 = new HYARequestParams();
            params1.setParameter("ACTION", "DimBrowser");
            params1.setParameter("EVENT", "MOVEDOWN");
            params1.setParameter("NODE", node.hashCode());
            String url1 = params1.getURLString(getContext().getBaseURL());
            sb.append("<tr><td colspan=2>");
            sb.append(MessageFormat.format(HTML_ANCHOR, this.getResourceString("NODE_MOVE_DOWN"), url1));
            sb.append("</td></tr>");

            // show the "Remove" menu option
            HYARequestParams params2 = new HYARequestParams();
            params2.setParameter("ACTION", "DimBrowser");
            params2.setParameter("EVENT", "REMOVE");
            params2.setParameter("NODE", node.hashCode());
            String url2 = params2.getURLString(getContext().getBaseURL());
            sb.append("<tr><td colspan=2>");
            sb.append(MessageFormat.format(HTML_ANCHOR, this.getResourceString("NODE_REMOVE"), url2));
            sb.append("</td></tr>");

        }

        sb.append("</table>");

        return sb;

    }


    /**
     * Maps a selection mode to its label from the dialog resource bundle, e.g. 5 looks up
     * "Also_Select_SiblingsMenuItem"; any mode without a case yields an empty string, never null.
     */
    public String getSelectionModeName(int mode) {

        // members in the menu
        String selModeTxt = null;

        switch(mode) {
        case 4:
            selModeTxt = res.getString("Also_Select_AncestorsMenuItem");
            break;

        case 1:
            selModeTxt = res.getString("Also_Select_ChildrenMenuItem");
            break;

        case 2:
            selModeTxt = res.getString("Also_SelectMenuItem");
            break;

        case 6:
            selModeTxt = res.getString("Select_Dim_BottomMenuItem");
            break;

        case 7:
            selModeTxt = res.getString("Select_Dim_TopMenuItem");
            break;

        case 9:
            selModeTxt = res.getString("Also_SelectGenerationMenuItem");
            break;

        case 8:
            selModeTxt = res.getString("Also_SelectLevelMenuItem");
            break;

        case 3:
            selModeTxt = res.getString("Select_ParentMenuItem");
            break;

        case 10:
            selModeTxt = res.getString("Also_Select_Previous_MenuItem");
            break;

        case 5:
            selModeTxt = res.getString("Also_Select_SiblingsMenuItem");
            break;

        case 22:
            selModeTxt = res.getString("Sel_All_Members");
            break;

        case 23:
            selModeTxt = res.getString("Sel_MemberList");
            break;

        case 12:
            selModeTxt = res.getString("SubstitutionMenuItem");
            break;

        case 24:
            selModeTxt = res.getString("Sel_RelativeMember");
            break;

        case 25:
            selModeTxt = res.getString("Sel_CommonChildren");
            break;

        case 11:
            selModeTxt = res.getString("Also_Select_Subset_MenuItem");
            break;

        default:
            selModeTxt = "";
            break;
        }

        return selModeTxt;
    }


}
