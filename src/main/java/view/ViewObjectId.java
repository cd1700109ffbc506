/*
 * Packs cluster, server, job, HB and NIC numbers into one int and decides whether another id is
 * related closely enough to this one. Cluster must match, server must match unless the bit is
 * global, and each finer field must not be less specific on the other id.
 */
package view;

import gui.action.ActionId;
import gui.action.ActionObject;

public class ViewObjectId implements ActionId {

	private int _id_x = 0;
	@SuppressWarnings("unused")
	private int server_id = -1;

	public ViewObjectId(int _id) {
		_id_x = _id;
	}

	@Override
	public boolean equals(ActionId in_id, int _bit) {
		if (in_id == null)
			return false;
		if (in_id instanceof ViewObjectId) {
			ViewObjectId _id = (ViewObjectId) in_id;
			// Field layout: bits 0-3 NIC, 4-7 HB, 8-15 job, 16-23 server, 24-31 cluster; for
			// example 0x01020304 gives cluster 1, server 2, job 3, HB 0, NIC 4.
			int a_nic_id = _id_x & 0xf;
			int b_nic_id = _id._id_x & 0xf;
			int a_hb_id = (_id_x & 0xf0) >> 4;
			int b_hb_id = (_id._id_x & 0xf0) >> 4;
			int a_job_id = (_id_x & 0xff00) >> 8;
			int b_job_id = (_id._id_x & 0xff00) >> 8;
			int a_server_id = (_id_x & 0xff0000) >> 16;
			int b_server_id = (_id._id_x & 0xff0000) >> 16;
			// The signed shift sign-extends a top byte of 0x80 or more, but both sides are
			// extracted the same way, so the equality test still holds.
			int a_cluster_id = (_id_x & 0xff000000) >> 24;
			int b_cluster_id = (_id._id_x & 0xff000000) >> 24;
			/**
			 * 所在集群相同
			 */
			if (a_cluster_id != b_cluster_id) {
				return false;
			}
			/**
			 * 所在服务器相同
			 */
			if (a_server_id != b_server_id)
				if (!ActionObject.is_global_bit(_bit))
					return false;
			/**
			 * 如果有NIC，判断其相同
			 */
			if ((a_nic_id != 0 && b_nic_id != 0) && (a_nic_id != b_nic_id)
					|| (a_nic_id == 0 && b_nic_id != 0)) /**
														 * 保证关联的动作与本动作的资源相关度大于本动作
														 */
				return false;
			/**
			 * 如果有HB，判断其相同
			 */
			if ((a_hb_id != 0 && b_hb_id != 0) && (a_hb_id != b_hb_id)
					|| (a_hb_id == 0 && b_hb_id != 0)) /**
														 * 保证关联的动作与本动作的资源相关度大于本动作
														 */
				return false;
			/**
			 * 如果有JOB ，判断其相同
			 */
			if ((a_job_id != 0 && b_job_id != 0) && (a_job_id != b_job_id)
					|| (a_job_id == 0 && b_job_id != 0)) /**
														 * 保证关联的动作与本动作的资源相关度大于本动作
														 */
				return false;

			// Reached only when each of NIC, HB and job is zero on both ids, equal, or set only on
			// this id; this NIC 3 against other 0 passes, this 0 against other 3 fails.
			return true;
		}
		return false;
	}

}
