/*
 * A plain ACMask: nothing is added beyond the constructor, so all listing comes from the parent.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * Oscilloscope measurement mask.
 */
public class Mask_oscilloscopemaskImpl extends ACMask {
	public Mask_oscilloscopemaskImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
