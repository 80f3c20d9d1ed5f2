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
 * The servlet that supports file operations - it facilitates transfering
 * raw files from Analyzer down in raw format. This implemetation is 
 * for the Servlet 2.2 specification. 
 */
public class HYATransFileServlet extends HYATransBaseServlet {
    /**
     * getServletURL returns this for every input.
     */
    private static final String NULL_VALUE = null;
    protected String mResourcePath = null;


    /* (non-Javadoc)
     * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
     */
    public void init(ServletConfig pConfig) throws ServletException {
        super.init(pConfig);
    }

    /* (non-Javadoc)
     * @see javax.servlet.GenericServlet#destroy()
     */
    public void destroy() {
    }

    protected String getServletURL(String pValue) {
        return NULL_VALUE;
    }

    public void doGet(HttpServletRequest pRequest, HttpServletResponse pResponse) throws ServletException, IOException {
        // GET and POST are served identically.
        doPost(pRequest, pResponse);
    }


    public void doPost(HttpServletRequest pRequest, HttpServletResponse pResponse)
        throws ServletException, IOException {
        ServletOutputStream out = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileInputStream fis = null;
        File outputFile = null;
        int b = -1;
        byte[] buffer = new byte[2048];

        // The base servlet handles the request before any file lookup.
        super.doPost(pRequest, pResponse);
        try {

            out = pResponse.getOutputStream();
            // Pull the file name from the URL
            outputFile = locateFile(pRequest.getParameter("fileURL"));
            if(outputFile!=null){

                // Buffer the whole file before writing it out
                byteArrayOutputStream =  new ByteArrayOutputStream();

                fis = new FileInputStream(outputFile);

                b = -1; //read size;
                buffer = new byte[2048];
                // The whole file is held in memory before the first byte is sent, so memory use
                // grows with file size.
                while ((b = fis.read(buffer)) > 0)
                    byteArrayOutputStream.write(buffer,0,b);

                byteArrayOutputStream.flush();
                out.write(byteArrayOutputStream.toByteArray());
                out.close();
                fis.close();
                //If we're only downloading this for a quick look then delete it.
                String deleteFlag = pRequest.getParameter("autoDelete");
                // The file is deleted only after it was written out in full, and only when
                // autoDelete is "true" (any case).
                if(deleteFlag!=null && deleteFlag.equalsIgnoreCase("true")){
                    outputFile.delete();;

                }
            }
            else{

                returnErrorAsXML("NO DATA RETURNED FROM REQUEST(S)", out);
            }
        } catch (Throwable t0) {
            t0.printStackTrace();
            // Any failure, including a rejected lookup or an unreadable file, is logged and
            // answered with the same text as an empty result.
            returnErrorAsXML("NO DATA RETURNED FROM REQUEST(S)", out);
        } finally {
            if(fis!=null)
                fis.close();
            if(out!=null)
                out.close();
        }

    }


    /**
     * This method locates the desired web publish file from locally cached copies of the web output.
     * @param pFileURL the URL to the web publishing zip. 
     * @return a file representing the desired zip, or null if the path leaves the output folder.
     * @exception Throwable exc
     */
    protected File locateFile(String pFileURL) throws Throwable {
        try {
            String resourcePath = getResourcePath();
            File file = new File(resourcePath+"/"+pFileURL);
            // Refuse paths that escape the web publish output folder
            String basePath = new File(String.valueOf(resourcePath)).getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                return null;
            }
            return file;
        } catch (Throwable t0) {
            HYAUtil.log("Exception while locating file for WebPublish: "+t0);
            throw t0;
        }
    }

    /**
     * This method determines the root path of where analyzer resources live. In the
     * case of WebPublishing, there is a sub resource named wp_output that has a list 
     * of all files
     * @return the resource path for web publishing.
     */
    private synchronized String getResourcePath() {
        // Resolved once and cached. If no path can be found it stays null and is looked up again
        // on the next call.
        if(mResourcePath ==null){
            // The AnalyzerHome init parameter takes precedence over the web application's real
            // path.
            mResourcePath = this.getInitParameter("AnalyzerHome");
            if(mResourcePath==null)
                mResourcePath = this.getServletContext().getRealPath("");

            if(mResourcePath !=null){
                // remove the last / as needed
                mResourcePath = HYAUtil.removeSuffix(mResourcePath, "/");
                mResourcePath = HYAUtil.removeSuffix(mResourcePath, "\\");
                mResourcePath = mResourcePath+"/"+"wp_output";
            }
            HYAUtil.log("WebPublish Resource path:" + mResourcePath);
        }
        return mResourcePath;
    }


}
