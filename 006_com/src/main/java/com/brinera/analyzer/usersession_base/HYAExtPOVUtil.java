/*
 * Replaces dimension member selections on OLAP data sources with those named in an "extpov" XML
 * document. In portal mode, set up from a servlet URL and a POV name, it describes the data
 * source's connection name and type as XML, POSTs that to the servlet and parses the reply.
 * Otherwise it parses a POV string given at construction. The parsed root must be named extpov,
 * ignoring case, before its datasource and dimsel children are applied. SQL data sources pass
 * through unchanged, and failures are logged rather than thrown.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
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
 * The constructor fixes each instance to one mode, and mRunningInPortal chooses which of the
 * string fields below are read.
 */
public final class HYAExtPOVUtil implements IHYADataSourceModifier {
	public final static String NODE_EXTPOV = "extpov";
	public final static String XMLTAG_POVNAME = "name";

	public final static String NODE_DATASOURCE = "datasource";
	public final static String XMLTAG_DATASOURCE_NAME = "name";
	public final static String XMLTAG_DATASOURCE_TYPE = "type";

	public final static String NODE_DIMSEL = "dimsel";
	public final static String XMLTAG_DIMSEL_DIM = "dim";
	public final static String XMLTAG_DIMSEL_MEM = "mem";
	public final static String XMLTAG_DIMSEL_MODE = "mode";

	/*	<extpov name=""> 
	<datasource name="" type="Essbase|Relational|HFM">
	<dimsel dim="" mem="" mode=""/>
	<dimsel ...
	</datasource>
	<datasource name="">
	<dimsel .../>
	</datasource>
	</extpov>
	*/

	public final static String DS_TYPE_ESSBASE = "Essbase";
	public final static String DS_TYPE_HFM = "HFM";
	public final static String DS_TYPE_RELATIONAL = "Relational";

	protected String mPovServletURL = null;
	protected String mPovName = null;
	protected String mPovString = null;

	protected boolean mRunningInPortal;

	/**
	 * Portal mode: the servlet URL and the POV name must both be non-empty, or applying to a data
	 * source does nothing.
	 */
	public HYAExtPOVUtil(String povServlet, String povName) {
		mPovServletURL = povServlet;
		mPovName = povName;
		mRunningInPortal = true;
	}

	/**
	 * Standalone mode: the POV XML is given directly, and a null string makes applying a no-op.
	 */
	public HYAExtPOVUtil(String povString) {
		mPovString = povString;
		mRunningInPortal = false;
	}

