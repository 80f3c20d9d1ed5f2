package com.brinera.analyzer.olap.msolap.communications.api;

import com.brinera.analyzer.olap.msolap.Database;
import com.brinera.analyzer.olap.msolap.MsolapCube;
import com.brinera.analyzer.olap.msolap.OlapData;
import com.brinera.analyzer.olap.msolap.communications.ErrorMessage;
import com.brinera.analyzer.olap.msolap.communications.Envelope;
import com.brinera.analyzer.olap.msolap.communications.NameValuePair;
import com.brinera.analyzer.olap.msolap.communications.Request;
import com.brinera.analyzer.olap.msolap.communications.Response;
import com.brinera.analyzer.olap.msolap.communications.sockets.SocketConnection;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Client for the MSOLAP communications server. Each request opens its own socket through
 * reconnect() and closes it in a finally block, so no socket outlives a call. What ties calls
 * together is pooledSessionId, which openConnection() obtains and every later request sends.
 */
public class MsolapCommApiHandler {

	/**
	 * Null whenever no request is in flight, because closeQuietly() clears it after every public
	 * call.
	 */
	protected SocketConnection connection = null;
	protected String host = null;
	/**
	 * -1 means no port has been set or read from the properties.
	 */
	protected int port = -1;
	/**
	 * Null until openConnection() succeeds; requests made before that send a null PooledSessionId
	 * value.
	 */
	protected String pooledSessionId = null;

	public MsolapCommApiHandler()
	{
		reset();
	}

	/**
	 * Returns every field to the unconnected state the constructor starts from.
	 */
	protected void reset() {
		connection = null;
		host = null;
		port = -1;
		pooledSessionId = null;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int newPort) {
		port = newPort;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String newHost) {
		host = newHost;
	}

	protected SocketConnection getConnection() {
		return connection;
	}

	/**
	 * Opens a socket to the given endpoint. Host and port are stored only after the connect
	 * succeeds, so later reconnect() calls reuse the last endpoint that worked. On failure the old
	 * values stay and the connection is cleared.
	 */
	protected SocketConnection connect(String host, int port) throws OlapException
	{
		SocketConnection lconnector = new SocketConnection();

		if (!lconnector.connect(host, port)) {
			connection = null;
			throw new OlapException("Unable to Established Connection to Remote Server.");
		}

		// Update the connection data
		this.host = host;
		this.port = port;
		connection = lconnector;

		return connection;
	}

	/**
	 * Opens a new socket to the stored host and port. Returns the new connection or throws
	 * OlapException.
	 */
	protected SocketConnection reconnect() throws OlapException
	{
		SocketConnection lconnector = new SocketConnection();

		if (!lconnector.connect(host, port)) {
			connection = null;
			throw new OlapException("Unable to Established Connection to Remote Server.");
		}

		// Update the connection data
		connection = lconnector;

		return connection;
	}

	/**
	 * Used from finally blocks. Any Throwable from close() is swallowed so it cannot replace the
	 * exception already propagating, and the field is cleared even when close() fails.
	 */
	protected void closeQuietly() {
		try {

			// Close Connection If Connected
			if (connection != null) {
				connection.close();
			}
		} catch(Throwable ex) {

			// do nothing
		}

		connection = null;
	}

