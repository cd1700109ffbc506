package rose.res.wizard.application;
import java.util.Vector;
import rose.base.InterfaceResourceWizard;
import rose.base.ResHost;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResBaseExAgent;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.util.ResTools;

public class ResPanelManager implements InterfaceResourceWizard {

	protected ResPanelApplicationRole panelApplicationRole;
	protected ResPanelApplicationType panelApplicationType;
	private ResPanelApplicationDns panelApplicationDns;

	protected String m_groupName = "";

	protected Vector<ResHost> mResHosts = null;
	protected ResHost mResHost = null;

	protected Vector<StructResID> m_appendList = new Vector<StructResID> (); 
	protected Vector<StructResID> m_appendIpList = new Vector<StructResID> (); 
	protected Vector<StructResGidRid> m_userDefine = new Vector<StructResGidRid> ();
	protected Vector<StructResGidRid> m_typeRole = new Vector<StructResGidRid> ();
	
	private Vector<StructResGidRid> m_sysService = new Vector<StructResGidRid> ();
	private Vector<StructResGidRid> m_DBRep = new Vector<StructResGidRid> ();
	
	private StructResGidRid m_dns = null;

	protected Vector<StructResBase> typeRoleResourceVector = new Vector<StructResBase>();
	protected StructRsbGUID mGuid = null;

	protected int[] mCurrentPath;

	protected boolean mIsRemoteWirard = false;
	protected Vector<StructResBase> recoverRes = new Vector<StructResBase>();
	protected boolean mIsRecoveryWizard = false;
	
	/**
	 * Returns the second space-separated word of the second quoted part of the agent script, or an
	 * empty string when either part is missing. Example: a script `"x" "a 8080"` yields "8080".
	 */
	protected String getTypeRolePortFromExAaent(StructResBase resBase){
		String ret = "";
		StructResBaseExAgent exAgent = resBase.getExAgent();
		Vector<String> vecQuotation = ResTools.parseQuotationMark(exAgent.getScript());
		if(vecQuotation.size() > 1){
			String args = vecQuotation.get(1).trim();
			String argArr[] = args.split(" ");
			if(argArr.length > 1){
				ret = ret + argArr[1];
			}
		}
		return ret;
	}

	public String getTypeRolePortByIndex(int index){
		return panelApplicationType.getTypeRolePortByIndex(index);
	}
	
	/**
	 * Builds a monitoring-only user-define resource, using template 13 from
	 * get_resourceDefaultParam, that runs role_action.sh and ag_role.sh with the given port. The
	 * resource id -1 marks it as not yet created.
	 */
	protected StructResBase createDefaultTypeRoleResource(Vector<StructResID> dependList, String port, int index){
		StructResBase userDefineRes = get_resourceDefaultParam(13);
		StructResUserDefData userDefResData = (StructResUserDefData)userDefineRes.getPrivateData();
		String binPath = mResHost.getInstallBinPath();
		String startFile = "\"" + binPath + "role_action.sh\" $(role) " + port;
		String stopFile = "\"" + binPath + "role_action.sh\"" + " Standby " + port;
		String agentFile = "\"" + binPath + "ag_role.sh\"" + " $(role) " + port;
		userDefResData.setStartScript(startFile);
		userDefResData.setStopScript(stopFile);
		userDefResData.setAgentScript(agentFile);
		userDefResData.setScriptType(15);
		
		userDefineRes.setDistributedRes(isLeapSupportDistributedRes());
		
		String resourceName = buildTypeRoleResName(index);
		userDefineRes.setResourceId(-1);
		userDefineRes.setResGroupGUID(mGuid);
		userDefineRes.setResourceName(resourceName);
		userDefineRes.setDependResIdList(dependList);
		userDefineRes.setOnlyMonitoring(true);
		userDefineRes.setRestartRelated(true);
		
		userDefResData.setAgentRestartCnt((byte) -1);
		userDefineRes.getExAgent().setRestartCnt(0);
		userDefineRes.setClearErrCount((byte) -1);
		userDefineRes.setClearErrInterval((byte)(10));
		userDefineRes.setStartTimeOut((short)60);
		userDefineRes.setStopTimeOut((short)60);
		userDefResData.setAgentDelayTime((short) 60);
		return userDefineRes;
	}
	
