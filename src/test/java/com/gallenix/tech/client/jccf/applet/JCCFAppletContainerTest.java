/*
 * Builds the test container in a visible frame and operates it like a user, through its text
 * fields, combo boxes and buttons, picked by their position in component order. It loads the
 * colour selector as a WIN control and as a JAVA control, each time waiting for a dialog holding
 * it. It then sends a setColors call, installs a plugin jar next to the control classes, and
 * clears the console through its popup menu. awaitDialogWith polls the open windows, and find
 * collects components of a type depth-first.
 */
package com.gallenix.tech.client.jccf.applet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gallenix.gui.client.utl.ColorSelector;
import com.gallenix.selector.color.ColorSelect;
import com.gallenix.tech.client.jccf.JCCFControl;
import com.gallenix.tech.client.jccf.java.JCCFJavaControl;
import com.gallenix.tech.client.jccf.win.JCCFWinControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The test container driven through its fields and buttons.
 */
public class JCCFAppletContainerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JCCFAppletContainer container;

	@Test
	public void loadsCallsAndUpdatesAControl() throws Exception {
		// The Swing components are created and shown on the event thread; the result goes into a
		// field because a lambda cannot assign a local.
		SwingUtilities.invokeAndWait(() -> {
			container = new JCCFAppletContainer();
			JFrame frame = new JFrame();
			frame.getContentPane().add(container);
			frame.setSize(1000, 500);
			frame.setVisible(true);
		});
		// Positions follow the container's layout: field 0 takes the component name, field 1 the
		// class name, field 2 the plugin path; combo 1 picks the control type.
		List<JTextField> fields = find(container, JTextField.class, new ArrayList<JTextField>());
		List<JComboBox> combos = find(container, JComboBox.class, new ArrayList<JComboBox>());
		List<AbstractButton> buttons = find(container, AbstractButton.class, new ArrayList<AbstractButton>());
		// load, load (update), call
		buttons.removeIf(b -> !"load".equals(b.getText()) && !"call".equals(b.getText()));

		SwingUtilities.invokeAndWait(() -> {
			fields.get(0).setText("GALLENIXUtilities");
			fields.get(1).setText("com.gallenix.gui.client.utl.ColorSelector");
			combos.get(1).setSelectedItem("WIN");
			// Clicking load may show its dialog only after this returns, so the dialog is polled
			// for rather than looked up at once.
			buttons.get(0).doClick();
		});
		ColorSelector selector = awaitDialogWith(JCCFWinControl.class);

		// The colour document is the text of a STR parameter, so its brackets are escaped in the
		// message.
		String colors = "&lt;COLORS&gt;&lt;T_COLORS&gt;&lt;TI&gt;&lt;ID&gt;1&lt;/ID&gt;&lt;TEXT&gt;Text&lt;/TEXT&gt;"
				+ "&lt;COLOR&gt;00FF00&lt;/COLOR&gt;&lt;/TI&gt;&lt;/T_COLORS&gt;&lt;/COLORS&gt;";
		SwingUtilities.invokeAndWait(() -> {
			find(container, JTextArea.class, new ArrayList<JTextArea>()).get(0).setText(
					"<msg><meth name=\"setColors\" calltarget=\"embeddedcontrol\"><param name=\"xml\" type=\"STR\">"
							+ colors + "</param></meth></msg>");
			buttons.get(2).doClick();
		});
		// The hex value 00FF00 parses to exactly Color.GREEN.
		assertEquals(Color.GREEN, ((ColorSelect) selector.getComponent(0)).getComponent(0).getBackground());

		SwingUtilities.invokeAndWait(() -> {
			// Loading again as JAVA opens another dialog; the exact class match in awaitDialogWith
			// keeps the earlier WIN dialog from being picked.
			combos.get(1).setSelectedItem("JAVA");
			buttons.get(0).doClick();
		});
		awaitDialogWith(JCCFJavaControl.class);

		// A jar holding only a plugin.properties entry with a version is enough for the update
		// button.
		File plugin = tmp.newFile("TestControl.jar");
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(plugin));
		jar.putNextEntry(new ZipEntry("META-INF/plugin.properties"));
		jar.write("plugin.version=7.2.2\n".getBytes(StandardCharsets.UTF_8));
		jar.close();
		// The installed copy is expected as GALLENIXUtilities.jar beside the location the control
		// classes were loaded from, and it is deleted in finally so later runs start without it.
		File installed = new File(new File(JCCFControl.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				.getParentFile(), "GALLENIXUtilities.jar");
		try {
			SwingUtilities.invokeAndWait(() -> {
				fields.get(2).setText(plugin.getPath());
				buttons.get(1).doClick();
			});
			// The installed file must equal the chosen jar byte for byte.
			assertArrayEquals(Files.readAllBytes(plugin.toPath()), Files.readAllBytes(installed.toPath()));
		} finally {
			installed.delete();
		}

		// a popup-trigger press on the console opens the clear menu
		JTextArea console = find(container, JTextArea.class, new ArrayList<JTextArea>()).get(1);
		SwingUtilities.invokeAndWait(() -> {
			console.setText("log");
			// The true argument marks the press as a popup trigger, so the check does not depend
			// on which button the platform uses for popups.
			console.dispatchEvent(new MouseEvent(console, MouseEvent.MOUSE_PRESSED, 0,
					InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
		});
		// After the press, the selected path holds only the popup, invoked by the console.
		MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
		assertEquals(1, path.length);
		assertEquals(console, ((JPopupMenu) path[0]).getInvoker());
		// The popup's first item clears the console text.
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) ((JPopupMenu) path[0]).getComponent(0)).doClick());
		assertEquals("", console.getText());
	}

	/** waits for a shown dialog that holds a control of the type with a colour selector in it */
	private static ColorSelector awaitDialogWith(Class<? extends JCCFControl> type) throws Exception {
		// Up to 100 rounds, 100 ms apart, so about ten seconds before giving up.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					for (JCCFControl control : find((JDialog) window, type, new ArrayList<JCCFControl>())) {
						// find also collects subclasses, so the class is compared exactly; the
						// control must already hold a ColorSelector as its first child.
						if (control.getClass() == type && control.getComponentCount() > 0
								&& control.getComponent(0) instanceof ColorSelector) {
							return (ColorSelector) control.getComponent(0);
						}
					}
				}
			}
			Thread.sleep(100);
		}
		// assertNotNull on null always fails with this message; the return after it only satisfies
		// the compiler.
		assertNotNull("no dialog with a " + type.getSimpleName(), null);
		return null;
	}

	/**
	 * Matching components are added before their own children are searched, so results come in
	 * pre-order.
	 */
	private static <T> List<T> find(Container container, Class<? extends T> type, List<T> found) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				find((Container) c, type, found);
			}
		}
		return found;
	}
}
