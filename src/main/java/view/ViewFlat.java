/*
 * Shows a single cluster view inside a scroll pane. Unless center-view mode is on, it also builds
 * a header row with a label and an arrow button that collapses the cluster view. A resize of the
 * parent scroll pane makes ViewClusterList readjust every panel, and reAdjustViewFlat takes its
 * preferred size from the cluster unit. That size is cached in viewFlatWidth/viewFlatHeight, and
 * the height is pinned to 30 while collapsed. setSelectStatus stores an IO-server id and job-name
 * filter that SetClusterUnitVisiable uses to show or hide the panel. Several methods read
 * clusterUnit without a null check, so addCluster must run first.
 */
package view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicArrowButton;

import sys.RoseConst;

/**
 * RoseServerView 面板，用于容纳服务端的各个模块
 *
 */
public class ViewFlat extends JPanel {
	
  private static final long serialVersionUID = -4771975605985841348L;
  JScrollPane parentCom; //父组件
  ViewClusterUnit clusterUnit;
  private JPanel plClusterName = new JPanel();
  private JLabel lbClusterName = new JLabel();
  private BasicArrowButton btnFlex = new BasicArrowButton(BasicArrowButton.NORTH);
  private boolean isFlex = false;
  private int viewFlatWidth = 0;
  private int viewFlatHeight = 0;
  private String jobName = null;
  private int selIoSrv = 0;
  /**
   * If jbInit throws, the exception is printed and put_components still runs, so the layout is
   * built even without the resize listener.
   */
  public ViewFlat(JScrollPane scrollPane) {
    super();
    parentCom=scrollPane;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    put_components();
  }

  void jbInit() throws Exception {
    // parentCom must be non-null here; otherwise the NullPointerException is caught and printed by
    // the constructor.
    parentCom.addComponentListener(new view_flat_parentCom_componentAdapter(this));
    this.setOpaque(false);
  }
  
  private void put_components(){
	this.setLayout(new GridBagLayout());
	// In center-view mode no header is built. When multi-cluster support is off, the header is
	// built but never added to this panel.
	if(!RoseConst.isCenterViewRep)
	{	
		btnFlex.addActionListener(new btnActionListener());
		plClusterName.setOpaque(false);
		plClusterName.setLayout(new GridBagLayout());
		// The label column has weightx 1.0, so it absorbs spare width and the arrow button stays
		// at the right edge.
		plClusterName.add(lbClusterName,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			        ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
			        new Insets(0, 0, 0, 0), 0, 0));
		plClusterName.add(btnFlex,new GridBagConstraints(1, 0, 1, 1, 0, 0
			        ,GridBagConstraints.EAST, GridBagConstraints.BOTH,
			        new Insets(0, 0, 0, 0), 0, 0));
		if(RoseConst.isSupportMuitlCluster)
		{
			this.add(plClusterName,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
		        new Insets(0, 0, 0, 0), 0, 0));	
		}	
	}	
	this.setBorder(new TitledBorder(""));
	this.setMinimumSize(new Dimension(789, 20));
	
  }
  


  //将集群组件添加到显示面板
  public boolean addCluster(int clusterId) {
	  clusterUnit = ViewFactory.createClusterUnit(this);
	  clusterUnit.setClusterId(clusterId);
	  // gridx/gridy -1 is GridBagConstraints.RELATIVE and gridwidth 0 is REMAINDER. The unit is
	  // therefore placed after the header, ends its row, and takes all extra space through weights
	  // 1.0/1.0.
	  add(clusterUnit,new GridBagConstraints(-1, -1, 0,1, 1.0, 1.0
	  ,GridBagConstraints.WEST, GridBagConstraints.BOTH,
	  new Insets(0, 0, 0, 0), 0, 0));
    
    return true;
  }

  /**
   * Readjusts every panel in the list, not only this one.
   */
  void parentCom_componentResized(ComponentEvent e) {
	  ViewClusterList.instance().reAdjustAllViewFlat();
  }
 
  
