/*
 * Tree node holding a display string, an integer list-node type that every constructor sets to -1,
 * and an optional text colour that stays null unless passed in or set later.
 */
package node;

import extend.ExpandTreeLtNode;

import java.awt.Color;

import util.RoseString;

public class NodeViewDetailValue extends ExpandTreeLtNode {
	private int node_type;
	private Color m_txtColor = null;

	public NodeViewDetailValue() {
		super("");
		node_type = -1;
	}

	public NodeViewDetailValue(String value) {
		super(value);
		node_type = -1;
	}

	/**
	 * Calls toString on the argument, so a null value throws NullPointerException here.
	 */
	public NodeViewDetailValue(Object value) {
		super(value.toString());
		node_type = -1;
	}

	public NodeViewDetailValue(int value) {
		super("" + value);
		node_type = -1;
	}

	public NodeViewDetailValue(String value, Color txtColor) {
		super(value);
		this.node_type = -1;
		m_txtColor = txtColor;
	}

	public void setListNodeType(int type) {
		node_type = type;
	}

	public int getListNodeType() {
		return node_type;
	}

	public String toString() {
		if (RoseString.isNull(text))
			return " ";
		else
			return text;
	}

	public void setTxtColor(Color c) {
		m_txtColor = c;
	}

	public Color getTxtColor() {
		return m_txtColor;
	}
}
