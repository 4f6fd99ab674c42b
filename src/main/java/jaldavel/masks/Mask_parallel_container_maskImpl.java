/*
 * Everything comes from ACMask; the given document, system and callback are listed after the
 * layout.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;

/**
 * Mask that holds the diagnosis of a system run in parallel with others.
 */
public class Mask_parallel_container_maskImpl extends ACMask {
	public Mask_parallel_container_maskImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}
}
