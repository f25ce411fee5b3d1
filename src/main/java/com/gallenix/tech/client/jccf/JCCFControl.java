/*
 * Hosts one embedded custom control inside a Swing container and offers a string-based call
 * interface around it. Most calls take Base64-encoded UTF-8 XML, which may be compressed, or a
 * single method name. callMethod, callMethodCompressed and callMethodSimple send the calls either
 * to this object or to the embedded control, and callMethodWithData reaches the embedded control
 * by reflection. Results and failures come back in the same XML envelope, built by
 * makeReturnString, with generateErrorString flattening exception chains into it. The constructor
 * builds the context and logger and, outside Java GUI mode, reads properties for file logging and
 * the plugin path; setUsedControl then creates the embedded control on the Event Dispatch Thread
 * through the subclass hook getUsedControl, and free releases both. Events pass from the internal
 * event support through fireCustomEvent to the external listeners, and updateVersion writes
 * delivered files below the plugin path.
 */
package com.gallenix.tech.client.jccf;

import com.gallenix.tech.client.jccf.util.Base64;
import com.gallenix.tech.client.jccf.util.ClassUtilities;
import com.gallenix.tech.client.jccf.util.Util;
import com.gallenix.tech.client.jccf.util.XMLUtil;
import com.gallenix.tech.client.jccf.zip.JCCFInputStream;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Die Klasse <code>JCCFControl</code> ist die Basisklasse des BasisControl.
 * <p>
 * Der BasisControl dient als Container für ein Custom Control
 * ({@link JCCFControlI}). Über diesen Container realisiert er nach aussen eine
 * methodenbasierte Kommunikation, deren Aufrufe und Rückgaben als
 * Base64-kodierte XML-Strukturen übergeben werden.
 * <p>
 * <code>setUsedControl</code> erzeugt und initialisiert das eingebettete
 * Control im Event Dispatch Thread.
 *
 * @see javax.swing.JComponent
 */

public abstract class JCCFControl extends JComponent {

    // set once the log file has been reset for the first time
    protected static boolean logfileresetdone = false;

    // Liste der angemeldeten Zuhörer, empfängt Events.
    protected Vector extEventListeners = new Vector();
    /**
     * Internal event source. The constructor registers a bridge listener on it and passes it to
     * the context with setEventsupport, so events raised there reach fireCustomEvent and from
     * there the external listeners.
     */
    protected JCCFControlEventSupport jccfEventSupport = new JCCFControlEventSupport();

    // These members are accessible to subclasses and in the same package.
    protected JCCFControlI customcontrol = null;

    // name of control to be initialized
    protected String compname = null;

    /**
     * Logger of the context, cached once in the constructor. Every method here logs through this
     * field, so it must be set before any other step of construction runs, and it keeps pointing
     * at the old logger after free.
     */
    protected JCCFLogger log = null;

    /**
     * Created in the constructor and set to null by free. While it is null, getContext and
     * getLogger build fresh objects on every call instead of returning it.
     */
    private JCCFContext context = null;

    /**
     * Static, so the most recently constructed control decides the value for all instances. When
     * true, the constructor skips reading properties, and handleFileLogging skips the user.home
     * fallback.
     */
    public static boolean javagui = false;

    protected boolean oldcontrol = false;

    /**
     * Set by handlePluginPath from the pluginpath property; only the exact text true turns it on.
     */
    protected boolean pluginpath = false;

    /**
     * Version text of this base control, returned in a para by getBasisControlVersionInfo and
     * logged by the constructor.
     */
    public static final String VERSION = "7.6.7";

    // number of created controls, appended to the logger's control name
    protected static int logNumber = 0;

    // default age of old log files in milliseconds (4 weeks)
    protected static final long DEFAULT_LOGOLDFILEAGE = 2419200000L;

    /**
     * Used when filelogging.splitlogfilesize is missing or empty; getLogSettings passes it to
     * log.setLogFileSize.
     */
    protected static final int DEFAULT_LOGFILESIZE = 10;

    /**
     * Platform separator, for example / on Unix-like systems, used to join the plugin path with
     * file names in getJarFilename, updateRes and the log file fallbacks.
     */
    protected String fileSeparator = System.getProperty("file.separator");

    /**
     * The order of steps matters here: the context must exist before log is read from it, and log
     * must be set before handleProperties and memoryProtocol run, because both log through it.
     */
    public JCCFControl(boolean javagui) {
        synchronized (this) {
            // Writes the static flag, so the value applies to every instance in the JVM, not just
            // this one.
            JCCFControl.javagui = javagui;

            setLayout(new BorderLayout());
            setVisible(true);

            // Static counter shared by all instances. setUsedControlEventDispatching appends the
            // value it has at that moment to the logger's control name.
            logNumber++;

            // The context is built around the JDK anonymous logger and hands out the JCCFLogger
            // that this class uses from now on.
            context = new JCCFContext(this, Logger.getAnonymousLogger());
            log = context.getLogger();

            if (log.isInfo()) {
                log.info("JCCFControl", "JCCFControl Version = ", JCCFControl.VERSION + " "
                        + makeReturnString("getBasisControlVersionInfo", JCCFControl.VERSION));
                log.info("JCCFControl", "JCCFControl", "Java Version = " + System.getProperty("java.version"));
            }

            // In Java GUI mode, handleFileLogging and handlePluginPath do not run, so pluginpath
            // stays false and no settings from a properties file are applied.
            if (!javagui) {
                handleProperties();
            }

            if (log.isInfo())
                log.info("JCCFControl", "JCCFControl", "Java Version = " + System.getProperty("java.version"));

            log.info("JCCFControl", "JCCFControl", "JCCFControl Version = " + JCCFControl.VERSION);

            memoryProtocol();

            // Bridges internal events to this control: an event raised on the event support
            // reaches JCCFControlEventlListener, which calls fireCustomEvent and so the external
            // listeners.
            jccfEventSupport.addControlEventListener(new JCCFControlEventlListener());

            context.setEventsupport(jccfEventSupport);

            if (log.isDebug())
                log.debug("JCCFControl", "JCCFControl", "END ");
        }

    }

    // Product Version ------------------------------------------------
    public synchronized String getVersionInfo(String productname) {

        if (log.isTrace())
            log.trace("JCCFControl", "getVersionInfo", "START "
                    + productname);

        String val;

        // ask the custom control for its version
        try {
            // Calls the embedded control's public getVersionInfo(String) by reflection, with a
            // null argument; productname only appears in messages. Every failure arrives as the
            // JCCF001 exception from callMethodWithData and is returned as a JCCF010 error
            // envelope whose cause chain includes it. Such failures include having no embedded
            // control yet and the method not existing.
            val = callMethodWithData("getVersionInfo", null);
        } catch (Throwable t) {

            if (log.isError())
                log.error("JCCFControl", "getVersionInfo", "JCCF010 - Error during reading plugin. "
                        + " plugin " + productname + " " + getCompname(), t);

            JCCFException ex = new JCCFException(JCCFException.SEVERE, JCCFException.JCCF010, "JCCF010 - Error during reading plugin. "
                    + " plugin " + productname + " " + getCompname(), t);

            return generateErrorString(ex, "getVersionInfo");
        }

        if (log.isInfo())
            log.info("JCCFControl", "getVersionInfo", "END " + val + " " + makeReturnString(val));

        // Wraps the returned text in a para element. If the control returned null or a non-String
        // value, the envelope holds an mret element with no para.
        return makeReturnString("getVersionInfo", val);
    }

    // Control Version ------------------------------------------------
    public synchronized String getBasisControlVersionInfo() {

        if (log.isTrace())
            log.trace("JCCFControl", "getBasisControlVersionInfo", "START ");

        if (log.isInfo())
            log.info("JCCFControl", "getBasisControlVersionInfo", "END " + JCCFControl.VERSION + " "
                    + makeReturnString("getBasisControlVersionInfo", JCCFControl.VERSION));

        // Reports this base class's constant without touching any embedded control, so it already
        // works before setUsedControl.
        return makeReturnString("getBasisControlVersionInfo", JCCFControl.VERSION);
    }

    /**
     * Releases the embedded control first and then the context, leaving both fields null.
     * Afterwards setUsedControl ends in JCCF016, because creation reads the logger through the now
     * null context. An exception from either free call returns a JCCF001 error envelope, and any
     * field not yet cleared keeps its value.
     */
    public synchronized String free() {

        if (log.isTrace())
            log.trace("JCCFControl", "free", "START ");

        try {
            memoryProtocol();

            if (customcontrol != null)
                customcontrol.free();

            customcontrol = null;

            if (context != null)
                context.free();

            context = null;

        } catch (Throwable t) {
            JCCFException ex = new JCCFException(JCCFException.SEVERE, JCCFException.JCCF001, "JCCF001 - Unspecified error. " + getCompname(), t);

            if (log.isError())
                log.error("JCCFControl", "free", "JCCF001 - Unspecified error. " + getCompname(), t);

            if (log.isDebug())
                log.debug("JCCFControl", "free", "END " + generateErrorString(ex, "free"));

            return generateErrorString(ex, "free");
        }

        // Success envelope: an mret element named free, with no para and no excp.
        return makeReturnString("free");
    }

