package com.brinera.analyzer.babelfish;

import com.brinera.analyzer.babelfish.server.ReposFolderContentsBuilder;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.IHYASecGenCss;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAURLParamHandler;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlUtil;
import com.brinera.analyzer.utils.general.DefaultAppContext;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Returns the repository folder contents as UTF-8 XML to a user authenticated by an SSO token. An
 * unauthenticated request gets only an empty HTML body and no XML.
 */
public class HYAReposReportsXMLServlet extends HYATransBaseServlet
{

	protected String mAppServerHostName = null;
	protected String mCSSConfigFile = null;

	 public void init( ServletConfig config )
	 throws ServletException
	 {
		 super.init( config );
	 }

	 /**
	  * @param baseURL  Root URL to start at (not used).
	  * @return The Server Path to access
	  */
	 protected String getServerPath( String baseURL )
	 {
		 // Always returns null, whatever baseURL is passed.
		 String path = null;
		 
		 return path;
	 }
	 

	 // -----------------------------------------------------------------------
	 // Servlet's doGet implementation.
	 // -----------------------------------------------------------------------
	 public void doGet( HttpServletRequest  request,
	                    HttpServletResponse response )
	 throws
	    ServletException,
	    IOException
	 {
		 processRequest( request, response );
	 } // doGet()


	 
	// -----------------------------------------------------------------------
	// Servlet's doPost implementation.
	// -----------------------------------------------------------------------
	public void doPost( HttpServletRequest  request,
	                   HttpServletResponse response )
	throws
	   ServletException,
	   IOException
	{
		processRequest( request, response );
	} // doPost()
	 
	 

	// -----------------------------------------------------------------------
	// This is where all the work is done.
	// -----------------------------------------------------------------------
	protected void processRequest( HttpServletRequest  request,
			                           HttpServletResponse response )
	throws
	   ServletException,
	   IOException
	{



		// The encoding only affects parameters read after it is set, so this must stay ahead of
		// every getParameter call below. Any failure is ignored so the request is still served.
		try
		{
			//
			// In servlet API >= 2.3 we may set the character encoding to be used
			// for interpreting the request body.
			//
			if( getServletContext().getMajorVersion() > 2 || getServletContext().getMinorVersion() >= 3 )
				request.setCharacterEncoding( "UTF-8" );
		}
		catch( Throwable t ) {  }

		// Get response stream.
		//
		response.setContentType( "text/xml; charset=UTF-8" );
		// The content type is set before getWriter so that the UTF-8 charset applies to the
		// writer.
		PrintWriter out = response.getWriter();

		ReposFolderContentsBuilder builder = new ReposFolderContentsBuilder();
		IHYAReposGen repos = null;
		ClassFactory factory = null;
		IHYASecGenCss css = null;
		HYASecUser user = null;
		String ssoToken;

		css = createSecGen();
		ssoToken = HYAURLParamHandler.getSSOTokenParam( request, null );

		// A missing or empty token and a failed authentication both leave user null. Nothing after
		// the HTML stub is then written.
		if( ssoToken != null && ssoToken.length() > 0 )
		{
			try
			{      
				 user = css.authenticateUser( ssoToken,false ) ;
				 System.out.println("Authenticated User: ");
			}
			catch( Throwable t )
			{
				
				HYAUtil.log( "DirectoryServlet: UNABLE TO AUTHENTICATE USER USING CSS" );
				HYAUtil.log( "   CSS Token: (hidden)" );
				HYAUtil.log( "   Error: " + t.getMessage() );
				
				
				out.println( "<html><body>" );
				
				
				System.out.println( "DirectoryServlet: UNABLE TO AUTHENTICATE USER USING CSS" );
				System.out.println( "   CSS Token: (hidden)" );
				System.out.println( "   Error: " + t.getMessage() );
				
                out.println( "</body></html>" );
			}
		}
		else
		{
			HYAUtil.log( "DirectoryServlet: UNABLE TO AUTHENTICATE USER USING CSS: NO TOKEN PRESENT" );
			
			out.println( "<html><body>" );
			
			HYAUtil.log( "DirectoryServlet: UNABLE TO AUTHENTICATE USER USING CSS: NO TOKEN PRESENT" );
			out.println( "</body></html>" );
		}

		if( user != null )
		{
			String userName = user.getName();

			 // Each createReposGen call builds and initializes a new repository object, so the
			 // builder receives the second one.
			 if( createReposGen() != null )
			 {
				builder.setRepos(createReposGen()) ;
				
				// The XML declaration is written only on this path, ahead of the builder's output.
				out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
				
				String rcpVersion = null;
				String rcpAlias = null;
				
				System.out.println("Getting Version: ");
				rcpVersion = request.getParameter("rcp_version");
				
				// An absent or empty rcp_version is treated as "1.1.0". rcp_alias is read only
				// when the version is exactly "1.2.0", so for every other version rcpAlias stays
				// null.
				if( rcpVersion != null && rcpVersion.length()>0)
				{
					System.out.println("HDP Version=:" + rcpVersion);
					if(rcpVersion.compareTo("1.2.0") == 0)
					{
					   System.out.println("Getting Alias: ");
					   rcpAlias = request.getParameter("rcp_alias");
                       if( rcpAlias != null && rcpAlias.length()>0)
                       {
                      	System.out.println("Alias=:" + rcpAlias);
                       }
					}
				}
				else
				   rcpVersion = "1.1.0"; 

				String folder = null;
				System.out.println("Getting Folder: ");
				// "folder" wins over "path". "path" is consulted only when "folder" is absent,
				// empty or rejected by getParameterValue, and folder may still end up null.
				folder = getParameterValue( request, "folder" );
				if( folder != null && folder.length()>0)
				{
					System.out.println("Folder=:" + folder);
				}
				else
				{
					System.out.println("Getting Path: ");
					folder = getParameterValue( request, "path" );
					if( folder != null && folder.length()>0)
					{
						System.out.println("Path=:" + folder);
					}
				}

				out.print( builder.buildFolderXml(rcpAlias,rcpVersion,folder, getBaseUrl(request, getServletContext()),userName));
			 }
			 else
			 {
				System.out.println( "DirectoryServlet: INTERNAL ERROR - COULD NOT CREATE REPOSITORY OBJECT" );
				
				out.println( "<html><body>" );
				out.println( "DirectoryServlet: INTERNAL ERROR - COULD NOT CREATE REPOSITORY OBJECT" );
				out.println( "</body></html>" );
			 }
		}

	 } // processRequest

	
	 /**
	  * Get the specified request parameter after checking it.
	  * @param request   The http request.
	  * @param paramName The name of the parameter to check.
	  * @return The (possibly null) parameter's value.
	  */
	  protected String getParameterValue( HttpServletRequest request,
	                                      String paramName )
	  {
	    // Yields null both when the parameter is absent and when UrlUtil.checkValue throws, so
	    // callers cannot tell the two apart.
	    String paramValue = request.getParameter( paramName );
	    
		try
		{
			//
			// Check the parameter value before using it.
			//
			UrlUtil.checkValue( paramValue );
		}
		catch( Throwable t )
		{
			//
			// A value that fails the check is not returned.
			//
			paramValue = null;
		}
	    
	    return  paramValue;
	  } // getParameterValue
	

