/*
 * Keeps a label's raw template text and its expanded display text, and rebuilds the display text
 * from the report whenever data or cell events arrive. With no GUI peer, both strings live in this
 * object's fields. Once a peer is set, the setters forward to the peer and the fields change only
 * through propertyChange; synchGUIPeer pushes the field values out to a peer. refresh registers
 * this object again as drill listener on the report's data sources and as listener on each view
 * display's pager, then runs expandTokens over the raw text. setReport should come before refresh,
 * because the user and report-name tokens reach the report outside any try block.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.event.CellsEvent;
import com.brinera.analyzer.gui.event.DataEvent;
import com.brinera.analyzer.gui.event.DataListener;
import com.brinera.analyzer.gui.event.DrillListener;
import com.brinera.analyzer.gui.peers.HYApMultiLineLabel;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.AppInfo;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.client.DrillEvent;
import com.brinera.analyzer.usersession_base.client.DrillLinkEvent2;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.beans.PropertyChangeEvent;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class HYAmMultiLineLabel extends HYAmJComponent implements IHYAMultiLineLabel, DataListener, DrillListener {

	/**
	 * The display text, as produced by expandTokens in refresh or as reported back by the peer.
	 */
	String text = "";
	/**
	 * The template holding <<...>> tokens; refresh reads this field, not the peer, as its input.
	 */
	String rawText = "";
	/**
	 * Set by setReport and cleared by detachListeners; every listener registration and every
	 * report-based token goes through it.
	 */
	HYAmGUIReport report;

public HYAmMultiLineLabel() {
	super();
	guiPeer = null;			   // No peer yet
	setOpaque(false);	  // Make me transparent whenever we use a multi line label.
}
public HYAmMultiLineLabel(IHYAGUIPeer peer) {
	this();			  // Do the multi line label work first.
	setGUIPeer(peer);		// Then initialize the Component part.
}
/**
 * Runs after the base sync and sends the locally held strings to the peer. Because both setters
 * forward when a peer exists, the fields themselves stay unchanged.
 */
public void synchGUIPeer() {
	super.synchGUIPeer();
	setRawText(rawText);		// Raw text
	setText(text);		  // Text
}
public String getRawText() {
	return rawText;
}
public String getText() {
	return text;
}
/**
 * With a peer, the value goes only to the peer; the field catches up only if the peer reports it
 * back as a rawTextArea property change.
 */
public void setRawText(String rawText) {
	if ( guiPeer != null )
		((IHYAMultiLineLabel)guiPeer).setRawText(rawText);
	else
		this.rawText = rawText;
}
/**
 * Same routing as setRawText, with the textArea property keeping the field current.
 */
public void setText(String text) {
	if ( guiPeer != null )
		((IHYAMultiLineLabel)guiPeer).setText(text);
	else
		this.text = text;
}

/**
 * Undoes the registrations made by refresh. Each block has its own try, so a failure reaching the
 * data sources still lets the pager listeners be removed. The report is dropped last because both
 * blocks need it.
 */
public void detachListeners(){
	//remove event listeners
	HYACSDataSource drds[] = null;
	try{
		drds = getReport().getReportContext().getDataSources();

		for (int i = 0; i < drds.length; i++) {
			drds[i].removeDrillListener(this);
		}
	} catch (Exception e) {
	}
	
	try {
		List ihvds = getReport().getViewDisplays();
		for (int i = 0; i < ihvds.size(); i++) {
			((HYAmViewDisplay)ihvds.get(i)).getPager().removeListener(this);
		}
	} catch (Exception e) {}
	
	this.report=null;
}	
/**
 * Each registration is removed before it is added, so repeated refreshes register this object
 * again rather than only adding to it. Every step swallows its exceptions, so a missing report or
 * context skips that step and the text is still expanded.
 */
