/*
 * Shows JPEG print preview pages in a scrollable grid, with a zoom popup that sets the scale. Both
 * constructors decode the images through readPreviewImage into HYAPagePreviewPanel objects held in
 * mPreviewedPages and, optionally, mPreviewedSummaryPage. They then call buildGui and show the
 * pages at 50%. showPreviewImages rebuilds the whole grid from these fields each time a zoom item
 * is chosen. A decode failure stops loading, and the slots not yet filled stay null, which
 * showPreviewImages skips.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAPagePreviewPanel;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.printing.HYAViewDisplayPrintPreview;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * <code>HYAPrintPreviewPanel</code> is the dialog panel showing print preview images
 */
public class HYAPrintPreviewPanel extends HYAAbstractDlgPanel
{
	private ResourceBundle res = HYAResourceFactory.getBundle(
			"com.brinera.analyzer.gui.dialog.HYAResPrintPreviewPanel");
	
	JComboBox mScaleComboBox = new JComboBox();
	JPanel mPreviewPanel = new JPanel(new GridBagLayout());
	JButton mZoomBtn = new JButton(res.getString("Zoom"));
	JPopupMenu mZoomMenu = new JPopupMenu();
	JScrollPane mScrollPane = new JScrollPane(mPreviewPanel);
	
	/**
	 * Indexed by view display page, then tile row, then tile column; the row and column counts
	 * come from each page's preview layout.
	 */
	HYAPagePreviewPanel[][][] mPreviewedPages;
	HYAPagePreviewPanel mPreviewedSummaryPage;
	
	/**
	 * Decodes one JPEG preview image; the file is closed whether or not decoding succeeds.
	 */
	private static Image readPreviewImage(File previewFile) throws IOException
	{
		// The stream is opened outside the try, so the finally block only runs once there is a
		// stream to close.
		FileInputStream pStream = new FileInputStream(previewFile);
		try
		{
			JPEGImageDecoder pDecoder = JPEGCodec.createJPEGDecoder(pStream);
			return pDecoder.decodeAsBufferedImage();
		}
		finally
		{
			pStream.close();
		}
	}

	/**
	 * Constructor with a single print preview image file
	 * 
	 * @param previewFile The file containing a single print preview image
	 */
	public HYAPrintPreviewPanel(File previewFile)
	{
		super();
		
		try
		{
			mPreviewedSummaryPage = null;
			// The array is allocated before decoding, so if decoding throws, the single slot stays
			// null and the grid is shown empty.
			mPreviewedPages = new HYAPagePreviewPanel[1][1][1];
			
			Image pImage = readPreviewImage(previewFile);

			mPreviewedPages[0][0][0] = new HYAPagePreviewPanel(
					pImage.getWidth(null), pImage.getHeight(null), pImage);
		}
		catch (Exception ex)
		{
			// errors while loading the image are ignored
		}
		
		// Must run before the next line, which selects menu component 1, the 50% item that
		// buildGui adds second; this matches the scale passed below.
		buildGui();
		
		((JCheckBoxMenuItem) mZoomMenu.getComponent(1)).setSelected(true);
		showPreviewImages(50);
	}
	
