package com.gallenix.tech.client.jccf.win;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URLClassLoader;

public class JCCFWinPluginClassLoaderHelper   
{
    /**
     * Returns this class's own loader unchanged. The jar path is only turned into a URL and looked
     * up as a resource, so nothing is added to the class path.
     */
    public ClassLoader addJarToClassPath( String jarPath  ) throws NoClassDefFoundError   
	{  
        URLClassLoader classloader = null;
		File f = new File( jarPath ); 
		
		try {
		    // Only a URLClassLoader is accepted; any other loader is reported as
		    // NoClassDefFoundError.
		    classloader = (URLClassLoader)this.getClass().getClassLoader(); 
        } catch (ClassCastException e)   {  
            throw new NoClassDefFoundError();  
        }
		
		try {
		    classloader.findResource( f.toURI().toURL().toString() );
            return classloader;			
        } catch (MalformedURLException e3)   {  
            throw new NoClassDefFoundError();  
        }		
	}
	
}
