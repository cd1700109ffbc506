package dialog;

import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RTextField2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import server.ClusterHostServer;
import server.IOServer;
import server.PrRawServerAsync;
import server.PrServerCmdResult;

import struct.StructHAGroupInfo;
import struct.struct_app_service_create;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_res_disk_data;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseOemTools;
import util.RoseString;
import util.RoseTools;

/**
 * Creates, modifies or shows an application service of the two servers of a cluster: its name and
 * type, the server it normally runs on, whether it switches back, and its shared disks. The
 * change is sent to one server, which passes it to the other one.
 */
public class DlgNewJob extends JDialog implements InterfaceKeyEvent, ActionListener {

	private static final long serialVersionUID = 1L;

	/** 2370: create an application service, 2371: modify it */
	private static final int CMD_CREATE_JOB = 2370;
	private static final int CMD_MODIFY_JOB = 2371;

	/** pages that a caller may ask to open, in the order the service's settings are shown */
	public static final int PAGE_GENERAL = 0;
	public static final int PAGE_SHARE_DISK = 4;

	private static final int JOB_NAME_MAX_LEN = 31;

	private int osType;
	private int activeCluSrvId = -1;
	private int smallCluSrvId = -1;
	private int bigCluSrvId = -1;
	private int clusterId = -1;
	/** the service shown; null when a new one is created */
	private struct_app_service_object oldJob = null;
	private boolean isNew = true;

	private boolean isDataChanged = false;
	private String dataChangedSrvName = null;
	private boolean isVolumeChanged = false;
	private String volumeChangedSrvName = null;

	private JTabbedPane tabMain = new JTabbedPane();
	private JPanel pnlGeneral = new JPanel(new GridBagLayout());
	private JLabel lbNotice = new JLabel();

	private JLabel lbJobName = new JLabel();
	private RTextField2 tfJobName = new RTextField2();
	private JLabel lbType = new JLabel();
	private JComboBox<RoseObject> cbType = new JComboBox<RoseObject>();
	private JLabel lbActiveServer = new JLabel();
	private JComboBox<RoseObject> cbActiveServer = new JComboBox<RoseObject>();
	private JCheckBox cbSwitchBack = new JCheckBox();

	private JPanel pnlDisk = new JPanel();
	private ModelPartialReadonlyTable tbDiskModel = new ModelPartialReadonlyTable();
	private JTable tbDiskList = new JTable(tbDiskModel);
	private JButton btnAddDisk = new JButton();
	private JButton btnModDisk = new JButton();
	private JButton btnDelDisk = new JButton();

	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();

	public DlgNewJob(Frame parent, int osType) {
		super(parent, true);
		this.osType = osType;
		setResizable(false);
		installComponents();
		updateComponents();
		installMultiLanguage();
		setSize(new Dimension(460, 420));
	}

