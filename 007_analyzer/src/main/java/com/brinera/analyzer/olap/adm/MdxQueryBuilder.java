/*
 * Turns member selections into query text. getMemberQueryString maps a member's selection type
 * code to one function-call string, such as MEMBER, CHILDREN or DESCENDANTS, quoting the member
 * and dimension names. getDimSelQueryString joins the strings for every member of an axis
 * dimension into one "( SELECT ... WHERE Duplicate(false), ... )" clause with an optional ORDER
 * BY. When the axis has no members it falls back to getDimSelDefaultQueryString, which selects
 * only the anchor member or returns empty text. A MutableBoolean passed down from
 * getDimSelQueryString reports whether any member came from an XML definition; when one did and
 * hierarchy sorting is requested, SortHierarchy() is put in front of the member list.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.AliasTableProvider;
import com.brinera.analyzer.olap.Dimension;
import com.brinera.analyzer.olap.MdxBuilder;
import com.brinera.analyzer.olap.common.AxisDimension;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberComparator;
import com.brinera.analyzer.olap.common.XmlMemberCalculator;
import com.brinera.analyzer.resource.ResourceHandle;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.Iterator;
import java.util.List;

/**
 *  Builds the query strings for member and dimension selections.
 */
class MdxQueryBuilder implements MdxBuilder
{
        private ResourceHandle msgRes = ResourceManager.getResource(ResourceManager.OLAP_ADM);

        /**
         * Marks that the member was not found in the level list built for selection type 10.
         */
        protected static final int NOT_FOUND = -1;

