package welvenia.clientside;

import java.nio.file.Paths;
import java.util.Hashtable;

/**
 * The text of each resource by its id, read from a text file with one "id<TAB>text" a line.
 */
public class ResourcesDB
{
	private Hashtable<Integer,String> resources;

	public ResourcesDB(String path)
	{
		resources=ProtocolsInfoDB.readEntries(Paths.get(path), Integer::valueOf);
	}

	/**
	 * The text of the resource, or null if there is none.
	 */
	public String getResource(int id)
	{
		return resources.get(id);
	}
}
