/*
 * Erases fault codes with configurable delays, opening serial directly from the start commands
 * instead of going through openSerialCommunication. When the system ID can be read, the opened
 * session is checked through _openSerial, and the run fails with code 3005 if that check does not
 * succeed. After recording erase as the last function, it waits the init-to-erase delay, sends the
 * erase commands, waits the erase-to-read delay, reads the codes back, optionally closes the port
 * and reports to the shared callback. A com error that handleComError accepts restarts the run
 * through eraseFaultCodes_ISS; any other failure reports false with an empty array.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.OBDData;

import wow.basic.diagnosis.Code;

// //////////////////////////////////////////////////////////////////////////////
// eraseFaultCodes_ISS thread
// ////////////////////////////////////////////////////////////////////////////// 
class EraseFaultCodesIssThread extends Thread {
	private final boolean _ignoreErrors;
	private final int _delayBetweenInitAndEraseDTC;
	private final int _delayBetweenEraseAndReadDTC;
	private final boolean _closeSerial;
	private final boolean _showDialog;
	final AdpInterface adpInterface;

	EraseFaultCodesIssThread(AdpInterface adpInterface, boolean ignoreErrors,int delayBetweenInitAndEraseDTC,int delayBetweenEraseAndReadDTC,boolean closeSerial,boolean showDialog) {
		this.adpInterface = adpInterface;
		this._ignoreErrors = ignoreErrors;
		this._delayBetweenInitAndEraseDTC = delayBetweenInitAndEraseDTC;
		this._delayBetweenEraseAndReadDTC = delayBetweenEraseAndReadDTC;
		this._closeSerial = closeSerial;
		this._showDialog = showDialog;
	}
	
	public void run() {
		try {
			// ******************************************************************************************
			// * reading the start commands
			// ******************************************************************************************				
			String[] serialStartCmds = adpInterface.sysParams.getStartCmds().sResources;
			// Clears timeoutData before the run; this run's erase marker is added later.
			adpInterface.timeoutData.clear();

			// ******************************************************************************************
			// * Opening serial...
			// ******************************************************************************************
			OBDData obd = adpInterface.adp.openSerialCommunication(serialStartCmds, true);
			if (adpInterface.sysParams.canReadSystemID()) {
				// The error is recorded here and also thrown, so the catch block then closes the
				// port if asked, hides the dialog and handles the exception.
				if (!adpInterface._openSerial(obd, this._ignoreErrors, true).isSuccess()) {
					adpInterface.setError("openSerial", new AdpException(3005, "Unable to initialize OBD."), true);
					throw new AdpException(3005, "Unable to initialize OBD");
				}
			}
			
			adpInterface._setLastAcFunction(adpInterface.acFunction.ERASE_DTC, -1);

			String[] eraseCmds = adpInterface.sysParams.getEraseFaultCodeCmds();
			
			adpInterface.callback.debugMessage("erasefault: =======================================================================================");
			for (int i = 0; i < eraseCmds.length; i++) {
				adpInterface.callback.debugMessage("erasefault: cmd='" + eraseCmds[i] + "'");
			}
			adpInterface.timeoutData.put("[ERASE SERIAL FAULTCODES]", "");
			
			// ****************************************************************************************
			// * Waiting between initialisation and erase of DTC
			// ****************************************************************************************
			Thread.sleep(_delayBetweenInitAndEraseDTC);
			
			// ****************************************************************************************
			// * Eraseing faultcodes.
			// ****************************************************************************************
			adpInterface.adp.eraseFaultCodes(eraseCmds);
			
			// ****************************************************************************************
			// * Waiting between erase and check of DTC
			// ****************************************************************************************	
			Thread.sleep(_delayBetweenEraseAndReadDTC);

			// ****************************************************************************************
			// * Reading the faultcodes again.
			// ****************************************************************************************	
			adpInterface.callback.debugMessage("erasefault: Reading fautcodes!");
			String[] readCmd = adpInterface.sysParams.getReadFaultCodeCmd().sResources;
			String[] fiCmds = adpInterface.sysParams.getFICmds();
			String[] ffCmds = adpInterface.sysParams.getFFCmds();
			Code[] faultcodes = null;
			// Fault codes are read back only when the shared callback exists.
			if (adpInterface.callback != null) {
				faultcodes = adpInterface.adp.getFaultCodes(readCmd, fiCmds, ffCmds, true);
			}
			if (_closeSerial) {
				adpInterface.callback.debugMessage("erasefault: Closing com!");
				adpInterface.closeSerialCommunication(this._ignoreErrors);
			}
			if (adpInterface.callback != null) {
				adpInterface.callback.onSerialFaultCodes(true, faultcodes);
			}
			if (_showDialog) {
				// This thread only hides the dialog; it never calls showDialog itself.
				adpInterface.callback.hideDialog();
			}
		} catch (Exception ex) {
			adpInterface.callback.debugMessage("erasefault: EXCEPTION='" + ex + "'");
			if (_closeSerial) {
				adpInterface.closeSerialCommunication(_ignoreErrors);
			}
			if (_showDialog) {
				adpInterface.callback.hideDialog();
			}
			if(adpInterface.isComError(ex)){
				// When handleComError accepts the com error, the whole sequence restarts and the
				// callback hears nothing of this failure.
				if(adpInterface.handleComError()){
					
					adpInterface.eraseFaultCodes_ISS(_showDialog,_closeSerial,_ignoreErrors,_delayBetweenEraseAndReadDTC,_delayBetweenInitAndEraseDTC);
					return;
				}
			}
			else
			if(this._ignoreErrors){
		    	adpInterface.setFatalError("eraseFaultCodes", ex);
		    }
		    else{
		    	adpInterface.setError("eraseFaultCodes", ex, true);
		    }
			if (adpInterface.callback != null) {
				adpInterface.callback.onSerialFaultCodes(false, new Code[0]);
			}
		} finally {
			// No done flag here: user input is reset even when a retry was just started.
			adpInterface.callback.setUserInput(false);
		}

	}
}
