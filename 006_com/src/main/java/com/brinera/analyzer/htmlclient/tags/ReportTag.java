/*
 * Renders the current report as absolutely positioned HTML for a browser client, or hands a
 * drill-through result to a grid tag. getHTML fits the report's bounds to the size held in the
 * context and records single-view flags on that shared context. getReportComponentsHTML then walks
 * the component tree from last to first, writes one positioned div per component and recurses into
 * containers. getReportComponentHTML sends each leaf to a builder for its type: view displays
 * delegate to grid, chart or pinboard tags, while subscription, alias and service controls become
 * form elements whose handlers call doAction with an action name and an encoded parameter string.
 * Model text passes through escapeHTML before it goes into the markup.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.managers.HYAmAliasController;
import com.brinera.analyzer.gui.managers.HYAmFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.HYAmFDSubscriptionController;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmHTMLContainer;
import com.brinera.analyzer.gui.managers.HYAmImage;
import com.brinera.analyzer.gui.managers.HYAmImagePanel;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmJTextArea;
import com.brinera.analyzer.gui.managers.HYAmMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.HYAmMultiLineLabel;
import com.brinera.analyzer.gui.managers.HYAmSQLSubscriptionController;
import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAImage;
import com.brinera.analyzer.gui.managers.IHYAViewDisplay;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.htmlclient.HTMLUtilities;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.general.HYAURLEncoder;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.MessageFormat;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Custom tag whose one public method here is getHTML. The private builders each fill and return a
 * StringBuffer, so a caller can nest one component's markup inside its own wrapper div.
 */
public class ReportTag extends HYAHTMLCustomTag
{
    /**
     * Pattern for the current view: {0} is the table border width chosen in getViewDisplayHTML (1
     * or 0), and {1} is the view's HTML; the cell carries the id cdo.
     */
    private static final String HTML_HILITE_VIEW = "<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=\"{0}\" BORDERCOLOR=\"Yellow\"><TR><TD ID=\"cdo\">\n{1}\n</TD></TR>\n</TABLE>\n";

    private static final String CDO_NAME = "cdo";

    /**
     * Pattern for the link that makes another view current: {0} is the short view URL, to which
     * the action and view parameters are appended with &, {1} is the escaped view name and {2} is
     * the button image markup.
     */
    private static final String HTML_SELECT_VIEW = "<A HREF=\"{0}&ACTION=FocusDisplayObject&VIEW={1}\">{2}</A>";

    /**
     * Built once when the class is initialized, so getImageURL is read at that moment and not per
     * request; {0} becomes the localized alt text in getSelectView.
     */
    private static final String HTML_SELECT_IMAGE = "<IMG BORDER=0 SRC=\""
            + getImageURL()
            + "btn_view_select.gif\" ALT=\"{0}\">";

    /**
     * Returns markup for the current report object, or an empty string when that object is neither
     * a GUI report nor a drill-through. The three single-view flags on the context and the
     * report's bounds are updated before any component is rendered, because the builders below
     * read both.
     */
    public String getHTML()
    {
        StringBuffer buf = new StringBuffer();

        HYAmGUIReport report = null;

        Object oCurrentReportObject = this.getCurrentReportObject();
        if (oCurrentReportObject instanceof HYAmGUIReport)
        {
            report = (HYAmGUIReport)oCurrentReportObject;
        }

        else if (oCurrentReportObject instanceof HYAOLAPDrillThrough)
        {
            // A drill-through result has no layout of its own, so the grid tag renders it and the
            // span gives it the cdo id that the highlighted view cell also uses.
            GridTag gt = new GridTag(this);
            String htmlString = gt.getHTML();

            buf.append("<span id=\"cdo\">");
            buf.append(htmlString);
            buf.append("</span>");

            return (buf.toString());
        }

        // Reached when the current object is null or of any other type.
        if (report == null)
        {
            return ("");
        }

        IHYAComponent[] mpComponents = report.getMPComponents();
        // isSingleView comes from the report's list of view displays, while isSingleViewOnly also
        // needs exactly one top-level component that is a view display; the length check runs
        // before index 0 is read, so an empty top level does not fail. Example: one view display
        // placed next to a label gives isSingleView true but isSingleViewOnly false.
        getContext().isSingleView = report.getViewDisplays().size() == 1;
        getContext().isSingleViewOnly = getContext().isSingleView
                && mpComponents.length == 1
                && mpComponents[0] instanceof IHYAViewDisplay;
        // display type 1 is the grid
        getContext().isSingleGridOnly = getContext().isSingleViewOnly
                && ((IHYAViewDisplay)mpComponents[0]).getDisplayType() == 1;

        // The report is laid out to the size the client asked for through the context.
        int container_width = getContext().reportWidth;
        int container_height = getContext().reportHeight;

        // Layout runs again only when the size changed, so repeated requests at the same size keep
        // the existing child bounds. Example: a context of 800x600 and report bounds of 640x480
        // reset the report to 0,0,800,600 and lay it out again before any child bounds are read.
        if (report.getBounds() == null
                || report.getBounds().width != container_width
                || report.getBounds().height != container_height)
        {
            report.setBounds(0, 0, container_width, container_height);
            report.layoutContainer();
        }

        // Both branches size the outer scrolling box to the report and differ only in positioning,
        // absolute for Netscape and relative otherwise; either way this box is the positioned
        // parent that the absolute child divs are placed against.
        if (getContext().isNetscape)
        {
            buf.append(
                    "<div style=\"position:absolute;width:"
                            + container_width
                            + ";height:"
                            + container_height
                            + ";overflow:auto;\">\n");
        }
        else
        {
            buf.append(
                    "<div style=\"position:relative;width:"
                            + container_width
                            + ";height:"
                            + container_height
                            + ";overflow:auto;\">\n");
        }
        // The recursion writes into buf directly instead of returning a string.
        getReportComponentsHTML(report, buf);
        buf.append("</div>\n");

        return (buf.toString());
    }

