/*
 * Supplies the French-locale text for key Not_A_NUMBER, chosen by ResourceBundle lookup for a
 * French locale and shown by HYADTODefaultFormatting.setMissing for NaN or infinite cells.
 */
package com.brinera.analyzer.usersession_base.dto.defaultformat;

import java.util.ListResourceBundle;

/*******************************************************************************
 * Resource file for Default Formatting and Display Logic
 ******************************************************************************/
public class HYAResDTODefaultFormatting_fr extends ListResourceBundle {

    static final Object[][] contents = {
        {"Not_A_NUMBER", "NaN"},
    };

    public Object[][] getContents() {
        return(contents);
    }
    
}
