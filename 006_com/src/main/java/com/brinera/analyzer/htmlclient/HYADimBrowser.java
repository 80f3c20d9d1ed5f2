/*
 * Runs one dimension-selection editing session for the HTML client. init reads the data source's
 * current selection for a dimension and builds two structures. One is a browse tree: a root
 * holding a server node, the top-level members and personal-variable nodes. The other is an
 * ordered list of selected nodes. Request strings name nodes by their integer hash code; select,
 * move and remove calls change the list and keep matching tree nodes in step. onOK writes the list
 * back into the selection and reloads the data, while onCancel restores the selection from an XML
 * snapshot taken in init.
 */
package com.brinera.analyzer.htmlclient;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;
import com.brinera.analyzer.usersession_base.HYAPersonalVarManager;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class to support dimension browsing.
 */

public class HYADimBrowser {
    /**
     * The selection object obtained from the data source in init. setLabelMode writes to it at
     * once, but membership changes reach it only in onOK.
     */
    private HYAOLAPDimSelection dimSelection;
    /**
     * Unnamed root of the browse tree. Its children are the server node, the top-level member
     * nodes and any personal-variable nodes.
     */
    private HYABaseNode root = new HYABaseNode();
    /**
     * Ordered nodes for selected members and personal variables. moveNode changes the order, and
     * onOK adds members to the selection in this order.
     */
    private List dimSelectionsList;
    private List selectionModeList;
    /**
     * Node chosen by setCurrentNode. It may come from the selection list or from the tree,
     * depending on where getNode found the hash code.
     */
    private HYABaseNode currNode = null;
    private HYACSDataSource dataSource;
    private String dimName;
    private boolean showModeMenu = false;
    private boolean showSearchDialog = false;
    /**
     * XML form of the selection as init found it, used by onCancel to undo every edit made since.
     */
    private String origDimSelection = "";

    /**************************************************************************/
    public HYADimBrowser ()
    {
        // Creates only empty lists, so the list getters return non-null before init. dataSource
        // stays null, so any method that uses it needs init first.
        dimSelectionsList = new ArrayList();
        selectionModeList = new ArrayList();
    }

    /**************************************************************************/
    public void init(HYACSDataSource inDS, String inDimName)
    {
        // Resets all per-session state, so the same browser can be reused for another dimension or
        // data source.
        dataSource = inDS;
        dimName = inDimName;
        dimSelectionsList = new ArrayList();
        selectionModeList = new ArrayList();
        showModeMenu = false;
        showSearchDialog = false;
        currNode = null;
        root = new HYABaseNode();
        

        // The server node holds the connection as its user object with type code 8. Because that
        // object is neither a member nor a personal variable, getTreeNodesRecursive never collects
        // it but still walks its children.
        HYABaseNode serverNode = new HYABaseNode(dataSource.getConnection(),
                                                 dataSource.getConnection().getName(),
                                                 8);
        root.add(serverNode);
        
        // Get the dimension selection on the data source
        dimSelection = dataSource.getDimSelection(inDimName);

        // With no selection for this dimension, the tree keeps only the server node and both lists
        // stay empty. onOK and onCancel then return false.
        if (dimSelection == null)
            return;

        //save for undo purposes
        origDimSelection = ((HYAXMLBase) dimSelection).objectToXMLString();
        
        // Get the legal selection modes
        try {
            // A failure here is only logged, and the mode list stays the empty list created above.
            selectionModeList = dataSource.getOLAP().getValidSelectionModes(null,inDimName);
        } catch ( Exception e ){
           HYAUtil.logException(e);
        }

        // First get any selections that are on the data source 
        
        Iterator iter = dimSelection.getMembers().iterator();
        
        // Existing selected members become list nodes before the tree is built. makeTreeNode can
        // then find them in dimSelectionsList and carry their selected state and mode onto the
        // matching tree nodes.
        while (iter.hasNext())
            dimSelectionsList.add(makeListNode((HYAOLAPMember) iter.next()));
         
        
        // Now add the top-level dimension members
        try {
            // If this query fails, the failure is logged and the tree keeps whatever members were
            // added before it, plus the personal variables below.
            List  dimMemberlist = inDS.getOLAP().getTopMembers (null, inDimName);
            iter = dimMemberlist.iterator();
            HYAOLAPMember member;
            HYABaseNode dimNode ;
            while (iter.hasNext())
            {
                member = (HYAOLAPMember) iter.next();
                // Each top member is cloned before it is wrapped. makeTreeNode may return a clone
                // of an existing node in place of a fresh one.
                dimNode = makeTreeNode((HYAOLAPMember)member.clone());
                root.add(dimNode);
            }        
        } catch (Exception e) {
            HYAUtil.logException(e);        
        }

        // Now add the personal variables - first check to see if we have them
        List pvList = dataSource.getCSCache().getUserProps().getUserSettings().getPersonalVars();
        List nodeList;
        
        if (pvList != null) {
            HYAPersonalVarManager pvManager = new HYAPersonalVarManager(pvList);
            String serverID = String.valueOf(dataSource.getConnection().getID());
            // Selected personal-variable nodes go into both the list and the tree as the same node
            // object. Members instead get separate list and tree nodes.
            nodeList = pvManager.buildSelectedPVNodes(serverID,dimSelection);
            // Add the personal variables to the dimension
            for (int i=0; i < nodeList.size(); i++)
            {
                HYABaseNode dimNode = (HYABaseNode) nodeList.get(i);
                if (dimNode.isSelected())
                    dimSelectionsList.add(dimNode);
                root.add(dimNode);
            }
        }        
    }

