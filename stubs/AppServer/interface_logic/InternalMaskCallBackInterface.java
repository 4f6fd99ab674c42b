/*
 * Stand-in for the application server's callback of a mask (AppServer host): told when the mask closes.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalMaskCallBackInterface
{
	void onClose(Session session, Hashtable params, XMLDisplayPluginContainer display) throws PDAppServerException;
}
