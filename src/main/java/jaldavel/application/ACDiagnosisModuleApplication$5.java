/*
 * Implements the mask callback interface with onShow and onClose hooks that do nothing. A mask
 * registered with it opens and closes without extra work. It stores the module passed at
 * construction.
 */
package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalMaskCallBackInterface;

import java.util.Hashtable;

class ACDiagnosisModuleApplication$5 implements InternalMaskCallBackInterface {
	final ACDiagnosisModuleApplication module;

	 ACDiagnosisModuleApplication$5(
		final ACDiagnosisModuleApplication module) {
		
		this.module = module;
	}

	public void onClose(Session session, Hashtable params,	XMLDisplayPluginContainer display_plugin) throws PDAppServerException {
	}

	public void onShow(Session session, Hashtable params,	XMLDisplayPluginContainer display_plugin) throws PDAppServerException {
	}
}