//获取集群名称
  public String getClusterName(){
  	return clusterUnit.getClusterName();
  }
  
  //获取当前集群编辑的视图
  public ViewClusterUnit getClusterView(){
  	return clusterUnit;
  }
  
  public int getPreferredHeight()
  {
	  // Returns 0 before addCluster has run.
	  if(clusterUnit!=null)
		  return clusterUnit.getPreferredHeight();
	  else
		  return 0;
  }
  
  public void setScale()
  {
	  if(null != clusterUnit){
		  clusterUnit.setScale();	
	  }
  }
  
  public void reAdjustViewFlat(int width,int height)
  {
	if(null == clusterUnit){
		return ;
	}
	Dimension preferedSize;
	if(RoseConst.isCenterViewRep)
	{
		preferedSize=clusterUnit.getLocationForPlusView(width,height);
	}
	else
	{
		preferedSize=clusterUnit.getLocationForMirrorView(width,height);
	}
	
	// A null size leaves both the cache and the preferred size untouched. When collapsed, the
	// cached height is 30, so an expanded result of 800x200 differs from the cached 800x30 and
	// 800x30 is re-applied on each call.
	if(preferedSize!=null&&(preferedSize.width!=viewFlatWidth || preferedSize.height!=viewFlatHeight))
	{
		if(isFlex){
			setPreferredSize(new Dimension(preferedSize.width, 30));
			viewFlatHeight = 30;
			viewFlatWidth = preferedSize.width;
		}else{
			viewFlatHeight = preferedSize.height;
			viewFlatWidth = preferedSize.width;
			setPreferredSize(preferedSize);
		}
	}
    // Revalidation and repaint run even when the size is unchanged.
    this.invalidate();
    this.validate();
    this.repaint();
  }

  public boolean isFlex(){
	  return isFlex;
  } 
  /**
   * A selIoSrv of 0 means no filter, so the panel is visible. Otherwise one side must carry that
   * IO-server id, and a non-null jobName must also be found on either side. Example: selIoSrv=5,
   * left id 3, right id 5, jobName null gives true.
   */
  private boolean checkCanVisible(){
	  ViewServerUnit leftUnit = clusterUnit.GetViewServer();
	  ViewServerUnit rightUnit = clusterUnit.GetRightServerUnit();
	  if(selIoSrv == 0){
		  return true;
	  }
	  if(leftUnit.getIOServerID() != selIoSrv
			  && rightUnit.getIOServerID() != selIoSrv){
		  return false;  
	  }
	  if(null != jobName){
		  return leftUnit.findAppServiceView(jobName)!=null 
			  || rightUnit.findAppServiceView(jobName)!=null;
	  }
	  return true;
  }
  
  /**
   * Pushes the job filter into each side's pool, then recomputes that side's bounds. Null units or
   * pools are skipped.
   */
  void setServerJobsUnitVisible(){
	  ViewServerUnit leftUnit = clusterUnit.GetViewServer();
	  ViewServerUnit rightUnit = clusterUnit.GetRightServerUnit();
	  if(leftUnit != null){
		  ViewAppServicePool leftPool = leftUnit.GetViewPool();
		  if(leftPool != null){
			  leftPool.setVisibleJobUnit(jobName);
			  leftUnit.reAdjustBounds();
		  }
	  }	  
	  if(rightUnit != null){
		  ViewAppServicePool rightPool = rightUnit.GetViewPool();
		  if(rightPool != null){
			  rightPool.setVisibleJobUnit(jobName);
			  rightUnit.reAdjustBounds();
		  }
	  }
  }
  public void SetClusterUnitVisiable(boolean bReAdjust)
  {
	  // Visibility is decided from the filter before the job filter is pushed into the pools. A
	  // hidden panel is also marked collapsed, with the arrow pointing south.
	  boolean visible = checkCanVisible();
	  setServerJobsUnitVisible();
	  if(visible){
		  if(!RoseConst.isCenterViewRep){
			  btnFlex.setDirection(BasicArrowButton.NORTH);
			  isFlex = false;
		  }
		  clusterUnit.setVisible(true);
		  setVisible(true);
	  }
	  else{
		  if(!RoseConst.isCenterViewRep){
			  btnFlex.setDirection(BasicArrowButton.SOUTH);
			  isFlex = true;
		  }
		  clusterUnit.setVisible(false);
		  setVisible(false);
	  }
	  // Passing false lets a caller update several panels and readjust once.
	  if(bReAdjust)
		  ViewClusterList.instance().reAdjustAllViewFlat();
  }
  
  class btnActionListener implements ActionListener{
	public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			if(src == btnFlex){
				isFlex = !isFlex;
				btnFlex.setDirection(isFlex ? BasicArrowButton.SOUTH : BasicArrowButton.NORTH);
				clusterUnit.setVisible(!isFlex);
				// Zeroing the cache forces the next reAdjustViewFlat to apply a size. Without it,
				// collapsing from a cached 800x200 while the unit still reports 800x200 would
				// match the cache and never set the height of 30.
				viewFlatWidth = 0;
				viewFlatHeight = 0;
				ViewClusterList.instance().reAdjustAllViewFlat();
			}
	}
  }

  public void setSelectStatus(int ioSrvID,String jName,boolean bReAdjust)
  {
	  selIoSrv = ioSrvID;
	  jobName = jName;
	  SetClusterUnitVisiable(bReAdjust);
  }
  
  public void delCluster(){
	  clusterUnit.delCluster();
  }
}
