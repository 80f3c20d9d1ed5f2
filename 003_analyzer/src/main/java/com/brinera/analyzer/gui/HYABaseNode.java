/*
 * Swing tree node that carries an integer type code, a display label, a tool tip, a selection flag
 * and an icon, and can be dragged as itself within the same JVM. The type code drives two things:
 * setDefaultIcon picks the icon (and, for member nodes, the tool tip) when a typed constructor
 * runs or update is called, and the display-name methods cast the user object to an OLAP member or
 * dimension selection for the member and dimension types. The icon and member tool tip are derived
 * state, so changing the type or the member's selection mode shows up only after update is called.
 * Transfer support hands back the node object itself under a JVM-local object-reference flavor.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Base Node for the tree.
 *
 */
public class HYABaseNode extends DefaultMutableTreeNode implements IHYAOLAPTypes, Transferable {
     /**
      * Loaded once per node instance; setDefaultIcon uses it only for member nodes, to look up the
      * tool tip text for the selection mode.
      */
     private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResBaseNode");

     /**
      * setDefaultIcon handles every code from 1 to 19; NODE_UNKNOWN and any other value match no
      * case, so the icon keeps its current value (null unless set explicitly).
      */
     public static final int NODE_UNKNOWN      = 0;
     public static final int NODE_REPORTNOTE   = 1;
     public static final int NODE_TRAFFICLIGHT = 2;
     public static final int NODE_SHOWONLY     = 3;
     public static final int NODE_SORTING      = 4;
     public static final int NODE_POV          = 5;
     public static final int NODE_DIMENSION    = 6;
     public static final int NODE_LINK         = 7;
     public static final int NODE_DATABASE     = 8;
     public static final int NODE_USER         = 9;
     public static final int NODE_FILTER       = 10;
     public static final int NODE_PAGE         = 11;
     public static final int NODE_COLUMN       = 12;
     public static final int NODE_ROW          = 13;
     public static final int NODE_MEMBER       = 14;
     public static final int NODE_APPLICATION  = 15;
     public static final int NODE_PV           = 16;
     public static final int NODE_TOPBOTTOM    = 17;
     public static final int NODE_RESTRICT     = 18;
     public static final int NODE_DBFORMAT     = 19;

     /**
      * Left at 0 (NODE_UNKNOWN) by the no-argument constructor, which also leaves mLabel null, so
      * toString returns null until setLabel is called.
      */
     private int mNodeType;
     private String mLabel;
     protected String mToolTip = null;
     protected boolean mSelected = false;
     protected ImageIcon mImageIcon = null;


     /**
      * Constructor for the HYABaseNode object
      */
     public HYABaseNode() {
          // No icon is derived here because the type is still NODE_UNKNOWN.
          super();
          setAllowsChildren(true);
     }

     /**
      * Constructor for the HYABaseNode object
      */
     public HYABaseNode(String newLabel, int type) {
          // The label doubles as the user object. The type must be assigned before setDefaultIcon
          // runs, because that method switches on it.
          super(newLabel);
          mNodeType = type;
          mLabel = newLabel;
          setAllowsChildren(true);
          setDefaultIcon();
     }

     /**
      * Constructor for the HYABaseNode object
      */
     public HYABaseNode(Object userObject, String newLabel, int type) {
          // For NODE_MEMBER the user object must implement IHYAOLAPMember, since setDefaultIcon
          // casts it to read the selection mode; getDisplayName and getIDAndAliasDisplayName
          // narrow it further to HYAOLAPMember, and to HYAOLAPDimSelection for NODE_DIMENSION.
          super(userObject);
          mNodeType = type;
          mLabel = newLabel;
          setAllowsChildren(true);
          setDefaultIcon();
     }

     /**
      * Constructor for the HYABaseNode object
      */
     public HYABaseNode(Object userObject, String newLabel, int type, String toolTip) {
          // Runs after setDefaultIcon, so an explicit tool tip replaces the one a member node
          // derived from its selection mode, until update is called again.
          this(userObject, newLabel, type);
          setToolTip(toolTip);
     }

     /**
      * Constructor for the HYABaseNode object
      */
     public HYABaseNode(Object userObject, String newLabel, int type, String toolTip, ImageIcon imageIcon) {
          // The explicit icon overrides the default one, but a later update call resets it to the
          // type's default.
          this(userObject, newLabel, type, toolTip);
          setIcon(imageIcon);
     }

