/*
 * Runnable that reads from a serial driver with arguments 3 and 5000L and hands the data to
 * handleReadData; a SerialCommunicationException skips the handling.
 */
package welvenia.clientside;

import wow.basic.communication.SerialCommunicationDriver;
import wow.basic.communication.SerialCommunicationException;

class AdpInterfaceControl$21 implements Runnable {
	final AdpInterfaceControl control;
	private final SerialCommunicationDriver driver;

	AdpInterfaceControl$21(final AdpInterfaceControl control, final SerialCommunicationDriver driver) {
		this.control = control;
		this.driver = driver;
	}

	public void run() {
		try {
			AdpInterfaceControl.handleReadData(this.control, this.driver.read(3, 5000L));
		} catch (SerialCommunicationException ex) {
		}
	}
}
