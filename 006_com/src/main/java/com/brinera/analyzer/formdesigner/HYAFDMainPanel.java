package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/** JPanel holding the form designer's toolbar and design panel container */
public class HYAFDMainPanel extends JPanel implements Serializable 
{
    HYAGUIReport report					= null ;
	HYACSUserSession session 			= null;
	AnalyzerClient analyzerClient		= null;
	JMenuItem	actionNormal			= null ;
    
	/** Reference to the main design panel */
	public HYAFDToolbarAndDesignPanelContainer formDesignerDesignPaneContainer = null ;	
	
	/**
	 * Public constructor for the main panel, stores the references
	 * and builds the contents.
	 */
	public HYAFDMainPanel(JMenuItem _actionNormal,AnalyzerClient analyzerClient,HYACSUserSession _session, HYAGUIReport _reportfd ) 
	{
		super() ;
		
		this.actionNormal 		= _actionNormal;
		this.session 			= _session ;
		this.report 			= _reportfd;
		this.analyzerClient		= analyzerClient ;

		// The fields are set before jbInit, because jbInit passes them to the toolbar and design
		// panel container.
		jbInit() ;
	}

	/**
	 * Dummy no argument constructor for this class
	 */	
	public HYAFDMainPanel() 
	{
		// With this constructor, the container is built with null menu item, client, session and
		// report.
		jbInit() ;
	}
	
	/** Builds the layout and adds the toolbar and design panel container */
	public void jbInit() 
	{
		// Each call to jbInit builds a new container from the current field values.
		formDesignerDesignPaneContainer = new HYAFDToolbarAndDesignPanelContainer(actionNormal ,analyzerClient ,session, report) ;

		setLayout(new BorderLayout()) ;
		setBorder(BorderFactory.createLineBorder(Color.black)) ;
		add(formDesignerDesignPaneContainer, BorderLayout.CENTER) ;
		
		/** set it visible or else we won't be able to view the form designer */ 
		setVisible( true ) ;
	}

	/** Default serialization */
	private void writeObject(ObjectOutputStream _outputStream) throws IOException 
	{
		_outputStream.defaultWriteObject() ;
	}

	/** Default deserialization */
	private void readObject(ObjectInputStream _inputStream) throws ClassNotFoundException, IOException 
	{
		_inputStream.defaultReadObject() ;
	}
}
