package com.oblenia.swing.optionpane;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.UIManager;

/**
 * <p>
 * <b>RoseOptionPane</b> is a helper class for showing options dialog, please note that: 
 * This class is not as powerful as JOptionPane
 * 
 * @see javax.swing.JOptionPane
 */
public class RoseOptionPane extends JOptionPane {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Also used below as the "not found" result of indexOf, since both values are -1.
	 */
	private static final int INVALID_PERIOD = -1;

	private static Object[] defaultOptions;
	private static Object[] okCancelOptions;
	private static Object[] yesNoOptions;
	private static Object[] yesNoCancelOptions;

	/**
	 * The buttons are shared by every dialog, so a value chosen is recognised by identity below,
	 * and dialogs must not be shown at the same time.
	 */
	private static JButton okButton = new OptionButton();
	private static JButton cancelButton = new OptionButton();
	private static JButton yesButton = new OptionButton();
	private static JButton noButton = new OptionButton();
	
	/** This text will be appended to option button's when timer is available */
	private static final String optionButtonAppendingTextDemo = "";
	
	static {
		okButton.setName("RMessageOptionPane.okButton");
		cancelButton.setName("RMessageOptionPane.cancelButton");
		yesButton.setName("RMessageOptionPane.yesButton");
		noButton.setName("RMessageOptionPane.noButton");
		// Must run before the option arrays are built and after the buttons exist, because it sets
		// their captions and mnemonics.
		changeLocale(Locale.CHINA);
		setOptionButtonAppendingText(optionButtonAppendingTextDemo);
		
		defaultOptions = new Object[] { okButton };
		okCancelOptions = new Object[] { okButton, cancelButton };
		yesNoOptions = new Object[] { yesButton, noButton };
		yesNoCancelOptions = new Object[] { yesButton, noButton, cancelButton };
	}
	
	/**
	 * Turns a click on a shared button into the value of whichever pane is currently showing.
	 */
	private static class OptionButtonActionHandler implements ActionListener {
		/**
		 * Each handler's value is its own button, so the pane's value becomes that button on
		 * click.
		 */
		public static OptionButtonActionHandler okButtonActionListener = new OptionButtonActionHandler(okButton, null);
		public static OptionButtonActionHandler cancelButtonActionListener = new OptionButtonActionHandler(cancelButton, null);
		public static OptionButtonActionHandler yesButtonActionListener = new OptionButtonActionHandler(yesButton, null);
		public static OptionButtonActionHandler noButtonActionListener = new OptionButtonActionHandler(noButton, null);

		private Object value;
		private JOptionPane optionPane;

		OptionButtonActionHandler(final Object value, final JOptionPane optionPane) {
			this.value = value;
			this.optionPane = optionPane;
		}
		
		public void setOptionPane(final JOptionPane optionPane) {
			this.optionPane = optionPane;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// Requires installOptionButtonListener to have set a pane first, or the pane reference
			// is null.
			optionPane.setValue(value);
		}
	}

	/**
	 * Brings up a yes or no dialog in default YesNoDialog mode, with the appropriate 
	 * configuration for the inputs. For information on how the parameters are used, 
	 * see showMessageDialog(Component, Object, String, int, int, Icon). 
	 * - @param message   -- the Object to display 
	 * - @param title     -- the title string for the dialog 
	 * - @param optionType -- an integer designating the options available on the dialog: 
	 *                  YES_NO_OPTION, or YES_NO_CANCEL_OPTION 
	 * - @param messageType -- an integer designating the kind of message this is, 
	 *                  primarily used to determine the icon from the pluggable 
	 *                  Look and Feel: ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE, 
	 *                  QUESTION_MESSAGE, or PLAIN_MESSAGE 
	 * - @param defaultOption -- the value among optionType options which you need a default options 
	 * - @return an integer indicating the option chosen by the user, or CLOSED_OPTION if the dialog is closed
	 */
	public static int showRoseConfirmDialog(final Object message, final String title, final int optionType, 
			final int messageType, final int defaultOption) {
		return showRoseConfirmDialog(null, message, title, optionType, messageType, null, defaultOption);
	}

