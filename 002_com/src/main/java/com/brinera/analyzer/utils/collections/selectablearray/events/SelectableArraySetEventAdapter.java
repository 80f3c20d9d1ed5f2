package com.brinera.analyzer.utils.collections.selectablearray.events;

import com.brinera.analyzer.utils.collections.selectablearray.SelectableArrayBase;
import com.brinera.analyzer.utils.collections.selectablearray.SelectableArrayList;
import com.brinera.analyzer.utils.events.SingleSelectionEventHandler;
import com.brinera.analyzer.utils.events.collections.CollectionItemEventHandler;
import com.brinera.analyzer.utils.events.collections.ICollectionItemEventAdapter;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * <p>Title: SelectableArraySetEventAdapter.java</p>
 * <p>Description: An extension to selectablearraylist to provide events and an event adapter. This can be used to allow a listener or listeners to 
 * listen to the events from the list.
 * </p>
 *
 */
public class SelectableArraySetEventAdapter extends SelectableArrayList implements ICollectionItemEventAdapter
{
    
    //the following are the event handlers used to fire events for this object.
    /** This is the event handler. */
    protected CollectionItemEventHandler cCollectionHandler = null;
    /** This is the selected event handler. */
    protected SingleSelectionEventHandler cSelectionHandler = null;
    protected boolean cbInitialized = false;

    /**
     * Constructor.
     */
    public SelectableArraySetEventAdapter(int i)
    {
        super();
        cbInitialized = true;        
    }

    /**
     * Constructor.
     */
    public SelectableArraySetEventAdapter()
    {
        super();
        cbInitialized = true;
    }

    /**
     * Constructor.
     */
    public SelectableArraySetEventAdapter(Collection cCollection)
    {
        super(cCollection);
        cbInitialized = true;            
   }

    /**
     * setSelectedEventHandler: Sets the event handler used to pass singleton selection events down.
     * @param cSelectionHandler SingleSelectionEventHandler
     */
    public void setSelectedEventHandler(SingleSelectionEventHandler cSelectionHandler)
    {
        if (cSelectionHandler == null)
        {
          throw new IllegalArgumentException("Handler cannot be null.");
        }
        else
        {
          this.cSelectionHandler = cSelectionHandler;
        }
    }

    /**
     * getSelectedEventHandler: Returns the Selection Event Handler for the collection object to use.
     * @return SingleSelectionEventHandler
     */
    public SingleSelectionEventHandler getSelectedEventHandler()
    {
        if (cSelectionHandler == null)
        {
          cSelectionHandler = new SingleSelectionEventHandler();
        }
        return cSelectionHandler;
    }

    /**
     * setCollectionEventHandler: Sets the event handler used to pass events down.
     * @param cCollectionHandler CollectionItemEventHandler
     */
    public void setCollectionEventHandler(CollectionItemEventHandler cCollectionHandler)
    {
        if (cCollectionHandler == null)
        {
          throw new IllegalArgumentException("Handler cannot be null.");
        }
        else
        {
          this.cCollectionHandler = cCollectionHandler;
        }
    }

    /**
     * getCollectionEventHandler: Returns the Collection Event Handler for the collection object to use.
     * @return CollectionItemEventHandler
     */
    public CollectionItemEventHandler getCollectionEventHandler()
    {
        if (cCollectionHandler == null)
        {
          cCollectionHandler = new CollectionItemEventHandler();
        }
        return cCollectionHandler;
    }



    /**
     * internalAdd: Adds the object to the collection. Do not use this method from the external domain, this is only to be used internally to the collectionobject.
     * @param Object cObject
     * @return boolean - Object added.
     */
    protected boolean internalAdd(int iIndex, Object cObject)
    {
        boolean bResult = super.internalAdd(iIndex, cObject);
        if (bResult)
        {
            getCollectionEventHandler().fireCollectionAddItemEvent(cObject,iIndex);
        }
        return bResult;
    }

    /**
     * remove: Removes the object from the collection. Adding event handling to the collection data model.
     * @param int iIndex
     * @return Object.
     */
    public Object remove(int iIndex)
    {
        Object o = super.remove(iIndex);
        getCollectionEventHandler().fireCollectionRemoveItemEvent(o,iIndex);
        return o;
    }

    /**
     * resetSelectedIndex: resets the selected index.
     */
    public void resetSelectedIndex()
    {
        int iLastValue = getSelectedIndex();
        super.resetSelectedIndex();
        if (cbInitialized)
        {
          getSelectedEventHandler().fireSelectedIndexEvent(getSelectedIndex(),iLastValue);
        }
    }

    /**
     * setSelectedIndex: sets the collection selected index and fires an event if it changed.
     * @param int iIndex
     */
    public void setSelectedIndex(int iSelectedIndex)
    {
        if (iSelectedIndex != getSelectedIndex())
        {
            int iLastValue = getSelectedIndex();
            super.setSelectedIndex(iSelectedIndex);
            getSelectedEventHandler().fireSelectedIndexEvent(iSelectedIndex,iLastValue);
        }
    }

    /**
     * setInternalArray: Not supported by this adapter.
     * @param Collection cArray
     */
    public void setInternalArray(Collection cArray)
    {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /**
     * set: Replaces the object at the given index and returns the previous one.
     * @param int
     * @return Object
     */
    public Object set(int X, Object cObject)
    {
        Object cOld = get(X);
        super.set(X, cObject);
        getCollectionEventHandler().fireCollectionAssignItemEvent(X, cOld);
        return cOld;
    }

    public Iterator iterator()
    {
        return new AdapterSelectableIterator(super.iterator());
    }

    //if this is called, the listiterator will be selectable.
    public ListIterator listIterator()
    {
        return new AdapterSelectableListIterator(super.listIterator());
    }
    public ListIterator listIterator(int i)
    {
        return new AdapterSelectableListIterator(super.listIterator(i));
    }

    /*
     * Nested Classes
     */
    /**
     * AdapterSelectableIterator is the iterator used by this adapter. Modification through it is not supported.
     *
     */
    protected class AdapterSelectableIterator extends SelectableArrayBase.SelectableIterator
    {
        /**
         * Constructor.
         */
        public AdapterSelectableIterator(Iterator cIterator)
        {
            super(cIterator);
        }

        /**
         * remove: Not supported, always throws.
         */
        public void remove()
        {
            throw new UnsupportedOperationException("Not Implemented Yet.");
        }
    }

    /**
     * AdapterSelectableListIterator is the list iterator used by this adapter. Modification through it is not supported.
     *
     */
    protected class AdapterSelectableListIterator extends SelectableArrayBase.SelectableListIterator
    {
        /**
         * Constructor.
         */
        public AdapterSelectableListIterator(ListIterator cListIterator)
        {
            super(cListIterator);
        }

        /*
         * modifying operations are not supported and throw the exception.
         */
        public void add(Object o)
        {
            throw new UnsupportedOperationException("Not Implemented Yet.");
        }
        public void set(Object o)
        {
            throw new UnsupportedOperationException("Not Implemented Yet.");
        }
        public void remove()
        {
            throw new UnsupportedOperationException("Not Implemented Yet.");
        }
    }

}
