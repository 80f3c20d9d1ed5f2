/*
 * Prints a GUI report, or writes its print files, through the ReportPrinter superclass, optionally
 * switching spreadsheet cell renderers into print mode for the length of the job. Each public
 * entry point walks the report's view displays and turns on print mode for each
 * PrintableCellRenderer that is a spreadsheet table's default renderer for cellClass. It then
 * delegates to the superclass and turns print mode off again by walking the same list. Header and
 * footer text may hold <<pn>> and <<filter...>> placeholders, which expandPlaceholders fills in
 * before the shared multi-line label resolves the result.
 */
package com.brinera.analyzer.printing;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.table.PrintableCellRenderer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableCellRenderer;

public class SpreadSheetReportPrinter extends ReportPrinter {

    /**
     * Resolves placeholder expressions; the constructor binds it to the report's GUI manager, so
     * its results depend on that report.
     */
    protected HYAmMultiLineLabel multiLineLabel = new HYAmMultiLineLabel();
    protected HYApGUIReport report;
    /**
     * Maps each full <<filter...>> expression text to its resolved string; an expression that
     * resolves to null is stored as the empty string, so later calls reuse it instead of resolving
     * it again.
     */
    protected HashMap filterCache = new HashMap();
    /**
     * Constructor for SpreadSheetReportPrinter.
     * @param report
     */
    public SpreadSheetReportPrinter(HYApGUIReport report) {
        // The superclass receives a ComponentPrinter built around the same report that this class
        // walks for screens.
        super(new ComponentPrinter(report));
        this.report = report;
        multiLineLabel.setReport((HYAmGUIReport) report.getGUIManager());
    }

    /**
     * @see com.brinera.analyzer.printing.ReportPrinter#printReport(PrintParams, boolean)
     */
    public boolean printReport(PrintParams params, boolean rollback) {
        boolean ok = false;

        // Without print renderers the job goes straight to the superclass and renderer state is
        // left untouched.
        if (params.usePrintRenderers()) {
            // switch the spreadsheet cell renderers into print mode while printing.
            List screens = report.getViewDisplays();

            for (Iterator i=screens.iterator(); i.hasNext();) {
                HYApViewDisplay screen = (HYApViewDisplay) i.next();
                if (screen.getScreen() instanceof HYApSpreadSheetScreen) {
                    // Only the table's default renderer for cellClass is switched; cellClass is
                    // loaded on first use and kept in the static field, so later lookups skip the
                    // load.
                    TableCellRenderer rd = ((HYApSpreadSheetScreen) screen.getScreen()).getTable().getDefaultRenderer(cellClass == null ? (cellClass = loadClass("com.brinera.analyzer.olap.common.l")) : cellClass);
                    if (rd instanceof PrintableCellRenderer) {
                        Object x = null;
                        ((PrintableCellRenderer) rd).setPrintMode(true);
                    }
                }
            }

            // The renderers stay in print mode while the superclass prints, and the second pass
            // over the same screen list returns them to screen mode.
            ok = super.printReport(params, rollback);

            for (Iterator i=screens.iterator(); i.hasNext();) {
                HYApViewDisplay screen = (HYApViewDisplay) i.next();
                if (screen.getScreen() instanceof HYApSpreadSheetScreen) {
                    TableCellRenderer rd = ((HYApSpreadSheetScreen) screen.getScreen()).getTable().getDefaultRenderer(cellClass == null ? (cellClass = loadClass("com.brinera.analyzer.olap.common.l")) : cellClass);
                    if (rd instanceof PrintableCellRenderer) {
                        Object x = null;
                        ((PrintableCellRenderer) rd).setPrintMode(false);
                    }
                }
            }
        } else {
            ok = super.printReport(params, rollback);
        }
        return ok;
    }

