/*
 * Keeps a two-way lookup between member names and aliases in two hash tables filled together by
 * putNameAndAlias, so either can be found from the other; cloneObject rebuilds a copy from the
 * name-to-alias table alone.
 */
package com.brinera.analyzer.olap.sql;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HYAOLAPSQLMemberAliases {

	// number of lookups are used when initializing the hashtable
	protected static final int NUMLOOKUPS = 20;
	
	protected Hashtable m_hshIDKeys;
	protected Hashtable m_hshAliasKeys;
		
	public HYAOLAPSQLMemberAliases() {
		init();
	}
	
	protected void init() {
		// initialize the hash table
		m_hshIDKeys = new Hashtable(NUMLOOKUPS);
		m_hshAliasKeys = new Hashtable(NUMLOOKUPS);
	}
	
	public HYAOLAPSQLMemberAliases cloneObject() {
		HYAOLAPSQLMemberAliases clone = new HYAOLAPSQLMemberAliases();
		
		Set entries = m_hshIDKeys.entrySet();
		if (entries == null) return clone;

		Iterator it = entries.iterator();
		Map.Entry e = null;
		while(it.hasNext()) {
			e = (Map.Entry) it.next();
			clone.putNameAndAlias((String)e.getKey(),(String)e.getValue());
		}

		return clone;
	}
	
	public void putNameAndAlias(String name, String alias) {
		m_hshIDKeys.put(name,alias);
		// Hashtable rejects null, so a null name or alias throws NullPointerException; re-adding a
		// name with a new alias leaves the old alias still mapped to that name.
		m_hshAliasKeys.put(alias,name);
	}
	
	public String getName(String alias) {
		// Hashtable.get throws on a null key; the catch turns that into a null result.
		try {
			return (String) m_hshAliasKeys.get(alias);
		} catch (Exception e) {
			// we got an exception so its gone
			return null;
		}
	}
	
	public String getAlias(String name) {
		try {
			return (String) m_hshIDKeys.get(name);
		} catch (Exception e) {
			// we got an exception so its gone
			return null;
		}
	}
	
	public int getIDCount() {
		return m_hshIDKeys.size();
	}

}