    /**
     * Appends markup for each child of container that has bounds. The first branch lists the leaf
     * types and is tested before the others, so a listed type that is also a HYAmJComponent is
     * never recursed into. Image panels render their own picture and then their children; any
     * other HYAmJComponent is treated as a plain container, and a component that matches no branch
     * produces no output.
     */
    private void getReportComponentsHTML(HYAmJComponent container, StringBuffer buf)
    {
        IHYAComponent[] mpcomponents = container.getMPComponents();

        // handle inverse order, so that "brought to front" components will be put on top
        for (int i = mpcomponents.length - 1; i >= 0; i--)
        {
            IHYAComponent comp = mpcomponents[i];
            // A component with no bounds has no position to place it at, so it is skipped.
            if (comp.getBounds() == null)
            {
                continue;
            }

            if (comp instanceof HYAmViewDisplay
                    || comp instanceof HYAmSQLViewDisplay
                    || comp instanceof HYAmFDSubscriptionController
                    || comp instanceof HYAmMultiLevelComboBoxSubscription
                    || comp instanceof HYAmSQLSubscriptionController
                    || comp instanceof HYAmFDServiceDispatcher
                    || comp instanceof HYAmMultiLineLabel
                    || comp instanceof HYAmJTextArea
                    || comp instanceof HYAmImage
                    || comp instanceof HYAmAliasController
                    || comp instanceof HYAmHTMLContainer)
            {
                // Leaf divs carry only left and top; their size comes from the inner markup.
                buf.append("<div style=\"position:absolute;left:" + comp.getBounds().x + ";top:"
                        + comp.getBounds().y + ";\">\n");
                buf.append(getReportComponentHTML(comp));
                buf.append("</div>\n");
            }

            else if (comp instanceof HYAmImagePanel)
            {
                // The panel's image is drawn first, and its children follow in a second div at the
                // same position so they stack above it.
                buf.append("<div style=\"position:absolute;left:" + comp.getBounds().x + ";top:"
                        + comp.getBounds().y + ";\">\n");
                buf.append(getReportComponentHTML(comp));
                buf.append("</div>\n");

                HYAmImagePanel panel = (HYAmImagePanel)comp;
                // An empty panel gets no child div.
                if (panel.getMPComponents().length != 0)
                {
                    // Child bounds are relative to their container, and nesting the absolute div
                    // makes the browser add the offsets. Example: a panel at 10,20 with a child at
                    // 5,5 puts the child at 15,25 on the page, and overflow:hidden clips anything
                    // past the panel's width and height.
                    buf.append("<div style=\"position:absolute;left:" + comp.getBounds().x
                            + ";top:" + comp.getBounds().y + ";width:" + comp.getBounds().width
                            + ";height:" + comp.getBounds().height + ";overflow:hidden;\">\n");
                    getReportComponentsHTML((HYAmJComponent)comp, buf);
                    buf.append("</div>\n");
                }
            }

            else if (comp instanceof HYAmJComponent)
            {
                // Generic containers are clipped to their bounds and rendered by the same
                // recursion.
                buf.append("<div style=\"position:absolute;left:" + comp.getBounds().x + ";top:"
                        + comp.getBounds().y + ";width:" + comp.getBounds().width + ";height:"
                        + comp.getBounds().height + ";overflow:hidden;\">\n");
                getReportComponentsHTML((HYAmJComponent)comp, buf);
                buf.append("</div>\n");
            }
        }
    }