    /**************************************************************************/
    public HYACSDataSource getDataSource ()
    {
        return dataSource;
    }

    /**************************************************************************/
    public String getDimName ()
    {
        return dimName;
    }
    
    /**************************************************************************/
    public HYABaseNode getRootNode ()
    {
        return root;
    }

    /**************************************************************************/
    public List getDimSelectionsList ()
    {
        return dimSelectionsList;
    }

    /**************************************************************************/
    public List getSelectionModeList ()
    {
        return selectionModeList;
    }

    /**************************************************************************/
    public int getLabelMode ()
    {
        // Returns 2 when there is no selection or the selection uses its default name type. 2 is
        // the value setLabelMode treats as "follow the data source".
        if (dimSelection == null)
            return 2;
        
        if (dimSelection.UsingDefaultNameType())
            return 2;
        else
            return dimSelection.getNameType();
    }
    
    /**************************************************************************/
    public void setLabelMode (int inLabelType)
    {
        if (dimSelection == null)
            return;
            
        // Types 0, 1 and 3 are stored with a false second argument. Type 2 stores the data
        // source's current label mode with true. Any other value changes nothing. Example:
        // setLabelMode(2) while the data source uses mode 1 calls setNameTypeOverride(1, true).
        switch (inLabelType)
        {
            case 0:
            {
                dimSelection.setNameTypeOverride(0,false);
                break;
            }
            case 1:
            {
                dimSelection.setNameTypeOverride(1,false);
                break;
            }
            case 3:
            {
                dimSelection.setNameTypeOverride(3,false);
                break;
            }
            case 2:
            {
                // use the data source's label mode as the default
                int nameType = dataSource.getLabelMode();
                dimSelection.setNameTypeOverride(nameType,true);
                break;
            }
        }        
    }
    
    /**************************************************************************/
    public boolean getShowModeMenu ()
    {
        return showModeMenu;
    }
    
    /**************************************************************************/
    public void setShowModeMenu (boolean flag)
    {
        showModeMenu = flag;
    }
    
    /**************************************************************************/
    public boolean getShowSearchDialog ()
    {
        return showSearchDialog;
    }

    /**************************************************************************/
    public void setShowSearchDialog (boolean flag)
    {
        showSearchDialog = flag;
    }
   
    /**************************************************************************/
    public HYABaseNode getCurrentNode ()
    {
        return currNode;
    }

