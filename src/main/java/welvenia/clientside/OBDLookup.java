/*
 * Holds the fault code texts loaded at construction and provides readRows. Every data table in the
 * package uses readRows to parse its tab-separated file under the root_dir system property.
 */
package welvenia.clientside;

import autocom.obd.LookupCode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Fault code texts by formula, read from root_dir/jaldavel/data/dtc_texts with one
 * "formula<TAB>code<TAB>text" a line.
 */
class OBDLookup
{
	private Hashtable<String,String> texts=new Hashtable<String,String>();

	OBDLookup()
	{
		for (String[] row : readRows("dtc_texts"))
			texts.put(row[0]+"\t"+row[1],row[2]);
	}

	/**
	 * The rows of a tab-separated file under root_dir/jaldavel/data.
	 */
	static List<String[]> readRows(String name)
	{
		List<String[]> rows=new ArrayList<String[]>();
		try
		{
			// The -1 limit keeps trailing empty fields, so "a\tb\t" gives three fields and row[2]
			// exists. IOException is rethrown unchecked so that constructors and field
			// initializers can call this.
			for (String line : Files.readAllLines(Paths.get(System.getProperty("root_dir"),"jaldavel","data",name),StandardCharsets.UTF_8))
				rows.add(line.split("\t",-1));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		return rows;
	}

	/**
	 * One entry per code asked for, in that order; the text is null for a code the formula does
	 * not list.
	 */
	LookupCode[] getLookupDTCs(String formulaId,String[] codes)
	{
		LookupCode[] res=new LookupCode[codes.length];
		for (int i=0;i<codes.length;i++)
			res[i]=new LookupCode(codes[i],texts.get(formulaId+"\t"+codes[i]));
		return res;
	}
}
