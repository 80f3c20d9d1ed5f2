package com.brinera.analyzer.transport.servlet22;

import com.brinera.analyzer.transport.HYATransBaseServlet;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Simple servlet returning a previously saved WebPublish report file
 *
 */

public class HYATransFileServlet
	extends HYATransBaseServlet
{
	private static final String unusedPath=null;	// just to indicate that we don't use this from HYATransBaseServlet
	protected String mResourcePath = null;


	/**
	 * Initializes the servlet.
	 * @param config Servlet configuration.
	 */
	public void init(ServletConfig config)
		throws ServletException	{
		super.init(config);
	}


	public void destroy()	{
	}


	protected String resolveResourcePath(String resource)	{
		// this servlet doesn't use this from HYATransBaseServlet
		return unusedPath;
		// this servlet uses mResourcePath instead
	}


	/*
	** Processes the HTTP Get request by handing it to doPost.
	** @param request this contains the info sought to be sent.
	** @param response this contains the response.
	*/
	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException	{
		doPost (request, response);
	}

	/*
	** Processes the HTTP Post request on the HTTP Servlet platform.
	** @param request this contains the info sought to be sent.
	** @param response this contains the response.
	*/
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException	{

		String fileName;
		ServletOutputStream sos = null;
		FileInputStream fis = null;

		super.doPost (request, response);

		try	{
			fileName = request.getParameter("fileURL");
			sos = response.getOutputStream();
			File f = resolveFile(fileName);
			if (f != null)	{

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				fis = new FileInputStream(f);
				int length=-1;
				final byte buffer[] = new byte[2048];
				while ((length=fis.read(buffer))>0)	{
					baos.write(buffer,0,length);
				}
				baos.flush();
				sos.write(baos.toByteArray());
				sos.close();
				fis.close();

				// do we delete the file?
				String autoDel = request.getParameter("autoDelete");
				if( (autoDel != null) && (autoDel.equalsIgnoreCase("true")) )
					f.delete();
			}
			else	{
				sendException("NO DATA RETURNED FROM REQUEST(S)", sos);
			}
		}
		catch(Throwable e)	{
			e.printStackTrace();
			sendException("NO DATA RETURNED FROM REQUEST(S)", sos);
		}
		finally	{
			if(fis != null)
				fis.close();
			if(sos != null)
				sos.close();
		}
	}



	// Resolves the WebPublish output directory and caches it in mResourcePath.
	private String getResourcePath() {
		if (mResourcePath == null) {
			String path = getInitParameter("AnalyzerHome");
			if (path == null)
				// inside J2EE container, Analyzer home is same as servlet home
				path = getServletContext().getRealPath("");
			if (path != null) {
				path = com.brinera.analyzer.utils.general.HYAUtil.stripTrailing(path, "/");
				path = com.brinera.analyzer.utils.general.HYAUtil.stripTrailing(path, "\\");
				path+="/"+ "wp_output";
			}
			mResourcePath = path;

			HYAUtil.log("WebPublish Resource path:" + mResourcePath);
		}
		return mResourcePath;
	}




	// To resolve the path into a File reference, separate from the implementation.
	protected File resolveFile(String name) throws Throwable {
		try	{
			String resourcePath = getResourcePath();
			File file = new File(resourcePath+"/"+name);
			// reject names that lead outside the resource directory
			if (!file.getCanonicalPath().startsWith(new File(resourcePath+"/").getCanonicalPath() + File.separator))
				return null;
			return file;
		}
		catch(Throwable t) {
			HYAUtil.log("Exception while locating file for WebPublish: " + t);
			throw t;
		}
	}





};
