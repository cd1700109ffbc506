/*
 * Modal wait dialog owned by the main window, showing a wait icon with a wait cursor.
 * showWaitPanel sizes and shows it, and hideWaitPanel disposes it.
 */
package dialog;

import gui.GuiImages;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.Popup;
import javax.swing.SwingConstants;

public class DlgWait extends JDialog
{
	private static final long serialVersionUID = 1970504734083514396L;
	private static final int WAIT_PANEL_WIDTH = 280;
	boolean keepBlocking = true;
	Popup pop;
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel lb_icon = new JLabel();

	public DlgWait()
	{
		super(GuiMain.instance(), true);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		put_component();
	}

	private void jbInit() throws Exception
	{
		lb_icon.setHorizontalAlignment(SwingConstants.CENTER);
		lb_icon.setText("");
		lb_icon.setVerticalAlignment(SwingConstants.CENTER);
		this.getContentPane().setLayout(borderLayout1);
		// Because the close button does nothing, only hideWaitPanel closes the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		this.getContentPane().add(lb_icon, BorderLayout.CENTER);
	}

	private void put_component()
	{
		lb_icon.setIcon(GuiImages.wait_async_cmd_end);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void showWaitPanel()
	{
		Component viewMain = GuiMain.instance().getMainView();
		Dimension d = viewMain.getSize();
		// The width becomes half of the main view width minus 280, with a floor of 50 before
		// halving. A 1000-wide view gives 360×50; a 300-wide view gives 20, raised to 50, so
		// 25×50.
		d.width -= WAIT_PANEL_WIDTH;
		if (d.width < 50)
		{
			d.width = 50;
		}
		this.setSize(d.width / 2, 50);
		this.setLocationRelativeTo(GuiMain.instance());
		// Because the dialog is modal, this call blocks the caller until hideWaitPanel runs from
		// another event or thread.
		this.setVisible(true);
	}

	public void hideWaitPanel()
	{
		this.dispose();
	}
}
