package org.vaadin.screendump;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.vaadin.screendump.client.ui.VScreenDumper;

/**
 * The server side class of the ScreenDumper component
 */
@com.vaadin.ui.ClientWidget(VScreenDumper.class)
public class ScreenDumper extends com.vaadin.ui.AbstractComponent {
	private static final long serialVersionUID = 3218192138850991213L;

	private boolean takeDump = false;
	private String dump = null;
	
	private ArrayList<ScreenDumpListener> listeners = new ArrayList<ScreenDumpListener>();
	
	/**
	 * Listener interface of the screen dump result 
	 */
	public interface ScreenDumpListener extends Serializable {
		public void screenDump(ScreenDumpEvent event);
	}
	
	/**
	 * Event fired when a screen dump has finished
	 */
	public class ScreenDumpEvent implements Serializable {
		private static final long serialVersionUID = -3072100205415262701L;
		
		private String dump;
		
		public ScreenDumpEvent(String dump) {
			this.dump = dump;
		}
		
		public String getDump() {
			return dump;
		}
	}
	
	/**
	 * Add a listener to receive the screen dump result
	 * @param listener
	 */
	public void addListener(ScreenDumpListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * Start the screen dump process
	 */
	public void takeDump() {
		takeDump = true;
		// The request reaches the client only in the paint this repaint triggers; the result comes
		// back later through changeVariables.
		requestRepaint();
	}
	
	/**
	 * The dump request is sent for one paint cycle only and then reset,
	 * otherwise the screen dump is repeatedly taken
	 */
	@Override
	public void paintContent(com.vaadin.terminal.PaintTarget target)
			throws com.vaadin.terminal.PaintException {
		super.paintContent(target);

		// When no dump is pending, the attribute is left out entirely, so the client sees it
		// absent rather than false.
		if (takeDump) {
			target.addAttribute("takedump", takeDump);
			takeDump = false;
		}
	}

	/**
	 * Detect received screen dumps   
	 */
	@Override
	public void changeVariables(Object source, Map<String, Object> variables) {
		super.changeVariables(source, variables);
		
		if (variables.containsKey("dump")) {
			// A null value is passed on to listeners as a null dump.
			dump = (String)variables.get("dump");
			ScreenDumpEvent event = new ScreenDumpEvent(dump);
			// One event object is shared by all listeners, called in order of registration; a
			// listener added twice runs twice.
			for (ScreenDumpListener listener : listeners)
				listener.screenDump(event);
		}
	}
}
