/*
 * Reads print settings from an APIPrintParameter XML node into a PrintParams object and records
 * where output goes: either a file with a format code of 0 or 1, or no file for the printer.
 * objectFromXML fills the held printParams and the two fields, which the getters then expose.
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.printing.PrintParams;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Dimension;
import java.awt.print.PageFormat;
import java.io.File;
import java.util.StringTokenizer;

public class ApiPrintParameter extends HYAXMLBase {
    private File outputFile;
    /**
     * 0 for PDF and 1 for JPG, as set by objectFromXML.
     */
    private int fileFormat = 0;

    PrintParams printParams = new PrintParams();

    public ApiPrintParameter() {
        super( "APIPrintParameter" );
    }

    public PrintParams getPrintParams() {
        return printParams;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public void setOutputFile( File outputFile) {
        this.outputFile = outputFile;
    }

    public int getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(int fileFormat) {
        this.fileFormat = fileFormat;
    }

    /**
     * Returns FALSE for a node with another name and leaves all state untouched. Otherwise it
     * returns TRUE, or FALSE if parsing fails partway, in which case settings read before the
     * failure stay applied.
     */
    public Boolean objectFromXML( IHYAXMLNodeGen node ) {
        String nodeName = node.getName();
        if ( !nodeName.equals( "APIPrintParameter" ) ) {
            return Boolean.FALSE;
        }
        // then we can do the real work here.
        try {
            printParams.setHeaderText( node.getPropertyString( "HEADERTEXT" , "" ) );
            printParams.setFooterText( node.getPropertyString( "FOOTERTEXT" , "" ) );
            printParams.setIncludeSummaryPage( node.getPropertyBool( "INCLUDESUMMARYPAGE" , false) );
            printParams.setRepeatRowColumnHeaders( node.getPropertyBool( "REPEATTITLES" , false ) );

            Dimension scale  = new Dimension( node.getPropertyInt( "HORIZONTALSCALE" , 1 ), node.getPropertyInt( "VERTICALSCALE" , 1 ) );
            printParams.setLayout( scale );

            PageFormat pageFormat = new PageFormat();
            String sOrientation = node.getPropertyString( "ORIENTATION" , "" );
            // Any other orientation text keeps the PageFormat default, portrait.
            if ( sOrientation.equalsIgnoreCase( "Landscape" ) ) {
                pageFormat.setOrientation( PageFormat.LANDSCAPE );
            } else if ( sOrientation.equalsIgnoreCase( "Portrait" ) ) {
                pageFormat.setOrientation( PageFormat.PORTRAIT );
            }
            printParams.setPageFormat( pageFormat );

            String sDestination = node.getPropertyString( "DESTINATION" , "" );
            File outFile = null;
            // Every destination other than Printer, including an empty one, is treated as a file
            // path. For Printer the output file becomes null and fileFormat keeps its previous
            // value.
            if ( ! sDestination.equalsIgnoreCase( "Printer" ) ) {
                String fileFormatString = node.getPropertyString( "FILEFORMAT" , "" );
                if ( fileFormatString.length() == 0 ) {
                    fileFormatString = "PDF";
                    // Without an explicit format, a path longer than four characters ending in
                    // .jpg, in any case, selects JPG; out.JPG gives JPG and report gives PDF.
                    if ( sDestination.length() > 4 && sDestination.substring( sDestination.length() - 4 ).equalsIgnoreCase( ".jpg" ) ) {
                        fileFormatString = "JPG";
                    }
                }
                int outputFormatCode = fileFormatString.equalsIgnoreCase("JPG")  ? 1 : 0;
                this.setFileFormat( outputFormatCode );

                outFile = new File( sDestination );
            }
            this.setOutputFile( outFile );

            String sPages = node.getPropertyString( "PAGES", "" );
            // Pages are comma-separated integers, so 1,3,5 gives {1, 3, 5} and empty text gives an
            // empty array. A token with spaces or letters makes parseInt throw, and the method
            // returns FALSE.
            StringTokenizer strTok = new StringTokenizer( sPages, "," );
            int k = strTok.countTokens();
            int[] iRet = new int[k];

            for (int i = 0; i < k; i++) {
                String sNum = strTok.nextToken();
                int j = Integer.parseInt( sNum );
                iRet[i] = j;
            }
            printParams.setPages(iRet);
        } catch ( Exception e ) {
            // Malformed values are reported as a failure.
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
}
