package view;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;

import gui.GuiCenter;
import gui.GuiImages;
import gui.action.ActionBuilder;
import gui.action.ActionData;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import rose.ImageUtils;
import rose.res.struct.StructResInfo;
import server.IOServer;
import struct.StructRsbGUID;
import struct.param.param_view_app_service;
import struct.struct_app_service_object;
import struct.struct_client_dataset;
import struct.struct_status_info;

import sys.RoseConst;
import sys.RoseSys;
import util.RoseTools;

public class ViewAtomicAppService extends JPanel implements InterfaceFocus,InterfaceDragView,InterfaceTBMResponser {
    ViewAppServicePool pool=null;
    ViewAtomicConnection relateLine=null;
    
    protected ViewJobState jobState=new ViewJobState();
    
    private ActionData stateData=null;
    private Object stateDataLock=new Object();

    // 应用服务的所有数据
    private param_view_app_service data=new param_view_app_service();
    private Object dataLock=new Object();
    
    private boolean isMainFocus=false;      //是否获得焦点
    
    private ImageIcon mOwnerIcon=null;     //应用服务节点的用户图标
    private ImageIcon jobIcon=null;        //应用服务节点的logo图标
    
    private boolean isForceAction=false;


    private void drawView(Component comp, Graphics g, int x, int y) {
        if (RoseConst.isCenterViewRep) {
            drawReplusView(comp,g, x, y);
        } else {
            drawMirrorView(comp,g, x, y);
        }
    }

    private void drawReplusView(Component comp, Graphics g, int x, int y) {
        // 获取背景图像
        ImageIcon backgroundIcon = getBackgroundIcon();
        String jobName = getAppServiceName();

        if (null == backgroundIcon || null == jobName) {
            super.paint(g);
            return;
        }

        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // 定义所需变量
        double scale = ViewClusterList.instance().getSizeChangeScale();
        int bWidth = (int) Math.ceil(RoseConst.OPTIMIZE_VIEW_APP_SERVICE_WIDTH * scale);
        int bHeight = (int) Math.ceil(RoseConst.OPTIMIZE_VIEW_APP_SERVICE_HEIGHT * scale);
        int realIconWidth, realIconHeight;
        int leftGap = (int) Math.ceil(8 * scale);
        int rightGap = (int) Math.ceil(10 * scale);
        int topBottomGap;
        int pointX, pointY;

        ImageIcon newIcon = ImageUtils.fillImg(backgroundIcon, bWidth, bHeight);

        if (null == newIcon)
            return;
        // 绘制背景
        newIcon.paintIcon(comp, g, x, y);

        // 绘制logo
        if (null == jobIcon) {
            super.paint(g);
            return;
        }
        // 使logo上下间隙一样
        topBottomGap = (int) Math.ceil(4 * scale);
        realIconHeight = bHeight - 2 * topBottomGap;
        // The logo keeps its aspect ratio at the inner height. For example, a 60x30 logo with
        // bHeight 40 and topBottomGap 4 gives height 32 and width 60*32/30 = 64. The product is
        // divided as an int before Math.ceil sees it.
        realIconWidth = (int) Math.ceil(jobIcon.getIconWidth() * realIconHeight / jobIcon.getIconHeight());
        newIcon = ImageUtils.fillImg(jobIcon, realIconWidth, realIconHeight);
        // The logo is right-aligned, leaving rightGap between its right edge and the background
        // edge. pointX is the logo's left edge, which later bounds the name.
        pointX = x + (bWidth - rightGap - newIcon.getIconWidth());
        pointY = y + topBottomGap;
        newIcon.paintIcon(comp, g, pointX, pointY);

        // 绘制用户组图标
        if (null != mOwnerIcon) {
            // The owner icon uses a larger vertical gap than the logo, so it is drawn smaller and
            // square at the reduced height.
            topBottomGap = (int) Math.ceil(6 * scale);
            realIconHeight = bHeight - 2 * topBottomGap;
            newIcon = ImageUtils.fillImg(mOwnerIcon, realIconHeight, realIconHeight);
            pointY = y + topBottomGap;
            newIcon.paintIcon(comp, g, x + leftGap, pointY);
        }

        // 绘制应用服务名称
        Font font = getFont();
        float newFontSize = (float) Math.ceil(font.getSize() * scale);

        font = font.deriveFont(newFontSize);
        g.setFont(font);

        if (isViewGaindFocus()) {
            g.setColor(RoseConst.DATASET_FORGROUND_COLOR_FOCUS);
        } else {
            g.setColor(RoseConst.DATASET_FORGROUND_COLOR_NOT_FOCUS);
        }

        int nameGap = (int) Math.ceil(5 * scale);
        int namePointX = x + leftGap;

        // 有用户节点时，名称左边加固定大小距离
        if (null != mOwnerIcon) {
            // newIcon now holds the resized owner icon from the block above, not the logo, so this
            // offset depends on that reassignment coming first.
            namePointX += newIcon.getIconWidth() + nameGap;
        }

        FontMetrics fm = getFontMetrics(font);
        int nameWidth = fm.stringWidth(jobName);
        // The name must end at least 18 pixels before the logo's left edge. Otherwise it is cut,
        // and the cutting method applies the same 18-pixel margin.
        if (namePointX + nameWidth + 18 >= pointX) {
            jobName = getPreNameToView(jobName, fm, namePointX, pointX);
        }

        // 字体的y坐标
        int namePointY = y + (bHeight - fm.getHeight()) / 2 + fm.getAscent();

        g.drawString(jobName, namePointX, namePointY);
    }

