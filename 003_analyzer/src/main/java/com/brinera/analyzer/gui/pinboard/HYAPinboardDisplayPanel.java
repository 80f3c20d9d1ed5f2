/*
 * Shows a pinboard without editing, with each pin coloured from the traffic light data cell for
 * its member on the current OLAP page. makePin finds that cell within the row or column chosen by
 * the traffic light's apply-to member. When no cell is found or the cell is missing, the pin is
 * hidden or given the null-pin colour; otherwise the cell's bgCOLOR property chooses the pin's
 * image index and colour.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYAPinboardScreen;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.util.LinkedList;

public class HYAPinboardDisplayPanel
extends HYAPinboardPanel
{
	/**
	 *	constructor
	 */
	public HYAPinboardDisplayPanel(HYACSDataSource dataSource, HYAPinboardData pinboard,
			                       HYAPinboardScreen pinboardScreen, MouseAdapter pinMouseListener)
	{
		super(dataSource, pinboard, pinboardScreen, pinMouseListener);
	}

	/**
	 *	Create an HYAPin and add mouse listeners
	 *	@param pinData the pin data
	 *	@return the new pin
	 */
	protected HYAPin makePin(HYAPinData pinData)
	{
		HYAPin pin = super.makePin(pinData);
		pin.setToolTipText(pinData.getDisplayName(dataSource.getLabelModeAlias()));

		// Find the cell that corresponds to the pin.
		HYAOLAPDataCell cell = null;
		if (trafficLight != null)
			{
			Object[][] cells = dataSource.getDataCells(pinboardScreen.getOLAPPage());
			HYAOLAPTupleHeader applyToMember = trafficLight.getApplyToMember();
			int tlAxis = trafficLight.getTrafficLightAxis();
			// For axis 1, the first row is searched for the first column whose header matches the
			// apply-to member, and that column is then searched for a row whose first member
			// equals the pin's member. Any other axis does the same with rows and columns swapped.
			// Only the first matching column or row is examined.
			if (tlAxis == 1)
				{
				for (int i = 0; i < cells[0].length; i++)
					{
					HYAOLAPDataCell c = (HYAOLAPDataCell) cells[0][i];
					HYAOLAPTupleHeader colTupleHdr = c.getColTuple().getTupleHeader();
					if (colTupleHdr.subMatch(applyToMember))
						{
						// Find the corresponding cell
						for (int j = 0; j < cells.length; j++)
							{
							HYAOLAPDataCell dc = (HYAOLAPDataCell) cells[j][i];
							HYAOLAPTupleHeader rowTupleHdr = dc.getRowTuple().getTupleHeader();
							HYAOLAPMember mem = (HYAOLAPMember) rowTupleHdr.getTupleMembers().firstElement();
							if (HYAOLAPSupport.blMembersAreEqual(mem, pinData.getMember()))
								{
								cell = dc;
								break;
								}
							}
						break;
						}
					}
				}
			else
				{
				for (int i = 0; i < cells.length; i++)
					{
					HYAOLAPDataCell c = (HYAOLAPDataCell) cells[i][0];
					HYAOLAPTupleHeader rowTupleHdr = c.getRowTuple().getTupleHeader();
					if (rowTupleHdr.subMatch(applyToMember))
						{
						// Find the corresponding cell
						for (int j = 0; j < cells[i].length; j++)
							{
							HYAOLAPDataCell dc = (HYAOLAPDataCell) cells[i][j];
							HYAOLAPTupleHeader colTupleHdr = dc.getColTuple().getTupleHeader();
							HYAOLAPMember mem = (HYAOLAPMember) colTupleHdr.getTupleMembers().firstElement();
							if (HYAOLAPSupport.blMembersAreEqual(mem, pinData.getMember()))
								{
								cell = dc;
								break;
								}
							}
						break;
						}
					}
				}
			}

		// The mouse listener is attached before the cell checks, so the listener is added even to
		// a pin that is returned with the null colour.
		if (pinMouseListener != null)
		{
			pin.addMouseListener(pinMouseListener);
		}

		// Without a traffic light, cell stays null, so every pin takes this path; a null return is
		// skipped by the caller.
		if (cell == null || cell.getCell().getMissing())
		{
			if (pinboard.isHideNulls())
			{
				return null;
			}
			else
			{
				pin.setColor(pinboard.getNullPinColor());
				return pin;
			}
		}

		// With the empty default, a cell without a colour property skips the block and keeps the
		// pin's existing appearance.
		String tlColorStr = ((HYAOLAPPropertiedObject) cell.getCell()).getProperty("bgCOLOR", "");
		if (trafficLight != null && tlColorStr.length() > 0)
			{
			LinkedList tlSetPoints = trafficLight.getTrafficLightSetPoints();
			int count = tlSetPoints.size();
			int[] pinImageList = pinData.getPinImageList();
			// The pin image list is resized to one entry per set point, either truncated or filled
			// with zeros; for example, a list of 2 and 4 set points gives [a, b, 0, 0].
			if (pinImageList.length != count)
			{
				int[] newList = new int[count];
				int copyCount = Math.min(pinImageList.length, count);
				for (int i = 0; i < copyCount; i++)
				{
					newList[i] = pinImageList[i];
				}
				pinData.setPinImageList(newList);
			}

			int pinImageListIndex = 0;
			// The search runs from the last set point backwards and stores the reversed index:
			// with 3 set points, a match at i=0 gives index 2. When nothing matches, index 0 is
			// used.
			for (int i = count - 1; i >= 0; i--)
				{
				HYADTOTrafficLightSetPoint tlSetPoint =
					(HYADTOTrafficLightSetPoint) tlSetPoints.get(i);
				String cellProp = tlSetPoint.getCellProperty();
				if (tlColorStr.equals(cellProp))
					{
					pinImageListIndex = count - 1 - i;
					break;
					}
				}
			pin.setPinImageListIndex(pinImageListIndex);
			// The property is parsed as a decimal integer RGB value, so a non-numeric value throws
			// NumberFormatException.
			pin.setColor(new Color(Integer.parseInt(tlColorStr)));
			}

		return pin;
	}
}
