/*
 * Stand-in for an application server list (AppServer host): the rows of a data file (header line
 * of column names, then tab-separated rows; an empty cell is null, a cell "" the empty text),
 * read through filters.
 */
package AppServer.basic;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public class PDAppServerList
{
	public static final int FILTER_EQUAL=0;
	public static final int FILTER_DISTINCT=1;

	private String[] columns;
	private Vector<String[]> rows=new Vector<String[]>();
	private Vector<Object[]> filters=new Vector<Object[]>();

	public PDAppServerList(String path) throws PDAppServerException
	{
		try
		{
			List<String> lines=Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
			columns=lines.get(0).split("\t");
			for (String line : lines.subList(1, lines.size()))
			{
				String[] cells=new String[columns.length];
				String[] read=line.split("\t", -1);
				for (int i=0;i<read.length;i++)
					cells[i]="".equals(read[i])?null:"\"\"".equals(read[i])?"":read[i];
				rows.add(cells);
			}
		}
		catch (IOException e)
		{
			throw new PDAppServerException("list "+path+" cannot be read: "+e);
		}
	}

	public void clearFilter()
	{
		filters.clear();
	}

	public void setFilter(String column, int op, String[] values)
	{
		filters.add(new Object[] {column, op, values});
	}

	public PDAppServerListRow[] getBlockDataByIndex(int from, int to)
	{
		return getBlockDataByIndex(from, to, columns);
	}

	/**
	 * Rows from index from to index to (-1: to the last) of those that pass every filter: an equal
	 * filter keeps the rows whose column holds one of its values, a distinct filter the first row
	 * of each value of its column.
	 */
	public PDAppServerListRow[] getBlockDataByIndex(int from, int to, String[] columns)
	{
		Vector<String[]> found=new Vector<String[]>();
		HashSet<String> seen=new HashSet<String>();
		rows:
		for (String[] row : rows)
		{
			String distinct="";
			for (Object[] filter : filters)
			{
				String[] values=(String[])filter[2];
				if ((Integer)filter[1]==FILTER_DISTINCT)
					distinct+=values[0]+"="+row[index(values[0])]+"\t";
				else if (!Arrays.asList(values).contains(row[index((String)filter[0])]))
					continue rows;
			}
			if ("".equals(distinct) || seen.add(distinct))
				found.add(row);
		}
		int last=to==-1?found.size()-1:Math.min(to, found.size()-1);
		Vector<PDAppServerListRow> block=new Vector<PDAppServerListRow>();
		for (int r=from;r<=last;r++)
		{
			String[] data=new String[columns.length];
			for (int c=0;c<columns.length;c++)
				data[c]=found.get(r)[index(columns[c])];
			block.add(new PDAppServerListRow(columns, data));
		}
		return block.toArray(new PDAppServerListRow[0]);
	}

	private int index(String column)
	{
		return Arrays.asList(columns).indexOf(column);
	}
}
