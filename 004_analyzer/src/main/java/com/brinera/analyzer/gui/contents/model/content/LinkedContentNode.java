/*
 * Shows a related-content folder link as a tree node that loads its child folders from a server on
 * request, builds launch URLs from a cell's members, and edits or removes the link configuration
 * through dialogs. loadChildLinks asks a BabelClient for this link's folders and copies each
 * folder and its links into new FolderLink and LinkItem objects. Each copy goes into a new child
 * node that is marked as needing loading, so the tree grows one level per load. buildLaunchUrl
 * joins cell, member and axis parameters into the query string given to client.buildUrl.
 * refreshLinks and editLink change the RelatedContentConfig held by the link's server and save it
 * through the data source's link manager.
 */
package com.brinera.analyzer.gui.contents.model.content;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.babelfish.client.BabelClient;
import com.brinera.analyzer.babelfish.client.BabelFolder;
import com.brinera.analyzer.babelfish.client.BabelLink;
import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.AppInfo;
import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberSet;
import com.brinera.analyzer.usersession_base.HYABaseClient;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.linking.HYADTOBabelLink;
import com.brinera.analyzer.usersession_base.dto.linking.RelatedContentConfig;
import com.brinera.analyzer.usersession_base.dto.linking.links.BabelFolderLink;
import com.brinera.analyzer.usersession_base.dto.linking.links.BabelLinkItem;
import com.brinera.analyzer.usersession_base.dto.linking.links.FolderLink;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkItem;
import com.brinera.analyzer.usersession_base.dto.linking.servers.BabelServer;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlUtil;

import java.awt.Frame;
import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalIconFactory;

public class LinkedContentNode extends ContentModelNode {

	/**
	 * The third argument decides whether the node carries an AppInfo cell or a
	 * RelatedContentConfig; loadChildLinks passes whichever this node has on to its children.
	 */
	public LinkedContentNode(FolderLink folderLink, HYACSDataSource dataSource, AppInfo mCell) {
		super(folderLink, dataSource, mCell);
	}
	
	public LinkedContentNode(FolderLink folderLink, HYACSDataSource dataSource, RelatedContentConfig mCell) {
		super(folderLink, dataSource, mCell);
	}

	/**
	 * The cast assumes the content object is always a FolderLink, as every method here does.
	 */
	public boolean getAllowsChildren() {

		return ((FolderLink) getContentObject()).isFolder();

	}


	/**
	 * Any exception while fetching or building children is logged and swallowed. setLoaded(true)
	 * still runs, so a failed load leaves the node marked loaded, with whatever children were
	 * added before the failure.
	 */
	public void loadChildLinks() {

		try {
			FolderLink folderNode = (FolderLink) getContentObject();

			// only load child content if this is a folder
			if (folderNode.isFolder()) {

				// A new client is built for each call from the data source's server config and
				// user session.
				BabelClient client = new BabelClient(getDataSource().getServerConfig(), getDataSource().getUserSession());

				// The session info is taken from the tree root, which must be a ContentNode.
				List folders = client.createFolderRequest(folderNode).getFolders(((ContentNode) getRoot()).getSessionInfo());

				//add all folders
				if (folders != null && folders.size()> 0) {

					Iterator folderIterator = folders.iterator();
					while (folderIterator.hasNext()) {
						BabelFolder folder = (BabelFolder) folderIterator.next();
						// Each child copy is bound to this node's server, so the whole subtree
						// shares that server and its link config.
						FolderLink folderLink = createChildLink(folderNode.getServer(), folder);

						Iterator linkIterator = folder.getLinks().iterator();

						while (linkIterator.hasNext()) {
							BabelLink link = (BabelLink) linkIterator.next();
							folderLink.addLinkItem(createLinkItem(folderLink, link));
						}

						ContentNode childNode = null;
						// Children carry the same cell or link config as this node.
						if (!hasLinkConfig()) {
							childNode = new LinkedContentNode(folderLink, getDataSource(), getCell());
						} else {
							childNode = new LinkedContentNode(folderLink, getDataSource(), getLinkConfig());
						}

						if (childNode != null) {
							// Marked so that a later loadChildLinks call on the child fetches its
							// own folders, rather than fetching them now.
							childNode.setNeedsLoading(true);
						}
						add(childNode);					
					}
				}

			}

		} catch (Exception e) {
			HYAUtil.logException(e);
		}

		setLoaded(true);
	}

