/*
 * Reads stored drive test results from the ADP after a Next/Cancel prompt (dialog 50024). It opens
 * the ADP, fetches the DriveTestResult and closes the ADP again. It then pairs each returned value
 * with the next line of the reset measurement list and passes the resulting ParallelDataList rows
 * to setDriveTestResult.
 */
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
 AdpInterface$32(AdpInterface adpInterface)
 {
   this.adpInterface = adpInterface;
 }

@Override
public void run()
{
	DriveTestResult result1;
	ParallelDataList adpDataList[];
	try {
		// Show main dialog
		InputResult iresult = AdpInterface.getDialog(adpInterface).showDialog(true, 
				true, 50024, null, null, null, 
				new Button("#NEXT#"), new Button("#CANCEL#"), 3, 0);
		if(iresult.input ==  4){
			// Canceled
			AdpInterface.getDialog(adpInterface).hideDialog();
		}
		else {
			// Connect to ADP and read uploaded data
			AdpInterface.getDialog(adpInterface).showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
			adpInterface.openAdp(AdpInterface.getPort(adpInterface), false);
			result1 = AdpInterface.getAdp(adpInterface).getDriveTestResult();
			adpInterface.closeAdp(false, true);
			// The reset is needed so that the first getNextLine in the loop lands on the first
			// line of the list.
			AdpInterface.getMeasurements(adpInterface).reset();
			adpDataList = new ParallelDataList[result1.data.length];

			// Values are matched to list lines by position: data[0] takes the first line's pin,
			// function, limits and unit, data[1] takes the second line's, and so on.
			for(int i = 0, l = result1.data.length; i < l; i++){
				AdpInterface.getMeasurements(adpInterface).getNextLine();
				AdpInterface.getMeasurements(adpInterface).setValue(result1.data[i]);
				// isValueWithinRange is read after setValue, so it judges the value just stored
				// for this line.
				adpDataList[i]	= new ParallelDataList(AdpInterface.getMeasurements(adpInterface).getCurrentPos(), 
				AdpInterface.getMeasurements(adpInterface).getCommandType(), 
				AdpInterface.getMeasurements(adpInterface).getInternalPinname(), 
				AdpInterface.getMeasurements(adpInterface).getPinname(), 
				adpInterface.getResource(AdpInterface.getMeasurements(adpInterface).getFunction()), 
				AdpInterface.getMeasurements(adpInterface).getValueStr(), 
				AdpInterface.getMeasurements(adpInterface).getMinStr(), 
				AdpInterface.getMeasurements(adpInterface).getMaxStr(), 
				adpInterface.getResource(AdpInterface.getMeasurements(adpInterface).getUnit()),
				AdpInterface.getMeasurements(adpInterface).isValueWithinRange(),
				false,	false, false, AdpInterface.getMeasurements(adpInterface).getType());
			}
			
			// The wait dialog is hidden before the rows are handed over, and no rows are sent if
			// any step above throws.
			AdpInterface.getDialog(adpInterface).hideDialog();
			AdpInterface.getDialog(adpInterface).setDriveTestResult(adpDataList);
		}
	} catch (Exception e) {
		// The wait dialog is hidden. A handled communication error reruns the whole read with its
		// dialog. Other errors go to setError; an unhandled error sets status 2.
		AdpInterface.getDialog(adpInterface).hideDialog();
		if(adpInterface.isComError(e)){
			 if(adpInterface.handleComError()){
				 adpInterface.getDriveTestResult();
				 return;
			 }
		}
		else 
			adpInterface.setError("getDriveTestResult", e, true);
		AdpInterface.getDialog(adpInterface).setStatus(2);
	}
}	
}
