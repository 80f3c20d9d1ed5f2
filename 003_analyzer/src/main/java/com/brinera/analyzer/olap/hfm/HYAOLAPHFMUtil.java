package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * This is a utility class for the OLAP HFM implementation package
 */
class HYAOLAPHFMUtil implements IHYAOLAPTypes
{

    private ResourceBundle res = 
      HYAResourceFactory
        .getBundle("com.brinera.analyzer.olap.hfm.HYAResOLAPHFMUtil");

    protected static final int NOT_FOUND = -1;


    /**
     * Returns the query fragment defining one member.
     *
     * @param member the member whose selection mode is queried.
     * @param bShowParent if true, we want to show the parents.
     * @param dim the dimension corresponding to the selection.
     *
     * @return the members query string; empty for an unhandled
     * selection mode.
     *
     * @throws HYAOLAPException when the query is not formed
     * correctly.
     */
    static String getMemberQueryString(HYAOLAPMember member,
                                       Boolean bShowParent,
                                       IHYAOLAPDim dim)
                                       throws HYAOLAPException
    {
        StringBuffer result = new StringBuffer("");
        String selModeInfo;
        int memberSelMode;

        memberSelMode = member.getSelMode();

        switch (memberSelMode)
        {
            case 0:
                result.append("MEMBER( \"" + member.getName() + "\", \"" +
                              member.getHierName() + "\" )");
                break;

            case 1:
                result.append("CHILDREN( \"" + member.getName() + "\", \"" +
                              member.getHierName() + "\", " +
                              bShowParent + " )");
                break;

            case 2:
                result.append("DESCENDANTS( \"" + member.getName() + "\", \"" +
                              member.getHierName() + "\", " +
                              bShowParent + " )");
                break;

            case 6:
                result.append("BOTTOMOFHIERARCHY( \"" +
                             member.getHierName() + "\" )");
                break;

            case 7:
                result.append("TOPOFHIERARCHY( \"" +
                             member.getHierName() + "\" )");
                break;

            case 22:
                result.append("ALLMEMBERS( \"" +
                             member.getHierName() + "\" )");
                break;

            case 23:
                result.append("SYSTEMMEMBERLIST( \"" +
                              member.getName() + "\", \"" +
                              member.getHierName() + "\" )");
                break;

            case 24:
                selModeInfo = member.getSelModeInfo();
                if (selModeInfo == null || selModeInfo.trim().length() == 0)
                {
                    throw new HYAOLAPException(100,
                                               1,
                                               false,
                                               16024);
                }

                // convert the string conversion
                int prevCount;
                try
                {
                    prevCount = Integer.parseInt(selModeInfo);
                }
                catch(NumberFormatException e)
                {
                    Object strings[] = {selModeInfo};
                    throw new HYAOLAPException(100,
                                               1,
                                               false,
                                               16025,
                                               strings);
                }

                result.append("RelativeMember( \"" + member.getName() + "\", \"" +
                              new Integer( prevCount ).toString() + "\", \"" +
                              member.getHierName() + "\" )");
                break;

            case 25:
                selModeInfo = member.getSelModeInfo();
                if (selModeInfo == null || selModeInfo.trim().length() == 0)
                {
                    throw new HYAOLAPException(100,
                                               1,
                                               false,
                                               16026);
                }

                result.append("CommonChildren( \"" + member.getName() + "\", \"" +
                              selModeInfo + "\", \"" +
                              member.getHierName() + "\", false)");
                break;

            default:
                break;

        } // END switch

        return result.toString();
    } // end getMemberQueryString()


    /**
     * Returns the query fragment used when no members are selected
     * for a dimension.
     *
     * @param dimSel the dimension selection node corresponding
     * to the dimension.
     * @param mbrLabelId the member label column to select.
     *
     * @return the members query string.
     */
    static StringBuffer getDimSelDefaultQueryString(HYAOLAPDimSelection dimSel,
                                                 String mbrLabelId)
    {
        StringBuffer result;


        int dimType = dimSel.getDimType();

        /* Axis 4 with dimension type 5, or dimension type 6, gets no
         * restriction to the default member. */
        if ((dimSel.getAxis().intValue() == 4 &&
                                  dimType == 5) ||
            (dimType == 6))
        {
            result = new StringBuffer("");
        }
        else // other axes
        {
            result = new StringBuffer( "\n       ( SELECT \"" + mbrLabelId +
                                "\" FROM \"" + dimSel.getDimName() +
                                "\" WHERE MEMBER( \"" + dimSel.getDefaultMember().getName() +
                                "\", \"" + dimSel.getHierName() + "\" ))" );
        } // end else
        return result;

    } // end getDimSelDefaultQueryString()


    /**
     * Returns the query fragment defining one dimension.
     *
     * @param dimSel the dimension selection node corresponding
     * to the dimension.
     * @param bShowParent if true, we want to show the parents.
     * @param mbrLabelId the member label column to select.
     * @param dim the dimension corresponding to the selection.
     *
     * @return the members query string.
     *
     * @throws HYAOLAPException when the query is not formed
     * correctly.
     */
    static StringBuffer getDimSelQueryString(HYAOLAPDimSelection dimSel,
                                             Boolean bShowParent,
                                             String mbrLabelId,
                                             IHYAOLAPDim dim)
                                             throws HYAOLAPException
    {
        StringBuffer result = new StringBuffer("");
        boolean haveMember = false;

        List selMemberList = dimSel.getAllMembers();
        Iterator memberIterator = selMemberList.iterator();
		HYAOLAPMember member;
		
		if (memberIterator.hasNext()) // do the following if there are selected members
		{
	        /* If we have membes selected for a dimension.  Just select the
	         * members from the dimension. */
	        result.append("\n       ( SELECT \"" + mbrLabelId + "\" FROM \"" +
                          dimSel.getDimName() +
                          "\" WHERE ");
	        while (memberIterator.hasNext())
	        {
	            member = (HYAOLAPMember)memberIterator.next();
	            result.append(getMemberQueryString(member, bShowParent, dim));

	            if (memberIterator.hasNext())
	            {
	                result.append(", ");
	            }
	            else
	            {
	                result.append(")");
	            }
	            haveMember = true;
	        } // end while
		} // end if selected members
		else // no members are selected
		{
	        result = getDimSelDefaultQueryString(dimSel, mbrLabelId);
 		} // end else no members selected

		return result;
	} // end getDimSelQueryString()


} // end HYAOLAPHFMUtil
