/*
 * Acts as a client-side helper around a cached user session. It lazily creates the related content
 * servers, which serve as the repository, and keeps them in that session; alias lookups and folder
 * listing then read them. It fills placeholders in report-enumeration URLs, fetches the links over
 * HTTP with an SMSESSION cookie, and turns repository entries and folder links into ReportEntry
 * objects, each with its ReportEntryDetails. Its static helpers build a query string that
 * describes the application, the data source and the selected attribute members. The constructor
 * dereferences the client, so it must not be null.
 */
package com.brinera.analyzer.babelfish.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HttpTransportClient;
import com.brinera.analyzer.analyzer_base.client.SessionCookie;
import com.brinera.analyzer.babelfish.common.FolderEntry;
import com.brinera.analyzer.babelfish.common.ContentServers;
import com.brinera.analyzer.babelfish.common.ReportLinks;
import com.brinera.analyzer.olap.common.AppInfo;
import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.dto.linking.links.FolderLink;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkItem;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlUtil;
import com.brinera.analyzer.utils.general.Version;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Fetches report links from a server and builds
 * report entries from the repository and from
 * folder links.
 *
 */
public class ReportClient
{

	  /**
	   * Stays empty unless the client's transport is an HttpTransportClient; setSessionCookie
	   * sends a cookie only when this is non-empty.
	   */
	  protected String             smSessionId   		= "";        
	  /**
	   * Shared cache that holds the user and the related content servers; getRepository,
	   * getAliasName and fetchReportLinks all read it.
	   */
	  protected HYACSCache        clientSession 		= null;

	  /**
	   * Used only by getRepository, to create the related content servers when the cache has none.
	   */
	  protected HYACSUserSession sessionManager     = null;

	  /** Hold the Strings resource. */
	  protected ResourceCatalog resources   = null;

	  /**
	   * Constructor with a connected client.
	   * @param client The already connected client object.
	   * @param sessionManager The session manager.
	   */
		public ReportClient(HYACSCache          client,
				HYACSUserSession sessionManager )
		{
			this.clientSession = client;
			this.sessionManager = sessionManager;
				
			// Only an HTTP transport carries a session id; for other clients no SMSESSION cookie
			// is ever sent.
			if( clientSession.getClient() instanceof HttpTransportClient )
			  smSessionId = ((HttpTransportClient)clientSession.getClient()).getSessionId();
			
			// get resources
			resources   = (ResourceCatalog)ResourceBundleLoader.getBundle( ResourceBundleLoader.STRINGS_KEY );
			return;
		}

		/**
		 * Get the repository, creating it if needed.
		 * @return The repository.
		 */
		public ContentServers getRepository()
		{
			// The servers are created once and stored in the cache, so later calls reuse them; if
			// creation throws, the error is logged and whatever the cache then holds, possibly
			// null, is returned.
			if( clientSession.getRelatedContentServers() == null )
			 try
			  {
			   clientSession.setRelatedContentServers(sessionManager.createRelatedContentServers( null ));
			  }
			 catch( Throwable t )
			  {
			    HYAUtil.logError(t);
			  }
			return clientSession.getRelatedContentServers();
		}
		
