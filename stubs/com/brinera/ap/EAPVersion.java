/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

/** Version of the provider, read by the configuration servlet through reflection. */
public class EAPVersion
{
    public static final String VERSION_STRING = "in-memory provider stand-in 1.0";
}
