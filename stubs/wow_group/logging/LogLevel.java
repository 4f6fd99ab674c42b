/*
 * Stand-in for the host platform's log levels (wow_group logging).
 */
package wow_group.logging;

public enum LogLevel
{
	Trace
}
