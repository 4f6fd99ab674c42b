/*
 * Keeps one text entry for each thing a mask is handed and prints the entries under the inherited
 * layout. Each setter turns its argument into text through given, which stores it in an
 * insertion-ordered map. show first runs the superclass show and then inserts one "name=value"
 * line per entry into the display container. Subclasses add setters of their own that call given
 * the same way.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDocumentReceiverInterface;
import AppServer.interface_logic.InternalMaskCallBackInterface;
import AppServer.interface_logic.InternalMaskInterface;

import jaldavel.data.ACDiagnosisSystem;

import java.util.Hashtable;
import java.util.LinkedHashMap;

/**
 * Base of the masks that show what they were given: their layout, then the document, system and
 * other data set on them, each with its last value, in the order first given.
 */
public class ACMask extends PDMaskEquivalent implements InternalDocumentReceiverInterface, InternalMaskInterface {
	private LinkedHashMap<String, String> given = new LinkedHashMap<String, String>();

	public ACMask(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}

	/**
	 * String.valueOf gives "null" for a null value, and an array would print as its type and hash,
	 * so callers format arrays with Arrays.toString first.
	 */
	protected void given(String name, Object value) {
		given.put(name, String.valueOf(value));
	}

	public void setDocument(Application.DOCUMENT document, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		// A null document throws NullPointerException here, before anything is stored.
		given("document", document.getLink());
	}

	public void setDiagnosisSystem(ACDiagnosisSystem system, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		given("system", system.getSystemName() + " (" + system.getProt_name() + ")");
	}

	public void setInternalMaskCallBackInterface(InternalMaskCallBackInterface mask_callback, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		given("mask callback", mask_callback.getClass().getSimpleName());
	}

	@Override
	public void show(Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		super.show(session, preSetValues, display);
		for (String name : given.keySet())
			display.insertValue(name + "=" + given.get(name));
	}
}