    /**************************************************************************/
    //This method finds the associated node in the tree
    public HYABaseNode getCurrentNodeFromTree()
    {
        // A current node from the list is mapped to the tree node, or personal-variable node, that
        // holds the same user object. This lets the caller locate the selection within the tree. A
        // current node not in the list is already a tree node and is returned as is.
        if (currNode == null)
            return null;
        
        //return fast if the list does not contain the  member - it will come from the tree
        if (dimSelectionsList.contains(currNode)== false)
            return currNode;
        
        List nodeList = getTreeNodes(true);
        return HYABaseNode.findUserObjectInNodeList(currNode.getUserObject(),nodeList);
    }
    
    /**************************************************************************/
    public HYAOLAPMember getNodeMember(HYABaseNode node)
    {
        // Yields a member only for member nodes. It returns null for a null node, a node without a
        // user object, or nodes holding a personal variable or the connection.
        if (node == null)
            return null;
        
        Object userObj = node.getUserObject();
        
        if (userObj == null)
            return null;
        
        if (userObj instanceof HYAOLAPMember)
            return (HYAOLAPMember) node.getUserObject(); 

        return null;
    }
    
    /**************************************************************************/
    public HYAOLAPMember getCurrentMember()
    {
        HYABaseNode node = getCurrentNode();
        return getNodeMember(node);
    }
    
    /**************************************************************************/
    public HYABaseNode getNode (String inVal)
    {
        // Node IDs in requests are the decimal form of a node's hashCode. The string is converted
        // to an int with 0 passed as the second argument.
        int hashVal = HTMLUtilities.intVal(inVal,0);
        return getNode(hashVal);
    }
    
    /**************************************************************************/
    public HYABaseNode getNode (int hashVal)
    {
        // The selection list is searched before the tree, so a list node wins over any tree node
        // with the same hash code.
        HYABaseNode node = getNodeFromList(hashVal);
        if (node == null)
            node = getNodeFromTree(hashVal);
        
        return node;
    }
    
    /**************************************************************************/
    public HYABaseNode getNodeFromTree (String inVal)
    {
        int hashVal = HTMLUtilities.intVal(inVal,0);
        return getNodeFromTree(hashVal);
    }
    
    /**************************************************************************/
    public HYABaseNode getNodeFromTree (int hashVal)
    {
        HYABaseNode node = null;
        // Searches every member and personal-variable node in the tree. Children of collapsed
        // nodes are included, because the walk ignores expanded state. Each call rebuilds the node
        // list and scans it linearly.
        List nodeList = getTreeNodes(true);
        
        Iterator iter = nodeList.iterator();
        
        while (iter.hasNext())
        {
            node = (HYABaseNode) iter.next();
            if (node.hashCode()== hashVal)
                   return node;        
        }
        return null;
    }
    
    /**************************************************************************/
    public HYABaseNode getNodeFromList (String inVal)
    {
        int hashVal = HTMLUtilities.intVal(inVal,0);
        return getNodeFromList(hashVal);
    }
    
    /**************************************************************************/
    public HYABaseNode getNodeFromList (int hashVal)
    {
        HYABaseNode node = null;
        
        // Linear scan comparing each list node's hashCode with the requested value; returns null
        // when none matches.
        Iterator iter = dimSelectionsList.iterator();
        
        while (iter.hasNext())
        {
            node = (HYABaseNode) iter.next();
            if (node.hashCode()== hashVal)
                   return node;
        }
        return null;
    }
    
    /**************************************************************************/
    public HYABaseNode setCurrentNode (String hashCode)
    {
        // An unknown ID makes the current node null. The mode menu is shown only when the current
        // node holds a member, so it stays hidden for personal variables and the server node.
        HYABaseNode node = getNode(hashCode);   
        currNode = node;
        setShowModeMenu(getNodeMember(currNode) != null);
        return node;
    }            
            
    /**************************************************************************/
    //return all the tree nodes, but not the pvs
    public List getTreeNodes()
    {
        return getTreeNodes(false);
    }
    
