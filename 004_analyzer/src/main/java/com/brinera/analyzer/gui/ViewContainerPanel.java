package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.analyzer_base.client.ParentObject;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.printing.PrintParameters;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.EventListenerList;
import javax.swing.text.BadLocationException;

public abstract class ViewContainerPanel
	extends HYApImagePanel
	implements Printable, IHYATransmitListener {
		private ResourceCatalog resource = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);
		private ResourceCatalog analyzerRes = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerClientBundle);
		protected transient HYACSReport session;
		protected HYApViewDisplay mCurrentView;
		protected transient EventListenerList listenerList = new EventListenerList();
		private ContainerAdapter containerListener;

		private boolean dirty;
		private PrintParameters mWorkingPageSetup;
		static Class viewDisplayClass;
		static Class dispatcherClass;
		static Class subscriptionControllerClass;
		static Class listenerClass;
		/**
		 * Constructor, install listeners
		 */
		public ViewContainerPanel() {
			this(null);
		}
		/**
		 * Constructor, install listeners
		 */
		public ViewContainerPanel(HYACSReport session) {
			this.session = session;
			setLayout(new BorderLayout());

			// A failure to install the listener is reported and construction still completes, but
			// without automatic view selection.
			try {
				installContainerListener();
			} catch (Exception e) {
				HYAUtil.logException(e);
			}
		}
		/**
		 * install a listener on this container - to make sure that the default view is set, if not previously set
		 */
		private void installContainerListener() throws Exception {

			// Added and removed components are forwarded so that a view is always chosen as
			// current whenever one is available.
			containerListener = new ContainerAdapter() {
				private final ViewContainerPanel container = ViewContainerPanel.this;

				public void componentAdded(ContainerEvent ce) {
					container.onComponentAdded(ce);
				}
				public void componentRemoved(ContainerEvent ce) {
					container.onComponentRemoved(ce);
				}
			};
			addContainerListener(containerListener);
		}

		/**
		 * get analyzer client
		 *
		 * @return an IHYADialogOnShowListener object
		 */
		protected IHYADialogOnShowListener getAnalyzerClient() {
			// Returns null when no report session is attached.
			if (session != null) {
				return session.getCSCache().getAnalyzerClient();

			} else {

				return null;
			}

		}
		/**
		 * Look for <<tokens>> and replace them with their real value
		 * Supported tokens are:
		 * <<date,pattern>> - the current date formatted with the given pattern
		 * <<date>> - the current date
		 * <<username>> - the current user name
		 * <<userid>> - the current user id
		 * <<rn>> - the report name
		 * <<rd>> - the report description
		 */
		private String expandTokens(String orig) {

			String expandedText = "";
			int i = 0;

			while (orig != null && i < orig.length()) {

				// A "<<" without a later ">>" is copied through as plain text with the rest of the
				// string. Any other complete <<...>> token produces no text and is dropped. For
				// example, "Page <<rn>> end" becomes "Page Sales end" when the report is named
				// Sales.
				int openingBrackets = orig.indexOf("<<", i);
				int closingBrackets = orig.indexOf(">>", openingBrackets);
				if (openingBrackets == -1 || closingBrackets == -1) {

					expandedText = expandedText + orig.substring(i, orig.length());
					i = orig.length();

				} else {

					expandedText = expandedText + orig.substring(i, openingBrackets);
					closingBrackets += 2;
					// The "<<date," check must come before the bare "<<date" check, because the
					// bare prefix also matches the pattern form.
					if (orig.substring(openingBrackets, closingBrackets).startsWith("<<date,")) {

						String dateTag = orig.substring(openingBrackets, closingBrackets);
						// The pattern is everything after the first comma, minus the trailing
						// ">>". For example, "<<date,yyyy-MM-dd>>" gives "yyyy-MM-dd", and later
						// commas stay in the pattern.
						String dateFormat = dateTag.substring(dateTag.indexOf(",") + 1, dateTag.length() - 2);

						SimpleDateFormat dateFormater = new SimpleDateFormat(dateFormat);
						expandedText = expandedText + dateFormater.format(new Date());

					} else if (orig.substring(openingBrackets, closingBrackets).startsWith("<<date")) {
						expandedText = expandedText + new Date();

					} else if (orig.substring(openingBrackets, closingBrackets).equalsIgnoreCase("<<username>>")) {
						expandedText = expandedText + getSession().getCSCache().getUserInfo().getUserName();

					} else if (orig.substring(openingBrackets, closingBrackets).equalsIgnoreCase("<<userid>>")) {
						expandedText = expandedText + getSession().getCSCache().getUserInfo().getUserId();

					} else if (orig.substring(openingBrackets, closingBrackets).equalsIgnoreCase("<<rn>>")) {
						// An empty report name is replaced in the report info itself, so the
						// generated untitled name stays on the report after this call.
						if (getSession().getReportInfo().getName() == null
							|| getSession().getReportInfo().getName().equals("")) {
							ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.guiReportBundle);
							getSession().getReportInfo().setName(res.getString("Untitled") + getSession().getReportManager().getUntitledCount());
						}
						expandedText = expandedText + getSession().getReportInfo().getName();

					} else if (orig.substring(openingBrackets, closingBrackets).equalsIgnoreCase("<<rd>>")) {
						expandedText = expandedText + getSession().getReportInfo().getDescription();
					}

					i = closingBrackets;
				}
			}
			return expandedText;
		}

		/**
		 * this will build a text area that will contain the footer of the report page
		 * @param pageSetup - a PrintParameters object
		 * @return the footer text area
		 */
		private JTextArea buildFooterArea(PrintParameters pageSetup) {
			JTextArea footerArea = new JTextArea();
			footerArea.setFont(pageSetup.getFooterFont());
			footerArea.setForeground(pageSetup.getFooterColor());
			String footer = expandTokens(pageSetup.getFooterText());

			footerArea.setText(footer);
			// set text area attrs to support word wrap
			footerArea.setLineWrap(true);
			footerArea.setWrapStyleWord(true);

			// Empty text gets height 0, and print then skips the footer.
			if (footer == null || footer.length() <= 0) {
				footerArea.setSize((int) pageSetup.getPageFormat().getImageableWidth(), 0);
				footerArea.setSize((int) pageSetup.getPageFormat().getImageableWidth(), 0);
				return footerArea;
			}

			//need to know the page width in order to determine how long the text can be
			//take an initial guess at the page height
			footerArea.setSize((int) pageSetup.getPageFormat().getImageableWidth(), 5);
			// Watch for text that is too long
			try {
				// The view rectangle of the last character gives the needed height as y + height.
				// For example, a third line at y=30 with height 15 gives 45. On
				// BadLocationException the height stays at 5.
				Rectangle firstLineView = footerArea.modelToView(footerArea.getLineEndOffset(footerArea.getLineCount() - 1) - 1);
				// the position of the last line gives the needed height
				footerArea.setSize((int) pageSetup.getPageFormat().getImageableWidth(), firstLineView.y + firstLineView.height);
			} catch (BadLocationException ble) {
			}
			return footerArea;
		}
		/**
		 * this will build a text area that will contain the header of the report page
		 * @param pageSetup - a PrintParameters object
		 * @return the header text area
		 */
		private JTextArea buildHeaderArea(PrintParameters pageSetup) {
			JTextArea headerArea = new JTextArea();
			headerArea.setFont(pageSetup.getHeaderFont());
			headerArea.setForeground(pageSetup.getHeaderColor());
			String header = expandTokens(pageSetup.getHeaderText());

			headerArea.setText(header);
			// set text area attrs to support word wrap
			headerArea.setLineWrap(true);
			headerArea.setWrapStyleWord(true);

			// Empty text gets height 0, and print then skips the header.
			if (header == null || header.length() <= 0) {
				headerArea.setSize((int) pageSetup.getPageFormat().getImageableWidth(), 0);
				headerArea.setSize((int) pageSetup.getPageFormat().getImageableWidth(), 0);
				return headerArea;
			}

			//need to know the page width in order to determine how long the text can be
			//take an initial guess at the page height
			headerArea.setSize((int) pageSetup.getPageFormat().getImageableWidth(), 5);
			// Watch for text that is too long
			try {
				// Same sizing as the footer: the last character's rectangle gives y + height. On
				// BadLocationException the height stays at 5.
				Rectangle firstLineView = headerArea.modelToView(headerArea.getLineEndOffset(headerArea.getLineCount() - 1) - 1);
				// the position of the last line gives the needed height
				headerArea.setSize((int) pageSetup.getPageFormat().getImageableWidth(), firstLineView.y + firstLineView.height);
			} catch (BadLocationException ble) {
			}
			return headerArea;
		}
		/**
		 * get definition of the rectangle that will hold the view on the page
		 * @param pageSetup - a PrintParameters object
		 */
		protected Rectangle getBodyBounds(PrintParameters pageSetup) {
			PageFormat pFormat = pageSetup.getPageFormat();
			Rectangle bodyBounds = new Rectangle(
				(int) pFormat.getImageableX(),
				(int) pFormat.getImageableY(),
				(int) pFormat.getImageableWidth(),
				(int) pFormat.getImageableHeight());
			// The header and footer areas are rebuilt, with tokens expanded again, on every call.
			// For example, an imageable area of 72,72,468x648 with a 30 high header and a 20 high
			// footer gives a body at y=102 with height 598.
			bodyBounds.height -= (getHeaderBounds(pageSetup).height + getFooterBounds(pageSetup).height);
			bodyBounds.y += getHeaderBounds(pageSetup).height;
			return bodyBounds;

		}
		/**
		 * get definition of the rectangle that will hold the footer area on the screen
		 * @param pageSetup - a PrintParameters object
		 */
		protected Rectangle getFooterBounds(PrintParameters pageSetup) {
			PageFormat pFormat = pageSetup.getPageFormat();
			Rectangle footerBounds = new Rectangle();
			footerBounds = buildFooterArea(pageSetup).getBounds();
			// The footer sits on the bottom edge of the imageable area. For example, 72 + 648 - 20
			// = 700.
			footerBounds.y =
				(int) pFormat.getImageableHeight()
					+ (int) pFormat.getImageableY()
					- footerBounds.height;
			footerBounds.x = (int) pFormat.getImageableX();
			return footerBounds;
		}
		/**
		 * get definition of the rectangle that will hold the header area on the screen
		 * @param pageSetup - a PrintParameters object
		 */
		protected Rectangle getHeaderBounds(PrintParameters pageSetup) {
			PageFormat pFormat = pageSetup.getPageFormat();
			Rectangle headerBounds = new Rectangle();
			headerBounds = buildHeaderArea(pageSetup).getBounds();
			headerBounds.y = (int) pFormat.getImageableY();
			headerBounds.x = (int) pFormat.getImageableX();
			return headerBounds;
		}
		/**
		 * calculate the scale factor by which we need to scale the current view
		 * ,so that it will fit on the paper.
		 * @param bodyBounds the available bounds for displaying the view
		 */
		protected double getScaleFactor(Rectangle bodyBounds) {
			// find the ratio of bound/size (page width or height, depends which
			// ever is more constrained, into a double. Then use 1.0 if it is
			// larger, no need to make the report bigger.
			double scaleFactor =
				Math.min(
					Math.min(
						(double) bodyBounds.width
							/ (double) getWidth(),
						(double) bodyBounds.height
							/ (double) getHeight()),
					(double) 1.0);

			return scaleFactor;
		}	
		/**
		 * print the panel with its header and footer. The text color of the spreadsheet labels
		 * is set to black while printing and restored afterwards.
		 * @param g  the Graphics context in which to paint
		 * @param pf desired PageFormat for the page to be printed
		 * @param pageIndex the page number to be printed
		 * @return PAGE_EXISTS - if page is valid, NO_SUCH_PAGE - if we have reached the end of the document
		 */
		public int print(Graphics g, PageFormat pf, int pageIndex) {
			int thisWidth = getWidth();
			int thisHeight = getHeight();

			// Only page 0 exists. A panel with zero width or height produces no page, which also
			// keeps getScaleFactor from dividing by zero.
			if (pageIndex >= 1 || thisWidth == 0 || thisHeight == 0)
				return NO_SUCH_PAGE;
			// Spreadsheet labels are forced to black for printing. Their colours are kept here so
			// both the normal path and the exception path can restore them.
			Hashtable nonBlackLabels = new Hashtable();

			for (HYApViewDisplay display : (List<HYApViewDisplay>) getViewDisplays()) {
				if (display.getScreen() instanceof HYApSpreadSheetScreen) {
					int currentLabel = 0;
					HYApSpreadSheetScreen screen = (HYApSpreadSheetScreen) display.getScreen();
					JLabel label = screen.getRowTitle(currentLabel);

					// Labels are read by index until the first null, so a gap in the indices ends
					// the scan.
					while (label != null) {
						nonBlackLabels.put(label, label.getForeground());
						label.setForeground(Color.black);
						currentLabel++;
						label = screen.getRowTitle(currentLabel);
					}
				}
			}

			// Layout comes from mWorkingPageSetup, not from pf. Callers must set mWorkingPageSetup
			// before printing.
			try {
				// get where we need to draw in the report
				Rectangle bodyBounds = getBodyBounds(mWorkingPageSetup);
				// get scale factor to scale report
				double scaleFactor = getScaleFactor(bodyBounds);

				Graphics2D g2d = (Graphics2D) g;
				// get current transforms
				AffineTransform trans = g2d.getTransform();
				// set location to print at
				g2d.setClip(bodyBounds);
				// translate to that position
				g2d.translate(bodyBounds.x, bodyBounds.y);
				// scale it
				g2d.scale(scaleFactor, scaleFactor);
				// print the report
				print(g2d);
				// Restoring the saved transform undoes both the body translation and the scaling
				// before the header is placed.
				g2d.setTransform(trans);

				// get location to draw header
				Rectangle headerBounds = getHeaderBounds(mWorkingPageSetup);

				// An empty header has height 0 and is skipped.
				if (headerBounds.height > 0) {
					// setup draw location
					g2d.setClip(headerBounds);
					g2d.translate(
						headerBounds.x,
						headerBounds.y);
					// make the header text area
					JTextArea headerArea = buildHeaderArea(mWorkingPageSetup);
					// print the header text area
					headerArea.print(g);
					g2d.setTransform(trans);
				}

				// get location to draw footer
				Rectangle footerBounds = getFooterBounds(mWorkingPageSetup);

				if (footerBounds.height > 0) {
					// set draw location
					g2d.setClip(footerBounds);
					g2d.translate(
						footerBounds.x,
						footerBounds.y);
					// make the footerarea
					JTextArea footerArea = buildFooterArea(mWorkingPageSetup);
					// print the footer area
					footerArea.print(g);
					g2d.setTransform(trans);

				}

			} catch (Throwable t) {
				for (Enumeration E = nonBlackLabels.keys(); E.hasMoreElements();) {
					JLabel l = (JLabel) E.nextElement();
					l.setForeground((Color) nonBlackLabels.get(l));
				}
				throw t;
			}
			for (Enumeration E = nonBlackLabels.keys(); E.hasMoreElements();) {
				JLabel l = (JLabel) E.nextElement();
				l.setForeground((Color) nonBlackLabels.get(l));
			}

			return PAGE_EXISTS;
		}


		/**
		 * Print the ViewPanel
		 * @param pageSetup - PrintParameters object which represents the page setup parameters.
		 * @param wantDialog - if true then display dialog box, otherwise just print the views without
		 * 	displaying a dialog box.
		 */
		public boolean printWithDialog(PrintParameters pageSetup, boolean wantDialog) throws PrinterException {
			boolean printed = false;
			mWorkingPageSetup = pageSetup;

			PrinterJob printJob = PrinterJob.getPrinterJob();
			printJob.setPrintable(this, pageSetup.getPageFormat());
			// With wantDialog false the job prints at once. A cancelled dialog returns false
			// without printing.
			if (wantDialog == false || printJob.printDialog()) {
				printJob.print();

				printed = true;
			}
			return printed;

		}

		/**
		 * write the view on disk as a .jpg file
		 *
		 * @param outputFile File object which represents the file output
		 * @param pageSetup PrintParameters object which represents the page setup parameters.
		 */
		private void writeJpeg(File outputFile, PrintParameters pageSetup)
			throws FileNotFoundException, IOException {

			PageFormat pageFormat = pageSetup.getPageFormat();
			// The image has one pixel per point of the full page. TYPE_INT_RGB starts black, so
			// the page is filled white first.
			BufferedImage bi =
				new BufferedImage(
					(int) pageFormat.getWidth(),
					(int) pageFormat.getHeight(),
					BufferedImage.TYPE_INT_RGB);
			Graphics graphics = bi.getGraphics();
			graphics.setColor(Color.white);
			graphics.fillRect(
				0,
				0,
				(int) pageFormat.getWidth(),
				(int) pageFormat.getHeight());

			// print each view
			mWorkingPageSetup = pageSetup;
			print(graphics, pageFormat, 0);
			FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
			try {
				JPEGImageEncoder jpegEncoder = JPEGCodec.createJPEGEncoder(fileOutputStream);
				jpegEncoder.encode(bi);
			} finally {
				// close the output file stream
				fileOutputStream.close();
			}
		}		

		private void writePdf(File outputFile, PrintParameters pageSetup)
			throws FileNotFoundException, IOException, com.lowagie.text.DocumentException {

			PageFormat pageFormat = null;
			//pick the PDF page size from the paper width
			Paper paper = pageSetup.getPageFormat().getPaper();
			com.lowagie.text.Rectangle pdfPageSize = com.lowagie.text.PageSize.LETTER;
			if (paper.getWidth() < com.lowagie.text.PageSize.LETTER.getWidth())
				pdfPageSize = com.lowagie.text.PageSize.A4;
			if (pageSetup.getPageFormat().getOrientation() == PageFormat.LANDSCAPE)
				pdfPageSize = pdfPageSize.rotate();

			//make the paper as large as its imageable area
			paper.setSize(paper.getImageableWidth(), (paper.getImageableHeight()));
			paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
			pageSetup.getPageFormat().setPaper(paper);


			// The page is rendered at four times its size. For example, a 612x792 page becomes a
			// 2448x3168 image, and the scale below maps page coordinates onto it.
			final int pdfResize = 4;
			//Create a graphics context similar to one created for printing
			BufferedImage bi =
				new BufferedImage(
					(int) pageSetup.getPageFormat().getWidth() * pdfResize,
					(int) pageSetup.getPageFormat().getHeight() * pdfResize,
					BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = (Graphics2D) bi.getGraphics();

			graphics.setColor(Color.white);
			graphics.fillRect(
				0,
				0,
				(int) pageSetup.getPageFormat().getWidth() * pdfResize,
				(int) pageSetup.getPageFormat().getHeight() * pdfResize);

			//scale the graphics context to the image size
			mWorkingPageSetup = pageSetup;
			graphics.scale(pdfResize, pdfResize);
			print((Graphics) graphics, pageSetup.getPageFormat(), 0);

			com.lowagie.text.Document document = new com.lowagie.text.Document(pdfPageSize, 72, 72, 72, 68);

			FileOutputStream pdfOutputStream = new FileOutputStream(outputFile.getPath());
			try {
				com.lowagie.text.pdf.PdfWriter.getInstance(
					document,
					pdfOutputStream);

				document.open();

				com.lowagie.text.Image img = com.lowagie.text.Image.getInstance(bi, null);
				img.setAlignment(2);
				img.scalePercent(25);
				document.add(img);

				document.close();
			} finally {
				pdfOutputStream.close();
			}

		}
		public void exportToFile(
			File outputFile,
			int exportType,
			PrintParameters workingPageSetup)
			throws FileNotFoundException, IOException, com.lowagie.text.DocumentException, PrinterException {

			// Type 1 writes a PDF. Every other value writes a JPEG.
			switch (exportType) {
				case 1 :
					writePdf(outputFile, workingPageSetup);
					break;
				default :
					writeJpeg(outputFile, workingPageSetup);
					break;

			}
		}

		public void setSession(HYACSReport session) {
			 this.session = session;
		}

		/**
		 * find the first view in this container and select it as the current view
		 */
		public void selectFirstView() {
			LinkedList views = new LinkedList();
			collectComponents(this, viewDisplayClass == null ? (viewDisplayClass = classForName("com.brinera.analyzer.gui.peers.HYApViewDisplay")) : viewDisplayClass, views);
			if (views.size() > 0) {
				setCurrentView((HYApViewDisplay) views.get(0));

			} else {
				setCurrentView((HYApViewDisplay) null);
			}

		}

		/**
		 * This acts only while no view is current. It picks the added child itself, or the first
		 * view nested inside it. setCurrentView ignores views without a data source, so the
		 * current view may stay null.
		 */
		void onComponentAdded(ContainerEvent ce) {
			if (mCurrentView == null) {
				if (ce.getChild() instanceof HYApViewDisplay) {
					setCurrentView((HYApViewDisplay) ce.getChild());
				} else {
					Component c = ce.getChild();
					LinkedList views = new LinkedList();
					collectComponents((Container) c, viewDisplayClass == null ? (viewDisplayClass = classForName("com.brinera.analyzer.gui.peers.HYApViewDisplay")) : viewDisplayClass, views);
					if (views.size() > 0) {
						setCurrentView(((HYApViewDisplay) views.get(0)));
					}
				}

			}

		}
		/**
		 * when the current view is removed, select the first remaining view
		 */
		public void onComponentRemoved(ContainerEvent ce) {
			// This reacts only when the removed child is the current view itself. The removed
			// child is already outside the hierarchy, so the search finds only the remaining
			// views.
			if (mCurrentView != null) {
				if (mCurrentView == ce.getChild()) {
					LinkedList views = new LinkedList();
					collectComponents(this, viewDisplayClass == null ? (viewDisplayClass = classForName("com.brinera.analyzer.gui.peers.HYApViewDisplay")) : viewDisplayClass, views);
					if (views.size() > 0) {
						setCurrentView((HYApViewDisplay) views.get(0));

					} else {
						setCurrentView((HYApViewDisplay) null);
					}
				}
			}
		}

		public boolean needsSaving() {
			boolean needsSaving;
			HYACSReport csr = getSession();
			// Only a report that has been saved can need saving. It does when it is dirty, its
			// source is gone, or the user is not the owner.
			if (csr != null && csr.isSaved()) {
				com.brinera.analyzer.usersession_base.UserHandle uh = csr.getUserHandle();

				needsSaving =
					isDirty()
						|| !csr.sourceExists()
					|| uh.getUserId() != uh.getOwnerId();
			} else {
				needsSaving = false;
			}
			return needsSaving;

		}
		/**
		 * get the cube session associated with this report.
		 */
		public HYACSReport getSession() {
			return session;
		}

		public HYACSUserSession getEnclosingDocument() {
			ParentObject o;
			// This walks up the parent chain until it reaches a HYACSUserSession or runs out
			// of parents.
			for (o = session.getParentObj(); o != null && !(o instanceof HYACSUserSession); o = o.getParentObj()) ;
			if (o != null) {
				return (HYACSUserSession) o;
			} else {
				return null;
			}
		}
		/**
		 * get the current view in the report panel.
		 */
		public HYApViewDisplay getCurrentView() {
			// A current view without a data source is activated lazily. Failures are ignored, so
			// the returned view may still lack a data source.
			try {
				if (mCurrentView != null
					&& mCurrentView.getDataSource() == null) {
					activateView(mCurrentView);
				}
			} catch (Exception e) {
			}

			return mCurrentView;
		}
		/**
		 * get a list of all of the currently available view in this dialog.
		 */
		public List getViewDisplays() {
			LinkedList views = new LinkedList();
			collectComponents(this, viewDisplayClass == null ? (viewDisplayClass = classForName("com.brinera.analyzer.gui.peers.HYApViewDisplay")) : viewDisplayClass, views);
			return views;
		}
		/**
		 * get all of the view's names in the report, naming the unnamed views
		 */
		public String[] getUniqueViewNames() {
			List v = getViewDisplays();
			String[] names = new String[v.size()];
			for (int i = 0; i < v.size(); i++) {
				names[i] = ((HYApViewDisplay) v.get(i)).getName();
			}
			// This finds the highest numeric suffix after the last dot. For example,
			// "DataObject.3", "Chart.7" and one unnamed view give next = 8, and the unnamed view
			// is named "DataObject.8". A non-numeric suffix is reported and skipped.
			int next = 0;
			for (int i = 0; i < v.size(); i++) {
				if (names[i] != null
					&& !names[i].equalsIgnoreCase("")) {
					int index = names[i].lastIndexOf(".");
					if (index != -1) {
						try {
							if (next
								< Integer.parseInt(names[i].substring(
									index + 1,
									names[i].length()))) {
								next =
									Integer.parseInt(names[i].substring(index + 1, names[i].length()));
							}
						} catch (Exception e) {
							HYAUtil.logException(e);
						}
					}
				}
			}
			next += 1;

			// Generated names are written back to the views, so later calls return the same names.
			for (int i = 0; i < v.size(); i++) {
				if (names[i] == null
					|| names[i].equalsIgnoreCase("")) {
					names[i] = "DataObject." + (next);
					next += 1;
					((HYApViewDisplay) v.get(i)).setName(names[i]);
				}
			}
			return names;
		}

		public HYApViewDisplay findViewByName(String sViewName) {
			List v = getViewDisplays();
			for (int i = 0; i < v.size(); i++) {
				// Names match case-insensitively, and the first match wins.
				String viewName = ((HYApViewDisplay) v.get(i)).getName();
				if (viewName != null && viewName.equalsIgnoreCase(sViewName)) {
					return (HYApViewDisplay) v.get(i);
				}
			}
			return null;
		}


		public void disposeViews() {
			List views = getViewDisplays();
			for (int i = 0; i < views.size(); i++) {
				((HYApViewDisplay) views.get(i)).refreshScreen();
			}
			// The current view is cleared and the listener removed before anything else is torn
			// down, so later removals no longer trigger reselection.
			mCurrentView = null;

			removeContainerListener(containerListener);
			containerListener = null;

			// detach all service dispatchers in this container
			views.clear();
			// The list is reused to collect the service dispatchers, which are detached after the
			// views.
			collectComponents(this, dispatcherClass == null ? (dispatcherClass = classForName("com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher")) : dispatcherClass, views);
			for (int i = 0; i < views.size(); i++) {
				((HYApFDServiceDispatcher) views.get(i)).detachAction();
			}
		}
		public void loadAllData() {
			List views = getViewDisplays();
			Iterator vi = views.iterator();
			HYAException ae = null;
			while (vi.hasNext()) {
				HYApViewDisplay display = (HYApViewDisplay) vi.next();
				// A load failure is shown for its view, and loading continues with the remaining
				// views.
				try {
					if (display.getDataSource() != null) {
						display.getDataSource().loadData(this);
					}
				} catch (HYAException e) {
					DialogFactory.showErrorDialog(
						getAnalyzerClient(),
						null,
						resource.getString("LoadDataErrorMsg"),
						e);

				}
			}

		}

		/**
		 * create and set a datasource object for this display
		 */
		public void activateView(HYApViewDisplay view) {
			if (view != null) {
				view.init(session.getDataSource(view.getInstanceName()));
				view.setDisplay(view.getViewMode(), 0);

				// The glass pane is hidden only when the activated view is the current one.
				if (mCurrentView != null && view.equals(mCurrentView)) {
					{
						view.getGlassPane().setVisible(false);
					}

				}

			}

		}
		/**
		 * update the view so that it will contain the most recent data.
		 */
		public void refreshView(HYApViewDisplay view) {
			if (view != null) {

				view.refreshDisplay();
			}
		}
		/**
		 * apply the subscription which the user selected for the report
		 */
		public void loadSubscriptions(boolean forSave, boolean previousActionWasFetch, boolean previousActionWasSave) {
			// For each controller, the stored selections are applied to its data source before the
			// report is set and the subscription loaded. The first exception stops the remaining
			// controllers.
			try {
				LinkedList hp = new LinkedList();
				collectComponents(this, subscriptionControllerClass == null ? (subscriptionControllerClass = classForName("com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController")) : subscriptionControllerClass, hp);

				for (int y = 0; y < hp.size(); y++) {
					IHYAFDSubscriptionController refresher = (IHYAFDSubscriptionController) hp.get(y);

					getSession().getDataSource(refresher.getDataSourceName()).applySelections(this, refresher.getMemberSelections());
					
					((IHYAFDSubscriptionController) hp.get(y)).setCSReport(getSession());
					((IHYAFDSubscriptionController) hp.get(y)).loadSubscription(
						forSave,
						previousActionWasFetch,
						previousActionWasSave);

				}

					
			} catch (Exception e) {
				e.printStackTrace(System.err);
			}
		}

		/**
		 * recursively collect all components of the given class inside the container
		 */
		public static void collectComponents(
			Container cont,
			Class clas,
			List collectionContainer) {

			// This is a depth-first, pre-order search. isInstance also matches subclasses, and a
			// matching container's children are still searched, so nested matches are included.
			int size = cont.getComponentCount();

			for (int i = 0; i < size; i++) {
				Component c = cont.getComponent(i);
				if(clas.isInstance(c)) {
					collectionContainer.add(c);

				}
				if (c instanceof Container) {
					collectComponents((Container) c, clas, collectionContainer);
				}

			}

		}
		/**
		 * get a string representation for this object using the formatter class.
		 */
		public String formatWith(com.brinera.analyzer.utils.general.ObjectFormatter formatter){
			return formatter.format(this);
		}
		public void addDisplayListener(com.brinera.analyzer.gui.event.d l) {
			listenerList.add(listenerClass == null ? (listenerClass = classForName("com.brinera.analyzer.gui.event.d")) : listenerClass, l);
		}
		public void removeDisplayListener(com.brinera.analyzer.gui.event.d l) {
			listenerList.remove(listenerClass == null ? (listenerClass = classForName("com.brinera.analyzer.gui.event.d")) : listenerClass, l);
		}

		public void fireDisplaySelected(com.brinera.analyzer.gui.event.DisplayEvent l) {
			Object[] listeners = listenerList.getListenerList();
		// EventListenerList stores class/listener pairs. Walking backwards in steps of two
		// notifies the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {

			if (listeners[i] == (listenerClass == null ? (listenerClass = classForName("com.brinera.analyzer.gui.event.d")) : listenerClass)) {
				((com.brinera.analyzer.gui.event.d) listeners[i + 1]).displaySelected(l);
			}
		}
		}
		public void fireDisplayChanged(com.brinera.analyzer.gui.event.DisplayEvent l) {
			Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {

			if (listeners[i] == (listenerClass == null ? (listenerClass = classForName("com.brinera.analyzer.gui.event.d")) : listenerClass)) {
				((com.brinera.analyzer.gui.event.d) listeners[i + 1]).displayChanged(l);
			}
		}
		}

		/**
		 * get listeners registered for display events.
		 */
		public EventListener[] getListeners(Class l) {
			return listenerList.getListeners(l);
		}
		/**
		 * select the currently select display.
		 */
		public void setCurrentView(HYApViewDisplay currentView) {
			// A non-null view without a data source is silently rejected, and the current view is
			// unchanged.
			if (currentView == null || currentView.getDataSource() != null) {
				if (currentView != mCurrentView) {
					if (mCurrentView != null) {
						mCurrentView.getGlassPane().setVisible(true);
						if (mCurrentView.isActive()) {
							mCurrentView
								.setBorder(new LineBorder(Color.gray, 1));
						} else {
							// An inactive view keeps its inner border. An existing compound border
							// is unwrapped first so that the outlines do not nest on each switch.
							Border b = mCurrentView.getBorder();
							if (b instanceof CompoundBorder) {
								b = ((CompoundBorder) b).getInsideBorder();
							}
							LineBorder n = new LineBorder(Color.gray, 1);
							mCurrentView
								.setBorder(new CompoundBorder(n, b));
						}
					}

					// The old view gets a gray outline and a visible glass pane. The new view gets
					// a yellow outline.
					mCurrentView = currentView;

					if (mCurrentView != null) {
						mCurrentView.getGlassPane().setVisible(false);
						if (mCurrentView.isActive()) {
							mCurrentView.setBorder(new LineBorder(Color.yellow, 1));
						} else {
							Border b = mCurrentView.getBorder();
							if (b instanceof CompoundBorder) {
								b = ((CompoundBorder) b).getInsideBorder();
							}
							LineBorder n = new LineBorder(Color.yellow, 1);
							mCurrentView
								.setBorder(new CompoundBorder(n, b));
						}
						// The selection event fires only when a non-null view becomes current.
						fireDisplaySelected(
							new com.brinera.analyzer.gui.event.DisplayEvent(
								currentView));
					}

				}
			}
		}

		/**
		 * Sets the dirty flag for this panel
		 */
		public void setDirty(boolean status) {
			dirty = status;
		}

		/**
		 * Gets the dirty flag for this panel
		 */
		public boolean isDirty() {
			return dirty;
		}

              public void refreshGUI(){
            com.brinera.analyzer.gui.util.GuiUtilities.applyTransmitCursor(this);    
          }            
           public void validateGUI(){
            com.brinera.analyzer.gui.util.GuiUtilities.resetCursor(this);     
          }

/**
 * Looked-up classes are cached in the static fields. A missing class becomes NoClassDefFoundError.
 */
static Class classForName(String p0) {
    try { return Class.forName(p0); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
}

}
