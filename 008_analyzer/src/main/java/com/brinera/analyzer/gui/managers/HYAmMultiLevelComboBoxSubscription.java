/*
 * Holds the model behind a multi-level member picker: a root member, a chain of picked members
 * with one per level, and the cube, hierarchy and client session used to query them.
 * getChildMembers supplies one level's choices by asking the hierarchy's data view for the
 * children of the member above that level. selectMember applies a pick to the cube's dimension
 * selection, finds where the picked member sits in the chain, and rebuilds the chain beneath it by
 * following first children.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.olap.common.CubeMatcher;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.ClientSession2;

import java.util.ArrayList;
import java.util.List;

public class HYAmMultiLevelComboBoxSubscription extends HYAmImagePanel
	implements IHYAMultiLevelComboBoxSubscription
{
	
	protected String cubeName = null;
	protected String hierarchy = null;
	protected ClientSession2 server = null;
	protected Member member = null;
	protected Member[] members = null;
	
	protected int levelCount = 3;
	protected int depth = 1;
	
	public HYAmMultiLevelComboBoxSubscription() {
		super();
		guiPeer = null;
	}

	public HYAmMultiLevelComboBoxSubscription(IHYAGUIPeer c) {
		this();
		setGUIPeer(c);
	}
	
	public void setDepth(int depth)		{	this.depth = depth; }
	public int getDepth()				{	return depth;		}

	public void setLevelCount(int levelCount)		{	this.levelCount = levelCount; }
	public int getLevelCount()						{	return levelCount;			  }

	public void setCubeName(String cubeName)		{	this.cubeName = cubeName;	}
	public String getCubeName()						{	return cubeName;			}

	public void setHierarchy(String hierarchy)		{	this.hierarchy = hierarchy;	}
	public String getHierarchy()					{	return hierarchy;			}
	
	public void setServer(ClientSession2 server)	{	this.server = server;		}
	public ClientSession2 getServer()				{	return server;				}
	
	public void setMember(Member member)			{	this.member = member;		}
	public Member getMember()						{	return member;				}

	public Member[] getMembers()					{	return members;				}
	public void setMembers(Member[] members)		{	this.members = members;		}
	/**
	 * Requires members to have been set first; a null array fails here.
	 */
	public int getMemberCount()						{	return getMembers().length;	}
	
	public void refresh(){
		if(getGUIPeer()!=null)
			((HYApMultiLevelComboBoxSubscription) getGUIPeer()).refresh();
	}

	/**
	 * Level 0 lists the root's children and level n lists the children of members[n-1]; a null
	 * result means there are no children or the query failed.
	 */
	public List getChildMembers(int n) {
		getMember();
		Member m = null;
		if(n==0)
			m = getMember();
		else{
			m = getMembers()[n-1];
		}
		// A descendant depth of 1 limits the query to direct children.
		m.setDescendantDepth(1);
		if(m.getChildCount().intValue() <= 0){
			return null;
		}
		try {
			return getServer().getDataView(getHierarchy()).queryMembers(null,m, Boolean.FALSE);
		}
		catch(Exception ex){
			ex.printStackTrace(System.err);
		}
		return null;
		
	}
	
	public void selectMember(Member m){
		// must clear out drill down selection
		DimensionSelection sel = getServer().getDataView(getHierarchy()).getDimensionSelection(getCubeName());

		// The selection is replaced rather than extended: only m, without descendants, stays
		// selected before the data view reloads, and a failed reload is ignored.
		sel.clearSelectedMembers();
		m.setDescendantDepth(0); // no decendents
		sel.addMember(m);
		try{
			getServer().getDataView(getHierarchy()).loadData(null);
		}catch(Exception ex){
			
		}
		
		m = (Member) m.clone();
		boolean found = false;
		
		// found current member
		if(CubeMatcher.isMatch(getMember(), m)){
			found = true;
		}
		else{ // scan the ending level
			// If m is a child of the root, it becomes the first entry of the chain.
			Member cms = getMember();
			cms.setDescendantDepth(1);
			try{
				List l = getServer().getDataView(getHierarchy()).queryMembers(null, cms, Boolean.FALSE);
				for(int i=0;i<l.size();i++){
					if(CubeMatcher.isMatch((Member)l.get(i), m)){
						getMembers()[0] = m;
						found = true;
						break;
					};
				}
			}catch(Exception ex){
				ex.printStackTrace(System.err);
			}
		}
		
		if(!found){
			// Otherwise the code searches the chain for a member whose children include m, and
			// stores m in the slot after that member.
			for(int j=0;j<getMembers().length;j++){
				if(!CubeMatcher.isMatch(getMembers()[j] , m)){
					Member cms = getMembers()[j];
					cms.setDescendantDepth(1);
					try{
						List l = getServer().getDataView(getHierarchy()).queryMembers(null, cms, Boolean.FALSE);
						found = false;
						for(int i=0;i<l.size();i++){
							if(CubeMatcher.isMatch((Member)l.get(i), m)){
								getMembers()[j+1] = m;
								found = true;
								break;
							};
						}
						if(found)
							break;
						
					}catch(Exception ex){	}
				}
			}
		}
		
		// rebuild list
		String cubeName = getCubeName();
		List l = new ArrayList();
		DimensionSelection ds = new DimensionSelection();
		String xmStr = getServer().getDataView(getHierarchy()).getDimensionSelection(cubeName).objectToXMLString();
		ds.objectFromXML(xmStr);
		ds.clearSelectedMembers();
		
		Member current = m; // parent decend from this
		current.setProperty("isVirtCube", getServer().getDataView(getHierarchy()).getCube().getCubeType().intValue() == 2);
		int index = 0;
		List mems_ = new ArrayList();
		// Copies the chain up to and including the entry that matches m; if no entry matches,
		// every entry is copied and index stays 0.
		for(int k=0;k<getMembers().length;k++){
			l.add(getMembers()[k].clone());
			System.out.println("adding " + getMembers()[k].getName());
			if(CubeMatcher.isMatch(m, getMembers()[k])){	
				index = k;
				break;
			}
		}
		// From m, follows first children for at most levelCount-index levels and stops early at a
		// leaf. For example, with levelCount 3 and m at members[1], two entries are copied and up
		// to two more are added, giving at most four.
		for(int p=0;p<getLevelCount()-index;p++){
			try{
				current.setDescendantDepth(1);
				List mems = getServer().getDataView(getHierarchy()).queryMembers(null ,current, Boolean.FALSE);
				if(mems.size() > 0){
					current = (Member) mems.get(0);
					l.add(current.clone());
					System.out.println("adding " + current.getName());
				}
				else break;
			}catch(Exception ex){
				ex.printStackTrace(System.err);
			}
		}
		// The rebuilt list becomes the new chain, so its length can differ from the old one.
		Object[] o = l.toArray();
		Member[] newMems = new Member[o.length];
		System.arraycopy(o, 0, newMems, 0,o.length);
		setMembers(newMems);
	}
}
