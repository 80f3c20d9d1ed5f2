package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.gui.HYADelphiLayoutManager;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.HYADataSourceLink;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class HYASunToHYAReportMigrator {

  /**
   * These caches hold values already parsed, keyed by the id of the defining element. A later
   * element that only holds an idref then resolves without another tree search. The ids restart
   * in every report, so convert(String, ...) clears them before each conversion.
   */
  private Hashtable borderHashtable = new Hashtable();
  /**
   * Keyed by the id of a font object and shared by addFontForNode and addFontForServiceButtonNode.
   * A service button font given only as an idref can therefore resolve from a component font
   * parsed earlier, and the reverse.
   */
  private Hashtable fontHashtable = new Hashtable();
  /**
   * Shared in the same way by addForeAndBackgroundForNode and addForegroundForServiceButtonNode.
   * Background colors have their own table, so a background idref pointing at a color first
   * defined as a foreground misses the cache and is found by a tree search instead.
   */
  private Hashtable foregroundHashtable = new Hashtable();
  private Hashtable backgroundHashtable = new Hashtable();
  /**
   * One table serves preferred, minimum and maximum sizes alike; its entries are told apart only
   * by the id of the size object.
   */
  private Hashtable dimHashtable = new Hashtable();
  /**
   * Running number that makes each element name distinct. It is static, so all instances share one
   * counter; convert(String, ...) sets it to zero. Every call of convert(IHYAXMLNodeGen, ...)
   * takes the current value and advances it, also for nodes that produce no element, so the
   * written numbers can have gaps.
   */
  private static int count = 0;

  /**
   * Receives the data source links that migrateDataSourceLinks builds while view displays are
   * converted; only the one-argument constructor assigns it.
   */
  HYACSReport csReport;
  /**
   * Group name that addReportIDForNode compares, ignoring case, with each service dispatcher's
   * stored group name; on a match, groupName is written instead. Every convert(String, ...) call
   * overwrites both fields.
   */
  String defaultGroupName;
  String groupName;
  
  /**
   * Leaves csReport null, so this instance can only convert reports in which no view display has
   * an entry under datasourceLinkDimensions. migrateDataSourceLinks calls csReport for each such
   * entry, and convert has no catch around it.
   */
  public HYASunToHYAReportMigrator() {
    super();
  }
  
  /**
   * Use this constructor when view displays may hold data source links; they are added to csReport
   * as a side effect of conversion.
   */
  public HYASunToHYAReportMigrator(HYACSReport csReport) {
    super();
    this.csReport = csReport;
  }

  /**
   * Returns the text after the last dot, or the whole name when there is no dot. Example:
   * javax.swing.border.EtchedBorder gives EtchedBorder. addBorderForNode uses it to write short
   * border class names.
   */
  public String chopName(String name) {
    int dotIndex = -1;
    if ((dotIndex = name.lastIndexOf(".")) != -1) {
      return name.substring(dotIndex + 1);
    }
    return name;
  }

  /**
   * Debug dump of the parsed tree to standard output. Each node name is indented one tab per
   * level, and its class attribute, when present, one tab deeper. Example: a root object with one
   * void child prints the root with no indent, its class after one tab, and the child's name after
   * one tab.
   */
  public void printOldTree(int level, IHYAXMLNodeGen node) {
    for (int i = 0; i < level; i++) {
      System.out.print("\t");
    }
    System.out.println("node = " + node.getName());
    String className = node.getPropertyString("class", "");
    if (!className.equalsIgnoreCase("")) {
      for (int i = 0; i <= level; i++) {
        System.out.print("\t");
      }
      System.out.println("className = " + className);
    }

    List children = node.getChildren();
    for (int i = 0; i < children.size(); i++) {
      printOldTree(
        level + 1,
        (IHYAXMLNodeGen) children.get(i));
    }
  }

  /**
   * Maps an old component class name, ignoring case, to the interface name used as the new element
   * name; any other name is returned unchanged. JLabel and HYAMultiLineLabel both map to
   * IHYAMultiLineLabel, and HYAHTMLComponent maps to IHYAHTMLContainer. Both tag helpers call it,
   * so the open and close tags of one element always get the same name.
   */
  public static String getInterfaceNameFromMigration(String className) {
    if (className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAViewDisplay"))
      return "com.brinera.analyzer.gui.managers.IHYAViewDisplay";
    else if (
      className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAJSplitPane"))
      return "com.brinera.analyzer.gui.managers.IHYAJSplitPane";
    else if (
      className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAGUIReport"))
      return "com.brinera.analyzer.gui.managers.IHYAGUIReport";
    else if (
      className
        .equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDSubscriptionController"))
      return "com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController";
    else if (
      className
        .equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher"))
      return "com.brinera.analyzer.gui.managers.IHYAFDServiceDispatcher";
    else if (className.equalsIgnoreCase("javax.swing.JLabel"))
      return "com.brinera.analyzer.gui.managers.IHYAMultiLineLabel";
    else if (
      className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAMultiLineLabel"))
      return "com.brinera.analyzer.gui.managers.IHYAMultiLineLabel";
    else if (
      className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAJTextArea"))
      return "com.brinera.analyzer.gui.managers.IHYAJTextArea";
    else if (className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAImage"))
      return "com.brinera.analyzer.gui.managers.IHYAImage";
    else if (
      className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel"))
      return "com.brinera.analyzer.gui.managers.IHYAImagePanel";
    else if (
      className
        .equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAHTMLComponent"))
      return "com.brinera.analyzer.gui.managers.IHYAHTMLContainer";
    else
      return className;
  }

  /**
   * Writes the start of an opening tag without closing it, so attributes can be appended next; the
   * caller finishes it with ">" or "/>". Example: HYAImage with count 3 gives
   * "<com.brinera.analyzer.gui.managers.IHYAImage_3".
   */
  public void addOpenNodeText(String className, StringBuffer xmlBuff,int count) {
    xmlBuff.append("<");
    xmlBuff.append(getInterfaceNameFromMigration(className));    
    xmlBuff.append("_");
    xmlBuff.append(count);
  }

  /**
   * Closing counterpart of addOpenNodeText. It needs the same class name and count to produce a
   * matching tag; convert keeps these in its local tmpCount because nested conversions advance the
   * shared counter in between. Example: HYAImagePanel with count 3 gives
   * </com.brinera.analyzer.gui.managers.IHYAImagePanel_3>.
   */
  public void addCloseNodeText(String className, StringBuffer xmlBuff,int count) {
    xmlBuff.append("</");
    xmlBuff.append(getInterfaceNameFromMigration(className));
    xmlBuff.append("_");
    xmlBuff.append(count);
    xmlBuff.append(">");
  }

  /**
   * Extracts the raw content of a single-value element from its toString() text, taking whatever
   * lies between the first ">" and the last "<". Entities are not decoded here; callers that need
   * plain text run decode afterwards. Any exception is passed to HYAUtil.log and null is returned.
   */
  public String getPropertyFromTextNode(IHYAXMLNodeGen textNode) {
    try {
      String xmlString = textNode.toString();
      int indexOfFirstBracket = xmlString.indexOf(">");
      int lastIndexOf = xmlString.lastIndexOf("<");
      // A self-closing element has its last "<" before its first ">", so null is returned.
      // Example: <null/> has ">" at 6 and "<" at 0, and 0 < 7 gives null. <int>42</int> has ">" at
      // 4 and "<" at 7, so substring(5, 7) yields 42. An empty pair such as <string></string>
      // yields an empty string, not null.
      if (lastIndexOf < (indexOfFirstBracket + 1))
        return null;
      return xmlString.substring(indexOfFirstBracket + 1, lastIndexOf);
    }
    catch (Exception ex) {
      HYAUtil.log(ex.toString());
    }
    return null;
  }

  /**
   * Appends two size attributes for the child void whose property equals constantName, such as
   * preferredSize. The size object is either inline with two value children, or an idref to one
   * defined elsewhere, resolved through dimHashtable and then a tree search. Any exception, for
   * example a value that Integer.parseInt rejects, is swallowed. Because appending happens only at
   * the end, a failure leaves no partial attribute.
   */
  public void addSizeForNode(IHYAXMLNodeGen node,String constantName,String attributeNameWidth,String attributeNameHeight,StringBuffer xmlBuff) {
    try {
      List voidNodes = node.getChildren();
      IHYAXMLNodeGen sizeNode = null;
      IHYAXMLNodeGen objectNode = null;
      // The first child whose property matches wins, and only its object child is used.
      for (int i = 0; i < voidNodes.size(); i++) {
        if (((IHYAXMLNodeGen) voidNodes.get(i))
          .getPropertyString("property", "").equalsIgnoreCase(constantName)) {
          objectNode = ((IHYAXMLNodeGen) voidNodes.get(i)).getChild("object");
          break;
        }
      }
      // With no matching property, nothing is appended.
      if (objectNode != null) {
        Dimension d = null;
        // Taken only when the object has no id but does have an idref, that is, when it repeats a
        // size defined earlier in the document. An object with an id, or with neither attribute,
        // is parsed inline in the else branch.
        if (objectNode.getPropertyString("id", "").equalsIgnoreCase("")
          && (!objectNode.getPropertyString("idref", "").equalsIgnoreCase(""))) {
          if (!objectNode
            .getPropertyString("idref", "")
            .equalsIgnoreCase("")) {
            d =
              (Dimension) dimHashtable.get(
                objectNode.getPropertyString("idref", ""));
            // Cache miss: the defining element is located by id from the document root and parsed.
            if (d == null) {              
              sizeNode =
                findNodeByID(
                  node.getDocument().getRoot(),
                  objectNode.getPropertyString("idref", ""));
              if (sizeNode != null) {
                int height =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) sizeNode
                          .getChildren()
                          .get(0)));
                int width =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) sizeNode
                          .getChildren()
                          .get(1)));
                d = new Dimension(width, height);
              }
              // Stored under the found element's id, which equals the idref just looked up, so the
              // next reference to the same size hits the cache.
              dimHashtable.put(sizeNode.getPropertyString("id", ""), d);
            }
          }
        }
        else {          
          // Inline size: parsed the same way and cached under the object's own id.
          int height =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) objectNode.getChildren().get(0)));
          int width =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) objectNode.getChildren().get(1)));          
          d = new Dimension(width, height);
          dimHashtable.put(objectNode.getPropertyString("id", ""), d);
        }        
        // Dimension.getHeight and getWidth return double, so values are written with a decimal
        // part. Example: value children 100 then 20 give PREFERRED_HEIGHT="100.0"
        // PREFERRED_WIDTH="20.0", with the first child going to the height attribute.
        if (d != null) {
          xmlBuff.append(" ");
          xmlBuff.append(attributeNameHeight);
          xmlBuff.append("=\"");
          xmlBuff.append(d.getHeight());
          xmlBuff.append("\"");
          xmlBuff.append(" ");
          xmlBuff.append(attributeNameWidth);
          xmlBuff.append("=\"");
          xmlBuff.append(d.getWidth());
          xmlBuff.append("\"");          
        }
      }
    }
    catch (Exception ex) {}
  }

  /**
   * Appends X, Y, WIDTH and HEIGHT from a componentBoundsMap entry keyed by this component. Four
   * lookups are tried in order, and the first that yields a rectangle appends it: an image panel's
   * designPanelRef; an image panel that is a design panel's content pane; the grandparent's
   * layout; and any layout under which a node with this id sits. Nothing is appended without a
   * parent and grandparent, when no lookup matches, or when a step throws, since the catch
   * swallows everything.
   */
  public void addBoundsForNode(IHYAXMLNodeGen node,StringBuffer xmlBuff) {
    try {
      Rectangle b = null;
      IHYAXMLNodeGen layoutObjectNode = null;
      if ((node.getParent() != null)
        && (node.getParent().getParent() != null)) {
        // The grandparent is normally the container object whose void child added this component,
        // so its void children hold the container's own properties, such as layout or
        // designPanelRef.
        List componentEntry =
          node.getParent().getParent().getChildren("void");
          
          
        // special case: image panel referenced by a design panel
        if (node
          .getPropertyString("class", "")
          .equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel")){
          // Only the first designPanelRef property is followed. If no bounds entry is found for
          // it, the break below ends this loop and the next case is tried.
          for(int i = 0;i < componentEntry.size();i++){
            if(((IHYAXMLNodeGen)componentEntry.get(i)).getPropertyString("property","").equalsIgnoreCase("designPanelRef")){
              IHYAXMLNodeGen designPanelRef = ((IHYAXMLNodeGen) componentEntry.get(i)).getChild("object");
              // The referenced design panel may appear inline with an id or as a reference with an
              // idref; either value names the same object.
              String idRef = designPanelRef.getPropertyString("id","").equalsIgnoreCase("")?designPanelRef.getPropertyString("idref",""):designPanelRef.getPropertyString("id","");
              List possibilities = new ArrayList();
              // Collects every element carrying that id or idref, because the design panel can be
              // defined in one place and referenced in several.
              findAllNodesByID(designPanelRef.getDocument().getRoot(),idRef,possibilities);                
              for(int n = 0;n < possibilities.size();n++){
                IHYAXMLNodeGen possibleNode = (IHYAXMLNodeGen) possibilities.get(n);
                // A match is an element whose grandparent is a componentBoundsMap void. That
                // element is the key of one map entry, and its parent is the entry itself, whose
                // second child holds the coordinates. The image panel thus takes over the bounds
                // stored for its design panel.
                if ( (possibleNode.getParent() != null)
                    && (possibleNode.getParent().getParent() != null)
                    && (possibleNode.getParent().getParent().getPropertyString("property","").equalsIgnoreCase("componentBoundsMap"))) {
                  // The coordinate object lists x, y, width and height in that order. Example: 10,
                  // 20, 300, 150 append X="10" Y="20" WIDTH="300" HEIGHT="150".
                  IHYAXMLNodeGen bounds = (IHYAXMLNodeGen)possibleNode.getParent().getChildren().get(1);
                  List coordinates = bounds.getChildren();
                  int xCoordinate = Integer.parseInt(getPropertyFromTextNode((IHYAXMLNodeGen) coordinates.get(0)));
                  int yCoordinate = Integer.parseInt(getPropertyFromTextNode((IHYAXMLNodeGen) coordinates.get(1)));
                  int width = Integer.parseInt(getPropertyFromTextNode((IHYAXMLNodeGen) coordinates.get(2)));
                  int height = Integer.parseInt(getPropertyFromTextNode((IHYAXMLNodeGen) coordinates.get(3)));
                  b = new Rectangle(xCoordinate,yCoordinate,width,height);
                  xmlBuff.append(" X=\"");
                  xmlBuff.append((int) b.getX());
                  xmlBuff.append("\"");
                  xmlBuff.append(" Y=\"");
                  xmlBuff.append((int) b.getY());
                  xmlBuff.append("\"");
                  xmlBuff.append(" WIDTH=\"");
                  xmlBuff.append((int) b.getWidth());
                  xmlBuff.append("\"");
                  xmlBuff.append(" HEIGHT=\"");
                  xmlBuff.append((int) b.getHeight());
                  xmlBuff.append("\"");
                  return;                
                } 
              }
              break;
            }
          }
        }
        
        
        //Sonderfall ImagePanel ist content
        if (node.getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel")
            && node.getParent().getPropertyString("property", "").equalsIgnoreCase("contentPane")
            && node.getParent().getParent().getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDDesignPanel")){
          // Here the image panel is the content pane of a design panel. Its parent is the
          // contentPane void and its grandparent the design panel itself, whose id or idref is
          // then looked up in the bounds maps exactly as above.
          IHYAXMLNodeGen designPanelRef = node.getParent().getParent();
          String idRef = designPanelRef.getPropertyString("id","").equalsIgnoreCase("")?designPanelRef.getPropertyString("idref",""):designPanelRef.getPropertyString("id","");
          List possibilities = new ArrayList();
          findAllNodesByID(designPanelRef.getDocument().getRoot(),idRef,possibilities);
          
          for(int n = 0;n < possibilities.size();n++){
            IHYAXMLNodeGen possibleNode = (IHYAXMLNodeGen) possibilities.get(n);
            if ( (possibleNode.getParent() != null)
                && (possibleNode.getParent().getParent() != null)
                && (possibleNode.getParent().getParent().getPropertyString("property","").equalsIgnoreCase("componentBoundsMap"))) {
              IHYAXMLNodeGen bounds = (IHYAXMLNodeGen)possibleNode.getParent().getChildren().get(1);
              List coordinates = bounds.getChildren();
              int xCoordinate = Integer.parseInt(getPropertyFromTextNode((IHYAXMLNodeGen) coordinates.get(0)));
              int yCoordinate = Integer.parseInt(getPropertyFromTextNode((IHYAXMLNodeGen) coordinates.get(1)));
              int width = Integer.parseInt(getPropertyFromTextNode((IHYAXMLNodeGen) coordinates.get(2)));
              int height = Integer.parseInt(getPropertyFromTextNode((IHYAXMLNodeGen) coordinates.get(3)));
              b = new Rectangle(xCoordinate,yCoordinate,width,height);
              xmlBuff.append(" X=\"");
              xmlBuff.append((int) b.getX());
              xmlBuff.append("\"");
              xmlBuff.append(" Y=\"");
              xmlBuff.append((int) b.getY());
              xmlBuff.append("\"");
              xmlBuff.append(" WIDTH=\"");
              xmlBuff.append((int) b.getWidth());
              xmlBuff.append("\"");
              xmlBuff.append(" HEIGHT=\"");
              xmlBuff.append((int) b.getHeight());
              xmlBuff.append("\"");
              return;                
            } 
            
          }
        }
        
        
        
        // General case: the grandparent's layout property names the layout object that owns the
        // componentBoundsMap.
        List parentEntry = node.getParent().getParent().getChildren();
        for (int i = 0; i < parentEntry.size(); i++) {
          if (((IHYAXMLNodeGen) parentEntry.get(i))
            .getPropertyString("property", "")
            .equalsIgnoreCase("layout")) {
            layoutObjectNode =
              ((IHYAXMLNodeGen) parentEntry.get(i))
                .getChild("object");
            break;
          }
        }
        // Only the first componentBoundsMap void of the layout is used. A layout without one ends
        // in the catch, with nothing appended.
        if (layoutObjectNode != null) {
          List componentBoundsMapEntry =
            layoutObjectNode.getChildren("void");
          IHYAXMLNodeGen componentBoundsMap = null;
          for (int i = 0; i < componentBoundsMapEntry.size(); i++) {
            if (((IHYAXMLNodeGen) componentBoundsMapEntry.get(i))
              .getPropertyString("property", "")
              .equalsIgnoreCase("componentBoundsMap")) {
              componentBoundsMap =
                ((IHYAXMLNodeGen) componentBoundsMapEntry.get(i));                
              break;
            }
          }
          List tableEntries =
            componentBoundsMap.getChildren("void");
          for (int i = 0; i < tableEntries.size(); i++) {
            List entryComponents =
              ((IHYAXMLNodeGen) tableEntries.get(i)).getChildren();
            // Each entry holds the key object first and the coordinate object second; the key's
            // idref is matched against this node's id. A node without an id is compared as XXX, so
            // it matches only an entry whose idref is literally that text.
            if (((IHYAXMLNodeGen) entryComponents.get(0))
              .getPropertyString("idref", "")
              .equalsIgnoreCase(
                node.getPropertyString("id", "XXX"))) {
              List coordinates =
                ((IHYAXMLNodeGen) entryComponents.get(1)).getChildren();
              int xCoordinate =
                Integer.parseInt(
                  getPropertyFromTextNode(
                    (IHYAXMLNodeGen) coordinates.get(0)));
              int yCoordinate =
                Integer.parseInt(
                  getPropertyFromTextNode(
                    (IHYAXMLNodeGen) coordinates.get(1)));
              int width =
                Integer.parseInt(
                  getPropertyFromTextNode(
                    (IHYAXMLNodeGen) coordinates.get(2)));
              int height =
                Integer.parseInt(
                  getPropertyFromTextNode(
                    (IHYAXMLNodeGen) coordinates.get(3)));
              b =
                new Rectangle(xCoordinate, yCoordinate, width, height);
              break;
            }
          }
        }
        // When the grandparent's layout gave no bounds, the fallback below looks for the component
        // inside some other layout.
        if (b != null) {
          xmlBuff.append(" X=\"");
          xmlBuff.append((int) b.getX());
          xmlBuff.append("\"");
          xmlBuff.append(" Y=\"");
          xmlBuff.append((int) b.getY());
          xmlBuff.append("\"");
          xmlBuff.append(" WIDTH=\"");
          xmlBuff.append((int) b.getWidth());
          xmlBuff.append("\"");
          xmlBuff.append(" HEIGHT=\"");
          xmlBuff.append((int) b.getHeight());
          xmlBuff.append("\"");
        }
        else{
          // Finds every element whose id or idref equals this node's id, in document order.
          List possibilities = new ArrayList();
          findAllNodesByID(node.getDocument().getRoot(),node.getPropertyString("id",""),possibilities);
          
          for(int n = 0;n < possibilities.size();n++){
            IHYAXMLNodeGen possibleNode = (IHYAXMLNodeGen) possibilities.get(n);
            // Accepts an element four levels under a void whose property is layout. That is where
            // a component sits when it is the object of an add call in one of the layout object's
            // constraint lists: component, add void, list void, layout object, layout void. The
            // first such element decides the layout.
            if (possibleNode.getParent().getParent().getParent().getParent().getPropertyString("property","").equalsIgnoreCase("layout")) {
              layoutObjectNode = possibleNode.getParent().getParent().getParent().getParent().getChild("object");
              break;
            } 
            
          }
          // Same map search as above, but a layout without componentBoundsMap simply yields no
          // bounds.
          if (layoutObjectNode != null) {
            List componentBoundsMapEntry =
              layoutObjectNode.getChildren("void");
            IHYAXMLNodeGen componentBoundsMap = null;
            for (int i = 0; i < componentBoundsMapEntry.size(); i++) {
              if (((IHYAXMLNodeGen) componentBoundsMapEntry.get(i))
                .getPropertyString("property", "")
                .equalsIgnoreCase("componentBoundsMap")) {
                componentBoundsMap =
                  ((IHYAXMLNodeGen) componentBoundsMapEntry.get(i));                
                break;
              }
            }
            if(componentBoundsMap != null){ 
              List tableEntries =
                componentBoundsMap.getChildren("void");
              for (int i = 0; i < tableEntries.size(); i++) {
                List entryComponents =
                  ((IHYAXMLNodeGen) tableEntries.get(i)).getChildren();
                if (((IHYAXMLNodeGen) entryComponents.get(0))
                  .getPropertyString("idref", "")
                  .equalsIgnoreCase(
                    node.getPropertyString("id", "XXX"))) {
                  List coordinates =
                    ((IHYAXMLNodeGen) entryComponents.get(1)).getChildren();
                  int xCoordinate =
                    Integer.parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) coordinates.get(0)));
                  int yCoordinate =
                    Integer.parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) coordinates.get(1)));
                  int width =
                    Integer.parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) coordinates.get(2)));
                  int height =
                    Integer.parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) coordinates.get(3)));
                  b =
                    new Rectangle(xCoordinate, yCoordinate, width, height);
                  break;
                }
              }
            }
          }
          if(b != null){          
            xmlBuff.append(" X=\"");
            xmlBuff.append((int) b.getX());
            xmlBuff.append("\"");
            xmlBuff.append(" Y=\"");
            xmlBuff.append((int) b.getY());
            xmlBuff.append("\"");
            xmlBuff.append(" WIDTH=\"");
            xmlBuff.append((int) b.getWidth());
            xmlBuff.append("\"");
            xmlBuff.append(" HEIGHT=\"");
            xmlBuff.append((int) b.getHeight());
            xmlBuff.append("\"");
          }          
        }
      }
    }
    catch (Exception ex) {}
  }

  /**
   * Depth-first search, parents before children, for the first element whose id equals support,
   * ignoring case. Only id is compared, so it returns the defining element and never a reference.
   * Returns null when nothing matches.
   */
  public IHYAXMLNodeGen findNodeByID(IHYAXMLNodeGen rootNode, String support) {
    if (rootNode.getPropertyString("id", "").equalsIgnoreCase(support))
      return rootNode;
    List children = rootNode.getChildren();
    for (int i = 0; i < children.size(); i++) {
      IHYAXMLNodeGen nextNode =
        findNodeByID(
          (IHYAXMLNodeGen) children.get(i),
          support);
      if (nextNode != null)
        return nextNode;
    }
    return null;
  }
  
  /**
   * Adds to possibilities, without clearing it first, each element whose id or idref equals
   * support, ignoring case, visiting parents before children. An element whose id and idref both
   * match is added twice.
   */
  public void findAllNodesByID(IHYAXMLNodeGen rootNode, String support,List possibilities) {
    if (rootNode.getPropertyString("id", "").equalsIgnoreCase(support))
      possibilities.add(rootNode);
    if (rootNode.getPropertyString("idref", "").equalsIgnoreCase(support))
      possibilities.add(rootNode);
    List children = rootNode.getChildren();
    for (int i = 0; i < children.size(); i++) {
      findAllNodesByID(
        (IHYAXMLNodeGen) children.get(i),
        support,possibilities);
    }    
  }

  /**
   * Appends FG_R, FG_G, FG_B and BG_R, BG_G, BG_B from the foreground and background properties.
   * Each color is either inline with red, green, blue and alpha children, or an idref resolved
   * through its own cache and then a tree search. Alpha is parsed but not written. The colors are
   * handled one after the other, so if the background throws, the foreground attributes already
   * appended stay.
   */
  public void addForeAndBackgroundForNode(IHYAXMLNodeGen node,StringBuffer xmlBuff) {
    try {
      List componentEntry = node.getChildren();
      IHYAXMLNodeGen foreObjectNode = null;
      IHYAXMLNodeGen backObjectNode = null;      
      // There is no break, so if a property occurs twice, the later one wins.
      for (int i = 0; i < componentEntry.size(); i++) {
        if (((IHYAXMLNodeGen) componentEntry.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("foreground")) {
          foreObjectNode =
            ((IHYAXMLNodeGen) componentEntry.get(i)).getChild("object");            
        }else if(((IHYAXMLNodeGen) componentEntry.get(i))
        .getPropertyString("property", "")
        .equalsIgnoreCase("background")){
          backObjectNode =
            ((IHYAXMLNodeGen) componentEntry.get(i)).getChild("object");                
        }
      }
      if (foreObjectNode != null) {
        Color c = null;
        // Reference case, as in addSizeForNode: no id of its own, but an idref to a color defined
        // earlier.
        if (foreObjectNode.getPropertyString("id", "").equalsIgnoreCase("")
          && (!foreObjectNode.getPropertyString("idref", "").equalsIgnoreCase(""))) {
          if (!foreObjectNode
            .getPropertyString("idref", "")
            .equalsIgnoreCase("")) {
            c = (Color) foregroundHashtable.get(foreObjectNode.getPropertyString("idref", ""));
            if (c == null) {              
              IHYAXMLNodeGen foreNode =
                findNodeByID(
                  node.getDocument().getRoot(),
                  foreObjectNode.getPropertyString("idref", ""));
              if (foreNode != null) {
                int red =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) foreNode
                          .getChildren()
                          .get(0)));
                int green =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) foreNode
                          .getChildren()
                          .get(1)));
                int blue =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) foreNode
                          .getChildren()
                          .get(2)));
                int alpha =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) foreNode
                          .getChildren()
                          .get(3)));
                // java.awt.Color rejects any component outside 0 to 255 with an
                // IllegalArgumentException, which the catch swallows.
                c = new Color(red,green,blue,alpha);
              }
              foregroundHashtable.put(foreNode.getPropertyString("id", ""), c);
            }
          }
        }
        else {          
          int red =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) foreObjectNode.getChildren().get(0)));
          int green =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) foreObjectNode.getChildren().get(1)));
          int blue =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) foreObjectNode.getChildren().get(2)));
          int alpha =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) foreObjectNode.getChildren().get(3)));          
          c = new Color(red,green,blue,alpha);
          foregroundHashtable.put(foreObjectNode.getPropertyString("id", ""), c);
        }        
        // Example: inline children 255, 0, 0, 255 append FG_R="255" FG_G="0" FG_B="0".
        if (c != null) {
          xmlBuff.append(" FG_R=\"");
          xmlBuff.append(c.getRed());
          xmlBuff.append("\"");
          xmlBuff.append(" FG_G=\"");
          xmlBuff.append(c.getGreen());
          xmlBuff.append("\"");
          xmlBuff.append(" FG_B=\"");
          xmlBuff.append(c.getBlue());
          xmlBuff.append("\"");                        
        }
      }
      // The background goes through the same steps, using backgroundHashtable and the BG_
      // attribute names.
      if(backObjectNode != null) {
        Color c = null;
        if (backObjectNode.getPropertyString("id", "").equalsIgnoreCase("")
          && (!backObjectNode.getPropertyString("idref", "").equalsIgnoreCase(""))) {
          if (!backObjectNode
            .getPropertyString("idref", "")
            .equalsIgnoreCase("")) {
            c = (Color) backgroundHashtable.get(backObjectNode.getPropertyString("idref", ""));
            if (c == null) {              
              IHYAXMLNodeGen backNode =
                findNodeByID(
                  node.getDocument().getRoot(),
                  backObjectNode.getPropertyString("idref", ""));
              if (backNode != null) {
                int red =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) backNode
                          .getChildren()
                          .get(0)));
                int green =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) backNode
                          .getChildren()
                          .get(1)));
                int blue =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) backNode
                          .getChildren()
                          .get(2)));
                int alpha =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) backNode
                          .getChildren()
                          .get(3)));
                c = new Color(red,green,blue,alpha);
              }
              backgroundHashtable.put(backNode.getPropertyString("id", ""), c);
            }
          }
        }
        else {          
          int red =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) backObjectNode.getChildren().get(0)));
          int green =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) backObjectNode.getChildren().get(1)));
          int blue =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) backObjectNode.getChildren().get(2)));
          int alpha =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) backObjectNode.getChildren().get(3)));          
          c = new Color(red,green,blue,alpha);
          backgroundHashtable.put(backObjectNode.getPropertyString("id", ""), c);
        }        
        if (c != null) {
          xmlBuff.append(" BG_R=\"");
          xmlBuff.append(c.getRed());
          xmlBuff.append("\"");
          xmlBuff.append(" BG_G=\"");
          xmlBuff.append(c.getGreen());
          xmlBuff.append("\"");
          xmlBuff.append(" BG_B=\"");
          xmlBuff.append(c.getBlue());
          xmlBuff.append("\"");                        
        }
      }
    }
    catch (Exception ex) {}
  }
  
  /**
   * Same color resolution as addForeAndBackgroundForNode, but node is the serviceButtonForeground
   * void itself. Its object child is read directly, and the result goes to
   * SERVICEBUTTONFOREGROUND_R, _G and _B.
   */
  public void addForegroundForServiceButtonNode(IHYAXMLNodeGen node,StringBuffer xmlBuff) {
    try {      
      IHYAXMLNodeGen foreObjectNode = node.getChild("object");                     
      if (foreObjectNode != null) {
        Color c = null;
        if (foreObjectNode.getPropertyString("id", "").equalsIgnoreCase("")
          && (!foreObjectNode.getPropertyString("idref", "").equalsIgnoreCase(""))) {
          if (!foreObjectNode
            .getPropertyString("idref", "")
            .equalsIgnoreCase("")) {
            c = (Color) foregroundHashtable.get(foreObjectNode.getPropertyString("idref", ""));
            if (c == null) {              
              IHYAXMLNodeGen foreNode =
                findNodeByID(
                  node.getDocument().getRoot(),
                  foreObjectNode.getPropertyString("idref", ""));
              if (foreNode != null) {
                int red =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) foreNode
                          .getChildren()
                          .get(0)));
                int green =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) foreNode
                          .getChildren()
                          .get(1)));
                int blue =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) foreNode
                          .getChildren()
                          .get(2)));
                int alpha =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) foreNode
                          .getChildren()
                          .get(3)));
                c = new Color(red,green,blue,alpha);
              }
              // Unlike the component color methods, this one caches a found color only when the
              // element has a non-empty id.
              if(!foreNode.getPropertyString("id","").equalsIgnoreCase(""))
                foregroundHashtable.put(foreNode.getPropertyString("id", ""), c);
            }
          }
        }
        else {          
          int red =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) foreObjectNode.getChildren().get(0)));
          int green =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) foreObjectNode.getChildren().get(1)));
          int blue =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) foreObjectNode.getChildren().get(2)));
          int alpha =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) foreObjectNode.getChildren().get(3)));          
          c = new Color(red,green,blue,alpha);
          // Inline colors are likewise cached only when they carry an id.
          if(!foreObjectNode.getPropertyString("id","").equalsIgnoreCase(""))
            foregroundHashtable.put(foreObjectNode.getPropertyString("id", ""), c);
        }        
        if (c != null) {
          xmlBuff.append(" SERVICEBUTTONFOREGROUND_R=\"");
          xmlBuff.append(c.getRed());
          xmlBuff.append("\"");
          xmlBuff.append(" SERVICEBUTTONFOREGROUND_G=\"");
          xmlBuff.append(c.getGreen());
          xmlBuff.append("\"");
          xmlBuff.append(" SERVICEBUTTONFOREGROUND_B=\"");
          xmlBuff.append(c.getBlue());
          xmlBuff.append("\"");                        
        }
      }      
    }
    catch (Exception ex) {}
  }
  
  /**
   * Appends BORDER with a name for the object of the border property. A BevelBorder becomes
   * RaisedBevelBorder when its first value is 0 and LoweredBevelBorder otherwise; any other class
   * is written by its short name through chopName. The idref cache and tree search work as for
   * sizes and colors.
   */
  public void addBorderForNode(IHYAXMLNodeGen node,StringBuffer xmlBuff) {
    try {
      List componentEntry = node.getChildren();
      IHYAXMLNodeGen objectNode = null;
      for (int i = 0; i < componentEntry.size(); i++) {
        if (((IHYAXMLNodeGen) componentEntry.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("border")) {
          objectNode =
            ((IHYAXMLNodeGen) componentEntry.get(i)).getChild("object");            
          break;
        }
      }
      if (objectNode != null) {
        String str = null;
        if (objectNode.getPropertyString("id", "").equalsIgnoreCase("")
          && (!objectNode.getPropertyString("idref", "").equalsIgnoreCase(""))) {
          if (!objectNode
            .getPropertyString("idref", "")
            .equalsIgnoreCase("")) {
            str =
              (String) borderHashtable.get(
                objectNode.getPropertyString("idref", ""));
            if (str == null) {              
              IHYAXMLNodeGen strNode =
                findNodeByID(
                  node.getDocument().getRoot(),
                  objectNode.getPropertyString("idref", ""));
              if (strNode != null) {
                if (strNode
                  .getPropertyString("class", "")
                  .equalsIgnoreCase("javax.swing.border.BevelBorder")) {
                  String borderType =
                    getPropertyFromTextNode(
                      (IHYAXMLNodeGen) strNode
                        .getChildren()
                        .get(0));                    
                  // javax.swing.border.BevelBorder.RAISED is 0, so any other value is taken as
                  // lowered. Example: a BevelBorder whose first value is 1 gives
                  // BORDER="LoweredBevelBorder".
                  if (borderType.equalsIgnoreCase("0"))
                    str = "RaisedBevelBorder";
                  else
                    str = "LoweredBevelBorder";
                }
                else
                  str =
                    chopName(
                      strNode.getPropertyString("class", ""));
                borderHashtable.put(
                  strNode.getPropertyString("id", ""),
                  str);
              }
            }
          }
        }
        else {          
          // Example: an inline javax.swing.border.EtchedBorder object gives BORDER="EtchedBorder".
          if (objectNode
            .getPropertyString("class", "")
            .equalsIgnoreCase("javax.swing.border.BevelBorder")) {
            String borderType =
              getPropertyFromTextNode(
                (IHYAXMLNodeGen) objectNode.getChildren().get(0));                            
            if (borderType.equalsIgnoreCase("0"))
              str = "RaisedBevelBorder";
            else
              str = "LoweredBevelBorder";
          }
          else
            str = chopName(objectNode.getPropertyString("class", ""));
          borderHashtable.put(objectNode.getPropertyString("id", ""),str);
        }

        // A border object without a class attribute gives an empty name, and no attribute is
        // written for it.
        if (str != null && (!str.equalsIgnoreCase(""))) {
          xmlBuff.append(" BORDER=\"");
          xmlBuff.append(str);
          xmlBuff.append("\"");                  
        }
      }
    }
    catch (Exception ex) {}
  }

  /**
   * Appends FONT_NAME, FONT_STYLE and FONT_SIZE from the font property, whose object has name,
   * style and size children in that order. References resolve through fontHashtable and then a
   * tree search, as for sizes. Example: Dialog, 1, 12 append FONT_NAME="Dialog" FONT_STYLE="1"
   * FONT_SIZE="12".
   */
  public void addFontForNode(IHYAXMLNodeGen node,StringBuffer xmlBuff) {
    try {
      List componentEntry = node.getChildren();
      IHYAXMLNodeGen objectNode = null;
      for (int i = 0; i < componentEntry.size(); i++) {
        if (((IHYAXMLNodeGen) componentEntry.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("font")) {
          objectNode =
            ((IHYAXMLNodeGen) componentEntry.get(i)).getChild("object");            
          break;
        }
      }
      if (objectNode != null) {
        Font font = null;
        if (objectNode.getPropertyString("id", "").equalsIgnoreCase("")
          && (!objectNode.getPropertyString("idref", "").equalsIgnoreCase(""))) {
          if (!objectNode
            .getPropertyString("idref", "")
            .equalsIgnoreCase("")) {
            font =
              (Font) fontHashtable.get(
                objectNode.getPropertyString("idref", ""));
            if (font == null) {              
              IHYAXMLNodeGen fontNode =
                findNodeByID(
                  node.getDocument().getRoot(),
                  objectNode.getPropertyString("idref", ""));
              if (fontNode != null) {
                String name =
                  getPropertyFromTextNode(
                    (IHYAXMLNodeGen) fontNode
                      .getChildren()
                      .get(0));
                int style =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) fontNode
                          .getChildren()
                          .get(1)));
                int size =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) fontNode
                          .getChildren()
                          .get(2)));
                font = new Font(name, style, size);
              }
              fontHashtable.put(
                fontNode.getPropertyString("id", ""),
                font);
            }
          }
        }
        else {          
          String name =
            getPropertyFromTextNode(
              (IHYAXMLNodeGen) objectNode.getChildren().get(0));
          int style =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) objectNode.getChildren().get(1)));
          int size =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) objectNode.getChildren().get(2)));          
          font = new Font(name, style, size);
          fontHashtable.put(objectNode.getPropertyString("id", ""), font);
        }        
        if (font != null) {
          xmlBuff.append(" FONT_NAME=\"");
          xmlBuff.append(font.getName());
          xmlBuff.append("\"");
          xmlBuff.append(" FONT_STYLE=\"");
          xmlBuff.append(font.getStyle());
          xmlBuff.append("\"");
          xmlBuff.append(" FONT_SIZE=\"");
          xmlBuff.append(font.getSize());
          xmlBuff.append("\"");                  
        }
      }
    }
    catch (Exception ex) {}
  }

  /**
   * Font counterpart of addForegroundForServiceButtonNode. node is the serviceButtonFont void, its
   * object is read directly, and the result goes to SERVICEBUTTONFONT_NAME, _STYLE and _SIZE. In
   * the inline branch, the font is cached only when its object has an id.
   */
  public void addFontForServiceButtonNode(IHYAXMLNodeGen node,StringBuffer xmlBuff) {
    try {      
      IHYAXMLNodeGen objectNode = node.getChild("object");                     
      if (objectNode != null) {
        Font font = null;
        if (objectNode.getPropertyString("id", "").equalsIgnoreCase("")
          && (!objectNode.getPropertyString("idref", "").equalsIgnoreCase(""))) {
          if (!objectNode
            .getPropertyString("idref", "")
            .equalsIgnoreCase("")) {
            font =
              (Font) fontHashtable.get(
                objectNode.getPropertyString("idref", ""));
            if (font == null) {              
              IHYAXMLNodeGen fontNode =
                findNodeByID(
                  node.getDocument().getRoot(),
                  objectNode.getPropertyString("idref", ""));
              if (fontNode != null) {
                String name =
                  getPropertyFromTextNode(
                    (IHYAXMLNodeGen) fontNode
                      .getChildren()
                      .get(0));
                int style =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) fontNode
                          .getChildren()
                          .get(1)));
                int size =
                  Integer
                    .parseInt(
                      getPropertyFromTextNode(
                        (IHYAXMLNodeGen) fontNode
                          .getChildren()
                          .get(2)));
                font = new Font(name, style, size);
              }
              fontHashtable.put(
                fontNode.getPropertyString("id", ""),
                font);
            }
          }
        }
        else {          
          String name =
            getPropertyFromTextNode(
              (IHYAXMLNodeGen) objectNode.getChildren().get(0));
          int style =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) objectNode.getChildren().get(1)));
          int size =
            Integer
              .parseInt(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) objectNode.getChildren().get(2)));          
          font = new Font(name, style, size);
          if(!objectNode.getPropertyString("id", "").equalsIgnoreCase(""))
            fontHashtable.put(objectNode.getPropertyString("id", ""), font);
        }        
        if (font != null) {
          xmlBuff.append(" SERVICEBUTTONFONT_NAME=\"");
          xmlBuff.append(font.getName());
          xmlBuff.append("\"");
          xmlBuff.append(" SERVICEBUTTONFONT_STYLE=\"");
          xmlBuff.append(font.getStyle());
          xmlBuff.append("\"");
          xmlBuff.append(" SERVICEBUTTONFONT_SIZE=\"");
          xmlBuff.append(font.getSize());
          xmlBuff.append("\"");                  
        }
      }      
    }
    catch (Exception ex) {}
  }
  
  /**
   * Appends DATASOURCELIST as the comma-joined values of the dataSourceList property's void
   * children, each value taken from the entry's first child. Example: entries Sales and Stock give
   * DATASOURCELIST="Sales,Stock", and an empty list gives an empty attribute. The property void
   * itself is used, not an object inside it.
   */
  public void addDataSourceListForNode(IHYAXMLNodeGen node,StringBuffer xmlBuff) {
    try {
      List componentEntry = node.getChildren();
      IHYAXMLNodeGen objectNode = null;
      for (int i = 0; i < componentEntry.size(); i++) {
        if (((IHYAXMLNodeGen) componentEntry.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("dataSourceList")) {
          objectNode =
            ((IHYAXMLNodeGen) componentEntry.get(i));          
          break;
        }
      }
      if (objectNode != null) {
        List entries  =  objectNode.getChildren("void");                                    
        xmlBuff.append(" DATASOURCELIST=\"");
        for(int i = 0;i < entries.size();i++){
          xmlBuff.append(
            getPropertyFromTextNode((IHYAXMLNodeGen) ((IHYAXMLNodeGen)entries.get(i)).getChildren().get(0)));
          if(i != (entries.size()-1))
            xmlBuff.append(",");
        }                    
        xmlBuff.append("\"");          
      }
    }
    catch (Exception ex) {}
  }
  
  /**
   * Appends MEMBERSELECTIONS as a comma-separated list with one item per void child of the
   * memberSelections property. Each item rebuilds an HYAOLAPMemberWrapper and its HYAOLAPMember
   * from the stored properties and entity-decodes the text values. It then writes the wrapper's
   * toXML() output as UTF-8 bytes encoded by HYABase64Encoder. Unlike most helpers, an exception
   * here is printed to standard error.
   */
  public void addMemberSelectionsForNode(IHYAXMLNodeGen node,StringBuffer xmlBuff) {
    try {
      List componentEntry = node.getChildren();
      IHYAXMLNodeGen objectNode = null;
      for (int i = 0; i < componentEntry.size(); i++) {
        if (((IHYAXMLNodeGen) componentEntry.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("memberSelections")) {
          objectNode =
            ((IHYAXMLNodeGen) componentEntry.get(i));          
          break;
        }
      }
      if (objectNode != null) {
        List arrayList  =  objectNode.getChildren("void");        
        xmlBuff.append(" MEMBERSELECTIONS=\"");
        for(int i = 0;i < arrayList.size();i++){
          // A fresh wrapper is made per item, so properties missing from one item keep the
          // wrapper's initial values rather than those of the previous item.
          IHYAXMLNodeGen wrapperNode = ((IHYAXMLNodeGen)arrayList.get(i)).getChild("object");                  
          HYAOLAPMemberWrapper wrapper = new HYAOLAPMemberWrapper();          
          // A selection that repeats an earlier one holds only an idref, so it is replaced by the
          // defining element to make its properties readable.
          if(!wrapperNode.getPropertyString("idref","").equalsIgnoreCase(""))
            wrapperNode = findNodeByID(node.getDocument().getRoot(), wrapperNode.getPropertyString("idref",""));          
          List children = wrapperNode.getChildren("void");
          for(int k = 0;k < children.size();k++){
            if(((IHYAXMLNodeGen) children.get(k)).getPropertyString("property","").equalsIgnoreCase("displayName")){
              IHYAXMLNodeGen displayNameValue = (IHYAXMLNodeGen) ((IHYAXMLNodeGen) children.get(k)).getChildren().get(0);
              
              String decodedValue = getPropertyFromTextNode(displayNameValue);
              if (decodedValue != null && !decodedValue.equalsIgnoreCase("")) {
                // &amp; is decoded after &lt;, &gt; and &quot;, so text that was escaped twice,
                // such as "&amp;lt;", ends as "&lt;" rather than "<".
                decodedValue = decode(decodedValue, "&lt;", "<");
                decodedValue = decode(decodedValue, "&gt;", ">");
                decodedValue = decode(decodedValue, "&quot;", "\"");
                decodedValue = decode(decodedValue, "&amp;", "&");
                decodedValue = decode(decodedValue, "&apos;", "'");
                wrapper.setDisplayName(decodedValue);
              }
            }else if(((IHYAXMLNodeGen) children.get(k)).getPropertyString("property","").equalsIgnoreCase("memberType")){
              // memberType is parsed as an int. A value that Integer.parseInt rejects aborts the
              // rest of the list through the outer catch, unlike selMode below.
              wrapper.setMemberType(Integer.parseInt(getPropertyFromTextNode(((IHYAXMLNodeGen) ((IHYAXMLNodeGen) children.get(k)).getChildren().get(0)))));              
            }else if(((IHYAXMLNodeGen) children.get(k)).getPropertyString("property","").equalsIgnoreCase("dimName")){
              String decodedValue = getPropertyFromTextNode((IHYAXMLNodeGen) ((IHYAXMLNodeGen) children.get(k)).getChildren().get(0));
              if (decodedValue != null && !decodedValue.equalsIgnoreCase("")) {
                decodedValue = decode(decodedValue, "&lt;", "<");
                decodedValue = decode(decodedValue, "&gt;", ">");
                decodedValue = decode(decodedValue, "&quot;", "\"");
                decodedValue = decode(decodedValue, "&amp;", "&");
                decodedValue = decode(decodedValue, "&apos;", "'");
                wrapper.setDimName(decodedValue); 
              }           
            }else if(((IHYAXMLNodeGen) children.get(k)).getPropertyString("property","").equalsIgnoreCase("personalVariable")){
              String decodedValue = getPropertyFromTextNode((IHYAXMLNodeGen) ((IHYAXMLNodeGen) children.get(k)).getChildren().get(0));
              if (decodedValue != null && !decodedValue.equalsIgnoreCase("")) {
                decodedValue = decode(decodedValue, "&lt;", "<");
                decodedValue = decode(decodedValue, "&gt;", ">");
                decodedValue = decode(decodedValue, "&quot;", "\"");
                decodedValue = decode(decodedValue, "&amp;", "&");
                decodedValue = decode(decodedValue, "&apos;", "'");
                wrapper.setPersonalVariable(decodedValue); 
              }
            }else if(((IHYAXMLNodeGen) children.get(k)).getPropertyString("property","").equalsIgnoreCase("member")){
              // The member object's own void children carry name, dimName, selMode and
              // selModeInfo. Each is read into one new HYAOLAPMember, which is set on the wrapper
              // once all are read.
              IHYAXMLNodeGen memberNode = ((IHYAXMLNodeGen) children.get(k)).getChild("object");
              List memberAttributes = memberNode.getChildren("void");
              HYAOLAPMember member = new HYAOLAPMember();
              for(int n = 0;n < memberAttributes.size();n++){
                if(((IHYAXMLNodeGen) memberAttributes.get(n)).getPropertyString("property","").equalsIgnoreCase("name")){
                  String decodedValue = getPropertyFromTextNode((IHYAXMLNodeGen) ((IHYAXMLNodeGen) memberAttributes.get(n)).getChildren().get(0));                                    
                  if (decodedValue != null && !decodedValue.equalsIgnoreCase("")) {
                    decodedValue = decode(decodedValue, "&lt;", "<");
                    decodedValue = decode(decodedValue, "&gt;", ">");
                    decodedValue = decode(decodedValue, "&quot;", "\"");
                    decodedValue = decode(decodedValue, "&amp;", "&");
                    decodedValue = decode(decodedValue, "&apos;", "'");
                    member.setName(decodedValue);          
                  }
                }else if(((IHYAXMLNodeGen) memberAttributes.get(n)).getPropertyString("property","").equalsIgnoreCase("dimName")){
                  String decodedValue = getPropertyFromTextNode((IHYAXMLNodeGen) ((IHYAXMLNodeGen) memberAttributes.get(n)).getChildren().get(0));                                                      
                  if (decodedValue != null && !decodedValue.equalsIgnoreCase("")) {
                    decodedValue = decode(decodedValue, "&lt;", "<");
                    decodedValue = decode(decodedValue, "&gt;", ">");
                    decodedValue = decode(decodedValue, "&quot;", "\"");
                    decodedValue = decode(decodedValue, "&amp;", "&");
                    decodedValue = decode(decodedValue, "&apos;", "'");
                    member.setDimName(decodedValue);          
                  }
                }else if(((IHYAXMLNodeGen) memberAttributes.get(n)).getPropertyString("property","").equalsIgnoreCase("selMode")){
                  // A selMode that cannot be parsed is skipped on its own, leaving the member's
                  // initial mode, and the other properties are still read.
                  try{
                    member.setSelMode(Integer.parseInt(getPropertyFromTextNode((IHYAXMLNodeGen) ((IHYAXMLNodeGen) memberAttributes.get(n)).getChildren().get(0))));
                  }catch(Exception ex){}                  
                }else if(((IHYAXMLNodeGen) memberAttributes.get(n)).getPropertyString("property","").equalsIgnoreCase("selModeInfo")){
                  String str = getPropertyFromTextNode((IHYAXMLNodeGen) ((IHYAXMLNodeGen) memberAttributes.get(n)).getChildren().get(0));
                  if (str != null && !str.equalsIgnoreCase("")) {
                    str = decode(str, "&lt;", "<");
                    str = decode(str, "&gt;", ">");
                    str = decode(str, "&quot;", "\"");
                    str = decode(str, "&amp;", "&");
                    str = decode(str, "&apos;", "'");
                    member.setSelModeInfo(str);
                  }
                }                
              }            
              wrapper.setMember(member);                         
            }
          }
          // The wrapper is marked as having a user-defined name when the member name does not
          // start with $ and the display name differs from it, ignoring case. Example: member
          // Berlin shown as Capital is marked; member Berlin shown as berlin is not; a member
          // whose name starts with $ never is.
          if(!(wrapper.getMember().getName().startsWith("$")) && !(wrapper.getDisplayName().equalsIgnoreCase(wrapper.getMember().getName())))
            wrapper.setUserDefinedName(true);
          // getBytes("UTF8") uses the UTF-8 charset alias, so characters outside ASCII are kept in
          // the encoded form.
          String encoded = HYABase64Encoder.encode(wrapper.toXML().getBytes("UTF8"));
          xmlBuff.append(encoded);
          if(i != (arrayList.size()-1))
            xmlBuff.append(",");
        }                    
        xmlBuff.append("\"");  
      }
    }
    catch (Exception ex) {
      ex.printStackTrace(System.err);      
    }
  }
  
  // TOP,BOTTOM,LEFT,RIGHT,CLIENT,NONE
  public void addConstraintsForNode(IHYAXMLNodeGen node,StringBuffer xmlBuff) {
    // Appends CONSTRAINTS with the HYADelphiLayoutManager constant for the constraint list that
    // holds this component. The same four lookups as addBoundsForNode are tried in the same order.
    // Each reads which componentListConstraints list contains the reference, instead of reading a
    // bounds map. The first lookup that finds one appends and returns, and the suffix of the
    // list's property name, such as TOP in componentListConstraintsTOP, selects the constant.
    try {
      String constraint = null;
      IHYAXMLNodeGen layoutObjectNode = null;
      if ((node.getParent() != null)
        && (node.getParent().getParent() != null)) {
        List componentEntry =
          node.getParent().getParent().getChildren("void");
          
        
        // special case: image panel referenced by a design panel
        if (node
          .getPropertyString("class", "")
          .equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel")){
          // An image panel referenced by a design panel takes over the design panel's constraint,
          // as it does with the bounds.
          for(int i = 0;i < componentEntry.size();i++){
            if(((IHYAXMLNodeGen)componentEntry.get(i)).getPropertyString("property","").equalsIgnoreCase("designPanelRef")){
              IHYAXMLNodeGen designPanelRef = ((IHYAXMLNodeGen) componentEntry.get(i)).getChild("object");
              String idRef = designPanelRef.getPropertyString("id","").equalsIgnoreCase("")?designPanelRef.getPropertyString("idref",""):designPanelRef.getPropertyString("id","");
              List possibilities = new ArrayList();
              findAllNodesByID(designPanelRef.getDocument().getRoot(),idRef,possibilities);                
              for(int n = 0;n < possibilities.size();n++){
                IHYAXMLNodeGen possibleNode = (IHYAXMLNodeGen) possibilities.get(n);
                if ( (possibleNode.getParent() != null)
                    && (possibleNode.getParent().getParent() != null)) {
                  // For an element inside an add call of a constraint list, the grandparent is the
                  // list void, whose property name tells the constraint.
                  possibleNode = possibleNode.getParent().getParent();
                  if(possibleNode.getPropertyString("property","").equalsIgnoreCase("componentListConstraintsNONE"))
                    constraint = HYADelphiLayoutManager.NONE;
                  else if(possibleNode.getPropertyString("property","").equalsIgnoreCase("componentListConstraintsCLIENT"))
                    constraint = HYADelphiLayoutManager.CLIENT;
                  else if(possibleNode.getPropertyString("property","").equalsIgnoreCase("componentListConstraintsTOP"))
                    constraint = HYADelphiLayoutManager.TOP;
                  else if(possibleNode.getPropertyString("property","").equalsIgnoreCase("componentListConstraintsBOTTOM"))
                    constraint = HYADelphiLayoutManager.BOTTOM;
                  else if(possibleNode.getPropertyString("property","").equalsIgnoreCase("componentListConstraintsLEFT"))
                    constraint = HYADelphiLayoutManager.LEFT;
                  else if(possibleNode.getPropertyString("property","").equalsIgnoreCase("componentListConstraintsRIGHT"))
                    constraint = HYADelphiLayoutManager.RIGHT;                         
                  // A possibility whose grandparent is not a constraint list leaves constraint
                  // null, so the search goes on with the next one.
                  if (constraint != null) {
                    xmlBuff.append(" CONSTRAINTS=\"");
                    xmlBuff.append(constraint);
                    xmlBuff.append("\"");
                    return;                
                  }
                } 
              }
              // Only the first designPanelRef is followed; with no match, the method falls through
              // to the next case.
              break;
            }
          }
        }
        
        
        //Sonderfall ImagePanel ist content
        if (node.getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel")
            && node.getParent().getPropertyString("property", "").equalsIgnoreCase("contentPane")
            && node.getParent().getParent().getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDDesignPanel")){
          // Content pane of a design panel: the panel's id or idref is looked up among the
          // constraint lists as above.
          IHYAXMLNodeGen designPanelRef = node.getParent().getParent();
          String idRef = designPanelRef.getPropertyString("id","").equalsIgnoreCase("")?designPanelRef.getPropertyString("idref",""):designPanelRef.getPropertyString("id","");
          List possibilities = new ArrayList();
          findAllNodesByID(designPanelRef.getDocument().getRoot(),idRef,possibilities);                
          for(int n = 0;n < possibilities.size();n++){
            IHYAXMLNodeGen possibleNode = (IHYAXMLNodeGen) possibilities.get(n);
            if ( (possibleNode.getParent() != null)
                && (possibleNode.getParent().getParent() != null)) {
              possibleNode = possibleNode.getParent().getParent();
              if(possibleNode.getPropertyString("property","").equalsIgnoreCase("componentListConstraintsNONE"))
                constraint = HYADelphiLayoutManager.NONE;
              else if(possibleNode.getPropertyString("property","").equalsIgnoreCase("componentListConstraintsCLIENT"))
                constraint = HYADelphiLayoutManager.CLIENT;
              else if(possibleNode.getPropertyString("property","").equalsIgnoreCase("componentListConstraintsTOP"))
                constraint = HYADelphiLayoutManager.TOP;
              else if(possibleNode.getPropertyString("property","").equalsIgnoreCase("componentListConstraintsBOTTOM"))
                constraint = HYADelphiLayoutManager.BOTTOM;
              else if(possibleNode.getPropertyString("property","").equalsIgnoreCase("componentListConstraintsLEFT"))
                constraint = HYADelphiLayoutManager.LEFT;
              else if(possibleNode.getPropertyString("property","").equalsIgnoreCase("componentListConstraintsRIGHT"))
                constraint = HYADelphiLayoutManager.RIGHT;                         
              if (constraint != null) {
                xmlBuff.append(" CONSTRAINTS=\"");
                xmlBuff.append(constraint);
                xmlBuff.append("\"");
                return;                
              }
            } 
            
          }
        }
        
        
        
        // General case: the layout object comes from the grandparent's layout property.
        List parentEntry = node.getParent().getParent().getChildren();
        for (int i = 0; i < parentEntry.size(); i++) {
          if (((IHYAXMLNodeGen) parentEntry.get(i))
            .getPropertyString("property", "")
            .equalsIgnoreCase("layout")) {
            layoutObjectNode =
              ((IHYAXMLNodeGen) parentEntry.get(i))
                .getChild("object");
            break;
          }
        }
        if (layoutObjectNode != null) {
          List componentListConstraints =
            layoutObjectNode.getChildren("void");          
          // Every constraint list and every entry is checked with no break, so if the id appears
          // in several lists, the one latest in document order wins. Example: referenced in TOP
          // and later in CLIENT, the component gets CLIENT.
          for (int i = 0; i < componentListConstraints.size(); i++) {
            if (((IHYAXMLNodeGen) componentListConstraints.get(i))
              .getPropertyString("property", "")
              .equalsIgnoreCase("componentListConstraintsNONE")) {
              List tableEntries =
                ((IHYAXMLNodeGen) componentListConstraints.get(i))
                  .getChildren("void");
              // Entries are add calls whose object child references the component by idref.
              for (int j = 0; j < tableEntries.size(); j++) {                
                if (((IHYAXMLNodeGen) tableEntries.get(j))
                  .getChild("object")
                  .getPropertyString("idref", "")
                  .equalsIgnoreCase(
                    node.getPropertyString("id", "XXX"))) {
                  constraint = HYADelphiLayoutManager.NONE;
                  // found !
                }
              }
            } else if (
              ((IHYAXMLNodeGen) componentListConstraints.get(i))
                .getPropertyString("property", "")
                .equalsIgnoreCase("componentListConstraintsTOP")) {
              List tableEntries =
                ((IHYAXMLNodeGen) componentListConstraints.get(i))
                  .getChildren("void");
              for (int j = 0; j < tableEntries.size(); j++) {
                
                if (((IHYAXMLNodeGen) tableEntries.get(j))
                  .getChild("object")
                  .getPropertyString("idref", "")
                  .equalsIgnoreCase(
                    node.getPropertyString("id", "XXX"))) {
                  constraint = HYADelphiLayoutManager.TOP;
                  // found !
                }
              }
            } else if (
              ((IHYAXMLNodeGen) componentListConstraints.get(i))
                .getPropertyString("property", "")
                .equalsIgnoreCase("componentListConstraintsBOTTOM")) {
              List tableEntries =
                ((IHYAXMLNodeGen) componentListConstraints.get(i))
                  .getChildren("void");
              for (int j = 0; j < tableEntries.size(); j++) {
                
                if (((IHYAXMLNodeGen) tableEntries.get(j))
                  .getChild("object")
                  .getPropertyString("idref", "")
                  .equalsIgnoreCase(
                    node.getPropertyString("id", "XXX"))) {
                  constraint = HYADelphiLayoutManager.BOTTOM;
                  // found !
                }
              }
            } else if (
              ((IHYAXMLNodeGen) componentListConstraints.get(i))
                .getPropertyString("property", "")
                .equalsIgnoreCase("componentListConstraintsLEFT")) {
              List tableEntries =
                ((IHYAXMLNodeGen) componentListConstraints.get(i))
                  .getChildren("void");
              for (int j = 0; j < tableEntries.size(); j++) {
                
                if (((IHYAXMLNodeGen) tableEntries.get(j))
                  .getChild("object")
                  .getPropertyString("idref", "")
                  .equalsIgnoreCase(
                    node.getPropertyString("id", "XXX"))) {
                  constraint = HYADelphiLayoutManager.LEFT;
                  // found !
                }
              }
            } else if (
              ((IHYAXMLNodeGen) componentListConstraints.get(i))
                .getPropertyString("property", "")
                .equalsIgnoreCase("componentListConstraintsRIGHT")) {
              List tableEntries =
                ((IHYAXMLNodeGen) componentListConstraints.get(i))
                  .getChildren("void");
              for (int j = 0; j < tableEntries.size(); j++) {
                
                if (((IHYAXMLNodeGen) tableEntries.get(j))
                  .getChild("object")
                  .getPropertyString("idref", "")
                  .equalsIgnoreCase(
                    node.getPropertyString("id", "XXX"))) {
                  constraint = HYADelphiLayoutManager.RIGHT;
                  // found !
                }
              }
            } else if (
              ((IHYAXMLNodeGen) componentListConstraints.get(i))
                .getPropertyString("property", "")
                .equalsIgnoreCase("componentListConstraintsCLIENT")) {
              List tableEntries =
                ((IHYAXMLNodeGen) componentListConstraints.get(i))
                  .getChildren("void");
              for (int j = 0; j < tableEntries.size(); j++) {
                
                if (((IHYAXMLNodeGen) tableEntries.get(j))
                  .getChild("object")
                  .getPropertyString("idref", "")
                  .equalsIgnoreCase(
                    node.getPropertyString("id", "XXX"))) {
                  constraint = HYADelphiLayoutManager.CLIENT;
                  // found !
                }
              }
            }
          }
        }
        // Returning here keeps the fallback below from appending a second CONSTRAINTS attribute.
        if (constraint != null) {
          xmlBuff.append(" CONSTRAINTS=\"");
          xmlBuff.append(constraint);
          xmlBuff.append("\"");
          return;
        }
        
        // Wenn nicht gefunden schau auf Panel 
        List possibilities = new ArrayList();
        // Fallback when the grandparent's layout did not list the component. It finds a layout
        // under which an element with this id sits four levels down, as in addBoundsForNode, and
        // scans that layout's lists the same way.
        findAllNodesByID(node.getDocument().getRoot(),node.getPropertyString("id",""),possibilities);
        
        for(int n = 0;n < possibilities.size();n++){
          IHYAXMLNodeGen possibleNode = (IHYAXMLNodeGen) possibilities.get(n);
          if (possibleNode.getParent().getParent().getParent().getParent().getPropertyString("property","").equalsIgnoreCase("layout")) {
            layoutObjectNode = possibleNode.getParent().getParent().getParent().getParent().getChild("object");
            break;
          } 
          
        }
        if (layoutObjectNode != null) {
          List componentListConstraints =
            layoutObjectNode.getChildren("void");          
          for (int i = 0; i < componentListConstraints.size(); i++) {
            if (((IHYAXMLNodeGen) componentListConstraints.get(i))
              .getPropertyString("property", "")
              .equalsIgnoreCase("componentListConstraintsNONE")) {
              List tableEntries =
                ((IHYAXMLNodeGen) componentListConstraints.get(i))
                  .getChildren("void");
              for (int j = 0; j < tableEntries.size(); j++) {                
                if (((IHYAXMLNodeGen) tableEntries.get(j))
                  .getChild("object")
                  .getPropertyString("idref", "")
                  .equalsIgnoreCase(
                    node.getPropertyString("id", "XXX"))) {
                  constraint = HYADelphiLayoutManager.NONE;
                  // found !
                }
              }
            } else if (
              ((IHYAXMLNodeGen) componentListConstraints.get(i))
                .getPropertyString("property", "")
                .equalsIgnoreCase("componentListConstraintsTOP")) {
              List tableEntries =
                ((IHYAXMLNodeGen) componentListConstraints.get(i))
                  .getChildren("void");
              for (int j = 0; j < tableEntries.size(); j++) {
                
                if (((IHYAXMLNodeGen) tableEntries.get(j))
                  .getChild("object")
                  .getPropertyString("idref", "")
                  .equalsIgnoreCase(
                    node.getPropertyString("id", "XXX"))) {
                  constraint = HYADelphiLayoutManager.TOP;
                  // found !
                }
              }
            } else if (
              ((IHYAXMLNodeGen) componentListConstraints.get(i))
                .getPropertyString("property", "")
                .equalsIgnoreCase("componentListConstraintsBOTTOM")) {
              List tableEntries =
                ((IHYAXMLNodeGen) componentListConstraints.get(i))
                  .getChildren("void");
              for (int j = 0; j < tableEntries.size(); j++) {
                
                if (((IHYAXMLNodeGen) tableEntries.get(j))
                  .getChild("object")
                  .getPropertyString("idref", "")
                  .equalsIgnoreCase(
                    node.getPropertyString("id", "XXX"))) {
                  constraint = HYADelphiLayoutManager.BOTTOM;
                  // found !
                }
              }
            } else if (
              ((IHYAXMLNodeGen) componentListConstraints.get(i))
                .getPropertyString("property", "")
                .equalsIgnoreCase("componentListConstraintsLEFT")) {
              List tableEntries =
                ((IHYAXMLNodeGen) componentListConstraints.get(i))
                  .getChildren("void");
              for (int j = 0; j < tableEntries.size(); j++) {
                
                if (((IHYAXMLNodeGen) tableEntries.get(j))
                  .getChild("object")
                  .getPropertyString("idref", "")
                  .equalsIgnoreCase(
                    node.getPropertyString("id", "XXX"))) {
                  constraint = HYADelphiLayoutManager.LEFT;
                  // found !
                }
              }
            } else if (
              ((IHYAXMLNodeGen) componentListConstraints.get(i))
                .getPropertyString("property", "")
                .equalsIgnoreCase("componentListConstraintsRIGHT")) {
              List tableEntries =
                ((IHYAXMLNodeGen) componentListConstraints.get(i))
                  .getChildren("void");
              for (int j = 0; j < tableEntries.size(); j++) {
                
                if (((IHYAXMLNodeGen) tableEntries.get(j))
                  .getChild("object")
                  .getPropertyString("idref", "")
                  .equalsIgnoreCase(
                    node.getPropertyString("id", "XXX"))) {
                  constraint = HYADelphiLayoutManager.RIGHT;
                  // found !
                }
              }
            } else if (
              ((IHYAXMLNodeGen) componentListConstraints.get(i))
                .getPropertyString("property", "")
                .equalsIgnoreCase("componentListConstraintsCLIENT")) {
              List tableEntries =
                ((IHYAXMLNodeGen) componentListConstraints.get(i))
                  .getChildren("void");
              for (int j = 0; j < tableEntries.size(); j++) {
                
                if (((IHYAXMLNodeGen) tableEntries.get(j))
                  .getChild("object")
                  .getPropertyString("idref", "")
                  .equalsIgnoreCase(
                    node.getPropertyString("id", "XXX"))) {
                  constraint = HYADelphiLayoutManager.CLIENT;
                  // found !
                }
              }
            }
          }
        }
        if(constraint != null){
          xmlBuff.append(" CONSTRAINTS=\"");
          xmlBuff.append(constraint);
          xmlBuff.append("\"");
        }
      }
    }
    catch (Exception ex) {}
  }
  
  /**
   * Replaces every occurrence of what in support with with. Example: decode("a&lt;b&lt;c", "&lt;",
   * "<") gives "a<b<c". The next search starts one character after the start of the last
   * replacement, not after the inserted text. So with must not contain what past its first
   * character; "&amp;" for "&" meets this because its only "&" is at the start. A null support
   * ends in the catch and comes back as null.
   */
  public String decode(String support,String what,String with){
    try{
      int i = support.indexOf(what);
      while(i>=0){
        StringBuffer outBuff = new StringBuffer(support.substring(0,i));
        outBuff.append(with);
        outBuff.append(support.substring(i+what.length()));
        support = outBuff.toString();
        // Example: decode("&amp;amp;", "&amp;", "&") first gives "&amp;". The next search starts
        // at index 1, past the inserted "&", so the result stays "&amp;" rather than collapsing to
        // "&".
        i = support.indexOf(what,i+1);
      }            
    }catch(Exception ex){                        
      ex.printStackTrace(System.err);
    }    
    return support;
  }

  /**
   * Appends propertyString="value" from the first value child of the last void whose property
   * equals attributeName, ignoring case. With handleCharacters, the five standard XML entities are
   * decoded. For SERVICEDISPLAYNAME, EXECARGS and EXECCOMMAND, matched ignoring case, the decoded
   * text is escaped again. With useBase64, the UTF-8 bytes are written encoded by
   * HYABase64Encoder. A missing or empty value writes nothing, except for the OPAQUE default
   * below.
   */
  public void addPropertyForNode(String attributeName,String propertyString,boolean handleCharacters,boolean useBase64,IHYAXMLNodeGen node,StringBuffer xmlBuff) {
    try {
      String str = null;
      List componentEntry = node.getChildren("void");
      // There is no break, so a repeated property yields its last value, whereas
      // getPropertyFromNode returns the first.
      for (int i = 0; i < componentEntry.size(); i++) {
        if (((IHYAXMLNodeGen) componentEntry.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase(attributeName)) {
          IHYAXMLNodeGen valueNode = ((IHYAXMLNodeGen) componentEntry.get(i));
          str = getPropertyFromTextNode((IHYAXMLNodeGen) valueNode.getChildren().get(0));
        }
      }

      if (str != null && (!str.equalsIgnoreCase("")))
      {
        xmlBuff.append(" ");
        xmlBuff.append(propertyString);
        xmlBuff.append("=\"");
        if(handleCharacters){
          str = decode(str, "&lt;", "<");
          str = decode(str, "&gt;", ">");
          str = decode(str, "&quot;", "\"");
          str = decode(str, "&amp;", "&");
          str = decode(str, "&apos;", "'");          
        }
        
        // Example: stored "a &amp; b" is decoded to "a & b" and escaped back to "a &amp; b", so
        // characters such as & and quotes reach the attribute as entities.
        if (attributeName.equalsIgnoreCase("SERVICEDISPLAYNAME") || 
          attributeName.equalsIgnoreCase("EXECARGS") ||
          attributeName.equalsIgnoreCase("EXECCOMMAND")){
          // "&" first so the entities added below are not escaped again
          str = decode(str, "&", "&amp;");
          str = decode(str, "<", "&lt;");
          str = decode(str, ">", "&gt;");
          str = decode(str, "\"", "&quot;");
          str = decode(str, "'", "&apos;");
        }
        // Encoding comes after decoding, so the encoded text holds the plain characters, not the
        // entities.
        if(useBase64){
          byte[] data = str.getBytes("UTF8");
          String encoded = HYABase64Encoder.encode(data);
          xmlBuff.append(encoded);
        }else
          xmlBuff.append(str);        
        xmlBuff.append("\"");
      }
      else // Defaultwerte von altem Analyzer
      if(attributeName.equalsIgnoreCase("OPAQUE") && (
          node.getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel") ||
          node.getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDSubscriptionController") ||
          node.getPropertyString("class", "").equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher"))){
        // Reached only for an opaque property that is missing or empty on these three classes; for
        // any other class, nothing is written.
        xmlBuff.append(" OPAQUE=\"TRUE\"");  
      }
    }
    catch (Exception ex) {}
  }
  
  /**
   * Appends REPORTGROUPNAME and REPORTNAME from the object held by the node's void whose property
   * is literally "property". When the stored group name, after entity decoding, equals
   * defaultGroupName ignoring case, the groupName passed to convert is written instead; otherwise
   * the stored one is. Both values are encoded by HYABase64Encoder. Example: stored Default,
   * defaultGroupName default and groupName Sales write the encoded UTF-8 bytes of Sales.
   */
  public void addReportIDForNode(IHYAXMLNodeGen node,StringBuffer xmlBuff) {
    try {
      IHYAXMLNodeGen reportIDNode = null;
      List componentEntry = node.getChildren("void");
      for (int i = 0; i < componentEntry.size(); i++) {
        // There is no break, so the last such void wins.
        if (((IHYAXMLNodeGen) componentEntry.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("property")) {
          reportIDNode =
            (IHYAXMLNodeGen) ((IHYAXMLNodeGen) componentEntry.get(i)).getChildren().get(0);
        }        
      }
      // With no such void, reportIDNode stays null. getPropertyFromNode and addPropertyForNode
      // then each end in their own catch, and neither attribute is written.
      String str = getPropertyFromNode("groupName",reportIDNode);
      if(str != null){
        str = decode(str, "&lt;", "<");
        str = decode(str, "&gt;", ">");
        str = decode(str, "&quot;", "\"");
        str = decode(str, "&amp;", "&");
        str = decode(str, "&apos;", "'");          
      }
      
      // A null defaultGroupName turns the substitution off.
      if(reportIDNode != null && str != null && !str.equalsIgnoreCase("") && defaultGroupName != null && str.equalsIgnoreCase(defaultGroupName)){
        xmlBuff.append(" REPORTGROUPNAME=\"");
        byte[] data = groupName.getBytes("UTF8");
        String encoded = HYABase64Encoder.encode(data);
        xmlBuff.append(encoded);
        xmlBuff.append("\"");  
      }else{
        addPropertyForNode("groupName","REPORTGROUPNAME",true,true,reportIDNode,xmlBuff);
      }
      addPropertyForNode("reportName","REPORTNAME",true,true,reportIDNode,xmlBuff);
    } 
    catch (Exception ex) { ex.printStackTrace(System.err); }
  }
  
  /**
   * Returns the raw content of the first value child of the first void whose property equals
   * propertyString, ignoring case. Returns null when there is none or when a step throws. Entities
   * are not decoded. Example: a void with property guiType holding SLIDER returns SLIDER.
   */
  public String getPropertyFromNode(String propertyString,IHYAXMLNodeGen node) {
    String str = null;
    try {      
      List componentEntry = node.getChildren("void");
      for (int i = 0; i < componentEntry.size(); i++) {
        if (((IHYAXMLNodeGen) componentEntry.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase(propertyString)) {
          IHYAXMLNodeGen valueNode = ((IHYAXMLNodeGen) componentEntry.get(i));
          return getPropertyFromTextNode((IHYAXMLNodeGen) valueNode.getChildren().get(0));
        }
      }      
    }
    catch (Exception ex) {}
    return str;
  }

  /**
   * Entry point: converts one serialized report and returns the flat XML, or null when the worker
   * cannot parse it. It is synchronized on this instance, as is the recursive convert, which
   * re-enters the lock from the same thread.
   */
  public synchronized String convert(String xmlString,String defaultGroupName,String groupName,IHYAXMLGen worker) {
    this.defaultGroupName = defaultGroupName;
    this.groupName = groupName;
    // Keeps only the span from the first <object to the end of the last </object>, adding that
    // tag's length of 9; any declaration or wrapper element around it is dropped. Example: <?xml
    // ...?><java><object ...>...</object></java> keeps just the object element. Text lacking both
    // markers makes substring throw an unchecked exception out of this method.
    String convertable = xmlString.substring(xmlString.indexOf("<object"),xmlString.lastIndexOf("</object>")+9);
    Boolean result = worker.createFromString(convertable);
    // Reset after parsing, so the root node takes number 0 and the numbering of each report starts
    // afresh.
    count = 0;
    // The caches are emptied too, their keys being the ids of the previous report.
    borderHashtable.clear();
    fontHashtable.clear();
    foregroundHashtable.clear();
    backgroundHashtable.clear();
    dimHashtable.clear();
    if (result.booleanValue()) {
      StringBuffer xmlBuff = new StringBuffer();
      convert(worker.getRoot(),xmlBuff);
      return xmlBuff.toString();
    }            
    return null;
  }
  
  /**
   * For each entry under the datasourceLinkDimensions property, creates an HYADataSourceLink from
   * dataSourceName to the entry's target data source and adds the entry's dimension names. It then
   * registers the link with csReport. Nothing is written to the XML.
   */
  public void migrateDataSourceLinks(String dataSourceName,IHYAXMLNodeGen node){
    List doVoids = node.getChildren("void");
    for(int i = 0;i < doVoids.size();i++){
      if(((IHYAXMLNodeGen) doVoids.get(i)).getPropertyString("property","").equalsIgnoreCase("datasourceLinkDimensions")){
        // Each entry's first child holds the target data source name, and its second child an
        // object whose void children each hold one linked dimension name.
        List dataSourceLinkVectors = ((IHYAXMLNodeGen) doVoids.get(i)).getChild("object").getChildren("void");
        for(int n = 0;n < dataSourceLinkVectors.size();n++){
          IHYAXMLNodeGen targetDataSourceNode = (IHYAXMLNodeGen) ((IHYAXMLNodeGen)dataSourceLinkVectors.get(n)).getChildren().get(0); 
          List tableDimensions = ((IHYAXMLNodeGen) ((IHYAXMLNodeGen)dataSourceLinkVectors.get(n)).getChildren().get(1)).getChildren("void");
          HYADataSourceLink dsl = new HYADataSourceLink();                    
          // Both ends are looked up by name through csReport.getDataSource; the source is the view
          // display's own dataSourceName.
          dsl.setTargetDataSource(csReport.getDataSource(getPropertyFromTextNode(targetDataSourceNode)));
          dsl.setSourceDataSource(csReport.getDataSource(dataSourceName));
          for(int k = 0;k < tableDimensions.size();k++){
            String dimensionName = getPropertyFromTextNode((IHYAXMLNodeGen) ((IHYAXMLNodeGen)tableDimensions.get(k)).getChildren().get(0));
            dsl.getLinkedDimNames().add(dimensionName);
          }
          csReport.addDataSourceLink(dsl);
        }
        // Only the first datasourceLinkDimensions property is processed.
        break;
      }      
    }
  }

  /**
   * Writes one node and, for containers, its children. A node that is only an idref is first
   * replaced by its defining element and then dispatched on its class. A design panel is skipped
   * down to its content pane; panels and split panes become open and close tags around their
   * children; other supported components become self-closing tags; unknown classes produce
   * nothing.
   */
  public synchronized void convert(IHYAXMLNodeGen node, StringBuffer xmlBuff) {
    
    // resolve references to nodes defined elsewhere in the document
    if (!node.getPropertyString("idref", "").equalsIgnoreCase("")){
      // After this, every helper reads the definition, so a component is written with its defined
      // properties, and its bounds and constraints are looked up from the definition's place in
      // the tree.
      node =
        findNodeByID(
          node.getDocument().getRoot(),
          node.getPropertyString("idref", ""));
    }
    
    String className = node.getPropertyString("class", "");    
    // Captured before any recursion, so the close tag reuses this element's number even though the
    // children advance count.
    int tmpCount = count++;
    // The design panel writes no element of its own. Only the object of its contentPane property
    // is converted, and all its other properties are dropped.
    if(className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDDesignPanel")){
      List collection = node.getChildren("void");
      for(int i = 0;i < collection.size();i++){
        if(((IHYAXMLNodeGen) collection.get(i)).getPropertyString("property","").equalsIgnoreCase("contentPane")){
          convert(((IHYAXMLNodeGen) collection.get(i)).getChild("object"),xmlBuff);
        }
      }      
      return;
    }else if(className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAGUIReport") || className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAImagePanel")){
      addOpenNodeText(node.getPropertyString("class",""), xmlBuff,tmpCount);

      IHYAXMLNodeGen layoutClassNameNode = null;
      
      // LAYOUT is always written: it holds the layout object's class name, or stays empty when the
      // panel has no layout property.
      xmlBuff.append(" LAYOUT=\"");              
      
      List panelEntry = node.getChildren();
      for (int i = 0; i < panelEntry.size(); i++) {
        if (((IHYAXMLNodeGen) panelEntry.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("layout")) {
          layoutClassNameNode =
            ((IHYAXMLNodeGen) panelEntry.get(i)).getChild("object");
          xmlBuff.append(((IHYAXMLNodeGen) panelEntry.get(i)).getChild("object").getPropertyString("class", ""));
          break;
        }
      }
      xmlBuff.append("\"");
      
      // Panel images live in the object of an image property. Its imageIconString and
      // backgroundMode become IMAGEICONSTRING and IMAGEMODE, each only when non-empty, copied as
      // stored.
      List voidList = node.getChildren("void");
      for (int i = 0; i < voidList.size(); i++) {
        if (((IHYAXMLNodeGen) voidList.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("image")) {
          IHYAXMLNodeGen imageNode =
            ((IHYAXMLNodeGen) voidList.get(i)).getChild("object");          
          List imageNodeVoidElements = imageNode.getChildren("void");
          for (int j = 0; j < imageNodeVoidElements.size(); j++) {
            if (((IHYAXMLNodeGen) imageNodeVoidElements.get(j))
              .getPropertyString("property", "")
              .equalsIgnoreCase("imageIconString")) {
              String imageString =
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) ((IHYAXMLNodeGen) imageNodeVoidElements.get(j))
                    .getChildren()
                    .get(0));
              if (imageString != null && !imageString.equalsIgnoreCase("")) {
                xmlBuff.append(" IMAGEICONSTRING=\"");
                xmlBuff.append(imageString);
                xmlBuff.append("\"");
              }
            }
            else if (((IHYAXMLNodeGen) imageNodeVoidElements.get(j))
              .getPropertyString("property", "")
              .equalsIgnoreCase("backgroundMode")) {
              String modeString =
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) ((IHYAXMLNodeGen) imageNodeVoidElements.get(j))
                    .getChildren()
                    .get(0));
              if (modeString != null && !modeString.equalsIgnoreCase("")) {
                xmlBuff.append(" IMAGEMODE=\"");
                xmlBuff.append(modeString);
                xmlBuff.append("\"");
              }
            }
          }
        }
      }
      
      // The attribute helpers all append inside the open tag, so they must run before the ">"
      // below; their call order is the attribute order.
      addBoundsForNode(node,xmlBuff);
      addSizeForNode(node,"preferredSize","PREFERRED_WIDTH","PREFERRED_HEIGHT",xmlBuff);
      addSizeForNode(node,"minimumSize","MIN_WIDTH","MIN_HEIGHT",xmlBuff);
      addSizeForNode(node,"maximumSize","MAX_WIDTH","MAX_HEIGHT",xmlBuff);
      addConstraintsForNode(node,xmlBuff);
      addBorderForNode(node,xmlBuff);
      addPropertyForNode("opaque","OPAQUE",false,false,node,xmlBuff);
      addFontForNode(node,xmlBuff);
      addForeAndBackgroundForNode(node,xmlBuff);
      xmlBuff.append(">");
      // convert every component added to one of the layout's constraint lists
      List layoutEntries = layoutClassNameNode.getChildren();
      for (int i = 0; i < layoutEntries.size(); i++) {
        IHYAXMLNodeGen constraintsNode = (IHYAXMLNodeGen) layoutEntries.get(i);
        String constraintsProperty = constraintsNode.getPropertyString("property", "");
        if (constraintsProperty.equalsIgnoreCase("componentListConstraintsRIGHT")
          || constraintsProperty.equalsIgnoreCase("componentListConstraintsLEFT")
          || constraintsProperty.equalsIgnoreCase("componentListConstraintsTOP")
          || constraintsProperty.equalsIgnoreCase("componentListConstraintsBOTTOM")
          || constraintsProperty.equalsIgnoreCase("componentListConstraintsCLIENT")
          || constraintsProperty.equalsIgnoreCase("componentListConstraintsNONE")) {
          List addCalls = constraintsNode.getChildren("void");
          for (int j = 0; j < addCalls.size(); j++) {
            // Only add calls are converted; other void children of a list are ignored.
            if (((IHYAXMLNodeGen) addCalls.get(j)).getPropertyString("method", "").equalsIgnoreCase("add")) {
              convert(((IHYAXMLNodeGen) addCalls.get(j)).getChild("object"), xmlBuff);
            }
          }
        }
      }
      addCloseNodeText(node.getPropertyString("class",""), xmlBuff,tmpCount);
      return;
    } else if(className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAJSplitPane")){
      addOpenNodeText(node.getPropertyString("class",""), xmlBuff,tmpCount);
      addBoundsForNode(node,xmlBuff);
      addSizeForNode(node,"preferredSize","PREFERRED_WIDTH","PREFERRED_HEIGHT",xmlBuff);
      addSizeForNode(node,"minimumSize","MIN_WIDTH","MIN_HEIGHT",xmlBuff);
      addSizeForNode(node,"maximumSize","MAX_WIDTH","MAX_HEIGHT",xmlBuff);
      addConstraintsForNode(node,xmlBuff);
      addBorderForNode(node,xmlBuff);
      addPropertyForNode("opaque","OPAQUE",false,false,node,xmlBuff);
      addFontForNode(node,xmlBuff);
      addForeAndBackgroundForNode(node,xmlBuff);
      addPropertyForNode("divLocation","DIVIDERLOCATION",false,false,node,xmlBuff);
      addPropertyForNode("lastDivLocation","LASTDIVIDERLOCATION",false,false,node,xmlBuff);
      addPropertyForNode("oneTouchExpandable","ONETOUCHEXPANDABLE",false,false,node,xmlBuff);
      addPropertyForNode("orientation","ORIENTATION",false,false,node,xmlBuff);
      xmlBuff.append(">");
      List flat = node.getChildren("void");
      IHYAXMLNodeGen rightNode = null;
      IHYAXMLNodeGen leftNode = null;
      for(int i = 0;i < flat.size();i++){
        String propertyString = ((IHYAXMLNodeGen)flat.get(i)).getPropertyString("property","");
        // Right and bottom fill the same slot, as do left and top, so either naming works. A later
        // property overwrites an earlier one.
        if (propertyString.equalsIgnoreCase("rightComponent") || propertyString.equalsIgnoreCase("bottomComponent")) {
          rightNode = ((IHYAXMLNodeGen) flat.get(i)).getChild("object");          
        } else if (propertyString.equalsIgnoreCase("leftComponent") || propertyString.equalsIgnoreCase("topComponent")) {
          leftNode = ((IHYAXMLNodeGen) flat.get(i)).getChild("object");          
        }
      }
      // Both sides are needed: if either is missing, no child is written and the element stays
      // empty. The left or top side is written first.
      if((rightNode != null) && (leftNode != null)) {
        convert(leftNode,xmlBuff);
        convert(rightNode,xmlBuff);
      }
      addCloseNodeText(node.getPropertyString("class",""), xmlBuff,tmpCount);
      return; 
    } else if(className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAImage")){
      addOpenNodeText(node.getPropertyString("class",""), xmlBuff,tmpCount);
      addBoundsForNode(node,xmlBuff);
      addSizeForNode(node,"preferredSize","PREFERRED_WIDTH","PREFERRED_HEIGHT",xmlBuff);
      addSizeForNode(node,"minimumSize","MIN_WIDTH","MIN_HEIGHT",xmlBuff);
      addSizeForNode(node,"maximumSize","MAX_WIDTH","MAX_HEIGHT",xmlBuff);
      addConstraintsForNode(node,xmlBuff);
      addBorderForNode(node,xmlBuff);
      addPropertyForNode("opaque","OPAQUE",false,false,node,xmlBuff);
      addFontForNode(node,xmlBuff);
      addForeAndBackgroundForNode(node,xmlBuff);
      // An image component keeps imageIconString and backgroundMode directly on itself, not in an
      // image object as panels do, and writes them without the non-empty check.
      List voids = node.getChildren("void");
      for(int i = 0;i < voids.size();i++){
        if (((IHYAXMLNodeGen) voids.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("imageIconString")) {
          xmlBuff.append(" IMAGEICONSTRING=\"");
          xmlBuff.append(
            getPropertyFromTextNode(
              (IHYAXMLNodeGen) ((IHYAXMLNodeGen) voids.get(i))
                .getChildren()
                .get(0)));
          xmlBuff.append("\"");               
        }else if (((IHYAXMLNodeGen) voids.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("backgroundMode")) {
          xmlBuff.append(" IMAGEMODE=\"");
          xmlBuff.append(
            getPropertyFromTextNode(
              (IHYAXMLNodeGen) ((IHYAXMLNodeGen) voids.get(i))
                .getChildren()
                .get(0)));
          xmlBuff.append("\"");               
        }
      }           
      xmlBuff.append("/>");        
      return;
    }else if(className.equalsIgnoreCase("javax.swing.JLabel")){
      // Written under the IHYAMultiLineLabel name, the same as HYAMultiLineLabel.
      addOpenNodeText(node.getPropertyString("class",""), xmlBuff,tmpCount);
      addBoundsForNode(node,xmlBuff);
      addSizeForNode(node,"preferredSize","PREFERRED_WIDTH","PREFERRED_HEIGHT",xmlBuff);
      addSizeForNode(node,"minimumSize","MIN_WIDTH","MIN_HEIGHT",xmlBuff);
      addSizeForNode(node,"maximumSize","MAX_WIDTH","MAX_HEIGHT",xmlBuff);
      addConstraintsForNode(node,xmlBuff);
      addBorderForNode(node,xmlBuff);
      addPropertyForNode("opaque","OPAQUE",false,false,node,xmlBuff);
      addFontForNode(node,xmlBuff);
      addForeAndBackgroundForNode(node,xmlBuff);
      List voids = node.getChildren("void");
      for(int i = 0;i < voids.size();i++){
        if (((IHYAXMLNodeGen) voids.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("text")) {
          try{            
            xmlBuff.append(" TEXT=\"");
            // TEXT and RAWTEXT get the same value: the text's UTF-8 bytes encoded by
            // HYABase64Encoder.
            byte[] data = getPropertyFromTextNode((IHYAXMLNodeGen) ((IHYAXMLNodeGen) voids.get(i)).getChildren().get(0)).getBytes("UTF8");
            String encoded = HYABase64Encoder.encode(data);
            xmlBuff.append(encoded);        
            xmlBuff.append("\"");
            xmlBuff.append(" RAWTEXT=\"");
            xmlBuff.append(encoded);        
            xmlBuff.append("\"");            
          }catch(Exception ex){}
        }
      }      
      xmlBuff.append("/>");          
    }else if(className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAMultiLineLabel")){
      addOpenNodeText(node.getPropertyString("class",""), xmlBuff,tmpCount);
      addBoundsForNode(node,xmlBuff);
      addSizeForNode(node,"preferredSize","PREFERRED_WIDTH","PREFERRED_HEIGHT",xmlBuff);
      addSizeForNode(node,"minimumSize","MIN_WIDTH","MIN_HEIGHT",xmlBuff);
      addSizeForNode(node,"maximumSize","MAX_WIDTH","MAX_HEIGHT",xmlBuff);
      addConstraintsForNode(node,xmlBuff);
      addBorderForNode(node,xmlBuff);
      addPropertyForNode("opaque","OPAQUE",false,false,node,xmlBuff);
      addFontForNode(node,xmlBuff);
      addForeAndBackgroundForNode(node,xmlBuff);
      List voids = node.getChildren("void");
      // rawText keeps the last text found under textArea, so RAWTEXT can fall back to it when no
      // rawTextArea text exists.
      boolean rawTextFound = false;
      String rawText = null;
      for(int i = 0;i < voids.size();i++){
        if (((IHYAXMLNodeGen) voids.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("textArea")) {
            // The textArea void's own void children set properties on the text area, so its font
            // and colors are read with the same helpers and appended after the label's own.
            addFontForNode(((IHYAXMLNodeGen) voids.get(i)), xmlBuff);
            addForeAndBackgroundForNode(((IHYAXMLNodeGen) voids.get(i)), xmlBuff);
            List serviceVoids = ((IHYAXMLNodeGen) voids.get(i)).getChildren("void");
            for(int n = 0;n < serviceVoids.size();n++){
              if(((IHYAXMLNodeGen)serviceVoids.get(n)).getPropertyString("property", "").equalsIgnoreCase("text")){              
                try{
                  StringBuffer text = new StringBuffer();            
                  xmlBuff.append(" TEXT=\"");
                  // Unlike the JLabel branch, TEXT is copied as stored, not encoded.
                  text.append(getPropertyFromTextNode((IHYAXMLNodeGen) ((IHYAXMLNodeGen) serviceVoids.get(n)).getChildren().get(0)));
                  xmlBuff.append(text.toString());        
                  xmlBuff.append("\"");
                  rawText = text.toString();
                }catch(Exception ex){}            
              }   
            }
        }else if (((IHYAXMLNodeGen) voids.get(i))
        .getPropertyString("property", "")
        .equalsIgnoreCase("rawTextArea")) {
          List serviceVoids = ((IHYAXMLNodeGen) voids.get(i)).getChildren("void");
          for(int n = 0;n < serviceVoids.size();n++){
            if(((IHYAXMLNodeGen)serviceVoids.get(n)).getPropertyString("property", "").equalsIgnoreCase("text")){              
              try{                              
                xmlBuff.append(" RAWTEXT=\"");
                xmlBuff.append(getPropertyFromTextNode((IHYAXMLNodeGen) ((IHYAXMLNodeGen) serviceVoids.get(n)).getChildren().get(0)));        
                xmlBuff.append("\"");
                rawTextFound = true;
              }catch(Exception ex){}            
            }   
          }
        }
      }      
      // Example: textArea text Hello with no rawTextArea gives TEXT="Hello" RAWTEXT="Hello"; when
      // a rawTextArea text exists, only that one is written as RAWTEXT.
      if(!rawTextFound && rawText != null){
        xmlBuff.append(" RAWTEXT=\"");
        xmlBuff.append(rawText);        
        xmlBuff.append("\"");
      }      
      xmlBuff.append("/>");          
    }else if(className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAJTextArea")){
      addOpenNodeText(node.getPropertyString("class",""), xmlBuff,tmpCount);
      addBoundsForNode(node,xmlBuff);
      addSizeForNode(node,"preferredSize","PREFERRED_WIDTH","PREFERRED_HEIGHT",xmlBuff);
      addSizeForNode(node,"minimumSize","MIN_WIDTH","MIN_HEIGHT",xmlBuff);
      addSizeForNode(node,"maximumSize","MAX_WIDTH","MAX_HEIGHT",xmlBuff);
      addConstraintsForNode(node,xmlBuff);
      addBorderForNode(node,xmlBuff);
      addPropertyForNode("opaque","OPAQUE",false,false,node,xmlBuff);
      addFontForNode(node,xmlBuff);
      addForeAndBackgroundForNode(node,xmlBuff);
      List voids = node.getChildren("void");
      for(int i = 0;i < voids.size();i++){
        if (((IHYAXMLNodeGen) voids.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("textArea")) {
          List serviceVoids = ((IHYAXMLNodeGen) voids.get(i)).getChildren("void");  
          // Like HYAMultiLineLabel without the raw-text handling: the textArea void supplies the
          // font, colors and TEXT, copied as stored.
          addFontForNode(((IHYAXMLNodeGen) voids.get(i)), xmlBuff);
          addForeAndBackgroundForNode(((IHYAXMLNodeGen) voids.get(i)), xmlBuff);
          for(int n = 0;n < serviceVoids.size();n++){
            if(((IHYAXMLNodeGen)serviceVoids.get(n)).getPropertyString("property", "").equalsIgnoreCase("text")){              
              try{                              
                xmlBuff.append(" TEXT=\"");
                xmlBuff.append(getPropertyFromTextNode((IHYAXMLNodeGen) ((IHYAXMLNodeGen) serviceVoids.get(n)).getChildren().get(0)));        
                xmlBuff.append("\"");
              }catch(Exception ex){}            
            }   
          }          
        }
      }      
      xmlBuff.append("/>");            
    }else if(className.equalsIgnoreCase("com.brinera.analyzer.gui.HYAViewDisplay")){
      addOpenNodeText(node.getPropertyString("class",""), xmlBuff,tmpCount);
      addBoundsForNode(node,xmlBuff);
      addSizeForNode(node,"preferredSize","PREFERRED_WIDTH","PREFERRED_HEIGHT",xmlBuff);
      addSizeForNode(node,"minimumSize","MIN_WIDTH","MIN_HEIGHT",xmlBuff);
      addSizeForNode(node,"maximumSize","MAX_WIDTH","MAX_HEIGHT",xmlBuff);
      addConstraintsForNode(node,xmlBuff);
      addBorderForNode(node,xmlBuff);
      addPropertyForNode("opaque","OPAQUE",false,false,node,xmlBuff);
      addFontForNode(node,xmlBuff);
      addForeAndBackgroundForNode(node,xmlBuff);
      addPropertyForNode("dataSourceName","DATASOURCENAME",false,false,node,xmlBuff);
      addPropertyForNode("displayType","DISPLAYTYPE",false,false,node,xmlBuff);
      addPropertyForNode("displaySubType","DISPLAYSUBTYPE",false,false,node,xmlBuff);
      // The three property blobs are entity-decoded and then encoded by HYABase64Encoder, so
      // markup inside them does not clash with the attribute quotes.
      addPropertyForNode("chartProperties","CHARTPROPERTIES",true,true,node,xmlBuff);
      addPropertyForNode("pinboardProperties","PINBOARDPROPERTIES",true,true,node,xmlBuff);
      addPropertyForNode("spreadProperties","SPREADPROPERTIES",true,true,node,xmlBuff);
      // Side effect only: links are added to csReport and nothing to the XML. The data source name
      // is read raw, without decoding.
      migrateDataSourceLinks(getPropertyFromNode("dataSourceName",node),node);      
      xmlBuff.append("/>");
    }else if(className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher")){
      // No component font is written here; only the serviceButtonFont property below produces font
      // attributes.
      addOpenNodeText(node.getPropertyString("class",""), xmlBuff,tmpCount);
      addBoundsForNode(node,xmlBuff);
      addSizeForNode(node,"preferredSize","PREFERRED_WIDTH","PREFERRED_HEIGHT",xmlBuff);
      addSizeForNode(node,"minimumSize","MIN_WIDTH","MIN_HEIGHT",xmlBuff);
      addSizeForNode(node,"maximumSize","MAX_WIDTH","MAX_HEIGHT",xmlBuff);
      addConstraintsForNode(node,xmlBuff);
      addBorderForNode(node,xmlBuff);
      addPropertyForNode("opaque","OPAQUE",false,false,node,xmlBuff);
      addForeAndBackgroundForNode(node,xmlBuff);
      // serviceDisplayName, execCommand and execArgs are decoded and escaped again inside
      // addPropertyForNode. dataSourceName and dimensionName are decoded only, and
      // serviceButtonActionCommand is copied as stored.
      addPropertyForNode("serviceDisplayName","SERVICEDISPLAYNAME",true,false,node,xmlBuff);
      addPropertyForNode("serviceButtonActionCommand","SERVICEBUTTONACTIONCOMMAND",false,false,node,xmlBuff);
      addPropertyForNode("execCommand","EXECCOMMAND",true,false,node,xmlBuff);
      addPropertyForNode("execArgs","EXECARGS",true,false,node,xmlBuff);
      addPropertyForNode("dataSourceName","DATASOURCENAME",true,false,node,xmlBuff);
      addPropertyForNode("dimensionName","DIMENSIONNAME",true,false,node,xmlBuff);
      // Writes the report group and name; the group may be replaced by the groupName given to
      // convert.
      addReportIDForNode(node,xmlBuff);            
      List voids = node.getChildren("void");
      for(int i = 0;i < voids.size();i++){
        if (((IHYAXMLNodeGen) voids.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("image")) {
          // Same image object structure as for panels, but the values are written without the
          // non-empty check.
          List imageVoids = ((IHYAXMLNodeGen) voids.get(i)).getChild("object").getChildren("void");
          for(int n = 0;n < imageVoids.size();n++){
            if(((IHYAXMLNodeGen) imageVoids.get(n)).getPropertyString("property","").equalsIgnoreCase("imageIconString")){              
              xmlBuff.append(" IMAGEICONSTRING=\"");
              xmlBuff.append(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) ((IHYAXMLNodeGen) imageVoids.get(n))
                    .getChildren()
                    .get(0)));
              xmlBuff.append("\"");
            }else if(((IHYAXMLNodeGen) imageVoids.get(n)).getPropertyString("property","").equalsIgnoreCase("backgroundMode")){              
              xmlBuff.append(" IMAGEMODE=\"");
              xmlBuff.append(
                getPropertyFromTextNode(
                  (IHYAXMLNodeGen) ((IHYAXMLNodeGen) imageVoids.get(n))
                    .getChildren()
                    .get(0)));
              xmlBuff.append("\"");
            }
          }
        }
        else if (((IHYAXMLNodeGen) voids.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("serviceButtonFont")) {
          // serviceButtonFont and serviceButtonForeground are handed over as the void itself, and
          // the helpers read its object child.
          addFontForServiceButtonNode((IHYAXMLNodeGen) voids.get(i),xmlBuff);
        }
        else if (((IHYAXMLNodeGen) voids.get(i))
          .getPropertyString("property", "")
          .equalsIgnoreCase("serviceButtonForeground")) {
          addForegroundForServiceButtonNode((IHYAXMLNodeGen) voids.get(i),xmlBuff);
        }
      }                
      xmlBuff.append("/>");
      return;      
    }else if(className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAHTMLComponent")){
      addOpenNodeText(node.getPropertyString("class",""), xmlBuff,tmpCount);      
      addBoundsForNode(node,xmlBuff);        
      addSizeForNode(node,"preferredSize","PREFERRED_WIDTH","PREFERRED_HEIGHT",xmlBuff);
      addSizeForNode(node,"minimumSize","MAX_WIDTH","MAX_HEIGHT",xmlBuff);
      addSizeForNode(node,"maximumSize","MIN_WIDTH","MIN_HEIGHT",xmlBuff);   
      addConstraintsForNode(node,xmlBuff);
      addBorderForNode(node,xmlBuff);
      addPropertyForNode("opaque","OPAQUE",false,false,node,xmlBuff);  
      addFontForNode(node,xmlBuff);
      addForeAndBackgroundForNode(node,xmlBuff);
      // URLString is copied as stored.
      addPropertyForNode("URLString","URLSTRING",false,false,node,xmlBuff);
      xmlBuff.append("/>");           
    }else if(className.equalsIgnoreCase("com.brinera.analyzer.formdesigner.HYAFDSubscriptionController")){
      addOpenNodeText(node.getPropertyString("class",""), xmlBuff,tmpCount);
      addBoundsForNode(node,xmlBuff);        
      addSizeForNode(node,"preferredSize","PREFERRED_WIDTH","PREFERRED_HEIGHT",xmlBuff);
      addSizeForNode(node,"minimumSize","MAX_WIDTH","MAX_HEIGHT",xmlBuff);
      addSizeForNode(node,"maximumSize","MIN_WIDTH","MIN_HEIGHT",xmlBuff);   
      addConstraintsForNode(node,xmlBuff);
      addBorderForNode(node,xmlBuff);
      addPropertyForNode("opaque","OPAQUE",false,false,node,xmlBuff);  
      addFontForNode(node,xmlBuff);
      addForeAndBackgroundForNode(node,xmlBuff);
      addPropertyForNode("dataSourceName","DATASOURCENAME",false,false,node,xmlBuff);
      addPropertyForNode("dimensionSelectionName","DIMENSION",false,false,node,xmlBuff);
      addPropertyForNode("guiType","GUITYPE",false,false,node,xmlBuff);
      addPropertyForNode("selectedIndex","SELECTEDINDEX",false,false,node,xmlBuff);
      // Only a SLIDER control reads an orientation, taken from the object of its first add call;
      // other gui types skip it.
      if(getPropertyFromNode("guiType",node) != null && getPropertyFromNode("guiType",node).equalsIgnoreCase("SLIDER")){
        List methodCalls = node.getChildren("void");
        for(int i = 0;i < methodCalls.size();i++){
          if(((IHYAXMLNodeGen) methodCalls.get(i)).getPropertyString("method","").equalsIgnoreCase("add")){
            addPropertyForNode("orientation","SLIDER_ORIENTATION",false,false,((IHYAXMLNodeGen) methodCalls.get(i)).getChild("object"),xmlBuff);
            break;
          }
        }
      }
      // Data source list and member selections come last. A failure inside member selections is
      // printed to standard error and ends that attribute, but the element is still closed.
      addDataSourceListForNode(node,xmlBuff);
      addMemberSelectionsForNode(node,xmlBuff);             
      xmlBuff.append("/>");
      return;                                                                                                                                          
    }    
  }
}
