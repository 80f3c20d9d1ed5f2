package branorel.util;

import java.applet.AppletContext;
import java.awt.Desktop;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Links of active labels: which strings are absolute links, making them URLs, and opening the
 * links that are no document (mail links).
 */
public final class LinkUtil
{
    private LinkUtil()
    {
    }

    public static boolean hasText(String s)
    {
        return s != null && s.trim().length() > 0;
    }

    /**
     * A link with a scheme ("http:", "file:", "mailto:"...). A single letter before the colon is
     * a drive letter, not a scheme.
     */
    public static boolean isAbsoluteUrl(String s)
    {
        if (!hasText(s))
            return false;
        String t = s.trim();
        int colon = t.indexOf(':');
        if (colon < 2 || !Character.isLetter(t.charAt(0)))
            return false;
        for (int i = 1; i < colon; i++)
        {
            char c = t.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '+' && c != '-' && c != '.')
                return false;
        }
        return true;
    }

    /** The URL of the string, or null (logged) when it is no valid URL. */
    public static URL toUrl(String s)
    {
        try
        {
            return new URL(s.trim());
        }
        catch (MalformedURLException e)
        {
            ErrorLog.log(16L, "Bad URL " + s + ": " + e.getMessage());
            return null;
        }
    }

    /** A mail link opens no document but the mail program. */
    public static boolean isSpecialUrl(URL url)
    {
        return url != null && "mailto".equalsIgnoreCase(url.getProtocol());
    }

    /**
     * Opens a mail link in the desktop's mail program; where there is none, the applet context is
     * asked to show it.
     */
    public static void openSpecialUrl(AppletContext context, URL url) throws Exception
    {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.MAIL))
            Desktop.getDesktop().mail(url.toURI());
        else if (context != null)
            context.showDocument(url);
    }
}
