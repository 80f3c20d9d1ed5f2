/*
 * Represents one node of a Swing tree, wrapping an OLAP member, dimension selection, personal
 * variables setting or other object. It holds the node's label, integer type code, tooltip, icon
 * and selection, expansion and icon flags. The type-setting constructors end by calling
 * updateDisplay, which sets the tooltip from getNodeLabel and picks the icon from the type code;
 * for type 14 the icon also depends on the user object's role type. The node is also a
 * Transferable for drag and drop and hands over itself in a JVM-local object reference flavor.
 * findMatchingNode finds a node in a list by comparing user objects.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.ColumnHeaderValue;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.usersettings.PersonalVariablesSettings;
import com.brinera.analyzer.gui.util.LocalizedResources;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class HYABaseNode
extends DefaultMutableTreeNode
implements IHYAOLAPTypes, Transferable {
  private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.baseNodeBundle);
  /**
   * Type code read by updateDisplay; codes 1 to 19 each choose an icon, and any other code leaves
   * the current icon in place.
   */
  private int mNodeType;
  private String mLabel;
  protected String mToolTip = null;
  protected boolean mSelected = false;
  protected ImageIcon mImageIcon = null;
  protected boolean mSelectable = true;
  protected boolean mIconAllowed = true;
  protected boolean mExpanded = false;
  
  /**
   * Leaves label null and type 0 and does not call updateDisplay, so tooltip and icon stay null
   * until refresh is called.
   */
  public HYABaseNode() {
      setAllowsChildren(true);
  }
  
  public HYABaseNode(String label, int type) {
    super(label);
    this.mNodeType = type;
    this.mLabel = label;
    setAllowsChildren(true);
    
    // Runs last so that type and label are already set; here the user object is the label String,
    // so getNodeLabel falls through to getDisplayLabel and the tooltip becomes the label.
    updateDisplay();
  }
  
  public HYABaseNode(Object object, String label, int type) {
    super(object);
    
    this.mNodeType = type;
    this.mLabel = label;
    
    // A Member without children is marked as not allowing children, so DefaultMutableTreeNode will
    // throw IllegalStateException if a child is inserted under it.
    if (object instanceof Member) {
        setAllowsChildren(((Member) object).hasChildren());
    } else {
        setAllowsChildren(true);
    }
    
    // updateDisplay reads the user object, so a type-14 node must wrap a ColumnHeaderValue or the
    // cast there fails.
    updateDisplay();
  }
  
  public HYABaseNode(Object object, String label, int type, String toolTip) {
    this(object, label, type);
    
    // Replaces the tooltip that updateDisplay just derived; a later refresh() overwrites it again
    // with getNodeLabel.
    setToolTip(toolTip);
  }
  
  public HYABaseNode(Object object, String label, int type, String toolTip, ImageIcon icon) {
    this(object, label, type, toolTip);
    
    // Replaces the icon chosen by updateDisplay; for types 1 to 19 a later refresh() replaces it
    // again.
    setImageIcon(icon);
  }
  
  public void setNodeType(int value) {
    this.mNodeType = value;
  }
  
  public int getNodeType() {
    return this.mNodeType;
  }
  
  public void setLabel(String value) {
    this.mLabel = value;
  }
  
  public String getLabel() {
    return this.mLabel;
  }
  
  public boolean isSelectable() {
    return this.mSelectable;
  }
  
  public void setSelectable(boolean value) {
    this.mSelectable = value;
  }
  
  public boolean isSelected() {
    return this.mSelected;
  }
  
  public void setIconAllowed(boolean value) {
    this.mIconAllowed = value;
  }
  
  public boolean isIconAllowed() {
    return this.mIconAllowed;
  }
  
  public void setSelected(boolean value) {
    this.mSelected = value;
  }
  
  public boolean isExpanded() {
    return this.mExpanded;
  }
  
  public void setExpanded(boolean value) {
    this.mExpanded = value;
  }
  
  public ImageIcon getImageIcon() {
    return this.mImageIcon;
  }
  
  public void setImageIcon(ImageIcon value) {
    this.mImageIcon = value;
  }
  
  public void setToolTip(String value) {
    this.mToolTip = value;
  }
  
  public String getToolTip() {
    return this.mToolTip;
  }
  
  /**
   * Builds a list of comparison values parallel to valueList, one entry per element, so an index
   * found in it also indexes valueList. Members are matched through MemberUtil.indexOfMember and
   * PersonalVariablesSettings by case-insensitive name; any other object never matches and null is
   * returned. Example: for entries nodeA("Q1") and nodeB("q2") and a settings object named "Q2",
   * the loop stops at index 1 and nodeB is returned.
   */
  public static HYABaseNode findMatchingNode(Object obj, List valueList) {
    Object calcObject = null;
    // A node argument is compared by its user object, so a node and its wrapped object match the
    // same entry.
    if (obj instanceof HYABaseNode) {
        calcObject = ((HYABaseNode) obj).getUserObject();
    }
    else {
        calcObject = obj;
    }

    int matchIndex = -1;
    List dstDataList = new LinkedList();
    HYABaseNode srcTreeNode;
    for (int nLp = 0; nLp < valueList.size(); ++nLp) {
      if (valueList.get(nLp) instanceof HYABaseNode) {
          srcTreeNode = (HYABaseNode) valueList.get(nLp);
          dstDataList.add(srcTreeNode.getUserObject());
      }
      else {
          dstDataList.add(valueList.get(nLp));
      }
    }
    
    if (calcObject instanceof Member) {
        matchIndex = MemberUtil.indexOfMember((Member) calcObject, dstDataList);
    }
    
    if (calcObject instanceof PersonalVariablesSettings) {
        for (int nLp = 0; nLp < dstDataList.size(); ++nLp) {
            if (!(dstDataList.get(nLp) instanceof PersonalVariablesSettings)) {
                continue;
            }
            // The first name match wins because of the break; later duplicates are ignored.
            if (((PersonalVariablesSettings) dstDataList.get(nLp)).getName().equalsIgnoreCase(((PersonalVariablesSettings) calcObject).getName())) {
                matchIndex = nLp;
                break;
            }
        }
    }
    if (matchIndex != -1) {
        // The matched list entry itself must be a HYABaseNode, or this cast fails.
        srcTreeNode = (HYABaseNode) valueList.get(matchIndex);
    }
    else {
        srcTreeNode = null;
    }
    
    return srcTreeNode;
  }

  /**
   * Non-member objects, and DimensionSelection objects, pass mLabel to MemberLabels as the
   * fallback; any other user object returns mLabel unchanged.
   */
  public String getLabelText() {
      String calcLabel = mLabel ;
      if (getUserObject() instanceof Member) {
          calcLabel = MemberLabels.getSelectionLabel((Member) getUserObject(), calcLabel);
      }
      else if (getUserObject() instanceof DimensionSelection) {
          calcLabel = MemberLabels.getMemberLabel((DimensionSelection) getUserObject(), calcLabel);
      }
      
    return calcLabel;
  }
  
  /**
   * The alias and UDA flags only affect Member user objects; a DimensionSelection uses its own
   * display text and anything else uses mLabel.
   */
  public String formatLabel(boolean bAlias, boolean bUDAs) {
    String tmpLabel = mLabel;
    if (getUserObject() instanceof Member) {
        tmpLabel = ((Member) getUserObject()).formatName(bAlias,bUDAs);
    }
    else if (getUserObject() instanceof DimensionSelection) {
        tmpLabel = ((DimensionSelection) getUserObject()).getDisplayText();
    }
    
    return tmpLabel;
  }

  /**
   * Always asks for the alias and includes UDAs.
   */
  public String getDisplayLabel() {
    String calcLabel = formatLabel(true,true);
    return calcLabel;
  }

  public String getDisplayLabel(boolean bUDAs) {
    String calcLabel = formatLabel(true,bUDAs);
    return calcLabel;
  }

  /**
   * Returns the raw label rather than the formatted one; JTree's default text conversion uses
   * toString, so this is what a default renderer shows.
   */
  public String toString() {
      return mLabel;
  }
  
  /** Method used to return the internal object for DND transfer
      @param flav - DataFlavor to transfer
      @return The requested Object
    */
  public Object getTransferData(DataFlavor flav) {
    // The flavor argument is ignored and no UnsupportedFlavorException is thrown; the receiver
    // always gets this node.
    return this;
  }
  
  /** Method used to check for supported flavor
      @param flav - DataFlavor to check
      @return True if requested flav is supported
    */
  public boolean isDataFlavorSupported(DataFlavor flav) {
      // Every flavor except text flavors is reported as supported, since the node itself is returned.
      return !flav.isFlavorTextType() ;
  }
  
  /**
   * Caches the node class; filled on the first call to getTransferDataFlavors through class$.
   */
  static Class nodeClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, which is an Error, so the catch
     * (Exception) blocks in getTransferDataFlavors do not catch it.
     */
    static Class class$(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }

  /** Method used to return the supported flavors of the internal object
      @return An array of DataFlavor objects listing all supported data
      flavors for this transferable, or null if none could be created
    */
  public DataFlavor[] getTransferDataFlavors() {
      DataFlavor dfArray[];

      // Kept so the finally block can restore the caller's context class loader on every exit
      // path.
      ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();

      try {
	  // The DataFlavor string constructor loads the named representation class, and it is given
	  // the AnalyzerClient class loader here so that lookup can find the node class.
	  Thread.currentThread().setContextClassLoader(AnalyzerClient.classLoader);
	  // The class parameter names this node class, matching getTransferData returning the node
	  // itself.
	  dfArray = new DataFlavor[] {new DataFlavor("application/x-java-jvm-local-objectref;class=" + 
						     (nodeClass == null ? (nodeClass = class$("com.brinera.analyzer.gui.HYABaseNode")) : nodeClass).getName()
		 )};
	  return dfArray;
      } catch (Exception ex) {
	  // Retry once before giving up
	  try {
	      // The retry still runs under the AnalyzerClient loader because the finally block has not
	      // run yet; a second failure returns null instead of an array.
	      dfArray = new DataFlavor[] {new DataFlavor("application/x-java-jvm-local-objectref;class=" + 
							 (nodeClass == null ? (nodeClass = class$("com.brinera.analyzer.gui.HYABaseNode")) : nodeClass).getName()
		     )};
	      return dfArray;
	  } catch (Exception retryEx) {
	      return null;
	  }
      } finally {
	  try {
	      // Runs after either return, so the thread never keeps the AnalyzerClient loader.
	      Thread.currentThread().setContextClassLoader(oldClassLoader);
	  } catch (Exception ex) {
	  }
      }
  }
  
  /**
   * Members with selection mode 10 are formatted by MemberLabels.formatSelection with params
   * [formatted name, selection mode info]; other Members use MemberLabels.getLabel. Any other user
   * object goes to getDisplayLabel, with UDAs included only when the node is not selectable: a
   * selectable node calls getDisplayLabel(false).
   */
  public String getNodeLabel() {

    if ((getUserObject() != null) && (getUserObject() instanceof Member)) {
        String calcLabel = "";
       if (((Member) getUserObject()).getSelMode().intValue() == 10) {
        Object[] params = new Object[2];
        String memSelInfo = ((Member) getUserObject()).getSelModeInfo();
        params[0] = ((Member) getUserObject()).getFormattedName();
        params[1] = memSelInfo;
        calcLabel = MemberLabels.formatSelection((Member) getUserObject(), params);
       }
       else {
           calcLabel = MemberLabels.getLabel((Member) getUserObject());
       }
        
        return calcLabel;
    }
    
    return getDisplayLabel(this.isSelectable() ? false : true);
  }
  
  /**
   * Setters do not recompute the tooltip or icon, so call this after changing type, label or user
   * object.
   */
  public void refresh() {
      updateDisplay();
  }
  
  /**
   * The tooltip is always overwritten, while the icon changes only for type codes 1 to 19.
   */
  public void updateDisplay() {
    setToolTip(getNodeLabel());
    
    switch (getNodeType()) {
        case 1 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_VIEWNOTE"));
            break;
            
        case 2 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_TRAFFIC"));
            break;
            
        case 3 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_SHOWONLY"));
            break;
            
        case 4 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_SORTING"));
            break;
            
        case 5 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_POV"));
            break;
            
        case 6 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_DIM"));
            break;
            
        case 7 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_LINKS"));
            break;
            
        case 8 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_DATABASE"));
            break;
            
        case 9 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_USER"));
            break;
            
        case 10 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_FILTERS"));
            break;
            
        case 11 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_PAGES"));
            break;
            
        case 12 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_COLUMNS"));
            break;
            
        case 13 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_ROWS"));
            break;
            
        case 14 : 
            // Type 14 needs a ColumnHeaderValue user object. Several role types share an icon (24
            // and 10, and 23, 22 and 8), and 0 or any unlisted role type gets the blank icon.
            int roleType = ((ColumnHeaderValue) getUserObject()).getRoleType();
            switch (roleType) {
                case 2:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_Descend_IMG"));
                    break;
                case 3:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_Parent_IMG"));
                    break;
                case 4:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_Ancest_IMG"));
                    break;
                case 5:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_Siblings_IMG"));
                    break;
                case 6:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_DimBot_IMG"));
                    break;
                case 7:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_DimTop_IMG"));
                    break;
                case 24:
                case 10:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_Prev_IMG"));
                    break;
                case 9:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_Generation_IMG"));
                    break;
                case 23:
                case 22:
                case 8:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_Level_IMG"));
                    break;
                case 1:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_Children_IMG"));
                    break;
                case 11:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_Subset_IMG"));
                    break;
                case 13:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_Attribute_IMG"));
                    break;
                case 25:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_CommonChildren_IMG"));
                    break;
                case 0:
                default:
                    setImageIcon(LocalizedResources.instance.getIcon("memSel_Blank_IMG"));
                    break;
            }
            break;
            
        case 15 : 
            setImageIcon(LocalizedResources.instance.getIcon("OLAPAPP"));
            break;
            
        case 16 : 
            setImageIcon(LocalizedResources.instance.getIcon("IP_PERSONAL"));
            break;
            
        case 17 : 
            setImageIcon(LocalizedResources.instance.getIcon("DTO_TOP_BOTTOM_SM_IMG"));
            break;
            
        case 18 : 
            setImageIcon(LocalizedResources.instance.getIcon("DTO_RESTRICT_SM_IMG"));
            break;
            
        case 19 : 
            setImageIcon(LocalizedResources.instance.getIcon("LRO_SS_NOTE"));
            break;
    }
  }
}
