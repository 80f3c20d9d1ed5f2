/*
 * LinkedMembersModel gathers the content links attached to one grid cell and builds the target
 * URLs that open them. load must run first. It reads the cell's LinkSets into linkServers, then
 * splits their links into linked and unlinked lists, wrapping each linked one in a LinkNode
 * through the LinkResolver. It also prepares the attribute query parameters that composeUrl
 * appends to every URL. Nodes are later looked up by a string key that is parsed to an int and
 * matched against hashCode over the flattened node trees, then expanded or collapsed.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.babelfish.client.LinkDescriptor;
import com.brinera.analyzer.babelfish.client.LinkResolver;
import com.brinera.analyzer.gui.dialog.LinkDialog;
import com.brinera.analyzer.olap.common.AttributeProperties;
import com.brinera.analyzer.olap.common.GridQuery;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.usersession_base.DatabaseConnection;
import com.brinera.analyzer.usersession_base.client.ClientSession;
import com.brinera.analyzer.usersession_base.dto.linking.LinkSet;
import com.brinera.analyzer.usersession_base.dto.linking.links.ContentLink;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkDefinition;
import com.brinera.analyzer.usersession_base.dto.linking.servers.ContentServer;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LinkedMembersModel {

    // location on grid
    private ClientSession session;
    /**
     * Location of the cell; kept so reinit can call load again with the same values.
     */
    private GridQuery query;
    private int rowIndex;
    private int colIndex;

    /**
     * Only assigned when neither tuple has sort order 1 and a database with a server exists; load
     * never clears it, so a reload can keep the previous value.
     */
    private String serverName;

    /**
     * Reassigned only in server mode or when the session is not cached; otherwise it keeps its
     * earlier value or stays null.
     */
    private List memberList;
    /**
     * Reassigned only when the session is not cached; a failed fetch is logged and leaves the old
     * value.
     */
    private List attributeList;

    private LinkResolver linkResolver;

    /**
     * ContentServer entries from every LinkSet stored under the cell attribute "DTOLinks", in list
     * order.
     */
    private List linkServers;
    /**
     * Linked ContentLinks, added in the same order as their nodes in linkedTargets.
     */
    private List linkList;

    /**
     * Parameter carrying the cell value; empty when the session is offline.
     */
    private String attributeSuffix;

    /**
     * Built from the column tuple, despite the name.
     */
    private String rowAttribute;

    /**
     * Built from the row tuple, despite the name.
     */
    private String columnAttribute;
    private boolean flagged;
    private int selectedIndex;

    private LinkDialog dialog;
    private List linkedTargets;
    private List unlinkedList;

    /*
     * Loads the model. Make sure that the location passed is valid.
     */
    public void load(ClientSession session, GridQuery query, int rowIndex, int colIndex) {
        this.session = session;
        this.query = query;
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
        this.flagged = false;
        this.selectedIndex = 0;

        // no server lookup when either tuple has sort order 1
        if (query.getColTuple().getSortOrder().intValue() == 1
                || query.getRowTuple().getSortOrder().intValue() == 1) {
        } else {
            // we also need a db
            DatabaseConnection db = session.getDatabaseManager().getDatabase(
                    (String) null);
            if ((db != null) && (db.getServer() != null)) {
                this.serverName = db.getServer().getName();
            }
        }

        try {
            if (!getSession().isCached()) {
                this.attributeList = session.getAttributes(null, query);
            }
        } catch (HYAException x) {
            HYAUtil.logException(x);
        }

        try {
            if (getSession().isServerMode() || !getSession().isCached())
                this.memberList = session.getMembers(null, query);
        } catch (HYAException x) {
            HYAUtil.logException(x);
        }

        this.linkResolver = new LinkResolver(session.getUserSettings(),
                session.getLinkConfiguration());
        this.linkResolver.init();

        // collectLinkServers must run before collectLinks, which reads linkServers, and after
        // linkResolver.init, because collectLinks creates nodes through the resolver.
        collectLinkServers();
        collectLinks();

        // composeUrl appends rowAttribute, then columnAttribute, so column tuple members come
        // before row tuple members in the URL.
        this.rowAttribute = buildAttributeParams(query.getColTuple());
        this.columnAttribute = buildAttributeParams(query.getRowTuple());

        if (!session.isOffline()) {
            AttributeProperties pr = new AttributeProperties();
            pr.objectFromXML(session.getDataSource().getConnection().getAttributeXml());

            String dimName = null;
                      
            // When both server and client mode report true, the client dimension wins because it
            // is checked last.
            if (getSession().isServerMode()) {
            	dimName = pr.getServerDimension();
            }
            
            if (getSession().isClientMode()) {
            	dimName = pr.getClientDimension();
            }
            
            // Example: with dimension "Sales" and cell value 42, the suffix is "&attribute="
            // followed by the URL-encoded "Sales.value.42".
            this.attributeSuffix = "&attribute="
                    + UrlUtil.encode(dimName + ".value."
                            + this.getQuery().getCell().getValue());
        } else {
            this.attributeSuffix = "";
        }
    }

    /*
     * Gets a flag that indicates if this model is considered interesting or
     * not.
     * 
     * @return true if considered interesting, false by default
     */
    public boolean isFlagged() {
        return this.flagged;
    }

    /*
     * Sets the flag that indicates if this model is considered interesting or
     * not.
     * 
     * @param flagged new value for the flag
     */
    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /*
     * Gets the selected index of the model.
     * 
     * @return index in list
     */
    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /*
     * Sets the selected index of the model.
     * 
     * @param selected
     */
    public void setSelectedIndex(int selected) {
        this.selectedIndex = selected;
    }

    /*
     * Gets the dialog assigned to this model.
     * 
     * @return instance of dialog
     */
    public LinkDialog getDialog() {
        return this.dialog;
    }

    /*
     * Sets the dialog assigned to this model.
     * 
     * @param dialog new instance of the dialog
     */
    public void setDialog(LinkDialog dialog) {
        this.dialog = dialog;
    }

    // reloads the model with the location it was loaded with
    public void reinit() {
        this.load(this.session, this.query, this.rowIndex, this.colIndex);
    }

    private void collectLinkServers() {
        List links = null;

        // A fresh list on each call keeps repeated loads from piling up servers.
        this.linkServers = new LinkedList();

        // A missing attribute leaves the list empty; a value that is not a LinkedList throws
        // ClassCastException out of load.
        links = (LinkedList) query.getCell().getAttribute(
                "DTOLinks", (Object) null);
        if (links != null) {
            for (int i = 0; i < links.size(); i++) {
                LinkSet l = (LinkSet) links
                        .get(i);
                linkServers.addAll(l.getContentServers());
            }
        }
    }

    private void collectLinks() {
        ContentLink temp = null;
        LinkNode temp2 = null;
        linkList = new LinkedList();
        linkedTargets = new LinkedList();
        unlinkedList = new LinkedList();

        for (int i = 0; i < linkServers.size(); i++) {
            ContentServer s = (ContentServer) linkServers
                    .get(i);
            List curLinkList = s.getContentLinks();

            // Servers without a link list are skipped.
            if (curLinkList == null) {
                continue;
            }
            for (int k = 0; k < curLinkList.size(); k++) {
                temp = (ContentLink) curLinkList.get(k);

                // Only linked entries get a LinkNode; unlinked ones are kept as raw ContentLinks.
                if (temp.isLinked()) {
                    this.linkList.add(temp);

                    temp2 = createLinkNode(temp);
                    linkedTargets.add(temp2);
                } else {
                    unlinkedList.add(temp);
                }
            }
        }
    }

    /*
     * Creates a node instance for a given link object.
     * 
     * @param link the link source
     * 
     * @return instance of node for link source
     */
    public LinkNode createLinkNode(ContentLink link) {
        LinkNode ret = null;
        // Dynamic links get their data from createDynamicLinkData, all others from createLinkData,
        // so the node's content depends on the link type.
        if (link.isDynamic()) {
            ret = new LinkNode(linkResolver.createDynamicLinkData(link));
        } else {
            ret = new LinkNode(linkResolver.createLinkData(link));
        }
        return ret;
    }

    /*
     * Creates the final url for a given LinkDefinition in this context.
     * Useful for direct display of the URL to the user.
     * 
     * @param template the definition that defines what to open
     * 
     * @return fully formed link URL, or the url page if building failed
     */
    public String buildLinkUrl(LinkDefinition template) {
        String urlpage = template.getUrlPage();
        String context = template.getContextName();
        String hp = template.getHostPage();

        // composeUrl runs outside the try block, so any failure there reaches the caller.
        String targetBaseURL = this.composeUrl(query, session, urlpage, context);

        String url = urlpage;
        try {
            // Any Throwable from the resolver is swallowed and the bare url page is returned.
            url = linkResolver.buildUrl(hp, urlpage, session.getUserSettings()
                    .getLinkContext(), targetBaseURL);
        } catch (Throwable thr) {
        }

        return url;
    }

    /**
     * Same steps as the LinkDefinition overload, but reads the descriptor's fields.
     */
    public String buildLinkUrl(LinkDescriptor descriptor) {
        String urlpage = descriptor.getUrlPage();
        String context = descriptor.getContextName();
        String hp = descriptor.getHostPage();

        String targetBaseURL = this.composeUrl(query, session, urlpage, context);

        String url = urlpage;
        try {
            url = linkResolver.buildUrl(hp, urlpage, session.getUserSettings()
                    .getLinkContext(), targetBaseURL);
        } catch (Throwable thr) {
        }

        return url;
    }

    private String composeUrl(GridQuery query, ClientSession session, String urlpage,
            String context) {
        String targetBaseURL;
        targetBaseURL = LinkResolver.buildBaseUrl(query, session, urlpage,
                context);

        // Example: base "b", rowAttribute "&attribute=X", columnAttribute "&attribute=Y" and an
        // empty suffix give "b&attribute=X&attribute=Y".
        targetBaseURL = targetBaseURL + this.rowAttribute + this.columnAttribute + this.attributeSuffix;
        return targetBaseURL;
    }

    private String buildAttributeParams(Tuple tuple) {
        String ret = "";
        if (tuple == null) {
            return ret;
        }
        // The sorter gets its own copy, so the tuple's member list is not handed to it directly.
        List list = new LinkedList(tuple.getMembers());
        if (list == null) {
            return ret;
        }
        List reordered = null;
        try {
            // If sorting throws, the tuple's original member order is used.
            reordered = getSession().getMemberSorter().sort(list);
        } catch (Throwable thr) {
            // do nothing - orig sequence still ok
            reordered = new LinkedList(tuple.getMembers());
        }
        for (Iterator memberIter = reordered.iterator(); memberIter.hasNext();) {
            Member curdim = (Member) memberIter.next();
            // Null members add no parameter.
            if (curdim == null) {
                continue;
            }
            // Example: a member "East" in dimension "Region" adds "&attribute=" followed by the
            // URL-encoded "Region.id.East".
            String param = "&attribute="
                    + UrlUtil.encode(curdim.getDimName() + ".id."
                            + curdim.getName());
            ret = ret.concat(param);
        }
        return ret;
    }

    public boolean supportsRefresh() {
        return true;
    }

    public boolean isAvailable() {
        return true;
    }

    public List getUnlinked() {
        return unlinkedList;
    }

    public List getLinkedTargets() {
        return linkedTargets;
    }

    public ClientSession getSession() {
        return session;
    }

    public GridQuery getQuery() {
        return query;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getColIndex() {
        return colIndex;
    }

    public String getServerName() {
        return serverName;
    }

    public List getMemberList() {
        return memberList;
    }

    public List getAttributeList() {
        return attributeList;
    }

    public LinkNode findLinkByName(String key) {
        // The key is the decimal form of a node's hashCode; the second argument is the fallback
        // used when the key does not parse.
        int targetHash = ParseUtil.parseInt(key, 0);
        return findLinkByHash(targetHash);
    }

    public LinkNode findLinkByHash(int hashValue) {
        // Linear scan over every node in every tree; the first hash match wins, and null means no
        // match.
        List ls = getAllLinks();
        Iterator it = ls.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o.hashCode() == hashValue) {
                return (LinkNode) o;
            }
        }
        return null;
    }

    public List getAllLinks() {
        List list = new LinkedList();

        // Each top-level node is flattened depth-first, parent before children, so the list is in
        // pre-order.
        for (int i = 0; i < linkedTargets.size(); i++) {
            Object mobj = linkedTargets.get(i);
            collectLinkTree(mobj, list);
        }

        return list;
    }

    private void collectLinkTree(Object source, List list) {
        LinkNode cur = (LinkNode) source;

        // A node is added before its children, so parents always come before their descendants.
        list.add(source);

        int len = cur.getChildCount();
        for (int i = 0; i < len; i++) {
            collectLinkTree(cur.getChild(i), list);
        }
    }

    public boolean enableLink(String key) {
        LinkNode node = findLinkByName(key);
        if (node == null)
            return false;
        // Children are loaded only while the node is still a leaf that allows them, so enabling it
        // again does not load them twice.
        node.setExpanded(true);
        if (node.isLeafNode() && node.allowsChildren())
            node.loadChildren();
        return true;
    }

    public boolean disableLink(String key) {
        LinkNode node = findLinkByName(key);
        if (node == null)
            return false;
        // Only the expanded flag changes; the loaded children stay attached.
        node.setExpanded(false);
        return true;
    }
}
