/*
 * Extends Printable with steps that take PrintParams: preparing output, exporting pages to a file
 * path in a given format, and building a PrintFileSet document.
 */
package com.brinera.analyzer.printing;

import java.awt.print.Printable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface ReportPrinter extends Printable {

    boolean prepare(PrintParams pgParams, boolean forHD);
    
    void exportPages(File exportPath, int format, PrintParams pgParams);
    
    PrintFileSet createDocument(PrintParams pgParams) throws IOException, FileNotFoundException;

}
