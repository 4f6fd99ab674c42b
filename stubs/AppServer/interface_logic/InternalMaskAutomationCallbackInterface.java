/*
 * Stand-in for the application server's callback of an automated mask (AppServer host): told when the automation finishes.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalMaskAutomationCallbackInterface
{
	void onFinished(Session session, Hashtable params, XMLDisplayPluginContainer display) throws PDAppServerException;
}
