package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;
import java.util.Vector;

/**
 * Implements the drill logic for visual selections on top of other OLAP
 * services.
 * 
 */
public class HYADrillLogic {

	/**
	 * Add a member to a selection and apply drill-up behavior. The selection
	 * member list is used as is (not copied or replaced) and the drill member
	 * is appended to it. The drill member is merged with its parent; related
	 * members are replaced by the parent, and advanced selections containing
	 * dead members are split into their resolved members. Members with an
	 * exempt selection mode are kept unchanged.
	 * 
	 * @param tmListener
	 *            thread monitor
	 * @param source
	 *            XOLAP data source
	 * @param member
	 *            member being added to the selection
	 * @param dimSel
	 *            the member selection of a dimension
	 * @return the new (unsorted) selection member list
	 * @throws HYAException
	 */
	public static List drillUpUsingTree(IHYATransmitListener tmListener, IHYAXOLAP source, HYAOLAPMember member,
			HYAOLAPDimSelection dimSel) throws HYAException {
		List memList = dimSel.getAllMembers();
		Vector newMems = new Vector();
		HYAOLAPMember parentMember = source.getMemParent(tmListener, member);
		// A member without a parent, such as a top-level member, is treated as its own parent.
		if (parentMember == null)
			parentMember = member;
		// The drilled member is added before the tree is built so that it gets a node; the loop
		// below skips it through equals.
		memList.add(member);
		HYAHierarchicalMemberTreeList tree = getAncestorTree(tmListener, source, null, memList);
		// find parent in list of selected members
		HYAOLAPMember parentMem = HYAOLAPSupport.blFindMemberInList(parentMember, memList);
		// When the parent is not among the selected members, the first member that the source
		// resolves it to stands in for it, or the parent itself when it resolves to none.
		if (parentMem == null) {
			List parentResolvedList = source.resolveMember(tmListener, parentMember, false);
			if (parentResolvedList.size() >= 1)
				parentMem = (HYAOLAPMember) parentResolvedList.get(0);
			else
				parentMem = parentMember;
		}
		parentMem.setSelMode(0); // non-selected as default
									// (potentially changed
									// later)

		HYAHierarchicalMemberTreeList drilledMemberNode = tree.getNode(member);
		// any descendants selected in mode 4
		if (drilledMemberNode != null) {
			Vector memDescendantNodes = drilledMemberNode.getAllNodes();
			// remove the first element, the drilledMemberNode itself
			memDescendantNodes.remove(0);
			// If any descendant of the drilled member is selected in mode 4, the parent takes mode
			// 4, so that mode survives the drill-up.
			for (int i = 0; i < memDescendantNodes.size(); i++) {
				if (((HYAHierarchicalMemberTreeList) memDescendantNodes.get(i)).getElement().getSelMode() == 4) {
					parentMem.setSelMode(4);
					break;
				}
			}
		}

		HYAHierarchicalMemberTreeList parentNode = tree.getNode(parentMem);
		if (parentNode != null)
			parentNode.removeAllDescendants();
		for (int i = 0; i < memList.size(); i++) {
			HYAOLAPMember mem = (HYAOLAPMember) memList.get(i);
			if (!mem.equals(member))
			{
				// this loop is to see if any descendants of the parent are
				// selected
				HYAHierarchicalMemberTreeList memNode = tree.getNode(mem);
				if (memberHasExemptSelectionMode(mem)) {
					// add members to newMems that have exempt selection modes
					newMems.add(mem);
				} else {
					// Modes 6, 8 and 10 are resolved into member lists. If any resolved member has
					// a dead node, the selection is split into its live resolved members in mode
					// 0. The parent is also added once, when a dead one is related to the drilled
					// node. Otherwise the member is kept whole.
					switch (mem.getSelMode()) {
					case 6:
					case 8:
					case 10:
						List resMembers = source.resolveMember(tmListener, mem, true);
						boolean breakDownAdvancedSelection = false;
						for (int j = 0; j < resMembers.size(); j++) {
							HYAOLAPMember resMem = (HYAOLAPMember) resMembers.get(j);
							HYAHierarchicalMemberTreeList node = tree.getNode(resMem);
							if ((node != null) && node.isDeadMember()) {
								breakDownAdvancedSelection = true;
								break;
							}
						}
						if (breakDownAdvancedSelection) {
							// The resolved members are merged into the existing tree so each gets
							// a node. The parent's descendants are cleared again because the tree
							// may have gained nodes under it.
							tree = getAncestorTree(tmListener, source, tree, resMembers);
							if (parentNode != null)
								parentNode.removeAllDescendants();
							for (int j = 0; j < resMembers.size(); j++) {
								HYAOLAPMember resMem = (HYAOLAPMember) resMembers.get(j);
								HYAHierarchicalMemberTreeList node = tree.getNode(resMem);
								if ((node != null) && node.isDeadMember()) {
									if (HYAOLAPSupport.blFindMemberInList(parentMem, newMems) == null) {
										if ((drilledMemberNode != null) && drilledMemberNode.isRelated(resMem))
											newMems.add(parentMem);
									}
								} else {
									// resMem is not a dead node
									resMem.setSelMode(0);
									newMems.add(resMem);
								}
							}
						} else
							newMems.add(mem);
						break;
					// A live mode 2 member on the parent's ancestor chain is expanded into the
					// parent's descendants and ends in mode 0. A live one elsewhere keeps mode 2.
					// A dead one is dropped.
					case 2:
						if (!memNode.isDeadMember()) {
							if (parentNode != null && memNode.isInAncestorChain(parentNode)) {
								propagateDescendants(tmListener, tree, source, newMems, parentNode, mem);
								mem.setSelMode(0);
							} else
								newMems.add(mem); // siblings selected
													// "descendants included"
						}
						break;
					case 9:
						// A mode 9 member deeper than the parent is replaced by the parent plus
						// the first child of each of the parent's siblings. The continue skips the
						// parent check below, since the parent is already in the list.
						if (parentNode != null && parentNode.getDepth() < memNode.getDepth()) {
							propagateGeneration(tmListener, source, newMems, parentMem);
							// the parent has already been added
							continue;
						} else {
							if (!memNode.isDeadMember()) // if mem is not a
															// dead node
								newMems.add(mem); // siblings selected
													// "generation included"
						}
						break;
					// Any other mode keeps a live member, at most once.
					default:
						if (!memNode.isDeadMember()) // if mem is not a dead
														// node
						{
							if (HYAOLAPSupport.blFindMemberInList(mem, newMems) == null) {
								newMems.add(mem); // make sure mem has not
													// already been added
							}
						}
						break;
					}
					// make sure parentMem has not already been added
					if (HYAOLAPSupport.blFindMemberInList(parentMem, newMems) == null) {
						// in case other siblings were selected above the drill
						// member
						if ((drilledMemberNode != null) && drilledMemberNode.isRelated(mem))
							newMems.add(parentMem);
					}
				}
			}
		}
		return newMems;
	}

