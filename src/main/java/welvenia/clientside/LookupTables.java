package welvenia.clientside;

import autocom.obd.LookupTable;

/**
 * Value lookup tables by formula.
 */
class LookupTables
{
	// TODO issue 7
	LookupTable getLookupTable(String formulaId)
	{
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
