/*
 * Stand-in for the application server's interface of masks that take a mask callback (AppServer host).
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalMaskInterface
{
	void setInternalMaskCallBackInterface(InternalMaskCallBackInterface callback, Session session, Hashtable params, XMLDisplayPluginContainer display) throws PDAppServerException;
}
