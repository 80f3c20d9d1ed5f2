package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.babelfish.client.ClientLink;
import com.brinera.analyzer.babelfish.client.ReportClient;
import com.brinera.analyzer.gui.dialog.EisLoginInfo;
import com.brinera.analyzer.olap.common.AppInfo;
import com.brinera.analyzer.olap.common.MemberSet;
import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.DrillLinkInfo;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.linking.LinkConfig;
import com.brinera.analyzer.usersession_base.dto.linking.links.FolderLink;
import com.brinera.analyzer.usersession_base.dto.linking.links.ReportLink;
import com.brinera.analyzer.usersession_base.dto.linking.servers.LinkServer;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlUtil;

import java.util.AbstractSequentialList;
import java.util.LinkedList;
import java.util.List;

/**
 * A DrillLinkSet is a collection of drillthrough, linking, and related links hierarchies.
 * It includes everything needed to resolve links for a single grid cell.
 */
public class DrillLinkSet
{
  /**
   * session, report and the cell indexes are kept so that reset() can call init again with the
   * same arguments.
   */
  private HYACSDataSource session;
  private AppInfo report;

  private int rowIndex;
  private int colIndex;

  private String hostName;
  private List drillNodes;
  private List rootNodes;

  private ReportClient babelfishClient;
  private List linkGroups;
  private List leafLinks;
  private List unlinkedLinks;
  private List linkUrls;

  private String rowAttributes;
  private String colAttributes;
  private String attributeQuery;
  private boolean pinned;
  private int level;
  private EisLoginInfo dialog;


  /**
   * Rebuilds every list of this set. Also called by reset(), so it must work on an already filled
   * instance.
   */
  public void init(HYACSDataSource session, AppInfo report, int rowIndex, int colIndex)
  {
    this.session = session;
    this.report = report;
    this.rowIndex = rowIndex;
    this.colIndex = colIndex;

    // Each init, including reset(), unpins the set and returns it to level 0.
    this.pinned = false;
    this.level = 0;

    // The host name is only looked up when neither member set is of type 1.
    if ((report.getRowSet().getType().intValue() != 1) && (report.getColumnSet().getType().intValue() != 1))
    {
      // Look up the default host name.
      DrillLinkInfo info = session.getDrillLinkMgr().findInfo(null);
      // When this lookup is skipped or finds no server, hostName keeps its previous value, which
      // is null on the first init.
      if ((info != null) && (info.getServer() != null)) hostName = info.getServer().getHostName();
    }

    try
    {
      if (!getSession().isRestricted())
        rootNodes = session.getLROCatalog2(null, report);
    }
    catch (HYAException ex)
    {
      // The failure is handled and init continues, so rootNodes stays null on the first init, or
      // keeps its old value on reset.
      HYAUtil.logException(ex);
    }

    try
    {
      // In drillthrough mode the drillthrough names are loaded even when the session is
      // restricted.
      if (getSession().isDrillThroughMode() || !getSession().isRestricted())
        drillNodes = session.getDrillThroughReportNames2(null, report);
    }
    catch (HYAException ex)
    {
      HYAUtil.logException(ex);
    }

    // Must be created before buildLinkLists, because toLinkNode uses this client.
    babelfishClient = new ReportClient(session.getCSCache(), session.getUserContext());
    babelfishClient.initialize();

    // loadDtoLinks must run first, since buildLinkLists reads linkGroups.
    loadDtoLinks();
    buildLinkLists();

    rowAttributes = buildAttributeParams(report.getRowSet());
    colAttributes = buildAttributeParams(report.getColumnSet());

    // Type-two sessions get no axis attribute at all.
    if (!session.isTypeTwo())
    {
      Axis axis = new Axis();
      axis.objectFromXML(session.getOLAP().getSettings().toXML());

      // In neither mode axisName stays null and the query carries "null.value..."; in both modes
      // the linking name wins.
      String axisName = null;
      if (getSession().isDrillThroughMode())
        axisName = axis.getDrillThroughName();
      if (getSession().isLinkingMode())
        axisName = axis.getLinkingName();

      // With axis name "A1" and selection "S", this adds "&attribute=" followed by the encoded
      // "A1.value.S".
      attributeQuery = "&attribute=" + UrlUtil.encodeParam(axisName + ".value." + getReport().getState().getSelection());
    }
    else
      attributeQuery = "";
  }


  /**
   * Returns the pinned state of this link set.
   */
  public boolean isPinned()
  {
    return pinned;
  }


  /**
   * Specifies the pinned state of this link set.
   */
  public void setPinned(boolean value)
  {
    pinned = value;
  }


  /**
   * Returns the optional level number of this link set.
   * New sets start at level 0.
   */
  public int getLevel()
  {
    return level;
  }