    private void drawMirrorView(Component comp, Graphics g, int x, int y) {
        // 指标大小变化比例
        double scale = ViewClusterList.instance().getSizeChangeScale();

        // 获取对应的背景图片
        ImageIcon backgroundIcon = getBackgroundIcon();
        String jobName = getAppServiceName();

        if (null == backgroundIcon || null == jobName) {
            super.paint(g);
            return;
        }

        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // 实际应用服务的背景图大小(127*41) S
        int rectangleW = (int) Math.ceil(127 * scale);
        int rectangleH = (int) Math.ceil(41 * scale);
        ImageIcon newIcon = ImageUtils.fillImg(backgroundIcon, rectangleW, rectangleH);

        if (null == newIcon)
            return;
        // 绘制背景
        newIcon.paintIcon(comp, g, x, y);

        // 绘制logo
        if (null == jobIcon) {
            super.paint(g);
            return;
        }
        // 计算logo的上下边距
        int bordHeight = (int) Math.ceil(5 * scale);
        // Both modes draw on a 127x41 background scaled by the view size ratio. The logo is a
        // square inset by bordHeight on every side.
        int height = (int) Math.ceil(41 * scale) - 2 * bordHeight;

        // 更新logo大小
        jobIcon = ImageUtils.fillImg(jobIcon, height, height);
        jobIcon.paintIcon(comp, g, x + bordHeight, y + bordHeight);

        // 绘制应用服务名称
        if (isViewGaindFocus()) {
            g.setColor(RoseConst.DATASET_FORGROUND_COLOR_FOCUS);
        } else {
            g.setColor(RoseConst.DATASET_FORGROUND_COLOR_NOT_FOCUS);
        }

        Font font = getFont();
        float newFontSize = (float) Math.ceil(font.getSize() * scale);

        font = font.deriveFont(newFontSize);
        FontMetrics fm = getFontMetrics(font);
        int nameWidth = fm.stringWidth(jobName);

        // 实际背景S高
        int lbHeight = (int) Math.ceil(41 * scale);
        // 字的基线位置
        int namePointY = (lbHeight - fm.getHeight()) / 2 + fm.getAscent() + y;

        int offset = (int) Math.ceil(10 * scale);
        int newJobIconWidth = jobIcon.getIconWidth();

        // 长度太长只取一部分
        if (newJobIconWidth + offset + nameWidth >= rectangleW - 2 * bordHeight) {
            jobName = getPreNameToView(jobName, fm, rectangleW - 2 * bordHeight - newJobIconWidth - offset);
        }

        // The name starts right after the logo plus offset. The logo is drawn at bordHeight, so
        // offset includes that border.
        int namePointX = x + offset + newJobIconWidth;

        g.setFont(font);
        // 绘制名字
        g.drawString(jobName, namePointX, namePointY);
    }

