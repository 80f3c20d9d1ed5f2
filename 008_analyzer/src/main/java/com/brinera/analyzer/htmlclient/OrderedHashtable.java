package com.brinera.analyzer.htmlclient;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
      Hash table mapping keys to values. The order of iteration is
      the order in which the mappings were added.
*/

public class OrderedHashtable {

  public OrderedHashtable(){
  }


  public synchronized void clear() throws UnsupportedOperationException{
    map.clear();
    keys.clear();
  }

  /**
   * The key is also removed from the ordered key list.
   */
  public synchronized Object remove2(Object key){
    keys.remove(key);
    return map.remove(key);
  }

  public synchronized Object put(Object key, Object value)
    throws NullPointerException{
    // Only a new key is recorded in the order. Replacing a value keeps the key's original
    // position. Hashtable rejects null keys and values with NullPointerException.
    Object result = map.put(key, value);
    if(result==null)
      keys.add(key);
    return result;    
  }

  /**
   * Enumerates keys, not values, in insertion order.
   */
  public Enumeration elements(){
    return new OrderedEnumerator();
  }

  public Object get(Object key){
    return map.get(key);
  }

  public int size2(){
    return map.size();
  }

  public synchronized int hashCode(){
    return map.hashCode();
  }

  public String toString(){
    StringBuffer buf = new StringBuffer();
    buf.append("{ ");
    Object lastKey = null;
    for(int i=0; i < keys.size(); ){
      Object key = keys.elementAt(i++);
      buf.append(key.toString());
      buf.append('=');
      buf.append(map.get(key).toString());
      buf.append("; ");
    }
    buf.append(" }");
    return buf.toString();
  }

  private class OrderedEnumerator
                 implements Enumeration, Iterator{

    int count;

    int index;

    private OrderedEnumerator(){
      // The count is fixed when the enumerator is created, so keys added later are not returned.
      count = getKeyVector(OrderedHashtable.this).size();
      index = 0;                              
    }

  /**
      Tests if this enumeration contains more elements.

      @return  <code>true</code> if this enumeration contains more elements;
               <code>false</code> otherwise.
  */
    public boolean hasMoreElements() {
      return (index < count);
    }

  /**
      Returns the next element of this enumeration.

     @return     the next element of this enumeration.
     @exception  NoSuchElementException  if no more elements exist.
  */
    public Object  nextElement(){
      synchronized(OrderedHashtable.this) {
        if(count==0 || index==count)  
          throw new NoSuchElementException
                       ("OrderedHashtable Enumerator");
      
        return getKeyVector(OrderedHashtable.this).elementAt(index++);
      }
    }

    public boolean hasNext() {
      return hasMoreElements();
    }

    public Object next() {
      return nextElement();
    }

    /*
    * This operation is not supported for this class.
    */
   public void remove() {
     /* Does nothing; removal is not supported by OrderedEnumerator */
     return;
   }

  }
  
  static Vector getKeyVector(OrderedHashtable d) {
    return d.keys;
  }

  /**
   * keys keeps insertion order and map holds the values. Writers update both under the instance
   * lock.
   */
  private Vector keys = new Vector();
  private Hashtable map = new Hashtable();
}
