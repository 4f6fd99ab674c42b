/*
 * After a Next/Cancel prompt (dialog 50023) this shows wait dialog 50005 and opens the ADP. It
 * uploads the measurement list's commands as drive test 1, then closes the ADP and hides the
 * dialog.
 */
package autocom.basic;

import autocom.dialog.Button;
import autocom.dialog.InputResult;

/**
 * AdpInterface$31
 * Thread for uploading the drive test commands to the ADP
 *
 */
class AdpInterface$31 extends Thread
{
  final AdpInterface adpInterface;
  AdpInterface$31(AdpInterface adpInterface)
  {
    this.adpInterface = adpInterface;
  }

@Override
public void run()
{
	try {
		// Show main dialog
		InputResult result = AdpInterface.getDialog(adpInterface).showDialog(true, 
				true, 50023, null, null, null, 
				new Button("#NEXT#"), new Button("#CANCEL#"), 3, 0);
		if(result.input ==  4){
			// Canceled
			AdpInterface.getDialog(adpInterface).hideDialog();
		}
		else {
			// Connect to ADP and upload the drive test commands
			AdpInterface.getDialog(adpInterface).showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
			adpInterface.openAdp(AdpInterface.getPort(adpInterface), false);

			AdpInterface.getAdp(adpInterface).uploadDriveTest(1,
					AdpInterface.getMeasurements(adpInterface).getMessurementCmds());
			adpInterface.closeAdp(false, true);
			AdpInterface.getDialog(adpInterface).hideDialog();
			
		}
	} catch (Exception e) {
		// A communication error that handleComError resolves restarts the whole upload through
		// uploadDriveTest, prompt included. An unresolved one ends in status 2 without setError,
		// while any other error goes to setError before status 2.
		if(adpInterface.isComError(e)){
			 if(adpInterface.handleComError()){
				 adpInterface.uploadDriveTest();
				 return;
			 }
		}
		else 
			adpInterface.setError("uploadDriveTest", e, true);
		AdpInterface.getDialog(adpInterface).setStatus(2);
	}
}	
}
