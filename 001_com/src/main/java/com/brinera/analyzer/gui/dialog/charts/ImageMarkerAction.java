/*
 * Lets the user choose a marker image for the series being edited in a SeriesPropertiesDialog,
 * writing straight into that dialog's mImage, mSeriesDirty and mChartData fields. The shared
 * load-graphic dialog opens with the current icon and with its style options hidden. After a
 * successful close, the chosen file is loaded, or the image is dropped, or it is kept, and in
 * every case the series and chart data are marked changed.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.dialog.BackgroundImageDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public class ImageMarkerAction extends AbstractAction {
  public ImageMarkerAction(SeriesPropertiesDialog parActionListener){
    super(ResourceBundleLoader.getResourceStrings(ResourceBundleLoader.chartSeriesPanelBundle).getString("ImageMarker"));
    mParent = parActionListener;
  }
  private final SeriesPropertiesDialog mParent;
  public void actionPerformed(ActionEvent e) {
      ImageIcon icon = null;
      // mImage is null when the series has no image, so the dialog then opens without an icon.
      if (mParent.mImage != null){
        icon = mParent.mImage.getIcon();
      }
      HYAGenericAppDialog genericDialog = DialogFactory.createLoadGraphicDialog(null, icon, 1);

      ((BackgroundImageDialog)genericDialog.getContent()).hideStyleOptions();
      genericDialog.show();
      if (genericDialog.wasSuccessful()) {
        if (((BackgroundImageDialog)genericDialog.getContent()).getFile() != null) {
          File file = ((BackgroundImageDialog)genericDialog.getContent()).getFile();
          ((BackgroundImageDialog)genericDialog.getContent()).removeAll();
          genericDialog.dispose();
          HYAUtil.requestGarbageCollection();
          mParent.mImage = new HYApImage();
          mParent.mImage.loadFromFile(file);
          mParent.mImage.setBackgroundMode(1);
        } else if (((BackgroundImageDialog)genericDialog.getContent()).getImage2() == null) {
          mParent.mImage = null;
        }
        // Any successful close marks the series dirty, even when the image was kept.
        mParent.mSeriesDirty = true;
        mParent.mChartData.setModified(true);
      }
      genericDialog.dispose();
      HYAUtil.requestGarbageCollection();
  }

}
