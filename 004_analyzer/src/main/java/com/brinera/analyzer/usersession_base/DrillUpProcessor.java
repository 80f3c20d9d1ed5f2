/*
 * The entry method first expands the dimension's member list. It then builds a full tree of the
 * dimension from a cached, level-ordered member list and reduces it to the root-to-member paths of
 * the listed members. Finally it walks the list and, for each member type, either keeps the
 * member, drops it, or replaces it with children, first children of siblings, or resolved members.
 * The source's parent (the clicked node) is added wherever the source's subtree contains a member.
 * getFullAncestorTree2 and getLeafMembers share dimensionCache, so each dimension's members are
 * fetched at most once per processor instance.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/*
 Computes the member list that results from drilling up on a member,
 using a tree built from the ancestors of the dimension's members.
 */

public class DrillUpProcessor
{
	/**
	 * Cache of all members of a dimension, keyed by dimension name.
	 */
	private Hashtable dimensionCache = new Hashtable();
	
	/**
	 * main entry call
	 */
	public List drillUpUsingTree2(IHYATransmitListener context, CubeNavigator cubenav, Member sourceNode, Dimension2 treenodedimension)
		throws HYAException
	{
		long l1 = 0L;
		List childrennode = null;
		
		/* Resolve member. */
		if (sourceNode.isSubstitutionVariable())
		{
			// Later lookups in the trees and the equals check in the main loop compare against the
			// resolved member, not the variable.
			sourceNode = cubenav.resolveSubVar(context, sourceNode.getName(), sourceNode.getDimName());
		}
		
		/* Resulting member list. */
		Vector childrenCollection = null;
		
		// Timing starts after the source is resolved; the elapsed time is printed just before the
		// result is returned.
		l1 = System.currentTimeMillis();
		
		List dimensionMembers = treenodedimension.getMemberList();
		childrennode = new Vector();
		
		List leafnode = null;
		
		/* Replace level members by their resolved members and resolve substitution variables in member names. */
		for (int i = 0; i < dimensionMembers.size(); i++)
		{
			// Members of type 13 or 11 are replaced by whatever resolveMember returns, which may
			// be several members; a null result adds nothing for that member.
			if ( ((Member) dimensionMembers.get(i)).getMemberType().intValue() == 13
				|| ((Member) dimensionMembers.get(i)).getMemberType().intValue() == 11 ) {
				leafnode = cubenav.resolveMember(context, (Member) dimensionMembers.get(i), false);
				if (leafnode != null)
				{
					childrennode.addAll(leafnode);
				}
			}
			else {
				String sourcename = ((Member) dimensionMembers.get(i)).getName();
				// A name starting with "$" is resolved, and the Member object held by
				// dimensionMembers is renamed in place (name and unique name), keeping its type.
				if (sourcename.startsWith("$")) {
					Member subcompMember = cubenav.resolveSubVar(context, ((Member) dimensionMembers.get(i)).getName(), ((Member) dimensionMembers.get(i)).getDimName());
					((Member) dimensionMembers.get(i)).setName( subcompMember.getName());
					((Member) dimensionMembers.get(i)).setUniqueName( subcompMember.getUniqueName());				
				}
				childrennode.add(dimensionMembers.get(i));
			}
		}
		
		childrenCollection = new Vector();
		
		/* Determine the parent of the source node. */
		Member parentNode = cubenav.getMemParent(context, sourceNode);
		
		/* Fall back to the source node itself. */
		if (parentNode == null)
			parentNode = sourceNode;
					
		/* add the source node into the childrennode list */
		childrennode.add(sourceNode);
		
		/* Build the ancestor tree of the members in the list. */
		MemberTreeNode memberTreeRoot = null;
		MemberTreeNode memberTreeNode = null;
		// The inner call builds the full dimension tree for the source's dimension. The outer call
		// keeps only the paths to members of childrennode, which now include the source appended
		// just above.
		memberTreeRoot =
			buildAncestorTree(context, cubenav, null, getFullAncestorTree2(context, cubenav, null, sourceNode), childrennode);
		
		// The clicked node is taken from childrennode when it is listed there, so the type changes
		// below act on the object that will be returned.
		Member clickedNode = MemberUtil.findMember(parentNode, childrennode);

		if (clickedNode == null) {
			/* The parent is not in the list; use its first resolved member. */
			leafnode = cubenav.resolveMember(context, parentNode, false);
			if (leafnode != null && leafnode.size() >= 1) {
				clickedNode = (Member) leafnode.get(0);
			} else {
				clickedNode = parentNode;
			}
		}
		
		// Example: if the ancestors left after the removal are a type-2 node and then a type-4
		// node, the loop stops at the second one and the clicked node ends with type 4; with no
		// type-4 ancestor it stays 0.
		clickedNode.setMemberType(0);
		MemberTreeNode sourceTreeNode = memberTreeRoot.findNode(sourceNode);
		if (sourceTreeNode != null)
		{
			/* Skip the source member. */
			Vector ancestorVector = sourceTreeNode.getAncestors();
			ancestorVector.remove(0);
			MemberTreeNode ancestorMember;
			
			/* Give the clicked node type 4 if one of the remaining ancestor nodes has that type. */
			for (int j = 0; j < ancestorVector.size(); j++)
			{
				ancestorMember = (MemberTreeNode) ancestorVector.get(j);
				int memberType = ancestorMember.getMember().getMemberType().intValue();
				if (memberType == 4)
				{
					clickedNode.setMemberType(4);
					break;
				}
			}
		}
		
		MemberTreeNode parentMemberTreeNode;
		// This is the clicked node's place in the tree; cases 2 and 9 compare list members against
		// it.
		parentMemberTreeNode = memberTreeRoot.findNode(clickedNode);
		if (parentMemberTreeNode != null)
			parentMemberTreeNode.reset();
		
		// The source member itself is skipped; every other member goes through isSpecialMember and
		// then the type switch, and each appends its replacement at the current end of
		// childrenCollection, so the result follows childrennode's order.
		for (int i = 0; i < childrennode.size(); i++)
		{
			Member currentmember = (Member) childrennode.get(i);
			if (! (currentmember.equals(sourceNode)))
			{
				// This can be null for a member that is not in the tree; only the default branch
				// and the 6/8/10 branch check for that.
				memberTreeNode = memberTreeRoot.findNode(currentmember);
				/* Special members are kept as they are. */
				if (isSpecialMember(currentmember))
				{
					childrenCollection.add(currentmember);
					continue;
				}
				switch ( currentmember.getMemberType() )
				{
					case 2:
						// A type-2 member whose tree node is selected is dropped. An unselected
						// one below the clicked node is replaced by its expanded children, and its
						// own type is then forced to 0.
						if (!memberTreeNode.isSelected())
						{
							/* Collect the children when the member lies below the clicked node. */
							if (memberTreeNode.isDescendantOf(parentMemberTreeNode))
							{
								collectChildren(context, memberTreeRoot, cubenav, childrenCollection, parentMemberTreeNode, currentmember);
								currentmember.setMemberType(0);
							}
							else
								childrenCollection.add(currentmember);
						}
						break;
					case 6:
					case 8:
					case 10:
					{
						/* Retrieve the member collection. */
						List memberList = null;
		
						boolean hasChildren = false;
		
						// Type 6 uses every leaf of the whole dimension; types 8 and 10 use
						// resolveMember with the flag set to true.
						if ( currentmember.getMemberType().intValue() == 6 )
							memberList = getLeafMembers(context, cubenav, currentmember);
						else
							memberList = cubenav.resolveMember(context, currentmember, true);
						
						/* Check all the children to see if one of them is selected in the tree. */
						for (int m = 0; m < memberList.size(); m++)
						{
							memberTreeNode = memberTreeRoot.findNode( (Member) memberList.get(m));
							if (memberTreeNode != null && memberTreeNode.isSelected() )
							{
								hasChildren = true;
								break;
							}
						}
		
						// When any resolved member is selected, full dimension paths are merged
						// into the existing tree, and memberTreeRoot refers to that larger tree
						// for the rest of the loop.
						if (hasChildren)
						{
							/* Rebuild the tree. */
							memberTreeRoot =
								getFullAncestorTree2(context, cubenav, memberTreeRoot, currentmember);
		
							/* Reset the clicked node's tree node. */
							if (parentMemberTreeNode != null)
								parentMemberTreeNode.reset();
			
							for (int m = 0; m < memberList.size(); m++)
							{
								Member addMember = (Member) memberList.get(m);
								memberTreeNode = memberTreeRoot.findNode(addMember);
								// Unselected members are added as type 0. A selected member adds
								// the clicked node once, and only when the source's subtree
								// contains that member.
								if (memberTreeNode == null || ( !memberTreeNode.isSelected()) )
								{
									addMember.setMemberType(0);
									childrenCollection.add(addMember);
								}
								else if (MemberUtil.findMember(clickedNode, childrenCollection) == null)
									/* If the source node contains the member, add the clicked node as well. */
									if (sourceTreeNode != null && sourceTreeNode.containsMember(addMember))
											childrenCollection.add(clickedNode);
							}
						}
						else
							childrenCollection.add(currentmember);
		
						break;
					}
					case 9:
					{
						// A member deeper than the clicked node is replaced by the clicked node
						// and the first child of each of its siblings. The continue then skips the
						// clicked-node check at the end of the loop.
						if (parentMemberTreeNode.getDepth() < memberTreeNode.getDepth())
						{
							collectSiblings(context, cubenav, childrenCollection, clickedNode);
							continue;
						} else {
							if (!memberTreeNode.isSelected())
								childrenCollection.add(currentmember);
						}
						break;
					}
					default:
					{
						/* Add the member unless its tree node is selected or it is already collected. */
						if ((memberTreeNode == null || !memberTreeNode.isSelected()) && MemberUtil.findMember(currentmember, childrenCollection) == null)
							childrenCollection.add(currentmember);
						break;
					}
				}
				/* If the clicked node is not in the current collection, then we need to add it. */
				if (MemberUtil.findMember(clickedNode, childrenCollection) == null
					&& sourceTreeNode != null && sourceTreeNode.containsMember(currentmember)) {
					 // The clicked node is added at most once, at the position of the first member
					 // the source's subtree contains.
					 childrenCollection.add(clickedNode);
				}
			}
		}
					
		l1 = System.currentTimeMillis() - l1;
		System.out.println("drillUpUsingTree() took " + l1 + " ms");
		
		return childrenCollection;
	}
	
