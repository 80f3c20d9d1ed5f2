/*
 * Holds a fixed number of LinkedLists, each created empty and indexed from zero. add2 appends a
 * non-null AxisDefinition to one list, and get returns the stored list itself, so changes made
 * through it persist. Indexes at or past size give false or null; negative indexes throw.
 */
package com.brinera.analyzer.usersession_base.dto.calculations.common;

import com.brinera.analyzer.olap.common.AxisDefinition;

import java.lang.reflect.Array;
import java.util.LinkedList;

public class IndexedLists  {
  
  LinkedList lists[];
  
  
  public IndexedLists(int maxCount) {
    initLists(maxCount);
  }
  
  protected void initLists(int maxCount) {
    lists = new LinkedList[maxCount];
	    
    int i;
    for (i = 0; i < maxCount; i++) {
      lists[i] = new LinkedList();
    }

  }

  public boolean add2(int index, AxisDefinition ad) {
	  if (index >= Array.getLength(lists) || ad == null)
		  return false;
	  return lists[index].add(ad);
  }
  
  public LinkedList get(int index) {
    if (index >= Array.getLength(lists))
      return null;
    return lists[index];
  }
  
  public int size() {
    return Array.getLength(lists);
  }
  
  
}
