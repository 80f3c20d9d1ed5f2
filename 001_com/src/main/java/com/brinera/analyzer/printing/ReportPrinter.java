package com.brinera.analyzer.printing;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.r;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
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

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * Base for report printing. Subclasses supply the layout, page switching, title page and
 * header/footer text. This class splits each selected report page into a grid of sheets and uses
 * that grid for printing, JPEG previews and PDF export.
 */
public abstract class ReportPrinter implements PrintableReport {
    int savedPage = 0; // save the current page to reset once the printing has been completed.
    int sheetIndex = 0; // the index of the array of pages sheets to be printed.
    int rowOffset = 0; // the offset of the first row on the current 
    // sheet so you know where the report index has to start on the next sheet
    protected ResourceCatalog messages = ResourceBundleLoader.getBundle(ResourceBundleLoader.printJobBundle);
    protected boolean printFinished; // set once the status dialog has been closed
    PrintParams options = new PrintParams();

    /**
     * method printWithDialog
     *
     * @param    options             params
     * @param    alwaysShowDialog    boolean
     * @return boolean
     */
    public boolean printWithDialog(PrintParams options, boolean alwaysShowDialog) {
        boolean printed = false;
        // Counters are reset so print() starts at the first selected page and its first sheet.
        sheetIndex = 0;
        rowOffset = 0;
        this.options = options;
        // Remembered so print() can return the report to this page after the last sheet.
        savedPage = currentPage();
        // only print if there is a page/sheet specified 
        if (this.options.getPages().length > 0) {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintable(this, options.getPageFormat());
            final PrinterJob printerJob = job;
            // only bring up the dialog if alwaysShowDialog is true or 
            // if the user confirms the print dialog,
            // so we don't print if the user selects cancel on print dialog
            if (alwaysShowDialog || job.printDialog()) {
                final JDialog dialog = DialogFactory.createMessageDialog((Component) null, (Object) messages.getString("Printing_reportsMSg"), messages.getString("PrintDialog_Title"));
                final boolean[] failed = new boolean[1];
                // set up a new thread for the print to run
                Thread worker = new Thread() {
                    public void run() {
                        try {
                            printerJob.print();
                        }
                        catch (PrinterException exp1) {
                            failed[0] = true;
                            exp1.printStackTrace();
                            System.err.println(messages.getString("Printing_errorMsg") + exp1.toString());
                        }
                        finally {
                            dialog.hide();
                        }
                    }
                };
                // startWorker clears printFinished before the thread starts, so print() may switch
                // pages while the dialog is showing.
                startWorker(worker);
                dialog.show(); // display what is considered a status box.
                // the box only goes away after the thread is finished printing.
                markFinished();
                // From markFinished on, print() stops switching report pages. The join waits at
                // most 5 seconds, so this method can return while the worker is still running.
                try {
                    worker.join(5000); // set this up with a timeout so that its not hanging 
                }
                catch (InterruptedException ex) {
                }
                // False only when the job reported a printer error.
                printed = !failed[0];
            }
        }
        return printed;
    }

    /**
     * method exportToFile
     * <p>
     * used to implement the export functionality.
     *
     * @param    file                a  File
     * @param    type                an int
     * @param    options             params
     */
    public void exportToFile(File file, final int type, PrintParams options) {
        sheetIndex = 0;
        rowOffset = 0;
        this.options = options;
        savedPage = currentPage();
        // A null or empty page list exports nothing.
        if (this.options.getPages() == null || this.options.getPages().length == 0) {
            return;
        }
        // Type 1 writes a PDF of all selected pages. Type 0 writes one JPEG of the first selected
        // page. Any other value does nothing.
        if (type == 1) {
            exportHighResolution(file, this.options);
        }
        else if (type == 0) {
            exportSnapshot(file, this.options.getPages()[0]);
        }
    }

