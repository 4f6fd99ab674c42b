/*
 * Stand-in for the application server's mask information (AppServer host): what a module hands
 * the host for a mask to open, with the variables the host sets for it.
 */
package AppServer.display_logic;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;

import java.util.Hashtable;

public abstract class PDMaskInformation
{
	protected Application application;
	protected String maskName;
	protected String shortName;
	protected int width;
	protected int height;
	private Hashtable<String,Object> variables=new Hashtable<String,Object>();

	public PDMaskInformation(Application application, String maskName, String shortName, int width, int height)
	{
		this.application=application;
		this.maskName=maskName;
		this.shortName=shortName;
		this.width=width;
		this.height=height;
	}

	public abstract PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable params, XMLDisplayPluginContainer display) throws PDAppServerException;

	public void setVariable(String name, Object value)
	{
		variables.put(name, value);
	}

	public Object getVariable(String name, Object defaultValue)
	{
		return variables.getOrDefault(name, defaultValue);
	}

	public String toString()
	{
		return "\""+shortName+"\" "+width+"x"+height;
	}
}
