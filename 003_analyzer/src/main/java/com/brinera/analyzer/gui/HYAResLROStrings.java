/*
 * Default English labels and validation messages for linked reporting object dialogs, covering
 * cell notes, URLs and files. The ResourceBundle machinery calls getContents once, copies the
 * pairs into its lookup map and answers getString by key, while locale variants with the same base
 * name supply translations.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAResLROStrings extends ListResourceBundle {

    /**
     * Values are returned exactly as written, so trailing spaces such as the one in "Description:
     * " stay part of the label. A key missing here and in any chosen variant makes getString throw
     * MissingResourceException.
     */
    static final Object[][] contents = new String[][] {
        { "Description", "Description: " },
        { "FileName", "File Name: " },
        { "URLDescription", "URL Description: " },
        { "URL", "Enter a URL: (Example: http://www.vendor.example) " },
        { "URLPanelTitle", "URL " },
        { "File", "File " },
        { "CellNote", "Cell Note" },
        { "Browse", "Browse... " },
        { "LinkedObjects", "Linked Objects " },
        { "Open", "Open " },
        { "Add", "Add... " },
        { "Remove", "Remove " },
        { "RemoveAll", "Remove All" },
        { "MissingCellNoteContents", "Cannot add a cell note without text. Add a note in the text box." },
        { "MissingURLDescription", "Cannot add an URL object without an URL description. Enter a description." },
        { "MissingURL", "Cannot add an URL object without an URL. Enter an URL." },
        { "MissingFileDescription", "Cannot add a File object without a file description. Enter a description." },
        { "MissingFile", "Cannot add a File object without a file specified. Enter a file, or browse to select a file from the system." },
        { "IncompleteLRO", "Incomplete Linked Reporting Object" },
        { "LinkedReportingObjects", "Linked Reporting Objects" },
        { "DialogDesc", "The descriptions and types (either a cell note or URL) of the available linked objects are shown below. Select an object and click 'Open' or double click on an object to open that object." } };

    public Object[][] getContents() {
        return contents;
    }
}
