package welvenia.clientside;

import wabco.WWWSCommunicationDriver;
import wabco.WWWSCommunicationDriver_CDP;

import wow.basic.communication.SerialPortInfo;
import wow.communication.PCSerialCommunicationDriver;

class AdpInterfaceControl$18 extends Thread {
	final /* synthetic */ AdpInterfaceControl this$0;
	private final /* synthetic */ SerialPortInfo[] val$ports;
	private final /* synthetic */ String val$path;

	AdpInterfaceControl$18(final AdpInterfaceControl this$0, final SerialPortInfo[] val$ports, final String val$path) {
		this.this$0 = this$0;
		this.val$ports = val$ports;
		this.val$path = val$path;
	}

	public void run() {
		SerialPortInfo[] usePorts;
		// Box type 999 ignores the given ports and uses a single simulator port instead.
		if (AdpInterfaceControl.getAdp(this.this$0).getAdpBoxType() == 999) {
			usePorts = new SerialPortInfo[]
					{ new SerialPortInfo(16, "Simulator", null, PCSerialCommunicationDriver.class) };
		} else if (this.val$ports.length == 0) {
			// With no ports given, they are configured and stored before the upload.
			usePorts = this.this$0.configureAdp(AdpInterfaceControl.getDeviceType(this.this$0), this.val$ports, true);
			this.this$0.adpConfiguration(usePorts);
		} else {
			usePorts = this.val$ports;
		}
		if (AdpInterfaceControl.getDeviceType(this.this$0) == 901) {
			// The driver is created on first use and kept for later uploads.
			if (AdpInterfaceControl.getWwwsDriver(this.this$0) == null) {
				AdpInterfaceControl.setWwwsDriver(this.this$0, new WWWSCommunicationDriver());
			}
			// the upload goes through a virtual port; the real ports are handed to the W.EASY driver
			final SerialPortInfo[] virtualPort = { new SerialPortInfo(16, "Virtual W.EASY Port", new String[0],
					WWWSCommunicationDriver_CDP.class) };
			AdpInterfaceControl.getAdp(this.this$0).setCommunicationPorts(virtualPort);
			// The baud rate is set on the port objects themselves, so it stays on them after the
			// upload.
			for (final SerialPortInfo port : usePorts) {
				port.setBaudRate(115200);
			}
			AdpInterfaceControl.getWwwsDriver(this.this$0).setPortData(usePorts, 2, 8, 1, 3, 1000);
			// From here on, the upload sees only the virtual port.
			usePorts = virtualPort;
		}
		AdpInterfaceControl.getAdp(this.this$0).uploadOBDandEOBDFirmware(usePorts, this.val$path);
	}
}
