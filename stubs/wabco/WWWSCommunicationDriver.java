/*
 * Stand-in for the WABCO interface driver (third-party): holds the real ports and their settings
 * behind the virtual port.
 */
package wabco;

import wow.basic.communication.SerialPortInfo;

public class WWWSCommunicationDriver
{
	private SerialPortInfo[] ports;
	private int[] portData;

	public void setPortData(SerialPortInfo[] ports, int parity, int dataBits, int stopBits, int flowControl, int timeout)
	{
		this.ports=ports;
		this.portData=new int[] {parity,dataBits,stopBits,flowControl,timeout};
	}
}
