/*
 * Holds one pin's state: its member, its location, an array of pin image indexes and two board
 * links. Null location or image array inputs are replaced by defaults, so those two fields are
 * never null. Reading an out-of-range image index gives 0, and writing to one is ignored. The
 * image array is copied when set but returned directly by getPinImageList, so callers can change a
 * pin's images in place.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.olap.common.Member;

import java.awt.Point;

/**
 * PinData contains the data that defines a pin drawn on a pinboard.
 */
public class PinData {
    Member member;
    Point location;
    int[] pinImageList;
    PinboardData childBoard;
    PinboardData nextBoard;

    public PinData() {
        // Passing null and a one-slot array leaves the location at (0,0) with a single image index
        // of 0.
        this(null, null, new int[1], null, null);
    }
    
    public PinData(PinData pd) {
        // The member and boards are shared with pd, while the location and image array end up as
        // separate copies through getLocation and setPinImageList.
        this(pd.getMember(), pd.getLocation(), pd.getPinImageList(), 
             pd.getChildBoard(), pd.getNextBoard());
    }
    
    public PinData(Member m, Point p, int[] pil, PinboardData pbd, PinboardData npbd) {
        setMember(m);
        setLocation(p);
        setPinImageList(pil);
        setChildBoard(pbd);
        setNextBoard(npbd);
    }

    public Member getMember() {
        return member;
    }
    
    public void setMember(Member member) {
        this.member = member;
    }
    
    public String getMemberName() {
        return (member == null ? "" : member.getName());
    }
    
    public Point getLocation() {
        return new Point(location);
    }
    
    public void setLocation(Point newloc) {
        // The given Point is kept as is, not copied, although getLocation always hands out a copy.
        location = (newloc == null ? new Point() : newloc);
    }

    public boolean hasLocation() {
        // A pin at (0,0) counts as having no location.
        return location.x != 0 || location.y != 0;
    }
    
    public int getPinImageAt(int index) {
        int retImage = 0;
        if (index >= 0 && index < pinImageList.length)
            retImage = pinImageList[index];
        return retImage;
    }
    
    public void setPinImageAt(int index, int pinImg) {
        if (index >= 0 && index < pinImageList.length)
            pinImageList[index] = pinImg;
    }
    
    public int[] getPinImageList() {
        // Returns the internal array, so PinImageListPanel.removeImage can renumber a pin's image
        // indexes by writing into it.
        return pinImageList;
    }
    
    public void setPinImageList(int[] pinimgList) {
        this.pinImageList = pinimgList == null ? new int[1] : (int[])pinimgList.clone();
    }
    
    public PinboardData getChildBoard() {
        return childBoard;
    }
    
    public void setChildBoard(PinboardData childBoard) {
        this.childBoard = childBoard;
    }
    
    public PinboardData getNextBoard() {
        return nextBoard;
    }
    
    public void setNextBoard(PinboardData nextBoard) {
        this.nextBoard = nextBoard;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n----- PinData -----\n");
        sb.append("member: ").append(member).append("\n");
        sb.append("memberName:").append(getMemberName()).append("\n");
        sb.append("location: ").append(location).append("\n");
        sb.append("pinmageList: ").append(java.util.Arrays.toString(pinImageList)).append("\n");
        sb.append("pinmageListLength: ").append(pinImageList.length).append("\n");
        sb.append("nextBoard: ").append(nextBoard).append("\n");
        return sb.toString();
    }

}
