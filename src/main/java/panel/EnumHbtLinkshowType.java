/*
 * Four link display modes, each predicate true for exactly one constant; isShowAll matches
 * showType_localAndRemote and no predicate covers the others together.
 */
package panel;

public enum EnumHbtLinkshowType {

	showType_local, showType_remote, showType_localAndRemote, showType_bind;

	public boolean isShowOnlyLocal() {
		return this == showType_local;
	}

	public boolean isShowOnlyRemote() {
		return this == showType_remote;
	}

	public boolean isShowOnlyBind() {
		return this == showType_bind;
	}

	public boolean isShowAll() {
		return this == showType_localAndRemote;
	}

}
