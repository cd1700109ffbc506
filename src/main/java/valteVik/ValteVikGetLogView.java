package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * Request for one page of a log view: the view index, where to go, and the page number, three
 * ints. Only written.
 */
public class ValteVikGetLogView extends RseAbstractStruct {

	private int mViewIndex;
	private int mFlag;
	private int mPageNo;

	public ValteVikGetLogView(int viewIndex, int flag, int pageNo) {
		mViewIndex = viewIndex;
		mFlag = flag;
		mPageNo = pageNo;
	}

	public void readObject(RseInputStream in) throws IOException {
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException {
		out.writeInt(mViewIndex);
		out.writeInt(mFlag);
		out.writeInt(mPageNo);
	}
}
