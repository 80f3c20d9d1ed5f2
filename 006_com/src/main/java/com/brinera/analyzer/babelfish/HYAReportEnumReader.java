package com.brinera.analyzer.babelfish;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.general.HYAURLEncoder;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**

	Wrapper for reading the enumeration XML stream from a Babelfish server.

	This class generates a URL for the servlet, makes the request and returns
	the XML results describing the nested children for an Enum Node.

*/

public class HYAReportEnumReader
{
	//	Tags used to define Related Content URL for various items in server.properties.xml

	public static final	String			RELEATEDCONTENTSERVERNAME				="RelatedContent.Server.Name.";
	public static final	String			RELEATEDCONTENTSERVERURL				="RelatedContent.Server.URL.";

	private	final	static	String	INTERNAL_SETCOOKIE						="cookie";

	private IHYASecGen secGen	=	null;
	private IHYAReposGen reposGen	=	null;

	protected	static	List		mRelatedContentServerList	=null;
	protected	HYACSCache	mCSCache										=null;

	/**

		Default constructor

		@param	aCache	Keeps track of the client application information passed to
									the client app from a Java application server. This should at a minimum
									contain the name of the current user and their password.

	*/

	public HYAReportEnumReader	(	HYACSCache aCache	)
	{
		mCSCache=aCache;						// remember all the info
	}

	/**

		Returns a collection of the related content servers

		@return Returns a collection of HYARelatedContentServerInfo objects
		representing Related Content servers

	*/

	public static List getRelatedContentServers(HYACSCache aCache)
	{
		if (mRelatedContentServerList==null)
		{
			mRelatedContentServerList		=new LinkedList();

			//	Configure this object based on the current Client Server Cache

			int serverCounter	=0;
			boolean serversFound=true;

			//	Get the list of servers

			while (serversFound)
			{
				serversFound=false;
				if ((aCache!=null) && (aCache.getServerProps()!=null))
				{
					String tmpURL=aCache.getServerProps().getProperty(RELEATEDCONTENTSERVERURL + serverCounter,null);
					if ((tmpURL!=null) && (tmpURL.length() > 0))
					{
						//	The name is optional so if it's not specified, we'll just
						//	make it the URL of the server

						String tmpName=aCache.getServerProps().getProperty(RELEATEDCONTENTSERVERNAME + serverCounter,tmpURL);

						//	Add the Babelfish Server to the list of servers

						HYARelatedContentServerInfo		info=new HYARelatedContentServerInfo(tmpName,tmpURL);
						mRelatedContentServerList.add(info);

						serversFound=true;
					}
				}

				//	Increment for the next server

				serverCounter++;
			}
		}

		return(mRelatedContentServerList);
	}

	/**

		Determine if any Related Content servers where defined in the
		preferences file.

		@param	aCache	Handle to the current Client Server Cache

		@return True if any Related Content servers exist, otherwise false is returned

	*/

	public static boolean babelFishServersDefined(HYACSCache aCache)
	{
		boolean		rv=false;

		if (aCache!=null)
		{
			List	tmpList=getRelatedContentServers(aCache);
			if ((tmpList!=null) && (!tmpList.isEmpty()))
			{
				rv=true;
			}
		}

		return(rv);
	}

	/**

    Replaces the user, password, token and context tags in a report URL

    @param aString		Report URL entry to have TAG replacement performed on it
    @param aSecUser		User whose credentials are filled in
    @param aContext		Value for the context tag

    @return Returns a String with Tags replaced

  */

  public static String doTagReplacments(String aString,HYASecUser aSecUser, String aContext)
  {
  	String rv=aString;

    rv=HYAUtil.replaceAllOccurrences(rv,HYAReportEnumWriter.REPLACETAG_SSO_USERNAME,HYAURLEncoder.encode(aSecUser.getLoginID()));
    rv=HYAUtil.replaceAllOccurrences(rv,HYAReportEnumWriter.REPLACETAG_SSO_PASSWORD,HYAURLEncoder.encode(aSecUser.getLoginPwd()));
    rv=HYAUtil.replaceAllOccurrences(rv,HYAReportEnumWriter.REPLACETAG_SSO_TOKEN,HYAURLEncoder.encode(aSecUser.getExternalToken()));
    rv=HYAUtil.replaceAllOccurrences(rv,HYAReportEnumWriter.REPLACETAG_CONTEXT,aContext);

    return(rv);
  }

