/*
 * Drives the diagnostic interface over a serial port. openAdp builds the port's driver by
 * reflection and can check that the interface answers; every exchange then goes through the
 * synchronized sendCommand, which writes one CR-terminated line and reads up to ETX. Higher calls
 * parse protocol rows with OBDData, send field 0 as the command and, through sendRow, check that
 * the reply begins with field 2. Shared state is the driver, the serialIsOpen flag that
 * openSerialCommunication sets, and the VAG activation flag with its keep-alive. Firmware uploads
 * and the serial number query open and close the port themselves, so they replace any open
 * connection.
 */
package autocom.adpinterface;

import autocom.adpinterface.adjustment.OBDAdjustment;
import autocom.adpinterface.adjustment.OBDAdjustmentP73;
import autocom.basic.AdpInterface;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringJoiner;
import java.util.zip.CRC32;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.ResourceIdentifier;

/**
 * The communicator: talks to the diagnostic interface through the driver of its port. A command is
 * sent as one line; the reply ends with ETX (3). No reply within the timeout is a communication error
 * (3000..3999); a port that does not open gives 6000, an interface that does not answer it 6001.
 */
public class CarInterface
{
	private static final int ETX=3;
	/**
	 * Reply timeout in ms used by sendCommand(cmd); OBDContainer multiplies it to give a slow
	 * first reply more time.
	 */
	static final int TIMEOUT=1000;

	/**
	 * Assigned by activateComponentVAG on the first step of an activation and set to null when the
	 * ECU reports that no component is left.
	 */
	public VagKeepAlive keepAlive;
	private SerialCommunicationDriver driver;
	/**
	 * True between a successful openSerialCommunication and closeSerialCommunication or closeAdp;
	 * getAdpIsOpen tests only the driver, not this flag.
	 */
	private boolean serialIsOpen;
	private boolean logEnabled;
	private AdpInterface callbackAdapter;
	private TestData testData=Boolean.getBoolean("adp_record_test") ? new TestData() : null;
	/**
	 * Marks an activation in progress, so only its first step creates a keep-alive.
	 */
	private boolean vagRunning;

	/**
	 * Opens the port with its driver; with init the interface must answer the open command.
	 */
	public void openAdp(SerialPortInfo port, boolean init) throws AdpException
	{
		// Any earlier driver is closed first, so a reopen never holds two ports.
		closeAdp();
		try
		{
			// The driver class comes from the port info and needs a no-argument constructor; any
			// failure here, a null port included, becomes 6000.
			SerialCommunicationDriver d=(SerialCommunicationDriver)port.getDriverClass().getDeclaredConstructor().newInstance();
			d.open(port);
			// Assigned only after open succeeds, so a failed open leaves the communicator closed.
			driver=d;
		}
		catch (Exception e)
		{
			throw new AdpException(6000, "Unable to open port "+(port==null ? null : port.getPortName())+": "+e.getMessage());
		}
		try
		{
			if (init)
				sendCommand("OPEN");
		}
		catch (AdpException e)
		{
			// The port opened but OPEN got no valid reply, so the port is closed again before 6001
			// is reported.
			closeAdp();
			throw new AdpException(6001, "No interface on port "+port.getPortName());
		}
	}

	public void closeAdp()
	{
		if (driver!=null)
			driver.close();
		// closeAdp also resets serialIsOpen, so a closed port never reports open serial
		// communication.
		driver=null;
		serialIsOpen=false;
	}

	public boolean getAdpIsOpen()
	{
		return driver!=null;
	}

	public void connectEcu(String ecuName) throws AdpException
	{
		sendCommand("ECU "+ecuName);
	}

	public String getSerialNumber() throws AdpException
	{
		return sendCommand("SERIAL");
	}

	public String getFirmwareVersionOBD() throws AdpException
	{
		return sendCommand("VERSION OBD");
	}

	/**
	 * Sends the start commands in turn; the first one answered opens the communication and is
	 * returned with its reply. When none is answered, the last row is returned without a reply if
	 * errors are ignored.
	 */
	public OBDData openSerialCommunication(String[] startCmds, boolean ignoreErrors) throws AdpException
	{
		// This placeholder is thrown only when startCmds is empty; otherwise the last send failure
		// replaces it.
		AdpException error=new AdpException(3000, "No start command");
		for (String row : startCmds)
		{
			try
			{
				// Only field 0 of the row is sent; the returned OBDData keeps the whole row
				// together with the reply.
				OBDData obd=new OBDData(row, sendCommand(new OBDData(row, null).getStartkod()));
				serialIsOpen=true;
				return obd;
			}
			catch (AdpException e)
			{
				error=e;
			}
		}
		// With an empty list there is no row to fall back on, so the error is thrown even when
		// errors are ignored; in the fallback case serialIsOpen stays false.
		if (!ignoreErrors || startCmds.length==0)
			throw error;
		return new OBDData(startCmds[startCmds.length-1], null);
	}

