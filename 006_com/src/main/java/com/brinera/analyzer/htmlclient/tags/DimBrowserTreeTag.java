package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.htmlclient.HYADimBrowser;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Renders the Dimension Browser tree
 */
public class DimBrowserTreeTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {
   
    /**
     * The first three names are expand-handle images, and the last two are node-type icons
     * returned by getNodeIcon.
     */
    private static final String ICON_COLLAPSED  = "node_collapsed.gif";
    private static final String ICON_EXPANDED   = "node_expanded.gif";
    private static final String ICON_NO_HANDLE  = "node_no_handle.gif";
    private static final String ICON_DATABASE   = "node_database.gif";
    private static final String ICON_PERSONAL   = "node_personal.gif";

    private static final String HTML_IMG = "<img border=0 align=center src=\"" + HYAHTMLCustomTag.getImageURL() + "{0}\">";
    private static final String HTML_ANCHOR = "<a href=\"{1}\">{0}</a>";
    private static final String HTML_ANCHOR_WITH_TITLE = "<a href=\"{1}\" title=\"{2}\">{0}</a>";
    /**
     * {0} is "checked" or empty, and {1} is the select or deselect URL wrapped in single quotes.
     */
    private static final String HTML_CHECKBOX = "<input type=\"checkbox\" {0} onclick=\"self.location.href={1}\">";
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

    /**
     * Holds the current node during one render so it can be highlighted, and release resets it to
     * null.
     */
    private HYABaseNode currNode = null;
    private boolean labelMode = false;
    

    public String getHTML() {
        // get the root node of the dimension browser
        HYADimBrowser dimBrowser = super.htmlServer.getDimBrowser();
        HYABaseNode root = dimBrowser.getRootNode();
        currNode = dimBrowser.getCurrentNode();

        // render dimension browser tree
        StringBuffer tree = getDimBrowserTree( root );

        return tree.toString();
    }
    
    
    public void release() {
        currNode = null;
        super.release();
    }


    /**
     * Recursion starts at the root, so the whole visible tree ends up in one buffer.
     */
    private StringBuffer getDimBrowserTree(HYABaseNode node) {
        StringBuffer tree = new StringBuffer();
        renderTreeNode( node, tree );
        return tree;
    }


