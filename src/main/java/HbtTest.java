/*
 * Starts a demo window: it sets the system look and feel and registers a component factory that
 * returns a plain JTextField for the text-field id and null for any other id. It then gets a
 * status panel from HbtManager and shows it in a 500 by 400 frame that exits the program on close.
 */
import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.UIManager;

import rose.HbtManager;
import rose.base.InterfaceHbtStatus;
import rose.comp.HbtComponents;

import rseComponent.RseAbstractComponents;

public class HbtTest 
{	
	public static void main(String[] args)
	{
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception x) {
			x.printStackTrace();
		}
		
		//create the dlog and show 
		HbtManager.loadHbtBean(new RseAbstractComponents()
		{
			@Override
			public Component getComponent(int cid, Object[] args) 
			{
				if(cid == HbtComponents.CID_RTEXT_FIELD)
					return new JTextField();
				
				return null;
			}
			
		});
		
		InterfaceHbtStatus status = HbtManager.GetHbtStatusPanel();
		

		JFrame dlg = new JFrame();
		
		dlg.getContentPane().add(status.getPanel(), BorderLayout.CENTER);
		dlg.setSize(500, 400);
		dlg.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		dlg.setVisible(true);
	}
}
