/*
 * Drives a vehicle diagnostic adapter for one client and reports every result through a single
 * AdpInterfaceCallback. Public calls mostly start a worker thread (the AdpInterface$N classes,
 * EraseFaultCodes*Thread, ScanSystemThread, BB_Thread), and those workers reach back into this
 * object through the static accessors and package-private helpers. setOBDProtocol must run first:
 * it builds the SystemParameters and BlinkParameters that nearly every other call reads. State is
 * shared between caller and workers through plain fields: running/terminated flag pairs for each
 * long-running job, the current function in acFunction, and the static recovery flags that
 * handleComError checks. Communication errors are recovered by reconnecting the ECU once and
 * letting the failed operation run again.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDContainer;
import autocom.adpinterface.OBDData;
import autocom.dialog.Button;
import autocom.obd.ISSResults;
import autocom.obd.LookupCode;
import autocom.objects.OBDProtocol;
import autocom.turbocharger.TurboChargerController;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialPortInfo;
import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.ParallelDataList;
import wow.basic.diagnosis.SerialDataList;

/**
 * The diagnosis engine: drives the diagnostic interface through the communicator and reports to
 * its callback. Each function runs in its own thread class (AdpInterface$N).
 */
public class AdpInterface
{
	/**
	 * Static, so shared by every instance and thread: handleComError refuses while
	 * terminateErrorHandling is set, and isHandlingError stops a second recovery from starting
	 * while one is reconnecting.
	 */
	static boolean terminateErrorHandling;
	static boolean isHandlingError;
	/**
	 * Inheritable, so a thread started after handleComError marks its own thread inherits the mark
	 * and cannot recover a second time; nothing in this class clears the mark once it is set.
	 */
	private static final InheritableThreadLocal<Boolean> retried=new InheritableThreadLocal<Boolean>();
	static boolean ad_running;
	static boolean ad_terminated=true;

	/**
	 * The constructor stores the same object in callback, dialogMessage and protocol, so all three
	 * reach one client.
	 */
	AdpInterfaceCallback callback;
	AdpInterfaceCallback dialogMessage;
	AdpInterfaceCallback protocol;
	CarInterface adp;
	/**
	 * Refers to the same CarInterface as adp, so the breakout box readings go through the one
	 * connection.
	 */
	CarInterface breakoutbox;
	SystemParameters sysParams;
	BlinkParameters blinkParams;
	Hashtable<String,String> logging=new Hashtable<String,String>();
	/**
	 * Refers to the same table as logging, so an entry put through either name shows up in both.
	 */
	Hashtable<String,String> timeoutData=logging;
	/**
	 * Holds the current function and sim: setCommProcess writes them, and isRetryAllowed compares
	 * the function before any recovery is tried.
	 */
	AcFunctions acFunction=new AcFunctions();
	Vector<String> ignoreSysIDHash=new Vector<String>();
	/**
	 * The port in use: connectEcu reopens on it, and BB_Thread and uploadFirmware615 open the
	 * adapter on it.
	 */
	SerialPortInfo canID;
	String hardwareType;
	/**
	 * Read from the adp_logging system property, 0 when it is absent or not a number; above 0,
	 * setError also prints stack traces.
	 */
	int loggingIsActive;
	boolean componentActivated;
	boolean dl_running;
	boolean dl_terminated=true;
	boolean invokeNextPage;
	int nextPageIndex;
	boolean it_running;
	boolean it_terminated=true;
	/**
	 * Once true, queryNextParallelValue returns without measuring; deactivateProbe sets it, and no
	 * method here sets it back to false.
	 */
	boolean cancelPMQuery;
	boolean _withStopCommunication;
	/**
	 * bb_terminate asks BB_Thread to stop after its current pass; bb_terminated is the thread's
	 * answer that its loop has ended, which deactivateBreakoutbox waits for.
	 */
	boolean bb_terminate;
	boolean bb_terminated=true;

	private int adpBoxType;
	private boolean openFailed;
	private String ecuName;
	private String serialNumber;
	private int vagStartCmdIndex;
	private TurboChargerController turboChargerController;
	private SerialCommunicationDriver pairingDriver;
	int dialogStep;
	int dialogButton;

	/**
	 * All three callback fields get the same object, and the box type is kept as a number and as
	 * its decimal text, so box type 5 gives hardwareType "5".
	 */
	public AdpInterface(AdpInterfaceCallback callback, int adpBoxType)
	{
		this.callback=callback;
		dialogMessage=callback;
		protocol=callback;
		this.adpBoxType=adpBoxType;
		hardwareType=String.valueOf(adpBoxType);
		adp=new CarInterface();
		adp.setCallbackAdapter(this);
		breakoutbox=adp;
		// Integer.getInteger reads a system property, not an environment variable, and falls back
		// to 0.
		loggingIsActive=Integer.getInteger("adp_logging",0).intValue();
	}

	public int getAdpBoxType()
	{
		return adpBoxType;
	}

	// ----------------------------------------------------------------------------------------
	// adapter
	// ----------------------------------------------------------------------------------------

	public void setCommunicationPorts(SerialPortInfo[] ports)
	{
		// Only the first port is used; an empty array leaves no port (null).
		updateSerialPort(ports.length>0 ? ports[0] : null);
	}

	void updateSerialPort(SerialPortInfo port)
	{
		canID=port;
	}

	/**
	 * Opens the adapter and searches the ECU names of the current system until one answers; the
	 * outcome is reported as status (1 found, 2 none, 7 cancelled). Returns when done.
	 */
	public void openAdp(boolean withUserInteraction, boolean withUserInteractionOnError)
	{
		// run() is called directly, not start(), so the caller blocks until the search is
		// finished.
		new AdpInterface$1(this,withUserInteraction,withUserInteractionOnError).run();
	}

	public void openAdp(SerialPortInfo port, boolean init) throws AdpException
	{
		adp.openAdp(port,init);
	}

