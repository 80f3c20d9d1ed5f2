/*
 * Builds the text of member queries run through AdmDimension. memberFunction turns one MemberSpec
 * into a function call picked by its function type code, and for the previous-members case it
 * first queries the dimension. setSubselect wraps all of a selection's members in a parenthesized
 * SELECT with an optional ORDER BY, while memberSubselect builds the single-member form or an
 * empty buffer. orderKeyOf picks the ORDER BY key from the selected column.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.AsoCube;
import com.brinera.analyzer.olap.Dimension2;
import com.brinera.analyzer.olap.DimensionSource;
import com.brinera.analyzer.olap.common.MemberSelection;
import com.brinera.analyzer.olap.common.MemberSpec;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.XmlFunctionRenderer;
import com.brinera.analyzer.resource.LocaleResolver;
import com.brinera.analyzer.resource.LocalizedStrings;
import com.brinera.analyzer.utils.exception.olap.OlapQueryException;

import java.util.Iterator;
import java.util.List;

class MdxBuilder implements DimensionSource {
	private LocalizedStrings resources = LocaleResolver.getStrings(LocaleResolver.OLAP_RESOURCE_ID);

	/**
	 * Returns an empty string for any function type code outside 0 to 14. Codes 1, 2 and 4 print
	 * removeLink as the third argument, while PARENT always gets false and SIBLINGS always gets
	 * true.
	 */
	static String memberFunction(MemberSpec member, Boolean removeLink, Dimension2 dimSpec)
			throws OlapQueryException {
		StringBuffer mdxBuf = new StringBuffer("");
		int functionCode = member.getFunctionType();
		switch (functionCode) {

			case 0:
				mdxBuf.append(
					"MEMBER( \""
						+ member.getName()
						+ "\", \""
						+ member.getDimension()
						+ "\" )");
				break;

			case 1:
				mdxBuf.append(
					"CHILDREN( \""
						+ member.getName()
						+ "\", \""
						+ member.getDimension()
						+ "\", "
						+ removeLink
						+ " )");
				break;

			case 2:
				mdxBuf.append(
					"DESCENDANTS( \""
						+ member.getName()
						+ "\", \""
						+ member.getDimension()
						+ "\", "
						+ removeLink
						+ " )");
				break;

			case 3:
				mdxBuf.append(
					"PARENT( \""
						+ member.getName()
						+ "\", \""
						+ member.getDimension()
						+ "\", false )");
				break;

			case 4:
				mdxBuf.append(
					"ANCESTORS( \""
						+ member.getName()
						+ "\", \""
						+ member.getDimension()
						+ "\", "
						+ removeLink
						+ " )");
				break;

			case 5:
				mdxBuf.append("SIBLINGS( \"" + member.getName() + "\", \"" + member.getDimension() + "\", true )");
				break;

			case 6:
				mdxBuf.append("BOTTOMOFHIERARCHY( \"" + member.getDimension() + "\" )");
				break;

			case 7:
				mdxBuf.append("TOPOFHIERARCHY( \"" + member.getDimension() + "\" )");
				break;

			case 8 :
				mdxBuf.append(
					"ONSAMELEVELAS( \""
						+ member.getName()
						+ "\", \""
						+ member.getDimension()
						+ "\" )");
				break;

			case 9 :
				mdxBuf.append(
					"OFSAMEGENERATION( \""
						+ member.getName()
						+ "\", \""
						+ member.getDimension()
						+ "\" )");
				break;

			case 10 :
				// Changes the caller's MemberSpec: a name such as "$CurMonth" is replaced in place
				// by the cube's substitution value before the lookup.
				if (dimSpec != null && member.getName().startsWith("$")) { // substitution variable
					AsoCube cube = (AsoCube) dimSpec.getContext().getCube();
					String subValue = cube.getSubstitutionValue(member.getName());
					member.setName(subValue);
				}
				String strNumPrev = member.getArgument();

				int numPrev;
				// The argument holds how many previous members to include; a negative count is
				// taken as its absolute value, so "-2" acts like "2".
				if (strNumPrev == null || strNumPrev.trim().length() == 0) {
					throw new OlapQueryException(100, 1, false, 16016);
				} else {
					try {
						numPrev = Integer.parseInt(strNumPrev);
						if (numPrev < 0) {
							numPrev = numPrev * -1;
						}
					} catch (NumberFormatException e) {
						Object[] params = { strNumPrev };
						throw new OlapQueryException(
							100,
							1,
							false,
							16017,
							params);
					}
				}

				// The position lookup below needs the dimension to run a query, so a missing
				// dimSpec is an error even after the count parsed.
				if (dimSpec == null) {
					String dimName = member.getDimensionName();
					Object[] params = new Object[1];
					params[0] = dimName;
					throw new OlapQueryException(
						100,
						1,
						false,
						16018,
						params);
				}

				String query =
					" Select name From \""
						+ member.getDimensionName()
						+ "\" Where OnSameLevelAs(\""
						+ member.getName()
						+ "\", \""
						+ member.getDimensionName()
						+ "\" )";
				List membList = ((AdmDimension) dimSpec).queryMembers(query);

				// Finds the member's index among all members on its level; the loop stops at the
				// first match.
				int pos = -1;
				int i = 0;
				for (Iterator it = membList.iterator(); pos == -1 && it.hasNext();) {
					MemberSpec tmpMemb = (MemberSpec) it.next();
					if (MemberUtil.isSameMember(tmpMemb, member)) {
						pos = i;
					}
					i++;
				}

				if (pos == -1) {
					String memberName = member.getName();
					String dimName = member.getDimensionName();
					Object[] params = new Object[2];
					params[0] = memberName;
					params[1] = dimName;
					throw new OlapQueryException(
						100,
						1,
						false,
						16019,
						params);
				}
				// Worked example: with pos 5 and count 2, members 3, 4 and 5 are emitted. With pos
				// 1 and count 4 the start clamps to 0, giving members 0 and 1.
				int startPos = pos - numPrev;
				if (startPos < 0) {
					startPos = 0;
				}

				for (int j = startPos; j <= pos; j++) {
					MemberSpec tmpMemb = (MemberSpec) membList.get(j);
					mdxBuf.append("MEMBER( \""+tmpMemb.getName()+"\", \""+tmpMemb.getDimension()+"\" )");
					// Members are joined with a comma and newline, and none follows the last one.
					if ( j < pos){
						mdxBuf.append(",\n");
					}
				}
				break;

			case 11 :
				// With a non-blank XML argument the renderer produces the call; otherwise the
				// member is emitted as a plain MEMBER call, as in code 12.
				String strXml = member.getArgument();
				if (strXml != null && strXml.trim().length()> 0) {
					XmlFunctionRenderer renderer = new XmlFunctionRenderer();
			 	 	renderer.objectFromXML(strXml);
			 	 	mdxBuf.append(renderer.toMdx(member));
			 	} else {
					mdxBuf.append("MEMBER( \"" + member.getName() + "\", \"" + member.getDimension() + "\" )");
				}
				break;
			
			case 12 :
				mdxBuf.append("MEMBER( \"" + member.getName() + "\", \"" + member.getDimension() + "\" )");
				break;

			case 13 :
				mdxBuf.append("Property( \"" + member.getArgument() + "\", \"" + member.getName() + "\" )");
				break;
				
		 	case 14 :
				String indexStr = member.getArgument();
				int index = -1;
				if (indexStr == null || indexStr.trim().length()==0)
				{
					throw new OlapQueryException(100, 1, false, 16020);
				} else {
					try {
						// The argument is offset by 14 to index ATTRIBUTE_FUNCTION_NAMES, so "14"
						// picks entry 0 and "15" picks entry 1. Anything landing outside the array
						// throws.
						index = Integer.parseInt(indexStr) - 14;

					} catch (NumberFormatException e) {
						Object[] params = { indexStr };
						throw new OlapQueryException(
							100,
							1,
							false,
							16021,
							params);
					}					
				}
								
				String tmpStr;
				if (index >= 0 && index < DimensionSource.ATTRIBUTE_FUNCTION_NAMES.length) {
					tmpStr = DimensionSource.ATTRIBUTE_FUNCTION_NAMES[index];
				} else {
					Object[] params = { indexStr };
					throw new OlapQueryException(
						100,
						1,
						false,
						16022,
						params);					
				}
				mdxBuf.append(tmpStr+"( \"" + member.getName() + "\", \"" + member.getDimension() + "\" )");
				break;				

		}
		return mdxBuf.toString();
	}

	/**
	 * Gives an empty buffer when the selection mode is 4 with select-used 5, or when select-used
	 * is 6. Otherwise it gives a subselect of the selection's single member from fromTable.
	 */
	static StringBuffer memberSubselect(MemberSelection selection,
			String fromTable) {
		StringBuffer selPortion = null;
		int selectUsed = selection.getSelectUsed();
		// Some selection modes take no member subselect
		if (((selection.getSelectionMode().intValue() == 4)
				&& (selectUsed == 5))
				|| selectUsed == 6)
		{
			StringBuffer buf = new StringBuffer("");
			selPortion = buf;
		} else
		{
			StringBuffer buf = new StringBuffer("\n       ( SELECT \"");
			buf.append(fromTable + "\" FROM \"" + selection.getDimensionName()
					+ "\" WHERE Duplicate(false), MEMBER( \"" + selection.getMember().getName()
					+ "\", \"" + selection.getMemberDimension() + "\" ))");
			selPortion = buf;
		}
		return selPortion;
	}

	/**
	 * The header is appended only before the first member, and members are comma-separated. After
	 * the last member come the ORDER BY and the closing parenthesis. For example, two members with
	 * sort order 1 and fromTable "Alias" give ( SELECT "Alias" FROM "dim" WHERE Duplicate(false),
	 * f1, f2 ORDER BY "Alias" ASC ).
	 */
	static StringBuffer setSubselect(MemberSelection selection, Boolean removeLink, String fromTable, Dimension2 dimSpec)
			throws OlapQueryException {
		StringBuffer selPortion = new StringBuffer("");
		int i = 0;
		for (Iterator it = selection.getMembers().iterator();
			it.hasNext();
			) {
			// i++ both marks the first pass and counts members, and the count is read again below
			// to detect an empty list.
			selPortion
				.append(
						i++ == 0 ? "\n       ( SELECT \""
							+ fromTable + "\" FROM \""
							+ selection.getDimensionName() + "\" WHERE Duplicate(false), " : "");
			MemberSpec member = (MemberSpec) it.next();
			selPortion.append(memberFunction(member, removeLink, dimSpec));
			if (it.hasNext())
				selPortion.append(", ");
			else {
				// Sort orders 1 and 2 sort by the selected column, 3 and 4 by level or generation,
				// and any other value adds no ORDER BY.
				switch (selection.getSortOrder()) {
					case 1 :
						selPortion.append(" ORDER BY \"" + orderKeyOf(fromTable) + "\" ASC ");						
						break;
					case 2 :
						selPortion.append(" ORDER BY \"" + orderKeyOf(fromTable) + "\" DESC ");						
						break;
					case 3 :
						selPortion.append(" ORDER BY LEVEL ASC ");
						break;
					case 4 :
						selPortion.append(" ORDER BY GENERATION ASC ");
						break;
				}
				selPortion.append(")");
			}
		}

		// The list may be blank; fall back to the single member subselect
		if (i == 0) {
			selPortion = memberSubselect(selection, fromTable);
		}

		return selPortion;
	}
	
	/**
	 * Blank or "*" falls back to NAME, so "*" gives NAME and "Alias" gives Alias. A null argument
	 * throws from trim.
	 */
	protected static String orderKeyOf(String dimName)
	{
		String orderedBy = "NAME";
		if (dimName.trim().length() > 0 && !dimName.equals("*"))
		{
			orderedBy = dimName;			
		}
		return orderedBy;
	}	
}