  /**
   * Assigns the optional level number to this link set.
   */
  public void setLevel(int value)
  {
    level = value;
  }


  /**
   * Returns a reference to the login dialog or null.
   */
  public EisLoginInfo getDialog()
  {
    return dialog;
  }


  /**
   * Assigns a reference to the login dialog for this link set or null.
   */
  public void setDialog(EisLoginInfo value)
  {
    dialog = value;
  }


  /**
   * Reloads link configurations into the current link set.
   * @see #init
   */
  public void reset()
  {
    // Must only be called after init, since it reuses the arguments init stored.
    init(session, report, rowIndex, colIndex);
  }


  // Loads the link configurations stored in the report.
  private void loadDtoLinks()
  {
    linkGroups = new LinkedList();

    // The stored value must be a LinkedList of LinkConfig objects. When it is absent, linkGroups
    // stays empty.
    LinkedList dtoList = (LinkedList)report.getState().getValue("DTOLinks", null);
    if (dtoList != null)
    {
      for (int i = 0; i < dtoList.size(); i++)
      {
        LinkConfig dtoFolder = (LinkConfig)dtoList.get(i);
        // The servers of all configs are flattened into one list, in config order.
        linkGroups.addAll(dtoFolder.getServers());
      }
    }
  }


  // Splits the configured links into linked and unlinked lists.
  // Each linked link is also converted to a runtime node.
  private void buildLinkLists()
  {
    // leafLinks and linkUrls are filled together, so index i in both refers to the same link.
    leafLinks = new LinkedList();
    linkUrls = new LinkedList();
    unlinkedLinks = new LinkedList();

    LinkNode tmpUrl = null;
    List tmpLinks = null;

    // Sort the links of every server.
    for (int i = 0; i < linkGroups.size(); i++)
    {
      LinkServer server = (LinkServer)linkGroups.get(i);

      tmpLinks = server.getLinks();
      // Servers without a link list contribute nothing.
      if (tmpLinks != null)
      {
        for (int j = 0; j < tmpLinks.size(); j++)
        {
          FolderLink link = (FolderLink)tmpLinks.get(j);

          if (link.isLinked())
          {
            // Store linked links with their nodes.
            leafLinks.add(link);
            linkUrls.add(toLinkNode(link));
          }
          else
          {
            // Store other links.
            unlinkedLinks.add(link);
          }
        }
      }
    }
  }


  /**
   * Converts the given link to a Babelfish client node.
   */
  public LinkNode toLinkNode(FolderLink link)
  {
    if (link.isFolder())
      return new LinkNode(babelfishClient.createFolderNode(link));
    else
      return new LinkNode(babelfishClient.createLinkNode(link));
  }


  /**
   * Returns a valid URL for the given link.
   * @param link Reference to a link object.
   * @return The resolved URL, or the link's own URL if it cannot be resolved.
   */
  public String resolveLinkUrl(ReportLink link)
  {
    // Resolve the URL for this link in current context.
    String linkUrl = link.getUrl();
    String linkName = link.getName();
    String linkRoot = link.getRoot();
    String linkAttributes = buildAttributeUrl(report, session, linkUrl, linkName);

    try
    {
      // Finalize the URL for this link to Babelfish client.
      linkUrl = babelfishClient.buildUrl(linkRoot, linkUrl, session.getCSCache().getServerUrl(), linkAttributes);
    }
    catch (Throwable ee)
    {
    }

    return linkUrl;
  }


  /**
   * Returns a valid URL for the given client link.
   * @param link Reference to a link object.
   * @return The resolved URL, or the link's own URL if it cannot be resolved.
   */
  public String resolveClientUrl(ClientLink link)
  {
    // Resolve the URL for this link in current context.
    String linkUrl = link.getUrl();
    String linkName = link.getName();
    String linkRoot = link.getRoot();
    String linkAttributes = buildAttributeUrl(report, session, linkUrl, linkName);

    try
    {
      // Finalize the URL for this link to Babelfish client.
      linkUrl = babelfishClient.buildUrl(linkRoot, linkUrl, session.getCSCache().getServerUrl(), linkAttributes);
    }
    catch (Throwable ee)
    {
    }

    return linkUrl;
  }


  // Builds attributes for the given linkURL.
  private String buildAttributeUrl(AppInfo report, HYACSDataSource session, String linkUrl, String linkName)
  {
    // Parameters are appended in the order report attributes, rows, columns, then axis. A row
    // member of dimension "Year" with id 5 adds "&attribute=" followed by the encoded "Year.id.5".
    String linkAttributes = ReportClient.buildAttributes(report, session, linkUrl, linkName);

    // Append the row, column and axis attributes.
    linkAttributes += rowAttributes;
    linkAttributes += colAttributes;
    linkAttributes += attributeQuery;

    return linkAttributes;
  }


