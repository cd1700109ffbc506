package rose.res.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import rose.res.mode.ResModelForNtDisTribute;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

/**
 * Edits the two distribute flags of a cell, laid out as ResRenderTableDisTribute draws them:
 * distribute, and distribute-stop beneath it. The cell holds a ResObject whose tag_i packs both
 * flags (see ResModelForNtDisTribute).
 */
public class ResEditorTableDisTribute extends AbstractCellEditor implements TableCellEditor
{
	private static final long serialVersionUID = 1L;

	private JCheckBox cbDistributedRes = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	private JCheckBox cbDistributedResStop = (JCheckBox) ResComponentFactory.getComponent(JCheckBox.class);
	private JPanel pnl = (JPanel) ResComponentFactory.getComponent(JPanel.class);
	private ResModelForNtDisTribute mode = new ResModelForNtDisTribute(0);

	public ResEditorTableDisTribute()
	{
		pnl.setLayout(new BorderLayout(0, 0));
		pnl.add(BorderLayout.NORTH, cbDistributedRes);
		pnl.add(BorderLayout.CENTER, cbDistributedResStop);

		cbDistributedRes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// stop can be chosen only together with distribute
				cbDistributedResStop.setEnabled(cbDistributedRes.isSelected());
			}
		});
		installMutiLauguage();
	}

	private void installMutiLauguage()
	{
		Object[][] list = new Object[][] {
				{ cbDistributedRes, "PANEL_RESOURCE_PARAM_CB_DISTRIBUTE_RES" },
				{ cbDistributedResStop, "PANEL_RESOURCE_PARAM_CB_DISTRIBUTE_RES_STOP" }
		};
		ResLanguageTools.installMultiLanguage(list);
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column)
	{
		int flags = (value instanceof ResObject) ? ((ResObject) value).tag_i : 0;
		mode = new ResModelForNtDisTribute(flags);
		cbDistributedRes.setSelected(mode.isDistribute());
		cbDistributedResStop.setSelected(mode.isDistributeStop());
		cbDistributedResStop.setEnabled(cbDistributedRes.isSelected());

		pnl.setBackground(table.getSelectionBackground());
		pnl.setForeground(table.getSelectionForeground());
		return pnl;
	}

	public Object getCellEditorValue()
	{
		mode.setDistribute(cbDistributedRes.isSelected());
		mode.setDistributeStop(cbDistributedResStop.isSelected());
		return new ResObject("" + mode.getValue(), mode.getValue());
	}
}
