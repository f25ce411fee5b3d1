/*
 * Describes the control's public methods and its listener events as bean metadata for
 * introspection, built by reflective lookups on JCCFControl and JCCFControlListenerI. If any
 * lookup fails, the stack trace is printed and the method returns null rather than a partial
 * array.
 */
package com.gallenix.tech.client.jccf.java;

import com.gallenix.tech.client.jccf.JCCFControl;
import com.gallenix.tech.client.jccf.JCCFControlBeanInfo;
import com.gallenix.tech.client.jccf.JCCFControlListenerI;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;

/**
 * This class creates the BeanInfo for java based controls.
 */
public class JCCFJavaControlBeanInfo extends JCCFControlBeanInfo {

	/**
	 * Creates the list of methods for the JCCF control.
	 * @return the method descriptors for the JCCF control component
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		// getMethod needs an exact public name and parameter list, so a single renamed or
		// re-signatured method throws and discards every descriptor.
		try {
			// Primitive parameters must be given as int.class, and an empty Class array selects
			// the no-argument overload.
			MethodDescriptor[] methodDescriptor = {
					new MethodDescriptor(JCCFControl.class.getMethod("setUsedControl",        new Class[] { String.class,String.class})),
					new MethodDescriptor(JCCFControl.class.getMethod("setProperty",     new Class[] { String.class,String.class})),
					new MethodDescriptor(JCCFControl.class.getMethod("getProperty",     new Class[] { String.class})),
					new MethodDescriptor(JCCFControl.class.getMethod("callMethod",            new Class[] { String.class,String.class})),
					new MethodDescriptor(JCCFControl.class.getMethod("callMethodCompressed",  new Class[] { String.class,int.class,String.class})),
					new MethodDescriptor(JCCFControl.class.getMethod("updateVersion",         new Class[] { String.class})),
					new MethodDescriptor(JCCFControl.class.getMethod("getVersionInfo",        new Class[] { String.class})),
					new MethodDescriptor(JCCFControl.class.getMethod("getBasisControlVersionInfo",        new Class[] { })),
					new MethodDescriptor(JCCFControl.class.getMethod("setLogLevel",           new Class[] { int.class})),
					new MethodDescriptor(JCCFControl.class.getMethod("free",           new Class[] { }))
			};
			return methodDescriptor;
		} 
		catch (Exception e) {
			e.printStackTrace(System.err);
		}
		// Reached only after a failed lookup; per the BeanInfo contract, null makes the
		// Introspector fall back to plain reflection.
		return null;
	}

	/**
	 * Creates the list of events for the JCCF control.
	 * @return the event descriptors for the JCCF control component
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// Both listener methods take one String, matching the controlReady and customEvent
			// signatures the adaptor forwards.
			MethodDescriptor controlready = new MethodDescriptor(JCCFControlListenerI.class.getMethod("controlReady",new Class[] { String.class } ));
			MethodDescriptor customevent  = new MethodDescriptor(JCCFControlListenerI.class.getMethod("customEvent", new Class[] { String.class } ));
			MethodDescriptor guiEventMethodDescriptor[] = {controlready,customevent};

			// The add and remove methods tell bean tools how to register a JCCFControlListenerI
			// with the control for this event set.
			EventSetDescriptor GALLENIXEvent = new EventSetDescriptor("GALLENIXControlEventSet",
					JCCFControlListenerI.class,
					guiEventMethodDescriptor,
					JCCFControl.class.getMethod("addGALLENIXControlListener", new Class[] { JCCFControlListenerI.class } ),
					JCCFControl.class.getMethod("removeGALLENIXControlListener", new Class[] { JCCFControlListenerI.class } ));
			EventSetDescriptor[] eventSetDescriptor = { GALLENIXEvent};
			return eventSetDescriptor;
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
		}
		// As with the method descriptors, null signals no explicit event information instead of an
		// empty set.
		return null;
	}
}
