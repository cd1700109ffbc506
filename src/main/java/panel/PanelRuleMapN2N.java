/*
 * Shows each mappable include rule of the active service in a three-column table (row number,
 * active path, standby path) and turns the edited table back into a standby rule list. initialize
 * must run first: it stores the active rule vector, builds the columns and fills the rows, and
 * getStdbyRule later reads both the table rows and that stored vector. Exclude rules get no row;
 * getStdbyRule rebuilds them by moving their path under the standby path chosen for their parent
 * include rule.
 */
package panel;

import com.oblenia.util.RoseString;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import language.GuiLanguageTools;

import model.ModelPartialReadonlyTable;

import node.NodeRuleAttr;

import renderer.RendererTableNotSelectBorder;

import struct.struct_dataset_rule;

import util.RoseObject;

public class PanelRuleMapN2N extends JPanel{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Column indexes into the model rows; getStdbyRule reads the rule object from column 0 and the
	 * standby path from column 2.
	 */
	private static final int COLUME_RULE_ID     = 0 ;  //规则ID
	private static final int COLUME_RULE_ACTIVE = 1 ;  //原服务路径
	private static final int COLUME_RULE_STDBY  = 2 ;  //备服务路径
	private JLabel lbDes           = new JLabel();
	private JScrollPane jsp        = new JScrollPane();
	private JTable ruleMapTable    = new JTable();
	private ModelPartialReadonlyTable  ruleMapModel  = new ModelPartialReadonlyTable(new int[]{COLUME_RULE_STDBY}); 
	/**
	 * Set by initialize and walked by getStdbyRule, which therefore needs initialize to have run.
	 */
	private Vector<struct_dataset_rule> actRule=null;  //主服务规则
	/**
	 * Gathers the exclude rules skipped while filling the table; it grows on each initialize call.
	 */
	private List<struct_dataset_rule> actExcludeRuleSet = new ArrayList<struct_dataset_rule>();
	//只显示包含规则的行过滤器
	private RowFilter<TableModel, Integer> bindFilter = new RowFilter<TableModel, Integer>(){
		@Override
		public boolean include(RowFilter.Entry<? extends TableModel, ? extends Integer> entry){
			synchronized(ruleMapModel){
				int index = ruleMapTable.convertRowIndexToView(entry.getIdentifier().intValue());
				if(index < 0){
					return true;
				}
				if(ruleMapModel.getRowCount() > entry.getIdentifier().intValue()){
					RoseObject objType = (RoseObject)ruleMapTable.getValueAt(entry.getIdentifier().intValue(), COLUME_RULE_ID);
					struct_dataset_rule dsRule = (struct_dataset_rule)objType.tag_o;
					if(!dsRule.isInclude()){
						return false;
					}
					return true;
				}
				return true;
			}
		}
	};