    /**************************************************************************/
    //return all the tree nodes
    public List getTreeNodes(boolean includePVs)
    {
        List nodeList = new ArrayList();
        getTreeNodesRecursive(root, nodeList, includePVs);
        
        return nodeList;
    }
    
    /**************************************************************************/
    private void getTreeNodesRecursive (Object inNode, List inNodeList, boolean includePVs)
    {
        // Personal-variable nodes are collected, when asked for, without descending into them.
        // Member nodes are collected and their children walked. Other nodes, such as the root and
        // the server node, are not collected, but their children are still walked.
        HYABaseNode currNode = (HYABaseNode) inNode;
        if (currNode.getUserObject() != null)
        {
            //if include PVs and the userObject is one then add
            if ((includePVs) &&(currNode.getUserObject() instanceof HYAPersonalVar))
            {
                inNodeList.add(inNode);
                return;
            }
            
            //loop down to the members - not the metadata etc
            if (currNode.getUserObject() instanceof HYAOLAPMember)
                 inNodeList.add(inNode);
        } 
        
        int childCount = currNode.getChildCount();
        Object  nextNode;
        for (int i=0;i<childCount;i++)
        {
            nextNode = currNode.getChildAt(i);
            getTreeNodesRecursive(nextNode, inNodeList,includePVs);
        }            
    }            
    
    /**************************************************************************/
    private HYABaseNode makeListNode (HYAOLAPMember inMember)
    {
        // List nodes use the member name as label and type code 14, the same as tree member nodes.
        HYABaseNode node = new HYABaseNode(inMember, inMember.getName(), 14 );    
        return node;        
    }

    /**************************************************************************/
    //This method creates a tree node. It also re-uses an existing node
    //if there is one so that state like selected and !selected is not lost
    private HYABaseNode makeTreeNode (HYAOLAPMember inMember)
    {
        // First finds a node holding the same member, in the selection list or else anywhere in
        // the tree. If one is found and the member's mode is not msDTS, several steps follow. A
        // list match is marked selected. The old member's mode, mode info and resolved name are
        // copied onto the new member, and the old node takes the new member. A clone of the old
        // node is then returned in place of the fresh one. Example: a member already in the list
        // gets its mode copied, and a clone of the selected list node goes into the tree.
        HYABaseNode newNode = new HYABaseNode(inMember, inMember.getName(), 14);
        boolean isPreviouslySelected = false;
        
        if (dimSelectionsList != null)
        {
            boolean isDynamic = false;
            
            //see if the member is in the old list
            HYABaseNode oldListNode = HYABaseNode.findUserObjectInNodeList(inMember, dimSelectionsList);
            if (oldListNode != null)
                isPreviouslySelected = true;
            
            //see if the member is in the entire tree
            //
            //1)if the member was  listed it had to be in the tree to
            //2)if not previously selected then if it was in the tree selected
           //   then found it will just be set to true again
            if (oldListNode == null)
                oldListNode = HYABaseNode.findUserObjectInNodeList(inMember, getTreeNodes());
            
            // An msDTS member is never merged with an old node, so it always gets the fresh node
            // with no copied state.
            if (inMember.getSelMode().intValue() == IHYAOLAPTypes.msDTS)
                isDynamic = true;
               
            if ((oldListNode != null) && (!isDynamic))
            {
                if (isPreviouslySelected)
                    oldListNode.setSelected(true);
                
                //get id selinfo from old node  
                HYAOLAPMember oldNodeMember = getNodeMember(oldListNode);
                if (oldNodeMember != null)
                {
                    HYAOLAPMember newNodeMember = getNodeMember(newNode);
                    newNodeMember.setSelMode(oldNodeMember.getSelMode());
                    newNodeMember.setSelModeInfo(oldNodeMember.getSelModeInfo());
                    newNodeMember.setResolvedName(oldNodeMember.getResolvedName());
                }

                //set userobject to new
                oldListNode.setUserObject(newNode.getUserObject());
                //return clone

                newNode = (HYABaseNode) oldListNode.clone();
            }                
         }

        return newNode;
    }    
    
