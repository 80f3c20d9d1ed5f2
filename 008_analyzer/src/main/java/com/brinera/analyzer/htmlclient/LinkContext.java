/*
 * Gathers the link data for one query cell of a report session and turns link definitions into
 * finished URLs. initialize must run before any other method. It stores the session, query and
 * cell position, resets flag and status, and fetches the attribute key, axis members and members.
 * It then creates and loads a LinkTranslator and builds the link lists and the attribute URL
 * parameters that later calls depend on. resolveUrl and resolveTargetUrl add those parameters to a
 * URL from LinkTranslator.buildUrl and let the translator rewrite it. Folder links are wrapped as
 * ClientTreeNode trees, which findLink, enableLink and disableLink search by hash code.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.babelfish.client.LinkTarget;
import com.brinera.analyzer.babelfish.client.LinkTranslator;
import com.brinera.analyzer.gui.dialog.ReportDialog;
import com.brinera.analyzer.olap.common.AxisDefinition;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.QueryXml;
import com.brinera.analyzer.usersession_base.DrillLinkItem;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.linking.LinkedContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.ActionLink;
import com.brinera.analyzer.usersession_base.dto.linking.links.IContentLink;
import com.brinera.analyzer.usersession_base.dto.linking.servers.IContentServer;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlEncoder;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LinkContext
{
    private ReportDataSource session;
    // The current query that we're linking from
    private DataCell query;
    // Cell's Row Index
    private int rowIndex, colIndex;
    
    // Content Link stuff
    private String attrKey;
    /**
     * Stays null, or keeps its earlier value, when the lookup is skipped or fails.
     */
    private List members;
    private LinkTranslator translator;
    
    // DTO Links
    private List allLinks;
    /**
     * Folder links, in the same order as their wrapped nodes in wrappers.
     */
    private List linkList;
    /**
     * Links that are not folders; these are kept but never wrapped.
     */
    private List unlinked;
    /**
     * One ClientTreeNode for each folder link, built by wrapLink.
     */
    private List wrappers;
    
    // Attributes
    private List axisMembers;
    /**
     * attrName and attrValue hold the attribute URL parameters for the row and column axes.
     * attrQuery holds the attribute-query parameter, or "" when that feature is disabled.
     */
    private String attrName, attrValue, attrQuery;
    
    private boolean flag;
    private int status;
    private ReportDialog dialog;
    
    public void reset()
    {
        // Works only after initialize has run once, because initialize dereferences the stored
        // query. Each call builds a new translator and new link lists.
        this.initialize(this.session, this.query, this.rowIndex, this.colIndex);
    }
    
    /**
     * @param session view session containing link context
     * @param query Current query to use for linking from
     * @param rowIndex Current row (where applicable, such as spreadsheet)
     * @param colIndex Current column (where applicable, such as spreadsheet)
     */
    public void initialize(ReportDataSource session, DataCell query, int rowIndex, int colIndex)
    {
        this.session = session;
        this.query = query;
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
        this.flag = false;
        this.status = 0;
        
        // The drill attribute key is looked up only when neither the row axis nor the column axis
        // has axis type 1. Otherwise attrKey keeps its previous value, which is null on the first
        // call.
        if ((query.getRowAxis().getAxisType().intValue() != 1) && 
                (query.getColumnAxis().getAxisType().intValue() != 1))
        {
            DrillLinkItem drillItem = session.getDrillLinks().getItem((String) null);
            if ((drillItem != null) && (drillItem.getReportIDwithNames() != null))
            {
                attrKey = drillItem.getReportIDwithNames().getKey();
            }
        }
        
        try
        {
        	// A HyperionException is logged, and axisMembers keeps its previous value instead of
        	// stopping initialization.
        	if (!getSession().isMemberLookupDisabled())
        	{
        		this.axisMembers = session.getAxisMembers(null, query);
        	}
        }
        catch (HyperionException he) { HYAUtil.logException(he); }
        

        try
        {
        	// Members are also fetched when member lookup is disabled, as long as the primary
        	// attribute is in use.
        	if (this.getSession().usesPrimaryAttribute() || !this.getSession().isMemberLookupDisabled())
        		this.members = session.getMembers(null, query);
        }
        catch (HyperionException he) { HYAUtil.logException(he); }
        // The translator must be created and loaded before the link lists are built, because
        // wrapLink calls it for every folder link.
        this.translator = new LinkTranslator(session.getConnection(), session.getSettings());
        this.translator.load();
        
        this.loadDtoLinks();
        this.buildLinkLists();
        // Both attribute parameter strings are computed once here and reused by every later
        // buildUrl call.
        this.attrName = this.buildAttributeParams(query.getRowAxis());
        this.attrValue = this.buildAttributeParams(query.getColumnAxis());

        if (!session.isAttributeQueryDisabled()){
        	QueryXml fXml = new QueryXml();
        	fXml.objectFromXML(session.getReport().getQuery().toXml());
        	String attr = null;
        	// If both flags are set, the alternate attribute replaces the primary one. If neither
        	// is set, attr stays null, and StringBuffer appends it as the text "null".
        	if(this.getSession().usesPrimaryAttribute()){
        		attr = fXml.getPrimaryAttribute();
        	}
        	if(getSession().usesAlternateAttribute()){
        		attr = fXml.getAlternateAttribute();
        	}
        	// For attribute "Region" and context "Sales", this gives "&attribute=" followed by the
        	// encoded form of "Region.value.Sales".
        	this.attrQuery= new StringBuffer().
        			append("&attribute=").
        			append(UrlEncoder.encode(new StringBuffer().append(attr).append(".value.").append(this.getQuery().getContext().getName()).toString())).
        			toString();
        	
        }else{
        	this.attrQuery = "";
        }
    }
    
	public boolean getFlag() {
		return flag;
	}
        
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
        
        /**
         * The status (default is 0).
         */
	public int getStatus() {
		return status;
	}
        
	public void setStatus(int status) {
		this.status = status;
	}
        
	public ReportDialog getDialog()
        {
            return dialog;
        }
        
        public void setDialog(ReportDialog dialog)
        {
            this.dialog = dialog;
        }
        
        private void loadDtoLinks()
        {
            this.allLinks = new LinkedList();
            // The property must be a LinkedList of LinkedContent, or the casts throw. The servers of
            // all groups are flattened into one list.
            Object temp = this.query.getContext().getProperty("DTOLinks", null);
            
            if (temp != null)
            {
                // The servers of each group are appended in group order into one flat list.
                LinkedList groupList = (LinkedList)temp;
                for (int i = 0; i < groupList.size(); i++)
                {
                    LinkedContent serverGroup = (LinkedContent)groupList.get(i);
                    this.allLinks.addAll(serverGroup.getContentServers());
                }
            }
        }
        
        private void buildLinkLists()
        {
            this.linkList = new LinkedList();
            this.wrappers = new LinkedList();
            this.unlinked = new LinkedList();

            List temp = null;
            for (int i = 0; i < this.allLinks.size(); i++)
            {
                // Servers that return a null link list are skipped.
                temp = ((IContentServer)this.allLinks.get(i)).getContentLinks();
                if (temp != null)
                {
                    for (int j = 0; j < temp.size(); j++)
                    {
                        IContentLink nextLink = (IContentLink)temp.get(j);
                        // Folder links are stored in linkList and, at the same position, as a
                        // wrapped node in wrappers; all other links go to unlinked.
                        if (nextLink.isFolder())
                        {
                            this.linkList.add(nextLink);
                            this.wrappers.add(this.wrapLink(nextLink));
                        }
                        else
                        {
                            this.unlinked.add(nextLink);
                        }
                    }
                }
            }
        }

    
        public ClientTreeNode wrapLink(IContentLink cLink)
        {
            // Server folders are translated with translateFolder; every other link is translated
            // with translateLink.
            if (cLink.isServerFolder())
            {
                return new ClientTreeNode(translator.translateFolder(cLink));
            }
            return new ClientTreeNode(translator.translateLink(cLink));
        }

        public String resolveUrl(ActionLink aLink)
        {
            String url = aLink.getActionURL();
            String name = aLink.getLinkName();
            String version = aLink.getVersion();
            
            // The full URL, including the attribute parameters, is what the translator receives.
            String fullUrl = this.buildUrl(this.query, this.session, url, name);
            // If translation throws anything at all, the raw action URL is returned rather than
            // the built full URL.
            try { url = this.translator.translateUrl(version, url, 
                            this.session.getConnection().getName(), fullUrl); }
            catch (Throwable t) { /* keep the original URL */ }
            
            return url;
        }

        public String resolveTargetUrl(LinkTarget target)
        {
            String url = target.getUrl();
            String name = target.getName();
            String version = target.getVersion();
            
            String fullUrl = this.buildUrl(this.query, this.session, url, name);
            // Same fallback as resolveUrl: on any Throwable the target's own URL is returned.
            try { url = this.translator.translateUrl(version, url, 
                    this.session.getConnection().getName(), fullUrl); }
            catch (Throwable t) { /* keep the original URL */ }
            
            return url;
        }
        
        private String buildUrl(DataCell query, 
        		ReportDataSource session, String url, String name)
        {
            url = LinkTranslator.buildUrl(query, session, url, name);
            // The parameters are always added in the same order: row-axis attributes, then
            // column-axis attributes, then the attribute query.
            url = new StringBuffer().append(url).append(this.attrName).
            	append(this.attrValue).append(this.attrQuery).toString();
            
            return url;
        }
        
        private String buildAttributeParams(AxisDefinition axis)
        {
            String temp = "";

            if (axis == null) return temp;

            // The sorter receives a copy of the axis members.
            List mList = new LinkedList(axis.getMembers());
            if (mList == null) return temp;
            
            // Attempt to sort attributes, but if anything fails
            // just use the original order
            try { mList = this.getSession().getAttributeSorter().sort(mList); }
            catch (Throwable t) { mList = new LinkedList(axis.getMembers()); }
            
            for (Iterator iter = mList.iterator(); iter.hasNext();) {
                Member nextMember = (Member)iter.next();

                // Null members are skipped.
                if (nextMember == null) continue;

                // A member with attribute "Year" and id 5 adds "&attribute=" followed by the
                // encoded form of "Year.id.5".
                temp += new StringBuffer().append("&attribute=").append(
                        UrlEncoder.encode(new StringBuffer().append(nextMember.getAttributeName())
                        .append(".id.").append(nextMember.getId()).toString())).toString();
            }
            
            return temp;
        }
    
	/**
             * Unliked links of current context.
             */
	public List getUnlinked()
        {
            return unlinked;
        }
        
        /**
         * Wrapped links of current context
         */
        public List getWrappers() {
            return wrappers;
        }

        public ReportDataSource getSession() {
            return session;
        }

        public DataCell getQuery() {
            return query;
        }

        public int getRowIndex() {
            return rowIndex;
        }

        public int getColIndex() {
            return colIndex;
        }

        public String getAttrKey() {
            return attrKey;
        }

        public List getMembers() {
            return members;
        }
        
        public List getAxisMembers() 
        {
        	return axisMembers;
        }
        
        
        public ClientTreeNode findLink(String name)
        {
            // The name is the decimal hash code of a wrapped node, with 0 passed to
            // Util.parseIntOr as the fallback.
            return this.findLinkByHash(Util.parseIntOr(name, 0));
        }
        
        public ClientTreeNode findLinkByHash(int hash)
        {
            // The tree is flattened again on every lookup. The first node in pre-order with a
            // matching hash code is returned, so with duplicate codes the earlier one wins; if
            // none matches, the result is null.
            List allNodes = this.flattenLinks();
            for (Iterator iter = allNodes.iterator(); iter.hasNext();) {
                Object element = (Object) iter.next();

                if (((ClientTreeNode)element).hashCode() == hash)
                    return (ClientTreeNode)element;
            }
            
            return null;
        }

        public List flattenLinks()
        {
            LinkedList list = new LinkedList();
            
            // Pre-order traversal: each wrapper comes before its descendants, and the wrappers
            // keep their list order.
            for (int i = 0; i < this.wrappers.size(); i++)
            {
                collectLinks(this.wrappers.get(i), list);
            }

            return list;
        }
        
        private void collectLinks(Object node, List list)
        {
            // Recurses once per tree level, so the recursion depth equals the depth of the tree.
            ClientTreeNode tnode = (ClientTreeNode)node;
            list.add(node);
            
            int count = tnode.getChildCount();
            for (int i = 0; i < count; i++)
            {
                collectLinks(tnode.getChildAt(i), list);
            }
        }
        
        public boolean enableLink(String name)
        {
            // Returns false, without changing anything, when no node matches the name.
            ClientTreeNode tnode = this.findLink(name);
            if (tnode == null) return false;
            
            tnode.setSelected(true);
            
            // getChildren is called only for an enabled leaf, and its return value is not used.
            if (tnode.isLeaf() && tnode.isEnabled())
            {
                tnode.getChildren();
            }
            
            return true;
        }
        
        public boolean disableLink(String name)
        {
            ClientTreeNode tnode = this.findLink(name);
            if (tnode == null) return false;
            
            tnode.setSelected(false);
            
            return true;
        }
        
        /**
         * canExpand and canCollapse return true whatever the node or state.
         */
        public boolean canExpand()
        {
        	return true;
        }
        
        public boolean canCollapse()
        {
        	return true;
        }
}
