package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPackage;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * XML adapter that forwards OLAP requests to the HYASSOLAP host object
 */
public class HYASSXOLAP extends HYASSX_Base {

	/**
	 * construct the HYASSXOLAP instance
	 * 
	 * @param xmlBase base XML object
	 * @param cache cache instance
	 */
	public HYASSXOLAP(IHYASSBaseXML xmlBase, HYASSCache cache) {
		super(xmlBase, cache);
	}

	//Each incoming parameter (gen) is parsed down into local objects, the host object
	//is called with them, and the result (always a serializable object) is returned.
	//Some methods will specifically return a particular persistable object e.g. a list or a
	//HYAOLAPDrillThrough, and others a boolean; but all methods return an instance
	//of java.io.Serializable.

	/** <br>
	 * @param gen node generator
	 */
	public Serializable connect(IHYAXMLNodeGen gen) {
		String strUserInfo = null;
		String strDBID = null;

		//get value for strUserInfo
		strUserInfo = getParameterString(gen, "strUserInfo", strUserInfo);

		//get value for strDBID
		strDBID = getParameterString(gen, "strDBID", strDBID);

		try {
			// The cast sits inside the try, so a host result that is not Serializable is routed
			// through handleException along with any host failure.
			return (Serializable) ((HYASSOLAP) getHostObj()).connect(null, strUserInfo, strDBID);
		} catch (Throwable t) {
			// Only some methods catch here. The member, dimension, substitution-variable and
			// pass-through calls have no catch, so host exceptions propagate to the caller.
			return handleException(t);
		}
	}

	/** <br>
	 * @param gen node generator
	 * @exception HYAException
	 */
	public Serializable drillUp(IHYAXMLNodeGen gen) throws HYAException {
		List retVal = null;
		//get value for Member
		HYAOLAPMember Member = new HYAOLAPMember();
		//deserialize the Member
		if (getParameterObject(gen, "Member", Member))
		//get value for DimSelection
		{
			HYAOLAPDimSelection DimSelection = new HYAOLAPDimSelection();
			//deserialize the DimSelection
			if (getParameterObject(gen, "DimSelection", DimSelection)) {
				// The host is called only when both Member and DimSelection deserialize. If either
				// fails, null is returned without contacting the host.
				retVal = ((HYASSOLAP) getHostObj()).drillUp(null, Member, DimSelection);
			}
		}
		// Casting a List to Serializable succeeds only when the host returns a serializable List
		// implementation. Otherwise a ClassCastException escapes, since nothing here catches it.
		return (Serializable) retVal;
	}

