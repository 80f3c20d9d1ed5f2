package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.interop.IopObject;
import com.brinera.analyzer.interop.data.IReport;
import com.brinera.analyzer.interop.data.Report;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.interop.lib.ModelResource;
import com.brinera.interop.lib.Resource;

import java.util.TreeMap;

import org.apache.regexp.RE;

/**
 * A report item whose XML node name is "AnalyzerIopReport"; its state string holds the report XML
 * that save() writes to the parent content folder.
 */
public class AnalyzerReport extends HYAXMLBase implements ContentItem {

	/**
	 * Constructors
	 */
	public AnalyzerReport() throws InteropException {
		super("AnalyzerIopReport");
		initFields();
	}
	public AnalyzerReport(Folder parent,String reportName) throws InteropException  {
		super("AnalyzerIopReport");
		initFields();
		setParent(parent);
		setName(reportName);
	}
	public AnalyzerReport(Folder parent, ModelResource reportRes) throws InteropException {
		super("AnalyzerIopReport");
		initFields();
		setParent(parent);
		setModelResource(reportRes);
	}
	
	/**
	 * Report Fields
	 */
	protected Folder     m_Parent    = null;
	protected ModelResource      m_Model     = null;
	protected String     m_strRptName            = null;
	protected String     m_strRptDescription     = null;
	protected String     m_strRptURI             = null;
	protected String     m_strRptPublishFile     = null;
	protected String     m_strRptTemplateFile    = null;
	protected String     m_strRptState           = null;
	protected TreeMap    m_treRptProps           = null;
	
	/**
	 * Clears every string field and gives a new empty property map. The parent and model resource
	 * are kept, so objectFromXML does not detach a report.
	 */
	protected void initFields() {
	    m_strRptName            = null;
	    m_strRptURI             = null;
	    m_strRptPublishFile     = null;
	    m_strRptTemplateFile    = null;
	    m_strRptDescription     = null;
	    m_strRptState           = null;
	    m_treRptProps           = new TreeMap();
	}
    /**
     * Copies name, description and state from the given report content.
     */
    public void setContent(IReport content) throws InteropException {
		// Any failure, including a null content argument, is printed and rethrown as
		// InteropException with the cause attached.
		try {
			setName(content.getRptName());
			setDescription(content.getRptDescription());
			setState(content.getRptState());
		} catch(Throwable e) {
			e.printStackTrace();
			throw new InteropException(e.getMessage(),e);
		}
    }
    public void copyFrom(AnalyzerReport t) throws InteropException  {
		try {
			setName(t.getName());
			setDescription(t.getDescription());
			setState(t.getState());
		} catch(Throwable e) {
			e.printStackTrace();
			throw new InteropException(e.getMessage(),e);
		}
    }
    
    /**
     * The content id is the saved resource's relative path. Before a save it is the name joined to
     * the description, e.g. "Sales" + "Q1" gives "SalesQ1", and a null description gives
     * "Salesnull".
     */
    public IReport getContent() {
        Report c = null;
    		String contentId = null;
    		if(m_Model != null) {
    			contentId = ((Resource)m_Model).getRelativePath();
    		} else {
    			contentId = getName()+getDescription();
    		}
    		c = new Report(null,contentId);
    		c.setRptName(getName());
    		c.setRptDescription(getDescription());
    		c.setRptState(getState());
    		return(c);
    }

    /* getNodeName
     *
     * @return the String name of the InteropItem
     */
    public String getNodeName() {
        return "AnalyzerIopReport";
    }

    /**
     * Accessor methods (Bean properties)
     */
		public ModelResource getModelResource() {
			return(m_Model);
		}
		public void setModelResource(ModelResource m_Model) {
			this.m_Model = m_Model;
		}
		public Node2 getParent() {
			return(m_Parent);
		}
		public void setParent(Folder m_Parent) {
			this.m_Parent = m_Parent;
		}
		public String getName() {
			return(m_strRptName);
		}
		public void setName(String m_strRptName) {
			this.m_strRptName = m_strRptName;
		}
		public String getDescription() {
			return(m_strRptDescription);
		}
		public void setDescription(String m_strRptDescription) {
			this.m_strRptDescription = m_strRptDescription;
		}
		public String getState() {
			return(m_strRptState);
		}
		public void setState(String m_strRptState) {
			this.m_strRptState = m_strRptState;
		}
	
