package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Builds OLAP data from a relational JDBC result.
 *
 */

public class HYAOLAPSQLOLAPData implements IHYAOLAPTypes {

	// max cell count for the data
	//
	protected int m_intMaxCellCount;

	// max cell count that JDBC can handle
	//
	protected int m_intMaxJdbcCellCount;

	// is the cell limit set?
	//
	protected boolean m_bLimitRowCount;
	
	// Dimension members for the entire dimension not just the retrieved slice
	//
	protected ArrayList m_Dimensions;

	// the data object we build
	//
	protected HYAOLAPData m_Data;

	// our olapstate
	//
	protected HYAOLAPState m_OlapState;

	// our SQL Query meta data
	//
	protected HYAOLAPSQLQueryMetaData m_sqlQryMeta;

	// our JDBC ResultSet
	//
	protected ResultSet m_jdbcResult;

	// the names of the measure columns for this jdbc result
	//
	protected ArrayList m_lstMeasureColNames;

	// the name of the (only) measure column, if the measure dim is not in play
	//
	protected String m_strMeasureColName;

	// is the measure dim in play as well?
	//
	protected boolean m_bMeasureInPlay;

	// maps the unique tuple names to their cells
	//
	protected HashMap m_hshTupleMap;

	// where we store the average tuple list, a list of 
	// cell references with counts
	//
	protected HashMap m_hshAvgTupleMap;

	// only read data once
	//
	protected boolean m_bDataRead;


	//-----------------------------------------------------------------------
	//
	// CTORS
	//
	//-----------------------------------------------------------------------

	// ctor
	//
	public HYAOLAPSQLOLAPData(HYAOLAPState osState, HYAOLAPSQLQueryMetaData qryMeta, ResultSet rsData)
	{
		// set locals
		//
		m_OlapState = osState;	
		m_sqlQryMeta = qryMeta;
		m_jdbcResult = rsData;

		// initialize
		//
		m_bDataRead = false;

		// allocate our data object
		//
		m_Data = new HYAOLAPData();

		// new arraylist for dims
		//
		m_Dimensions = new ArrayList();

		// set the data object as best you can
		//
		m_intMaxCellCount = ((HYAOLAPPropertiedObject) m_OlapState).getPropertyAsInt("MaxCellCount",
										       "-1");

		// check jdbc max cell count property
		//
		m_intMaxJdbcCellCount = ((HYAOLAPPropertiedObject) m_OlapState).getPropertyAsInt("MaxJdbcCellCount",
											       "50000");

		// set the row limit flag
		//
		m_bLimitRowCount = m_intMaxCellCount > 0;

		// set the cell limit, regardless of the above setting
		//
		m_Data.setCellLimit(m_intMaxCellCount);

		// A MaxCellCount of 0 or less (default -1) leaves rows uncapped. The value still goes to
		// setCellLimit unchanged.
		return;
	}

	//-----------------------------------------------------------------------
	//
	// PUBLIC METHODS
	//
	//-----------------------------------------------------------------------

	// get the olap cell count of the query
	// returns -1 if there is nothing to count
	// throws an exception if the cell count exceeds the max jdbc cell count
	//
	public static float getOLAPCellCount(HYAOLAPState oState, HYAOLAPSQLQueryMetaData metaData, ResultSet rs)
		throws HYAOLAPException
	{
		// declarations
		//
		HYAOLAPSQLColumnMetaData colMd;
		// Reads only the first row of a count result. Integer values of non-measure columns are
		// summed per dimension, the sums are multiplied, and the product is multiplied by the
		// number of measure columns. E.g. dimension A columns 3 and 2 give 5, dimension B gives 4,
		// and two measures give 5 × 4 × 2 = 40. With no measure columns the result is 0; with no
		// dimension columns it equals the measure count.
		int iMeasureCount = 0;
		HashMap hshDimValues = new HashMap();
		Float dblVal = null;
		int iVal = 0;

		// sanity check
		//
		if(oState == null || metaData == null || rs == null)
			return -1;

		// get the jdbc result count max limit property
		//
		float intMaxRowCount = ((HYAOLAPPropertiedObject) oState).getPropertyAsInt("MaxJdbcCellCount", "50000").floatValue();

		// move to the first row of the count result
		//
		try
		{
			// An empty count result gives -1, as do null arguments.
			if (rs.next() == false)			
				return -1;
		}
		catch (Throwable t)
		{
			throw new HYAOLAPException(100,
										1,
										false,
										t.getMessage(),
										t);
		}

		// init		
		//
		Iterator it = metaData.getColumnsMetaData().iterator();		

		// iterate through each of the columns and....
		//
		while(it.hasNext())
		{
			// get column in reference
			//
			colMd = (HYAOLAPSQLColumnMetaData) it.next();

			// if this is the measure column, do not include it in the
			// dimension multiplication
			//
			if(colMd.isMeasure())
			{
				// increment
				//
				iMeasureCount++;
			}
			else
			{
				// get the value from the resultset
				// for this column
				//
				try
				{
					// get the column value
					//
					iVal = rs.getInt(colMd.getColumnJdbcResultName());

					// get the hashmap object for this dimension
					//
					dblVal = (Float) hshDimValues.get(colMd.getDimensionName());

					// check for map value null
					//
					if(dblVal == null || dblVal.floatValue() == 0)
					{
						// set
						//
						dblVal = new Float(iVal);
					}
					else
					{
						// increment the hashmap count
						//
						dblVal = new Float(iVal + dblVal.floatValue());
					}

					// put the value in the hashmap
					//
					hshDimValues.put(colMd.getDimensionName(), dblVal);
				}
				catch(Throwable t)
				{
					// A column that cannot be read is only logged and adds nothing to its
					// dimension's sum.
					System.out.println("JDBC Exception while calculating Virtual-Cube Query Cell Size: " + t.getMessage());
				}
			}
		}

		// iterate through and multiply the values
		//
		float dblTotalCells = 1;

		for(Iterator i = hshDimValues.values().iterator(); i.hasNext();)
		{
			// get value
			//
			dblVal = (Float) i.next();

			// multiply
			//
			dblTotalCells *= dblVal.floatValue();
		}

		// multiple the current total by the number of measures
		//
		dblTotalCells *= iMeasureCount;

		// check current values
		//
		if(dblTotalCells > intMaxRowCount)
		{
			// exception stuff
			//
			System.out.println(new Date().toString() + " Virtual-Cube Query Cell-Limit Exceeded. Total Cells Required: " + String.valueOf(dblTotalCells) + ", Cell-Limit: " + String.valueOf(intMaxRowCount));

			// set message
			//
			String __strExMsg = "Relational Query will exceed the maximum row/column size.";

            ResourceBundle __res = ResourceBundle.getBundle("com.brinera.analyzer.olap.sql.HYAResOLAPSQLCube");
            if(__res != null)
				__strExMsg = __res.getString("Exceed_Max_Rows");

			// Thrown only when the product passes MaxJdbcCellCount (default 50000); a product
			// equal to the limit is allowed.
			throw new HYAOLAPException(100,
										1,
										false,
										__strExMsg,
										null);			
		}

		// As a float the product cannot overflow the way an int would, but integers above 2^24 may
		// be rounded.
		return dblTotalCells;

	}


