/*
 * Creates the cluster resources chosen in the application wizard panels in a fixed order, sending
 * one create command per resource to the host and calling rollback with a step number when a step
 * fails. commit drives the whole sequence: arbitration, volume and DNS first, then the
 * application-level resources, then IP, and finally recovery or default resources. User-defined
 * and IP creation share m_appendList as the running dependency chain, so each new resource depends
 * on what came before it. In recovery mode no create commands are sent; resources get recovery IDs
 * instead and are queued in recoverRes.
 */
package rose.res.custom.geek.wizard.applicatipn;

import java.util.Vector;

import rose.base.InterfaceExtOperate;
import rose.base.ResHost;
import rose.res.command.ResCmdId;
import rose.res.resLanguage.ResLanguage;
import rose.res.struct.StructAgentConfFile;
import rose.res.struct.StructNicGroup;
import rose.res.struct.StructNicGroupID;
import rose.res.struct.StructResBase;
import rose.res.struct.StructResGidRid;
import rose.res.struct.StructResID;
import rose.res.struct.StructResIpData;
import rose.res.struct.StructResSysCmd;
import rose.res.struct.StructResUserDefData;
import rose.res.struct.StructRsbGUID;
import rose.res.sys.ResConst;
import rose.res.sys.ResProduct;
import rose.res.sys.ResSys;
import rose.res.util.ResComponentFactory;
import rose.res.util.ResObject;
import rose.res.util.ResString;
import rose.res.wizard.application.ResPanelApplicationIP;
import rose.res.wizard.application.ResPanelApplicationType;
import rose.res.wizard.application.ResPanelApplicationUserDefine;
import rose.res.wizard.application.ResPanelManager;

public class ResPanelManagerForGeek extends ResPanelManager implements InterfaceResourceWizardForGeek{
	/**
	 * ID of the last created user-defined resource whose name starts with "App-". It stays null
	 * until such a resource is created, and commit never resets it, so a value from an earlier
	 * commit on the same manager is kept.
	 */
	StructResID appResId = null;

	public ResPanelManagerForGeek(InterfaceExtOperate extOperate) {
		super(extOperate);
	}

	@Override
	public ResPanelApplicationType getTypePanel() {
		return new ResPanelApplicationTypeForGeek(this, mExtOperate, 12);
	}

	@Override
	public ResPanelApplicationIP getIPPanel() {
		return new ResPanelApplicationIPForGeek(this, mExtOperate, 2);
	}

	@Override
	public ResPanelApplicationUserDefine getUserDefinePanel() {
		return new ResPanelApplicationUserDefineGeek(this, mExtOperate, 9);
	}
	
	@Override
	public boolean commit(StructRsbGUID guid) {
		// The GUID is stored first because every create step below stamps it on its resources;
		// recoverRes is cleared so a repeated commit does not re-queue resources from an earlier
		// run.
		this.mGuid = guid;
		this.recoverRes.clear();
		if (!createArbitralResource()) {
			rollback(0);
			return false;
		}
		if (!createVolumeResource()) {
			rollback(1);
			return false;
		}
		if (!createDnsResource()) {
			rollback(3);
			return false;
		}
		// The application-level steps run in a recovery wizard, in a local wizard, or when a
		// non-default type was picked; a remote wizard with the default type skips straight to IP
		// and then createDefaultResource.
		if ((this.mIsRecoveryWizard) || (!this.mIsRemoteWirard) || (!this.panelApplicationType.isDefault())) {
			if (!createNTResource()) {
				rollback(5);
				return false;
			}
			// The process step is attempted only when canDoStep(6) allows it; otherwise it is
			// skipped without counting as a failure.
			if ((canDoStep(6)) && 
					(!createProcessResource())) {
				rollback(6);
				return false;
			}
			if (!createFileShareResource()) {
				rollback(7);
				return false;
			}
			if (!createSysServiceResource()) {
				rollback(8);
				return false;
			}
			if (!createUserDefineResource()) {
				rollback(9);
				return false;
			}
			if ((ResProduct.isSupportCECNetAgent())
					&& (this.panelApplicationType.getApplicationType() == 82)
					&& (!createNetAgentResource())) {
				rollback(11);
				return false;
			}
			// Type-role resources are created when some are queued or the product reports leap
			// type-role support.
			if (((this.typeRoleResourceVector.size() > 0) || (isLeapSupportTypeRole())) && 
					(!createTypeRoleResource())) {
				// A type-role failure removes the type-role resources and then rolls back the
				// earlier steps.
				deleteTypeRoleResource();
				rollback(11);
				return false;
			}
		}
		// IP creation comes after the user-defined step because, on the OEM Geek path, IP
		// resources take appResId, which is captured during user-defined creation, as their
		// dependency.
		if (!createIPResource()) {
			rollback(2);
			return false;
		}
		// Failures from recovery or default resource creation are cleaned up here; a recovery
		// failure returns false, a default resource failure still returns true.
		if (this.mIsRecoveryWizard) {
			if (!createRecoverResource()) {
				deleteDefaultResource();
				rollback(-1);
				return false;
			}
		} else if (this.mIsRemoteWirard && this.panelApplicationType.isDefault() && 
				(!createDefaultResource())) {
			deleteDefaultResource();
		}
		return true;
	}

