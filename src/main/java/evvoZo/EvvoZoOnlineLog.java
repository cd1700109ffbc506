/*
 * Shows online log records in a Swing list, newest at the top, with a right-click popup for
 * copying, cutting, clearing, saving to a text file, choosing a record limit and hiding. Records
 * come in from server byte buffers through addServerMessage, or locally through addLocalOnlineLog.
 * Both paths append to vecLog under listLock and wake a daemon worker thread that the constructor
 * starts. The worker takes the pending batch and hands it to doAddLog on the Swing event thread,
 * which stamps, localizes, trims and inserts the records. The record limit is shared with the
 * InterfaceOnlineLog given to initialize, which supplies the starting limit and receives
 * limit-change and hide events.
 */
package evvoZo;

import base.InterfaceExtExec;

import command.LvCmdId;

import config.InterfaceOnlineLog;
import config.InterfaceOnlineLogPanel;

import extend.lvComponent.LvComponentFactory;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import torvoLin.TorvoLin;
import torvoLin.TorvoLinTools;

import galdaTor.LvListRender;

import drameFen.DrameFenTools;

import valteVik.ValteVikDisplayListLog;
import valteVik.ValteVikLog;
import valteVik.ValteVikLogContentPart;
import valteVik.ValteVikLogInfo;
import valteVik.ValteVikReceiveData;

import daltaRix.DaltaRix;

import telraNix.LvString;

import rseStruct.RseStructByte;

/**
 * 
 * 系统在线日志面板<BR>
 * 在日志列表上面点击右健，可以得到一个弹出菜单，通过该菜单，可以进行如下操作：<BR>
 * <ul>
 * <li>复制所有日志到剪切板</li>
 * <li>剪切所有日志到剪切板</li>
 * <li>清除当前所有日志</li>
 * <li>将当前日志保存到指定文件</li>
 * <li>设置日志显示数目限制</li>
 * <li>隐藏当前面板</li>
 * </ul>
 * 
 */
@SuppressWarnings("all")
public class EvvoZoOnlineLog implements Runnable, InterfaceOnlineLogPanel
{
	/**
	 * Outer panel returned by getPanel; its BorderLayout center holds the scroll pane that wraps
	 * the list.
	 */
	JPanel pnl = (JPanel) LvComponentFactory.getComponent(JPanel.class);

	JScrollPane sp = (JScrollPane) LvComponentFactory.getComponent(JScrollPane.class);

	/**
	 * Shows model through listRender; it also anchors the popup menu and serves as the parent for
	 * the save and error dialogs.
	 */
	JList list = (JList) LvComponentFactory.getComponent(JList.class);

	JPopupMenu popupMenu = (JPopupMenu) LvComponentFactory.getComponent(JPopupMenu.class);

	JMenuItem copy = (JMenuItem) LvComponentFactory.getComponent(JMenuItem.class);

	JMenuItem cut = (JMenuItem) LvComponentFactory.getComponent(JMenuItem.class);

	JMenuItem clear = (JMenuItem) LvComponentFactory.getComponent(JMenuItem.class);

	JMenu limit = (JMenu) LvComponentFactory.getComponent(JMenu.class);

	JMenuItem save = (JMenuItem) LvComponentFactory.getComponent(JMenuItem.class);

	JMenuItem hide = (JMenuItem) LvComponentFactory.getComponent(JMenuItem.class);

	/**
	 * The limit check items act like a radio group by hand: limit_actionPerformed,
	 * selectDefaultLimitButton and initialize each select at most one of them.
	 */
	JCheckBoxMenuItem item_50 = (JCheckBoxMenuItem) LvComponentFactory.getComponent(JCheckBoxMenuItem.class);

	JCheckBoxMenuItem item_200 = (JCheckBoxMenuItem) LvComponentFactory.getComponent(JCheckBoxMenuItem.class);

	JCheckBoxMenuItem item_500 = (JCheckBoxMenuItem) LvComponentFactory.getComponent(JCheckBoxMenuItem.class);

