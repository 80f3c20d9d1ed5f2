package branorel.graphics;

import branorel.pro.common.rectangular.NFAxis;

/**
 * Looks up an axis by a string key.
 */
public interface NFAxisMap {
    NFAxis getAxis(String str);
}
