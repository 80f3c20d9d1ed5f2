/*
 * Holds a list of NFNote items plus display text (stored as the set's name), a justify code and an
 * optional modal label, region and arrow line. It also carries the axis map and active labels from
 * NFSet. toCDLString writes its appearance as a ("text",JUSTIFY) tuple and setCDLAppearance reads
 * it back, with justifyNames translating between codes and names.
 */
package branorel.pro.common;

import java.util.Hashtable;

import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;

public class NFNoteSet extends NFSet {
  /**
   * Defaults to 4, which justifyNames maps to CENTER.
   */
  private int justify = 4;
  private NFModalLabel modalLabel = null;
  private NFRegion region = null;
  private NFArrowLine arrowLine = null;

  /**
   * One table serves both directions: String keys give Integer codes and Integer keys give names,
   * so the key type decides which way a lookup goes.
   */
  public static Hashtable justifyNames = null;
  static {
    justifyNames = new Hashtable();
    justifyNames.put("TOPLEFT", new Integer(6));
    justifyNames.put("TOP", new Integer(2));
    justifyNames.put("TOPRIGHT", new Integer(5));
    justifyNames.put("LEFT", new Integer(1));
    justifyNames.put("CENTER", new Integer(4));
    justifyNames.put("RIGHT", new Integer(0));
    justifyNames.put("BOTTOMLEFT", new Integer(8));
    justifyNames.put("BOTTOM", new Integer(3));
    justifyNames.put("BOTTOMRIGHT", new Integer(7));

    justifyNames.put(new Integer(6), "TOPLEFT");
    justifyNames.put(new Integer(2), "TOP");
    justifyNames.put(new Integer(5), "TOPRIGHT");
    justifyNames.put(new Integer(1), "LEFT");
    justifyNames.put(new Integer(4), "CENTER");
    justifyNames.put(new Integer(0), "RIGHT");
    justifyNames.put(new Integer(8), "BOTTOMLEFT");
    justifyNames.put(new Integer(3), "BOTTOM");
    justifyNames.put(new Integer(7), "BOTTOMRIGHT");
  }

  public NFNoteSet() {
  }

  /**
   * A note set whose notes share the label, the region behind them and the axis map placing them.
   */
  public NFNoteSet(NFModalLabel label, NFRegion r, NFAxisMap map) {
    setModalLabel(label);
    setRegion(r);
    setAxisMap(map);
  }


  /**
   * Deep-copies label, region and arrow line; NFSet.clone copies the axis map and active labels.
   * The copies go through the setters, so each is marked modified.
   */
  public synchronized Object clone() throws CloneNotSupportedException {
    NFNoteSet set = (NFNoteSet)super.clone();
    if(modalLabel != null)
      set.setModalLabel((NFModalLabel)modalLabel.clone());
    if(region != null)
      set.setRegion((NFRegion)region.clone());
    if(arrowLine != null)
      set.setArrowLine((NFArrowLine)arrowLine.clone());
    return set;
  }

  /**
   * The label must be non-null, since setModified is called on it; that flag is what makes
   * NFNoteSeries emit NoteLabel.
   */
  public void setModalLabel(NFModalLabel label) {
    modalLabel = label;
    modalLabel.setModified(true);
  }

  public NFModalLabel getModalLabel() {
    return modalLabel;
  }

  public void setRegion(NFRegion r) {
    region = r;
    region.setModified(true);
  }

  public NFRegion getRegion() {
    return region;
  }

  public void setArrowLine(NFArrowLine a) {
    arrowLine = a;
    arrowLine.setModified(true);
  }

  public NFArrowLine getArrowLine() {
    return arrowLine;
  }

  /**
   * Marking the set modified is what makes NFNoteSeries write its notes under NoteSetN.
   */
  public void addNote(NFNote note) {
    addItem(note);
    modified = true;
  }

  public void setJustify(int j) {
    // The code is checked against justifyNames before it is stored.
    TextUtil.checkValidKey(justifyNames, j, "Justify type ");
    justify = j;
  }

  public void setText(String t) {
    setName(t);
  }

  public String getText() {
    return getName();
  }

  /**
   * Text "Sales" with justify 2 gives ("Sales",TOP). Null text gives empty quotes, and a code
   * missing from the table falls back to CENTER.
   */
  public String toCDLString() {
    String text = getText();
    StringBuffer buffer = new StringBuffer();
    buffer.append("(");
    buffer.append("\"");
    if(text != null)
      buffer.append(text);
    buffer.append("\"");
    buffer.append(",");
    String jName = (String)justifyNames.get(new Integer(justify));
    if(jName == null)
      jName = "CENTER";
    buffer.append(jName);
    buffer.append(")");
    return buffer.toString();
  }

  /**
   * Field 0 is the text with quotes stripped, field 1 a justify name. An unrecognised name gives
   * CENTER (4), and missing or invalid fields leave current values; exceptions are logged, not
   * thrown.
   */
  public void setCDLAppearance(String cdl) {
    try {
      String values[] = TextUtil.parseAttributes(cdl);
      if(values.length > 0 && isValidValue(values[0])) 
        setText(TextUtil.stripQuotes(values[0]));
      Integer jType;
      if(values.length > 1 && isValidValue(values[1])) {
        jType = (Integer)justifyNames.get(values[1]);
        if(jType == null)
          setJustify(4);
        else
          setJustify(jType.intValue());
      }
    } catch(Exception ex) {
      ErrorLog.logException("setCDLAppearance: ", ex);
    }
  }

}
