/*
 * Does decimal arithmetic on numeric strings with BigDecimal, so inputs such as "0.1" are exact,
 * and then returns a double. Each operand must parse as a BigDecimal, otherwise a
 * NumberFormatException is thrown.
 */
package com.lb.nearshop.util.lb;

import java.math.BigDecimal;

/**
 * 描述:运算
 */

public class MathDecimalUtil {
    // 加
    public static double add(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // E.g. add("0.1", "0.2") returns 0.3, not the binary-float result 0.30000000000000004.
        return b1.add(b2).doubleValue();
    }

    // 减
    public static double sub(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }

    // 乘
    public static double mul(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }

    // 保留scale位小数，四舍五入
    // 除法(小于0，抛出异常)
    public static double div(String v1, String v2,int scale) throws IllegalAccessException {
        if (scale<0){
            throw  new IllegalAccessException("\u7cbe\u786e\u5ea6\u4e0d\u80fd\u5c0f\u4e8e0");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // Rounds half up to scale digits, e.g. div("2", "3", 2) gives 0.67; a zero divisor throws
        // ArithmeticException.
        return b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