	/**
	 * Copies id, name, path, description and the folder flag from the server's folder into a new
	 * BabelFolderLink.
	 */
	protected FolderLink createChildLink(BabelServer babelServer, BabelFolder babelFolder) {
		FolderLink folderLink = new BabelFolderLink(babelServer);

		folderLink.setId(babelFolder.getId());
		folderLink.setName(babelFolder.getName());
		folderLink.setPath(babelFolder.getPath());
		folderLink.setDescription(babelFolder.getDescription());
		folderLink.setFolder(babelFolder.isFolder());
		return folderLink;
	}

	/**
	 * Copies alias, document name, path and type, and records the given folder link as the item's
	 * parent.
	 */
	protected LinkItem createLinkItem(FolderLink parentFolderLink, BabelLink babelLink) {

		LinkItem link = new BabelLinkItem(parentFolderLink);
		link.setAlias(babelLink.getAlias());
		link.setDocumentName(babelLink.getDocumentName());
		link.setDocumentPath(babelLink.getDocumentPath());
		link.setDocumentType(babelLink.getDocumentType());
		return link;
	}

	public String toString() {

		return getContentObject().toString();
	}

	/**
	 * Selecting, editing, showing, deleting and moving each call isEditAllowed separately, so
	 * changing one of them leaves the others unchanged.
	 */
	public boolean isSelectable() {

		return super.isEditAllowed();
	}

	public boolean isEditable() {

		return super.isEditAllowed();
	}