	// get our data
	//
	public HYAOLAPData getOLAPData()
		throws HYAOLAPException
	{

		// Later calls return the cached result without touching the result set.
		if(m_bDataRead)
			return m_Data;

		// Neither early return marks the data as read.
		if(m_sqlQryMeta == null)
			return null;

		if(m_jdbcResult == null)
			return null;

		// Columns go first because the row cap is the cell limit divided by the column count. Both
		// calls also fill m_Dimensions, which getMember reads during retrieveData. Suppression
		// runs last, after retrieveData has cleared missing flags, so a capped result may end with
		// fewer rows than the cap.
		try
		{
			// populate the column tuples (axis 1) first
			//
			int iMaxRowCount = populateAxisTuples(1, -1);

			// get the max row count from the column count
			//
			int iMaxRow = calcMaxRowCount(iMaxRowCount);

			// populate the rows (axis 2)
			//
			populateAxisTuples(2, iMaxRow);

			// retrieve data from jdbc
			//
			retrieveData();

			// check for zero suppression
			//
			if(((HYAOLAPPropertiedObject) m_OlapState).getPropertyAsBoolean("SuppressMissing", "false")) 
				suppressMissing();

		} 
		catch(HYAOLAPException bsle)
		{
			HYAUtil.logException(bsle);

			// tag as null, so the client knows we bailed
			//
			m_Data = null;

			// throw it up stack
			//
			throw bsle;
		}
		finally
		{
			// Runs on success and on failure, so the result set is read at most once. After an
			// HYAOLAPException m_Data is null and later calls return null. After any other
			// exception, later calls return the partly built m_Data.
			m_bDataRead = true;
			m_jdbcResult = null;
		}

		return m_Data;
	}

	//-----------------------------------------------------------------------
	//
	// PROTECTED METHODS
	//
	//-----------------------------------------------------------------------

	// suppress missing rows
	//
	protected void suppressMissing()
	{
		// init
		//
		HYAOLAPTuple tpl;
		// Removes rows whose cells are all missing. It walks backwards so that a removal at k does
		// not shift rows not yet visited. A row with no tuple or no data line counts as empty and
		// is removed. Columns are never removed.
		HYAOLAPDataLine dl;
		HYAOLAPDataCell dc;
		Iterator i;
		boolean bFound, bRmvRow;

		// guards
		//
		if(m_Data == null)
			return;

		// reset
		//
		bFound = bRmvRow = false;

		// iterate backwards through each line
		//
		for(int k = m_Data.getRowCount() - 1; k > -1; k--)
		{
			// default
			//
			bFound = false;

			// re-init
			//
			tpl = null;
			dl = null;
			dc = null;

			// get row tuple
			//
			tpl = (HYAOLAPTuple) m_Data.getRowHdrs().getTuples().get(k);

			// save bandwidth small as this is
			//
			if(tpl != null)
				dl = tpl.getData();

			if(dl != null)
			{
				// see if we have any non-missing values
				//
				for(i = dl.getDataCells().iterator(); bFound == false && i.hasNext(); )
				{
					// get the datacell over here
					//
					dc = (HYAOLAPDataCell) i.next();

					// see if it has a value
					//
					if(dc.getCell().getMissing() == false)
						bFound = true;

				}
			}

			// remove this tuple
			//
			if(bFound == false)
			{
				m_Data.getRowHdrs().getTuples().remove(k);
				bRmvRow = true;
			}
		}

		// synchronize end to frag data
		//
		if(bRmvRow)
			m_Data.updateAxis(1);
	}

