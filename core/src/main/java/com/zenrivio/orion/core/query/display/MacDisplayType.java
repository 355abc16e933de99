/*
 * Turns a free-text list of MAC addresses and MAC ranges into one Sexp per entry, and writes them
 * back one per line.
 */
package com.zenrivio.orion.core.query.display;

import com.zenrivio.orion.core.query.sexp.Sexp;
import com.zenrivio.orion.core.query.sexp.SexpList;
import com.zenrivio.orion.core.query.sexp.ops.SexpMac;
import com.zenrivio.orion.core.query.sexp.ops.SexpMacRange;

import java.util.ArrayList;
import java.util.List;

public class MacDisplayType implements DisplayType 
{
    public static final String CONTEXT = "/core";
    public static final String URI = "/displaytypes/mac_address.jsp";
    
    public Sexp[] toSexpValues(String displayTypeString) {
        List<Sexp> list = new ArrayList<Sexp>();
        
        // split string on commas, returns and whitespaces
        String[] tokens = displayTypeString.split("[,\\s\\n]+");
        
        for (String token : tokens) {
            // just incase add a trim
            token = token.trim();
            // A leading separator makes split return an empty first token, and this check drops
            // it.
            if (token.length() > 0) {
                // A token counts as a range only when its first hyphen is past position 0 and
                // splitting on hyphens gives exactly two parts. "a-b" becomes a SexpMacRange,
                // while "-a", "a-" and "a-b-c" go whole to SexpMac.
                SexpList macSexp = null;
                // check if there is a hyphen
                if (token.indexOf('-') > 0 && token.split("-").length == 2) {
                    // has a hyphen
                    String[] macs = token.split("-");
                    
                    SexpMac min = new SexpMac(macs[0]);
                    SexpMac max = new SexpMac(macs[1]);
                    macSexp = new SexpMacRange(min, max);
                    
                } else {
                    // not a range, just a Mac
                    macSexp = new SexpMac(token);
                }
                list.add(macSexp);
            }
        }  
        
        return list.toArray(new Sexp[]{});
    }

    public String toStringValue(Sexp[] sexps) {
        // Each value is followed by a newline, so a non-empty result ends with one. Values that
        // are neither a range nor a MAC are skipped, and an empty array gives "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sexps.length; i++) {
            if (sexps[i] instanceof SexpMacRange) {
                SexpMacRange smr = (SexpMacRange)sexps[i];
                sb.append(smr.toStringValue() + "\n");
            } else if (sexps[i] instanceof SexpMac) {
                SexpMac sm = (SexpMac)sexps[i];
                sb.append(sm.getMacDisplayString() + "\n");
            }
        }
        
        return sb.toString();
    }

    public String getContext() {
        return CONTEXT;
    }

    public String getURI() {
        return URI;
    }
    
}
