/*
 * Stand-in for the third-party interface driver's virtual port: talks through the real port
 * that the third-party interface driver opens.
 */
package wabco;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

public class WWWSCommunicationDriver_CDP implements SerialCommunicationDriver
{
	private SerialCommunicationDriver real;

	public void open(SerialPortInfo port) throws SerialCommunicationException
	{
		real=WWWSCommunicationDriver.openRealPort();
	}

	public void close()
	{
		real.close();
	}

	public void write(String data) throws SerialCommunicationException
	{
		real.write(data);
	}

	public String read(int endChar, long timeout) throws SerialCommunicationException
	{
		return real.read(endChar, timeout);
	}
}
