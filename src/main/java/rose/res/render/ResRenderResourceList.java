/*
 * Renders resource list items as a panel with a checkbox on the left and the resource name in a
 * label filling the rest. Each item is a ResObject whose tag_b sets the checkbox and whose tag_o
 * is the StructResBaseInfo that supplies the name. The same panel and children are reused for
 * every row, so each call overwrites their text and colors.
 */
package rose.res.render;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import rose.res.struct.StructResBaseInfo;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;

public class ResRenderResourceList extends JPanel implements ListCellRenderer{
	private static final long serialVersionUID = 1L;
	BorderLayout borderLayout1 = new BorderLayout();
	JCheckBox cbSelect = (JCheckBox)ResComponentFactory.getComponent(JCheckBox.class);
	JPanel pnlStr = (JPanel)ResComponentFactory.getComponent(JPanel.class);
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel lbStr = (JLabel)ResComponentFactory.getComponent(JLabel.class);
	/**
	 * An empty one-pixel border, so a focused item gets no focus frame.
	 */
	protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
	/**
	 * Mirrors the last value given to setEnable.
	 */
	private boolean enable = true;

	public ResRenderResourceList()
	{
		try
		   {
			 jbInit();
		   }
		   catch (Exception e)
		   {
			e.printStackTrace();
		   }
	}

	public Component getListCellRendererComponent( JList list,
	                            Object value,
	                            int index,
	                            boolean isSelect,
	                            boolean isHasFocus)
	{
		setBackground(list.getBackground());
		setForeground(list.getForeground());
		// Only the label and inner panel take selection colors. The checkbox background is only
		// ever set to the list background.
		if (isSelect)
		{
			lbStr.setBackground(list.getSelectionBackground());
			lbStr.setForeground(list.getSelectionForeground());
			pnlStr.setBackground(list.getSelectionBackground());
			pnlStr.setForeground(list.getSelectionForeground());
		}
		else
		{
			cbSelect.setBackground(list.getBackground());
			cbSelect.setBackground(list.getBackground());
			lbStr.setForeground(list.getForeground());
			pnlStr.setBackground(list.getBackground());
			pnlStr.setForeground(list.getForeground());
		}
		lbStr.setFont(list.getFont());

		ResObject item = (ResObject)value;
		StructResBaseInfo resInfo = (StructResBaseInfo) item.tag_o;
		lbStr.setText(resInfo.getResourceName());
		cbSelect.setSelected(item.tag_b);
		setBorder(noFocusBorder);
		return this;
	}

	private void jbInit() throws Exception{
		this.setLayout(borderLayout1);
		pnlStr.setLayout(borderLayout2);
		this.add(cbSelect, BorderLayout.WEST);
		this.add(pnlStr, BorderLayout.CENTER);
		pnlStr.add(lbStr, BorderLayout.CENTER);
	}

	/**
	 * Gives the checkbox's preferred width, which is the width of the left part of each rendered
	 * item.
	 */
	public int getCheckBoxWidth(){
		return cbSelect.getPreferredSize().width;
	}

	/**
	 * Enables or disables the checkbox, inner panel and label together, as well as the panel
	 * itself.
	 */
	public void setEnable(boolean enable){
		cbSelect.setEnabled(enable);
		pnlStr.setEnabled(enable);
		lbStr.setEnabled(enable);
		this.enable = enable;
		super.setEnabled(enable);
	}

	public boolean isEnable(){
		return enable;
	}
}
