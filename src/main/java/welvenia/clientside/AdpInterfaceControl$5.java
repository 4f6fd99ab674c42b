package welvenia.clientside;

class AdpInterfaceControl$5 implements Runnable {
	final /* synthetic */ AdpInterfaceControl this$0;

	AdpInterfaceControl$5(final AdpInterfaceControl this$0) {
		this.this$0 = this$0;
	}

	public void run() {
		// Exceptions from stopping communication are caught and dropped here.
		try {
			AdpInterfaceControl.getAdp(this.this$0).stopDataCommunication(2000);
		} catch (Exception ex) {
		}
	}
}
