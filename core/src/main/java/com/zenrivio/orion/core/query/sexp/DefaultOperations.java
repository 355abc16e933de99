/*
 * Holds the default set of expression classes for a SexpSerializer. register adds every listed
 * class to a serializer the caller already has, while createSerializer builds a new serializer and
 * applies the same list. The classes are grouped by kind: logical and equality operators, time
 * comparisons, string matching, numeric comparisons, null and blank checks, IP and MAC address
 * operators, selection, ordering, grouping and query forms, and date parts.
 */
package com.zenrivio.orion.core.query.sexp;

import com.zenrivio.orion.core.query.sexp.ops.SexpAggCount;
import com.zenrivio.orion.core.query.sexp.ops.SexpAnd;
import com.zenrivio.orion.core.query.sexp.ops.SexpBeforeNow;
import com.zenrivio.orion.core.query.sexp.ops.SexpBetween;
import com.zenrivio.orion.core.query.sexp.ops.SexpContains;
import com.zenrivio.orion.core.query.sexp.ops.SexpDate;
import com.zenrivio.orion.core.query.sexp.ops.SexpDistinct;
import com.zenrivio.orion.core.query.sexp.ops.SexpEndsWith;
import com.zenrivio.orion.core.query.sexp.ops.SexpEquals;
import com.zenrivio.orion.core.query.sexp.ops.SexpGreaterEquals;
import com.zenrivio.orion.core.query.sexp.ops.SexpGreaterThan;
import com.zenrivio.orion.core.query.sexp.ops.SexpGroup;
import com.zenrivio.orion.core.query.sexp.ops.SexpInIPv6Subnet;
import com.zenrivio.orion.core.query.sexp.ops.SexpInSubnet;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpRange;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv4;
import com.zenrivio.orion.core.query.sexp.ops.SexpIpv6;
import com.zenrivio.orion.core.query.sexp.ops.SexpIsBlank;
import com.zenrivio.orion.core.query.sexp.ops.SexpIsNotBlank;
import com.zenrivio.orion.core.query.sexp.ops.SexpIsNotNull;
import com.zenrivio.orion.core.query.sexp.ops.SexpIsNull;
import com.zenrivio.orion.core.query.sexp.ops.SexpLessEquals;
import com.zenrivio.orion.core.query.sexp.ops.SexpLessThan;
import com.zenrivio.orion.core.query.sexp.ops.SexpMac;
import com.zenrivio.orion.core.query.sexp.ops.SexpMacMatchAny;
import com.zenrivio.orion.core.query.sexp.ops.SexpMacNotMatchAny;
import com.zenrivio.orion.core.query.sexp.ops.SexpMacRange;
import com.zenrivio.orion.core.query.sexp.ops.SexpMatchAny;
import com.zenrivio.orion.core.query.sexp.ops.SexpNewerThan;
import com.zenrivio.orion.core.query.sexp.ops.SexpNewerThanAbsolute;
import com.zenrivio.orion.core.query.sexp.ops.SexpNot;
import com.zenrivio.orion.core.query.sexp.ops.SexpNotBetween;
import com.zenrivio.orion.core.query.sexp.ops.SexpNotContains;
import com.zenrivio.orion.core.query.sexp.ops.SexpNotEquals;
import com.zenrivio.orion.core.query.sexp.ops.SexpNotInIPv6Subnet;
import com.zenrivio.orion.core.query.sexp.ops.SexpNotInSubnet;
import com.zenrivio.orion.core.query.sexp.ops.SexpNotMatchAny;
import com.zenrivio.orion.core.query.sexp.ops.SexpOlderThan;
import com.zenrivio.orion.core.query.sexp.ops.SexpOlderThanAbsolute;
import com.zenrivio.orion.core.query.sexp.ops.SexpOr;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrder;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrderAsc;
import com.zenrivio.orion.core.query.sexp.ops.SexpOrderDesc;
import com.zenrivio.orion.core.query.sexp.ops.SexpSelect;
import com.zenrivio.orion.core.query.sexp.ops.SexpStartsWith;
import com.zenrivio.orion.core.query.sexp.ops.SexpSubnet;
import com.zenrivio.orion.core.query.sexp.ops.SexpTop;
import com.zenrivio.orion.core.query.sexp.ops.SexpWhere;

