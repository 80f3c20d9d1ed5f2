/*
 * A Metal look and feel whose name and description come from a localized bundle, and which
 * registers HYAToolBarUI for toolbars. getName and getDescription fill the {0} in the bundle
 * patterns with the product-name constant through MessageFormat.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class HYALookAndFeel extends MetalLookAndFeel {
  /**
   * Field initializers run in the order written, so res must stay above the two message fields
   * that read from it.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.util.HYAResLookAndFeel");

  public static final String ANALYZER = "Analyzer";
  public static final String HYPERIONANALYZER = "Hyperion Analyzer";

  Object[] arguments = {HYPERIONANALYZER};
  String LNFMsg = res.getString("LNFMsg");
  String CustomLNFMsg = res.getString("CustomLNFMsg");

  public HYALookAndFeel() {
    super();
  }

  public String getID() {
    return ANALYZER;
  }
  public String getName() {
    return MessageFormat.format(LNFMsg, arguments);
  }
  public String getDescription() {
    return MessageFormat.format(CustomLNFMsg, arguments);
  }

  protected void initClassDefaults(UIDefaults table) {
    try {
      super.initClassDefaults(table);

      String              toolBarClassName = new HYAToolBarUI().getClass().getName();
      table.put("ToolBarUI", toolBarClassName);
      // UIDefaults.getUIClass first looks up the class name as a key for a Class value, so storing
      // the Class object here lets it be found without loading it by name.
      table.put(toolBarClassName, Class.forName(toolBarClassName));
    } catch (Exception e) {
      // Failures are only reported; the table keeps whatever entries were put before the
      // exception.
      HYAUtil.DebugExceptionOut(e);
    }
  }
}
