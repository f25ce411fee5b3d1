/*
 * Builds a font chooser from three single-selection lists (the local font families, four style
 * labels, the sizes) and a preview label. The constructor selects the family, style and size of
 * the start font before it adds one shared listener. From then on every selection change in any
 * list rebuilds the preview font through getSelectedFont. The string parameters are header and
 * label texts; a null or empty one falls back to an English default.
 */
package com.gallenix.selector.font;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Font chooser: lists of the font names, the styles and the sizes, and a preview of a test text
 * in the chosen font.
 */
public class FontSelect extends JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * The TreeSet built from these keeps the sizes sorted and free of duplicates.
     */
    private static final Integer[] SIZES = {8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72};
    private final JList names;
    // index in the style list = Font style: PLAIN, BOLD, ITALIC, BOLD + ITALIC
    private final JList styles;
    private final JList sizes;
    private final JLabel preview;

    public FontSelect(final String FNH, final String FHS, final String FHSI, final String SP, final String SI,
            final String SB, final String SBI, final Font initFont, final String testString) {
        super(new BorderLayout());
        // With no start font, Dialog plain 12 is used.
        final Font font = initFont != null ? initFont : new Font("Dialog", Font.PLAIN, 12);

        final Vector<String> fontNames = new Vector<String>(
                Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
        // A family that is not installed goes first in the list, so it can still be selected and
        // returned.
        if (!fontNames.contains(font.getFamily())) {
            fontNames.add(0, font.getFamily());
        }
        // the start size is added where the usual sizes lack it
        final TreeSet<Integer> fontSizes = new TreeSet<Integer>(Arrays.asList(SIZES));
        // A start size of 13 lands between 12 and 14. A start size of 14 is already present, so it
        // is not doubled.
        fontSizes.add(font.getSize());

        names = new JList(fontNames);
        // The label order here, not the parameter order (which passes SI before SB), decides which
        // style index each label gets.
        styles = new JList(new String[] {label(SP, "Plain"), label(SB, "Bold"), label(SI, "Italic"),
                label(SBI, "Bold Italic")});
        // toArray keeps Integer objects, so setSelectedValue with the boxed start size finds its
        // entry through equals.
        sizes = new JList(fontSizes.toArray());
        preview = new JLabel(label(testString, "AaBbYyZz"), SwingConstants.CENTER);

        final JPanel lists = new JPanel(new GridLayout(1, 3));
        lists.add(column(label(FNH, "Font"), names));
        lists.add(column(label(FHS, "Style"), styles));
        lists.add(column(label(FHSI, "Size"), sizes));
        add(lists, BorderLayout.CENTER);
        add(preview, BorderLayout.SOUTH);

        // The selections are made before the listener is added, so no preview update fires during
        // setup; the preview font is set once, right after.
        names.setSelectedValue(font.getFamily(), true);
        // getStyle gives 0 to 3, which is used directly as the list index.
        styles.setSelectedIndex(font.getStyle());
        sizes.setSelectedValue(font.getSize(), true);
        preview.setFont(getSelectedFont());
        final ListSelectionListener listener = new ListSelectionListener() {
            public void valueChanged(final ListSelectionEvent e) {
                preview.setFont(getSelectedFont());
            }
        };
        names.addListSelectionListener(listener);
        styles.addListSelectionListener(listener);
        sizes.addListSelectionListener(listener);
    }

    private static String label(final String text, final String defaultText) {
        return text != null && text.length() > 0 ? text : defaultText;
    }

    private static JPanel column(final String header, final JList list) {
        // Single selection means getSelectedValue and getSelectedIndex refer to exactly one entry.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        final JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(header), BorderLayout.NORTH);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        return panel;
    }

    public Font getSelectedFont() {
        // A selection is needed in each list: with no size selected the cast value is null and
        // intValue throws, and with no style selected the index is -1.
        return new Font((String) names.getSelectedValue(), styles.getSelectedIndex(),
                ((Integer) sizes.getSelectedValue()).intValue());
    }

    public void free() {
        removeAll();
    }
}
