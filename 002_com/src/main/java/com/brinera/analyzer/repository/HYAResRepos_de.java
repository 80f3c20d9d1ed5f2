/*
 * Supplies German texts for the repository's security messages: which security mode is in use, and
 * refusals to list, fetch, create, update or delete users, groups, roles, reports, report groups,
 * databases and permissions. Java's ResourceBundle loader picks this class when a bundle with the
 * same name minus the _de suffix is asked for under a German locale. It creates the class through
 * the public no-argument constructor and calls getContents once to build its key-to-text map.
 * Callers then ask for a message by its key through getString or getObject. The static table is
 * the only state and all instances share it.
 */
package com.brinera.analyzer.repository;

import java.util.ListResourceBundle;

/**
 * All lookup logic comes from ListResourceBundle. On the first lookup it copies each key and value
 * pair from getContents into a map, in array order, so a key listed twice keeps the value of its
 * later row. A key not found here is looked up in any parent bundle the loader linked in. If none
 * has it, getString throws MissingResourceException. Keys must match exactly, including case,
 * spacing and spelling, so a caller's key has to be copied character for character from the table.
 */
public class HYAResRepos_de extends ListResourceBundle {
    
	
    /**
     * Must stay public and take no arguments, because ResourceBundle.getBundle creates class-based
     * bundles by reflection and needs such a constructor. It does no work, since all data lives in
     * the static contents table.
     */
    public HYAResRepos_de()
    {
    }