    /**************************************************************************/
    public boolean expandTreeNode (String inNodeID) 
    {
        // Children are fetched only the first time a node is expanded, while it is still a leaf
        // that allows children. An empty result marks the node as unable to have children. Later
        // expands only set the flag. A query failure is logged, the node is collapsed again, and
        // false is returned.
        HYABaseNode node = getNodeFromTree(inNodeID);
        
        if (node == null)
            return false;
        
        node.setExpanded(true);

        if (node.isLeaf() && node.getAllowsChildren())
        {
            try{
                List  memlist = dataSource.getChildren(null, getNodeMember(node));
                if (memlist.isEmpty())
                    node.setAllowsChildren(false);
                else {
                    Iterator iter = memlist.iterator();
                    HYAOLAPMember member;
                    while (iter.hasNext())
                    {
                        member = (HYAOLAPMember) iter.next();
                        node.add(makeTreeNode(member));
                    }                     
                }
            } catch (HYAException e1) {
                HYAUtil.logException(e1);
                node.setExpanded(false);
                return false;
            }
        }
        return true;
    }
    
    /**************************************************************************/
    public boolean collapseTreeNode (String inNodeID) 
    {
        // Only clears the expanded flag. The loaded children stay, so expanding again does not
        // query the data source.
        HYABaseNode node = getNodeFromTree(inNodeID);
        
        if (node == null)
            return false;
        
        node.setExpanded(false);
        return true;
    }
    
    /**************************************************************************/
    public boolean selectNode (String inID, boolean setSelection)
    {
        return selectNode(inID, setSelection, null);
    }

    /**************************************************************************/
    /**
     * This method sets selection state of a node given its ID
     * @param inID
     * @param setSelection
     * @param inSelMode
     * @return true if successfull, false otherwise
     */
    public boolean selectNode (String inID, boolean setSelection, Integer inSelMode)
    {
        // Returns false only when the ID matches no node in the list or the tree.
        HYABaseNode node = getNode(inID);
        
        if (node == null)
            return false;

        selectNode(node, setSelection, inSelMode);

        return true;
    }

    /**************************************************************************/
    private void selectNode (HYABaseNode inNode, boolean setSelection, Integer inSelMode)
    {
        HYABaseNode node = inNode;
        // If the list already holds a node with the same user object, that list node is changed
        // instead of the tree node passed in. updateSharedMembers then carries the new state to
        // the tree copies.
        HYABaseNode fromListNode = HYABaseNode.findUserObjectInNodeList(
                                            node.getUserObject(),
                                            dimSelectionsList);
        if ( fromListNode != null )
            node = fromListNode;
        
        //set node selm so it looks like it
        node.setSelected(setSelection);
        // A new mode is applied only to member nodes. A node not yet in the list is appended as a
        // clone, so the list never holds the tree node itself.
        if (setSelection)
        {
            //if we have a selMode then set it
            if (inSelMode != null)
                if (node.getUserObject() instanceof HYAOLAPMember)
                    getNodeMember(node).setSelMode(inSelMode.intValue());
            
            //if it is not in the list, add in
            if (dimSelectionsList.contains(node) == false)
                dimSelectionsList.add(node.clone());                
        }
        else 
        {
            // Deselecting resets a member's mode to msMEMBER. The entry leaves the list only when
            // no mode was passed; with a mode, it stays listed but unselected.
            if (node.getUserObject() instanceof HYAOLAPMember)
                getNodeMember(node).setSelMode(IHYAOLAPTypes.msMEMBER);  
            
            //if its deselction then just  remove from list
            if (inSelMode == null)
                dimSelectionsList.remove(node);
        }

        // Runs for both selection and deselection, so every tree node showing the same member
        // matches the node just changed.
        updateSharedMembers(node);
    }
    
