/*
 * Builds the popup for the left tree: a connect item that opens DlgConnOrRmServer, plus add,
 * rename and delete group items when RoseConst.SUPPORT_GROUPING_HOST is set. The group items send
 * RoseConst group IDs through the inherited actionTBMCommand. setTBMResponser records the node
 * type and shows the rename and delete parts only for OP_RENAME_GROUP, detaching or reinserting
 * their separators as needed. pointX and pointY are only stored and returned here.
 */
package view;

import Interface.InterfaceTBMResponser;

import dialog.DlgConnOrRmServer;

import gui.GuiMain;
import gui.MenyKey;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import language.GuiLanguageTools;

import rose.RPopupMenuManager;

import sys.RoseConst;

import util.RoseObject;
import util.RoseTools;

/**
 * 左边树结构组织的弹出式菜单
 *
 */
public class ViewPopMenuLeftTree extends RPopupMenuManager {

	private static final long serialVersionUID = 1L;

	public static final int OP_ADD_GROUP = 0; // 添加分组操作
	public static final int OP_RENAME_GROUP = 1; // 重命名分组操作
	public static final int OP_DEL_GROUP = 2; // 删除分组操作
		
	private JMenuItem miConnClusSrv = new JMenuItem();
	private char mnemonic = (RoseConst.isOemHIK_MINI ? 'A' : 'C');
	private JMenuItem addItem = new JMenuItem();
	private JPopupMenu.Separator addItemSeparator = new JPopupMenu.Separator();
	private JPopupMenu.Separator renameSeparator = new JPopupMenu.Separator();
	private JMenuItem renameItem = new JMenuItem();
	private JPopupMenu.Separator delSeparator = new JPopupMenu.Separator();
	private JMenuItem delItem = new JMenuItem();
	/**
	 * Starts at -1 until setTBMResponser or setNodeType stores a type.
	 */
	private int nodeType = -1;
	private int pointX, pointY;
	
	public ViewPopMenuLeftTree() {
		// installMutiLanguage runs before putComponent, so shortcut keys are registered before
		// setMnemonic runs and before the items are added to the menu.
		installMutiLanguage();
		this.putComponent();
	}
	
	/**
	 * 设置responser，支持分组，需要根据节点类型ins,del特定菜单项
	 */
	@Override
	public void setTBMResponser(int type, InterfaceTBMResponser responser) {
		super.setTBMResponser(type, responser);
		this.nodeType = type;
		
		// Only type 1 (OP_RENAME_GROUP) shows rename and delete. Type 0 or 2 hides them and the
		// add separator, leaving connect and add visible.
		boolean canModAndDel = (OP_RENAME_GROUP == type);
		
		addItemSeparator.setVisible(canModAndDel);
		renameSeparator.setVisible(canModAndDel);
		this.renameItem.setVisible(canModAndDel);
		delSeparator.setVisible(canModAndDel);
		this.delItem.setVisible(canModAndDel);
		
		if(RoseConst.SUPPORT_GROUPING_HOST) {
			if(canModAndDel) {
				// A separator detached by an earlier call has index -1 and is put back directly
				// before its item; one already present is not inserted twice.
				if(this.getComponentIndex(this.renameSeparator) == -1) {
					this.insert(this.renameSeparator, this.getComponentIndex(this.renameItem));
				}
				if(this.getComponentIndex(this.delSeparator) == -1) {
					this.insert(this.delSeparator, this.getComponentIndex(this.delItem));
				}
			}
			else {
				// These separators are removed, not just hidden, until a node of the rename type
				// arrives and the branch above puts them back.
				this.remove(this.renameSeparator);
				this.remove(this.delSeparator);
			}
		}
		
	}
	
	public int getNodeType() {
		return nodeType;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public int getPointX() {
		return pointX;
	}

	public void setPointX(int pointX) {
		this.pointX = pointX;
	}

	public int getPointY() {
		return pointY;
	}

	public void setPointY(int pointY) {
		this.pointY = pointY;
	}

	private void putComponent() {
		// Connect uses 'A' for HIK mini and 'C' otherwise, while menu_key_setup always pairs it
		// with VK_C.
		miConnClusSrv.setMnemonic(mnemonic);
		
		addItem.setMnemonic('A');
		renameItem.setMnemonic('R');
		delItem.setMnemonic('D');
		
		add(miConnClusSrv);
		if(RoseConst.SUPPORT_GROUPING_HOST) {			
			add(addItemSeparator);
			add(addItem);
			add(renameSeparator);
			add(renameItem);
			add(delSeparator);
			add(delItem);
		}
		
		this.addActionListen();
	}
	
	private void menu_key_setup() {
		RoseObject[] key_define = {
				new RoseObject(miConnClusSrv, KeyEvent.VK_C),
				new RoseObject(addItem, KeyEvent.VK_A),
				new RoseObject(renameItem, KeyEvent.VK_R),
				new RoseObject(delItem, KeyEvent.VK_D)};
		MenyKey.setup(key_define);
	}

	public void installMutiLanguage() {
		Object[][] list = {
				{ miConnClusSrv, "MI_POP_SERVER_CONN" },
				{addItem, "MI_POP_ADD_GROUP"},
				{renameItem, "MI_POP_RENAME"},
				{delItem, "MI_POP_DELETE"},				
		};
		GuiLanguageTools.installMultiLanguage(list);

		menu_key_setup();
	}
	
	private void addActionListen() {
		SymAction l_action = new SymAction();
		miConnClusSrv.addActionListener(l_action);
		addItem.addActionListener(l_action);
		renameItem.addActionListener(l_action);
		delItem.addActionListener(l_action);
	}

	public void showPopupMenu(Component co, int x, int y) {
		show(co, x, y);
	}
	
	/**
	 * 连接集群、服务器/解除集群、服务器   
	 * @param e
	 */
	private void miConnServerActionPerfromed(ActionEvent e) {
		// The dialog is centered, shown, and disposed as soon as setVisible returns.
		DlgConnOrRmServer dlg = new DlgConnOrRmServer(GuiMain.instance(), false);
		RoseTools.toCenter(dlg); // 居中
		dlg.setVisible(true);
		dlg.dispose();
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			// Connect is handled locally; the three group items only send their IDs.
			if (obj == miConnClusSrv)
				miConnServerActionPerfromed(e);
			else if (obj == addItem)
				actionTBMCommand(RoseConst.OBJECT_ID_ADD_GRP);
			else if (obj == renameItem)
				actionTBMCommand(RoseConst.OBJECT_ID_RENAME_GRP);
			else if (obj == delItem)
				actionTBMCommand(RoseConst.OBJECT_ID_DEL_GRP);
		}
	}
}
