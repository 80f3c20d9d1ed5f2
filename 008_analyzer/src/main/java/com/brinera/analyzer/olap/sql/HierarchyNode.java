package com.brinera.analyzer.olap.sql;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * Helper class to maintain the relationship tree of the SQL object then can
 * become a proper SQL Join statement and grow out linked dimensions as required
 * for the OLAPQuery's resultset to process correctly.
 */
public class HierarchyNode
{
	//parent node, if null then it is a root node    
	protected HierarchyNode parent;

	//Children node of (nodes at next level)
	protected LinkedList children;
	protected TableJoin join;

	//This column's qualified table is used to match against join key's 
	protected TableColumn2 column;

	//keep track of which joins that we have seen
	protected LinkedList joins;

	////////////////////////
	public HierarchyNode(TableColumn2 sqlColumn)
	{
		reset();
		setColumn(sqlColumn);
	}

	////////////////////////
	public HierarchyNode(HierarchyNode theParent, TableColumn2 sqlColumn, TableJoin sqlJoin)
	{
		reset();
		setColumn(sqlColumn);

		//The join must be set before setting the parent to satisfy rules that 
		//any child of a parent must have been joined already.
		setJoin(sqlJoin);
		setParent(theParent);
	}

	////////////////////////
	protected void reset()
	{
		parent = null;
		children = new LinkedList();		//Children node of type HierarchyNode
		column = null;
		join = null;
		joins = new LinkedList();
	}

	////////////////////////
	public HierarchyNode getParent()
	{
		return parent;
	}

	////////////////////////
	public boolean setParent(HierarchyNode theParent)
	{
		if (theParent == null)
		{
			parent = null;
			return true;
		}

		//Check to see if I can add myself as a child to this parent
		if (!theParent.addChild(this))
			return false;

		//Add OK so set my parent now        
		parent = theParent;

		return true;
	}

	////////////////////////
	protected boolean addChild(HierarchyNode child)
	{
		if (child == null)
			return false;

		//see if we  are already have a child that we joined to
		if (findChildByColumn(child.getColumn()) != null)
			return false;

		return children.add(child);
	}

	protected void detachChildren()
	{
		List tmpchildren = new LinkedList(children);

		//Clear the list of my children since I am removing them        
		children.clear();

		for (Iterator iter = tmpchildren.iterator(); iter.hasNext();)
		{
			HierarchyNode child = (HierarchyNode) iter.next();
			child.setParent(null);
		}
	}

	////////////////////////
	public HierarchyNode getChild(HierarchyNode child)
	{
		HierarchyNode aChild = null;
		int i = children.indexOf(child);
		if (i < 0 || i >= children.size())
			return null;
		aChild = (HierarchyNode) children.get(i);
		return aChild;
	}

	////////////////////////
	public HierarchyNode findChildByColumn(TableColumn2 sqlColumn)
	{
		HierarchyNode child = null;
		TableColumn2 childColumn = null;
		if (sqlColumn == null || sqlColumn.getQualifiedTable() == null)
			return null;
		for (Iterator iter = children.iterator(); iter.hasNext();)
		{
			child = (HierarchyNode) iter.next();
			childColumn = child.getColumn();
			if (sqlColumn.getQualifiedTable().compareTo(childColumn.getQualifiedTable()) == 0)
				return child;
		}
		return null;
	}

	////////////////////////
	public List getChildren()
	{
		return children;
	}

	////////////////////////
	public HierarchyNode findNodeByColumn(TableColumn2 sqlColumn)
	{
		HierarchyNode aNode = null;
		TableColumn2 aColumn = null;
		if (sqlColumn == null || sqlColumn.getQualifiedTable() == null)
			return null;

		String tablekey = sqlColumn.getQualifiedTable();

		//See if I am the node
		if (tablekey.compareTo(getColumn().getQualifiedTable()) == 0)
			return this;

		//If not me, then check my children
		for (Iterator iter = children.iterator(); iter.hasNext();)
		{
			HierarchyNode child = (HierarchyNode) iter.next();
			if ((aNode = child.findNodeByColumn(sqlColumn)) != null)
				return aNode;
		}

		return null;
	}

	////////////////////////
	public boolean isLeaf()
	{
		return children.isEmpty();
	}

	////////////////////////
	protected boolean removeChild(HierarchyNode child)
	{
		if (child != null)
			child.setParent(null);
		return children.remove(child);
	}

	////////////////////////
	public void collectLeaves(List collection)
	{
		if (collection == null)
			return;

		// Go into depth first search until we locate a leaf, then add those to
		// a list that must be passed in.
		if (isLeaf())
			collection.add(this);

		//go through to the children to collect them
		HierarchyNode child = null;
		for (Iterator iterator = getChildren().iterator(); iterator.hasNext();)
		{
			child = (HierarchyNode) iterator.next();
			child.collectLeaves(collection);
		}
	}

