/*
 * Takes the inherited mask as it is; as a PDMaskEquivalent rather than an ACMask, it records and
 * lists nothing it is given.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;

/**
 * AC configuration mask.
 */
public class Mask_ac_configurationImpl extends PDMaskEquivalent {
	public Mask_ac_configurationImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
