/*
 * Acts as the hidden root of the related-content tree: loadChildren turns each content link into a
 * LinkContent child, taking the links from the data cell's DTOLinks property or from the single
 * linked content given at construction. For roots built from a data cell it then creates a server
 * node for each data source type that matches and hands this root to that node's populate. Every
 * capability query returns false, so callers that consult them treat the root as fixed.
 * findContent and findServerNode search only its direct children by name.
 */
package com.brinera.analyzer.gui.contents.model;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.contents.model.content.ContentItem;
import com.brinera.analyzer.gui.contents.model.content.LinkContent;
import com.brinera.analyzer.gui.contents.model.server.EssbaseServerNode;
import com.brinera.analyzer.gui.contents.model.server.HfmServerNode;
import com.brinera.analyzer.gui.contents.model.server.ServerFolderNode;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.linking.LinkedContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.BabelContentLink;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkInfo;
import com.brinera.analyzer.usersession_base.dto.linking.servers.ContentServer;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalIconFactory;

/**
 * <code>RelatedContentNode</code>
 */


public class RelatedContentNode extends ContentNode {

    /**
     * Builds a root that reads its links from the data cell, and stores the listener through the
     * parent class.
     */
    public RelatedContentNode(ReportDataSource dataSource, DataCell dataCell, IHYATransmitListener dataListener) {
        super("Related Content", dataSource, dataCell);
        super.setDataListener(dataListener);
    }

    public RelatedContentNode(ReportDataSource dataSource, LinkedContent linkedContent, IHYATransmitListener dataListener) {
        super("Related Content", dataSource, linkedContent);
        super.setDataListener(dataListener);
    }

    public RelatedContentNode() {
    }

    /**
     * Each capability query of this root answers false or zero.
     */
    public boolean isExpandable() {
        return false;
    }

    public boolean isRemovable() {
        return false;
    }

    public boolean isEditable() {
        return false;
    }

    public boolean isClearable() {
        return false;
    }

    public Icon getIcon() {
        return MetalIconFactory.getTreeFolderIcon();
    }

    public String getId() {
        return "RelatedContent";
    }

    public String getLabel() {
        return "RelatedContent";
    }

    public String toString() {
        return "RelatedContent";
    }

    public boolean canAcceptChild() {
        return false;
    }

    public boolean isRefreshable() {
        return false;
    }

    public boolean isModifiable() {
        return false;
    }

    public boolean isSortable() {
        return false;
    }

    public boolean isEmptyNode() {
        return false;
    }

    public int getChildLimit() {
        return 0;
    }

    /**
     * Adds the node only when the node itself says it can accept children; any other node is
     * ignored without notice.
     */
    public void addContentNode(ContentNode contentNode) {
        if (contentNode.canAcceptChild()) {
            contentNode.isExpandable();
            add(contentNode);
        }
    }

    /**
     * Linear scan over the direct children comparing LinkInfo names exactly. There is no break, so
     * the last match wins: with children named A, B, A, a search for A returns the third child.
     * Each child must be a ContentItem carrying a LinkInfo, and a null name throws.
     */
    public ContentItem findContent(String name) {
        ContentItem result = null;
        for (int i = 0; i < getChildCount(); i++) {
            ContentItem nextTreeNode = (ContentItem) getChildAt(i);
            LinkInfo info = (LinkInfo) nextTreeNode.getContentDto();
            if (info.getName().compareTo(name) == 0) {
                result = nextTreeNode;
            }
        }
        return result;
    }

