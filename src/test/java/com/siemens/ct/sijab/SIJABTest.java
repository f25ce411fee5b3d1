/*
 * Tests the Java side of the bridge. SIJABFrame sends every component added or removed to a single
 * SIJABPanel in its content pane, and SIJABListener.testBridge throws for text that starts with
 * "error" in any case. The third test runs HostLauncher in a separate JVM with the native library
 * from target. A reader thread copies the child's output into a queue, and the test waits up to 60
 * seconds for three callback lines.
 */
package com.siemens.ct.sijab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Container;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The native bridge's Java side; the native side is the stand-in library target/libsijab.so.
 */
public class SIJABTest {

	@Test
	public void frameRoutesComponentsIntoItsOnePanel() {
		SIJABFrame frame = new SIJABFrame("SIJAB");
		JLabel first = new JLabel("first");
		JLabel second = new JLabel("second");
		frame.add(first);
		frame.add(second);
		Container content = frame.getContentPane();
		// Both labels went into the same panel, so the content pane keeps one child.
		assertEquals(1, content.getComponentCount());
		SIJABPanel panel = (SIJABPanel) content.getComponent(0);
		assertSame(panel, first.getParent());
		assertSame(panel, second.getParent());

		// remove and removeAll also act on the panel, which itself stays in the content pane.
		frame.remove(first);
		assertEquals(1, panel.getComponentCount());
		frame.removeAll();
		assertEquals(0, panel.getComponentCount());
		assertEquals(1, content.getComponentCount());
		frame.dispose();
	}

	@Test
	public void testBridgeRefusesTextStartingWithError() {
		// Lowercase, uppercase with trailing text, and mixed case each count as starting with
		// "error".
		for (String text : new String[] {"error", "ERROR 42", "eRrOr"}) {
			try {
				new SIJABListener().testBridge(text, 0, 0);
				fail(text);
			} catch (SIJABListener.TestBridgeException e) {
				assertEquals("SIJAB Test Exception", e.getMessage());
			}
		}
	}

	/** The bridge's part is played by launch.HostLauncher in a JVM of its own. */
	@Test
	public void eventsAndTestTextReachTheNativeSide() throws Exception {
		// Lines the native side prints: one for the custom event from fire, one for control
		// readiness, and one for the final testBridge call made with ping, 1 and 5.
		String[] expected = {"OnCustomEvent <msg><event name=\"hello\"/></msg>", "OnControlReady ", "testBridgeEvent pingJ 5"};
		// HostLauncher reads --sijab and three bridge values, then the bean class. Each method
		// name is followed by as many arguments as that method has parameters, so setUsedControl
		// takes three and callMethod takes two.
		ProcessBuilder builder = new ProcessBuilder(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.library.path=target", "-Dcom.gallenix.jccf.logpath=target/log",
				"-cp", System.getProperty("java.class.path"), "launch.HostLauncher", "--sijab", "ping", "1", "5",
				"com.gallenix.tech.client.jccf.win.WinControl",
				"setUsedControl", "EditorTestControl", "com.gallenix.tech.client.jccf.test.EditorTestControl", "1",
				"callMethod", "fire", "hello");
		// One stream to drain, so the child cannot stall on a full error pipe.
		builder.redirectErrorStream(true);
		final Process process = builder.start();
		final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		// readLine blocks, so reading runs on its own thread and the main loop can time out
		// through poll. A read failure arrives in the queue as a line.
		new Thread() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						lines.add(line);
					}
				} catch (Exception e) {
					lines.add(e.toString());
				}
			}
		}.start();
		List<String> seen = new ArrayList<String>();
		try {
			long end = System.currentTimeMillis() + 60000;
			while (!seen.containsAll(Arrays.asList(expected)) && System.currentTimeMillis() < end) {
				String line = lines.poll(1, TimeUnit.SECONDS);
				// matches needs the whole line, so ".*" covers the rest. Lines not starting with
				// On or testBridge are ignored.
				if (line != null && line.matches("(On|testBridge).*")) {
					seen.add(line);
				}
			}
		} finally {
			// The child shows a window and is ended here whether or not the lines arrived.
			process.destroyForcibly();
		}
		for (String line : expected) {
			// On failure the message lists every callback line that was seen.
			assertTrue(seen.toString(), seen.contains(line));
		}
	}
}
