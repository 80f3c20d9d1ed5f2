package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

import java.util.LinkedList;
import java.util.List;

public class SetdimAction implements IHYAAction
{
	/**
	 * Construct a SetDim action instance.
	 *
	 */
	public SetdimAction() { }

/**
 * Main entry point into action.
 * 
 * Reads the view name from "VIEW" and the dimension/member/mode triples from
 * "DIMENSION0", "MEMBER0", "MODE0" with the number incremented; the first
 * triple may also be given without a number. A missing dimension repeats the
 * previous one, a missing mode defaults to "0".
 *
 */
	public String perform(HYAHTMLServer callingServer, HYARequestParams oRequestParams)
	{
		String viewname = oRequestParams.getParameter("VIEW");
		if (viewname == null || viewname.trim().length() == 0)
		{
			String errMsg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", new String[]{"SetDim"});
			callingServer.getContext().addMessage(errMsg);
			return "report.jsp";
		}
		// When no triple qualifies the list passed on is empty.
		callingServer.setDimension(viewname, getSetDimList(oRequestParams));
		return "report.jsp";
	}

	// Groups consecutive entries of the same dimension into one inner list
	private List getSetDimList(HYARequestParams oRequestParams)
	{
		List listOfInnerQualifiers = new LinkedList();
		int ctr = 0;
		String dim;
		String lastDim = "";
		String ss, mem, mode;
		List oLL = null;
		boolean undone = true;
		while (undone)
		{
			ss = new Integer(ctr).toString();
			dim = oRequestParams.getParameter("DIMENSION" + ss);
			// Only the first triple may use the unnumbered names DIMENSION, MEMBER and MODE.
			if (ctr == 0 && dim == null)
			{
				dim = oRequestParams.getParameter("DIMENSION");
			}
			// A missing numbered dimension repeats the last accepted one, so DIMENSION0=A,
			// MEMBER0=x, MEMBER1=y yields two entries on A.
			if (ctr != 0 && dim == null  && !lastDim.equals(""))
			{
				dim = lastDim;
			}
			mem = oRequestParams.getParameter("MEMBER" + ss);
			if (ctr == 0 && mem == null)
			{
				mem = oRequestParams.getParameter("MEMBER");
			}
			mode = oRequestParams.getParameter("MODE" + ss);
			if (ctr == 0 && mode == null)
			{
				mode = oRequestParams.getParameter("MODE");
			}
			if (mode == null)
			{
				mode = "0";
			}
			// Reading stops at the first index lacking a usable dimension or member; later numbers
			// are ignored.
			if (dim == null || dim.trim().length() <= 0 || mem == null || mem.trim().length() <= 0)
			{
				undone = false;
				continue;
			}
			// A new inner list starts whenever the dimension changes, so A, A, B, A gives three
			// lists: [A, A], [B], [A].
			if (!dim.equals(lastDim))
			{
				oLL = new LinkedList();
				listOfInnerQualifiers.add(oLL);
			}
			lastDim = dim;
			if (oLL != null)
			{
				oLL.add(new String[] { dim, mem, mode});
			}
			ctr++;
		}
		return listOfInnerQualifiers;
	}
}
