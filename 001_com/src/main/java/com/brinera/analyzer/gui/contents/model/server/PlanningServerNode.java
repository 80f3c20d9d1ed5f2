/*
 * A server folder that fills the content tree with a data cell's Planning content. loadChildren
 * and populate each fetch the cell's member descendants, unless the data source is flagged, and
 * wrap every one as an HfmLroContent. loadChildren adds them to this node and marks it loaded,
 * while populate adds them to a given root and leaves that flag alone. Unlike the HFM node, there
 * is no second fetch for strings. Only canOpen can report true, and only while connected.
 */
package com.brinera.analyzer.gui.contents.model.server;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.content.ContentItem;
import com.brinera.analyzer.gui.contents.model.content.HfmLroContent;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public class PlanningServerNode extends ServerFolderNode {

    @Override
    public void loadChildren() {
        // Starts as null, so when the data source is flagged the null check skips the loop.
        List lros = null;

        try {
            if (!getDataSource().isDataFlagged()) lros = getDataSource().getMemberDescendants(null, getDataCell());
            if (lros != null && lros.size() > 0) {
                Iterator iter = lros.iterator();
                while (iter.hasNext()) {
                    // Items use the same HfmLroContent type as the HFM server node.
                    ContentItem mbr = new HfmLroContent((HYAOLAPLRO)iter.next(), getDataSource(), getDataCell());
                    add(mbr);
                }
            }
        } catch (Exception e) {
            // A failed fetch or cast is logged, and any items added before it remain.
            HYAUtil.logException(e);
        }
        // This is set even when the fetch failed.
        setChildrenLoaded(true);
    }

    @Override
    public void populate(ContentNode outlineRoot) {
        // Same fetch as loadChildren, but the items go to outlineRoot.
        List lros = null;
        try {
            if (!getDataSource().isDataFlagged()) lros = getDataSource().getMemberDescendants(null, getDataCell());
            if (lros != null && lros.size() > 0) {
                Iterator iter = lros.iterator();
                while (iter.hasNext()) {
                    ContentItem mbr = new HfmLroContent((HYAOLAPLRO)iter.next(), getDataSource(), getDataCell());
                    outlineRoot.add(mbr);
                }
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    @Override
    public boolean addItem() {
        // Returns false whether or not the node is connected.
        if (isConnected())
            return false;
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public boolean removeItem() {
        return false;
    }

    @Override
    public boolean validateItem() {
        return false;
    }

    @Override
    public boolean canCopy() {
        return false;
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    @Override
    public boolean isSearchable() {
        return false;
    }

    @Override
    public boolean isModifiable() {
        return false;
    }

    @Override
    public Icon getIcon() {
        return super.getIcon();
    }

    @Override
    public String getActionLabel() {
        // The label names the server from the OLAP context. getDescription returns the same text.
        return "Hyperion Planning Content on " + getDataSource().getOLAP().getContext().getServerName();
    }

    @Override
    public String getDescription() {
        return "Hyperion Planning Content on " + getDataSource().getOLAP().getContext().getServerName();
    }

    @Override
    public int getSortOrder() {
        // This equals LinkingServerNode's order of 1.
        return 1;
    }

    @Override
    public boolean canOpen() {
        return super.isConnected();
    }
}
