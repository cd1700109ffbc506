/*
 * Shows a modal, multi-select list of cluster servers so the user can pick servers to add to
 * something that already holds some. initialize fetches every server in the cluster through
 * ResOperate, drops those already present in the given vector, and fills the list model. OK, or a
 * left double-click on a selection, collects the selected ResObjects. It then passes them to the
 * InterfaceSelectServer callback before the dialog is disposed; an empty selection leaves the
 * dialog open with an error. The help page depends on the parent window's type and on whether
 * initialize has run.
 */
package rose.res.dialog;

import com.oblenia.Interface.InterfaceOnlineHelp;
import com.oblenia.swing.RDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.extend.scrollPane.ResScrollPaneClass;
import rose.res.interfaces.InterfaceSelectServer;
import rose.res.resLanguage.ResLanguage;
import rose.res.resLanguage.ResLanguageTools;
import rose.res.sys.ResConst;
import rose.res.sys.ResOperate;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResTools;

public class ResDlgServerList extends RDialog implements InterfaceOnlineHelp{
	private static final long serialVersionUID = 1L;
  /**
   * borderLayout arranges the dialog itself, borderLayout1 arranges pnlMain and gridBagLayout
   * arranges the button row.
   */
  BorderLayout borderLayout = new BorderLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  GridBagLayout gridBagLayout = new GridBagLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JPanel pnlMain = (JPanel)ResComponentFactory.getComponent(JPanel.class);
  JPanel pnlEast = (JPanel)ResComponentFactory.getComponent(JPanel.class);
  JPanel pnlWeat = (JPanel) ResComponentFactory.getComponent(JPanel.class);
  JPanel pnlNorth = (JPanel)ResComponentFactory.getComponent(JPanel.class);
  JPanel pnlBtn = (JPanel) ResComponentFactory.getComponent(JPanel.class);
  JButton btnCancel = (JButton) ResComponentFactory.getComponent(JButton.class);
  JButton btnOk = (JButton) ResComponentFactory.getComponent(JButton.class);
  JPanel panelApp = (JPanel)ResComponentFactory.getComponent(JPanel.class);
  ResScrollPaneClass spnlListServer = new ResScrollPaneClass();
  JList listServer =  (JList) ResComponentFactory.getComponent(JList.class);
  DefaultListModel listModel = new DefaultListModel();
  JPanel pnlApp = (JPanel) ResComponentFactory.getComponent(JPanel.class);
  JPanel pnlWest = (JPanel)ResComponentFactory.getComponent(JPanel.class);
  TitledBorder tbServerList = new TitledBorder("Server List");


  /**
   * Receives the chosen servers through respondSelectServer when OK succeeds.
   */
  InterfaceSelectServer mServerManager=null;
  /**
   * Kept so getHelpPageName can choose the help page according to the parent window's type.
   */
  Window mParent = null;
  private InterfaceExtOperate mExtOperate;
  public ResDlgServerList(Window parent, InterfaceSelectServer serverManager) {
    super(parent);
    mServerManager= serverManager;
    mParent = parent;
    putComponents();
  }

  /**
   * jbInit builds the layout first, then language texts and listeners are attached; an exception
   * from jbInit is only printed and construction goes on.
   */
  private void putComponents() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    installMutiLauguage();

    SymAction symAction = new SymAction();
    btnOk.addActionListener(symAction);
    btnCancel.addActionListener(symAction);
    btnCancel.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
    btnCancel.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
    btnCancel.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
    btnOk.setMaximumSize(ResConst.DIM_BUTTON_MAX_SIZE);
    btnOk.setMinimumSize(ResConst.DIM_BUTTON_MIN_SIZE);
    btnOk.setPreferredSize(ResConst.DIM_BUTTON_PRE_SIZE);
    btnOk.setDefaultCapable(true);
    btnCancel.setDefaultCapable(true);
    btnOk.setDefaultCapable(true);
    // Enter triggers OK, which shows an error instead of closing when nothing is selected.
    getRootPane().setDefaultButton(btnOk);
    listServer.setModel(listModel);
    // Multiple-interval selection lets a single OK pass several servers at once.
    listServer.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    listServer.addMouseListener(new ResDlgServerList.SymMouse());
  }
