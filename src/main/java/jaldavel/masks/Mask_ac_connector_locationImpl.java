/*
 * An unchanged ACMask, so its display is the layout followed by the recorded document, system and
 * callback lines.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * Mask that shows where the diagnosis connector is.
 */
public class Mask_ac_connector_locationImpl extends ACMask {
	public Mask_ac_connector_locationImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
