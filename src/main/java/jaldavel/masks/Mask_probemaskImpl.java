/*
 * Has no behaviour of its own; what it is handed is recorded and listed by ACMask.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * Probe measurement mask.
 */
public class Mask_probemaskImpl extends ACMask {
	public Mask_probemaskImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