		/**
		 * True only when a session exists and the repository is non-null and non-empty, so a
		 * failed lazy creation reports as not connected.
		 */
		public boolean isConnected()
		{
			boolean rc = false;
			ReportLinks repository = null;
			if( this.clientSession != null )
			{
				repository = getRepository();
				if( repository != null )
					if(!repository.isEmpty() )
						rc = true;
			}
			return rc;
		}


		  
		  /**
		   * Replaces the alias, rcp version, sso token and context
		   * placeholders in the given url.
		   * @param rcpVersion  The rcp version.
		   * @param url  The url to fill in.
		   * @param user  The user attempting to access.
		   * @param context  The context value.
		   * @return   The resulting url.
		   * @throws HYAException if the alias can't be found.
		   */
		
		
		public String buildUrl( String rcpVersion, String url, HYASecUser user, String context )
		 throws HYAException
	     {

			String newUrl = url;
			String rcpAlias = null;
			String rcpAliasName = null;

			// rcpVersion must not be null. Only version "1.2.0" needs an alias; any other version
			// skips straight to the version, token and context placeholders.
			if(rcpVersion.compareTo("1.2.0") == 0)
			{

				// For url "$srv1$/list?a=$RCP_ALIAS$", the key is "srv1": "$srv1$" becomes the
				// alias name found in the repository, then "$RCP_ALIAS$" becomes the encoded text
				// "$srv1$".
				rcpAlias = extractAliasKey( url );
				if(rcpAlias != null)
					rcpAliasName = getAliasName(rcpAlias);
					
				// A url that does not start with a "$key$" marker, or a key with no alias name,
				// fails the whole build with HYAException.
				if( rcpAlias == null || rcpAliasName == null )
				{
					String message = resources.getString("Unable_To_Find_Alias");
					throw new HYAException(100,
		 		                            	 1,
		 		                            	 false,
		 		                                 message,null);
				}
				
				String rcpAliasValue = "$" + rcpAlias + "$";
				
				// The alias marker is replaced before "$RCP_ALIAS$" is filled, so the encoded
				// marker inserted afterwards is not itself swapped for the alias name.
				newUrl = HYAUtil.replaceAllOccurrences( newUrl, rcpAliasValue, rcpAliasName );
				newUrl = HYAUtil.replaceAllOccurrences( newUrl, "$RCP_ALIAS$", encode(rcpAliasValue) );
			}
			
		    newUrl = HYAUtil.replaceAllOccurrences( newUrl, "$RCP_VERSION$", encode(rcpVersion) );
			// user must not be null; a null token becomes an empty string through encode. The
			// context is inserted without encoding.
			newUrl = HYAUtil.replaceAllOccurrences( newUrl, "$SSO_TOKEN$", encode(user.getToken()) );
		    newUrl = HYAUtil.replaceAllOccurrences( newUrl, "$CONTEXT$", context );

		    return newUrl;
	     }

		/**
		 * Needs a non-empty url. When the first character is '$', returns the text up to the next
		 * '$' (for "$srv1$/x", "srv1"); otherwise returns null. A key needs its closing '$'.
		 */
		protected String extractAliasKey( String url )
		{
			String ndx = null;
			StringBuffer buf = new StringBuffer( url );
			
            if(buf.charAt(0) == '$')
            {
            	buf.deleteCharAt( 0 );	
            	int pos = buf.toString().indexOf( "$" );
            	ndx = buf.substring(0, pos).toString();    
            }
		         
			return ndx;
		}

		/**
		 * Looks the key up as a FolderEntry in the cached content servers; returns null when there
		 * is no session or no servers yet, and never creates them itself.
		 */
		protected String getAliasName( String ndx )
		{
			String aliasName = null;
			FolderEntry entry = null;
			
			if( this.clientSession != null 
			    && clientSession.getRelatedContentServers() != null )
			{
				entry = (FolderEntry)clientSession.getRelatedContentServers().getEntry(ndx);
				aliasName = entry.getAliasName();
			}

			return aliasName;
		}

		
		/**
		 * Builds a cookie header from a single SMSESSION cookie holding smSessionId; the map never
		 * holds more than that one entry.
		 */
		private void setSessionCookie(HttpURLConnection con)
		{
			HashMap cookies = new HashMap();
			String search = "SMSESSION";
			
			if (smSessionId != null  && smSessionId.length()>0)
			{
			    SessionCookie sessionCookie = null;
			    
			    sessionCookie = new SessionCookie(search, smSessionId);
			    cookies.put(search, sessionCookie);
			    
			    String cookieHeader = SessionCookie.buildCookieHeader((SessionCookie[])cookies.values().toArray(new SessionCookie[0]), true );
			    
			    // An empty header is not set, so the blank cookie property set by the caller stays
			    // in place.
			    if (cookieHeader.length()>0 )
			    	con.setRequestProperty("cookie",cookieHeader);
			    
			    
			}
			
		}

