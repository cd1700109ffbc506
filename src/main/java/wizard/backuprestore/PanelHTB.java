/*
 * Wizard step that lists the heartbeat paths read from the configuration and lets the user edit
 * one through DlgRestoreHBT. Row i of the list model shows the name of htbList entry i, and after
 * the dialog is shown the selected row is refreshed from the same path object. checkParameter
 * checks a path against the other entries for a space or empty name, a repeated name or priority,
 * and then either a repeated IP or port for socket paths or a repeated port set for serial paths.
 * With isModify the selected row is skipped, so the path being edited is not compared with itself.
 */
package wizard.backuprestore;

import dialog.Dlg;

import gui.GuiMain;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.StructPathObject;
import struct.StructServerSocket;
import struct.StructSysInfo;

import sys.RoseSys;
import sys.SysTools;

import util.RoseTools;

import wizard.backuprestore.dialog.DlgRestoreHBT;

public class PanelHTB extends WizardStepPanel implements ListSelectionListener, ActionListener
{

	private static final long	serialVersionUID		= 1L;

	private JLabel				lbDes					= new JLabel();

	private JPanel				plSocketList			= new JPanel();

	private JLabel				lbSocketList			= new JLabel();

	private JList<String>				lsSocketList			= new JList<String>();

	private JButton				btnModify				= new JButton();

	private GuiMain				parent					= null;

	private JScrollPane			spBox					= new JScrollPane();

	private boolean				isInitalized			= false;

	private JLabel				lbStepName				= new JLabel();
	
	private Vector<StructPathObject> htbList				= null;
	
	private DefaultListModel<String> listHTBModel             = new DefaultListModel<String>();
	
	private Vector<StructSysInfo> serverSysInfoList = new Vector<StructSysInfo>();	
	
	/**
	 * Holds 3 until initalize stores the caller's value; the serial-port check uses it to build
	 * device names.
	 */
	private int osType = 3;

	public PanelHTB(InterfWizardParent parent, int step)
	{
		super(parent, step);
		stepIndex = step;
		
		lsSocketList.setModel(listHTBModel);

		initMultiLanguage();
		stepName = lbStepName.getText();
		
		isInitalized = false;		
	}

