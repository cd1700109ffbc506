package view;

import Interface.InterfaceDragView;
import Interface.InterfaceFocus;
import Interface.InterfaceTBMResponser;
import gui.GuiMain;
import javax.swing.JPanel;
import rose.RPopupMenuManager;
import server.ClusterHostServer;
import server.IOServer;
import struct.StructHAGroupInfo;
import struct.param.param_view_app_service;

import sys.RoseConst;
import sys.RoseSys;

// 应用服务
public class ViewAtomicAppService extends JPanel implements InterfaceFocus, InterfaceDragView, InterfaceTBMResponser
{

    /**
     * Owning pool; confirmPopMenu reads its parent server view and cluster server id, so it must
     * be set before the menu is built.
     */
    ViewAppServicePool pool = null;
    ViewAtomicConnection relateLine = null;

    protected ViewJobState jobState = new ViewJobState();
    private param_view_app_service data = new param_view_app_service();
    private Object dataLock = new Object();

    private boolean isForceAction = false; //点击动作是否为强制模式.

    /**
     * One menu instance shared by all app service views; confirmPopMenu resets every item it
     * touches, because the last view right-clicked leaves its own states behind.
     */
    RPopupMenuManager popMenu = GuiMain.instance().getAppServicePopMenu();
    
    
    //设置右键菜单是否可用.是否可见.
    private boolean confirmPopMenu()
    {
    	boolean conn_is_pause = false; 
    	boolean serverStateFlag = false;
    	boolean connNotPause = true;
    	boolean isUpdateEnable = false;
    	boolean isSingleHost = false;
    	// Computed before the null check on data, so jobState must always be non-null here.
    	boolean canDelete = !RoseSys.isBringInJob(jobState.getJobState());
        if (data == null){
            return false;
        }
        
        // The cluster server is used without a null check; a missing cluster id ends in a
        // NullPointerException. Local and remote IO server ids being equal means both ends are the
        // same host.
        ClusterHostServer clusterSrv = RoseSys.getCluHostServer(getCluServerId());
        if (clusterSrv.getIoSrvId() == clusterSrv.getRemoteIoSrvId()){
        	isSingleHost = true;
        }

        ViewServerUnit oneServer = pool.getParentView();
        if (oneServer == null){
            return false;
        }
        ViewServerUnit otherServer = oneServer.getOtherServerUnitViewDirect();
        
        // flagcnnt: the servers are online, logged on and admin or engineer. flag adds the idle
        // test. With no other server view both stay false, so the connection and server operations
        // below stay off.
        boolean flag, flagcnnt;
		if (otherServer == null)
		{
			flag = false;
			serverStateFlag = false;
			flagcnnt = false;
		} else
		{
			// In single-host mode only the local server's login and role count; the other view is
			// not checked.
			if(!isSingleHost){
				flagcnnt = 
						oneServer.isOnline() && oneServer.isLogon() && (oneServer.isAdmin() || oneServer.isEngineer())
	                    && otherServer.isOnline() && otherServer.isLogon() && (otherServer.isAdmin() || otherServer.isEngineer());
			}else{
				flagcnnt = 
						oneServer.isOnline() && oneServer.isLogon() && (oneServer.isAdmin() || oneServer.isEngineer());
			}
            
            if (!isSingleHost)
            {
                if (oneServer.isAfterConcurrency6()) // 并发6以后按任务空闲判断.
                {
                    flag = flagcnnt && isServerAndClusterAndJobIdel() && isOtherServerAndClusterAndJobIdel();
                }
                else
                {
                    flag = flagcnnt && oneServer.isServerIdle() && otherServer.isServerIdle();
                }
            }else{
            	if (oneServer.isAfterConcurrency6()){
            		flag = flagcnnt &&isServerAndClusterAndJobIdel();
            	}else{
            		flag = flagcnnt && oneServer.isServerIdle();
            	}
            }

            serverStateFlag = flag;
        }

        // Item 175 needs every cluster host online and logged on as admin, not just this one.
        if(RoseConst.isSupportIpmi){
        	popMenu.setTBMEnable(175, isAllClusterHostOnlineLogin());
        }else{
        	popMenu.setTBMEnable(175, false);
        }
        
    	// Disabled first, then re-enabled when supported, so the item never keeps a state from
    	// another view.
    	popMenu.setTBMEnable(163, false);
		if(RoseConst.isSupportNginxAgent){
			popMenu.setTBMEnable(163, true);
		}

        popMenu.setTBMEnable(82, false);
        popMenu.setTBMVisible(118, false);

        // A dataset-only service shows item 23 and turns item 5 on only if the servers can be
        // operated and the job is not brought in.
        if (data.isOnlyDataset())
        {
            //只有数据集的情况.
            popMenu.setTBMVisible(23, true);
            popMenu.setTBMVisible(24, false);
            popMenu.setTBMEnable(0, false);
            if (flag)
            {
                popMenu.setTBMEnable(5, canDelete);
            }
        }
        else
        {
        	popMenu.setTBMVisible(23, containsConnect());
            //只有应用的情况。或者是应用和数据集的混合.
            if (!data.isOnlyAppService())
            {
                if (flagcnnt)
                {
                    // States 1 and 2 enable the connection items, with 2 meaning paused: items 17
                    // and 18 swap and items 19 and 20 turn off. State 9 and unknown states turn
                    // the connection items off, but the default case still enables 20.
                    int value1 = getCnntState();
                    switch (value1)
                    {
                        case 1:
                        case 2:
                        {
                        	popMenu.setTBMEnable(21, true);
                            if (value1 == 2)
                            {
                            	connNotPause = false;
                            	popMenu.setTBMEnable(17, false);
                    			popMenu.setTBMEnable(18, true);
                    			
                            }
                            else
                            {
                            	popMenu.setTBMEnable(17, true);
                    			popMenu.setTBMEnable(18, false);
                            }
                        	popMenu.setTBMEnable(22, true);

                            // A target state of 10 swaps items 15 and 16 the same way pause swaps
                            // 17 and 18.
                            if(getCnntTargetState() == 10)
                            {
                            	popMenu.setTBMEnable(15, false);
                            	popMenu.setTBMEnable(16, true);
                            }
                            else
                            {
                            	popMenu.setTBMEnable(15, true);
                            	popMenu.setTBMEnable(16, false);
                            }
                        	
                            popMenu.setTBMEnable(19, connNotPause);
                            popMenu.setTBMEnable(20, connNotPause);
                            // The mirror state picks which of items 9 to 14, 183 and 185 are on.
                            // States 7, 12, 14 and 16 behave alike; the default case enables 10
                            // and 11.
                            int value2=getCnntMirrorState();
                            switch (value2)
                            {
                                case 0:
                                {
                                	popMenu.setTBMEnable(19, connNotPause);
                                	popMenu.setTBMEnable(20, connNotPause);
                                	popMenu.setTBMEnable(9, true);
                                	popMenu.setTBMEnable(10, false);
                                	popMenu.setTBMEnable(11, false);
                                	popMenu.setTBMEnable(12, false);
                                	popMenu.setTBMEnable(13, true);
                                	popMenu.setTBMEnable(14, false);
                                	popMenu.setTBMEnable(183, false);
                                	popMenu.setTBMEnable(185, false);
                                	break;
                                }
                                case 3 : 
                                {
                                	popMenu.setTBMEnable(13, true);
                                	popMenu.setTBMEnable(14, false);
                                	popMenu.setTBMEnable(183, false);
                                	popMenu.setTBMEnable(185, false);
                                	popMenu.setTBMEnable(19, connNotPause);
                                	popMenu.setTBMEnable(9, true);
                                	popMenu.setTBMEnable(10, false);
                                	popMenu.setTBMEnable(11, false);
                                	popMenu.setTBMEnable(12, false);
                                	break; 
                                }
                                case 7:
                                case 12:
                                case 16:
                                {
                                	popMenu.setTBMEnable(19, false);
                                	popMenu.setTBMEnable(13, false);
                                	popMenu.setTBMEnable(14, true);
                                	popMenu.setTBMEnable(183, true);
                                	popMenu.setTBMEnable(185, false);
                                	break;
                                }
                                case 14:
                                {
                                	popMenu.setTBMEnable(19, false);
                                	popMenu.setTBMEnable(13, false);
                                	popMenu.setTBMEnable(14, true);
                                	popMenu.setTBMEnable(183, true);
                                	popMenu.setTBMEnable(185, false);
                                	break;
                                }
                                case 19:
                                {
                                	popMenu.setTBMEnable(9, false);
                                	popMenu.setTBMEnable(10, true);
                                	popMenu.setTBMEnable(11, false);
                                	popMenu.setTBMEnable(12, true);
                                	popMenu.setTBMEnable(20, true);
                                	popMenu.setTBMEnable(13, false);
                                	popMenu.setTBMEnable(14, false);
                                	popMenu.setTBMEnable(183, false);
                                	popMenu.setTBMEnable(185, false);
                                	break;
                                }
                                case 20 :
                                {
                                	popMenu.setTBMEnable(13, false);
                                	popMenu.setTBMEnable(14, true);
                                	popMenu.setTBMEnable(183, false);
                                	popMenu.setTBMEnable(185, true);
                                	popMenu.setTBMEnable(19, false);
                                	break;
                                }
                                default:
                                {
                                	popMenu.setTBMEnable(9, false);
                                	popMenu.setTBMEnable(10, true);
                                	popMenu.setTBMEnable(11, true);
                                	popMenu.setTBMEnable(12, false);
                                	popMenu.setTBMEnable(13, false);
                                	popMenu.setTBMEnable(14, false);
                                	popMenu.setTBMEnable(183, false);
                                	popMenu.setTBMEnable(185, false);
                                	break;
                                }
                            }
                            break;
                        }
                        case 9:
                        {
                        	popMenu.setTBMEnable(21, false);
                        	popMenu.setTBMEnable(22, false);
                        	popMenu.setTBMEnable(19, false);
                        	popMenu.setTBMEnable(20, false);
                            break;
                        }
                        default:
                        {
                            	popMenu.setTBMEnable(21, false);
                            	popMenu.setTBMEnable(22, false);
                            	popMenu.setTBMEnable(19, false);
                            	popMenu.setTBMEnable(13, false);
                            	popMenu.setTBMEnable(14, false);
                            	popMenu.setTBMEnable(183, false);
                            	popMenu.setTBMEnable(185, false);
                			    popMenu.setTBMEnable(20, true);
                            break;
                        }
                    }
                }
                else
                {
                	popMenu.setTBMEnable(19, false);
                	popMenu.setTBMEnable(22, false);
                	popMenu.setTBMEnable(20, false);
                	popMenu.setTBMEnable(21, false);
                }
            }
            if (data.isWithDBRep())
            {
            	popMenu.setTBMVisible(23, true);
                if (!containsConnect())
                {
                    popMenu.setTBMVisible(19, false);
                    popMenu.setTBMVisible(20, false);
                    popMenu.setTBMVisible(21, false);
                    popMenu.setTBMVisible(22, false);
                    popMenu.setTBMVisible(60, false);
                    popMenu.setTBMVisible(26, false);
                }
            }
            //确定心跳检测是否存在.
            int ok_path_cnt = jobState.getOkPathCount();
            // This overwrites the path count read from jobState on the line before; only the
            // heartbeat test decides it.
            ok_path_cnt = containsOKHeartbeat() ? 1 : 0;
            // With more than one host, operations also need a working heartbeat path. A single
            // host skips this test.
            flag = flag && (ok_path_cnt > 0 ||isSingleHost);

            popMenu.setTBMEnable(1, false);
            popMenu.setTBMEnable(2, false);
            popMenu.setTBMEnable(177, false);
            popMenu.setTBMEnable(178, false);
            
            popMenu.setTBMEnable(32, false);
            popMenu.setTBMEnable(4, false);
            popMenu.setTBMEnable(3, false);
            // Switch items start enabled and are narrowed by the later checks.
            setTBMEnableOfSwitch(true);
            popMenu.setTBMEnable(7, false);
            
            int job_state;
            synchronized (dataLock)
			{
				job_state = jobState.getJobState();
			}

            // Reset on every call; set to true only on the force branch below. It is read later
            // through isForceAction().
            isForceAction = false;
            // Force items 8, 80 and 81 need this server to be online, admin or engineer, and idle.
            // The idle test follows the same concurrency-6 rule used for flag.
            if (oneServer.isOnline()// 只有本服务器在线并且空闲才可以.
                    && (oneServer.isAdmin() || oneServer.isEngineer())
                    && (oneServer.isAfterConcurrency6() ? isServerAndClusterAndJobIdel() : oneServer.isServerIdle()))
            {
                ok_path_cnt = containsOKHeartbeat() ? 1 : 0;

                // Forcing is refused when the other HA node in the same group is alive, online and
                // busy, or when a heartbeat path is still fine. The force branch is reached only
                // when the peer cannot be the one in charge.
                if ((otherServer != null && otherServer.isHAAlive() && otherServer.isOnline() &&
                		RoseSys.isInSameGroup(otherServer.getIOServerID(), oneServer.getIOServerID()) &&
                        (otherServer.isAfterConcurrency6() ? !isOtherServerAndClusterAndJobIdel() : !otherServer.isServerIdle())) || ok_path_cnt > 0 )
                {
                    popMenu.setTBMEnable(8, false);
                    popMenu.setTBMEnable(80, false);
                    popMenu.setTBMEnable(81, false);
                }
                else
                {
                    isForceAction = true;

                    // Force start is offered only when the service is not brought in, and either
                    // no data is bound or the connection allows a forced start.
                    boolean isForceStart = !isAppServiceBringIn() &&
                            (!bindData() || isCnnAllowForceStart(getCluServerId()));
                    if(isForceStart && !isAppServiceActive() && RoseConst.isOemGeek){
                        isUpdateEnable = true;
                    }
                    boolean isJobBringIn = RoseSys.isBringInJob(job_state);
                    popMenu.setTBMEnable(8, isForceStart);
                    popMenu.setTBMEnable(82, isForceStart);
                    //job状态为强行上线时才可用
                    popMenu.setTBMEnable(80, isJobBringIn);
                    popMenu.setTBMEnable(81, isJobBringIn);
                    if(!RoseConst.isSupportGlobalModule) {
                        popMenu.setTBMEnable(1, (!isJobBringIn && !isForceStart));
                    }
                    if(RoseConst.SUPPORT_RESMGR_MODULE)
                    {
                        updateBringInOutAndDetachItems(job_state, false);
                    }
                }
            }
            else
            {
                popMenu.setTBMEnable(8, false);
                popMenu.setTBMEnable(80, false);
                popMenu.setTBMEnable(81, false);
            }
            boolean isMountPointChangedOrLostOrDataChanged = false;
            if (flag) // 服务器可以操作
            {
                // Normal operations need bound data and a related connection line. A connection in
                // state 1, 2 or 9 blocks them, but a changed or lost mount point, or changed data,
                // still enables item 7.
                if (bindData())
                {
                    if(relateLine != null){
                    	int value1 = getCnntState();
                    	int value2 = getCnntTargetState();
                        // A paused connection or a target state of 10 counts as paused, which
                        // disables the state-dependent items below.
                        conn_is_pause = (value1 == 2 || value2 == 10);
                        if (value1 == 1 || value1 == 2 ||value1 == 9)
                        {
                            flag = false;
                        }
                    	if(relateLine.isMountPointChanged() 
                    			|| relateLine.isMountPointLost() 
                    			|| relateLine.isDataChanged())
                    	{
                    		isMountPointChangedOrLostOrDataChanged = true;
                    	}
                    }else{
                        flag = false;
                    }
    			
                }
                else
                {
                    flag = false;
                }
                
                boolean isDBRepDataSource = false; //判断是否是dbrep的数据源
                if(data.isWithDBRep())
                {
                	isDBRepDataSource = true;
                	int state = data.getDbRepResState();
                	// DB rep resource states 1, 7 and 9 do not let item 7 on through the DB rep
                	// path.
                	if( state == 1 
                			|| state == 7
                			|| state == 9)
                	{
                		isDBRepDataSource = false;
                	}
                }
                
                popMenu.setTBMEnable(7, flag || isMountPointChangedOrLostOrDataChanged || isDBRepDataSource);
	            //应用服务状态位
                switch (job_state)
                {
                    case 48:
                    case 50:
                    case 52:
                    case 56:
                        popMenu.setTBMEnable(2, !conn_is_pause);
                        popMenu.setTBMEnable(32, !conn_is_pause);
                        popMenu.setTBMEnable(4, !isSingleHost && !conn_is_pause);
                        isUpdateEnable = !conn_is_pause;
                        break;
                    case 49:
                    case 51:
                    case 53:
                        popMenu.setTBMEnable(2, !conn_is_pause);
                        popMenu.setTBMEnable(32, !conn_is_pause);
                        popMenu.setTBMEnable(3, !isSingleHost && !conn_is_pause);
                        isUpdateEnable = !conn_is_pause;
                        break;
                    case 54:
                        popMenu.setTBMEnable(4, !isSingleHost && !conn_is_pause);
                        popMenu.setTBMEnable(1, !conn_is_pause);
                        isUpdateEnable = !conn_is_pause;
                        break;
                    case 55:
                        popMenu.setTBMEnable(1, !conn_is_pause);
                        popMenu.setTBMEnable(3, !isSingleHost && !conn_is_pause);
                        isUpdateEnable = !conn_is_pause;
                        break;
                    default:
                        break;
                }
                
                setTBMEnableOfSwitch(!conn_is_pause);
                if(RoseConst.SUPPORT_RESMGR_MODULE)
                {
                    updateBringInOutAndDetachItems(job_state, false);
                }
                popMenu.setTBMEnable(5, canDelete);
            }
            else
            {
            	popMenu.setTBMEnable(5, false);
            	// When forcing, switch items are allowed only if the other side has IO servers to
            	// switch to.
            	if (isForceAction())
                {
            		param_view_app_service app_srv = (param_view_app_service)GetData();
                    if (getOtherSideIoSrvList(app_srv.getAppServiceData(),true).isEmpty()){
                        setTBMEnableOfSwitch(false);
                    }
                }
            }

            popMenu.setTBMEnable(6, RoseConst.isOemKorea ? isJobWriteSupported() :true);
        }
        
        IOServer ioSrv = getIOServer();
        boolean is_acv_srv = isAppServiceActive(true);
        boolean isSupportSnapshotRecover = ioSrv.atLeastV60();
        // Mirror state 15 disables snapshot items 61 and 63 and locks the state-changing items.
        // Item 65 shows only on the active server and is enabled only in job state 54.
        boolean condition = jobState.getGlobalCnntMirrorState() != 15;
        if (jobState.getCnntMirrorState() == 15)
        {
        	popMenu.setTBMEnable(61, false);
        	popMenu.setTBMEnable(63, false);
        	popMenu.setTBMVisible(63, !is_acv_srv && isSupportSnapshotRecover); 
            popMenu.setTBMVisible(65, is_acv_srv);
            if (jobState.getJobState() == 54)
            {
            	popMenu.setTBMEnable(65, true);
            }else{
            	popMenu.setTBMEnable(65, false);
            }
            popMenu.setTBMEnable(1, false);
            popMenu.setTBMEnable(3, false);
            popMenu.setTBMEnable(4, false);
            setTBMEnableOfSwitch(false);
            isUpdateEnable = false;
        }
        else
        {
        	popMenu.setTBMEnable(61, condition && oneServer.isAdmin());
        	condition = condition && jobState.getCnntTgtState() != 10
                    && jobState.getCnntMirrorState() != 2;
        	popMenu.setTBMEnable(63, condition && oneServer.isAdmin());
            popMenu.setTBMVisible(63, isSupportSnapshotRecover);
            popMenu.setTBMVisible(65, false);
        }
        
        // Only narrows item 5; it never enables something an earlier step disabled.
        popMenu.setTBMEnable(5, popMenu.isTBMEnabled(5) && isRccJobDelSupported());
        if ((oneServer != null && oneServer.isOnline() && oneServer.isLogon()) ||
                (otherServer != null && otherServer.isOnline() && otherServer.isLogon()))
        {
        	popMenu.setTBMEnable(27, true);
        }else{
        	popMenu.setTBMEnable(27, false);
        }
        popMenu.setTBMEnable(60, isRelateCnntNeedDisplay());
        // A connection id of -1 means there is no connection, so item 26 is off.
        if (getCnntID(pool.getCluSrvId()) == -1)
        {
        	popMenu.setTBMEnable(26, false);
        }
        else
        {
        	popMenu.setTBMEnable(26, true);
        }

        // Any nonzero app or config state locks out the connection and state-change items whatever
        // was set above.
        if (jobState.getJobAppState() != 0 || jobState.getJobConfState() != 0)
        {
        	popMenu.setTBMEnable(19, false);
        	popMenu.setTBMEnable(20, false);
        	popMenu.setTBMEnable(21, false);
        	popMenu.setTBMEnable(22, false);
            popMenu.setTBMEnable(23, false);
            popMenu.setTBMEnable(24, false);
            setTBMEnableOfSwitch(false);
            popMenu.setTBMEnable(1, false);
            popMenu.setTBMEnable(2, false);
            popMenu.setTBMEnable(32, false);
            popMenu.setTBMEnable(3, false);
            popMenu.setTBMEnable(4, false);
            popMenu.setTBMEnable(60, false);
            popMenu.setTBMEnable(7, false);
            isUpdateEnable = false;
        }
        //任务配置状态的缓存是否有错
        if(jobState.isJobNeedClearErrorFlag()){
        	popMenu.setTBMVisible(31, true);
        }else{
            popMenu.setTBMVisible(31, false);
        }

        //隔离状态下右键菜单不可用.
        if(jobState.isJobDetached()){
        	popMenu.setTBMEnable(4, false);
        	popMenu.setTBMEnable(3, false);
        	setTBMEnableOfSwitch(false);
        	popMenu.setTBMEnable(7, false);
        }
        
        if(!jobState.isJobIdle()){ // 任务是忙闲状态.
        	popMenu.setTBMEnable(177, false );
        	popMenu.setTBMEnable(178, false );
        }
        // Job更新.
        if(jobState.isJobUpdateOnline()){
        	if(RoseConst.isSupportJobUpdateButOwnerMonitor){
	        	popMenu.setTBMEnable(25,false);
	        	popMenu.setTBMEnable(3, false);
	        	popMenu.setTBMEnable(4,false);
        	}
        	popMenu.setTBMEnable(28, false);
        	popMenu.setTBMEnable(29, RoseConst.isOemGeek ? !is_acv_srv : true );
        	popMenu.setTBMEnable(1, false);
        	popMenu.setTBMEnable(2, false);
        	popMenu.setTBMEnable(32, false);
        	popMenu.setTBMEnable(19, false);
        	popMenu.setTBMEnable(20, false);
        	popMenu.setTBMEnable(21, false);
        	popMenu.setTBMEnable(22, false);
        	popMenu.setTBMEnable(60, false);
        	popMenu.setTBMEnable(63, false);
        	popMenu.setTBMEnable(7, false);
        	popMenu.setTBMEnable(31, false);
        }else{
        	popMenu.setTBMEnable(29, false);
        	popMenu.setTBMEnable(28, true);
        	popMenu.setTBMEnable(31, true);
        }
		popMenu.setTBMEnable(30, isUpdateEnable);
        
        int jobType = -1;
        // Both levels are null-checked here, yet the resource-app-type test further down reads
        // getBase() without a check.
        if(null != GetData().getAppServiceData() && null != GetData().getAppServiceData().getBase())
        	jobType = GetData().getAppServiceData().getBase().getType();

        // Job type 10 turns off the switch, state and connection items no matter what other state
        // it has.
        if(10 == jobType){
			popMenu.setTBMEnable(4, false);
			popMenu.setTBMEnable(3, false);
			setTBMEnableOfSwitch(false);
			popMenu.setTBMEnable(7, false);
			popMenu.setTBMEnable(21, false);
			popMenu.setTBMEnable(22, false);
			popMenu.setTBMEnable(19, false);
			popMenu.setTBMEnable(20, false);
        }
        if(2==getSrcCnnTranslateState())
        	popMenu.setTBMEnable(63,false);
        
            // This if has no braces and controls only the next line; the snapshot visibility lines
            // after it always run.
            if(!data.isOnlyAppService())
        	popMenu.setTBMVisible(60, isSupportSnapshort());
        	
        	boolean isLeastV60 = ioSrv.atLeastV60();
        	if(getOsType() == 1 && RoseConst.SUPPORT_LNX_SNAPSHOT && isLeastV60 ){
        		popMenu.setTBMVisible(66, true);
        		popMenu.setTBMVisible(164, true);
        	}else{
        		popMenu.setTBMVisible(66, false);
        		popMenu.setTBMVisible(164, false);
        	}
        	// ngnix代理的支持.
        	popMenu.setTBMVisible(163, false);
    		if(RoseConst.isSupportNginxAgent && ioSrv.get_server_type() == 1
    				&& data.getAppServiceData().getBase().getResAppType() == 56)
    		{
        		popMenu.setTBMVisible(163, true);
				int tempJobStatus = -1;
				synchronized (dataLock)
				{
					tempJobStatus = jobState.getJobState();
				}
        		popMenu.setTBMEnable(163, true);
    		}
    		if(RoseConst.isSupportGlobalModule)
        	{
                if(containsGlobalPauseFlag()){
                }
                refreshSwitchBackPopMenu();
        	}
        addResItems();
        initResAbortMenuItem();
        
        //判断是否支持备份功能
        popMenu.setTBMEnable(500, isBackupSupported());
        
		boolean isAppendAppSupported = isAppendAppSupported();
        popMenu.setTBMVisible(27, isAppendAppSupported);
        /**控制资源资源管理器中的资源菜单项*/
        ((ViewPopMenuAppService)popMenu).setResItemEnable(!isAppendAppSupported);
        
        boolean isVerSupported = isCommunicationVersionSupported(RoseConst.MIRRORHA_COMM_STRUCT_VER);
        popMenu.setTBMEnable(141, isVerSupported );
        popMenu.setTBMEnable(138, RoseConst.isOemKorea ? true: isVerSupported);
        
        //工程师用户登录时限制部分菜单
        boolean isEngineerUser = ioSrv.get_logon_model().is_logon_engineer();
        // For engineers, item 138 and the backup item 500 are enabled while the admin-only items
        // are disabled. This runs after every other step, so it overrides them.
        if (isEngineerUser)
        {
        	popMenu.setTBMEnable(60, !isEngineerUser);
        	popMenu.setTBMEnable(7, !isEngineerUser);
        	popMenu.setTBMEnable(6, !isEngineerUser);
        	popMenu.setTBMEnable(141, !isEngineerUser);
        	popMenu.setTBMEnable(138, isEngineerUser);
        	popMenu.setTBMEnable(5, !isEngineerUser);
        	popMenu.setTBMEnable(500, isEngineerUser && isBackupSupported());
        }
        
        //检验用户权限如果是监视用户该按钮不可用
        boolean isMonitorUser = ioSrv.get_logon_model().is_logon_monitor();
        // Monitor users always lose item 25, even when job update left it enabled.
        if (isMonitorUser)
        {
        	popMenu.setTBMEnable(25, false);
        }
        return true;
    }
    
	// 是不是所有集群主机,都在线登录为admin.
	private boolean isAllClusterHostOnlineLogin()
	{
		IOServer ioSrv = getIOServer();
		if (null == ioSrv || !ioSrv.isOnline() )
		{
			return false;
		}
		
		if ( !ioSrv.get_logon_model().is_logon_admin() )
		{
			return false;
		}
		
		IOServer otherSrv = getOtherServer();
		if ( null == otherSrv || !otherSrv.isOnline() )
		{
			return false;
		}
		
		if ( !otherSrv.get_logon_model().is_logon_admin() )
		{
			return false;
		}
		
		return true;
	}

    private boolean containsOKHeartbeat()
    {
    	IOServer ioSrv = getIOServer();
    	if (null == ioSrv)
    	{
    		return false;
    	}
    	StructHAGroupInfo grp = getGroupInfo();
    	if (null == grp)
    	{
    		return false;
    	}
    	return ioSrv.getGroupPathState(grp.getGuid()) != 4;
    }
}