	/**
	 * Constructor with a <code>HYAViewDisplayPrintPreview</code> print preview
	 * 
	 * @param preview The print preview data structure
	 */
	public HYAPrintPreviewPanel(HYAViewDisplayPrintPreview preview)
	{
		super();
			
		try
		{
			mPreviewedPages = null;
			mPreviewedSummaryPage = null;
			
            File pPreviewFile = preview.getSummaryPage();

            if (pPreviewFile != null)
            {
				Image pImage = readPreviewImage(pPreviewFile);
			
				mPreviewedSummaryPage = new HYAPagePreviewPanel(
						pImage.getWidth(null), pImage.getHeight(null), pImage);
            }

            // With no view display pages, mPreviewedPages stays null and only the summary page, if
            // any, is shown.
            if (preview.getViewDisplayPageCount() > 0)
            {
				mPreviewedPages = new HYAPagePreviewPanel[
						preview.getViewDisplayPageCount()][][];
			
				for (int i = 0; i < preview.getViewDisplayPageCount(); i++)
				{
					// Height gives the tile rows and width the tile columns; a layout of width 3
					// and height 2 yields 2 rows of 3 tiles.
					Dimension pPageSize = preview.getPreviewLayout(i);
					mPreviewedPages[i] = new HYAPagePreviewPanel[
							pPageSize.height][];
					
					for (int j = 0; j < pPageSize.height; j++)
					{
						mPreviewedPages[i][j] = new HYAPagePreviewPanel[
								pPageSize.width];
					
						for (int k = 0; k < pPageSize.width; k++)
						{
							// Any failure here jumps past all three loops to the catch; tiles
							// built so far are kept and the rest stay null.
							Image pImage = readPreviewImage(preview.getPreview(i, j, k));
						
							mPreviewedPages[i][j][k] = new HYAPagePreviewPanel(
									pImage.getWidth(null), pImage.getHeight(null)
									, pImage);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// errors while loading the images are ignored
		}
		
		buildGui();
		
		((JCheckBoxMenuItem) mZoomMenu.getComponent(1)).setSelected(true);
		showPreviewImages(50);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#getContent()
	 */
	public Object getContent()
	{
		// There is no result to hand back from this dialog.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#onOK()
	 */
	public boolean onOK()
	{
		// Always returns true, since the panel has no input to check.
		return true;
	}
	
	/**
	 * Build the GUI
	 */
	private void buildGui()
	{
		setLayout(new BorderLayout());

		Container topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		mZoomBtn.setIcon(AnalyzerResource.res.getIcon("CMD_DOWN"));
		mZoomBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		mZoomBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Opens the popup directly below the button, at x 0 and y equal to the button's
				// height.
				mZoomMenu.show(mZoomBtn, 0, mZoomBtn.getHeight());
			}
		});

		// The group makes the four zoom items mutually exclusive; their add order fixes the
		// component indices 0 to 3 used by the constructors.
		ButtonGroup pZoomBtnGroup = new ButtonGroup();
		JCheckBoxMenuItem zoomItem = new JCheckBoxMenuItem("25%");
		pZoomBtnGroup.add(zoomItem);
		mZoomMenu.add(zoomItem).addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showPreviewImages(25);
			}
		});

		zoomItem = new JCheckBoxMenuItem("50%");
		pZoomBtnGroup.add(zoomItem);
		mZoomMenu.add(zoomItem).addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showPreviewImages(50);
			}
		});

		zoomItem = new JCheckBoxMenuItem("75%");
		pZoomBtnGroup.add(zoomItem);
		mZoomMenu.add(zoomItem).addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showPreviewImages(75);
			}
		});

		zoomItem = new JCheckBoxMenuItem("100%");
		pZoomBtnGroup.add(zoomItem);
		mZoomMenu.add(zoomItem).addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showPreviewImages(100);
			}
		});

		topPanel.add(mZoomBtn);

		add(mScrollPane, BorderLayout.CENTER);
		add(topPanel, BorderLayout.NORTH);
	}

	/**
	 * Show the preview images in the given scale
	 * @param iScale The scaling percentage of the pages shown
	 */
	public void showPreviewImages(int iScale)
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Clears the old panels first, so a rescale does not add the same pages a second time.
		mPreviewPanel.removeAll();
		
		// Next free grid row; the summary page, when present, takes row 0 and pushes the other
		// pages down one row.
		int curY = 0;
	
		if (mPreviewedSummaryPage != null)
		{
			GridBagConstraints cc = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					, GridBagConstraints.CENTER	, GridBagConstraints.NONE
					, new Insets(20, 20, 20, 20), 0, 0);
    	            		
			// Converts the percentage to a factor, so 75 becomes 0.75.
			mPreviewedSummaryPage.setScaledSize((double) iScale / 100);
			mPreviewPanel.add(mPreviewedSummaryPage, cc);
			
			curY++;
		}
	
		if (mPreviewedPages != null)
		{
			for (int i = 0; i < mPreviewedPages.length; i++)
			{
				if (mPreviewedPages[i] == null)
				{
					continue;
				}
   		    	for (int j = 0; j < mPreviewedPages[i].length; j++)
				{
					if (mPreviewedPages[i][j] == null)
					{
						continue;
					}
					for (int k = 0; k < mPreviewedPages[i][j].length; k++)
					{
						if (mPreviewedPages[i][j][k] == null)
						{
							continue;
						}
        	    		// Column k and the running row curY place each tile row of each page on
        	    		// its own grid row, so pages stack vertically.
        	    		GridBagConstraints cc = new GridBagConstraints(k, curY
        	    				, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER
        	    				, GridBagConstraints.NONE, new Insets(20, 20, 20
        	    				, 20), 0, 0);
		                cc.gridy = curY;
		                cc.gridx = k;

						mPreviewedPages[i][j][k].setScaledSize(
								(double) iScale / 100);
						mPreviewPanel.add(mPreviewedPages[i][j][k], cc);
					}

					// Advances once per tile row; a summary page plus one page of 2 rows fills
					// grid rows 0, 1 and 2.
					curY++;
				}
			}
		}
	
		// Lays out the newly added children before repainting, so the scroll pane sees the new
		// preferred size.
		mPreviewPanel.validate();
		mScrollPane.validate();
		repaint();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		// Marks the viewport for layout again after the rebuild, so its next validation picks up
		// the changed content size.
		mScrollPane.getViewport().invalidate();
	}
}
