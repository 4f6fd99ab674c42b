/*
 * Scans one system on a worker thread. After stopping data communication, it builds a key from the
 * start commands and skips the system if that key was already seen, unless the protocol name
 * starts with "8". Otherwise it opens serial, queries datalist values, reads fault codes, closes
 * the port and reports through onScanSystemResult. Each exit path, including the skip and
 * open-failure returns, calls onScanSystemResult, with false and no codes when the scan did not
 * complete. dl_terminated is false only while datalist values are queried, and the finally block
 * sets it true again.
 */
package autocom.basic;

import autocom.adpinterface.OBDContainer;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.SerialDataList;

// //////////////////////////////////////////////////////////////////////////////
// scanSystem
// //////////////////////////////////////////////////////////////////////////////
class ScanSystemThread extends Thread {
	private final boolean _showDialog;
	private final SerialDataList[] _datalists;
	private final boolean _ignoreErrors;
	final AdpInterface adpInterface;

	ScanSystemThread(AdpInterface adpInterface, boolean showDialog, SerialDataList[] datalists,boolean ignoreErrors) {
		this.adpInterface = adpInterface;
		this._showDialog = showDialog;
		this._datalists = datalists;
		this._ignoreErrors=ignoreErrors;
	}

	public void run() {
		adpInterface.stopDataCommunication(2000,false);
		try {
			adpInterface.adp.setCallbackAdapter(adpInterface);
			if (_showDialog) {
				adpInterface.callback.showDialog(false, false, 50005, null, null, null, null, null, 0,0);
			}
			// *****************************************************************************************
			// * Building connect command for the current system
			// * Connect command is used as ID in the ignoreSysIDHash
			// *****************************************************************************************
			String commands="";
			String[] startCommands=adpInterface.sysParams.getStartCmds().sResources;
			for(int i=0;i<startCommands.length;i++){
				// Each command is followed by "|"; for example, {"A","B"} gives "A|B|", so systems
				// with identical start commands produce the same key.
				commands += startCommands[i] + "|";
			}
			// *****************************************************************************************
			// * Checking id.
			// * Ignore the current system id if on ignore list.
			// * Protocols whose name starts with "8" are never ignored
			// *****************************************************************************************			
			if(adpInterface.ignoreSysIDHash.contains(commands) && !adpInterface.sysParams.getProtocolName().startsWith("8")){
				System.out.println("Log:... [SYSTEM IGNORED IN SCAN] "+adpInterface.sysParams.getProtocolName()+" [DESC] same init command as previous protocol");
				adpInterface.callback.onScanSystemResult(false, new Code[0], _datalists);
				return;
			}else{
				// Reached for new keys and for "8" protocols, so a repeated "8" key is appended
				// again.
				adpInterface.ignoreSysIDHash.addElement(commands);
			}
			// *****************************************************************************************
			// * Opening serial communication for the current system.
			// *****************************************************************************************			
			if(!adpInterface.openSerialCommunication(_ignoreErrors, false, true, false, true)){
				adpInterface.callback.onScanSystemResult(false, new Code[0], _datalists);
				return;			
			}
			// Datalists are skipped for adapter box type 999; fault codes are still read.
			if (adpInterface.getAdpBoxType() != 999) {
				adpInterface.dl_terminated = false;
				// Hent data
				adpInterface._queryNextDatalistValue(new OBDContainer(adpInterface.adp, false), _datalists, false, false);
				adpInterface.dl_terminated = true;
			}
			// Fault codes are read on the same open session after the datalists, before the port
			// is closed.
			Code[] faultcodes = adpInterface._getFaultCodes(adpInterface.callback, false);

			adpInterface.closeSerialCommunication(_ignoreErrors);
			if (_showDialog) {
				adpInterface.callback.hideDialog();
			}
			adpInterface.callback.onScanSystemResult(true, faultcodes, _datalists);
		} catch (Exception ex) {
			adpInterface.closeSerialCommunication(_ignoreErrors);
			if (_showDialog) {
				adpInterface.callback.hideDialog();
			}
			// Every exception, com error or not, goes to setFatalError or setError; there is no
			// retry here.
			if(this._ignoreErrors==true){					
				adpInterface.setFatalError("scanSystem_new", ex);
			}
			else{					
				adpInterface.setError("scanSystem_new", ex, true);
			}
			adpInterface.callback.onScanSystemResult(false, new Code[0], _datalists);
		} finally {
			adpInterface.dl_terminated = true;
			// The early returns after the ignore check and after a failed open rely on this to
			// hide the dialog.
			if (_showDialog){
				adpInterface.callback.hideDialog();
			}
		}
	}
}
