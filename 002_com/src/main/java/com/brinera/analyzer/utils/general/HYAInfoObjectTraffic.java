/*
 * Info-pane object with an added public color array; construction is left entirely to the parent.
 */
package com.brinera.analyzer.utils.general;

import java.awt.Color;
import java.awt.Image;

    public class HYAInfoObjectTraffic extends HYAInfoPaneObject {
        /**
         * Stays null until a caller assigns it.
         */
        public Color[] colors;

        public HYAInfoObjectTraffic(Image img, String[] itm) {
            super(img, itm);
        }
    }