    /**
     * Appends one node's block: a span with the node's hashCode as id around a table. The node's
     * own row comes first, then one nested row per child when the node is the root or expanded.
     * Children are rendered by recursive calls into the same buffer, so the nesting depth follows
     * the tree depth.
     */
    private void renderTreeNode(HYABaseNode node, StringBuffer tree) {
        String memberText;
        String checkbox;
        String imageFile;
        // The handle-less icon is kept unless the node allows children.
        String expIcon = ICON_NO_HANDLE;
        String nodeImage;
        String expImage;
        String checkboxStatus;
        boolean isPersonalDescendant;

        tree.append("<span id='" + node.hashCode() + "'>");
        tree.append("<table cellpadding=0 cellspacing=0>");
        
        Object userObject = node.getUserObject();
            
        // A node with no user object gets no row of its own, but its children are still rendered
        // below.
        if(userObject != null) {
            checkbox = "";
            Object prData = null;
            String dimName =  encodeHTML(node.getDisplayName( !node.getAllowsChildren() ));

            // Member nodes show no type icon, and their tooltip is the full display name. Other
            // nodes get a type icon, and their tooltip is the same as the shown name.
            if(userObject instanceof HYAOLAPMember) {
                nodeImage = "";
                memberText = encodeHTML(node.getDisplayName());
            } else {
                imageFile = getNodeIcon(node.getNodeType());
                nodeImage = MessageFormat.format( HTML_IMG, imageFile );
                memberText = dimName;
            }
            
          
            if(node.getAllowsChildren()) {
                expIcon = (node.isExpanded()) ? ICON_EXPANDED : ICON_COLLAPSED;
            }

            expImage = MessageFormat.format( HTML_IMG, expIcon );
            checkboxStatus = (node.isSelected()) ? "checked" : ""; 
            
            
            // format the expand/collapse link
            HYARequestParams params = new HYARequestParams();
            params.setParameter("ACTION", "DimBrowser");
            // The link flips the current state, so an expanded node links to COLLAPSE and a
            // collapsed one to EXPAND.
            params.setParameter("EVENT", node.isExpanded() ? 
                                            "COLLAPSE" : "EXPAND");
            params.setParameter("NODE", node.hashCode());
            String url1 = params.getURLString(getContext().getBaseURL());
                        
            // format the select/deselect link
            HYARequestParams params2 = new HYARequestParams();
            params2.setParameter("ACTION", "DimBrowser");
            params2.setParameter("EVENT", node.isSelected() ? 
            		"DESELECT" : "SELECT");
            params2.setParameter("NODE", node.hashCode());
            String url2 = params2.getURLString(getContext().getBaseURL());
                        
            // format the focus link
            HYARequestParams params3 = new HYARequestParams();
            params3.setParameter("ACTION", "DimBrowser");
            params3.setParameter("EVENT", "FOCUS");
            params3.setParameter("NODE", node.hashCode());
            String url3 = params3.getURLString(getContext().getBaseURL());

            

            // to determine if select allowed
            isPersonalDescendant = isDescendantOfPerVar(node);
            
            // Only member and personal-variable nodes get a handle, a checkbox and name handling.
            // Any other user object falls to the plain icon-and-name row in the else branch.
            if(userObject instanceof HYAOLAPMember || userObject instanceof HYAPersonalVar) {
            
                // render the plus/minus icon
                tree.append("<tr><td>");
                // A leaf that disallows children shows the handle image without a link.
                if(node.isLeaf() && !node.getAllowsChildren()) {
                    tree.append(expImage);
                } else {
                    tree.append( MessageFormat.format( HTML_ANCHOR, expImage, url1 ) );
                }

                // render the checkbox
                tree.append("</td><td nowrap> ");
                // Nodes below a personal variable get no checkbox, so they cannot be selected from
                // the tree.
                if (!isPersonalDescendant) {
                	checkbox = MessageFormat.format( HTML_CHECKBOX, checkboxStatus, "'" + url2 + "'");
                	tree.append(checkbox);
                }
                
                tree.append(nodeImage);
                
                if(node == currNode) {
                    tree.append("<span id=\"currentNode\" class=\"currentNode\">");
                }

                // render the dimension or member name
                if (isPersonalDescendant || (userObject instanceof HYAPersonalVar)) {
                    tree.append(dimName);
                } else {
                    tree.append(MessageFormat.format(HTML_ANCHOR_WITH_TITLE, dimName, url3, memberText));
                }
                if(node == currNode) {
                    tree.append("</span>");
                }
                tree.append("</td></tr>");
            } else {
                tree.append("<tr><td>");
                tree.append(nodeImage);
                tree.append("</td><td nowrap>");
                tree.append(dimName);
                tree.append("</td></tr>");
            }
        }

        // render the children
        if(node.isRoot() || node.isExpanded()) {
            int childCount = node.getChildCount();
            for( int i = 0; i < childCount; i++) {
                // The empty first cell indents each child one column under its parent.
                tree.append("<tr><td></td><td>");
                renderTreeNode( (HYABaseNode) node.getChildAt(i), tree );
                tree.append("</td></tr>");
            }
        }

        tree.append("</table>");
        tree.append("</span>");
    }


    /**
     * Index 1 of the user-object path is the root's direct child. For example, for the path [root,
     * personalVar, member] of length 3, objPath[1] is tested and the result is true. A personal
     * variable's own path has length 2, so it counts as not inside and keeps its checkbox.
     */
    private boolean isDescendantOfPerVar(HYABaseNode node) {
        boolean inPerVar = false;
        Object[] objPath = node.getUserObjectPath();
        if (objPath.length > 2)	 {
        	inPerVar = (objPath[1] instanceof HYAPersonalVar); 
		}
        return inPerVar;
    }

	/**
	 * Type 8 maps to the database icon and type 16 to the personal icon. Any other type returns
	 * null. The selection list tag uses this method as well.
	 */
	public static String getNodeIcon(int nodeType) {
		String imageName = null;
		switch(nodeType) {
			case 8:
				imageName = ICON_DATABASE;
				break;
			case 16:
				imageName = ICON_PERSONAL;
				break;
		}
		return imageName;
	}
}
