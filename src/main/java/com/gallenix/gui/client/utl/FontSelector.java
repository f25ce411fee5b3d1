/*
 * Wraps a FontSelect panel that is configured from XML and reports its choice as XML. setFonts
 * reads labels, a sample text and an initial font from the child elements of the root node, builds
 * the FontSelect and calls update to lay it out at the parent's size. getSelFont and
 * getAvailableFonts build DOM documents and serialize them through the helper. Caught failures are
 * appended to the shared error buffer, which update shows and clears. destroyMe frees the selector
 * and is also reached through the inherited free.
 */
package com.gallenix.gui.client.utl;

import com.gallenix.gui.client.utl.system.Helper;
import com.gallenix.selector.font.FontSelect;
import com.gallenix.tech.client.jccf.JCCFContext;
import com.gallenix.tech.client.jccf.util.XMLUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JComponent;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FontSelector extends Utils {

	private static final long serialVersionUID = 1819586565717931942L;
	private FontSelect fontSelector;

    /**
     * The argument is not read; the panel stays hidden from here until the finally block has
     * validated it.
     */
    public void update(final String dummy) {
        helper.logEntering("FontSelector", "update");
        try {
            setVisible(false);
            removeAll();
            final Dimension size = getParent().getSize();
            colorChoiceProperty.choice_width = (int) size.getWidth();
            colorChoiceProperty.choice_heigth = (int) size.getHeight();
            setLayout(new BorderLayout());

            // Only null when update runs before any setFonts call, because setFonts assigns a
            // selector on both its success and failure paths; the fallback gets all nine arguments
            // null.
            if (fontSelector == null) {
                fontSelector = new FontSelect(null, null, null, null, null, null, null, null, null);
            }
            add(fontSelector, BorderLayout.CENTER);

        } catch (Exception e) {
            helper.logThrowing("FontSelector", "update", e);
            colorChoiceProperty.error.append("update: " + e.toString() + ".\n");
            e.printStackTrace();
        } finally {
            validate();
            repaint();
            setVisible(true);
            // Also reports errors buffered earlier by getSelFont or getAvailableFonts, since all
            // methods share one buffer.
            if (colorChoiceProperty.error.length() > 0) {
                helper.showMessage(colorChoiceProperty.error.toString());
                // shown once: a later update shows only new errors
                colorChoiceProperty.error.setLength(0);
            }
            helper.logExiting("FontSelector", "update");
        }
    }

    /**
     * Public override of the protected base method; the inherited free calls destroyMe(null) and
     * so lands here.
     */
    public void destroyMe(final String dummy) {
        // kept locally because the helper field is cleared below
        final Helper logHelper = helper;
        logHelper.logEntering("FontSelector", "free");
        // The base version also logs, under the component name, and nulls the property and helper
        // before fontSelector is freed below.
        super.destroyMe(dummy);
        colorChoiceProperty = null;
        helper = null;
        if (fontSelector != null) {
            fontSelector.free();
        }
        fontSelector = null;
        logHelper.logExiting("FontSelector", "free");
    }

    public void setFonts(final String xml_string) {
        helper.logEntering("FontSelector", "setFonts", xml_string);
        try {
            // helper.getRootNode parses the string; every value below is read from the root's
            // direct children by tag name.
            final Node n_parent = helper.getRootNode(xml_string);
            final NodeList settings = n_parent.getChildNodes();

            final String FNH = XMLUtil.getNodeValueS(settings, UtilsProperty.FNH);
            final String FHS = XMLUtil.getNodeValueS(settings, UtilsProperty.FHS);
            final String FHSI = XMLUtil.getNodeValueS(settings, UtilsProperty.FHSI);

            final String SP = XMLUtil.getNodeValueS(settings, UtilsProperty.SP);
            final String SI = XMLUtil.getNodeValueS(settings, UtilsProperty.SI);
            final String SB = XMLUtil.getNodeValueS(settings, UtilsProperty.SB);
            final String SBI = XMLUtil.getNodeValueS(settings, UtilsProperty.SBI);
            final String TestString = XMLUtil.getNodeValueS(settings, UtilsProperty.testString);

            final String FN = XMLUtil.getNodeValueS(settings, UtilsProperty.FN);
            // FI and FB become flags through helper.getBooleanValue, and FS is read as an int that
            // becomes the point size.
            final boolean FI = helper.getBooleanValue(XMLUtil.getNodeValueS(settings, UtilsProperty.FI));
            final boolean FB = helper.getBooleanValue(XMLUtil.getNodeValueS(settings, UtilsProperty.FB));
            final int FS = XMLUtil.getNodeValueI(settings, UtilsProperty.FS);

            Font initFont = null;
            // Without a family name no initial font is built and FontSelect receives null.
            if (FN != null && !FN.equals("")) {
                int fontStyle = Font.PLAIN;
                if (FI && FB) {
                    // BOLD is 1 and ITALIC 2, so the sum 3 equals BOLD | ITALIC; for example FN
                    // Arial, FI true, FB false and FS 12 give new Font("Arial", Font.ITALIC, 12).
                    fontStyle = Font.BOLD + Font.ITALIC;
                } else if (FI) {
                    fontStyle = Font.ITALIC;
                } else if (FB) {
                    fontStyle = Font.BOLD;
                }
                initFont = new Font(FN, fontStyle, FS);
            }

            // Replaces any previous selector; update then swaps it into the layout and shows any
            // buffered errors.
            fontSelector = new FontSelect(FNH, FHS, FHSI, SP, SI, SB, SBI, initFont, TestString);
            update("");
        } catch (Exception e) {
            helper.logThrowing("FontSelector", "getColors", e);
            // This fallback is not added to the panel, and the error is not shown, until update
            // runs again; update itself never throws here because it catches its own errors.
            fontSelector = new FontSelect(null, null, null, null, null, null, null, null, null);
            colorChoiceProperty.error.append("setFonts: " + e.toString() + ". Daten" + xml_string + "\n");
            e.printStackTrace(System.err);
        }
        helper.logExiting("FontSelector", "setFonts");
    }

    public String getSelFont(final String dummy) {
        helper.logEntering("FontSelector", "getSelFont");
        try {
        	final DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
            final DocumentBuilder builder = dfactory.newDocumentBuilder();
            final Document dokument = builder.newDocument();
            final Element fontE = dokument.createElement(UtilsProperty.font);
            dokument.appendChild(fontE);

            // Elements are written as FN, FI, FB, FS under a FONT root, using the family name; a
            // bold 12-point Arial selection gives FN Arial, FI a blank, FB X and FS 12.
            final Font selFont = fontSelector.getSelectedFont();

            Element element = dokument.createElement(UtilsProperty.FN);
            fontE.appendChild(element);
            element.appendChild(dokument.createTextNode(selFont.getFamily()));

            element = dokument.createElement(UtilsProperty.FI);
            fontE.appendChild(element);
            // Flags are written as X when set and as a single space when unset.
            if (selFont.isItalic()) {
                element.appendChild(dokument.createTextNode("X"));
            } else {
                element.appendChild(dokument.createTextNode(" "));
            }

            element = dokument.createElement(UtilsProperty.FB);
            fontE.appendChild(element);
            if (selFont.isBold()) {
                element.appendChild(dokument.createTextNode("X"));
            } else {
                element.appendChild(dokument.createTextNode(" "));
            }

            element = dokument.createElement(UtilsProperty.FS);
            fontE.appendChild(element);
            element.appendChild(dokument.createTextNode(Integer.toString(selFont.getSize())));

            // On failure the caller gets an empty string and the error waits in the buffer for the
            // next update.
            final String returnValue = helper.createStringFromDoc(dokument);
            helper.logExiting("FontSelector", "getSelFont", returnValue);
            return returnValue;
        } catch (Exception e) {
            helper.logThrowing("FontSelector", "getSelFont", e);
            colorChoiceProperty.error.append("getSelFont: " + e.toString() + ".\n");
            e.printStackTrace(System.err);
        }

        return "";
    }

    public String getAvailableFonts(final String dummy) {
        helper.logEntering("FontSelector", "getAvailableFonts");
        try {
            final DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
            final DocumentBuilder builder = dfactory.newDocumentBuilder();
            final Document dokument = builder.newDocument();

            // The new document has no child yet, so appendAvailableFonts makes FONTS the root
            // element.
            appendAvailableFonts(dokument);

            final String returnValue = helper.createStringFromDoc(dokument);

            helper.logExiting("FontSelector", "getAvailableFonts", returnValue);
            return returnValue;
        } catch (final Exception e) {
            helper.logThrowing("FontSelector", "getAvailableFonts", e);
            colorChoiceProperty.error.append("getAvailableFonts: " + e.toString() + ".\n");
            e.printStackTrace(System.err);
        }
        helper.logExiting("FontSelector", "getAvailableFonts");
        return "";
    }

    /**
     * Lists every face returned by getAllFonts as an A element holding an NA element with the face
     * name. If the document already has a first child, FONTS is appended beneath it; otherwise it
     * becomes the root.
     */
    protected void appendAvailableFonts(final Document doc) {
        try {
            final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            final Font[] fonts = ge.getAllFonts();
            final Element el = doc.createElement(UtilsProperty.fonts);
            final Node child = doc.getFirstChild();
            if (child != null) {
                child.appendChild(el);
            } else {
                doc.appendChild(el);
            }

            // With no fonts the empty FONTS element stays in the document.
            if (fonts == null || fonts.length == 0) {
                return;
            }

            final int nroFonts = fonts.length;

            for (int i = 0; i < nroFonts; i++) {
                final Element a = doc.createElement(UtilsProperty.a);
                el.appendChild(a);

                Element na = doc.createElement(UtilsProperty.f);
                a.appendChild(na);
                na.appendChild(doc.createTextNode(fonts[i].getFontName()));
            }
        } catch (Exception e) {
            // Errors are caught here without printing, so getAvailableFonts still serializes
            // whatever was built so far.
            helper.logThrowing("FontSelector", "appendAvailableFonts", e);
            colorChoiceProperty.error.append("availableFonts_Get: " + e.toString() + ".\n");
        }
    }

    public String getVersionInfo(final String dummy) {
        helper.logEntering("FontSelector", "getVersionInfo");
        helper.logExiting("FontSelector", "getVersionInfo", UtilsProperty.version);
        return UtilsProperty.version;
    }

    public JComponent getControl() {
        return this;
    }

    public Object getPrint() {
        return this;
    }

    public void init(final JCCFContext context) {
        // The logger is taken from the context only when it is non-null; otherwise the property's
        // logger is left as it was.
        this.context = context;
        if (context != null) {
            colorChoiceProperty.log = context.getLogger();
        }
    }

}
