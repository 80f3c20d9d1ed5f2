package branorel.pro.common.rectangular;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFVector;
import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

/***********************************************************************
 * AxisSeries collects information about one series of rectangular
 * axis in order to represent multiple layout functions inside
 * an axis.
 *************************************************************************/

public class AxisSeries extends NFVector {


  /** The prefix is used to designate a specific type of axis **/

  private String prefix = "Left";

  /** The settings contains the CDL to process **/

  private Hashtable settings = null;



   /***************************************************************
    * Create a default object.
    ***************************************************************/

   public AxisSeries () {
    }



  /***************************************************************
   * Create an instance of the AxisSeries object
   *
   * @param settings Hashtable of CDL configuration objects
   * @param name Prefix to use in identifying the AxisSeries to load
   ***************************************************************/

  public AxisSeries ( Hashtable settings , String name ) {
    // Settings and prefix must be stored before loadAxes, because it reads both to find and build
    // this side's axes.
    this.settings = settings;
    prefix = name;
    loadAxes ();
  }




  /***************************************************************
   * Add an NFAxis to the list of NFAxes. previously created
   * with an identical prefix
   *
   * @param obj NFAxis object
   ***************************************************************/

  public void addItem ( Object obj) {
    // A null entry is kept as a placeholder and gets no index or side.
    if ( obj == null )
    {
      super.addItem (obj);
      return;
    }
    try
    {
      // A non-RectangularAxis fails this cast; the error is logged and the object is not added.
      RectangularAxis axis = ( RectangularAxis ) obj;
      // Indexes are 1-based: count() is taken before the add, so an empty series gives its first
      // axis index 1.
      axis.setIndex ( count() + 1);
      axis.setSide ( prefix );
      super.addItem (obj);
    }
    catch ( Exception ex ) {
        ErrorLog.logError("Unable to add NFAxis element",ex);
    }
  }




  /***************************************************************
   * Set an NFAxis in the list of NFAxes
   *
   * @param obj NFAxis object
   * @param indexVal Index to new item
   ***************************************************************/

  public void setItem ( Object obj, int indexVal) {
    // After a replacement, renumbering makes every axis's index and side match its slot again.
    super.setItem ( obj, indexVal );
    renumberAxes ();
  }




  /***************************************************************
   * Renumber all configured AxisObjects
   ***************************************************************/

  private void renumberAxes () {
    // Null slots are skipped but still use up a position, so an axis always gets its slot number
    // plus one.
    for (int count = 0; count < count(); count++) {
      RectangularAxis axis = ( RectangularAxis ) getItem(count);
      if (axis != null) {
        axis.setSide ( prefix );
        axis. setIndex ( count + 1);
      }
    }
  }




  /***************************************************************
   * get a vector containing layout type settings which
   * need to get changed. The layout settings are the means to
   * manipulate the stacking and ordering of axis.
   *
   * @returns a vector containing settings
   ***************************************************************/

  public Vector getLayoutSettings () {
    // This also renumbers the axes. The result is each axis's own entries, then the AxesGaps and
    // AxesLayout pairs for this prefix.
    Vector ret = new Vector();
    NameValuePair nvp;
    NFVector gaps = new NFVector();
    NFVector layouts = new NFVector();
    RectangularAxis axis = null;
    for (int count = 0; count < count(); count++) {
      axis = ( RectangularAxis ) getItem(count);
      if (axis != null) {
        axis.setSide ( prefix );
        axis.setIndex ( count + 1);
        ret = axis.appendEntries (ret);
        gaps.addItem ( new Integer(axis.getSubOrdinal()));
        layouts.addItem ( new Integer(axis.getOrdinal()));
      }
    }
    // The gap list is sized to one less than the axis count, because gaps fall between axes: three
    // axes give two gap values, and no axes give none.
    gaps.resize ( Math.max ( count() - 1, 0 ) );

    // add axes gap information

    nvp = new NameValuePair ( prefix + "AxesGaps",
                              gaps.formatValues () );
    ret.addElement ( nvp );

    // add axes layout information

    nvp = new NameValuePair ( prefix + "AxesLayout",
                              layouts.formatValues () );
    ret.addElement ( nvp );

    // add axes layout direction if set

    if ( axis != null && axis.isAxisLayoutDirectionSet () ) {
      String name = (String)
        axis.axisLayoutTypes.get(new Integer(axis.getAxisLayoutDirection()));
      // A direction code with no name in axisLayoutTypes is written as NORMAL.
      if ( name != null )
        nvp = new NameValuePair ( prefix + "AxesLayoutDirection", name );
      else
        nvp = new NameValuePair ( prefix + "AxesLayoutDirection", "NORMAL" );
      ret.addElement ( nvp );
    }

    return ret;
  }




