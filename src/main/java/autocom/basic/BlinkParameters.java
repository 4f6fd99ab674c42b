package autocom.basic;

/**
 * Blink-code parameters of the current protocol.
 */
class BlinkParameters extends ProtocolParameters
{
	BlinkParameters(String data)
	{
		super(data);
	}

	String getReadFaultCodeCmd()
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}

	String[] getExitCodes()
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}

	String getEraseFaultCodeCmd()
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}
}
