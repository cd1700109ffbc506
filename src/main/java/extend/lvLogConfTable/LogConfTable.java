/*
 * Builds and drives a Swing table for configuring log notifications, where every handler reads a
 * row's LogConfTableObject from column 0 and the Mail, SMS, SNMP and UMS columns act as
 * click-toggled checkboxes. initialize records which channels the ValteVikEventDllMsgSupportable
 * reports and recomputes the channel column indexes. setColumnWidth then lays out only the
 * supported columns and tells the model and editor how many were dropped, so the editable Priority
 * and User Defined Info columns still line up. One listener class, attached to both the table and
 * its header, hit-tests a small box and toggles one flag, a group's children, or all displayed
 * rows. Group rows expand and collapse by inserting or removing their displayed children directly
 * below them.
 */
package extend.lvLogConfTable;

import extend.lvComponent.LvComponentFactory;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllMsgSupportable;

public class LogConfTable
{
	/**
	 * Column positions in the full eight-column layout; LogConfTableModel adds its jump count to a
	 * view index before comparing it with COLUMN_PRIORITY and COLUMN_USERDEFINE_LOG.
	 */
	public static final int COLUMN_LOG_ID = 0;
	public static final int COLUMN_LOG = 1;
	public static final int COLUMN_MAIL = 2;
	public static final int COLUMN_SMS = 3;
	public static final int COLUMN_SNMP = 4;
	public static final int COLUMN_PRIORITY= 6;
	public static final int COLUMN_UMS = 5;
	public static final int COLUMN_USERDEFINE_LOG = 7;

	/**
	 * Null until initialize; while null, setColumnWidth builds the full layout with every channel.
	 */
	private ValteVikEventDllMsgSupportable isSupport = null;
	private LogConfTableModel tableModel = new LogConfTableModel();
	private LogConfigTableRenderer tableRender = new LogConfigTableRenderer();
	private LogConfigTableEditor tabelEditor = new LogConfigTableEditor();
	private JTable table = (JTable)LvComponentFactory.getComponent(JTable.class);
	private LogConfigTableHeaderRender tableHeaderRender = new LogConfigTableHeaderRender(table);

	/**
	 * View indexes of the channel columns, matching the full layout until setSupportAble
	 * recomputes them; -1 marks an absent channel, which the listeners never match because they
	 * skip col == -1 first.
	 */
	private int mailColum = 2;
	private int SMSColum = 3;
	private int SNMPColum = 4;
	private int UMSColum = 5;


	/**
	 * The table and its header get separate TableMouseListener instances, and each picks its
	 * branch by comparing the event source.
	 */
	public LogConfTable()
	{
		this.tableModel.setRowCount(0);
		this.table.setModel(this.tableModel);
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.table.setDefaultRenderer(Object.class, this.tableRender);
		this.table.setDefaultEditor(Object.class, tabelEditor);
		// The checkbox hit test in mousePressed assumes every row has this one uniform height,
		// read back through getRowHeight.
		this.table.setRowHeight(20);
		this.table.addMouseListener(new TableMouseListener());
		this.table.getTableHeader().setDefaultRenderer(tableHeaderRender);
		// Reordering stays off because the listeners and the jump count compare view indexes
		// against fixed channel positions; a dragged column would make clicks toggle the wrong
		// flag.
		this.table.getTableHeader().setReorderingAllowed(false);
		this.table.getTableHeader().addMouseListener(new TableMouseListener());
	}

