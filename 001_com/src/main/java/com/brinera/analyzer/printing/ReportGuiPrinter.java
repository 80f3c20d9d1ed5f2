/*
 * Prints and previews a GUI report through BasePrinter, adding two behaviours. When the print
 * options ask to ignore cell opacity, the opacity flag is switched on in the Olap cell renderer of
 * every spreadsheet screen for the length of the print or preview, then switched back. Page-number
 * and filter tags in header and footer text are expanded. The constructor wraps the report in a
 * ReportPrintModel for the base class and gives the report's GUI manager to the multi-line label
 * that resolves tag text. Resolved filter tags are cached per printer instance, so each distinct
 * tag is resolved once across all pages.
 */
package com.brinera.analyzer.printing;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.table.OlapCellRenderer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableCellRenderer;

public class ReportGuiPrinter extends BasePrinter {
    /**
     * A HYAmMultiLineLabel used to process and format filter strings
     */
    protected HYAmMultiLineLabel label = new HYAmMultiLineLabel();
    /**
     * cache used to avoid reprocessing of filter embedded strings
     */
    protected HashMap filterCache = new HashMap();
    // A reference to the printed report
    protected HYApGUIReport report;

    /**
     * method ReportGuiPrinter
     * <p>
     * Report printer class based on the BasePrinter base class
     *
     * @param    report              a  HYApGUIReport
     */
    public ReportGuiPrinter(HYApGUIReport report) {
        // initialize a report print model 
        super(new ReportPrintModel(report));
        this.report = report;
        // The cast fails with ClassCastException if the report's GUI manager is not a
        // HYAmGUIReport.
        label.setReport((HYAmGUIReport)report.getGUIManager());
    }

    /**
     * method printWithDialog
     * <p>
     * handle the "print" functionality from the menu
     *
     * @param    options             params
     * @param    alwaysShowDialog    boolean
     * @return boolean
     */
    public boolean printWithDialog(PrintParams options, boolean alwaysShowDialog) {
        List viewDisplays;
        boolean printed;
        // Renderers are touched only when opacity is to be ignored; otherwise the base print runs
        // with the renderers unchanged.
        if (options.ignoreCellOpacity()) {
            viewDisplays = report.getViewDisplays();
            for (Iterator it = viewDisplays.iterator(); it.hasNext();) {
                HYApViewDisplay display = (HYApViewDisplay)it.next();
                if (display.getScreen() instanceof HYApSpreadSheetScreen) {
                    // Uses the default renderer registered for the cell value class, which is
                    // loaded on first use and kept in the static cellValueClass; renderers of any
                    // other type are left alone.
                    TableCellRenderer r = ((HYApSpreadSheetScreen)display.getScreen()).getTable().getDefaultRenderer((cellValueClass != null ? cellValueClass : (cellValueClass = classForName("com.brinera.analyzer.olap.common.l"))));
                    if (r instanceof OlapCellRenderer) {
                        ((OlapCellRenderer)r).setIgnoreOpacity(true);
                    }
                }
            }
            printed = super.printWithDialog(options, alwaysShowDialog);
            // Walks the same display list after the base print returns and restores opacity, so
            // the tables draw as before.
            for (Iterator it = viewDisplays.iterator(); it.hasNext();) {
                HYApViewDisplay display = (HYApViewDisplay)it.next();
                if (display.getScreen() instanceof HYApSpreadSheetScreen) {
                    TableCellRenderer r = ((HYApSpreadSheetScreen)display.getScreen()).getTable().getDefaultRenderer((cellValueClass != null ? cellValueClass : (cellValueClass = classForName("com.brinera.analyzer.olap.common.l"))));
                    if (r instanceof OlapCellRenderer) {
                        ((OlapCellRenderer)r).setIgnoreOpacity(false);
                    }
                }
            }
            return printed;
        }
        printed = super.printWithDialog(options, alwaysShowDialog);
        return printed;
    }

