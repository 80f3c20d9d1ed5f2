/*
 * Draws a traffic light as a vertical bar split into coloured bands, one per setpoint of an
 * HYADTOTrafficLight, with an arrow and an editable value field for each setpoint except the one
 * named DEFAULT. Right-click menus let the user add, recolour, delete or change the comparison of
 * setpoints. Each paint rebuilds the VisualSetpoint list from the traffic light, places the
 * setpoints bottom to top and works out arrow colours, unless a value field has focus, in which
 * case the previous layout is drawn again. A right click stores its point or setpoint in utilPt
 * and utilSP, and the popup menu actions read them later. Changes go into the traffic light object
 * and are followed by a repaint, which rebuilds the display from that object.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * The visual state lives in mScale and mSetPoints, both recomputed from the panel size and the
 * traffic light on each paint while no field has focus; the popup menus are built once in jbInit.
 */
public class HYATrafficLightControl extends JPanel {
  /**
   * HYATrafficLightControl is a control that displays the setpoints of an HYADTOTrafficLight.
   */

  static ResourceBundle res = HYAResourceFactory.getBundle(
  "com.brinera.analyzer.gui.HYAResTrafficLightControl");
  /**
   * Bar proportions: the bar starts 5% in from the left and top, is 25% of the panel wide and 90%
   * of it high; e.g. a 200x200 panel gives a bar at (10,10) sized 50x180.
   */
  private static float NINETYPCT = 0.9f;
  private static float TWENTYFIVEPCT = 0.25f;
  private static float FIVEPCT = 0.05f;

  /**
   * May be null; the paint then draws only the empty outline, and right clicks on the bar open no
   * menu.
   */
  HYADTOTrafficLight mTL = null;
  Rectangle mScale = new Rectangle();
  /**
   * VisualSetpoint wrappers in the traffic light's list order; index 0 gets the bottom band.
   */
  LinkedList mSetPoints = new LinkedList();
  /**
   * utilPt and utilSP hold the target of the last right click, because the menu actions run later
   * and need to know which point or setpoint they apply to.
   */
  Point utilPt = null;
  VisualSetpoint utilSP = null;
  JPopupMenu mSliderPopup = new HYAPopupMenu();
  JMenuItem addSPMenuItem = new JMenuItem();
  JMenuItem setSliderColorItem = new JMenuItem();
  JPopupMenu mSPPopup = new HYAPopupMenu();
  JMenuItem greaterOrEqualItem = new JMenuItem();
  JMenuItem greaterItem = new JMenuItem();
  JMenuItem deleteSetpointItem = new JMenuItem();
  /**
   * Self reference set in setTrafficLight; VisualSetpoint reads its width to size value fields,
   * and setpoints are only built once a traffic light, and so this field, has been set.
   */
  HYATrafficLightControl mTLC = null;


  /** Construct an HYATrafficLightControl class.
   */
  public HYATrafficLightControl() {
    try {
      // Setup errors are logged, not thrown, so construction still completes.
      jbInit();
    }
    catch (Exception e) {
      com.brinera.analyzer.utils.general.HYAUtil.logException(e);
    }
  }

  /** Construct an HYATrafficLightControl class.
   * @param tl HYADTOTrafficLight to be displayed.
   */
  public HYATrafficLightControl(HYADTOTrafficLight tl) {
    this();
    setTrafficLight(tl);
  }

  /** Set the HYADTOTrfficLight to be rendered.
   * @param newTL new HYADTOTrafficLight.
   */
  public void setTrafficLight(HYADTOTrafficLight newTL) {
    // Only the reference is stored; the visual setpoints are rebuilt from it on the repaint.
    mTL = newTL;
    mTLC = this;
    repaint();
  }

  /** Access the HYADTOTrafficLight being displayed.
   * @return The HYADTOTrafficLight associated with this control.
   */
  public HYADTOTrafficLight getTrafficLight() {
    return mTL;
  }