    private String getPreNameToView(String text, FontMetrics fm, int pStart, int pEnd) {
        //词字符数组
        char[] temps = text.toCharArray();
        StringBuffer buff = new StringBuffer();
        //长度参数
        int width = 0;
        int i = 0;

        // 至少保留一个字符，末尾总是加省略号
        do {
            char ch = temps[i];
            width = fm.charWidth(ch);
            buff.append(ch);

            // pStart advances by each character's width. The loop stops once it passes pEnd minus
            // the 18-pixel margin, so the last character may overrun that mark.
            pStart += width;
            i++;
        } while (i < temps.length && pStart <= pEnd - 18);

        buff.append("...");
        return buff.toString();
    }

    private String getPreNameToView(String text, FontMetrics fm, int maxLength) {
        char[] temps = text.toCharArray();
        String postfix = "...";
        StringBuilder strBuilder = new StringBuilder();
        int length = 0;
        int postfixLength = fm.stringWidth(postfix);

        for (char c : temps) {
            // The check runs before each character is added. Text narrower than maxLength minus
            // the "..." width is returned whole, with no ellipsis.
            if (length + postfixLength >= maxLength) {
                strBuilder.append(postfix);
                break;
            }

            length += fm.charWidth(c);
            strBuilder.append(c);
        }

        return strBuilder.toString();
    }

    @Override
    public void paint(Graphics g){
        // In the extended, DR cluster and table views this panel uses standard Swing painting. The
        // custom drawing runs only in the classic view.
        if (RoseConst.isSupportCenterViewEx || RoseConst.isSupportDRClusterViewEx || RoseConst.isSupportUiTableView) {
            super.paint(g);
        } else {
            drawView(this,g, 0, 0);
        }
    }
    
    public boolean isOnlyDataset(){
        synchronized ( dataLock ) {
            return data.isOnlyDataset();
        }
    }
    
    public boolean isOnlyAppService(){
        synchronized ( dataLock ) {
            return data.isOnlyAppService();
        }
    }
    
    // 判断是否同名
    public boolean isThis(String name){
        synchronized ( dataLock ) {
            return data.isThis(name);
        }
    }
    
    /**
     * 判断两个应用服务是否是同一个
     */
    public boolean isThis(StructRsbGUID globalGuid) {
        synchronized (dataLock) {
            return data.getAppServiceData().getGlobal().getGuid().isEqual(globalGuid);
        }
    }

    /**
     * 移除数据集数据
     */
    public void removeDsData() {
        synchronized (dataLock) {
            data.removeDataset();
        }
    }
    
    public void removeAppServiceData() {
        synchronized ( dataLock ) {
            data.removeAppService();
        }
    }
    
    public boolean needRemove(){
        synchronized ( dataLock ) {
            return data.needRemove();
        }
    }
    
    public int getAppServiceState(){
        return jobState.getJobState();
    }
    
    public boolean isJobVerifyState() {
        return jobState.isJobVerifyState();
    }

    public String getAppServiceName(){
        synchronized ( dataLock ) {
            return data.getName();
        }
    }

