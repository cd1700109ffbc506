/*
 * Immutable description of one popup menu entry, holding an id byte, display text, mnemonic and
 * enabled flag. These are filled only through the nested builder, so the values cannot change
 * after building.
 */
package popupmenu;

import util.RoseString;

/**
 * 此类不直接创建实例
 * 不提供获取实例的接口
 * 不提供set及其他接口
 */
public final class PopupMenuItemData {
	private byte id;
	private String display;
	private char mnemonic;
	private boolean isEnable;

	/**
	 * Package-private builder whose defaults are mnemonic 0 and enabled true; buildInstance copies
	 * the current fields into a new item on each call.
	 */
	static class PopupMenuItemDataBuilder {
		private byte id;
		private String display;
		private char mnemonic;
		private boolean isEnable;

		PopupMenuItemDataBuilder(byte id, String display) {
			this.mnemonic = 0;
			this.isEnable = true;
			this.id = id;
			this.display = display;
		}

		PopupMenuItemData.PopupMenuItemDataBuilder setMnemonic(char mnemonic) {
			this.mnemonic = mnemonic;
			return this;
		}

		PopupMenuItemData.PopupMenuItemDataBuilder setEnable(boolean isEnable) {
			this.isEnable = isEnable;
			return this;
		}

		PopupMenuItemData buildInstance() {
			PopupMenuItemData data = new PopupMenuItemData();
			data.id = this.id;
			data.display = this.display;
			data.mnemonic = this.mnemonic;
			data.isEnable = this.isEnable;
			return data;
		}
	}

	private PopupMenuItemData() {
	}

	public byte getId() {
		return this.id;
	}

	public String getDisplay() {
		return this.display;
	}

	public char getMnemonic() {
		return this.mnemonic;
	}

	public boolean isEnable() {
		return this.isEnable;
	}

	/**
	 * An item is a separator when RoseString.isNull accepts its display text, which is how
	 * createSeperator's null display is recognised.
	 */
	public boolean isSeperator() {
		return RoseString.isNull(this.display);
	}
}
