/*
 * A JSpinner over a SpinnerNumberModel with Long bounds and step, edited through an inner
 * RLongNumberEditor instead of the default editor. The range setters update both the model and the
 * editor's RLongNumberDocument, and setMaximumNum widens the text columns to the maximum's digit
 * count. Values flow both ways: a model change rewrites the editor text, and a property change or
 * focus loss on the editor parses its text back into the model. If that parse fails, the previous
 * value is restored. main builds a demo frame.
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

public class RLongNumberSpinner extends JSpinner
{
    private static final long serialVersionUID = 1L;
    private MySpinnerEditor numEditor;

    /**
     * Demo only: look-and-feel failures are printed and the frame still opens, next to a plain
     * JSpinner and an RTextField2 for comparison.
     */
    public static void main(String[] args)
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedLookAndFeelException e)
        {
            e.printStackTrace();
        }
        JFrame frame = new JFrame();
        frame.setLayout(new FlowLayout());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(500, 500);
        frame.setLocationRelativeTo(null);
        final RLongNumberSpinner sp = new RLongNumberSpinner();
        sp.setMinimumNum(10);
        // This is Long.MAX_VALUE, 19 digits, so setMaximumNum sets 19 columns until
        // setTextColumns(5) overrides it.
        sp.setMaximumNum(9223372036854775807L);
        sp.setValue(799990000000L);
        sp.setIncrement(64);
        sp.setTextColumns(5);
        frame.add(sp);

        final JSpinner jsp = new JSpinner();
        jsp.setValue(100);
        frame.add(jsp);

        RTextField2 tf2 = new RTextField2();
        tf2.setDigtalInput();
        tf2.setBorder(null);
        tf2.setColumns(10);
        frame.add(tf2);
        JButton b = new JButton("打印");
        frame.add(b);
        b.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                System.out.println(sp.getValue());
                System.out.println("J:" + jsp.getValue());
            }
        });
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Constructor
     */
    public RLongNumberSpinner()
    {
        // JSpinner's constructor calls createEditor, which assigns numEditor, so numEditor is
        // non-null in the body below. The no-arg model holds Integers with no bounds, so the
        // bounds, step and value are replaced with Longs.
        super(new SpinnerNumberModel());
        ((SpinnerNumberModel) this.getModel()).setMinimum(0L);
        ((SpinnerNumberModel) this.getModel()).setMaximum(100L);
        ((SpinnerNumberModel) this.getModel()).setStepSize(1L);
        ((SpinnerNumberModel) this.getModel()).setValue(0L);
        // This gives the editor's document the same 0 to 100 range and sets its text to "0".
        numEditor.setInputRange(0L, 100L, 0L);
    }

    @Override
    protected JComponent createEditor(SpinnerModel model)
    {
        // This runs inside the super constructor, before this class's field initializers;
        // numEditor has no initializer, so the assignment is not wiped afterwards.
        return numEditor = new MySpinnerEditor(this);
    }

    public long getIncrement()
    {
        return ((SpinnerNumberModel) this.getModel()).getStepSize().longValue();
    }

    public long getMaximumNum()
    {
        return ((Number) ((SpinnerNumberModel) this.getModel()).getMaximum()).longValue();
    }

    public long getMinimumNum()
    {
        return ((Number) ((SpinnerNumberModel) this.getModel()).getMinimum()).longValue();
    }

    public void setEnabled(boolean flag)
    {
        super.setEnabled(flag);
        // The editor is disabled along with the spinner, which also lets its paint show mapped
        // strings.
        numEditor.setEnabled(flag);
    }

    public void setMaximumNum(long maximumNum)
    {
        // The model's bounds may be Integer or Long, so both types are read.
        Object minimum = ((SpinnerNumberModel) this.getModel()).getMinimum();
        long min;
        if (minimum instanceof Integer)
        {
            min = (Integer) minimum;
        }
        else
        {
            min = (Long) minimum;
        }
        // A maximum below the minimum is raised to minimum + 1, e.g. a minimum of 10 with a
        // requested maximum of 5 gives 11.
        if (maximumNum < min)
        {
            maximumNum = min + 1;
        }
        ((SpinnerNumberModel) this.getModel()).setMaximum(maximumNum);
        // The column count is the digit count of the maximum, e.g. 100 gives 3 and -500 gives 4,
        // counting the minus sign.
        int length = String.valueOf(maximumNum).length();
        ((RLongNumberDocument) numEditor.getDocument()).setMaximum(maximumNum);
        setTextColumns(length);
    }

    public void setTextColumns(int count)
    {
        numEditor.setColumns(count);
    }

    public void setTextAlignment(int alignment)
    {
        numEditor.setHorizontalAlignment(alignment);
    }

    public void setIncrement(long increment)
    {
        ((SpinnerNumberModel) this.getModel()).setStepSize(increment);
    }

    public void setStepSize(long stepSize)
    {
        ((SpinnerNumberModel) this.getModel()).setStepSize(stepSize);
    }

    public void setMinimumNum(long minimumNum)
    {
        Object maximum = ((SpinnerNumberModel) this.getModel()).getMaximum();
        long max;
        if (maximum instanceof Integer)
        {
            max = (Integer) maximum;
        }
        else
        {
            max = (Long) maximum;
        }
        // A minimum above the maximum first lifts the maximum. For example, with a maximum of 100,
        // a minimum of 150 sets the maximum to 151 while the old minimum is still in place, then
        // sets the minimum to 150.
        if (minimumNum > max)
        {
            setMaximumNum(minimumNum + 1);
        }
        ((SpinnerNumberModel) this.getModel()).setMinimum(minimumNum);
        ((RLongNumberDocument) numEditor.getDocument()).setMinimum(minimumNum);
    }

    @Override
    protected void processComponentKeyEvent(KeyEvent e)
    {
        super.processComponentKeyEvent(e);
    }

    class MySpinnerEditor extends RLongNumberEditor
    {
        /**
         * This field initializer runs after the RLongNumberEditor constructor but before the body
         * below, so l exists when it is registered.
         */
        MyChangeListener l = new MyChangeListener();

        private static final long serialVersionUID = 1L;

        public MySpinnerEditor(JSpinner sp)
        {
            // One listener handles model changes from the spinner and property changes and focus
            // loss from this editor.
            sp.addChangeListener(l);
            addPropertyChangeListener(l);
            addFocusListener(l);
        }

        public JSpinner getSpinner()
        {
            // The spinner is found by walking parents at event time; when the editor is not inside
            // a JSpinner, null makes the listener do nothing.
            for (Component c = this; c != null; c = c.getParent())
            {
                if (c instanceof JSpinner)
                {
                    return (JSpinner) c;
                }
            }
            return null;
        }

        public RLongNumberEditor getTextField()
        {
            return this;
        }

        class MyChangeListener implements ChangeListener, PropertyChangeListener, FocusListener
        {

            @Override
            public void stateChanged(ChangeEvent e)
            {
                JSpinner spinner = (JSpinner) e.getSource();
                // A model change writes the value as text, e.g. Long 64 becomes "64".
                setText(spinner.getValue().toString());
            }

            @Override
            public void propertyChange(PropertyChangeEvent e)
            {
                // Every property change on the editor, not only text-related ones, triggers a
                // parse back into the model.
                proPertyChanged(e.getSource());
            }

            @Override
            public void focusGained(FocusEvent e)
            {
            }

            @Override
            public void focusLost(FocusEvent e)
            {
                proPertyChanged(e.getSource());
            }

            private void proPertyChanged(Object source)
            {
                JSpinner spinner = getSpinner();
                if (spinner == null)
                {
                    return;
                }
                // Only events coming from the editor itself are parsed.
                if (source instanceof RLongNumberEditor)
                {
                    Object lastValue = spinner.getValue();
                    try
                    {
                        // Empty or non-numeric text makes Long.valueOf throw
                        // NumberFormatException, a subclass of IllegalArgumentException, so the
                        // previous value is written back. For example, "" with a model value of 42
                        // resets the text to "42".
                        spinner.setValue(Long.valueOf(getTextField().getText()));
                    }
                    catch (IllegalArgumentException iae)
                    {
                        // A failure while restoring the text is ignored, and the text is left as
                        // it was.
                        try
                        {
                            ((RLongNumberEditor) source).setText("" + lastValue);
                        }
                        catch (IllegalArgumentException e)
                        {
                        }
                    }
                }
            }
        }
    }
}
