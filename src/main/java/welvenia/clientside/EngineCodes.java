package welvenia.clientside;

/**
 * Engine codes by model and article number.
 */
class EngineCodes
{
	// TODO issue 7
	String[] getEngineCodes(String modelId, String articleNr)
	{
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
