/*
 * Stand-in for the server side of the client's communication interface (AppServer host): a
 * transmit function call goes into the display container that is sent to the client.
 */
package AppServer.business_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class CommunicationInterfaceApplication
{
	public static void callCommunicationInterfaceTransmitFunctions(int function, Object parameters, Object data, Session session, Hashtable params, XMLDisplayPluginContainer display) throws PDAppServerException
	{
		display.insertValue("transmit function "+function+" "+parameters+" "+data);
	}
}
