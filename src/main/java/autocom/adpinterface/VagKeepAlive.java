package autocom.adpinterface;

/**
 * Keeps a VAG activation alive while it runs.
 */
public class VagKeepAlive
{
	public int type;

	public void stop()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public void setTagToFinished()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}
}
