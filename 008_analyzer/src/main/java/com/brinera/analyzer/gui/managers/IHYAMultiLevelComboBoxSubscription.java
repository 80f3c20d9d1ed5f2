/*
 * Declares a drop-down over Member items for one dimension. It holds a selected level and
 * position, a selected Member, a member id, a ClientSession2 and the member array, with reload as
 * its action.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.ClientSession2;

/**
 * Interface for all drop down list.
 *
 */

public interface IHYAMultiLevelComboBoxSubscription extends IHYAImagePanel{

    public abstract void setSelectedLevel( int pos);

    public abstract int getSelectedLevel();

    public abstract int getSelectedPosition();

    public abstract void setSelectedPosition( int pos);

    public abstract void setSelectedMember( Member member);

    public abstract Member getSelectedMember();

    public abstract void setDimensionName( String sDimName);

    public abstract String getDimensionName();

    public abstract void setMemberId( String aMemberId);

    public abstract String getMemberId();

    public abstract void setClientSession( ClientSession2 jssession2);

    public abstract ClientSession2 getClientSession();

    /**
     * getMembers and setMembers exchange the whole array, while addMember takes a single Member.
     */
    public abstract Member[] getMembers();

    public abstract void setMembers( Member members[]);

    public abstract void addMember( Member aMember);

    public abstract void reload();

}//end IHYAMultiLevelComboBoxSubscription
