/*
 * Edits the scheduled-snapshot settings and applies one schedule to a list of server connections.
 * Each `RoseObject` in the list carries an `IOServer` in `tag_o` and a connection id in `tag_i`;
 * the first entry supplies the server for the panel and the schedule shown on open. After
 * construction, `init_snapshort_set` must be called to load that schedule. OK validates the panel,
 * skips the write when nothing changed, and otherwise sends the schedule to each connection in
 * turn. Without `RoseConst.isSupportSnapshotAdvance` nothing is loaded and OK only closes the
 * dialog.
 */
package dialog;

import Interface.InterfaceHelpOnline;
import Interface.InterfaceKeyEvent;

import com.oblenia.swing.RDialog;

import extend.PRCCShowCurrentHelp;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelCnnSnapshot;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.snapshot.MR_SnapshotSchedule;
import struct.struct_connection_id;

import sys.RoseConst;

import util.RoseObject;
import util.RoseTools;

public class DlgSnapshotSet extends RDialog implements InterfaceKeyEvent, InterfaceHelpOnline
{

	private static final long serialVersionUID = 1L;

	private PanelCnnSnapshot pl; // 对话框的主面板
    
	/**
	 * When false, `setAllEnable` keeps OK disabled; the flag is also handed to the
	 * `PanelCnnSnapshot`.
	 */
	private boolean canModify = false;
	
    private JButton btnOk = new JButton(); // 对话框的确定按钮
    private JButton btnCancle = new JButton(); // 对话框的取消按钮
    
    /**
     * The schedule read from the server when the dialog opened; it is used only to detect an
     * unchanged edit.
     */
    private MR_SnapshotSchedule snapshotSch = null; // 计划快照配置信息
    
    private List<RoseObject> srvCnns = null;
    
    /**
     * A null or empty list is rejected because `initComponent` and `init_snapshort_set` read
     * element 0 without checking.
     */
    public DlgSnapshotSet(Window parent, List<RoseObject> param, boolean canModify)
    {
    	super(parent);
    	if (null == param || param.isEmpty()) {
    		throw new IllegalArgumentException("params is null or empty");
    	}
    	this.srvCnns = param;
    	this.canModify = canModify;
    
    	setModal(true);

        initComponent();
        
        initLayout();
        
        initDlgSize();
        
        setResizable(false);
        
        installMutilanguage();
        
        RoseTools.toCenter(this);
        
    }
    
    /* 
     * 初始化组件 
     */
    private void initComponent()
    {
    	pl = new PanelCnnSnapshot(this, (IOServer)srvCnns.get(0).tag_o, canModify);
    	btnOk.addActionListener(new btnOkActionListener());
    	btnCancle.addActionListener(new btnCancleActionListener());
    	btnOk.setMnemonic('O');
    	btnCancle.setMnemonic('C');
    	
    	// Placeholder English title; `installMutilanguage`, run later in the constructor, replaces
    	// it.
    	setTitle("Snapshot Set");
    }
    
    /*
     * 初始化布局器
     */
    private void initLayout()
    {
    	getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(pl,new GridBagConstraints(0, 0, 3, 1, 1.0D, 1.0D,GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
        // An empty panel in column 0 takes all the horizontal weight, so both buttons sit at the
        // right edge.
        getContentPane().add(new JPanel(),new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(btnOk,new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D,GridBagConstraints.EAST, GridBagConstraints.NONE,new Insets(5, 0, 5, 0), 0, 0));
        getContentPane().add(btnCancle,new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D,GridBagConstraints.EAST, GridBagConstraints.NONE,new Insets(5, 5, 5, 10), 0, 0));
    }
    
    /*
     * 初始化对话框的尺寸
     */
    private void initDlgSize()
    {
    	// `init_snapshort_set` sizes the storage panel from this width, so the advanced layout
    	// gets a storage panel 400 - 20 = 380 pixels wide.
    	int width = RoseConst.isSupportSnapshotAdvance?400:250; 
    	setSize(width, 100);
    }
    
    /* 
     * 初始化界面数据
     */
    public void init_snapshort_set()
    {
        if (!RoseConst.isSupportSnapshotAdvance)
        	return;

        pl.setPrimaryPanelVisible(false);
        pl.setStoragePanelVisible(true);
        pl.setStoragePanelPreSize(new Dimension(getWidth()-20,150));

        RoseObject curSrvObj = srvCnns.get(0);
        IOServer ioSrv = (IOServer) curSrvObj.tag_o;
        
        struct_connection_id connectIdStruct = new struct_connection_id();
        connectIdStruct.setConnID(curSrvObj.tag_i);
        // The query reads the current schedule for the first connection. On failure or a null object,
        // snapshotSch stays null, so the equality check on OK never matches and the schedule is
        // always sent.
        PrServerCmdResult out = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_QUERY_SNAPSHOT_SCHEDULE, connectIdStruct, true);
        if (out.isSuccessful())
        {
        	snapshotSch = (MR_SnapshotSchedule) out.getObject();
        	if(null != snapshotSch)
        	{
        		// The loaded schedule is stamped with the first connection's id before it fills
        		// the panel.
        		snapshotSch.setWCnnID(curSrvObj.tag_i);
        		pl.initFromStruct(snapshotSch);
        	}
        }
        
        pl.installSnapshotStorage();
    }
    
