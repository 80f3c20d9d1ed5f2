package branorel.pro.common.rectangular;

import branorel.pro.common.NFCDLGenerator;
import branorel.util.ErrorLog;

/*************************************************************************
 * AxisScaleRange adds a range value to an axis range.
 *
 *
 *************************************************************************/

public class AxisScaleRange extends branorel.pro.common.NFAxisRange
  implements NFCDLGenerator {

  /** If provided, the range value defines a start value
      for the scale range. **/

    private Double rangeValue = null;



/***************************************************************
 * Configure a starting value to be used in calculating a default
 * or virtual range.
 *
 * @param val Double value which indicates the starting value
 * on the scale. If not set, default value is 100.
 ***************************************************************/

  public void setRangeValue ( double val ) {
    // The value is boxed so that "not set" (null) stays distinct from every real value, including
    // 0.
    rangeValue = new Double ( val );
    setModified(true);
  }




  /***************************************************************
   * Get the range value.
   *
   * @returns the range value, or 100 when it is not set.
   ***************************************************************/

  public double getRangeValue () {
    // An unset range value reads as 100, but appendCDL writes nothing for it.
    if ( rangeValue == null )
      return 100 ;
    else
      return rangeValue.doubleValue () ;
  }




  /***************************************************************
   * Write cdl representing the range settings.
   *
   * @param sb StringBuffer to which CDL command is to be written.
   * @param useDelimeter When true, encloses CDL text within parens
   ***************************************************************/

  public void appendCDL ( StringBuffer sb, boolean useDelimeter ) {
    // The output is the parent's fields, a comma, then the range value if one is set. Setting 250
    // gives "(<parent fields>,250.0)". When no value is set, the trailing comma still holds the
    // field's place.
    if ( useDelimeter )
      sb.append ( "(" );
    String delim = ",";

    // Append NFAxisRange cdl

    super.appendCDL ( sb, false );
    sb.append ( delim );

    // Range Setting

    if ( rangeValue != null )
      sb.append ( getRangeValue () + "" );

    if ( useDelimeter )
      sb.append ( ")" );
  }




  /*****************************************************************
   * Parse CDL fields relevant to this object.
   *
   * @param args Array of String objects representing user parameters
   * @param cdPos Position within args array where fields begin
   *
   * @returns Zero-based position within array where this object's
   *          fields end so that subclass parsings can continue.
   *          A value -1 indicates an error
   *****************************************************************/

  public int parseCDLFields ( String args[], int cdPos ) {
    String val;
    int ndx = -1;

    try {
      val = null ;

      ndx = cdPos;
      // The parent consumes its fields first and returns the index after them; the range value is
      // the next field.
      ndx = super.parseCDLFields(args,ndx);
      if ( args.length > ndx && isValidValue( val = args[ndx] ) ) {
        // A non-numeric value throws here, is logged, and makes the method return -1.
        setRangeValue ( (new Double(args[ndx])).doubleValue () );
      }
      // The position advances even when the field is empty or invalid, so later fields stay
      // aligned.
      ndx++;
    }
    catch ( Exception ex ) {
      ErrorLog.logError("setCDL ", ex );
      return -1;
    }

    return ndx;
  }



}

/* End AxisScaleRange class */
