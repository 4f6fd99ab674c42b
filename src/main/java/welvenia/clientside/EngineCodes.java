/*
 * Loads the engine_codes rows once at construction and answers model and article lookups from
 * memory.
 */
package welvenia.clientside;

import java.util.Hashtable;

/**
 * Engine codes by model and article number, read from root_dir/jaldavel/data/engine_codes with
 * one "model id<TAB>article number<TAB>code,code,..." a line.
 */
class EngineCodes
{
	private Hashtable<String,String[]> codes=new Hashtable<String,String[]>();

	EngineCodes()
	{
		// Splitting on commas turns "a,b" into two codes, and each lookup returns this same stored
		// array.
		for (String[] row : OBDLookup.readRows("engine_codes"))
			codes.put(row[0]+"\t"+row[1],row[2].split(","));
	}

	/**
	 * The codes, or null if the model and article number are not listed.
	 */
	String[] getEngineCodes(String modelId,String articleNr)
	{
		return codes.get(modelId+"\t"+articleNr);
	}
}
