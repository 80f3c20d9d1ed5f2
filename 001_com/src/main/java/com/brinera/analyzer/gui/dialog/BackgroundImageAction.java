/*
 * Lets the user choose a background image and display mode for the spreadsheet style that the
 * owning style panel is editing. It reads the current icon and mode from the owner's style data
 * and opens a load-graphic dialog seeded with them. On success it does one of three things: builds
 * a new image from a chosen file, clears the image, or changes only the mode on the existing
 * image. It then marks the panel dirty. The button text comes from the spreadsheet settings
 * resource bundle.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public class BackgroundImageAction extends AbstractAction
{
   private final SpreadSheetStylePanel owner;
    

   public BackgroundImageAction(SpreadSheetStylePanel panel)
   {
      super(ResourceBundleLoader.getBundle(ResourceBundleLoader.spreadSettingsPanelBundle).getString("Background_ImageBtnText"));
      
      owner = panel;
   }

   public void actionPerformed(ActionEvent e)
   {
      ImageIcon currentIcon = null;
      if (owner.mSpreadData.getBackgroundImage() != null)
      {
         currentIcon = owner.mSpreadData.getBackgroundImage().getImageIcon();
      }

      // With no background image set yet, the dialog is seeded with mode 0 and a null icon.
      int backgroundStyle = 0;
      if (owner.mSpreadData.getBackgroundImage() != null)
      {
         backgroundStyle = owner.mSpreadData.getBackgroundImage().getBackgroundMode();
      }

      HYAGenericAppDialog dlg = DialogFactory.createLoadGraphicDialog(null, currentIcon, backgroundStyle);
      dlg.show();

      if (dlg.wasSuccessful())
      {
         int style = ((BackgroundImageDialog) dlg.getContent()).getSelectedStyle();
         // A chosen file takes priority over the other two outcomes, so picking a file always
         // replaces the style's image with a new one.
         if (((BackgroundImageDialog) dlg.getContent()).getFile() != null)
         {
            File selectedFile = ((BackgroundImageDialog) dlg.getContent()).getFile();
            ((BackgroundImageDialog) dlg.getContent()).removeAll();

            // The dialog is disposed and garbage collection requested before the new image is
            // built from the file.
            dlg.dispose();
            HYAUtil.requestGarbageCollection();
            // The old image object is replaced rather than reused; the selected style is set on
            // the new one right after its file.
            owner.mSpreadData.setBackgroundImage(new HYApImage());
            owner.mSpreadData.getBackgroundImage().setImageFile(selectedFile);
            owner.mSpreadData.getBackgroundImage().setBackgroundMode(style);
            
         }
         else if (((BackgroundImageDialog) dlg.getContent()).getImage2() == null)
         {
            // No file and no image left in the dialog content means the user removed the picture,
            // so the style's image is cleared.
            owner.mSpreadData.setBackgroundImage((HYApImage) null);
         }
         else
         {
            // The dialog still holds an image but no new file was picked, so only the display mode
            // of the current image changes.
            owner.mSpreadData.getBackgroundImage().setBackgroundMode(style);
         }
         // The style is written directly here, not through saveSettings, so the dirty flag is what
         // lets the panel's onClose restore the preserved XML and undo this change on cancel.
         owner.setDirty(true);
      }
      dlg.dispose();
      HYAUtil.requestGarbageCollection();
   }
}