	/**
	 * POSTs the UTF-8 bytes of dsString and returns the whole reply as text. Returns null when
	 * dsString is null, or after any exception, which is logged. The connection is disconnected
	 * whether or not the exchange succeeded.
	 */
	private String getPOVFromPortal(String povServletURL, String povName, String dsString) {
		if (dsString == null) {
			return null;
		}

		String povString = null;
		HttpURLConnection huc = null;
		InputStream responseStream;
		int bufferSize = 512;

		try {
			URL url = new URL(povServletURL);
			huc = (HttpURLConnection) url.openConnection();
			huc.setDoOutput(true);
			huc.setDoInput(true);
			huc.setRequestMethod("POST");

			OutputStream outputStream = huc.getOutputStream();
			byte[] buffer = dsString.getBytes("UTF8");

			//write the buffer
			outputStream.write(buffer);
			outputStream.flush();
			outputStream.close();

			//get the response
			buffer = new byte[bufferSize];
			responseStream = huc.getInputStream();
			int i = 0;
			int j = 0;

			//get the response
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Reads in 512-byte chunks until end of stream, so replies of any length are collected
			// whole.
			while ((i = responseStream.read(buffer, 0, bufferSize)) != -1) {
				baos.write(buffer, 0, i);
			}
			// Without a charset in the Content-Type header the reply is decoded as UTF8. If the
			// named charset is unsupported, povString stays null.
			String encoding = null;
			String contentType = huc.getContentType();
			if (contentType != null) {
				int charsetPos = contentType.toLowerCase().indexOf("charset=");
				if (charsetPos >= 0) {
					// Example: for text/xml; Charset="ISO-8859-1"; x=y the text after charset= is
					// cut at the first semicolon, trimmed and unquoted, giving ISO-8859-1.
					// Lowercasing is used only to find the position, so the value keeps its case.
					encoding = contentType.substring(charsetPos + 8).split(";")[0].trim().replace("\"", "");
				}
			}
			if (encoding == null || encoding.length() == 0) {
				encoding = "UTF8";
			}
			try {
				povString = baos.toString(encoding);
			} catch (UnsupportedEncodingException uee) {
				HYAUtil.logException(uee);
			}

			// These streams are closed only on the success path.
			responseStream.close();
			baos.close();

		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		if (huc != null) {
			huc.disconnect();
		}
		return povString;
	}

	/**
	 * Builds an extpov root carrying the POV name and one datasource child with the connection
	 * name and type. Returns null for a null data source, or when the XML generator cannot be
	 * created.
	 */
	private String getDataSourcesXMLString(HYACSDataSource ds, String povName) {
		String povText = null;
		if (ds != null) {
			IHYAXMLNodeGen rootNode = null;
			String dsName;
			String dsType;

			try {
				IHYAXMLGen xmlGen = HYAXMLBase.createXMLGen();
				rootNode = xmlGen.createRoot(HYAExtPOVUtil.NODE_EXTPOV);

				rootNode.createPropertyString(HYAExtPOVUtil.XMLTAG_POVNAME, povName);

				dsName = ds.getConnection().getName();
				dsType = "";
				// Checked in this order, so a source reporting more than one kind gets the first
				// match; one matching none of them gets an empty type.
				if (ds.isEssbase()) {
					dsType = DS_TYPE_ESSBASE;
				} else if (ds.isHFM()) {
					dsType = DS_TYPE_HFM;
				} else if (ds.isRelational()) {
					dsType = DS_TYPE_RELATIONAL;
				}

				IHYAXMLNodeGen xmlNode = rootNode.createChild(HYAExtPOVUtil.NODE_DATASOURCE);
				xmlNode.createPropertyString(HYAExtPOVUtil.XMLTAG_DATASOURCE_NAME, dsName);
				xmlNode.createPropertyString(HYAExtPOVUtil.XMLTAG_DATASOURCE_TYPE, dsType);
			} catch (HYAClassCreateException cce) {
				HYAUtil.logException(cce);
			}
			povText = (rootNode == null) ? null : rootNode.getDocument().toString();
		}
		return povText;
	}

	/**
	 * Returns true whenever both arguments are non-null, even if nothing matched. Every datasource
	 * node in the document is applied to this one data source.
	 */
	private boolean applyPOVToDataSource(HYACSDataSource ds, IHYAXMLNodeGen rootNode) {
		if ((ds == null) || (rootNode == null)) {
			return false;
		}

		List list = rootNode.getChildren(NODE_DATASOURCE);
		Iterator dsIter = list.iterator();

		Iterator selIter;
		IHYAXMLNodeGen dsNode;

		while (dsIter.hasNext()) {
			dsNode = (IHYAXMLNodeGen) dsIter.next();

			list = dsNode.getChildren(NODE_DIMSEL);
			selIter = list.iterator();

			// Tracked per datasource node, so a dimension named again under a later datasource
			// node is cleared again, and only that later node's members for it remain.
			LinkedList alteredDims = new LinkedList();

			IHYAXMLNodeGen selNode;
			String dim;
			String mem;
			String mode;
			HYAOLAPDimSelection sel;
			HYAOLAPMember olapMember;

			while (selIter.hasNext()) {
				selNode = (IHYAXMLNodeGen) selIter.next();

				// Missing attributes default to the empty string.
				dim = selNode.getPropertyString(XMLTAG_DIMSEL_DIM, "");
				mem = selNode.getPropertyString(XMLTAG_DIMSEL_MEM, "");
				mode = selNode.getPropertyString(XMLTAG_DIMSEL_MODE, "");

				// Dimensions the data source does not have are skipped without clearing anything.
				sel = ds.getDimSelection(dim);
				if (sel == null) {
					continue;
				}

				/* the existing selection of a dimension is cleared once,
				 * before the first member from this datasource node is added.
				 */
				if (alteredDims.contains(dim) == false) {
					// Clearing comes before the member lookup, so if the member is not found or
					// the lookup fails, the dimension is left with no members unless a later
					// dimsel for it succeeds.
					sel.clearMembers();
					alteredDims.add(dim);
				}

				try {

					olapMember = ds.findMember(null, dim, mem);
					if (olapMember != null) {
						// The mode attribute is parsed as a decimal integer; an empty or
						// non-numeric mode is logged and the member skipped.
						olapMember.setSelMode(new Integer(mode));
						sel.addMember(olapMember);
					}
				} catch (HYAException he) {
					HYAUtil.logException(he);
				} catch (NumberFormatException nfe) {
					HYAUtil.logException(nfe);
				}

			}
		}

		return true;
	}

	/**
	 * Returns null when the string is null, cannot be parsed, or has a root not named extpov.
	 */
	private IHYAXMLNodeGen getPOVXMLNode(String povString) {
		if (povString == null) {
			return null;
		}
		IHYAXMLNodeGen rootNode = null;

		try {
			IHYAXMLGen xmlGen = HYAXMLBase.createXMLGen();
			if (xmlGen.createFromString(povString)) {
				IHYAXMLNodeGen tmpRootNode = xmlGen.getRoot();
				if (tmpRootNode.getName().equalsIgnoreCase(HYAExtPOVUtil.NODE_EXTPOV)) {
					rootNode = tmpRootNode;
				}
			}
		} catch (HYAClassCreateException cce) {
			HYAUtil.logException(cce);
		}
		return rootNode;
	}

	/**
	 * A null from any step flows through to applyPOVToDataSource, which then returns false.
	 */
	private boolean applyPOVFromPortal(HYACSDataSource ds) {
		if ((ds == null) || (mPovServletURL == null) || (mPovServletURL.length() == 0) || (mPovName == null) || (mPovName.length() == 0)) {
			return false;
		}

		String dsString = getDataSourcesXMLString(ds, mPovName);
		String povString = getPOVFromPortal(mPovServletURL, mPovName, dsString);

		IHYAXMLNodeGen rootNode = getPOVXMLNode(povString);

		return applyPOVToDataSource(ds, rootNode);
	}

	private boolean applyPOVFromPovString(HYACSDataSource ds) {
		if (mPovString == null) {
			return false;
		}
		return applyPOVToDataSource(ds, getPOVXMLNode(mPovString));
	}

	// implementing IHYADataSourceModifier APIs
	public boolean applyDataSourceModifier(HYACSSQLDataSource[] dataSources) {
		// Each element goes to the single-source overload, which does nothing for SQL sources.
		// True is returned in every case, including a null array.
		if (dataSources != null) {
			for(int i = 0; i < dataSources.length; i++){
				applyDataSourceModifier(dataSources[i]);
			}
			return true;
		} else {
			return true;
		}
	}

	public void applyDataSourceModifier(HYACSSQLDataSource dataSource) {
		return;
	}

	/**
	 * Returns true for any input, including null. The outcome for each source is not collected.
	 */
	public boolean applyDataSourceModifier(HYACSDataSource[] dataSources) {
		if (dataSources != null) {
			for(int i = 0; i < dataSources.length; i++){
				applyDataSourceModifier(dataSources[i]);
			}
			return true;
		} else {
			return true;
		}
	}

	/**
	 * Dispatches on the mode fixed at construction, and the boolean result of applying is dropped.
	 */
	public void applyDataSourceModifier(HYACSDataSource dataSource) {
		if (mRunningInPortal) {
			applyPOVFromPortal(dataSource);
		} else {
			applyPOVFromPovString(dataSource);
		}
	}
}
