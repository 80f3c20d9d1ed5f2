/*
 * Loads a class list through an HYAClassFactory, reads back which repository, security and
 * connection-pool classes it names, and rewrites those entries when the caller picks different
 * ones. Construction resets the fields and then reads the current repository type, security type
 * and pool properties; along the way it retires mismatched implementation entries by renaming
 * their IDs. Each setter builds HYAClassObject entries and hands them to
 * HYAClassFactory.setObject, and setReposType also rewrites the standard security entries and
 * retires the other databases' implementation entries. Saving connection properties needs a JDBC
 * type, a user ID and then a password, in that order, before setJdbcConnectProps will copy them
 * onto the pool manager entry. writeClassList then persists the list.
 */
package com.brinera.analyzer.utils.classfactory;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.jdbc.datasource.IHYADataSourcePropertySettings;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

public class HYAClassFactoryWriter implements IHYADataSourcePropertySettings {

        // file paths
	protected static final String m_strXmlPropsInJar 			= "/com/brinera/analyzer/XML.properties";
	protected static final String m_strClassesFileInJar 	                = "/com/brinera/analyzer/Classes.xml";
       	protected static final String m_strXmlPropsDebug 			= "C:\\temp\\XML.properties";
	protected static final String m_strClassFactoryDebug 	                = "C:\\temp\\Classes.xml";
	/**
	 * Every read and every change in this class goes through this factory, and the category lists
	 * are fetched from it again on each call. getClassFactory returns this same instance, not a
	 * new one.
	 */
	protected HYAClassFactory     m_clsFact = null;
	
	// repository types
	public  static final String M_STR_ORACLE_DATABASE     	= "Oracle 8.1.7";
	/**
	 * getReposTypes offers these three repository labels and setReposType accepts only them.
	 * readClassFactoryDefaults stores one of them in m_strReposType. All matching is done with
	 * equals, so a label must match exactly.
	 */
	public  static final String M_STR_DB2_DATABASE	      	= "DB2 7.2";
	public  static final String M_STR_MSSQL_DATABASE	= "MSSQL 7-2000";
	
	// security types
	protected static final String M_STR_SEC_STD			= "Standard Security";
	/**
	 * Only the standard label makes setSecType write entries; the read can still yield any of the
	 * three.
	 */
	protected static final String M_STR_SEC_ESSBASE		= "Essbase Authentication";
	protected static final String M_STR_SEC_LDAP			= "LDAP Security";	
	
	// jdbc types
	public  static final String M_STR_WEBSPHERE_35	= "WebSphere 3.5.X JNDI";
	/**
	 * getJdbcTypes lists these labels. getJdbcConnectProps sets m_strJDBCType to the no-JNDI label
	 * whenever it finds a pool manager entry.
	 */
	public  static final String M_STR_WEBSPHERE_40        = "WebSphere 4.0.X JNDI";
	public  static final String M_STR_WEBLOGIC			         	= "WebLogic JNDI";
	public  static final String M_STR_TOMCAT		= "Tomcat JNDI";
	public  static final String M_STR_NOJNDI	      		= "NO JNDI";
	
	// category ID Constants
	protected static final String M_STR_REPOS_CAT                   = "REPOS";
	/**
	 * Category names passed to getObjectsListByCategory; getJdbcConnectProps passes the literal
	 * "JDBC", which equals M_STR_JDBC_CAT.
	 */
	protected static final String M_STR_SEC_CAT                         = "SECURITY";
	protected static final String M_STR_JDBC_CAT		= "JDBC";
	
	// repos interface class names
	protected static final String M_STR_REPOS_GEN                   = "IHYAReposGen";
	/**
	 * Class IDs of repository entries: the generic ID marks the stub entry, and each of the other
	 * three marks one database's implementation entry. deleteObject prefixes an ID so that it no
	 * longer equals any of these.
	 */
	protected static final String M_STR_REPOS_MSSQL_IMPL	= "IHYAReposMSSQL";
	protected static final String M_STR_REPOS_DB2_IMPL	= "IHYAReposDB2";
	protected static final String M_STR_REPOS_ORACLE_IMPL	= "IHYAReposOracle";
	
	// security interface class names
	protected static final String M_STR_SEC_GEN  		= "IHYASecGen";
	/**
	 * Security class IDs, used the same way as the repository IDs: one stub ID and one
	 * implementation ID per security kind.
	 */
	protected static final String M_STR_SEC_STD_IMPL		= "IHYASecStd";
	protected static final String M_STR_SEC_ESSBASE_IMPL	= "IHYASecEssbase";
	protected static final String M_STR_SEC_LDAP_IMPL	= "IHYASecLDAP";
	
	// jdbc interface classes
	protected static final String M_STR_REPOS_POOL_MGR		= "IHYAReposPoolManager";
	
	// repository stubs
	protected static final String M_STR_REPOS_GEN_MSSQL_CLASS 	= "com.brinera.analyzer.repository.reposmssql.HYAReposMSSQLStub";
	/**
	 * Stub class names stored under IHYAReposGen; the read maps a stored name back to a repository
	 * label by exact comparison, so a name differing in any character is not recognised.
	 */
	protected static final String M_STR_REPOS_GEN_DB2_CLASS	= "com.brinera.analyzer.repository.reposdb2.HYAReposDB2Stub";
	protected static final String M_STR_REPOS_GEN_ORACLE_CLASS	= "com.brinera.analyzer.repository.reposoracle.HYAReposOracleStub";
	
	// repository implementing classes
	protected static final String M_STR_REPOS_IMPL_MSSQL_CLASS	= "com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.HYAReposMSSQL";
	/**
	 * Implementation class names per database; setSecType also stores one of these, chosen by
	 * m_strReposType, as the class name of the standard security implementation entry.
	 */
	protected static final String M_STR_REPOS_IMPL_DB2_CLASS	= "com.brinera.analyzer.repository.reposdb2.reposdb2impl.HYAReposDB2";
	protected static final String M_STR_REPOS_IMPL_ORACLE_CLASS	= "com.brinera.analyzer.repository.reposoracle.reposoracleimpl.HYAReposOracle";
	