//Component initialization
  private void jbInit() throws Exception  {
  setResizable(false);
  setModal(true);
    this.setPreferredSize(new Dimension(295, 340));
    this.setSize(295,340);
    btnOk.setText("OK");
    btnOk.setActionCommand("OK");
    btnOk.setMnemonic('O');
    btnCancel.setText("Cancel");
    btnCancel.setActionCommand("Cancel");
    btnCancel.setMnemonic('C');
    this.setLayout(borderLayout);
    listServer.setBackground(Color.white);
    this.add(pnlMain, BorderLayout.CENTER);
    pnlMain.setBorder(tbServerList);
    pnlMain.setLayout(borderLayout1);
    pnlMain.add(spnlListServer, BorderLayout.CENTER);
    spnlListServer.getViewport().add(listServer);
    this.add(pnlNorth, BorderLayout.NORTH);
    // The otherwise empty north, east and west panels act as spacers around the titled list.
    pnlNorth.setPreferredSize(new Dimension(5, 5));
    this.add(pnlBtn, BorderLayout.SOUTH);
    this.add(pnlEast, BorderLayout.EAST);
    this.add(pnlWeat, BorderLayout.WEST);
    pnlBtn.setLayout(gridBagLayout);
    // The filler panel has weight 1.0 and a 195-pixel left inset, so it takes up the left part of
    // the row and keeps OK and Cancel at the right.
    pnlBtn.add(panelApp, new GridBagConstraints(0, 0, 1, 1, 1.0,1.0,
    	        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 195, 5, 0), 0, 0));
    pnlBtn.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0,0,
    	        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 5, 4), 0, 0));
    pnlBtn.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0,0,
    	        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 5, 10), 0, 0));
  }

  /**
   * install multi languages
   */
  private void installMutiLauguage() {
    Object[][] list = {
        {this, "DLG_SERVER_LIST_TITLE"},
        {btnOk, "BTN_OK"},
        {btnCancel, "BTN_CANCEL"},
        {tbServerList, "DLG_SERVER_LIST_TB_SERVER_LIST"}
    };
    ResLanguageTools.installMultiLanguage(list);
  }


  /**
   * Must run before the dialog is shown to fill the list; the model is never cleared, so a second
   * call appends further entries. vecServer may be null or empty, in which case every cluster
   * server is kept.
   */
  public void initialize(InterfaceExtOperate extOperate, Vector<ResObject> vecServer) {
	  mExtOperate = extOperate;
    Vector<ResObject> vecServerList = ResOperate.getClusterAllServer(extOperate);
    // drop the servers that are already in vecServer
    for(int i=0;i<vecServerList.size();i++){
      // Hosts are compared with ==, so only the very same ResHost object counts as already
      // present.
      ResHost resHost =(ResHost) vecServerList.get(i).host;
      if (vecServer != null && vecServer.size() > 0) {
        ResObject serverObj = null;
        for (int j = 0; j < vecServer.size(); j++) {
          serverObj = vecServer.get(j);
          if (serverObj.host == resHost) {
            // The post-decrement re-checks the index after a removal: for [A, B, C] with B
            // present, B is removed at i=1, i drops to 0, and the loop's i++ then examines C at
            // index 1.
            vecServerList.removeElementAt(i--);
            break;
          }
        }
      }
    }
    initializeList(vecServerList);
  }
  /**
   * Appends the servers to the model in the order of the vector.
   */
  private void initializeList(Vector<ResObject> vecServerList){
    ResObject item = null;
    for (Iterator<ResObject> it = vecServerList.iterator(); it.hasNext(); ) {
      item = it.next();
      listModel.addElement(item);
    }
  }
  /**
   * The event is not read, which lets the double-click handler pass null.
   */
  private void btnOk_actionPerformed(ActionEvent event) {

    Vector<ResObject> vecServer = getSelectServer();

    // getSelectServer never returns null; an empty selection shows an error and keeps the dialog
    // open.
    if (vecServer == null || vecServer.size() == 0) {
      ResComponentFactory.showErrorDialog(ResLanguage.msgbox_select_sever_null.tag_s);
      return;
    }

    // The callback runs while the dialog is still visible; the dialog is hidden and disposed only
    // after it returns.
    mServerManager.respondSelectServer(vecServer);
    setVisible(false);
    dispose();
  }

  private void btnCancel_actionPerformed(ActionEvent event) {
    setVisible(false);
    dispose();
  }

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnOk) {
				btnOk_actionPerformed(event);
			} else if (object == btnCancel) {
				btnCancel_actionPerformed(event);
			}
		}
	}

	class SymMouse extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			listServer_mousePressed(e);
		}
	}

  /**
   * A left-button double-click while at least one item is selected behaves exactly like pressing
   * OK.
   */
  private void listServer_mousePressed(MouseEvent e) {
    if(ResTools.isLeftMouseKey(e)){
      if(e.getClickCount()==2
         && !this.getSelectServer().isEmpty()){
        btnOk_actionPerformed(null);
      }
    }
  }

  /**
   * Builds a new vector of the selected values in list order; the cast holds because
   * initializeList puts only ResObject items into the model.
   */
  public Vector<ResObject> getSelectServer(){
  Vector<ResObject> vectorServer = new Vector<ResObject>();
  if(!listServer.isSelectionEmpty()){
	Object[] objs=listServer.getSelectedValues();
	for(int i=0;i<objs.length;i++){
	  vectorServer.add((ResObject)objs[i]);
	}
  }
  return vectorServer; //not null
}

	@Override
	public String getHelpPageName(Object context) {
		// Before initialize runs, mExtOperate is null and no page name is given; after it, the
		// disk-group wizard page is returned when the parent is a ResDlgDiskGroupProperty, and an
		// empty key otherwise.
		if(mExtOperate != null){
	    	String key = "";
	    	if(mParent instanceof ResDlgDiskGroupProperty){
	    		key = mExtOperate.getDiskGroupWizardHelpPage();
	    	}
	    	return key;
	    }
	     return null;
	}
}
