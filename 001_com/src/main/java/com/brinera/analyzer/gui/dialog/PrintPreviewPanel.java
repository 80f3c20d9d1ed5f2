/*
 * Builds a scrollable print preview from a PageImageSet. The constructor decodes the optional
 * summary JPEG and every page tile JPEG into HYAPagePreviewPanel objects. initComponents builds
 * the zoom button and its popup menu, and setZoom scales the panels and lays them out in a
 * GridBagLayout. validateInput disposes the panels and drops the references. The constructor must
 * finish decoding before setZoom(50) runs, because setZoom only lays out panels that already
 * exist.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAPagePreviewPanel;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.printing.PageImageSet;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.BorderLayout;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class PrintPreviewPanel extends BaseDialogPanel {
	private ResourceCatalog res=ResourceBundleLoader.getBundle(ResourceBundleLoader.printPreviewPanelBundle);
	JComboBox mScaleComboBox = new JComboBox();	
	JPanel mPreviewPanel = new JPanel(new GridBagLayout());	
	JButton mZoomBtn = new JButton(res.getString("Zoom"));
	JPopupMenu mZoomMenu = new JPopupMenu();
	JScrollPane mScrollPane = new JScrollPane(mPreviewPanel);
		
	/**
	 * Indexed as [page][row][column]. Each page has its page dimension's height rows and width
	 * columns.
	 */
	HYAPagePreviewPanel[][][] mPreviewedPages = null;
	HYAPagePreviewPanel mPreviewedSummaryPage = null;		
	
	public PrintPreviewPanel(PageImageSet pis){
		try{
			mPreviewedPages = null;
			mPreviewedSummaryPage = null;			
			File summaryFile = pis.getSummaryFile();
			Image img = null;
			// An exception anywhere in the loading is swallowed, so entries after a failed file
			// stay null. The later loops stop at the first null for that reason.
			if (summaryFile != null){								
				FileInputStream fis = new FileInputStream(summaryFile);
				try{
					JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(fis);
					img = decoder.decodeAsBufferedImage();
				}finally{
					fis.close();
				}
				// The panel's natural size is taken from the decoded image's pixel width and
				// height.
				mPreviewedSummaryPage = new HYAPagePreviewPanel(img.getWidth(null), img.getHeight(null), img);
			}
			if (pis.getPageCount()>0){
				mPreviewedPages = new HYAPagePreviewPanel[pis.getPageCount()][][];
				for(int n=0;n<pis.getPageCount(); n++){			
					Dimension d = pis.getPageDimension(n);
					// For example, a page dimension 3 wide and 2 high gives 2 rows of 3 tile
					// panels each.
					mPreviewedPages[n] = new HYAPagePreviewPanel[d.height][];
					for(int m=0; m<d.height; m++){
						mPreviewedPages[n][m] = new HYAPagePreviewPanel[d.width];						
						for (int k=0; k<d.width; k++){
							FileInputStream fis = new FileInputStream(pis.getPageFile(n, m, k));
							try{
								JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(fis);
								img = decoder.decodeAsBufferedImage();
							}finally{
								fis.close();
							}
							mPreviewedPages[n][m][k] = new HYAPagePreviewPanel(img.getWidth(null), img.getHeight(null), img);
						}
					}							
				}
			}
		}catch(Exception ex){}							
		initComponents();		
		//default zoom value is 50%
		((JCheckBoxMenuItem)mZoomMenu.getComponent(1)).setSelected(true);
		setZoom(50);
	}
		
	/**
	 * Frees the image panels when the dialog's input is accepted, then always reports success.
	 */
	public boolean validateInput() {
		if (mPreviewedSummaryPage != null){
			mPreviewedSummaryPage.dispose();
			mPreviewedSummaryPage = null;
		}
		if (mPreviewedPages != null){
			// Each level stops at the first null entry, so only panels that were actually built
			// get disposed.
			for(int n=0;n<mPreviewedPages.length && mPreviewedPages[n] != null;n++){
				for(int m=0; m<mPreviewedPages[n].length && mPreviewedPages[n][m] != null; m++){
					for (int k=0; k<mPreviewedPages[n][m].length && mPreviewedPages[n][m][k] != null; k++){
						mPreviewedPages[n][m][k].dispose();
					}
				}							
			}		
			mPreviewedPages = null;
		}
		// Asks the JVM to collect the released images.
		System.gc();
		return true;
	}

	/**
	 * The preview produces no value.
	 */
	public Object getResult() {
		return null;
	}
	
	private void initComponents(){
		setLayout(new BorderLayout());
		JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		mZoomBtn.setIcon(LocalizedResources.instance.getIcon("CMD_DOWN"));
		mZoomBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		mZoomBtn.addActionListener(new ActionListener(){			
			public void actionPerformed(ActionEvent e){
				// Opens the menu directly below the button.
				mZoomMenu.show(mZoomBtn, 0, mZoomBtn.getHeight());
			}
		});
		// The group allows only one zoom item to be checked at a time.
		ButtonGroup bg = new ButtonGroup();
		JCheckBoxMenuItem itm = new JCheckBoxMenuItem("25%");
		itm.setName("name_25");
		bg.add(itm);
		mZoomMenu.add(itm).addActionListener(new ActionListener(){			
			public void actionPerformed(ActionEvent e){
				setZoom(25);
			}
		});
		itm = new JCheckBoxMenuItem("50%");
		itm.setName("name_50");
		bg.add(itm);
		mZoomMenu.add(itm).addActionListener(new ActionListener(){			
			public void actionPerformed(ActionEvent e){
				setZoom(50);
			}
		});
		itm = new JCheckBoxMenuItem("75%");
		itm.setName("name_75");
		bg.add(itm);
		mZoomMenu.add(itm).addActionListener(new ActionListener(){			
			public void actionPerformed(ActionEvent e){
				setZoom(75);
			}
		});
		itm = new JCheckBoxMenuItem("100%");
		itm.setName("name_100");
		bg.add(itm);
		mZoomMenu.add(itm).addActionListener(new ActionListener(){			
			public void actionPerformed(ActionEvent e){
				setZoom(100);
			}
		});
		
		jp.add(mZoomBtn);
		add(mScrollPane, BorderLayout.CENTER);
		add(jp, BorderLayout.NORTH);
		
		//naming
		mScaleComboBox.setName("name_mScaleComboBox");
		mZoomBtn.setName("name_mZoomBtn");
		mZoomMenu.setName("name_mZoomMenu");
		mScrollPane.setName("name_mScrollPane");
	}
	
	public void setZoom(int percent){		
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Each call rebuilds the whole layout, so the earlier panels are removed first.
		mPreviewPanel.removeAll();
		// When there is a summary it takes row 0, so page tiles start on row 1.
		int currRow = 0;
		if (mPreviewedSummaryPage != null){			
			GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20,20,20,20), 0, 0);
			// A percent of 50 becomes a scale factor of 0.5.
			mPreviewedSummaryPage.setScaledSize(1.0*percent/100);			
			mPreviewPanel.add(mPreviewedSummaryPage, constraints);
			currRow++;
		}
		if (mPreviewedPages != null){
			for(int n=0;n<mPreviewedPages.length && mPreviewedPages[n] != null;n++){
				for(int m=0; m<mPreviewedPages[n].length && mPreviewedPages[n][m] != null; m++){
					for (int k=0; k<mPreviewedPages[n][m].length && mPreviewedPages[n][m][k] != null; k++){
						// The column is the tile's k and the row is the running currRow. With a
						// summary and a page of 2 tile rows, those tiles go to rows 1 and 2, and
						// the next page starts at row 3.
						GridBagConstraints constraints = new GridBagConstraints(k, currRow, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20,20,20,20), 0, 0);
						constraints.gridy = currRow;
						constraints.gridx = k;
						mPreviewedPages[n][m][k].setScaledSize(1.0*percent/100);
						mPreviewPanel.add(mPreviewedPages[n][m][k], constraints);						
					}
					// The row advances once per tile row across all pages, so the pages stack
					// vertically in one grid.
					currRow++;
				}							
			}				
		}
		// The panel is revalidated after the layout changes so the new sizes and the scroll range
		// take effect.
		mPreviewPanel.validate();
		mScrollPane.validate();
		this.repaint();
		// The wait cursor set at the start is cleared once the layout is rebuilt.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		mScrollPane.getViewport().invalidate();		
	}
}
