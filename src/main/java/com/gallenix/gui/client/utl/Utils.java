/*
 * Base Swing component for the selectors, implementing the JCCF control contract. It owns the
 * shared UtilsProperty and a Helper bound to that property and to this component. It returns
 * itself as control and print object and sends custom events through the context given to init.
 * free delegates to destroyMe, which a subclass may override.
 */
package com.gallenix.gui.client.utl;

import com.gallenix.gui.client.utl.system.Helper;
import com.gallenix.tech.client.jccf.JCCFContext;
import com.gallenix.tech.client.jccf.JCCFControlI;
import com.gallenix.tech.client.jccf.JCCFEvent;

import javax.swing.JComponent;

public class Utils extends JComponent implements JCCFControlI {

	private static final long serialVersionUID = 1819586565717931942L;
	protected UtilsProperty colorChoiceProperty = new UtilsProperty();
    /**
     * Field initializers run in order, so the helper receives the property created on the line
     * above.
     */
    protected Helper helper = new Helper(colorChoiceProperty, this);
    protected JCCFContext context;

    protected Utils() {
        super();
        // Every log call in this class passes getName, so it logs under this name, as do
        // subclasses that use the base methods.
        this.setName("ColorFontSelector");
    }

    public void update() {
    }

    protected void destroyMe(final String dummy) {
        // After this, helper and property are null, so any later call that logs fails.
        helper.logEntering(getName(), "free");
        helper.logExiting(getName(), "free");
        colorChoiceProperty = null;
        helper = null;
    }

    protected void fireEvent(final String transmit) {
        final JCCFEvent event = new JCCFEvent(this, transmit);
        // Needs a non-null context from init; before that this throws.
        context.getControlEventSupport().fireCustomEvent(event);
    }

    public String getVersionInfo() {
        helper.logEntering(getName(), "getVersionInfo");
        helper.logExiting(getName(), "getVersionInfo", UtilsProperty.version);
        return UtilsProperty.version;
    }

    public String getVersionInfo(final String dummy) {
        helper.logEntering(getName(), "getVersionInfo");
        helper.logExiting(getName(), "getVersionInfo", UtilsProperty.version);
        return UtilsProperty.version;
    }

    public String getVersion() {
        helper.logEntering(getName(), "getVersion");
        helper.logExiting(getName(), "getVersion", UtilsProperty.version);
        return UtilsProperty.version;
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
        // Dynamic dispatch sends this to a subclass's destroyMe when one exists.
        destroyMe(null);
    }
}
