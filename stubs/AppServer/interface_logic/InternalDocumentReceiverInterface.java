/*
 * Stand-in for the application server's interface of masks that take the document they show (AppServer host).
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public interface InternalDocumentReceiverInterface
{
	void setDocument(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer display) throws PDAppServerException;
}
