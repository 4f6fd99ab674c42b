/*
 * Loads the manufacturer_protocols rows once at construction and answers brand lookups from
 * memory.
 */
package welvenia.clientside;

import java.util.Hashtable;

/**
 * The automatic-identification protocol of each brand, read from
 * root_dir/jaldavel/data/manufacturer_protocols with one "brand id<TAB>protocol" a line.
 */
class ManufacturerProtocols
{
	private Hashtable<String,String> protocols=new Hashtable<String,String>();

	ManufacturerProtocols()
	{
		// Fields past the second are ignored, and for a repeated brand the last line wins.
		for (String[] row : OBDLookup.readRows("manufacturer_protocols"))
			protocols.put(row[0],row[1]);
	}

	/**
	 * The protocol name, or null for a brand without one.
	 */
	String getProtocol(String brandId)
	{
		return protocols.get(brandId);
	}
}
