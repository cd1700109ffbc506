/*
 * Adds constructors for Frame, Window, JDialog and Dialog owners to ResAbstractDialog, makes
 * window closing dispose the dialog, and can swap the four standard button labels for
 * language-table entries.
 */
package rose.res.comps;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;

import rose.res.resLanguage.ResLanguageTools;

public abstract class ResBaseDialog extends ResAbstractDialog
{
    private static final long serialVersionUID = 1L;
    
    public ResBaseDialog(Frame parent)
    {
        super(parent);
    }
    
    public ResBaseDialog(Window window)
    {
        super(window);
    }
    
    public ResBaseDialog(JDialog dlgParent)
    {
        super(dlgParent);
    }
    
    public ResBaseDialog(Dialog dlgParent)
    {
        super(dlgParent);
    }
    
    public ResBaseDialog(Frame parent, String title, boolean model)
    {
        super(parent, title, model);
    }
    
    public ResBaseDialog(JDialog parent, String title, boolean model)
    {
        super(parent, title, model);
    }
    
    public ResBaseDialog(Dialog parent, String title, boolean model)
    {
        super(parent, title, model);
    }
    
    /**
     * super.init must run first so the BorderLayout and key listener are in place;
     * DISPOSE_ON_CLOSE then makes the title-bar close dispose the dialog as the button handlers
     * do.
     */
    protected void init()
    {
        super.init();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }
    
    protected void putCompents()
    {
    }
    
    /**
     * Pairs each standard button with a text key and passes the table to
     * ResLanguageTools.installMultiLanguage. The buttons are created during construction, so any
     * call after the constructor sees non-null buttons.
     */
    public void installMultiLanguage()
    {
        Object[][] list = {
            {
                btnOk,
                "BTN_OK" },
            {
                btnCancel,
                "BTN_CANCEL" },
            {
                btnApply,
                "BTN_APPLY" },
            {
                btnClose,
                "BTN_GLOBAL_CLOSE" } };
        ResLanguageTools.installMultiLanguage(list);
    }
    
}
