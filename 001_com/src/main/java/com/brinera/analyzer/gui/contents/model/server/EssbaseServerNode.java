/*
 * A server folder that fills the content tree with a data cell's Essbase linked-reporting objects
 * and names. loadChildren and populate do the same two fetches. First, the cell's member
 * descendants (skipped when the data source is flagged) become folder, application or URL items by
 * their LRO type. Then the strings from getSubVarsForDim2 become EssbaseNameContent items.
 * loadChildren adds the items to this node and marks it loaded, while populate adds them to the
 * given root. Each fetch has its own try, so a failure in the first does not stop the second.
 * canOpen is the only capability that can report true.
 */
package com.brinera.analyzer.gui.contents.model.server;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.content.ApplicationLroContent;
import com.brinera.analyzer.gui.contents.model.content.EssbaseNameContent;
import com.brinera.analyzer.gui.contents.model.content.FolderLroContent;
import com.brinera.analyzer.gui.contents.model.content.UrlLroContent;
import com.brinera.analyzer.gui.contents.model.content.ContentItem;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;

public class EssbaseServerNode extends ServerFolderNode {

    /**
     * The server name, data source and cell go unchanged to ServerFolderNode.
     */
    public EssbaseServerNode(String server, ReportDataSource nsds, DataCell cell) {
        super(server, nsds, cell);
    }

    @Override
    public void loadChildren() {
        // Starts empty, so when the data source is flagged the size check skips the loop.
        List lros = new LinkedList();

        try {
            if (!getDataSource().isDataFlagged()) lros = getDataSource().getMemberDescendants(null, getDataCell());
            if (lros != null && lros.size() > 0) {
                Iterator iter = lros.iterator();
                while (iter.hasNext()) {
                    ContentItem lro = null;
                    HYAOLAPLRO olapLRO = (HYAOLAPLRO)iter.next();
                    // LRO type: 0 folder, 1 application, 2 URL
                    switch (olapLRO.getType()) {
                        case 0:
                            lro = new FolderLroContent(olapLRO, getDataSource(), getDataCell());
                            break;
                        case 1:
                            lro = new ApplicationLroContent(olapLRO, getDataSource(), getDataCell());
                            break;
                        case 2:
                            lro = new UrlLroContent(olapLRO, getDataSource(), getDataCell());
                            break;
                        default:
                            break;
                    }
                    add(lro);
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and items added before it stay in place. Control then
            // continues to the name fetch.
            HYAUtil.logException(e);
        }

        try {
            // Unlike the first fetch, this one is not skipped for a flagged data source. It
            // replaces lros, and each element is cast to String.
            lros = getDataSource().getSubVarsForDim2(null, getDataCell());
            if (lros != null && lros.size() > 0) {
                Iterator iter = lros.iterator();
                while (iter.hasNext()) {
                    ContentItem mbr = new EssbaseNameContent((String)iter.next(), getDataSource(), getDataCell());
                    add(mbr);
                }
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        // This is set even when both fetches failed, so the node counts as loaded with whatever
        // items were added.
        setChildrenLoaded(true);
    }

    @Override
    public void populate(ContentNode outlineRoot) {
        List lros = new LinkedList();
        try {
            if (!getDataSource().isDataFlagged()) lros = getDataSource().getMemberDescendants(null, getDataCell());
            if (lros != null && lros.size() > 0) {
                Iterator iter = lros.iterator();
                while (iter.hasNext()) {
                    ContentItem lro = null;
                    HYAOLAPLRO olapLRO = (HYAOLAPLRO)iter.next();
                    switch (olapLRO.getType()) {
                        case 0:
                            lro = new FolderLroContent(olapLRO, getDataSource(), getDataCell());
                            break;
                        case 1:
                            lro = new ApplicationLroContent(olapLRO, getDataSource(), getDataCell());
                            break;
                        case 2:
                            lro = new UrlLroContent(olapLRO, getDataSource(), getDataCell());
                            break;
                        default:
                            break;
                    }
                    outlineRoot.add(lro);
                }
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
        }

        try {
            lros = getDataSource().getSubVarsForDim2(null, getDataCell());
            if (lros != null && lros.size() > 0) {
                Iterator iter = lros.iterator();
                while (iter.hasNext()) {
                    ContentItem mbr = new EssbaseNameContent((String)iter.next(), getDataSource(), getDataCell());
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
        // The label names the server from the OLAP context. getDescription builds the same text.
        return "Hyperion Essbase LROs on " + getDataSource().getOLAP().getContext().getServerName();
    }

    @Override
    public String getDescription() {
        return "Hyperion Essbase LROs on " + getDataSource().getOLAP().getContext().getServerName();
    }

    @Override
    public int getSortOrder() {
        return 2;
    }

    @Override
    public boolean canOpen() {
        // True only while connected.
        return super.isConnected();
    }
}
