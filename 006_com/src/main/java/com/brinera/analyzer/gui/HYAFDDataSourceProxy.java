/*
 * An image component that shows a cube picture loaded from the class path and keeps a data source
 * reference for other code to read. loadImage looks up the resource; if it is found, it sets the
 * icon and background mode, and any exception is logged rather than thrown. Painting is left
 * entirely to the superclass.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Graphics;
import java.net.URL;

import javax.swing.ImageIcon;

public class HYAFDDataSourceProxy extends HYApImage {

  HYACSDataSource dataSource = null;
  
  public HYAFDDataSourceProxy() {
  }
  
  public void loadImage() {
    try {
      // A missing resource leaves the image unset.
      URL url = getClass().getClassLoader().getResource(
                  "com/brinera/analyzer/images/analyzerclient/fd_olap_cube.gif");
      if (url != null) {
        setImageIcon(new ImageIcon(url));
        setBackgroundMode(4);
      }
    } catch (Exception anException) {
      HYAUtil.logException(anException);
    }
  }
  
  public void setDataSource(HYACSDataSource pDataSource) {
    dataSource = pDataSource;
  }
  
  public HYACSDataSource getDataSource() {
    return dataSource;
  }
  
  /**
   * Only delegates to the superclass, so drawing depends on the icon and mode that loadImage set.
   */
  public void paintComponent(Graphics pGraphics) {
      super.paintComponent(pGraphics);
  }
}
