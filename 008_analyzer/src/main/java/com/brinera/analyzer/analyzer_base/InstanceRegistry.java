/*
 * Keeps an ordered list of NamedInstance objects and gives each one an instance name made of its
 * object name plus a running counter. add() either generates a name or parses the number at the
 * end of a preset name and raises the counter past it. Lookups work by position or by scanning
 * names, and clear() empties the list and resets the counter to zero.
 */
package com.brinera.analyzer.analyzer_base;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.LinkedList;

public class InstanceRegistry {
	/**
	 * Insertion order is the index order used by get, indexOf and toArray.
	 */
	protected LinkedList items = new LinkedList();

	protected int instanceCounter;
	
	public InstanceRegistry() {
		instanceCounter=0;
	}
	
	public int size() {
		return items.size();
	}
	public NamedInstance get(int i) {
		if(i>-1 && i<items.size())
			return (NamedInstance)items.get(i);
		else 
			return null;
	}
	public int indexOfInstanceName(String name) {
		int i=0;
		int len=items.size();
		int idx = -1;
		// Stops at the first matching name and returns its index, or -1 if no name matches.
		while(i<len && idx<0) {
			NamedInstance ne = (NamedInstance)items.get(i);
			if(ne.getInstanceName().equals(name)) 
				idx=i;
			else 
				i++;
		}
		return idx;
	}
	public int indexOf(NamedInstance ne) {
		return items.indexOf(ne);
	}
	/**
	 * don't call directly - used by the add(NamedInstance) method
	 * @param ne
	 */
	protected void assignInstanceName(NamedInstance ne) {
		instanceCounter++;
		ne.setInstanceName(ne.getObjectName() + instanceCounter);
	}
	private Integer parseInstanceNumber(NamedInstance ne) {
		// Takes the text after the object name as the number. A name shorter than the object name,
		// or one with a non-numeric ending, throws; the exception is logged and the result is
		// null.
		String numStr = ne.getInstanceName().substring(ne.getObjectName().length());
		try {
			return new Integer(numStr);
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		return null;
	}
	
	public String add(NamedInstance ne) {
		if (ne.getInstanceName() == null || ne.getInstanceName().length() == 0 ) {
			assignInstanceName(ne);
		} else {
			Integer instanceNum = parseInstanceNumber(ne);
			// Example: with the counter at 0, the preset name "Chart5" sets the counter to 6, so
			// the next generated name ends in 7. A null parse leaves the counter unchanged.
			if (instanceNum != null && instanceCounter < instanceNum.intValue()) {
				instanceCounter = instanceNum.intValue()+1;
			}
		}
		items.add(ne);		
		return ne.getInstanceName();
	}

	public boolean removeByInstanceName(String itemName) {
		int idx = indexOfInstanceName(itemName);
		if(idx>-1) {
			items.remove(idx);
			return true;
		}
		return false;
	}
	
	public void clear() {
		items.clear();
		instanceCounter=0;
	}
	
	public Object[] toArray() {
		Object []objArray = new Object[items.size()];
		return toArray(objArray);
	}
	public Object[] toArray(Object[] obj) {
		if (obj.length < items.size()) {
			// An array that is too small is replaced by a new one of the same component type. A
			// larger array keeps whatever it held past the list size.
			obj = (Object[])Array.newInstance(obj.getClass().getComponentType(), items.size());
		}

		int i=0;
		Iterator itr = items.iterator();
		while (itr.hasNext()) {
			obj[i++] = itr.next();
		}
		return obj;
	}
}
