/*
 * Wizard manager for the KJ133J setup: it supplies the custom type, NT-service and process panels,
 * shortens the path for the simple KJ133J wizard, and creates the resources. createNtResource
 * creates services in priority order and chains each level onto the previous one through the
 * shared m_appendList. It also records the IDs of the MPS and MSSQLSERVER services.
 * createProcessResource depends on level-0 and level-1 processes to those IDs, so those
 * dependencies exist only if createNtResource ran first. In recovery mode nothing is sent to the
 * host; resources receive local recovery IDs and are queued in recoverRes.
 */
package rose.res.custom.telezone.wizard.application;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructNtServiceInfo;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResNtServiceData;
import rose.res.struct.StructResSysCmd;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationNTService;
import rose.res.wizard.application.ResPanelApplicationProcess;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForTelezone extends ResPanelManager
{
	/**
	 * Step sequence used instead of the base path for the KJ133J simple wizard. Its values match
	 * the step numbers given to the NT panel (5) and the process panel (6).
	 */
	private static final int[] wizard_path_for_telezone_win = {2, 5, 6};

	/**
	 * IDs of the created MPS and MSSQLSERVER services. They stay null until createNtResource
	 * creates those services, and they are never set in recovery mode.
	 */
	private StructResID mpsGuid;
	private StructResID msSqlServerGuid;

	public ResPanelManagerForTelezone(InterfaceExtOperate extOperate)
	{
		super(extOperate);
	}

	@Override
	public void adjustCurrentPath()
	{
		if (getApplicationType() == 104 &&
		        isSimpleWizard())
		{
			mCurrentPath = wizard_path_for_telezone_win;
		}
		else
		{
			super.adjustCurrentPath();
		}
	}

	@Override
	public ResPanelApplicationType getTypePanel()
	{
		return new ResPanelApplicationTypeForTelezone(
				this, mExtOperate, 12);
	}

	@Override
	public ResPanelApplicationProcess getProcessPnl()
    {
        return new ResPanelApplicationProcessForTelezone(
                mExtOperate, 6);
    }

	@Override
	public ResPanelApplicationNTService getNTPanel()
    {
        return new ResPanelApplicationNTServiceForTelezone(this,
                mExtOperate, 5);
    }

	@Override
	public boolean createNtResource(Vector<Object> objList)
	{
		// appendList gathers the IDs of the current priority level. m_appendList holds the
		// previous level's IDs, which every resource in the current level depends on.
		Vector<StructResID> appendList = new Vector<StructResID>();
		boolean hikPostSqlScriptAdded = false;
		int lastPriority = -1;

		if(objList.isEmpty())
		{
			return true;
		}

		for(int i = 0; i < objList.size(); i++)
		{
			StructResBase res = null;
			
			StructNtServiceInfo ntInfo = null;
			// Entries are either plain service infos or template resources from the NT panel.
			// Templates already carry their settings and only need the group GUID.
			if(objList.get(i) instanceof StructNtServiceInfo)
			{
				ntInfo = (StructNtServiceInfo)objList.get(i);
			}
			else
			{
				res = (StructResBase)objList.get(i);
				res.setResGroupGUID(mGuid);
			}
			
			if(ntInfo != null)
			{
				String ntName = ntInfo.getServiceName();
				// Nameless service infos are skipped and do not touch the priority tracking.
				if(ResString.isNull(ntName))
				{
					continue;
				}
				
				// A service info becomes a fresh type-5 resource with the default restart count,
				// check interval 5, and the info's own timeouts and priority.
				res = ResPanelManager.get_resourceDefaultParam(5);
				StructResNtServiceData ntService = new StructResNtServiceData();
				res.setRestartCount((byte)ResConst.defRestartCnt());
				res.setCheckInterval(5);
				res.setStartTimeOut(ntInfo.getStartTimeout());
				res.setStopTimeOut(ntInfo.getStopTimeout());
				if(mAppType == ResConst.APP_TYPE_MSSQL_ADVANCE)
				{
					res.setDistributedRes(true);
				}
				
				ntService.setServiceName(ntName);
				ntService.setKillSrvTimeout(ResProduct.isNTStopKillTimeOut());

				// Matching PostgreSQL services, or for the product editions checked here any
				// service in the type panel's PostgreSQL defaults, get postgresql.bat before
				// online and after offline with flag 9. Matching DSS services get an after-offline
				// script with flag 8.
				if( (mAppType == ResConst.APP_TYPE_POSTGRESQL &&
				        ResString.getMatchIndex(m_appDefService, ntName, true) != -1) ||
				        ((ResProduct.isOemHikvision() || ResProduct.isHikAbroadNormalLevel()) &&
				                ResString.getMatchIndex(panelApplicationType.getPostSqlDefParam(), ntName, true) != -1))
				{
					hikPostSqlScriptAdded = true;
					String binPath = mResHost.getInstallBinPath();
					res.setBeforeOnlineScript("\"" + binPath + "postgresql.bat\" \"" + ntName + "\"");
					res.setAfterOfflineScript("\"" + binPath + "postgresql.bat\" \"" + ntName + "\"");
					res.setAlways((byte)9);
				}
				else if(mAppType == ResConst.APP_TYPE_DSS &&
				        ResString.getMatchIndex(m_appDefService, ntName, true) != -1)
				{
					String binPath = mResHost.getInstallBinPath();
					res.setAfterOfflineScript("\"" + binPath + "DSS Service.bat\"");
					res.setAlways((byte)8);
				}

				res.setPrivateData(ntService, (byte)5);
				String resourceName = buildNTResName(ntName);
				res.setResourceName(resourceName);
				res.setResGroupGUID(mGuid);
				res.setResourceId(-1);
				res.setPriority(ntInfo.getPriority());
			}
			
			// A new level starts only when priority rises. For example, with priorities 0, 1, 1
			// the first resource depends on whatever m_appendList held on entry. When 1 follows 0,
			// the first ID moves into m_appendList, so both priority-1 resources depend on it.
			int newPriority = res.getPriority();
			if(lastPriority != -1 && newPriority > lastPriority)
			{
				this.m_appendList.clear();
				this.m_appendList.addAll(appendList);
				appendList.clear();
			}

			lastPriority = newPriority;

			if(!mIsRecoveryWizard)
			{
				res.setDependResIdList(m_appendList);
				// Command 18 creates the resource on the host. A nonzero status shows an error
				// dialog and returns false; resources created before it remain in m_ntList.
				ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
						18, res));

				if(out.tag_i != 0)
				{
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
							ResLanguage.msgbox_create_resource_failed.toString(),
							null, out.tag_i, mResHost));
					return false;
				}
				StructResGidRid ntID = (StructResGidRid)out.tag_o;
				m_ntList.add(ntID);

				appendList.add(ntID.getResId());
				// Both tests are substring tests on the resource name, so NT-MPS_x sets mpsGuid.
				// If several names contain MPS, the last one created is kept.
				if( res.getResourceName().indexOf("MPS") > -1 )
				{
				    mpsGuid = ntID.getResId();
				}
				if( res.getResourceName().indexOf("MSSQLSERVER") > -1 )
				{
					msSqlServerGuid = ntID.getResId();
				}
				if (null != this.interfaceResourceCreateResmon)
				{
					this.interfaceResourceCreateResmon.createMonConfig(this.mResHost
							.getServerGUID().getGuidString(), res.getResourceName(),
							getAppName());
				}
			}
			else
			{
				// In recovery, a resource without a recovery ID gets a new one plus a copy of the
				// previous level's IDs as dependencies. A resource that already has one keeps its
				// dependencies.
				if(res.getOldRecoverResId() == -1)
				{
					res.setOldRecoverResId(getNewRecoverResourceId());
					res.setDependResIdList(new Vector<StructResID>(this.m_appendList));
				}
				appendList.add(new StructResID(res.getOldRecoverResId()));
				recoverRes.addElement(res);
			}
		}

		// On success, m_appendList ends with the last level's IDs, which become the starting
		// dependency for createProcessResource.
		this.m_appendList.clear();
		this.m_appendList.addAll(appendList);
		return true;
	}

	/**
	 * Creates one resource per process row in table order. Each one depends on the previous
	 * resource unless the type is hospital or the KJ133J level rule applies.
	 */
	@Override
	protected boolean createProcessResource()
	{
	    ResPanelApplicationProcess pnlProc = this.panelApplicationProcess;
		if( pnlProc.getProcessList().size() <= 0 )
		{
			return true;
		}

		Vector<Vector<ResObject>> list = pnlProc.getProcessList();
		for( int i = 0; i < list.size(); i++ )
		{
		    StructResBase res = (StructResBase)
		            list.get(i).get(0).tag_o;
		    res.setResourceId(-1);
		    res.setResGroupGUID(mGuid);

		    if(!mIsRecoveryWizard)
		    {
		        if(mAppType == ResConst.APP_TYPE_HOSPITAL)
		        {
		            res.setRestartRelated(true);
		            if(ResProduct.isSupportRestartOther())
		            {
		                res.setRestartOther(false);
		            }
		        }

		        if(mAppType == ResConst.APP_TYPE_WCS)
		        {
		            res.setStopTimeOut((short)0);
		            res.setErrConfirmTime(0);
		            res.setClearErrCount((byte)-1);
		            res.setClearErrInterval((byte)10);
		        }

		        String resourceName = buildProcessResName(i);
		        // For the OEM build checked here, a name already set on the row's resource, such
		        // as a preset name, replaces the generated one.
		        if (ResProduct.isOemTelezone() && 
		             !ResString.isNull(res.getResourceName()))
		        {
		            resourceName = res.getResourceName();		    
		        }
		        res.setResourceName(resourceName);
            
		        // For KJ133J the row level overrides the chain: level 0 depends on the MSSQLSERVER
		        // resource and level 1 on the MPS resource, or on nothing if that ID is null. With
		        // the presets, DataServer and NoLogicServer depend on MSSQLSERVER and UWBServer on
		        // MPS.
		        if(mAppType == ResConst.APP_TYPE_KJ133J)
		        {
		        	int resLevel = list.get(i).get(0).tag_i;
		        	if( resLevel == 0 )
		        	{
		        		this.m_appendList.clear();
		        		if( null != this.msSqlServerGuid )
		        		{
		        			this.m_appendList.add(msSqlServerGuid);	
		        		}
		        	}
		        	else if( resLevel == 1 )
		        	{
		        		this.m_appendList.clear();
		        		if( null != this.mpsGuid )
		        		{
		        			this.m_appendList.add( mpsGuid );	
		        		}
		        	}
		        }
		        res.setDependResIdList(this.m_appendList);

		        ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(
		                18, res));
		        if(out.tag_i != 0)
		        {
		            ResComponentFactory.showErrorDialog(ResString.getErrorMessage(
		                    ResLanguage.msgbox_create_resource_failed.toString(), null,
		                    out.tag_i, mResHost));
		            return false;
		        }
		        this.m_process.addElement((StructResGidRid) out.tag_o);

		        // Except for hospital, the next process depends only on the one just created, so
		        // two rows without a KJ133J level form the chain second on first.
		        if(mAppType != ResConst.APP_TYPE_HOSPITAL)
		        {
		            this.m_appendList.clear();
		            this.m_appendList.add(((StructResGidRid) out.tag_o).getResId());
		        }

		        if (null != this.interfaceResourceCreateResmon)
		        {
		            this.interfaceResourceCreateResmon.createMonConfig(
		                    this.mResHost.getServerGUID().getGuidString(), res
		                            .getResourceName(), getAppName());
		        }
		    }
		    else
		    {
		        // Recovery uses the same chaining, but with local recovery IDs, and queues the
		        // resources instead of creating them.
		        if( res.getOldRecoverResId() == -1 )
		        {  
		            res.setOldRecoverResId(getNewRecoverResourceId());
		            res.setDependResIdList(new Vector<StructResID>(this.m_appendList));
		        }

		        if(mAppType != ResConst.APP_TYPE_HOSPITAL)
		        {
		            this.m_appendList.clear();
		            this.m_appendList.add(new StructResID(res.getOldRecoverResId()));
		        }
		        this.recoverRes.add(res);
		    }
		}
		return true;
    }
}
