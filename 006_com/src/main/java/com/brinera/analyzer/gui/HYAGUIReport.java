/*
 * Swing panel base for an analyzer report that hosts view displays, keeps track of which one is
 * current, and renders the whole panel to a printer, a JPEG file or a PDF file. The constructors
 * register a container listener, so adding or removing components keeps the current view in step.
 * The template constructor then builds a chart, spreadsheet or split-pane combo layout against the
 * report's first data source. Printing entry points store the page setup in mWorkingPageSetup
 * before calling the Printable print method, which lays out header, body and footer from that
 * setup and expands <<...>> tags in the header and footer text. Component discovery is a recursive
 * walk over the container tree keyed on Class objects cached in static fields, reused for view
 * lookup, subscription loading, close-down and base64 preparation of text around XML archiving.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.event.HYAViewDisplayEvent;
import com.brinera.analyzer.gui.event.IHYAViewDisplayListener;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAJTextArea;
import com.brinera.analyzer.gui.managers.IHYAMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.peers.HYApJSplitPane;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.printing.HYAPrintParams;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYABeanArchiver;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.event.EventListenerList;
import javax.swing.text.BadLocationException;

/**
 * Abstract base acting as a one-page Printable and as a transmit listener that calls HYAGUIUtil
 * before and after each transmission.
 */
