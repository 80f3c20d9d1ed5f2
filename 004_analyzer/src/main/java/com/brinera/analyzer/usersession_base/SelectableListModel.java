package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;

/**
 * Object that implements list data model.
 */
public class SelectableListModel
{

  /**
   * Holds no two equal items: add, insert and replace all check contains() first.
   */
  Vector items;

  /**
   * Either null or an element of items, because setSelected ignores anything not in the list.
   */
  Object selectedItem;

  /**
   * Maps Integer priority to an EventListenerList. TreeMap iterates keys in ascending order, so
   * lower priorities are notified first.
   */
  protected TreeMap listenerLists = new TreeMap();

  /** Creates new SelectableListModel. */
  public SelectableListModel()
  {
    items = new Vector();
  }

  /**
   * Adds state listener.
   * 
   * @param listener Listener to add.
   */
  public void addListener(SelectableListListener listener)
  {
    // Integer.MAX_VALUE makes default listeners run after every listener registered with an
    // explicit priority.
    addListener(listener, Integer.MAX_VALUE);
  }

  /**
   * Adds state listener with defined priority.
   * 
   * @param listener Listener to add.
   * @param priority Priority.
   */
  public void addListener(SelectableListListener listener, int priority)
  {
    // A bucket is created on first use for each priority. TreeMap matches keys with compareTo, so
    // a new Integer still finds an existing bucket.
    EventListenerList list = (EventListenerList) listenerLists.get(new Integer(priority));

    if (list == null)
    {
      list = new EventListenerList();
      listenerLists.put(new Integer(priority), list);
    }

    // Listeners are tagged with the SelectableListListener class object, cached in listenerClass. The fire methods
    // match on that same object by identity.
    list.add(listenerClass == null ? (listenerClass = classForName("com.brinera.analyzer.usersession_base.SelectableListListener"))
                                  : listenerClass, listener);
  }

  /**
   * Removes listener.
   * 
   * @param listener Listener to remove.
   */
  public void removeListener(SelectableListListener listener)
  {
    // Every bucket is scanned because the listener's priority is not known here. Emptied buckets
    // stay in the map.
    Iterator priorityIter = listenerLists.values().iterator();

    while (priorityIter.hasNext())
    {
      EventListenerList list = (EventListenerList) priorityIter.next();
      list.remove(listenerClass == null ? (listenerClass = classForName("com.brinera.analyzer.usersession_base.SelectableListListener"))
                                       : listenerClass, listener);
    }
  }