	/**
	 * Take an existing ancestor tree and add members to it.
	 * 
	 * @param tmListener
	 *            thread monitor
	 * @param source
	 *            XOLAP data source
	 * @param tree
	 *            existing tree to add to
	 * @param mems
	 *            list of members to add
	 * @return result tree
	 */
	private static HYAHierarchicalMemberTreeList getAncestorTree(IHYATransmitListener tmListener, IHYAXOLAP source,
			HYAHierarchicalMemberTreeList tree, List mems) {
		List ancestors = null;
		HYAOLAPMember mem = null;
		for (int i = 0; i < mems.size(); i++) {
			mem = (HYAOLAPMember) mems.get(i);
			try {
				// Only members without a node are looked up, so existing nodes are not duplicated.
				if (((tree == null) || (tree.getNode(mem) == null))) {
					ancestors = source.getMemAncestors(tmListener, mem);
					if (ancestors != null) {
						ancestors.add(mem);
						if (tree == null)
							tree = new HYAHierarchicalMemberTreeList((HYAOLAPMember) ancestors.get(0));
						tree.addDescendantChain(tree, ancestors, 1);
					}
				}
			} catch (Exception e) {
				// A failed lookup skips only that member. If no lookup succeeds and no tree was
				// passed in, the result stays null.
				ancestors = null;
			}

		}
		return tree;
	}

