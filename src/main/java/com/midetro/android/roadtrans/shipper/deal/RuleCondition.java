package com.midetro.android.roadtrans.shipper.deal;

import com.google.gson.annotations.SerializedName;

/**
 * 竞价规则明细条件, serialized by Gson in the "jjgzmxStr" list: field, operator and the value
 * entered for it.
 */
public class RuleCondition {

    @SerializedName("field")
    private String field = null;//条件字段

    @SerializedName("operator")
    private String operator = null;//比较符

    @SerializedName("value")
    private String value = null;//条件值

    public void setField(String field) {
        this.field = field;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
