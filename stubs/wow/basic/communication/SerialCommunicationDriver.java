/*
 * Stand-in for the host platform's serial port driver (wow library): opens a port, writes a command
 * and reads a reply up to an end character within a timeout.
 */
package wow.basic.communication;

public interface SerialCommunicationDriver
{
	void open(SerialPortInfo port) throws SerialCommunicationException;

	void close();

	void write(String data) throws SerialCommunicationException;

	String read(int endChar, long timeout) throws SerialCommunicationException;
}
