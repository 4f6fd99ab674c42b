package welvenia.clientside;

import wow.basic.communication.SerialPortInfo;

class AdpInterfaceControl$16 extends Thread {
	final /* synthetic */ AdpInterfaceControl this$0;
	private final /* synthetic */ int val$device;
	private final /* synthetic */ SerialPortInfo[] val$ports;

	AdpInterfaceControl$16(final AdpInterfaceControl this$0, final int val$device, final SerialPortInfo[] val$ports) {
		this.this$0 = this$0;
		this.val$device = val$device;
		this.val$ports = val$ports;
	}

	/**
	 * The ports that configureAdp returns for this device go straight to adpConfiguration on this
	 * thread.
	 */
	public void run() {
		this.this$0.adpConfiguration(this.this$0.configureAdp(this.val$device, this.val$ports, true));
	}
}