	// get a list of all the tuples at this axis
	// must be called one dimension at a time
	//
	protected ArrayList composeTupleList(ArrayList alTpls, List lstMembers)
	{
		// locals
		//
		HYAOLAPTuple tpl;
		HYAOLAPMember mem;
		HYAOLAPTuple tplNew;
		HYAOLAPMember memNew;
		ArrayList alRet = new ArrayList();

		// guards over here
		//
		if(lstMembers == null || lstMembers.size() == 0)
			return alTpls;

		// if previous list was null, it is the first dim
		// otherwise append to the current list
		//
		if(alTpls == null || alTpls.size() == 0)
		{
			// set the list
			//
			for(Iterator i = lstMembers.iterator(); i.hasNext(); )
			{
					// get new member
					//
					mem = (HYAOLAPMember) i.next();
	
					// initialize tuple
					//
					tpl = new HYAOLAPTuple();
					// First-dimension members go into tuples as they are; later dimensions add
					// clones.
					tpl.getTupleMembers().add(mem);
					alRet.add(tpl);
			}
		}
		else
		{
			// iterate through each member in the new dimension
			// and append to each tuple in the current list
			//
			for(Iterator i = alTpls.iterator(); i.hasNext(); )
			{
				// get the tuple out over here
				//
				tpl = (HYAOLAPTuple) i.next(); 

				// iterate each member in the new dimension
				//
				for(Iterator x = lstMembers.iterator(); x.hasNext(); )
				{

					// get member out o fnew dimension
					//
					mem = (HYAOLAPMember) x.next();

					// clone the current tuple
					//
					tplNew = (HYAOLAPTuple) tpl.clone();

					// clone the new member
					//
					memNew = (HYAOLAPMember) mem.clone();

					// add in the current member into the new tuples
					//
					tplNew.getTupleHeader().addMember(memNew);

					// add into our return variable
					//
					alRet.add(tplNew);
				}
			}
		}

		// Returns alTpls size times lstMembers size tuples, with the existing tuple outer and the
		// new member inner. E.g. tuples t1, t2 and members x, y, z give t1x, t1y, t1z, t2x, t2y,
		// t2z. An empty member list returns the input unchanged, so a dimension without members
		// does not empty the axis.
		return alRet;
	}


	// get the measure (only) column names for this query
	//
	protected ArrayList getMeasureColNames()
	{
		// return variable
		//
		ArrayList alRet = new ArrayList();

		// get each SQL Column Meta Data object out 
		// where it is a measure
		//
		for(Iterator i = m_sqlQryMeta.getColumnsMetaData().iterator(); i.hasNext();)
		{
			// get the column out
			//
			HYAOLAPSQLColumnMetaData colMd = (HYAOLAPSQLColumnMetaData) i.next(); 

			// is it a measure?
			//
			if(colMd.isMeasure())
				alRet.add(colMd.getColumnJdbcResultName()); 

		}

		return alRet;
	}

	// get the actual members of a particular dimension
	//
	protected DimContainer getDimensionMembers(String strDimName)
	{
		// locals
		//
		ArrayList alCols;
		HYAOLAPSQLColumnMetaData colMd;
		HYAOLAPMember mem;
		DimContainer dcRet;

		// set up the dimcontainer
		//
		dcRet = new DimContainer(strDimName);

		// get all the columns from the sql query meta data
		// for this dimension name
		//
		alCols = m_sqlQryMeta.getDimensionColumns(strDimName);

		// iterate each column and get all the members for this contraption
		//
		for(Iterator i = alCols.iterator(); i.hasNext();)
		{
			// get the column in
			//
			colMd = (HYAOLAPSQLColumnMetaData) i.next(); 
			
			// for each member, set the "indent" 
			// based on the dimension level. this causes 
			// a more attractive dimension member name display.
			//
			for(Iterator x = colMd.getDimensionLevelMembers().iterator(); x.hasNext(); )
			{
				// get the member in
				//
				mem = (HYAOLAPMember) x.next();

				// set indent to dim-level
				//
				mem.setIndent(mem.getLevel().intValue());
			}

			// append the dimension-LEVEL members to this dim container
			//
			dcRet.getItems().addAll(colMd.getDimensionLevelMembers());

			// set the dimension is-in-play value
			//
			dcRet.inPlay(checkDimInPlay(strDimName));

			// set the is-measure flag
			//
			dcRet.isMeasure(colMd.isMeasure());
		}

		// inPlay and isMeasure are set once per column, so with several columns the last column's
		// measure flag stands. A dimension with no columns gives an empty container.
		return dcRet;
	}

