package com.brinera.analyzer.gui.contents;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.gui.contents.model.popup.ContentPopupMenu;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.linking.LinkedContent;

import java.awt.BorderLayout;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeWillExpandListener;

/**
 * Hosts a ContentTree in a scroll pane and wires in its popup menu and the caller's mouse and
 * expand listeners.
 */
public class ContentTreePanel extends JPanel {

    ContentTree mContentTree = null;

    /**
     * Constructor. Creates the tree based on a data source/data cell
     * combination.
     *
     * @param dataSource     - Data Source the content is based on.
     * @param dataCell       - Data Cell the content is based on.
     * @param mouseListener  - Mouse listener added to the tree.
     * @param requestListener - Listener handed to the tree.
     * @param treeWillExpandListener - Expand listener added to the tree.
     */
    public ContentTreePanel(ReportDataSource dataSource, DataCell dataCell, final MouseListener mouseListener,
                            final RequestListener requestListener, final TreeWillExpandListener treeWillExpandListener) {
        // construct the link tree
        ContentTree contentTree = new ContentTree(dataSource, dataCell, requestListener);
        // The popup menu is built for this same tree, so it must be created after the tree.
        attachTree(contentTree, new ContentPopupMenu(contentTree), mouseListener, treeWillExpandListener);
    }

    public ContentTreePanel(ReportDataSource dataSource, LinkedContent linkGroup, final MouseListener mouseListener,
                            final RequestListener requestListener, final TreeWillExpandListener treeWillExpandListener) {
        // construct the link tree
        ContentTree contentTree = new ContentTree(dataSource, linkGroup, requestListener);
        attachTree(contentTree, new ContentPopupMenu(contentTree), mouseListener, treeWillExpandListener);
    }

    protected void attachTree(ContentTree contentTree, ContentPopupMenu menuPopupMenu,
                              final MouseListener mouseListener, final TreeWillExpandListener treeWillExpandListener) {
        mContentTree = contentTree;
        mContentTree.setPopupMenu(menuPopupMenu);
        mContentTree.addMouseListener(mouseListener);
        mContentTree.addTreeWillExpandListener(treeWillExpandListener);
        layoutTree();
    }

    protected void layoutTree() {
        this.setLayout(new BorderLayout());
        // The scroll pane puts a viewport and a scroll pane between the tree and this panel.
        // ContentTree.refreshParent counts on that depth to reach the enclosing dialog.
        this.add(new JScrollPane(mContentTree), BorderLayout.CENTER);
    }

    public ContentTree getContentTree() {
        return mContentTree;
    }

}
