/*
 * Declares a panel controller holding an alias string, a list of elements and two session types,
 * with applyAlias as its only member that is not an accessor.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.usersession_base.client.ClientSession;
import com.brinera.analyzer.usersession_base.client.ClientSession2;

import java.util.List;

public interface IHYAAliasController extends IHYAJPanel {

    /**
     * ClientSession and ClientSession2 have separate accessor pairs: setSession/getSession and
     * setClientSession/getClientSession.
     */
    public abstract void setSession( ClientSession jsession);

    public abstract ClientSession getSession();

    public abstract void setClientSession( ClientSession2 cs);

    public abstract ClientSession2 getClientSession();

    public abstract void setAlias( String sAlias);

    public abstract String getAlias();

    public abstract void setElements( List ltElements);

    public abstract List getElements();

    public abstract void applyAlias();

}//end IHYAAliasController
