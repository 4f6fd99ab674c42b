/*
 * Erases fault codes on a worker thread and reports the read-back codes to the shared callback
 * through onSerialFaultCodes. Unless it was started as a com-error retry, it first stops data
 * communication. It then opens serial, sends the erase commands, waits two seconds, reads the
 * codes and optionally closes the port. A com error while erase is still the last recorded
 * function restarts the work through eraseFaultCodes with comError true. In that case done stays
 * false, so the finally block leaves isHandlingError and user input to the retry.
 */
package autocom.basic;

import wow.basic.diagnosis.Code;

// //////////////////////////////////////////////////////////////////////////////
// eraseFaultCodes thread
// ////////////////////////////////////////////////////////////////////////////// 
class EraseFaultCodesThread extends Thread {
	private final boolean _comError;
	private final boolean _closeSerial;
	private final boolean _showDialog;
	private final boolean _ignoreErrors;
	final AdpInterface adpInterface;

	EraseFaultCodesThread(AdpInterface adpInterface, boolean comError, boolean showDialog, boolean ignoreErrors, boolean closeSerial) {
		this.adpInterface = adpInterface;
		this._comError = comError;
		this._showDialog = showDialog;
		this._ignoreErrors = ignoreErrors;
		this._closeSerial = closeSerial;
	}
	
	public void run() {
		boolean done=true;
		if(!_comError){
			adpInterface.stopDataCommunication(2000,false);
		}
		try {
			if (_showDialog) {
				adpInterface.callback.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
			}
			// Make sure CAN system is opened
			if (!adpInterface.openSerialCommunication(_ignoreErrors,false)) {
				if (adpInterface.callback != null) {
					adpInterface.callback.onSerialFaultCodes(false, new Code[0]);
				}
				if (_showDialog) {
					adpInterface.callback.hideDialog();
				}
				return;
			}
			// Recorded before erasing, so a com error from here on passes the last-function check
			// in the catch block.
			adpInterface._setLastAcFunction(adpInterface.acFunction.ERASE_DTC, -1);
			String[] eraseCmds = adpInterface.sysParams.getEraseFaultCodeCmds();
			adpInterface.callback.debugMessage("erasefault: =======================================================================================");
			for (int i = 0; i < eraseCmds.length; i++) {
				adpInterface.callback.debugMessage("erasefault: cmd='" + eraseCmds[i] + "'");
			}
			adpInterface.timeoutData.put("[ERASE SERIAL FAULTCODES]", "");
			
			// Erase faultcodes.
			adpInterface.adp.eraseFaultCodes(eraseCmds);
			
			// Fixed two-second pause before the codes are read back.
			Thread.sleep(2000);
			adpInterface.callback.debugMessage("erasefault: Reading fautcodes!");
			String[] readCmd = adpInterface.sysParams.getReadFaultCodeCmd().sResources;
			String[] fiCmds = adpInterface.sysParams.getFICmds();
			String[] ffCmds = adpInterface.sysParams.getFFCmds();
			Code[] faultcodes = null;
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
				if(adpInterface._getLastAcFunction(adpInterface.acFunction.ERASE_DTC)){
					// With terminateErrorHandling set, no retry starts but the method still
					// returns before notifying the callback; done stays true, so the finally block
					// resets state.
					if(!AdpInterface.terminateErrorHandling){
						done=false;
						adpInterface.eraseFaultCodes(_showDialog,_closeSerial,_ignoreErrors,true);
					}
					return;
				}
			} else{
				if(this._ignoreErrors){
					adpInterface.setFatalError("eraseFaultCodes", ex);
				}
				else{
					adpInterface.setError("eraseFaultCodes", ex, true);
				}
			}
			// Reached for non-com errors and for com errors where erase is no longer the last
			// recorded function.
			if (adpInterface.callback != null) {
				adpInterface.callback.onSerialFaultCodes(false, new Code[0]);
			}
		} finally {
			if(done){
				AdpInterface.isHandlingError=false;
				adpInterface.callback.setUserInput(false);
			}
		}
	}
}