	/**
	 * Closes the adapter, with closeSerial the serial communication first.
	 */
	public void closeAdp(boolean closeSerial, boolean ignoreErrors)
	{
		if (closeSerial)
			closeSerialCommunication(ignoreErrors);
		adp.closeAdp();
	}

	static String[] getEcuNames(AdpInterface a)
	{
		// Without a protocol set by setOBDProtocol, an empty array is returned instead of failing.
		return (a.sysParams==null) ? new String[0] : a.sysParams.getEcuNames();
	}

	static String getEcuName(AdpInterface a)
	{
		return a.ecuName;
	}

	/**
	 * Connects the ECU by name, opening the adapter on the current port first if it is closed (or
	 * always, with reopen).
	 */
	static void connectEcu(AdpInterface a, String ecuName, boolean reopen) throws AdpException
	{
		// With reopen false an open adapter is reused; handleComError passes true to force a fresh
		// open on canID.
		if (reopen || !a.adp.getAdpIsOpen())
			a.openAdp(a.canID,true);
		a.adp.connectEcu(ecuName);
		// The name is stored only after connectEcu succeeds, so a failed connect keeps the
		// previous name for later reconnects.
		a.ecuName=ecuName;
	}

	static DeviceInformation getDeviceInformation(AdpInterface a) throws AdpException
	{
		return new DeviceInformation(a.adp.getSerialNumber(),a.adp.getFirmwareVersionOBD());
	}

	static void saveDeviceInformation(AdpInterface a, String serialNumber, String firmwareVersionOBD)
	{
		a.serialNumber=serialNumber;
		a.callback.onDeviceInformation(new DeviceInformation(serialNumber,firmwareVersionOBD));
	}

	static void handleOpenFailure(AdpInterface a, boolean failed)
	{
		a.openFailed=failed;
	}

	// ----------------------------------------------------------------------------------------
	// protocol and system identification
	// ----------------------------------------------------------------------------------------

	/**
	 * Makes the protocol the current system's (and blink) parameters; the last flag is not used
	 * by the engine.
	 */
	public OBDProtocol setOBDProtocol(String name, String protocolData, boolean system, boolean blink, boolean unused)
	{
		// Each flag replaces its parameter object independently; with both false, only the debug
		// message and the returned OBDProtocol result.
		if (system)
		{
			sysParams=new SystemParameters(name,protocolData);
			// The parameters get the callback as their text source.
			sysParams.texts=callback;
		}
		if (blink)
			blinkParams=new BlinkParameters(protocolData);
		callback.debugMessage("protocol: "+name);
		return new OBDProtocol(name,protocolData);
	}

	public void identifySystem(boolean showDialog, boolean ignoreErrors, boolean suppressXProtDialog)
	{
		new AdpInterface$2(this,showDialog,ignoreErrors,suppressXProtDialog).start();
	}

	public void openCommunicationAfterISI(boolean ignoreErrors, boolean showDialog)
	{
		openSerialCommunication(ignoreErrors,showDialog,true,false,ignoreErrors);
	}

	/**
	 * Opens the serial communication of the current system. With identify, a scan protocol tries
	 * its identification protocols in turn and reports the first that answers through
	 * refineProtocolByISI; any other protocol sends its identification command and reports the
	 * answer through refineProtocolBySystem. False if nothing answers.
	 */
	public boolean openSerialCommunication(boolean ignoreErrors, boolean showDialog, boolean identify,
			boolean withStopCommunication, boolean suppressXProtDialog)
	{
		// With withStopCommunication, running datalist and adjustment jobs get up to 2000 ms each
		// to stop before the port is reused.
		if (withStopCommunication)
			stopDataCommunication(2000,false);
		try
		{
			// sysParams must be set; if it is null the NullPointerException is caught below and
			// reported like any other failure.
			if (identify && sysParams.isScanProtocol())
				return identifyProtocol();
			adp.openSerialCommunication(sysParams.getStartCmds().sResources,false);
			String idCmd=sysParams.getIdentificationCmd();
			// Without identify, or when the system has no identification command, only the start
			// commands are sent and the result is true.
			if (identify && idCmd!=null)
				callback.refineProtocolBySystem(adp.sendCommand(idCmd));
			return true;
		}
		catch (Exception e)
		{
			// With ignoreErrors the failure is only logged; otherwise it goes through setError,
			// with a dialog only when showDialog is set and suppressXProtDialog is not.
			if (ignoreErrors)
				setFatalError("openSerialCommunication",e);
			else
				setError("openSerialCommunication",e,showDialog && !suppressXProtDialog);
			return false;
		}
	}

	private boolean identifyProtocol() throws AdpException
	{
		// Example: names A, B and C where A has no protocol data, B fails with error code 3010 and
		// C opens: A is skipped, B is skipped as a communication error, and C is reported with
		// refineProtocolByISI(true, "C").
		String[] names=sysParams.getIdentificationProtocols();
		for (int i=0;i<names.length;i++)
		{
			OBDProtocol candidate=callback.getProtocolData(names[i]);
			if (candidate==null)
				continue;
			try
			{
				adp.openSerialCommunication(new SystemParameters(names[i],candidate.getData()).getStartCmds().sResources,false);
			}
			catch (AdpException e)
			{
				// Only communication errors (codes 3000 to 3999) move on to the next candidate;
				// any other AdpException ends the search and reaches the caller's catch.
				if (!isComError(e))
					throw e;
				continue;
			}
			callback.debugMessage("identification: "+names[i]);
			callback.refineProtocolByISI(true,names[i]);
			return true;
		}
		return false;
	}

	public void closeSerialCommunication(boolean ignoreErrors)
	{
		try
		{
			// Nothing is sent when the serial side is already closed, so closing twice is
			// harmless.
			if (adp.adpSerialIsOpen())
				adp.closeSerialCommunication(sysParams.getExitCmd().sResource,ignoreErrors,false);
		}
		catch (Exception e)
		{
			setError("closeSerialCommunication",e,true);
		}
	}

