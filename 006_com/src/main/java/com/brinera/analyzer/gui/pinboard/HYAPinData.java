package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.olap.common.HYAOLAPMember;

import java.awt.Point;

/**
 * Information stored for a pin.
 *
 */
public class HYAPinData {
  // Logical location used for positioning of pins in the scene.
  Point location;

  // List of values representing different configurations of the pin images.
  // Each element is an index into the board's list of HYAPinImage objects,
  // allowing each pin to be associated with a specific HYAPinImage.
  int[] pinImageList;


  // Previous board associated with this pin.
  HYAPinboardData prevBoard;

  // Next board that this pin will go to.
  HYAPinboardData nextBoard;

  // Member that the pin is associated with.
  HYAOLAPMember member;

  /**
   * Create an empty pin data instance.
   *
   */
  public HYAPinData() {
    // This gives one configuration using image 0 at the origin, with no member or boards.
    this(null, null, new int[1], null, null);
  }

  /**
   * Create a HYAPinData from another HYAPinData.
   *
   */
  public HYAPinData(HYAPinData oldData) {
    // oldData must not be null. The image list and location are copied; the member and boards are
    // shared with oldData.
    this(oldData.getMember(),
         oldData.getLocation(),
         oldData.getPinImageList(),
         oldData.getPrevBoard(),
         oldData.getNextBoard());
  }

  /*****************************************************************************/
  /**
   * Create a new HYAPinData object initialized with the specified parameters.
   *
   */
  public HYAPinData(HYAOLAPMember member, Point location, int[] pinImageList,
                    HYAPinboardData prevBoard, HYAPinboardData nextBoard) {
    // HYAOLAPMember associated with the pin.
    setMember(member);

    // Location on the board for the pin image to be displayed.
    setLocation(location);

    // Pin image configurations for this pin.
    setPinImageList(pinImageList);

    // Set the HYAPinboardData information for the boards to link to.
    setPrevBoard(prevBoard);
    setNextBoard(nextBoard);
  }

  /*****************************************************************************/
  /**
   * Retrieve the member from the pin data.
   *
   */
  public HYAOLAPMember getMember() {
    return member;
  }

  /*****************************************************************************/
  /**
   * Set the member for use with the pin data.
   *
   */
  public void setMember(HYAOLAPMember member) {
    this.member = member;
  }

  /**
   * Retrieve the name of the pin from the member.  Returns
   * empty string if there is no member.
   */
  public String getDisplayName() {
    if (member == null) return "";

    return member.getDisplayName();
  }

  /*****************************************************************************/
  /**
   * Retrieve a copy of the logical location used to track the pin on the
   * pinboard.
   *
   */
  public Point getLocation() {
    // This returns a copy, so callers cannot move the pin by changing the result; location is
    // never null.
    return new Point(location);
  }

  /*****************************************************************************/
  /**
   * Update the logical location used to track the pin on the pinboard.
   *
   */
  public void setLocation(Point location) {
    // This stores the caller's Point itself, so later changes to that Point move the pin. Null
    // becomes the origin.
    this.location = location == null ? new Point() : location;
  }

  /*****************************************************************************/
  /**
   * Returns a boolean indicating whether the pin has been given a location.
   *
   * @return true if the location is not at the origin.
   */
  public boolean isPositioned() {
    // The origin is the default location, so it is read as not positioned.
    return location.x != 0 || location.y != 0;
  }

  /*****************************************************************************/
  /**
   * Retrieve the specified pin image index for the pin.
   *
   */
  public int getPinImageIndex(int index) {
    // Out-of-range indexes yield image 0; with a one-element list, index 3 returns 0.
    if (index < 0 || index >= pinImageList.length) return 0;

    return pinImageList[index];
  }

  /*****************************************************************************/
  /**
   * Update the specified pin image index for the pin.
   *
   */
  public void setPinImageIndex(int index, int value) {
    // Out-of-range writes are ignored, and the list never grows here.
    if (index < 0 || index >= pinImageList.length) return;

    pinImageList[index] = value;
  }

  /*****************************************************************************/
  /**
   * Retrieve the list of pin image indices for this pin.
   *
   */
  public int[] getPinImageList() {
    // This returns the stored array, not a copy, so writes to it change this pin data.
    return pinImageList;
  }

  /*****************************************************************************/
  /**
   * Update the list of pin image indices for this pin with a copy of the
   * given list.
   *
   */
  public void setPinImageList(int[] list) {
    // Null becomes one configuration using image 0. An empty array is kept, after which every
    // lookup returns 0 and every set is ignored.
    pinImageList = list == null ? new int[1] : list.clone();
  }

  /*****************************************************************************/
  /**
   * Retrieve the board that is associated with the previous member displayed
   * before this member.
   *
   */
  public HYAPinboardData getPrevBoard() {
    return prevBoard;
  }

  /*****************************************************************************/
  /**
   * Set the board that is associated with the previous member displayed
   * before this member.
   *
   */
  public void setPrevBoard(HYAPinboardData prevBoard) {
    this.prevBoard = prevBoard;
  }

  /*****************************************************************************/
  /**
   * Retrieve the board that is associated with the next member displayed
   * after this member.
   *
   */
  public HYAPinboardData getNextBoard() {
    return nextBoard;
  }

  /*****************************************************************************/
  /**
   * Set the board that is associated with the next member displayed
   * after this member.
   *
   */
  public void setNextBoard(HYAPinboardData nextBoard) {
    this.nextBoard = nextBoard;
  }

  /*****************************************************************************/
  /**
   * String representation for debugging.
   *
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();

    buffer.append("\n----- PinData -----\n");
    buffer.append("member: ").append(member).append("\n");
    buffer.append("location: ").append(location).append("\n");
    // prevBoard is not listed.
    buffer.append("pinmageList: ").append(java.util.Arrays.toString(pinImageList)).append("\n");
    buffer.append("nextBoard: ").append(nextBoard).append("\n");
    return buffer.toString();
  }
} // End class com.brinera.analyzer.gui.pinboard.HYAPinData
