/*
 * Erases fault codes on a worker thread and reports the outcome to a caller-supplied callback,
 * both as a scan-system result and as a fault-code result. Unless it was started as a com-error
 * retry, it first stops data communication. It then opens serial, sends the erase commands, waits
 * two seconds, reads the codes back and, if asked, closes the port. A com error, while erase is
 * still the last recorded function, restarts the work through eraseFaultCodes_new with comError
 * true. Other errors go to setError or setFatalError.
 */
package autocom.basic;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.SerialDataList;

// //////////////////////////////////////////////////////////////////////////////
// eraseFaultCodes_new thread
// ////////////////////////////////////////////////////////////////////////////// 
class EraseFaultCodesCallbackThread extends Thread {
	private final boolean _comError;
	private final boolean _closeSerial;
	private final boolean _showDialog;
	private final boolean _ignoreErrors;
	private final AdpInterfaceCallback _callbackToUse;
	final AdpInterface adpInterface;

	EraseFaultCodesCallbackThread(AdpInterface adpInterface, boolean comError, boolean showDialog, boolean ignoreErrors, AdpInterfaceCallback callbackToUse, boolean closeSerial) {
		this.adpInterface = adpInterface;
		this._comError = comError;
		this._showDialog = showDialog;
		this._ignoreErrors = ignoreErrors;
		this._callbackToUse = callbackToUse;
		this._closeSerial = closeSerial;
	}

	public void run() {
		boolean done=true;
		if(!_comError){
			// Skipped when this thread was started as a com-error retry (comError true).
			adpInterface.stopDataCommunication(2000,false);
		}
		try {
			if (_showDialog) {
				adpInterface.callback.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
			}
			// Make sure CAN system is opened
			if (!adpInterface.openSerialCommunication(_ignoreErrors, false)) {
				// When opening fails, whichever is still open, the serial link or the adapter, is
				// closed with the exit command. The callback then gets failure with empty arrays,
				// so it is not left without an answer.
				String stopCmd = adpInterface.sysParams.getExitCmd().sResource;
				if (adpInterface.adp.adpSerialIsOpen()) {
					adpInterface.adp.closeSerialCommunication(stopCmd, true, false);
				} else if (adpInterface.adp.getAdpIsOpen()) {
					adpInterface.adp.closeAdp();
				}
				if (_callbackToUse != null && _callbackToUse instanceof AdpInterfaceCallback) {
					_callbackToUse.onScanSystemResult(false, new Code[0], new SerialDataList[0]);
					_callbackToUse.onSerialFaultCodes(false, new Code[0]);
				}
				if (_showDialog) {
					adpInterface.callback.hideDialog();
				}
				return;
			}
			// Records erase as the last function; the catch block checks this to decide whether a
			// com error restarts the erase.
			adpInterface._setLastAcFunction(adpInterface.acFunction.ERASE_DTC, -1);
			String[] eraseCmds = adpInterface.sysParams.getEraseFaultCodeCmds();
			adpInterface.callback.debugMessage("erasefault: =======================================================================================");
			for (int i = 0; i < eraseCmds.length; i++) {
				adpInterface.callback.debugMessage("erasefault: cmd='" + eraseCmds[i] + "'");
			}
			adpInterface.timeoutData.put("[ERASE SERIAL FAULTCODES]", "");
			// Erase faultcodes.
			adpInterface.adp.eraseFaultCodes(eraseCmds, _showDialog);
			// Fixed two-second pause between the erase and the read-back.
			Thread.sleep(2000);
			adpInterface.callback.debugMessage("erasefault: Reading fautcodes!");
			String[] readCmd = adpInterface.sysParams.getReadFaultCodeCmd().sResources;
			String[] fiCmds = adpInterface.sysParams.getFICmds();
			String[] ffCmds = adpInterface.sysParams.getFFCmds();
			Code[] faultcodes = null;
			if (_callbackToUse != null) {
				// The read-back runs only when a callback exists; otherwise faultcodes stays null,
				// but the null is never passed on, because the report below also requires the
				// callback.
				faultcodes = adpInterface.adp.getFaultCodes(readCmd, fiCmds, ffCmds, true);
			}
			if (_closeSerial) {
				adpInterface.callback.debugMessage("erasefault: Closing com!");
				adpInterface.closeSerialCommunication(this._ignoreErrors);
			}
			if (_callbackToUse != null && _callbackToUse instanceof AdpInterfaceCallback) {
				_callbackToUse.onScanSystemResult(true, faultcodes, new SerialDataList[0]);
				_callbackToUse.onSerialFaultCodes(true, faultcodes);
			}
			if (_showDialog) {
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
				// With terminateErrorHandling set, no retry starts, but the method still returns
				// without notifying the callback, and done stays true.
				if(adpInterface._getLastAcFunction(adpInterface.acFunction.ERASE_DTC)){
					if(!AdpInterface.terminateErrorHandling){
						done=false;
						adpInterface.eraseFaultCodes_new(_callbackToUse, _showDialog, _closeSerial, _ignoreErrors, true);
					}
					return;
				}
			}
			else{
				// ignoreErrors sends the error to setFatalError; otherwise it goes to setError.
				if(this._ignoreErrors){
					adpInterface.setFatalError("eraseFaultCodes", ex);
				}
				else{
					adpInterface.setError("eraseFaultCodes", ex, true);
				}
			}
			if (_callbackToUse != null && _callbackToUse instanceof AdpInterfaceCallback) {
				_callbackToUse.onScanSystemResult(false, new Code[0], new SerialDataList[0]);
				_callbackToUse.onSerialFaultCodes(false, new Code[0]);
			}
		} finally {
			// done is false only when a retry was started, so isHandlingError and user input are
			// left for that retry to reset.
			if(done){
				AdpInterface.isHandlingError=false;
				adpInterface.callback.setUserInput(false);
			}
		}
	}
}
