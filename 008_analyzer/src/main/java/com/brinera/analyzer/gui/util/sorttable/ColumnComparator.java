package com.brinera.analyzer.gui.util.sorttable;

import java.util.Comparator;
import java.util.Vector;

/**
 * Orders table rows, which are Vectors, by one cell. For descending order the operands are swapped
 * in compareTo rather than the result negated.
 */
public class ColumnComparator implements Comparator {
	protected int column;
	protected boolean ascending;

	public ColumnComparator(int columnIndex, boolean ascending) {
		this.column = columnIndex;
		this.ascending = ascending;
	}

	@SuppressWarnings("unchecked")
	public int compare(Object a, Object b) {
		if ( !(a instanceof Vector) ||  !(b instanceof Vector)) return 1;
		Vector ra  = (Vector)a; 
		Vector rb  = (Vector)b; 
		Object oa = ra.elementAt(column);
		Object ob = rb.elementAt(column);
		// Both cells must be comparable with each other. Mixing types such as Integer and String
		// throws ClassCastException.
		if (oa instanceof Comparable && ob instanceof Comparable) {
			Comparable ca = (Comparable)oa;
			Comparable cb = (Comparable)ob;
			if (ascending) {
				return ca.compareTo(cb);
			} else {
				return cb.compareTo(ca);
			}
		}	else {
			/* Cells that are not Comparable sort before Comparable ones (after them descending), equal to each other. */
			int d = (oa instanceof Comparable ? 1 : 0) - (ob instanceof Comparable ? 1 : 0);
			return ascending ? d : -d;
		}
	}
}
