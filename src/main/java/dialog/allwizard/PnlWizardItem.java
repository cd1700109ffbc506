/*
 * Panel that puts a clickable ActionLabel above a read-only, wrapping text area used as its
 * description. Callers set both texts and attach listeners to the label, and enabling or disabling
 * the panel also enables or disables both children.
 */
package dialog.allwizard;

import extend.comp.ActionLabel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PnlWizardItem extends JPanel
{
    private static final long serialVersionUID = 1L;

    private ActionLabel lb = new ActionLabel(false)
    {
	private static final long serialVersionUID = 1L;

	@Override
	public void setFont(Font font)
	{
	    // Fonts smaller than 14 points are enlarged to 14, so a 12-point font becomes 14, while a
	    // 16-point font is kept.
	    if (font.getSize() < 14)
		super.setFont(font.deriveFont(14.0f));
	    else
		super.setFont(font);
	}
    };

    private JTextArea ta = new JTextArea();

    public PnlWizardItem()
    {
	putComponents();
    }

    private void putComponents()
    {
	// Not editable, transparent and without a border, the text area reads as plain wrapped text
	// rather than an input field.
	ta.setEditable(false);
	ta.setOpaque(false);
	ta.setBorder(null);
	ta.setLineWrap(true);

	setLayout(new GridBagLayout());
	add(lb,
		new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
	add(ta,
		new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 20, 0, 0), 0, 0));
    }

    /**
     * Disabling a Swing container does not disable its children, so the label and the text area
     * are set explicitly.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
	super.setEnabled(enabled);
	lb.setEnabled(enabled);
	ta.setEnabled(enabled);
    }

    public void setDescribeText(String des)
    {
	ta.setText(des);
    }

    public void setActionLabelText(String actionLabel)
    {
	lb.setText(actionLabel);
    }

    public void addActionLabelListener(ActionListener listener)
    {
	lb.addActionListener(listener);
    }
}