    /**
     * Sends one component to its builder. Each branch appends only after its builder returns, so
     * an exception leaves the result empty: the message goes to the context and the rest of the
     * report still renders. A type with no branch yields an empty buffer.
     */
    private StringBuffer getReportComponentHTML(IHYAComponent comp)
    {
        StringBuffer html = new StringBuffer();
        try
        {
            if (comp instanceof HYAmViewDisplay)
            {
                html.append(getViewDisplayHTML((HYAmViewDisplay)comp));
            }
            else if (comp instanceof HYAmSQLViewDisplay)
            {
                html.append(getSQLViewDisplayHTML((HYAmSQLViewDisplay)comp));
            }
            else if (comp instanceof HYAmFDSubscriptionController)
            {
                html.append(getSubscriptionControllerHTML((HYAmFDSubscriptionController)comp));
            }
            else if (comp instanceof HYAmMultiLevelComboBoxSubscription)
            {
                html.append(getMultiLevelSubscriptionHTML((HYAmMultiLevelComboBoxSubscription)comp));
            }
            else if (comp instanceof HYAmSQLSubscriptionController)
            {
                html.append(getSQLSubscriptionControllerHTML((HYAmSQLSubscriptionController)comp));
            }
            else if (comp instanceof HYAmFDServiceDispatcher)
            {
                html.append(getServiceDispatcherHTML((HYAmFDServiceDispatcher)comp));
            }
            else if (comp instanceof HYAmMultiLineLabel)
            {
                html.append(getMultiLineLabelHTML((HYAmMultiLineLabel)comp));
            }
            else if (comp instanceof HYAmJTextArea)
            {
                html.append(getTextAreaHTML((HYAmJTextArea)comp));
            }
            else if (comp instanceof HYAmImage)
            {
                html.append(getImageHTML((HYAmImage)comp));
            }
            else if (comp instanceof HYAmImagePanel)
            {
                html.append(getImagePanelHTML((HYAmImagePanel)comp));
            }
            else if (comp instanceof HYAmAliasController)
            {
                html.append(getAliasControllerHTML((HYAmAliasController)comp));
            }
            else if (comp instanceof HYAmHTMLContainer)
            {
                html.append(getHTMLContainerHTML((HYAmHTMLContainer)comp));
            }
        }
        catch (Exception e)
        {
            getContext().addMessage(e.getMessage());
        }
        return (html);
    }

    /**
     * Builds a view display from up to three layers stacked at 0,0: a background image for grids,
     * the view body from a grid, chart or pinboard tag, and a select link for views that are not
     * current. The body of the current view is wrapped in the highlight table unless
     * save-on-client mode is on.
     */
    private StringBuffer getViewDisplayHTML(HYAmViewDisplay vD)
    {
        StringBuffer html = new StringBuffer();

        // For Netscape an extra relative div gives the absolute layers a positioned parent; it is
        // closed at the end.
        if (getContext().isNetscape)
        {
            html.append("<div style=\"position:relative;left:0;top:0;\">\n");
        }

        // display types: 1 = grid, 2 = chart, 3 = pinboard
        if (vD.getDisplayType() == 1)
        {
            // The image comes from the spreadsheet data and is stretched to the display's bounds.
            IHYAImage viewImage = vD.getSpreadsheetData().getImage();
            if (viewImage != null && viewImage.getImageIconString() != null)
            {
                html.append("<div style=\"position:absolute;left:0;top:0;\">\n");
                html.append(HYAHTMLImage.getHTML((HttpServletResponse)pageContext.getResponse(),
                        getContext(), viewImage, vD.getBounds().width, vD.getBounds().height));
                html.append("</div>\n");
            }
        }

        HYAHTMLCustomTag tag = null;
        // Any other display type gets no body, highlight or select link.
        switch (vD.getDisplayType())
        {
            case 1:
                tag = new GridTag(this);
                break;
            case 2:
                tag = new ChartTag(this);
                break;
            case 3:
                tag = new PinboardTag(this);
                break;
            default:
                return (html);
        }

        // Each sub-tag is created with this tag as its parent, used once for this display and
        // released straight after.
        String viewHTML = tag.getHTML(vD);
        tag.release();
        tag = null;

        StringBuffer buf = new StringBuffer();
        // The border shows only when the report has several views and this one is current.
        // Example: with two views and this one current the value is 1; with a single view it is 0,
        // so the highlight table is still written but has no visible border.
        String borderSize = String.valueOf((vD == getCurrentView() && !getContext().isSingleView)
                ? 1
                : 0);

        // The current view gets the table wrapper except in save-on-client mode, where the bare
        // view HTML is used.
        if (vD == getCurrentView() && !htmlContext.isSaveOnClientMode)
        {
            buf.append(MessageFormat.format(HTML_HILITE_VIEW, new String[] {borderSize, viewHTML}));
        }
        else
        {
            buf.append(viewHTML);
        }

        // Outside edit mode a grid gets a box sized to its bounds with overflow:auto, so a large
        // grid scrolls inside the view; charts, pinboards and grids in edit mode get an unsized
        // box.
        if (vD.getDisplayType() == 1 && !getContext().isEditMode)
        {
            int width = vD.getBounds().width;
            int height = vD.getBounds().height;

            html.append("<div style=\"position:absolute;left:0;top:0;width:" + width + ";height:"
                    + height + ";overflow:auto;\">\n");
            html.append(buf);
            html.append("</div>\n");
        }
        else
        {
            html.append("<div style=\"position:absolute;left:0;top:0;\">\n");
            html.append(buf);
            html.append("</div>\n");
        }

        // The select link covers the top-left corner of each view that is not current, and is also
        // left out in save-on-client mode.
        if (vD != getCurrentView() && !htmlContext.isSaveOnClientMode)
        {
            String sURL = getContext().getViewURLShort();
            html.append("<div style=\"position:absolute;left:0;top:0;\">\n");
            html.append(getSelectView(sURL, vD.getName()));
            html.append("</div>\n");
        }

        if (getContext().isNetscape)
        {
            html.append("</div>\n");
        }

        return (html);
    }

