/*
 * Gives a panel a fixed construction sequence: each constructor stores the optional argument, then
 * calls parameter, createLayout (whose result becomes the layout), putComponents, putDefaultValue,
 * initListener, installMultiLanguage and updateFont in that order. All these hooks run from inside
 * the superclass constructor, before any subclass field initializers.
 */
package com.oblenia.swing;

import com.oblenia.Interface.InterfaceMultiLanguage;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * 一个抽象的面板，构造时依次调用 {@code parameter} {@code createLayout}
 * {@code putComponents} {@code putDefaultValue} {@code initListener}
 * {@code installMultiLanguage} {@code updateFont} 来完成组装
 *
 */
public abstract class AbstractPanel extends JPanel implements InterfaceMultiLanguage {

    private static final long serialVersionUID = 1L;
    //对于参数就只支持一个，想多进行几个参数的封装
    protected Object parameter;

    public AbstractPanel() {
        super();
        // Here parameter is still null, so parameter receives null.
        parameter(parameter);
        setLayout(createLayout());
        putComponents();
        putDefaultValue();
        initListener();
        installMultiLanguage();
        updateFont();
    }

    public AbstractPanel(Object obj) {
        super();
        // Stored before any hook runs, so every later hook can read it.
        this.parameter = obj;
        parameter(parameter);
        setLayout(createLayout());
        putComponents();
        putDefaultValue();
        initListener();
        installMultiLanguage();
        updateFont();
    }

    //------------------------------------这些方法是需要子类自己去实现的---------------------------------------------
    /**
     * 在创建和初始化之前处理父类的构造参数
     *
     * @param parameter 父类的构造参数
     */
    protected abstract void parameter(Object parameter);

    /**
     *
     * @return 开发者自己定义的LayoutManager
     */
    protected abstract LayoutManager createLayout();

    /**
     * 开发者自己装配组件
     */
    protected abstract void putComponents();

    /**
     * 开发者自己填入默认值
     */
    protected abstract void putDefaultValue();

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    /**
     * 开发者自己定义字体如何和界面自适应
     */
    protected abstract void updateFont();
}
