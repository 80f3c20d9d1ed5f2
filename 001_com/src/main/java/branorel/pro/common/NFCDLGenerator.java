package branorel.pro.common;

/**
 * Implemented by chart object definitions that can be set from a
 * CDL string and described by one.
 */
public interface NFCDLGenerator {
    public void setCDL(String s);
    /**
     * Implementations here return their CDL description from toString.
     */
    public String toString();
}
