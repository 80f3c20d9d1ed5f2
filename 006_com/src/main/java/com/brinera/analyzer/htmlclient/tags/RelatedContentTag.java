/*
 * Builds an HTML table of related-content links for the cell selected in the current view. It
 * first adds a row for each note, file and URL entry in the data source's LRO catalog for that
 * cell, then one drill-link row, one row per drill-through report, and finally rows for the cell's
 * content entries. Each row is two anchors, icon and text, filled into one of the row templates
 * below with MessageFormat. File entries are put in the context's resource cache and fetched back
 * through a GetObject request URL, while drill rows point the opener window at a DrillCell
 * request. An HYAException stops adding rows, but the table is still closed and returned.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.contents.HYACellBabelFishContent;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYADrillLinkItem;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Point;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

public class RelatedContentTag extends HYAHTMLCustomTag
		implements IHYAHTMLNonStaticTag {

	private static final String IMAGE_LRO_NOTE = "rc_note.gif";
	private static final String IMAGE_LRO_FILE = "rc_obj.gif";
	private static final String IMAGE_LRO_URL = "rc_url.gif";
	private static final String IMAGE_LRO_DRILL = "rc_drill.gif";
	private static final String IMAGE_BABELFISH = "rc_content.gif";

	/**
	 * Built once when the class loads, so the image base URL is fixed from then on; {0} takes one
	 * of the image file names above.
	 */
	private static final String HTML_IMG = "<img border=0 align=center src=\""
			+ HYAHTMLCustomTag.getImageURL() + "{0}\">";
	/**
	 * In every row template {0} is the icon, {1} the link text and {2} the per-row value; here {2}
	 * must already be a quoted JavaScript string passed to showLRONote.
	 */
	private static final String HTML_LRO_NOTE = "<tr><td><a href=\"javascript:;\" onClick=\"return showLRONote({2});\">{0}</a></td><td><a href=\"javascript:;\" onClick=\"return showLRONote({2});\">{1}</a></td></tr>\n";
	private static final String HTML_LRO_FILE = "<tr><td><a href=\"{2}\" target=\"_self\">{0}</a></td><td><a href=\"{2}\" target=\"_self\">{1}</a></td></tr>\n";
	private static final String HTML_LRO_URL = "<tr><td><a href=\"{2}\" target=\"_blank\">{0}</a></td><td><a href=\"{2}\" target=\"_blank\">{1}</a></td></tr>\n";
	/**
	 * Same as the file template except for the target: Netscape clients open the file in a new
	 * window instead of the current one.
	 */
	private static final String HTML_LRO_FILE_NETSCAPE = "<tr><td><a href=\"{2}\" target=\"_blank\">{0}</a></td><td><a href=\"{2}\" target=\"_blank\">{1}</a></td></tr>\n";
	/**
	 * Here {2} is the whole attribute text, for example an href clause, not just a URL.
	 */
	private static final String HTML_LRO_DRILL = "<tr><td><a {2}>{0}</a></td><td><a {2}>{1}</a></td></tr>\n";

	public RelatedContentTag() {
		super();
	}

	public String getHTML() {
		StringBuffer buff = new StringBuffer();

		HYAmViewDisplay viewMgr = this.getCurrentView();

		if (viewMgr == null) {
			return "";
		}

		// The point's x holds the row and y holds the column.
		Point ptSelectedCell = super.htmlServer.getContext().selectedCellPos;
		int row = ptSelectedCell.x;
		int col = ptSelectedCell.y;

		HYAOLAPDataCell[][] dataCells = (HYAOLAPDataCell[][]) viewMgr
				.getPageManager().getDataCells();
		// Returns no table when the position is outside the grid, for example -1 when nothing is
		// selected; column bounds are checked against the first row's length.
		if (row < 0 || row >= dataCells.length || col < 0
				|| dataCells[0] == null || col >= dataCells[0].length) {
			return "";
		}

		HYAOLAPDataCell dataCell = dataCells[row][col];
		HYAOLAPCell cell = dataCell.getCell();

		HYACSDataSource dataSource = viewMgr.getDataSource();

		ResourceBundle resBundle = HYAResourceFactory
				.getBundle("com.brinera.analyzer.gui.HYAResCellContentStrings");
		// The same localized label is the link text of every note row.
		String lroNote = resBundle.getString("CellNote");

		buff.append("<table>\n");
		try {
			Object contentInfo = null;
			String html = null;
			String img, drill;

			List lroCatalog = dataSource.getLROCatalog(null, cell);
			for (int i = 0; i < lroCatalog.size(); i++) {
				HYAOLAPLRO lro = (HYAOLAPLRO) lroCatalog.get(i);

				String desc = lro.getDescription();
				String contents = lro.getContents();
				// Reset on each pass so no value carries over from the previous entry.
				contentInfo = null;

				switch (lro.getLROType()) {
				case 0: // note
					img = MessageFormat.format(HTML_IMG, IMAGE_LRO_NOTE);
					drill = lroNote;
					// Newlines become <br>, single quotes are backslash-escaped so the text stays
					// inside the quoted JavaScript literal, and double quotes become &quot; so
					// they cannot end the onClick attribute; it's "x" turns into 'it\'s
					// &quot;x&quot;'.
					contents = HYAGUIUtil.replaceStr(contents, "\n", "<br>");
					contents = HYAGUIUtil.replaceStr(contents, "'", "\\'");
					contents = HYAGUIUtil.replaceStr(contents, "\"", "&quot;");
					contentInfo = "'" + contents + "'";
					html = MessageFormat.format(HTML_LRO_NOTE, img, drill,
							contentInfo);
					buff.append(html);
					break;
				case 1: // file
					HYAOLAPFileLRO file = null;
					try {
						file = dataSource.getFileLRO(null, cell, lro.getName());
					} catch (HYAException e) {
						this.getContext().addMessage(e.getMessage());
						// This break leaves only the switch, so after the message is added the
						// loop goes on with the next entry.
						break;
					}

					if (file == null) {
						break;
					}

					// The file's hash code is the cache key, and the GetObject URL carries that
					// key as OBJECTID.
					Integer objectId = new Integer(file.hashCode());
					this.getContext().getResourceCache().put(objectId, file);
					HYARequestParams params = new HYARequestParams();
					params.setParameter("ACTION", "GetObject");
					params.setParameter("OBJECTID", objectId);

					contentInfo = params.getURLString(this.getContext()
							.getBaseURL());
					img = MessageFormat.format(HTML_IMG, IMAGE_LRO_FILE);

					String htmlsource;

					if (this.getContext().isNetscape) {
						htmlsource = HTML_LRO_FILE_NETSCAPE;
					} else {
						htmlsource = HTML_LRO_FILE;
					}

					html = MessageFormat.format(htmlsource, img,
							encodeHTML(desc), contentInfo);
					buff.append(html);
					break;
				case 2: // url
					// A null URL, or one that starts with javascript: or vbscript: once blanks are
					// removed and case is ignored, gets no row.
					if (contents == null || isScriptURL(contents)) {
						break;
					}
					img = MessageFormat.format(HTML_IMG, IMAGE_LRO_URL);
					contentInfo = encodeHTML(contents);

					html = MessageFormat.format(HTML_LRO_URL, img,
							encodeHTML(desc), contentInfo);
					buff.append(html);
					break;
				// Entry types other than 0, 1 and 2 get no row.
				default:
					break;
				}
			}

			// links 2 report/urls
			drill = this.getDrillLinkReport(dataSource, dataCell);
			// A null result means there is no drill link, so no row is added.
			if (drill != null) {
				HYARequestParams params = new HYARequestParams();
				params.setParameter("ACTION", "DrillCell");
				params.setParameter("VIEW", viewMgr.getName());
				params.setParameter("ROW", row);
				params.setParameter("COL", col);
				params.setParameter("DRILLLINK", drill);

				contentInfo = params.getURLString(this.getContext()
						.getBaseURL());

				img = MessageFormat.format(HTML_IMG, IMAGE_LRO_DRILL);
				// The request URL is wrapped so that clicking loads it in the window that opened
				// this page and then closes this one.
				contentInfo = "href=\"javascript:window.opener.location.href='"
						+ contentInfo + "'; window.close();\"";
				html = MessageFormat.format(HTML_LRO_DRILL, img,
						encodeHTML(drill), contentInfo);
				buff.append(html);
			}

			// One row per drill-through report name; each sends its name as DRILLTHRU instead of
			// DRILLLINK.
			List reportList = dataSource.getDrillThroughReportNames(null, cell);
			for (int i = 0; i < reportList.size(); i++) {
				drill = (String) reportList.get(i);

				HYARequestParams params = new HYARequestParams();
				params.setParameter("ACTION", "DrillCell");
				params.setParameter("VIEW", viewMgr.getName());
				params.setParameter("ROW", row);
				params.setParameter("COL", col);
				params.setParameter("DRILLTHRU", drill);

				contentInfo = params.getURLString(this.getContext()
						.getBaseURL());

				contentInfo = "href=\"javascript:window.opener.location.href='"
						+ contentInfo + "'; window.close();\"";
				img = MessageFormat.format(HTML_IMG, IMAGE_LRO_DRILL);
				html = MessageFormat.format(HTML_LRO_DRILL, img,
						encodeHTML(drill), contentInfo);
				buff.append(html);
			}

			// append babelfish cell links to end of list of LROs
			List babelfishCntentList = (List) ((HYAOLAPPropertiedObject) cell)
					.getPropertyObject("DTOCellBabelFishList", null);

			// When the cell has no such property, no content rows are added.
			if (babelfishCntentList != null) {
				for (int i = 0; i < babelfishCntentList.size(); i++) {
					String content = (String) babelfishCntentList.get(i);
					HYACellBabelFishContent cbc = new HYACellBabelFishContent(
							content, dataCell, dataSource);

					// Content that fails validation is logged and skipped rather than shown.
					if (cbc.validateContent()) {
						drill = encodeHTML(cbc.toString());
						// String.valueOf turns a null action URL into the text "null".
						contentInfo = encodeHTML(String.valueOf(cbc
								.getActionURL(dataCell)));

						img = MessageFormat.format(HTML_IMG, IMAGE_BABELFISH);
						html = MessageFormat.format(HTML_LRO_URL, img, drill,
								contentInfo);
						buff.append(html);
					} else {
						HYAUtil.logWithTimestamp(
								"HYABaseContent object not applied because it could not be validated: "
										+ cbc, false);
					}
				}
			}
		} catch (HYAException e) {
			// Rows appended before the failure stay in the buffer, and the table is still closed
			// below.
			this.getContext().addMessage(e.getMessage());
		}

		buff.append("</table>\n");

		return buff.toString();
	}

	/**
	 * Drops every character at or below the space character and lowercases the rest before
	 * checking the prefix, so "\tVBScript:x" becomes "vbscript:x" and returns true.
	 */
	private static boolean isScriptURL(String url) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c > ' ') {
				sb.append(Character.toLowerCase(c));
			}
		}
		String s = sb.toString();
		return s.startsWith("javascript:") || s.startsWith("vbscript:");
	}

	/**
	 * Returns the report name of the data source's drill link item, or null when either argument
	 * is null, when either tuple has type 1, or when there is no item or report ID.
	 */
	protected String getDrillLinkReport(HYACSDataSource dataSource,
			HYAOLAPDataCell dataCell) {
		if ((dataSource == null) || (dataCell == null)) {
			return null;
		}

		int colTupType = dataCell.getColTuple().getType().intValue();
		int rowTupType = dataCell.getRowTuple().getType().intValue();

		if ((colTupType == 1) || (rowTupType == 1)) {
			// tuples of type 1 get no drill link
			return null;
		} else {
			HYADrillLinkItem dli = dataSource.getDrillLinkMgr().getDrillLink(
					null);

			if ((dli != null) && (dli.getReportIDwithNames() != null)) {
				return dli.getReportIDwithNames().getReportName();
			} else {
				return null;
			}
		}
	}
}