	/**
	 * generic pass-through method <br>
	 * @param gen node generator
	 */
	public Serializable callOLAPPassThrough(IHYAXMLNodeGen gen) {
		//get value for passThroughString
		String passThroughString = "";
		// This is the only string parameter that starts from an empty string instead of null.
		passThroughString = getParameterString(gen, "PassThroughString", passThroughString);

		// There is no null check and no try, so whatever getParameterString produced goes straight
		// to the host, and host failures propagate.
		return (Serializable) ((HYASSOLAP) getHostObj()).callOLAPPassThrough(null, passThroughString);
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable initOLAPState(IHYAXMLNodeGen gen) {
		return (Serializable) ((HYASSOLAP) getHostObj()).initOLAPState(null);
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable getMemAncestors(IHYAXMLNodeGen gen) {
		List retVal = null;
		//get value for Member
		HYAOLAPMember Member = new HYAOLAPMember();
		//deserialize the Member
		if (getParameterObject(gen, "Member", Member)) {
			retVal = ((HYASSOLAP) getHostObj()).getMemAncestors(null, Member);
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable getMemChildren(IHYAXMLNodeGen gen) {
		List retVal = null;
		//get value for Member
		HYAOLAPMember Member = new HYAOLAPMember();
		//deserialize the Member
		if (getParameterObject(gen, "Member", Member)) {
			retVal = ((HYASSOLAP) getHostObj()).getMemChildren(null, Member);
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable getMemSiblings(IHYAXMLNodeGen gen) {
		List retVal = null;
		//get value for Member
		HYAOLAPMember Member = new HYAOLAPMember();
		//deserialize the Member
		if (getParameterObject(gen, "Member", Member)) {
			retVal = ((HYASSOLAP) getHostObj()).getMemSiblings(null, Member);
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable getMemDescendants(IHYAXMLNodeGen gen) {
		List retVal = null;
		//get value for Member
		HYAOLAPMember Member = new HYAOLAPMember();
		//deserialize the Member
		if (getParameterObject(gen, "Member", Member)) {
			retVal = ((HYASSOLAP) getHostObj()).getMemDescendants(null, Member);
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable getSubVarsForDim(IHYAXMLNodeGen gen) {
		List retVal = null;
		//get value for Member
		HYAOLAPMember Member = new HYAOLAPMember();
		//deserialize the Member
		if (getParameterObject(gen, "Member", Member)) {
			retVal = ((HYASSOLAP) getHostObj()).getSubVarsForDim(null, Member);
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable isValidSubVarForDim(IHYAXMLNodeGen gen) {
		boolean retVal = false;
		//get value for strMemName
		String strMemName = null;
		strMemName = getParameterString(gen, "strMemName", strMemName);

		//get value for strDimName
		String strDimName = null;
		strDimName = getParameterString(gen, "strDimName", strDimName);

		// Both names are required. If either is missing, the answer is Boolean false, which the
		// caller cannot tell apart from a real "not valid" reply.
		if (strMemName != null && strDimName != null) {
			retVal = ((HYASSOLAP) getHostObj()).isValidSubVarForDim(null, strMemName, strDimName);
		}
		return (Serializable) new Boolean(retVal);
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable resolveSubVar(IHYAXMLNodeGen gen) {
		//get value for strMemName
		String strMemName = null;
		strMemName = getParameterString(gen, "strMemName", strMemName);

		//get value for strDimName
		String strDimName = null;
		strDimName = getParameterString(gen, "strDimName", strDimName);

		// Unlike isValidSubVarForDim, missing names are not checked here. Null values reach the
		// host as they are.
		return (Serializable) ((HYASSOLAP) getHostObj()).resolveSubVar(null, strMemName, strDimName);
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable isOrgByPeriodEnabled(IHYAXMLNodeGen gen) {
		return (Serializable) new Boolean(((HYASSOLAP) getHostObj()).isOrgByPeriodEnabled(null));
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable resolveMember(IHYAXMLNodeGen gen) {
		List retVal = null;
		//get the property ShowParent
		boolean ShowParent = gen.getPropertyBool("ShowParent", false);
		//get value for Member
		HYAOLAPMember Member = new HYAOLAPMember();
		//deserialize the Member
		if (getParameterObject(gen, "Member", Member)) {
			// If Member fails to deserialize, null is returned and ShowParent is never used.
			retVal = ((HYASSOLAP) getHostObj()).resolveMember(null, Member, ShowParent);
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable getTopMembers(IHYAXMLNodeGen gen) {
		List retVal = null;
		//get value for strDimName
		String strDimName = null;
		//deserialize the strDimName
		strDimName = getParameterString(gen, "strDimName", strDimName);

		// Without a dimension name, the host is skipped and null is returned.
		if (strDimName != null) {
			retVal = ((HYASSOLAP) getHostObj()).getTopMembers(null, strDimName);
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable resolveDimensionAliases(IHYAXMLNodeGen gen) {
		return (Serializable) ((HYASSOLAP) getHostObj()).resolveDimensionAliases(null);
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable getValidSelectionModes(IHYAXMLNodeGen gen) {
		List retVal = null;
		//get value for strDimName
		String strDimName = null;
		strDimName = getParameterString(gen, "strDimName", strDimName);

		if (strDimName != null) {
			retVal = ((HYASSOLAP) getHostObj()).getValidSelectionModes(null, strDimName);
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable getMemberListNames(IHYAXMLNodeGen gen) {
		List retVal = null;
		//get value for strDimName
		String strDimName = null;
		//deserialize the strDimName
		strDimName = getParameterString(gen, "strDimName", strDimName);

		if (strDimName != null) {
			retVal = ((HYASSOLAP) getHostObj()).getMemberListNames(null, strDimName);
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable findMember(IHYAXMLNodeGen gen) {
		//get the property strDimName
		String strDimName = gen.getPropertyString("strDimName", null);
		//get the property strMemName
		String strMemName = gen.getPropertyString("strMemName", null);

		// These names come from properties rather than parameters. They default to null and are
		// passed on unchecked.
		return (Serializable) ((HYASSOLAP) getHostObj()).findMember(null, strDimName, strMemName);
	}

	/** <br>
	 * @param gen node generator
	 * @exception HYAClassCreateException
	 */
	public Serializable findMembers(IHYAXMLNodeGen gen) throws HYAClassCreateException {
		List retVal = null;
		List members = new LinkedList();

		//retrieve contents for Mbr
		List genContentsMbr = gen.getChildren("Mbr");

		//iterate through child nodes
		Iterator iterMbr;
		// Mbr children that fail objectFromXML are dropped silently, so the host may see fewer
		// members than were sent. For example, three Mbr nodes with one bad node give a
		// two-element list.
		for (iterMbr = genContentsMbr.iterator(); iterMbr.hasNext();) {
			//deserialize
			HYAOLAPMember objMbr = new HYAOLAPMember();
			if (objMbr.objectFromXML((IHYAXMLNodeGen) iterMbr.next())) {
				members.add(objMbr);
			}
		}

		// The host is called even when no Mbr children exist or none deserialize, so it must
		// accept an empty list.
		retVal = ((HYASSOLAP) getHostObj()).findMembers(null, members);

		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 * @exception HYAClassCreateException
	 */
	public Serializable getUniqueMembers(IHYAXMLNodeGen gen) throws HYAClassCreateException {
		List retVal = null;
		List pDimSels = new LinkedList();
		//get the property ShowParent
		boolean ShowParent = gen.getPropertyBool("ShowParent", false);

		//retrieve contents for DimSel
		List genContentsDimSel = gen.getChildren("DimSel");

		//iterate through child nodes
		Iterator iterDimSel;
		// DimSel children that fail objectFromXML are skipped. The order of the surviving
		// selections follows the child order from getChildren.
		for (iterDimSel = genContentsDimSel.iterator(); iterDimSel.hasNext();) {
			//deserialize
			HYAOLAPDimSelection objDimSel = new HYAOLAPDimSelection();
			if (objDimSel.objectFromXML((IHYAXMLNodeGen) iterDimSel.next())) {
				pDimSels.add(objDimSel);
			}
		}

		// As in findMembers, an empty selection list is still forwarded to the host.
		retVal = ((HYASSOLAP) getHostObj()).getUniqueMembers(null, pDimSels, ShowParent);

		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 * @exception HYAClassCreateException
	 */
	public Serializable queryMembers(IHYAXMLNodeGen gen) throws HYAClassCreateException {
		List retVal = null;
		IHYAXMLNodeGen genNode = gen.getChild("HYAOLAPMemberQueryContainer");
		HYAOLAPMemberQueryContainer q = new HYAOLAPMemberQueryContainer();
		// The host is called only when the container child is present and parses; otherwise
		// null is returned.
		if (genNode != null && q.objectFromXML(genNode)) {
			retVal = ((HYASSOLAP) getHostObj()).queryMembers(null, q);
		}

		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 * @exception HYAException
	 */
	public Serializable getDBNote(IHYAXMLNodeGen gen) throws HYAException {
		return (Serializable) ((HYASSOLAP) getHostObj()).getDBNote(null);
	}

	/** <br>
	 * @param gen node generator
	 * @exception HYAException
	 */
	public void setDBNote(IHYAXMLNodeGen gen) throws HYAException {
		//get value for dbNote
		if (gen.getPropertyString("dbNote", null) != null) {
			((HYASSOLAP) getHostObj()).setDBNote(null, gen.getPropertyString("dbNote", null));
		}
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable getMemParent(IHYAXMLNodeGen gen) {
		HYAOLAPMember retVal = null;
		//get value for Member
		HYAOLAPMember Member = new HYAOLAPMember();
		//deserialize the Member
		if (getParameterObject(gen, "Member", Member)) {
			retVal = ((HYASSOLAP) getHostObj()).getMemParent(null, Member);
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable loadData(IHYAXMLNodeGen gen) {
		HYAOLAPData retVal = null;
		//get value for OLAPState
		HYAOLAPState OLAPState = new HYAOLAPState();
		//deserialize the OLAPState
		if (getParameterObject(gen, "OLAPState", OLAPState)) {
			try {
				retVal = ((HYASSOLAP) getHostObj()).loadData(null, OLAPState);
			} catch (Throwable t) {
				return handleException(t);
			}
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable loadPackage(IHYAXMLNodeGen gen) {
		HYAOLAPPackage retVal = null;
		//get value for OLAPState
		HYAOLAPState OLAPState = new HYAOLAPState();
		//deserialize the OLAPState
		if (getParameterObject(gen, "OLAPState", OLAPState)) {
			try {
				retVal = ((HYASSOLAP) getHostObj()).loadPackage(null, OLAPState);
			} catch (Throwable t) {
				return handleException(t);
			}
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 * @exception HYAClassCreateException
	 */
	public Serializable writeData(IHYAXMLNodeGen gen) throws HYAClassCreateException {
		boolean retVal = false;
		//get value for OLAPState
		HYAOLAPState OLAPState = new HYAOLAPState();
		//deserialize the OLAPState
		if (getParameterObject(gen, "OLAPState", OLAPState)) {
			// Cells are collected only after OLAPState parses, so the C children are never read
			// when the state is missing.
			List Cells = new LinkedList();

			//retrieve contents for C
			List genContentsC = gen.getChildren("C");

			//iterate through child nodes
			Iterator iterC;
			for (iterC = genContentsC.iterator(); iterC.hasNext();) {
				//deserialize
				HYAOLAPCell objC = new HYAOLAPCell();
				// Cells that fail objectFromXML are dropped. The write then proceeds with the
				// remaining cells, possibly none.
				if (objC.objectFromXML((IHYAXMLNodeGen) iterC.next())) {
					Cells.add(objC);
				}
			}

			try {
				retVal = ((HYASSOLAP) getHostObj()).writeData(null, OLAPState, Cells);
			} catch (Throwable t) {
				return handleException(t);
			}
		}
		// False means either that a required parameter was missing or that the host reported
		// false. A failure inside the host returns handleException's result instead.
		return (Serializable) new Boolean(retVal);
	}

	/** <br>
	 * @param gen node generator
	 * @exception HYAClassCreateException
	 */
	public Serializable listCalcScripts(IHYAXMLNodeGen gen) throws HYAClassCreateException {
		List retVal = null;
		try {
			// No parameters are read, and the gen argument is unused.
			retVal = ((HYASSOLAP) getHostObj()).listCalcScripts(null);
		} catch (Throwable t) {
			return handleException(t);
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 * @exception HYAClassCreateException
	 */
	public Serializable runCalcScript(IHYAXMLNodeGen gen) throws HYAClassCreateException {
		boolean retVal = false;
		//get value for calcName
		String calcName = null;
		//deserialize the calcName
		calcName = getParameterString(gen, "calcName", calcName);

		// A missing calcName returns Boolean false without running anything.
		if (calcName != null) {
			try {
				retVal = ((HYASSOLAP) getHostObj()).runCalcScript(null, calcName);
			} catch (Throwable t) {
				return handleException(t);
			}
		}
		return (Serializable) new Boolean(retVal);
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable getLROCatalog(IHYAXMLNodeGen gen) {
		List retVal = null;
		//get value for OLAPState
		HYAOLAPState OLAPState = new HYAOLAPState();
		//deserialize the OLAPState
		if (getParameterObject(gen, "OLAPState", OLAPState)) {
			//get value for OLAPCell
			HYAOLAPCell OLAPCell = new HYAOLAPCell();
			//deserialize the OLAPCell
			if (getParameterObject(gen, "OLAPCell", OLAPCell)) {
				try {
					retVal = ((HYASSOLAP) getHostObj()).getLROCatalog(null, OLAPState, OLAPCell);
				} catch (Throwable t) {
					return handleException(t);
				}
			}
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable getFileLRO(IHYAXMLNodeGen gen) {
		HYAOLAPFileLRO retVal = null;
		//get value for OLAPState
		HYAOLAPState OLAPState = new HYAOLAPState();
		//deserialize the OLAPState
		if (getParameterObject(gen, "OLAPState", OLAPState)) {
			//get value for OLAPCell
			HYAOLAPCell OLAPCell = new HYAOLAPCell();
			//deserialize the OLAPCell
			if (getParameterObject(gen, "OLAPCell", OLAPCell)) {
				//get value for strLROName
				String strLROName = null;
				//deserialize the strLROName
				strLROName = getParameterString(gen, "LROName", strLROName);

				// The LRO is identified by the LROName parameter. The same key is read in
				// deleteLRO.
				if (strLROName != null) {
					try {
						retVal =
							((HYASSOLAP) getHostObj()).getFileLRO(null, OLAPState, OLAPCell, strLROName);
					} catch (Throwable t) {
						return handleException(t);
					}
				}
			}
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable addCellNoteLRO(IHYAXMLNodeGen gen) {
		boolean retVal = false;
		//get value for OLAPState
		HYAOLAPState OLAPState = new HYAOLAPState();
		//deserialize the OLAPState
		if (getParameterObject(gen, "OLAPState", OLAPState)) {
			//get value for OLAPCell
			HYAOLAPCell OLAPCell = new HYAOLAPCell();
			//deserialize the OLAPCell
			if (getParameterObject(gen, "OLAPCell", OLAPCell)) {
				//get value for strLROContents
				String strLROContents = null;
				//deserialize the strLROContents
				strLROContents = getParameterString(gen, "LROContents", strLROContents);

				// The cell-note text is required. Without it the result is Boolean false and no
				// note is added.
				if (strLROContents != null) {
					try {
						retVal =
							((HYASSOLAP) getHostObj()).addCellNoteLRO(
								null,
								OLAPState,
								OLAPCell,
								strLROContents);
					} catch (Throwable t) {
						return handleException(t);
					}
				}
			}
		}
		return (Serializable) new Boolean(retVal);
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable addURLLRO(IHYAXMLNodeGen gen) {
		boolean retVal = false;
		//get value for OLAPState
		HYAOLAPState OLAPState = new HYAOLAPState();
		//deserialize the OLAPState
		if (getParameterObject(gen, "OLAPState", OLAPState)) {
			//get value for OLAPCell
			HYAOLAPCell OLAPCell = new HYAOLAPCell();
			//deserialize the OLAPCell
			if (getParameterObject(gen, "OLAPCell", OLAPCell)) {
				//get value for strLROContents
				String strLROContents = null;
				//deserialize the strLROContents
				strLROContents = getParameterString(gen, "LROContents", strLROContents);

				// LRODescription is read only after LROContents is present. Each check
				// short-circuits, so later parameters are never parsed when an earlier one is
				// missing.
				if (strLROContents != null) {
					//get value for strLRODescription
					String strLRODescription = null;
					//deserialize the strLRODescription
					strLRODescription = getParameterString(gen, "LRODescription", strLRODescription);

					if (strLRODescription != null) {
						try {
							retVal =
								((HYASSOLAP) getHostObj()).addURLLRO(
									null,
									OLAPState,
									OLAPCell,
									strLROContents,
									strLRODescription);
						} catch (Throwable t) {
							return handleException(t);
						}
					}
				}
			}
		}
		return (Serializable) new Boolean(retVal);
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable addFileLRO(IHYAXMLNodeGen gen) {
		String retVal = null;
		//get value for OLAPState
		HYAOLAPState OLAPState = new HYAOLAPState();
		//deserialize the OLAPState
		if (getParameterObject(gen, "OLAPState", OLAPState)) {
			//get value for OLAPCell
			HYAOLAPCell OLAPCell = new HYAOLAPCell();
			//deserialize the OLAPCell
			if (getParameterObject(gen, "OLAPCell", OLAPCell)) {
				//get value for strLROContents
				String strLROContents = null;
				//deserialize the strLROContents
				strLROContents = getParameterString(gen, "LROContents", strLROContents);

				if (strLROContents != null) {
					//get value for strLRODescription
					String strLRODescription = null;
					//deserialize the strLRODescription
					strLRODescription = getParameterString(gen, "LRODescription", strLRODescription);

					if (strLRODescription != null) {
						// The file extension is a third required string. Any of contents,
						// description or extension being null leaves the result null.
						String strLROFileExt = null;
						strLROFileExt = getParameterString(gen, "LROFileExt", strLROFileExt);

						if (strLROFileExt != null) {
							try {
								retVal =
									((HYASSOLAP) getHostObj()).addFileLRO(
										null,
										OLAPState,
										OLAPCell,
										strLROContents,
										strLRODescription,
										strLROFileExt);
							} catch (Throwable t) {
								return handleException(t);
							}
						}
					}
				}
			}
		}
		// The return is a String from the host, or null if any required parameter was missing.
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable deleteLRO(IHYAXMLNodeGen gen) {
		boolean retVal = false;
		//get value for OLAPState
		HYAOLAPState OLAPState = new HYAOLAPState();
		//deserialize the OLAPState
		if (getParameterObject(gen, "OLAPState", OLAPState)) {
			//get value for OLAPCell
			HYAOLAPCell OLAPCell = new HYAOLAPCell();
			//deserialize the OLAPCell
			if (getParameterObject(gen, "OLAPCell", OLAPCell)) {
				//get value for strLROName
				String strLROName = null;
				//deserialize the strLROName
				strLROName = getParameterString(gen, "LROName", strLROName);

				if (strLROName != null) {
					try {
						retVal =
							((HYASSOLAP) getHostObj()).deleteLRO(null, OLAPState, OLAPCell, strLROName);
					} catch (Throwable t) {
						return handleException(t);
					}
				}
			}
		}
		// False covers both a skipped call due to missing input and a host reply of false.
		return (Serializable) new Boolean(retVal);
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable getDrillThroughReportNames(IHYAXMLNodeGen gen) {
		List retVal = null;
		//get value for OLAPState
		HYAOLAPState OLAPState = new HYAOLAPState();
		//deserialize the OLAPState
		if (getParameterObject(gen, "OLAPState", OLAPState)) {
			//get value for OLAPCell
			HYAOLAPCell OLAPCell = new HYAOLAPCell();
			//deserialize the OLAPCell
			if (getParameterObject(gen, "OLAPCell", OLAPCell)) {
				try {
					retVal =
						((HYASSOLAP) getHostObj()).getDrillThroughReportNames(
							null,
							OLAPState,
							OLAPCell);
				} catch (Throwable t) {
					return handleException(t);
				}
			}
		}
		return (Serializable) retVal;
	}

	/** <br>
	 * @param gen node generator
	 */
	public Serializable getDrillThroughReport(IHYAXMLNodeGen gen) {
		HYAOLAPDrillThrough retVal = null;
		//get value for OLAPState
		HYAOLAPState OLAPState = new HYAOLAPState();
		//deserialize the OLAPState
		if (getParameterObject(gen, "OLAPState", OLAPState)) {
			//get value for OLAPCell
			HYAOLAPCell OLAPCell = new HYAOLAPCell();
			//deserialize the OLAPCell
			if (getParameterObject(gen, "OLAPCell", OLAPCell)) {
				//get value for strdtReportName
				String strdtReportName = null;
				//deserialize the strdtReportName
				strdtReportName = getParameterString(gen, "dtReportName", strdtReportName);

				// The report name comes from the dtReportName parameter. Without it, null is
				// returned even when state and cell parsed.
				if (strdtReportName != null) {
					try {
						retVal =
							((HYASSOLAP) getHostObj()).getDrillThroughReport(
								null,
								OLAPState,
								OLAPCell,
								strdtReportName);
					} catch (Throwable t) {
						return handleException(t);
					}
				}
			}
		}
		return (Serializable) retVal;
	}

}
