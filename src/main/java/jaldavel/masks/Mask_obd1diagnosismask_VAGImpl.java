/*
 * Adds nothing to ACMask, so it lists only the document, system and callback handed to it.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * OBD diagnosis mask for a system with a VAG protocol.
 */
public class Mask_obd1diagnosismask_VAGImpl extends ACMask {
	public Mask_obd1diagnosismask_VAGImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
