package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node holding a label, a node type, tooltip and icon, with optional data as the user object;
 * for transfer it always hands over the node itself.
 */
public class HYABaseNode extends DefaultMutableTreeNode
implements IHYAOLAPTypes, Transferable {

  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResBaseNode");

  /*--- Static fields use to determine what type of node is used ---*/
  public static final int NODE_UNKNOWN = 0;
  public static final int NODE_REPORTNOTE = 1;
  public static final int NODE_TRAFFICLIGHT = 2;
  public static final int NODE_SHOWONLY = 3;
  public static final int NODE_SORTING = 4;
  public static final int NODE_POV = 5;
  public static final int NODE_DIMENSION = 6;
  public static final int NODE_LINK = 7;
  public static final int NODE_DATABASE = 8;
  public static final int NODE_USER = 9;
  public static final int NODE_FILTER = 10;
  public static final int NODE_PAGE = 11;
  public static final int NODE_COLUMN = 12;
  public static final int NODE_ROW = 13;
  public static final int NODE_MEMBER = 14;
  public static final int NODE_APPLICATION = 15;
  public static final int NODE_PV = 16;
  public static final int NODE_TOPBOTTOM = 17;
  public static final int NODE_RESTRICT = 18;
  public static final int NODE_DBFORMAT = 19;

  //NOTE: if adding new NODE_TYPE, add it to switch statement in setDefaultIcon()

  private int mNodeType;
  private String mLabel;

  protected String mToolTip = null;
  protected boolean mSelected = false;

  protected ImageIcon mImageIcon = null;
  protected boolean mSelectable = true;
  protected boolean mIconAllowed = true;

  protected boolean mExpanded = false;

  /**
   *  Creates an HYABaseNode with no label.
   */
  public HYABaseNode() {
    super();
    setAllowsChildren(true);
  }

  /**
   * Constructor - Empty node
   * @param strLabel of item
   * @param pType of item
   */
  public HYABaseNode(String strLabel, int pType) {
    super(strLabel);
    mNodeType = pType;
    mLabel = strLabel;

    setAllowsChildren(true);
    // Runs only after mNodeType and mLabel are set, because the tooltip reads the label and the
    // icon depends on the type; the no-argument constructor skips it, leaving type 0, no icon and
    // no tooltip.
    setDefaultIcon();
  }

  /**
   * Constructor - Create a standard node
   * @param pData of node
   * @param strLabel of item
   * @param pType of item
   */
  public HYABaseNode(Object pData, String strLabel, int pType) {
    super(pData);
    mNodeType = pType;
    mLabel = strLabel;

    // A member node allows children only when the member reports children; any other data,
    // including null, always allows them.
    if (pData instanceof HYAOLAPMember) {
      setAllowsChildren(((HYAOLAPMember) pData).hasChildren());
    }
    else {
      setAllowsChildren(true);
    }

    setDefaultIcon();
  }

  /**
   * Constructor - Create a standard node with tooltip
   * @param pData of node
   * @param strLabel of item
   * @param pType of item
   * @param strToolTip to display
   */
  public HYABaseNode(Object pData, String strLabel, int pType, String strToolTip) {
    this(pData, strLabel, pType);
    // Overrides the tooltip that setDefaultIcon() just computed; a later update() puts the
    // computed one back.
    this.setToolTip(strToolTip);
  }

  /**
   * Constructor - Create a standard node with tooltip and icon
   * @param pData of node
   * @param strLabel of item
   * @param pType of item
   * @param strToolTip to display
   * @param strIcon to be displayed
   */
  public HYABaseNode(Object pData, String strLabel, int pType, String strToolTip, ImageIcon strIcon) {
    this(pData, strLabel, pType, strToolTip);
    // Overrides the type-based icon; a later update() replaces it with the default again.
    this.setIcon(strIcon);
  }

  /**
   * setNodeType - Change the node type
   * @param pType of node
   */
  public void setNodeType(int pType) {
    mNodeType = pType;
  }

  /**
   * getNodeType - Get the node type
   * @return Type of node
   */
  public int getNodeType() {
    return mNodeType;
  }

  /**
   * setLabel - Set the label of the node
   * @param pLabel of the node
   */
  public void setLabel(String pLabel) {
    mLabel = pLabel;
  }

  /**
   * getLabel - Get the label of the node
   * @return mLabel of the node
   */
  public String getLabel() {
    return mLabel;
  }

  /**
   * isSelectable  - Is the node selectable
   * @return mSelectable
   */
  public boolean isSelectable() {
    return mSelectable;
  }

  /**
   * setSelectable - Set the node selectable
   * @param pSelectable
   */
  public void setSelectable(boolean pSelectable) {
    mSelectable = pSelectable;
  }

  /**
   * isSelected - is node selected or not.
   * @return mSelected - selection state
   */
  public boolean isSelected() {
    return mSelected;
  }

  /**
   * setIconAllowed
   * @param pIconAllowed
   */
  public void setIconAllowed(boolean pIconAllowed) {
    mIconAllowed = pIconAllowed;
  }

  /**
   * isIconAllowed
   * @return mIconAllowed
   */
  public boolean isIconAllowed() {
    return mIconAllowed;
  }

  /**
   * setSelected - set selection state of node.
   * @param pSelected
   */
  public void setSelected(boolean pSelected) {
    mSelected = pSelected;
  }

  /**
   * isExpanded - Is node currently expanded
   * @return mExpanded
   */
  public boolean isExpanded() {
    return mExpanded;
  }

  /**
   * setExpanded
   * @param pExpanded boolean
   */
  public void setExpanded(boolean pExpanded) {
    mExpanded = pExpanded;
  }

  /**
   *
   * @return ImageIcon with icon for Node type
   */
  public ImageIcon getIcon() {
    return mImageIcon;
  }

  /**
   * setIcon - Set the icon for the node
   * @param pImageIcon
   */
  public void setIcon(ImageIcon pImageIcon) {
    mImageIcon = pImageIcon;
  }

  /**
   * setToolTip - Set the tooltip for the node
   * @param pToolTip string
   */
  public void setToolTip(String pToolTip) {
    mToolTip = pToolTip;
  }

  /**
   * getToolTip - Get the tooltip for the node
   * @return mToolTip
   */
  public String getToolTip() {
    return mToolTip;
  }

  /**
   * Search for a match of the object in the list
   * @param pFind object to find
   * @param pList to look in
   * @return found node
   */
  public static HYABaseNode findUserObjectInNodeList(Object pFind, List pList) {

    Object lobjFound = null;
    int llngFoundAt = -1;

    // A node to find is unwrapped to its user object, so matching compares data, not node
    // identity.
    if(pFind instanceof HYABaseNode) {
        pFind = ((DefaultMutableTreeNode)pFind).getUserObject();
    }

    // Holds the user objects at the same indices as pList, so a hit index can be used on pList
    // directly.
    List llstFil = new LinkedList();
    //Loop through array and filter out only user object
    for(int llngCnt = 0; llngCnt < pList.size(); llngCnt++){

        if (pList.get(llngCnt) instanceof HYABaseNode)
            llstFil.add(((DefaultMutableTreeNode)pList.get(llngCnt)).getUserObject());
        else
            llstFil.add(pList.get(llngCnt));
    }

    // Only HYAOLAPMember and HYAPersonalVar are searched; any other object, or null, returns null.
    if(pFind instanceof HYAOLAPMember){
        llngFoundAt = HYAOLAPSupport.blFindMemberIndexOf((HYAOLAPMember)pFind, llstFil);
    }
    if(pFind instanceof HYAPersonalVar){
        for(int llngCnt = 0; llngCnt < llstFil.size(); llngCnt++){
            // Personal variables match by name ignoring case; the first match wins.
            if(llstFil.get(llngCnt) instanceof HYAPersonalVar &&
                 ((HYAPersonalVar)llstFil.get(llngCnt)).getName().equalsIgnoreCase(((HYAPersonalVar)pFind).getName())){
                llngFoundAt = llngCnt;
                break;
            }
        }
    }

    // The matching pList entry must be an HYABaseNode, or this cast throws.
    if(llngFoundAt != -1)
        return (HYABaseNode)pList.get(llngFoundAt);
    else
        return null;
  }

  /**
   * getIDAndAliasDisplayName - get label with ID and alias
   * @return String - returns label based on user preferences
   */
  public String getIDAndAliasDisplayName() {
    String strDisplay = this.mLabel;

    // Data other than members and dimension selections falls back to the node label.
    if (this.getUserObject() instanceof HYAOLAPMember) {
        strDisplay = HYAGUIOLAPSupport.getIDAndAliasDisplayName(((HYAOLAPMember) this.getUserObject()), strDisplay);
    }
    else if (this.getUserObject() instanceof HYAOLAPDimSelection) {
        strDisplay = HYAGUIOLAPSupport.getIDAndAliasDisplayName(((HYAOLAPDimSelection) this.getUserObject()), strDisplay);
    }

    return strDisplay;
  }

  /**
   * Get the default label if the item. If alias is set in the member that is used if
   * not the label for the node is used,
   * @param pIncludeID
   * @param pIncludeAlias
   * @return display name of the node
   */
  public String getDisplayName(boolean pIncludeID, boolean pIncludeAlias) {
    String strDisplay = this.mLabel;

    if (this.getUserObject() instanceof HYAOLAPMember) {
      strDisplay = ((HYAOLAPMember) this.getUserObject()).getDisplayName(pIncludeID, pIncludeAlias);
    }
    else if (this.getUserObject() instanceof HYAOLAPDimSelection) {
      strDisplay = ((HYAOLAPDimSelection) this.getUserObject()).getDisplayName();
    }

    return strDisplay;
  }

  /**
   * Display default label
   * @return String default label
   */
  public String getDisplayName() {
    return getDisplayName(true, true);
  }

  /**
   * Display default label
   * @param pIncludeAlias add alias if available
   * @return String default label
   */
  public String getDisplayName(boolean pIncludeAlias) {
    return getDisplayName(true, pIncludeAlias);
  }

  /**
   * Returns the label of the node.
   * @return String
   */
  public String toString() {
    // Default tree rendering shows this, so a node with no label shows as null.
    return mLabel;
  }

  /**
   * Support for cut and paste in the tree based on user object.
   * @param pFlavor type of object
   * @return this node
   */
  public Object getTransferData(DataFlavor pFlavor) {
    // The flavor is ignored; the node is returned for any request.
    return this;
  }

  /**
   * Use to determine what type of elements are supported
   * @param pFlavor to test
   * @return always true
   */
  public boolean isDataFlavorSupported(DataFlavor pFlavor) {
    return true;
  }

  /**
   * Returns an array of flavors in which the node can be transferred, which is
   * the JVM local object reference flavor of this class.
   * @return DataFlavor[] array of flavors, or null if none could be created
   */
  public DataFlavor[] getTransferDataFlavors() {
    // The flavor is built with the context class loader switched to
    // AnalyzerClient.defaultClassLoader, and the caller's loader is restored in finally on every
    // path.
    ClassLoader lclsCurTransPurpose = Thread.currentThread().getContextClassLoader();

    DataFlavor[] lDF = null;

    try {
      Thread.currentThread().setContextClassLoader(AnalyzerClient.defaultClassLoader);
      lDF = new DataFlavor[] {
          new DataFlavor("application/x-java-jvm-local-objectref;class=com.brinera.analyzer.gui.HYABaseNode")
      };
    }
    catch (Exception ex) {
      // If switching the loader or the first construction throws, construction is tried once more;
      // if that also fails the method returns null, so callers must allow for no flavors.
      try {
        lDF = new DataFlavor[] {
            new DataFlavor("application/x-java-jvm-local-objectref;class=com.brinera.analyzer.gui.HYABaseNode")
        };
      }
      catch (Exception ex1) {
        lDF = null;
      }
    }
    finally {
      try { //Restore the original context class loader
        Thread.currentThread().setContextClassLoader(lclsCurTransPurpose);
      }
      catch (Exception e) {
      }
    }

    return lDF;
  }

  public String getDefaultToolTipText() {
    String strDefaultToolTip = "";

    //If the user object HYAOLAPMember, create a correct Display label on the fly
    if (this.getUserObject() != null && this.getUserObject() instanceof HYAOLAPMember) {
      // Only msPREVIOUS gets a description built from the member's display name and
      // getSelModeInfo().
      if (((HYAOLAPMember) this.getUserObject()).getSelMode().intValue() == msPREVIOUS) {
        String lstrSelModeInfo = ((HYAOLAPMember) this.getUserObject()).getSelModeInfo();

        Object[] values = {
            ((HYAOLAPMember) this.getUserObject()).getDisplayName(),
            lstrSelModeInfo};

        strDefaultToolTip = HYAGUIOLAPSupport.getMemberSelectionDescription( (HYAOLAPMember) this.getUserObject(), values);
      }
      else {
        strDefaultToolTip = HYAGUIOLAPSupport.getMemberSelectionDescription( (HYAOLAPMember) this.getUserObject());
      }
    }
    else {
      // The ID is always shown; the alias is added only when the node is not selectable.
      strDefaultToolTip = getDisplayName(!this.isSelectable());
    }

    return strDefaultToolTip;
  }

  /**
   * Update the tooltip and icon of the node
   */
  public void update() {
    setDefaultIcon();
  }

  /**
   * setDefaultIcon - sets the default tooltip and, based on the type of node
   * (and for members the selection mode), a specific icon.
   */
  public void setDefaultIcon() {
    // The tooltip is always recomputed here, so update() discards any tooltip or icon set by hand,
    // except for types with no icon case, which keep their icon.
    setToolTip(getDefaultToolTipText());

    switch (this.getNodeType()) {

      case NODE_REPORTNOTE:
        setIcon(AnalyzerResource.res.getIcon("IP_VIEWNOTE"));
        break;
      case NODE_TRAFFICLIGHT:
        setIcon(AnalyzerResource.res.getIcon("IP_TRAFFIC"));
        break;
      case NODE_SHOWONLY:
        setIcon(AnalyzerResource.res.getIcon("IP_SHOWONLY"));
        break;
      case NODE_SORTING:
        setIcon(AnalyzerResource.res.getIcon("IP_SORTING"));
        break;
      case NODE_POV:
        setIcon(AnalyzerResource.res.getIcon("IP_POV"));
        break;
      case NODE_DIMENSION:
        setIcon(AnalyzerResource.res.getIcon("IP_DIM"));
        break;
      case NODE_LINK:
        setIcon(AnalyzerResource.res.getIcon("IP_LINKS"));
        break;
      case NODE_DATABASE:
        setIcon(AnalyzerResource.res.getIcon("IP_DATABASE"));
        break;
      case NODE_USER:
        setIcon(AnalyzerResource.res.getIcon("IP_USER"));
        break;
      case NODE_FILTER:
        setIcon(AnalyzerResource.res.getIcon("IP_FILTERS"));
        break;
      case NODE_PAGE:
        setIcon(AnalyzerResource.res.getIcon("IP_PAGES"));
        break;
      case NODE_COLUMN:
        setIcon(AnalyzerResource.res.getIcon("IP_COLUMNS"));
        break;
      case NODE_ROW:
        setIcon(AnalyzerResource.res.getIcon("IP_ROWS"));
        break;
      case NODE_MEMBER:
        // Assumes the user object of a member node is an IHYAOLAPMember with a non-null selection
        // mode; otherwise the cast or unboxing throws.
        switch (((IHYAOLAPMember)this.getUserObject()).getSelMode()) {
        case 0:
          setIcon(AnalyzerResource.res.getIcon("memSel_Blank_IMG"));
          break;
        case 1:
          setIcon(AnalyzerResource.res.getIcon("memSel_Children_IMG"));
          break;
        case 2:
          setIcon(AnalyzerResource.res.getIcon("memSel_Descend_IMG"));
          break;
        case 3:
          setIcon(AnalyzerResource.res.getIcon("memSel_Parent_IMG"));
          break;
        case 4:
          setIcon(AnalyzerResource.res.getIcon("memSel_Ancest_IMG"));
          break;
        case 5:
          setIcon(AnalyzerResource.res.getIcon("memSel_Siblings_IMG"));
          break;
        case 6:
          setIcon(AnalyzerResource.res.getIcon("memSel_DimBot_IMG"));
          break;
        case 7:
          setIcon(AnalyzerResource.res.getIcon("memSel_DimTop_IMG"));
          break;
        case 8:
          setIcon(AnalyzerResource.res.getIcon("memSel_Level_IMG"));
          break;
        case 9:
          setIcon(AnalyzerResource.res.getIcon("memSel_Generation_IMG"));
          break;
        case 10:
          setIcon(AnalyzerResource.res.getIcon("memSel_Prev_IMG"));
          break;
        case 11:
          setIcon(AnalyzerResource.res.getIcon("memSel_Subset_IMG"));
          break;
        case 13:
          setIcon(AnalyzerResource.res.getIcon("memSel_Attribute_IMG"));
          break;
        case 22:
          setIcon(AnalyzerResource.res.getIcon("memSel_Level_IMG"));
          break;
        case 23:
          setIcon(AnalyzerResource.res.getIcon("memSel_Level_IMG"));
          break;
        case 24:
         setIcon(AnalyzerResource.res.getIcon("memSel_Prev_IMG"));
         break;
        case 25:
          setIcon(AnalyzerResource.res.getIcon("memSel_CommonChildren_IMG"));
          break;
        // Modes with no case, such as 12 and 14 to 21, get the blank icon, as mode 0 does.
        default:
          setIcon(AnalyzerResource.res.getIcon("memSel_Blank_IMG"));
        }
      break;
      case NODE_APPLICATION:
        setIcon(AnalyzerResource.res.getIcon("OLAPAPP"));
        break;
      case NODE_PV:
        setIcon(AnalyzerResource.res.getIcon("IP_PERSONAL"));
        break;
      case NODE_TOPBOTTOM:
        setIcon(AnalyzerResource.res.getIcon("DTO_TOP_BOTTOM_SM_IMG"));
      break;
      case NODE_RESTRICT:
        setIcon(AnalyzerResource.res.getIcon("DTO_RESTRICT_SM_IMG"));
      break;
      case NODE_DBFORMAT:
       setIcon(AnalyzerResource.res.getIcon("LRO_SS_NOTE"));
      break;
      // NODE_UNKNOWN and unlisted types keep whatever icon they already had.
      default:
        break;
    }

  }

}