    /**
     * Only writes a trace entry; neither argument changes any state.
     */
    public synchronized void setProperty(String action, String path) {

        if (log.isTrace())
            log.trace("JCCFControl", "setProperty", "START " + getCompname() + " " + action + " " + path);

    }

    /**
     * Only traces the call and returns null, not an encoded envelope like the other public calls.
     */
    public synchronized String getProperty(String path) {

        if (log.isTrace())
            log.trace("JCCFControl", "getProperty", "START " + getCompname() + " " + path);

        return null;
    }

    /**
     * Replaces any embedded control and creates the new one on the Event Dispatch Thread, then
     * returns a success or error envelope. It must not be called on the Event Dispatch Thread
     * itself, because SwingUtilities.invokeAndWait throws an Error there; none of the catches
     * below handle it, so it reaches the caller.
     */
    public String setUsedControl(final String compname, final String classname) {
        // hier müssen Events im EventThread angestossen werden

        if (log.isTrace())
            log.trace("JCCFControl", "setUsedControl", "START " + compname + " " + classname);

        memoryProtocol();

        // A repeated call tears down the previous control here, on the calling thread. The control
        // is taken out of the component tree and freed before the new one is built, and the
        // JCCF023 warning is only logged, not returned.
        if (customcontrol != null) {
            remove((Component) customcontrol);
            customcontrol.free();
            customcontrol = null;

            if (log.isWarn())
                log.warn("JCCFControl", "setUsedControl", "JCCF023 - Creation of custom control dubble. "
                        + getCompname());
        }

        try {
            // Blocks the caller until the control has been created on the Event Dispatch Thread.
            // This method is not synchronized, so the EDT can call the control's synchronized
            // methods meanwhile without waiting for a monitor held here.
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    setUsedControlEventDispatching(compname, classname);
                }

            });

        } catch (InterruptedException e) {
            // An interrupt while waiting for the Event Dispatch Thread returns a JCCF015 envelope,
            // with the InterruptedException as its only cause.
            JCCFException e2 = new JCCFException(JCCFException.SEVERE, JCCFException.JCCF015, "JCCF015 - Creation of custom control was interrupted. "
                    + getCompname(), e);

            if (log.isWarn())
                log.warn("JCCFControl", "setUsedControl", "JCCF015 - Creation of custom control was interrupted. "
                        + getCompname() + " " + e);

            if (log.isDebug())
                log.debug("JCCFControl", "setUsedControl", "END " + generateErrorString(e2, "setUsedControl"));

            memoryProtocol();

            return generateErrorString(e2, "setUsedControl");

        } catch (InvocationTargetException e) {
            // setUsedControlEventDispatching wraps every failure in a RuntimeException. The chain
            // is therefore the InvocationTargetException, then that RuntimeException as e1, then
            // the actual failure as e2. Only when e2 is exactly JCCFException, not a subclass,
            // does it become the cause directly. Example: getUsedControl returns null and JCCF014
            // is thrown. The reply's first excp entry then carries the JCCF016 message, followed
            // by the JCCF014 stack trace.
            Throwable e1 = null;
            Throwable e2 = null;

            e1 = e.getCause();

            if (log.isTrace())
                log.trace("JCCFControl", "setUsedControl", "" + e.getCause());

            if (e1 != null) {
                e2 = e1.getCause();

                if (log.isTrace())
                    log.trace("JCCFControl", "setUsedControl", "" + e1.getCause());

                if ((e2 != null) && e2.getClass().equals(JCCFException.class)) {
                    JCCFException e3 = new JCCFException(JCCFException.SEVERE, JCCFException.JCCF016, "JCCF016 - Creation of custom control failed. " + getCompname(), e2);

                    if (log.isWarn())
                        log.warn("JCCFControl", "setUsedControl", "JCCF016 - " + "Creation of custom control failed. " + getCompname() + " " + e2);

                    if (log.isDebug())
                        log.debug("JCCFControl", "setUsedControl", "END " + generateErrorString(e3, "setUsedControl"));

                    memoryProtocol();

                    return generateErrorString(e3, "setUsedControl");
                }
            }

            // Any other failure keeps the whole InvocationTargetException chain as the cause, so
            // the envelope lists one excp entry for each nested throwable below JCCF016.
            JCCFException e3 = new JCCFException(JCCFException.SEVERE, JCCFException.JCCF016, "JCCF016 - Creation of custom control failed. " + getCompname(), e);

            if (log.isWarn())
                log.warn("JCCFControl", "setUsedControl", "JCCF016 - " + "Creation of custom control failed. " + getCompname() + " " + e);

            if (log.isDebug())
                log.debug("JCCFControl", "setUsedControl", "END " + generateErrorString(e3, "setUsedControl"));

            memoryProtocol();

            return generateErrorString(e3, "setUsedControl");
        }

        if (log.isDebug())
            log.debug("JCCFControl", "setUsedControl", "END " + makeReturnString("setUsedControl"));

        memoryProtocol();

        // Reached only when creation on the Event Dispatch Thread finished without throwing.
        return makeReturnString("setUsedControl");
    }

    // Method call using compressing
    public synchronized String callMethodCompressed(String method, int originalsize, String params) {

        if (log.isTrace())
            log.trace("JCCFControl", "callMethodCompressed", "START " + getCompname() + " " + method + " "
                    + originalsize);

        memoryProtocol();

        try {
            byte[] zippedbytes;
            String unzipped = "";
            String ret = "";
            // params holds Base64 of compressed bytes. Decoding and decompressing happen before
            // any dispatch, and a failure in either step ends in the JCCF001 envelope below.
            zippedbytes = Base64.decode(params);

            // originalsize is the byte count of the UTF-8 text after decompression; for the text
            // abc it would be 3. A larger value only allocates a bigger buffer, and unZip keeps
            // just the bytes it actually read.
            unzipped = unZip(zippedbytes, originalsize);

            zippedbytes = null;

            ret = "";

            // An empty method name means the text is a full XML call; callMethodSimple replies
            // with plain XML, so the reply is Base64-encoded here. A non-empty name calls that
            // single public method of the embedded control with the text as its argument. The
            // String result is wrapped in an envelope named callMethodCompressed, not after the
            // called method.
            if (method.equals(""))
                ret = Base64.encodeBytes(callMethodSimple(unzipped).getBytes("UTF-8"));
            else
                ret = makeReturnString("callMethodCompressed", callMethodWithData(method,
                        unzipped));

            unzipped = null;

            if (log.isDebug())
                log.debug("JCCFControl", "callMethodCompressed", "END " + getCompname() + " "
                        + ret);

            memoryProtocol();

            return ret;
        } catch (Throwable t) {
            // Unlike callMethod, the throwable is not passed to the error log here, but it still
            // becomes the cause in the returned envelope.
            if (log.isError())
                log.error("JCCFControl", "callMethodCompressed", "JCCF001 - Unspecified error. " + getCompname());

            JCCFException ex = new JCCFException(JCCFException.SEVERE, JCCFException.JCCF001, "JCCF001 - Unspecified error. " + getCompname(), t);

            memoryProtocol();

            return generateErrorString(ex, "callMethodCompressed");
        }
    }

    // Calling Methods and setting Properties
    // Not as XML Struct but first level Parameters
    public synchronized String callMethod(String method, String params) {

        if (log.isTrace())
            log.trace("JCCFControl", "callMethod(String,String)", "START " + getCompname() + " " + method);

        memoryProtocol();

        try {
            String funcxml;
            byte[] funcbytes;
            // params must be Base64 of UTF-8 text; the decoded bytes are turned into a String
            // before dispatch.
            funcbytes = Base64.decode(params);

            // create Strings in UTF8
            funcxml = new String(funcbytes, "UTF-8");

            String ret = "";

            funcbytes = null;

            // Same dispatch as callMethodCompressed, without the decompression step. If
            // callMethodSimple returns null, getBytes throws, and the catch below returns a
            // JCCF001 envelope instead.
            if (method.equals(""))
                ret = Base64.encodeBytes(callMethodSimple(funcxml).getBytes("UTF-8"));
            else
                ret = makeReturnString("callMethod", callMethodWithData(method, funcxml));

            if (log.isDebug())
                log.debug("JCCFControl", "callMethod(String,String)", "END " + getCompname() + " "
                        + ret);

            memoryProtocol();

            return ret;
        } catch (Throwable t) {

            if (log.isError())
                log.error("JCCFControl", "callMethod(String,String)", "JCCF001 - Unspecified error. "
                        + getCompname(), t);

            JCCFException ex = new JCCFException(JCCFException.SEVERE, JCCFException.JCCF001, "JCCF001 - Unspecified error. " + getCompname(), t);

            memoryProtocol();

            return generateErrorString(ex, "callMethod");
        }
    }

    // Calling Methods, set Properties, get Properties
    // As XML Structure with a root node
    public synchronized String callMethodSimple(String xmlcall) {

        // Takes plain XML and returns plain XML, unlike the Base64-based public calls; callMethod
        // and callMethodCompressed add the encoding around it. On success the reply is the
        // document that methods.getXMLDoc builds after the calls have run.
        if (log.isTrace())
            log.trace("JCCFControl", "callMethod(String)", "START " + xmlcall);

        Document doc;

        Document retdoc;
        String ret;

        try {
            // possibility of error xm doc is empty
            if (log.isDebug())
                log.debug("JCCFControl", "callMethod(String)", "Now creating empty doc "
                        + getCompname());

            // A parse failure here goes to the outer catch and yields a JCCF005 document.
            doc = (new XMLUtil()).createDocument(xmlcall);

            if (log.isDebug())
                log.debug("JCCFControl", "callMethod(String)", "Now reading input XML structure "
                        + getCompname());

            JCCFMethods methods = JCCFMethods.getFromXML(doc);
            // A null from either step leads to the JCCF004 warning document. An empty array
            // instead skips the loop, and the reply is built without any method being called.
            JCCFMethod[] call = (methods == null) ? null : methods.getMethods();

            // possibility of error xm doc contains no valid methods
            if (call == null) {
                if (log.isWarn())
                    log.warn("JCCFControl", "callMethod(String)", "JCCF001 - Unspecified error. "
                            + getCompname());

                JCCFException ex2 = new JCCFException(JCCFException.WARNING, JCCFException.JCCF004, "JCCF004 - Communication error: Error in xml. No method to call available. "
                        + getCompname());

                // This warning is returned as plain XML, without an mret envelope and without
                // Base64.
                ret = XMLUtil.createStringFromDoc(ex2.getXMLDoc());

                if (log.isDebug())
                    log.debug("JCCFControl", "callMethod(String)", "END " + getCompname() + " "
                            + ret);

                return ret;
            }

            if (log.isDebug())
                log.debug("JCCFControl", "callMethod(String)", "Now invoking methods "
                        + getCompname());

            // invoke all methods of the call
            for (int i = 0; i < call.length; i++) {
                // possibility of error xm doc contains no valid
                // component->methods->method
                if (call[i] == null)
                    continue;

                // Each entry names its target. basecontrol runs the method on this object, which
                // already holds its own monitor; Java lets a thread re-enter the same monitor, so
                // synchronized methods here can be called. embeddedcontrol runs the method on the
                // custom control field as it is at this moment.
                if (call[i].getTargetname().equals("basecontrol")) {

                    if (log.isDebug())
                        log.debug("JCCFControl", "callMethod(String)", "Now invoking method " + "#" + i + " in basecontrol "
                                + getCompname());

                    call[i].invokeMethod(this);
                }
                else if (call[i].getTargetname().equals("embeddedcontrol")) {

                    if (log.isDebug())
                        log.debug("JCCFControl", "callMethod(String)", "Now invoking method " + "#" + i
                                + " in embeddedcontrol " + getCompname());

                    call[i].invokeMethod(customcontrol);
                } else {
                    if (log.isWarn())
                        log.warn("JCCFControl", "callMethod(String)", "JCCF021 - Parameter calltarget has wrong value. " + getCompname());

                    // Any other target aborts the whole batch. The exception is caught below and
                    // the reply becomes a JCCF005 document, so results of entries that already ran
                    // are not returned.
                    throw new JCCFException(JCCFException.WARNING, JCCFException.JCCF021, "JCCF021 - Parameter calltarget has wrong value. " + getCompname());
                }

                // Processing stops after the first entry that recorded an exception; the entries
                // after it are not invoked.
                if (call[i].getException() != null)
                    break;
            }

            if (log.isDebug())
                log.debug("JCCFControl", "callMethod(String)", "Now creating return XML structure "
                        + getCompname());

            retdoc = methods.getXMLDoc();

            ret = XMLUtil.createStringFromDoc(retdoc);

            if (log.isDebug())
                log.debug("JCCFControl", "callMethod(String)", "END " + getCompname() + " "
                        + ret);

            return ret;
        } catch (Throwable e) {

            if (log.isError())
                log.error("JCCFControl", "callMethod(String)", "JCCF005 - Communication error: Error in xml. "
                        + getCompname(), e);

            JCCFException ex = new JCCFException(JCCFException.SEVERE, JCCFException.JCCF005, "JCCF005 - Communication error: Error in xml. "
                    + getCompname(), e);

            // Serializing the error document can fail as well; in that case null is returned,
            // which callMethod and callMethodCompressed turn into a JCCF001 envelope when they try
            // to encode it.
            try {
                ret = XMLUtil.createStringFromDoc(ex.getXMLDoc());

                if (log.isDebug())
                    log.debug("JCCFControl", "callMethod(String)", "END " + getCompname() + " "
                            + ret, ex);

                return ret;

            } catch (Throwable e1) {

                if (log.isError())
                    log.error("JCCFControl", "callMethod(String)", "JCCF001 - Unspecified error. "
                            + getCompname(), e1);

                if (log.isDebug())
                    log.debug("JCCFControl", "callMethod(String)", "END " + getCompname() + " " + "null");

                return null;
            }
        }
    }

    //update version
    public synchronized String updateVersion(String updatexmlcall) {

        // Takes plain XML describing an update whose parameters each carry a file name and byte
        // content, and writes each one below the plugin path through updateRes. Files are written
        // in order with no rollback. Example: if the third parameter fails, the first two files
        // stay replaced while the reply is a JCCF001 error.
        if (log.isTrace())
            log.trace("JCCFControl", "updateVersion", "START " + getCompname() + " "
                    + updatexmlcall);

        String ret;
        Document doc;

        // Only null is rejected before parsing; an empty or malformed string goes on to the parser
        // and fails in the catch below.
        if (updatexmlcall == null) {
            if (log.isWarn())
                log.warn("JCCFControl", "updateVersion", "Plugin contains no data!");

            JCCFException ex = new JCCFException(JCCFException.SEVERE, JCCFException.JCCF001, "JCCF001 - Unspecified error. " + "Plugin contains no data!");

            return generateErrorString(ex, "updateVersion");
        }

        try {
            doc = (new XMLUtil()).createDocument(updatexmlcall);
            JCCFUpdate plugin = JCCFUpdate.getFromXML(doc);
            JCCFParam[] resval = plugin.getParams();

            // A null parameter array is an error, while an empty array passes this check, writes
            // nothing and returns success.
            if (resval == null) {
                if (log.isWarn())
                    log.warn("JCCFControl", "updateVersion", "Plugin " + getCompname() + " " + plugin.getCompname()
                            + " " + plugin.getVersion() + " contains no data to update!");

                if (log.isDebug())
                    log.debug("JCCFControl", "updateVersion", "END " + getCompname() + " null");

                JCCFException ex = new JCCFException(JCCFException.SEVERE, JCCFException.JCCF001, "JCCF001 - Unspecified error. " + "Plugin " + getCompname()
                        + " " + plugin.getCompname() + " " + plugin.getVersion() + " contains no data to update!");

                return generateErrorString(ex, "updateVersion");
            }

            // Each value must be a byte array; any other type throws ClassCastException, which the
            // catch turns into JCCF001. updateRes also refuses names that resolve outside the
            // plugin path.
            for (int i = 0; i < resval.length; i++)
                // possibility of error xm doc contains no valid params
                updateRes(resval[i].getName(), (byte[]) resval[i].getValue());

        } catch (Throwable e) {
            JCCFException ex = new JCCFException(JCCFException.SEVERE, JCCFException.JCCF001, "JCCF001 - Unspecified error. " + getCompname(), e);

            if (log.isError())
                log.error("JCCFControl", "updateVersion", "JCCF001 - Unspecified error. " + getCompname()
                        + " " + updatexmlcall, e);

            if (log.isDebug())
                log.debug("JCCFControl", "updateVersion", "END " + generateErrorString(ex, "updateVersion"));

            return generateErrorString(ex, "updateVersion");

        }

        ret = makeReturnString("updateVersion");

        return ret;
    }

    // Event Handling ------------------------------------------------

    public synchronized void addGALLENIXControlListener(JCCFControlListenerI l) {

        if (log.isTrace())
            log.trace("JCCFControl", "addGALLENIXControlListener", "START " + l);

        // Vector.add accepts duplicates, so a listener added twice is called twice per event; the
        // matching remove method takes out one occurrence per call.
        extEventListeners.add(l);
    }

    public synchronized void removeGALLENIXControlListener(JCCFControlListenerI l) {

        if (log.isTrace())
            log.trace("JCCFControl", "removeGALLENIXControlListener", "START " + l);

        extEventListeners.remove(l);
    }

    /**
     * Sets the console and file handlers to the same level: 0 OFF, 1 SEVERE, 2 WARNING, 3 INFO, 4
     * FINE, 5 ALL. Any other number, including a negative one, is treated as 0. Example:
     * setLogLevel(4) makes both handlers log FINE and above, which also makes memoryProtocol start
     * measuring. It replaces the file level chosen from the properties in handleFileLogging.
     */
    public synchronized String setLogLevel(int loglevel) {

        if (log.isTrace())
            log.trace("JCCFControl", "setLogLevel", "START " + loglevel);

        switch (loglevel) {

            case 0: // OFF
                log.setConsolehandlerlevel(Level.OFF);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Logging: Level = OFF");
                log.setFilehandlerlevel(Level.OFF);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Filelogging: Level = OFF");
                break;
            case 1: // ERROR
                log.setConsolehandlerlevel(Level.SEVERE);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Logging: Level = ERROR");
                log.setFilehandlerlevel(Level.SEVERE);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Filelogging: Level = ERROR");
                break;
            case 2: // WARN
                log.setConsolehandlerlevel(Level.WARNING);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Logging: Level = WARN");
                log.setFilehandlerlevel(Level.WARNING);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Filelogging: Level = WARN");
                break;
            case 3: // INFO
                log.setConsolehandlerlevel(Level.INFO);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Logging: Level = INFO");
                log.setFilehandlerlevel(Level.INFO);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Filelogging: Level = INFO");
                break;
            case 4: // DEBUG
                log.setConsolehandlerlevel(Level.FINE);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Logging: Level = DEBUG");
                log.setFilehandlerlevel(Level.FINE);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Filelogging: Level = DEBUG");
                break;
            case 5: // TRACE
                log.setConsolehandlerlevel(Level.ALL);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Logging: Level = TRACE");
                log.setFilehandlerlevel(Level.ALL);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Filelogging: Level = TRACE");
                break;
            default:
                log.setConsolehandlerlevel(Level.OFF);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Logging: Level = OFF");
                log.setFilehandlerlevel(Level.OFF);
                if (log.isInfo())
                    log.info("JCCFControl", "setLogLevel", "Filelogging: Level = OFF");
                break;
        }

        if (log.isInfo())
            log.info("JCCFControl", "setLogLevel", "Java Version = " + System.getProperty("java.version"));

        log.info("JCCFControl", "setLogLevel", "JCCFControl Version = " + JCCFControl.VERSION);

        if (log.isDebug())
            log.debug("JCCFControl", "setLogLevel", "END " + makeReturnString("setLogLevel"));

        return makeReturnString("setLogLevel");
    }

    /**
     * While a context with a logger exists, that logger is returned. Otherwise each call builds a
     * new logger around the anonymous logger, so callers can't rely on getting the same object
     * twice.
     */
    public JCCFLoggerI getLogger() {

        if (context != null)
            if (context.getLogger() != null)
                return context.getLogger();
            else
                return new JCCFLogger(Logger.getAnonymousLogger(), null);
        else
            return new JCCFLogger(Logger.getAnonymousLogger(), null);

    }

    /**
     * After free, every call returns a new context that is not stored, so anything set on it is
     * not seen by this control.
     */
    public JCCFContext getContext() {
        if (context != null)
            return context;
        else
            return new JCCFContext(this, Logger.getAnonymousLogger());
    }

    /**
     * Subclass hook that builds the embedded control for compname and classname; it runs on the
     * Event Dispatch Thread inside setUsedControl. The result must also be a java.awt.Component,
     * because it is cast and added to this container. Returning null makes setUsedControl report
     * JCCF014 inside JCCF016.
     */
    protected abstract JCCFControlI getUsedControl(String compname, String classname);

    /**
     * Runs on the Event Dispatch Thread and works in this order: record the name, build the
     * control, rename the logger, call init with the shared context, then add the component and
     * lay it out. If init fails, customcontrol is already set but not added. Every failure is
     * rethrown as a RuntimeException, which invokeAndWait reports to setUsedControl as an
     * InvocationTargetException.
     */
    private void setUsedControlEventDispatching(String compname, String classname)
            throws RuntimeException {

        if (log.isTrace())
            log.trace("JCCFControl", "setUsedControlEventDispatching", "START " + compname + " " + classname);

        try {
            // Set first, so that error messages from the later steps already carry the component
            // name through getCompname.
            this.compname = compname;

            customcontrol = getUsedControl(compname, classname);

            if (customcontrol == null) {
                JCCFException ex = new JCCFException(JCCFException.SEVERE, JCCFException.JCCF014, "JCCF014 - Custom control could not be created. ");

                if (log.isWarn())
                    log.warn("JCCFControl", "setUsedControlEventDispatching",
                            "JCCF014 - Custom control could not be created. ");

                throw (ex);
            }

            // Example: compname viewer with logNumber 2 gives viewer2. The static counter is read
            // now, so it reflects all controls constructed so far, not this instance's own
            // position.
            context.getLogger().setControlname(compname + logNumber);

            if (log.isTrace())
                log.trace("JCCFControl", "setUsedControlEventDispatching", "Invoking custom control method init.");

            customcontrol.init(context);

            if (log.isTrace())
                log.trace("JCCFControl", "setUsedControlEventDispatching", "Invoking of custom control method init done.");

            // The cast throws ClassCastException if the control is not a Component, and the catch
            // below handles that like any other failure.
            add((Component) customcontrol, BorderLayout.CENTER);

            // validate lays out the new child right away, so it shows without waiting for another
            // layout pass.
            validate();

            if (log.isDebug())
                log.debug("JCCFControl", "setUsedControlEventDispatching", "END ");
        } catch (Throwable e) {
            if (log.isInfo())
                log.info("JCCFControl", "setUsedControlEventDispatching", "" + new RuntimeException(e));

            if (log.isDebug())
                log.debug("JCCFControl", "setUsedControlEventDispatching", "END ");

            throw (new RuntimeException(e));
        }
    }

    /**
     * Measures only when at least one of the console, debug console or file handlers is set finer
     * than INFO; in java.util.logging, FINE is 500 and INFO is 800. It then forces a garbage
     * collection, and it is called around many calls in this class. Sizes are bytes divided by
     * 1000. Example: total 256,000,000, free 56,000,000 and max 1,000,000,000 give usedMemory
     * 200000 and 100 × 200,000,000 / 1,000,000,000 = 20 %.
     */
    protected void memoryProtocol() {

        if (log.isTrace())
            log.trace("JCCFControl", "memoryProtocol", "START ");

        if ((log.getConsolehandlerlevel().intValue() < Level.INFO.intValue())
                || (log.getDebugconsolehandlerlevel().intValue() < Level.INFO.intValue())
                || (log.getFilehandlerlevel().intValue() < Level.INFO.intValue())) {

            // The collection runs whenever the condition holds, even if the debug line below is
            // not written.
            System.gc();

            Runtime runtime = Runtime.getRuntime();

            if (log.isDebug())
                log.debug("JCCFControl", "memoryProtocol", "usedMemory: "
                        + (runtime.totalMemory() - runtime.freeMemory()) / 1000
                        + " = " + 100 * (runtime.totalMemory() - runtime.freeMemory())
                        / runtime.maxMemory() + "%" + "   maxMemory: " + runtime.maxMemory() / 1000
                        + "   totalMemory: " + runtime.totalMemory() / 1000 + "   freeMemory: "
                        + runtime.freeMemory() / 1000);

        }

        if (log.isTrace())
            log.trace("JCCFControl", "memoryProtocol", "END ");
    }

    /**
     * Decompresses the bytes through JCCFInputStream, which also receives originalsize, and
     * decodes the result as UTF-8. A negative originalsize fails at the array allocation, and zero
     * reads nothing and yields an empty string. Every failure is logged and rethrown as JCCF001.
     */
    protected String unZip(byte[] input, int originalsize) throws JCCFException {
        String unzipped = "";

        if (log.isTrace())
            log.trace("JCCFControl", "unZip", "START " + originalsize + " " + input);

        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(input);
            InputStream jccfin = new JCCFInputStream(bais, originalsize);
            // originalsize must be the byte length of the decompressed UTF-8 text. The buffer is
            // exactly that size and is filled until originalsize bytes or the end of the stream.
            byte[] replybytes = new byte[originalsize];
            int len = jccfin.readNBytes(replybytes, 0, originalsize);
            jccfin.close();
            jccfin = null;
            // Only the len bytes actually read are decoded. A multi-byte character cut off at the
            // end of the buffer becomes a replacement character.
            unzipped = new String(replybytes, 0, len, "UTF-8");
            replybytes = null;
        } catch (Throwable t) {
            if (log.isError())
                log.error("JCCFControl", "unZip", "JCCF001 - Unspecified error. "
                        + getCompname(), t);

            throw new JCCFException(JCCFException.SEVERE, JCCFException.JCCF001, "JCCF001 - Unspecified error. " + getCompname(), t);
        }

        if (log.isDebug())
            log.debug("JCCFControl", "unZip", "END ");

        return unzipped;
    }

    /**
     * Success envelope without a value. When debug logging is on, the envelope is built twice,
     * once for the log line and once for the result.
     */
    protected String makeReturnString(String method) {

        if (log.isTrace())
            log.trace("JCCFControl", "makeReturnString String", "START " + method);

        if (log.isDebug())
            log.debug("JCCFControl", "makeReturnString String", "END "
                    + makeReturnString(method, null, null, null));

        return makeReturnString(method, null, null, null);
    }

    /**
     * Envelope carrying retval as a STR para; a null retval gives the same result as the
     * one-argument form.
     */
    protected String makeReturnString(String method, String retval) {

        if (log.isTrace())
            log.trace("JCCFControl", "makeReturnString String String", "START " + method + " " + retval);

        if (log.isDebug())
            log.debug("JCCFControl", "makeReturnString String String", "END "
                    + makeReturnString(method, retval, null, null));

        return makeReturnString(method, retval, null, null);
    }

    /**
     * Error envelope with no para and one excp element per entry of ex; generateErrorString is its
     * caller here.
     */
    protected String makeReturnString(String method, String[] ex, String[] exmsg) {

        if (log.isTrace())
            log.trace("JCCFControl", "makeReturnString String[] String[]", "START " + method + " " + ex + " "
                    + exmsg);

        if (log.isDebug())
            log.debug("JCCFControl", "makeReturnString String[] String[]", "END "
                    + makeReturnString(method, null, ex, exmsg));

        return makeReturnString(method, null, ex, exmsg);
    }

    /**
     * Builds the reply format shared by the public calls: a msg root with one mret element whose
     * name attribute is the method. Inside come an optional para of type STR holding retval, then
     * one excp element per ex entry, whose text is the exmsg entry at the same index. The XML text
     * is encoded as UTF-8 bytes, then as Base64. exmsg needs at least as many entries as ex,
     * because a shorter array throws inside the loop. Any failure is logged and yields an empty
     * string rather than an exception.
     */
    protected String makeReturnString(String method, String retval, String[] ex, String[] exmsg) {

        if (log.isTrace())
            log.trace("JCCFControl", "makeReturnString", "START " + method + " " + retval + " " + ex + " "
                    + exmsg);

        try {
            String ret = "";
            Document retdoc;

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            retdoc = builder.newDocument();
            // rootelement
            Element root = retdoc.createElement("msg");
            Element calltag = retdoc.createElement("mret");
            Attr targetname = retdoc.createAttribute("name");
            targetname.setNodeValue(method);
            calltag.setAttributeNode(targetname);

            // Example: method getVersionInfo with retval 1.0 gives an msg element holding an mret
            // element named getVersionInfo. That mret holds a single para, typed STR, with the
            // text 1.0.
            if (retval != null) {
                Element retvaltag = retdoc.createElement("para");
                Attr datatype = retdoc.createAttribute("type");
                datatype.setNodeValue("STR");
                retvaltag.setAttributeNode(datatype);
                Node node = retdoc.createTextNode(retval);
                // Fill the document with node
                retvaltag.appendChild(node);
                // Add object to root-element
                calltag.appendChild(retvaltag);
            }

            // Entries are added in array order, so the outermost cause from generateErrorString
            // comes first in the reply.
            if (ex != null) {
                for (int i = 0, n = ex.length; i < n; i++) {
                    Element exceptiontag = retdoc.createElement("excp");
                    Attr exid = retdoc.createAttribute("id");
                    exid.setNodeValue(ex[i]);
                    exceptiontag.setAttributeNode(exid);
                    Node node = retdoc.createTextNode(exmsg[i]);
                    // Fill the document with node
                    exceptiontag.appendChild(node);
                    calltag.appendChild(exceptiontag);
                }
            }

            root.appendChild(calltag);
            retdoc.appendChild(root);

            ret = XMLUtil.createStringFromDoc(retdoc);

            if (log.isTrace())
                log.trace("JCCFControl", "makeReturnString", "Uncoded: " + ret);

            ret = Base64.encodeBytes(ret.getBytes("UTF-8"));

            retdoc = null;
            builder = null;

            if (log.isTrace())
                log.trace("JCCFControl", "makeReturnString", "END " + ret);

            return ret;
        } catch (Throwable ee) {
            if (log.isError())
                log.error("JCCFControl", "makeReturnString", "Error during calling JCCFControl.makeReturnString: " + "Error in Making Return String -> Returning Empty String " + getCompname());

            if (log.isDebug())
                log.debug("JCCFControl", "makeReturnString", "END " + "empty string");

            return "";
        }
    }

    /**
     * Flattens the exception's cause chain into parallel id and message arrays for
     * makeReturnString. Each nested cause gives one entry: its class, as Class.toString shows it
     * (for example class java.io.IOException), and its stack trace from Util.generateStackTrace.
     * The outer exception gets no entry of its own; its class and message are put in front of the
     * first entry's text. Example: JCCF016 caused by A, which is caused by B, yields two entries,
     * A then B.
     */
    protected String generateErrorString(JCCFException ex, String method) {

        if (log.isTrace())
            log.trace("JCCFControl", "generateErrorString", "START " + ex);

        String[] exid;

        String[] excpmsg;

        int counter = 0;

        // determine number of nested Exceptions
        Throwable th1 = ex;

        // When the loop ends, counter holds the number of causes below ex, which is 0 when ex has
        // none.
        while (true) {

            if (log.isTrace())
                log.trace("JCCFControl", "generateErrorString", "" + th1.getCause());

            if (th1.getCause() != null) {
                th1 = th1.getCause();
                counter++;
            }
            else
                break;

        }

        exid = new String[counter];

        excpmsg = new String[counter];

        if (counter > 0) {
            Throwable th = ex;

            for (int i = 0; i < counter; i++) {
                th = th.getCause();

                exid[i] = th.getClass().toString();

                excpmsg[i] = Util.generateStackTrace(th);

            }

            // massive filling of stacktrace after Message
            excpmsg[0] = ex.getClass().toString() + " " + ex.getMessage() + "\n" + excpmsg[0];

        }
        else {

            // Without causes, a single entry is built from ex itself: its class and its message,
            // with no stack trace.
            exid = new String[1];

            excpmsg = new String[1];

            exid[0] = ex.getClass().toString();
            excpmsg[0] = ex.getMessage();
        }

        if (log.isDebug())
            log.debug("JCCFControl", "generateErrorString", "END " + counter + " " + exid + " "
                    + excpmsg);

        // now create return String
        return makeReturnString(method, exid, excpmsg);
    }

    // Calls the method methodname in the containedcontrol with params
    protected String callMethodWithData(String methodname, String funcxml) throws JCCFException {

        // Calls the public method named methodname that takes one String, on the embedded
        // control's runtime class, passing funcxml, which may be null. It returns the result only
        // when that result is a String; null and any other return type give null. Every failure is
        // rethrown as a JCCF001 whose cause is the original. This covers the JCCF002 thrown for a
        // missing control, a missing method, and an exception from the method itself, which
        // arrives wrapped in InvocationTargetException.
        if (log.isTrace())
            log.trace("JCCFControl", "callMethodWithData", "START " + methodname);

        String val;

        Class[] partypes = new Class[1];

        partypes[0] = String.class;

        Object[] params = new Object[1];

        params[0] = funcxml;

        Object functionret = null;

        Method cmethod;

        Class containedcontrolclass;

        try {
            containedcontrolclass = getCustomControlClass();

            if (containedcontrolclass == null) {
                if (log.isError())
                    log.error("JCCFControl", "callMethodWithData", "JCCF002 - " + "Custom control not found. " + getCompname() + " " + funcxml);

                throw (new JCCFException(JCCFException.SEVERE, JCCFException.JCCF002, "JCCF002 - Custom control not found. " + getCompname() + " " + funcxml));
            }

            // getMethod also finds inherited public methods, but it matches the parameter type
            // exactly. A method with this name that takes an Object instead of a String is not
            // found, and NoSuchMethodException is thrown.
            cmethod = containedcontrolclass.getMethod(methodname, partypes);
            partypes[0] = null;
            partypes = null;

            if (log.isDebug())
                log.debug("JCCFControl", "callMethodWithData", "Invoking " + methodname + " " + getCustomControlClassName());

            memoryProtocol();

            functionret = cmethod.invoke(customcontrol, params);

            memoryProtocol();

            if (log.isDebug())
                log.debug("JCCFControl", "callMethodWithData", "Invoking of " + methodname + " done "
                        + "result = " + functionret);

            params[0] = null;

            params = null;

            // Überprüfung: null als return Wert
            if (functionret != null) {

                if (log.isDebug())
                    log.debug("JCCFControl", "callMethodWithData", "" + functionret.getClass());

                // String is final, so this exact-class check works the same as an instanceof test.
                if (functionret.getClass().equals(String.class)) {
                    val = (String) functionret;
                    functionret = null;

                    if (log.isDebug())
                        log.debug("JCCFControl", "callMethodWithData", "END " + val);

                    return val;
                }
                else if (functionret != null)
                    functionret = null;

                if (log.isDebug())
                    log.debug("JCCFControl", "callMethodWithData", "END null(1)");

                return null;
            }
            else {

                if (log.isDebug())
                    log.debug("JCCFControl", "callMethodWithData", "END null(2)");

                return null;
            }
        } catch (Throwable t) {
            if (log.isError())
                log.error("JCCFControl", "callMethodWithData", "JCCF001 - Unspecified error. " + getCompname()
                        + " " + funcxml, t);

            throw (new JCCFException(JCCFException.SEVERE, JCCFException.JCCF001, "JCCF001 - Unspecified error. " + getCompname() + " " + funcxml, t));
        }
    }

    /**
     * Messages use the fixed text compname until setUsedControlEventDispatching stores the real
     * name.
     */
    protected String getCompname() {
        if (compname != null) {
            return compname;
        }
        else {
            return "compname";
        }
    }

    /**
     * Null before setUsedControl has set a control, and after free; callMethodWithData turns that
     * into JCCF002.
     */
    protected Class getCustomControlClass() {

        if (customcontrol != null)
            return customcontrol.getClass();
        else
            return null;
    }

    protected String getCustomControlClassName() {

        if (customcontrol != null)
            return customcontrol.getClass().getName();
        else
            return "customcontrol.class.name";
    }

    /**
     * Finds the class path entry that loaded the runtime class of this object and turns it into a
     * file through getFile. It returns that file's parent directory, with each %20 turned back
     * into a space. Example: if getFile gives /opt/app/lib/control.jar, the result is
     * /opt/app/lib.
     */
    protected String getBasePath() {

        if (log.isTrace())
            log.trace("JCCFControl", "getBasePath", "START ");

        URL codebaseurl = ClassUtilities.getClassPathComponentURL(getClass(), getClass().getClassLoader());

        if (codebaseurl == null) {

            if (log.isWarn())
                log.warn("JCCFControl", "getBasePath", "JCCF003 - Can't identify BasePath. " + getClass() + " " + getClass().getClassLoader());

            if (log.isDebug())
                log.debug("JCCFControl", "getBasePath", "END null");

            return null;
        }

        File locationbase = getFile(codebaseurl);

        if (locationbase == null)
            return null;

        File locationbasealt = new File(locationbase.getParent());
        if (log.isDebug())
            log.debug("JCCFControl", "getBasePath", "END " + locationbasealt.getPath());

        // Only the %20 escape is undone; other percent escapes stay as they are.
        return locationbasealt.getPath().replaceAll("%20", " ");
    }

    /**
     * Like getBasePath, but returns the file itself rather than its parent and does no %20
     * replacement. Returns null when either the URL or the file is not found.
     */
    protected String getJarPath() {

        if (log.isTrace())
            log.trace("JCCFControl", "getJarPath", "START ");

        // create path to actual jar
        URL codebaseurl = ClassUtilities.getClassPathComponentURL(getClass(), getClass().getClassLoader());

        if (codebaseurl == null) {

            if (log.isWarn())
                log.warn("JCCFControl", "getJarPath", "JCCF019 - Can't identify JarPath. " + getClass() + " "
                        + getClass().getClassLoader());

            if (log.isDebug())
                log.debug("JCCFControl", "getJarPath", "END null");

            return null;
        }

        File locationfile = getFile(codebaseurl);

        if (log.isDebug())
            log.debug("JCCFControl", "getJarPath", "END "
                    + (locationfile != null ? locationfile.getPath() : null));

        if (locationfile != null)
            return locationfile.getPath();
        else
            return null;
    }

    /**
     * Maps the class path URL to a file. In this class it returns null, so getBasePath and
     * getJarPath return null unless a subclass overrides it.
     */
    protected File getFile(URL codebaseurl) {
        return null;
    }

    protected Properties getBasisControlProperties() throws IOException {

        // I/O failures, including a jar that cannot be opened, propagate to the caller;
        // handleProperties catches them and continues with null properties.
        if (log.isTrace())
            log.trace("JCCFControl", "getBasisControlProperties", "START ");

        Properties prop = new Properties();

        // first check filesystem
        InputStream pin;

        if (log.isDebug())
            log.debug("JCCFControl", "getBasisControlProperties", "Trying to find properties within "
                    + "file system " + getBasePath() + "/GALLENIXBasisControl.properties");

        // A properties file next to the jar takes precedence. Only when it is missing is
        // META-INF/GALLENIXBasisControl.properties read from the jar itself. If neither exists, the
        // result is null.
        File propertiesfile = new File(getBasePath() + "/GALLENIXBasisControl.properties");

        if (!propertiesfile.exists()) {

            if (log.isInfo())
                log.info("JCCFControl", "getBasisControlProperties", "JCCF012 - No GALLENIXBasisControl.properties found. ");

            if (log.isDebug())
                log.debug("JCCFControl", "getBasisControlProperties", "Trying to find properties within "
                        + "jar file " + getJarPath());

            // now try to find properties within jar file


            JarFile jarfile = new JarFile(getJarPath());

            // closing the jar also closes the stream read from it
            try {
                if (log.isDebug())
                    log.debug("JCCFControl", "getBasisControlProperties", "" + jarfile);

                // This loop only logs each entry name at debug level; the lookup below is by exact
                // name.
                for (Enumeration enum1 = jarfile.entries(); enum1.hasMoreElements();) {
                    ZipEntry z = (ZipEntry) enum1.nextElement();
                    String zname = z.getName();

                    if (log.isDebug())
                        log.debug("JCCFControl", "getBasisControlProperties", "" + zname);
                }

                ZipEntry zipentry = jarfile.getEntry("META-INF/GALLENIXBasisControl.properties");

                if (log.isDebug())
                    log.debug("JCCFControl", "getBasisControlProperties", "" + zipentry);

                if (zipentry == null) {
                    if (log.isWarn())
                        log.warn("JCCFControl", "getBasisControlProperties", "JCCF013 - " + "Jar has no META-INF/GALLENIXBasisControl.properties. " + getJarPath());

                    if (log.isDebug())
                        log.debug("JCCFControl", "getBasisControlProperties", "END null");

                    return null;
                }

                pin = jarfile.getInputStream(zipentry);

                prop.load(pin);
                pin.close();
            } finally {
                jarfile.close();
            }
        }
        else {
            pin = new FileInputStream(propertiesfile);

            try {
                prop.load(pin);
            } finally {
                pin.close();
            }
        }

        if (log.isDebug())
            log.debug("JCCFControl", "getBasisControlProperties", "END " + prop);

        return prop;
    }

    /**
     * Base directory for plugin jars and updated resources; getJarFilename and updateRes build
     * their paths on it. The value comes from getBasePath in both branches.
     */
    protected String getPluginPath() {

        if (log.isTrace())
            log.trace("JCCFControl", "getPluginPath", "START ");

        if (pluginpath == false) {
            if (log.isDebug())
                log.debug("JCCFControl", "getPluginPath", "END " + getBasePath());

            return getBasePath();
        } else {
            if (log.isDebug())
                log.debug("JCCFControl", "getPluginPath", "END " + getBasePath());

            return getBasePath();
        }

    }

    // returns absolute path with "compname"
    protected String getJarFilename(String productname) {

        // Example: plugin path /opt/app/lib, separator / and productname viewer give
        // /opt/app/lib/viewer.jar. The name is used as given, so a productname that already ends
        // in .jar gets a second suffix.
        if (log.isTrace())
            log.trace("JCCFControl", "getJarFilename", "START " + productname);

        if (log.isDebug())
            log.debug("JCCFControl", "getJarFilename", "END " + getPluginPath() + fileSeparator
                    + productname + ".jar");

        return getPluginPath() + fileSeparator + productname + ".jar";
    }

    /**
     * Reads META-INF/plugin.properties from the named jar, or returns null if the jar has no such
     * entry. The finally block closes the jar on every path, which also closes the entry stream. A
     * missing or unreadable jar throws IOException to the caller.
     */
    protected Properties getPluginProperties(String jarfilename) throws IOException {

        if (log.isTrace())
            log.trace("JCCFControl", "getPluginProperties", "START " + jarfilename);

        JarFile jar = new JarFile(jarfilename);
        try {
            ZipEntry zip = jar.getEntry("META-INF/plugin.properties");

            if (zip == null) {

                if (log.isWarn())
                    log.warn("JCCFControl", "getPluginProperties", "JCCF007 - Plugin has no META-INF/plugin.properties. ");

                if (log.isDebug())
                    log.debug("JCCFControl", "getPluginProperties", "END null");

                return null;
            }

            InputStream in = jar.getInputStream(zip);
            Properties versprop = new Properties();
            versprop.load(in);
            in.close();

            if (log.isDebug())
                log.debug("JCCFControl", "getPluginProperties", "END " + versprop);

            return versprop;
        } finally {
            jar.close();
        }
    }

    /**
     * Called from the constructor outside Java GUI mode. File logging is configured before the
     * plugin path. When loading fails, both steps receive null: file logging is not set up, the
     * default age and size are still applied, and pluginpath keeps its value.
     */
    protected void handleProperties() {

        if (log.isTrace())
            log.trace("JCCFControl", "handleProperties", "START ");

        Properties pro = null;

        try {
            pro = getBasisControlProperties();
        } catch (Throwable t) {

            if (log.isWarn())
                log.warn("JCCFControl", "handleProperties", "JCCF001 - Unspecified error. ", t);

        }

        handleFileLogging(pro);

        handlePluginPath(pro);
    }

    protected void handlePluginPath(Properties p) {

        if (log.isTrace())
            log.trace("JCCFControl", "handlePluginPath", "START " + p);

        if (p == null)
            // without properties the pluginpath state stays unchanged
            return;

        try {
            // Only the exact, case-sensitive text true turns the flag on; True, yes or 1 turn it
            // off, just as a missing key does.
            String s = p.getProperty("pluginpath");

            if (s == null) {

                if (log.isInfo())
                    log.info("JCCFControl", "handlePluginPath", "Usage of plugins path for custom controls is off");

                pluginpath = false;
            }

            else if (s.equals("true")) {

                if (log.isInfo())
                    log.info("JCCFControl", "handlePluginPath", "Usage of plugins path for custom controls is on");

                pluginpath = true;
            }
            else {

                if (log.isInfo())
                    log.info("JCCFControl", "handlePluginPath", "Usage of plugins path for custom controls is off");

                pluginpath = false;
            }
        } catch (Throwable t) {

            if (log.isWarn())
                log.warn("JCCFControl", "handlePluginPath", "JCCF001 - Unspecified error. ", t);

        }
    }

    /**
     * Works in this order: apply the old-file age and split size, stop unless filelogging is true,
     * pick a writable log file, then set the file level. Age and size are applied before the
     * active check, so they take effect even when file logging is off. Any exception, such as a
     * non-numeric level or size, ends the method with a warning; settings made before it stay in
     * place.
     */
    protected void handleFileLogging(Properties p) {

        if (log.isTrace())
            log.trace("JCCFControl", "handleFileLogging", "START " + p);

        // first read in settings (path to a file and level for this file)
        String path;
        String level;

        try {
            // A parse error in the log settings is caught below like any other.
            getLogSettings(p);
            if (!isFileLoggingActive(p))
                return;

            if (log.isInfo())
                log.info("JCCFControl", "handleFileLogging", "Filelogging is on");

            // Taken as is from filelogging.filename; it is only used if openFileTest shows it can
            // be written.
            path = getLoggingPath(p);

            if (log.isDebug())
                log.debug("JCCFControl", "handleFileLogging", "Filelogging: Filename given in properties: " + path);

            // if path not correct (null or no file can be created)
            // now try to
            // 1. use user.home for file (not for the Java GUI)
            // 2. use java.io.tmpdir for file
            if (path == null || !openFileTest(path)) {

                // The fallbacks use a file called dummy.log; with separator / and user.home
                // /home/u, the first try is /home/u/dummy.log. In Java GUI mode, user.home is
                // skipped and java.io.tmpdir is tried directly.
                boolean fileopened = false;

                String dummy = fileSeparator + "dummy.log";

                if (!javagui) {

                    if (log.isDebug())
                        log.debug("JCCFControl", "handleFileLogging", "Filelogging: Trying user.home");

                    path = System.getProperty("user.home") + dummy;

                    if (log.isDebug())
                        log.debug("JCCFControl", "handleFileLogging", "Filelogging: Filename given in user.home: " + path);

                    fileopened = openFileTest(path);
                }

                // if file could not be opened: last try in java.io.tmpdir
                if (!fileopened) {

                    if (log.isDebug())
                        log.debug("JCCFControl", "handleFileLogging", "Filelogging: Trying java.io.tmpdir");

                    path = System.getProperty("java.io.tmpdir") + dummy;

                    if (log.isDebug())
                        log.debug("JCCFControl", "handleFileLogging", "Filelogging: Filename given in java.io.tmpdir: " + path);

                    if (!openFileTest(path)) {

                        if (log.isWarn())
                            log.warn("JCCFControl", "handleFileLogging", "Filelogging: Logfile could not be created.");

                        // With no writable location, path becomes null and the file handler is
                        // switched off below.
                        path = null;
                    }
                }
            }

            // if path now ok, set it in log
            if (path != null) {

                if (log.isInfo())
                    log.info("JCCFControl", "handleFileLogging", "Filelogging: Logfile " + path + " could be created.");

                // Only the path is set here. openFileTest deleted any probe file it had to create,
                // so the file may not exist at this point.
                log.setLoggingPath(path);

            }
            // no outputstream could be created, nothing will be logged in file
            else {

                if (log.isWarn())
                    log.warn("JCCFControl", "handleFileLogging", "Filelogging: Output Stream could not be created. No logging will be done.");

                log.setFilehandlerlevel(Level.OFF);

                if (log.isInfo())
                    log.info("JCCFControl", "handleFileLogging", "Filelogging: Level = OFF");
            }

            // is level given?
            // yes: use it
            // no: level for file logging is off
            level = getFileLoggingLevel(p);
            // This runs whether or not a path was set, so a level from the properties replaces the
            // OFF chosen above. The mapping matches setLogLevel for the file handler: 0 OFF, 1
            // SEVERE, 2 WARNING, 3 INFO, 4 FINE, 5 ALL, and anything else OFF. A missing level
            // also means OFF, and a value such as 3 with a trailing space cannot be parsed and
            // goes to the catch.
            if (level != null) {
                switch (Integer.valueOf(level).intValue()) {
                    case 0: // OFF
                        log.setFilehandlerlevel(Level.OFF);
                        if (log.isInfo())
                            log.info("JCCFControl", "handleFileLogging", "Filelogging: Level = OFF");
                        break;
                    case 1: // ERROR
                        log.setFilehandlerlevel(Level.SEVERE);
                        if (log.isInfo())
                            log.info("JCCFControl", "handleFileLogging", "Filelogging: Level = ERROR");
                        break;
                    case 2: // WARN
                        log.setFilehandlerlevel(Level.WARNING);
                        if (log.isInfo())
                            log.info("JCCFControl", "handleFileLogging", "Filelogging: Level = WARN");
                        break;
                    case 3: // INFO
                        log.setFilehandlerlevel(Level.INFO);
                        if (log.isInfo())
                            log.info("JCCFControl", "handleFileLogging", "Filelogging: Level = INFO");
                        break;
                    case 4: // DEBUG
                        log.setFilehandlerlevel(Level.FINE);
                        if (log.isInfo())
                            log.info("JCCFControl", "handleFileLogging", "Filelogging: Level = DEBUG");
                        break;
                    case 5: // TRACE
                        log.setFilehandlerlevel(Level.ALL);
                        if (log.isInfo())
                            log.info("JCCFControl", "handleFileLogging", "Filelogging: Level = TRACE");
                        break;
                    default:
                        log.setFilehandlerlevel(Level.OFF);
                        if (log.isInfo())
                            log.info("JCCFControl", "handleFileLogging", "Filelogging: Level = OFF");
                        break;
                }
            }
            else {
                log.setFilehandlerlevel(Level.OFF);
                if (log.isInfo())
                    log.info("JCCFControl", "handleFileLogging", "Filelogging: Level = OFF");
            }

        } catch (Throwable t) {

            if (log.isWarn())
                log.warn("JCCFControl", "handleFileLogging", "JCCF001 - Unspecified error. ", t);

        }
    }

    protected String checkLoggingFileName(String base) {
        return null;
    }

    /**
     * Value of filelogging.filename, or null when there are no properties or no such key;
     * handleFileLogging then falls back to the dummy.log locations.
     */
    protected String getLoggingPath(Properties p) {

        if (log.isTrace())
            log.trace("JCCFControl", "getLoggingPath", "START " + p);

        String re;

        if (p != null) {
            re = p.getProperty("filelogging.filename");

            if (log.isInfo())
                log.info("JCCFControl", "getLoggingPath", "Filelogging path : " + re);

        }

        else {

            re = null;

            if (log.isInfo())
                log.info("JCCFControl", "getLoggingPath", "Filelogging path : " + re);
        }

        return re;
    }

    /**
     * Raw text of filelogging.level; parsing into a number happens in handleFileLogging.
     */
    protected String getFileLoggingLevel(Properties p) {

        if (log.isTrace())
            log.trace("JCCFControl", "getFileLoggingLevel", "START " + p);

        String re;

        if (p != null) {
            re = p.getProperty("filelogging.level");

            if (log.isInfo())
                log.info("JCCFControl", "getFileLoggingLevel", "Filelogging Level : " + re);

        }

        else {
            re = null;
        }

        return re;
    }

    /**
     * True only for the exact, case-sensitive value true of filelogging; its log lines name
     * handleFileLogging as their method.
     */
    protected boolean isFileLoggingActive(Properties p) {

        String entry;

        if (log.isTrace())
            log.trace("JCCFControl", "isFileLoggingActive", "START " + p);

        if (p != null) {
            entry = p.getProperty("filelogging");

            if (entry == null) {

                if (log.isInfo())
                    log.info("JCCFControl", "handleFileLogging", "Filelogging is off");

                return false;
            }

            else if (entry.equals("true")) {

                return true;
            }
            else {

                if (log.isInfo())
                    log.info("JCCFControl", "handleFileLogging", "Filelogging is off");

                return false;
            }
        }

        return false;
    }

    /**
     * Decides whether the log file should start empty. With filelogging.noappend and
     * filelogging.noappend.eachsession both true, it answers true on every call. With only
     * noappend true, just the first call in the JVM answers true, because logfileresetdone is
     * static and shared. Example: three controls with only noappend set get true, false, false.
     * Any other noappend value answers false.
     */
    protected boolean createNewLoggingFile(Properties p) {

        boolean re = false;
        String entry;

        if (p != null) {
            entry = p.getProperty("filelogging.noappend");

            if (entry == null) {

                if (log.isInfo())
                    log.info("JCCFControl", "handleFileLogging", "Filelogging: Noappend is off");
            }

            else if (entry.equals("true")) {

                if (log.isInfo())
                    log.info("JCCFControl", "handleFileLogging", "Filelogging: Noappend is on");

                int sessionwide = 0;

                entry = p.getProperty("filelogging.noappend.eachsession");
                if (entry == null) {

                    if (log.isInfo())
                        log.info("JCCFControl", "handleFileLogging", "Filelogging: Noappend for each session is off");

                    sessionwide = 0;
                }
                else if (entry.equals("true")) {

                    if (log.isInfo())
                        log.info("JCCFControl", "handleFileLogging", "Filelogging: Noappend for each session is on");

                    sessionwide = 1;
                }
                else {

                    if (log.isInfo())
                        log.info("JCCFControl", "handleFileLogging", "Filelogging: Noappend for each session is off");

                    sessionwide = 0;
                }

                if (sessionwide == 1)
                    re = true;
                else if (logfileresetdone == false) {
                    logfileresetdone = true;
                    re = true;
                }
                else
                    re = false;

            }
            else {

                if (log.isInfo())
                    log.info("JCCFControl", "handleFileLogging", "Filelogging: Noappend is off");
            }

        }

        return re;
    }

    /**
     * Keys that are missing or empty keep the defaults. The default file age is 28 days ×
     * 86,400,000 ms = 2,419,200,000 ms, and the default split size is 10. A non-numeric value
     * throws NumberFormatException. handleFileLogging catches and logs it, and file logging is
     * then not set up.
     */
    protected void getLogSettings(Properties p) {
        String entry;
        //Defaultwert 4 Wochen
        long logfileage = DEFAULT_LOGOLDFILEAGE;
        //Defaultwert 10
        int logfilesize = DEFAULT_LOGFILESIZE;
        
        if (p != null) {
            entry = p.getProperty("filelogging.oldlogfileage");

            if (entry == null) {

                if (log.isInfo())
                    log.info("JCCFControl", "getLogSettings", "Filelogging: oldlogfileage off");
            }
            else if (entry != null && !entry.equalsIgnoreCase("")) {
                // The value is in milliseconds; for example, 604800000 stands for 7 days.
                logfileage = Long.parseLong(entry);
            }
        }
        // Applied even when p is null, so a control without properties still gets the defaults.
        log.setLogOldFileAge(logfileage);

        logfilesize = DEFAULT_LOGFILESIZE;
        if (p != null) {
            entry = p.getProperty("filelogging.splitlogfilesize");

            if (entry == null) {

                if (log.isInfo())
                    log.info("JCCFControl", "getLogSettings", "Filelogging: splitlogfilesize off");
            }
            else if (entry != null && !entry.equalsIgnoreCase("")) {
                // A value with a trailing space is not trimmed here and throws
                // NumberFormatException.
                logfilesize = Integer.parseInt(entry);
            }
        }
        log.setLogFileSize(logfilesize);
    }

    /**
     * Checks that file_name can be written: it creates the file if it is missing, tests canWrite,
     * and deletes only a file it created itself, leaving an existing one untouched. It returns
     * false for a null or empty name, for a file that cannot be created, and on any exception.
     * Directories made by the retry below stay behind.
     */
    protected boolean openFileTest(String file_name) {

        boolean ret = false;
        boolean fileexists = false;

        if (log.isTrace())
            log.trace("JCCFControl", "openFileTest", "START " + file_name);

        if (file_name == null) {

            if (log.isDebug())
                log.debug("JCCFControl", "openFileTest", "File name is null.");

            return ret;
        }

        if (file_name.equals("")) {

            if (log.isDebug())
                log.debug("JCCFControl", "openFileTest", "File name is empty.");

            return ret;
        }

        try {
            File f = new File(file_name);

            if (f.exists()) {

                if (log.isDebug())
                    log.debug("JCCFControl", "openFileTest", "File " + file_name + " exists.");

                fileexists = true;
            } else {

                if (log.isDebug())
                    log.debug("JCCFControl", "openFileTest", "File " + file_name + " does not exist.");

                fileexists = false;
                try {
                    if (f.createNewFile()) {

                        if (log.isDebug())
                            log.debug("JCCFControl", "openFileTest", "File " + file_name + " created.");

                    } else {

                        if (log.isDebug())
                            log.debug("JCCFControl", "openFileTest", "File " + file_name + " not created.");

                        return ret;
                    }
                } catch (Throwable t) {
                    // create the missing parent directories and try again
                    String pfad = f.getAbsolutePath();
                    // The absolute path is split on the file name to get the parent part. split
                    // takes a regular expression, so the dot in dummy.log matches any character.
                    // Example: /tmp/a/b/dummy.log gives /tmp/a/b/, which mkdirs then creates.
                    String[] splitstr = pfad.split(f.getName());
                    File nochmal = new File(splitstr[0]);
                    nochmal.mkdirs();
                    // A second failure throws out of this block into the outer catch, which
                    // returns false.
                    if (f.createNewFile()) {
                        if (log.isDebug())
                            log.debug("JCCFControl", "openFileTest", "File " + file_name + " created.");

                    } else {
                        if (log.isDebug())
                            log.debug("JCCFControl", "openFileTest", "File " + file_name + " not created.");

                        return ret;
                    }
                }

            }

            if (f.canWrite()) {
                ret = true;

                if (log.isDebug())
                    log.debug("JCCFControl", "openFileTest", "Write access to" + " file " + file_name + " is "
                            + ret);

                if (!fileexists) {
                    // Only a probe file created here is deleted, so checking a real log file does
                    // not remove it.
                    f.delete();
                }
                return ret;
            }
            else {
                ret = false;

                if (log.isDebug())
                    log.debug("JCCFControl", "openFileTest", "Write access to" + " file " + file_name + " is "
                            + ret);

                if (!fileexists) {
                    f.delete();
                }

                return ret;
            }
        } catch (SecurityException se) {

            if (log.isDebug())
                log.debug("JCCFControl", "openFileTest", "No write access to file " + file_name);

            return ret;
        } catch (Throwable t) {

            if (log.isWarn())
                log.warn("JCCFControl", "openFileTest", "JCCF001 - Unspecified error. ", t);

            return ret;
        }
    }

    /**
     * Writes resbyte to filename below the plugin path, replacing an existing file. Both paths are
     * made canonical first, so .. segments and symbolic links are resolved before the containment
     * check. The parent directory must already exist, otherwise opening the stream throws. A null
     * resbyte throws only after the target has been opened and truncated.
     */
    protected void updateRes(String filename, byte[] resbyte) throws IOException {

        if (log.isTrace())
            log.trace("JCCFControl", "updateRes", "START " + filename + " " + resbyte);

        String base = getPluginPath() + fileSeparator;
        String path = base + filename;

        File basedir = new File(base).getCanonicalFile();
        File target = new File(path).getCanonicalFile();

        // Example: plugin path /opt/app/lib and filename sub/x.dat give /opt/app/lib/sub/x.dat,
        // whose ancestors include /opt/app/lib, so it is written. ../x.dat resolves to
        // /opt/app/x.dat and is refused with IOException. An empty filename resolves to the
        // directory itself and is refused as well.
        if (!isInsideDirectory(basedir, target))
            throw new IOException("Resource " + filename + " is outside of the plugin path " + basedir.getPath());

        OutputStream out = new BufferedOutputStream(new FileOutputStream(target), 4096);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(resbyte.length);
            baos.write(resbyte);
            baos.writeTo(out);
            baos.close();
        } finally {
            out.close();
        }
    }

    /**
     * Walks the parents of target up to the root and is true only if dir is a strict ancestor;
     * target equal to dir gives false. equals compares paths as given, so both must be in
     * canonical form for the result to hold.
     */
    private static boolean isInsideDirectory(File dir, File target) {
        for (File f = target.getParentFile(); f != null; f = f.getParentFile()) {
            if (f.equals(dir))
                return true;
        }
        return false;
    }

    // From JCCFControlEventlListener
    public void fireCustomEvent(JCCFEvent evt) {

        // Serializes the event document, encodes it as UTF-8 Base64 and hands it to every external
        // listener. It runs on whatever thread raised the event and takes no lock on this object.
        // Any failure, including an exception from a listener, is logged and not passed back to
        // that thread.
        if (log.isTrace())
            log.trace("JCCFControl", "fireCustomEvent", "START " + evt);

        memoryProtocol();

        try {
            String base64xml = "";
            base64xml = XMLUtil.createStringFromDoc(evt.getXMLDoc());

            base64xml = Base64.encodeBytes(base64xml.getBytes("UTF-8"));

            doFireCustomEvent(base64xml);
            base64xml = null;

        } catch (Throwable t) {
            if (log.isError())
                log.error("JCCFControl", "fireCustomEvent", "JCCF001 - Unspecified error. " + getCompname(), t);

        }
        if (log.isDebug())
            log.debug("JCCFControl", "fireCustomEvent", "END ");

        memoryProtocol();
    }

    protected void doFireCustomEvent(String evt) {

        // All listeners receive the same Base64 string; with fine logging, memoryProtocol forces
        // two garbage collections around each listener call.
        if (log.isTrace())
            log.trace("JCCFControl", "doFireCustomEvent", "START " + evt);

        if (log.isTrace())
            log.trace("JCCFControl", "doFireCustomEvent", "" + extEventListeners.size() + " "
                    + extEventListeners);

        // Listeners are called in order of registration, on the thread that raised the event, from
        // a copy of the list, so one that removes itself does not hide the next. An exception stops
        // the remaining listeners.
        Object[] listeners = extEventListeners.toArray();
        for (int i = 0; i < listeners.length; i++) {

            JCCFControlListenerI l = (JCCFControlListenerI) listeners[i];

            memoryProtocol();

            // The cast assumes the list holds only JCCFControlListenerI objects; the add method
            // above is the only place in this class that fills it.
            l.customEvent(evt);

            memoryProtocol();
        }

        if (log.isDebug())
            log.debug("JCCFControl", "doFireCustomEvent", "END ");
    }

    /**
     * Bridges the internal event support to the external listeners registered through
     * addGALLENIXControlListener.
     */
    class JCCFControlEventlListener implements JCCFControlEventlListenerI {
        /**
         * Called by the internal event support; it passes the event straight to the outer
         * control's fireCustomEvent.
         */
        public void customEvent(JCCFEvent evt) {
            fireCustomEvent(evt);
        }
    }

}
