package com.brinera.analyzer.usersession_base.dto.calculations.common;

import com.brinera.analyzer.olap.common.AxisDefinition;
import com.brinera.analyzer.olap.common.CellSelection;
import com.brinera.analyzer.olap.common.Member;

import java.util.Comparator;

// Used to sort the rows/columns left to right or top to bottom by name.
public class MemberPathComparator implements Comparator
{
	/**
	 * If the first argument is not an AxisDefinition the result is -1, whatever the second is;
	 * only after that does a non-AxisDefinition second argument give 1.
	 */
	public int compare(Object oAd1, Object oAd2)
	{
		AxisDefinition ad1,ad2;

		if (oAd1 instanceof AxisDefinition)
			ad1 = (AxisDefinition) oAd1;
		else
			return -1;
		
		if (oAd2 instanceof AxisDefinition)
			ad2 = (AxisDefinition) oAd2;
		else
			return 1;
		
		CellSelection cs1 = ad1.getCellSelection();
		CellSelection cs2 = ad2.getCellSelection();

		// The loop length comes from the first selection only, so the second must hold at least as
		// many members.
		int iListSize = cs1.getMembers().size();

		for (int i=0; i<iListSize; i++)
		{
			// Keep comparing member values while they are equal.  Base 
			// comparison on the first inequality encountered.
			String s1 = ((Member) cs1.getMembers().get(i)).getName();
			String s2 = ((Member) cs2.getMembers().get(i)).getName();

			if (!s1.equals(s2))
				return s1.compareTo(s2);
		}

		// Here if the lists were identical.
		String sRow1 = ad1.toString();
		String sRow2 = ad2.toString();

		return sRow1.compareTo(sRow2);
	}
}
