/*
 * All behaviour comes from ACMask, which lists the given document, system and callback after the
 * layout.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * Blink-code diagnosis mask of a system.
 */
public class Mask_blinkdiagnosismaskImpl extends ACMask {
	public Mask_blinkdiagnosismaskImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
