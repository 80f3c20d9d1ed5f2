package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcContext;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcMember;
import com.brinera.analyzer.usersession_base.dto.calculations.common.CalcOperand;
import com.brinera.analyzer.usersession_base.dto.calculations.common.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.calculations.common.Regression;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;

import java.util.AbstractSequentialList;
import java.util.Vector;

/**
 * For each row, fits a Regression to the operand values. Each value is a y, and its x is the
 * operand's position 0, 1, 2, and so on. The fit's result is written into that row.
 */
public class HYADTOCalcTrend extends HYADTOCalc
{
	public HYADTOCalcTrend(DTOManager parentDto, String strCalcName)
	{
		super(parentDto, strCalcName);

	}

	public HYADTOCalcTrend(DTOManager parentDto)
	{
		this(parentDto, "");
	}

	public HYADTOCalcTrend()
	{
		this(null);
	}

	@Override
	protected boolean resetFields()
	{
		super.resetFields();
		paramCount = 2;
		// Needs at least two operands and sets no upper limit.
		paramLimit = Integer.MAX_VALUE;
		m_strDescrip = res.getString("Trend_Calculation");
		calcLabel = "Trend({0} + {1} + ....n)";
		try
		{
			setParams(getParamCount());
		}
		catch (Exception e)
		{

		}
		return true;
	}

	@Override
	public String getCalcLabel()
	{
		// Returns the default calculation label
		// form "Trend ( {m0} , {m1} , ...n )";
		AbstractSequentialList calcParams = getParams();
		StringBuffer buf = new StringBuffer(res.getString("Trend"));
		buf.append(" ( ");
		// With select-all the label lists no operands, only the all-members text.
		if (!isSelectAll())
		{
			int i = 0;
			for (CalcMember calcMember : (AbstractSequentialList<CalcMember>) calcParams)
			{
				if (i > 0)
				{
					buf.append(" , ");
				}
				buf.append(" {");
				if (calcMember.getTuple() != null)
				{
					buf.append(calcMember.getLabel());
				}
				else
				{
					buf.append(Integer.toString(i));
				}
				buf.append("} ");
				i++;
			}
			buf.append(" , ");
			buf.append("...n");
		}
		else
		{
			buf.append(res.getString("All_Members"));
		}
		buf.append(" ) ");
		calcLabel = buf.toString();
		return calcLabel;
	}

	@Override
	public boolean isVisible()
	{
		return true;
	}

	@Override
	public boolean isAggregating()
	{
		return true;
	}

	@Override
	public boolean isRepeating()
	{
		return true;
	}

