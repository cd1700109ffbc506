/*
 * Installs mnemonics and menu accelerators on buttons, described either by RoseObject items or by
 * a button and a letter. When the mnemonic letter does not appear in the button text, it appends
 * "(X)" to the text.
 */
package gui;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import util.RoseObject;

/**
 * 添加快捷键和热键
 *
 */
public class MenyKey extends KeyEvent{
	private static final long serialVersionUID = 817359144926350858L;
	
	// 修饰键标志，位于 tag_l 的高 16 bits
	public static final int CTRL		= 0x20000;
	public static final int ALT			= 0x80000;
	public static final int SHIFT		= 0x10000;
	public static final int META		= 0x40000;
	public static final int CTRL_ALT	= CTRL | ALT;
	public static final int CTRL_SHIFT	= CTRL | SHIFT;
	public static final int ALT_SHIFT	= ALT  | SHIFT;
	public static final int CTRL_ALT_SHIFT	= CTRL | ALT | SHIFT ;
	
	/**
	 * Builds an empty event; the class mainly serves as a holder for static helpers and constants.
	 */
	public MenyKey(){
		super(null, 0, 0, 0, 0, (char)0);
	}
	
	/**
	 * item.tag_i		Character
	 * item.tag_l		高 16 bits 是标志   低 16 bits 是快捷键
	 * item.tag_o		AbstractButton
	 * 
	 * @param list
	 */
	public static void setup(RoseObject[] list) {
		if( list == null || list.length <= 0 )	return;
		for(int i=0; i<list.length; i++){
			setup( list[i] );
		}
	}
	
	public static void setup(List<RoseObject> list) {
		if( null != list){
			for(RoseObject elem : list){
				setup( elem );
			}
		}
	}
	
	/**
	 * item.tag_i		Character
	 * item.tag_l		高 16 bits 是标志   低 16 bits 是快捷键
	 * item.tag_o		AbstractButton
	 * 
	 * @param item
	 */
	public static void setup( RoseObject item ){
		if( item.tag_o == null )
			return;
		int code = item.tag_i;

		if( code > 0 && item.tag_o instanceof AbstractButton ){
			// Mnemonic Key
			AbstractButton _abtn = (AbstractButton)item.tag_o;
			_abtn.setMnemonic( item.tag_i );
			String text = _abtn.getText();
			char ch = (char)code;
			// Example: text "File" with code 'f' finds 'F' after the case swap and is left
			// unchanged; text "Open" with 'x' becomes "Open(x)", using the original character.
			if( ((text != null) && text.length() > 0) && (text.indexOf(ch) < 0) ) {
				if( ch >= 'a' && ch <= 'z' )
					ch -= 32;
				else if( ch >= 'A' && ch <= 'Z' )
					ch += 32;
				
				if(text.indexOf(ch) < 0) {
					text += "(" + (char)code+ ")";
					_abtn.setText(text);
				}
			}
		}
		
		if( item.tag_l > 0 && item.tag_o instanceof JMenuItem ){
			// Accelerator Key
			int modifiers = (int) item.tag_l >> 16;
			int keycode = (int) ( item.tag_l & 0xffff );
			// When the low 16 bits are zero, tag_i serves as the key code.
			if( keycode ==0 )
				keycode = code;
			JMenuItem _mi = (JMenuItem)item.tag_o;
			_mi.setAccelerator( KeyStroke.getKeyStroke( keycode, modifiers, item.tag_b ) );
		}
		return;
	}
	

	/**
	 * Only letters are accepted. A lowercase letter is uppercased before the check and the append,
	 * so 's' on "Save" leaves it unchanged, while 'x' on "Open" gives "Open(X)".
	 */
	public static void setup(AbstractButton btn, char mnemonic) {
		if(null == btn ) {
			return;
		}
		if(!checkMnemonic(mnemonic)) {
			return;
		}
		btn.setMnemonic(mnemonic);
		String txt = btn.getText();
		if(txt.isEmpty()) {
			return;
		}
		if(mnemonic >= 'a' && mnemonic <= 'z') {
			mnemonic -= 32;
		}
		if(txt.indexOf(mnemonic) >= 0) {
			return;
		}
		txt += "(" + mnemonic + ")";					
		btn.setText(txt);		
	}
	
	private static boolean checkMnemonic(char mnemonic) {
		return (mnemonic >= 'a' && mnemonic <= 'z') || //小写
		   		(mnemonic >= 'A' && mnemonic <= 'Z');  //大写
	}
}
