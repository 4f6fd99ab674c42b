/*
 * Fetches four named list datasources once, in the constructor, and keeps them in protected fields
 * for code built on this class. Each lookup uses the session given to the constructor. An
 * exception from any lookup leaves the constructor, so no object is returned.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;

/**
 * The lists of the protocol-details mask: the coordinates of the drawing points and the ECU
 * cables of each diagnostic interface.
 */
public class Mask_obd_protocol_detailsStub extends PDMaskEquivalent {
	protected PDAppServerList WOW_AUTOCOMKoords;
	protected PDAppServerList WOW_ECUList;
	protected PDAppServerList WOW_ECUSnooperList;
	protected PDAppServerList WOW_ECU186List;

	public Mask_obd_protocol_detailsStub(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
		WOW_AUTOCOMKoords = getListDatasource(s, "WOW_AUTOCOMKoords");
		WOW_ECUList = getListDatasource(s, "WOW_ECUList");
		WOW_ECUSnooperList = getListDatasource(s, "WOW_ECUSnooperList");
		WOW_ECU186List = getListDatasource(s, "WOW_ECU186List");
	}
}
