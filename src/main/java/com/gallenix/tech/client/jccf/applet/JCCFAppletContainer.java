package com.gallenix.tech.client.jccf.applet;

import com.gallenix.tech.client.jccf.JCCFControl;
import com.gallenix.tech.client.jccf.java.JCCFJavaControl;
import com.gallenix.tech.client.jccf.util.Util;
import com.gallenix.tech.client.jccf.win.JCCFWinControl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.zip.ZipEntry;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This class provides a minimal applet container for the JCCFControl.
 */
public class JCCFAppletContainer extends JApplet {
	private static final long serialVersionUID = 5L;

	private JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

	// the console panel
	private JPanel consolePanel = new JPanel();
	private JScrollPane consoleScoll = new JScrollPane();
	private JTextArea  consoleTextArea = new JTextArea();

	// the business data panel
	private JPanel dataPanel = new JPanel();

	// the method logic panel
	private JPanel      methodPanel     = new JPanel();
	private JButton     methodCallButton = new JButton("call");
	private JScrollPane methodLogScoll  = new JScrollPane();
	private JTextArea   methodTextArea  = new JTextArea();

	// the popup menu used to clear the textareas
	private JPopupMenu popupMenu         = new JPopupMenu();
	private JMenuItem  clearTextAreaMenuItem = new JMenuItem("clear");

	// the toppanel
	private JPanel    toppanel = new JPanel();
	private JComboBox logComboBox = new JComboBox();

	// GUI objects for loading and updating the user logic
	private JTextField componentNameField  = new JTextField();  
	private JTextField componentClassField = new JTextField();  
	private JComboBox  componentTypeComboBox = new JComboBox();
	private JButton loadButton = new JButton("load");

	private JTextField newVersionField = new JTextField();
	private JButton newVersionButton = new JButton("load");

	private JCCFControl control = null;

	/**
	 * constructor
	 */
	public JCCFAppletContainer() {
		initForm();
	}

