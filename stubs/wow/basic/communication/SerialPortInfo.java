/*
 * Stand-in for the host platform's serial port description (wow library): a port's type, name,
 * the names of its settings and the driver class that talks over it.
 */
package wow.basic.communication;

public class SerialPortInfo implements java.io.Serializable
{
	private int portType;
	private String portName;
	private String[] settings;
	private Class<?> driverClass;
	private int baudRate=9600;

	public SerialPortInfo(int portType, String portName, String[] settings, Class<?> driverClass)
	{
		this.portType=portType;
		this.portName=portName;
		this.settings=settings;
		this.driverClass=driverClass;
	}

	public int getPortType() { return portType; }
	public String getPortName() { return portName; }
	public String[] getSettings() { return settings; }
	public Class<?> getDriverClass() { return driverClass; }
	public int getBaudRate() { return baudRate; }
	public void setBaudRate(int baudRate) { this.baudRate=baudRate; }

	public String toString() { return portName; }
}