    /**
     * method writeDocument
     *
     * @param    file                a  File
     * @param    params              a  PrintParams
     * @param    pageSet             a  PageImageSet
     */
    private void writeDocument(File file, PrintParams params, PageImageSet pageSet) {
        // Builds the PDF from pre-rendered JPEGs: the optional title image first, then one image
        // per sheet in sheet, row, column order, the same order renderPageImages fills the set.
        Document document = null;
        try {
            com.lowagie.text.Rectangle pageSize = PageSize.p;
            // The page size is chosen from the paper width in params, not from the image sizes.
            if (params.getPageFormat().getPaper().getWidth() < PageSize.p.a())
                pageSize = PageSize.a;
            if (params.getPageFormat().getOrientation() == PageFormat.LANDSCAPE)
                pageSize = pageSize.F();
            // Margins are in points, 72 per inch: left, right and top 72, bottom 68.
            document = new Document(pageSize, 72, 72, 72, 68);
            PdfWriter.getInstance(document, new FileOutputStream(file.getPath()));
            document.j();
            if (pageSet.getTitleImage() != null) {
                Image logo = new r(pageSet.getTitleImage().toURL());
                logo.a(2);
                logo.e(25);
                document.add(logo);
            }
            // render the document pages
            for (int sheet = 0; sheet < pageSet.getSheetCount(); sheet++) {
                Dimension sheetDim = pageSet.getSheetSize(sheet);
                for (int row = 0; row < sheetDim.height; row++)
                    for (int column = 0; column < sheetDim.width; column++) {
                        // An interrupted thread calls m() on the document and returns, keeping the
                        // images already added.
                        if (Thread.currentThread().isInterrupted()) {
                            document.m();
                            return;
                        }
                        // n() runs before every body image except the very first.
                        if (sheet != 0 || row != 0 || column != 0)
                            document.n();
                        Image image = new r(pageSet.getImage(sheet, row, column).toURL());
                        image.a(2);
                        image.e(25);
                        document.add(image);
                    }
            }
        }
        catch (Exception ex) {
            // After the error dialog, m() below still runs on the document.
            DialogFactory.showErrorDialog((IHYADialogOnShowListener) null, (Frame) null, messages.getString("Printing_errorMsg"), ex);
        }
        if (document != null)
            document.m();
    }

    /**
     * method exportHighResolution
     *
     * @param    file                a  File
     * @param    options             a  PrintParams
     */
    private void exportHighResolution(final File file, final PrintParams options) {
        final JDialog dialog = DialogFactory.createMessageDialog((Component) null, (Object) messages.getString("Printing_reportsMSg"), messages.getString("PrintDialog_Title"));
        Thread worker = new Thread() {
            public void run() {
                try {
                    PrintParams params = new PrintParams(options);
                    Paper paper = params.getPageFormat().getPaper();
                    // The paper is shrunk to its imageable size and the imageable area covers all
                    // of it. The rendered images then hold only printable content, and the PDF
                    // margins supply the border.
                    paper.setSize(paper.getImageableWidth(), paper.getImageableHeight());
                    paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
                    params.getPageFormat().setPaper(paper);
                    // Factor 4 renders an imageable area of 468x648 points as 1872x2592 pixel
                    // images.
                    PageImageSet pages = renderPagesFor(ReportPrinter.this, params, 4);
                    // writeDocument receives options, not params, so the PDF page size follows the
                    // paper in options.
                    writeDocumentFor(ReportPrinter.this, file, options, pages);
                }
                catch (Exception e) {
                    System.out.println(e);
                }
                finally {
                    dialog.hide();
                }
            }
        };
        startWorker(worker);
        dialog.show();
        markFinished();
        try {
            worker.join(5000);
        }
        catch (InterruptedException ex) {
            // acceptable to ignore
        }

    }

