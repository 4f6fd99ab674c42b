/*
 * Thread that opens the control's ADP, passing the caller's userInteraction flag and false as the
 * second argument to openAdp.
 */
package welvenia.clientside;

class AdpInterfaceControl$15 extends Thread {
	final AdpInterfaceControl control;
	private final boolean userInteraction;

	AdpInterfaceControl$15(final AdpInterfaceControl control, final boolean userInteraction) {
		this.control = control;
		this.userInteraction = userInteraction;
	}

	public void run() {
		AdpInterfaceControl.getAdp(this.control).openAdp(this.userInteraction, false);
	}
}