	// security stubs
	protected static final String M_STR_SEC_GEN_STD_CLASS	= "com.brinera.analyzer.security.securitystd.HYASecStdStub";
	/**
	 * Security stub class names; the read maps each back to a security label.
	 */
	protected static final String M_STR_SEC_GEN_ESSBASE_CLASS	= "com.brinera.analyzer.security.securityessbase.HYASecEssbaseStub";
	protected static final String M_STR_SEC_GEN_LDAP_CLASS	= "com.brinera.analyzer.security.securityldap.HYASecLDAPStub";

	// security implementing classes
	protected static final String M_STR_SEC_IMPL_ESSBASE_CLASS	= "com.brinera.analyzer.security.securityessbase.securityessbaseimpl.HYASecEssbase";
	/**
	 * Only Essbase and LDAP have their own implementation class names here; standard security
	 * reuses the repository implementation names above.
	 */
	protected static final String M_STR_SEC_IMPL_LDAP_CLASS	= "com.brinera.analyzer.security.securityldap.securityldapimpl.HYASecLDAP";
	
	//jdbc pool managers
	protected static final String M_STR_REPOS_POOL_MGR_NOJNDI_CLASS 	= "com.brinera.analyzer.utils.jdbc.datasource.HYAReposPoolManagerImplBase";
	/**
	 * Pool manager class names; setJdbcType writes only the no-JNDI one, whatever label it is
	 * given.
	 */
	protected static final String M_STR_REPOS_POOL_MGR_WEBSPHERE_CLASS 	= "com.brinera.analyzer.utils.jdbc.websphere.HYAWSJDBCPoolMgr";
	protected static final String M_STR_REPOS_POOL_MGR_WEBLOGIC_CLASS 	= "com.brinera.analyzer.utils.jdbc.weblogic.HYAWLJDBCPoolMgr";
	protected static final String M_STR_REPOS_POOL_MGR_TOMCAT_CLASS 	= "com.brinera.analyzer.utils.jdbc.catalina.HYACAJDBCPoolMgr";
	
	// jndi initial context factories
	protected static final String M_STR_WEBSPHERE_35_FACTORY_PROP		= "com.ibm.ejs.ns.jndi.CNInitialContextFactory";
	protected static final String M_STR_WEBSPHERE_40_FACTORY_PROP		= "com.ibm.websphere.naming.WsnInitialContextFactory";
	
	// member variables
	protected Properties		  m_DefaultProps    = null;
	/**
	 * Connection settings built by getJdbcConnectProps and merged into by setJdbcConnectProps. It
	 * is null after a read that found no pool manager entry, and when saved the same object is set
	 * on each pool manager entry.
	 */
	protected Properties		  m_JDBCProps   = null;
	/**
	 * Overwritten during a read by the pool manager's SecurityPrincipal property, or "Analyzer"
	 * when that property or all stored properties are missing.
	 */
	protected String	   		  m_strUserID		= null;
	/**
	 * Holds the encrypted form once setReposUserPwd succeeds; that form, not the typed password,
	 * is what setJdbcConnectProps stores as SecurityCredential.
	 */
	protected String			  m_strUserPwd		= null;
	/**
	 * Empty until a read or setReposType succeeds. setSecType, deleteReposExtras and
	 * getJdbcConnectProps call equals on it, so init replaces the null default before anything
	 * reads it.
	 */
	protected String		 	  m_strReposType 	= null;
	protected String			  m_strSecType		= null;
	/**
	 * An empty or null value makes setJdbcConnectProps refuse to run; set by setJdbcType or,
	 * during a read, to the no-JNDI label.
	 */
	protected String              m_strJDBCType     = null;

	/**
	 * Builds the factory from the fixed resource paths held in the two class constants, then runs
	 * init and the read. init has to come first, because it would otherwise reset the repository
	 * type, user ID and properties that the read fills in. The read's boolean result is dropped,
	 * so a failed read still yields an object; fields the read did not reach keep their init
	 * values.
	 */
	public HYAClassFactoryWriter() {
		m_clsFact = new HYAClassFactory(true, m_strXmlPropsInJar, m_strClassesFileInJar);
		init();
		readClassFactoryDefaults();
	}

	/**
	 * Same init-then-read order, with the fixed XML properties path and the caller's class list.
	 */
	public HYAClassFactoryWriter(String strClassList) {
		m_clsFact = new HYAClassFactory(false, true, m_strXmlPropsInJar, strClassList);
		init();
		readClassFactoryDefaults();
	}		

    /**
     * Both the XML properties path and the class list come from the caller; the order of steps is
     * the same as in the other constructors.
     */
    public HYAClassFactoryWriter(String strXmlProps, String strClassList) {
		m_clsFact = new HYAClassFactory(false, strXmlProps, strClassList);		
		init();
		readClassFactoryDefaults();
	}
	
	/**
	 * Empty strings rather than null so the validate methods return false and equals calls on
	 * these fields do not throw. m_strSecType is not set here and stays null until a successful
	 * read or setSecType; m_strUserPwd stays null until setReposUserPwd succeeds.
	 */
	protected void init() {
		m_DefaultProps = new Properties();
		m_JDBCProps = new Properties();
		m_strUserID = new String();
		m_strUserPwd = null;
		m_strReposType = new String();
	    m_strJDBCType = new String();        	
	}

	public HYAClassFactory getClassFactory() {
		return m_clsFact;
	}

