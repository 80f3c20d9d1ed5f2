/*
 * Stand-in for com.brinera.css.CSSSystem of the maker's shared security services (not served by
 * any registry). Its API keeps the users and groups of the directory providers in memory, loaded
 * from the application's configuration file (a properties file):
 *   providers=corp,local
 *   user.<provider>.<login>.password=...       (required for each user)
 *   user.<provider>.<login>.firstName=... .lastName=... .email=a@x,b@y .groups=g1,g2
 *   group.<provider>.<name>.description=...
 * Written from the project's callers.
 */
package com.brinera.css;

import com.brinera.css.application.CSSApplicationIF;
import com.brinera.css.common.CSSGroupIF;
import com.brinera.css.common.CSSUserIF;

import java.io.InputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

public class CSSSystem {

    private static CSSSystem instance;

    private final Api api = new Api();

    private CSSSystem() {
    }

    public static synchronized CSSSystem getInstance() {
        if (instance == null) instance = new CSSSystem();
        return instance;
    }

    public CSSAPIIF getCSSAPI() {
        return api;
    }

    private static final class User implements CSSUserIF {
        String provider, login, password, firstName, lastName, token;
        String[] email = new String[0];
        List groups = new ArrayList();

        public String getIdentity() { return "native://" + provider + "/" + login + "?USER"; }
        public String getLoginName() { return login + "@" + provider; }
        public String getToken() { return token; }
        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }
        public String[] getEmailAddress() { return email.clone(); }
        public String[] getGroupsList() {
            String[] ids = new String[groups.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = ((Group)groups.get(i)).getIdentity();
            return ids;
        }
        public Map getUserInfo() {
            Map info = new HashMap();
            info.put("hyperion.loginName", login);
            info.put("hyperion.provider", provider);
            if (firstName != null) info.put("hyperion.firstName", firstName);
            if (lastName != null) info.put("hyperion.lastName", lastName);
            return info;
        }
    }

    private static final class Group implements CSSGroupIF {
        String provider, name, description;

        public String getIdentity() { return "native://" + provider + "/" + name + "?GROUP"; }
        public String getName() { return name; }
        public Map getGroupInfo() {
            Map info = new HashMap();
            info.put("hyperion.provider", provider);
            if (description != null) info.put("hyperion.description", description);
            return info;
        }
    }

    private static final class Api implements CSSAPIIF {
        private CSSApplicationIF application;
        private final List providers = new ArrayList();
        private final Map users = new LinkedHashMap();   // "login@provider" -> User
        private final Map groups = new LinkedHashMap();  // "name@provider" -> Group
        private final Map tokens = new HashMap();        // token -> User
        private final List agentHeaders = new ArrayList(); // header names of the web server security agent
        private final SecureRandom random = new SecureRandom();

        public synchronized void initialize(CSSApplicationIF app) throws CSSException {
            URL url = app.getConfigFile();
            if (url == null) throw new CSSException(CSSException.ERR_CONFIG, "No configuration file");
            Properties p = new Properties();
            try {
                InputStream in = url.openStream();
                try { p.load(in); } finally { in.close(); }
            }
            catch (Exception e) {
                throw new CSSException(CSSException.ERR_CONFIG, "Cannot read configuration " + url, e);
            }
            providers.clear(); users.clear(); groups.clear(); tokens.clear(); agentHeaders.clear();
            String[] headers = p.getProperty("securityagent.headers", "").split(",");
            for (int i = 0; i < headers.length; i++) {
                if (headers[i].trim().length() > 0) agentHeaders.add(headers[i].trim());
            }
            String list = p.getProperty("providers", "");
            String[] names = list.split(",");
            for (int i = 0; i < names.length; i++) {
                if (names[i].trim().length() > 0) providers.add(names[i].trim());
            }
            if (providers.isEmpty()) throw new CSSException(CSSException.ERR_CONFIG, "No providers in " + url);
            // groups first, so that users can refer to them
            for (Iterator it = p.keySet().iterator(); it.hasNext();) {
                String key = (String)it.next();
                String[] k = key.split("\\.");
                if (k.length == 4 && k[0].equals("group") && providers.contains(k[1])) {
                    group(k[1], k[2]).description = p.getProperty(key);
                }
            }
            for (Iterator it = p.keySet().iterator(); it.hasNext();) {
                String key = (String)it.next();
                String[] k = key.split("\\.");
                if (k.length != 4 || !k[0].equals("user") || !providers.contains(k[1])) continue;
                User u = (User)users.get(k[2] + "@" + k[1]);
                if (u == null) {
                    u = new User();
                    u.provider = k[1];
                    u.login = k[2];
                    users.put(k[2] + "@" + k[1], u);
                }
                String v = p.getProperty(key);
                if (k[3].equals("password")) u.password = v;
                else if (k[3].equals("firstName")) u.firstName = v;
                else if (k[3].equals("lastName")) u.lastName = v;
                else if (k[3].equals("email")) u.email = v.split(",");
                else if (k[3].equals("groups")) {
                    String[] g = v.split(",");
                    for (int i = 0; i < g.length; i++) {
                        if (g[i].trim().length() > 0) u.groups.add(group(k[1], g[i].trim()));
                    }
                }
            }
            for (Iterator it = users.values().iterator(); it.hasNext();) {
                User u = (User)it.next();
                if (u.password == null) throw new CSSException(CSSException.ERR_CONFIG, "No password for " + u.getLoginName());
            }
            application = app;
            app.log("CSS initialized: " + providers.size() + " providers, " + users.size() + " users, " + groups.size() + " groups");
        }