	  /**
	   * Fetch the report links from the server at the given url.
	   * @param appCtx  Application context.
	   * @param rcpVersion  The rcp version.
	   * @param url  The url to fetch from.
	   * @return The server's response, or null.
	   */
	  public String fetchReportLinks( IHYATransmitListener appCtx,
			                          String          rcpVersion,
				   					  String          url )
	  {
		String                   		 retXml = null;
	    HttpURLConnection                  urlConn   = null;
		InputStream                        respIn    = null;
		HYASecUser user = clientSession.getUser();
		
		

		// buildUrl needs the user's SSO token, so with no user nothing is fetched and null is
		// returned.
		if( user == null )
			return retXml;
		
		try
		{

			HYAUtil.log("Report enum url before replacements: " + url);
	    	// A missing alias throws here and is caught below, so the method logs the error and
	    	// returns null rather than propagating it.
	    	url = buildUrl( rcpVersion, url, user, null );

			HYAUtil.log("Report enum url: " + url);

			
	      // Paired with endRequest in the finally block, so the listener sees the request end even
	      // when the fetch fails.
	      if( appCtx != null )
	        appCtx.startRequest();
	      
	      URL  sname = new URL( url );
	
	      urlConn = (HttpURLConnection)sname.openConnection();
	      
	      
	        // send the session cookies
	        urlConn.setRequestProperty("cookie","");
	        // The cookie property is first cleared and then replaced only when a session id
	        // exists.
	        setSessionCookie(urlConn);
	        
	      // open
	      int statusCode = urlConn.getResponseCode();

	      // Only a 200 response is read; any other status leaves the result null.
	      if( statusCode == 200 )
	        {
	          // Stream back the information.
	          //
	          respIn = urlConn.getInputStream();
	          // The body is read in 512-byte chunks into memory until read returns -1.
	          byte buffer[] = new byte[512];
	          ByteArrayOutputStream fullOutput = new ByteArrayOutputStream();
	          int count = respIn.read(buffer,0,buffer.length);
	    
	          while( count != -1 )
	           {
	             fullOutput.write( buffer, 0, count );
	             count = respIn.read( buffer, 0, buffer.length );
	           }
	    
	    	  // The Content-Encoding header value is used as the charset name, with "UTF8" as the
	    	  // fallback; a name Java does not support is logged and leaves the result null.
	    	  String encoding = urlConn.getContentEncoding();
	    	  
	    	  
	    	  if(encoding == null)
	    	     encoding = "UTF8";

	    	  try
	    	   {
				retXml = fullOutput.toString(encoding);
			   }
			  catch (UnsupportedEncodingException e)
			   {
				HYAUtil.logError(e);
			   }
			  
				HYAUtil.log("Result from server: " + retXml);

		    	
	    	  

	        }
        }
      catch( Exception e )
        {
          HYAUtil.logError( "Error communicating with server: " +
                           url +
                           " while trying to retrieve report links.",
                           e,
                           false );
        }
      finally
        {
          if( appCtx != null )
        	appCtx.endRequest();

          // Runs on success and failure alike, so each opened connection is released.
          if( urlConn != null )
            urlConn.disconnect();
        }
      

	return retXml;
	  }



	  /**
	   * Builds a selectable folder entry for each entry of the repository.
	   * @return A (possibly empty) list of folder entries.
	   */
	  public List getFolders()
	  {

		// Produces one selectable "folder" entry per repository entry, each entry cast to
		// FolderEntry; the details copy the entry's title, path and description and add the folder
		// entry's URL. With no repository the list is empty.
		ReportLinks repository = getRepository();

		FolderEntry			folderEntry;
		ReportEntry         reportEntry;
		ReportEntryDetails  entryDetails;
		List folders   = new LinkedList();
		
		if(repository != null)
		{
		
		for( Object entry : (Collection)repository.getEntries() )
		{
		 folderEntry = (FolderEntry)entry;

         // add the folder to the list
         reportEntry = new ReportEntry( null, this );
         reportEntry.setTitle( folderEntry.getName() );
         reportEntry.setPath( folderEntry.getPath() );
         reportEntry.setType( "folder" );
         reportEntry.setDescription( folderEntry.getDescription() );
         reportEntry.setSelectable( true );

         entryDetails = new ReportEntryDetails( reportEntry );
         entryDetails.setName( reportEntry.getTitle() );
         entryDetails.setPath( reportEntry.getPath() );
         entryDetails.setUrl( folderEntry.getUrl() );
         entryDetails.setDescription( reportEntry.getDescription() );
         entryDetails.setSelectable( true );
         reportEntry.setDetails( entryDetails );

         folders.add( reportEntry );
		 }
		}
		return( folders );
	  }
	  
   
	  /**
	   * Returns null for an invalid link. The entry's title, path and description come from the
	   * link itself, while its details come from the link's first item, so a valid link is
	   * expected to have at least one item. The entry and its details are marked not selectable.
	   */
	  public ReportEntry createLinkEntry( FolderLink fl )
	  {
		  LinkItem item;
		  ReportEntry         reportEntry;
		  ReportEntryDetails  entryDetails;
		  if( !fl.isValid() )
			  return null;	
		  
         // create the folder entry
         reportEntry = new ReportEntry( null, this );
         reportEntry.setTitle( fl.getName() );
         reportEntry.setPath( fl.getPath() );
         reportEntry.setType( "folder" );
         reportEntry.setDescription( fl.getDescription() );
         reportEntry.setSelectable( false );
         
         item = (LinkItem)fl.getItems().getFirst();
         
         entryDetails = new ReportEntryDetails( reportEntry );
         entryDetails.setName( item.getName() );
         entryDetails.setPath( item.getPath() );
         entryDetails.setUrl( item.getUrl() );
         entryDetails.setDescription( item.getDescription() );
         entryDetails.setSelectable( false );
         reportEntry.setDetails( entryDetails );
         
         return reportEntry;
	  }