    /**
     * Uses the same layering as getViewDisplayHTML for SQL views, but only the grid type is
     * rendered, and there is no highlight table and no select link.
     */
    private StringBuffer getSQLViewDisplayHTML(HYAmSQLViewDisplay svD)
    {
        StringBuffer html = new StringBuffer();

        if (getContext().isNetscape)
        {
            html.append("<div style=\"position:relative;left:0;top:0;\">\n");
        }

        // display type 0 is the grid
        if (svD.getDisplayType() == 0)
        {
            // The background image comes from the spreadsheet look and feel and is stretched to
            // the view's bounds.
            IHYAImage imageIcon = svD.getSpreadsheetLookAndFeel().getImage();
            if (imageIcon != null && imageIcon.getImageIconString() != null)
            {
                html.append("<div style=\"position:absolute;left:0;top:0;\">\n");
                html.append(HYAHTMLImage.getHTML((HttpServletResponse)pageContext.getResponse(),
                        getContext(), imageIcon, svD.getBounds().width, svD.getBounds().height));
                html.append("</div>\n");
            }
        }

        HYAHTMLCustomTag tag = null;
        switch (svD.getDisplayType())
        {
            case 0:
                tag = new GridTag(this);
                break;
            default:
                // Unsupported types close the Netscape wrapper before returning, so the opening
                // and closing divs still match.
                if (getContext().isNetscape)
                {
                    html.append("</div>\n");
                }
                return (html);
        }

        String viewHTML = tag.getHTML(svD);
        tag.release();
        tag = null;

        StringBuffer buf = new StringBuffer();
        buf.append(viewHTML);

        // Only type 0 gets this far, so the else branch applies just when edit mode is on.
        if (svD.getDisplayType() == 0 && !getContext().isEditMode)
        {
            int width = svD.getBounds().width;
            int height = svD.getBounds().height;

            html.append("<div style=\"position:absolute;left:0;top:0;width:" + width + ";height:"
                    + height + ";overflow:auto;\">\n");
            html.append(buf);
            html.append("</div>\n");
        }
        else
        {
            html.append("<div style=\"position:absolute;left:0;top:0;\">\n");
            html.append(buf);
            html.append("</div>\n");
        }

        if (getContext().isNetscape)
        {
            html.append("</div>\n");
        }

        return (html);
    }