	/**
	 * Sends one named request over the current connection, which the caller must have opened
	 * first. Without one, the resulting NullPointerException surfaces as a wrapped OlapException.
	 * parameters may be null.
	 */
	protected Response callMethod(String methodName, ArrayList parameters) throws OlapException {
		Response lresponse = null;

		try {
			// Send Request to MSOLAP Communications Server
			Request lcommands = new Request();
			lcommands.setName(methodName);
			lcommands.setParameters(parameters);

			Envelope envelope = new Envelope();
			envelope.setRequest(lcommands);
			// The flag is set on every request except ConnectionClose, matched case-insensitively.
			if ("ConnectionClose".compareToIgnoreCase(methodName) != 0) {
				envelope.setFlag(true);
			}

			// Call Method on client connector
			lresponse = getConnection().send(envelope);

			// Process Errors that may have been returned
			if (!lresponse.isSuccess()) {

				// Check for SuccessFlag ??
				if (lresponse.getItems() != null && !lresponse.getItems().isEmpty()) {

					// Only the first item is checked. When it is an ErrorMessage, its detail
					// becomes the thrown message and its message the cause; any other failed
					// response gets the generic message below.
					Object lresponseObj = lresponse.getItems().get(0);

					if (lresponseObj instanceof ErrorMessage) {
						ErrorMessage error = (ErrorMessage)lresponseObj;

						OlapException cause = new OlapException(error.getMessage());

						// Throw the Error
						throw new OlapException(200, 1,
								false, error.getDetail(), cause);
					}
				}

				throw new OlapException(200, 1, false, "The Response indicates your Request Failed.");
			}
		
		} catch(OlapException ex) {

			// An OlapException, including those thrown just above, passes through to the caller
			// unchanged.
			StringBuffer buff = new StringBuffer();
			buff.append(new Date().toString()).append(" - HYAMsOlapCommApiHandler::CallMethod() -> ");
			buff.append("Error Invoking Method on Remote Server: ");
			buff.append("Method Name: ");
			buff.append(methodName);
			buff.append(" Message: ");
			buff.append(ex.getMessage());

			// Rethrow the OlapException
			throw ex;
			
		} catch(Throwable ex) {

			// Other failures, including runtime exceptions from the send, are printed to standard
			// output with a timestamp and the method name. They are then wrapped, so callers only
			// ever see OlapException.
			StringBuffer buff = new StringBuffer();
			buff.append(new Date().toString()).append(" - HYAMsOlapCommApiHandler::CallMethod() -> ");
			buff.append("Error Invoking Method on Remote Server: ");
			buff.append("Method Name: ");
			buff.append(methodName);
			buff.append(" Message: ");
			buff.append(ex.getMessage());

			String strErrMsg = buff.toString();

			System.out.println(strErrMsg);

			// Throw an OlapException
			throw (new OlapException(strErrMsg, ex));
		}

		return lresponse;
	}


	/**
	 * Wraps the Open Connection Command Request to the Server.
	 * @param props
	 * @return boolean 
	 */
	public boolean openConnection(Hashtable props) throws OlapException {

		// Connects to TcpHost and TcpPort, then sends all properties to ConnectionOpen. The first
		// returned item must be a NameValuePair; its value becomes pooledSessionId. The socket is
		// closed in finally even on success, so only host, port and pooledSessionId remain.
		boolean openedOk = false;

		try {
			String TCP_CLIENTCONNECTOR = "ClientConnector";
			String TCP_PROP_HOST = "TcpHost";
			String TCP_PROP_PORT = "TcpPort";

			// Get Connection Settings from Props Collection
			String host = (String)props.get(TCP_PROP_HOST);
			String sport = (String)props.get(TCP_PROP_PORT);
			int port = -1;

			// A missing or empty TcpPort leaves port at -1, which is passed to connect() as is. A
			// non-numeric value throws NumberFormatException, which is wrapped below.
			if (sport != null && sport.length() > 0) {
				port = Integer.parseInt(sport);
			}

			// Connect to remote TcpIp Provider
			connect(host, port);

			// Execute Connection Open on Server and Retrieve Pooled Session Id
			ArrayList list = new ArrayList();
			NameValuePair item = null;
			// Every entry is forwarded, including TcpHost and TcpPort. Keys and values must be
			// Strings; any other type fails the cast and is wrapped as an OlapException.
			Iterator enList = props.entrySet().iterator(); 

			while(enList.hasNext()) {

				item = new NameValuePair();
				Map.Entry mapItem = (Map.Entry)enList.next();

				item.setName((String)mapItem.getKey());
				item.setValue((String)mapItem.getValue());

				list.add(item);
			}

			// Call ConnectionOpen to let the server create a session for us
			ArrayList sessionIdArray = callMethod("ConnectionOpen", list).getItems();

			// Check for an Invalid Response ??
			if (sessionIdArray == null || sessionIdArray.size() <= 0) {
				// An empty or null reply carries no session id, so the open is treated as failed.
				throw new OlapException("Invalid Response returned from TCP/IP Server.");
			}

			// Save the Pooled Session Id
			pooledSessionId = ((NameValuePair)sessionIdArray.get(0)).getValue();

			// Return Success
			openedOk = true;

		} catch(OlapException ex) {

			// Rethrow the Exception
			throw ex;

		} catch(Throwable ex) {

			// Wrap in an OlapException
			StringBuffer buff = new StringBuffer();
			buff.append(new Date().toString()).append(" - HYAMsOlapCommApiHandler::ConnectionOpen() -> ");
			buff.append("Error Opening Connection to Remote Server: ");
			buff.append(" Message: ");
			buff.append(ex.getMessage());

			String strErrMsg = buff.toString();

			System.out.println(strErrMsg);

			// Throw an OlapException
			throw (new OlapException(strErrMsg, ex));

		} finally {

			// Close our connection
			closeQuietly();
		}

		return openedOk;
	}

