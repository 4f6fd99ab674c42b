/*
 * Stand-in for the third-party interface driver: holds the real ports and their settings
 * behind the virtual port and opens the first real port that opens.
 */
package wabco;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

public class WWWSCommunicationDriver
{
	private static SerialPortInfo[] ports=new SerialPortInfo[0];

	public void setPortData(SerialPortInfo[] ports, int parity, int dataBits, int stopBits, int flowControl, int timeout)
	{
		WWWSCommunicationDriver.ports=ports;
	}

	static SerialCommunicationDriver openRealPort() throws SerialCommunicationException
	{
		for (SerialPortInfo port : ports)
			try
			{
				SerialCommunicationDriver driver=(SerialCommunicationDriver)port.getDriverClass().getDeclaredConstructor().newInstance();
				driver.open(port);
				return driver;
			}
			catch (SerialCommunicationException | ReflectiveOperationException e)
			{
			}
		throw new SerialCommunicationException("third-party interface driver: no port opens");
	}
}