public abstract class HYAGUIReport extends HYApImagePanel implements Printable,
					 IHYATransmitListener{

	/**
	 * Bundle for this panel's own messages; reloadData reads its LoadDataErrorMsg key.
	 */
	private ResourceBundle resource = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResGUIReport");
	private ResourceBundle analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

	public static final int SAVE_ADD = 1;
	public static final int SAVE_UPDATE = 2;

	/**
	 * File types accepted by printTo; any value other than PDF_FILE is written as JPEG.
	 */
	public static final int JPG_FILE = 0;
	public static final int PDF_FILE = 1;

	/**
	 * Layout choices for the two-argument constructor; TEMPLATE_CUSTOM and any unlisted value
	 * match no case there, so the panel is left empty with its BorderLayout.
	 */
	public static final int TEMPLATE_SPREADSHEET = 1;
	public static final int TEMPLATE_CHART = 2;
	public static final int TEMPLATE_VERTICALCOMBO = 3;
	public static final int TEMPLATE_HORIZONTALCOMBO = 4;
	public static final int TEMPLATE_CUSTOM = 5;

  	// Attribute Declarations
	protected transient HYACSReport mReport;
	/**
	 * View display that has focus: its glass pane is hidden and, when it uses the default border,
	 * it is outlined in yellow. Kept in step by setCurrentView and the container listener.
	 */
	protected HYApViewDisplay mCurrentView;
	/**
	 * Holds view display listeners as class/listener pairs, the form the fire methods walk.
	 */
	protected transient EventListenerList listenerList = new EventListenerList();
	/**
	 * Kept so onClose can remove the same adapter that jbInit registered.
	 */
	private ContainerAdapter containerListener;
	/**
	 * Extra unsaved-changes flag that promptForSave combines with the undo manager's state.
	 */
	private boolean dirty;
	/**
	 * Page setup that print(Graphics, PageFormat, int) uses for all layout; it must be assigned
	 * before that method runs, which the print, printToJpeg and printToPdf methods do first.
	 */
	private HYAPrintParams mWorkingPageSetup;

	/**
	 * Resolution multiplier for the PDF bitmap: the page is drawn at four pixels per point and
	 * placed back at 100/4 = 25 percent. The percentage uses integer division, so a factor that
	 * does not divide 100 rounds the size down.
	 */
	private static final int PDF_SCALING_FACTOR = 4;


	/**
	 * Report-less panel; a report can be attached later with setReport.
	 */
	public HYAGUIReport() {
		this(null);
	}

	/**
	 * Registers the container listener before anything is added, so the first view display added
	 * by a subclass or template becomes current automatically. A failure in jbInit is logged and
	 * construction continues.
	 */
	public HYAGUIReport(HYACSReport report) {
		mReport = report;
		this.setLayout(new BorderLayout());
		try {
			jbInit();
		} catch(Exception x) {
			HYAUtil.logException(x);
		}
	}

    /**
     * Runs the report constructor first, so the listener is in place when the template adds its
     * views; each template reads data source 0 of the report. With a null report nothing is added.
     */
    public HYAGUIReport(int templateType, HYACSReport report) {
        this(report);
        if(report != null){
            HYACSUserSession session = report.getUserSession();
            switch(templateType){
            case TEMPLATE_SPREADSHEET:
                initSpreadsheetTemplate(session, report, report.getDataSource(0));
                break;
            case TEMPLATE_CHART:
                initChartTemplate(session, report, report.getDataSource(0));
                break;
            case TEMPLATE_VERTICALCOMBO:
                initComboTemplate(JSplitPane.VERTICAL_SPLIT, session, report, report.getDataSource(0));
                break;
            case TEMPLATE_HORIZONTALCOMBO:
                initComboTemplate(JSplitPane.HORIZONTAL_SPLIT, session, report, report.getDataSource(0));
                break;
            }
        }
    }

    /**
     * Fills the panel with one view display in chart mode, placed as the CLIENT region of a
     * HYADelphiLayoutManager; the session and report arguments are not read.
     */
    private void initChartTemplate(HYACSUserSession session, HYACSReport report, HYACSDataSource dataSource){
        HYApViewDisplay viewDisplay;

        setLayout(new HYADelphiLayoutManager());
        viewDisplay = new HYApViewDisplay();
        viewDisplay.init(dataSource);
        viewDisplay.setDataSourceName(dataSource.getInstanceName());
        // 2 = chart display
        viewDisplay.setDisplay(2, 1);

        add((IHYAComponent)viewDisplay, HYADelphiLayoutManager.CLIENT);
    }

    /**
     * Same as the chart template, but with the view display in spreadsheet mode.
     */
    private void initSpreadsheetTemplate(HYACSUserSession session, HYACSReport report, HYACSDataSource dataSource){
        HYApViewDisplay viewDisplay;

        setLayout(new HYADelphiLayoutManager());
        viewDisplay = new HYApViewDisplay();
        viewDisplay.init(dataSource);
        viewDisplay.setDataSourceName(dataSource.getInstanceName());
        // 1 = spreadsheet display
        viewDisplay.setDisplay(1, 0);

        add((IHYAComponent)viewDisplay, HYADelphiLayoutManager.CLIENT);
    }

    /**
     * Builds two view displays on one data source, a chart (type 2) and a spreadsheet (type 1),
     * each in its own image panel, and puts them in a split pane with the spreadsheet as top/left
     * and the chart as bottom/right. The orientation argument decides whether the split is
     * vertical or horizontal.
     */
    private void initComboTemplate(int orientation, HYACSUserSession session, HYACSReport report, HYACSDataSource dataSource){

        HYApViewDisplay viewDisplay1, viewDisplay2;
        JSplitPane jSplitPane;
        HYApImagePanel chartPanel;
        HYApImagePanel spreadsheetPanel;

        setLayout(new HYADelphiLayoutManager());

        chartPanel = new HYApImagePanel();
        spreadsheetPanel = new HYApImagePanel();
        // A zero minimum size lets the divider collapse either side fully; 100x100 is only the
        // starting preferred size.
        chartPanel.setMinimumSize(new Dimension(0,0));
        chartPanel.setPreferredSize(new Dimension(100,100));
        chartPanel.setLayout(new HYADelphiLayoutManager());

        spreadsheetPanel.setMinimumSize(new Dimension(0,0));
        spreadsheetPanel.setPreferredSize(new Dimension(100,100));
        spreadsheetPanel.setLayout(new HYADelphiLayoutManager());

        viewDisplay1 = new HYApViewDisplay();
        viewDisplay1.init(dataSource);
        viewDisplay1.setDataSourceName(dataSource.getInstanceName());
        viewDisplay1.setDisplay(2, 0);

        viewDisplay2 = new HYApViewDisplay();
        viewDisplay2.init(dataSource);
        viewDisplay2.setDataSourceName(dataSource.getInstanceName());
        viewDisplay2.setDisplay(1, 0);

        chartPanel.add((IHYAComponent)viewDisplay1, HYADelphiLayoutManager.CLIENT);
        spreadsheetPanel.add((IHYAComponent)viewDisplay2, HYADelphiLayoutManager.CLIENT);

        jSplitPane = new HYApJSplitPane();
        jSplitPane.setOrientation(orientation);
        // Without continuous layout the two sides are laid out again only when the divider is
        // released.
        jSplitPane.setContinuousLayout(false);

        jSplitPane.setTopComponent(spreadsheetPanel);
        jSplitPane.setBottomComponent(chartPanel);
        // Adding the split pane fires componentHasBeenAdded, which searches inside it for a view
        // display when no view is current yet.
        add((IHYAComponent)jSplitPane, HYADelphiLayoutManager.CLIENT);

    }


	/**
	 * Routes container add and remove events of this panel to the two handlers below; only direct
	 * children of this panel raise these events.
	 */
	private void jbInit() throws Exception{
		containerListener = new ContainerAdapter() {
			public void componentAdded(ContainerEvent evt) {
				HYAGUIReport.this.componentHasBeenAdded(evt);
			}
			public void componentRemoved(ContainerEvent evt) {
				HYAGUIReport.this.componentHasBeenRemoved(evt);
			}
		};
		this.addContainerListener(containerListener);
	}

	/**
	 * Takes the dialog show listener from the report's cache, or returns null when no report is
	 * set.
	 */
	protected IHYADialogOnShowListener getDialogOnShowListener(){
		IHYADialogOnShowListener listener = null;
		if(mReport != null){
			listener = mReport.getCSCache().getDialogOnShowListener();
		}
		return listener;
	}


	/** parses some tags in input string and returns the dynamic version of the tag
	 *  tags:
	 *		<<date,format>>	-- returns current date in the given format
	 *		<<date>>	-- returns full date
	 *		<<username>>	-- returns current user's name
	 *		<<userid>>	-- returns current user's id
	 *		<<rn>>		-- returns report name
	 *		<<rd>>		-- returns report description
	 */
	private String getParsedText(String templateStr){
		// Scans left to right: text before each << is copied, the tag up to the next >> is
		// replaced, and scanning resumes after the >>. For example "A<<rn>>B" with report name
		// Sales finds << at 1 and >> at 5, takes "<<rn>>" and yields "ASalesB". A null template
		// yields the empty string.
		String retStr = "";
		int curIndex = 0;
		int newStartIndex, newEndIndex;
		String tempStr;
		DateFormat df;

		while(templateStr != null && curIndex < templateStr.length()){
			newStartIndex = templateStr.indexOf("<<",curIndex);
			newEndIndex = templateStr.indexOf(">>", newStartIndex);
			// With no further << or no closing >>, the rest of the text is copied unchanged and
			// the loop ends.
			if(newStartIndex == -1 || newEndIndex == -1){
				retStr+=templateStr.substring(curIndex, templateStr.length());
				curIndex = templateStr.length();
			} else{
				retStr+=templateStr.substring(curIndex, newStartIndex);
				// Moves the end index past the >> so the substring covers the whole tag.
				newEndIndex+=2;
				if(templateStr.substring(newStartIndex, newEndIndex).startsWith("<<date,")){
					tempStr = templateStr.substring(newStartIndex, newEndIndex);
					// Keeps only the text between the first comma and the closing >>;
					// "<<date,yyyy>>" gives the pattern yyyy.
					tempStr = tempStr.substring(tempStr.indexOf(",")+1, tempStr.length()-2);
					// The text after the comma is used as the SimpleDateFormat pattern. An invalid
					// pattern gives no text.
					try {
						df = new SimpleDateFormat(tempStr);
						retStr+=df.format(new Date());
					} catch(IllegalArgumentException e) {}
				} else  if(templateStr.substring(newStartIndex,newEndIndex).startsWith("<<date")){
					// Checked after the formatted case, so any tag that starts with <<date but has
					// no comma becomes Date.toString() of the current time.
					retStr+=new Date();
				} else if(templateStr.substring(newStartIndex, newEndIndex).equalsIgnoreCase("<<username>>")){
					// Tags below are matched case-insensitively; a tag that matches no branch is
					// dropped from the output.
					retStr+=getReport().getCSCache().getCurrentUser().getUserName();
				} else if(templateStr.substring(newStartIndex, newEndIndex).equalsIgnoreCase("<<userid>>")){
					retStr+=getReport().getCSCache().getCurrentUser().getLoginID();
				} else if(templateStr.substring(newStartIndex, newEndIndex).equalsIgnoreCase("<<rn>>")){
					// An unnamed report is named here from the Untitled resource string plus the
					// session's untitled count, so expanding <<rn>> also renames the report.
					if(getReport().getReportProps().getName() == null || getReport().getReportProps().getName().equals("")){
						ResourceBundle r =  HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.ResAnalyzerClient");
						String untitledStr = r.getString("Untitled");
						getReport().getReportProps().setName(untitledStr+getReport().getUserSession().getUntitledCount());
					}
					retStr += getReport().getReportProps().getName();
				} else if(templateStr.substring(newStartIndex, newEndIndex).equalsIgnoreCase("<<rd>>")){
					retStr += getReport().getReportProps().getDesc();
				}
				// Resumes after the closing >>, so text inside a replaced tag is never scanned
				// again.
				curIndex = newEndIndex;
			}
		}
		return retStr;
	}

	/**
	 * Builds a throwaway word-wrapping text area with the expanded footer text, as wide as the
	 * imageable area and as tall as its wrapped text; empty text gives height 0. Each call expands
	 * the tags again.
	 */
	private JTextArea getFooterTextArea(HYAPrintParams mWorkingPageSetup) {
		JTextArea tempFooterPanel = new JTextArea();
		tempFooterPanel.setFont(mWorkingPageSetup.getFooterFont());
		tempFooterPanel.setForeground(mWorkingPageSetup.getFooterForegroundColor());
		String tempStr = getParsedText(mWorkingPageSetup.getFooterText());
		tempFooterPanel.setText(tempStr);
		tempFooterPanel.setLineWrap(true);
		tempFooterPanel.setWrapStyleWord(true);
		if(tempStr!= null && tempStr.length() > 0){
			// Setting the final width first makes the text wrap at that width, so the position of
			// the last character, found next, gives the wrapped height.
			tempFooterPanel.setSize((int)mWorkingPageSetup.getPageFormat().getImageableWidth(),5);
			try{
				// The last character's index is the end offset of the last line minus one; the
				// bottom edge of its rectangle, y plus height, is the height needed.
				Rectangle newRect = tempFooterPanel.modelToView(tempFooterPanel.getLineEndOffset(tempFooterPanel.getLineCount()-1)-1);
			  tempFooterPanel.setSize((int)mWorkingPageSetup.getPageFormat().getImageableWidth(),newRect.y+newRect.height);
			} catch(BadLocationException e) {
				//couldn't update size, should never get here
			}
		} else{
			tempFooterPanel.setSize((int)mWorkingPageSetup.getPageFormat().getImageableWidth(),0);
		}
		return tempFooterPanel;
	}

	/**
	 * Header counterpart of getFooterTextArea, with the same sizing rules and the header font and
	 * colour.
	 */
	private JTextArea getHeaderTextArea(HYAPrintParams mWorkingPageSetup) {
		JTextArea tempHeaderPanel = new JTextArea();
		tempHeaderPanel.setFont(mWorkingPageSetup.getHeaderFont());
		tempHeaderPanel.setForeground(mWorkingPageSetup.getHeaderForegroundColor());
		String tempStr = getParsedText(mWorkingPageSetup.getHeaderText());
		tempHeaderPanel.setText(tempStr);
		tempHeaderPanel.setLineWrap(true);
		tempHeaderPanel.setWrapStyleWord(true);
		if(tempStr != null && tempStr.length() > 0){
			tempHeaderPanel.setSize((int)mWorkingPageSetup.getPageFormat().getImageableWidth(),5);
			try{
				Rectangle newRect = tempHeaderPanel.modelToView(tempHeaderPanel.getLineEndOffset(tempHeaderPanel.getLineCount()-1)-1);
			  tempHeaderPanel.setSize((int)mWorkingPageSetup.getPageFormat().getImageableWidth(),newRect.y+newRect.height);
			} catch(BadLocationException e) {
				//couldn't update size, should never get here
			}
		} else{
			tempHeaderPanel.setSize((int)mWorkingPageSetup.getPageFormat().getImageableWidth(),0);
		}
		return tempHeaderPanel;
	}


	/**
	 * Imageable area minus the header at the top and the footer at the bottom. For an imageable
	 * area at (72,72) of 468x648 with a 20-point header and a 30-point footer, the body starts at
	 * y 92 with height 598.
	 */
	protected Rectangle getPrintBodyRect(HYAPrintParams mWorkingPageSetup) {
		Rectangle tempRect = new Rectangle();
		PageFormat pf = mWorkingPageSetup.getPageFormat();
		tempRect.x = (int)pf.getImageableX();
		tempRect.y = (int)pf.getImageableY();
		tempRect.width = (int)pf.getImageableWidth();
		tempRect.height = (int)pf.getImageableHeight();

		tempRect.height-=getPrintHeaderRect(mWorkingPageSetup).height+getPrintFooterRect(mWorkingPageSetup).height;
		tempRect.y+=getPrintHeaderRect(mWorkingPageSetup).height;

		return tempRect;
	}

	/**
	 * Footer bounds aligned to the bottom of the imageable area: with imageable y 72, height 648
	 * and a 30-point footer, y is 72 + 648 - 30 = 690.
	 */
	protected Rectangle getPrintFooterRect(HYAPrintParams mWorkingPageSetup) {
		PageFormat pf = mWorkingPageSetup.getPageFormat();
		Rectangle tempRect = new Rectangle();
		JTextArea tempFooterPanel = getFooterTextArea(mWorkingPageSetup);
		tempRect = tempFooterPanel.getBounds();
		tempRect.y = (int)pf.getImageableHeight()+(int)pf.getImageableY()-tempRect.height;
		tempRect.x = (int)pf.getImageableX();
		return tempRect;
	}

	/**
	 * Header bounds at the top-left corner of the imageable area, with the size of the sized text
	 * area.
	 */
	protected Rectangle getPrintHeaderRect(HYAPrintParams mWorkingPageSetup) {
		PageFormat pf = mWorkingPageSetup.getPageFormat();
		Rectangle tempRect = new Rectangle();
		JTextArea tempHeaderPanel = getHeaderTextArea(mWorkingPageSetup);
		tempRect = tempHeaderPanel.getBounds();
		tempRect.y = (int)pf.getImageableY();
		tempRect.x = (int)pf.getImageableX();
		return tempRect;
	}

	/**
	 * Largest scale that fits this panel into the rectangle without enlarging it. A 936x600 panel
	 * in a 468x598 body gives min(0.5, about 0.997, 1.0) = 0.5; a panel smaller than the body
	 * prints at 1.0.
	 */
	protected double getPrintScale(Rectangle clipRect){
		double maxWidth = (double)(clipRect.width)/ this.getWidth();
		double maxHeight = (double)(clipRect.height)/this.getHeight();
		double scaleVar = 1.0;
		scaleVar = Math.min(Math.min(maxWidth, maxHeight), 1.0);
		return scaleVar;
	}


	/**
	 * Renders this panel as one page: only page index 0 exists, and a panel with zero width or
	 * height prints nothing. The pageFormat argument is not read; layout comes from
	 * mWorkingPageSetup. The body is drawn scaled into its rectangle, then header and footer text
	 * are drawn into theirs, with the caller's transform restored after each part.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex){
		int pw = this.getWidth();
		int ph = this.getHeight();

		// row title colors, restored after printing
		Hashtable drawGridLinesHash = new Hashtable();
		HYApSpreadSheetScreen spreadSheetScreen;
		JLabel viewDisplayLabel;
		int rowNum = 0;

		// If nothing to print or print beyond last page
		// return Printable.NO_SUCH_PAGE
		if (pageIndex >=1 || pw == 0 || ph == 0){
			return Printable.NO_SUCH_PAGE;
		}

		// print spreadsheet row titles in black
		Iterator viewDisplayIter = getViewDisplays().iterator();
		HYApViewDisplay viewDisplay;
		while(viewDisplayIter.hasNext()){
			viewDisplay = (HYApViewDisplay)viewDisplayIter.next();
			if(viewDisplay.getScreen() instanceof HYApSpreadSheetScreen){
				spreadSheetScreen = (HYApSpreadSheetScreen)viewDisplay.getScreen();
				rowNum = 0;
				// Row titles are fetched by increasing index until getRowTitle returns null; each
				// original colour is stored before it is overwritten.
				viewDisplayLabel = spreadSheetScreen.getRowTitle(rowNum);
				while(viewDisplayLabel != null){
					drawGridLinesHash.put(viewDisplayLabel,viewDisplayLabel.getForeground());
					viewDisplayLabel.setForeground(Color.black);
					rowNum++;
					viewDisplayLabel = spreadSheetScreen.getRowTitle(rowNum);
				}
			}
		}
		try{
			Rectangle printBodyRect = getPrintBodyRect(mWorkingPageSetup);
			double printScale = getPrintScale(printBodyRect);
			Graphics2D g2d = (Graphics2D)graphics;
			AffineTransform ot = g2d.getTransform();
			// Clip, translate and scale are applied in this order so the panel's own coordinates
			// start at the body's corner and nothing outside the body rectangle is drawn.
			g2d.setClip(printBodyRect);
			g2d.translate(printBodyRect.x,printBodyRect.y);
			g2d.scale( printScale, printScale);
			print(g2d);
			// Restoring the saved transform undoes the body's translate and scale before the
			// header is placed; the clip set next replaces the body clip.
			g2d.setTransform(ot);

			Rectangle printHeaderRect = getPrintHeaderRect(mWorkingPageSetup);
			// A header or footer of height 0, from empty text, is skipped.
			if(printHeaderRect.height > 0){
				g2d.setClip(printHeaderRect);
				g2d.translate(printHeaderRect.x,printHeaderRect.y);
				getHeaderTextArea(mWorkingPageSetup).print(graphics);
				g2d.setTransform(ot);
			}

			Rectangle printFooterRect = getPrintFooterRect(mWorkingPageSetup);
			if(printFooterRect.height > 0){
				g2d.setClip(printFooterRect);
				g2d.translate(printFooterRect.x,printFooterRect.y);
				getFooterTextArea(mWorkingPageSetup).print(graphics);
				g2d.setTransform(ot);
			}
		}
		catch(Throwable e){
			// Restores the saved row-title colours before rethrowing, so a failed print leaves the
			// screen as it was.
			Enumeration labels = drawGridLinesHash.keys();
			while(labels.hasMoreElements()){
				viewDisplayLabel = (JLabel)labels.nextElement();
				viewDisplayLabel.setForeground((Color)drawGridLinesHash.get(viewDisplayLabel));
			}
			throw e;
		}

		// The normal path restores the same colours once drawing is done.
		Enumeration labels = drawGridLinesHash.keys();
		while(labels.hasMoreElements()){
			viewDisplayLabel = (JLabel)labels.nextElement();
			viewDisplayLabel.setForeground((Color)drawGridLinesHash.get(viewDisplayLabel));
		}


		// tell calling thread we printed something
		return Printable.PAGE_EXISTS;
   	}



	/**
	 * Stores the page setup, then hands this panel to the platform printer job. With waitForOK the
	 * print dialog is shown, and a cancelled dialog returns false without printing; otherwise it
	 * prints at once and returns true.
	 */
	public boolean print( HYAPrintParams pagePageSetup,boolean waitForOK )
			throws PrinterException {
		boolean isOK = false;

		mWorkingPageSetup = pagePageSetup;
		PrinterJob pj = PrinterJob.getPrinterJob();
		pj.setPrintable( this, mWorkingPageSetup.getPageFormat());


		if (waitForOK){
			isOK = pj.printDialog();
		} else {
			isOK = true;
		}

		if (isOK){
			pj.print();
		}
		return isOK;
	}

	/**
	 * Renders page 0 on a white background into an RGB image the size of the whole page, one pixel
	 * per point, and writes it to the file as JPEG. The stream is closed even when encoding fails.
	 */
	private void printToJpeg(File f, HYAPrintParams mWorkingPageSetup) throws FileNotFoundException, IOException{
		PageFormat pf = mWorkingPageSetup.getPageFormat();
		BufferedImage bi = new BufferedImage((int)pf.getWidth(),(int)pf.getHeight(),BufferedImage.TYPE_INT_RGB);
		Graphics g = bi.getGraphics();

		g.setColor(Color.white);
		g.fillRect(0,0,(int)pf.getWidth(),(int)pf.getHeight());
		this.mWorkingPageSetup = mWorkingPageSetup;
		print(g,pf,0);

		FileOutputStream fout = new FileOutputStream(f);
		try {
			JPEGImageEncoder encoder =
	    		JPEGCodec.createJPEGEncoder(fout);

			// encode the image which is an instance of
			// BufferedImage

			encoder.encode(bi);
		} finally {
			fout.close();
		}
	}

	private void printToPdf(File f, HYAPrintParams mWorkingPageSetup) throws java.io.FileNotFoundException, IOException, com.lowagie.text.DocumentException{
		Document document = null;
		Paper p = mWorkingPageSetup.getPageFormat().getPaper();
		// Reshapes the paper to just its imageable size with zero margins and sets it on the page
		// format taken from the params, so the bitmap below covers only the printable area.
		p.setSize(p.getImageableWidth(), p.getImageableHeight());
		p.setImageableArea(0, 0, p.getWidth(), p.getHeight());
		mWorkingPageSetup.getPageFormat().setPaper(p);
		// The bitmap is PDF_SCALING_FACTOR times the page size in each direction; an imageable
		// area of 468x648 points gives 1872x2592 pixels.
		BufferedImage bi = new BufferedImage((int)mWorkingPageSetup.getPageFormat().getWidth()*PDF_SCALING_FACTOR,(int)mWorkingPageSetup.getPageFormat().getHeight()*PDF_SCALING_FACTOR,BufferedImage.TYPE_INT_RGB);
		Graphics g = bi.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0,0,(int)mWorkingPageSetup.getPageFormat().getWidth()*PDF_SCALING_FACTOR,(int)mWorkingPageSetup.getPageFormat().getHeight()*PDF_SCALING_FACTOR);
		this.mWorkingPageSetup = mWorkingPageSetup;
		Graphics2D g2 = ((Graphics2D)g);
		// Scaling the graphics by the same factor lets print lay out in points while filling the
		// larger bitmap.
		g2.scale(PDF_SCALING_FACTOR,PDF_SCALING_FACTOR);
		print(g,mWorkingPageSetup.getPageFormat() ,0);
		// Letter-size page, turned for landscape, with 72-point margins except 68 at the bottom.
		if(mWorkingPageSetup.getPageFormat().getOrientation() == PageFormat.PORTRAIT){
			document = new Document(PageSize.LETTER, 72F, 72F, 72F, 68F);
		} else {
			document = new Document(PageSize.LETTER.rotate(), 72F, 72F, 72F, 68F);
		}

		FileOutputStream fout = new FileOutputStream(f.getPath());
		try {
			PdfWriter.getInstance(document, fout);
			document.open();
			Image image = Image.getInstance(bi,null);
			image.setAlignment(Image.RIGHT);
			// Shrinking to 25 percent brings the bitmap back to its size in points, e.g. 1872
			// pixels become 468 points, the width between the letter-size margins.
			image.scalePercent(100/PDF_SCALING_FACTOR);
			document.add(image);
			document.close();
		} finally {
			fout.close();
		}
	}

	/**
	 * Chooses the writer by file type; unknown types fall through to JPEG.
	 */
	public void printTo(File f, int fileType, HYAPrintParams mWorkingPageSetup) throws java.io.FileNotFoundException, IOException, com.lowagie.text.DocumentException, PrinterException{
		switch(fileType){
			case PDF_FILE:
				printToPdf(f, mWorkingPageSetup);
				break;
			case JPG_FILE:
			default:
				printToJpeg(f, mWorkingPageSetup);
				break;
		}
	}

	/**
	 *@param  report  The new report value
	 */
	public void setReport(HYACSReport report) {
		mReport = report;
	}


	/**
	 * Makes the first view display found by the depth-first walk current, or clears the current
	 * view when there is none.
	 */
	public void updateCurrentView(){
		LinkedList views = new LinkedList();
		getComponentsOfContainer(this, viewDisplayClass != null ? viewDisplayClass : (viewDisplayClass = loadClass("com.brinera.analyzer.gui.peers.HYApViewDisplay")), views);
		if(views.size()>0){
			setCurrentView((HYApViewDisplay)views.get(0));
		} else {
			setCurrentView(null);
		}
	}

	/**
	 * Acts only while no view is current: a view display child becomes current directly, otherwise
	 * the first view display inside the added child does.
	 */
	void componentHasBeenAdded(ContainerEvent evt){
		if(mCurrentView == null){
			if(evt.getChild() instanceof HYApViewDisplay){
				setCurrentView((HYApViewDisplay)evt.getChild());
			} else{
				Component comp = evt.getChild();
				LinkedList views = new LinkedList();
				getComponentsOfContainer((Container)comp, viewDisplayClass != null ? viewDisplayClass : (viewDisplayClass = loadClass("com.brinera.analyzer.gui.peers.HYApViewDisplay")), views);
				if(views.size()>0){
					setCurrentView((HYApViewDisplay)views.get(0));
				}
			}
		}
	}

	/**
	 * Reacts only when the removed direct child is the current view itself; then the first
	 * remaining view display, if any, becomes current.
	 */
	public void componentHasBeenRemoved(ContainerEvent evt){
		// if the component that was removed is the current one set current to another view display.
		if(mCurrentView != null){
			if(mCurrentView == evt.getChild()){
				LinkedList views = new LinkedList();
				getComponentsOfContainer(this, viewDisplayClass != null ? viewDisplayClass : (viewDisplayClass = loadClass("com.brinera.analyzer.gui.peers.HYApViewDisplay")), views);
				if(views.size()>0){
					setCurrentView((HYApViewDisplay)views.get(0));
				} else{
					setCurrentView(null);
				}
			}
		}
	}

	/**
	 * Asks for a save only for a report that has state and is marked dirty, was never saved, or
	 * whose undo manager has moved from the position recorded at the last save. Without a report
	 * it returns false.
	 */
	public boolean promptForSave(){
		HYACSReport tempReport = getReport();
		if(tempReport != null && tempReport.getHasState()){
			HYAUndoManager undoManager = tempReport.getUndoManager();
			return isDirty() || (!tempReport.hasBeenSaved() || undoManager.getSavePosition() != undoManager.getCurrentPosition());
		}
		return false;
	}


	/**
	 *@return    The report value
	 */
	public HYACSReport getReport() {
		return mReport;
	}


	/**
	 * Walks up the report's parent chain and returns the first HYACSUserSession ancestor, or null
	 * when the chain ends first. A report must be set.
	 */
	public HYACSUserSession getUserSession(){
		HYACSUserSession retSession = null;
		HYACSReport tmpReport = mReport;
		IHYACSBaseXML parentObj = tmpReport.getParentObj();
		while(parentObj != null && !(parentObj instanceof HYACSUserSession)){
			parentObj = parentObj.getParentObj();
		}
		if(parentObj != null){
			retSession = (HYACSUserSession)parentObj;
		}
		return retSession;
	}


	/**
	 *@return    The currentView value
	 */
	public HYApViewDisplay getCurrentView() {
		// Binds a current view that has no data source yet on first access; a failure is ignored
		// and the view is returned unbound.
		try{
			if((mCurrentView != null) && (mCurrentView.getDataSource() == null)){
				initializeViewDisplay(mCurrentView);
			}
		}
		catch(Exception e){
			//fail to initialize view
		}

		return mCurrentView;
	}


	/**
	 *@return    The viewDisplays value
	 */
	public List getViewDisplays() {
		// Builds a fresh list in depth-first order on each call, so changing the list does not
		// change the panel.
		LinkedList viewDisplays = new LinkedList();
		getComponentsOfContainer(this, viewDisplayClass != null ? viewDisplayClass : (viewDisplayClass = loadClass("com.brinera.analyzer.gui.peers.HYApViewDisplay")), viewDisplays);
		return viewDisplays;
	}


	/**
	 *@return    The viewDisplayNames value
	 */
	public String[] getViewDisplayNames() {
		// Returns one name per view display and names the unnamed ones as a side effect. The
		// highest number after a last period is found first: names DataObject.2, blank and Chart.5
		// give 5, so the blank one becomes DataObject.6, and later blanks take 7, 8 and so on.
		List viewDisplays = getViewDisplays();
		String[] viewDisplayNames = new String[viewDisplays.size()];
		for(int x = 0; x < viewDisplays.size(); x++){
			viewDisplayNames[x] = ((HYApViewDisplay)viewDisplays.get(x)).getName();
		}
		// try to match the last . number in the collection of view displays.
		int maxNumber = 0;
		for(int x = 0;x < viewDisplays.size(); x++){
			if(viewDisplayNames[x] !=null && !viewDisplayNames[x].equalsIgnoreCase("")){
				int lastPeriodIndex = viewDisplayNames[x].lastIndexOf(".");
				if(lastPeriodIndex != -1){
					lastPeriodIndex++;
					try{
						// A suffix that is not a number is logged and skipped.
						if(maxNumber < Integer.parseInt(viewDisplayNames[x].substring(lastPeriodIndex, viewDisplayNames[x].length()))){
							maxNumber = Integer.parseInt(viewDisplayNames[x].substring(lastPeriodIndex, viewDisplayNames[x].length()));
						}
					} catch(Exception e){
						HYAUtil.logException(e);
					}
				}
			}
		}
		maxNumber ++;
		for(int x = 0;x < viewDisplays.size(); x++){
			if(viewDisplayNames[x] == null || viewDisplayNames[x].equalsIgnoreCase("")){
				viewDisplayNames[x] = "DataObject." + maxNumber;
				maxNumber++;
				((HYApViewDisplay)viewDisplays.get(x)).setName(viewDisplayNames[x]);
			}
		}
		return viewDisplayNames;
	}


	/**
	 *@param  name  The name of the view display.
	 *@return       The HYApViewDisplay that has that name otherwise returns null if no view display with that name.
	 */
	public HYApViewDisplay getViewDisplay(String name) {
		// Case-insensitive match; the first view display in walk order with that name wins, and a
		// null name matches nothing.
		List viewDisplays = getViewDisplays();
		for(int x = 0; x < viewDisplays.size(); x++){
			String viewName = ((HYApViewDisplay)viewDisplays.get(x)).getName();
			if(viewName != null && viewName.equalsIgnoreCase(name)){
				return (HYApViewDisplay)viewDisplays.get(x);
			}
		}
		return null;
	}

    /**
     *This is called when this report has been selected to get closed out.  It will 
     *relay the onClose to all assiociated components.
     */
	public void onClose(){
		// Views are closed first, then the current view and the container listener are dropped so
		// later removals raise no events, and finally every service dispatcher in the tree is
		// closed.
		List views = getViewDisplays();
		for(int x = 0; x < views.size(); x++){
			((HYApViewDisplay)views.get(x)).onClose();
		}
		mCurrentView = null;
		this.removeContainerListener(containerListener);
		containerListener = null;
		views.clear();
		getComponentsOfContainer(this, fdServiceDispatcherClass != null ? fdServiceDispatcherClass : (fdServiceDispatcherClass = loadClass("com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher")), views);
		for(int x = 0; x < views.size(); x++){
			HYApFDServiceDispatcher dispatcher = (HYApFDServiceDispatcher)views.get(x);
			dispatcher.onClose();
		}
	}

    /**
     *This notifies all view displays to reload their data.
     */	
	public void reloadData(){
		// Each view with a data source reloads it with this panel as the caller; a load error is
		// shown in a dialog and the loop goes on with the next view.
		Iterator iter = getViewDisplays().iterator();
		HYApViewDisplay viewDisplay;
		java.awt.Frame tempGUIReport = null;
		while(iter.hasNext()){
			viewDisplay = (HYApViewDisplay)iter.next();
			try{
				if(viewDisplay.getDataSource() != null){
					viewDisplay.getDataSource().loadData(this);
				}
			}
			catch(HYAException e){
				HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(),tempGUIReport,resource.getString("LoadDataErrorMsg"),e);
			}
		}
	}

    /**
     *This will reinitialize the view display passed in.
     *@param viewDisplay - view display that you desire to be reinitialized. 
     */
	public void initializeViewDisplay(HYApViewDisplay viewDisplay){
		//get the new datasource, the set the display.
		if(viewDisplay != null){
			// Needs a report: the data source is looked up by the view's stored name, then the
			// display is rebuilt in its current display type.
			viewDisplay.init(mReport.getDataSource(viewDisplay.getDataSourceName()));
			viewDisplay.setDisplay(viewDisplay.getDisplayType(), 0);
			// Keeps the current view's glass pane hidden, matching setCurrentView.
			if(mCurrentView != null && viewDisplay.equals(mCurrentView)){
				viewDisplay.getGlassPane().setVisible(false);
			}
		}
	}

    /**
     *This will reinitialize the view display back to its prior state.
     *@param viewDisplay - view display that you desire to be refreshed to its last loaded state.
     */
	public void refreshViewDisplay(HYApViewDisplay viewDisplay){
		if(viewDisplay != null){
			viewDisplay.refresh();
		}
	}

    /**
     *notify all subscription controllers to load their subscriptions.
     *@param promptUser - passed on to each subscription controller
     */
	public void loadSubscriptions(boolean promptUser){
		// For each subscription controller in the tree, the data source's subscription variables
		// are resolved from the controller's member selections before the report is set and the
		// subscription loaded. A failure for one controller is printed and the others still load.
		LinkedList subscriptionControllers = new LinkedList();
		getComponentsOfContainer(this, fdSubscriptionControllerClass != null ? fdSubscriptionControllerClass : (fdSubscriptionControllerClass = loadClass("com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController")), subscriptionControllers);
		for(int x = 0; x < subscriptionControllers.size(); x++){
			try{
				IHYAFDSubscriptionController controller = (IHYAFDSubscriptionController)subscriptionControllers.get(x);
				HYACSDataSource dataSource = getReport().getDataSource(controller.getDataSourceName());
				dataSource.resolveSubVars(this, controller.getMemberSelections());
				//set each subscription controller with the current report.
				((IHYAFDSubscriptionController)subscriptionControllers.get(x)).setCSReport(getReport());
				((IHYAFDSubscriptionController)subscriptionControllers.get(x)).loadSubscription(promptUser);
			}
			catch(Exception e){
				e.printStackTrace(System.err);
			}
		}
	}

    /**
     *notify all subscription controllers to clear their subscription selections.
     */	
	public void clearSubscriptionSelections(){
		// Clears the selection of every subscription controller found; an exception here is not
		// caught and ends the loop.
		LinkedList subscriptionControllers = new LinkedList();
		getComponentsOfContainer(this, fdSubscriptionControllerClass != null ? fdSubscriptionControllerClass : (fdSubscriptionControllerClass = loadClass("com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController")), subscriptionControllers);
		for(int x = 0; x < subscriptionControllers.size(); x++){
			((IHYAFDSubscriptionController)subscriptionControllers.get(x)).clearSubscriptionSelection();
		}
	}

    /**
     * Recursively collects all components of the container that are instances of the given type.
     *
     * @param container container to search
     * @param class_Type type of the components to collect
     * @param containedComps list that receives the matching components
     */	
 	public static void getComponentsOfContainer(Container container, Class class_Type, List containedComps){
		// Depth-first with parents before children: a matching component is added and then
		// searched as well, so matches nested in it follow it in the list. The starting container
		// itself is never added.
		Component comp;
		Container tmpContainer;
		for(int x = 0; x < container.getComponentCount(); x++){
			comp = container.getComponent(x);
			if(class_Type.isInstance(comp)){
				containedComps.add(comp);
			}
			if(comp instanceof Container){
				tmpContainer = (Container)comp;
				getComponentsOfContainer(tmpContainer, class_Type, containedComps);
			}
		}
	}

    /**
     * get the xml represntation of this HYAGUIReport using the archiver passed in.
     *
     * @param archiver IHYABeanArchiver
     * @return archived object as an xml reprentation
     */
	public String getXMLfromObject(IHYABeanArchiver archiver){
		return archiver.getXMLFromObject(this);
	}


	/**
	 *@param  xml     An xml representation of a HYAGUIReport.
	 *@return  HYAGUIReport The HYAGUIReport represented by the IHYABeanArchiver that is passed in.
	 */
	public static HYAGUIReport getObjectFromXML(IHYABeanArchiver archiver, String xml){
		// Anything other than a HYAGUIReport, including null, yields null.
		Object returnObj = archiver.getObjectFromXML(xml);
		if(returnObj == null || !(returnObj instanceof HYAGUIReport)){
			returnObj = null;
		}
		return (HYAGUIReport)returnObj;
	}

    /**
     * prepare this HYAGUIReport for the archival process.
     *
     * @param container Container
     */
 	public static void prepareObjectForToXML(Container container){
		// Pairs with prepareObjectForFromXML: the text of each IHYAJTextArea and both the text and
		// raw text of each IHYAMultiLineLabel are replaced by their UTF-8 base64 form, so calling
		// it twice encodes twice. A component whose encoding throws keeps its text.
		List containedComps = new LinkedList();

		/** base 64 encode the text of all the text areas so that
		* characters that might not be allowed by xml are encoded correctly for
		* xml archival.
		*/
		getComponentsOfContainer(container,jTextAreaClass != null  ? jTextAreaClass : (jTextAreaClass=loadClass("com.brinera.analyzer.gui.managers.IHYAJTextArea")),containedComps);
		for(int count = 0; count < containedComps.size(); count++){
			if(containedComps.get(count) instanceof IHYAJTextArea){
				try{
					String tempTxtComment = ((IHYAJTextArea)containedComps.get(count)).getText();
					tempTxtComment = new String(HYABase64Encoder.encode(tempTxtComment.getBytes("UTF8"))) ;
					((IHYAJTextArea)containedComps.get(count)).setText(tempTxtComment);
				} catch(Exception e){
					//failed to set the text for this text area.  The text wont be updated.
				}
			}
		}

		containedComps.clear();

		getComponentsOfContainer(container,multiLineLabelClass != null ? multiLineLabelClass : (multiLineLabelClass = loadClass("com.brinera.analyzer.gui.managers.IHYAMultiLineLabel")), containedComps);
		for(int count = 0; count < containedComps.size(); count++){
			if(containedComps.get(count) instanceof IHYAMultiLineLabel){
				try{
					String hyperlinkText = ((IHYAMultiLineLabel)containedComps.get(count)).getText();
					((IHYAMultiLineLabel)containedComps.get(count)).setText(new String(HYABase64Encoder.encode(hyperlinkText.getBytes("UTF8"))));
					String rawText = ((IHYAMultiLineLabel)containedComps.get(count)).getRawText();
					((IHYAMultiLineLabel)containedComps.get(count)).setRawText(new String(HYABase64Encoder.encode(rawText.getBytes("UTF8"))));
				} catch(Exception e){
					//failed to base64 encode the text in this multi line label.
				}
			}
		}

	}

    /**
     *base64 decode the text of the contained text areas and multi line labels after unarchiving.
     */	
	public static void prepareObjectForFromXML(Container container){
		// Reverses prepareObjectForToXML by decoding base64 back to UTF-8 text; when decoding
		// throws, that component's text is left as it is.
		LinkedList containedComps = new LinkedList();
		/** need to parse through and find the text and base64 decode it so it
		* that it displays correctly.
		*/
		getComponentsOfContainer(container, jTextAreaClass != null ? jTextAreaClass : (jTextAreaClass=loadClass("com.brinera.analyzer.gui.managers.IHYAJTextArea")), containedComps);
		for(int count = 0; count < containedComps.size(); count++){
			if(containedComps.get(count) instanceof IHYAJTextArea){
				try{
					String tempTextComment = ((IHYAJTextArea)containedComps.get(count)).getText();
					tempTextComment = new String(HYABase64Encoder.decode(tempTextComment),"UTF8");
					((IHYAJTextArea)containedComps.get(count)).setText(tempTextComment);
				} catch(Exception e){
					//failed to base64 decode the text in this text area.
				}
			}
		}

		containedComps.clear();

		getComponentsOfContainer(container, multiLineLabelClass != null ? multiLineLabelClass : (multiLineLabelClass = loadClass("com.brinera.analyzer.gui.managers.IHYAMultiLineLabel")), containedComps);
		for(int count = 0; count < containedComps.size(); count++){
			if(containedComps.get(count) instanceof IHYAMultiLineLabel){
				try{
					String hyperlinkText = ((IHYAMultiLineLabel)containedComps.get(count)).getText();
					hyperlinkText = new String(HYABase64Encoder.decode(hyperlinkText),"UTF8");
					((IHYAMultiLineLabel)containedComps.get(count)).setText(hyperlinkText);
					// Raw text is decoded after the text, so a failure here leaves the text
					// already decoded.
					hyperlinkText = ((IHYAMultiLineLabel)containedComps.get(count)).getRawText();
					hyperlinkText = new String(HYABase64Encoder.decode(hyperlinkText),"UTF8");
					((IHYAMultiLineLabel)containedComps.get(count)).setRawText(hyperlinkText);
				} catch(Exception e){
					//failed to base64 decode the text in this multi line label.
				}
			}
		}
	}

	/**
	 *Adds a HYAViewDisplayEventListener to the list of view display listeners that are notified
	 * of selection changes among view displays.
	 *@param  listener  The new viewDisplayListener value
	 */
	public void addViewDisplayListener(IHYAViewDisplayListener listener) {
		// Listeners are stored under the IHYAViewDisplayListener class, the key the fire methods
		// compare against.
		listenerList.add(viewDisplayListenerClass != null ? viewDisplayListenerClass : (viewDisplayListenerClass=loadClass("com.brinera.analyzer.gui.event.IHYAViewDisplayListener")), listener);
	}

	/**
	 *Remove listener.
	 *@param  listener  The view display listener to be removed.
	 */
	public void removeViewDisplayListener(IHYAViewDisplayListener listener) {
		listenerList.remove(viewDisplayListenerClass != null ? viewDisplayListenerClass : (viewDisplayListenerClass=loadClass("com.brinera.analyzer.gui.event.IHYAViewDisplayListener")), listener);
	}


	/**
	 *Fire focus changed notification to interested parties.
	 *@param  evt  The view display event to be sent
	 */
	public void fireFocusChanged(HYAViewDisplayEvent evt) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for(int i = listeners.length - 2; i >= 0; i -= 2){
			// Entries come in class/listener pairs, so the loop steps back two at a time and the
			// listener added last is told first.
			if(listeners[i] == (viewDisplayListenerClass != null ? viewDisplayListenerClass : (viewDisplayListenerClass=loadClass("com.brinera.analyzer.gui.event.IHYAViewDisplayListener")))){
				((IHYAViewDisplayListener)listeners[i + 1]).focusViewChanged(evt);
			}
		}
	}

	/**
	 * Tells each view display listener, newest first, that a display changed.
	 */
	public void fireDisplayChanged(HYAViewDisplayEvent evt){
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for(int i = listeners.length - 2; i >= 0; i -= 2){
			if(listeners[i] == (viewDisplayListenerClass != null ? viewDisplayListenerClass : (viewDisplayListenerClass=loadClass("com.brinera.analyzer.gui.event.IHYAViewDisplayListener")))){
				((IHYAViewDisplayListener) listeners[i + 1]).viewDisplayChanged(evt);
			}
		}
	}

	/**
	 * Reads from the same pair list, so asking for IHYAViewDisplayListener returns those added
	 * through addViewDisplayListener.
	 */
	public java.util.EventListener[] getListeners(Class listenerType){
		return listenerList.getListeners(listenerType);
	}


	/**
	 *@param  currentView  The new currentView value
	 */
	public void setCurrentView(HYApViewDisplay currentView) {
		// The previous view gets its glass pane shown again and, when it uses the default border,
		// a grey border.
		if(mCurrentView != null){
			mCurrentView.getGlassPane().setVisible(true);
			if(mCurrentView.getUseDefaultBorder()){
				mCurrentView.setBorder(new LineBorder(Color.gray,1));
			}
		}
		mCurrentView = currentView;
		if(mCurrentView != null){
			mCurrentView.getGlassPane().setVisible(false);
			if(mCurrentView.getUseDefaultBorder()){
				mCurrentView.setBorder(new LineBorder(Color.yellow,1));
			}
			// Listeners are told only when a non-null view becomes current; clearing the view
			// fires nothing.
			fireFocusChanged(new HYAViewDisplayEvent(currentView));
		}
	}

    /**
     * Sets the dirty attribute of the HYAGUIReport class
     *
     * @param dirty The new dirty value
     */
	public void setDirty(boolean dirty){
		this.dirty = dirty;
	}

    /**
     * Gets the dirty attribute of the HYAGUIReport class
     *
     * @return The dirty value
     */
	public boolean isDirty(){
		return dirty;
	}

	/**
	 * Delegates to HYAGUIUtil with this panel and its runtime class; afterTransmit makes the
	 * matching clear call.
	 */
	public void beforeTransmit(){
		HYAGUIUtil.setTransmitCursor(getClass(), this);
	}

	public void afterTransmit(){
		HYAGUIUtil.clearTransmitCursor(getClass(),this);
	}
	/**
	 * Class objects loaded on first use through loadClass and then reused by the component walks
	 * and listener lookups.
	 */
	static Class viewDisplayClass;
	static Class fdServiceDispatcherClass;
	static Class fdSubscriptionControllerClass;
	static Class jTextAreaClass;
	static Class multiLineLabelClass;
	static Class viewDisplayListenerClass;
	
    /**
     * Loads a class by name with Class.forName and turns a missing class into
     * NoClassDefFoundError, an unchecked error that callers need not declare.
     */
    static Class loadClass(String className)
            throws NoClassDefFoundError {
        try{
            return Class.forName(className);
        }
        catch(ClassNotFoundException classnotfoundexception){
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