    /**
     * 设定新的状态值.设置完变量后通过本变量更新图标
     */
    public void setState(struct_status_info status, int index){
        // index selects this service's entry in the status block. All fields are set before
        // refreshIcon so the icon sees one consistent state.
        jobState.setJobState(status.getAppServiceState(index));
        jobState.setJobConfState(status.getJobConfState( index ));
        jobState.setJobAppState(status.getJobAppState(index));
        jobState.setJobUpdateOnline(status.isJobUpdateOnline( index ));
        jobState.setJobIsDetached(status.isJobDetached( index ));

        jobState.setJobClearErrorFlag(status.getClearErrorFlag( index ));
        jobState.setJobStateStopErr(status.isAppServiceStateStopError( index ));
        jobState.setJobMonitorError(status.getJobMonitorError( index ));
        jobState.setJobSysResError(status.getJobSysResError( index ));
        jobState.setAppendAppError(status.getAppendAppError( index ));
        jobState.setJobMainError(status.isJobMainError( index ));
        jobState.setJobSysResEnable( status.isJobSysResEnable( index ) );
        
        jobState.setJobVolmeOnline(status.isVolumeOnline(index));
        jobState.setJobShareDiskError(status.isJobShareDiskError(index));
        jobState.setJobShareDiskEnable(status.isJobVolumeEnable(index));

        jobState.setGlobalState(status.getGlobalAppServiceState(index));
        jobState.setStandbyServerCanTakeover(status.isStandbyServerCanTakeover(index));
        jobState.setJobIdle(status.isJobIdle(index));
        
        jobState.setJobForceStart(status.isJobForceStartNeedSyncData(index));
        jobState.setJobVerifyState(status.isJobVerifyState(index));
        
        refreshIcon();
        
        // Only the focused service pushes detail refreshes and button state, so unfocused updates
        // send no actions.
        if ( isViewGaindFocus() ){
            GuiCenter.notifyRefreshViewFocusDetailState(0);
            notifyJobStateChanged();
        }
        
        // The connection line recomputes its active server after every state change.
        if (relateLine!=null)
            relateLine.adjustActiveServerID();
    }
    
    // 是否在进行更新
    protected boolean isUpdating() {
        return jobState.isJobUpdateOnline();
    }

    public boolean isAppServiceActive(){
        return isAppServiceActive(false);
    }
    
    public boolean isForceStartNeedsyncData() {
        return jobState.isJobForceStart();
    }

    public boolean isAppServiceActive(boolean ignoreWill) {
        // A dataset-only node always counts as active.
        if (isOnlyDataset())
            return true;

        int state = jobState.getJobState();
        
        // With ignoreWill set, state 56 is treated as not active even where RoseSys would call it
        // active.
        if (ignoreWill && state == 56)
            return false;
        return RoseSys.isActiveJob(state);
    }

    
    public boolean isAppServiceBringIn(){
        return isAppServiceBringIn(jobState.getJobState());
    }

    /**
     * 思路的"#"号标记
     */
    public boolean isAppServiceisWill() {
        return isAppServiceisWill(jobState.getJobState());
    }
    
    public boolean isAppServiceisWill(int state){
        switch (state){
            case 49:					//'1' 准备online
                return true;
            default:return false;
        }
    }
    
    public boolean isAppServiceBringIn(int state){
        switch (state){
            case 48:					//'0' 已onlie
            case 50:					//'2' oneline进队列
            case 52:							//'4' 因资源故障而block
                return true;
            default:return false;
        }
    }

    /**
     * 判定应用服务是否解集群
     * @return true means detached
     */
    public boolean isAppServiceDetach() {
        return jobState.isJobDetached();
    }
    
    /**
     * 判断应用服务是否在线
     * <br>首先判断volumeOnline消息是否存在，如果存在，直接用volumeOnline消息作为依据
     * <br>如果不存在，按照应用服务状态进行判断
     */
    public boolean isJobVolumeOnline() {
        // The volume online flag takes priority. The job state is consulted only when that flag is
        // false.
        if (jobState.isJobVolmeOnline()) {
            return true;
        }

        return RoseSys.isBringInJob(jobState.getJobState());
    }
    
    private boolean isAppServiceAllowForceStart(){
        if (isOnlyDataset())
            return true;
        // Forcing start is refused only while online is queued or blocked on a resource fault.
        // Dataset-only nodes always allow it.
        switch(jobState.getJobState()){
            case 50:      			//'2' oneline进队列
            case 52:                //'4' 因资源故障而block
            {return false;}
            default:return true;       
        }
    }

