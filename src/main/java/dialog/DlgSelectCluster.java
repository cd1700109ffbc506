/*
 * Lists the clusters known to ClusterManager and lets the user pick one, whose name and id the
 * caller reads after the dialog closes. The caller builds it, calls initlize to fill the list,
 * optionally calls setDelete, then shows it modally. OK starts disabled and is enabled by a mouse
 * press on a selected entry. In delete mode with one or no clusters it stays disabled. OK and
 * cancel only hide the dialog, so the instance and its results stay readable afterwards.
 */
package dialog;

import Interface.InterfaceKeyEvent;

import extend.comp.RLabel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import language.GuiLanguageTools;

import server.ClusterHostManager;
import server.ClusterManager;

import util.RoseObject;

/**
 * 对话框:选择集群
 */
public class DlgSelectCluster extends JDialog implements InterfaceKeyEvent {

	private static final long serialVersionUID = 1L;

	private JButton btnOk = new JButton();
	private JButton btnCancle = new JButton();
	private RLabel taDes = new RLabel();
	private JScrollPane scpBox = new JScrollPane();
	private JList<RoseObject> lsCluster = new JList<>();
	private DefaultListModel<RoseObject> listModel = new DefaultListModel<>();
	/**
	 * Both stay null and -1 until OK is pressed with a selection. Cancel leaves them as they were.
	 * selectIndex holds the cluster id, not a list position.
	 */
	private String selectName;
	private int selectIndex = -1;
	/**
	 * When set, choosing is refused if the list holds one cluster or fewer.
	 */
	private boolean isDelete = false; 
	
	public DlgSelectCluster(Frame frame) {
		super(frame);
		putComponet();
		installMutilLauguage();
		setModal(true);
	}

	private void putComponet(){
		
		this.setLayout(new GridBagLayout());
		btnActionListener al = new btnActionListener();
		btnOk.addActionListener(al);
		btnCancle.addActionListener(al);
		btnOk.setMnemonic('O');
		btnCancle.setMnemonic('C');
		lsCluster.setModel(listModel);
		lsCluster.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lsCluster.addMouseListener(new tableMousListener());
		scpBox.setViewportView(lsCluster);
		
		this.add(taDes, new GridBagConstraints(0, 0, 3, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));
		this.add(scpBox, new GridBagConstraints(0, 1, 3, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 5, 10), 0, 0));
		this.add(new JLabel(), new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		this.add(btnOk, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		this.add(btnCancle, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 10), 0, 0));
		
		this.setSize(new Dimension(300, 180));
		// Enter triggers OK through the default button only once OK has been enabled.
		this.getRootPane().setDefaultButton(btnOk);
		btnOk.setEnabled(false);
		this.setResizable(false);
	}
	
	private void installMutilLauguage(){
		Object[][] list = { { btnOk, "BTN_OK" }, { btnCancle, "BTN_CANCEL" },
				{ taDes, "TXT_DES_SELECT_CLUSTER" } };

		setTitle(GuiLanguageTools.getResource("DLG_TITLE_SELECT_CLUSTER"));

		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Appends without clearing, so a second call lists every cluster twice. Each entry keeps its
	 * manager in tag_o and its name in tag_s.
	 */
	public void initlize(){
		 Vector<ClusterHostManager> ioManagerList = ClusterManager.getInstance().cloneIOManagerList();
		 for(int i = 0;i < ioManagerList.size(); i++){
			 RoseObject obj = new RoseObject();
			 obj.tag_o = ioManagerList.get(i);
			 obj.tag_s = ioManagerList.get(i).getClusterName();
			 listModel.addElement(obj);
		 }
	}
	
	/**
	 * 取得选定的集群ID
	 * 
	 */
	public void btnOkAction(ActionEvent e){
		
		if(lsCluster.getSelectedIndex() == -1)
			return;
		RoseObject obj = listModel.getElementAt(lsCluster.getSelectedIndex());
		// Name and id are read from the stored manager at confirm time.
		selectName = ((ClusterHostManager)obj.tag_o).getClusterName();
		selectIndex = ((ClusterHostManager)obj.tag_o).getClusterId();
		setVisible(false);
	}
	
	public void btnCancleAction(ActionEvent e){
		setVisible(false);
	}
	
	
	public String getSelectName(){
		return selectName;
	}
	
	public int getclusterId(){
		return selectIndex;
	}
	
	public void setDelete(){
		isDelete = true;
	}
	
	class btnActionListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			if(src == btnOk)
				btnOkAction(e);
			else if(src == btnCancle)
				btnCancleAction(e);
		}
	}
	
	private class tableMousListener extends MouseAdapter{
		@Override
		public void mousePressed(MouseEvent event){
			if(lsCluster.getSelectedIndex() != -1){
				// With isDelete true and one cluster, OK stays disabled; with two clusters it is
				// enabled. Only mouse presses run this check, so selecting with the keyboard does
				// not enable OK.
				if(!(listModel.getSize() <= 1 && isDelete == true)){
					btnOk.setEnabled(true);
				}else{
					btnOk.setEnabled(false);
				}
			}
		}
	}

	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
			Object source) {
		if (keyID == KeyEvent.KEY_RELEASED)
			return;
		if (keyCode == KeyEvent.VK_ESCAPE) {
			// btnCancleAction ignores its event, so passing null here is fine.
			if (btnCancle.isEnabled())
				this.btnCancleAction(null);
		}
	}
}
