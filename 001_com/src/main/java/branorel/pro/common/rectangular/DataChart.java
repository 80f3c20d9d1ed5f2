package branorel.pro.common.rectangular;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Enumeration;

import branorel.util.ErrorLog;

/***********************************************************************
 *
 * DataChart is an abstract class that provides generation
 * instruction intermediation functionality for content
 * which fundamentally is based on a grid content.
 *
 *
 ***********************************************************************/

public abstract class DataChart extends
  branorel.pro.common.zoomable.ZoomableChart {

  /** The constructors hand the chart panel and the runtime properties to NFGraph. */
  public DataChart() {
    super();
  }

  public DataChart(javax.swing.JPanel p) {
    super(p);
  }

  public DataChart(java.util.Properties runtimeProperties) {
    super(runtimeProperties);
  }

  public DataChart(javax.swing.JPanel p, java.util.Properties runtimeProperties) {
    super(p, runtimeProperties);
  }

  /**
   * Each axis, series and list is null until a getter builds it from state or a setter supplies
   * it. Only non-null ones are written by writeChart.
   */
  private GridLineList axisList = null;
  private NFAxis leftAxis = null;
  private NFAxis rightAxis = null;
  private NFAxis topAxis = null;
  private NFAxis bottomAxis = null;

  private AxisSeries leftAxisSeries = null;
  private AxisSeries rightAxisSeries = null;
  private AxisSeries topAxisSeries = null;
  private AxisSeries bottomAxisSeries = null;

  /**
   * Null means the value has not yet been read from CDL.
   */
  private Integer axisThickness = null;
  private Integer grid3DDepth = null;


  /**
   * Get AxisThickness value from CDL
   */

  public int getAxisThickness() {
    // The value is read from state on first use. An unparsable value is logged and stays null, so
    // each later call tries again and returns 0.
    if(axisThickness == null) {
      try {
        String lengthStr = (String)state.get("AxisThickness");
        if(lengthStr != null) {
          try {
            this.axisThickness = new Integer(lengthStr);
          } catch(Exception ex) {
            ErrorLog.logError("NFDataChart.getAxisThickness: ",ex);
          }
        }
      } catch(Exception ex) {
        ErrorLog.logError("NFDataChart.getAxisThickness: ",ex);
      }
    }
    return (axisThickness == null) ? 0 : (int) axisThickness;
  }

  /**
   * Get Grid3DDepth value from CDL, or -1 when it is not set
   */

  public int getGrid3DDepth() {
    // Same lazy read as AxisThickness, but the default is -1.
    if(grid3DDepth == null) {
      try {
        String lengthStr = (String)state.get("Grid3DDepth");
        if(lengthStr != null) {
          try {
            this.grid3DDepth = new Integer(lengthStr);
          } catch(Exception ex) {
            ErrorLog.logError("NFDataChart.getGridDepth: ",ex);
          }
        }
      } catch(Exception ex) {
        ErrorLog.logError("NFDataChart.getAxisThickness: ",ex);
      }
    }
    return (grid3DDepth == null) ? -1 : (int) grid3DDepth;
  }

  /***************************************************************
   * Add axis appearance information to be rendered.
   *
   * @param axisProps AxisAppearance object, which defines
   * the grid appearance associated with this object.
   ***************************************************************/

  public void addAppearance ( AxisAppearance axisProps ) {
    // Each added appearance triggers a resend of the whole list, not just the new item.
    if ( this.axisList == null )
      this.axisList = new GridLineList ();
    this.axisList.addItem ( axisProps );
    this.sendData ( this.axisList.toVector () );
  }



  /***************************************************************
   * Get the first axis appearance associated with this Cartesian chart.
   * @returns AxisAppearance object which defines the grid properties.
   ***************************************************************/

  public AxisAppearance getAxisAppearance () {
    // The list is built from state on first access. Null is returned when it holds no appearances.
    if ( this.axisList == null )
      this.axisList = new GridLineList (state);
    if ( this.axisList == null || this.axisList.count() < 1 )
      return null;
    return (AxisAppearance) this.axisList.getItem (0);
  }



  /***************************************************************
   * Set the axisList vector for use in producing this chart's output content.
   * The list defines a collection of axis properites.
   * @param lines GridLineList object, which defines the grid properties.
   ***************************************************************/

  public void setAxisList ( GridLineList lines ) {
    // A null list clears the field and sends nothing.
    this.axisList = lines;
    if ( lines == null ) return;
    sendData ( lines.toVector () );
  }



  /***************************************************************
   * Get the axis vector associated with this Cartesian chart.
   * @returns GridLineList object which defines the grid properties.
   ***************************************************************/

  public GridLineList getAxisList () {
    if ( this.axisList == null )
      this.axisList = new GridLineList (state);
    return this.axisList;
  }




  /***************************************************************
   * Set the axis  for use in producing this chart's output content.
   * @param NFAxes object, which defines the LeftAxes properties.
   ***************************************************************/

  public void setLeftAxis ( NFAxis leftAxis ) {
    // The side is forced to Left whatever the axis held before, and this happens before its data
    // is sent.
    this.leftAxis = leftAxis;
    if ( leftAxis == null ) return;
    leftAxis.setSide ("Left");
    this.sendData ( leftAxis.getCDLVector () );
  }



  /***************************************************************
   * Get the NFAxes object for use in producing this chart's output content.
   * @returns NFAxes object, which defines the LeftAxes properties.
   ***************************************************************/

  public NFAxis getLeftAxis () {
    // Built on demand from the chart's CDL state, with prefix Left.
    if ( this.leftAxis == null )
      this.leftAxis = new NFAxis ( state, "Left" );
    return this.leftAxis;
  }


  /***************************************************************
   * Get the NFAxisSeries object for use in producing this chart's subordinate
   * axis content. This method is strictly used when axis series exists.
   *
   * @returns NFAxisSeries object, which defines the LeftAxisSeries properties.
   ***************************************************************/

  public AxisSeries getLeftAxisSeries () {
    // Loading the series reads every consecutively numbered Left axis from state.
    if ( this.leftAxisSeries == null )
      this.leftAxisSeries = new AxisSeries ( state, "Left" );
    return this.leftAxisSeries;
  }

  /***************************************************************
   * Set the axis  for use in producing this chart's output content.
   * @param NFAxes object, which defines the RightAxes properties.
   ***************************************************************/

  public void setRightAxis ( NFAxis rightAxis ) {
    this.rightAxis = rightAxis;
    if ( rightAxis == null ) return;
    rightAxis.setSide ("Right");
    this.sendData ( rightAxis.getCDLVector () );
  }



  /***************************************************************
   * Get the NFAxes object for use in producing this chart's output content.
   * @returns NFAxes object, which defines the RightAxes properties.
   ***************************************************************/

  public NFAxis getRightAxis () {
    if ( this.rightAxis == null )
      this.rightAxis = new NFAxis ( state, "Right" );
    return this.rightAxis;
  }


  /***************************************************************
   * Get the NFAxisSeries object for use in producing this chart's subordinate
   * axis content. This method is strictly used when axis series exists.
   * @returns NFAxisSeries object, which defines the RightAxisSeries properties.
   ***************************************************************/

  public AxisSeries getRightAxisSeries () {
    if ( this.rightAxisSeries == null )
      this.rightAxisSeries = new AxisSeries ( state, "Right" );
    return this.rightAxisSeries;
  }


  /***************************************************************
   * Set the axis  for use in producing this chart's output content.
   * @param NFAxes object, which defines the BottomAxes properties.
   ***************************************************************/

  public void setBottomAxis ( NFAxis bottomAxis ) {
    this.bottomAxis = bottomAxis;
    if ( bottomAxis == null ) return;
    bottomAxis.setSide ("Bottom");
    this.sendData ( bottomAxis.getCDLVector () );
  }



  /***************************************************************
   * Get the NFAxes object for use in producing this chart's output content.
   * @returns NFAxes object, which defines the BottomAxes properties.
   ***************************************************************/

  public NFAxis getBottomAxis () {
    if ( this.bottomAxis == null )
      this.bottomAxis = new NFAxis ( state, "Bottom" );
    return this.bottomAxis;
  }


  /***************************************************************
   * Get the NFAxisSeries object for use in producing this chart's subordinate
   * axis content. This method is strictly used when axis series exists.
   *
   * @returns NFAxisSeries object, which defines the BottomAxisSeries properties.
   ***************************************************************/

  public AxisSeries getBottomAxisSeries () {
    if ( this.bottomAxisSeries == null )
      this.bottomAxisSeries = new AxisSeries ( state, "Bottom" );
    return this.bottomAxisSeries;
  }


  /***************************************************************
   * Set the axis  for use in producing this chart's output content.
   * @param NFAxes object, which defines the TopAxes properties.
   ***************************************************************/

  public void setTopAxis ( NFAxis topAxis ) {
    this.topAxis = topAxis;
    if ( topAxis == null ) return;
    topAxis.setSide ("Top");
    this.sendData ( topAxis.getCDLVector () );
  }



  /***************************************************************
   * Get the NFAxes object for use in producing this chart's output content.
   * @returns NFAxes object, which defines the TopAxes properties.
   ***************************************************************/

  public NFAxis getTopAxis () {
    if ( this.topAxis == null )
      this.topAxis = new NFAxis ( state, "Top" );
    return this.topAxis;
  }


  /***************************************************************
   * Get the NFAxisSeries object for use in producing this chart's subordinate
   * axis content. This method is strictly used when axis series exists.
   * @returns NFAxisSeries object, which defines the TopAxisSeries properties.
   ***************************************************************/

  public AxisSeries getTopAxisSeries () {
    if ( this.topAxisSeries == null )
      this.topAxisSeries = new AxisSeries ( state, "Top" );
    return this.topAxisSeries;
  }



  /**************************************************************
   * Apply state objects created entirely by CDL
   **************************************************************/

  protected void initializeObjects () {
    // The getters are called only for their side effect of creating objects from state; their
    // results are unused. Repeated keys are harmless because each object is created once.
    if ( state == null ) return;
    super.initializeObjects ();
    String key;
    for (Enumeration e = state.keys(); e.hasMoreElements() ;) {
      key = (String) e.nextElement();
      // A Grid3DDepth key matches here as well as in the exact check below.
      if ( key.startsWith ( "Grid" ) ) getAxisAppearance();
      if ( key.startsWith ( "Left" ) ) {

        // See if axis series exists

        if ( AxisSeries.hasAxisSettings ( state, "Left", "2") )
          getLeftAxisSeries();

        // See if axis exists

        else getLeftAxis ();
      }
      if ( key.startsWith ( "Right" ) ) {

        // See if axis series exists

        if ( AxisSeries.hasAxisSettings ( state, "Right", "2") )
          getRightAxisSeries();

        // See if axis exists

        else getRightAxis ();
      }
      if ( key.startsWith ( "Top" ) ) {

        // See if axis series exists

        if ( AxisSeries.hasAxisSettings ( state, "Top", "2") )
          getTopAxisSeries();

        // See if axis exists

        else getTopAxis ();
      }
      if ( key.startsWith ( "Bottom" ) ) {

        // See if axis series exists

        if ( AxisSeries.hasAxisSettings ( state, "Bottom", "2") )
          getBottomAxisSeries();

        // See if axis exists

        else getBottomAxis ();
      }
      if(key.equals("AxisThickness")) {
        getAxisThickness();
      }
      if(key.equals("Grid3DDepth")) {
        getGrid3DDepth();
      }
     }
  }





  /**************************************************************
   * Place an object's data into an ObjectOutput stream
   **************************************************************/

  public void writeExternal ( ObjectOutput out) throws IOException {

    // getBytes() uses the platform default charset, and no length is written ahead of the text.
    StringBuffer sb = new StringBuffer ();
    writeChart ( sb );
    String x = sb.toString ();
    out.write ( x.getBytes () );
  }




  /**************************************************************
   * Build a string of TemplateML
   *
   * @param sb A StringBuffer to accept the output
   **************************************************************/

  public void writeChart ( StringBuffer sb) {
    // Output order: parent state, grid list, the four single axes, the four series layouts, then
    // thickness and depth.
    super.writeChart ( sb );

    if ( axisList != null )
      writeVector ( sb , axisList.toVector () );

    if ( leftAxis != null )
      writeVector ( sb , leftAxis.getCDLVector () );

    if ( rightAxis != null )
      writeVector ( sb , rightAxis.getCDLVector () );

    if ( topAxis != null )
      writeVector ( sb , topAxis.getCDLVector () );

    if ( bottomAxis != null )
      writeVector ( sb , bottomAxis.getCDLVector () );

    if ( leftAxisSeries != null )
      writeVector ( sb , leftAxisSeries.getLayoutSettings () );

    if ( rightAxisSeries != null )
      writeVector ( sb , rightAxisSeries.getLayoutSettings () );

    if ( topAxisSeries != null )
      writeVector ( sb , topAxisSeries.getLayoutSettings () );

    if ( bottomAxisSeries != null )
      writeVector ( sb , bottomAxisSeries.getLayoutSettings () );

    if ( axisThickness != null )
       sb.append ("AxisThickness"+"\t"+"= "+(int) axisThickness +";\n");

    if ( grid3DDepth != null )
       sb.append ("Grid3DDepth"+"\t"+"= "+(int) grid3DDepth +";\n");
}



}

/* EOF */