	/**
	 * Sends ConnectionClose on a fresh socket, then closes that socket in finally. The request
	 * carries the pooled session id, which is cleared once the server accepts the close.
	 */
	public void closeConnection() throws OlapException {

		try {
			// Reconnect for the request
			if (reconnect() == null) {
				return;
			}

			// Close and Reset Connection
			NameValuePair item = new NameValuePair();
			item.setName("PooledSessionId");
			item.setValue(pooledSessionId);

			ArrayList list = new ArrayList(1);
			list.add(item);

			callMethod("ConnectionClose", list);

			pooledSessionId = null;

		} catch(OlapException ex) {

			// Rethrow the Exception
			throw ex;

		} catch(Throwable ex) {

			// Wrap in an OlapException
			StringBuffer buff = new StringBuffer();
			buff.append(new Date().toString()).append(" - HYAMsOlapCommApiHandler::ConnectionClose() -> ");
			buff.append("Error Closing Connection to Remote Server: ");
			buff.append(" Message: ");
			buff.append(ex.getMessage());

			String strErrMsg = buff.toString();

			System.out.println(strErrMsg);

			// Throw an OlapException
			throw (new OlapException(strErrMsg, ex));

		} finally {

			// Close our connection
			closeQuietly();
		}
	}

	/**
	 * Runs an MDX statement in the pooled session. The first returned item is cast to OlapData; a
	 * different type throws ClassCastException, which is not wrapped here. Errors before the send
	 * propagate after the socket is closed.
	 */
	public OlapData executeQuery(String mdx) throws OlapException {
		OlapData ldata = null;

		try {
			// Reconnect for the request
			if (reconnect() == null) {
				throw new OlapException("No Connection Established to Send Data with.");
			}

			// Build Around Pooled Session Id
			NameValuePair item = new NameValuePair();
			// PooledSessionId is always first in each request list, followed by the call's own
			// arguments in a fixed order.
			item.setName("PooledSessionId");
			item.setValue(pooledSessionId);

			// Build the list of items for this query
			NameValuePair item2 = new NameValuePair();
			item2.setName("MDX");
			item2.setValue(mdx);

			// Build the list of items for this query
			ArrayList list = new ArrayList(2);
			list.add(item);
			list.add(item2);

			// Call the Method on the Server
			ArrayList itemsArray = callMethod("ExecuteQry", list).getItems();

			// Check for an Invalid Response ??
			if (itemsArray == null || itemsArray.size() <= 0) {
				throw new OlapException("Invalid Response returned from TCP/IP Server.");
			}

			// Get the Selected Value Wrapped Value
			Object obj = itemsArray.get(0);

			// Get the dataset
			ldata = (OlapData)obj;
		
		} finally {

			// Close our connection
			closeQuietly();
		}

		return ldata;
	}

