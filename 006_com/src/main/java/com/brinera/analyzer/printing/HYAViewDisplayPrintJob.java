/*
 * Supplies the view-display parts of a print job: it expands header and footer templates into
 * text, selects and reports the virtual page being printed, and paints a one-page summary of the
 * report's settings. The constructor caches the display, its screen, its report and its data
 * source, and the other methods read their data through those references. replaceHeaderFooterTags
 * walks a template left to right, copying literal text and replacing each <<...>> tag with a date,
 * page number, user, report, connection, filter, page or cell value. Tags it does not know, or
 * cannot resolve, are dropped. printSummaryPage builds a styled Swing document section by section
 * and paints it at the page's imageable origin, then restores the caller's transform. The row and
 * column tests at the end sort a cell tag's grid coordinates into title, header or data areas.
 */
package com.brinera.analyzer.printing;

import com.brinera.analyzer.gui.HYAGUIOLAPSupport;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.peers.HYApViewScreen;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPRestrictions;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class HYAViewDisplayPrintJob extends HYAAbstractPrintJob {
    /**
     * The display being printed; it supplies the page manager, the screen manager and the screen
     * used to format cell values.
     */
    HYApViewDisplay mViewDisplay;
    /**
     * The report behind the display; it supplies the report name, the description, the current
     * user and the untitled counter.
     */
    HYAGUIReport mGuiReport;
    /**
     * The display's screen; it gives the current page index, the data source whose events are
     * fired on a page change, and the printable component.
     */
    HYApViewScreen mViewScreen;
    /**
     * The data source; it supplies the connection name, the DB note, dimension selections, DTO
     * definitions and the OLAP state properties.
     */
    HYACSDataSource mDataSource;

    /**
     * Creates a new <code>HYAViewDisplayPrintJob</code> instance.
     *
     * @param component an <code>HYApViewDisplay</code> value
     */
    public HYAViewDisplayPrintJob(HYApViewDisplay component)
    {
        super();

        mViewDisplay = component;
        // All four references are taken once, here. The job does not read them from the display
        // again, so they reflect the display as it was when the job was built.
        mViewScreen = component.getScreen();
        mGuiReport = component.getGUIReport();
        mDataSource = component.getDataSource();
    }

 
  	/**
  	 * Expands a header/footer template into printable text. Text outside <<...>> is copied as is,
  	 * and each tag is replaced by its value, or by nothing if it is unknown or its lookup fails. A
  	 * null template returns the empty string. For example, "Page <<pn>> of <<rn>>" with pageNum 3
  	 * gives "Page 3 of " followed by the report name.
  	 */
  	public String replaceHeaderFooterTags(int pageNum, String tag) {
      String text = "";
      // sIndex always marks the first character not yet handled. Each branch moves it past a tag
      // or to the end of the template, which is what makes the loop finish.
      int sIndex = 0; // The index to start at
      while (tag != null && sIndex < tag.length()) {

          // "<<" is searched from sIndex, and ">>" only from that "<<" onward. If either is
          // missing, the rest of the template is treated as literal by the else branch.
          int index = tag.indexOf("<<", sIndex);
          int endIndex = tag.indexOf(">>", index);
           			  		
          if (index != -1 && endIndex != -1) {
              text += tag.substring(sIndex, index);
              // endIndex now points just past ">>", so substring(index, endIndex) is the whole tag
              // including its brackets.
              endIndex += 2;
              // The "<<date," test must come before the plain "<<date" test because both are
              // prefix matches. A comma means a SimpleDateFormat pattern follows.
              if (tag.substring(index, endIndex).startsWith("<<date,")) {
                  String text2 = tag.substring(index, endIndex);
                  // The pattern is everything after the first comma, up to but not including the
                  // closing ">>". For example, "<<date,yyyy-MM-dd>>" gives "yyyy-MM-dd".
                  String pattern = text2.substring(text2.indexOf(",") + 1, text2.length() - 2);
                  // An invalid pattern throws IllegalArgumentException, which is swallowed, so the
                  // tag renders as nothing.
                  try {
                      SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                      text += sdf.format(new Date());
                  } catch (IllegalArgumentException e) {}
              } else if (tag.substring(index, endIndex).startsWith("<<date")) {
                  // Any other tag starting with "<<date" prints the current date using
                  // Date.toString.
                  text += new Date();
              } else if (tag.substring(index, endIndex).equalsIgnoreCase("<<pn>>")) {
                  // The tags pn, username, userid, rn and rd must match the whole tag, ignoring
                  // case. The remaining tags are case-sensitive prefix matches.
                  text += Integer.toString(pageNum);
              } else if (tag.substring(index, endIndex).equalsIgnoreCase("<<username>>")) {
                  text += mGuiReport.getReport().getCSCache().getCurrentUser().getUserName();
              } else if (tag.substring(index, endIndex).equalsIgnoreCase("<<userid>>")) {
                  text += mGuiReport.getReport().getCSCache().getCurrentUser().getLoginID();
              } else if (tag.substring(index, endIndex).equalsIgnoreCase("<<rn>>")) {
              	// The report name may not be set yet when the report gets printed.
              	if (mGuiReport.getReport().getReportProps().getName() == null || mGuiReport.getReport().getReportProps().getName().equals("")) {
              		// Unset (blank) report name: name it the localized "untitled" text followed by the
              		// session's untitled count.
              		String untitled = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.ResAnalyzerClient").getString("Untitled");
              		
              		// The generated name is stored on the report's properties. Later <<rn>> tags,
              		// later pages and the summary page therefore see the same name instead of
              		// producing a new one.
              		mGuiReport.getReport().getReportProps().setName(untitled + mGuiReport.getReport().getUserSession().getUntitledCount());
              	}
                	
                text += mGuiReport.getReport().getReportProps().getName();
              } else if (tag.substring(index, endIndex).equalsIgnoreCase("<<rd>>")) {
                text += mGuiReport.getReport().getReportProps().getDesc();
              } else if (tag.substring(index, endIndex).startsWith("<<cn>>")) {
              	text += mDataSource.getConnection().getName();
              } else if (tag.substring(index, endIndex).startsWith("<<dbnote>>")) {
              	try {
              		// getDBNote may throw HYAException, and the note is then left out.
              		text += mDataSource.getDBNote(null);	
              	} catch (HYAException hyae) {
              		// Do nothing, the note is left out
              	}
              	
              } else if (tag.substring(index, endIndex).startsWith("<<filter")) {
              	// Tokenizing on space, comma, '<' and '>' strips the brackets: "<<filter none 2>>"
              	// yields the three tokens filter, none and 2, while "<<filter 2>>" yields two. A
              	// missing or non-numeric index throws, and the catch below drops the rest of the
              	// tag. Text already appended before a failure stays in the output.
              	try {
	               	String value = tag.substring(index, endIndex);
		              StringTokenizer st = new StringTokenizer(value, " ,<>");
		              List selections = null;
		              HYAOLAPDimSelection desiredOLAPDim = null;
		              int dimCount = 0;
		              if (st.countTokens() == 3) {
		              	// Filter tag of the form <<filter none n>>
		              	// e.g, <<filter none 0>>
		              	st.nextToken(); // "filter"
		              	st.nextToken(); // "none"
		              	dimCount = Integer.parseInt(st.nextToken());
		              }
		              else {
		              	// Filter tag of the form <<filter n>>
		              	// e.g., <<filter 0>>
		              	st.nextToken(); // "filter"
		              	mDataSource.getInstanceName();
		              	dimCount = Integer.parseInt(st.nextToken()); 
		              } 
				          
				          // Look up the n-th (0-based) page dimension selection that has members
				          selections = mDataSource.getDimensionSet().getDimSelectionsOnAxis(4);
									// Only selections that have members are counted, so n is an
									// index among the non-empty ones. With selections whose member
									// counts are 0, 2 and 3, n = 1 picks the third selection. If n
									// is out of range, desiredOLAPDim stays null and the loop
									// below adds nothing.
									int possibleDimAERelativeCount = -1;
				          for (int i = 0; i < selections.size(); i++) {
				          	if (((HYAOLAPDimSelection) selections.get(i)).getMemberCount().intValue() > 0) {
				          		possibleDimAERelativeCount++;
				          		if (dimCount == possibleDimAERelativeCount) {
				          			desiredOLAPDim = (HYAOLAPDimSelection) selections.get(i);
						          		break;
				          		}
						          		
				          	}
				          }
				          
					       	 for (int j = 0; desiredOLAPDim != null && j < desiredOLAPDim.getMemberCount().intValue(); j++) {
					        		HYAOLAPMember mem = (HYAOLAPMember) desiredOLAPDim.getMembers().get(j); 
					        		// Each selected member is resolved through the data source.
					        		// The returned list may hold several members, and each is
					        		// described separately.
					        		List resolvedMembers = mDataSource.resolveMember(null, mem, Boolean.TRUE);
					        		for (int l=0; l< resolvedMembers.size(); l++) {
					        			String memName = ((HYAOLAPMember) resolvedMembers.get(l)).getName();
		                 String txt;
					        			// msPREVIOUS also passes its selection info as the
					        			// second format argument.
					        			if (((HYAOLAPMember) resolvedMembers.get(l)).getSelMode().intValue() == IHYAOLAPTypes.msPREVIOUS) {
									        	String selInfo = ((HYAOLAPMember) resolvedMembers.get(l)).getSelModeInfo();
									        	Object[] args = { ((HYAOLAPMember) resolvedMembers.get(l)).getDisplayName(), selInfo };
									        	txt = HYAGUIOLAPSupport.getMemberSelectionDescription(((HYAOLAPMember) resolvedMembers.get(l)),args);
					        			}
					        			else
					        				txt = HYAGUIOLAPSupport.getMemberSelectionDescription(((HYAOLAPMember) resolvedMembers.get(l)));
		                  // The separator depends on j, the member's position in the selection,
		                  // not on l. Descriptions from every member except the last are followed
		                  // by ", ", and those from the last by " ". Two members with descriptions
		                  // dA and dB, each resolving to itself, give "dA, dB ".
		                  if (j < desiredOLAPDim.getMemberCount().intValue()-1) 
		                  	text = text + txt + ", ";
		                  else
		        	          text = text += txt + " ";
 					        	   }
  	             }
              	} catch (Exception e) {
	              	// Do nothing...
	              }
              } 
              else if (tag.substring(index, endIndex).startsWith("<<page>>")) {
              	// Description of the current page
              	String pageText = "";
                  	// No page manager, or one without pages, yields an empty string.
                  	if (mViewDisplay.getPageManager() != null)
                  		if (mViewDisplay.getPageManager().hasPages())
                  			pageText = mViewDisplay.getPageManager().getPageAsString();
                  text += pageText;
              }
              else if (tag.substring(index, endIndex).startsWith("<<cell")) {
              	// We have a cell formula
              	try {
              		// Tokenized the same way as filter tags: "<<cell none 3 2>>" gives four tokens
              		// and "<<cell 3 2>>" gives three. Any other token count leaves row and col at
              		// 0, so the tag resolves as cell (0, 0).
              		String value = tag.substring(index, endIndex);
              		StringTokenizer st = new StringTokenizer(value, " ,<>");
              		HYAOLAPDataCell dataCell = null;
              		int row = 0;
              		int col = 0;             	            		
              		if (st.countTokens() == 4) {
              			// We have an OCE cell tag e.g. <<cell none row col>>
              			st.nextToken(); // "cell"
              			st.nextToken(); // "none"
              			row = Integer.parseInt(st.nextToken());
              			col = Integer.parseInt(st.nextToken());
              		} else if (st.countTokens() == 3) {
              			st.nextToken(); // "cell"
              			row = Integer.parseInt(st.nextToken());
              			col = Integer.parseInt(st.nextToken());
              		} 
              		// The total counts bound the data area in isData. The member arrays below give
              		// the number of leading header rows and columns.
              		int totalRowCount = mViewDisplay.getScreenManager().getTotalRowCount();
              		int totalColCount = mViewDisplay.getScreenManager().getTotalColCount();
                  HYAOLAPDataCell[][] content = (HYAOLAPDataCell[][]) mViewDisplay.getPageManager().getDataCells();
                  // The number of axis-1 member arrays becomes headerCount, the count of leading
                  // rows before the data, and axis 2 likewise gives columnCount for the columns.
                  // An empty inner array makes the [0] lookup throw, and the whole tag is dropped.
                  HYAOLAPMember[][] members = (HYAOLAPMember[][]) mViewDisplay.getPageManager().getMemberArrayOnAxis(1);
									String[] headerNames = new String[members.length];                     
									// Only the first member of each array is read, for its
									// dimension name.
									for (int i = 0; i < members.length; i++) {
										headerNames[i] = members[i][0].getDimName();
									}
									HYAOLAPMember[][] columnMembers = (HYAOLAPMember[][]) mViewDisplay.getPageManager().getMemberArrayOnAxis(2);
  								String[] columnNames = new String[columnMembers.length];
				                  for (int i = 0; i < columnMembers.length; i++) {
										columnNames[i] = columnMembers[i][0].getDimName();
									}												               
              		int headerCount = headerNames.length;
				          int columnCount = columnNames.length;                  

				          // Determine whether the location is a row title, data, row header or column header
				          if (isRowTitle(row, col, headerCount, columnCount)) {
										text += columnNames[col];
				          }
				          else if (isData(row, col, headerCount, columnCount, totalRowCount, totalColCount)) {
				          	// Converts grid coordinates to data-array coordinates by removing the
				          	// header rows and columns.
				          	int adjustedRowCoord = row - (headerCount);
									int adjustedColCoord = col - (columnCount);
									// Coordinates inside the totals but outside the data array
									// skip the tag. sIndex must be advanced here because continue
									// bypasses the update at the end of the loop body; without it
									// the same tag would be scanned again forever.
									if (adjustedRowCoord >= (content.length) || adjustedColCoord >= (content[adjustedRowCoord].length)) {
										sIndex = endIndex;
										continue;
									}
				          	// instanceof also rejects null cells, which print nothing.
				          	if (content[adjustedRowCoord][adjustedColCoord] instanceof HYAOLAPDataCell) {
                  	dataCell = content[adjustedRowCoord][adjustedColCoord];
                  	text += mViewDisplay.getScreen().getFormattedData(dataCell);
             	    }
				          } else {
									try {
										// Out-of-range indices in either branch throw and are
										// swallowed, so the tag prints nothing.
										if (isRowHeader(row, col, headerCount, columnCount)) {
											text += columnMembers[col][row - members.length].getName();
										}
										else {
											text += members[row][col - columnMembers.length].getName();
										}
									}
									catch (Exception e) {
										// Do nothing
									}
				          }			          		
              	}
              	catch (Exception e) {
              		// Do nothing, we should not render this tag.
              	}
              }
              // Moves past the tag just handled, whether or not it produced text.
              sIndex = endIndex;
          } else {
              // No complete tag remains, so the tail is copied literally and the loop ends.
              text += tag.substring(sIndex, tag.length());
              sIndex = tag.length();
          }
      }

      return text;

  }
  
  /**
   * Sets the current virtual page and notifies the data source listeners.
   */
  protected void setCurrentVirtualPageId(int virtualPageId)
  {
      // The page is set before the events fire, and data-changed is fired before data-loaded.
      mViewDisplay.getPageManager().setPage(virtualPageId);
      
      mViewScreen.getDataSource().fireDataChanged();
      mViewScreen.getDataSource().fireDataLoaded();
  }

  /**
   * Gets the current virtual page id; 0 when the view has no pages.
   */
  protected int getCurrentVirtualPageId()
  {
      int pageIndex = 0;
        
      // With no pages the id is 0 rather than the screen's index. The page manager is used without
      // a null check, so it must exist here.
      if (mViewDisplay.getPageManager().hasPages()) 
          pageIndex = mViewScreen.getCurrentPageIndex();
        
      return pageIndex;
  }
  
  /**
   * Lays out the report's settings in a text pane sized to the printable area and paints it as a
   * single page. The order is name, date, description, connection, traffic lights, show/hide,
   * sorts, filters, data restriction and top/bottom counts. If any exception occurs, nothing is
   * painted, the error is printed and the transform is restored.
   */
  protected void            printSummaryPage(Graphics g, PageFormat pageFormat)
  {
	    	// The cast requires a Graphics2D. It sits outside the try, so any other Graphics
	    	// throws ClassCastException to the caller.
	    	Graphics2D    g2d = (Graphics2D)g;
	    	
	    	// since the summary page is created from a one page long JTextPane, we need to account for the
	    	// page.(translate it on the page's paper margins)
	      AffineTransform af = g2d.getTransform();
  	// The transform is saved before the try so the finally block can restore it whatever fails.
  	// This keeps the translation out of the caller's later drawing.
  	try 
  	{
	      g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
	
	    	// setup a JTextPane
	    	JTextPane      textPane = new JTextPane();
	  		// Sizing the pane to the imageable area makes the text wrap at the printable width.
	  		// The whole summary is laid out within one page of that height.
	  		textPane.setSize(new Dimension((int)pageFormat.getImageableWidth(), (int)pageFormat.getImageableHeight()));
	  		
	    	// style:  report title
	    	SimpleAttributeSet saReportTitle = new SimpleAttributeSet();
	    	StyleConstants.setFontFamily(saReportTitle, "Serif");
	    	StyleConstants.setFontSize(saReportTitle, 14);
	    	StyleConstants.setBold(saReportTitle, true);
	    	
	    	// style:  centered paragraph style
	    	SimpleAttributeSet saCenteredParagraphStyle = new SimpleAttributeSet();
	    	StyleConstants.setAlignment(saCenteredParagraphStyle, StyleConstants.ALIGN_CENTER);
	    	
	    	// style:  date style
	    	SimpleAttributeSet saDateTitle = new SimpleAttributeSet();
	    	StyleConstants.setFontFamily(saDateTitle, "Serif");
	    	StyleConstants.setFontSize(saDateTitle, 14);
	    	
	    	// style:  header title
	    	SimpleAttributeSet saHeaderTitle = new SimpleAttributeSet();
	    	StyleConstants.setFontFamily(saHeaderTitle, "Serif");
	    	StyleConstants.setFontSize(saHeaderTitle, 14);
	    	StyleConstants.setBold(saHeaderTitle, true);
	    	
	    	//style: Left justified paragraph
	    	SimpleAttributeSet       saLeftJustifiedParagraphStyle = new SimpleAttributeSet();
	    	StyleConstants.setAlignment(saLeftJustifiedParagraphStyle, StyleConstants.ALIGN_LEFT);
	    	StyleConstants.setSpaceAbove(saLeftJustifiedParagraphStyle, 3);
	    	StyleConstants.setSpaceBelow(saLeftJustifiedParagraphStyle, 3);
	
	    	// style:  normal text
	    	SimpleAttributeSet saNormalText = new SimpleAttributeSet();
	    	StyleConstants.setFontFamily(saNormalText, "Serif");
	    	StyleConstants.setFontSize(saNormalText, 12);
	
	    	// style:  normal text - but with a "paragraph" ... with some left/right margins
	    	SimpleAttributeSet saNormalTextWithMargins = new SimpleAttributeSet();
	    	StyleConstants.setFirstLineIndent(saNormalTextWithMargins, 10);
	    	StyleConstants.setLeftIndent(saNormalTextWithMargins, 10);
	    	StyleConstants.setRightIndent(saNormalTextWithMargins, 10);
	
	    	// the document backing the text pane
	    	DefaultStyledDocument  styledDoc = (DefaultStyledDocument)textPane.getDocument();
	
	    	// place the report name in the JTextPane
	    	String  sReportTitle = mGuiReport.getReport().getReportProps().getName() + "\n";
	    	// Each section first sets paragraph attributes at the current end of the document,
	    	// replacing the old ones, and then inserts text there. The new paragraph therefore
	    	// takes that alignment, spacing or indent.
	    	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saCenteredParagraphStyle , true);
	    	styledDoc.insertString(styledDoc.getLength(), sReportTitle, saReportTitle);
	
	    	// add the date of print job to the JTextPane
	    	String  sPrintDate = (DateFormat.getDateInstance(DateFormat.SHORT).format(new Date())) + "\n";
	    	// The print date is shown in the locale's short date format.
	    	styledDoc.insertString(styledDoc.getLength(), sPrintDate, saDateTitle);
	
	    	// add a description title to the JTextPane
	    	String  sDescTitle = res.getString("sum_page_DescriptionTitle") + "\n";
	    	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saLeftJustifiedParagraphStyle , true);
	    	styledDoc.insertString(styledDoc.getLength(), sDescTitle, saHeaderTitle);
	
	    	// add the description to the JTextPane
	    	HYAReportProps   ReportProps = mGuiReport.getReport().getReportProps();
	    	String  sDesc = "";
	    	// The description body is skipped when it is blank after trimming; its title above is
	    	// still written.
	    	if (ReportProps.getDesc().trim().length() > 0)
	    	{
	        	sDesc = ReportProps.getDesc() + "\n";
	        	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saNormalTextWithMargins, true);
	        	styledDoc.insertString(styledDoc.getLength(), sDesc, saNormalText);
	    	}
	
	    	// add the DB connection title to the JTextPane
	    	sDescTitle = res.getString("sum_page_DBConnectionTitle") + "\n";
	    	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saLeftJustifiedParagraphStyle , true);
	    	styledDoc.insertString(styledDoc.getLength(), sDescTitle, saHeaderTitle);
	
	    	// store the DB connection name in the JTextPane
	    	String  sDBName = mDataSource.getConnection().getName() + "\n";
	    	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saNormalTextWithMargins, true);
	    	styledDoc.insertString(styledDoc.getLength(), sDBName, saNormalText);
	
	    	// add the traffic lights title to the JTextPane
	    	sDescTitle = res.getString("sum_page_TrafficLightsTitle") + "\n";
	    	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saLeftJustifiedParagraphStyle , true);
	    	styledDoc.insertString(styledDoc.getLength(), sDescTitle, saHeaderTitle);
	    	
	    	// stuff Traffic Light Information into the JTextPane
	    	SimpleAttributeSet saTrafficLight = new SimpleAttributeSet(saNormalText);
	    	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saNormalTextWithMargins, true);
	    	
	    	// Each traffic light gets one line: its name, " - ", then for each set point a
	    	// two-space colour swatch placed between that band's bounds. A null list leaves the
	    	// section with only its title.
	    	List                            aTrafficLights = mDataSource.getDTOManager().getDTOs("DTOTrafficLightDefinition");
	    	if (aTrafficLights != null)
	    	{
		    	for (int iTraffic = 0; iTraffic < aTrafficLights.size(); iTraffic++)
		    	{
		    		HYADTOTrafficLight   TrafficLight = (HYADTOTrafficLight)aTrafficLights.get(iTraffic);
		        	styledDoc.insertString(styledDoc.getLength(), TrafficLight.getDTOName() + " - ", saNormalText);
		        	
					//add traffic light setpoint information for this traffic light to the JTextPane
					if (TrafficLight != null)
					{
						LinkedList         colTrafficLightDTOs = TrafficLight.getTrafficLightSetPoints();
						int                cSetPts = colTrafficLightDTOs.size();
						String             sSetPtText = null;
						
						// Example with three set points valued v0, v1 and v2, none using operator
						// 2 and not percent based: "Name - [swatch] < v1, v1 <= [swatch] < v2, v2
						// <= [swatch]" followed by a newline. The first value, v0, is never
						// printed.
						for (int iSetPt = 0; iSetPt < cSetPts; iSetPt++)
						{
							HYADTOTrafficLightSetPoint   SetPoint = (HYADTOTrafficLightSetPoint)colTrafficLightDTOs.get(iSetPt);
							// The cell property is parsed as a decimal integer and used as a
							// packed RGB colour for the swatch background. The attribute set is a
							// copy of the normal text style, so the swatch keeps that font. A
							// non-numeric value throws and aborts the whole summary page.
							StyleConstants.setBackground(saTrafficLight, new Color(Integer.parseInt(SetPoint.getCellProperty())));
						
							// The first set point has no lower bound. Every later one is prefixed
							// by its own value, a percent sign if the light is percent based, and
							// an operator.
							if (iSetPt > 0)
							{
								sSetPtText = String.valueOf(SetPoint.getValueSetPoint());
								
								if (TrafficLight.getPercentBased())		
								{
									sSetPtText += "%";
								}
								
								// Operator 2 prints " < " as a band's lower bound but " <= " as
								// the previous band's upper bound, and any other value prints the
								// reverse, so adjacent bands meet without overlapping.
								if (SetPoint.getComparisonOperator() == 2)
								{
		                        	sSetPtText += " < ";
								}
		                        else
		                        {
		                        	sSetPtText += " <= ";
								}
								styledDoc.insertString(styledDoc.getLength(), sSetPtText, saNormalText);
							}
							
							styledDoc.insertString(styledDoc.getLength(), "  ", saTrafficLight);
							
							if (iSetPt < (cSetPts - 1))
							{
								HYADTOTrafficLightSetPoint  NextSetPoint = (HYADTOTrafficLightSetPoint) colTrafficLightDTOs.get(iSetPt + 1);
								String                      sOperator;
								
								if (NextSetPoint.getComparisonOperator() == 2)
									sOperator = " <= ";
								else
									sOperator = " < ";
								
								String      sSP = sOperator + String.valueOf(NextSetPoint.getValueSetPoint());
									
								if (TrafficLight.getPercentBased())		
								{
									sSP += "%";
								}

								sSP += ", ";
								styledDoc.insertString(styledDoc.getLength(), sSP, saNormalText);
							}
							else
							{
								// The last set point ends this traffic light's line.
								styledDoc.insertString(styledDoc.getLength(), "\n", saNormalText);
							}
						}
					}
				} 
			}
			
	    	// add the show / hide title to the JTextPane
	    	sDescTitle = res.getString("sum_page_ShowHideTitle") + "\n";
	    	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saLeftJustifiedParagraphStyle , true);
	    	styledDoc.insertString(styledDoc.getLength(), sDescTitle, saHeaderTitle);
	    
	    	// stuff Show/Hide information into the JTextPane
	    	List                            aShowHides = mDataSource.getDTOManager().getDTOs("DTOShowHideDefinition");
	    	if (aShowHides != null)
	    	{
		    	for (int iShowHides = 0; iShowHides < aShowHides.size(); iShowHides++)
		    	{
		    		HYADTOShowHide   showHide = (HYADTOShowHide)aShowHides.get(iShowHides);
		        	// Each show/hide definition is written as its toString, one per line.
		        	styledDoc.insertString(styledDoc.getLength(), showHide.toString() + "\n", saNormalText);
				}
			}
	    	
	    	// add the sorting title to the JTextPane
	    	sDescTitle = res.getString("sum_page_SortingTitle") + "\n";
	    	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saLeftJustifiedParagraphStyle , true);
	    	styledDoc.insertString(styledDoc.getLength(), sDescTitle, saHeaderTitle);
			
			// stuff Sort information into the JTextPane
	    	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saNormalTextWithMargins, true);
	    	List                            aSorts = mDataSource.getDTOManager().getDTOs("DTOSortDefinition");
	    	if (aSorts != null)
	    	{
		    	for (int iSort = 0; iSort < aSorts.size(); iSort++)
		    	{
		    		HYADTOSort   sort = (HYADTOSort)aSorts.get(iSort);
		        	// Each sort is written as its info string, one per line, under the margin
		        	// paragraph style set just above.
		        	styledDoc.insertString(styledDoc.getLength(), sort.toInfoString() + "\n", saNormalText);
				}
			} 
						
	    	// add the filter title to the JTextPane
	    	sDescTitle = res.getString("sum_page_FiltersTitle") + "\n";
	    	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saLeftJustifiedParagraphStyle , true);
	    	styledDoc.insertString(styledDoc.getLength(), sDescTitle, saHeaderTitle);
			
	    	String            sFilters = "";
				HYACSDataSource mac = mDataSource;
	    	List              colFilters;
				
				// With data loaded, list the filters active on the page; otherwise the ones saved with the report.
				if (mac.hasData())
				{
					colFilters = mViewDisplay.getPageManager().getDims(4);
				}
				else
				{
	    		colFilters = mac.getDimSelections(4);	
				}
				
	    	// Builds one comma-separated line. A dimension with neither members nor personal
	    	// variables contributes just its display name; otherwise it adds one "Dimension:Name"
	    	// entry per member and then per personal variable. For example, Region with East and
	    	// West, followed by Year with nothing, gives "Region:East, Region:West, Year".
	    	for (int i = 0; i < colFilters.size(); i++)
	    	{
		    	String				   sDimensionName;
		    	List 				   colMembers;
		    	List				   colPVs;

	    		HYAOLAPDimSelection  dimSel = (HYAOLAPDimSelection) colFilters.get(i);
	    		sDimensionName = dimSel.getDisplayName();
					colMembers = dimSel.getMembers();
          colPVs = dimSel.getPVList();
		    	// if there are no members nor PVs on this dimension, then add the dimension name
		    	if (( colPVs.size() == 0 ) && ( colMembers.size() == 0 ))
		    	{
			   		// A separator is added only when text already exists, so the line never starts
			   		// with a comma.
			   		if (sFilters.length() > 0)
			   			sFilters += ", ";
		    		sFilters += sDimensionName;
					}
					
		    	// if members are present on this dimension, iterate through them and add to filters
		    	for (int iMembers = 0; iMembers < colMembers.size(); iMembers++)
		    	{
		    		HYAOLAPMember    mbr = (HYAOLAPMember) colMembers.get(iMembers);
		    		if ( sFilters.length() > 0 )
		    			sFilters += ", ";
		    		sFilters += sDimensionName + ":" + mbr.getDisplayName();
		    	}

		    	// if personal variable(s) are present on this dimension, iterate through them. and add to filters
		    	for (int iPVs = 0; iPVs < colPVs.size(); iPVs++)
		    	{
		    		HYAOLAPPersonalVar    HYAOLAPPersonalVar = (HYAOLAPPersonalVar) colPVs.get(iPVs);
		    		if (sFilters.length() > 0)
		    			sFilters += ", ";
		    		sFilters += sDimensionName + ":" + HYAOLAPPersonalVar.getName();
		    	}
		    }
				
	    	// add the Filters to the JTextPane
	    	if (sFilters.length() > 0)
	    	{
	    		// The filter line is written only when some filter text exists; the title stays
	    		// either way.
	    		styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saNormalTextWithMargins, true);
	    		sFilters += "\n";
	    		styledDoc.insertString(styledDoc.getLength(), sFilters, saNormalText);
	    	}

 			// add the restrict data title to the JTextPane
	    	sDescTitle = res.getString("sum_page_RestrictDataTitle") + "\n";
	    	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saLeftJustifiedParagraphStyle , true);
	    	styledDoc.insertString(styledDoc.getLength(), sDescTitle, saHeaderTitle);

	    	String          	   sRestrictDataString = "";
            HYAOLAPPropertiedObject psFormatCount = mDataSource.getOLAPState();
			// The restriction is stored as XML in the OLAP state's RestrictFormula property. If it
			// is blank or absent, no restriction text is written.
			String              sRestrict = psFormatCount.getProperty("RestrictFormula", null);
		    	if ((sRestrict != null) && (sRestrict.trim().length() > 0))
		    	{
		    		HYAOLAPRestrictions   Rest = new HYAOLAPRestrictions();
		    		Rest.objectFromXML(sRestrict);
		
		    		Vector            vRest = Rest.getDisplayStrings();
					
					for (int iRest = 0; iRest < vRest.size(); iRest++)
					{
						// The display strings are joined with no separator between them.
						sRestrictDataString += vRest.get(iRest);
					}
		    	}
				
		    	// add the restrict to the JTextPane
		    	if (sRestrictDataString.length() > 0)
		    	{
			    	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saNormalTextWithMargins, true);
			    	sRestrictDataString += "\n";
			    	styledDoc.insertString(styledDoc.getLength(), sRestrictDataString, saNormalText);
		    	}
				
				// add the top / bottom row count title to the JTextPane
			    	sDescTitle = res.getString("sum_page_RetrieveTopBottomTitle") + "\n";
			    	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saLeftJustifiedParagraphStyle , true);
			    	styledDoc.insertString(styledDoc.getLength(), sDescTitle, saHeaderTitle);
					
					Boolean            Desc = null;
					// SortDescending is optional. When it is absent, Desc stays null and no sort
					// order is written.
					String             sSortDescending = psFormatCount.getProperty("SortDescending", null);
					if (sSortDescending != null)
					{
						Desc = Boolean.valueOf(sSortDescending);
					}

					// Both counts default to -1. The body of this section is written only when at
					// least one count is positive.
					int                iTopRowCount = psFormatCount.getPropertyAsInt("TopRowCount", "-1");
					int                iBotRowCount = psFormatCount.getPropertyAsInt("BotRowCount", "-1");
					String             sTuple = psFormatCount.getProperty("TopBotTuple", "");
					Object[]           aobjects = new Object[0];
					if ((iTopRowCount > 0) || (iBotRowCount > 0))
					{
		 				//
		 				// now put together a throw-away sentence in a language appropriate manner...
		 				//
	                 String             sTopBotRowCountString = "";
					
						// The "applied to" prefix is added only when the tuple XML parses
						// successfully.
						if (sTuple != null && sTuple.trim().length() > 0)
						{
							HYAOLAPTupleHeader	aTupleDesc = new HYAOLAPTupleHeader();
							if (aTupleDesc.objectFromXML(sTuple))
							{
								Object[] aobjectsAppliedTo = new Object[1];
								aobjectsAppliedTo[0] =  aTupleDesc.toString();
		            			sTopBotRowCountString += MessageFormat.format(res.getString("sum_page_AppliedTo"), aobjectsAppliedTo) + ": ";
							}
						}

						if (iTopRowCount > 0)
						{
							Object[] aobjectsTopRowCount = new Object[1];
							aobjectsTopRowCount[0] = String.valueOf(iTopRowCount);
							String sTopRowCountString = MessageFormat.format(res.getString("sum_page_ShowTop"), aobjectsTopRowCount);

							// Each piece is followed by ": ". For example, top 10, bottom 5 and
							// descending give the ShowTop text for 10, then ": , ", the ShowBottom
							// text for 5, ": ", and finally the Sorted text for Descending
							// followed by ": ".
							sTopBotRowCountString += sTopRowCountString + ": ";
						}

						if (iBotRowCount > 0)
						{
							String sTopBotRowSpacer = "";
							if (iTopRowCount > 0)
							{
								sTopBotRowSpacer = ", ";
							}

							Object[] aobjectsBotRowCount = new Object[1];
							aobjectsBotRowCount[0] = String.valueOf(iBotRowCount);
							String sBotRowCountString = 
								MessageFormat.format(res.getString("sum_page_ShowBottom"), aobjectsBotRowCount);

							sTopBotRowCountString += sTopBotRowSpacer + sBotRowCountString + ": ";
						}

						if (Desc != null)
						{
							// The English words Descending or Ascending are passed as the format
							// argument.
							String sOrder = (Desc.booleanValue() ? "Descending" : "Ascending");
							Object[] aobjectsSortOrder =  new Object[1];
							aobjectsSortOrder[0] = sOrder;
							sOrder = MessageFormat.format(res.getString("sum_page_Sorted"), aobjectsSortOrder);		
							sTopBotRowCountString += sOrder + ": ";
						}			

		            	if (sTopBotRowCountString.length() > 0)
		            	{
			            	styledDoc.setParagraphAttributes(styledDoc.getLength(), 1, saNormalTextWithMargins, true);
			            	sTopBotRowCountString += "\n";
			            	styledDoc.insertString(styledDoc.getLength(), sTopBotRowCountString, saNormalText);
		            	}
					}

	    	// The pane is painted once, after the whole document has been built, onto the
	    	// translated graphics.
	    	textPane.print(g2d);
  	} 
  	 
  	catch (Exception ex)
  	{
  		// The error is only printed to standard error; the caller is not told the summary page
  		// failed.
  		ex.printStackTrace();
  	}
  	finally
  	{
	      // reset transform in G2D object
	    	g2d.setTransform(af);
  	}
	}

  /**
   * Gets the component that we are to print.
   */
  protected IHYAPrintableComponent getPrintableComponent()
  {
      // Printing of the view itself is delegated to the screen's printable component.
      return mViewScreen.getPrintable();
  }
  	// method to determine if the location row, column represents a data cell
  private boolean isData(int row, int column, int countHeaders, int countCols, int totalRowCount, int totalColCount)
  {
  	// Is the row and column coordinates contain data?
 		return ((row > (countHeaders - 1)) && (row <= (totalRowCount -1)) && (column > (countCols - 1)) && (column <= (totalColCount -1)));
 		
  }		
  		
  // Method to determine if the location row, column represents a row header
  private boolean isRowHeader(int row, int column, int countHeaders, int countCols)
  {
	 	// Matches rows at or after the header rows that lie in the leading countCols columns.
	 	// There is no upper row bound, so it also matches rows beyond the total row count that
	 	// isData rejected.
	 	return ((row > (countHeaders - 1)) && (column < countCols));
  }		
  // Return a boolean to state that the location row, column represents row headers  
  private boolean isRowTitle(int row, int column, int countHeaders, int countCols) {
  	// Only the last header row (countHeaders - 1) within the leading columns is the title row.
  	// With no header rows this is row -1, which only a tag that explicitly gives -1 can reach.
  	return (row == (countHeaders - 1)) && (column < countCols);
  }
}
