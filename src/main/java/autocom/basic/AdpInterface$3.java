package autocom.basic;

/**
 * Runs performISSInner off the caller's thread with the captured flags and the delay between init
 * and DTC reading.
 */
class AdpInterface$3 extends Thread
{
	private final boolean showDialog;
	private final boolean closeSerial;
	private final boolean ignoreErrors;
	private final int delayBetweenInitAndDtc;
	final AdpInterface adpInterface;

	AdpInterface$3(AdpInterface adpinterface1, boolean flag, boolean flag1, boolean flag2, int i)
	{
		adpInterface = adpinterface1;
		showDialog = flag;
		closeSerial = flag1;
		ignoreErrors = flag2;
		delayBetweenInitAndDtc = i;
	}

	public void run() {
		adpInterface.performISSInner(showDialog, closeSerial, ignoreErrors, delayBetweenInitAndDtc);
	}
}
