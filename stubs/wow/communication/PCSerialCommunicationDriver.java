/*
 * Stand-in for the host platform's PC serial port driver (wow library). This machine has no serial
 * ports: only the port named "Simulator" opens, and it reaches the simulated interface on the vehicle
 * file named by the system property simulator.vehicle. Commands end with CR, replies with ETX (3).
 */
package wow.communication;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;

public class PCSerialCommunicationDriver implements SerialCommunicationDriver
{
	private SimulatedInterface device;
	private final StringBuilder input=new StringBuilder();
	private final StringBuilder output=new StringBuilder();

	public void open(SerialPortInfo port) throws SerialCommunicationException
	{
		if (!"Simulator".equals(port.getPortName()))
			throw new SerialCommunicationException("Port "+port.getPortName()+" not available");
		try
		{
			device=new SimulatedInterface(System.getProperty("simulator.vehicle", "stubs/vehicle/sample.vehicle"));
		}
		catch (Exception e)
		{
			throw new SerialCommunicationException("Simulator: "+e);
		}
	}

	public void close()
	{
		device=null;
	}

	public synchronized void write(String data) throws SerialCommunicationException
	{
		if (device==null)
			throw new SerialCommunicationException("Port not open");
		input.append(data);
		int end;
		while ((end=input.indexOf("\r"))>=0)
		{
			String reply=device.answer(input.substring(0,end));
			input.delete(0,end+1);
			if (reply!=null)
				output.append(reply).append((char)3);
		}
		notifyAll();
	}

	public synchronized String read(int endChar, long timeout) throws SerialCommunicationException
	{
		long until=System.currentTimeMillis()+timeout;
		int end;
		while ((end=output.indexOf(String.valueOf((char)endChar)))<0)
		{
			long left=until-System.currentTimeMillis();
			if (left<=0)
				throw new SerialCommunicationException("Timeout");
			try
			{
				wait(left);
			}
			catch (InterruptedException e)
			{
				throw new SerialCommunicationException("Interrupted");
			}
		}
		String reply=output.substring(0,end);
		output.delete(0,end+1);
		return reply;
	}
}
