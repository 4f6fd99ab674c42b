/*
 * Stand-in for the container the application server sends to the client's display plug-in
 * (AppServer host): what the masks put into it, in order, and the back function a mask sets.
 */
package AppServer.display_logic;

import AppServer.interface_logic.InternalBackFunctionCallbackInterface;

import java.util.Vector;

public class XMLDisplayPluginContainer
{
	private Vector<String> content=new Vector<String>();
	private InternalBackFunctionCallbackInterface backFunction;

	public void insertMask(String layout)
	{
		content.add(layout);
	}

	public void insertValue(String value)
	{
		content.add(value);
	}

	public void setDrawMode(String mode)
	{
		content.add("drawmode "+mode);
	}

	public void setBackFunction(InternalBackFunctionCallbackInterface backFunction)
	{
		this.backFunction=backFunction;
	}

	public InternalBackFunctionCallbackInterface getBackFunction()
	{
		return backFunction;
	}

	public String toString()
	{
		return String.join("\n", content);
	}
}
