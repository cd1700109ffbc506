/*
 * Shows one HA special status notification as a single row of a read-only, four-column table:
 * server, time, type and content. The row is built from the notification during construction, and
 * the column widths are adjusted to suit it. The window stays hidden until notifyServiceStatus
 * shows it, and only if the popup option is enabled. The close button only hides it. A language
 * reload message re-applies the localized texts to the same row.
 */
package gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;

import renderer.RenderResStateLog;

import struct.StructHASpecialStatusLogNotify;

import sys.RoseConst;
import sys.RoseSys;
import sys.SysMsg;

import util.RoseTools;

/**
 * HA特殊状态日志显示
 */
public class GuiHASpecialStatusLog extends JFrame implements ActionListener,MsgClient{

	private static final long serialVersionUID = 1L;
	/**
	 * The frame uses this size; the scroll pane takes HEIGHT minus 50 (100 pixels), leaving room
	 * for the button row.
	 */
	public static final int WIDTH = 800;
	public static final int HEIGHT = 150;
	
	//数据源
	private StructHASpecialStatusLogNotify notify;
	
	//组件
	private JTable tbResStateLog = new JTable();
	private ModelPartialReadonlyTable tableModel = new ModelPartialReadonlyTable();
	private JButton btnClose = new JButton();
	
	/**构造函数*/
	public GuiHASpecialStatusLog(StructHASpecialStatusLogNotify notify) {
		
		// The notification must be non-null, and its host ID must resolve to a server, because the
		// table row is built from them during construction.
		this.notify = notify;

		//Comp
		installComponents();
        // This runs after installComponents. Through initComponentsText it fills the table, so the
        // width adjustment measures real cell content.
        updateComponents();
        
        //GuiSystem
        setSize(WIDTH,HEIGHT);
        setAlwaysOnTop(false);
        setIconImage(GuiImages.icon_prcc_title.getImage());
        
        registerMsg();
	}
	
