/*
 * Tracks one IOServer's login state: the current and previous login level, success statistics,
 * saved credentials, the auto-retry policy and license flags. Every write holds the private lock,
 * while several getters read without it. The auto-login and user-login flags let try_to_auto_login
 * refuse to start while either login is running. A successful login goes through logon_setup,
 * which records the credentials and level and resets the retry count. logout, user_logout and
 * logon_failed each copy the current level into the previous one before zeroing it.
 */
package server;

import network.SocketSerializable;

import struct.struct_client_login;

/**
 * IOServer登录模型
 */
public class IOServerLogonModel {
	// IOServer
	private IOServer _server = null;
	/**
	 * Starts true, so license checking stays on until set_check_license_flag(false) is called.
	 */
	private boolean need_set_license = true;
	// 登录统计
	private long time_first_succ_logon = 0;
	private long time_last_succ_logon = 0;
	private int succ_logon_cnt = 0;
	private int last_logon_level = 0; // 0 x0 unknown; 1 x01 monitor;
										// 0x00000010
										// engineer
	private int now_logon_level = 0;
	private boolean now_is_logon = false;

	// 自动重试登录
	private boolean login_auto_retry = false;

	/**
	 * Zero means retry without limit (see is_always_retry). The setter clamps negative values to
	 * zero, so any requested count at or below zero means unlimited retries.
	 */
	private int max_retry_cnt = 10;

	private int login_retry_cnt = 0;

	private String username = null;

	private String password = null;

	/**
	 * Stays -1 until a successful login or setAccType stores a type.
	 */
	private byte account_type = -1;

	private boolean valid_license = false;

	private Object lock = new Object();

	private boolean _doing_auto_login = false;

	private boolean _doing_user_login = false;

	private struct_client_login _login_struct = null;

	public IOServerLogonModel(IOServer server) {
		this._server = server;
	}

	// 设置授权可用性
	public void set_valid_license(boolean flag) {
		synchronized (lock) {
			this.valid_license = flag;
		}
	}

	// 设置登录状态
	public void setLogonStatus(boolean isLogon) {
		synchronized (lock) {
			this.now_is_logon = isLogon;
		}
	}

	public void logout() {
		synchronized (lock) {
			last_logon_level = now_logon_level;
			now_is_logon = false;
			now_logon_level = 0;
		}
		// Unlike user_logout, this clears the server model's data outside the lock and leaves
		// auto-retry unchanged.
		_server.get_model().clear_all_data();
	}

	// 用户注销，不再继续登录
	public void user_logout() {
		synchronized (lock) {
			last_logon_level = now_logon_level;
			now_is_logon = false;
			now_logon_level = 0;
			// 用户退出登录，不再继续登录
			this.login_auto_retry = false;
		}
	}

	public void logon_failed() {
		synchronized (lock) {
			last_logon_level = now_logon_level;
			// A failed login also drops the license flag, which logout and user_logout keep.
			this.valid_license = false;
			now_is_logon = false;
			now_logon_level = 0;
		}
	}

	public void logon_setup(struct_client_login login) {
		synchronized (lock) {
			// The first-success time is set only once and kept across later logins, while the
			// counter and the last time update on every call.
			if (time_first_succ_logon == 0) {
				time_first_succ_logon = System.currentTimeMillis();
			}
			time_last_succ_logon = System.currentTimeMillis();
			username = login.getOrgUsername();
			password = login.getOrgPassword();
			account_type = login.getType();
			succ_logon_cnt++;
			now_is_logon = true;
			now_logon_level = login.getResult();
			// Each success resets the retry counter, so a later run of failures counts from zero
			// again.
			this.login_retry_cnt = 0;
		}
	}

	public void inc_auto_login_cnt() {
		synchronized (lock) {
			login_retry_cnt++;
		}
	}

	public int get_auto_login_cnt() {
		synchronized (lock) {
			return login_retry_cnt;
		}
	}

	// 是否曾经登录成功
	public boolean was_logon_ok() {
		return succ_logon_cnt > 0;
	}

	// 得到首次登录成功时间
	public long get_first_logon_time() {
		return time_first_succ_logon;
	}

	// 最后登录成功时间
	public long get_last_logon_time() {
		return time_last_succ_logon;
	}

	// 得到登录成功次数
	public int get_logon_count() {
		return succ_logon_cnt;
	}

	// 上一次登录级别
	public int get_last_logon_level() {
		return last_logon_level;
	}

	// 得到当前登录级别
	public int get_logon_level() {
		return now_logon_level;
	}

	public boolean is_logon_admin() {
		// The admin level depends on the communication protocol: isCommunicationV0x18 selects the
		// comparison with 3840, and otherwise 2 is used.
		if (_server.isCommunicationV0x18())
			return now_logon_level == 3840;

		return now_logon_level == 2;
	}