public void refresh() {
	HYACSDataSource drds[] = null;
	//remove event listeners
	try{
		drds = getReport().getReportContext().getDataSources();
		for (int i = 0; i < drds.length; i++) {
			drds[i].removeDrillListener(this);
		}
	} catch (Exception e) {}

	try{
		drds = getReport().getReportContext().getDataSources();
		for (int i = 0; i < drds.length; i++) {
			drds[i].addDrillListener(this);
		}
	} catch (Exception e) {}

	try {
		List ihvds = getReport().getViewDisplays();
		for (int i = 0; i < ihvds.size(); i++) {
			((HYAmViewDisplay)ihvds.get(i)).getPager().removeListener(this);
		}
	} catch (Exception e) {}
	try {
		List ihvds = getReport().getViewDisplays();
		for (int i = 0; i < ihvds.size(); i++) {
			((HYAmViewDisplay)ihvds.get(i)).getPager().addListener(this);
		}
	} catch (Exception e) {}

	// The raw text comes from the local field, so with a peer attached it is whatever
	// propertyChange last stored.
	setText(expandTokens(getRawText()));
}

/**
 * Copies literal text and replaces each <<...>> token in order, building the result by string
 * concatenation. For example, "By <<username>> on <<date,yyyy>>" becomes the user name and the
 * formatted current year. Most lookup tokens run inside their own try, so a bad or unresolvable
 * token adds nothing and expansion continues.
 */
