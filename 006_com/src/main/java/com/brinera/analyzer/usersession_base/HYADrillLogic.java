package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;
import java.util.Vector;

/**
 * Drill script logic. Contains the code forming an algorithm that performs an
 * drill operation on a selection element.
 * 
 */
public class HYADrillLogic {

	/**
	 * Applies drill up logic to the passed in selection using the passed in
	 * member to drill from.
	 * 
	 * @param lis -
	 *            status transmit listener
	 * @param xolap -
	 *            OLAP interface
	 * @param drillFromMember -
	 *            OLAP Member thru which drill was initiated
	 * @param selection -
	 *            selection object to perform drill up on
	 * @return resulting selection
	 * @throws HYAException
	 */
	public static List drillUpUsingTree(IHYATransmitListener lis,
			IHYAXOLAP xolap, HYAOLAPMember drillFromMember,
			HYAOLAPDimSelection selection) throws HYAException {

		HYAHierarchicalMemberTreeList ancestorTree;
		// Members in this list that hold substitution variables are renamed in place below.
		List memberList = selection.getAllMembers();
		List tempSelection = new Vector();

		HYAOLAPMember subMember;

		// Walk through and expand the ranges so that we can have a full member
		// list...
		for (int i = 0; i < memberList.size(); i++) {

			// Test if this is a member range or a member list, if so, expand it
			// now and resolve it.
			if ((((HYAOLAPMember)memberList.get(i)).getSelMode().intValue() == IHYAOLAPTypes.msATTRIBUTE) ||
					(((HYAOLAPMember)memberList.get(i)).getSelMode().intValue() == IHYAOLAPTypes.msSUBSET)) {
				
				// msATTRIBUTE and msSUBSET are replaced by the members they resolve to. A null
				// result drops the entry.
				List expandedResolved =
					xolap.resolveMember(lis, (HYAOLAPMember)memberList.get(i), false);
				if (expandedResolved != null)
					tempSelection.addAll(expandedResolved);
			} else {
				// Resolve any substitution vars if there are any...
				if (((HYAOLAPMember)memberList.get(i)).getName().startsWith("$")) {
					// A name starting with "$" is a substitution variable. The member object is
					// kept but takes the resolved name and alias.
					subMember =
						xolap.resolveSubVar(lis,
								((HYAOLAPMember)memberList.get(i)).getName(),
								((HYAOLAPMember)memberList.get(i)).getDimName());
					((HYAOLAPMember)memberList.get(i))
						.setName(subMember.getName());
					((HYAOLAPMember)memberList.get(i))
							.setAlias(subMember.getAlias());
				}
				tempSelection.add((HYAOLAPMember)memberList.get(i));
			}
		}
		
		// From here memberList is the new expanded list, so adding drillFromMember below leaves
		// the list from getAllMembers unchanged.
		memberList = tempSelection;
		List memberSelection = new Vector();

		// Setup a hierarchy from which to calculate the resultant drill
		HYAOLAPMember drillToMember =
			xolap.getMemParent(lis, drillFromMember);
		// A member with no parent drills to itself.
		if ( drillToMember == null )
			drillToMember = drillFromMember;

		// Added only so the ancestor tree holds the drill-from node. The main loop skips it, so it
		// never reaches the result.
		memberList.add(drillFromMember);
		ancestorTree = getAncestorTree(lis, xolap, null, memberList);

		// At this point we have an ancestor tree, check to see if there is
		// an ancestor/parent that is in the selection set
		HYAOLAPMember parentMember = HYAOLAPSupport.blFindMemberInList(drillToMember,
				memberList);

		// Was the parent not in the list?
		if (parentMember == null) {
			// If the parent is not in the selection, the first member it resolves to is used in
			// its place, or the parent itself when it resolves to none.
			List parents = xolap.resolveMember(lis, drillToMember, false);
			if (parents.size() >= 1) {
				parentMember = (HYAOLAPMember)parents.get(0);
			} else {
				parentMember = drillToMember;
			}
		}
		// The drill to member's selection mode is reset
		parentMember.setSelMode(IHYAOLAPTypes.msMEMBER);

		// If any node below the drill from member has msANCESTOR, carry
		// it over to the drill to member.
		HYAHierarchicalMemberTreeList drillFromNode = ancestorTree.getNode(drillFromMember);
		if (drillFromNode != null) {
			Vector flatList = drillFromNode.getAllNodes();
			flatList.remove(0); // Don't include the drill from member
			for (int i = 0; i < flatList.size(); i++) {
				if (((HYAHierarchicalMemberTreeList)flatList.get(i)).getElement().getSelMode()
						.intValue() == IHYAOLAPTypes.msANCESTOR) {
					parentMember.setSelMode(IHYAOLAPTypes.msANCESTOR);
					break;
				}
			}
		}

		// Node of the drill to member; its descendants are cleared
		HYAHierarchicalMemberTreeList dProMem =
			ancestorTree.getNode(parentMember);
		// Done before the main loop, so the dead-member and ancestor-chain checks below see the
		// pruned tree.
		if (dProMem != null)
			dProMem.removeAllDescendants();

		for (int i = 0; i < memberList.size(); i++) {
			HYAOLAPMember curMember = (HYAOLAPMember)memberList.get(i);
			if (!curMember.equals(drillFromMember)) {

				HYAHierarchicalMemberTreeList weirdNode =
					ancestorTree.getNode(curMember);
				
				// Members with an exempt selection mode are preserved as is.
				if (memberHasExemptSelectionMode(curMember)) {
					memberSelection.add(curMember);
				} else {
					HYAOLAPMember newDescMember;
					HYAHierarchicalMemberTreeList descendant;

					switch (curMember.getSelMode()
						.intValue()) {
					// Dead members are dropped. A live member in the drill-to member's ancestor
					// chain passes its descendants down to the drill-to node and is reset to
					// msMEMBER. Any other live member is kept as is.
					case IHYAOLAPTypes.msDESCENDANT:
						// If not expand the children.
						if (!weirdNode.isDeadMember()) {
							if (dProMem != null && weirdNode.isInAncestorChain(dProMem)) {
								propagateDescendants(lis, ancestorTree,
										xolap, memberSelection, dProMem,
										curMember);
								curMember.setSelMode(IHYAOLAPTypes.msMEMBER);
							} else
								memberSelection.add(curMember);
						}

						break;
					// The expansion is redone only when at least one resolved child is a dead
					// node. The tree is then extended with those children and the drill-to node
					// pruned again. Dead children collapse into parentMember, added once and only
					// if related to the drill-from member; live ones are added with msMEMBER.
					case IHYAOLAPTypes.msDIMBOTTOM:
					case IHYAOLAPTypes.msLEVEL:
					case IHYAOLAPTypes.msPREVIOUS:
						// If expandable
						boolean expandable = false;
						List resolvedChildren = xolap.resolveMember(lis,
								curMember, true);

						for (int k = 0; k < resolvedChildren.size(); k++) {
							descendant =
								ancestorTree.getNode((HYAOLAPMember)resolvedChildren
										.get(k));
							if ((descendant != null) && descendant.isDeadMember()) {
								expandable = true;
								break;
							}
						}
						if (expandable) {
							ancestorTree = getAncestorTree(lis, xolap,
									ancestorTree, resolvedChildren);

							if (dProMem != null)
								dProMem.removeAllDescendants();

							for (int k = 0; k < resolvedChildren.size(); k++) {
								newDescMember =
									(HYAOLAPMember)resolvedChildren.get(k);
								descendant =
									ancestorTree
										.getNode(newDescMember);
								if ((descendant != null) &&
										descendant.isDeadMember()) {
									if ((HYAOLAPSupport.blFindMemberInList(parentMember,
												memberSelection) == null) &&
											(drillFromNode != null) && drillFromNode
												.isRelated(newDescMember))
										memberSelection
											.add(parentMember);
								} else {
									newDescMember.setSelMode(IHYAOLAPTypes.msMEMBER);
									memberSelection.add(newDescMember);
								}
							}
						} else
							memberSelection.add(curMember);
						break;
					case IHYAOLAPTypes.msGENERATION:
						// When the member lies deeper than the drill-to node, the drill-to
						// member's generation is added instead. The continue also skips the parent
						// check after the switch.
						if ( dProMem != null && dProMem.getDepth() <  weirdNode.getDepth() ) {
							propagateGeneration(lis, xolap, memberSelection, parentMember);
							continue;
						} else 	if (!weirdNode.isDeadMember())
							memberSelection.add(curMember);
						break;
					default:
						// Live members are added only once.
						if ((!weirdNode.isDeadMember()) && (HYAOLAPSupport.blFindMemberInList(
								curMember, memberSelection) == null))
							memberSelection.add(curMember);
						break;
					}
	
					// After each non-exempt member, the drill-to member is added once if this
					// member is related to the drill-from node.
					if (HYAOLAPSupport.blFindMemberInList(parentMember, memberSelection) == null &&
							(drillFromNode != null) && drillFromNode.isRelated(curMember))
						memberSelection.add(parentMember);
				}
			}
		}

		return memberSelection;
	}

