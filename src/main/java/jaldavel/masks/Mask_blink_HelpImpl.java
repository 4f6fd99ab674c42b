/*
 * Adds nothing to ACMask; every setter and the listing after the layout come from there.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * Help mask for a system that is diagnosed by hand.
 */
public class Mask_blink_HelpImpl extends ACMask {
	public Mask_blink_HelpImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
