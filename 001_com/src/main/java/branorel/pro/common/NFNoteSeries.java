/*
 * Holds an ordered list of NFNoteSet objects and converts it to and from name/value pairs. The
 * keys are NoteSets, NoteAxis, NoteLabel, NoteBox, NoteArrow, NoteSetN and NoteActiveLabelsN.
 * Reading goes through the Hashtable constructor into initializeFromHashtable, which rebuilds the
 * list from the tuples under those keys. Writing goes through getCDLVector, which first calls
 * updateFlags so each of the four attribute keys is emitted only when at least one set's attribute
 * is marked modified. Position ties the keys together: set i matches the i-th tuple of each list
 * key and the suffix i+1 of the numbered keys.
 */
package branorel.pro.common;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

public class NFNoteSeries extends NFVector {
  /**
   * The table given to the constructor, read only by initializeFromHashtable; being transient it
   * is left out of Java serialization.
   */
  private transient Hashtable properties = null;
  private boolean initialized = true;
  /**
   * Recomputed by updateFlags on every getCDLVector call, so they never carry over from an earlier
   * call.
   */
  private boolean showAxis = false, showLabel = false;
  private boolean showBox = false, showArrow = false;

  public NFNoteSeries() {}

  public NFNoteSeries(Hashtable properties) {
    this.properties = properties;
    initializeFromHashtable();
  }

  /**
   * Adds the note set to the series unless the series already holds it (the same object).
   */
  public void addUniqueSet(NFNoteSet set) {
    // Compares with == rather than equals, so an equal but distinct set is still added; the scan
    // is linear in the series size.
    for(int i = 0; i < count(); i++)
      if(getItem(i) == set) return;
    addItem(set);
  }

  public Vector getCDLVector() {
    Vector vnvp = new Vector();
    // Must run before the flag checks below, which would otherwise test stale or default values.
    updateFlags();
    // NoteSets is always written, giving an empty string when the series has no sets.
    vnvp.addElement(new NameValuePair("NoteSets",
      getNoteSetsString()));
    if(showAxis)
      vnvp.addElement(new NameValuePair("NoteAxis",
        getAxisString()));
    if(showLabel)
      vnvp.addElement(new NameValuePair("NoteLabel",
        getLabelString()));
    if(showBox)
      vnvp.addElement(new NameValuePair("NoteBox",
        getBoxString()));
    if(showArrow)
      vnvp.addElement(new NameValuePair("NoteArrow",
        getArrowString()));
    // Numbering starts at 1, so the first set's notes go under NoteSet1; an unmodified set's notes
    // and labels are not written at all.
    for(int i = 0; i < count(); i++) {
      NFNoteSet set = (NFNoteSet)getItem(i);
      try {
        if(set.isModified()) {
          vnvp.addElement(new NameValuePair("NoteSet"+(i+1),
                          set.formatValues()));
        }
        NFVector alVect = set.getActiveLabels();
        if(alVect != null && alVect.isModified()) {
          vnvp.addElement(new NameValuePair("NoteActiveLabels"+(i+1),
                          alVect.formatValues()));
        }
      }
      catch(Exception ex) {
        ErrorLog.logException("getCDLVector: ", ex);
      }
    }
    return vnvp;
  }

  protected void initializeFromHashtable() {
    // With no table or no NoteSets key the method returns early, and the current items are kept
    // rather than cleared.
    if(properties == null) return;
    String valuesStr;
    String noteSetsStr = (String)properties.get("NoteSets");
    if(noteSetsStr == null) return;
    // An absent optional key leaves its array null, which skips that attribute for every set
    // below.
    valuesStr = (String) properties.get("NoteAxis");
    String axisArray[] = null;
    if(valuesStr != null) 
      axisArray = TextUtil.parseTuples(valuesStr);
    valuesStr = (String) properties.get("NoteLabel");
    String labelArray[] = null;
    if(valuesStr != null) 
      labelArray = TextUtil.parseTuples(valuesStr);
    valuesStr = (String) properties.get("NoteBox");
    String boxArray[] = null;
    if(valuesStr != null) 
      boxArray = TextUtil.parseTuples(valuesStr);
    valuesStr = (String) properties.get("NoteArrow");
    String arrowArray[] = null;
    if(valuesStr != null) 
      arrowArray = TextUtil.parseTuples(valuesStr);

    String noteSetArray[] = TextUtil.parseTuples(noteSetsStr);

    // Clears the existing items so the list is replaced, not merged; this is reached only when
    // NoteSets is present.
    resize(0);
    NFNoteSet ns = null;
    Object value;
    // The number of sets comes from the NoteSets tuples alone. A shorter attribute list leaves
    // later sets without it: with three NoteSets tuples and two NoteBox tuples, the third set gets
    // no region.
    for(int i = 0; i < noteSetArray.length; i++) {
      try {
        ns = new NFNoteSet();
        ns.setCDLAppearance(noteSetArray[i]);
        value = properties.get("NoteSet"+(i+1));
        if(value != null)  {
          // The class is loaded on first use and cached in a static field shared by all series.
          if(noteClass == null)
            noteClass = loadClass("branorel.pro.common.NFNote");
          ns.setCDL(value, noteClass);
        }
        value = properties.get("NoteActiveLabels"+(i+1));
        if(value != null) {
          NFVector activeLabels = new NFVector();
          if(activeLabelClass == null)
            activeLabelClass = loadClass("branorel.pro.common.NFActiveLabel");
          activeLabels.setCDL(value, activeLabelClass);
          ns.setActiveLabels(activeLabels);
        }
        if(axisArray != null && i < axisArray.length) {
          NFAxisMap axisMap = new NFAxisMap();
          axisMap.setCDL(axisArray[i]);
          ns.setAxisMap(axisMap);
        }
        if(labelArray != null && i < labelArray.length) {
          NFModalLabel label = new NFModalLabel();
          label.setCDL(labelArray[i]);
          ns.setModalLabel(label);
        }
        if(boxArray != null && i < boxArray.length) {
          NFRegion region = new NFRegion();
          region.setCDL(boxArray[i]);
          ns.setRegion(region);
        }
        if(arrowArray != null && i < arrowArray.length) {
          NFArrowLine arrow = new NFArrowLine();
          arrow.setCDL(arrowArray[i]);
          ns.setArrowLine(arrow);
        }
        // Reached only if every step above succeeded; on an exception set i is not added, and
        // later sets move down one position while still reading keys numbered from i+1.
        addItem(ns);
      } catch(Exception ex) {
        ErrorLog.logException("initializeFromHashtable", ex);
      }
    }
  }