	/**
	 * database must be non-null, since its name is read. Returns the whole item list; a null or
	 * empty reply throws instead of returning an empty list.
	 */
	public List getCubes(Database database) throws OlapException {
		ArrayList response = null;

		try {
			// Reconnect for the request
			if (reconnect() == null) {
				throw new OlapException("No Connection Established to Send Data with.");
			}

			// Build Around Pooled Session Id
			NameValuePair item = new NameValuePair();
			item.setName("PooledSessionId");
			item.setValue(pooledSessionId);

			// Build the list of items for this query
			NameValuePair item2 = new NameValuePair();
			item2.setName("Database");
			item2.setValue(database.getName());

			// Build the list of items for this query
			ArrayList list = new ArrayList(2);
			list.add(item);
			list.add(item2);

			// Call the Method on the Server
			response = callMethod("GetCubes", list).getItems();

			// Check for an Invalid Response ??
			if (response == null || response.size() <= 0) {
				throw new OlapException("Invalid Response returned from TCP/IP Server.");
			}
		
		} finally {

			// Close our connection
			closeQuietly();
		}

		return response;
	}

	/**
	 * Same arguments as getCubes() plus Cube. The first returned item is cast to MsolapCube.
	 */
	public MsolapCube getCube(Database database, String cube) throws OlapException {
		MsolapCube response = null;

		try {
			// Reconnect for the request
			if (reconnect() == null) {
				throw new OlapException("No Connection Established to Send Data with.");
			}

			// Build Around Pooled Session Id
			NameValuePair item = new NameValuePair();
			item.setName("PooledSessionId");
			item.setValue(pooledSessionId);

			// Build the list of items for this query
			NameValuePair item2 = new NameValuePair();
			item2.setName("Database");
			item2.setValue(database.getName());

			// Build the list of items for this query
			NameValuePair item3 = new NameValuePair();
			item3.setName("Cube");
			item3.setValue(cube);

			// Build the list of items for this query
			ArrayList list = new ArrayList(3);
			list.add(item);
			list.add(item2);
			list.add(item3);

			// Call the Method on the Server
			ArrayList itemsArray = callMethod("GetCube", list).getItems();

			// Check for an Invalid Response ??
			if (itemsArray == null || itemsArray.size() <= 0) {
				throw new OlapException("Invalid Response returned from TCP/IP Server.");
			}

			// Get the Selected Value Wrapped Value
			Object obj = itemsArray.get(0);

			// Get the dataset
			response = (MsolapCube)obj;
		
		} finally {

			// Close our connection
			closeQuietly();
		}

		return response;
	}

	/**
	 * Sends PooledSessionId, Catalog, Cube, DimensionId and LevelId in that order. An empty result
	 * is an error, not an empty list.
	 */
	public List getLevelMembers(String catalog, String cube, String dimensionId, String levelId) throws OlapException {
		ArrayList response = null;

		try {
			// Reconnect for the request
			if (reconnect() == null) {
				throw new OlapException("No Connection Established to Send Data with.");
			}

			// Build Around Pooled Session Id
			NameValuePair item = new NameValuePair();
			item.setName("PooledSessionId");
			item.setValue(pooledSessionId);

			// Build the list of items for this query
			NameValuePair item2 = new NameValuePair();
			item2.setName("Catalog");
			item2.setValue(catalog);

			// Build the list of items for this query
			NameValuePair item3 = new NameValuePair();
			item3.setName("Cube");
			item3.setValue(cube);

			// Build the list of items for this query
			NameValuePair item4 = new NameValuePair();
			item4.setName("DimensionId");
			item4.setValue(dimensionId);

			// Build the list of items for this query
			NameValuePair item5 = new NameValuePair();
			item5.setName("LevelId");
			item5.setValue(levelId);

			// Build the list of items for this query
			ArrayList list = new ArrayList(5);
			list.add(item);
			list.add(item2);
			list.add(item3);
			list.add(item4);
			list.add(item5);

			// Call the Method on the Server
			response = callMethod("GetLevelMembers", list).getItems();

			// Check for an Invalid Response ??
			if (response == null || response.size() <= 0) {
				throw new OlapException("Invalid Response returned from TCP/IP Server.");
			}
		
		} finally {

			// Close our connection
			closeQuietly();
		}

		return response;
	}