    public void loadChildren() {

        List dtoLinks;

        Object[] linkedServers = null;
        Object[] contentLinks = null;

        try {
            /*
             * Links come from the data cell's "DTOLinks" property when this node belongs to a
             * data cell; otherwise the linked content this node was built with is used.
             */
            if (!isFromDataCell()) {
                // A one-element list whose entry may be null; a null entry makes getContentServers
                // throw, the catch logs it and no link children are added.
                dtoLinks = (List) new LinkedList();

                //add the associated link, can be null
                ((List) dtoLinks).add(getLinkedContent());
            } else {
                // The property is read as a LinkedList; a null result skips the whole link pass.
                dtoLinks = (LinkedList) getDataCell().getCell().getProperty("DTOLinks", null);
            }
            //
            // Nothing to add when there is no list.
            //
            if (dtoLinks != null && !dtoLinks.isEmpty()) {

                Iterator linkedContentIter = dtoLinks.iterator();

                //Iterate through each LinkedContent
                while (linkedContentIter.hasNext()) {

                    LinkedContent cLnkdContent = (LinkedContent) linkedContentIter.next();
                    List lnkdServs = cLnkdContent.getContentServers();

                    // Servers without a link list add nothing.
                    if (lnkdServs != null) {
                        Iterator lnkdServIter = lnkdServs.iterator();

                        //Iterate through each ContentServer to get the associated links
                        while (lnkdServIter.hasNext()) {
                            ContentServer contentServer = (ContentServer) lnkdServIter.next();
                            List contentLinkList = contentServer.getContentLinks();

                            LinkContent content = null;
                            if (contentLinkList != null && contentLinkList.size() > 0) {
                                Iterator iter = contentLinkList.iterator();
                                while (iter.hasNext()) {

                                    // Each link becomes a LinkContent whose context is the data
                                    // cell or the linked content, matching where the links came
                                    // from.
                                    BabelContentLink link = null;
                                    content = null;

                                    //
                                    // Add the associated content link to the tree
                                    //
                                    if (isFromDataCell()) {
                                        link = (BabelContentLink) iter.next();
                                        content = new LinkContent(link, getDataSource(), getDataCell());
                                    } else {
                                        link = (BabelContentLink) iter.next();
                                        content = new LinkContent(link, getDataSource(), getLinkedContent());
                                    }

                                    if (content != null) {
                                        add(content);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception ends the link pass early; children added before it stay in place.
            HYAUtil.logException(ex);
        }

        // Server nodes are handled only for data-cell roots and after the links. The two type
        // checks are independent, so a source reporting both types gets both server nodes.
        if (isFromDataCell()) {
            try {
                if (getDataSource().isServerTypeOne()) {
                    EssbaseServerNode nssbaseServerNode = new EssbaseServerNode(getDataSource().toString(), getDataSource(), getDataCell());
                    // The server node is not added as a child here; it receives this root through
                    // populate.
                    nssbaseServerNode.populate(this);
                }
                if (getDataSource().isServerTypeThree()) {
                    HfmServerNode nfmServerNode = new HfmServerNode(getDataSource().toString(), getDataSource(), getDataCell());
                    nfmServerNode.populate(this);
                }
            } catch (Exception ex) {
                HYAUtil.logException(ex);
            }
        }
        // Reached even after a logged failure in either pass, because both catches are local.
        setLoaded(true);
    }

    /**
     * Returns the first direct ServerFolderNode whose ContentServer has exactly the same server
     * name, or null when none matches. A null server or server name throws, which is logged and
     * also gives null.
     */
    public ServerFolderNode findServerNode(ContentServer server) {
        try {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                ContentNode content = (ContentNode) getChildAt(i);
                if (content instanceof ServerFolderNode) {
                    if (content != null
                            && content.getContentDto() != null
                            && content.getContentDto() instanceof ContentServer
                            && ((ContentServer) content.getContentDto()).getServerName().compareTo(server.getServerName()) == 0)
                        return (ServerFolderNode) content;
                }
            }
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
        return null;
    }

    /**
     * @see ContentNode#isReadOnly
     * @return boolean
     */
    public boolean isReadOnly() {
        return false;
    }

    /**
     * @see ContentNode#isRenamable
     * @return boolean
     */
    public boolean isRenamable() {
        return false;
    }

    /**
     * @see ContentNode#isMovable
     * @return boolean
     */
    public boolean isMovable() {
        return false;
    }

}
