/*
 * Tree folder whose data is a content server; it turns each of that server's content links into a
 * LinkContentItem child and has each child load its own children. A cell node ties each item to
 * the data cell, and any other node ties it to the link group. populate does nothing here, so only
 * loadChildren fills this folder.
 */
package com.brinera.analyzer.gui.contents.model.server;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.content.LinkContentItem;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.linking.LinkedContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.ContentLink;
import com.brinera.analyzer.usersession_base.dto.linking.servers.IContentServer;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;

public class ServerLinksNode extends ServerFolderNode {

  public ServerLinksNode(Object data, ReportDataSource server, LinkedContent link) {
    super(data, server, link);
  }

  public void loadChildren() {

    try {
      List links = new LinkedList();
      // getData must be an IContentServer. The empty list assigned just before is replaced by this
      // result, and a null result skips the loop.
      links = ((IContentServer)getData()).getContentLinks();

      if(links != null && links.size() > 0) {

        for(Iterator i = links.iterator(); i.hasNext(); ) {

          Object theLink = (Object)i.next();
          LinkContentItem item = null;

          // The choice follows isCellNode: a cell node builds the item from the data cell, any
          // other node from the link group.
          if(isCellNode()) {
            item = new LinkContentItem((ContentLink)theLink, getDataSource(), getCell());
          } else {
            item = new LinkContentItem((ContentLink)theLink, getDataSource(), getLinkGroup());
          }
          if(item != null) {
            add(item);
            // Each item is added to this folder first and then loads its own children.
            item.loadChildren();
          }
        }
      }
    } catch(Exception fire) {
      // A failure part-way is logged; the items already added stay, and the folder is still marked
      // loaded.
      HYAUtil.logException(fire);
    }

    setChildrenLoaded(true);
  }

  @Override
  public void populate(final ContentNode node) {}

  public boolean isVisible() {
    return false;
  }

  /**
   * Returns true, while the other server folders shown here return false.
   */
  public boolean save() {
    return true;
  }

  public boolean view() {
    return false;
  }

  public boolean editAndSave() {
    return super.isValid() ? false : false;
  }

  public Icon getIcon() {
    return super.getIcon();
  }

  public String getAddLabel() {
    return getData().toString();
  }

   public boolean canDelete() { return super.isValid(); }
   public boolean canMove() { return false; }
   /**
    * isMultiline follows validity, so ContentPopupMenu shows its Edit entry for a valid links
    * folder, while always hiding the URL, file and note entries for this type.
    */
   public boolean isMultiline() { return super.isValid(); }
   public boolean canOpen() { return false; }
   public boolean canAdd() { return false; }
   public boolean isExpandable() { return false; }
   public boolean canRefresh() { return false; }
   public boolean isHidden() { return false; }

  public String getDescription() {
    return getData().toString();
  }


  public int getType() {
    return 1;
  }


}
