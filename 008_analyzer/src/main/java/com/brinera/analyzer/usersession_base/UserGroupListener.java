package com.brinera.analyzer.usersession_base;

/**
 * Declares callbacks for a user group being deleted or changed.
 */
public interface UserGroupListener
{
    void onUserGroupDeleted();
    
    void onUserGroupChanged();
}