	/**
	 * Brings up a dialog where the number of choices is determined by the optionType parameter. 
	 * - @param parentComponent -- determines the Frame in which the dialog is displayed; if null, 
	 *                         or if the parentComponent has no Frame, a default Frame 
	 *                         is used 
	 * - @param message         -- the Object to display 
	 * - @param title           -- the title string for the dialog 
	 * - @param optionType       -- an integer designating the options available on the dialog: 
	 *                          YES_NO_OPTION, or YES_NO_CANCEL_OPTION 
	 * - @param messageType     -- an integer designating the kind of message this is, 
	 *                          primarily used to determine the icon from the pluggable 
	 *                          Look and Feel: ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE, 
	 *                          QUESTION_MESSAGE, or PLAIN_MESSAGE 
	 * - @param icon             -- the icon to display  
	 * - @param defaultOption       -- the value among optionType options which you need a default options
	 * - @return an integer indicating the option chosen by the user, or CLOSED_OPTION 
	 *         if the dialog is closed
	 */
	public static int showRoseConfirmDialog(final Component parentComponent, final Object message, 
			final String title, final int optionType, final int messageType, final Icon icon, 
			final int defaultOption) throws HeadlessException {
		return showRoseConfirmDialog(parentComponent, message, title, optionType, messageType, icon, defaultOption, INVALID_PERIOD);
	}
	
	/**
	 * Brings up a dialog where the number of choices is determined by the optionType parameter. 
	 * - @param parentComponent -- determines the Frame in which the dialog is displayed; if null, 
	 *                         or if the parentComponent has no Frame, a default Frame 
	 *                         is used 
	 * - @param message         -- the Object to display 
	 * - @param title           -- the title string for the dialog 
	 * - @param optionType       -- an integer designating the options available on the dialog: 
	 *                          YES_NO_OPTION, or YES_NO_CANCEL_OPTION 
	 * - @param messageType     -- an integer designating the kind of message this is, 
	 *                          primarily used to determine the icon from the pluggable 
	 *                          Look and Feel: ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE, 
	 *                          QUESTION_MESSAGE, or PLAIN_MESSAGE 
	 * - @param icon             -- the icon to display  
	 * - @param defaultOption       -- the value among optionType options which you need a default options
	 * - @param period          -- seconds before the default option is clicked automatically; 
	 *                          -1 disables the countdown
	 * - @return an integer indicating the option chosen by the user, or CLOSED_OPTION 
	 *         if the dialog is closed
	 */
	public static int showRoseConfirmDialog(final Component parentComponent, final Object message, 
			final String title, final int optionType, final int messageType, final Icon icon, 
			final int defaultOption, final int period) {
		// Unknown option types fall back to a single OK button.
		Object[] options = getOptions(optionType);
		// Returns null when the requested default does not match the option type, which leaves no
		// button preselected and no countdown.
		Object initOption = getDefaultOption(optionType, defaultOption);
		
		return showRoseOptionDialog(parentComponent, message, title, optionType, messageType, 
				icon, options, initOption, period);
	}

	/**
	 * Brings up a dialog with custom button titles, title and message style.
	 * - @param parentComponent  -- determines the Frame in which the dialog is displayed; if null, 
	 *                          or if the parentComponent has no Frame, a default Frame 
	 *                          is used 
	 * - @param message          -- the Object to display 
	 * - @param title            -- the title string for the dialog 
	 * - @param optionType        -- an integer designating the options available on the dialog: 
	 *                           YES_NO_OPTION, or YES_NO_CANCEL_OPTION 
	 * - @param messageType      -- an integer designating the kind of message this is, 
	 *                           primarily used to determine the icon from the pluggable 
	 *                           Look and Feel: ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE, 
	 *                           QUESTION_MESSAGE, or PLAIN_MESSAGE 
	 * - @param icon             -- the icon to display  
	 * - @param options          -- an array of objects indicating the possible choices 
	 *                           the user can make; if the objects are components, they 
	 *                           are rendered properly; non-Strings and non-Components 
	 *                           are rendered using their String representations 
	 * - @param initialValue     -- the object that represents the default selection for the dialog 
	 * - @param period           -- seconds before the initial value is clicked automatically; 
	 *                           -1 disables the countdown
	 * - @return an integer indicating the option selected by the user
	 */
	public static int showRoseOptionDialog(final Component parentComponent, final Object message, 
			final String title, final int optionType, final int messageType, final Icon icon, 
			final Object[] options, final Object initialValue, final int period)
	throws HeadlessException {
		JOptionPane pane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);

