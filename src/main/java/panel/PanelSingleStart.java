/*
 * A Swing panel for editing a dataset's single-start settings: a start checkbox with a time field,
 * a default-host combo, a default-host-takeover checkbox and a start-connection checkbox. Callers
 * fill it with one of the initialize overloads, ask isDataChange whether the user altered
 * anything, and then copy the values back with buildValue. Checkbox events go through
 * actionPerformed, and respSingleStartAction decides which controls are enabled. The isBindData
 * and isSingleHost flags are set during initialize and are read later, when the user changes a
 * control.
 */
package panel;

import com.oblenia.swing.RTextField2;

import dialog.DlgConfirm;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import server.ClusterHostManager;
import server.ClusterHostServer;
import server.IOServer;

import struct.StructResDataset;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class PanelSingleStart extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Value getTime returns when the time field is empty; updateComponents also uses it as the
	 * field's default unless the OEM flag picks 30.
	 */
	private static final int DEF_VALUE = 60;

	private JCheckBox cbSingleStart = new JCheckBox();
	private JLabel lbUnits = new JLabel();
	private RTextField2 rtfTime = new RTextField2(5);

	private JCheckBox cbDefHostTakeover = new JCheckBox(); 
	private JLabel lbDefSrv = new JLabel();// left of the single-start row for the OEM layout, right of it otherwise
	private JComboBox<RoseObject> cmbSrvs = new JComboBox<RoseObject>();
	
	private JCheckBox cbStartConn = new JCheckBox();
	/**
	 * True when the dataset has a used connection name, so cbStartConn can be enabled only if this
	 * is true and single start is checked.
	 */
	private boolean isBindData = false;
	/**
	 * Used in respondActSrvChanged: with a single host, the combo always falls back to index 0
	 * rather than 1.
	 */
	private boolean isSingleHost = false;
	
	public PanelSingleStart() {
		installComponents();
		updateComponents();
	}

	/**
	 * Compares each control with its stored value and returns true at the first mismatch. An empty
	 * time field counts as 60, so a stored time of 60 is not reported as changed.
	 */
	public boolean isDataChange(StructResDataset resDataset) {
		if (cbSingleStart.isSelected() != resDataset.isSingleStart()) {
			return true;
		}

		if (getTime() != resDataset.getSingleStartTime()) {
			return true;
		}

		if (cbStartConn.isSelected() != resDataset.isSingleStartCnn()) {
			return true;
		}

		if (this.isDefSrvSmall() != resDataset.isConflictSrvSmall()) {
			return true;
		}

		if (this.cbDefHostTakeover.isSelected() != resDataset.isDefHostTakeover()) {
			return true;
		}
		
		return false;
	}

	/**
	 * isSingleHost and isBindData are set before the combo is filled and before
	 * respSingleStartAction runs, because that method reads isBindData to enable cbStartConn. The
	 * OEM flag makes single start default to checked, but only when resDataset is null.
	 */
	public void initialize(StructResDataset resDataset, int clusterId, boolean isView,
			boolean isSingleHost) {
		boolean isDefSrvSmall = true;
		boolean isSingleStart = false;
		this.isSingleHost = isSingleHost;
		
		if(RoseConst.isOemGoldWind) {
			isSingleStart = true;
		}

		if (null != resDataset) {
			isSingleStart = resDataset.isSingleStart();
			rtfTime.setText(String.valueOf(resDataset.getSingleStartTime()));
			cbStartConn.setSelected(resDataset.isSingleStartCnn());
			cbDefHostTakeover.setSelected(resDataset.isDefHostTakeover());
			isDefSrvSmall = resDataset.isConflictSrvSmall();
			isBindData = (null != resDataset.getUsedConnName());
		}

		cbSingleStart.setSelected(isSingleStart);
		this.initCmbSrvs(clusterId, isDefSrvSmall);

		if (isView) {
			this.disableAllComponents();
		} else {
			respSingleStartAction(isSingleStart);
		}
	}
	
	/**
	 * Same steps as the cluster overload, except that the combo is filled from the given server
	 * list.
	 */
	public void initialize(StructResDataset resDataset, List<IOServer> srvList, boolean isView,
			boolean isSingleHost) {
		boolean isDefSrvSmall = true;
		boolean isSingleStart = false;
		this.isSingleHost = isSingleHost;
		
		if(RoseConst.isOemGoldWind) {
			isSingleStart = true;
		}

		if (null != resDataset) {
			isSingleStart = resDataset.isSingleStart();
			rtfTime.setText(String.valueOf(resDataset.getSingleStartTime()));
			cbStartConn.setSelected(resDataset.isSingleStartCnn());
			cbDefHostTakeover.setSelected(resDataset.isDefHostTakeover());
			isDefSrvSmall = resDataset.isConflictSrvSmall();
			isBindData = (null != resDataset.getUsedConnName());
		}

		cbSingleStart.setSelected(isSingleStart);
		this.initCmbSrvs(srvList, isDefSrvSmall);

		if (isView) {
			this.disableAllComponents();
		} else {
			respSingleStartAction(isSingleStart);
		}
	}

	public boolean isSingleStart() {
		return cbSingleStart.isSelected();
	}

	public void setSingleStart(boolean b) {
		cbSingleStart.setSelected(b);
	}

	/**
	 * Uses the same rule as respSingleStartAction, so the connection checkbox stays disabled while
	 * single start is unchecked.
	 */
	public void updateBindData(boolean isBind) {
		isBindData = isBind;
		this.cbStartConn.setEnabled(isBind && cbSingleStart.isSelected());
	}
	
	/**
	 * Acts only while single start is unchecked. If the selected host is not the active cluster
	 * server, the selection moves to the other entry. For example, with index 0 (id 5) selected
	 * and active id 7, it selects index 1; with isSingleHost it selects 0.
	 */
	public void respondActSrvChanged(int actClusterSrvId) {
		if (cbSingleStart.isSelected()) {
			return;
		}
		
		RoseObject selItem = (RoseObject) this.cmbSrvs.getSelectedItem();
		if(null == selItem) {
			return;
		}
		
		ClusterHostServer host = (ClusterHostServer) selItem.tag_o;
		if (actClusterSrvId == host.getClusterSrvId()) {
			return;
		}
		int newSelIndex = (cmbSrvs.getSelectedIndex() == 0 && !this.isSingleHost) ? 1 : 0;
		cmbSrvs.setSelectedIndex(newSelIndex);
	}

	/**
	 * The combo's size flag goes to setSingleStartConflictServers, which pairs with
	 * isConflictSrvSmall, read back in initialize and isDataChange.
	 */
	public void buildValue(StructResDataset resDataset) {
		resDataset.setSingleStart(this.cbSingleStart.isSelected());
		resDataset.setSingleStartTime(this.getTime());
		resDataset.setSingleStartConflictServers(this.isDefSrvSmall());
		resDataset.setSingleStartCnn(this.cbStartConn.isSelected());
		resDataset.setDefHostTakeover(this.cbDefHostTakeover.isSelected());
	}

	/**
	 * Only checking the box, when job-connect support is on, asks for confirmation. The answer is
	 * read once setVisible returns, and a refusal unchecks the box before the enable states are
	 * updated.
	 */
	private void cbSingleStartChanged() {
		boolean isSelected = this.cbSingleStart.isSelected();
		
		if(isSelected && RoseConst.isSupportJobConnect) {
			String desc = GuiLanguageTools.getResource("CFM_SINGLE_START_EX"); 
			String title = GuiLanguageTools.getResource("TITLE_WARN_DATA_RISK");
			DlgConfirm dlgConfirm = new DlgConfirm(SwingUtilities.getWindowAncestor(this), desc, title);
			RoseTools.toCenter(dlgConfirm);
			dlgConfirm.setVisible(true);
			
			if(!dlgConfirm.isConfirmed()) {
				this.cbSingleStart.setSelected(false);
				isSelected = false;
			}
		}
		
		respSingleStartAction(isSelected);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.cbSingleStart) {
			cbSingleStartChanged();
		} else if(e.getSource() == this.cbDefHostTakeover) {
			if(RoseConst.isOEMHytera) {
			}
		}

	}

	/**
	 * Returns false only when the selected item holds a big ClusterHostServer. Items built from
	 * IOServer lists, or an empty combo, give true.
	 */
	private boolean isDefSrvSmall() {
		RoseObject item = (RoseObject) this.cmbSrvs.getSelectedItem();
		if (null != item && item.tag_o instanceof ClusterHostServer) {
			ClusterHostServer hostSrv = (ClusterHostServer) item.tag_o;
			return !hostSrv.isBigServer();
		}

		return true;
	}

	/**
	 * Reads the text each time it is called; an empty field yields DEF_VALUE.
	 */
	private int getTime() {
		if (RoseString.isNull(this.rtfTime.getText())) {
			return DEF_VALUE;
		}
		return Integer.parseInt(this.rtfTime.getText());
	}

	/**
	 * A gridwidth of 0 is GridBagConstraints.REMAINDER, so that component ends its row. The layout
	 * order therefore decides which controls share a row.
	 */
	private void installComponents() {
		this.setLayout(new GridBagLayout());

		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		
		if(RoseConst.isOEMHytera) {
			add(cbDefHostTakeover, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					0, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			add(lbDefSrv, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			add(cmbSrvs, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					0, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		}
		
		pnl.add(this.cbSingleStart, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnl.add(this.rtfTime, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnl.add(this.lbUnits, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(pnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
				0, 1, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		if(!RoseConst.isOEMHytera) {
			add(lbDefSrv, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
			add(cmbSrvs, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					0, 1, 1, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		}
		
		// A weighty of 1 with NORTHWEST anchoring gives the connection checkbox the leftover
		// height while keeping it at the top.
		if(RoseConst.isSupportJobConnect) {
			add(cbStartConn, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
					0, 0, 1, 1, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 18, 0, 0), 0, 0));
		}
	}

	private void updateComponents() {
		this.cbSingleStart.setText(GuiLanguageTools.getResource("TEXT_SINGLE_START_APP"));
		this.cbSingleStart.addActionListener(this);
		// Limits the time to between 10 and 10000, with a default of 30 under the OEM flag and 60
		// otherwise.
		this.rtfTime.setInputRange(10, 10000, RoseConst.isOemGoldWind ? 30 : DEF_VALUE);
		this.lbUnits.setText(GuiLanguageTools.getResource("TEXT_SINGLE_START_DESC_TAKE"));
		this.cbDefHostTakeover.setText(GuiLanguageTools.getResource("CB_TXT_DEF_HOST_TAKEOVER"));
		this.cbDefHostTakeover.addActionListener(this);
		this.lbDefSrv.setText(GuiLanguageTools.getResource("TEXT_DEF_HOST"));
		// Starts checked. initialize overwrites this only when it is given a dataset.
		this.cbStartConn.setSelected(true);
		this.cbStartConn.setText(GuiLanguageTools.getResource("TEXT_START_CONN"));
	}

	/**
	 * Picks the last host whose size matches the preference, where the XOR is true for a big host
	 * with a preference for big or a small host with a preference for small. For example, with
	 * hosts [big, small] and isDefSrvSmall true, index 0 gives false and index 1 gives true, so
	 * index 1 is selected. If no host matches, index 0 is selected.
	 */
	private void initCmbSrvs(int clusterId, boolean isDefSrvSmall) {
		ClusterHostManager cluster = RoseSys.findCluserById(clusterId);
		int selIndex = 0;

		if (null != cluster) {
			for (int index = 0; index < cluster.getClusterHostCnt(); index++) {
				ClusterHostServer hostSrv = cluster.getServerList().get(index);
				if (null != hostSrv) {
					if (hostSrv.isBigServer() ^ isDefSrvSmall) {
						selIndex = index;
					}
					cmbSrvs.addItem(new RoseObject(hostSrv.getServerName(), hostSrv));
				}
			}
		}
		// An empty combo, when the cluster is not found or has no hosts, is left with no
		// selection.
		if (cmbSrvs.getItemCount() > 0) {
			cmbSrvs.setSelectedIndex(selIndex);
		}
	}
	
	/**
	 * Every entry stores an IOServer, so isDefSrvSmall later treats any selection as small.
	 */
	public void initCmbSrvs(List<IOServer> srvList, boolean isDefSrvSmall) {
		int selIndex = 0;

		for (int index = 0; index < srvList.size(); index++) {
			IOServer hostSrv = srvList.get(index);
			if (null != hostSrv) {
				if (isDefSrvSmall && index == 0) {
					selIndex = index;
				}
				cmbSrvs.addItem(new RoseObject(hostSrv.getServerName(), hostSrv));
			}
		}

		if (cmbSrvs.getItemCount() > 0) {
			cmbSrvs.setSelectedIndex(selIndex);
		}
	}

	/**
	 * Used for view mode; respSingleStartAction is not called afterwards, so nothing re-enables
	 * these controls.
	 */
	public void disableAllComponents() {
		this.cbSingleStart.setEnabled(false);
		this.rtfTime.setEnabled(false);
		this.lbUnits.setEnabled(false);
		this.lbDefSrv.setEnabled(false);
		this.cbDefHostTakeover.setEnabled(false);
		cmbSrvs.setEnabled(false);
		this.cbStartConn.setEnabled(false);
	}

	/**
	 * Under the Hytera OEM flag the combo is never toggled here and keeps its current state.
	 */
	private void respSingleStartAction(boolean isSelected) {
		this.rtfTime.setEnabled(isSelected);
		this.lbDefSrv.setEnabled(isSelected);
		if(!RoseConst.isOEMHytera) {
			cmbSrvs.setEnabled(isSelected);
		}
		this.cbStartConn.setEnabled(isSelected && isBindData);
	}
}
