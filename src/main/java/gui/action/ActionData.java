/*
 * Holds a snapshot of server, connection, path and job state as plain public fields plus one
 * private data source value, and the single constructor gives every field a fixed default. is_same
 * compares two snapshots field by field, and Clone copies one into a new instance, so a clone
 * compares equal to its source under is_same. Much of the state comes as a general value plus left
 * and right variants, and each variant is both compared and copied. Every field is a primitive, so
 * a clone shares no state with its source.
 */
package gui.action;

public class ActionData {
    /**
     * Set only from the constructor argument or set_data_source. is_same checks it first, and
     * Clone passes it to the constructor instead of assigning it.
     */
    private int data_from;

    public int get_data_source() {
        return data_from;
    }

    public void set_data_source(int ds) {
        data_from = ds;
    }

    /**
     * The constructor never assigns this, so it starts at Java's default of 0. Direct writes and
     * set_server_align reach the same field, and is_same compares it right after data_from.
     */
    public int server_align;

    public void set_server_align(int layout) {
        server_align = layout;
    }

    public int get_server_align() {
        return server_align;
    }

    public boolean focus_changed;
    public int object_id;
    public boolean server_is_online;
    public boolean server_left_is_oneline;
    public boolean server_right_is_oneline;
    public boolean server_is_logon;
    public boolean server_left_is_logon;
    public boolean server_right_is_logon;
    public int server_logon_level;
    public int server_left_logon_level;
    public int server_right_logon_level;
    public boolean server_is_valid_license;
    public boolean server_left_is_valid_license;
    public boolean server_right_is_valid_license;
    public boolean server_ha_is_idle;
    public boolean server_left_ha_is_idle;
    public boolean server_right_ha_is_idle;
    public boolean path_count_reach_max;
    public boolean path_left_count_reach_max;
    public boolean path_right_count_reach_max;
    public int connection_status;
    public int connection_full_mirror_status;
    public boolean connection_verify_doing;
    public boolean connection_is_have_line;
    public boolean connection_target_write_paused;
    public int connection_target_state;
    public int job_count;
    public int path_count;
    public int path_ok_count;
    public boolean path_selected_is_ok;
    /**
     * Initialised here to false rather than in the constructor, and skipped by both is_same and
     * Clone. A clone therefore always has it false, and two snapshots that differ only here still
     * count as the same.
     */
    public boolean fillOther = false;

    /**
     * Possible values for job_with_dataset; the constructor's 0 matches JOB_ONLY_DATASET.
     */
    public static final int JOB_ONLY_DATASET = 0;
    public static final int JOB_ONLY_JOB = 1;
    public static final int JOB_WITH_DATASET = 2;
    public int job_with_dataset;

    public int job_state;
    public boolean job_detached;
    public int job_type;
    public boolean job_doing_updateOnline;
    public boolean jobWriteSupported;
    public boolean rccSupportJobDel;
    public boolean jobGlobalForceStartEnable;
    public int clusterSrvCnt;
    public boolean isAllOnline;
    public boolean containsGlobalRemoteInfo;
    public boolean srvSupportBackupRestore;
    public boolean connection_transmit_paused;
    public boolean server_twos_in_same_group;
    public int server_logon_count;
    public boolean job_count_reach_max;
    /**
     * job_left_count_reach_max, job_right_count_reach_max, ha_left_is_alive and ha_right_is_alive
     * are never assigned in the constructor. They start at Java's false default, which is the
     * value the constructor gives the other flags anyway.
     */
    public boolean job_left_count_reach_max;
    public boolean job_right_count_reach_max;
    public boolean local_path_count_equal_0;
    public boolean ha_is_alive;
    public boolean ha_left_is_alive;
    public boolean ha_right_is_alive;
    public boolean job_is_ok;
    public boolean is_in_group;
    public boolean isWithDBrepRes;

