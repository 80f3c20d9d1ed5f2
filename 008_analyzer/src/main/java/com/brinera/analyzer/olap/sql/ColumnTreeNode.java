/*
 * Builds a tree of column members, each node keeping its child columns and its aggregate cells,
 * and later flattens it into a list in a chosen order. Children are keyed by member name and cells
 * by AggregateState.cellKey; in both cases a sorted map answers lookups while a linked list keeps
 * insertion order. addChild links the parent, and collectNodes recurses through the children,
 * leaving out any node without a column, such as a root.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeMap;

public class ColumnTreeNode {

    protected String        name;
    protected Member  column;
	protected TreeMap       cellMap     /* Cells for this Column Tree Node */;
	protected LinkedList    cellList;
	protected TreeMap       childMap    /* Child Columns in Hierarchy  */;
	protected LinkedList    childList;
	/**
	 * Set only by the parent's addChild when this node is first added there.
	 */
	protected ColumnTreeNode  parent;
	
	public ColumnTreeNode(String nodeName, Member nodeColumn) {
		clearState();
		setName(nodeName);
		setColumn(nodeColumn);
	}

	protected void clearState() {
		name = null;
		column = null;
		cellMap = new TreeMap();
		cellList = new LinkedList();
		childMap = new TreeMap();
		childList = new LinkedList();
		parent =  null;		
	}

	
	public Member getColumn() {
		return column;
	}
	
	public void setColumn(Member col) {
		column = col;
	}

	public void setName(String nodeName) {
		name = nodeName;
	}
	
	public boolean hasCell(String keyGen) {
		return cellMap.containsKey(keyGen);
	}
	
	public AggregateState getCell(String keyGen) {
		return (AggregateState)cellMap.get(keyGen);
	}
		
	public List getCellList() {
		return cellList;
	}
	
	/**
	 * Returns the cell already stored under the same key, leaving the new one unused, or else
	 * stores the new cell in both the map and the list. The cell needs a grid set, since a null
	 * key cannot be looked up in the TreeMap.
	 */
	public AggregateState addCell(AggregateState newCell) {
		if (newCell == null)
			return null;
		AggregateState aCell = getCell(newCell.cellKey());
		if (aCell != null)
			return aCell;
		aCell = (AggregateState)cellMap.put(newCell.cellKey(), newCell);
		if (aCell == null) {
			aCell = newCell;
			cellList.add(aCell);
		}
		return aCell;
	}
		
	public boolean hasNoCells() {
		return cellMap.isEmpty();
	}
	
	public ListIterator cellIterator() {
		return cellList.listIterator();
	}
	
	public void setParent(ColumnTreeNode parNode) {
		parent = parNode;
	}
	
	public ColumnTreeNode getChild(String keyGen) {
		return (ColumnTreeNode)childMap.get(keyGen);
	}
	
	/**
	 * Keys children by member name, so a second child with an existing name is discarded and the
	 * first is returned; only a newly stored child gets this node as parent. A null child or one
	 * without a column gives null.
	 */
	public ColumnTreeNode addChild(ColumnTreeNode newChild) {
		if (newChild == null || newChild.getColumn() == null)
			return null;
		ColumnTreeNode aChild = getChild(newChild.getColumn().getName());
		if (aChild != null)
			return aChild;
		aChild = (ColumnTreeNode)childMap.put(newChild.getColumn().getName(), newChild);
		if (aChild == null) {
			aChild = newChild;
			aChild.setParent(this);
			childList.add(aChild);
		}
		return aChild;
	}

	public ListIterator childIterator() {
		return childList.listIterator();
	}
	
	/**
	 * Appends this node before its children when preOrder is true and after them otherwise,
	 * passing the same list, order and dimension down the recursion; a null list starts a new one.
	 * Order 1 sorts children ascending, 2 descending, 6 follows orderDim, and any other value
	 * keeps insertion order.
	 */
	public List collectNodes(List nodeList, boolean preOrder, int orderBy, DimensionSelection orderDim) {
		if (nodeList == null)
			nodeList = new LinkedList();
		if (preOrder && getColumn() != null)
			nodeList.add(this);
		// name type 1 sorts the children by alias instead of by their map key
		boolean sortByAlias = false;
		if (orderDim != null && orderDim.getNameType() == 1)
			sortByAlias = true;
		Iterator iter = null;
		if (orderBy == 1) {
			// ascending key order
			TreeMap map2 = new TreeMap();
			// Without alias sorting the child map itself is walked; otherwise children are
			// re-keyed by alias, or by name when the alias is null. A taken key gets the shared
			// dupCount appended, so aliases East, East, West, West become East, East0, West,
			// West1.
			if (!sortByAlias)
				map2 = childMap;
			else {
				String tmpKey = null;
				String tmpKey2 = null;
				int dupCount = 0;
				ColumnTreeNode	aNode = null;
				for (Iterator i2 = childMap.values().iterator(); i2.hasNext(); ) {
					aNode = (ColumnTreeNode)i2.next();
					tmpKey = aNode.getColumn().getAlias();
					if (tmpKey == null) {
						tmpKey = aNode.getColumn().getName();
					}
					tmpKey2 = tmpKey;
					while (map2.get(tmpKey2) != null) {
						tmpKey2 = (new StringBuffer()).append(tmpKey).append(String.valueOf(dupCount++)).toString();
					}
					map2.put(tmpKey2, aNode);
				}
			}
			if (map2.isEmpty())
				iter = map2.values().iterator();
			else
				iter = map2.tailMap(map2.firstKey()).values().iterator();
			while (iter.hasNext()) {
				((ColumnTreeNode)iter.next()).collectNodes(nodeList, preOrder, orderBy, orderDim);
			}
			
		} else if (orderBy == 2) {
			// descending key order
			TreeMap map2 = new TreeMap();
			if (!sortByAlias)
				map2 = childMap;
			else {
				String tmpKey = null;
				String tmpKey2 = null;
				int dupCount = 0;
				ColumnTreeNode	aNode = null;
				for (Iterator i2 = childMap.values().iterator(); i2.hasNext(); ) {
					aNode = (ColumnTreeNode)i2.next();
					tmpKey = aNode.getColumn().getAlias();
					if (tmpKey == null) {
						tmpKey = aNode.getColumn().getName();
					}
					tmpKey2 = tmpKey;
					while (map2.get(tmpKey2) != null) {
						tmpKey2 = (new StringBuffer()).append(tmpKey).append(String.valueOf(dupCount++)).toString();
					}
					map2.put(tmpKey2, aNode);
				}
			}
			LinkedList springList = null;
			if (map2.isEmpty())
				springList = new LinkedList();
			else
				springList = new LinkedList(map2.tailMap(map2.firstKey()).values());
			// Taking from the end of the ascending list visits the children in descending key
			// order.
			while (!springList.isEmpty()) {
				((ColumnTreeNode)springList.removeLast()).collectNodes(nodeList, preOrder, orderBy, orderDim);								
			}
				
		} else if (orderBy == 6) {
			// members of orderDim first, in their order, then the remaining children
			iter = childIterator();
			if (orderDim == null) {
				
				while (iter.hasNext()) {
					((ColumnTreeNode)iter.next()).collectNodes(nodeList, preOrder, orderBy, orderDim);
				}
				
			} else {
				
				List subList = null;
				TreeMap foundMap = new TreeMap();
				subList = orderDim.getSelectedMembers();
				
				Member member = null;
				ColumnTreeNode childCol = null;
				int membCount = subList.size();
				// Visits children matching the selected members in selection order, but only where
				// name and level number both agree; these are recorded so the following pass over
				// the insertion list emits just the rest.
				for (int i = 0; i < membCount; i++) {					
					member = (Member)subList.get(i);
					childCol = (ColumnTreeNode)childMap.get(member.getName());
					if (childCol != null && childCol.getColumn().getLevel().intValue() == member.getLevel().intValue()) {
						foundMap.put(member.getName(), childCol);
						childCol.collectNodes(nodeList, preOrder, orderBy, orderDim);
					}					
				}
				
				while (iter.hasNext()) {
					childCol = (ColumnTreeNode)iter.next();
					if (foundMap.get(childCol.getColumn().getName()) == null) 
						childCol.collectNodes(nodeList, preOrder, orderBy, orderDim);
				}
				
			}
			
		} else {
			
			iter = childIterator();
			while (iter.hasNext()) {
				((ColumnTreeNode)iter.next()).collectNodes(nodeList, preOrder, orderBy, orderDim);
			}
			
		}
		if (!preOrder && getColumn() != null) {
			nodeList.add(this);
		}
		return nodeList;
	}	
	
}
