/*
 * Stand-in for the host platform's logger (wow_group logging): writes each entry to the error
 * stream.
 */
package wow_group.logging;

public class Logger
{
	private final String name;

	public Logger(String name)
	{
		this.name=name;
	}

	public void debug(LogLevel level, String tag, String message)
	{
		System.err.println(level+" "+name+" "+tag+": "+message);
	}
}
