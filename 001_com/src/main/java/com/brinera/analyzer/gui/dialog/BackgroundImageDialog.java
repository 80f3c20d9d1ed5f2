package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.ImageFileFilter;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel for choosing a background image, its layout style and an optional background color, with a
 * live preview. Style codes used throughout: 0 none, 1 center, 3 tile, 4 stretch, 5 top-left.
 */
public class BackgroundImageDialog extends BaseDialogPanel implements ItemListener
{
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.loadGraphicPanelBundle);
	/**
	 * Largest image file accepted, in bytes: 1572864 = 1.5 x 1024 x 1024, i.e. 1.5 MB. A file of
	 * exactly this size is still allowed because the check is strictly greater.
	 */
	public static long maxFileSize = 1572864;

	protected int mStyle = 0;
	protected String mPath = "";
	protected ImageIcon mImage = null;
	HYApImagePanel pnlPreview = new HYApImagePanel();
	JPanel pnlStyle = new JPanel();
	JRadioButton rdCenter = new JRadioButton();
	JRadioButton rdStretch = new JRadioButton();
	JRadioButton rdTile = new JRadioButton();
	JRadioButton rdTopLeft = new JRadioButton();
	ButtonGroup rdGroup = new ButtonGroup();
	JButton btnLoad = new JButton();
	JButton btnClear = new JButton();
	JButton btnSelectColor = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	Color mBGColor = null;
	BaseDialogPanel self;

    private File file;


	/**
	 * Creates a new BackgroundImageDialog assuming an empty image is passed
	 */
	public BackgroundImageDialog()
	{
		this(null, 0, null);
	}

	/**
	 * Creates a new BackgroundImageDialog with the default background
	 * and the image sent in.
	 *
	 * @param image an ImageIcon reference to an already loaded image.  If this is null, this panel
	 * 				will assume no image backing (e.g. new)
	 * @param style an int indicating what to do with the image (center, stretch, etc.)
	 */
	public BackgroundImageDialog(Object image, int style)
	{
		this(image, style, null);
	}

	/**
	 * Creates a new BackgroundImageDialog with the color and image sent in.  If either
	 * is empty that will indicate that it doesn't exist.
	 *
	 * @param image an ImageIcon reference to an already loaded image.  If this is null, this panel
	 * 				will assume no image backing (e.g. new)
	 * @param style an int indicating what to do with the image (center, stretch, etc.)
	 * @param bgColor a Color object indicating the background color of this object; if null means a default
	 */
	public BackgroundImageDialog(Object image, int style, Color bgColor)
	{
		super();
		pnlPreview.setImagePersistable(false);
		pnlPreview.setOpaque(true);
		mStyle = style;
		mImage = (ImageIcon)image;
		mBGColor = bgColor;
		try
		{
			buildLayout();
		}
		catch (Exception ex)
		{
			HYAUtil.logException(ex);
		}
		// The action handlers read self only when clicked, so setting it after buildLayout is
		// early enough; it is set even if buildLayout threw.
		self = this;
	}

    private static ResourceCatalog getResources(BackgroundImageDialog instance){
        return instance.res;
    }

	void buildLayout() throws Exception
	{
		// sets up the GUI Testing names
		pnlPreview.setName("name_pnlPreview");
		pnlStyle.setName("name_pnlStyle");
		rdCenter.setName("name_rdCenter");
		rdStretch.setName("name_rdStretch");
		rdTile.setName("name_rdTile");
		rdTopLeft.setName("name_rdTopLeft");
		btnLoad.setName("name_btnLoad");
		btnClear.setName("name_btnClear");
		btnSelectColor.setName("name_btnSelectColor");

		// sets up preview panel
		pnlPreview.setImagePersistable(false);
		pnlPreview.setBorder(BorderFactory.createEtchedBorder());
		if (mBGColor != null)
		{
			pnlPreview.setBackground(mBGColor);
		}

		// sets up panel layouts
		this.setLayout(gridBagLayout1);
		pnlStyle.setBorder(BorderFactory.createTitledBorder(res.getString("StyleBorderText")));
		pnlStyle.setLayout(gridBagLayout2);

		// sets up radio buttons
		rdCenter.setText(res.getString("CenterRdText"));
		rdStretch.setText(res.getString("StretchRdText"));
		rdTile.setText(res.getString("TileRdText"));
		rdTopLeft.setText(res.getString("TopLeftRdText"));

		rdGroup.add(rdCenter);
		rdGroup.add(rdStretch);
		rdGroup.add(rdTile);
		rdGroup.add(rdTopLeft);

		// Listeners go on before setStyle, so the initial setSelected below already triggers
		// itemStateChanged.
		rdCenter.addItemListener(this);
		rdStretch.addItemListener(this);
		rdTile.addItemListener(this);
		rdTopLeft.addItemListener(this);
		// if there's an existing image passed in
		if (mImage != null)
		{
			// Style is applied before the image; the preview is only drawn once both a nonzero
			// mode and an icon exist.
			setStyle(mStyle);
			setImage(mImage);
			if ((pnlPreview.getBackgroundMode() != 0) && (pnlPreview.getImageIcon() != null))
			{
				pnlPreview.setPreviewImage(getScaledPreviewImage());
			}
		}
		// otherwise there's no image yet, so default to centered
		else
		{
			setStyle(1);
		}

		btnSelectColor.setAction(new AbstractAction(
			ResourceBundleLoader.getBundle(ResourceBundleLoader.loadGraphicPanelBundle).getString(
				"SelectColorBtn"))
		{
			public void actionPerformed(ActionEvent evt)
			{
				JColorChooser colorChooser = new JColorChooser();
				colorChooser.setName("name_colorChooser");
				// showDialog returns null on cancel, which keeps the current color.
				Color newColor = JColorChooser.showDialog(self,
						getResources(BackgroundImageDialog.this).getString("SelectColorTitle"), mBGColor);
				if (newColor != null)
				{
					mBGColor = newColor;
					pnlPreview.setBackground(mBGColor);
				}
			}
		});
		btnLoad.setAction(new AbstractAction(
			ResourceBundleLoader.getBundle(ResourceBundleLoader.loadGraphicPanelBundle).getString(
				"LoadText"))
		{
			public void actionPerformed(ActionEvent evt)
			{
				final JFileChooser fd = new JFileChooser();
				ImageFileFilter gifNJpgFileFilter = new ImageFileFilter(
                new String[]
				{
					"gif", "jpg"
				}, getResources(BackgroundImageDialog.this).getString("Image_FilesDialog_Title"));
				fd.setFileFilter(gifNJpgFileFilter);
				boolean didNotCancel = (fd.showOpenDialog(BackgroundImageDialog.this) ==
						JFileChooser.APPROVE_OPTION);

				if (didNotCancel)
				{
					boolean validFile = gifNJpgFileFilter.accept(fd.getSelectedFile());

					//check for size of image
					if (fd.getSelectedFile().length() > maxFileSize)
					{
						JOptionPane.showMessageDialog(BackgroundImageDialog.this,
							getResources(BackgroundImageDialog.this).getString("tooBig_errorMsg"),
                            getResources(BackgroundImageDialog.this).getString("Error"),
							JOptionPane.ERROR_MESSAGE);
						return;
					}
					if (validFile)
					{
						//Set up selected image
						try
						{
                            // The file is recorded before loading, so getFile returns it even if
                            // loading below fails.
                            setFile(fd.getSelectedFile());
							pnlPreview.setImageFile(getFile());
							mImage = pnlPreview.getImageIcon();
							// mImage is now set, so getSelectedStyle returns the chosen radio's
							// code instead of 0.
							pnlPreview.setBackgroundMode(getSelectedStyle());
						}
						catch (Exception ex)
						{
							HYADialogFactory.showInfoDialog(null, self,
								getResources(BackgroundImageDialog.this).getString("Invalid_fileErrorMsg"),
                                getResources(BackgroundImageDialog.this).getString("Invalid_File_TypeErrorDialog_title"));
							// Mode 0 after a load failure also skips the preview update just
							// below.
							pnlPreview.setBackgroundMode(0);
						}
						if (pnlPreview.getBackgroundMode() !=
								0)
						{
							pnlPreview.setPreviewImage(getScaledPreviewImage());
						}
					}
					else
					{
						HYADialogFactory.showInfoDialog(null, self,
                                getResources(BackgroundImageDialog.this).getString("Invalid_fileErrorMsg"), getResources(BackgroundImageDialog.this).getString("Invalid_File_TypeErrorDialog_title"));
					}
				}
			} // end actionPerformed
		});
		btnClear.setAction(new AbstractAction(
			ResourceBundleLoader.getBundle(ResourceBundleLoader.loadGraphicPanelBundle).getString(
				"ClearText"))
		{
			public void actionPerformed(ActionEvent evt)
			{
				clearImage();
			}
		});

		// sets up preview panel
		pnlPreview.setPreferredSize(new Dimension(200, 125));
		pnlPreview.setMaximumSize(new Dimension(200, 125));
		pnlPreview.setMinimumSize(new Dimension(200, 125));

		// adds the controls in order
		this.add(pnlStyle, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 5, 0, 5), 10, 0));
		pnlStyle.add(rdCenter, new GridBagConstraints(0, 0, 1, 1, 0, 0,
			GridBagConstraints.CENTER,
			GridBagConstraints.BOTH,
			new Insets(7, 11, 0, 10), 5, 0));
		pnlStyle.add(rdStretch, new GridBagConstraints(0, 1, 1, 1, 0, 0,
			GridBagConstraints.CENTER,
			GridBagConstraints.BOTH,
			new Insets(0, 11, 0, 10), 5, 0));
		pnlStyle.add(rdTile, new GridBagConstraints(0, 2, 1, 1, 0, 0,
			GridBagConstraints.CENTER,
			GridBagConstraints.BOTH,
			new Insets(0, 11, 0, 10), 5, 0));
		pnlStyle.add(rdTopLeft, new GridBagConstraints(0, 3, 1, 1, 0, 0,
			GridBagConstraints.CENTER,
			GridBagConstraints.BOTH,
			new Insets(0, 11, 7, 10), 5, 0));
		// The color button only appears when a color was passed in; without it Load and Clear move
		// up one row.
		if (mBGColor != null)
		{
			this.add(btnSelectColor, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTH,
				GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 0, 5), 10, 0));
			this.add(btnLoad, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTH,
				GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 10, 0));
			this.add(btnClear, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTH,
				GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 10, 0));
		}
		else
		{
			this.add(btnLoad, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTH,
				GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 0, 5), 10, 0));
			this.add(btnClear, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTH,
				GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 10, 0));
		}
		// Spans four rows so the preview sits beside the style panel and the buttons, and its
		// weights give it all spare space.
		this.add(pnlPreview,
				new GridBagConstraints(0, 0, 1, 4, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(5, 5, 5, 5), 100, 100));
	}

	public void setStyle(int style)
	{
		// falls back to center when the top-left option is hidden
		if ((style == 5) && (rdTopLeft.isVisible() == false))
		{
			// Top-left is hidden after hideTopLeftOption or hideStyleOptions; from then on a
			// top-left request selects center.
			style = 1;
		}
		// sets desired style of image
		switch (style)
		{
			case 1:
				rdCenter.setSelected(true);
				break;
			case 3:
				rdTile.setSelected(true);
				break;
			case 4:
				rdStretch.setSelected(true);
				break;
			case 5:
				rdTopLeft.setSelected(true);
				break;
			default:
				rdCenter.setSelected(true);
				break;
		}

		// Mode is set last, overriding whatever itemStateChanged set when setSelected fired. An
		// unlisted code selects center but still reaches the panel unchanged.
		pnlPreview.setBackgroundMode(style);

	}

	//scales the image to the panel
	public Image getScaledPreviewImage()
	{
		// Only center, tile and top-left are scaled here; stretch passes through. An icon must be
		// present. Width over 200 is cut to 200 keeping aspect: 400 x 300 gives 200 x 150, 450 x
		// 100 gives 200 x 44 after truncation.
		if (((pnlPreview.getBackgroundMode() == 3) ||
			(pnlPreview.getBackgroundMode() ==
			1) ||
			(pnlPreview.getBackgroundMode() ==
			5)) &&
			(pnlPreview.getImageIcon().getIconWidth() > 200))
		{
			//scale it ourselves
			int height = (int)(pnlPreview.getImageIcon().getIconHeight() *
				((float)200 / pnlPreview.getImageIcon().getIconWidth()));
			//get to it
			return pnlPreview.getImageIcon().getImage().
				getScaledInstance(200, height,
				Image.SCALE_REPLICATE);
		}
		else //we're fine with java scaling it
		{
			return pnlPreview.getImageIcon().getImage();
		}
	}

	public void hideTopLeftOption()
	{
		rdTopLeft.setVisible(false);
		// Also removed from the group so it no longer takes part in the exclusive selection.
		rdGroup.remove(rdTopLeft);
	}

	public void hideStyleOptions()
	{
		rdTopLeft.setVisible(false);
		rdCenter.setVisible(false);
		rdStretch.setVisible(false);
		rdTile.setVisible(false);
		pnlStyle.setVisible(false);
	}

    // this returns the corresponding desigator for the
    // selected radio button for the style of the background
	public int getSelectedStyle()
	{
		// Overwrites mStyle as a side effect. If more than one check matches, the last wins; with
		// none selected the result is 0.
		mStyle = 0;
		if (rdCenter.isSelected())
		{
			mStyle = 1;
		}
		if (rdTile.isSelected())
		{
			mStyle = 3;
		}
		if (rdStretch.isSelected())
		{
			mStyle = 4;
		}
		if (rdTopLeft.isSelected())
		{
			mStyle = 5;
		}
		// Without an image the style is always 0, whatever radio is selected.
		if (mImage == null)
		{
			mStyle = 0;
		}
		return mStyle;
	}

	public ImageIcon getImage2()
	{
		return mImage;
	}

	public Color getBGColor()
	{
		return mBGColor;
	}

    public void setImage(ImageIcon image){
        this.mImage = image;
        pnlPreview.setImageIcon(image);
    }

	//resets the image back to no image in a gray color
	public void clearImage()
	{
		mImage = null;
		pnlPreview.setBackgroundMode(0);
		// Clearing also replaces mBGColor, so getBGColor returns this gray (204, 204, 204)
		// afterward rather than null.
		Color defnaultColor = new Color(204,204,204);
		pnlPreview.setBackground(defnaultColor);
		mBGColor = defnaultColor;
	}

	/**
	 * Validate input on this dialog
	 */
	public boolean validateInput()
	{
		// no constraints
		return true;
	}

	/**
	 * No-op in this implementation.
	 */
	public void onClose()
	{
		//no-op
	}

	/**
	 * Returns results.
	 *
	 * @return a new empty object
	 */
	public Object getResult()
	{
		// Carries no data; the chosen image, style and color come from getImage2, getSelectedStyle
		// and getBGColor.
		return new Object();
	}

  /**
   * Listens to the radio buttons state changes and alters the preview accordingly
   */
  	public void itemStateChanged(ItemEvent evt)
	{
		// Runs for programmatic setSelected calls too, and a radio switch fires once for the
		// deselected and once for the selected button.
		pnlPreview.setBackgroundMode(getSelectedStyle());
        if (this.getFile() != null)
        {
        }
		// getScaledPreviewImage needs an icon, hence the null check.
		if ((pnlPreview.getBackgroundMode() !=
				0) &&
				(pnlPreview.getImageIcon() != null))
		{
			pnlPreview.setPreviewImage(getScaledPreviewImage());
		}
	}

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
