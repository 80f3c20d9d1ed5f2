/*
 * Adapts one printable component to the abstract print job as a single virtual page with id 0.
 * Header and footer text pass through unchanged, and the summary page stays blank; the base class
 * drives printing through these hooks.
 */
package com.brinera.analyzer.printing;

import java.awt.Graphics;
import java.awt.print.PageFormat;

public class HYADefaultPrintJob extends HYAAbstractPrintJob {

    IHYAPrintableComponent mPrintableComponent;

    public HYADefaultPrintJob(IHYAPrintableComponent printableComponent) {
        super();
        mPrintableComponent = printableComponent;
    }

    protected String replaceHeaderFooterTags(int pageNumber, String headerFooterText) {
        return headerFooterText;
    }
    

    /**
     * @return Returns the printableComponent.
     */
    protected IHYAPrintableComponent getPrintableComponent() {
        return mPrintableComponent;
    }

    protected int getCurrentVirtualPageId() {
        return 0;
    }

    protected void setCurrentVirtualPageId(int virtualPageId) {
    	// Only id 0 exists, so any other id that the base class tries to switch to throws.
    	if ( virtualPageId != 0 ){
            throw new IndexOutOfBoundsException();
    	}
    }

    protected void printSummaryPage(Graphics graphics, PageFormat pageFormat) {
    }
}
