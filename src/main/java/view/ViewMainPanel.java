/*
 * Builds the main content area as a split pane: on the left an inner split holding an optional job
 * tree and a scroll pane whose viewport shows either a thumbnail view or a detail list, and on the
 * right the focus detail panel. RoseConst flags choose the viewport content, picking among the
 * global module's thumbnail list or list UI, a group list or monitor center, and the cluster list.
 * The constructor runs jbInit to lay out containers, then put_components to create the views, size
 * the divider and publish the static instance, so instance() returns null until the first panel is
 * built. Showing or hiding the detail panel is persisted through GuiConfig.
 */
package view;

import gui.GuiCenter;
import gui.GuiConfig;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.Border;

import manager.GlobalManager;

import sys.RoseConst;

import thumbnails.ThumbSwitchEvent;
import thumbnails.ThumbSwitchListener;
import thumbnails.ViewThumbList;

import util.RoseTools;

import view.newMonitorCenter.MonitorCenter;

public class ViewMainPanel extends JPanel implements ThumbSwitchListener {
	
    private static final long serialVersionUID = 8560131403836787085L;
    
	ViewClusterList clusterList;
	ViewFocusDetail viewFocusDetail;
	/**
	 * Set at the end of put_components; a later construction replaces the earlier reference.
	 */
	private static ViewMainPanel instance;
	
	private Border emptyBorder = BorderFactory.createEmptyBorder(5,10,10,10);
	
	BorderLayout borderLayout1 = new BorderLayout();
	JSplitPane sp_main = new JSplitPane();
	JPanel pl_mainView = new JPanel();
	JPanel jPanel2 = new JPanel();
	/**
	 * Divider position for the detail panel; computed from the screen width in put_components,
	 * saved when the panel is hidden and restored when it is shown again.
	 */
	int divideLocation = -1;
	BorderLayout borderLayout2 = new BorderLayout();
	JScrollPane sp_flat = new JScrollPane();
	BorderLayout borderLayout3 = new BorderLayout();
	
	ViewLeftJobsTree mClusterTree = null;
	ViewGroupList viewGrpList = null;
	MonitorCenter monitorCenter = null;
	
	public static ViewMainPanel instance() {
		return instance;
	}
	
	/**
	 * Changed only by showThumbListView; put_components installs its initial viewport without
	 * touching it, so it reads false until the first call.
	 */
	private boolean isThumbListViewShowing = false;
	
	public void showThumbListView(boolean isShow) {
		if (isShow) {
			switch2ThumbListView();
		} else {
			switch2DetailView();
		}
		isThumbListViewShowing = isShow;
	}
	
	private void switch2ThumbListView() {
		if (RoseConst.isSupportGlobalModule) {
			sp_flat.setViewportView(GlobalManager.getInstance().getGlobalThumbList());
		} else {
			if(!RoseConst.SUPPORT_NEW_CLUSTER_BREVIARY){
				sp_flat.setViewportView(viewGrpList);
			}else{
				sp_flat.setViewportView(monitorCenter);
			}
		}
	}
	
	private void switch2DetailView() {
		if (RoseConst.isSupportGlobalModule) {
			sp_flat.setViewportView(GlobalManager.getInstance().getGlobalListUI());
		} else {
			sp_flat.setViewportView(clusterList);
		}
	}
	
	public void resetThumbViewFixedCellHeight() {
	    // Only the thumbnail view needs its cell height reset, so nothing happens while the detail
	    // list is shown.
	    if (!isThumbListViewShowing) {
	        return;
	    }
	    if (RoseConst.isSupportGlobalModule) {
	        // Invalidate then repaint so the new fixed cell height is laid out again and drawn.
	        GlobalManager.getInstance().getGlobalThumbList().resetFixedCellHeight();
	        GlobalManager.getInstance().getGlobalThumbList().invalidate();
	        GlobalManager.getInstance().getGlobalThumbList().repaint();
	    } else {
	    	if(!RoseConst.SUPPORT_NEW_CLUSTER_BREVIARY){
				viewGrpList.resetClusterFixedCellSize();
				viewGrpList.invalidate();
				viewGrpList.repaint();
			}else{
				monitorCenter.resetClusterFixedCellSize();
				monitorCenter.invalidate();
				monitorCenter.repaint();
			}		
	    }
	}
	
	public void changeThumbViewScale(double newScale) {
	    if (RoseConst.isSupportGlobalModule) {
	        GlobalManager.getInstance().getGlobalThumbList().setThumbViewScale(newScale);
	    } else {
	    	if(!RoseConst.SUPPORT_NEW_CLUSTER_BREVIARY){
	    		viewGrpList.reSetClusterScale(newScale);
			}else{
				monitorCenter.reSetClusterScale(newScale);
			}
	    }
	}
	
	public void changeDetailViewScale(double newScale) {
        // Does nothing when the global module is enabled, since the detail list shown then comes
        // from GlobalManager rather than clusterList.
        if (!RoseConst.isSupportGlobalModule) {
            clusterList.setSizeChangeScale(newScale);
        }
    }
	
	public boolean isThumbListViewShowing() {
		return isThumbListViewShowing;
	}

