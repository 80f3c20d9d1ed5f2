/*
 * Extends the Metal look and feel with its own ID, a name and description formatted from a
 * resource bundle, and its own toolbar UI. The resource strings load when the instance's fields
 * initialize, right after the superclass constructor returns.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Hyperion Analyzer Look and feel
 */
public class HYALookAndFeel extends MetalLookAndFeel {

  // *************************************
  // Variables
  // *************************************

  private           ResourceBundle res=HYAResourceFactory.getBundle("com.brinera.analyzer.gui.util.HYAResLookAndFeel");

  public  static final String ANALYZER = "Analyzer";
  public  static final String HYPERIONANALYZER = "Hyperion Analyzer";
  /**
   * This is the single argument substituted for {0} in both resource patterns.
   */
  Object[] arguments = {HYPERIONANALYZER};

  String                      LNFMsg= res.getString("LNFMsg");
  String                      CustomLNFMsg= res.getString("CustomLNFMsg");

  public HYALookAndFeel() {

    super();
  }
//end constructor


  public String getID() {
    return ANALYZER;
  }
//end getID

  public String getName() {
    // MessageFormat fills placeholder {0} of the bundle's LNFMsg pattern with the name constant
    // above.
    return MessageFormat.format(LNFMsg, arguments);
  }
//end getName

  public String getDescription() {
    return MessageFormat.format(CustomLNFMsg, arguments);
  }
//end getDescription

    /**
     * Registers the custom toolbar UI in the defaults table.
     */
    protected void initClassDefaults(UIDefaults table) {
	    try {
    	    super.initClassDefaults(table);
    	    HYAToolBarUI hyaToolbarUI = new HYAToolBarUI();
    	    String hyaToolbarUIKey =  hyaToolbarUI.getClass().getName();
    	    // Maps the ToolBarUI ID to the HYAToolBarUI class name, which Swing uses to pick the
    	    // toolbar's UI delegate.
    	    table.put("ToolBarUI",hyaToolbarUIKey);
    	    //Registering
     	    Class hyaToolbarUIClass = Class.forName(hyaToolbarUIKey);
    	    // UIDefaults checks the class-name key for a Class object before loading the class by
    	    // name, so this entry supplies the class directly.
    	    table.put(hyaToolbarUIKey,hyaToolbarUIClass);
	    }
	    catch(Exception e) {
	      // A failure is only logged; entries already put stay in the table.
	      HYAUtil.logException(e);
	    }
    }

}
//end class
