/*
 * Stand-in for the diagnostic interface and the vehicle behind it: answers each command with the reply
 * listed for it in a vehicle file (lines "command<TAB>reply", '#' starts a comment line). A command the
 * file does not list gets no answer.
 */
package wow.communication;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

public class SimulatedInterface
{
	private final HashMap<String,String> replies=new HashMap<>();

	public SimulatedInterface(String vehicleFile) throws IOException
	{
		for (String line : Files.readAllLines(Paths.get(vehicleFile), StandardCharsets.UTF_8))
		{
			int tab=line.indexOf('\t');
			if (!line.startsWith("#") && tab>0)
				replies.put(line.substring(0,tab), line.substring(tab+1));
		}
	}

	public String answer(String command)
	{
		return replies.get(command);
	}
}
