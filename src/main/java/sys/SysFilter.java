package sys;

import util.RoseObject;
import util.RoseString;

/**
 * Glob-style path matching with '*', '?' and an escape character; the escape is '\' on Unix and
 * '/' on Windows, the opposite of each platform's separator.
 */
public class SysFilter {
	/**
	 * The Unix separator, which is also the Windows escape character.
	 */
	public static final char UNIX_DIR_CH = '/';
	/**
	 * Escape character when isUnix is true.
	 */
	public static final char UNIX_SPL_CH = '\\';
	/**
	 * The Windows separator, which is also the Unix escape character.
	 */
	public static final char WIN_DIR_CH = '\\';
	/**
	 * Escape character when isUnix is false.
	 */
	public static final char WIN_SPL_CH = '/';
	/**
	 * Type argument for passRule: a path with a file name.
	 */
	public static final int F_FILE = 1;
	/**
	 * Type argument for passRule: the whole path is a directory.
	 */
	public static final int F_DIR = 2;

	/////////////////////
	//get next string
	//start point for searching 
	//return next start point
	private static int _next_string(StringBuffer buf, int index,
			StringBuffer next, char spl_ch, RoseObject _len) {
		// Reads the literal run that follows a '*', stopping at the next '*' after at least one
		// char; its length goes out through _len.tag_i.
		int i = index;
		int len = 0;

		// With no buffers the length reported is 0, which callers treat as a match.
		if ((buf == null) || (next == null)) {
			len = 0;
		} else {
			int size = buf.length();
			while (i < size) {
				char ch = buf.charAt(i);
				// Leading '*'s are skipped, so "**x" yields "x".
				if (ch == '*') {
					if (len == 0) {
						len = 0;
						i++;
					} else {
						break;
					}
				} else {
					// The escape char is kept in next along with the char it escapes, but only the
					// escaped char is counted in len.
					if (ch == spl_ch) { // escape char				
						next.append(ch);
						i++;
						// A trailing escape ends the scan without counting it.
						if (i >= size) {
							break;
						} else {
							ch = buf.charAt(i);
						}
					}

					// Append and count one literal char.
					next.append(ch);
					i++;
					len++;
				}
			} // end of while
		}

		// The length returned here counts chars only, not the escape chars also kept in next.
		_len.tag_i = len;
		return i;
	}

	/**
	 * Compares len chars of a pattern piece with the target, where '?' matches any char and the
	 * escape char is honored; fewer than len chars compared gives false.
	 */
	private static boolean strequal(String source, String target, int len,
			boolean isUnix) {
		// Exactly one null gives false; both null gives true.
		if ((source == null) != (target == null)) {
			return false;
		}
		if (source == null && target == null) {
			return true;
		}

		int i = 0;
		int j = 0;
		int off = 0;
		char spl_ch = 0;

		if (isUnix) {
			spl_ch = UNIX_SPL_CH;
		} else {
			spl_ch = WIN_SPL_CH;
		}

		// off counts matched positions; i can run ahead of j by the escape chars skipped.
		while (off < len) {
			boolean end = false;
			// off is checked against both lengths, but i can exceed off after escapes, so charAt
			// may throw; checkName turns that into -1.
			if (off >= source.length()) {
				end = true;
			}
			if (off >= target.length()) {
				end = true;
			}
			if (end) {
				break;
			}

			char s = source.charAt(i);
			// '?' consumes one char on each side.
			if (s == '?') {
				i++;
				j++;
				off++;
				continue;
			} else if (s == spl_ch) {
				i++;
				// Take the escaped char literally.
				s = source.charAt(i);
			}

			char t = target.charAt(j);
			if (s == t) {
				i++;
				j++;
				off++;
				continue;
			}

			// When isUnix is true, chars 0x20 apart also match, which covers ASCII upper and lower
			// case.
			if (isUnix) {
				if ((s + 0x20 == t) || (s - 0x20 == t)) {
					i++;
					j++;
					off++;
					continue;
				}
			}

			break;
		}

		return off == len;
	}

