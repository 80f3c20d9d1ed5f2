package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.ClientDataSource;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Modifies a report data source's dimension selection by applying a point of view
 * found remotely or locally
 */
public final class PovDataSourceModifier implements DataSourceModifier {
	/**
	 * Each instance works in one mode only: remote uses url and povName, local uses povKey, as
	 * chosen by isRemote.
	 */
	protected String url = null; //remote server
	protected String povName = null; //remote server pov name
	protected String povKey = null; //local pov xml
	protected boolean isRemote;
/**
 * Creates a modifier that fetches the pov from a remote server.
 */
public PovDataSourceModifier(String url, String povName) {
	super();
	this.url = url;
	this.povName = povName;
	isRemote = true;
}
/**
 * Creates a modifier that applies the given pov xml.
 */
public PovDataSourceModifier(String povKey) {
	super();
	this.povKey = povKey;
	isRemote = false;
}
/*-----------------------------------------------------------------------------------------
METHOD : postRequest

DESCRIPTION : submits a POST request to a server.  It writes the arguments to the connection
output stream in a string, and reads the response string from the connection's input
stream.  It is safe to consider that the server receives object Strings, and sends Strings on exit.

PARAMETERS :
      url - the address to connect to
      strRequest - not used
      strArgs - the arguments to package
-------------------------------------------------------------------------------------------*/

private String postRequest(String url, String strRequest, String strArgs) {
    String strResult = null;

    // With no body to send, no connection is opened and null is returned.
    if (strArgs == null) {
        return null;
    }

    HttpURLConnection oConn = null;

    try {
        URL oSendURL = new URL(url);
        oConn = (HttpURLConnection) oSendURL.openConnection();
        oConn.setDoOutput(true);
        oConn.setDoInput(true);
        // The body must be written and its stream closed before getInputStream, which completes
        // the request and reads the reply.
        oConn.setRequestMethod("POST");

        //Prepare to string object for upload
        OutputStream os = oConn.getOutputStream();
        // The request body is the UTF-8 encoding of the pov xml.
        os.write(strArgs.getBytes("UTF8"));
        os.flush(); //ensure all of the file is written
        os.close();

        //Get server reply
        InputStream is = oConn.getInputStream();
        int numBytes;
        int bufSize = 512;
        int iGrowAmount = 0;
        byte[] buffer = new byte[bufSize];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Reads the whole reply in chunks of up to 512 bytes until end of stream.
        while ((numBytes = is.read(buffer, 0, bufSize)) != -1)
        {
          baos.write(buffer, 0, numBytes);
        }

        //At end of input stream, see  what encoding the independent side says
        //this array is in.  Servers should state UTF8, but might not
        String strEncoding = null;
        String strContentType = oConn.getContentType();
        if (strContentType != null) {
            int iCharsetPos = strContentType.toLowerCase().indexOf("charset=");
            if (iCharsetPos >= 0) {
                strEncoding = strContentType.substring(iCharsetPos + 8).split(";")[0].trim().replace("\"", "");
            }
        }
        // With no charset in the Content-Type header the reply is decoded as UTF-8.
        if (strEncoding == null || strEncoding.length() == 0) {
            strEncoding = "UTF8";
        }

        try
        {
          strResult = baos.toString(strEncoding);
        }
        catch(UnsupportedEncodingException e)
        {
          // An unknown encoding name leaves the result null.
          HYAUtil.logException(e);
        }
        is.close();
        baos.close();
    } catch (Exception e) {
        // Any failure is logged and null is returned unless decoding had already finished.
        HYAUtil.logException(e);
    }

    if (oConn != null) {
        // disconnect runs on both the success and the failure path.
        oConn.disconnect();
    }

    return strResult;
}
/**
* Purpose: Build a pov extract xml for the selected data source
* if one exists.
* @param qDataSource
* @param strPov POV name
* @return DocXML document as String
*/
private String buildPovXml(ReportDataSource qDataSource, String strPov) {
    String strPovXml = null;
    if(qDataSource != null) {
        IHYAXMLNodeGen oNodeGen = null;
        try {
            // The request has the form extpov(name=pov) > datasource(name, type); type stays ""
            // for a source that is neither Essbase, HFM nor relational.
            oNodeGen = HYAXMLBase.createGenerator().createRoot("extpov");
            oNodeGen.createPropertyString("name", strPov);		// set pov name
            String strName = qDataSource.getSource().getName();
            String strSource = "";
            if(qDataSource.isEssbase()) {
                strSource = "Essbase";
            } else if (qDataSource.isHFM()) {
                strSource = "HFM";
            } else if (qDataSource.isRelational()) {
                strSource = "Relational";
            }
            IHYAXMLNodeGen oDS = oNodeGen.addChild("datasource");
            oDS.createPropertyString("name", strName);
            oDS.createPropertyString("type", strSource);
        } catch (HYAException e) {
            HYAUtil.logException(e);
        }
        // If createRoot throws, null is returned; if a later step throws, the partly built
        // document is still returned.
        strPovXml = (oNodeGen == null) ? null : oNodeGen.getXml().toString();
    }
    return strPovXml;
}
/**
* Purpose: Apply all point of view selections found to the report data source.
* @param qDataSource the report data source to modify
* @param oPov document of extracted pov document
* @return true if both the data source and the pov were given
*/
private boolean applyPovSelections(ReportDataSource qDataSource, IHYAXMLNodeGen oPov) {
    if (qDataSource != null && oPov != null) {
        // Expected reply shape: extpov > datasource > dimsel, each dimsel carrying dim, mem and
        // mode attributes.
        Iterator oDataSources = oPov.getChildren("datasource").iterator();
        while (oDataSources.hasNext()) {
            IHYAXMLNodeGen oDataSourceNode = (IHYAXMLNodeGen) oDataSources.next();
            Iterator oDimSelections = oDataSourceNode.getChildren("dimsel").iterator();
            IHYAXMLNodeGen oDimsel;
            String strDimension;
            String strMember;
            String strMode;
            DimensionSelection theSection;
            // The set of cleared dimensions is kept per datasource node, so a dimension listed
            // under two datasource nodes is cleared again by the second.
            LinkedList modifiedDims = new LinkedList();

            /** Apply dimensions selections only if one exists **/
            while (oDimSelections.hasNext()) {
                /** Get each member **/
                oDimsel = (IHYAXMLNodeGen) oDimSelections.next();
                strDimension = oDimsel.getPropertyString("dim", "");
                strMember = oDimsel.getPropertyString("mem", "");
                strMode = oDimsel.getPropertyString("mode", "");

                theSection = qDataSource.getDimensionSelection(strDimension);
                // Dimensions the data source does not have are skipped and nothing is cleared for
                // them.
                if (theSection == null) {
                    continue;
                }
                // The first dimsel for a dimension clears its existing selection and later ones
                // only add to it; three dimsels for one dimension leave just the members found for
                // those three.
                if (!modifiedDims.contains(strDimension)) {
                    theSection.clear();
                    modifiedDims.add(strDimension);
                }

                try {
                    // A member that is not found is skipped, so a dimension can end up cleared and
                    // empty.
                    Member oMember = qDataSource.findMember(null, strDimension, strMember);

                    if (oMember != null) {
                        // a missing mode leaves the member's mode as it is; a non-numeric mode throws
                        // NumberFormatException, which is logged and the member skipped.
                        if (strMode.length() > 0)
                            oMember.setSelectionMode(new Integer(strMode));
                        theSection.addMember(oMember);
                    }
                }
                catch (HYAException e) {
                    HYAUtil.logException(e);
                }
                catch (NumberFormatException e) {
                    HYAUtil.logException(e);
                }
            }
        }
        // true means only that both inputs were given, not that any selection was applied.
        return true;
    }
    return false;
}
/**
 * Parses the given pov xml and returns its root node if it is an extpov node.
 * @param strPov java.lang.String
 */
private IHYAXMLNodeGen findPovNode(String strPov) {
    if (strPov == null) {
        return null;
    }
    IHYAXMLNodeGen oExtNode = null;

    try {
        IHYAXMLGen searchDoc = HYAXMLBase.createGenerator();
        // Unparseable text, or a root other than extpov (case-insensitive), yields null.
        if(searchDoc.parse(strPov)) {
            IHYAXMLNodeGen oRootNode = searchDoc.getRoot();
            if(oRootNode.getName().equalsIgnoreCase("extpov")) {
                oExtNode = oRootNode;
            }
        }
    } catch (HYAException e) {
        HYAUtil.logException(e);
    }

    return oExtNode;
}

/**
 * Fetches a remote point of view and applies it to report data source
 * @param qDataSource the report data source to modify
 */
private boolean applyRemotePov(ReportDataSource qDataSource) {
    // A remote pov needs a data source, a non-empty url and a non-empty pov name.
    if (qDataSource == null || url == null || url.length() == 0 || povName == null || povName.length() == 0) {
        return false;
    }

    /** Build a pov xml document to extract pov point selections **/
    String strPov = buildPovXml(qDataSource, povName);
    // Only the built xml is sent as the body; the pov name travels inside that xml.
    strPov = postRequest(url, povName, strPov);

    IHYAXMLNodeGen oPovNode = findPovNode(strPov);
    return applyPovSelections(qDataSource, oPovNode);
}
private boolean applyLocalPov(ReportDataSource qDataSource) {

    // povKey is parsed again on every call.
    if (povKey == null) {
        return false;
    }

    String strPov = povKey;
    IHYAXMLNodeGen oPovNode = findPovNode(strPov);

    return applyPovSelections(qDataSource, oPovNode);
}
/**
 * Apply report data source modifiers
 */
public boolean applyDataSourceModifier(ClientDataSource[] items) {
	// Returns true whether or not items is null; results of the individual items are ignored.
	if (items != null) {
		for (int i = 0; i < items.length; i++) {
			applyItem(items[i]);
		}
		return true;
	}
	return true;
}
/**
 * 	Does nothing for client data sources.
 */
public void applyItem(ClientDataSource cds) {
}
/**
 * 	Apply report data source modifiers
 */
public boolean applyDataSourceModifier(ReportDataSource[] items) {

	if (items != null) {
		for (int i = 0; i < items.length; i++) {
			// A null entry is tolerated: both paths return false for it without changing anything.
			applyToDataSource(items[i]);
		}
		return true;
	}
	return true;
}
/**
 * 	Apply selection to client report data source.
 */
public void applyToDataSource(ReportDataSource qDataSource) {
	if (isRemote) {
		applyRemotePov(qDataSource);
	} else {
		applyLocalPov(qDataSource);
	}
}
}