    /**
     * 通知应用服务状态改变
     */
    public synchronized void notifyJobStateChanged() {
        postState( false );
    }
    
    /**
     * 通知应用服务连接线状态改变
     */
    public synchronized void notifyCnntStateChanged() {
        postState( false );
    }
    
    //-------------------------------------------------------------------------------------------
    public void setDsData(struct_client_dataset dsData){
        synchronized (dataLock) {
            // The connection line and detail refresh run outside dataLock, so they never hold it
            // while calling out.
            if (data == null) {
                return;
            }
            data.setDsData( dsData );
        }
        if ( relateLine != null ){
            relateLine.setNeedDisplay( isCnntLineNeedDisplay() );
        }
        
        if ( isViewGaindFocus() ){
            GuiCenter.notifyRefreshViewFocusDetailState(2);
        }
    }
    
    public void setAppServiceData(struct_app_service_object appServiceData){
        boolean initAppServiceData = false;
        synchronized (dataLock) {
            if (data == null) {
                return;
            }
            initAppServiceData = data.isOnlyDataset();
            data.setAppServiceData( appServiceData );
            // The DB replication flag is refreshed with each new service object, inside dataLock,
            // so data stays consistent with it.
            data.setWithDBRep(getIOServer().isWithDBRepRes(appServiceData.getBase().getResGuid()));
        }

        if ( relateLine != null ){
            relateLine.setNeedDisplay( isCnntLineNeedDisplay() );
            
            //支持DB模式、且连接使用有代表资源时，连接线总是需要显示
            if (getIOServer().isWithDBRepRes(appServiceData.getBase().getResGuid())) {
                relateLine.setNeedDisplay( true );
            }
        }
        // The force start flag depends on server state, so it is recomputed on every data update.
        configForceStartFlg();

        if ( isViewGaindFocus() ){
            GuiCenter.notifyRefreshViewFocusDetailState(1);
            //得到本应用服务的数据
            ActionData state_data;

            // The copy is taken under the lock and edited outside it. stateData is replaced only
            // if the copy differs, and the action is posted outside the lock.
            synchronized ( stateDataLock ) {
                state_data = stateData.Clone();
            }
            // job_with_dataset: 0 is dataset only, 1 is service without connection, 2 is service
            // using a connection. A null service on a node that is not dataset-only leaves the
            // cloned value unchanged.
            if (appServiceData == null) {
                if (data.isOnlyDataset()) {
                    state_data.job_with_dataset = 0;
                }
            } else {
                if (appServiceData.isUseConn()) {
                    state_data.job_with_dataset = 2;
                } else {
                    state_data.job_with_dataset = 1;
                }
            }

            boolean state_changed;

            synchronized ( stateDataLock ) {
                state_changed = !state_data.is_same(stateData);

                if (state_changed) {
                    stateData = state_data;
                }
            }

            if (state_changed) {
                ActionBuilder.post_action(state_data);
            }
        }
    }

    // 配置是否可以执行强制启动业务
    private void configForceStartFlg() {
        // If there is no parent server, the method returns before resetting, so the previous
        // isForceAction value stays.
        ViewServerUnit oneServer = pool.getParentView();
        if (oneServer == null)
            return;

        // The flag is cleared first and set true only when every condition below holds.
        isForceAction = false;
        ViewServerUnit otherServer = oneServer.getOtherServerUnitViewDirect();

        // Servers after concurrency version 6 require server, cluster and job to be idle. Older
        // servers require only the server to be idle.
        if (oneServer.isOnline() && oneServer.isAdmin() && (oneServer.isAfterConcurrency6() ? isServerAndClusterAndJobIdel() : oneServer.isServerIdle())) {
            // Any OK heartbeat path blocks forced start.
            int ok_path_cnt = containsOKHeartbeat() ? 1 : 0;
            
            // 强制启动条件：另一节点不可用或不在同一组，且该节点没有正常心跳
            if (!(otherServer != null && otherServer.isHAAlive() && otherServer.isOnline() && (RoseSys.isInSameGroup(otherServer.getIOServerID(), oneServer.getIOServerID())))
                    && ok_path_cnt <= 0) {
                isForceAction = true;
            }
        }
    }
    