    /**
     * method exportSnapshot
     *
     * @param    file                a  File
     * @param    mode                an int
     */
    private void exportSnapshot(final File file, final int mode) {
        final JDialog dialog = DialogFactory.createMessageDialog((Component) null, (Object) messages.getString("Printing_reportsMSg"), messages.getString("PrintDialog_Title"));
        Thread worker = new Thread() {
            public void run() {
                try {
                    PrintParams params = new PrintParams();
                    // A single 1x1 sheet of one page, sized to the layout itself at factor 1, so
                    // the one image shows the layout at its own size.
                    params.setSheetSize(new Dimension(1, 1));
                    params.setPages(new int[]{mode});
                    Paper paper = params.getPageFormat().getPaper();
                    paper.setSize(getLayout().getSize().width, getLayout().getSize().height);
                    paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
                    params.getPageFormat().setPaper(paper);
                    // The rendered temporary JPEG is moved to the target file.
                    renderPagesFor(ReportPrinter.this, params, 1).getImage(0, 0, 0).renameTo(file);
                }
                catch (Exception e) {
                    System.out.println(e);
                }
                finally {
                    dialog.hide();
                }
            }
        };
        startWorker(worker);
        dialog.show();
        markFinished();
        try {
            worker.join(5000);
        }
        catch (InterruptedException ex) {
            // acceptable to ignore
        }
    }

    /**
     * method previewImages
     * <p>
     * used by the viewer to implement the preview functionality
     *
     * @param    params              a  PrintParams
     * @return
     * @throws IOException
     *     FileNotFoundException
     */
    public PageImageSet previewImages(PrintParams params) throws IOException, FileNotFoundException {
        return renderPageImages(params, 1);
    }

    /**
     * method renderPageImages
     *
     * @param    params              a  PrintParams
     * @param    resolutionFactor    an int
     * @return
     * @throws IOException
     *     FileNotFoundException
     */
    private PageImageSet renderPageImages(PrintParams params, int resolutionFactor) throws IOException, FileNotFoundException {
        // A local copy. The savedPage field used by print() is left untouched.
        int savedPage = currentPage();
        String fileName = "hya";
        int[] pages = params.getPages();
        File headerImage = null;
        // print the title page, if requested
        if (params.hasTitlePage()) {
            // Temporary files are deleted when the JVM exits, so results must be moved or copied
            // before then.
            headerImage = File.createTempFile(fileName, "jpg");
            headerImage.createNewFile();
            headerImage.deleteOnExit();
            // Images are the page size times resolutionFactor, and the graphics are scaled by the
            // same factor so drawing code works in points. A 612x792 page at factor 4 gives
            // 2448x3168 pixels.
            BufferedImage image = createWhiteImage((int)params.getPageFormat().getWidth() * resolutionFactor, (int)params.getPageFormat().getHeight() * resolutionFactor);
            Graphics graphics = image.getGraphics();
            ((Graphics2D)graphics).scale(resolutionFactor, resolutionFactor);
            printTitlePage(graphics, params.getPageFormat());
            writeJpeg(headerImage, image);
        }
        PageFormat pageFormat = params.getPageFormat();
        // With no pages the set holds only the title image, if any.
        File[][][] bodyImages = new File[0][0][0];
        if (pages != null && pages.length > 0) {
            bodyImages = new File[pages.length][][];
            int pn = 0;
            for (int page = 0; page < pages.length; page++) {
                int pageNumber = pages[page];
                // do we have to tell the report a different page to print from?
                if (pageNumber != currentPage())
                    setPage(pageNumber);
                Rectangle bodyArea = bodyArea(params);
                // Scale and sheet grid are recomputed for each report page after switching to it.
                double scaleFactor = getLayout().getScaleFactor(bodyArea, params);
                Dimension sheetDimension = getLayout().getSheetDimension(bodyArea, scaleFactor, params);
                bodyImages[page] = new File[sheetDimension.height][sheetDimension.width];
                for (int row = 0; row < sheetDimension.height; row++) {
                    for (int column = 0; column < sheetDimension.width; column++) {
                        // An interrupted thread returns null, leaving the report on whatever page
                        // it reached.
                        if (Thread.currentThread().isInterrupted())
                            return null;
                        File bodyImage = File.createTempFile(fileName, "jpg");
                        bodyImage.createNewFile();
                        bodyImage.deleteOnExit();
                        BufferedImage image = createWhiteImage((int)pageFormat.getWidth() * resolutionFactor, (int)pageFormat.getHeight() * resolutionFactor);
                        Graphics2D graphics = (Graphics2D)image.getGraphics();
                        graphics.scale(resolutionFactor, resolutionFactor);
                        // pn numbers sheets across all pages, starting at 1, and is the page
                        // number given to the header and footer.
                        ++pn;
                        printPage(graphics, pn, row, column, scaleFactor, params);
                        writeJpeg(bodyImage, image);
                        bodyImages[page][row][column] = bodyImage;
                    }
                }
            }
            if (savedPage != currentPage())
                setPage(savedPage);
        }
        return new PageImageSet(headerImage, bodyImages);
    }