	JCheckBoxMenuItem item_1000 = (JCheckBoxMenuItem) LvComponentFactory.getComponent(JCheckBoxMenuItem.class);

	JCheckBoxMenuItem item_noLimit = (JCheckBoxMenuItem) LvComponentFactory.getComponent(JCheckBoxMenuItem.class);

	/**
	 * Holds ValteVikDisplayListLog records with index 0 newest; the code that reads or changes it
	 * synchronizes on it.
	 */
	private DefaultListModel model = new DefaultListModel();

	private LvListRender listRender = new LvListRender();

	/**
	 * Maximum number of records kept, with LOG_RECORDS_UNLIMITED (0) meaning no cap; starts at 200
	 * and is replaced by initialize and by the limit menu.
	 */
	private int limitItem = 200;

	private int LOG_RECORDS_UNLIMITED = 0;

	/**
	 * External callback, null until initialize; it is attached to each record and receives event 0
	 * with the new limit and event 1 for hide.
	 */
	private InterfaceOnlineLog iol = null;

	// 专门一条线程来处理数据
	private Object listLock = new Object();

	/**
	 * Records waiting to be shown, guarded by listLock; the worker replaces it with a fresh vector
	 * each time it drains it.
	 */
	private Vector<ValteVikDisplayListLog> vecLog = new Vector<ValteVikDisplayListLog>();

	/**
	 * Created on the first getPnlOnlineLog call; the constructor is public, so other panels can
	 * still be built directly.
	 */
	private static EvvoZoOnlineLog instance = null;

	/**
	 * 
	 * 获取一全局的在线日志面板对象
	 * 
	 */
	public static EvvoZoOnlineLog getPnlOnlineLog()
	{
		// The first call builds the panel, which also starts its worker thread.
		if (instance == null)
		{
			instance = new EvvoZoOnlineLog();
		}
		return instance;
	}

	/**
	 * 
	 * 构造函数
	 * 
	 */
	public EvvoZoOnlineLog()
	{
		// 把所有初始组件加到一个面板里面
		putComponent();
		// 根据当前限制条数确定默认选中菜单
		selectDefaultLimitButton();
		// Must follow putComponent, because it replaces the English menu texts set there with
		// resource strings.
		installMulLanguage();
		// 加内部件监听
		addListener();

		// Started last, once components and listeners exist; as a daemon it does not keep the JVM
		// alive.
		Thread thread = new Thread(this);
		thread.setDaemon(true); //设置为后台线程
		thread.start();
	}

