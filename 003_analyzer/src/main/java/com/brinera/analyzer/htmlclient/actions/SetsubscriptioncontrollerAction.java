/*
 * Stores the subscription controller chosen in the request on the server. SCTYPE, SCNAME and
 * SCITEM are required, while SCSELECTED is optional and passed through as given, possibly null.
 * Every path returns report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

public class SetsubscriptioncontrollerAction implements IHYAAction {
	public String perform(HYAHTMLServer srv, HYARequestParams params) {
		// type, name and item of the subscription controller are required
		String type = params.getParameter("SCTYPE");
		String name = params.getParameter("SCNAME");
		String item = params.getParameter("SCITEM");
		// If any of the three is missing or blank, a missing-arguments message is added and
		// nothing is set.
		if (type == null || type.trim().length() == 0 || name == null
				|| name.trim().length() == 0 || item == null
				|| item.trim().length() == 0) {
			String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS",
					new String[] { "SetSubscriptionController" });
			srv.getContext().addMessage(msg);
			return "report.jsp";
		}

		String selectedS = params.getParameter("SCSELECTED");

		srv.setSubscriptionController(type, name, item, selectedS);

		return "report.jsp";
	}

}