    /**
     * Renders a subscription controller as a button, a radio group, a drop-down or a checkbox
     * list, chosen by a case-insensitive match on its GUI type; every other type yields an empty
     * buffer. Each control calls doAction with SetSubscriptionController and a query fragment
     * built from &SCTYPE=, &SCNAME= and &SCITEM=, each followed by the encoded type, controller
     * name or member display name.
     */
    private StringBuffer getSubscriptionControllerHTML(HYAmFDSubscriptionController sC)
    {
        StringBuffer html = new StringBuffer();

        // A missing name is replaced by the hash code and stored on the controller, so the form
        // element name and the SCNAME parameter are not empty on this render or later ones.
        if (sC.getName() == null || sC.getName().length() == 0)
        {
            sC.setName(sC.hashCode() + "");
        }

        // Selections are generated on first use; if they are still empty afterwards the controller
        // writes nothing.
        List selections = sC.getBrokenDownMemberSelections();
        if (selections.isEmpty())
        {
            sC.generateBrokenDownMemberSelections();
            selections = sC.getBrokenDownMemberSelections();
        }
        if (selections.isEmpty())
        {
            return (html);
        }

        if (sC.getGUIType().equalsIgnoreCase("BUTTON"))
        {
            StringBuffer fontstring = HYAHTMLFont.getFontStyle(sC.getFont(), sC.getForeground());

            if (sC.getBrokenDownMemberSelections().size() > 0)
            {
                // A button shows only the first selection, and clicking it submits that member.
                HYAOLAPMemberWrapper htmlmem = (HYAOLAPMemberWrapper)selections.get(0);
                String member = htmlmem.getDisplayName();

                String sctype = "&SCTYPE=" + HYAURLEncoder.encode(sC.getGUIType());
                String scname = sctype + "&SCNAME=" + HYAURLEncoder.encode(sC.getName());
                String scitem = scname + "&SCITEM=" + HYAURLEncoder.encode(member);

                html.append("<input " + fontstring.toString() + " style=\"width:"
                        + sC.getBounds().width + ";height:" + sC.getBounds().height
                        + ";\" type=\"button\" value=\"" + escapeHTML(member) + "\" name=\""
                        + escapeHTML(sC.getName())
                        + "\" onClick=\"doAction('" + "SetSubscriptionController"
                        + "','" + scitem + "')\">\n");
            }
        }
        else if (sC.getGUIType().equalsIgnoreCase("RADIO"))
        {
            StringBuffer fontstring = HYAHTMLFont.getFontStyle(sC.getFont(), sC.getForeground());
            html.append("<font " + fontstring.toString() + ">\n");

            // An index outside 0 to size-1 leaves every radio button unchecked.
            int indexSelected = sC.getSelectedIndex();

            for (int i = 0; i < selections.size(); i++)
            {
                HYAOLAPMemberWrapper htmlmem = (HYAOLAPMemberWrapper)selections.get(i);
                String member = htmlmem.getDisplayName();

                String sctype = "&SCTYPE=" + HYAURLEncoder.encode(sC.getGUIType());
                String scname = sctype + "&SCNAME=" + HYAURLEncoder.encode(sC.getName());
                String scitem = scname + "&SCITEM=" + HYAURLEncoder.encode(member);
                // All radio buttons share the controller's name, so the browser keeps at most one
                // of them checked.
                String scselected = indexSelected == i ? "checked" : "";
                html.append("<input " + scselected + " type=\"radio\" value=\""
                        + escapeHTML(member) + "\" name=\"" + escapeHTML(sC.getName())
                        + "\" onClick=\"doAction('"
                        + "SetSubscriptionController" + "','" + scitem + "')\">\n");
                html.append(escapeHTML(member) + "<br>\n");
            }

            html.append("</font>\n");
        }
        else if (sC.getGUIType().equalsIgnoreCase("COMBOBOX"))
        {
            StringBuffer fontstring = HYAHTMLFont.getFontStyle(sC.getFont(), sC.getForeground());

            int indexSelected = sC.getSelectedIndex();
            String sctype = "&SCTYPE=" + HYAURLEncoder.encode(sC.getGUIType());
            String scname = sctype + "&SCNAME=" + HYAURLEncoder.encode(sC.getName());
            // SCITEM is left open here, and the onChange handler appends the chosen option's value
            // in the browser; option values are URL-encoded, so the appended text arrives already
            // encoded.
            String scitem = scname + "&SCITEM=";

            html.append("<select " + fontstring.toString() + " name=\""
                    + escapeHTML(sC.getName())
                    + "\" onChange=\"doAction('" + "SetSubscriptionController" + "','"
                    + scitem + "'+this.item(this.selectedIndex).value)\">\n");

            for (int i = 0; i < selections.size(); i++)
            {
                HYAOLAPMemberWrapper htmlmem = (HYAOLAPMemberWrapper)selections.get(i);
                String member = htmlmem.getDisplayName();

                // The option at the selected index is preselected, and an index outside the list
                // preselects none.
                String scselected = indexSelected == i ? "selected" : "";
                html.append("<option " + scselected + " value=\""
                        + HYAURLEncoder.encode((member)) + "\" name=\""
                        + escapeHTML(sC.getName()) + "\">");
                html.append(escapeHTML(member) + "<br>\n");
            }

            html.append("</select>");
        }
        else if (sC.getGUIType().equalsIgnoreCase("CHECKBOX"))
        {
            StringBuffer fontstring = HYAHTMLFont.getFontStyle(sC.getFont(), sC.getForeground());
            html.append("<font " + fontstring.toString() + ">\n");

            for (int i = 0; i < selections.size(); i++)
            {
                HYAOLAPMemberWrapper htmlmem = (HYAOLAPMemberWrapper)selections.get(i);
                String member = htmlmem.getDisplayName();
                // The checked state comes from the set of selected indices, compared as boxed
                // Integers, so several boxes can be checked at once.
                String scselected = sC.getSelectedIndices().contains(new Integer(i))
                        ? "checked"
                        : "";

                String sctype = "&SCTYPE=" + HYAURLEncoder.encode(sC.getGUIType());
                String scname = sctype + "&SCNAME=" + HYAURLEncoder.encode(sC.getName());
                String scitem = scname + "&SCITEM=" + HYAURLEncoder.encode(member);
                // The handler appends this.checked, so the request carries SCSELECTED=true or
                // SCSELECTED=false along with the member.
                String scSelectedState = scitem + "&SCSELECTED=";

                html.append("<input " + scselected + " type=\"checkbox\" value=\""
                        + escapeHTML(member) + "\" name=\"" + escapeHTML(sC.getName())
                        + "\" onClick=\"doAction('"
                        + "SetSubscriptionController" + "','" + scSelectedState
                        + "'+this.checked)\">\n");
                html.append(escapeHTML(member) + "<br>\n");
            }

            html.append("</font>\n");
        }
        else if (sC.getGUIType().equalsIgnoreCase("SLIDER"))
        {
        }
        else if (sC.getGUIType().equalsIgnoreCase("TABGROUP"))
        {
        }

        return (html);
    }