	void closeSerialEx(boolean ignoreErrors)
	{
		closeSerialCommunication(ignoreErrors);
	}

	// ----------------------------------------------------------------------------------------
	// stopping
	// ----------------------------------------------------------------------------------------

	public void stopDataCommunication(int timeout)
	{
		stopDataCommunication(timeout,false,false);
	}

	public void stopDataCommunication(int timeout, boolean closeSerial)
	{
		stopDataCommunication(timeout,closeSerial,false);
	}

	/**
	 * Stops a running datalist and adjustment, waiting up to timeout ms for each; then closes the
	 * serial communication and the adapter as asked.
	 */
	public void stopDataCommunication(int timeout, boolean closeSerial, boolean closeAdapter)
	{
		// Both stop threads run at the same time, so the total wait is about the longer timeout,
		// not the sum of the two.
		Thread datalist=new AdpInterface$25(this,timeout);
		Thread adjustment=new AdpInterface$26(this,timeout);
		datalist.start();
		adjustment.start();
		try
		{
			datalist.join();
			adjustment.join();
		}
		catch (InterruptedException e)
		{
		}
		if (closeSerial)
			closeSerialCommunication(true);
		if (closeAdapter)
			closeAdp(false,true);
	}

	public void externDLTermination()
	{
		dl_terminated=true;
	}

	// ----------------------------------------------------------------------------------------
	// dialog buttons
	// ----------------------------------------------------------------------------------------

	public void dialogButtonPressed(int step, int button)
	{
		dialogStep=step;
		dialogButton=button;
		callback.debugMessage("dialog: button "+button+" pressed, step "+step);
	}

	public void dialogButtonReleased(int button)
	{
		// Releasing a button that is not the current one leaves the current button in place.
		if (dialogButton==button)
			dialogButton=0;
		callback.debugMessage("dialog: button "+button+" released");
	}

	public void resetDialogButtons()
	{
		dialogStep=0;
		dialogButton=0;
	}

	void hideDialog()
	{
		callback.hideDialog();
	}

	public String getResource(int id)
	{
		return callback.getResource(id);
	}

	public void aiDebug(String text)
	{
		callback.debugMessage(text);
	}

	// ----------------------------------------------------------------------------------------
	// errors
	// ----------------------------------------------------------------------------------------

	/**
	 * Logs the error, shows it if asked, and reports an adapter error's code as status.
	 */
	public void setError(String where, Exception e, boolean showDialog)
	{
		callback.debugMessage(where+": "+e.getMessage());
		if (loggingIsActive>0)
			e.printStackTrace();
		// With showDialog the error message is shown with a single OK button; without it the error
		// is only logged.
		if (showDialog)
			callback.showDialog(true,true,where,12,e.getMessage(),null,null,null,null,new Button("#OK#"),4,0);
		// Only adapter errors carry a code, so any other exception reaches the client as a log
		// line alone.
		if (e instanceof AdpException)
			callback.setStatus(((AdpException)e).getErrCode());
	}

	/**
	 * Logs an error that the caller ignores.
	 */
	public void setFatalError(String where, Exception e)
	{
		callback.debugMessage(where+": "+e.getMessage());
		callback.writeErrorLog();
	}

	public boolean isComError(Exception e)
	{
		// Integer division puts codes 3000 to 3999 into the communication class: 3005/1000 is 3,
		// while 2999/1000 is 2 and 4000/1000 is 4.
		return (e instanceof AdpException) && ((AdpException)e).getErrCode()/1000==3;
	}

	/**
	 * Handles a communication error by reconnecting the ECU; true if the failed operation may run
	 * again. It runs again once: the thread that retries it inherits the mark of this recovery.
	 */
	boolean handleComError()
	{
		// Refuses while another recovery runs, after a global stop, or when this thread already
		// carries the retried mark from an earlier recovery.
		if (terminateErrorHandling || isHandlingError || retried.get()!=null)
			return false;
		isHandlingError=true;
		try
		{
			// Reconnects with the stored ECU name and forces the adapter to reopen on the current
			// port.
			connectEcu(this,ecuName,true);
			// Marked only after a successful reconnect; a failed one leaves the thread free to try
			// again later.
			retried.set(Boolean.TRUE);
			return true;
		}
		catch (AdpException e)
		{
			setFatalError("handleComError",e);
			return false;
		}
		finally
		{
			// Cleared in every outcome, so a failed reconnect does not block later recoveries.
			isHandlingError=false;
		}
	}

	public void getFaultCodes(boolean showDialog, boolean closeSerial, boolean ignoreErrors)
	{
		recoverConnection(showDialog,closeSerial,ignoreErrors,false);
	}

	void recoverConnection(boolean showDialog, boolean closeSerial, boolean ignoreErrors, boolean comError)
	{
		new AdpInterface$4(this,comError,showDialog,ignoreErrors,closeSerial).start();
	}

	/**
	 * A communication error during the function is handled (see handleComError).
	 */
	boolean isRetryAllowed(int function)
	{
		// The && means the reconnect is attempted only when the failing call belongs to the
		// current function; a mismatch returns false with no side effects.
		return acFunction.function==function && handleComError();
	}

	static boolean canHandleError(AdpInterface a, int function)
	{
		return a.isRetryAllowed(function);
	}

	boolean _getLastAcFunction(int function)
	{
		return isRetryAllowed(function);
	}

	boolean isCommProcessActive(int function)
	{
		return isRetryAllowed(function);
	}

	void setCommProcess(int function, int sim)
	{
		// Records the function that later errors are matched against in isRetryAllowed;
		// sendPreCmds and sendPostCmds build their keys from the same function and sim.
		acFunction.function=function;
		acFunction.sim=sim;
	}

