/*
 * Runnable that deactivates the breakout box on the control's ADP with argument 2000; any
 * exception reaches whoever runs it.
 */
package welvenia.clientside;

class AdpInterfaceControl$12 implements Runnable {
	final AdpInterfaceControl control;

	AdpInterfaceControl$12(final AdpInterfaceControl control) {
		this.control = control;
	}

	public void run() {
		AdpInterfaceControl.getAdp(this.control).deactivateBreakoutbox(2000);
	}
}
