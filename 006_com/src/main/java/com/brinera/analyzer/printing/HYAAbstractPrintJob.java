package com.brinera.analyzer.printing;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Jpeg;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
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
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * Renders virtual pages, each made of header, body and footer, either to a printer or to temporary
 * JPEG images that are saved as a PDF or a single JPEG.
 */
public abstract class HYAAbstractPrintJob implements IHYAPrintJob {
    public static final int JPG_FILE = 0;

    public static final int PDF_FILE = 1;

    protected static final int PDF_SCALING_FACTOR = 4;

    protected static final float JPEG_QUALITY = (float) 0.8;

    protected static final String TMP_JPEG_FILE_PREFIX = "hya";

    protected static final String TMP_JPEG_FILE_SUFFIX = "jpg";

    protected ResourceBundle res = HYAResourceFactory
            .getBundle("com.brinera.analyzer.printing.HYAResPrintJob");

    /**
     * Virtual Page ID which is to be displayed after printing.
     */
    int mRootVirtualPageId = 0;

    /**
     * Number of Virtual Pages printed thus far.
     */
    int mNumVirtualPagesPrinted = 0;

    /**
     * Print page index at which the Virtual Page we are currently printing
     * started.
     */
    int mStartOfCurrentVirtualPage = 0;

    protected boolean mStopPrintThread;

    HYAPrintParams mPrintParams = new HYAPrintParams();

    protected abstract String replaceHeaderFooterTags(int i, String string);

    protected abstract IHYAPrintableComponent getPrintableComponent();

    protected abstract int getCurrentVirtualPageId();

    protected abstract void setCurrentVirtualPageId(int i);

    protected abstract void printSummaryPage(Graphics graphics,
            PageFormat pageformat);

    public boolean print(HYAPrintParams printParameters, boolean skipPrintDialog) {
        boolean printStarted = false;
        mNumVirtualPagesPrinted = 0;
        mStartOfCurrentVirtualPage = 0;
        
        mPrintParams = printParameters;

        // save the current virtual page id
        mRootVirtualPageId = getCurrentVirtualPageId();
        
        /* setup the actual printing */
        if (mPrintParams.getVirtualPagesToPrint().length > 0) {
            /* Hand this object to the printer job */
            final PrinterJob printerJob = PrinterJob.getPrinterJob();
            printerJob.setPrintable(this, mPrintParams.getPageFormat());
            
            if (skipPrintDialog || printerJob.printDialog()) {
                final JDialog printDialog = HYADialogFactory
                        .MakeCancelDialog(null, res
                                .getString("Printing_reportsMSg"),
                                res.getString("PrintDialog_Title"));
                final boolean[] failed = new boolean[1];
                final Thread printThread = new Thread() {
                    public void run() {
                        try {
                            printerJob.print();
                        } catch (PrinterException e) {
                            failed[0] = true;
                            e.printStackTrace();
                            System.err.println(res.getString("Printing_errorMsg")
                                    + e.toString());
                        } finally {
                            printDialog.hide();
                        }
                    }
                };
                startPrintThread(printThread);
                printDialog.show();
                // show() has returned, either because the worker hid the dialog or because the
                // user dismissed it. The flag makes the printing callback stop at its next virtual
                // page switch.
                stopPrintThread();
                try {
                    // Waits at most 5 seconds, so this method can return while the job is still
                    // running.
                    printThread.join(5000);
                } catch (InterruptedException e) {
                    // Thread was interrupted.
                }
                // False only when the job reported a printer error.
                printStarted = !failed[0];
            }
        }
        
        return printStarted;
    }

    /**
     * Does nothing for a null or empty page list, or for a file type other than PDF_FILE or
     * JPG_FILE. JPG output uses only the first virtual page.
     */
    public void printTo(File outputFile, int fileType,
            HYAPrintParams printParameters) {
        mStartOfCurrentVirtualPage = 0;
        mNumVirtualPagesPrinted = 0;
        
        mPrintParams = printParameters;

        // save the current virtual page id
        mRootVirtualPageId = getCurrentVirtualPageId();
        
        if (mPrintParams.getVirtualPagesToPrint() == null
                || mPrintParams.getVirtualPagesToPrint().length == 0)
            return;

        if (fileType == PDF_FILE)
            printToPdf(outputFile, mPrintParams);
        else if (fileType == JPG_FILE)
            printToJpg(outputFile, mPrintParams.getVirtualPagesToPrint()[0]);
    }

