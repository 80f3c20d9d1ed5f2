/*
 * Keeps a list of OLAP sessions and, from a parsed XML connection descriptor, returns an existing
 * session with the same data source, server type and catalogue or creates and registers a new one.
 * The connection starts open with an empty list. reset closes every listed session, drops the list
 * and marks the connection closed, and finalize calls reset. getRootMember builds a fresh metadata
 * node that carries the closed flag. The support and permission checks accept everything, and
 * lookupMember always throws.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.OlapConnection;
import com.brinera.analyzer.olap.SubsetQueryContext;
import com.brinera.analyzer.olap.OlapNode;
import com.brinera.analyzer.olap.OlapMember;
import com.brinera.analyzer.olap.common.BaseOlapSession;
import com.brinera.analyzer.olap.common.ConnectionDescriptor;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.classfactory.ClassDescriptor;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.util.Iterator;
import java.util.LinkedList;

public class MsolapConnection extends BaseOlapSession implements SubsetQueryContext, OlapConnection {
	/**
	 * Sessions handed out by resolveMember, which adds one only when no existing entry matches;
	 * null after reset.
	 */
	protected LinkedList sessions;
	protected boolean closed;
	
	public MsolapConnection() {
		super();
		initialize();
	}
	
	/**
	 * Runs reset when the object is garbage collected, so sessions still listed get closed.
	 */
	public void finalize() {
		reset();
	}
	
	public void closeSessions() {
		if (sessions != null) {
			Iterator iter = sessions.iterator();
			while (iter.hasNext()) {
				OlapSession session = (OlapSession) iter.next();
				session.close();
			}
			// Emptying the list after closing keeps resolveMember from matching and returning an
			// already closed session.
			sessions.clear();
		}
	}
	
	public void reset() {
		closeSessions();
		// After this, sessions is null: a later closeSessions does nothing, and resolveMember
		// fails with an HYAOLAPException.
		sessions = null;
		closed = true;
	}
	
	protected void initialize() {
		sessions = new LinkedList();
		closed = false;
	}
	
	public Boolean isSupported(ClassFactory extractor) {
		return true;
	}
	
	public Boolean isAllowed(ClassDescriptor descriptor) {
		return true;
	}
	
	public OlapNode getParent() {
		return this;
	}	
    
    public boolean isClosed() {
    	return closed;
    }
    
    public com.brinera.analyzer.olap.OlapSession resolveMember(ConnectionDescriptor connectionDscrptr) throws HYAOLAPException {
    	OlapSession retval = null;
    	try {
    		// A null descriptor is reported with the same code and message as XML that fails to
    		// parse.
    		if (connectionDscrptr == null) throw new HYAOLAPException(300, 1, false, "BAD XML CONNECTION STRING");
    		String xmlString = connectionDscrptr.getXmlString();
    		XmlConnectionString xmlConnStr = new XmlConnectionString();
    		if (xmlConnStr.objectFromXML(xmlString) == false) throw new HYAOLAPException(300, 1, false, "BAD XML CONNECTION STRING");
    		String dataSourceName = xmlConnStr.getDataSourceName();
    		String catalogueName = xmlConnStr.getConnectionInfo().getCatalogName();
    		// Despite its name, this holds whatever server type the XML supplies, and the match
    		// below compares against it.
    		int OLAP_SERVER_MSOLAP = xmlConnStr.getConnectionInfo().getServerType();
    		
	    	// Reuse an existing session for the same data source, server type and catalogue
	    	Iterator iter = sessions.iterator();
	    	while (iter.hasNext()) {
	    		OlapSession session = (OlapSession) iter.next();
	    		// Names compare case-insensitively, so a stored "Sales" matches a requested
	    		// "SALES" because compareToIgnoreCase returns 0.
	    		if ((session.getDataSourceName().compareToIgnoreCase(dataSourceName) == 0) &&
	    			(session.getServerType() == OLAP_SERVER_MSOLAP) &&
	    			(session.getCatalogName().compareToIgnoreCase(catalogueName) == 0))
	    		{
	    			retval = session;
	    			break;
	    		}	    			
	    	}
	    	if (retval == null) {
	    		// The new session takes this connection as parent and goes into the list, so later
	    		// identical requests reuse it.
	    		retval = new OlapSession();
	    		if (retval != null) {
	    			retval.setParent(this);
	    			retval.setDataSourceName(dataSourceName);
	    			retval.setServerType(OLAP_SERVER_MSOLAP);
	    			retval.setCatalogName(catalogueName);
	    			sessions.add(retval);
	    		}
	    	}
	    } catch (HYAOLAPException ex) {
	    	// Passes HYAOLAPException through unchanged so the Throwable catch below does not wrap it
	    	// a second time.
	    	throw ex;
	    } catch (Throwable t) {
	    	// Any other failure, such as a runtime error from parsing, is wrapped with the same
	    	// code and keeps the original cause.
	    	throw new HYAOLAPException(300, 1, false, t.getMessage(), t);
	    }

    	return retval;
    }
    
    public com.brinera.analyzer.olap.OlapSession lookupMember(String arg0) throws HYAOLAPException {
    	throw new HYAOLAPException(300, 1, false, "UNSUPPORTED METHOD");
    }
    
    public OlapMember getRootMember() throws HYAOLAPException {
    	OlapMetadata field = null;
    	try {
    		field = new OlapMetadata();
    		// A new node is built on each call, and it copies the closed flag as it stands at that
    		// moment.
    		field.setClosed(isClosed());
    	} catch (Throwable t) {
    		throw new HYAOLAPException(300, 1, false, t.getMessage(), t);
    	}
    	return field;
    }    
}
