/*
 * An ACMask that also records a device number and a port list under "device" and "ports", so both
 * appear in the shown lines.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

import java.util.Arrays;

import wow.basic.communication.SerialPortInfo;

/**
 * EOBD diagnosis mask of a system.
 */
public class Mask_eobd_diagnosisImpl extends ACMask {
	public Mask_eobd_diagnosisImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}

	/**
	 * Sets the diagnostic interface and the ports it is reached by.
	 */
	public void setDiagnosisParameter(int device, SerialPortInfo[] ports) {
		given("device", device);
		// A null array is stored as "null" and an empty one as "[]".
		given("ports", Arrays.toString(ports));
	}
}
