/*
 * Shows a color selection panel built from an XML string. setColors constructs the ColorSelect and
 * calls update, which sizes it to the parent and lays it out; getColors reads the choice back.
 * Caught failures go into the shared error buffer, which is shown and cleared at the end of
 * update. free releases everything, so no other method works afterwards.
 */
package com.gallenix.gui.client.utl;

import com.gallenix.selector.color.ColorSelect;
import com.gallenix.tech.client.jccf.JCCFContext;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;

public class ColorSelector extends Utils {

	private static final long serialVersionUID = 1819586565717931942L;
	/**
	 * Null until setColors succeeds, and set back to null by a failed setColors or by free.
	 */
	private ColorSelect colorSelector;

    public void update() {
        helper.logEntering("ColorSelector", "update");
        try {
            removeAll();
            // Throws without a parent, and that failure is reported through the catch. The
            // parent's size is copied into the shared property before the selector's own update
            // runs.
            final Dimension size = getParent().getSize();
            colorChoiceProperty.choice_width = (int) size.getWidth();
            colorChoiceProperty.choice_heigth = (int) size.getHeight();
            setLayout(new BorderLayout());
            add(colorSelector, BorderLayout.CENTER);
            colorSelector.update();
            repaint();
            setVisible(true);
        } catch (Exception e) {
            helper.logThrowing("ColorSelector", "update", e);
            colorChoiceProperty.error.append("update: " + e.toString() + ".\n");
            e.printStackTrace();
        } finally {
            validate();
            repaint();
            setVisible(true);
            if (colorChoiceProperty.error.length() > 0) {
                helper.showMessage(colorChoiceProperty.error.toString());
                // shown once: a later update shows only new errors
                colorChoiceProperty.error.setLength(0);
            }
            helper.logExiting("ColorSelector", "update");
        }
    }

    public void setColors(final String xml_string) {    	
        helper.logEntering("ColorSelector", "setColors", xml_string);
        try {
            // Cleared first so that a failing constructor leaves no earlier selector in place.
            colorSelector = null;
            colorSelector = new ColorSelect(this, colorChoiceProperty, helper, xml_string);
        } catch (Exception e) {
            helper.logThrowing("ColorSelector", "setColors", e);
            colorChoiceProperty.error.append("setColors: " + e.toString() + ". Daten" + xml_string + "\n");
            e.printStackTrace(System.err);
        }
        // Outside the try, so update runs even after a failed construction and its finally shows
        // the message appended above.
        this.update();
        helper.logExiting("ColorSelector", "setColors");
    }

    public String getColors(final String dummy) {
        helper.logEntering("ColorSelector", "getColors");
        try {
            // Errors here are only buffered, and an empty string is returned; they appear at the
            // next update.
            final String returnValue = colorSelector.getColors();
            helper.logExiting("ColorSelector", "getColors", returnValue);
            return returnValue;
        } catch (Exception e) {
            helper.logThrowing("ColorSelector", "getColors", e);
            colorChoiceProperty.error.append("getColors: " + e.toString() + ".\n");
            e.printStackTrace(System.err);
        }

        return "";
    }

    public JComponent getControl() {
        return this;
    }

    public Object getPrint() {
        return this;
    }

    public void init(final JCCFContext context) {
        this.context = context;
        if (context != null) {
            colorChoiceProperty.log = context.getLogger();
        }
    }

    public void free() {
        if (helper != null) {
            helper.logEntering("ColorSelector", "free");
        }
        // Does not call destroyMe, so free and destroyMe do not call each other in a loop; helper
        // is cleared last so the exit log still works.
        colorChoiceProperty = null;
        if (colorSelector != null) {
            colorSelector.free();
        }
        colorSelector = null;
        if (helper != null) {
            helper.logExiting("ColorSelector", "free");
        }
        helper = null;
    }

    public void destroyMe(final String dummy) {
        free();
    }
}
