/*
 * Read-only, non-focusable, transparent JTextArea that word-wraps and takes the look-and-feel
 * label colour, so long text reads like a multi-line label; PanelResIp uses it for the isolation
 * IP description.
 */
package rose.res.custom.geek.wizard.applicatipn;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/** 可制作成类似 JLabel 标签的 JTextArea，支持自动换行 */
public class RLabel extends JTextArea
{
    private static final long serialVersionUID = 1L;

    public RLabel()
    {
        init(0);
    }
    
    public RLabel(int alpha)
    {
        init(alpha);
    }

    /**
     * alpha becomes the background's alpha channel; with the default 0 and setOpaque(false)
     * nothing is painted behind the text, and a value outside 0..255 makes Color throw
     * IllegalArgumentException.
     */
    private void init(int alpha)
    {
        setBorder(null);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setForeground(UIManager.getColor("Label.foreground"));
        setBackground(new Color(0, 0, 0, alpha));
        setFont(getDefaultFont(1));
    }
    
    /**
     * Returns a new plain 12-point Dialog font.
     */
    public static Font getDefaultFont(int lanType)
    {
        return getDialogFont(12);
    }
    
    public static Font getDialogFont(int size)
    {
        Font dialogFont = null;
        if (null == dialogFont)
        {
            dialogFont = new Font(Font.DIALOG, Font.PLAIN, size);
        }
        return dialogFont;
    }
}
