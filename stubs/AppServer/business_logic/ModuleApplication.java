/*
 * Stand-in for what the application server asks of a module it loads (AppServer host): the mask
 * information of a document (alone or with an entry of the module, e.g. a system), of an entry's
 * details, of the configuration entries and of the variations.
 */
package AppServer.business_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.interface_logic.ConfigurationInfo;
import AppServer.interface_logic.Variation;

public interface ModuleApplication
{
	PDMaskInformation getMaskInformation(Session session, Application.DOCUMENT document) throws PDAppServerException;

	PDMaskInformation getMaskInformation(Session session, Application.DOCUMENT document, String entry) throws PDAppServerException;

	PDMaskInformation getDetailMaskInformation(Session session, String entry) throws PDAppServerException;

	ConfigurationInfo[] getConfigurationInfos(Session session);

	Variation[] getVariations(Session session) throws PDAppServerException;
}
