/*
 * Builds pins for a pinboard and links each one to a cell of the current data page so that a
 * traffic light can pick its image and tint. buildPin finds the page row or column whose axis
 * matches the traffic light's cell selection. It then finds the cell there whose opposite-axis
 * member matches the pin's member. That cell's bgCOLOR property chooses a slot in the pin's image
 * list and becomes the pin's color. Pins with no linked cell are dropped or given the board's
 * null-pin color.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.paging.PagingModel;
import com.brinera.analyzer.olap.common.CellSelection;
import com.brinera.analyzer.olap.common.CubeMatcher;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.DataSource2;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.TrafficLightSetPoint;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.util.LinkedList;

public class HYAPinboardDisplayPanel extends PinboardPanel {

    public HYAPinboardDisplayPanel(DataSource2 ds, PinboardData pinboardData, PagingModel pageMgr, MouseAdapter pinListener) {
        super(ds, pinboardData, pageMgr, pinListener);
    }//constructor

    protected HYAPin createPin(PinData pinData) {
        HYAPin aPin = buildPin(dataSource, pageMgr, trafficLight, pinboard, pinData);
        // buildPin returns null for a pin hidden as null, so the listener is added only to pins
        // that exist.
        if (aPin != null && pinMouseListener != null) {
            aPin.addMouseListener(pinMouseListener);
        }//if
        return aPin;
    }//createPin

    public static HYAPin buildPin(DataSource2 dataSource, PagingModel pageMgr, HYADTOTrafficLight trafficLight, PinboardData boardData, PinData pinData) {
        HYAPin aPin = new HYAPin(boardData.getPinImages(), pinData);
        DataCell linkedCell = null;
        // The labeled block lets each no-match case jump past the search with linkedCell still
        // null.
        if (trafficLight != null) reDo:{
            Object[][] pinCells = pageMgr.getPageData();
            CellSelection trafficLightCS = trafficLight.getCellSelection();

            if (trafficLight.getSelectionMode() != 1) {
                // SHOW IF ROW MATCHES, COL, LBL MATCHES
                int rowLen = pinCells.length;
                int rowNum = 0;
                for (rowNum = 0; rowNum < rowLen; rowNum++) {
                    // Empty rows are skipped because they have no first cell to test.
                    if (pinCells[rowNum].length == 0) continue;
                    DataCell firstCellInRow = (DataCell) pinCells[rowNum][0];
                    if (firstCellInRow.getRowAxis().getDimension().matchesSelection(trafficLightCS)) break;
                }//for
                if (rowNum >= rowLen) break reDo;
                int colLen = pinCells[rowNum].length;
                for (int nextCol = 0; nextCol < colLen; nextCol++) {
                    DataCell nextCell = (DataCell) pinCells[rowNum][nextCol];
                    // Only the first member of each column's dimension is compared with the pin's
                    // member; the first match wins and its label becomes the tooltip.
                    Member colMember = (Member) nextCell.getColumnAxis().getDimension().getMembers().firstElement();
                    if (CubeMatcher.isMatch(colMember, pinData.getMember())) {
                        aPin.setToolTipText(colMember.getLabel());
                        linkedCell = nextCell;
                        break;
                    }//if
                }//for
            } else // SHOW IF COL MATCHES, ROW, LBL MATCHES
            {
                if (pinCells.length <= 0) break reDo;
                int rowLen = pinCells.length;
                // Column headers are taken from row 0, so its length bounds the column search.
                int colLen = pinCells[0].length;
                int colNum = 0;
                for (colNum = 0; colNum < colLen; colNum++) {
                    DataCell firstCellInCol = (DataCell) pinCells[0][colNum];
                    if (firstCellInCol.getColumnAxis().getDimension().matchesSelection(trafficLightCS)) break;
                }//for
                if (colNum >= colLen) break reDo;
                for (int nextRow = 0; nextRow < rowLen; nextRow++) {
                    // Rows too short to hold the chosen column are skipped.
                    if (pinCells[nextRow].length <= colNum) continue;
                    DataCell nextCell = (DataCell) pinCells[nextRow][colNum];
                    Member rowMember = (Member) nextCell.getRowAxis().getDimension().getMembers().firstElement();
                    if (CubeMatcher.isMatch(rowMember, pinData.getMember())) {
                        aPin.setToolTipText(rowMember.getLabel());
                        linkedCell = nextCell;
                        break;
                    }//if
                }//for
            }//if
        }//if
        if (linkedCell != null && !linkedCell.getProperties().isEmpty()) {
            String cmpKey = "bgCOLOR";
            String cmpValStr = linkedCell.getProperties().getProperty(cmpKey, "");
            // A linked cell with no bgCOLOR value keeps the pin's current image and leaves its
            // color unset, and the null-pin handling below is skipped.
            if (trafficLight == null || cmpValStr.length() <= 0) return aPin;//has LinkedCell
            LinkedList color2ImageMap = trafficLight.getSetPoints();
            int numColorImagePairs = color2ImageMap.size();
            int[] pinImageList = pinData.getPinImageList();
            // Resizes the list to one slot per set point, keeping existing entries and padding
            // with 0; for example, 2 entries and 3 set points give [a, b, 0].
            if (pinImageList.length != numColorImagePairs) {
                int[] copyOfList = new int[numColorImagePairs];
                int min = Math.min(pinImageList.length, numColorImagePairs);
                for (int ii = 0; ii < min; ii++) copyOfList[ii] = pinImageList[ii];
                pinData.setPinImageList(copyOfList);
            }//if
            int imageListIndex = 0;
            // Set points are matched from the last one, and slots run in reverse: with 3 set
            // points, a match at position 0 picks slot 2. No match leaves slot 0.
            for (int ii = numColorImagePairs - 1; ii >= 0; ii--) {
                if (cmpValStr.equals(((TrafficLightSetPoint) color2ImageMap.get(ii)).getCellProperty())) {
                    imageListIndex = numColorImagePairs - 1 - ii;
                    break;
                }//if
            }//for
            aPin.setImageListIndex(imageListIndex);
            // The property is read as a decimal ARGB integer with its alpha kept, so -65536 gives
            // opaque red; a non-numeric value makes parseInt throw NumberFormatException.
            Color tlColor = new Color(Integer.parseInt(cmpValStr), true);
            aPin.setColor(tlColor);
            return aPin;
        } else if (boardData.isHideNulls()) {
            return null;
        } else {
            aPin.setColor(boardData.getNullPinColor());
            return aPin;
        }//if
    }//buildPin


}//HYAPinboardDisplayPanel