	/**
	 * Derives the repository and security types from the stored entries, using two passes per
	 * category. It returns true only when each category has a recognised stub and a matching
	 * implementation. Side effects happen even on false: mismatched implementation entries are
	 * renamed before the repository check, and m_strReposType is set before the security check can
	 * fail. Only on full success does it refresh m_JDBCProps and m_strUserID through
	 * getJdbcConnectProps.
	 */
	public boolean readClassFactoryDefaults() {
		String strReposType = null;
		String strImplReposType = null;
		String strSecType = null;
		String strImplSecType = null;
		
		// Each list is fetched once here and iterated twice, first to find the stub and then to
		// check implementations against it.
		AbstractSequentialList lstRepos = m_clsFact.getObjectsListByCategory(M_STR_REPOS_CAT);
		AbstractSequentialList lstSecurity = m_clsFact.getObjectsListByCategory(M_STR_SEC_CAT);
				
		HYAClassObject clsDefaultObject = null;

		// get repository information
		Iterator itrRepos = lstRepos.iterator();

		// First pass maps the IHYAReposGen stub class to a repository type; with several stub
		// entries the last recognised one wins. Without a recognised stub the read stops before
		// any implementation entry is compared below.
		while (itrRepos.hasNext()) {
			clsDefaultObject = (HYAClassObject)itrRepos.next();
			if (clsDefaultObject != null) {
        		if (clsDefaultObject.getClassID().equals(M_STR_REPOS_GEN)) {
        			if (clsDefaultObject.getClassName().equals(M_STR_REPOS_GEN_MSSQL_CLASS) ) {
			    		strReposType = M_STR_MSSQL_DATABASE;
			    	} else if (clsDefaultObject.getClassName().equals(M_STR_REPOS_GEN_DB2_CLASS) ) {
			    		strReposType = M_STR_DB2_DATABASE;
			    	} else if (clsDefaultObject.getClassName().equals(M_STR_REPOS_GEN_ORACLE_CLASS) ) {
			    		strReposType = M_STR_ORACLE_DATABASE;
			    	}        
				}
			}
		}

		if (strReposType == null) {
    		System.out.println("Unable to Find Repository Type");
    		return false;
		}

		// redo the list
		itrRepos = lstRepos.iterator();

		// An implementation entry for another database is renamed, while one for the detected
		// database sets strImplReposType. Example: with the DB2 stub and both MSSQL and DB2
		// implementation entries, the MSSQL entry becomes "NotUsed: IHYAReposMSSQL",
		// strImplReposType becomes the DB2 label, and the check below passes. An entry whose ID
		// matches but whose class name differs is neither counted nor renamed.
		while (itrRepos.hasNext()) {
			clsDefaultObject = (HYAClassObject)itrRepos.next();
			if (clsDefaultObject != null) {
        		if (clsDefaultObject.getClassID().equals(M_STR_REPOS_MSSQL_IMPL)) {
        			if (clsDefaultObject.getClassName().equals(M_STR_REPOS_IMPL_MSSQL_CLASS) ) {
			    		if (strReposType.equals(M_STR_MSSQL_DATABASE)) {
		    				strImplReposType = M_STR_MSSQL_DATABASE;
			    		} else {
			    			this.deleteObject(clsDefaultObject);
			    		}
			    	}        	
   	      	} else if (clsDefaultObject.getClassID().equals(M_STR_REPOS_DB2_IMPL)) {
        			if (clsDefaultObject.getClassName().equals(M_STR_REPOS_IMPL_DB2_CLASS) ) {
			    		if (strReposType.equals(M_STR_DB2_DATABASE)) {
			    			strImplReposType = M_STR_DB2_DATABASE;
			    		} else {
			    			this.deleteObject(clsDefaultObject);
			    		}
			    	}        	
   	      	} else if (clsDefaultObject.getClassID().equals(M_STR_REPOS_ORACLE_IMPL)) {
        			if (clsDefaultObject.getClassName().equals(M_STR_REPOS_IMPL_ORACLE_CLASS) ) {
			    		if (strReposType.equals(M_STR_ORACLE_DATABASE)) {
			    			strImplReposType = M_STR_ORACLE_DATABASE;
			    		} else {
			    			this.deleteObject(clsDefaultObject);
			    		}
			    	}        			
			   }		
			}
		}
		
		// strImplReposType can still be null here; calling equals on the non-null strReposType
		// then returns false instead of throwing.
		if (!strReposType.equals(strImplReposType)) {
    		System.out.println("Unable to Find Repository Type");
    		return false;
    	} else {
    		m_strReposType = strReposType;
    	}
					
		// The security stub pass has the same shape as the repository one, and with several stub
		// entries the last recognised one wins. Unlike the repository read, a missing stub does
		// not stop the method here; it fails the final check instead.
		Iterator itrSecurity = lstSecurity.iterator();
		
		// get security information
		while (itrSecurity.hasNext()) {
			clsDefaultObject = (HYAClassObject)itrSecurity.next();
			if (clsDefaultObject != null) {
	       	if (clsDefaultObject.getClassID().equals(M_STR_SEC_GEN)) {
	       			if (clsDefaultObject.getClassName().equals(M_STR_SEC_GEN_STD_CLASS) ) {
       			strSecType = M_STR_SEC_STD;
       		} else if (clsDefaultObject.getClassName().equals(M_STR_SEC_GEN_ESSBASE_CLASS) ) {
       			strSecType = M_STR_SEC_ESSBASE;
       		} else if (clsDefaultObject.getClassName().equals(M_STR_SEC_GEN_LDAP_CLASS) ) {
       			strSecType = M_STR_SEC_LDAP;
       		}
			}		
		}

		}

		// redo the list
		itrSecurity = lstSecurity.iterator();
		clsDefaultObject = null;		

		// A standard security implementation entry counts only when its class name is the
		// implementation class for the repository type just stored in m_strReposType; one naming
		// another database is renamed. Essbase and LDAP implementation entries count by their own
		// class names, whatever the repository. Example: after an Oracle read, an IHYASecStd entry
		// naming the Oracle implementation class gives the standard label, while one naming the
		// DB2 class is renamed. The last entry counted decides strImplSecType.
		while (itrSecurity.hasNext()) {
			clsDefaultObject = (HYAClassObject)itrSecurity.next();
			if (clsDefaultObject != null) {
	       	if (clsDefaultObject.getClassID().equals(M_STR_SEC_STD_IMPL)) {
	       			if (clsDefaultObject.getClassName().equals(M_STR_REPOS_IMPL_MSSQL_CLASS) ) {
	    				if (m_strReposType.equals(M_STR_MSSQL_DATABASE)) {
    	   				strImplSecType = M_STR_SEC_STD;
    	   			} else {
    	   				this.deleteObject(clsDefaultObject);
    		    	} 
	       		}       			
	       		else if (clsDefaultObject.getClassName().equals(M_STR_REPOS_IMPL_DB2_CLASS) ) {
	    				if (m_strReposType.equals(M_STR_DB2_DATABASE)) {
    	   				strImplSecType = M_STR_SEC_STD;
    	   			} else {
    	   				this.deleteObject(clsDefaultObject);
     		    	} 
	       		}       	
	       		else if (clsDefaultObject.getClassName().equals(M_STR_REPOS_IMPL_ORACLE_CLASS) ) {
	    				if (m_strReposType.equals(M_STR_ORACLE_DATABASE)) {
    	   				strImplSecType = M_STR_SEC_STD;
    	   			} else {
    	   				this.deleteObject(clsDefaultObject);
    		    	}
   	   		}       				
  	     	} else if (clsDefaultObject.getClassID().equals(M_STR_SEC_ESSBASE_IMPL)) {
       			if (clsDefaultObject.getClassName().equals(M_STR_SEC_IMPL_ESSBASE_CLASS) ) {
		   		strImplSecType = M_STR_SEC_ESSBASE;
		   	}		
  	     	} else if (clsDefaultObject.getClassID().equals(M_STR_SEC_LDAP_IMPL)) {
       			if (clsDefaultObject.getClassName().equals(M_STR_SEC_IMPL_LDAP_CLASS) ) {
		   		strImplSecType = M_STR_SEC_LDAP;
		   	}		
			}
		}		
		}
		
		// The null test is needed because strSecType stays null when the stub pass recognised
		// nothing; calling equals on null would throw.
		if (strSecType == null || !strSecType.equals(strImplSecType)) {
    		System.out.println("Unable to Find Security Type");
    		return false;
    	} else {
    		m_strSecType = strSecType;
    	}
	
    	// get jdbc props from classfactory
        getJdbcConnectProps();
			
		return true;
	}

