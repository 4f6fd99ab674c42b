/*
 * Inherits every setter and the listing under the layout from ACMask, without adding any.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * VIN decoder mask.
 */
public class Mask_vin_decoderImpl extends ACMask {
	public Mask_vin_decoderImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
