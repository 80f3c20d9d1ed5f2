package com.brinera.analyzer.printing;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;

import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.SwingUtilities;

/**
 * Builds preview pages off the event thread, then shows the preview dialog on it. With no pages
 * nothing is shown; the owner's cursor is reset in every case and a failure to build the pages is
 * shown in an error dialog.
 */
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
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        owner.setCursor(Cursor.getPredefinedCursor(0));
                    }
                });
            }
        } catch (final Exception e) {
            System.out.println(e);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    owner.setCursor(Cursor.getPredefinedCursor(0));
                    HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, "", e);
                }
            });
        }
    }
}