	/**
	 * Builds a new list on each call, so a caller may change it without affecting later calls; the
	 * order is Oracle, DB2, MSSQL.
	 */
	public LinkedList getReposTypes() {
		LinkedList lstReposTypes = new LinkedList();
		
		lstReposTypes.add(M_STR_ORACLE_DATABASE);
		lstReposTypes.add(M_STR_DB2_DATABASE);
		lstReposTypes.add(M_STR_MSSQL_DATABASE);
	
		return lstReposTypes;
	}

	/**
	 * Returns four labels, and the WebLogic constant is not among them. setJdbcType does not check
	 * its argument against this list.
	 */
	public LinkedList getJdbcTypes() {
		LinkedList lstJdbcTypes = new LinkedList();
		
		lstJdbcTypes.add(M_STR_WEBSPHERE_35);
		lstJdbcTypes.add(M_STR_WEBSPHERE_40);
        lstJdbcTypes.add(M_STR_TOMCAT);
		lstJdbcTypes.add(M_STR_NOJNDI);
	
		return lstJdbcTypes;
	}

	public String getReposType() {
		return m_strReposType;
	}
	
	public String getJdbcType() {
		return m_strJDBCType;
	}	
	
	/**
	 * Only null and the empty string fail; any other text, listed or not, passes.
	 */
	protected boolean validateJDBCType() {
		boolean blnRtn = false;
		if (m_strJDBCType != null && !m_strJDBCType.equals("")) {
		    blnRtn = true;
		}
		return blnRtn;
	}
	
	/**
	 * The empty string that init stores fails this check, which stops deleteReposExtras until a
	 * type is set.
	 */
	protected boolean validateReposType() {
		boolean blnRtn = false;
		if (m_strReposType != null && !m_strReposType.equals("")) {
		    blnRtn = true;
		}
		return blnRtn;
	}

