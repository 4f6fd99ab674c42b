package welvenia.clientside;

/**
 * The automatic-identification protocol of each brand.
 */
class ManufacturerProtocols
{
	// TODO issue 7
	String getProtocol(String brandId)
	{
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
