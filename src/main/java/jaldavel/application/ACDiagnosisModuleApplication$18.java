/*
 * Registers a configuration entry that keeps the id and name given to its constructor. Each
 * getMaskInfo call returns a new PDMaskInformation for the module's application, with empty mask
 * and short names and a 500 by 570 size. That object's getMaskInstance asks the application for
 * the configuration mask, using the caller's session and instance name.
 */
package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.ConfigurationInfo;

import java.util.Hashtable;

class ACDiagnosisModuleApplication$18 extends ConfigurationInfo {
	/**
	 * The enclosing module, used only to reach its application when mask information or a mask is
	 * requested.
	 */
	final ACDiagnosisModuleApplication module;

	 ACDiagnosisModuleApplication$18(
		final ACDiagnosisModuleApplication module,
		final int id,
		final String name) {
		super(id,name);
		this.module = module;
		
	}

	public PDMaskInformation getMaskInfo(final Session session,Hashtable params,XMLDisplayPluginContainer xml_display_plugin) throws PDAppServerException {
		/*********************************************************
		 * Mask information for the EOBD configuration mask.
		 *********************************************************/
		return new PDMaskInformation(ACDiagnosisModuleApplication.getApplication(module), "", "", 500, 570) {
			@Override
			public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable hashtable,
													XMLDisplayPluginContainer xmldisplayplugincontainer) throws PDAppServerException {
				// The mask class is named by a plain string, so renaming or moving that class
				// breaks this lookup at run time, not at compile time.
				return ACDiagnosisModuleApplication.getApplication(module).getMask(session, 
														"jaldavel.masks.Mask_eobd_configurationImpl", instanceName);
			}
		};
	}
	
}
