/*
 * Checks, through java.beans introspection, the bean surface a host sees. It covers the method and
 * event-set descriptors of four control classes, two wrapper beans forwarding calls to a loaded
 * custom control, and event adaptors printing events to standard output. The invoke helper finds
 * methods by descriptor name and calls them reflectively, as a host does, instead of calling the
 * Java methods directly.
 */
package com.gallenix.base.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gallenix.tech.client.jccf.JCCFControl;
import com.gallenix.tech.client.jccf.java.JCCFJavaControl;
import com.gallenix.tech.client.jccf.java.JCCFJavaControlEncEventAdaptor;
import com.gallenix.tech.client.jccf.test.EditorTestControl;
import com.gallenix.tech.client.jccf.win.JCCFWinControl;
import com.gallenix.tech.client.jccf.win.WinControl;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * What the host GUI uses: the BeanInfos, the wrapper beans and the event adaptors.
 */
public class WrapperBeansTest {

	private static final String COLOR_SELECTOR = "com.gallenix.gui.client.utl.ColorSelector";
	private static final String EDITOR = "com.gallenix.tech.client.jccf.test.EditorTestControl";

	@Test
	public void beanInfosGiveMethodsAndEventSet() throws Exception {
		Class<?>[] beans = {JCCFJavaControl.class, JCCFWinControl.class, JavaControl.class, WinControl.class};
		// Expected method descriptor counts, in the same order as beans: 10 for each of the first
		// two classes and 7 for each wrapper.
		int[] methodCounts = {10, 10, 7, 7};
		for (int i = 0; i < beans.length; i++) {
			BeanInfo info = Introspector.getBeanInfo(beans[i]);
			MethodDescriptor[] methods = info.getMethodDescriptors();
			assertEquals(beans[i].getName(), methodCounts[i], methods.length);
			for (MethodDescriptor method : methods) {
				assertNotNull(method.getMethod());
			}
			EventSetDescriptor[] events = info.getEventSetDescriptors();
			// Every class exposes one event set with two listener methods and an add-listener
			// method.
			assertEquals(1, events.length);
			assertEquals("GALLENIXControlEventSet", events[0].getName());
			assertEquals(2, events[0].getListenerMethods().length);
			assertNotNull(events[0].getAddListenerMethod());
		}
	}

	/** Each wrapper is driven as the host GUI does, through the methods of its BeanInfo. */
	@Test
	public void wrappersForwardToTheirCustomControl() throws Exception {
		for (Class<?> bean : new Class<?>[] {JavaControl.class, WinControl.class}) {
			JCCFControl control = (JCCFControl) bean.getDeclaredConstructor().newInstance();
			// The colour selector is loaded first so getVersionInfo has a component to report; the
			// expected value joins two versions with " / ".
			invoke(control, "setUsedControl", "GALLENIXUtilities", COLOR_SELECTOR, "1");
			assertEquals("7.6.7 / 7.2.1", invoke(control, "getVersionInfo"));
			// The calls that follow reach the editor test control loaded here.
			invoke(control, "setUsedControl", "EditorTestControl", EDITOR, "1");
			invoke(control, "setLogLevel", "ALL");

			// The counter is static and shared by both loop passes, so it is reset before each
			// bean's call.
			EditorTestControl.calls = 0;
			assertEquals("fired x", invoke(control, "callMethod", "fire", "x"));
			assertEquals(bean.getName(), 1, EditorTestControl.calls);
			invoke(control, "setProperty", "colour", "red");
			assertEquals("colour:colour=red", invoke(control, "getProperty", "colour"));
		}
	}

	/**
	 * The first descriptor with a matching name wins, and the arguments must fit that method's
	 * parameters. A name with no descriptor ends in NoSuchMethodException.
	 */
	private static Object invoke(JCCFControl control, String name, Object... args) throws Exception {
		for (MethodDescriptor method : Introspector.getBeanInfo(control.getClass()).getMethodDescriptors()) {
			if (method.getName().equals(name)) {
				return method.getMethod().invoke(control, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	@Test
	public void adaptorsHandEventsOnWithTheirIds() {
		JavaControl control = new JavaControl();
		control.setUsedControl("EditorTestControl", EDITOR, "1");
		// Two adaptors hang on the same control, so every event is printed twice, once by each.
		JavaControlEncEventAdaptor adaptor = new JavaControlEncEventAdaptor();
		adaptor.setSource(control);
		adaptor.addAdaptorToSource();
		JCCFJavaControlEncEventAdaptor jccfAdaptor = new JCCFJavaControlEncEventAdaptor();
		jccfAdaptor.setSource(control);
		jccfAdaptor.addAdaptorToSource();

		// Standard output is swapped to capture what the adaptors print, and restored in finally
		// even when a call fails.
		PrintStream stdout = System.out;
		ByteArrayOutputStream host = new ByteArrayOutputStream();
		System.setOut(new PrintStream(host, true));
		try {
			control.callMethod("fire", "x");
			adaptor.controlReady("ready");
			jccfAdaptor.controlReady("ready");
		} finally {
			System.setOut(stdout);
		}
		String xml = "<msg><event name=\"x\"/></msg>";
		// Both lines for the custom event from "fire" come before the ready lines, and each event
		// kind is printed with its own id.
		assertEquals("event 16385 customEvent [" + xml + "]\nevent 16385 customEvent [" + xml + "]\n"
				+ "event 16384 controlReady [ready]\nevent 16384 controlReady [ready]\n", host.toString());
	}
}