    public PrintFileSet createPrintFiles(PrintParams params) throws IOException, FileNotFoundException {
        PrintFileSet pfs = null;
        Object x = null;
        if (params.usePrintRenderers()) {
            // switch the spreadsheet cell renderers into print mode while creating the files.
            List screens = report.getViewDisplays();

            for (Iterator i=screens.iterator(); i.hasNext();) {
                HYApViewDisplay screen = (HYApViewDisplay) i.next();
                if (screen.getScreen() instanceof HYApSpreadSheetScreen) {
                    TableCellRenderer rd = ((HYApSpreadSheetScreen) screen.getScreen()).getTable().getDefaultRenderer(cellClass == null ? (cellClass = loadClass("com.brinera.analyzer.olap.common.l")) : cellClass);
                    if (rd instanceof PrintableCellRenderer) {
                        Object xx = null;
                        ((PrintableCellRenderer) rd).setPrintMode(true);
                    }
                }
            }

            try {
            pfs = super.createPrintFiles(params);
            } finally {

            // Returns the renderers to screen mode once file creation ends, whether or not it succeeds.
            for (Iterator i=screens.iterator(); i.hasNext();) {
                HYApViewDisplay screen = (HYApViewDisplay) i.next();
                if (screen.getScreen() instanceof HYApSpreadSheetScreen) {
                    TableCellRenderer rd = ((HYApSpreadSheetScreen) screen.getScreen()).getTable().getDefaultRenderer(cellClass == null ? (cellClass = loadClass("com.brinera.analyzer.olap.common.l")) : cellClass);
                    if (rd instanceof PrintableCellRenderer) {
                        Object xx = null;
                        ((PrintableCellRenderer) rd).setPrintMode(false);
                    }
                }
            }
            }
        } else {
            pfs = super.createPrintFiles(params);
        }

        return pfs;
    }



    /**
     * Returns s with placeholders substituted; for example, pageNumber 3 and "Page <<pn>> <<filter
     * X>>" give "Page 3 " followed by the resolved text for "<<filter X>>".
     */
    protected String expandPlaceholders(int pageNumber, String s) {

        // look for "<<pn>>" and replace with pageNumber.
        int pageNumIdx = s.indexOf("<<pn>>");
        // Each pass replaces the first remaining six-character marker and searches again from the
        // start; the inserted digits cannot form a new marker, so the loop ends.
        while (pageNumIdx >= 0) {
            StringBuffer tempS = new StringBuffer(s);
            tempS.replace(pageNumIdx, pageNumIdx+6, Integer.toString(pageNumber));
            s = tempS.toString();
            pageNumIdx = s.indexOf("<<pn>>");
        }

        String tempS = "";
        // find expressions for replacement, of the form <<filter...>>, caching each expansion

        int startIdx = 0;
        int i, j;
        while (startIdx < s.length()) {
            i = s.indexOf("<<filter", startIdx);
            // When i is -1, indexOf searches from the start, but the check below discards that
            // result.
            j = s.indexOf(">>", i);

            // With no further opening marker or no closing >>, the rest of s is copied unchanged
            // and startIdx moves to the end, which stops the loop.
            if (i==-1 || j==-1) {
                tempS += s.substring(startIdx, s.length());
                startIdx = s.length();
                continue;
            }

            tempS += s.substring(startIdx, i);
            j+=2; // move over the ">>"
            // The expression runs from <<filter through the first >> after it, and this exact text
            // is the cache key.
            String ex = s.substring(i, j);
            String content = (String) filterCache.get(ex);
            if (content==null) {
                content = multiLineLabel.resolveText(ex);
                if (content == null) {
                    content = "";
                }
                filterCache.put(ex, content);
            }

            tempS += content;
            startIdx = j; // new starting point is past the end of the ">>"
        }

        // The joined text is then given to resolveText once more as a whole.
        return multiLineLabel.resolveText(tempS);
    }

    static Class cellClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so a missing class surfaces as an
     * unchecked error from the printing calls.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ce) {
            throw new NoClassDefFoundError(ce.getMessage());
        }
    }
}