public String expandTokens(String rawText){
	String parsedText = "";
	int currentPos = 0;
	
	while(currentPos < rawText.length()){
		int start = rawText.indexOf("<<", currentPos);
		// The search for ">>" starts at the "<<" itself. In "Hi <<rn>>!", start is 3 and end is 7,
		// so after end += 2 the token is characters 3 to 9, "<<rn>>".
		int end = rawText.indexOf(">>", start);
		
		// An unterminated "<<", or no token at all, copies the rest of the string verbatim and
		// ends the loop.
		if(start == -1 || end == -1){
			parsedText = parsedText + rawText.substring(currentPos, rawText.length());
			currentPos = rawText.length();
		} else {
			parsedText = parsedText + rawText.substring(currentPos, start);
			end += 2;
			
			// handle date tokens with format string
			if(rawText.substring(start, end).startsWith("<<date,")){
				String dateFormatString = rawText.substring(start, end);
				// Takes the pattern between the comma and ">>": "<<date,yyyy>>" gives "yyyy". A
				// pattern SimpleDateFormat rejects gives no text.
				String datePattern = dateFormatString.substring(dateFormatString.indexOf(",")+1, dateFormatString.length()-2);
				try {
					DateFormat dateFmt = new SimpleDateFormat(datePattern);
					Date currentDate = new Date();
					parsedText = parsedText + dateFmt.format(currentDate);
				} catch(IllegalArgumentException e) {}
			} else if(rawText.substring(start, end).startsWith("<<date")){
				//current date token
				Date currentDate = new Date();
				// Uses Date.toString, so the text follows the JVM default form and zone, not the
				// report locale.
				parsedText = parsedText + currentDate;
			} else if(rawText.substring(start, end).equalsIgnoreCase("<<username>>")){
				// user token
				parsedText = parsedText + getReport().getReportContext().getUserSession().getUser().getUserName();
			} else if(rawText.substring(start, end).equalsIgnoreCase("<<userid>>")){
				// userid token
				parsedText = parsedText + getReport().getReportContext().getUserSession().getUser().getUserId();
			} else if(rawText.substring(start, end).equalsIgnoreCase("<<rn>>")){
				// report name token
				if(getReport().getReportContext().getReportInfo().getName() == null || getReport().getReportContext().getReportInfo().getName().equals("")){
					// An unnamed report is renamed here as a side effect, using the localized
					// "Untitled" plus the manager's untitled count, so later expansions and other
					// readers see that name.
					String uStr = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerClientBundle).getString("Untitled");
					getReport().getReportContext().getReportInfo().setName(uStr + getReport().getReportContext().getReportManager().getUntitledCount());
				}
				parsedText = parsedText + getReport().getReportContext().getReportInfo().getName();
			} else if(rawText.substring(start, end).equalsIgnoreCase("<<rd>>")){
				// report description token
				parsedText = parsedText + getReport().getReportContext().getReportInfo().getDescription();
			} else if(rawText.substring(start, end).startsWith("<<cn")){
				// cube name
				try {
					String cubeTokenString = rawText.substring(start, end);
					// With delimiters space, comma, '<' and '>', "<<cn,Sales>>" yields the two
					// tokens "cn" and "Sales", so Sales becomes the data source instance name.
					StringTokenizer cubeToken = new StringTokenizer(cubeTokenString, " ,<>");
					String instanceName = null;
					if(cubeToken.countTokens() == 2){
						cubeToken.nextToken();
						instanceName = cubeToken.nextToken();
					} else {
						// Bare "<<cn>>" falls back to the current view display's data source.
						instanceName = getReport().getCurrentViewDisplay().getDataSource().getInstanceName();
					}
					parsedText = parsedText + getReport().getReportContext().getDataSource(instanceName).getCubeInfo().getCubeName();
				} catch (Exception e) {}
			} else if(rawText.substring(start, end).startsWith("<<dbnote")){
				// cube note
				try {
					String cubeTokenString = rawText.substring(start, end);
					StringTokenizer cubeToken = new StringTokenizer(cubeTokenString, " ,<>");
					String instanceName = null;
					if(cubeToken.countTokens() == 2){
						cubeToken.nextToken();
						instanceName = cubeToken.nextToken();
					} else {
						instanceName = getReport().getCurrentViewDisplay().getDataSource().getInstanceName();
					}
					parsedText = parsedText + getReport().getReportContext().getDataSource(instanceName).getDatabaseNote(null);
				} catch (Exception e) {}
			} else if(rawText.substring(start, end).startsWith("<<filter")){
				// filter members
				try {
					String filterTokenString = rawText.substring(start, end);
					StringTokenizer filterToken = new StringTokenizer(filterTokenString, " ,<>");
					String instanceName = null;
					int dimensionOrdinal = 0;
					// "<<filter,Sales,1>>" names both the instance and the ordinal. "<<filter,1>>"
					// uses the current view's instance. Plain "<<filter>>" makes the second
					// nextToken throw, which is swallowed, so nothing is added.
					if(filterToken.countTokens() == 3){
						filterToken.nextToken();
						instanceName = filterToken.nextToken();
						dimensionOrdinal = Integer.parseInt(filterToken.nextToken());
					} else {
						filterToken.nextToken();
						instanceName = getReport().getCurrentViewDisplay().getDataSource().getInstanceName();
						dimensionOrdinal = Integer.parseInt(filterToken.nextToken());
					}
					
					HYACSDataSource drds = getReport().getReportContext().getDataSource(instanceName);
					
					
					List pov = drds.getDimensionSet().getDimensions(4);
					
					// find the matching dimension
					Dimension2 dim = null;
					int dimIndex = -1;
					for (int i = 0; i < pov.size(); i++) {
						// ++dimIndex runs only when the dimension has members or filters, because
						// && short-circuits, so the ordinal is zero-based over those dimensions
						// alone. Take dimensions A (none), B (2 members) and C (1 filter): ordinal
						// 1 selects C.
						if((((Dimension2)pov.get(i)).getMemberCount().intValue() > 0 || ((Dimension2)pov.get(i)).getFilterCount().intValue() > 0) && (dimensionOrdinal == ++dimIndex)){
							dim = (Dimension2)pov.get(i);
							break;
						}
					}
					
					// Records where the labels begin, so the trailing separator is trimmed only
					// when some label was appended.
					int labelsStart = parsedText.length();
					// get filter members
					for (int i = 0; dim != null && i < dim.getFilterCount().intValue(); i++) {
						List filterMembers = ((HYAOLAPPersonalVar)dim.getFilters().get(i)).getMembers();
						for (int j = 0; j < filterMembers.size(); j++) {
							Member member = (Member)filterMembers.get(j);
							member.load();
							// Members of type 10 get their name and label passed as format
							// arguments; all others use the plain formatter.
							if(member.getType().intValue() == 10) {
								 String label = ((Member)filterMembers.get(j)).getLabel();
								 Object[] args = {((Member)filterMembers.get(j)).getName(), label};
								label = com.brinera.analyzer.gui.MemberLabelFormatter.formatWithArguments((Member)filterMembers.get(j), args);
								 parsedText = parsedText + label + ", ";
							} else {
								 String label = com.brinera.analyzer.gui.MemberLabelFormatter.format((Member)filterMembers.get(j));
								parsedText = parsedText + label + ", ";
							}
						}
					}
					
					// get selected members
					for (int i = 0; dim != null && i < dim.getMemberCount().intValue(); i++) {
						Member member = (Member)dim.getMembers().get(i);
						List usrSelections = null;
						// A type 0 member is listed as it stands; any other type is expanded
						// through resolveMember2 into the members it covers.
						if(member.getType().intValue() == 0){
							usrSelections = new ArrayList();
							usrSelections.add(member);
						} else {
							usrSelections = drds.resolveMember2(null, member, Boolean.TRUE);
						}
						for (int j = 0; j < usrSelections.size(); j++) {
							((Member)usrSelections.get(j)).load();
							if(((Member)usrSelections.get(j)).getType().intValue() == 10) {
								 String label = ((Member)usrSelections.get(j)).getLabel();
								 Object[] args = {((Member)usrSelections.get(j)).getName(), label};
								 label = com.brinera.analyzer.gui.MemberLabelFormatter.formatWithArguments(((Member)usrSelections.get(j)), args);
								 parsedText = parsedText + label + ", ";
							} else {
								 String label = com.brinera.analyzer.gui.MemberLabelFormatter.format(((Member)usrSelections.get(j)));
								parsedText = parsedText + label + ", ";
							}
						}
					}
					// Removes the final ", ": "East, West, " becomes "East, West".
					if (parsedText.length() > labelsStart)
						parsedText = parsedText.substring(0, parsedText.length() - 2);
				} catch (Exception e) {}
			} else if(rawText.substring(start, end).startsWith("<<page")){
				// page of report
				try {
					String pageTokenString = rawText.substring(start, end);
					StringTokenizer pageToken = new StringTokenizer(pageTokenString, " ,<>");
					IHYAViewDisplay viewDisplay = null;
					
					if(pageToken.countTokens() == 2){
						pageToken.nextToken();
						String viewName = pageToken.nextToken();
						List ihvds = getReport().getViewDisplays();
						for (int i = 0; i < ihvds.size(); i++) {
							// Matches the view by its data source instance name in any case; if
							// several match, the last one wins.
							if(((IHYAViewDisplay)ihvds.get(i)).getDataSource().getInstanceName().equalsIgnoreCase(viewName)){
								viewDisplay = (IHYAViewDisplay)ihvds.get(i);
							}
						}
					} else {
						viewDisplay = getReport().getCurrentViewDisplay();
					}
					if (viewDisplay != null) {
						int curPage = viewDisplay.getPager().getCurrentPage();
						parsedText = parsedText + viewDisplay.getPager().getPageLabel(curPage);						
					}
				} catch (Exception e) {}
			} else if(rawText.substring(start, end).startsWith("<<cell")){
				// contents of cell on the report
				try {
					String cellTokenString = rawText.substring(start, end);
					StringTokenizer cellToken = new StringTokenizer(cellTokenString, " ,<>");
					IHYAViewDisplay viewDisplay = null;
					String viewName = null;
					int row = 0;
					int col = 0;
					// Accepts "<<cell,View,row,col>>" or "<<cell,row,col>>". Any other shape
					// leaves row and col at 0 with no view name.
					if(cellToken.countTokens() == 4){
						cellToken.nextToken();
						viewName = cellToken.nextToken();
						row = Integer.parseInt(cellToken.nextToken());
						col = Integer.parseInt(cellToken.nextToken());
					} else if(cellToken.countTokens() == 3) {
						cellToken.nextToken();
						row = Integer.parseInt(cellToken.nextToken());
						col = Integer.parseInt(cellToken.nextToken());
					}

					List ihvds = getReport().getViewDisplays();
					for (int i = 0; i < ihvds.size(); i++) {
						// With a null viewName, equalsIgnoreCase returns false, so no view matches
						// and the current view display is used.
						if(((IHYAViewDisplay)ihvds.get(i)).getDataSource().getInstanceName().equalsIgnoreCase(viewName)){
							viewDisplay = (IHYAViewDisplay)ihvds.get(i);
						}
					}
					if(viewDisplay == null){
						viewDisplay = getReport().getCurrentViewDisplay();
					}

					viewDisplay.getDataSource();
					int screenRows = viewDisplay.getScreen2().getRowCount();
					int screenCols = viewDisplay.getScreen2().getColumnCount();
					AppInfo[][] points = (AppInfo[][])viewDisplay.getPager().getDataPoints();

					Member[][] leftMembers = (Member[][])viewDisplay.getPager().getHeaderMembers(1);

					String[] leftTitles = new String[leftMembers.length];
					for (int i = 0; i < leftMembers.length; i++) {
						Member[] m = (Member[])leftMembers[i];
						leftTitles[i] = m[0].getTitle();
					}

					Member[][] topMembers = (Member[][])viewDisplay.getPager().getHeaderMembers(2);

					String[] topTitles = new String[topMembers.length];
					for (int i = 0; i < topMembers.length; i++) {
						Member[] m = (Member[])topMembers[i];
						topTitles[i] = m[0].getTitle();
					}
					// Rows and columns are counted across the whole screen, headers included. With
					// 2 left-header arrays and 3 top-header arrays, the offsets are 2 rows and 3
					// columns.
					int TITLE_OFFSET_ROW = leftTitles.length;
					int TITLE_OFFSET_COL = topTitles.length;

					// With offsets 2 and 3, cell (1,0) is in the last header row and gives
					// topTitles[0]. Cell (4,5) is data point [2][2] if it lies within the screen
					// size.
					if (isInLastHeaderRow(row, col, TITLE_OFFSET_ROW, TITLE_OFFSET_COL)) {
						parsedText = parsedText + topTitles[col];
					} else if (isInDataArea(row, col, TITLE_OFFSET_ROW, TITLE_OFFSET_COL, screenRows, screenCols)) {

						int dataRow = row - TITLE_OFFSET_ROW;
						int dataCol = col - TITLE_OFFSET_COL;
						
						if (dataRow < points.length && dataCol < points[dataRow].length) {
							// A cell outside the page's data points adds nothing.
							Object cellInfo = points[dataRow][dataCol];
							AppInfo pi = null;
							if (cellInfo instanceof AppInfo)
								pi = (AppInfo)cellInfo;

							parsedText = parsedText + formatCellValue(pi);
						}
					} else {
						// not in last header row or data area, must be in titles area (left or headers)
						// its easier to check for headers:
						try {
							// With offsets 2 and 3, cell (4,1) gives topMembers[1][2]. Cell (0,4)
							// gives leftMembers[0][1]. An index outside either array adds nothing.
							if (isInRowLabelArea(row, col, TITLE_OFFSET_ROW, TITLE_OFFSET_COL)) {
								// IN row labels area of top titles
								Member m[] = topMembers[col];
								parsedText = parsedText + m[row - leftMembers.length].getDisplayName(true,true);
							} else {
								// IN column labels area
								Member m[] = leftMembers[row];
								parsedText = parsedText + m[col - topMembers.length].getDisplayName(true,true);
							}
						} catch (Exception pe) {
						}
					}
				} catch (Exception e) {}
			} else {
				// An unrecognised token such as "<<foo>>" is kept verbatim, brackets included.
				parsedText = parsedText + rawText.substring(start, end);
			}
			// Scanning resumes just past the ">>", so text produced by a token is never scanned
			// again.
			currentPos = end;
		}
	}

	return parsedText;
}

