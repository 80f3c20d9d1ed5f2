/*
 * Info-pane entry adding a data source, an empty-allowed flag and a direction letter to the
 * inherited image and item strings.
 */
package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.awt.Image;

class InfoObjectDim extends HYAInfoPaneObject
{
    /**
     * The constructor assigns both of these defaults.
     */
    protected boolean okEmpty = true;
    protected char dimLoc = 'W'; // N or S / E or W
    protected HYACSDataSource mSource;

    public InfoObjectDim(Image img, String[] itm, char dim, boolean okEmp, HYACSDataSource source)
    {
        super(img, itm);
        dimLoc = dim;
        okEmpty = okEmp;
        mSource = source;
    }
}
