/*
 * A plain ACMask; it shows only its layout and the document, system and callback it was given.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * Vehicle scan mask.
 */
public class Mask_obd1diagnosis_VehicleScanImpl extends ACMask {
	public Mask_obd1diagnosis_VehicleScanImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
