/*
 * Abstract base for tree folders under a server. Children are always allowed, and the Metal
 * tree-folder icon is used unless a subclass overrides it. Subclasses supply loadChildren, which
 * fills this node, and populate, which fills another node.
 */
package com.brinera.analyzer.gui.contents.model.server;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.content.Content;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.linking.LinkedContent;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalIconFactory;

/**
 * Base tree node for a server folder that holds content nodes.
 */
public abstract class ServerFolderNode extends ContentNode {

  public ServerFolderNode(Object data, ReportDataSource dataSource, DataCell cell) {
    super(data, dataSource, cell);
  }

  public ServerFolderNode(Object data, ReportDataSource server, LinkedContent link) {
    super(data, server, link);
  }


  public abstract void populate(ContentNode node);

  public abstract void loadChildren();
  /**
   * Content that reports itself not visible is not added.
   */
  public void addIfVisible(Content content) {
    if (content.isVisible())
      add(content);
  }


  public boolean getAllowsChildren() {
    return true;
  }

  public Icon getIcon() {
    return MetalIconFactory.getTreeFolderIcon();
  }


}
