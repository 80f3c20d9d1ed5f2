/*
 * Folder node at the top of a related-content tree, built either for a data cell or for a single
 * link group. loadChildren walks link groups, then their content servers, then each server's
 * content links, and adds one LinkContentItem child per link. For cell-based nodes it then lets
 * two server folder nodes populate this node, depending on whether the data source is connected
 * and whether it is available. Failures in either phase are logged rather than thrown, and the
 * node is then marked as loaded. findChildByName and findServerFolder search the resulting
 * children.
 */
package com.brinera.analyzer.gui.contents.model;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.gui.contents.model.content.Content;
import com.brinera.analyzer.gui.contents.model.content.LinkContentItem;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.usersession_base.dto.linking.LinkGroup;
import com.brinera.analyzer.usersession_base.dto.linking.links.ContentLink;
import com.brinera.analyzer.usersession_base.dto.linking.links.IContentLink;
import com.brinera.analyzer.usersession_base.dto.linking.servers.IContentServer;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalIconFactory;

public class RelatedContentNode extends ContentNode
{


	/**
	 * Cell-based root: links come from the cell's "DTOLinks" attribute, and server nodes are added
	 * after them.
	 */
	public RelatedContentNode(com.brinera.analyzer.usersession_base.client.DataSource2 dataSource,
							  DataCell cell, RequestListener listener) {
		super("Related Content",dataSource,cell);
		super.setListener(listener);
	}

	/**
	 * Link-based root: the given LinkGroup is the only source of link children, and no server
	 * nodes are added.
	 */
	public RelatedContentNode(com.brinera.analyzer.usersession_base.client.DataSource2 dataSource,
							  com.brinera.analyzer.usersession_base.dto.linking.LinkGroup link,
							  RequestListener listener) {
		super("Related Content",dataSource, link);
		super.setListener(listener);
	}

	public RelatedContentNode() {
		super();
	}

	public boolean edit() {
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
		return MetalIconFactory.getTreeFolderIcon();
	}

	public String getAddLabel() {
		return "RelatedContent";
	}

	public String getDescription() {
		return "RelatedContent";
	}

	/**
	 * Overrides the "Related Content" user object, so the tree displays and sorts this node as
	 * "RelatedContent".
	 */
	public String toString() {
		return "RelatedContent";
	}

	public boolean isExpandable() {
		return false;
	}

	public boolean canDelete() {
		return false;
	}

	public boolean canMove() {
		return false;
	}

	public boolean isMultiline() {
		return false;
	}

	public boolean canOpen() {
		return false;
	}

	public boolean canAdd() {
		return false;
	}

	public boolean canRefresh() {
		return false;
	}

	public boolean isHidden() {
		return false;
	}

	public int getType() {
		return 0;
	}

	/**
	 * Only content that reports canDelete is accepted; its edit is run first, and the node is
	 * added whatever edit returns.
	 */
	public void addContent(ContentNode content) {
		if (content.canDelete()) {
			content.edit();
			add(content);
		}
	}

	/**
	 * Expects every child to be a Content whose data is an IContentLink. There is no early exit,
	 * so if several children share the name the last one wins; if none matches the result is null.
	 */
	public Content findChildByName(String name) {
		Content result=null;

		for (int i=0;i < getChildCount();i++) {
			Content child=(Content)getChildAt(i);
			if (((IContentLink)child.getData()).getLinkName().compareTo(name)==0) {
				result=child;
			}
		}

		return result;
	}

	public void loadChildren() {
		Object foo = null;
		Object tempContent = null;

		try {
			List links = null;

			// A link-based node wraps its one link in a list so that both cases share the loop
			// below, which casts each entry to LinkGroup.
			if (!isCellNode()) {
				links = new LinkedList();
				links.add(getLink());
			}
			else
				links = (LinkedList) getCell().getAttributes().getValue("DTOLinks", (Object) null);


			// A missing or empty "DTOLinks" attribute simply yields no link children.
			if ( (links!=null) && (!links.isEmpty()) ) {
					Iterator iLinks = links.iterator();
					while (iLinks.hasNext()) {
						LinkGroup curLinkGroup = (LinkGroup) iLinks.next();

						List links1 = curLinkGroup.getServers();
						if (links1!=null) {

							Iterator iServers = links1.iterator();
							while (iServers.hasNext()) {
								IContentServer curServer = (IContentServer) iServers.next();

								List available_links = curServer.getContentLinks();
								if (available_links != null &&  available_links.size() > 0) {
									Iterator i = available_links.iterator();

									while (i.hasNext()) {
										LinkContentItem linkContentNode = null;

										// Each child carries the same cell or link as this node,
										// so it resolves against the same context.
										if (isCellNode()){
											linkContentNode = new LinkContentItem((ContentLink) i.next(), getDataSource(), getCell());
											if (linkContentNode!=null)
												add(linkContentNode);
										}
										else {
											linkContentNode = new com.brinera.analyzer.gui.contents.model.content.LinkContentItem((ContentLink) i.next(), getDataSource(), getLink());
											if (linkContentNode!=null)
												add(linkContentNode);
										}
									}
								}
							}
						}
					}
			}
		}catch (Exception e){
			// An exception ends link loading at that point; children already added stay in the
			// tree.
			HYAUtil.logException(e);
		}

		// Server nodes are tried only for cell-based nodes, after the link children, so they are
		// appended below them.
		if (isCellNode()) {
			try {
				if (getDataSource().isConnected()) {
					com.brinera.analyzer.gui.contents.model.server.EssbaseLroNode node = new com.brinera.analyzer.gui.contents.model.server.EssbaseLroNode(getDataSource().toString(),
						getDataSource(),getCell());
					node.populate(this);
				}

				if (getDataSource().isAvailable()) {
					com.brinera.analyzer.gui.contents.model.server.HfmContentNode node = new com.brinera.analyzer.gui.contents.model.server.HfmContentNode(getDataSource().toString(),
						getDataSource(),getCell());
					node.populate(this);
				}

			}catch (Exception e){
				HYAUtil.logException(e);
			}
		}

		// Reached after both phases even when either one logged an exception, so callers will not
		// retry the load.
		setChildrenLoaded(true);
	}

	/**
	 * Returns the first ServerFolderNode child whose data is an IContentServer with exactly the
	 * same server name. For example, with folders named "A" and "B", a server named "B" returns
	 * the second one. It returns null when nothing matches, and also after logging any exception.
	 */
	public com.brinera.analyzer.gui.contents.model.server.ServerFolderNode  findServerFolder(IContentServer server)	{
		int count;
		try {
			count = getChildCount();

			for(int i=0; i<count; i++) {
				ContentNode curNode = (ContentNode) getChildAt(i);
				if (curNode instanceof com.brinera.analyzer.gui.contents.model.server.ServerFolderNode)
					if (curNode.getData() != null)
						if ((curNode.getData()) instanceof IContentServer)
							if ((((IContentServer)curNode.getData()).getServerName()).compareTo(server.getServerName()) == 0)
								return (com.brinera.analyzer.gui.contents.model.server.ServerFolderNode) curNode;
			}

			return null;
		}
		catch (java.lang.Exception e) {
			HYAUtil.logException(e);
		}

		return null;
	}
}
