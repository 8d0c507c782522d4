/*
 * Builds the Cartesian product depth-first. Each level copies the prefix chosen so far, appends
 * one of its own values and recurses, so sibling branches never share a list.
 */
package com.valmezo.android.ggsj.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 递归求笛卡尔积，例如 [大,小] x [辣,不辣] 得到 [大,辣] [大,不辣] [小,辣] [小,不辣]
 */
public class Descartes {

    /**
     * @param dimValue 各维度的取值
     * @param result   结果，每个组合一个列表
     * @param layer    当前处理的维度，从 0 开始
     * @param curList  当前已选的取值，从空列表开始
     */
    public static void recursive(List<List<String>> dimValue, List<List<String>> result, int layer, List<String> curList) {
        // With an empty dimValue neither branch matches, so result stays empty.
        if (layer < dimValue.size() - 1) {
            // An empty dimension is skipped instead of wiping out every combination:
            // [[大,小],[],[辣]] gives [大,辣] and [小,辣].
            if (dimValue.get(layer).size() == 0) {
                recursive(dimValue, result, layer + 1, curList);
            } else {
                for (String value : dimValue.get(layer)) {
                    List<String> list = new ArrayList<>(curList);
                    list.add(value);
                    recursive(dimValue, result, layer + 1, list);
                }
            }
        } else if (layer == dimValue.size() - 1) {
            if (dimValue.get(layer).size() == 0) {
                // An empty last dimension adds curList itself, not a copy.
                result.add(curList);
            } else {
                for (String value : dimValue.get(layer)) {
                    List<String> list = new ArrayList<>(curList);
                    list.add(value);
                    result.add(list);
                }
            }
        }
    }
}
