/*
 * Exercises JCCFJavaControl as its host would. Most calls answer with Base64 of a UTF-8 XML
 * message, which dec turns back into text; callMethodSimple takes and returns plain XML. The tests
 * cover registration, loading while the event thread calls in, Base64 and XML call forms,
 * compressed calls, typed parameters, error documents, plugin updates bounded to the plugin path,
 * file URLs, versions, icons, event delivery and free.
 */
package com.gallenix.tech.client.jccf.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallenix.gui.client.utl.ColorSelector;
import com.gallenix.tech.client.jccf.JCCFControlEventSupport;
import com.gallenix.tech.client.jccf.JCCFControlEventlListenerI;
import com.gallenix.tech.client.jccf.JCCFControlListenerI;
import com.gallenix.tech.client.jccf.JCCFEvent;
import com.gallenix.tech.client.jccf.JCCFType;
import com.gallenix.tech.client.jccf.test.EditorTestControl;
import com.gallenix.tech.client.jccf.util.Base64;
import com.gallenix.tech.client.jccf.util.ClassUtilities;
import com.gallenix.tech.client.jccf.util.Util;
import com.gallenix.tech.client.jccf.zip.JCCFOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * What the basis control offers its host, through JCCFJavaControl.
 */
public class JCCFJavaControlTest {

	static final String COLOR_SELECTOR = "com.gallenix.gui.client.utl.ColorSelector";
	static final String EDITOR = "com.gallenix.tech.client.jccf.test.EditorTestControl";
	static final String COLORS = "<COLORS><T_COLORS><TI><ID>1</ID><TEXT>Text</TEXT><COLOR>FF0000</COLOR></TI></T_COLORS></COLORS>";

	static String dec(String base64) {
		return new String(Base64.decode(base64), StandardCharsets.UTF_8);
	}