	// iterate through the dimsets and synchronize the BSL Axis data tuples
	// axis 1 fills the column headers, axis 2 the row headers
	//
	protected int populateAxisTuples(int iAxis, int iMaxRowCount)
	{
		// locals
		//
		int iCountFormatted = 0;
		// alNewTpls starts null so the first dimension seeds the list, and each later dimension
		// multiplies it. Every dimension on the axis goes into m_Dimensions, even when the row cap
		// later stops the tuple loop. On axis 2 with a limit, the row-limit flag is set once the
		// count reaches the cap, even when that row is the last one.
		ArrayList alNewTpls = null;
		DimContainer dcCurrent;
		HYAOLAPTuple tplCurrent;
		HYAOLAPDimSelection oDimSel;

		// only bother with axes 1 and 2
		//
		if(iAxis != 1 && iAxis != 2)
			return iCountFormatted; 

		// set up tuple's in-memory
		//
		for(Iterator i = m_OlapState.getDimSet().getDimSelectionsOnAxis(iAxis).iterator(); i.hasNext();)
		{
			// get the dimension selection in referenced for the currrent axis
			//
			oDimSel = (HYAOLAPDimSelection) i.next(); 

			// get Dimension Container for this Dimension name 
			//
			dcCurrent = getDimensionMembers(oDimSel.getDimName());

			// add the dim container
			//
			m_Dimensions.add(dcCurrent);

			// compose the tuples by going through each
			// member in the current dimension and appending it
			// to all the other members in the current list
			//
			alNewTpls = composeTupleList(alNewTpls, dcCurrent.getItems());
		}

		// if null, return
		// a non-null list contains the composed tuples for this axis
		//
		if(alNewTpls == null)
			return iCountFormatted;

		// fill in the Axis tuples, and add them to the dataline
		//
		for(Iterator i = alNewTpls.iterator(); i.hasNext();)
		{
			// the current BSL Tuple
			//
			tplCurrent = (HYAOLAPTuple) i.next(); 

			// set out tuple data
			//
			tplCurrent.setData(new HYAOLAPDataLine());

			// increment
			//
			iCountFormatted++;

			// get tuple and check if for current tuple and axis
			//
			if(iAxis == 1)
				m_Data.getColHdrs().getTuples().add(tplCurrent);
			else
			{
				// add to rowhdrs
				//
				m_Data.getRowHdrs().getTuples().add(tplCurrent);

				// check for row limitation
				//
				if(m_bLimitRowCount)
				{
					// check that the row count is reached
					//
					if(iCountFormatted == iMaxRowCount)
					{
						// mark the flag, so that the
						// interface knows that this query
						// limit was reached
						//
						m_Data.setRowLimitReached(true);

						// get out before the row count is exceeded
						//
						return iCountFormatted;
					}
				}
			}
		}

		// return the count
		//
		return iCountFormatted;
	}

	// figure out the maximum number of rows
	//
	protected int calcMaxRowCount(int iTotalColCount)
	{
		// return
		//
		int iRet = 0;

		// num rows * num cols = max cell count!
		// so, num rows = max cell count / num cols!
		//
		if(m_bLimitRowCount && iTotalColCount != 0)
		{
			// divide
			//
			iRet = m_intMaxCellCount / iTotalColCount;

			// round up if there is a remainder
			//
			if(m_intMaxCellCount % iTotalColCount > 0)
				iRet++;
		}

		// Rounds up, so rows times columns can pass the limit by less than one row. E.g.
		// MaxCellCount 1000 with 30 columns gives 33 remainder 10, so 34 rows and up to 1020
		// cells. Returns 0 when no limit is set or there are no columns. populateAxisTuples then
		// never hits its cap, because its count is at least 1 when compared.
		return iRet;
	}

	// build a name that is unique for the combination of both tuple
	// headers: the member names of both headers, placed by the index
	// of their dimension in the dim set and joined with ':'.
	//
	protected String getUniqueTupleName(HYAOLAPTupleHeader tpl1, HYAOLAPTupleHeader tpl2)
	{
		// get dim set names, these give the order of the name parts
		//
		List lstDimNames = m_OlapState.getDimSet().getDimSelectionNames();

		// init the size of our thing
		//
		int iLength = lstDimNames.size();

		// declare the array and init to null
		//
		String [] arryTplNames = new String[iLength];

		// init
		//
		for(int i = 0; i < iLength; i++)
			arryTplNames[i] = null;

		// go through each tuple that is not null
		//
		int j = 0;

		// Walks tpl1 on the first pass and tpl2 on the second, so either header may be null. Name
		// parts are placed by the dimension's index in the dim set, not by header order. That way
		// one combined header and a row/column pair with the same members give the same key. E.g.
		// dim set [Year, Region, Product], row header {Region=East} and column header {Year=Q1}
		// give "Q1:East:". If both headers name the same dimension, tpl2's member wins. indexOf
		// matches dimension names exactly, while checkDimOnAxis ignores case.
		for(HYAOLAPTupleHeader tpl = tpl1; j < 2; j++)
		{
			if(tpl != null)
			{
				for(Iterator i = tpl.getTupleMembers().iterator(); i.hasNext(); )
				{
					// get property object for this tuple
					//
					HYAOLAPMember pProp = (HYAOLAPMember) i.next();

					// get the index of this dim name
					//
					int iIndex = lstDimNames.indexOf(pProp.getDimName());

					// skip members whose dimension is not in the dim set
					//
					if(iIndex != -1)
					{
						// guard against out of bounds
						//
						if(iIndex < iLength)
							arryTplNames[iIndex] = pProp.getName();	
					}
				}
			}

			// move to next guy
			//
			tpl = tpl2;
		}

		// init stringbuffer
		//
		StringBuffer strb = new StringBuffer();

		// go through the array and make the string
		//
		for(int i = 0; i < iLength; i++)
		{
			// append
			//
			if(arryTplNames[i] != null)
				strb.append(arryTplNames[i] + ":");
		}

		// return that baby
		//
		return strb.toString();
	}

