/*
 * Contract for components that build, install and hand back their own tool-tip content and report
 * when it must change.
 */
package rose.res.extend;

import java.awt.Component;

public interface ResTooltipInterface
{
    public Component getToolTipContain() ;// 获取当前的提示工具栏
    public void initToolTipContent() ;// 初始化提示内容
    public void installToolTip() ; // 装入提示工具栏
    public boolean TipContentChanged() ; // 提示工具条的内容需要变化时的通知
}