	/**
	 * For a recognised label it stores the label, writes the stub and the implementation entries,
	 * and only when both writes succeed goes on to setSecType with the standard label and then
	 * deleteReposExtras. The label must be stored first because both of those calls branch on
	 * m_strReposType. An unrecognised label changes nothing and returns false, and a null label
	 * throws NullPointerException from equals. The setSecType result has no effect on the returned
	 * value.
	 */
	public boolean setReposType(String strReposType) {
		boolean blnRtn = false;
		boolean blnClass1 = false;
		boolean blnClass2 = false;
		HYAClassObject clsClassObject = null;
		
		if (strReposType.equals(M_STR_DB2_DATABASE)) {
		    // Assigned before the writes, so the field stays changed even when a write below fails
		    // and false is returned.
		    m_strReposType = strReposType;

		    // set Repos General
		    clsClassObject = new HYAClassObject(m_clsFact);
    	   	clsClassObject.setClassCategory(M_STR_REPOS_CAT);
            	   	clsClassObject.setClassID(M_STR_REPOS_GEN);
            	   	clsClassObject.setClassName(M_STR_REPOS_GEN_DB2_CLASS);
	     	clsClassObject.setInterfaceID(M_STR_REPOS_GEN);
            		clsClassObject.setJNDIContextFactory("");
            		clsClassObject.setJNDIName("");
            		clsClassObject.setJNDIServer("");
            		clsClassObject.setName("HYAReposDB2Stub");
            		clsClassObject.setIsLocalClass(Boolean.TRUE);
            		blnClass1 = m_clsFact.setObject(clsClassObject);
            		
		    
		    // set Repos Implementation
		    clsClassObject = new HYAClassObject(m_clsFact);
    	   	clsClassObject.setClassCategory(M_STR_REPOS_CAT);
            	   	clsClassObject.setClassID(M_STR_REPOS_DB2_IMPL);
            	   	clsClassObject.setClassName(M_STR_REPOS_IMPL_DB2_CLASS);
	     	clsClassObject.setInterfaceID(M_STR_REPOS_DB2_IMPL);
            		clsClassObject.setJNDIContextFactory("");
            		clsClassObject.setJNDIName("");
            		clsClassObject.setJNDIServer("");
            		clsClassObject.setName("HYAReposDB2");
            		clsClassObject.setIsLocalClass(Boolean.TRUE);
            		blnClass2 = m_clsFact.setObject(clsClassObject);		
            		
            		// if setObjects are Successful
            		if (blnClass1 && blnClass2) {
            		    // Set SecType and delete Extra Repos Classes
            		    this.setSecType(M_STR_SEC_STD);
            		    // Renames the other databases' implementation entries; after choosing DB2,
            		    // for example, the MSSQL and Oracle implementation entries get the
            		    // "NotUsed: " prefix.
            		    this.deleteReposExtras();
            		    blnRtn = true;     	
		    }
		} else if (strReposType.equals(M_STR_ORACLE_DATABASE)) {
		    m_strReposType = strReposType;

		    // set Repos General
		    clsClassObject = new HYAClassObject(m_clsFact);
    	   	clsClassObject.setClassCategory(M_STR_REPOS_CAT);
            	   	clsClassObject.setClassID(M_STR_REPOS_GEN);
            	   	clsClassObject.setClassName(M_STR_REPOS_GEN_ORACLE_CLASS);
	     	clsClassObject.setInterfaceID(M_STR_REPOS_GEN);
            		clsClassObject.setJNDIContextFactory("");
            		clsClassObject.setJNDIName("");
            		clsClassObject.setJNDIServer("");
            		clsClassObject.setName("HYAReposOracleStub");
            		clsClassObject.setIsLocalClass(Boolean.TRUE);
            		blnClass1 = m_clsFact.setObject(clsClassObject);
            		
		    
		    // set Repos Implementation
		    clsClassObject = new HYAClassObject(m_clsFact);
    	   	clsClassObject.setClassCategory(M_STR_REPOS_CAT);
            	   	clsClassObject.setClassID(M_STR_REPOS_ORACLE_IMPL);
            	   	clsClassObject.setClassName(M_STR_REPOS_IMPL_ORACLE_CLASS);
	     	clsClassObject.setInterfaceID(M_STR_REPOS_ORACLE_IMPL);
            		clsClassObject.setJNDIContextFactory("");
            		clsClassObject.setJNDIName("");
            		clsClassObject.setJNDIServer("");
            		clsClassObject.setName("HYAReposOracle");
            		clsClassObject.setIsLocalClass(Boolean.TRUE);
            		blnClass2 = m_clsFact.setObject(clsClassObject);		
            		
            		// if setObjects are Successful
            		if (blnClass1 && blnClass2) {
            		    // Set SecType and delete Extra Repos Classes
       		    this.setSecType(M_STR_SEC_STD);
            		    this.deleteReposExtras();
            		    blnRtn = true;     	
            		}	
 		} else if (strReposType.equals(M_STR_MSSQL_DATABASE)) {
		    m_strReposType = strReposType;

		    // set Repos General
		    clsClassObject = new HYAClassObject(m_clsFact);
    	   	clsClassObject.setClassCategory(M_STR_REPOS_CAT);
            	   	clsClassObject.setClassID(M_STR_REPOS_GEN);
            	   	clsClassObject.setClassName(M_STR_REPOS_GEN_MSSQL_CLASS);
	     	clsClassObject.setInterfaceID(M_STR_REPOS_GEN);
            		clsClassObject.setJNDIContextFactory("");
            		clsClassObject.setJNDIName("");
            		clsClassObject.setJNDIServer("");
            		clsClassObject.setName("HYAReposMSSQLStub");
            		clsClassObject.setIsLocalClass(Boolean.TRUE);
            		blnClass1 = m_clsFact.setObject(clsClassObject);
            		
		    
		    // set Repos Implementation
		    clsClassObject = new HYAClassObject(m_clsFact);
    	   	clsClassObject.setClassCategory(M_STR_REPOS_CAT);
            	   	clsClassObject.setClassID(M_STR_REPOS_MSSQL_IMPL);
            	   	clsClassObject.setClassName(M_STR_REPOS_IMPL_MSSQL_CLASS);
	     	clsClassObject.setInterfaceID(M_STR_REPOS_MSSQL_IMPL);
            		clsClassObject.setJNDIContextFactory("");
            		clsClassObject.setJNDIName("");
            		clsClassObject.setJNDIServer("");
            		clsClassObject.setName("HYAReposMSSQL");
            		clsClassObject.setIsLocalClass(Boolean.TRUE);
            		blnClass2 = m_clsFact.setObject(clsClassObject);		
            		
            		// if setObjects are Successful
            		if (blnClass1 && blnClass2) {
            		    // Set SecType and delete Extra Repos Classes
       		    this.setSecType(M_STR_SEC_STD);
            		    this.deleteReposExtras();
            		    blnRtn = true;     	
            		}	
		}

        return blnRtn;		
	}	
	
	public String getReposUserID() {
		return m_strUserID;
	}
	
	/**
	 * The user ID has to be non-null and non-empty.
	 */
	protected boolean validateUserID() {
		boolean blnRtn = false;
		if (m_strUserID != null && !m_strUserID.equals("")) {
		    blnRtn = true;
		}
		return blnRtn;
	}	
	
	/**
	 * A password only has to be non-null, so an empty password passes, unlike an empty user ID.
	 */
	protected boolean validateUserPwd() {
		boolean blnRtn = false;
		if (m_strUserPwd != null ) {
		    blnRtn = true;
		}
		return blnRtn;
	}

	/**
	 * Both setReposUserPwd and setJdbcConnectProps depend on this check before doing their work.
	 */
	public boolean validate() {
		boolean blnRtn = false;
		if (validateUserID() && validateUserPwd()) {
		    blnRtn = true;
		}
		return blnRtn;
	}

