/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap;

public interface IAPComposite extends IAPBase
{
    IAPBase getChild(IAPTransaction transaction, String name, String type) throws APException;
    IAPIterator getChildIterator(String type) throws APException;
    int getChildCount(String type) throws APException;
    void refreshChildren(String type) throws APException;
    IAPBase createChild(String type) throws APException;
    void addChild(IAPBase child) throws APException;
    void deleteChild(IAPBase child) throws APException;
}