    /**
     * Renders one drop-down per level of a multi-level subscription and joins them. Each select's
     * handler sends SCTYPE=MULTILEVEL, the encoded name, the level index as SCSELECTED and the
     * chosen option's encoded value as SCITEM. The array of selected members is read at each level
     * index, so it must hold at least getNumLevels entries; with zero levels the result is empty.
     */
    private StringBuffer getMultiLevelSubscriptionHTML(HYAmMultiLevelComboBoxSubscription mC)
    {
        StringBuffer html = new StringBuffer();

        if (mC.getName() == null || mC.getName().length() == 0)
        {
            mC.setName(mC.hashCode() + "");
        }

        StringBuffer fontstring = HYAHTMLFont.getFontStyle(mC.getFont(), mC.getForeground());

        int nlevels = mC.getNumLevels();
        HYAOLAPMember[] selectedMemebers = mC.getSelectedMembers();
        // Each level's select is built into its own buffer first and joined afterwards, depending
        // on the orientation.
        StringBuffer boxes[] = new StringBuffer[nlevels];
        for (int i = 0; i < nlevels; i++)
        {
            StringBuffer box = new StringBuffer();

            String sctype = "&SCTYPE=" + "MULTILEVEL";
            String scname = sctype + "&SCNAME=" + HYAURLEncoder.encode(mC.getName());
            String scSelectedState = scname + "&SCSELECTED=" + String.valueOf(i);
            String scitem = scSelectedState + "&SCITEM=";

            box.append("<select " + fontstring.toString() + " name=\""
                    + escapeHTML(mC.getName())
                    + "\" onChange=\"doAction('" + "SetSubscriptionController"
                    + "','" + scitem + "'+this.item(this.selectedIndex).value)\">\n");

            List selections = mC.getMembersForLevel(i);

            for (int m = 0; m < selections.size(); m++)
            {
                HYAOLAPMember object = (HYAOLAPMember)selections.get(m);
                String member = object.getDisplayName();
                // The option for level i is marked selected when HYAOLAPSupport.blMembersAreEqual
                // reports it equal to that level's selected member.
                String scselected = HYAOLAPSupport.blMembersAreEqual(object, selectedMemebers[i])
                        ? "selected"
                        : "";
                box.append("<option " + scselected + " value=\""
                        + HYAURLEncoder.encode(member) + "\" name=\""
                        + escapeHTML(mC.getName()) + "\">");
                box.append(escapeHTML(member) + "<br>\n");
            }

            box.append("</select>");
            boxes[i] = box;
        }

        StringBuffer html2 = new StringBuffer();

        // orientation 1 stacks the boxes with line breaks
        boolean vertical = mC.getOrientation() == 1;
        // Example: three levels with orientation 1 give select<br>select<br>select<br>; any other
        // orientation puts the three selects side by side with nothing between them.
        for (int i = 0; i < boxes.length; i++)
        {
            html2.append(boxes[i]);
            if (vertical)
            {
                html2.append("<br>");
            }
        }

        html.append(html2);

        return html;
    }

    /**
     * SQL controllers render only as a drop-down; other GUI types and a null or empty list of
     * values produce an empty buffer. The type sent to the server is always SQLCOMBOBOX, not the
     * controller's own GUI type string.
     */
    private StringBuffer getSQLSubscriptionControllerHTML(HYAmSQLSubscriptionController sC)
    {
        StringBuffer html = new StringBuffer();

        if (sC.getName() == null || sC.getName().length() == 0)
        {
            sC.setName(sC.hashCode() + "");
        }

        String[] selections = sC.getAvailableValues();
        if (selections == null || selections.length == 0)
        {
            return (html);
        }

        if (sC.getGUIType().equalsIgnoreCase("COMBOBOX"))
        {
            StringBuffer fontstring = HYAHTMLFont.getFontStyle(sC.getFont(), sC.getForeground());

            String selectedValue = sC.getSelectedItem();
            String sctype = "&SCTYPE="
                    + HYAURLEncoder.encode("SQLCOMBOBOX");
            String scname = sctype + "&SCNAME=" + HYAURLEncoder.encode(sC.getName());
            String scitem = scname + "&SCITEM=";

            html.append("<select " + fontstring.toString() + " name=\""
                    + escapeHTML(sC.getName())
                    + "\" onChange=\"doAction('" + "SetSubscriptionController" + "','"
                    + scitem + "'+this.item(this.selectedIndex).value)\">\n");

            for (int i = 0; i < selections.length; i++)
            {
                String column = selections[i];
                // The match ignores case, so each option equal to the selected value apart from
                // case is marked selected; a null selection marks none.
                String scselected = (selectedValue != null && selectedValue
                        .equalsIgnoreCase(selections[i]))
                        ? "selected"
                        : "";
                html.append("<option " + scselected + " value=\""
                        + HYAURLEncoder.encode((column)) + "\" name=\""
                        + escapeHTML(sC.getName()) + "\">");
                html.append(escapeHTML(column) + "<br>\n");
            }

            html.append("</select>");
        }

        return html;
    }

