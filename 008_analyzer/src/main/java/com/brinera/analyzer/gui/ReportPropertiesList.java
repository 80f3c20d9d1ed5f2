/*
 * A linked list that acts as its own drag-and-drop or clipboard payload: it advertises a flavor
 * whose representation class is this list type and hands back the list itself as the transfer
 * data.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.usersession_base.AnalyzerClient;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

public class ReportPropertiesList extends LinkedList implements Transferable {

    /**
     * Creates a new instance of ReportPropertiesList
     */
    public ReportPropertiesList() {
    }

    /**
     * Creates a new instance of ReportPropertiesList
     */
    public ReportPropertiesList(Collection c) {
        super(c);
    }

    /**
     * Method getTransferDataFlavors.
     */
    public DataFlavor[] getTransferDataFlavors() {
        // The caller's context class loader is saved so the finally block can restore it after the
        // flavor is built under the analyzer's loader.
        ClassLoader par = Thread.currentThread().getContextClassLoader();
        try {
            Thread.currentThread().setContextClassLoader(AnalyzerClient.defaultClassLoader);
            return new DataFlavor[]{getReportFlavor()};
        } catch (Exception e) {
            // If building the report flavor throws, the list advertises only the plain string
            // flavor instead.
            return new DataFlavor[]{DataFlavor.stringFlavor};
        } finally {
            try {
                Thread.currentThread().setContextClassLoader(par);
            } catch (Exception aex) {
            }
        }
    }

    /**
     * Method isDataFlavorSupported
     * @param flavor DataFlavor
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // A flavor counts as supported when its representation class accepts this object, so the
        // report flavor matches and the string flavor does not.
        return flavor.getRepresentationClass().isInstance(this);
    }

    /**
     * Method getTransferData
     * @param flavor DataFlavor
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // The flavor is not checked, and the list itself is returned, not a copy.
        return this;
    }

    public static DataFlavor getReportFlavor() {
        // Each call builds a new flavor instance; flavors compare by MIME type, so separate
        // instances still match each other.
        return new DataFlavor(ReportPropertiesList.class, "Report Properties List");
    }
}
