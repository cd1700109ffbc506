/*
 * One data-set entry: a path plus the include and recsub flags.
 */
package wizard.config.xml.model;

import com.google.gson.annotations.Expose;

/**
 * 数据集条目：目录路径、是否包括、是否递归子目录
 */
public class XMLDataSet extends XmlModelBase {
    @Expose
    private String filePath;
    /**
     * Both flags default to true, so an entry needs a setter call only to turn one off, as
     * XmlConfig.main does with setInclude(false) for its second and third entries.
     */
    @Expose
    private boolean include = true;
    @Expose
    private boolean recsub = true;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isInclude() {
        return include;
    }

    public void setInclude(boolean include) {
        this.include = include;
    }

    public boolean isRecsub() {
        return recsub;
    }

    public void setRecsub(boolean recsub) {
        this.recsub = recsub;
    }
}
