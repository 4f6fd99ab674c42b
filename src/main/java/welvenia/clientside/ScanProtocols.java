package welvenia.clientside;

/**
 * The scan protocol and system type of each system id.
 */
class ScanProtocols
{
	// TODO issue 7
	String getProtocol(Integer systemId)
	{
		throw new UnsupportedOperationException("TODO issue 7");
	}

	// TODO issue 7
	String getSystemType(Integer systemId)
	{
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