        //----------------------------------------------------------------------
        static String getMemberQueryString( Member member, Boolean includeSelf, MutableBoolean bUseXml, Dimension dimension ) throws OlapException
        //----------------------------------------------------------------------
        {
                // The selection type picks the function below; a code outside 0 to 14 matches no
                // case and returns an empty string.
                int strTupType = member.getSelectionType();

                StringBuffer memberQuery = new StringBuffer("");

                switch (strTupType)
                {
                case 0:
                        memberQuery.append("MEMBER( \"" + member.getName() +
                                                "\", \"" + member.getDimensionName() + "\" )");
                        break;

                // includeSelf is written through string concatenation as true, false or null; for
                // example member "Qtr1" in "Year" with true gives CHILDREN( "Qtr1", "Year", true
                // ).
                case 1:
                        memberQuery.append("CHILDREN( \"" + member.getName() +
                                                "\", \"" + member.getDimensionName() +
                                                "\", " + includeSelf + " )");
                        break;

                case 2:

                        memberQuery.append("DESCENDANTS( \"" + member.getName() +
                                                "\", \"" + member.getDimensionName() +
                                                "\", " + includeSelf + " )");
                        break;

                // PARENT always gets false, and SIBLINGS below always gets true, whatever
                // includeSelf holds.
                case 3:
                        memberQuery.append("PARENT( \"" + member.getName() +
                                                "\", \"" + member.getDimensionName() +
                                                 "\", " + false + " )");
                        break;

                case 4:
                        memberQuery.append("ANCESTORS( \"" + member.getName() +
                                                "\", \"" + member.getDimensionName() +
                                                 "\", " + includeSelf + " )");
                        break;

                case 5:
                        memberQuery.append("SIBLINGS( \"" + member.getName() +
                                                "\", \"" + member.getDimensionName() +
                                                 "\", " + true + " )");
                        break;

                // Types 6 and 7 use only the dimension name; the member name is ignored.
                case 6:
                        memberQuery.append("BOTTOMOFHIERARCHY( \"" + member.getDimensionName() + "\" )");
                        break;

                case 7:
                        memberQuery.append("TOPOFHIERARCHY( \"" + member.getDimensionName() + "\" )");
                        break;

                case 8:
                        memberQuery.append("ONSAMELEVELAS( \"" + member.getName() +
                                                "\", \"" + member.getDimensionName() +
                                                 "\" )");
                        break;

                case 9:
                        memberQuery.append("OFSAMEGENERATION( \"" + member.getName() +
                                                "\", \"" + member.getDimensionName() +
                                                 "\" )");
                        break;
                // Type 10 emits a run of members from the member's level, namely the member itself
                // and up to a given number of members listed before it.
                case 10:
                        // resolve a substitution variable
                        if (dimension != null && member.getName().startsWith("$")) {
                                member.setSubVarValue(((AliasTableProvider)dimension.getCube().getExtendedInterface()).getSubVar(member.getName()));
                        }
                        // The argument is the count of earlier level members to include; blank
                        // fails with message 16016.
                        String strGen = member.getArgument();
                        if (strGen == null || strGen.trim().length() == 0) {
                                throw new OlapException(100, 1, false, 16016);
                        }

                        // A negative count is made positive, so "-2" behaves like "2"; text that
                        // is not a number fails with message 16017.
                        int nGen = 0;
                        try {
                                nGen =  Integer.parseInt(strGen);
                                if (nGen < 0) {
                                        nGen *= -1;
                                }
                        }
                        catch (NumberFormatException nfe) {
                                Object[] args = {strGen};
                                throw new OlapException(100, 1, false, 16017, args);
                        }
                        // override the target member with all members belonging to this dimension on the same level.
                        int nLevelPos = NOT_FOUND;
                        int nCntr = 0;
                        // The dimension is needed because the level members are fetched through
                        // it; without one the call fails with message 16018.
                        if (dimension == null) {
                                String dimName = member.getBaseDimensionName();
                                Object[] args = {dimName};
                                throw new OlapException(100, 1, false, 16018, args);
                        }
                        // Asks for the names of all members on the same level as the target member
                        // within the base dimension.
                        String strQuery = " Select name From \"" + member.getBaseDimensionName() + "\" Where OnSameLevelAs(\"" + member.getName() + "\", \"" +  member.getBaseDimensionName() + "\" )";
                        List listMembers =  ((AdmDimension)dimension).getQueryMembers(strQuery);
                        Iterator itr = listMembers.iterator();
                        // Stops at the first entry that matches the target member, so nLevelPos is
                        // its index in the list.
                        while (nLevelPos == NOT_FOUND  &&  itr.hasNext()) {
                                Member memberTmp = (Member)itr.next();
                                if ( MemberComparator.isSameMember(memberTmp,member)) {
                                        nLevelPos = nCntr;
                                }
                                nCntr++;
                        }
                        // if it cannot find the target member in level members then something is wrong.
                        if (nLevelPos == NOT_FOUND) {
                                String strName = member.getName();
                                String dimName = member.getBaseDimensionName();
                                Object[] args = {strName,  dimName};
                                throw new OlapException(100, 1, false, 16019, args);
                        }
                        // Example: member at index 5 with count 2 gives indexes 3, 4 and 5; with
                        // count 10 the start is clamped to 0, giving indexes 0 to 5. The range
                        // always ends at the member itself.
                        int nPos = nLevelPos - nGen;
                        if (nPos < 0)
                                nPos = 0;
                        Member memberLevel = null;
                        // will always be at least one member returned.
                        for (int i=nPos; i <= nLevelPos; i++) {
                                memberLevel = (Member)listMembers.get(i);
                                memberQuery.append("MEMBER( \"" + memberLevel.getName() + "\", \"" + memberLevel.getDimensionName() + "\" )");
                                // Entries are separated by ",\n", with no separator after the last
                                // one.
                                if (i < nLevelPos)
                                        memberQuery.append(",\n");
                          }

                        break;
                // Type 11 takes its member text from an XML definition held in the argument.
                case 11 :
                        String strXML = member.getArgument();
                        if (strXML == null || strXML.trim().length() <= 0){
                                    // no XML definition: use the plain member.
                                    memberQuery.append("MEMBER( \"" + member.getName() +  "\", \"" + member.getDimensionName() + "\" )");
                                break;
                        }
                        // XmlMemberCalculator parses the XML and builds the text for this member.
                        XmlMemberCalculator xmlGenCalculator = new XmlMemberCalculator();
                        xmlGenCalculator.objectFromXML(strXML);
                        String strMbr = xmlGenCalculator.buildQuery(member);
                        memberQuery.append(strMbr);
                        // The flag is only ever set to true here, never reset, so a caller reusing
                        // one instance sees true once any XML member has been seen.
                        if (bUseXml != null)
                                bUseXml.set(true);
                        break;
                 // Same output as type 0.
                 case 12 :
                        memberQuery.append("MEMBER( \"" + member.getName() + "\", \"" + member.getDimensionName() + "\" )");
                                break;
                // The argument goes first and the member name second; the dimension name is not
                // used.
                case 13:
                        memberQuery.append("Property( \"" + member.getArgument() +
                                                "\", \"" + member.getName() +
                                                 "\" )");
                        break;

                // Type 14 writes a function name taken from MdxBuilder.FUNCTION_NAMES, chosen by
                // the number in the argument.
                case 14:
                        String strFunctionNameOriginal = null;
                        String strFunctionName = null;

                        String strFunctionIndex = member.getArgument();
                        int nFunctionNameOffset = -1;

                        // A blank argument fails with message 16020, and text that is not a number
                        // fails with message 16021.
                        if (strFunctionIndex == null || strFunctionIndex.trim().length() == 0)
                                throw new OlapException(100, 1, false, 16020);

                        try {
                                nFunctionNameOffset =  Integer.parseInt(strFunctionIndex);
                                // function numbers are stored offset by 14
                                nFunctionNameOffset -= 14;
                        }
                        // the function index is not a number.
                        catch (NumberFormatException nfe) {
                                Object[] args = {strFunctionIndex};
                                throw new OlapException(100, 1, false, 16021, args);
                        }
                        // the function index does not name a known function.
                        if (nFunctionNameOffset < 0 || nFunctionNameOffset >= MdxBuilder.FUNCTION_NAMES.length) {
                                Object[] args = {strFunctionIndex};
                                throw new OlapException(100, 1, false, 16022, args);
                        }
                        strFunctionNameOriginal = MdxBuilder.FUNCTION_NAMES[nFunctionNameOffset];

                        strFunctionName = strFunctionNameOriginal;

                        // For index 1, member "Jan" and dimension "Year" this writes
                        // FUNCTION_NAMES[1] followed by ( "Jan", "Year" ).
                        memberQuery.append(
                                strFunctionName +
                                "( " +
                                "\"" + member.getName() + "\", " +
                                "\"" + member.getDimensionName() + "\" " +
                                ")");
                        break;
                } // switch
                return memberQuery.toString();
        } // getMemberQueryString

