package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.contents.HYABaseContent;
import com.brinera.analyzer.gui.util.sorttable.SortTableModel;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Table of cell contents with two columns: the content's icon and the content itself.
 */
public class HYACellContentTableModel extends SortTableModel {
  /**
  * The ResourceBundle for localized strings.
  */
  protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResCellContentStrings");
  private final static int NUM_COLUMNS = 2;
  static Class imageIconClass;
  static Class baseContentClass;
  static Class objectClass;

  public HYACellContentTableModel(List pCC) {
    Object[][] llst = new Object[pCC.size()][NUM_COLUMNS];

    HYABaseContent lobjHBC = null;

    for (int llngCnt = 0; llngCnt < pCC.size(); llngCnt++) {
      lobjHBC = (HYABaseContent) pCC.get(llngCnt);
      llst[llngCnt][0] = lobjHBC.getTypeAsString();
      llst[llngCnt][1] = lobjHBC;
    }

    setDataVector(llst, new Object[] {
        res.getString("Type"),
        res.getString("Name")
    });
  }

  /**
   * getValueAt - return value.
   * @param pRow
   * @param pCol
   * @return icon for column 0, content for column 1, otherwise null
   */
  public Object getValueAt(int pRow, int pCol) {
    // Both columns are read from the content stored in column 1, so the type text stored in column
    // 0 is never returned; each entry must be an HYABaseContent.
    HYABaseContent lobjHBC = ((HYABaseContent) super.getValueAt(pRow, 1));

    switch (pCol) {
      case 0:
        return lobjHBC.getIcon();
      case 1:
        return lobjHBC;
    }

    return null;
  }

  public int getColumnCount() {
    return NUM_COLUMNS;
  }

  /**
*
* @param c int
* @return Class - returns class associated with input
*/
  public Class getColumnClass(int c) {
    switch (c) {

      case 0:
        // Classes are cached lazily in static fields; a concurrent first call only loads the same
        // Class twice.
        return imageIconClass == null ?
            (imageIconClass = loadClass("javax.swing.ImageIcon")) :
            imageIconClass;
      case 1:
        return baseContentClass == null ?
            (baseContentClass = loadClass(
            "com.brinera.analyzer.gui.contents.HYABaseContent")) :
            baseContentClass;
      default:
        return objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass;
    }
  }

  /**
   * Set the LRO style property on the cell level if any contents is reports
   * @param pCell
   * @param pCheckReportInContent
   */
  public void setCellLROProperties(HYAOLAPCell pCell, boolean pCheckReportInContent) {
    int lngLROCount = 0;

    //Check if there is any report/pers note in the content
    if(pCheckReportInContent){
      List lstCons = this.getDataVector();
      int lngType = -1;

      for(Iterator it = lstCons.iterator();it.hasNext();){
        lngType = ((HYABaseContent)((List)it.next()).get(1)).getContentType();
        // Content types 1, 2, 3 and 6 set the flag; pCell must be an HYAOLAPPropertiedObject.
        if(lngType == 1 ||
                 lngType == 2 ||
                 lngType == 3 ||
                 lngType == 6
                 ){
              lngLROCount++;
        }
      }
    }

    if(lngLROCount > 0){
       ((HYAOLAPPropertiedObject) pCell).setProperty("lro", Boolean.TRUE, true);
    }else{
       ((HYAOLAPPropertiedObject) pCell).removeProperty("lro");
    }
  }

  /**
   * Loads a class by name
   * @param name fully qualified name of class to load
   * @return Class object
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      // A missing class is raised as an Error rather than returned as null.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

}
