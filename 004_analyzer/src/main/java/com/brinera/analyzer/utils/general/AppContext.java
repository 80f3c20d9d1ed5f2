/*
 * Declares the shared services an application context hands out: repository, security, class
 * factory, current user, global properties, related content servers and license manager. Of these,
 * only the class factory, current user, global properties and content servers can be replaced
 * through this interface.
 */
package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.babelfish.common.ContentServers;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.license.licensemgr.LicenseManager;

public interface AppContext {
    IHYAReposGen getRepository();

    IHYASecGen getSecurity();

    ClassFactory getClassFactory();

    void setClassFactory(ClassFactory cf);

    HYASecUser getCurrentUser();

    void setCurrentUser(HYASecUser usr);

    IHYAGlobalProps getGlobalProps();

    void setGlobalProps(IHYAGlobalProps gp);

    ContentServers getRelatedContentServers();

    void setRelatedContentServers(ContentServers servers);

    LicenseManager getLicenseManager();

}
