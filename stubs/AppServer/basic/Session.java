/*
 * Stand-in for a client session of the application server (AppServer host).
 */
package AppServer.basic;

public class Session
{
	private static int sessions=0;

	public String realSessionID;

	public Session()
	{
		realSessionID="session"+(++sessions);
	}
}