    /**
     * The value is stored even when it fails validation, so an empty or null ID still replaces the
     * previous one and then makes validate return false.
     */
    public boolean setReposUserID(String strUserID) {
        boolean blnRtn = false;
        m_strUserID = strUserID;
        if (validateUserID()) {        
	    	    blnRtn = true;
	    }

	    return blnRtn;
	}
    
	/**
	 * The raw value is stored first so validate() sees a non-null password; it is then replaced by
	 * the HYAUtil.encrypt result computed with the current user ID. The user ID therefore has to
	 * be set before this call, and a later ID change needs the password set again. When validate()
	 * fails or encrypt throws, false is returned and the field is set to null.
	 */
	public boolean setReposUserPwd(String strUserPwd) {
        boolean blnRtn = false;
        m_strUserPwd = strUserPwd;
        if (validate()) {
	    	try {
			    m_strUserPwd = HYAUtil.encryptPassword(m_strUserID, strUserPwd);
			    blnRtn = true;  
		    } catch (Exception e) {
			System.out.println(e.getMessage());
		    }
	    }
	    if (!blnRtn) {
	        m_strUserPwd = null;
	    }
	    
	    return blnRtn;
	}

    /**
     * Records any label, including one not offered by getJdbcTypes, and in every case writes the
     * same no-JNDI pool manager entry with empty JNDI settings. The return value is that write's
     * result. A null or empty label is stored as well, after which setJdbcConnectProps refuses to
     * run.
     */
    public boolean setJdbcType(String strJDBCType) {
		HYAClassObject clsClassObject = null;
		
		m_strJDBCType = strJDBCType;
		   	// Update JDBC Classes
		    clsClassObject = new HYAClassObject(m_clsFact);
    	   	clsClassObject.setClassCategory(M_STR_JDBC_CAT);
            	   	clsClassObject.setClassID(M_STR_REPOS_POOL_MGR);
            	   	clsClassObject.setClassName(M_STR_REPOS_POOL_MGR_NOJNDI_CLASS);
	     	clsClassObject.setInterfaceID(M_STR_REPOS_POOL_MGR);
            		clsClassObject.setJNDIContextFactory("");
            		clsClassObject.setJNDIName("");
            		clsClassObject.setJNDIServer("");
            		clsClassObject.setName("HYAReposPoolManagerImplBase");
            		clsClassObject.setIsLocalClass(Boolean.TRUE);
            		return m_clsFact.setObject(clsClassObject);	
	}
	
	/**
	 * Only the standard label writes entries: a stub entry, and an implementation entry whose
	 * class name is the repository implementation class for m_strReposType. It returns true only
	 * when both writes succeed. The Essbase and LDAP labels return false and leave m_strSecType
	 * unchanged, and a null label throws from equals.
	 */
	protected boolean setSecType(String strSecType) {
		boolean blnRtn			= false;
		boolean blnClass1		= false;
		boolean blnClass2		= false;
		HYAClassObject clsClassObject = null;
		
		if (strSecType.equals(M_STR_SEC_STD)) {
			m_strSecType = strSecType;
			
		    	// set Security General
		    	clsClassObject = new HYAClassObject(m_clsFact);
    	   		clsClassObject.setClassCategory(M_STR_SEC_CAT);
            		clsClassObject.setClassID(M_STR_SEC_GEN);
            		clsClassObject.setClassName(M_STR_SEC_GEN_STD_CLASS);
	     		clsClassObject.setInterfaceID(M_STR_SEC_GEN);
            		clsClassObject.setJNDIContextFactory("");
            		clsClassObject.setJNDIName("");
            		clsClassObject.setJNDIServer("");
            		clsClassObject.setName("HYASecStdStub");
            		clsClassObject.setIsLocalClass(Boolean.TRUE);
            		blnClass1 = m_clsFact.setObject(clsClassObject);
            		
		    
		    	// set Security Implementation
		    	clsClassObject = new HYAClassObject(m_clsFact);
		    	clsClassObject.setClassCategory(M_STR_SEC_CAT);
   	        	clsClassObject.setClassID(M_STR_SEC_STD_IMPL);
				// When m_strReposType is empty, a message is printed, but the implementation entry
				// is still written without this method setting its class name.
				if (m_strReposType.equals(M_STR_MSSQL_DATABASE)) {
	   	  		        clsClassObject.setClassName(M_STR_REPOS_IMPL_MSSQL_CLASS);
				} else if (m_strReposType.equals(M_STR_DB2_DATABASE)) {
					clsClassObject.setClassName(M_STR_REPOS_IMPL_DB2_CLASS);
				} else if (m_strReposType.equals(M_STR_ORACLE_DATABASE)) {
					clsClassObject.setClassName(M_STR_REPOS_IMPL_ORACLE_CLASS);
				} else
			    	System.out.println("Repos Type Not Set: Unable to Update Security Classes");	            	   	
	     		clsClassObject.setInterfaceID(M_STR_SEC_STD_IMPL);
            		clsClassObject.setJNDIContextFactory("");
            		clsClassObject.setJNDIName("");
            		clsClassObject.setJNDIServer("");
            		clsClassObject.setName("HYASecStd");
            		clsClassObject.setIsLocalClass(Boolean.TRUE);
            		blnClass2 = m_clsFact.setObject(clsClassObject);		
            		
            		// if setObjects are Successful
            		if (blnClass1 && blnClass2) {
            		    blnRtn = true;     	
            		}            		
		} else if (strSecType.equals(M_STR_SEC_ESSBASE)) {
			// nothing is updated for this security type
		} else if (strSecType.equals(M_STR_SEC_LDAP)) {
			// nothing is updated for this security type
		} else {
			System.out.println("Security Type Not Set: Unable to Update Security Classes");
		}
		
		return blnRtn;
	}	

