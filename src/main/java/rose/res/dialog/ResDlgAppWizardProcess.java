/*
 * Modal dialog around a process resource panel: the caller runs one of the initialize overloads,
 * shows the dialog, then checks isCancel and reads the result through getProcess. The constructor
 * lays out the panels, wires the listeners and installs the language texts, then sizes the dialog
 * to 600x380. OK validates through the panel, showing tip boxes; only when that succeeds does it
 * hide the dialog and clear the cancel flag, without disposing it.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.panel.ResPanelProcessResource;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.util.ResComponentFactory;
import rose.res.wizard.application.ResPanelManager;

public class ResDlgAppWizardProcess extends RDialog implements InterfaceOnlineHelp
{
	private static final long	serialVersionUID= 1L;
	GridBagLayout							gridBagLayout1	= new GridBagLayout();

	JPanel									pnlMain			= (JPanel) ResComponentFactory.getComponent(JPanel.class);
	JPanel									pnlSetProcess	= (JPanel) ResComponentFactory.getComponent(JPanel.class);
	ResPanelProcessResource	pnlProcess		= new ResPanelProcessResource();
	JButton									btnOk			= (JButton) ResComponentFactory.getComponent(JButton.class);
	JButton									btnCancel		= (JButton) ResComponentFactory.getComponent(JButton.class);

	InterfaceExtOperate extOperate;
	/**
	 * Stays true unless OK passes validation.
	 */
	boolean									isCancel		= true;				// true: the dialog was cancelled
	
	public ResDlgAppWizardProcess(Window owner,InterfaceExtOperate extOperate)
	{
		super(owner);
		this.extOperate = extOperate;
		this.setResizable(false);
		this.setModal(true);
		putComponents();
		this.setPreferredSize(new Dimension(600, 380));
		this.setSize(600, 380);
	}

	private void putComponents()
	{
		jbInit();
		initEvent();
		
		installMutiLauguage();
	}

	private void jbInit()
	{
		// JDialog forwards setLayout and add to the content pane, so this layout governs the
		// content pane.
		this.setLayout(gridBagLayout1);

		pnlProcess.setParamDeppendVisiable(false);
		pnlSetProcess.setLayout(new BorderLayout());
		pnlSetProcess.add(pnlProcess, BorderLayout.CENTER);

		JPanel pnlButton = new JPanel();
		pnlButton.setLayout(new GridBagLayout());
		// The weighted empty panel in column 0 pushes the buttons to the right.
		GridBagConstraints gbc = new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		pnlButton.add(new JPanel(),gbc);
		pnlButton.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
		pnlButton.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));

		this.add(pnlSetProcess,new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,5),0,0));
		// GridBagLayout collapses the empty rows 1 and 2, so the buttons sit directly under the
		// process panel.
		this.add( pnlButton, new GridBagConstraints(0,3,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,5,0,10),0,0));
	}

	/**
	 * With showTipBox true the panel shows its own messages on failure; false checks silently.
	 */
	public boolean checkDataValidity(boolean showTipBox)
	{
		return pnlProcess.validateResource(false, true, showTipBox);
	}

	public void initialize(ResHost resHost, StructResBase resource)
	{
		// The host is set first, so the struct's values are loaded into an already initialised
		// panel.
		this.initialize(resHost);
		pnlProcess.initResFromStruct(resource);
	}

	public void initialize(ResHost resHost)
	{
		pnlProcess.initialize(resHost,this.extOperate,null,null);
	}
	
	public void initialize(ResHost resHost, Vector<ResHost> mResHosts)
	{		
		pnlProcess.initialize(resHost,this.extOperate,mResHosts,null,null);
	}

	private void initEvent()
	{
		SymActionListener actionL= new SymActionListener();
		btnOk.addActionListener(actionL);
		btnCancel.addActionListener(actionL);
	}

	private void installMutiLauguage()
	{
		Object[][] list = new Object[][] {	{this, "DLG_PROCESS_RESOURCE_TITLE"},
											{this.btnOk, "BTN_OK"},
											{this.btnCancel, "BTN_CANCEL"}};
		ResLanguageTools.installMultiLanguage(list );
		
	}

	public StructResBase getProcess()
	{
		// Starts from a fresh struct of ResPanelManager's default parameters each call, then
		// overlays the panel's values.
		StructResBase res = ResPanelManager.get_resourceDefaultParam(6);
		pnlProcess.saveResToStruct(res);
		return res;
	}

	/**
	 * A non-null struct is filled in place and returned as the same object; null falls back to the
	 * default struct.
	 */
	public StructResBase getProcess(StructResBase res)
	{
		if (res == null)
			res = ResPanelManager.get_resourceDefaultParam(6);
		pnlProcess.saveResToStruct(res);
		return res;
	}

	public void btnCancel_actionPerformed(ActionEvent e)
	{
		dispose();
		setVisible(false);
		isCancel = true;
	}

	public void btnOk_actionPerformed(ActionEvent e)
	{
	    // On failure the dialog stays open and isCancel keeps its value.
	    if (!checkDataValidity(true)) 
	        return;

		setVisible(false);
		isCancel = false;
	}

	public boolean isCancel()
	{
		return isCancel;
	}

	class SymActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object obj = e.getSource();
			if (obj == btnOk)
				ResDlgAppWizardProcess.this.btnOk_actionPerformed(e);
			else if (obj == btnCancel)
				ResDlgAppWizardProcess.this.btnCancel_actionPerformed(e);
		}
	}

	public String getHelpPageName(Object arg0)
	{
		// No help page is provided for this dialog.
		return null;
	}
	
    public void setAppType(int mAppType)
    {
    	pnlProcess.setAppType(mAppType);
    }
	
}
