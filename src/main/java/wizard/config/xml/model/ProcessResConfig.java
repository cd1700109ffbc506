/*
 * Describes a process resource by its name and argument string, both kept as plain strings with no
 * parsing; unset fields stay null.
 */
package wizard.config.xml.model;

import com.google.gson.annotations.Expose;

/**
 * 进程daemon配置
 */
public class ProcessResConfig extends XmlModelBase {
    @Expose
    private String processName;
    @Expose
    private String args;

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }
}
