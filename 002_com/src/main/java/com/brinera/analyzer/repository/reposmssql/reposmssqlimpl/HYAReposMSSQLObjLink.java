/*
 * Adapts a repository object link to the security layer's MSSQL link by forwarding every field,
 * the validation and the JDBC work to one wrapped HYASecMSSQLObjLink. An instance is built empty,
 * or by copying the eight string fields from either a HYAReposObjLink or another
 * HYASecMSSQLObjLink. clone turns the wrapped link back into a HYAReposObjLink.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class HYAReposMSSQLObjLink implements Serializable, IHYASQLParse {

    /**
     * Holds all of this object's state. init creates it, and every getter and setter dereferences
     * it, so each constructor must call init before any setter.
     */
    protected HYASecMSSQLObjLink m_SecMSSQLObjLink;

    public HYAReposMSSQLObjLink() {
        init();
    }

    protected void init() {
        m_SecMSSQLObjLink = new HYASecMSSQLObjLink();
    }

    /**
     * Reads all eight values from the source first, then stores each one through the protected
     * setters into the new wrapped link; the source object itself is not kept.
     */
    public HYAReposMSSQLObjLink(HYAReposObjLink objReposObjLink) {
        init();

        String strLinkID = objReposObjLink.getLinkID();
        String strObjectID = objReposObjLink.getObjectID();
        String strAssignedToID = objReposObjLink.getAssignedToID();
        String strAssignedToName = objReposObjLink.getAssignedToName();
        String strAssignedToType = objReposObjLink.getAssignedToType();
        String strInstPermID = objReposObjLink.getInstPermID();
        String strInstPermName = objReposObjLink.getInstPermName();
        String strLinkPropsID = objReposObjLink.getLinkPropsID();
        setLinkID(strLinkID);
        setObjectID(strObjectID);
        setAssignedToID(strAssignedToID);
        setAssignedToName(strAssignedToName);
        setAssignedToType(strAssignedToType);
        setInstPermID(strInstPermID);
        setInstPermName(strInstPermName);
        setLinkPropsID(strLinkPropsID);

    }

    /**
     * Performs the same copy as the HYAReposObjLink constructor, for a source that is already a
     * security-layer link. The result wraps its own new HYASecMSSQLObjLink, not the one passed in.
     */
    public HYAReposMSSQLObjLink(HYASecMSSQLObjLink objReposObjLink) {
        init();

        String strLinkID = objReposObjLink.getLinkID();
        String strObjectID = objReposObjLink.getObjectID();
        String strAssignedToID = objReposObjLink.getAssignedToID();
        String strAssignedToName = objReposObjLink.getAssignedToName();
        String strAssignedToType = objReposObjLink.getAssignedToType();
        String strInstPermID = objReposObjLink.getInstPermID();
        String strInstPermName = objReposObjLink.getInstPermName();
        String strLinkPropsID = objReposObjLink.getLinkPropsID();
        setLinkID(strLinkID);
        setObjectID(strObjectID);
        setAssignedToID(strAssignedToID);
        setAssignedToName(strAssignedToName);
        setAssignedToType(strAssignedToType);
        setInstPermID(strInstPermID);
        setInstPermName(strInstPermName);
        setLinkPropsID(strLinkPropsID);

    }

    /**
     * Validation, row parsing and parameter binding are all left to the wrapped link, so the
     * column names and parameter order come from HYASecMSSQLObjLink.
     */
    public Boolean validate(int intFunc) {
         return m_SecMSSQLObjLink.validate(intFunc);
     }


     public void sqlParse(ResultSet rsData) throws HYAReposException {
         m_SecMSSQLObjLink.sqlParse(rsData);
     }

     public int sqlFill(PreparedStatement p_objPreStatement) throws
             HYAReposException {
         return m_SecMSSQLObjLink.sqlFill(p_objPreStatement);
     }

     /**
      * The setters are protected, so code outside this package and its subclasses can set values
      * only through the constructors.
      */
     protected void setLinkID(String strLinkID) {
         m_SecMSSQLObjLink.setLinkID(strLinkID);
     }
     public String getLinkID() {
         return m_SecMSSQLObjLink.getLinkID();
     }

     protected void setObjectID(String strObjectID) {
         m_SecMSSQLObjLink.setObjectID(strObjectID);
     }
     public String getObjectID() {
         return m_SecMSSQLObjLink.getObjectID();
     }

     protected void setAssignedToID(String strAssignedToID) {
         m_SecMSSQLObjLink.setAssignedToID(strAssignedToID);
     }
     public String getAssignedToID() {

         return m_SecMSSQLObjLink.getAssignedToID();
     }

     protected void setAssignedToName(String strAssignedToName) {
         m_SecMSSQLObjLink.setAssignedToName(strAssignedToName);
     }
     public String getAssignedToName() {

         return m_SecMSSQLObjLink.getAssignedToName();
     }

     protected void setAssignedToType(String strAssignedToType) {
         m_SecMSSQLObjLink.setAssignedToType(strAssignedToType);
     }
     public String getAssignedToType() {

         return m_SecMSSQLObjLink.getAssignedToType();
     }

     protected void setInstPermID(String strInstPermID) {
         m_SecMSSQLObjLink.setInstPermID(strInstPermID);
     }
     public String getInstPermID() {

         return m_SecMSSQLObjLink.getInstPermID();
     }

     protected void setInstPermName(String strInstPermName) {
         m_SecMSSQLObjLink.setInstPermName(strInstPermName);
     }

     public String getInstPermName() {

         return m_SecMSSQLObjLink.getInstPermName();

     }

     protected void setLinkPropsID(String strLinkPropsID) {
         m_SecMSSQLObjLink.setLinkPropsID( strLinkPropsID);
     }

     public String getLinkPropsID() {
         return m_SecMSSQLObjLink.getLinkPropsID();

     }

     /**
      * Clones the wrapped link, casts the copy to HYASecObjLink and wraps it in a new
      * HYAReposObjLink, so callers get the common type rather than this adapter.
      */
     public Object clone() {
         HYASecObjLink objObjLink = (HYASecObjLink)m_SecMSSQLObjLink.clone();
         HYAReposObjLink objReposObjLink = new HYAReposObjLink(objObjLink);
         return (Object)objReposObjLink;
     }
}
