package autocom.basic;

import autocom.adpinterface.DriveTestResult;
import autocom.dialog.Button;
import autocom.dialog.InputResult;

import wow.basic.diagnosis.ParallelDataList;

/**
 * AdpInterface$32
 * Thread for reading drive test results
 *
 */
class AdpInterface$32 extends Thread
{
 final AdpInterface adpInterface;
 AdpInterface$32(AdpInterface adpinterface1)
 {
   adpInterface = adpinterface1;
 }

@Override
public void run()
{
	DriveTestResult result1;
	ParallelDataList adpDataList[];
	try {
		// Show main dialog
		InputResult iresult = AdpInterface._access$2(adpInterface).showDialog(true, 
				true, 50024, null, null, null, 
				new Button("#NEXT#"), new Button("#CANCEL#"), 3, 0);
		if(iresult.input ==  4){
			// Canceled
			AdpInterface._access$2(adpInterface).hideDialog();
		}
		else {
			// Connect to ADP and read uploaded data
			AdpInterface._access$2(adpInterface).showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
			AdpInterface._access$1(adpInterface, AdpInterface._access$0(adpInterface), false);
			// The result is read fully before the connection is closed.
			result1 = AdpInterface._access$3(adpInterface).getDriveTestResult();
			adpInterface.closeAdp(false, true);
			// After the rewind, each getNextLine pairs data[i] with the i-th command line, so
			// results must be in command order.
			AdpInterface._access$32(adpInterface).reset();
			// An empty result still yields an empty array, which is passed to setDriveTestResult.
			adpDataList = new ParallelDataList[result1.data.length];

			for(int i = 0, l = result1.data.length; i < l; i++){
				AdpInterface._access$32(adpInterface).getNextLine();
				AdpInterface._access$32(adpInterface).setValue(result1.data[i]);
				adpDataList[i]	= new ParallelDataList(AdpInterface._access$32(adpInterface).getCurrentPos(), 
				AdpInterface._access$32(adpInterface).getCommandType(), 
				AdpInterface._access$32(adpInterface).getInternalPinname(), 
				AdpInterface._access$32(adpInterface).getPinname(), 
				adpInterface.getResource(AdpInterface._access$32(adpInterface).getFunction()), 
				AdpInterface._access$32(adpInterface).getValueStr(), 
				AdpInterface._access$32(adpInterface).getMinStr(), 
				AdpInterface._access$32(adpInterface).getMaxStr(), 
				adpInterface.getResource(AdpInterface._access$32(adpInterface).getUnit()),
				AdpInterface._access$32(adpInterface).isValueWithinRange(),
				false,	false, false, AdpInterface._access$32(adpInterface).getType());
			}
			
			AdpInterface._access$2(adpInterface).hideDialog();
			AdpInterface._access$2(adpInterface).setDriveTestResult(adpDataList);
		}
	} catch (Exception e) {
		// The wait dialog is hidden. A handled communication error reruns the whole read with its
		// dialog. Other errors go to setError; an unhandled error sets status 2.
		AdpInterface._access$2(adpInterface).hideDialog();
		if(adpInterface.isComError(e)){
			 if(adpInterface.handleComError()){
				 adpInterface.getDriveTestResult();
				 return;
			 }
		}
		else 
			adpInterface.setError("getDriveTestResult", e, true);
		AdpInterface._access$2(adpInterface).setStatus(2);
	}
}	
}
