/*
 * Groups the lookup_tables rows into one table per formula, built once at construction.
 */
package welvenia.clientside;

import autocom.obd.LookupTable;

import java.util.Hashtable;

/**
 * Value lookup tables by formula, read from root_dir/jaldavel/data/lookup_tables with one
 * "formula<TAB>value<TAB>text" a line.
 */
class LookupTables
{
	private Hashtable<String,LookupTable> tables=new Hashtable<String,LookupTable>();

	LookupTables()
	{
		for (String[] row : OBDLookup.readRows("lookup_tables"))
		{
			LookupTable table=tables.get(row[0]);
			// The first row of a formula creates its table, so rows "F 0 off" and "F 1 on" end up
			// in one table for F.
			if (table==null)
				tables.put(row[0],table=new LookupTable(row[0]));
			table.put(row[1],row[2]);
		}
	}

	/**
	 * The table of the formula, or null if there is none.
	 */
	LookupTable getLookupTable(String formulaId)
	{
		return tables.get(formulaId);
	}
}
