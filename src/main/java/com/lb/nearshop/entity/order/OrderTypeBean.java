package com.lb.nearshop.entity.order;

import java.io.Serializable;

/**
 * 订单分类标签
 * typeCode is the orderStatus filter: 0 all, 1 unpaid, 2 to ship, 3 to receive, 7 after-sale.
 */
public class OrderTypeBean implements Serializable {
    private int typeCode;//分类code
    private String typeName;//分类名称

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