     /**
      * Sets the NodeType attribute of the HYABaseNode object
      *
      * @param value  The new NodeType value
      */
     public void setNodeType(int value) {
          // Only stores the code; the icon is not refreshed until update or setDefaultIcon is
          // called.
          mNodeType = value;
     }


     /**
      * Gets the NodeType attribute of the HYABaseNode object
      *
      * @return    The NodeType value
      */
     public int getNodeType() {
          return mNodeType;
     }


     /**
      * Sets the Label attribute of the HYABaseNode object
      *
      * @param value  The new Label value
      */
     public void setLabel(String value) {
          mLabel = value;
     }


     /**
      * Gets the Label attribute of the HYABaseNode object
      *
      * @return    The Label value
      */
     public String getLabel() {
          return mLabel;
     }

     /**
      * Returns whether this node is selected.
      */
     public boolean isSelected() {
          return mSelected;
     }

     /**
      * Sets whether we are selected.
      */
     public void setSelected(boolean selected) {
          this.mSelected = selected;
     }

     /**
      * Get the icon for this node.
      */
     public ImageIcon getIcon() {
          return mImageIcon;
     }

     /**
      * Sets the icon for this node.
      */
     public void setIcon(ImageIcon icon) {
          mImageIcon = icon;
     }

     /**
      * Sets the tool tip to show for this node.
      */
     public void setToolTip(String toolTip) {
          mToolTip = toolTip;
     }

    /**
      * Gets the tool tip to show for this node.
      */
     public String getToolTip()
     {
          return(mToolTip);
     }


     /**
      * Builds a list parallel to nodeList in which each HYABaseNode is replaced by its user object
      * and any other element is kept as is, so indexes line up, then lets HYAOLAPSupport do the
      * matching. Example: [nodeA holding mA, mB] becomes [mA, mB]; a match at index 0 returns
      * nodeA. The element at the matched index is cast to HYABaseNode, so it must be a node.
      */
     public static HYABaseNode findMemberInNodeList(HYAOLAPMember member, List nodeList)
     {
          List memList = new LinkedList();
          // -1 marks no match; in that case the method returns null.
          int index  = -1;
          for (int i=0; i<nodeList.size(); i++) {
              if (nodeList.get(i) instanceof HYABaseNode) {
                   memList.add(((HYABaseNode)nodeList.get(i)).getUserObject());
              }
              else {
                   memList.add(nodeList.get(i));
              }
          }
          index  = HYAOLAPSupport.blFindMemberIndexOf(member,memList);
          if (index != -1) {
             return((HYABaseNode)nodeList.get(index));
          }
          return null;
     }

     /**
      * Member and dimension nodes pass their OLAP object plus mLabel to HYAGUIOLAPSupport; every
      * other type simply returns mLabel.
      */
     public String getIDAndAliasDisplayName()
     {
          String s = mLabel;
          if (getNodeType() == NODE_MEMBER) {
              HYAOLAPMember mbr = (HYAOLAPMember)getUserObject();
              s = HYAGUIOLAPSupport.getIDAndAliasDisplayName(mbr, s);
          }
          else if (getNodeType() == NODE_DIMENSION) {
              HYAOLAPDimSelection dim = (HYAOLAPDimSelection)getUserObject();
              s = HYAGUIOLAPSupport.getIDAndAliasDisplayName(dim, s);
          }
          return s;
     }

     /**
      * For member and dimension nodes the name is built entirely from the user object and mLabel
      * is not passed on; the DTS and substitution-variable flags reach only the member overload.
      * Other node types return mLabel.
      */
     public String getDisplayName(boolean fullName, boolean checkForDTS, boolean checkForSubVar)
     {
          String s = mLabel;
          if (getNodeType() == NODE_MEMBER) {
              HYAOLAPMember mbr = (HYAOLAPMember)getUserObject();
              s = HYAOLAPSupport.getDisplayName(fullName, checkForDTS, mbr,checkForSubVar);
          }
          else if (getNodeType() == NODE_DIMENSION) {
              HYAOLAPDimSelection dim = (HYAOLAPDimSelection)getUserObject();
              s = HYAOLAPSupport.getDisplayName(fullName,dim);
          }
          return s;
     }

