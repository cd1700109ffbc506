/*
 * Lets the user turn a server's status-log directory on or off and edit its path. initialize reads
 * the current StructHASpecStatusLogDir into oldLogDir and shows it. isValide rejects an enabled
 * setting with an empty path. commit writes the edited values back into oldLogDir and sends it
 * only when the flag or the path changed. Both the checkbox action and initialize call
 * cbStatusLogPath_actionPerformed, so the path field can be edited only while the setting is
 * enabled.
 */
package panel;

import Interface.InterfaceHelpOnline;

import com.oblenia.swing.RTextField2;

import dialog.Dlg;

import gui.GuiCenter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import server.IOServer;
import server.IOServerManager;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructHASpecStatusLogDir;

/**<p>说明：状态日志目录设置对话框 - 主要使得能够指定日志路径
 *<p>Title: PanelSrvOptStatusLogPath.java
 */

public class PanelSrvOptStatusLogPath extends JPanel implements ActionListener,InterfaceHelpOnline{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These initial texts are replaced by installMultiLanguage in the constructor.
	 */
	private TitledBorder tbPanel                = new TitledBorder("状态日志文件路径设置");
	
	private JCheckBox    cbStatusLogPath        = new JCheckBox("启用");
	private JLabel       lbStatusLogPath        = new JLabel("状态日志文件路径：");
	private RTextField2  tfStatusLogPath        = new RTextField2();
	
	/**
	 * Stored by initialize even when it later returns false; commit uses it to look the server up
	 * again.
	 */
	private int          ioSrvId;
	private int          osType;
	
	/**
	 * Null until a successful GET. commit edits this object in place and sends it, so after a
	 * commit it holds the submitted values.
	 */
	private StructHASpecStatusLogDir oldLogDir;
	
	/**构造函数*/
	public PanelSrvOptStatusLogPath(){
		
		putComponent();
		initListener();
		
		//init language
		installMultiLanguage();
	}

	private void installMultiLanguage() {
		
		Object[][] list = new Object[][]{
				//event file path tab
				{cbStatusLogPath,                     "MI_POP_JOB_SNAPSHOT_CONFIG_DEV_STATUS_USE"},
				{lbStatusLogPath,                     "LB_DLG_REMOTE_DIRECTOR_PATH"}, 
				{tbPanel,                             "TABTITLE_SERVER_OPTIONS_EVENT_FILE_PATH"}};
		GuiLanguageTools.installMultiLanguage(list);
		
	}

	
	/**
	 *<p>Description: 布局组件
	 */
	public void putComponent(){
		
		this.setBorder(tbPanel);
		// This path is shown until initialize loads the server's value.
		tfStatusLogPath.setText("/data/SCS/roseHA");
		this.setLayout(new GridBagLayout());
		// Placement is relative. A gridwidth of 0 (REMAINDER) ends a row, and RELATIVE makes the
		// label next-to-last. So the checkbox sits alone on the first row, the label and field
		// share the second, and an empty panel below takes the spare space.
		this.add(cbStatusLogPath,     new GridBagConstraints(GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(3,3,0,3), 0,0));
		this.add(lbStatusLogPath,     new GridBagConstraints(GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(3,3,0,3), 0,0));
		this.add(tfStatusLogPath,     new GridBagConstraints(GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(3,3,0,3), 0,0));
		this.add(new JPanel(),        new GridBagConstraints(GridBagConstraints.RELATIVE,GridBagConstraints.RELATIVE,0,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0,3,0,3), 0,0));
	}
	
	/**初始化监听*/
	private void initListener(){
		
		cbStatusLogPath.addActionListener(this);
	}
	
	/**初始化*/
	public boolean initialize(int ioServerId){
		
		this.ioSrvId = ioServerId;
		
		IOServer server = IOServerManager.getInstance().findServerByIoId(ioServerId);
		// Servers for which atLeastV60 is false are rejected before the type is read.
		if(server==null || !server.atLeastV60()){
			return false;
		}
		osType = server.get_server_type();
		
		// For type 0, an offline server or an invalid license, nothing is requested. oldLogDir
		// keeps whatever it already held, and the null check below decides the result.
		if(osType==0 || !server.is_online() || !server.isValidLicense()){
			
			
		}else{
			// HA_CLIENT_CMD_SPEC_STATUS_LOG_DIR_GET reads the status-log directory; a failure is
			// shown in a dialog instead of the log.
			PrServerCmdResult out = server.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_SPEC_STATUS_LOG_DIR_GET, null, true);
			if(!out.isSuccessful()){
				Dlg.showErrMsg(this, GuiLanguageTools.getResource("MSG_GET_SPEC_STATUS_LOG_DIR_FAILD"), out.getError());
				return false;
			}
			oldLogDir = (StructHASpecStatusLogDir)out.getObject();
		}
		
		if(null == oldLogDir){
			return false;
		}
		
		cbStatusLogPath.setSelected(oldLogDir.isEnable());
		tfStatusLogPath.setText(oldLogDir.getSzDirPath());
		
		// setSelected fires no action event, so the field's enabled state is applied here by hand.
		cbStatusLogPath_actionPerformed();
		
		return true;
	}
	
	/**检查数据是否合法*/
	public boolean isValide(){
		
		if(cbStatusLogPath.isSelected()){

			String tempPath = tfStatusLogPath.getText();
			// Only an enabled setting needs a path; a disabled one passes even with an empty
			// field.
			if(null==tempPath || "".equals(tempPath)){
				Dlg.showInfoMsg(this, GuiLanguageTools.getResource("KERR_EXTERN_INVALID_PARAM"));
				return false;
			}
		}
		
		return true;
	}
	
	/**单击确认提交框后的操作 点击确定后返回false表示设置失败 对话框不会关闭*/
	public boolean commit(){
		
		IOServer server = IOServerManager.getInstance().findServerByIoId(ioSrvId);
		if (server == null) {
			return false;
		}
		
		// This relies on a successful initialize having set oldLogDir. For example, if the flag is
		// still on and the path text equals the stored path, isNeedCommit stays false and commit
		// returns true without a command.
		boolean isNeedCommit = false;
		boolean isEnable     = cbStatusLogPath.isSelected();
		String  path         = tfStatusLogPath.getText();
		if(isEnable!=oldLogDir.isEnable()
				|| !path.equals(oldLogDir.getSzDirPath())){
			
			oldLogDir.setbIsEnable(isEnable);
			oldLogDir.setSzDirPath(path);
			isNeedCommit = true;
		}

		if(isNeedCommit){
		
			// HA_CLIENT_CMD_SPEC_STATUS_LOG_DIR_SET is sent only when the enable flag or the path changed.
			PrServerCmdResult out = server.exec_server_cmd(PrServerCmd.HA_CLIENT_CMD_SPEC_STATUS_LOG_DIR_SET, oldLogDir, true);
			if (out.isFailed()) {
				GuiCenter.addErrorLog(true, 202, out.getError(), server.getServerName(), null);
				return false;
			}
			else {
				GuiCenter.addInformationLog(true, 199, 0, server.getServerName(), null);
			}
		}
		
		return true;
	}

	@Override
	public String getHelpPageIndex() {
		
		// No help page key is given for this panel.
		return null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		Object source = e.getSource();
		if(source==cbStatusLogPath){
			cbStatusLogPath_actionPerformed();
		}
	}
	
	/**根据启用状态设置路径输入框是否可用*/
	private void cbStatusLogPath_actionPerformed(){
		
		tfStatusLogPath.setEnabled(cbStatusLogPath.isSelected());
	}
}
