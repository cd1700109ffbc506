/*
 * Holds cluster-wide account settings: whether the cluster may start without an arbitration disk,
 * the disk ID policy and the shared-disk user account. It also keeps validFlag, a bit mask of
 * which settings differ from another instance. equals(StructClusterAccount) compares all three
 * fields and records each difference in that mask, and writeObject then sends the mask as its
 * first byte. The binary layout is three single bytes, five pad bytes, then the account string,
 * and readObject reads them back in the same order.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructClusterAccount extends ResAbstractStruct
{
	/**
	 * 磁盘ID获取策略
	 */
	public static final byte CLUSTER_DISKID_POLICY_PAGE80  = 0;
	public static final byte CLUSTER_DISKID_POLICY_PAGE83  = 1;
	public static final byte CLUSTER_DISKID_POLICY_PAGE8083= 2;
	public static final byte CLUSTER_DISKID_POLICY_PAGE0   = 3;
	
	/**有效标志位定义*/
	public static final byte CLUSTER_ACCOUNT_BIT_ALLOW_NO_ARBITRAL = 0x01;
	public static final byte CLUSTER_ACCOUNT_BIT_DISK_ID_POLICY    = 0x02;
	public static final byte CLUSTER_ACCOUNT_BIT_USER_ACCOUNT      = 0x04;
	
	private int validFlag;//有效标志
	private byte allowNoArbitral; //在集群中不存在有效的仲裁盘的情况下，是否允许继续启动集群
	private int  diskIdPolicy; //硬盘序列号优先取 0x80还是 0x83
	private StructStructString userAccount = new StructStructString();//共享盘账号
	
	/**
	 * 在集群中不存在有效的仲裁盘的情况下，是否允许继续启动集群
	 * @param allowArbitral
	 */
	public void setAllowNoArbitral(boolean allowArbitral){
		// Stored as 1 or 0 so it fits the single byte written to the stream.
		if(allowArbitral){
			allowNoArbitral = 1;
		}else{
			allowNoArbitral = 0;
		}
	}
	
	public boolean isAllowNoArbitral(){
		return allowNoArbitral != 0;
	}
	/**
	 * 硬盘序列号优先取 0x80还是 0x83
	 * @param diskIdPolicy
	 */
	public void setDiskIdPolicy(byte diskIdPolicy){
		// Widened to int when stored; writeObject emits it as one byte again.
		this.diskIdPolicy = diskIdPolicy;
	}
	
	
	public int getDiskIdPolicy(){
		return diskIdPolicy;
	}
	
	/**
	 * @param userAccount the userAccount to set
	 */
	public void setUserAccount(StructStructString userAccount) {
		this.userAccount = userAccount;
	}

	/**
	 * @return the userAccount
	 */
	public StructStructString getUserAccount() {
		return userAccount;
	}
	
	public byte getAllowNoArbitral(){
		return allowNoArbitral;
	}
	
	/**
	 * 判断共享盘账号信息是否相同，并据此设置有效标志位
	 */
	public boolean equals(StructClusterAccount clusterAccount){
		// The parameter type is StructClusterAccount, so this overloads Object.equals instead of
		// overriding it. All three fields are always compared, so every difference is recorded.
		// For example, a different policy and a different account give bits 0x02 | 0x04 = 0x06 and
		// a result of false.
		boolean isEqual = true;
		if(clusterAccount == null){
			// -1 has every bit set, which marks all fields as differing.
			this.validFlag = -1;
			isEqual = false;
		}else {
			if( allowNoArbitral == clusterAccount.getAllowNoArbitral() ){
				this.validFlag &=~CLUSTER_ACCOUNT_BIT_ALLOW_NO_ARBITRAL;
			}else{
				this.validFlag |=CLUSTER_ACCOUNT_BIT_ALLOW_NO_ARBITRAL;
				isEqual = false;
			}
			if( diskIdPolicy == clusterAccount.getDiskIdPolicy() ){
				this.validFlag &=~CLUSTER_ACCOUNT_BIT_DISK_ID_POLICY;
			}else{
				this.validFlag |=CLUSTER_ACCOUNT_BIT_DISK_ID_POLICY;
				isEqual = false;
			}
			if( userAccount.equals(clusterAccount.getUserAccount()) ){
				this.validFlag &=~CLUSTER_ACCOUNT_BIT_USER_ACCOUNT;
			}else{
				this.validFlag |=CLUSTER_ACCOUNT_BIT_USER_ACCOUNT;
				isEqual = false;
			}
		}
		return isEqual;
	}

	@Override
	public void writeObject(RseOutputStream output, int version)
			throws IOException {
		// The header is eight bytes: flag, arbitration choice and policy, then five pad bytes. The
		// account string follows it.
		output.writeByte(validFlag);
		output.writeByte(allowNoArbitral);
		output.writeByte(diskIdPolicy);
		output.writePadBytes(5);		
		userAccount.writeObject(output,version);
	}

	@Override
	public void readObject(RseInputStream input, int version)
			throws IOException {
		// Must mirror writeObject: three bytes, five skipped bytes, then the account string read
		// with the same version.
		validFlag = input.readByte();
		allowNoArbitral = input.readByte();
		diskIdPolicy = input.readByte();
		input.skipBytes(5);
		userAccount.readObject(input, version);
	}
}
