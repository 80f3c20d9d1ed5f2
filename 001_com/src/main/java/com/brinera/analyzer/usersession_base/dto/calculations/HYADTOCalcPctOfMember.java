package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.calculations.common.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcOperand;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcMember;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcContext;
import com.brinera.analyzer.usersession_base.dto.common.DtoBase;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.DtoCalcException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Expresses each cell as a percentage of the value of m_olapMbr within the same group of cells.
 */
public class HYADTOCalcPctOfMember extends HYADTOCalc {
	protected Member m_olapMbr;

	/**
	 * Set in computeCalc from the grouped-by operand and read while grouping, so it must be
	 * assigned before applyGroupedPercent runs. Being transient, it is not serialized.
	 */
	protected transient Vector cellList = null;

	public HYADTOCalcPctOfMember(DTOManager mngr, String strName) {
		super(mngr, strName);
	}

	public HYADTOCalcPctOfMember(DTOManager mngr) {
		this(mngr, "");
	}

	public HYADTOCalcPctOfMember() {
		this(null);
	}

	protected boolean resetFields() {
		super.resetFields();
		paramCount = 1;
		paramLimit = 1;
		//initialize the name and the description
		setDirty(true);
		m_strDescrip = res.getString("Pct_Of_Member_Calculation");

		calcLabel = "Percent Of Member({0})";

		//hard code the number of arguments
		try {
			//now set up the paramVector
			addParams(getParamCount());
		} catch (Exception dtoE) {
		}
		return true;
	}

	public void applyTo(ReportDataSource ds) {
		super.applyTo(ds);
		// The selected member is applied to the data source after the base state.
		DtoBase.applyOlapMember(ds,getOlapMbr());
	}