		// Setting the initial value again lets the pane select and focus that button.
		pane.setInitialValue(initialValue);
		pane.setComponentOrientation(((parentComponent == null) ?
						getRootFrame() : parentComponent).getComponentOrientation());

		int style = styleFromMessageType(messageType);
		JDialog dialog = pane.createDialog(parentComponent, title);
		if (JDialog.isDefaultLookAndFeelDecorated()) {
			boolean supportsWindowDecorations = 
				UIManager.getLookAndFeel().getSupportsWindowDecorations();
			if (supportsWindowDecorations) {
				dialog.dispose();
				dialog.setUndecorated(true);
				// With the look and feel drawing the frame, the decoration style follows the
				// message type.
				pane.getRootPane().setWindowDecorationStyle(style);
			}
		}
		pane.selectInitialValue();
		
		// Listeners are attached just for this dialog and removed after it closes, so each click
		// goes to this pane only.
		installOptionButtonListener(pane);
		OptionButtonTimer timer = null;
		PopupDialogListener dlgListener = null;
		// A countdown needs an OptionButton to click and a period of zero or more.
		if (null != initialValue && initialValue instanceof OptionButton && 
				period > INVALID_PERIOD) {
			timer = new OptionButtonTimer((OptionButton) initialValue, period);
			dlgListener = new PopupDialogListener(timer);
			dialog.addComponentListener(dlgListener);
		}
		// Blocks until the dialog closes, since the dialog created by the pane is modal.
		dialog.setVisible(true);
		dialog.dispose();
		uninstallOptionButtonListener();

		if (null != dlgListener) {
			dialog.removeComponentListener(dlgListener);
		}
		// A value set by a button click is the button itself, mapped below to a result code.
		Object selectedValue = pane.getValue();
		
		if (selectedValue == null) {
			return CLOSED_OPTION;
		}
		if (options == null) {
			if (selectedValue instanceof Integer) {
				return ((Integer)selectedValue).intValue();
			}
			return CLOSED_OPTION;
		}
		// Identity checks come first because the shared buttons are the options used by the
		// confirm methods.
		if (okButton == selectedValue) {
			return OK_OPTION;
		}
		if (cancelButton == selectedValue) {
			return CANCEL_OPTION;
		}
		if (yesButton == selectedValue) {
			return YES_OPTION;
		}
		if (noButton == selectedValue) {
			return NO_OPTION;
		}
		
