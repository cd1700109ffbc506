/*
 * Wraps one log view index that is written as a single int; readObject reads nothing.
 */
package valteVik;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

import rseStruct.RseAbstractStruct;

/**
 * 日志索引
 */

public class ValteVikLogViewIndex extends RseAbstractStruct {

	/**
	 * The -1 default never survives, because the only constructor sets the index.
	 */
	private int mViewIndex = -1;

	public ValteVikLogViewIndex(int index) {
		mViewIndex = index;
	}

     /**
      * 读对象信息
      * @param in RseInputStream
      */
	public void readObject(RseInputStream in) throws IOException {

	}


	/**
	 * 写对象信息
	 * @param out RseOutputStream
	 */
	@Override
	public void writeObject(RseOutputStream out) throws IOException {

		out.writeInt(mViewIndex);
	}

	public void setLogViewIndex(int index) {
		mViewIndex = index;
	}

	public int getIndex() {
		return mViewIndex;
	}



}
