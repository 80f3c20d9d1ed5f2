/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPQryBase;
import com.brinera.ap.IAPQryMemberSelection;
import com.brinera.ap.IAPQrySupportExpressions;
import com.brinera.ap.IAPTransaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A member query on one dimension. Its result is a forest of hierarchy relations: the selected
 * members whose ancestors are not selected, each seeing its selected descendants as children.
 */
public class HssMemberSelection extends HssNamedObject implements IAPQryMemberSelection, IAPQrySupportExpressions, IAPQryBase
{
    private final HssDimension m_dim;
    private String m_expression;
    private List<HssStore.Mbr> m_result;

    public HssMemberSelection(HssDimension dim)
    {
        super(dim.getName(), "MemberSelection", dim);
        m_dim = dim;
    }

    public void setExpressionString(int index, String expression)
    {
        m_expression = expression;
    }

    public void performOp(boolean async) throws APException
    {
        if (m_expression == null)
            throw new APException(HssStore.ERR_SYNTAX, "No query expression set");
        HssQueryParser.MemberQuery q = HssQueryParser.parseMemberQuery(m_expression);
        if (!q.dimension.equalsIgnoreCase(m_dim.getName()))
            throw new APException(HssStore.ERR_SYNTAX, "Query on [" + q.dimension + "] run on dimension [" + m_dim.getName() + "]");
        m_result = HssQueryParser.select(m_dim, q.calls);
    }

    public void performOp(IAPTransaction transaction, boolean async) throws APException
    {
        performOp(async);
    }

    public void closeQuery()
    {
        m_result = null;
    }

    public IAPIterator getHierarchyRelations() throws APException
    {
        if (m_result == null)
            throw new APException("The member selection has not been performed");
        Set<HssStore.Mbr> scope = new HashSet<HssStore.Mbr>(m_result);
        List<IAPBase> tops = new ArrayList<IAPBase>();
        for (HssStore.Mbr m : m_result)
        {
            boolean top = true;
            for (HssStore.Mbr p = m.parent; p != null && top; p = p.parent)
                if (scope.contains(p))
                    top = false;
            if (top)
                tops.add(new HssMember(m, m_dim, scope));
        }
        return new HssIterator(tops);
    }
}
