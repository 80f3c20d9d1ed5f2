/*
 * A server folder whose children come from the content links held by its ContentServer user
 * object, not from a data source query. Each link is wrapped in a LinkContent and then loads its
 * own children right away, so the whole subtree is built at once. isParentLinked decides whether
 * the links are bound to this node's data cell or to its parent's. populate adds nothing, and the
 * label and description are the user object's text.
 */
package com.brinera.analyzer.gui.contents.model.server;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.content.LinkContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.BabelContentLink;
import com.brinera.analyzer.usersession_base.dto.linking.servers.ContentServer;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public class LinkingServerNode extends ServerFolderNode {

    @Override
    public void loadChildren() {
        try {
            // The user object must be a ContentServer. A failed cast is caught and logged, and the
            // node is still marked loaded.
            List links = ((ContentServer)getUserObject()).getContentLinks();
            if (links != null && links.size() > 0) {
                Iterator iter = links.iterator();
                while (iter.hasNext()) {
                    LinkContent link = null;
                    // When the parent is linked, each link uses this node's data cell. Otherwise
                    // it uses the parent's data cell.
                    if (isParentLinked()) {
                        link = new LinkContent((BabelContentLink)iter.next(), getDataSource(), getDataCell());
                        if (link != null) {
                            add(link);
                            // Loading children right after adding the link builds nested levels
                            // eagerly.
                            link.loadChildren();
                        }
                    } else {
                        link = new LinkContent((BabelContentLink)iter.next(), getDataSource(), getParentDataCell());
                        if (link != null) {
                            add(link);
                            link.loadChildren();
                        }
                    }
                }
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        setChildrenLoaded(true);
    }

    @Override
    public void populate(ContentNode outlineRoot) { }

    @Override
    public boolean addItem() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean removeItem() {
        // Reports success without doing anything here.
        return true;
    }

    @Override
    public boolean validateItem() {
        return false;
    }

    @Override
    public boolean isCollapsible() {
        // Collapsible exactly when connected.
        return super.isConnected();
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
        // False whether connected or not.
        boolean result = false;
        if (isConnected()) result = false;
        else result = false;
        return result;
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
        // getDescription uses the same toString of the user object.
        return getUserObject().toString();
    }

    @Override
    public String getDescription() {
        return getUserObject().toString();
    }

    @Override
    public int getSortOrder() {
        return 1;
    }

    @Override
    public boolean canOpen() {
        // Opening requires a connection.
        return super.isConnected();
    }
}
