/*
 * Reads serial fault codes from the ECU on its own thread and hands the result to
 * dialogMessage.onSerialFaultCodes. It may first stop data communication, then connects, marks the
 * process as READ_DTC, reads the codes, and optionally closes the serial link. A communication
 * error while READ_DTC is active returns without a result and may start recoverConnection. Every
 * other outcome reports once.
 */
package autocom.basic;

import wow.basic.diagnosis.Code;

class AdpInterface$4 extends Thread
{

	final AdpInterface adpInterface;
	private final boolean comError;
	private final boolean showDialog;
	private final boolean ignoreErrors;
	/**
	 * Set from the endThread argument; it decides whether closeSerialEx runs after the read, on
	 * both success and failure.
	 */
	private final boolean closeSerial;

	AdpInterface$4(AdpInterface adpInterface, boolean comError, boolean showDialog,
			boolean ignoreErrors, boolean endThread)
	{
		super();
		this.adpInterface = adpInterface;
		this.comError = comError;
		this.showDialog = showDialog;
		this.ignoreErrors = ignoreErrors;
		closeSerial = endThread;
	}

	public void run()
	{

		boolean finalizeSpecFunc = true;

		if (!comError)
			adpInterface.stopDataCommunication(2000, false);


		try
		{

			if (showDialog)
				adpInterface.dialogMessage.showDialog(
						false,
						false,
						50005,
						null,
						null,
						null,
						null,
						null,
						0,
						0);

			// A failed connection reports an empty, unsuccessful result, and the finally block
			// still resets the process state.
			if (!adpInterface.connectToECU(ignoreErrors, false))
			{
				adpInterface.dialogMessage.onSerialFaultCodes(false, new Code[] {});
				if (showDialog)
					adpInterface.dialogMessage.hideDialog();
				return;
			}

			adpInterface.logging.put("[READ SERIAL FAULTCODES]", "");

			// communication process 8: reading serial fault codes
			adpInterface.setCommProcess(adpInterface.acFunction.READ_DTC, -1);

			Code[] faultcodes = adpInterface._getFaultCodes(adpInterface.dialogMessage, true);

			if (closeSerial)
				adpInterface.closeSerialEx(ignoreErrors);

			if (showDialog)
				adpInterface.dialogMessage.hideDialog();

			boolean res = true;

			// A null result is passed on as is with the flag false, not replaced by an empty
			// array.
			if (faultcodes == null)
				res = false;

			adpInterface.dialogMessage.onSerialFaultCodes(res, faultcodes);
		}
		catch (Exception e)
		{
			if (closeSerial)
				adpInterface.closeSerialEx(ignoreErrors);

			if (showDialog)
				adpInterface.dialogMessage.hideDialog();

			if (adpInterface.isComError(e))
			{
				if (adpInterface.isCommProcessActive(adpInterface.acFunction.READ_DTC))
				{
					// If terminateErrorHandling is false, finally skips the reset, so the process
					// stays READ_DTC while recoverConnection runs. If it is true, the run returns
					// without a result and finally resets as usual.
					finalizeSpecFunc = AdpInterface.terminateErrorHandling;
					if (!finalizeSpecFunc)
						adpInterface.recoverConnection(showDialog, closeSerial, ignoreErrors, true);
					return;
				}
			}
			else
			{
				if (ignoreErrors)
					adpInterface.setFatalError("getFaultCodes", e);
				else
					adpInterface.setError("getFaultCodes", e, true);
			}

			adpInterface.dialogMessage.onSerialFaultCodes(false, new Code[] {});

			return;
		}
		finally
		{
			if (finalizeSpecFunc)
			{
				adpInterface.setCommProcess(adpInterface.acFunction.NONE, -1);
				adpInterface.dialogMessage.setUserInput(false);
			}
		}

	}
}