/**
 * True only on the row just above the data rows, and only to the left of the data columns.
 */
protected boolean isInLastHeaderRow(int row, int col, int TITLE_OFFSET_ROW,
									int TITLE_OFFSET_COL) {
	return row == TITLE_OFFSET_ROW - 1 && col < TITLE_OFFSET_COL;
}

protected boolean isInRowLabelArea(int row, int col, int TITLE_OFFSET_ROW,
		   int TITLE_OFFSET_COL) {
	// True on or below the first data row and left of the data columns.
	return row > TITLE_OFFSET_ROW - 1 && col < TITLE_OFFSET_COL;
}

/**
 * Returns "" when there is no point or no data cell, and returns non-empty display text as it
 * stands. Otherwise the value is formatted with the cell's own FORMAT if it has one, or else with
 * the current locale's number format.
 */
protected String formatCellValue(AppInfo pi) {
	DataCell ci = (pi != null ? pi.getDataCell() : null);
	// case null data cells
	if (ci == null)
		return "";
	
	NumberFormat sFormat = (DecimalFormat)NumberFormat.getInstance(LocalizedResources.getCurrentLocale());
	sFormat = (DecimalFormat) ci.getProperty("FORMAT", (DecimalFormat) sFormat);
	String dispVal = "";
	if(ci.getDisplayText() != null && ci.getDisplayText().length() > 0){
		return ci.getDisplayText();
	}
	
	// With value 0.25 and multiplier "100", this formats 25. A multiplier that cannot be parsed
	// throws, and expandTokens then adds nothing for the cell.
	dispVal = sFormat.format(ci.getValue() * Double.parseDouble(ci.getStringProperty("multiplier", "1.0")));

	return dispVal;
}