    /**************************************************************************/
    // This method updates all the tree members with the same selection
    // & userobject criteria as the given node
    public void updateSharedMembers (HYABaseNode inSelectedTreeNode)
    {
        // Returns at once for personal variables and nodes without a member. Otherwise every tree
        // member equal to this one by blMembersAreEqual is updated. It copies the selected flag,
        // is removed from the list when deselected, and is given the very same user object. Later
        // mode edits through any one of these nodes are then seen by all of them.
        HYAOLAPMember sharedMem = getNodeMember(inSelectedTreeNode);
        if (sharedMem == null)
            return;
        
        HYABaseNode treeNode;       
        List listNodes = null;
        List nodeList = getTreeNodes();
        HYAOLAPMember treeMember;
        for (int i=0;i<nodeList.size();i++)
        {
            treeNode = (HYABaseNode) nodeList.get(i);
            // getTreeNodes() without personal variables returns only member nodes, so this cast
            // holds.
            treeMember = (HYAOLAPMember) treeNode.getUserObject();
            if (HYAOLAPSupport.blMembersAreEqual(sharedMem,treeMember))
            {
                treeNode.setSelected(inSelectedTreeNode.isSelected());
                
                // a deselected shared member is removed from the list
                if (treeNode.isSelected() ==false)
                {
                    if (dimSelectionsList != null)
                        dimSelectionsList.remove(treeNode);
                }
                
                // make sure the member has the refreshed criteria
                treeNode.setUserObject(inSelectedTreeNode.getUserObject());
            }
        }
    }
    
    /**************************************************************************/
    public boolean moveNode (String inID, boolean moveUP)
    {
        HYABaseNode node = getNode(inID);
        
        if (node == null)
            return false;

        // Returns false when the list has fewer than two entries, the node is not in it, or it is
        // already at the end it would move past. Example: in [A, B, C], moving B up gives [B, A,
        // C]. Moving C down returns false.
        if (dimSelectionsList.size() < 2)
            return false;
        
        if (dimSelectionsList.contains(node) == false)
            return false;
        
        int index = dimSelectionsList.indexOf(node);
        Object objAtIndex;
        
        if ((moveUP)&&(index >0))
        {
            objAtIndex = dimSelectionsList.get(index-1);
            dimSelectionsList.set(index-1,node);
            dimSelectionsList.set(index,objAtIndex);
            return true;
        } else if ((moveUP == false) && (index < dimSelectionsList.size()-1)) {
            objAtIndex = dimSelectionsList.get(index+1);
            dimSelectionsList.set(index,objAtIndex);
            dimSelectionsList.set(index+1,node);
            return true;
        } else
            return false;
    }
    
    /**************************************************************************/
    private boolean removeSelection (HYABaseNode node)
    {         
        // Resets a member's mode to msMEMBER and clears its mode info. Entries whose mode was
        // msDTS stay in the list with the reset mode and are not deselected. All others are
        // deselected through selectNode with no mode, which also removes them from the list.
        if ((node == null)||(dimSelectionsList.contains(node)== false)){
            return false;
        } else {
            //remove user Object from listmember
            boolean isDynamic = false;
            
            if (node.getUserObject() instanceof HYAOLAPMember)
            {
                HYAOLAPMember nodeMember = getNodeMember(node);
                if (nodeMember.getSelMode().intValue() == IHYAOLAPTypes.msDTS)
                {
                    isDynamic = true;
                }
                
                nodeMember.setSelMode(new Integer(IHYAOLAPTypes.msMEMBER));
                nodeMember.setSelModeInfo("");
            }
                                    
            if (!isDynamic) 
                selectNode(node,false,null);
            return true;
        }
    }
    
    /**************************************************************************/
    public boolean removeCurrentSelection () 
    {        
        // Returns true even when the current node is null or not in the list, since
        // removeSelection's result is ignored.
        HYABaseNode node = getCurrentNode();
        removeSelection(node);
        return true;
    }
    
    /**************************************************************************/
    public boolean removeAllSelections () 
    {   
        // The list is copied to an array first, because removeSelection takes entries out of
        // dimSelectionsList. Looping over the list itself while it shrinks would break the
        // iteration.
        Object[] selList = dimSelectionsList.toArray();
        
        for (int i=0;i<selList.length;i++)
            removeSelection((HYABaseNode) selList[i]);
        
        return true;
    }
    