	/**
	 * Matches one path component against a glob rule; returns 0 for a match and -1 otherwise, and
	 * exceptions are caught by checkName.
	 */
	private static int _check_name(String rule, String name, boolean isUnix) {
		int len = 0;

		int i = 0;
		int j = 0;
		char rch = 0;
		char nch = 0;
		char pch = 0;
		char dir_ch = 0;
		char spl_ch = 0;

		// _len carries the literal length out of _next_string.
		RoseObject _len = new RoseObject();
		// A null rule or name leaves len at 0, so it is reported as a match.
		if (rule != null && name != null) {
			if (isUnix) {
				spl_ch = UNIX_SPL_CH;
				dir_ch = UNIX_DIR_CH;
			} else {
				spl_ch = WIN_SPL_CH;
				dir_ch = WIN_DIR_CH;
			}

			int rlen = rule.length();
			int nlen = name.length();

			StringBuffer _rule = new StringBuffer(rule);
			StringBuffer _name = new StringBuffer(name);
			StringBuffer _next = new StringBuffer();

			// check by each char
			while (i < rlen && j < nlen) { // stop when stop point is reached
				rch = _rule.charAt(i);
				nch = _name.charAt(j);

				// process the special letter
				if (pch == 0 && (rch == '?' || rch == '*')) {
					pch = rch;

					if (pch == '*') {
						// prepare to get the next string
						_next.setLength(0);
						i = _next_string(_rule, i + 1, _next, spl_ch, _len);
						rch = (i >= rlen) ? 0 : _rule.charAt(i);
						len = _len.tag_i;
						// A '*' with no literal after it matches everything left, e.g. "a*"
						// against "abc".
						if (0 == len) { // two or more *
							// that is valid regardless
							return 0;
						}
						// The last '*' in the rule: the name must end with the literal, e.g. "*.c"
						// against "x.c" compares ".c" with the last 2 chars.
						if (i >= rlen) {
							// target string reach the end
							if (j < nlen) {
								// A name tail shorter than the literal cannot match.
								if (len <= nlen - j) {
									if (strequal(_next.toString(), name
											.substring(nlen - len), len, isUnix)) {
										return 0;
									}
								}
							}

							// The name is used up or its tail differs.
							return -1;
						}

					}
				} else {
					// An escape char outside a wildcard makes the next rule char literal; a
					// trailing escape fails.
					if (rch == spl_ch) {
						i++;
						if (i >= rlen) {
							return -1;
						}
					}
				}

				// Plain char: case-sensitive, exact compare.
				if (pch == 0) {
					// no *, need check
					rch = _rule.charAt(i);
					nch = _name.charAt(j);
					if (rch == nch) {
						i++;
						j++;
						rch = (i >= rlen) ? 0 : _rule.charAt(i);
						nch = (j >= nlen) ? 0 : _name.charAt(j);
						continue;
					} else {
						return -1;
					}
				} else if (pch != 0) {
					// '?' in the rule consumes one name char.
					if (pch == '?') {
						i++;
						j++;
						pch = 0;
						rch = (i >= rlen) ? 0 : _rule.charAt(i);
						nch = (j >= nlen) ? 0 : _name.charAt(j);
						continue;
					} else if (pch == '*') {
						// *, check the validation until the next *
						boolean strequal = strequal(_next.toString(), name
								.substring(j, j + len), len, isUnix);
						// No match at j: try the next position.
						if (!strequal) {
							// match the next character
							j++;
							nch = (j >= nlen) ? 0 : _name.charAt(j);
							continue;
						} else {
							// move to next RULE and next NAME position
							j += len;
							pch = 0;
							len = 0;

							nch = (j >= nlen) ? 0 : _name.charAt(j);

							continue;
						}
					}
				}
			}

			// A leftover rule or name makes len nonzero, which gives -1.
			if (len == 0) {
				rch = (i >= rlen) ? 0 : _rule.charAt(i);
				// Trailing '*' at the end of the name.
				if (rch == '*') {
					// prepare to get the next string
					_next.setLength(0);
					i = _next_string(_rule, i + 1, _next, spl_ch, _len);
					rch = (i >= rlen) ? 0 : _rule.charAt(i);
					len = _len.tag_i;

				} else if (i < rlen) {
					// still has something here.
					len = 1;
				} else {
					// Unmatched name characters remain.
					if (j < nlen) {
						len = 1;
					}
				}
			}
		}

		if (len == 0) {
			return 0;
		} else {
			return -1;
		}
	}

	// check name with rule
	// return:
	// 0- matched
	// -1- not matched or invalid

	public static int checkName(String rule, String name, boolean isUnix) {
		// Any exception during matching counts as -1, not matched.
		int flag = -1;
		try {
			flag = _check_name(rule, name, isUnix);
		} catch (Exception e) {
			flag = -1;
		}

		return flag;
	}

	////////////////////////
	//get next dir
	//return the next dir
	//
	//return next start point
	//
	private static int _next_dir(StringBuffer buf, StringBuffer dir, char dir_ch) {
		// Pops the first component off buf into dir, dropping one leading separator.
		int i = 0;
		int len = buf.length();

		dir.setLength(0);
		if (len == 0) {
			return 0;
		}

		if (buf.charAt(i) == dir_ch) {
			i++;
		}
		if (i >= len) {
			// A buffer holding only a separator is cleared.
			buf.setLength(0);
			return 0;
		}
		while (i < len) {
			if (buf.charAt(i) == dir_ch) {
				break;
			}

			dir.append((buf.charAt(i)));
			i++;
		}

		// Consume the component; its trailing separator stays and is dropped on the next call.
		buf.delete(0, i);
		return i;
	}

	///file name filter
	///check if the file name right
	///return value:
	///0, full match
	///1, partially  matched
	///-1, not matched

