/*
 * Loads the confirm_codes rows once at construction and answers each type and code lookup from
 * memory.
 */
package welvenia.clientside;

import java.util.Hashtable;

/**
 * Confirmation codes by code type and code, read from root_dir/jaldavel/data/confirm_codes with
 * one "type<TAB>code<TAB>confirmation" a line.
 */
class ConfirmCodes
{
	private Hashtable<String,String> confirms=new Hashtable<String,String>();

	ConfirmCodes()
	{
		// A later line with the same type and code replaces the earlier one.
		for (String[] row : OBDLookup.readRows("confirm_codes"))
			confirms.put(row[0]+"\t"+row[1],row[2]);
	}

	/**
	 * The confirmation, or null if the code is not listed.
	 */
	String getConfirmCode(String codeType,String code)
	{
		return confirms.get(codeType+"\t"+code);
	}
}
