/*
 * Turns a label's raw text into display text by replacing tags in double angle brackets with live
 * report values: the date, user, report name and description, connection, database note, page-axis
 * filter, current page or one grid cell. loadLabelTag registers the label as a listener on every
 * data source and every view's page manager, then re-parses the raw text; each data or page event
 * calls loadLabelTag again, so the text refreshes itself. When a peer is attached, setText and
 * setRawText forward to it and the fields are updated only through propertyChange; without a peer
 * the fields hold the values.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.HYAGUIOLAPSupport;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.event.HYAPageEvent;
import com.brinera.analyzer.gui.event.IHYADataSourceListener;
import com.brinera.analyzer.gui.event.IHYAPageListener;
import com.brinera.analyzer.gui.peers.HYApMultiLineLabel;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYADrillLinkEvent;
import com.brinera.analyzer.usersession_base.client.HYARelationalDrillLinkEvent;

import java.beans.PropertyChangeEvent;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class HYAmMultiLineLabel extends HYAmJComponent implements IHYAMultiLineLabel, IHYADataSourceListener, IHYAPageListener
{

	/**
	 * Display text after tag replacement; holds the value directly only while no peer is attached,
	 * or when set by a "textArea" property event.
	 */
	String text = "";
	/**
	 * Unparsed text containing the tags; getParsedText works from this value.
	 */
	String rawText = "";
	
	HYAmGUIReport guiReport;
	
	public HYAmMultiLineLabel()
	{
		super();
		peer = null;
		setOpaque(false);
	}
	
	public HYAmMultiLineLabel(IHYAGUIPeer peer)
	{
		this();
		setGUIPeer(peer);
	}

	/**
	 * After the superclass sync, pushes the locally held texts to the peer, because the setters
	 * forward to the peer once one is present.
	 */
	public void synchGUIPeer()
	{
		super.synchGUIPeer();

		setRawText(rawText);
		setText(text);
	}
	
	// -----------------------------------------------------------
    // Inherited from interface
    // com.brinera.analyzer.gui.managers.IHYAMultiLineLabel
    // -----------------------------------------------------------

    public String getRawText()
    {
    	return rawText;
    }
    
    public String getText()
    {
    	return text;
    }

	/**
	 * Forwards to the peer when one exists and leaves the field unchanged, so getRawText then
	 * reflects only values that came back through propertyChange.
	 */
	public void setRawText(String text)
	{
		if(peer != null)
			((IHYAMultiLineLabel) peer).setRawText(text);
		else
			rawText = text;
	}
	
	public void setText(String text)
	{
		if(peer != null)
			((IHYAMultiLineLabel) peer).setText(text);
		else
			this.text = text;
	}

	/**
	 * Detaches from every data source and page manager. Each loop has its own try block, so a
	 * missing report or view skips that group silently without affecting the other.
	 */
	public void unloadLabelTag()
	{
    	try {
    		HYACSDataSource[] ds = getGUIReport().getReport().getDataSources();
    		
    		for (int i = 0; i < ds.length; i++)
    			ds[i].removeDataSourceListener(this);
    	} catch (Exception e) {}

		try {
			List views = getGUIReport().getViewDisplays();

			for (int i = 0; i < views.size(); i ++)
				((HYAmViewDisplay) views.get(i)).getPageManager().removePageListener(this);
		} catch (Exception e) {}
	}

	/**
	 * Each listener is removed before it is added, so repeated calls from the event handlers keep
	 * one registration per source rather than stacking duplicates.
	 */
	public void loadLabelTag()
	{
    	try {
    		HYACSDataSource[] ds = getGUIReport().getReport().getDataSources();
    		
    		for (int i = 0; i < ds.length; i++)
    			ds[i].removeDataSourceListener(this);
    	} catch (Exception e) {}
    	
    	try {
    		HYACSDataSource[] ds = getGUIReport().getReport().getDataSources();
    		
    		for (int i = 0; i < ds.length; i++)
    			ds[i].addDataSourceListener(this);
    	} catch (Exception e) {}

		try {
			List views = this.getGUIReport().getViewDisplays();

			for (int i = 0; i < views.size(); i ++)
				((HYAmViewDisplay) views.get(i)).getPageManager().removePageListener(this);
		} catch (Exception e) {}
		
		try {
			List views = this.getGUIReport().getViewDisplays();

			for (int i = 0; i < views.size(); i ++)
				((HYAmViewDisplay) views.get(i)).getPageManager().addPageListener(this);
		} catch (Exception e) {}
		
		// Rebuilds the visible text from the stored raw text on every load or refresh.
		setText(getParsedText(getRawText()));
	}
	
	/**
	 * Copies literal text and replaces each tag; an unrecognised tag or one whose lookup fails
	 * adds nothing, and an opening "<<" with no later ">>" is copied literally along with the
	 * rest. The str argument must not be null, because str.length() is called on it.
	 */
	public String getParsedText(String str)
	{
		String out = "";
		int start, end, index = 0;
		
		while (index < str.length()) {
			start = str.indexOf("<<", index);
			// When start is -1 this search runs from the beginning, but the result is ignored
			// because the test below checks start first.
			end = str.indexOf(">>", start);

			// no label tags found
			if (start == -1 || end == -1) {
				out += str.substring(index, str.length());
				index = str.length();
			}
			else {
				out += str.substring(index, start);

				// Moves end past the closing ">>" so that substring(start, end) includes the whole
				// tag and scanning resumes after it.
				end += 2;
				if (str.substring(start, end).startsWith("<<date,")) {
					String pattern = str.substring(start, end);
					// Keeps the text between the first comma and the closing ">>";
					// "<<date,yyyy-MM-dd>>" gives "yyyy-MM-dd". A pattern that SimpleDateFormat
					// rejects adds nothing.
					pattern = pattern.substring(pattern.indexOf(",") + 1, pattern.length() - 2);
					try {
						DateFormat format = new SimpleDateFormat(pattern);
						out += format.format(new Date());
					} catch (IllegalArgumentException e) {}
				} else if (str.substring(start, end).startsWith("<<date")) {
					out += new Date();
				} else if (str.substring(start, end).equalsIgnoreCase("<<username>>")) {
					out += getGUIReport().getReport().getCSCache().getCurrentUser().getUserName();
				} else if (str.substring(start, end).equalsIgnoreCase("<<userid>>")) {
					out += getGUIReport().getReport().getCSCache().getCurrentUser().getLoginID();
				} else if (str.substring(start, end).equalsIgnoreCase("<<rn>>")) {
					// An empty report name is replaced with the untitled resource string plus the
					// session's untitled count, and the new name is written back to the report
					// properties.
					if (getGUIReport().getReport().getReportProps().getName() == null || 
					    getGUIReport().getReport().getReportProps().getName().equals("")) 
					{
	        			String untitled = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.ResAnalyzerClient").getString("Untitled");
	        			getGUIReport().getReport().getReportProps().setName(untitled + getGUIReport().getReport().getUserSession().getUntitledCount());
	        		}
					out += getGUIReport().getReport().getReportProps().getName();
				} else if (str.substring(start, end).equalsIgnoreCase("<<rd>>")) {
					out += getGUIReport().getReport().getReportProps().getDesc();
				} else if (str.substring(start, end).startsWith("<<cn")) {
					try {
						String tag = str.substring(start, end);
						
						// The delimiters space, comma and angle brackets split "<<cn,Sales>>" into
						// "cn" and "Sales", two tokens, so the named data source is used; "<<cn>>"
						// gives one token and falls back to the current view's data source.
						StringTokenizer tokens = new StringTokenizer(tag," ,<>");	
				        String name = null;

						if (tokens.countTokens() == 2) {
				        	tokens.nextToken();
				        	name = tokens.nextToken();
						} else {
							name = getGUIReport().getCurrentView().getDataSource().getInstanceName();
						}

						out += getGUIReport().getReport().getDataSource(name).getConnection().getName();
					} catch (Exception e) {
						// do nothing
					}
				} else if (str.substring(start, end).startsWith("<<dbnote")) {
					try {
						String tag = str.substring(start, end);
						
						StringTokenizer tokens = new StringTokenizer(tag," ,<>");	
				        String name = null;

						if (tokens.countTokens() == 2) {
				        	tokens.nextToken();
				        	name = tokens.nextToken();
						} else {
							name = getGUIReport().getCurrentView().getDataSource().getInstanceName();
						}

						out += getGUIReport().getReport().getDataSource(name).getDBNote(null);
					} catch (Exception e) {
						// do nothing
					}
				} else if (str.substring(start, end).startsWith("<<filter")) {
					try {
						String tag = str.substring(start, end);
						
						StringTokenizer tokens = new StringTokenizer(tag," ,<>");	
				        String name = null;
						// Position among page-axis dimensions, counting only those that have
						// members.
						int index2 = 0;
				        
						// "<<filter,Sales,1>>" gives three tokens with an explicit source;
						// "<<filter,1>>" gives two, and the index is read after the current view's
						// source is chosen.
						if (tokens.countTokens() == 3) {
				        	tokens.nextToken();
				        	name = tokens.nextToken();
							index2 = Integer.parseInt(tokens.nextToken());
						} else {
							tokens.nextToken();
							name = getGUIReport().getCurrentView().getDataSource().getInstanceName();
							index2 = Integer.parseInt(tokens.nextToken());
						}

						HYACSDataSource ds = getGUIReport().getReport().getDataSource(name);
						// page axis
						List members = ds.getDimensionSet().getDimSelectionsOnAxis(4);

						HYAOLAPDimSelection dim = null;
						int index3 = -1;

						// index3 advances only for dimensions that have members. For example, with
						// member counts 0, 2, 3, index 1 selects the third dimension.
						for (int i = 0; i < members.size(); i++) {
							if (((HYAOLAPDimSelection) members.get(i)).getMemberCount().intValue() > 0) {
								index3++;

								if (index2 == index3) {
									dim = (HYAOLAPDimSelection) members.get(i);
									break;
								}
							}
						}

						for (int i = 0; dim != null && i < dim.getMemberCount().intValue(); i++) {
							List disp_members = ds.resolveMember(null, (HYAOLAPMember) dim.getMembers().get(i), Boolean.TRUE);

							for (int j = 0; j < disp_members.size(); j++) {
								String title = ((HYAOLAPMember) disp_members.get(j)).getName();

								// Members in msPREVIOUS selection mode pass their display name and
								// selection info to the description builder; all others use the
								// single-argument form.
								if(((HYAOLAPMember) disp_members.get(j)).getSelMode().intValue() == IHYAOLAPTypes.msPREVIOUS) {
									// get the member selection
									String selModeInfo = ((HYAOLAPMember)disp_members.get(j)).getSelModeInfo();
                        			Object[] messArgs = new Object[2];
			                        messArgs[0] = ((HYAOLAPMember)disp_members.get(j)).getDisplayName();
                        			messArgs[1] = selModeInfo;
			                        title = HYAGUIOLAPSupport.getMemberSelectionDescription((HYAOLAPMember) disp_members.get(j),messArgs);
                        		} else {
									title = HYAGUIOLAPSupport.getMemberSelectionDescription((HYAOLAPMember) disp_members.get(j));
								}

								// Titles are joined with ", " and the final title gets a trailing
								// space.
								if (i < dim.getMemberCount().intValue() - 1 || j < disp_members.size() - 1)
									out += title + ", ";
								else
									out += title + " ";
							}
						}
					} catch (Exception e) {
						// do nothing
					}
				} else if (str.substring(start, end).startsWith("<<page")) {
					try {
						String tag = str.substring(start, end);
						
						StringTokenizer tokens = new StringTokenizer(tag," ,<>");	
				        String name = null;
				        IHYAViewDisplay view = null;

						if (tokens.countTokens() == 2) {
				        	tokens.nextToken();
				        	name = tokens.nextToken();
				        	
				        	List views = this.getGUIReport().getViewDisplays();
				        	
				        	// The match ignores case and the last matching view wins; when no view
				        	// matches, view stays null and the tag adds nothing.
				        	for (int i = 0; i < views.size(); i++) {
				        		if (((IHYAViewDisplay) views.get(i)).getDataSource().getInstanceName().equalsIgnoreCase(name))
				        			view = (IHYAViewDisplay) views.get(i);
				        	}
						} else {
							view = this.getGUIReport().getCurrentView();
						}
						
						if (view != null) {
							int cur = view.getPageManager().getCurrentPageIndex();
							out += view.getPageManager().getPage(cur);
						}
					} catch (Exception e) {
						// do nothing
					}
				} else if (str.substring(start, end).startsWith("<<cell")) {
					try {
						String tag = str.substring(start, end);
						
						StringTokenizer tokens = new StringTokenizer(tag," ,<>");	
				        String name = null;
						int row = 0;
						int col = 0;

						// "<<cell,Sales,3,2>>" gives an explicit source with row 3 and column 2;
						// "<<cell,3,2>>" leaves name null; any other count leaves both coordinates
						// at 0.
						if (tokens.countTokens() == 4) {
				        	tokens.nextToken();
				        	name = tokens.nextToken();
							row = Integer.parseInt(tokens.nextToken());
							col = Integer.parseInt(tokens.nextToken());
						} else if (tokens.countTokens() == 3) {
							tokens.nextToken();
							row = Integer.parseInt(tokens.nextToken());
							col = Integer.parseInt(tokens.nextToken());
						}
						
				        IHYAViewDisplay view = null;
				        List views = this.getGUIReport().getViewDisplays();
				        
			        	// equalsIgnoreCase(null) is false, so a null or unmatched name falls back
			        	// to the current view below, unlike the page tag.
			        	for (int i = 0; i < views.size(); i++) {
			        		if (((IHYAViewDisplay) views.get(i)).getDataSource().getInstanceName().equalsIgnoreCase(name))
			        			view = (IHYAViewDisplay) views.get(i);
			        	}
			        	
						if (view == null)
							view = this.getGUIReport().getCurrentView();
						
						view.getDataSource();
						int rows = view.getScreenManager().getTotalRowCount();
						int cols = view.getScreenManager().getTotalColCount();
						HYAOLAPDataCell[][] cells = (HYAOLAPDataCell[][]) view.getPageManager().getDataCells();
						// row axis
						HYAOLAPMember [][] rowMembers = (HYAOLAPMember [][]) view.getPageManager().getMemberArrayOnAxis(1);
						
			            // Each axis array holds one entry per dimension, so its length gives the
			            // dimension count, and the first member of each entry supplies that
			            // dimension's name.
			            String[] rowDims = new String[rowMembers.length];
						
			            for(int i = 0; i < rowMembers.length; i++)
			            	rowDims[i] = rowMembers[i][0].getDimName();
			            
						// column axis
						HYAOLAPMember [][] colMembers = (HYAOLAPMember [][]) view.getPageManager().getMemberArrayOnAxis(2);
			            
			            String[] colDims = new String[colMembers.length];
						
			            for(int i = 0; i < colMembers.length; i++)
			            	colDims[i] = colMembers[i][0].getDimName();
			            
			            int rowDimCount = rowDims.length;
			            int colDimCount = colDims.length;
			            
			            // The coordinates address a grid with header rows and columns in front of
			            // the data. With two row dimensions and one column dimension, cell (1,0)
			            // yields colDims[0], and cell (3,2) is data cell cells[1][1].
			            if (isRowTitle(row, col, rowDimCount, colDimCount)) {
		        			out += colDims[col];
			            } else if (isData(row, col, rowDimCount, colDimCount, rows, cols)) {
							int realrow = row - rowDimCount;
							int realcol = col - colDimCount;
							
							// A data position outside the array adds nothing.
							if (realrow < cells.length && realcol < cells[realrow].length
									&& cells[realrow][realcol] instanceof HYAOLAPDataCell) {
								HYAOLAPDataCell cell = cells[realrow][realcol];
								out += getFormattedData(cell);
							}
			            } else {
							try {
				            	if (isRowHeader(row, col, rowDimCount, colDimCount))
				            		out += colMembers[col][row - rowMembers.length].getDisplayName(true, true);
				            	else
				            		out += rowMembers[row][col - colMembers.length].getDisplayName(true, true);
							} catch (Exception e) {
								// it is ok to not get a member
							}
			            }
					} catch (Exception e) {
						// do nothing
					}
				}
				
				// Resumes scanning just after the consumed tag.
				index = end;
			}
		}

		return out;
	}
    
	/**
	 * True only on the last header row, within the columns to the left of the data.
	 */
	protected boolean isRowTitle(int row, int col, int rowDimCount, int colDimCount) {
    	return (row == rowDimCount - 1 && col < colDimCount);
    }
    
   	/**
   	 * True for rows below the header rows, within the columns to the left of the data.
   	 */
   	protected boolean isRowHeader(int row, int col, int rowDimCount, int colDimCount) {
   		return (row > rowDimCount - 1 && col < colDimCount);
   	}
   	
   	/**
   	 * A null wrapper or cell yields an empty string. A non-empty display string from the cell is
   	 * used as it is; otherwise the value is scaled and formatted.
   	 */
   	protected String getFormattedData(HYAOLAPDataCell cellWrapper) {
 		HYAOLAPCell cell = (cellWrapper != null) ? cellWrapper.getCell() : null;

			if(cell == null)
			return "";

      // Uses the cell's FORMAT property and falls back to the locale's number format cast to
      // DecimalFormat.
      NumberFormat numberFormat = (DecimalFormat)((HYAOLAPPropertiedObject)cell).getPropertyObject("FORMAT", (DecimalFormat) NumberFormat.getInstance(AnalyzerResource.getLocale()));
	
		String dataDisplayString = cell.getDisplayString();
					
    	if(dataDisplayString != null && dataDisplayString.length() > 0)
    		return dataDisplayString;
    	
		// get multiplier, defaults to 1 as Double
		double multiplier = Double.parseDouble( ((HYAOLAPPropertiedObject)cell).getProperty("multiplier", "1.0"));

   		return numberFormat.format(cell.getValueAsDouble().doubleValue()*multiplier);
 }
   	
    /**
     * Data occupies rows from rowDimCount to rows-1 and columns from colDimCount to cols-1, both
     * bounds inclusive.
     */
    protected boolean isData(int row, int col, int rowDimCount, int colDimCount, int rows, int cols)
    {
    	return (row > rowDimCount - 1 && row <= rows - 1) && (col > colDimCount - 1 && col <= cols - 1);
    }

	public HYAmGUIReport getGUIReport()
	{
		return guiReport;
	}

	public void setGUIReport(HYAmGUIReport guiReport)
	{
		this.guiReport = guiReport;
	}

	/**
	 * Data, load and page events all call loadLabelTag, which re-registers the listeners and
	 * re-parses the text.
	 */
	public void dataChanged(HYADataChangedEvent ev)
	{
		loadLabelTag();
	}

	public void dataLoaded(HYADataChangedEvent ev)
	{
		loadLabelTag();
	}

	/**
	 * Drill-link events leave the label unchanged.
	 */
	public void drillLinked(HYADrillLinkEvent ev) { }
	public void drillLinked(HYARelationalDrillLinkEvent ev) { }

	public void pageChanged(HYAPageEvent ev)
	{
		loadLabelTag();
	}

	public void pagesInitialized(HYAPageEvent ev)
	{
		loadLabelTag();
	}
    
    /**
     * Property names are compared ignoring case. These updates write the fields directly instead
     * of going through the setters, so they are not forwarded back to the peer.
     */
    public void propertyChange(PropertyChangeEvent ev)
    {
    	if(ev.getPropertyName().equalsIgnoreCase("textArea"))
    		text = (String) ev.getNewValue();
    	else if(ev.getPropertyName().equalsIgnoreCase("rawTextArea"))
    		rawText = (String) ev.getNewValue();
    	else
    		super.propertyChange(ev);
    }

	public String toString()
	{
    	StringBuffer buffer = new StringBuffer(super.toString());

		buffer.append("HYAmMultiLineLabel Properties:");
    	buffer.append("\n\tText Area = ");
		// A null field is printed as "NULL".
		if(text == null)
			buffer.append("NULL");
		else
			buffer.append(text.toString());
    	buffer.append("\n\tRaw Text Area = ");
		if(rawText == null)
			buffer.append("NULL");
		else
			buffer.append(rawText.toString());
    	buffer.append("\n");
    	
        return new String(buffer);
	}

	/**
	 * Prints the label's state before a peer is attached and after each way of setting text once a
	 * peer is attached.
	 */
	public static void main(String[] args)
	{
		HYAmMultiLineLabel label0 = new HYAmMultiLineLabel();
		System.out.print(label0.toString());
		label0.setRawText("Raw Text Area");
		label0.setText("Text Area");
		System.out.print(label0.toString());
		// From this point setRawText and setText on the label forward to the peer, so the label's
		// fields change only through propertyChange.
		HYApMultiLineLabel peer = new HYApMultiLineLabel(label0);
		label0.setGUIPeer(peer);
		label0.setRawText("Another Raw Text Area");
		label0.setText("Another Text Area");
		System.out.print(label0.toString());
		peer.setRawText("Still Another Raw Text Area");
		peer.setText("Still Another Text Area");
		System.out.print(label0.toString());
	}

}
