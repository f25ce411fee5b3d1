/*
 * Stand-in for the host GUI and for the native bridge (SIJAB), which embed a bean:
 *   HostLauncher [--sijab text reverse delay] beanclass [method arg...]...
 * It reads the bean's BeanInfo, creates the bean and its <beanclass>EncEventAdaptor (where there
 * is one), shows the bean and invokes the named methods through the BeanInfo's method
 * descriptors, printing each result. With --sijab it loads the bridge stand-in (libsijab),
 * shows the bean in a SIJABFrame, registers a SIJABListener and ends with testBridge.
 * A custom control (a JCCFControlI, such as FontSelector) is embedded directly, as its host does:
 * put in the window, then init with a JCCFContext.
 */
package launch;

import com.gallenix.tech.client.jccf.JCCFContext;
import com.gallenix.tech.client.jccf.JCCFControl;
import com.gallenix.tech.client.jccf.JCCFControlI;
import com.sap.guiservices.events.GuiEncEventAdaptorBase;
import com.siemens.ct.sijab.SIJABFrame;
import com.siemens.ct.sijab.SIJABListener;

import java.awt.Component;
import java.awt.Frame;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.lang.reflect.Method;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class HostLauncher {

	public static void main(String[] args) throws Exception {
		int a = 0;
		SIJABListener bridge = null;
		if (args[0].equals("--sijab")) {
			System.loadLibrary("sijab");
			bridge = new SIJABListener();
			a = 4;
		}
		Class<?> beanClass = Class.forName(args[a++]);
		BeanInfo info = Introspector.getBeanInfo(beanClass);
		Component bean = (Component) beanClass.getDeclaredConstructor().newInstance();
		try {
			GuiEncEventAdaptorBase adaptor = (GuiEncEventAdaptorBase) Class
					.forName(beanClass.getName() + "EncEventAdaptor").getDeclaredConstructor().newInstance();
			adaptor.setSource(bean);
			adaptor.addAdaptorToSource();
		} catch (ClassNotFoundException e) {
			System.out.println("no event adaptor for " + beanClass.getName());
		}
		if (bridge != null) {
			((JCCFControl) bean).addGALLENIXControlListener(bridge);
		}
		Frame frame = bridge != null ? new SIJABFrame("SIJAB") : new JFrame(beanClass.getName());
		frame.add(bean);
		frame.setSize(600, 400);
		frame.setVisible(true);
		if (bean instanceof JCCFControlI) {
			((JCCFControlI) bean).init(new JCCFContext(Logger.getAnonymousLogger()));
		}

		while (a < args.length) {
			Method method = null;
			for (MethodDescriptor md : info.getMethodDescriptors()) {
				if (md.getName().equals(args[a])) {
					method = md.getMethod();
				}
			}
			if (method == null) {
				throw new IllegalArgumentException("no method " + args[a] + " in " + info.getClass().getName());
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String arg = args[a + 1 + i];
				values[i] = types[i] == int.class ? (Object) Integer.valueOf(arg) : arg;
			}
			System.out.println(args[a] + " -> " + method.invoke(bean, values));
			a += 1 + types.length;
		}
		if (bridge != null) {
			bridge.testBridge(args[1], Integer.parseInt(args[2]), Integer.parseInt(args[3]));
		}
	}
}