	public String getCalcLabel() {
		CalcMember member = null;
		AbstractSequentialList list = getParams();
		StringBuffer buffer = new StringBuffer("Percent of Member");
		buffer.append(" ( ");
		int i = 0;
		// No separator is added between params; with the single allowed param, none is needed.
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			member = (CalcMember) iterator.next();
			buffer.append(" {");
			if (member.getAlias() != null) {
				buffer.append(member.getName());
			} else {
				buffer.append(Integer.toString(i));
			}
			buffer.append("} ");
			i++;
		}
		buffer.append(" ) ");
		calcLabel = buffer.toString();
		return calcLabel;
	}

	public boolean isAggregatable() {
		return true;
	}

	public boolean isTwoOperand() {
		return false;
	}

	public boolean isOrderSensitive() {
		return false;
	}

	public Member getOlapMbr() {
		return m_olapMbr;
	}

	/**
	 * Null is refused with false and the previous member kept; objectFromXML stops reading on that
	 * false.
	 */
	public boolean setOlapMbr(Member mbr) {
		boolean result = false;
		if (mbr != null) {
			m_olapMbr = mbr;
			result = true;
		}
		return result;
	}

	protected Tuple computeCalc(CalcContext context) throws DtoException, DtoCalcException {
		checkResult(context);

		Vector v2 = getMembersVector();
		Tuple defaultTemp = newDefaultMember();
		Tuple tFirstMember = getFirstMember(v2);
		Tuple tuTemp2 = copyMembers(defaultTemp, tFirstMember);

		// The single operand must hold a Tuple. Its axis items become cellList, which is indexed
		// by result-cell position while grouping.
		Tuple groupedBy = (Tuple) ((CalcOperand) context.getOperands().get(0)).getValue();
		cellList = groupedBy.getData().getItems();
		tuTemp2 = buildGroupedCells(tuTemp2, tFirstMember, groupedBy);
		attachCalcMembers(tuTemp2, groupedBy);
		// One more step is necessary to prepare the newly created result
		prepareResult(tuTemp2);

		return applyGroupedPercent(tuTemp2);
	}

	/**
	 *  This function applies percentage calculation. Functions handles series and grouped data. If there are multiple
	 * calculation members on a given part of the axis (row vs.column) e.g. check and rebate, then we handle this case
	 * by grouping the cells into subgroups for which we compute the actual percentages.
	 *  For the simple case of a SINGLE calculation member, we do not create subgroups, rather we deal directly with
	 * the calculation examining cells dynamical as we cruise through the axis in this case.
	 */
	protected Tuple applyGroupedPercent(Tuple tResult) throws DtoException {
		Axis axATemp = tResult.getData();
		int nBegin = 0;
		int nEnd = 0;
		String strCurrentGroup;
		strCurrentGroup = getMemberName(((DataCell) cellList.get(0)));
		//this has to do with null values
		boolean useLabels = getReportSource().getOptions().isUseLabels();
		String nullLabel = getReportSource().getOptions().getNullLabel();
		int missingAction = getMissingAction();
		double missingValue = getMissingValue();
		// its easy if singleLevel is false, we will assume we are always able to compute the entire calc
		// as we traverse it.  Here we are dealing with multi-level calcs that require an added level of
		// grouping to complete the computation so at the bottom we have to call it again
		if (!singleLevel) {
			// look for subtotals to deal with
			for (int i = 0; i < axATemp.getItems().size(); i++) {
				// A group is a run of consecutive cells with the same member name. A name that
				// reappears later starts a new group.
				if (getMemberName((DataCell) cellList.get(i)).compareTo(strCurrentGroup) != 0) {
					strCurrentGroup = getMemberName((DataCell) cellList.get(i));
					// Closes the previous run at i-1. At i = 0 the name equals the starting group,
					// so no empty range is emitted.
					nEnd = i - 1;
					applyPercentToRange(axATemp.getItems(), nBegin, nEnd, useLabels, nullLabel, missingAction, missingValue);
					nBegin = i;
				}
			}
		} else
			nBegin = 0;
		// The last run, or the whole axis when singleLevel, is handled after the loop.
		nEnd = axATemp.getItems().size() - 1;
		applyPercentToRange(axATemp.getItems(), nBegin, nEnd, useLabels, nullLabel, missingAction, missingValue);
		return tResult;
	}

	private void applyPercentToRange(Vector colACells, int nBegin, int nEnd, boolean useLabels, String nullLabel, int nMissingAction, double missingValue) throws DtoException {
		double nTemp;
		double nTotal;
		CellValue cvTemp;
		boolean bMissing;
		if (nEnd >= nBegin) {
			// The total is read before the loop rewrites cells, so the member's own cell ends at
			// 100. A range without the member throws, and later ranges are left unprocessed.
			nTotal = findMemberValue(colACells, nBegin, nEnd);
			// express each cell in nBegin to nEnd as a percentage of the member's value
			for (int i = nBegin; i <= nEnd; i++) {
				cvTemp = ((DataCell) colACells.get(i)).getCell();
				bMissing = cvTemp.isMissing();
				nTemp = cvTemp.getValue();

				// Action 0 labels the cell and still rescales it. Action 1 rescales it. Action 2
				// uses missingValue / total. Any other action leaves the raw value in place.
				if (bMissing)
					switch (nMissingAction) {
						case 0 : // missing as null: need to read values as 0
							cvTemp.setLabelFlag(true);
							if (useLabels)
								cvTemp.setLabel(nullLabel);
							else
								cvTemp.setLabel("0.0"); // if not using labels display the value
							// Example: 25 against a member value of 200 gives 12.5.
							cvTemp.setValue(nTemp / nTotal * 100); // update the value
							break;
						case 1 : // missing as none: need to take the value
							cvTemp.setValue(nTemp / nTotal * 100);
							break;
						case 2 : // missing as value: take the missing value
							cvTemp.setValue(missingValue / nTotal * 100);
							break;
						default : // ignore
							break;
					}
				else
					cvTemp.setValue(nTemp / nTotal * 100);
			}
		}
	}

	private double findMemberValue(Vector colACells, int nBegin, int nEnd) throws DtoException {
		DataCell dcTempForMbr = null;
		Member mbrATemp = null;
		if (nEnd >= nBegin) {
			for (int i = nBegin; i <= nEnd; i++) {
				dcTempForMbr = ((DataCell) colACells.get(i));
				// compare the innermost member of the tuple on the applied axis with the calc member
				if (getAxisAppliedTo() == 1) {
					mbrATemp = (Member) dcTempForMbr.getRowTuple().getMembers().lastElement();
				} else {
					mbrATemp = (Member) dcTempForMbr.getColTuple().getMembers().lastElement();
				}
				// Matching is by formatted name only, and the first match in the range wins.
				if (mbrATemp.getFormattedName().compareTo(getOlapMbr().getFormattedName()) == 0) {
					return dcTempForMbr.getCell().getValue();
				}
			}
		}
		// the member was not found in the range, so spit up a credible complaint.
		throw new DtoException(200, 1, false, getOlapMbr().getFormattedName() + ": " + res.getString("Mbr_Not_Found_Error"));
	}

	public String toString() {
		return res.getString("Percent_Of_Member");
	}

	public String getDisplayName() {
		return "" + res.getString("Calculation") + " (" + res.getString("Percent_Of_Member") + ")";
	}

	public Boolean objectFromXML(IHYAXMLNodeGen xItem) {
		boolean result = (xItem != null && super.objectFromXML(xItem).booleanValue());
		if (result) {
			String name = null;
			// The MemberName attribute takes precedence over Mbr children. Among children, each
			// one replaces the last, so the final valid one is kept.
			name = xItem.getPropertyString("MemberName", (String) null);
			IHYAXMLNodeGen xChild = null;
			if (name != null) {
				try {
					setOlapMbr(new Member(name, "", (DimensionSelection) null, (Integer) null));
				} catch (Throwable t) {
					// The exception is only printed; result stays true.
					System.out.println("DTO CALC XML CONVERSION. UNEXPECTED EXCEPTION READING PERCENT OF MEMBER: " + t.getMessage());
				}
			} else {
				Member asMbr = null;
				Iterator iter = null;
				iter = xItem.getChildren("Mbr").iterator();
				try {
					for (; iter.hasNext();) {
						xChild = (IHYAXMLNodeGen) iter.next();
						asMbr = new Member();
						if (!asMbr.objectFromXML(xChild)) {
							result = false;
							break;
						}
						if (!setOlapMbr(asMbr)) {
							result = false;
							break;
						}
					}
				} catch (Exception t) {
					System.out.println("DTO CALC XML CONVERSION. UNEXPECTED EXCEPTION READING PERCENT OF MEMBER: " + t.getMessage());
				}
			}
		}
		return Boolean.valueOf(result);
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xItem) {
		IHYAXMLNodeGen xChild = null;
		xChild = super.objectToXMLNode(xItem);
		if (xChild == null) {
			return null;
		}
		// The member is written under the node returned by the base class; null from either step
		// makes the whole call return null.
		if (getOlapMbr().objectToXMLNode(xChild) == null) {
			return null;
		}
		return xChild;
	}

}
