/*
 * Gives the selector controls shared logging, error dialogs and XML parsing and writing, all bound
 * to one UtilsProperty and one parent component. The logging methods read property.log on every
 * call, so they use whatever logger is set at that moment and skip logging while it is null. Entry
 * messages are gated by trace and go to trace, exit messages by debug, and throwables by error.
 * Dialogs are placed relative to the parent given to the constructor.
 */
package com.gallenix.gui.client.utl.system;

import com.gallenix.gui.client.utl.UtilsProperty;
import com.gallenix.tech.client.jccf.JCCFLoggerI;
import com.gallenix.tech.client.jccf.util.XMLUtil;

import java.awt.Component;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Logging, messages and XML helpers of the selector controls.
 */
public class Helper {

    /**
     * The whole property object is kept rather than its logger, so a logger assigned later is
     * still seen by log().
     */
    private final UtilsProperty property;
    private final Component parent;

    public Helper(final UtilsProperty property, final Component parent) {
        this.property = property;
        this.parent = parent;
    }

    // the logger is set by init(context); before that nothing is logged
    private JCCFLoggerI log() {
        return property.log;
    }

    public void logEntering(final String sourceClass, final String sourceMethod) {
        logEntering(sourceClass, sourceMethod, "");
    }

    public void logEntering(final String sourceClass, final String sourceMethod, final String data) {
        // The null check covers calls made before a logger exists; the level check keeps the
        // message from being built when trace is off.
        if (log() != null && log().isTrace()) {
            log().trace(sourceClass, sourceMethod, "START " + data);
        }
    }

    public void logExiting(final String sourceClass, final String sourceMethod) {
        logExiting(sourceClass, sourceMethod, "");
    }

    public void logExiting(final String sourceClass, final String sourceMethod, final String result) {
        // Exits are checked against debug while entries are checked against trace, so the two
        // kinds of message are switched on by different levels.
        if (log() != null && log().isDebug()) {
            log().debug(sourceClass, sourceMethod, "END " + result);
        }
    }

    public void logThrowing(final String sourceClass, final String sourceMethod, final Throwable t) {
        if (log() != null && log().isError()) {
            log().error(sourceClass, sourceMethod, "JCCF000 - Error from custom control. ", t);
        }
    }

    /**
     * Shows the message in a dialog that does not block the caller.
     */
    public void showMessage(final String message) {
        // Any thread may call this: the dialog is built and shown later on the event thread, and
        // this method returns at once.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                final JDialog dialog = new JOptionPane(message, JOptionPane.ERROR_MESSAGE).createDialog(parent, "Error");
                // Non-modal, so setVisible returns right away and the event thread keeps handling
                // other events while the dialog is open.
                dialog.setModal(false);
                dialog.setVisible(true);
            }
        });
    }

    public Element getRootNode(final String xml) throws ParserConfigurationException, SAXException, IOException {
        // Parses the whole string with a default factory. Malformed XML throws SAXException to the
        // caller, and a null string fails with a NullPointerException in the StringReader.
        final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
        return doc.getDocumentElement();
    }

    /**
     * "X" stands for true, anything else for false.
     */
    public boolean getBooleanValue(final String value) {
        // The comparison is case-sensitive and null-safe, so "x", "" and null all give false.
        return "X".equals(value);
    }

    public String createStringFromDoc(final Document doc) {
        return XMLUtil.createStringFromDoc(doc);
    }
}