	/**
	 * The member navigation calls share one argument order: PooledSessionId, Catalog, Cube,
	 * DimensionId, HierarchyId, MbrId. An empty reply throws rather than returning an empty list.
	 */
	public List getChildren(String catalog, String cube, String dimensionId, String hierarchyId, String mbrId) throws OlapException {
		ArrayList response = null;

		try {
			// Reconnect for the request
			if (reconnect() == null) {
				throw new OlapException("No Connection Established to Send Data with.");
			}

			// Build Around Pooled Session Id
			NameValuePair item = new NameValuePair();
			item.setName("PooledSessionId");
			item.setValue(pooledSessionId);

			// Build the list of items for this query
			NameValuePair item2 = new NameValuePair();
			item2.setName("Catalog");
			item2.setValue(catalog);

			// Build the list of items for this query
			NameValuePair item3 = new NameValuePair();
			item3.setName("Cube");
			item3.setValue(cube);

			// Build the list of items for this query
			NameValuePair item4 = new NameValuePair();
			item4.setName("DimensionId");
			item4.setValue(dimensionId);

			// Build the list of items for this query
			NameValuePair item5 = new NameValuePair();
			item5.setName("HierarchyId");
			item5.setValue(hierarchyId);

			// Build the list of items for this query
			NameValuePair item6 = new NameValuePair();
			item6.setName("MbrId");
			item6.setValue(mbrId);

			// Build the list of items for this query
			ArrayList list = new ArrayList(6);
			list.add(item);
			list.add(item2);
			list.add(item3);
			list.add(item4);
			list.add(item5);
			list.add(item6);

			// Call the Method on the Server
			response = callMethod("GetChildren", list).getItems();

			// Check for an Invalid Response ??
			if (response == null || response.size() <= 0) {
				throw new OlapException("Invalid Response returned from TCP/IP Server.");
			}
		
		} finally {

			// Close our connection
			closeQuietly();
		}

		return response;
	}

	/**
	 * Same arguments as getChildren() plus the depth, sent last as LevelNum.
	 */
	public List getAncestors(String catalog, String cube, String dimensionId, String hierarchyId, String mbrId, int depth) throws OlapException {
		ArrayList response = null;

		try {
			// Reconnect for the request
			if (reconnect() == null) {
				throw new OlapException("No Connection Established to Send Data with.");
			}

			// Build Around Pooled Session Id
			NameValuePair item = new NameValuePair();
			item.setName("PooledSessionId");
			item.setValue(pooledSessionId);

			// Build the list of items for this query
			NameValuePair item2 = new NameValuePair();
			item2.setName("Catalog");
			item2.setValue(catalog);

			// Build the list of items for this query
			NameValuePair item3 = new NameValuePair();
			item3.setName("Cube");
			item3.setValue(cube);

			// Build the list of items for this query
			NameValuePair item4 = new NameValuePair();
			item4.setName("DimensionId");
			item4.setValue(dimensionId);

			// Build the list of items for this query
			NameValuePair item5 = new NameValuePair();
			item5.setName("HierarchyId");
			item5.setValue(hierarchyId);

			// Build the list of items for this query
			NameValuePair item6 = new NameValuePair();
			item6.setName("MbrId");
			item6.setValue(mbrId);

			// Build the list of items for this query
			NameValuePair item7 = new NameValuePair();
			item7.setName("LevelNum");
			// depth travels as its decimal string, so depth 2 is sent as "2" and -1 as "-1".
			item7.setValue(String.valueOf(depth));

			// Build the list of items for this query
			ArrayList list = new ArrayList(6);
			list.add(item);
			list.add(item2);
			list.add(item3);
			list.add(item4);
			list.add(item5);
			list.add(item6);
			list.add(item7);

			// Call the Method on the Server
			response = callMethod("GetAncestors", list).getItems();

			// Check for an Invalid Response ??
			if (response == null || response.size() <= 0) {
				throw new OlapException("Invalid Response returned from TCP/IP Server.");
			}
		
		} finally {

			// Close our connection
			closeQuietly();
		}

		return response;
	}

