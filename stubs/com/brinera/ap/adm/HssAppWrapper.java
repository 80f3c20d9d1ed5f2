/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.IAPBase;

import java.util.ArrayList;
import java.util.List;

/** One application of a server; its cube names are the values of "DatabaseNames". */
public class HssAppWrapper extends HssCompositeObject
{
    public HssAppWrapper(HssStore.AppData app, IAPBase parent)
    {
        super(app.name, "AppWrapper", parent);
        List<String> names = new ArrayList<String>(app.cubes.keySet());
        putProperty("DatabaseNames", names);
    }
}