  /**
   * Returns "" for a null member set. Otherwise it adds one attribute parameter per non-null
   * member.
   */
  private String buildAttributeParams(MemberSet memberset)
  {
    String params = "";

    if (memberset != null)
    {
      // Copy the member list.
      LinkedList list = new LinkedList(memberset.getMembers());

      if (list != null)
      {
        AbstractSequentialList memberList;

        // Resolve the members through the DTO manager.
        try
        {
          // On any failure the unresolved members are used, so links still receive member
          // attributes.
          memberList = getSession().getDTOManager().resolveMembers(list);
        }
        catch (Throwable ex)
        {
          // Fall back to a copy of the original list.
          memberList = new LinkedList(memberset.getMembers());
        }

        for (Member member : (AbstractSequentialList<Member>)memberList)
        {
          if (member != null)
          {
            params = params.concat("&attribute=" + UrlUtil.encodeParam(member.getDimName() + ".id." + member.getMemberId()));
          }
        }
      }
    }

    return params;
  }


  /**
   * Returns a reference to the list of unlinked links configured for this report.
   */
  public List getUnlinkedLinks()
  {
    return unlinkedLinks;
  }


  /**
   * Returns a reference to the list of link nodes configured for this report.
   */
  public List getLinkUrls()
  {
    return linkUrls;
  }


  /**
   * Returns a reference to the session object used to interface to the server.
   */
  public HYACSDataSource getSession()
  {
    return session;
  }


  /**
   * Returns a reference to the report configuration.
   */
  public AppInfo getReport()
  {
    return report;
  }


  /**
   * Returns the row associated with this link set.
   */
  public int getRowIndex()
  {
    return rowIndex;
  }


  /**
   * Returns the column associated with this link set.
   */
  public int getColIndex()
  {
    return colIndex;
  }


  /**
   * Returns the default host name.
   */
  public String getHostName()
  {
    return hostName;
  }


  /**
   * Returns a reference to the root items configured for drillthrough navigation.
   */
  public List getDrillNodes()
  {
    return drillNodes;
  }


  /**
   * Returns a reference to root items configured for linking in repository.
   */
  public List getRootNodes()
  {
    return rootNodes;
  }


  // Returns a reference to the given link node by its object name or null.
  public LinkNode findLinkByName(String objectName)
  {
    // The name is parsed as the decimal hash code of a node, with 0 as the default.
    int objectHash = ParseUtil.toInt(objectName, 0);

    return findNodeByHash(objectHash);
  }


  // Returns a reference to the given link node by its hash code or null.
  public LinkNode findNodeByHash(int objectHash)
  {
    // The node list is rebuilt on every call and searched in pre-order. With duplicate hash codes,
    // the first match shadows the later ones.
    List allNodes = listAllNodes();
    for (Object item : allNodes)
    {
      if (item.hashCode() == objectHash)
        return (LinkNode)item;
    }

    return null;
  }


  // Returns a complete list of all the node objects for this link set.
  public List listAllNodes()
  {
    List result = new LinkedList();

    for (int i = 0; i < linkUrls.size(); i++)
    {
      collectNodes(linkUrls.get(i), result);
    }

    return result;
  }


  // Recursively collects all nodes in the tree.
  // @param node A reference to a node in the link tree.
  // @param storage A reference to a list to receive nodes.
  private void collectNodes(Object node, List storage)
  {
    // Pre-order: a parent is stored before its children. Every child must be a LinkNode.
    LinkNode thisNode = (LinkNode)node;

    storage.add(node);

    int childCount = thisNode.getChildCount();
    for (int j = 0; j < childCount; j++)
    {
      collectNodes(thisNode.getChild(j), storage);
    }
  }


  /**
   * Enables a link by its unique name.
   */
  public boolean enableLink(String objectName)
  {
    // Locate the given link in this set by its name.
    LinkNode linkNode = findLinkByName(objectName);
    // An unknown name changes nothing and returns false.
    if (linkNode == null) return false;

    linkNode.setEnabled(true);

    // Expand the node of the newly enabled link.
    if (linkNode.hasChildren())
    {
      // Only collapsed nodes that have children are expanded. disableLink never collapses.
      if (linkNode.isCollapsed()) linkNode.expand();
    }

    return true;
  }


  /**
   * Disables a link by its unique name.
   */
  public boolean disableLink(String objectName)
  {
    // Locate the given link in this set by its name.
    LinkNode linkNode = findLinkByName(objectName);
    if (linkNode == null) return false;

    linkNode.setEnabled(false);

    return true;
  }


  /**
   * Always returns true to enable expanding of link trees.
   */
  public boolean isExpandable()
  {
    return true;
  }


  /**
   * Always returns true to enable collapsing of link trees.
   */
  public boolean isCollapsible()
  {
    return true;
  }

}
