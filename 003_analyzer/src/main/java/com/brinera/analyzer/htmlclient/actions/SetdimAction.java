/*
 * Applies dimension member selections to a named view. It reads the VIEW parameter, builds a
 * nested selection list from numbered DIMENSION, MEMBER and MODE parameters, and hands both to the
 * server's setDimension. A blank view name adds a missing-arguments message instead, and both
 * paths return report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

import java.util.LinkedList;
import java.util.List;

//************************************************************************************************************************
public class SetdimAction implements IHYAAction {
	
	//========================================================================================================================
	public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams)  {
		String viewName = reqParams.getParameter("VIEW");

		if (viewName == null || viewName.trim().length() == 0) {
			String[] args = {"SetDim"};
			String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", args);
			htmlServer.getContext().addMessage(msg);

			return "report.jsp";
		}
        
		// The list can be empty if no index-0 dimension and member are present; it is still passed
		// on as it is.
		List dims = getSetDimList(reqParams);
		htmlServer.setDimension(viewName, dims);
        
		return "report.jsp";
	}
	//========================================================================================================================

	//========================================================================================================================
	private List getSetDimList(HYARequestParams p) {
		List dims = new LinkedList();
		List sels = null;
		String lastDim = "";

		String dim;
		String mem;
		String mode;
		boolean searching = true;

		// The loop has no fixed bound and ends at the first index that lacks a usable dimension or
		// member.
		for (int n = 0; searching; n++) {
			String nStr = new Integer(n).toString();

			dim = p.getParameter("DIMENSION" + nStr);

			// Only index 0 falls back to the unsuffixed parameter names, so a single-selection
			// request may omit the numbers.
			if (n == 0 && dim == null) {
				dim = p.getParameter("DIMENSION");
			}

			// Once a dimension has been seen, later indices without a DIMENSIONn reuse it;
			// MEMBER0=x and MEMBER1=y under DIMENSION=A both belong to A.
			if (n != 0 && dim == null && !lastDim.equals("")) {
				dim = lastDim;
			}

			mem = p.getParameter("MEMBER" + nStr);

			if (n == 0 && mem == null) {
				mem = p.getParameter("MEMBER");
			}

			mode = p.getParameter("MODE" + nStr);

			if (n == 0 && mode == null) {
				mode = p.getParameter("MODE");
			}

			// Selections without a mode default to "0".
			if (mode == null) {
				mode = "0";
			}

			if (dim == null || dim.trim().length() <= 0 || mem == null || mem.trim().length() <= 0) {
				searching = false;
			} else {
				// A new group starts whenever the dimension changes. For example, A,A,B gives
				// [[A..],[A..]],[[B..]], while A,B,A gives three groups.
				if (!dim.equals(lastDim)) {
					sels = new LinkedList();
					dims.add(sels);
				}

				lastDim = dim;

				// sels is always set by the time this runs, because the first valid entry differs
				// from the empty initial lastDim.
				if (sels != null) {
					String[] sel = { dim, mem, mode };
					sels.add(sel);
				}
			}
		}

		return dims;
	}
}
//************************************************************************************************************************
