/*
 * Turns flat SQL result rows into an OLAP grid of row headers, column headers and data cells.
 * `doSlice` first collects the members of each across (1) and down (2) dimension selection, taking
 * distinct column values from the rows or the selected measure members. It multiplies their counts
 * into the axis cardinalities, then expands each header list to full length with
 * `normalizeHeaders` and turns the columns of those lists into tuples with `populateHeaders`.
 * `createEmptyDataCell` and then `reIndexOLAPData` build one shared cell grid reachable from both
 * row and column tuples. Each row and measure is then located with `getTupleCoordinates` and its
 * cell is updated.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPDimSelection;
import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.olap.IHYAOLAPNamedObject;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.utils.assertion.HYAAssert;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.ArrayList;
import java.util.List;

public class HYAOLAPSQLSlicer
implements IHYAOLAPTypes
{
//	data stuff
protected HYAOLAPData		data;
/**
 * Holds the raw query rows and also receives the per-axis header member lists built during
 * slicing.
 */
protected HYAOLAPSQLData	auxdata;

//	properties
protected HYAOLAPSQLCube	acube;
protected HYAOLAPDimSet		adimset;
protected HYAOLAPState		state;

protected static int		NUMITEMS = 30;

/**
 * `state` must be non-null here, because the dimension set is read from it before `doSlice`
 * asserts anything.
 */
public HYAOLAPSQLSlicer(HYAOLAPSQLData sqldata, HYAOLAPData dt, HYAOLAPState st, HYAOLAPSQLCube cb)
{
	auxdata		= sqldata;
	data		= dt;
	state		= st;
	acube		= cb;
	adimset		= state.getDimSet();
}

public HYAOLAPData doSlice()
{
	HYAAssert.assertTrue(auxdata != null);
	HYAAssert.assertTrue(data != null);
	HYAAssert.assertTrue(state != null);
	HYAAssert.assertTrue(acube != null);
	HYAAssert.assertTrue(adimset != null);

	HYAUtil.logWithTimestamp("Start Slice Query Results", false);

	//	unroll the dim set

	int		i,j,k;
	boolean	defaultmeasure = false;
	int		currentmeasure = -1;
	int		downcard = 1;
	int		acrosscard = 1;

	int		numrows = auxdata.getNumDataRows();

	// With no rows, `data` is returned unchanged and no headers or cells are built.
	if (numrows < 1) return data;
	
	List		dimsellist = adimset.getDimSelectionsOrdered();

	int		dimselnum = dimsellist.size();

	for (i = 0; i < dimselnum; i++)
	{
		IHYAOLAPDimSelection	adimsel = (IHYAOLAPDimSelection) dimsellist.get(i);
		IHYAOLAPNamedObject		adim	= acube.getDimension(adimsel.getDimName());
		HYAOLAPSQLDim			dim = null;

		// `dim` stays null for the measure dimension, which takes its members from the selection
		// instead of a table column.
		if ( !(adim instanceof HYAOLAPSQLMeasureDim))
			dim = (HYAOLAPSQLDim) adim;

		List list = new ArrayList(numrows);

		switch (adimsel.getAxis().intValue())
		{
			case 1		:	//	across
			{
				if (adim instanceof HYAOLAPSQLMeasureDim)
					loadUniqueMembers(adimsel.getMembers(), list);
				else
				{
					for (j = 0; j < numrows; j++)
					{
						String memberName = (String) auxdata.getDataCell(j, dim.getTableColumnNum());

						// The alias replaces the value before de-duplication, so headers hold
						// aliases; `getTupleCoordinates` applies the same switch so lookups match.
						if ( ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean("UseAlias", "false"))
							memberName = (dim).getMemberAlias(memberName);

						if ( !FoundInList(list, memberName))
							list.add(createOLAPMember(memberName, "", adim.getName(), new Integer(-1)));
					}
				}

				// The axis cardinality is the product of its distinct member counts, e.g. 2
				// regions by 3 measures gives 6 across tuples.
				acrosscard *= list.size();
				auxdata.addAcrossRow(list);
				break;
			}
			case 2		:	//	down
			{
				if (adim instanceof HYAOLAPSQLMeasureDim)
					loadUniqueMembers(adimsel.getMembers(), list);
				else
				{
					for (j = 0; j < numrows; j++)
					{
						String memberName = (String) auxdata.getDataCell(j, dim.getTableColumnNum());

						if ( ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean("UseAlias", "false"))
							memberName = (dim).getMemberAlias(memberName);

						if ( !FoundInList(list, memberName))
							list.add(createOLAPMember(memberName, "", adim.getName(), new Integer(-1)));
					}
				}

				downcard *= list.size();
				auxdata.addDownRow(list);
				break;
			}
			case 4		:	//	free; a measure dimension here means only the default measure is used
			{
				if (adim instanceof HYAOLAPSQLMeasureDim)
					defaultmeasure = true;
				break;
			}
			// A selection on any other axis is only logged and adds no header list.
			default: HYAUtil.logWithTimestamp("Unknown Axis: " + String.valueOf(adimsel.getAxis().intValue()), false);
		}
	}

	// Expansion must precede `populateHeaders`, which reads position j of every header list for
	// tuple j.
	normalizeHeaders(2, downcard);
	normalizeHeaders(1, acrosscard);

	populateHeaders(2, downcard);
	populateHeaders(1, acrosscard);

	HYAUtil.logWithTimestamp("Finish Slice Query Headers; Start Slice Query Data", false);
	// Row tuples must exist first, since each gets its data line here; `reIndexOLAPData` then
	// reads those lines.
	createEmptyDataCell(downcard, acrosscard);

	reIndexOLAPData(downcard, acrosscard);

	HYAOLAPSQLMeasureDim measuredim = (HYAOLAPSQLMeasureDim) acube.getMeasureDimension();

	List memberList = null;

	// Only a measure dimension on the free axis sets this flag; otherwise the measure selection
	// supplies the measures.
	if (defaultmeasure)
	{
		IHYAOLAPMember defaultmember = measuredim.getDefaultMember();

		memberList = new ArrayList(); 
		memberList.add(defaultmember);
	}
	else
	{
		IHYAOLAPDimSelection		dimselection = adimset.getDimSelection(measuredim.getName());

		memberList = dimselection.getMembers();
	}

	HYAAssert.assertTrue(memberList.size() > 0);

	int		membernum = memberList.size();

	// Each pair of result row and measure addresses exactly one cell through its column and row
	// tuple indexes.
	for (j = 0; j < numrows; j++)
	{
		for (k = 0; k < membernum; k++)
		{
			IHYAOLAPMember tempmem = (IHYAOLAPMember) memberList.get(k);
			HYAOLAPSQLMeasureMember realmember = measuredim.getSQLMember(tempmem.getName());

			Object value = "";

Object  adatastring = null;

			int dataindex = getTupleCoordinates(j, 1, realmember.getName());
			int rowindex = getTupleCoordinates(j, 2, realmember.getName());

			// `dataindex` picks the position in the row tuple's data line, which is the same cell
			// object the column tuple holds.
			HYAOLAPCell cell = data.getRowHdrs().getTuple(rowindex).getData().getDataCell(dataindex).getCell();

			cell.setValue(value);
			cell.setMissing(false);
		}
	}
	HYAUtil.logWithTimestamp("Finish Slice Query Result", false);
	return data;
}

