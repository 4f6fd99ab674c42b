/*
 * Thread whose run method does nothing, so starting it ends immediately.
 */
package welvenia.clientside;

class AdpInterfaceControl$27 extends Thread {
	final AdpInterfaceControl control;

	AdpInterfaceControl$27(final AdpInterfaceControl control) {
		this.control = control;
	}

	public void run() {
	}
}
