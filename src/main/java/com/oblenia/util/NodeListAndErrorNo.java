package com.oblenia.util;

import java.util.Vector;

import org.w3c.dom.Node;

/**
 * config进行获取节点的结果
 */
public class NodeListAndErrorNo {
	private Vector<Node> nodeList;
	private int errorNo;
	
	/**
	 * 构造方法
	 * @param nodelist 节点组
	 * @param errorNo 错误码
	 */
	public NodeListAndErrorNo(Vector<Node> nodelist,int errorNo) {
		// Keeps the caller's vector itself, not a copy, so later changes show through getNodeList.
		this.nodeList = nodelist;
		this.errorNo = errorNo;
	}
	
	/**
	 * 获取节点组
	 * @return 节点组
	 */
	public Vector<Node> getNodeList() {
		return nodeList;
	}
	
	/**
	 * 获取错误码
	 * @return 错误码
	 */
	public int getErrorNo() {
		return errorNo;
	}
}
