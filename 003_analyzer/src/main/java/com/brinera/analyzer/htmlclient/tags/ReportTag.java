/*
 * Renders a Swing report as HTML for the browser client. getHTML collects the report's items
 * depth-first and shows the report's window off-screen on the Swing event thread so that sizes and
 * locations are laid out. It then writes one absolutely positioned div per item, placed at the
 * item's offset within the report. Each item type has its own builder: views go to GridTag,
 * ChartTag or PinboardTag, and subscription controllers and service dispatchers become form
 * controls that call doAction with URL-encoded parameters. All text passes through escapeText, and
 * the window is hidden again before the HTML is returned.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher;
import com.brinera.analyzer.formdesigner.HYAFDSubscriptionController;
import com.brinera.analyzer.formdesigner.HYAHTMLComponent;
import com.brinera.analyzer.formdesigner.HYAJTextArea;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.HYAMultiLineLabel;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.htmlclient.HTMLUtilities;
import com.brinera.analyzer.utils.general.HYAURLEncoder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

public class ReportTag extends HYAHTMLCustomTag
	{
	private static final String HTML_VIEW_SEP          = "<HR NOSHADE SIZE=1 COLOR=SILVER></HR>\n";
	/**
	 * {0} is filled with "1" or "0" by getViewDisplayHTML, so the yellow border shows only around
	 * the current view.
	 */
	private static final String HTML_VIEW_TABLE        = "<TABLE CELLPADDING=0 CELLSPACING=0 BORDER=\"{0}\" BORDERCOLOR=\"Yellow\">";
	private static final String HTML_VIEW_TABLE_END    = "</TABLE>\n";
	private static final String HTML_VIEW_ROW          = "<TR><TD>{0}</TD></TR>";
	private static final String HTML_VIEW_SELECT_ROW   = "<TR><TD ALIGN=right>{0}</TD></TR>";

	/**
	 * The image base URL is read once, when the class is initialized; {0} is an image file name
	 * and {1} the ALT text.
	 */
	private static final String HTML_SELECT_IMAGE      = "<IMG BORDER=0 SRC=\"" + HYAHTMLCustomTag.getImageURL() + "{0}\">";
	private static final String HTML_SELECT_IMAGE_ALT  = "<IMG BORDER=0 SRC=\"" + HYAHTMLCustomTag.getImageURL() + "{0}\" ALT=\"{1}\">";
	/**
	 * {0} is the short view URL, {1} the escaped view name and {2} the image tag, so the link
	 * sends FocusDisplayObject for the named view.
	 */
	private static final String HTML_SELECT_VIEW       = "<A HREF=\"{0}&ACTION=FocusDisplayObject&VIEW={1}\">{2}</A>";

	private static final String IMG_VIEW_SELECT        = "btn_view_select.gif";
	private static final String IMG_TRANSPARENT        = "spacer.gif";

	/**
	 * Returns "" when there is neither a report nor a HIS report, or when the report holds no
	 * renderable items; otherwise returns the positioned markup, possibly wrapped in a scrolling
	 * div.
	 */
	public String getHTML()
		{
		StringBuffer outHTML = new StringBuffer();

		//---------- Get report
		final HYAGUIReport report = getCurrentReport();
		// With no Swing report, a HIS report is rendered by a GridTag that shares this tag's
		// context.
		if (report == null)
			{
			//---------- Check HIS
			if (getCurrentHISReport() != null)
				return new GridTag(this).getHTML();
			else
				return "";
			}

		//---------- Get contained components
		final ArrayList list = new ArrayList();
		// The list is filled in pre-order by component index; it holds only the seven item types
		// tested in getReportComponents.
		getReportComponents(report, list);
		if (list.isEmpty())
			return "";

		//---------- Get the view names
		report.getViewDisplayNames();

		// Stored in the shared context and read by getViewDisplayHTML: a report that consists of
		// one view alone draws no highlight border.
		getContext().isSingleView = (list.size() == 1 && list.get(0) instanceof HYAViewDisplay);

		//---------- Get the container size
		int width = getContext().reportWidth;
		int height = getContext().reportHeight;
		// The request can override the size only when both parameters are present; with one or
		// neither, the context width and height stand.
		String ws = getParameter("REPORTWIDTH");
		String hs = getParameter("REPORTHEIGHT");
		if (ws != null && hs != null)
			{
			width = HTMLUtilities.intVal(ws, width);
			height = HTMLUtilities.intVal(hs, height);
			}
		// Final copies are required because the anonymous Runnable below captures them.
		final int reportWidth = width;
		final int reportHeight = height;

		//---------- Resize and show the window, else we can't measure anything
		final Window win = SwingUtilities.windowForComponent(report);
		// Any exception thrown inside the runnable reaches this thread wrapped by invokeAndWait
		// and is dropped by the empty catch, so rendering goes on with whatever layout exists.
		try
			{
			// invokeAndWait blocks until the event thread has run the layout. Called from the
			// event dispatch thread itself, it throws an Error that the catch below does not
			// handle, so getHTML must run on another thread.
			SwingUtilities.invokeAndWait(new Runnable()
				{
				public void run()
					{
					//---------- Show off-screen
					win.setLocation(0,-(win.getBounds().height));
					win.setVisible(true);

					if (reportWidth > 0 && reportHeight > 0)
						{
						//---------- Resize window
						int winWidth = win.getWidth() - report.getWidth() + reportWidth;
						int winHeight = win.getHeight() - report.getHeight() + reportHeight;
						win.setSize(winWidth, winHeight);

						win.validate();
						}

					for (int i=list.size()-1; i>=0; i--)
						{
						Component comp = (Component)list.get(i);
						if (comp instanceof HYAViewDisplay)
							{
							HYAViewDisplay view = (HYAViewDisplay)comp;
							// The utility panel is hidden on every view before measuring, so the
							// positions written below reflect the views without it.
							view.getScreen().showUtilityPanel(false);
							}
						}
					report.revalidate();
					report.repaint();
					}
				});
			}
		catch (Exception e)
			{
			}

		// The scroll container is the requested size plus 20 in width and 4 in height; e.g.
		// 800x600 gives a div of 820x604.
		if (reportWidth > 0 && reportHeight > 0)
			{
			outHTML.append(new StringBuffer().append("<div style=\"width:").append(reportWidth+20).append(";height:").append(reportHeight+4).append(";overflow:auto\">\n").toString());
			}

		//---------------------------------------------------------------
		//---------- Start a div that will hold the views and text items
		//---------------------------------------------------------------
		outHTML.append("<div style=\"position:relative;\">\n");

		// The current view gets the highlight border and no select link.
		HYAViewDisplay currentView = getCurrentView();
		try
			{
			//---------- Go thru our report views
			for (int i=list.size()-1; i>=0; i--)
				{
				// Iterating from last to first matches Swing's painting, where index 0 is drawn on
				// top. Absolutely positioned divs written later stack above earlier ones, so index
				// 0 ends up topmost here too.
				Component comp = (Component)list.get(i);

				// Without an enclosing HYAGUIReport this yields 0,0, so such an item is drawn at
				// the top-left corner.
				Point compLoc = getLocationRelativeToReport(comp);

				if (comp instanceof HYAViewDisplay)
					{
					// Display type 1 is the grid type, as the switch in getViewDisplayHTML shows.
					HYAViewDisplay view = (HYAViewDisplay)comp;

					//---------------------------------------------------------------
					//---------- Get back images (grid views only)
					//---------------------------------------------------------------
					if (view.getDisplayType()==1)
						{
						// The background image is emitted in its own div before the view's div, so
						// the view is layered above it at the same point.
						HYAImage image = view.getScreen().getImage();
						// The icon, its image and its string must all be present. If any one is
						// missing, no background is emitted.
						if (image != null && image.getImageIcon() != null && image.getImageIconString() != null)
							{
							//----- Get the image
							Image img = image.getImageIcon().getImage();

							//---------- Generate HTML for the image
							StringBuffer backImageHTML = HYAHTMLImage.getHTML(getContext(), img, Integer.toString(image.hashCode()), null, true);

							// The image hash code, passed above, serves as the image's identifier
							// within the generated HTML.
							outHTML.append(new StringBuffer().append("<div style=\"position:absolute;left:").append(compLoc.x).append(";top:").append(compLoc.y).append(";\">\n").toString());
							outHTML.append(backImageHTML);
							outHTML.append("</div>\n");
							}
						}
					}

				//---------- Generate HTML for this report item
				StringBuffer objHTML = new StringBuffer();
				// Every listed component matches at least one branch. The first matching test in
				// this order decides which builder renders it.
				if (comp instanceof HYAViewDisplay)
					objHTML = getViewDisplayHTML(currentView, (HYAViewDisplay)comp);
				else if (comp instanceof HYAFDSubscriptionController)
					objHTML = getSubscriptionControllerHTML((HYAFDSubscriptionController)comp);
				else if (comp instanceof HYAFDServiceDispatcher)
					objHTML = getServiceDispatcherHTML((HYAFDServiceDispatcher)comp);
				else if (comp instanceof HYAMultiLineLabel)
					objHTML = getMultiLineLabelHTML((HYAMultiLineLabel)comp);
				else if (comp instanceof JLabel)
					objHTML = getLabelHTML((JLabel)comp);
				else if (comp instanceof HYAJTextArea)
					objHTML = getTextAreaHTML((HYAJTextArea)comp);
				else if (comp instanceof HYAImage)
					objHTML = HYAHTMLImage.getHTML(getContext(), (HYAImage)comp);

				//---------- Explicitly position this item
				outHTML.append(new StringBuffer().append("<div style=\"position:absolute;left:").append(compLoc.x).append(";top:").append(compLoc.y).append(";\">\n").toString());

				//---------- Add the item's HTML code
				outHTML.append(objHTML);

				outHTML.append("</div>\n");

				//---------- Add the HTML for the view select link
				if (comp instanceof HYAViewDisplay)
					{
					HYAViewDisplay view = (HYAViewDisplay)comp;

					// The same short view URL is used for every select link; only the view name
					// differs.
					String url = getContext().getViewURLShort();

					// The select link is placed at the same top-left point as the view, above it,
					// and is omitted for the current view.
					if (view != currentView)
						{
						outHTML.append(new StringBuffer().append("<div style=\"position:absolute;left:").append(compLoc.x).append(";top:").append(compLoc.y).append(";\">\n").toString());
						outHTML.append(getSelectView(url, view.getName(), IMG_VIEW_SELECT));
						outHTML.append("</div>\n");
						}
					}
				}
			}
		catch (Exception e)
			{
			// One exception ends the whole loop. Its message goes to the context, and the markup
			// built so far is still closed and returned.
			getContext().addMessage(e.getMessage());
			}

		//---------------------------------------------------------------
		//---------- Close the div we're using to hold the views and text
		//---------------------------------------------------------------
		outHTML.append("</div>\n");

		// Closes the scroll div under the same condition that opened it, keeping the tags
		// balanced.
		if (reportWidth > 0 && reportHeight > 0)
			{
			outHTML.append("</div>\n");
			}

		//---------- Hide window
		try
			{
			SwingUtilities.invokeAndWait(new Runnable()
				{
				public void run()
					{
					// The window is hidden again on the event thread; exceptions here are dropped,
					// as with the first call.
					win.setVisible(false);
					}
				});
			}
		catch (Exception e)
			{
			}

		return outHTML.toString();
		}

	/**
	 * Build a list of all report items (views, controllers, dispatchers, labels, text areas, images)
	 * within the container
	 */
	private void getReportComponents(Container container, List list)
		{
		// A matched item is listed without descending into it, so items nested inside an item are
		// not listed. HYAHTMLComponent subtrees are skipped entirely, and every other container is
		// searched recursively.
		for (int i=0; i<container.getComponentCount(); i++)
			{
			Component component = container.getComponent(i);
			if (component instanceof HYAViewDisplay || component instanceof HYAFDSubscriptionController || component instanceof HYAFDServiceDispatcher || component instanceof HYAMultiLineLabel || component instanceof JLabel || component instanceof HYAJTextArea || component instanceof HYAImage)
				list.add(component);
			else
				{
				//---------- Do not descend into HTML components
				if (!(component instanceof HYAHTMLComponent))
					{
					if (component instanceof Container)
						getReportComponents((Container)component, list);
					}
				}
			}
		}

	/**
	 * Sums the item's location with each ancestor's location up to, but not including, the report.
	 * E.g. an item at (10,5) in a panel at (100,50) inside the report gives (110,55). A null item,
	 * or one with no HYAGUIReport above it, gives (0,0).
	 */
	private Point getLocationRelativeToReport(Component comp)
		{
		Point pt = new Point();
		if (comp == null)
			return pt;

		//---------- Get the component's location within its parent container
		pt = comp.getLocation();

		//---------- Climb thru the parent containers looking for an HYAGUIReport
		Container parent = comp.getParent();
		while (parent != null && !(parent instanceof HYAGUIReport))
			{
			//---------- Total the location points
			Point parentLoc = parent.getLocation();
			// The report's own location is never added, because the loop stops on reaching it; the
			// result is relative to the report's origin.
			pt.translate(parentLoc.x, parentLoc.y);
			parent = parent.getParent();
			}

		//---------- If we hit a null parent, return 0,0
		if (parent == null)
			return new Point();
		else
			return pt;
		}

	/**
	 * Display types 1, 2 and 3 map to the grid, chart and pinboard tags. Any other type returns an
	 * empty buffer, which still gets an empty positioned div in getHTML.
	 */
	private StringBuffer getViewDisplayHTML(HYAViewDisplay currentView, HYAViewDisplay view)
		{
		StringBuffer viewHTML = new StringBuffer();

		HYAHTMLCustomTag viewTag = null;

		switch (view.getDisplayType())
			{
			case 1:
				{
				viewTag = new GridTag(this);
				break;
				}
			case 2:
				{
				viewTag = new ChartTag(this);
				break;
				}
			case 3:
				{
				viewTag = new PinboardTag(this);
				break;
				}
			}
		if (viewTag != null)
			{
			// Example: a report with two views, one of them current, gives "1" for that view and
			// "0" for the other; a report holding only one view gives "0".
			String border = String.valueOf((view == currentView && !getContext().isSingleView) ? 1 : 0);
			viewHTML.append(MessageFormat.format(HTML_VIEW_TABLE,    new String[] {   border   }));
			// MessageFormat inserts the argument text verbatim, so markup in the view's HTML is
			// not reinterpreted as a pattern.
			viewHTML.append(MessageFormat.format(HTML_VIEW_ROW,      new String[] { viewTag.getHTML(view) }));
			viewHTML.append(HTML_VIEW_TABLE_END);
			// The sub-tag is released right after its HTML has been produced.
			viewTag.release();
			viewTag = null;
			}

		return viewHTML;
		}

	/**
	 * Gives an unnamed controller a name built from its hash code, which changes the controller
	 * itself, so that SCNAME and the form field name are never empty. The GUI type is matched
	 * without regard to case, and an unknown type returns an empty buffer.
	 */
	private StringBuffer getSubscriptionControllerHTML(HYAFDSubscriptionController sc)
		{
		//---------- Make sure object has a non-null name
		if (sc.getName() == null || sc.getName().length() == 0)
			sc.setName(new StringBuffer().append("").append(sc.hashCode()).toString());

		StringBuffer scHTML = new StringBuffer();

		//---------- Buttons: Button (Set CurrentMember) # Member1 #, where Back and Next styles are also represented as Button styles.
		if (sc.getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.BUTTON))
			{
			StringBuffer style = HYAHTMLFont.getFontStyle(sc.getFont(), sc.getForeground());

			//---------- Get the display name of the button (the first member selection)
			sc.generateBrokenDownMemberSelections();
			// Only the first member selection becomes the button. With no selections, nothing is
			// emitted and control falls through to the final return.
			if (sc.getBrokenDownMemberSelections().size() > 0)
				{
				String displayName = ((HYAOLAPMemberWrapper)sc.getBrokenDownMemberSelections().get(0)).getDisplayName();

				String params = "";
				// Builds a query fragment such as "&SCTYPE=..&SCNAME=..&SCITEM=..", with each
				// value URL-encoded and passed to doAction as its second argument.
				params = new StringBuffer().append(params).append("&SCTYPE=").append(HYAURLEncoder.encode(sc.getGuiType())).toString();
				params = new StringBuffer().append(params).append("&SCNAME=").append(HYAURLEncoder.encode(sc.getName())).toString();
				params = new StringBuffer().append(params).append("&SCITEM=").append(HYAURLEncoder.encode(displayName)).toString();

				scHTML.append(new StringBuffer().append("<input ").append(style).append(" style=\"width:").append(sc.getWidth()).append(";height:").append(sc.getHeight()).append(";\" type=\"button\" value=\"").append(escapeText(displayName)).append("\" name=\"").append(escapeText(sc.getName())).append("\" onClick=\"doAction('").append("SetSubscriptionController").append("','").append(params).append("')\">\n").toString());
				}
			}

		//---------- Radio buttons:   Set CurrentMember
		else if (sc.getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.RADIO))
			{
			StringBuffer style = HYAHTMLFont.getFontStyle(sc.getFont(), sc.getForeground());
			scHTML.append(new StringBuffer().append("<font ").append(style).append(">\n").toString());

			sc.generateBrokenDownMemberSelections();
			// Only the option whose index equals the selected index gets "checked"; if none
			// matches, no radio button is checked.
			int selectedIndex = sc.getSelectedIndex();
			for (int i=0; i<sc.getBrokenDownMemberSelections().size(); i++)
				{
				String displayName = ((HYAOLAPMemberWrapper)sc.getBrokenDownMemberSelections().get(i)).getDisplayName();

				String params = "";
				params = new StringBuffer().append(params).append("&SCTYPE=").append(HYAURLEncoder.encode(sc.getGuiType())).toString();
				params = new StringBuffer().append(params).append("&SCNAME=").append(HYAURLEncoder.encode(sc.getName())).toString();
				params = new StringBuffer().append(params).append("&SCITEM=").append(HYAURLEncoder.encode(displayName)).toString();

				String checked = (i==selectedIndex) ? "checked" : "";
				scHTML.append(new StringBuffer().append("<input ").append(checked).append(" type=\"radio\" value=\"").append(escapeText(displayName)).append("\" name=\"").append(escapeText(sc.getName())).append("\" onClick=\"doAction('").append("SetSubscriptionController").append("','").append(params).append("')\">\n").toString());
				scHTML.append(new StringBuffer().append(escapeText(displayName)).append("<br>\n").toString());
				}
			scHTML.append("</font>\n");

			return scHTML;
			}

		//---------- Drop Down List: Drop Down # Member1 #, ...
		else if (sc.getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.COMBOBOX))
			{
			StringBuffer style = HYAHTMLFont.getFontStyle(sc.getFont(), sc.getForeground());

			sc.generateBrokenDownMemberSelections();
			int selectedIndex = sc.getSelectedIndex();

			String params = "";
			params = new StringBuffer().append(params).append("&SCTYPE=").append(HYAURLEncoder.encode(sc.getGuiType())).toString();
			params = new StringBuffer().append(params).append("&SCNAME=").append(HYAURLEncoder.encode(sc.getName())).toString();
			// SCITEM is left open here; onChange appends this.selectedIndex, so the server
			// receives an index, e.g. "&SCITEM=2" for the third option, rather than a display
			// name.
			params = new StringBuffer().append(params).append("&SCITEM=").toString();

			scHTML.append(new StringBuffer().append("<select ").append(style).append(" name=\"").append(escapeText(sc.getName())).append("\" onChange=\"doAction('").append("SetSubscriptionController").append("','").append(params).append("'+this.selectedIndex)\">\n").toString());
			for (int i=0; i<sc.getBrokenDownMemberSelections().size(); i++)
				{
				String displayName = ((HYAOLAPMemberWrapper)sc.getBrokenDownMemberSelections().get(i)).getDisplayName();
				String selected = (i==selectedIndex) ? "selected" : "";

				scHTML.append(new StringBuffer().append("<option ").append(selected).append(" value=\"").append(escapeText(displayName)).append("\" name=\"").append(escapeText(sc.getName())).append("\">").toString());
				scHTML.append(new StringBuffer().append(escapeText(displayName)).append("<br>\n").toString());
				}
			scHTML.append("</select>");

			return scHTML;
			}

		//---------- Checkboxes:   Toggle CurrentMember
		else if (sc.getGuiType().equalsIgnoreCase(HYAFDSubscriptionController.CHECKBOX))
			{
			StringBuffer style = HYAHTMLFont.getFontStyle(sc.getFont(), sc.getForeground());
			scHTML.append(new StringBuffer().append("<font ").append(style).append(">\n").toString());

			// Checkboxes come from the controller's own JCheckBox list, not from the member
			// selections, and their checked state mirrors isSelected.
			ArrayList list = sc.getCheckBoxList();
			for (int i=0; i<list.size(); i++)
				{
				JCheckBox checkBox = (JCheckBox)list.get(i);

				String displayName = checkBox.getText();

				String params = "";
				params = new StringBuffer().append(params).append("&SCTYPE=").append(HYAURLEncoder.encode(sc.getGuiType())).toString();
				params = new StringBuffer().append(params).append("&SCNAME=").append(HYAURLEncoder.encode(sc.getName())).toString();
				params = new StringBuffer().append(params).append("&SCITEM=").append(HYAURLEncoder.encode(displayName)).toString();
				// SCSELECTED is completed in the browser with this.checked, giving "true" or
				// "false" at click time.
				params = new StringBuffer().append(params).append("&SCSELECTED=").toString();

				String checked = (checkBox.isSelected()) ? "checked" : "";
				scHTML.append(new StringBuffer().append("<input ").append(checked).append(" type=\"checkbox\" value=\"").append(escapeText(displayName)).append("\" name=\"").append(escapeText(sc.getName())).append("\" onClick=\"doAction('").append("SetSubscriptionController").append("','").append(params).append("'+this.checked)\">\n").toString());
				scHTML.append(new StringBuffer().append(escapeText(displayName)).append("<br>\n").toString());
				}
			scHTML.append("</font>\n");

			return scHTML;
			}

		return scHTML;
		}

	/**
	 * The five action commands tested below produce no HTML, whatever their case. An opaque
	 * dispatcher becomes a sized button. Otherwise its caption is shown as text, with a
	 * transparent image link of the same size stacked over it at the same origin, so the whole
	 * area is clickable.
	 */
	private StringBuffer getServiceDispatcherHTML(HYAFDServiceDispatcher sd)
		{
		//---------- Make sure object has a non-null name
		if (sd.getName() == null || sd.getName().length() == 0)
			sd.setName(new StringBuffer().append("").append(sd.hashCode()).toString());

		StringBuffer sdHTML = new StringBuffer();

		String actionCommand = sd.getServiceButton().getActionCommand();

		//---------- Hide the log out, print, open, user settings and dimension browser services
		if (actionCommand.equalsIgnoreCase("doLogOut") ||
			actionCommand.equalsIgnoreCase("doPrint")  ||
			actionCommand.equalsIgnoreCase("doOpen")   ||
			actionCommand.equalsIgnoreCase("doUserSettings") ||
			actionCommand.equalsIgnoreCase("doDimBrowser"))
			return sdHTML;

		//---------- Get the display name of the button
		String caption = sd.getServiceButton().getText();
		if (sd.isOpaque())
			{
			StringBuffer style = HYAHTMLFont.getFontStyle(sd.getServiceButton().getFont(), sd.getServiceButton().getForeground());

			String params = "";
			params = new StringBuffer().append(params).append("&SDNAME=").append(HYAURLEncoder.encode(sd.getName())).toString();

			sdHTML.append(new StringBuffer().append("<input ").append(style).append(" style=\"width:").append(sd.getWidth()).append(";height:").append(sd.getHeight()).append(";\" type=\"button\" value=\"").append(escapeText(caption)).append("\" name=\"").append(escapeText(sd.getName())).append("\" onClick=\"doAction('").append("SetServiceDispatcher").append("','").append(params).append("')\">\n").toString());
			}
		else
			{
			StringBuffer style = HYAHTMLFont.getFontStyle(sd.getFont(), sd.getForeground());
			sdHTML.append(new StringBuffer().append("<div ").append(style).append(" style=\"position:absolute;left:0;top:0;\">\n").toString());

			sdHTML.append(labelText(caption));

			sdHTML.append("</div>\n");

			String params = "";
			params = new StringBuffer().append(params).append("&SDNAME=").append(HYAURLEncoder.encode(sd.getName())).toString();

			sdHTML.append("<div style=\"position:absolute;left:0;top:0;\">\n");
			// The browser follows the empty href unless doAction returns false, which the returned
			// value of onClick decides.
			sdHTML.append(new StringBuffer().append("<a href=\"\" onClick=\"return doAction('SetServiceDispatcher','").append(params).append("')\">").toString());
			sdHTML.append(new StringBuffer().append("<img width=\"").append(sd.getWidth()).append(" \" height=\"").append(sd.getHeight()).append("\" border=\"0\" src=\"").append(HYAHTMLCustomTag.getImageURL()).append("spacer.gif\" alt=\"").append(escapeText(caption)).append("\">").toString());
			sdHTML.append("</a>\n");
			sdHTML.append("</div>\n");
			}

		return sdHTML;
		}

	private StringBuffer getMultiLineLabelHTML(HYAMultiLineLabel label)
		{
		StringBuffer html = new StringBuffer();

		StringBuffer style = HYAHTMLFont.getFontStyle(label.getFont(), label.getForeground());
		html.append("<font ").append(style).append(">");

		// Text is escaped before newlines become <BR>, so the inserted tags survive while any
		// markup in the text is shown literally.
		html.append(HYAGUIUtil.replaceStr(escapeText(label.getTextArea().getText()), "\n","<BR>\n"));

		html.append("</font>\n");

		return html;
		}

	private StringBuffer getLabelHTML(JLabel label)
		{
		StringBuffer html = new StringBuffer();

		StringBuffer style = HYAHTMLFont.getFontStyle(label.getFont(), label.getForeground());
		html.append("<font ").append(style).append(">");

		// labelText reduces Swing HTML labels to plain text before escaping.
		html.append(labelText(label.getText()));

		html.append("</font>\n");

		return html;
		}

	private StringBuffer getTextAreaHTML(HYAJTextArea textArea)
		{
		StringBuffer html = new StringBuffer();

		// Sizes the read-only textarea to the component's current pixel size, which is only
		// meaningful after the layout done in getHTML.
		StringBuffer size  = new StringBuffer("style=\"width:").append(textArea.getWidth()).append(";height:").append(textArea.getHeight()).append(";\" ");
		StringBuffer style = HYAHTMLFont.getFontStyle(textArea.getFont(), textArea.getForeground());
		html.append("<textarea readonly ").append(size).append(style).append(">");

		html.append(escapeText(textArea.getTextArea().getText()));

		html.append("</textarea>\n");

		return html;
		}

	private String getSelectView(String viewURL, String viewName, String image)
		{
		// "" + viewName turns a null name into the text "null" rather than failing.
		return MessageFormat.format(HTML_SELECT_VIEW, new String [] {viewURL, escapeText("" + viewName), getImageHTML(image, getResourceString("tag_SET_CURRENT_VIEW"))});
		}

	/**
	 * Text of a Swing label or button: Swing HTML text is reduced to its plain text, and the text is encoded
	 */
	private static String labelText(String s)
		{
		// BasicHTML.isHTMLString recognises Swing's "<html>" prefix. Only such strings are parsed;
		// others are escaped directly.
		if (s != null && BasicHTML.isHTMLString(s))
			{
			try
				{
				HTMLEditorKit kit = new HTMLEditorKit();
				Document doc = kit.createDefaultDocument();
				kit.read(new StringReader(s), doc, 0);
				// The parsed document's text drops all tags, and trimming removes the surrounding
				// whitespace and line breaks the parser adds.
				return escapeText(doc.getText(0, doc.getLength()).trim());
				}
			catch (Exception e)
				{
				}
			}
		// Also reached when parsing fails, so the raw string, tags included, is escaped and shown
		// as text.
		return escapeText(s);
		}

	/**
	 * Null returns null. Five characters become entities, e.g. "a<b & 'c'" becomes "a&lt;b &amp;
	 * &#39;c&#39;", and all other characters are copied unchanged.
	 */
	private static String escapeText(String s)
		{
		if (s == null)
			return s;
		StringBuffer buf = new StringBuffer(s.length());
		for (int i=0; i<s.length(); i++)
			{
			char c = s.charAt(i);
			switch (c)
				{
				case '&':  buf.append("&amp;");  break;
				case '<':  buf.append("&lt;");   break;
				case '>':  buf.append("&gt;");   break;
				case '"':  buf.append("&quot;"); break;
				case '\'': buf.append("&#39;");  break;
				default:   buf.append(c);
				}
			}
		return buf.toString();
		}

	/**
	 * A null image gives "". A null help text selects the pattern without an ALT attribute.
	 */
	private String getImageHTML(String image, String help)
		{
		if (image == null)
			return "";
		else
			{
			if (help == null)
				return MessageFormat.format(HTML_SELECT_IMAGE, new String [] {image});
			else
				return MessageFormat.format(HTML_SELECT_IMAGE_ALT, new String [] {image, help});
			}
		}
	}