	/**
	 * Goes through the given list and builds a hierarchical member tree (with
	 * ancestors) of that list.
	 * 
	 * @param lis -
	 *            status transmit listener
	 * @param xolap -
	 *            OLAP interface
	 * @param memberTree -
	 *            existing tree
	 * @param memberList -
	 *            list to iterate
	 * @return The hierarchical member list with all members from the list with
	 *         ancestors
	 */
	private static HYAHierarchicalMemberTreeList getAncestorTree(IHYATransmitListener lis,
			IHYAXOLAP xolap, HYAHierarchicalMemberTreeList memberTree, List memberList) {
		// With a null memberTree, the tree is rooted at the top ancestor of the first member that
		// resolves, and the result stays null if none does. Members already in the tree are
		// skipped. An exception on one member is ignored and the rest are still processed.
		List assList = null;
		HYAOLAPMember curMember = null;
		for (int i = 0; i < memberList.size(); i++) {
			curMember = (HYAOLAPMember)memberList.get(i);
			try {
				if ((memberTree == null) ||
						(memberTree.getNode(curMember) == null)) {

					assList = xolap.getMemAncestors(lis, curMember);
					if (assList != null) {
						// The member is appended so the chain ends at the member itself.
						assList.add(curMember);
						if (memberTree == null)
							memberTree =
								new HYAHierarchicalMemberTreeList(
										(HYAOLAPMember)assList.get(0));

						memberTree.addDescendantChain(memberTree, assList, 1);
					}
				}
			} catch (Exception ex) {
				// catch the exception but don't do anything.
			}
		}
		return memberTree;
	}

