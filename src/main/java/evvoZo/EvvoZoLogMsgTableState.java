package evvoZo;

import valteVik.ValteVikLogFilter;
import valteVik.ValteVikLogViewIndex;
import valteVik.ValteVikLogViewPage;

/**
 * 日志信息表格的状态：过滤条件、日志视图索引、当前页及总页数。
 */
public class EvvoZoLogMsgTableState {
	/** 日志过滤条件 */
	private ValteVikLogFilter logFilter = null;
	/** 日志视图索引 */
	private ValteVikLogViewIndex logViewIndex = null;
	/** 当前显示的日志页 */
	private ValteVikLogViewPage logViewPage = null;
	/** 总页数 */
	private int totalPage = 0;

	public EvvoZoLogMsgTableState() {
		clearAll();
	}

	/**
	 * Back to the state before the first query: a default filter, no view and no page.
	 */
	public void clearAll() {
		logFilter = new ValteVikLogFilter();
		logViewIndex = null;
		logViewPage = null;
		totalPage = 0;
	}

	public ValteVikLogFilter getLogFilter() {
		return logFilter;
	}

	public void setLogFilter(ValteVikLogFilter logFilter) {
		this.logFilter = logFilter;
	}

	public ValteVikLogViewIndex getLogViewIndex() {
		return logViewIndex;
	}

	public void setLogViewIndex(ValteVikLogViewIndex logViewIndex) {
		this.logViewIndex = logViewIndex;
	}

	public ValteVikLogViewPage getLogViewPage() {
		return logViewPage;
	}

	public void setLogViewPage(ValteVikLogViewPage logViewPage) {
		this.logViewPage = logViewPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	/**
	 * The page number of the page shown, or 0 before any page is loaded.
	 */
	public int getCurrentPage() {
		return (logViewPage == null) ? 0 : logViewPage.getPageNumber();
	}
}