public class DefaultOperations
{
    /**
     * Static, so it can add the defaults to a serializer that also has other classes registered.
     * Calling it twice on one serializer repeats every registration.
     */
    public static void register( SexpSerializer serializer )
    {
        // Logical and equality operators come first. SexpIn is in this package and so needs no
        // import.
        serializer.register( SexpWhere.class );
        serializer.register( SexpAnd.class );
        serializer.register( SexpOr.class );
        serializer.register( SexpNot.class );
        serializer.register( SexpEquals.class );
        serializer.register( SexpIn.class );

        serializer.register( SexpNotEquals.class );

        // Relative and absolute time comparisons, plus SexpBeforeNow.
        serializer.register( SexpOlderThan.class );
        serializer.register( SexpNewerThan.class );
        serializer.register( SexpOlderThanAbsolute.class );
        serializer.register( SexpNewerThanAbsolute.class );
        serializer.register( SexpBeforeNow.class );
        // Text matching operators.
        serializer.register( SexpContains.class );
        serializer.register( SexpNotContains.class );
        serializer.register( SexpStartsWith.class );
        serializer.register( SexpEndsWith.class );
        // Ordered comparison operators.
        serializer.register( SexpLessThan.class );
        serializer.register( SexpLessEquals.class );
        serializer.register( SexpGreaterThan.class );
        serializer.register( SexpGreaterEquals.class );
        // Null and blank checks.
        serializer.register( SexpIsNull.class );
        serializer.register( SexpIsNotNull.class );
        serializer.register( SexpIsBlank.class );
        serializer.register( SexpIsNotBlank.class );
        serializer.register( SexpBetween.class );
        // The match-any pair.
        serializer.register( SexpMatchAny.class );
        serializer.register( SexpNotMatchAny.class );

        // IP address range operator
        serializer.register( SexpIpRange.class );

        // IP address subnet operator
        serializer.register( SexpSubnet.class );

        // SexpNotBetween is placed with the IP group here, away from SexpBetween.
        serializer.register( SexpNotBetween.class );
        serializer.register( SexpIpv4.class );
        serializer.register( SexpIpv6.class );
        serializer.register( SexpInSubnet.class );
        serializer.register( SexpInIPv6Subnet.class );
        serializer.register( SexpNotInSubnet.class );
        serializer.register( SexpNotInIPv6Subnet.class );

        // SexpTimestamp comes from this package, like SexpIn.
        serializer.register( SexpTimestamp.class );

        // MAC address operators
        serializer.register( SexpMac.class );
        // The MAC match-any pair and the MAC range operator are added after SexpMac.
        serializer.register( SexpMacMatchAny.class );
        serializer.register( SexpMacNotMatchAny.class );
        serializer.register( SexpMacRange.class );

        // Selection and counting forms.
        serializer.register( SexpSelect.class );
        serializer.register( SexpAggCount.class );

        // Row-limiting and distinct forms.
        serializer.register( SexpTop.class );
        serializer.register( SexpDistinct.class );

        // Ordering and grouping forms, then SexpQuery, which is also in this package.
        serializer.register( SexpOrder.class );
        serializer.register( SexpOrderAsc.class );
        serializer.register( SexpOrderDesc.class );
        serializer.register( SexpGroup.class );
        serializer.register( SexpQuery.class );

        // date part operators
        serializer.register( SexpDate.Year.class );
        // Each date part is a nested class of SexpDate and is registered as its own class.
        serializer.register( SexpDate.Quarter.class );
        serializer.register( SexpDate.Month.class );
        serializer.register( SexpDate.Week.class );
        serializer.register( SexpDate.Day.class );
        serializer.register( SexpDate.Hour.class );
    }

    /**
     * Each call returns a new serializer and nothing is cached, so callers that need a shared
     * instance must keep it themselves.
     */
    public static final SexpSerializer createSerializer()
    {
        SexpSerializer serializer = new SexpSerializer();
        register( serializer );
        return serializer;
    }
}