	void _setLastAcFunction(int function, int sim)
	{
		setCommProcess(function,sim);
	}

	void setPrePostFunction(int function, int sim)
	{
		setCommProcess(function,sim);
	}

	// ----------------------------------------------------------------------------------------
	// serial communication and fault codes
	// ----------------------------------------------------------------------------------------

	/**
	 * Opens the serial communication of the current system with its start rows, connecting the ECU
	 * first if the adapter is closed; false, with the error reported, if none is answered.
	 */
	boolean openSerialCommunication(boolean ignoreErrors, boolean showDialog)
	{
		try
		{
			// Connects the stored ECU first when the adapter is closed, so this works after
			// closeAdp as long as an ECU name was set before.
			if (!adp.getAdpIsOpen())
				connectEcu(this,ecuName,false);
			adp.openSerialCommunication(sysParams.getStartCmds().sResources,false);
			return true;
		}
		catch (AdpException e)
		{
			if (ignoreErrors)
				setFatalError("openSerialCommunication",e);
			else
				setError("openSerialCommunication",e,showDialog);
			return false;
		}
	}

	boolean connectToECU(boolean ignoreErrors, boolean showDialog)
	{
		return openSerialCommunication(ignoreErrors,showDialog);
	}

	boolean startCommunication(boolean ignoreErrors, boolean showDialog)
	{
		return openSerialCommunication(ignoreErrors,showDialog);
	}

	static boolean checkEcuConnection(AdpInterface a, boolean ignoreErrors, boolean showDialog)
	{
		return a.openSerialCommunication(ignoreErrors,showDialog);
	}

	/**
	 * Checks the serial communication that obd opened by reading the system ID.
	 */
	OpenSerialResult _openSerial(OBDData obd, boolean ignoreErrors, boolean showDialog)
	{
		OpenSerialResult result=new OpenSerialResult();
		try
		{
			// Without a reply to the start commands no ID command is sent, systemId stays null and
			// the result counts as a failure.
			if (obd.getReply()!=null)
				result.systemId=adp.sendCommand(sysParams.getIdentificationCmd());
		}
		catch (AdpException e)
		{
			// Errors are logged and turned into a failed result instead of being thrown, so the
			// caller decides what a failure means.
			callback.debugMessage("openSerial: "+e.getMessage());
		}
		return result;
	}

	void _openSerialCommunication(boolean withStopCommunication, boolean showDialog)
	{
		if (withStopCommunication)
			stopDataCommunication(2000,false);
		openSerialCommunication(true,showDialog);
	}

	/**
	 * Reads the fault codes of the current system (the communicator gives them their texts).
	 */
	Code[] _getFaultCodes(AdpInterfaceCallback cb, boolean withFreezeFrames) throws AdpException
	{
		return adp.getFaultCodes(sysParams.getReadFaultCodeCmd().sResources,sysParams.getFICmds(),sysParams.getFFCmds(),withFreezeFrames);
	}

	/**
	 * Gives fault codes of the current system their texts from the callback's DTC lookup.
	 */
	public void setCodeTexts(Code[] codes)
	{
		setCodeTexts(callback,sysParams.getDtcFormula(),codes);
	}

	/**
	 * Gives the codes their texts from the DTC lookup of the formula (none without a formula).
	 */
	void setCodeTexts(AdpInterfaceCallback cb, String formula, Code[] codes)
	{
		// Without a DTC formula the codes keep whatever text they already have.
		if (formula==null)
			return;
		String[] names=new String[codes.length];
		for (int i=0;i<codes.length;i++)
			names[i]=codes[i].code;
		// The lookup must return at least one entry per code, in the same order as the names sent.
		LookupCode[] texts=cb.getLookupOBDCodes(formula,names);
		for (int i=0;i<codes.length;i++)
			codes[i].text=texts[i].getText();
	}

	/**
	 * Blink codes with their texts.
	 */
	ArrayList getCodesList(String[] codes)
	{
		Code[] list=new Code[codes.length];
		for (int i=0;i<codes.length;i++)
			list[i]=new Code(codes[i]);
		// Needs blinkParams, which only setOBDProtocol with blink set creates.
		setCodeTexts(callback,blinkParams.getDtcFormula(),list);
		return new ArrayList<Code>(Arrays.asList(list));
	}

	static ArrayList toCodeList(AdpInterface a, String[] codes)
	{
		return a.getCodesList(codes);
	}

	public void performISS(boolean showDialog, boolean closeSerial, boolean ignoreErrors, int delayBetweenInitAndDtc)
	{
		new AdpInterface$3(this,showDialog,closeSerial,ignoreErrors,delayBetweenInitAndDtc).start();
	}

	/**
	 * ISS: opens the serial communication (checked by reading the system ID where the system has
	 * one), waits, reads the fault codes and reports them, null on failure, with onISSPerformed.
	 */
	void performISSInner(boolean showDialog, boolean closeSerial, boolean ignoreErrors, int delayBetweenInitAndDtc)
	{
		Code[] codes=null;
		try
		{
			if (showDialog)
				callback.showDialog(false,false,50005,null,null,null,null,null,0,0);
			OBDData obd=adp.openSerialCommunication(sysParams.getStartCmds().sResources,true);
			// Systems that cannot report an ID skip this check; for the others, a missing ID fails
			// with code 3005, which isComError also counts as a communication error.
			if (sysParams.canReadSystemID() && !_openSerial(obd,ignoreErrors,showDialog).isSuccess())
				throw new AdpException(3005,"Unable to initialize OBD");
			// A negative delay makes Thread.sleep throw; that is caught below and reported like an
			// adapter failure.
			Thread.sleep(delayBetweenInitAndDtc);
			codes=_getFaultCodes(callback,true);
		}
		catch (Exception e)
		{
			if (ignoreErrors)
				setFatalError("performISS",e);
			else
				setError("performISS",e,showDialog);
		}
		// Closing, hiding the dialog and the report all run after a failure too, so the client
		// always gets one onISSPerformed call, with null codes when any step failed.
		if (closeSerial)
			closeSerialCommunication(ignoreErrors);
		if (showDialog)
			callback.hideDialog();
		callback.onISSPerformed(new ISSResults(sysParams.getProtocolName(),codes));
	}

