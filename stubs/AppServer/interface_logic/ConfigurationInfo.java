/*
 * Stand-in for a module's configuration entry in the application server (AppServer host).
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class ConfigurationInfo
{
	private int id;
	private String name;

	public ConfigurationInfo(int id, String name)
	{
		this.id=id;
		this.name=name;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public abstract PDMaskInformation getMaskInfo(Session session, Hashtable params, XMLDisplayPluginContainer display) throws PDAppServerException;
}
