/*
 * Built directly on PDMaskEquivalent, so it has none of the given-value listing that ACMask
 * subclasses show.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;

/**
 * EOBD configuration mask.
 */
public class Mask_eobd_configurationImpl extends PDMaskEquivalent {
	public Mask_eobd_configurationImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