        private Group group(String provider, String name) {
            Group g = (Group)groups.get(name + "@" + provider);
            if (g == null) {
                g = new Group();
                g.provider = provider;
                g.name = name;
                groups.put(name + "@" + provider, g);
            }
            return g;
        }

        private void checkInit() throws CSSException {
            if (application == null) throw new CSSException(CSSException.ERR_NOT_INITIALIZED, "CSS API not initialized");
        }

        public synchronized String[] getProviderNames(Map context) throws CSSException {
            checkInit();
            return (String[])providers.toArray(new String[providers.size()]);
        }

        /** "name@provider" as given, or "name" when it is known to exactly one provider. */
        private User findLogin(String login) throws CSSException {
            if (login == null) return null;
            if (login.indexOf('@') >= 0) {
                String provider = login.substring(login.lastIndexOf('@') + 1);
                if (!providers.contains(provider)) throw new CSSNoProviderException("No provider " + provider);
                return (User)users.get(login);
            }
            User found = null;
            for (Iterator it = users.values().iterator(); it.hasNext();) {
                User u = (User)it.next();
                if (u.login.equals(login)) {
                    if (found != null) return null;  // ambiguous without a provider
                    found = u;
                }
            }
            return found;
        }

        public synchronized CSSUserIF authenticate(Map credentials) throws CSSException {
            checkInit();
            String token = (String)credentials.get("hyperion.token");
            if (token != null) return (User)tokens.get(token);
            User u = findLogin((String)credentials.get("hyperion.loginName"));
            String password = (String)credentials.get("hyperion.password");
            if (u == null || password == null || !password.equals(u.password)) return null;
            if (u.token == null) {
                byte[] b = new byte[24];
                random.nextBytes(b);
                StringBuffer t = new StringBuffer();
                for (int i = 0; i < b.length; i++) t.append(Integer.toHexString((b[i] & 0xff) | 0x100).substring(1));
                u.token = t.toString();
                tokens.put(u.token, u);
            }
            return u;
        }

        private static Pattern pattern(String p) {
            if (p == null) return null;
            StringBuffer re = new StringBuffer();
            String[] parts = p.split("\\*", -1);
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) re.append(".*");
                re.append(Pattern.quote(parts[i]));
            }
            return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE);
        }

        private void checkProvider(String pattern) throws CSSException {
            if (pattern == null || pattern.indexOf('@') < 0) return;
            String provider = pattern.substring(pattern.lastIndexOf('@') + 1);
            if (provider.indexOf('*') < 0 && !providers.contains(provider)) {
                throw new CSSNoProviderException("No provider " + provider);
            }
        }

        public synchronized CSSUserIF[] getUsers(Map filter, String pattern) throws CSSException {
            checkInit();
            checkProvider(pattern);
            Pattern re = pattern(pattern);
            List result = new ArrayList();
            for (Iterator it = users.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry)it.next();
                if (re == null || re.matcher((String)e.getKey()).matches()) result.add(e.getValue());
            }
            return (CSSUserIF[])result.toArray(new CSSUserIF[result.size()]);
        }

        public synchronized CSSUserIF getUserByIdentity(Map filter, String identity) throws CSSException {
            checkInit();
            for (Iterator it = users.values().iterator(); it.hasNext();) {
                User u = (User)it.next();
                if (u.getIdentity().equals(identity)) return u;
            }
            return null;
        }

        public synchronized CSSGroupIF[] getGroups(Map filter, String pattern) throws CSSException {
            checkInit();
            checkProvider(pattern);
            Pattern re = pattern(pattern);
            List result = new ArrayList();
            for (Iterator it = groups.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry)it.next();
                if (re == null || re.matcher((String)e.getKey()).matches()) result.add(e.getValue());
            }
            return (CSSGroupIF[])result.toArray(new CSSGroupIF[result.size()]);
        }

        public synchronized CSSGroupIF getGroupByIdentity(Map filter, String identity) throws CSSException {
            checkInit();
            for (Iterator it = groups.values().iterator(); it.hasNext();) {
                Group g = (Group)it.next();
                if (g.getIdentity().equals(identity)) return g;
            }
            return null;
        }

        public synchronized boolean isValidCSSToken(Map context, String token) throws CSSException {
            checkInit();
            User u = token == null ? null : (User)tokens.get(token);
            if (u == null) return false;
            context.put("hyperion.loginName", u.getLoginName());
            context.put("hyperion.password", u.password);
            return true;
        }

        public synchronized boolean isSecurityAgentProtected(Map context) throws CSSException {
            checkInit();
            return !agentHeaders.isEmpty();
        }

        public synchronized String[] getHeaderNamesFromSecurityAgent(Map context) throws CSSException {
            checkInit();
            return (String[])agentHeaders.toArray(new String[agentHeaders.size()]);
        }
    }
}