	  /**
	   * Identical to createLinkEntry except that both the entry and its details are marked
	   * selectable.
	   */
	  public ReportEntry createSelectableLinkEntry( FolderLink fl )
	  {
		  LinkItem item;
		  ReportEntry         reportEntry;
		  ReportEntryDetails  entryDetails;
		  if( !fl.isValid() )
			  return null;	
		  
         // create the folder entry
         reportEntry = new ReportEntry( null, this );
         reportEntry.setTitle( fl.getName() );
         reportEntry.setPath( fl.getPath() );
         reportEntry.setType( "folder" );
         reportEntry.setDescription( fl.getDescription() );
         reportEntry.setSelectable( true );
         
         item = (LinkItem)fl.getItems().getFirst();

         entryDetails = new ReportEntryDetails( reportEntry );
         entryDetails.setName( item.getName() );
         entryDetails.setPath( item.getPath() );
         entryDetails.setUrl(  item.getUrl() );
         entryDetails.setDescription( item.getDescription() );
         entryDetails.setSelectable( true );
         reportEntry.setDetails( entryDetails );

         return reportEntry;
	  }

	  /**
	   * Maps null to an empty string, so a missing value clears its placeholder or parameter
	   * rather than inserting the text "null".
	   */
	  protected static String encode( String text )
	  {
		  String ret = "";
		  if (text != null)
		    ret = UrlUtil.encode( text );
		  return ret;
	  }

	  public static String trimToLinkPath( String url, String type )
	  {
		  int length = url.length();
		  String ret = null;
		  
		  if( type.compareTo("Folder Link") == 0)
		  {
			  String baseStr = "/DirectoryServlet";
			  
			  int trimVal = url.indexOf(baseStr);
			  ret = url.substring(0, trimVal + baseStr.length());  
		  }
		  
		  if( type.compareTo("Java Link") == 0)
		  {
			  String baseStr = "/Analyzer.jsp";
			  
			  int trimVal = url.indexOf(baseStr);
			  ret = url.substring(0, trimVal + baseStr.length());  
		  }
		  
		  if( type.compareTo("HTML Link") == 0)
		  {
			  String baseStr = "/servlet/HTMLViewer";
			  
			  int trimVal = url.indexOf(baseStr);
			  ret = url.substring(0, trimVal + baseStr.length());  
		  }
		  
		  return ret;
		  
	  }
	    	  
	  
	  /**
	   * Returns only a query string with no leading '?', made of the base, data-source and
	   * attribute parameters in that order; appInfo is only checked for null, and either argument
	   * being null gives an empty string.
	   */
	  public static String buildReportUrl( AppInfo appInfo, HYACSDataSource dataSource, String url, String type )
	  {
		  String paramString = "";
		  
		  if(appInfo != null && dataSource != null)
		  {
			  String baseParams =  buildBaseParams(url, type); 
			  String dsParams = buildDataSourceParams(dataSource); 
			  String attrParams = buildAttributeParams( dataSource); 
		 
		      paramString = baseParams + dsParams + attrParams;
		  }
		  return paramString;
	  }
	  
	  protected static String buildBaseParams( String url, String type )
	  {
		  String version  = "1.2.0"; 
		  String appType  = "Analyzer"; 
		  // For an unrecognised type the trimmed url is null, which encode turns into an empty
		  // applicationurl value.
		  String appUrl   = encode(trimToLinkPath(url, type)); 
		  String appVersion = new StringBuffer().append(Version.getFullVersion()).toString(); 
		  
		  //cepversion=1.2.0&applicationtype=Analyzer&applicationurl={applicationPath}&applicationversion={versionNumber}
		  return  new StringBuffer()
		      	.append("cepversion=")
		      	.append(version)
		      	.append("&applicationtype=")
		      	.append(appType)
		      	.append("&applicationurl=")
		      	.append(appUrl)
		      	.append("&applicationversion=")
		      	.append(appVersion).toString();		  
	  }
	  