    /**************************************************************************/
    public boolean onOK (){
        
        if (dataSource==null || dimSelection == null )
            return false;
        
        // Rebuilds the selection from nothing, in list order. Members are added through the data
        // source with their own mode, and personal variables through getOLAPPV. Other user objects
        // are ignored.
        dimSelection.clearMembers();
        dimSelection.clearPVList();

        Iterator iter = dimSelectionsList.iterator();
        Object obj;
        HYAOLAPMember mbrObj;
        
        while (iter.hasNext()){
            
            obj = ((HYABaseNode) iter.next()).getUserObject();
            if(obj instanceof HYAOLAPMember) {
                mbrObj = (HYAOLAPMember) obj;
                dataSource.addSelectedMember(dimSelection,mbrObj,mbrObj.getSelMode());               
            } else if (obj instanceof HYAPersonalVar) {
                dimSelection.addPV(((HYAPersonalVar) obj).getOLAPPV());
            } 

        }

        // If the reload fails, the failure is logged and false is returned, but the selection has
        // already been rewritten.
        try{
            dataSource.loadData(null);
        }catch(HYAException e1){
            HYAUtil.logException(e1);
            return false;
        }
        
        return true;
    }
    
    /**************************************************************************/
    public boolean onCancel (){
    
        // Restores the selection from the snapshot taken in init. The list and tree are not
        // rebuilt, so they still show the edited state.
        if (dimSelection== null)
            return false;
       ((HYAXMLBase) dimSelection).objectFromXML(origDimSelection);
       return true;
    }
    
    /**************************************************************************/
    public boolean isSupportedForDB (int feature)
    {        
        // Connection type 1 supports every feature, and types 2 and 3 support only feature 15. Any
        // other type supports none. The data source must be set by init before calling this.
        switch (dataSource.getConnection().getType())
        {
            case 1:
            {
                return true;
            }
            case 2:
            {
                switch (feature)
                {
                    case 15:
                        return true;
                    default:
                        return false;
                }
            }
            case 3:
            {
                switch (feature)
                {
                    case 15:
                        return true;
                    default:
                        return false;
                }
            }
        }
        return false;
    }
   
    /**************************************************************************/
    public boolean search (HYAOLAPMemberQueryContainer queryCont)
    {
        List memList = null;
        try {
            // A failed query is logged and treated like an empty result, so the method returns
            // false.
            memList = dataSource.queryMembers(null,queryCont);
        } catch (Exception e) {
           HYAUtil.logException(e);
        }
        
        if ( (memList == null) || ( memList.size() == 0 ) )
            return false;
        
        List treeNodesList = getTreeNodes();
        HYAOLAPMember selmember;
        HYABaseNode treeNode;
        HYAOLAPMember treeMember;
        boolean isInTree;
        
        // The tree node list is built once before the loop. For each result, every tree member
        // with the same name, ignoring case, is selected, which may be several nodes. A result
        // found nowhere in the tree is appended as a new list node, unless
        // findUserObjectInNodeList already finds it in the list. Example: a result "East" selects
        // tree node "east", while a result missing from the loaded tree becomes a list-only entry.
        for (int i=0; i< memList.size(); i++) {
            selmember = (HYAOLAPMember) memList.get(i);
            isInTree = false;
            
            //select if in tree
            for (int j=0; j< treeNodesList.size(); j++) {
                treeNode = (HYABaseNode) treeNodesList.get(j);
                treeMember = getNodeMember(treeNode);
                if ((treeMember != null) && (treeMember.getName().equalsIgnoreCase(selmember.getName()))) {
                    selectNode(treeNode, true, null);
                    isInTree=true;
                }
            }
            
            //if not previously in the list then add to list
            if ((isInTree == false) && (HYABaseNode.findUserObjectInNodeList(selmember, dimSelectionsList)== null))
                dimSelectionsList.add(makeListNode(selmember));
        }
        
        return true;
    }
    
    /**************************************************************************/

}
