/*
 * Builds an HTML table of the current user's report groups that are flagged for desktop display,
 * with up to five cells per row. getHTML fetches the groups from the user session and writes each
 * shown group as a small bordered table holding an image and a label. Each cell is wrapped in a
 * link whose URL getGroupURL fills in from a template.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;

import java.awt.Image;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.swing.ImageIcon;

/**
 * Generates the default desktop html table containing all the saved view groups.
 */
public class DesktopTag extends HYAHTMLCustomTag
{
	private static final String VIEWGROUP_IMAGE = HYAHTMLCustomTag.getImageURL() + "corp_rpt.gif";
	private static final String HTML_DESKTOP_FONT = "<FONT FACE=ARIAL SIZE=2 COLOR=#000000>";
	/**
	 * MessageFormat template where {0} is the base URL, {1} the group ID and {2} the link title;
	 * the parameters are appended with '&'.
	 */
	private static final String HTML_GROUP_URL = "<A HREF=\"{0}&ACTION=LoadGroup&GROUPID={1}\" TITLE=\"{2}\">";

	/**
	 * Display the default HTML view of all the desktop view groups.
	 * @return an HTML formatted table containing the view groups.
	 */
	public String getHTML()
	{
		StringBuffer buf = new StringBuffer();
		String url = getContext().getViewURLShort();

		// begin table
		buf.append("<TABLE CELLPADDING=0 CELLSPACING=10 BORDER=0>\n<TR>\n");

		// loop thru entries and display them
		int col = 0;
		final int columnsWanted = 5; // maximum number of columns to display
		List groups = new LinkedList();
		try
		{
			// If this throws, an error cell is written and groups stays the empty list, so the
			// loop adds nothing and the table still closes normally.
			groups = getUserSession().listReportGroups(null, ((HYACSBaseSession)getUserSession()).getCurrentUser().getUserID());
		}
		catch (Exception e)
		{
			buf.append("<TD>").append(HTML_DESKTOP_FONT);
			buf.append("Unable to list report groups.</FONT></TD>\n");
		}

		for (int i = 0; i < groups.size(); i++)
		{
			HYAReportGroup group = (HYAReportGroup)groups.get(i);

			if (group.getShowOnDesktop())
			{
				// Only shown groups advance col, so shown groups 1 to 5 fill the first row and the
				// sixth starts a new row.
				if (col >= columnsWanted)
				{
					buf.append("</TR>\n<TR>\n");
					col = 0;
				}
				col++;

				// build a table with the entries
				buf.append("<TD><TABLE CELLPADDING=2 CELLSPACING=0 BORDER=1><TR>");
				buf.append("<TD NOWRAP BGCOLOR=SILVER>").append(getGroupURL(url, String.valueOf(group.getID().intValue()), group.getName()));
				buf.append("<CENTER>");

				ImageIcon icon = group.getDesktopImage();

				// Falls back to the shared default image when the group has no icon or the icon
				// holds no image.
				if (icon == null || icon.getImage() == null)
					buf.append("<IMG BORDER=0 SRC=\"").append(VIEWGROUP_IMAGE).append("\"")
						.append(" ALT=\"").append(group.getName()).append("\">");
				else
				{
					Image image = icon.getImage().getScaledInstance(126, 78, Image.SCALE_DEFAULT);
					buf.append(HYAHTMLImage.getHTML((HttpServletResponse)pageContext.getResponse(), getContext(), image, group.getName(), group.getName()));
				}

				buf.append("<BR>");
				// Names over 20 characters are cut to 18 plus "..", so a 25-character name shows
				// as 20 characters.
				if (group.getName().length() > 20)
					buf.append(HTML_DESKTOP_FONT).append(group.getName().substring(0, 18)).append("..");
				else
					buf.append(HTML_DESKTOP_FONT).append(group.getName());
				buf.append("</CENTER></A></TD></TR></TABLE></TD>\n");
			}
		}

		// close table
		buf.append("</TR>\n</TABLE>\n");
		return buf.toString();
	}

	private String getGroupURL(String baseURL, String groupID, String groupName)
	{
		final String[] params = new String[3];
		params[0] = baseURL;
		// Concatenating with "" turns a null argument into the text "null" before formatting.
		params[1] = "" + groupID;
		params[2] = "" + groupName;

		return MessageFormat.format(HTML_GROUP_URL, params);
	}
}
