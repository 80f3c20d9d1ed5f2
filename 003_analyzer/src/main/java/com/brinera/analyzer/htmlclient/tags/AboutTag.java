/*
 * Returns the server's about text for HTML, with each newline turned into "<BR>" followed by that
 * newline.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.util.HYAGUIUtil;

public class AboutTag extends HYAHTMLCustomTag {
	@Override
	public String getHTML() {
		String about = super.htmlServer.getAbout();

		// convert newlines to break
		about = HYAGUIUtil.replaceStr(about, "\n", "<BR>\n");

		return about;
	}
}