	  /**
	   * Create the specified Repository Generator.
	   * @return The created object.
	   */
	  protected IHYAReposGen createReposGen()
	  throws
	     HYAException
	   {
		 IHYAReposGen                repos = null;
		 
		 // Any failure here, including a failed cast of the factory result, is rethrown as
		 // HYAException carrying only the original message. setParent must precede
		 // initialize.
		 try
		 {
	           
	    	 DefaultAppContext    appContext   = new DefaultAppContext();
	    	 Object        appEnv       = null;


			ClassFactory  factory      = getClassFactory();
		    
		    appContext.setClassFactory( factory );
		    
		    // create and kickstart the application
		    repos = (IHYAReposGen)factory.create( "IHYAReposGen" );
		    repos.setParent( appContext );
		    repos.initialize();
			 
			return  repos;

		 } 
		 catch( Throwable t )
		 {
			        
			String message = t.getMessage();
			throw new HYAException( 200,
						      			  1,
						      			  false,
						      			  message );
		 }
	  }


	  /**
	   * Create the specified Security Generator.
	   * @return The created object.
	   */
	  protected IHYASecGen createSecGen()
	  throws
	     HYAException
	   {
		 IHYASecGen                secGen = null;
		 
		 // Same steps and failure handling as createReposGen, for the security generator.
		 try
		 {
	           
	    	 DefaultAppContext    appContext   = new DefaultAppContext();
	    	 Object        appEnv       = null;


			ClassFactory  factory      = getClassFactory();
		    
		    appContext.setClassFactory( factory );
		    
		    // create and kickstart the application
		    secGen = (IHYASecGen)factory.create( "IHYASecGen" );
		    secGen.setParent( appContext );
		    secGen.initialize();
			 
			return  secGen;

		 } 
		 catch( Throwable t )
		 {
			        
			String message = t.getMessage();
			throw new HYAException( 200,
						      			  1,
						      			  false,
						      			  message );
		 }
	  }

	  /**
	   * Get the analyzer base URL for this http request.
	   * @param request The http request.
	   * @param context Servlet context for which to retrieve the base URL.
	   * @return The base URL.
	   */
	  protected String getBaseUrl( HttpServletRequest request,
			                       ServletContext     context )
	  {
		String baseUrl = null;
	    
	    baseUrl = HYAURLParamHandler.getAnalyzerBaseURL( request, context );
	    
		return  baseUrl;
	  } // getBaseUrl



}