	/**
	 * Builds a fresh Properties object from each pool manager entry in the JDBC category; when
	 * there are several entries, later ones overwrite the keys of earlier ones. A stored value
	 * wins over the per-database default, and an entry with no properties gets the full set of
	 * defaults. As a side effect it sets m_strJDBCType to the no-JNDI label and replaces
	 * m_strUserID. It returns an empty object, and sets m_JDBCProps to null, when no pool manager
	 * entry exists.
	 */
	public Properties getJdbcConnectProps() {
		HYAClassObject objCurObject		= null;
		AbstractSequentialList lstJdbcObjects    	= m_clsFact.getObjectsListByCategory("JDBC");
		Iterator itrJdbcObjects 	= lstJdbcObjects.iterator();
		Properties objObjProps		= new Properties();
		Properties objCurProps		= null;
		String strTmpVal			= null;
		String strDefaultVal		= "";
		boolean blnPropsFound    	= false;
		
		while (itrJdbcObjects.hasNext()) {
			objCurObject = (HYAClassObject)itrJdbcObjects.next();
			if (objCurObject != null) {
				if (objCurObject.getClassID().equals(M_STR_REPOS_POOL_MGR)) {
	                m_strJDBCType = M_STR_NOJNDI; 
					objCurProps = objCurObject.getProperties();
					// Stored properties are present, so each key falls back to its default only
					// when it is missing.
					if (objCurProps.size() > 0) {
					    if (m_strReposType.equals(M_STR_DB2_DATABASE)) {
					        objObjProps.setProperty("Driver", objCurProps.getProperty("Driver", "COM.ibm.db2.jdbc.net.DB2Driver"));
					        objObjProps.setProperty("DbURL", objCurProps.getProperty("DbURL", "jdbc:db2://localhost/analyz60"));
						} else if (m_strReposType.equals(M_STR_ORACLE_DATABASE)) {
					        objObjProps.setProperty("Driver", objCurProps.getProperty("Driver", "oracle.jdbc.driver.OracleDriver"));
					        objObjProps.setProperty("DbURL", objCurProps.getProperty("DbURL", "jdbc:oracle:thin:@localhost:1521:ORCL"));
						} else if (m_strReposType.equals(M_STR_MSSQL_DATABASE)) {
					        objObjProps.setProperty("Driver", objCurProps.getProperty("Driver", "com.microsoft.jdbc.sqlserver.SQLServerDriver"));
					        objObjProps.setProperty("DbURL", objCurProps.getProperty("DbURL", "jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=Analyzer60;SelectMethod=cursor"));
						} else {
	        			    objObjProps.setProperty("Driver", objCurProps.getProperty("Driver"));
		        		    objObjProps.setProperty("DbURL", objCurProps.getProperty("DbURL"));
        		    	}	 
			            
			            // get userID
			            m_strUserID = objCurProps.getProperty("SecurityPrincipal", "Analyzer");
                            			    
		        	    objObjProps.setProperty("ValidationQuery", objCurProps.getProperty("ValidationQuery", "SELECT COUNT(AuthTypeID) FROM tblAuthType WHERE AuthTypeID < 5"));
				        objObjProps.setProperty("MaxConnections", objCurProps.getProperty("MaxConnections", "100"));
			
	        			// max connections should be 3 times the number of idle connections
        				try {
        					// When MaxIdleConnections is missing or empty, it is derived as a
        					// third of MaxConnections using integer division: "100" gives "33" and
        					// "50" gives "16". A non-numeric MaxConnections throws
        					// NumberFormatException, and "30" is used instead. A stored non-empty
        					// MaxIdleConnections is copied as it is, without being parsed.
        					strTmpVal = objCurProps.getProperty("MaxIdleConnections");
        					if (strTmpVal == null || strTmpVal.equals("")) {
		        				strTmpVal = String.valueOf(Integer.parseInt(objCurProps.getProperty("MaxConnections", "100"))/3);
  			      			}
					} catch (NumberFormatException e) {
		        			    	strTmpVal = "30";
			    		}
		        			objObjProps.setProperty("MaxIdleConnections", strTmpVal);
					} else {
                         // No stored properties, so fixed defaults apply; here MaxIdleConnections
                         // is "30", not the 33 that would be derived from "100".
                         if (m_strReposType.equals(M_STR_DB2_DATABASE)) {
					        objObjProps.setProperty("Driver", "COM.ibm.db2.jdbc.net.DB2Driver");
					        objObjProps.setProperty("DbURL", "jdbc:db2://localhost/analyz60");
						} else if (m_strReposType.equals(M_STR_ORACLE_DATABASE)) {
					        objObjProps.setProperty("Driver", "oracle.jdbc.driver.OracleDriver");
					        objObjProps.setProperty("DbURL", "jdbc:oracle:thin:@localhost:1521:ORCL");
						} else if (m_strReposType.equals(M_STR_MSSQL_DATABASE)) {
					        objObjProps.setProperty("Driver", "com.microsoft.jdbc.sqlserver.SQLServerDriver");
					        objObjProps.setProperty("DbURL", "jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=Analyzer60;SelectMethod=cursor");
						} else {
	        		         objObjProps.setProperty("Driver", strDefaultVal);
			         	 objObjProps.setProperty("DbURL", strDefaultVal); 
        		    	}	
	        			// userid
	        			m_strUserID = "Analyzer";
	        			objObjProps.setProperty("MaxConnections", "100");
	        			objObjProps.setProperty("MaxIdleConnections", "30");			
	        			objObjProps.setProperty("ValidationQuery", "SELECT COUNT(AuthTypeID) FROM tblAuthType WHERE AuthTypeID < 5");
        			}
        			blnPropsFound = true;
				}
			}
		}

        // True as soon as any pool manager entry was seen, even one that carried no properties.
        if (blnPropsFound) {
	    		m_JDBCProps = objObjProps;
		} else {
		    	m_JDBCProps = null;
	    		System.out.println("Unable to set JDBC Type Props");
		}

		return objObjProps;
	}