/**
 * Inclusive bounds: from the first data row and column up to the screen's last row and column.
 */
protected boolean isInDataArea(int row, int col, int TITLE_OFFSET_ROW,
							   int TITLE_OFFSET_COL, int screenRows,
							   int screenCols) {
	if (row > TITLE_OFFSET_ROW - 1 && row <= screenRows - 1 &&
		col > TITLE_OFFSET_COL - 1 && col <= screenCols - 1)
		return true;
	else
		return false;
}

public HYAmGUIReport getReport() {
	return report;
}

public void setReport(HYAmGUIReport report) {
	this.report = report;
}

/**
 * Data and cell events all trigger a full refresh, which registers the listeners again and expands
 * the text again.
 */
public void dataChanged(DataEvent e) {
	refresh();
}

public void dataLoaded(DataEvent e) {
	refresh();
}

/**
 * Drill-link events leave the label unchanged.
 */
public void drillLinked(DrillEvent e) {
}

public void drillLinked(DrillLinkEvent2 e) {
}

public void onCellsUpdated(CellsEvent e) {
	refresh();
}

public void onCellsRemoved(CellsEvent e) {
	refresh();
}

/**
 * Writes the fields directly rather than through the setters, so a value reported by the peer is
 * not forwarded back to it.
 */
public void propertyChange(PropertyChangeEvent e) {	  // Called when a property change has occurred.
	if ( e.getPropertyName().equalsIgnoreCase("textArea") )
		text = (String)e.getNewValue();
	else if ( e.getPropertyName().equalsIgnoreCase("rawTextArea") )
		rawText = (String)e.getNewValue();
	else  super.propertyChange(e);		  // Nobody handled it so the parent class should try.
}

