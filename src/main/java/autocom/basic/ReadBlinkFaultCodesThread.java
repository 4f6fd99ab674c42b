/*
 * Reads blink fault codes on a worker thread. It shows the wait dialog, opens serial communication
 * and sends the blink read command with its exit codes. It then turns the space-separated reply
 * into Code objects through getCodesList and passes them to onBlinkFaultCodes. On errors it
 * reports failure with an empty array, unless handleComError accepts a com error, in which case
 * the read restarts through getBlinkFaultCodes.
 */
package autocom.basic;

import java.util.ArrayList;

import wow.basic.diagnosis.Code;

// //////////////////////////////////////////////////////////////////////////////
// getBlinkFaultCodes thread
// //////////////////////////////////////////////////////////////////////////////  
class ReadBlinkFaultCodesThread extends Thread {
	final AdpInterface adpInterface;

	ReadBlinkFaultCodesThread(AdpInterface adpInterface) {
		this.adpInterface = adpInterface;
	}

	public void run() {
		Code[] faultcodes;
		adpInterface.callback.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
		String faultCodes = null;
		try {
			// Open serial communication
			adpInterface._openSerialCommunication(adpInterface._withStopCommunication, true);
			String read_cmd = adpInterface.blinkParams.getReadFaultCodeCmd();
			String[] exitCodes = adpInterface.blinkParams.getExitCodes();
			adpInterface.callback.debugMessage("readblink: =======================================================================================");
			adpInterface.callback.debugMessage("readblink: cmd='" + read_cmd + "'");
			// Exit codes are joined only for the debug log; for example, {"A","B"} becomes "A B "
			// and is logged trimmed as "A B".
			String sCodes = "";
			for (int i = 0; i < exitCodes.length; i++) {
				sCodes += exitCodes[i] + " ";
			}
			adpInterface.callback.debugMessage("readblink: exitCodes='" + sCodes.trim() + "'");
			adpInterface.timeoutData.put("[READ BLINK FAULTCODES]", "");
			faultCodes = adpInterface.adp.getBlinkFaultCodes(read_cmd, exitCodes);
			adpInterface.callback.debugMessage("readblink: value='" + faultCodes + "'");
			// The reply is split on spaces, and getCodesList builds a list whose elements are cast
			// to Code below.
			ArrayList codes = adpInterface.getCodesList(Tools.getStringArray(faultCodes, " "));
			faultcodes = new Code[codes.size()];
			for (int i = 0, fLen = faultcodes.length; i < fLen; i++) {
				faultcodes[i] = (Code) codes.get(i);
			}
			adpInterface.callback.onBlinkFaultCodes(true, faultcodes);
			adpInterface.callback.hideDialog();
		} catch (Exception ex) {
			// The wait dialog is hidden first. A com error is never passed to setError. If
			// handleComError returns true, the whole read restarts in a new call, and the finally
			// still runs.
			adpInterface.callback.hideDialog();
			if(adpInterface.isComError(ex)){
				if(adpInterface.handleComError()){
					adpInterface.getBlinkFaultCodes();
					return;
				}
			}
			else{
				adpInterface.setError("getBlinkFaultCodes", ex, true);
			}
			adpInterface.callback.onBlinkFaultCodes(false, new Code[0]);
		} finally {
			adpInterface.callback.setUserInput(false);
		}
	}
}