  /**
   * Joins each set's toCDLString with commas; two sets give, for example, ("A",TOP),("B",CENTER).
   */
  private String getNoteSetsString() {
    StringBuffer valuesBuffer = new StringBuffer();
    NFNoteSet s = null;
    for(int i = 0; i < count(); i++) {
      s = (NFNoteSet)getItem(i);
      if(s != null) {
        if(i > 0)
          valuesBuffer.append(",");
        valuesBuffer.append(s.toCDLString());
      }
    }
    return valuesBuffer.toString();
  }

  /**
   * Collects each set's axis map in series order into a temporary NFVector whose null marker is
   * "()", and returns its formatted values. The order matches getNoteSetsString, so
   * initializeFromHashtable can pair them by index.
   */
  private String getAxisString() {
    StringBuffer valuesBuffer = new StringBuffer();
    NFSet val = null;
    NFVector vector = new NFVector();
    vector.setNullMarker("()");
    for(int i = 0; i < count(); i++) {
      val = (NFNoteSet)getItem(i);
      if(val != null)
         vector.addItem(val.getAxisMap());
    }
    return vector.formatValues();
  }

  /**
   * Same pattern as getAxisString, using each set's modal label.
   */
  private String getLabelString() {
    StringBuffer valuesBuffer = new StringBuffer();
    NFNoteSet val = null;
    NFVector vector = new NFVector();
    vector.setNullMarker("()");
    for(int i = 0; i < count(); i++) {
      val = (NFNoteSet)getItem(i);
      if(val != null)
        vector.addItem(val.getModalLabel());
    }
    return vector.formatValues();
  }

  /**
   * Same pattern, using each set's region.
   */
  private String getBoxString() {
    StringBuffer valuesBuffer = new StringBuffer();
    NFNoteSet val = null;
    NFVector vector = new NFVector();
    vector.setNullMarker("()");
    for(int i = 0; i < count(); i++) {
      val = (NFNoteSet)getItem(i);
      if(val != null)
        vector.addItem(val.getRegion());
    }
    return vector.formatValues();
  }

  /**
   * Same pattern, using each set's arrow line.
   */
  private String getArrowString() {
    StringBuffer valuesBuffer = new StringBuffer();
    NFNoteSet val = null;
    NFVector vector = new NFVector();
    vector.setNullMarker("()");
    for(int i = 0; i < count(); i++) {
      val = (NFNoteSet)getItem(i);
      if(val != null)
        vector.addItem(val.getArrowLine());
    }
    return vector.formatValues();
  }

  /**
   * Resets all four flags, then turns each one on if any set's matching object is non-null and
   * modified. With three sets where only the second has a modified region, showBox alone becomes
   * true, and NoteBox then lists all three regions.
   */
  private void updateFlags() {
    initialized = true;
    showLabel = showBox = showArrow = showAxis = false;
    NFNoteSet set;
    NFBaseClass nf = null;
    for(int i = 0; i < count(); i++) {
      set = (NFNoteSet)getItem(i);
      if(set != null) {
        nf = set.getAxisMap();
        if(nf != null && nf.isModified())
          showAxis = true;
        nf = set.getModalLabel();
        if(nf != null && nf.isModified())
          showLabel = true;
        nf = set.getRegion();
        if(nf != null && nf.isModified())
          showBox = true;
        nf = set.getArrowLine();
        if(nf != null && nf.isModified())
          showArrow = true;
      }
    }
  }

  static Class noteClass;
  static Class activeLabelClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error that the
   * catch(Exception) in initializeFromHashtable does not catch.
   */
  static Class loadClass(String className) {
     try {
       return Class.forName(className);
     }
     catch(ClassNotFoundException ex) {
       throw new NoClassDefFoundError(ex.getMessage());
     }
  }

}