	/**
	 * Launching needs both edit permission and a link config, so a node built with only an AppInfo
	 * cell can launch only if hasLinkConfig says otherwise.
	 */
	public boolean isLaunchable() {
		
		if (super.isEditAllowed() && hasLinkConfig()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isVisibleNode() {

		return super.isEditAllowed();
	}

	public boolean isDeletable() {
		return super.isEditAllowed();
	}

	public boolean isMovable() {

		return super.isEditAllowed();

	}

	/**
	 * Returns null when the data source, its server config or the server URL is missing. Otherwise
	 * the link item is found by alias on this node's FolderLink, and the cell argument supplies
	 * the parameters.
	 */
	public String buildLaunchUrl(AppInfo cell, String aliasName) throws HYAException {
		if (getDataSource() != null && getDataSource().getServerConfig() != null &&
				getDataSource().getServerConfig().getServerUrl() != null) {
			FolderLink r = (FolderLink) getContentObject();
			LinkItem link = r.getLinkItem(aliasName);

			String docAlias = link.getAlias();
			String urlParms = buildUrlParams(cell, getDataSource(), link);
			String docName = link.getDocumentName();

			BabelClient client = new BabelClient(getDataSource().getServerConfig(), getDataSource().getUserSession());
			return client.buildUrl(docName, docAlias, getDataSource().getServerConfig().getServerUrl(), urlParms);			
		}

		return null;	
	}

	/**
	 * Parameters are appended in a fixed order: cell parameters, then row member attributes, then
	 * column member attributes, then an optional axis attribute.
	 */
	protected String buildUrlParams(AppInfo mCell, HYACSDataSource mDataSource, LinkItem link) {

		Axis mAxisInfo = null;
		String urlParms = BabelClient.buildCellParams(mCell, mDataSource, link.getAlias(), link.getDocumentPath());

		urlParms += buildAttributeParams(mCell.getRowMembers());

		urlParms += buildAttributeParams(mCell.getColumnMembers());		
		if (!getDataSource().isAxisExcluded()) {
			mAxisInfo = new Axis();

			// The report's axis definition is round-tripped through XML into a fresh Axis, which
			// is only read for attribute names.
			mAxisInfo.objectFromXML(mDataSource.getReport().getAxisDefinition().toXML());

			String attrName = null;

			if (getDataSource().isRowAxis()) {
				attrName = mAxisInfo.getRowAttributeName();	
			}

			// Column is checked after row, so if both flags are set the column attribute name
			// wins. If neither is set, attrName stays null, and StringBuffer appends it as the
			// text null.
			if (getDataSource().isColumnAxis()) {
				attrName = mAxisInfo.getColumnAttributeName();
			}

			// For example, attribute Region with source member East adds "&attribute=" followed by
			// the encoded "Region.value.East".
			urlParms += new StringBuffer().append("&attribute=").append(UrlUtil.encode(new StringBuffer().append(attrName).append(".value.").append(getLinkConfig().getSourceMember().getName()).toString())).toString();
		}

		return urlParms;
	}

	/**
	 * A null member set yields an empty string. Otherwise each non-null member adds "&attribute="
	 * and the encoded "attr.id.id"; for example, Region with id 7 gives the encoded "Region.id.7".
	 */
	protected String buildAttributeParams(MemberSet memberSet) {
		String urlParams = "";
		if (memberSet != null) {
			LinkedList membersOnAxis = new LinkedList(memberSet.getMembers());
			if (membersOnAxis != null) {	
				AbstractSequentialList orderedMembers;

				try {
					// Any Throwable from sorting falls back to the member set's own order, so a
					// sort failure never drops the attributes.
					orderedMembers = getDataSource().getLinkManager().sortMembers(membersOnAxis);
				} catch (Throwable t) {
					orderedMembers = new LinkedList(memberSet.getMembers());					
				}

				String attrName = null;
				Iterator memberIter = orderedMembers.iterator();
				while (memberIter.hasNext()) {
					Member mbr = (Member)memberIter.next();
					if (mbr != null) {
						attrName = mbr.getAttributeName();
						urlParams = urlParams.concat(new StringBuffer().append("&attribute=").append(UrlUtil.encode(new StringBuffer().append(attrName).append(".id.").append(mbr.getId()).toString())).toString());
					}
				}
			}
		}
		return urlParams;
	}

	public boolean isPlaceholder() {
		return false;
	}

	/**
	 * Uses the node's own cell. Returns false when no URL is built or HYAException is
	 * thrown; url is still null in the log when the build itself failed. Other runtime exceptions
	 * propagate.
	 */
	public boolean launchUrl(String aliasName) {
		String url = null;
		try {
			
			url = buildLaunchUrl(mCell, aliasName);
			if (url != null) {
				HYAUtil.log(new StringBuffer().append("Launching Related Content: ").append(url).toString());
				// The document opens in the window target named by the server config.
				GuiUtilities.showDocumentUrl(url, mDataSource.getServerConfig().getWindowTarget());
				return true;
			}
			
		} catch (HYAException e) {
			
			HYAUtil.log(new StringBuffer().append("Unable to launch URL: ").append(url).toString());
		}
		return false;
	}

	/**
	 * Reads the static client connection state, which is the same for every node.
	 */
	public boolean isConnected() {

		return HYABaseClient.isConnected();
	}

	public boolean isExpandable() {
		return true;
	}

	/**
	 * Removes this folder link from its server, then cascades. An emptied server is removed from
	 * the config, and an emptied config is removed from the link manager by index and saved. Only
	 * that last step persists anything, and only it can return false. For example, a server
	 * holding two folder links keeps one, and the method returns true without saving.
	 */
	public boolean refreshLinks() {

		FolderLink folderLink = (FolderLink) getContentObject();

		BabelServer folder = folderLink.getServer();

		folder.removeFolderLink(folderLink);		
		if (folder.getFolderLinks().size() == 0) {

			BabelServer server = folderLink.getServer();
			RelatedContentConfig relatedContentConfig = folderLink.getServer().getLinkConfig();
			relatedContentConfig.removeServer(server);

			if (relatedContentConfig.getServers().size() == 0) {
				try {

					if (getDataSource().getLinkManager().removeLink(relatedContentConfig.getIndex())) {

						return getDataSource().getLinkManager().saveLinks((IHYADialogOnShowListener)null);

					}
				} catch (Throwable t) {
					HYAUtil.logException(t);
				}
				return false;
			}

		}
		return true;
	}

	/**
	 * A modifiable config opens the edit dialog and stores its result. Any other config opens the
	 * related-content dialog, whose result is discarded. Errors are logged, and the method always
	 * returns true.
	 */
	public boolean editLink() {
		RelatedContentConfig relatedContentConfig = ((FolderLink) getContentObject()).getServer().getLinkConfig();

		try {

			if (hasLinkConfig()) {

				if (relatedContentConfig.isModifiable()) {
					HYAGenericAppDialog linkDialog = DialogFactory.createLinkDialog((Frame) null, mDataSource, relatedContentConfig);
					linkDialog.show();
					if (linkDialog.wasSuccessful()) {
						HYADTOBabelLink relatedContent = (HYADTOBabelLink) linkDialog.getContentPanel().getContent();

						// A result without servers is ignored, so an edit can never leave an empty
						// link saved.
						if (relatedContent != null && relatedContent.getServers() != null && !relatedContent.getServers().isEmpty()) {

							int index = mDataSource.getLinkManager().indexOfLink((HYADTOBabelLink) relatedContent);
							// Removing and then inserting at the same index puts the edited link
							// back in its former position before the save.
							if (index > -1) {
								mDataSource.getLinkManager().removeLink(index);
							}
							mDataSource.getLinkManager().insertLink((HYADTOBabelLink) relatedContent, index);
							mDataSource.getLinkManager().saveLinks((IHYADialogOnShowListener) null);
						}
					}
					linkDialog.dispose();
				}  else {
					HYAGenericAppDialog linkDialog = DialogFactory.createRelatedContentLinkDialog((Frame) null, relatedContentConfig, mDataSource);
					linkDialog.show();
					linkDialog.dispose();
				}
			}
		} catch (Throwable t) {
			HYAUtil.logException(t);
		}
		return true;
	}

	public int getNodeType() {

		return 41;
	}

	public Icon getIcon() {
		FolderLink folder = (FolderLink) getContentObject();

		// The server check comes first, so a link flagged as both server and folder shows the
		// server icon. Anything else gets Swing's Metal tree leaf icon.
		if (folder.isServer()) {
			return LocalizedResources.instance.getImageIcon("BABEL_SERVER_IMG");
		} else if (folder.isFolder()) {
			return LocalizedResources.instance.getImageIcon("BABEL_FOLDER_IMG");
		} else {
			return MetalIconFactory.getTreeLeafIcon();
		}
	}

	public String getAddLabel() {
		return res.getString("AddRelatedContent");
	}

	public String getDisplayName() {
		return res.getString("RelatedContentName");
	}

	/**
	 * Opens the folder link dialog without an owner frame and applies its content only on success.
	 * dispose runs after the try block even if showing the dialog throws, and the method always
	 * returns true.
	 */
	public boolean editContent() {
		HYAGenericAppDialog dialog = DialogFactory.createFolderLinkDialog(null, (FolderLink)getContentObject());
		try {
			dialog.show();
			if (dialog.wasSuccessful()) {

				applyDialogResult(dialog.getContentPanel().getContent());

			}
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		dialog.dispose();
		return true;
	}
}
