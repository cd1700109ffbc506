/*
 * Integer spinner whose editor is a digit-only RTextField2, with an RDocument that also carries
 * the minimum and maximum. Bounds set here go to both the SpinnerNumberModel and that document,
 * and setMaximumNum also sizes the editor to the maximum's digit count. The inner listener keeps
 * the two sides in step: model changes rewrite the editor text, while property changes or focus
 * loss on the editor parse its text back into the model, restoring the last value when parsing
 * fails. commitEdit checks the text through the document before storing a value.
 */
package com.oblenia.swing;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;

public class RSpinner extends JSpinner {

	private static final long serialVersionUID = 1L;

	public static void main(String[] param) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		JFrame f = new JFrame();
		f.setLayout(new FlowLayout());
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.setSize(500, 500);
		f.setLocationRelativeTo(null);
		// The minimum is set first, then the maximum and the value; setTextColumns(15) overrides
		// the 6 columns that setMaximumNum(128000) chose.
		final RSpinner sp = new RSpinner();
		sp.setMinimumNum(10);
		sp.setMaximumNum(128000);
		sp.setValue(1024);
		sp.setIncrement(1);
		sp.setTextColumns(15);
		f.add(sp);
		JSpinner jsp = new JSpinner();
		f.add(jsp);
		sp.setTextColumns(15);
		RTextField2 tf2 = new RTextField2();
		tf2.setDigtalInput();
		tf2.setBorder(null);
		tf2.setColumns(10);
		f.add(tf2);
		JButton b = new JButton("打印");
		f.add(b);
		b.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println(sp.getValue());
			}
		});
		f.setVisible(true);
	}

	/**
	 * Assigned by createEditor during the superclass constructor; it has no initializer, so that
	 * assignment is not overwritten afterwards.
	 */
	private MySpinnerEditor numEditor;

	public RSpinner() {
		// JSpinner's constructor calls createEditor, so numEditor already exists when the lines
		// below use it.
		super(new SpinnerNumberModel());
		((SpinnerNumberModel) getModel()).setMinimum(0);
		((SpinnerNumberModel) getModel()).setMaximum(100);
		((SpinnerNumberModel) getModel()).setStepSize(1);
		numEditor.setDigtalInput();
		// Mirrors the model's 0 to 100 range in the editor.
		numEditor.setInputRange(0, 100, 0);
	}

	@Override
	protected JComponent createEditor(SpinnerModel model) {
		return numEditor = new MySpinnerEditor(this);
	}

	public int getIncrement() {
		return (Integer) ((SpinnerNumberModel) getModel()).getStepSize();
	}

	public int getMaximumNum() {
		return (Integer) ((SpinnerNumberModel) getModel()).getMaximum();
	}

	public int getMinimumNum() {
		return (Integer) ((SpinnerNumberModel) getModel()).getMinimum();
	}

	@Override
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		numEditor.setEnabled(flag);
	}

	public void setMaximumNum(int maximumNum) {
		// A maximum below the minimum becomes minimum + 1: with minimum 10, setMaximumNum(5)
		// stores 11.
		if (maximumNum < (Integer) ((SpinnerNumberModel) getModel())
				.getMinimum()) {
			maximumNum = (Integer) ((SpinnerNumberModel) getModel())
					.getMinimum() + 1;
		}
		((SpinnerNumberModel) getModel()).setMaximum(maximumNum);
		// The column count follows the maximum's digit count; for example, 128000 gives 6.
		int length = (String.valueOf(maximumNum)).length();
		((RDocument) numEditor.getDocument()).setMaximum(maximumNum);
		setTextColumns(length);
	}

	public void setTextColumns(int count) {
		numEditor.setColumns(count);
	}

	public void setTextAlignment(int alignment) {
		numEditor.setHorizontalAlignment(alignment);
	}

	public void setIncrement(int increment) {
		((SpinnerNumberModel) getModel()).setStepSize(increment);
	}

	public void setStepSize(int stepSize) {
		((SpinnerNumberModel) getModel()).setStepSize(stepSize);
	}

	public void setMinimumNum(int minimumNum) {
		// Raising the maximum first keeps the minimum below the maximum: with maximum 100,
		// setMinimumNum(200) sets the maximum to 201 before the minimum becomes 200.
		if (minimumNum > (Integer) ((SpinnerNumberModel) getModel())
				.getMaximum()) {
			setMaximumNum(minimumNum + 1);// 最大值将在这里得到调整
		}
		((SpinnerNumberModel) getModel()).setMinimum(minimumNum);
		((RDocument) numEditor.getDocument()).setMinimum(minimumNum);
	}

	@Override
	protected void processComponentKeyEvent(KeyEvent e) {
		super.processComponentKeyEvent(e);
	}

	@Override
	public void commitEdit() throws ParseException {
		// 由编辑器自行校验并提交输入内容
		MySpinnerEditor editor = (MySpinnerEditor) getEditor();
		// Routed to the editor, so the text is checked against the document's rules and the model
		// only receives a valid integer.
		editor.commitEdit();
	}

	class MySpinnerEditor extends RTextField2 {

		MyChangeListener l = new MyChangeListener();
		private static final long serialVersionUID = 1L;

		public MySpinnerEditor(JSpinner sp) {
			enableInputMethods(false);
			// Registered on the spinner passed in, which also becomes its parent once the editor
			// is installed.
			sp.addChangeListener(l);
			this.addPropertyChangeListener(l);
			addFocusListener(l);
		}

		public JSpinner getSpinner() {
			// Walks up the parents; returns null when the editor is not inside a spinner.
			for (Component c = this; c != null; c = c.getParent()) {
				if (c instanceof JSpinner) {
					return (JSpinner) c;
				}
			}
			return null;
		}

		public RTextField2 getTextField() {
			return this;
		}

		public void commitEdit() throws ParseException {
			JSpinner spinner = getSpinner();
			Object lastValue = getSpinner().getValue();
			// Invalid text is replaced by the model's current value and reported as a
			// ParseException at offset 0.
			if (!checkValueValid()) {
				setText("" + lastValue);
				throw new ParseException("" + lastValue, 0);
			}
			try {
				spinner.setValue(Integer.valueOf(getTextField().getText()));
			} catch (IllegalArgumentException iae) {
				try {
					setText("" + lastValue);
				} catch (IllegalArgumentException e) {
				}
			}

		}

		private boolean checkValueValid() {
			RDocument doc = (RDocument) getDocument();
			try {
				// checkText is the document's own validity test; on failure the document is
				// notified with the current text before false is returned.
				if (doc.checkText()) {
					return true;
				} else {
					doc.fireDocumentAsserted(2, getText());
				}
			} catch (BadLocationException e) {
				e.printStackTrace();
				return false;
			}
			return false;
		}

		class MyChangeListener implements ChangeListener,
				PropertyChangeListener, FocusListener {

			@Override
			public void stateChanged(ChangeEvent e) {
				JSpinner spinner = (JSpinner) e.getSource();
				// Any model change, including one made by this editor, rewrites the text with the
				// model's value.
				MySpinnerEditor.this.setText(spinner.getValue().toString());
			}

			@Override
			public void propertyChange(PropertyChangeEvent e) {
				// Fires for every bound property of the editor, not just its text, and each time
				// pushes the current text into the model.
				proPertyChanged(e.getSource());
			}

			@Override
			public void focusGained(FocusEvent e) {

			}

			@Override
			public void focusLost(FocusEvent e) {
				// Losing focus commits the typed text the same way.
				proPertyChanged(e.getSource());
			}

			private void proPertyChanged(Object source) {
				JSpinner spinner = getSpinner();
				if (spinner == null) {
					return;
				}
				// Only events from the editor itself are pushed into the model; the inner catch
				// discards a failure while restoring the text.
				if (source instanceof RTextField2) {
					Object lastValue = spinner.getValue();
					try {
						spinner.setValue(Integer
								.valueOf(getTextField().getText()));
					} catch (IllegalArgumentException iae) {
						try {
							((RTextField2) source).setText("" + lastValue);
						} catch (IllegalArgumentException e2) {
						}
					}
				}
			}

		}
	}
	
}
