/*
 * Adapts a repository object link onto an inner HYASecDB2ObjLink, and forwards every getter,
 * setter, validate, sqlParse and sqlFill call to that inner link. An instance is built either
 * empty or from an existing HYAReposObjLink or HYASecDB2ObjLink, whose eight link properties are
 * copied in. clone goes the other way and produces a common HYAReposObjLink. The setters are
 * protected, so code outside this package and its subclasses can set properties only through the
 * copying constructors.
 */
package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class HYAReposDB2ObjLink
	implements IHYASQLParse,
		Serializable
{
	/**
	 * Holds all link state. It is created by init, and every accessor dereferences it, so init
	 * must run before any setter.
	 */
	protected HYASecDB2ObjLink m_SecDB2ObjLink;
	
	protected void init () {
		m_SecDB2ObjLink = new HYASecDB2ObjLink ();		
	}
	
	public HYAReposDB2ObjLink () {
		/* init */
		init ();	
	}
	
	/**
	 * Copies the eight property values through the setters, so later changes to repObjLink do not
	 * reach this object; a null argument throws NullPointerException on the first getter.
	 */
	public HYAReposDB2ObjLink (HYAReposObjLink repObjLink) {
		/* init */
		init ();
		
		/* copy the link properties */
		String sPropertyID;
		
		sPropertyID = repObjLink.getLinkID ();
		String objectID = repObjLink.getObjectID ();
		String assignedToID = repObjLink.getAssignedToID ();
		String assignedToName = repObjLink.getAssignedToName ();
		String assignedToType = repObjLink.getAssignedToType ();
		String instPermID = repObjLink.getInstPermID ();
		String instPermName = repObjLink.getInstPermName ();
		String linkPropsID = repObjLink.getLinkPropsID ();
		
		/* perform some settings */
		this.setLinkID(sPropertyID);
		this.setObjectID(objectID);
		this.setAssignedToID(assignedToID);
		this.setAssignedToName(assignedToName);
		this.setAssignedToType(assignedToType);
		this.setInstPermID(instPermID);
		this.setInstPermName(instPermName);
		this.setLinkPropsID(linkPropsID);
	}	
	
	/**
	 * Performs the same copy from a security-side DB2 link, filling the separate inner link
	 * created by init rather than reusing secObjLink itself.
	 */
	public HYAReposDB2ObjLink (HYASecDB2ObjLink secObjLink) {
		/* init */
		init ();
		
		/* copy the link properties */
		String sPropertyID;
		
		sPropertyID = secObjLink.getLinkID ();
		String objectID = secObjLink.getObjectID ();
		String assignedToID = secObjLink.getAssignedToID ();
		String assignedToName = secObjLink.getAssignedToName ();
		String assignedToType = secObjLink.getAssignedToType ();
		String instPermID = secObjLink.getInstPermID ();
		String instPermName = secObjLink.getInstPermName ();
		String linkPropsID = secObjLink.getLinkPropsID ();
		
		/* perform some settings */
		this.setLinkID(sPropertyID);
		this.setObjectID(objectID);
		this.setAssignedToID(assignedToID);
		this.setAssignedToName(assignedToName);
		this.setAssignedToType(assignedToType);
		this.setInstPermID(instPermID);
		this.setInstPermName(instPermName);
		this.setLinkPropsID(linkPropsID);		
	}	
	
	/**
	 * Validation, row parsing and parameter binding, including the index that sqlFill returns, are
	 * decided entirely by the inner link.
	 */
	public Boolean validate(int validationMode) {
		return m_SecDB2ObjLink.validate(validationMode);
	}

	public void sqlParse(ResultSet rset)
		throws HYAReposException
	{
		m_SecDB2ObjLink.sqlParse(rset);
	}
	
	public int sqlFill(PreparedStatement pStmt)
		throws HYAReposException
	{
		return m_SecDB2ObjLink.sqlFill(pStmt);
	}

	protected void setLinkID(String strLinkID) {
		m_SecDB2ObjLink.setLinkID(strLinkID);
	}

	public String getLinkID() {
		return m_SecDB2ObjLink.getLinkID ();
	}
	
	protected void setObjectID(String sObjectID) {
		m_SecDB2ObjLink.setObjectID(sObjectID);
	}
	
	public String getObjectID() {
		return m_SecDB2ObjLink.getObjectID ();
	}
	protected void setAssignedToID(String sAsnToID) {
		m_SecDB2ObjLink.setAssignedToID(sAsnToID);
	}
	
	public String getAssignedToID() {
		return m_SecDB2ObjLink.getAssignedToID ();
	}
	
	protected void setAssignedToName(String sAsnToName) {
		m_SecDB2ObjLink.setAssignedToName(sAsnToName);
	}
	
	public String getAssignedToName() {
		return m_SecDB2ObjLink.getAssignedToName ();
	}
	
	protected void setAssignedToType(String sAsnToType) {
		m_SecDB2ObjLink.setAssignedToType(sAsnToType);
	}
	
	public String getAssignedToType() {
		return m_SecDB2ObjLink.getAssignedToType ();
	}
	
	protected void setInstPermID(String sInstPermID) {
		m_SecDB2ObjLink.setInstPermID(sInstPermID);
	}
	
	public String getInstPermID() {
		return m_SecDB2ObjLink.getInstPermID ();
	}
	
	protected void setInstPermName(String sInstPermName) {
		m_SecDB2ObjLink.setInstPermName(sInstPermName);
	}
	
	public String getInstPermName() {
		return m_SecDB2ObjLink.getInstPermName ();
	}

	protected void setLinkPropsID(String sPropertyID) {
		m_SecDB2ObjLink.setLinkPropsID(sPropertyID);
	}
	
	public String getLinkPropsID() {
		return m_SecDB2ObjLink.getLinkPropsID ();
	}
	
	/**
	 * Clones the inner link and casts the result to HYASecObjLink, which throws ClassCastException
	 * if that clone returns another type. The copy is wrapped in a new HYAReposObjLink, so the
	 * caller gets the common type, not this class.
	 */
	public Object clone () {	
		/* clone the object */
		HYASecObjLink objLink = (HYASecObjLink)m_SecDB2ObjLink.clone ();
		return new HYAReposObjLink(objLink);
	}
}
