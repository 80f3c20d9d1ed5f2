/*
 * Builds the pins shown on a pinboard panel and colours each one from the traffic-light styling of
 * the matching cell on the current page. createPin passes the panel's inherited data source, page
 * manager, traffic light and pinboard to the static buildPin, then attaches the pin mouse
 * listener. buildPin finds the cell in two steps: it picks the page line whose header holds the
 * traffic light's ordinal member, then the cell along it whose other header's first member matches
 * the pin's key. The cell's background colour then sets the pin's rank and colour. When no styled
 * cell is found, the pin is dropped or painted with the pinboard default.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.paging.PageManager;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.OrdinalMember;
import com.brinera.analyzer.usersession_base.client.ClientDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.TrafficLightField;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.util.LinkedList;

/**
 * <p>Title: Analyzer GUI</p>
 * <p>Description: Analyzer GUI Client</p>
 */
public class HYAPinboardDisplayPanel extends PinboardCellPanel
{

    /**
     * Adds no state of its own; all four arguments go unchanged to the superclass constructor.
     */
    public HYAPinboardDisplayPanel(ClientDataSource ds, Pinboard pb,
            PageManager pageMgr, MouseAdapter ml)
    {
        super(ds, pb, pageMgr, ml);
    }

    /**
     * Creates the pin for the given pin data and attaches the panel's
     * pin mouse listener to it.
     *
     * @param pindata PinData
     * @return HYAPin, or null if the pin is hidden
     */
    protected HYAPin createPin(PinData pindata)
    {
        // A null result means buildPin hid the pin, so no listener is attached and null is passed
        // on.
        HYAPin pin = buildPin(dataSource, pageMgr, trafficLight, pinboard, pindata);
        if(pin != null && pinMouseListener != null)
            pin.addMouseListener(pinMouseListener);
        return pin;
    }

    /**
     * Static, so it can build a pin without a panel instance; sl may be null, and then no cell is
     * searched and the pin is handled as unranked.
     */
    public static HYAPin buildPin(ClientDataSource ds,
            PageManager pageMgr,
            HYADTOTrafficLight sl,
             Pinboard pb,
            PinData pindata)
    {
        HYAPin pin = new HYAPin(pb.getPinStyle(), pindata);
        Cell cell = null;

        if(sl != null)
        {
            // the grid of cells on the current page.
            Object[][] cells = pageMgr.getCells();
            // the ordinal member the traffic light is defined on.
            OrdinalMember ordinal = sl.getOrdinalMember();

            // The grid is read as cells[column][row]. On any axis other than 1 the ordinal is
            // sought in column headers; on axis 1 it is sought in row headers.
            if(sl.getAxis() != 1)
            {
                // find the column
                int col = -1;
                for(int i = 0; i < cells.length; i++)
                {
                    // Empty columns are skipped because reading their element 0 would throw.
                    if(cells[i].length == 0)
                        continue;

                    Cell cl = (Cell) cells[i][0];
                    // Only the first cell of each column is tested, and the first column whose
                    // header tuple contains the ordinal wins.
                    if(cl.getColumnHeader().getTuple().contains(ordinal))
                    {
                        col = i;
                        break;
                    }
                }

                if(col >= 0)
                {
                    // find a row with matching member.
                    Member mbr = null;
                    for(int i = 0; i < cells[col].length; i++)
                    {
                        Cell cl = (Cell) cells[col][i];
                        // Only the first member of the row tuple is compared with the pin's member
                        // key; the first match supplies the tooltip and the cell.
                        mbr = (Member) cl.getRowHeader().getTuple().getMembers().
                                firstElement();
                        if(MemberUtil.matches(mbr, pindata.getMemberKey()))
                        {
                            pin.setToolTipText(mbr.getCaption());
                            cell = cl;
                            break;
                        }
                    }
                }

            }
            else
            {
                // find the row first.
                if(cells.length > 0)
                {
                    int col = -1;
                    // Here the found index is a row index, taken from the first column's cells.
                    for(int i = 0; i < cells[0].length; i++)
                    {
                        Cell cl = (Cell) cells[0][i];
                        if(cl.getRowHeader().getTuple().contains(ordinal))
                        {
                            col = i;
                            break;
                        }
                    }

                    if(col >= 0)
                    {
                        // find a column with matching member.
                        Member mbr = null;
                        for(int i = 0; i < cells.length; i++)
                        {
                            // Reads the same row from every column, which needs each column to
                            // hold at least col + 1 cells.
                            Cell cl = (Cell) cells[i][col];
                            mbr = (Member) cl.getColumnHeader().getTuple().getMembers().
                                    firstElement();
                            if(MemberUtil.matches(mbr, pindata.getMemberKey()))
                            {
                                pin.setToolTipText(mbr.getCaption());
                                cell = cl;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Reached with a null cell when there is no traffic light, no column or row with the
        // ordinal, or no member match.
        if(cell != null && ! cell.getStyle().isDefault())
        {
            // make sure the number of ranks in pinData match
            // the number of Trafficlight defs.
            String csDef = cell.getStyle().getProperty("bgCOLOR", "");
            if(sl != null && csDef.length() > 0)
            {
                LinkedList trafficlight_fields = sl.getFields();
                int count = trafficlight_fields.size();
                int[] ranks = pindata.getRanks();
                if(ranks.length != count)
                {
                    // Extra ranks are cut off and missing ones are zero: with 5 ranks and 3 fields
                    // the first 3 are kept; with 2 ranks and 3 fields the third is 0.
                    int[] new_ranks = new int[count];
                    int copy_count = Math.min(ranks.length, count);
                    for(int k = 0; k < copy_count; k++)
                        new_ranks[k] = ranks[k];
                    pindata.setRanks(new_ranks);
                }

                // determine the rank number based on the bg color.
                int rank = 0;
                // Scans from the last field down, so the last field maps to rank 0: with 3 fields,
                // a match at k = 2 gives rank 0 and at k = 0 gives rank 2; no match leaves rank 0.
                for(int k = count - 1; k >= 0; k--)
                {
                    TrafficLightField field_def = (TrafficLightField)
                            trafficlight_fields.get(k);
                    if(csDef.equals(field_def.getBgColor()))
                    {
                        rank = count - 1 - k;
                        break;
                    }
                }
                pin.setRank(rank);
                // The property must hold a decimal integer; with hasalpha true, bits 24 to 31 give
                // the alpha.
                pin.setColor(new Color(Integer.parseInt(csDef),
                        true));
            }
        }
        else
        { // pin is in hidden rank.
            // Returning null makes createPin skip the listener and leaves the pin out of the
            // board.
            if(pb.isHideUnranked() == true)
                return null;
            else
                pin.setColor(pb.getDefaultPinColor());
        }
        return pin;
    }
}