	// initialize the data cells
	//
	protected void initDataCells()
	{
		// declare locals
		//
		HYAOLAPTuple tplRow, tplCol;
		// Every row by column pair gets one cell, keyed by getUniqueTupleName. If two pairs
		// produce the same key, the later put replaces the earlier cell in the map, and only the
		// later cell receives data. Both maps are sized to twice rows times columns.
		HYAOLAPDataCell cell;
		HYAOLAPDataLine rowLine, colLine;
		HYAOLAPCell olapCell;
		String strTplName;

		// get the # of row tuples
		//
		int iRowTupleSize = m_Data.getRowHdrs().getTuples().size();

		// get the # of col tuples
		//
		int iColTupleSize = m_Data.getColHdrs().getTuples().size();

		// create the hashmap
		//
		m_hshTupleMap = new HashMap(2 * iRowTupleSize * iColTupleSize);

		// create the avg list map
		//
		m_hshAvgTupleMap = new HashMap(2 * iRowTupleSize * iColTupleSize);

		// iterate row tuples
		//
		for(int i = 0; i < iRowTupleSize; i++)
		{
			// get the row tuple
			//
			tplRow = (HYAOLAPTuple) m_Data.getRowHdrs().getTuples().get(i);

			// get the line out
			//
			rowLine = tplRow.getData();

			// iterate col tuples
			//
			for(int j = 0; j < iColTupleSize; j++)
			{
				// build the HYAOLAPCell
				//
				olapCell = new HYAOLAPCell(i, j, 0);

				// Datacell
				//
				olapCell.setValue(0.0);
				// The first JDBC row that reaches a cell clears this flag. Min and max and
				// suppressMissing rely on it to tell untouched cells.
				olapCell.setMissing(true);

				// get the col tuple out
				//
				tplCol = (HYAOLAPTuple) m_Data.getColHdrs().getTuples().get(j);

				// get this dimension name for this cell combination
				//
				strTplName = getUniqueTupleName(tplRow.getTupleHeader(), tplCol.getTupleHeader()); 

				// put the cell out there
				//
				m_hshTupleMap.put(strTplName, olapCell);

				// get the colline
				//
				colLine = tplCol.getData();

				// create the datacell
				//
				cell = new HYAOLAPDataCell(olapCell, tplRow, tplCol);

				// append to both lines
				//
				rowLine.addDataCell(cell);
				// The same data cell object goes into both the row line and the column line, so a
				// value set on it shows from either side.
				colLine.addDataCell(cell);
			}
		}
	}

	// update the list of tuples that need to be averaged
	//
	protected void updateAvgTupleList(HYAOLAPTupleHeader tpl)
	{
		// locals
		//
		String strTplName;
		// The first contribution for a key stores 1. The count rises once per row added to an
		// average cell, so calculateAverages divides the sum by the number of values. E.g. 4, 6
		// and 8 give sum 18, count 3, average 6.
		int iCurrCount = 1;
		Integer cnt;

		// get the tuple name
		//
		strTplName = getUniqueTupleName(tpl, null);

		// see if we have an entry in the avglist
		//
		cnt = (Integer) m_hshAvgTupleMap.get(strTplName); 

		// if we do, get the current count out
		//
		if(cnt != null)
		{
			// increment count
			//
			iCurrCount = cnt.intValue() + 1; 
		}

		// put the new count in our hashmap
		//
		m_hshAvgTupleMap.put(strTplName, new Integer(iCurrCount));

	}

	// calculate the average values
	//
	protected void calculateAverages()
	{
		// locals
		//
		int iCount;
		// Divides in place, so it must run once, after all rows are read; a second run would
		// divide again. Keys with no matching cell are skipped.
		Map.Entry me;
		String strTpl;
		double dVal;
		HYAOLAPCell oCell;

		// iterate the avglist tuple map
		//
		for(Iterator i = m_hshAvgTupleMap.entrySet().iterator(); i.hasNext(); )
		{
			// get the map entry out in
			//
			me = (Map.Entry) i.next(); 

			// get the tuple name out
			//
			strTpl = (String) me.getKey();

			// get the count
			//
			iCount = ((Integer) me.getValue()).intValue();

			// get the tuple from our tuple list
			//
			oCell = (HYAOLAPCell) m_hshTupleMap.get(strTpl);

			// make sure both were OK 
			//
			if(oCell == null || iCount == 0)
				continue;

			// get the current value of the datacell
			//
			dVal = oCell.getValueAsDouble().doubleValue();

			// now divide that baby
			//
			oCell.setValue(dVal / iCount);

		}

	}

