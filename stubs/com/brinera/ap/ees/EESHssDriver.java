/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.ees;

/** Driver class for connections through EES, looked up by name; they reach the in-memory servers. */
public class EESHssDriver
{
}
