/*
 * Describes one function permission as a type string plus a child list of the same type, which
 * forms a tree. The child list stays null when there are no children.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 商户开通的一项功能权限
 */
public class Function {

    private String funType;//功能标识

    private List<Function> subFunction;//二级功能

    public String getFunType() {
        return funType;
    }

    public List<Function> getSubFunction() {
        return subFunction;
    }
}
