/*
 * Extends PDMaskEquivalent directly, so unlike the ACMask masks, nothing handed to it is recorded
 * or listed.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;

/**
 * Configuration mask of the diagnostic interface.
 */
public class Mask_adp_configuration_newImpl extends PDMaskEquivalent {
	public Mask_adp_configuration_newImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
