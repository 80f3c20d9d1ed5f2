package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/** 
 * 
 * This is Bundle Resource used by HYAResLoadGraphicPanel.
 */
public class HYAResLoadGraphicPanel
    extends ListResourceBundle {

     /**
     * Returns the strings needed in the current dialog.
     *
     * @return contents The content of the dialog.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * This suffix-free member of the family ends every parent chain. These English values answer
     * any key a locale bundle lacks. Keys are case-sensitive.
     */
    static final Object[][] contents =
    new String[][] {
         {"LoadText", "Load..."},
         {"Image_FilesDialog_Title", "Image Files"},
         {"Invalid_fileErrorMsg", "Invalid file."},
         {"Invalid_File_TypeErrorDialog_title", "Invalid File Type"},
         {"ClearText", "Clear"},
         {"SelectColor", "Color..."},
         {"StyleBorderText", "Style"},
         {"CenterRdText", "Center"},
         {"StretchRdText", "Stretch"},
         {"TileRdText", "Tile"},
         {"Error", "Error"},
         {"tooBig_errorMsg", "Image is too big."},

         {"TopLeftRdText", "Top-Left"},
    };

}