	/**
	 * Sets headers, language keys and widths; call it after initialize to get the trimmed layout,
	 * since before that all eight columns are shown.
	 */
	public void setColumnWidth()
	{
		int columIndex = 0;
		TableColumnModel cm = this.table.getColumnModel();
		if(isSupport != null)
		{
		    Vector<String> vectorHeadName = new Vector<String>();
		    Vector<String> vectorHeadLan = new Vector<String>();

		    vectorHeadName.add(new String("Log Id"));
		    vectorHeadName.add(new String("Log Info"));
		    vectorHeadLan.add(new String("PANEL_LOG_CONF_TC_LOG_ID"));
		    vectorHeadLan.add(new String("PANEL_LOG_CONF_TC_DESP"));

			if(this.isSupport.isSupportMail())
			{
                vectorHeadName.add(new String("Mail"));
                vectorHeadLan.add(new String("PANEL_LOG_CONF_TC_MAIL"));
			}
			if(this.isSupport.isSupportSMS())
			{
                vectorHeadName.add(new String("SMS"));
                vectorHeadLan.add(new String("PANEL_LOG_CONFIG_TC_SMS"));
			}
			if(this.isSupport.isSupportSNMP())
			{
                vectorHeadName.add(new String("SNMP"));
                vectorHeadLan.add(new String("PANEL_LOG_CONFIG_TC_SNMP"));
			}
			if(this.isSupport.isSupportUMS())
			{
                vectorHeadName.add(new String("UMS"));
                vectorHeadLan.add(new String("PANEL_LOG_CONFIG_TC_UMS"));
			}

            vectorHeadName.add(new String("Priority"));
            vectorHeadName.add(new String("User Defined Info"));
            vectorHeadLan.add(new String("PANEL_LOG_CONF_TC_PRIORITY"));
            vectorHeadLan.add(new String("PANEL_LOG_CONF_TC_UDF_DESP"));

            // Both vectors must stay the same length and order, because the language keys are
            // installed by position onto the columns created here.
            this.tableModel.setColumnIdentifiers(vectorHeadName.toArray());
			TorvoLinTools.installTableHeaderMultiLanguage(this.table,vectorHeadLan.toArray());
			
			cm.getColumn(0).setPreferredWidth(80);
			cm.getColumn(1).setPreferredWidth(200);
			columIndex = 2;
			if(this.isSupport.isSupportMail())
			{
				// Earlier channels may be missing, so columIndex is what tracks the true
				// position.
				cm.getColumn(columIndex).setPreferredWidth(60);
				columIndex++;
			}
			if(this.isSupport.isSupportSMS())
			{
				cm.getColumn(columIndex).setPreferredWidth(60);
				columIndex++;
			}
			if(this.isSupport.isSupportSNMP())
			{
				cm.getColumn(columIndex).setPreferredWidth(60);
				columIndex++;
			}
			if(this.isSupport.isSupportUMS())
			{
				cm.getColumn(columIndex).setPreferredWidth(TorvoLinTools.isKorealanguage() ? 120 : 60);
				columIndex++;
			}
			
			// columIndex now points at Priority, the column right after the last supported
			// channel.
			cm.getColumn(columIndex).setPreferredWidth(80);
			columIndex++;
			cm.getColumn(columIndex).setPreferredWidth(200);
			// 7 - columIndex counts the dropped channels: with all four present Priority lands at
			// 6 and columIndex ends at 7, giving 0; with Mail missing Priority is at 5 and
			// columIndex ends at 6, giving 1, so the model maps view 5 to COLUMN_PRIORITY.
			this.tabelEditor.setJumpColum( 7 - columIndex);
			this.tableModel.setJumpCount(7 - columIndex);
		}
		else
		{
			// The jump count is left as it is, 0 on a new model, which fits the full layout.
			this.tableModel.setColumnIdentifiers(new Object[]{
					"Log Id","Log Info","Mail","SMS", "SNMP", "UMS", "Priority","User Defined Info" });
			TorvoLinTools.installTableHeaderMultiLanguage(this.table,new Object[]{
					"PANEL_LOG_CONF_TC_LOG_ID", "PANEL_LOG_CONF_TC_DESP","PANEL_LOG_CONF_TC_MAIL", "PANEL_LOG_CONFIG_TC_SMS", "PANEL_LOG_CONFIG_TC_SNMP", "PANEL_LOG_CONFIG_TC_UMS", "PANEL_LOG_CONF_TC_PRIORITY", "PANEL_LOG_CONF_TC_UDF_DESP" });
			cm.getColumn(0).setPreferredWidth(80);
			cm.getColumn(1).setPreferredWidth(200);
			cm.getColumn(2).setPreferredWidth(60);
			cm.getColumn(3).setPreferredWidth(60);
			cm.getColumn(4).setPreferredWidth(60);
			cm.getColumn(5).setPreferredWidth(60);
			cm.getColumn(6).setPreferredWidth(80);
			cm.getColumn(7).setPreferredWidth(200);
		}
	}
	
