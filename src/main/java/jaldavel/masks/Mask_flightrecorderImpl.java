/*
 * Inherits everything from ACMask and has no setters or display steps of its own.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * Flight-recorder mask.
 */
public class Mask_flightrecorderImpl extends ACMask {
	public Mask_flightrecorderImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