	/**
	 * Builds the tree of all members of the member's dimension.
	 */
	public MemberTreeNode getFullAncestorTree2(IHYATransmitListener context, CubeNavigator cubenav, MemberTreeNode currentParentNode, Member member)
	{
		long l1 = System.currentTimeMillis();
		MemberTreeNode memberTreeRoot = currentParentNode;
		try
		{
			List memberList = null;
			
			// The cache is only filled here and in getLeafMembers and never cleared, so later
			// calls reuse the member list as first fetched for that dimension name.
			memberList = (List) dimensionCache.get(member.getDimName());
			if (memberList == null)
			{
				dimensionCache.put( member.getDimName(), cubenav.getAllDimensionMembers(context, member.getDimName() ));
				memberList = (List) dimensionCache.get(member.getDimName());
			}
			
			// ancestorMemberList holds the path from the top to the current member. Example with
			// levels A0, B1, C2, D1: A, B and C are pushed; at D the path A-B-C is added to the
			// tree, C and B are popped until a level-0 entry is on top, and D is pushed; after the
			// loop A-D is added.
			int lastMemberLevel = -1;
			List ancestorMemberList = new ArrayList();
			for (int m = 0; m < memberList.size(); m++)
			{
				if (memberTreeRoot == null)
				{
					memberTreeRoot = new MemberTreeNode( (Member) memberList.get(m) );
				}
				Member currentMember = (Member) memberList.get(m);
				if (currentMember.getLevel().intValue() == lastMemberLevel)
				{
					// A member at the same level as the previous one is its sibling, so the
					// previous path is stored and its last entry replaced.
					memberTreeRoot.addPath(memberTreeRoot, ancestorMemberList, 1);
					ancestorMemberList.remove(ancestorMemberList.size() - 1);
					ancestorMemberList.add(currentMember);
				} else if (currentMember.getLevel().intValue() > lastMemberLevel)
					{
					ancestorMemberList.add(currentMember);
				} else
				{
					memberTreeRoot.addPath(memberTreeRoot, ancestorMemberList, 1);
					for (int n = ancestorMemberList.size() - 1; n >= 0; n--)
					{
						if ( ( (Member) ancestorMemberList.get(n)).getLevel().intValue() == currentMember.getLevel().intValue() - 1)
							break;
						ancestorMemberList.remove(ancestorMemberList.size() - 1);
					}
					ancestorMemberList.add(currentMember);
				}
				lastMemberLevel = currentMember.getLevel().intValue();
			}
			// With an empty member list and no tree passed in, get(0) throws; the catch below then
			// returns null.
			if (memberTreeRoot == null)
				memberTreeRoot = new MemberTreeNode( (Member) memberList.get(0));
			memberTreeRoot.addPath(memberTreeRoot, ancestorMemberList, 1);
		}
		catch (Exception ex)
		{
			// Any exception, including one from the navigator, is printed, and the tree built so
			// far is returned.
			ex.printStackTrace(System.err);
		}
		l1 = System.currentTimeMillis() - l1;
		System.out.println("getFullAncestorTree() took " + l1 + " ms");
		return memberTreeRoot;
	}
	
