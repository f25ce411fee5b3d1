package com.gallenix.tech.client.jccf.util;

import java.io.File;
import java.io.ObjectStreamClass;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * This is a collection of class utility/helper methods that perform, for
 * example, class loading operations, resource URL extraction, etc.
 */

public class ClassUtilities
{
// constructor

	private ClassUtilities()
	{
		// static class constructor is private
	}

//

	/**
	 * Given a class, and a <code>ClassLoader</code> that should be used to
	 * find the class (the system class loader if <code>null</code>), return
	 * the URL of the classpath component (directory or jar file) from which
	 * the class is loaded.
	 */
	public static final URL getClassPathComponentURL(
							Class			clazz,
							ClassLoader		loader )
	{
		if (clazz == null)
		{
			return null;
		}
		// A class name maps to its resource path, e.g. "a.b.C" becomes "a/b/C.class"; a nested
		// class keeps its '$', as in "a/b/C$D.class".
		return getClassPathComponentURL(
				clazz.getName().replace('.', '/') + ".class",
				loader);
	}

	/**
	 * Given a resource name, return the classpath component in which the
	 * resource was found if it is a directory, otherwise the directory
	 * containing that component (e.g. the directory of the jar file).
	 */
	public static final File getClassPathComponentRoot(
							String		resourceName)
	{
		URL url = getClassPathComponentURL(resourceName, null);
		if (url == null)
		{
			return null;
		}
		try
		{
			File result =
				new File(new URI(url.toExternalForm()));
			if (result.isDirectory())
			{
				return result;
			}
			return result.getParentFile();
		}
		catch (URISyntaxException except)
		{
			return null;
		}
	}

	/**
	 * Same rule as the String overload, with the class located through the system class loader.
	 */
	public static final File getClassPathComponentRoot(
							Class		clazz)
	{
		URL url = getClassPathComponentURL(clazz, null);
		if (url == null)
		{
			return null;
		}
		try
		{
			File result =
				new File(new URI(url.toExternalForm()));
			if (result.isDirectory())
			{
				return result;
			}
			return result.getParentFile();
		}
		catch (URISyntaxException except)
		{
			return null;
		}
	}

	/**
	 * Given the classpath root relative resource name, and a
	 * <code>ClassLoader</code> that should be used to find the resource
	 * (the system class loader if <code>null</code>), return the URL of the
	 * classpath component (directory or jar file) in which the resource was
	 * found, or <code>null</code> if the resource was not found.
	 */
	public static final URL getClassPathComponentURL(
							String			resourceName,
							ClassLoader		loader )
	{
		URL resource = null;
		String resourceURI;

		if (loader == null)
		{
			resource = ClassLoader.getSystemResource(resourceName);
		}
		else
		{
			resource = loader.getResource(resourceName);
		}
		if (resource == null)
		{
			return null;
		}

		resourceURI = resource.toString();

		if (resourceURI == null)
		{
			return null;
		}

		// Cuts the URL just before the resource name and drops the separator in front of it, so
		// the name must occur verbatim in the URL text. "jar:file:/lib/x.jar!/a/b/C.class" gives
		// "jar:file:/lib/x.jar!", and "file:/cls/a/b/C.class" gives "file:/cls".
		resourceURI = resourceURI.substring(0,
			resourceURI.indexOf(resourceName) - 1);

		// Removing "jar:" and the trailing '!' leaves the jar's own URL, "file:/lib/x.jar".
		if (resourceURI.startsWith("jar:"))
		{
			resourceURI = resourceURI.substring("jar:".length(), (
				resourceURI.length()
					- 1
			));
		}

		try
		{
			return new URL(resourceURI);
		}
		catch (Exception e)
		{
			// The text came from a URL the loader returned, so a malformed result is raised as an
			// Error rather than a checked exception.
			throw new Error("This should never happen! (" + e.toString() + ")");
		}
	}

	/**
	 * Given a class, or an object whose class is used, return the classpath
	 * component (directory or jar file) from which the class is loaded.
	 */
	public static final File getClassPathComponentFile(
							Object			o )
	{
		try
		{
			Class clazz;
			URL rootURL;
			File rootFile;

			// Accepts a Class or any instance. Unlike getClassPathComponentRoot, a jar component
			// is returned as the jar file itself.
			if (o instanceof Class)
			{
				clazz = (Class)o;
			}
			else
			{
				clazz = o.getClass();
			}

			rootURL = getClassPathComponentURL(clazz, null);
			// null when the system class loader cannot see the class
			if (rootURL == null)
			{
				return null;
			}
			rootFile = new File(new URI(rootURL.toExternalForm()));

			return rootFile;
		}
		catch (URISyntaxException except)
		{
			return null;
		}
	}

	public static void printSerialVersionUID(
						Class			clazz )
	{
		long serialUID = ObjectStreamClass.lookup(clazz).getSerialVersionUID();

		System.err.println(clazz + "\n==========================");
		System.err.println("    static final long serialVersionUID = " +
			serialUID + "L;" + "\n");
	}
}
