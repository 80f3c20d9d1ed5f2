package com.brinera.analyzer.gui;

import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ReportFileFilter extends FileFilter {

    protected ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.reportFileFilterBundle);
    protected int formatIndex = 0; //The selected file format
    /**
     * Descriptions are built once from FILE_BUNDLE, each ending in its wildcard pattern.
     */
    protected final String ardDescription = resources.getString("HyperionAnalyzerReportDefinition")+ " (*.ard)";
    protected final String argDescription = resources.getString("HyperionAnalyzerReportGroupDefinition")+ " (*.arg)";
    protected final String pdfDescription = resources.getString("PortableDocumentFormat")+ " (*.pdf)";
    protected final String jpgDescription = resources.getString("JPEGFormat")+ " (*.jpg)";
    protected final String htmlDescription = resources.getString("HTMLFormat")+ " (*.html)";
    
    //The index of the file format: 0 ard, 1 arg, 2 pdf, 3 jpg, 4 html
    public ReportFileFilter(int formatIndex) {
        this.formatIndex = formatIndex;
    }
 
    /**
     * Out-of-range indices fall back to ".ard". getDescription does the same, so extension and
     * description always stay paired.
     */
    public String getExtension() {
        switch (formatIndex) {
            case 0:  //ard
                return ".ard";
            case 1:  //arg
                return ".arg";
            case 2:  //pdf
                return ".pdf";
            case 3:  //jpg
                return ".jpg";
            case 4:  //html
                return ".html";
            default: //ard
                return ".ard";
        }
    }
 
    //Accept all directories and all files with the selected extension.
    public boolean accept(File f) {
        // The match is case-insensitive and includes the dot, so "REPORT.ARD" passes for index 0
        // but "report.xard" fails. Directories always pass so the user can navigate.
        if (!f.getName().toLowerCase().endsWith(getExtension()) && !f.isDirectory()) 
            return false;
        return true;
    }
 
    //The description of this filter
    public String getDescription() {
        switch (formatIndex) {
            case 0:  //ard
                return ardDescription;
            case 1:  //arg
                return argDescription;
            case 2:  //pdf
                return pdfDescription;
            case 3:  //jpg
                return jpgDescription;
            case 4:  //html
                return htmlDescription;
        }
        return ardDescription; //default
    }
}
