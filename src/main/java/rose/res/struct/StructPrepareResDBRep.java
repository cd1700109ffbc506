/*
 * Builds a client-to-network request with the current active node, 16 padding bytes and the
 * replication data. A null field is skipped with nothing written in its place, so the output
 * length depends on which fields are set. Reading is a no-op.
 */
package rose.res.struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

public class StructPrepareResDBRep extends ResAbstractStruct {

	private StructRsbGUID currActNode;

	public void writeObject(RseOutputStream out, int encode) throws IOException {
		// client -> net

		if (null != currActNode)
			currActNode.writeObject(out, encode);

		// The 16 padding bytes are written whether or not a node was set.
		out.writePadBytes(16);

		if (null != dbRepData)
			dbRepData.writeObject(out, encode);

	}

	public void readObject(RseInputStream in, int encode) throws IOException {
		// net->client no need

	}

	public StructRsbGUID getCurrActNode() {
		return currActNode;
	}

	public void setCurrActNode(StructRsbGUID currActNode) {
		this.currActNode = currActNode;
	}

	public StructResDBRepData getDbRepData() {
		return dbRepData;
	}

	public void setDbRepData(StructResDBRepData dbRepData) {
		this.dbRepData = dbRepData;
	}

	private StructResDBRepData dbRepData;

}