	public void eraseFaultCodes(boolean showDialog, boolean closeSerial, boolean ignoreErrors, boolean comError)
	{
		new EraseFaultCodesThread(this,comError,showDialog,ignoreErrors,closeSerial).start();
	}

	public void eraseFaultCodes_new(AdpInterfaceCallback cb, boolean showDialog, boolean closeSerial, boolean ignoreErrors, boolean comError)
	{
		new EraseFaultCodesCallbackThread(this,comError,showDialog,ignoreErrors,cb,closeSerial).start();
	}

	public void eraseFaultCodes_ISS(boolean showDialog, boolean closeSerial, boolean ignoreErrors, int delayBetweenEraseAndReadDTC, int delayBetweenInitAndEraseDTC)
	{
		new EraseFaultCodesIssThread(this,ignoreErrors,delayBetweenInitAndEraseDTC,delayBetweenEraseAndReadDTC,closeSerial,showDialog).start();
	}

	public void scanSystem_new(boolean showDialog, SerialDataList[] datalists, boolean ignoreErrors)
	{
		new ScanSystemThread(this,showDialog,datalists,ignoreErrors).start();
	}

	public void getBlinkFaultCodes()
	{
		new ReadBlinkFaultCodesThread(this).start();
	}

	public void eraseBlinkFaultCodes()
	{
		new AdpInterface$10(this).start();
	}

	public void resetBlinkService()
	{
		new AdpInterface$11(this).start();
	}

	// ----------------------------------------------------------------------------------------
	// components, datalists, adjustments
	// ----------------------------------------------------------------------------------------

	/**
	 * Makes the function current and sends its pre commands (key pre<f>); false if one fails.
	 */
	static boolean runPreCmds(AdpInterface a, int function, int sim)
	{
		// Records the function first, so a communication error in its pre commands can be matched
		// by isRetryAllowed.
		a.setCommProcess(function,sim);
		try
		{
			// This key is "pre" plus the function alone, e.g. "pre7", while sendPreCmds uses
			// "pre7_2" for function 7 and sim 2.
			a.sendPrePostCmds(function,"pre"+function);
			return true;
		}
		catch (AdpException e)
		{
			a.callback.debugMessage("pre commands: "+e.getMessage());
			return false;
		}
	}

	void sendPreCmds(int function, int sim) throws AdpException
	{
		sendPrePostCmds(function,"pre"+function+"_"+sim);
	}

	void sendPostCmds(int function, int sim) throws AdpException
	{
		sendPrePostCmds(function,"post"+function+"_"+sim);
	}

	private void sendPrePostCmds(int function, String key) throws AdpException
	{
		String[] cmds=sysParams.list(key);
		// The delays and waits are built with one entry per command, in the same order as cmds.
		adp.sendPreOrPostCmds(cmds,getPrePostDelays(function,cmds),getPrePostMaxWaitAnswer(function,cmds));
	}

	/**
	 * The answer time of the function (key wait<f>, ms) for each command.
	 */
	int[] getPrePostMaxWaitAnswer(int function, String[] cmds)
	{
		int[] waits=new int[cmds.length];
		String wait=sysParams.value("wait"+function);
		// Every command gets the same wait: key "wait7" with value 2500 gives 2500 ms each;
		// without the key each gets 1000 ms, and a value that is not a number throws
		// NumberFormatException.
		Arrays.fill(waits,wait==null ? 1000 : Integer.parseInt(wait));
		return waits;
	}

	/**
	 * The pause after each command: its G factor in seconds.
	 */
	int[] getPrePostDelays(int function, String[] cmds)
	{
		int[] delays=new int[cmds.length];
		for (int i=0;i<cmds.length;i++)
			delays[i]=(int)(Double.parseDouble(new OBDData(cmds[i],null).getFaktor_G_Str())*1000);
		return delays;
	}

	/**
	 * Reads the datalist values once more.
	 */
	boolean _queryNextDatalistValue(OBDContainer container, SerialDataList[] datalists, boolean automatic, boolean display) throws AdpException
	{
		// automatic and display are not passed on; the rows are read without reverse and without
		// waiting for pre command answers.
		return container.query(datalists,false,0);
	}

	boolean queryNextAdjustValue(OBDContainer container, SerialDataList[] datalists, boolean reverse) throws AdpException
	{
		return queryNextAdjustValue(container,datalists,reverse,0);
	}

	/**
	 * Reads the next adjustment values and reports them; reverse turns the rows' invert round, and
	 * the first query waits for the answers of preCmdCnt pre commands too.
	 */
	boolean queryNextAdjustValue(OBDContainer container, SerialDataList[] datalists, boolean reverse, int preCmdCnt) throws AdpException
	{
		// Negative counts are raised to 0, so preCmdCnt -2 behaves like 0; the callback hears
		// about the values only when the query reports success.
		if (!container.query(datalists,reverse,Math.max(preCmdCnt,0)))
			return false;
		callback.onAdjustmentValues(datalists);
		return true;
	}

	public void writeToECU(int line)
	{
		new AdpInterface$12(this,false,line).start();
	}

	public void prepareActivation(int group)
	{
		new AdpInterface$13(this,group).start();
	}

	public void activateComponent()
	{
		new AdpInterface$14(this,false).start();
	}

	public void activateComponentVAG_new()
	{
		new AdpInterface$16(this,false).start();
	}

	static void retryWriteToEcu(AdpInterface a, int line, boolean comError)
	{
		// The retry variants start the same thread classes as the public calls, with comError
		// passed on to them.
		new AdpInterface$12(a,comError,line).start();
	}

