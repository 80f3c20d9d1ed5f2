/*
 * Turns analyzer member selections and axes into the driver's query text, and reads the driver
 * version from its domain. buildMemberSelection maps one Member's selection mode to a quoted
 * function call. buildSubselectWithMembers joins those calls for every member of an axis inside
 * one SELECT ... FROM ... WHERE clause. When there are no members it falls back to buildSubselect,
 * which filters on the axis's single member or yields empty text for some axis kinds. All builders
 * are static and keep no state.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.MdxBuilder;
import com.brinera.analyzer.olap.common.AxisDimension;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPDomain;
import com.brinera.ap.IAPPropertiedInstance;

import java.util.Iterator;

class HfmMdxBuilder implements MdxBuilder {

    public static String getDriverVersion(IAPDomain hierarchy) {
        // Empty text is both the start value and the failure result, so callers get "" rather than
        // null when the lookup throws.
        String retVal = "";
        try {
            IAPComposite aps = (IAPComposite) hierarchy;
            // The domain must also be an IAPComposite holding a DriverCapabilities child; the
            // version is that child's "Driver's Version" property.
            IAPBase child = aps.getChild(null, "DriverCapabilities", "DriverCapabilities");
            String propname = "Driver's Version";
            retVal = ((IAPPropertiedInstance) child).getPropertyValue(propname);
            HYAUtil.n(propname+retVal);
        }
        catch (Exception e) {
            HYAUtil.a(e);
            retVal = "";
        }
        return retVal;
    }

    protected static String buildMemberSelection(Member member, Boolean hide, com.brinera.analyzer.olap.Dimension dim)
        throws OlapException {
        // Stays empty for an unknown mode, so the caller gets "" back.
        StringBuffer mdx = new StringBuffer("");
        // Values are inserted between double quotes as they are. getQualifier must be non-null,
        // since toString is called on it in every case.
        switch (member.getSelectionMode().intValue()) {
        case 0:
            // Case 0 passes the alias twice after the name. For example, name "Jan", alias
            // "January" and qualifier Q give MEMBER( "Jan", "January", "January", "Q" ).
            mdx
                .append("MEMBER( \"" + member.getName() + "\", \"" + member.getAlias() + "\", \"" + member.getAlias()
                    + "\", \"" + member.getQualifier().toString() + "\" )");
            break;
        case 1:
            // Modes 1, 2 and 29 pass hide unquoted, so it appears as true or false.
            mdx.append("CHILDREN( \"" + member.getName() + "\", \"" + member.getAlias() + "\", " + hide + ", \""
                + member.getQualifier().toString() + "\" )");
            break;
        case 2:
            mdx.append("DESCENDANTS( \"" + member.getName() + "\", \"" + member.getAlias() + "\", " + hide + ", \""
                + member.getQualifier().toString() + "\" )");
            break;
        case 3:
            // Mode 3 always passes false, whatever hide is.
            mdx.append("PARENT( \"" + member.getName() + "\", \"" + member.getAlias() + "\", " + Boolean.FALSE
                + ", \"" + member.getQualifier().toString() + "\" )");
            break;
        case 6:
            // Modes 6, 7 and 22 use the alias in all three leading slots and ignore the name.
            mdx.append("BOTTOMOFHIERARCHY( \"" + member.getAlias() + "\", \"" + member.getAlias() + "\", \""
                + member.getAlias() + "\", \"" + member.getQualifier().toString() + "\" )");
            break;
        case 7:
            mdx.append("TOPOFHIERARCHY( \"" + member.getAlias() + "\", \"" + member.getAlias() + "\", \""
                + member.getAlias() + "\", \"" + member.getQualifier().toString() + "\" )");
            break;
        case 24:
            String customName = member.getCustomName();
            // A null or blank custom name throws code 16024 below.
            if ( (customName != null) && (customName.trim().length() != 0)) {
                int customInt;
                try {
                    // The untrimmed text is parsed, so "-1" works and gives RelativeMember(
                    // "Name", "-1", ... ). " 2" with a space passes the blank check but throws
                    // 16025, with the text as the message argument.
                    customInt = Integer.parseInt(customName);
                }
                catch (NumberFormatException ne) {
                    Object[] messageArgs = new Object[1];
                    messageArgs[0] = customName;
                    throw new OlapException(100, 1, false, 16025, messageArgs);
                }
                catch (Throwable t) {
                    Object[] messageArgs = new Object[1];
                    messageArgs[0] = customName;
                    // Any other failure is wrapped with its cause instead of the argument array.
                    throw new OlapException(100, 1, false, 16025, t);
                }
                Integer custInt = new Integer(customInt);
                mdx.append("RelativeMember( \"" + member.getName() + "\", \"" + custInt.toString() + "\", \""
                    + member.getAlias() + "\", \"" + member.getQualifier().toString() + "\" )");
            }
            else {
                throw new OlapException(100, 1, false, 16024);
            }
            break;
        case 25:
            customName = member.getCustomName();
            // The custom name is passed as text without parsing; a blank or null name throws
            // 16026.
            if ( (customName != null) && (customName.trim().length() != 0)) {
                mdx.append("CommonChildren( \"" + member.getName() + "\", \"" + customName + "\", \""
                    + member.getAlias() + "\", " + Boolean.FALSE + " , \"" + member.getQualifier().toString()
                    + "\" )");
            }
            else {
                throw new OlapException(100, 1, false, 16026);
            }
            break;
        case 29:
            mdx.append("BASE( \"" + member.getName() + "\", \"" + member.getAlias() + "\", " + hide + ", \""
                + member.getQualifier().toString() + "\" )");
            break;
        case 23:
            mdx.append("SYSTEMMEMBERLIST( \"" + member.getName() + "\", \"" + member.getAlias() + "\", \""
                + member.getAlias() + "\", \"" + member.getQualifier().toString() + "\" )");
            break;
        case 22:
            mdx.append("ALLMEMBERS( \"" + member.getAlias() + "\", \"" + member.getAlias() + "\", \""
                + member.getAlias() + "\", \"" + member.getQualifier().toString() + "\" )");
            break;
        case 30:
            customName = member.getCustomName();
            // Modes 30 to 32 need only a non-null custom name, which may be blank. With null they
            // emit the same MEMBER call as mode 0.
            if (customName != null) {
                mdx
                    .append("USERDEFINED1( \"" + customName + "\", \"" + member.getAlias() + "\", \""
                        + member.getAlias() + "\", \"" + member.getQualifier().toString() + "\" )");
            }
            else {
                mdx
                    .append("MEMBER( \"" + member.getName() + "\", \"" + member.getAlias() + "\", \""
                        + member.getAlias() + "\", \"" + member.getQualifier().toString() + "\" )");
            }
            break;
        case 31:
            customName = member.getCustomName();
            if (customName != null) {
                mdx
                    .append("USERDEFINED2( \"" + customName + "\", \"" + member.getAlias() + "\", \""
                        + member.getAlias() + "\", \"" + member.getQualifier().toString() + "\" )");
            }
            else {
                mdx
                    .append("MEMBER( \"" + member.getName() + "\", \"" + member.getAlias() + "\", \""
                        + member.getAlias() + "\", \"" + member.getQualifier().toString() + "\" )");
            }
            break;
        case 32:
            customName = member.getCustomName();
            if (customName != null) {
                mdx
                    .append("USERDEFINED3( \"" + customName + "\", \"" + member.getAlias() + "\", \""
                        + member.getAlias() + "\", \"" + member.getQualifier().toString() + "\" )");
            }
            else {
                mdx
                    .append("MEMBER( \"" + member.getName() + "\", \"" + member.getAlias() + "\", \""
                        + member.getAlias() + "\", \"" + member.getQualifier().toString() + "\" )");
            }
            break;
        default:
            // An unknown mode throws no exception; the message goes to HYAUtil.n and the empty
            // buffer is returned.
            HYAUtil.n("Unknown Member Selection Mode: " + member.getSelectionMode().intValue());
        }
        return mdx.toString();
    }

    /**
     * build one SELECT subselect for this axis
     * 
     */
    protected static StringBuffer buildSubselect(AxisDimension axis, String selected) {
        StringBuffer retvar;
        int axisType = axis.getAxisType();
        // Axis kind 4 with type 5 or 6 contributes no subselect at all.
        if ( (axis.getAxisKind().intValue() == 4)
            && ( (axisType == 5) || (axisType == 6))) {
            retvar = new StringBuffer("");
        }
        else {
            // Otherwise the subselect filters on the axis's one member by its name and the axis
            // alias name, for example ( SELECT "s" FROM "src" WHERE MEMBER( "Jan", "a" )).
            retvar = new StringBuffer("\n       ( SELECT \"" + selected + "\" FROM \"" + axis.getSourceName()
                + "\" WHERE MEMBER( \"" + axis.getMember().getName() + "\", \"" + axis.getAliasName() + "\" ))");
        }
        return retvar;
    }

    /**
     * build subselect with one or several MEMBERS for this axis
     * 
     */
    protected static StringBuffer buildSubselectWithMembers(AxisDimension axis, Boolean hide, String selected,
        com.brinera.analyzer.olap.Dimension dim) throws OlapException {
        Iterator iter;
        StringBuffer retvar = new StringBuffer("");

        boolean allmembers = false;
        // Members are emitted in list order, separated by ", ", with the closing parenthesis after
        // the last, so two members give WHERE m1, m2).
        iter = axis.getMembers().iterator();
        if (iter.hasNext()) {
            retvar.append("\n       ( SELECT \"" + selected + "\" FROM \"" + axis.getSourceName() + "\" WHERE ");
            while (iter.hasNext()) {
                // Each member uses the same hide flag and dim. An OlapException from
                // buildMemberSelection propagates, and no partial text is returned.
                retvar.append(buildMemberSelection((Member) iter.next(), hide, dim));
                if (iter.hasNext())
                    retvar.append(", ");
                else
                    retvar.append(")");
                // initial Mdx Statement generated
                allmembers = true;
            }
        }

        // no members on this axis: fall back to the single-member subselect
        if (!allmembers)
            retvar = buildSubselect(axis, selected);

        return retvar;
    }
}
