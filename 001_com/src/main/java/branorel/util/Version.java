package branorel.util;

/**
 * The version of the chart library, as its product names give it ("BranoRel4.0",
 * "BranoRelPro4.0").
 */
public final class Version
{
    public static final String VERSION_NAME = "4.0";

    private Version()
    {
    }
}