	/**

		Requests the enum node browse XML stream from the servlet.

		@param		aCallback		Callback class for notifying the visual components that
											long running pauses will be within the thread requesting XML
											stream from the server
		@param		aReportURL	URL to request, still containing the replacement tags

		@return Returns an XML document (text) representing the nested children for this
		node, or null if no nested children exist

	*/

	public String getBabelFishXMLStream(IHYATransmitListener aCallback,String aReportURL)
	{
		String					rv				=null;
		InputStream				in				=null;
		HttpURLConnection		connection	=null;

		HYASecUser secUser	=	mCSCache.getCurrentUser();	// for this user!
		if (secUser!=null)
		{

			//	Build the message URL to connect to the babelfish/related content message

			String		messageURL=doTagReplacments(aReportURL,secUser, null);

			HYAUtil.log("Report enum url: " + aReportURL);


			try
			{
				aCallback.beforeTransmit();

				//	The actual request to the servlet is within this block and will be wrapped
				// by a call to the update status bar to make JComponents hosting this think
				// progress is taking place

				URL							url					=new URL(messageURL);
				connection=(HttpURLConnection)url.openConnection();

				//	Turn on setting/getting cookies

				connection.setRequestProperty(INTERNAL_SETCOOKIE,"");

				int	responseCode=connection.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK)
				{
					//	Retrieve input stream from connection

					in=connection.getInputStream();

					//	Get the incoming data

					int									bytesRead=0;
					byte[]								b=new byte[512];
					ByteArrayOutputStream outStream	=new ByteArrayOutputStream();

					bytesRead=in.read(b,0,b.length);
					while (bytesRead!=-1)
					{
						outStream.write(b,0,bytesRead);
						bytesRead=in.read(b,0,b.length);
					}

					b=outStream.toByteArray();

					//	Build a String out of the client response
					rv=new String(b,"UTF-8");

					HYAUtil.log("Result from server: " + rv);
				}
			}
			catch (Exception e)
			{
				HYAUtil.logErrorWithTrace("Error communicating with server: " + aReportURL + " while trying to retrieve report links.",e,false);	
			}
			finally
			{
				aCallback.afterTransmit();

				//	Not sure if we have to do this, but close the connection.

				if (connection!=null)
					connection.disconnect();
			}
		}

		return(rv);
	}

	/**

		Returns the list of top level servers in the RelatedContent.Server.Name.nnn
		properties of the servers.properties file.

		@return Returns a collection of HYAEnumNode representing top level nodes

	*/
	
	public List getTopLevelNodes()
	{
		List		tmpList	=HYAReportEnumReader.getRelatedContentServers(mCSCache);

		List		nodes		=(List)new LinkedList();

		//	If any Babelfish servers were found, then build a folder structure
		// just like a Babelfish Web Server is responsible for and return it
		//	to the caller.

		if (tmpList!=null)
		{

			Iterator	it	=tmpList.iterator();
			while (it!=null && it.hasNext())
			{
				HYARelatedContentServerInfo		server=(HYARelatedContentServerInfo)it.next();

				HYAEnumNode enum_node	=	new HYAEnumNode(null,this);
				enum_node.setName(server.getServerName());
				enum_node.setDescription(server.getServerURL());
				enum_node.setType("Folder");

				HYAEnumAction		enum_action	=	new HYAEnumAction(enum_node);
				enum_action.setURL(server.getServerURL());

				enum_node.addAction(enum_action);

				nodes.add(enum_node);
			}
		}

		return(nodes);
	}

}
