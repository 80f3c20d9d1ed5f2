/*
 * Wraps a named group from the AP layer for the analyzer, caching its name and releasing any
 * member specs it holds when release or dispose is called.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.GroupContainer;
import com.brinera.analyzer.olap.OlapComponent;
import com.brinera.analyzer.olap.common.MemberSpec;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;

import java.util.Iterator;
import java.util.LinkedList;

public class NamedGroupAdapter extends EssbaseBase implements GroupContainer, OlapComponent {
	protected String name = "";
	protected LinkedList members = null;
	protected IAPMdNamedGroup group;

    /**
	 * Constructor for NamedGroupAdapter
	 */
	public NamedGroupAdapter() {
		super();
	}
	
	public void release() {
		if ( this.members != null ) {
			for (Iterator it = this.members.iterator(); it.hasNext();) {
				((MemberSpec)it.next()).release();
			}
			this.members.clear();
		}
		 
		this.group = null;
	}

	public void dispose() {
		this.release();
		this.members = null;
	}

	public String getName2() {
		return this.name;
	}
	
	/**
	 * The group must also be an IAPNamedObject so that its name can be read; the member list is
	 * reset so no members from an earlier group remain.
	 */
	public void setNamedGroup(IAPMdNamedGroup group) {
		this.group = group;
		this.name = ((IAPNamedObject)this.group).getName();
		this.members = null;
	}

}
