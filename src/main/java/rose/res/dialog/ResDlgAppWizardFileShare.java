/*
 * A fixed-size modal dialog for choosing a file-share resource through a
 * ResPanelFileShareResource, with OK and Cancel. The constructor builds the whole layout. The
 * caller then calls initialize, or initAsync, which also removes the given names from the panel's
 * list. After showing the dialog the caller checks isCancel and reads the result from
 * getFileShareStructObj, which returns the filled struct and the selected share name. The help
 * page comes from the InterfaceExtOperate stored by initialize.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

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
import rose.res.panel.ResPanelFileShareResource;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.struct.StructResBase;
import rose.res.sys.ResConst;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.wizard.application.ResPanelManager;

/**
 * 作业投递向导----用户资源，共享文件页。
 */
public class ResDlgAppWizardFileShare extends RDialog implements
		InterfaceOnlineHelp {
	private static final long serialVersionUID = 1L;

	ResPanelFileShareResource pnlFSResource = new ResPanelFileShareResource();
	JPanel pnlButton = (JPanel) ResComponentFactory
			.getComponent(JPanel.class); // 按钮面板
	JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class); // 确定按钮
	JButton btnCancel = (JButton) ResComponentFactory
			.getComponent(JButton.class); // 取消按钮
	/**
	 * Stays true unless OK passes validation.
	 */
	private boolean isCancel = true;
	private InterfaceExtOperate mExtOperate;

	/**
	 * OK is made the root pane's default button, so Enter triggers it as well as a click.
	 */
	public ResDlgAppWizardFileShare(Window parent) {
		super(parent);
		setPreferredSize(new Dimension(513, 120));
		setSize(513, 120);
		setResizable(false);
		setModal(true);

		pnlFSResource.setParamDeppendVisiable(false);
		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic(79);
		btnOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
		btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
		getRootPane().setDefaultButton(btnOk);
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic(67);
		btnCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
		btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);

		pnlButton.setLayout(new GridBagLayout());
		// A weighted empty panel in column 0 takes the spare width, so the two buttons sit at the
		// right.
		pnlButton.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		pnlButton.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 2, 2), 0, 0));
		pnlButton.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 2, 2), 0, 0));

		// Two rows: the resource panel takes all extra space, and the button row keeps its height
		// and only stretches across.
		this.getContentPane().setLayout(new GridBagLayout());
		this
				.getContentPane()
				.add(
						pnlFSResource,
						new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.BOTH, new Insets(0,
										5, 0, 10), 0, 0));
		this.getContentPane().add(
				pnlButton,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
						GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
						new Insets(0, 5, 0, 10), 0, 0));

		initEvent();
		installMutiLauguage();
	}

	private void installMutiLauguage() {
		Object[][] list = {
				{ this, "WIZARD_APPLICATION_DLG_FILE_SHARE" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" } };
		ResLanguageTools.installMultiLanguage(list);
	}

	private void initEvent() {
		SysAction action = new SysAction();
		btnOk.addActionListener(action);
		btnCancel.addActionListener(action);
	}

	/**
	 * Unwraps the host from server.host and the InterfaceExtOperate from extOperate.tag_o,
	 * initializes the panel, and then removes the listed names from it.
	 */
	public void initAsync(ResObject server, ResObject extOperate,
			Vector<String> removeNameList) {
		initialize((ResHost) server.host,
				(InterfaceExtOperate) extOperate.tag_o);
		removeFileShareList(removeNameList);
	}

	/**
	 * mExtOperate is kept for getHelpPageName.
	 */
	public void initialize(ResHost resHost, InterfaceExtOperate extOperate) {
		mExtOperate = extOperate;
		pnlFSResource.initialize(resHost, extOperate, null, null);
	}

	public void removeFileShareList(Vector<String> nameList) {
		pnlFSResource.removeFileShareList(nameList);
	}

	/**
	 * Starts from a fresh default struct for type code 4 that the panel fills. The result carries
	 * the struct in tag_o and the selected share name in tag_s.
	 */
	public ResObject getFileShareStructObj() {
		ResObject obj = new ResObject();
		StructResBase res = ResPanelManager
				.get_resourceDefaultParam(4);
		pnlFSResource.saveResToStruct(res);
		obj.tag_o = res;
		obj.tag_s = pnlFSResource.getSelectedFileShareName();
		return obj;
	}

	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * Invalid input keeps the dialog open. isCancel is cleared before the dialog is hidden and
	 * disposed, so the caller sees the OK result once the modal call returns.
	 */
	private void btnOk_actionPerformed(ActionEvent e) {
		if (!pnlFSResource.validateResource(false, true))
			return;
		isCancel = false;
		setVisible(false);
		this.dispose();
	}

	/**
	 * isCancel keeps its initial true value.
	 */
	private void btnCancel_actionPerformed(ActionEvent e) {
		setVisible(false);
		this.dispose();
	}

	class SysAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnOk)
				btnOk_actionPerformed(e);
			else if (obj == btnCancel)
				btnCancel_actionPerformed(e);
		}
	}

	/**
	 * Returns null until initialize has supplied an InterfaceExtOperate.
	 */
	public String getHelpPageName(Object source) {
		if (mExtOperate != null) {
			return mExtOperate.getAppWizardHelpPage();
		}
		return null;
	}

}
