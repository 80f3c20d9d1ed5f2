/*
 * ColoredRegion reads and writes a comma-separated CDL record of up to five positional fields: a
 * first color held in this class, the inherited color and background color, an image name and an
 * image style name. setCDL splits a string and passes the pieces to parseCDLFields, which fills
 * the fields in order. appendCDL writes them back in the same order.
 */
package branorel.pro.common.rectangular;

import java.awt.Color;

import branorel.pro.common.NFCDLGenerator;
import branorel.pro.common.NFRegion;
import branorel.pro.util.TextUtil;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;

/**
 * ColoredRegion represents a rectangular region with certain background
 * and border colors.
 *
 **/

public class ColoredRegion
  extends NFRegion
  implements NFCDLGenerator {

  //Fields
  private Color color = null;


  /**
   * Setting the first color also marks the region as modified.
   */
  protected void setColor4( Color value ) {
    color = value ;
    this.modified = true;
  }




  /*********************************************************************
   * Parse the cdl passed into this method.
   *********************************************************************/


  public void setCDL ( String cdl ) {
    if (cdl == null) return;
    parseCDLFields (TextUtil.parseAttributes (cdl), 0);
  }




  /**
   * Parse the cdl passed into this method.
   * @param startpos position within args to begin parsing
   */


  public void parseCDLFields ( String args[], int startpos) {
    String val;
    if (args == null) return ;
    try {
      int count = startpos;

      // The position advances after every field, used or not, so a skipped value leaves the later
      // fields at their places.
      if (args.length > count && isValidValue(val = args[count])) {
        setColor4( ColorFormat.parseColor( args[count] ) );
      }
      count++;
      if (args.length > count && isValidValue(val = args[count])) {
        setColor(ColorFormat.parseColor(args[count]));
      }
      count++;
      if (args.length > count && isValidValue(val = args[count])) {
        setBackgroundColor(ColorFormat.parseColor(args[count]));
      }
      count++;
      if (args.length > count && isValidValue(val = args[count])) {
        this.setImageName ( args[count] );
      }
      count++;
      if (args.length > count && isValidValue(val = args[count])) {
        // An unknown style name finds no entry in the table and leaves the current image style
        // unchanged.
        Integer ival = (Integer) imageStyleNames.get(args[count]);
        if ( ival != null )
          this.setImageStyle ( ival.intValue() );
      }
      count++;

    } catch (Exception e) {
      // Parse errors are logged rather than thrown, and fields set before the failure keep their
      // new values.
      ErrorLog.logError("setCDL " , e);
    }
  }




  public String toString () {
    return toCDLString ();
  }



  public String toCDLString () {
    StringBuffer sb = new StringBuffer ();
    appendCDL ( sb , true );
    return sb.toString ();
  }



  public void appendCDL ( StringBuffer sb, boolean enclose ) {
    if ( enclose == true ) sb.append ("(");
    String delim = "";

    // Unset colors are written as "null" so that each of the three color fields keeps its
    // position.
    if ( this.color != null ) sb.append ( ColorFormat.formatColor(this.color) );
    else sb.append ( "null" );
    sb.append( delim + ",");
    if ( this.getColor () != null )
      sb.append ( delim + ColorFormat.formatColor(this.getColor ()) );
    else sb.append ( "null" );

    sb.append( delim + "," );
    if ( this.getBackgroundColor () != null )
      sb.append ( delim + ColorFormat.formatColor(this.getBackgroundColor ()) );
    else sb.append ( "null" );
    // With no image name the record ends after the three colors, and the style is not written
    // either.
    if ( this.getImageName () == null ) {
      if ( enclose == true ) sb.append ( ")" );
      return ;
    }
    sb.append ( "," );
    // Quotes are added only on a side that lacks them, so an already quoted name is not quoted
    // twice.
    if ( !this.getImageName ().startsWith("\"") )
      sb.append ( "\"" );
    sb.append ( this.getImageName () );
    if ( !this.getImageName ().endsWith("\"") )
      sb.append ( "\"" );
    // A style with no name in the table is left out of the record.
    String style = (String) imageStyleNames.get( new Integer(this.getImageStyle()) );
    if ( style != null )
      sb.append ( "," + style );
    if ( enclose == true ) sb.append (")");

  }




}
