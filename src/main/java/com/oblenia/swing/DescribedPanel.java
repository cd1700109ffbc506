/*
 * Abstract panel with a BorderLayout whose NORTH region holds a bold title above a read-only
 * styled description, and whose CENTER holds the component passed to setBodyComponent.
 * putComponents builds the header from the overridable createTitlePanel and createDescribePanel,
 * which also assign the label, text pane and wrapper fields. Until those methods run, the title
 * and description setters do nothing and the getters return null. setLayout is overridden so the
 * layout stays a BorderLayout, which the NORTH and CENTER constraints rely on.
 */
package com.oblenia.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * <p>内容摘要：带描述信息的面板</p>
**/
public abstract class DescribedPanel extends AbstractPanel {


	private static final long serialVersionUID = 1L;
	
	protected JTextPane textDes;
	protected JPanel plDesWrap;

	protected JPanel plTitleWrap;
	protected JLabel lbTitle;
	protected boolean isShowDescribe = true;
	protected boolean isShowTitle = true;
	public DescribedPanel(Object params){
		super(params);
	}
	
	public DescribedPanel(){
		super();
	}
	
	/**
	 * The title goes in grid row 0 and the description in row 1, both stretched horizontally and
	 * left-aligned; the top inset of 20 sets the gap above the title.
	 */
	protected void putComponents(){
		JPanel _plTop = new JPanel();
		_plTop.setLayout(new GridBagLayout());
		_plTop.add(createTitlePanel(),
				new GridBagConstraints(0, 0, 1, 1, 1, 1,
						java.awt.GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(20, 5, 10,
								10), 0, 0));
		_plTop.add(createDescribePanel(),
				new GridBagConstraints(0, 1, 1, 1, 1, 1,
						java.awt.GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 10),
						0, 0));
		this.add(_plTop,BorderLayout.NORTH);
	}
	@Override
	protected LayoutManager createLayout() {
		return new BorderLayout();
	}
	
	@Override
	@Deprecated
	public void setLayout(LayoutManager layout) {
		// The argument is ignored and a new BorderLayout is installed, so the NORTH and CENTER
		// constraints used elsewhere stay valid.
		super.setLayout(new BorderLayout());
	}
	
	protected JComponent createTitlePanel(){
		lbTitle = new JLabel("Title");
		// Style 1 is Font.BOLD; "Title" is placeholder text that setTitle replaces.
		lbTitle.setFont(new java.awt.Font("Dialog", 1, 20));
		plTitleWrap = new JPanel();
		plTitleWrap.setLayout(new BorderLayout());
		plTitleWrap.add(lbTitle,BorderLayout.CENTER);
		return plTitleWrap;
	}
	
	protected JComponent createDescribePanel(){
		
		textDes = new JTextPane();
		textDes.setText("Descripbe");
		textDes.setOpaque(false);
		textDes.setEditable(false);

		SimpleAttributeSet tempStyles = new SimpleAttributeSet();
	
		StyleConstants.setForeground(tempStyles, Color.black);
		StyleConstants.setFontSize(tempStyles, 12);
		StyleConstants.setFontFamily(tempStyles, "Dialog");
		StyleConstants.setFirstLineIndent(tempStyles, 22f);

		// The same set is merged in as character attributes on the text already set and replaces
		// the paragraph attributes, so the first-line indent applies to the paragraph and the font
		// and color apply to the characters.
		textDes.setCharacterAttributes(tempStyles, false);
		textDes.setParagraphAttributes(tempStyles, Boolean.TRUE);

		plDesWrap = new JPanel();
		plDesWrap.setLayout(new BorderLayout(5,0));
		plDesWrap.add(textDes,BorderLayout.CENTER);
		// The empty NORTH panel sits above the text as a spacer.
		plDesWrap.add(new JPanel(),BorderLayout.NORTH);
		return plDesWrap;
	}
	
	/**
	 * BorderLayout keeps one component per region, so a later call takes over the CENTER slot.
	 */
	public void setBodyComponent(JComponent body)
	{
		this.add(body, BorderLayout.CENTER);
	}
	/**
	 * @return the isShowDescribe
	 */
	public boolean isShowDescribe() {
		return isShowDescribe;
	}

	/**
	 * @param isShowDescribe the isShowDescribe to set
	 */
	public void setShowDescribe(boolean isShowDescribe) {
		// The flag is applied only when the wrapper already exists; createDescribePanel doesn't
		// read it.
		this.isShowDescribe = isShowDescribe;
		if(plDesWrap!=null)
		{
			plDesWrap.setVisible(this.isShowDescribe);
		}
	}

	/**
	 * Has no effect before createDescribePanel has run.
	 */
	public void setDescribe(String text){
		if(textDes!=null)
		{
			textDes.setText(text);
		}
	}
	
	public String getDescribe(){
		if(textDes==null){
			return null;
		}else {
			return textDes.getText();
		}
	}
	/**
	 * @return the isShowTitle
	 */
	public boolean isShowTitle() {
		return isShowTitle;
	}

	/**
	 * @param isShowTitle the isShowTitle to set
	 */
	public void setShowTitle(boolean isShowTitle) {
		// The flag is applied only when the wrapper exists; createTitlePanel doesn't read it.
		this.isShowTitle = isShowTitle;
		if(plTitleWrap!=null)
		{
			plTitleWrap.setVisible(isShowTitle);
		}
	}
	
	public void setTitle(String title){
		if(lbTitle!=null)
		{
		  lbTitle.setText(title);
		}
	}
	
	/**
	 * Returns null before createTitlePanel has run.
	 */
	public String getTitle(){
		if(lbTitle!=null)
		{
		  return lbTitle.getText();
		}
		return null;
	}
}
