/*
 * Applies an external point of view to OLAP data sources by replacing dimension selections. In
 * server mode it builds a small extpov XML request naming the pov and the data source's cube and
 * type, POSTs it to serverUrl, and parses the reply. Otherwise it parses the XML given to the
 * constructor. Either way, the parsed extpov root goes to applyDimSelections. Failures along the
 * chain are logged and become null or false instead of exceptions reaching the caller.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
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
import java.util.List;

/**
 * Data source modifier that applies an external POV, either fetched by povName from serverUrl
 * or parsed from the given XML.
 */
public final class ExtPovModifier
    implements DataSourceModifier
{

    /**
     * Set by whichever constructor is used. True makes serverUrl and povName the source, false
     * makes xmlContent the source, and the fields of the other mode stay null.
     */
    protected boolean fromServer;
    protected String serverUrl = null;
    protected String povName = null;
    protected String xmlContent = null;

    public ExtPovModifier(String serverUrl, String povName) {
        this.serverUrl = serverUrl;
        this.povName = povName;
        fromServer = true;
    }

    public ExtPovModifier(String xmlContent) {
        this.xmlContent = xmlContent;
        fromServer = false;
    }

    /**
     * Sends xml as the UTF-8 body of a POST to address and returns the whole response body as a
     * string. Returns null when xml is null, when any connection or stream step throws (logged),
     * or when the response charset is unsupported.
     */
    private String postXml(String address, String name, String xml) {
        if (xml == null) {
            return null;
        }
        String response = null;
        HttpURLConnection httpurlconnection = null;
        try {
            URL url = new URL(address);
            httpurlconnection = (HttpURLConnection) url.openConnection();
            httpurlconnection.setDoOutput(true);
            httpurlconnection.setDoInput(true);
            httpurlconnection.setRequestMethod("POST");
            OutputStream outputstream = httpurlconnection.getOutputStream();
            outputstream.write(xml.getBytes("UTF8"));
            outputstream.flush();
            outputstream.close();
            InputStream inputstream = httpurlconnection.getInputStream();
            // Reads the response in 512-byte chunks until read returns -1 and decodes only once
            // all bytes are collected, so a multi-byte character split across two chunks still
            // decodes correctly.
            int i = 512;
            byte buffer[] = new byte[i];
            int j = 0;
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            while ((j = inputstream.read(buffer, 0, i)) != -1) 
                bytearrayoutputstream.write(buffer, 0, j);
            // The response is decoded with the charset named in the Content-Type header, or
            // UTF8 when none is named. If that name is not supported, the response stays
            // null.
            String contentEncoding = null;
            String contentType = httpurlconnection.getContentType();
            if (contentType != null) {
                int charsetPos = contentType.toLowerCase().indexOf("charset=");
                if (charsetPos >= 0) {
                    // For a Content-Type of text/xml; charset="ISO-8859-1"; q=1, the split keeps
                    // the text before the next semicolon, and trimming and removing the quotes
                    // give ISO-8859-1. The position is found in the lower-cased copy, but the name
                    // is cut from the original.
                    contentEncoding = contentType.substring(charsetPos + 8).split(";")[0].trim().replace("\"", "");
                }
            }
            if (contentEncoding == null || contentEncoding.length() == 0) {
                contentEncoding = "UTF8";
            }
            try {
                response = bytearrayoutputstream.toString(contentEncoding);
            } catch (UnsupportedEncodingException unsupportedencodingexception) {
                HYAUtil.logException(unsupportedencodingexception);
            }
            inputstream.close();
            bytearrayoutputstream.close();
        } catch (Exception exception) {
            HYAUtil.logException(exception);
        }
        // This sits outside the try, so the connection is released after both success and failure.
        if (httpurlconnection != null) {
            httpurlconnection.disconnect();
        }
        return response;
    }

    /**
     * Builds the request as an extpov root with a name, holding one datasource child that carries
     * the cube name and a type of Essbase, HFM or Relational; the type stays empty when none of
     * those apply. Returns null for a null data source. If building throws after the root exists,
     * the partly built XML is still returned.
     */
    private String buildExtPovXml(HYACSDataSource olapreportdatasource, String name) {
        String outXmlStr = null;
        if (olapreportdatasource == null) {
            return null;
        }
        IHYAXMLNodeGen rootNode = null;
        try {
            rootNode = HYAXMLBase.newGenerator().createRootNode("extpov");
            rootNode.createPropertyString("name", name);
            String dataSrcName = olapreportdatasource.getCubeInfo().getName();
            String type = "";
            if (olapreportdatasource.isEssbase())
                type = "Essbase";
            else
            if (olapreportdatasource.isHFM())
                type = "HFM";
            else
            if (olapreportdatasource.isRelational())
                type = "Relational";
            IHYAXMLNodeGen childNode = rootNode.createChild("datasource");
            childNode.createPropertyString("name", dataSrcName);
            childNode.createPropertyString("type", type);
        } catch (HYAException analyzerexception) {
            HYAUtil.logException(analyzerexception);
        }
        outXmlStr = rootNode != null ? rootNode.getXml().toString() : null;
        return outXmlStr;
    }

    /**
     * Walks every datasource child of the extpov node, and each dimsel child under it, reading
     * dim, mem and mode. Returns false only when an argument is null, and true otherwise, even if
     * no dimension or member matched.
     */
    private boolean applyDimSelections(HYACSDataSource olapreportdatasource, IHYAXMLNodeGen povNode) {
        if (olapreportdatasource == null || povNode == null) {
            return false;
        }
        List list = povNode.getChildren("datasource");
        Iterator dsIter = list.iterator();
        String dimName;
        while (dsIter.hasNext()) {
            IHYAXMLNodeGen dsNode = (IHYAXMLNodeGen)dsIter.next();
            List selections = dsNode.getChildren("dimsel");
            Iterator dimSelIter = selections.iterator();
            // Records which dimensions were already cleared, so later dimsel entries for the same
            // dimension add to it. For example, dimsels Year/Q1 then Year/Q2 leave Year selecting
            // Q1 and Q2. The list is renewed for each datasource node, so a dimension named again
            // under a second node is cleared again.
            List updated_dims = new LinkedList();
            while (dimSelIter.hasNext()) {
                IHYAXMLNodeGen sel = (IHYAXMLNodeGen)dimSelIter.next();
                dimName = sel.getPropertyString("dim", "");
                String memName = sel.getPropertyString("mem", "");
                String memModeStr = sel.getPropertyString("mode", "");
                // An unknown dimension name is skipped without clearing anything.
                Dimension2 dim2 = olapreportdatasource.getDimension(dimName);
                if (dim2 == null)
                    continue;
                // the first selection of a dimension replaces its existing selections
                if (!updated_dims.contains(dimName)) {
                    dim2.clearSelections();
                    updated_dims.add(dimName);
                }
                try {
                    // A member that cannot be found is skipped, but its dimension has already been
                    // cleared by this point.
                    Member memDims = olapreportdatasource.findMember2(null, dimName, memName);
                    if (memDims != null) {
                        // A missing mode attribute leaves the member's mode as it is. A non-numeric
                        // value throws NumberFormatException, which is logged and the member skipped.
                        if (memModeStr.length() > 0)
                            memDims.setSelectionMode(new Integer(memModeStr));
                        dim2.addSelection(memDims);
                    }
                } catch (HYAException e) {
                    HYAUtil.logException(e);
                } catch (NumberFormatException e) {
                    HYAUtil.logException(e);
                }
            }
        }
        return true;
    }

    /**
     * Parses xml and returns its root only when the root is named extpov, ignoring case. Null
     * input, a failed parse or another root name give null.
     */
    private IHYAXMLNodeGen findExtPovNode(String xml) {
        if (xml == null) {
            return null;
        }
        IHYAXMLNodeGen povNode = null;
        try {
            IHYAXMLGen generator = HYAXMLBase.newGenerator();
            if (generator.createFromString(xml)) {
                IHYAXMLNodeGen rootNode = generator.getRoot();
                if (rootNode.getName().equalsIgnoreCase("extpov"))
                    povNode = rootNode;
            }
        } catch (HYAException analyzerexception) {
            HYAUtil.logException(analyzerexception);
        }
        return povNode;
    }

    /**
     * Requires a data source and a non-empty serverUrl and povName. The reply is not checked
     * before parsing: a null reply gives a null node, and applyDimSelections then returns false.
     */
    private boolean applyFromServer(HYACSDataSource olapreportdatasource) {
        if (olapreportdatasource == null || serverUrl == null || serverUrl.length() == 0 || povName == null || povName.length() == 0)
            return false;
        String outXmlStr = buildExtPovXml(olapreportdatasource, povName);
        String ret = null;
        ret = postXml(serverUrl, povName, outXmlStr);
        IHYAXMLNodeGen extPovNode = findExtPovNode(ret);
        return applyDimSelections(olapreportdatasource, extPovNode);
    }

    private boolean applyFromXml(HYACSDataSource olapreportdatasource) {
        if (xmlContent == null)
            return false;
        IHYAXMLNodeGen extPovNode = findExtPovNode(xmlContent);
        return applyDimSelections(olapreportdatasource, extPovNode);
    }

    public boolean applyDataSourceModifier(HYACSSQLDataSource dataSources[]) {
        if (dataSources != null) {
            for (int i = 0; i < dataSources.length; i++)
                applyToCube(dataSources[i]);

            return true;
        } else {
            return true;
        }
    }

    public void applyToCube(HYACSSQLDataSource sqlclientdatasource) {}

    /**
     * Applies this modifier to each element in order and returns true whether or not the array is
     * null. Per-source results are not reported.
     */
    public boolean applyDataSourceModifier(HYACSDataSource dataSources[]) {
        if (dataSources != null) {
            for (int i = 0; i < dataSources.length; i++)
                applyToDataSource(dataSources[i]);

            return true;
        } else {
            return true;
        }
    }

    /**
     * The boolean result of the chosen path is discarded.
     */
    public void applyToDataSource(HYACSDataSource olapreportdatasource) {
        if (fromServer)
            applyFromServer(olapreportdatasource);
        else
            applyFromXml(olapreportdatasource);
    }
}// END OF CLASS ExtPovModifier
