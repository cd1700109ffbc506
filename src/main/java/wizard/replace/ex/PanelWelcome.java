/*
 * Shows a tip text and a list of items as the first wizard step, with unavailable items drawn in
 * red. initData replaces both the text and the list, and it also recomputes the flag that
 * checkDataValidity returns, so the wizard cannot move on while any item is unavailable.
 */
package wizard.replace.ex;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.wizard.InterfWizardParent;
import com.oblenia.wizard.WizardStepPanel;

import extend.PRCCShowCurrentHelp;
import extend.comp.RLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import language.GuiLanguageTools;

import util.RoseObject;

/**
 * <p>
 * Title: 欢迎面板类
 * </p>
 * <p>
 * Description:
 * 该面板显示一些简短的说明及项目列表，有不可用的项目时不能进行下一步。
 * </p>
 */
final class PanelWelcome extends WizardStepPanel implements
		InterfaceOnlineHelp
{
	/**
	 * @field serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 信息面板 
	 */
	private JPanel pnlTip = new JPanel();
	/**
	 * 描述内容标签
	 */
	private RLabel lbTip = new RLabel();
	/**
	 * 列表内容
	 */
	private JList<RoseObject> content = new JList<RoseObject>();
	/**
	 * 列表滚动面板 
	 */
	private JScrollPane scrollPnl = new JScrollPane();
	
	/**
	 *数据模型 
	 */
	private DefaultListModel<RoseObject> dataModel = new DefaultListModel<RoseObject>();
	
	/**
	 * 是否可以进行下一步
	 */
	private boolean isValid = true;
	
	public PanelWelcome(InterfWizardParent parent, int stepIndex)
	{
		super(parent, stepIndex);
		// Layout comes first, then updateComponents attaches the model and renderer.
		installComponents();
		updateComponents();
	}
	//初始化提示文字和列表内容，有任一项不可用则不能进行下一步
	public void initData(List<RoseObject> objList, String tipTxt)
	{	
		this.lbTip.setText(tipTxt);
		// Old items are cleared, so each call fully replaces the list and does not add to it.
		this.dataModel.removeAllElements();
		this.isValid = true;
		for(RoseObject obj : objList)
		{
			// A single unavailable item, where tag_b is false, blocks the next step. isValid is
			// reset to true above for each new list.
			if(!obj.tag_b)
				this.isValid = false;
			this.dataModel.addElement(obj);
		}
	}
	
	public String getStepTitle()
	{
		return GuiLanguageTools.getResource("LB_PANEL_WIZARD_FIRST_TITLE");
	}
	
	public String getStepName()
	{
		return GuiLanguageTools.getResource("LB_PANEL_WIZARD_FIRST_TITLE");
	}
	
	public String getHelpPageName(Object context)
	{
		return PRCCShowCurrentHelp.WIZARD_CONFIG_FIRST;
	}
	
	/**
	 * 所有项目均可用时才允许进入下一步。
	 */
	public boolean checkDataValidity(boolean showMsgBox)
	{
		// Returns the flag set by the last initData and never shows a message; it stays true if
		// initData has not been called.
		return this.isValid;
	}
	
	/**
	 * 设置UI
	 */
	private void installComponents()
	{
		this.setLayout(new BorderLayout());
		// BorderLayout puts the tip panel in the center, so it fills the whole step.
		this.add(this.pnlTip);
		this.scrollPnl.getViewport().add(this.content);
		this.scrollPnl.setBorder(BorderFactory.createLoweredBevelBorder());
		this.pnlTip.setLayout(new GridBagLayout());
		// A gridwidth of 0 (REMAINDER) gives the tip label its own row, and the list below it
		// takes all spare space through its weights of 1.
		this.pnlTip.add(this.lbTip, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,0, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
		this.pnlTip.add(this.scrollPnl, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,0, 0, 1, 1, GridBagConstraints.WEST, 
				GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
	}
	
	/**
	 * 设置渲染器
	 */
	private void updateComponents()
	{
		this.content.setModel(this.dataModel);
		// The list and its cells are non-opaque, so the panel background shows through, and
		// non-focusable, so it only displays items.
		this.content.setOpaque(false);
		this.content.setFocusable(false);
		this.content.setCellRenderer(new DefaultListCellRenderer()
		{
				/**
				 * @field serialVersionUID
				 */
				private static final long serialVersionUID = 1L;
				
				
				public Component getListCellRendererComponent(JList<?> list,
						Object value, int index, boolean isSelected,
						boolean cellHasFocus)
				{
					JLabel lb = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					RoseObject obj = (RoseObject)value;
					// Available items (tag_b true) are drawn black and unavailable ones red, the
					// same flag that blocks the next step.
					if(obj.tag_b)
						lb.setForeground(Color.BLACK);
					else
						lb.setForeground(Color.RED);
					lb.setOpaque(false);
					return lb;
				}
			});
	}
	
}
