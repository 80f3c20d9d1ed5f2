/*
 * Works out which members of a dimension to show for a given member by rewriting a dimension
 * selection around it. buildMemberList expands the selection's entries and builds a MemberTree of
 * their ancestor paths with addAncestorsToTree. It takes the member's parent as the dependent
 * member and marks its node. Then, per selection mode, it passes each entry through, replaces it
 * with children via collectChildren or with first children of siblings via collectSiblings, or
 * expands it against the full dimension from buildMemberTree or buildFlatList. Those two walks
 * share treeCache, so each dimension's members are fetched from the session at most once per
 * builder.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Hashtable;

public class MemberTreeBuilder {
	/**
	 * Maps a dimension name to the full member list from getAllDimensionMembers. It is filled on
	 * first use and not cleared by any code here.
	 */
	private Hashtable treeCache;
	
	public MemberTreeBuilder(){
		treeCache = new Hashtable();
	}
	
	/*
	* Builds the list of members to show for the given member, relative to the
	* members of the dimension selection and their relationships in the member tree.
	*/
	public java.util.List buildMemberList(IHYATransmitListener listener, 
				OlapSessionService session, Member member, DimensionSelection dimList) 
			throws HYAException {
		if (member.hasResolvedSubVarName()) {
			member = session.resolveSubVar(listener, member.getName(),
				member.getDimName());
		}

		long timer = System.currentTimeMillis();
		java.util.List tempDimSel = dimList.getAllMembers();
		java.util.Vector  containerList = new java.util.Vector();
		for (int j=0; j < tempDimSel.size(); j++) {
			Member tempDim = (Member)tempDimSel.get(j);
			// Modes 13 and 11 are replaced by the members the session resolves them to; every
			// other mode stays as a single entry.
			if ((tempDim.getSelMode()).intValue() != 13 && (tempDim.getSelMode()).intValue() != 11) {
				// substitution variables are replaced by the member they stand for
				if (tempDim.getName().startsWith("$")) {
					// The resolved name and display name are written into the selection's own
					// Member object, so the caller's selection changes too.
					Member dim = session.resolveSubVar(listener, tempDim.getName(), tempDim.getDimName());
					tempDim.setName(dim.getName());
					tempDim.setAlias(dim.getDisplayName());
				}
					
				containerList.add(tempDim);
				
			}
			else {
				java.util.List tempMembers = session.resolveMember(listener, 
					(Member)tempDimSel.get(j), false);
				if (tempMembers!=null) containerList.addAll(tempMembers);
			}
		}
		// This is the same Vector as containerList, so adding the member below also adds it to
		// containerList.
		java.util.List depInputSet = containerList;
	
		java.util.Vector outputSet = new java.util.Vector ();

	
		Member dependent;
	
		Member parent = session.getMemParent(listener, member);
		if (parent == null) parent = member;
	
		// The member joins the input so its ancestor path lands in the tree; the main loop skips
		// it again with the equals check.
		depInputSet.add(member);
		MemberTree theTree = addAncestorsToTree(listener, session, null, depInputSet);
	
		// If the parent is in the input, that input entry is reused, so the selection-mode changes
		// below apply to it. Otherwise the first member the parent resolves to is used, or the
		// parent itself.
		dependent = MemberUtil.findInList(parent, depInputSet);
		if (dependent == null){
			java.util.List parList = session.resolveMember(listener, parent, false);
				if (parList != null && parList.size() >= 1) {
					dependent = (Member)parList.get(0);
				} else {
					dependent = parent;
				}
		}
		dependent.setSelMode(0);
		boolean dependentInputSet = false;
		MemberTree node = theTree.findNode(member);
		if (node!=null) {
			
			java.util.Vector children = node.getChildren();
			// Index 0 is skipped, so the first child's mode never makes the dependent take mode 4.
			for (int i=1; i < children.size(); i++) {
				if (((MemberTree)children.get(i)).getMember().getSelMode().intValue() == 4) {
					dependentInputSet = true;
					break;
				}
			}
			if (dependentInputSet)
				dependent.setSelMode(4);
		}

		MemberTree temp = theTree.findNode(dependent);
		// Only the dependent's node is marked here; the isMarked checks below use this to keep it
		// from being emitted as an ordinary entry.
		if (temp!=null) temp.mark();

		for (int i=0;i<depInputSet.size();i++) {
			Member independent =(Member)depInputSet.get(i);
			if (independent.equals(member)) continue;			
			MemberTree indTreeNode = theTree.findNode(independent);
			// Mode 14 entries are passed through before the switch and skip the dependent check at
			// the end of the loop.
			if (isGroupedMember(independent) ) {
				// do nothing, grouped members use dependent mode

				outputSet.add(independent);
				continue;
			}
	
			switch (independent.getSelMode()) {
				case 2: {
					// When the entry is an ancestor of the dependent, collectChildren replaces it
					// with the branch that leads down to the dependent. The entry is then reset to
					// mode 0.
					if (!indTreeNode.isMarked()){
						if (indTreeNode.isDescendantOf(temp)) {
							collectChildren(listener, theTree, session,
								outputSet, temp, independent);
							Member ind = independent;
							ind.setSelMode(0);
							break;
						}
						// does not begin on a dependent member
						outputSet.add(independent);
					}
					break;
				}
				case 6:
				case 8:
				case 10:
				{
					java.util.List list;
					boolean inputFlag = false;
			
					if (independent.getSelMode().intValue() == 6) 
						list = buildFlatList(listener, session, independent);
					else
						list = session.resolveMember(listener, independent, true);

					// The entry is expanded only if one of its resolved members is the marked
					// dependent; otherwise it is kept as it is.
					for (int z=0;z<list.size();z++) {
						Member currentChild = (Member)list.get(z);
						MemberTree tempChildTree = theTree.findNode(currentChild);
						if (tempChildTree!=null && tempChildTree.isMarked()) {
							inputFlag = true;
							break;
						}
					}
					if (inputFlag) {
						// theTree is passed in, so the whole dimension's paths are added to the
						// existing tree rather than a new one.
						theTree = buildMemberTree(listener, session, theTree, independent);
						if (temp!=null) temp.mark();
						for (int z=0;z<list.size();z++) {
							Member currentChild = (Member)list.get(z);
							MemberTree tempChildTree = theTree.findNode(currentChild);
							if (tempChildTree!=null && tempChildTree.isMarked()) {
								// The dependent is emitted at most once, in place of the marked
								// member, and only if the member's node contains it. Every other
								// resolved member is emitted with mode 0.
								if (MemberUtil.findInList(dependent, outputSet)==null) {
									if (node.contains(currentChild)) {
										outputSet.add(dependent);
									}
								}
							} else {
								currentChild.setSelMode(0);
								outputSet.add(currentChild);
							}							
						}
						inputFlag=false;
					} else {
						outputSet.add(independent);
					}
					break;
				}
				case 9: {
					// deeper than the dependent: take the first child of each sibling of the dependent
					if (temp.getDepth() < indTreeNode.getDepth()) {
						collectSiblings(listener, session, outputSet, dependent);
						continue;
					}
					if (!indTreeNode.isMarked()) {
						outputSet.add(independent);
					}
					break;
				}
				default: {
					if (!indTreeNode.isMarked() && MemberUtil.findInList(independent, outputSet) == null) {
						outputSet.add(independent);
					}
					break;
				}
			}
			// Adds the dependent, once, at the first entry found under the member's node, so it
			// takes that entry's place in the output order.
			if (MemberUtil.findInList(dependent, outputSet)==null) {
				if (node.contains(independent)) {
					outputSet.add(dependent);
				}
			}
		}
		
		timer = System.currentTimeMillis();
		return outputSet;
	}

	public MemberTree buildMemberTree(IHYATransmitListener listener, OlapSessionService session, MemberTree tree, Member member) {
		long timer = System.currentTimeMillis();


		try {
			// A null entry means the dimension has not been fetched yet. The fetched list is read
			// back from the cache so that both paths use the cached object.
			java.util.List myMembers = (java.util.List)treeCache.get(member.getDimName());
			if (myMembers == null) {
				treeCache.put(member.getDimName(), 
					session.getAllDimensionMembers(listener, member.getDimName()));
				myMembers = (java.util.List)treeCache.get(member.getDimName());
			}
			
			int prevIndent = -1;
			java.util.List ancestors = new java.util.LinkedList();
			// Rebuilds the outline from each member's indent using a stack of ancestors, adding a
			// root-to-leaf path whenever the indent stops growing. With A=0, B=1, C=2, D=1, it
			// adds A,B,C when D arrives, pops back to A, pushes D, and adds A,D after the loop.
			for (int i=0;i<myMembers.size();i++) {
				if (tree == null) tree = new MemberTree((Member)myMembers.get(i));
				Member current = (Member)myMembers.get(i);
				if (current.getIndent().intValue() == prevIndent) {
					tree.addPath(tree, ancestors, 1);
					ancestors.remove(ancestors.size()-1);
					ancestors.add(current);
				}
				else if (current.getIndent().intValue() <= prevIndent) {
					tree.addPath(tree, ancestors, 1);
					for (int a=ancestors.size()-1;a>=0;a--) {
						// Pops until the top has indent one less than current, which makes it
						// current's parent.
						if (((Member)ancestors.get(a)).getIndent().intValue() != current.getIndent().intValue()-1)
							ancestors.remove(ancestors.size()-1);
						else break;
					}
				ancestors.add(current);
				}
			else
				ancestors.add(current);
			prevIndent = ((Integer)current.getIndent()).intValue();
		}
		// With an empty list, get(0) throws, the handler prints it, and the method returns the
		// tree it was given.
		if (tree == null) tree = new MemberTree((Member)myMembers.get(0));
		tree.addPath(tree, ancestors, 1);
	} catch (Exception e) {e.printStackTrace(System.err);}

		timer = System.currentTimeMillis();

		return (tree);
	}
	/*
	* Adds each member of the list, together with its ancestors, to the tree
	* and returns the tree.
	*/
	private static MemberTree addAncestorsToTree(IHYATransmitListener listener, OlapSessionService session, MemberTree tree, java.util.List memberList) {

		java.util.List ancestors = null;
		Member member = null;
		for (int j=0;j<memberList.size();j++) {
			member = (Member)memberList.get(j);
			try {
				// Members already in the tree are skipped. A member whose ancestor lookup fails or
				// returns null is left out, so the result is null if no member produced a path.
				if (tree == null || tree.findNode(member) == null ){
					ancestors = session.getMemAncestors(listener, member);
					if (ancestors != null) {
						// The member is appended to the list the session returned, giving a path
						// from the first ancestor down to the member.
						ancestors.add(member);
						if (tree == null) tree = new MemberTree((Member)ancestors.get(0));
						tree.addPath(tree, ancestors, 1);
					}
				}
			} catch (Exception e) {
				member = null;
			}
		}	
		ancestors = null;
		member = null;
		return tree;
	}
	
	// Adds the children of checkNode down to the member of treeNode to the output set.
	public int collectChildren(IHYATransmitListener listener,
			MemberTree theTree, OlapSessionService session, java.util.List outputSet, 
			MemberTree treeNode, Member checkNode) {
		int count = -1;
		java.util.List children = null;
		// Reaching the target member adds it and returns its index in the output. Otherwise the
		// result comes from the last child that is in the tree, or -1.
		if (MemberUtil.isSameMember(checkNode, treeNode.getMember())){
			count = outputSet.size();
			outputSet.add(checkNode);
			return count;
		}
		try {
			children = session.getMemChildren(listener, checkNode, true);
		} catch (HYAException e) {
			return count;
		}
		for (int i=0;i<children.size();i++) {
			Member child = (Member)children.get(i);
			MemberTree tempChild = theTree.findNode(child);
			if (tempChild == null) {
				// Children outside the tree are off the path to the target, so they are emitted
				// with mode 2. Children on the path are descended into.
				child.setSelMode(2);
				outputSet.add(child);
			} else {
				count = collectChildren(listener, theTree, session, outputSet, treeNode, child);
			}	
		}
		// The node itself goes after its children, with mode 0, unless a deeper call already added
		// it.
		if (MemberUtil.findInList(checkNode, outputSet) == null) {
			checkNode.setSelMode(0);
			outputSet.add(checkNode);
		}
		return count;
	}
	
	// Adds the first child of each sibling of dep, and dep itself, to the output set.
	public int collectSiblings(IHYATransmitListener listener, 
			OlapSessionService session, java.util.List outputSet, 
			Member dep){
		int count = -1;
		java.util.List siblings = null;
		java.util.List children = null;
		Member par = null;
		Member tempDep = null;
		try {
			// If the sibling lookup fails, nothing is added. If one sibling's child lookup fails,
			// that sibling is skipped. The result is always -1.
			siblings = session.getMemSiblings(listener, dep);
		} catch (HYAException e) {
			return count;
		}
		for (int i=0;i<siblings.size();i++) {
			Member tempTwo = (Member)siblings.get(i);
			if (!MemberUtil.isSameMember(tempTwo, dep)) {
				try {
					children = session.getMemChildren(listener, tempTwo, true); 
				} catch (HYAException e) {
					continue;
				}
				if (children.size() > 0) {
					// Only the first child is emitted, with mode 5. Siblings without children add
					// nothing, and dep keeps its place in the sibling order.
					tempDep = (Member)children.get(0);
					tempDep.setSelMode(5);
					outputSet.add(tempDep);
				}
			} else {
				outputSet.add(dep);
			}
		}
		return count;
	}

	/**
	 * Tells whether the member uses the grouped selection mode.
	 * @return boolean
	 */
	public boolean isGroupedMember(Member member) {
		switch (member.getSelMode()) {
			case 14 : {
				return true;
			}
		}
		return false;
	}
	public java.util.List buildFlatList (IHYATransmitListener listener, OlapSessionService session, Member member) {
		java.util.List nonGenOutputList = new java.util.ArrayList();
		java.util.List myMembers = null;
		try {
		  myMembers = (java.util.List)treeCache.get(member.getDimName());
		  if (myMembers == null) {
			treeCache.put(member.getDimName(), 
			  session.getAllDimensionMembers(listener, member.getDimName()));
			myMembers = (java.util.List)treeCache.get(member.getDimName());
		  }
			
		  int prevIndent = -1;
		  java.util.ArrayList ancestors = new java.util.ArrayList();

		  // Same indent walk as buildMemberTree, but it emits the stack top each time a path would
		  // end, which gives the leaves. For A=0, B=1, C=2, D=1, the list is C, D.
		  for (int i=0;i<myMembers.size();i++) {
			Member current = (Member)myMembers.get(i);
			if (current.getIndent().intValue() == prevIndent) {
			  nonGenOutputList.add(ancestors.get(ancestors.size()-1));
			  ancestors.remove(ancestors.size()-1); 
			  ancestors.add(current);
			}
			else if (current.getIndent().intValue() <= prevIndent) {
			  nonGenOutputList.add(ancestors.get(ancestors.size()-1));
			  for (int a=ancestors.size()-1;a>=0;a--) {
				if (((Member)ancestors.get(a)).getIndent().intValue() != current.getIndent().intValue()-1)
				  ancestors.remove(ancestors.size()-1);
				else break;
			  }
			  ancestors.add(current);
			}
			else
			  ancestors.add(current);
			prevIndent = ((Integer)current.getIndent()).intValue();
		  }

		  // For an empty dimension, get(-1) throws, the handler prints it, and an empty list is
		  // returned.
		  nonGenOutputList.add(ancestors.get(ancestors.size()-1));
		} catch (Exception e) {e.printStackTrace(System.err);}

		return nonGenOutputList;
	}
}
