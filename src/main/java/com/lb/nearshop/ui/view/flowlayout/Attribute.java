package com.lb.nearshop.ui.view.flowlayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One SKU dimension shown as a row of tags: the tag texts, and the texts of the tags that are
 * shown disabled because no SKU has them together with the current choice of the other dimension.
 */
public class Attribute {

    public List<String> aliasName = new ArrayList<>();
    public List<String> failureAliasName = new ArrayList<>();

    public List<String> getFailureAliasName() {
        return failureAliasName;
    }
}
