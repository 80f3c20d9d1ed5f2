package com.brinera.analyzer.olapgui.components;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Arrays;

/**
 * This class is used to store the printing parameters.
 */
public class HYAPrintParams
{
    /**
     * USER_TEXT
     */
    public static final int USER_TEXT = 1;

    /**
     * PAGE_NUM
     */
    public static final int PAGE_NUM = 2;

    /**
     * DESCRIPTION
     */
    public static final int DESCRIPTION = 4;

    /**
     * REPORT_NAME
     */
    public static final int REPORT_NAME = 8;

    /**
     * DATE
     */
    public static final int DATE = 16;

    //The default font used in the header and footer
    /**
     * DEFAULT_FONT_NAME
     */
    public static final String DEFAULT_FONT_NAME = "Serif";

    /**
     * DEFAULT_FONT_STYLE
     */
    public static final int DEFAULT_FONT_STYLE = Font.PLAIN;

    /**
     * DEFAULT_FONT_SIZE
     */
    public static final int DEFAULT_FONT_SIZE = 12;

    //Private members
    /**
     * layout
     */
    private Dimension layout = new Dimension(1, 1);

    /**
     * pageFormat
     */
    private PageFormat pageFormat;

    /**
     * pages
     */
    private int[] pages;

    /**
     * headerText
     */
    private String headerText;

    /**
     * footerText
     */
    private String footerText;

    /**
     * headerFooterFont
     */
    private Font headerFooterFont = new Font(DEFAULT_FONT_NAME,
            DEFAULT_FONT_STYLE, DEFAULT_FONT_SIZE);

    /**
     * headerSelections
     */
    private int headerSelections;

    /**
     * footerSelections
     */
    private int footerSelections;

    /**
     * includeSummaryPage
     */
    private boolean includeSummaryPage = false;

    /**
     * outputFile
     */
    private File outputFile;

    /**
     * repeatRowColumnHeaders
     */
    private boolean repeatRowColumnHeaders = false;


    /**
     * Creates print parameters with default values.
     */
    public HYAPrintParams()
    {
    }


    /**
     * Creates a copy of the given print parameters.
     *
     * @param params HYAPrintParams
     */
    public HYAPrintParams(HYAPrintParams params)
    {
        // Mutable fields are copied so that changing the copy leaves the original unchanged.
        layout = (params.layout == null) ? null : new Dimension(params.layout);
        // params.headerFooterFont must be non-null here; fields are read directly, not through
        // the lazy getter, so an unset pageFormat stays unset in the copy.
        pageFormat = (params.pageFormat == null) ? null : (PageFormat) params.pageFormat.clone();
        // Cloning an int array gives an independent copy.
        pages = (params.pages == null) ? null : params.pages.clone();
        headerText = params.headerText;
        footerText = params.footerText;
        // Selections are bit masks made from USER_TEXT, PAGE_NUM, DESCRIPTION, REPORT_NAME and
        // DATE, e.g. PAGE_NUM | DATE = 18.
        headerSelections = params.headerSelections;
        footerSelections = params.footerSelections;
        // Only the name, style and size are carried over to the copied font.
        headerFooterFont = new Font(params.headerFooterFont.getName(),
                params.headerFooterFont.getStyle(),
                params.headerFooterFont.getSize());
        // A new File built from the same path string.
        outputFile = (params.outputFile == null)
                ? null
                : new File(params.outputFile.getPath());
        repeatRowColumnHeaders = params.repeatRowColumnHeaders;
        includeSummaryPage = params.includeSummaryPage;
    }


    /**
     * This member returns the header text of the HYAPrintParams Object.
     *
     * @return String the header text
     */
    public String getHeaderText()
    {
        return headerText;
    }


    /**
     * This member sets the header text of the HYAPrintParams Object.
     *
     * @param text the header text
     */
    public void setHeaderText(String text)
    {
        headerText = text;
    }


    /**
     * This member returns the footer text of the HYAPrintParams Object.
     *
     * @return String the footer text
     */
    public String getFooterText()
    {
        return footerText;
    }


    /**
     * This member sets the footer text of the HYAPrintParams Object.
     *
     * @param text the footer text
     */
    public void setFooterText(String text)
    {
        footerText = text;
    }


    /**
     * Returns whether or not the summary page should be included in the
     * printing.
     *
     * @return boolean true if summary page should be included, false otherwise
     */
    public boolean includeSummaryPage()
    {
        return includeSummaryPage;
    }


    /**
     * Set whether or not the summary page should be included in the printing.
     *
     * @param flag boolean true if summary page should be included, false
     *             otherwise
     */
    public void setIncludeSummaryPage(boolean flag)
    {
        includeSummaryPage = flag;
    }


    /**
     * This member returns the PageFormat of the HYAPrintParams Object.
     *
     * @return PageFormat the pageformat
     */
    public PageFormat getPageFormat()
    {
        if (pageFormat == null) {
            // Filled lazily with the default printer job's page. The field stays null until this
            // getter is first called.
            pageFormat = PrinterJob.getPrinterJob().defaultPage();
        }

        return pageFormat;
    }


    /**
     * This member sets the PageFormat of the HYAPrintParams Object.
     *
     * @param format PageFormat the pageformat
     */
    public void setPageFormat(PageFormat format)
    {
        pageFormat = format;
    }


    /**
     * getHeaderFooterFont
     *
     * @return Font
     */
    public Font getHeaderFooterFont()
    {
        return headerFooterFont;
    }


    /**
     * setHeaderFooterFont
     *
     * @param font Font
     */
    public void setHeaderFooterFont(Font font)
    {
        headerFooterFont = font;
    }


