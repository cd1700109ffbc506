/*
 * Static helpers for a Swing settings UI: giving panels and controls a shared font colour,
 * building titled borders, sizing labels alike, moving a window by dragging, and deciding whether
 * network services, dataset rules or SNMP entries have changed. getNtServices and getRules walk
 * the same type list in the same way, taking each type whose tag_b is set plus every child in its
 * list; the first reads a RoseObject[] from tag_o and the second a String[] from extend. deleteCnn
 * sends a delete command through the given IOServer and reloads its connection status.
 */
package oem.utils;

import com.oblenia.swing.RTitledBorderPanel;

import dialog.Dlg;

import extend.comp.RLabel;

import gui.GuiMain;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import language.GuiLanguage;

import server.IOServer;
import server.PrServerCmd;
import server.PrServerCmdResult;

import struct.StructNtService;
import struct.StructResNTService;
import struct.struct_connection_id;
import struct.struct_dataset_rule;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class HikMiniTools{

	/**
	 * The header is a borderless, transparent button carrying the icon and the title text, handed
	 * with the content panel to RTitledBorderPanel.
	 */
	public static RTitledBorderPanel getTitleBoder(final JComponent panel, final ImageIcon icon, final String title){

		JButton imgBtn = new JButton(icon);
		if(null != icon){
			imgBtn.setIcon(icon);
		}
		imgBtn.setOpaque(false);
		imgBtn.setForeground(HikMiniConst.fontColor);
		imgBtn.setText(title);
		imgBtn.setBorder(null);
		
		return new RTitledBorderPanel(imgBtn, panel);
	}
	
	/**
	 * Only the listed component kinds are styled; RLabel gets the colour but no opacity change,
	 * and anything else is left alone unless it is a JPanel.
	 */
	public static void initComponentStyle(final JPanel panel){
		panel.setOpaque(false);
		final Component[] children = panel.getComponents();
		for(Component child : children){
			if(child instanceof JLabel){
				((JLabel)child).setOpaque(false);
				((JLabel)child).setForeground(HikMiniConst.fontColor);
				
			}else if(child instanceof RLabel){
				((RLabel)child).setForeground(HikMiniConst.fontColor);
				
			}else if(child instanceof JButton){
				((JButton)child).setOpaque(false);
				((JButton)child).setForeground(HikMiniConst.fontColor);
				
			}else if(child instanceof JCheckBox){
				((JCheckBox)child).setOpaque(false);
				((JCheckBox)child).setForeground(HikMiniConst.fontColor);
				
			}else if(child instanceof JRadioButton){
				((JRadioButton)child).setOpaque(false);
				((JRadioButton)child).setForeground(HikMiniConst.fontColor);
				
			}else if(child instanceof JPanel){
				// Recursion styles nested panels to any depth.
				initComponentStyle((JPanel)child);
			}			
		}
	}
	
	/**
	 * Every label gets the widest preferred width found, never less than DEF_PRE_SIZE, and the
	 * height of the widest label, or the default height if none is wider. Example: default width
	 * 80, labels 60, 100 and 90 wide: all become 100 wide with the height of the 100-wide label. A
	 * null array is ignored and an empty one changes nothing.
	 */
	public static void setLabelSize(final JLabel[] lbArray){
		
		if(null == lbArray) return;
		int index = 0;
		int maxWidth = HikMiniConst.DEF_PRE_SIZE.width;
		int height = HikMiniConst.DEF_PRE_SIZE.height;
		
		for(; index < lbArray.length; index++){
			final Dimension preSize = lbArray[index].getPreferredSize();
			if(maxWidth < preSize.width){
				maxWidth = preSize.width;
				height = preSize.height;
			}
		}
		
		for(index = 0; index < lbArray.length; index++){
			lbArray[index].setPreferredSize(new Dimension(maxWidth, height));
		}
	}
	
	
	public static Font getFont(final int fontSize){
		return new Font("Monospaced", Font.PLAIN, fontSize);
	}
	
	/**
	 * The caller's point is shared by both listeners: a press stores the grab offset, and a drag
	 * places the parent so that offset stays under the cursor. Example: press at (10,5), cursor at
	 * screen (300,200), parent moves to (290,195). Drags with the meta or right button down are
	 * ignored.
	 */
	public static void doDrag(JComponent component, final Component parent, final Point point){
		component.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				point.x = e.getX();
				point.y = e.getY();
			}
		});
		
		component.addMouseMotionListener(new MouseAdapter() {

			public void mouseDragged(MouseEvent evt) {
				if(evt.isMetaDown()){
					return;
				}
				final Rectangle rectangle = parent.getBounds();
				parent.setBounds(evt.getXOnScreen() - point.x, evt.getYOnScreen() - point.y,rectangle.width,rectangle.height);
			}
		});	
	}
	
	/**
	 * Reports a change when the sizes differ or when any entry of ntList has no service with the
	 * same name and flag. Example: entries (a,1),(b,2) against services (a,1),(b,3): a matches and
	 * the count drops to 1, b has no match, so true is returned. Services are not consumed by a
	 * match.
	 */
	public static boolean checkNtChanged(final List<RoseObject> ntList, StructResNTService ntServiceStruct){
		
		int ntListSize = ntList.size();
		final List<StructNtService> list = ntServiceStruct.getNtServices();
		
		if(ntListSize != list.size()){
			return true;
		}
		
		for(int index = ntListSize - 1; index >= 0; index--){
			
			final RoseObject newNtObj = ntList.get(index);
			
			for(StructNtService nt : list){
				if(RoseString.isEqual(newNtObj.tag_s, nt.getName()) && newNtObj.tag_i == nt.getFlag()){
					ntListSize--;
					break;
				}
			}			
		}
		
		return ntListSize != 0;
	}
	
	public static List<RoseObject> getNtServices(final List<RoseObject> typeList){
		
		final List<RoseObject> ntList = new ArrayList<RoseObject>();
		
		for(int index = 0; index < typeList.size(); index++){
			final RoseObject type = typeList.get(index);
			if(type.tag_b){
				HikMiniTools.buildNtList(type, ntList);
				if(null != type.list){
					for(int arrIndex = 0; arrIndex < type.list.length; arrIndex++){
						buildNtList((RoseObject)type.list[arrIndex], ntList);
					}
				}
			}			
		}
		return ntList;
	}
	
	/**
	 * tag_o must hold a RoseObject[]; any other type fails the cast and null fails on length.
	 */
	public static void buildNtList(final RoseObject type, final List<RoseObject> ntList){
		final RoseObject[] ntArray = (RoseObject[])type.tag_o;
		for(int index = 0; index < ntArray.length; index++){
			ntList.add(ntArray[index]);
		}
	}
	
	public static Vector<struct_dataset_rule> getRules(final List<RoseObject> typeList){
		
		final Vector<struct_dataset_rule> rules = new Vector<struct_dataset_rule>();
		
		for(RoseObject type : typeList){
			if(type.tag_b){
				rules.addAll(getRules2(type));
				if(null != type.list){
					for(Object child : type.list){
						rules.addAll(getRules2((RoseObject)child));
					}
				}
			}
		}
		return rules;
	}
	
	/**
	 * extend must hold a String[] of paths; each one becomes a rule whose include flag is left at
	 * its default.
	 */
	public static Vector<struct_dataset_rule> getRules2(final RoseObject type){
		
		final Vector<struct_dataset_rule> rules = new Vector<struct_dataset_rule>();	
		final String[] rulePaths = (String[])type.extend;
		
		for(String path : rulePaths){
			struct_dataset_rule rule = new struct_dataset_rule();
			rule.setPath(path);
			// A path ending in a backslash marks a recursive rule: "C:\data\" is recursive,
			// "C:\data\a.txt" is not.
			rule.setRecsub(path.endsWith("\\"));
			rules.add(rule);
		}
		
		return rules;
	}
	
	/**
	 * Equal only when both are non-null and tag_s and tag_i match; tag_s of the first must not be
	 * null.
	 */
	public static boolean isSameSNMP(final RoseObject snmp1, final RoseObject snmp2){
		if(null == snmp1 || null == snmp2){
			return false;
		}
		if(!(snmp1.tag_s.equals(snmp2.tag_s))){
			return false;
		}
		if(snmp1.tag_i != snmp2.tag_i){
			return false;
		}
		return true;
	}
	
	/**
	 * True only when both are null; one null alone gives false.
	 */
	public static boolean isSnmpNull(final RoseObject snmp1, final RoseObject snmp2){
		
		if(null == snmp1 && null == snmp2){
			return true;
		}
		
		return false;
	}
	
	/*
	 * 检查规则是否有变化，如有返回true，没有返回false。
	 */
	public static boolean checkDsRulesChanged(final Vector<struct_dataset_rule> oldRules, final Vector<struct_dataset_rule> newRules){
		
		// Both null counts as unchanged; only one null counts as changed.
		if(null == oldRules){
			return newRules != null;
		}
		
		if(null == newRules){
			return true;
		}
		
		final int oldSize = oldRules.size();
		final int newSize = newRules.size();
		
		// 个数不同，规则肯定由变化		
		if(oldSize != newSize){
			return true;
		}
		
		// 检查每个规则，只要路径、包含、递归状态有其中一项不同，就认为有变化
		for(int i = 0; i < oldSize; i++){
			
			// Each old rule is looked up by path among the new rules; reaching the last new rule
			// without a match means changed, and the first rule with the same path must also agree
			// on include and recsub. Example: old [A incl, B recsub], new [B recsub, A incl] gives
			// false.
			final struct_dataset_rule odr = oldRules.elementAt(i);
			int j = 0;
			
			for(; j < newSize; j++){
				
				final struct_dataset_rule ndr = newRules.elementAt(j);
				
				// 全部遍历完成仍然没有相同的路径，认为是有变化
				if(!ndr.getPath().equals(odr.getPath())){
					if(j == newSize - 1){
						return true;
					}
					continue;
				}
				
				// 包含、递归状态其中有一项不同，认为是有变化
				if((ndr.isInclude() ^ odr.isInclude()) || ndr.isRecsub() ^ odr.isRecsub()){
					return true;
				}
				
				break;
			}
		}
		
		return false;
	}
	
	/**
	 * A connId of -1 means there is no connection and 0 is returned. On command failure its error
	 * code is returned before any reload; on success the status is reloaded and a 500 ms pause
	 * follows.
	 */
	public static int deleteCnn(final int connId, final IOServer ioSrv){
		
		if(-1 != connId){
			// 删除连接
			struct_connection_id param = new struct_connection_id();
			param.setConnID(connId);
			final PrServerCmdResult out = ioSrv.executeCommand(PrServerCmd.CLIENT_CMD_DEL_CONNECT, param);
			if(out.isFailed()){
				return out.getError();
			}
			ioSrv.get_model().load_connection_status();
			RoseTools.sleep(500);
		}
		return 0;
	}
	
	/**
	 * Returns the Dlg.showConfirm result as it is.
	 */
	public static int showGrpMsg(){
		int ret = Dlg.showConfirm(GuiMain.instance(), GuiLanguage.msgbox_tow_server_not_smae_group_will_release_group, 
				0, GuiLanguage.msgbox_title_message, 0);
		return ret;
	}
}
