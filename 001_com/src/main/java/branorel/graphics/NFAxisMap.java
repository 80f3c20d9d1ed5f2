/*
 * Looks up an NFAxis by a string key.
 */
package branorel.graphics;

public interface NFAxisMap {
    NFAxis getAxis(String str);
}