	public boolean adpSerialIsOpen()
	{
		return serialIsOpen;
	}

	public void closeSerialCommunication(String stopCmd, boolean ignoreErrors, boolean closeAdp) throws AdpException
	{
		// Cleared before sending, so the state reads closed even if the stop command fails.
		serialIsOpen=false;
		try
		{
			// A null or empty stop command sends nothing; the finally block can still close the
			// adapter.
			if (stopCmd!=null && stopCmd.length()>0)
				sendCommand(new OBDData(stopCmd, null).getStartkod());
		}
		catch (AdpException e)
		{
			if (!ignoreErrors)
				throw e;
		}
		finally
		{
			// Runs whether the stop command succeeded or threw.
			if (closeAdp)
				closeAdp();
		}
	}

	public String sendCommand(String cmd) throws AdpException
	{
		return sendCommand(cmd, true, TIMEOUT);
	}

	/**
	 * Sends one command and, if waitReply, returns the reply read within timeout ms.
	 */
	public synchronized String sendCommand(String cmd, boolean waitReply, int timeout) throws AdpException
	{
		// The method is synchronized, so the VagKeepAlive timer thread and a caller never
		// interleave one command's write with another's read. A closed adapter gives 3001 before
		// any write is tried.
		if (driver==null)
			throw new AdpException(3001, "Adapter not open");
		try
		{
			// The trailing carriage return ends the command line; the reply is read up to ETX.
			driver.write(cmd+"\r");
			// Without waitReply the result is null, and the log line then reads "cmd -> null".
			String reply=waitReply ? driver.read(ETX, timeout) : null;
			log(cmd+" -> "+reply);
			return reply;
		}
		catch (SerialCommunicationException e)
		{
			log(cmd+" -> "+e.getMessage());
			// Every driver failure, a timeout included, is reported as 3000 with the command
			// prefixed.
			throw new AdpException(3000, cmd+": "+e.getMessage());
		}
	}

	public SerialCommunicationDriver getDriver()
	{
		return driver;
	}

	public void setCallbackAdapter(AdpInterface adpInterface)
	{
		callbackAdapter=adpInterface;
	}

	public void enableLog(boolean enable)
	{
		logEnabled=enable;
	}

	private void log(String text)
	{
		if (logEnabled && callbackAdapter!=null)
			callbackAdapter.aiDebug("adp: "+text);
	}

	public TestData getTestData()
	{
		return testData;
	}

	public void setTestData(TestData testData)
	{
		this.testData=testData;
	}

	/**
	 * Uploads the OBD (stnd) or EOBD firmware of the directory for the hardware version.
	 */
	public void uploadFirmwareEx(String path, SerialPortInfo port, boolean stnd, int hwVersion) throws AdpException, IOException
	{
		// Example: stnd true with hwVersion 2 sends the header "FLASH OBD 2" and the file obd.fw
		// from the directory.
		upload(port, "FLASH "+(stnd ? "OBD " : "EOBD ")+hwVersion, Paths.get(path, stnd ? "obd.fw" : "eobd.fw"));
	}

	public void uploadFirmwareVCI(String path, SerialPortInfo port) throws AdpException, IOException
	{
		upload(port, "FLASH VCI", Paths.get(path, "vci.fw"));
	}

	public void uploadFirmwareCDP(String path, SerialPortInfo port) throws AdpException, IOException
	{
		upload(port, "FLASH CDP", Paths.get(path, "cdp.fw"));
	}

	public void uploadFirmware(String path, SerialPortInfo port) throws AdpException, IOException
	{
		upload(port, "FLASH 124", Paths.get(path, "124.fw"));
	}

	public void uploadFirmware615(String path, SerialPortInfo port) throws AdpException, IOException
	{
		upload(port, "FLASH 615", Paths.get(path, "615.fw"));
	}