	// retrieve the data from jdbc
	//
	protected void retrieveData()
		throws HYAOLAPException
	{
		// declare locals
		//
		// the current column meta data 
		//
		HYAOLAPSQLColumnMetaData colMd;

		// the current BSL Tuple Header
		//
		HYAOLAPTupleHeader bslTupHdr;

		// to indicate that a valid tup was calculated from this column 
		//
		boolean bValidTup;

		// reference to the HYAOLAPCell
		//
		HYAOLAPCell olapCell;

		// the list that holds the data columnnames and generates
		// the list of tuples that the table column names refer to.
		//
		AbstractList listcolNameTuples;

		// the name of the table column to retrieve the value from
		//
		String strColName;
		String strColNameVal;		
		String strTupName;
		String strDimName;
		String strMemName;

		// the measure value retrieved from the jdbc result
		//
		double dBlValue;

		// the aggregation type of the measure
		//
		int iAggType;

		// iterators
		//
		Iterator i, x;

		// guarding
		//
		if(m_Data == null || m_Data.getColHdrs() == null || m_Data.getRowHdrs() == null)
		{
			// Each guard throws its own message code before any cell is built.
			throw new HYAOLAPException(200, 
										1,
										false,
										16011);		
		}

		if(m_Data.getRowHdrs().getTuples() == null ||
			m_Data.getRowHdrs().getTuples().size() < 1)
		{
			// A row axis with no tuples, for example when no dimension sits on axis 2, stops here.
			throw new HYAOLAPException(200, 
										1,
										false,
										16012);		
		}

		if(m_Data.getColHdrs().getTuples() == null ||
			m_Data.getColHdrs().getTuples().size() < 1)
		{
			throw new HYAOLAPException(200, 
										1,
										false,
										16013);		
		}

		// set and verify the column meta data
		//
		m_lstMeasureColNames = getMeasureColNames();

		// makes ure we are OK 
		//
		if(m_lstMeasureColNames == null || m_lstMeasureColNames.size() == 0)
		{
			// throw an exception
			//
			throw new HYAOLAPException(200, 
										1,
										false,
										16023);		
		}

		// make the datacell objects, populate and cross-
		// reference the olap cell
		//
		initDataCells();

		// get the column name tuples
		//
		listcolNameTuples = getColNameTuples();

		// listcolNameTuples is built before this loop because getColNameTuples sets
		// m_bMeasureInPlay and m_strMeasureColName, which the loop and getMeasureColName read.
		// Every JDBC row is matched against every column-name tuple. Each tuple whose members all
		// resolve adds to exactly one cell.
		try {

			// read through and sync
			//
			while(m_jdbcResult.next())
			{
				// for each bsl row tuple, get the data and sync
				//
				for(i = listcolNameTuples.iterator(); i.hasNext(); )
				{
					// reset the boolean
					//
					bValidTup = true;

					// reinit
					//
					bslTupHdr = new HYAOLAPTupleHeader();

					// get the next table col
					//
					HYAOLAPTupleHeader colNameTup = (HYAOLAPTupleHeader) i.next();

					AbstractList abLstTplMems = colNameTup.getTupleMembers();

					// iterate the dims in this tuple header
					//
					if(abLstTplMems != null)
					{
						// Stops at the first member that cannot be resolved, and the whole tuple
						// is then skipped. A SQL NULL dimension value comes back from getString as
						// null and never matches in getMember, so it drops the tuple.
						for(x = abLstTplMems.iterator(); bValidTup && x.hasNext(); )
						{
							// throw it on the stack
							//
							strColNameVal = ((HYAOLAPMember) x.next()).getName();

							// get the meta data
							//
							colMd = m_sqlQryMeta.getColumnMetaData(strColNameVal);

							// Names without column metadata are passed over and leave bValidTup as
							// it was.
							if(colMd != null)
							{
								// init
								//
								HYAOLAPMember mem = null;

								// dimension name
								//
								strDimName = colMd.getDimensionName();

								// value
								//
								bValidTup = false;

								// check for measure query.
								//
								if (m_bMeasureInPlay && colMd.isMeasure()) {
								    // just get 'some' member of the dimension so the client 
								    // view of result is consistent
								
									if (colMd.getDimensionLevelMembers() != null && colMd.getDimensionLevelMembers().size() > 0) {
									    // With the measure dimension on an axis, the member is not
									    // read from the row. The measure column supplies it: the
									    // first level member of that column.
									    mem = (HYAOLAPMember) colMd.getDimensionLevelMembers().getFirst();
	                                }
								} else {
								    // make a 'real' dimension query
								    //
								    // get the value of this dimensionmember out as well
								    //
								    strMemName = m_jdbcResult.getString(strColNameVal);

	                                // get the member
	                                //
	                                mem = getMember(strDimName, strMemName);
								}

								if(mem != null)
									bValidTup = true;

								// only add if still OK
								//
								if (bValidTup)
									bslTupHdr.addMember(mem);
							}
						}
					}

					// if bValidTup is true, sync this tuple
					//
					if(bValidTup)
					{
						// get tuple name
						//
						strTupName = getUniqueTupleName(bslTupHdr, null);

						// get the olap cell out
						//
						olapCell = (HYAOLAPCell) m_hshTupleMap.get(strTupName);

						// if null....get out
						//
						if(olapCell == null)
							continue;

						// remember whether the cell had no value yet
						//
						boolean bFirstValue = olapCell.getMissing();

						// make sure it is not missing
						//
						if(olapCell.getMissing())
							olapCell.setMissing(false);

						// get the current value out
						//
						dBlValue = olapCell.getValueAsDouble().doubleValue();

						// init the double
						//
						double dNewValue = 0;

						// reset to column name
						//
						strColName = null;

						// A measure that cannot be read or parsed gives value 0 and aggregation
						// type 0, which changes nothing in the switch. The cell has already lost
						// its missing flag, so it shows as present with its current value. Such
						// rows are not counted for averages.
						try {

							// get the col name of the measure column
							//
							strColName = getMeasureColName(colNameTup);

							// reset to column name
							//
							strColNameVal = null;

							// get the col name of the measure column
							//
							strColNameVal = m_jdbcResult.getString(strColName);

							// get the value
							// scrap any row with a bad measure value
							// if col names don't match exception will be thrown
							//
							dNewValue = new Double(strColNameVal).doubleValue();

							// get the aggregation type
							//
							iAggType = m_sqlQryMeta.getColumnMetaData(strColName).getAggregationType();
						}
						catch(Exception e)
						{
							// set default
							//
							dNewValue = 0;
							iAggType = 0;

						}

						// bFirstValue was read before the missing flag was cleared. So the first
						// row into a min or max cell sets the value instead of being compared with
						// the initial 0. E.g. a min over 5 then 3 gives 5, then 3; without the
						// flag it would stay 0. Average (5) is only summed here and is divided in
						// calculateAverages after all rows are read.
						switch(iAggType)
						{
									// sum and average
									//
									case 1:
									case 5:
										// add to cell
										//
										olapCell.setValue(dBlValue + dNewValue);

										// if avg, append tuple to the avg list
										//
										if(iAggType == 5)
											updateAvgTupleList(bslTupHdr); 

									break;

									// count
									//
									case 2:

										// incrememt by 1
										//
										olapCell.setValue(dBlValue + 1);

									// Count adds 1 per row and ignores the measure value.
									break;

									// minimum
									//
									case 3:

											// only set if curr value if less than current
											//
											if(bFirstValue || dNewValue < dBlValue)
												olapCell.setValue(dNewValue);

									break;
									
									// maximum
									//
									case 4:

											// only set if curr value if gt than current
											//
											if(bFirstValue || dNewValue > dBlValue)
												olapCell.setValue(dNewValue);

									break;

									// Unknown types, and rows whose measure failed, leave the
									// value unchanged.
									default:

										// no aggregation

									break;
						}

					}
				}
			}

			// we now go through the av list and do some crunching
			//
			calculateAverages();

		}
		catch(SQLException sql)
		{
			// Only SQL errors from the row loop arrive here. A failed measure read is taken by the
			// inner catch.
			HYAUtil.logException(sql);

			throw new HYAOLAPException(200,
										2,
										false,
										sql.getMessage(),
										sql);		
		}

		return;
	}

