/*
 * Holds a FROM clause as an optional alias and the QuerySelection joins added in order; addJoin
 * refuses null.
 */
package com.brinera.analyzer.olap.sql;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FromClause {

	protected ArrayList joins;
	protected String alias;
	
	public FromClause() {
		resetState();
	}
	
	protected void resetState() {
		alias = null;
		joins = new ArrayList(5);
	}
	
	public String getAlias() {
		return alias;
	}
	
	public void setAlias(String newAlias) {
		alias = newAlias;
	}

	public ArrayList getJoins() {
		return joins;
	}
	
	public boolean addJoin(QuerySelection qs) {
		if (qs == null)
			return false;
		return joins.add(qs);
	}
	
	/**
	 * Returns a new list of the joins whose table name equals the given one ignoring case, in
	 * insertion order; a null or blank name gives an empty list.
	 */
	public List findJoinsByTable(String tableName) {
		
		LinkedList results = new LinkedList();
		
		if (tableName == null || tableName.trim().length() <= 0)
			return results;
		
		QuerySelection qs = null;
		for (Iterator iter = joins.iterator(); iter.hasNext(); ) {
			qs = (QuerySelection)iter.next();
			if (tableName.compareToIgnoreCase(qs.getTable().getName()) == 0) {
				results.add(qs);
			}
		}

		return results;
	}

}
