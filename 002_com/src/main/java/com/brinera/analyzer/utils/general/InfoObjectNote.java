/*
 * Info-pane note entry that keeps an extra string and sets the inherited title hint.
 */
package com.brinera.analyzer.utils.general;

import java.awt.Image;

class InfoObjectNote extends HYAInfoPaneObject	{
  String rtn;

  public InfoObjectNote(Image img, String[] itm, String rtn, String hint){
    super(img, itm);
    this.rtn = rtn;
    titleHint = hint;
  }
}
