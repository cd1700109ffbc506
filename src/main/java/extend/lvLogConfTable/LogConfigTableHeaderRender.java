/*
 * Draws the header cells of the log configuration table. Each notification channel column (mail,
 * SMS, SNMP, UMS) gets one reused button that holds an icon and a label. The icon shows whether
 * the channel flag is on for all rows, none, or some, found by scanning every row's column 0
 * object and its children. Every other column gets a new button carrying the default renderer's
 * text. setSupportAble must run first to place the channel columns; until then all four positions
 * are -1 and every header takes the plain path.
 */
package extend.lvLogConfTable;

import extend.lvComponent.LvComponentFactory;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import lvImage.LvImages;

import torvoLin.TorvoLinTools;

import valteVik.ValteVikEventDllMsgSupportable;

public class LogConfigTableHeaderRender extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

    private JTable table;
	
	/**
	 * pnl, lbText and lbIcon are shared by all four channel columns; each call sets the label text
	 * and icon again before returning pnl.
	 */
	private JButton pnl = (JButton)LvComponentFactory.getComponent(JButton.class);
	
	private JLabel lbText = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	
	private JLabel lbIcon = (JLabel)LvComponentFactory.getComponent(JLabel.class);
	
	/**
	 * -1 marks an unsupported channel. A real column index is never negative, so that channel is
	 * never matched.
	 */
	private int mailColum = -1;
	
	private int SMSColum = -1;
	
	private int SNMPColum = -1;
	
	private int UMSColum = -1;
	
    public LogConfigTableHeaderRender(JTable table) {
        this.table = table;
        pnl.setLayout(new GridBagLayout());
        // Icon in grid cell 0 with a 3-pixel left inset, text in cell 1, both anchored west.
        pnl.add(lbIcon,new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,3,0,0),0,0));
        pnl.add(lbText,new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
    }
    
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
	    // Each array pairs the shared text label with one channel's resource key; only the array
	    // for the column being drawn goes to reLoadLanguage.
	    Object[][] listMail = new Object[][] {
	            {lbText
	                    ,"PANEL_LOG_CONF_TC_MAIL"}
	    };
	    Object[][] listSMS = new Object[][] {
	            {lbText
	                    ,"PANEL_LOG_CONFIG_TC_SMS"}
	    };
	    Object[][] listSNMP = new Object[][] {
	            {lbText
	                    ,"PANEL_LOG_CONFIG_TC_SNMP"}
	    };
	    Object[][] listUMS = new Object[][] {
	            {lbText
	                    ,"PANEL_LOG_CONFIG_TC_UMS"}
	    };
	    
		// Copies the table font onto the shared label on every call, so channel headers follow
		// font changes on the table.
		lbText.setFont(table.getFont());
		if(column != mailColum
				&& column != SMSColum
				&& column != SNMPColum
				&& column != UMSColum) {
			// Plain columns use the default renderer only to get the header text; a new button is
			// made on every call.
			JLabel lb = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		    JButton btn = (JButton)LvComponentFactory.getComponent(JButton.class);
		    btn.setText(lb.getText());
			return btn;
		} else {
		    if(column == mailColum) {
		        reLoadLanguage(listMail);
		        boolean isMailAllSelected = isMailAllSelected();
		        boolean isMailAllUnSelected = isMailAllUnSelected();
		        // Three states: every row on gives icon_selected, every row off gives
		        // icon_disselected, a mix gives icon_unselected. With zero rows both checks are
		        // true, so icon_selected wins.
		        if(isMailAllSelected) {
                    lbIcon.setIcon(LvImages.icon_selected);
		        } else if(isMailAllUnSelected) {
                    lbIcon.setIcon(LvImages.icon_disselected);
		        } else {
                    lbIcon.setIcon(LvImages.icon_unselected);
		        }
		        return pnl;
		    } else if(column == SMSColum) {
                reLoadLanguage(listSMS);
                boolean isSMSAllSelected = isSMSAllSelected();
                boolean isSMSAllUnSelected = isSMSAllUnSelected();
                if(isSMSAllSelected) {
                    lbIcon.setIcon(LvImages.icon_selected);
                } else if(isSMSAllUnSelected) {
                    lbIcon.setIcon(LvImages.icon_disselected);
                } else {
                    lbIcon.setIcon(LvImages.icon_unselected);
                }
                return pnl;
		    } else if(column == SNMPColum) {
                reLoadLanguage(listSNMP);
                boolean isSNMPAllSelected = isSNMPAllSelected();
                boolean isSNMPALLUnSelected = isSNMPAllUnSelected();
                if(isSNMPAllSelected) {
                    lbIcon.setIcon(LvImages.icon_selected);
                } else if(isSNMPALLUnSelected) {
                    lbIcon.setIcon(LvImages.icon_disselected);
                } else {
                    lbIcon.setIcon(LvImages.icon_unselected);
                }
                return pnl;
		    } else if(column == UMSColum){
		        reLoadLanguage(listUMS);
		        boolean isUMSAllSelected = isUMSAllSelected();
                boolean isUMSALLUnSelected = isUMSAllUnSelected();
                if(isUMSAllSelected) {
                    lbIcon.setIcon(LvImages.icon_selected);
                } else if(isUMSALLUnSelected) {
                    lbIcon.setIcon(LvImages.icon_disselected);
                } else {
                    lbIcon.setIcon(LvImages.icon_unselected);
                }
                return pnl;
		    }
		}
		return null;
	}
	
	/**
	 * Hands the key/label pairs to TorvoLinTools.installMultiLanguage each time a channel header
	 * is drawn.
	 */
	private void reLoadLanguage(Object[][] list) {
	    TorvoLinTools.installMultiLanguage(list);
	}
	
	/**
	 * Each row's column 0 value must be a LogConfTableObject, or the cast fails. A single row that
	 * is not fully on ends the scan with false.
	 */
	private boolean isMailAllSelected() {
	    int rowCount = table.getRowCount();
	    for(int i=0;i<rowCount;i++) {
	        LogConfTableObject obj = (LogConfTableObject)table.getValueAt(i, 0);
	        if(!isAllSelected(obj,2)) {
	            return false;
	        }
	    }
	    return true;
	}
	
	private boolean isMailAllUnSelected() {
        int rowCount = table.getRowCount();
        for(int i=0;i<rowCount;i++) {
            LogConfTableObject obj = (LogConfTableObject)table.getValueAt(i, 0);
            if(!isAllUnSelected(obj,2)) {
                return false;
            }
        }
        return true;
    }
	
	 /**
	  * The SMS, SNMP and UMS scans below work like the mail ones but pass channel ids 3, 4 and 5
	  * to the per-row checks.
	  */
	 private boolean isSMSAllSelected() {
	        int rowCount = table.getRowCount();
	        for(int i=0;i<rowCount;i++) {
	            LogConfTableObject obj = (LogConfTableObject)table.getValueAt(i, 0);
	            if(!isAllSelected(obj,3)) {
	                return false;
	            }
	        }
	        return true;
	    }
	    
	    private boolean isSMSAllUnSelected() {
	        int rowCount = table.getRowCount();
	        for(int i=0;i<rowCount;i++) {
	            LogConfTableObject obj = (LogConfTableObject)table.getValueAt(i, 0);
	            if(!isAllUnSelected(obj,3)) {
	                return false;
	            }
	        }
	        return true;
	    }
	    
	    private boolean isSNMPAllSelected() {
	        int rowCount = table.getRowCount();
	        for(int i=0;i<rowCount;i++) {
	            LogConfTableObject obj = (LogConfTableObject)table.getValueAt(i, 0);
	            if(!isAllSelected(obj,4)) {
	                return false;
	            }
	        }
	        return true;
	    }
	    
	    private boolean isUMSAllSelected() {
	        int rowCount = table.getRowCount();
	        for(int i=0;i<rowCount;i++) {
	            LogConfTableObject obj = (LogConfTableObject)table.getValueAt(i, 0);
	            if(!isAllSelected(obj,5)) {
	                return false;
	            }
	        }
	        return true;
	    }
	    
	    private boolean isSNMPAllUnSelected() {
	        int rowCount = table.getRowCount();
	        for(int i=0;i<rowCount;i++) {
	            LogConfTableObject obj = (LogConfTableObject)table.getValueAt(i, 0);
	            if(!isAllUnSelected(obj,4)) {
	                return false;
	            }
	        }
	        return true;
	    }
	    
	    private boolean isUMSAllUnSelected() {
	        int rowCount = table.getRowCount();
	        for(int i=0;i<rowCount;i++) {
	            LogConfTableObject obj = (LogConfTableObject)table.getValueAt(i, 0);
	            if(!isAllUnSelected(obj,5)) {
	                return false;
	            }
	        }
	        return true;
	    }
	    
	 // Column ids here: 2 mail, 3 SMS, 4 SNMP, 5 UMS
	 private boolean isAllSelected(LogConfTableObject parent,int column) {
        int rowCount = parent.getChildVec().size();
        if(column == 2) {
            for(int i=0;i<rowCount;i++) {
                LogConfTableObject obj = parent.getChildVec().get(i);
                if(!obj.isSendMail()) {
                    return false;
                }
            }
            if(rowCount == 0) {
                if (parent.isSendMail()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        if(column == 3) {
            for(int i=0;i<rowCount;i++) {
                LogConfTableObject obj = parent.getChildVec().get(i);
                if(!obj.isSendSMS()) {
                    return false;
                }
            }
            if(rowCount == 0) {
                if(parent.isSendSMS()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        if(column == 4) {
            for(int i=0;i<rowCount;i++) {
                LogConfTableObject obj = parent.getChildVec().get(i);
                if(!obj.isSendSNMP()) {
                    return false;
                }
            }
            if(rowCount == 0) {
                if(parent.isSendSNMP()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        if(column == 5) {
        	for(int i=0;i<rowCount;i++) {
                LogConfTableObject obj = parent.getChildVec().get(i);
                if(!obj.isSendUMS()) {
                    return false;
                }
            }
            if(rowCount == 0) {
                if(parent.isSendUMS()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Reached when all children have the flag on, or when the id is not 2 to 5; in both cases
        // the row counts as selected.
        return true;
    }
    
    /**
     * Mirror of isAllSelected: one child with the flag on gives false, and a childless row gives
     * true only when its own flag is off.
     */
    private boolean isAllUnSelected(LogConfTableObject parent,int column) {
        int rowCount = parent.getChildVec().size();
        if(column == 2) {
            for(int i=0;i<rowCount;i++) {
                LogConfTableObject obj = parent.getChildVec().get(i);
                if(obj.isSendMail()) {
                    return false;
                }
            }
            if(rowCount == 0) {
                if (parent.isSendMail()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        if(column == 3) {
            for(int i=0;i<rowCount;i++) {
                LogConfTableObject obj = parent.getChildVec().get(i);
                if(obj.isSendSMS()) {
                    return false;
                }
            }
            if(rowCount == 0) {
                if(parent.isSendSMS()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        if(column == 4) {
            for(int i=0;i<rowCount;i++) {
                LogConfTableObject obj = parent.getChildVec().get(i);
                if(obj.isSendSNMP()) {
                    return false;
                }
            }
            if(rowCount == 0) {
                if(parent.isSendSNMP()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        if(column == 5) {
        	for(int i=0;i<rowCount;i++) {
                LogConfTableObject obj = parent.getChildVec().get(i);
                if(obj.isSendUMS()) {
                    return false;
                }
            }
            if(rowCount == 0) {
                if(parent.isSendUMS()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        // Also reached for an id outside 2 to 5, which counts as fully unselected.
        return true;
    }
    
    // Supported notification columns are packed from column 2 onward in the order mail, SMS, SNMP, UMS
    public void setSupportAble(ValteVikEventDllMsgSupportable isSupport) {
        
    	// Mail, SMS and SNMP take positions in turn from 2, skipping unsupported ones. Example:
    	// mail off, SMS on, SNMP on gives SMS 2 and SNMP 3, and mail on, SMS off, SNMP on gives
    	// mail 2 and SNMP 3.
    	if(isSupport.isSupportMail()) {
    		mailColum = 2;
			if(isSupport.isSupportSMS()) {
				SMSColum = 3;
				if(isSupport.isSupportSNMP()) {
					SNMPColum = 4;
				} else {
					SNMPColum = -1;
				}
			} else {
				SMSColum = -1;
				if(isSupport.isSupportSNMP()) {
					SNMPColum = 3;
				} else {
					SNMPColum = -1;
				}
			}
		} else {
			mailColum = -1;
			if(isSupport.isSupportSMS()) {
				SMSColum = 2;
				if(isSupport.isSupportSNMP()) {
					SNMPColum = 3;
				} else {
					SNMPColum = -1;
				}
			} else {
				SMSColum = -1;
				if(isSupport.isSupportSNMP()) {
					SNMPColum = 2;
				} else {
					SNMPColum = -1;
				}
			}
		}
    	// UMS starts at 5 and moves down one for each unsupported earlier channel. With mail off
    	// and SMS and SNMP on it lands on 4, right after SNMP at 3.
    	if(!isSupport.isSupportUMS()) {
    		UMSColum = -1;
    	} else {
    		UMSColum = 5;
    		if(!isSupport.isSupportMail()) {
    			UMSColum--;
    		}
    		if(!isSupport.isSupportSMS()) {
    			UMSColum--;
    		}
    		if(!isSupport.isSupportSNMP()) {
    			UMSColum--;
    		}
    	}
    }
}
