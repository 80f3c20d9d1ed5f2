/*
 * Turns the single operand tuple's data line into percentages of one named member's value.
 * solveEquation builds the calculated tuple from the first non-calculated axis tuple and the
 * operand, and stores the operand's cells in vctOprndCells. calcPctOfMember then splits the result
 * line into runs of cells that share a second-level member name, or treats the line as one run
 * when mSingleDimRank is set. Within each run, subCalcPctOfMember divides every cell by the value
 * of the cell whose last tuple member's display name equals mbrName, times 100. The member name
 * also survives cloning and the XML round trip.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

public class HYADTOCalcDetailPctOfMember extends HYADTOCalcDetail {

	public static final String OBJECTNAME = "HYADTOCalcDetailPctOfMember";

	public static final int msg = 12041;

	private static final String XMLTAG_MEMBER_NAME = "MemberName";

	protected static final int M_INT_MIN_PARAMS = 1;

	/**
	 * Display name compared with the last member of each cell's row or column tuple, depending on
	 * the parent's apply-to axis; objectFromXML sets it to "" when the property is absent.
	 */
	protected String mbrName;

	/**
	 * Filled by solveEquation and read by calcPctOfMember; its indexes are used as if aligned
	 * one-to-one with the result line's cells.
	 */
	protected transient Vector vctOprndCells = null;

	public HYADTOCalcDetailPctOfMember(HYADTOCalc pParent) {
		super(OBJECTNAME, pParent);
	}

	protected boolean initialize() {
		super.initialize();
		// Minimum and maximum are both 1, so the calculation takes exactly one parameter.
		m_minCalcParams = M_INT_MIN_PARAMS;
		m_maxCalcParams = M_INT_MIN_PARAMS;
		setUsesOppositeAxisMember(true);
		m_strDescrip = res.getString("Pct_Of_Member_Calculation");
		m_strCalcEquation = "Percent Of Member({0})";
		try {
			addCalcParams(getMinCalcParams());
		} catch (Exception e) {
		}
		return true;
	}

	protected void updateMembersWithDimSelection(HYACSDataSource pDataSource) {
	}

	public String getEquation() {
		AbstractSequentialList lstParams;
		lstParams = getCalcParams();

		StringBuffer sbTemp = new StringBuffer("Percent of Member");
		sbTemp.append(" ( ");// $NON-NLS-1$

		// add each calc param to the equation
		int ix = 0;
		Iterator iter = lstParams.iterator();
		while (iter.hasNext()) {
			HYADTOCalcParam oCalcParam = (HYADTOCalcParam) iter.next();
			sbTemp.append(" {");// $NON-NLS-1$
			// A parameter not yet chosen shows as its index, so the first empty slot renders as "
			// {0} ".
			if (oCalcParam.getParameter() != null) {
				sbTemp.append(oCalcParam.getDisplayName());
			} else {
				sbTemp.append(Integer.toString(ix));
			}
			sbTemp.append("} ");// $NON-NLS-1$
			ix++;
		}
		sbTemp.append(" ) ");// $NON-NLS-1$
		m_strCalcEquation = sbTemp.toString();
		return m_strCalcEquation;
	}

	public HYADTOCalcDetail cloneDetail() throws HYADTOException,
			HYADTOValidationException {
		HYADTOCalcDetailPctOfMember oClone;
		oClone = new HYADTOCalcDetailPctOfMember(m_Parent);
		// The member name is copied explicitly, because the base class copy does not include this
		// field.
		oClone.setMbrName(getMbrName());
		super.cloneDetail(oClone);
		return oClone;
	}

	public boolean allowsTupleArgs() {
		return true;
	}

	public boolean allowsConstArgs() {
		return false;
	}

	public boolean allowsSelectAll() {
		return false;
	}

	public String getMbrName() {
		return mbrName;
	}

	public void setMbrName(String mbr) {
		mbrName = mbr;
	}

	protected HYAOLAPTuple solveEquation(HYADTOCalcEquation pCalcEquation)
			throws HYADTOException, HYADTOValidationException {
		// ASSUMPTION: One parm only and it is tuple only
		validateCalcEquation(pCalcEquation);

		Vector lstOPTuples = getAxisTuples();
		HYAOLAPTuple oCalcTuple;
		// create new tuple with a new calculated member
		//
		HYAOLAPTuple oNew = createTuple();
		HYAOLAPTuple oFirst = firstNonCalcTuple(lstOPTuples);
		HYAOLAPTuple oTemp = createCalcMembers(oNew, oFirst);
		HYAOLAPTuple oOpTuple =
			(HYAOLAPTuple) ((HYADTOCalcOperand) pCalcEquation.getOperands()
				.get(0)).getParameter();
		// Must be set before calcPctOfMember, which reads second-level member names from these
		// cells.
		vctOprndCells = oOpTuple.getData().getDataCells();

		oCalcTuple = createCalcData(oTemp, oFirst, oOpTuple);
		setCalcTupleName(oCalcTuple, oOpTuple);

		setFormatting(oCalcTuple);

		oCalcTuple = calcPctOfMember(oCalcTuple);

		return oCalcTuple;
	}

	protected HYAOLAPTuple calcPctOfMember(HYAOLAPTuple pCalcTuple) {

		// ASSUMPTION: One tuples,

		HYAOLAPDataLine oCalcDataLine = pCalcTuple.getData();
		int subStartIx = 0, subEndIx = 0;

		// Seeding with the first cell's name keeps index 0 from closing a run, so the first run
		// starts at 0.
		String oFirst2ndMember = get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells
			.get(0));

		if (mSingleDimRank == false) {
			// iterate through all items in the result line
			for (int ix2 = 0; ix2 < oCalcDataLine.getDataCells().size(); ix2++) {
				// a new 2nd level member closes the current range
				if ((get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells
					.get(ix2)).compareTo(oFirst2ndMember)) != 0) {
					oFirst2ndMember =
						get2ndLevelMemberName((HYAOLAPDataCell) vctOprndCells
							.get(ix2));
					// With names A, A, B, B, B, index 2 closes the run 0..1 and starts a new one
					// at 2; the call after the loop then handles 2..4.
					subEndIx = ix2 - 1;
					subCalcPctOfMember(oCalcDataLine.getDataCells(), subStartIx,
						subEndIx);
					subStartIx = ix2;
				}

			}
		} else {
			subStartIx = 0;

		}

		// The last open run is never closed inside the loop, so it is always processed here; in
		// the single-dimension case this is the whole line.
		subCalcPctOfMember(oCalcDataLine.getDataCells(), subStartIx,
			oCalcDataLine.getDataCells().size() - 1);

		return pCalcTuple;

	}

	private void subCalcPctOfMember(Vector pCalcCells, int start, int end) {
		double mbrVal, cellValue;
		// A range of a single cell, where end equals start, is converted like any other range.
		if (end >= start) {

			// NaN means no cell in the run matched mbrName, and every cell in the run is then
			// flagged missing instead of being divided.
			mbrVal = getMemberValue(pCalcCells, start, end);
			if (Double.isNaN(mbrVal)) {
				for (int ix1 = start; ix1 <= end; ix1++) {
					((HYAOLAPDataCell) pCalcCells.get(ix1)).getCell()
						.setMissing(true);
				}
				return;
			}

			// The member value is read before any cell is overwritten, so with a member value of
			// 200 a cell of 50 becomes 25.0 and the member's own cell becomes 100.0.
			for (int ix1 = start; ix1 <= end; ix1++) {
				boolean isCurrentMissing =
					((HYAOLAPDataCell) pCalcCells.get(ix1)).getCell()
						.getMissing();
				cellValue =
					((HYAOLAPDataCell) pCalcCells.get(ix1)).getCell()
						.getValueAsDouble();

				if (isCurrentMissing) {
					// Action 0 flags the cell missing, sets its display text and still stores the
					// quotient. Action 1 divides the stored value. Action 2 divides the parent's
					// missing value instead. Any other action leaves the cell unchanged.
					switch (getParent().getMissingAction()) {
						case 0:
							((HYAOLAPDataCell) pCalcCells.get(ix1)).getCell()
								.setMissing(true);
							if (getParent().getParent().getDataSource()
								.getDisplayData().getReplaceWithText()) {
								((HYAOLAPDataCell) pCalcCells.get(ix1))
									.getCell()
									.setDisplayString(
										getParent().getParent().getDataSource()
											.getDisplayData().getReplaceText());
							} else {
								((HYAOLAPDataCell) pCalcCells.get(ix1))
									.getCell().setDisplayString("0.0");
							}
							((HYAOLAPDataCell) pCalcCells.get(ix1)).getCell()
								.setValue((cellValue / mbrVal) * 100.0);
							break;
						case 1:
							((HYAOLAPDataCell) pCalcCells.get(ix1)).getCell()
								.setValue((cellValue / mbrVal) * 100.0);
							break;
						case 2:
							cellValue = getParent().getMissingValue();
							((HYAOLAPDataCell) pCalcCells.get(ix1)).getCell()
								.setValue((cellValue / mbrVal) * 100.0);
							break;
					}
				} else {
					((HYAOLAPDataCell) pCalcCells.get(ix1)).getCell()
						.setValue((cellValue / mbrVal) * 100.0);
				}

			}
		}
		return;
	}

	// return the member value for the selected member

	private double getMemberValue(Vector pCalcCells, int start, int end) {
		if (end >= start) {
			HYAOLAPMember oMbr;
			HYAOLAPDataCell pDataCell;

			for (int pMember = start; pMember <= end; pMember++) {
				pDataCell = (HYAOLAPDataCell) pCalcCells.get(pMember);
				oMbr = null;
				// Axis 1 takes the member from the row tuple; any other value takes it from the
				// column tuple.
				if (getParent().getApplyToAxis() == 1) {
					oMbr =
						(HYAOLAPMember) pDataCell.getRowTuple()
							.getTupleMembers().lastElement();
				} else {
					oMbr =
						(HYAOLAPMember) pDataCell.getColTuple()
							.getTupleMembers().lastElement();
				}

				// The first matching cell in the run supplies the value, so any later duplicates
				// are ignored.
				if (oMbr.getDisplayName().compareTo(mbrName) == 0)
					return (pDataCell.getCell().getValueAsDouble());

			}
		}

		return Double.NaN;
	}

	public boolean validate() throws HYADTOValidationException {
		return true;
	}

	public String toString() {
		return res.getString("Percent_Of_Member");
	}

	public Boolean objectFromXML(IHYAXMLNodeGen pParentXMLNode) {
		if (pParentXMLNode == null) {
			return Boolean.FALSE;
		}
		// The member name is read only when the base class parsed the node successfully.
		if (super.objectFromXML(pParentXMLNode).booleanValue()) {
			setMbrName(pParentXMLNode.getPropertyString(XMLTAG_MEMBER_NAME,
				""));
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pParentXMLNode) {
		IHYAXMLNodeGen rnode = super.objectToXMLNode(pParentXMLNode);
		if (rnode == null) {
			return null;
		}
		// Written under the same tag that objectFromXML reads, so the name survives a round trip.
		rnode.createPropertyString(XMLTAG_MEMBER_NAME, getMbrName());
		return rnode;
	}
}
