/*
 * Edits per-job Nginx agent settings as a vertical stack of PanelNginxAgentJobInfo panels inside a
 * scroll pane. A combo box lists the jobs that have no panel yet. Add moves the selected job out
 * of the combo box and into a new panel, and removeTable can put a saved job back. initialize must
 * run before Add, because it fills vComBoxItem and job2SrvsMap, which Add reads. getJobNginxConf
 * then collects the settings of every panel, but only when all of them are valid.
 */
package panel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import model.nginxagent.ModelJobsConf;

import server.IOServer;

import struct.struct_app_service_object;

import util.RoseObject;

public class PanelNginxAgentInfo extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	private JComboBox<RoseObject> cobJobName;
	private JButton btnAddJobNginxPnl;
	private JPanel tempPnl;
	private JScrollPane jsp;
	/**
	 * Panels in the order they were added; getJobNginxConf and checkValidate walk this list, so it
	 * must match the panels in tempPnl.
	 */
	private List<PanelNginxAgentJobInfo> pnlList = new ArrayList<>();
	private Map<struct_app_service_object, List<IOServer>> job2SrvsMap;
	/**
	 * Backing items for the combo box, each wrapping a job as its tag_o; it must be non-empty
	 * whenever the Add button is enabled.
	 */
	private Vector<RoseObject> vComBoxItem;

	public PanelNginxAgentInfo() {
		putCompents();
		installMultiLanguage();
		initListener();
	}

	private void initListener() {
		btnAddJobNginxPnl.addActionListener(this);
	}

	private void installMultiLanguage() {
		Object[][] list = { { btnAddJobNginxPnl, "BTN_ADD" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	private void putCompents() {
		cobJobName = new JComboBox<>();
		btnAddJobNginxPnl = new JButton();
		setLayout(new GridBagLayout());
		tempPnl = new JPanel();
		tempPnl.setLayout(new GridBagLayout());
		tempPnl.setOpaque(false);
		jsp = new JScrollPane(tempPnl, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jsp.setOpaque(false);
		jsp.setPreferredSize(new Dimension(200, 500));
		cobJobName.setPreferredSize(new Dimension(200, 30));
		// A gridwidth of RELATIVE (-1) puts the combo box next to last in its row, and REMAINDER
		// (0) ends the row with the button. The scroll pane then fills its own row with both
		// weights at 1.
		this.add(cobJobName, new GridBagConstraints(-1, -1, -1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		this.add(btnAddJobNginxPnl, new GridBagConstraints(-1, -1, 0, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		this.add(jsp, new GridBagConstraints(-1, -1, 0, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		this.add(new JLabel(),
				new GridBagConstraints(-1, -1, 0, 1, 1, 0,

						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 5, 5), 0, 0));
	}

	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == btnAddJobNginxPnl) {
			addNginxAgentConfPanel();
		}
	}

	public void initializeConf(ModelJobsConf jobsConf, List<IOServer> srvList) {
		initNginxAgentConfTable(jobsConf, srvList, true);
	}

	/**
	 * Case-insensitive match on the job GUID; each item's tag_o is cast to
	 * struct_app_service_object. Returns -1 when no item matches.
	 */
	private int findVComBoxItemIndex(String jobGuid) {
		int cnt = vComBoxItem.size();
		for (int i = 0; i < cnt; i++) {
			RoseObject obj = vComBoxItem.get(i);
			struct_app_service_object jobObj = (struct_app_service_object) obj.tag_o;
			if (jobObj.getBase().getResGuid().getGuidString().equalsIgnoreCase(jobGuid)) {
				return i;
			}
		}
		return -1;
	}

	public void initialize(IOServer localSrv, String jobName, List<ModelJobsConf> jobListConf,
			Map<struct_app_service_object, List<IOServer>> job2SrvsMap) {
		// clear runs before the new map is stored, so the map it empties is the one saved by the
		// previous call.
		clear();
		this.job2SrvsMap = job2SrvsMap;
		Iterator<struct_app_service_object> it = job2SrvsMap.keySet().iterator();
		vComBoxItem = new Vector<>();
		while (it.hasNext()) {
			struct_app_service_object key = it.next();
			RoseObject obj = new RoseObject(key.getName(), key);
			vComBoxItem.add(obj);
		}
		if (null != jobListConf) {
			// Each saved configuration gets a panel in modify mode. Its matching job is removed
			// from the combo items so it cannot be added twice, and srvs stays null when no job in
			// the map shares its GUID.
			for (ModelJobsConf JobsConf : jobListConf) {
				String jobGuidStr = JobsConf.getGuid();
				List<IOServer> srvs = null;
				it = job2SrvsMap.keySet().iterator();
				while (it.hasNext()) {
					struct_app_service_object key = it.next();
					if (jobGuidStr.equalsIgnoreCase(key.getBase().getResGuid().getGuidString())) {
						srvs = job2SrvsMap.get(key);
						int index = findVComBoxItemIndex(jobGuidStr);
						if (index > -1) {
							vComBoxItem.remove(index);
						}
						break;
					} else {
						continue;
					}
				}
				initializeConf(JobsConf, srvs);
			}

		}
		refreshCombobox();
		refreshCompoenet();
	}

	void clear() {

		cobJobName.removeAll();
		pnlList.clear();
		if (null != job2SrvsMap) {

			job2SrvsMap.clear();

		}
		if (null != vComBoxItem) {

			vComBoxItem.clear();
		}

		tempPnl.removeAll();
		tempPnl.validate();
		tempPnl.repaint();
		refreshScrollPne();

	}

	/**
	 * 初始化Nginx代理配置信息（加载已经配置好的）
	 * 
	 */
	private void initNginxAgentConfTable(ModelJobsConf conf, List<IOServer> srvList, boolean isModify) {
		// Each panel uses REMAINDER width, so it takes a row of its own below the panels already
		// there.
		PanelNginxAgentJobInfo pnlNginxJobInfo = new PanelNginxAgentJobInfo(this);
		pnlNginxJobInfo.initialize(conf, srvList, isModify);
		pnlList.add(pnlNginxJobInfo);
		tempPnl.add(pnlNginxJobInfo,
				new GridBagConstraints(-1, -1, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 5, 5), 0, 0));
		tempPnl.validate();
		tempPnl.repaint();
		refreshScrollPne();
	}

	/**
	 * 初始化Nginx代理配置信息（没有配置过，那么初始化新的添加一个view）
	 * 
	 */

	private void initNginxAgentConfTable(struct_app_service_object job, List<IOServer> srvList, boolean isModify) {
		PanelNginxAgentJobInfo pnlNginxJobInfo = new PanelNginxAgentJobInfo(this);
		pnlNginxJobInfo.initialize(job, srvList, isModify);
		pnlList.add(pnlNginxJobInfo);
		tempPnl.add(pnlNginxJobInfo,
				new GridBagConstraints(-1, -1, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 5, 5), 0, 0));
		tempPnl.validate();
		tempPnl.repaint();
		refreshScrollPne();
		// Only newly added panels scroll into view; panels for saved configurations are loaded
		// without scrolling.
		toScrollPneBottom();
	}

	/**
	 * 添加单个任务的配置信息
	 */
	private void addNginxAgentConfPanel() {
		// The selection cannot be null here because refreshCompoenet disables Add once the item
		// list is empty.
		RoseObject item = (RoseObject) cobJobName.getSelectedItem();
		int index = vComBoxItem.indexOf(item);
		if (index > -1) {
			vComBoxItem.remove(index);
			refreshCompoenet();
		}
		refreshCombobox();
		// A job item creates a blank panel with the servers mapped to that job. Any other item is
		// taken as a saved configuration that removeTable returned to the list, with its server
		// list in extend, and opens in modify mode.
		if (item.tag_o instanceof struct_app_service_object) {
			struct_app_service_object job = (struct_app_service_object) item.tag_o;
			List<IOServer> srvs = job2SrvsMap.get(job);
			initNginxAgentConfTable(job, srvs, false);
		} else {
			initNginxAgentConfTable((ModelJobsConf) item.tag_o, (List<IOServer>) item.extend, true);
		}
	}

	/**
	 * Both controls are enabled only while items remain; after the last job is added, both are
	 * disabled.
	 */
	private void refreshCompoenet() {
		this.cobJobName.setEnabled(false);
		this.btnAddJobNginxPnl.setEnabled(false);
		if (this.vComBoxItem.size() > 0) {
			this.cobJobName.setEnabled(true);
			this.btnAddJobNginxPnl.setEnabled(true);
		}
	}

	/**
	 * 刷新容器
	 */
	private void refreshScrollPne() {
		// Reapplies the look and feel to this panel and all its children, which also relays out
		// the stack of panels.
		SwingUtilities.updateComponentTreeUI(this);
	}

	/**
	 * 刷新滚动条到最下面
	 */
	private void toScrollPneBottom() {
		JScrollBar jsb = jsp.getVerticalScrollBar();
		// Setting the maximum is clamped by the scroll bar to maximum minus extent, which shows
		// the last panel.
		jsb.setValue(jsb.getMaximum());
	}

	/**
	 * 删除界面的配置面板，已配置的任务重新加入下拉框
	 */
	public void removeTable(PanelNginxAgentJobInfo panelNginxAgentJobInfo) {
		RoseObject obj = panelNginxAgentJobInfo.getJob();
		// Only panels for saved configurations return to the combo box, and only while job2SrvsMap
		// still has a job with the same GUID; the indexOf check stops duplicates.
		if (obj.tag_o instanceof ModelJobsConf) {
			ModelJobsConf jobsconf = (ModelJobsConf) obj.tag_o;
			String guid = jobsconf.getGuid();
			if (null != job2SrvsMap) {
				Iterator<struct_app_service_object> it = job2SrvsMap.keySet().iterator();
				while (it.hasNext()) {
					struct_app_service_object key = it.next();
					if (key.getBase().getResGuid().getGuidString().equalsIgnoreCase(guid)) {
						if (vComBoxItem.indexOf(obj) == -1) {
							vComBoxItem.add(obj);
						}
						break;
					} else {
						continue;
					}
				}

			}
		}
		refreshCompoenet();
		refreshCombobox();
		pnlList.remove(panelNginxAgentJobInfo);
		tempPnl.remove(panelNginxAgentJobInfo);
		tempPnl.revalidate();
		tempPnl.repaint();
	}

	/**
	 * 刷新下拉框
	 */
	private void refreshCombobox() {

		// A new model is built on each call so the combo box shows changes made to vComBoxItem
		// directly.
		DefaultComboBoxModel<RoseObject> modelComBox = new DefaultComboBoxModel<>(vComBoxItem);
		cobJobName.setModel(modelComBox);
		cobJobName.revalidate();
		cobJobName.repaint();

	}

	/**
	 * Returns null as soon as any panel fails validation, discarding the settings already
	 * gathered; with no panels, it returns an empty list.
	 */
	public List<ModelJobsConf> getJobNginxConf() {
		List<ModelJobsConf> ret = new ArrayList<ModelJobsConf>();
		for (PanelNginxAgentJobInfo nginxJobInfo : pnlList) {
			if (nginxJobInfo.checkValidate()) {
				ModelJobsConf jobsConf = nginxJobInfo.getJobsConf();
				ret.add(jobsConf);
			} else {
				ret.clear();
				return null;
			}
		}
		return ret;
	}

	/**
	 * Stops at the first invalid panel and returns true when there are no panels.
	 */
	public boolean checkValidate() {
		for (PanelNginxAgentJobInfo nginxJobInfo : pnlList) {
			if (!nginxJobInfo.checkValidate()) {
				return false;
			}
		}
		return true;
	}
}
