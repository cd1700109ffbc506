/*
 * Renders a cell value as two stacked checkboxes for distribution settings. The cell's ResObject
 * tag_i is decoded by ResModelForNtDisTribute into a distribute flag and a distribute-stop flag,
 * which set the two boxes. The checkbox texts come from language resources installed once at
 * construction.
 */
package rose.res.render;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import rose.res.mode.ResModelForNtDisTribute;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

public class ResRenderTableDisTribute extends JPanel implements TableCellRenderer {

	private JCheckBox cbDistributedRes = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
	private JCheckBox cbDistributedResStop = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
	private JPanel pnl = (JPanel)ResComponentFactory.getComponent(JPanel.class);

	private static final long serialVersionUID = 1L;

	public ResRenderTableDisTribute() {
		pnl.setLayout(new BorderLayout(0, 0));
		setLayout(new BorderLayout(0, 0));
		// This initial size does not decide the painted area; the table paints the renderer at
		// each cell's bounds.
		setSize(new Dimension(227, 18));

		pnl.add(BorderLayout.NORTH, cbDistributedRes);
		pnl.add(BorderLayout.CENTER, cbDistributedResStop);

		add(BorderLayout.CENTER, pnl);
		installMutiLauguage();
	}

	private void installMutiLauguage() {
		// Each pair links a checkbox to the resource key for its text.
		Object[][] list = new Object[][] {
				{ cbDistributedRes,
						"PANEL_RESOURCE_PARAM_CB_DISTRIBUTE_RES" },
				{ cbDistributedResStop,
						"PANEL_RESOURCE_PARAM_CB_DISTRIBUTE_RES_STOP" }

		};
		ResLanguageTools.installMultiLanguage(list);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) 
	{
		ResObject obj = (ResObject)value;
		
		// A null value returns the panel still showing the checkboxes of the last rendered cell.
		if(obj==null)
		{
			return this;
		}
		
		ResModelForNtDisTribute mode = new ResModelForNtDisTribute(obj.tag_i);
		
		cbDistributedRes.setSelected(mode.isDistribute());
		// The stop box is enabled only when distribute is selected, so it must be updated after
		// the first box.
		cbDistributedResStop.setEnabled(cbDistributedRes.isSelected());
		cbDistributedResStop.setSelected(mode.isDistributeStop());
		
		if (isSelected) 
		{
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		} 
		else
		{
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		
		return this;
	}
}