	static void retryActivate(AdpInterface a, boolean comError)
	{
		new AdpInterface$14(a,comError).start();
	}

	static void retryActivateVag(AdpInterface a, boolean comError)
	{
		new AdpInterface$16(a,comError).start();
	}

	void deactivateComponent_new(int sim)
	{
		new AdpInterface$15(this,sim).start();
	}

	/**
	 * Stops the current component: a VAG one (type 20) with its own thread.
	 */
	public void deactivateComponent_new()
	{
		// Components of type 20 are stopped by their own thread; any other type goes through the
		// sim-based thread with sim -1.
		if (sysParams.getCType()==20)
			new AdpInterface$18(this).start();
		else
			deactivateComponent_new(-1);
	}

	public void nextComponentVAG_new()
	{
		new AdpInterface$17(this).start();
	}

	public void prepareDatalists()
	{
		new AdpInterface$19(this).start();
	}

	public void startDatalist(int group, boolean showDialog, int displayDelay, boolean oneCall)
	{
		startDatalistThread(this,group,false,showDialog,displayDelay,oneCall,false);
	}

	public void startAutomaticDLQuery_new(boolean oneCall, SerialDataList[] datalists, int displayDelay)
	{
		new AdpInterface$21(this,oneCall,datalists,displayDelay).start();
	}

	static void startDatalistThread(AdpInterface a, int valueBlock, boolean ignoreErrors, boolean showDialog, int displayDelay, boolean oneCall, boolean comError)
	{
		// ignoreErrors and comError are accepted but not passed to the datalist thread.
		new AdpInterface$20(a,oneCall,showDialog,valueBlock,displayDelay).start();
	}

	public void prepareAdjustment(int protocolType, int group)
	{
		new AdpInterface$22(this,protocolType,group).start();
	}

	public void startAdjustment(int group, boolean reverse, int protoType)
	{
		retryAdjustment(group,reverse,protoType,false);
	}

	void retryAdjustment(int group, boolean reverse, int protoType, boolean comError)
	{
		new AdpInterface$24(this,comError,protoType,group,reverse).start();
	}

	static void setVagStartCmdIndex(AdpInterface a, int index)
	{
		a.vagStartCmdIndex=index;
	}

	static int getVagStartCmdIndex(AdpInterface a)
	{
		return a.vagStartCmdIndex;
	}

	public void startTurboChargerTest()
	{
		new AdpInterface$23(this).start();
	}

	/**
	 * Asks the running turbocharger test for the page (group) index.
	 */
	public void turboChargerNextPage(int index)
	{
		// The index is stored before invokeNextPage is raised, so anything that sees the flag
		// reads the new index.
		nextPageIndex=index;
		invokeNextPage=true;
	}

	public AdpInterfaceCallback getCallback()
	{
		return callback;
	}

	static void setTurboChargerController(AdpInterface a, TurboChargerController controller)
	{
		a.turboChargerController=controller;
	}

	static TurboChargerController getTurboChargerController(AdpInterface a)
	{
		return a.turboChargerController;
	}

	// ----------------------------------------------------------------------------------------
	// measurements, breakout box, probe, firmware
	// ----------------------------------------------------------------------------------------

	/**
	 * Measures the next line (with repeat the current one again) and reports the value; after the
	 * last line the end is reported. Nothing happens once the query is cancelled.
	 */
	void queryNextParallelValue(boolean repeat)
	{
		// The list comes from sysParams, so a protocol must have been set before measuring.
		ParallelMeasurementList list=getMeasurements(this);
		if (cancelPMQuery)
			return;
		// With repeat the position is not advanced and the current line is measured again;
		// otherwise, when there is no next line, the end is reported as success with code 0 and
		// nothing is measured.
		if (!repeat && !list.getNextLine())
		{
			callback.setParallelResult(true,0);
			return;
		}
		try
		{
			// The adapter is asked to measure within the range 0.0 to 12.0.
			list.setValue(adp.getMeasureValue(list.getMessurementCmd(),0.0D,12.0D,true));
		}
		catch (AdpException e)
		{
			// The error is logged without a dialog and the run is reported as failed with the
			// adapter's error code.
			setError("queryNextParallelValue",e,false);
			callback.setParallelResult(false,e.getErrCode());
			return;
		}
		// The function and unit are resource ids, turned into texts through the callback before
		// the value is reported.
		callback.setParallelDatalistValue(new ParallelDataList(list.getCurrentPos(),list.getPinname(),
				getResource(list.getFunction()),list.getValueStr(),getResource(list.getUnit())));
	}

	public void startAutomaticMeasurement()
	{
		new AdpInterface$27(this).start();
	}

	/**
	 * Starts the parallel measurement, with confirm after the user confirms it.
	 */
	public void startParallelMeasurement(boolean confirm)
	{
		// With confirm the $29 runnable is started instead of $28, each in a new thread.
		new Thread(confirm ? new AdpInterface$29(this) : new AdpInterface$28(this)).start();
	}

	public void continueParallelMeasurement(boolean repeat)
	{
		new Thread(new AdpInterface$30(this,repeat)).start();
	}

	public void uploadDriveTest()
	{
		new AdpInterface$31(this).start();
	}

	public void getDriveTestResult()
	{
		new AdpInterface$32(this).start();
	}

	static ParallelMeasurementList getMeasurements(AdpInterface a)
	{
		return a.sysParams.getMeasurements();
	}

	static void setSerialNumber(AdpInterface a, String serialNumber)
	{
		a.serialNumber=serialNumber;
	}