	public PanelRuleMapN2N(){
		initDataRuleTable();
		this.installComponent();
		this.installMutiLauguage();		
	}
	private void installComponent(){
		this.setLayout(new GridBagLayout());		
		jsp.setViewportView(ruleMapTable);
		lbDes.setText("23422222222222222222222222222222222222222");
		lbDes.setVisible(false);
		this.add(lbDes, new GridBagConstraints(-1, -1, 0, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5,0), 0, 0));
		this.add(jsp  , new GridBagConstraints(-1, -1, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 0) , 0, 0));
	}
	
	private void installMutiLauguage(){
		
	}
		
	private void initDataRuleTable(){}
	
	/**
	 * Columns are appended on every call, so this is meant to run once per panel. mapRuleSet is
	 * read by the same index as ruleSet, not by table row, so it must line up with ruleSet
	 * position for position; a missing, null or empty-path entry makes the standby path default to
	 * the active path.
	 */
	public void initialize(String actSrvName, String stdSrvName, Vector<struct_dataset_rule> ruleSet, Vector<struct_dataset_rule> mapRuleSet){
		//初始化，如果规则已经配置过规则映射，则显示给用户
		actRule = ruleSet;
		ruleMapModel.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_ID"));
		ruleMapModel.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_PATH")+"("+actSrvName+")");
		ruleMapModel.addColumn(GuiLanguageTools.getResource("TH_DATA_RULE_PATH")+"("+stdSrvName+")");
		ruleMapTable.setModel(ruleMapModel);
		ruleMapTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		ruleMapTable.getTableHeader().setReorderingAllowed(false);
		ruleMapTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		ruleMapTable.setAutoCreateRowSorter(true);
		
		TableColumnModel colModel = ruleMapTable.getColumnModel();

		TableColumn column = colModel.getColumn(COLUME_RULE_ACTIVE);
		column.setPreferredWidth(270);
		column.setCellRenderer(new RendererTableNotSelectBorder());
		
		column = colModel.getColumn(COLUME_RULE_STDBY);
		column.setPreferredWidth(270);
		column.setCellRenderer(new RendererTableNotSelectBorder());

		ruleMapModel.setRowCount(0);
		
		// Counts only rows actually added, so the ID column reads 0, 1, 2 even when rules in
		// between are skipped; ruleSet [include A, exclude B, include C] gives ID "0" for A and
		// "1" for C.
		int showRowNum = 0;
		for(int i=0; i<ruleSet.size(); i++){
			struct_dataset_rule rule = ruleSet.get(i);
			if( !rule.isInclude() ){
				actExcludeRuleSet.add(rule);
				continue;
			}
			
			//非保护规则 --> 不操作
			if(null ==rule || !rule.isCanMapApp()){
				continue;
			}
			new NodeRuleAttr(rule);
			
			Vector<Object> vec = new Vector<Object>(3, 1);
			// The rule rides along in the ID cell's RoseObject so getStdbyRule can recover its
			// ruleId and include flag from the row.
			vec.add(new RoseObject(showRowNum+"", rule));
			vec.add(rule.getPath());
			struct_dataset_rule stdDdsRule = null;	
			if(null !=mapRuleSet && mapRuleSet.size()>i && null != mapRuleSet.get(i)){
				stdDdsRule = mapRuleSet.get(i);
				if(!RoseString.IsNull(stdDdsRule.getPath())){
					vec.add(stdDdsRule.getPath());
				}else{
					vec.add(rule.getPath());
				}				
			}else{
				vec.add(rule.getPath());
			}
			showRowNum++;
			this.ruleMapModel.addRow(vec);
		}
	}

	/**
	 * Builds one new include rule per table row with the source ruleId and the standby path, then
	 * walks the stored active rules in order, so the result has one entry per active rule in the
	 * same order. An include rule whose ruleId has no row, because it was not mappable, yields a
	 * null entry.
	 */
	public Vector<struct_dataset_rule> getStdbyRule(){
		Vector<Vector> dataSet = ruleMapModel.getDataVector();
		Vector<struct_dataset_rule> newRuleSet = new Vector<struct_dataset_rule>();
		//构建集合	
		for(Vector<Object>vecStr : dataSet){
			struct_dataset_rule rule = new struct_dataset_rule();
			RoseObject rb = (RoseObject)vecStr.get(COLUME_RULE_ID);
			struct_dataset_rule srcRule =(struct_dataset_rule)rb.tag_o;
			rule.ruleId  = srcRule.ruleId;
			// String.valueOf turns a null cell into the text "null" rather than failing.
			rule.setPath(String.valueOf(vecStr.get(COLUME_RULE_STDBY)));
			rule.setDirRule(isDirPath(rule.getPath())); 
			rule.setInclude(srcRule.isInclude());
			newRuleSet.add(rule);
		}	
		//获取对应的Node 的对应规则
		Vector<struct_dataset_rule> ruleSet = new Vector<struct_dataset_rule> ();
		struct_dataset_rule lastRule = null;
		struct_dataset_rule rule = null;
		for(Iterator<struct_dataset_rule> it = actRule.iterator();it.hasNext();){
			rule = it.next();
			if( rule.isInclude()){
				lastRule = this.getRuleByRuleId(rule.ruleId, newRuleSet);
				ruleSet.add(lastRule);
				continue;
			}
			// The clone keeps the stored active rules at their original paths.
			struct_dataset_rule excludeRule = (struct_dataset_rule)rule.clone();
			// When no parent include rule or no mapped row for it is found, the clone is added
			// with its path unchanged.
			struct_dataset_rule parentRule = getExcludeRuleParentRule(excludeRule, actRule);
			lastRule = null != parentRule ? this.getRuleByRuleId(parentRule.ruleId, newRuleSet) : null;
			if(null!=parentRule && null != lastRule){
				//处理路径
				String srcPath = parentRule.getPath();
				String tgtPath = lastRule.getPath();
				String rulePath = excludeRule.getPath();
				// Only the leading parent path is swapped when it is a prefix. With parent
				// "/data/", standby "/bak/" and exclude "/data/tmp/", the result is "/bak/tmp/".
				String endPath = rulePath.startsWith(srcPath) ? tgtPath + rulePath.substring(srcPath.length()) : rulePath.replace(srcPath, tgtPath);
				// The directory flag comes from the original exclude path, read before the path is
				// rewritten.
				excludeRule.setDirRule(isDirPath(rule.getPath()));
				excludeRule.setPath(endPath);
			}			
			ruleSet.add(excludeRule);		
		}
		return ruleSet;
	}
	/**
	 * Returns the first rule in vector order whose isParentOf accepts the path, so with nested
	 * parents the earlier one wins; null when none matches.
	 */
	private struct_dataset_rule getExcludeRuleParentRule(struct_dataset_rule rule, Vector<struct_dataset_rule> ruleSet){
		struct_dataset_rule tmpRule = null;
		for(Iterator<struct_dataset_rule> it = ruleSet.iterator();it.hasNext(); ){
			tmpRule = it.next();
			if(tmpRule.isParentOf(rule.getPath(), false)){
				return tmpRule;
			}
		}
		return null;
	}

	/**
	 * Linear search that skips exclude rules, so an exclude rule sharing the id is never returned;
	 * null when nothing matches.
	 */
	private struct_dataset_rule getRuleByRuleId(int ruleId, Vector<struct_dataset_rule> ruleSet){
		for(int i=0; i<ruleSet.size(); i++){
			struct_dataset_rule rule = ruleSet.get(i);
			if(rule.ruleId == ruleId && rule.isInclude()){
				return rule;
			}
		}
		return null;
	}

	/**
	 * A path counts as a directory only when its last character is a forward or back slash:
	 * "/data/" gives true, "/data/a.txt" gives false.
	 */
	private boolean isDirPath(String path){
		//判读是否目录	
		if(RoseString.IsNull(path)){
			return false;
		}
		String lastC = path.substring(path.length()-1);
		if(RoseString.isEqual(lastC, "/") 
				|| RoseString.isEqual(lastC, "\\")){
			return true;
		}
		return false;	
	}
}