/**
 * Prints "NULL" for a null field instead of failing.
 */
public String toString() {
	StringBuffer s = new StringBuffer(super.toString());
	s.append("HYAmMultiLineLabel Properties:");
	s.append("\n\tText Area = ");
	if ( text == null)
		s.append("NULL");
	else
		s.append(text.toString());
	s.append("\n\tRaw Text Area = ");
	if ( rawText == null)
		s.append("NULL");
	else
		s.append(rawText.toString());
	s.append("\n");
	return(new String(s));
}

/**
 * Exercises both modes: first with no peer, where the setters write the fields, then after
 * attaching an HYApMultiLineLabel, where the setters forward to the peer, and finally by setting
 * values on the peer directly.
 */
public static void main (String args[]) {
		 // Test the multiLineLabel parts in each module outside of the overall framework.

		 HYAmMultiLineLabel s = new HYAmMultiLineLabel();
		 System.out.print(s.toString());

		 s.setRawText("Raw Text Area");
		 s.setText("Text Area");
		 System.out.print(s.toString());

		 HYApMultiLineLabel p = new HYApMultiLineLabel(s);
		 s.setGUIPeer(p);
		 s.setRawText("Another Raw Text Area");
		 s.setText("Another Text Area");
		 System.out.print(s.toString());

		 p.setRawText("Still Another Raw Text Area");
		 p.setText("Still Another Text Area");
		 System.out.print(s.toString());
}



}
