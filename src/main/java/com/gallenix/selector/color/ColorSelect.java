/*
 * Parses a colour document once in the constructor, keeps its DOM and turns each TI row into a
 * button named by the row's ID, labelled with its text and painted in its colour. A button's
 * listener writes any colour the user picks back into that row's colour element in the same DOM,
 * so getColors serialises the edited document. update applies the configured choice size, and free
 * removes the buttons and drops the document.
 */
package com.gallenix.selector.color;

import com.gallenix.gui.client.utl.UtilsProperty;
import com.gallenix.gui.client.utl.system.Helper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Shows the rows of a colour list (COLORS/T_COLORS/TI with ID, TEXT and COLOR as RRGGBB), each
 * in its colour; a click on a row lets the user choose a new colour for it.
 */
public class ColorSelect extends JPanel {

    private static final long serialVersionUID = 1L;
    private final Component parent;
    private final UtilsProperty property;
    private final Helper helper;
    private Document document;

    public ColorSelect(final Component parent, final UtilsProperty property, final Helper helper, final String xml_string)
            throws Exception {
        // Zero rows in a GridLayout means one column with as many rows as buttons are added.
        super(new GridLayout(0, 1));
        this.parent = parent;
        this.property = property;
        this.helper = helper;
        // The owner document of the root element is the parsed Document, and edits made by the
        // listeners must land in it for getColors to return them.
        document = helper.getRootNode(xml_string).getOwnerDocument();

        // getElementsByTagName finds rows at any depth below the root. Each row needs its na, cv
        // and id elements: item(0) is null when one is missing, and the call on it then throws out
        // of the constructor.
        final NodeList rows = document.getElementsByTagName(UtilsProperty.ti);
        for (int i = 0; i < rows.getLength(); i++) {
            final Element row = (Element) rows.item(i);
            final String text = row.getElementsByTagName(UtilsProperty.na).item(0).getTextContent();
            final Element colour = (Element) row.getElementsByTagName(UtilsProperty.cv).item(0);
            final JButton button = new JButton(text);
            button.setName(row.getElementsByTagName(UtilsProperty.id).item(0).getTextContent());
            // The text is trimmed and read as hex, so "FF0000" becomes 0xFF0000, which is
            // Color.RED. Text that is not hex throws NumberFormatException.
            button.setBackground(new Color(Integer.parseInt(colour.getTextContent().trim(), 16)));
            button.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    // showDialog returns null on cancel, and then the button and the document keep
                    // their colour.
                    final Color c = JColorChooser.showDialog(ColorSelect.this.parent, text, button.getBackground());
                    if (c != null) {
                        button.setBackground(c);
                        // The mask drops the alpha byte, and %06X pads to six upper-case digits,
                        // so pure blue 0x0000FF is written as "0000FF".
                        colour.setTextContent(String.format("%06X", c.getRGB() & 0xFFFFFF));
                    }
                }
            });
            add(button);
        }
    }

    public void update() {
        // The size is read from property at each call, so update picks up values changed after
        // construction.
        setPreferredSize(new Dimension(property.choice_width, property.choice_heigth));
        revalidate();
        repaint();
    }

    /**
     * @return the colour list with the current colours
     */
    public String getColors() {
        return helper.createStringFromDoc(document);
    }

    public void free() {
        removeAll();
        document = null;
    }
}