        /**
         * Used when an axis dimension has no members of its own.
         */
        static StringBuffer getDimSelDefaultQueryString( AxisDimension axisDim, String strDim ) {

            int actionType = axisDim.getActionType();
            StringBuffer strQuery = null;
            // Empty text when the query type is 4 and the action is 5, or whenever the action is
            // 6; otherwise the clause selects only the anchor member.
            if((axisDim.getQueryType().intValue() == 4 && actionType == 5) || (actionType == 6))
                strQuery = new StringBuffer("");
            else {
                strQuery = new StringBuffer(
                     "\n" +
                     "       ( SELECT \"" + strDim + "\" FROM \"" +
                            axisDim.getDimensionName() + "\"" +
                     " WHERE Duplicate(false), " +
                     "MEMBER( \"" + axisDim.getAnchorMember().getName() + "\", \"" + axisDim.getAnchorDimensionName() + "\" ))");
            }

            return strQuery;
        }

        // --------------------------------------------------------------------
        static StringBuffer getDimSelQueryString( AxisDimension axisDim,
                                                         Boolean includeSelf, boolean bSortHierarchy, String strDim, Dimension dimension )
                                                         throws OlapException
        // --------------------------------------------------------------------
        {
            // The opening clause and the member list are built in separate buffers, because
            // whether SortHierarchy() goes between them is known only after every member has been
            // processed.
            StringBuffer strQuery = new StringBuffer("");
            StringBuffer strTail = new StringBuffer("");

                boolean bUseXML = false;
                // A single flag object is shared by all members of the axis, so it records whether
                // any of them came from XML.
                MutableBoolean mbUseXML = new MutableBoolean();
                Member field;
                Iterator itrInner = axisDim.getMembers().iterator();
                if (itrInner.hasNext()) {
                        strQuery.append("\n" + "       ( SELECT \"" + strDim + "\" FROM \"" +
                                                axisDim.getDimensionName() + "\"" +
                                         " WHERE Duplicate(false), ");


                        // the member list goes into the tail; the last member closes it with the sort order
                        while (itrInner.hasNext()) {
                                field =(Member)itrInner.next();
                                strTail.append(getMemberQueryString(field, includeSelf, mbUseXML, dimension));
                                if (mbUseXML.booleanValue()) {
                                        bUseXML = true;
                                }
                                if (itrInner.hasNext())
                                    strTail.append(", ");
                                else {
                                    // Sort types 1 and 2 order by the label from
                                    // getHeaderSortLabelId, 3 by level and 4 by generation; any
                                    // other value adds no ORDER BY. In every case the closing
                                    // parenthesis follows.
                                    switch (axisDim.getSortType()) {
                                    case 1 :
                                            strTail.append(" ORDER BY \"" +
                                                            getHeaderSortLabelId(strDim) + "\" ASC ");
                                            break;

                                    case 2 :
                                            strTail.append(" ORDER BY \"" +
                                                            getHeaderSortLabelId(strDim) + "\" DESC ");
                                            break;

                                    case 3 :
                                            strTail.append(" ORDER BY LEVEL ASC ");
                                            break;

                                    case 4 :
                                            strTail.append(" ORDER BY GENERATION ASC ");
                                            break;
                                    }
                                    strTail.append(")");
                                }
                        } // while

                        // SortHierarchy() is added only when an XML member was found and the
                        // caller asked for hierarchy sorting.
                        if (bUseXML == true && bSortHierarchy == true) {
                                strQuery.append("SortHierarchy(), ");
                    }
                    strQuery.append(strTail.toString());
                }
                else {
                        // The empty buffer is replaced by the default clause, which may itself be
                        // empty.
                        strQuery = getDimSelDefaultQueryString( axisDim, strDim );
                }
                return strQuery;
        } // getDimSelQueryString

        // --------------------------------------------------------------------
        protected static String getHeaderSortLabelId( String strDim )
        // --------------------------------------------------------------------
        {
                // give the label name
                String strLabel = "NAME";
                // A blank or "*" dimension label falls back to "NAME"; any other label, such as
                // "Default", is used as given.
                if (strDim.trim().length() > 0 && !strDim.equals("*"))
                {
                        strLabel = strDim;
                }
                return strLabel;
        }
} // class MdxQueryBuilder