	/**
	 * Stops the measurements with the probe (the automatic one and the parallel query), waiting
	 * up to timeout ms for the automatic one to end.
	 */
	public void deactivateProbe(int timeout)
	{
		// Both stop flags are set before waiting, so the parallel query stops at once and the
		// automatic run only needs to notice it_terminated.
		cancelPMQuery=true;
		it_terminated=true;
		// Polls every 50 ms while it_running is set: a timeout of 120 waits at most about 150 ms
		// (three sleeps), and a timeout of 0 does not wait.
		for (int waited=0;it_running && waited<timeout;waited+=50)
			Tools.sleep(50);
	}

	/**
	 * Reads the pins of the breakout box until deactivated: type 1 voltage, 2 resistance, 3
	 * frequency, 4 pulse width, 5 duty factor; each value goes to the measurement field of its
	 * channel.
	 */
	public void activateBreakoutbox(int[] types, int[] channels, int[] pins, int[] spezs)
	{
		// Both flags are cleared before the thread starts, so a deactivateBreakoutbox call made
		// right after this waits for the new thread instead of returning at once.
		bb_terminate=false;
		bb_terminated=false;
		new BB_Thread(types,channels,pins,spezs).start();
	}

	/**
	 * Stops the breakout box readings, waiting up to timeout ms for them to end.
	 */
	public void deactivateBreakoutbox(int timeout)
	{
		bb_terminate=true;
		// Same 50 ms polling as deactivateProbe; after a timeout this returns even though the
		// thread may still be reading.
		for (int waited=0;!bb_terminated && waited<timeout;waited+=50)
			Tools.sleep(50);
	}

	/**
	 * Probes the ports like the firmware uploads and reads the adapter's serial number.
	 */
	public String readAdpSerialNumber(SerialPortInfo[] ports, String path)
	{
		// Cleared first so the result is null unless the synchronous run below stores a serial
		// number.
		serialNumber=null;
		// run() is called directly, so the serial number can be returned as soon as it ends.
		new AdpInterface$33(this,ports,path).run();
		return serialNumber;
	}

	public void uploadOBDandEOBDFirmware(SerialPortInfo[] ports, String path)
	{
		new Thread(new AdpInterface$35(this,path,ports,callback.getInstalledDeviceId())).start();
	}

	public void uploadFirmwareEx(SerialPortInfo[] ports, String path, boolean stnd)
	{
		new Thread(new AdpInterface$34(this,path,ports,callback.getInstalledDeviceId(),stnd)).start();
	}

	public void uploadFirmwareVCI(SerialPortInfo[] ports, String path)
	{
		new Thread(new AdpInterface$36(this,path,ports)).start();
	}

	public void uploadFirmwareCDP(SerialPortInfo[] ports, String path)
	{
		new Thread(new AdpInterface$37(this,path,ports)).start();
	}

	public void uploadFirmware(SerialPortInfo[] ports, String path)
	{
		new Thread(new AdpInterface$38(this,path,ports)).start();
	}

	/**
	 * Uploads firmware 615 on the current port.
	 */
	public void uploadFirmware615(String path)
	{
		// Uses the port chosen through setCommunicationPorts rather than a list of ports.
		new Thread(new AdpInterface$39(this,path,canID)).start();
	}

	/**
	 * Switches the adapter on the port into pairing with the program; its answer is read from the
	 * driver that getPairingDriver hands on, and the adapter is closed after that.
	 */
	public void enableProgramPairing(SerialPortInfo port)
	{
		try
		{
			// Opened without initialisation, and the adapter stays open on success so the pairing
			// answer can be read from its driver.
			openAdp(port,false);
			adp.sendCommand("PAIR",false,0);
			pairingDriver=adp.getDriver();
		}
		catch (AdpException e)
		{
			setError("enableProgramPairing",e,true);
			// On failure the adapter is closed again and no driver is stored, so getPairingDriver
			// returns null.
			closeAdp(false,true);
		}
	}

	public SerialCommunicationDriver getPairingDriver()
	{
		SerialCommunicationDriver driver=pairingDriver;
		// The driver is handed out once; a second call returns null until pairing is enabled
		// again.
		pairingDriver=null;
		return driver;
	}

	void openAdapter(SerialPortInfo port, boolean init) throws AdpException
	{
		openAdp(port,init);
	}

	SerialPortInfo getAdapterName()
	{
		return canID;
	}

	// ----------------------------------------------------------------------------------------
	// accessors used by the thread classes
	// ----------------------------------------------------------------------------------------

	static AdpInterfaceCallback getDialog(AdpInterface a)
	{
		return a.callback;
	}

	AdpInterfaceCallback getUi()
	{
		return callback;
	}

	static CarInterface getAdp(AdpInterface a)
	{
		return a.adp;
	}

	CarInterface getCommunicator()
	{
		return adp;
	}

	static SystemParameters getSysParams(AdpInterface a)
	{
		return a.sysParams;
	}

	SystemParameters getGroupData()
	{
		return sysParams;
	}

	static BlinkParameters getProtocol(AdpInterface a)
	{
		return a.blinkParams;
	}

	static Hashtable<String,String> getLog(AdpInterface a)
	{
		return a.logging;
	}

	Hashtable<String,String> getAdjustmentLog()
	{
		return logging;
	}

	static SerialPortInfo getPort(AdpInterface a)
	{
		return a.canID;
	}

	static void setOpenFailed(AdpInterface a, boolean failed)
	{
		a.openFailed=failed;
	}

	static boolean isOpenFailed(AdpInterface a)
	{
		return a.openFailed;
	}

	static int getLoggingLevel(AdpInterface a)
	{
		return a.loggingIsActive;
	}

	static String getHardwareType(AdpInterface a)
	{
		return a.hardwareType;
	}

	/**
	 * Result of opening the serial communication with a given start row.
	 */
	static class OpenSerialResult
	{
		String systemId;

		/**
		 * A read system ID is the only sign of success; an empty ID still counts as success.
		 */
		boolean isSuccess()
		{
			return systemId!=null;
		}
	}