    /**
     * 根据节点、应用服务的不同状态的结合，生成应用服务的背景图标
     */
    private ImageIcon getBackgroundIcon(){
        // 虚拟化和Korea OEM采用镜像视图
        if (RoseConst.isOemKorea || RoseConst.IS_VM_PRODUCT || !RoseConst.isCenterViewRep) {
            return getMirrorJobBackgroundIcon();
        } else {
            return getPlusJobBackgroundIcon();
        }
    }
    
    private ImageIcon getPlusJobBackgroundIcon(){
        ImageIcon icon = null;

        if (isViewGaindFocus()) {
            if (isMainFocus) {
                icon = GuiImages.opt_icon_view_app_service_focus_backgroud;
            } else {
                icon = GuiImages.opt_icon_view_app_service_select_backgroud;
            }
        } else {
            icon = GuiImages.opt_icon_view_app_service_unselect_backgroud;
        }
        
        return icon;
    }
    
    private ImageIcon getMirrorJobBackgroundIcon() {
        boolean isActiveJOB = RoseSys.isActiveJob(jobState.getJobState());

        if (isViewGaindFocus()) {
            return getMirrorJobSelectedBackgroundIcon(isActiveJOB);
        } else {
            // Active services use the owner variants of each background.
            return isActiveJOB ? GuiImages.icon_view_background_owner_not_sel : GuiImages.icon_view_background_not_sel;
        }
    }
    
    private ImageIcon getMirrorJobSelectedBackgroundIcon(boolean isActiveJOB){
        if ( isMainFocus ){
            return isActiveJOB ? GuiImages.icon_view_background_owner_sel_focus : GuiImages.icon_view_background_sel_focus;
        }else{
            return isActiveJOB ? GuiImages.icon_view_background_owner_sel : GuiImages.icon_view_background_sel;
        }
    }
    
    /**
     * 请求成为焦点
     */
    @Override
    public void requestViewFocus() {
        jobState.setJobFocusState(true);

        // These are the same flags as in paint. Extended views refresh their list state, and the
        // classic view repaints the pool.
        if (RoseConst.isSupportCenterViewEx || RoseConst.isSupportDRClusterViewEx || RoseConst.isSupportUiTableView) {
            pool.refreshViewAppServiceListFocuseStatus();
        } else {
            pool.repaint();
        }
        
        jobState.setJobFocusState(true);
        refresh();
    }
    
    /**
     * 请求取消焦点
     */
    @Override
    public void quitViewFocus() {
        jobState.setJobFocusState(false);
        // Main focus is cleared along with logical focus, so the next focus gain starts as a
        // secondary selection until set again.
        setMainFocus(false);

        if (RoseConst.isSupportCenterViewEx || RoseConst.isSupportDRClusterViewEx || RoseConst.isSupportUiTableView) {
            pool.refreshViewAppServiceListFocuseStatus();
        } else {
            pool.repaint();
        }
        
        jobState.setJobFocusState(false);
        setMainFocus(false);
        refresh();
    }
    
    private void refresh() {
    }
    
    /**
     * 注意：这个函数不是太好，得到的是在绘制窗口中画的逻辑焦点。ui的获得焦点和失去焦点在窗口父类的监听者函数中。
     */
    @Override
    public boolean isViewGaindFocus(){
        return jobState.isJobGainFocus();
    }
    
    @Override
    public int getObjType() {
        // 1 identifies this view type to focus and drag handlers.
        return 1;
    }

    @Override
    public void executeCommand(int cmdCode){
        actionPopCommand(cmdCode);
    }

    @Override
    public Object getViewData(){
        return this;
    }

    @Override
    public int getViewState(){
        return getAppServiceState();
    }

