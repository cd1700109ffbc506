/*
 * Dialog that never lays itself out smaller than its preferred size: each layout pass first grows
 * the current size up to the preferred width and height.
 */
package extend.comp;

import com.oblenia.swing.RDialog;

import java.awt.Dimension;
import java.awt.Window;

import util.RoseTools;

/**
 * <p>Description: 实现窗口AutoAdjustSize，窗口大小不小于首选大小</p>
 */
public class DlgAutoAdjustSize extends RDialog {
	
    private static final long serialVersionUID = 1L;
    
    public DlgAutoAdjustSize(){
        this(null);
    }
    
    public DlgAutoAdjustSize(Window parent){
        super(parent);
        RoseTools.addWindowListener(this);
    }
    
    /**
     * Example: a size of 300x200 with a preferred size of 400x150 becomes 400x200, and a size
     * already larger is kept. The resize happens before super.doLayout, so children are placed in
     * the final size.
     */
    public void doLayout() {
    	Dimension size = getSize();
    	Dimension preSize = getPreferredSize();
        if (size.width < preSize.width) {
            size.width = preSize.width;
        }
        if (size.height < preSize.height) {
            size.height = preSize.height;
        }
        setSize(size);
        super.doLayout();
    }
}