	public void initalize(GuiMain parent, Vector<StructPathObject> htbList, Vector<StructSysInfo> serverList, int osType)
	{
		// The model is refilled in htbList order, so a list index also indexes htbList.
		listHTBModel.clear();
		this.osType = osType;
		
		for( int i = 0; i < htbList.size(); i ++ ) {
			listHTBModel.addElement(htbList.get(i).getBase().getName());
		}

		this.htbList = htbList;
		this.parent = parent;
		this.htbList = htbList;
		serverSysInfoList = serverList;

		setLayout(new GridBagLayout());

		plSocketList.setLayout(new GridBagLayout());

		btnModify.addActionListener(this);
		// The button stays disabled until valueChanged sees a selection.
		btnModify.setEnabled(false);
		
		lsSocketList.addListSelectionListener(this);

		spBox.setBorder(BorderFactory.createLoweredBevelBorder());
		spBox.setOpaque(true);
		spBox.setViewportView(lsSocketList);

		plSocketList.add(lbSocketList, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		plSocketList.add(spBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		plSocketList.add(btnModify, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

		add(lbDes, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		add(plSocketList, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
		add(new JPanel(), new GridBagConstraints(2, 0, 1, 3, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

		add(new JPanel(), new GridBagConstraints(0, 2, 2, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		
		
		isInitalized = true;
	}

	public int getOSType()
	{
		return osType;
	}
	
	public boolean isInitalized()
	{
		return isInitalized;
	}

	private void initMultiLanguage()
	{
		Object[][] list = 
		{
				{lbSocketList, "LB_SOCKET_LIST"},				
				{lbStepName, "STR_HTB_INFO"},
				{lbDes, "LB_DES_HTB"},

				{btnModify, "BTN_MOTIFY"},
		};

		GuiLanguageTools.installMultiLanguage(list);
	}
	
	private void doModify()
	{
		// Needs a selected row, which the button's enabled state ensures.
		StructPathObject socket = htbList.get(lsSocketList.getSelectedIndex());
		DlgRestoreHBT modifySocket = new DlgRestoreHBT(this, parent);
		// Index 0 is the small server and index 1 the big one, so serverSysInfoList must have at
		// least two entries.
		String smallServerHostId=serverSysInfoList.elementAt(0).getHostId();
		String bigServerHostId = serverSysInfoList.elementAt(1).getHostId();
		
		// Socket paths and RS232 paths open the dialog through different initialisers.
		if(socket.getBase().IsSocketType())
		{
			modifySocket.initialSocket( smallServerHostId,  bigServerHostId, socket );
		}
		else
		{
			modifySocket.initialRS232( smallServerHostId,  bigServerHostId, socket );
		}
		
		RoseTools.toCenter(modifySocket);
		modifySocket.setVisible(true);	
		// The row text is re-read from the same path object, so an edited name shows in the list.
		listHTBModel.setElementAt(socket.GetName(), lsSocketList.getSelectedIndex());
		
		RoseSys.dialogShowFinished();
		
	}
	
	public boolean checkDataValidity(boolean showTipBox)
	{
		return true;
	}
	
	

	/**
	 * Returns true when another entry has the same name; with isModify the selected row is
	 * skipped, so when editing row 2 only the other rows are compared.
	 */
	private boolean CheckPathNameWethereRepeat(StructPathObject path, boolean isModify)
	{
		for(int i = 0; i < htbList.size(); i++)
		{
			if( !isModify || lsSocketList.getSelectedIndex() != i )
			if(htbList.get(i).GetName().equals(path.GetName()))
			{
				return true;
			}			
		}			
		
		return false;
	}
	
	/**
	 * Same rule as the name check, but comparing priorities with ==.
	 */
	private boolean checkPriorityWhereRepeat(StructPathObject path, boolean isModify)
	{
		for(int i = 0; i < htbList.size(); i++)
		{	
			if( !isModify || lsSocketList.getSelectedIndex() != i )
			if(htbList.get(i).getBase().getPriority() == path.getBase().getPriority())
			{
				return true;				
			}			
		}	
		
		return false;
		
	}

	/**
	 * Only socket entries are compared, and only on their first server socket. The same IP is
	 * reported as an IP conflict before the port is looked at, so a different IP with the same
	 * port is reported as a port conflict.
	 */
	private boolean checkIpPortWhereRepeat(StructPathObject path, String hostName,
			 boolean showMsgBox, boolean isModify)
	{
		for(int i = 0; i < htbList.size(); i++)
		{
			if( !isModify || lsSocketList.getSelectedIndex() != i )
			{
				if( htbList.get(i).IsSocketType() )
				{
					if( htbList.get(i).getSocketPath().getServerSockets().get(0).getStringIp().equals( 
						path.getSocketPath().getServerSockets().get(0).getStringIp() ))
					{
						if(showMsgBox)
						{
							Dlg.showMessage(this,
									hostName + " [IP:" + path.getSocketPath().getServerSockets().get(0).getStringIp() + "] " + GuiLanguage.msg_box_ip_repeat_when_create_path.tag_s,
									0, GuiLanguage.msgbox_title_error.tag_s, 0);
						}
						
						return true;
					}
					else if	( htbList.get(i).getSocketPath().getServerSockets().get(0).getPort() == 
							path.getSocketPath().getServerSockets().get(0).getPort()
							)
					{
						if(showMsgBox)
						{
							Dlg.showMessage(this,
									hostName + " [Port:" + path.getSocketPath().getServerSockets().get(0).getPort() + "] " + GuiLanguage.msg_box_port_repeat_when_create_path.tag_s,
									0, GuiLanguage.msgbox_title_error.tag_s, 0);								
						}
						return true;
					}
				}
			}
		}
		return false;
	}
	
	private boolean checkComWethereRepeat(StructPathObject path, String hostName, boolean showMsgBox, boolean isModify)
	{
		// The device name in the message is preRS232Name followed by the character rs232No shifted
		// by the first port number, so port n shows the character n places after rs232No.
		char rs232No = SysTools.getRS232No(osType);
		String preRS232Name = SysTools.getPreRS232Name(osType);


		for(int i = 0; i < htbList.size(); i++)
		{
			if( isModify && lsSocketList.getSelectedIndex() == i )  continue;
			if(!htbList.get(i).IsSocketType())
			{				
				// Port arrays must be equal in length and in every element to count as a conflict.
				if ( Arrays.equals(htbList.get(i).getSerialPath().getPorts(), path.getSerialPath().getPorts()) )
				{
					if(showMsgBox)
					{
						Dlg.showMessage(this,
								hostName + "'s "	+ preRS232Name + (char)(rs232No + path.getSerialPath().getPorts()[0]) +   
								" " + GuiLanguage.msg_box_device_is_used_when_create_path.tag_s,
								0,
								GuiLanguage.msgbox_title_error.tag_s, 0);
					}	

					return true;
				}
			}
		}
		
		
		return false;
	}

	
	/**
	 * Checks run in a fixed order and the first failure returns false. The last check passes true
	 * for showMsgBox, so its message appears even when showTipBox is false.
	 */
	public boolean checkParameter(boolean showTipBox, StructPathObject path, String hostName, boolean isModigy)
	{
		String pathName = path.GetName() ;
		if( pathName.indexOf(" ") != -1 )
		{
			if(showTipBox)
			{
				Dlg.showMessage(this,
						GuiLanguage.msg_box_path_name_not_allowd_include_space.tag_s,
						0,
						GuiLanguage.msgbox_title_error.tag_s,
						0);
			}
			return false;
		}
		
		// Tested after the space check, so a name of only spaces fails as containing a space.
		if( pathName.equals(""))
		{
			if(showTipBox)
			{
				Dlg.showMessage(this,
						GuiLanguage.msg_box_path_name_is_empty_when_create_path.tag_s,
						0,
						GuiLanguage.msgbox_title_error.tag_s,
						0);
			}
			return false;
		}
		
		if( CheckPathNameWethereRepeat(path, isModigy) )  {
			if(showTipBox)
			{
				Dlg.showMessage(this,
						GuiLanguage.msg_box_path_name_repeat.tag_s,
						0, GuiLanguage.msgbox_title_error.tag_s, 
						0);
			}
			return false;
		}
			
			
		if( checkPriorityWhereRepeat(path, isModigy) )
		{
			if(showTipBox)
			{
				Dlg.showMessage(this,
						GuiLanguage.msg_box_path_priorty_repeat.tag_s,
						0, GuiLanguage.msgbox_title_error.tag_s, 
						0);
				
			}
			return false;
		}
		
		if ( path.IsSocketType() )
		{				
			if ( checkIpPortWhereRepeat(path,  hostName,  true, isModigy) ) return false;			
		}
		else
		{
			if ( checkComWethereRepeat(path,  hostName,  true, isModigy) ) return false;
		}			
		
		return true;
	}

	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		if (object == btnModify)
		{
			doModify();
		}			
	}

	public void valueChanged(ListSelectionEvent event)
	{
		if (event.getSource() == lsSocketList)
		{
			// An index of -1 means nothing is selected, so Modify is disabled.
			if (lsSocketList.getSelectedIndex() != -1)				
			{
				btnModify.setEnabled(true);
			}
			else
			{
				btnModify.setEnabled(false);				
			}			
		}			
	}	

}
