package welvenia.clientside;

class AdpInterfaceControl$1$1 extends Thread {
	final /* synthetic */ AdpInterfaceControl$1 this$1;

	AdpInterfaceControl$1$1(final AdpInterfaceControl$1 this$1) {
		this.this$1 = this$1;
	}

	/**
	 * Skips the stop when no adapter is set; otherwise it passes 4000 and two true flags.
	 */
	public void run() {
		if (AdpInterfaceControl.getAdp(this.this$1.this$0) != null) {
			AdpInterfaceControl.getAdp(this.this$1.this$0).stopDataCommunication(4000, true, true);
		}
	}
}