    /**
     * @param outputFile
     * @param previews
     */
    final void savePreviewToPdfFile(File outputFile,
            HYAViewDisplayPrintPreview previews) {
        Document document = null;
        try {
            Rectangle pageSize;
            if (mPrintParams.getPageFormat().getOrientation() == PageFormat.PORTRAIT)
                pageSize = PageSize.LETTER;
            else
                pageSize = PageSize.LETTER.rotate();
            // Margins are in points. The output is always Letter, rotated when the print format is
            // not portrait.
            document = new Document(pageSize, 72, 72, 72, 68);
            PdfWriter.getInstance(document,
                    new FileOutputStream(outputFile.getPath()));
            document.open();

            Image previewImage;
            if (previews.getSummaryPage() != null) {
                previewImage = new Jpeg(previews.getSummaryPage().toURL());
                previewImage.setAlignment(Image.RIGHT);
                previewImage.scalePercent(25);
                document.add(previewImage);
            }

            if (previews.getViewDisplayPageCount() > 0) {
                for (int page = 0; page < previews.getViewDisplayPageCount(); ++page) {
                    Dimension previewPageSize = previews
                            .getPreviewLayout(page);
                    for (int rows = 0; rows < previewPageSize.height; ++rows) {
                        for (int cols = 0; cols < previewPageSize.width; ++cols) {
                            // Stop between images when interrupted, closing the document with what
                            // has been added so far.
                            if (Thread.currentThread().isInterrupted()) {
                                document.close();
                                return;
                            }
                            // Every tile after the very first one starts a new PDF page.
                            if (page != 0 || rows != 0 || cols != 0)
                                document.newPage();
                            previewImage = new Jpeg(previews.getPreview(page,
                                    rows, cols).toURL());
                            previewImage.setAlignment(Image.RIGHT);
                            previewImage.scalePercent(25);
                            document.add(previewImage);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including opening the output file, is shown in a dialog; the document
            // is still closed below.
            HYADialogFactory.showErrorExceptionDialog(null, null, res
                    .getString("Printing_errorMsg"), e);
        }
        if (document != null)
            document.close();
    }

    /**
     * @param outputFile
     */
    private void printToPdf(final File outputFile,
            final HYAPrintParams printParams) {
        final JDialog printDialog = HYADialogFactory.MakeCancelDialog(
                null, res.getString("Printing_reportsMSg"), res
                        .getString("PrintDialog_Title"));
        final Thread pdfGenerateThread = new Thread() {
            public void run() {
                try {
                    HYAPrintParams pdfPrintParams = new HYAPrintParams(
                            printParams);

                    // shrink the paper to its imageable area, with no
                    // margins left, then re-apply it to the page format.
                    Paper pdfPaper = pdfPrintParams.getPageFormat()
                            .getPaper();
                    pdfPaper.setSize(pdfPaper.getImageableWidth(), pdfPaper
                            .getImageableHeight());
                    pdfPaper.setImageableArea(0, 0, pdfPaper.getWidth(),
                            pdfPaper.getHeight());
                    pdfPrintParams.getPageFormat().setPaper(pdfPaper);
                    // At factor 4 the images are four times the page size in pixels. The 25%
                    // scaling in savePreviewToPdfFile undoes that factor.
                    HYAViewDisplayPrintPreview pdfPage = printPreview(pdfPrintParams, PDF_SCALING_FACTOR);
                    if (pdfPage != null)
                        savePreviewToPdfFile(outputFile, pdfPage);
                } catch (Exception e) {
                    System.out.println(e);
                    if (!isPrintThreadStopped())
                        HYADialogFactory.showErrorExceptionDialog(null, null, res
                                .getString("Printing_errorMsg"), e);
                } finally {
                    printDialog.hide();
                }
            }
        };
        startPrintThread(pdfGenerateThread);
        printDialog.show();
        stopPrintThread();
        pdfGenerateThread.interrupt();
        try {
            pdfGenerateThread.join(5000);
        } catch (InterruptedException e) {
            // Thread was interrupted.
        }
    }

    /**
     * @param outputFile
     */
    private void printToJpg(final File outputFile, final int virtualPageId) {
        final JDialog printDialog = HYADialogFactory.MakeCancelDialog(
                null, res.getString("Printing_reportsMSg"), res
                        .getString("PrintDialog_Title"));
        // Renders only the given virtual page, as a single image covering the whole component at
        // factor 1.
        final Thread jpegGenerateThread = new Thread() {
            public void run() {
                try {
                    // Fresh parameters are used here, so the header, footer and summary settings
                    // passed to printTo do not apply.
                    HYAPrintParams jpgPrintParams = new HYAPrintParams();

                    jpgPrintParams.setPageLayout(new Dimension(1, 1));
                    jpgPrintParams.setVirtualPagesToPrint(new int[]{virtualPageId});

                    // change the page format to be based on the
                    // component's size, not the printable rectangle
                    // of the printer.

                    // first get the printer paper, correct its size, then
                    // re-apply it to the page format.
                    Paper jpgPaper = jpgPrintParams.getPageFormat().getPaper();
                    jpgPaper.setSize(getPrintableComponent()
                            .getSize().width, getPrintableComponent()
                            .getSize().height);
                    jpgPaper.setImageableArea(0, 0, jpgPaper.getWidth(),
                            jpgPaper.getHeight());
                    jpgPrintParams.getPageFormat().setPaper(jpgPaper);
                    // The one tile of the one virtual page, moved to outputFile, replacing it.
                    File jpgPage = printPreview(jpgPrintParams, 1).getPreview(0,0,0);
                    Files.move(jpgPage.toPath(), outputFile.toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    System.out.println(e);
                    if (!isPrintThreadStopped())
                        HYADialogFactory.showErrorExceptionDialog(null, null, res
                                .getString("Printing_errorMsg"), e);
                } finally {
                    printDialog.hide();
                }
            }
        };
        startPrintThread(jpegGenerateThread);
        printDialog.show();
        stopPrintThread();
        jpegGenerateThread.interrupt();
        try {
            jpegGenerateThread.join(5000);
        } catch (InterruptedException e) {
            // Thread was interrupted.
        }
    }

    /**
     * Renders every tile of every requested virtual page, plus an optional summary page, into
     * temporary JPEG files removed at JVM exit. Images are scaleFactor times the page size in
     * pixels, and the graphics are scaled to match, so drawing code works in page units. For
     * example, a 612 x 792 page at factor 4 yields 2448 x 3168 pixels. Returns null if the thread
     * is interrupted between tiles.
     */
    final HYAViewDisplayPrintPreview printPreview(
            HYAPrintParams printParameters, int scaleFactor)
            throws IOException, FileNotFoundException {
        
        int originalVirtualPageId = getCurrentVirtualPageId();
        int[] virtualPagesToPrint = printParameters.getVirtualPagesToPrint();

        File summaryPage = null;

        if (printParameters.includeSummaryPage()) {
            // Print summary page
            summaryPage = File.createTempFile(TMP_JPEG_FILE_PREFIX,
                    TMP_JPEG_FILE_SUFFIX);
            summaryPage.createNewFile();
            summaryPage.deleteOnExit();
            // The cast binds before the multiplication, so a fractional page size is truncated
            // before scaling.
            BufferedImage summaryPageImage = createImageOfBlankPage(
                    (int) printParameters.getPageFormat().getWidth() * scaleFactor,
                    (int) printParameters.getPageFormat().getHeight() * scaleFactor);
            Graphics summaryPageGraphics = summaryPageImage
                    .getGraphics();
            ((Graphics2D) summaryPageGraphics).scale(scaleFactor,
                    scaleFactor);

            printSummaryPage(summaryPageGraphics, printParameters
                    .getPageFormat());

            saveImageToJpgFile(summaryPage, summaryPageImage);
        }

        
        PageFormat pageFormat = printParameters.getPageFormat();
        // With no pages requested, the preview holds this empty array and only the summary page,
        // if any.
        File[][][] pages = new File[0][0][0];

        if (virtualPagesToPrint != null && virtualPagesToPrint.length > 0) {

            pages = new File[virtualPagesToPrint.length][][];

            int nestedPageIndex = 0;
            for (int i = 0; i < virtualPagesToPrint.length; i++) {

                int virtualPageId = virtualPagesToPrint[i];
                // Every id in the list must be one that setCurrentVirtualPageId accepts.
                if (virtualPageId != getCurrentVirtualPageId())
                    setCurrentVirtualPageId(virtualPageId);

                java.awt.Rectangle printableRect = getPrintBodyRect(printParameters);

                double scale = getPrintableComponent().getScale(
                        printableRect, printParameters);
                Dimension pageSize = getPrintableComponent()
                        .getPageLayout(printableRect, scale,
                                printParameters);
                pages[i] = new File[pageSize.height][pageSize.width];

                for (int rows = 0; rows < pageSize.height; ++rows) {
                    for (int cols = 0; cols < pageSize.width; ++cols) {
                        if (Thread.currentThread().isInterrupted())
                            return null;
                        // save the image to a file
                        File tmpFile = File.createTempFile(
                                TMP_JPEG_FILE_PREFIX, TMP_JPEG_FILE_SUFFIX);
                        tmpFile.createNewFile();
                        tmpFile.deleteOnExit();
                        BufferedImage spoolerImage = createImageOfBlankPage(
                                (int) pageFormat.getWidth() * scaleFactor,
                                (int) pageFormat.getHeight() * scaleFactor);
                        Graphics2D graphics = (Graphics2D) spoolerImage
                                .getGraphics();
                        graphics.scale(scaleFactor, scaleFactor);

                        // Page numbers start at 1 and continue across virtual pages; the summary
                        // page is not counted.
                        ++nestedPageIndex;
                        printPage(graphics, nestedPageIndex, rows, cols,
                                scale, printParameters);

                        saveImageToJpgFile(tmpFile, spoolerImage);

                        pages[i][rows][cols] = tmpFile;
                    }
                }
            }

            if (originalVirtualPageId != getCurrentVirtualPageId()) {
                setCurrentVirtualPageId(originalVirtualPageId);
            }
        }
        return new HYAViewDisplayPrintPreview(summaryPage,
                pages);
    }

    public HYAViewDisplayPrintPreview printPreview(HYAPrintParams printParameters)
            throws IOException, FileNotFoundException {
        return printPreview(printParameters, 1);
    }

    /**
     * Printable callback with pi counting from 0. Progress across virtual pages lives in
     * mNumVirtualPagesPrinted and mStartOfCurrentVirtualPage, which the print(HYAPrintParams,
     * boolean) entry point resets. These advance only when pi runs past the last tile of a virtual
     * page, so asking again for the same pi yields the same tile.
     */
    public int print(Graphics graphics, PageFormat pf, int pi)
            throws PrinterException {
        // pi+1 is the page number to use, with 1 being the first page.

        // Make a copy of the PageFormat
        mPrintParams.setPageFormat((PageFormat) pf.clone());
        int printPageExitCode = Printable.NO_SUCH_PAGE;
        try {
            if (mPrintParams.includeSummaryPage()) {
                if (pi == 0) {
                    printSummaryPage(graphics, pf);
                    printPageExitCode = Printable.PAGE_EXISTS;
                }

                // Shift so body pages count from 0 after the summary page. When pi was 0 it
                // becomes -1, and only the summary page is reported for this call.
                pi--;
            }

            if (pi >= 0) {
                if (mNumVirtualPagesPrinted < mPrintParams
                        .getVirtualPagesToPrint().length) {
                    // -1 is a special virtual page id which means walk
                    // through all of the virtual pages; i.e., the current
                    // virtual page is left unchanged.
                    int virtualPageId = mPrintParams
                            .getVirtualPagesToPrint()[mNumVirtualPagesPrinted];
                    if (virtualPageId != -1
                            && virtualPageId != getCurrentVirtualPageId()) {
                        // A stopped job ends here before the virtual page is switched. The code
                        // returned at this point is always NO_SUCH_PAGE, which ends the print job.
                        if (isPrintThreadStopped())
                            return printPageExitCode;
                        setCurrentVirtualPageId(virtualPageId);
                    }

                    java.awt.Rectangle printableRect = getPrintBodyRect(mPrintParams);
                    double scale = getPrintableComponent().getScale(
                            printableRect, mPrintParams);
                    Dimension pageSize = getPrintableComponent()
                            .getPageLayout(printableRect, scale,
                                    mPrintParams);

                    // Row-major tile lookup inside the current virtual page. With a layout 2 wide
                    // and 3 high and a start of 0, pi 5 gives row 2, column 1. Pi 6 gives row 3,
                    // which is past the last row, so printing moves on to the next virtual page.
                    int currentRow = (pi - mStartOfCurrentVirtualPage)
                            / pageSize.width;
                    int currentColumn = (pi - mStartOfCurrentVirtualPage)
                            % pageSize.width;

                    if (currentRow < pageSize.getHeight()) {
                        // Because of the summary-page shift, the first body page carries number 1
                        // in its header and footer.
                        printPage(graphics, pi + 1, currentRow,
                                currentColumn, scale, mPrintParams);
                        printPageExitCode = Printable.PAGE_EXISTS;
                    } else {
                        // We've printed all pages for this virtual
                        // page.
                        // Go to the next page, and try again.
                        ++mNumVirtualPagesPrinted;
                        // The next virtual page begins at this summary-adjusted index, so the
                        // retry below maps it to row 0, column 0.
                        mStartOfCurrentVirtualPage = pi;
                        // Undo the earlier decrement, because the recursive call subtracts one
                        // again for the summary page.
                        if (mPrintParams.includeSummaryPage())
                            pi += 1;
                        printPageExitCode = print(graphics, pf, pi);
                    }
                } else {
                    // -1 is a special virtual page which means walk
                    // through
                    // all of the virtual pages. If we started anywhere
                    // else,
                    // ensure the curr virtual page is what we started
                    // with.
                    if (mPrintParams.getVirtualPagesToPrint()[0] != -1
                            && mRootVirtualPageId != getCurrentVirtualPageId()) {
                        if (isPrintThreadStopped())
                            return printPageExitCode;
                        setCurrentVirtualPageId(mRootVirtualPageId);
                    }
                    printPageExitCode = Printable.NO_SUCH_PAGE;
                }
            }
        } catch (RuntimeException e) {
            HYAUtil.logException(e);
            throw e;
        }
        return printPageExitCode;
    }

    /**
     * Print a particular page of the list of virtual pages to be printed.
     * 
     * @param graphics
     *            graphics context to printer
     * @param pageNumber
     *            page number shown in the header and footer
     * @param rows
     *            vertical page index of the component to print
     * @param cols
     *            horizontal page index of the component to print
     * @param scale
     *            scale applied to the component
     * @param printParameters
     *            print parameters
     */
    protected void printPage(Graphics graphics, int pageNumber, int rows,
            int cols, double scale, HYAPrintParams printParameters) {
        printPageHeader(graphics, pageNumber, printParameters);
        printPageBody(graphics, rows, cols, scale, printParameters);
        printPageFooter(graphics, pageNumber, printParameters);
    }

    /**
     * Prints the body of the current page. This method is invoked method by the
     * printPage method. We set the components clip dimensions.
     * 
     * @param graphics
     *            graphics context to printer
     * @param rows
     *            vertical page numbers which contains the component to print
     *            which can span multiple pages
     * @param cols
     *            horizontal page numbers which contains the component to print
     *            which can span multiple pages
     * @param scale
     *            scale applied to the component
     * @param printParameters
     *            print parameters that describe the printed page's size and
     *            orientation
     */
    protected void printPageBody(Graphics graphics, int rows, int cols,
            double scale, HYAPrintParams printParameters) {

        Graphics2D g2d = (Graphics2D) graphics;

        // save off original transform/position
        AffineTransform origTransform = g2d.getTransform();

        // set the clip rect to the printable page size
        java.awt.Rectangle clipRect = getPrintBodyRect(printParameters);
        // setClip replaces any earlier clip instead of intersecting with it. Only the transform is
        // restored below, so the clip stays on the body rect afterwards.
        g2d.setClip(clipRect);

        // translate the origin of the graphics context to the beginning of the
        // printable rect
        g2d.translate(clipRect.x, clipRect.y);

        // print the component.
        getPrintableComponent().print(graphics, rows, cols,
                clipRect.getSize(), scale, printParameters);

        // set back to original position/transform
        g2d.setTransform(origTransform);
    }

    /**
     * Print the footer text, if needed.
     * 
     * @param graphics
     *            graphics context to printer
     * @param pageNumber
     *            page number used in the footer text
     * @param printParameters
     *            print parameters that describe the printed page's size and
     *            orientation
     */
    protected void printPageFooter(Graphics graphics, int pageNumber,
            HYAPrintParams printParameters) {

        Graphics2D g2d = (Graphics2D) graphics;

        // save off original transform/position
        AffineTransform origTransform = g2d.getTransform();

        // set the clip rect to the printable page size
        java.awt.Rectangle clipRect = getPrintFooterRect(printParameters);
        // Empty header or footer text yields height 0, so nothing is drawn and the body takes the
        // full imageable height.
        if (clipRect.height > 0) {
            g2d.setClip(clipRect);

            // translate the origin of the graphics context to the beginning of
            // the printable rect
            g2d.translate(clipRect.x, clipRect.y);

            // print the footer text.
            getFooterTextArea(pageNumber, printParameters).print(graphics);

            // set back to original position/transform
            g2d.setTransform(origTransform);
        }

    }

    /**
     * Print the header text, if needed.
     * 
     * @param graphics
     *            graphics context to printer
     * @param pageNumber
     *            page number used in the header text
     * @param printParameters
     *            print parameters that describe the printed page's size and
     *            orientation
     */
    protected void printPageHeader(Graphics graphics, int pageNumber,
            HYAPrintParams printParameters) {

        Graphics2D g2d = (Graphics2D) graphics;

        // save off original transform/position
        AffineTransform origTransform = g2d.getTransform();

        // set the clip rect to the printable page size
        java.awt.Rectangle clipRect = getPrintHeaderRect(printParameters);
        if (clipRect.height > 0) {
            g2d.setClip(clipRect);

            // translate the origin of the graphics context to the beginning of
            // the printable rect
            g2d.translate(clipRect.x, clipRect.y);

            // print the header text.
            getHeaderTextArea(pageNumber, printParameters).print(graphics);

            // set back to original position/transform
            g2d.setTransform(origTransform);
        }
    }

    /**
     * Returns the printable body rectangle for this page. The page is made up
     * of 3 parts: the header, the footer, and the body.
     * 
     * @param printParameters
     *            print parameters whose page format defines the printable
     *            area.
     * @return returns the printable rectangle for the page's body.
     */
    protected java.awt.Rectangle getPrintBodyRect(HYAPrintParams printParameters) {
        // For example, an imageable area of 468 x 648 at (72, 72) with a 20-high header and a
        // 14-high footer gives a body at y 92 with height 614.
        PageFormat pageFormat = printParameters.getPageFormat();
        java.awt.Rectangle printableRect = new java.awt.Rectangle(
                (int) pageFormat.getImageableX(), (int) pageFormat
                        .getImageableY(), (int) pageFormat
                        .getImageableWidth(), (int) pageFormat
                        .getImageableHeight());
        // remove space for the header and footer
        printableRect.height -= getPrintHeaderRect(printParameters).height
                + getPrintFooterRect(printParameters).height;
        // move down for header
        printableRect.y += getPrintHeaderRect(printParameters).height;

        return printableRect;
    }

    /**
     * Returns the printable footer rectangle for this page. The page is made up
     * of 3 parts: the header, the footer, and the body.
     * 
     * @return returns the printable rectangle for the page's footer.
     */
    protected java.awt.Rectangle getPrintFooterRect(HYAPrintParams printParameters) {
        PageFormat pageFormat = printParameters.getPageFormat();
        final java.awt.Rectangle footerRect = new java.awt.Rectangle();
        // Measured with page number 2. If tag replacement for the real number wraps to a different
        // line count, the drawn footer height can differ from this.
        JTextArea footerTextArea = getFooterTextArea(2, printParameters);
        footerRect.setBounds(footerTextArea.getBounds());
        // Bottom-aligned in the imageable area: 72 + 648 - 14 = 706 for a 14-high footer.
        footerRect.y = (int) pageFormat.getImageableHeight()
                + (int) pageFormat.getImageableY() - footerRect.height;
        footerRect.x = (int) pageFormat.getImageableX();
        return footerRect;
    }

    /**
     * Returns the printable header rectangle for this page. The page is made up
     * of 3 parts: the header, the footer, and the body.
     * 
     * @param printParameters
     *            print parameters whose page format sets the x and y locations.
     * @return returns the printable rectangle for the page's header.
     */
    protected java.awt.Rectangle getPrintHeaderRect(HYAPrintParams printParameters) {
        PageFormat pageFormat = printParameters.getPageFormat();
        final java.awt.Rectangle headerRect = new java.awt.Rectangle();
        // Measured with page number 2, like the footer; the real page number may wrap differently.
        JTextArea headerTextArea = getHeaderTextArea(2, printParameters);
        headerRect.setBounds(headerTextArea.getBounds());
        headerRect.y = (int) pageFormat.getImageableY();
        headerRect.x = (int) pageFormat.getImageableX();
        return headerRect;
    }

    /**
     * Returns a JTextArea which can be sized/positioned/used at print time.
     */
    private JTextArea getFooterTextArea(int pageNumber,
            HYAPrintParams printParameters) {
        JTextArea footerTextArea = new JTextArea();
        footerTextArea.setFont(printParameters.getFooterFont());
        footerTextArea
                .setForeground(printParameters.getFooterForegroundColor());
        String footerText = replaceHeaderFooterTags(pageNumber,
                printParameters.getFooterText());
        footerTextArea.setText(footerText);
        footerTextArea.setLineWrap(true);
        footerTextArea.setWrapStyleWord(true);

        // The width is fixed first so that line wrapping is known. The height then becomes the
        // bottom of the last character's view rectangle, or stays 5 if that lookup fails.
        if (footerText != null && footerText.length() > 0) {
            footerTextArea.setSize((int) printParameters.getPageFormat()
                    .getImageableWidth(), 5);
            java.awt.Rectangle r;
            try {
                r = footerTextArea.modelToView(footerTextArea.getLineEndOffset(footerTextArea.getLineCount() - 1) - 1);
                footerTextArea.setSize((int) printParameters
                        .getPageFormat().getImageableWidth(), r.y
                        + r.height);
            } catch (BadLocationException e) {
            }
        } else {
            footerTextArea.setSize((int) printParameters.getPageFormat()
                    .getImageableWidth(), 0);
        }
        return footerTextArea;
    }

    /**
     * Returns a JTextArea which can be sized/positioned/used at print time.
     */
    private JTextArea getHeaderTextArea(int pageNumber,
            HYAPrintParams printParameters) {
        JTextArea headerTextArea = new JTextArea();
        headerTextArea.setFont(printParameters.getHeaderFont());
        headerTextArea
                .setForeground(printParameters.getHeaderForegroundColor());
        String headerText = replaceHeaderFooterTags(pageNumber,
                printParameters.getHeaderText());
        headerTextArea.setText(headerText);
        headerTextArea.setLineWrap(true);
        headerTextArea.setWrapStyleWord(true);
        // Same sizing as the footer: the height reaches the bottom of the last character, staying
        // 5 if the lookup fails and 0 for empty text.
        if (headerText != null && headerText.length() > 0) {
            headerTextArea.setSize((int) printParameters.getPageFormat()
                    .getImageableWidth(), 5);
            java.awt.Rectangle r;
            try {
                r = headerTextArea.modelToView(headerTextArea.getLineEndOffset(headerTextArea.getLineCount() - 1) - 1);
                headerTextArea.setSize((int) printParameters
                        .getPageFormat().getImageableWidth(), r.y
                        + r.height);
            } catch (BadLocationException e) {
            }
        } else {
            headerTextArea.setSize((int) printParameters.getPageFormat()
                    .getImageableWidth(), 0);
        }
        return headerTextArea;
    }

    private void startPrintThread(Thread thread) {
        // Clear the flag before starting, so a stop left over from an earlier run does not cancel
        // this one.
        mStopPrintThread = false;
        thread.start();
    }

    private synchronized boolean isPrintThreadStopped() {
        return mStopPrintThread;
    }

    private synchronized void stopPrintThread() {
        mStopPrintThread = true;
    }

    /**
     * @param outputFile
     * @param spoolerImage
     * @throws IOException
     * @throws FileNotFoundException
     */
    private void saveImageToJpgFile(File outputFile,
            BufferedImage spoolerImage) throws IOException,
            FileNotFoundException {
        FileOutputStream imgout = new FileOutputStream(outputFile);
        try {
            JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(imgout);
            JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(spoolerImage);
            // Quality is on a 0 to 1 scale; false leaves baseline tables unforced.
            param.setQuality(JPEG_QUALITY, false);
            encoder.setJPEGEncodeParam(param);
            encoder.encode(spoolerImage);
        } finally {
            imgout.close();
        }
    }

    /**
     * @param width
     * @param height
     */
    private BufferedImage createImageOfBlankPage(int width, int height) {
        // A new TYPE_INT_RGB image starts black, so it is filled white; this type has no alpha
        // channel to encode.
        BufferedImage spoolerImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics spoolerGraphics = spoolerImage.getGraphics();
        spoolerGraphics.setColor(Color.white);
        spoolerGraphics.fillRect(0, 0, width, height);
        return spoolerImage;
    }
}
