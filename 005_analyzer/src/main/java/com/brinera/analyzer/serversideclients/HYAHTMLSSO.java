/*
 * An empty package-private class with no fields or methods.
 */
package com.brinera.analyzer.serversideclients;

class HYAHTMLSSO
{
}