/**
 * Tuple j collects the j-th member of each expanded header list, so every list must already be
 * `card` long.
 */
private void populateHeaders(int axis, int card)
{
	int		i, j;

	int		headers = auxdata.getNumRows(axis);

	for ( j = 0; j < card; j++)
	{
		HYAOLAPTuple	tuple = new HYAOLAPTuple();

		for (i = 0; i < headers; i++)
		{
			HYAOLAPMember member = (HYAOLAPMember) auxdata.getCell(axis,i,j);
			tuple.getTupleMembers().add(member);
		}

		if (axis == 1)
			data.getColHdrs().getTuples().add(tuple);
		else
		if (axis == 2)
			data.getRowHdrs().getTuples().add(tuple);
	}
}

/**
 * Expands each header list in place to `card` entries, outer headers first. Each member is
 * repeated `stride` times and the block is repeated `currcard` times, the product of earlier list
 * sizes. With sizes 2 and 3 (`card` 6), [A,B] becomes [A,A,A,B,B,B]; [x,y,z] has stride 1 and is
 * repeated twice, giving [x,y,z,x,y,z].
 */
private void normalizeHeaders(int axis, int card)
{
	List tempHdrs;

	int		i,j, k;

	int		currcard = 1;
	int		subcard = 0;

	//	for each header on the axis

	int		headers = -1;

	if (axis == 1)
		headers = auxdata.getNumAcrossRows();
	else
	if (axis == 2)
		headers = auxdata.getNumDownRows();

	HYAAssert.assertTrue(headers != -1);

	for (i = 0; i < headers; i++)
	{
		tempHdrs = null;

		if (axis == 1)
			tempHdrs = auxdata.getAcrossRow(i);
		else
		if (axis == 2)
			tempHdrs = auxdata.getDownRow(i);

		HYAAssert.assertTrue(tempHdrs != null);

		subcard = tempHdrs.size();
		// A list whose size equals `card` already has full length; divisibility means this is the
		// only skipped case.
		if (card / subcard < 2) continue;

		int		stride = (card / subcard / currcard);

		//	make space

		for ( j = 0; j < subcard; j++)
			for ( k = 1; k < stride; k++ )
			{
				// Earlier insertions shift elements, so the original j-th member now sits at `j *
				// stride`.
				HYAOLAPMember member = (HYAOLAPMember)tempHdrs.get(j * stride);
				HYAAssert.assertTrue(member != null);
				tempHdrs.add((j * stride + k), member);
			}
	
		//	repeat the whole sequence for the outer headers

		if (currcard > 1)
		{
			// The snapshot is needed because `addAll` on the list itself would grow during the
			// copy.
			List tempList = new ArrayList(tempHdrs);
			for (j = 1; j < currcard; j++)
				tempHdrs.addAll(tempList);
		}
		currcard *= subcard;	//	for the next time around
	}
}