	/**
	 * Opens the port without init and sends the header, the file in hex blocks of 32 bytes and
	 * its CRC-32; the interface acknowledges each.
	 */
	private void upload(SerialPortInfo port, String header, Path file) throws AdpException, IOException
	{
		// The file is read before the port opens, so a missing file fails with IOException and
		// leaves the current connection untouched.
		byte[] data=Files.readAllBytes(file);
		openAdp(port, false);
		try
		{
			expect(header, "READY");
			// Worked example: a 70-byte file gives blocks of 32, 32 and 6 bytes with two uppercase
			// hex digits per byte, so the last block is "DATA " plus 12 characters.
			for (int i=0;i<data.length;i+=32)
			{
				StringBuilder block=new StringBuilder("DATA ");
				for (int j=i;j<Math.min(i+32, data.length);j++)
					block.append(String.format("%02X", data[j]));
				expect(block.toString(), "ACK");
			}
			CRC32 crc=new CRC32();
			crc.update(data);
			// getValue holds the CRC unsigned in a long; %08X pads it to eight hex digits.
			expect(String.format("END %08X", crc.getValue()), "OK");
		}
		finally
		{
			closeAdp();
		}
	}

	/**
	 * Sends the command; another reply than the one expected is refused (5000).
	 */
	private void expect(String cmd, String reply) throws AdpException
	{
		String answer=sendCommand(cmd);
		// Calling equals on the expected text also treats a null answer as a mismatch.
		if (!reply.equals(answer))
			throw new AdpException(5000, cmd+": "+answer);
	}

	public String getAdpSerialNumberEx(String firmwarePath, SerialPortInfo port) throws AdpException
	{
		// Opens without the OPEN check, sends SERIAL and closes the port in every case, so the
		// communicator is closed afterwards.
		openAdp(port, false);
		try
		{
			return sendCommand("SERIAL");
		}
		finally
		{
			closeAdp();
		}
	}

	/**
	 * Loads the measurement commands into the interface as drive test number test.
	 */
	public void uploadDriveTest(int test, String[] cmds) throws AdpException
	{
		// The count is announced first, then each command; any reply other than OK stops with 5000
		// and leaves the load partial.
		expect("DTLOAD "+test+" "+cmds.length, "OK");
		for (String cmd : cmds)
			expect("DTCMD "+cmd, "OK");
	}

	/**
	 * The values the interface recorded, one per command in the order loaded.
	 */
	public DriveTestResult getDriveTestResult() throws AdpException
	{
		DriveTestResult result=new DriveTestResult();
		// The reply is split on blanks; an empty reply gives an empty array.
		result.data=AdpTools.splitString(sendCommand("DTREAD"));
		return result;
	}

	/**
	 * The value the measurement command reads; with check a value that is no number from min to
	 * max is beyond the range and reads "OL".
	 */
	public String getMeasureValue(String cmd, double min, double max, boolean check) throws AdpException
	{
		String value=sendCommand(cmd);
		// Example with min 0 and max 15: "12.5" passes, while "16" and "-1" read OL. "1e3" fails
		// the pattern and also reads OL. Without check any reply passes through unchanged.
		if (check && (!value.matches("-?\\d+(\\.\\d+)?") || Double.parseDouble(value)<min || Double.parseDouble(value)>max))
			return "OL";
		return value;
	}

	public String getVoltageValue(int pin) throws AdpException
	{
		return sendCommand("BBV "+pin);
	}

	public String getFrequencyValue(int pin) throws AdpException
	{
		return sendCommand("BBF "+pin);
	}

	public String getPulseDutyFactor(int pin) throws AdpException
	{
		return sendCommand("BBD "+pin);
	}

	public String getPulseWidthValue(int pin, int spez) throws AdpException
	{
		return sendCommand("BBW "+pin+" "+spez);
	}

	public String getResistanceValue(int pin, int spez) throws AdpException
	{
		return sendCommand("BBR "+pin+" "+spez);
	}

	/**
	 * Sends the blink erase row; the reply after its confirmation lists the codes still stored.
	 */
	public String eraseBlinkFaultCodes(String cmd) throws AdpException
	{
		return sendRow(cmd, "");
	}

	/**
	 * Sends the blink read row; of the blinked codes in the reply, those before the first exit code
	 * are returned, separated by blanks.
	 */
	public String getBlinkFaultCodes(String readCmd, String[] exitCodes) throws AdpException
	{
		StringJoiner codes=new StringJoiner(" ");
		// sendRow has already removed the confirmation code before the codes are split.
		for (String code : AdpTools.splitString(sendRow(readCmd, "")))
		{
			// Stops at the first exit code; codes after it are dropped even if they are not exit
			// codes.
			if (Arrays.asList(exitCodes).contains(code))
				break;
			codes.add(code);
		}
		return codes.toString();
	}

