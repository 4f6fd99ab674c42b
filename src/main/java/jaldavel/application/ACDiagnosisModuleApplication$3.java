/*
 * Supplies mask information that yields the connector location mask only when the document given
 * at construction links to "connector_position". Any other link yields null, so callers of
 * getMaskInstance must handle a missing mask.
 */
package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import jaldavel.masks.Mask_ac_connector_locationImpl;

import java.util.Hashtable;

class ACDiagnosisModuleApplication$3 extends PDMaskInformation {
	final ACDiagnosisModuleApplication module;

	ACDiagnosisModuleApplication$3(
		final ACDiagnosisModuleApplication module,
		final Application application,
		final String maskName,
		final String shortName,
		final int width,
		final int height,
		final Application.DOCUMENT document) {
		super(application, maskName, shortName, width, height);
		this.module = module;
		this.document = document;
		
	}
	/**
	 * Only its link is read, once per getMaskInstance call.
	 */
	private final Application.DOCUMENT document;

	@Override
	public PDMaskEquivalent getMaskInstance(
		String instanceName,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xml_display_plugin)
		throws PDAppServerException {
		// The constant is on the left of equals, so a null link falls through to the null return
		// instead of throwing.
		if ("connector_position".equals(this.document.getLink())){
			Mask_ac_connector_locationImpl mask= (Mask_ac_connector_locationImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_ac_connector_locationImpl.class.getName(), instanceName);
			return mask;
		}
		// Reached for every other link, including null.
		return null;
	}
}