    /**
     * method print
     *
     * @param    graphics            a  Graphics
     * @param    pageFormat          a  PageFormat
     * @param    pageId              an int
     * @return an int
     * @throws PrinterException
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageId) throws PrinterException {
        // The job may pass a different format from the one given to setPrintable. A clone is kept,
        // so bodyArea and the layout follow the format actually printed without sharing the job's
        // object.
        options.setPageFormat((PageFormat)pageFormat.clone());
        int state = Printable.NO_SUCH_PAGE;
        try {
            // With a title page, job page 0 is the title and every body page is shifted down by
            // one.
            if (options.hasTitlePage()) {
                if (pageId == 0) {
                    printTitlePage(graphics, pageFormat);
                    state = Printable.PAGE_EXISTS;
                }
                pageId--;
            }
            if (pageId >= 0) {
                if (sheetIndex < options.getPages().length) {
                    int pageNumber = options.getPages()[sheetIndex];
                    // A -1 entry prints whatever page is current, without switching.
                    if (pageNumber != -1 && pageNumber != currentPage()) {
                        // Once the status dialog has returned, the report page is no longer
                        // switched and the current state is returned instead.
                        if (isFinished()) {
                            return state;
                        }
                        setPage(pageNumber);
                    }
                    Rectangle bodyArea = bodyArea(options);
                    double scaleFactor = getLayout().getScaleFactor(bodyArea, options);
                    // iterate across the data and print the pages/sheets
                    Dimension sheetDimension = getLayout().getSheetDimension(bodyArea, scaleFactor, options);
                    // Sheets of the current report page are numbered row by row from rowOffset.
                    // With a grid 3 sheets wide, pageId 7 and rowOffset 3, this gives row 1,
                    // column 1.
                    int row = (pageId - rowOffset) / sheetDimension.width;
                    int column = (pageId - rowOffset) % sheetDimension.width;
                    if (row < sheetDimension.getHeight()) {
                        // Printed page numbers are 1-based.
                        printPage(graphics, (pageId + 1), row, column, scaleFactor, options);
                        state = Printable.PAGE_EXISTS;
                    }
                    else {
                        // the current sheet is done: to get the next sheet to print,
                        // reset some counters and call the print loop recursively
                        sheetIndex++;
                        // Stored so that the first sheet of the next selected page comes out as
                        // row 0, column 0.
                        rowOffset = pageId;
                        // With a title page, the recursive call decrements pageId again, so this
                        // increment makes the next page's first sheet use the same pageId.
                        if (options.hasTitlePage())
                            pageId++; // only increment when there is a title page
                        state = print(graphics, pageFormat, pageId);
                    }
                }
                // all sheets are printed: reset to the page that was current before printing
                else if (options.getPages()[0] != -1 && savedPage != currentPage()) {
                    // All entries are used up. The state stays NO_SUCH_PAGE, which ends the job.
                    // The page that was current before printing is restored unless the first entry
                    // is -1 or the dialog has already returned.
                    if (!isFinished())
                        setPage(savedPage);
                }
            }
            return state;
        }
        catch (RuntimeException e) {
            // Logged and rethrown, so the job still sees the failure.
            HYAUtil.logException(e);
            throw e;
        }
    }

    /**
     * method printPage
     *
     * @param    graphics       a  Graphics
     * @param    pageNumber     an int
     * @param    row            an int
     * @param    column         an int
     * @param    scaleFactor    a double
     * @param    options        a  PrintParams
     */
    protected void printPage(Graphics graphics, int pageNumber, int row, int column, double scaleFactor, PrintParams options) {
        // Each part sets its own clip, so this order matters only where areas overlap.
        printHeader(graphics, pageNumber, options);
        printBody(graphics, row, column, scaleFactor, options);
        printFooter(graphics, pageNumber, options);
    }

