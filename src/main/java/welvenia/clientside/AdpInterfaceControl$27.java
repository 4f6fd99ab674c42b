package welvenia.clientside;

class AdpInterfaceControl$27 extends Thread {
	final /* synthetic */ AdpInterfaceControl this$0;

	AdpInterfaceControl$27(final AdpInterfaceControl this$0) {
		this.this$0 = this$0;
	}

	/**
	 * Does nothing; starting this thread has no effect.
	 */
	public void run() {
	}
}