	/**
	 * Does not rebuild the columns itself, so callers run setColumnWidth afterwards to match the
	 * headers to the recomputed indexes.
	 */
	public void initialize(ValteVikEventDllMsgSupportable isSupport)
	{
		this.isSupport = isSupport;
		setSupportAble(isSupport);
		this.tableRender.setSupportAble(isSupport);
		this.tableHeaderRender.setSupportAble(isSupport);
	}	
	
	public JTable getTable()
	{
		return this.table;
	}
	
	/**
	 * With these disabled both branches of mousePressed return early; mouseClicked checks neither
	 * flag, so expand and collapse still respond.
	 */
	public void setAllEnabled(boolean b)
	{
		this.table.getTableHeader().setEnabled(b);
		this.table.setEnabled(b);
	}
	
	/**
	 * True when no row now in the table has the column's flag cleared; unlike isSelectSubAll it
	 * ignores isDisplay, and an empty table or a column outside 2..5 gives true.
	 */
	private boolean isSelectAll(int column)
	{
		int rowCount = this.table.getRowCount();
		LogConfTableObject obj = null;
		for(int i = 0; i < rowCount; i++)
		{	
			obj = (LogConfTableObject) this.table.getValueAt(i, 0);
			if(column == 2 && obj.isSendMail() == false)
			{
				return false;
			}
			if(column == 3 && obj.isSendSMS() == false)
			{
				return false;
			}
			if(column == 4 && obj.isSendSNMP() == false)
			{
				return false;
			}
			if(column == 5 && obj.isSendUMS() == false)
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Only displayed children count, so a parent with no displayed children gives true.
	 */
	private boolean isSelectSubAll(LogConfTableObject parent, int column)
	{
		LogConfTableObject obj = null;
		for(int i = 0; i < parent.getChildVec().size(); i++)
		{	
			obj = parent.getChildVec().get(i);
			if(column == 2 && obj.isSendMail() == false && obj.isDisplay() == true)
			{
				return false;
			}
			if(column == 3 && obj.isSendSMS() == false && obj.isDisplay() == true)
			{
				return false;
			}
			if(column == 4 && obj.isSendSNMP() == false && obj.isDisplay() == true)
			{
				return false;
			}
			if(column == 5 && obj.isSendUMS() == false && obj.isDisplay() == true)
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * If every row already has the flag on, clears it on displayed rows, otherwise sets it on
	 * them. Example: rows with mail on, off, on give isSelect false, so every displayed row gets
	 * mail on.
	 */
	private void selectAllOrClear(int column)
	{	
		boolean isSelect = isSelectAll(column);	
		int rowCount = this.table.getRowCount();
		LogConfTableObject obj = null;
		for(int i = 0; i < rowCount; i++)
		{	
			obj = (LogConfTableObject) this.table.getValueAt(i, 0);
			if(obj.isDisplay() == true)
			{
				if(column == 2)
				{
					obj.setSendMail(!isSelect);
				}
				else if(column == 3)
				{
					obj.setSendSMS(!isSelect);
				}
				else if(column == 4)
				{
					obj.setSendSNMP(!isSelect);
				}
				else if(column == 5)
				{
					obj.setSendUMS(!isSelect);
				}
			}
		}
		this.table.repaint();
		this.table.getTableHeader().repaint();
	}
	 
	/**
	 * Same toggle rule for one group; children with isDisplay true are changed even while the
	 * group is collapsed and they have no table row.
	 */
	private void selectSubAllOrClear(LogConfTableObject parent, int column)
	{
		boolean isSelect = isSelectSubAll(parent, column);
		LogConfTableObject obj = null;
		for(int i = 0; i < parent.getChildVec().size(); i++)
		{	
			obj = parent.getChildVec().get(i);
			if(column == 2 && obj.isDisplay() == true)
			{
				obj.setSendMail(!isSelect);
			}
			else if(column == 3 && obj.isDisplay() == true)
			{	
				obj.setSendSMS(!isSelect);
			}
			else if(column == 4 && obj.isDisplay() == true)
			{	
				obj.setSendSNMP(!isSelect);
			}
			else if(column == 5 && obj.isDisplay() == true)
			{	
				obj.setSendUMS(!isSelect);
			}
		}
		this.table.repaint();
		this.table.getTableHeader().repaint();
	}
	
	/**
	 * mousePressed toggles channel flags, and mouseClicked expands or collapses group rows.
	 */
	class TableMouseListener extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			Object source = e.getSource();
			Point point = e.getPoint();
			int columPoint = 0;
			int rowPoint = 0;
			if(source == LogConfTable.this.table)
			{
				if(LogConfTable.this.table.isEnabled() == false)
				{
					return;
				}
				int col = LogConfTable.this.table.columnAtPoint(point);
				if(col != -1)
				{
					if(col == LogConfTable.this.mailColum || col == LogConfTable.this.SMSColum || col == LogConfTable.this.SNMPColum || col == LogConfTable.this.UMSColum)
					{
						int row = LogConfTable.this.table.rowAtPoint(point);
						LogConfTableObject obj = (LogConfTableObject) LogConfTable.this.table.getValueAt(row, 0);

						// columPoint becomes the x of the cell centre, the widths left of it plus
						// half its own. Example: widths 80, 200, 60 and col 2 give 80 + 200 + 30 =
						// 310.
						for(int i = 0; i < col; i++)
						{
							columPoint += LogConfTable.this.table.getColumnModel().getColumn(i).getWidth();
						}
						columPoint += LogConfTable.this.table.getColumnModel().getColumn(col).getWidth()/2;

						// rowPoint is the y of the row centre, rowHeight * (row + 1) - rowHeight /
						// 2; with height 20 and row 2 that is 20 + 40 - 10 = 50.
						rowPoint = LogConfTable.this.table.getRowHeight();
						for(int j = 0; j < row; j++)
						{
							rowPoint += LogConfTable.this.table.getRowHeight();
						}
						rowPoint -= LogConfTable.this.table.getRowHeight()/2;
						
						// An ordinary log row flips its own flag, while a group row applies the
						// all-or-clear toggle to its children instead.
						if(obj.isClassifyNode() == false)
						{	
							if(col == LogConfTable.this.mailColum)
							{
								// The hit box is an 11-pixel square, 5 either side of the cell
								// centre; clicks elsewhere in the cell change nothing.
								if(e.getX() >= columPoint - 5 && e.getX() <= columPoint + 5
									&& e.getY() >= rowPoint - 5 && e.getY() <= rowPoint + 5)
								{
									obj.setSendMail(!obj.isSendMail());
								}
							}
							else if(col == LogConfTable.this.SMSColum)
							{
								if(e.getX() >= columPoint - 5 && e.getX() <= columPoint + 5
										&& e.getY() >= rowPoint - 5 && e.getY() <= rowPoint + 5)
								{
									obj.setSendSMS(!obj.isSendSMS());
								}
							}
							else if(col == LogConfTable.this.SNMPColum)
							{
								if(e.getX() >= columPoint - 5 && e.getX() <= columPoint + 5
										&& e.getY() >= rowPoint - 5 && e.getY() <= rowPoint + 5)
								{
									obj.setSendSNMP(!obj.isSendSNMP());
								}
							}
							else if(col == LogConfTable.this.UMSColum)
							{
								if(e.getX() >= columPoint - 5 && e.getX() <= columPoint + 5
										&& e.getY() >= rowPoint - 5 && e.getY() <= rowPoint + 5)
								{
									obj.setSendUMS(!obj.isSendUMS());
								}
							}
						}
						else
						{
							if(col == LogConfTable.this.mailColum)
							{
								if(e.getX() >= columPoint - 5 && e.getX() <= columPoint + 5
										&& e.getY() >= rowPoint - 5 && e.getY() <= rowPoint + 5)
								{
									// 2 to 5 here are the fixed flag codes selectSubAllOrClear
									// expects, not the view index, which shifts when channels are
									// dropped.
									LogConfTable.this.selectSubAllOrClear(obj, 2);
								}
							}
							else if(col == LogConfTable.this.SMSColum)
							{
								if(e.getX() >= columPoint - 5 && e.getX() <= columPoint + 5
										&& e.getY() >= rowPoint - 5 && e.getY() <= rowPoint + 5)
								{
									LogConfTable.this.selectSubAllOrClear(obj, 3);
								}
							}
							else if(col == LogConfTable.this.SNMPColum)
							{
								if(e.getX() >= columPoint - 5 && e.getX() <= columPoint + 5
										&& e.getY() >= rowPoint - 5 && e.getY() <= rowPoint + 5)
								{
									LogConfTable.this.selectSubAllOrClear(obj, 4);
								}
							}
							else if(col == LogConfTable.this.UMSColum)
							{
								if(e.getX() >= columPoint - 5 && e.getX() <= columPoint + 5
										&& e.getY() >= rowPoint - 5 && e.getY() <= rowPoint + 5)
								{
									LogConfTable.this.selectSubAllOrClear(obj, 5);
								}
							}
						}
						LogConfTable.this.table.repaint();
						LogConfTable.this.table.getTableHeader().repaint();
					}
				}	
			}
			else if(source == LogConfTable.this.table.getTableHeader())
			{
				if(LogConfTable.this.table.getTableHeader().isEnabled() == false)
				{
					return;
				}
				int col = LogConfTable.this.table.columnAtPoint(point);
				if(col != -1)
				{
					if(col == LogConfTable.this.mailColum || col == LogConfTable.this.SMSColum || col == LogConfTable.this.SNMPColum || col == LogConfTable.this.UMSColum)
					{
						// Same centre-x sum as for cells, now in header coordinates.
						for(int i = 0; i < col; i++)
						{
							columPoint += LogConfTable.this.table.getColumnModel().getColumn(i).getWidth();
						}
						columPoint += LogConfTable.this.table.getColumnModel().getColumn(col).getWidth()/2;
						
						Object o = LogConfTable.this.table.getColumnModel().getColumn(col).getHeaderValue();
						String headStr = String.valueOf(o);				

						JTableHeader header = LogConfTable.this.table.getTableHeader();
						Font f = header.getFont();
						FontMetrics fm = header.getFontMetrics(f);

						// The box sits just left of the header text: text width plus 10 is centred
						// on the column, and its first 10 pixels at y 5..15 form the hit zone.
						// Example: centre 310 and text 40 wide give contentWidth 50, cX 285, cX1
						// 295.
						int contentWidth = fm.charsWidth(headStr.toCharArray(), 0, headStr.length()) + 10;
						int halfContentWidth = contentWidth/2;
						int cX = columPoint - halfContentWidth;
						int cX1 = columPoint - halfContentWidth + 10;
						
						if(col == LogConfTable.this.mailColum)
						{
							// A column exactly 10 pixels wide toggles on any click in it, skipping
							// the box test.
							if(LogConfTable.this.table.getColumnModel().getColumn(col).getWidth() == 10)
							{
								// Fixed flag code 2 again, independent of where Mail sits in the
								// view.
								LogConfTable.this.selectAllOrClear(2);
							}
							else if(e.getX() >= cX && e.getX() <= cX1
									&& e.getY() >= 5 && e.getY() <= 15)
							{
								LogConfTable.this.selectAllOrClear(2);
							}
						}
						else if(col == LogConfTable.this.SMSColum)
						{
							if(LogConfTable.this.table.getColumnModel().getColumn(col).getWidth() == 10)
							{
								LogConfTable.this.selectAllOrClear(3);
							}
							else if(e.getX() >= cX && e.getX() <= cX1
									&& e.getY() >= 5 && e.getY() <= 15)
							{
								LogConfTable.this.selectAllOrClear(3);
							}
						}
						else if(col == LogConfTable.this.SNMPColum)
						{
							if(LogConfTable.this.table.getColumnModel().getColumn(col).getWidth() == 10)
							{
								LogConfTable.this.selectAllOrClear(4);
							}
							else if(e.getX() >= cX && e.getX() <= cX1
									&& e.getY() >= 5 && e.getY() <= 15)
							{
								LogConfTable.this.selectAllOrClear(4);
							}
						}
						else if(col == LogConfTable.this.UMSColum)
						{
							if(LogConfTable.this.table.getColumnModel().getColumn(col).getWidth() == 10)
							{
								LogConfTable.this.selectAllOrClear(5);
							}
							else if(e.getX() >= cX && e.getX() <= cX1
									&& e.getY() >= 5 && e.getY() <= 15)
							{
								LogConfTable.this.selectAllOrClear(5);
							}
						}
					LogConfTable.this.table.getTableHeader().repaint();
					}
				}
			}
		}

        /**
         * Collapsing removes the row at row + 1 once per displayed child, since each removal pulls
         * the next child up into that slot, and row++ then row-- leaves row unchanged; this relies
         * on the displayed children sitting contiguously right below the group. Expanding inserts
         * each displayed child after the previous one, in child order. Rows that are not groups
         * are left alone.
         */
        private void changeClassifyModel(LogConfTableObject confObj, int row)
        {
            if(confObj.isClassifyNode())
            {
                Vector<LogConfTableObject> vecObj = confObj.getChildVec();
                LogConfTableObject conf = null;
                DefaultTableModel tableModel = (DefaultTableModel)LogConfTable.this.table.getModel();
                if(confObj.isExpended() == true)
                {
                    for(int i = 0 ; i < vecObj.size(); i++)
                    {
                        conf = vecObj.get(i);
                        if(conf.isDisplay())
                        {
                            row++;
                            tableModel.removeRow(row);
                            row--;
                        }
                    }
                    // The expanded flag changes only after the rows do, so the next call takes the
                    // opposite branch.
                    confObj.setExpend(false);
                    LogConfTable.this.table.repaint();
                }
                else
                {
                    for(int i = 0; i < vecObj.size(); i++)
                    {
                        conf = vecObj.get(i);
                        if(conf.isDisplay())
                        {
                            row++;
                            // Only column 0 is filled, since every handler here reads the row's
                            // state from that object.
                            tableModel.insertRow(row, new Object[] {vecObj.get(i)});
                        }
                    }
                    confObj.setExpend(true);
                    LogConfTable.this.table.repaint();
                }
            }
        }

		
		/**
		 * A double click anywhere on a row, or a single click in its leftmost 16 pixels, toggles
		 * the group; a click below the last row gives row -1 and returns, and header events match
		 * neither branch.
		 */
		@Override 
		public void mouseClicked(MouseEvent e)
		{	
			Object obj = e.getSource();
			Point point = e.getPoint();
			
			int row = LogConfTable.this.table.rowAtPoint(point);
			if(row == -1)
			{	
				return;
			}
			LogConfTableObject confObj = (LogConfTableObject) LogConfTable.this.table.getValueAt(row , 0);	
			
			if(obj == LogConfTable.this.table && e.getClickCount() == 2)
			{
			    changeClassifyModel(confObj, row);
			}
			else if(obj == LogConfTable.this.table && e.getClickCount() == 1)
			{
				if(e.getX() > 0 && e.getX() <= 16) // "+" / "-" image location
				{
				    changeClassifyModel(confObj, row);
				}
			}
		}
	}
	/**
	 * Packs the supported channels from column 2 in the order Mail, SMS, SNMP, UMS; the nested
	 * branches place the first three, while UMS starts at 5 and loses one per missing earlier
	 * channel. Example: Mail and SNMP off, SMS and UMS on gives SMS 2, SNMP -1, UMS 5 - 1 - 1 = 3.
	 */
	public void setSupportAble(ValteVikEventDllMsgSupportable isSupport)
	{
		// The Order of COLUMN : Send-Mail, Send-SMS, SNMP , UMS
		if(isSupport.isSupportMail())
		{
			this.mailColum = 2;
			if(isSupport.isSupportSMS())
			{
				this.SMSColum = 3;
				if(isSupport.isSupportSNMP())
				{
					this.SNMPColum = 4;
				}
				else
				{
					this.SNMPColum = -1;
				}
			}
			else
			{
				this.SMSColum = -1;
				if(isSupport.isSupportSNMP())
				{
					this.SNMPColum = 3;
				}
				else
				{
					this.SNMPColum = -1;
				}
			}
		}
		else
		{
			this.mailColum = -1;
			if(isSupport.isSupportSMS())
			{
				this.SMSColum = 2;
				if(isSupport.isSupportSNMP())
				{
					this.SNMPColum = 3;
				}
				else
				{
					this.SNMPColum = -1;
				}
			}
			else
			{
				this.SMSColum = -1;
				if(isSupport.isSupportSNMP())
				{
					this.SNMPColum = 2;
				}
				else
				{
					this.SNMPColum = -1;
				}
			}
		}
		
		if(isSupport.isSupportUMS() == false)
		{
			this.UMSColum = -1;
		}
		else
		{
			this.UMSColum = 5; // Start from UMS
			if(isSupport.isSupportMail() == false)
			{
				this.UMSColum--;
			}
			if(isSupport.isSupportSMS() == false)
			{
				this.UMSColum--;;
			}
			if(isSupport.isSupportSNMP() == false)
			{
				this.UMSColum--;
			}
		}
	}
}
