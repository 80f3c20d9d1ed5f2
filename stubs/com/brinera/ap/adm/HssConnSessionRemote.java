/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

/** Driver class of the provider, looked up by name; connections go to the in-memory servers. */
public class HssConnSessionRemote
{
}
