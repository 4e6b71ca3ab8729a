/*
 * Builds a demo window in which a button asks a shared ScreenDumper for a dump, and a hidden panel
 * shows the returned text. The dump arrives later through the registered listener, which swaps in
 * a preformatted label and reveals the panel.
 */
package org.vaadin.screendump;

import com.vaadin.Application;
import com.vaadin.ui.Button;
import com.vaadin.ui.Label;
import com.vaadin.ui.Panel;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

/**
 * A sample module introducing the use of the ScreenDump component
 */
public class ScreenDumpApplication extends Application {
	private static final long serialVersionUID = -5761548474459011115L;

	@Override
	public void init() {
		Window mainWindow = new Window("Vaadin ScreenDump Demo");
		setMainWindow(mainWindow);
		
		VerticalLayout v = new VerticalLayout();
		v.setSpacing(true);
		v.setMargin(true);
		mainWindow.setContent(v);
		
		Label l = new Label("Hello Vaadin user");
		mainWindow.addComponent(l);
		
		// Declared final so that both anonymous listeners can reach this same instance.
		final ScreenDumper d = new ScreenDumper();
		mainWindow.addComponent(d);
		
		Button b = new Button("Take a Dump");
		b.addListener(new Button.ClickListener() {
			private static final long serialVersionUID = 2613016819047484879L;

			public void buttonClick(Button.ClickEvent event) {
				d.takeDump();
			}
		});
		mainWindow.addComponent(b);
		
		final Panel p = new Panel("Dump Result");
		p.setWidth("100em");
		p.setHeight("40em");
		// Stays hidden until the first dump arrives.
		p.setVisible(false);
		p.addStyleName("dumpresult");
		// An undefined content size lets the content grow past the fixed 100em by 40em panel
		// instead of being squeezed into it.
		p.getContent().setSizeUndefined();
		mainWindow.addComponent(p);
		
		d.addListener(new ScreenDumper.ScreenDumpListener() {
	
			private static final long serialVersionUID = -8856181654249953320L;

			public void screenDump(ScreenDumper.ScreenDumpEvent event) {
				// Clearing first keeps only the latest dump after repeated clicks.
				p.getContent().removeAllComponents();
				Label l = new Label(event.getDump(), Label.CONTENT_PREFORMATTED);
				l.setSizeUndefined();
				p.addComponent(l);
				p.setVisible(true);
			}
			
		});
	}
}
