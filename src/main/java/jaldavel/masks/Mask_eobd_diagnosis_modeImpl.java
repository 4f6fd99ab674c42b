/*
 * Has the same extra setter as the plain EOBD diagnosis mask: the device number and the ports are
 * recorded and then listed by ACMask.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

import java.util.Arrays;

import wow.basic.communication.SerialPortInfo;

/**
 * EOBD diagnosis mask of a system, by EOBD mode.
 */
public class Mask_eobd_diagnosis_modeImpl extends ACMask {
	public Mask_eobd_diagnosis_modeImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}

	/**
	 * Sets the diagnostic interface and the ports it is reached by.
	 */
	public void setDiagnosisParameter(int device, SerialPortInfo[] ports) {
		given("device", device);
		// An empty port array is listed as "[]" and a null one as "null".
		given("ports", Arrays.toString(ports));
	}
}