		// For custom options, the result is the index of the matching option.
		for (int counter = 0, maxCounter = options.length;
				counter < maxCounter; counter++) {
			if (options[counter].equals(selectedValue)) {
				return counter;
			}
		}
		return CLOSED_OPTION;
	}
	
	/**
	 * Sets captions from the look and feel strings for the locale and adds a letter hint such as
	 * "(O)" when the caption lacks the mnemonic letter.
	 */
	public static void changeLocale(final Locale l) {
		String okButtonText = UIManager.getString("OptionPane.okButtonText", l);
		if (INVALID_PERIOD == okButtonText.indexOf('O') && 
				INVALID_PERIOD == okButtonText.indexOf('o')) {
			okButtonText += "(O)";
		}
		okButton.setText(okButtonText);
		okButton.setMnemonic('O');
		
		String cancelButtonText = UIManager.getString("OptionPane.cancelButtonText", l);
		if (INVALID_PERIOD == cancelButtonText.indexOf('C') && 
				INVALID_PERIOD == cancelButtonText.indexOf('c')) {
			cancelButtonText += "(C)";
		}
		cancelButton.setText(cancelButtonText);
		cancelButton.setMnemonic('C');
		
		String yesButtonText = UIManager.getString("OptionPane.yesButtonText", l);
		if (INVALID_PERIOD == yesButtonText.indexOf("Y") && 
				INVALID_PERIOD == yesButtonText.indexOf('y')) {
			yesButtonText += "(Y)";
		}
		yesButton.setText(yesButtonText);
		yesButton.setMnemonic('Y');
		
		String noButtonText = UIManager.getString("OptionPane.noButtonText", l);
		if (INVALID_PERIOD == noButtonText.indexOf('N') && 
				INVALID_PERIOD == noButtonText.indexOf('n')) {
			noButtonText += "(N)";
		}
		noButton.setText(noButtonText);
		noButton.setMnemonic('N');
	}
	
	/**
	 * Applies one suffix to all four shared buttons; it appears in the countdown after the number.
	 */
	public static void setOptionButtonAppendingText(final String text) {
		((OptionButton) yesButton).setAppendingText(text);
		((OptionButton) noButton).setAppendingText(text);
		((OptionButton) okButton).setAppendingText(text);
		((OptionButton) cancelButton).setAppendingText(text);
	}
	
	private static void installOptionButtonListener(final JOptionPane optionPane) {
		OptionButtonActionHandler.okButtonActionListener.setOptionPane(optionPane);
		OptionButtonActionHandler.cancelButtonActionListener.setOptionPane(optionPane);
		OptionButtonActionHandler.yesButtonActionListener.setOptionPane(optionPane);
		OptionButtonActionHandler.noButtonActionListener.setOptionPane(optionPane);
		
		okButton.addActionListener(OptionButtonActionHandler.okButtonActionListener);
		cancelButton.addActionListener(OptionButtonActionHandler.cancelButtonActionListener);
		yesButton.addActionListener(OptionButtonActionHandler.yesButtonActionListener);
		noButton.addActionListener(OptionButtonActionHandler.noButtonActionListener);
	}

	private static void uninstallOptionButtonListener() {
		okButton.removeActionListener(OptionButtonActionHandler.okButtonActionListener);
		cancelButton.removeActionListener(OptionButtonActionHandler.cancelButtonActionListener);
		yesButton.removeActionListener(OptionButtonActionHandler.yesButtonActionListener);
		noButton.removeActionListener(OptionButtonActionHandler.noButtonActionListener);
	}

	/**
	 * Returns shared arrays, so callers must not change their contents.
	 */
	private static Object[] getOptions(final int optionType) {
		Object[] options = null;
		switch (optionType) {
		case JOptionPane.OK_CANCEL_OPTION: 
			options = okCancelOptions;
			break;
		case JOptionPane.YES_NO_CANCEL_OPTION: 
			options = yesNoCancelOptions;
			break;
		case JOptionPane.YES_NO_OPTION: 
			options = yesNoOptions;
			break;
		default:
			options = defaultOptions;
			break;
		}

		return options;
	}
	
	private static Object getDefaultOption(final int optionType, final int initOption) {
		Object defaultOption = null;
		// NO and CANCEL map directly; OK maps to OK or YES depending on the option type, since
		// OK_OPTION and YES_OPTION share a value.
		if (NO_OPTION == initOption) {
			defaultOption = noButton;
		} else if (CANCEL_OPTION == initOption) {
			defaultOption = cancelButton;
		} else if (OK_OPTION == initOption && optionType == OK_CANCEL_OPTION) {
			defaultOption = okButton;
		} else if (OK_OPTION == initOption && 
				(optionType == YES_NO_OPTION || optionType == YES_NO_CANCEL_OPTION)) {
			defaultOption = yesButton;
		}
		
		return defaultOption;
	}
	
	/**
	 * Maps message kinds to root pane decoration styles; unknown kinds get the plain style.
	 */
	private static int styleFromMessageType(final int messageType) {
		switch (messageType) {
		case ERROR_MESSAGE:		return JRootPane.ERROR_DIALOG;
		case QUESTION_MESSAGE:	return JRootPane.QUESTION_DIALOG;
		case WARNING_MESSAGE:	return JRootPane.WARNING_DIALOG;
		case INFORMATION_MESSAGE: return JRootPane.INFORMATION_DIALOG;
		case PLAIN_MESSAGE:
		default:				return JRootPane.PLAIN_DIALOG;
		}
	}
}