    /**
     * This member returns the Header Selections of the HYAPrintParams Object.
     *
     * @return int the header selections
     */
    public int getHeaderSelections()
    {
        return headerSelections;
    }


    /**
     * This member sets the Header Selections of the HYAPrintParams Object.
     *
     * @param selections int the header selections
     */
    public void setHeaderSelections(int selections)
    {
        headerSelections = selections;
    }


    /**
     * This member returns the Footer Selections of the HYAPrintParams Object.
     *
     * @return int the footer selections
     */
    public int getFooterSelections()
    {
        return footerSelections;
    }


    /**
     * This member sets the Footer Selections of the HYAPrintParams Object.
     *
     * @param selections int the footer selections
     */
    public void setFooterSelections(int selections)
    {
        footerSelections = selections;
    }


    /**
     * This member gets the pages to be printed in the HYAPrintParams Object.
     *
     * @return int [] an array of value representing the page to be printed
     */
    public int[] getOLAPPagesToPrint()
    {
        return pages;
    }


    /**
     * This member sets the pages to be printed in the HYAPrintParams Object.
     *
     * @param olapPages int [] an array of value representing the page to be
     *                  printed
     */
    public void setOLAPPagesToPrint(int[] olapPages)
    {
        pages = olapPages;
    }


    /**
     * This member gets the page layout to be printed in the HYAPrintParams
     * Object.
     *
     * @return Dimension the page layout
     */
    public Dimension getPageLayout()
    {
        return layout;
    }


    /**
     * This member sets the page layout to be printed in the HYAPrintParams
     * Object.
     *
     * @param pageLayout Dimension the page layout
     */
    public void setPageLayout(Dimension pageLayout)
    {
        layout = pageLayout;
    }


    /**
     * Returns a file to which the report should be exported (printed). If no
     * output file is specified then the report should be sent to the printer.
     *
     * @return File file to output report to, must be set to null to send to
     *         printer
     */
    public File getOutputFile()
    {
        return outputFile;
    }


    /**
     * Set a file to which the report should be exported (printed). If no
     * output file is specified then the report should be sent to the printer.
     *
     * @param file File file to output report to, set to null to send report to
     *             printer
     */
    public void setOutputFile(File file)
    {
        outputFile = file;
    }


    /**
     * Returns whether or not to repeat the row and column headers in each page
     * of output. This is only applicable if the report is configured for
     * multiple pages horizontally and/or vertically.
     *
     * @return boolean true if headers are to be repeated
     */
    public boolean repeatRowColumnHeaders()
    {
        return repeatRowColumnHeaders;
    }


    /**
     * Set whether or not to repeat the row and column headers in each page of
     * output. This is only applicable if the report is configured for multiple
     * pages horizontally and/or vertically.
     *
     * @param flag boolean true if headers should be repeated
     */
    public void setRepeatRowColumnHeaders(boolean flag)
    {
        repeatRowColumnHeaders = flag;
    }


    /**
     * This method will compare this object to the passed in object.
     *
     * @param obj the object with which to compare
     *
     * @return boolean true if the objects has the same contents
     */
    public boolean equals(Object obj)
    {
        // Compares by value, field by field. The pageFormat field is read directly; an unset
        // page format equals only another unset one.
        boolean result = false;

        if (obj != null) {
            if (obj instanceof HYAPrintParams) {
                result = true;

                HYAPrintParams params = (HYAPrintParams) obj;

                // Two null layouts count as equal; one null and one set do not.
                result &= (layout != null) ? layout.equals(params.layout)
                        : params.layout == null;

                result &= (headerText != null)
                        ? headerText.equals(params.headerText)
                        : params.headerText == null;

                result &= (footerText != null)
                        ? footerText.equals(params.footerText)
                        : params.footerText == null;

                // Files are compared by path string, so a relative path and an absolute path to
                // the same file are not equal.
                result &= (outputFile != null)
                        ? params.outputFile != null
                                && outputFile.getPath().equals(params.outputFile.getPath())
                        : params.outputFile == null;

                // PageFormat is compared by its size, imageable area and orientation rather than
                // by reference.
                if (pageFormat == null || params.pageFormat == null) {
                    result &= pageFormat == params.pageFormat;
                } else {
                    result &= pageFormat.getHeight() == params.pageFormat.getHeight();

                    result &= pageFormat.getWidth() == params.pageFormat.getWidth();

                    result &= pageFormat.getImageableHeight() == params.pageFormat
                            .getImageableHeight();

                    result &= pageFormat.getImageableWidth() == params.pageFormat
                            .getImageableWidth();

                    result &= pageFormat.getImageableX() == params.pageFormat
                            .getImageableX();

                    result &= pageFormat.getImageableY() == params.pageFormat
                            .getImageableY();

                    result &= pageFormat.getOrientation() == params.pageFormat
                            .getOrientation();
                }

                result &= (headerFooterFont != null)
                        ? headerFooterFont.equals(params.headerFooterFont)
                        : params.headerFooterFont == null;

                result &= headerSelections == params.headerSelections;

                result &= footerSelections == params.footerSelections;

                // Arrays.equals treats two null arrays as equal and compares the ints element by
                // element.
                result &= Arrays.equals(pages, params.pages);

                result &= repeatRowColumnHeaders == params.repeatRowColumnHeaders;

                result &= includeSummaryPage == params.includeSummaryPage;
            }
        }

        return result;
    }

    public int hashCode()
    {
        int result = (layout != null) ? layout.hashCode() : 0;
        result = 31 * result + ((headerText != null) ? headerText.hashCode() : 0);
        result = 31 * result + ((footerText != null) ? footerText.hashCode() : 0);
        result = 31 * result + (repeatRowColumnHeaders ? 1 : 0);
        return result;
    }
}
