/*
 * Tree folder node that lists a data cell's linked reporting objects and cell texts from its data
 * source and turns each one into a child content node. loadChildren fills this node and marks its
 * children loaded. populate runs the same two fetches but adds the results to a node the caller
 * passes. Each fetch sits in its own try block, so a failure in one is logged and the other still
 * runs. canDelete follows validity and so decides whether ContentPopupMenu shows the New, URL,
 * file and note entries for this folder.
 */
package com.brinera.analyzer.gui.contents.model.server;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.content.CellNoteNode;
import com.brinera.analyzer.gui.contents.model.content.Content;
import com.brinera.analyzer.gui.contents.model.content.EssbaseLroSpecial;
import com.brinera.analyzer.gui.contents.model.content.FileContentNode;
import com.brinera.analyzer.gui.contents.model.content.PlanningStringItem;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;

public class EssbaseLroNode extends ServerFolderNode {



  public EssbaseLroNode(String caption, ReportDataSource server, DataCell cell) {
    super(caption, server, cell);
  }

  public void loadChildren() {

      try {
        List cells = new LinkedList();
        // When offline, cells stays the empty list created above, so no LRO children are added.
        if(!getDataSource().isOffline())
          cells = getDataSource().getLROs((String)null, getCell());
        if(cells != null && cells.size() > 0) {
          for(Iterator i = cells.iterator(); i.hasNext(); ) {
            HYAOLAPLRO theCell = (HYAOLAPLRO)i.next();

            Content content = null;
            // The LRO type picks the child class: 0 gives a CellNoteNode, 1 a FileContentNode and
            // 2 an EssbaseLroSpecial. Any other value leaves content null when it reaches add.
            switch(theCell.getLROType()) {
              case 0: content = new CellNoteNode(theCell, getDataSource(), getCell());
                      break;

              case 1: content = new FileContentNode(theCell, getDataSource(), getCell());
                      break;

              case 2: content = new EssbaseLroSpecial(theCell, getDataSource(), getCell());
                      break;

            }
            add(content);
          }

        }
      } catch(Exception fire) {
        // The exception is logged and swallowed, so the cell texts below are still fetched.
        HYAUtil.logException(fire);
      }

      try {
        List cells = null;

        // Unlike the LRO fetch, cell texts are requested without an offline check.
        cells = getDataSource().getCellTexts((String)null, getCell());
        if(cells != null && cells.size() > 0) {
          for(Iterator i = cells.iterator(); i.hasNext(); ) {
            add(new PlanningStringItem((String)i.next(), getDataSource(), getCell()));
          }

        }
      } catch(Exception fire) {
        HYAUtil.logException(fire);
      }

      // Set even when one or both fetches failed and were only logged.
      setChildrenLoaded(true);
    }

  /**
   * Same two fetches as loadChildren, but the children go to the given node and this node's loaded
   * flag is left unchanged.
   */
  public void populate(final ContentNode node) {

    try {
        List cells = new LinkedList();
        if(!getDataSource().isOffline())
          cells = getDataSource().getLROs((String)null, getCell());

        if(cells != null && cells.size() > 0) {
          for(Iterator i = cells.iterator(); i.hasNext(); ) {
            HYAOLAPLRO theCell = (HYAOLAPLRO)i.next();

            Content content = null;
            switch(theCell.getLROType()) {
              case 0: content = new CellNoteNode(theCell, getDataSource(), getCell());
                      break;
              case 1: content = new FileContentNode(theCell, getDataSource(), getCell());
                      break;

              case 2: content = new EssbaseLroSpecial(theCell, getDataSource(), getCell());
                      break;

            }


            node.add(content);
          }

        }
      } catch(Exception fire) {
        HYAUtil.logException(fire);
      }



      try {
        List cells = null;

        cells = getDataSource().getCellTexts((String)null, getCell());
        if(cells != null && cells.size() > 0) {
          for(Iterator i = cells.iterator(); i.hasNext(); ) {

            node.add(new PlanningStringItem((String)i.next(), getDataSource(), getCell()));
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
    return "Hyperion Essbase LROs on "+getDataSource().getSession().getServerInfo().getServerName();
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
    return "Hyperion Essbase LROs on "+getDataSource().getSession().getServerInfo().getServerName();
  }


  /**
   * The Essbase folder reports 2; the Planning and link folders report 1 and the HFM folder 3.
   */
  public int getType() {
    return 2;
  }




}