	public List getMember(String catalog, String cube, String dimensionId, String hierarchyId, String mbrId) throws OlapException {
		ArrayList response = null;

		try {
			// Reconnect for the request
			if (reconnect() == null) {
				throw new OlapException("No Connection Established to Send Data with.");
			}

			// Build Around Pooled Session Id
			NameValuePair item = new NameValuePair();
			item.setName("PooledSessionId");
			item.setValue(pooledSessionId);

			// Build the list of items for this query
			NameValuePair item2 = new NameValuePair();
			item2.setName("Catalog");
			item2.setValue(catalog);

			// Build the list of items for this query
			NameValuePair item3 = new NameValuePair();
			item3.setName("Cube");
			item3.setValue(cube);

			// Build the list of items for this query
			NameValuePair item4 = new NameValuePair();
			item4.setName("DimensionId");
			item4.setValue(dimensionId);

			// Build the list of items for this query
			NameValuePair item5 = new NameValuePair();
			item5.setName("HierarchyId");
			item5.setValue(hierarchyId);

			// Build the list of items for this query
			NameValuePair item6 = new NameValuePair();
			item6.setName("MbrId");
			item6.setValue(mbrId);

			// Build the list of items for this query
			ArrayList list = new ArrayList(6);
			list.add(item);
			list.add(item2);
			list.add(item3);
			list.add(item4);
			list.add(item5);
			list.add(item6);

			// Call the Method on the Server
			response = callMethod("GetMember", list).getItems();

			// Check for an Invalid Response ??
			if (response == null || response.size() <= 0) {
				throw new OlapException("Invalid Response returned from TCP/IP Server.");
			}
		
		} finally {

			// Close our connection
			closeQuietly();
		}

		return response;
	}

	public List getSiblings(String catalog, String cube, String dimensionId, String hierarchyId, String mbrId) throws OlapException {
		ArrayList response = null;

		try {
			// Reconnect for the request
			if (reconnect() == null) {
				throw new OlapException("No Connection Established to Send Data with.");
			}

			// Build Around Pooled Session Id
			NameValuePair item = new NameValuePair();
			item.setName("PooledSessionId");
			item.setValue(pooledSessionId);

			// Build the list of items for this query
			NameValuePair item2 = new NameValuePair();
			item2.setName("Catalog");
			item2.setValue(catalog);

			// Build the list of items for this query
			NameValuePair item3 = new NameValuePair();
			item3.setName("Cube");
			item3.setValue(cube);

			// Build the list of items for this query
			NameValuePair item4 = new NameValuePair();
			item4.setName("DimensionId");
			item4.setValue(dimensionId);

			// Build the list of items for this query
			NameValuePair item5 = new NameValuePair();
			item5.setName("HierarchyId");
			item5.setValue(hierarchyId);

			// Build the list of items for this query
			NameValuePair item6 = new NameValuePair();
			item6.setName("MbrId");
			item6.setValue(mbrId);

			// Build the list of items for this query
			ArrayList list = new ArrayList(6);
			list.add(item);
			list.add(item2);
			list.add(item3);
			list.add(item4);
			list.add(item5);
			list.add(item6);

			// Call the Method on the Server
			response = callMethod("GetSiblings", list).getItems();

			// Check for an Invalid Response ??
			if (response == null || response.size() <= 0) {
				throw new OlapException("Invalid Response returned from TCP/IP Server.");
			}
		
		} finally {

			// Close our connection
			closeQuietly();
		}

		return response;
	}

