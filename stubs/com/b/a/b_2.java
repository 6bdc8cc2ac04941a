// Stand-in for JsonPath's Criteria (shrunk name com.b.a.b_2), built through its inner members as
// the code does: a is the chain of criteria that must all hold, b the left value, c the operator,
// d the right value. Each link is evaluated and printed by the real RelationalExpressionNode.
package com.b.a;

import java.util.ArrayList;
import java.util.List;

import com.jayway.jsonpath.internal.filter.ExpressionNode;
import com.jayway.jsonpath.internal.filter.LogicalExpressionNode;
import com.jayway.jsonpath.internal.filter.RelationalExpressionNode;
import com.jayway.jsonpath.internal.filter.RelationalOperator;
import com.jayway.jsonpath.internal.filter.ValueNode;

public class b_2 implements l {
    public final List<b_2> a;
    public ValueNode b;
    public RelationalOperator c;
    public ValueNode d;

    public b_2(ValueNode left) {
        this(new ArrayList<b_2>(), left);
    }

    public b_2(List<b_2> chain, ValueNode left) {
        a = chain;
        b = left;
        a.add(this);
    }

    /** prefixPath(String): a key becomes a path on the current item, "@.key" */
    public static String a(String key) {
        return key.startsWith("$") || key.startsWith("@") ? key : "@." + key;
    }

    private ExpressionNode expression() {
        List<ExpressionNode> nodes = new ArrayList<>();
        for (b_2 criteria : a) {
            nodes.add(new RelationalExpressionNode(criteria.b, criteria.c, criteria.d));
        }
        return nodes.size() == 1 ? nodes.get(0) : LogicalExpressionNode.createLogicalAnd(nodes);
    }

    @Override
    public boolean apply(PredicateContext context) {
        return expression().apply(context);
    }

    @Override
    public String toString() {
        return expression().toString();
    }
}
