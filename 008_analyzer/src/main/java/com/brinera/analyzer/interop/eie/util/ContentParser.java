/*
 * Turns one piece of interop content to and from XML. objectFromXML checks for an AnalyzerIop root
 * and walks its children. It builds the first child whose tag names a known content kind, whose
 * kind fits the runtime type of the stored parent, and which parses; that child becomes the
 * content, built with the stored model. objectToXMLString goes the other way: it returns a
 * report's saved root text, or else serialises the content through the inherited node builder. The
 * parent and model are set at construction and read only while parsing.
 */
package com.brinera.analyzer.interop.eie.util;

import com.brinera.analyzer.interop.IopContainer;
import com.brinera.analyzer.interop.IopObject;
import com.brinera.analyzer.interop.content.AnalyzerReport;
import com.brinera.analyzer.interop.content.Node2;
import com.brinera.analyzer.interop.content.Datasource;
import com.brinera.analyzer.interop.content.Folder;
import com.brinera.analyzer.interop.content.Presentation;
import com.brinera.analyzer.interop.content.ProductAnalyzerRef;
import com.brinera.analyzer.interop.content.ReportFolder;
import com.brinera.analyzer.interop.content.User;
import com.brinera.analyzer.interop.content.UserGroup;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.interop.lib.ModelResource;

import java.util.LinkedList;

public class ContentParser extends IopContainer {
    /**
     * Parent node whose runtime type decides which content kinds objectFromXML may build.
     */
    protected Node2 m_parent = null;
    /**
     * Model passed to every content object built during parsing; it stays null when the IopObject
     * constructor is used.
     */
    protected ModelResource m_Model = null;

    
    /**
     * Order matters: initFields nulls the parent and model, so the setters must run after it or
     * their values would be wiped.
     */
    public ContentParser(Node2 parent, ModelResource model, String version) throws InteropException {
	super();
	
	initFields();
	
	setVersion( version );
	
	setParent( parent );	
	
	setModel(model);
    }
    
	/**
	 * Takes ready-made content instead of parsing; no model is set, so getModel returns null for
	 * this instance.
	 */
	public ContentParser(Node2 parent, IopObject content, String version) throws InteropException 
	{
		super();
		
		initFields();
		
		setVersion(version);
			
		setParent(parent);	
		
		setContent(content);
	}
	
    protected void initFields(){
    	super.initFields();
    	
    	m_parent = null;
    	m_Model = null;
    }

    protected void setModel(ModelResource model) {
 	   m_Model = model;
    }
    
    public ModelResource getModel() {
 	   return m_Model;
    }

    protected void setParent(Node2 parent) {
	   m_parent = parent;
    }

	protected Node2 getParent() {
	   return m_parent;
	}	

	/**
	 * Returns FALSE for a null node or a root not named exactly AnalyzerIop; otherwise the first
	 * child that matches and parses wins and any later children are ignored.
	 */
	@Override
	public Boolean objectFromXML(IHYAXMLNodeGen node) {
		try{
			if(node == null) return Boolean.FALSE;
			
			if(node.getName().compareTo("AnalyzerIop") != 0) 
				return Boolean.FALSE;
	
			// The cast assumes getChildren yields a LinkedList; any other list type throws, lands
			// in the catch below and gives FALSE.
			LinkedList<IHYAXMLNodeGen> nodes = (LinkedList<IHYAXMLNodeGen>) node.getChildren();
	
			for(IHYAXMLNodeGen currNode : nodes){
				
				// Tags are gated by parent type: Folder for presentation, report and datasource,
				// ReportFolder for user, ProductAnalyzerRef for user group. A child with the wrong
				// parent, an unknown tag or a failed parse is simply passed over.
				if (currNode.getName().compareTo("AnalyzerIopPresentation") == 0) 
				{
					if(getParent() instanceof Folder)
					{
						IopObject iopObj = new Presentation((Folder)getParent(), getModel());
						if(iopObj.objectFromXML(currNode)){
							setContent(iopObj);
							return Boolean.TRUE;
						}					
					}
				}
				else if (currNode.getName().compareTo("AnalyzerIopReport") == 0) 
				{
					if(getParent() instanceof Folder)
					{
						IopObject iopObj = new AnalyzerReport((Folder)getParent(), getModel());
						if(iopObj.objectFromXML(currNode)){
							// The saved state is the text of the whole AnalyzerIop root, not just
							// this child, and objectToXMLString hands it back verbatim for
							// reports.
							setContent(iopObj);
							((AnalyzerReport)iopObj).setState(node.toString()); // set original state
							return Boolean.TRUE;
						}					
					}
				}
				else if (currNode.getName().compareTo("AnalyzerIopDatasource") == 0) 
				{
					if(getParent() instanceof Folder)
					{
						IopObject iopObj = new Datasource((Folder)getParent(), getModel());
						if(iopObj.objectFromXML(currNode)){
							setContent(iopObj);
							return Boolean.TRUE;
						}					
					}
				}
				else if (currNode.getName().compareTo("AnalyzerIopUser") == 0) 
				{
					if(getParent() instanceof ReportFolder)
					{
						IopObject iopObj = new User((ReportFolder)getParent(), getModel());
						if(iopObj.objectFromXML(currNode)){
							setContent(iopObj);
							return Boolean.TRUE;
						}					
					}
				}
				else if (currNode.getName().compareTo("AnalyzerIopUserGroup") == 0) 
				{
					if(getParent() instanceof ProductAnalyzerRef)
					{
						IopObject iopObj = new UserGroup((ProductAnalyzerRef)getParent(), getModel());
						if(iopObj.objectFromXML(currNode)){
							setContent(iopObj);
							return Boolean.TRUE;
						}					
					}
				}
		    }		
		    // Reached when there are no children, or none had a fitting tag and parent and parsed
		    // successfully.
		    return Boolean.FALSE;
		}catch(Throwable t){
			// Any Throwable, including one from a content parser, is printed to standard output
			// and reported as FALSE instead of propagating.
			System.out.println("HYAIopEieSerializer::objectFromXmlNode(): "
							   + "Exception while converting from XML. Message: "
							   + t.getMessage());
			return Boolean.FALSE;
		}
	}
	
	/**
	 * Report content returns its stored state text unchanged; other content is rebuilt via
	 * objectToXMLNode(null), and a null node becomes an empty string.
	 */
	@Override
	public String objectToXMLString(){
		if(getContent() instanceof AnalyzerReport)
			return ((AnalyzerReport)getContent()).getState();
		else{
			
			// returns the node in a string format
		
			IHYAXMLNodeGen node = objectToXMLNode(null);
			if(node!=null)
				return node.toString();
			else
				return "";
			}
	}

}