	/**
	 * 
	 * 把所有初始组件加到一个面板里面
	 * 
	 */
	private void putComponent()
	{
		// These English texts are fallbacks that installMulLanguage overwrites in the constructor.
		copy.setText("Copy");
		copy.setActionCommand("Copy");
		copy.setBorderPainted(false);
		copy.setMnemonic('C');
		copy.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		cut.setText("Cut");
		cut.setActionCommand("Copy");
		cut.setMnemonic('T');
		cut.setBorderPainted(false);
		cut.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		clear.setText("Clear");
		clear.setActionCommand("Clear");
		clear.setBorderPainted(false);
		clear.setMnemonic('R');
		clear.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		limit.setText("Limit");
		limit.setActionCommand("Limit");
		limit.setBorderPainted(false);
		limit.setMnemonic('L');
		limit.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		save.setText("Save");
		save.setActionCommand("Save");
		save.setBorderPainted(false);
		save.setMnemonic('S');
		save.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		hide.setText("Hide");
		hide.setActionCommand("Hide");
		hide.setBorderPainted(false);
		hide.setMnemonic('H');
		hide.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

		item_50.setText("50 records");
		item_50.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		item_50.setBorderPainted(false);
		item_200.setText("200 records");
		item_200.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		item_200.setBorderPainted(false);
		item_500.setText("500 records");
		item_500.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		item_500.setBorderPainted(false);
		item_1000.setText("1000 records");
		item_1000.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		item_1000.setBorderPainted(false);
		item_noLimit.setText("Unlimited");
		item_noLimit.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));
		item_noLimit.setBorderPainted(false);

		// Popup order is copy, cut, clear, separator, limit submenu, save, separator, hide; the
		// limit submenu gets the 50 to 1000 items.
		popupMenu.add(copy);
		popupMenu.add(cut);
		popupMenu.add(clear);
		popupMenu.addSeparator();
		popupMenu.add(limit);
		popupMenu.add(save);
		popupMenu.addSeparator();
		popupMenu.add(hide);
		limit.add(item_50);
		limit.add(item_200);
		limit.add(item_500);
		limit.add(item_1000);

		// 在线日志列表默认使用双缓冲
		list.setDoubleBuffered(true);
		// A fixed row height lets the list size rows without measuring every cell, which matters
		// with long logs.
		list.setFixedCellHeight(24);
		pnl.setLayout(new BorderLayout());
		sp.setViewportView(list);
		pnl.add(sp, BorderLayout.CENTER);
		list.setFont(LvComponentFactory.getDefaultFont("Dialog", Font.PLAIN, 12));

		// The model is set once; all later changes to shown records go through model.
		list.setModel(model);
		list.setCellRenderer(listRender);
	}

	/**
	 * 
	 * 安装日志面板多语言
	 * 
	 */
	public void installLogMutilLanguage()
	{
		if (model == null)
		{
			return;
		}
		// 更改字符串
		synchronized (model)
		{
			// Under the model lock, each record re-resolves its text for the current language; the
			// list is then invalidated, validated and repainted so the new strings appear.
			int cnt = model.getSize();
			if (cnt == 0)
			{
				return;
			}
			for (int i = 0; i < cnt; i++)
			{
				ValteVikDisplayListLog log = (ValteVikDisplayListLog) model.elementAt(i);
				log.installMutilLanguage();
			}
			// 重新绘制
			list.invalidate();
			list.validate();
			list.repaint();
		}
	}

	/**
	 * 
	 * 根据当前限制条数确定默认选中菜单
	 * 
	 */
	private void selectDefaultLimitButton()
	{
		// Selects exactly one item when limitItem is 50, 200, 500, 1000 or 0; any other value,
		// such as 300, leaves all five unchecked.
		item_50.setSelected(limitItem == 50);
		item_200.setSelected(limitItem == 200);
		item_500.setSelected(limitItem == 500);
		item_1000.setSelected(limitItem == 1000);
		item_noLimit.setSelected(limitItem == LOG_RECORDS_UNLIMITED);
	}

	/**
	 * 
	 * 安装菜单的多语言资源
	 * 
	 */
	private void installMulLanguage()
	{
		// Pairs each menu component with its resource key; this local array shadows the list
		// field.
		Object[][] list =
				{
				{ limit, "ONLINE_LOG_MI_LIMIT" },
				{ item_50, "ONLINE_LOG_MI_LIMIT_50R" },
				{ item_200, "ONLINE_LOG_MI_LIMIT_200R" },
				{ item_500, "ONLINE_LOG_MI_LIMIT_500R" },
				{ item_1000, "ONLINE_LOG_MI_LIMIT_1000R" },
				{ item_noLimit, "ONLINE_LOG_MI_LIMIT_ULIMIT" },
				{ copy, "ONLINE_LOG_MI_LOG_COPY" },
				{ cut, "ONLINE_LOG_MI_LOG_CUT" },
				{ clear, "ONLINE_LOG_MI_LOG_CLEAR" },
				{ save, "ONLINE_LOG_MI_LOG_SAVE" },
				{ hide, "ONLINE_LOG_MI_HIDE" } };
		// TorvoLinTools applies the resource text for each pair.
		TorvoLinTools.installMultiLanguage(list);

		// Records already shown are localized again, so the menus and the list agree.
		installLogMutilLanguage();
	}

	/**
	 * 
	 * 获取在线日志面板
	 * 
	 * @return JPanel
	 */
	public JPanel getPanel()
	{
		return pnl;
	}

	/**
	 * 
	 * 添加一条日志
	 * 
	 * @param listLog 日志
	 */
	private void addLog(ValteVikDisplayListLog listLog)
	{
		// The interface is attached at queue time, so each record carries it when the worker
		// passes it on.
		listLog.setInterface(iol);
		synchronized (listLock)
		{
			vecLog.add(listLog);
			// Wakes the worker thread in run(); if the worker is not yet waiting it finds the
			// record in vecLog before it waits again.
			listLock.notify();
		}
	}

	/**
	 * 
	 * 增加右边菜单各个控件的监听器
	 * 
	 */
	private void addListener()
	{
		// One mouse listener handles the list, and one shared action listener dispatches every
		// menu item by its source.
		list.addMouseListener(new SymMouse());
		SymAction itemAction = new SymAction();
		item_50.addActionListener(itemAction);
		item_200.addActionListener(itemAction);
		item_500.addActionListener(itemAction);
		item_1000.addActionListener(itemAction);
		item_noLimit.addActionListener(itemAction);
		copy.addActionListener(itemAction);
		cut.addActionListener(itemAction);
		clear.addActionListener(itemAction);
		save.addActionListener(itemAction);
		hide.addActionListener(itemAction);
	}

	/**
	 * 
	 * 将GUI服务器端传来的日志转换成GUI端可以显示的日志
	 * 
	 * @param log GUI服务器端传来的日志
	 * 
	 * @return ValteVikDisplayListLog GUI端的日志
	 */
	private ValteVikDisplayListLog transitionLog(ValteVikLog log)
	{
		// A null log yields null, and addServerMessage then queues nothing.
		if (log == null)
		{
			return null;
		}
		// Collects the content strings of the non-null parts in order; parts [a, null, b] give
		// param {a, b}.
		Vector<ValteVikLogContentPart> contentPart = log.getLogContentList();
		String[] param = null;
		Vector<String> str = new Vector<String>(0);
		for (int i = 0; i < contentPart.size(); i++)
		{
			ValteVikLogContentPart temp = contentPart.get(i);
			if (temp != null)
			{
				str.add(temp.getLogContent());
			}
		}
		param = new String[str.size()];
		for (int i = 0; i < str.size(); i++)
		{
			param[i] = str.elementAt(i);
		}
		// Copies the id, type and both error codes from the server log, with param as the message
		// parameters.
		ValteVikDisplayListLog listLog = new ValteVikDisplayListLog(null, null);
		listLog
				.setParameter(false, log.getLogID(), log.getLogType(), log.getSystemErrorCode(), log
						.getSelfErrorCode(), param);
		return listLog;
	}

	private void onlineLog_mouseReleased(MouseEvent event)
	{
		// 右健
		if (SwingUtilities.isRightMouseButton(event))
		{
			// Save, clear, copy and cut are enabled only while the list holds records; the popup
			// opens at the click point on release of the right button.
			save.setEnabled(model.size() > 0);
			clear.setEnabled(model.size() > 0);
			copy.setEnabled(model.size() > 0);
			cut.setEnabled(model.size() > 0);
			popupMenu.show(list, event.getX(), event.getY());
		}
	}

	/**
	 * Intentionally empty; the right-click popup is handled on release.
	 */
	private void onlineLog_mousePress(MouseEvent event)
	{
		
	}

	/**
	 * Forwards press and release events only when their source is the list.
	 */
	class SymMouse extends java.awt.event.MouseAdapter
	{
		public void mouseReleased(MouseEvent event)
		{
			Object object = event.getSource();
			if (object == list)
				onlineLog_mouseReleased(event);
		}

		public void mousePressed(MouseEvent event)
		{
			Object object = event.getSource();
			if (object == list)
				onlineLog_mousePress(event);
		}
	}

	/**
	 * 
	 * 设置日志的各项限制
	 * 
	 * @param event 事件
	 */
	private void limit_actionPerformed(ActionEvent event)
	{
		// Selects only the clicked item, then maps it to a limit value; after iol is notified, the
		// model is cut down to the new limit.
		JCheckBoxMenuItem mi = (JCheckBoxMenuItem) event.getSource();
		item_50.setSelected(mi == item_50);
		item_200.setSelected(mi == item_200);
		item_500.setSelected(mi == item_500);
		item_1000.setSelected(mi == item_1000);
		item_noLimit.setSelected(mi == item_noLimit);
		if (mi == item_50)
		{
			limitItem = 50;

		}
		else if (mi == item_200)
		{
			limitItem = 200;
		}
		else if (mi == item_500)
		{
			limitItem = 500;
		}
		else if (mi == item_1000)
		{
			limitItem = 1000;
		}
		else if (mi == item_noLimit)
		{
			limitItem = LOG_RECORDS_UNLIMITED;
		}
		// 通知外部接口限制值已改变
		iol.notifyEvent(0, limitItem);
		synchronized (model)
		{
			// 如果限制条目太少，而实际条目太多，则删除多余条目
			if (limitItem != LOG_RECORDS_UNLIMITED && model.size() > limitItem)
			{
				// removeRange is inclusive at both ends, so indices 0 to limitItem-1 (the newest)
				// stay; with 500 records and limit 200, indices 200 to 499 go.
				model.removeRange(limitItem, model.size() - 1);
			}
		}

	}

	/**
	 * 
	 * 清除所有在线日志条目
	 * 
	 * @param event 事件
	 */
	private void clearItem_actionPerformed(ActionEvent event)
	{
		// Removes every record at once; no confirmation is asked.
		model.removeAllElements();
	}

	/**
	 * 
	 * 保存所有日志条目到一个文本文件
	 * 
	 * @param event 事件
	 */
	private void saveItem_actionPerformed(ActionEvent event)
	{
		String save_last_path = "c:\\"; //默认保存路径
		String savePath = null;
		// append stays true unless the user agrees to overwrite an existing file.
		boolean append = true;

		JFileChooser saveFile = (JFileChooser) LvComponentFactory
				.getComponent(JFileChooser.class);
		//只显示保存类型为文本的文件
		saveFile.setFileFilter(new FileNameExtensionFilter("*.txt", "txt"));
		// flag holds the chooser result and is later reused for the overwrite answer.
		int flag = saveFile.showSaveDialog(SwingUtilities.getWindowAncestor(list));
		if (save_last_path != null)
		{
			File file = null;
			try
			{
				file = new File(save_last_path);
			}
			catch (Exception e)
			{
				file = null;
			}

			if (file != null)
			{
				saveFile.setCurrentDirectory(file);
			}
		}

		if (flag == JFileChooser.APPROVE_OPTION)
		{
			File file = null;
			savePath = saveFile.getSelectedFile().getPath();
			// Adds ".txt" only when the path has no ".txt" anywhere: "logs" becomes "logs.txt",
			// while "a.txt.bak" stays as it is.
			if (savePath.indexOf(".txt") == -1)
			{
				savePath = savePath + ".txt";
				try
				{
					file = new File(savePath);
				}
				catch (Exception e)
				{
					return;
				}
			}
			else
			{
				file = saveFile.getSelectedFile();
			}

			try
			{
				save_last_path = savePath;
				// For an existing file, YES sets append false (overwrite); any other answer
				// returns without writing anything.
				if (file.exists())
				{
					flag = JOptionPane.showConfirmDialog(saveFile,
							TorvoLinTools
									.getResource("MSGBOX_FILE_EXIST_WHEN_SAVE_FILE_TIP"),
							TorvoLin.msgbox_title_query.tag_s, JOptionPane.YES_NO_OPTION);
					switch (flag)
					{
					case JOptionPane.YES_OPTION:
						append = false;
						break;
					default:
						return;
					}
				}
			}
			catch (Exception e)
			{
				;
			}

			try
			{
				// Writes each record's display string, trimmed and ending in CRLF, newest first,
				// while holding the model lock; an IOException is shown in an error dialog.
				FileWriter out = new FileWriter(savePath, append);
				synchronized (model)
				{
					int count = model.getSize();
					for (int i = 0; i < count; i++)
					{
						ValteVikDisplayListLog log = (ValteVikDisplayListLog) model.getElementAt(i);
						out.write(getStringRow(log.getDisplayString()));
					}
				}
				out.close();
			}
			catch (IOException e)
			{
				JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(list), e.getMessage(),
						TorvoLin.msgbox_title_error.tag_s, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * 
	 * 隐藏在线日志面板
	 * 
	 * @param event 事件
	 */
	private void hideItem_actionPerformed(ActionEvent event)
	{
		// Hiding is left to iol via event 1; before initialize it does nothing.
		if (iol == null)
		{
			return;
		}
		iol.notifyEvent(1, null);
	}

	/**
	 * 
	 * 去除字符串首尾空白后加上换行
	 * 
	 * @param buff 要处理的字符串
	 * 
	 * @return String 处理过的字符串
	 */
	private String getStringRow(String buff)
	{
		// A null string gives a blank line; "  abc " gives "abc\r\n".
		if (buff == null)
			return "\r\n";
		buff = buff.trim();
		return (buff + "\r\n");
	}

	/**
	 * 
	 * 复制所有日志条目到剪切板
	 * 
	 * @param event 事件
	 */
	private void copy_actionPerformed(ActionEvent event)
	{
		// Builds one CRLF-joined text of all records under the model lock and puts it on the
		// system clipboard; the model is left unchanged.
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		if (clipboard == null)
		{
			return;
		}
		// 安全的得到数据
		String buff = "";
		synchronized (model)
		{
			for (int i = 0; i < model.size(); i++)
			{
				ValteVikDisplayListLog log = (ValteVikDisplayListLog) model.getElementAt(i);
				buff += getStringRow(log.getDisplayString());
			}
			StringSelection temp = new StringSelection(buff);
			clipboard.setContents(temp, temp);
		}
	}

	/**
	 * 
	 * 剪切所有日志条目到剪切板
	 * 
	 * @param event 事件
	 */
	private void cut_actionPerformed(ActionEvent event)
	{
		// Same as copy, but removes every record once the text is built, still inside the same
		// lock.
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		if (clipboard == null)
		{
			return;
		}
		synchronized (model)
		{
			String buff = "";
			for (int i = 0; i < model.size(); i++)
			{
				ValteVikDisplayListLog log = (ValteVikDisplayListLog) model.elementAt(i);
				buff += getStringRow(log.getDisplayString());
			}
			model.removeAllElements();
			StringSelection temp = new StringSelection(buff);
			clipboard.setContents(temp, temp);
		}
	}

	/////////////////////////////////////////////////////////////////

	/**
	 * 
	 * 在线日志面板的菜单项事件监听类
	 * 
	 */
	class SymAction implements ActionListener
	{
		/**
		 * Dispatches by source identity; events from any other source are ignored.
		 */
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == item_50)
				limit_actionPerformed(event);
			else if (object == item_200)
				limit_actionPerformed(event);
			else if (object == item_500)
				limit_actionPerformed(event);
			else if (object == item_1000)
				limit_actionPerformed(event);
			else if (object == item_noLimit)
				limit_actionPerformed(event);
			else if (object == clear)
				clearItem_actionPerformed(event);
			else if (object == save)
				saveItem_actionPerformed(event);
			else if (object == hide)
				hideItem_actionPerformed(event);
			else if (object == copy)
				copy_actionPerformed(event);
			else if (object == cut)
				cut_actionPerformed(event);
		}
	}

	/**
	 * 
	 * 获取当前时间的日志时间字符串
	 * 
	 * @return String 格式化后的时间
	 */
	private String getDateTimeStamp()
	{
		// When LvString.isNull reports user.timezone as null, the JDK default zone is cleared
		// under the TimeZone class lock, and getDefault then derives it again.
		String timezoneProperty = System.getProperty("user.timezone");
		if (LvString.isNull(timezoneProperty))
		{
			// 时区属性为空时重置默认时区
			synchronized (TimeZone.class)
			{
				TimeZone.setDefault(null);
				System.setProperty("user.timezone", "");
				// 重新加载TimeZone类的默认时区
				TimeZone.getDefault();
			}
		}
		Date current = new Date();
		// Formats the current time in the default time zone with a 24-hour clock.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(current);
	}

	/**
	 * 
	 * 将一批日志添加到列表顶部，超出限制时先删除末尾的旧日志
	 * 
	 */
	private void doAddLog(Vector<ValteVikDisplayListLog> logList)
	{
		// Runs on the event thread via invokeLater from run; a null or empty batch changes
		// nothing.
		if (logList == null || logList.isEmpty())
		{
			return;
		}

		int index = 0;
		int delCount = 0;
		synchronized (model)
		{
			// 记录当前选中项
			index = list.getSelectedIndex();
			list.clearSelection();

			// 如果加上新的数据将超出限制范围则先清除一部分数据
			if (limitItem != LOG_RECORDS_UNLIMITED
					&& model.size() + logList.size() >= limitItem)
			{

				//需要删除的数量
				int size = model.size() + logList.size() - limitItem;
				//至少删除限制条数的百分之一
				delCount = Math.max(size, limitItem/100);
				for (int j = 0; j < delCount; j++)
				{
					if (model.size() >= 1)
					{
						model.removeElementAt(model.size() - 1);
					}
				}
			}

			// Each record gets the current time and language before shouldDisplay is checked;
			// inserting at 0 in batch order leaves the last record of the batch on top, so batch
			// [A, B] shows B above A.
			for (int i = 0; i < logList.size(); i++)
			{
				ValteVikDisplayListLog log = logList.get(i);
				log.setTimeString(getDateTimeStamp());
				log.installMutilLanguage();
				if (log.shouldDisplay())
				{
					try
					{
						model.add(0, log);
					}
					catch (OutOfMemoryError ex)
					{
						//发现在线日志内存不中就全部清掉，以防出现OOM
						System.out.printf("out of memory while add online log");
						model.removeAllElements();
						model.add(0, log);
					}
				}
			}

			// 恢复之前选中的日志位置
			if (index >= 0)
			{
				index = Math.min(index, model.getSize() - 2);
				if (index + logList.size() >= model.size())
				{
					list.setSelectedIndex(model.size() - 1);
				}
				else
				{
					list.setSelectedIndex(index + logList.size());
				}
			}

		}
	}

	@Override
	public void run()
	{
		// Never exits; after an interrupt the stack trace is printed, and a still-empty vector
		// passes through as a batch that doAddLog ignores.
		while (true) // 无限
		{
			// The batch vector is captured under the lock once it holds records; vecLog is then
			// replaced, so this thread owns the old vector and producers fill the new one.
			final Vector<ValteVikDisplayListLog> list;
			synchronized (listLock)
			{
				try
				{
					// 等待数据添加
					while (vecLog.isEmpty())
					{
						// wait releases listLock so producers can append; the while loop checks
						// again after any wakeup.
						listLock.wait();
					}
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				list = vecLog;
				// 创建一新的对象
				vecLog = new Vector<ValteVikDisplayListLog>();
			}

			// Moves the batch to the event thread, where the list and model are changed.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					EvvoZoOnlineLog.this.doAddLog(list);
				}
			});

		}
	}

	/**
	 * 
	 * 添加一条本地日志信息显示在在线日志列表里面。
	 * 
	 * @param msgId 日志ID
	 * @param msgType 日志类型
	 * @param errno 日志本身的错误码
	 * @param sysErrNo 日志本身的系统错误码
	 * @param msgParamList 日志参数列表
	 * @param serverName 服务器名称
	 * @param about 相关信息
	 */
	public void addLocalOnlineLog(int msgId, int msgType, int errno, int sysErrNo,
			String[] msgParamList, String serverName, String about)
	{
		// Builds a local record from the given fields with the server name and "GUI", then queues
		// it the same way as addLog.
		ValteVikDisplayListLog log = new ValteVikDisplayListLog(true, msgId, msgType, errno,
				sysErrNo, msgParamList, serverName, "GUI");
		log.setInterface(iol);
		synchronized (listLock)
		{
			vecLog.add(log);
			listLock.notify();
		}

	}
	

	/**
	 * 
	 * 重新加载多语言信息
	 * 
	 */
	public void reloadMultiLanguage()
	{
		// 确定默认的多语言资源
		installMulLanguage();
	}

	/**
	 * 
	 * 初始化在线日志
	 * 
	 * @param iol 在线日志
	 * @param isLocal 是否为本地
	 * @param exec 外部实现接口
	 */
	public void initialize(InterfaceOnlineLog iol, boolean isLocal, InterfaceExtExec exec)
	{
		// Stored first so the records and menu handlers created afterwards can reach it.
		this.iol = iol;
		// 从GUI服务器得到日志信息
		if (!isLocal)
		{
			// When not local, loads log info from the server through exec, gives it to
			// DrameFenTools, and localizes menus and records again.
			ValteVikLogInfo logInfo = DaltaRix.getLogInfo(exec);
			DrameFenTools.setInterface(exec);
			DrameFenTools.reload(logInfo);
			// 重新加载多语言
			reloadMultiLanguage();
		}

		// The limit comes from iol value 2 and must be an Integer; a null or another type throws
		// here.
		limitItem = ((Integer) iol.getExternValue(2))
				.intValue();
		synchronized (model)
		{
			// 如果限制条目太少，而实际条目太多，则删除多余条目
			if (limitItem != LOG_RECORDS_UNLIMITED && model.size() > limitItem)
			{
				// Same trim as the limit menu: the newest limitItem records stay.
				model.removeRange(limitItem, model.size() - 1);
			}
		}
		// 按限制条数同步菜单选中状态
		item_50.setSelected(limitItem == 50);
		item_200.setSelected(limitItem == 200);
		item_500.setSelected(limitItem == 500);
		item_1000.setSelected(limitItem == 1000);
		item_noLimit.setSelected(limitItem == LOG_RECORDS_UNLIMITED);
	}

	/**
	 * 
	 * 获取在线日志面板的弹出菜单
	 * 
	 * @return JPopupMenu 弹出菜单
	 */
	public JPopupMenu getPopupMenu()
	{
		return popupMenu;
	}

	//向log panel中添加某一条服务端日志
	public void addServerMessage(RseStructByte buff, String serverName)
	{
		ValteVikDisplayListLog listLog = null;
		// Decodes the buffer; an online-log command is converted through transitionLog, a
		// check-state command becomes a record from its check string, and any other command is
		// ignored.
		ValteVikReceiveData recData = new ValteVikReceiveData();
		recData.toObject(buff);
		if (recData.getCmdId() == LvCmdId.EVT_CMD_SEND_ONLINE_LOG)
		{
			ValteVikLog log = recData.getLog();
			listLog = transitionLog(log);
		}
		else if (recData.getCmdId() == LvCmdId.EVT_CMD_CHECK_STATE)
		{
			listLog = new ValteVikDisplayListLog();
			listLog.setParameter(recData.getCheckStr(), false);	
		}
		if (listLog != null)
		{
			// The server name is set before queuing, so the worker sees a complete record.
			listLog.setServer(serverName);
			addLog(listLog);
		}
	}
}
