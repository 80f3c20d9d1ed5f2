/*
 * Abstract base for a vector of items that also carries a name, an optional vector of
 * NFActiveLabel items and an axis map, which starts as a fresh NFAxisMap. clone copies the vector
 * through NFVector and then deep-copies the active labels and axis map, so a clone does not share
 * them.
 */
package branorel.pro.common;

import branorel.pro.util.TextUtil;

public abstract class NFSet extends NFVector {

   private String name = null;
   private NFVector activeLabels = null;
   private NFAxisMap axisMap = new NFAxisMap();

  public synchronized Object clone() throws CloneNotSupportedException {
    NFSet set = (NFSet)super.clone();
    if(activeLabels != null)
      set.setActiveLabels((NFVector)activeLabels.clone());
    if(axisMap != null)
      set.setAxisMap((NFAxisMap)axisMap.clone());
    return set;
  }

  /**
   * Cached on first use, separate from the field of the same name in NFNoteSeries.
   */
  static Class activeLabelClass;

  /**
   * A non-null vector is checked with checkVectorType against NFActiveLabel and marked modified;
   * null is accepted and clears the labels.
   */
  public void setActiveLabels(NFVector vect) 
  {
    do {
      if(vect == null) break;
      if(activeLabelClass == null)
        activeLabelClass = loadClass(
          "branorel.pro.common.NFActiveLabel");
      TextUtil.checkVectorType(vect, activeLabelClass);
      activeLabels = vect;
      activeLabels.setModified(true);
    } while(false);
    activeLabels = vect;
  }

  public NFVector getActiveLabels()
  {
    return activeLabels;
  }

  public void setName(String n) 
  {
    name = n;
  }

  public String getName() 
  {
    return name;
  }

  /**
   * Unlike NFNoteSet's setters, this does not mark the map modified, so NFNoteSeries writes
   * NoteAxis only if the map was marked modified some other way.
   */
  public void setAxisMap(NFAxisMap m) 
  {
    axisMap = m;
  }

  public NFAxisMap getAxisMap() 
  {
    return axisMap;
  }

   /**
    * Same conversion as NFNoteSeries.loadClass: a missing class raises NoClassDefFoundError.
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