	// find the member with the given name in the containers of the given dimension
	// returns null if no such member exists
	//
	protected HYAOLAPMember getMember(String strDimName, String strMemName)
	{
		// locals
		//
		HYAOLAPMember mem = null;

		boolean bStopIt = false;
		Iterator i, x;
		DimContainer dc;

		for(i = m_Dimensions.iterator(); bStopIt == false && i.hasNext();)
		{
			// get dim container 
			//
			dc = (DimContainer) i.next(); 

			// check up
			//
			if(dc != null && dc.equals(strDimName))
			{
				// get the dimension members
				//
				AbstractList lst = dc.getItems();

				// go through every member
				//
				if(lst != null)
				{
					// sorry buddy...we gotta iterate
					//
					for(x = lst.iterator(); !bStopIt && x.hasNext();)
					{
						// grab the offcial dimension member
						//
						HYAOLAPMember memCurr = (HYAOLAPMember) x.next(); 

						// Member names match ignoring case, and the first match across
						// m_Dimensions wins. A null name never matches.
						if(memCurr.getName().equalsIgnoreCase(strMemName))
						{
							mem = memCurr;
							bStopIt = true;
						}
					}
				}
			}
		}

		// Null when the dimension is not on axis 1 or 2, or has no member of that name.
		return mem;
	}

	// get the measure column name in play
	//
	protected String getMeasureColName(HYAOLAPTupleHeader tupHdr)
	{
		// locals
		//
		String strRet = null;
		String strName;

		// if measure dim in play
		//
		if(m_bMeasureInPlay)
		{
			// iterate over properties until we get a measure column
			//
			for(Iterator i = tupHdr.getTupleMembers().iterator(); i.hasNext(); )
			{
				// get member
				//
				HYAOLAPMember mem = (HYAOLAPMember) i.next();

				// get value
				//
				strName = mem.getName();

				// get out of this!
				//
				if(m_lstMeasureColNames.contains(strName))
				{
					strRet = strName;
					break;
				}
			}
		}
		else
		{
			// use the single measure column
			//
			strRet = m_strMeasureColName;
		}

		// Null when the measure dimension is in play but the header holds no measure column. The
		// caller's catch then treats that row's measure as unreadable.
		return strRet;
	}

