package branorel.util;

/**
 * One "name = value" assignment of the chart definition language.
 */
public class NameValuePair
{
    public String name;
    public String value;

    public NameValuePair(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String toString()
    {
        return name + "=" + value;
    }
}
