/*
 * A plain ACMask: whatever it is given is listed below its layout.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * Breakout-box measurement mask.
 */
public class Mask_breakoutboxmaskImpl extends ACMask {
	public Mask_breakoutboxmaskImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
