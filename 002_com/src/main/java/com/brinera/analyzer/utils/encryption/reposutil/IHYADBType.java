package com.brinera.analyzer.utils.encryption.reposutil;

/**
 * Constants used to control specific database types for the repository security.
 *
 */
public interface IHYADBType
{
    /**
     * Interface fields are implicitly final, so these codes cannot be reassigned.
     */
    public static int ORACLE = 1 ;
    public static int DB2 = 2 ;
}