    /**
     * ListResourceBundle calls this when it first builds its lookup, so the rows returned here
     * define every key this bundle can answer. For example, getString("U cannot get DB") on a
     * German bundle then returns "Benutzer hat keine Berechtigung zum Abrufen dieser Datenbank!".
     * A key added to the table becomes available to callers without any other change in this
     * class.
     */
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy, so every call and every instance
        // sees the same rows. The lookup map is built only once, so a change made to the array
        // after the first lookup does not show up in what getString returns.
        return contents;
    }

    /**
     * Each row holds the key first and the German text second. A row with fewer than two elements,
     * or with a null key or value, makes ListResourceBundle fail when it builds its lookup. The
     * array is created as String[][] and only typed as Object[][], so storing a non-String element
     * in it throws ArrayStoreException. "Cannot get Role", "Cannot update Role" and "Cannot update
     * RptGrp to U" each appear twice; the later row wins, so editing only the earlier copy changes
     * nothing. Leading spaces and trailing colons in values are part of the text and come back
     * unchanged.
     */
    static final Object contents[][] = new String[][] {
    {
        "Using_Essbase_Auth_Sec", "Essbase-Authentifizierungssicherheit wird verwendet"
    }, {
        "Using_Default_Sec", "Standardsicherheit wird verwendet: Standard-Analyzer-Sicherheit"
    }, {
        "Err_Finding_Dflt_Auth_Serv", "Fehler beim Suchen des Standard-Authentifizierungsservers: Standard-Analyzer-Sicherheit wird verwendet:"
    },
    {
        "not super user to list reports", "Benutzer hat keine Super-User-Berechtigung zur Auflistung von Berichten!"
    }, {
        "U or UG cannot list repots", "Benutzer oder Benutzergruppe hat keine Berechtigung zur Auflistung von Berichten!"
    },
    {
        "U or UG cannot retrieve reports", "Benutzer oder Benutzergruppe hat keine Berechtigung zum Abruf des Berichts!"
    }, {
        "U cannot add rpt to rptgrp", "Benutzer hat keine Berechtigung zum Hinzufügen von Berichten zu dieser Berichtsgruppe!"
    },
    {
        "U cannot creat rpt", "Benutzer hat keine Berechtigung zum Erstellen von Berichten!"
    }, {
        "U cannot update rpt", "Benutzer hat keine Berechtigung zum Aktualisieren dieses Berichts!"
    }, {
        "U or UG cannot list rptgrps", "Benutzer hat keine Super-User-Berechtigung zum Abrufen einer Liste aller Berichtsgruppen!"
    }, {
        "U or UGcannot", "Benutzer oder Benutzergruppe hat keine Berechtigung zum Abrufen einer Liste der Berichtsgruppen!"
    }, {
        "U cannot retrieve rptgrp", "Der Benutzer hat keine Berechtigung zum Abrufen dieser Berichtsgruppe!"
    }, {
        "U cannot create rptgrp", "Der Benutzer hat keine Berechtigung zum Erstellen dieser Berichtsgruppe!"
    }, {
        "U cannot update rptgrp", "Der Benutzer hat keine Berechtigung zum Aktualisieren dieser Berichtsgruppe!"
    }, {
        "U or UG cannot delete rptgrp", "Benutzer oder Benutzergruppe hat keine Berechtigung zum Löschen dieser Berichtsgruppe!"
    }, {
        "U cannot add rpt ot rptgrp", "Benutzer hat keine Berechtigung zum Hinzufügen von Berichten zu dieser Berichtsgruppe!"
    }, {
        "U cannot get DB", "Benutzer hat keine Berechtigung zum Abrufen dieser Datenbank!"
    },
    {
        "U cannot list db", "Benutzer hat keine Berechtigung zum Abrufen einer Datenbankliste!"
    },
    {
        "U cannot create DB", "Benutzer hat keine Berechtigung zum Erstellen dieser Datenbank!"
    },
    {
        "U cannot update DB", "Benutzer hat keine Berechtigung zum Aktualisieren dieser Datenbank!"
    }, {
        "U cannot delete DB", "Benutzer hat keine Berechtigung zum Löschen dieser Datenbank!"
    },
    {
        "U cannot delete rpt", "Benutzer hat keine Berechtigung zum Löschen dieses Berichts!"
    }, {
        "cannot remove rpt from rptgrp", "Der Bericht kann nicht aus der Berichtsgruppe entfernt werden!"
    },
    {
        "Cannot check ID Existence", "Zugriff zum Prüfen des Vorhandenseins einer Anmeldekennung wurde nicht gewährt."
    }, {
        "Cannot Add U", "Zugriff zum Hinzufügen eines Benutzers wurde nicht gewährt."
    }, {
        "Cannot get U", "Zugriff zum Abrufen eines Benutzers wurde nicht gewährt."
    },
    {
        "Cannot update U", "Zugriff zum Aktualisieren eines Benutzers wurde nicht gewährt."
    }, {
        "Cannot delete U", "Zugriff zum Löschen eines Benutzers wurde nicht gewährt."
    }, {
        "Cannot check ug name existences", "Zugriff zum Prüfen des Vorhandenseins eines Benutzergruppennamens wurde nicht gewährt."
    },
    {
        "Cannot Add UG", "Zugriff zum Hinzufügen einer Benutzergruppe wurde nicht gewährt."
    },
    {
        "Cannot get UG", "Zugriff zum Abrufen einer Benutzergruppe wurde nicht gewährt."
    },
    {
        "Cannot update UG", "Zugriff zum Aktualisieren einer Benutzergruppe wurde nicht gewährt."
    },
    {
        "Cannot delete UG", "Zugriff zum Löschen einer Benutzergruppe wurde nicht gewährt."
    }, {
        "Cannot Add Role", "Zugriff zum Hinzufügen einer Rolle wurde nicht gewährt."
    },
    {
        "Cannot check rolename existance", "Zugriff zum Prüfen des Vorhandenseins eines Rollennamens wurde nicht gewährt."
    },
    {
        "Cannot get role", "Zugriff zum Abrufen einer Rolle wurde nicht gewährt."
    },
    {
        "Cannot delete role", "Zugriff zum Löschen einer Rolle wurde nicht gewährt."
    },
    {
        "Cannot update Role", "Zugriff zum Aktualisieren einer Rolle wurde nicht gewährt."
    },
    {
        "Cannot get Obj Type Perm", "Zugriff zum Abrufen einer Objektartberechtigung wurde nicht gewährt."
    }, {
        "Cannot get Obj link Access", "Zugriff zum Abrufen eines Objektverknüpfungszugriffs wurde nicht gewährt."
    }, {
        "Cannot get all Obj Links", "Zugriff zum Abrufen aller Objektverknüpfungen wurde nicht gewährt."
    },
    {
        "Cannot get Obj link Props Access", "Zugriff zum Abrufen des Zugriffs auf Objektverknüpfungseigenschaften wurde nicht gewährt."
    }, {
        "Cannot get all Obj Link Props", "Zugriff zum Abrufen aller Objektverknüpfungseigenschaften wurde nicht gewährt."
    }, {
        "Cannot add DB to U", "Zugriff zum Hinzufügen einer Datenbank zu einem Benutzer wurde nicht gewährt."
    }, {
        "Cannot update DB for U", "Zugriff zum Aktualisieren einer Datenbank für einen Benutzer wurde nicht gewährt."
    }, {
        "Cannot delete DB for U", "Zugriff zum Löschen einer Datenbank für einen Benutzer wurde nicht gewährt."
    }, {
        "Cannot add DB", "Zugriff zum Hinzufügen einer Datenbank wurde nicht gewährt."
    }, {
        "Cannot delete DB for UG", "Zugriff zum Löschen einer Datenbank für eine Benutzergruppe wurde nicht gewährt."
    }, {
        "UG Cannot add U to UG", "Zugriff zum Hinzufügen eines Benutzers zu einer Benutzergruppe wurde nicht gewährt. Keine entsprechende Benutzergruppenberechtigung."
    }, {
        "U Cannot add U to UG", "Zugriff zum Hinzufügen eines Benutzers zu einer Benutzergruppe wurde nicht gewährt. Keine entsprechende Benutzerberechtigung."
    }, {
        "Cannot delete U for UG", "Zugriff zum Löschen eines Benutzers aus einer Benutzergruppe wurde nicht gewährt."
    }, {
        "Cannot get all U", "Zugriff zum Abrufen aller Benutzer wurde nicht gewährt."
    }, {
        "Cannot get Role for U", "Zugriff zum Abrufen von Rollen für einen Benutzer wurde nicht gewährt."
    }, {
        "Cannot get Role", "Zugriff zum Abrufen einer Rolle wurde nicht gewährt."
    }, {
        "U Cannot all role to U", "Zugriff zum Hinzufügen einer Rolle zu einem Benutzer wurde nicht gewährt. Keine entsprechende Benutzerberechtigung."
    }, {
        "Cannot add Role to U", "Zugriff zum Hinzufügen einer Rolle zu einem Benutzer wurde nicht gewährt. Keine entsprechende Rollenberechtigung."
    }, {
        "Cannot delete Role from U", "Zugriff zum Löschen einer Rolle bei einem Benutzer wurde nicht gewährt."
    },
    {
        "Cannot delete Role", "Zugriff zum Löschen einer Rolle wurde nicht gewährt."
    }, {
        "Cannot update Rpt for U", "Zugriff zum Aktualisieren eines Berichts für einen Benutzer wurde nicht gewährt."
    }, {
        "Cannot add Rpt to U", "Zugriff zum Hinzufügen eines Berichts zu einem Benutzer wurde nicht gewährt."
    }, {
        "Cannot delte Rpt for U", "Zugriff zum Löschen eines Berichts für einen Benutzer wurde nicht gewährt."
    }, {
        "Cannot Add RptGrp to U", "Zugriff zum Hinzufügen einer Berichtsgruppe zu einem Benutzer wurde nicht gewährt."
    }, {
        "Cannot Update RptGrp to U", "Zugriff zum Aktualisieren einer Berichtsgruppe für einen Benutzer wurde nicht gewährt."
    }, {
        "Cannot delete RptGrp from U", "Zugriff zum Löschen einer Berichtsgruppe bei einem Benutzer wurde nicht gewährt."
    }, {
        "U Cannot get UG for U", "Zugriff zum Abrufen der Benutzergruppen für einen Benutzer wurde nicht gewährt. Keine entsprechende Benutzerberechtigung."
    }, {
        "Cannot Get all UG", "Zugriff zum Abrufen aller Benutzergruppen wurde nicht gewährt."
    }, {
        "UG cannot get Roles for UG", "Zugriff zum Abrufen der Rollen für eine Benutzergruppe wurde nicht gewährt. Keine entsprechende Benutzergruppenberechtigung."
    }, {
        "Cannot get ObjTypePerms for UG", "Zugriff zum Abrufen der Objektartberechtigungen für eine Benutzergruppe wurde nicht gewährt."
    }, {
        "UG Cannot add Role to UG", "Zugriff zum Hinzufügen einer Rolle zu einer Benutzergruppe wurde nicht gewährt. Keine entsprechende Benutzergruppenberechtigung."
    }, {
        "Cannot add Role to UG", "Zugriff zum Hinzufügen einer Rolle zu einer Benutzergruppe wurde nicht gewährt. Keine entsprechende Rollenberechtigung."
    }, {
        "UG Cannot detele Role from UG", "Zugriff zum Löschen einer Rolle aus einer Benutzergruppe wurde nicht gewährt. Keine entsprechende Benutzergruppenberechtigung."
    }, {
        "Cannot delete role from UG", "Zugriff zum Löschen einer Rolle aus einer Benutzergruppe wurde nicht gewährt. Keine entsprechende Rollenberechtigung."
    }, {
        "Cannot Add rpt to UG", "Zugriff zum Hinzufügen eines Berichts zu einer Benutzergruppe wurde nicht gewährt."
    }, {
        "Cannot update Rpt for UG", "Zugriff zum Aktualisieren eines Berichts für eine Benutzergruppe wurde nicht gewährt."
    }, {
        "Cannot delete Rpt fro UG", "Zugriff zum Löschen einer Berichtsgruppe aus einer Benutzergruppe wurde nicht gewährt."
    }, {
        "Cannot add RptGrp to UG", "Zugriff zum Hinzufügen einer Berichtsgruppe zu einer Benutzergruppe wurde nicht gewährt."
    }, {
        "Cannot update RptGrp to U", "Zugriff zum Aktualisieren einer Berichtsgruppe für einen Benutzer wurde nicht gewährt."
    }, {
        "Cannot delete RptGrp from UG", "Zugriff zum Löschen einer Berichtsgruppe aus einer Benutzergruppe wurde nicht gewährt."
    }, {
        "Cannot get all Roles", "Zugriff zum Abrufen aller Rollen wurde nicht gewährt."
    }, {
        "Cannot get U for Roles", "Zugriff zum Abrufen der Benutzer für eine Rolle wurde nicht gewährt. Keine entsprechende Rollenberechtigung."
    }, {
        "Cannot get UG for Role", "Zugriff zum Abrufen der Benutzergruppen für eine Rolle wurde nicht gewährt. Keine entsprechende Rollenberechtigung."
    }, {
        "Cannot add ObjTypePerm to Role", "Zugriff zum Hinzufügen einer Objektartberechtigung zu einer Rolle wurde nicht gewährt. Keine entsprechende Rollenberechtigung."
    }, {
        "Cannot get Role", "Zugriff zum Abrufen einer Rolle wurde nicht gewährt."
    }, {
        "Cannot add ObjTypePerm", "Zugriff zum Hinzufügen einer Objektartberechtigung wurde nicht gewährt."
    }, {
        "Cannot update Role", "Zugriff zum Aktualisieren einer Rolle wurde nicht gewährt."
    }, {
        "Cannot get all ObjTypePerm", "Zugriff zum Abrufen aller Objektartberechtigungen wurde nicht gewährt."
    }, {
        "Cannot get All ObjInstPerm", "Zugriff zum Abrufen aller Objektinstanzberechtigungen wurde nicht gewährt."
    }, {
        "Cannot get U ObjType Info for U", "Zugriff zum Abrufen von Informationen zur Benutzerobjektart für einen Benutzer wurde nicht gewährt."
    }, {
        "Ess Auth U", "Authentifizierter Essbase-Benutzer"
    }, 
    {
        "Cannot add to Repos", " Hinzufügen zum Analyzer-Repository fehlgeschlagen."
    }, {
        "Add to Repos, but Cannot all Dflt UG", " Hinzugefügt zum Analyzer-Repository: Hinzufügen zur Standard-Benutzergruppe fehlgeschlagen:"
    }, {
        "Add to Repos, but Cannot add to Dflt Ug, no UG", " Hinzugefügt zum Analyzer-Repository: Hinzufügen zur Standard-Benutzergruppe fehlgeschlagen: Benutzergruppe nicht gefunden"
    }, {
        "Add to Repos: Cannot add Dflt UG", " Hinzugefügt zum Analyzer-Repository: Fehler beim Hinzufügen zur Standard-Benutzergruppe:"
    },    
    {
        "Cannot add Dflt Auth Serv", "Zugriff zum Hinzufügen eines Standard-Authentifizierungsservers wurde nicht gewährt."
    }
    ,{
        "", ""
    }
    , {
        "", ""
    }
    , {
        "", ""
    },  {
        "Using_Std_Sec", "Standard-Analyzer-Sicherheit wird verwendet."}
    };
}
