/*
 * List item for one criteria column that also carries the operator items offered for it; ops stays
 * null until set.
 */
package com.zenrivio.orion.core.ui.control.criteriabuilder;

import com.zenrivio.orion.core.ui.list.DefaultListItem;

import java.util.List;

public class CriteriaPropertyItem extends DefaultListItem {

    private List<CriteriaOperatorItem> ops = null;

    public List<CriteriaOperatorItem> getOps() {
        return ops;
    }
    public void setOps(List<CriteriaOperatorItem> ops) {
        this.ops = ops;
    }
}
