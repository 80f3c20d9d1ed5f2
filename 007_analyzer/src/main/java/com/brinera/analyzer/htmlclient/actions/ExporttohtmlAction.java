/*
 * Exports the posted group and name to HTML through the server, using the posted template, target
 * and overwrite flag. Every path returns template.jsp, and problems show up only as a message set
 * in the context.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HtmlParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.utils.general.HYAUtil;

public class ExporttohtmlAction implements HtmlAction {
	@Override
	public String perform(HYAHTMLServer server, HtmlParams params) {
		String group = params.getValue("GROUP");
		String name = params.getValue("NAME");
		
		// A null, empty or whitespace-only GROUP stops the request before any export is attempted.
		if (group == null || group.trim().length() == 0) {
			HYAUtil.log("No Group Name to Export.");
			
            String errMsg = "No Group Name to Export.  Cannot Export.";
            server.getContext().setMessage(errMsg);
            return "template.jsp";
        }
		
		String template = params.getValue("TEMPLATE");
		String saveTo = params.getValue("SAVETO");
		String overWrite = params.getValueOrDefault("OVERWRITE", "");
		
		// Only the text true, in any case, enables overwrite; a missing OVERWRITE defaults to
		// empty and so to false.
		boolean isOverwrite = overWrite.equalsIgnoreCase("true");
		
		server.exportToHtml(group, name, template, saveTo, isOverwrite);

		// If loginRequired is set after the export, only a message is added, because both branches
		// return the same page.
		if (server.getContext().loginRequired) {
			HYAUtil.log("Database Login Required.  Cannot Export.");

			String errMsg = "Database Login Required.  Cannot Export.";
            server.getContext().setMessage(errMsg);
			
			return "template.jsp";
		} else {
			return "template.jsp";
		}
	}
}