  /***************************************************************
   * Test the CDL data item for particular axis configuration
   * information.
   *
   * @param cdl Hashtable of CDL configuration objects
   * @param side CDL prefix to use in identifying Axis configuration info
   * @param num The axis number
   *
   * @returns true if cdl data exists for the particular axis
   ***************************************************************/

  protected static boolean hasAxisSettings
    ( Hashtable cdl , String side , String num ) {
    // No CDL table means no axis settings.
    if ( cdl == null )
      return false;
    String val = null;
       // Any one of these keys for the given number counts as settings. For side "Left" and num
       // "2", the keys are LeftTics2, LeftColor2, LeftScale22, LeftScroll22, LeftFormat22,
       // LeftLabels22 and LeftTicLocations22.
       val = (String) cdl.get ( side + "Tics" + num );
       if ( val != null )
         return true;
      val = (String) cdl.get ( side + "Color" + num );
      if ( val != null )
        return true;
      val = (String) cdl.get ( side + "Scale2" + num );
      if ( val != null )
        return true;
      val = (String) cdl.get ( side + "Scroll2" + num );
      if ( val != null )
        return true;
      val = (String) cdl.get ( side + "Format2" + num );
      if ( val != null )
        return true;
      val = (String) cdl.get ( side + "Labels2" + num );
      if ( val != null )
        return true;
      val = (String) cdl.get ( side + "TicLocations2" + num );
      if ( val != null )
        return true;
    return false;
    }




  /***************************************************************
   * Internally used method to load or parse CDL data associated
   * with axis for incremental processing
   ***************************************************************/

  public void loadAxes () {

    int index = 1;
    boolean hasAxes = false;
    RectangularAxis axis = null;

    // Test if axis exists

    hasAxes = hasAxisSettings ( settings , prefix , "1" );
    // With no settings numbered 1, a default axis built from the unnumbered keys becomes the first
    // item. Numbered axes then start at 2, and only if axis 2 has settings.
    if ( ! hasAxes ) {
      axis = new RectangularAxis ( settings , prefix );
      axis.setIndex(1);
      addItem ( axis );
      hasAxes = hasAxisSettings ( settings , prefix , "2" );
      index = 2;
     }

    // If axis exists, parse for additional cdl

    while ( hasAxes ) {
      // Loading stops at the first number with no settings. With axes 1, 2 and 4 configured, only
      // 1 and 2 are loaded.
      addItem( new RectangularAxis ( settings , prefix , index ) );
      index++;
      hasAxes = hasAxisSettings ( settings , prefix , index + "" );
    }

    // parse layout settings to get gap settings

    try {
      if ( settings != null ) {
        // Gap and layout values are applied by position: value i goes to item i.
        String gaps = (String) settings.get ( prefix + "AxesGaps" );
        String layouts = (String) settings.get ( prefix + "AxesLayout" );
        int val = 0;
        int gapval = 0;
        String vals [] = null ;
        if ( gaps != null )
        {
          vals = TextUtil.parseAttributes ( gaps );
          for ( int count = 0; count < vals.length; count++ ) {
            // A non-numeric value ends this block. Later gap values, and the whole layout list,
            // are then not applied.
            gapval = Integer.parseInt ( vals [ count ] );
            axis = ( RectangularAxis ) getItem ( count );
            if ( axis != null )
              axis.setSubOrdinal ( gapval );
          }
        }
        if ( layouts != null )
        {
          vals = TextUtil.parseAttributes ( layouts );
          for ( int count = 0; count < vals.length; count++ ) {
            val = Integer.parseInt ( vals [ count ] );
            axis = ( RectangularAxis ) getItem ( count );
            if ( axis != null )
              axis.setOrdinal ( val );
          }
        }
      }
    }
    catch ( Exception ex ) {
      // Axes already loaded are kept when the gap or layout settings fail to parse.
      ErrorLog.logError("NFAxisSeries CDL parse error ",ex);
    }


   }


}

/* EOF */