	/* List is the new member list. */
	public MemberTreeNode buildAncestorTree(IHYATransmitListener context, CubeNavigator cubenav, MemberTreeNode currentParentNode,
	MemberTreeNode fullMemberTreeRoot, List memberList)
	{
		Member currentMember;
		MemberTreeNode currentTreeNode;
		List memberParentCollection;
		MemberTreeNode memberTreeRoot = currentParentNode;
		// Each member not yet in the result tree gets its full path, found by climbing parents in
		// the full tree. Example: a member C under B under A yields the path A, B, C, prepended
		// one step at a time.
		for (int m = 0; m < memberList.size(); m++)
		{
			currentMember = (Member) memberList.get(m);
			try
			{
				/* Add the ancestors to their respective parent. */
				/* If the member is not in the tree. */
				if (memberTreeRoot == null || memberTreeRoot.findNode(currentMember) == null)
				{
					if (currentMember.isSubstitutionVariable())
					{
						currentMember = cubenav.resolveSubVar(context, currentMember.getName(), currentMember.getDimName() );
					}
					currentTreeNode = fullMemberTreeRoot.findNode(currentMember);
					memberParentCollection = new LinkedList();
					if (currentTreeNode.getParent() != null)
					{
						/* Get the parent collection. */
						do
						{
							memberParentCollection.add(0, currentTreeNode.getMember() );
							// The result tree's root is created from the topmost ancestor of the
							// first member that needs a path.
							if (currentTreeNode.getParent() == null && memberTreeRoot == null)
								memberTreeRoot = new MemberTreeNode(currentTreeNode.getMember() );
							currentTreeNode = currentTreeNode.getParent();
						}
						while (currentTreeNode != null);
					} else
					{
						memberParentCollection.add(0, currentTreeNode.getMember());
						if (memberTreeRoot == null)
							memberTreeRoot = new MemberTreeNode(currentTreeNode.getMember() );
					}
					memberTreeRoot.addPath(memberTreeRoot, memberParentCollection, 1);
				}
			}
			catch (Exception ex)
			{
				// A failure for one member is printed, and the loop goes on with the next member.
				ex.printStackTrace(System.err);
			}
		}
		return memberTreeRoot;
	}
	
