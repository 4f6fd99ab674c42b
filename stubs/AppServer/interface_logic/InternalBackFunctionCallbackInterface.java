/*
 * Stand-in for the application server's back function (AppServer host): what the host calls when the user goes back.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalBackFunctionCallbackInterface
{
	void back(Session session, Hashtable params, XMLDisplayPluginContainer display) throws PDAppServerException;
}