	/** 当前是否登录管理员, 并且用户名是否是 admin，如果只是考虑当前登录的帐号是管理员，请使用 {@link #is_logon_admin()} 来判断 */
	public boolean is_logon_adminAndUerNameAdmin() {
		return is_logon_admin() && "admin".equals(this.username);
	}

	// 是否以工程师身份登录
	public boolean is_logon_engineer() {
		return now_logon_level == 16;
	}

	// 是否以监视员身份登录
	public boolean is_logon_monitor() {
		return now_logon_level == 1;
	}

	// 判断是否已登录
	public boolean is_logon() {
		boolean isLogin = false;
		synchronized (lock) {
			isLogin = now_is_logon;
		}
		return isLogin;
	}

	// 判断是否自动重试登录
	public boolean is_logon_auto_retry() {
		return login_auto_retry;
	}

	// 设置是否自动重试登录
	public void set_logon_auto_retry(boolean flag) {
		synchronized (lock) {
			this.login_auto_retry = flag;
		}
	}

	// 得到最大重试次数
	public int get_max_retry_cnt() {
		return max_retry_cnt;
	}

	// 判断是否一直尝试登录
	public boolean is_always_retry() {
		return max_retry_cnt == 0;
	}

	// 设置最大重试次数
	public void set_max_retry_cnt(int cnt) {
		synchronized (lock) {
			if (cnt < 0) {
				cnt = 0;
			}
			max_retry_cnt = cnt;
		}
	}

	// 得到帐号类型
	public byte getAccType() {
		return account_type;
	}

	// 设置帐号类型
	public void setAccType(byte accType) {
		synchronized (lock) {
			account_type = accType;
		}
	}

	// 得到用户名
	public String get_username() {
		return username;
	}

	// 设置用户名
	public void set_username(String name) {
		synchronized (lock) {
			username = name;
		}
	}

	// 得到密码
	public String get_password() {
		return password;
	}

	// 设置密码
	public void set_password(String pswd) {
		synchronized (lock) {
			this.password = pswd;
		}
	}

	// 获取授权可用性
	public boolean is_valid_license() {
		synchronized (lock) {
			return valid_license;
		}
	}

	// 尝试自动登录
	public boolean try_to_auto_login() {
		synchronized (lock) {
			// This is a test-and-set under the lock. A caller that gets true owns the auto login
			// and must call auto_login_accomplished before another one can start.
			if (_doing_auto_login || _doing_user_login) {
				return false;
			}

			_doing_auto_login = true;
			return true;
		}
	}

	// 自动登录完成
	public void auto_login_accomplished() {
		synchronized (lock) {
			_doing_auto_login = false;
		}
	}

	// 用户登录
	public void user_login_notify(boolean flag) {
		synchronized (lock) {
			_doing_user_login = flag;
		}
	}

	// 是否有用户登录在执行
	public boolean is_user_login_doing() {
		synchronized (lock) {
			return _doing_user_login;
		}
	}

	// 获取自动登录结构
	public struct_client_login get_login_struct() {
		synchronized (lock) {
			if (null == this._login_struct) {
				this._login_struct = new struct_client_login();
			} else {
				// One struct is reused and reset on every call, so a reference returned earlier is
				// cleared too; is_auto_login_struct relies on this single identity.
				this._login_struct.reset();
			}
			return this._login_struct;
		}
	}

	// 判断结构体指针是否是自动登录结构
	public boolean is_auto_login_struct(SocketSerializable struct) {
		synchronized (lock) {
			// Compares references, not equality. It returns false before get_login_struct is first
			// called, except for a null argument.
			return struct == this._login_struct;
		}
	}

	/**
	 * 是否检测授权
	 * 
	 * @return
	 */
	public boolean is_need_check_license() {
		synchronized (lock) {
			return need_set_license;
		}
	}

	/**
	 * 设置是否检测授权标志
	 * 
	 * @param check
	 *            是否检测授权
	 */
	public void set_check_license_flag(boolean check) {
		synchronized (lock) {
			need_set_license = check;
		}
	}

	private boolean is_deal_show_license_dlg;

	public boolean is_deal_show_license_dlg() {
		synchronized (lock) {
			return is_deal_show_license_dlg;
		}
	}

	public void set_deal_show_license_dlg(boolean deal) {
		synchronized (lock) {
			this.is_deal_show_license_dlg = deal;
		}
	}

	public boolean exchange_set_license_dlg(boolean newDeal, boolean oldDeal) {
		synchronized (lock) {
			// This is a compare-and-set: if the flag equals oldDeal it becomes newDeal and oldDeal
			// is returned, otherwise the current value is returned unchanged. For example, with
			// the flag false, exchange(true, false) sets it true and returns false, and a second
			// identical call returns true.
			if (oldDeal == this.is_deal_show_license_dlg) {
				this.is_deal_show_license_dlg = newDeal;
				return oldDeal;
			} else {
				return this.is_deal_show_license_dlg;
			}
		}
	}
}
