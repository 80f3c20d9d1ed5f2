package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.util.LinkedList;

/**
* This is an implementation of the abstract class
* <code>HYAPinboardPanel</code>, it displays the summary pinboard in analyzer view.
*
*/
public class HYAPinboardDisplayPanel extends HYAPinboardPanel
{
    /**
    * Creates the display panel.
    * @param dataSource
    * @param pinboard
    * @param pageMgr
    * @param pinListener
    */
    public HYAPinboardDisplayPanel(HYACSDataSource dataSource,
                                   HYAPinboardData pinboard,
                                   HYAPageManager pageMgr,
                                   MouseAdapter pinListener)
    {
        super(dataSource, pinboard, pageMgr, pinListener);
    }

    /*
     * Display flavored make/add/remove pin methods.
     */
    protected HYAPin makePin(HYAPinData pinData)
    {
        // The static builder returns null when the pin should be hidden. The listener is attached
        // only when one was supplied.
        HYAPin pin = makePin(dataSource, pageMgr, trafficLight, pinboard, pinData);
        if (pin != null)
        {
            if (pinMouseListener != null)
                pin.addMouseListener(pinMouseListener);
        }
        return pin;
    }

    /**
     * Static so that a pin can be built without a display panel instance. It returns null when the
     * pin has no cell value and the pinboard hides nulls.
     */
    public static HYAPin makePin(HYACSDataSource dataSource,
                                 HYAPageManager pageMgr,
                                 HYADTOTrafficLight trafficLight,
                                 HYAPinboardData pinboard,
                                 HYAPinData pinData)
    {
        HYAPin pin = new HYAPin(pinboard.getPinImages(), pinData);

        pin.setToolTipText(pinData.getDisplayName());

        /*
         * Now we need to focus on the color of the icon that should be chosen
         * if available.
         */
        HYAOLAPDataCell blCell = null;

        if (trafficLight != null)
        {
            /*
             * Now that we have a member associated to the pin, we need to find
             * the corresponding Business logic cell that it refers to.
             */
            Object locationTable[][] = pageMgr.getDataCells();
            HYAOLAPTupleHeader applyTo = trafficLight.getApplyToMember();

            // rows
            if (trafficLight.getTrafficLightAxis() != 1)
            {
                /*
                * My first approach is to go down rows first until I find a row
                * header that matches the specified tuple (using sub match).
                * Choice of row is arbitrary.
                */
                outer1 : for (int i = 0 ; i < locationTable.length ; i++)
                {
                    // Empty rows are skipped so index 0 below always exists.
                    if (locationTable[i].length == 0)
                        continue;

                    /*
                     * Using any column head is fine, I'm going to pick up the
                     * 1st one.
                     */
                    HYAOLAPDataCell curCell = (HYAOLAPDataCell) locationTable[i][0];
                    // Column 0 stands for the whole row, because every cell in a row shares the
                    // row tuple.
                    if (curCell.getRowTuple().getTupleHeader().subMatch(applyTo))
                    {
                        for (int j = 0 ; j < locationTable[i].length ; j++)
                        {
                            curCell = (HYAOLAPDataCell) locationTable[i][j];
                            // Only the first non-page member of the column tuple is compared with
                            // the pin's member.
                            HYAOLAPMember mem =
                                (HYAOLAPMember) curCell
                                    .getColTuple().getTupleHeader()
                                    .getTupleMembersWithoutPages().firstElement();
                            if (HYAOLAPSupport.blMembersAreEqual(mem, pinData.getMember()) == true)
                            {
                                blCell = curCell;
                                break outer1;
                            }
                        }
                        // only the first matching row is searched
                        break outer1;
                    }
                }
            }
            else
            {
                /*
                 * Go across the columns until I find a column header that
                 * matches the specified tuple (using sub match).
                 */
                if (locationTable.length > 0)
                {
                    // Row 0 supplies the column headers, since every cell in a column shares the
                    // column tuple.
                    for (int i = 0 ; i < locationTable[0].length ; i++)
                    {
                        /*
                         * Using any row head is fine, I'm going to pick up the
                         * 1st one.
                         */
                        HYAOLAPDataCell curCell = (HYAOLAPDataCell) locationTable[0][i];
                        if (curCell.getColTuple().getTupleHeader().subMatch(applyTo))
                        {
                            for (int j = 0 ; j < locationTable.length ; j++)
                            {
                                curCell = (HYAOLAPDataCell) locationTable[j][i];
                                HYAOLAPMember mem =
                                    (HYAOLAPMember) curCell
                                        .getRowTuple().getTupleHeader()
                                        .getTupleMembersWithoutPages().firstElement();
                                if (HYAOLAPSupport.blMembersAreEqual(mem, pinData
                                                                              .getMember()) == true)
                                {
                                    blCell = curCell;
                                    break;
                                }
                            }
                            // Only the first matching column is searched, even if no member in it
                            // matched.
                            break;
                        }
                    }
                }
            }
        }

        /*
         * At this point blCell points to the matching cell, if any.
         */
        if (blCell == null || blCell.getCell().getMissing())
        {
            // No cell value: hide the pin or use the null pin color.
            if (pinboard.isHideNulls())
                return null;
            pin.setColor(pinboard.getNullPinColor());
        }
        else
        {
            /*
             * Otherwise, we need to find the appropriate color to set.
             */
            String cellProp = ((HYAOLAPPropertiedObject) blCell.getCell()).getProperty("bgCOLOR", "");
            if (trafficLight != null && cellProp.length() > 0)
            {
                LinkedList trafficLights =
                    trafficLight.getTrafficLightSetPoints();

                int llSize = trafficLights.size();

                /*
                 * OK, here's a little fix that takes care of the problem where
                 * the number of icons in the traffic light table are not
                 * necessarily the same as the number of icons in the pinboard.
                 */
                int pclist[] = pinData.getPinImageList();
                // Resize the pin's image list to the number of set points. Surplus entries are
                // dropped and missing ones become 0. For example, [a,b] with 4 set points becomes
                // [a,b,0,0].
                if (pclist.length != llSize)
                {
                    /*
                     * Because the pin color list is wrong, we are going to
                     * attempt to fix it here.
                     */
                    int fpc[] = new int[llSize];
                    int copyCt = Math.min(pclist.length, llSize);
                    for (int i = 0 ; i < copyCt ; i++)
                        fpc[i] = pclist[i];
                    pinData.setPinImageList(fpc);
                }

                /*
                * We are going to step backwards through the table until we find
                * the value that matches.
                */
                int colorFinder = 0;
                // The search runs from the end, and the index is mirrored. For example, with 4 set
                // points a match at i=1 gives 2. With no match the index stays 0.
                for (int i = llSize - 1 ; i >= 0 ; i--)
                {
                    if (cellProp
                        .equals(((HYADTOTrafficLightSetPoint) trafficLights
                                                                        .get(i))
                                                                        .getCellProperty()))
                    {
                        colorFinder = llSize - 1 - i;
                        break;
                    }
                }
                pin.setPinImageListIndex(colorFinder);
                // The property is parsed as a decimal integer, and Integer.parseInt throws if it
                // is not numeric. Color(int) uses only the low 24 RGB bits.
                pin.setColor(new Color(Integer.parseInt(cellProp)));
            }
        }
        return pin;
    }
}
