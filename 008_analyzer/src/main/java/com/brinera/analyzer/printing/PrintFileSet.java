package com.brinera.analyzer.printing;

import java.awt.Dimension;
import java.io.File;

/**
 * Holds one file plus per-page files indexed [section][row][column].
 */
public class PrintFileSet {
    File file;
    File [][][] files; // sections, rows, columns

    public PrintFileSet(File file, File [][][] files) {
        this.file = file;
        this.files = files;
    }

    public File getFile() {
        return file;
    }

    public int getSectionCount() {
        return files.length;
    }

    /** Number of columns (width) and rows (height) of pages for a section. */
    public Dimension getSectionSize(int section) {
        // Columns are read from row 0, so each section needs at least one row.
        return new Dimension(files[section][0].length, files[section].length);
    }

    public File getPageFile(int section, int row, int col) {
        return files[section][row][col];
    }
}
