/*
 * Tests the server-side component without a browser. A mocked paint target checks that a requested
 * dump is painted once, and direct variable changes check that a returned dump reaches each
 * listener.
 */
package org.vaadin.screendump;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.vaadin.terminal.PaintTarget;

public class ScreenDumperTest {

	@Test
	public void takedumpIsPaintedOnceAfterTakeDump() throws Exception {
		ScreenDumper d = new ScreenDumper();
		PaintTarget target = mock(PaintTarget.class);
		d.paintContent(target);
		d.takeDump();
		d.paintContent(target);
		d.paintContent(target);
		// Only the paint after takeDump may add the attribute, and verifyNoMoreInteractions proves
		// the first and third paints left the target untouched.
		verify(target).addAttribute("takedump", true);
		verifyNoMoreInteractions(target);
	}

	@Test
	public void dumpVariableReachesEveryListener() {
		ScreenDumper d = new ScreenDumper();
		List<String> got = new ArrayList<String>();
		d.addListener((ScreenDumper.ScreenDumpEvent e) -> got.add("a" + e.getDump()));
		d.addListener((ScreenDumper.ScreenDumpEvent e) -> got.add("b" + e.getDump()));
		// A change without a dump variable must fire no event, so only the second call adds
		// entries, in registration order.
		d.changeVariables(d, Collections.<String, Object> singletonMap("other", "x"));
		d.changeVariables(d, Collections.<String, Object> singletonMap("dump", "<html>"));
		assertEquals(Arrays.asList("a<html>", "b<html>"), got);
	}
}