     /**
      * Shorthand with both the DTS check and the substitution-variable check switched on.
      */
     public String getDisplayName(boolean fullName)
     {
          return getDisplayName(fullName,true,true);
     }

     /**
      * Shorthand with the DTS check always on.
      */
     public String getDisplayName(boolean fullName, boolean checkForSubVar)
     {
          return getDisplayName(fullName,true,checkForSubVar);
     }


    /**
     * The label used to draw the JTree.
     */
    public String toString() {
        return (mLabel);
    }


    /**
     * Ignores the flavor and always returns the node itself.
     */
    public Object getTransferData(DataFlavor flavor) {
        return this;
    }


    /**
     * Accepts every flavor, whether or not it is listed by getTransferDataFlavors.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return true;
    }


    /**
     * Returns a local object reference flavor for this node, or null if it
     * cannot be created.
     */
    public DataFlavor[] getTransferDataFlavors() {
        // DataFlavor(String) loads the class named in the MIME type's class parameter and can
        // throw ClassNotFoundException, so the flavor is first built with
        // AnalyzerClient.defaultClassLoader installed as the thread's context loader. If that
        // throws, the inner finally has already put the previous loader back, so the catch retries
        // with the thread's own loader; if the retry also fails, null is returned. Each path
        // restores the previous loader before returning.
        DataFlavor[] myDataFlavors = null;

        /* before trying to do anything, we save the current classloader */
        ClassLoader prevLoader = Thread.currentThread().getContextClassLoader();
        try {
            try {
                Thread.currentThread().setContextClassLoader(AnalyzerClient.defaultClassLoader);

                myDataFlavors =
                    new DataFlavor[1];
                myDataFlavors[0] =
                    new DataFlavor("application/x-java-jvm-local-objectref;class=com.brinera.analyzer.gui.HYABaseNode");
            } finally {
                /* return the previous class loader as the current one */
                try {
                    Thread.currentThread().setContextClassLoader(prevLoader);
                } catch (Exception ign2) {}
            }
        } catch (Exception e) {
            try {
                myDataFlavors =
                    new DataFlavor[1];
                myDataFlavors[0] =
                    new DataFlavor("application/x-java-jvm-local-objectref;class=com.brinera.analyzer.gui.HYABaseNode");
            } catch (Exception e2) {
                myDataFlavors = null;
            } finally {
                /* return the previous class loader as the current one */
                try {
                    Thread.currentThread().setContextClassLoader(prevLoader);
                } catch (Exception ign2) {}
            }
        }

        return myDataFlavors;
    }

    /**
     * Re-derives the icon, and the tool tip for member nodes, from the current type and selection
     * mode, discarding any icon or tool tip set explicitly.
     */
    public void update()
    {
          setDefaultIcon();
    }