	@Override
	public boolean createUserDefineResource(ResPanelApplicationUserDefine pnlUserDefine) {
		// typeRoleResourceVector is emptied on every call, even when the list is empty and the
		// method returns true straight away.
		this.typeRoleResourceVector.clear();
		Vector<Vector<ResObject>> list = pnlUserDefine.getUserDefineList();
		if (list.size() <= 0) {
			return true;
		}
		Vector<StructResID> dependList = new Vector<>();
		int i = 0;
		// Each row's resource sits in column 0, or in column 1 when script templates are
		// supported. Consecutive rows sharing a nonzero tag_i form a group whose members all
		// depend on the chain from before the group. Example with tags 1,1,0 for rows A,B,C: A and
		// B both get the earlier list; after B, m_appendList becomes [A,B]; C depends on [A,B]; as
		// the last row, C leaves only [C].
		for (i = 0; i < list.size(); i++) {
			ResObject obj = null;
			StructResBase userDefineRes =null;
			if(!ResProduct.isSupportScriptTemplate()){
				
				obj = list.elementAt(i).get(0);
				userDefineRes = (StructResBase)obj.tag_o;
			}else{
				obj = list.elementAt(i).get(1);
				userDefineRes = (StructResBase)obj.tag_o;
			}
			// A resource ID of -1 is set before the resource is sent to the kernel in a create
			// command.
			userDefineRes.setResourceId(-1);
			userDefineRes.setResGroupGUID(mGuid);
			// In recovery mode the dependency list is set only when a new recovery ID is allocated
			// below.
			if (!mIsRecoveryWizard) {
				userDefineRes.setDependResIdList(this.m_appendList);
			}
			ResObject out = null;

			StructResUserDefData userDef = (StructResUserDefData) userDefineRes.getPrivateData();
			// Script files are pushed before the resource is created. If a push fails, the method
			// returns false without creating this row, while rows already created stay in
			// m_userDefine.
			if ((userDef != null) && (userDef.getStartScriptFile() != null)) {
				StructAgentConfFile startScriptFile = userDef.getStartScriptFile();
				startScriptFile.setResGroupID(mGuid);
				if (!pushConfFile(startScriptFile))
					return false;
			}
			if ((userDef != null) && (userDef.getStopScriptFile() != null)) {
				StructAgentConfFile stopScriptFile = userDef.getStopScriptFile();
				stopScriptFile.setResGroupID(mGuid);
				if (!pushConfFile(stopScriptFile))
					return false;
			}
			if ((userDef != null) && (userDef.getAgentScriptFile() != null)) {
				StructAgentConfFile agentScriptFile = userDef.getAgentScriptFile();
				agentScriptFile.setResGroupID(mGuid);
				if (!pushConfFile(agentScriptFile))
					return false;
			}
			if (!mIsRecoveryWizard) {
				out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, userDefineRes));
				// A nonzero tag_i is the error code passed to the failure dialog; on success,
				// tag_o holds the new group and resource IDs.
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString
							.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
					return false;
				}
				m_userDefine.add((StructResGidRid) out.tag_o);
				StructResID redResId = ((StructResGidRid) out.tag_o).getResId();
				dependList.add(redResId);
				if (userDefineRes.getResourceName().startsWith("App-")) {
					appResId = ((StructResGidRid) out.tag_o).getResId();
				}
				if (i + 1 < list.size()) {
					ResObject afterObj = null;
					if(!ResProduct.isSupportScriptTemplate()){
						afterObj = list.elementAt(i + 1).get(0);
					}else{
						afterObj = list.elementAt(i + 1).get(1);
					}
					// A tag of 0, or a different tag on the next row, closes the current group,
					// and its collected IDs become the next dependency list.
					if ((obj.tag_i == 0) || (afterObj.tag_i != obj.tag_i)) {
						this.m_appendList.clear();
						this.m_appendList.addAll(dependList);
						dependList.clear();
					}
				} else {
					// The final row leaves only its own ID in m_appendList, even if it belonged to
					// a larger group.
					this.m_appendList.clear();
					this.m_appendList.add(redResId);
				}
			} else {
				// Recovery resources form a single chain, each depending on the previous recovery
				// ID.
				if (userDefineRes.getOldRecoverResId() == -1) {
					userDefineRes.setOldRecoverResId(getNewRecoverResourceId());
					userDefineRes.setDependResIdList(this.m_appendList);
				}
				this.m_appendList.clear();
				this.m_appendList.add(new StructResID(userDefineRes.getOldRecoverResId()));
				this.recoverRes.add(userDefineRes);
			}
		}
		return true;
	}
	
	@Override
	public boolean createIPResource(Vector<Vector<ResObject>> nicList) {
		this.m_appendIpList.clear();
		// In each row, element 0 holds either the IP resource or an Object[] pair of IP and alias
		// resources. Elements from 1 on hold NIC groups, and null groups are skipped.
		for (int i = 0; i < nicList.size(); i++) {
			StructResGidRid ipResID = null;
			StructResGidRid alisResID = null;
			StructResBase ipRes = null;
			StructResBase alisRes = null;
			StructNicGroup nicGroup = null;
			StructNicGroupID nicGroupID = null;
			Vector<ResObject> nicItem = nicList.get(i);
			ResObject obj = nicItem.get(0);
			if ((obj.tag_o instanceof StructResBase)) {
				ipRes = (StructResBase) obj.tag_o;
			} else {
				ipRes = (StructResBase) ((Object[]) obj.tag_o)[0];
				alisRes = (StructResBase) ((Object[]) obj.tag_o)[1];
			}
			// All groups in a row share this name and the GUID returned by the row's first
			// successful group creation, which is then reused for the later groups.
			String nicGroupName = buildNicGroupName(i);
			for (int j = 1; j < nicItem.size(); j++) {
				obj = nicItem.get(j);
				nicGroup = (StructNicGroup) obj.tag_o;
				if (nicGroup != null) {
					nicGroup.setNicGroupName(nicGroupName);
					if (nicGroupID != null) {
						nicGroup.setGroupId(nicGroupID.getNicGroupId());
					}
					// A GUID is generated when the group has none or an invalid one.
					if ((nicGroup.getGroupId() == null) || (!nicGroup.getGroupId().isValid())) {
						nicGroup.setGroupId(ResSys.generateGUID());
					}
					if (ResProduct.isCheckNicGroup()) {
						byte[] nicIdList = nicGroup.getNicIdList();
						// The ';'-separated names in tag_s are paired by index with the NIC ID
						// bytes, so there must be at least as many names as IDs. The method
						// returns false if a card is already in another group.
						String[] nicNameList = obj.tag_s.split(";");
						Vector<ResObject> nicCards = new Vector<ResObject>();
						for (int k = 0; k < nicIdList.length; k++) {
							nicCards.add(new ResObject(nicNameList[k], nicIdList[k]));
						}
						if (ResSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr((ResHost) obj.host, nicCards, null)) {
							return false;
						}
					}
					nicGroup.compareAndFlag(null);
					ResObject out = ResSys.executeCommand((ResHost) obj.host, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_NIC_GROUP, nicGroup));
					if (out.tag_i != 0) {
						ResComponentFactory.showErrorDialog(ResString
								.getErrorMessage(ResLanguage.msgbox_create_nic_group_failed.toString(), null, out.tag_i, (ResHost) obj.host));
						return false;
					}
					if (nicGroupID == null) {
						nicGroupID = new StructNicGroupID();
						nicGroupID.setNicGroupId((StructRsbGUID) out.tag_o);
						this.m_nicGroupList.add(nicGroupID);
					}
				}
			}
			((StructResIpData) ipRes.getPrivateData()).setNicGroupId(nicGroupID.getNicGroupId());
			// The NIC group ID set on the IP data comes from the row's first created group, so
			// each row needs at least one non-null group.
			ipRes.setResGroupGUID(mGuid);
			String resourceName = buildIPResName(i);
			// For Redis and GPS types, the IP resource gets an after-online script and an always
			// value of 2.
			if (this.mAppType == ResConst.APP_TYPE_REDIS_4_GEEK) {
				ipRes.setAfterOnlineScript("/opt/scripts/redis/after_master_redis.sh");
				ipRes.setAlways((byte) 2);
			}
			//gps应用
			if (this.mAppType == ResConst.APP_TYPE_GPS) {
				ipRes.setAfterOnlineScript("/opt/scripts/gps/after_master_gps.sh");
				ipRes.setAlways((byte) 2);
			}
			if (!this.mIsRecoveryWizard) {
				ipRes.setResourceName(resourceName);
				if (ResProduct.isSupportRestartOther()) {
					ipRes.setRestartOther(true);
				}
				// For OEM Geek, the chain built so far is dropped, so the IP depends only on
				// appResId (or on nothing); restart-related and delayed distributed start are
				// enabled.
				if (ResProduct.isOemGeek()) {
					ipRes.setRestartRelated(true);
					m_appendList.clear();
					if( null != appResId){
						m_appendList.add(appResId);
					}
					ipRes.setDependResIdList(m_appendList);
					ipRes.setDistributedResStdDelayStart(true);
				}
				ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, ipRes));
				if (out.tag_i != 0) {
					ResComponentFactory.showErrorDialog(ResString
							.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
					return false;
				}
				ipResID = (StructResGidRid) out.tag_o;
				this.m_ipList.add(ipResID);
				// The new IP ID is appended to both lists, so later IPs and resources depend on
				// it.
				this.m_appendList.add(ipResID.getResId());
				this.m_appendIpList.add(ipResID.getResId());
			} else {
				if (ipRes.getOldRecoverResId() == -1) {
					ipRes.setOldRecoverResId(getNewRecoverResourceId());
				}
				this.m_appendIpList.add(new StructResID(ipRes.getOldRecoverResId()));
				this.recoverRes.add(ipRes);
			}
			// The alias depends only on its own IP resource. removeAppendIDInList is called with
			// the IP ID before the alias ID is appended, in both modes.
			if (alisRes != null) {
				alisRes.setResGroupGUID(mGuid);
				resourceName = buildAlisResName(i);
				alisRes.setResourceName(resourceName);
				if (!this.mIsRecoveryWizard) {
					if (ResProduct.isSupportRestartOther()) {
						alisRes.setRestartOther(true);
					}
					Vector<StructResID> append = new Vector<StructResID>(1, 0);
					append.add(ipResID.getResId());
					alisRes.setDependResIdList(append);
					alisRes.setRestartRelated(true);
					ResObject out = ResSys.executeCommand(mResHost, new StructResSysCmd(ResCmdId.KERNEL_CMD_CREATE_RES, alisRes));
					if (out.tag_i != 0) {
						ResComponentFactory.showErrorDialog(ResString
								.getErrorMessage(ResLanguage.msgbox_create_resource_failed.toString(), null, out.tag_i, mResHost));
						return false;
					}
					alisResID = (StructResGidRid) out.tag_o;
					this.m_alisList.add(alisResID);
					removeAppendIDInList(ipResID.getResId());
					this.m_appendList.add(alisResID.getResId());
				} else {
					if (alisRes.getOldRecoverResId() == -1) {
						alisRes.setOldRecoverResId(getNewRecoverResourceId());
					}
					Vector<StructResID> idList = new Vector<StructResID>();
					idList.addElement(new StructResID(ipRes.getOldRecoverResId()));
					alisRes.setDependResIdList(idList);
					removeAppendIDInList(new StructResID(ipRes.getOldRecoverResId()));
					this.m_appendIpList.add(new StructResID(alisRes.getOldRecoverResId()));
					this.recoverRes.add(alisRes);
				}
			}
		}
		return true;
	}

	@Override
	public ModelResIp getResIp() {
		// This works only when panelApplicationType is a ResPanelApplicationTypeForGeek; any other
		// type throws ClassCastException.
		return ((ResPanelApplicationTypeForGeek) this.panelApplicationType).getModelResIp();
	}
}
