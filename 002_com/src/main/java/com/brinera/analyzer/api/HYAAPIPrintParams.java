package com.brinera.analyzer.api;

import com.brinera.analyzer.printing.HYAPrintParams;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Dimension;
import java.awt.print.PageFormat;
import java.io.File;
import java.util.StringTokenizer;

/**
 * Holds the API print settings read from an APIPrintParameter XML node. A new instance starts with
 * PDF_FILE and a fresh HYAPrintParams.
 */
public class HYAAPIPrintParams extends HYAXMLBase
{
   public static final int ENTIRE_REPORT = 0;
   public static final int ACTIVE_VIEW = 1;

   public static final int PDF_FILE = 0;
   public static final int JPG_FILE = 1;

   public static final String OBJECTNAME = "APIPrintParameter";
   
   HYAPrintParams printParams;

   private File outputFile;
   private int fileFormat;
   
   public HYAAPIPrintParams()
   {
      super(OBJECTNAME);
      
      fileFormat = PDF_FILE;
      printParams = new HYAPrintParams();
      
   }

   public HYAPrintParams getPrintParams()
   {
      return printParams;
   }

   public File getOutputFile()
   {
      return outputFile;
   }

   public void setOutputFile(File outputFile)
   {
      this.outputFile = outputFile;
   }

   public int getFileFormat()
   {
      return fileFormat;
   }

   /**
    *  Choose between PDF & JPG file output, PDF_FILE or JPG_FILE currently supported.
    */
   public void setFileFormat(int fileFormat)
   {
      this.fileFormat = fileFormat;
   }

   @Override
   public Boolean objectFromXML(IHYAXMLNodeGen node)
   {
      // FALSE is returned for a node with another name, or when reading stops partway.
      if (!node.getName().equals(OBJECTNAME))
         return Boolean.FALSE;

      // If a step throws, the remaining steps are skipped. Settings already applied to printParams
      // stay in place.
      try
      {
         String tmpString;

         printParams.setHeaderText(node.getPropertyString("HEADERTEXT",""));
         printParams.setFooterText(node.getPropertyString("FOOTERTEXT",""));
         printParams.setIncludeSummaryPage(node.getPropertyBool("INCLUDESUMMARYPAGE",false));
         printParams.setRepeatRowColumnHeaders(node.getPropertyBool("REPEATTITLES",false));
         
         //      - HORIZONTALSCALE			1
         //      - VERTICALSCALE				1
         Dimension sc = new Dimension( node.getPropertyInt("HORIZONTALSCALE", 1), node.getPropertyInt("VERTICALSCALE", 1)); 
         printParams.setPageLayout(sc);
         
         PageFormat pf = new PageFormat();

         //      - ORIENTATION				portrait
         tmpString = node.getPropertyString( "ORIENTATION", "" );
         // A missing or unrecognised ORIENTATION leaves the PageFormat at its default orientation.
         if( tmpString.equalsIgnoreCase("Landscape"))
         {
            pf.setOrientation(PageFormat.LANDSCAPE);
         }
         else if( tmpString.equalsIgnoreCase("Portrait"))
         {
            pf.setOrientation(PageFormat.PORTRAIT);
         }

         // paper sizes are not read
         printParams.setPageFormat( pf );
         
         //      - DESTINATION				filename
         File file = null;
         tmpString = node.getPropertyString("DESTINATION", "");
         // Any DESTINATION other than "Printer" (in any case) is treated as a file path. For the
         // printer the output file stays null.
         if( !tmpString.equalsIgnoreCase("Printer"))
         {
            String string = node.getPropertyString("FILEFORMAT", "");
            if (string.length() == 0)
            {
               string = "PDF";
               // filename.jpg or JPG
               if (tmpString.length() > 4 && tmpString.substring(tmpString.length() - 4).equalsIgnoreCase(".jpg"))
                  string = "JPG";
            }
            
            // "JPG" in any case selects JPG_FILE. Every other value gives PDF_FILE.
            setFileFormat(string.equalsIgnoreCase("JPG") ? JPG_FILE : PDF_FILE);
            file = new File(tmpString);
         }
         setOutputFile(file);
         
      	// Get the row as a comma delimited string
      	String sRow = node.getPropertyString("PAGES", "");
      	// "1,2,3" gives {1,2,3}, and an empty PAGES gives an empty array. A token with spaces,
      	// such as " 2", fails parseInt, and the parse is reported as a failure.
      	StringTokenizer tokens = new StringTokenizer(sRow, ",");
      	int columns = tokens.countTokens();

      	int[] pagesToPrint = new int[columns];
      	for (int i = 0; i < columns; i++)
      	{
      		String value = tokens.nextToken();
      		pagesToPrint[i] = Integer.parseInt(value);
      	}

         //      - PAGES						1,2,3
         //						6,7,8

         printParams.setVirtualPagesToPrint(pagesToPrint);
      }
      catch (Exception e)
      {
         return Boolean.FALSE;
      }

		return Boolean.TRUE;
	}   
}