    /**
     * method previewImages
     * <p>
     * handle the "preview" feature to provide the full screen preview
     *
     * @param    options             params
     * @return
     * @throws IOException
     *     FileNotFoundException
     */
    public PageImageSet previewImages(PrintParams options) throws IOException, FileNotFoundException {
        List viewDisplays;
        PageImageSet images = null;
        if (options.ignoreCellOpacity()) {
            viewDisplays = report.getViewDisplays();
            for (Iterator it = viewDisplays.iterator(); it.hasNext();) {
                HYApViewDisplay display = (HYApViewDisplay)it.next();
                if (display.getScreen() instanceof HYApSpreadSheetScreen) {
                    TableCellRenderer r = ((HYApSpreadSheetScreen)display.getScreen()).getTable().getDefaultRenderer((cellValueClass != null ? cellValueClass : (cellValueClass = classForName("com.brinera.analyzer.olap.common.l"))));
                    if (r instanceof OlapCellRenderer) {
                        ((OlapCellRenderer)r).setIgnoreOpacity(true);
                    }
                }
            }
            // The finally block restores opacity even when rendering the preview throws.
            try {
                images = super.previewImages(options);
            } finally {
                for (Iterator it = viewDisplays.iterator(); it.hasNext();) {
                    HYApViewDisplay display = (HYApViewDisplay)it.next();
                    if (display.getScreen() instanceof HYApSpreadSheetScreen) {
                        TableCellRenderer r = ((HYApSpreadSheetScreen)display.getScreen()).getTable().getDefaultRenderer((cellValueClass != null ? cellValueClass : (cellValueClass = classForName("com.brinera.analyzer.olap.common.l"))));
                        if (r instanceof OlapCellRenderer) {
                            ((OlapCellRenderer)r).setIgnoreOpacity(false);
                        }
                    }
                }
            }
            return images;
        }
        images = super.previewImages(options);
        return images;
    }

    /**
     * method formatText
     * <p>
     * does appropriate string substitution of keywords that may appear in user defined header or footer
     * with the actual data
     *
     * @param    pageNumber          int
     * @param    value               string
     * @return String of the header or footer contained user defined keywords
     */
    protected String formatText(int pageNumber, String value) {
        String text;
        // Every <<pn>> is replaced before filter tags are scanned, e.g. "Page <<pn>>" on page 3
        // becomes "Page 3"; each pass rebuilds the string and searches again from the start.
        int pageMarker = value.indexOf("<<pn>>");
        while (pageMarker >= 0) {
            StringBuffer result = new StringBuffer(value);
            result.replace(pageMarker, pageMarker + 6, Integer.toString(pageNumber));
            value = result.toString();
            pageMarker = value.indexOf("<<pn>>");
        }
        text = "";
        int filterLowerBound = 0;
        // Scans left to right: copies the text before each "<<filter" tag, appends the tag's
        // resolved text, then resumes after its closing ">>".
        do {
            if (filterLowerBound >= value.length())
                break;
            int filterUpperBound = value.indexOf("<<filter", filterLowerBound);
            // With no "<<filter" left, indexOf treats the -1 start as 0, but the check below still
            // copies the rest unchanged; a tag with no closing ">>" is also copied as plain text.
            int filterEnd = value.indexOf(">>", filterUpperBound);
            if (filterUpperBound == -1 || filterEnd == -1) {
                text += value.substring(filterLowerBound, value.length());
                filterLowerBound = value.length();
                continue;
            }
            text += value.substring(filterLowerBound, filterUpperBound);
            // Steps past ">>" so the tag keeps both brackets, e.g. "A<<filter x>>B" yields the tag
            // "<<filter x>>" and resumes at "B".
            filterEnd = filterEnd + 2;
            String filterTag = value.substring(filterUpperBound, filterEnd);
            String filterText = (String)filterCache.get(filterTag);
            if (filterText == null) {
                // A cache miss asks the label to resolve the tag, and the result is stored even
                // when empty.
                filterText = label.resolveText(filterTag);
                if (filterText == null)
                    filterText = "";
                filterCache.put(filterTag, filterText);
            }
            text += filterText;
            filterLowerBound = filterEnd;
        } while (true);
        value = text;
        // The whole assembled string then goes through the label once more, uncached, on every
        // call.
        value = label.resolveText(value);
        return value;
    }

    /**
     * method classForName
     *
     * @param    className           a  String
     * @return a  Class
     */
    static Class classForName(String className) {
        try {
            // A missing class becomes NoClassDefFoundError, which is unchecked, so the renderer
            // lookups need no catch clause.
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Filled lazily by the first renderer lookup and shared by every instance.
     */
    static Class cellValueClass;
}
