/*
 * Renders the current user's report groups as a table of boxed icons, each linking to the short
 * view URL with ACTION=LoadGroup and the group's ID. getHTML gets the list from the user session
 * and places at most five groups in each table row. It builds each link with getGroupURL and
 * escapes group names with escapeHTML.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

/**
 * Renders a table of the current user's report groups, each shown with an
 * image and a link that loads the group.
 * 
 * <p>
 * <b>URL Parameters Passed:</b>
 * <ol>
 * <li>ACTION = LoadGroup</li>
 * <li>GROUPID</li>
 * </ol>
 * </p>
 */
public class DesktopTag extends HYAHTMLCustomTag
{

	/** @exclude */
	private final static String VIEWGROUP_IMAGE =
		HYAHTMLCustomTag.getImageURL() + "corp_rpt.gif";

	/** @exclude */
	private final static String HTML_DESKTOP_FONT =
		"<FONT FACE=ARIAL SIZE=2 COLOR=#000000>";

	/** @exclude */
	private final static String HTML_GROUP_URL = 
		"<A HREF=\"{0}&ACTION=LoadGroup&GROUPID={1}\">";

	/** Renders the group list. */
	public String getHTML()
	{
		StringBuffer outHTML = new StringBuffer();
		String url = getContext().getViewURLShort();

		outHTML.append(
			"<TABLE CELLPADDING=0 CELLSPACING=10 BORDER=0>\n<TR>\n");
		int groupsInRow = 0;
		final int maxGroupsInRow = 5;

		// The list starts out empty, so when the lookup fails the loop below adds nothing.
		List groupList = new LinkedList();
		try
		{
			// The session is cast to HYACSBaseSession to read the current user's ID for the
			// lookup.
			groupList = getUserSession().listReportGroups(null,
				((HYACSBaseSession)getUserSession()).getCurrentUser().getUserID() );
		}
		catch (Exception e)
		{
			// A failure is shown as a single error cell, and the table is still closed normally
			// below.
			outHTML.append("<TD>").append(DesktopTag.HTML_DESKTOP_FONT);
			outHTML.append("Unable to list report groups.</FONT></TD>\n");
		}

		for (int i=0; i < groupList.size(); i++)
		{
			HYAReportGroup group = (HYAReportGroup) groupList.get(i);
			// A new row starts once five groups are placed; for example, 12 groups form rows of 5,
			// 5 and 2.
			if (groupsInRow >= maxGroupsInRow)
			{
				outHTML.append("</TR>\n<TR>\n");
				groupsInRow = 0;
			}

			groupsInRow++;
			String image = DesktopTag.VIEWGROUP_IMAGE;

			outHTML.append("<TD><TABLE CELLPADDING=2 CELLSPACING=0 BORDER=1><TR>");
			outHTML.append("<TD NOWRAP BGCOLOR=SILVER>").append(
				getGroupURL(url, String.valueOf(group.getID().intValue())));
			outHTML.append("<CENTER>");
			outHTML.append("<IMG BORDER=0 SRC=\"").append(image).append("\"><BR>");
			outHTML.append(DesktopTag.HTML_DESKTOP_FONT).append(escapeHTML(group.getName()));
			outHTML.append("</CENTER></A></TD></TR></TABLE></TD>\n");
		}
		// This closes the last row; with no groups the table holds one empty row.
		outHTML.append("</TR>\n</TABLE>\n");
		return outHTML.toString();
	} // getHTML

	/** @exclude */
	private String getGroupURL(String viewURL, String groupID)
	{
		// {0} is replaced with the view URL and {1} with the group ID, producing an opening anchor
		// tag that getHTML closes after the group name.
		return MessageFormat.format(
			DesktopTag.HTML_GROUP_URL,
			new String[]{viewURL, "" + groupID}
			);
	} // getGroupURL

	/** @exclude */
	private static String escapeHTML(String text)
	{
		if (text == null)
			return null;
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '&': buf.append("&amp;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	} // escapeHTML

} // DesktopTag
