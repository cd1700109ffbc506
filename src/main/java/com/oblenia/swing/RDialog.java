/*
 * A JDialog whose constructors all set dispose-on-close and which binds Escape and F1 on its root
 * pane. Escape hides and disposes the dialog. F1 opens an online help page, but only when a
 * subclass implements InterfaceOnlineHelp, whose page name is looked up from the event source.
 * doLayout grows the dialog to its preferred size and centres it whenever it is smaller.
 */
package com.oblenia.swing;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.util.RoseOnlineHelp;
import com.oblenia.util.RoseTools;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * 
 * 这个类默认关闭的时候释放资源，按 ESC 隐藏并释放对话框，而不是退出程序; 按 F1 显示在线帮助. <br />
 */
public class RDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	public RDialog()
	{
		// The cast picks the Frame overload, since a bare null would match several constructors.
		this((Frame)null, false);
	}

	public RDialog(Frame owner)
	{
		this(owner, false);
	}

	public RDialog(Window owner, boolean modal)
	{
		this(owner, null, modal);
	}

	public RDialog(Frame owner, String title)
	{
		this(owner, title, false);
	}

	public RDialog(Window owner, String title, boolean modal)
	{
		// This overload sets modality after construction through setModal, because the super
		// constructor called here takes no modal flag.
		super(owner, title);
		this.setModal(modal);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	public RDialog(Frame owner, String title, boolean modal,
			GraphicsConfiguration gc)
	{
		super(owner, title, modal, gc);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	public RDialog(Dialog owner)
	{
		this(owner, false);
	}

	public RDialog(Dialog owner, boolean modal)
	{
		this(owner, null, modal);
	}

	public RDialog(Dialog owner, String title)
	{
		this(owner, title, false);
	}

	public RDialog(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	public RDialog(Dialog owner, String title, boolean modal,
			GraphicsConfiguration gc)
	{
		super(owner, title, modal, gc);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	public RDialog(Window owner)
	{
		this(owner, Dialog.ModalityType.MODELESS);
	}

	public RDialog(Window owner, Dialog.ModalityType modalityType)
	{
		this(owner, null, modalityType);
	}

	public RDialog(Window owner, String title)
	{
		this(owner, title, Dialog.ModalityType.MODELESS);
	}

	public RDialog(Window owner, String title,
			Dialog.ModalityType modalityType)
	{
		super(owner, title, modalityType);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	public RDialog(Window owner, String title,
			Dialog.ModalityType modalityType, GraphicsConfiguration gc)
	{
		super(owner, title, modalityType, gc);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	@Override
	protected JRootPane createRootPane()
	{
		ActionListener actionListenerEsc = new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				ProcessESCKeyEvent(actionEvent);
			}
		};
		// The keys are registered when Swing builds the root pane, so every constructor gets them
		// without extra calls.
		JRootPane rootPane = new JRootPane();
		// WHEN_IN_FOCUSED_WINDOW lets Escape fire whichever child component has focus.
		rootPane.registerKeyboardAction(actionListenerEsc, KeyStroke
				.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		ActionListener actionListenerF1 = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent actionEvent)
			{
				ProcessF1KeyEvent(actionEvent);
			}
		};
		rootPane.registerKeyboardAction(actionListenerF1, KeyStroke
				.getKeyStroke(KeyEvent.VK_F1, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		return rootPane;
	}
	
	public void ProcessF1KeyEvent(ActionEvent e)
	{
		if(this instanceof InterfaceOnlineHelp)
		{	
			// The event source decides the page, so one dialog can map different components to
			// different help pages.
			String pageName = ((InterfaceOnlineHelp)this).getHelpPageName(e.getSource());
			RoseOnlineHelp.showCurrentHelpPage(pageName);
		}
	}

	public void ProcessESCKeyEvent(ActionEvent actionEvent)
	{
		setVisible(false);
		dispose();
	}

	/*
	 * 尺寸小于首选尺寸时放大到首选尺寸并居中。
	 * @see java.awt.Window#doLayout()
	 */
	@Override
	public void doLayout()
	{
		Dimension size = getSize();
		Dimension preSize = getPreferredSize();

		// The dialog is only enlarged, never shrunk. Width and height are checked separately, so a
		// 300×500 dialog with a preferred size of 400×200 becomes 400×500.
		boolean reSized = false;
		if(size.width < preSize.width)
		{
			size.width = preSize.width;
			reSized = true;
		}
		if(size.height < preSize.height)
		{
			size.height = preSize.height;
			reSized = true;
		}
		if(reSized)
		{
			setSize(size);
			// Centring happens only after a resize, so a dialog the user has moved stays where it
			// is on later layouts.
			RoseTools.toCenter(this);
		}
		
		super.doLayout();
	}

	
}
