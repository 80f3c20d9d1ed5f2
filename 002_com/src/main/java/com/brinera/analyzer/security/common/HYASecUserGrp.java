/*
 * Describes a user group by ID, name, description, external identity and a list of object links,
 * and saves or loads it as a SECURITYUSERGRP XML node. The constructors, copy and objectFromXML
 * all reset through init first. The XML methods carry only ID, name, description and identity, so
 * the link list is kept only through copy and clone, and loading from XML leaves it as the empty
 * list init created.
 */
package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.LinkedList;

public class HYASecUserGrp extends HYAXMLBase implements Serializable {
	
		public static final String M_STR_NODE_NAME				 	  	= "SECURITYUSERGRP";
		
		protected static final String M_STR_USERGROUP_ID 	 		= "USERGROUPID";
		protected static final String M_STR_USERGROUP_NAME	 		= "USERGROUPNAME";
		protected static final String M_STR_USERGROUP_DESC 			= "USERGROUPDESC";
		protected static final String M_STR_IDENT 					= "IDENTITY";

		
		protected String m_strUserGrpID = null;
		protected String m_strUserGrpName = null;
		protected String m_strDescription = null;
		protected LinkedList m_secObjLinkLst = null;
		protected String m_strExternIdentity = null;
		
		/**
		 * Constructor
		 */
		public	HYASecUserGrp()	{
			super(M_STR_NODE_NAME);
			init();
		}
		public	HYASecUserGrp(HYASecUserGrp obj)	{
			super(M_STR_NODE_NAME);
			copy (obj);
		}

		
		/**
		 * Functional Methods
		 */
		protected void init(){
		
			// Gives a new empty link list, so getObjectLinkList returns non-null until
			// setObjectLinkList(null) is called.
			m_strUserGrpID = null;
			m_strUserGrpName = null;
			m_strDescription = null;
			m_secObjLinkLst = new LinkedList();
			m_strExternIdentity = null;
		
		}
		
		/*
		 * Clones current object
		 * Returns: object
		 */
		public Object clone()	{
			HYASecUserGrp grp = new HYASecUserGrp();
			grp.copy(this);
			return grp;
		}
		
		/**
		 * The link list goes through setObjectLinkList, so this group gets its own shallow copy; a
		 * null source leaves the defaults.
		 */
		public void copy(HYASecUserGrp srcObj)  {
			
			init();

			if (srcObj == null)  {
				return;
			}
			
			this.setUserGrpID(srcObj.getUserGrpID());
			this.setUserGrpName(srcObj.getUserGrpName());
			this.setDescription(srcObj.getDescription());
			this.setObjectLinkList(srcObj.getObjectLinkList());
			this.setExternalIdentity(srcObj.getExternalIdentity());
		}

		/**
		 * Requires only a non-null ID and name; nPerspective is unused. A group loaded from XML
		 * passes even when both attributes are missing, since they then read as empty strings.
		 */
		public Boolean validate(int nPerspective) {
			
			if (m_strUserGrpID == null)  {
				return Boolean.FALSE;
			}
			else if (m_strUserGrpName == null)  {
				return Boolean.FALSE;
			}

			return Boolean.TRUE;
		}


		/**
		 * Getters and Setters
		 */
		public String getExternalIdentity() {
			return m_strExternIdentity;
		}


		public void setExternalIdentity(String strExternIdentity) {
			m_strExternIdentity = strExternIdentity;
		}


		public String getUserGrpID() {
			return m_strUserGrpID;
		}


		public void setUserGrpID(String strUserGrpID) {
			m_strUserGrpID = strUserGrpID;
		}


		public String getUserGrpName() {
			return m_strUserGrpName;
		}


		public void setUserGrpName(String strUserGrpName) {
			m_strUserGrpName = strUserGrpName;
		}


		public String getDescription() {
			return m_strDescription;
		}


		public void setDescription(String strDescription) {
			m_strDescription = strDescription;
		}

		
		/**
		 * A null list sets the field to null; otherwise a shallow LinkedList copy is stored so
		 * later changes to the caller's list do not reach this group.
		 */
		public void setObjectLinkList(LinkedList lstObjLnk)	{
			
			if (lstObjLnk == null)  {
				m_secObjLinkLst = null;
				return;
			}
			
			m_secObjLinkLst = (LinkedList) lstObjLnk.clone();
		}
		public LinkedList getObjectLinkList()		   {
			return m_secObjLinkLst;
		}

		/**
		 * 	Function to get state for user group by reading XML document
		 *
		 * @param  xmlNode     	xml Obj to read user group state from. Can be at any node level. User group
		 * 			data must be child of current xml node
		 * @return Boolean  	Success or failure
		 */
		public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
			
			// Returns FALSE if the base class rejects the located node, the node is not
			// SECURITYUSERGRP, or any step throws.
			try  {
				
				init();
				
				IHYAXMLNodeGen userGrpNode = findXMLNode(xmlNode);
				if (!super.objectFromXML(userGrpNode)) {
					return Boolean.FALSE;
				}

				if(userGrpNode.getName().compareTo(M_STR_NODE_NAME) !=  0) {
					return Boolean.FALSE;
				}
					
				// Missing ID, name and description become empty strings; a missing identity stays
				// null.
				setUserGrpID(userGrpNode.getPropertyString(M_STR_USERGROUP_ID, ""));
				setUserGrpName(userGrpNode.getPropertyString(M_STR_USERGROUP_NAME, ""));
				setDescription(userGrpNode.getPropertyString(M_STR_USERGROUP_DESC, ""));
				setExternalIdentity(userGrpNode.getPropertyString(M_STR_IDENT,null));
					
				return Boolean.TRUE;
			}
			catch (Throwable e)  {
				return Boolean.FALSE;
			}
		}
	

		/**
		 * Writes the four string attributes on the appended node; returns null if no node is
		 * produced or a step throws.
		 */
		public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlObj) {
			
			IHYAXMLNodeGen userNode = null;
			
			try  {
				
				// Append user group node
				userNode = super.objectToXMLNode(xmlObj);
				if (userNode == null) {
					return (null);
				}

				
				userNode.createPropertyString(M_STR_USERGROUP_ID, getUserGrpID());
				userNode.createPropertyString(M_STR_USERGROUP_NAME, getUserGrpName());
				userNode.createPropertyString(M_STR_USERGROUP_DESC, getDescription());
				userNode.createPropertyString(M_STR_IDENT, getExternalIdentity());
					
			}
			catch (Throwable eError)  {
				eError.getMessage();
				userNode = null;
			}
			return userNode;
		}

}
