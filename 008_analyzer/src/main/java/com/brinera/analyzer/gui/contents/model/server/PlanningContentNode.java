/*
 * Tree folder node for Planning content that turns each linked reporting object of its data cell
 * into a CellTextNode; unlike the Essbase and HFM folders, it fetches no cell texts. loadChildren
 * adds the children to this node and then marks it loaded, while populate adds them to a node the
 * caller passes. The capability flags are fixed except canDelete, which follows validity.
 */
package com.brinera.analyzer.gui.contents.model.server;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.content.CellTextNode;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public class PlanningContentNode extends ServerFolderNode {

  public PlanningContentNode(String caption, ReportDataSource server, DataCell cell) {
    super(caption, server, cell);
  }

  /**
   * Returns false on every path, whether or not the node is valid.
   */
  @Override
  public boolean isVisible() {
    if (super.isValid()) {
      return false;
    }
    return false;
  }

  @Override
  public boolean save() {
    return false;
  }

  @Override
  public boolean view() {
    return false;
  }

  @Override
  public boolean editAndSave() {
    return false;
  }

  public Icon getIcon() {
    return super.getIcon();
  }

  public String getAddLabel() {
    return "Hyperion Planning Content on "+getDataSource().getSession().getServerInfo().getServerName();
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
    return "Hyperion Planning Content on "+getDataSource().getSession().getServerInfo().getServerName();
  }


  /**
   * ServerLinksNode reports the same value, 1.
   */
  public int getType() {
    return 1;
  }


  public void loadChildren() {

      try {
        List cells = null;
        // cells starts as null here, so when offline it stays null and the null check skips the
        // loop.
        if(!getDataSource().isOffline())
          cells = getDataSource().getLROs((String)null, getCell());
        if(cells != null && cells.size() > 0) {
          for(Iterator i = cells.iterator(); i.hasNext(); ) {
              // Every element must be an HYAOLAPLRO; a cast failure is logged below and ends the
              // loop early.
              add(new CellTextNode((HYAOLAPLRO)i.next(), getDataSource(), getCell()));
          }

        }
      } catch(Exception fire) {
        HYAUtil.logException(fire);
      }

      // Set even when the fetch failed and was only logged.
      setChildrenLoaded(true);
    }

  public void populate(final ContentNode node) {

    try {
        List cells = null;
        if(!getDataSource().isOffline())
          cells = getDataSource().getLROs((String)null, getCell());
        if(cells != null && cells.size() > 0) {
      	  for(Iterator i = cells.iterator(); i.hasNext(); ) {
            node.add(new CellTextNode((HYAOLAPLRO)i.next(), getDataSource(), getCell()));
          }

        }
      } catch(Exception fire) {
        HYAUtil.logException(fire);
      }
  }

}
