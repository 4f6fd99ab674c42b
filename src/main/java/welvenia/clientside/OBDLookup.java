package welvenia.clientside;

import autocom.obd.LookupCode;

/**
 * Fault code texts by formula.
 */
class OBDLookup
{
	// TODO issue 7
	LookupCode[] getLookupDTCs(String formulaId, String[] codes)
	{
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