	/**
	 * Recursive routine to add all descendants not already selected as
	 * children of the parent. Children not in the tree are added in selection
	 * mode 2.
	 * 
	 * @param tmListener
	 *            thread monitor
	 * @param tree
	 *            generated tree
	 * @param source
	 *            source cube
	 * @param newMems
	 *            output member list
	 * @param parentNode
	 *            parent node
	 * @param mem
	 *            member to be expanded
	 * @return a status code
	 */
	protected static int propagateDescendants(IHYATransmitListener tmListener, HYAHierarchicalMemberTreeList tree,
			IHYAXOLAP source, List newMems, HYAHierarchicalMemberTreeList parentNode, HYAOLAPMember mem) {
		// Stays -1 unless the parent is reached. Each recursive call overwrites it, so the last
		// child's result is returned.
		int result = -1;
		List children = null;
		// The parent member itself is added as is and ends the recursion
		boolean isParentMem = false;
		if (HYAOLAPSupport.blMembersAreEqual(mem, parentNode.getElement())) {
			isParentMem = true;
			result = newMems.size();
			newMems.add(mem);
			return result;
		}
		try {
			children = source.getMemChildren(tmListener, mem);
		} catch (HYAException e) {
			// ignored
			children = new Vector();
		}
		// see if any descendants selected in children
		for (int i = 0; i < children.size(); i++) {
			HYAOLAPMember childMem = (HYAOLAPMember) children.get(i);
			// A child with no tree node has no selected descendants, so it is added whole in mode
			// 2.
			if (tree.getNode(childMem) == null) {
				childMem.setSelMode(2);
				newMems.add(childMem);
			} else
				result = propagateDescendants(tmListener, tree, source, newMems, parentNode, childMem);
		}
		// The expanded member follows its children in the list, in mode 0, at most once.
		if (HYAOLAPSupport.blFindMemberInList(mem, newMems) == null) {
			mem.setSelMode(0);
			newMems.add(mem);
		}
		return result;
	}

	/**
	 * Add the parent and, for each other sibling of the parent, its first
	 * child in selection mode 5.
	 * 
	 * @param tmListener
	 *            thread monitor
	 * @param source
	 *            source cube
	 * @param newMems
	 *            output member list
	 * @param parentMem
	 *            parent node
	 * @return a status code
	 */
	private static int propagateGeneration(IHYATransmitListener tmListener, IHYAXOLAP source, List newMems,
			HYAOLAPMember parentMem) {
		// Always returned unchanged, as -1.
		int result = -1;
		List siblings = null;
		List children = null;
		HYAOLAPMember siblingMem = null;
		HYAOLAPMember childMem = null;
		try {
			siblings = source.getMemSiblings(tmListener, parentMem);
		} catch (HYAException e) {
			// If the siblings lookup fails, nothing is added, not even the parent.
			return result;
		}
		for (int i = 0; i < siblings.size(); i++) {
			siblingMem = (HYAOLAPMember) siblings.get(i);
			// The parent, if listed among its siblings, is added at its own position.
			if (!HYAOLAPSupport.blMembersAreEqual(siblingMem, parentMem)) {
				try {
					children = source.getMemChildren(tmListener, siblingMem);
				} catch (HYAException e) {
					continue;
				}
				// A sibling without children, or whose children lookup failed, contributes
				// nothing.
				if (children.size() > 0) {
					childMem = (HYAOLAPMember) children.get(0);
					childMem.setSelMode(5);
					newMems.add(childMem);
				}
			} else
				newMems.add(parentMem);
		}
		return result;
	}

	// Members in selection mode 14 are exempt from drill-up processing and
	// are kept in the output list unchanged.
	private static boolean memberHasExemptSelectionMode(HYAOLAPMember mem) {
		switch (mem.getSelMode()) {
		case 14:
			return true;
		default:
			return false;
		}
	}

}
// End of class HYADrillLogic