    /**
     * method printBody
     *
     * @param    graphics     a  Graphics
     * @param    row          an int
     * @param    column       an int
     * @param    scaleFactor  a double
     * @param    options      a  PrintParams
     */
    protected void printBody(Graphics graphics, int row, int column, double scaleFactor, PrintParams options) {
        Graphics2D graphics2D = (Graphics2D)graphics;
        AffineTransform saved = graphics2D.getTransform();
        Rectangle bodyArea = bodyArea(options);
        graphics2D.setClip(bodyArea);
        // Translated so the layout draws from 0,0. Afterwards the transform is restored, but the
        // clip stays at the body area.
        graphics2D.translate(bodyArea.x, bodyArea.y);
        getLayout().printBody(graphics, row, column, bodyArea.getSize(), scaleFactor, options);
        graphics2D.setTransform(saved);
    }

    /**
     * method printFooter
     *
     * @param    graphics     a  Graphics
     * @param    pageNumber   an int
     * @param    options      a  PrintParams
     */
    protected void printFooter(Graphics graphics, int pageNumber, PrintParams options) {
        Graphics2D graphics2D = (Graphics2D)graphics;
        AffineTransform saved = graphics2D.getTransform();
        Rectangle footerArea = footerArea(options);
        // A height of 0 (empty text) draws nothing and leaves the graphics untouched.
        if (footerArea.height > 0) {
            graphics2D.setClip(footerArea);
            graphics2D.translate(footerArea.x, footerArea.y);
            footerText(pageNumber, options).print(graphics);
            graphics2D.setTransform(saved);
        }
    }

    /**
     * method printHeader
     *
     * @param    graphics     a  Graphics
     * @param    pageNumber   an int
     * @param    options      a  PrintParams
     */
    protected void printHeader(Graphics graphics, int pageNumber, PrintParams options) {
        Graphics2D graphics2D = (Graphics2D)graphics;
        AffineTransform saved = graphics2D.getTransform();
        Rectangle headerArea = headerArea(options);
        // As in printFooter, an empty header draws nothing.
        if (headerArea.height > 0) {
            graphics2D.setClip(headerArea);
            graphics2D.translate(headerArea.x, headerArea.y);
            headerText(pageNumber, options).print(graphics);
            graphics2D.setTransform(saved);
        }
    }

    /**
     * method bodyArea
     *
     * @param    options             a  PrintParams
     * @return a  Rectangle
     */
    protected Rectangle bodyArea(PrintParams options) {
        PageFormat pageFormat = options.getPageFormat();
        Rectangle bodyArea = new Rectangle((int)pageFormat.getImageableX(), (int)pageFormat.getImageableY(), (int)pageFormat.getImageableWidth(), (int)pageFormat.getImageableHeight());
        // Body is the imageable area minus header and footer. Imageable 72,72,468x648 with a
        // 30-high header and a 20-high footer gives y 102, height 598.
        bodyArea.height -= headerArea(options).height + footerArea(options).height;
        bodyArea.y += headerArea(options).height;
        return bodyArea;
    }

