/*
 * Supplies French message text and a few settings to ResourceBundle lookups for the HTML client.
 * The _fr suffix lets ResourceBundle.getBundle pick this class for a French locale, and a key not
 * found here is looked up in the parent bundle, if the base name has one. The one static table
 * pairs each String key with its value. ListResourceBundle reads that table through getContents,
 * builds a map from it and answers getString from that map. Values holding {0} or {1} are patterns
 * whose arguments the caller supplies; the rest are plain text, relative paths or image file
 * names.
 */
package com.brinera.analyzer.htmlclient;

import java.io.File;
import java.util.ListResourceBundle;

/**
 * Keeps no state of its own: every instance shares the static table below, and the inherited
 * handleGetObject, getKeys and keySet all work from the map built out of it. Keys match exactly
 * and case-sensitively, so the ip_ keys that hold hint text and the IP_ keys that hold gif file
 * names are separate sets. A key absent here and from every parent makes getString throw
 * MissingResourceException. Every value here is a String, which getString needs because it casts
 * whatever object it finds.
 */
public class HYAResHTMLStrings_fr extends ListResourceBundle
{
 
    /**
     * When the map is built, a null key or value throws NullPointerException, and rows are put in
     * order, so a repeated key would keep its last value. IMAGE_PATH is the only value computed at
     * class load: with File.separator it is temp/ on Unix-like systems and temp\ on Windows, while
     * TEMP_URL and IMAGE_URL are URL paths and keep /. Entries with a placeholder double each
     * apostrophe, because java.text.MessageFormat reads '' as one apostrophe and reads a single '
     * as the start of quoted text that would hide a following {0}. Entries without a placeholder
     * keep single apostrophes.
     */
    static private final Object[][] contents = 
    {
        {"APPLICATION_NAME", "Hyperion Analyzer"}, 
        {"OPEN_TAG_DELIM", "![" }, 
        {"CLOSE_TAG_DELIM", "]!"},
        {"TEMP_URL", "../temp/"},
        {"IMAGE_URL", "../images/" },
        {"TEMPLATE_PATH", "/templates"},
        {"IMAGE_PATH", "temp" + File.separator},

		{"MISSING_TAG_PARAM", "Param\u00e8tre d'onglet personnalis\u00e9 manquant."},
		{"MISSING_URL_PROPS", "Param\u00e8tre d'entr\u00e9e des propri\u00e9t\u00e9s d'URL manquant."},
		{"MISSING_WIRED", "R\u00e9f\u00e9rence manquante aux composants Web API."},
		{"QUERY_PARSE_ERROR", "Erreur d''analyse de la cha\u00eene de requ\u00eate. Message d''exception : {0}"},
		{"EC_CREATE_ERROR", "Erreur de cr\u00e9ation du contexte d''ex\u00e9cution. Message d''exception : {0}"},
		{"CONNECT_FAILED", "Impossible d'\u00e9tablir la connexion au serveur."},
		{"LOGIN_FAILED", "Les donn\u00e9es de connexion entr\u00e9es n'ont pas \u00e9t\u00e9 accept\u00e9es."},
		{"TEMPLATE_NOT_FOUND", "Aucun mod\u00e8le ne correspond \u00e0 cette vue."},
		{"PAGES_MSG",  "{0} pages ont \u00e9t\u00e9 \u00e9crites dans {1}."},
		{"SERVER_PATH_NOT_FOUND", "Aucun nom de fichier ni r\u00e9pertoire de serveur n'a \u00e9t\u00e9 sp\u00e9cifi\u00e9."},
		{"UNEXPECTED_EXCEPTION", "Exception de programme inattendue. Exception :  {0} Message d''exception :  {1}"},
		{"STATIC_WRITE_ERROR", "Erreur d''\u00e9criture HTML statique : {0}"},
		{"LOG_ERROR", "Erreur de lecture/d''\u00e9criture du fichier de consignation sp\u00e9cifi\u00e9 : {0}"},
		{"STATIC_ERROR", "Des erreurs ont \u00e9t\u00e9 d\u00e9tect\u00e9es et r\u00e9pertori\u00e9es dans le fichier de consignation : {0}"},
		{"DYN_PAGE_TITLE", "Hyperion Analyzer - HTML Web Client"},

		{"MISSING_SEG_LIST_ARG", "Param\u00e8tre de liste de segments manquant."},
		{"MISSING_TEMPLATE_ARG", "Argument de mod\u00e8le manquant."},
		{"MISSING_EC_ARG", "Argument de contexte d'ex\u00e9cution manquant."},
		{"MISSING_PARSE_ARG", "Cha\u00eene d'analyse manquante/non valide."},
		{"MISSING_HTML_ARG", "Param\u00e8tre Html manquant."},
		{"MISSING_STRING_ARG", "Param\u00e8tre d'entr\u00e9e de cha\u00eene manquant."},
		{"MISSING_DELIM_ARG", "Param\u00e8tre de s\u00e9paration manquant."},
		{"NO_MORE_TOKENS", "Aucun jeton suppl\u00e9mentaire existant."},
		{"MISSING_EXPORT_PATH",  "Aucun nom de fichier export\u00e9 ni r\u00e9pertoire n'a \u00e9t\u00e9 sp\u00e9cifi\u00e9."},
		{"MISSING_TEMPL_STORE",  "Argument de stockage de mod\u00e8le manquant transf\u00e9r\u00e9 dans TemplateCache."},
		{"MISSING_USER_ID",  "Param\u00e8tre de code utilisateur manquant."},
		{"INVALID_SESSION",  "Vous n'\u00eates plus connect\u00e9 au serveur. Soit vos donn\u00e9es de connexion ont expir\u00e9, soit elles ont \u00e9t\u00e9 supprim\u00e9es."},
		{"INVALID_HTMLSERVER",  "Serveur HTML introuvable dans l'objet de session de l'utilisateur."},

        {"viewtype_SPREADSHEET", "Feuille de calcul"},
        {"viewtype_DEFAULT", "Graphique par d\u00e9faut"},
        {"viewtype_BAR_CHART", "Histogramme"},
        {"viewtype_LINE_CHART", "Graphique en lignes"},
        {"viewtype_PIE_CHART", "Graphique \u00e0 secteurs"},
        {"viewtype_AREA_CHART", "Graphique en aires"},
        {"viewtype_HORZBAR_CHART", "Graphique \u00e0 barres horizontales"},
        {"viewtype_MARKS_CHART", "Graphique \u00e0 marques"},
        {"viewtype_PARETO_CHART", "Diagramme de Pareto"},
        {"viewtype_MULTI_CHART", "Graphique combin\u00e9"},
        {"viewtype_CUBE_CHART", "Graphique \u00e0 cubes"},
        {"viewtype_DOUGHNUT_CHART", "Graphique en anneau"},
        {"viewtype_PYRAMID_CHART", "Graphique en pyramide"},
        {"viewtype_SPLINE_CHART", "Graphique \u00e0 spline"},
        {"viewtype_CURVEAREA_CHART", "Graphique \u00e0 courbes"},
        {"viewtype_SURFACE_CHART", "Graphique \u00e0 une dimension"},
        {"viewtype_STEP_CHART", "Graphique en escalier"},
        {"viewtype_BUBBLE_CHART", "Graphique \u00e0 bulles"},
        {"viewtype_CONTOUR_CHART", "Graphique \u00e0 quotes-parts"},
        {"viewtype_POLAR_CHART", "Graphique polaire"},
        {"viewtype_QUADRANT_CHART", "Graphique en quadrant"},
        {"viewtype_GANTT_CHART", "Diagramme de Gantt"},
        {"viewtype_PINBOARD", "Fond de carte"},

		{"action_MISSING_QUERY_ARGS",  "L''action ({0}) n''a pu \u00eatre ex\u00e9cut\u00e9e en raison de param\u00e8tres de cha\u00eene de requ\u00eate manquants."},
		{"action_EXCEPTION",  "L''action {0} a provoqu\u00e9 une exception inattendue. Message d''exception : {1}"},
		{"action_ACTION_NOT_SUPPORTED",  "L''action suivante a \u00e9t\u00e9 sp\u00e9cifi\u00e9e, mais n''est pas prise en charge : {0}"},
		{"action_VIEW_SAVED",  "Ce rapport a \u00e9t\u00e9 enregistr\u00e9."},
        {"action_VIEW_NOT_SAVED",  "Ce rapport n'a pas pu \u00eatre enregistr\u00e9."},
        {"action_DATA_NOT_SENT",  "La mise \u00e0 jour de vos donn\u00e9es n'a pu \u00eatre appliqu\u00e9e \u00e0 la base de donn\u00e9es."},
        {"action_DATA_SENT",  "La mise \u00e0 jour de vos donn\u00e9es a \u00e9t\u00e9 appliqu\u00e9e \u00e0 la base de donn\u00e9es."},
        {"action_DATA_NOT_CHANGED",  "Impossible d'appliquer les modifications car aucune valeur de donn\u00e9es n'a \u00e9t\u00e9 modifi\u00e9e."},
        {"action_NO_ACTION_ARG",  "Argument de cha\u00eene d'action manquant."},
        {"action_DISP_TYPE_ERROR",  "Le type d''affichage ({0}) de la cha\u00eene de requ\u00eate n''est pas reconnu."},
        {"action_VIEW_LOCKED_EDIT",  "Impossible d'\u00e9diter les donn\u00e9es en raison du verrouillage de la vue."},
        {"action_VIEW_LOCKED_DRILL",  "Impossible de d\u00e9tailler les donn\u00e9es en raison du verrouillage de la vue."},
        {"action_VIEW_LOCKED_CHANGE",  "Impossible de modifier le type d'affichage en raison du verrouillage de la vue."},
        {"action_RESULT_NO_DATA",  "L'analyse demand\u00e9e n'a fourni aucune donn\u00e9e."},
        

        {"tag_ERROR", ""},
        {"tag_NO_TAG_NAME", "Param\u00e8tre de nom d'onglet manquant."},
        {"tag_NO_TAG_ARGS", "Vecteur d'arguments d'onglet manquant."},
        {"tag_NO_CONTEXT", "Argument de contexte manquant."},
        {"tag_INVALID_TAG", "Cha\u00eene d'onglet non valide transmise."},
        {"tag_TAG_NOT_SUPPORTED", "L''onglet suivant a \u00e9t\u00e9 sp\u00e9cifi\u00e9 dans le mod\u00e8le, mais n''est pas pris en charge : {0}"},
        {"tag_FIRST_PG_MSG", "Voici la premi\u00e8re page."},
        {"tag_LAST_PG_MSG", "Voici la derni\u00e8re page."},
        {"tag_NO_PG_BEFORE", "Il n'existe aucune page avant celle-ci."},
        {"tag_NO_PG_AFTER", "Il n'existe aucune page apr\u00e8s celle-ci."},
        {"tag_NO_RPT_BEFORE", "Il n'y a aucun rapport avant celui-ci."},
        {"tag_NO_RPT_AFTER", "Il n'y a aucun rapport apr\u00e8s celui-ci."},
        {"tag_AT_FIRST_RPT", "Le rapport en cours est le premier du groupe."},
        {"tag_AT_LAST_RPT", "Le rapport en cours est le dernier du groupe."},
        {"tag_NAV_INVALID_LIVE", "La navigation ne fonctionne pas pour les rapports en ligne."},
        {"tag_NO_SERVER_DIR", "Le r\u00e9pertoire du serveur contenant les images de graphique n'a pas \u00e9t\u00e9 enregistr\u00e9."},
		{"tag_NO_GROUP", "Aucun groupe disponible"},
		{"tag_NO_VIEW", "Aucun rapport dans le groupe"},
		{"tag_NO_VIEW_DATA", "Aucune donn\u00e9e disponible"},
        {"tag_EXCEPTION",  "L''onglet {0} a provoqu\u00e9 une exception inattendue. Message d''exception : {1}"},
        {"tag_INVALID_TAG_PARAMS", "Param\u00e8tres d''onglet fournis pour l''onglet {0} non valides."},
        {"tag_MISSING_TAG_PARAMS", "Param\u00e8tres d''onglet manquants pour l''onglet {0}."},
        {"tag_UNIMPLEMENTED_TAG", "L''onglet {0} n''est pas utilisable pour le moment."},
        {"tag_NO_PROPERTY_RETURN", "La propri\u00e9t\u00e9 {0} n''a renvoy\u00e9 aucune donn\u00e9e pour le traitement de l''onglet {1}."},
        {"tag_IMAGEPATH_NOT_FOUND", "Le chemin de cette image n'existe pas."},
        {"tag_IMAGEFILE_NOT_FOUND", "Impossible de g\u00e9n\u00e9rer ou de modifier cette image de graphique."},
		{"tag_VM_GROUPS_TITLE", "Groupes"},
		{"tag_VM_VIEWS_TITLE", "Rapports"},
		{"tag_VM_NEXT", "Suivant"},
		{"tag_VM_PREV", "Pr\u00e9c."},
        {"tag_QUAD_CHART_ERROR", "Impossible de passer au graphique en quadrant. Deux dimensions doivent se trouver dans l'axe vertical."},
        {"tag_NO_CALC_SUPPORT", "Aucune prise en charge du calcul c\u00f4t\u00e9 serveur"},
        {"tag_MV_TO_FILTER",  "D\u00e9placer vers les filtres"},
        {"tag_MV_TO_PAGES",  "D\u00e9placer vers les pages"},
        {"tag_MV_TO_ACROSS",  "D\u00e9placer vers l'axe des abscisses"},
        {"tag_MV_TO_DOWN",  "D\u00e9placer vers l'axe des ordonn\u00e9es"},
        {"tag_MV_DOWN",  "D\u00e9placer vers le bas"},
        {"tag_MV_UP",  "D\u00e9placer vers le haut"},
        {"tag_SET_CURRENT_VIEW",  "S\u00e9lectionner comme vue actuelle"},

        {"export_TOC",  "Table des mati\u00e8res"},
        {"export_MISSING_PROP_FILE", "Vous devez sp\u00e9cifier un fichier de propri\u00e9t\u00e9s d'entr\u00e9e."},
        {"export_INPUT_NULL", "L'objet d'arguments d'entr\u00e9e a une valeur nulle."},
        {"export_INPUT_EMPTY", "Le fichier de propri\u00e9t\u00e9s sp\u00e9cifi\u00e9 est vide."},
        {"export_LOGIN_FAILED", "Echec de la connexion avec le nom d'utilisateur et le mot de passe fournis."},
        {"export_NO_GROUP_ACCESS", "Le groupe sp\u00e9cifi\u00e9 n'est pas disponible pour cet utilisateur."},
        {"export_NO_VIEW_ACCESS", "Le rapport sp\u00e9cifi\u00e9 n'est pas disponible pour cet utilisateur/ce groupe."},
        {"export_EXPORT_STARTED", "L''exportation du Propri\u00e9taire ({0}) Groupe ({1}) Vue ({2}) a d\u00e9marr\u00e9..."},
        {"export_EXPORT_COMPLETE", "L''exportation du Propri\u00e9taire ({0}) Groupe ({1}) Vue ({2}) est termin\u00e9e..."},
        {"export_MISSING_ARG", "L''argument suivant est requis mais ne figure pas dans le fichier de configuration : {0}"},
        {"export_INVALID_ARGS", "Arguments non valides"},

        {"drilloptions_DRILLDOWN", "Niveau inf\u00e9rieur"},
		{"drilloptions_DRILLUP", "Atteindre le niveau sup\u00e9rieur"},
		{"drilloptions_DRILLTOP", "Premier niveau"},
        
        {"label_FILTER", "Filtres :"},
        
		{"ab_VERSION_FMT", "Hyperion Analyzer - HTML Web Client\nVersion: {0}"},
		{"ab_COPYRIGHT", "Copyright 1995-2000 Hyperion Solutions Corporation\nBrevets en cours d'homologation pour certaines interfaces utilisateur et logiciels. Composants tiers utilis\u00e9s sous licence"},
		{"ab_WARNING", "Avertissement : Ce programme informatique est prot\u00e9g\u00e9 par la loi des \u00c9tats-Unis et les trait\u00e9s internationaux sur les droits d'auteur. Toute reproduction ou distribution partielle ou totaledu logiciel, par quelque moyen que ce soit, est strictement interdite. Toute personne ne respectant pas ces dispositions se rendra coupable du d\u00e9lit de contrefa\u00e7onet sera passible des sanctions p\u00e9nales pr\u00e9vues par la loi."},
		{"ab_NOCONN", "\nNon connect\u00e9 au serveur\n"},

		{"ip_DIMENHINT", "Cliquez sur le bouton droit pour parcourir, Glisser/D\u00e9poser"},
		{"ip_PAGESHINT", "Cliquez deux fois pour d\u00e9tailler, cliquez sur le bouton droit pour parcourir, Glisser/D\u00e9poser"},
		{"ip_WH_DIMENHINT", "Glissez/D\u00e9posez pour mettre en marche"},
		{"ip_FILTERSHINT", "Cliquez sur le bouton droit pour parcourir, Glisser/D\u00e9poser"},
		{"ip_VIEWNOTEHINT", "Cliquez avec le bouton droit pour afficher les notes"},
		{"ip_DBNOTEHINT", "Cliquez avec le bouton droit pour afficher les notes de base de donn\u00e9es"},
		
		{"ip_VIEWLOCKED", "La vue est verrouill\u00e9e"},
		{"ip_MOVE_TEXT", "D\u00e9placer {0} vers {1}"},
		{"ip_SWAP_TEXT", "Permuter {0} avec {1}"},
		
		{"IP_USR", "ip_user.gif"},
		{"IP_DB", "ip_database.gif"},
		{"IP_WH", "ip_warehouse.gif"},
		{"IP_AC", "ip_across.gif"},
		{"IP_DN", "ip_down.gif"},
		{"IP_PG", "ip_pages.gif"},
		{"IP_FI", "ip_filter.gif"},
		{"IP_TL", "ip_traffic.gif"},
		{"IP_SR", "ip_sort.gif"},
		{"IP_LN", "ip_link.gif"},
		{"IP_SH", "ip_show.gif"},
		{"IP_INF_NO", "ip_info.gif"},
		{"IP_INF_YES", "ip_info1.gif"},
		{"IP_EBREST", "ip_ebrestrict.gif"}


    };

    /**
     * Returns the shared static array, not a copy. ListResourceBundle calls this once per bundle
     * instance, on the first lookup, and keeps its own map afterwards. Edits made to the array
     * after that first lookup therefore do not change what that instance returns.
     */
    public Object[][] getContents()
    {
        // Because the field is static, a caller that alters a returned row alters it for every
        // instance of this class, including bundles whose map has not been built yet.
        return contents;
    }

}