  /** Fires state change event. */
  protected void fireStateChanged()
  {
    // Buckets run in ascending priority. Within a bucket, listeners run newest first.
    Iterator priorityIter = listenerLists.values().iterator();

    while (priorityIter.hasNext())
    {
      EventListenerList list = (EventListenerList) priorityIter.next();
      Object[] listeners = list.getListenerList();
      ChangeEvent changeEvent = null;

      // EventListenerList stores flat pairs [class, listener], hence the start at length - 2 and
      // the step of 2.
      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
        if (listeners[i] == (listenerClass == null ? (listenerClass = classForName("com.brinera.analyzer.usersession_base.SelectableListListener"))
                                                  : listenerClass))
        {
          // One event is built per bucket, and only when at least one listener matches.
          if (changeEvent == null)
          {
            changeEvent = new ChangeEvent(this);
          }

          ((SelectableListListener) listeners[i + 1]).stateChanged(changeEvent);
        }
      }
    }
  }

  /**
   * Fires contents change event.
   * 
   * @param source Event origin.
   * @param index0 Start of change.
   * @param index1 End of change.
   */
  protected void fireContentsChanged(Object source, int index0, int index1)
  {
    Iterator priorityIter = listenerLists.values().iterator();

    while (priorityIter.hasNext())
    {
      EventListenerList list = (EventListenerList) priorityIter.next();
      Object[] listeners = list.getListenerList();
      ListDataEvent listDataEvent = null;

      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
        if (listeners[i] == (listenerClass == null ? (listenerClass = classForName("com.brinera.analyzer.usersession_base.SelectableListListener"))
                                                  : listenerClass))
        {
          if (listDataEvent == null)
          {
            listDataEvent = new ListDataEvent(source, ListDataEvent.CONTENTS_CHANGED, index0, index1);
          }

          ((SelectableListListener) listeners[i + 1]).contentsChanged(listDataEvent);
        }
      }
    }
  }

  /**
   * Fires interval added event.
   * 
   * @param source Event origin.
   * @param index0 Start of change.
   * @param index1 End of change.
   */
  protected void fireIntervalAdded(Object source, int index0, int index1)
  {
    Iterator priorityIter = listenerLists.values().iterator();

    while (priorityIter.hasNext())
    {
      EventListenerList list = (EventListenerList) priorityIter.next();
      Object[] listeners = list.getListenerList();
      ListDataEvent listDataEvent = null;

      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
        if (listeners[i] == (listenerClass == null ? (listenerClass = classForName("com.brinera.analyzer.usersession_base.SelectableListListener"))
                                                  : listenerClass))
        {
          if (listDataEvent == null)
          {
            listDataEvent = new ListDataEvent(source, ListDataEvent.INTERVAL_ADDED, index0, index1);
          }

          ((SelectableListListener) listeners[i + 1]).intervalAdded(listDataEvent);
        }
      }
    }
  }

  /**
   * Fires interval removed event.
   * 
   * @param source Event origin.
   * @param index0 Start of change.
   * @param index1 End of change.
   */
  protected void fireIntervalRemoved(Object source, int index0, int index1)
  {
    Iterator priorityIter = listenerLists.values().iterator();

    while (priorityIter.hasNext())
    {
      EventListenerList list = (EventListenerList) priorityIter.next();
      Object[] listeners = list.getListenerList();
      ListDataEvent listDataEvent = null;
      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
        if (listeners[i] == (listenerClass == null ? (listenerClass = classForName("com.brinera.analyzer.usersession_base.SelectableListListener"))
                                                  : listenerClass))
        {
          if (listDataEvent == null)
          {
            listDataEvent = new ListDataEvent(source, ListDataEvent.INTERVAL_REMOVED, index0, index1);
          }

          ((SelectableListListener) listeners[i + 1]).intervalRemoved(listDataEvent);

        }
      }
    }
  }

  /**
   * Adds item to the list.
   * 
   * @param item Item to be added.
   */
  public void addItem(Object item)
  {
    // A null or duplicate item is ignored and fires nothing.
    if (item == null || items.contains(item))
    {
      return;
    }

    items.addElement(item);

    // The new item is last. Adding a third item reports the interval (2, 2).
    fireIntervalAdded(this, items.size() - 1, items.size() - 1);

    // The first item added becomes selected, so stateChanged fires after intervalAdded.
    if (items.size() == 1)
    {
      setSelected(item);
    }
  }

  /**
   * Returns item index.
   * 
   * @param item Item with unknown index.
   * @return Index of the item.
   */
  public int indexOfItem(Object item)
  {
    return items.indexOf(item);
  }

  /**
   * Returns list item.
   * 
   * 
   * @param index Index of requested item.
   * 
   * @return Requested item.
   */
  public Object getItem(int index)
  {
    // An out-of-range index throws ArrayIndexOutOfBoundsException.
    return items.elementAt(index);
  }

  /**
   * Returns list of listeners of given class with defined priority.
   * 
   * @param rvClass Class of listeners.
   * @param priority Desired priority.
   * 
   * @return Array of listeners.
   */
  public EventListener[] getListeners(Class rvClass, int priority)
  {
    // Returns an empty array when no bucket exists for the priority.
    ArrayList list = new ArrayList();

    EventListenerList elList = (EventListenerList) listenerLists.get(new Integer(priority));
    if (elList != null)
    {
      list.addAll(Arrays.asList(elList.getListeners(rvClass)));
    }

    EventListener[] rv = new EventListener[list.size()];
    list.toArray(rv);
    return rv;
  }

  /**
   * Priorities come out in ascending order and include buckets whose listeners were all removed.
   */
  public int[] getListenerPriorities()
  {
    int[] rv = new int[listenerLists.keySet().size()];
    int i = 0;
    Iterator itr = listenerLists.keySet().iterator();

    while (itr.hasNext())
    {
      rv[i++] = ((Integer) itr.next()).intValue();
    }
    return rv;
  }

  /**
   * Searches the list for a HYAmGUIReport associated with the passed report id.
   * 
   * @param id The report id to search for.
   * @return The HYAmGUIReport found or null if the report is not found in the list.
   */
  public HYAmGUIReport findReport(int id)
  {
    HYAmGUIReport report = null;
    int i = 0;

    // Items that are not HYAmGUIReport, or that have no report or report info, are skipped.
    for (i = 0; i < getSize(); i++)
    {
      if (getItem(i) instanceof HYAmGUIReport)
      {
        report = (HYAmGUIReport) getItem(i);
        HYACSReport rep = null;

        rep = report.getReport();
        if (rep != null)
        {
          if (rep.hasBeenSaved())
          {
            if (rep.getReportProps().getReportID().getReposReportID().intValue() == id)
            {
              break;
            }
          }
        }
      }
    }

    // After a break, i is below getSize(). Without a match, i equals getSize() and null is
    // returned even though report holds the last examined item.
    return (i < getSize() ? report : null);
  }

  /**
   * Returns list item count.
   * 
   * @return Item count.
   */
  public int getSize()
  {
    return items.size();
  }

  /**
   * Returns selected list item.
   * 
   * @return Selected item.
   */
  public Object getSelected()
  {
    return selectedItem;
  }

  /**
   * Sets selected item.
   * 
   * @param item Item to select.
   */
  public void setSelected(Object item)
  {
    // No event fires for null, an item not in the list, or an item equal to the current selection.
    if (item == null || !items.contains(item) || item.equals(selectedItem))
    {
      return;
    }

    selectedItem = item;
    fireStateChanged();
  }

  /**
   * Returns selected item index.
   * 
   * @return Index of selected item.
   */
  public int getSelectedIndex()
  {
    return selectedItem == null ? -1 : items.indexOf(selectedItem);
  }

  /**
   * Sets item as selected.
   * 
   * @param index Index of item.
   */
  public void setSelectedIndex(int index)
  {
    // An out-of-range index is ignored silently.
    if (index >= 0 && index < items.size())
    {
      setSelected(items.get(index));
    }
  }

  /**
   * Adds new item.
   * 
   * @param item Item to add.
   * @param position Position of new item.
   */
  public void insertItem(Object item, int position)
  {
    // Unlike addItem, this does not select the item when the list was empty. A position above the
    // size throws from insertElementAt.
    if (items.contains(item))
    {
      return;
    }

    items.insertElementAt(item, position);

    fireIntervalAdded(this, position, position);
  }

  /**
   * Removes item.
   * 
   * @param item The item to remove.
   */
  public void removeItem(Object item)
  {
    if (!items.contains(item))
    {
      return;
    }

    // The index is taken before removal so the event reports the old position.
    int index = items.indexOf(item);

    items.remove(item);

    fireIntervalRemoved(this, index, index);

    if (items.size() == 0)
    {
      // Clearing the selection here fires no stateChanged.
      selectedItem = null;
    }
    else
    {
      if (item.equals(selectedItem))
      {
        // If the removed selected item was last, its predecessor is selected; otherwise the item
        // that moved into its index is. For A,B,C with C selected, removing C selects B.
        if (index == items.size())
        {
          setSelected(getItem(items.size() - 1));
        }
        else
        {
          setSelected(getItem(index));
        }
      }
    }
  }

  /**
   * Replaces one item with another.
   * 
   * @param oldItem The item to remove.
   * @param newItem The item to add.
   */
  public void replaceItem(Object oldItem, Object newItem)
  {
    // Nothing changes for null arguments, a missing oldItem, or a newItem already in the list.
    if (oldItem == null || newItem == null || !items.contains(oldItem) || items.contains(newItem))
    {
      return;
    }

    int i = items.indexOf(oldItem);

    items.remove(i);
    items.insertElementAt(newItem, i);

    // The selection is compared by identity and moved without firing stateChanged; only
    // contentsChanged fires.
    if (selectedItem == oldItem)
    {
      selectedItem = newItem;
    }

    fireContentsChanged(this, i, i);
  }

  /**
   * Filled lazily on first use and shared by all instances.
   */
  static Class listenerClass;

  /** Loads a class by name. */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Turns the checked exception into an unchecked error so callers need no throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
