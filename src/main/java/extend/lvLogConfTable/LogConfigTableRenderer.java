/*
 * Renders a log configuration table where column 0 of each row holds a LogConfTableObject that is
 * either a group row or a log message row. Group rows show the group name with an expand or
 * collapse icon in column 0. In notification columns, group rows show an icon summarising their
 * children. Message rows show values from the row object, coloured by log type, with check icons
 * in notification columns. setSupportAble must run before painting to place the mail, SMS, SNMP
 * and UMS columns and the data offset; until then those columns stay at -1 and match no view
 * column.
 */
package extend.lvLogConfTable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import lvImage.LvImages;

import valteVik.ValteVikEventDllMsgLogConf;
import valteVik.ValteVikEventDllMsgSupportable;

import daltaRix.LvConst;

public class LogConfigTableRenderer extends DefaultTableCellRenderer 
{
    private static final long serialVersionUID = 1L;
    /**
     * Static and shared by every renderer instance, so reassigning one changes error or warning
     * rows in all tables using this class.
     */
    public static Color color_error =  Color.red;
    public static Color color_warn =  LvConst.DEFAULT_COLOR_LOG_MSG_WARNING;
    /**
     * View column indexes of the notification columns; -1 marks an unsupported method, which no
     * painted column index can equal.
     */
    private int mailColum = -1;
    private int SMSColum = -1;
    private int SNMPColum = -1;
    private int UMSColum = -1;
    /**
     * Count of unsupported notification methods, added to view columns from 2 onward to reach the
     * row object's data column.
     */
    private int jumpCount = 0;
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, 
            boolean isSelected, boolean hasFocus, int row, int column)
    {        
		// The row object is always read from column 0, whatever column is being painted.
		LogConfTableObject obj = (LogConfTableObject)table.getValueAt(row, 0);
		boolean isClassifyNode = obj.isClassifyNode();
		if(isClassifyNode)
		{
			String classifyName = obj.getClassifyName();
	        JLabel label = null;
	        label = (JLabel)super.getTableCellRendererComponent(table, 
				    classifyName, isSelected, hasFocus, row, column);
			label.setHorizontalAlignment(SwingConstants.LEFT);
			if(column == 0)
			{
				if(obj.isExpended()) //展开
				{
					label.setIcon(LvImages.icon_tree_node_minus);
				}
				else 
				{
					label.setIcon(LvImages.icon_tree_node_plus);
				}
				label.setForeground(isSelected?
						 table.getSelectionForeground()
						 :table.getForeground());
			}
			else
			{
		        // Renders again with a null value so the group name appears only in column 0; the
		        // text and icon left by the first call are cleared.
		        label = (JLabel)super.getTableCellRendererComponent(table, 
					    null, isSelected, hasFocus, row, column);
		        label.setText(null);
		        label.setIcon(null);
				if(column == mailColum 
						|| column == SMSColum
						|| column == SNMPColum
						|| column == UMSColum )
				{
					// Every child flag set gives icon_selected, none set gives icon_disselected, a
					// mix gives icon_unselected. A group with no children passes isAllSelected and
					// shows as selected.
					if(isAllSelected(obj, column))
						label.setIcon(LvImages.icon_selected);
					else if(isAllUnSelected(obj, column))
						label.setIcon(LvImages.icon_disselected);
					else
						label.setIcon(LvImages.icon_unselected);
					label.setHorizontalAlignment(SwingConstants.CENTER);
				}
				label.setForeground(isSelected?
						 table.getSelectionForeground()
						 :table.getForeground());
			}
			return label;
		}
		else
		{
			// 不支持的通知列被隐藏，从第 2 列起需跳过对应的数据列
			if( column >= 2 )
    			value = obj.getDisplayValue(column+jumpCount);
    		else
				value = obj.getDisplayValue(column);
            JLabel label = (JLabel)super.getTableCellRendererComponent(table, 
    			    value, isSelected, hasFocus, row, column);
            
			// Warning and error rows keep their fixed colour even when selected; other types
			// follow the table's selection colours.
			switch(obj.getLogType())
	        {
	        case ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_WARNING:
	            label.setForeground(color_warn);
	            break;
	        case ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_ERROR:
	            label.setForeground( color_error );
	            break;
	        default:
	            label.setForeground(isSelected?
	                    table.getSelectionForeground()
	                    :table.getForeground());
			}
			// The same component paints every cell, so the previous cell's icon is cleared first.
			label.setIcon(null);
			if(column == 0)
				label.setHorizontalAlignment(SwingConstants.CENTER);
			else
				label.setHorizontalAlignment(SwingConstants.LEFT);
	
			if( column == 1 )
			{
				label.setIcon( getLogTypeIcon(obj.getLogType()) );
			}
			else if(column == mailColum)
			{
				if(obj.isSendMail())
					label.setIcon(LvImages.icon_selected);
				else
					label.setIcon(LvImages.icon_disselected);
				label.setHorizontalAlignment(SwingConstants.CENTER);
			}
			else if(column == SMSColum)
			{
				if(obj.isSendSMS())
					label.setIcon(LvImages.icon_selected);
				else
					label.setIcon(LvImages.icon_disselected);
				label.setHorizontalAlignment(SwingConstants.CENTER);
			}
			else if(column == SNMPColum)
			{
				if(obj.isSendSNMP())
					label.setIcon(LvImages.icon_selected);
				else
					label.setIcon(LvImages.icon_disselected);
				label.setHorizontalAlignment(SwingConstants.CENTER);
			}
			else if(column == UMSColum)
			{
				if(obj.isSendUMS())
					label.setIcon(LvImages.icon_selected);
				else
					label.setIcon(LvImages.icon_disselected);
				label.setHorizontalAlignment(SwingConstants.CENTER);
			}

			// DefaultTableCellRenderer returns itself from the super call, so this is the label
			// configured above.
			return this;
		}
    }
    private Icon getLogTypeIcon( int logType )
	{
		switch(logType)
		{
		case ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_INFO: 
			return LvImages.icon_view_log_type_information; 
		case ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_WARNING: 
			return LvImages.icon_view_log_type_warning; 
		case ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_ERROR: 
			return LvImages.icon_view_log_type_error; 
		case ValteVikEventDllMsgLogConf.EDLL_MSG_LOG_TYPE_DEBUG: 
			return LvImages.icon_view_log_type_debug;
		}
		return null;
	}
    /**
     * Tests only the flag for the given column across the group's children; true when no child has
     * it cleared, including an empty group.
     */
    private boolean isAllSelected( LogConfTableObject parent, int column)
    {
		int rowCount = parent.getChildVec().size();
		if(column == mailColum)
		{
			for(int i=0; i<rowCount; i++)
			{
				LogConfTableObject obj 
						= parent.getChildVec().get(i);
				if(!obj.isSendMail())
					return false;
			}
		}
		if(column == SMSColum)
		{
			for(int i=0; i<rowCount; i++)
			{
				LogConfTableObject obj 
						= parent.getChildVec().get(i);
				if(!obj.isSendSMS())
					return false;
			}
		}
		if(column == SNMPColum)
		{
			for(int i=0; i<rowCount; i++)
			{
				LogConfTableObject obj 
						= parent.getChildVec().get(i);
				if(!obj.isSendSNMP())
					return false;
			}
		}
		if(column == UMSColum)
		{
			for(int i=0; i<rowCount; i++)
			{
				LogConfTableObject obj 
						= parent.getChildVec().get(i);
				if(!obj.isSendUMS())
					return false;
			}
		}

		return true;
    }
    /**
     * True when no child has the column's flag set, so an empty group is also all unselected, but
     * the caller checks isAllSelected first.
     */
    private boolean isAllUnSelected( LogConfTableObject parent, int column)
    {
		int rowCount = parent.getChildVec().size();
		if(column == mailColum)
		{
			for(int i=0; i<rowCount; i++)
			{
				LogConfTableObject obj 
						= parent.getChildVec().get(i);
				if(obj.isSendMail())
					return false;
			}
		}
		if(column == SMSColum)
		{
			for(int i=0; i<rowCount; i++)
			{
				LogConfTableObject obj 
						= parent.getChildVec().get(i);
				if(obj.isSendSMS())
					return false;
			}
		}
		if(column == SNMPColum)
		{
			for(int i=0; i<rowCount; i++)
			{
				LogConfTableObject obj 
						= parent.getChildVec().get(i);
				if(obj.isSendSNMP())
					return false;
			}
		}
		if(column == UMSColum)
		{
			for(int i=0; i<rowCount; i++)
			{
				LogConfTableObject obj 
						= parent.getChildVec().get(i);
				if(obj.isSendUMS())
					return false;
			}
		}

		return true;
    }
    // 根据支持的通知方式确定各列位置，每个不支持的方式使 jumpCount 加一
    public void setSupportAble( ValteVikEventDllMsgSupportable isSupport )
    {
    	// Columns are packed from 2 in the order mail, SMS, SNMP, each supported method taking the
    	// next index. Example: mail unsupported, SMS and SNMP supported gives SMSColum 2,
    	// SNMPColum 3, jumpCount 1.
    	if(isSupport.isSupportMail())
    	{
    		mailColum = 2;
    		if(isSupport.isSupportSMS())
    		{
    			SMSColum = 3;
    			if(isSupport.isSupportSNMP())
    				SNMPColum = 4;
    			else
    			{
    				SNMPColum = -1;
    				jumpCount ++;
    			}
    		}
    		else
    		{
    			SMSColum = -1;
    			jumpCount ++;
    			if(isSupport.isSupportSNMP())
    				SNMPColum = 3;
    			else
    			{
    				SNMPColum = -1;
    				jumpCount ++;
    			}
    		} 		
    	}
    	else
    	{
			mailColum = -1;
			jumpCount ++;
    		if(isSupport.isSupportSMS())
    		{
    			SMSColum = 2;
    			if(isSupport.isSupportSNMP())
    				SNMPColum = 3;
    			else
    			{
    				SNMPColum = -1;
    				jumpCount ++;
    			}
    		}
    		else
    		{
    			SMSColum = -1;
    			jumpCount ++;
    			if(isSupport.isSupportSNMP())
    				SNMPColum = 2;
    			else
    			{
    				SNMPColum = -1;
    				jumpCount ++;
    			}
    		} 		
    	}
    	// UMS starts at 5 and moves one left per unsupported earlier method: all supported gives
    	// 5, only mail missing gives 4. Unsupported UMS leaves UMSColum unchanged and only adds to
    	// jumpCount.
    	if(!isSupport.isSupportUMS())
    		jumpCount ++;
    	else
    	{
    		UMSColum = 5;
    		if(!isSupport.isSupportMail())
    			UMSColum --;
    		if(!isSupport.isSupportSMS())
    			UMSColum --;
    		if(!isSupport.isSupportSNMP())
    			UMSColum --;
    	}
    }
}