	// get the columns in the jdbc result, 
	// and get all of the items from the query result,
	// dimension by dimension.
	//
	protected ArrayList getDimResultColumnNames()
	{
		// locals
		//
		HashMap hshColNames = new HashMap();

		HYAOLAPSQLColumnMetaData colMD;

		boolean bInPlay;
		// m_bMeasureInPlay and m_strMeasureColName are set here as a side effect; with several
		// measure columns the last one seen decides. Containers are grouped one per dimension name
		// and hold its result column names in metadata order.
		String strName, strDimName;

		// iterator the column names
		//
		for(Iterator i = m_sqlQryMeta.getColumnsMetaData().iterator(); i.hasNext(); )
		{
			// get the column in
			//
			colMD = (HYAOLAPSQLColumnMetaData) i.next(); 

			// get column name
			//
			strName = colMD.getColumnJdbcResultName();

			// get the dimension name
			//
			strDimName = colMD.getDimensionName();

            // check that dim is on axis, check the axiset if necessary
			//
			bInPlay = checkDimInPlay(strDimName);

			// check for measure
			//
			if(colMD.isMeasure())
			{
				// remember whether the measure dim is in play
				//
				m_bMeasureInPlay = bInPlay;

				// also, set the not-in-play measure column
				//
				if(bInPlay == false)
					m_strMeasureColName = colMD.getColumnJdbcResultName();
			}

			// get hash entry to see if we should add a new
			// dim container or not.
			//
			DimContainer dcRet = (DimContainer) hshColNames.get(strDimName);

            // if the dimension is not yet present in the hash
            // then add this dimension container
            //
			if(dcRet == null)
			{
				// set up the dimcontainer
				//
				dcRet = new DimContainer(strDimName, strName, bInPlay, colMD.isMeasure());

				// and add
				//
				hshColNames.put(strDimName, dcRet);
		    }

            // or, if the dimension is present
            //
            else
            {
                // add this column to the existing container
                //
                dcRet.addItem(strName);
            }
        }

		// return.
		//
		return new ArrayList(hshColNames.values());	
	}

	// get the column name 'tuples' for this result set
	//
	protected ArrayList getColNameTuples()
	{
		// declare local
		//
		ArrayList alRet = new ArrayList();

		// get the metadata
		//
		for(Iterator i = getDimResultColumnNames().iterator(); i.hasNext(); )
		{
			// get container
			//
			DimContainer dc = (DimContainer) i.next(); 

			// for only the in-play dimensions
			//
			if(dc.inPlay())
				alRet = composeColumnTupleHeaders(alRet, dc.getItems());
		}

		// Headers cross the result columns of in-play dimensions only. Dimension order comes from
		// a HashMap and is unspecified. Lookups are unaffected because getUniqueTupleName orders
		// name parts by dim set index.
		return alRet;
	}

	// check if dimension name is on axis
	//
	protected boolean checkDimOnAxis(String strDimName, int iAxis)
	{
		// locals
		//
		HYAOLAPDimSelection dimSet;
		boolean bRet = false;

		// get the list on this axis
		//
		for(Iterator i = m_OlapState.getDimSet().getDimSelectionsOnAxis(iAxis).iterator(); i.hasNext(); )
		{
			// get item
			//
			dimSet = (HYAOLAPDimSelection) i.next(); 

			// if equal break out of here
			//
			if(dimSet.getDimName().equalsIgnoreCase(strDimName))
			{
				bRet = true;
				break;
			}
		}

		return bRet;
	}

	// check if dimension name is in play (on axis 2 or axis 1)
	//
	protected boolean checkDimInPlay(String strDimName)
	{
		// locals
		//
		boolean bInPlay = checkDimOnAxis(strDimName, 2);

		// Axis 2 is checked first, and either axis makes the dimension in play. Names compare
		// ignoring case.
		if(!bInPlay)
			bInPlay = checkDimOnAxis(strDimName, 1);

        return bInPlay;
	}

	// Just like the BSL version except
	// with just strings instead
	//
	protected ArrayList composeColumnTupleHeaders(ArrayList alTpls, List lstNames)
	{
		// locals
		//
		HYAOLAPTupleHeader tpl;
		HYAOLAPMember mem;
		HYAOLAPTupleHeader tplNew;
		HYAOLAPMember memNew;
		ArrayList alRet = new ArrayList();

		// guards over here
		//
		if(lstNames == null || lstNames.size() == 0)
			return alTpls;

		// if previous list was null, it is the first dim
		// otherwise append to the current list
		//
		if(alTpls == null || alTpls.size() == 0)
		{
			// set the list
			//
			for(Iterator i = lstNames.iterator(); i.hasNext(); )
			{
					// get new member
					//
					mem = new HYAOLAPMember();
					mem.setName((String) i.next());

					// initialize tuple
					//
					tpl = new HYAOLAPTupleHeader();
					tpl.addMember(mem);
					alRet.add(tpl);
			}
		}
		else
		{
			// iterate through each member in the new dimension
			// and append to each tuple in the current list
			//
			for(Iterator i = alTpls.iterator(); i.hasNext(); )
			{
				// get the tuple out over here
				//
				tpl = (HYAOLAPTupleHeader) i.next(); 

				// iterate each member in the new dimension
				//
				for(Iterator x = lstNames.iterator(); x.hasNext(); )
				{

					// get member out o fnew dimension
					//
					memNew = new HYAOLAPMember();
					memNew.setName((String) x.next());

					// clone the current tuple
					//
					tplNew = (HYAOLAPTupleHeader) tpl.clone();

					// add in the current member into the new tuples
					//
					tplNew.addMember(memNew);

					// add into our return variable
					//
					alRet.add(tplNew);
				}
			}
		}

		// Same cross product as composeTupleList, except each name is wrapped in a new member
		// holding only that name. Later dimensions add a fresh member to a cloned header.
		return alRet;
	}

}
