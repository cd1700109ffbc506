/*
 * Shows a non-modal singleton dialog that lists license problems, with one row per server and
 * message type (connection, getted-state, or the catch-all UKey row). Callers on any thread push
 * state updates through addLicAppendState, which queues them in a shared cache under cacheLock. A
 * single invokeLater refresh then drains the cache on the event thread, removing rows whose OK bit
 * is now set and adding rows for bits that are clear. When rows exist the dialog is shown and a
 * background task re-shows it twenty minutes after each close. When the table empties, the dialog
 * hides and remindLock is notified so that task returns.
 */
package gui;

import Interface.InterfaceKeyEvent;

import UIObjects.UILicenseAppendState;

import com.oblenia.swing.RDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import msg.MsgCenter;
import msg.MsgClient;
import msg.MsgOut;
import msg.MsgParam;
import msg.task.TaskListener;
import msg.task.TaskParam;
import msg.task.TaskTaker;

import struct.StructGetLicense;

import sys.RoseConst;

import util.RoseTools;

public class GuiLicCenterState extends RDialog implements InterfaceKeyEvent,
														  MsgClient,
														  TaskListener{

	private static final long serialVersionUID = 1L;
	//Singleton
	private static Object instanceLock = new Object();
	/**
	 * Guards cache; refresh copies and clears the cache under this lock while producers append to
	 * it.
	 */
	private static Object cacheLock = new Object();
	private static GuiLicCenterState instance = null;
	
	private final int WIDTH = 575;
	private final int HEIGHT = 200;	
	
	/**
	 * Columns are server, time and content; setComponentsText and updateComponents index all
	 * three, so this must stay at least 3.
	 */
	private final int COLUMN_COUNT = 3;
	/**
	 * View column whose text and colour RenderEx takes from the row object in column 0.
	 */
	private final int MSG_INDEX = 2;
	
	
	//增加的License有可能还没有运行到线程里面，如果一个License一个License
	//处理，有可能窗口被打开和关闭的频率很高，所以将新加的将License增加到
	//cache里面，然后在SwingUtilities.invokeLater(new Runnable()){}里面将每个
	//加上的License进行处理，减少了窗口开启和关闭的频率
	private LinkedList<StateParameter>  cache = new LinkedList<StateParameter>();
	
	//窗口关闭的时刻时间
	private long lastTimeClosed = -1;
	
	/**
	 * True while the table has no rows; refresh sets it false when rows appear, and task_performed
	 * returns once it is true again.
	 */
	private boolean isNoLicException = true;
								   
	/**
	 * Monitor the reminder task waits on; refresh notifies it when the table becomes empty so the
	 * wait ends early.
	 */
	private Object remindLock = new Object();
	
	/**
	 * Also the first wait of task_performed and the wait used again after each reminder.
	 */
	private static long REMIND_TIME_INTERVAL = 1200000;		//20分钟提醒一次
	
	/**
	 * Does nothing when center licenses are unsupported, because getInstance then returns null.
	 */
	public static void showLicenseCenterStateDialog() {
		GuiLicCenterState lic = getInstance();
		if(lic != null) {
			lic.setVisible(true);
		}
	}

	
	//Singleton
	private static GuiLicCenterState getInstance() {
		//不支持集中式的License时不创建窗口
		if(!RoseConst.isSupportCenterLicense) {
			return null;
		}
		// Double-checked locking, so the dialog is built and centred only once even with
		// concurrent first calls.
		if(null == instance) {
			synchronized (instanceLock) {
				if(null == instance) {
					instance = new GuiLicCenterState();
					RoseTools.toCenter(instance);
				}
			}
		}
		return instance;
	}
	
	/**
	 * The ids are read later on the event thread, so the caller must not change the array
	 * afterwards.
	 */
	public static void remove(final int[] srvIdArray){
		final GuiLicCenterState lic = getInstance();
		if(null == lic) {
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {		
			@Override
			public void run() {
				for(int srvId : srvIdArray) {
					lic.removeById(srvId);
				}
			}
		});
	}
	
	private void removeById(int srvId){
		// Walks from the last row down so that removeRow does not shift rows that are still to be
		// checked.
		for(int row=tableModel.getRowCount()-1; row>=0; row--) {
			// Column 0 always holds the UILicenseAppendState object put there by addRowData.
			UILicenseAppendState rowData = (UILicenseAppendState)tableModel.getValueAt(row, 0);
			if(rowData.getSrvId() == srvId) {
				tableModel.removeRow(row);
			}
		}	
	}
	
	//负责添加唯一的
	public static void addLicAppendState(StructGetLicense license,
											   int srvId,
											   String srvName){
		GuiLicCenterState lic = getInstance();
		if(null == lic) {
			return;
		}
		StateParameter param = new StateParameter(srvId, srvName);
		// For center licenses the three OK bits and the host address come from the license itself.
		if(license.isCenterLic()) {
			param.state = license.getCenterLicState();
			param.centerLicHostIp = RoseTools.ipv4ToString(license.getCenterIp());
		} else {
			//非集中式，这里将都置为ok，这样在后面就不回去检索超时的列，不会将
			//其他类型的License删除
			param.state = 1;
			// The state becomes 7 with all three bits set, so refresh only deletes existing rows
			// of this server and adds none.
			param.state |= 1 << 1;
			param.state |= 1 << 2;
		}
		
		lic.addLicAppendState(param);
	}
	
	/**
	 * Example: three adds that arrive before the event thread runs schedule one refresh, which
	 * handles all three.
	 */
	private void addLicAppendState(StateParameter paramer){
		//缓存为空时才调度刷新，已排队的刷新会一并处理新加入的数据
		boolean callInvokeLater = false;
		synchronized (cacheLock) {
			callInvokeLater = cache.isEmpty();
			cache.addLast(paramer);
		}
		if(callInvokeLater) {
			refresh();
		}
	}
	
	private void refresh() {
		SwingUtilities.invokeLater(new Runnable() {				
			@Override
			public void run() {
				// Copying and clearing under the lock lets producers keep adding; an add after the
				// clear sees an empty cache and schedules a new refresh.
				List<StateParameter> list = null;
				synchronized (cacheLock) {
					list = new LinkedList<StateParameter>(cache);
					cache.clear();
				}

				//统计参数
				Map<Integer, Integer> affectMap = new HashMap<Integer, Integer>(list.size());
				
				int oldRowCount = tableModel.getRowCount();
				
				for(StateParameter state : list) {
					boolean isFindConnStateMsg = false;
					boolean isFindGettedStateMsg = false;
					boolean isFindUkeyOKMsg = false;
					// Backward loop, so removed rows do not shift the rows still to be visited.
					for(int row=tableModel.getRowCount()-1 ; row>=0; row--) {
						UILicenseAppendState rowData = (UILicenseAppendState)tableModel.getValueAt(row, 0);
						if(state.srvId == rowData.getSrvId()) {
							if(rowData.isConnStateMsg()) {								
								isFindConnStateMsg = true;
								//表现状态为正常，则删除该提示信息
								if(0 != (state.state & (1 << 0))) {
									tableModel.removeRow(row);
									minusCounter(state.srvId, affectMap);
								}
							} else if(rowData.isGettedStateMsg()) {
								// Bit 1 pairs with getted-state rows, just as bit 0 pairs with
								// connection rows.
								isFindGettedStateMsg = true;
								if(0 != (state.state & (1 << 1))) {
									tableModel.removeRow(row);
									minusCounter(state.srvId, affectMap);
								}
							} else {
								//默认情况下，将其他信息作为UkeyOK 信息						
								isFindUkeyOKMsg = true;
								if(0 != (state.state & (1 << 2))) {
									tableModel.removeRow(row);
									minusCounter(state.srvId, affectMap);
								}
							}
						}
					}
					//如果在Table 表中，无法找到消息，且该状态不为OK，则添加该Row 数据。
					if(!isFindConnStateMsg &&
							0 == (state.state & (1 << 0))) {
						// Message type equals the bit index. Example: state 2 (only bit 1 set)
						// with no existing rows adds rows of type 0 and type 2.
						addRowData(state, 0);
						plusCounter(state.srvId, affectMap);
					}
					if(!isFindGettedStateMsg &&
						0 == (state.state & (1 << 1))) {
						addRowData(state, 1);
						plusCounter(state.srvId, affectMap);
					}
					if(!isFindUkeyOKMsg &&
							0 == (state.state & (1 << 2))) {
						addRowData(state, 2);
						plusCounter(state.srvId, affectMap);
					}			
				}
				
				//新加入的任务未在窗体显示，新加的状态都已经又变得正常，这里不显示窗体
				if(oldRowCount == tableModel.getRowCount() && 
												checkCounterEqualZero(affectMap)) {
					// Example: a batch that only re-reports problems already listed changes
					// nothing, so a dialog the user closed is not popped up again.
					return;
				}
				
				if(tableModel.getRowCount() != 0) {
					//有提示信息
					if(isNoLicException) {
						// The reminder task is started only when moving from the no-exception
						// state; it stays running until the table empties.
						TaskTaker.working_start(instance);
					}
					instance.setVisible(true);
					isNoLicException = false;
				} else { 
					//无任务需要提示
					if(instance.isVisible()) {
						instance.setVisible(false);
					}
					isNoLicException = true;		
					// Wakes task_performed, which sees isNoLicException is true and returns.
					synchronized (remindLock) {
						//防止无消息的时候，一直处于wait 状态
						try{remindLock.notify();}catch (Exception e) {}	
					}
				}
			}
		});
	}

	@Override
	public void setVisible(boolean b){
		if(!b && !isVisible()) {
			//不可见时，先显示一次再隐藏
			super.setVisible(true);
		}
		
		super.setVisible(b);
		// Every hide records the close time, and task_performed measures the reminder delay from
		// it.
		if(!b) {
			lastTimeClosed = RoseTools.getNanoTime();
		} 
	}
		
	
	/**
	 * A server not yet in the map counts from 0, so its first removal stores -1.
	 */
	private void minusCounter(int srvId, Map<Integer, Integer> map ){
		Integer counter = map.get(srvId);
		
		counter = null == counter ? -1 : counter - 1;
		map.put(srvId, counter);
	}
	
	private void plusCounter(int srvId, Map<Integer, Integer> map ) {
		Integer counter = map.get(srvId);
		
		counter = null==counter ? 1 : counter + 1;
		
		map.put(srvId, counter);
	}
	
	/**
	 * Also returns true for an empty map, meaning the batch changed nothing.
	 */
	private boolean checkCounterEqualZero(Map<Integer, Integer> map) {
		for(Integer key : map.keySet()) {
			if(0 != map.get(key)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * In state, bit 0 pairs with connection rows, bit 1 with getted-state rows and bit 2 with all
	 * other rows; a set bit means that part is OK.
	 */
	private static class StateParameter{
		int state;
		int srvId;
		String srvName;
		/**
		 * Stays empty for licenses that are not center licenses.
		 */
		String centerLicHostIp = "";
		
		StateParameter(int srvId,
					   String srvName) {
			this.srvId = srvId;
			this.srvName = srvName;
		}
	}
	
		
	
	/**
	 * The row stores the object itself in column 0; the sorter, the renderer, removeById and
	 * refresh all read it from there.
	 */
	private void addRowData(StateParameter state,
							int msgType){
		UILicenseAppendState uiObj = new UILicenseAppendState(state.srvName,
															  state.srvId,
															  msgType,
															  state.centerLicHostIp);
		uiObj.setCenterHostIp(state.centerLicHostIp);
		Object rowData[] = {uiObj,
							uiObj.getTime(),
							uiObj.getMsg()};	
		tableModel.addRow( rowData );
	}
	
	/**
	 * updateComponents must run before setComponentsText, because the three columns exist only
	 * after it sets the column count.
	 */
	private GuiLicCenterState(){
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setModal(false);
		this.setSize(WIDTH, HEIGHT);
		this.setIconImage(GuiImages.icon_prcc_title.getImage());

		installComponents();
		updateComponents();
		setComponentsText();	
		registerMsg();
	}
	
	
	/**
	 * These initializers run before the constructor body, so the table and model are ready when
	 * installComponents is called.
	 */
	private JTable table = new JTable();
	private ModelPartialReadonlyTable tableModel = new ModelPartialReadonlyTable(); 
	private JButton btnClose = new JButton();
	
	private void installComponents() {
		this.setLayout(new GridBagLayout());
		
		JScrollPane pnlScroll = new JScrollPane();
		// A width of 0 leaves the width to the GridBag fill, while 150 sets the preferred height.
		pnlScroll.setPreferredSize(new Dimension(0, 150));
		pnlScroll.setViewportView(table);
		
		// A grid width of 0 (REMAINDER) puts each component on its own row; only the scroll pane
		// takes extra space.
		this.add(pnlScroll, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		this.add(btnClose, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 0, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));

	
	}
	
	private void updateComponents() {
		this.tableModel.setEditable(false);
		this.table.setModel(this.tableModel);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tableModel.setColumnCount(COLUMN_COUNT);
		// The column-0 comparator sorts by toString text, with nulls placed first.
		final TableRowSorter<DefaultTableModel>  sorter = new TableRowSorter<DefaultTableModel>(tableModel);
		sorter.setComparator(0, new ComparatorEx());
	    table.setRowSorter(sorter);
	    table.setRowHeight(20);
	    TableColumn column = table.getColumnModel().getColumn(0);
	    column.setPreferredWidth(100);
	    column = table.getColumnModel().getColumn(1);
	    column.setPreferredWidth(120);
	    column = table.getColumnModel().getColumn(2);
	    column.setPreferredWidth(325);
	    table.setDefaultRenderer(Object.class, new RenderEx()); 
	  
	    btnClose.addActionListener(new ActionAdapter());

	}
	
	private void setComponentsText() {
		this.setTitle(GuiLanguageTools.getResource("LICENSE_CENTER_TITLE"));
		TableColumn column = table.getColumnModel().getColumn(0);
		column.setHeaderValue(GuiLanguageTools.getResource("MN_MAIN_MENU_SERVER"));
		column = table.getColumnModel().getColumn(1);
		column.setHeaderValue(GuiLanguageTools.getResource("TEXT_TIME"));
		column = table.getColumnModel().getColumn(2);
		column.setHeaderValue(GuiLanguageTools.getResource("TEXT_CONTENT"));

		btnClose.setText(GuiLanguageTools.getResource("BTN_CLOSE"));		
	}
	
	
    private class ActionAdapter implements ActionListener {

    	public void actionPerformed(ActionEvent e) {
    			setVisible(false);
    	}
    }
    
    /**
     * Orders nulls before any value, and otherwise compares the string forms lexically.
     */
    private class ComparatorEx implements Comparator<Object> {
		@Override
		public int compare(Object o1, Object o2) {
			if(null == o1){
				if(null == o2) {
					return 0;
				}
				return -1;
			}
			if(null == o2) {
				return 1;
			}
			return o1.toString().compareTo(o2.toString());
		}    	
    }
    
    /**
     * In the message column, connection rows are orange and all others red. The other columns are
     * black, or white when selected.
     */
    private class RenderEx extends DefaultTableCellRenderer{
    	
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table,
	    		 Object value,
	             boolean isSelected,
	             boolean hasFocus,
	             int row,
	             int column){
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if(MSG_INDEX == column) {
				UILicenseAppendState uiObj = (UILicenseAppendState)table.getValueAt(row, 0);
				label.setText(uiObj.getMsg());
				Color foreground = uiObj.isConnStateMsg() ? Color.ORANGE : Color.RED;  
				label.setForeground(foreground);
			} else {
				Color foreground =  isSelected ? Color.WHITE : Color.BLACK;  
				label.setForeground(foreground);
			}			 			
			return label;  
		}   	
    }

	//-------------------------------------------------------------------
	//Key event
	//-------------------------------------------------------------------
	@Override
	public void responeKeyboardEvent(int keyID, int keyCode, final char keyChar,
			Object source) {
		// Only key-pressed events go on.
		if( keyID == KeyEvent.KEY_RELEASED )		return;
		else if( keyID != KeyEvent.KEY_PRESSED )		return;
		
		// Only ASCII letters trigger the jump to a row.
		if(('a'<=keyChar && keyChar<='z') || ('A'<=keyChar && keyChar<='Z')){
			position( keyChar );
		}
	}
	
	private void position(final char keyChar){
		//采用SwingUtilities.invokeLater()，使整体消息处理化一
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				String key = String.valueOf( keyChar );
				int rowCount = table.getRowCount();
				// 在currentIndex + 1 和 rowCount 之间找到。
				int selectIndex = table.getSelectedRow();
				// Example: with five rows and row 2 selected, key 'b' searches rows 3 to 4, then
				// rows 0 to 1.
				int viewRowIndex = findViewRowIndex( selectIndex + 1, rowCount, key );
				if( -1 == viewRowIndex ){
					// 如果找不到，在[0, currentIndex) 的区间内找
					viewRowIndex = findViewRowIndex( 0, selectIndex, key );
					if( -1 == viewRowIndex )
						return;
				}
				table.clearSelection();
				table.getSelectionModel().setSelectionInterval( viewRowIndex, viewRowIndex );
				Rectangle cellRect = table.getCellRect(viewRowIndex, 0, true);
				table.scrollRectToVisible( cellRect );	
			}
		});
	}

	/**
	 * The end index is exclusive. A row matches when the toString of its column-0 value starts
	 * with the key in either case.
	 */
	private int findViewRowIndex( int startRowIndex, int endRowIndex, String key ){
		for( int viewRowIndex = startRowIndex; viewRowIndex < endRowIndex; viewRowIndex++ ){
			String displayName = table.getValueAt( viewRowIndex, 0 ).toString();
			if( displayName.startsWith( key.toUpperCase() ) ||
				displayName.startsWith( key.toLowerCase() ) ){
				return viewRowIndex;
			}
		}
		return -1;
	}
		
	//-------------------------------------------------------------------
	//Register Msg
	//-------------------------------------------------------------------
	
	private void registerMsg() {
		// The handler is registered by method name, so renaming handReloadLanguageMsg breaks the
		// registration.
		MsgCenter.msg_handle_register(5380, this, "handReloadLanguageMsg");
	}	
	/**
	 * Reapplies titles and headers on the event thread, then repaints so the cells pick up the new
	 * texts.
	 */
	public void handReloadLanguageMsg(Object owner, MsgParam arg, MsgOut result) {
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				setComponentsText();
				table.repaint();	
			}
		});
	}
		
	
	//Implement TaskListener Interface
	@Override
	public int task_performed(TaskParam param) {
		// Runs on the task thread until no exceptions remain. Example: if the dialog was closed 5
		// minutes ago, remain is 15 minutes and that becomes the next wait; if it was closed 25
		// minutes ago, remain is negative, the dialog is shown and the wait resets to 20 minutes.
		long timeToWait = REMIND_TIME_INTERVAL;
		long internal  = 0;
		long remain = 0;
		synchronized (remindLock) {
			while(true) {			
				// Interrupts are ignored; the loop just checks its conditions again.
				try{remindLock.wait(timeToWait);}catch (InterruptedException e) {}
				if(isNoLicException) {
					return 0;
				}
				
				internal = RoseTools.getNanoTime() - lastTimeClosed;
				remain = REMIND_TIME_INTERVAL - TimeUnit.NANOSECONDS.toMillis(internal);
				if(remain <= 0) {
					timeToWait = REMIND_TIME_INTERVAL;
					SwingUtilities.invokeLater(new Runnable() {		
						@Override
						public void run() {
							getInstance().setVisible(true);
						}
					});
					continue;
				}
				timeToWait = remain;
			}
		}
	}

}
