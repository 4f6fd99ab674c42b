/*
 * Stand-in for the application server's exception (AppServer host): any failure of a host call.
 */
package AppServer.basic;

public class PDAppServerException extends Exception
{
	public PDAppServerException(String message)
	{
		super(message);
	}
}
