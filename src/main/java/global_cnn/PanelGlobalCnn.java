package global_cnn;

import com.oblenia.swing.RSpinner;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import struct.struct_new_global_cnn;

/**
 * 全局连接参数: how long the target waits for data, and whether, and after how long, a source
 * host that went off line is handled as lost. The names of the connection are kept as given and
 * passed back unchanged.
 */
public class PanelGlobalCnn extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults of a new global connection, in seconds.
	 */
	public static final int WAIT_DATA_TIMEOUT_DEF = 60;
	public static final int HOST_OFFLINE_TIMEOUT_DEF = 60;
	public static final int TIMEOUT_MIN = 0;
	public static final int TIMEOUT_MAX = 65535;

	/**
	 * hostOfflineType: 0 means off line hosts are not handled, any other value that they are.
	 */
	public static final int HOST_OFFLINE_TYPE_NONE = 0;
	public static final int HOST_OFFLINE_TYPE_HANDLE = 1;

	private JLabel lbWaitDataTimeout = new JLabel();
	private RSpinner spWaitDataTimeout = new RSpinner();
	private JLabel lbWaitDataUnit = new JLabel();
	private JCheckBox cbHostOffline = new JCheckBox();
	private RSpinner spHostOfflineTimeout = new RSpinner();
	private JLabel lbHostOfflineUnit = new JLabel();

	/**
	 * Structure the panel was initialised from; null for a new connection.
	 */
	private struct_new_global_cnn oldGlobalCnn = null;
	private boolean isNewGlobalCnn = true;
	private boolean isPanelEnabled = true;

	public PanelGlobalCnn() {
		super();
		installComponents();
		updateComponents();
		installMultiLanguage();
	}

	private void installComponents() {
		this.setLayout(new GridBagLayout());
		this.add(lbWaitDataTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		this.add(spWaitDataTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		this.add(lbWaitDataUnit, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		this.add(cbHostOffline, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 1, 0, 0), 0, 0));
		this.add(spHostOfflineTimeout, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		this.add(lbHostOfflineUnit, new GridBagConstraints(GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	}

	private void updateComponents() {
		lbWaitDataTimeout.setText("Wait data timeout:");
		spWaitDataTimeout.setMinimumNum(TIMEOUT_MIN);
		spWaitDataTimeout.setMaximumNum(TIMEOUT_MAX);
		spWaitDataTimeout.setValue(WAIT_DATA_TIMEOUT_DEF);
		spWaitDataTimeout.setTextColumns(5);
		lbWaitDataUnit.setText("s");

		cbHostOffline.setText("Host offline timeout:");
		cbHostOffline.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateEnableState();
			}
		});
		spHostOfflineTimeout.setMinimumNum(TIMEOUT_MIN);
		spHostOfflineTimeout.setMaximumNum(TIMEOUT_MAX);
		spHostOfflineTimeout.setValue(HOST_OFFLINE_TIMEOUT_DEF);
		spHostOfflineTimeout.setTextColumns(5);
		lbHostOfflineUnit.setText("s");

		updateEnableState();
	}

	private void installMultiLanguage() {
		Object[][] list = {
				{ lbWaitDataTimeout, "LB_GLOBAL_CNN_WAIT_DATA_TIMEOUT" },
				{ lbWaitDataUnit, "TEXT_SECOND" },
				{ cbHostOffline, "CB_GLOBAL_CNN_HOST_OFFLINE_TIMEOUT" },
				{ lbHostOfflineUnit, "TEXT_SECOND" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	private void updateEnableState() {
		lbWaitDataTimeout.setEnabled(isPanelEnabled);
		spWaitDataTimeout.setEnabled(isPanelEnabled);
		lbWaitDataUnit.setEnabled(isPanelEnabled);
		cbHostOffline.setEnabled(isPanelEnabled);
		spHostOfflineTimeout.setEnabled(isPanelEnabled && cbHostOffline.isSelected());
		lbHostOfflineUnit.setEnabled(isPanelEnabled && cbHostOffline.isSelected());
	}

	/**
	 * A null structure starts a new connection with the default parameters; otherwise the
	 * structure's parameters are shown and it is kept to detect changes.
	 */
	public void initialize(struct_new_global_cnn globalCnn) {
		if (null == globalCnn) {
			isNewGlobalCnn = true;
			oldGlobalCnn = null;
			spWaitDataTimeout.setValue(WAIT_DATA_TIMEOUT_DEF);
			cbHostOffline.setSelected(false);
			spHostOfflineTimeout.setValue(HOST_OFFLINE_TIMEOUT_DEF);
		} else {
			isNewGlobalCnn = false;
			oldGlobalCnn = globalCnn.clone();
			spWaitDataTimeout.setValue(clip(globalCnn.getWaitDataTimeout()));
			cbHostOffline.setSelected(HOST_OFFLINE_TYPE_NONE != globalCnn.getHostOfflineType());
			spHostOfflineTimeout.setValue(clip(globalCnn.getHostOfflineTimeout()));
		}
		updateEnableState();
	}

	private int clip(int value) {
		return Math.max(TIMEOUT_MIN, Math.min(TIMEOUT_MAX, value));
	}

	private int getSpinnerValue(RSpinner sp) {
		return Integer.parseInt(sp.getValue().toString());
	}

	public boolean isNewGlobalCnn() {
		return isNewGlobalCnn;
	}

	/**
	 * The names and control file of the structure the panel was initialised from, with the
	 * parameters as now set.
	 */
	public struct_new_global_cnn getGloablCnnStruct() {
		struct_new_global_cnn globalCnn = (null == oldGlobalCnn) ? new struct_new_global_cnn()
				: oldGlobalCnn.clone();
		globalCnn.setWaitDataTimeout(getSpinnerValue(spWaitDataTimeout));
		if (cbHostOffline.isSelected()) {
			// A handled type that came from the server is kept as it was.
			if (null == oldGlobalCnn || HOST_OFFLINE_TYPE_NONE == oldGlobalCnn.getHostOfflineType()) {
				globalCnn.setHostOfflineType(HOST_OFFLINE_TYPE_HANDLE);
			}
			globalCnn.setHostOfflineTimeout(getSpinnerValue(spHostOfflineTimeout));
		} else {
			globalCnn.setHostOfflineType(HOST_OFFLINE_TYPE_NONE);
			globalCnn.setHostOfflineTimeout(0);
		}
		return globalCnn;
	}

	/**
	 * A new connection always counts as changed.
	 */
	public boolean isGlobalCnnParamChanged() {
		if (null == oldGlobalCnn) {
			return true;
		}
		struct_new_global_cnn globalCnn = getGloablCnnStruct();
		return globalCnn.getWaitDataTimeout() != oldGlobalCnn.getWaitDataTimeout()
				|| globalCnn.getHostOfflineType() != oldGlobalCnn.getHostOfflineType()
				|| globalCnn.getHostOfflineTimeout() != oldGlobalCnn.getHostOfflineTimeout();
	}

	/**
	 * Both timeouts must read as numbers.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		try {
			getSpinnerValue(spWaitDataTimeout);
			getSpinnerValue(spHostOfflineTimeout);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	public void setEnableState(boolean isEnable) {
		isPanelEnabled = isEnable;
		updateEnableState();
	}
}
