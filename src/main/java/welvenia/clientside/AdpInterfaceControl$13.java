package welvenia.clientside;

class AdpInterfaceControl$13 extends Thread {
	final /* synthetic */ AdpInterfaceControl this$0;
	private final /* synthetic */ int[] val$pins;
	private final /* synthetic */ String[] val$names;

	AdpInterfaceControl$13(final AdpInterfaceControl this$0, final int[] val$pins, final String[] val$names) {
		this.this$0 = this$0;
		this.val$pins = val$pins;
		this.val$names = val$names;
	}

	/**
	 * Opens the oscilloscope off the calling thread, using the pin and name arrays as stored, not
	 * copies.
	 */
	public void run() {
		this.this$0.showOscilloscope(this.val$pins, this.val$names, true, true);
	}
}
