package com.brinera.analyzer.printing;

import java.awt.print.Printable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * defines an interface suitable for printing any object representing graphical content, including images, tables and graphs<br>
 */
public interface IHYAPrintJob extends Printable
{
    /**
     * sends the job to the printer
     * @param aPrintParams - specifies the parameters to used for printing.
     * @param aShowDialogs - if true, may display a dialog.
     * @return true if the print job was accepted and there was no error, otherwise false
     */
    public abstract boolean print(HYAPrintParams aPrintParams, boolean aShowDialogs);

    /**
     * outputs the job to the given file
     * @param aFile - destination for the output
     * @param aInstanceNumber - instance number of the file
     * @param aPrintParams - extra parameters to be complied with for the print job
     */
    public abstract void printTo(File aFile, int aInstanceNumber, HYAPrintParams aPrintParams);

    /**
     * generates a display print preview of the items inside the implemented IHYAPrintJob.
     * @param aPrintParams - parameters to apply in the summary print
     * @throws IOException
     * @throws FileNotFoundException
     */
    public abstract HYAViewDisplayPrintPreview printPreview(HYAPrintParams aPrintParams) throws IOException, FileNotFoundException;
}