    public ViewJobState getJobState() {
        return jobState;
    }

    public byte getSysResMonState() {
        // Encoded as a byte, with 1 for error and 0 otherwise.
        return jobState.isJobSysResError() ? (byte) 1 : (byte) 0;
    }

    protected StructResInfo getResInfo(IOServer ioSrv,struct_app_service_object job) {
        if (!RoseConst.SUPPORT_RESMGR_MODULE)
            return null;
        return ioSrv.getResIOSrv().getResourceCache().getResInfo(RoseTools.convert2ResStructGuid(job.getBase().getResGuid()),
                12);
    }

    public byte getAppendAppState() {
        return jobState.isAppendAppError() ? (byte) 1 : (byte) 0;
    }

    //----------------以下是都和状态按钮的显示有关的函数------------------------------
    @Override
    public void postState( boolean focusGain ) {
        // Server, job and connection state are filled into a copy so the stored state is not
        // touched until comparison.
        ActionData state_data;
        synchronized ( stateDataLock ) {
            state_data = stateData.Clone();
        }

        pool.fillServerState( state_data, focusGain );
        
        struct_app_service_object job=null;
        synchronized ( dataLock ) {
            job=GetData().getAppServiceData();
        }
        // Without a service object, only server and connection fields are filled, and job fields
        // keep their previous values.
        if( job != null ){
            fillJobState( state_data, focusGain );
        }

        fillConnState( state_data, focusGain );

        //看是否有不同，以判断是否需要发aciont
        boolean state_changed;
        synchronized ( stateDataLock ) {

            state_changed = !state_data.is_same( stateData );

            if ( state_changed ) {
                // A clone is stored with focus_changed cleared. A focus-only change therefore
                // never counts as a difference next time, but focusGain still forces a post.
                stateData = state_data.Clone();
                stateData.focus_changed=false;    //不需要记录焦点变化信息
            }
        }
        if(state_changed||focusGain) {
            ActionBuilder.post_action( state_data );
        }
    }

    public void fillJobState(ActionData state_data, boolean focusGain) {
        synchronized ( stateDataLock ) {
            state_data.job_state = jobState.getJobState();
            // The job is OK only when both application state and configuration state are 0.
            state_data.job_is_ok = (jobState.getJobAppState()==0)&&(jobState.getJobConfState()==0);
            state_data.job_doing_updateOnline = jobState.isJobUpdateOnline();
            state_data.focus_changed = focusGain;
            // 2 means bound to a dataset and 1 means without one.
            if(bindData())
                state_data.job_with_dataset=2;
            else
                state_data.job_with_dataset=1;
            state_data.job_detached=jobState.isJobDetached();

            struct_app_service_object job = GetData().getAppServiceData();
            // Without a service object, the fields below keep the values already in state_data.
            if ( null==job )
                return;
            
            int jobType = job.getBase().getType();
            
            // Type 10 is marked -1, and every other type is marked 1.
            if(10 == jobType)
                state_data.job_type = -1;
            else
                state_data.job_type = 1;
            
            state_data.containsGlobalRemoteInfo=containRemoteInfo();
            state_data.srvSupportBackupRestore=isBackupSupported();
            state_data.jobWriteSupported=isJobWriteSupported();
            state_data.rccSupportJobDel=isRccJobDelSupported();
            state_data.jobGlobalForceStartEnable=isGlobalForceStartEnable();
            state_data.isWithDBrepRes = data.isWithDBRep();
            // Resource completeness is queried only for brought-in jobs. Any other state reports
            // false without asking the server.
            if(RoseSys.isBringInJob(state_data.job_state))
                state_data.isAllOnline=isAllResourceBringIn( getIOServer() );
            else
                state_data.isAllOnline=false;
        }
    }
    
    private boolean containRemoteInfo() {
        struct_app_service_object job = GetData().getAppServiceData();
        // A missing service object reports true.
        if (null == job)
            return true;
        return job.getGlobal().containsRemoteInfo();
    }

}
