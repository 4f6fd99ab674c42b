/*
 * Extends ACMask's system setter with two views of the system's datalists. After the parent
 * records the system, the datalists are sorted by resource name twice. One sort fills a Vector
 * whose names are recorded as "datalists", and the other fills an array whose resource ids are
 * recorded as "datalist ids". Both sorts are stable, start from the same collection order and use
 * the same key, so entry i of each list describes the same datalist, equal names included.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import jaldavel.data.ACDiagnosisSystem;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import wow.basic.diagnosis.SerialDataList;

/**
 * OBD diagnosis mask of a system; it lists the system's datalists by name, and their resource ids in that order.
 */
public class Mask_obd1diagnosismaskImpl extends ACMask {
	public Mask_obd1diagnosismaskImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}

	@Override
	public void setDiagnosisSystem(ACDiagnosisSystem system, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		super.setDiagnosisSystem(system, session, preSetValues, display);
		// The Vector is a copy, so sorting it does not reorder the system's own collection.
		Vector<SerialDataList> datalists = new Vector<SerialDataList>(system.getDatalists());
		Collections.sort(datalists, new Comparator<SerialDataList>() {
			@Override
			public int compare(SerialDataList dl1, SerialDataList dl2) {
				// Orders lists by part.sResource in case-sensitive String order. A null part or sResource
				// throws NullPointerException.
				return dl1.part.sResource.compareTo(dl2.part.sResource);
			}
		});
		Vector<String> names = new Vector<String>();
		for (SerialDataList datalist : datalists)
			names.add(datalist.part.sResource);
		given("datalists", names);
		SerialDataList[] ordered = system.getDatalists().toArray(new SerialDataList[0]);
		Arrays.sort(ordered, new Comparator() {
			@Override
			public int compare(Object obj1, Object obj2) {
				// Raw comparator: anything but a SerialDataList throws ClassCastException. Ordering is by
				// part.sResource, case-sensitive.
				SerialDataList dl1 = (SerialDataList) obj1;
				SerialDataList dl2 = (SerialDataList) obj2;
				return dl1.part.sResource.compareTo(dl2.part.sResource);
			}
		});
		// The ints are boxed into the Vector, whose text then reads like "[12, 7]".
		Vector<Integer> ids = new Vector<Integer>();
		for (SerialDataList datalist : ordered)
			ids.add(datalist.part.iResource);
		given("datalist ids", ids);
	}
}