	/**
	 * Adds the descendants of the given member to the list, terminating if the
	 * member belongs to the ancestor chain that is also part of the selection.
	 * 
	 * @param lis -
	 *            status transmit listener
	 * @param memtree -
	 *            member tree
	 * @param xolap -
	 *            OLAP interface
	 * @param selection -
	 *            list to iterate (result)
	 * @param dProMem -
	 *            node in member tree thru which drill was done
	 * @param curMember -
	 *            member to propagate
	 * @return -1 for failure (since this is a recursive call, it will be
	 *         non-negative on nested iterations on success)
	 */
	protected static int propagateDescendants(IHYATransmitListener lis,
			HYAHierarchicalMemberTreeList memtree, IHYAXOLAP xolap,
			List selection, HYAHierarchicalMemberTreeList dProMem,
			HYAOLAPMember curMember) {
		// Recursion stops at the drill-to node, which is added and whose index in selection is
		// returned. Otherwise children not in the tree are added with mode 2, and children in the
		// tree are recursed into. The member itself is then added with mode 0 unless already
		// present. The result is that of the last recursive call, or -1.
		int retValue = -1;
		List assList = null;
		if (HYAOLAPSupport.blMembersAreEqual(curMember, dProMem.getElement())) {
			retValue = selection.size();
			selection.add(curMember);
		} else {
			try {
				assList = xolap.getMemChildren(lis, curMember);
			} catch (HYAException e) {
				assList = new Vector();
			}
			HYAOLAPMember newDescMem;
			for (int i = 0; i < assList.size(); i++) {
				newDescMem = (HYAOLAPMember)assList.get(i);
				if (memtree.getNode(newDescMem) == null) {
					newDescMem.setSelMode(IHYAOLAPTypes.msDESCENDANT);
					selection.add(newDescMem);
				} else
					retValue =
						propagateDescendants(lis, memtree, xolap, selection,
								dProMem, newDescMem);
			}

			if (HYAOLAPSupport.blFindMemberInList(curMember, selection) == null) {
				curMember.setSelMode(IHYAOLAPTypes.msMEMBER);
				selection.add(curMember);
			}
		}
		return retValue;
	}

	/**
	 * Iterates through the siblings of the given member and adds their first
	 * child to the selection. The given member itself is added in place of its
	 * own first child.
	 * 
	 * @param lis -
	 *            status transmit listener
	 * @param xolap -
	 *            OLAP interface
	 * @param selection -
	 *            list to iterate (result)
	 * @param siblingMember -
	 *            member whose siblings to iterate
	 * @return always -1
	 */
	private static int propagateGeneration(IHYATransmitListener lis, IHYAXOLAP xolap,
			List selection, HYAOLAPMember siblingMember) {
		// Each sibling other than siblingMember adds its first child with mode 5, and
		// siblingMember is added at its own position. A failed sibling lookup adds nothing; a
		// failed child lookup skips only that sibling.
		int result = -1;
		List siblingList = null;

		try {
			siblingList =
				xolap.getMemSiblings(lis, siblingMember);
		} catch (HYAException e) {
			return result;
		}
		HYAOLAPMember curSibling;
		List assList;
		for (int i = 0; i < siblingList.size(); i++) {
			curSibling = (HYAOLAPMember)siblingList.get(i);
			if (!HYAOLAPSupport.blMembersAreEqual(curSibling, siblingMember)) {
				try {
					assList =
						xolap.getMemChildren(lis, curSibling);
				} catch (HYAException e) {
					continue;
				}

				if (assList.size() > 0) {
					HYAOLAPMember firstChild = (HYAOLAPMember)assList.get(0);
					firstChild.setSelMode(IHYAOLAPTypes.msSIBLING);
					selection.add(firstChild);
				}
			} else {
				selection.add(siblingMember);
			}
		}

		return result;
	}

	/**
	 * Figures out if the member has a selection mode worth preserving.
	 * 
	 * @param curMember
	 *            the member to evaluate.
	 * @return true if so, false if not.
	 */
	private static boolean memberHasExemptSelectionMode(
			HYAOLAPMember curMember) {
		switch (curMember.getSelMode().intValue()) {
		case IHYAOLAPTypes.msDTS:
			return true;
		
		default:
			return false;
		}
	}
}