     public void setDefaultIcon()
     {
          // Each case sets only the icon, except NODE_MEMBER, which also replaces mToolTip; codes
          // without a case leave both unchanged.
          switch (getNodeType())
          {
               case NODE_REPORTNOTE:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_VIEWNOTE"));
                   break;
               }
               case NODE_TRAFFICLIGHT:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_TRAFFIC"));
                   break;
               }
               case NODE_SHOWONLY:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_SHOWONLY"));
                   break;
               }
               case NODE_SORTING:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_SORTING"));
                   break;
               }
               case NODE_POV:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_POV"));
                   break;
               }
               case NODE_DIMENSION:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_DIM"));
                   break;
               }
               case NODE_LINK:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_LINKS"));
                   break;
               }
               case NODE_DATABASE:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_DATABASE"));
                   break;
               }
               case NODE_USER:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_USER"));
                   break;
               }
               case NODE_FILTER:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_FILTERS"));
                   break;
               }
               case NODE_DBFORMAT:
               {
                   setIcon(AnalyzerResource.res.getIcon("LRO_SS_NOTE"));
                   break;
               }
               case NODE_PAGE:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_PAGES"));
                   break;
               }
               case NODE_COLUMN:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_COLUMNS"));
                   break;
               }
               case NODE_ROW:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_ROWS"));
                   break;
               }
               case NODE_MEMBER:
               {
                  // icon and tool tip depend on the member selection mode
                  switch(((IHYAOLAPMember)getUserObject()).getSelMode())
                  {
                      // Each case overwrites both the tool tip and the icon, so a tool tip passed
                      // to a constructor or setToolTip is lost whenever this branch runs.
                      case 8 :
                      {
                          mToolTip = res.getString("Select_Level");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Level_IMG"));
                          break;
                      }
                      case 9 :
                      {
                          mToolTip = res.getString("Select_Generation");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Generation_IMG"));
                          break;
                      }
                      case 1 :
                      {
                          mToolTip = res.getString("Also_Select_ChildrenToolTip");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Children_IMG"));
                          break;
                      }
                      case 11:
                      {
                          mToolTip = res.getString("Select_Subset");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Subset_IMG"));
                          break;
                      }
                      // Mode 0 and any unlisted mode (for example 12 or 14) both end up with an
                      // empty tool tip and the blank icon.
                      case 0:
                      {
                          mToolTip = "";
                          setIcon(AnalyzerResource.res.getIcon("memSel_Blank_IMG"));
                          break;
                      }
                      case 2 :
                      {
                          mToolTip = res.getString("Also_SelectToolTip");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Descend_IMG"));
                          break;
                      }
                      case 10:
                      {
                          mToolTip = res.getString("Select_PreviousToolTip");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Prev_IMG"));
                          break;
                      }
                      case 3:
                      {
                          mToolTip = res.getString("Select_ParentToolTip");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Parent_IMG"));
                          break;
                      }
                      case 5:
                      {
                          mToolTip = res.getString("Also_Select_SiblingsToolTip");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Siblings_IMG"));
                          break;
                      }
                      case 4:
                      {
                          mToolTip = res.getString("Also_Select_AncestorsToolTip");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Ancest_IMG"));
                          break;
                      }
                      case 7:
                      {
                          mToolTip = res.getString("Select_Dim_BottomToolTip");
                          setIcon(AnalyzerResource.res.getIcon("memSel_DimTop_IMG"));
                          break;
                      }
                      case 6:
                      {
                          mToolTip = res.getString("Select_Dim_TopToolTip");
                          setIcon(AnalyzerResource.res.getIcon("memSel_DimBot_IMG"));
                          break;
                      }
                      case 13:
                      {
                          mToolTip = res.getString("Select_AttributeToolTip");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Attribute_IMG"));
                          break;
                      }
                      // Modes 22, 23 and 25 reuse the level icon and mode 24 reuses the
                      // previous-member icon, so these modes differ from others only by tool tip
                      // text.
                      case 22:
                      {
                          mToolTip = res.getString("All_MembersToolTip");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Level_IMG"));
                          break;
                      }
                      case 23:
                      {
                          mToolTip = res.getString("Member_ListToolTip");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Level_IMG"));
                          break;
                      }
                      case 24:
                      {
                          mToolTip = res.getString("Relative_MemberToolTip");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Prev_IMG"));
                          break;
                      }
                      case 25:
                      {
                          mToolTip = res.getString("Common_ChildrenToolTip");
                          setIcon(AnalyzerResource.res.getIcon("memSel_Level_IMG"));
                          break;
                      }
                      default:
                      {
                         mToolTip = "";
                         setIcon(AnalyzerResource.res.getIcon("memSel_Blank_IMG"));
                         break;
                      }
                  }
                  // Leaves the outer switch; without it control would fall into the
                  // NODE_APPLICATION case and replace the member icon.
                  break;
               }
               case NODE_APPLICATION:
               {
                   setIcon(AnalyzerResource.res.getIcon("OLAPAPP"));
                   break;
               }
               case NODE_PV:
               {
                   setIcon(AnalyzerResource.res.getIcon("IP_PERSONAL"));
                   break;
               }
               case NODE_TOPBOTTOM:
               {
                   // Shares the sorting icon with NODE_SORTING, so the two types look the same in
                   // the tree.
                   setIcon(AnalyzerResource.res.getIcon("IP_SORTING"));
                   break;
               }
               case NODE_RESTRICT:
               {
                   // Uses the blank member-selection icon and, unlike member nodes, leaves the
                   // tool tip untouched.
                   setIcon(AnalyzerResource.res.getIcon("memSel_Blank_IMG"));
                   break;
               }
          }
     }
}
