/*
 * A server folder that fills the content tree with a data cell's HFM content. Like the other
 * server nodes, loadChildren and populate run two separately guarded fetches. Every member
 * descendant becomes an HfmLroContent, with no split by type. Every string from getSubVarsForDim2
 * becomes a StringContent. Both fetches are skipped when the data source is flagged. loadChildren
 * adds to this node and marks it loaded, while populate adds to a given root. Only canOpen can
 * report true, and only while connected.
 */
package com.brinera.analyzer.gui.contents.model.server;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.content.ContentItem;
import com.brinera.analyzer.gui.contents.model.content.HfmLroContent;
import com.brinera.analyzer.gui.contents.model.content.StringContent;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;

public class HfmServerNode extends ServerFolderNode {

    public HfmServerNode(String server, ReportDataSource nsds, DataCell cell) {
        super(server, nsds, cell);
    }

    @Override
    public void loadChildren() {
        // An empty start lets a flagged data source fall through the size check with no items
        // added.
        List lros = new LinkedList();

        try {
            if (!getDataSource().isDataFlagged()) lros = getDataSource().getMemberDescendants(null, getDataCell());
            if (lros != null && lros.size() > 0) {
                Iterator iter = lros.iterator();
                while (iter.hasNext()) {
                    // Each descendant is cast to HYAOLAPLRO. A failed cast is caught below, after
                    // which the second fetch still runs.
                    ContentItem mbr = new HfmLroContent((HYAOLAPLRO)iter.next(), getDataSource(), getDataCell());
                    add(mbr);
                }
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
        }

        try {
            // Reset to empty, so that when the data source is flagged no string items are added.
            lros = new LinkedList();
            if (!getDataSource().isDataFlagged()) lros = getDataSource().getSubVarsForDim2(null, getDataCell());
            if (lros != null && lros.size() > 0) {
                Iterator iter = lros.iterator();
                while (iter.hasNext()) {
                    ContentItem mbr = new StringContent((String)iter.next(), getDataSource(), getDataCell());
                    add(mbr);
                }
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        // This is set even if both fetches failed.
        setChildrenLoaded(true);
    }

    @Override
    public void populate(ContentNode outlineRoot) {
        // Same steps as loadChildren, but the items go to outlineRoot and the loaded flag is not
        // set.
        List lros = new LinkedList();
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

        try {
            lros = new LinkedList();
            if (!getDataSource().isDataFlagged()) lros = getDataSource().getSubVarsForDim2(null, getDataCell());
            if (lros != null && lros.size() > 0) {
                Iterator iter = lros.iterator();
                while (iter.hasNext()) {
                    ContentItem mbr = new StringContent((String)iter.next(), getDataSource(), getDataCell());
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
        if (super.isConnected())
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
        // The server name comes from the OLAP context. getDescription returns the same text.
        return "Hyperion HFM Content on " + getDataSource().getOLAP().getContext().getServerName();
    }

    @Override
    public String getDescription() {
        return "Hyperion HFM Content on " + getDataSource().getOLAP().getContext().getServerName();
    }

    @Override
    public int getSortOrder() {
        // This node sorts after the Essbase node's 2.
        return 3;
    }

    @Override
    public boolean canOpen() {
        return super.isConnected();
    }
}
