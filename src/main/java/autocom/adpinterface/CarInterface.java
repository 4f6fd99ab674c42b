package autocom.adpinterface;

import autocom.basic.AdpInterface;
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
	private static final int TIMEOUT=1000;

	public VagKeepAlive keepAlive;
	private SerialCommunicationDriver driver;
	private boolean serialIsOpen;
	private boolean logEnabled;
	private AdpInterface callbackAdapter;
	private TestData testData;

	/**
	 * Opens the port with its driver; with init the interface must answer the open command.
	 */
	public void openAdp(SerialPortInfo port, boolean init) throws AdpException
	{
		closeAdp();
		try
		{
			SerialCommunicationDriver d=(SerialCommunicationDriver)port.getDriverClass().getDeclaredConstructor().newInstance();
			d.open(port);
			driver=d;
		}
		catch (Exception e)
		{
			throw new AdpException(6000, "Unable to open port "+port.getPortName()+": "+e.getMessage());
		}
		try
		{
			if (init)
				sendCommand("OPEN");
		}
		catch (AdpException e)
		{
			closeAdp();
			throw new AdpException(6001, "No interface on port "+port.getPortName());
		}
	}

	public void closeAdp()
	{
		if (driver!=null)
			driver.close();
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
		AdpException error=new AdpException(3000, "No start command");
		for (String row : startCmds)
		{
			try
			{
				OBDData obd=new OBDData(row, sendCommand(new OBDData(row, null).getStartkod()));
				serialIsOpen=true;
				return obd;
			}
			catch (AdpException e)
			{
				error=e;
			}
		}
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
		serialIsOpen=false;
		try
		{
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
		if (driver==null)
			throw new AdpException(3001, "Adapter not open");
		try
		{
			driver.write(cmd+"\r");
			String reply=waitReply ? driver.read(ETX, timeout) : null;
			log(cmd+" -> "+reply);
			return reply;
		}
		catch (SerialCommunicationException e)
		{
			log(cmd+" -> "+e.getMessage());
			throw new AdpException(3000, cmd+": "+e.getMessage());
		}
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

	public void uploadFirmwareEx(String path, SerialPortInfo port, boolean stnd, int hwVersion) throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public void uploadFirmwareVCI(String path, SerialPortInfo port) throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public void uploadFirmwareCDP(String path, SerialPortInfo port) throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public void uploadFirmware(String path, SerialPortInfo port) throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public void uploadFirmware615(String path, SerialPortInfo port) throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public String getAdpSerialNumberEx(String firmwarePath, SerialPortInfo port) throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public void uploadDriveTest(int count, String[] cmds) throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public DriveTestResult getDriveTestResult() throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public String getMeasureValue(String cmd, double min, double max, boolean check) throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public String getVoltageValue(int pin) throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public String getFrequencyValue(int pin) throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public String getPulseDutyFactor(int pin) throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public String getPulseWidthValue(int pin, int spez) throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public String getResistanceValue(int pin, int spez) throws AdpException
	{
		// TODO issue 6
		throw new UnsupportedOperationException("TODO issue 6");
	}

	public String eraseBlinkFaultCodes(String cmd) throws AdpException
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}

	public String getBlinkFaultCodes(String readCmd, String[] exitCodes) throws AdpException
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}

	public String runDtcRequest(String[] readDTCCmds) throws AdpException
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}

	public void eraseFaultCodes(String[] cmds, boolean showDialog) throws AdpException
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}

	public void eraseFaultCodes(String[] cmds) throws AdpException
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}

	public Code[] getFaultCodes(String[] readCmds, String[] fiCmds, String[] ffCmds, boolean withFreezeFrames) throws AdpException
	{
		// TODO issue 4
		throw new UnsupportedOperationException("TODO issue 4");
	}

	public void obdWriteToECU(String cmd, ResourceIdentifier cmdsAll) throws AdpException
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public String activateComponent(String cmd) throws AdpException
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public boolean obdAdjustment(int pFunction, String[] cmds) throws AdpException
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public void stopComponent(String cmd) throws AdpException
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public boolean vagActivationRunning()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public void activateComponentVAG(OBDData obd, String[] startCmds, String exitCmd, int type) throws AdpException
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public void vagActivationStopped()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public void sendPreOrPostCmds(String[] cmds, int[] delays, int[] waits) throws AdpException
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}

	public boolean getRecordTest()
	{
		// TODO issue 5
		throw new UnsupportedOperationException("TODO issue 5");
	}
}
