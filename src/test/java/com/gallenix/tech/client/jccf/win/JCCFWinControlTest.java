/*
 * Tests JCCFWinControl, whose methods answer with Base64 text that dec turns back into UTF-8 XML
 * messages. The first test loads a control from the class path. The second builds a jar at run
 * time, installs it through updateVersion next to the main classes, and loads the control from
 * there in a fresh instance. The third steers logging through JVM-wide system properties (log
 * path, level, old-file age), which the constructor reads. Those properties, like java.version in
 * the first test, are shared by every test in the JVM.
 */
package com.gallenix.tech.client.jccf.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallenix.gui.client.utl.ColorSelector;
import com.gallenix.tech.client.jccf.JCCFControlI;
import com.gallenix.tech.client.jccf.util.Base64;
import com.gallenix.tech.client.jccf.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The native host's basis control: loading from the class path or the plugin jar, file logging.
 */
public class JCCFWinControlTest {

	/**
	 * Decoded reply of a successful setUsedControl: an mret element naming the method, with no
	 * para.
	 */
	private static final String OK = "<msg><mret name=\"setUsedControl\"/></msg>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String dec(String base64) {
		return new String(Base64.decode(base64), StandardCharsets.UTF_8);
	}

	@Test
	public void loadsRegisteredControlFromTheClassPath() throws Exception {
		JCCFWinControl control = new JCCFWinControl();
		// The loaded control becomes the first child component of the basis control, as the next
		// line checks.
		assertEquals(OK, dec(control.setUsedControl("GALLENIXUtilities", "com.gallenix.gui.client.utl.ColorSelector")));
		assertTrue(control.getComponent(0) instanceof ColorSelector);

		File spaced = new File("/tmp/with space/GALLENIXUtilities.jar");
		// File.toURI escapes the space as %20, so this checks that getFile decodes the URL back to
		// the plain path.
		assertEquals(spaced, control.getFile(spaced.toURI().toURL()));

		// a runtime that names its release in short form, as "1.5.0"
		String version = System.getProperty("java.version");
		// Only checks that construction does not throw with a short release string. The finally
		// restores the real value for later tests.
		System.setProperty("java.version", "1.5.0");
		try {
			new JCCFWinControl();
		} finally {
			System.setProperty("java.version", version);
		}
	}

	/** A registered class that is only in <pluginpath>/ColorChoice.jar, written by updateVersion. */
	@Test
	public void loadsRegisteredControlFromTheJarInThePluginPath() throws Exception {
		// Location of the main classes. Its parent directory is where updateVersion puts
		// ColorChoice.jar, as the check on installed shows.
		File classes = new File(JCCFControlI.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File src = tmp.newFile("ColorChoice.java");
		Files.write(src.toPath(), ("package at.tsa.tsao.colorchoice;\n"
				+ "public class ColorChoice extends javax.swing.JComponent implements com.gallenix.tech.client.jccf.JCCFControlI {\n"
				+ "  public void init(com.gallenix.tech.client.jccf.JCCFContext c) {}\n"
				+ "  public void free() {}\n"
				+ "  public Object getPrint() { return this; }\n"
				+ "  public javax.swing.JComponent getControl() { return this; }\n"
				+ "  public String getVersionInfo(String s) { return \"from jar\"; }\n"
				+ "}\n").getBytes(StandardCharsets.UTF_8));
		// Compiles against the main classes into the temporary root. A result of 0 means success,
		// and the class file lands under its package path.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-cp", classes.getPath(), "-d", tmp.getRoot().getPath(), src.getPath()));
		File jar = tmp.newFile("plugin.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		// The entry name must match the package path for a class loader to find the class in the
		// jar.
		out.putNextEntry(new JarEntry("at/tsa/tsao/colorchoice/ColorChoice.class"));
		out.write(Files.readAllBytes(new File(tmp.getRoot(), "at/tsa/tsao/colorchoice/ColorChoice.class").toPath()));
		out.close();

		File installed = new File(classes.getParentFile(), "ColorChoice.jar");
		try {
			// The jar travels as hex text in a para of type BYA. The para name becomes the file
			// name of the installed jar.
			String update = "<msg><update name=\"ColorChoice\" version=\"1\"><para name=\"ColorChoice.jar\" type=\"BYA\">"
					+ Util.toHexString(Files.readAllBytes(jar.toPath())) + "</para></update></msg>";
			assertEquals("<msg><mret name=\"updateVersion\"/></msg>", dec(new JCCFWinControl().updateVersion(update)));
			assertTrue(installed.exists());

			// A new instance, so the jar is found on disk rather than through state kept by the
			// instance that ran the update.
			JCCFWinControl control = new JCCFWinControl();
			assertEquals(OK, dec(control.setUsedControl("ColorChoice", "at.tsa.tsao.colorchoice.ColorChoice")));
			// The STR para carries the version text of the compiled class, which shows the jar's
			// class answered.
			assertEquals("<msg><mret name=\"getVersionInfo\"><para type=\"STR\">from jar</para></mret></msg>",
					dec(control.getVersionInfo("ColorChoice")));
		} finally {
			// Removes the jar from beside the build output so it does not outlive the run.
			installed.delete();
		}
	}

	@Test
	public void logsIntoTheLogpathAtTheLoglevel() throws Exception {
		File dir = tmp.newFolder("log");
		File old = new File(dir, "GALLENIXBasisControl20000101000000.log");
		old.createNewFile();
		// Sets a modification time old enough to exceed the 28 days the assertion below names, so
		// the constructor removes the file.
		old.setLastModified(946684800000L);
		File recent = new File(dir, "GALLENIXBasisControl20990101000000.log");
		// Existing content; the check after construction shows the constructor adds its INFO lines
		// to this file instead of replacing it.
		Files.write(recent.toPath(), "before\n".getBytes(StandardCharsets.UTF_8));
		System.setProperty("com.gallenix.jccf.logpath", dir.getPath());
		// With this level the logs get INFO lines but no FINE lines, as the checks on the control
		// log show.
		System.setProperty("com.gallenix.jccf.loglevel", "3");

		JCCFWinControl control = new JCCFWinControl();
		assertFalse("older than 28 days", old.exists());
		String basis = new String(Files.readAllBytes(recent.toPath()), StandardCharsets.UTF_8);
		assertTrue(basis, basis.startsWith("before\n") && basis.contains(" INFO "));

		control.setUsedControl("GALLENIXUtilities", "com.gallenix.gui.client.utl.ColorSelector");
		control.getVersionInfo("GALLENIXUtilities");
		// Each used control gets its own log file whose name starts with the control name; here
		// exactly one exists.
		File[] logs = dir.listFiles((d, name) -> name.startsWith("GALLENIXUtilities"));
		assertEquals(1, logs.length);
		String text = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains(" INFO GALLENIXUtilities"));
		assertFalse(text, text.contains(" FINE "));

		// loaded again: the file of the same name (within the second) is extended, not emptied
		control.setUsedControl("GALLENIXUtilities", "com.gallenix.gui.client.utl.ColorSelector");
		control.getVersionInfo("GALLENIXUtilities");
		text = "";
		// Joins every matching file so the count holds whether one file or two were written.
		for (File log : dir.listFiles((d, name) -> name.startsWith("GALLENIXUtilities"))) {
			text += new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		}
		// Pieces minus one gives the marker count: "a X b X c" splits into 3 pieces, so 2 markers
		// for two getVersionInfo calls.
		assertEquals(text, 2, text.split("JCCFControl.getVersionInfo - END").length - 1);

		// a log file age that is not a number leaves the control usable
		System.setProperty("com.gallenix.jccf.oldlogfileage", "vier Wochen");
		try {
			assertEquals(OK, dec(new JCCFWinControl().setUsedControl("GALLENIXUtilities", "com.gallenix.gui.client.utl.ColorSelector")));
		} finally {
			System.clearProperty("com.gallenix.jccf.oldlogfileage");
		}
	}
}
