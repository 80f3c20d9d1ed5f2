/*
 * Renders the dimension browser's current selections as an HTML table, one row per selected node.
 * getHTML reads the selection list and the current node from the dim browser and stores the
 * current node in a field. getDimSelectionsList compares against that field to highlight the
 * matching row, and release clears it. Each row holds a checked checkbox that sends DESELECT, plus
 * an icon and a name that both link to a FOCUS request. Their tooltip is built by the
 * getMemberSelectionDescription overloads, and icons come from getSelectionModeIcon for OLAP
 * members and from DimBrowserTreeTag otherwise.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.htmlclient.HYADimBrowser;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

public class DimBrowserSelectionListTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {

    /**
     * The image base URL is read once, when the class initializes, and the icon file name from
     * getSelectionModeIcon is appended through {0}.
     */
    private static final String HTML_IMG = "<img border=0 align=center src=\"" + HYAHTMLCustomTag.getImageURL() + "{0}\">";
    private static final String HTML_ANCHOR = "<a href=\"{1}\">{0}</a>";
    private static final String HTML_ANCHOR_WITH_TITLE = "<a href=\"{1}\" title=\"{2}\">{0}</a>";
    /**
     * Always rendered checked because every row shows an existing selection; {0} is the deselect
     * URL wrapped in single quotes.
     */
    private static final String HTML_CHECKBOX = "<input type=\"checkbox\" checked onclick=\"self.location.href={0}\">";
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

    private HYABaseNode currNode = null;

    public String getHTML() {
        // get the dimension selections and the current node
        HYADimBrowser dimBrowser = super.htmlServer.getDimBrowser();
        List dimSel = dimBrowser.getDimSelectionsList();
        // getDimSelectionsList reads this field, so it has to be set before that method runs.
        currNode = dimBrowser.getCurrentNode();

        // render dimension selections
        StringBuffer dimSelTags = getDimSelectionsList(dimSel);

        return dimSelTags.toString();
    }


    /**
     * Drops the node reference before the base class releases the tag.
     */
    public void release() {
        currNode = null;
        super.release();
    }



    public StringBuffer getDimSelectionsList(List dimSel) {
        StringBuffer hl = new StringBuffer();
        hl.append("<table cellpadding=0 cellspacing=0>");

        Iterator it = dimSel.iterator();
        while(it.hasNext()) {
            HYABaseNode node = (HYABaseNode) it.next();
            Object userObject = node.getUserObject();
            
            // Nodes without a user object produce no row at all.
            if(userObject == null) {
                continue;
            }

            Object prData = null;
            // Both name and description pass through encodeHTML before being placed into the link
            // text and the title attribute.
            String dimName = encodeHTML(node.getDisplayName( !node.getAllowsChildren() ));
            String memDescription = encodeHTML(getMemberSelectionDescription(node));
            String imageFile;

            // Members show the icon for their selection mode; other nodes fall back to the tree
            // tag's icon for their node type.
            if(userObject instanceof HYAOLAPMember) {
                imageFile = getSelectionModeIcon(((HYAOLAPMember)node.getUserObject()).getSelMode());
            } else {
                imageFile = DimBrowserTreeTag.getNodeIcon(node.getNodeType());
            }

            String nodeImage = MessageFormat.format(HTML_IMG, imageFile);


            // format anchor for focus hyperlink
            HYARequestParams prParams = new HYARequestParams();
            prParams.setParameter("ACTION", "DimBrowser");
            prParams.setParameter("EVENT", "FOCUS");
            // This hashCode is also the id of the span around the name, so the link and the
            // element refer to the same node.
            prParams.setParameter("NODE", node.hashCode());

            String nodeUrl = prParams.getURLString(getContext().getBaseURL());

            // format anchor for deselect hyperlink
            HYARequestParams dselParams = new HYARequestParams();
            dselParams.setParameter("ACTION", "DimBrowser");
            dselParams.setParameter("EVENT", "DESELECT");
            dselParams.setParameter("NODE", node.hashCode());

            String dselUrl = dselParams.getURLString(getContext().getBaseURL());


            // start the selection row
            hl.append("<tr><td>");

            // add anchor for deselect check box
            String checkbox = MessageFormat.format(HTML_CHECKBOX, "'" + dselUrl + "'");
            hl.append(checkbox);
            hl.append("</td><td>");
            // add anchor for the member image (for getting member info)
            hl.append(MessageFormat.format(HTML_ANCHOR_WITH_TITLE, nodeImage, nodeUrl, memDescription));

            hl.append("</td><td nowrap>");
            // Reference comparison: only the exact node object returned as current gets the extra
            // currentNode span.
            if(node == currNode) {
                hl.append("<span id='currentNode' class=\"currentNode\">");
            }

            hl.append("<span id='" + node.hashCode() + "'>");

            // add anchor for the member text (for getting member info)
            hl.append(MessageFormat.format(HTML_ANCHOR_WITH_TITLE, dimName, nodeUrl, memDescription));
            hl.append("</span>");

            if(node == currNode) {
                hl.append("</span>");
            }

            // end this row
            hl.append("</td></tr>");
        }

        hl.append("</table>");
        return hl;
    }


    /**
     * Non-member nodes are described by their display name alone. msPREVIOUS members are formatted
     * with their display name and selection mode info as two message arguments. Other members go
     * through the boolean overload with slicing shown.
     */
    public String getMemberSelectionDescription(HYABaseNode node) {
        String description = "";

        if(node.getUserObject() instanceof HYAOLAPMember) {
            HYAOLAPMember memb = (HYAOLAPMember)node.getUserObject();

            if(memb.getSelMode() == IHYAOLAPTypes.msPREVIOUS) {
                String brandAttrib = memb.getDisplayName();
                String brandFunc = memb.getSelModeInfo();
                description = getMemberSelectionDescription(memb, new String[] { brandAttrib, brandFunc });
            } else {
                description = getMemberSelectionDescription( memb, true );
            }
        } else {
            description = node.getDisplayName( !node.getAllowsChildren() );
        }
        return description;
    }


    /**
     * For modes other than msDTS, the name from getDisplayName(true, displaySlicing) becomes the
     * single message argument.
     */
    public String getMemberSelectionDescription(HYAOLAPMember memb, boolean displaySlicing) {
        String description;

        // msDTS shows the display name as is, with no message lookup.
        if(memb.getSelMode() == IHYAOLAPTypes.msDTS) {
            description = memb.getDisplayName();
        } else {
            String memberName = memb.getDisplayName(true, displaySlicing);
            description = getMemberSelectionDescription(memb, new Object[] {memberName} );
        }
        return description;
    }



    /**
     * The message key is built from the selection mode, e.g. mode 5 reads "SELECTION_5", and
     * values fill that message's placeholders.
     */
    public String getMemberSelectionDescription(HYAOLAPMember memb, Object[] values) {
        // get the whole description
        String selDescription = HYAResourceFactory.formatMsg(res, "SELECTION_" + memb.getSelMode(), values);
        return selDescription;
    }


    /**
     * Maps a selection mode to an icon file name from the strings bundle, lowercased before
     * return. Mode 0 and any unlisted value give the blank icon, 22 and 23 reuse the level icon,
     * and 24 reuses the previous icon.
     */
    public String getSelectionModeIcon(int mode) {
        // members in the menu
        String iconFile = null;

        switch(mode) {
        case 0:
            iconFile = res.getString("memSel_Blank_IMG");
            break;

        case 4:
            iconFile = res.getString("memSel_Ancest_IMG");
            break;

        case 1:
            iconFile = res.getString("memSel_Children_IMG");
            break;

        case 2:
            iconFile = res.getString("memSel_Descend_IMG");
            break;

        case 6:
            iconFile = res.getString("memSel_DimBot_IMG");
            break;

        case 7:
            iconFile = res.getString("memSel_DimTop_IMG");
            break;

        case 9:
            iconFile = res.getString("memSel_Generation_IMG");
            break;

        case 8:
            iconFile = res.getString("memSel_Level_IMG");
            break;

        case 3:
            iconFile = res.getString("memSel_Parent_IMG");
            break;

        case 10:
            iconFile = res.getString("memSel_Prev_IMG");
            break;

        case 5:
            iconFile = res.getString("memSel_Siblings_IMG");
            break;

        case 13:
            iconFile = res.getString("memSel_Attribute_IMG");
            break;

        case 23:
            iconFile = res.getString("memSel_Level_IMG");
            break;

        case 24:
            iconFile = res.getString("memSel_Prev_IMG");
            break;

        case 25:
            iconFile = res.getString("memSel_CommonChildren_IMG");
            break;

        case 22:
            iconFile = res.getString("memSel_Level_IMG");
            break;

        case 11:
            iconFile = res.getString("memSel_Subset_IMG");
            break;

        default:
            iconFile = res.getString("memSel_Blank_IMG");
            break;
        }
        return iconFile.toLowerCase();
    }

}
