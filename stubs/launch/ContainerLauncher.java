/*
 * Stand-in for the applet viewer: starts the test container (an applet) in a window.
 */
package launch;

import com.gallenix.tech.client.jccf.applet.JCCFAppletContainer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ContainerLauncher {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JCCFAppletContainer container = new JCCFAppletContainer();
				JFrame frame = new JFrame("JCCF test container");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.getContentPane().add(container);
				frame.setSize(1000, 500);
				container.init();
				frame.setVisible(true);
				container.start();
			}
		});
	}
}