    /**
     * The argument becomes data_from and every other field gets a fixed default, so two instances
     * built with the same argument start out equal under is_same.
     */
    public ActionData(int data_source) {
        focus_changed = false;
        object_id = 0;
        server_is_online = false;
        server_left_is_oneline = false;
        server_right_is_oneline = false;
        server_is_logon = false;
        server_left_is_logon = false;
        server_right_is_logon = false;
        server_logon_level = 0;
        server_left_logon_level = 0;
        server_right_logon_level = 0;
        server_is_valid_license = false;
        server_left_is_valid_license = false;
        server_right_is_valid_license = false;
        server_ha_is_idle = false;
        server_left_ha_is_idle = false;
        server_right_ha_is_idle = false;
        path_count_reach_max = false;
        path_left_count_reach_max = false;
        path_right_count_reach_max = false;
        connection_status = 0;
        connection_full_mirror_status = 0;
        connection_verify_doing = false;
        connection_is_have_line = false;
        connection_target_write_paused = false;
        // A new instance holds -1 here rather than 0, so is_same finds it different from a
        // snapshot whose target state was set to 0.
        connection_target_state = -1;
        job_count = 0;
        path_count = 0;
        path_ok_count = 0;
        path_selected_is_ok = false;
        job_with_dataset = 0;
        //job
        job_state = 0x30; // '0'
        job_detached = false;
        // job_type and job_detached are compared in is_same and copied by Clone.
        job_type = -1;
        job_doing_updateOnline = false;
        // jobWriteSupported, rccSupportJobDel, containsGlobalRemoteInfo and
        // srvSupportBackupRestore are the only booleans that start true; every other boolean
        // starts false.
        jobWriteSupported = true;
        rccSupportJobDel = true; //delete or ignore delete job
        jobGlobalForceStartEnable = false;
        clusterSrvCnt = 0;
        isAllOnline = false;
        containsGlobalRemoteInfo = true;
        srvSupportBackupRestore = true; //if server support backup/restore
        connection_transmit_paused = false;
        server_twos_in_same_group = false;
        server_logon_count = 0;
        job_count_reach_max = false;
        // data_from is assigned partway through the list. No assignment here reads another field,
        // so the order has no effect.
        data_from = data_source;
        local_path_count_equal_0 = false;
        ha_is_alive = false;
        is_in_group = false;
        job_is_ok = false;
        isWithDBrepRes = false;
    }

    /**
     * Field-by-field equality, used instead of overriding equals. Null gives false and the same
     * reference gives true. It checks data_from and server_align first, then the remaining fields
     * in no significant order. fillOther is not compared.
     */
    public boolean is_same(ActionData ad) {
        if (ad == null)
            return false;
        if (ad == this)
            return true;
        // The checks return at the first difference, so cheap mismatches such as a different data
        // source end the comparison early.
        if (data_from != ad.data_from)
            return false;
        if (server_align != ad.server_align)
            return false;
        if (focus_changed != ad.focus_changed)
            return false;
        if (object_id != ad.object_id)
            return false;
        if (server_is_online != ad.server_is_online)
            return false;
        if (server_is_logon != ad.server_is_logon)
            return false;
        if (server_logon_level != ad.server_logon_level)
            return false;
        if (server_is_valid_license != ad.server_is_valid_license)
            return false;
        if (server_ha_is_idle != ad.server_ha_is_idle)
            return false;
        if (path_count_reach_max != ad.path_count_reach_max)
            return false;
        if (connection_status != ad.connection_status)
            return false;
        if (connection_full_mirror_status != ad.connection_full_mirror_status)
            return false;
        if (connection_verify_doing != ad.connection_verify_doing)
            return false;
        if (connection_target_write_paused != ad.connection_target_write_paused)
            return false;
        if (connection_target_state != ad.connection_target_state)
            return false;
        if (job_count != ad.job_count)
            return false;
        if (path_count != ad.path_count)
            return false;
        if (path_ok_count != ad.path_ok_count)
            return false;
        if (path_selected_is_ok != ad.path_selected_is_ok)
            return false;
        if (job_with_dataset != ad.job_with_dataset)
            return false;
        if (job_state != ad.job_state)
            return false;
        if (job_type != ad.job_type)
            return false;
        if (job_detached != ad.job_detached)
            return false;
        if (job_doing_updateOnline != ad.job_doing_updateOnline)
            return false;
        if (connection_is_have_line != ad.connection_is_have_line)
            return false;
        if (connection_transmit_paused != ad.connection_transmit_paused)
            return false;
        if (server_twos_in_same_group != ad.server_twos_in_same_group)
            return false;
        if (server_logon_count != ad.server_logon_count)
            return false;
        if (job_count_reach_max != ad.job_count_reach_max) {
            return false;
        }
        if (local_path_count_equal_0 != ad.local_path_count_equal_0)
            return false;
        if (ha_is_alive != ad.ha_is_alive)
            return false;
        if (is_in_group != ad.is_in_group)
            return false;
        if (job_is_ok != ad.job_is_ok) {
            return false;
        }
        if (server_left_is_oneline != ad.server_left_is_oneline)
            return false;
        if (server_right_is_oneline != ad.server_right_is_oneline)
            return false;
        if (server_left_is_logon != ad.server_left_is_logon)
            return false;
        if (server_right_is_logon != ad.server_right_is_logon)
            return false;
        if (server_left_logon_level != ad.server_left_logon_level)
            return false;
        if (server_right_logon_level != ad.server_right_logon_level)
            return false;
        if (server_left_is_valid_license != ad.server_left_is_valid_license)
            return false;
        if (server_right_is_valid_license != ad.server_right_is_valid_license)
            return false;
        if (server_left_ha_is_idle != ad.server_left_ha_is_idle)
            return false;
        if (server_right_ha_is_idle != ad.server_right_ha_is_idle)
            return false;
        if (path_left_count_reach_max != ad.path_left_count_reach_max)
            return false;
        if (path_right_count_reach_max != ad.path_right_count_reach_max)
            return false;
        if (job_left_count_reach_max != ad.job_left_count_reach_max)
            return false;
        if (job_right_count_reach_max != ad.job_right_count_reach_max)
            return false;
        if (ha_left_is_alive != ad.ha_left_is_alive)
            return false;
        if (ha_right_is_alive != ad.ha_right_is_alive)
            return false;
        if (srvSupportBackupRestore != ad.srvSupportBackupRestore)
            return false;
        if (jobWriteSupported != ad.jobWriteSupported)
            return false;
        if (rccSupportJobDel != ad.rccSupportJobDel)
            return false;
        if (jobGlobalForceStartEnable != ad.jobGlobalForceStartEnable)
            return false;
        if (clusterSrvCnt != ad.clusterSrvCnt)
            return false;
        if (containsGlobalRemoteInfo != ad.containsGlobalRemoteInfo)
            return false;
        if (isAllOnline != ad.isAllOnline)
            return false;
        if (isWithDBrepRes != ad.isWithDBrepRes)
            return false;
        // Reached only when every compared field matches. For example, two new instances built
        // with data source 1 reach this line, while instances built with 1 and 2 stop at the
        // data_from check.
        return true;
    }