	////////////////////////
	public TableColumn2 getColumn()
	{
		return column;
	}

	////////////////////////
	public TreeMap buildColumnMap()
	{
		TreeMap aMap = new TreeMap();
		TableColumn2 tableCol = null;

		//Always add myself in the list            
		tableCol = getColumn();
		TableColumn2 copy = new TableColumn2(tableCol);
		copy.setColumn(null);
		aMap.put(copy.getQualifiedTable(), copy);

		//Have the grand children to collect themselves        
		HierarchyNode child = null;
		for (Iterator iterator = getChildren().iterator(); iterator.hasNext();)
		{
			child = (HierarchyNode) iterator.next();
			aMap.putAll(child.buildColumnMap());
		}
		return aMap;
	}

	////////////////////////
	public void setColumn(TableColumn2 sqlColumn)
	{
		boolean bIsNull = false;

		if (sqlColumn == null)
			bIsNull = true;

		//Always set the column
		column = sqlColumn;
		String colqual = (column == null) ? null : column.getQualifiedTable();

		if (colqual == null)
			bIsNull = true;

		//Check to see whether the column is nullify then do the check
		//to clear off all previous linking information
		if (bIsNull)
		{
			//disconnect myself from the current parent
			HierarchyNode oldparent = getParent();
			if (oldparent != null)
				oldparent.removeChild(this);

			//The most important of all should also disconnect all the children per request
			detachChildren();

			//Clear the links per request
			clearLinks();
			return;
		}

		//Check my join key to see whether we require to flush it?
		TableColumn2 thecol = null;
		TableJoin jn = null;
		boolean bFoundFirst = false;
		if (getJoin() != null)
		{
			bFoundFirst = false;
			if (colqual.compareTo(getJoin().getColumn1().getQualifiedTable()) == 0)
				bFoundFirst = true;

			if (colqual.compareTo(getJoin().getColumn2().getQualifiedTable()) == 0)
				bFoundFirst = true;

			if (!bFoundFirst)
				setJoin(null);
		}

		//Check for joins where this table has been joined to another,
		//the worse case scenerio is that this column has been joined more
		//than once.

		//Scan to see how many times this column has been joined
		jn = null;
		int i = 0;
		bFoundFirst = false;
		boolean bStop = false;
		for (Iterator iterator = getJoins().iterator(); iterator.hasNext() && !bStop;)
		{
			bFoundFirst = false;
			jn = (TableJoin) iterator.next();
			if (colqual.compareTo(jn.getColumn1().getQualifiedTable()) == 0)
				bFoundFirst = true;

			if (colqual.compareTo(jn.getColumn2().getQualifiedTable()) == 0)
				bFoundFirst = true;

			if (bFoundFirst)
				if (i > 0)
					bStop = true;
				else
					i++;
		}
	}

	////////////////////////
	public TableColumn2 getMatchingColumn(TableJoin sqlJoin)
	{
		String tbl = column.getQualifiedTable();
		if (tbl == null)
			return null;

		if (tbl.compareTo(sqlJoin.getColumn1().getQualifiedTable()) == 0)
			return sqlJoin.getColumn1();

		if (tbl.compareTo(sqlJoin.getColumn2().getQualifiedTable()) == 0)
			return sqlJoin.getColumn2();

		return null;
	}