    /**
     * Renders a drop-down of the alias tables available on the controller's data source
     * connection, with the data source's current AliasTableName property preselected. Changing it
     * calls doAction with SetAliasController and the encoded ACNAME and ACITEM parameters.
     */
    private StringBuffer getAliasControllerHTML(HYAmAliasController aC)
    {
        StringBuffer html = new StringBuffer();

        if (aC.getName() == null || aC.getName().length() == 0)
        {
            aC.setName(aC.hashCode() + "");
        }

        // The current alias table is read from the data source's OLAP state, which the cast takes
        // to be a HYAOLAPPropertiedObject.
        String currentAliasTable = ((HYAOLAPPropertiedObject)aC.getCSReport()
                .getDataSource(aC.getDBName()).getOLAPState()).getProperty(
                "AliasTableName",
                "");

        Object sAliasTables[] = null;
        try
        {
            // Fetching the list can fail; the failure is only logged, and the array, still null,
            // then makes the method return an empty buffer.
            HYACSBaseSession session = (HYACSBaseSession)getUserSession();
            sAliasTables = session.getAliasTableNames(null,
                    aC.getCSReport().getDataSource(aC.getDBName()).getConnection()).toArray();
        }
        catch (Exception e)
        {
            HYAUtil.log(e.getMessage());
        }

        if (sAliasTables == null || sAliasTables.length == 0)
        {
            return (html);
        }

        StringBuffer fontstring = HYAHTMLFont.getFontStyle(aC.getFont(), aC.getForeground());

        String selectedValue = currentAliasTable;
        String scname = "&ACNAME=" + HYAURLEncoder.encode(aC.getName());
        String scitem = scname + "&ACITEM=";

        html.append("<select " + fontstring.toString() + " name=\""
                + escapeHTML(aC.getName())
                + "\" onChange=\"doAction('" + "SetAliasController" + "','"
                + scitem + "'+this.item(this.selectedIndex).value)\">\n");

        for (int i = 0; i < sAliasTables.length; i++)
        {
            // Each element is cast to String, so an element of another type throws
            // ClassCastException, which getReportComponentHTML catches.
            String column = (String)sAliasTables[i];
            String scselected = (selectedValue != null && selectedValue
                    .equalsIgnoreCase((String)sAliasTables[i]))
                    ? "selected"
                    : "";
            html.append("<option " + scselected + " value=\""
                    + HYAURLEncoder.encode(column) + "\" name=\""
                    + escapeHTML(aC.getName()) + "\">");
            html.append(escapeHTML(column) + "<br>\n");
        }

        html.append("</select>");

        return html;
    }

    /**
     * Renders a service button as stacked layers: a table with the display text and an optional
     * background, an optional image clipped to the bounds, and, outside save-on-client mode, a
     * transparent clickable spacer inside the border. Nothing is written for the commands listed
     * below.
     */
    private StringBuffer getServiceDispatcherHTML(HYAmFDServiceDispatcher sD)
    {
        StringBuffer html = new StringBuffer();

        if (sD.getName() == null || sD.getName().length() == 0)
        {
            sD.setName(sD.hashCode() + "");
        }

        String commandName = sD.getServiceButtonActionCommand();

        // these services are not rendered in the HTML client
        if (commandName.equalsIgnoreCase("doLogOut")
                || commandName.equalsIgnoreCase("doPrint")
                || commandName.equalsIgnoreCase("doPrintCurrentView")
                || commandName.equalsIgnoreCase("doOpen")
                || commandName.equalsIgnoreCase("doUserSettings")
                || commandName.equalsIgnoreCase("doExecuteCommand")
                || commandName.equalsIgnoreCase("doDimBrowser"))
        {
            return (html);
        }

        int width = sD.getBounds().width;
        int height = sD.getBounds().height;

        String text = sD.getServiceDisplayName();
        // The background color is set only for opaque dispatchers.
        String svcbtn_bg = sD.isOpaque() ? "bgcolor="
                + HTMLUtilities.getHTMLColor(sD.getBackground().getRGB()) : "";
        StringBuffer svcbtn_fc = HYAHTMLFont.getFontStyle(sD.getServiceButtonFont(), sD
                .getServiceButtonForeground());

        html.append("<table cellpadding=0 cellspacing=0 border=0 " + svcbtn_bg + " "
                + svcbtn_fc.toString() + " width=" + width + " height=" + height
                + "><tr><td align=center>");
        html.append(escapeHTML(text));
        html.append("</td></tr></table>\n");

        if (sD.getImage() != null)
        {
            html.append("<div style=\"position:absolute;left:0;top:0;width:" + width + ";height:"
                    + height + ";overflow:hidden;\">\n");
            html.append(HYAHTMLImage.getHTML((HttpServletResponse)pageContext.getResponse(),
                    getContext(), sD.getImage(), width, height));
            html.append("</div>\n");
        }

        // Save-on-client output keeps the button's look but none of its click behaviour.
        if (htmlContext.isSaveOnClientMode)
        {
            return (html);
        }

        String scname = "&SDNAME=" + HYAURLEncoder.encode(sD.getName());
        String borderStyle = HYAHTMLBorder.getBorderStyle(sD.getBorder()).toString();
        int borderWidth = HYAHTMLBorder.getBorderWidth(sD.getBorder());
        String actionString = null;
        String sURL = null;

        // The spacer's alt text is group:report when the property names both, otherwise the
        // service display name.
        if (sD.getProperty() != null && sD.getProperty().getGroupName() != null
                && sD.getProperty().getReportName() != null)
        {
            sURL = sD.getProperty().getGroupName() + ":" + sD.getProperty().getReportName();
        }
        else
        {
            sURL = sD.getServiceDisplayName();
        }

        // The border is drawn on this div, and its content box shrinks by the border width on each
        // side. Example: a 100x30 button with border width 2 gives a 96x26 box and spacer.
        html.append("<div style=\"position:absolute;left:0;top:0;width:"
                + (width - 2 * borderWidth) + ";height:" + (height - 2 * borderWidth) + ";"
                + borderStyle + "\">\n");

        // The handler returns doAction's result, and in the browser a false return stops the empty
        // href from being followed.
        actionString = "return doAction('" + "SetServiceDispatcher" + "','" + scname
                + "')";
        html.append("<a href=\"\" onClick=\"" + actionString + "\">");
        html.append("<img border=0 width=" + (width - 2 * borderWidth) + " height="
                + (height - 2 * borderWidth) + " src=\"" + getImageURL()
                + "spacer.gif\" alt=\"" + escapeHTML(sURL) + "\">");
        html.append("</a>");

        html.append("</div>\n");

        return html;
    }

