/*
 * A JTextField whose model is an RLongNumberDocument, with setters that switch the document's type
 * (0, 1 or 2) and push range, length, character and letter-case rules into it. When the document
 * raises an assert event, documentAsserted picks this editor's own tip text if one is set.
 * Otherwise it uses the shared static default with the document's limit appended, and
 * showToolTipText pops that up in one shared RPopup2 under the field. While the field is not being
 * edited, paint can draw a mapped display string from showMap in specialForeground instead of the
 * real text. On focus loss the tip is hidden and the document's checkText runs.
 */
package com.oblenia.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;

import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class RLongNumberEditor extends JTextField implements RLongNumberDocumentAssertListener
{
    private static final long serialVersionUID = 1L;

    /**
     * Static defaults are shared by every editor and are used only when the matching per-instance
     * tip field below is null.
     */
    private static String toolTipOnlyDigit = "Enter only the number";
    private static String toolTipOverRange = "Allowed range of input values";
    private static String toolTipExclude = "Not allowed to enter the following characters:";
    private static String toolTipIncludeTrue = "Only enter numbers, letters, and the following characters:";
    private static String toolTipIncludeFalse = "Only enter the following characters:";
    private static String toolTipOverLength = "The maximum allowed length is";
    /**
     * Passed to RPopup2.show whenever this editor's tipDelay is still -1.
     */
    private static int delay = 1000;
    /**
     * One popup is shared by all editors, so a tip from any editor closes the tip left open by
     * another.
     */
    private static RPopup2 tipWindow = null;
    private String tipOnlyDigit = null;// 自定义时，检测到非数字，则该工具提示显示该提示文字
    private String tipOverRange = null;// 自定义时，检测到超过最大数时，则该工具提示显示该提示文字
    private String tipExclude = null;// 自定义时，检测到输入的是非限制输入，则该工具提示显示该提示文字
    private String tipIncludeTrue = null;// 自定义时，检测到当前已输入内容不为空，数字与指定字符外的字符，则该工具提示显示该提示文字
    private String tipIncludeFalse = null;// 自定义时，检测到当前已输入内容不为空，且非指定输入，则该工具提示显示该提示文字
    private String tipOverLength = null;// 自定义时，检测到当前已输入长度超过指定长度时，则该工具提示显示该提示文字
    private int tipDelay = -1;// 自定义时，工具提示显示延时，初始为-1，为-1时将使用默认延时
    /**
     * Keys are compared by equals against the whole text; a matching value is painted in place of
     * the text while the field is not being edited.
     */
    private HashMap<String, String> showMap = new HashMap<String, String>();
    private static final Color DEFAULT_SPECIAL_FOREGROUND = Color.GRAY;
    private Color specialForeground = DEFAULT_SPECIAL_FOREGROUND;
    /**
     * Created lazily and used only to paint a mapped string into this field's Graphics; it is
     * never added to a container.
     */
    private JTextField tfMapShow = null;

    public RLongNumberEditor()
    {
        // A null document makes JTextField call createDefaultModel, so these constructors end up
        // with an RLongNumberDocument.
        this(null, null, 0);
    }

    public RLongNumberEditor(String text)
    {
        this(null, text, 0);
    }

    public RLongNumberEditor(int columns)
    {
        this(null, null, columns);
    }

    public RLongNumberEditor(String text, int columns)
    {
        this(null, text, columns);
    }

    public RLongNumberEditor(Document doc, String text, int columns)
    {
        super(doc, text, columns);
        enableInputMethods(false);
        Document document = getDocument();
        // Only an RLongNumberDocument gets the assert listener and focus handling; the setters
        // below cast the document, so they require this type.
        if (document instanceof RLongNumberDocument)
        {
            ((RLongNumberDocument) document).addDocumentAssertListener(this);
            this.addFocusListener(new RTextField2FocusListener());
        }
    }

    @Override
    protected Document createDefaultModel()
    {
        return new RLongNumberDocument();
    }

    /**
     * Doc types as used here: 0 for normal input, 1 for digits with a range, 2 for limited
     * characters and length.
     */
    public void setNormalInput()
    {
        ((RLongNumberDocument) this.getDocument()).setDocType(0);
    }

    public void setDigtalInput()
    {
        ((RLongNumberDocument) this.getDocument()).setDocType(1);
    }

    /*** 输入范围设置 *****/
    public void setInputRange(Long min, Long max, Long def)
    {
        // Digit mode is selected before the range is stored; the text is then reset to the
        // default, e.g. def 5 shows "5".
        setDigtalInput();
        RLongNumberDocument doc = (RLongNumberDocument) this.getDocument();
        doc.setMinimum(min);
        doc.setMaximum(max);
        doc.setDefauleValue(def);
        this.setText("" + def);
    }

    public void setLimitedInput()
    {
        ((RLongNumberDocument) this.getDocument()).setDocType(2);
    }

    public void setMaxInputLength(int length)
    {
        // Every limit setter first switches the document to type 2, which leaves digit/range mode.
        setLimitedInput();
        ((RLongNumberDocument) this.getDocument()).setMaxInputLength(length);
    }

    /*** 字符限制设置 *****/
    public void setNoneCharLimit()
    {
        setLimitedInput();
        ((RLongNumberDocument) this.getDocument()).setLimitedMethod(0);
    }

    /**
     * The flag also decides which of the two include tooltips documentAsserted shows.
     */
    public void setIncludeLimit(boolean acceptDigitAndLetter)
    {
        setLimitedInput();
        ((RLongNumberDocument) this.getDocument()).setLimitedMethod(1);
        ((RLongNumberDocument) this.getDocument()).setIncludeDigitAndLetter(acceptDigitAndLetter);
    }

    public void setExcludeLimit()
    {
        setLimitedInput();
        ((RLongNumberDocument) this.getDocument()).setLimitedMethod(2);
    }

    public void setLimitedCharacters(char[] lcArray)
    {
        setLimitedInput();
        ((RLongNumberDocument) this.getDocument()).setLimitedCharacters(lcArray);
    }

    public void addLimitChar(char ch)
    {
        setLimitedInput();
        ((RLongNumberDocument) this.getDocument()).addLimitChar(ch);
    }

    /*** 大小写设置 *****/
    public void setNoneLetterCase()
    {
        // Letter-case modes as used here: 0 for no rule, 1 for lower only, 2 for upper only.
        setLimitedInput();
        ((RLongNumberDocument) this.getDocument()).setLetterCase(0);
    }

    public void setOnlyLowerCase()
    {
        setLimitedInput();
        ((RLongNumberDocument) this.getDocument()).setLetterCase(1);
    }

    public void setOnlyUpperCase()
    {
        setLimitedInput();
        ((RLongNumberDocument) this.getDocument()).setLetterCase(2);
    }

    public void addShowSpecialString(String key, String value)
    {
        showMap.put(key, value);
    }

    public void removeShowSpecialString(String key)
    {
        showMap.remove(key);
    }

    public void setSpecialForeground(Color c)
    {
        // Null restores gray, so paint never sets a null foreground on the helper field.
        if (c == null)
        {
            specialForeground = DEFAULT_SPECIAL_FOREGROUND;
        }
        else
        {
            specialForeground = c;
        }
    }

    public Color getSpecialForeground()
    {
        return specialForeground;
    }

    @Override
    public void paint(Graphics g)
    {
        // Only while the user can actually edit, meaning enabled, editable and focused, is the
        // real text drawn.
        if (isEnabled() && isEditable() && isFocusOwner())
        {
            super.paint(g);
        }
        else
        {
            String str = getText();
            // The lookup needs an exact match of the whole text. For example, with "0" mapped to
            // "Unlimited", an unfocused field holding "0" paints "Unlimited" in gray, while one
            // holding "00" paints normally.
            String showStr = showMap.get(str);
            if (showStr != null)
            {
                if (tfMapShow == null)
                {
                    tfMapShow = new JTextField();
                    tfMapShow.enableInputMethods(false);
                }
                tfMapShow.setText(showStr);
                // The helper copies this field's size, enabled and editable state so it draws in
                // the same area with the same look.
                tfMapShow.setSize(getSize());
                tfMapShow.setEnabled(isEnabled());
                tfMapShow.setEditable(isEditable());
                tfMapShow.setForeground(specialForeground);
                tfMapShow.paint(g);
            }
            else
            {
                super.paint(g);
            }
        }
    }

    /*****
     * 静态设置工具提示
     *****/
    public static void setDefaultOnlyDigitToolTipText(String text)
    {
        // The static setters change the text for every editor that has no per-instance text of its
        // own.
        toolTipOnlyDigit = text;
    }

    public static void setDefaultOverRangeToolTipText(String text)
    {
        toolTipOverRange = text;
    }

    public static void setDefaultExcludeToolTipText(String text)
    {
        toolTipExclude = text;
    }

    public static void setDefaultIncludeToolTipText(String text, boolean acceptDigitAndLetter)
    {
        if (acceptDigitAndLetter)
        {
            toolTipIncludeTrue = text;
        }
        else
        {
            toolTipIncludeFalse = text;
        }
    }

    public static void setDefaultOverLengthToolTipText(String text)
    {
        toolTipOverLength = text;
    }

    public static void setDefaultToolTipDelay(int delay)
    {
        RLongNumberEditor.delay = delay;
    }

    /*****
     * 对象工具提示设置
     *****/
    public void setOnlyDigitToolTipText(String text)
    {
        // Per-instance texts take precedence over the static defaults and are shown as given, with
        // no limit appended.
        tipOnlyDigit = text;
    }

    public void setOverRangeToolTipText(String text)
    {
        tipOverRange = text;
    }

    public void setExcludeToolTipText(String text)
    {
        tipExclude = text;
    }

    public void setIncludeToolTipText(String text, boolean acceptDigitAndLetter)
    {
        if (acceptDigitAndLetter)
        {
            tipIncludeTrue = text;
        }
        else
        {
            tipIncludeFalse = text;
        }
    }

    public void setOverLengthToolTipText(String text)
    {
        tipOverLength = text;
    }

    public void setToolTipDelay(int delay)
    {
        // Passing -1 returns this editor to the static default delay.
        tipDelay = delay;
    }

    /*** 输入断言监听处理 *****/
    @Override
    public void documentAsserted(RLongNumberDocumentAssertEvent assertEvent)
    {
        // For each id, a per-instance text wins; otherwise the default gets the document's limit
        // appended. For example, a range of 10 to 100 gives "Allowed range of input values[10,
        // 100]".
        RLongNumberDocument doc = assertEvent.getDocument();
        switch (assertEvent.getAssertId())
        {
            case RLongNumberDocumentAssertEvent.ASSERT_ONLY_DIGIT:
                if (tipOnlyDigit == null)
                {
                    showToolTipText(toolTipOnlyDigit);
                }
                else
                {
                    showToolTipText(tipOnlyDigit);
                }
                break;
            case RLongNumberDocumentAssertEvent.ASSERT_VALUE_OVER_RANGE:
                if (tipOverRange == null)
                {
                    showToolTipText(toolTipOverRange + "[" + doc.getMinimum() + ", " + doc.getMaximum() + "]");
                }
                else
                {
                    showToolTipText(tipOverRange);
                }
                break;
            case RLongNumberDocumentAssertEvent.ASSERT_CHARACTER_EXCLUDE:
                if (tipExclude == null)
                {
                    showToolTipText(toolTipExclude + doc.getLimitedCharsString());
                }
                else
                {
                    showToolTipText(tipExclude);
                }
                break;
            case RLongNumberDocumentAssertEvent.ASSERT_CHARACTER_INCLUDE:
                // The include tip is chosen by the document's current acceptDigitAndLetter flag,
                // not by the flag last passed to setIncludeLimit here.
                if (doc.acceptDigitAndLetter())
                {
                    if (tipIncludeTrue == null)
                    {
                        showToolTipText(toolTipIncludeTrue + doc.getLimitedCharsString());
                    }
                    else
                    {
                        showToolTipText(tipIncludeTrue);
                    }
                }
                else
                {
                    if (tipIncludeFalse == null)
                    {
                        showToolTipText(toolTipIncludeFalse + doc.getLimitedCharsString());
                    }
                    else
                    {
                        showToolTipText(tipIncludeFalse);
                    }
                }
                break;
            case RLongNumberDocumentAssertEvent.ASSERT_VALUE_OVER_LENGTH:
                if (tipOverLength == null)
                {
                    // The length is appended directly, e.g. a maximum of 8 gives "The maximum
                    // allowed length is8".
                    showToolTipText(toolTipOverLength + doc.getMaxInputLength());
                }
                else
                {
                    showToolTipText(tipOverLength);
                }
                break;
        }
    }

    public void showToolTipText(String toolTip)
    {
        // A tipDelay of -1 means this editor falls back to the static delay.
        showToolTipText(toolTip, (tipDelay == -1) ? delay : tipDelay);
    }

    public void showToolTipText(String toolTip, int delay)
    {
        // getLocationOnScreen below needs the component to be showing, so hidden fields get no
        // tip.
        if (!isVisible() || !isShowing())
        {
            return;
        }
        // This closes the tip of whichever editor showed last, before the new one is built.
        if (tipWindow != null)
        {
            tipWindow.hide();
        }
        JToolTip tip = createToolTip();
        tip.setFont(getFont());
        tip.setTipText(toolTip);
        Point l = getLocationOnScreen();
        // The caret point is relative to the field; when it is null the tip sits at the field's
        // left edge, just below it.
        Point p = getCaret().getMagicCaretPosition();// 获取光标显示位置
        // 显示于对象下方，有光标位置时再按光标位置偏移
        int x = l.x;
        // The tip starts directly below the field: the field's top on screen plus its height.
        int y = l.y + getBounds().height;
        if (p != null)
        {
            x += p.x;
            y += p.y;
        }
        // 避免窗口超出屏幕
        Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension td = tip.getPreferredSize();
        // Overflow is shifted back. For example, with a screen 1920 wide, x at 1850 and a tip 120
        // wide, x becomes 1850 - 50 = 1800.
        if (x + td.width > sd.width)
        {
            x -= (x + td.width - sd.width);
        }
        // The same shift is applied vertically against the screen height.
        if (y + td.height > sd.height)
        {
            y -= (y + td.height - sd.height);
        }
        // 显示
        tipWindow = new RPopup2(this, tip, x, y);
        tipWindow.show(delay);
    }

    /**
     * Repainting on focus gain and loss switches paint between the real text and any mapped
     * display string.
     */
    class RTextField2FocusListener implements FocusListener
    {
        @Override
        public void focusGained(FocusEvent e)
        {
            repaint();
        }

        @Override
        public void focusLost(FocusEvent e)
        {
            // A pending tip is closed when the user leaves the field.
            if (tipWindow != null)
            {
                tipWindow.hide();
            }
            // The document's checkText runs on the text left at focus loss; a BadLocationException
            // is only printed, and the repaint still happens.
            try
            {
                ((RLongNumberDocument) getDocument()).checkText();
            }
            catch (BadLocationException e1)
            {
                e1.printStackTrace();
            }
            repaint();
        }
    }
}
