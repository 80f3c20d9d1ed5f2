/*
 * Info-pane separator entry created with neither an image nor item strings.
 */
package com.brinera.analyzer.utils.general;

class InfoObjectSep extends HYAInfoPaneObject {

    public InfoObjectSep()
    {
        super(null, null);
    }
}
