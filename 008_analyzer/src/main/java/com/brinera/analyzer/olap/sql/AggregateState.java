/*
 * Tracks one aggregated cell: the member selection that identifies it, the Cell holding its value,
 * a calculation type and a count of folded-in values. Callers bump the count with increment and,
 * once accumulation ends, call computeAverage.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.CellSelection;
import com.brinera.analyzer.olap.common.Member;

import java.util.Iterator;
import java.util.Vector;

public class AggregateState {

	protected CellSelection grid;
	protected Cell cellNode;
	protected int calcType;
	protected int count;
	
	public AggregateState() {
		clearState();
	}
	
	protected void clearState() {
		cellNode = null;
		grid = null;
		calcType = 0;
		count = 0;
	}
		
	/**
	 * Joins each member, in selection order, as dimension, level and name separated by $*$ and
	 * ended by ::, e.g. Time, level 2, Q1 gives Time$*$2$*$Q1::. Returns null with no grid;
	 * getMembers must return a Vector.
	 */
	public String cellKey() {
		if (grid == null)
			return null;
    	StringBuffer buf = new StringBuffer();
    	Member dim = null;
    	
    	for (Iterator<Member> i = ((Vector<Member>) grid.getMembers()).iterator(); i.hasNext(); ) {
    		dim = i.next();
        	buf.append(dim.getDimName()).append("$*$").append(dim.getLevel().toString()).append("$*$").append(dim.getName()).append("::");    		
    	}
    	return buf.toString();    	    	
	}
	
	public Cell getNode() {
		return cellNode;
	}
	
	public void setNode(Cell newNode) {
		cellNode = newNode;
	}
	
	public CellSelection getGrid() {
		return grid;
	}
	
	public void setGrid(CellSelection newGrid) {
		grid = newGrid;
	}
	
	public int getCalcType() {
		return calcType;
	}
	
	public void setCalcType(int newType) {
		calcType = newType;
	}
	
	public int getCount() {
		return count;
	}
	
	public void increment() {
		count++;
	}
	
	public void computeAverage() {
		// calculation type 5 divides the accumulated value by the count
		if (getCalcType() != 5)
			return;
		if (getNode() == null)
			return;
		// With type 5 and a node, a value of 30 and count 3 becomes 10; a zero count changes
		// nothing, and each call divides again.
		if (getCount() > 0) {
			double value = getNode().getValue() / getCount();
			getNode().setValue(value);
		}		
	}
	
}
