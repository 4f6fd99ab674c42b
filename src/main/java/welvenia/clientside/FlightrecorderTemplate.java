package welvenia.clientside;

/**
 * The flight recorder template: its info and session lengths.
 */
class FlightrecorderTemplate
{
	// TODO issue 7
	String getTemplateInfo()
	{
		throw new UnsupportedOperationException("TODO issue 7");
	}

	// TODO issue 7
	int getSessionLength(int session)
	{
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
