package panel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import struct.StructResDataset;
import struct.struct_app_service_object;

import sys.RoseConst;

import wizard.config.ex.WizardManager;

/**
 * 应用服务策略 of the configuration wizard: failover, takeover on shutdown, isolation (third) IP,
 * single start, the connection after a switch and time sync, read from and written to the job the
 * wizard manager builds.
 */
public class PanelJobPolicy extends JPanel {

	private static final long serialVersionUID = 1L;

	private JCheckBox cbErrorSwitch = new JCheckBox();
	private PanelPolicy pnlPolicy = new PanelPolicy(true);
	private PanelResIp pnlResIp = new PanelResIp(true);
	private PanelSingleStart pnlSingleStart = new PanelSingleStart();
	/**
	 * 切换后自动启动应用程序连接
	 */
	private JCheckBox cbStartCnnTakeOver = new JCheckBox();
	private JCheckBox cbSyncTime = new JCheckBox();

	public PanelJobPolicy() {
		super();
		putComponents();
		installDefaultValues();
		installMultiLanguage();
	}

	private void putComponents() {
		setLayout(new GridBagLayout());
		add(cbErrorSwitch, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 8, 0, 10), 0, 0));
		add(pnlPolicy, new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
		add(pnlResIp, new GridBagConstraints(0, 2, 1, 1, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 10, 0, 10), 0, 0));
		if (RoseConst.isSupportSingleStart) {
			add(pnlSingleStart, new GridBagConstraints(0, 3, 1, 1, 1.0, 0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 10), 0, 0));
		}
		if (RoseConst.isSupportJobConnect) {
			add(cbStartCnnTakeOver, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 8, 0, 10), 0, 0));
		}
		add(cbSyncTime, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 8, 0, 10), 0, 0));
	}

	private void installDefaultValues() {
		cbStartCnnTakeOver.setSelected(true);
		cbErrorSwitch.setSelected(true);
	}

	private void installMultiLanguage() {
		Object[][] list = new Object[][] {
				{ cbErrorSwitch, "DLG_CNN_FAILOVER_CB_AUTO_FIALOVER" },
				{ cbStartCnnTakeOver, "DLG_CNN_AUTO_START_AFTER_SWITCH_APP" },
				{ cbSyncTime, "TEXT_SWITCH_SYNC_TIME" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Shows the policy of the job the manager holds; the takeover strategy needs bound data.
	 */
	public void initData(WizardManager mgr) {
		struct_app_service_object job = mgr.getJob();
		StructResDataset dataset = job.getDataset();

		cbErrorSwitch.setSelected(dataset.isErrorSwitch());
		cbSyncTime.setSelected(dataset.isSyncTime());
		cbStartCnnTakeOver.setSelected(dataset.isTakeoverCnn());

		pnlPolicy.initialize(job.isUseConn());
		pnlPolicy.setData(dataset);
		pnlResIp.setData(mgr.getActSrv(), job.getIp());
		pnlSingleStart.initialize(dataset, mgr.getCurNoneRepeatServerList(), false, mgr.isSingleHost());
		pnlSingleStart.updateBindData(job.isUseConn());
	}

	/**
	 * Writes the policy into the job the manager holds.
	 */
	public void updateData(WizardManager mgr) {
		struct_app_service_object job = mgr.getJob();
		StructResDataset dataset = job.getDataset();

		dataset.setErrorSwitch(cbErrorSwitch.isSelected());
		dataset.setSyncTime(cbSyncTime.isSelected());
		dataset.setTakeoverCnn(cbStartCnnTakeOver.isSelected());
		pnlPolicy.buildData(dataset);
		pnlResIp.buildData(job.getIp());
		if (RoseConst.isSupportSingleStart) {
			pnlSingleStart.buildValue(dataset);
		}
	}

	/**
	 * Only the isolation IP input can be wrong; the other fields take digits in range only.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		return pnlResIp.isDataValid();
	}
}
