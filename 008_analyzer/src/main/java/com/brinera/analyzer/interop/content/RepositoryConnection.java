/*
 * Opens a repository session from host, port and credentials and exposes the products in it. Each
 * constructor clears state, stores the connection info, then calls connect, which marks the object
 * connected only when Repository.connect returns a non-null repository. listItems and getProduct
 * work only in that connected state and otherwise throw InteropException 200/2.
 */
package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.interop.EieConnection;
import com.brinera.analyzer.interop.IopConnectionInfo;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.interop.lib.ProductResource;
import com.brinera.interop.lib.Repository;

import java.util.LinkedList;

public class RepositoryConnection implements Listable {
	
	protected Repository repository = null;
	protected boolean connected = false;
	protected IopConnectionInfo connectionInfo = null;
	
	public RepositoryConnection() throws InteropException {
		resetState();
		// The no-argument form takes its connection settings from a new EieConnection.
		setConnectionInfo(new EieConnection());
		connect();
	}
	public RepositoryConnection(IopConnectionInfo conInfo) throws InteropException {
		resetState();
		setConnectionInfo(conInfo);
		connect();
	}
	protected void resetState() {
		repository = null;
		connected = false;
		connectionInfo = null;
	}
	public void setConnectionInfo(IopConnectionInfo conInfo) {
		this.connectionInfo = conInfo;
	}
	public boolean isConnected() {
		return(connected);
	}
	public Repository getRepository() {
		return(repository);
	}
	/**
	 * Wraps each product as a ProductAnalyzer in array order; an empty array gives an empty list,
	 * while a null array throws.
	 */
	public LinkedList listItems() throws InteropException {
		LinkedList listvals = null;
		if(isConnected()) {
			ProductResource[] products = null;
			try {
		    	products = repository.getProducts();
			} catch(Throwable e) {
			    String errMsg = "Interoperability Error: Unable to Retrive List of Products"+e.getMessage(); 
			    throw new InteropException(200,2,false,errMsg);
			}
			if(products != null) {
			    listvals = new LinkedList();
		    		for(int i = 0; i < products.length; i++) {
		    			listvals.add(new ProductAnalyzer(this,products[i]));
		    		}
			    	return(listvals);
			}
		    String errMsg = "Interoperability Error: Unable to Retrive List of Products: No Products Found"; 
		    throw new InteropException(200,2,false,errMsg);
		}	
	    String errMsg = "Interoperability Error: Repository Not Connected"; 
	    throw new InteropException(200,2,false,errMsg);
	}
	public Server getProduct(String prodCode) throws InteropException {
		Server server = null;
		if(isConnected()) {
			// Only wraps the code; nothing here checks that such a product exists in the
			// repository.
			server = new ProductAnalyzer(this,prodCode);
			return(server);
		}
	    String errMsg = "Interoperability Error: Repository Not Connected"; 
	    throw new InteropException(200,2,false,errMsg);
	}
    protected boolean connect() throws InteropException  {
    		String errMsg = null;
		try {
			// With no connection info the repository stays null, so connect returns false without
			// throwing, and the constructors ignore that result and leave the object unconnected.
			if(connectionInfo != null) {
	    		// Integer.valueOf parses the port text, so a non-numeric port raises
	    		// NumberFormatException, which the Throwable handler below reports.
	    		repository = Repository.connect(connectionInfo.getHostName(),Integer.valueOf(connectionInfo.getPort()),connectionInfo.getCredentials().getUserName(),connectionInfo.getCredentials().getPassword());
			}
	    } catch(NoClassDefFoundError e) {
		    errMsg = "Interoperability Error: Repository Not Connected: java Classpath not complete. NoClassDefFound: "+e.getMessage(); 
		    throw new InteropException(200,2,false,errMsg);
	   	} catch(Throwable e) {
		    errMsg = "Interoperability Error: Repository Not Connected: "+e.getMessage(); 
		    throw new InteropException(200,2,false,errMsg);
	   	}
		if(repository != null) {
			connected = true;
			return(true);
		}
		return(false);
	}
}