	/**
	 * Creates the type-role resources one after another, each depending on everything created
	 * before it in this call. m_appendList is seeded with dependList before each create.
	 * dependList is empty for the first resource, so the first one gets no dependencies on earlier
	 * resources. In recovery mode nothing is sent. Each resource instead gets an old recover id,
	 * is queued in recoverRes, and m_appendList is left holding that id. The trailing clear/addAll
	 * then overwrites it with dependList, which recovery never fills.
	 */
	protected boolean createTypeRoleResource(){
		Vector<StructResID> dependList = new Vector<StructResID>();
		for(StructResBase userDefineRes : typeRoleResourceVector){
			ResObject out = null;
			if(!mIsRecoveryWizard){
				StructResUserDefData userDef = (StructResUserDefData) userDefineRes.getPrivateData();
				if (userDef != null && userDef.getAgentConfFile() != null) {
					StructAgentConfFile agentConfFile = userDef.getAgentConfFile();
					agentConfFile.setResGroupID(mGuid);
					// This branch sits inside !mIsRecoveryWizard, so the path rewrite never runs
					// here.
					if (mIsRecoveryWizard) {
						agentConfFile.setPath(mResHost.getInstallBinPath() + agentConfFile.getFileName());
					}
					out = ResSys.executeCommand(mResHost, new StructResSysCmd(56, agentConfFile));
				}
				if (userDef != null && userDef.getStartScriptFile() != null) {
					StructAgentConfFile startScriptFile = userDef.getStartScriptFile();
					startScriptFile.setResGroupID(mGuid);
					out = ResSys.executeCommand(mResHost, new StructResSysCmd(56, startScriptFile));
				}
				if (userDef != null && userDef.getStopScriptFile() != null) {
					StructAgentConfFile stopScriptFile = userDef.getStopScriptFile();
					stopScriptFile.setResGroupID(mGuid);
					out = ResSys.executeCommand(mResHost, new StructResSysCmd(56, stopScriptFile));
				}
				if (userDef != null && userDef.getAgentScriptFile() != null) {
					StructAgentConfFile agentScriptFile = userDef.getAgentScriptFile();
					agentScriptFile.setResGroupID(mGuid);
					out = ResSys.executeCommand(mResHost, new StructResSysCmd(56, agentScriptFile));
				}
				if (userDef != null && userDefineRes.getForceStopScriptFile() != null) {
					StructAgentConfFile agentScriptFile = userDefineRes.getForceStopScriptFile();
					agentScriptFile.setResGroupID(mGuid);
					out = ResSys.executeCommand(mResHost, new StructResSysCmd(56, agentScriptFile));
				}
				userDefineRes.setDependResIdList(m_appendList);
				out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, userDefineRes));
				// On the first failure the method stops. Resources already created remain in
				// m_typeRole so that the caller's deleteTypeRoleResource can remove them.
				if(out.tag_i!=0){
					ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
					return false ;
				}
				this.m_typeRole.add((StructResGidRid)out.tag_o);
				StructResID redResId = ((StructResGidRid) out.tag_o).getResId();
				dependList.add(redResId);
			}else{
				// Only a resource without an old recover id gets a new one and the current
				// dependency list. A resource that already has an id keeps its dependencies.
				if(userDefineRes.getOldRecoverResId() == -1){
					userDefineRes.setOldRecoverResId(getNewRecoverResourceId());
					userDefineRes.setDependResIdList(m_appendList);
				}
				m_appendList.clear();
				m_appendList.add(new StructResID(userDefineRes.getOldRecoverResId()));
				recoverRes.add(userDefineRes);
			}
			m_appendList.clear();
			m_appendList.addAll (dependList); 
		}
		return true;
	}
	
	public String buildUserDefineResName(int index, StructResBase userDefineRes){
		return buildUserDefineResName(index);
	}
	
	protected void deleteTypeRoleResource() {
		for( int i = 0 ; i < m_typeRole.size();i++ ){
			sendRollbackCommand(20, m_typeRole.get(i),true);
		}
		m_typeRole.clear();
	}
	
	private void deleteUserDefineResource() {
		for( int i = 0 ; i < m_userDefine.size();i++ ){
			sendRollbackCommand(20, m_userDefine.get(i),true);
		}
		m_userDefine.clear();
	}
	
	private void deleteDBRepResource() {
		for( int i = 0 ; i < m_DBRep.size();i++ ){
			sendRollbackCommand(20, m_DBRep.get(i),true);
		}
		m_DBRep.clear();
	}
	
	private void deleteSysServiceResource() {
		for( int i = 0 ; i < m_sysService.size();i++ ){
			sendRollbackCommand(20, m_sysService.get(i),true);
		}
		m_sysService.clear();
	}
	
	/**
	 * Returns true without doing anything when the Dns panel has no resource set. Otherwise the
	 * DNS resource depends on m_appendIpList, the IP resources. In recovery mode it is queued in
	 * recoverRes and becomes the sole entry of m_appendList, so later resources depend on it.
	 */
	protected boolean createDnsResource() {
		ResPanelApplicationDns pnlDns = panelApplicationDns;
		if (!pnlDns.isSetDnsResource()){
	        // When Dns panel is not active, then return true.
	        return true;
	    }
		
		if(!mIsRecoveryWizard){
			StructResBase dnsRes = get_resourceDefaultParam(11);
			pnlDns.getDnsResource(dnsRes);
			dnsRes.setResourceId(-1);
			dnsRes.setResGroupGUID(mGuid); 
			String resourceName = buildDnsResName();
			dnsRes.setResourceName(resourceName);
			dnsRes.setDependResIdList(m_appendIpList);
			ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(18, dnsRes));
			if (out.tag_i != 0) {
				ResComponentFactory.showErrorDialog(ResString.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
				return false;
			}
			m_dns = (StructResGidRid)out.tag_o;
		}else{
			StructResBase dnsRes = pnlDns.getDnsResource();
			dnsRes.setResourceId(-1);
			dnsRes.setResGroupGUID(mGuid); 
			if(dnsRes.getOldRecoverResId() == -1){
				dnsRes.setOldRecoverResId(getNewRecoverResourceId());
				dnsRes.setDependResIdList(m_appendList);
			}
			m_appendList.clear();
			m_appendList.add(new StructResID(dnsRes.getOldRecoverResId()));
			recoverRes.add(dnsRes);
		}
		return true;
	}
	
	private String buildDnsResName() {
		return buildResourceName("Dns-"+ m_groupName);
	}

	private void deleteDnsResource() {
		if(m_dns != null){
			sendRollbackCommand(20, m_dns,true);
		}
	}

	/**
	 * Returns true only if step appears in mCurrentPath; mCurrentPath must be non-null.
	 */
	protected boolean canDoStep(int step){
		for( int i = 0 ; i < mCurrentPath.length; i++){
			if(mCurrentPath[i] == step)
				return true;
		}
		return false; 
	}
	
	@Override
	public boolean commit(StructRsbGUID guid){
		mGuid = guid;
		/**
		 *0 ResPanelApplicationArbitral
		 *1 ResPanelApplicationVolume
		 *2 ResPanelApplicationIP
		 *3 ResPanelApplicationDns
		 *4 ResPanelApplicationDBRep
		 *5 ResPanelApplicationNT
		 *6 ResPanelApplicationProcess
		 *7 ResPanelApplicationFileShare
		 *8 ResPanelApplicationSysService 
		 *9 ResPanelApplicationUserDefine 
		 */
		if(!isRecoverWithoutStepPnl){
			recoverRes.clear(); //刷新恢复数据
		}
		
		if(!createArbitralResource()){
			rollback(0);
			return false;
		}
		
		if(!createVolumeResource()){
			rollback(1);
			return false;
		}
		
		if(!createIPResource()){
			rollback(2);
			return false;
		}
		
		if(!createDnsResource()){
			rollback(3);
			return false;
		}
		if (!mIsRecoveryWizard && mIsRemoteWirard && panelApplicationType.isDefault()){
		}else{
			addTypeRoleResource2Vector();
			if(!createDBRepResource()){
				rollback(4);
				return false;
			}
			
			if(!createNTResource() ){
				rollback(5);
				return false;
			}
			
			// The process resource is only created when step 6 is on the current wizard path.
			if ( canDoStep(6) && !createProcessResource() ){
				rollback(6);
				return false;
			}
			
			if(!createFileShareResource()){
				rollback(7);
				return false;
			}
			
			if(!createSysServiceResource())
			{
				rollback(8);
				return false;
			}
		
			if(!createUserDefineResource())
			{
				rollback(9);
				return false;
			}
			
			if( (ResProduct.isSupportCECNetAgent()) && panelApplicationType.getApplicationType() == 82){
				if(!createNetAgentResource())
				{
					rollback(11);
					return false;
				}
			}
			
			if(typeRoleResourceVector.size() > 0 || isLeapSupportTypeRole()){
				if(!createTypeRoleResource())
				{
					// Type-role failures are undone by deleting the resources already created,
					// rather than by calling rollback.
					deleteTypeRoleResource();
					return false;
				}
			}
		}
		
		// True when the wizard is remote or recovery and targets at most one host; a null host
		// list counts as one.
		boolean isRemoteOne = (mIsRemoteWirard||mIsRecoveryWizard) && (mResHosts == null || mResHosts.size() == 1);
		if(mIsRecoveryWizard){
			try{
				if(!createRecoverResource())
				{
					deleteDefaultResource();
					rollback(-1);
				}
				
			}catch(Exception e){
				e.printStackTrace();
				deleteDefaultResource();
				rollback(-1);
			}
		}else{
			if(mIsRemoteWirard && 
				(isRemoteOne || panelApplicationType.isDefault())){
				if(!createDefaultResource()){
					deleteDefaultResource();
				}
			}
		}
		
		return true;
	}
	boolean isRecoverWithoutStepPnl;
	
	/**
	 * Picks each row's resource from column 0, or from column 1 when script templates are
	 * supported. In the template case column 0 supplies the name prefix. Rows are appended to
	 * typeRoleResourceVector without clearing it first.
	 */
	protected void addTypeRoleResource2Vector() {
			Vector<Vector<ResObject>> list = panelApplicationRole.getUserDefineList();
			
			if (list.size() <= 0) {
				return;
			}
			 
			Vector<StructResID> t_m_staretType_id = new Vector<StructResID> ();
			StructResID redisId = null;
			int i = 0 ; 
			String roleTypePort = null;
			for( i = 0;i < list.size() ;i ++ ){
				StructResBase userDefineRes = null ;
				String resourceName = "";
				
				if (!ResProduct.isSupportScriptTemplate()) {
					ResObject obj = list.elementAt(i).get(0);
					//取出userDefineRes
					userDefineRes = (StructResBase) obj.tag_o;
					resourceName = buildUserDefineResName(i, userDefineRes);
				}else{
					ResObject obj = list.elementAt(i).get(1);
					//取出userDefineRes
					userDefineRes = (StructResBase) obj.tag_o;
					resourceName = buildScriptResName(list.elementAt(i).get(0).tag_s, userDefineRes.getResourceName());
				}
				userDefineRes.setResourceName(resourceName);
				userDefineRes.setResourceId(-1);
				userDefineRes.setResGroupGUID(mGuid);
				typeRoleResourceVector.add(userDefineRes);
			}

	}
	
	// remove depend ids that refer to no other resource in the list
	private void removeNotExistDependResID(Vector<StructResBase> vecResBase) {
		for (int i = 0; i < vecResBase.size(); i++) {
			Vector<StructResID> idList = vecResBase.get(i).getDependResIdList();
			if (idList != null) {
				for (int j = idList.size() - 1; j >= 0; j--) {
					boolean isFind = false;
					for (int k = 0; k < vecResBase.size(); k++) {
						if (k == i) {
							continue;
						}
						int resId = -1;
						if (mIsRecoveryWizard == true) {
							resId = vecResBase.get(k).getOldRecoverResId();
						} else {
							resId = vecResBase.get(k).getResourceId();
						}
						if (idList.get(j).getResourceId() == resId) {
							isFind = true;
							break;
						}
					}

					if (isFind == false) {
						idList.remove(j);
					}
				}

				vecResBase.get(i).setDependResIdList(idList);
			}
		}
	}
	
	/**
	 * Unsaved resources (id -1) match on old recover id; all others match on resource id. Returns
	 * the first match, or null.
	 */
	private StructResBase getResourceFromList(Vector<StructResBase> list, int id) {
		for (StructResBase res : list) {
			if (res.getResourceId() == -1) {
				if (res.getOldRecoverResId() == id) {
					return res;
				}
			} else {
				if (res.getResourceId() == id) {
					return res;
				}
			}
		}

		return null;
	}
	
	/**
	 * True if res1 depends on res2 directly or through a chain of dependencies found in list. A
	 * dependency cycle in list would recurse without end.
	 */
	private boolean isDependResFromList(
			StructResBase res1, StructResBase res2,
			Vector<StructResBase> list) {
		Vector<StructResID> depList = res1.getDependResIdList();
		for (StructResID id : depList) {
			if (id.getResourceId() == (res2.getResourceId() == -1 ? res2.getOldRecoverResId() : res2.getResourceId())) {
				return true;
			}
		}

		for (StructResID id : depList) {
			StructResBase depRes = getResourceFromList(list, id.getResourceId());
			if(depRes != null){
				if(isDependResFromList(depRes, res2, list)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	private boolean isIdInDependList(Vector<StructResID> depList, int id) {
		for (StructResID resId : depList) {
			if (resId.getResourceId() == id) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Recovery-only pass over resources of type 14, in recoverRes order. Each resource's
	 * dependencies on other type-14 resources are rewritten: it keeps only those pointing at
	 * resources of the previous lower priority level and gains any of them that are missing.
	 * Dependencies on resources outside the type-14 set are left alone. Example: priorities 1,1,2
	 * give the third resource dependencies on the first two.
	 */
	private void adjustRecoverSysResource() {
		Vector<StructResBase> resList = new Vector<StructResBase>(recoverRes);
		Vector<StructResBase> ntList = new Vector<StructResBase>();
		for (StructResBase res : resList) {
			if (res.getResType() == 14) {
				ntList.add(res);
			}
		}
		
		int lastPriority = -1;
		Vector<StructResID> depList = new Vector<StructResID>();
		Vector<StructResID> appendList = new Vector<StructResID>();
		for (int i = 0; i < ntList.size(); i++) {
			StructResBase nt = ntList.get(i);
			// The first resource only records its priority. When the priority does not rise (equal
			// or lower), depList is not rolled forward, so the resource keeps depending on the
			// same earlier level as the one before it.
			if (lastPriority == -1) {				
			} else {
				if (nt.getPriority() > lastPriority) {
					depList.clear();
					depList.addAll(appendList);
					appendList.clear();
					lastPriority = nt.getPriority();
				}
			}
			
			lastPriority = nt.getPriority();
			
			Vector<StructResID> oldDepList = nt.getDependResIdList();
			// The loop walks backwards so that remove(j) does not shift the entries still to be
			// visited.
			for (int j = oldDepList.size() - 1; j >= 0; j--) {
				int id = oldDepList.get(j).getResourceId();
				// A dependency on a resource outside this typed list is kept unchanged.
				if (getResourceFromList(ntList, id) != null) {
					if (isIdInDependList(depList, id)) {
					} else {						
						oldDepList.remove(j);
					}
				}
			}
			
			for (StructResID depId : depList) {
				if (isIdInDependList(oldDepList, depId.getResourceId()) == false) {
					oldDepList.add(new StructResID(depId.getResourceId()));
				}
			}
			
			nt.setDependResIdList(oldDepList);
			if (nt.getResourceId() == -1) {
				// Resources not yet created (id -1) are referred to by their old recover id,
				// matching how getResourceFromList resolves ids.
				appendList.add(new StructResID(nt.getOldRecoverResId()));
			} else {
				appendList.add(new StructResID(nt.getResourceId()));
			}
		}
	}

	/**
	 * Same priority-level dependency rewrite as adjustRecoverSysResource, applied to resources of
	 * type 5.
	 */
	private void adjustRecoverNTResource() {
		Vector<StructResBase> resList = new Vector<StructResBase>(recoverRes);
		Vector<StructResBase> ntList = new Vector<StructResBase>();
		for (StructResBase res : resList) {
			if (res.getResType() == 5) {
				ntList.add(res);
			}
		}
		
		int lastPriority = -1;
		Vector<StructResID> depList = new Vector<StructResID>();
		Vector<StructResID> appendList = new Vector<StructResID>();
		for (int i = 0; i < ntList.size(); i++) {
			StructResBase nt = ntList.get(i);
			if (lastPriority == -1) {				
			} else {
				if (nt.getPriority() > lastPriority) {
					depList.clear();
					depList.addAll(appendList);
					appendList.clear();
					lastPriority = nt.getPriority();
				}
			}
			
			lastPriority = nt.getPriority();
			
			Vector<StructResID> oldDepList = nt.getDependResIdList();
			for (int j = oldDepList.size() - 1; j >= 0; j--) {
				int id = oldDepList.get(j).getResourceId();
				if (getResourceFromList(ntList, id) != null) {
					if (isIdInDependList(depList, id)) {
					} else {						
						oldDepList.remove(j);
					}
				}
			}
			
			for (StructResID depId : depList) {
				if (isIdInDependList(oldDepList, depId.getResourceId()) == false) {
					oldDepList.add(new StructResID(depId.getResourceId()));
				}
			}
			
			nt.setDependResIdList(oldDepList);
			if (nt.getResourceId() == -1) {
				appendList.add(new StructResID(nt.getOldRecoverResId()));
			} else {
				appendList.add(new StructResID(nt.getResourceId()));
			}
		}
	}
}
