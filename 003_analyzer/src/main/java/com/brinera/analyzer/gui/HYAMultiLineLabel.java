/*
 * Shows a read-only, word-wrapped label whose text is built from a hidden template by replacing
 * <<...>> tags with live values from the enclosing report, such as dates, user, report name and
 * description, connection, filters, page and grid cells. The panel holds two text areas:
 * rawTextArea keeps the template and is what the edit dialog changes, while textArea is the only
 * displayed child and gets the rendered result. After an edit, and on every data or page event,
 * loadLabelTag re-registers the label with all data sources and page managers and re-renders.
 * Colour, font and opacity setters copy onto both areas, and the getters read from the displayed
 * one.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.event.HYAPageEvent;
import com.brinera.analyzer.gui.event.IHYADataSourceListener;
import com.brinera.analyzer.gui.event.IHYAPageListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class HYAMultiLineLabel extends JPanel implements IHYACustomEditor, IHYATransmitListener, IHYADataSourceListener, IHYAPageListener{
	/**
	 * Displayed area; its text is always a rendering of rawTextArea, never typed into directly.
	 */
	private JTextArea textArea = null;
	/**
	 * Template area holding the tags; it is never added to the panel.
	 */
	private JTextArea rawTextArea = null;
	
	public HYAMultiLineLabel() {
		this("");
	}
	
	/**
	 * The raw area must be set before the displayed one, because getParsedText reads it to produce
	 * the initial text.
	 */
	public HYAMultiLineLabel(String text) {
		this.setRawTextArea(new JTextArea(text));
		this.setTextArea(new JTextArea(this.getParsedText(getRawTextArea())));
		this.removeAll();
		this.setLayout(new BorderLayout());
		this.add(getTextArea(),BorderLayout.CENTER);
		this.setOpaque(false);		
		this.setBorder(BorderFactory.createEmptyBorder());
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setBackground(this.getBackground());
		textArea.setEditable(false);
	}

	/**
	 * The dialog edits rawTextArea in place; only a successful edit re-renders, and when
	 * properties is non-null it always receives "wasSuccessful" as TRUE or FALSE.
	 */
	public void editComponent(Hashtable properties) {
		HYAGenericAppDialog dialog = HYADialogFactory.MakeEditJTextAreaDialog((Frame)SwingUtilities.getRoot(this), getRawTextArea(), true);
		dialog.show();

		if(dialog.wasSuccessful() == true){
			this.loadLabelTag();
			if (properties != null)
				properties.put("wasSuccessful",dialog.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE);
		}else {
			if (properties != null)
				properties.put("wasSuccessful",dialog.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE);				
		}
	}
	
	/**
	 * Returns null if the report's applet is not an AnalyzerClient or if any step of the lookup
	 * throws (the exception is logged).
	 */
	public AnalyzerClient getAnalyzerClient() {
		try {
			JApplet a = getGUIReport().getReport().getCSCache().getApplet();
			if (a instanceof AnalyzerClient)
				return (AnalyzerClient) a;
		} catch (Exception e) {
			HYAUtil.logException(e);
		}

		return null;
	}

	/**
	 * Precondition: the label must sit inside an HYAGUIReport; otherwise the walk reaches a null
	 * parent and throws NullPointerException, which most callers here catch and ignore.
	 */
	public HYAGUIReport getGUIReport() {
		Container parent = this.getParent();
		while (!(parent instanceof HYAGUIReport) && !(parent instanceof HYAGUIReport))
			parent = parent.getParent();
		return (HYAGUIReport) parent;
	}
	
	public void dataChanged(HYADataChangedEvent datachangedevent)
	{
		this.loadLabelTag();
	}

	public void dataLoaded(HYADataChangedEvent datachangedevent)
	{
		this.loadLabelTag();
	}
	
	public void pageChanged(HYAPageEvent pageevent) {
		this.loadLabelTag();
	}

	public void pagesInitialized(HYAPageEvent pageevent) {
		this.loadLabelTag();
	}
	
	/**
	 * Each listener is removed before it is added again because this method runs after every edit
	 * and on every data and page event; each of the four stages has its own try so a failure in
	 * one, for example no report parent yet, does not skip the rest.
	 */
	public void loadLabelTag(){
		try{
			HYAObjInstList dataSourcesRemoveList = ((HYABaseReport)this.getGUIReport().getReport()).listDataSources();
			for(int i=0; i<dataSourcesRemoveList.size();i++)
				((HYACSDataSource)dataSourcesRemoveList.get(i)).removeDataSourceListener(this);
		}
		catch(Exception e)
		{}
		try{
			HYAObjInstList dataSources = ((HYABaseReport)this.getGUIReport().getReport()).listDataSources();
			for(int i=0; i<dataSources.size();i++)
				((HYACSDataSource)dataSources.get(i)).addDataSourceListener(this);
		}
		catch(Exception e)
		{}

		try{
			List viewList = this.getGUIReport().getViewDisplays();
			for(int i=0; i<viewList.size();i++)
				((HYAViewDisplay)viewList.get(i)).getPageManager().removePageListener(this);
		}
		catch(Exception e)
		{}
		try{
			List viewList = this.getGUIReport().getViewDisplays();
			for(int i=0; i<viewList.size();i++)
				((HYAViewDisplay)viewList.get(i)).getPageManager().addPageListener(this);
		}
		catch(Exception e)
		{}
		
		// An empty template leaves the previous rendered text in place; font and colour are copied
		// from the raw area so changes made through the dialog reach the display.
		if(this.rawTextArea!=null)
			if(this.rawTextArea.getText()!=null)
				if(!this.rawTextArea.getText().equalsIgnoreCase(""))
				{
					this.textArea.setText(this.getParsedText(rawTextArea));
					this.textArea.setFont(this.getRawTextArea().getFont());
					this.textArea.setForeground(this.getRawTextArea().getForeground());
				}		
	}

	/**
	 * Scans left to right: text before each "<<" is copied, the tag up to the next ">>" is
	 * replaced, and scanning resumes after it. Example: "Hi <<username>>!" gives start 3, finish
	 * 15, so "Hi " plus the user name plus "!". A "<<" with no later ">>" is copied verbatim to
	 * the end.
	 */
	public String getParsedText(JTextArea textArea){
		String parsedText = "";
		
		String text = textArea.getText();
		int marker = 0;
		while(marker<text.length())
		{
			int start = text.indexOf("<<",marker);
			int finish = text.indexOf(">>",start);
			if(start==-1 || finish == -1){
				parsedText+=text.substring(marker,text.length());
				marker = text.length();
			}
			else {
				parsedText += text.substring(marker,start);
				finish +=2;
				// "<<date," must be tested before "<<date" since both share that prefix;
				// "<<date,yyyy>>" yields format "yyyy", and an invalid pattern inserts nothing.
				// The date, filter and cell prefixes are case-sensitive, while the other tags
				// ignore case.
				if(text.substring(start,finish).startsWith("<<date,"))
				{
					String tag = text.substring(start,finish);
					String format = tag.substring(tag.indexOf(",")+1,tag.length()-2);
					try {
						SimpleDateFormat sdf = new SimpleDateFormat(format);
						parsedText+=sdf.format(new Date());
					}catch(IllegalArgumentException e){}
				}
				else if(text.substring(start,finish).startsWith("<<date"))
					parsedText+= (new Date());
				else if(text.substring(start,finish).equalsIgnoreCase("<<username>>"))
					parsedText+= (this.getGUIReport().getReport().getCSCache().getCurrentUser().getUserName());
				else if(text.substring(start,finish).equalsIgnoreCase("<<userid>>"))
					parsedText+= (this.getGUIReport().getReport().getCSCache().getCurrentUser().getLoginID());
				else if(text.substring(start,finish).equalsIgnoreCase("<<rn>>")){
					// A blank report name is replaced and stored as the "Untitled" resource plus
					// the client's untitled count, so later renders show the same name.
					if(((HYABaseReport)this.getGUIReport().getReport()).getReportProps().getName()==null || ((HYABaseReport)this.getGUIReport().getReport()).getReportProps().getName().equals(""))
						((HYABaseReport)this.getGUIReport().getReport()).getReportProps().setName(this.getAnalyzerClient().res.getString("Untitled") + this.getAnalyzerClient().getUntitledCount());
					parsedText+= ((HYABaseReport)this.getGUIReport().getReport()).getReportProps().getName();
				}
				else if(text.substring(start,finish).equalsIgnoreCase("<<rd>>"))
					parsedText+= ((HYABaseReport)this.getGUIReport().getReport()).getReportProps().getDesc();
				else if(text.substring(start,finish).equalsIgnoreCase("<<cn>>")){
					// Connection and database-note tags insert nothing if any lookup fails.
					try {parsedText+= (this.getGUIReport().getCurrentView().getDataSource().getConnection().getName());}catch(Exception e){}
				}
				else if(text.substring(start,finish).equalsIgnoreCase("<<dbnote>>")){
					try {parsedText+= (this.getGUIReport().getCurrentView().getDataSource().getDBNote(this));}catch(Exception e){}
				}
				else if(text.substring(start,finish).startsWith("<<filter")){
					try {
						// "<<filter" is 8 characters, so index 9 skips one separator:
						// "<<filter:2>>" parses 2 and shows the name of the third selection on
						// axis 4; a bad number or index inserts nothing.
						int filterIndex = Integer.parseInt(text.substring(start,finish).substring(9,(text.substring(start,finish).indexOf(">>"))));
						HYAOLAPDimSelection dimSelection = (HYAOLAPDimSelection)this.getGUIReport().getCurrentView().getDataSource().getDimensionSet().getDimSelectionsOnAxis(4).get(filterIndex);
						parsedText+=dimSelection.getName();
					}catch(Exception e){}							
				}
				else if(text.substring(start,finish).equalsIgnoreCase("<<page>>")){
					try {
						// Inserts the current page of the current view's screen, converted to a
						// string.
						int pageIndex = this.getGUIReport().getCurrentView().getScreen().getCurrentPageIndex();
						parsedText+= (this.getGUIReport().getCurrentView().getScreen().getPage(pageIndex));
					}catch(Exception e){}
						
				}
				//<<cell?x,y>> --> format, with one separator character after "cell"
				else if(text.substring(start,finish).startsWith("<<cell")){
					try {
						//grab the x and y sub-strings from the tag
						String cellText = text.substring(start,finish);
						// Index 7 skips "<<cell" plus one separator, so "<<cell:3,5>>" gives x 3
						// and y 5.
						int x = Integer.parseInt(cellText.substring(7,cellText.indexOf(",")));
						int y = Integer.parseInt(cellText.substring(cellText.indexOf(",")+1,cellText.indexOf(">>")));
						
						//test to see if the label will hold a data cell value
						if(this.getGUIReport().getCurrentView().getScreen().getCellFromXY(x,y) instanceof HYAOLAPDataCell)
						{
							HYAOLAPDataCell cell = ((HYAOLAPDataCell)this.getGUIReport().getCurrentView().getScreen().getCellFromXY(x,y));
							parsedText+= (cell.getCell().getValueAsString());
						}
						
						//test to see if the label will hold a member name
						else if(this.getGUIReport().getCurrentView().getScreen().getCellFromXY(x,y) instanceof HYAOLAPMember)
						{
							HYAOLAPMember mem = ((HYAOLAPMember)this.getGUIReport().getCurrentView().getScreen().getCellFromXY(x,y));
							// A non-zero label mode on the data source shows the member's alias,
							// otherwise its name; cells that are neither data cells nor members
							// insert nothing.
							parsedText+= ((this.getGUIReport().getCurrentView().getDataSource().getLabelMode() != 0) == true ? mem.getAlias() : mem.getName());
						}
					}catch(Exception e){}
				}
				else{
					//this is a tag that isn't defined so it will be replaced with nothing
				}
				// Moving past ">>" means tags matched by no branch are simply dropped from the
				// output.
				marker = finish;
			}
		}
		return parsedText;		
	}

	/**
	 * The null checks cover calls made while JPanel itself is being constructed, before either
	 * area exists; afterwards both areas stay in step so the raw area carries the same style into
	 * the dialog.
	 */
	public void setFont(Font font){
		super.setFont(font);
		if(this.textArea!=null)
			this.textArea.setFont(font);
		if(this.rawTextArea!=null)
			this.rawTextArea.setFont(font);
	}
	
	public void setForeground(Color foreGround){
		super.setForeground(foreGround);
		if(this.textArea!=null)
			this.textArea.setForeground(foreGround);
		if(this.rawTextArea!=null)
			this.rawTextArea.setForeground(foreGround);
	}

	public void setBackground(Color backGround){
		super.setBackground(backGround);
		if(this.textArea!=null)
			this.textArea.setBackground(backGround);
		if(this.rawTextArea!=null)
			this.rawTextArea.setBackground(backGround);
	}

	/**
	 * Once the displayed area exists it is the source for font and colours, so the panel reports
	 * what is actually shown.
	 */
	public Font getFont(){
		if(this.textArea!=null)
			return this.textArea.getFont();
		return super.getFont();
	}
	
	public Color getForeground(){
		if(this.textArea!=null)
			return this.textArea.getForeground();
		return super.getForeground();
	}

	public Color getBackground(){
		if(this.textArea!=null)
			return this.textArea.getBackground();
		return super.getBackground();
	}

	public void setOpaque(boolean isOpaque){
		super.setOpaque(isOpaque);
		if(this.textArea!=null)
			this.textArea.setOpaque(isOpaque);
		if(this.rawTextArea!=null)
			this.rawTextArea.setOpaque(isOpaque);
	}

	public void setRawTextArea(JTextArea newTextArea){
		this.rawTextArea = newTextArea;
	}

	public JTextArea getRawTextArea(){
		return this.rawTextArea;
	}

	/**
	 * Replaces the single displayed child; reapplying the panel's own opacity passes it on to the
	 * new area.
	 */
	public void setTextArea(JTextArea newTextArea){
		this.textArea = newTextArea;
		this.removeAll();
		this.setLayout(new BorderLayout());
		this.add(getTextArea(),BorderLayout.CENTER);		
		this.setOpaque(this.isOpaque());
	}

	public JTextArea getTextArea(){
		return this.textArea;
	}
	
	/**
	 * Called when transmitting
	 * 
	 */
	public void beforeTransmit() {
		// Sets the transmit cursor on this label while a transmit is running; afterTransmit clears
		// it.
		HYAGUIUtil.setTransmitCursor(this.getClass(), this);
	}

	/**
	 * Called after transmitting
	 * 
	 */
	public void afterTransmit() {
		HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
	}
	
}