	/**
	 * Initializes the form.
	 */
	private void initForm() {
		// setup the basic GUI layout
		this.getContentPane().setLayout(new BorderLayout());

		// Each entry is parsed by Level.parse in setCurrentLogLevel, so a name it does not know
		// would throw there.
		String [] debugItems = {
				"OFF",
				"SEVERE",
				"INFO",
				"CONFIG",
				"FINE",
				"FINER",
				"ALL"
		};
		DefaultComboBoxModel debugModel = new DefaultComboBoxModel(debugItems);
		logComboBox.setModel(debugModel);
		// The level names must be names Level.parse accepts, since setCurrentLogLevel passes the
		// selected string straight to it.
		logComboBox.setSelectedItem("ALL");
		logComboBox.setPreferredSize(new Dimension(50,20));

		String [] componentItems = {
				"WIN",
				"JAVA"
		};
		DefaultComboBoxModel componentModel = new DefaultComboBoxModel(componentItems);
		componentTypeComboBox.setModel(componentModel);
		// Only "WIN" maps to JCCFWinControl in getControlInstance; any other selection, including
		// "JAVA", yields a JCCFJavaControl.
		componentTypeComboBox.setSelectedItem("WIN");
		componentTypeComboBox.setPreferredSize(new Dimension(60,20));

		componentNameField.setPreferredSize(new Dimension(100,20));
		componentNameField.setText("TestObject1");
		
		componentClassField.setPreferredSize(new Dimension(250,20));
		componentClassField.setText("com.gallenix.tech.client.jccf.test.TestObject1");		

		newVersionField.setPreferredSize(new Dimension(150,20));
		newVersionField.setText("D:/jccftestcontainer/newplugins/TestControl.jar");
		
		loadButton.setPreferredSize(new Dimension(70,20));
		loadButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// setUsedControl waits for the event dispatch thread, so the load runs on its own
				new Thread() { public void run() { loadComponent(); } }.start();
			}
		});
		methodCallButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				callMethod();
			}
		});
		newVersionButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateVersion();
			}
		});
		logComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setCurrentLogLevel();
			}
		});
		toppanel.add(logComboBox );
		toppanel.add(componentNameField);
		toppanel.add(componentClassField);
		toppanel.add(componentTypeComboBox);
		toppanel.add(loadButton);
		toppanel.add(newVersionField);
		toppanel.add(newVersionButton);

		// the popup menu that will clear the textareas
		popupMenu.add(clearTextAreaMenuItem);
		clearTextAreaMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The cast relies on the menu being shown only over the two text areas by
				// PopupMenuMouseListener.
				JTextArea textarea = (JTextArea)popupMenu.getInvoker();
				textarea.setText("");
			}
		});

		// the console panel
		consoleScoll.setPreferredSize(new Dimension(200, 50));
		consoleScoll.getViewport().add(consoleTextArea, null);

		// the method panel
		methodLogScoll.setPreferredSize(new Dimension(200, 150));
		methodLogScoll.getViewport().add(methodTextArea, null);

		// setup textareas
		consoleTextArea.setWrapStyleWord(false);
		consoleTextArea.setLineWrap(false);
		consoleTextArea.setEditable(false);
		methodTextArea.setWrapStyleWord(false);
		methodTextArea.setLineWrap(false);
		methodTextArea.setEditable(true);

		// attach the popup menu to the textareas
		consoleTextArea.addMouseListener(new PopupMenuMouseListener(popupMenu)); 
		methodTextArea.addMouseListener(new PopupMenuMouseListener(popupMenu)); 

		// layout the method panel
		methodPanel.setLayout(new GridBagLayout());
		methodPanel.setBorder(BorderFactory.createTitledBorder("method"));
		methodPanel.add(methodLogScoll, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH ,new Insets(0,0,0,0),0,0));
		methodPanel.add(methodCallButton , new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE ,new Insets(0,0,0,0),0,0));

		// layout the data panel that consists of the top panel and the method panel
		dataPanel.setLayout(new GridBagLayout());
		dataPanel.setBorder(BorderFactory.createTitledBorder("business parts"));
		dataPanel.add(toppanel, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE ,new Insets(0,0,0,0),0,0));
		dataPanel.add(methodPanel, new GridBagConstraints(0,1,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL ,new Insets(0,0,0,0),0,0));

		// layout the console panel
		consolePanel.setLayout(new GridBagLayout());
		consolePanel.setBorder(BorderFactory.createTitledBorder("console"));
		consolePanel.add(consoleScoll, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH ,new Insets(0,0,0,0),0,0));

		// layout the splitpane
		splitPane.add(dataPanel,"top");
		splitPane.add(consolePanel,"bottom");
		splitPane.setOneTouchExpandable(true);
		this.getContentPane().add(splitPane, BorderLayout.CENTER);
	}

	/**
	 * load the component
	 */
	private void loadComponent() {
		String componentClass = componentClassField.getText();
		String componentName  = componentNameField.getText();
		// Both fields are required; an empty name or class leaves the current control untouched.
		if (componentClass.equals("") || componentName.equals("")) {
			return;
		}

		// Every load creates a fresh control, so a control from an earlier load is replaced, not
		// reused.
		control = getControlInstance();

		// set the debug level of the logger in the control instance.
		setCurrentLogLevel();

		// add a handler that will print the trace to the textarea
		Logger javalogger = control.getLogger().getLogger();
		Handler [] handler = javalogger.getHandlers();
		boolean hasTextAreaHandler = false;
		// Adding a TextAreaHandler only when none is present keeps each log line from appearing
		// more than once in the console.
		for (int i=0;i<handler.length;i++) {
			if (handler[i] instanceof TextAreaHandler) {
				hasTextAreaHandler = true;
			}
		}
		if (!hasTextAreaHandler) {
			control.getLogger().getLogger().addHandler(new TextAreaHandler(consoleTextArea));
		}

		// load the component into the control instance
		control.setUsedControl(componentName,componentClass);
		// Each load opens a new non-modal dialog holding the control; earlier dialogs stay open.
		showComponent();
	}

	/**
	 * show the loaded component.
	 */
	private void showComponent() {
		if (control == null) {
			return;
		}
		JDialog dialog = new JDialog();
		dialog.setSize(new Dimension(600,400));
		dialog.getContentPane().add(control);
		dialog.setModal(false);
		dialog.setVisible(true);
	}

	/**
	 * call a method using the XML structure in the textarea methodTextArea
	 */
	private void callMethod() {
		if (control == null) {
			return;
		}
		control.callMethodSimple(methodTextArea.getText());
	}

	/**
	 * update the component using the jar file named in the field newVersionField
	 */
	private void updateVersion() {
		try {
			String filename = newVersionField.getText();
			String component = componentNameField.getText();

			// get the version of the new object
			JarFile jarfile = new JarFile(filename);
			ZipEntry entry = jarfile.getEntry("META-INF/plugin.properties");
			InputStream is = jarfile.getInputStream(entry);
			Properties plugin = new Properties();
			plugin.load(is);
			is.close();
			jarfile.close();
			String version = plugin.getProperty("plugin.version");

			// check the version of the inital object
			String iniversion = getControlInstance().getVersionInfo(component);
			// Matching versions end the update here, so the jar content is only read when the
			// version differs.
			if (iniversion.equals(version)) {
				return;
			}

			// read the content of the new jar file
			int size = (int)(new File(newVersionField.getText())).length();
			byte [] content = new byte[size];
			FileInputStream fis = new FileInputStream(filename);
			int read = fis.read(content,0,size);
			fis.close();
			if (read!=size) {
				throw new IOException("Not All Bytes read from file "+filename);
			}

			// build upate structure
			StringBuffer result = new StringBuffer();
			result.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
			result.append("<msg>");
			result.append("<update name=\"TestControl\" version=\""+version+"\">");
			// The jar bytes are sent as a hex string, so the payload is twice the file size, e.g.
			// a 1000 byte jar gives 2000 characters.
			result.append("<para name=\""+component+".jar\" type=\"BYA\">"+Util.toHexString(content)+"</para>");
			result.append("</update>");
			result.append("</msg>");
			getControlInstance().updateVersion(result.toString());
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * set current log level
	 */
	private void setCurrentLogLevel() {
		if (control == null) {
			return;
		}
		// Level.parse throws IllegalArgumentException for an unknown name; the combo box only
		// offers parseable names.
		control.getLogger().getLogger().setLevel(Level.parse((String)logComboBox.getSelectedItem()));
	}

	/**
	 * get a new instance of the current panel
	 * @return a new instance of the current panel
	 */
	private JCCFControl getControlInstance() {
		// Returns null only when nothing is selected; callers do not check for null.
		String controltype = (String)componentTypeComboBox.getSelectedItem();
		if (controltype==null) {
			return null;
		}

		if (controltype.equals("WIN")) {
			return new JCCFWinControl();
		} else {
			return new JCCFJavaControl();
		}
    }

	/**
	 * This class extends a java.util.logging.Handler.
	 * On every logging event the logging statements are sent to the textarea passed to the constructor.
	 */
	class TextAreaHandler extends Handler {
		private JTextArea textarea = null;

		public TextAreaHandler(JTextArea textarea) {
			super();
			this.textarea = textarea;
			// SimpleFormatter renders each record as text before it is appended to the text area.
			this.setFormatter(new SimpleFormatter());
		}

        public void close() throws SecurityException {
        }

        public void flush() {
        }

        public void publish(LogRecord record) {
			// A handler built without a text area drops every record.
			if (textarea == null) {
				return;
			}

			// We don't do anything if the record is not 
			// loggable. 
			if (!isLoggable(record)) { 
				return; 
			} 
			String msg; 
			try { 
				msg = this.getFormatter().format(record); 
			} catch (Exception ex){ 
				// We don't want to throw an exception here, but we report the exception to any registered ErrorManager. 
				reportError(null, ex, ErrorManager.FORMAT_FAILURE); 
				return; 
			} 
			textarea.append(this.getFormatter().getHead(this));
			textarea.append(msg);
			// Moving the caret to the end keeps the newest line in view.
			textarea.setCaretPosition(textarea.getText().length());
        }

	}

	/**
	 * This class extends a MouseAdapter.
	 * It handles the popup menu over a textarea. 
	 */
	public class PopupMenuMouseListener extends MouseAdapter {
		private final JPopupMenu popmen;

		public PopupMenuMouseListener(JPopupMenu popmen) {
			this.popmen = popmen;
		}

		public void mousePressed(MouseEvent me) {
			mouseReleased(me);
		}

		public void mouseReleased(MouseEvent me) {
			// Press and release are both checked, as platforms report the popup trigger on
			// either one.
			if (me.isPopupTrigger()) {
				popmen.show(me.getComponent(), me.getX(), me.getY());
			}
		}
	}

}