	public static int fnFilter(String rule, String dir, boolean isUnix) {
		// Matches a rule against a directory one component at a time: 0 if both end together, 1 if
		// the rule ends first, -1 if the dir ends first or a component differs.
		char dir_ch = 0;

		// A null rule or dir throws here; this method does not catch it.
		StringBuffer _rule = new StringBuffer(rule);
		StringBuffer _dir = new StringBuffer(dir);

		StringBuffer __rule = new StringBuffer();
		StringBuffer __dir = new StringBuffer();

		int rlen = _rule.length();
		int dlen = _dir.length();

		int res = 0;

		if (isUnix) {
			dir_ch = SysFilter.UNIX_DIR_CH;
		} else {
			dir_ch = SysFilter.WIN_DIR_CH;
		}

		while (true) {
			__rule.setLength(0);
			__dir.setLength(0);

			_next_dir(_rule, __rule, dir_ch);
			_next_dir(_dir, __dir, dir_ch);

			if (__rule.length() == 0) {
				if (__dir.length() == 0) {
					// Both exhausted: full match.
					return 0;
				}

				// The dir is deeper than the rule, so it is a partial match.
				return 1;
			}

			if (__dir.length() == 0) {
				// The rule is deeper than the dir.
				return -1;
			}

			res = checkName(__rule.toString(), __dir.toString(), isUnix);
			if (res == 0) {
				continue;
			}

			return -1;
		}
	}

	/////////////////
	//return the position just after the last dir_ch in buff, -1 if there is none
	private static int _fn_start(String buff, char dir_ch) {
		// Returns the index just after the last separator, or -1 if there is none.
		int pos = -1;
		int i = buff.length() - 1;

		while (i >= 0) {
			if (buff.charAt(i) == dir_ch) {
				pos = i + 1;
				break;
			}
			i--;
		}

		return pos;
	}

	//// fullPath action
	//// return the start position of the file name in buff, -1 if there is no dir separator

	public static int detailFn(String buff, String dir, String fn, boolean isUnix) {
		// The dir and fn arguments are ignored; only the position is returned.
		int pos = -1;
		char dir_ch = 0;

		if (isUnix) {
			dir_ch = UNIX_DIR_CH;
		} else {
			dir_ch = WIN_DIR_CH;
		}

		pos = _fn_start(buff, dir_ch);

		return pos;
	}

	//// compare the rule with file name
	//// return 0 on full match
	//// return 1 on partial (directory) match
	//// return -1 unacceptable
	
	public static int passRule(String rule, String fname, int ft,
			boolean isRecurse, boolean isUnix) {
		// Splits the name and rule at their last separator and matches the file part with
		// checkName and the dir part with fnFilter.
		int fr = 0;
		int dr = 0; //dir res

		String r_dir = null;
		String r_file = null;

		String u_dir = null;
		String u_file = null;

		if (ft == F_FILE) {
			// pos is -1 when there is no separator; the dir part is then empty and the whole
			// string is the file part.
			int pos = detailFn(fname, u_dir, u_file, isUnix);
			// pos - 1 drops the separator, e.g. "/a/b.c" gives pos 3, dir "/a" and file "b.c".
			u_dir = (pos < 0) ? "" : fname.substring(0, pos - 1);
			u_file = (pos < 0) ? fname : fname.substring(pos);

			//detail rule
			pos = detailFn(rule, r_dir, r_file, isUnix);
			r_dir = (pos < 0) ? "" : rule.substring(0, pos - 1);
			r_file = (pos < 0) ? rule : rule.substring(pos);

			// A rule ending in a separator means the directory only, with any file under it.
			if (isRecurse && r_file.length() == 0) {
				// only support dir
				if (u_file.length() == 0) {
					fr = 0;  
				} else {
					fr = 1; 
				}

			} else {
				fr = checkName(r_file, u_file, isUnix);
			}

			// Directory matching is done only when the file part did not fail.
			if (fr != -1) {
				dr = fnFilter(r_dir, u_dir, isUnix);
			} else {
				dr = -1;
			}
		} else {
			// For a directory the whole strings are compared and the file result is taken as a
			// match.
			u_dir = fname;
			r_dir = rule;
			dr = fnFilter(r_dir, u_dir, isUnix);
			fr = 0;
		}

		if (dr == -1 || fr == -1) {
			return -1;
		}

		//checked
		if (!isRecurse && dr == 1) {
			return -1;
		}

		// 0 only when both parts match fully; otherwise 1, a partial match.
		if (dr != 1 && fr != 1) {
			return 0;
		}

		return 1;
	}

	//// rule compare
	
	public static int ruleCompare(String rule, String fname, boolean isRecurse,
			boolean isUnix) {
		// Try the name as a file first, then as a directory if that fails.
		int flag = -1;

		do {
			flag = passRule(rule, fname, F_FILE, isRecurse, isUnix);
			if (flag == -1) {
				//save check
				flag = passRule(rule, fname, F_DIR, isRecurse, isUnix);
			}
		} while (false);

		return flag;
	}

	// get the file name part of the path, with '.' replaced by '_'
	public static String parseAvailableFileName(String path, char dir_char) {
		// Null or empty input gives an empty string.
		if (RoseString.isNull(path))
			return "";
		int index = _fn_start(path, dir_char);
		// With no separator, the whole path is the name.
		if (-1 == index)
			return path.replace('.', '_');
		return path.substring(index).replace('.', '_');
	}
}