    /**
     * Newlines become <BR> only after escaping, so the inserted tags stay markup while any markup
     * in the text shows literally. Example: a<b, a newline, then c becomes a&lt;b<BR>, a newline,
     * then c.
     */
    private StringBuffer getMultiLineLabelHTML(HYAmMultiLineLabel mC)
    {
        StringBuffer html = new StringBuffer();

        StringBuffer fontstring = HYAHTMLFont.getFontStyle(mC.getFont(), mC.getForeground());

        html.append("<font " + fontstring.toString() + ">");
        html.append(HYAGUIUtil.replaceStr(escapeHTML(mC.getText()), "\n", "<BR>\n"));
        html.append("</font>\n");

        return html;
    }

    /**
     * The text area is read-only and sized to the component's bounds, and its text is escaped so
     * it cannot close the element early.
     */
    private StringBuffer getTextAreaHTML(HYAmJTextArea ta)
    {
        StringBuffer html = new StringBuffer();

        StringBuffer attr = new StringBuffer("style=\"width:" + ta.getBounds().width + ";height:"
                + ta.getBounds().height + ";\" ");

        StringBuffer fontstring = HYAHTMLFont.getFontStyle(ta.getFont(), ta.getForeground());

        html.append("<textarea readonly " + attr.toString() + fontstring.toString() + ">");
        html.append(escapeHTML(ta.getText()));
        html.append("</textarea>\n");

        return html;
    }

    /**
     * Image rendering is handed to HYAHTMLImage at the component's bounds.
     */
    private StringBuffer getImageHTML(HYAmImage ii)
    {
        StringBuffer html = new StringBuffer();

        html.append(HYAHTMLImage.getHTML((HttpServletResponse)pageContext.getResponse(),
                getContext(), ii, ii.getBounds().width, ii.getBounds().height));

        return html;
    }

    private StringBuffer getImagePanelHTML(HYAmImagePanel ii)
    {
        StringBuffer html = new StringBuffer();

        String bgcolor = "";
        // A background color is written only when there is no image; when there is one, the image
        // alone fills the panel.
        if (ii.getBackground() != null && ii.getImage() == null)
        {
            bgcolor = "background-color:"
                    + HTMLUtilities.getHTMLColor(ii.getBackground().getRGB())
                    + ";";
        }

        html.append("<div style=\"width:" + ii.getBounds().width + ";height:"
                + ii.getBounds().height + ";" + bgcolor + "overflow:hidden;\">\n");
        html.append(HYAHTMLImage.getHTML((HttpServletResponse)pageContext.getResponse(),
                getContext(), ii.getImage(), ii.getBounds().width, ii.getBounds().height));
        html.append("</div>\n");

        return html;
    }

    /**
     * The URL is escaped for the attribute, and the frame takes the component's size with zero
     * margins and spacing and a border of 1.
     */
    private StringBuffer getHTMLContainerHTML(HYAmHTMLContainer hc)
    {
        StringBuffer html = new StringBuffer();

        html.append("<iframe src=\"" + escapeHTML(hc.getURLString()) + "\"");
        html.append(" width=" + hc.getBounds().width);
        html.append(" height=" + hc.getBounds().height);
        html.append(" marginwidth=" + 0 + " marginheight=" + 0);
        html.append(" hspace=" + 0 + " vspace=" + 0);
        html.append(" frameborder=" + 1 + ">");
        html.append("</iframe>\n");
        return html;
    }

    /**
     * Builds the select link for a view that is not current: the image pattern is filled with the
     * localized tooltip first, and its result becomes argument {2} of the link pattern.
     */
    private String getSelectView(String sURL, String viewname)
    {
        String select = MessageFormat.format(HTML_SELECT_IMAGE,
                new String[] {getResourceString("tag_SET_CURRENT_VIEW")});
        return MessageFormat.format(HTML_SELECT_VIEW,
                new String[] {sURL, escapeHTML(viewname), select});
    }

    /**
     * Escapes the five characters that are special in HTML text and in attributes with either
     * quote style. Null is returned as null. For example, a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;.
     */
    private static String escapeHTML(String s)
    {
        if (s == null)
        {
            return s;
        }
        // The buffer starts at the input length and grows as escapes add characters; text with
        // nothing to escape comes back equal to the input.
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                // The apostrophe gets a numeric reference, which also covers attributes quoted
                // with single quotes.
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

}
