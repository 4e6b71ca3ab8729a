package org.vaadin.screendump.client.ui;

import com.google.gwt.dom.client.Document;
import com.google.gwt.user.client.ui.Widget;
import com.vaadin.terminal.gwt.client.ApplicationConnection;
import com.vaadin.terminal.gwt.client.Paintable;
import com.vaadin.terminal.gwt.client.UIDL;

/**
 * The client side widget of the ScreenDumper component
 */
public class VScreenDumper extends Widget implements Paintable {

	public VScreenDumper() {
		setElement(Document.get().createDivElement());
	}

	/**
	 * Send the page's HTML back when the server requests a dump
	 */
	public void updateFromUIDL(UIDL uidl, ApplicationConnection client) {
		// When the framework has handled this update itself, it returns true and nothing more may
		// be done here.
		if (client.updateComponent(this, uidl, true))
			return;

		// The page's HTML is sent at once, and only on paints that carry takedump.
		if (uidl.hasAttribute("takedump"))
			client.updateVariable(uidl.getId(), "dump", Document.get().getDocumentElement().getString(), true);
	}
}