    //Construct the panel
    public ViewMainPanel() {
        try
        {
            // A failure in jbInit is only printed; put_components still runs on the partly built
            // layout.
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        
        put_components();
        
    }
    
    
    //Component initialization
    void jbInit() throws Exception  {
        this.setLayout(borderLayout1);
        
        pl_mainView.setLayout(borderLayout2);
        jPanel2.setLayout(borderLayout3);
        // Resize weight 1.0 gives all extra width to the left side when the window grows, so the
        // detail panel keeps its width.
        sp_main.setResizeWeight(1.0);
        
        sp_main.setBorder(null);
        sp_flat.setBorder(null);
        sp_flat.getViewport().setBackground(Color.WHITE);
        sp_flat.getVerticalScrollBar().setUnitIncrement(40);
        this.add(sp_main, BorderLayout.CENTER);
       
        JSplitPane leftSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);    
    	leftSplitPane.setDividerSize(GuiMain.dividerSize);
		leftSplitPane.setBorder(null);
        // The job tree is added only in replicator mode; otherwise the inner split holds just
        // pl_mainView.
        if(RoseConst.isReplicator){
        	mClusterTree = ViewLeftJobsTree.getInstance();
        	JPanel pnlLeftTree = new JPanel();
        	pnlLeftTree.setLayout(new BorderLayout());
        	pnlLeftTree.add(mClusterTree, BorderLayout.CENTER);
        	leftSplitPane.add(pnlLeftTree, JSplitPane.LEFT);
        }
        leftSplitPane.add(pl_mainView, JSplitPane.RIGHT); 
        leftSplitPane.setDividerLocation(220);
        sp_main.add(leftSplitPane, JSplitPane.LEFT);
        // Temporary position; put_components replaces it with one based on screen width.
        sp_main.setDividerLocation(200);
        pl_mainView.add(sp_flat, BorderLayout.CENTER);
    }
    
    private void put_components() {
    	
    	// Example: a 1925-pixel screen gives width 1920, so divideLocation becomes 1344 outside
    	// replicator mode, and in replicator mode 1570 with the focus detail status column or 1536
    	// without it.
    	int width = RoseTools.getScreenWidth(GuiMain.instance().getGraphicsConfiguration()) - 5;
        
    	if(!RoseConst.isReplicator)
    		divideLocation = (int)(width * 0.7);
    	else{
    		divideLocation = RoseConst.supportFocusDetailStatusColumn ? width - 350 : (int)(width * 0.8);	
    	}
    	sp_main.setDividerLocation(divideLocation);
    	
        // clusterList is created in every mode because switch2DetailView shows it whenever the
        // global module is off.
        clusterList = new ViewClusterList(sp_flat, GuiConfig.getDetailViewScale());
        
        if(RoseConst.isSupportGlobalModule){
        	ViewThumbList thumbList = GlobalManager.getInstance().getGlobalThumbList();
        	// Registers this panel for thumbnail switch events, which arrive in switchAction.
        	thumbList.addSwitchListener(this);
        	thumbList.setThumbViewScale(GuiConfig.getThumbViewScale());
        	sp_flat.setViewportView(thumbList);
        }else{
        	if(RoseConst.SUPPORT_CLUSTER_BREVIARY){
        		if(!RoseConst.SUPPORT_NEW_CLUSTER_BREVIARY){
        			viewGrpList = ViewGroupList.getInstance();
        			viewGrpList.initScale(GuiConfig.getThumbViewScale());
        			sp_flat.setViewportView(viewGrpList);
        		}else{
        			monitorCenter = MonitorCenter.getInstance();
        			monitorCenter.initScale(GuiConfig.getThumbViewScale());
        			sp_flat.setViewportView(monitorCenter);
        		}
        	}else{
        		sp_flat.setViewportView(clusterList);
        	}
        }
        
        viewFocusDetail = ViewFocusDetail.getInstance();
        sp_main.add(viewFocusDetail, JSplitPane.RIGHT);
        
        instance = this;
        
        // Applies the saved display choice last, after viewFocusDetail exists and the divider has
        // its computed position.
        showOrHideViewDetail(GuiConfig.isDetailDisplay());
    }
    
    private boolean FocusDetailShow = true;
    
    public void setViewDetailState(boolean display) {
        // XOR is true only when the request differs from the current state, so repeated calls with
        // the same value neither touch the layout nor write the config.
        if(FocusDetailShow ^ display) {
        	showOrHideViewDetail(display);
        	GuiConfig.setViewDetailDisplay(display);
        	GuiConfig.commit();
        }
    }
    
    private void showOrHideViewDetail(boolean display){
		FocusDetailShow = display;
		viewFocusDetail.setVisible(display);
		viewFocusDetail.setHideState(!display);
    	if(display) {  			
    		sp_main.setDividerSize(GuiMain.dividerSize);
        	sp_main.setDividerLocation(divideLocation);
        	GuiCenter.notifyViewFocusChanged();
    	}else {
    		// Hiding stores the current divider position so a later show restores it; divider size
    		// 0 and a location at screen width push the detail panel out of view.
    		divideLocation = sp_main.getDividerLocation();
    		sp_main.setDividerSize(0);
    		int width = RoseTools.getScreenWidth(GuiMain.instance().getGraphicsConfiguration()) - 5;
    		sp_main.setDividerLocation(width);
    	}
    }
    
    public Component getMainView() {
    	return pl_mainView;
    }
    
    
    
    public ViewLeftJobsTree getLeftClusterTree(){
    	return mClusterTree;
    }
    
    public void notifyClusterSizeChanged() {
    	sp_flat.invalidate();
    	sp_flat.validate();
    	sp_flat.repaint();
    }

	@Override
	public void switchAction(ThumbSwitchEvent event) {	
		// With a visible job tree the tree handles the thumbnail switch; otherwise the panel falls
		// back to its detail list.
		if(null != mClusterTree && mClusterTree.isVisible()){
			mClusterTree.dealSwitchViewAction(event.getData(), event.getObjType());
		}else{
			showThumbListView(false);
		}
	}
}
