/*
 * Runs performISSInner off the caller's thread with the four values captured at construction.
 */
package autocom.basic;

class AdpInterface$3 extends Thread
{
	private final boolean showDialog;
	private final boolean closeSerial;
	private final boolean ignoreErrors;
	private final int delayBetweenInitAndDtc;
	final AdpInterface adpInterface;

	/**
	 * The second flag is stored as closeSerial and the int as delayBetweenInitAndDtc, which is the
	 * order performISSInner receives them in.
	 */
	AdpInterface$3(AdpInterface adpInterface, boolean showDialog, boolean flag1, boolean ignoreErrors, int i)
	{
		this.adpInterface = adpInterface;
		this.showDialog = showDialog;
		closeSerial = flag1;
		this.ignoreErrors = ignoreErrors;
		delayBetweenInitAndDtc = i;
	}

	public void run() {
		adpInterface.performISSInner(showDialog, closeSerial, ignoreErrors, delayBetweenInitAndDtc);
	}
}
