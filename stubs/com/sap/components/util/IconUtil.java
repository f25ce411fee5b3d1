/*
 * Stand-in for the host GUI's icon utility, which the host supplies at run time.
 * It loads the named image from the class path.
 */
package com.sap.components.util;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconUtil {

	public static Icon getIcon(String name) {
		URL url = name == null ? null : IconUtil.class.getClassLoader().getResource(name);
		return url == null ? null : new ImageIcon(url);
	}
}