	////////////////////////
	public boolean linkJoin(TableJoin sqlJoin)
	{

		//See if I can match the join, if I cannot match the join then move down
		//to my children and see if they can match the join.
		TableColumn2 joinColumn = getMatchingColumn(sqlJoin);
		HierarchyNode node;

		String tbl;
		TableColumn2 matchCol = null;

		// Column does not appear in the join at all, then search for the column
		// in the child and parent since the column this node refers to may not
		// be at the parent level.
		if (joinColumn == null)
		{
			//Search the children looking first
			if ((node = findNodeByColumn(sqlJoin.getColumn1())) != null)
				return node.linkJoin(sqlJoin);

			//Search the children looking first
			if ((node = findNodeByColumn(sqlJoin.getColumn2())) != null)
				return node.linkJoin(sqlJoin);

			return false;
		}

		// Need to save the column link in the join for later use.
		// If we cannot match the join column, then we will return 
		// false later at this immediate level, otherwise we get the qualified
		// table to match and the opposite column to create a new object
		tbl = joinColumn.getQualifiedTable();
		matchCol = null;

		// Ok this column match at least part of the join so we are at the right
		// level to be hooking onto the join.  Get the match column will retrieve
		// the matching column's qualified table and this one corresponds to the
		// join and the matchCol with go into forming a new hierarchy node
		matchCol = joinColumn;

		if (tbl.compareTo(sqlJoin.getColumn1().getQualifiedTable()) == 0)
			matchCol = sqlJoin.getColumn2();

		if (tbl.compareTo(sqlJoin.getColumn2().getQualifiedTable()) == 0)
			matchCol = sqlJoin.getColumn1();


		//Column most likely can be matched to the parent's table per request
		if (getParent() != null && matchCol.getQualifiedTable().compareTo(getParent().getColumn().getQualifiedTable()) == 0)
		{
			if (getJoin() == null)
				return false;

			getJoin().linkJoin(sqlJoin);
			return true;
		}

		HierarchyNode child = findChildByColumn(matchCol);
		if (child == null)
		{
			//rules: Matcher column cannot be matched to my parent and also cannot
			//       be matched to any child (meaning we cannot take it as a child)
			//Create a child out of this column
			HierarchyNode joinChild = new HierarchyNode(this, matchCol, sqlJoin);

			//Internal check that must pass through
			if (joinChild != getChild(joinChild))
				return false;
		}
		else
		{
			if (getParent() == null)
			{
				//Update all the information here on the root's node fist
				if (child.getJoin().getJoinExpression().compareTo(sqlJoin.getJoinExpression()) != 0)
					child.setJoin(sqlJoin);
				//clear off the previous join list and update every node's
				//  JOin's object with the link information in one shot
				//Update my joins though with the new correct reference
				joins.clear();

				TableJoin acelljn;

				HierarchyNode cell;
				TableJoin thejn;
				for (Iterator iterator = getChildren().iterator(); iterator.hasNext();)
				{
					cell = (HierarchyNode) iterator.next();

					//Get the join reference and match the columns and update it if needed
					thejn = cell.getJoin();

					if (joinColumn.getTable().compareTo(thejn.getColumn1().getTable()) == 0)
						thejn.setColumn1(new TableColumn2(joinColumn));
					else
						thejn.setColumn2(new TableColumn2(joinColumn));

					//Update my joins
					acelljn = cell.getJoin();
					joins.add(acelljn);
				}
			}
		}

		//Add this join to the joins unless it is already known
		if (hasJoin(sqlJoin))
			return true;
		else if (joins.add(sqlJoin))
			//return true if it has been added
			return true;

		//need to fail now
		return false;
	}

	////////////////////////
	public void clearLinks()
	{
		//Detach the children if I have any
		detachChildren();
		joins.clear();
	}

	////////////////////////
	public boolean hasJoin(TableJoin join)
	{
		if (join == null)
			return false;

		if (joins.contains(join))
			return true;

		return (findJoin(join) != null);
	}

	////////////////////////
	public TableJoin findJoin(TableJoin join)
	{
		int i = joins.indexOf(join);
		TableJoin aJoin = null;

		if (i >= 0 && i < joins.size())
		{
			aJoin = (TableJoin) joins.get(i);
			if (aJoin != null)
				return aJoin;
		}

		Iterator iter = joins.iterator();
		while (iter.hasNext())
		{
			aJoin = (TableJoin) iter.next();
			if (aJoin.getJoinExpression().compareTo(join.getJoinExpression()) == 0)
				return aJoin;
		}

		return null;
	}

	////////////////////////
	public List getJoins()
	{
		return joins;
	}

	////////////////////////
	public List getAllJoins()
	{
		LinkedList alllist = new LinkedList();
		//Do the walking of the entire hieratchy first

		//Adding my own joins in recently encountered ones
		alllist.addAll(getJoins());

		//Check for descendents
		HierarchyNode child = null;
		for (Iterator iterator = getChildren().iterator(); iterator.hasNext();)
		{
			child = (HierarchyNode) iterator.next();
			List aList = child.getAllJoins();
			if (aList == null || aList.isEmpty())
				continue;
			alllist.addAll(aList);
		}

		return (List) alllist;
	}

	////////////////////////
	public TableJoin getJoin()
	{
		return join;
	}

	////////////////////////
	public boolean setJoin(TableJoin sqlJoin)
	{
		//Simply remove myself since I have no information about the join.
		if (sqlJoin == null)
		{
			HierarchyNode oldparent = getParent();
			if (oldparent != null)
				oldparent.removeChild(this);

			//Give this to NULL
			join = null;

			return true;
		}

		TableColumn2 myJoinColumn = getMatchingColumn(sqlJoin);

		//This join does not match my column, then this is an error
		//condition and since the parent's cannot be linked to this then
		//we return false by saying we cannot serve your request.
		if (myJoinColumn == null)
			return false;

		//Again if the join matches me but does not match my parent, then we
		//have sort of a corner case scenerio where not sure what to do so
		//reject and return false.
		if (getParent() != null)
		{
			TableColumn2 myParentJoinColumn = getParent().getMatchingColumn(sqlJoin);
			if (myParentJoinColumn == null)
				return false;
		}

		//Looks like the join makes sense so at least take it
		join = sqlJoin;
		return true;
	}
}
