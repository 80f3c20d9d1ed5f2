/*
 * Builds the ALE query text for a dimension's member selection. getDimSelQueryString walks the
 * selection's members in order and asks getMemberQueryString for each member's clause. It joins
 * the clauses with commas, adds an optional ORDER BY after the last one, and wraps everything in a
 * SELECT sub-select. When a selection has no members it uses getDimSelDefaultQueryString instead.
 * Some selection modes run a query against the dimension or change the member's name in place, and
 * errors are raised as HYAOLAPException with numeric codes.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSubsets;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

class HYAOLAPADMUtil implements IHYAOLAPTypes
{
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.olap.adm.HYAResOLAPADMUtil");

    /**
     * Sentinel for the position search in the shift mode; posIdx stays at this value until a
     * matching member is found.
     */
    protected static final int NOT_FOUND = -1;

    /**
     * Returns one clause, or several comma-separated MEMBER clauses in mode 10, for a single
     * member chosen by its selection mode. A mode outside 0 to 14 matches no case and yields an
     * empty string. aaHeader is added as text, so it appears as true, false or null in the
     * CHILDREN, DESCENDANTS and ANCESTORS clauses.
     */
    static String getMemberQueryString(HYAOLAPMember inMember, Boolean aaHeader, IHYAOLAPDim inDim) throws HYAOLAPException
    {
      StringBuffer rc = new StringBuffer("");
      //---------------------------------
      //  Generate ALE clauses
      //---------------------------------
      int selMode = inMember.getSelMode();
      // Modes 0 to 9 each map straight to one function clause built from the member and hierarchy
      // names. PARENT always passes false as its third argument and SIBLINGS always passes true.
      switch (selMode)
      {
        case 0  : rc.append("MEMBER( \""+inMember.getName()+"\", \""+inMember.getHierName()+"\" )");
                  break;
        case 1  : rc.append("CHILDREN( \""+inMember.getName()+"\", \""+inMember.getHierName()+"\", "+aaHeader+" )");
                  break;
        case 2  : rc.append("DESCENDANTS( \""+inMember.getName()+"\", \""+inMember.getHierName()+"\", "+aaHeader+" )");
                  break;
        case 3  : rc.append("PARENT( \""+inMember.getName()+"\", \""+inMember.getHierName()+"\", false )");
                  break;
        case 4  : rc.append("ANCESTORS( \""+inMember.getName()+"\", \""+inMember.getHierName()+"\", "+aaHeader+" )");
                  break;
        case 5  : rc.append("SIBLINGS( \""+inMember.getName()+"\", \""+inMember.getHierName()+"\", true )");
                  break;
        // Modes 6 and 7 use only the hierarchy name, not the member name.
        case 6  : rc.append("BOTTOMOFHIERARCHY( \""+inMember.getHierName()+"\" )");
                  break;
        case 7  : rc.append("TOPOFHIERARCHY( \""+inMember.getHierName()+"\" )");
                  break;
        case 8  : rc.append("ONSAMELEVELAS( \""+inMember.getName()+"\", \""+inMember.getHierName()+"\" )");
                  break;
        case 9  : rc.append("OFSAMEGENERATION( \""+inMember.getName()+"\", \""+inMember.getHierName()+"\" )");
                  break;
        case 10 : // 'shift' mode involves finding the member's position on its level and
                  // grabbing the 'n' members before it
                  // check variable
                  String tmpName = inMember.getName();
                  // A name starting with "$" is resolved through the cube's getSubVar, but only
                  // when a dimension is given. The resolved name is written back into the caller's
                  // member object, so the later same-level query and name match use it.
                  if (tmpName.startsWith("$") && (inDim != null))
                  {
                    IHYAOLAPADMCubeExtended extCub = (IHYAOLAPADMCubeExtended)inDim.getCube().getExtendedInterface();
                    tmpName = extCub.getSubVar(tmpName);
                    // set it in the member object...
                    inMember.setName(tmpName);
                  } // end of if
                  // selModeInfo must hold the number of members to take before this one; null or
                  // blank input raises error 16016.
                  String srcMbr = inMember.getSelModeInfo();
                  if ((srcMbr != null) && (srcMbr.trim().length() != 0))
                  {
                    // get back an int...
                    int numCells = 0;
                    try
                    {
                      numCells = Integer.parseInt(srcMbr);
                      // A negative count is turned positive, so "-3" and "3" both take three
                      // members before.
                      if (numCells < 0)
                        numCells *= -1;
                    }
                    catch (NumberFormatException numex)
                    {
                      Object[] args = {srcMbr};

                      throw new HYAOLAPException(100, 1, false, 16017, args);
                    }
                    // The same-level query needs a dimension; without one, error 16018 is raised
                    // with the member's dimension name as its argument.
                    if (inDim == null)
                    {
                      String cubeName = inMember.getDimName();

                      Object[] args = {cubeName};

                      throw new HYAOLAPException(100, 1, false, 16018, args);
                    } // end of if
                    // Lists the names of every member on the same level as this member within its
                    // dimension; the order of this result decides which members count as "before".
                    String queryStmt = " Select name From \""+inMember.getDimName()+"\" Where " +
                                       "OnSameLevelAs(\""+inMember.getName()+"\", \""+inMember.getDimName()+"\" )";
                    //---------------------------------------
                    // run the query
                    //---------------------------------------
                    HYAOLAPADMDim aDim = (HYAOLAPADMDim)inDim;
                    List resList = aDim.getQueryMembers(queryStmt);
                    int posIdx = HYAOLAPADMUtil.NOT_FOUND;
                    int idx = 0;
                    Iterator resIter = resList.iterator();
                    // Case-insensitive linear search that stops at the first match; idx is
                    // incremented after the check, so posIdx holds the zero-based position.
                    while ((posIdx == HYAOLAPADMUtil.NOT_FOUND) && resIter.hasNext())
                    {
                      HYAOLAPMember tMbr = (HYAOLAPMember)resIter.next();
                      if (tMbr.getName().equalsIgnoreCase(inMember.getName()))
                        posIdx = idx;
                      idx++;
                    } // end of while()
                    //---------------------------------------
                    // now have a location in a sequence of items...
                    //---------------------------------------
                    // anything found at all ?
                    if (posIdx == HYAOLAPADMUtil.NOT_FOUND)
                    {
                      String aName = inMember.getName();
                      String dimName = inMember.getDimName();
                      Object[] args = {aName, dimName};
                      // throw new error...
                      throw new HYAOLAPException(100, 1, false, 16019, args);
                    }
                    // grab before...
                    int bIdx = posIdx - numCells;
                    // The start is clamped at the first member. For example, posIdx 5 with
                    // numCells 3 gives bIdx 2 and emits members 2 to 5, which is four clauses
                    // including the member itself. posIdx 1 with numCells 3 gives -2, clamped to
                    // 0.
                    if (bIdx < 0)
                      bIdx = 0; // just grab the factual size
                    // extract before
                    for (int n = bIdx ; n <= posIdx ; n++)
                    {
                      // The separator goes only between entries, so the caller's own ", " joining
                      // adds no doubled comma.
                      HYAOLAPMember aMbr = (HYAOLAPMember)resList.get(n);
                      rc.append("MEMBER( \""+aMbr.getName()+"\", \""+aMbr.getHierName()+"\" )");
                      // append separator
                      if (n < posIdx)
                        rc.append(",\n");
                    }
                  }
                  else
                  {
                    throw new HYAOLAPException(100, 1, false, 16016);
                  } // end of if()
                  break;
        // Mode 11 treats selModeInfo as subset XML, parses it into HYAOLAPSubsets and lets that
        // object render the clause for this member. An empty value falls back to a single MEMBER
        // clause.
        case 11 : String subset = inMember.getSelModeInfo();
                  if ((subset != null) && (subset.trim().length() > 0))
                  {
                    HYAOLAPSubsets aSS = new HYAOLAPSubsets();
                    aSS.objectFromXML(subset);
                    rc.append(aSS.toALE(inMember));
                  }
                  else
                    // fail over to single
                    rc.append("MEMBER( \""+inMember.getName()+"\", \""+inMember.getHierName()+"\" )");
                  break;
        case 12 : // just use the member for now
                  rc.append("MEMBER( \""+inMember.getName()+"\", \""+inMember.getHierName()+"\" )");
                  break;
        // Mode 13 uses selModeInfo as the first argument and the member name as the second; no
        // hierarchy name is used.
        case 13 : rc.append("Property( \""+inMember.getSelModeInfo()+"\", \""+inMember.getName()+"\" )");
                  break;
        case 14 : // get array index...
                  // Mode 14 stores a mode constant in selModeInfo. Subtracting 14 gives the index
                  // into DTS_TYPE_STRINGS, so "16" selects index 2. Non-numeric input raises
                  // 16021, an index out of range raises 16022, and blank input raises 16020.
                  String strIdx = inMember.getSelModeInfo();
                  if ((strIdx != null) && (strIdx.trim().length() != 0))
                  {
                    // take mode constant and subtract from method base indx
                    int baseIdx = -1;
                    try
                    {
                      baseIdx = Integer.parseInt(strIdx) - 14;
                    }
                    catch (NumberFormatException numex)
                    {
                      Object[] args = {strIdx};

                      throw new HYAOLAPException(100, 1, false, 16021, args);
                    }
                    // check index
                    if ((baseIdx >= 0) && (baseIdx < DTS_TYPE_STRINGS.length))
                    {
                      String relSrc = DTS_TYPE_STRINGS[baseIdx];
                      rc.append(relSrc+"( \""+inMember.getName()+"\", \""+inMember.getHierName()+"\" )");
                    }
                    else
                    {
                      Object[] args = {strIdx};

                      throw new HYAOLAPException(100, 1, false, 16022, args);
                    } // end of if
                  }
                  else
                  {
                    // error !
                    throw new HYAOLAPException(100, 1, false, 16020);
                  } // end of if
                  break;
      } // end of switch()
      // Done
      return(rc.toString());
    }

    /**
     * creates the 'default' ALE for a dimension that has no explicit members selected
     */
    static StringBuffer getDimSelDefaultQueryString(HYAOLAPDimSelection aDimSel, String label)
    {
      StringBuffer rc = null;
      int dimType = aDimSel.getDimType();
      // Returns an empty buffer when the axis is 4 and the dimension type is 5, or whenever the
      // dimension type is 6. Otherwise it builds a sub-select holding only the selection's default
      // member.
      if (((aDimSel.getAxis().intValue() == 4) && (dimType == 5)) || (dimType == 6))
        // skip this...
        rc = new StringBuffer("");
      else
        rc = new StringBuffer("\n       ( SELECT \""+label+"\" FROM \""+aDimSel.getDimName()+"\" WHERE Duplicate(false), "+
                              "MEMBER( \""+aDimSel.getDefaultMember().getName()+"\", \""+aDimSel.getHierName()+"\" ))");
      // Done...
      return(rc);
    }

    /**
     * builds the ALE query string
     */
    static StringBuffer getDimSelQueryString(HYAOLAPDimSelection aDimSel, Boolean aaHeader, String alt, IHYAOLAPDim inDim) throws HYAOLAPException
    {
      //-------------------------------------------
      //  Read the selection mode of all members
      //-------------------------------------------
      StringBuffer queryString = new StringBuffer("");
      int numMembers = 0;
      HYAOLAPMember member;
      // The order of getAllMembers decides the order of the clauses in the query.
      Iterator memIter = aDimSel.getAllMembers().iterator();
      if (memIter.hasNext())
      {
        //------------------------------------------------------
        //  start a subselect to allow for alternate labels...
        //------------------------------------------------------
        queryString.append("\n       ( SELECT \""+alt+"\" FROM \""+aDimSel.getDimName()+"\" WHERE Duplicate(false), ");

        //-------------------------------------------
        //  Construct the Selection Query String
        //-------------------------------------------
        while (memIter.hasNext())
        {
          member = (HYAOLAPMember) memIter.next();
          // An exception from any member propagates, so no partial query string is returned.
          queryString.append(getMemberQueryString(member, aaHeader, inDim));
          // add a ',' delimiter
          if (memIter.hasNext())
            queryString.append(", ");
          else
          {
            // check for 'order by' stmt...
            switch (aDimSel.getHeaderSort())
            {
              // The sort is added inside the sub-select, before its closing parenthesis. Header
              // sort values other than 1 to 4 add no ORDER BY.
              case 1 : // sort by the label or 'NAME'
                       queryString.append(" ORDER BY \""+getHeaderSortLabelId(alt)+"\" ASC ");
                       break;
              case 2 : // the reverse
                       queryString.append(" ORDER BY \""+getHeaderSortLabelId(alt)+"\" DESC ");
                       break;
              case 3 : // sort level asc...
                       queryString.append(" ORDER BY LEVEL ASC ");
                       break;
              case 4 : // sort generation asc...
                       queryString.append(" ORDER BY GENERATION ASC ");
                       break;
            } // end of switch()
            // close alt label subselect
            queryString.append(")");
          } // end of if()
          numMembers++;
        }
      }
      else
      {
        // no selection provided...so it will rely on a default
        queryString = getDimSelDefaultQueryString(aDimSel, alt);
      }
      // Done
      return(queryString);
    }


    /**
     * Maps a label to the sort column: a blank label or "*" gives "NAME", and any other label is
     * used as given. For example, "Alias" stays "Alias" and "  " becomes "NAME".
     */
    protected static String getHeaderSortLabelId(String label)
    {
      String rc = "NAME";
      if ((label.trim().length() > 0) && (!label.equals("*")))
        rc = label;
      return(rc);
    }
}
