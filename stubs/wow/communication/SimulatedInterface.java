/*
 * Stand-in for the diagnostic interface and the vehicle behind it: answers each command with the reply
 * listed for it in a vehicle file (lines "command<TAB>reply", '#' starts a comment line). A command the
 * file does not list gets no answer; a command listed on several lines gets their replies in turn.
 */
package wow.communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.CRC32;

public class SimulatedInterface
{
	private final HashMap<String,List<String>> replies=new HashMap<>();
	private final HashMap<String,Integer> turns=new HashMap<>();
	private final ByteArrayOutputStream upload=new ByteArrayOutputStream();

	public SimulatedInterface(String vehicleFile) throws IOException
	{
		for (String line : Files.readAllLines(Paths.get(vehicleFile), StandardCharsets.UTF_8))
		{
			int tab=line.indexOf('\t');
			if (!line.startsWith("#") && tab>0)
				replies.computeIfAbsent(line.substring(0,tab), c -> new ArrayList<>()).add(line.substring(tab+1));
		}
	}

	/**
	 * A firmware upload sends "DATA <hex>" blocks, acknowledged as received, and "END <CRC-32>": the
	 * checksum of the blocks received must match it and the file must list that END command.
	 */
	public String answer(String command)
	{
		if (command.startsWith("DATA "))
		{
			for (int i=5;i+1<command.length();i+=2)
				upload.write(Integer.parseInt(command.substring(i, i+2), 16));
			return "ACK";
		}
		if (command.startsWith("END "))
		{
			CRC32 crc=new CRC32();
			crc.update(upload.toByteArray());
			upload.reset();
			if (!command.equals(String.format("END %08X", crc.getValue())))
				return "ERR";
		}
		List<String> answers=replies.get(command);
		return answers==null ? null : answers.get((turns.merge(command, 1, Integer::sum)-1)%answers.size());
	}
}