    public void installMutilanguage()
    {
    	Object[][] list = {
				{btnOk, "BTN_OK"},
				{btnCancle, "BTN_CANCEL"}
		};
    	if (RoseConst.isSupportSnapshotAdvance)
    		setTitle(GuiLanguageTools.getResource("TABTITLE_SNAPSHORT"));
    	else
    		setTitle(GuiLanguageTools.getResource("DLG_SNAPSHOT_MANAGER"));
    	
		GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * OK is enabled only when both `b` and `canModify` hold; with `canModify` false it stays off
     * whatever `b` is.
     */
    public void setAllEnable(boolean b)
    {
    	pl.setAllEnable(b);
    	btnOk.setEnabled(b&&canModify);
    }
    
    class btnOkActionListener implements ActionListener
    {
		public void actionPerformed(ActionEvent actionEvent)
		{
		    btnOkActionPreformed();
        }
    }
    
    public void btnOkActionPreformed()
    {
        if (!RoseConst.isSupportSnapshotAdvance)
            dispose();
        else
        {
        	// An invalid schedule (the message key refers to a zero interval) shows an error and
        	// keeps the dialog open.
        	if(!pl.isScheduleSnapshotValid())
        	{
        		String errMsg = GuiLanguageTools.getResource("MSG_INTERVAL_NOT_ZERO");
        		Dlg.showMessage(this, errMsg, 0, GuiLanguage.msgbox_title_error, 0);
                return;
        	}
        	MR_SnapshotSchedule schedule = pl.getSnapshotSch();
        	// An unchanged schedule closes the dialog without any server call.
        	if(schedule.equals(snapshotSch))
        	{
        		dispose();
        		return;
        	}
        	
        	int ret = 0;
        	// Connections are updated in list order, and the loop stops at the first nonzero
        	// error. Connections before it have already received the new schedule and are not
        	// rolled back, and the dialog stays open.
        	for(RoseObject rObj : srvCnns){
        		ret = doAction(rObj, schedule);
            	if (0 != ret) {
                    Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSGBOX_SET_SCHEDULE_FAILED"), ret);
                    return;
            	}
        	}
        	
	        dispose();
        }
    }
    
    private int doAction(RoseObject srvObj, MR_SnapshotSchedule schedule){
		// The same schedule object is reused for every connection, so its connection id is
		// overwritten before each send.
		schedule.setWCnnID(srvObj.tag_i);

		IOServer ioSrv = (IOServer) srvObj.tag_o;

        PrServerCmdResult out = ioSrv.exec_server_cmd(PrServerCmd.CLIENT_CMD_SET_SNAPSHOT_SCHEDULE, schedule, true);
        
		return out.getError();
    }
    
    class btnCancleActionListener implements ActionListener
    {
		public void actionPerformed(ActionEvent actionEvent)
		{
			btnCancleActionPreformed();
        }    	
    }
    
    public void btnCancleActionPreformed()
    {
    	dispose();
    }

    @Override
    public void responeKeyboardEvent(int keyID, int keyCode, char keyChar,
    		Object source) {
    	if (KeyEvent.KEY_RELEASED == keyID)
    		return;
    	
    	// Enter runs the same path as the OK button, validation included.
    	if (KeyEvent.VK_ESCAPE == keyCode) {
    		dispose();
    	} else if (KeyEvent.VK_ENTER == keyCode) {
    		btnOkActionPreformed();
    	}
    }

	@Override
	public String getHelpPageIndex() {
		return PRCCShowCurrentHelp.APP_SERVICE_OPERATION;
	}
}
