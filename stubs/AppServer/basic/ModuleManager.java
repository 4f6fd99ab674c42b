/*
 * Stand-in for the application server's module registry (AppServer host): the modules loaded by
 * name.
 */
package AppServer.basic;

import java.util.Hashtable;

public class ModuleManager
{
	private static Hashtable<String,Object> modules=new Hashtable<String,Object>();

	public static void registerModule(String name, Object module)
	{
		modules.put(name, module);
	}

	public static Object getModule(String name)
	{
		return modules.get(name);
	}

	public static boolean isModuleAvailiable(String name)
	{
		return modules.containsKey(name);
	}
}