    /**
     * method footerArea
     *
     * @param    options             a  PrintParams
     * @return a  Rectangle
     */
    protected Rectangle footerArea(PrintParams options) {
        PageFormat pageFormat = options.getPageFormat();
        Rectangle area = new Rectangle();
        // The height comes from the wrapped footer text. The area sits flush with the bottom of
        // the imageable area.
        area = footerText(2, options).getBounds();
        area.y = (int)pageFormat.getImageableHeight() + (int)pageFormat.getImageableY() - area.height;
        area.x = (int)pageFormat.getImageableX();
        return area;
    }

    /**
     * method headerArea
     *
     * @param    options             a  PrintParams
     * @return a  Rectangle
     */
    protected Rectangle headerArea(PrintParams options) {
        PageFormat pageFormat = options.getPageFormat();
        Rectangle area = new Rectangle();
        // The header sits at the top-left of the imageable area.
        area = headerText(2, options).getBounds();
        area.y = (int)pageFormat.getImageableY();
        area.x = (int)pageFormat.getImageableX();
        return area;
    }

    /**
     * method footerText
     *
     * @param    pageNumber          an int
     * @param    options             a  PrintParams
     * @return a  JTextArea
     */
    private JTextArea footerText(int pageNumber, PrintParams options) {
        JTextArea footerText = new JTextArea();
        footerText.setFont(options.getFooterFont());
        footerText.setForeground(options.getFooterColor());
        String text = formatText(pageNumber, options.getFooterText());
        footerText.setText(text);
        footerText.setLineWrap(true);
        footerText.setWrapStyleWord(true);
        if (text != null && text.length() > 0) {
            // the text area width is set to the printable width (orientation specific)
            // and the height tentatively to 5,
            // so the text wraps to the correct imageableWidth
            footerText.setSize((int)options.getPageFormat().getImageableWidth(), 5);
            try {
                // Offset of the last character. The bottom of its view rectangle is the height of
                // the wrapped text.
                Rectangle activeArea = footerText.modelToView(footerText.getLineEndOffset(footerText.getLineCount() - 1) - 1);
                // now that we have the correct view (wrap of text sized to the width of the printed page)
                // and the  view.y value extract the correct height
                footerText.setSize((int)options.getPageFormat().getImageableWidth(), activeArea.y + activeArea.height);
            }
            catch (BadLocationException ex) {
                // acceptable to ignore. 
            }
        }
        else {
            // if the text is null or empty set the height to 0.
            footerText.setSize((int)options.getPageFormat().getImageableWidth(), 0);
        }
        return footerText;
    }

    /**
     * method headerText
     *
     * @param    pageNumber          an int
     * @param    options             a  PrintParams
     * @return a  JTextArea
     */
    private JTextArea headerText(int pageNumber, PrintParams options) {
        JTextArea headerText = new JTextArea();
        headerText.setFont(options.getHeaderFont());
        headerText.setForeground(options.getHeaderColor());
        String text = formatText(pageNumber, options.getHeaderText());
        headerText.setText(text);
        headerText.setLineWrap(true);
        headerText.setWrapStyleWord(true);
        if (text != null && text.length() > 0) {
            // size the text area the same way as in footerText
            headerText.setSize((int)options.getPageFormat().getImageableWidth(), 5);
            try {
                // The bottom of the last character's view rectangle gives the wrapped text height.
                // On failure the height stays 5.
                Rectangle activeArea = headerText.modelToView(headerText.getLineEndOffset(headerText.getLineCount() - 1) - 1);
                headerText.setSize((int)options.getPageFormat().getImageableWidth(), activeArea.y + activeArea.height);
            }
            catch (BadLocationException ex) {
                // acceptable to ignore. 
            }
        }
        // if the text is null or empty set the height to 0.
        else
            headerText.setSize((int)options.getPageFormat().getImageableWidth(), 0);
        return headerText;
    }

