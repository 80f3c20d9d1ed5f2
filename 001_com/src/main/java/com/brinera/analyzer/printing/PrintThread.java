/*
 * Builds preview page images off the event thread from the report and parameters handed over by
 * PrintSetupPanel. It then shows them in a preview dialog on the Swing event thread and restores
 * the owner's default cursor there.
 */
package com.brinera.analyzer.printing;

import com.brinera.analyzer.gui.dialog.DialogFactory;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

class PrintThread extends Thread {
    private final PrintableReport report;
    private final PrintParams params;
    private final PrintSetupPanel owner;

    PrintThread(PrintSetupPanel owner, PrintableReport report, PrintParams params) {
        this.owner = owner;
        this.report = report;
        this.params = params;
    }

    public void run() {
        try {
            final PageImageSet pages = report.createPreviewPages(params);
            // When no pages come back, no dialog is shown and the cursor is left as it is; errors
            // on either thread are printed to standard output.
            if (pages.getPageCount() > 0) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            DialogFactory.createPreviewDialog(null, pages).show();
                        } catch (Exception e) {
                            System.out.println(e);
                        } finally {
                            owner.setCursor(Cursor.getPredefinedCursor(0));
                        }
                    }
                });
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
