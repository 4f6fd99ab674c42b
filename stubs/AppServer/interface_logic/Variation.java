/*
 * Stand-in for a module's variation (a module-specific action on an entry) in the application server (AppServer host): a description, the information appended to it, the entry's data and the masks it opens.
 */
package AppServer.interface_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Variation
{
	private String description;
	private String info;
	protected Object data;
	protected boolean preselectable=true;

	public Variation(String description, String info, Object data)
	{
		this.description=description;
		this.info=info;
		this.data=data;
	}

	public String getDescription()
	{
		return description;
	}

	public String toString()
	{
		return description+" ("+info+")"+(preselectable?" preselectable":"");
	}

	public abstract PDMaskInformation getDataMask(Session session, Hashtable params, XMLDisplayPluginContainer display) throws PDAppServerException;

	public abstract PDMaskInformation getDetailMask(Session session, Hashtable params, XMLDisplayPluginContainer display) throws PDAppServerException;
}