	protected Tuple computeCalc(CalcContext ctx) throws DtoException, HYADTOException
	{
		// Returned structure.
		Tuple calcResults;

		int currentOperandType;

		/* Extract results */
		checkResult(ctx);

		// Now copy settings to the target dimensions (settings are based on current row/column)
		Vector members = this.getMembersVector();
		Tuple dfltMember = newDefaultMember();
		Tuple dstMember = this.getFirstMember(members);
		calcResults = buildOperandTuple(copyMembers(dfltMember, dstMember), dstMember, 0d);

		// Prepare tuple tor receive result
		prepareTuple(calcResults);

		Tuple currentSourceMember = null;
		DataCell[] values = null;
		int rowIndex = 0;
		DataCell dataCell = null;
		CellValue currentCell = null;
		Vector tuples;

		boolean hasAtLeastOnce = false;
		CellValue resultCell = null;
		boolean showZeros = this.getParentDto().getUserSettings().isShowZeros();
		String zeroText = this.getParentDto().getUserSettings().getZeroText();
		double replaceOperand = this.getMissingValue();
		int missingMode = this.getMissingAction();
		boolean missingCell;

		tuples = calcResults.getData().getTuples();

		// Any exception ends the row loop. Rows not yet reached keep their prepared values, and
		// the source is still attached below.
		try
		{
			int tuplesLimit = tuples.size();
			for (; rowIndex < tuplesLimit; rowIndex++)
			{
				currentCell = ((DataCell) tuples.get(rowIndex)).getCell();

				int nbSliceOperands = ctx.getOperands().size();
				// The arrays are sized for every operand. Slots not filled, because of null
				// operands, stay 0 and are not passed to fit, since l is the count passed.
				double[] xdata = new double[nbSliceOperands];
				double[] ydata = new double[nbSliceOperands];
				int l = 0;

				missingCell = false;

				for (CalcOperand op : (Vector<CalcOperand>) ctx.getOperands())
				{
					// Check operand type.
					if (op != null)
					{
						currentOperandType = op.getOperandType();
					}
					else
					{
						// Runs for each null operand on every row. continue skips the x
						// assignment, so l does not advance.
						markCalcMembers(calcResults);
						continue;
					}
					// Action to perform is based on operand type.
					switch (currentOperandType)
					{
						// tuple operand
						case -268435454:
							resultCell = ((Tuple)op.getValue()).getData().getDataCell(rowIndex).getCell();

							// check for missing cell
							if (resultCell.isMissing())
							{
								// Mode 0 uses the stored value and flags the whole row missing.
								// Mode 1 uses the stored value, and mode 2 the replace value. Any
								// other mode leaves y at 0.
								switch (missingMode)
								{
									case 0:
										// keep the source value and mark the result as missing
										missingCell = true;
										ydata[l] = resultCell.getValue();
										currentSourceMember = (Tuple) op.getValue();
									break;
									case 1:
										// take the value of the missing cell
										ydata[l] = resultCell.getValue();
									break;
									case 2:
										// set the value to the replace value
										ydata[l] = replaceOperand;
									break;
									default:
									// ignore anything else
									break;
								}
								// In this branch only mode 0 sets currentSourceMember. In other
								// modes the member attached is the one left by an earlier operand,
								// and nothing is attached while it is still null.
								if (!hasAtLeastOnce && currentSourceMember != null)
								{
									attachCalcMembers(calcResults, currentSourceMember);
									hasAtLeastOnce = true;
								}
							}
							else
							{
								// No missing value. Simply assign
								ydata[l] = resultCell.getValue();
								currentSourceMember = (Tuple) op.getValue();

								// after the first operand has been assigned the source member can be attached
								if (!hasAtLeastOnce)
								{
									attachCalcMembers(calcResults, currentSourceMember);
									hasAtLeastOnce = true;
								}
							}
								break;
						// number operand
						case -268435452:
							ydata[l] = ((Double)op.getValue()).doubleValue();
							break;
						default:
							break;
					}
					// Stores the position, then advances it, so the first operand gets x = 0 and
					// the second x = 1. An operand of another type leaves y at 0 but still takes
					// an x.
					xdata[l] = l++;
				}

				Regression r = new Regression();
				r.fit(xdata, ydata, l, r);

				// Now have results. set them
				currentCell.setValue(r.result);
				// A single missing operand in mode 0 marks the whole row missing. The row then
				// shows the zero text, or "0.0" when zeros are hidden.
				currentCell.setMissing(missingCell);
				if (currentCell.isMissing())
				{
					if (showZeros)
					{
						currentCell.setText(zeroText);
					}
					else
					{
						currentCell.setText("0.0");
					}
				}
			}
		}
		catch (Exception e)
		{
			
		}
	
		// No tuple operand was found, so the source has not been attached
		if (!hasAtLeastOnce)
		{
			attachCalcMembers(calcResults, null);
		}
	
		// Return it
		return calcResults;
	}

	public String toString()
	{
		return res.getString("Trend");
	}

	public String getDisplayName()
	{
		StringBuffer dispName = new StringBuffer(res.getString("Calculation"));
		dispName.append(" (").append(res.getString("Trend")).append(")");
		return dispName.toString();
	}

}