	/**
	 * The first read row whose request is answered and confirmed.
	 */
	public String runDtcRequest(String[] readDTCCmds) throws AdpException
	{
		// Element 0 of the pair from request is the row text itself, not its reply.
		return request(readDTCCmds)[0];
	}

	public void eraseFaultCodes(String[] cmds, boolean showDialog) throws AdpException
	{
		eraseFaultCodes(cmds);
	}

	/**
	 * Sends every erase row; each must be confirmed.
	 */
	public void eraseFaultCodes(String[] cmds) throws AdpException
	{
		for (String row : cmds)
			sendRow(row, "");
	}

	/**
	 * Reads the fault codes with the first read row answered. Its reply holds two bytes per code:
	 * the top two bits give the letter P, C, B or U, the rest the four digits; 00 00 fills. Each FI
	 * row and, with freeze frames, each FF row is sent with the code's two bytes appended, and the
	 * replies are kept with the code. The engine gives the codes their texts.
	 */
	public Code[] getFaultCodes(String[] readCmds, String[] fiCmds, String[] ffCmds, boolean withFreezeFrames) throws AdpException
	{
		// Element 1 of the pair from request is the confirmed reply without its code.
		String[] bytes=AdpTools.splitString(request(readCmds)[1]);
		ArrayList<Code> codes=new ArrayList<Code>();
		// The i+1 bound drops a trailing odd byte.
		for (int i=0;i+1<bytes.length;i+=2)
		{
			String raw=bytes[i]+bytes[i+1];
			int dtc=AdpTools.hexToInt(raw);
			if (dtc==0)
				continue;
			// Worked example: bytes "41 23" give raw "4123" and dtc 0x4123. dtc>>14 is 1, which
			// picks 'C', and dtc&0x3FFF is 0x0123, so the code is "C0123".
			Code code=new Code("PCBU".charAt(dtc>>14)+String.format("%04X", dtc&0x3FFF));
			// The detail rows get the four raw hex digits appended with no blank between.
			code.info=codeDetails(fiCmds, raw);
			if (withFreezeFrames)
				code.freezeFrame=codeDetails(ffCmds, raw);
			codes.add(code);
		}
		Code[] read=codes.toArray(new Code[0]);
		// Without a callback adapter, setCodeTexts is not called.
		if (callbackAdapter!=null)
			callbackAdapter.setCodeTexts(read);
		return read;
	}

	private String codeDetails(String[] rows, String raw) throws AdpException
	{
		// No rows gives null rather than an empty string, so the code's field is set to null.
		if (rows.length==0)
			return null;
		StringJoiner replies=new StringJoiner(" ");
		for (String row : rows)
			replies.add(sendRow(row, raw));
		return replies.toString();
	}

	/**
	 * The first of the rows that is answered and confirmed, with its reply.
	 */
	private String[] request(String[] rows) throws AdpException
	{
		// This placeholder is thrown only when rows is empty; otherwise the last failure is
		// rethrown.
		AdpException error=new AdpException(1000, "No command");
		for (String row : rows)
		{
			try
			{
				// Rows are tried in order; a send error or a missing confirmation moves on to the
				// next row.
				return new String[] {row, sendRow(row, "")};
			}
			catch (AdpException e)
			{
				error=e;
			}
		}
		throw error;
	}

	/**
	 * Sends the row's command with the suffix appended. The reply must begin with the row's
	 * confirmation code unless that is 0 (1001 otherwise); it is returned without the code.
	 */
	private String sendRow(String row, String suffix) throws AdpException
	{
		OBDData obd=new OBDData(row, null);
		String reply=sendCommand(obd.getStartkod()+suffix);
		String code=obd.getBekraftelsekod();
		// Confirmation field 0, which is also what a row with fewer than three fields reads, skips
		// the check and returns the reply whole.
		if ("0".equals(code))
			return reply;
		String[] bytes=AdpTools.splitString(reply);
		// The code must be the whole first blank-separated token, so "4100" does not confirm code
		// 41.
		if (bytes.length==0 || !bytes[0].equals(code))
			throw new AdpException(1001, obd.getStartkod()+suffix+": not confirmed: "+reply);
		// Example: code 41 and reply " 41 0C 1A " give "0C 1A".
		return reply.trim().substring(code.length()).trim();
	}

