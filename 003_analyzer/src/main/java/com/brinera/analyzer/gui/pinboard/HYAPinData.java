/*
 * Holds the board-specific state of one member's pin: its location, the previous and next boards,
 * and an array of slots that each hold an index into a shared image list. Every constructor goes
 * through the setters, so a null location becomes (0,0) and a null image list becomes one slot
 * holding 0.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;

import java.awt.Point;
import java.util.Arrays;

/**
 * Pin is intended to hold pinboard dependent data for a member.
 */
public class HYAPinData {

    HYAOLAPMember member;
    Point location;
    /**
     * One image index per list slot; a default pin has a single slot holding 0.
     */
    int[] pinImageList;
    HYAPinboardData prevBoard;
    HYAPinboardData nextBoard;

    public HYAPinData() {
        this(null, null, new int[1], null, null);
    }

    /**
     * The copy shares the member and board references but gets its own location, from getLocation,
     * and its own image array, from setPinImageList.
     */
    public HYAPinData(HYAPinData pin) {
        this(pin.getMember(),
             pin.getLocation(),
             pin.getPinImageList(),
             pin.getPrevBoard(),
             pin.getNextBoard());
    }

    public HYAPinData(HYAOLAPMember member, Point location, int[] pinImageList, HYAPinboardData prevBoard, HYAPinboardData nextBoard) {
        setMember(member);
        setLocation(location);
        setPinImageList(pinImageList);
        setPrevBoard(prevBoard);
        setNextBoard(nextBoard);
    }

    public HYAOLAPMember getMember() {
        return member;
    }

    public void setMember(HYAOLAPMember member) {
        this.member = member;
    }

    public String getDisplayName(boolean useLabels) {
        if(member == null)
            return "";

        return HYAOLAPSupport.getDisplayName(useLabels, true, member);
    }

    public Point getLocation() {
        // Hands back a new Point, so moving the returned point does not move the pin.
        return new Point(location);
    }

    public void setLocation(Point location) {
        // Stores the caller's Point as is, so later changes to that object move the pin.
        this.location = location == null ? new Point() : location;
        
    }

    /**
     * Only the origin counts as unplaced: (0,5) is positioned, (0,0) is not.
     */
    public boolean isPositioned() {
        return (location.x != 0) || (location.y != 0);
    }

    /**
     * An out-of-range slot reads as image 0; for example, slot 3 of a one-slot list returns 0.
     */
    public int getPinImageIndex(int listIndex) {
        if ((listIndex < 0) || (listIndex >= pinImageList.length)) {
            return 0;
        }

        return pinImageList[listIndex];
    }

    /**
     * A write to an out-of-range slot is dropped, so the array never grows.
     */
    public void setPinImageIndex(int listIndex, int imageIndex) {
        if ((listIndex < 0) || (listIndex >= pinImageList.length)) {
            return;
        }

        pinImageList[listIndex] = imageIndex;
    }

    public int[] getPinImageList() {
        // Returns the stored array itself, so writes to it change this pin.
        return pinImageList;
    }

    public void setPinImageList(int[] pinImageList) {
        this.pinImageList = (pinImageList == null) ? new int[1] : (int[]) pinImageList.clone();
    }

    public HYAPinboardData getPrevBoard() {
        return prevBoard;
    }

    public void setPrevBoard(HYAPinboardData pinboard) {
        prevBoard = pinboard;
    }

    public HYAPinboardData getNextBoard() {
        return nextBoard;
    }

    public void setNextBoard(HYAPinboardData pinboard) {
        nextBoard = pinboard;
    }
    public String toString() {
        StringBuffer sb     = new StringBuffer();
        sb.append("\n----- PinData -----\n");
        sb.append("member: ").append(member).append("\n");
        sb.append("location: ").append(location).append("\n");
        sb.append("pinmageList: ").append(Arrays.toString(pinImageList)).append("\n");
        sb.append("nextBoard: ").append(nextBoard).append("\n");
        return sb.toString();
    }
}
