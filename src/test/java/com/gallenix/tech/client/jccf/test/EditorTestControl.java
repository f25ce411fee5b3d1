/*
 * Test control that turns each fire call into a custom event sent through the event support of the
 * context that init stored, and counts those calls in a static counter. init must run before fire.
 * describe, setProperty and getProperty only echo their arguments as text, so a caller can check
 * how values arrive.
 */
package com.gallenix.tech.client.jccf.test;

import com.gallenix.tech.client.jccf.JCCFContext;
import com.gallenix.tech.client.jccf.JCCFControlI;
import com.gallenix.tech.client.jccf.JCCFEvent;

import java.util.Arrays;

import javax.swing.JComponent;

/**
 * Registered test control (EditorTestControl): fires events and counts its calls.
 */
public class EditorTestControl extends JComponent implements JCCFControlI {

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so it sums fire calls over every instance in the JVM. Nothing here resets it.
	 */
	public static int calls = 0;

	private JCCFContext context;

	private String property;

	public void init(JCCFContext context) {
		this.context = context;
	}

	public void free() {
		context = null;
	}

	public Object getPrint() {
		return this;
	}

	public JComponent getControl() {
		return this;
	}

	public String getVersionInfo(String dummy) {
		return "1.0";
	}

	/** fires an event with the given name */
	public String fire(String name) {
		calls++;
		context.getControlEventSupport().fireCustomEvent(new JCCFEvent(this, name));
		return "fired " + name;
	}

	public String describe(Integer i, Long l, Double d, String s, byte[] b) {
		// Example: describe(1, 2L, 3.0, "x", new byte[]{4}) returns "1 2 3.0 x [4]".
		return i + " " + l + " " + d + " " + s + " " + Arrays.toString(b);
	}

	public void setProperty(String name, String value) {
		property = name + "=" + value;
	}

	public String getProperty(String name) {
		// The name passed here is not looked up. After setProperty("a", "b"), getProperty("c")
		// gives "c:a=b", and before any set it gives "c:null".
		return name + ":" + property;
	}
}