	/**
	 * Periodically reads values from the adapter (breakoutbox)
	 */
	class BB_Thread extends Thread
	{
		private int[] pins;
		private int[] channels;
		private int[] types;
		private int[] spezs;
		/**
		 * Running extremes per pin since the thread started; -1111 marks "no reading yet", so at most
		 * three pins fit, and a real reading of exactly -1111 counts as unset.
		 */
		private double[] min = {-1111, -1111, -1111};
		private double[] max = {-1111, -1111, -1111};
		/**
		 * Formats values with two decimals, for example 3.14159 as "3.14".
		 */
		protected DecimalFormat df = new DecimalFormat("0.00");

		/**
		 * types, channels and spezs are read in parallel with pins and need at least pins.length
		 * entries.
		 */
		public BB_Thread( int[] types, int[] channels, int[] pins, int[] spezs )
		{
			// The arrays are kept, not copied, so changes made by the caller afterwards are seen
			// by the running loop.
			this.pins = pins;
			this.types = types;
			this.channels = channels;
			this.spezs = spezs;
		}

		@Override
		public void run()
		{
			double mesurementValue;
		
			try
			{
				// If opening fails, the method returns before the finally block, so
				// onBreakOutBoxDeactivated is not called.
				openAdapter( getAdapterName(), true );
			}
			catch ( AdpException ex )
			{
				AdpInterface.this.setError( "", ex, true );
				return;
			}
		
			try
			{
				// Passes over all pins follow each other without any pause until
				// deactivateBreakoutbox sets bb_terminate.
				while ( !bb_terminate )
				{
					int pinsLen = pins.length;
					for ( int i = 0; i < pinsLen; i++ )
					{
						// Reset for each pin, so a failed read never carries the previous pin's
						// value over.
						mesurementValue = 0;

						// voltage
						if ( types[i] == 1 )
						{
							try
							{
								// A voltage read needs only the pin; the resistance and pulse
								// width reads also pass that pin's spezs entry.
								mesurementValue = Tools.getDouble( breakoutbox.getVoltageValue( pins[i] ) );
							}
							catch ( Exception ex )
							{
								if ( isComError( ex ) )
								{
									boolean error = true;
									// After a recovered communication error, bb_terminate is cleared
									// so polling goes on, and continue skips recording and publishing
									// this pin for this pass.
									if ( handleComError() )
									{
										error = false;
										bb_terminate = false;
									}
								
									if ( !error )
										continue;
								}
							
								// A failure that is not a communication error, or one that could
								// not be recovered, is only logged, and the pin goes on with the
								// value 0.
								protocol.debugMessage( "........Error in breakoutbox (" +  ex.getMessage() + ")" );
							}
						}
						// resistance
						else if ( types[i] == 2 )
						{
							try
							{
								String res = breakoutbox.getResistanceValue( pins[i], spezs[i] );
							
								// "OL" becomes positive infinity, so this pin's max stays infinite
								// from then on.
								if ( "OL".equals( res ) )
									mesurementValue = Double.POSITIVE_INFINITY;
								else
									mesurementValue = Tools.getDouble( res );

							}
							catch ( Exception ex )
							{
								if ( isComError( ex ) )
								{
									boolean error = true;
									if ( handleComError() )
									{
										error = false;
										bb_terminate = false;
									}
								
									if ( !error )
										continue;
								}
							
								protocol.debugMessage( "........Error in breakoutbox (" +  ex.getMessage() + ")" );
							}
						}
						// frequency
						else if ( types[i] == 3 )
						{
							try
							{
								mesurementValue = Tools.getDouble( breakoutbox.getFrequencyValue( pins[i] ) );
							}
							catch ( Exception ex )
							{
								if ( isComError( ex ) )
								{
									boolean error = true;
									if ( handleComError() )
									{
										error = false;
										bb_terminate = false;
									}
								
									if ( !error )
										continue;
								}
							
								protocol.debugMessage( "........Error in breakoutbox (" +  ex.getMessage() + ")" );
							}
						}

						// pulse duty factor
						else if ( types[i] == 5 )
						{
							try
							{
								mesurementValue = Tools.getDouble( breakoutbox.getPulseDutyFactor( pins[i] ) );
							}
							catch ( Exception ex )
							{
								if ( isComError( ex ) )
								{
									boolean error = true;
									if ( handleComError() )
									{
										error = false;
										bb_terminate = false;
									}
								
									if ( !error )
										continue;
								}
							
								protocol.debugMessage( "........Error in breakoutbox (" +  ex.getMessage() + ")" );
							}
						}
						// pulse width
						else if ( types[i] == 4 )
						{
							try
							{
								mesurementValue = Tools.getDouble( breakoutbox.getPulseWidthValue( pins[i], spezs[i] ) );
							}
							catch ( Exception ex )
							{
								if ( isComError( ex ) )
								{
									boolean error = true;
									if ( handleComError() )
									{
										error = false;
										bb_terminate = false;
									}
								
									if ( !error )
										continue;
								}
							
								protocol.debugMessage( "........Error in breakoutbox (" +  ex.getMessage() + ")" );
							}
						}

						// Failed reads that are not recovered communication errors, and unknown types,
						// arrive here as 0, which is recorded and published.
						if ( (mesurementValue < min[i]) || min[i] == -1111 )
							min[i] = mesurementValue;
						if ( (mesurementValue > max[i]) || max[i] == -1111 )
							max[i] = mesurementValue;

						// Values go to the measurement field of the pin's channel, not its pin
						// number.
						protocol.setMesurementSingleValue( channels[i], mesurementValue, min[i], max[i] );
					}
				}
				// Set only when the loop ends through bb_terminate, not when an exception escapes.
				bb_terminated = true;
			}
			finally
			{
				// Reached on a normal end and when an exception escapes the loop, so the client
				// always hears of the end once the adapter was opened.
				protocol.onBreakOutBoxDeactivated();
			}
		}
	}
}
