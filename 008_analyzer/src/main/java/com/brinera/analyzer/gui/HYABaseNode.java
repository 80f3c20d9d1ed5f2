/*
 * Wraps a user object, often an OLAP Member or OlapElement, as a Swing tree node that carries a
 * label, a numeric node type, a tooltip, an icon and selection and expansion flags. Drag and drop
 * hands over the node itself within the JVM. Constructors store the label and type before calling
 * updateIcon, which derives the tooltip from computeLabel and picks an icon from
 * LocalizedResources by node type. Labels come from the user object when it is a Member or
 * OlapElement, and fall back to the stored label otherwise. findNode finds a node in a list by
 * comparing unwrapped user objects.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.NamedItem;
import com.brinera.analyzer.olap.OlapObjectInfo;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapElement;
import com.brinera.analyzer.usersession_base.AnalyzerClient;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node that can also be transferred as a local object reference.
 */
public class HYABaseNode extends DefaultMutableTreeNode
                                                            implements
                                                                NamedItem,
                                                                Transferable {

	/*
	 * Instance members
	 */
	protected String mToolTip = null;
	protected boolean mSelected = false;
	protected ImageIcon mImageIcon = null;
	/**
	 * mSelectable also affects labels: for non-Member user objects, computeLabel passes its
	 * negation to getQualifiedLabel.
	 */
	protected boolean mSelectable = true;
	protected boolean mIconAllowed = true;
	protected boolean mExpanded = false;

	private com.brinera.analyzer.resource.ResourceCatalog res =
		com.brinera.analyzer.resource.ResourceManager
						.getCatalog(
							com.brinera.analyzer.resource.ResourceManager.GUI_CATALOG);

	/**
	 * updateIcon recognises types 1 to 19. The no-argument constructor leaves this at 0.
	 */
	private int mNodeType;
	private String mLabel;
	/**
	 * Holds the HYABaseNode class once getTransferDataFlavors has resolved it on its first call;
	 * all nodes share it afterwards.
	 */
	static Class nodeClass;

	/**
	 * updateIcon is not called here, so the tooltip and icon stay null until they are set or
	 * refresh runs.
	 */
	public HYABaseNode() {
		super();
		setAllowsChildren(true);
	}

	public HYABaseNode(String str, int type) {
		super(str);
		mNodeType = type;
		// mLabel must be set before updateIcon, because for a String user object the tooltip falls
		// through to buildLabel, which returns mLabel.
		mLabel = str;
		setAllowsChildren(true);
		updateIcon();
	}

	public HYABaseNode(Object obj, String label, int type) {
		super(obj);
		mNodeType = type;
		mLabel = label;
		// A Member without children gets allowsChildren false, so DefaultMutableTreeNode rejects
		// any inserted child with IllegalStateException.
		if (obj instanceof Member) {
			setAllowsChildren(((Member) obj).hasChildren());
		} else {
			setAllowsChildren(true);
		}
		updateIcon();
	}

	/**
	 * Constructor for HYABaseNode.
	 * 
	 * @param tip
	 *            The tool tip to set
	 */
	public HYABaseNode(Object obj, String label, int aType, String tip) {
		this(obj, label, aType);
		// The given tip replaces the tooltip that updateIcon computed in the delegated
		// constructor.
		setToolTip(tip);
	}

	/**
	 * Constructor for HYABaseNode.
	 * 
	 * @param tip
	 *            The tool tip to set
	 * @param aImage
	 *            The image icon to set
	 */
	public HYABaseNode(
		Object obj,
		String label,
		int aType,
		String tip,
		ImageIcon aImage) {
		this(obj, label, aType, tip);
		// The given icon likewise replaces the type-based icon; passing null clears it.
		setImageIcon(aImage);
	}

	public void setNodeType(int aInt) {
		mNodeType = aInt;
	}

	public int getNodeType() {
		return mNodeType;
	}

	public void setLabel(String str) {
		mLabel = str;
	}

	public String getLabel() {
		return mLabel;
	}

	/**
	 * Returns the selectable.
	 * 
	 * @return boolean
	 */
	public boolean isSelectable() {
		return mSelectable;
	}

	/**
	 * Sets the selectable.
	 * 
	 * @param selectable
	 *            The selectable to set
	 */
	public void setSelectable(boolean selectable) {
		mSelectable = selectable;
	}

	/**
	 * Returns the selected.
	 * 
	 * @return boolean
	 */
	public boolean isSelected() {
		return mSelected;
	}

	public void setIconAllowed(boolean mode) {
		mIconAllowed = mode;
	}

	public boolean isIconAllowed() {
		return mIconAllowed;
	}

	/**
	 * Sets the selected.
	 * 
	 * @param selected
	 *            The selected to set
	 */
	public void setSelected(boolean selected) {
		mSelected = selected;
	}

	/**
	 * Returns the expanded.
	 * 
	 * @return boolean
	 */
	public boolean isExpanded() {
		return mExpanded;
	}

	/**
	 * Sets the expanded.
	 * 
	 * @param expanded
	 *            The expanded to set
	 */
	public void setExpanded(boolean expanded) {
		mExpanded = expanded;
	}

	/**
	 * Returns the imageIcon.
	 * 
	 * @return ImageIcon
	 */
	public ImageIcon getImageIcon() {
		return mImageIcon;
	}

	/**
	 * Sets the imageIcon.
	 * 
	 * @param imageIcon
	 *            The imageIcon to set
	 */
	public void setImageIcon(ImageIcon imageIcon) {
		mImageIcon = imageIcon;
	}

	/**
	 * Sets the toolTip.
	 * 
	 * @param toolTip
	 *            The toolTip to set
	 */
	public void setToolTip(String toolTip) {
		mToolTip = toolTip;
	}

	/**
	 * Returns the toolTip.
	 * 
	 * @return String
	 */
	public String getToolTip() {
		return mToolTip;
	}

	/**
	 * Matches on user objects: the key and the list entries are unwrapped from HYABaseNode nodes. Members
	 * are matched through CubeMatcher, UserSettings by case-insensitive name, and any other type
	 * never matches, giving null. The hit is cast to HYABaseNode, so matched entries must be HYABaseNode nodes.
	 */
	public static HYABaseNode findNode(Object MatchObj, List nodeList) {
		Object refObj = null;
		Object targetObj;
		if (MatchObj instanceof HYABaseNode) {
			refObj = ((HYABaseNode) MatchObj).getUserObject();
		} else {
			refObj = MatchObj;
		}
		// checkList holds the unwrapped user objects at the same indices as nodeList, so an index
		// found in it points straight into nodeList.
		List checkList = new LinkedList();
		for (int x = 0; x < nodeList.size(); x++) {
			if (nodeList.get(x) instanceof HYABaseNode) {
				checkList.add(
					((HYABaseNode) nodeList.get(x)).getUserObject());
			} else {
				checkList.add(nodeList.get(x));
			}
		}
		int matchIdx = -1;
		// The Member check and the UserSetting check both run. A key of neither type leaves
		// matchIdx at -1.
		if (refObj instanceof Member) {
			matchIdx =
				com
					.hyperion
					.analyzer
					.olap
					.common
					.CubeMatcher
					.indexOfMatch(
					(Member) refObj,
					checkList);
		}
		if (refObj
			instanceof com.brinera.analyzer.usersession_base.usersettings.UserSetting) {
			for (int x = 0; x < checkList.size(); x++) {
				// The first entry whose name equals the key's name, ignoring case, wins; for
				// example, "abc" matches "ABC".
				if ((checkList
					.get(x)
					instanceof com.brinera.analyzer.usersession_base.usersettings.UserSetting)
					&& ((com
						.hyperion
						.analyzer
						.usersession_base
						.usersettings
						.UserSetting) checkList
						.get(x))
						.getName()
						.equalsIgnoreCase(
						((com.brinera.analyzer.usersession_base.usersettings.UserSetting) refObj)
									.getName())) {
					matchIdx = x;
					break;
				}
			}
		}
		if (matchIdx != -1) {
			return (HYABaseNode) nodeList.get(matchIdx);
		}
		return null;
	}

	/**
	 * Returns the displayLabel.
	 * 
	 * @return String
	 */
	public String getDisplayLabel() {
		String result = mLabel;
		// Member is tested first, so a user object that is both a Member and an OlapElement takes
		// the Member overload. Any other user object returns mLabel unchanged.
		if (getUserObject() instanceof Member) {
			result =
				MemberLabelFormatter.getAliasedLabel(
					(Member) getUserObject(),
					result);
		} else if (getUserObject() instanceof OlapElement) {
			result =
				MemberLabelFormatter.getAliasedLabel(
					(OlapElement) getUserObject(),
					result);
		}
		return result;
	}

	public String buildLabel(boolean aShowAlias, boolean aShowQualifer) {
		String result = mLabel;
		// Only a Member honours the two flags. An OlapElement returns its own label regardless,
		// and any other user object, including null, yields mLabel.
		if (getUserObject() instanceof Member) {
			result =
				((Member) getUserObject()).getLabel(aShowAlias, aShowQualifer);
		} else if (getUserObject() instanceof OlapElement) {
			result = ((OlapElement) getUserObject()).getLabel();
		}
		return result;
	}

	public String getFullLabel() {
		return buildLabel(true, true);
	}

	/**
	 * Returns the qualifiedLabel.
	 * 
	 * @return String
	 */
	public String getQualifiedLabel(boolean SuppressAlias) {
		// The alias is always requested, and the argument is passed on as buildLabel's qualifier
		// flag, so true shows the qualifier.
		return buildLabel(true, SuppressAlias);
	}

	// allows the node to be printed on the tree
	public String toString() {
		return mLabel;
	}

	/**
	 * The node itself is handed over, as a reference within the same JVM, so text flavors are not
	 * supported.
	 */
	public Object getTransferData(DataFlavor flavor) {
		return this;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Any non-text flavor is accepted, not just the one from getTransferDataFlavors, and
		// getTransferData ignores the flavor.
		return !flavor.isFlavorTextType();
	}

	public DataFlavor[] getTransferDataFlavors() {
		// The context class loader is switched to the analyzer's loader so that the DataFlavor
		// constructor, which loads the class named in the MIME type, can resolve HYABaseNode. The
		// finally block puts the previous loader back on every path.
		ClassLoader oldClassLoader = Thread.currentThread()
		           .getContextClassLoader();
        
		try {
            		Thread.currentThread()
                 	   .setContextClassLoader(
                     	   AnalyzerClient.classLoader);
                       
			DataFlavor MyDataFlavor;
			// The MIME type becomes
			// application/x-java-jvm-local-objectref;class=com.brinera.analyzer.gui.HYABaseNode,
			// with the class looked up only once.
			MyDataFlavor =
				new DataFlavor("application/x-java-jvm-local-objectref;class="
					+ ((nodeClass == null)
						? (nodeClass =
							loadClass(
								"com.brinera.analyzer.gui.HYABaseNode"))
						: nodeClass).getName());
			DataFlavor[] retFlavors = { MyDataFlavor };
			return retFlavors;
		} catch (Exception ex) {
			// retry without the analyzer class loader
			try {
			// This catch runs before the finally block, so the analyzer loader is still the
			// context loader during this attempt.
			DataFlavor MyDataFlavor2;
			MyDataFlavor2 =
				new DataFlavor("application/x-java-jvm-local-objectref;class="
					+ ((nodeClass == null)
						? (nodeClass =
							loadClass(
								"com.brinera.analyzer.gui.HYABaseNode"))
						: nodeClass).getName());
			DataFlavor[] retFlavors = { MyDataFlavor2 };
			return retFlavors;
			} catch (Exception ex2) {
			}
		} finally {
			try {
            			Thread.currentThread()
                 		   .setContextClassLoader(
                     		   oldClassLoader);
			} catch (Exception ex3) {
			}
		}

		// Reached only when both attempts throw an Exception, in which case callers get null
		// instead of a flavor array.
		return null;
	}
	public String computeLabel() {
		String labelText = "";

		if (getUserObject() != null
			&& getUserObject() instanceof Member) {
			// A Member of type 10 is formatted from an argument array made of its name and alias.
			// Any other Member uses the formatter's plain selection text.
			if (((Member) getUserObject())
				.getType()
				.intValue()
				== 10) {
				String Allias1;
				Allias1 = ((Member) getUserObject()).getAlias();
				Object[] args =
					{
						((Member) getUserObject()).getName(),
						Allias1 };
				labelText =
					MemberLabelFormatter.formatSelectionText(
						((Member) getUserObject()),
						args);
			} else {
				labelText =
					MemberLabelFormatter.getSelectionText(
						(Member) getUserObject());
			}
		} else {
			// A non-Member object, including null, gets the qualified label, which shows the
			// qualifier only when the node is not selectable.
			return getQualifiedLabel(!isSelectable());

		}
		return labelText;
	}

	public void refresh() {
		// setNodeType, setLabel and setUserObject don't recompute the tooltip or icon, so this
		// call is what brings them up to date.
		updateIcon();
	};

	public void updateIcon() {
		// Every call resets the tooltip from computeLabel, overwriting any tip set earlier through
		// setToolTip.
		setToolTip(computeLabel());
		// A type outside 1 to 19 matches no case and leaves the current icon unchanged.
		switch (getNodeType()) {
			case 1 :
				setImageIcon(
					LocalizedResources
						.instance
						.getImageIcon(
						"IP_VIEWNOTE"));
				break;
			case 2 :
				setImageIcon(
					LocalizedResources
						.instance
						.getImageIcon(
						"IP_TRAFFIC"));
				break;
			case 3 :
				setImageIcon(
					LocalizedResources
						.instance
						.getImageIcon(
						"IP_SHOWONLY"));
				break;
			case 4 :
				setImageIcon(
					LocalizedResources
						.instance
						.getImageIcon(
						"IP_SORTING"));
				break;
			case 5 :
				setImageIcon(LocalizedResources.instance.getImageIcon("IP_POV"));
				break;
			case 6 :
				setImageIcon(LocalizedResources.instance.getImageIcon("IP_DIM"));
				break;
			case 7 :
				setImageIcon(LocalizedResources.instance.getImageIcon("IP_LINKS"));
				break;
			case 8 :
				setImageIcon(
					LocalizedResources
						.instance
						.getImageIcon(
						"IP_DATABASE"));
				break;
			case 9 :
				setImageIcon(
					LocalizedResources
						.instance
						.getImageIcon(
						"IP_USER"));
				break;
			case 10 :
				setImageIcon(
					LocalizedResources
						.instance
						.getImageIcon(
						"IP_FILTERS"));
				break;
			case 11 :
				setImageIcon(LocalizedResources.instance.getImageIcon("IP_PAGES"));
				break;
			case 12 :
				setImageIcon(
					LocalizedResources
						.instance
						.getImageIcon(
						"IP_COLUMNS"));
				break;
			case 13 :
				setImageIcon(LocalizedResources.instance.getImageIcon("IP_ROWS"));
				break;
			case 14 :
				// icon depends on the position of the selected member
				switch (((OlapObjectInfo) getUserObject()).getPosition()) {
					case 0 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Blank_IMG"));
						break;
					case 1 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Children_IMG"));
						break;
					case 2 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Descend_IMG"));
						break;
					case 3 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Parent_IMG"));
						break;
					case 4 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Ancest_IMG"));
						break;
					case 5 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Siblings_IMG"));
						break;
					case 6 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_DimBot_IMG"));
						break;
					case 7 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_DimTop_IMG"));
						break;
					case 8 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Level_IMG"));
						break;
					case 9 :

						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Generation_IMG"));
						break;
					case 10 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Prev_IMG"));
						break;
					case 11 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Subset_IMG"));
						break;
					case 13 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Attribute_IMG"));
						break;
					case 22 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Level_IMG"));
						break;
					case 23 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Level_IMG"));
						break;
					case 24 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Prev_IMG"));
						break;
					case 25 :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_CommonChildren_IMG"));
						break;
					default :
						setImageIcon(
							LocalizedResources
								.instance
								.getImageIcon(
								"memSel_Blank_IMG"));
				}
				break;
			case 15 :
				setImageIcon(LocalizedResources.instance.getImageIcon("OLAPAPP"));
				break;
			case 16 :
				setImageIcon(
					LocalizedResources
						.instance
						.getImageIcon(
						"IP_PERSONAL"));
				break;
			case 17 :
				setImageIcon(
					LocalizedResources
						.instance
						.getImageIcon(
						"DTO_TOP_BOTTOM_SM_IMG"));
				break;
			case 18 :
				setImageIcon(
					LocalizedResources
						.instance
						.getImageIcon(
						"DTO_RESTRICT_SM_IMG"));
				break;
			case 19 :
				setImageIcon(
					LocalizedResources
						.instance
						.getImageIcon(
						"LRO_SS_NOTE"));
				break;
		}
	}
	static Class loadClass(String aName) {
		Class result = null;
		// A missing class comes out as NoClassDefFoundError, which is an Error, so the catch
		// (Exception) blocks in getTransferDataFlavors do not absorb it.
		try {
			result = Class.forName(aName);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
		return result;
	}
}