/**
 * Builds a header from the row's values, or from the measure name for the measure dimension, in
 * the order the axis selections are returned. Returns the matching tuple index, or -1 for an axis
 * other than 1 or 2.
 */
private int getTupleCoordinates(int row, int axis, String measurename)
{
	int	i,
		count;

	HYAOLAPTupleHeader	searchheader = new HYAOLAPTupleHeader();

	List		sels = adimset.getDimSelectionsOnAxis(axis);

	count = sels.size();

	for (i = 0; i < count; i++)
	{
		IHYAOLAPDimSelection		adimselection = (IHYAOLAPDimSelection) sels.get(i);
		IHYAOLAPNamedObject		adim = acube.getDimension(adimselection.getDimName());
		HYAOLAPSQLDim		dim = null;

		if ( !(adim instanceof HYAOLAPSQLMeasureDim))
			dim = (HYAOLAPSQLDim) adim;

		HYAOLAPMember			member = new HYAOLAPMember();
		String			membername = null;

		if (adim instanceof HYAOLAPSQLMeasureDim)
			membername = measurename;
		else
		{
			membername = (String) auxdata.getDataCell(row, dim.getTableColumnNum());

			if ( ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean("UseAlias", "false"))
				membername = dim.getMemberAlias(membername);
		}

		member.setName(membername);
		member.setDimName(adim.getName());

		searchheader.addMember(member);
	}

	if (axis == 1)
		return data.getColHdrs().findTupleHeader(searchheader);
	else
	if (axis == 2)
		return data.getRowHdrs().findTupleHeader(searchheader);
	else
		return -1;
}

/**
 * Copies every member into fresh objects without a duplicate check, so repeated selections give
 * repeated headers.
 */
private void loadUniqueMembers(List members, List list)
{
	int memcard = members.size();

	for (int i = 0; i < memcard; i++)
	{
		IHYAOLAPMember newmember = (IHYAOLAPMember) members.get(i);

		list.add(createOLAPMember(newmember.getName(), newmember.getAlias(), newmember.getDimName(), newmember.getLevel()));
	}
}

/**
 * Removes only the first `Integer` equal to n; elements must be `Integer` or the cast fails.
 */
private void removeFromList(List l, int n)
{
	int i;

	int listcard = l.size();

	for (i = 0; i < listcard; i++)
	{
		if ( ((Integer)l.get(i)).intValue() == n)
		{
			l.remove(i);
			break;
		}
	}
}

/**
 * Column i's data line receives cell i from every row's line, so both axes share the same cell
 * objects.
 */
private void reIndexOLAPData(int downcard, int acrosscard)
{
	int	i,j;

	for (i = 0; i < acrosscard; i++)
	{
		HYAOLAPDataLine aline = new HYAOLAPDataLine();

		for(j = 0; j < downcard; j++)
		{
			aline.addDataCell(data.getRowHdrs().getTuple(j).getData().getDataCell(i));
		}

		data.getColHdrs().getTuple(i).setData(aline);
	}
}

/**
 * Each row tuple gets a line of `acrosscard` cells, each initialised to 0.
 */
private void createEmptyDataCell(int downcard, int acrosscard)
{
	int	i,j;

	for (i = 0; i < downcard; i++)
	{
		HYAOLAPDataLine aline = new HYAOLAPDataLine();

		for(j = 0; j < acrosscard; j++)
		{
			HYAOLAPCell acell = new HYAOLAPCell();
			HYAOLAPDataCell	adatacell = new HYAOLAPDataCell();
			acell.setValue(new Double(0));
			adatacell.setCell(acell);
			aline.addDataCell(adatacell);
		}

		data.getRowHdrs().getTuple(i).setData(aline);
	}
}

private HYAOLAPMember createOLAPMember(String membername, String memberalias, String dimname, Integer level)
{
	return new HYAOLAPMember(membername, memberalias, dimname, level);
}

	/**
	 * Linear scan comparing names with null treated as equal to null; the list must hold
	 * `IHYAOLAPMember` objects.
	 */
	private boolean FoundInList(List thelist, String membername)
	{
		boolean foundflag = false;
		int memcount = thelist.size();

		for (int i = 0; i < memcount; i++)
		{
			String name = ((IHYAOLAPMember)thelist.get(i)).getName();
			if ( name == null ? membername == null : name.equals(membername) )
			{
				foundflag = true;
				break;
			}
		}

		return foundflag;
	}

}
