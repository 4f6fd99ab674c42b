/*
 * Stand-in for the host platform's serial communication error (wow library).
 */
package wow.basic.communication;

public class SerialCommunicationException extends Exception
{
	public SerialCommunicationException(String msg)
	{
		super(msg);
	}
}
