package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.dialog.DbLoginCredentials;
import com.brinera.analyzer.htmlclient.ClientContext;
import com.brinera.analyzer.htmlclient.MessageBundle;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.htmlclient.RelatedContent;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Handles related content events.
 */
public class RelatedcontentAction
		implements IHYAAction {

	// Message texts
	private final String missingArgsMessage =
		MessageBundle.getMessage("action_MISSING_QUERY_ARGS",
								 new String[]{
									 "RelatedContent"
	});

	/**
	 * Perform this Action.
	 */
	public String perform(HYAHTMLServer server, HYARequestParams params) {

		// Get the context
		ClientContext context = server.getContext();

		// Get the related content
		RelatedContent rc = server.getRelatedContent();

		// Get event argument, if any
		String sEvent = params.getParameter("EVENT");

		// EVENT is matched case-insensitively. A missing or unknown EVENT changes nothing and
		// redisplays this page, but only a missing one shows a message.
		if (sEvent == null) {
			context.showMessage(missingArgsMessage);
		}
		else if (sEvent.equalsIgnoreCase("EXPAND")) {
			String sNode = params.getParameter("NODE");

			// EXPAND and COLLAPSE both need NODE. Without it only the message is shown.
			if (sNode == null) {
				context.showMessage(missingArgsMessage);
			}
			else {

				// Expand the specified node
				rc.expandNode(sNode);
			}
		}
		else if (sEvent.equalsIgnoreCase("COLLAPSE")) {
			String sNode = params.getParameter("NODE");

			if (sNode == null) {
				context.showMessage(missingArgsMessage);
			}
			else {

				// Collapse the specified node
				rc.collapseNode(sNode);
			}
		}
		else if (sEvent.equalsIgnoreCase("DBLOGIN")) {

			// Get credentials
			String sUserId = params.getParameter("DBUSERID");
			// Any of these may be null and is passed on as given.
			String sPassword = params.getParameter("DBPASSWORD");
			String sServer = params.getParameter("DBSERVER");
			DbLoginCredentials creds = new DbLoginCredentials(sUserId, sPassword, sServer);

			// Cancel login pending
			rc.setLoginPending(false);

			// Submit to RC
			rc.setCredentials(creds);
			// The login restarts at step 0 with the new credentials before it is submitted.
			rc.setLoginStep(0);
			rc.submitLogin();
		}
		else if (sEvent.equalsIgnoreCase("CANCELDBLOGIN")) {

			// Cancel login pending
			rc.setLoginPending(false);

			// Clear login state
			rc.setCredentials((DbLoginCredentials) null);
			// Cancelling clears both the credentials and the step, so a later login starts fresh.
			rc.setLoginStep(0);
		}
		else if (sEvent.equalsIgnoreCase("APPLY")) {

			// Apply any pending changes
			rc.applyChanges();

			// Reset the related content
			server.resetRelatedContent();

			// Return to report
			return "report.jsp";
		}
		else if (sEvent.equalsIgnoreCase("CANCEL")) {

			// Cancel any pending changes
			rc.cancelChanges();

			// Reset the related content
			server.resetRelatedContent();

			// Return to report
			return "report.jsp";
		}

		// Forward to the related content page
		return "relatedcontent.jsp";
	}

}
