package branorel.pro.common.rectangular;

import branorel.pro.common.NFAxisRange;
import branorel.pro.common.NFCDLGenerator;
import branorel.util.ErrorLog;

/**
 * One entry of an axis scale set: the range (min, max), the major step as the axis range value,
 * and the minor step. NFAxis keeps these in its ScaleSet list, read and written in CDL as
 * "(min,max,major,minor)".
 */
public class NFScaleSetAxisRange extends NFAxisRange
  implements NFCDLGenerator {

  /** The minor step; null while unset, and then written as an empty field. */
  private Double minorStep = null;

  public NFScaleSetAxisRange() {
    super();
  }

  public NFScaleSetAxisRange(double min, double max, double major, double minor) {
    super(min, max, major);
    setMinorStep(minor);
  }

  public void setMinorStep(double val) {
    minorStep = new Double(val);
    setModified(true);
  }

  /** The minor step, or 0 when it is not set. */
  public double getMinorStep() {
    if (minorStep == null)
      return 0;
    return minorStep.doubleValue();
  }

  public void appendCDL(StringBuffer sb, boolean useDelimeter) {
    if (useDelimeter)
      sb.append("(");
    super.appendCDL(sb, false);
    sb.append(",");
    if (minorStep != null)
      sb.append(getMinorStep() + "");
    if (useDelimeter)
      sb.append(")");
  }

  public int parseCDLFields(String args[], int cdPos) {
    int ndx = -1;
    try {
      ndx = super.parseCDLFields(args, cdPos);
      if (ndx < 0)
        return ndx;
      if (args.length > ndx && isValidValue(args[ndx]))
        setMinorStep((new Double(args[ndx])).doubleValue());
      ndx++;
    }
    catch (Exception ex) {
      ErrorLog.logError("setCDL ", ex);
      return -1;
    }
    return ndx;
  }
}
