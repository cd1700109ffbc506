/*
 * Script-editor dialog that adds no behaviour of its own: its constructor and initComponent hand
 * everything to the base script-editor dialog and return its result unchanged.
 */
package rose.res.custom.goldwind.dialog;

import java.awt.Window;

import rose.res.dialog.ResDlgEditorScript;
import rose.res.util.ResObject;

public class ResDlgEditorScriptForGoldWind extends ResDlgEditorScript {
    private static final long serialVersionUID = 1L;

    public ResDlgEditorScriptForGoldWind(Window parent, boolean isMod, boolean isCanModify, boolean isExtendParam) {
        super(parent, isMod, isCanModify, isExtendParam);
    }

    @Override
    public boolean initComponent(ResObject extendParam) {
        boolean ret = super.initComponent(extendParam);
        return ret;
    }

}