	static String enc(String text) {
		return Base64.encodeBytes(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The reply a method sends when it succeeds without a return value.
	 */
	static String ok(String method) {
		return "<msg><mret name=\"" + method + "\"/></msg>";
	}

	/**
	 * The success reply is asserted here, so each test starts from a loaded control.
	 */
	private static JCCFJavaControl load(String compname, String classname) {
		JCCFJavaControl control = new JCCFJavaControl();
		assertEquals(ok("setUsedControl"), dec(control.setUsedControl(compname, classname)));
		return control;
	}

	@Test
	public void loadsOnlyRegisteredControlsThatCanBeCreated() {
		JCCFJavaControl control = load("GALLENIXUtilities", COLOR_SELECTOR);
		assertTrue(control.getComponent(0) instanceof ColorSelector);

		// The font selector class exists but is not registered under this component name.
		String reply = dec(new JCCFJavaControl().setUsedControl("GALLENIXUtilities", "com.gallenix.gui.client.utl.FontSelector"));
		assertTrue(reply, reply.contains("JCCF017 - Custom control not registered."));

		// A class that cannot be loaded gives a reply carrying both the creation error and the
		// underlying cause.
		reply = dec(new JCCFJavaControl().setUsedControl("kurve", "com.gallenix.kurve.core.JCCFKurveAXBridge"));
		assertTrue(reply, reply.contains("JCCF016 - Creation of custom control failed."));
		assertTrue(reply, reply.contains("JCCF014 - Custom control could not be created."));
	}

	/** The event thread calls the control while another thread waits in setUsedControl for it. */
	@Test
	public void eventThreadCanCallTheControlWhileItLoads() throws Exception {
		final JCCFJavaControl control = new JCCFJavaControl();
		final Thread loader = new Thread(() -> control.setUsedControl("EditorTestControl", EDITOR));
		final List<String> replies = new ArrayList<String>();
		SwingUtilities.invokeLater(() -> {
			// Spinning until the loader thread is WAITING makes the event thread call in only
			// while setUsedControl waits for it. If the load kept the control locked during that
			// wait, this call would block and the loader would never finish.
			while (loader.getState() != Thread.State.WAITING) {
				Thread.yield();
			}
			replies.add(dec(control.getBasisControlVersionInfo()));
		});
		// As a daemon the loader cannot keep the JVM alive if it hangs; the join gives up after
		// ten seconds and the test fails as a deadlock.
		loader.setDaemon(true);
		loader.start();
		loader.join(10000);
		assertFalse("deadlock", loader.isAlive());
		assertEquals(1, replies.size());
		assertTrue(control.getComponent(0) instanceof EditorTestControl);
	}

	@Test
	public void callMethodPassesBase64PayloadOrXmlCall() {
		JCCFJavaControl control = load("GALLENIXUtilities", COLOR_SELECTOR);
		assertEquals(ok("callMethod"), dec(control.callMethod("setColors", enc(COLORS))));
		String colors = COLORS.replace("<", "&lt;").replace(">", "&gt;");
		assertEquals("<msg><mret name=\"callMethod\"><para type=\"STR\">" + colors + "</para></mret></msg>",
				dec(control.callMethod("getColors", enc(""))));

		// With an empty method name the payload is an XML call document, and the reply is named
		// after the method inside it.
		String call = "<msg><meth name=\"getColors\" calltarget=\"embeddedcontrol\">"
				+ "<param name=\"dummy\" type=\"STR\"></param></meth></msg>";
		assertEquals("<msg><mret name=\"getColors\"><para type=\"STR\">" + colors + "</para></mret></msg>",
				dec(control.callMethod("", enc(call))));
	}

	@Test
	public void compressedCallComesBackWhole() throws Exception {
		JCCFJavaControl control = load("EditorTestControl", EDITOR);
		// A non-ASCII character checks that UTF-8 bytes survive compression; the length passed is
		// the uncompressed byte count.
		byte[] text = "compressed hällo".getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		JCCFOutputStream out = new JCCFOutputStream(zipped);
		out.write(text);
		out.close();
		// The editor control answers getProperty with the payload as the name and null as the
		// unset value.
		assertEquals("<msg><mret name=\"callMethodCompressed\"><para type=\"STR\">compressed hällo:null</para></mret></msg>",
				dec(control.callMethodCompressed("getProperty", text.length, Base64.encodeBytes(zipped.toByteArray()))));
	}

	@Test
	public void callMethodSimpleCallsTypedMethodsOnBothTargets() {
		JCCFJavaControl control = load("EditorTestControl", EDITOR);
		// The LON value is beyond int range, the DOU value uses a decimal comma, and the BYA hex
		// 0AFF becomes the signed bytes 10 and -1.
		String call = "<msg>\n"
				+ "  <meth name=\"describe\" calltarget=\"embeddedcontrol\">\n"
				+ "    <param name=\"i\" type=\"INT\">7</param>\n"
				+ "    <param name=\"l\" type=\"LON\">8000000000</param>\n"
				+ "    <param name=\"d\" type=\"DOU\">1,5</param>\n"
				+ "    <param name=\"s\" type=\"STR\">text</param>\n"
				+ "    <param name=\"b\" type=\"BYA\">0AFF</param>\n"
				+ "  </meth>\n"
				+ "  <meth name=\"getVersionInfo\" calltarget=\"basecontrol\">\n"
				+ "    <param name=\"product\" type=\"STR\">EditorTestControl</param>\n"
				+ "  </meth>\n"
				+ "</msg>";
		assertEquals("<msg><mret name=\"describe\"><para type=\"STR\">7 8000000000 1.5 text [10, -1]</para></mret>"
				+ "<mret name=\"getVersionInfo\"><para type=\"STR\">1.0</para></mret></msg>",
				control.callMethodSimple(call));

		// all fraction digits of a DOU value are written
		assertEquals("123.456,789012", JCCFType.DOUBLE.getXMLValue(123456.789012));
	}

	@Test
	public void callMethodSimpleAnswersFaultyCallsWithErrorDocuments() {
		JCCFJavaControl control = load("EditorTestControl", EDITOR);
		// An unknown calltarget gives a category 1, id 5 error whose text holds the JCCF021
		// detail.
		String reply = control.callMethodSimple("<msg><meth name=\"fire\" calltarget=\"nowhere\"/></msg>");
		assertTrue(reply, reply.startsWith("<msg><excp cat=\"1\" id=\"5\">JCCF005"));
		assertTrue(reply, reply.contains("JCCF021 - Parameter calltarget has wrong value."));

		// A message with no method gives a category 2, id 4 error.
		reply = control.callMethodSimple("<msg></msg>");
		assertTrue(reply, reply.startsWith("<msg><excp cat=\"2\" id=\"4\">JCCF004"));
	}

	@Test
	public void updateVersionWritesOnlyIntoThePluginPath() throws Exception {
		// The plugin path is the directory holding the code source of the control classes.
		File pluginpath = new File(JCCFJavaControl.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				.getParentFile();
		File written = new File(pluginpath, "update-test.txt");
		File outside = new File(pluginpath.getParentFile(), "update-test.txt");
		// Removing a leftover from an earlier run keeps it from passing the read check.
		written.delete();
		try {
			JCCFJavaControl control = new JCCFJavaControl();
			assertEquals(ok("updateVersion"), dec(control.updateVersion(update("update-test.txt"))));
			assertEquals("plugin", new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8));

			// A name climbing out with ".." is refused, and nothing is written beside the plugin
			// path.
			String reply = dec(control.updateVersion(update("../update-test.txt")));
			assertTrue(reply, reply.contains("is outside of the plugin path"));
			assertFalse(outside.exists());
		} finally {
			written.delete();
			outside.delete();
		}
	}

	@Test
	public void classPathLocationsBecomeFiles() throws Exception {
		// The space becomes %20 in the URL, and getFile must decode it back to the same file.
		File spaced = new File("/tmp/with space/plugin.jar");
		assertEquals(spaced, new JCCFJavaControl().getFile(spaced.toURI().toURL()));

		Runnable lambda = () -> { };
		// A lambda's class has no class path file, so null is expected.
		assertNull(ClassUtilities.getClassPathComponentFile(lambda));
	}

	private static String update(String name) {
		// The file content goes in as hex in a BYA parameter.
		return "<msg><update name=\"EditorTestControl\" version=\"2\"><para name=\"" + name + "\" type=\"BYA\">"
				+ Util.toHexString("plugin".getBytes(StandardCharsets.UTF_8)) + "</para></update></msg>";
	}

	@Test
	public void versions() {
		JCCFJavaControl control = load("GALLENIXUtilities", COLOR_SELECTOR);
		assertEquals("<msg><mret name=\"getBasisControlVersionInfo\"><para type=\"STR\">7.6.7</para></mret></msg>",
				dec(control.getBasisControlVersionInfo()));
		assertEquals("<msg><mret name=\"getVersionInfo\"><para type=\"STR\">7.2.1</para></mret></msg>",
				dec(control.getVersionInfo("GALLENIXUtilities")));
	}

	@Test
	public void iconsComeFromTheHostsIconUtility() {
		JCCFJavaControl control = new JCCFJavaControl();
		// The 16-pixel icon comes from the test resources; a missing resource gives null.
		assertEquals(16, control.getIcon("icons/jccf-test.png").getIconWidth());
		assertNull(control.getIcon("icons/missing.png"));
	}

	@Test
	public void customEventReachesListenersAsBase64Xml() {
		JCCFJavaControl control = load("EditorTestControl", EDITOR);
		final List<String> events = new ArrayList<String>();
		control.addGALLENIXControlListener(new JCCFControlListenerI() {
			public void controlReady(String data) {
			}

			public void customEvent(String data) {
				events.add(dec(data));
			}
		});
		// The editor control's fire turns the payload into an event message, which listeners get
		// Base64-encoded.
		control.callMethod("fire", enc("hello"));
		assertEquals("[<msg><event name=\"hello\"/></msg>]", events.toString());

		// listeners that remove themselves while handling the event hide none after them
		final List<String> calls = new ArrayList<String>();
		final JCCFControlEventSupport support = control.getContext().getControlEventSupport();
		// Each self-removing listener is added before a recording one. If removal during delivery
		// shifted the list, the recording listener behind it would be skipped.
		support.addControlEventListener(new JCCFControlEventlListenerI() {
			public void customEvent(JCCFEvent event) {
				support.removeControlEventListener(this);
			}
		});
		support.addControlEventListener(event -> calls.add("internal"));
		control.addGALLENIXControlListener(new JCCFControlListenerI() {
			public void controlReady(String data) {
			}

			public void customEvent(String data) {
				control.removeGALLENIXControlListener(this);
			}
		});
		control.addGALLENIXControlListener(new JCCFControlListenerI() {
			public void controlReady(String data) {
			}

			public void customEvent(String data) {
				calls.add("external");
			}
		});
		control.callMethod("fire", enc("once"));
		// Outside listeners are called before the internal ones.
		assertEquals("[external, internal]", calls.toString());
	}

	@Test
	public void freeReleasesTheCustomControl() {
		JCCFJavaControl control = load("EditorTestControl", EDITOR);
		assertEquals(ok("free"), dec(control.free()));
		// After free, calls to the custom control report that it is not found.
		String reply = dec(control.callMethod("fire", enc("x")));
		assertTrue(reply, reply.contains("JCCF002 - Custom control not found."));
	}
}