	/**
	 * Needs a JDBC type set; without a pool manager entry found by getJdbcConnectProps the
	 * settings start empty. Only keys present in objProps are changed; the rest keep their current
	 * values.
	 */
	public boolean setJdbcConnectProps(Properties objProps) {
		HYAClassObject clsTmpObject = null;
		String strTmp 	    		= null;
		boolean blnRtn		= false;
  	        
      	// check Jdbc Type
         if (!validateJDBCType()) {
        		System.out.println("JDBC Type Must be set Before Updating Properties");
        		return blnRtn;
         }
         // m_JDBCProps is null after a read that found no pool manager entry, so a new set is
         // started before merging.
         if (m_JDBCProps == null) {
        		m_JDBCProps = new Properties();
         }

			// get DBURL
			if ((strTmp = objProps.getProperty("DbURL")) != null) {
    			m_JDBCProps.setProperty("DbURL", strTmp);
			}

			// get Driver
			if ((strTmp = objProps.getProperty("Driver")) != null) {
    			m_JDBCProps.setProperty("Driver", strTmp);
			}

			// get MaxConnections
			if ((strTmp = objProps.getProperty("MaxConnections")) != null) {
    			m_JDBCProps.setProperty("MaxConnections", strTmp);
			}

        	        // get MaxIdleConnections
			if ((strTmp = objProps.getProperty("MaxIdleConnections")) != null) {
    		    	m_JDBCProps.setProperty("MaxIdleConnections", strTmp);
			}

		    // get ValidationQuery
			if ((strTmp = objProps.getProperty("ValidationQuery")) != null) {
    			m_JDBCProps.setProperty("ValidationQuery", strTmp);
			}

		// once userID and Pwd are valid, add them to the props
		if (validate()) {
			// The keys above are merged into m_JDBCProps even when validate fails; they are simply
			// not written to the factory. SecurityCredential gets the encrypted form held in
			// m_strUserPwd.
			m_JDBCProps.setProperty("SecurityPrincipal", m_strUserID);
			m_JDBCProps.setProperty("SecurityCredential", m_strUserPwd);

			   	// set properties for the repos pool manager
    				LinkedList lstJdbcObjects = m_clsFact.getObjectsListByCategory(M_STR_JDBC_CAT);
    				Iterator itrJdbcObjects = lstJdbcObjects.iterator();
				while (itrJdbcObjects.hasNext()) {
    					clsTmpObject = (HYAClassObject)itrJdbcObjects.next();
 			    		if (clsTmpObject != null) {
    						if (clsTmpObject.getClassID().equals(M_STR_REPOS_POOL_MGR)) {
   	                    			clsTmpObject.setProperties(m_JDBCProps);
				        	// blnRtn keeps only the result of the last pool manager write and
				        	// stays false when the category has no such entry.
				        	blnRtn = m_clsFact.setObject(clsTmpObject);
						}
					}
		    		}			 
		} else 
			System.out.println("UserName and UserPasswd Must be set Before Updating Properties");
		
		return blnRtn;
	}

	/**
	 * Persisting is left entirely to the factory, and its result is returned unchanged.
	 */
	public boolean writeClassList(String strClassList) {
		return m_clsFact.writeClassList(strClassList);
	}
	
	/**
	 * Renames every implementation entry whose database differs from m_strReposType; stub entries
	 * and the current database's entry are left alone. Example: with the DB2 label stored, the
	 * MSSQL and Oracle implementation entries are renamed and the DB2 one stays. The result is
	 * that of the last rename only, and it is false when nothing was renamed or the type is unset.
	 */
	protected boolean deleteReposExtras() {
		boolean blnRtn = false;
		
		// method should only run once the repository type has been set properly
		if (validateReposType()) {
			AbstractSequentialList lstRepos = m_clsFact.getObjectsListByCategory(M_STR_REPOS_CAT);
			HYAClassObject clsDefaultObject = null;
			Iterator itrReposList = lstRepos.iterator();
		
			while (itrReposList.hasNext()) {
				clsDefaultObject = (HYAClassObject)itrReposList.next();
				if (clsDefaultObject != null) {

		          		if (clsDefaultObject.getClassID().equals(M_STR_REPOS_MSSQL_IMPL)) {
   	     		   		if (clsDefaultObject.getClassName().equals(M_STR_REPOS_IMPL_MSSQL_CLASS) ) {
			       			if (!m_strReposType.equals(M_STR_MSSQL_DATABASE)) {
			       				blnRtn = deleteObject(clsDefaultObject);
			       		}
  			    		}        	
   	      			} else if (clsDefaultObject.getClassID().equals(M_STR_REPOS_DB2_IMPL)) {
        		   		if (clsDefaultObject.getClassName().equals(M_STR_REPOS_IMPL_DB2_CLASS) ) {
			       			if (!m_strReposType.equals(M_STR_DB2_DATABASE)) {
				    		    blnRtn = deleteObject(clsDefaultObject);
				    	}
			    		}        	
   	      			} else if (clsDefaultObject.getClassID().equals(M_STR_REPOS_ORACLE_IMPL)) {
        		   		if (clsDefaultObject.getClassName().equals(M_STR_REPOS_IMPL_ORACLE_CLASS) ) {
			       			if (!m_strReposType.equals(M_STR_ORACLE_DATABASE)) {
				    		    blnRtn = deleteObject(clsDefaultObject);
				    	}
			    		}
					}
	   		 	}
   			}
		} else {
	        	System.out.println("Repos Type not Set");
		}

		return blnRtn;
	}
	
	/**
	 * Retires an entry by prefixing its class ID with "NotUsed: " and writing it back, rather than
	 * removing it. The entry stays in the list, but its ID no longer equals any ID this class
	 * compares against, so later reads skip it.
	 */
	protected boolean deleteObject(HYAClassObject clsDefaultObject) {
	    // rename classID to make unusable
	    clsDefaultObject.setClassID("NotUsed: " + clsDefaultObject.getClassID());
	    return m_clsFact.setObject(clsDefaultObject);
	}
	
}