	public List getParent(String catalog, String cube, String dimensionId, String hierarchyId, String mbrId) throws OlapException {
		ArrayList response = null;

		try {
			// Reconnect for the request
			if (reconnect() == null) {
				throw new OlapException("No Connection Established to Send Data with.");
			}

			// Build Around Pooled Session Id
			NameValuePair item = new NameValuePair();
			item.setName("PooledSessionId");
			item.setValue(pooledSessionId);

			// Build the list of items for this query
			NameValuePair item2 = new NameValuePair();
			item2.setName("Catalog");
			item2.setValue(catalog);

			// Build the list of items for this query
			NameValuePair item3 = new NameValuePair();
			item3.setName("Cube");
			item3.setValue(cube);

			// Build the list of items for this query
			NameValuePair item4 = new NameValuePair();
			item4.setName("DimensionId");
			item4.setValue(dimensionId);

			// Build the list of items for this query
			NameValuePair item5 = new NameValuePair();
			item5.setName("HierarchyId");
			item5.setValue(hierarchyId);

			// Build the list of items for this query
			NameValuePair item6 = new NameValuePair();
			item6.setName("MbrId");
			item6.setValue(mbrId);

			// Build the list of items for this query
			ArrayList list = new ArrayList(6);
			list.add(item);
			list.add(item2);
			list.add(item3);
			list.add(item4);
			list.add(item5);
			list.add(item6);

			// Call the Method on the Server
			response = callMethod("GetParent", list).getItems();

			// Check for an Invalid Response ??
			if (response == null || response.size() <= 0) {
				throw new OlapException("Invalid Response returned from TCP/IP Server.");
			}
		
		} finally {

			// Close our connection
			closeQuietly();
		}

		return response;
	}

	public List getDescendants(String catalog, String cube, String dimensionId, String hierarchyId, String mbrId, int depth) throws OlapException {
		ArrayList response = null;

		try {
			// Reconnect for the request
			if (reconnect() == null) {
				throw new OlapException("No Connection Established to Send Data with.");
			}

			// Build Around Pooled Session Id
			NameValuePair item = new NameValuePair();
			item.setName("PooledSessionId");
			item.setValue(pooledSessionId);

			// Build the list of items for this query
			NameValuePair item2 = new NameValuePair();
			item2.setName("Catalog");
			item2.setValue(catalog);

			// Build the list of items for this query
			NameValuePair item3 = new NameValuePair();
			item3.setName("Cube");
			item3.setValue(cube);

			// Build the list of items for this query
			NameValuePair item4 = new NameValuePair();
			item4.setName("DimensionId");
			item4.setValue(dimensionId);

			// Build the list of items for this query
			NameValuePair item5 = new NameValuePair();
			item5.setName("HierarchyId");
			item5.setValue(hierarchyId);

			// Build the list of items for this query
			NameValuePair item6 = new NameValuePair();
			item6.setName("MbrId");
			item6.setValue(mbrId);

			// Build the list of items for this query
			NameValuePair item7 = new NameValuePair();
			item7.setName("LevelNum");
			// Same LevelNum encoding as getAncestors(); depth 3 is sent as "3".
			item7.setValue(String.valueOf(depth));

			// Build the list of items for this query
			ArrayList list = new ArrayList(6);
			list.add(item);
			list.add(item2);
			list.add(item3);
			list.add(item4);
			list.add(item5);
			list.add(item6);
			list.add(item7);

			// Call the Method on the Server
			response = callMethod("GetDescendants", list).getItems();

			// Check for an Invalid Response ??
			if (response == null || response.size() <= 0) {
				throw new OlapException("Invalid Response returned from TCP/IP Server.");
			}
		
		} finally {

			// Close our connection
			closeQuietly();
		}

		return response;
	}
}
