/*
 * Answers OLAP requests that arrive as XML nodes, one public method per operation. Each method
 * reads named parameters from the node, casts getSessionServer() to OlapSessionServer, and calls
 * the session method of the same name with null as its first argument. It returns the result as a
 * Serializable. When a required parameter is missing or unreadable, the session is not called and
 * the method returns null, Boolean false or Integer -1. Many methods catch any Throwable and
 * return createErrorResult(t) in place of a result; the rest let exceptions propagate.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.BaseServerHandler;
import com.brinera.analyzer.analyzer_base.server.DelegatingAnalyzerContext;
import com.brinera.analyzer.analyzer_base.server.ServerContext;
import com.brinera.analyzer.olap.common.AxisDimension;
import com.brinera.analyzer.olap.common.CellData;
import com.brinera.analyzer.olap.common.CellGrid;
import com.brinera.analyzer.olap.common.FileLroContents;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OLAPState;
import com.brinera.analyzer.olap.common.ResultGrid;
import com.brinera.analyzer.olap.common.OLAPPackage;
import com.brinera.analyzer.usersession_base.MemberQuery;
import com.brinera.analyzer.utils.exception.GeneralException;
import com.brinera.analyzer.utils.exception.UtilityException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class OlapServerHandler extends BaseServerHandler {

	public OlapServerHandler(final ServerContext server, final DelegatingAnalyzerContext ctx) {
		super(server, ctx);
	}

	/**
	 * Both the user info and the database id default to null when absent and are passed on
	 * unchecked. Any Throwable becomes an error result instead of propagating.
	 */
	public Serializable connect(final IHYAXMLNodeGen root) {
		String userString = getStringParam(root, "strUserInfo", (String) null);

		String dbId = getStringParam(root, "strDBID", (String) null);

		try {
			return ((OlapSessionServer) getSessionServer()).connect(null, userString, dbId);
		} catch (Throwable t) {
			return createErrorResult(t);
		}
	}

	/**
	 * Both the Member and DimSelection parameters must be read successfully; if either fails, the
	 * session is not called and null is returned.
	 */
	public Serializable drillUp(IHYAXMLNodeGen root) throws GeneralException {
		List list = null;

		Member member = new Member();
		AxisDimension sel = new AxisDimension();
		if ((readObjectParam(root, "Member", member)) && (readObjectParam(root, "DimSelection", sel))) {
			list = ((OlapSessionServer) getSessionServer()).drillUp(null, member, sel);
		}
		return (Serializable) list;
	}

	/**
	 * A missing PassThroughString becomes the empty string, and the session is still called with
	 * it.
	 */
	public Serializable callOLAPPassThrough(IHYAXMLNodeGen root) {
		String ptString = getStringParam(root, "PassThroughString", "");

		return ((OlapSessionServer) getSessionServer()).callOLAPPassThrough(null, ptString);
	}

	/**
	 * Ignores the request node and returns whatever the session gives.
	 */
	public Serializable initOLAPState(IHYAXMLNodeGen root) {
		return ((OlapSessionServer) getSessionServer()).initOLAPState(null);
	}

	public Serializable getMemAncestors(IHYAXMLNodeGen root) {
		List list = null;

		Member member = new Member();
		if (readObjectParam(root, "Member", member)) {
			list = ((OlapSessionServer) getSessionServer()).getMemAncestors(null, member);
		}
		return (Serializable) list;
	}

	/**
	 * The boolean parameter named "callOLAPPassThrough" defaults to true when absent. It is read
	 * only after the Member parses.
	 */
	public Serializable getMemChildren(IHYAXMLNodeGen root) {
		List list = null;

		Member member = new Member();
		if (readObjectParam(root, "Member", member)) {
			boolean using = getBooleanParam(root, "callOLAPPassThrough", true);
			list = ((OlapSessionServer) getSessionServer()).getMemChildren(null, member, using);
		}
		return (Serializable) list;
	}

	public Serializable getMemSiblings(IHYAXMLNodeGen root) {
		List list = null;

		Member member = new Member();
		if (readObjectParam(root, "Member", member)) {
			list = ((OlapSessionServer) getSessionServer()).getMemSiblings(null, member);
		}
		return (Serializable) list;
	}

	public Serializable getMemDescendants(IHYAXMLNodeGen root) {
		List list = null;

		Member member = new Member();
		if (readObjectParam(root, "Member", member)) {
			list = ((OlapSessionServer) getSessionServer()).getMemDescendants(null, member);
		}
		return (Serializable) list;
	}

	/**
	 * Returns null without a session call when the Member parameter cannot be read, as do the
	 * neighbouring member lookups.
	 */
	public Serializable getSubVarsForDim(IHYAXMLNodeGen root) {
		List list = null;

		Member member = new Member();
		if (readObjectParam(root, "Member", member)) {
			list = ((OlapSessionServer) getSessionServer()).getSubVarsForDim(null, member);
		}
		return (Serializable) list;
	}

	/**
	 * Both names must be present, or the answer is Boolean false without asking the session.
	 */
	public Serializable isValidSubVarForDim(IHYAXMLNodeGen root) {
		boolean result = false;

		String memName = getStringParam(root, "strMemName", (String) null);

		String dimName = getStringParam(root, "strDimName", (String) null);
		if ((memName != null) && (dimName != null)) {
			result = ((OlapSessionServer) getSessionServer()).isValidSubVarForDim(null, memName, dimName);
		}

		return new Boolean(result);
	}

	/**
	 * Unlike isValidSubVarForDim, missing names are passed to the session as null rather than
	 * short-circuiting.
	 */
	public Serializable resolveSubVar(IHYAXMLNodeGen root) {
		String memName = getStringParam(root, "strMemName", (String) null);

		String dimName = getStringParam(root, "strDimName", (String) null);

		return ((OlapSessionServer) getSessionServer()).resolveSubVar(null, memName, dimName);
	}

	/**
	 * Takes no request parameters and boxes the session's answer as a Boolean.
	 */
	public Serializable isOrgByPeriodEnabled(IHYAXMLNodeGen root) {
		boolean result = ((OlapSessionServer) getSessionServer()).isOrgByPeriodEnabled(null);

		return new Boolean(result);
	}

	public Serializable isASO(IHYAXMLNodeGen root) {
		boolean result = ((OlapSessionServer) getSessionServer()).isASO(null);

		return new Boolean(result);
	}

	/**
	 * ShowParent is read directly from the node with a default of false, not through
	 * getBooleanParam.
	 */
	public Serializable resolveMember(IHYAXMLNodeGen root) {
		List list = null;

		boolean showParent = root.getBoolean("ShowParent", false);
		Member qm = new Member();
		if (readObjectParam(root, "Member", qm)) {
			list = ((OlapSessionServer) getSessionServer()).resolveMember(null, qm, showParent);
		}
		return (Serializable) list;
	}

	/**
	 * Each Mbr child that fails objectFromXML is skipped. For example, three children with one bad
	 * one send two members. If none parse, the session is not called and null is returned.
	 */
	public Serializable resolveMembers(IHYAXMLNodeGen root) {
		List list = null;

		boolean showParent = root.getBoolean("ShowParent", false);
		List sel = new LinkedList();

		LinkedList<IHYAXMLNodeGen> e_next = root.getChildren("Mbr");
		for (IHYAXMLNodeGen member : e_next) {
			Member qm = new Member();
			if (qm.objectFromXML(member)) {
				sel.add(qm);
			}
		}
		if ((sel != null) && (sel.size() > 0)) {
			list = ((OlapSessionServer) getSessionServer()).resolveMembers(null, sel, showParent);
		}
		return (Serializable) list;
	}

	/**
	 * DimName defaults to the empty string, and the session is called even then.
	 */
	public Serializable getAllDimensionMembers(IHYAXMLNodeGen root) {
		List list = null;

		String dimName = root.getString("DimName", "");

		list = ((OlapSessionServer) getSessionServer()).getAllDimensionMembers(null, dimName);

		return (Serializable) list;
	}

	/**
	 * Uses the same Mbr parsing as resolveMembers, with no ShowParent flag. An empty selection
	 * returns null without a session call.
	 */
	public Serializable resolveDTOMembers(IHYAXMLNodeGen root) {
		List list = null;

		List sel = new LinkedList();

		LinkedList<IHYAXMLNodeGen> e = root.getChildren("Mbr");
		for (IHYAXMLNodeGen member : e) {
			Member qm = new Member();
			if (qm.objectFromXML(member)) {
				sel.add(qm);
			}
		}
		if ((sel != null) && (sel.size() > 0)) {
			list = ((OlapSessionServer) getSessionServer()).resolveDTOMembers(null, sel);
		}
		return (Serializable) list;
	}

	/**
	 * Requires strDimName; without it, null is returned.
	 */
	public Serializable getTopMembers(IHYAXMLNodeGen root) {
		List list = null;

		String dimName = getStringParam(root, "strDimName", (String) null);
		if (dimName != null) {
			list = ((OlapSessionServer) getSessionServer()).getTopMembers(null, dimName);
		}
		return (Serializable) list;
	}

	/**
	 * Takes no parameters from the node.
	 */
	public Serializable resolveDimensionAliases(IHYAXMLNodeGen root) {
		List list = null;

		list = ((OlapSessionServer) getSessionServer()).resolveDimensionAliases(null);
		return (Serializable) list;
	}

	/**
	 * The result of readObjectParam is not checked, so the session is called with sel whether or
	 * not DimSelection was read.
	 */
	public Serializable resolveAllDimSelAliases(IHYAXMLNodeGen root) {
		List list = null;

		AxisDimension sel = new AxisDimension();
		readObjectParam(root, "DimSelection", sel);
		if (sel != null) {
			list = ((OlapSessionServer) getSessionServer()).resolveAllDimSelAliases(null, sel);
		}
		return (Serializable) list;
	}

	public Serializable getValidSelectionModes(IHYAXMLNodeGen root) {
		List list = null;
		String dimName = getStringParam(root, "strDimName", (String) null);
		if (dimName != null) {
			list = ((OlapSessionServer) getSessionServer()).getValidSelectionModes(null, dimName);
		}
		return (Serializable) list;
	}

	public Serializable getMemberListNames(IHYAXMLNodeGen root) {
		List list = null;

		String dimName = getStringParam(root, "strDimName", (String) null);
		if (dimName != null) {
			list = ((OlapSessionServer) getSessionServer()).getMemberListNames(null, dimName);
		}
		return (Serializable) list;
	}

	/**
	 * Dimension and member names are read straight from the node and passed on even when null.
	 */
	public Serializable findMember(IHYAXMLNodeGen root) {
		String dimName = root.getString("strDimName", (String) null);

		String memName = root.getString("strMemName", (String) null);

		return ((OlapSessionServer) getSessionServer()).findMember(null, dimName, memName);
	}

	/**
	 * Unlike resolveMembers, the session is called even when no Mbr child parsed, receiving an
	 * empty list.
	 */
	public Serializable findMembers(IHYAXMLNodeGen root) throws UtilityException {
		List list = null;
		List sel = new LinkedList();

		LinkedList<IHYAXMLNodeGen> e = root.getChildren("Mbr");
		for (IHYAXMLNodeGen member : e) {
			Member qm = new Member();
			if (qm.objectFromXML(member)) {
				sel.add(qm);
			}
		}

		list = ((OlapSessionServer) getSessionServer()).findMembers(null, sel);
		return (Serializable) list;
	}

	/**
	 * DimSel children are parsed as AxisDimension objects. Any that fail to parse are dropped, and
	 * an empty list is still sent.
	 */
	public Serializable getUniqueMembers(IHYAXMLNodeGen root) throws UtilityException {
		List list = null;

		List sel = new LinkedList();
		boolean showParent = root.getBoolean("ShowParent", false);

		LinkedList<IHYAXMLNodeGen> e = root.getChildren("DimSel");
		for (IHYAXMLNodeGen dimSel : e) {
			AxisDimension member = new AxisDimension();
			if (member.objectFromXML(dimSel)) {
				sel.add(member);
			}
		}

		list = ((OlapSessionServer) getSessionServer()).getUniqueMembers(null, sel, showParent);
		return (Serializable) list;
	}

	/**
	 * The member query is built from the HYAOLAPMemberQueryContainer child. The boolean from
	 * objectFromXML is not checked before the query is sent.
	 */
	public Serializable queryMembers(IHYAXMLNodeGen root) throws UtilityException {
		Object retVal = null;

		IHYAXMLNodeGen node = root.getChild("HYAOLAPMemberQueryContainer");
		MemberQuery mq = new MemberQuery();
		mq.objectFromXML(node);

		retVal = ((OlapSessionServer) getSessionServer()).queryMembers(null, mq);
		return (Serializable) retVal;
	}

	public Serializable getDBNote(IHYAXMLNodeGen root) throws GeneralException {
		String note = ((OlapSessionServer) getSessionServer()).getDBNote(null);

		return note;
	}

	/**
	 * Writes nothing when dbNote is absent. The value is read a second time for the call itself,
	 * and nothing is returned.
	 */
	public void setDBNote(IHYAXMLNodeGen root) throws GeneralException {
		String memName = root.getString("dbNote", (String) null);
		if (memName != null)
			((OlapSessionServer) getSessionServer()).setDBNote(null, root.getString("dbNote", (String) null));
	}

	/**
	 * Returns the parent Member, or null when the Member parameter cannot be read.
	 */
	public Serializable getMemParent(IHYAXMLNodeGen root) {
		Member retMem = null;

		Member member = new Member();
		if (readObjectParam(root, "Member", member)) {
			retMem = ((OlapSessionServer) getSessionServer()).getMemParent(null, member);
		}
		return retMem;
	}

	/**
	 * A missing or unreadable OLAPState returns null. Failures inside the session are returned as
	 * an error result.
	 */
	public Serializable loadData(IHYAXMLNodeGen root) {
		ResultGrid rg = null;

		OLAPState state = new OLAPState();
		if (readObjectParam(root, "OLAPState", state)) {
			try {
				rg = ((OlapSessionServer) getSessionServer()).loadData(null, state);
			} catch (Throwable t) {
				return createErrorResult(t);
			}
		}
		return rg;
	}

	/**
	 * Follows the same pattern as loadData, producing an OLAPPackage.
	 */
	public Serializable loadPackage(IHYAXMLNodeGen root) {
		OLAPPackage pg = null;

		OLAPState state = new OLAPState();
		if (readObjectParam(root, "OLAPState", state)) {
			try {
				pg = ((OlapSessionServer) getSessionServer()).loadPackage(null, state);
			} catch (Throwable t) {
				return createErrorResult(t);
			}
		}
		return pg;
	}

	/**
	 * Each C child is parsed as CellData, and ones that fail are skipped. The write needs a
	 * readable OLAPState; without one the result is Boolean false.
	 */
	public Serializable writeData(IHYAXMLNodeGen root) throws UtilityException {
		boolean result = false;

		OLAPState state = new OLAPState();
		if (readObjectParam(root, "OLAPState", state)) {
			List cells = new LinkedList();

			LinkedList<IHYAXMLNodeGen> e = root.getChildren("C");
			for (IHYAXMLNodeGen cell : e) {
				CellData data = new CellData();
				if (data.objectFromXML(cell)) {
					cells.add(data);
				}
			}
			try {
				result = ((OlapSessionServer) getSessionServer()).writeData(null, state, cells);
			} catch (Throwable t) {
				return createErrorResult(t);
			}
		}
		return new Boolean(result);
	}

	/**
	 * Needs no parameters; any Throwable from the session becomes an error result.
	 */
	public Serializable listCalcScripts(IHYAXMLNodeGen root) throws UtilityException {
		List result = null;
		try {
			result = ((OlapSessionServer) getSessionServer()).listCalcScripts(null);
		} catch (Throwable t) {
			return createErrorResult(t);
		}
		return (Serializable) result;
	}

	/**
	 * A missing calcName yields Boolean false without running anything.
	 */
	public Serializable runCalcScript(IHYAXMLNodeGen root) throws UtilityException {
		boolean result = false;

		String calcName = getStringParam(root, "calcName", (String) null);
		if (calcName != null) {
			try {
				result = ((OlapSessionServer) getSessionServer()).runCalcScript(null, calcName);
			} catch (Throwable t) {
				return createErrorResult(t);
			}
		}
		return new Boolean(result);
	}

	/**
	 * Needs a readable OLAPState; returns null without one.
	 */
	public Serializable getLROCatalog(IHYAXMLNodeGen root) {
		List list = null;

		OLAPState state = new OLAPState();
		if (readObjectParam(root, "OLAPState", state)) {
			try {
				list = ((OlapSessionServer) getSessionServer()).getLROCatalog(null, state);
			} catch (Throwable t) {
				return createErrorResult(t);
			}
		}
		return (Serializable) list;
	}

	/**
	 * Requires both OLAPState and LROName; otherwise null is returned.
	 */
	public Serializable getFileLRO(IHYAXMLNodeGen root) {
		FileLroContents retLro = null;

		OLAPState state = new OLAPState();
		if (readObjectParam(root, "OLAPState", state)) {
			String lroName = getStringParam(root, "LROName", (String) null);
			if (lroName != null) {
				try {
					retLro = ((OlapSessionServer) getSessionServer()).getFileLRO(null, state, lroName);
				} catch (Throwable t) {
					return createErrorResult(t);
				}
			}
		}
		return retLro;
	}

	/**
	 * LROContents carries the note text here. Both it and the OLAPState are required, or the
	 * result is false.
	 */
	public Serializable addCellNoteLRO(IHYAXMLNodeGen root) {
		boolean result = false;

		OLAPState state = new OLAPState();
		if (readObjectParam(root, "OLAPState", state)) {
			String cellNoteLro = getStringParam(root, "LROContents", (String) null);
			if (cellNoteLro != null) {
				try {
					result = ((OlapSessionServer) getSessionServer()).addCellNoteLRO(null, state, cellNoteLro);
				} catch (Throwable t) {
					return createErrorResult(t);
				}
			}
		}
		return new Boolean(result);
	}

	/**
	 * LROContents carries the URL here, and LRODescription must also be present before the session
	 * is called.
	 */
	public Serializable addURLLRO(IHYAXMLNodeGen root) {
		boolean result = false;

		OLAPState state = new OLAPState();
		if (readObjectParam(root, "OLAPState", state)) {
			String url = getStringParam(root, "LROContents", (String) null);
			if (url != null) {
				String descript = getStringParam(root, "LRODescription", (String) null);
				if (descript != null) {
					try {
						result = ((OlapSessionServer) getSessionServer()).addURLLRO(null, state, url, descript);
					} catch (Throwable t) {
						return createErrorResult(t);
					}
				}
			}
		}
		return new Boolean(result);
	}

	/**
	 * All three strings (LROContents, LRODescription, LROFileExt) must be present. The session's
	 * String result is returned, or null when any is missing.
	 */
	public Serializable addFileLRO(IHYAXMLNodeGen root) {
		String result = null;

		OLAPState state = new OLAPState();
		if (readObjectParam(root, "OLAPState", state)) {
			String contentName = getStringParam(root, "LROContents", (String) null);
			if (contentName != null) {
				String descript = getStringParam(root, "LRODescription", (String) null);
				if (descript != null) {
					String fileChars = getStringParam(root, "LROFileExt", (String) null);
					if (fileChars != null) {
						try {
							result = ((OlapSessionServer) getSessionServer()).addFileLRO(null, state, contentName, descript,
									fileChars);
						} catch (Throwable t) {
							return createErrorResult(t);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Requires OLAPState and LROName; false when either is missing.
	 */
	public Serializable deleteLRO(IHYAXMLNodeGen root) {
		boolean result = false;

		OLAPState state = new OLAPState();
		if (readObjectParam(root, "OLAPState", state)) {
			String lroName = getStringParam(root, "LROName", (String) null);
			if (lroName != null) {
				try {
					result = ((OlapSessionServer) getSessionServer()).deleteLRO(null, state, lroName);
				} catch (Throwable t) {
					return createErrorResult(t);
				}
			}
		}
		return new Boolean(result);
	}

	/**
	 * Both eisUserName and eisPassword must be present, or Boolean false is returned without a
	 * session call.
	 */
	public Serializable setEisLogin(IHYAXMLNodeGen root) {
		boolean loginOK = false;

		String userName = getStringParam(root, "eisUserName", (String) null);
		if (userName != null) {
			String password = getStringParam(root, "eisPassword", (String) null);
			if (password != null) {
				try {
					loginOK = ((OlapSessionServer) getSessionServer()).setEisLogin(null, userName, password);
				} catch (Throwable t) {
					return createErrorResult(t);
				}
			}
		}
		return new Boolean(loginOK);
	}

	/**
	 * Requires eisServerName; false without it.
	 */
	public Serializable setEisServer(IHYAXMLNodeGen root) {
		boolean loginOK = false;

		String eisServerInfo = getStringParam(root, "eisServerName", (String) null);
		if (eisServerInfo != null) {
			try {
				loginOK = ((OlapSessionServer) getSessionServer()).setEisServer(null, eisServerInfo);
			} catch (Throwable t) {
				return createErrorResult(t);
			}
		}
		return new Boolean(loginOK);
	}

	/**
	 * The values are read as user, password, server but passed to the session as server, user,
	 * password.
	 */
	public Serializable setEisServerLogin(IHYAXMLNodeGen root) {
		boolean loginOK = false;

		String userName = getStringParam(root, "eisUserName", (String) null);
		if (userName != null) {
			String password = getStringParam(root, "eisPassword", (String) null);
			if (password != null) {
				String eisServerInfo = getStringParam(root, "eisServerName", (String) null);
				if (eisServerInfo != null) {
					try {
						loginOK = ((OlapSessionServer) getSessionServer()).setEisServerLogin(null, eisServerInfo, userName, password);
					} catch (Throwable t) {
						return createErrorResult(t);
					}
				}
			}
		}
		return new Boolean(loginOK);
	}

	/**
	 * Returns null when the OLAPState cannot be read.
	 */
	public Serializable getDrillThroughReportNames(IHYAXMLNodeGen root) {
		List list = null;

		OLAPState state = new OLAPState();
		if (readObjectParam(root, "OLAPState", state)) {
			try {
				list = ((OlapSessionServer) getSessionServer()).getDrillThroughReportNames(null, state);
			} catch (Throwable t) {
				return createErrorResult(t);
			}
		}
		return (Serializable) list;
	}

	/**
	 * Requires OLAPState and dtReportName; null when either is missing.
	 */
	public Serializable getDrillThroughReport(IHYAXMLNodeGen root) {
		CellGrid cellGrid = null;

		OLAPState state = new OLAPState();
		if (readObjectParam(root, "OLAPState", state)) {
			String dtReportName = getStringParam(root, "dtReportName", (String) null);
			if (dtReportName != null) {
				try {
					cellGrid = ((OlapSessionServer) getSessionServer()).getDrillThroughReport(null, state, dtReportName);
				} catch (Throwable t) {
					return createErrorResult(t);
				}
			}
		}
		return cellGrid;
	}

	/**
	 * -1 is returned as an Integer when userName, oldPwd or newPwd is missing. Otherwise the
	 * session's int code is returned.
	 */
	public Serializable changePassword(IHYAXMLNodeGen root) {
		int loginOK = -1;

		String userName = getStringParam(root, "userName", (String) null);
		if (userName != null) {
			String oldPassword = getStringParam(root, "oldPwd", (String) null);
			if (oldPassword != null) {
				String newPassword = getStringParam(root, "newPwd", (String) null);
				if (newPassword != null)
					try {
						loginOK = ((OlapSessionServer) getSessionServer()).changePassword(null, userName, oldPassword, newPassword);
					} catch (Throwable t) {
						return createErrorResult(t);
					}
			}
		}
		return new Integer(loginOK);
	}
}