    /**
     * method startWorker
     *
     * @param    worker              a  Thread
     */
    private void startWorker(Thread worker) {
        // Cleared before start, so print() may switch pages until markFinished runs.
        printFinished = false;
        worker.start();
    }

    /**
     * method isFinished
     * <p>
     * used by print() to keep from changing the page once the status dialog has been closed.
     *
     * @return a  boolean
     */
    private synchronized boolean isFinished() {
        // Synchronized so the worker and the caller see each other's updates.
        return printFinished;
    }

    /**
     * method markFinished
     */
    private synchronized void markFinished() {
        printFinished = true;
    }

    /**
     * method writeJpeg
     *
     * @param    fileName            a  File
     * @param    image               a  BufferedImage
     * @throws IOException
     *     an  IOException
     * @throws FileNotFoundException
     *     a  FileNotFoundException
     */
    private void writeJpeg(File fileName, BufferedImage image) throws IOException, FileNotFoundException {
        FileOutputStream outputStream = new FileOutputStream(fileName);
        try {
            JPEGImageEncoder imageEncoder = JPEGCodec.createJPEGEncoder(outputStream);
            JPEGEncodeParam encodeParam = JPEGCodec.getDefaultJPEGEncodeParam(image);
            // Quality 0.8. false means the baseline tables are not forced.
            encodeParam.setQuality(.8f, false);
            imageEncoder.setJPEGEncodeParam(encodeParam);
            imageEncoder.encode(image);
        }
        finally {
            outputStream.close();
        }
    }

    /**
     * method createWhiteImage
     * <p>
     * create a image buffer with a white background
     *
     * @param    width    an int
     * @param    height   an int
     * @return a  BufferedImage
     */
    private BufferedImage createWhiteImage(int width, int height) {
        // A new TYPE_INT_RGB buffer starts black, so it is filled white.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.white);
        graphics.fillRect(0, 0, width, height);
        return image;
    }

    /**
     * method formatText
     * <p>
     * returns the header or footer string.
     *
     * @param    pageNumber          the page number to use when substituting the page number token.
     * @param    value               value
     * @return A String representing the header or footer string
     */
    protected abstract String formatText(int pageNumber, String value);

    /**
     * method getLayout
     * <p>
     * returns PageLayout object which is used to lay out the body of the pages
     *
     * @return a PageLayout .
     */
    protected abstract PageLayout getLayout();

    /**
     * method currentPage gets the current page.
     */
    protected abstract int currentPage();

    /**
     * method setPage
     *
     * @param    page                an int
     */
    protected abstract void setPage(int page);

    /**
     * method printTitlePage
     *
     * @param    graphics            a  Graphics
     * @param    pageFormat          a  PageFormat
     */
    protected abstract void printTitlePage(Graphics graphics, PageFormat pageFormat);

    /**
     * method renderPagesFor
     *
     * @param    printer             a  ReportPrinter
     * @param    params              a  PrintParams
     * @param    resolutionFactor    an int
     * @return
     * @throws IOException
     *     FileNotFoundException
     */
    static PageImageSet renderPagesFor(ReportPrinter printer, PrintParams params, int resolutionFactor) throws IOException, FileNotFoundException {
        // Static package-level access to the private rendering, used by the worker threads.
        return printer.renderPageImages(params, resolutionFactor);
    }

    /**
     * method writeDocumentFor
     *
     * @param    printer             a  ReportPrinter
     * @param    file                a  File
     * @param    params              a  PrintParams
     * @param    pageSet             a  PageImageSet
     */
    static void writeDocumentFor(ReportPrinter printer, File file, PrintParams params, PageImageSet pageSet) {
        printer.writeDocument(file, params, pageSet);
    }
}