	/**
	 * Writes the coding: the write row, then each data row, every one confirmed.
	 */
	public void obdWriteToECU(String cmd, ResourceIdentifier cmdsAll) throws AdpException
	{
		sendRow(cmd,"");
		// Each entry of cmdsAll.sResources is a full row with its own confirmation field; the
		// first failure stops the write with 1001 or 3000.
		for (String row : cmdsAll.sResources)
			sendRow(row,"");
	}

	/**
	 * Sends the start row of a component and returns the reply; a negative reply (7F) is 3002.
	 */
	public String activateComponent(String cmd) throws AdpException
	{
		String reply=sendCommand(new OBDData(cmd, null).getStartkod());
		if (refused(reply))
			throw new AdpException(3002, cmd+": refused");
		return reply;
	}

	static boolean refused(String reply)
	{
		// Tests only the start of the raw reply, so a reply with a leading blank does not count as
		// refused; OBDContainer uses the same test.
		return reply.startsWith("7F");
	}

	/**
	 * Runs the rows as the adjustment function pFunction; 73 also knows the VAG gateway list.
	 */
	public boolean obdAdjustment(int pFunction, String[] cmds) throws AdpException
	{
		// A new object is built on every call, so each run starts with empty status lists and no
		// timers.
		OBDAdjustment adjustment=(pFunction==73) ? new OBDAdjustmentP73(this, callbackAdapter) : new OBDAdjustment(this, callbackAdapter);
		return adjustment.run(pFunction, cmds);
	}

	public void stopComponent(String cmd) throws AdpException
	{
		sendCommand(new OBDData(cmd, null).getStartkod());
	}

	public boolean vagActivationRunning()
	{
		return vagRunning;
	}

	/**
	 * Starts the next component of a VAG activation with the start row; the first call also starts
	 * the keep-alive with the command after '&' in the start code. The ECU answers with the
	 * component's two-byte code, reported as activated; 00 00 means none is left: the keep-alive
	 * stops, the exit row is sent and the activation is reported ended.
	 */
	public void activateComponentVAG(OBDData obd, String[] startCmds, String exitCmd, int type) throws AdpException
	{
		// Example: start code "AA&BB" activates with AA and keeps alive with BB; without '&' the
		// keep-alive gets an empty command and sends nothing.
		String[] cmds=obd.getStartkod().split("&");
		String reply=activateComponent(cmds[0]);
		// Later steps of the same activation reuse the running keep-alive.
		if (!vagRunning)
		{
			keepAlive=new VagKeepAlive(this, cmds.length>1 ? cmds[1] : "", type);
			vagRunning=true;
		}
		// Blanks are removed so the two bytes parse as one number; a reply of "00 00" gives 0.
		int code=AdpTools.hexToInt(reply.replace(" ", ""));
		if (code!=0)
		{
			// The code is shown in decimal padded to five digits, so reply "01 0A" is 266 and
			// shows as 00266. A callback adapter must be set, because it is used here without a
			// null check.
			callbackAdapter.getCallback().onActivatedVAGComponent(false, new Code(String.format("%05d", code)), true, 0);
			return;
		}
		// The timer is cancelled first, so no keep-alive command follows the exit row.
		keepAlive.stop();
		keepAlive=null;
		vagActivationStopped();
		// The adapter stays open, and an error on the exit row propagates.
		closeSerialCommunication(exitCmd, false, false);
		callbackAdapter.getCallback().onActivatedComponent(true);
	}

	public void vagActivationStopped()
	{
		vagRunning=false;
	}

	/**
	 * Sends the commands, each answered within its wait and followed by its delay (ms).
	 */
	public void sendPreOrPostCmds(String[] cmds, int[] delays, int[] waits) throws AdpException
	{
		// delays and waits must be at least as long as cmds; entries pair up by index.
		for (int i=0;i<cmds.length;i++)
		{
			sendCommand(new OBDData(cmds[i], null).getStartkod(), true, waits[i]);
			// The delay runs after the reply arrives, so it measures time after each command is
			// answered.
			AdpTools.delay(delays[i]);
		}
	}

	/**
	 * Adjustment test cases are recorded with the system property adp_record_test.
	 */
	public boolean getRecordTest()
	{
		return testData!=null;
	}
}
