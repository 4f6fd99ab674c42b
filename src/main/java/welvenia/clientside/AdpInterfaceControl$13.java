/*
 * Thread that opens the oscilloscope view on the control for the given pin numbers and names,
 * passing true for both remaining flags.
 */
package welvenia.clientside;

class AdpInterfaceControl$13 extends Thread {
	final AdpInterfaceControl control;
	private final int[] pins;
	private final String[] names;

	AdpInterfaceControl$13(final AdpInterfaceControl control, final int[] pins, final String[] names) {
		this.control = control;
		this.pins = pins;
		this.names = names;
	}

	public void run() {
		this.control.showOscilloscope(this.pins, this.names, true, true);
	}
}