	/**
	 * Actions Methods
	 */
	/**
	 * save() method
	 */
	public void save() throws InteropException {
		// Only a ContentFolder2 parent can store the report. The state goes out as UTF-8 bytes
		// under the report name, and the returned resource is kept for delete and getContent. A
		// null state fails here. Every failure, including the one thrown below, reaches the caller
		// as InteropException 200/2 without the cause.
		try {
			if(getParent() instanceof ContentFolder2)  {
				String state = getState();
				setModelResource(((ContentFolder2)getParent()).getResource().setContent(null,getName(),state.getBytes("UTF8")));
				return;
			}
			String errMsg = "Interoperability Error: Unable to Save Report: "+getName()+" Report not in Content Folder"; 
			throw new InteropException(200,2,false,errMsg);
		} catch(Throwable e) {
			String errMsg = "Interoperability Error: Unable to Save Report: "+getName()+": "+e.getMessage(); 
			throw new InteropException(200,2,false,errMsg);
		} 
	}
	/**
	 * rename() method
	 */
    public void rename(String newName) throws InteropException {
    	// The XML is rewritten while getName() still returns the old name, because renameInXml
    	// must match on it. The name is set before saving so the resource is written under the new
    	// name.
    	String origXML = this.getState();
    	String origName = this.getName();
    	ModelResource origRes = getModelResource();
    	setState(renameInXml(origXML,this.getName(),newName));
    	setName(newName);
    	save();
    	if(origRes != null && !newName.equals(origName)) {
    		ModelResource newRes = getModelResource();
    		setModelResource(origRes);
    		try {
    			delete();
    		} finally {
    			setModelResource(newRes);
    		}
    	}
    }
	private static String quoteRE(String s) {
		if(s == null)
			return s;
		StringBuffer b = new StringBuffer();
		for(int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if("\\^$.[]|()?*+{}".indexOf(c) >= 0)
				b.append('\\');
			b.append(c);
		}
		return b.toString();
	}
	/**
	 * renameInXml() method
	 */
	protected String renameInXml(String xml,String origName,String newName) {
	    // Rewrites only opening tags written exactly as shown, e.g. <AnalyzerIopReport Name="Q1"
	    // becomes <AnalyzerIopReport Name="Q2". The old name is escaped before it is compiled as a
	    // regular expression, so it matches only itself. On an exception the text is
	    // returned as far as it was substituted.
	    String xmlstate = xml;
	    String e_AnalyzerIopReport = "<AnalyzerIopReport Name=\""+quoteRE(origName)+"\"";
	    String r_AnalyzerIopReport = "<AnalyzerIopReport Name=\""+newName+"\"";
	    String e_ReportProps = "<ReportProps name=\""+quoteRE(origName)+"\"";
	    String r_ReportProps = "<ReportProps name=\""+newName+"\"";
	    try {
	        RE re_matchXML = null;
	        re_matchXML = new RE(e_AnalyzerIopReport);
            xmlstate = re_matchXML.subst(xmlstate, r_AnalyzerIopReport, RE.REPLACE_ALL);
            re_matchXML = new RE(e_ReportProps);
            xmlstate = re_matchXML.subst(xmlstate, r_ReportProps, RE.REPLACE_ALL);
        } catch (Exception err) {
            System.out.println("HYAIopEieReport::parseXML(): Exception while converting from XML. Message: " + err.getMessage());
        }
        return xmlstate;
    } 

	/**
	 * delete() method
	 */
	public void delete() throws InteropException {
		try {
			// The model resource comes from save() or the resource constructor; without one the
			// delete fails.
			if(getModelResource() != null) {
				((Resource)getModelResource()).delete();
				return;
			}
			String errMsg = "Interoperability Error: Unable to Delete Report: "+getName()+" No Model Resource found for Report"; 
			throw new InteropException(200,2,false,errMsg);
		} catch(Throwable e) {
			String errMsg = "Interoperability Error: Unable to Delete Report: "+getName()+": "+e.getMessage(); 
			throw new InteropException(200,2,false,errMsg);
		} 
	}

	/* toString() method
	 *
	 * Override base class to return the name of the item
	 * @return String  name of this report
	 */
	public String toString() {
	    return(getName());
	}

    /* objectFromXML
     * @param node the IHYAXMLNodeGen instance to parse for this object
     * @return Boolean true on success, false on failure
     */
    public Boolean objectFromXML(IHYAXMLNodeGen node) {
        try{
            // Fields are cleared first so a rejected node leaves no values from an earlier parse.
            // Only Name and Description are read, and a missing attribute gives null.
            initFields();
            // First call base class objectFromXML method to import base class fields
            if(!super.objectFromXML(node))
                return(Boolean.FALSE);
            if(node.getName().compareTo(getNodeName()) != 0)
                return(Boolean.FALSE);
            setName(node.getPropertyString("Name",(String)null));
            setDescription(node.getPropertyString("Description",(String)null));
        } catch (java.lang.Throwable err) {
            System.out.println("HYAIopEieReport::objectFromXML(): Exception while converting from XML. Message: " + err.getMessage());
            return(Boolean.FALSE);
        }
        return(Boolean.TRUE);
    }

	/* objectToXMLNode
	 * @param parent the IHYAXMLNodeGen instance passed in by the caller
	 * @return the given node, unchanged; no node is created for this object
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent) {
		return(parent);
	}
}
