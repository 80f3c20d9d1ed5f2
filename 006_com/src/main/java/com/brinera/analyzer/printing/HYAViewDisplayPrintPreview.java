/*
 * Holds the image files for a print preview: an optional summary page image, which is null when
 * the one-argument constructor is used, and a grid of tile images for each view page, indexed as
 * [page][row][column]. getPreviewLayout gives columns as the width, taken from the page's first
 * row, and rows as the height.
 */
package com.brinera.analyzer.printing;

import java.awt.Dimension;
import java.io.File;

public class HYAViewDisplayPrintPreview
{
    File mSummaryPageImage;
    File[][][] mImageFiles;

    public HYAViewDisplayPrintPreview(File[][][] aImageFiles)
    {
        this(null, aImageFiles);
    }

    public HYAViewDisplayPrintPreview(File aSummaryPage, File[][][] aImageFiles)
    {
        mSummaryPageImage = aSummaryPage;
        mImageFiles = aImageFiles;
    }

    public File getSummaryPage()
    {
        return mSummaryPageImage;
    }
    
    public int getViewDisplayPageCount()
    {
        return mImageFiles.length;
    }

    public Dimension getPreviewLayout(int aViewPageIndex)
    {
        return new Dimension(mImageFiles[aViewPageIndex][0].length, mImageFiles[aViewPageIndex].length);
    }
    
    public File getPreview(int aViewPageIndex, int aRow, int aCol)
    {
        return mImageFiles[aViewPageIndex][aRow][aCol];
    }
}
