package branorel.util;

/**
 * The format of an axis value: either a text pattern, or a step given as six counts (years,
 * months, days, hours, minutes, seconds). Written in the chart definition language as its
 * string form, which the String constructor reads back.
 */
public class AxisSpec
{
    private String text = null;
    private int[] counts = new int[6];

    /** No pattern and no step. */
    public AxisSpec()
    {
    }

    /** A step of the given counts. */
    public AxisSpec(int years, int months, int days, int hours, int minutes, int seconds)
    {
        counts = new int[] { years, months, days, hours, minutes, seconds };
    }

    /** Reads the string form: six comma-separated counts, otherwise a text pattern. */
    public AxisSpec(String spec)
    {
        String[] parts = spec == null ? new String[0] : spec.split(",");
        if (parts.length == 6)
        {
            try
            {
                int[] c = new int[6];
                for (int i = 0; i < 6; i++)
                    c[i] = Integer.parseInt(parts[i].trim());
                counts = c;
                return;
            }
            catch (NumberFormatException e)
            {
                // not a step: kept as a pattern below
            }
        }
        text = spec;
    }

    public String toString()
    {
        if (text != null)
            return text;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < counts.length; i++)
        {
            if (i > 0)
                sb.append(",");
            sb.append(counts[i]);
        }
        return sb.toString();
    }
}