	private void addRow(JPanel pnl, JLabel lb, java.awt.Component comp) {
		pnl.add(lb, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		pnl.add(comp, new GridBagConstraints(1, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
	}

	private void installComponents() {
		JPanel pnlMain = new JPanel(new GridBagLayout());
		pnlMain.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		addRow(pnlGeneral, lbJobName, tfJobName);
		addRow(pnlGeneral, lbType, cbType);
		addRow(pnlGeneral, lbActiveServer, cbActiveServer);
		pnlGeneral.add(cbSwitchBack, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 1, 0, 5), 0, 0));
		pnlGeneral.add(lbNotice, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 5), 0, 0));
		pnlGeneral.add(new JPanel(), new GridBagConstraints(0, GridBagConstraints.RELATIVE, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		tabMain.add(pnlGeneral, "General");

		pnlDisk.setLayout(new GridBagLayout());
		JScrollPane spDisk = new JScrollPane(tbDiskList);
		spDisk.getViewport().setBackground(Color.WHITE);
		spDisk.setPreferredSize(new Dimension(300, 120));
		pnlDisk.add(spDisk, new GridBagConstraints(0, 0, 1, 4, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(2, 5, 5, 5), 0, 0));
		pnlDisk.add(btnAddDisk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 5), 0, 0));
		pnlDisk.add(btnModDisk, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		pnlDisk.add(btnDelDisk, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		pnlDisk.add(new JPanel(), new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		tabMain.add(pnlDisk, "Share disk");
		pnlMain.add(tabMain, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		JPanel pnlBtn = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		pnlBtn.add(btnOk);
		pnlBtn.add(btnCancel);
		pnlMain.add(pnlBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
		getContentPane().add(pnlMain);
	}

	private void updateComponents() {
		tfJobName.setMaxInputLength(JOB_NAME_MAX_LEN);
		tfJobName.setLimitedInput();
		RoseOemTools.initJobType(cbType, osType);

		tbDiskModel.setColumnIdentifiers(new Object[] {
				GuiLanguageTools.getResource("DLG_RES_DISK_LB_MOUNT_POINT"), "Server1", "Server2" });
		tbDiskList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbDiskList.getTableHeader().setReorderingAllowed(false);
		tbDiskList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				updateDiskButtons();
			}
		});

		JButton[] buttons = { btnAddDisk, btnModDisk, btnDelDisk, btnOk, btnCancel };
		for (JButton btn : buttons) {
			btn.setPreferredSize(RoseConst.BTN_PRE_SIZE);
			btn.addActionListener(this);
		}
		btnOk.setMnemonic('O');
		btnCancel.setMnemonic('C');
		updateDiskButtons();
	}

	private void installMultiLanguage() {
		Object[][] list = {
				{ lbJobName, "TEXT_APP_SERVICE_GENERAL_NAME" },
				{ lbType, "TEXT_APP_SERVICE_GENERAL_TYPE" },
				{ lbActiveServer, "TEXT_APP_SERVICE_GENERAL_ACTIVE_SERVER" },
				{ cbSwitchBack, "TEXT_APP_SERVICE_GENERAL_SWITCH_BACK" },
				{ btnAddDisk, "BTN_ADD" },
				{ btnModDisk, "BTN_MODIFY" },
				{ btnDelDisk, "BTN_DEL" },
				{ btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" },
		};
		GuiLanguageTools.installMultiLanguage(list);
		GuiLanguageTools.install_tabbed_panel_title_multi_language(tabMain,
				new Object[] { "TABTITLE_GENERAL", "TABTITLE_SHARE_DISK" });
		setTitle(GuiLanguage.title_create_new_job.toString());
	}

	/**
	 * Fills the dialog for the two servers of a cluster.
	 *
	 * @param cluSrvId the server the service is created on or read from
	 * @param job the service to modify or show; null to create one
	 * @param smallDsData the data set of the service on the server with the lower node id; null
	 *        for none
	 * @param bigDsData the data set of the service on the other server; null for none
	 * @param smallCluSrvId the server with the lower node id, its connection and data set id (-1
	 *        for none), name and host id
	 * @param bigCluSrvId the other server, likewise
	 * @param isPreview only show the service, change nothing
	 * @param isNew create a new service rather than modify job
	 * @param isJobRight whether the configuration of the service is right on both servers; a
	 *        service whose configuration is not right cannot be changed here
	 * @param defCluSrvId the server the service normally runs on; -1 for cluSrvId
	 * @param clusterId the cluster the servers belong to
	 */
	public void initial(int cluSrvId, struct_app_service_object job, struct_client_dataset smallDsData,
			struct_client_dataset bigDsData, int smallCluSrvId, int smallCnntId, int smallDsId, String smallName,
			String smallHostId, int bigCluSrvId, int bigCnntId, int bigDsId, String bigName, String bigHostId,
			boolean isPreview, boolean isNew, boolean isJobRight, int defCluSrvId, int clusterId) {
		this.activeCluSrvId = cluSrvId;
		this.smallCluSrvId = smallCluSrvId;
		this.bigCluSrvId = bigCluSrvId;
		this.clusterId = clusterId;
		this.oldJob = job;
		this.isNew = isNew || null == job;

		int defSrvId = -1 == defCluSrvId ? cluSrvId : defCluSrvId;
		cbActiveServer.removeAllItems();
		cbActiveServer.addItem(new RoseObject(null == smallName ? "" : smallName, smallCluSrvId));
		cbActiveServer.addItem(new RoseObject(null == bigName ? "" : bigName, bigCluSrvId));
		// Index 0 is the server with the lower node id, as the job's default active server counts;
		// a service shows the one it runs on by default.
		cbActiveServer.setSelectedIndex(null != job ? job.getBase().getDefauluActiveServer() : (defSrvId == bigCluSrvId ? 1 : 0));
		tbDiskList.getColumnModel().getColumn(1).setHeaderValue(smallName);
		tbDiskList.getColumnModel().getColumn(2).setHeaderValue(bigName);

		if (null != job) {
			tfJobName.setText(job.getName());
			for (int i = 0; i < cbType.getItemCount(); i++) {
				if (cbType.getItemAt(i).tag_i == job.getBase().getType()) {
					cbType.setSelectedIndex(i);
				}
			}
			cbSwitchBack.setSelected(job.getBase().IsSwitchBack());
			for (struct_res_disk_data disk : job.getDiskRes().getDiskList()) {
				addDiskRow(disk);
			}
		}
		if (!this.isNew) {
			// The name and type identify the service once it exists.
			tfJobName.setEditable(false);
			cbType.setEnabled(false);
			setTitle(isPreview ? GuiLanguage.title_preview_job.toString() : GuiLanguage.title_modify_job.toString());
		}
		boolean editable = !isPreview && isJobRight;
		btnOk.setEnabled(editable);
		btnAddDisk.setEnabled(editable);
		cbActiveServer.setEnabled(editable);
		cbSwitchBack.setEnabled(editable);
		updateDiskButtons();
		updateNotice();
	}

	/**
	 * The data of the service changed on a server since it was last in step.
	 */
	public void setDataChangedFlag(boolean isDataChanged) {
		this.isDataChanged = isDataChanged;
		updateNotice();
	}

	public void setDataChangedSrvName(String srvName) {
		this.dataChangedSrvName = srvName;
		updateNotice();
	}

	/**
	 * A mount point of the service changed on a server.
	 */
	public void setVolumeChanged(boolean isVolumeChanged) {
		this.isVolumeChanged = isVolumeChanged;
		updateNotice();
	}

	public void setVolumeChangedSrvName(String srvName) {
		this.volumeChangedSrvName = srvName;
		updateNotice();
	}

	/**
	 * Opens the page of the given number (PAGE_...); the shared disks have their own page, every
	 * other setting is on the general one.
	 */
	public void setSeletctPage(int page) {
		tabMain.setSelectedComponent(PAGE_SHARE_DISK == page ? pnlDisk : pnlGeneral);
	}

	private void updateNotice() {
		String text = "";
		if (isDataChanged) {
			text = RoseString.convertFormatString(GuiLanguageTools.getResource("TEXT_JOB_DATA_CHANGED"),
					new String[] { null == dataChangedSrvName ? "" : dataChangedSrvName });
		}
		if (isVolumeChanged) {
			text += (text.length() == 0 ? "" : " ") + RoseString.convertFormatString(
					GuiLanguageTools.getResource("TEXT_JOB_MOUNT_POINT_CHANGED"),
					new String[] { null == volumeChangedSrvName ? "" : volumeChangedSrvName });
		}
		lbNotice.setText(text);
		lbNotice.setForeground(Color.RED);
		lbNotice.setVisible(text.length() > 0);
	}

	// ---------------------------------------------------------------- disks

	private void updateDiskButtons() {
		boolean selected = tbDiskList.getSelectedRow() >= 0;
		btnModDisk.setEnabled(selected && btnOk.isEnabled());
		btnDelDisk.setEnabled(selected && btnOk.isEnabled());
	}

	private Object[] toDiskRow(struct_res_disk_data disk) {
		if (0 == osType) {
			return new Object[] { new RoseObject(disk.getMountPoint(), disk),
					"Disk" + disk.getActiveDiskNo(), "Disk" + disk.getStandbyDiskNo() };
		}
		return new Object[] { new RoseObject(disk.getMountPoint(), disk),
				disk.getActiveDevName(), disk.getStandbyDevName() };
	}

	private void addDiskRow(struct_res_disk_data disk) {
		tbDiskModel.addRow(toDiskRow(disk));
	}

	private Vector<struct_res_disk_data> getTableDisks() {
		Vector<struct_res_disk_data> disks = new Vector<struct_res_disk_data>();
		for (int i = 0; i < tbDiskModel.getRowCount(); i++) {
			disks.add((struct_res_disk_data) ((RoseObject) tbDiskModel.getValueAt(i, 0)).tag_o);
		}
		return disks;
	}

	private Vector<struct_res_disk_data> buildUsedDiskList(int selIndex) {
		IOServer ioSrv = RoseSys.getIOServerByClusterServerId(smallCluSrvId);
		if (null == ioSrv) {
			ioSrv = RoseSys.getIOServerByClusterServerId(bigCluSrvId);
		}
		Vector<struct_app_service_object> jobList = null == ioSrv ? null : ioSrv.get_model().get_ha_job_list();
		return getUsedDiskList(jobList, oldJob, getTableDisks(), selIndex);
	}

	private DlgShareDisk newDiskDialog() {
		DlgShareDisk dlg = new DlgShareDisk(this, osType);
		dlg.initData(smallCluSrvId, bigCluSrvId, false);
		return dlg;
	}

	private void addDisk() {
		DlgShareDisk dlg = newDiskDialog();
		dlg.setUsedList(buildUsedDiskList(-1));
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if (dlg.isCancel()) {
			return;
		}
		addDiskRow(dlg.getDiskStruct());
	}

	private void modifyDisk() {
		int index = tbDiskList.getSelectedRow();
		if (index < 0) {
			return;
		}
		RoseObject obj = (RoseObject) tbDiskModel.getValueAt(index, 0);
		DlgShareDisk dlg = newDiskDialog();
		dlg.setUsedList(buildUsedDiskList(index));
		dlg.setDiskStruct((struct_res_disk_data) obj.tag_o, true);
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if (dlg.isCancel()) {
			return;
		}
		Object[] row = toDiskRow(dlg.getDiskStruct());
		for (int col = 0; col < row.length; col++) {
			tbDiskModel.setValueAt(row[col], index, col);
		}
	}

	private void deleteDisk() {
		int index = tbDiskList.getSelectedRow();
		if (index >= 0) {
			tbDiskModel.removeRow(index);
		}
		updateDiskButtons();
	}

	/**
	 * The disks that a new or modified disk may not take: those of every service in jobList but
	 * curJob, and those of the table rows but the one at selIndex (-1 when adding).
	 */
	public static Vector<struct_res_disk_data> getUsedDiskList(Vector<struct_app_service_object> jobList,
			struct_app_service_object curJob, Vector<struct_res_disk_data> tableDisks, int selIndex) {
		Vector<struct_res_disk_data> usedList = new Vector<struct_res_disk_data>();
		if (null != jobList) {
			for (struct_app_service_object job : jobList) {
				if (null == job || (null != curJob && RoseString.isEqual(job.getName(), curJob.getName()))) {
					continue;
				}
				usedList.addAll(job.getDiskRes().getDiskList());
			}
		}
		if (null != tableDisks) {
			for (int i = 0; i < tableDisks.size(); i++) {
				if (i != selIndex && null != tableDisks.get(i)) {
					usedList.add(tableDisks.get(i));
				}
			}
		}
		return usedList;
	}

	// ---------------------------------------------------------------- create

	private boolean checkJobName(String jobName) {
		if (RoseString.isNull(jobName)) {
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_JOB_NAME_NOT_NULL"), 0,
					GuiLanguage.msgbox_title_error, 0);
			tfJobName.requestFocus();
			return false;
		}
		IOServer ioSrv = RoseSys.getIOServerByClusterServerId(getSelectedActiveCluSrvId());
		if (null != ioSrv && null != ioSrv.get_model().queryJob(jobName)) {
			Dlg.showMessage(this, GuiLanguageTools.getResource("MSG_JOB_NAME_EXIST"), 0,
					GuiLanguage.msgbox_title_error, 0);
			tfJobName.requestFocus();
			return false;
		}
		return true;
	}

	private int getSelectedActiveCluSrvId() {
		RoseObject obj = (RoseObject) cbActiveServer.getSelectedItem();
		return null == obj ? activeCluSrvId : obj.tag_i;
	}

	private void doOk() {
		String jobName = tfJobName.getText().trim();
		if (isNew && !checkJobName(jobName)) {
			return;
		}
		RoseObject type = (RoseObject) cbType.getSelectedItem();
		if (null == type) {
			return;
		}
		ClusterHostServer cluSrv = RoseSys.getCluHostServer(isNew ? getSelectedActiveCluSrvId() : activeCluSrvId);
		IOServer ioSrv = null == cluSrv ? null : cluSrv.getIoServer();
		if (null == ioSrv) {
			return;
		}

		struct_app_service_object job = isNew ? new struct_app_service_object() : oldJob.clone(cluSrv.getSocket());
		if (isNew) {
			job.getBase().setName(jobName);
			job.getBase().setType(type.tag_i);
			StructHAGroupInfo grp = cluSrv.getHostGroupInfo();
			if (null != grp) {
				job.getBase().setGuid(grp.getGuid());
			}
			job.getDataset().setUsedConnName(null);
		}
		job.getBase().setSwitchBack(cbSwitchBack.isSelected() ? 1 : 0);
		job.getBase().setDefaultActiveServer(cbActiveServer.getSelectedIndex());
		job.getDiskRes().clearDisk();
		for (struct_res_disk_data disk : getTableDisks()) {
			job.getDiskRes().addDisk(disk);
		}
		if (!isNew) {
			job.getBase().incModifySign();
		}

		struct_app_service_create create = new struct_app_service_create();
		create.setJob(job);
		PrServerCmdResult out = PrRawServerAsync.exec_server_cmd(isNew ? CMD_CREATE_JOB : CMD_MODIFY_JOB,
				create, true, ioSrv, false);
		if (out.isFailed()) {
			Dlg.showMessage(this, GuiLanguageTools.getResource(isNew ? "MSG_CREATE_JOB_FAILED_SIMPLE"
					: "MSG_MODIFY_JOB_FAILED_SIMPLE"), out.getError(), GuiLanguage.msgbox_title_error, 0);
			return;
		}
		btnOk.setEnabled(false);
		btnCancel.setEnabled(false);
		dispose();
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == btnOk) {
			doOk();
		} else if (src == btnCancel) {
			dispose();
		} else if (src == btnAddDisk) {
			addDisk();
		} else if (src == btnModDisk) {
			modifyDisk();
		} else if (src == btnDelDisk) {
			deleteDisk();
		}
	}

	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		if (KeyEvent.KEY_RELEASED != keyID && KeyEvent.VK_ESCAPE == keyCode) {
			dispose();
		}
	}
}
