package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPDimSelection;
import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.olap.IHYAOLAPNamedObject;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.utils.assertion.HYAAssert;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the column and row headers and the data cells of an HYAOLAPData from the flat rows held
 * in HYAOLAPSQLData. Axis 1 is columns, 2 is rows and 4 is the point of view. Each axis gets one
 * header position per combination of its dimensions' members.
 */
public class HYAOLAPSQLSlicer
	implements IHYAOLAPTypes {

	static protected int NUMITEMS = 30;

	//---------------------------------------------------------------
	// Local Value Members
	//---------------------------------------------------------------
	// Store the value of the initial OLAP SQL Data
	protected HYAOLAPSQLData auxdata;

	// Store the value of the initial OLAP Data
	protected HYAOLAPData data;

	// Store the value of the current OLAP State
	protected HYAOLAPState state;

	// sql cube for OLAP 
	protected HYAOLAPSQLCube acube;

	protected HYAOLAPDimSet adimset;

	//---------------------------------------------------------------
	public HYAOLAPSQLSlicer(HYAOLAPSQLData auxdata, HYAOLAPData data, HYAOLAPState state, 
							HYAOLAPSQLCube acube) {
		this.auxdata = auxdata;
		this.data = data;
		this.state = state;
		this.acube = acube;
		// The dim set is read from the state once here; doSlice and getTupleCoordinates use this
		// field rather than the state.
		this.adimset = state.getDimSet();
	}

	//---------------------------------------------------------------
	// Public Methods
	//---------------------------------------------------------------
	/* do the OLAP slicing work: go through the State DimSet and collect the distinct member
		selections of each dimension on the column (1) and row (2) axes. These are expanded
		into the header positions for each axis, every data cell is created empty, and then the
		cells addressed by each data row and measure member are marked as not missing. */
	public HYAOLAPData doSlice() {
		HYAAssert.assertTrue(this.auxdata != null);
		HYAAssert.assertTrue(this.data != null);
		HYAAssert.assertTrue(this.state != null);
		HYAAssert.assertTrue(this.acube != null);
		HYAAssert.assertTrue(this.adimset != null);
		HYAUtil.logWithTimestamp("Start Slice Query Results", false);

		boolean measureSelectedFlag = true;
		int measurecol = -1;
		int numRowCells = 1;
		int numColumnCells = 1;
		int numRows = this.auxdata.getNumDataRows();
		// With no data rows nothing is built, and the data is returned with its headers untouched.
		if (numRows < 1) {
			return this.data; 
			}

		List dimsels = this.adimset.getDimSelectionsOrdered();
		int numItems = dimsels.size();
		for (int i = 0; i < numItems; i++) {
			IHYAOLAPDimSelection adimsel = (IHYAOLAPDimSelection) dimsels.get(i);
			IHYAOLAPDim adim = this.acube.getDimension(adimsel.getDimName());
			HYAOLAPSQLDim asqldim = null;
			// The measure dimension has no table column, so asqldim stays null for it and is only
			// dereferenced on the non-measure branches.
			if (!(adim instanceof HYAOLAPSQLMeasureDim)) {
				asqldim = (HYAOLAPSQLDim) adim;
				}
				
			// will need to create header items for each dimsel
			ArrayList rowList = new ArrayList(numRows);
			switch (adimsel.getAxis().intValue()) {
				case 1:
					if (!(adim instanceof HYAOLAPSQLMeasureDim)) {
						for (int j = 0; j < numRows; j++) {
							String memName = (String)this.auxdata.getDataCell(j, asqldim.getTableColumnNum());
							// The alias is swapped in before the duplicate check, so distinct
							// member names that share an alias become a single header member.
							if (((HYAOLAPPropertiedObject)this.state).getPropertyAsBoolean("UseAlias", "false")) {
								memName = asqldim.getMemberAlias(memName);
								}
							// Members keep the order of their first appearance in the data rows.
							// The check is a linear scan on the exact name.
							if (!FoundInList(rowList, memName)) {
								rowList.add(createOLAPMember(memName, "", adim.getName(), new Integer(-1)));
								}
							}
						}
					else {
						// Measures come from the selection, not the data rows, since the rows hold
						// no measure column.
						this.loadUniqueMembers(adimsel.getMembers(), rowList);
						}

					// update the cells per row
					numColumnCells *= rowList.size();

					// add the dimension header or measure header if exists on this axis
					this.auxdata.addAcrossRow(rowList);
					break;

				case 2:
					// get the member values from the data rows
					if (!(adim instanceof HYAOLAPSQLMeasureDim)) {
						for (int j = 0; j < numRows; j++) {
							String memName = (String)this.auxdata.getDataCell(j, asqldim.getTableColumnNum());
							if (((HYAOLAPPropertiedObject)this.state).getPropertyAsBoolean("UseAlias", "false")) {
								memName = asqldim.getMemberAlias(memName);
								}
							if (!FoundInList(rowList, memName)) {
								rowList.add(createOLAPMember(memName, "", adim.getName(), new Integer(-1)));
								}
							}
						}
					else {
						// load from member selections rather than data records here.
						this.loadUniqueMembers(adimsel.getMembers(), rowList);
						}
					// update the cells per row
					numRowCells *= rowList.size();

					// add the dimension header or measure header if exists on this axis
					this.auxdata.addDownRow(rowList);
					break;
				case 4:
					// A measure dimension on the POV clears measureSelectedFlag. Only the default
					// measure is then marked below.
					if (adim instanceof HYAOLAPSQLMeasureDim) {
						measureSelectedFlag = false;
						}
					break;

				default:
					HYAUtil.logWithTimestamp("Unknown Axis: " + String.valueOf(adimsel.getAxis().intValue()), false);
				break;
				}
			}

		// normalize the headers to multiply out the combinations
		this.normalizeHeaders(2, numRowCells);
		this.normalizeHeaders(1, numColumnCells);

		// populate from the aux data storage areas. we now have the correct counts
		this.populateHeaders(2, numRowCells);
		this.populateHeaders(1, numColumnCells);
		HYAUtil.logWithTimestamp("Finish Slice Query Headers; Start Slice Query Data", false);
	
		// create a zero-valued cell for every row/column position
		this.createEmptyDataCell(numRowCells, numColumnCells);

		// reindex the data.  this in essence, rotates the cell collection
		// into new arrays and collections
		this.reIndexOLAPData(numRowCells, numColumnCells);
		
		// mark the cells addressed by each data row, for each measure member
		HYAOLAPSQLMeasureDim measureDim = (HYAOLAPSQLMeasureDim)this.acube.getMeasureDimension();
		List measureMemberList = null;
		if (measureSelectedFlag) {
			// if the measure dim is selected on this grid. otherwise, use
			// default measure for calculation
			HYAOLAPDimSelection measuredimsel = this.adimset.getDimSelection(measureDim.getName());
			measureMemberList = measuredimsel.getMembers();
			}
		else {
			IHYAOLAPMember measureMember = measureDim.getDefaultMember();
			measureMemberList = new ArrayList();
			measureMemberList.add(measureMember);
			}

		// An empty measure list would leave every cell unmarked.
		HYAAssert.assertTrue(measureMemberList.size() > 0);
		int numMeasures = measureMemberList.size();
		// Each data row marks one cell per measure; rows that resolve to the same coordinates mark
		// the same cell again.
		for (int i = 0; i < numRows; i++) {
			for (int j = 0; j < numMeasures; j++) {
				IHYAOLAPMember aMember = (IHYAOLAPMember) measureMemberList.get(j);
				HYAOLAPSQLMeasureMember measureMember = 
					measureDim.getSQLMember(((IHYAOLAPNamedObject) aMember).getName());

				String datavalue = "";

				// get the cell coordinate. note that the pov is not used here at all.

				// reindexOLAPData will have re-arranged the coordinates so that column is column and row
				// is row.  therefore we can directly get the column number and row number now
				int colnum = getTupleCoordinates(i, 1, measureMember.getName());
				int rownum = getTupleCoordinates(i, 2, measureMember.getName());
				
				// once get the tuple and column number,
				// set the value and mark the cell as not missing
				HYAOLAPDataCell aDataCell =
					this.data.getRowHdrs().getTuple(rownum).getData().getDataCell(colnum);
				HYAOLAPCell aCell = aDataCell.getCell();
				aCell.setValue(datavalue);
				aCell.setMissing(false);
				}
			}

		HYAUtil.logWithTimestamp("Finish Slice Query Result", false);
		return this.data;
		}

	//---------------------------------------------------------------
	// Local Slice Methods
	//---------------------------------------------------------------
	private void populateHeaders(int axisNum, int numTuples) {
		// Builds numTuples tuples, each holding one member per dimension, taken from position i of
		// that dimension's normalized list. For an axis other than 1 or 2 the tuples are built and
		// then dropped.
		int numDims = this.auxdata.getNumRows(axisNum);
		for (int i = 0; i < numTuples; i++) {
			HYAOLAPTuple tuple = new HYAOLAPTuple();
			for (int j = 0; j < numDims; j++) {
				HYAOLAPMember member = (HYAOLAPMember)this.auxdata.getCell(axisNum, j, i);
				tuple.getTupleMembers().add(member);
				}
				
			// add the new tuple member to the appropriate headers
			if (axisNum == 1) {
				this.data.getColHdrs().getTuples().add(tuple);
				}
			else if (axisNum == 2) {
				this.data.getRowHdrs().getTuples().add(tuple);
				}
			}


		}

	/* Based on the knowledge of how many total positions exist on this axis, and how many sets
		of existing values, expands and duplicates the member values in a position appropriate to
		that axis. */
	private void normalizeHeaders(int axisNum, int numTuplesOnAxis) {
		int i, j, k;
		int runningMemCount = 1;
		int runningSetNum = 0;

		// go through each groups of members on the axis.
		int numDims = -1;
		if (axisNum == 1) {
			numDims = this.auxdata.getNumAcrossRows();
			}
		else if (axisNum == 2) {
			numDims = this.auxdata.getNumDownRows();
			}
			
		HYAAssert.assertTrue(numDims != -1);

		// go through the dimensions
		for (i = 0; i < numDims; i++) {
			List aList = null;

			// get the headers for this axis
			if (axisNum == 1) {
				aList = this.auxdata.getAcrossRow(i);
				}
			else if (axisNum == 2) {
				aList = this.auxdata.getDownRow(i);
				}
			HYAAssert.assertTrue(aList != null);

			// grow the members by copy and add. 
			int numTuples = aList.size();
			// the product of the number of members of each array in the tuple
			// must equal the number of columns or rows
			int numMultiples = numTuplesOnAxis / numTuples;
			// A dimension whose member count already equals the axis size is left as is and does
			// not add to runningMemCount. A dimension with no members makes the division above
			// throw ArithmeticException.
			if (numMultiples < 2) {
				continue;
				}
			// Example: dims A {a1,a2} then B {b1,b2,b3} on a 6-position axis. For A, runningSetNum
			// is 6/2/1 = 3, giving a1 a1 a1 a2 a2 a2. For B it is 6/3/2 = 1, and the list is then
			// repeated to b1 b2 b3 b1 b2 b3.
			runningSetNum = numTuplesOnAxis / numTuples / runningMemCount;

			// copy the existing members by the running member count
			for (j = 0; j < numTuples; j++) {
				// go through each member runningSetNum #times - don't need the original
				for (k = 1; k < runningSetNum; k++) {
					// Earlier members have already been expanded to runningSetNum copies, so
					// member j now starts at j * runningSetNum.
					int oldmember = j * runningSetNum;
					int newmember = oldmember + k;
					// copy
					HYAOLAPMember amem = (HYAOLAPMember) aList.get(oldmember);
					HYAAssert.assertTrue(amem != null);
					aList.add(newmember, amem);
					}
				}

			// duplicate the previous header set
			if (runningMemCount > 1) {
				// Copied first so each pass appends the same block; appending aList to itself
				// would double it on every pass.
				ArrayList bList = new ArrayList(aList);
				for (int l = 1; l < runningMemCount; l++) {
					aList.addAll(bList);
					}
				}

			// update the running member count
			runningMemCount *= numTuples;
			}
		}

	/**
	 * Returns the header index on axisNum whose members match data row rowNum, with measureName
	 * standing in for the measure dimension. Any axis other than 1 or 2 gives -1. Members are
	 * added in getDimSelectionsOnAxis order.
	 */
	private int getTupleCoordinates(int rowNum, int axisNum, String measureName) {
		HYAOLAPTupleHeader tuple = new HYAOLAPTupleHeader();
		List dimsOnAxisList = this.adimset.getDimSelectionsOnAxis(axisNum);
		int numDims = dimsOnAxisList.size();
		for (int j = 0; j < numDims; j++) {
			IHYAOLAPDimSelection adimsel = (IHYAOLAPDimSelection) dimsOnAxisList.get(j);
			IHYAOLAPDim adim = this.acube.getDimension(adimsel.getDimName());
			HYAOLAPSQLDim asqldim = null;
			if (!(adim instanceof HYAOLAPSQLMeasureDim)) {
				asqldim = (HYAOLAPSQLDim) adim;
				}
	
			HYAOLAPMember member = new HYAOLAPMember();
			String membervalue = null;
			if (adim instanceof HYAOLAPSQLMeasureDim) {
				membervalue = measureName;
				}
			else {
				membervalue = (String)this.auxdata.getDataCell(rowNum, asqldim.getTableColumnNum());
				if (((HYAOLAPPropertiedObject)this.state).getPropertyAsBoolean("UseAlias", "false")) {
					membervalue = asqldim.getMemberAlias(membervalue);
					}
				}
			member.setName(membervalue);
			member.setDimName(adim.getName());
			tuple.addMember(member);
			}

		if (axisNum == 1) {
			return this.data.getColHdrs().findTupleHeader(tuple);
			}
		else if (axisNum == 2) {
			return this.data.getRowHdrs().findTupleHeader(tuple);
			}
		return -1;
		}

	/**
	 * Copies every source member in order with its name, alias, dimension and level; no duplicate
	 * check is made.
	 */
	private void loadUniqueMembers(List sourceList, List destList) {
		int numItems = sourceList.size();
		for (int i = 0; i < numItems; i++) {
			IHYAOLAPMember amem = (IHYAOLAPMember) sourceList.get(i);
			destList.add(createOLAPMember(((IHYAOLAPNamedObject) amem).getName(), amem.getAlias(), 
						 amem.getDimName(), amem.getLevel()));
			}
		}

	/**
	 * Removes only the first element equal to numToRemove. Every element checked must be an
	 * Integer.
	 */
	private void removeFromList(List aList, int numToRemove) {
		int numItems = aList.size();
		for (int i = 0; i < numItems; i++) {
			if (((Integer) aList.get(i)).intValue() == numToRemove) {
				aList.remove(i);
				return;
				}
			}
		}

	/**
	 * Gives column tuple i a line holding the cell at index i of each row tuple's line, in row
	 * order.
	 */
	private void reIndexOLAPData(int numRows, int numCols) {
		// rotate the OLAP data collection around so that each column
		// header tuple holds the cells of its column
		for (int i = 0; i < numCols; i++) {
			// construct the data line
			HYAOLAPDataLine dataLine = new HYAOLAPDataLine();
			for (int j = 0; j < numRows; j++) {
				HYAOLAPDataCell aDataCell =
				this.data.getRowHdrs().getTuple(j).getData().getDataCell(i);
				dataLine.addDataCell(aDataCell);
				}
			(this.data.getColHdrs().getTuple(i)).setData(dataLine);
			}

		}

	/**
	 * Gives each row tuple its own line of numCols cells, each valued Double 0.0. The row tuples
	 * must already exist from populateHeaders.
	 */
	private void createEmptyDataCell(int numRows, int numCols) {
		for (int i = 0; i < numRows; i++) {
			// construct the data line
			HYAOLAPDataLine dataLine = new HYAOLAPDataLine();
			for (int j = 0; j < numCols; j++) {
				HYAOLAPCell aCell = new HYAOLAPCell();
				HYAOLAPDataCell aDataCell = new HYAOLAPDataCell();
				aCell.setValue(new Double(0.0));
				aDataCell.setCell(aCell);
				dataLine.addDataCell(aDataCell);
				}
			(this.data.getRowHdrs().getTuple(i)).setData(dataLine);
			}

		}

	/**
	 * Members built from data rows pass an empty alias and level -1.
	 */
	private HYAOLAPMember createOLAPMember(String memName, String aliasName, String dimName, Integer levelNumber) {
		return new HYAOLAPMember(memName, aliasName, dimName, levelNumber);
		}

	private boolean FoundInList(List aList, String item) {
		IHYAOLAPMember amem;
		int numitems = aList.size();
		for (int i = 0; i < numitems; i++) {
			amem = (IHYAOLAPMember) aList.get(i);
			String name = ((IHYAOLAPNamedObject) amem).getName();
			if (name == null ? item == null : name.equals(item)) {
				return true;
				}
			}
		return false;
		}
	}
