/*
 * Holds an optionally named, ordered list of query axes, to which null entries cannot be added,
 * and finds the axes whose cube reference has a given name.
 */
package com.brinera.analyzer.olap.sql;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NamedItemList {
    protected ArrayList items;
    protected String name;

    public NamedItemList() {
        reset();
    }

    protected void reset() {
        this.name = null;
        this.items = new ArrayList(5);
    }

    public String getName() {
        return name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public ArrayList getItems() {
        return this.items;
    }

    /**
     * Returns false for null; otherwise it reports the outcome of ArrayList.add.
     */
    public boolean addItem(QueryAxis queryAxis) {
        if (queryAxis == null) {
            return false;
        }
        return this.items.add(queryAxis);
    }

    /**
     * Matching ignores case; a null or blank name returns an empty list without scanning the
     * items.
     */
    public List findItemsByName(String str) {
        LinkedList linkedList = new LinkedList();
        if (str == null || str.trim().length() <= 0) {
            return linkedList;
        }
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            QueryAxis queryAxis = (QueryAxis) it.next();
            if (str.compareToIgnoreCase(queryAxis.getCubeRef().getName()) == 0) {
                linkedList.add(queryAxis);
            }
        }
        return linkedList;
    }
}