  /**
   * Wires the mouse listener and two popups: the slider popup (add, colour) for the bar and the
   * setpoint popup (two comparison choices, delete) for arrows.
   */
  private void jbInit() throws Exception {
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        this_mouseClicked(e);
      }
    });

    addSPMenuItem.setText(res.getString("Add_SetpointMenuItem"));
    addSPMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addSPMenuItem_actionPerformed(e);
      }
    });
    setSliderColorItem.setText(res.getString("Set_Color_Item"));
    setSliderColorItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setSliderColorItem_actionPerformed(e);
      }
    });

    // The comparison items use ColorMenuItemUI, so they show a colour swatch instead of text.
    greaterOrEqualItem.setUI( new ColorMenuItemUI(this) );
    greaterOrEqualItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        greaterOrEqualItem_actionPerformed(e);
      }
    });

    greaterItem.setUI( new ColorMenuItemUI(this) );
    greaterItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        greaterItem_actionPerformed(e);
      }
    });

    deleteSetpointItem.setText(res.getString("Delete_Set_Point_Item"));
    deleteSetpointItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteSetpointItem_actionPerformed(e);
      }
    });

    mSliderPopup.add(addSPMenuItem);
    mSliderPopup.add(setSliderColorItem);

    mSPPopup.add(greaterOrEqualItem);
    mSPPopup.add(greaterItem);
    mSPPopup.add(deleteSetpointItem);
  }

  public void setupControls() {
    mScale.setBounds((int)(getWidth() * FIVEPCT), (int)(getHeight() * FIVEPCT),
                     (int)(getWidth() * TWENTYFIVEPCT),
                     (int)(getHeight() * NINETYPCT));
    // Old value fields are detached before the list is cleared, so no field of a discarded
    // setpoint stays on the panel.
    Iterator i = mSetPoints.iterator();
    while (i.hasNext()) {
      remove(((VisualSetpoint)i.next()).getTextField());
    }
    mSetPoints.clear();
    if (mTL != null) { //Load from the TrafficLight
      LinkedList setPoints = mTL.getTrafficLightSetPoints();
      // createDefaultSetpoints ends with a repaint, which rebuilds again from the traffic light.
      if (setPoints.size() < 2)
        createDefaultSetpoints();
      if (setPoints != null) {
        i = setPoints.iterator();
        while (i.hasNext()) {
          mSetPoints.add(new VisualSetpoint(this, (HYADTOTrafficLightSetPoint)i.next()));
        }
      }
      // Locations depend on mScale, so they are computed after its bounds are set above.
      createSPLocations();
      createSPColors();
    }
  }

  //color the default setpoint and add two initial setpoints
  protected void createDefaultSetpoints() {
    // Turns the DEFAULT setpoint red and adds a yellow setpoint at -10 and a green one at +10,
    // both with comparison 1. Colours are stored as the decimal string of the ARGB int, e.g.
    // opaque red is -65536.
    try {
      double dSPValue = 10.;
      //setup the default color
      HYADTOTrafficLightSetPoint newSP = mTL.getSetPoint("DEFAULT");
      String colorStr = Integer.toString(Color.red.getRGB());
      newSP.setCellProperty(colorStr);
      String uniqueStr = createUniqueSPName();
      //Create the initial setpoints
      colorStr = Integer.toString(Color.yellow.getRGB());
      newSP = new HYADTOTrafficLightSetPoint(uniqueStr, dSPValue * -1.0,
                                          1, colorStr);
      mTL.addSetPoint(newSP);
      // Asked again after the first add rather than reusing the name, so the two new setpoints get
      // different names.
      uniqueStr = createUniqueSPName();
      colorStr = Integer.toString(Color.green.getRGB());
      newSP = new HYADTOTrafficLightSetPoint(uniqueStr, dSPValue,
                                          1, colorStr);
      mTL.addSetPoint(newSP);
    }
    catch (Exception ex) {
      HYAUtil.logException(ex);
    }
    repaint();
  }

  //set the location of each setpoint according to the mSetPoint position
  // in this control
  protected void createSPLocations() {
    if (mSetPoints != null && mSetPoints.size() > 0) {
      //set the locations
      int hozOffset = (int) (mScale.getHeight() / mSetPoints.size());
      int hozLoc = (int) (mScale.getY() + mScale.getHeight());
      Iterator i = mSetPoints.iterator();
      while (i.hasNext()) {
        VisualSetpoint vSP = ( (VisualSetpoint) i.next());
        vSP.setLoc(hozLoc);
        hozLoc -= hozOffset;
      }
    }
  }

  //set arrow colors: a setpoint with comparison 1 uses its own color, otherwise the previous setpoint's color
  protected void createSPColors() {
    if (mSetPoints != null && mSetPoints.size() > 0) {
      //set arrow colors
      VisualSetpoint prevSP = null;
      Iterator i = mSetPoints.iterator();
      while (i.hasNext()) {
        VisualSetpoint vSP = ( (VisualSetpoint) i.next());
        // Comparison 1 (the greater-or-equal item) shows the setpoint's own colour on its arrow;
        // any other value, such as 2 for greater, shows the colour of the setpoint before it in
        // the list.
        vSP.setArrowColor(vSP.getComparison() == 1 ? vSP.
                          getSPColor() : prevSP.getSPColor());
        prevSP = vSP;
      }
    }
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // The controls are rebuilt except while a value field holds focus.
    boolean editing = isEditingValue();
    if (!editing)
      setupControls();
    //draw the rectangle e.g. the Traffic Light Scale
    g.drawRect( (int) mScale.getX(), (int) mScale.getY(),
               (int) mScale.getWidth(), (int) mScale.getHeight());
    //proceed only if there are setpoints
    if (mSetPoints != null && mSetPoints.size() > 0) {
      drawScale(g);
      drawArrows(g);
      // Fields are re-added only after a rebuild, since drawEditFields starts with removeAll.
      if (!editing)
        drawEditFields();
    }
  }

  private boolean isEditingValue() {
    Iterator i = mSetPoints.iterator();
    while (i.hasNext()) {
      if (((VisualSetpoint)i.next()).getTextField().hasFocus())
        return true;
    }
    return false;
  }

  //draw the scale content by filling the scale with the setpoint colors
  protected void drawScale(Graphics g) {
    Color saveColor = g.getColor();
    // Paints overlapping rectangles that all start at the top: the first setpoint fills the whole
    // bar and each later one is one band shorter. What stays visible is one band per setpoint,
    // first at the bottom and last at the top, matching createSPLocations.
    int hozOffset = (int) (mScale.getHeight() / mSetPoints.size());
    int hozLoc = (int) (mScale.getY() + mScale.getHeight());
    Rectangle colorRect = new Rectangle(mScale);
    // translate and grow together shift the fill right and down and shrink it, so it sits inside
    // the outline drawn in paintComponent.
    colorRect.translate(1, 1);
    colorRect.grow(-1, -1);
    Iterator i = mSetPoints.iterator();
    while (i.hasNext()) {
      VisualSetpoint vSP = ( (VisualSetpoint) i.next());
      //draw color rectangle
      g.setColor(vSP.getSPColor());
      g.fillRect((int)colorRect.getX(), (int)colorRect.getY(), (int)colorRect.getWidth(), (int)colorRect.getHeight());
      colorRect.height -= hozOffset;
    }
    g.setColor(saveColor);
  }

  protected void drawArrows(Graphics g) {
    Color saveColor = g.getColor();
    //draw the arrows
    Iterator i = mSetPoints.iterator();
    while (i.hasNext()) {
      VisualSetpoint vSP = ( (VisualSetpoint) i.next());
      //skip the default setpoint, it has no arrow
      if (vSP.toString().compareToIgnoreCase("DEFAULT") !=
          0) {
        g.setColor(Color.black);
        // VisualSetpoint is itself the Polygon, so its points are the arrow; it gets a black
        // outline, then the arrow colour as fill.
        g.drawPolygon(vSP);
        g.setColor(vSP.getArrowColor());
        g.fillPolygon(vSP);
      }
    }
    g.setColor(saveColor);
  }

  protected void drawEditFields() {
    // removeAll drops every child, so afterwards the panel holds only the fields of the current
    // non-DEFAULT setpoints.
    removeAll();
    Iterator i = mSetPoints.iterator();
    while (i.hasNext()) {
      VisualSetpoint vSP = ( (VisualSetpoint) i.next());
      if (vSP.toString().compareToIgnoreCase("DEFAULT") !=
          0) {
        add(vSP.getTextField());
      }
    }
  }

  //returns the Visual Setpoint for the passed in location
  protected VisualSetpoint getSPforLocation(int x, int y) {
    return getSPforLocation(new Point(x, y));
  }

  //returns the Visual Setpoint for the passed in location
  protected VisualSetpoint getSPforLocation(Point pt) {
    if (mSetPoints != null && mSetPoints.size() > 0) {
      //find location
      int numPts = mSetPoints.size();
      // Uses the same band layout as drawScale, starting at the bottom band and moving up one band
      // per setpoint, so the result is the setpoint whose coloured band holds the point. Points
      // left or right of the bar, or in the pixels above the top band left over by integer
      // division, give null.
      int hozOffset = (int) (mScale.getHeight() / numPts);
      Rectangle targetRect = new Rectangle(mScale);
      targetRect.setLocation( (int) targetRect.getX(),
                             (int) (targetRect.getY() + targetRect.getHeight() -
                                    hozOffset));
      targetRect.setSize( (int) targetRect.getWidth(), hozOffset);
      Iterator i = mSetPoints.iterator();
      while (i.hasNext()) {
        VisualSetpoint vSP = ( (VisualSetpoint) i.next());
        if (targetRect.contains(pt))
          return vSP;
        else targetRect.translate(0, -hozOffset);
      }
    }
    return null;
  }

  //returns the Visual Setpoint containing the passed in location
  protected VisualSetpoint getSPContaining(int x, int y) {
    return getSPContaining(new Point(x, y));
  }

  //returns the Visual Setpoint containing the passed in location
  protected VisualSetpoint getSPContaining(Point pt) {
    if (mSetPoints != null && mSetPoints.size() > 0) {
      //find location
      Iterator i = mSetPoints.iterator();
      while (i.hasNext()) {
        VisualSetpoint vSP = ( (VisualSetpoint) i.next());
        // Tests against the arrow polygon, not the band, so this finds the setpoint whose arrow
        // was clicked.
        if (vSP.contains(pt))
          return vSP;
      }
    }
    return null;
  }

  //Add a new Setpoint at passed in location
  protected void doAddSetpoint(Point loc) {
    final double SPINC = 10.;
    //1. Get the setpoints on either side of pt. Localize the value of the new point
    VisualSetpoint lowerSP = getSPforLocation(loc);
    if (lowerSP == null)
      lowerSP = (VisualSetpoint) mSetPoints.getLast();
    VisualSetpoint upperSP = null;
    int index = mSetPoints.indexOf(lowerSP) + 1;
    if (index < mSetPoints.size())
      upperSP = (VisualSetpoint) (mSetPoints.get(index));
    double lowerVal = lowerSP.getSPValue();
    double upperVal = Double.MAX_VALUE;
    // With no setpoint above, the upper bound is SPINC above the lower one; e.g. lower 10 gives
    // upper 20 and a new value of 15.
    upperVal = (upperSP != null ? upperSP.getSPValue() : lowerVal + SPINC);
    //handle the default case
    lowerVal = (lowerVal == Double.NEGATIVE_INFINITY ? upperVal - SPINC :
                lowerVal);
    // Midpoint of the two bounds; e.g. -10 and 10 give 0.
    double dSPValue = (upperVal - lowerVal) / 2.0 + lowerVal;
    String uniqueStr = createUniqueSPName();
    String colorStr = Integer.toString(Color.white.getRGB());
    try {
      // New setpoints start white with comparison 1; where they sit in the list is up to the
      // traffic light.
      HYADTOTrafficLightSetPoint newSP = new HYADTOTrafficLightSetPoint(uniqueStr, dSPValue,
          1, colorStr);
      mTL.addSetPoint(newSP);
      repaint();
    }
    catch (Exception ex) {
      HYAUtil.logException(ex);
    }
  }

  protected void doDeleteVSP(VisualSetpoint vSP) {
    try {
      // Removal is by name; the repaint then rebuilds the list without it.
      mTL.removeSetPoint(vSP.toString());
      repaint();
    }
    catch (Exception ex) {
      HYAUtil.logException(ex);
    }
  }


  /**
   * create a unique name for the setpoint based on existing setpoints
   * @return A string with a unique setpoint name.
   */
  public String createUniqueSPName() {
    // Returns one more than the largest name that parses as an int; names that do not parse, such
    // as DEFAULT, are skipped. E.g. DEFAULT, 1 and 4 give 5; with no numeric names the result is
    // 1. Needs mTL to be set.
    int value = 0;
    Iterator i = mTL.getTrafficLightSetPoints().iterator();
    while (i.hasNext()) {
      String itsName = ( (HYADTOTrafficLightSetPoint) i.next()).getDTOName();
      try {
        int newVal = Integer.parseInt(itsName);
        if (newVal > value)
          value = newVal;
      }
      catch (Exception ex) {}
    }
    value++;
    return Integer.toString(value);
  }

  /**
   * Pairs a setpoint DTO with its arrow shape (the Polygon itself), arrow colour and value field.
   * Value, colour and comparison accessors read and write the DTO directly, so edits go straight
   * into the traffic light's data.
   */
  static class VisualSetpoint extends Polygon {

	private final HYATrafficLightControl control;
    HYADTOTrafficLightSetPoint mSetPoint;
    int hLoc;
    boolean mVisible;
    Color mArrowColor;
    HYATextField mValueField;
    /**
     * Pixel sizes: the arrow head reaches 2*ARROWHEAD either side of the centre line, the shank
     * ARROWHEAD either side, and the shank is 10*ARROWHEAD long.
     */
    private int ARROWHEAD;
    private int ARROWSHANK;

    public VisualSetpoint(HYATrafficLightControl control) {
		this.control = control;
        mSetPoint = null;
      hLoc = 0;
      mVisible = false;
      mArrowColor = Color.white;
      mValueField = new HYATextField() {
        public boolean isManagingFocus() {
          return true;
        }
      };
      ARROWHEAD = 3;
      ARROWSHANK = 10 * ARROWHEAD;
    }

    public VisualSetpoint(HYATrafficLightControl control, HYADTOTrafficLightSetPoint aPoint) {
      this(control);
      setSetPoint(aPoint);
    }

    public VisualSetpoint(HYATrafficLightControl control, HYADTOTrafficLightSetPoint aPoint, int loc) {
      this(control, aPoint);
      setLoc(loc);
    }

    public void setSetPoint(HYADTOTrafficLightSetPoint newSP) {
      mSetPoint = newSP;
    }

    public HYADTOTrafficLightSetPoint getSetPoint() {
      return mSetPoint;
    }

    public int getLoc() {
      return hLoc;
    }

    public void setLoc(int newLoc) {
      // Setting a location rebuilds both arrow and field geometry, so mScale and the control's
      // mTLC must be set first.
      hLoc = newLoc;
      createArrow();
      createValueField();
    }

    public void setVisible(boolean isVisible) {
      mVisible = isVisible;
    }

    public boolean getVisible() {
      return mVisible;
    }

    public String toString() {
      return mSetPoint.getDTOName();
    }

    public int getComparison() {
      return mSetPoint.getComparisonOperator();
    }

    public void setComparison(int oper) {
      try {
        mSetPoint.setComparisonOperator(oper);
      }
      catch (Exception ex) {
        HYAUtil.logException(ex);
      }
    }

    public Color getArrowColor() {
      return mArrowColor;
    }

    public void setArrowColor(Color newColor) {
      mArrowColor = newColor;
    }

    public Color getSPColor() {
      Color retColor = null;
      try {
        // The cell property holds the colour as a decimal ARGB int, and Color(int) keeps only the
        // RGB part. Missing or unparsable text gives white and is logged.
        int colorIntVal = (new Integer(mSetPoint.getCellProperty())).intValue();
        retColor = new Color(colorIntVal);
      }
      catch (Exception e) {
        retColor = Color.white;
        com.brinera.analyzer.utils.general.HYAUtil.logException(e);
      }
      return retColor;
    }

    public void setSPColor(Color newColor) {
      // Stored as the signed decimal of getRGB, the form getSPColor reads back.
      String colorStr = (new Integer(newColor.getRGB())).toString();
      mSetPoint.setCellProperty(colorStr);
    }

    public double getSPValue() {
      return mSetPoint.getValueSetPoint();
    }

    public void setSPValue(double newVal) {
      mSetPoint.setValueSetPoint(newVal);
    }


    protected void createArrow() {
      // A location of 0 or less, the initial value, builds no arrow and leaves the setpoint marked
      // not visible. The seven points form a left-pointing arrow whose tip is 2*ARROWHEAD inside
      // the bar's right edge: with the edge at x=100 and loc 50, tip (94,50), head corners
      // (100,44) and (100,56), shank from x=100 to 130 between y=47 and 53.
      if (getLoc() > 0) {
        addPoint( (int) (control.mScale.getX() + control.mScale.getWidth() -
                         ARROWHEAD * 2), getLoc());
        addPoint( (int) (control.mScale.getX() + control.mScale.getWidth()),
                 getLoc() - ARROWHEAD * 2);
        addPoint( (int) (control.mScale.getX() + control.mScale.getWidth()),
                 getLoc() - ARROWHEAD);
        addPoint( (int) (control.mScale.getX() + control.mScale.getWidth() +
                         ARROWSHANK),
                 getLoc() - ARROWHEAD);
        addPoint( (int) (control.mScale.getX() + control.mScale.getWidth() +
                         ARROWSHANK),
                 getLoc() + ARROWHEAD);
        addPoint( (int) (control.mScale.getX() + control.mScale.getWidth()),
                 getLoc() + ARROWHEAD);
        addPoint( (int) (control.mScale.getX() + control.mScale.getWidth()),
                 getLoc() + ARROWHEAD * 2);
        setVisible(true);
      }
    }

    protected void createValueField() {
      // Same Double string form that editTextField compares against, so an untouched field counts
      // as unchanged.
      mValueField.setText( (new Double(getSPValue())).toString());
      //create bounds for valuefield
      mValueField.setBounds(
          (int) (control.mScale.getX() + control.mScale.getWidth() + ARROWSHANK + 3.0), getLoc() - 10,
          (int) (control.mTLC.getWidth() - (control.mScale.getX() + control.mScale.getWidth() + ARROWSHANK)), 20);
      //add a focus listener that applies the edited value
      mValueField.addFocusListener(new SetPointFocusListener(this, this));
    }

    public HYATextField getTextField() {
      return mValueField;
    }

    public void editTextField(HYATextField tf,
                                       VisualSetpoint vsp) {
      // Returns early without a traffic light, or when the text still equals the current value, so
      // a focus change with no edit does not validate or reorder anything.
      if (control.mTL == null)
        return;
      String newValStr = tf.getText();
      if (newValStr.equals(Double.toString(vsp.getSPValue())))
        return;
      try {
        //parse the value and check if it will work in our comparisons
        DecimalFormat format = new DecimalFormat();
        // DecimalFormat uses the default locale's separators; parse reads a leading number and
        // throws ParseException when there is none, which the catch below turns into a revert.
        double newVal = format.parse(newValStr).doubleValue();
        // The traffic light decides whether the value is allowed; an accepted value is stored and
        // the traffic light reorders its setpoints, and the repaint rebuilds bands and fields in
        // the new order.
        if (control.mTL.validateSetpointValue(newVal)) {
          //set our SP value
          vsp.setSPValue(newVal);
          control.mTL.reorderSetPoints();
        }
        else {
          //revert back to correct value
          double oldVal = vsp.getSPValue();
          tf.setText(Double.toString(oldVal));
        }
        control.repaint();
      }
      catch (Exception ex) {
        //revert back to correct value
        double oldVal = vsp.getSPValue();
        tf.setText(Double.toString(oldVal));
        HYAUtil.logException(ex);
      }
    }

    /**
     * setpoint is the VisualSetpoint whose editTextField runs, mVSP the one whose value it
     * updates; createValueField passes the same object for both.
     */
    static class SetPointFocusListener extends FocusAdapter {
      VisualSetpoint mVSP;
		private final VisualSetpoint setpoint;

      public SetPointFocusListener(VisualSetpoint setpoint) {
		this.setpoint = setpoint;
		mVSP = null;
      }

      public SetPointFocusListener(VisualSetpoint setpoint, VisualSetpoint vSP) {
        this(setpoint);
        mVSP = vSP;
      }

      public void focusLost(FocusEvent e) {
        // After the value is applied, focus is requested on the field's parent's parent, which
        // moves it off the field and, when the field sits directly in this control, onto the
        // container that holds the control.
        this.setpoint.editTextField( (HYATextField) e.getSource(), mVSP);
        ( (JComponent) e.getSource()).getParent().getParent().requestFocus();
      }

    }

  }

  void this_mouseClicked(MouseEvent e) {
    // AWT reports the right mouse button through isMetaDown, so only right clicks open menus.
    if (e.isMetaDown()) {
      if (mScale.contains(e.getX(), e.getY()) && mTL != null) { //Bring up slider popupmenu
        // The click point is kept for the slider menu actions, which look up the band at it.
        utilPt = new Point(e.getX(), e.getY());
        mSliderPopup.show(this, e.getX(), e.getY());
      }
      else { //are we on Visual Setpoint
        utilSP = getSPContaining(e.getX(), e.getY());
        // Index 0, the bottom setpoint, gets no menu, so it can be neither deleted nor given
        // another comparison here.
        if (utilSP != null && mSetPoints.indexOf(utilSP) > 0) {
          // Each comparison item shows a swatch of the arrow colour that choice would give: the
          // setpoint's own colour for greater-or-equal, the previous setpoint's colour for
          // greater.
          greaterOrEqualItem.setForeground(utilSP.getSPColor()); //color menuitem
          VisualSetpoint priorSP = (VisualSetpoint) (mSetPoints.
              get(mSetPoints.indexOf(utilSP) - 1)); //color menuitem
          greaterItem.setForeground(priorSP.getSPColor());
          // Delete is enabled only while more than two setpoints exist.
          deleteSetpointItem.setEnabled(mSetPoints.size() > 2);
          mSPPopup.show(this, e.getX(), e.getY());
        }
      }
    }
  }

  void setSliderColorItem_actionPerformed(ActionEvent e) {
    //get the setpoint desired
    VisualSetpoint vSP = getSPforLocation(utilPt);
    if (vSP != null) {
      Color oldColor = vSP.getSPColor();
      //get the new color for the setpoint
      Color newColor = JColorChooser.showDialog( (Component) e.getSource(),
                                                res.getString("Choose_Setpoint_Color_Dialog_Title"),
                                                oldColor);
      // A cancelled chooser returns null, which keeps the old colour.
      vSP.setSPColor(newColor == null ? oldColor : newColor);
      repaint();
    }
  }

  void deleteSetpointItem_actionPerformed(ActionEvent e) {
    int result = HYADialogFactory.showConfirmDialog(null, this,
      res.getString("Confirm_DeletionMsg"),
      res.getString("Confirm_DeletionDialog_Title"),
      JOptionPane.YES_NO_OPTION);
    if (result == JOptionPane.YES_OPTION)
    {
      // utilSP is the setpoint under the right click that opened this menu.
      doDeleteVSP(utilSP);
      System.out.println("Deleting Setpoint");
    }
  }

  void greaterOrEqualItem_actionPerformed(ActionEvent e) {
    // Comparison 1 makes the arrow take the setpoint's own colour in createSPColors.
    utilSP.setComparison(1);
    repaint();
  }



  void greaterItem_actionPerformed(ActionEvent e) {
    // Comparison 2 makes the arrow take the previous setpoint's colour in createSPColors.
    utilSP.setComparison(2);
    repaint();
  }

  void addSPMenuItem_actionPerformed(ActionEvent e) {
      doAddSetpoint(utilPt);
  }

    /**
     * Paints a menu item as a box in its foreground colour instead of text; the click handler sets
     * that colour before the popup is shown.
     */
    static class ColorMenuItemUI extends BasicMenuItemUI {
    	private final HYATrafficLightControl control;

        ColorMenuItemUI(HYATrafficLightControl control) {
			this.control = control;
		}

		public void installUI( JComponent c ) {
            super.installUI( c );
            // A single space gives the item a font-based height while nothing readable is drawn
            // under the swatch.
            menuItem.setText( " " );
        }

        public void paint( Graphics g, JComponent c ) {
            super.paint( g, c );
            JMenuItem b = ( JMenuItem ) c;
            int menuWidth = b.getWidth();
            int menuHeight = b.getHeight();
            g.setColor( b.getForeground() );
            // The swatch leaves 20 px on each side, 2 px above and 3 px below; e.g. a 120x20 item
            // gets an 80x15 box at (20,2).
            g.fillRect( 20, 2, menuWidth - 40, menuHeight - 5 );
            g.setColor( Color.black );
            g.drawRect( 20, 2, menuWidth - 40, menuHeight - 5 );
        }
    }


}
