/*
 * Symbol for legend items. Its constructor adds six type names, BAR through PIEHORIZONTAL with
 * codes 9 to 14, to the inherited symbolTypeNames table in both directions, so legend items can
 * name and look up these types.
 */
package branorel.pro.common;

public class NFLegendItemSymbol extends branorel.pro.common.NFSymbol implements NFCDLGenerator
{

	public NFLegendItemSymbol()
	{

		// registers the symbol types that only legend items use
		symbolTypeNames.put("BAR", new Integer(9));

		symbolTypeNames.put("TRIANGLEBAR", new Integer(10));

		symbolTypeNames.put("DIAMONDBAR", new Integer(11));

		symbolTypeNames.put("CYLINDER", new Integer(12));

		symbolTypeNames.put("PIEVERTICAL", new Integer(13));

		symbolTypeNames.put("PIEHORIZONTAL", new Integer(14));

		symbolTypeNames.put(new Integer(9), "BAR");

		symbolTypeNames.put(new Integer(10), "TRIANGLEBAR");

		symbolTypeNames.put(new Integer(11), "DIAMONDBAR");

		symbolTypeNames.put(new Integer(12), "CYLINDER");

		symbolTypeNames.put(new Integer(13), "PIEVERTICAL");

		symbolTypeNames.put(new Integer(14), "PIEHORIZONTAL");
	}
}
