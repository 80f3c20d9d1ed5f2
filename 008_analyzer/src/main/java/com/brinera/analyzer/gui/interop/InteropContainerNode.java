/*
 * Lazily builds a three-level tree of data objects for display. A node wrapping a connection gets
 * at most one child, its "Published" database group. A database-group node gets one child node per
 * folder it lists, and a folder node gets a ContentNode per report. The label and whether a node
 * may have children depend only on the wrapped object's type, and children are created only when
 * loadChildren is called.
 */
package com.brinera.analyzer.gui.interop;

import com.brinera.analyzer.interop.data.IConnection;
import com.brinera.analyzer.interop.data.IDataObject;
import com.brinera.analyzer.interop.data.IDatabaseGroup;
import com.brinera.analyzer.interop.data.IFolder;
import com.brinera.analyzer.interop.data.IReport;

import java.util.Iterator;
import java.util.LinkedList;

public class InteropContainerNode extends InteropNode {
    public InteropContainerNode(InteropNode interopnode, IDataObject container) {
        // The parent's filter is handed to the new node, so nodes built this way share their
        // parent's filter; interopnode must not be null or reading mFilter throws.
        super(interopnode, interopnode.mFilter);
        mContainer = null;
        setContainer(container);
    }

    /**
     * True only for connections, database groups and folders, the three types loadChildren
     * expands; reports and a null container give false, so they show as leaves.
     */
    public boolean getAllowsChildren() {
        boolean canHaveChildren = false;
        if (getContainer() == null)
            canHaveChildren = false;
        else if (getContainer() instanceof IConnection)
            canHaveChildren = true;
        else if (getContainer() instanceof IDatabaseGroup)
            canHaveChildren = true;
        else if (getContainer() instanceof IFolder)
            canHaveChildren = true;
        return canHaveChildren;
    }

    public void setContainer(IDataObject container) {
        mContainer = container;
    }

    public IDataObject getContainer() {
        return mContainer;
    }

    public String toString() {
        return getDisplayName();
    }

    public String getDisplayName() {
    	
    	// Returned for a null container or any type other than the three handled below.
    	String strName = "UnImplemented Type Name";
        if (getContainer() instanceof IConnection) {
        	IConnection conn = (IConnection)getContainer();
        	// The name is cut before its first dot, so "sales.db" shows "sales". A name without
        	// a dot is shown whole.
        	int x = conn.getName().indexOf(".");
        	if (x < 0)
        		return conn.getName();
        	return conn.getName().substring(0, x);
        }
        else if (getContainer() instanceof IDatabaseGroup) {
        	return ((IDatabaseGroup)getContainer()).getName();
        }
        else if (getContainer() instanceof IFolder) {
        	return ((IFolder)getContainer()).getName();
        }
        else
        	return strName;
        
    }

    public void loadChildren() {
        // A null container leaves the node without children and without touching the loaded flag.
        if (getContainer() != null)
            try {
                if (getContainer() instanceof IConnection) {
	                    IDatabaseGroup db = ((IConnection) getContainer())
	                            .findDatabaseGroup("Published");
	                    if (db != null)
	                        add(new InteropContainerNode(this, db));
                    // A connection is marked loaded even when no "Published" group is found,
                    // unlike the two branches below.
                    setChildrenLoaded(true);
                    return;
                } else if (getContainer() instanceof IDatabaseGroup) {
                    LinkedList reportchildren = ((IDatabaseGroup) getContainer())
                            .listChildren();
                    // Only IFolder entries become nodes and others from listChildren are skipped;
                    // the loaded flag is set on the first folder added, so a group with no folders
                    // is never marked loaded.
                    if (reportchildren != null && !reportchildren.isEmpty()) {
                        Iterator iterator = reportchildren.iterator();
                        do {
                            if (!iterator.hasNext())
                                break;
                            Object child = iterator.next();
                            if (child instanceof IFolder) {
                                add(new InteropContainerNode(this,
                                        (IDataObject) child));
                                setChildrenLoaded(true);
                            }
                        } while (true);
                    }
                }
                if (getContainer() instanceof IFolder) {
                    LinkedList reports = ((IFolder) getContainer())
                            .listReports();
                    if (reports != null && !reports.isEmpty()) {
                        Iterator iterator1 = reports.iterator();
                        do {
                            if (!iterator1.hasNext())
                                break;
                            Object child = iterator1.next();
                            // Only IReport entries become ContentNode leaves; as with folders, the
                            // flag is set only once a report has been added.
                            if (child instanceof IReport) {
                                add(new ContentNode(this, (IDataObject) child));
                                setChildrenLoaded(true);
                            }
                        } while (true);
                    }
                }
            } catch (Throwable interoperr) {
                // Any failure, an Error included, is printed and swallowed; children added before
                // the failure stay attached.
                interoperr.printStackTrace();
            }
    }

    /**
     * Null until the constructor's setContainer call; replacing it later through setContainer does
     * not change children already loaded.
     */
    protected IDataObject mContainer;
}