	  /**
	   * Parses the data source's info XML into an Axis to read its schema and class name. A
	   * type-one source yields
	   * "&dsclass=OLAP&disconnection=ADM&dsurl=&dsprovider=&schema=<encoded>&class=<encoded>". The
	   * dsurl and dsprovider keys are always sent with empty values.
	   */
	  protected static String buildDataSourceParams( HYACSDataSource dataSource )
	  {
		  String dsClass        = "&dsclass=";
		  String dsDiscriminator = "&disconnection=";
		  String dsUrl          = "&dsurl=";
		  String dsProvider     = "&dsprovider=";
		  String schema         = "&schema=";
		  String clazz          = "&class=";
		  String retStr         = null;
		  
		  Axis axis 			= new Axis();
		  axis.objectFromXML(dataSource.getOLAP().getDataSourceInfo().getXmlString() );
		  
		  // The type checks are independent ifs, so a source that reports more than one type gets
		  // the values concatenated, such as "OLAPHFM".
		  if( dataSource.isTypeOne() )
		  {
			 dsClass = dsClass.concat("OLAP");
			 dsDiscriminator = dsDiscriminator.concat("ADM");
			 schema = schema.concat(encode(axis.getSchema()));
		     clazz = clazz.concat(encode(axis.getClassName()));
		  }
		  if( dataSource.isTypeThree() )
		  {
			 dsClass = dsClass.concat("HFM");
			 dsDiscriminator = dsDiscriminator.concat("ADM");
			 schema = schema.concat(encode(axis.getSchema()));
		     clazz = clazz.concat(encode(axis.getClassName()));
		  }
		  // A type-two source sets class and discriminator only; schema and class stay empty keys.
		  if( dataSource.isTypeTwo() )
		  {
			 dsClass = dsClass.concat("Relational");
			 dsDiscriminator = dsDiscriminator.concat("VirtCube");
		  }
		  
		  retStr = new StringBuffer()
		      	.append(dsClass)
		      	.append(dsDiscriminator)
		      	.append(dsUrl)
		      	.append(dsProvider)
		      	.append(schema)
		     	.append(clazz)
		      	.toString();
		  
		  return retStr;
	  }

	  /**
	   * Walks the selection dimensions and keeps only those whose type value is 4. For each
	   * non-null member it appends "&attribute=" plus the encoded "dim.id.name"; for example,
	   * dimension "Color" and member "Red" add "&attribute=" + encode("Color.id.Red").
	   */
	  protected static String buildAttributeParams( HYACSDataSource dataSource )
	  {
		  String attrParams = "";
		  String attribute  = "&attribute=";
		  List dims = dataSource.getSelectionMembers();

		  if( dims != null )
		  {
			  Iterator dimIter = dims.iterator();
			  
			  while(dimIter.hasNext())
			  {
				  Dimension2 dimension = (Dimension2)dimIter.next();
				  // attribute dimensions only
				  if( dimension.getDimensionType().intValue() == 4 )
				  {
					  // Resolution works on a new LinkedList copy, so the dimension's own member
					  // list is not handed to the resolver.
					  List memberList = new LinkedList(dimension.getMemberList());
					  Iterator memberIter = null;
					  try
					   {
						   memberList  = dataSource.getDTOManager().resolveMembers(memberList);
						   memberIter = memberList.iterator();   
					   }
					  
					  catch(Throwable t)
					  {
						  // If resolution throws, the unresolved members are used instead, so a
						  // member still produces a parameter under its original name.
						  memberIter = new LinkedList(dimension.getMemberList()).iterator();
					  }
					  while (memberIter.hasNext())
					  {
						  Member member = (Member)memberIter.next();
						  if ( member != null )
						  {
						    attrParams = attrParams.concat(attribute.concat(encode(new StringBuffer()
			      	                                  .append(member.getDimName())
			      	                                  .append(".id.")
			      	                                  .append(member.getName() ).toString())));
						  }
					  }
				  }
			  }
		  }
		  return attrParams;
	  }

}