	/**
	 * Adds the children of the member to the list, descending into children that are in the tree.
	 */
	public int collectChildren(IHYATransmitListener context, MemberTreeNode memberTreeRoot, CubeNavigator cubenav, List childrenList,
							   MemberTreeNode parentTreeNode, Member currentMember)
	{
		MemberTreeNode successor;
		int position = -1;
		List childrenCollection = null;
		
		// Reaching the clicked node's own member stops the descent; its index in childrenList is
		// returned.
		if (MemberUtil.isSameMember(currentMember, parentTreeNode.getMember() ))
		{
			position = childrenList.size();
			childrenList.add(currentMember);
			return position;
		}
		
		try
		{
			// If the children cannot be fetched, nothing is added and -1 is returned.
			childrenCollection = cubenav.getMemChildren(context, currentMember, true);
		}
		catch (HYAException ex)
		{
			return position;
		}
		for (int i = 0; i < childrenCollection.size(); i++)
		{
			Member member = (Member) childrenCollection.get(i);
			successor = memberTreeRoot.findNode(member);
			// Children outside the tree are added as type 2. Children inside it lie on a path to a
			// listed member and are expanded recursively. Example: A has B in the tree and C
			// outside it; B's expansion comes first, then C as type 2, then A as type 0.
			if (successor == null)
			{
				member.setMemberType(2);
				childrenList.add(member);
			}
			else
				position = collectChildren(context, memberTreeRoot, cubenav, childrenList, parentTreeNode, member);
		}
		if (MemberUtil.findMember(currentMember, childrenList) == null)
		{
			currentMember.setMemberType(0);
			childrenList.add(currentMember);
		}
		// The result is the index from the last recursive call, so it is -1 unless that call
		// reached the clicked node.
		return position;
	}
	
	
	/**
	 * Adds the first child of each sibling of the member, and the member itself.
	 */
	public int collectSiblings(IHYATransmitListener context, CubeNavigator cubenav, List childrenList, Member child)
	{
		int position = -1;
		List siblingColleciton = null;
		try
		{
			// The clicked member itself is added when the sibling list reaches it, so its place
			// among its siblings is kept.
			siblingColleciton = cubenav.getMemSiblings(context, child);
		}
		catch (HYAException ex)
		{
			return position;
		}
		for (int y = 0; y < siblingColleciton.size(); y++)
		{
			Member student = (Member) siblingColleciton.get(y);
			if (!MemberUtil.isSameMember(student, child))
			{
				List grandchildren = null;
				try
				{
					grandchildren = cubenav.getMemChildren(context, student, true);
				}
				catch (HYAException ex)
				{
					continue;
				}
				// Only the first child of each other sibling is added, marked type 5; siblings
				// without children, or whose children cannot be fetched, add nothing.
				if (grandchildren.size() > 0)
				{
					Member grandchild = (Member) grandchildren.get(0);
					grandchild.setMemberType(5);
					childrenList.add(grandchild);
				}
			}
			else
				childrenList.add(child);
		}
		// position is never reassigned, so -1 is returned in every case.
		return position;
	}
	
