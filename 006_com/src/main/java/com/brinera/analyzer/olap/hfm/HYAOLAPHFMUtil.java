/*
 * Turns dimension selections into parenthesized query text. getDimSelQueryString opens a SELECT of
 * one column from the dimension and joins one fragment per member, built by getMemberQueryString,
 * with commas. When the selection has no members it delegates to getDimSelDefaultQueryString,
 * which selects the default member or yields an empty buffer. All methods are static, keep no
 * shared state and may be called in any order.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.util.Iterator;
import java.util.ResourceBundle;

class HYAOLAPHFMUtil implements IHYAOLAPTypes
{
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.olap.hfm.HYAResOLAPHFMUtil");
	
	// builds the query fragment for a single member according to its selection mode
	static String getMemberQueryString(HYAOLAPMember mem, Boolean bFlat, IHYAOLAPDim olapDim) throws HYAOLAPException
	{
		StringBuffer sb = new StringBuffer("");
		
		// A selection mode with no case here leaves the buffer empty, so the method returns an
		// empty string rather than failing.
		switch (mem.getSelMode())
		{
			case msMEMBER:
					sb.append(new StringBuffer("MEMBER( \"").append(mem.getName()).append("\", \"").append(mem.getHierName()).append("\" )").toString());
				break;
			case msCHILDREN:
				// bFlat is appended through its string form, so a member Q1 in hierarchy Period
				// with bFlat true gives CHILDREN( "Q1", "Period", true ); a null bFlat would print
				// null.
				sb.append(new StringBuffer("CHILDREN( \"").append(mem.getName()).append("\", \"").append(mem.getHierName()).append("\", ").append(bFlat).append(" )").toString());
				break;
			case msDESCENDANT:
				sb.append(new StringBuffer("DESCENDANTS( \"").append(mem.getName()).append("\", \"").append(mem.getHierName()).append("\", ").append(bFlat).append(" )").toString());
				break;


			case msDIMTOP:
				sb.append(new StringBuffer("TOPOFHIERARCHY( \"").append(mem.getHierName()).append("\" )").toString());
				break;
				
			case msDIMBOTTOM:
				sb.append(new StringBuffer("BOTTOMOFHIERARCHY( \"").append(mem.getHierName()).append("\" )").toString());
				break;

			case msALLMEMBERS:
				sb.append(new StringBuffer("ALLMEMBERS( \"").append(mem.getHierName()).append("\" )").toString());
				break;

			case msSYSTEM_MEMBER_LIST:
				sb.append(new StringBuffer("SYSTEMMEMBERLIST( \"").append(mem.getName()).append("\", \"").append(mem.getHierName()).append("\" )").toString());
				break;
				
			case msRELATIVE_MEMBER:
				String strOffset = mem.getSelModeInfo();
				// A blank or missing offset is rejected with error 16024 before parsing.
				if (strOffset == null || strOffset.trim().length() == 0)
					throw new HYAOLAPException(100, 1, false, 16024);
				int iOffset;
				try
				{
					// The check above trims but the parse does not, so " 2" passes the blank test
					// and still fails here with error 16025 carrying the raw text.
					iOffset = Integer.parseInt(strOffset);
				}
				catch (NumberFormatException e)
				{
					Object args[] = new Object[1];
					args[0] = strOffset;
					throw new HYAOLAPException(100, 1, false, 16025, args);
				}
					// The parsed offset is written back quoted, so member Jan, offset -1 and
					// hierarchy Period give RelativeMember( "Jan", "-1", "Period" ).
					sb.append(new StringBuffer("RelativeMember( \"").append(mem.getName()).append("\", \"").append(new Integer(iOffset).toString()).append("\", \"").append(mem.getHierName()).append("\" )").toString());
				break;
				
			case msCOMMON_CHILDREN:
				String strMLinkHierarchy = mem.getSelModeInfo();
				if (strMLinkHierarchy == null || strMLinkHierarchy.trim().length() == 0)
					throw new HYAOLAPException(100, 1, false, 16026);
				// The second argument is the hierarchy taken from the selection info, and the flat
				// flag is fixed at false whatever bFlat holds.
				sb.append(new StringBuffer("CommonChildren( \"").append(mem.getName()).append("\", \"").append(strMLinkHierarchy).append("\", \"").append(mem.getHierName()).append("\", false)").toString());
				break;

			case msBASE:
				sb.append(new StringBuffer("BASE( \"").append(mem.getName()).append("\", \"").append(mem.getHierName()).append("\", ").append(bFlat).append(" )").toString());
				break;

			case msUDF1:
				// Only null falls back to MEMBER. An empty string is still emitted inside
				// USERDEFINED1. msUDF2 and msUDF3 behave the same way.
				String strUDAName1 = mem.getSelModeInfo();
				if (strUDAName1 != null)
				{
					sb.append(new StringBuffer("USERDEFINED1( \"").append(strUDAName1).append("\", \"").append(mem.getHierName()).append("\" )").toString());
				}
				else
				{
					sb.append(new StringBuffer("MEMBER( \"").append(mem.getName()).append("\", \"").append(mem.getHierName()).append("\" )").toString());
				}					
				break;
				
			case msUDF2:
				String strUDAName2 = mem.getSelModeInfo();
				if (strUDAName2 != null)
				{
					sb.append(new StringBuffer("USERDEFINED2( \"").append(strUDAName2).append("\", \"").append(mem.getHierName()).append("\" )").toString());
				}
				else
				{
					sb.append(new StringBuffer("MEMBER( \"").append(mem.getName()).append("\", \"").append(mem.getHierName()).append("\" )").toString());
				}					
				break;
				
			case msUDF3:
				String strUDAName3 = mem.getSelModeInfo();
				if (strUDAName3 != null)
				{
					sb.append(new StringBuffer("USERDEFINED3( \"").append(strUDAName3).append("\", \"").append(mem.getHierName()).append("\" )").toString());
				}
				else
				{
					sb.append(new StringBuffer("MEMBER( \"").append(mem.getName()).append("\", \"").append(mem.getHierName()).append("\" )").toString());
				}					
				break;
		}

		return sb.toString();
	}

	static StringBuffer getDimSelDefaultQueryString(HYAOLAPDimSelection dimSel, String strCol)
	{
		StringBuffer sb;
		
		int iDimType = dimSel.getDimType().intValue();
		// Attribute dimensions on the filter axis, and calculated attribute dimensions on any
		// axis, contribute nothing; every other dimension falls back to its default member.
		if ((dimSel.getAxis().intValue() == AXIS_FILTER && iDimType == DIMTYPE_ATTRIBUTE) || iDimType == DIMTYPE_ATTRIBUTE_CALC)
			sb = new StringBuffer("");
		else
			sb = new StringBuffer(new StringBuffer("\n       ( SELECT \"").append(strCol).append("\" FROM \"").append(dimSel.getDimName()).
										 append("\" WHERE MEMBER( \"").append(dimSel.getDefaultMember().getName()).
										 append("\", \"").append(dimSel.getHierName()).
										 append("\" ))").
										 toString());
										 
		return sb;
	}
	
	static StringBuffer getDimSelQueryString(HYAOLAPDimSelection dimSel, Boolean bFlat, String strCol, IHYAOLAPDim olapDim) throws HYAOLAPException
	{
		StringBuffer sbAllSel = new StringBuffer("");
		boolean bWHEREInserted = false;

		Iterator iterMems = dimSel.getAllMembers().iterator();
		// With no members the default-member query replaces the empty buffer, and that may itself
		// be empty for attribute dimensions.
		if (! iterMems.hasNext())	//no members at all!
		{
			sbAllSel = HYAOLAPHFMUtil.getDimSelDefaultQueryString(dimSel, strCol);
		}
		else
		{
			// The opening parenthesis written here is closed only after the last member, so
			// members A and B give ( SELECT "col" FROM "Dim" WHERE MEMBER( "A", "H" ), MEMBER(
			// "B", "H" )).
			sbAllSel.append(new StringBuffer("\n       ( SELECT \"").append(strCol).append("\" FROM \"").append(dimSel.getDimName()).append("\" WHERE ").toString());
			while (iterMems.hasNext())
			{
				bWHEREInserted = true;
				// Any exception from a member's fragment propagates at once and the partly built
				// buffer is discarded.
				sbAllSel.append(HYAOLAPHFMUtil.getMemberQueryString((HYAOLAPMember)iterMems.next(), bFlat, olapDim));
				if (iterMems.hasNext())
					sbAllSel.append(", ");
				else
					sbAllSel.append(")");
			}
		}

		// Callers receive either this buffer or the one built by the default method, and should
		// allow for an empty result.
		return sbAllSel;
	}

	protected static final int NOT_FOUND = -1;
}