    /**
     * Builds the copy through the constructor so data_from is set and the defaults are in place,
     * then overwrites each field that is_same compares. Afterwards copy.is_same(this) returns
     * true, and either instance can be changed without affecting the other.
     */
    public ActionData Clone() {
        ActionData ad = new ActionData(data_from);
        ad.server_align = server_align;
        ad.focus_changed = focus_changed;
        ad.object_id = object_id;
        ad.server_is_online = server_is_online;
        ad.server_is_logon = server_is_logon;
        ad.server_logon_level = server_logon_level;
        ad.server_is_valid_license = server_is_valid_license;
        ad.server_ha_is_idle = server_ha_is_idle;
        ad.path_count_reach_max = path_count_reach_max;
        ad.connection_status = connection_status;
        ad.connection_full_mirror_status = connection_full_mirror_status;
        ad.connection_verify_doing = connection_verify_doing;
        ad.connection_target_write_paused = connection_target_write_paused;
        ad.connection_target_state = connection_target_state;
        ad.job_count = job_count;
        ad.path_count = path_count;
        ad.path_ok_count = path_ok_count;
        ad.path_selected_is_ok = path_selected_is_ok;
        ad.job_with_dataset = job_with_dataset;
        ad.job_state = job_state;
        ad.job_type = job_type;
        ad.job_detached = job_detached;
        ad.job_doing_updateOnline = job_doing_updateOnline;
        ad.connection_is_have_line = connection_is_have_line;
        ad.connection_transmit_paused = connection_transmit_paused;
        ad.server_twos_in_same_group = server_twos_in_same_group;
        ad.job_count_reach_max = job_count_reach_max;
        ad.server_logon_count = server_logon_count;
        ad.local_path_count_equal_0 = local_path_count_equal_0;
        ad.ha_is_alive = ha_is_alive;
        ad.is_in_group = is_in_group;
        ad.job_is_ok = job_is_ok;
        ad.server_left_is_oneline = server_left_is_oneline;
        ad.server_right_is_oneline = server_right_is_oneline;
        ad.server_left_is_logon = server_left_is_logon;
        ad.server_right_is_logon = server_right_is_logon;
        ad.server_left_logon_level = server_left_logon_level;
        ad.server_right_logon_level = server_right_logon_level;
        ad.server_left_is_valid_license = server_left_is_valid_license;
        ad.server_right_is_valid_license = server_right_is_valid_license;
        ad.server_left_ha_is_idle = server_left_ha_is_idle;
        ad.server_right_ha_is_idle = server_right_ha_is_idle;
        ad.path_left_count_reach_max = path_left_count_reach_max;
        ad.path_right_count_reach_max = path_right_count_reach_max;
        ad.job_left_count_reach_max = job_left_count_reach_max;
        ad.job_right_count_reach_max = job_right_count_reach_max;
        ad.ha_left_is_alive = ha_left_is_alive;
        ad.ha_right_is_alive = ha_right_is_alive;
        ad.containsGlobalRemoteInfo = containsGlobalRemoteInfo;
        ad.srvSupportBackupRestore = srvSupportBackupRestore;
        ad.jobWriteSupported = jobWriteSupported;
        ad.rccSupportJobDel = rccSupportJobDel;
        ad.jobGlobalForceStartEnable = jobGlobalForceStartEnable;
        ad.clusterSrvCnt = clusterSrvCnt;
        ad.isAllOnline = isAllOnline;
        ad.isWithDBrepRes = isWithDBrepRes;
        return ad;
    }
}