	/**
	 * determines if the member is a special member
	 */
	public boolean isSpecialMember(Member member)
	{
		// Only type 14 counts as special.
		switch (member.getMemberType())
		{
			case 14:
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * get all the leaf members of the member's dimension
	 */
	public List getLeafMembers(IHYATransmitListener context, CubeNavigator cubenav, Member currentparent)
	{
		List memberCollection = new ArrayList();
		try
		{
			List memberList = null;
			
			// currentparent supplies only the dimension name, so the result covers the leaves of
			// the whole dimension, not just those under currentparent.
			memberList = (List) dimensionCache.get(currentparent.getDimName());
			if (memberList == null)
			{
				dimensionCache.put( currentparent.getDimName(), cubenav.getAllDimensionMembers(context, currentparent.getDimName() ));
				memberList = (List) dimensionCache.get(currentparent.getDimName());
			}
			
			int lastMemberLevel = -1;
			List ancestorMemberList = new ArrayList();
			for (int m = 0; m < memberList.size(); m++)
			{
				Member currentMember = (Member) memberList.get(m);
				// Uses the same level walk as getFullAncestorTree2, but keeps the member at the
				// end of the path whenever the next member is not deeper. Example with levels A0,
				// B1, C2, D1: C is collected when D is read, and D is collected after the loop.
				if (currentMember.getLevel().intValue() == lastMemberLevel)
				{
					memberCollection.add(ancestorMemberList.get(ancestorMemberList.size() - 1));
					ancestorMemberList.remove(ancestorMemberList.size() - 1);
					ancestorMemberList.add(currentMember);
				} else if (currentMember.getLevel().intValue() > lastMemberLevel)
					{
					ancestorMemberList.add(currentMember);
				} else
				{
					memberCollection.add(ancestorMemberList.get(ancestorMemberList.size() - 1));
					for (int n = ancestorMemberList.size() - 1; n >= 0; n--)
					{
						if ( ( (Member) ancestorMemberList.get(n)).getLevel().intValue() == currentMember.getLevel().intValue() - 1)
							break;
						ancestorMemberList.remove(ancestorMemberList.size() - 1);
					}
					ancestorMemberList.add(currentMember);
				}
				lastMemberLevel = currentMember.getLevel().intValue();
			}
			memberCollection.add(ancestorMemberList.get(ancestorMemberList.size() - 1));
			return memberCollection;
		}
		catch (Exception ex)
		{
			// An empty member list makes get(-1) throw here, so an empty collection is returned.
			ex.printStackTrace(System.err);
		}
		return memberCollection;
	}
			
}
