package welvenia.clientside;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;

class AdpInterfaceControl$21 implements Runnable {
	final /* synthetic */ AdpInterfaceControl this$0;
	private final /* synthetic */ SerialCommunicationDriver val$driver;

	AdpInterfaceControl$21(final AdpInterfaceControl this$0, final SerialCommunicationDriver val$driver) {
		this.this$0 = this$0;
		this.val$driver = val$driver;
	}

	public void run() {
		try {
			// On a communication error the read is dropped and handleReadData is not called.
			AdpInterfaceControl.handleReadData(this.this$0, this.val$driver.read(3, 5000L));
		} catch (SerialCommunicationException ex) {
		}
	}
}
