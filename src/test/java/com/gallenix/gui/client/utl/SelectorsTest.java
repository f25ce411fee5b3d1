/*
 * Drives the colour selector through a JCCFJavaControl with Base64-wrapped calls. It checks that
 * the buttons take the row texts and colours and that getColors returns the document escaped
 * inside a reply. It also checks that malformed XML gives an empty reply plus a shown error
 * dialog. The font selector is created directly inside a sized container. Its labels, list entries
 * and XML replies are read back through the texts walk of the component tree.
 */
package com.gallenix.gui.client.utl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gallenix.selector.color.ColorSelect;
import com.gallenix.selector.font.FontSelect;
import com.gallenix.tech.client.jccf.JCCFContext;
import com.gallenix.tech.client.jccf.java.JCCFJavaControl;
import com.gallenix.tech.client.jccf.util.Base64;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The colour selector through a basis control, the font selector used directly.
 */
public class SelectorsTest {

	/**
	 * Two rows, red and blue, so the first button must be Color.RED and the second Color.BLUE.
	 */
	private static final String COLORS = "<COLORS><T_COLORS>"
			+ "<TI><ID>1</ID><TEXT>Hintergrund</TEXT><COLOR>FF0000</COLOR></TI>"
			+ "<TI><ID>2</ID><TEXT>Text</TEXT><COLOR>0000FF</COLOR></TI></T_COLORS></COLORS>";

	/**
	 * The payload goes in as UTF-8 Base64 and the reply is decoded the same way into its XML
	 * message text.
	 */
	private static String call(JCCFJavaControl control, String method, String data) {
		return new String(Base64.decode(control.callMethod(method,
				Base64.encodeBytes(data.getBytes(StandardCharsets.UTF_8)))), StandardCharsets.UTF_8);
	}

	private static ColorSelector colorSelector(JCCFJavaControl control) {
		control.setUsedControl("GALLENIXUtilities", "com.gallenix.gui.client.utl.ColorSelector");
		// The loaded custom control is the basis control's first child.
		return (ColorSelector) control.getComponent(0);
	}

	@Test
	public void colorSelectorShowsAndReturnsTheColours() {
		JCCFJavaControl control = new JCCFJavaControl();
		ColorSelector selector = colorSelector(control);
		call(control, "setColors", COLORS);

		// The ColorSelect is the selector's first child, and its buttons follow the row order of
		// the document.
		ColorSelect select = (ColorSelect) selector.getComponent(0);
		JButton first = (JButton) select.getComponent(0);
		assertEquals("Hintergrund", first.getText());
		assertEquals(Color.RED, first.getBackground());
		assertEquals(Color.BLUE, select.getComponent(1).getBackground());
		// The colour document travels as STR text inside the reply, so its angle brackets are
		// escaped. The exact match also requires it to come back unchanged.
		String colors = COLORS.replace("<", "&lt;").replace(">", "&gt;");
		assertEquals("<msg><mret name=\"callMethod\"><para type=\"STR\">" + colors + "</para></mret></msg>",
				call(control, "getColors", ""));
	}

	@Test
	public void malformedColoursEndInTheErrorMessage() throws Exception {
		JCCFJavaControl control = new JCCFJavaControl();
		colorSelector(control);
		// A parse failure still answers with a reply holding no return value; the error goes to a
		// dialog instead.
		assertEquals("<msg><mret name=\"callMethod\"/></msg>", call(control, "setColors", "<COLORS><TI>"));
		// Waiting for an empty task also waits for every task queued before it, including the one
		// that builds and shows the dialog.
		SwingUtilities.invokeAndWait(() -> { }); // the message is shown on the event thread
		for (Window window : Window.getWindows()) {
			if (window.isVisible() && window instanceof JDialog) {
				// createDialog puts the JOptionPane as the first child of the dialog's content
				// pane.
				String message = ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage().toString();
				// The message starts with the method name followed by the exception.
				assertTrue(message, message.startsWith("setColors: org.xml.sax.SAXParseException"));
				return;
			}
		}
		fail("no error message shown");
	}

	private static FontSelector fontSelector(String fonts) {
		JPanel container = new JPanel(new BorderLayout());
		container.setSize(600, 400);
		FontSelector selector = new FontSelector();
		container.add(selector);
		// init supplies the context before setFonts builds the chooser.
		selector.init(new JCCFContext(Logger.getAnonymousLogger()));
		selector.setFonts(fonts);
		return selector;
	}

	@Test
	public void fontSelectorShowsTheChooserAndReturnsTheFont() {
		// FI and FB hold " " or "X" as flags, so this asks for Dialog, bold, not italic, size 14.
		FontSelector selector = fontSelector("<FONTSEL><FNH>Schrift</FNH><FHS>Schnitt</FHS><FHSI>Grad</FHSI>"
				+ "<SP>normal</SP><SI>kursiv</SI><SB>fett</SB><SBI>fett kursiv</SBI><TS>Probe</TS>"
				+ "<FN>Dialog</FN><FI> </FI><FB>X</FB><FS>14</FS></FONTSEL>");

		FontSelect chooser = (FontSelect) selector.getComponent(0);
		List<String> texts = texts(chooser, new ArrayList<String>());
		assertTrue(texts.toString(), texts.containsAll(
				Arrays.asList("Schrift", "Schnitt", "Grad", "normal", "kursiv", "fett", "fett kursiv", "Probe")));
		// The selected font is written back in the same FN, FI, FB, FS form, with the flags again
		// " " or "X".
		assertEquals("<FONT><FN>Dialog</FN><FI> </FI><FB>X</FB><FS>14</FS></FONT>", selector.getSelFont(""));
		String fonts = selector.getAvailableFonts("");
		// Only the wrapping is checked, since the font names differ from machine to machine.
		assertTrue(fonts, fonts.startsWith("<FONTS><A><NA>") && fonts.endsWith("</NA></A></FONTS>"));
	}

	@Test
	public void fontSelectorShowsTheDefaultLabelsWhereTheyAreLeftOut() {
		// No label elements are given, so every header and style label must show its default text.
		FontSelector selector = fontSelector(
				"<FONTSEL><FN>Serif</FN><FI> </FI><FB> </FB><FS>13</FS></FONTSEL>");
		List<String> texts = texts((FontSelect) selector.getComponent(0), new ArrayList<String>());
		assertTrue(texts.toString(), texts.containsAll(
				Arrays.asList("Font", "Style", "Size", "Plain", "Bold", "Italic", "Bold Italic")));
	}

	/** the texts of the labels and lists shown */
	private static List<String> texts(Container container, List<String> texts) {
		// A JList is itself a Container, so it is tested before the generic case. Its entries are
		// collected, and it is never descended into.
		for (Component c : container.getComponents()) {
			if (c instanceof JLabel) {
				texts.add(((JLabel) c).getText());
			} else if (c instanceof JList) {
				for (int i = 0; i < ((JList) c).getModel().getSize(); i++) {
					texts.add(String.valueOf(((JList) c).getModel().getElementAt(i)));
				}
			} else if (c instanceof Container) {
				texts((Container) c, texts);
			}
		}
		return texts;
	}
}
