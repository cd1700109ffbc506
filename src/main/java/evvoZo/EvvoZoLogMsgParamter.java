package evvoZo;

import extend.lvComponent.LvComponentFactory;
import extend.lvTable.ModelPartialReadonlyTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import torvoLin.TorvoLinTools;

import valteVik.ValteVikLog;
import valteVik.ValteVikLogContentPart;

/**
 * 日志参数面板：列出日志的各个参数（%1, %2 ...）及扩展信息。
 */
public class EvvoZoLogMsgParamter extends JPanel {
	private static final long serialVersionUID = 1L;

	private JScrollPane scrlpnTable = (JScrollPane) LvComponentFactory.getComponent(JScrollPane.class);
	private JTable tbParam = (JTable) LvComponentFactory.getComponent(JTable.class);
	/** No cell of this table is editable. */
	private ModelPartialReadonlyTable tableModel = new ModelPartialReadonlyTable(new int[0]);

	public EvvoZoLogMsgParamter() {
		putComponents();
		installMutiLanguage();
	}

	private void putComponents() {
		this.setLayout(new BorderLayout());
		tbParam.setModel(tableModel);
		tbParam.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbParam.getTableHeader().setReorderingAllowed(false);
		tbParam.setRowHeight(20);
		scrlpnTable.setViewportView(tbParam);
		scrlpnTable.getViewport().setBackground(Color.WHITE);
		this.add(scrlpnTable, BorderLayout.CENTER);
	}

	public void installMutiLanguage() {
		TorvoLinTools.installTableHeaderMultiLanguage(tbParam, new Object[] {
				"DLG_LOG_MSG_PARAMETER_TH_NAME", "DLG_LOG_MSG_PARAMETER_TH_VALUE" });
		tbParam.getColumnModel().getColumn(0).setPreferredWidth(60);
		tbParam.getColumnModel().getColumn(1).setPreferredWidth(300);
	}

	/**
	 * One row per parameter, named %1, %2 ... as in the message text, then one row per extended
	 * item.
	 */
	public void initialize(ValteVikLog log, Properties resource) {
		tableModel.setRowCount(0);
		if (log == null)
			return;

		Vector<ValteVikLogContentPart> params = log.getLogContentList();
		for (int i = 0; i < params.size(); i++) {
			tableModel.addRow(new Object[] { "%" + (i + 1), params.get(i).getLogContent() });
		}

		List<String> extendParams = log.getExtendParam(resource);
		for (int i = 0; i < extendParams.size(); i++) {
			tableModel.addRow(new Object[] { "+" + (i + 1), extendParams.get(i) });
		}
	}
}
