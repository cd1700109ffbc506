/*
 * Wraps the list of data-set entries; the list starts null, and setDatasetList keeps the caller's
 * list itself rather than a copy.
 */
package wizard.config.xml.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 数据集
 */
public class DataSetConfig extends XmlModelBase {
    @Expose
    private List<XMLDataSet> datasetList;

    public List<XMLDataSet> getDatasetList() {
        return datasetList;
    }

    public void setDatasetList(List<XMLDataSet> datasetList) {
        this.datasetList = datasetList;
    }
}
