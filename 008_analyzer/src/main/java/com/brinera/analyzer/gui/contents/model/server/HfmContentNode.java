/*
 * Tree folder node that builds HFM child nodes for a data cell: each linked reporting object
 * becomes a CellTextNode and each cell text a LineItemNode. loadChildren adds them to this node
 * and marks it loaded, while populate adds the same children to a node the caller passes. Both
 * fetches skip the server when the data source is offline, and each logs its own exception without
 * stopping the other. ContentPopupMenu always hides the URL, file and note entries for this type,
 * and its New menus follow canDelete.
 */
package com.brinera.analyzer.gui.contents.model.server;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.content.CellTextNode;
import com.brinera.analyzer.gui.contents.model.content.LineItemNode;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;

public class HfmContentNode extends ServerFolderNode {

  public HfmContentNode(String caption, ReportDataSource server, DataCell cell) {
    super(caption, server, cell);
  }

  public void loadChildren() {

      try {
        List cells = new LinkedList();
        // When offline, the empty list stays in place and no children are added.
        if(!getDataSource().isOffline())
          cells = getDataSource().getLROs((String)null, getCell());

      if(cells != null && cells.size() > 0) {
          for(Iterator i = cells.iterator(); i.hasNext(); ) {
            Object theCell = (Object)i.next();
            // Every element must be an HYAOLAPLRO; a cast failure is caught below and ends the
            // remaining LROs, but the ones already added stay.
            add(new CellTextNode((HYAOLAPLRO)theCell, getDataSource(), getCell()));
          }

        }
      } catch(Exception fire) {
        HYAUtil.logException(fire);
      }

      try {
        List cells = new LinkedList();
        if(!getDataSource().isOffline())
          cells = getDataSource().getCellTexts((String)null, getCell());

      if(cells != null && cells.size() > 0) {
          for(Iterator i = cells.iterator(); i.hasNext(); ) {
            String theText = (String)i.next();
            add(new LineItemNode(theText, getDataSource(), getCell()));
          }

        }
      } catch(Exception fire) {
        HYAUtil.logException(fire);
      }

      // Marked loaded after both attempts, including when either failed and was only logged.
      setChildrenLoaded(true);
    }

  /**
   * Builds the same children as loadChildren into the given node and leaves this node's loaded
   * flag as it is.
   */
  public void populate(final ContentNode node) {
    try {
        List cells = new LinkedList();
        if(!getDataSource().isOffline())
          cells = getDataSource().getLROs((String)null, getCell());

        if(cells != null && cells.size() > 0) {
          for(Iterator i = cells.iterator(); i.hasNext(); ) {
            Object theCell = (Object)i.next();
            node.add(new CellTextNode((HYAOLAPLRO)theCell, getDataSource(), getCell()));
          }
        }
      } catch(Exception fire) {
        HYAUtil.logException(fire);
      }

      try {
        List cells = new LinkedList();
        if(!getDataSource().isOffline())
          cells = getDataSource().getCellTexts((String)null, getCell());
        if(cells != null && cells.size() > 0) {
          for(Iterator i = cells.iterator(); i.hasNext(); ) {
            String theText = (String)i.next();
            node.add(new LineItemNode(theText, getDataSource(), getCell()));
          }
        }
      } catch(Exception fire) {
        HYAUtil.logException(fire);
      }

  }

  /**
   * Returns false on every path, whether or not the node is valid.
   */
  public boolean isVisible() {
    if (super.isValid()) {
      return false;
    }
    return false;
  }

  public boolean save() {
    return false;
  }

  public boolean view() {
    return false;
  }

  public boolean editAndSave() {
    return false;
  }

  public Icon getIcon() {
    return super.getIcon();
  }

  public String getAddLabel() {
    return "Hyperion HFM Content on "+getDataSource().getSession().getServerInfo().getServerName();
  }

   public boolean canDelete() { return super.isValid(); }
   public boolean canMove() { return false; }
   public boolean isMultiline() { return false; }
   public boolean canOpen() { return false; }
   public boolean canAdd() { return false; }
   public boolean isExpandable() { return false; }
   public boolean canRefresh() { return false; }
   public boolean isHidden() { return false; }

  public String getDescription() {
    return "Hyperion HFM Content on "+getDataSource().getSession().getServerInfo().getServerName();
  }


  /**
   * The HFM folder reports 3, unlike the Planning and link folders (1) and the Essbase folder (2).
   */
  public int getType() {
    return 3;
  }




}