	private void installComponents(){
		
		setLayout(new GridBagLayout());
		
		JScrollPane pnlScroll = new JScrollPane();
		pnlScroll.setPreferredSize(new Dimension(WIDTH,HEIGHT -50));
		pnlScroll.setViewportView(tbResStateLog);
		// -1 is RELATIVE and 0 is REMAINDER, so the scroll pane fills the rest of the first row
		// and takes all extra space. The button below gets weight 0 and stays at its preferred
		// size, aligned east.
		add(pnlScroll,    new GridBagConstraints(-1, -1, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		
		add(btnClose, 	  new GridBagConstraints(-1, -1, 0, 0, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));	
	}

	private void updateComponents(){
		
		tableModel.setEditable(false);
		tbResStateLog.setModel(tableModel);
		tbResStateLog.setDefaultRenderer(Object.class,new RenderResStateLog());
		tbResStateLog.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		// The column count must be set before getColumn(0) to getColumn(3) are called. initTable
		// replaces the column headers later.
		tableModel.setColumnCount(4);
		tbResStateLog.setRowHeight(20);
		
		tbResStateLog.getColumnModel().getColumn(0).setPreferredWidth(90);
		tbResStateLog.getColumnModel().getColumn(1).setPreferredWidth(130);
		tbResStateLog.getColumnModel().getColumn(2).setPreferredWidth(80);
		tbResStateLog.getColumnModel().getColumn(3).setPreferredWidth(250);
		
		btnClose.addActionListener(this);
		btnClose.setPreferredSize(RoseConst.BTN_PRE_SIZE);
		
		initComponentsText();
	}
	
	/**
	 * Measures each column as the widest of its header and cell renderers. Columns 0 and 1 are
	 * then fixed at 150 and column 2 at 60, so the measured width is used only for column 3.
	 */
	private void adjustColumnWidth(){
		
	    int rowCount = tbResStateLog.getRowCount();
	    JTableHeader header = tbResStateLog.getTableHeader();
	    Enumeration<TableColumn> columns = tbResStateLog.getColumnModel().getColumns();

	    for (int columnIndex = 0; columns.hasMoreElements(); columnIndex++) {
	        TableColumn column = columns.nextElement();
	        int col = header.getColumnModel().getColumnIndex(column.getIdentifier()); 
	        int width = (int) tbResStateLog.getTableHeader().getDefaultRenderer()
	                .getTableCellRendererComponent(tbResStateLog, column.getIdentifier(), false, false, -1, col)
	                .getPreferredSize().getWidth();
	        for (int row = 0; row < rowCount; row++) {
	            int preferedWidth = (int) tbResStateLog.getCellRenderer(row, col)
	                    .getTableCellRendererComponent(tbResStateLog, tbResStateLog.getValueAt(row, col), false, false, row, col)
	                    .getPreferredSize().getWidth();
	            width = Math.max(width, preferedWidth);
	        }
	        // Marking the column as the resizing one makes the table layout keep the width set
	        // below, much as if the user had dragged it.
	        header.setResizingColumn(column);
	        
	        //这里进行单独设置
	        if(columnIndex == 0 || columnIndex == 1)
	        {
	        	column.setWidth(150);
	        }
	        else if(columnIndex == 2)
	        {
	        	column.setWidth(60);
	        }
	        else
	        {
		        // Example: a header of 80 pixels, a widest cell of 230 and an intercell spacing of
		        // 1 give a width of 231.
		        column.setWidth(width + tbResStateLog.getIntercellSpacing().width);
	        }
	    }
	}
	
	private void initComponentsText(){
	
		setTitle(GuiLanguageTools.getResource("TEXT_WARN_AND_FAULT"));
		
		btnClose.setText(GuiLanguageTools.getResource("BTN_CLOSE"));
		
		initTable();
		
		adjustColumnWidth();
	}
	
	private void updateComponentsText(){
	
		setTitle(GuiLanguageTools.getResource("TEXT_WARN_AND_FAULT"));
		
		btnClose.setText(GuiLanguageTools.getResource("BTN_CLOSE"));
		
		updateTable();
		
		adjustColumnWidth();
	}

	private void initTable(){
		
		String[] headerArray = new String[]{GuiLanguageTools.getResource("MN_MAIN_MENU_SERVER"),GuiLanguageTools.getResource("TEXT_TIME"),GuiLanguageTools.getResource("TEXT_TYPE"),GuiLanguageTools.getResource("TEXT_CONTENT")};
		tableModel.setColumnIdentifiers(headerArray);
		
		// The row holds the server name resolved from the host ID, then the log's date-time, its
		// element class and its content.
		Object[] rowData = new Object[]{
			RoseSys.getIoServerByHostId(this.notify.getSzHostId()).getServerName(),this.notify.getHaStatusLog().getDateTime(),this.notify.getHaStatusLog().getElemClass(),this.notify.getHaStatusLog().getContent()	
		};
		
		// Only this one row is ever inserted.
		tableModel.insertRow(0, rowData);
	}

	private void updateTable(){
		
		String[] headerArray = new String[]{GuiLanguageTools.getResource("MN_MAIN_MENU_SERVER"),GuiLanguageTools.getResource("TEXT_TIME"),GuiLanguageTools.getResource("TEXT_TYPE"),GuiLanguageTools.getResource("TEXT_CONTENT")};
		tableModel.setColumnIdentifiers(headerArray);
		
		//只修改后面两列的值
		for(int index =0;index < tableModel.getRowCount();index ++){
			tableModel.setValueAt(this.notify.getHaStatusLog().getElemClass(),index,2);
			tableModel.setValueAt(this.notify.getHaStatusLog().getContent(),index,3);
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {

		if(e.getSource() == btnClose){
			// Hidden, not disposed, so notifyServiceStatus can show the same window again.
			setVisible(false);
		}		
	}
	
	/**HA特殊状态日志列表显示*/
	public void notifyServiceStatus(){
		
		// When the popup option is off, the window stays hidden. Otherwise it is centered before
		// it is shown.
		if(GuiConfig.getGuiOptions().isShowPopupWindow()){
			RoseTools.toCenter(GuiHASpecialStatusLog.this);
			setVisible(true);
		}
	}
	
	/**注册相应的消息*/
	private void registerMsg(){
		// MSG_LANGUAGE_RELOAD triggers a language reload of title, button and table header text.
		MsgCenter.msg_handle_register(SysMsg.MSG_LANGUAGE_RELOAD, this, "dealReloadLangueMsg");
	}
	
	/**
	 * registerMsg refers to this method by its name as a string, so renaming one means renaming
	 * the other.
	 */
	public void dealReloadLangueMsg(Object owner,MsgParam arg, MsgOut result){

		updateComponentsText();
	}
}
