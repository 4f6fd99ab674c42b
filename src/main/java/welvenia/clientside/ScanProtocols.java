/*
 * Keeps each scan_protocols row whole under its numeric system id, and both getters read a field
 * from that row.
 */
package welvenia.clientside;

import java.util.Hashtable;

/**
 * The scan protocol and system type of each system id, read from
 * root_dir/jaldavel/data/scan_protocols with one "system id<TAB>protocol<TAB>type" a line.
 */
class ScanProtocols
{
	private Hashtable<Integer,String[]> systems=new Hashtable<Integer,String[]>();

	ScanProtocols()
	{
		// A non-numeric id throws NumberFormatException. A row with only two fields still loads,
		// but getSystemType on it throws.
		for (String[] row : OBDLookup.readRows("scan_protocols"))
			systems.put(Integer.valueOf(row[0]),row);
	}

	/**
	 * The protocol name, or null for an unknown system.
	 */
	String getProtocol(Integer systemId)
	{
		String[] row=systems.get(systemId);
		return row==null ? null : row[1];
	}

	/**
	 * The system type, or null for an unknown system.
	 */
	String getSystemType(Integer systemId)
	{
		String[] row=systems.get(systemId);
		return row==null ? null : row[2];
	}
}
